/*
 * Checks that SpringModel.run lays out a weighted graph by writing positions into the Vector3f
 * objects already held in the coordinate map. One test starts twelve vertices at the origin and
 * requires each map entry to keep its original vector object, lie within 0.6 of the origin and sit
 * more than 0.05 from every other vertex. The other requires a heavier edge to end up shorter than
 * a lighter one, and two runs on identically built graphs to give equal maps.
 */
import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.IdentityHashMap;

import javax.vecmath.Vector3f;

import org.jgrapht.graph.DefaultWeightedEdge;
import org.junit.Test;

public class SpringModelTest {

    // A-B weight 5, B-C weight 1, D alone
    private static HashMap layout() {
        AbstractGraph graph = new AbstractGraph(DefaultWeightedEdge.class);
        HashMap coords = new HashMap();
        for (String v : new String[] { "A", "B", "C", "D" }) {
            graph.addVertex(v);
            coords.put(v, new Vector3f(0, 0, 0));
        }
        graph.setEdgeWeight(graph.addEdge("A", "B"), 5);
        graph.setEdgeWeight(graph.addEdge("B", "C"), 1);
        new SpringModel(graph, coords).run();
        return coords;
    }

    private static float distance(HashMap coords, Object a, Object b) {
        // Copies the first vector so that sub does not move the stored position.
        Vector3f d = new Vector3f((Vector3f) coords.get(a));
        d.sub((Vector3f) coords.get(b));
        return d.length();
    }

    @Test
    public void placesEveryVertexApartWithinViewInPlace() {
        AbstractGraph graph = new AbstractGraph(DefaultWeightedEdge.class);
        HashMap coords = new HashMap();
        // Keys by reference, so the lookup on each vector succeeds only if run changed the
        // original Vector3f in place instead of putting a new one into the map.
        IdentityHashMap given = new IdentityHashMap();
        for (int i = 0; i < 12; i++) {
            graph.addVertex(i);
            coords.put(i, new Vector3f(0, 0, 0));
            given.put(coords.get(i), i);
        }
        // a chain of eight, four isolated vertices
        for (int i = 1; i < 8; i++)
            graph.setEdgeWeight(graph.addEdge(i - 1, i), 1);

        new SpringModel(graph, coords).run();

        for (int i = 0; i < 12; i++) {
            Vector3f p = (Vector3f) coords.get(i);
            assertEquals(i, given.get(p));
            // The small tolerance lets a vertex sit exactly on the 0.6 radius despite float
            // rounding.
            assertTrue(p.length() <= 0.6f + 1e-5f);
            for (int j = 0; j < i; j++)
                assertTrue(i + "," + j, distance(coords, i, j) > 0.05f);
        }
    }

    @Test
    public void heavierEdgesPullCloserAndTheSameGraphGivesTheSameLayout() {
        HashMap first = layout();
        assertTrue(distance(first, "A", "B") < distance(first, "B", "C"));
        // HashMap equality compares Vector3f components, so the layout must come out identical on
        // every run.
        assertEquals(first, layout());
    }
}
