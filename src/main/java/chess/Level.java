/*
 * Difficulty menu that maps Easy, Medium and Difficult to levels 1, 2 and 3 and starts a
 * single-player game at the chosen level; Back returns to the start menu.
 */
package chess;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class Level extends List implements CommandListener {
	   private MChess midlet;
	   private Command commandOK;
	   private Command commandBack;
	   private Command commandExit;
	   DisplayChess dc;
	   chessboard board;
	   /**
	    * Kept between selections while the instance is reused. Until an item matches it is 0,
	    * which leaves the engine's search limits unchanged.
	    */
	   int level=0;
	   
	   
	  
	   public Level(MChess midlet) {
	      super("Difficulty level", List.IMPLICIT);
	      this.midlet = midlet;


	      this.append("Easy", null);
	      this.append("Medium", null);
	      this.append("Difficult", null);
	      
	      commandOK = new Command("Select", Command.SCREEN, 1);
	      this.addCommand(commandOK);
	      commandBack = new Command("Back", Command.BACK, 1);
	      this.addCommand(commandBack);

	      this.setCommandListener(this);

	   }

	   public void commandAction(Command c,Displayable d){
	      if(c == commandOK){
	         if(this.getString(this.getSelectedIndex())=="Easy"){
	        	 level=1;
	         }
	         if(this.getString(this.getSelectedIndex()) == "Medium"){
	        	 level=2;
	         }
	         if(this.getString(this.getSelectedIndex())=="Difficult"){
	        	 level=3;
	         }
	         // Runs on every Select, also when no item text matched; in that case the previous
	         // level is passed.
	         midlet.startCanvas(true,null,level);
	      }
	    
	      if(c == commandBack){
	    	  midlet.startOpt();
	      }
	   }   
	   
	   
	}
