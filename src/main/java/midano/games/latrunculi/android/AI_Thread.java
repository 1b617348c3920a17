package midano.games.latrunculi.android;

import java.util.Calendar;
import java.util.Vector;

/*CONVENZIONI
 * z(int) 	  : nome grandezza di terzo piano
 * Z(class)	  : nome di una classe principale
 * Z(vector)  : vettore di oggetti di tipo Z
 * a(int[])   : vettore di interi 
 * ZZ(int[][]); matrice di intri	
 * */

public class AI_Thread extends Thread implements Costanti {
	private int posizioni[][];
	private int giocatAi=GIOCATORE_NERO;		//giocatore ai
	private int diffic=DIFFIC_FACILE;
	private Regole regole;
	private volatile boolean StopRequest=false;
	public int nValidM1=0;
	public int nValidM2=0;
	public Vector<Mossa> mosseV;  //vettore di mezze
	private GraficThread graficThread;
	private int turno=0;
	
	AI_Thread(GraficThread mygraficThread){
		super("AI Thread");
		mosseV = new Vector<Mossa>();  //vettore di mezze
		graficThread=mygraficThread;
		regole=graficThread.getGame().getRegole();		
	}
	public Regole getRegole() {
		return regole;
	}
	public void setRegole(Regole regole) {
		this.regole = regole;
	}
	/**
	 * Runs one search. Any exception is printed and leaves m1 null. The result, null included,
	 * goes to muoviAi unless Ferma was called.
	 */
	public void run(){
		Mossa m1=null;
		try{
			m1=getMossaMigliore();
		}
		catch(Exception z){
			System.out.println("get mossa migliore ."+z);
		}
		if(!StopRequest)
			graficThread.muoviAi(m1);
		if(m1==null)System.out.println("ritorna mossa null.");
	}

