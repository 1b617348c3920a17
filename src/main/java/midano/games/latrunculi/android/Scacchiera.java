package midano.games.latrunculi.android;

import java.util.Vector;

/**
 * La scacchiera: lo storico delle posizioni [x][y] dall'apertura, l'ultima e' quella attuale.
 */
public class Scacchiera implements Costanti {
	private Vector<int[][]> storico = new Vector<int[][]>();
	private Regole regole;
	private Utility util = new Utility();

	//apertura: pedine nere in y=0, bianche in y=dimY-1, ogni re davanti alle sue pedine
	public Scacchiera(Regole regole) {
		this.regole = regole;
		int[][] posizioni = new int[regole.getDimX()][regole.getDimY()];
		for (int x = 0; x < regole.getDimX(); x++) {
			posizioni[x][0] = PEDINA_N;
			posizioni[x][regole.getDimY() - 1] = PEDINA_B;
		}
		posizioni[regole.getDimX() / 2 - 1][1] = RE_N;
		posizioni[regole.getDimX() / 2][regole.getDimY() - 2] = RE_B;
		storico.add(posizioni);
	}
	//copia della posizione attuale
	public int[][] getPosizioneattuale() {
		return util.copy(storico.lastElement());
	}
	public void Aggiungi(int[][] posizioni) {
		storico.add(posizioni);
	}
	//toglie le ultime mosse, se ce ne sono abbastanza
	public boolean Undo(int mosse) {
		if (storico.size() - 1 < mosse) return false;
		storico.setSize(storico.size() - mosse);
		return true;
	}
	//tutto lo storico in un vettore, per il Bundle
	public int[] getScacchieraArray() {
		int celle = regole.getDimX() * regole.getDimY();
		int[] a = new int[storico.size() * celle];
		for (int i = 0; i < a.length; i++)
			a[i] = storico.get(i / celle)[i % celle / regole.getDimY()][i % regole.getDimY()];
		return a;
	}
	//ricostruisce lo storico con le misure delle regole
	public void setScacchieraArray(int[] a) {
		int celle = regole.getDimX() * regole.getDimY();
		storico.clear();
		for (int i = 0; i < a.length; i++) {
			if (i % celle == 0) storico.add(new int[regole.getDimX()][regole.getDimY()]);
			storico.lastElement()[i % celle / regole.getDimY()][i % regole.getDimY()] = a[i];
		}
	}
	//il giocatore che muove: il bianco dopo un numero pari di mosse
	public int getCalcolaTurnoCorrente() {
		return (storico.size() - 1) % 2 == 0 ? GIOCATORE_BIANCO : GIOCATORE_NERO;
	}
	//{x1,y1,x2,y2} dell'ultima mossa, fatta dall'avversario di turno; -1 se non ce n'e'
	public int[] getCalcolaSegniUltimaMossa(int turno) {
		int[] segni = {-1, -1, -1, -1};
		if (storico.size() < 2) return segni;
		int[][] prima = storico.get(storico.size() - 2);
		int[][] dopo = storico.lastElement();
		int mosso = regole.getAvversario(turno);
		for (int x = 0; x < regole.getDimX(); x++)
			for (int y = 0; y < regole.getDimY(); y++) {
				if (regole.getGiocatore(prima[x][y]) == mosso && dopo[x][y] == 0) {
					segni[0] = x; segni[1] = y;
				}
				if (prima[x][y] == 0 && regole.getGiocatore(dopo[x][y]) == mosso) {
					segni[2] = x; segni[3] = y;
				}
			}
		return segni;
	}
	//x e y delle catture a destra, su, sinistra e giu' dell'arrivo; -1 dove non ce ne sono
	public int[] getCalcolaSegniCattureMossa(int turno) {
		int[] segni = {-1, -1, -1, -1, -1, -1, -1, -1};
		int[] ultima = getCalcolaSegniUltimaMossa(turno);
		if (ultima[2] < 0) return segni;
		int[][] prima = storico.get(storico.size() - 2);
		int[][] dopo = storico.lastElement();
		int[][] lati = {{1, 0}, {0, -1}, {-1, 0}, {0, 1}};
		for (int i = 0; i < lati.length; i++) {
			int x = ultima[2] + lati[i][0];
			int y = ultima[3] + lati[i][1];
			if (x > -1 && x < regole.getDimX() && y > -1 && y < regole.getDimY()
					&& regole.getGiocatore(prima[x][y]) == turno && dopo[x][y] == 0) {
				segni[2 * i] = x; segni[2 * i + 1] = y;
			}
		}
		return segni;
	}
}
