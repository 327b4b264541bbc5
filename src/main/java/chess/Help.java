/*
 * The help text is drawn line by line into a 178 by 162 pixel image in a small bold monospace
 * font, and that image is the form's only item. Any command on the form returns to the start menu.
 */
package chess;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Help extends Form implements CommandListener {
   private MChess midlet;
   private Command commandOK;
   private Command commandBack;
   private static final Font font = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
   
   

   public Help(MChess midlet) {
      super("How to play");
      this.midlet= midlet;
      // Text does not wrap; any part of a line wider than 178 pixels is cut off at the image edge.
      Image img=Image.createImage(178, 162); 
      Graphics g=img.getGraphics();
      g.setColor(0x00951717);
      g.setFont(font);
      // Line n is drawn at n font heights plus 8 pixels from the top; with an 11-pixel font, the
      // last line (n=10) starts at 118.
      String s="Select a piece by using ";	g.drawString(s, 0, font.getHeight() * 0 + 8, Graphics.TOP | Graphics.LEFT);
      s="the joystick,or by pressing"; g.drawString(s, 0, font.getHeight() * 1 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="<2>up <6>right <8>down ";	g.drawString(s, 0, font.getHeight() * 2 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="<4>left. Once you have  ";	g.drawString(s, 0, font.getHeight() * 3 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="chosen your piece press the  ";g.drawString(s, 0, font.getHeight() * 4 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="joystick or number<5>, then ";	g.drawString(s, 0, font.getHeight() * 5 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="select the square you want  ";	g.drawString(s, 0, font.getHeight() * 6 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="the piece to go in the same "; g.drawString(s, 0, font.getHeight() * 7 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="way. Menu left soft key, undo "; g.drawString(s, 0, font.getHeight() * 8 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="right soft key, pause <0>.";  g.drawString(s, 0, font.getHeight() * 9 + 8, Graphics.TOP | Graphics.LEFT);
   	  s="Enjoy."; g.drawString(s, 0, font.getHeight() * 10 + 8, Graphics.TOP | Graphics.LEFT);
      // Image.createImage(Image) returns an immutable copy, so the form holds a fixed snapshot of
      // the drawn text.
      img = Image.createImage(img);
      this.append(img);
      commandBack = new Command("Back", Command.BACK, 1);
      this.addCommand(commandBack);

      this.setCommandListener(this);
   }
   /**
    * The command is not checked; Back is the only one added.
    */
   public void commandAction(Command c,Displayable d){
      midlet.startOpt();
   }   
}
