import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * Inverted Index class holds the current
 * inverted index and transforms it to the 
 * abstract graph and other details necessary
 * to the gui class.
 *
 */
public class InvertedIndex implements Manager {

	//Variables
	
	private HashMap recIDs;	// Holds records as they have been loaded at initialization
	/**
	 * Maps each AVP to a Vector. Element 0 is the first AVP instance seen for that attribute and
	 * value; elements 1 onward are the RecIDs of the records containing it, in load order. For
	 * example, R1 {a=x} and R2 {a=x, b=y} give a=x -> [a=x, R1, R2] and b=y -> [b=y, R2].
	 */
	private HashMap items;  // Holds items as they have been loaded at initialization
	private HashMap attributes; // Holds the textual name and an indication to 
	                            // whether each attribute is selected
	
	/* Constructor */
	public InvertedIndex(){
		
		// recIDs maps each RecID to the Vector of its AVPs, reusing the stored instances from
		// items.
		recIDs = new HashMap();
	    items = new HashMap();
	    attributes = new HashMap();
	}
	
	/**
	 * Populates this inverted index from the given file.
	 * 
	 * @param filename - File to be used.
	 */
	public void populate(String filename){
		// getNextObject returns null at the end, which ends the loop.
		RecordReader reader = new RecordReader(filename, "Record");
		Record record;
		
		/* For every record add its items into the
		 * items hash and into the current record's
		 * hash 
		 */
		while((record = (Record) reader.getNextObject()) != null){

			RecID recID = record.getRecID();
			Vector AVPs = record.getData();
			// A RecID that is already a key causes the whole record to be skipped, so the first
			// copy wins.
			Vector data = new Vector();
			
			// If the current record already exists
			if(recIDs.containsKey(recID))
				continue;
			
			for(int i = 0; i < AVPs.size(); i++){
				
				// A pair equal to an earlier one, including one with a different globalId, is
				// replaced by the stored instance. A pair repeated inside one record adds that
				// RecID twice and counts twice in the adjacency weights.
				AVP key = (AVP) AVPs.get(i);
		
				/* If the current item's attribute is previously unknown
				 * (never seen before) make it a selected attribute. */
				if(!attributes.containsKey(key.getAttribute()))
					attributes.put(key.getAttribute(), true); 

				// If the current AVP pair is already in the hash map
				if(items.containsKey(key)){
					
					/* Add the already stored AVP object
					 * into the current record's data */
					data.add( ( (Vector) items.get(key) ).get(0));
							
					/* Add the current record's record ID object 
					 * into the current value vector */
					( (Vector) items.get(key) ).add(recID);			
				}
				else{
					
					/* Store the current AVP object into the
					 * current record's data */
					data.add(key);
				 
					/* Create an initialized Vector and store the 
					 * current AVP object and the current record's
					 * record ID object into it */
					Vector value = new Vector();
					value.add(key);
					value.add(recID);
								 
					/*  Add the current AVP pair into the hash map */
					items.put(key, value);
				}
					
			}
			
			// Only records not seen before reach this line, so an existing entry is never
			// overwritten.
			recIDs.put(recID, data);	
		}		
	}
	
