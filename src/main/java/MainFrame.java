/**
 * Lays out a statistics window with four text areas, for single node, pair, itemset and global
 * statistics, each with a label above it. The four sit side by side in one panel at the bottom of
 * the frame. The constructor creates every widget, builds the panel's and the content pane's
 * GroupLayouts in initComponents, and packs the frame. main then shows the frame on the Swing
 * event thread. Closing the frame ends the application.
 */
public class MainFrame extends javax.swing.JFrame {

    /** Creates new form MainFrame */
    public MainFrame() {
        // The frame's size comes from the pack call at the end of initComponents, so this call
        // must finish before the frame is shown.
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        pStats = new javax.swing.JPanel();
        jspSingleStats = new javax.swing.JScrollPane();
        taSingleStats = new javax.swing.JTextArea();
        jspPairStats = new javax.swing.JScrollPane();
        taPairStats = new javax.swing.JTextArea();
        jspGlobalStats = new javax.swing.JScrollPane();
        taGlobalStats = new javax.swing.JTextArea();
        lblPair = new javax.swing.JLabel();
        lblItemset = new javax.swing.JLabel();
        lblGlobal = new javax.swing.JLabel();
        jspItemsetStats = new javax.swing.JScrollPane();
        taItemsetStats = new javax.swing.JTextArea();
        lblSingle = new javax.swing.JLabel();

        // EXIT_ON_CLOSE makes closing this window call System.exit, which ends the whole
        // application rather than only hiding the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("HO Visualizer");

        // The single node pane never shows a horizontal scroll bar, so text wider than the pane
        // cannot be scrolled to. The other three panes keep the default as-needed policy.
        jspSingleStats.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // The 20 columns and 5 rows only set each area's preferred size. The layout below fixes
        // the pane widths at 186 to 201 pixels and the heights at about 199.
        taSingleStats.setColumns(20);
        taSingleStats.setEditable(false);
        taSingleStats.setRows(5);
        jspSingleStats.setViewportView(taSingleStats);

        taPairStats.setColumns(20);
        taPairStats.setEditable(false);
        taPairStats.setRows(5);
        jspPairStats.setViewportView(taPairStats);

        taGlobalStats.setColumns(20);
        taGlobalStats.setEditable(false);
        taGlobalStats.setRows(5);
        jspGlobalStats.setViewportView(taGlobalStats);

        lblPair.setText("Pair statistics");

        lblItemset.setText("Itemset Statistics");

        lblGlobal.setText("Global Statistics");

        taItemsetStats.setColumns(20);
        taItemsetStats.setRows(5);
        jspItemsetStats.setViewportView(taItemsetStats);

        lblSingle.setText("Single Node Statistics");

        // pStats gets its own GroupLayout: four columns, each a label stacked on its scroll pane.
        org.jdesktop.layout.GroupLayout pStatsLayout = new org.jdesktop.layout.GroupLayout(pStats);
        pStats.setLayout(pStatsLayout);
        // Columns run left to right as single, pair, itemset and global, with preferred widths
        // 186, 193, 197 and 201. A fixed 8 pixel gap sits before the global column, where the
        // others use the default related gap. The trailing container gap absorbs any extra width.
        pStatsLayout.setHorizontalGroup(
            pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pStatsLayout.createSequentialGroup()
                .add(pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jspSingleStats, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 186, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblSingle))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jspPairStats, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 193, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblPair))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jspItemsetStats, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 197, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblItemset))
                .add(8, 8, 8)
                .add(pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jspGlobalStats, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 201, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblGlobal))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The labels share one row aligned on their bottom edges. The single, pair and global
        // panes sit in a non-resizable parallel group, so they share one height, taken from the
        // global pane's preferred 199. The itemset pane is fixed at 199.
        pStatsLayout.setVerticalGroup(
            pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pStatsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lblPair)
                    .add(lblSingle)
                    .add(lblItemset)
                    .add(lblGlobal))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pStatsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jspSingleStats)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jspPairStats)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jspGlobalStats, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jspItemsetStats, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 199, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        // The content pane holds only pStats.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // pStats stretches to the full frame width, minus a trailing container gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(pStats, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The gap above pStats is at least 163 pixels and grows with the window. This keeps the
        // panel pinned to the bottom at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(163, Short.MAX_VALUE)
                .add(pStats, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        // pack sizes the frame to its preferred layout, so the initial height is the 163 pixel gap
        // plus the panel's height.
        pack();
    }

    public void displayStats() {
        
    }

    public void displayGraph() {
        
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is created and shown on the event dispatch thread, where Swing components must
        // be built.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }

    private Stats stats;
    private javax.swing.JPanel pStats;
    private javax.swing.JScrollPane jspGlobalStats;
    private javax.swing.JTextArea jTextArea2;
    private javax.swing.JScrollPane jspPairStats;
    private javax.swing.JLabel lblPair;
    private javax.swing.JTextArea taPairStats;
    private javax.swing.JScrollPane jspItemsetStats;
    private javax.swing.JTextArea taSingleStats;
    private javax.swing.JTextArea taItemsetStats;
    private javax.swing.JScrollPane jspSingleStats;
    private javax.swing.JLabel lblGlobal;
    private javax.swing.JLabel lblSingle;
    private javax.swing.JTextArea taGlobalStats;
    private javax.swing.JLabel lblItemset;
    
}
