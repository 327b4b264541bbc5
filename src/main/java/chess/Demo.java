/*
 * Timer task that shows a demo notice over whatever screen is current when it runs, and goes back
 * to that screen once the alert closes.
 */
package chess;

import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class Demo extends TimerTask{
	Alert alert;
	DisplayChess dc;
	Displayable dis;
	MChess midlet;
	Image icon;

	public Demo(MChess midlet,DisplayChess dc){
		 this.dc=dc;
		 this.midlet=midlet;
	}

	 public void run() {
		// Read before the alert is set, so it names the screen to return to.
		dis=Display.getDisplay(midlet.getMChess()).getCurrent();
		alert=new Alert("Demo","Demo version... not for re-sale",
				null,
				AlertType.CONFIRMATION);
		 Display.getDisplay(midlet.getMChess()).setCurrent(alert,dis);
		
	 }


  }
