/*
 * Picks a computer move by negamax alpha-beta search on a copy of the board and passes it to the
 * cursor. Legal moves, ordered by estimated gain, are searched to depth minlevel. From there
 * justattacksearch tries only gaining moves and a pass up to maxlevel, and justbacksearch scores
 * the position and follows recaptures. Every score is from the view of the side to move, and each
 * level negates its child's result.
 */
package chess;

class mover {

	mover(chessboard bb ,Cursor cursor) {
		makepawntable();
		original = bb;
		this.cursor = cursor;
	}

	/**
	 * Builds the shared table once. Playing squares get 100 + 5 * row; for example, field 42 gives
	 * 115. Row 7 then becomes 160, row 8 becomes 240, and the centre fields 65, 66, 77 and 78 get
	 * 180.
	 */
	static void makepawntable() {
		if (pawnscore != null)
			return;
		pawnscore = new int[144];
		for (int i = 0; i < 144; i++)
			pawnscore[i] = 100 + 5 * ((i - 2) / 12);
		for (int i = 0; i < 12; i++) {
			pawnscore[96 + i] = 240;
			pawnscore[84 + i] = 160;
		}
		pawnscore[77] = pawnscore[78] = pawnscore[65] = pawnscore[66] = 180;
	}



	static int[] pawnscore;
	static int minlevel;
	static int maxlevel;
	/**
	 * HIGH is the mated score, SUPERHIGH the widest window bound, and ABOVEALL marks a position
	 * reached by an illegal move.
	 */
	static final int HIGH = 65534;
	static final int SUPERHIGH = 65535;
	static final int ABOVEALL = 65536;

	void domove() {
		searchmove();
	}

	int nodes;

	/**
	 * The search runs on a copy, so the displayed board is untouched. A later move must score
	 * strictly higher to replace the best, so the first of equal moves wins.
	 */
	void searchmove() {
		nodes = 0;
		board = new chessboard(original);
		int[] list = board.listofmoves();
		int bestmove = -1;
		int alpha = -SUPERHIGH;
		for (int c = 1; c <= list[0]; c++) {
			board.domove(list[c]);
			int s = -fullsearch(-SUPERHIGH, -alpha, 1);
			board.undomove();
			if (s > alpha) {
				alpha = s;
				bestmove = c;
			}
		}
		cursor.catchamove(list[bestmove]);
		System.out.println("nodes " + nodes);
	}

	chessboard board; // copy of board for search
	chessboard original; // original board
	Cursor cursor; // cursor for callback

	void swap(int[] l, int[] v, int i, int j) { // mutator, swap l[i] l[j]
		int dummy = l[i];
		l[i] = l[j];
		l[j] = dummy;
		dummy = v[i];
		v[i] = v[j];
		v[j] = dummy;
	}

	void sort(int[] l, int[] v) { // mutator, sort l by v
		quicksort(l, v, 1, l[0]);
	}

	void quicksort(int[] l, int[] v, int p, int r) { // mutator, quicksort l by v
		if (p < r) {
			int q = partition(l, v, p, r);
			quicksort(l, v, p, q);
			quicksort(l, v, q + 1, r);
		}
	}

	/**
	 * Hoare partition around v[p]; larger values end on the left, so sort puts entries 1..l[0] in
	 * descending order.
	 */
	int partition(int[] l, int[] v, int p, int r) { // mutator
		int x = v[p];
		int i = p - 1;
		int j = r + 1;
		while (true) {
			do {
				j--;
			} while (v[j] < x);
			do {
				i++;
			} while (v[i] > x);
			if (i < j)
				swap(l, v, i, j);
			else
				return j;
		}
	}

	/**
	 * A quiet move scores 0 because an empty square's piece is 0. A capture scores the taken
	 * piece's value; for example, taking a queen gives 850.
	 */
	int[] estimates(int[] l) { // accessor, estimates for list of moves
		int[] v = new int[l[0] + 1];
		v[0] = l[0];
		for (int i = 1; i <= l[0]; i++) {
			if (l[i] == chessboard.NULLMOVE)
				v[i] = 0; // null move should be first.
			else {
				int np = chessboard.movenewpiece(l[i]);
				if (np == chessboard.NULLMOVE)
					v[i] = value(board.getpiece(chessboard.moveto(l[i])));
				// promotion: value of the new piece
				else if (np == chessboard.ENPASSANT)
					v[i] = 110;
				else if (np == chessboard.CASTLE)
					v[i] = 20;
				else if (np == chessboard.LONGCASTLE)
					v[i] = 16;
				else
					v[i] = value(np);
			}
		}
		return v;
	}

	int[] makefulllist() { // accessor, return list of moves in order
		int[] l = board.listofmoves();
		int[] v = estimates(l);
		sort(l, v);
		return l;
	}

