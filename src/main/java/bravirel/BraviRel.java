/*
 * Builds a Swing applet, which can also run in its own window, around the field-line view held in
 * lines. It offers nine menu scenarios, step and zoom buttons, sliders and combo boxes. init lays
 * out every control and registers this object as the listener for each button, menu item, slider
 * and combo box, so actionPerformed and stateChanged are the only places that write into lines and
 * rebuild the labels. A loop thread, started by startAnimation, only sleeps and then posts each
 * step to the event thread, where doStep, the time label and the repaint run. lines reports back
 * through a "stopChange" property event, and propertyChange uses it to pause the loop and show new
 * commentary. The info, status and time fields hold HTML fragments that are joined again into
 * lblInfo and lblTime after every change.
 */
package bravirel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as its own listener for four event kinds, and its Runnable side is the animation loop.
 * run must only be started through startAnimation, which records the thread in animationThread,
 * because the loop checks that field to decide whether to keep going.
 */
public class BraviRel extends JApplet implements Runnable,ActionListener,
ChangeListener,PropertyChangeListener {
    
    /**
     * Kept so the "Pomoc" and "Return" branches can swap the whole layout between the help page
     * and the simulation panels.
     */
    Container cp;
    
    /**
     * Kept as fields because the "Return" branch adds pnlCenter, pnlSouth and pnlRight again, and
     * the scenario branches show or hide the slider panels and give pnlCenter a new title.
     */
    JPanel pnlCenter,pnlSouth,pnlSliders,pnlSliderV1,pnlSliderV2,pnlSliderTheta,
    pnlBtns,pnlCombos,pnlAdditionalControls,pnlZoom,pnlRight;
    
    /**
     * lblInfo always shows status followed by info, lblTime shows time, and lblHelp appears only
     * on the help page.
     */
    JLabel lblInfo,lblTime,lblV1,lblV2,lblTheta,lblHelp;
    
    /**
     * Placed only on the help page; its "Return" command restores the simulation layout.
     */
    JButton btnReturn;
    
    /**
     * The sliders hold integer positions. The two speed sliders run from -100 to 100 and are
     * scaled by vMax in stateChanged; slTheta holds whole degrees from 0 to 180.
     */
    JSlider slV1,slV2,slTheta;
    
    /**
     * actionPerformed maps the selected index to a number. The shown text is not always that
     * number: cbbNLines indexes 0 to 3 show n = 4, 8, 20, 60 but set nLines to 2, 4, 10, 30.
     */
    JComboBox cbbT0,cbbNLines;
    
    /**
     * btnStartStop carries both actions. Its action command flips between "Start" and "Stop", and
     * that string is the only record of whether the loop was started from this button.
     */
    JButton btnStartStop,btnStepForward,btnStepBack,btnReset,btnZoomIn,btnZoomOut;
    
    /**
     * Any of these can be null when createImageIcon fails to find its file.
     */
    ImageIcon iiStart,iiStop,iiForward,iiBack,iiZoomIn,iiZoomOut;
    
    
    
    // menu
    JMenuBar mainMenu;
    
    /**
     * menuHelp has no listener of its own; only its item reacts.
     */
    JMenu menuScenario,menuHelp;
    
    /**
     * No action command is set, so the item text "Pomoc" is the command that actionPerformed
     * matches.
     */
    JMenuItem menuItemHelp;
    
    /**
     * Makes the nine scenario items mutually exclusive, so exactly one stays checked.
     */
    ButtonGroup bgScenario;
    
    
    
    /**
     * None of these sets an action command, so each item's text, such as "Animácia 3", is the
     * string actionPerformed compares against. Renaming an item would send it to no branch.
     */
    JRadioButtonMenuItem menuItemSc1,menuItemSc2,menuItemSc3,
    menuItemSc4,menuItemSc5,menuItemSc6,menuItemSc7,
    menuItemSc8,menuItemSc9;
    
    
    
    /**
     * Holds the running loop thread, or null when stopped. run keeps looping only while this field
     * still names the current thread, so setting it to null is the stop signal. It is read both on
     * the loop thread and on the event thread.
     */
    Thread animationThread;
    
    /**
     * Three decimals for speeds; for example 0.05 prints as "0.050".
     */
    DecimalFormat format3=new DecimalFormat("0.000");
    
    /**
     * Two decimals for times and cτ values; for example 0.1 prints as "0.10".
     */
    DecimalFormat format=new DecimalFormat("0.00");
    
    /**
     * No decimals, for the angle label; 60 prints as "60".
     */
    DecimalFormat format0=new DecimalFormat("0");
    
    /**
     * HTML paragraph for lblTime, rebuilt from lines.t after each step, reset or scenario switch.
     */
    String time;
    
    /**
     * Starts with the stopped text; Start, Stop, Reset and propertyChange replace it.
     */
    String status="<p>Stav animácie: <font color=red>nebeží</font></p>";
    
    /**
     * Commentary paragraph. The scenario branches set it to fixed text, while Start and
     * propertyChange take it from lines.getInfo().
     */
    String info="";
    
    /**
     * Speed at full slider travel. Slider position p gives (p/100)*vMax, so position 50 gives 0.05
     * and position -100 gives -0.1.
     */
    double vMax=0.1;
    
    /**
     * Shared by most buttons, labels, menus and border titles, so one change restyles them
     * together.
     */
    Font f=new Font("SansSerif",Font.BOLD,11);
    
    /**
     * The time that Reset and every scenario branch write back into lines.t. It is also passed to
     * the Fieldlines constructor.
     */
    double tInitial=-0.5;
    
    /**
     * Created when the field is initialised, which happens before init runs, so init can configure
     * it straight away.
     */
    Fieldlines lines=new Fieldlines(tInitial);
    
    /**
     * Initializes the applet BraviRel.
     */
    public void init() {
        
        // *** ImageIcons
        String imagePath="/resources/";
        
        // Each icon goes through createImageIcon, which gives null for a missing file, so the
        // buttons built below may show no image.
        iiStart=createImageIcon(imagePath+"Play.gif");
        
        iiStop=createImageIcon(imagePath+"Stop.gif");
        
        iiForward=createImageIcon(imagePath+"StepForward.gif");
        
        iiBack=createImageIcon(imagePath+"StepBack.gif");
        
        iiZoomIn=createImageIcon(imagePath+"ZoomIn.gif");
        
        iiZoomOut=createImageIcon(imagePath+"ZoomOut.gif");
        
        
        
        // *** Simulation buttons
        
        btnStartStop=new JButton(iiStart);
        
        // actionPerformed matches this command, not the icon; it becomes "Stop" while the loop
        // runs.
        btnStartStop.setActionCommand("Start");
        
        btnStartStop.addActionListener(this);
        
        btnStartStop.setFont(f);
        
        btnStepBack=new JButton(iiBack);
        
        // "<<" selects the backward single step in actionPerformed.
        btnStepBack.setActionCommand("<<");
        
        btnStepBack.addActionListener(this);
        
        btnStepForward=new JButton(iiForward);
        
        // ">>" selects the forward single step.
        btnStepForward.setActionCommand(">>");
        
        btnStepForward.addActionListener(this);
        
        // No action command is set, so the button text "Reset" also serves as its command.
        btnReset=new JButton("Reset");
        
        btnReset.addActionListener(this);
        
        btnReset.setFont(f);

        btnZoomIn=new JButton(iiZoomIn);

        // The two zoom commands hand straight off to lines.zoomIn and lines.zoomOut.
        btnZoomIn.setActionCommand("Zoom in");

        btnZoomIn. addActionListener(this);

        btnZoomOut=new JButton(iiZoomOut);

        btnZoomOut.setActionCommand("Zoom out");

        btnZoomOut. addActionListener(this);
                
        
        
        // *** labels
        lblInfo=new JLabel("<html><p></p></html>");
        
        lblInfo.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
        lblInfo.setBackground(Color.WHITE);
        
        // The 300x300 preferred size reserves the commentary area in the east panel, above the
        // extra controls.
        lblInfo.setPreferredSize(new Dimension(300,300));
        
        lblInfo.setVerticalAlignment(JLabel.TOP);
        
        lblInfo.setFont(f);
        
        
        
        lblTime=new JLabel("<html><p></p></html>");
        
        lblTime.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        
        lblTime.setBackground(Color.WHITE);
        
        // One line high, enough for the single time paragraph.
        lblTime.setPreferredSize(new Dimension(300,20));
        
        lblTime.setVerticalAlignment(JLabel.TOP);
        
        lblTime.setFont(f);
        
        lblV1=new JLabel("<html><p></p></html>");
        
        lblV1.setBackground(Color.WHITE);
        
        lblV1.setPreferredSize(new Dimension(300,20));
        
        lblV1.setVerticalAlignment(JLabel.TOP);
        
        lblV1.setFont(f);
        
        
        
        lblV2=new JLabel("<html><p></p></html>");
        
        lblV2.setBackground(Color.WHITE);
        
        lblV2.setPreferredSize(new Dimension(300,20));
        
        lblV2.setVerticalAlignment(JLabel.TOP);
        
        lblV2.setFont(f);
        
        
        
        lblTheta=new JLabel("<html><p></p></html>");
        
        lblTheta.setBackground(Color.WHITE);
        
        lblTheta.setPreferredSize(new Dimension(300,20));
        
        lblTheta.setVerticalAlignment(JLabel.TOP);
        
        lblTheta.setFont(f);
        
        // help label
        lblHelp=new JLabel("");
        lblHelp.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        lblHelp.setVerticalAlignment(JLabel.TOP);
        lblHelp.setFont(f);
        // This HTML appears only after the help item has swapped the content pane to show it.
        lblHelp.setText("<html>"+
            "<h1>Elektromagnetický pulz</h1>"+
            "<p>Tento program je doplnkom webových stránok <a href=http://pulz.example/elmag/>http://pulz.example/elmag/</a>, ktoré obsahujú interaktívny učebný materiál zaoberajúci sa vlastnosťami elektromagnetickej vlny vytvorenej zrýchleným pohybom elektrického náboja.</p>"+
            "<p>Na uvedených stránkach sa nachádzajú inštrukcie pre prácu s programom.</p><p></p>"+
            
            "<p>(c) 2006 Ján Vzorový</p>"+
            "<p>autor@pulz.example</p>"+
            "<p>Verzia z 27. septembra 2006</p>"+
            "</html>");

        btnReturn=new JButton("Späť");
        // Matched in actionPerformed to put the simulation panels back.
        btnReturn.setActionCommand("Return");
        btnReturn.setFont(f);
        btnReturn. addActionListener(this);

        // *** menu
        
        mainMenu=new JMenuBar();
        
        menuScenario=new JMenu("Animácia");
        
        menuScenario.setFont(f);

        menuHelp=new JMenu("Pomoc");
        menuHelp.setFont(f);
        
        //scenarios group
        bgScenario=new ButtonGroup();
        
        // Only item 1 starts selected, which matches setScenario(1) and the "Animácia 1" border
        // title set later in init.
        menuItemSc1=new JRadioButtonMenuItem("Animácia 1",true);
        bgScenario.add(menuItemSc1);
        menuScenario.add(menuItemSc1);
        menuItemSc1. addActionListener(this);
        menuItemSc1.setFont(f);
        
        menuItemSc2=new JRadioButtonMenuItem("Animácia 2",false);
        bgScenario.add(menuItemSc2);
        menuScenario.add(menuItemSc2);
        menuItemSc2. addActionListener(this);
        menuItemSc2.setFont(f);

        menuItemSc3=new JRadioButtonMenuItem("Animácia 3",false);
        bgScenario.add(menuItemSc3);
        menuScenario.add(menuItemSc3);
        menuItemSc3. addActionListener(this);
        menuItemSc3.setFont(f);

        menuItemSc4=new JRadioButtonMenuItem("Animácia 4",false);
        bgScenario.add(menuItemSc4);
        menuScenario.add(menuItemSc4);
        menuItemSc4. addActionListener(this);
        menuItemSc4.setFont(f);

        menuItemSc5=new JRadioButtonMenuItem("Animácia 5",false);
        bgScenario.add(menuItemSc5);
        menuScenario.add(menuItemSc5);
        menuItemSc5. addActionListener(this);
        menuItemSc5.setFont(f);

        menuItemSc6=new JRadioButtonMenuItem("Animácia 6",false);
        bgScenario.add(menuItemSc6);
        menuScenario.add(menuItemSc6);
        menuItemSc6. addActionListener(this);
        menuItemSc6.setFont(f);

        menuItemSc7=new JRadioButtonMenuItem("Animácia 7",false);
        bgScenario.add(menuItemSc7);
        menuScenario.add(menuItemSc7);
        menuItemSc7. addActionListener(this);
        menuItemSc7.setFont(f);

        menuItemSc8=new JRadioButtonMenuItem("Animácia 8",false);
        bgScenario.add(menuItemSc8);
        menuScenario.add(menuItemSc8);
        menuItemSc8. addActionListener(this);
        menuItemSc8.setFont(f);

        menuItemSc9=new JRadioButtonMenuItem("Animácia 9",false);
        bgScenario.add(menuItemSc9);
        menuScenario.add(menuItemSc9);
        menuItemSc9. addActionListener(this);
        menuItemSc9.setFont(f);

        // This item shares the text "Pomoc" with its menu, but only the item has a listener, so
        // only choosing the item reaches the help branch.
        menuItemHelp=new JMenuItem("Pomoc");
        menuHelp.add(menuItemHelp);
        menuItemHelp.addActionListener(this);
        menuItemHelp.setFont(f);

        mainMenu.add(menuScenario);
        mainMenu.add(menuHelp);
        // Works both in an applet container and in main, where the applet is added to a JFrame.
        this.setJMenuBar(mainMenu);

        
        // *** sliders
        
        slV1=new JSlider(JSlider.HORIZONTAL,-100,100,0);
        
        // slV1 starts at 0, so the first speed is 0.
        slV1.setPaintTicks(true);
        
        slV1.setMajorTickSpacing(50);
        
        slV1.setMinorTickSpacing(10);
        
        slV1.addChangeListener(this);
        
        
        
        // Starts at 50, and 50 scaled by vMax gives the 0.05 written into lblV2 below.
        slV2=new JSlider(JSlider.HORIZONTAL,-100,100,50);
        
        slV2.setPaintTicks(true);
        
        slV2.setMajorTickSpacing(50);
        
        slV2.setMinorTickSpacing(10);
        
        slV2.addChangeListener(this);
        
        
        
        // Written by hand because registering a listener does not fire an event for the starting
        // value.
        lblV1.setText("<html><i>v</i><sub>1</sub> = "+format3.format(0)+" <i>c</i></html>");
        
        pnlSliderV1=new JPanel();
        
        pnlSliderV1.setFont(f);
        
        pnlSliderV1.setBorder(BorderFactory.createLineBorder(new Color(184,207,229)));
        
        // Two grid rows, so the label sits above its slider; the same pattern repeats for v2 and
        // θ.
        pnlSliderV1.setLayout(new GridLayout(2,1));
        
        pnlSliderV1.add(lblV1);
        
        pnlSliderV1.add(slV1);
        
        
        
        lblV2.setText("<html><i>v</i><sub>2</sub> = "+format3.format(0.05)+" <i>c</i></html>");
        
        pnlSliderV2=new JPanel();
        
        pnlSliderV2.setFont(f);
        
        pnlSliderV2.setBorder(BorderFactory.createLineBorder(new Color(184,207,229)));
        
        pnlSliderV2.setLayout(new GridLayout(2,1));
        
        pnlSliderV2.add(lblV2);
        
        pnlSliderV2.add(slV2);
        
        
        
        // theta slider
        
        slTheta=new JSlider(JSlider.HORIZONTAL,0,180,60);
        
        slTheta.setPaintTicks(true);
        
        slTheta.setMajorTickSpacing(30);
        
        slTheta.setMinorTickSpacing(10);
        
        slTheta.addChangeListener(this);
        
        
        
        // Matches the slider's start of 60° and the setTheta(Math.toRadians(60)) call further
        // down.
        lblTheta.setText("<html>θ = "+format0.format(60)+"°</html>");
        
        pnlSliderTheta=new JPanel();
        
        pnlSliderTheta.setFont(f);
        
        pnlSliderTheta.setBorder(BorderFactory.createLineBorder(new Color(184,207,229)));
        
        pnlSliderTheta.setLayout(new GridLayout(2,1));
        
        pnlSliderTheta.add(lblTheta);
        
        pnlSliderTheta.add(slTheta);
        
        
        
        // *** comboboxes
        
        String[] sT0={"<html><i>c τ</i> = "+format.format(0.1)+" m</html>","<html><i>c τ</i> = "+format.format(0.05)+" m</html>","<html><i>c τ</i> = "+format.format(0.01)+" m</html>"};
        
        // Index 0, 1 and 2 map to setT0(0.1), setT0(0.05) and setT0(0.01) in the "t0" branch.
        cbbT0=new JComboBox(sT0);
        
        cbbT0.setFont(f);
        
        cbbT0.setActionCommand("t0");
        
        // Selected before the listener is added, so init triggers no "t0" action.
        cbbT0.setSelectedIndex(0);
        
        cbbT0.addActionListener(this);
        
        
        
        String[] sNLines={"<html><i>n</i> = 4</html>","<html><i>n</i> = 8</html>","<html><i>n</i> = 20</html>","<html><i>n</i> = 60</html>"};
        
        cbbNLines=new JComboBox(sNLines);
        
        cbbNLines.setFont(f);
        
        cbbNLines.setActionCommand("nLines");
        
        // Index 1 is chosen before the listener exists, so no "nLines" action runs during init.
        cbbNLines.setSelectedIndex(1);
        
        cbbNLines.addActionListener(this);
        
        
        
        // *** panels
        
        lines.setBackground(Color.white);
        
        lines.repaint();
        
        
        // Two grid rows, so both combo boxes keep equal height whether shown or hidden.
        pnlCombos=new JPanel();
        
        pnlCombos.setLayout(new GridLayout(2,1));
        
        pnlCombos.add(cbbT0);
        
        pnlCombos.add(cbbNLines);
        
        pnlCombos.setPreferredSize(new Dimension(300,50));

        
        pnlZoom=new JPanel();

        pnlZoom.setLayout(new GridLayout(1,2));

        pnlZoom.add(btnZoomIn);

        pnlZoom.add(btnZoomOut);

        pnlZoom.setPreferredSize(new Dimension(300,25));

        
        pnlSliders=new JPanel();
        
        // Three equal rows, one per slider panel; a hidden panel leaves its row empty.
        pnlSliders.setLayout(new GridLayout(3,1));
        
        pnlSliders.add(pnlSliderV1);
        
        pnlSliders.add(pnlSliderV2);
        
        pnlSliders.add(pnlSliderTheta);
        
        pnlSliders.setPreferredSize(new Dimension(300,200));
        
        
        
        pnlBtns=new JPanel();
        
        pnlBtns.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        
        pnlBtns.setLayout(new GridLayout(1,4));
        
        pnlBtns.add(btnStartStop);
        
        pnlBtns.add(btnStepBack);
        
        pnlBtns.add(btnStepForward);
        
        pnlBtns.add(btnReset);
        
        // Four equal cells in one row for start/stop, back, forward and reset.
        pnlBtns.setPreferredSize(new Dimension(400,31));

        pnlSouth=new JPanel();
        pnlSouth.setLayout(new BoxLayout(pnlSouth,BoxLayout.Y_AXIS));
        pnlSouth.add(pnlBtns);
        
        // setup center panel
        pnlCenter=new JPanel();
        
        // Every scenario branch replaces this border with one titled after the chosen scenario.
        TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 1");
        
        bdrC.setTitleFont(f);
        
        pnlCenter.setBorder(bdrC);
        
        pnlCenter.setLayout(new BorderLayout());
        
        pnlCenter.add(lines,BorderLayout.CENTER);
        
        // right side panel
        pnlAdditionalControls=new JPanel();
        pnlAdditionalControls.setLayout(new BoxLayout(pnlAdditionalControls,BoxLayout.Y_AXIS));
        pnlAdditionalControls.add(pnlSliders);
        // Two 5-pixel rigid areas in a row leave a 10-pixel gap between the sliders and the combo
        // boxes.
        pnlAdditionalControls.add(Box.createRigidArea(new Dimension(0,5)));
        pnlAdditionalControls.add(Box.createRigidArea(new Dimension(0,5)));
        pnlAdditionalControls.add(pnlCombos);
        pnlAdditionalControls.add(Box.createRigidArea(new Dimension(0,5)));
        pnlAdditionalControls.add(pnlZoom);

        pnlRight=new JPanel();
        
        pnlRight.setLayout(new BorderLayout());
        
        TitledBorder bdrR=BorderFactory.createTitledBorder("Komentár");
        
        bdrR.setTitleFont(f);
        
        pnlRight.setBorder(bdrR);

        pnlRight.add(lblTime,BorderLayout.NORTH);
        
        pnlRight.add(lblInfo,BorderLayout.CENTER);
        
        pnlRight.add(pnlAdditionalControls,BorderLayout.SOUTH);
        
        
        
        // The same three-panel arrangement is rebuilt in the "Return" branch, so a layout change
        // here must be repeated there.
        cp=getContentPane();
        
        cp.setLayout(new BorderLayout());
        
        cp.add(pnlCenter,BorderLayout.CENTER);
        
        cp.add(pnlSouth,BorderLayout.SOUTH);
        
        cp.add(pnlRight,BorderLayout.EAST);
        
        // Lays out the newly added children before the first paint.
        cp.validate();
        
        cp.repaint();
        
        
        
        // The view starts at -2 to 2 on both axes. resetAnimation sets this same range again,
        // which undoes any zoom.
        lines.setPreferredMinMaxX(-2,2);
        
        lines.setPreferredMinMaxY(-2,2);
        
        lines.repaint();
        
        // Registered so that lines' "stopChange" events reach propertyChange.
        lines.addPropertyChangeListener(this);
        
        
        
        // Scenario 1 matches the menu item that starts selected.
        lines.setScenario(1);
        
        lines.setTheta(Math.toRadians(60));
        
        
        
        // The same text the "Animácia 1" branch sets, so init and choosing scenario 1 show the
        // same page.
        info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja (červený krúžok).</p>";
        
        lblInfo.setText("<html>"+status+info+"</html>");
        
        
        
        // Built the same way as in every branch that changes lines.t, so the label reads the same
        // after init, Reset or a scenario switch.
        time="<p>Čas <i>ct</i> = "+format.format(tInitial)+" m</p>";
        
        lblTime.setText("<html>"+time+"</html>");
        
        
        
        // Scenario 1 hides every optional control. Later branches show some of them: 5 shows n
        // only, 6 shows v2, 7 shows v2 and θ, 8 shows v1, v2 and θ, and 9 shows v1, v2 and both
        // combo boxes.
        pnlSliderV1.setVisible(false);
        
        pnlSliderV2.setVisible(false);
        
        pnlSliderTheta.setVisible(false);
        
        cbbT0.setVisible(false);
        
        cbbNLines.setVisible(false);
        
        
        
    }
    
    /**
     * Resolves a path against the classpath; the leading "/" makes it absolute rather than
     * relative to the bravirel package. If the file is missing, it logs the path and returns null,
     * and the button is then built without an icon.
     */
    protected ImageIcon createImageIcon(String path) {
        
        URL imgURL = BraviRel.class.getResource(path);
        
        if (imgURL != null) {
            
            return new ImageIcon(imgURL);
            
        } else {
            
            System.err.println("Couldn't find file: " + path);
            
            return null;
            
        }
        
    }
    
    /**
     * Chooses a branch from the command string alone, so the source component does not matter. The
     * strings must match exactly those set in init or the item texts, including the accented
     * "Animácia". All branches run on the event thread, and the loop thread reaches lines only
     * through invokeLater, so both sides change lines on the event thread.
     */
    public void actionPerformed(ActionEvent e) {
        
        if(e.getActionCommand().equals("Start")) {
            
            btnStartStop.setIcon(iiStop);
            
            btnStartStop.setActionCommand("Stop");
            
            // Clears the "Pokračovať" text that propertyChange puts beside the icon when lines
            // pauses itself.
            btnStartStop.setText("");
            
            // Takes the commentary from lines before starting, so the panel matches the current
            // state of lines.
            info=lines.getInfo();
            
            status="<p>Stav animácie: <font color=#00bb00>beží</font></p><p></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            // Does nothing if a loop thread already exists.
            startAnimation();
            
        }
        
        else if(e.getActionCommand().equals("Stop")) {
            
            btnStartStop.setIcon(iiStart);
            
            btnStartStop.setActionCommand("Start");
            
            btnStartStop.setText("");
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p><p></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            // Waits for the loop thread to end. Any step it already queued is dropped by the check
            // in the posted task.
            stopAnimation();
            
        }
        
        else if(e.getActionCommand().equals("<<")) {
            
            // Negates dt, takes one doStep and negates it back, so a backward step reuses the
            // forward code and dt ends unchanged. If dt were 0.02, this step would use -0.02. A
            // running loop is not stopped by this.
            lines.dt=-lines.dt;
            
            lines.doStep();
            
            lines.dt=-lines.dt;
            
            // Read after the step, so the label shows the new lines.t.
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            lblTime.setText("<html>"+time+"</html>");
            
            lblTime.repaint();
            
            lines.repaint();
            
        }
        
        else if(e.getActionCommand().equals(">>")) {
            
            // A single forward step; a running loop keeps going alongside it.
            lines.doStep();
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            lblTime.setText("<html>"+time+"</html>");
            
            lblTime.repaint();
            
            lines.repaint();
            
        }
        
        else if(e.getActionCommand().equals("Reset")) {
            
            // Rewinds time before lines.reset() runs. The scenario, sliders and combo boxes stay
            // as they are.
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            // Removes any "Pokračovať" text left by an automatic pause.
            btnStartStop.setText("");            
            
            lines.reset();
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p><p></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            // Stops the loop, sets the button back to "Start" and restores the -2 to 2 view.
            resetAnimation();
            
        }
            
        else if(e.getActionCommand().equals("Pomoc")) {

            // Replaces the whole content pane with the help page. The simulation panels stay in
            // their fields, and the loop thread is not stopped.
            cp.removeAll();
            
            cp.add(lblHelp,BorderLayout.CENTER);
            
            cp.add(btnReturn,BorderLayout.SOUTH);
            
            cp.validate();
            
            cp.repaint();

        }
            
        else if(e.getActionCommand().equals("Return")) {

            // Adds the same three panels back in the same regions that init used.
            cp.removeAll();
            
            cp.add(pnlCenter,BorderLayout.CENTER);
            
            cp.add(pnlSouth,BorderLayout.SOUTH);
            
            cp.add(pnlRight,BorderLayout.EAST);
            
            cp.validate();
            
            cp.repaint();

        }
            
        else if(e.getActionCommand().equals("Zoom in")) {

            // Zoom lasts only until the next resetAnimation, which sets the -2 to 2 range again.
            lines.zoomIn();

        }
            
        else if(e.getActionCommand().equals("Zoom out")) {

            lines.zoomOut();

        }
            
        else if(e.getActionCommand().equals("nLines")) {
            
            // Only four entries exist, so the index is always one of these four. The chosen value
            // is half of the n shown in the list.
            if (cbbNLines.getSelectedIndex()==0) lines.nLines=2;
            
            else if (cbbNLines.getSelectedIndex()==1) lines.nLines=4;
            
            else if (cbbNLines.getSelectedIndex()==2) lines.nLines=10;
            
            else if (cbbNLines.getSelectedIndex()==3) lines.nLines=30;
            
            // Stops any running loop so the new count takes effect from a still state.
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("t0")) {
            
            // The values match the listed cτ labels 0.10, 0.05 and 0.01.
            if (cbbT0.getSelectedIndex()==0) 
                
                lines.setT0(0.1);
            
            else if (cbbT0.getSelectedIndex()==1) 
                
                lines.setT0(0.05);
            
            else if (cbbT0.getSelectedIndex()==2) 
                
                lines.setT0(0.01);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 1")) {
            
            // Every scenario branch follows the same order. It rewinds lines.t, rebuilds the
            // labels, sets which controls are visible and moves the sliders, which write v1, v2 or
            // θ into lines through stateChanged when a value changes. It then resets the combo
            // boxes, sets a new title and finally calls setScenario and resetAnimation.
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja (červený krúžok).</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            pnlSliderV2.setVisible(false);
            
            pnlSliderTheta.setVisible(false);
            
            // Gives v1 = 0, v2 = 0.1 and θ = 60°.
            slV1.setValue(0);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            // JComboBox fires an action event even when the index does not change, so this runs
            // the "t0" branch (setT0(0.1)). The next line runs the "nLines" branch (nLines = 4).
            // Each of them also calls resetAnimation.
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 1");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            // Runs after the slider and combo writes, so lines gets those values before the
            // scenario is switched.
            lines.setScenario(1);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 2")) {
            
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja. Myslené signály nesúce rýchlosťou svetla informácie o začiatku a konci zrýchľovania rozdelia priestor na tri myslené oblasti.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            pnlSliderV2.setVisible(false);
            
            pnlSliderTheta.setVisible(false);
            
            slV1.setValue(0);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 2");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            // Same steps as scenario 1, with only the text, title and scenario number differing.
            lines.setScenario(2);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 3")) {

            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho siločiary vo vonkajšej, bielej oblasti.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            pnlSliderV2.setVisible(false);
            
            pnlSliderTheta.setVisible(false);
            
            slV1.setValue(0);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 3");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            // Same slider and combo values as scenarios 1 and 2.
            lines.setScenario(3);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 4")) {
            
            lines.t=tInitial;

            // Here info is set before time, which has no effect because both are plain strings
            // until joined below.
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho siločiary vo vonkajšej, bielej oblasti a vo vnútornej, ružovej oblasti.</p>";
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            pnlSliderV2.setVisible(false);
            
            pnlSliderTheta.setVisible(false);
            
            slV1.setValue(0);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 4");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            lines.setScenario(4);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 5")) {
            
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho siločiary v celom priestore.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            pnlSliderV2.setVisible(false);
            
            pnlSliderTheta.setVisible(false);
            
            slV1.setValue(0);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            // Scenario 5 is the only one that shows just the line-count choice.
            cbbNLines.setVisible(true);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 5");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            lines.setScenario(5);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 6")) {
            
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho siločiary v celom priestore. Na rozdiel od predchádzajúcich situácií má náboj na začiatku nenulovú rýchlosť. Budete môcť zmeniť koncovú rýchlosť náboja.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            // Only v2 can be changed here.
            pnlSliderV2.setVisible(true);
            
            pnlSliderTheta.setVisible(false);
            
            // v1 becomes -0.1 although its slider stays hidden, so this scenario starts from that
            // fixed speed.
            slV1.setValue(-100);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 6");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            lines.setScenario(6);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 7")) {
            
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho <i>jednej</i> siločiary. Náboj má na začiatku znovu nulovú rýchlosť. Budete môcť zmeniť koncovú rýchlosť náboja a uhol θ siločiary s kladným smerom osi <i>x</i>.</p><p></p><p>Neskôr sa v animácii zobrazí vektor intenzity elektrického poľa a jeho zložky.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(false);
            
            pnlSliderV2.setVisible(true);
            
            pnlSliderTheta.setVisible(true);
            
            slV1.setValue(0);
            
            // Position 50 gives v2 = 0.05.
            slV2.setValue(50);
            
            slTheta.setValue(90);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 7");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            lines.setScenario(7);
            
            // Sets θ again after the scenario switch. slTheta.setValue(90) fires no change event
            // when the slider is already at 90, so this call is the one that makes sure lines gets
            // the angle.
            lines.setTheta(Math.toRadians(90));
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 8")) {
            
            
            
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho <i>jednej</i> siločiary. Náboj má na začiatku <i>nenulovú</i> rýchlosť. Budete môcť zmeniť počiatočnú aj koncovú rýchlosť náboja a uhol θ siločiary s kladným smerom osi <i>x</i>.</p><p></p><p>Neskôr sa v animácii zobrazí vektor intenzity elektrického poľa a jeho zložky.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            // All three sliders are shown; neither combo box is.
            pnlSliderV1.setVisible(true);
            
            pnlSliderV2.setVisible(true);
            
            pnlSliderTheta.setVisible(true);
            
            // Starts v1 at -0.1 and v2 at 0.1, and the user can change both.
            slV1.setValue(-100);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            cbbT0.setVisible(false);
            
            cbbNLines.setVisible(false);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 8");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            lines.setScenario(8);
            
            resetAnimation();
            
            
            
        }
        
        else if(e.getActionCommand().equals("Animácia 9")) {
            
            
            
            lines.t=tInitial;
            
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            info="<p></p><p>V tejto animácii budete sledovať pohyb kladného elektrického náboja a jeho siločiary v celom priestore. Náboj má na začiatku nenulovú počiatočnú rýchlosť. Budete môcť zmeniť počiatočnú aj koncovú rýchlosť náboja ako aj dobu zrýchľovania <i>c τ</i>.</p>";
            
            status="<p>Stav animácie: <font color=red>nebeží</font></p>";
            
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            lblTime.setText("<html>"+time+"</html>");
            
            btnStartStop.setText("");
            
            
            
            pnlSliderV1.setVisible(true);
            
            pnlSliderV2.setVisible(true);
            
            pnlSliderTheta.setVisible(false);
            
            slV1.setValue(-100);
            
            slV2.setValue(100);
            
            slTheta.setValue(60);
            
            
            
            cbbT0.setSelectedIndex(0);
            
            cbbNLines.setSelectedIndex(1);
            
            // Scenario 9 is the only one that shows the cτ choice.
            cbbT0.setVisible(true);
            
            cbbNLines.setVisible(true);
            
            
            
            TitledBorder bdrC=BorderFactory.createTitledBorder("Animácia 9");
            
            bdrC.setTitleFont(f);
            
            pnlCenter.setBorder(bdrC);
            
            
            
            lines.setScenario(9);
            
            resetAnimation();
            
            
            
        }
        
    }
    
    /**
     * Called by lines for any bound property change. Only "stopChange" is handled, and every other
     * name is ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        
        if(evt.getPropertyName().equals("stopChange")) {
            
            // Refreshed whether or not lines asks to stop, so the commentary can change while the
            // loop keeps running.
            info=lines.getInfo();
            
            if(lines.getShouldStop()) {
                
                btnStartStop.setIcon(iiStart);
                
                btnStartStop.setActionCommand("Start");
                
                // The text beside the icon marks that lines paused the loop itself; the Start
                // branch clears it when the loop resumes.
                btnStartStop.setText("Pokračovať");
                
                status="<p>Stav animácie: <font color=red>nebeží</font></p><p></p>";
                
                // Joining on the event thread returns, because the loop thread only sleeps and
                // posts with invokeLater and never waits for the event thread.
                stopAnimation();
                
            }
            
            
            
            // When lines does not ask to stop, status keeps its last value, for example the
            // running text set by Start.
            lblInfo.setText("<html>"+status+info+"</html>");
            
            lblInfo.repaint();
            
            
            
        }
        
    }
    
    public void stateChanged(ChangeEvent e) {
        
        // Only the three sliders register this listener, so the source is always a JSlider.
        JSlider source=(JSlider)e.getSource();
        
        
        
        if(source.equals(slV1)) {
            
            // Position -100 gives -1.0*0.1 = -0.1, shown as "-0.100"; position 37 gives 0.037.
            double v1=(slV1.getValue()/100.0)*vMax;
            
            // Written straight into the field. This runs on every change while dragging, and also
            // when a scenario branch moves the slider to a different value.
            lines.v1=v1;
            
            lblV1.setText("<html><i>v</i><sub>1</sub> = "+format3.format(v1)+" <i>c</i></html>");
            
            lblV1.repaint();
            
            lines.repaint();
            
        }
        
        
        
        else if(source.equals(slV2)) {
            
            double v2=(slV2.getValue()/100.0)*vMax;
            
            lines.v2=v2;
            
            lblV2.setText("<html><i>v</i><sub>2</sub> = "+format3.format(v2)+" <i>c</i></html>");
            
            lblV2.repaint();
            
            lines.repaint();
            
        }
        
        
        
        else if(source.equals(slTheta)) {
            
            // Kept in degrees for the label and converted to radians for lines; 90 becomes about
            // 1.571.
            double theta=slTheta.getValue();
            
            lines.setTheta(Math.toRadians(theta));
            
            
            
            lblTheta.setText("<html>θ = "+format0.format(theta)+"°</html>");
            
            lblTheta.repaint();
            
            lines.repaint();
            
        }
        
    }
    
    /**
     * Stops the loop, sets the button back to its "Start" command and icon, and restores the -2 to
     * 2 view, which undoes any zoom. It leaves lines.t and the labels alone; callers set those
     * themselves.
     */
    public void resetAnimation() {
        
        stopAnimation();
        
        btnStartStop.setIcon(iiStart);
        
        btnStartStop.setActionCommand("Start");
        
        // Repaints the whole applet so the reset button icon and the view are redrawn together.
        repaint();
        
        lines.setPreferredMinMaxX(-2,2);
        
        lines.setPreferredMinMaxY(-2,2);
        
        lines.repaint();
        
    }
    
    // **** methods from Runnable
    
    public void startAnimation() {
        
        // Prevents a second loop thread while one is still recorded.
        if (animationThread!=null) return;
        
        // This object is the Runnable, so the new thread runs run() below.
        animationThread=new Thread(this);
        
        animationThread.start();
        
    }
    
    
    /**
     * Can be called from the event thread; when it returns, the old loop thread has ended.
     */
    public void stopAnimation() {
        
        // The field is cleared first, so the loop condition in run fails even if the interrupt
        // arrives between checks.
        Thread tempThread=animationThread;
        
        animationThread=null;
        
        if (tempThread!=null) {
            
            try {
                
                // Wakes the thread out of its sleep, which ends the loop through the catch in run.
                tempThread.interrupt();
                
                // Waits for the thread to finish. If the waiting thread is itself interrupted, the
                // wait just ends quietly.
                tempThread.join();
                
            }
            
            catch (InterruptedException e) { }
            
        }
        
    }
    
    
    /**
     * Loops only while animationThread still refers to this thread; stopAnimation ends it by
     * clearing that field and interrupting.
     */
    public void run() {
        
        // *** main animation loop
        
        while (animationThread==Thread.currentThread()) {
            
            // wait for a while
            
            try {
                
                // A 66 ms pause between steps gives roughly 15 frames per second. An interrupt
                // during the sleep ends the loop, so no step runs after stopAnimation.
                Thread.sleep(66);
                
            }
            
            catch (InterruptedException e) { break; }
            
            
            // do the next step of simulation on the event thread, where the buttons and sliders
            // change the model too. A step queued before a stop or reset is dropped there.
            
            final Thread thread=Thread.currentThread();
            
            // thread is captured so the posted task can tell which loop posted it.
            SwingUtilities.invokeLater(new Runnable() { public void run() {
            
            // After a stop and a quick restart, animationThread names the new thread, so tasks
            // left over from the old loop return here too.
            if (animationThread!=thread) return;
            
            // Advances lines by one step; the label below then reads the new lines.t.
            lines.doStep();
            
            // Called on every step, so the time label follows lines.t.
            // For example, t = -0.5 shows as "-0.50".
            time="<p>Čas <i>ct</i> = "+format.format(lines.t)+" m</p>";
            
            lblTime.setText("<html>"+time+"</html>");
            
            lblTime.repaint();
            
            
            // redraw animation
            
            lines.repaint();
            
            } });
            
        }
        
    }
    
    /**
     * Main for standalone version.
     */
     
    public static void main (String[] args) { 
        // Runs the applet inside a JFrame without an applet container, so init has to be called by
        // hand before the applet is added.
        JFrame frame=new JFrame("Elektromagnetický pulz");
        frame.setSize(1024,740);
        // Closing the window exits the JVM, which also ends any running loop thread.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        BraviRel app=new BraviRel();
        app.init();
        // The menu bar set in init belongs to the applet, so it shows inside the frame's content
        // area.
        frame.getContentPane().add(app);
        frame.setVisible(true);
    }
}
