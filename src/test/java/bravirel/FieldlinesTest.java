/*
 * Checks the Fieldlines model without a window: the charge's piecewise motion, the stage events of
 * doStep, the shell piece returned by kink, and the transverse field from fieldComponents. Each
 * test gets a new model at ct = -0.5 m with the default cτ = 0.1 m.
 */
package bravirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FieldlinesTest {
    
    Fieldlines lines=new Fieldlines(-0.5);
    
    @Test
    public void chargeMovesUniformlyThenAcceleratesThenMovesUniformly() {
        
        lines.v1=-0.05;
        
        lines.v2=0.1;
        
        // Before the acceleration: -0.05 × -0.5 = 0.025. During it: -0.0025 + 0.15 × 0.05²/0.2 =
        // -0.000625. After it: 0.05 × 0.1/2 + 0.1 × 0.9 = 0.0925.
        assertEquals(0.025,lines.position(-0.5),1e-12);
        
        assertEquals(-0.000625,lines.position(0.05),1e-12);
        
        assertEquals(0.0925,lines.position(1),1e-12);
        
    }
    
    @Test
    public void onlyAForwardStepOverAStageBoundaryAsksToStop() {
        
        List<Object> stages=new ArrayList<>();
        
        lines.addPropertyChangeListener("stopChange",e -> stages.add(e.getNewValue()));
        
        // Forty-nine steps from -0.5 end at -0.01, still in stage 0, so nothing fires. The
        // fiftieth step reaches 0 and enters stage 1.
        for(int i=0;i<49;i++) lines.doStep();
        
        assertTrue(stages.isEmpty());
        
        lines.doStep();
        
        // exactly +0.0, so the time label reads "0.00"
        assertEquals(Double.doubleToLongBits(0.0),Double.doubleToLongBits(lines.t));
        
        assertEquals(List.of(1),stages);
        
        assertTrue(lines.getShouldStop());
        
        // Stepping back to -0.01 fires again, but shouldStop is false because dt is negative.
        lines.dt=-lines.dt;
        
        lines.doStep();
        
        assertEquals(List.of(1,0),stages);
        
        assertFalse(lines.getShouldStop());
        
    }
    
    /**
     * The point (px,py) lies on the ray from (x,0) in the direction (cos alpha, gamma sin alpha).
     */
    void assertOnRay(double x,double px,double py,double alpha,double v) {
        
        double dx=Math.cos(alpha),dy=Math.sin(alpha)/Math.sqrt(1-v*v);
        
        // A zero cross product puts the point on the line, and a positive dot product puts it on
        // the forward half.
        assertEquals(0,(px-x)*dy-py*dx,1e-9);
        
        assertTrue((px-x)*dx+py*dy>0);
        
    }
    
    @Test
    public void pulseJoinsTheInnerAndOuterPiecesOnTheSignalCircles() {
        
        lines.v1=-0.05;
        
        lines.v2=0.1;
        
        lines.t=1;
        
        for(double alpha : new double[] {0.3,1.2,2.5,-2}) {
            
            double[] k=lines.kink(alpha);
            
            // B lies on the circle of radius 1 about the origin. A lies on the circle of radius
            // 0.9 about position(0.1). The angle -2 tests a line below the axis.
            assertEquals(1,Math.hypot(k[2],k[3]),1e-9);
            
            assertEquals(0.9,Math.hypot(k[0]-lines.position(0.1),k[1]),1e-9);
            
            assertOnRay(lines.v1*lines.t,k[2],k[3],alpha,lines.v1);
            
            assertOnRay(lines.position(1),k[0],k[1],alpha,lines.v2);
            
        }
        
    }
    
    double transverse() {
        
        double[] e=lines.fieldComponents();
        
        return Math.hypot(e[2],e[3]);
        
    }
    
    @Test
    public void transverseFieldVanishesWithoutAKinkAndGrowsWithTheVelocityChange() {
        
        lines.t=1;
        
        lines.v2=0.1;
        
        lines.setTheta(0);
        
        // Along the axis the pieces stay in line. With v1 = v2 = 0 there is no kink.
        assertEquals(0,transverse(),1e-9);
        
        lines.setTheta(Math.PI/3);
        
        lines.v2=0;
        
        assertEquals(0,transverse(),1e-9);
        
        lines.v2=0.05;
        
        double smaller=transverse();
        
        lines.v2=-0.1;
        
        assertTrue(smaller>0.01&&transverse()>smaller);
        
    }
    
}
