/**
 * The identifier of a record. Two RecIDs with the same id are equal.
 *
 */
public class RecID {

    protected String id;    // -- Read directly by InvertedIndex.getDetails

    /**
     * Constructor
     * 
     * @param id   The record's identifier
     */
    public RecID(String id)
    {
        this.id = id;
    }

    /**
     * Returns the id, which labels the record's node
     */
    public String toString()
    {
        return id;
    }

    /**
     * Returns true if the other object is a RecID with the same id.
     */
    public boolean equals(Object recID)
    {
        return (recID instanceof RecID) && id.equals(((RecID) recID).id);
    }

    /**
     * Returns a hash code for this object, from the id alone as in equals
     */
    public int hashCode()
    {
        return id.hashCode();
    }

}  // end public class RecID
