/*
 * Adds a render layer to each creature renderer found in a map, and on each render call draws
 * player-attached items over skinned players when capes are enabled. Static setup runs in a fixed
 * order: the integer table first, then the parts read from the source file name, then the
 * DES-decrypted warning text that register logs if no renderer got a layer. Each layer keeps its
 * renderer so it can fetch the model at draw time.
 */
package optifine;

import unnamed.EntityRenderLayer;
import unnamed.AbstractSkinnedPlayer;
import unnamed.CreatureRenderer;
import unnamed.ModelQuadruped;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;

public class PlayerItemsLayer implements EntityRenderLayer
{
    /**
     * Renderer that owns this layer; its model is handed to the item drawing.
     */
    private CreatureRenderer renderPlayer = null;
    private static String[] encodedParts;
    private static int[] intConstants;
    /**
     * Filled once in the static block; its first entry is the warning text logged by register.
     */
    private static String[] decryptedStrings;

    private static void initDecryptedStrings()
    {
        decryptedStrings = new String[intConstants[1]];
        // Decrypts the first part using the second as key; encodedParts is dropped afterwards, so
        // a second call would fail on null.
        decryptedStrings[intConstants[0]] = decryptString(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    public PlayerItemsLayer(CreatureRenderer renderPlayer)
    {
        this.renderPlayer = renderPlayer;
    }

    @Override
    public boolean shouldRender()
    {
        return intConstants[0] != 0;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    @Override
    public void renderEntity(final EntityLivingBase entityLivingBase, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale)
    {
        this.renderEquippedItems(entityLivingBase, scale, partialTicks);
    }

    public static void register(final Map map)
    {
        // Starts from the same table entry shouldRender reports, and becomes true once any
        // renderer gets a layer.
        boolean registered = intConstants[0] != 0;
        final Iterator<Object> iterator = map.keySet().iterator();
        "".length();
        if (-(0xA2 ^ 0xA5 ^ "   ".length()) > 0)
        {
            return;
        }
        while (!isZero(iterator.hasNext() ? 1 : 0))
        {
            final Object next = iterator.next();
            final Object value = map.get(next);
            // Keys are ignored and only creature renderer values gain a layer; a renderer stored
            // under several keys gets one layer per entry.
            if (isNonZero((value instanceof CreatureRenderer) ? 1 : 0))
            {
                final CreatureRenderer renderPlayer = (CreatureRenderer)value;
                renderPlayer.addLayer(new PlayerItemsLayer(renderPlayer));
                "".length();
                registered = (intConstants[1] != 0);
            }
        }
        if (isZero(registered ? 1 : 0))
        {
            Config.warn(decryptedStrings[intConstants[0]]);
        }
    }

    // DES with a key taken from the MD5 digest of the key string
    private static String decryptString(final String encoded, final String keyString)
    {
        try
        {
            // The key is the MD5 digest of the key string cut to its first intConstants[2] bytes,
            // which is 8, the size of a DES key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            // Bad Base64, a wrong key or bad padding all end here and yield null, leaving the
            // warning entry null.
            ex.printStackTrace();
            return null;
        }
    }

    protected void renderEquippedItems(final EntityLivingBase entityLivingBase, final float scale, final float partialTicks)
    {
        // Only skinned players are drawn, and only while the capes option is on; other living
        // entities are skipped.
        if (isNonZero(Config.isShowCapes() ? 1 : 0) && isNonZero((entityLivingBase instanceof AbstractSkinnedPlayer) ? 1 : 0))
        {
            final AbstractSkinnedPlayer abstractClientPlayer = (AbstractSkinnedPlayer)entityLivingBase;
            // Colour is reset to opaque white and culling enabled before the items draw; culling
            // is switched off again afterwards.
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            GlStateManager.disableRescaleNormal();
            GlStateManager.enableCull();
            final ModelQuadruped mainModel = this.renderPlayer.getModel();
            PlayerConfigurations.renderPlayerItems(mainModel, abstractClientPlayer, scale, partialTicks);
            GlStateManager.disableCull();
        }
    }

    private static void initIntConstants()
    {
        (intConstants = new int[4])[0] = ((0x56 ^ 0x5B) << (" ".length() << " ".length()) & ~((0xA1 ^ 0xAC) << (" ".length() << " ".length())));
        // Entries come from string lengths: index 1 holds 1, index 2 holds 1 << 3 = 8, index 3
        // holds 1 << 1 = 2.
        PlayerItemsLayer.intConstants[1] = " ".length();
        PlayerItemsLayer.intConstants[2] = " ".length() << "   ".length();
        PlayerItemsLayer.intConstants[3] = " ".length() << " ".length();
    }

    // The encoded string parts are carried in the source file name
    private static void initEncodedParts()
    {
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text from one character after the first ä up to the last ü and splits it on ö;
        // with no ü the end index is -1 and substring throws, failing class initialisation.
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    static
    {
        // Order matters: the later steps index intConstants, and decryption reads encodedParts.
        initIntConstants();
        initEncodedParts();
        initDecryptedStrings();
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }
}
