/*
 * Holds a chess position in a 12 by 12 array with a two-square OUT border, so the playing squares
 * are rows 2 to 9 and columns 2 to 9 and field = 12 * row + column, with white on rows 2 and 3.
 * Moves are packed into one int. domove and undomove apply and revert them through a ring buffer
 * of past moves and captured values. listofpseudomoves builds candidate moves, and listofmoves
 * keeps those that do not leave the mover in check. visualdomove and visualundomove add sound, a
 * status update and a repaint.
 */
package chess;

import com.nokia.mid.sound.Sound;

import java.io.InputStream;

class chessboard {
	/**
	 * Every square is OUT and setup is not called, so inboard is false everywhere until A is
	 * filled.
	 */
	chessboard() {
		A = new int[144];
		for (int i = 0; i < 144; i++)
			A[i] = OUT;
		oldmove = new int[oldmovesize];
		undoinf = new int[oldmovesize];
		// A missing resource or a failed Sound setup is only printed; the board is still built and
		// sound may stay null.
		try {
			InputStream is = getClass().getResourceAsStream("/res/move.wav");
			is.read(wavbytes, 0, wavbytes.length);
			is.close();
			sound = new Sound(wavbytes, Sound.FORMAT_WAV);
			sound.init(wavbytes, Sound.FORMAT_WAV);
		} catch (Exception e) {
			System.out.println("Error :" + e);
		}
	}

	chessboard(DisplayChess display) {
		try {
			InputStream is = getClass().getResourceAsStream("/res/move.wav");
			is.read(wavbytes, 0, wavbytes.length);
			is.close();
			sound = new Sound(wavbytes, Sound.FORMAT_WAV);
			sound.init(wavbytes, Sound.FORMAT_WAV);
		} catch (Exception e) {
			System.out.println("Error :" + e);
		}
		V = display;
		// The border must read OUT for inboard, and setup writes only the 64 playing squares, so
		// everything is set to OUT first.
		A = new int[144];
		for (int i = 0; i < 144; i++)
			A[i] = OUT;
		setup();
		oldmove = new int[oldmovesize];
		undoinf = new int[oldmovesize];
	}

	/**
	 * Copies the squares, both ring buffers, the move count and the status but not V, so a copy
	 * never repaints the display.
	 */
	chessboard(chessboard c) {
		try {
			InputStream is = getClass().getResourceAsStream("/res/move.wav");
			is.read(wavbytes, 0, wavbytes.length);
			is.close();
			sound = new Sound(wavbytes, Sound.FORMAT_WAV);
			sound.init(wavbytes, Sound.FORMAT_WAV);
		} catch (Exception e) {
			System.out.println("Error :" + e);
		}
		A = new int[144];
		for (int i = 0; i < 144; i++)
			A[i] = c.A[i];
		oldmove = new int[oldmovesize];
		undoinf = new int[oldmovesize];
		for (int i = 0; i < oldmovesize; i++) {
			oldmove[i] = c.oldmove[i];
			undoinf[i] = c.undoinf[i];
		}
		moves = c.moves;
		status = c.status;
	}



	/**
	 * Rows 4 to 7 are emptied, rows 2 and 9 get the back ranks with kings and rooks marked fresh,
	 * and rows 3 and 8 get the pawns; for column 6, A[30] = FRESHKING + WHITE.
	 */
	void setup() {
		for (int x = 2; x < 10; x++) {
			for (int j = 4; j < 8; j++)
				A[x + 12 * j] = VOID;
			int line[] = { FRESHROOK, KNIGHT, BISHOP, QUEEN, FRESHKING, BISHOP, KNIGHT, FRESHROOK };
			A[x + 24] = line[x - 2] + WHITE;
			A[x + 108] = line[x - 2] + BLACK;
			A[x + 36] = PAWN;
			A[x + 96] = PAWN + BLACK;
		}
		moves = 0;
		status = OPEN;
		if (V != null)
			V.repaint();
	}

	/**
	 * The squares are left as they are; with moves at 0 white is to move, and status follows from
	 * whether white is in check.
	 */
	void reset() {
		moves = 0;
		if (check(getside()))
			status = CHECK;
		else
			status = OPEN;
		if (V != null)
			V.repaint();
	}



