import java.util.HashMap;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.geometry.Primitive;

/**
 * This class represents a Nodes Cluster.
 *
 */
public class Cluster extends TransformGroup
{

    // Instance variables
    private AbstractGraph graph;              // -- The global Abstract Graph
    /**
     * Fixed at construction; getSelNode indexes the coords keys from 0 to numNodes, so coords must
     * not change size afterwards.
     */
    private int numNodes;                   // -- Number of nodes
    private String topicName;               // -- The name of the topic
    private float[] degrees;                // -- The degrees in the graph that
                                            //    correspond to the nodes
    private HashMap coords;                 // -- The local coordinates of the
                                            //    nodes
    private HashMap tnodes;                 // -- The nodes

    /**
     * This class represents a Node of a Cluster.
     *
     */
    class TNode extends TransformGroup
    {
        // Instance variables
        private Node topicNode;             // -- The representation of the node
        /**
         * Tracked apart from topicNode; getStatus reads topicNode, while setStatus compares
         * against this flag.
         */
        private boolean selected = false;   // -- It is true if the node is
                                            //    selected

        /**
         * Constructor
         * 
         * @param name    Name of the topic.
         * @param degree  The degree in the Abstract Graph that corresponds
         *                to this node
         */
        public TNode(String name, float degree)
        {
            // Create a new node
            topicNode = new Node(name, degree);

            // Set its appearance
            Appearance appearance = new Appearance();
            Material mat = new Material();
            Color3f ca = new Color3f(0.2f, 0.2f, 0.2f);
            Color3f cd = new Color3f(0.6f, 0.6f, 0.6f);
            mat.setAmbientColor(ca);
            mat.setDiffuseColor(cd);
            appearance.setMaterial(mat);
            topicNode.setAppearance(appearance);
            topicNode.setCapability(Primitive.ENABLE_APPEARANCE_MODIFY);

            // Add the node and set capabilities
            addChild(topicNode);
            // Capabilities must be set before the group goes live, or later calls to setTransform
            // and adjustTopic are refused.
            setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        }

        /**
         * Returns the topic's node
         */
        public Node getTopicNode()
        {
            return (topicNode);
        }

        /**
         * Returns true if the node is selected
         */
        public boolean getStatus()
        {
            return (topicNode.getStatus());
        }

        /**
         * Called to set the selection status of the node
         * 
         * @param flag = True -> Selected
         *               False -> Not Selected
         */
        public void setStatus(boolean flag)
        {
            // If the new selection status differs from the current one
            if (selected != flag)
            {
                // Save the new value
                selected = flag;
                
                topicNode.setStatus(flag);
            }
        }

    }  // end public class TNode

    /**
     * Constructor
     * 
     * @param coords  The coordinates of the nodes
     */
    public Cluster(HashMap coords)
    {
        // Get the coordinates of the nodes
        numNodes = coords.size();
        this.coords = coords;

        // Create the HashMap of nodes
        tnodes = new HashMap();
        // One Transform3D is reused for every node and reset on each pass before it is applied.
        Transform3D locate = new Transform3D();

        // Create the nodes themselves
        Iterator iter = coords.keySet().iterator();
        while (iter.hasNext())
        {
            // Every coords value must be a Vector3f; any other type throws ClassCastException at
            // the cast below.
            Object key = iter.next();

            // Move every node at its local coordinates
            locate.set((Vector3f) coords.get(key));

            // Create the node
            TNode temp = new TNode(key.toString(), 1.0f);
            // Each node gets degree 1.0, the same constant that getDegree returns for any key.
            temp.setTransform(locate);

            // Add the node to the cluster
            addChild(temp);

            // Save the created node
            tnodes.put(key, temp);
        }

        // Set capabilities
        setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    }

    /**
     * Sets the topic's name
     */
    public void setTopicName(String name)
    {
        topicName = name;
    }

    /**
     * Gets the topic's name
     */
    public String getTopicName()
    {
        return (topicName);
    }

    /**
     * Sets the transform of an object's node
     */
    public void adjustTopic(Object key, Transform3D trans)
    {
        // Adjust the node
        ((TNode) tnodes.get(key)).setTransform(trans);
    }

    /**
     * Returns the number of nodes of that cluster
     */
    public int getnumNodes()
    {
        return (numNodes);
    }

    /**
     * Returns the degrees of the nodes
     */
    public float[] getDegrees()
    {
        return (degrees);
    }

    /**
     * Returns the local coordinates of the nodes
     */
    public HashMap getCoords()
    {
        // This is the live map the nodes were built from; changing its size breaks the numNodes
        // indexing in getSelNode.
        return (coords);
    }

    /**
     * Returns the nodes - HashMap
     */
    public HashMap getTopics()
    {
        return (tnodes);
    }

    /**
     * Returns the name of an object
     */
    public String getName(Object key)
    {
        return (key.toString());
    }

    /**
     * Returns the degree of a current object
     */
    public float getDegree(Object key)
    {
        return (1.0f);
    }

    /**
     * Returns the radius of an object
     */
    public float getRadius(Object key)
    {
        // An unknown key throws NullPointerException, because tnodes.get returns null.
        return (((TNode) tnodes.get(key)).getTopicNode().getRadius());
    }

