import java.util.Vector;

/**
 * A record: its RecID and its AVPs in file order.
 *
 */
public class Record {

    private RecID recID;
    private Vector data;

    /**
     * Constructor
     * 
     * @param recID   The record's identifier
     * @param data    The record's AVPs
     */
    public Record(RecID recID, Vector data)
    {
        this.recID = recID;
        this.data = data;
    }

    /**
     * Getters
     */
    public RecID getRecID() { return recID; }
    public Vector getData() { return data; }

}  // end public class Record