	static final int OUT = 8888;
	static final int VOID = -1;
	/**
	 * Piece types are even, so adding WHITE (0) or BLACK (1) keeps the colour in the lowest bit;
	 * an unmoved king or rook carries an extra 100, which getpiece removes with % 100.
	 */
	static final int PAWN = 2;
	static final int ROOK = 6;
	static final int KNIGHT = 8;
	static final int BISHOP = 10;
	static final int QUEEN = 12;
	static final int KING = 14;

	static final int FRESHKING = KING + 100;
	static final int FRESHROOK = ROOK + 100;
	/**
	 * These three are odd, so as the third part of a move they cannot be mistaken for the even
	 * piece types used for promotion.
	 */
	static final int ENPASSANT = 3;
	static final int CASTLE = 5;
	static final int LONGCASTLE = 7;

	static final int WHITE = 0;
	static final int BLACK = 1;

	static int oldmovesize = 64; // size of the ring buffer of stored moves
	static int maxlistsize = 420; // 15 pieces at 27 moves, the king's 10, two en passant, a null move
	static final int CHECKMATE = 0;
	static final int CHECK = 1;
	static final int DRAW = 2;
	static final int OPEN = 3;



	/**
	 * Offsets on the 12-wide board: 10 and 14 are one row and two columns, 23 and 25 are two rows
	 * and one column. The two-square border keeps every jump from a playing square inside 0..143;
	 * for example 26 - 25 = 1, which is OUT.
	 */
	static final int[] knightjump = { -10, 10, -14, 14, -23, 23, -25, 25 };
	static final int[] kingjump = { -1, 1, -13, -12, -11, 13, 12, 11 };
	static final int[] bishopdir = { 13, -13, 11, -11 };
	static final int[] rookdir = { 1, -1, 12, -12 };

	static final int NULLMOVE = 0;



	DisplayChess V;
	int[] A;
	/**
	 * Both are indexed by move number modulo oldmovesize; undoinf holds the captured square value,
	 * plus OUT when the moving piece was fresh.
	 */
	int[] oldmove;
	int[] undoinf;
	byte[] wavbytes = new byte[4122];
	int moves;
	int status;
	/**
	 * An even move count means white is to move.
	 */
	int getside() {
		return moves % 2;
	}

	/**
	 * A fresh king also matches. It returns -1 when that colour has no king, and check treats that
	 * as not in check.
	 */
	int getking(int color) {
		int value1 = KING + color;
		int value2 = FRESHKING + color;
		for (int i = 0; i < 144; i++) {
			if (A[i] == value1 || A[i] == value2)
				return i;
		}
		return -1; // King not found
	}

	/**
	 * Looks outward from f: a knight or king one jump away, the first piece along each rook or
	 * bishop line, and a pawn diagonally behind f.
	 */
	boolean attack(int f, int side) {
		for (int i = 0; i < 8; i++) {
			int x = f + knightjump[i];
			if (inboard(x) && getpiece(x) == KNIGHT && getside(x) == side) return true;
			x = f + kingjump[i];
			if (inboard(x) && getpiece(x) == KING && getside(x) == side) return true;
		}
		for (int d = 0; d < 4; d++) {
			int x = f;
			for (int i = 0; i < 7; i++) {
				x += rookdir[d];
				if (!inboard(x))
					break;
				// Empty squares are passed over; the first occupied square ends the ray whether or
				// not it attacks.
				if (getside(x) == VOID) continue;
				int p = getpiece(x);
				if (getside(x) == side && (p == ROOK || p == QUEEN))
					return true;
				break;
			}
			x = f;
			for (int i = 0; i < 7; i++) {
				x += bishopdir[d];
				if (!inboard(x))
					break;
				if (getside(x) == VOID) continue;
				int p = getpiece(x);
				if (getside(x) == side && (p == BISHOP || p == QUEEN))
					return true;
				break;
			}
		}
		// A white pawn moves +12 and attacks +11 and +13, so a white attacker of f stands on f -
		// 11 or f - 13.
		int sign = (side == WHITE ? -1 : 1);
		int x = f + sign * 11;
		for (int i = 0; i < 2; i++) {
			if (inboard(x) && getpiece(x) == PAWN && getside(x) == side) return true;
			x = f + sign * 13;
		}
		return false;
	}



