/*
 * Spawns a short-lived, stationary particle that draws a flat horizontal textured square and fades
 * out over a fixed number of ticks. The static block fills the int table, then reads an encrypted
 * string and a passphrase from this class's source file name, decrypts them into the string table
 * and builds the texture name from the result, so those calls must run in that order. onUpdate
 * advances elapsedTicks until it equals cycleLength, and then the particle dies. renderParticle
 * turns the same counter into an alpha value each frame. Factory builds instances with the
 * client's texture manager.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BeamEntity extends Particle
{
    private static final ResourceName texture;
    private TextureManager renderer;
    private static String[] stringTable;
    /**
     * Lifetime in ticks, set from the int table in the constructor. renderParticle divides by it
     * and onUpdate compares against it.
     */
    private int cycleLength;
    private static int[] intTable;
    private static String[] stringKeys;
    /**
     * Whole ticks counted by onUpdate. renderParticle adds partialTicks to it so the fade stays
     * smooth between ticks.
     */
    private int elapsedTicks;
    
    static {
        // initStringTable needs both the int table and the keys that initStringSource splits out,
        // and the texture needs the string table, so the order here cannot change.
        initIntTable();
        initStringSource();
        initStringTable();
        texture = new ResourceName(BeamEntity.stringTable[BeamEntity.intTable[6]]);
    }
    
    private static boolean intsEqual(final int i, final int i1) {
        return i == i1;
    }
    
    @Override
    public void renderParticle(final VertexBuffer vertexBuffer, final Entity entity, final float partialTicks, final float rotationX, final float rotationZ, final float rotationYZ, final float rotationXY, final float rotationXZ) {
        // The squared progress keeps alpha at full strength early on. For example, halfway
        // through, 0.5 squared is 0.25, which gives alpha 1.5, clamped to 1 and then scaled to
        // 0.2. At 0.9 the progress is 0.81, which gives 0.38 and then 0.076. Alpha reaches 0 at
        // the end.
        float progress = (this.elapsedTicks + partialTicks) / this.cycleLength;
        progress *= progress;
        float alpha = 2.0f - progress * 2.0f;
        if (isPositive(compareFloats(alpha, 1.0f))) {
            alpha = 1.0f;
        }
        // Even at full strength the quad is drawn at 0.2 opacity.
        alpha *= 0.2f;
        // Lighting and blending are switched back below, so later rendering sees the GL state it
        // had before this call.
        GlStateManager.disableLighting();
        final float halfWidth = 0.125f;
        // Vertex positions are relative to the interpolated render origin, not world coordinates.
        final float offsetX = (float)(this.posX - interpPosX);
        final float offsetY = (float)(this.posY - interpPosY);
        final float offsetZ = (float)(this.posZ - interpPosZ);
        // World brightness at the particle's block is used for all three colour channels of every
        // vertex.
        final float light = this.world.getLightBrightness(new IntPos3(this));
        this.renderer.bindTexture(BeamEntity.texture);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(BeamEntity.intTable[1], BeamEntity.intTable[2]);
        vertexBuffer.beginDrawing(BeamEntity.intTable[3], RenderStates.stateGroupIota);
        // Four corners 0.125 either side in X and Z at a single Y form a 0.25-wide horizontal
        // square. Each corner gets the matching texture corner.
        vertexBuffer.putPosition((double)(offsetX - 0.125f), offsetY, (double)(offsetZ + 0.125f)).putXY(0.0, 1.0).putColor(light, light, light, alpha).nextVertex();
        vertexBuffer.putPosition((double)(offsetX + 0.125f), offsetY, (double)(offsetZ + 0.125f)).putXY(1.0, 1.0).putColor(light, light, light, alpha).nextVertex();
        vertexBuffer.putPosition((double)(offsetX + 0.125f), offsetY, (double)(offsetZ - 0.125f)).putXY(1.0, 0.0).putColor(light, light, light, alpha).nextVertex();
        vertexBuffer.putPosition((double)(offsetX - 0.125f), offsetY, (double)(offsetZ - 0.125f)).putXY(0.0, 0.0).putColor(light, light, light, alpha).nextVertex();
        Tessellator2.getInstance().draw();
        GlStateManager.disableBlend();
        GlStateManager.enableLighting();
    }
    
    private static boolean isPositive(final int i) {
        return i > 0;
    }
    
    private static void initIntTable() {
        (BeamEntity.intTable = new int[8])[0] = ((0x7F ^ 0x42) << " ".length() ^ (0x19 ^ 0x7A)) << "   ".length();
        BeamEntity.intTable[1] = 373 + 34 - 99 + 77 << " ".length();
        BeamEntity.intTable[2] = ((0x12 ^ 0x53) << (" ".length() << " ".length())) + (168 + 367 - 328 + 404) - (66 + 107 - 118 + 162 << (" ".length() << " ".length())) + ("   ".length() << (" ".length() << "   ".length()));
        BeamEntity.intTable[3] = 0xEA ^ 0xA9 ^ (0x68 ^ 0x79) << (" ".length() << " ".length());
        BeamEntity.intTable[4] = " ".length();
        BeamEntity.intTable[5] = "   ".length();
        BeamEntity.intTable[6] = ("   ".length() << "   ".length()) & ~("   ".length() << "   ".length());
        BeamEntity.intTable[7] = " ".length() << " ".length();
    }
    
    private static void initStringTable() {
        (BeamEntity.stringTable = new String[BeamEntity.intTable[4]])[BeamEntity.intTable[6]] = decryptBlowfish(BeamEntity.stringKeys[BeamEntity.intTable[6]], BeamEntity.stringKeys[BeamEntity.intTable[4]]);
        // After this the split file-name parts are released, and the decrypted value exists only
        // in stringTable.
        BeamEntity.stringKeys = null;
    }
    
    // The encrypted string and its passphrase are carried in the source file name.
    private static void initStringSource() {
        // The file name comes from a stack frame of a freshly created exception, not from a stored
        // constant.
        final String fileName = new Exception().getStackTrace()[BeamEntity.intTable[6]].getFileName();
        // The text between the first "ä" (skipping the marker itself) and the last "ü" is split on
        // "ö". Element intTable[6] is used as the ciphertext and element intTable[4] as the
        // passphrase.
        BeamEntity.stringKeys = fileName.substring(fileName.indexOf("ä") + BeamEntity.intTable[4], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static String decryptBlowfish(final String encrypted, final String passphrase) {
        try {
            // The Blowfish key is the MD5 digest of the UTF-8 passphrase. The ciphertext is
            // Base64-decoded before the cipher runs.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BeamEntity.intTable[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public void onUpdate() {
        this.elapsedTicks += BeamEntity.intTable[4];
        // The particle dies only on the tick when the counter equals cycleLength exactly.
        if (intsEqual(this.elapsedTicks, this.cycleLength)) {
            this.setDead();
        }
    }
    
    protected BeamEntity(final TextureManager renderer, final World world, final double x, final double y, final double z) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.renderer = renderer;
        this.motionX = 0.0;
        this.motionY = 0.0;
        this.motionZ = 0.0;
        this.cycleLength = BeamEntity.intTable[0];
    }
    
    @Override
    public int getRenderLayer() {
        return BeamEntity.intTable[5];
    }
    
    /**
     * Returns 1, 0 or -1. A NaN on either side gives -1, so a NaN alpha is not clamped.
     */
    private static int compareFloats(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }
    
    public static class Factory implements EntityFactory
    {
        @Override
        public Particle create(final int particleId, final World world, final double x, final double y, final double z, final double motionX, final double motionY, final double motionZ, final int... args) {
            // Particle id, motion and extra args are ignored. The particle always starts at rest.
            return new BeamEntity(Minecraft.getMinecraft().getTextureManager(), world, x, y, z);
        }
    }
}
