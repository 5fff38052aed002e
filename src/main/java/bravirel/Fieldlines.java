package bravirel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/**
 * The model of the accelerated charge and the panel that draws it, its signals and its field
 * lines. Times ct and lengths are in metres, velocities in units of c, so a displacement is v*ct.
 */
public class Fieldlines extends JPanel {
    
    /**
     * Present time ct in metres.
     */
    double t;
    
    /**
     * The ct step of one doStep. BraviRel negates it for a single step back.
     */
    double dt=0.01;
    
    /**
     * Velocities before and after the acceleration. They start where the sliders start: the v1
     * slider at 0 and the v2 slider at 50.
     */
    double v1=0;
    
    double v2=0.05;
    
    /**
     * Half the number of field lines drawn. 4 matches the combo's start entry "n = 8".
     */
    int nLines=4;
    
    /**
     * The start time, kept for reset.
     */
    private double tInitial;
    
    /**
     * Duration of the acceleration c tau in metres, as the cτ combo's start entry shows.
     */
    private double t0=0.1;
    
    /**
     * Angle of the single line of scenarios 7 and 8 from the +x axis, in radians.
     */
    private double theta=Math.toRadians(60);
    
    private int scenario=1;
    
    private boolean shouldStop=false;
    
    /**
     * The range of x and y in metres that the view shows.
     */
    private double xMin=-2,xMax=2,yMin=-2,yMax=2;
    
    /**
     * Pixels per metre, set at the start of each paintComponent.
     */
    private double scale;
    
    private Color colorPulse=new Color(255,250,190);
    
    private Color colorInner=new Color(255,200,215);
    
    private Font fontLabel=new Font("SansSerif",Font.BOLD,12);
    
    public Fieldlines(double t) {
        
        this.t=t;
        
        tInitial=t;
        
    }
    
    public void setScenario(int scenario) {
        
        this.scenario=scenario;
        
        repaint();
        
    }
    
    public void setTheta(double theta) {
        
        this.theta=theta;
        
        repaint();
        
    }
    
    public void setT0(double t0) {
        
        this.t0=t0;
        
        repaint();
        
    }
    
    /**
     * Puts t back to the start time. It fires no event.
     */
    public void reset() {
        
        t=tInitial;
        
    }
    
    /**
     * Moves ct by dt. When the step crosses into another stage, it fires "stopChange" with the old
     * and new stage; getShouldStop then tells whether that came on a forward step.
     */
    public void doStep() {
        
        int stageBefore=getStage();
        
        // ct is kept on the grid of whole steps, so it passes exactly through 0 and the time label
        // never reads "-0.00".
        double step=Math.abs(dt);
        
        t=Math.round((t+dt)/step)*step;
        
        int stageAfter=getStage();
        
        if(stageAfter!=stageBefore) {
            
            shouldStop=dt>0;
            
            firePropertyChange("stopChange",stageBefore,stageAfter);
            
        }
        
    }
    
    public boolean getShouldStop() {
        
        return shouldStop;
        
    }
    
    /**
     * Stage 0 before the acceleration (t < 0), 1 while the charge accelerates, 2 after it.
     */
    private int getStage() {
        
        if(t<0) return 0;
        
        if(t<t0) return 1;
        
        return 2;
        
    }
    
    /**
     * The comment for the present stage and scenario, as HTML paragraphs.
     */
    public String getInfo() {
        
        int stage=getStage();
        
        String info;
        
        if(stage==0) {
            
            if(v1==0) info="<p>Náboj je v pokoji.</p>";
            
            else info="<p>Náboj sa pohybuje rovnomerne priamočiaro rýchlosťou <i>v</i><sub>1</sub>.</p>";
            
        }
        
        else if(stage==1) {
            
            info="<p>Náboj sa zrýchľuje.</p>";
            
            if(scenario>=2) info+="<p>Z miesta, kde sa náboj začal zrýchľovať, sa rýchlosťou svetla šíri signál o začiatku zrýchľovania.</p>";
            
        }
        
        else {
            
            info="<p>Zrýchľovanie skončilo a náboj sa znovu pohybuje rovnomerne priamočiaro, teraz rýchlosťou <i>v</i><sub>2</sub>.</p>";
            
            if(scenario>=2) info+="<p>Za prvým signálom sa rýchlosťou svetla šíri signál o konci zrýchľovania. Medzi oboma signálmi sa šíri elektromagnetický pulz.</p>";
            
            if(scenario==7||scenario==8) info+="<p>Vektor intenzity elektrického poľa <i>E</i> v pulze má radiálnu zložku <i>E</i><sub>r</sub> a priečnu zložku <i>E</i><sub>θ</sub>.</p>";
            
        }
        
        return info;
        
    }
    
