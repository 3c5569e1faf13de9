/*
 * Canvas that hands every paint to its WindowFrame's drawCanvas, and offers helpers that turn
 * percentages of its current size into pixels; pWidth(50) on a 700-pixel-wide canvas gives 350.
 */
package welterix;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferStrategy;

class DrawRegion extends Canvas  
{   WindowFrame ap;
    /**
     * Created and stored by WindowFrame.drawCanvas on its first sized draw; holds the two-buffer
     * strategy.
     */
    BufferStrategy strategy;
    
    public DrawRegion(WindowFrame af)
    {   ap = af;
       
        this.setBounds(0,0,700,400);
    }

    public void update(Graphics g){ // Skip clear before paint
        paint(g);
    }

    public void paint(Graphics g) {
        ap.drawCanvas();
    }

    public int pWidth (double w) {return (int)(w * this.getWidth()/100.0);}
    
    public int pHeight(double h) {return (int)(h * this.getHeight()/100.0);}
    
    
    public void drawPLine(Graphics g, double x1, double y1,
                                      double x2, double y2)
        {  g.drawLine(pWidth(x1), pHeight(y1),pWidth(x2),pHeight(y2));
            
        }
}
