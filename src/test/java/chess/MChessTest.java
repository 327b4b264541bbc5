/*
 * Drives the MIDlet end to end through Phone, which presses commands and keys on whatever screen
 * is current. Each test then checks the screens, the messages and the board array tabla.A. Squares
 * are read at index x + 2 + 12 * (y + 2), so (3, 3) is 5 + 12 * 5, and a black piece is its white
 * code plus 1. Each test gets a fresh MIDlet from start(), because Phone.start quits any running
 * one and begins with empty record stores, so each test starts with no saved games.
 */
package chess;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

/** One test a job, driven through the screens that the MIDlet shows. */
public class MChessTest {

	MChess midlet;

	@Before
	public void start() throws Exception {
		midlet = Phone.start();
	}

	/**
	 * Casts the current screen to Alert, so the call fails with ClassCastException when the screen
	 * shown is not an alert.
	 */
	String alert() throws Exception {
		return ((Alert) Phone.current()).getString();
	}

	@Test
	public void startShowsTheStartMenu() throws Exception {
		assertTrue(Phone.current() instanceof Splash);
		// A fresh start menu carries Exit but no Back; opened from a game, it carries Back and no
		// Exit instead, as a later test checks.
		assertNotNull(Phone.command("Exit"));
		assertNull(Phone.command("Back"));
	}

	@Test
	public void twoPlayersMoveInTurn() throws Exception {
		Phone.press("TwoPlayers");
		assertEquals("White to move.", Phone.shown());
		Phone.tap(3, 1);
		assertEquals("You got a pawn", midlet.displayable.message2);
		// The second tap drops the grabbed pawn two rows down on (3, 3), which is index 5 + 12 *
		// 5.
		Phone.tap(3, 3);
		assertEquals(chessboard.PAWN, midlet.displayable.tabla.A[5 + 12 * 5]);
		assertEquals("Black to move.", Phone.shown());
		Phone.move(4, 6, 4, 4);
		assertEquals(chessboard.PAWN + 1, midlet.displayable.tabla.A[6 + 12 * 6]);
		assertEquals("White to move.", Phone.shown());
	}

	@Test
	public void engineAnswersWithALegalMove() throws Exception {
		Phone.press("SinglePlayer");
		Phone.choose("Difficult");
		assertEquals(3, mover.minlevel);
		assertEquals(1, mover.maxlevel);
		chessboard b = new chessboard(midlet.displayable.tabla);
		// 41 and 65 are (3, 1) and (3, 3), the same double step white plays next, so b matches the
		// game until the engine answers; the loop then looks for a legal black reply that gives
		// exactly the game's board.
		b.domove(chessboard.newmove(41, 65));
		Phone.move(3, 1, 3, 3);
		int[] replies = b.listofmoves();
		boolean legal = false;
		for (int i = 1; i <= replies[0]; i++) {
			b.domove(replies[i]);
			legal |= Arrays.equals(b.A, midlet.displayable.tabla.A);
			b.undomove();
		}
		assertTrue(legal);
		assertEquals("White to move.", Phone.shown());
	}

	@Test
	public void mistakesAreReportedAndChangeNothing() throws Exception {
		Phone.press("TwoPlayers");
		int[] before = midlet.displayable.tabla.A.clone();
		Phone.tap(3, 3);
		assertEquals("Can't move that", midlet.displayable.message2);
		Phone.tap(3, 6);
		assertEquals("Can't move that", midlet.displayable.message2);
		// (3, 1) to (4, 2) is a diagonal step onto an empty square, which a pawn may not make.
		Phone.move(3, 1, 4, 2);
		assertEquals("Can't go there.", midlet.displayable.message2);
		assertArrayEquals(before, midlet.displayable.tabla.A);
		assertEquals("White to move.", Phone.shown());
	}

