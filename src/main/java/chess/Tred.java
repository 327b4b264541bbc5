/*
 * Thread that shows an info alert saying "Loading..." with an icon when it loads, timed out after
 * 10 ms, then switches to the game canvas. MChess.startCanvas starts it and joins it before
 * setting the canvas.
 */
package chess;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class Tred extends Thread{
 Alert alert;
 DisplayChess dc;
 MChess midlet;
 Image icon;
	public Tred(MChess midlet,DisplayChess dc)
	{
		this.dc=dc;
		this.midlet=midlet;
		try {
			icon = Image.createImage("/res/Icon.png");
		} catch (Exception e) {
		}
		
		alert=new Alert("Load","Loading...",icon,AlertType.INFO);
		alert.setTimeout(10);
	}
	public void run() {
  Display.getDisplay(midlet).setCurrent(alert, dc);

	}
}
