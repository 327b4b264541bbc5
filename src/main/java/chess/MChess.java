/*
 * Runs the MIDlet. startApp shows the start menu, a Splash with no game. startCanvas builds a
 * DisplayChess for a new or loaded game and makes it current. startOpt shows the menu that fits
 * whether a game exists, and the static instance lets quitApp end the app from any screen.
 */
package chess;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MChess extends MIDlet {

	
    static MChess instance;
	int promo;
	Display display;
	Splash startmenu ;
	Splash sp ;
	DisplayChess displayable;
	public boolean sound = false;

    public MChess() {
        instance = this;
    }
    public void startApp() {
        display = Display.getDisplay(this);
        startmenu=new Splash(this,null);
        display.setCurrent(startmenu);
    }

	public void pauseApp() {}

	public void destroyApp(boolean unconditional) {}
	
	public MChess getMChess() {  
        return this;  
    }  
	
	
    public static void quitApp()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
    
    /**
     * For a loaded board, a Tred thread shows the loading alert and join waits for it before the
     * canvas is set. A new game, with load null, goes straight to the canvas.
     */
    public void startCanvas(boolean b, chessboard load, int level) {

    	displayable = new DisplayChess(this, load, level);
    	displayable.single = b;
        if (load!=null)
    	{Tred t=new Tred(this, displayable);
         t.start();
         try{
        	 t.join();
         }catch(Exception e){};
    	}
    	Display.getDisplay(this).setCurrent(displayable);
    }

    public void startOpt()
    {
    	// Once a game exists, a fresh Splash bound to it is built on each call, so the menu offers
    	// Back to that game instead of Exit.
    	if (displayable!=null)
    	{sp= new Splash(this,displayable);
    	Display.getDisplay(this).setCurrent(sp);
    	}
    	else
    		Display.getDisplay(this).setCurrent(startmenu);
    }
}
