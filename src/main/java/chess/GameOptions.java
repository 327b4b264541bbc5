/*
 * Main menu of game actions. Every sub-screen is built once here and reused on each selection, so
 * state they hold, such as Level's chosen level, carries over. Select acts on the chosen item's
 * text. Single player goes through Level, which starts the game, while Two players starts a game
 * at once at level 0. Back returns to the game canvas only when one was given.
 */
package chess;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class GameOptions extends List implements CommandListener {
   private MChess midlet;
   DisplayChess dc;
   private Command commandOK;
   private Command commandBack;
   private Command commandExit;
   Mode mod;
   Load lod;
   Level lev;
   Help hel;
   Settings set;
   Exit exi;
   
   
  
   public GameOptions(MChess midlet,DisplayChess dc) {
      super("Choose game mode", List.IMPLICIT);
      this.dc=dc;
      this.midlet = midlet;
      // Mode and Exit get the same game canvas passed to this menu, which may be null.
      mod=new Mode(midlet,null,dc);
      lod=new Load(midlet,null);
      lev=new Level(midlet);
      hel=new Help(midlet);
      set=new Settings(midlet);
      exi=new Exit(this.midlet,dc);
      

      this.append("Single player", null);
      this.append("Two players", null);
      this.append("Save", null);
      this.append("Load", null);
      this.append("Settings", null);
      this.append("Help", null);
      this.append("Quit Game", null);

      commandOK = new Command("Select", Command.SCREEN, 1);
      this.addCommand(commandOK);
      commandBack = new Command("Back", Command.SCREEN, 1);
      this.addCommand(commandBack);

      this.setCommandListener(this);

   }

   public void commandAction(Command c,Displayable d){
      if(c == commandOK){
         if(this.getString(this.getSelectedIndex())=="Single player"){
        	
			  Display.getDisplay(midlet).setCurrent(lev);            
      }
         if(this.getString(this.getSelectedIndex()) == "Two players"){
            midlet.startCanvas(false,null,0);
         }
         if(this.getString(this.getSelectedIndex())=="Save"){
          		 Display.getDisplay(midlet).setCurrent(mod);
         }
         if(this.getString(this.getSelectedIndex())=="Load"){
     		Display.getDisplay(midlet).setCurrent(lod); 
         }
         if(this.getString(this.getSelectedIndex())=="Settings"){
      		Display.getDisplay(midlet).setCurrent(set);
      		// The sound setting is refreshed after the screen is made current.
      		set.setSound();
         }
         if(this.getString(this.getSelectedIndex())=="Help"){
      		Display.getDisplay(midlet).setCurrent(hel);
         }
         if(this.getString(this.getSelectedIndex())=="Quit Game"){
        	 Display.getDisplay(midlet).setCurrent(exi);
         }
      }
      // With no game canvas, Back does nothing and this menu stays shown.
      if(c == commandBack && dc!=null){
          Display.getDisplay(midlet).setCurrent(dc);
       }
   }   
   
   
}
