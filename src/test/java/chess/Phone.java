package chess;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts MChess headless in MicroEmulator and acts on the screen it shows as a user would. Every
 * action runs on the emulator's event thread, and returns once the screen changes it asked for
 * have been made.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, MENU = -6, UNDO = -7, ZERO = 48;

	/** Quits a MIDlet left running, then starts a new one, with empty record stores. */
	static MChess start() throws Exception {
		if (MChess.instance != null)
			run(MChess::quitApp);
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "chess.MChess" });
		long end = System.currentTimeMillis() + 20000;
		while ((MChess.instance == null || MChess.instance.startmenu == null) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return MChess.instance;
	}

	static Display display() {
		return Display.getDisplay(MChess.instance);
	}

	/** Runs r on the event thread, then waits until what it queued has run too. */
	static void run(Runnable r) throws Exception {
		Display display = display();
		final Throwable[] error = new Throwable[1];
		display.callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				error[0] = t;
			}
		});
		flush(display);
		if (error[0] != null)
			throw new AssertionError(error[0]);
	}

	static void flush(Display display) throws Exception {
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			display.callSerially(done::countDown);
			// After a quit the event thread stops.
			for (int t = 0; !done.await(50, TimeUnit.MILLISECONDS) && MChess.instance != null; t++)
				if (t == 1200)
					throw new AssertionError("event thread busy");
		}
	}

	static Displayable current() throws Exception {
		flush(display());
		return display().getCurrent();
	}

	static Object hidden(Displayable d, String name) throws Exception {
		Method m = Displayable.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(d);
	}

	/** The command with this label on the current screen, or null. */
	static Command command(String label) throws Exception {
		for (Object c : (Vector<?>) hidden(current(), "getCommands"))
			if (((Command) c).getLabel().equals(label))
				return (Command) c;
		return null;
	}

	/** Presses the current screen's command with this label. */
	static void press(String label) throws Exception {
		Displayable d = current();
		Command c = command(label);
		if (c == null)
			throw new AssertionError("no " + label + " on " + d);
		CommandListener l = (CommandListener) hidden(d, "getCommandListener");
		run(() -> l.commandAction(c, d));
	}

	/** Highlights the entry of the current list, then presses Select. */
	static void choose(String entry) throws Exception {
		Choice list = (Choice) current();
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).trim().equals(entry))
				list.setSelectedIndex(i, true);
		press("Select");
	}

	/** Moves the cursor to square (x, y) of the screen with the arrow keys, then presses select. */
	static void tap(int x, int y) throws Exception {
		Cursor pad = MChess.instance.displayable.pad;
		while (pad.xpos != x)
			keys(pad.xpos < x ? RIGHT : LEFT);
		while (pad.ypos != y)
			keys(pad.ypos < y ? DOWN : UP);
		keys(SELECT);
	}

	/** Grabs the piece on (x1, y1) and drops it on (x2, y2). */
	static void move(int x1, int y1, int x2, int y2) throws Exception {
		tap(x1, y1);
		tap(x2, y2);
	}

	/** The side-to-move or status line that the game canvas shows once painted. */
	static String shown() throws Exception {
		DisplayChess dc = MChess.instance.displayable;
		run(dc::serviceRepaints);
		return dc.message;
	}

	/**
	 * Sets the 64 squares from eight rows, white's back row (y 0, the top of the screen) first:
	 * KQRBNP white, kqrbnp black, '.' empty. Kings and rooks on their start squares are unmoved.
	 */
	static chessboard place(chessboard b, String... rows) {
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++) {
				char c = rows[y].charAt(x);
				int piece = "..P...R.N.B.Q.K".indexOf(Character.toUpperCase(c));
				int side = Character.isLowerCase(c) ? 1 : 0;
				boolean home = y == 7 * side && (piece == 14 ? x == 4 : piece == 6 && (x == 0 || x == 7));
				b.A[x + 2 + 12 * (y + 2)] = c == '.' ? chessboard.VOID : piece + side + (home ? 100 : 0);
			}
		b.status = chessboard.OPEN;
		return b;
	}

	/** Presses keys on the game canvas. */
	static void keys(int... codes) throws Exception {
		DisplayChess dc = MChess.instance.displayable;
		for (int code : codes)
			run(() -> dc.keyPressed(code));
	}
}