	/**
	 * Moving from 42 to 66 gives 42 + 144 * 66 = 9546, and movefrom returns 9546 % 144 = 42.
	 */
	static int newmove(int from, int to) {
		return from + 144 * to;
	}

	/**
	 * The third part is a promotion type, ENPASSANT, CASTLE or LONGCASTLE; NULLMOVE is 0, which
	 * decodes as from = to = 0, a border square.
	 */
	static int newmove(int from, int to, int newpiece) {
		return from + 144 * (to + 144 * newpiece);
	}

	static int movefrom(int move) {
		return move % 144;
	}

	static int moveto(int move) {
		return (move / 144) % 144;
	}

	static int movenewpiece(int move) {
		return move / (144 * 144); // NULLMOVE if none
	}



	boolean inboard(int f) {
		if (f < 0 || f >= 144) return false;
		return (A[f] != OUT);
	}

	/**
	 * An empty square gives VOID because -1 % 2 is -1 in Java. An off-board field gives WHITE, so
	 * a test for a black opponent needs inboard first.
	 */
	int getside(int field) {
		if (!inboard(field)) return WHITE;
		return A[field] % 2;
	}

	/**
	 * A fresh black king, 115, gives 15 - 1 = 14, which is KING; an empty square gives 0.
	 */
	int getpiece(int field) {
		return (A[field] % 100) - (A[field] % 2);
	}

	boolean getfresh(int field) {
		return (A[field] > 100);
	}

	/**
	 * listofmoves returns nothing unless status is OPEN or CHECK, so this step depends on the
	 * status left by the previous move. With no legal reply, the result is CHECKMATE when in check
	 * and DRAW otherwise.
	 */
	void visualdomove(int move) {
		domove(move);
		playSound();
		int[] movelist = listofmoves();
		if (getlength(movelist) > 0) {
			if (check(getside()))
				status = CHECK;
			else
				status = OPEN;
		} else {
			if (check(getside()))
				status = CHECKMATE;
			else
				status = DRAW;
		}
		if (V != null)
			V.repaint();
	}

	/**
	 * Setting status back to CHECK or OPEN lets moves be generated again after CHECKMATE or DRAW.
	 */
	void visualundomove() {
		undomove();
		playSound();
		if (check(getside()))
			status = CHECK;
		else
			status = OPEN;
		if (V != null)
			V.repaint();
	}

	
	 /**
	  * The slot is moves modulo oldmovesize, so move 70 reuses the slot of move 6. A fresh mover
	  * adds OUT to the stored value, so a captured VOID (-1) is stored as 8887.
	  */
	 void storemove(int m, int v, boolean f) {
		oldmove[moves % oldmovesize] = m;
		if (f) undoinf[moves % oldmovesize] = v + OUT;
		else undoinf[moves % oldmovesize] = v;
	}
	 
	 int getstoredm(int m) {
			return oldmove[m % oldmovesize];
		}
	 
	 int getstoredvictim() {
			int value = undoinf[moves % oldmovesize];
			// Captured values are at most 115 and fresh entries at least 8887, so 8000 tells them
			// apart.
			if (value < 8000) return value;
			else
				return value - OUT;
		}
	 
	 boolean getstoredfresh() {
			return undoinf[moves % oldmovesize] > 8000;
		}
	 
	 void domove(int m) {
		 if (m == NULLMOVE) {
				storemove(m, VOID, false);
				moves++;
				return;
			}
			// This runs before moves++, so getside() still names the mover for the castling rook
			// and the promotion piece.
			int from = movefrom(m);
			int to = moveto(m);
			int newpiece = movenewpiece(m);
			boolean fresh = false;
			// The mover loses its fresh mark, and the flag is stored for undomove; a captured
			// piece keeps its full value.
			if (A[from] > 100) {
				fresh = true;
				A[from] = A[from] - 100;
			}
			int victim = A[to];
			A[to] = A[from];
			A[from] = VOID;
			// The pawn taken en passant stands in the target's column, on the mover's starting
			// row.
			if (newpiece == ENPASSANT) A[to % 12 + 12 * (from / 12)] = VOID;
			else if (newpiece == CASTLE) {
				// CASTLE moves the rook from column 9 to 7. LONGCASTLE moves it from column 2 to 5.
				A[from - from % 12 + 9] = VOID;
				A[from - from % 12 + 7] = ROOK + getside();
			} else if (newpiece == LONGCASTLE) {
				A[from - from % 12 + 2] = VOID;
				A[from - from % 12 + 5] = ROOK + getside();
			} else if (newpiece != NULLMOVE) A[to] = newpiece + getside();
			storemove(m, victim, fresh);
			moves++;
	 }
	 
