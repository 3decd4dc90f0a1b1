/* The base of every metric computed over a graph (see GraphMetric).
 */
abstract class Metric{

	/* This is the constructor of the class. 
	 */
	public Metric(){
	}

}
