/*
 * Painting runs in the constructor. The whole area is filled white, then a 176-pixel square is
 * drawn, and every other 22-pixel cell in it is darkened; the decrement of cont after each row
 * flips each row's starting colour.
 */
package chess;

import javax.microedition.lcdui.Graphics;

/*Draws the plain checkered board background*/

public class Init {
	int dimension = 176;
	
	public Init (Graphics g, int width,int height){
		
		
		int cont=1;
		g.setColor(255,255,255);
		g.fillRect(0,0,width,height);
		g.setColor(250,250,0);
		g.fillRect(0,0,dimension,dimension);
		g.setColor(128,128,64);
		for(int i=0;i<8;i++){
			for(int j=0;j<8;j++){cont++;
		 					if(cont -2*(cont/2) == 0)g.fillRect(j*22,i*22,22,22);
		 }
		 cont--;
		}
	}
}
