/*
 * Checks the exact text Stats produces for selected nodes, for a node pair and for a whole graph.
 * The test graph is a triangle A-B-C weighted 2, 3 and 1, plus an isolated D. The expected strings
 * fix the labels, the line order and the number formatting.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedList;

import org.jgrapht.graph.DefaultWeightedEdge;
import org.junit.Test;

public class StatsTest {

    private final Stats stats = new Stats();

    // A-B (2), B-C (3), A-C (1), D alone
    private AbstractGraph graph() {
        AbstractGraph graph = new AbstractGraph(DefaultWeightedEdge.class);
        for (String v : new String[] { "A", "B", "C", "D" })
            graph.addVertex(v);
        graph.setEdgeWeight(graph.addEdge("A", "B"), 2);
        graph.setEdgeWeight(graph.addEdge("B", "C"), 3);
        graph.setEdgeWeight(graph.addEdge("A", "C"), 1);
        return graph;
    }

    @Test
    public void nodeStatsListSelectedNodesInSelectionOrder() {
        assertEquals("", stats.getNodeStats(graph(), new LinkedList()));
        // An empty selection gives an empty string. Each node block ends with a blank line, and
        // B's weighted degree is 2 + 3 = 5.0.
        assertEquals("Node: B\nDegree: 2\nWeighted degree: 5.0\n\nNode: D\nDegree: 0\nWeighted degree: 0.0\n\n",
                stats.getNodeStats(graph(), new LinkedList(Arrays.asList("B", "D"))));
    }

    @Test
    public void pairStatsGiveEdgeWeightOrNonAdjacencyAndCommonNeighbours() {
        assertEquals("Node A: A\nNode B: B\nEdge weight: 2.0\nCommon neighbours: 1\n",
                stats.getPairStats(graph(), "A", "B"));
        // D has no edge to A, so the weight line reads "not adjacent". In the first case, A and B
        // share only C, giving a count of 1.
        assertEquals("Node A: D\nNode B: A\nEdge weight: not adjacent\nCommon neighbours: 0\n",
                stats.getPairStats(graph(), "D", "A"));
    }

    @Test
    public void graphStatsCountNodesEdgesDegreeAndDensity() {
        // Average degree is 2 × 3 edges / 4 nodes = 1.5. Density is 3 / (4 × 3 / 2) = 0.5.
        assertEquals("Nodes: 4\nEdges: 3\nAverage degree: 1.5\nDensity: 0.5\n", stats.getGraphStats(graph()));

        AbstractGraph single = new AbstractGraph(DefaultWeightedEdge.class);
        single.addVertex("A");
        // With one vertex the possible pair count n(n-1)/2 is zero, and density must still print
        // as 0.0.
        assertEquals("Nodes: 1\nEdges: 0\nAverage degree: 0.0\nDensity: 0.0\n", stats.getGraphStats(single));
    }
}
