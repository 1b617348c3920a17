/*
 * Drives a GiocoLatrunculi with no view, playing moves the way the touch handler does: a Mossa is
 * built from the current position, checked by MossaValida and only then applied by computaMossa.
 * The tests cover legal and refused moves, flank and corner captures, a hemmed-in king, undo by
 * one and two moves, the last-move and capture marks, and the record flattened for a Bundle.
 * posiziona stacks any position on the record and sets who moves.
 */
package midano.games.latrunculi.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and the record as GraficThread joins them: MossaValida, then computaMossa, UndoMove. */
@RunWith(RobolectricTestRunner.class)
public class GiocoLatrunculiTest implements Costanti {
	/** White to move: the pawn at (7,4) going up to (7,1) hems the black king in its corner. */
	static final String[] RE_NERO_DA_CHIUDERE = {
			"00000014",
			"00000000",
			"00000000",
			"00030000",
			"00000001",
			"00000000",
			"00000000",
			"20000000"};
	private GiocoLatrunculi game = new GiocoLatrunculi();

	/** Puts a position on the record, one string a row y, one digit a cell x. */
	static void posiziona(GiocoLatrunculi game, int turno, String... righe) {
		// Width comes from the first row's length and height from the number of rows, so eight
		// strings of eight digits give an 8x8 board.
		int[][] p = new int[righe[0].length()][righe.length];
		for (int y = 0; y < righe.length; y++)
			for (int x = 0; x < righe[y].length(); x++)
				p[x][y] = righe[y].charAt(x) - '0';
		game.getScacchiera().Aggiungi(p);
		// On a fresh game the pushed position makes the record two entries long, and Scacchiera's
		// parity would then say black ((2-1)%2 = 1), so the turn is set explicitly.
		game.setTurno(turno);
	}

	/** Plays a move as GraficThread.onTouchEvent does; null when the rules refuse it. */
	private Mossa gioca(int x1, int y1, int x2, int y2) {
		int[][] p = game.getScacchiera().getPosizioneattuale();
		Mossa m = new Mossa(x1, y1, x2, y2, p[x1][y1], game.getTurno());
		return game.getRegole().MossaValida(m, p, game.getTurno()) ? game.computaMossa(m) : null;
	}

	/** White flanks a pawn, black moves, white flanks again: the opening's first moves. */
	private void giocaTreMosse() {
		gioca(0, 7, 0, 3);
		gioca(1, 0, 1, 3);
		// The pawns on (0,3) and (2,3) now flank the black pawn on (1,3), which lies to the left
		// of the arrival cell.
		assertTrue(gioca(2, 7, 2, 3).isMangiaSx());
	}

	@Test
	public void mossaLungoLaRigaOLaColonnaSuCaselleVuote() {
		int[][] apertura = game.getScacchiera().getPosizioneattuale();
		assertEquals(PEDINA_N, apertura[0][0]);
		assertEquals(RE_N, apertura[3][1]);
		assertEquals(RE_B, apertura[4][6]);
		assertEquals(PEDINA_B, apertura[7][7]);

		assertNull(gioca(0, 0, 0, 3)); // black on white's turn
		assertNull(gioca(4, 7, 4, 2)); // over the white king
		assertNull(gioca(1, 7, 2, 6)); // diagonal
		assertNull(gioca(0, 7, 1, 7)); // onto a piece
		assertFalse(game.getRegole().MossaValida(null, apertura, GIOCATORE_BIANCO)); // the AI found none

		assertTrue(gioca(0, 7, 0, 2) != null);
		int[][] p = game.getScacchiera().getPosizioneattuale();
		assertEquals(0, p[0][7]);
		assertEquals(PEDINA_B, p[0][2]);
		assertEquals(GIOCATORE_NERO, game.getTurno());
		assertEquals(PARTITA_IN_CORSO, game.getStato());
		assertNull(gioca(0, 2, 0, 4)); // white again
	}

	@Test
	public void catturaAlFiancoEInAngolo() {
		posiziona(game, GIOCATORE_BIANCO,
				"30000000",
				"10000000",
				"00010000",
				"00030000",
				"00004100",
				"00000000",
				"00000020",
				"01010000");
		// Arriving on (3,4) flanks the pawn on (3,3) against the piece on (3,2), and the king on
		// (4,4) against the piece on (5,4).
		Mossa m = gioca(3, 7, 3, 4);
		assertTrue(m.isMangiaSu());
		assertFalse(m.isMangiaDx()); // a flanked king stays
		int[][] p = game.getScacchiera().getPosizioneattuale();
		assertEquals(0, p[3][3]);
		assertEquals(RE_N, p[4][4]);

		game.setTurno(GIOCATORE_BIANCO);
		assertTrue(gioca(1, 7, 1, 0).isMangiaSx());
		assertEquals(0, game.getScacchiera().getPosizioneattuale()[0][0]);
	}

