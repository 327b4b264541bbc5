package chess;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Holds the board cursor and the input state machine. Squares use a 12-wide padded index: position
 * = (xpos+2) + 12*(ypos+2), with only 0..7 on both axes on the board.
 */
public class  Cursor {
	  int xpos,ypos;
	  int position;
	  int event=0;
	  Promote promote;
	  Splash sp;
	  chessboard B;
	  final static int USERGRABPIECE=0;
	  final static int USERRELEASEPIECE=1;
	  final static int USERSELECTPROMOTION=2;
	  final static int PCMOVING=3;
	  final static int EDITING=4;
	  final static int NOTHINGTODO=5;
	  int selectedfield1,selectedfield2;
	  int state;
	  String message="Begin";
	  int[]list;
	  mover Sieuwert;
	  int pieceinhand;
	  private MChess mchess;
	  private DisplayChess dc;
      
	public Cursor(int position1,chessboard B1,MChess mc,DisplayChess dc){
	 	this.dc=dc;
	 	mchess=mc;
		B=B1;
	 	
	 Sieuwert=new mover(B,this);
	 position=position1;
	 // Worked example: position 41 gives xpos = 39%12 = 3 and ypos = (41-3-2)/12 - 2 = 1.
	 xpos=(position-2)%12;
	 ypos=(position-xpos-2)/12 -2;
	  }

	  /**
	   * Returns 1 only if posit maps to one of the 8x8 squares. Padding columns give txpos 8..11,
	   * and a negative posit gives a negative remainder, so both return -1.
	   */
	  int test(int posit){
		int txpos=(posit-2)%12;
		int typos=(posit-txpos-2)/12 -2;
		if((txpos>=0)&& (txpos<8) &&(typos >=0) && (typos<8)) return 1;
		return -1;
	  }
		  
	  /**
	   * Moves the cursor coordinates only for a square on the board. An off-board posit leaves
	   * xpos and ypos unchanged.
	   */
	  int transform(int posit){
		if(test(posit)==1){
		           xpos=(posit-2)%12;
		           ypos=(posit-xpos-2)/12 -2;
			 return 1;
		   }
		else {
			return -1;
			}
	  }

	  
	  void undo(){
		if ((dc).isShown()) {
			  B.visualundomove();
			  // A move list held for the old position must not judge the next drop.
			  list=null;
		}
	  }
    
	  void moveRight() {
		// Stepping right off column 7 lands in padding, so test rejects it and the cursor stays
		// put. The same holds for the other three moves.
		if (test(position+1)==1) {
			position++;
			transform(position);
		}
	}

	  void moveLeft(){
		if(test(position-1)==1) {
			position--;
		transform(position);
		}
	}  

	void moveUp (){
		if(test(position-12)==1){
			position=position-12;
		transform(position);
		}
	}

	void moveDown(){
		if(test(position+12)==1) {
			position=position+12;
		transform(position);
		}
	}
	  
	void setmessage(String s){
	  (dc).message2=s;
	}


	void moveFire(){
		action();
	}
	  void menuSelect(){
			if ((dc).isShown()){
				sp =new Splash(mchess,dc);
				Display.getDisplay(mchess).setCurrent(sp);
				}
		}

	void showDraw(){
		Alert end=new Alert("Title","Draw!\nGame over.",
				null,
				AlertType.CONFIRMATION);
		sp=new Splash(mchess,dc);
		 Display.getDisplay(mchess).setCurrent(end,sp);
		 
	}

	void showOptions() {

		String winner;
		// After a mate the side to move has lost, so a non-zero (Black) side to move means White
		// won.
		if(B.getside()!=chessboard.WHITE)winner="White wins!\n";
		else winner="Black wins!\n";
		Alert end=new Alert("Title",winner+"Game over.",
				null,
				AlertType.CONFIRMATION);
		sp=new Splash(mchess,dc);
		 Display.getDisplay(mchess).setCurrent(end,sp);
	}

	void pause() {
		if ((dc).isShown()){
	           Alert end=new Alert("Title","The game is paused!",
			           null,
			           AlertType.CONFIRMATION);
	        Display.getDisplay(mchess).setCurrent(end,dc);
			}
	}

	//--------------------------------------------------------------------------
	// Start, let the PC make a move. Reset state to PCMOVING
	//--------------------------------------------------------------------------  
	void computermove(mover M){
	  // Status 0 is checkmate and 2 is a draw, matching the texts in drawBoard.
	  if((B.status==chessboard.CHECKMATE) || (B.status==chessboard.DRAW)) {
		  setmessage("Game over.");
			if(B.status==chessboard.CHECKMATE)showOptions();
			else showDraw();
		  state=NOTHINGTODO;
		}
	  else {
	  	state=PCMOVING;
	  M.domove();
	  }
	}
	//--------------------------------------------------------------------------
	// Is called by the PC grab a move. Move is converted to a move (index int)
	// and placed on the board. State is reset to USERGRABPIECE.
	
	//--------------------------------------------------------------------------
	void catchamove(int m){
	  // A reply that arrives while the state is not PCMOVING is dropped.
	  if(state==PCMOVING){
	  	B.visualdomove(m);
		state=USERGRABPIECE;
	  }
	}

	
	//--------------------------------------------------------------------------
	// Seek for a move with entrance from "from", end at "to" in the list L. 
	// if found, return the index in the list L. If not found return -1.
	// Used to seek for the requested move in U=B.listofmoves();
	//--------------------------------------------------------------------------
	