    /**
     * Returns the status of an object
     */
    public boolean getStatus(Object key)
    {
        return (((TNode) tnodes.get(key)).getTopicNode().getStatus());
    }

    /**
     * Returns the coordinates of an object
     */
    public Vector3f getCoord(Object key)
    {
        return ((Vector3f) coords.get(key));
    }

    /**
     * Returns a tnode
     */
    public TNode getTNode(Object key)
    {
        // Returns null for an unknown key.
        return ((TNode) tnodes.get(key));
    }

    /**
     * This method returns the selected node when a "pick" operation occurs
     * 
     * @param mt         The transformation Matrix of the view platform
     * @param x          The X coordinate of the cursor
     * @param y          The Y coordinate of the cursor
     * @param winWidth   The width of the canvas on which the objects are drawn
     * @param winHeight  The height of the canvas on which the objects are drawn
     * @return           The "picked" node
     */
    public Object getSelNode(Matrix4f mt, int x, int y, int winWidth, int winHeight)
    {
        // Reference variables
        int selNodeIndex = -1;
        // Perspective distance for the projection. Points with z at or beyond eye minus 0.001 are
        // skipped as behind the view point, which also keeps the divisor below from reaching zero.
        float eye = 2.41f;
        boolean found = false;

        // Storage variables
        Point3f po[] = new Point3f[numNodes];   // -- Stores the original
                                                //    points of the nodes
        Point3f pp[] = new Point3f[numNodes];   // -- Stores the perspective
                                                //    points of the nodes

        // Find the original points in Point3f form
        Object keys[] = coords.keySet().toArray();
        int i;
        // keys[i], po[i] and pp[i] refer to the same node, so the key order fixes which node a hit
        // reports.
        for (i = 0; i < numNodes; i++)
        {
            pp[i] = new Point3f();    // Create a new perspective point
            po[i] = new Point3f();    // Create a new original point
            po[i].x = ((Vector3f) coords.get(keys[i])).x;
            po[i].y = ((Vector3f) coords.get(keys[i])).y;
            po[i].z = ((Vector3f) coords.get(keys[i])).z;
        }

        // Get the perspective points on the screen via the transform
        // matrix
        getTransformedPoints(mt, po, pp);

        // Find which node was selected
        for (i = 0; (found == false && i < numNodes); i++)
        {
            // If the node is not behind the View Point
            if (pp[i].z < eye - 0.001)
            {
                // Get the node's coordinates in window form
                float xp = eye * pp[i].x / (eye - pp[i].z);
                float yp = eye * pp[i].y / (eye - pp[i].z);
                // Maps projected -1..1 onto pixels. With xp = 0.5 and winWidth = 800: 0.5 * 400 +
                // 400 = 600. The cast truncates.
                int winx = (int) (xp * winWidth / 2.0f + winWidth / 2);
                // Negated because window y grows downward while projected y grows upward.
                int winy = (int) (-yp * winHeight / 2.0f + winHeight / 2);

                // Get the current distance from the nodes origin
                int d2 = (x - winx) * (x - winx) + (y - winy) * (y - winy);

                // Get the radius of the current point in perspective
                float r2 = getRadius(keys[i]) * eye / (eye - pp[i].z);
                // Scaled by winWidth on both axes, so the pick area is a circle in pixels whatever
                // the aspect ratio.
                r2 = r2 * winWidth / 2.0f;
                // Squared so it can be compared with the squared distance d2 without a square
                // root.
                r2 = r2 * r2;

                // If the selection is valid
                if (r2 > d2)
                {
                    // The first node in key order that contains the cursor wins, not the nearest
                    // one.
                    selNodeIndex = i;
                    found = true;
                }
            }

        }  // -- end for (i = 0; (found == false && i < numNodes); i++)

        // If a point was selcted
        if (selNodeIndex >= 0)
        {
            return (keys[selNodeIndex]);
        }

        // null means no node lies under the cursor.
        return (null);
    }

    /**
     * Transforms a given group of 3D points to perspective points
     * 
     * @param mt     The transformation matrix from the view platform
     * @param po     The original points
     * @param pp     The perspective points
     */
    public void getTransformedPoints(Matrix4f mt, Point3f po[], Point3f pp[])
    {
        // Both arrays must hold at least numNodes entries, and pp must already be filled with
        // Point3f objects.
        for (int i = 0; i < numNodes; i++)
        {
            // Only the top three rows of the matrix are applied. The fourth row is ignored, so
            // there is no homogeneous divide; getSelNode does its own perspective step.
            pp[i].x = (mt.m00 * po[i].x + mt.m01 * po[i].y + mt.m02
                    * po[i].z + mt.m03);
            pp[i].y = (mt.m10 * po[i].x + mt.m11 * po[i].y + mt.m12
                    * po[i].z + mt.m13);
            pp[i].z = (mt.m20 * po[i].x + mt.m21 * po[i].y + mt.m22
                    * po[i].z + mt.m23);
        }
    }

    /**
     * Sets an objects selection status estate
     */
    public void setSelectionStatus(Object key, boolean flag)
    {
        ((TNode) tnodes.get(key)).setStatus(flag);
    }
}  // end public class Cluster