	/**
	 * A reply scoring above beta is returned at once. With no legal move, mate scores -HIGH and
	 * stalemate 0.
	 */
	int fullsearch(int alpha, int beta, int level) { // accessor
		if (level >= minlevel)
			return justattacksearch(alpha, beta, level);
		nodes++;
		int[] list = makefulllist();
		if (list[0] == 0) {
			if (board.check(board.getside()))
				return -HIGH;
			else
				return 0;
		}
		for (int c = 1; c <= list[0]; c++) {
			board.domove(list[c]);
			int s = -fullsearch(-beta, -alpha, level + 1);
			board.undomove();
			if (s > beta)
				return s;
			if (s > alpha)
				alpha = s;
		}
		return alpha;
	}

	/**
	 * Keeps moves estimated at 50 or more, so captures, en passant and promotions stay, while
	 * castles (20, 16) and quiet moves (0) go. The added NULLMOVE lets the side decline every
	 * capture.
	 */
	int[] makejustattacklist() { // accessor
		int[] l = board.listofpseudomoves();
		int[] v = estimates(l);
		for (int i = 1; i <= l[0];) {
			if (v[i] < 50)
				chessboard.delete(l, i);
			else
				i++;
		}
		chessboard.add(l, chessboard.NULLMOVE);
		return l;
	}

	/**
	 * Moves here are not checked for legality; justbacksearch returns ABOVEALL for an illegal one,
	 * and the caller's negation makes that the worst score.
	 */
	int justattacksearch(int alpha, int beta, int level) { // accessor
		nodes++;
		if (level >= maxlevel)
			return justbacksearch(alpha, beta);
		int[] list = makejustattacklist();
		for (int c = 1; c <= list[0]; c++) {
			board.domove(list[c]);
			int s = -justattacksearch(-beta, -alpha, level + 1);
			board.undomove();
			if (s > beta)
				return s;
			if (s > alpha)
				alpha = s;
		}
		return alpha;
	}

	int value( int piece) {
		switch (piece) {
		case chessboard.VOID:
			return 0;
		case chessboard.PAWN:
			return 105;
		case chessboard.KNIGHT:
			return 300;
		case chessboard.KING:
			return 3200;
		case chessboard.BISHOP:
			return 320;
		case chessboard.ROOK:
			return 450;
		case chessboard.QUEEN:
			return 850;
		}
		return 0;
	}

	/**
	 * The static score acts as a floor, then every move onto the last target square is tried.
	 * After a null move that square is 0, which attack never reports as attacked, so the chain
	 * ends.
	 */
	int justbacksearch(int alpha, int beta) { // accessor, cutcontrol
		if (board.illmovedone())
			return ABOVEALL;
		int to = chessboard.moveto(board.getstoredm(board.moves - 1));
		int s = basicscore();
		if (s > beta)
			return s;
		if (s > alpha)
			alpha = s;
		if (board.attack(to, board.getside())) {
			int[] list = hitbacklist();
			for (int c = 1; c <= list[0]; c++) { // cutcontrol
				board.domove(list[c]);
				s = -justbacksearch(-beta, -alpha);
				board.undomove();
				if (s > beta)
					return s;
				if (s > alpha)
					alpha = s;
			}
		}
		return alpha;
	}

	int[] hitbacklist() { // accessor
		int[] l = board.listofpseudomoves();
		int to = chessboard.moveto(board.getstoredm(board.moves - 1));
		for (int i = 1; i <= l[0];) {
			if (chessboard.moveto(l[i]) != to)
				chessboard.delete(l, i);
			else
				i++;
		}
		chessboard.add(l, chessboard.NULLMOVE);
		return l;
	}

	/**
	 * Counts material and pawn placement over rows and columns 2..9, seen from the side to move. A
	 * black pawn reads pawnscore[143 - field], the square turned half round, so square 100 reads
	 * 43, a row 3 value.
	 */
	int basicscore() { // accessor, of position
		int[] score = new int[2];
		int whiteresult;
		for (int x = 24; x < 120; x += 12) {
			for (int field = x + 2; field < x + 10; field++) {
				int pside = board.getside(field);
				if (pside == chessboard.VOID)
					continue;
				switch (board.getpiece(field)) {
				case chessboard.PAWN:
					if (pside == chessboard.WHITE)
						score[pside] += pawnscore[field];
					else
						score[pside] += pawnscore[143 - field];
					// A pawn with a pawn of its own colour directly at field + 12 loses 20, for
					// either colour.
					if (board.A[field + 12] == chessboard.PAWN + pside)
						score[pside] -= 20; // doubled pawn penalty
					break;
				case chessboard.ROOK:
					score[pside] += 450;
					break;
				case chessboard.KNIGHT:
					score[pside] += 295;
					break;
				case chessboard.QUEEN:
					score[pside] += 850;
					break;
				case chessboard.KING:
					score[pside] += 3200;
					break;
				case chessboard.BISHOP:
					score[pside] += 300;
					break;
				}
			}
		}
		whiteresult = score[chessboard.WHITE] - score[chessboard.BLACK];
		return (board.getside() == chessboard.WHITE ? whiteresult : -whiteresult);
	}

}
