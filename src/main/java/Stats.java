import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jgrapht.Graphs;

/**
 * Computes the node, pair and graph statistics shown by the main window,
 * each as the text of its pane, one labelled value a line.
 *
 */
public class Stats
{
    /**
     * Returns the name, degree and weighted degree of each selected node,
     * in selection order; an empty string if none is selected.
     */
    public String getNodeStats(AbstractGraph graph, LinkedList selectedNodes)
    {
        String str = "";

        for (Iterator iter = selectedNodes.iterator(); iter.hasNext(); )
        {
            Object node = iter.next();
            double weighted = 0;

            for (Iterator edges = graph.edgesOf(node).iterator(); edges.hasNext(); )
                weighted += graph.getEdgeWeight(edges.next());

            str += "Node: " + node + "\n";
            str += "Degree: " + graph.degreeOf(node) + "\n";
            str += "Weighted degree: " + weighted + "\n\n";
        }

        return str;
    }

    /**
     * Returns the names of two nodes, the weight of the edge that joins them
     * and the number of neighbours they share.
     */
    public String getPairStats(AbstractGraph graph, Object a, Object b)
    {
        String str = "Node A: " + a + "\n" + "Node B: " + b + "\n";
        Object edge = graph.getEdge(a, b);

        if (edge != null)
            str += "Edge weight: " + graph.getEdgeWeight(edge) + "\n";
        else
            str += "Edge weight: not adjacent\n";

        List common = Graphs.neighborListOf(graph, a);
        common.retainAll(Graphs.neighborListOf(graph, b));
        str += "Common neighbours: " + common.size() + "\n";

        return str;
    }

    /**
     * Returns the number of nodes and edges, the average degree and the
     * density of the graph.
     */
    public String getGraphStats(AbstractGraph graph)
    {
        int v = graph.vertexSet().size();
        int e = graph.edgeSet().size();

        String str = "Nodes: " + v + "\n";
        str += "Edges: " + e + "\n";
        str += "Average degree: " + (v > 0 ? Math.round(2000.0 * e / v) / 1000.0 : 0.0) + "\n";
        str += "Density: " + (v > 1 ? Math.round(2000.0 * e / ((double) v * (v - 1))) / 1000.0 : 0.0) + "\n";

        return str;
    }

}  // end public class Stats
