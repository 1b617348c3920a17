package midano.games.latrunculi.android;

/**
 * Le regole: misure della scacchiera, difficolta', pezzi dei giocatori, mosse valide e vittoria.
 */
public class Regole implements Costanti {
	private int dimX = 8;
	private int dimY = 8;
	private int difficolta = DIFFIC_FACILE;

	public int getDimX() {
		return dimX;
	}
	public void setDimX(int dimX) {
		this.dimX = dimX;
	}
	public int getDimY() {
		return dimY;
	}
	public void setDimY(int dimY) {
		this.dimY = dimY;
	}
	public int getDifficolta() {
		return difficolta;
	}
	public void setDifficolta(int difficolta) {
		this.difficolta = difficolta;
	}
	//profondita' di ricerca dell'AI: da -1 (DIFFIC_FACILE, solo la mossa) a 2 (DIFFIC_DIFFICILE)
	public int getProfondita() {
		return difficolta - 2;
	}
	//-1 per la casella vuota
	public int getGiocatore(int pezzo) {
		if (pezzo == PEDINA_B || pezzo == RE_B) return GIOCATORE_BIANCO;
		if (pezzo == PEDINA_N || pezzo == RE_N) return GIOCATORE_NERO;
		return -1;
	}
	public int getPedina(int giocatore) {
		return giocatore == GIOCATORE_BIANCO ? PEDINA_B : PEDINA_N;
	}
	public int getRe(int giocatore) {
		return giocatore == GIOCATORE_BIANCO ? RE_B : RE_N;
	}
	public int getAvversario(int giocatore) {
		return 1 - giocatore;
	}
	//un pezzo di turno si muove lungo la riga o la colonna su caselle vuote
	public boolean MossaValida(Mossa m, int[][] posizioni, int turno) {
		if (m == null || getGiocatore(posizioni[m.getPartenzaX()][m.getPartenzaY()]) != turno) return false;
		int dx = Integer.signum(m.getArrivoX() - m.getPartenzaX());
		int dy = Integer.signum(m.getArrivoY() - m.getPartenzaY());
		if ((dx == 0) == (dy == 0)) return false; //ferma o in diagonale
		int x = m.getPartenzaX(), y = m.getPartenzaY();
		do {
			x += dx;
			y += dy;
			if (posizioni[x][y] != 0) return false;
		} while (x != m.getArrivoX() || y != m.getArrivoY());
		return true;
	}
	//nessun vicino libero: pezzo o bordo su ogni lato della casella
	public boolean isCircondato(int[][] posizioni, int x, int y) {
		return (x == dimX - 1 || posizioni[x + 1][y] != 0) && (x == 0 || posizioni[x - 1][y] != 0)
				&& (y == dimY - 1 || posizioni[x][y + 1] != 0) && (y == 0 || posizioni[x][y - 1] != 0);
	}
	//un re circondato perde la partita
	public int condizioniDiVittoria(int[][] posizioni) {
		for (int x = 0; x < dimX; x++)
			for (int y = 0; y < dimY; y++)
				if ((posizioni[x][y] == RE_B || posizioni[x][y] == RE_N) && isCircondato(posizioni, x, y))
					return posizioni[x][y] == RE_N ? PARTITA_BIANCO_VINCE : PARTITA_NERO_VINCE;
		return PARTITA_IN_CORSO;
	}
}
