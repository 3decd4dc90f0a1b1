import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the records of an XML file, one for each element named tagName:
 * its id attribute gives the RecID and each AVP child element gives an AVP
 * from its attribute, value and (optional) globalId attributes.
 *
 */
public class RecordReader {

    private NodeList records;   // -- The record elements, null if the file
                                //    could not be read
    private int next;           // -- Index of the next record element

    /**
     * Constructor
     * 
     * @param fileName   The XML file to be read
     * @param tagName    The name of the record elements
     */
    public RecordReader(String fileName, String tagName)
    {
        try {
            records = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(fileName)).getElementsByTagName(tagName);
        }
        catch (Exception e) {
            System.err.println("Cannot read " + fileName + ": " + e.getMessage());
        }
        next = 0;
    }

    /**
     * Returns the next Record in document order, or null when none is left.
     */
    public Object getNextObject()
    {
        if (records == null || next >= records.getLength())
            return null;

        Element record = (Element) records.item(next++);
        Vector data = new Vector();
        NodeList children = record.getChildNodes();

        for (int i = 0; i < children.getLength(); i++)
        {
            if (!(children.item(i) instanceof Element)
                    || !children.item(i).getNodeName().equals("AVP"))
                continue;

            Element avp = (Element) children.item(i);
            if (avp.hasAttribute("globalId"))
                data.add(new AVP(avp.getAttribute("attribute"), avp.getAttribute("value"),
                        avp.getAttribute("globalId")));
            else
                data.add(new AVP(avp.getAttribute("attribute"), avp.getAttribute("value")));
        }

        return new Record(new RecID(record.getAttribute("id")), data);
    }

}  // end public class RecordReader
