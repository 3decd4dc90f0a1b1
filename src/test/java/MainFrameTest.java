/*
 * Starts MainFrame's standalone main, waits for its window to be shown, counts the scroll panes
 * holding a text area, and checks that the global statistics pane scrolls both ways when its text
 * is too long and too wide.
 */
import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JTextArea;

import org.junit.Test;

public class MainFrameTest {

    @Test
    public void standaloneWindowShowsFourStatisticsPanes() throws Exception {
        MainFrame.main(new String[0]);
        MainFrame frame = null;
        // Polls for up to about ten seconds; if no frame shows, frame stays null and the getTitle
        // call below throws.
        for (int i = 0; frame == null && i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof MainFrame && w.isShowing())
                    frame = (MainFrame) w;

        assertEquals("HO Visualizer", frame.getTitle());
        int panes = 0;
        // Counts only panes that sit directly inside a child of the content pane.
        for (java.awt.Component c : frame.getContentPane().getComponents())
            for (java.awt.Component inner : ((java.awt.Container) c).getComponents())
                if (inner instanceof javax.swing.JScrollPane
                        && ((javax.swing.JScrollPane) inner).getViewport().getView() instanceof JTextArea)
                    panes++;
        assertEquals(4, panes);

        // text longer and wider than the global pane can be scrolled to
        java.lang.reflect.Field f = MainFrame.class.getDeclaredField("jspGlobalStats");
        f.setAccessible(true);
        final javax.swing.JScrollPane global = (javax.swing.JScrollPane) f.get(frame);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                StringBuilder text = new StringBuilder("a line far wider than the global statistics pane is");
                for (int i = 0; i < 30; i++)
                    text.append("\nline ").append(i);
                ((JTextArea) global.getViewport().getView()).setText(text.toString());
                // Validating on the event thread lays the pane out again, so the visibility of its
                // scroll bars reflects the new text before it is checked.
                global.validate();
            }
        });
        assertTrue(global.getVerticalScrollBar().isVisible());
        assertTrue(global.getHorizontalScrollBar().isVisible());
        frame.dispose();
    }
}
