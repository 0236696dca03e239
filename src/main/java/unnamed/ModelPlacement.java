/*
 * Immutable holder pairing a position vector with an axis, a scale factor and a visibility flag;
 * the vector is stored by reference as passed, not copied.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import org.lwjgl.util.vector.Vector3f;

public class ModelPlacement {
    public final boolean visible;
    public final Vector3f position;
    public final float scale;
    public final EnumFacing.Axis category;

    public ModelPlacement(Vector3f position, EnumFacing.Axis category, float scale, boolean visible) {
        this.position = position;
        this.category = category;
        this.scale = scale;
        this.visible = visible;
    }
}
