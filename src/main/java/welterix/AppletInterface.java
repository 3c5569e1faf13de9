package welterix;

import javax.swing.JApplet;

public class AppletInterface extends JApplet {
    
    private WindowFrame _ui;

    /**
     * Adds the panel before init so the canvas that init creates is inside the applet when the
     * clock thread starts.
     */
    public void init() {

    _ui = new WindowFrame();
    this.add(_ui);
    _ui.init();
    }
    
    /**
     * Waits for the clock thread to end before dropping the panel.
     */
    public void destroy() {
      if (_ui != null) {
          _ui.stop();
      }
      _ui = null;
    }
}
