/*
 * Confirmation list for leaving the game. Choosing yes with Select quits the application, and
 * choosing no goes back to the game canvas or to the start menu.
 */
package chess;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class Exit extends List implements CommandListener {
   private MChess midlet;
   private Command commandOK;
   private Command commandYes;
   private Command commandNo;
   private DisplayChess dc;



   public Exit(MChess midlet,DisplayChess dc) {
      super("   Exit?", List.IMPLICIT);
      this.midlet = midlet;
      this.dc = dc;

      this.append("Yes, exit!", null);
      this.append("No, return!", null);

      // Select is the only command added, so commandAction reacts to nothing else; each choice is
      // matched by the text of its item.
      commandOK = new Command("Select", Command.SCREEN, 1);
  
      this.addCommand(commandOK);
      this.setCommandListener(this);
   }

   public void commandAction(Command c,Displayable d){
      if(c == commandOK){
         if(this.getString(this.getSelectedIndex())=="Yes, exit!"){
            MChess.quitApp();
         }
         if(this.getString(this.getSelectedIndex())=="No, return!"){
        	 // Returns to the game canvas given at construction, or to the start menu without one.
        	 if (dc!=null)
        	 Display.getDisplay(midlet).setCurrent(dc);
        	 else
        	 midlet.startOpt();
         }
      }
      
   }
   
   
   }
