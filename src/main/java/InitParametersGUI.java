/*
 * Shows a window where the user picks an input directory and a records or items view, and lets
 * another thread block until that choice is confirmed. Browse checks and stores the directory, and
 * Proceed refuses to continue without one, then closes the window and sets a flag under this
 * object's monitor. A caller makes the window visible, calls waitForInput, and reads
 * getInputDirectory and getCurrentView only after it returns. Because the flag is kept, the
 * handshake works whether the Proceed click comes before or after the wait call.
 */
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class InitParametersGUI extends javax.swing.JFrame
{
    
    /* GUI variables - No need to edit! */
    private javax.swing.ButtonGroup bgSelectView;
    private javax.swing.JButton bBrowse;  
    private javax.swing.JButton bProceed;
    private javax.swing.JLabel lblInputDir;
    private javax.swing.JPanel panel;
    private javax.swing.JRadioButton rbItemsView;
    private javax.swing.JRadioButton rbRecView;
    private javax.swing.JTextField tfDir;
    
    /* User definied variables */
    private CurrentView view;
    /**
     * Null until Browse accepts a directory, and set back to null when a selection fails the
     * checks; Proceed treats null as no directory chosen.
     */
    private File inputDir;
    /** Set by resumeProcessing, so a Proceed that comes before waitForInput is not lost. */
    private boolean proceeded;
    

    /** Creates new form InitParametersGUI */
    public InitParametersGUI() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        bgSelectView = new javax.swing.ButtonGroup();
        panel = new javax.swing.JPanel();
        rbItemsView = new javax.swing.JRadioButton();
        tfDir = new javax.swing.JTextField();
        bBrowse = new javax.swing.JButton();
        bProceed = new javax.swing.JButton();
        rbRecView = new javax.swing.JRadioButton();
        lblInputDir = new javax.swing.JLabel();

        // Closing the window exits the JVM rather than releasing a thread blocked in waitForInput;
        // only Proceed releases it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Init Parameters");
        setName("Initial Parameters");

        // Both radio buttons share one group, so selecting one clears the other.
        bgSelectView.add(rbItemsView);
        rbItemsView.setText("Items View");
        rbItemsView.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbItemsView.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // Read-only, so the path text changes only through Browse.
        tfDir.setEditable(false);
        tfDir.setToolTipText("Input Directory");

        bBrowse.setText("Browse...");
        // Keeps Browse from acting as the root pane's default button.
        bBrowse.setDefaultCapable(false);
        bBrowse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bBrowseActionPerformed(evt);
            }
        });

        bProceed.setText("Proceed...");
        bProceed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bProceedActionPerformed(evt);
            }
        });

        bgSelectView.add(rbRecView);
        // Records View starts selected, so getCurrentView reports the records view unless the user
        // picks Items View.
        rbRecView.setSelected(true);
        rbRecView.setText("Records View");
        rbRecView.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbRecView.setMargin(new java.awt.Insets(0, 0, 0, 0));

        lblInputDir.setText("Input directory:");

        // Lays out the label, then the path field beside Browse, then after a gap the Records View
        // button, then Items View beside Proceed.
        org.jdesktop.layout.GroupLayout panelLayout = new org.jdesktop.layout.GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(rbItemsView)
                            .add(tfDir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 299, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 28, Short.MAX_VALUE)
                        .add(panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(bBrowse)
                            .add(bProceed)))
                    .add(panelLayout.createSequentialGroup()
                        .add(panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(rbRecView)
                            .add(lblInputDir))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 329, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(36, 36, 36))
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblInputDir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bBrowse)
                    .add(tfDir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(79, 79, 79)
                .add(rbRecView)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbItemsView)
                    .add(bProceed))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes of the layouts built above, so it has to run
        // after them.
        pack();
    }

    private void bProceedActionPerformed(java.awt.event.ActionEvent evt) {
		// Without an accepted directory this only shows an error and leaves the window open, so a
		// thread in waitForInput keeps blocking.
		if (inputDir == null){
			JOptionPane.showMessageDialog(InitParametersGUI.this,
					"Invalid Directory Name", "Invalid Directory Name",
					JOptionPane.ERROR_MESSAGE);			
		}
		else{
			dispose();
			// The signal is stored, so a thread that calls waitForInput later also returns.
			resumeProcessing();
		}

    }

    private void bBrowseActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser opens in the working directory and lets the user select only directories.
        JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
		
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		int result = fileChooser.showOpenDialog(InitParametersGUI.this);
		
		// Cancel keeps any earlier accepted directory and its path text; every other result goes
		// on to the checks below.
		if (result == JFileChooser.CANCEL_OPTION)
			return;
		
		inputDir = fileChooser.getSelectedFile();
		
		// A selection is accepted only if it is a directory with a non-empty name; for example, a
		// filesystem root has an empty getName and is rejected.
		if( (inputDir != null) && (!inputDir.getName().equals("")) && (inputDir.isDirectory())){
			tfDir.setText(inputDir.getPath());
		}
		else{
			// Do not keep an invalid selection
			inputDir = null;
			JOptionPane.showMessageDialog(InitParametersGUI.this,
					"Invalid Directory Name", "Invalid Directory Name",
					JOptionPane.ERROR_MESSAGE);		
			}
    }
    
    /**
     * This method is to be called in order to return the current view
     */
    public CurrentView getCurrentView(){
    	// Builds a new CurrentView on each call from the radio buttons: true, the records view,
    	// when Records View is selected, and false otherwise.
    	view = new CurrentView(rbRecView.isSelected());
    	return view;
    }
    
    /**
     * This method is to be called in order to get back the selected
     * input directory
     */
    public String getInputDirectory(){
    	// Needs an accepted directory, so call it only after waitForInput has returned following a
    	// Proceed; before that inputDir is null.
    	return inputDir.getPath();
    }    
    
    /* This method simply returns but only after a proceed
     * command has been told by InitParametersGUI 
     */
    public synchronized void waitForInput(){
    	// wait releases this object's monitor while blocked, which lets resumeProcessing, also
    	// synchronized, run on the event thread and set the flag.
    	try {
        	// Waits again after a wake-up that is not a Proceed. An interrupt is only printed and
        	// also returns.
        	while (!proceeded)
        		wait(); 
        }
        catch(InterruptedException ie) {
        	ie.printStackTrace();
        }    	
    }
    
    /* This method resumes the calling thread after a "proceed" 
     * action has been performed from the user
     */
    public synchronized void resumeProcessing(){
    	// The flag is set before notify under the same lock, so a thread that reaches waitForInput
    	// later sees true and does not wait at all; notify wakes a single waiting thread.
    	proceeded = true;
    	notify();
    }
    
	/**
	 * Launched alone, this only shows the form on the event dispatch thread; nothing waits for it
	 * or reads the choice.
	 */
	public static void main(String[] args) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new InitParametersGUI().setVisible(true);
			}
		});
	}	
	
	
}
