/*
 * Drives the start-up dialog through its private buttons and text field, read by reflection,
 * pressing buttons on the Swing event thread while the test thread polls the open windows for the
 * error message or folder chooser that a press brings up. The tests cover several cases: Proceed
 * without a usable folder shows an error and keeps the window; a chosen folder and view reach a
 * thread blocked in waitForInput; a Proceed made before that wait is not lost; InvertedIndex.main
 * loads the chosen folder and prints the index and graph; and the standalone window closes at
 * Proceed.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class InitParametersGUITest {

    /**
     * Made absolute because its path is compared as text with tfDir and with getInputDirectory
     * after the chooser has selected it.
     */
    private static final File DATA = new File("data").getAbsoluteFile();

    /**
     * Gives the tests the dialog's private components by reflection, so they can press buttons and
     * read tfDir without the dialog exposing them.
     */
    private static Object field(InitParametersGUI gui, String name) throws Exception {
        Field f = InitParametersGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(gui);
    }

    /**
     * Depth-first search that tests the container itself before its children and returns the first
     * match, or null when no component in the tree has the type.
     */
    private static Object find(Container c, Class type) {
        if (type.isInstance(c))
            return c;
        for (int i = 0; i < c.getComponentCount(); i++)
            if (c.getComponent(i) instanceof Container) {
                Object found = find((Container) c.getComponent(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Waits for a shown dialog that holds a component of the given type, and returns that component. */
    private static Object awaitDialog(Class type) throws Exception {
        // Up to 200 passes with a 50 ms sleep after each, so it gives up after about ten seconds;
        // each pass looks only at JDialogs that are showing.
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find(w, type) != null)
                    return find(w, type);
        throw new AssertionError("no dialog with " + type);
    }

    /**
     * Uses invokeLater rather than invokeAndWait because the click may open a modal dialog, which
     * blocks until closed; the test thread must stay free to find and close it.
     */
    private static void press(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Disposing the message window on the event thread dismisses the modal error, which lets the
     * handler of the pressed button return.
     */
    private static void assertInvalidDirectoryShown() throws Exception {
        final JOptionPane error = (JOptionPane) awaitDialog(JOptionPane.class);
        assertEquals("Invalid Directory Name", error.getMessage());
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SwingUtilities.getWindowAncestor(error).dispose();
            }
        });
    }

    /**
     * Opens the chooser through Browse, checks that it accepts only directories, then selects and
     * approves the choice on the event thread, as a user would.
     */
    private static void browse(InitParametersGUI gui, final File choice) throws Exception {
        press((AbstractButton) field(gui, "bBrowse"));
        final JFileChooser chooser = (JFileChooser) awaitDialog(JFileChooser.class);
        assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(choice);
                chooser.approveSelection();
            }
        });
        // lets Browse finish with the choice before going on
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void proceedWithoutValidFolderShowsErrorAndStays() throws Exception {
        InitParametersGUI gui = new InitParametersGUI();
        gui.setVisible(true);
        press((AbstractButton) field(gui, "bProceed"));
        assertInvalidDirectoryShown();

        // Choosing a file rather than a folder is refused with the same error, and tfDir stays
        // empty, so a later Proceed is refused too.
        browse(gui, new File(DATA, "OriginalRecords.xml"));
        assertInvalidDirectoryShown();
        assertEquals("", ((JTextField) field(gui, "tfDir")).getText());
        press((AbstractButton) field(gui, "bProceed"));
        assertInvalidDirectoryShown();
        // The dialog has not been disposed, so none of the three refusals closed it.
        assertTrue(gui.isDisplayable());
        gui.dispose();
    }

    @Test
    public void chosenFolderAndViewAreHandedOnAtProceed() throws Exception {
        final InitParametersGUI gui = new InitParametersGUI();
        gui.setVisible(true);
        // Holds the folder and view seen by the waiting thread; an array is used because the
        // anonymous thread can only capture final locals.
        final Object[] handed = new Object[2];
        Thread start = new Thread() {
            public void run() {
                gui.waitForInput();
                handed[0] = gui.getInputDirectory();
                handed[1] = gui.getCurrentView();
            }
        };
        start.start();
        // Spins until the thread parks inside waitForInput, so the stray notifyAll below reaches a
        // thread that is actually waiting.
        while (start.getState() != Thread.State.WAITING)
            Thread.sleep(10);
        // a wake-up that is not a Proceed leaves the start waiting
        synchronized (gui) {
            gui.notifyAll();
        }

        browse(gui, DATA);
        assertEquals(DATA.getPath(), ((JTextField) field(gui, "tfDir")).getText());
        ((AbstractButton) field(gui, "rbItemsView")).doClick();
        // After the stray wake-up, the thread must be parked again before Proceed is pressed; if
        // it had ended instead, the assertions below would fail.
        while (start.isAlive() && start.getState() != Thread.State.WAITING)
            Thread.sleep(10);
        press((AbstractButton) field(gui, "bProceed"));
        // Waits at most ten seconds; if the thread is still blocked, handed stays null and the
        // checks fail.
        start.join(10000);

        assertEquals(DATA.getPath(), handed[0]);
        assertTrue(((CurrentView) handed[1]).isItems());
        // Proceed also disposes the dialog once it has handed the input on.
        assertFalse(gui.isDisplayable());
    }

    @Test
    public void proceedBeforeTheStartWaitsIsNotLost() throws Exception {
        final InitParametersGUI gui = new InitParametersGUI();
        gui.setVisible(true);
        browse(gui, DATA);
        press((AbstractButton) field(gui, "bProceed"));
        // lets Proceed finish before the start begins to wait
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });

        Thread start = new Thread() {
            public void run() {
                gui.waitForInput();
            }
        };
        // A daemon thread, so a waitForInput that never returns does not keep the JVM alive after
        // the test fails.
        start.setDaemon(true);
        start.start();
        start.join(10000);
        // The earlier Proceed must already have released the wait, so the thread ends well within
        // the ten-second join.
        assertFalse(start.isAlive());
        assertEquals(DATA.getPath(), gui.getInputDirectory());
    }

    /**
     * Like awaitDialog, but matches the showing window by its own class instead of searching its
     * components.
     */
    private static Window awaitWindow(Class type) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return w;
        throw new AssertionError("no window " + type);
    }

    @Test
    public void startLoadsTheChosenFolderAndPrintsIndexAndGraph() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured with autoflush, so everything main prints reaches the buffer before
        // it is read.
        System.setOut(new PrintStream(printed, true));
        Thread start = new Thread() {
            public void run() {
                InvertedIndex.main(new String[0]);
            }
        };
        try {
            start.start();
            InitParametersGUI gui = (InitParametersGUI) awaitWindow(InitParametersGUI.class);
            browse(gui, DATA);
            // main must be blocked in waitForInput before Proceed is pressed, so that the press
            // wakes it.
            while (start.getState() != Thread.State.WAITING)
                Thread.sleep(10);
            press((AbstractButton) field(gui, "bProceed"));
            start.join(30000);
        } finally {
            System.setOut(out);
        }

        String text = printed.toString();
        // With the sample data folder, R6 is printed with its two items, colour = green : 3 is
        // printed with its supporting records R5 and R6, and the printed graph contains {R5,R6}.
        assertTrue(text, text.contains("R6: [colour = green : 3, size = medium : null]\n"));
        assertTrue(text, text.contains("colour = green : 3: [colour = green : 3, R5, R6]\n"));
        assertTrue(text, text.contains("{R5,R6}"));
        // The main window that main opens after loading is closed here, so it does not outlive the
        // test.
        awaitWindow(MainGUI.class).dispose();
    }

    @Test
    public void standaloneWindowOnlyClosesAtProceed() throws Exception {
        // main returns once the window is shown, so the test finds the window by polling.
        InitParametersGUI.main(new String[0]);
        InitParametersGUI gui = (InitParametersGUI) awaitWindow(InitParametersGUI.class);
        assertEquals("Init Parameters", gui.getTitle());

        browse(gui, DATA);
        press((AbstractButton) field(gui, "bProceed"));
        // Polls for up to about ten seconds for the window to be disposed after Proceed.
        for (int i = 0; gui.isDisplayable() && i < 200; i++)
            Thread.sleep(50);
        assertFalse(gui.isDisplayable());
    }
}
