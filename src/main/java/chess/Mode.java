/*
 * Saves the current game into one of four fixed slots. Select copies moves, status, the board
 * array and the level from the DisplayChess into a Store named after the chosen entry. It then
 * shows an alert reporting whether the write worked, and that alert returns to the Splash that
 * created this list. Back goes to MChess.startOpt.
 */
package chess;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class Mode extends List implements CommandListener {
	private MChess midlet;
	private Command commandOK, commandBack;
	private Splash splash;
	DisplayChess dc;

	public Mode(MChess midlet,Splash splash,DisplayChess dc) {
		super("Load/Save", List.IMPLICIT);
		this.midlet = midlet;
		this.splash=splash;
		this.dc=dc;
		// Without a game in progress no slots are added, so there is nothing to save and Select does
		// nothing.
		if (dc!=null)
		{
		this.append("Game 1", null);
		this.append("Game 2", null);
		this.append("Game 3", null);
		this.append("Game 4", null);
		}
		commandOK = new Command("Select", Command.SCREEN, 1);
		this.addCommand(commandOK);
		commandBack = new Command("Back", Command.BACK, 1);
		this.addCommand(commandBack);
		this.setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d) {
		// The dc check also covers the empty list built when no game is in progress.
		if (c == commandOK && dc!=null) {
			// Stays false unless Store.save reports success, so any failed write shows the error
			// alert.
			boolean saved=false;
			if ("Game 1".equals(this.getString(this.getSelectedIndex())))
			{
				Store game1 = new Store("Game 1");
				saved=game1.save(dc.tabla.moves,dc.tabla.status,dc.tabla.A,dc.level);
			}
			if ("Game 2".equals(this.getString(this.getSelectedIndex())))
			{
				Store game2 = new Store("Game 2");
				saved=game2.save(dc.tabla.moves,dc.tabla.status,dc.tabla.A,dc.level);
			}
			if ("Game 3".equals(this.getString(this.getSelectedIndex())))
			{
				Store game3 = new Store("Game 3");
				saved=game3.save(dc.tabla.moves,dc.tabla.status,dc.tabla.A,dc.level);
			}
			if ("Game 4".equals(this.getString(this.getSelectedIndex())))
			{
				Store game4 = new Store("Game 4");
				saved=game4.save(dc.tabla.moves,dc.tabla.status,dc.tabla.A,dc.level);
			}
			
				Alert alert= saved ? new Alert("Save","Game saved!",null,AlertType.CONFIRMATION)
						: new Alert("Save","Game not saved!",null,AlertType.ERROR);
				// The two-argument setCurrent shows the alert first and switches to splash once
				// the alert is dismissed or times out.
				Display.getDisplay(midlet).setCurrent(alert, splash);
		}
		//	back to the starter screen
		if (c == commandBack) {
			midlet.startOpt();
		}
	}
}
