package chess;

import static org.junit.Assert.*;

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
}
