/*
 * Shows a graph built from an InvertedIndex as a rotatable 3D scene, beside text areas for node
 * details and for node, pair and graph statistics. The graph depends on the CurrentView, records
 * or items. displayGraph lays out vertex positions with SpringModel, wraps nodes and edges in
 * separate branch groups, and builds a fresh canvas and universe on each call. Three mouse
 * behaviour subclasses move the node group and copy each transform onto the edge group. They also
 * leave their rotation, translation and zoom in the shared fields mat, tx, ty and tz, which the
 * rotation behaviour combines to pick the node under the cursor. A right press shows that node's
 * details, and a left click without a drag toggles its selection, up to two nodes, which refreshes
 * the node and pair statistics. Switching the view regenerates the graph, clears the selection and
 * redraws everything.
 */
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.SwingUtilities;
import javax.vecmath.Matrix3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Class providing a GUI for the purpose graph visualization. Extension of the
 * JFrame Swing component.
 * 
 */
public class MainGUI extends javax.swing.JFrame {

    /**
     * Turns the current graph and the selected nodes into the text for the three statistics areas.
     * It is created once and reused across view switches.
     */
    private Stats stats;
    /**
     * Replaced by a fresh graph from the index on every view switch. Its vertex set keys the
     * coordinate map built in displayGraph.
     */
    private AbstractGraph graph;
    private InvertedIndex ii;
    private CurrentView currentView;

    /**
     * The node geometry that the mouse behaviours move directly. It is also asked for each node's
     * selection status and coordinates, and for the node under the cursor.
     */
    private Cluster graph3D;
    private Edges edges3D;

    /**
     * Keys of the selected nodes, in click order. It holds zero to two entries, because the
     * left-click handler only adds a node while fewer than two are selected.
     */
    private LinkedList selectedNodes;

    /**
     * Both groups are rebuilt on every displayGraph call and hung under the root that createGraph
     * builds.
     */
    private BranchGroup graph3DBG;
    private BranchGroup edges3DBG;

    /**
     * Null until the first getImage call. Each later call cleans up the old universe before
     * replacing it.
     */
    private SimpleUniverse simpleU;

    private MyRotate mouseRotate;

    private MyTranslate mouseTranslate;

    private MyZoom mouseZoom;

    /**
     * mat is a scratch 3x3 matrix that the rotation behaviour fills from its own transform at each
     * press. tx and ty hold the latest translation from the translate behaviour, and tz the latest
     * z from the zoom behaviour, so picking can combine all three.
     */
    private Matrix3f mat = new Matrix3f();
    private float tx, ty, tz;

    /**
     * Creates the main window for the given index and view.
     */
    
    public MainGUI(InvertedIndex iindex, CurrentView cv) {
        this.ii = iindex;
        this.currentView = cv;
        // The graph is generated from the view passed in, before any widget exists.
        this.graph = iindex.generateGraph(currentView);
        this.selectedNodes = new LinkedList();
        this.stats = new Stats();
        this.simpleU = null;
        // The radio buttons exist only after initComponents, so marking the current view must come
        // after it. setSelected fires no action event, so neither view handler runs here. The
        // canvas and statistics stay empty, and graph3D and the mouse behaviours stay null, until
        // displayGraph is called.
        initComponents();
        if (cv.isRecords())
            jrbRecords.setSelected(true);
        else
            jrbItems.setSelected(true);
    }
         