	@Test
	public void pawnOnTheLastRowIsPromotedToTheChosenPiece() throws Exception {
		Phone.press("TwoPlayers");
		// Row 6 holds a white pawn at x 1 with an empty square ahead of it on black's back row, so
		// one step promotes it.
		Phone.place(midlet.displayable.tabla, "RNBQKBNR", "PPPPPPPP", "........", "........", "........",
				"........", "pPpppppp", "r.bqkbnr");
		Phone.move(1, 6, 1, 7);
		assertEquals("Promote pawn to ...", Phone.current().getTitle());
		Phone.choose("Knight");
		assertSame(midlet.displayable, Phone.current());
		// 3 + 12 * 9 is square (1, 7), where the pawn landed; plain KNIGHT means a white knight.
		assertEquals(chessboard.KNIGHT, midlet.displayable.tabla.A[3 + 12 * 9]);
		assertEquals("Black to move.", Phone.shown());
	}

	@Test
	public void rightSoftKeyUndoesTheLastMove() throws Exception {
		Phone.press("TwoPlayers");
		int[] before = midlet.displayable.tabla.A.clone();
		Phone.move(3, 1, 3, 3);
		Phone.keys(Phone.UNDO);
		assertArrayEquals(before, midlet.displayable.tabla.A);
		assertEquals("White to move.", Phone.shown());

		// a drop refused before the undo is checked again in the position after it
		Phone.move(4, 1, 4, 3);
		Phone.move(4, 6, 4, 4);
		Phone.move(5, 0, 5, 2);
		Phone.keys(Phone.UNDO, Phone.UNDO);
		// Back in the start position, the pawn restored on (4, 1) blocks the bishop's diagonal
		// from (5, 0) to (2, 3), so the drop is refused and the board stays as it started.
		Phone.move(5, 0, 2, 3);
		assertEquals("Can't go there.", midlet.displayable.message2);
		assertArrayEquals(before, midlet.displayable.tabla.A);
	}

	@Test
	public void zeroPausesTheGame() throws Exception {
		Phone.press("TwoPlayers");
		Phone.keys(Phone.ZERO);
		assertEquals("The game is paused!", alert());
		Phone.press("OK");
		assertSame(midlet.displayable, Phone.current());
	}

	@Test
	public void leftSoftKeyOpensTheMenuAndBackReturnsToTheGame() throws Exception {
		Phone.press("TwoPlayers");
		Phone.move(3, 1, 3, 3);
		DisplayChess game = midlet.displayable;
		Phone.keys(Phone.MENU);
		assertTrue(Phone.current() instanceof Splash);
		assertNull(Phone.command("Exit"));
		Phone.press("Back");
		assertSame(game, Phone.current());
		assertEquals("Black to move.", Phone.shown());
	}

	@Test
	public void saveWritesTheGameToTheChosenSlot() throws Exception {
		Phone.press("Save");
		// With no game saved yet the slot list is empty, and pressing Select on it must not raise,
		// or run fails the test.
		assertEquals(0, ((List) Phone.current()).size());
		Phone.press("Select");
		Phone.press("Back");
		Phone.press("TwoPlayers");
		Phone.move(3, 1, 3, 3);
		Phone.keys(Phone.MENU);
		Phone.press("Save");
		Phone.choose("Game 3");
		assertEquals("Game saved!", alert());
		Store slot = new Store("Game 3");
		chessboard saved = slot.load();
		assertArrayEquals(midlet.displayable.tabla.A, saved.A);
		// One move has been made, and a two-player game is stored as level 0.
		assertEquals(1, saved.moves);
		assertEquals(chessboard.OPEN, saved.status);
		assertEquals(0, slot.level);
	}

