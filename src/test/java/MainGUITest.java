/*
 * Each test loads the sample data, opens MainGUI in its default view, draws the graph and
 * statistics, and drives the Canvas3D with synthetic mouse events dispatched on the event thread.
 * Screen positions come from asking Cluster.getSelNode about every pixel, so clicks land where the
 * program's own pick finds a node. Results are polled from the text areas and the Cluster state,
 * because the mouse behaviours act on events after dispatch has returned; a fixed sleep stands in
 * where the check is that something did not happen.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.vecmath.Matrix3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the main window as InvertedIndex.main builds it, with mouse events on the 3D canvas. */
public class MainGUITest {

    private MainGUI gui;
    private Canvas3D canvas;

    @Before
    public void open() throws Exception {
        InvertedIndex index = new InvertedIndex();
        index.populate("data" + java.io.File.separator + "OriginalRecords.xml");
        gui = new MainGUI(index, new CurrentView());
        gui.setVisible(true);
        gui.displayGraph();
        gui.displayStats();
        showing();
    }

    /** Waits for the canvas now in the window to take mouse events: Java 3D listens once the mouse behaviours are live. */
    private void showing() throws Exception {
        // Read again on each call, so after a view switch the tests address whichever canvas
        // graphPane now holds.
        canvas = (Canvas3D) ((JScrollPane) field("graphPane")).getViewport().getView();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return canvas.getMouseListeners().length > 0;
            }
        });
    }

    private void view(String button) throws Exception {
        ((JRadioButton) field(button)).doClick();
        showing();
    }

    @After
    public void close() {
        gui.dispose();
    }

    private Object field(String name) throws Exception {
        Field f = MainGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(gui);
    }

    private String text(String area) throws Exception {
        return ((JTextArea) field(area)).getText();
    }

    private Cluster cluster() throws Exception {
        return (Cluster) field("graph3D");
    }

    /** The centre of the pixels where the program's own pick finds the node, in the view as first drawn. */
    private Point where(Object key) throws Exception {
        Matrix4f start = new Matrix4f();
        start.setIdentity();
        java.awt.Dimension size = ((JScrollPane) field("graphPane")).getSize();
        int sumX = 0, sumY = 0, hits = 0;
        // Tries every pixel of the pane and averages the hits, which gives the centre of the area
        // where the node is picked; integer division rounds it down.
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++)
                if (key.equals(cluster().getSelNode(start, x, y, size.width, size.height))) {
                    sumX += x;
                    sumY += y;
                    hits++;
                }
        assertTrue("no pixel picks " + key, hits > 0);
        return new Point(sumX / hits, sumY / hits);
    }

    private void mouse(final int id, final Point p, final int button) throws Exception {
        // A release carries no button down, while a press or drag carries the down mask of its
        // button, with any button other than 1 or 2 treated as 3.
        final int mask = id == MouseEvent.MOUSE_RELEASED ? 0 : button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK
                : button == MouseEvent.BUTTON2 ? InputEvent.BUTTON2_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Drag events name no button and carry it only in the mask; invokeAndWait returns
                // after the canvas listeners have received the event.
                canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), mask, p.x, p.y, 1,
                        false, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button));
            }
        });
    }

    private void click(Object key, int button) throws Exception {
        // Press and release at the same point, with no drag between, so it counts as a click and
        // not as a rotate or a move.
        Point p = where(key);
        mouse(MouseEvent.MOUSE_PRESSED, p, button);
        mouse(MouseEvent.MOUSE_RELEASED, p, button);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Checks every 50 ms and fails with "timed out" once ten seconds have passed.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(50))
            assertTrue("timed out", System.currentTimeMillis() < end);
    }

    private void awaitText(final String area, final String part, final boolean present) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return text(area).contains(part) == present;
            }
        });
    }

    @Test
    public void drawsTheWholeGraphAsLitSpheresWithItsStatistics() throws Exception {
        // With 6 nodes and 8 edges, the average degree is round(2000*8/6)/1000 = 2.667 and the
        // density is round(2000*8/30)/1000 = 0.533.
        assertEquals("Nodes: 6\nEdges: 8\nAverage degree: 2.667\nDensity: 0.533\n", text("taGraphStats"));
        HashMap coords = cluster().getCoords();
        assertEquals(6, coords.size());

        final java.util.List<Point> centres = new java.util.ArrayList<Point>();
        for (Iterator iter = coords.keySet().iterator(); iter.hasNext(); )
            centres.add(where(iter.next()));
        // The renderer draws every sphere lit, where the pick finds its node.
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Point origin = canvas.getLocationOnScreen();
                BufferedImage shot = new Robot().createScreenCapture(
                        new Rectangle(origin.x, origin.y, canvas.getWidth(), canvas.getHeight()));
                for (Point p : centres) {
                    Color c = new Color(shot.getRGB(p.x, p.y));
                    // A pixel whose RGB sum is 150 or less counts as dark, so the check is retried
                    // until every centre is brighter; the screen capture needs a real display.
                    if (c.getRed() + c.getGreen() + c.getBlue() <= 150)
                        return false;
                }
                return true;
            }
        });
    }

    @Test
    public void rightClickShowsDetailsOfRecordAndOfItem() throws Exception {
        // A right click shows the record's details without selecting it, so the node statistics
        // stay empty.
        click(new RecID("R6"), MouseEvent.BUTTON3);
        awaitText("taDetails", "ID = R6\nItems:\ncolour = green : 3\nsize = medium : null\n", true);
        awaitText("taNodeStats", "Node", false);
        assertEquals("", text("taNodeStats"));

        // Switching views clears the details pane before anything is picked in the new graph.
        view("jrbItems");
        assertEquals("", text("taDetails"));
        click(new AVP("colour", "green"), MouseEvent.BUTTON3);
        awaitText("taDetails", "colour = green\nSupporting records:\nR5\nR6\n", true);
    }

    @Test
    public void leftClicksSelectAtMostTwoAndShowNodeAndPairStatistics() throws Exception {
        final RecID r6 = new RecID("R6");
        click(r6, MouseEvent.BUTTON1);
        // R6 has a single edge of weight 1, so its degree is 1 and its weighted degree is 1.0.
        awaitText("taNodeStats", "Node: R6\nDegree: 1\nWeighted degree: 1.0\n", true);
        assertTrue(cluster().getStatus(r6));
        awaitText("taPairStats", "Node A", false);
        assertEquals("", text("taPairStats"));

        click(new RecID("R5"), MouseEvent.BUTTON1);
        // Node A is the first node selected, and R6 and R5 are joined by an edge of weight 1.
        awaitText("taPairStats", "Node A: R6\nNode B: R5\nEdge weight: 1.0\n", true);
        click(new RecID("R1"), MouseEvent.BUTTON1);
        // A third selection must be refused; since an absence cannot be awaited, a fixed wait
        // precedes the checks.
        Thread.sleep(1000);
        assertFalse(cluster().getStatus(new RecID("R1")));
        assertFalse(text("taNodeStats").contains("R1"));

        // Clicking a selected node deselects it, and with only R5 left selected the pair
        // statistics are cleared.
        click(r6, MouseEvent.BUTTON1);
        awaitText("taNodeStats", "R6", false);
        assertFalse(cluster().getStatus(r6));
        awaitText("taPairStats", "Node A", false);
        assertEquals("", text("taPairStats"));
    }

    /**
     * Drags with one button over the empty top left corner. The events are paced apart, and the next
     * press comes well after this release: a mouse behaviour handles only the last event of each
     * kind that it finds waiting, and a press found beside a release is handled first.
     */
    private void drag(int button, int dx, int dy) throws Exception {
        for (int i = 0; i <= 5; i++) {
            // A press at (10, 10) followed by five drags, each dx and dy further on, paced 100 ms
            // apart.
            mouse(i == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED, new Point(10 + i * dx, 10 + i * dy), button);
            Thread.sleep(100);
        }
        mouse(MouseEvent.MOUSE_RELEASED, new Point(10 + 5 * dx, 10 + 5 * dy), button);
        Thread.sleep(500);
    }

    @Test
    public void leftDragRotatesRightDragMovesMiddleDragZooms() throws Exception {
        final Transform3D t = new Transform3D();
        final Vector3f move = new Vector3f();
        final Matrix3f turn = new Matrix3f();

        drag(MouseEvent.BUTTON1, 4, 0);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                cluster().getTransform(t);
                t.get(turn, move);
                // A left drag rotates, so the first diagonal entry moves away from 1 while the
                // translation stays zero.
                return Math.abs(turn.m00 - 1) > 0.01;
            }
        });
        assertEquals(0, move.length(), 1e-6);

        drag(MouseEvent.BUTTON3, 4, 0);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                cluster().getTransform(t);
                t.get(move);
                // A right drag translates along x only, and z is checked to be unchanged
                // afterwards.
                return move.x > 0.1;
            }
        });
        assertEquals(0, move.z, 1e-6);

        float x = move.x;
        drag(MouseEvent.BUTTON2, 0, 4);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                cluster().getTransform(t);
                t.get(move);
                // A vertical middle drag zooms by moving along z, and the x reached by the earlier
                // right drag is kept.
                return Math.abs(move.z) > 0.1;
            }
        });
        assertEquals(x, move.x, 1e-6);
    }

    @Test
    public void aDragBetweenPressAndReleaseSelectsNothing() throws Exception {
        Point p = where(new RecID("R6"));
        mouse(MouseEvent.MOUSE_PRESSED, p, MouseEvent.BUTTON1);
        // A drag found waiting beside the press would be handled before it.
        final Object rotate = field("mouseRotate");
        final Field pressed = rotate.getClass().getDeclaredField("mousePressed");
        pressed.setAccessible(true);
        // Waits until the rotate behaviour's private mousePressed flag shows that the press has
        // been handled, before the drag is sent.
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return pressed.getBoolean(rotate);
            }
        });
        mouse(MouseEvent.MOUSE_DRAGGED, new Point(p.x + 1, p.y), MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_RELEASED, new Point(p.x + 1, p.y), MouseEvent.BUTTON1);
        Thread.sleep(1000);
        // A press, a one-pixel drag and a release select nothing, even though all three fall on
        // R6.
        assertFalse(cluster().getStatus(new RecID("R6")));
        assertEquals("", text("taNodeStats"));
    }

    @Test
    public void switchingViewRedrawsTheOtherGraphAndClearsSelection() throws Exception {
        click(new RecID("R6"), MouseEvent.BUTTON1);
        awaitText("taNodeStats", "R6", true);

        view("jrbItems");
        assertEquals("", text("taNodeStats"));
        // With 8 nodes and 13 edges, the average degree is round(2000*13/8)/1000 = 3.25 and the
        // density is round(2000*13/56)/1000 = 0.464.
        assertEquals("Nodes: 8\nEdges: 13\nAverage degree: 3.25\nDensity: 0.464\n", text("taGraphStats"));
        assertTrue(cluster().getCoords().containsKey(new AVP("size", "medium")));

        view("jrbRecords");
        assertTrue(text("taGraphStats").startsWith("Nodes: 6\n"));
        // After switching back to records, R6 is no longer selected, so a selection does not
        // survive a view switch.
        assertFalse(cluster().getStatus(new RecID("R6")));
    }
}