	/**
	 * Generates a new weighted abstract graph with the creation
	 * of an inverted index of records or items in the current
	 * inverted index.  
	 * 
	 * @return ag - Abstract Graph representation of the
	 * current inverted index.
	 */
	public AbstractGraph generateGraph(CurrentView cv){
		
		AbstractGraph ag;
		HashMap adjVertices;
		Set adjVerticesSet;
		Iterator<?> adjVerticesIter, iter;		
		
		// if the current view is the records one
		if (cv.isRecords()){
			ag = new AbstractGraph(DefaultWeightedEdge.class);
						
			Set recs = recIDs.keySet();
			RecID vertex, adjVertex;
			
			for(iter = recs.iterator(); iter.hasNext(); ){
				
				DefaultWeightedEdge edge;
				vertex = (RecID) iter.next();
				
				// Vertices are added even when they have no neighbours, so isolated records or
				// items still appear.
				if(!ag.containsVertex(vertex))
					ag.addVertex(vertex);
					
				adjVertices = getAdjacent(vertex);
				adjVerticesSet = adjVertices.keySet();
				
				for(adjVerticesIter = adjVerticesSet.iterator(); adjVerticesIter.hasNext(); ){
					adjVertex = (RecID) adjVerticesIter.next();
					
					if(!ag.containsVertex(adjVertex))
						ag.addVertex(adjVertex);
					
					// Adjacency never includes the vertex itself, so no self-loop reaches the
					// simple graph. This check stops a second edge when the neighbour is visited
					// later.
					if(!ag.containsEdge(vertex, adjVertex)){
						edge = (DefaultWeightedEdge) ag.addEdge(vertex, adjVertex);
						// The weight comes from this end's count. Without pairs repeated inside a
						// record, the counts agree from both ends.
						ag.setEdgeWeight(edge, ((Double) adjVertices.get(adjVertex)));
					}					
				}
			}	
		}
		else{
			ag = new AbstractGraph(DefaultWeightedEdge.class);
			
			Set itemSet = items.keySet();
			AVP vertex, adjVertex;
			
			for(iter = itemSet.iterator(); iter.hasNext(); ){
				
				DefaultWeightedEdge edge;
				vertex = (AVP) iter.next();
				
				// Items whose attribute is not selected get an empty adjacency, so they remain
				// isolated vertices.
				if(!ag.containsVertex(vertex))
					ag.addVertex(vertex);
					
				adjVertices = getAdjacent(vertex);
				adjVerticesSet = adjVertices.keySet();
				
				for(adjVerticesIter = adjVerticesSet.iterator(); adjVerticesIter.hasNext(); ){
					adjVertex = (AVP) adjVerticesIter.next();
					
					if(!ag.containsVertex(adjVertex))
						ag.addVertex(adjVertex);
					
					if(!ag.containsEdge(vertex, adjVertex)){
						edge = (DefaultWeightedEdge) ag.addEdge(vertex, adjVertex);
						ag.setEdgeWeight(edge, ((Double) adjVertices.get(adjVertex)));
					}					
				}
			}
		}
		
		return ag;
	}
	
	/**
	 * Returns the records adjacent to the given record, that is the
	 * records sharing a selected item with it, together with the
	 * number of shared items.
	 *  
	 * @return adjRecords - Adjacent records and their weights.
	 */
	public HashMap getAdjacent(RecID record){		
		HashMap adjRecords = new HashMap();
		
		// An unknown record gives null here and NullPointerException below.
		Vector recItems = (Vector) recIDs.get(record);
		
		Vector records;
		AVP item;

		// Weight is the number of shared selected items. For example, with R1 {a=x, b=y}, R2 {a=x,
		// b=y} and R3 {a=x}, getAdjacent(R1) is {R2=2.0, R3=1.0}.
		for(int k = 0; k < recItems.size(); k++){
			item = (AVP) recItems.get(k);
			
			/* If the current item's attribute is a selected one */
			if(  ((Boolean) attributes.get(item.getAttribute()) ).booleanValue() ){
				
				// Every attribute found in items was registered by populate, so the Boolean lookup
				// above is non-null for loaded data.
				records = (Vector) items.get(item);
				
				// for every record stored in this Items hashed map, starting
				// after the first element that stores the item itself
				for(int l = 1; l < records.size(); l++){
					
					// if the record is not this one itself
					if(!records.get(l).equals(record)){
					    
						/* If the current records is not in the adjacent records store it for the first time*/
						if(!adjRecords.containsKey(records.get(l))){
							/* Start the counter of how many times this record ID 
							 * object has occurred */
							adjRecords.put(records.get(l), 1.0);
						}
						else{
							/* Add the 1 weight */
							double value = ((Double) adjRecords.get(records.get(l))).doubleValue(); 
							adjRecords.put(records.get(l), value + 1);
						}					
					}
				}
			}
		}		
		
		return adjRecords;
	}
	
	/**
	 * Returns the items adjacent to the given item, that is the
	 * selected items occurring in the same records, together with
	 * the number of shared records.
	 * 
	 * @param item - The item to be examined for its adjacent
	 * vertices.
	 *  
	 * @return adjItems - Adjacent items and their weights.
	 */
	public HashMap getAdjacent(AVP item){		
		// Weight is the number of records in which the two items occur together. For example, with
		// a=x in R1 {a=x, b=y} and R2 {a=x, b=y, c=z}, the result is {b=y=2.0, c=z=1.0}.
		HashMap adjItems = new HashMap();
		
		// If the attribute of the item is not a 
		// selected one then return the empty 
		// HashMap.
		if(! ((Boolean) attributes.get(item.getAttribute())).booleanValue() )
			return adjItems;
		
		// Element 0 is the item itself, so records are read from index 1.
		Vector records = (Vector) items.get(item);

		Vector recItems;
		AVP currentItem;

		/* Start at 1 to skip the first element that
		 * is the item in question. 
		 */
		for(int k = 1; k < records.size(); k++){
			
			recItems = (Vector) recIDs.get(records.get(k));
			
			/* For all items stored in the given record */
			for(int l = 0; l < recItems.size(); l++){
			
				// equals ignores globalId, so every instance of the same attribute and value is
				// excluded as "self".
				currentItem = (AVP) recItems.get(l);
				
				// if the current item is different from
				// the given one and if its attribute is selected
				if(!currentItem.equals(item) && 
				   ((Boolean) attributes.get(currentItem.getAttribute())).booleanValue()){
					
					/* If the current item is not in the adjacent items store it for the first time*/
					if(!adjItems.containsKey(currentItem)){
						/* Start the counter of how many times this item 
						 * has occurred */
						adjItems.put(currentItem, 1.0);
					}
					else{
						/* Add the 1 weight */
						double value = ((Double) adjItems.get(currentItem)).doubleValue(); 
						adjItems.put(currentItem, value + 1);
					}					
				}
				
			}
					
		}
		
		return adjItems;
	}
	
