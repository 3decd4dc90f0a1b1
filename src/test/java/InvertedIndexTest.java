/*
 * Builds InvertedIndex objects from small XML files in a temporary folder, in the Records, Record
 * and AVP layout that RecordReader reads, and checks getDetails, toString and the graph made for
 * each view. In the shared sample, R1 and R2 share two items, R3 shares a = x with each of them,
 * and R4 shares none. Edge weights therefore count shared items in the records view and common
 * records in the items view.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InvertedIndexTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile fails if the file already exists, so each test loads only once.
     */
    private InvertedIndex load(String records) throws Exception {
        File file = folder.newFile("OriginalRecords.xml");
        FileWriter out = new FileWriter(file);
        out.write("<Records>" + records + "</Records>");
        out.close();
        InvertedIndex index = new InvertedIndex();
        index.populate(file.getPath());
        return index;
    }

    private static String rec(String id, String avps) {
        return "<Record id=\"" + id + "\">" + avps + "</Record>";
    }

    private static String avp(String attribute, String value) {
        return "<AVP attribute=\"" + attribute + "\" value=\"" + value + "\"/>";
    }

    private InvertedIndex sample() throws Exception {
        return load(rec("R1", avp("a", "x") + avp("b", "y"))
                + rec("R2", avp("a", "x") + avp("b", "y") + avp("c", "z"))
                + rec("R3", avp("a", "x"))
                + rec("R4", avp("c", "w")));
    }

    /**
     * Weight of the edge joining a and b; the tests call it only for pairs they expect to be
     * adjacent.
     */
    private static double weight(AbstractGraph graph, Object a, Object b) {
        return graph.getEdgeWeight(graph.getEdge(a, b));
    }

    @Test
    public void loadsEachRecordOnceWithItsItemsInFileOrder() throws Exception {
        // The second R1 record is ignored, so c = z is never indexed and R1 is printed only once.
        InvertedIndex index = load(rec("R1", "<AVP attribute=\"a\" value=\"x\" globalId=\"7\"/>" + avp("b", "y"))
                + rec("R2", avp("a", "x"))
                + rec("R1", avp("c", "z")));

        // The globalId is shown after the value, and an item without one shows null.
        assertEquals("ID = R1\nItems:\na = x : 7\nb = y : null\n", index.getDetails(new RecID("R1")));
        // a = x is supported by R1 and R2, listed in file order.
        assertEquals("a = x\nSupporting records:\nR1\nR2\n", index.getDetails(new AVP("a", "x")));
        String printed = index.toString();
        assertFalse(printed.contains("c = z"));
        assertEquals(printed.indexOf("R1: "), printed.lastIndexOf("R1: "));
    }

    @Test
    public void unreadableFileLoadsNothingAndSaysWhy() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            // A missing file and a truncated document both yield null at the first read, and each
            // names its file on standard error.
            assertNull(new RecordReader(new File(folder.getRoot(), "missing.xml").getPath(), "Record").getNextObject());
            File broken = folder.newFile("broken.xml");
            FileWriter out = new FileWriter(broken);
            out.write("<Records><Record id=\"R1\">");
            out.close();
            assertNull(new RecordReader(broken.getPath(), "Record").getNextObject());
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("missing.xml"));
        assertTrue(captured.toString().contains("broken.xml"));
    }

    @Test
    public void recordsGraphJoinsRecordsBySharedItems() throws Exception {
        AbstractGraph graph = sample().generateGraph(new CurrentView(true));

        assertEquals(new HashSet(Arrays.asList(new RecID("R1"), new RecID("R2"), new RecID("R3"), new RecID("R4"))),
                graph.vertexSet());
        // Records R1-R2 have weight 2 (a = x and b = y), while R1-R3 and R2-R3 have weight 1 (a =
        // x), which makes three edges.
        assertEquals(3, graph.edgeSet().size());
        assertEquals(2.0, weight(graph, new RecID("R1"), new RecID("R2")), 0);
        assertEquals(1.0, weight(graph, new RecID("R2"), new RecID("R3")), 0);
        assertEquals(0, graph.degreeOf(new RecID("R4")));
    }

    @Test
    public void itemsGraphJoinsItemsByCommonRecords() throws Exception {
        AbstractGraph graph = sample().generateGraph(new CurrentView(false));

        assertEquals(4, graph.vertexSet().size());
        // a = x and b = y occur together in R1 and R2, giving weight 2; a = x and b = y each occur
        // with c = z in R2, giving weight 1; c = w stays isolated.
        assertEquals(3, graph.edgeSet().size());
        assertEquals(2.0, weight(graph, new AVP("a", "x"), new AVP("b", "y")), 0);
        assertEquals(1.0, weight(graph, new AVP("a", "x"), new AVP("c", "z")), 0);
        assertEquals(0, graph.degreeOf(new AVP("c", "w")));
    }
}
