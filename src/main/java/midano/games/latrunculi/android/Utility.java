package midano.games.latrunculi.android;

import java.util.Vector;

public class Utility implements Costanti {


	
	public  int[] getPosInGriglia(int width, int height,int cella, int posizX, int posizY, int maxX, int maxY){
		
		
		int x;
		float fx= ( (float) posizX - ( (float) width/2 -( maxX/2f *cella)))/cella; //calcola la posizione in griglia partendo dalla posizione nel mondo

		// The int cast truncates toward zero, so -0.5 would become column 0. Subtracting 1 keeps
		// points left of the grid outside it.
		if(fx<0) x = (int) fx - 1; //correzione per i numeri negativi
		    else  x = (int) fx;
		    
		   
		
		int y;		
		float fy= ((float) posizY - (height/2 - (maxY/2)*cella))/cella; //posizione in griglia partendo dalla posizione nel mondo

		if(fy<0) y = (int) fy - 1; //correzione per i numeri negativi
	    else  y = (int) fy;
	    
		int[] res = new int[2];
		res[0] = x;
		res[1] = y;
		
		return res;
		
	  }

	
	public  int getSizeCella(int width, int height, int maxX, int maxY){		

		int distanzaDalBordoX;
		int distanzaDalBordoY;
		int cella = 0;
		if(height <= width){
			//schermo orizzontale: margine in x
			distanzaDalBordoY = L_DISTANZA_DAL_BORDOY;
			distanzaDalBordoX = L_DISTANZA_DAL_BORDOX; 
		}else{//schermo verticale: margine in y
			distanzaDalBordoY = P_DISTANZA_DAL_BORDOY;
			distanzaDalBordoX = P_DISTANZA_DAL_BORDOX;
		}		
		//calcola la massima misura possibile della singola cella tenendo conto del margine
		int cellaX = width / (maxX + 2*distanzaDalBordoX);
		if(cellaX < height / (maxY + 2*distanzaDalBordoY)){  
			//sceglie la misura minore tra x e y
			cella = cellaX;
		}else{
			cella = height / (maxY + 2*distanzaDalBordoY);
		} 
		//e appone la misura della cella destinata.
		return cella;
		
	  }
	
	public int[] getPosDellaGriglia(int width, int height,int cella, int X, int Y, int maxX, int maxY){
		
		int[] d = new int[2];
		
		// Top-left pixel of cell X with the board centred. Example: width 480, maxX 8, cell 60
		// gives 60*X.
		int posx = (width / 2) - (maxX * cella) / 2+ (cella*X);
		
		int posy = (height / 2) - (maxY * cella) / 2+ (Y*cella);
		
		d[0] = posx;
		d[1] = posy;
		
		return d;
		
	  }


	public int getPosDellaGrigliaX(int X, int maxX, int cella, int width) {
		int posx = (width / 2) - (maxX * cella) / 2+ (cella*X);
		return posx;
	}


	public int getPosDellaGrigliaY(int Y, int maxY, int cella, int height) {
		int posy = (height / 2) - (maxY * cella) / 2+ (cella*Y);
		return posy;

	}


	public void PrintScacchiera(int[][] scacchiera, String nome) 
	{
		System.out.println("Scacchiera "+nome+" ------------------");
		if(scacchiera == null) {
			System.out.println(" Scacchiera null !!!");
			return;
		}
		// The first index is x and the second is y, printed one row per line. Expects a non-empty
		// rectangular board.
		for(int y =0; y< scacchiera[0].length; y++) 
		{
			for(int x =0; x< scacchiera.length; x++) 
			{
				System.out.print(scacchiera[x][y]);
			}
			System.out.println("");
		}
		
		System.out.println("+++++++++++++++++++++++++++");

	}
	
	public void PrintStorico(Vector<int[][]> storico) 
	{	
		System.out.println("printing storico start");	
		for(int x =0; x< storico.size(); x++) 
		{
			PrintScacchiera(storico.get(x),"numero mossa"+Integer.toString(x));
		}
		System.out.println("printing storico end");
	}

	public int[][] copy(int[][] matrice) 
	{
		int res[][];
		if(matrice == null) 
		{
			res = null;
		}else
		{				    
			// Row length comes from row 0, so the input must be rectangular and non-empty.
			res = new int[matrice.length][matrice[0].length];
			for (int x=0; x< matrice.length; x++)
			{
				for (int y=0; y< matrice[0].length; y++)
				{
					res[x][y] = matrice[x][y];
				}
			}
		}
		return res;
	}

	

	
}
