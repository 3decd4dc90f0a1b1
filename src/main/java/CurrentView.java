/**
 * Object Class that works as a boolean Object.  
 * It can be set to the records view or the items view.
 * True for records view - False for items view
 *
 */
public class CurrentView 
{
    /* Instance Variables */
    boolean records;   // -- Boolean value that can operate as records or items
    					//    flag
    
    /**
     * Default Records Constructor
     */
    public CurrentView()
    {
        // Records view is the default, matching the preselected Records View button in
        // InitParametersGUI.
        records = true;
    }
    
    
    /**
     * Constructor
     * 
     * @param val
     */
    public CurrentView(boolean val) 
    {
        records = val;
    }
    
    /**
     * Sets current view to records.
     */
    public void setRecords()
    {
        records = true;
    }
    
    /**
     * Sets current view to items
     */
    public void setItems()
    {
        records = false;
    }
    
    /**
     * Returns true if the current view is set to records
     */
    public boolean isRecords()
    {
        return(records);
    }
    
    /**
     * Returns true if the current view is set to items.
     */
    public boolean isItems()
    {
        // There are only two states, so this is always the opposite of isRecords.
        return(!records);
    }

};
