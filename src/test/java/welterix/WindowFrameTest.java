/*
 * Checks WindowFrame's stepping and controls with its clock stopped, so a step or redraw happens
 * only when a test calls updateCanvas(1) or drawCanvas on the event thread. The tests read fields
 * directly: phase counts steps, and signalmap holds signal values with map2 holding their int
 * truncations. Both shift one index right per step, with the new value at index 0, and map1 holds
 * dam positions. signal recomputes the expected leading value. capture takes a screen image of the
 * drawing area after a redraw, for pixel checks.
 */
package welterix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WindowFrameTest
{
    /**
     * Set fresh by open before each test and released by close after it, so no test sees another's
     * slider or checkbox settings.
     */
    WelteRix f;
    WindowFrame ui;

    /**
     * The program's window with its clock stopped, so that only the test steps the drawing.
     */
    @BeforeEach
    void open() throws Exception
    {   f = WelteRixTest.open();
        ui = WelteRixTest.ui(f);
        // The clock is stopped before settle so that repaints it already queued land before a test
        // reads any state.
        ui.stop();
        settle();
    }

    @AfterEach
    void close() {WelteRixTest.close(f);}

    /**
     * Lets repaints already queued land; the event thread runs them after invokeAndWait calls.
     */
    void settle() throws Exception
    {   Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {});
    }

    void step(int n) throws Exception
    {   for(int i=0;i<n;i++) SwingUtilities.invokeAndWait(() -> ui.updateCanvas(1));
    }

    void draw(int n) throws Exception
    {   for(int i=0;i<n;i++) SwingUtilities.invokeAndWait(ui::drawCanvas);
    }

    void onEdt(Runnable r) throws Exception {SwingUtilities.invokeAndWait(r);}

    BufferedImage capture() throws Exception
    {   draw(1);
        Toolkit.getDefaultToolkit().sync();
        return new Robot().createScreenCapture(new Rectangle(ui.dr.getLocationOnScreen(),ui.dr.getSize()));
    }

    /**
     * The new value at the leading edge, for the current step and fade.
     */
    double signal(double amp)
    {   return ui.samp*amp*(10*Math.sin(2*Math.PI*ui.phase/14)+8*Math.sin(2*Math.PI*ui.phase/12));
    }

    @Test
    void stepShiftsTheSignalRightAndAddsTheNewValue() throws Exception
    {   step(20);
        int[] map2 = ui.map2.clone();
        double[] signalmap = ui.signalmap.clone();
        double phase = ui.phase;
        step(1);
        assertEquals(phase+1,ui.phase);
        for(int i=1;i<ui.maplen;i++)
        {   assertEquals(map2[i-1],ui.map2[i]);
            assertEquals(signalmap[i-1],ui.signalmap[i]);
        }
        // At the default slider setting the leading value matches half the raw signal.
        assertEquals(signal(0.5),ui.signalmap[0],1e-9);
        assertEquals((int) ui.signalmap[0],ui.map2[0]);
    }

    /**
     * Sets the signal that the next step brings to the buoy at index 15 and returns the dam.
     */
    int damAfter(double signal) throws Exception
    {   ui.signalmap[14] = signal;
        step(1);
        return ui.map1[15];
    }

    @Test
    void leverMovesTheDamWithinTheChannel() throws Exception
    {   // Amplification 3 around the rest at 25.
        // Worked values: 25 − 3·4 = 13; 25 + 3·10 = 55 is clamped to 50; 25 − 3·10 = −5 is clamped
        // to 0. Each earlier dam has shifted on to index 16.
        assertEquals(13,damAfter(4));
        assertEquals(50,damAfter(-10));
        assertEquals(13,ui.map1[16]);
        assertEquals(0,damAfter(10));
        assertEquals(50,ui.map1[16]);

        // At 5, -5 puts the dam on the bottom and -7 ten pixels past it: the string's top, the
        // first drawn row of its column, comes ten pixels lower.
        onEdt(() -> ui.amplificationSlider.setValue(5));
        assertEquals(50,damAfter(-5));
        int atBottom = topRow(capture(),462);
        assertEquals(50,damAfter(-7));
        assertEquals(atBottom+10,topRow(capture(),462));
    }

    int topRow(BufferedImage image, int x)
    {   int y = 0;
        while(image.getRGB(x,y) == Color.WHITE.getRGB()) y++;
        return y;
    }

    @Test
    void amplitudeScalesTheSignalAndRedrawsWithoutAStep() throws Exception
    {   step(20);
        double phase = ui.phase;
        // Changing the amplitude rescales signalmap[0] at once while phase stays put, so the
        // redraw comes without a step.
        onEdt(() -> ui.ampSlider.setValue(100));
        settle();
        assertEquals(phase,ui.phase);
        assertEquals(signal(1.0),ui.signalmap[0],1e-9);
        onEdt(() -> ui.ampSlider.setValue(0));
        // After maplen steps at amplitude 0, every earlier value has shifted out, leaving all of
        // map2 at 0.
        step(ui.maplen);
        for(int v : ui.map2) assertEquals(0,v);
    }

    @Test
    void amplificationZeroHoldsTheDamWhileTheBuoyMoves() throws Exception
    {   onEdt(() -> ui.amplificationSlider.setValue(0));
        assertEquals(ui.damVNeutral,damAfter(8));
        assertEquals(8,ui.signalmap[15]);
    }

    @Test
    void signalCheckboxFadesBySixteenths() throws Exception
    {   draw(20);
        assertEquals(1.0,ui.samp);
        onEdt(() -> ui.signalCheck.setSelected(false));
        draw(1);
        assertEquals(15/16.,ui.samp);
        draw(20);
        assertEquals(0.0,ui.samp);
        assertEquals(0.0,ui.signalmap[0]);
        onEdt(() -> ui.signalCheck.setSelected(true));
        draw(8);
        assertEquals(0.5,ui.samp);
        draw(20);
        assertEquals(1.0,ui.samp);
    }

    @Test
    void freezeHoldsTheClockSteps() throws Exception
    {   double phase = ui.phase;
        onEdt(() -> ui.freezeCheck.setSelected(true));
        // With freeze set, the restarted clock must leave phase unchanged for half a second.
        // Clearing freeze must then let steps resume.
        ui.start(0);
        Thread.sleep(500);
        assertEquals(phase,WelteRixTest.phase(ui));
        onEdt(() -> ui.freezeCheck.setSelected(false));
        WelteRixTest.waitFor(() -> WelteRixTest.phase(ui) > phase);
    }

    @Test
    void checkboxesHideTheirParts() throws Exception
    {   onEdt(() -> ui.leverCheck.setSelected(false));
        // Hiding the lever also holds the dam at damVNeutral while the buoy value moves.
        assertEquals(ui.damVNeutral,damAfter(8));

        // (387,180) lies on the dam, (156,200) on the upper channel's front wall and (6,310) on
        // the lower channel's.
        int white = Color.WHITE.getRGB();
        BufferedImage all = capture();
        assertNotEquals(white,all.getRGB(387,180));
        assertNotEquals(white,all.getRGB(156,200));
        assertNotEquals(white,all.getRGB(6,310));
        // Hiding the walls clears both wall pixels but keeps the dam. Hiding the dam with the
        // walls back clears the dam pixel and the upper wall pixel, while the lower channel's wall
        // stays drawn.
        onEdt(() -> ui.wallsCheck.setSelected(false));
        BufferedImage noWalls = capture();
        assertNotEquals(white,noWalls.getRGB(387,180));
        assertEquals(white,noWalls.getRGB(156,200));
        assertEquals(white,noWalls.getRGB(6,310));
        onEdt(() -> {ui.wallsCheck.setSelected(true); ui.damCheck.setSelected(false);});
        BufferedImage noFlow = capture();
        assertEquals(white,noFlow.getRGB(387,180));
        assertEquals(white,noFlow.getRGB(156,200));
        assertNotEquals(white,noFlow.getRGB(6,310));
    }
}