	int seek(int []L, int from, int to){
		// L[0] holds the move count and the moves sit at 1..L[0]. With L[0] = 0 the loop never
		// runs and -1 comes back.
		for(int i=L[0];i>0;i--){
			if((chessboard.movefrom(L[i])==from) && (chessboard.moveto(L[i])==to)){
				return i ;}
		  }
		return -1;
	 }

	//--------------------------------------------------------------------------
	// Seek for a move with entrance from "from", end at "to", new Piece "nw", 
	// in the list L. 
	// if found, return the index in the list L. If not found return -1.
	// Used to seek for the promotion move in U=B.listofmoves();
	//--------------------------------------------------------------------------
	
	int seek(int []L,int from,int to, int nw){
	
		// Promotions share one from/to pair, so the new piece code is what tells them apart.
		for(int i=L[0];i>0;i--){
			if((chessboard.movefrom(L[i])==from) && (chessboard.moveto(L[i])==to)&&(chessboard.movenewpiece(L[i])==nw))
				return i ;
		  }
		return -1;
	 }
      
	//--------------------------------------------------------------------------
	// Just for showing the correct name of a piece.
	//called by action
	//--------------------------------------------------------------------------

	String namepis(int position){
	
		String retu="n empty square";
		int index=B.getpiece(position);
		// Clearing the lowest bit makes both codes of a pair give one name, e.g. 3 -> 2 " pawn".
		// The default makes "You got a" read "You got an empty square".
		switch(index-index%2){
			case chessboard.PAWN:retu=" pawn";break;
			case chessboard.ROOK:retu= " rook";break;
			case chessboard.KNIGHT:retu=" knight";break;
			case chessboard.BISHOP:retu=" bishop";break;
			case chessboard.QUEEN:retu=" queen";break;
			case chessboard.KING:retu= " king";break;
		}
	return retu;
	}
	
	// Tells the master, a piece has been clicked. If the
	// event was a promotion event this will take place: the square has to be clicked,
	// otherwise nothing will happen.

	//--------------------------------------------------------------------------
	void piececlicked(int side,int piece){
		int index=0;
		// Only a pending promotion is handled here. A piece with no matching move changes nothing.
		if(state==USERSELECTPROMOTION){
			index=seek(list,selectedfield1,selectedfield2,piece);
			if (index !=-1){
				B.visualdomove(list[index]);
				// Dropping the list makes the next release build moves for the new position.
				list=null;
				// Flushes the redraw of the user's move before the engine is started.
				dc.serviceRepaints();
				if ((dc).single==true)computermove(Sieuwert);
			}
		}
	}
	
	//--------------------------------------------------------------------------
	// Is called by promote, see piececlicked
	//--------------------------------------------------------------------------
	
	void promot(int selected){
		
		piececlicked(B.getside(),selected);
		// Returns to the board whether or not a matching promotion move was found.
		state=USERGRABPIECE;
		Display.getDisplay(mchess).setCurrent(dc);

	}
	 
	//--------------------------------------------------------------------------
	// Handles all actions of the user, triggered by pressing FIRE on the keypad.
	//--------------------------------------------------------------------------
	 
	 
	void action(){
	switch(state){
	//..........................................................................
	// Grab a piece
	//..........................................................................
		 case USERGRABPIECE:
		 if ((B.status==chessboard.CHECKMATE)||(B.status==chessboard.DRAW)){
		setmessage("Game over.");
		if(B.status==chessboard.CHECKMATE)showOptions(); else showDraw();state=NOTHINGTODO;
		}else{
		// An empty square reports side -1, so it fails this check like an enemy piece.
		if(B.getside(position)!=B.getside()) setmessage("Can't move that");
		else {
			selectedfield1=position;state=USERRELEASEPIECE;
			setmessage("You got a"+namepis(position));
			}
		}
		 break;
		 
    //..........................................................................
    // Release the grabbed piece on the selected square
	//..........................................................................

     case USERRELEASEPIECE:
    	 //get a list of all legal moves
    	 if(list ==null){
  	    	// Built once per move attempt and kept after "Can't go there", until a move or an undo
  	    	// changes the position.
  	    	list=B.listofmoves();
  	     	}
		
   		int m; //index of the chosen move within U
		int mod; //index for the new piece
		
		//is this square the end field of a move?
		
		m=seek(list,selectedfield1,position);
   	 
		// A failed target drops the selection, so the piece must be grabbed again.
		if (m==-1){
		setmessage("Can't go there.");state=USERGRABPIECE;
		}
		else {
				mod = chessboard.movenewpiece(list[m]);
			//	test whether a promotion is needed.
				if((mod==chessboard.QUEEN)||(mod==chessboard.ROOK)||(mod ==chessboard.KNIGHT)||(mod==chessboard.BISHOP)){
					selectedfield2=position; // save end position for promotion
					state=USERSELECTPROMOTION;
					//--------------------------------------------------------------------------
					//Bring up a menubox to select the promotion piece.
					//--------------------------------------------------------------------------
					promote=new Promote(mchess,this);
					Display.getDisplay(mchess).setCurrent(promote);
				}
				else {
				
				B.visualdomove(list[m]);
				list=null;
				 dc.serviceRepaints();
				
				// In single-player mode the engine replies at once. With two players the other
				// side grabs next.
				if ((dc).single==true)computermove(Sieuwert);
				else {
					
				state=USERGRABPIECE;}
				};
			 }
		
		break;
     // After game over, FIRE only shows the result again.
     case NOTHINGTODO:
		setmessage("Press newgame for a rematch.");
		if(B.status==chessboard.CHECKMATE)showOptions(); else showDraw();
	break;
	}
	  }//end action
}
