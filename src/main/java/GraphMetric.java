/* Computes the GraphMetric for every element that creates the vector
 * representation (layout) of the graph.
 */
abstract class GraphMetric extends Metric{

	/* This is the constructor of the class. 
	 */
	public GraphMetric(){
		
		// Nothing is computed here; values exist only after a subclass runs compute(graph).
		super();
	}

	// Computes the GraphMetric for the appropriate graph and populates
	// the GraphMetric vector.
	public abstract void compute(AbstractGraph graph); 

}
