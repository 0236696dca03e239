/*
 * Renders a flying creature type with a FlyingCreatureModel, a shadow size of zero and three
 * layers: armor drawn on two quadruped models, a held item, and a skull attached to the model's
 * head part. Its single texture is built once in the static initializer from a string that is
 * DES-decrypted out of pieces of the class's own source file name. Name tags and the renderable
 * check both follow the entity's always-render-name-tag flag, and the model is turned about the
 * vertical axis by 180 degrees minus the yaw.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LivingRenderer extends LivingRendererBase
{
    /**
     * Filled by initIndices: entry 0 is zero (a value masked by its own complement), entry 1 is
     * one, entry 2 is eight, the DES key length in bytes, and entry 3 is two, the value Cipher
     * uses for decryption mode.
     */
    private static int[]indices;
    /**
     * Ciphertext at position 0 and key text at position 1, cut from the file name; cleared once
     * decryption finishes.
     */
    private static String[]nameParts;
    public static final ResourceName TEXTURE;
    /**
     * Sized to one entry; that decrypted string becomes the texture location.
     */
    private static String[]strings;
    
    protected ResourceName getTexture( final SlotEntity entity) {
        return LivingRenderer.TEXTURE;
    }
    
    public LivingRenderer(final RenderManager3 renderManager) {
        super(renderManager, new FlyingCreatureModel(), 0.0f);
        // The anonymous subclass supplies both armor models, one built with 0.5 and the other with
        // 1.0.
        final ArmorLayerRenderer armorLayer = new ArmorLayerRenderer(this) {
            @Override
            protected void initModels() {
                this.primaryModel = new ModelQuadruped(0.5f);
                this.fallbackModel = new ModelQuadruped(1.0f);
            }
        };
        this.addLayer(armorLayer);
        this.addLayer(new HeldItemRenderer2(this));
        // Goes through getWorld so the skull layer attaches to the head part of this renderer's
        // own model.
        this.addLayer(new SkullTileRenderer(this.getWorld().head));
    }
    
    /**
     * Casts the model passed to the constructor; it must call super.getModel, because getModel
     * here calls back into this method and would otherwise recurse without end.
     */
    public FlyingCreatureModel getWorld() {
        return (FlyingCreatureModel)super.getModel();
    }
    
    static {
        // Order matters: indices must exist before the file name is read and split, the pieces
        // must exist before decryption, and TEXTURE needs the decrypted string.
        initIndices();
        readNameParts();
        decryptStrings();
        TEXTURE = new ResourceName(LivingRenderer.strings[LivingRenderer.indices[0]]);
    }
    
    @Override
    public ModelBase getModel() {
        return this.getWorld();
    }
    
    private static String decrypt(final String encoded, final String key) {
        try {
            // The key is the MD5 digest of the key text cut to its first eight bytes, the length
            // DES requires; the mode passed next is two, decryption.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), LivingRenderer.indices[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(LivingRenderer.indices[3], keySpec);
            // Input is Base64 text and the plaintext bytes are read as UTF-8; on any failure the
            // trace is printed and null is returned, which then reaches the texture.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    protected boolean isRenderable(final Entity entity) {
        return this.shouldRender((SlotEntity)entity);
    }
    
    private static void initIndices() {
        (LivingRenderer.indices = new int[4])[0] = (0x92 ^ 0x8f) << " ".length() & ~((0x33 ^ 0x2e) << " ".length());
        LivingRenderer.indices[1] = " ".length();
        LivingRenderer.indices[2] = " ".length() << "   ".length();
        LivingRenderer.indices[3] = " ".length() << " ".length();
    }
    
    @Override
    protected void rotateModel(final EntityLivingBase entity, final float time, final float yaw, final float partialTicks) {
        this.applyTransform((SlotEntity)entity, time, yaw, partialTicks);
    }
    
    // the encrypted texture path and its key are stored in this class's source file name
    private static void readNameParts() {
        // Frame zero of a fresh stack trace is this method, so the file name is the one recorded
        // for this class.
        final String fileName = new Exception().getStackTrace()[LivingRenderer.indices[0]].getFileName();
        // Keeps the text after the first ä up to the last ü and splits it on ö; adding indices[1]
        // skips the ä itself.
        LivingRenderer.nameParts = fileName.substring(fileName.indexOf("\u00e4") + LivingRenderer.indices[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void decryptStrings() {
        LivingRenderer.strings = new String[LivingRenderer.indices[1]];
        LivingRenderer.strings[LivingRenderer.indices[0]] = decrypt(LivingRenderer.nameParts[LivingRenderer.indices[0]], LivingRenderer.nameParts[LivingRenderer.indices[1]]);
        // Dropping the pieces after use leaves only the decrypted string held.
        LivingRenderer.nameParts = null;
    }
    
    protected boolean shouldRender(final SlotEntity entity) {
        return entity.getAlwaysRenderNameTag();
    }
    
    @Override
    protected boolean canRenderName(final EntityLivingBase entity) {
        return this.shouldRender((SlotEntity)entity);
    }
    
    /**
     * Example: a yaw of 90 gives a 90 degree turn, while a yaw of 180 gives none.
     */
    protected void applyTransform(final SlotEntity entity, final float time, final float yaw, final float partialTicks) {
        GlStateManager.rotate(180.0f - yaw, 0.0f, 1.0f, 0.0f);
    }
    
    @Override
    protected ResourceName getEntityTexture(final Entity entity) {
        return this.getTexture((SlotEntity)entity);
    }
}
