/*
 * Stand-in for Nokia's full-screen canvas (com.nokia.mid.ui.FullCanvas), which no registry serves.
 * It is a plain MIDP Canvas that puts itself in full-screen mode, so the host hands the soft keys
 * to keyPressed as raw key codes.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
