/*
 * Plays the app through Robolectric: the activity is built and resumed, the surface size is sent
 * to the drawing thread, and touches go down and up at cell centres through the content view, as a
 * finger's would. Cells off the board act as controls. Row -2 holds the buttons: 1 for two
 * players, 3 against the computer, 5 for hard and 7 for undo. Rows -1 and 8 hold captured pieces,
 * and row 9 a winner's mark; in landscape a button sits at column -2. Private fields and doDraw
 * are reached by reflection to read the marks and draw single frames.
 */
package midano.games.latrunculi.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import java.util.concurrent.CountDownLatch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app as a player meets it: the activity, its view's surface and touches at cell centres. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h856dp-mdpi") // a 480x800 surface below the action bar
public class LatrunculiTest implements Costanti {
	/**
	 * These are the colours expected in a drawn frame: white and black piece bodies, an idle and a
	 * chosen button, and the winner's mark.
	 */
	private static final int BIANCO = 0xfff2f2f2, NERO = 0xff303030, BLU = 0xff2f5f9a, ARANCIO = 0xfff0a020, ORO = 0xffffc800;
	private ActivityController<Latrunculi> controller = Robolectric.buildActivity(Latrunculi.class).setup();
	private ViewGroup content;
	private LatrunculiView view;
	private GraficThread grafica;
	private GiocoLatrunculi game;
	private Utility util = new Utility();

	@Before
	public void collega() {
		content = controller.get().findViewById(android.R.id.content);
		view = (LatrunculiView) content.getChildAt(0);
		grafica = view.getThread();
		game = grafica.getGame();
		// Sends the view's size to setSurfaceSize, as a real surface would, so the drawing thread
		// lays out the same grid that cella computes.
		shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
	}

	/** Top-left pixel and size of cell (x,y) as GraficThread lays the grid out. */
	private int[] cella(int x, int y) {
		int dx = game.getRegole().getDimX(), dy = game.getRegole().getDimY();
		int c = util.getSizeCella(view.getWidth(), view.getHeight(), dx, dy);
		int[] d = util.getPosDellaGriglia(view.getWidth(), view.getHeight(), c, x, y, dx, dy);
		return new int[] {d[0], d[1], c};
	}