    public void setPreferredMinMaxX(double min,double max) {
        
        xMin=min;
        
        xMax=max;
        
        repaint();
        
    }
    
    public void setPreferredMinMaxY(double min,double max) {
        
        yMin=min;
        
        yMax=max;
        
        repaint();
        
    }
    
    public void zoomIn() {
        
        zoom(0.5);
        
    }
    
    public void zoomOut() {
        
        zoom(2);
        
    }
    
    /**
     * Multiplies both spans by factor about their centres.
     */
    private void zoom(double factor) {
        
        double xc=(xMin+xMax)/2,yc=(yMin+yMax)/2;
        
        double hx=(xMax-xMin)/2*factor,hy=(yMax-yMin)/2*factor;
        
        setPreferredMinMaxX(xc-hx,xc+hx);
        
        setPreferredMinMaxY(yc-hy,yc+hy);
        
    }
    
    // **** motion and field geometry
    
    /**
     * Position of the charge on the x axis at the time ct.
     */
    double position(double ct) {
        
        if(ct<0) return v1*ct;
        
        if(ct<=t0) return v1*ct+(v2-v1)*ct*ct/(2*t0);
        
        return (v1+v2)*t0/2+v2*(ct-t0);
        
    }
    
    /**
     * Unit vector of the line labelled alpha for a charge in uniform motion with velocity v: the
     * field is squeezed towards the plane across the motion by gamma.
     */
    private static double[] direction(double alpha,double v) {
        
        double gamma=1/Math.sqrt(1-v*v);
        
        double dx=Math.cos(alpha),dy=gamma*Math.sin(alpha);
        
        double length=Math.hypot(dx,dy);
        
        return new double[] {dx/length,dy/length};
        
    }
    
    /**
     * Distance along the ray from (x,0) in the unit direction d to the circle of radius r about
     * (xc,0). The ray starts inside the circle.
     */
    private static double toCircle(double x,double[] d,double xc,double r) {
        
        double q=x-xc;
        
        double qd=q*d[0];
        
        return -qd+Math.sqrt(qd*qd-q*q+r*r);
        
    }
    
    /**
     * The shell piece of the line labelled alpha as {ax,ay,bx,by}. A is the end of the inner piece
     * on the end-signal circle, or the charge before the acceleration ends. B is the start of the
     * outer piece on the start-signal circle, or the charge while t <= 0.
     */
    double[] kink(double alpha) {
        
        double[] d1=direction(alpha,v1);
        
        double[] d2=direction(alpha,v2);
        
        double x1=v1*t;
        
        double s1=t>0 ? toCircle(x1,d1,0,t) : 0;
        
        double x=position(t);
        
        double s2=t>=t0 ? toCircle(x,d2,position(t0),t-t0) : 0;
        
        return new double[] {x+s2*d2[0],s2*d2[1],x1+s1*d1[0],s1*d1[1]};
        
    }
    
    /**
     * The components of E at the middle of the shell piece of the line at theta, as
     * {erx,ery,ethx,ethy}, scaled so that E = E_r + E_theta has length 1. E points outwards along
     * the shell piece, E_r along the outer piece and E_theta across it.
     */
    double[] fieldComponents() {
        
        double[] k=kink(theta);
        
        double[] d1=direction(theta,v1);
        
        double length=Math.hypot(k[2]-k[0],k[3]-k[1]);
        
        double ex=(k[2]-k[0])/length,ey=(k[3]-k[1])/length;
        
        double er=ex*d1[0]+ey*d1[1];
        
        return new double[] {er*d1[0],er*d1[1],ex-er*d1[0],ey-er*d1[1]};
        
    }
    
    // **** drawing
    
    private double px(double x) {
        
        return getWidth()/2.0+(x-(xMin+xMax)/2)*scale;
        
    }
    
    private double py(double y) {
        
        return getHeight()/2.0-(y-(yMin+yMax)/2)*scale;
        
    }
    
    private void fillCircle(Graphics2D g2,double xc,double r,Color c) {
        
        Ellipse2D.Double circle=new Ellipse2D.Double(px(xc-r),py(r),2*r*scale,2*r*scale);
        
        g2.setColor(c);
        
        g2.fill(circle);
        
        g2.setColor(Color.gray);
        
        g2.draw(circle);
        
    }
    
