import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JTextArea;

import org.junit.Test;

public class MainFrameTest {

    @Test
    public void standaloneWindowShowsFourStatisticsPanes() throws Exception {
        MainFrame.main(new String[0]);
        MainFrame frame = null;
        for (int i = 0; frame == null && i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof MainFrame && w.isShowing())
                    frame = (MainFrame) w;

        assertEquals("HO Visualizer", frame.getTitle());
        int panes = 0;
        for (java.awt.Component c : frame.getContentPane().getComponents())
            for (java.awt.Component inner : ((java.awt.Container) c).getComponents())
                if (inner instanceof javax.swing.JScrollPane
                        && ((javax.swing.JScrollPane) inner).getViewport().getView() instanceof JTextArea)
                    panes++;
        assertEquals(4, panes);
        frame.dispose();
    }
}
