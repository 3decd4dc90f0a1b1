import java.util.HashMap;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.jgrapht.graph.DefaultWeightedEdge;

public class Edges extends TransformGroup
{
    private int numTopics;                  // -- The number of topics in the
                                            //    graph

    private HashMap coord;                  // -- The local coordinates of the
                                            //    nodes

    private AbstractGraph graph;     // -- The current graph

    private Shape3D shape;                  // -- The current representation

    /**
     * Constructor
     */
    public Edges(AbstractGraph g, HashMap coords)
    {
        // Assign the given coordinates
        this.graph = g;
        this.coord = coords;
        // Taken once; the geometry is built from coords in the constructor and does not follow
        // later changes to the graph or the map.
        numTopics = coords.size();

        // Create the shape and its appearance
        shape = new Shape3D();
        shape.setGeometry(getGeo());
        shape.setAppearance(getApp());

        // Set its capabilities
        addChild(shape);
        setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    }

    /**
     * Generates the geometry of the shape
     */
    private Geometry getGeo()
    {
        // Two line vertices per graph edge. Every edge must join two keys of coords, or slots left
        // null remain in the arrays passed to LineArray.
        int numPoints = 2 * graph.edgeSet().size();
        LineArray edges = new LineArray(numPoints, LineArray.COORDINATES
                | LineArray.COLOR_3);
        Point3f[] vertices = new Point3f[numPoints];
        Color3f[] colors = new Color3f[numPoints];
        // Scratch buffer that is overwritten for each endpoint.
        float[] t = new float[3];

        DefaultWeightedEdge edge;

        int num = 0;

        // Keys
        Object[] keys = coord.keySet().toArray();

        // For every vertex
        for (int i = 1; i < numTopics; i++)
        {
            // For every vertex 
            for (int j = 0; j < i; j++)
            {
                // If the edge that connects these two nodes exists
                edge = (DefaultWeightedEdge) graph.getEdge(keys[i], keys[j]);

                // The j < i loops visit each unordered pair once, and the graph is undirected, so
                // each edge is drawn once. getEdge gives null for an unjoined pair, and this check
                // skips it.
                if (graph.containsEdge(edge) == true)
                {
                    // Store the first vertex
                	((Vector3f) coord.get(keys[i])).get(t);
                    // A new Point3f is made each time, so no vertex shares storage with t.
                    vertices[num] = new Point3f();
                    vertices[num].set(t);

                    // Store the second vertex
                    ((Vector3f) coord.get(keys[j])).get(t);
                    vertices[num+1] = new Point3f();
                    vertices[num+1].set(t);
                    
                    // Set the edges colors
                    float w = (float) graph.getEdgeWeight(edge);
                    // The weight is used directly as a grey level on both ends, so each line has a
                    // single shade.
                    colors[num] = new Color3f(w, w, w);
                    colors[num + 1] = new Color3f(w, w, w);

                    // Increase the index
                    num += 2;
                }
            }
        }

        // The whole arrays are written starting at index 0, so num must reach numPoints.
        edges.setCoordinates(0, vertices);
        edges.setColors(0, colors);

        return (edges);
    }

    /**
     * Generates the appearance of the shape
     */
    private Appearance getApp()
    {
        // Create the appearance of the edges
        Appearance appearance = new Appearance();

        // Create the nodes material
        Material mat = new Material();
        mat.setAmbientColor(0.0f, 0.2f, 0.2f);
        mat.setEmissiveColor(0.0f, 0.6f, 0.6f);
        appearance.setMaterial(mat);

        return (appearance);
    }
}
