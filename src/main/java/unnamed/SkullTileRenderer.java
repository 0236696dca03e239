/*
 * Draws whatever a living entity wears in one equipment slot on its head. Block items go through
 * the item renderer with the head camera transform. Skull items go through the skull renderer,
 * with a player profile read or built from the stack's tag. The tag lookup keys come from a
 * strings array filled once by the static initializer, which sets the integer constants, splits
 * raw parts out of a stack frame's file name, and decodes each entry with DES, Blowfish or a
 * repeating-key XOR. All drawing happens between one matrix push and one pop, so sneaking, child
 * scaling and item offsets never reach the caller.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.client.Minecraft;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SkullTileRenderer implements EntityRenderLayer<EntityLivingBase>
{
    /**
     * Model part whose applyTransform moves the matrix onto the head before the item is placed.
     */
    private final ModelPart model;
    private static String[] rawParts;
    private static int[] intConstants;
    private static String[] strings;
    
    static {
        // This runs before any constructor. initConstants must come first because the other two
        // steps index arrays with its values.
        initConstants();
        initSourceParts();
        initStrings();
    }
    
    public SkullTileRenderer(final ModelPart model) {
        this.model = model;
    }
    
    @Override
    public boolean shouldRender() {
        // The answer is fixed when the class loads, because it depends on one constant and not on
        // the entity.
        return SkullTileRenderer.intConstants[1] != 0;
    }
    
    @Override
    public void renderEntity(final EntityLivingBase entity, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float headYaw, final float headPitch, final float scale) {
        // The slot index is a constant. A missing stack, or a stack without an item, skips all
        // drawing, including the matrix push.
        final ItemStack2 stack = entity.getEquipmentInSlot(SkullTileRenderer.intConstants[0]);
        if (isNotNull(stack) && !isNull(stack.getItem())) {
            final Item item = stack.getItem();
            final Minecraft minecraft = Minecraft.getMinecraft();
            GlStateManager.pushMatrix();
            if (isNonZero(entity.isSneaking()  ? 1 : 0)) {
                // Sneaking lowers the whole head item by 0.2 units before any other transform.
                GlStateManager.translate(0.0f, 0.2f, 0.0f);
            }
            // Short-circuiting keeps the cast valid, since it only runs once instanceof
            // Zombie has succeeded. Only whether the result is zero matters below.
            final int raisedHead = (isZero(entity instanceof SpellcastingMob  ? 1 : 0) && (!isNonZero(entity instanceof Zombie  ? 1 : 0) || !isNonZero(((Zombie)entity).hasRaisedHead()  ? 1 : 0))) ? SkullTileRenderer.intConstants[2] : SkullTileRenderer.intConstants[1];
            // The flag is intConstants[1] for a SpellcastingMob or for a Zombie whose
            // hasRaisedHead is true, and intConstants[2] for any other entity. Child scaling
            // applies only when the flag is zero.
            if (isZero(raisedHead) && isNonZero(entity.isChild()  ? 1 : 0)) {
                final float divisor = 2.0f;
                final float factor = 1.4f;
                // 1.4 / 2.0 gives a uniform scale of 0.7. The item is then lowered by 16 times the
                // render scale so it sits on the smaller head.
                GlStateManager.scale(factor / divisor, factor / divisor, factor / divisor);
                GlStateManager.translate(0.0f, 16.0f * scale, 0.0f);
            }
            // 0.0625, one sixteenth, is the unit scale handed to the head part's transform.
            this.model.applyTransform(0.0625f);
            // The color is reset to opaque white so that a tint left by earlier drawing does not
            // carry onto the item.
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            if (isNonZero(item instanceof BlockPlacementItem  ? 1 : 0)) {
                final float itemScale = 0.625f;
                GlStateManager.translate(0.0f, -0.25f, 0.0f);
                GlStateManager.rotate(180.0f, 0.0f, 1.0f, 0.0f);
                // Negative y and z scales flip the item, and together with the 180-degree turn
                // about y they set its orientation on the head.
                GlStateManager.scale(itemScale, -itemScale, -itemScale);
                if (isNonZero(raisedHead)) {
                    // Entities with a nonzero flag get an extra shift of 0.1875 units.
                    GlStateManager.translate(0.0f, 0.1875f, 0.0f);
                }
                minecraft.getItemRenderer().renderItem(entity, stack, ItemCameraTransforms2.Face.HEAD);
            }
            else if (isSame(item, Items.skull)) {
                final float skullScale = 1.1875f;
                // Skulls use a larger scale of 1.1875, flipped the same way on y and z, and a
                // smaller 0.0625 shift when the flag is nonzero.
                GlStateManager.scale(skullScale, -skullScale, -skullScale);
                if (isNonZero(raisedHead)) {
                    GlStateManager.translate(0.0f, 0.0625f, 0.0f);
                }
                // This stays null when the stack has no tag, no matching entry or an empty name;
                // renderPlayerHead then receives null.
                GameProfile gameProfile = null;
                if (isNonZero(stack.hasTag()  ? 1 : 0)) {
                    final CompoundTag tag = stack.getTag();
                    // A compound entry is decoded straight into a profile. The string-name branch
                    // runs only when this check fails.
                    if (isNonZero(tag.hasTagOfType(SkullTileRenderer.strings[SkullTileRenderer.intConstants[2]], SkullTileRenderer.intConstants[3])  ? 1 : 0)) {
                        gameProfile = ProfileCodec.readProfile(tag.getCompound(SkullTileRenderer.strings[SkullTileRenderer.intConstants[1]]));
                    }
                    else if (isNonZero(tag.hasTagOfType(SkullTileRenderer.strings[SkullTileRenderer.intConstants[4]], SkullTileRenderer.intConstants[5])  ? 1 : 0)) {
                        final String name = tag.getString(SkullTileRenderer.strings[SkullTileRenderer.intConstants[0]]);
                        if (isZero(StringUtils.isNullOrEmpty(name)  ? 1 : 0)) {
                            // A profile built from the name alone has a null id. fillGameProfile
                            // completes it, and the result is written back into the stack's own
                            // tag, which changes the item stack.
                            gameProfile = TileEntitySkull.fillGameProfile(new GameProfile(null, name));
                            tag.put(SkullTileRenderer.strings[SkullTileRenderer.intConstants[6]], ProfileCodec.writeProfile(new CompoundTag(), gameProfile));
                        }
                    }
                }
                // The head is drawn at -0.5 on x and z, facing up with a 180-degree rotation. The
                // stack metadata and a final constant are passed through unchanged.
                SkullRenderer.instance.renderPlayerHead(-0.5f, 0.0f, -0.5f, EnumFacing.UP, 180.0f, stack.getMetadata(), gameProfile, SkullTileRenderer.intConstants[7]);
            }
            // This single pop matches the push above. It undoes every transform from both
            // branches, including when the item is neither kind and nothing is drawn.
            GlStateManager.popMatrix();
        }
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initConstants() {
        (SkullTileRenderer.intConstants = new int[12])[0] = "   ".length();
        SkullTileRenderer.intConstants[1] = " ".length();
        SkullTileRenderer.intConstants[2] = ((0x31 ^ 0xA ^ (0x1C ^ 0x19) << (" ".length() << " ".length())) << " ".length()) & ((((0xF ^ 0x4A) << " ".length() ^ 82 + 161 - 221 + 143) << " ".length()) ^ -" ".length());
        SkullTileRenderer.intConstants[3] = (0x41 ^ 0x44) << " ".length();
        SkullTileRenderer.intConstants[4] = " ".length() << " ".length();
        SkullTileRenderer.intConstants[5] = " ".length() << "   ".length();
        SkullTileRenderer.intConstants[6] = " ".length() << (" ".length() << " ".length());
        SkullTileRenderer.intConstants[7] = -" ".length();
        SkullTileRenderer.intConstants[8] = (0x6C ^ 0x5B) << " ".length() ^ (0xED ^ 0x86);
        SkullTileRenderer.intConstants[9] = "   ".length() << " ".length();
        SkullTileRenderer.intConstants[10] = 0x84 ^ 0x83;
        SkullTileRenderer.intConstants[11] = 0x5E ^ 0x57;
    }
    
    // The encrypted strings and their keys are packed into this class's source file name.
    private static void initSourceParts() {
        // If the file name lacks a "ü" marker, substring gets an end of -1 and throws during class
        // initialization.
        final String fileName = new Exception().getStackTrace()[SkullTileRenderer.intConstants[2]].getFileName();
        SkullTileRenderer.rawParts = fileName.substring(fileName.indexOf("ä") + SkullTileRenderer.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static void initStrings() {
        (SkullTileRenderer.strings = new String[SkullTileRenderer.intConstants[8]])[SkullTileRenderer.intConstants[2]] = decryptDes(SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[2]], SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[1]]);
        SkullTileRenderer.strings[SkullTileRenderer.intConstants[1]] = decryptBlowfish(SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[4]], SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[0]]);
        SkullTileRenderer.strings[SkullTileRenderer.intConstants[4]] = xorDecode(SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[6]], SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[8]]);
        SkullTileRenderer.strings[SkullTileRenderer.intConstants[0]] = decryptDes(SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[9]], SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[10]]);
        SkullTileRenderer.strings[SkullTileRenderer.intConstants[6]] = xorDecode(SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[5]], SkullTileRenderer.rawParts[SkullTileRenderer.intConstants[11]]);
        // The raw parts are dropped once decoded, so a second call to initStrings would throw a
        // NullPointerException.
        SkullTileRenderer.rawParts = null;
    }
    
    private static String decryptDes(final String encryptedBase64, final String key) {
        try {
            // The DES key is the MD5 digest of the key text, cut or zero-padded by Arrays.copyOf
            // to a length set by a constant.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), SkullTileRenderer.intConstants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(SkullTileRenderer.intConstants[4], secretKeySpec);
            // The input is Base64 text and the output bytes are read as UTF-8. Any exception is
            // printed and null is returned, which leaves a null slot in strings.
            return new String(instance.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String encryptedBase64, final String key) {
        try {
            // Unlike decryptDes, this uses the whole 16-byte MD5 digest as the Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(SkullTileRenderer.intConstants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String xorDecode(String base64Data, final String key) {
        // The Base64 payload is first decoded to UTF-8 text, so the XOR runs on chars, not on
        // bytes.
        base64Data = new String(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = SkullTileRenderer.intConstants[2];
        for (final char c : base64Data.toCharArray()) {
            // The key index wraps through the modulo: with a three-character key, a keyIndex of 4
            // uses key[1]. An empty key makes the modulo divide by zero, which throws for any
            // non-empty input.
            sb.append((char)(c ^ charArray[keyIndex % charArray.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ("   ".length() < -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
