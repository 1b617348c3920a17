/*
 * Holds the state of one game: board, rules, play mode, status, whose turn it is and the move
 * count. The constructor creates the rules before calling resetta, because resetta builds a fresh
 * board from them. computaMossa applies a move to the board's current position, removes captured
 * opponent pawns, marks the capture sides on the Mossa, then updates count, status and turn and
 * stores the position. UndoMove rolls the board back and corrects the turn.
 */
package midano.games.latrunculi.android;

import android.util.Log;

public class GiocoLatrunculi implements Costanti{
	private Scacchiera scacchiera;
	
	//relativo alla partita
	 int numMosse=0;
	 int mode=UN_GIOCATORE;
	 int stato=PARTITA_IN_CORSO;  
	 int turno; //di chi è il turno
	 private Regole regole;
	
	public GiocoLatrunculi(){
		regole = new Regole();
		resetta(DIFFIC_FACILE);
	}
	/**
	 * @return the scacchiera
	 */
	public Scacchiera getScacchiera() {
		return scacchiera;
	}
	/**
	 * @param scacchiera the scacchiera to set
	 */
	public void setScacchiera(Scacchiera scacchiera) {
		this.scacchiera = scacchiera;
	}
	/**
	 * @return the stato
	 */
	public int getStato() {
		return stato;
	}
	/**
	 * @param stato the stato to set
	 */
	public void setStato(int stato) {
		this.stato = stato;
	}
	/**
	 * @return the mode
	 */
	public int getMode() {
		return mode;
	}
	/**
	 * @param mode the mode to set
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * @return the regole
	 */
	public Regole getRegole() {
		return regole;
	}
	/**
	 * @param regole the regole to set
	 */
	public void setRegole(Regole regole) {
		this.regole = regole;
	}
	/**
	 * @return the turno
	 */
	public int getTurno() {
		return turno;
	}
	/**
	 * @param turno the turno to set
	 */
	public void setTurno(int turno) {
		this.turno = turno;
	}
	/**
	 * Starts a new game: a new board, white to move, move count zero and the given difficulty set
	 * on the rules; mode is left as it was.
	 */
	public void resetta(int difficolta){
		scacchiera = new Scacchiera(regole);
		turno=GIOCATORE_BIANCO;
		numMosse =0;		
		regole.setDifficolta(difficolta);
		stato = PARTITA_IN_CORSO;
		Log.w(this.getClass().getName(), "reset game :" + difficolta);
    }
	
