/*
 * Runs the water-amplifier display as a standalone window: main builds the frame on the Swing
 * event thread, the constructor adds and inits a WindowFrame, and window events stop its animation
 * thread on closing and pause or resume it on iconify and deiconify.
 */
package welterix;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// Standalone Swing application

public class WelteRix extends JFrame implements WindowListener

{   private WindowFrame _ui;
    
    private WelteRix () {
        super("UCB Physics and Music: Water Amplifier");
        _ui = new WindowFrame();
        add("Center", _ui);
        _ui.init();
        addWindowListener(this);
        // windowClosing runs first and stops the Clock thread, then exiting ends the process.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    }
    
    public static void main(String args[]) {
        /* Create and display the form */
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                WelteRix f = new WelteRix();
                f.pack();
                f.show();
            }
        });
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
      if (_ui != null) {
          _ui.stop();
      }
      // Once cleared, later iconify and deiconify events are ignored.
      _ui = null;
    }

    public void windowOpened(WindowEvent e) {

    }

    public void windowClosed(WindowEvent e) {

    }

    @Override
    public void windowIconified(WindowEvent e) {
      if (_ui != null) {
          // While iconified the Clock thread polls instead of drawing; deiconifying resumes it.
          _ui.pause(1);
          
      }
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
     if (_ui != null) {
          _ui.pause(0);
          
      }
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }
    
}
