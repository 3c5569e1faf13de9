/*
 * Simulates and draws a water amplifier: a small wave in a lower channel lifts a buoy whose lever
 * moves a dam in an upper channel, scaled by the amplification slider. Each frame, drawCanvas
 * shifts three 30-sample arrays one step downstream, computes a new signal sample at index 0,
 * derives the dam height from the sample under the buoy, and paints both channels, dam, buoy and
 * lever into the DrawRegion's double buffer. Frames advance only when updateCanvas has set
 * updatemap first; the Clock thread started by init calls it threadRate times per second, while
 * plain repaints, such as slider changes, redraw without advancing.
 */
package welterix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

   class WindowFrame extends JPanel 
   implements ActionListener,Runnable,ChangeListener
{
    // Runnable implemented for the animation thread.
    private volatile Thread runThread = null;
    /**
     * Set together with runThread when the thread starts and cleared by run as it exits; stop
     * polls it to know the loop has ended.
     */
    private volatile Thread currentThread = null;
    Timer timer;
    /**
     * Frames per second of the Clock thread; 10 means run sleeps 1000/10 = 100 ms between frames,
     * and values below 2 make it idle.
     */
    int threadRate = 10;
    DrawRegion dr;
    Random random;
    Color bkColor = Color.WHITE;
    Color fgColor = Color.BLACK;
    Color mapColor = Color.BLUE;
    int count = 0;
    double phase = 0.;
    double pstep = 0.3;
    double samp = 0;
    /**
     * Nonzero makes run skip frames and poll every 10 ms; set through pause.
     */
    int paused = 0;
    int maplen = 30;
    /**
     * Upper-channel surface as pixel offsets below region1.y; index 0 is the newest sample and
     * each frame shifts values toward maplen-1, so the dam's height travels downstream.
     */
    int map1[] = new int[maplen];
    /**
     * Unrounded signal samples, shifted in step with map2 so the dam reads the exact value the
     * buoy sits on.
     */
    double signalmap[] = new double[maplen];
    /**
     * Lower-channel surface offsets below region2.y, holding the truncated signal.
     */
    int map2[] = new int[maplen];
    JSlider ampSlider;
    JSlider amplificationSlider;
    JCheckBox damCheck;
    JCheckBox signalCheck;
    JCheckBox freezeCheck;
    JCheckBox leverCheck;
    JCheckBox wallsCheck;
    Image buoyImage;
    Image wallfrontImage;
    Image shortwallImage;
    /**
     * Front face of the lower channel as x, y, width, height; region1 below is the upper channel.
     */
    Rectangle region2 = new Rectangle(10,300,450,20);
    Rectangle region1 = new Rectangle(160,190,450,50);
    /**
     * Offsets from each front edge to its back edge, giving the channels depth; xyof2 belongs to
     * region2 and xyof1 to region1.
     */
    Point xyof2 = new Point(25,-15);
    Point xyof1 = new Point(150,-90);
    /**
     * Set by updateCanvas and consumed by drawCanvas; when false, drawCanvas redraws without
     * shifting the maps or advancing phase.
     */
    boolean updatemap = false;
    /**
     * Lengths in pixels of the buoy string and the dam string above their tops.
     */
    int stringb = 100;
    int stringd = 50;
    /**
     * Both sit at the middle sample, 15; topdam's x is computed from buoyIndex, so it lines up
     * with the dam drawn at damIndex only while the two are equal.
     */
    int damIndex = maplen/2;
    int buoyIndex = maplen/2;
    /**
     * Dam rest offset: half of region1.height, 50/2 = 25 pixels below the channel top.
     */
    int damVNeutral = region1.height/2;
    
    public void init()
    {
        random = new Random();
        
        setLayout(new BorderLayout());
        add(dr = new DrawRegion(this),"Center");
        dr.setBackground(bkColor);
        dr.setForeground(fgColor);
        Border gap = BorderFactory.createEmptyBorder(0,10,10,10);
        Border blackline =  BorderFactory.createLineBorder(Color.black);
        add(new JLabel("UCB Physics and Music: Water Amplifier  (RT 4/11/06,1/28/12)"),"South");
        JPanel eastbox = new JPanel();
        add(eastbox,"East");
        eastbox.setLayout(new BoxLayout(eastbox,BoxLayout.Y_AXIS));
        eastbox.setBorder(gap);
        eastbox.add(damCheck = new JCheckBox("Show amplified flow",true));
        eastbox.add(leverCheck = new JCheckBox("Show lever",true));
        eastbox.add(wallsCheck = new JCheckBox("Show walls",true));
        eastbox.add(signalCheck = new JCheckBox("Signal",true));
        eastbox.add(freezeCheck = new JCheckBox("Freeze",false));
        JPanel hpanel ;
        eastbox.add(hpanel = new JPanel());
        hpanel.setLayout(new BoxLayout(hpanel,BoxLayout.PAGE_AXIS));
        hpanel.setBorder(BorderFactory.createTitledBorder(blackline,"Amplitude"));
        // Amplitude 0 to 100, read in drawCanvas as the fraction amp = value/100.
        hpanel.add(ampSlider = new JSlider(JSlider.HORIZONTAL,0,100,50));
        ampSlider.setMajorTickSpacing(20);
        ampSlider.setMinorTickSpacing(5);
        ampSlider.setPaintTicks(true);
        ampSlider.setPaintLabels(true);
        ampSlider.addChangeListener(this);
        eastbox.add(hpanel = new JPanel());
        hpanel.setLayout(new BoxLayout(hpanel,BoxLayout.PAGE_AXIS));
        hpanel.setBorder(BorderFactory.createTitledBorder(blackline,"Amplification"));
        // Amplification 0 to 5, default 3, is the factor by which the dam moves against the buoy;
        // like the amplitude slider its listener only repaints.
        hpanel.add(amplificationSlider = new JSlider(JSlider.HORIZONTAL,0,5,3));
        amplificationSlider.setMajorTickSpacing(1);
        amplificationSlider.setMinorTickSpacing(1);
        amplificationSlider.setPaintTicks(true);
        amplificationSlider.setPaintLabels(true);
        amplificationSlider.addChangeListener(this);
        
        
        // Initialize map for a wireframe that is 30 elements long on each side
        for(int i=0;i<maplen;i++)
        {
            // Upstream of the dam the surface starts at the channel top and downstream at the
            // dam's rest level, so the first frames already show water past the dam.
            map1[i] = 0;
            signalmap[i] = 0.;
            if(i<damIndex) map1[i] = 0;
            else map1[i] = damVNeutral;
        }
        // A missing image gives null, and each drawing step checks for that.
        buoyImage = imageLoad("buoy.png");
        wallfrontImage = imageLoad("wall.png");
        shortwallImage = imageLoad("shortwall.png");
        // Blocks until the tracked images load, so their widths and heights are known before the
        // Clock thread starts drawing.
        imageWait();
        // Mode 0 runs the Clock thread; mode 1 would use a Swing timer instead.
        start(0);
        this.setVisible(true);  
    }
    
    
    /* Media Tracker */

    MediaTracker mediaTracker;

    public Image imageLoad(String name) 
    {
        // Created before the resource lookup, so imageWait has a tracker even when every image is
        // missing.
        if(mediaTracker == null) {mediaTracker = new MediaTracker(this);}
        URL url;
        Image im;
        // Resolved relative to this class's package on the classpath.
        url = this.getClass().getResource(name);
        if (url != null)
        {   im = Toolkit.getDefaultToolkit().getImage(url);
            // All images share ID 0, the ID imageWait waits on.
            mediaTracker.addImage(im,0);
        }
        else {System.out.println("*** Unable to find image: "+name); im = null;}
        return im;
    }
    
    public boolean imageWait()
    {
        // Returns true only when the wait was interrupted, false once loading has ended.
        try {mediaTracker.waitForID(0);} 
        catch (InterruptedException e)
        {  System.out.println(e);
            return true;
        }
        return false;
    } 
    
    public void updateCanvas(int mode)
    {
        // With Freeze checked nothing sets updatemap, so the picture holds even though repaints
        // still happen.
        if(freezeCheck.isSelected())
            return;
       
        updatemap = true;
        // Mode 0 queues a repaint that reaches drawCanvas through DrawRegion.paint; mode 1, used
        // by the timer on the event thread, draws directly.
        if(mode==0)
        {
           dr.repaint();}
        else 
        {   
            drawCanvas();
        }    
    }

    public void drawCanvas()
    {
        // Reading and clearing the flag together means each updateCanvas call advances at most one
        // frame, however many paints follow.
        boolean freeze = !updatemap;
        updatemap = false;
        
        double amp = ampSlider.getValue()/100.0;
        
        if(!freeze)
        {
            phase = phase+1;
        
        // push a data point onto the beginning of the map
            for(int i=maplen-1;i>0;i--)
            {
                // Walking down from the end moves each value before its slot is overwritten; the
                // oldest sample at maplen-1 is dropped.
                map1[i] = map1[i-1];
                map2[i] = map2[i-1];
                signalmap[i] = signalmap[i-1];
            }
        // Initiatiate new data values at the leading edge.
                map1[0] = 0;
                map2[0] = 0;
                signalmap[0] = 0.;
        }
        // samp steps by 1/16 per draw, so toggling Signal fades the wave in or out over 16 frames
        // rather than switching it at once.
        if(signalCheck.isSelected())
        {
            if(samp<1) samp = samp+0.0625;
        }
        else {if(samp>0) samp = samp-0.0625;}
        
        // Two sines with periods of 14 and 12 frames; their sum is at most 18, so with amp 0.5 and
        // samp 1 the sample stays within about 9 pixels of level.
        double signal = samp*amp*(10*Math.sin(2*Math.PI*phase/14)+
            8*Math.sin(2*Math.PI*phase/12));
        map2[0] = (int) signal;
        signalmap[0] = signal;

        // The buoy at index 15 reads the sample pushed 15 frames earlier, the wave having
        // travelled to it.
        int buoyVPos = map2[buoyIndex];
        double amplification = amplificationSlider.getValue();
        // The dam moves opposite to the wave and amplification times as far, around its rest
        // level; with amplification 3 and a sample of -10 this gives 30 + 25 = 55.
        int damVPos = (int)(-amplification*signalmap[buoyIndex]) + damVNeutral;
        
        if(!leverCheck.isSelected())
                damVPos = damVNeutral;
        map1[damIndex]  = damVPos;
       // Clip dam
        int stringdclip = stringd;
        // Below the channel bottom the dam is held at region1.height and the excess comes off its
        // string: for 55 the dam sits at 50 with stringdclip = 50 - 5 = 45, so the lever end stays
        // where it would be. Above the top only map1 is held at 0, while damVPos keeps its
        // negative value.
        if(damVPos>region1.height)
        {
            stringdclip = stringd-(damVPos - region1.height);
            map1[damIndex] = region1.height;
            damVPos = region1.height;
           
            
        }
        else if(damVPos>=0) map1[damIndex] = damVPos;
            else map1[damIndex] = 0;
        
        int x0,y0,x1,y1,xof,yof,width,height,xa,ya,xb,yb;
        // Nothing is drawn while the canvas has no size, though the maps above have already
        // advanced.
        if(dr.getWidth()<=0 || dr.getHeight()<=0)
            return;
        
        
            // The strategy is created once, on the first draw where the canvas has a size.
            if(dr.strategy==null)
            {
                dr.createBufferStrategy(2);
                dr.strategy = dr.getBufferStrategy();
            }

            // Drawing goes to the back buffer and is shown whole at the end, so a half-drawn frame
            // never appears.
            Graphics g = dr.strategy.getDrawGraphics();
            width = dr.getWidth();           
            height = dr.getHeight();         
                 
            // repaint the background:
            g.setColor(bkColor);
            g.fillRect(0,0,width,height);
            // reset foreground
            g.setColor(dr.getForeground());

            // Draw the wireframe
            int[] px = new int[9];
            int[] py = new int[9];

            // Draw the buoy
            Point topbuoy= new Point();
            // Horizontal pixels per sample: 450 / 29 is about 15.5, so sample 15 sits 232 pixels
            // from region1.x.
            double mapdx = region1.width/(map1.length-1.);
            int damHeight = 100;
            int damWidth = 10;
            Point topdam= new Point();
            // Top centre of the dam, halfway between front and back faces, where the dam string
            // and lever attach.
            topdam.x = region1.x + (int)(buoyIndex*mapdx) - damWidth/2+xyof1.x/2;
            topdam.y = region1.y + damVPos - damHeight+xyof1.y/2;
            
        // Draw the dam and amplified water
            
                if(damCheck.isSelected())
                {
                // This wall image goes down before the water so the channel covers it; the one
                // drawn after the water lies in front.
                if(wallfrontImage!=null && wallsCheck.isSelected()) 
                    g.drawImage(wallfrontImage,region1.x+xyof1.x-1,region1.y + region1.height -wallfrontImage.getHeight(this)+8+xyof1.y,this); // Dam front
                        
                xof = xyof1.x;
                yof = xyof1.y;
                x0 = region1.x;
                y0 = region1.y;
                x1 = x0 + region1.width;
                y1 = y0 + region1.height;
       //Draw the dam elements of the 2 sided wireframe
                 xb=0;yb=0;
                int nstep = 3;
                int p = (int)( phase- nstep*Math.floor(phase/nstep));
                // Front face outline: gathers the surface points left to right and is closed along
                // the bottom after the loop.
                Polygon side = new Polygon();           
                for(int i=1;i<maplen;i++)
                {   // water surface
                    ya = y0 + map1[i-1];
                    xa = x0 + (int)((i-1)*mapdx);
                    yb = y0 + map1[i];
                    xb = x0 + (int)(i*mapdx);
                    side.addPoint(xa,ya);
                    // Surface quad between the front edge and its copy moved by the depth offset.
                    px[0] = xa;               py[0] = ya;
                    px[1] = xb;               py[1] = yb;
                    px[2] = xb+xof;     py[2] = yb+yof;
                    px[3] = xa+xof;     py[3] = ya+yof;
                    g.setColor(mapColor);
                    g.fillPolygon(px,py,4);
                    g.setColor(fgColor);

                    if(i%nstep==p && i>damIndex)
                    {
                    }
                   
                // underlying surface
                    g.setColor(fgColor);
                    g.drawLine(xa+xof,ya+yof,xb+xof,yb+yof);
                    // Drawn at the end of segment 15, so the dam's right edge sits at that
                    // sample's x.
                    if(i==damIndex) // Draw the dam surface
                        {
                            // Front face first, rising damHeight pixels from the dam's base.
                            px[0] = xb;  py[0] = y0 + damVPos;                            
                            px[1] = xb;  py[1] = py[0] - damHeight;
                            px[2] = xb - damWidth;   py[2] = py[1];
                            px[3] = xb - damWidth;   py[3] = py[0];
                            // When the dam base lies below the water just upstream, the front
                            // outline steps down to the base so the water face meets the dam.
                            if(py[3]>ya)
                            {   side.addPoint(px[3],ya);
                                side.addPoint(px[3],py[3]);
                            }
                            g.setColor(new Color(255,0,0));
                            g.fillPolygon(px,py,4);
                            g.setColor(fgColor);
                            g.drawPolygon(px,py,4);
                            // Reusing the front's right edge plus the depth offset gives the dark
                            // side face; swapping in the left top corners then gives the white top
                            // face.
                            px[2] = px[1]+xof;   py[2] = py[1]+yof;
                            px[3] = px[0]+xof;   py[3] = py[0]+yof;
                            g.setColor(new Color(150,0,0));
                            g.fillPolygon(px,py,4);
                            g.setColor(fgColor);
                            g.drawPolygon(px,py,4);
                            px[0] = xb - damWidth;   py[0] = y0 + damVPos - damHeight;
                            px[3] = px[0]+xof;   py[3] = py[0]+yof;
                            g.setColor(Color.white);
                            g.fillPolygon(px,py,4);
                            g.setColor(fgColor);
                            g.drawPolygon(px,py,4);    
                        }
                    
                    
                }
           
            // end
                side.addPoint(xb,yb);
                side.addPoint(x1,y1);
                side.addPoint(x0,y1);
                g.setColor(new Color(0,0,200));
                g.fillPolygon(side);
                g.setColor(fgColor);
                g.drawPolygon(side);
                
                // End cap at the last sample, from the surface down to the bottom, extruded by the
                // depth offset.
                px[0] = xb;        py[0] = yb;
                px[1] = xb+xof;   py[1] = yb+yof;
                px[2] = xb+xof;   py[2] = y1+yof;
                px[3] = xb;       py[3] = y1;
                
                g.setColor(Color.DARK_GRAY);
                g.fillPolygon(px,py,4);
                g.setColor(fgColor);
                g.drawPolygon(px,py,4);
                
                // Black base strip 8 pixels tall under the front face, continued along the right
                // end.
                g.setColor(Color.black);
                g.fillRect(x0,y1,x1-x0,8);
                
                px[0] = x1;        py[0] = y1;
                px[1] = x1+xyof1.x;   py[1] = y1+xyof1.y;
                px[2] = px[1];   py[2] = py[1]+8;
                px[3] = px[0];       py[3] = py[0]+8;
                g.fillPolygon(px,py,4);
                
                
            if(wallfrontImage!=null && wallsCheck.isSelected()) 
                    g.drawImage(wallfrontImage,region1.x-6,region1.y + region1.height -wallfrontImage.getHeight(this)+12,this); 

             }
       
            if(shortwallImage!=null && wallsCheck.isSelected()) 
                    g.drawImage(shortwallImage,region2.x+xyof2.x-1,region2.y + region2.height -shortwallImage.getHeight(this)+8+xyof2.y,this); 
                // The lower channel is drawn the same way with region2, xyof2 and map2, but
                // without a dam.
                xof = xyof2.x;
                yof = xyof2.y;
                x0 = region2.x;
                y0 = region2.y;
                x1 = x0 + region2.width;
                y1 = y0 + region2.height;
                mapdx = region2.width/(map2.length-1.0);
            
       //Draw the elements of the 2 sided wireframe
                 xb=0;yb=0;
                 int nstep = 3;
                 int p = (int)( phase- nstep*Math.floor(phase/nstep));
                Polygon side = new Polygon();               
            for(int i=1;i<maplen;i++)
            {   // water surface
                ya = y0 + map2[i-1];
                xa = x0 + (int)((i-1)*mapdx);
                yb = y0 + map2[i];
                xb = x0 + (int)(i*mapdx);
                side.addPoint(xa,ya);
                px[0] = xa;               py[0] = ya;
                px[1] = xb;               py[1] = yb;
                px[2] = xb+xof;     py[2] = yb+yof;
                px[3] = xa+xof;     py[3] = ya+yof;
                g.setColor(mapColor);
                g.fillPolygon(px,py,4);
                g.setColor(fgColor);
                if(i%nstep==p)
                {
                }
           // underlying surface
                g.setColor(fgColor);
                g.drawLine(xa+xof,ya+yof,xb+xof,yb+yof);
                
                // topbuoy is set only here, so the lever below depends on this loop reaching
                // buoyIndex.
                if(i==buoyIndex) // Draw the buoy                        
                    
                    {
                        
                            topbuoy.x = xb+xof/2;               
                            // Buoy top at mid-depth from the delayed sample buoyVPos; it anchors
                            // the buoy string.
                            topbuoy.y = y0 + buoyVPos+yof/2 - (buoyImage!=null ? buoyImage.getHeight(this) : 0);
                            if(buoyImage!=null)
                            {
                            // Image centred on the sample at mid-depth, with its bottom on the
                            // water surface.
                            int bix = xb - buoyImage.getWidth(this)/2 + xof/2;
                            int biy = yb - buoyImage.getHeight(this)+yof/2;
                            g.drawImage(buoyImage,bix,biy,this);
                            }
                        
                    }
                
            } 
            side.addPoint(xb,yb);
            side.addPoint(x1,y1);
            side.addPoint(x0,y1);
            g.setColor(new Color(0,0,200));
            g.fillPolygon(side);
            g.setColor(fgColor);
            g.drawPolygon(side);

            px[0] = xb;        py[0] = yb;
            px[1] = xb+xof;   py[1] = yb+yof;
            px[2] = xb+xof;   py[2] = y1+yof;
            px[3] = xb;       py[3] = y1;

            g.setColor(Color.DARK_GRAY);
            g.fillPolygon(px,py,4);
            g.setColor(fgColor);
            g.drawPolygon(px,py,4);

            g.setColor(Color.black);
            g.fillRect(x0,y1,x1-x0,8);
             
            px[0] = x1;        py[0] = y1;
            px[1] = x1+xyof2.x;   py[1] = y1+xyof2.y;
            px[2] = px[1];   py[2] = py[1]+8;
            px[3] = px[0];       py[3] = py[0]+8;
            g.fillPolygon(px,py,4);

            if(shortwallImage!=null && wallsCheck.isSelected()) 
                    g.drawImage(shortwallImage,region2.x-6,region2.y + region2.height -shortwallImage.getHeight(this)+12,this); 
            
        // Draw Lever
            if(leverCheck.isSelected())
            {
            int barw = 20;
            int barh = 5;
            g.setColor(fgColor);
            // Buoy string rises stringb pixels from the buoy top.
            g.fillRect(topbuoy.x,topbuoy.y-stringb,2,stringb);
                
            // Fulcrum on the line from the dam string's top to the buoy string's top, a/(1+a) of
            // the way toward the buoy; the dam arm is then a times the buoy arm, so the dam end
            // moves a times as far, matching damVPos. With a = 3 it sits 3/4 of the way; with a =
            // 0 at the dam end.
            px[0] =  topdam.x  + (int)(amplification/(1+amplification)*(topbuoy.x - topdam.x)) +barw/2; // lever
            py[0] =  topdam.y  + (int)(amplification/(1+amplification)*(topbuoy.y - stringb -topdam.y + stringdclip)) - stringdclip;     
            // Triangle support below the fulcrum; the next quad reuses its edge shifted barw left
            // as a side face.
            px[1] =  px[0]-10;   py[1] = py[0]+70;     
            px[2] =  px[0]+10;   py[2] = py[0]+50;
            g.setColor(new Color(0,100,0));
            g.fillPolygon(px,py,3);
            g.setColor(fgColor);
                g.drawPolygon(px,py,3);
                px[2] =  px[1] - barw; py[2] = py[1];
                px[3] =  px[0] - barw; py[3] = py[0];
                g.setColor(new Color(0,200,0));
                g.fillPolygon(px,py,4);
                g.setColor(fgColor);                  
                g.drawPolygon(px,py,4);
            
            // Dam string is drawn only with the dam, shortened to stringdclip when the dam is
            // clipped.
            if(damCheck.isSelected())
            {g.setColor(fgColor);
              g.fillRect(topdam.x,topdam.y-stringdclip,2,stringdclip);
             
            }
                   
            // Lever bar from the dam string top to the buoy string top, barw wide; the second quad
            // adds its barh-thick lower face.
            px[0] =  topdam.x - barw/2;
            py[0] =  topdam.y - stringdclip;
            px[1] =  px[0] + barw;
            py[1] = py[0];
            px[3] =  topbuoy.x - barw/2;
            py[3] =  topbuoy.y - stringb;
            px[2] =  px[3] + barw; py[2] = py[3];

            g.setColor(Color.RED);
            g.fillPolygon(px,py,4);
            g.setColor(fgColor);
            g.drawPolygon(px,py,4);
            px[0] =  px[1]; py[0] =  py[1] + barh;
            px[3] =  px[2]; py[3] = py[2] + barh;
            g.setColor(new Color(100,0,0));
            g.fillPolygon(px,py,4);
            g.setColor(fgColor);
            g.drawPolygon(px,py,4);
            
            g.setColor(new Color(200,0,0));
            // Cap where the buoy string meets the bar.
            g.fillRect(topbuoy.x-barw/2,topbuoy.y-stringb,barw,barh);
            g.setColor(fgColor);
            g.drawRect(topbuoy.x-barw/2,topbuoy.y-stringb,barw,barh);
            }

            // The strategy's Graphics is released before show puts the back buffer on screen.
            g.dispose();
            dr.strategy.show();
    }
    
    public void start(int mode)
    {
        // Mode 1 starts a 50 ms Swing timer drawing on the event thread and mode 0 starts the
        // Clock thread, each only once; any other mode does nothing.
        if(mode==1)
        { if(timer==null)
            {
                timer = new Timer(50,new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        updateCanvas(1);
                    }
                });
                timer.setInitialDelay(0);
                // Coalescing merges ticks that pile up while a slow frame draws.
                timer.setCoalesce(true);
                timer.start();
            }
        }
        else
            if(mode==0)
                if (runThread == null)
                {   runThread = new Thread(this,"Clock");
                    currentThread = runThread;
                    runThread.start();
                }
    }


    public void run() {
        Thread myThread = Thread.currentThread();
        // The loop ends as soon as stop clears runThread or another thread replaces it.
        while (runThread == myThread) {
          int rate = threadRate;
          // Paused or under 2 frames per second, the thread polls every 10 ms instead of drawing.
          if(rate < 2||paused!=0) 
            {try{Thread.sleep(10);} catch(InterruptedException e) {}}  
          else
            
            {
                updateCanvas(0);

                // An interrupt from stop only cuts the sleep short; the loop test then ends the
                // thread.
                try{Thread.sleep(1000/rate);} 
                catch(InterruptedException e) {}  
            }
        }
        // Tells stop that the loop is done.
        currentThread = null;
    }

    public void stop() {
      if (runThread != null) {
          // Clearing runThread first makes the loop exit; the interrupt wakes it from its sleep.
          Thread temp = runThread;
          runThread = null;
          temp.interrupt();

          // Wait until the animation thread has finished.
          while (currentThread != null) {
              // Blocks the caller, such as a window-closing handler, until run clears
              // currentThread.
              try
                {Thread.sleep(10);
              }
              catch (InterruptedException ex) {};
          }
      }
      // Also stops the timer if mode 1 was ever started.
      if (timer != null) 
          timer.stop();
    }

    public void setRate(int rate)
    {
        threadRate = rate;
        // Clamped to at least 2, keeping 1000/threadRate finite and out of run's idle branch; 2
        // gives 500 ms.
        if(threadRate<2) threadRate=2;
        if(timer!=null) timer.setDelay(1000/threadRate);
    }

    public void pause(int state){
        // Any nonzero state pauses the Clock thread; 0 resumes it.
        paused = state;
    }

    public void actionPerformed(ActionEvent e)
    {
        
    }
    
    /**
     * Since updatemap stays unset, the current frame is redrawn with the new slider values without
     * advancing the wave.
     */
    public void stateChanged(ChangeEvent e){ dr.repaint();};
   
}