	 void undomove() {
		 if (moves == 0) return;
			// Decrementing first makes getside() name the mover and points the victim and fresh
			// lookups at that move's slot.
			moves--;
			int m = getstoredm(moves);
			if (m == NULLMOVE) return;
			int from = movefrom(m);
			int to = moveto(m);
			int newpiece = movenewpiece(m);
			A[from] = A[to];
			A[to] = getstoredvictim();
			if (getstoredfresh()) A[from] += 100;
			if (newpiece == ENPASSANT) {
				// The restored pawn belongs to the mover's opponent.
				A[to % 12 + 12 * (from / 12)] = PAWN + (1 - getside());
			} else if (newpiece == CASTLE) {
				A[from - from % 12 + 7] = VOID;
				A[from - from % 12 + 9] = FRESHROOK + getside();
			} else if (newpiece == LONGCASTLE) {
				A[from - from % 12 + 5] = VOID;
				A[from - from % 12 + 2] = FRESHROOK + getside();
			} else if (newpiece != NULLMOVE) A[from] = PAWN + getside();
	 }
	 
	 
	 
	 
	 
	 static int[] newlist() {
			// The length is kept in L[0] and entries sit at 1..L[0].
			int[] L = new int[maxlistsize + 1];
			L[0] = 0; 
			return L;
		}

		static int getlength(int[] L) {
			return (L[0]);
		}

		static void add(int[] L, int i) {
			if (L[0] >= maxlistsize)
				System.out.println("list overflow, raise maxlistsize.");
			L[0]++;
			L[L[0]] = i;
		}

		static void delete(int[] L, int index) {
			// The last entry moves into index, so order is lost; callers do not advance after a
			// delete, so the moved entry is still examined.
			L[index] = L[L[0]];
			L[0] = L[0] - 1;
		}



	 
	 
	 
	 
	 
	 
	 
	 
	 static void promotionadd(int[] l, int from, int to) {
			int[] choice = { QUEEN, KNIGHT, ROOK, BISHOP };
			for (int i = 0; i < 4; i++) {
				add(l, newmove(from, to, choice[i]));
			}
		}
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 /**
	  * lastline is the row just before promotion and firstline the starting row for a double step.
	  * The forward square needs no inboard test because an off-board square reads WHITE, not VOID.
	  * The captures do need it, because for black that WHITE would look like an enemy.
	  */
	 void addpawnmoves(int[] list, int side, int f) {
		 int forward;
			int firstline;
			int lastline;
			if (side == WHITE) {
				forward = 12;
				firstline = 3;
				lastline = 8;
			} else {
				forward = -12;
				firstline = 8;
				lastline = 3;
			}
			if (f / 12 == lastline) {
				if (getside(f + forward) == VOID) promotionadd(list, f, f + forward);
				if (inboard(f + forward + 1) && getside(f + forward + 1) == (1 - side)) promotionadd(list, f, f + forward + 1);
				if (inboard(f + forward - 1) && getside(f + forward - 1) == (1 - side)) promotionadd(list, f, f + forward - 1);
				return;
			}
			if (getside(f + forward) == VOID) {
				add(list, newmove(f, f + forward));
				// The double step is tried only after the single-step square proved empty.
				if (f / 12 == firstline && getside(f + 2 * forward) == VOID) add(list, newmove(f, f + 2 * forward));
			}
			if (inboard(f + forward + 1) && getside(f + forward + 1) == (1 - side)) add(list, newmove(f, f + forward + 1));
			if (inboard(f + forward - 1) && getside(f + forward - 1) == (1 - side)) add(list, newmove(f, f + forward - 1));
	 }
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 void addjumpmoves(int[] list, int side, int f, int[] jump) {
			for (int i = 0; i < 8; i++) {
				if (inboard(f + jump[i]) && getside(f + jump[i]) != side) add(list, newmove(f, f + jump[i]));
			}
		}
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 
	 /**
	  * Walks at most seven steps, stopping before an own piece or the border and just after a
	  * capture.
	  */
	 void addslidemoves(int[] list, int side, int f, int dir) {
			int x = f;
			for (int i = 0; i < 7; i++) {
				x += dir;
				if (!inboard(x) || getside(x) == side) return;
				add(list, newmove(f, x));
				if (getside(x) == (1 - side)) return;
			}
		}
	 
	 
	 boolean check(int side) {
			int f = getking(side);
			if (f == -1) return false;
			return attack(f, 1 - side);
		}


	 
	 
