package chess;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;

public class MChessTest {

	MChess midlet;

	@Before
	public void start() throws Exception {
		midlet = Phone.start();
	}

	@Test
	public void startShowsTheStartMenu() throws Exception {
		assertTrue(Phone.current() instanceof Splash);
		assertNotNull(Phone.command("Exit"));
		assertNull(Phone.command("Back"));
	}

	/** Save, then Load from the same menu, opens the saved game. */
	@Test
	public void loadRestoresTheGameSavedFromTheSameMenu() throws Exception {
		Phone.press("Load");
		assertEquals("No game to load.", ((Alert) Phone.current()).getString());
		Phone.press("OK");
		Phone.press("SinglePlayer");
		Phone.choose("Medium");
		Phone.keys(Phone.SELECT, Phone.DOWN, Phone.DOWN, Phone.SELECT);
		DisplayChess game = midlet.displayable;
		Phone.keys(Phone.MENU);
		Phone.press("Save");
		Phone.choose("Game 1");
		Phone.press("OK");
		Phone.press("Load");
		Phone.choose("Game 1");
		DisplayChess loaded = (DisplayChess) Phone.current();
		assertNotSame(game, loaded);
		assertTrue(Arrays.equals(game.tabla.A, loaded.tabla.A));
		assertEquals(2, loaded.tabla.moves);
		assertEquals(2, loaded.level);
		assertTrue(loaded.single);
	}
}
