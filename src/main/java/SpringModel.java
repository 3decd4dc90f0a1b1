import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.vecmath.Vector3f;

/**
 * A spring (force-directed) layout of a graph in 3D. Every two vertices push
 * apart, each edge pulls its two ends together, harder for a larger weight,
 * and a weak pull towards the origin keeps isolated vertices near the rest.
 * run() moves the Vector3f objects of the given coordinates in place.
 *
 */
public class SpringModel
{
    private static final int ITERATIONS = 300;     // -- Number of steps
    private static final long SEED = 12345L;       // -- Seed of the first spread,
                                                   //    so a graph always gives
                                                   //    the same layout
    private static final float GRAVITY = 0.1f;     // -- Pull towards the origin
    private static final float EXTENT = 0.6f;      // -- Largest distance from the
                                                   //    origin at the end

    private AbstractGraph graph;    // -- The graph to be laid out
    private HashMap coords;         // -- The coordinates of its vertices

    /**
     * Constructor
     * 
     * @param graph   The graph to be laid out
     * @param coords  Maps every vertex of the graph to its Vector3f
     */
    public SpringModel(AbstractGraph graph, HashMap coords)
    {
        this.graph = graph;
        this.coords = coords;
    }

    /**
     * Lays out the graph, changing the coordinates in place.
     */
    public void run()
    {
        Object[] keys = graph.vertexSet().toArray();
        int n = keys.length;
        Vector3f[] pos = new Vector3f[n];
        Vector3f[] disp = new Vector3f[n];
        HashMap index = new HashMap();
        Random random = new Random(SEED);

        // Spread the vertices, which all start at the origin
        for (int i = 0; i < n; i++)
        {
            pos[i] = (Vector3f) coords.get(keys[i]);
            pos[i].set(2 * random.nextFloat() - 1, 2 * random.nextFloat() - 1, 2 * random.nextFloat() - 1);
            disp[i] = new Vector3f();
            index.put(keys[i], i);
        }

        // The ideal distance between two vertices in a cube of side 2
        float k = 2.0f / (float) Math.cbrt(Math.max(n, 1));
        Vector3f delta = new Vector3f();

        for (int step = 0; step < ITERATIONS; step++)
        {
            // The largest move allowed, cooling down to nothing
            float temperature = 0.2f * (1.0f - (float) step / ITERATIONS);

            for (int i = 0; i < n; i++)
            {
                disp[i].set(pos[i]);
                disp[i].scale(-GRAVITY * pos[i].length());
            }

            // Every two vertices push apart
            for (int i = 1; i < n; i++)
            {
                for (int j = 0; j < i; j++)
                {
                    delta.sub(pos[i], pos[j]);
                    float d = delta.length();
                    if (d < 1e-6f)
                    {
                        delta.set(random.nextFloat() - 0.5f, random.nextFloat() - 0.5f, random.nextFloat() - 0.5f);
                        d = delta.length();
                    }
                    delta.scale(k * k / (d * d));
                    disp[i].add(delta);
                    disp[j].sub(delta);
                }
            }

            // Each edge pulls its ends together
            for (Iterator iter = graph.edgeSet().iterator(); iter.hasNext(); )
            {
                Object edge = iter.next();
                int i = ((Integer) index.get(graph.getEdgeSource(edge))).intValue();
                int j = ((Integer) index.get(graph.getEdgeTarget(edge))).intValue();
                delta.sub(pos[i], pos[j]);
                delta.scale((float) graph.getEdgeWeight(edge) * delta.length() / k);
                disp[i].sub(delta);
                disp[j].add(delta);
            }

            // Move each vertex at most as far as the temperature allows
            for (int i = 0; i < n; i++)
            {
                float d = disp[i].length();
                if (d > temperature)
                    disp[i].scale(temperature / d);
                pos[i].add(disp[i]);
            }
        }

        // Centre the layout and fit it within EXTENT of the origin
        Vector3f centre = new Vector3f();
        for (int i = 0; i < n; i++)
            centre.add(pos[i]);
        if (n > 0)
            centre.scale(1.0f / n);

        float largest = 0;
        for (int i = 0; i < n; i++)
        {
            pos[i].sub(centre);
            largest = Math.max(largest, pos[i].length());
        }
        for (int i = 0; largest > 0 && i < n; i++)
            pos[i].scale(EXTENT / largest);
    }

}  // end public class SpringModel