	 /**
	  * After domove the turn has passed, so this asks whether the side that just moved left its
	  * own king attacked.
	  */
	 boolean illmovedone() {
			return check(1 - getside());
		}
	 
	 
	 
	 int[] listofmoves() {
			int[] list = listofpseudomoves();
			// m advances only when the move is kept, because delete fills slot m with the last
			// entry.
			for (int m = 1; m <= list[0];) {
				domove(list[m]);
				boolean c = illmovedone();
				undomove();
				if (c) delete(list, m);
				else m = m + 1;
			}
			return list;
		}
	 
	 int[] listofpseudomoves() {
			int[] list = newlist();
			// CHECKMATE or DRAW yields an empty list.
			if (status != OPEN && status != CHECK) return list;
			int side = getside();
			for (int i = 0; i < 144; i++) {
				if (!inboard(i) || getside(i) != getside()) continue;
				switch (getpiece(i)) {
				case PAWN:
					addpawnmoves(list, side, i);
					break;
				case KNIGHT:
					addjumpmoves(list, side, i, knightjump);
					break;
				case KING:
					addjumpmoves(list, side, i, kingjump);
					break;
				case ROOK:
					for (int d = 0; d < 4; d++)
						addslidemoves(list, side, i, rookdir[d]);
					break;
				case BISHOP:
					for (int d = 0; d < 4; d++)
						addslidemoves(list, side, i, bishopdir[d]);
					break;
				case QUEEN:
					for (int d = 0; d < 4; d++) {
						addslidemoves(list, side, i, rookdir[d]);
						addslidemoves(list, side, i, bishopdir[d]);
					}
					break;
				}
			}
			// The king must still be fresh on column 6 and the rook fresh on column 2 or 9. The
			// squares between them must be empty, and the king's start, passing and target squares
			// must not be attacked: columns 6, 5, 4 long, or 6, 7, 8 short.
			int row = side == WHITE ? 24 : 108;
			if (getfresh(row + 6)) { // castle
				if (getfresh(row + 2) && getside(row + 3) == VOID && getside(row + 4) == VOID && getside(row + 5) == VOID 
						&& !attack(row + 4, 1 - side) && !attack(row + 5, 1 - side) && !attack(row + 6, 1 - side))
					add(list, newmove(row + 6, row + 4, LONGCASTLE));
				if (getfresh(row + 9) && getside(row + 7) == VOID && getside(row + 8) == VOID && !attack(row + 6, 1 - side)
						&& !attack(row + 7, 1 - side) && !attack(row + 8, 1 - side))
					add(list, newmove(row + 6, row + 8, CASTLE)); // castle
			}
			// After black plays 101 to 77, from - to = 24 = 2 * forward for white, so a white pawn
			// on 76 or 78 may take onto 89. After a null move the stored target is 0, a border
			// square, so nothing is added.
			if (moves != 0) {
				int forward = (side == WHITE ? 12 : -12); // en passant
				int m = getstoredm(moves -1);
				int to = moveto(m);
				int from = movefrom(m);
				if (getpiece(to) == PAWN && from-to == 2 * forward) {
					if (inboard(to+1) && getside(to+1) == side && getpiece(to+1) == PAWN 
							&& getside(to + forward) == VOID) add(list, newmove(to+1, to+forward, ENPASSANT));
					if (inboard(to-1) && getside(to-1) == side && getpiece(to-1) == PAWN 
							&& getside(to + forward) == VOID) add(list, newmove(to-1, to+forward, ENPASSANT));
				}
			}
				return list;
		}
	 
	 Sound sound;

		/**
		 * Plays only while MChess.instance.sound is set; playback errors are printed.
		 */
		void playSound() {
			if (MChess.instance.sound) {
				try {
					sound.play(1);
					System.out.println("Poof ");
				} catch (Exception e) {
					System.out.println("Error :" + e);
				}
			}
		}

}
