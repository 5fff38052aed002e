/*
 * Drives the window as a user would. Each test builds a fresh BraviRel on the event thread,
 * presses its buttons and menu items there, and then checks the labels, which controls are visible
 * and the state of the Fieldlines model in app.lines. Waiting with invokeAndWait after each click,
 * or joining the animation thread, stops the checks from running before the effects land.
 */
package bravirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window's jobs, run on BraviRel as main() joins it: new BraviRel(), init(), then the
 * buttons' and menu items' doClick on the event thread. Needs a display (xvfb-run).
 */
public class BraviRelTest {
    
    BraviRel app;
    
    @Before
    public void setUp() throws Exception {
        
        SwingUtilities.invokeAndWait(() -> { app=new BraviRel(); app.init(); });
        
    }
    
    @After
    public void tearDown() throws Exception {
        
        // Any animation still running is stopped after each test, so it cannot go on stepping the
        // model once the test is over.
        SwingUtilities.invokeAndWait(() -> app.stopAnimation());
        
    }
    
    /**
     * A click without doClick's 68 ms press.
     */
    void click(AbstractButton button) throws Exception {
        
        // invokeAndWait returns only after the click's listeners have run, so the next assertion
        // sees their effect.
        SwingUtilities.invokeAndWait(() -> button.doClick(0));
        
    }
    
    String time() {
        
        return app.lblTime.getText();
        
    }
    
    @Test
    public void startRunsTheClockAndPausesWithANewCommentWhenTheAccelerationStarts() throws Exception {
        
        click(app.btnStartStop);
        
        Thread animation=app.animationThread;
        
        assertNotNull(animation);
        
        // The run starts at ct = -0.5 m and must stop by itself at the first stage change, fifty
        // steps of 0.01 m later. The ten-second limit only keeps a failing run from hanging the
        // test.
        animation.join(10000);
        
        assertFalse(animation.isAlive());
        
        // the last step ends on the event thread
        SwingUtilities.invokeAndWait(() -> { });
        
        assertEquals(0.0,app.lines.t,0);
        
        assertTrue(time(),time().contains("= 0.00 m"));
        
        // The button's text changes to offer resuming, while its action command stays Start.
        assertEquals("Pokračovať",app.btnStartStop.getText());
        
        assertEquals("Start",app.btnStartStop.getActionCommand());
        
        assertTrue(app.lblInfo.getText().contains("Náboj sa zrýchľuje."));
        
    }
    
    @Test
    public void stepForwardThenBackReturnsToTheSameTime() throws Exception {
        
        click(app.btnStepForward);
        
        // One forward step of 0.01 m from -0.50 m gives -0.49. Stepping back lands on the step
        // grid again, so -0.5 is met to within 1e-12.
        assertTrue(time(),time().contains("= -0.49 m"));
        
        click(app.btnStepBack);
        
        assertEquals(-0.5,app.lines.t,1e-12);
        
        assertTrue(time(),time().contains("= -0.50 m"));
        
    }
    
    @Test
    public void resetWhileRunningPutsTheTimeBackToTheStart() throws Exception {
        
        click(app.btnStartStop);
        
        // Reset writes the comment after lines.reset() and before it stops the animation. A slow
        // comment there lets the animation's next step come in between.
        app.lblInfo.addPropertyChangeListener("text",e -> {
            
            try { Thread.sleep(100); } catch(InterruptedException x) { }
            
        });
        
        click(app.btnReset);
        
        // The animation must already be gone when the click returns. The time checked after the
        // queue has drained must still be exactly the start value.
        assertNull(app.animationThread);
        
        // a step queued before the Reset runs now, if ever
        SwingUtilities.invokeAndWait(() -> { });
        
        assertEquals(-0.5,app.lines.t,0);
        
        assertTrue(time(),time().contains("= -0.50 m"));
        
    }
    