	//setta le mosse valide di ogni passaggio
	private void setValidMove(int[] nValidM,Vector<Mossa> mosseV,int turno,int[][] griglia1 ){
		Mossa m;
		int pedinaTemp;
		int xx;
		mosseV.clear();
		nValidM[0]=0;
		nValidM[1]=0;
		for(int x=0;x<regole.getDimX();x++)
			for(int y=0;y<regole.getDimY();y++){
				pedinaTemp=regole.getGiocatore(griglia1[x][y]);
				if(pedinaTemp>-1){
					xx=x+1;
					//scanzione a destra
					while (xx<regole.getDimX()){
						if(griglia1[xx][y]!=0)break;
						if(pedinaTemp==1-turno)
							nValidM[1]++;
						else {
							nValidM[0]++;
							m = new Mossa(x,y,xx,y,griglia1[x][y],turno);
							mosseV.add(m);
						}
						xx++;
					}
					//scanzio a sinistra
					xx=x-1;
					while (xx>-1){
						if(griglia1[xx][y]!=0)break;
						if(pedinaTemp==1-turno)
							nValidM[1]++;
						else {
							nValidM[0]++;
							m = new Mossa(x,y,xx,y,griglia1[x][y],turno);
							mosseV.add(m);
						}
						xx--;
					}
					//scanzio in basso
					xx=y+1;
					while (xx<regole.getDimY()){
						if(griglia1[x][xx]!=0)break;
						if(pedinaTemp==1-turno)
							nValidM[1]++;
						else {
							nValidM[0]++;
							m = new Mossa(x,y,x,xx,griglia1[x][y],turno);
							mosseV.add(m);
						}
						xx++;
					}
					//scanzio in alto
					xx=y-1;
					while (xx>-1){
						if(griglia1[x][xx]!=0)break;
						if(pedinaTemp==1-turno)
							nValidM[1]++;
						else {
							nValidM[0]++;
							m = new Mossa(x,y,x,xx,griglia1[x][y],turno);
							mosseV.add(m);
						}
						xx--;
					}
				}
			}
	}
	//calcola il valore dela griglia
	private double computeValue(int[][] griglia1,int[] nValidM,int turno){
		double value=0;
		for (int x=0;x<regole.getDimX();x++)
			for (int y=0;y<regole.getDimY();y++){
				int pedinaTemp=griglia1[x][y];
				// Material: (2-p)*(p%2) gives +1 for PEDINA_B, -1 for PEDINA_N and 0 for kings and
				// empty cells, so positive values favour white.
				value+=((2-pedinaTemp)*(pedinaTemp%2));
				if (pedinaTemp == RE_N || pedinaTemp == RE_B)
					if (regole.isCircondato(griglia1, x, y))
					{
						// re circondato: partita decisa
						value = (pedinaTemp-3)*100;
						return value;
					}
			}
		// Mobility is always scored from white's side, worth 1/100 of a pawn per move. With white
		// to move, 20 white moves and 14 black moves give +0.06.
		value+=((nValidM[1]-nValidM[0])*(double)(turno*2-1)/ 100);
		return value;
	}
	//avvienr la mossa 
	private void eseguiMossa(int[][] griglia1,int[][] griglia2,Mossa m){
		int pedinaTemp;
		int x1,y1,x2,y2,p1Ai,p2Ai,p1Hu;
		for(int x=0;x<regole.getDimX();x++)
			for(int y=0;y<regole.getDimY();y++){
				griglia2[x][y]=griglia1[x][y];
			}
		pedinaTemp	= m.getPezzo();
		x1 	= m.getPartenzaX();  
		y1 	= m.getPartenzaY();  
		x2 	= m.getArrivoX();  
		y2 	= m.getArrivoY();
		if(m.getGiocatore()==GIOCATORE_BIANCO){
			p1Ai=PEDINA_B;
			p2Ai=RE_B;
			p1Hu=PEDINA_N;
		}
		else{				
			p1Ai=PEDINA_N;
			p2Ai=RE_N;
			p1Hu=PEDINA_B;
		}
		griglia2[x1][y1] = 0;
		griglia2[x2][y2] = pedinaTemp; //MOVIMENTO		
		if (x2 < regole.getDimX() - 2 && griglia2[x2+1][y2] == p1Hu && (griglia2[x2+2][y2] == p1Ai || griglia2[x2+2][y2] == p2Ai))
			griglia2[x2+1][y2] = 0; //destra
		if (x2 > 1 && griglia2[x2-1][y2] == p1Hu && (griglia2[x2-2][y2] == p1Ai || griglia2[x2-2][y2] == p2Ai))
			griglia2[x2-1][y2] = 0;   // sinistra
		if (y2 < regole.getDimY() - 2 && griglia2[x2][y2+1] == p1Hu && (griglia2[x2][y2+2] == p1Ai || griglia2[x2][y2+2] == p2Ai))
			griglia2[x2][y2+1] = 0; // sotto
		if (y2 > 1 && griglia2[x2][y2-1] == p1Hu && (griglia2[x2][y2-2] == p1Ai || griglia2[x2][y2-2] == p2Ai))
			griglia2[x2][y2-1] = 0;   // sopra
		// Corner rule, as in computaMossa: an opponent pawn in a corner with the mover's pieces on
		// both neighbours is removed when the move lands on one of them.
		if (x2 + y2 == 1 && (griglia2[1][0] == p1Ai || griglia2[1][0] == p2Ai) && (griglia2[0][1] == p1Ai || griglia2[0][1] == p2Ai) &&
				(griglia2[0][0] == p1Hu))
			griglia2[0][0] = 0; // x=0,y=0
		if (regole.getDimX() - 1 - x2 + y2 == 1 && (griglia2[regole.getDimX()-2][0] == p1Ai || griglia2[regole.getDimX()-2][0] == p2Ai) && (griglia2[regole.getDimX()-1][1] == p1Ai || griglia2[regole.getDimX()-1][1] == p2Ai) &&
				(griglia2[regole.getDimX()-1][0] == p1Hu))
			griglia2[regole.getDimX()-1][0] = 0; // x=max,y=0
		if (x2 + regole.getDimY() - 1 - y2 == 1 && (griglia2[1][regole.getDimY()-1] == p1Ai || griglia2[1][regole.getDimY()-1] == p2Ai) && (griglia2[0][regole.getDimY()-2] == p1Ai || griglia2[0][regole.getDimY()-2] == p2Ai) &&
				(griglia2[0][regole.getDimY()-1] == p1Hu) )
			griglia2[0][regole.getDimY()-1] = 0; // y=max,x=0
		if (regole.getDimX() - 1 - x2 + regole.getDimY() - 1 - y2 == 1 && (griglia2[regole.getDimX()-2][regole.getDimY()-1] == p1Ai || griglia2[regole.getDimX()-2][regole.getDimY()-1] == p2Ai) && (griglia2[regole.getDimX()-1][regole.getDimY()-2] == p1Ai || griglia2[regole.getDimX()-1][regole.getDimY()-2] == p2Ai) &&
				(griglia2[regole.getDimX()-1][regole.getDimY()-1] == p1Hu))
			griglia2[regole.getDimX()-1][regole.getDimY()-1] = 0; // y=max,x=max
	}
	//calcola il valore dell'albero in funzione della profondita'-->parametro piu rilevante
	private double solveTree(int[][] griglia0,double profondita,double value0,int turno){
		int[] nValidM=new int[2];
		double value1,valuef,value2;
		int[][] griglia1;
		Vector<Mossa> mosseV;
		// Each call needs its own vector, because getMossaMigliore is still iterating the field
		// mosseV.
		mosseV = new Vector<Mossa>();  //vettore di mezze
		setValidMove(nValidM,mosseV,turno,griglia0);
		value1=computeValue(griglia0,nValidM,turno);
		if((value1!=100)&&(value1!=-100)){	
			if((value1-value0)<0.6&&(value1-value0)>-0.6)profondita=profondita-1;
			if(profondita<0)return value1;
			else{
				// One buffer per level is enough, because eseguiMossa rewrites it fully for each
				// child.
				griglia1  = new int[regole.getDimX()][regole.getDimY()];	
				// The start is -150 for white and +150 for black, beyond the ±100 of a decided
				// game. A side with no moves keeps this worst value.
				valuef=((turno*300)-150);
				for(int i=0;i<nValidM[0];i++){
					Mossa m1=mosseV.get(i);
					eseguiMossa(griglia0,griglia1,m1);
					value2=solveTree(griglia1,profondita,value1,1-turno);	
					if(turno==GIOCATORE_BIANCO)valuef=Math.max(valuef,value2);
					if(turno==GIOCATORE_NERO)valuef=Math.min(valuef,value2);
				}
				value1=valuef;
			}
		}
		return value1;
	}
	//setta la posizione per default
	public void setPosizione(int[][] posizioni,int turno){
		this.posizioni=posizioni;
		this.turno=turno;
	}
	//ritorna la mossa migliore
	private Mossa getMossaMigliore(){
		Mossa m = null;
		double valueTemp;
		double valueF;
		int[][] griglia ;
		int[][] griglia2;
		int iMossaMigliore;
		griglia = new int[regole.getDimX()][regole.getDimY()];//La griglia corrente
		int[] nValidM=new int[2];  //numero di mosse valide	
		griglia2 = new int[regole.getDimX()][regole.getDimY()];			
		long t1=0;
		long t2=0;
		Calendar calendario = Calendar.getInstance();
		t1=calendario.getTimeInMillis();	       
		// The search works on a copy, so posizioni is not altered.
		for( int x=0;x<regole.getDimX();x++)
			for( int y=0;y<regole.getDimY();y++)
				griglia[x][y]=(posizioni[x][y]);
		setValidMove(nValidM,mosseV,turno,griglia); //setta le mosse valide
		nValidM1=nValidM[0];
		nValidM2=nValidM[1];
		double value0=computeValue(griglia,nValidM,turno);
		for(int i=0;i<nValidM1;i++){
				try{
					graficThread.setBarra(i,nValidM1);
			        // A stop request is seen only between root moves.
			        if( StopRequest){ 
			          return null;
			        }
		       }
		       catch(Exception err){
		           System.out.println(err.toString());
		       }
		m = mosseV.get(i);		//prende la mossa i-esima.
		eseguiMossa(griglia,griglia2,m);
		// After the root move it is the opponent's turn.
		valueTemp=solveTree(griglia2,regole.getProfondita(),value0,1-turno);		
		mosseV.get(i).setValue(valueTemp);		
		
		}
		//scelta della mossa con il valore migliore per il giocatore ai
		iMossaMigliore=0;
		// With no legal moves get(0) throws, and run ends up with null.
		valueF=mosseV.get(0).getValue();
		for(int i=0;i<nValidM1;i++){
			valueTemp=mosseV.get(i).getValue();
			// A white AI keeps the highest value and a black AI the lowest. Ties keep the earliest
			// move.
			if(giocatAi==GIOCATORE_BIANCO)if(valueTemp>valueF){valueF=valueTemp;iMossaMigliore=i;}
			if(giocatAi==GIOCATORE_NERO)if(valueTemp<valueF){valueF=valueTemp;iMossaMigliore=i;}
		}
		m = mosseV.get(iMossaMigliore);
		calendario = Calendar.getInstance();
		t2=calendario.getTimeInMillis();
		System.out.println("tempo impiegato in millisecondi :"+Long.toString(t2-t1));	
		return m;
	}
	/**
	 * @return the diffic
	 */
	public int getDiffic() {
		return diffic;
	}
	/**
	 * @param diffic the diffic to set
	 */
	public void setDiffic(int diffic) {
		this.diffic = diffic;
	}
	/**
	 * @return the giocatAi
	 */
	public int getGiocatAi() {
		return giocatAi;
	}
	/**
	 * @param giocatAi the giocatAi to set
	 */
	public void setGiocatAi(int giocatAi) {
		this.giocatAi = giocatAi;
	}
	//serve solo per debughhing

	//stampa la griglia
	private void outputGriglia(int griglia[][]){
		for(int y=0;y<regole.getDimY();y++){
			System.out.println();
			for(int x=0;x<regole.getDimX();x++){
				System.out.print(griglia[x][y]);
			}
		}
		System.out.println();
	}
//ferma l'esecuzione
	public void Ferma(){
		this.StopRequest=true;
	}
	
	
}
