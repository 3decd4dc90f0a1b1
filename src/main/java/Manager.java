import java.util.Vector;

/**
 * Contract for a keyed collection. getNext walks a cursor that reset moves back to the start. add
 * and del return 1 on success. populate replaces any current contents with those read from the
 * named file.
 */
public interface Manager {

    /** Populates structure from a file. Deletes current info if it exists.
     * @param fileName Name of file being read.
     */
    public void populate(String fileName);

    /** adds item to manager
     * @param item Item being added.
     * @returns 1 if operation was successful.
     */
    public int add(Object item);

    /** deletes object from manager if it exists
     * @param key Key of item being look for.
     * @returns 1 if successful operation.
     */
    public int del(Object key);

    /**
     * @returns next item in the structure base on first use of method.
     */
    public Object getNext();
    
    /**
     * @param keyIn key used to find an object in the structure.
     * @returns Object being searched with unique key.
     */
    public Object getBy(Object keyIn);

    /**
     * @returns Vector with all objects in structure.
     */
    public Vector getAll();
        
    /**
     * @param key key used to find a set of objects containing that key.
     * @returns Vector with all objects contain this key.
     */
    public Vector getThatContains(Object key);

    /**
     * @returns size of structure.
     */
    public int getSize();

    /**
     * Resets getNext to start from beginning.
     */
    public void reset();

    /**
     * @returns true if structure is empty.
     */
    public boolean isEmpty();
    
    /**
     * @returns Strings with structures contents.
     */
    public String toString();

}