	/** Press and release at the centre of a cell, through the view's parent as a finger's gesture goes. */
	private void tocca(int x, int y) {
		int[] d = cella(x, y);
		// Both down and up pass through the parent, so the view receives a whole gesture, as it
		// would from a finger.
		for (int azione : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			content.dispatchTouchEvent(MotionEvent.obtain(0, 0, azione, d[0] + d[2] / 2f, d[1] + d[2] / 2f, 0));
	}

	private void muovi(int x1, int y1, int x2, int y2) {
		tocca(x1, y1);
		tocca(x2, y2);
	}

	private void aspettaAi() throws InterruptedException {
		// intArtificiale is the thread that answers a move against the computer; joining it waits
		// for that answer.
		grafica.intArtificiale.join();
	}

	private int[][] posizione() {
		return game.getScacchiera().getPosizioneattuale();
	}

	private ShadowSoundPool suoni() {
		// sm and its soundPool are private, so they are read by reflection to ask the shadow which
		// sounds were played.
		return shadowOf((SoundPool) ReflectionHelpers.getField(ReflectionHelpers.getField(grafica, "sm"), "soundPool"));
	}

	private int segno(String nome) {
		return ReflectionHelpers.getField(grafica, nome);
	}

	/** The marked last move: start and arrival cells. */
	private int[] ultima() {
		return new int[] {segno("mUltimaX1"), segno("mUltimaY1"), segno("mUltimaX2"), segno("mUltimaY2")};
	}

	/** One frame of GraficThread's drawing, on a bitmap of the surface's size. */
	private Bitmap disegna() {
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// doDraw is called directly on a bitmap canvas, so a frame can be checked without the
		// drawing loop.
		ReflectionHelpers.callInstanceMethod(grafica, "doDraw", ClassParameter.from(Canvas.class, new Canvas(b)));
		return b;
	}

	/** The colour a fifth into a cell: inside a button's face, or a piece's body at the centre. */
	private int colore(Bitmap b, int x, int y, boolean centro) {
		int[] d = cella(x, y);
		int dentro = centro ? d[2] / 2 : d[2] / 5;
		return b.getPixel(d[0] + dentro, d[1] + dentro);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void apreSullaScacchieraConPezziBottoniECatture() {
		Bitmap b = disegna();
		assertEquals(BIANCO, colore(b, 0, 7, true));
		assertEquals(BIANCO, colore(b, 4, 6, true));
		assertEquals(NERO, colore(b, 7, 0, true));
		// An empty cell shows the board's own colour.
		assertEquals(0xffb07a48, colore(b, 3, 3, true));
		assertEquals(BLU, colore(b, 1, -2, false));
		assertEquals(ARANCIO, colore(b, 3, -2, false)); // against the computer, easy
		assertEquals(BLU, colore(b, 5, -2, false));
		assertEquals(0xff5a5a5a, colore(b, 7, -2, false));
		// Nothing has been taken yet, so the capture rows show only the background.
		assertEquals(Color.BLACK, colore(b, 0, -1, true)); // no captures yet
		assertEquals(Color.BLACK, colore(b, 0, 8, true));

		// Choosing hard moves the highlight from button 3 to button 5.
		tocca(5, -2);
		b = disegna();
		assertEquals(BLU, colore(b, 3, -2, false));
		assertEquals(ARANCIO, colore(b, 5, -2, false));
	}

	@Test
	public void tornandoAllAppIlDisegnoRiparte() {
		SurfaceHolder holder = view.getHolder();
		// The second surfaceCreated finds the thread past NEW and wraps it in a new Thread;
		// starting the ended one again would throw IllegalThreadStateException.
		for (int volta = 0; volta < 2; volta++) { // an ended Thread can't be started again
			view.surfaceCreated(holder);
			view.surfaceDestroyed(holder);
		}
	}

	/** A frame whose surface is not ready yet is skipped, and the surface is left unlocked. */
	@Test
	public void senzaTelaIlFotogrammaSalta() {
		boolean[] bloccata = {false};
		GraficThread[] disegno = new GraficThread[1];
		disegno[0] = new GraficThread(new ShadowSurfaceView.FakeSurfaceHolder() {
			// Locking a region yields no canvas and stops the loop, so run returns after this one
			// pass; the no-argument lock only records that it was taken, and a post clears that
			// record.
			@Override public Canvas lockCanvas(Rect dirty) { disegno[0].setRunning(false); return null; }
			@Override public Canvas lockCanvas() { bloccata[0] = true; return new Canvas(); }
			@Override public void unlockCanvasAndPost(Canvas c) { bloccata[0] = false; }
		}, controller.get(), null);
		disegno[0].setRunning(true);
		disegno[0].run();
		assertFalse(bloccata[0]);
	}

	@Test
	public void unaMossaAlTocco() throws InterruptedException {
		// The refused diagonal leaves the start cell chosen, so one more tap on (0,4) is enough to
		// finish a move up the column.
		muovi(0, 7, 1, 6); // diagonal: refused, (0,7) stays selected
		tocca(0, 4);
		// The app opens against the computer, so this move starts its answer; waiting keeps the
		// next checks off a board that is still changing.
		aspettaAi();
		assertEquals(0, posizione()[0][7]);
		assertEquals(PEDINA_B, posizione()[0][4]);
		assertTrue(suoni().wasResourcePlayed(R.raw.mossa));

		muovi(4, 7, 4, 2); // over the white king
		assertEquals(PEDINA_B, posizione()[4][7]);
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
	}

	@Test
	public void controIlComputer() throws InterruptedException {
		tocca(5, -2); // hard
		assertEquals(DIFFIC_DIFFICILE, game.getRegole().getDifficolta());
		// The expected position before the answer is built by hand from the opening.
		int[][] prima = posizione();
		prima[0][3] = PEDINA_B;
		prima[0][7] = 0;
		muovi(0, 7, 0, 3);
		// Spin until the bar has moved or the AI has finished, whichever comes first.
		while (segno("progressBarCur") < 1 && grafica.intArtificiale.isAlive())
			Thread.yield(); // the bar moves on with each move it weighs
		assertTrue(segno("progressBarCur") > 0);
		assertEquals(PARTITA_AI_PENSA, game.getStato());
		muovi(1, 7, 1, 4); // ignored while it thinks
		assertEquals(PEDINA_B, posizione()[1][7]);

		aspettaAi();
		int[] u = game.getScacchiera().getCalcolaSegniUltimaMossa(GIOCATORE_BIANCO);
		assertTrue(game.getRegole().MossaValida(new Mossa(u[0], u[1], u[2], u[3], prima[u[0]][u[1]], GIOCATORE_NERO), prima, GIOCATORE_NERO));
		// The marks drawn on the board are the same cells as the AI's move on the record.
		assertArrayEquals(u, ultima());
		assertEquals(PARTITA_IN_CORSO, game.getStato());
		// The bar is back to -1 once no search is running.
		assertEquals(-1, segno("progressBarCur"));
		muovi(1, 7, 1, 4);
		assertEquals(PEDINA_B, posizione()[1][4]);
	}

	@Test
	public void dueGiocatoriAlTocco() {
		tocca(1, -2);
		muovi(0, 7, 0, 3);
		assertArrayEquals(new int[] {0, 7, 0, 3}, ultima());
		muovi(7, 0, 7, 4);
		// With two players no AI thread has been started, so both colours move by touch.
		assertNull(grafica.intArtificiale);
		assertEquals(PEDINA_N, posizione()[7][4]);
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void catturaEReCircondato() {
		tocca(1, -2);
		muovi(0, 7, 0, 3);
		muovi(1, 0, 1, 3);
		muovi(2, 7, 2, 3);
		assertEquals(0, posizione()[1][3]);
		assertArrayEquals(new int[] {1, 3}, new int[] {segno("mMangiasxX"), segno("mMangiasxY")});
		Bitmap b = disegna();
		// Cell 0 of row 8 is the place of the first captured black pawn.
		assertEquals(NERO, colore(b, 0, 8, true)); // the captured pawn, below the board

		GiocoLatrunculiTest.posiziona(game, GIOCATORE_BIANCO, GiocoLatrunculiTest.RE_NERO_DA_CHIUDERE);
		muovi(7, 4, 7, 1);
		assertEquals(PARTITA_BIANCO_VINCE, game.getStato());
		assertTrue(suoni().wasResourcePlayed(R.raw.vittoria));
		assertEquals(ORO, colore(disegna(), 0, 9, true)); // on white's side
		// Once the game is won, further moves are refused.
		muovi(3, 3, 3, 5);
		assertEquals(PEDINA_N, posizione()[3][3]);
	}

	@Test
	public void undo() throws InterruptedException {
		int[][] apertura = posizione();
		tocca(1, -2); // two players: one move a tap
		muovi(0, 7, 0, 3);
		int[][] dopoUna = posizione();
		muovi(7, 0, 7, 4);
		// With two players, undo takes back one move.
		tocca(7, -2);
		assertArrayEquals(dopoUna, posizione());
		assertEquals(GIOCATORE_NERO, game.getTurno());

		tocca(3, -2); // against the computer: the human's move and the answer
		muovi(0, 7, 0, 3);
		aspettaAi();
		// Here undo removes both and returns to the opening, with white to move.
		tocca(7, -2);
		assertArrayEquals(apertura, posizione());
		assertEquals(GIOCATORE_BIANCO, game.getTurno());

		muovi(0, 7, 0, 3);
		aspettaAi();
		int[][] dopoDue = posizione();
		shadowOf(controller.get()).clickMenuItem(R.id.difficile);
		muovi(7, 7, 7, 4);
		tocca(7, -2); // while it thinks: only the human's move goes
		aspettaAi();
		// The answer that ends afterwards is not played: the board is as before the human's move,
		// and white moves again.
		assertArrayEquals(dopoDue, posizione());
		assertEquals(PARTITA_IN_CORSO, game.getStato());
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
	}

	@Test
	@Config(qualifiers = "w800dp-h528dp-mdpi") // a landscape 800x480 surface
	public void opzioni() {
		// Sound is switched off first, so the move below must play nothing.
		shadowOf(controller.get()).clickMenuItem(R.id.suono);
		tocca(-2, 2); // two players
		muovi(0, 7, 0, 3);
		assertEquals(PEDINA_B, posizione()[0][3]);
		assertFalse(suoni().wasResourcePlayed(R.raw.mossa));

		shadowOf(controller.get()).clickMenuItem(R.id.difficile);
		assertEquals(2, game.getRegole().getProfondita());

		// Choosing width 12 starts a new 12-column opening; column 11 now exists and accepts a
		// move.
		shadowOf(controller.get()).clickMenuItem(R.id.larghezza12);
		assertEquals(12, posizione().length);
		assertEquals(PEDINA_B, posizione()[0][7]);
		muovi(11, 7, 11, 3);
		assertEquals(PEDINA_B, posizione()[11][3]);
	}

	/** A width chosen while a frame is drawn waits for the frame, which would else meet a board of the other width. */
	@Test
	public void laLarghezzaCambiaTraUnFotogrammaELAltro() throws InterruptedException {
		CountDownLatch inDisegno = new CountDownLatch(1), fine = new CountDownLatch(1);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		GraficThread disegno = new GraficThread(new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override public Canvas lockCanvas(Rect dirty) {
				return new Canvas(b) {
					// Each line drawn blocks until fine opens, holding the frame mid-draw after
					// signalling inDisegno.
					@Override public void drawLine(float x1, float y1, float x2, float y2, Paint p) {
						inDisegno.countDown();
						try { fine.await(); } catch (InterruptedException e) {}
					}
				};
			}
		}, controller.get(), null);
		disegno.setSurfaceSize(480, 800);
		disegno.setRunning(true);
		Thread ciclo = new Thread(disegno);
		ciclo.start();
		inDisegno.await();
		Thread scelta = new Thread(() -> disegno.setSizeX(12));
		scelta.start();
		// setSizeX gets half a second to return; the width must still be 8 while the frame runs.
		scelta.join(500);
		assertEquals(8, disegno.getGame().getRegole().getDimX());
		// Stopping the loop and freeing the frame lets setSizeX go through, and the board becomes
		// 12 wide.
		disegno.setRunning(false);
		fine.countDown();
		scelta.join();
		ciclo.join();
		assertEquals(12, disegno.getGame().getScacchiera().getPosizioneattuale().length);
	}

	@Test
	public void girandoIlTelefonoLaPartitaResta() {
		tocca(1, -2);
		shadowOf(controller.get()).clickMenuItem(R.id.suono);
		shadowOf(controller.get()).clickMenuItem(R.id.medio);
		muovi(0, 7, 0, 3);
		muovi(1, 0, 1, 3);
		int[][] dopoDue = posizione();
		muovi(2, 7, 2, 3);
		int[][] prima = posizione();

		// recreate saves the instance state, destroys the activity and builds a new one from the
		// Bundle, so collega must find the new view and thread.
		controller.recreate();
		collega();
		assertArrayEquals(prima, posizione());
		assertEquals(DUE_GIOCATORI, game.getMode());
		assertEquals(GIOCATORE_NERO, game.getTurno());
		assertEquals(DIFFIC_MEDIO, game.getRegole().getDifficolta());
		assertFalse(grafica.isSoundEnabled());
		assertArrayEquals(new int[] {2, 7, 2, 3}, ultima());
		assertArrayEquals(new int[] {1, 3}, new int[] {segno("mMangiasxX"), segno("mMangiasxY")});

		// The restored game keeps its two-player mode, so undo still removes a single move.
		tocca(7, -2);
		assertArrayEquals(dopoDue, posizione());
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
	}
}
