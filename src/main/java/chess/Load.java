/*
 * Lists only the slots "Game 1" to "Game 4" whose record stores already exist. On Select it loads
 * the chosen slot through Store and passes the board and stored level to MChess.startCanvas. Back
 * returns to the menu through MChess.startOpt.
 */
package chess;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Load extends List implements
		CommandListener {
	private MChess midlet;
	private Command commandOK, commandBack;
	RecordStore re;
	RecordStore record;
	chessboard board;
	int noLoad = 0;

	String name = "Game";
	/**
	 * A nonzero stored level marks the loaded game as single-player; a level of 0 leaves it
	 * two-player.
	 */
	boolean single = false;
	
	public Load(MChess midlet, Splash splash) {
		super("Load/Save", List.IMPLICIT);
		this.midlet = midlet;
		// only the saved games that exist are listed
		try {
			name = "Game 1";
			// Passing false means a missing store is not created but throws RecordStoreException.
			// The empty catch then leaves that slot out of the list, so every listed entry names
			// an existing store.
			record = RecordStore.openRecordStore(name, false);
			this.append(name, null);
			record.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		try {
			name = "Game 2";
			record = RecordStore.openRecordStore(name, false);
			this.append(name, null);
			record.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		try {
			name = "Game 3";
			record = RecordStore.openRecordStore(name, false);
			this.append(name, null);
			record.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		try {
			name = "Game 4";
			record = RecordStore.openRecordStore(name, false);
			this.append(name, null);
			record.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		
		commandOK = new Command("Select", Command.SCREEN, 1);
		this.addCommand(commandOK);
		commandBack = new Command("Back", Command.BACK, 1);
		this.addCommand(commandBack);
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == commandOK)
		{
			
			// The selected entry's text picks the slot, so only slots the constructor listed can
			// be chosen. For example, a slot saved with level 2 gives single=true and then
			// startCanvas(true, board, 2).
			if ("Game 1".equals(this.getString(this.getSelectedIndex())))
			{Store game1 = new Store("Game 1");
			board = game1.load();
			if (game1.level!=0)
				single=true;
			midlet.startCanvas(single,board,game1.level);
			}
			if ("Game 2".equals(this.getString(this.getSelectedIndex())))
			{Store game2 = new Store("Game 2");
			board = game2.load();
			if (game2.level!=0)
				single=true;
			midlet.startCanvas(single,board,game2.level);
			}
			if ("Game 3".equals(this.getString(this.getSelectedIndex())))
			{Store game3 = new Store("Game 3");
			board = game3.load();
			if (game3.level!=0)
				single=true;
			midlet.startCanvas(single,board,game3.level);
			}
			if ("Game 4".equals(this.getString(this.getSelectedIndex())))
			{Store game4 = new Store("Game 4");
			board = game4.load();
			if (game4.level!=0)
				single=true;
			midlet.startCanvas(single,board,game4.level);
			}
		}
		//	back to the starter screen
		if (c == commandBack) {
			midlet.startOpt();
			
		}
	}
}
