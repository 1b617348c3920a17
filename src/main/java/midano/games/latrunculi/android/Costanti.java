package midano.games.latrunculi.android;

/*CONVENZIONI
 * z(int) 	  : nome grandezza di terzo piano
 * Z(class)	  : nome di una classe principale
 * Z(vector)  : vettore di oggetti di tipo Z
 * a(int[])   : vettore di interi 
 * ZZ(int[][]); matrice di intri	
 * */

public interface Costanti {
	//COSTANTE LE CONDIZIONI DI GIOCO----
	public final int PEDINA_B=1;
	/**
	 * Odd codes are pawns and even codes are kings: white is 1-2, black 3-4. The material formula
	 * and king score in AI_Thread rely on these exact values.
	 */
	public final int PEDINA_N=3;
	public final int RE_B=2;
	public final int RE_N=4;
	/**
	 * Players are 0 and 1, so 1-turno switches sides and turno*2-1 gives -1 for white and +1 for
	 * black.
	 */
	public final int GIOCATORE_BIANCO=0;
	public final int GIOCATORE_NERO=1;
	//parametri utili per tutto il programma.
	public final int UN_GIOCATORE	  =1;
	public final int DUE_GIOCATORI    =2;
	//difficolta
	public final int DIFFIC_FACILE   	=1;
	/**
	 * These levels are passed to Regole.setDifficolta by resetta.
	 */
	public final int DIFFIC_NORMALE  	=2;
	public final int DIFFIC_MEDIO  		=3;
	public final int DIFFIC_DIFFICILE  	=4;
	public final int MARGINE_BOTTONI 	=2;
	//parametrini x la disposizione pezzi che uso sempre.
	//sempre relativi al pezzo quindi per il re cambia qlc.
	public final int L_PXBTDIETRO		=-2;
	public final int L_PYBTDIETRO		= 0;
	public final int L_PXBTNUOVOPGPC	=-2;
	public final int L_PYBTNUOVOPGPC	= 4;
	public final int L_PXBTNUOVO2PG		=-2;
	public final int L_PYBTNUOVO2PG		= 2;
	public final int L_PXBTNUOVOPGPC2	=-2;
	public final int L_PYBTNUOVOPGPC2	= 6;
	public final int L_PXICVINBIA		= 1;
	public final int L_PYICVINBIA		=-1;
	public final int L_PXICVINNER		= 1;
	public final int L_PYICVINNER		= 0;
	public final int P_PXBTDIETRO		= 7;
	public final int P_PYBTDIETRO		=-2;
	public final int P_PXBTNUOVOPGPC	= 3;
	public final int P_PYBTNUOVOPGPC	=-2;
	public final int P_PXBTNUOVO2PG		= 1;
	public final int P_PYBTNUOVO2PG		=-2;
	public final int P_PXBTNUOVOPGPC2	= 5;
	public final int P_PYBTNUOVOPGPC2	=-2;
	public final int P_PXICVINBIA		= 0;
	public final int P_PYICVINBIA		= 1;
	public final int P_PXICVINNER		= 0;
	public final int P_PYICVINNER		=-2;
	public final int L_DISTANZA_DAL_BORDOX=2,
					 L_DISTANZA_DAL_BORDOY=0,
					 P_DISTANZA_DAL_BORDOX=0,
					 P_DISTANZA_DAL_BORDOY=2;
	//STATI DELA PARTITA
	public final int PARTITA_IN_CORSO	=0;
	/**
	 * Values of stato. The result of condizioniDiVittoria is stored there after each move.
	 */
	public final int PARTITA_FERMA	 	=1;
	public final int PARTITA_BIANCO_VINCE	=2;
	public final int PARTITA_NERO_VINCE		=3;
	public final int PARTITA_AI_PENSA		=4;
}
