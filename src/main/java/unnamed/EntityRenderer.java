/*
 * Draws an extra model piece on a player's head, using that player's own skin, and only for the
 * one player whose name matches a string decoded when the class loads. The static initializer runs
 * three steps in order: it sets the integer constants, takes the raw parts from a stack frame's
 * file name, then decrypts them into strings. renderEntity reads these arrays on every call. Each
 * pass of the render loop works inside its own pushed matrix, so nothing it changes leaks into the
 * caller's transform.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityRenderer implements EntityRenderLayer<AbstractSkinnedPlayer>
{
    /**
     * Model wrapper used to bind the player's skin texture and to reach the model part drawn in
     * each pass.
     */
    private final CreatureRenderer model;
    private static int[] intConstants;
    private static String[] strings;
    private static String[] rawParts;
    
    public EntityRenderer(final CreatureRenderer model) {
        this.model = model;
    }
    
    @Override
    public boolean shouldRender() {
        // The answer is fixed when the class loads, because it depends on a single constant and on
        // no entity.
        return EntityRenderer.intConstants[2] != 0;
    }
    
    @Override
    public void renderEntity(final AbstractSkinnedPlayer abstractSkinnedPlayer, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float headYaw, final float headPitch, final float scale) {
        // String.equals returns false for a null argument, so if decryption failed and left a null
        // entry, nothing is drawn for any player.
        if (isNonZero(abstractSkinnedPlayer.getName().equals(EntityRenderer.strings[EntityRenderer.intConstants[0]])  ? 1 : 0) && isNonZero(abstractSkinnedPlayer.hasPlayerInfo()  ? 1 : 0) && !isNonZero(abstractSkinnedPlayer.isInvisible()  ? 1 : 0)) {
            this.model.bindTexture(abstractSkinnedPlayer.getLocationSkin());
            // One pass per side of the head
            for (int i = EntityRenderer.intConstants[0]; isLessThan(i, EntityRenderer.intConstants[1]); ++i) {
                // This is head yaw relative to body yaw, with each angle blended between the
                // previous and current tick. With a previous value of 10, a current value of 20
                // and partialTicks of 0.25, the head term is 10 + 10 * 0.25 = 12.5.
                final float yawOffset = abstractSkinnedPlayer.prevRotationYaw + (abstractSkinnedPlayer.rotationYaw - abstractSkinnedPlayer.prevRotationYaw) * partialTicks - (abstractSkinnedPlayer.prevBodyYaw + (abstractSkinnedPlayer.bodyYaw - abstractSkinnedPlayer.prevBodyYaw) * partialTicks);
                final float pitchAngle = abstractSkinnedPlayer.prevRotationPitch + (abstractSkinnedPlayer.rotationPitch - abstractSkinnedPlayer.prevRotationPitch) * partialTicks;
                GlStateManager.pushMatrix();
                // The steps rotate by yaw and then pitch, move the piece, and then undo pitch and
                // yaw in reverse order. This places the piece where the head points while leaving
                // its own orientation unrotated.
                GlStateManager.rotate(yawOffset, 0.0f, 1.0f, 0.0f);
                GlStateManager.rotate(pitchAngle, 1.0f, 0.0f, 0.0f);
                // The sideways offset scales with the loop index, so each pass lands on a
                // different side; the next translate lifts the piece by 0.375 units.
                GlStateManager.translate(0.375f * (i * EntityRenderer.intConstants[1] - EntityRenderer.intConstants[2]), 0.0f, 0.0f);
                GlStateManager.translate(0.0f, -0.375f, 0.0f);
                GlStateManager.rotate(-pitchAngle, 1.0f, 0.0f, 0.0f);
                GlStateManager.rotate(-yawOffset, 0.0f, 1.0f, 0.0f);
                final float earScale = 1.3333334f;
                GlStateManager.scale(earScale, earScale, earScale);
                // 0.0625 is one sixteenth, the unit scale passed to the model part.
                this.model.getModel().animateTongue(0.0625f);
                // Popping restores the matrix, so the next pass starts from the caller's transform
                // rather than from this pass's offset.
                GlStateManager.popMatrix();
            }
        }
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initConstants() {
        (EntityRenderer.intConstants = new int[4])[0] = ((0x8A ^ 0x8F) & ~(0x28 ^ 0x2D));
        EntityRenderer.intConstants[1] = " ".length() << " ".length();
        EntityRenderer.intConstants[2] = " ".length();
        EntityRenderer.intConstants[3] = " ".length() << "   ".length();
    }
    
    // The encrypted strings and their keys are packed into this class's source file name.
    private static void initSourceParts() {
        // If the file name lacks the "ü" marker, lastIndexOf gives -1 and substring throws, which
        // fails class initialization.
        final String fileName = new Exception().getStackTrace()[EntityRenderer.intConstants[0]].getFileName();
        EntityRenderer.rawParts = fileName.substring(fileName.indexOf("ä") + EntityRenderer.intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static void initStrings() {
        (EntityRenderer.strings = new String[EntityRenderer.intConstants[2]])[EntityRenderer.intConstants[0]] = decryptDes(EntityRenderer.rawParts[EntityRenderer.intConstants[0]], EntityRenderer.rawParts[EntityRenderer.intConstants[2]]);
        EntityRenderer.rawParts = null;
    }
    
    private static String decryptDes(final String encryptedBase64, final String key) {
        try {
            // The key is the MD5 digest of the key text, cut or zero-padded by Arrays.copyOf to a
            // length set by a constant.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), EntityRenderer.intConstants[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(EntityRenderer.intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, including a bad key or malformed Base64, is printed and turned into
            // null rather than thrown.
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        // Order matters here: the constants index every array used by the next two calls, and
        // initStrings reads the rawParts that initSourceParts sets.
        initConstants();
        initSourceParts();
        initStrings();
    }
}
