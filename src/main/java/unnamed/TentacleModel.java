/*
 * Builds and animates a 16-unit head cube with nine thin tentacles. The constructor lays the
 * tentacles out on a three-row staggered grid. Their lengths come from a fixed-seed random source,
 * so every instance gets the same lengths. setRotationAngles tilts each tentacle about X with its
 * own phase, and render applies those angles before drawing everything inside a pushed matrix
 * shifted 0.6 along Y.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import java.util.Random;

public class TentacleModel extends ModelBase {

    /**
     * Length is constants[0], which is 9. The static initializer has already filled constants
     * before any instance is created.
     */
    ModelPart[] tentacles = new ModelPart[constants[0]];
    ModelPart head;
    // Lookup table of the small integer constants used by this model.
    private static int[] constants;

    static {
        initConstants();
    }

    @Override
    public void render(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // The push/pop pair keeps the Y translation local to this model's parts.
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0f, 0.6f, 0.0f);
        this.head.renderWithChildren(scale);
        for (ModelPart tentacle : this.tentacles) {
            tentacle.renderWithChildren(scale);
        }
        GlStateManager.popMatrix();
    }

    private static boolean lessThan(final int value1, final int value2) {
        return value1 < value2;
    }

    private static void initConstants() {
        (TentacleModel.constants = new int[10])[0] = 9;
        TentacleModel.constants[1] = -16;
        TentacleModel.constants[2] = 0;
        TentacleModel.constants[3] = 16;
        TentacleModel.constants[4] = 24;
        TentacleModel.constants[5] = 3;
        TentacleModel.constants[6] = 2;
        TentacleModel.constants[7] = 7;
        TentacleModel.constants[8] = 8;
        TentacleModel.constants[9] = 31;
    }

    /**
     * The X rotation stays between 0.2 and 0.6 radians. Adding the index i to the phase offsets
     * neighbouring tentacles by one radian.
     */
    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity entityIn) {
        for (int i = TentacleModel.constants[2]; lessThan(i, this.tentacles.length); ++i) {
            this.tentacles[i].rotateAngleX = 0.2f * FastMath.sin(ageInTicks * 0.3f + i) + 0.4f;
        }
    }

    public TentacleModel() {
        // Shared vertical shift. The head pivot gains 24 − 16 = 8, and every tentacle pivot is set
        // to 31 − 16 = 15.
        final int yOffset = TentacleModel.constants[1];
        this.head = new ModelPart(this, TentacleModel.constants[2], TentacleModel.constants[2]);
        this.head.addBox(-8.0f, -8.0f, -8.0f, TentacleModel.constants[3], TentacleModel.constants[3], TentacleModel.constants[3]);
        this.head.rotationPointY += TentacleModel.constants[4] + yOffset;
        // The fixed seed repeats the same lengths on every construction. Each length is 8 to 14,
        // from nextInt(7) + 8.
        final Random random = new Random(1660L);
        for (int i = TentacleModel.constants[2]; lessThan(i, this.tentacles.length); ++i) {
            this.tentacles[i] = new ModelPart(this, TentacleModel.constants[2], TentacleModel.constants[2]);
            // Column is i % 3 and row is i / 3. Odd rows shift by −0.5, and the /2 and *2 cancel.
            // Row 0 gives X of −3.75, 1.25 and 6.25; row 1 gives −6.25, −1.25 and 3.75; row 2
            // repeats row 0.
            final float rotationPointX = ((i % TentacleModel.constants[5] - i / TentacleModel.constants[5] % TentacleModel.constants[6] * 0.5f + 0.25f) / 2.0f * 2.0f - 1.0f) * 5.0f;
            // Integer division maps rows 0, 1 and 2 to Z of −5, 0 and 5.
            final float rotationPointZ = (i / TentacleModel.constants[5] / 2.0f * 2.0f - 1.0f) * 5.0f;
            final int length = random.nextInt(TentacleModel.constants[7]) + TentacleModel.constants[8];
            this.tentacles[i].addBox(-1.0f, 0.0f, -1.0f, TentacleModel.constants[6], length, TentacleModel.constants[6]);
            this.tentacles[i].rotationPointX = rotationPointX;
            this.tentacles[i].rotationPointZ = rotationPointZ;
            this.tentacles[i].rotationPointY = TentacleModel.constants[9] + yOffset;
        }
    }
}