	/** Save, then Load from the same menu, opens the saved game. */
	@Test
	public void loadRestoresTheGameSavedFromTheSameMenu() throws Exception {
		Phone.press("Load");
		assertEquals("No game to load.", alert());
		Phone.press("OK");
		Phone.press("SinglePlayer");
		Phone.choose("Medium");
		Phone.move(3, 1, 3, 3);
		DisplayChess game = midlet.displayable;
		Phone.keys(Phone.MENU);
		Phone.press("Save");
		Phone.choose("Game 1");
		Phone.press("OK");
		Phone.press("Load");
		Phone.choose("Game 1");
		DisplayChess loaded = (DisplayChess) Phone.current();
		assertNotSame(game, loaded);
		assertArrayEquals(game.tabla.A, loaded.tabla.A);
		// Two moves are counted: white's pawn step and the engine's reply; Medium is stored as
		// level 2.
		assertEquals(2, loaded.tabla.moves);
		assertEquals(2, loaded.level);
		assertTrue(loaded.single);
	}

	@Test
	public void settingsTurnTheSoundOnAndOff() throws Exception {
		Phone.press("Settings");
		Settings form = (Settings) Phone.current();
		form.sound.setSelectedIndex(0, true);
		// Back does not apply the choice of index 0, so sound stays off; the Apply presses below
		// show that index 0 turns sound on and index 1 turns it off.
		Phone.press("Back");
		assertFalse(midlet.sound);
		Phone.press("Settings");
		assertTrue(form.sound.isSelected(1));
		form.sound.setSelectedIndex(0, true);
		Phone.press("Apply");
		assertTrue(midlet.sound);
		Phone.press("Settings");
		assertTrue(form.sound.isSelected(0));
		form.sound.setSelectedIndex(1, true);
		Phone.press("Apply");
		assertFalse(midlet.sound);
	}

	@Test
	public void helpShowsHowToPlayAndBackReturns() throws Exception {
		Phone.press("Help");
		assertEquals("How to play", Phone.current().getTitle());
		Phone.press("Back");
		assertSame(midlet.startmenu, Phone.current());
	}

	@Test
	public void quitAsksFirstAndExitEnds() throws Exception {
		Phone.press("Quit");
		Phone.choose("No, return!");
		assertSame(midlet.startmenu, Phone.current());
		Phone.press("TwoPlayers");
		Phone.keys(Phone.MENU);
		Phone.press("Quit");
		assertEquals("   Exit?", Phone.current().getTitle());
		Phone.choose("No, return!");
		assertSame(midlet.displayable, Phone.current());
		Phone.keys(Phone.MENU);
		Phone.press("Quit");
		Phone.choose("Yes, exit!");
		// Yes, exit! ends the MIDlet and leaves MChess.instance null; Exit on a fresh start menu
		// does the same.
		assertNull(MChess.instance);
		midlet = Phone.start();
		Phone.press("Exit");
		assertNull(MChess.instance);
	}

	@Test
	public void checkmateAndStalemateEndTheGame() throws Exception {
		Phone.press("TwoPlayers");
		Phone.move(5, 1, 5, 2);
		Phone.move(4, 6, 4, 4);
		Phone.move(6, 1, 6, 3);
		// After white's pawn steps on the f and g files, the queen goes from (3, 7) to (7, 3) and
		// checks the king on (4, 0) along the opened diagonal.
		Phone.move(3, 7, 7, 3);
		assertEquals(" Checkmate", Phone.shown());
		Phone.keys(Phone.SELECT);
		assertEquals("Black wins!\nGame over.", alert());

		midlet = Phone.start();
		Phone.press("TwoPlayers");
		Phone.place(midlet.displayable.tabla, "..Q.....", "........", "........", "........", "........",
				".K......", "........", "k.......");
		// With the white king on (1, 5), the queen on (2, 6) covers (0, 6), (1, 6) and (1, 7)
		// without checking the king on (0, 7), so black has no move.
		Phone.move(2, 0, 2, 6);
		assertEquals(" Game ends in draw.", Phone.shown());
		Phone.keys(Phone.SELECT);
		assertEquals("Draw!\nGame over.", alert());
	}
}
