package welterix;

import javax.swing.JApplet;

public class AppletInterface extends JApplet {
    
    private WindowFrame _ui;

    /**
     * Inits the panel before adding it, since the host shows the applet before init and the
     * canvas must not paint before the sliders exist.
     */
    public void init() {

    _ui = new WindowFrame();
    _ui.init();
    this.add(_ui);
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