    @Test
    public void scenarioItemShowsItsControls() throws Exception {
        
        click(app.menuItemSc9);
        
        assertTrue(app.pnlSliderV1.isVisible());
        
        assertTrue(app.pnlSliderV2.isVisible());
        
        assertFalse(app.pnlSliderTheta.isVisible());
        
        assertTrue(app.cbbT0.isVisible());
        
        assertTrue(app.cbbNLines.isVisible());
        
        // Choosing scenario 9 also sets v1 to -0.1 c, not the slider's start value of 0.
        assertEquals(-0.1,app.lines.v1,1e-12);
        
    }
    
    @Test
    public void slidersAndCombosReachTheModel() throws Exception {
        
        click(app.menuItemSc9);
        
        SwingUtilities.invokeAndWait(() -> {
            
            app.cbbT0.setSelectedIndex(2);
            
            app.cbbNLines.setSelectedIndex(3);
            
            app.slV1.setValue(-50);
            
            app.slV2.setValue(30);
            
            app.lines.t=0;
            
        });
        
        // Combo index 3 gives n = 30. Slider values are thousandths of c, so -50 gives v1 = -0.05
        // and 30 gives v2 = 0.03.
        assertEquals(30,app.lines.nLines);
        
        assertEquals(-0.05,app.lines.v1,1e-12);
        
        assertEquals(0.03,app.lines.v2,1e-12);
        
        // with cτ = 0.01 m the acceleration ends one step after ct = 0
        click(app.btnStepForward);
        
        assertEquals("Pokračovať",app.btnStartStop.getText());
        
        click(app.menuItemSc7);
        
        app.lines.t=1;
        
        SwingUtilities.invokeAndWait(() -> app.slTheta.setValue(0));
        
        double[] e=app.lines.fieldComponents();
        
        // With the line along the motion there is no kink, so the transverse part vanishes. At a
        // slider value of 90 it must not vanish.
        assertEquals(0,Math.hypot(e[2],e[3]),1e-9);
        
        SwingUtilities.invokeAndWait(() -> app.slTheta.setValue(90));
        
        e=app.lines.fieldComponents();
        
        assertTrue(Math.hypot(e[2],e[3])>0.01);
        
    }
    
    int colouredPixels() throws Exception {
        
        // Paints the panel into an off-screen 200 by 200 image and counts every pixel that is not
        // opaque white. TYPE_INT_RGB reports white as 0xffffffff.
        BufferedImage image=new BufferedImage(200,200,BufferedImage.TYPE_INT_RGB);
        
        SwingUtilities.invokeAndWait(() -> { app.lines.setSize(200,200); app.lines.paint(image.getGraphics()); });
        
        int n=0;
        
        for(int x=0;x<200;x++) for(int y=0;y<200;y++) if(image.getRGB(x,y)!=0xffffffff) n++;
        
        return n;
        
    }
    
    @Test
    public void zoomInThenOutRestoresTheScale() throws Exception {
        
        click(app.menuItemSc2);
        
        // At ct = 1 m both signal circles are drawn, so zooming in, which halves the spans,
        // enlarges them and colours more pixels.
        app.lines.t=1;
        
        int before=colouredPixels();
        
        click(app.btnZoomIn);
        
        assertTrue(colouredPixels()>before);
        
        click(app.btnZoomOut);
        
        // Halving and then doubling the spans restores the range exactly, because both factors are
        // powers of two. That is why the pixel count must match exactly.
        assertEquals(before,colouredPixels());
        
    }
    
    @Test
    public void helpReplacesTheViewAndBackRestoresIt() throws Exception {
        
        click(app.menuItemHelp);
        
        // Help takes the centre panel's place in the content pane, and Back swaps the centre panel
        // in again.
        assertSame(app.cp,app.lblHelp.getParent());
        
        assertNull(app.pnlCenter.getParent());
        
        click(app.btnReturn);
        
        assertSame(app.cp,app.pnlCenter.getParent());
        
        assertNull(app.lblHelp.getParent());
        
    }
    
}