    /**
     * Creates the widgets, connects the two view radio buttons to their handlers, and lays out the
     * view panel, details area, graph pane and statistics panel with GroupLayout before sizing the
     * window with pack.
     */
    private void initComponents() {

        bgView = new javax.swing.ButtonGroup();
        graphPane = new javax.swing.JScrollPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        taDetails = new javax.swing.JTextArea();
        lblDetails = new javax.swing.JLabel();
        jpView = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jrbRecords = new javax.swing.JRadioButton();
        jrbItems = new javax.swing.JRadioButton();
        StatsPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        taNodeStats = new javax.swing.JTextArea();
        lblNodeStats = new javax.swing.JLabel();
        lblGraphStats = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        taGraphStats = new javax.swing.JTextArea();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        taPairStats = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("HO Visualizer");
        setName("MainFrame");

        taDetails.setColumns(20);
        taDetails.setEditable(false);
        taDetails.setRows(5);
        jScrollPane1.setViewportView(taDetails);

        lblDetails.setText("Node Details:");

        jLabel1.setText("View:");

        // Both view buttons share bgView, so selecting one deselects the other. Each listener runs
        // only when its button is activated by the user.
        bgView.add(jrbRecords);
        jrbRecords.setText("Records");
        jrbRecords.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
        jrbRecords.setMargin(new java.awt.Insets(0,0,0,0));
        jrbRecords.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrbRecordsActionPerformed(evt);
            }
        });

        bgView.add(jrbItems);
        jrbItems.setText("Items");
        jrbItems.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
        jrbItems.setMargin(new java.awt.Insets(0,0,0,0));
        jrbItems.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrbItemsActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jpViewLayout = new org.jdesktop.layout.GroupLayout(jpView);
        jpView.setLayout(jpViewLayout);
        jpViewLayout.setHorizontalGroup(
            jpViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpViewLayout.createSequentialGroup()
                .addContainerGap()
                .add(jpViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jpViewLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jpViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jrbItems)
                            .add(jrbRecords))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jpViewLayout.setVerticalGroup(
            jpViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jpViewLayout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jrbRecords)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jrbItems)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        taNodeStats.setColumns(20);
        taNodeStats.setEditable(false);
        taNodeStats.setRows(5);
        jScrollPane2.setViewportView(taNodeStats);

        lblNodeStats.setText("Node Statistics:");

        lblGraphStats.setText("Graph Statistics:");

        taGraphStats.setColumns(20);
        taGraphStats.setEditable(false);
        taGraphStats.setRows(5);
        jScrollPane3.setViewportView(taGraphStats);

        jLabel3.setText("Pair Statistics:");

        taPairStats.setColumns(20);
        taPairStats.setEditable(false);
        taPairStats.setRows(5);
        jScrollPane4.setViewportView(taPairStats);

        org.jdesktop.layout.GroupLayout StatsPanelLayout = new org.jdesktop.layout.GroupLayout(StatsPanel);
        StatsPanel.setLayout(StatsPanelLayout);
        StatsPanelLayout.setHorizontalGroup(
            StatsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(StatsPanelLayout.createSequentialGroup()
                .add(StatsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, StatsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, lblNodeStats)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel3)
                        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                    .add(lblGraphStats))
                .addContainerGap())
        );
        // Node, pair and graph panes are stacked in one column. Only the pair pane grows
        // vertically, from 172 pixels upward; the node and graph panes keep fixed heights of 160
        // and 163.
        StatsPanelLayout.setVerticalGroup(
            StatsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(StatsPanelLayout.createSequentialGroup()
                .add(lblNodeStats)
                .add(9, 9, 9)
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblGraphStats)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 163, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // graphPane is fixed at 340 pixels wide, under the view panel and the details area. The
        // statistics panel sits to the right, after a gap of at least 21 pixels that takes up any
        // extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jpView, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 228, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lblDetails)))
                    .add(graphPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 340, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 21, Short.MAX_VALUE)
                .add(StatsPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        // The statistics panel spans the full window height. graphPane, fixed at 340 pixels high,
        // sits 15 pixels below the taller of the details column and the view panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(lblDetails)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 110, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jpView, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(15, 15, 15)
                .add(graphPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 340, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(85, Short.MAX_VALUE))
            .add(StatsPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * The view is changed first so that generateGraph builds the new kind of graph. The selection
     * is cleared before the redraw and the statistics, so no key from the old graph reaches the
     * new Cluster or the Stats calls. The details area is emptied because it described a node of
     * the old view.
     */
    private void jrbItemsActionPerformed(java.awt.event.ActionEvent evt) {
        this.currentView.setItems();
        graph = this.ii.generateGraph(currentView);
        selectedNodes.clear();
        displayGraph();
        displayStats();
        taDetails.setText("");
    }

    /**
     * Same sequence as the Items handler, for the records view.
     */
    private void jrbRecordsActionPerformed(java.awt.event.ActionEvent evt) {
        this.currentView.setRecords();
        graph = this.ii.generateGraph(currentView);
        selectedNodes.clear();
        displayGraph();
        displayStats();
        taDetails.setText("");
    }

    /**
     * Pair statistics need exactly two selected nodes. With zero or one, the pair area is cleared
     * so an earlier pair's text does not linger.
     */
    public void displayStats() {
        displayNodeStats();
        if (selectedNodes.size() == 2) displayPairStats();
        else taPairStats.setText("");
        displayGraphStats();
    }

    public void displayNodeStats() {
        this.taNodeStats.setText(this.stats.getNodeStats(graph, selectedNodes));
    }

    public void displayPairStats() {
        // The two nodes are passed in selection order: the first clicked, then the second.
        this.taPairStats.setText(this.stats.getPairStats(graph, selectedNodes.get(0), selectedNodes.get(1)));
    }

    public void displayGraphStats() {
        this.taGraphStats.setText(this.stats.getGraphStats(graph));
    }

    public void displayGraph() {
        HashMap coords;
        
        // Every vertex of the current graph starts at the origin. Vertices are the map keys, so
        // later lookups by node key use this same map.
        coords = new HashMap();
        Iterator iter = (this.graph.vertexSet()).iterator();
        while (iter.hasNext())
            coords.put(iter.next(), new Vector3f(0, 0, 0));

        // SpringModel receives this same map. Cluster and Edges are built from it only after run
        // returns, so they draw whatever positions run leaves in it.
        SpringModel spring = new SpringModel(graph, coords);
        spring.run();
        spring = null;
        
        this.graph3D = new Cluster(coords);
        this.edges3D = new Edges(graph, coords);
        
        this.graph3DBG = new BranchGroup();
        this.graph3DBG.setCapability(BranchGroup.ALLOW_DETACH);
        this.graph3DBG.addChild(this.graph3D);

        this.edges3DBG = new BranchGroup();
        this.edges3DBG.setCapability(BranchGroup.ALLOW_DETACH);
        this.edges3DBG.addChild(this.edges3D);

        // The behaviours are scheduled only while the viewer's activation volume meets this sphere
        // of radius 100 around the origin.
        BoundingSphere bound = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);

        // Each behaviour drives graph3D directly and copies its transform to edges3D through its
        // transformChanged override, so nodes and edges move as one. Fresh behaviours replace the
        // previous ones on every redraw.
        mouseRotate = new MyRotate();
        this.mouseRotate.setTransformGroup(graph3D);
        this.mouseRotate.addTransformGroup(edges3D);
        this.mouseRotate.setSchedulingBounds(bound);

        mouseTranslate = new MyTranslate();
        this.mouseTranslate.setTransformGroup(graph3D);
        this.mouseTranslate.addTransformGroup(edges3D);
        this.mouseTranslate.setSchedulingBounds(bound);

        mouseZoom = new MyZoom();
        this.mouseZoom.setTransformGroup(graph3D);
        this.mouseZoom.addTransformGroup(edges3D);
        this.mouseZoom.setSchedulingBounds(bound);

        // Must run after the behaviours above exist, because createGraph adds them to the scene.
        // The new canvas replaces whatever the pane showed before.
        graphPane.setViewportView(getImage());
    }

    /**
     * Builds the scene first, then a canvas on the default screen using the best configuration
     * that a default GraphicsConfigTemplate3D accepts.
     */
    public Canvas3D getImage() {
        BranchGroup scene = createGraph();
        GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
        GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getBestConfiguration(template);
        Canvas3D image3D = new Canvas3D(config) {
            // Since Java 9 a right or middle drag no longer reports Meta or Alt down, which the
            // Java 3D mouse behaviours read to tell a move or a zoom from a rotation.
            protected void processMouseMotionEvent(MouseEvent evt) {
                // For example, a right drag carries BUTTON3_DOWN_MASK and gains META_DOWN_MASK, so
                // it reads as a move. A middle drag gains ALT_DOWN_MASK and reads as a zoom. A
                // left drag keeps its mask and reads as a rotation.
                int ex = evt.getModifiersEx();
                if ((ex & MouseEvent.BUTTON3_DOWN_MASK) != 0) ex |= MouseEvent.META_DOWN_MASK;
                if ((ex & MouseEvent.BUTTON2_DOWN_MASK) != 0) ex |= MouseEvent.ALT_DOWN_MASK;
                // The rebuilt event keeps the id, time, position, click count, popup flag and
                // button. Only the modifier mask changes, and the canvas becomes the source.
                super.processMouseMotionEvent(new MouseEvent(this, evt.getID(), evt.getWhen(), ex,
                        evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger(), evt.getButton()));
            }
        };

        // Only the newest canvas stays attached to a universe; the one from the previous draw is
        // cleaned up first.
        if (this.simpleU != null)
            this.simpleU.cleanup();
        this.simpleU = new SimpleUniverse(image3D);
        // The nominal viewing transform places the viewer back along the positive z axis, looking
        // toward the origin, so geometry near the origin is in view.
        this.simpleU.getViewingPlatform().setNominalViewingTransform();
        this.simpleU.addBranchGraph(scene);

        return image3D;
    }

    /**
     * The root allows its children to be read, written and extended. It is compiled only after
     * every child is added.
     */
    public BranchGroup createGraph() {
        // Both lights act only inside this sphere of radius 100 centred at (0, 0, 1).
        BoundingSphere bound = new BoundingSphere(new Point3d(0.0,0.0,1.0), 100.0);
        BranchGroup objRoot = new BranchGroup();

        objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        objRoot.setCapability(BranchGroup.ALLOW_CHILDREN_READ);

        addCluster(objRoot);
        objRoot.addChild(this.mouseRotate);
        objRoot.addChild(this.mouseTranslate);
        objRoot.addChild(this.mouseZoom);

        DirectionalLight ld = new DirectionalLight();
        // The light shines toward negative x, y and z.
        ld.setDirection(-4.0f, -5.0f, -10.0f);
        ld.setInfluencingBounds(bound);
        objRoot.addChild(ld);

        AmbientLight la = new AmbientLight();
        la.setInfluencingBounds(bound);
        objRoot.addChild(la);

        objRoot.compile();
        return objRoot;
    }

    /**
     * Attaches the current node and edge groups. The behaviours are pointed again at graph3D and
     * edges3D, the same targets displayGraph gave them.
     */
    public void addCluster(BranchGroup bg) {
        BoundingSphere bound = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 7.0);

        bg.addChild(this.graph3DBG);
        bg.addChild(this.edges3DBG);
        mouseRotate.setTransformGroup(this.graph3D);
        mouseRotate.addTransformGroup(edges3D);
        mouseTranslate.setTransformGroup(this.graph3D);
        mouseTranslate.addTransformGroup(edges3D);
        mouseZoom.setTransformGroup(this.graph3D);
        mouseZoom.addTransformGroup(edges3D);
    }

    /**
     * The key's class must match the view: RecID in the records view, AVP in the items view. A key
     * of the other class fails the cast with a ClassCastException.
     */
    public void showDetails(Object key) {
        if (this.currentView.isRecords())
            taDetails.setText(this.ii.getDetails((RecID) key));
        else
            taDetails.setText(this.ii.getDetails((AVP) key));
    }
    
    /**
     * The Cluster's status is set before the list changes. Adding does not check for duplicates;
     * the click handler passes true only for a node that is not selected. Node statistics refresh
     * only when the list actually changed, while the pair text is recomputed on every call.
     * Example: selecting A then B shows pair statistics for (A, B); deselecting A leaves [B] and
     * clears the pair area.
     */
    public void markNode(Object key, boolean b) {
        int i;

        this.graph3D.setSelectionStatus(key, b);
        if (b) {
            selectedNodes.add(key);
            displayNodeStats();
        }
        else {
            i = selectedNodes.indexOf(key);
            if (i != -1) {
                // Removes by the index found above, so exactly one occurrence of the key leaves
                // the list.
                selectedNodes.remove(i);
                displayNodeStats();
            }
        }
        if (selectedNodes.size()==2) displayPairStats();
        else taPairStats.setText("");
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
            }
        });
    }

    //--------------------------------------------------------//
    // INNER CLASS: Extension of MouseRotate
    //--------------------------------------------------------//
    class MyRotate extends MouseRotate {

        /**
         * Starts as a placeholder group so that transformChanged has a target before
         * addTransformGroup supplies edges3D.
         */
        private TransformGroup anotherTG;
        /**
         * True from a press until a drag or a release. A release toggles selection only if no drag
         * came between.
         */
        private boolean mousePressed;

        Matrix4f mf = new Matrix4f();
        /**
         * The node under the cursor at the last press, or null. The release reuses it instead of
         * picking again, so a left click toggles the node that was under the press point.
         */
        Object selNode = null;

        public MyRotate() {
            anotherTG = new TransformGroup();
            transformChanged(currXform);
            this.mousePressed = false;
        }

        public void addTransformGroup(TransformGroup tg) {
            anotherTG = tg;
        }

        @Override
        public void processMouseEvent(MouseEvent evt) {
            int x, y;

            // The superclass handles the event first, so the rotation's own button tracking is
            // unaffected by the picking below.
            super.processMouseEvent(evt);

            switch (evt.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    this.mousePressed = true;
                    x = evt.getX();
                    y = evt.getY();

                    // Builds the picking matrix: the upper-left 3x3 block from this rotation, the
                    // last column from tx, ty and tz, and a bottom row of 0 0 0 1. Example: with
                    // no rotation and a translation of (0.5, 0, -1), mf is the identity with last
                    // column (0.5, 0, -1, 1).
                    currXform.get(mat);
                    mf.m00 = mat.m00;
                    mf.m01 = mat.m01;
                    mf.m02 = mat.m02;
                    mf.m10 = mat.m10;
                    mf.m11 = mat.m11;
                    mf.m12 = mat.m12;
                    mf.m20 = mat.m20;
                    mf.m21 = mat.m21;
                    mf.m22 = mat.m22;
                    mf.m03 = tx;
                    mf.m13 = ty;
                    mf.m23 = tz;
                    mf.m32 = mf.m31 = mf.m30 = 0.0f;
                    mf.m33 = 1.0f;

                    // The pane's size, not the canvas's, is passed as the window dimensions, with
                    // fractions dropped by the int cast.
                    Dimension winDim = graphPane.getSize();
                    selNode =  graph3D.getSelNode(mf, x, y, (int) winDim.getWidth(), (int) winDim.getHeight());
                    if (selNode != null) {
                        // A right press shows details at once, while selection waits for a left
                        // release.
                        if (SwingUtilities.isRightMouseButton(evt)) showDetails(selNode);
                    }
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    if(this.mousePressed) {
                        this.mousePressed = false;
                        if (selNode != null) {
                            if (SwingUtilities.isLeftMouseButton(evt)) {
                                // The toggle runs on the event thread, as a view switch does. It is
                                // dropped if a switch in between drew a graph without the node.
                                final Object key = selNode;
                                java.awt.EventQueue.invokeLater(new Runnable() {
                                    public void run() {
                                        if (!graph3D.getCoords().containsKey(key)) return;
                                        boolean status;
                                        System.out.println("");
                                        System.out.println("Topic "+key);
                                        status = graph3D.getStatus(key);
                                        // Example: with A and B selected, clicking C changes
                                        // nothing; clicking A deselects it, after which C can be
                                        // selected.
                                        if (status) markNode(key, false);
                                        else if (selectedNodes.size() < 2) markNode(key, true);
                                    }
                                });
                            }
                        }
                    }
                    break;
                case MouseEvent.MOUSE_DRAGGED:
                    // A drag is a rotation, so the release that ends it will not toggle any
                    // selection.
                    this.mousePressed = false;
                    break;

            }
        }

        /**
         * Called by Java 3D after each rotation update. Copying the transform to anotherTG keeps
         * the edges aligned with the nodes.
         */
        public void transformChanged(Transform3D transform) {
            anotherTG.setTransform(transform);
        }
        
    }

    //--------------------------------------------------------//
    // INNER CLASS: Extension of MouseTranslate
    //--------------------------------------------------------//
    class MyTranslate extends MouseTranslate {

        /**
         * A placeholder target until addTransformGroup hands over edges3D. The field initializer
         * runs before the constructor's transformChanged call, so the group is never null there.
         */
        private TransformGroup anotherTG = new TransformGroup();

        public MyTranslate() {
            transformChanged(currXform);
        }

        public void addTransformGroup(TransformGroup tg) {
            this.anotherTG = tg;
        }

        /**
         * Records only x and y of the translation for picking. z comes from the zoom behaviour
         * through tz.
         */
        public void transformChanged(Transform3D transform) {
            Vector3f trans = new Vector3f();
            transform.get(trans);
            tx = trans.x;
            ty = trans.y;

            anotherTG.setTransform(transform);
        }
    }

    //--------------------------------------------------------//
    // INNER CLASS: Extension of MouseZoom
    //--------------------------------------------------------//
    class MyZoom extends MouseZoom {

        private TransformGroup anotherTG = new TransformGroup();

        public MyZoom() {
            transformChanged(currXform);
        }

        public void addTransformGroup(TransformGroup tg) {
            anotherTG = tg;
        }

        /**
         * Returns the live currXform object itself, not a copy.
         */
        public Transform3D getTransformation() {
            return currXform;
        }

        /**
         * Stores the given reference as the current transform without calling transformChanged.
         * edges3D and tz therefore update only at the next zoom.
         */
        public void setTransformation(Transform3D tran) {
            currXform = tran;
        }

        /**
         * Zoom moves along z, so its z translation goes into tz, where the rotation behaviour
         * reads it when picking.
         */
        public void transformChanged(Transform3D transform) {
            anotherTG.setTransform(transform);

            Vector3f trans = new Vector3f();
            transform.get(trans);
            tz = trans.z;
        }
    }

    private javax.swing.ButtonGroup bgView;
    private javax.swing.JScrollPane graphPane;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTextArea taGraphStats;
    private javax.swing.JPanel StatsPanel;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JLabel lblDetails;
    private javax.swing.JLabel lblGraphStats;
    private javax.swing.JLabel lblNodeStats;
    private javax.swing.JRadioButton jrbRecords;
    private javax.swing.JRadioButton jrbItems;
    private javax.swing.JTextArea taDetails;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextArea taPairStats;
    private javax.swing.JTextArea taNodeStats;
    private javax.swing.JPanel jpView;
    
}
