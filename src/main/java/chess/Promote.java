/*
 * Asks which piece a promoting pawn becomes and passes the choice to the Cursor through promot.
 * The four entries map by index to chessboard.QUEEN, ROOK, BISHOP and KNIGHT.
 */
package chess;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class Promote extends List implements CommandListener {
	private MChess midlet;
	int promo;
	private Cursor curs;
	Image WPawn = null, WRook = null, WBishop = null, WKnight = null, WQueen = null;
	private Command commandOK;
	public Promote(MChess midlet,Cursor curs) {
		super("Promote pawn to ...", List.IMPLICIT);
		this.midlet = midlet;
		this.curs = curs;
		this.append("  Queen",null);
		this.append("  Rook", null);
		this.append("  Bishop", null);
		this.append("  Knight", null);
		commandOK = new Command("Select", Command.SCREEN, 1);
		this.addCommand(commandOK);
		this.setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d) {
		if (c == commandOK) {
			// The case numbers must follow the append order in the constructor. With no selection
			// (index -1), the default leaves promo at its previous value, which is 0 on first use.
			switch (this.getSelectedIndex()) {
					case 0 :  promo = chessboard.QUEEN; break;
					case 1 : promo = chessboard.ROOK;
					break;
					case 2 : promo = chessboard.BISHOP; break;
					case 3 : promo = chessboard.KNIGHT;
							break;
					default: break;
			}
			curs.promot(promo);
		
			
		}
		
	}
}