		//avvienr la mossa 
		public Mossa computaMossa(Mossa m){
			int DX,DY;
			int posizioni[][];
			// The move is written into the array returned by getPosizioneattuale. The source cell
			// is cleared before the destination is filled, so a move onto its own cell would still
			// leave the piece in place.
			posizioni=scacchiera.getPosizioneattuale();
			posizioni[m.getPartenzaX()][m.getPartenzaY()]=0;
			posizioni[m.getArrivoX()][m.getArrivoY()]=m.getPezzo();
			DX=m.getArrivoX();
			DY=m.getArrivoY();
			// Sandwich capture: an opponent pawn next to the destination is removed when the cell
			// beyond it holds the mover's pawn or king; DY > 1 keeps DY-2 inside the grid. Only
			// pawns are captured this way, never a king. Example: landing on (3,4) with an
			// opponent pawn on (3,3) and the mover's pawn on (3,2) clears (3,3) and sets MangiaSu.
			if (DY > 1 && posizioni[DX][DY-1]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&& (posizioni[DX][DY-2]==regole.getPedina(m.getGiocatore())|| posizioni[DX][DY-2]==regole.getRe(m.getGiocatore()))){
				posizioni[DX][DY-1]=0;
				m.setMangiaSu(true);
			}if (DY < regole.getDimY()-2 && posizioni[DX][DY+1]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&& (posizioni[DX][DY+2]==regole.getPedina(m.getGiocatore())|| posizioni[DX][DY+2]==regole.getRe(m.getGiocatore()))){
				posizioni[DX][DY+1]=0;
				m.setMangiaGi(true);
			}if (DX > 1 && posizioni[DX-1][DY]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&& (posizioni[DX-2][DY]==regole.getPedina(m.getGiocatore())|| posizioni[DX-2][DY]==regole.getRe(m.getGiocatore()))){
				posizioni[DX-1][DY]=0;
				m.setMangiaSx(true);
			}if (DX < regole.getDimX()-2 && posizioni[DX+1][DY]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&& (posizioni[DX+2][DY]==regole.getPedina(m.getGiocatore())|| posizioni[DX+2][DY]==regole.getRe(m.getGiocatore()))){
				posizioni[DX+1][DY]=0;
				m.setMangiaDx(true);
			}if (DX==1 && DY == 0){
				if (posizioni[DX-1][DY]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&&regole.getGiocatore(posizioni[DX-1][DY+1])==m.getGiocatore()){
					posizioni[DX-1][DY]=0;
					m.setMangiaSx(true);
				}
			}if (DX==0 && DY == 1){
				if (posizioni[DX][DY-1]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
						&&	regole.getGiocatore(posizioni[DX+1][DY-1])==m.getGiocatore()){
					posizioni[DX][DY-1]=0;
					m.setMangiaSu(true);
				}
			}if (DX==1 && DY == regole.getDimY()-1){
				if (posizioni[DX-1][DY]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&&	regole.getGiocatore(posizioni[DX-1][DY-1])==m.getGiocatore()){
					posizioni[DX-1][DY]=0;
					m.setMangiaSx(true);
				}
			}	
			if (DX==0 && DY == regole.getDimY()-2){
				if (posizioni[DX][DY+1]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
						&&	regole.getGiocatore(posizioni[DX+1][DY+1])==m.getGiocatore()){
					posizioni[DX][DY+1]=0;
					m.setMangiaGi(true);
				}
			}if (DX==regole.getDimX()-2 && DY == 0){
				if (posizioni[DX+1][DY]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
						&&	regole.getGiocatore(posizioni[DX+1][DY+1])==m.getGiocatore()){
					posizioni[DX+1][DY]=0;
					m.setMangiaDx(true);
				}
			}if (DX==regole.getDimX()-1 && DY == 1){
				if (posizioni[DX][DY-1]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&&	regole.getGiocatore(posizioni[DX-1][DY-1])==m.getGiocatore()){
					posizioni[DX][DY-1]=0;
					m.setMangiaSu(true);
				}
			}	
			if (DX==regole.getDimX()-2 && DY == regole.getDimY()-1){
				if (posizioni[DX+1][DY]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
						&&	regole.getGiocatore(posizioni[DX+1][DY-1])==m.getGiocatore()){
					posizioni[DX+1][DY]=0;
					m.setMangiaDx(true);
				}
			}if (DX==regole.getDimX()-1 && DY == regole.getDimY()-2){
				if (posizioni[DX][DY+1]==regole.getPedina(regole.getAvversario(m.getGiocatore())) 
					&&	regole.getGiocatore(posizioni[DX-1][DY+1])==m.getGiocatore()){
					posizioni[DX][DY+1]=0;
					m.setMangiaGi(true);
				}
			}		
			numMosse++;
			m.setNumeroMossa(numMosse);
			// The status is computed after all captures, so a capture that decides the game is
			// seen here.
			stato=regole.condizioniDiVittoria(posizioni);
			// Alternates 0 and 1, the two player values.
			turno=(turno+1)%2;
			scacchiera.Aggiungi(posizioni);
			return m;
		}

		public boolean UndoMove(int mosse) {
			boolean esito;
			// On failure the turn is left untouched and false is returned. Undoing an even count
			// returns to the same player; an odd count, e.g. 1 or 3, hands the turn to the other
			// player.
			if(scacchiera.Undo(mosse))
			{
				if(mosse % 2 >0) // passaggi dispari, è cambiato il giocatore
					turno=regole.getAvversario(turno);
				esito=true;
			}
			else
				esito=false;
			return esito;
		}
}
