import org.jgrapht.EdgeFactory;
import org.jgrapht.graph.SimpleWeightedGraph;

/**
 * A simple weighted graph used as the abstract graph of the application.
 *
 */
public class AbstractGraph<V, E> extends SimpleWeightedGraph<V, E>
{
	/**
	 * As a simple graph it rejects self-loops and a second edge between the same pair, so callers
	 * must skip both.
	 */
	public AbstractGraph(Class<? extends E> edgeClass)
	{
		super(edgeClass);
	}
	
	public AbstractGraph(EdgeFactory<V, E> ef)
	{
		super(ef); 
	}
	
}  // end public class AbstractGraph
