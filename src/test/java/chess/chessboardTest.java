package chess;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules that the move list rests on. Squares are (x, y) as on the screen, white at the top. */
public class chessboardTest {

	static int sq(int x, int y) {
		return x + 2 + 12 * (y + 2);
	}

	/** The index of the legal move from one square to another, or -1. */
	static int seek(chessboard b, int from, int to) {
		return new Cursor(41, b, null, null).seek(b.listofmoves(), from, to);
	}

	/** Makes the legal move from one square to another; returns it. */
	static int play(chessboard b, int from, int to) {
		int m = b.listofmoves()[seek(b, from, to)];
		b.domove(m);
		return m;
	}

	/** Makes the moves given as from, to pairs, legal or not. */
	static chessboard walk(chessboard b, int... squares) {
		for (int i = 0; i < squares.length; i += 2)
			b.domove(chessboard.newmove(squares[i], squares[i + 1]));
		return b;
	}

	static chessboard board(String... rows) {
		return Phone.place(new chessboard(), rows);
	}

	static final String[] CASTLE = { "R...K..R", "PPPPPPPP", "........", "........", "........", "........",
			"pppppppp", "....k..." };

	@Test
	public void castlingOnBothSidesAndWhatForbidsIt() {
		chessboard b = board(CASTLE);
		play(b, sq(4, 0), sq(6, 0));
		assertEquals(chessboard.KING, b.A[sq(6, 0)]);
		assertEquals(chessboard.ROOK, b.A[sq(5, 0)]);
		assertEquals(chessboard.VOID, b.A[sq(7, 0)]);
		b = board(CASTLE);
		play(b, sq(4, 0), sq(2, 0));
		assertEquals(chessboard.KING, b.A[sq(2, 0)]);
		assertEquals(chessboard.ROOK, b.A[sq(3, 0)]);
		assertEquals(chessboard.VOID, b.A[sq(0, 0)]);

		// the king, then the rook, moved and came back
		b = walk(board(CASTLE), sq(4, 0), sq(5, 0), sq(4, 6), sq(4, 5), sq(5, 0), sq(4, 0), sq(4, 5), sq(4, 4));
		assertEquals(-1, seek(b, sq(4, 0), sq(6, 0)));
		assertEquals(-1, seek(b, sq(4, 0), sq(2, 0)));
		b = walk(board(CASTLE), sq(7, 0), sq(6, 0), sq(4, 6), sq(4, 5), sq(6, 0), sq(7, 0), sq(4, 5), sq(4, 4));
		assertEquals(-1, seek(b, sq(4, 0), sq(6, 0)));
		assertNotEquals(-1, seek(b, sq(4, 0), sq(2, 0)));

		// a square between taken, a square the king crosses attacked
		b = board("RN..K..R", "PPPPP.PP", "........", "........", "........", "........", "ppppp.pp", "....kr..");
		assertEquals(-1, seek(b, sq(4, 0), sq(2, 0)));
		assertEquals(-1, seek(b, sq(4, 0), sq(6, 0)));
		b.A[sq(1, 0)] = chessboard.VOID;
		assertNotEquals(-1, seek(b, sq(4, 0), sq(2, 0)));
	}

	@Test
	public void enPassantOnlyRightAfterTheDoubleStep() {
		chessboard b = board("K.......", "........", "........", "........", "....P...", "........", "...p....",
				".......k");
		b.moves = 1;
		walk(b, sq(3, 6), sq(3, 4));
		assertEquals(chessboard.ENPASSANT, chessboard.movenewpiece(play(b, sq(4, 4), sq(3, 5))));
		assertEquals(chessboard.VOID, b.A[sq(3, 4)]);
		assertEquals(chessboard.PAWN, b.A[sq(3, 5)]);
		b.undomove();
		walk(b, sq(0, 0), sq(1, 0), sq(7, 7), sq(6, 7));
		assertEquals(-1, seek(b, sq(4, 4), sq(3, 5)));
	}

	@Test
	public void movesThatLeaveTheOwnKingInCheckAreNotListed() {
		chessboard b = board("....K...", "....B...", "........", "........", "........", "........", "........",
				"k..rr...");
		int[] l = b.listofmoves();
		for (int i = 1; i <= l[0]; i++) {
			assertNotEquals(sq(4, 1), chessboard.movefrom(l[i]));
			assertNotEquals(sq(3, 0), chessboard.moveto(l[i]));
		}
		assertNotEquals(-1, seek(b, sq(4, 0), sq(5, 0)));

		// more moves than a short list holds
		b = board("....K...", ".Q....Q.", "........", "...Q....", "........", "........", ".Q....Q.", ".......k");
		assertNotEquals(-1, seek(b, sq(3, 3), sq(3, 7)));
	}

	@Test
	public void undoRestoresEveryKindOfMoveExactly() {
		chessboard b = board("R...K..R", "........", "........", "........", "....P...", "........", ".P.p....",
				"r...k...");
		b.moves = 1;
		walk(b, sq(3, 6), sq(3, 4));
		int[] before = b.A.clone();
		int[] l = b.listofmoves();
		int kinds = 0;
		for (int i = 1; i <= l[0]; i++) {
			int np = chessboard.movenewpiece(l[i]);
			kinds |= np == chessboard.CASTLE || np == chessboard.LONGCASTLE ? 1 : np == chessboard.ENPASSANT ? 2
					: np != 0 ? 4 : b.A[chessboard.moveto(l[i])] != chessboard.VOID ? 8 : 0;
			b.domove(l[i]);
			b.undomove();
			assertArrayEquals(before, b.A);
			assertEquals(2, b.moves);
		}
		assertEquals(15, kinds);
	}
}
