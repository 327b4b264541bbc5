/*
 * Game canvas that draws the board and passes keys to a Cursor, which owns move selection and game
 * flow. Construction builds the board, either new or from a loaded one, sets the engine's search
 * limits and creates the Cursor. Piece images load the first time the canvas is shown. Painting
 * draws the board picture, the cursor outline, the pieces and two status lines; the Cursor writes
 * the second line through message2.
 */
package chess;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DisplayChess extends FullCanvas implements CommandListener {
    Cursor pad;
    /**
     * Side of one square in pixels; piece positions and the cursor outline both scale by it, e.g.
     * column 3 starts at x=66.
     */
    int pis=22;
    int x,y;
    chessboard tabla;
    chessboard load;
    int level=0;
    String message="White";
    String message2="Begin";
    MChess mchess;
    boolean single;
    Image WPawn = null;
    Image WRook = null;
    Image WBishop = null;
    Image WKnight = null;
    Image WKing = null;
    Image WQueen = null; 
    Image BPawn = null;
    Image BRook = null;
    Image BBishop = null;
    Image BKnight = null;
    Image BKing = null;
    Image BQueen = null;
    Image boardpic = null;

    public DisplayChess(MChess mchess,chessboard load,int level) {
        this.mchess=mchess;
        this.load=load;
        this.level=level;
    
        try  {
            jbInit();
          } catch(Exception e)  {
              e.printStackTrace();
        }

}
 

    /**
     * Without a loaded board a new one is made. Levels 1, 2 and 3 write the static search limits
     * of mover, so they apply to every mover; level 0 keeps whatever limits were set before.
     */
    private  void jbInit () throws Exception { 
	 if(load==null)tabla =new chessboard(this);
	 else tabla=new chessboard(load);
	 if (level!=0) {
		switch(level){
	  	case 1: mover.minlevel=1; mover.maxlevel = 2;break;
	  	case 2: mover.minlevel=2; mover.maxlevel = 2;break;
	  	case 3: mover.minlevel=3; mover.maxlevel = 1;break;
	  
	  }
	  }
	
	// Square 41 in the 12-wide padded layout gives (41-2)%12=3 and (41-3-2)/12-2=1, so the cursor
	// starts at column 3, row 1.
	pad =new Cursor(41,tabla,mchess,this);
    
    }
    
	protected void showNotify()
	{
		initImages();
	}

    
    
    // Exit action performed
    public void commandAction(Command command, Displayable displayable){

		if(command.getCommandType()== (Command.EXIT)){ 
           // Exit game here
            MChess.quitApp();
        }
    }
    
    
    /**
     * The cursor outline is drawn before the pieces, so pieces paint over it. drawBoard refreshes
     * message before it is drawn, so the status text matches this board.
     */
    public void paint(Graphics g) {
        g.drawImage(boardpic, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255,255,192);
        g.drawRect(pad.xpos*pis,pad.ypos*pis,pis,pis);
        drawBoard(tabla,g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(message2, 15, 190, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.drawString(message, 15, 177, Graphics.LEFT | Graphics.TOP);
    }
    
	public void update(Graphics g)
	{
		paint(g);
	}
    
    
    public void keyPressed(int code) {
        
        int game = getGameAction(code); 
        // Raw codes are checked before the game-action switch. A key whose game action is none of
        // the five listed returns from the default branch without calling repaint.
        if (code == -6)
        	pad.menuSelect();
        
        if (code == -7)
	    	pad.undo();

        if (code == KEY_NUM0)
    	    pad.pause();
 
	switch (game) {
          	case UP: pad.moveUp(); break;
	    	case DOWN: pad.moveDown(); break;
	    	case LEFT: pad.moveLeft(); break;
	    	case RIGHT: pad.moveRight(); break;
	    	case FIRE: pad.moveFire(); break;
		default: return;
		}//switch

	  repaint();
    }//keypressed
    
    
    
    
    // draws the status message and the pieces

    void drawBoard(chessboard bd,Graphics g){
    	// The side to move sets the text first; checkmate, check or draw then replace it.
    	if(bd.getside()==chessboard.WHITE) message="White to move.";
    	else message ="Black to move.";
    	if(bd.status==chessboard.CHECKMATE) message=" Checkmate";
    	else if (bd.status==chessboard.CHECK)message=" Check!";
    	else if (bd.status==chessboard.DRAW)message=" Game ends in draw.";
    	// The board square for column x, row y is x+2+12*(y+2), the same layout Cursor uses; e.g.
    	// x=0, y=0 gives 26.
    	for(int x=0;x<8;x++)
    		for(int y=0;y<8;y++){
    			if(bd.getside(x+2+12*(y+2))!=chessboard.VOID){
    				switch(bd.getpiece(x+2+12*(y+2))){
    					case chessboard.PAWN:
    						if(bd.getside(x+2+12*(y+2))==chessboard.WHITE) g.drawImage(WPawn, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						else g.drawImage(BPawn, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						break;
    					case chessboard.ROOK:
    						if(bd.getside(x+2+12*(y+2))==chessboard.WHITE)g.drawImage(WRook, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						else g.drawImage(BRook, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						break;
    					case chessboard.BISHOP:
    						if(bd.getside(x+2+12*(y+2))==chessboard.WHITE)g.drawImage(WBishop, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						else g.drawImage(BBishop, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						break;
    					case chessboard.KNIGHT:
    						if(bd.getside(x+2+12*(y+2))==chessboard.WHITE)g.drawImage(WKnight, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						else g.drawImage(BKnight, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						break;
    					case chessboard.QUEEN:
    						if(bd.getside(x+2+12*(y+2))==chessboard.WHITE)g.drawImage(WQueen, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						else g.drawImage(BQueen, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						break;
    					case chessboard.KING:
    						if(bd.getside(x+2+12*(y+2))==chessboard.WHITE)g.drawImage(WKing, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						else g.drawImage(BKing, x*pis, y*pis, Graphics.LEFT | Graphics.TOP);
    						break;
    					}
    				}
    			}
    	}
    
    void initImages()
	{
		// WPawn is loaded first, so a null WPawn means nothing has loaded yet. An exception leaves
		// every image after the failing one unset.
		if (WPawn == null) 
		{
			try
			{
				WPawn=Image.createImage("/res/WPawn.png"); WRook=Image.createImage("/res/WRook.png");WKnight=Image.createImage("/res/WKnight.png");WQueen=Image.createImage("/res/WQueen.png");WBishop=Image.createImage("/res/WBishop.png");BBishop=Image.createImage("/res/BBishop.png");WKing=Image.createImage("/res/WKing.png");BPawn=Image.createImage("/res/BPawn.png");BRook=Image.createImage("/res/BRook.png");BKnight=Image.createImage("/res/BKnight.png");BQueen=Image.createImage("/res/BQueen.png");BKing=Image.createImage("/res/BKing.png");boardpic=Image.createImage("/res/Table.png");
			}
			catch(Exception ioe)
			{
				System.out.println("Error"+ioe);
			}
		}
	}

    
}//display class