    private void line(Graphics2D g2,double x0,double y0,double x1,double y1) {
        
        g2.draw(new Line2D.Double(px(x0),py(y0),px(x1),py(y1)));
        
    }
    
    /**
     * Draws the pieces of the line labelled alpha that the scenario shows: the outer one always,
     * the inner one from scenario 4 and the shell one from scenario 5 on.
     */
    private void drawFieldLine(Graphics2D g2,double alpha) {
        
        double[] k=kink(alpha);
        
        double[] d1=direction(alpha,v1);
        
        // long enough to leave the view from wherever the outer piece starts
        double far=Math.hypot(getWidth(),getHeight())/scale+Math.hypot(k[2]-(xMin+xMax)/2,k[3]-(yMin+yMax)/2);
        
        line(g2,k[2],k[3],k[2]+far*d1[0],k[3]+far*d1[1]);
        
        if(scenario>=4&&t>=t0) line(g2,position(t),0,k[0],k[1]);
        
        if(scenario>=5&&t>0) line(g2,k[0],k[1],k[2],k[3]);
        
    }
    
    /**
     * An arrow of dx, dy pixels (y upwards) from the point x0, y0, labelled with a name and an
     * index.
     */
    private void arrow(Graphics2D g2,Color c,double x0,double y0,double dx,double dy,String name,String index) {
        
        double x1=x0+dx,y1=y0-dy;
        
        double angle=Math.atan2(-dy,dx);
        
        g2.setColor(c);
        
        g2.draw(new Line2D.Double(x0,y0,x1,y1));
        
        if(Math.hypot(dx,dy)<2) return;
        
        g2.draw(new Line2D.Double(x1,y1,x1-8*Math.cos(angle-0.4),y1-8*Math.sin(angle-0.4)));
        
        g2.draw(new Line2D.Double(x1,y1,x1-8*Math.cos(angle+0.4),y1-8*Math.sin(angle+0.4)));
        
        // the label stands just beyond the tip
        float xLabel=(float)(x1+12*Math.cos(angle)-4),yLabel=(float)(y1+12*Math.sin(angle)+5);
        
        g2.setFont(fontLabel);
        
        g2.drawString(name,xLabel,yLabel);
        
        g2.setFont(fontLabel.deriveFont(9f));
        
        g2.drawString(index,xLabel+9,yLabel+4);
        
    }
    
    public void paintComponent(Graphics g) {
        
        super.paintComponent(g);
        
        Graphics2D g2=(Graphics2D)g;
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        
        // One scale on both axes keeps circles round; the preferred range is fitted and centred.
        scale=Math.min(getWidth()/(xMax-xMin),getHeight()/(yMax-yMin));
        
        // *** signals about the start and the end of the acceleration
        if(scenario>=2) {
            
            if(t>0) fillCircle(g2,0,t,colorPulse);
            
            if(t>t0) fillCircle(g2,position(t0),t-t0,colorInner);
            
        }
        
        // *** field lines
        g2.setColor(Color.black);
        
        g2.setStroke(new BasicStroke(1.2f));
        
        if(scenario==7||scenario==8) drawFieldLine(g2,theta);
        
        else if(scenario>=3) {
            
            for(int k=0;k<nLines;k++) {
                
                double alpha=(k+0.5)*Math.PI/nLines;
                
                drawFieldLine(g2,alpha);
                
                drawFieldLine(g2,-alpha);
                
            }
            
        }
        
        // *** E vector and its components in the pulse
        if((scenario==7||scenario==8)&&t>=t0) {
            
            double[] k=kink(theta);
            
            double[] e=fieldComponents();
            
            double x0=px((k[0]+k[2])/2),y0=py((k[1]+k[3])/2);
            
            double length=70;
            
            arrow(g2,new Color(0,140,0),x0,y0,e[0]*length,e[1]*length,"E","r");
            
            arrow(g2,new Color(220,110,0),x0,y0,e[2]*length,e[3]*length,"E","θ");
            
            arrow(g2,Color.blue,x0,y0,(e[0]+e[2])*length,(e[1]+e[3])*length,"E","");
            
        }
        
        // *** the charge
        g2.setColor(Color.red);
        
        g2.fill(new Ellipse2D.Double(px(position(t))-5,py(0)-5,10,10));
        
    }
    
}
