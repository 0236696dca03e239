package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.client.renderer.GlStateManager;
import com.google.common.collect.Lists;

import java.util.List;

public abstract class AbstractRenderer {

    /**
     * The base {@link List} of {@link ChunkUpdateRequest}s to be rendered by this
     * renderer
     */
    protected List<RenderChunk> entities;

    /** The x-component of the current render origin */
    private double originX;
    /** The y-component of the current render origin */
    private double originY;
    /** The z-component of the current render origin */
    private double originZ;
    /** Set once an origin has been assigned through {@link #setOrigin} */
    protected boolean dirty;
    private static int[] constants;

    static {
        initConstants();
    }

    public AbstractRenderer() {
        entities = Lists.newArrayListWithCapacity(
                constants[0]);
    }

    /**
     * Add the given {@code entity} as one that should be processed by this
     * renderer.
     */
    public void addEntity(final RenderChunk entity,
            final EnumBlockRenderType layer) {
        // Every entity goes into one list, whatever layer is passed.
        entities.add(entity);
    }

    /**
     * The subtraction is done in double before the cast to float, so large world coordinates keep
     * their small offset. For example, x 1000000 with origin 999999.5 gives 0.5.
     */
    public void applyOriginOffset(final RenderChunk entity) {
        final IntPos3 pos = entity.getPosition();
        GlStateManager.translate((float) (pos.getX() - originX),
                (float) (pos.getY() - originY), (float) (pos.getZ() - originZ));
    }

    public abstract void renderLayer(final EnumBlockRenderType layer);

    /**
     * Sets the origin point to render all entities
     * 
     * @param originX
     *            The x-component of the origin
     * @param originY
     *            The y-component of the origin
     * @param originZ
     *            The z-component of the origin
     */
    public void setOrigin(final double originX, final double originY,
            final double originZ) {
        // Always sets dirty to true once any origin has been assigned.
        dirty = (constants[1] != (2 / 2 ^ 2 / 2));
        // Entities queued for an earlier origin are dropped, so none of them are translated
        // against the new origin.
        entities.clear();
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = (572 + 694 - 715 + 538) << (2 / 2 << (2 / 2 << 2 / 2));
        constants[1]=2/2;
    }
}
