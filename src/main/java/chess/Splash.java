/*
 * Draws the splash image and carries the menu commands, routing each to its screen. Single player
 * goes to Level, Settings and Help to their forms, Save to Mode, Load to a new Load list, and Quit
 * to Exit. Two players starts a fresh game through MChess.startCanvas. The image is loaded lazily
 * in showNotify, before paint needs it.
 */
package chess;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//First Screen
//MENU

public class Splash extends Canvas implements CommandListener {

	Image splash = null;
	DisplayChess dc;
	MChess midlet;
	Mode mod;Load lod;Level lev;Help hel;Settings set; Exit exi;Store sto;
	Command commandEasy, commandMedium, commandDifficult, commandSingle,commandTwo,commandLoad, commandSave, commandSet,
			commandHelp, commandExit, commandBack, commandQuit;
	
	/**
	 * With dc null this is the start menu with Exit. Otherwise it is the in-game menu with Back to
	 * dc. Sub-screens are built once here, except the Load list, which is built on each Load.
	 */
	public Splash(MChess midlet,DisplayChess dc) {
		this.midlet = midlet;
		this.dc=dc;
		// sto has no slot name; it is used only for isLoad, to test whether any saved slot exists.
		sto = new Store();
		lev=new Level(midlet);//Submenu for 1 player
		set=new Settings(midlet);
		hel=new Help(midlet);
		// Mode receives this Splash so that its save alert returns here.
		mod=new Mode(midlet,this,dc);
		commandEasy = new Command("Easy", Command.SCREEN, 1);
		commandMedium = new Command("Medium", Command.SCREEN, 1);
		commandDifficult = new Command("Difficult", Command.SCREEN, 1);

		commandSingle = new Command("SinglePlayer", Command.SCREEN, 1);
		this.addCommand(commandSingle);
		commandTwo = new Command("TwoPlayers", Command.SCREEN, 1);
		this.addCommand(commandTwo);
		commandSave = new Command("Save", Command.SCREEN, 1);
		this.addCommand(commandSave);
		commandLoad = new Command("Load", Command.SCREEN, 1);
		this.addCommand(commandLoad);
		commandSet = new Command("Settings", Command.SCREEN, 1);
		this.addCommand(commandSet);
		commandHelp = new Command("Help", Command.SCREEN, 1);
		this.addCommand(commandHelp);
		commandQuit = new Command("Quit", Command.SCREEN, 1);
		this.addCommand(commandQuit);
		commandBack = new Command("Back", Command.BACK, 1);
		commandExit = new Command("Exit", Command.BACK, 1);
		
		if (dc!=null) //We are standing in "Game Menu"
		this.addCommand(commandBack);
		else 
		this.addCommand(commandExit);
		this.setCommandListener(this);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the image once, the first time the canvas is shown. A failure is printed and leaves
	 * splash null.
	 */
	protected void showNotify() {
		if (splash == null) {
			try {
				splash = Image.createImage("/res/Splash.PNG");
			} catch (Exception ioe) {
				System.out.println("Error :" + ioe);
			}
		}
	}

	private void jbInit() throws Exception {
	}

	protected void paint(Graphics g) {
		g.drawImage(splash, 0, 0, Graphics.LEFT | Graphics.TOP);
	}
	/**
	 * Replaces the main commands with the three difficulty commands on this canvas.
	 */
	void singleMenu() {
		this.removeCommand(commandHelp); this.removeCommand(commandSave);this.removeCommand(commandQuit);
		this.removeCommand(commandTwo); this.removeCommand(commandSingle); this.removeCommand(commandLoad);
		this.removeCommand(commandSet);
		this.addCommand(commandEasy); this.addCommand(commandMedium); this.addCommand(commandDifficult);
	}
	public void commandAction(Command c, Displayable d) {
		if (c == commandSingle) {
			Display.getDisplay(midlet).setCurrent(lev);
		}
		if (c == commandSet) {
			Display.getDisplay(midlet).setCurrent(set);
			// setSound runs after the form is made current, so its buttons match MChess.sound.
			set.setSound();
		}
		if (c == commandLoad) {
			
			// Checks the stored slots on every press, and lists the ones that exist now.
			lod=new Load(midlet,this);
			// When no slot exists, an alert is shown instead, and dismissing it returns to this
			// menu.
			if (sto.isLoad())
				Display.getDisplay(midlet).setCurrent(lod);
			else
			{
				Alert alert= new Alert("Load","No game to load.",null,AlertType.CONFIRMATION);
				Display.getDisplay(midlet).setCurrent(alert, this);
			}
		}		
		if (c == commandSave) {
			Display.getDisplay(midlet).setCurrent(mod);
		}				
		if (c == commandHelp) {
		
			Display.getDisplay(midlet).setCurrent(hel);
		}
		if (c == commandQuit) {
			// A new Exit screen is built on each Quit and given the current game, which is null on
			// the start menu.
			exi=new Exit(midlet,dc);
			Display.getDisplay(midlet).setCurrent(exi);
		}
		if (c == commandTwo) {
			// A null board with level 0 starts a fresh two-player game and skips the loading
			// alert.
			midlet.startCanvas(false,null,0);
		}
		if (c == commandExit) {
		MChess.quitApp();
		}
		
		if (c == commandBack) {
		
		// dc is null on the start menu, where Back is never added, so this acts only in the
		// in-game menu.
		if (dc!=null)
			Display.getDisplay(midlet).setCurrent(dc);
		}

	}
}
