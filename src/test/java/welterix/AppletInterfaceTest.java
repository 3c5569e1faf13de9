/*
 * Checks that the applet, once placed in a showing JFrame and given init and validate on the event
 * thread, starts drawing: its first content-pane child is a WindowFrame with a non-null
 * dr.strategy and a positive step count. It then checks that destroy stops the thread named Clock.
 */
package welterix;

import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AppletInterfaceTest
{
    /**
     * Drives the applet as its host does: shown first, then init, validate and later destroy.
     */
    @Test
    void initInAShowingHostDrawsAndDestroyEndsTheClock() throws Exception
    {   AppletInterface applet = new AppletInterface();
        JFrame host = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                host.add(applet);
                host.setSize(1000,420);
                host.setVisible(true);
            });
            SwingUtilities.invokeAndWait(() -> {
                applet.init();
                applet.validate();
            });
            // The UI is read as component 0 of the applet's content pane, so init must have added
            // it there before this line runs.
            WindowFrame ui = (WindowFrame) applet.getContentPane().getComponent(0);
            WelteRixTest.waitFor(() -> ui.dr.strategy != null && WelteRixTest.phase(ui) > 0);
            // The clock thread is fetched before destroy because Thread.getAllStackTraces lists
            // only live threads, so a stopped clock could not be found afterwards.
            Thread clock = WelteRixTest.clock();
            applet.destroy();
            assertFalse(clock.isAlive());
        } finally {host.dispose();}
    }
}
