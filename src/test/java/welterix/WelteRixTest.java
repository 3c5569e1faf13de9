/*
 * Shared helpers and end-to-end tests for the program's main window. open runs main and polls
 * Frame.getFrames until a showing WelteRix frame appears, ui takes the WindowFrame at index 0 of
 * its content pane, and close stops that UI before disposing the frame. phase reads the step count
 * on the event thread, clock finds the thread named Clock, and waitFor polls a condition. The
 * applet and WindowFrame tests reuse these helpers.
 */
package welterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WelteRixTest
{
    /**
     * Starts the program as a user does and returns its window once it shows.
     */
    static WelteRix open() throws Exception
    {   WelteRix.main(new String[0]);
        // A one-slot array lets the polling lambda record the frame, since a lambda may only
        // capture effectively final locals.
        WelteRix[] f = new WelteRix[1];
        waitFor(() -> {
            for(Frame w : Frame.getFrames())
                if(w instanceof WelteRix && w.isShowing()) f[0] = (WelteRix) w;
            return f[0] != null;
        });
        return f[0];
    }

    static WindowFrame ui(WelteRix f) {return (WindowFrame) f.getContentPane().getComponent(0);}

    static void close(WelteRix f)
    {   ui(f).stop();
        f.dispose();
    }

    /**
     * Reads the step count on the event thread, which draws.
     */
    static double phase(WindowFrame ui)
    {   double[] p = new double[1];
        try {SwingUtilities.invokeAndWait(() -> p[0] = ui.phase);}
        catch (Exception e) {throw new RuntimeException(e);}
        return p[0];
    }

    static Thread clock()
    {   for(Thread t : Thread.getAllStackTraces().keySet())
            if(t.getName().equals("Clock")) return t;
        // Returns null when no live thread carries that name.
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException
    {   for(int i=0;i<500 && !done.getAsBoolean();i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void startShowsTheWindowAndAnimates() throws Exception
    {   WelteRix f = open();
        try {
            assertEquals("UCB Physics and Music: Water Amplifier", f.getTitle());
            WindowFrame ui = ui(f);
            double start = phase(ui);
            // More than three steps past the first reading are required, so a single stray repaint
            // cannot pass the test.
            waitFor(() -> ui.dr.strategy != null && phase(ui) > start + 3);
        } finally {close(f);}
    }

    @Test
    void minimisePausesRestoreResumesClosingEndsTheClock() throws Exception
    {   WelteRix f = open();
        WindowFrame ui = ui(f);
        // Looked up while the window is open, because once the thread ends getAllStackTraces no
        // longer lists it.
        Thread clock = clock();
        try {
            SwingUtilities.invokeAndWait(() -> f.windowIconified(null));
            // The pause before sampling lets any step already in flight at iconify time finish, so
            // it is not counted as movement during the pause.
            Thread.sleep(300);
            double paused = phase(ui);
            Thread.sleep(500);
            assertEquals(paused, phase(ui));
            SwingUtilities.invokeAndWait(() -> f.windowDeiconified(null));
            waitFor(() -> phase(ui) > paused);
            SwingUtilities.invokeAndWait(() -> f.windowClosing(null));
            assertFalse(clock.isAlive());
        } finally {close(f);}
    }
}
