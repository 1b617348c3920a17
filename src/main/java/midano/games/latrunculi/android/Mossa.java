/*
 * Holds one move. The start and arrival cells, the moving piece and its player are fixed at
 * construction; the capture flags and the score are filled in later, by the code that plays the
 * move and by the AI that weighs it.
 */
package midano.games.latrunculi.android;

/**
 * Una mossa: da (partenzaX,partenzaY) a (arrivoX,arrivoY) del pezzo di un giocatore, con le
 * catture che computaMossa vi segna e il valore che le da' l'AI.
 */
public class Mossa {
	/**
	 * Cells index posizioni[x][y], with x the column and y the row; a valid move changes exactly
	 * one of the two.
	 */
	private int partenzaX, partenzaY, arrivoX, arrivoY;
	private int pezzo;
	private int giocatore;
	private int numeroMossa;
	private double value;
	/**
	 * One flag per side of the arrival cell: Sx is x-1 and Su is y-1. For example, a pawn taken at
	 * (1,3) by a move to (2,3) sets mangiaSx.
	 */
	private boolean mangiaSu, mangiaGi, mangiaSx, mangiaDx;

	public Mossa(int partenzaX, int partenzaY, int arrivoX, int arrivoY, int pezzo, int giocatore){
		this.partenzaX = partenzaX;
		this.partenzaY = partenzaY;
		this.arrivoX = arrivoX;
		this.arrivoY = arrivoY;
		this.pezzo = pezzo;
		this.giocatore = giocatore;
	}
	public int getPartenzaX() {
		return partenzaX;
	}
	public int getPartenzaY() {
		return partenzaY;
	}
	public int getArrivoX() {
		return arrivoX;
	}
	public int getArrivoY() {
		return arrivoY;
	}
	public int getPezzo() {
		return pezzo;
	}
	public int getGiocatore() {
		return giocatore;
	}
	public void setNumeroMossa(int numeroMossa) {
		this.numeroMossa = numeroMossa;
	}
	public double getValue() {
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}
	public boolean isMangiaSu() {
		return mangiaSu;
	}
	public void setMangiaSu(boolean mangiaSu) {
		this.mangiaSu = mangiaSu;
	}
	public boolean isMangiaGi() {
		return mangiaGi;
	}
	public void setMangiaGi(boolean mangiaGi) {
		this.mangiaGi = mangiaGi;
	}
	public boolean isMangiaSx() {
		return mangiaSx;
	}
	public void setMangiaSx(boolean mangiaSx) {
		this.mangiaSx = mangiaSx;
	}
	public boolean isMangiaDx() {
		return mangiaDx;
	}
	public void setMangiaDx(boolean mangiaDx) {
		this.mangiaDx = mangiaDx;
	}
}
