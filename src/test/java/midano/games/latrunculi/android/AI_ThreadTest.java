/*
 * Runs the AI thread by hand on a game held by a GraficThread whose surface is a Robolectric fake,
 * then checks the answer it leaves on the record. rispondeAi supplies what the AI needs: a sound
 * player, the thinking state, the rules and a copy of the position with the turn. It then waits
 * for the thread to end.
 */
package midano.games.latrunculi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/** The AI searching for black and handing its move to GraficThread.muoviAi, as startAi sets it going. */
@RunWith(RobolectricTestRunner.class)
public class AI_ThreadTest implements Costanti {
	private Context context = RuntimeEnvironment.getApplication();
	private GraficThread grafica = new GraficThread(new ShadowSurfaceView.FakeSurfaceHolder(), context,
			new Handler(Looper.getMainLooper()));
	private GiocoLatrunculi game = grafica.getGame();

	private void rispondeAi() throws InterruptedException {
		grafica.setSm(new SoundManager(context));
		game.setStato(PARTITA_AI_PENSA);
		AI_Thread ai = new AI_Thread(grafica);
		ai.setRegole(game.getRegole());
		ai.setPosizione(game.getScacchiera().getPosizioneattuale(), game.getTurno());
		ai.start();
		ai.join();
	}

	@Test
	public void rispondeConUnaMossaValidaDelNero() throws InterruptedException {
		game.resetta(DIFFIC_DIFFICILE);
		game.computaMossa(new Mossa(0, 7, 0, 3, PEDINA_B, GIOCATORE_BIANCO));
		int[][] prima = game.getScacchiera().getPosizioneattuale();
		rispondeAi();

		// The last-move marks are read with white to move, so they show black's answer; the
		// validity check runs on the position before that answer.
		int[] u = game.getScacchiera().getCalcolaSegniUltimaMossa(GIOCATORE_BIANCO);
		assertEquals(GIOCATORE_NERO, game.getRegole().getGiocatore(prima[u[0]][u[1]]));
		assertTrue(game.getRegole().MossaValida(new Mossa(u[0], u[1], u[2], u[3], prima[u[0]][u[1]], GIOCATORE_NERO),
				prima, GIOCATORE_NERO));
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
		assertEquals(PARTITA_IN_CORSO, game.getStato());
	}

	@Test
	public void sceglieLaMossaCheVince() throws InterruptedException {
		game.resetta(DIFFIC_FACILE);
		GiocoLatrunculiTest.posiziona(game, GIOCATORE_NERO,
				"00000004",
				"00000000",
				"30000000",
				"00000000",
				"00000000",
				"00000300",
				"00000000",
				"21000300");
		// At easy the search depth is -1, only the moves themselves, yet the winning move must
		// still be the one chosen.
		rispondeAi();
		assertEquals(PEDINA_N, game.getScacchiera().getPosizioneattuale()[0][6]);
		assertEquals(PARTITA_NERO_VINCE, game.getStato());
	}
}
