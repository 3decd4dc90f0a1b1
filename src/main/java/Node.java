import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;

import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

/**
 * The sphere that represents a node of the graph. Its appearance can be
 * changed while the scene is live, to show whether it is selected.
 *
 */
public class Node extends Sphere
{
    private boolean status = false;     // -- True if the node is selected
    private Appearance unselected;      // -- The appearance given back when
                                        //    the node is deselected

    /**
     * Constructor
     * 
     * @param name    Name of the node
     * @param degree  The degree that sets the node's radius
     */
    public Node(String name, float degree)
    {
        super(0.05f * degree, Primitive.GENERATE_NORMALS | Primitive.ENABLE_APPEARANCE_MODIFY, 15);
        setName(name);
    }

    /**
     * Returns true if the node is selected
     */
    public boolean getStatus()
    {
        return (status);
    }

    /**
     * Shows the node in the selection colour (true) or gives it back its
     * own appearance (false)
     */
    public void setStatus(boolean flag)
    {
        if (flag && !status)
        {
            unselected = getAppearance();

            Appearance appearance = new Appearance();
            Material mat = new Material();
            mat.setAmbientColor(new Color3f(0.3f, 0.1f, 0.0f));
            mat.setDiffuseColor(new Color3f(1.0f, 0.4f, 0.0f));
            appearance.setMaterial(mat);
            setAppearance(appearance);
        }
        else if (!flag && status)
            setAppearance(unselected);

        status = flag;
    }

}  // end public class Node
