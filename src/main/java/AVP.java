/**
 * 
 * An Attribute Value Pair is a pair composed of an attribute and a value.
 * They are the smallest independent lexical entities in this application.
 *
 */
public class AVP {
	
    /**
     * attribute and value must be non-null: equals and hashCode dereference both and would throw
     * NullPointerException.
     */
    protected String attribute;
    protected String value;
    protected String globalId;
    
    /**
     * Constructor
     * 
     * @param attribute   AttributeValuePair's attribute
     * @param value       AttributeValuePair's value
     * @param globalId    AttributeValuePair's globalId
     */
    public AVP(String attribute, String value, String globalId) 
    {
        this.attribute = attribute;
        this.value = value;
        this.globalId = globalId;
    }
    
    /**
     * Constructor
     * 
     * @param attribute   AttributeValuePair's attribute
     * @param value       AttributeValuePair's value
     */
    public AVP(String attribute, String value) 
    {
        // globalId stays null here until setGlobalId is called, so toString ends in "null".
        this.attribute = attribute;
        this.value = value;
    }
    
    /**
     * Sets globalId to the given value
     * 
     * @param id
     */
    public void setGlobalId(String id) {
    	
    	globalId = id;
    }
    
    /**
     * Getters
     */
    public String getAttribute() { return attribute; }
    public String getValue() { return value; }
    public String getGlobalId() { return globalId; }
    
    /**
     * Returns the string value of a given AVP
     */
    public String toString()
    {
        String str = "";
        str += "" + attribute + " = " + value + " : " + globalId;
        return str;
    }
    
    /**
     * Returns true if this object is equal to another AVP object.
     * Otherwise it returns false.
     */
    public boolean equals(Object avp) 
    {
        if (this == avp) return true;
        
        // globalId is ignored, so pairs that differ only in globalId are equal and act as the same
        // key in any HashMap.
        if (avp instanceof AVP && attribute.equals(((AVP) avp).attribute)
            && value.equals(((AVP) avp).value))
            return true;
        
        return false;

    }
    
    /**
     * Returns a hash code for this object
     */
    public int hashCode()
    {
        // Uses the same two fields as equals; change both together or equal pairs may hash apart.
        int result = 17;
        result = 37*result + attribute.hashCode();
        result = 37*result + value.hashCode();
        return result;
    }
    
}  // end public class AVP
