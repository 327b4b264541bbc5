/*
 * Shows an On/Off sound choice and writes it into MChess.sound on Apply. setSound has to run when
 * the form is shown so that the buttons reflect the current value.
 */
package chess;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Settings extends Form implements CommandListener{
	ChoiceGroup sound;
	
	private Command commandOk, commandBack;
	private boolean [] flags;
	private MChess midlet;

	public Settings(MChess midlet){
		super("How to play");
		this.midlet = midlet;
		sound = new ChoiceGroup("    Sound",ChoiceGroup.EXCLUSIVE);
		flags=new boolean[2];
		flags[0]=false;
		flags[1]=false;
		sound.append("On",null);
		sound.append("Off",null);
		this.append(sound);
		
		commandBack = new Command("Back", Command.BACK, 1);
		commandOk = new Command("Apply", Command.SCREEN, 1);
		this.addCommand(commandBack);
		this.addCommand(commandOk);
		this.setCommandListener(this);
	}
	
	/**
	 * flags holds one entry per choice in append order, with index 0 for On and index 1 for Off.
	 * Exactly one of them is true, as an exclusive group requires.
	 */
	public void setSound()
	{
		flags[0]=midlet.sound;
		flags[1]=!midlet.sound;
		sound.setSelectedFlags(flags);
	}
	
	public void commandAction(Command c, Displayable d) {
		
		midlet.startOpt();
		
		if(c==commandBack)
			midlet.startOpt();
		if (c==commandOk)
		{
			
			// Because the group is exclusive, at most one of these two checks matches.
			if((sound.isSelected(0)))
				midlet.sound = true;
			if((sound.isSelected(1)))
				midlet.sound = false;
			midlet.startOpt();
				
		}
		
		
	}

	
	
}