	/**
	 * Returns a details string about the connections of a node
	 */
	public String getDetails(RecID key){		
		String details = new String();
		
		details = "ID = " + key.id + "\n";
		details += "Items:\n";

		// An unknown key throws NullPointerException.
		Vector avps = (Vector) recIDs.get(key);
		
		for(int i = 0; i < avps.size(); i++)
			details += avps.get(i).toString() + "\n";
		
		return details;
	}
	
	/**
	 * Returns a details string about the connections of a node
	 */
	public String getDetails(AVP key){		
		String details = new String();
		
		details = key.getAttribute() + " = " + key.getValue() + "\n";
		details += "Supporting records:\n";

		Vector recs = (Vector) items.get(key);
		
		// Starts at 1 because element 0 is the AVP, not a record.
		for(int i = 1; i < recs.size(); i++)
			details += recs.get(i).toString() + "\n";
		
		return details;
	}
	
	
	/**
	 * Not supported; always returns 0.
	 */
	public int add(Object object) {
		// The Manager operations in this class are stubs. Content is managed only through
		// populate.
		return 0;
	}

	/**
	 * Not supported; always returns 0.
	 */
	public int del(Object byCondition) {
		return 0;
	}

	public Object getNext() {
		return null;
	}


	public Object getBy(Object key) {
		return null;
	}

	
	public Vector getAll() {
		return null;
	}


	public Vector getThatContains(Object searchCriteria) {
		return null;
	}


	public int getSize() {
		return 0;
	}


	public void reset() {
		
	}


	/**
	 * Always false, whatever has been loaded.
	 */
	public boolean isEmpty() {
		return false;
	}
	
	public String toString(){
		
		String str = new String();
		// HashMap order is unspecified, so the line order of the output can vary between runs.
		Set keys = recIDs.keySet();
		RecID recID;
		AVP item;
		Vector list;
		
		for(Iterator<?> iter = keys.iterator(); iter.hasNext(); ){
			recID = (RecID) iter.next();			
			str = str + recID.toString() + ": ";
			list = (Vector) recIDs.get(recID);
			str = str + list.toString() + "\n";		
		}
		
		str = str + "\n-----------------------------------------\n\n";
		
		keys = items.keySet();
		
		for(Iterator<?> iter = keys.iterator(); iter.hasNext(); ){
			item = (AVP) iter.next();
			str = str + item.toString() + ": ";
			list = (Vector) items.get(item);
			str = str + list.toString() + "\n";		
		}
		
		return str;
	}
	
	public static void main(String[] args) {
		InvertedIndex invIndx = new InvertedIndex();
		InitParametersGUI initParam = new InitParametersGUI();
		
		initParam.setVisible(true);    
        // Blocks the main thread until Proceed calls resumeProcessing.
        initParam.waitForInput();
        
        /* Get values entered by user from the GUI */
        String dir = initParam.getInputDirectory();
        // Read after Proceed, so the view reflects the radio button chosen at that moment.
        CurrentView cv = initParam.getCurrentView();
        
        /* Load the records file of the chosen directory */
        invIndx.populate(dir + java.io.File.separator + "OriginalRecords.xml");
        
        /* Generate the corresponding graph */
        AbstractGraph graph = invIndx.generateGraph(cv);
        
        /* Print out the index of the current graph */
        String invIndxStr = invIndx.toString() + 
                            "--------------------------------------------\n" +
                            graph.toString();
                
        /* Call the main GUI */
        MainGUI main = new MainGUI(invIndx, cv);
        // This graph feeds only the printed summary; MainGUI receives the index and the view
        // instead.
        main.setVisible(true);
        main.displayGraph();
        main.displayStats();
       
        /* Free up storage */
        graph = null;
        
		/* Print results to the command line window */
		System.out.println(invIndxStr);		
	}

}
