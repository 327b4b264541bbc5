/*
 * Sets up a position in a fresh one-player Medium game and runs one computer move on the event
 * thread. It then reads the board the engine played on; the last test scores a mirrored position
 * directly.
 */
package chess;

import static org.junit.Assert.*;

import org.junit.Test;

/** The engine's answer in a one-player game at Medium, black to move. */
public class moverTest {

	chessboard answer(String... rows) throws Exception {
		Phone.start();
		Phone.press("SinglePlayer");
		Phone.choose("Medium");
		Cursor pad = MChess.instance.displayable.pad;
		// moves is set to 1 so that the engine plays black.
		Phone.place(pad.B, rows).moves = 1;
		Phone.run(() -> pad.computermove(pad.Sieuwert));
		return pad.B;
	}

	@Test
	public void takesAPieceLeftHanging() throws Exception {
		chessboard b = answer("K.......", "........", "........", "...Q....", ".....n..", "........", "........",
				".......k");
		assertEquals(chessboard.KNIGHT + 1, b.A[chessboardTest.sq(3, 3)]);
	}

	@Test
	public void findsAMateInOne() throws Exception {
		// The black rook goes from (0, 7) to (0, 0), where its own pawns shut in the white king on
		// (6, 0).
		chessboard b = answer("......K.", ".....PPP", "........", "........", "........", "........", ".....ppp",
				"r.....k.");
		assertEquals(chessboard.ROOK + 1, b.A[chessboardTest.sq(0, 0)]);
		assertEquals(chessboard.CHECKMATE, b.status);
	}

	@Test
	public void scoresBlackPawnsAsTheMirrorOfWhitePawns() {
		chessboard b = chessboardTest.board("....K...", "........", "........", "...P....", "...p....", "........",
				"........", "....k...");
		mover m = new mover(b, null);
		m.board = b;
		assertEquals(0, m.basicscore());
	}
}