	@Test
	public void reCircondatoPerde() {
		posiziona(game, GIOCATORE_BIANCO, RE_NERO_DA_CHIUDERE);
		// The king on (7,0) now has pieces on (6,0) and (7,1) and the board's edge on its other
		// two sides, so isCircondato holds.
		gioca(7, 4, 7, 1);
		assertEquals(PARTITA_BIANCO_VINCE, game.getStato());

		posiziona(game, GIOCATORE_NERO,
				"00000004",
				"00000000",
				"30000000",
				"00000000",
				"00000000",
				"00000000",
				"00000000",
				"23000000");
		gioca(0, 2, 0, 6);
		assertEquals(PARTITA_NERO_VINCE, game.getStato());
	}

	@Test
	public void undoDiUnaEDiDueMosse() {
		int[][] apertura = game.getScacchiera().getPosizioneattuale();
		gioca(0, 7, 0, 3);
		int[][] dopoUna = game.getScacchiera().getPosizioneattuale();
		gioca(1, 0, 1, 3);
		gioca(2, 7, 2, 3);

		assertTrue(game.UndoMove(1));
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
		assertTrue(game.UndoMove(1));
		assertArrayEquals(dopoUna, game.getScacchiera().getPosizioneattuale());
		assertEquals(GIOCATORE_NERO, game.getTurno());
		// One move in, the record holds two positions; Undo needs size-1 >= 2, so it refuses and
		// nothing changes.
		assertFalse(game.UndoMove(2));
		assertArrayEquals(dopoUna, game.getScacchiera().getPosizioneattuale());
		assertEquals(GIOCATORE_NERO, game.getTurno());

		gioca(1, 0, 1, 3);
		assertTrue(game.UndoMove(2));
		assertArrayEquals(apertura, game.getScacchiera().getPosizioneattuale());
		assertEquals(GIOCATORE_BIANCO, game.getTurno());
	}

	@Test
	public void segniDellUltimaMossaDopoUndo() {
		giocaTreMosse();
		gioca(7, 0, 7, 4);
		game.UndoMove(1);
		Scacchiera s = game.getScacchiera();
		// Four positions remain, and (4-1)%2 = 1, so black moves and the marks show white's last
		// move.
		assertEquals(GIOCATORE_NERO, s.getCalcolaTurnoCorrente());
		assertArrayEquals(new int[] {2, 7, 2, 3}, s.getCalcolaSegniUltimaMossa(s.getCalcolaTurnoCorrente()));
		// The sides run right, up, left, down, so the pawn taken at (1,3) on the left fills slots
		// 4 and 5.
		assertArrayEquals(new int[] {-1, -1, -1, -1, 1, 3, -1, -1}, s.getCalcolaSegniCattureMossa(s.getCalcolaTurnoCorrente()));
		game.UndoMove(2);
		assertArrayEquals(new int[] {0, 7, 0, 3}, s.getCalcolaSegniUltimaMossa(s.getCalcolaTurnoCorrente()));
		game.UndoMove(1);
		assertArrayEquals(new int[] {-1, -1, -1, -1}, s.getCalcolaSegniUltimaMossa(s.getCalcolaTurnoCorrente()));
	}

	@Test
	public void loStoricoPassaPerIlBundleAncheLargo12() {
		game.getRegole().setDimX(12);
		game.resetta(DIFFIC_FACILE);
		giocaTreMosse();
		// Each position is flattened column by column as entry*96 + x*8 + y on a 12x8 board,
		// giving 384 ints for the four positions here.
		int[] salvato = game.getScacchiera().getScacchieraArray();

		GiocoLatrunculi ripreso = new GiocoLatrunculi();
		ripreso.getRegole().setDimX(12);
		// The width must match before reading back, because the array is cut into positions of
		// dimX*dimY cells.
		ripreso.getScacchiera().setScacchieraArray(salvato);
		assertArrayEquals(game.getScacchiera().getPosizioneattuale(), ripreso.getScacchiera().getPosizioneattuale());
		assertTrue(ripreso.UndoMove(3));
		assertArrayEquals(new Scacchiera(game.getRegole()).getPosizioneattuale(), ripreso.getScacchiera().getPosizioneattuale());
		assertFalse(ripreso.UndoMove(1));
	}
}
