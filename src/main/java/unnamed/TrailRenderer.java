/*
 * Draws a tinted wool-style overlay on sheep that are neither sheared nor invisible, using a
 * texture whose name is decoded at class load. The tint is the sheep's dye colour. A sheep whose
 * custom name equals strings[0] instead fades through every DyeColor in turn. The static block
 * must run ello first, because every step indexes through bytes. TT must run before strings, which
 * reads the encoded strings TT fills.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TrailRenderer implements EntityRenderLayer<SheepEntity2>
{

	private static String[] encodedStrings;
	private static String[] strings;
	private static int[] bytes;
	private static final ResourceName texture;
	private final SimpleEntityRenderer texturePack;
	private final QuadrupedModel4 buffer = new QuadrupedModel4();

	public TrailRenderer(SimpleEntityRenderer creatureRenderer)
	{
		this.texturePack = creatureRenderer;
	}

	@Override
	public boolean shouldRender()
	{
		// This returns true, because bytes[2] is 1.
		return bytes[2] != 0;
	}

	@Override
	public void renderEntity(SheepEntity2 entity, float limbSwing, float limbSwingAmount,
			float partialTicks, float ageInTicks, float netHeadYaw,
			float headPitch, float scale)
	{
      if (!(entity.isSheared() != false) && !(entity.isInvisible() != false)) {
         this.texturePack.bindTexture(texture);
         float[] rgb;
         if (entity.hasCustomName() != false && strings[0].equals(entity.getCustomNameTag())) {
            // i is 76 ^ 85 = 25 ticks per colour, and the entity id offsets where the cycle
            // starts. For example, with ticksExisted 60 and id 3, j = 2 + 3 = 5, so the fade goes
            // from colour 5 % k to colour 6 % k.
            int i = bytes[1];
            int j = entity.ticksExisted / i + entity.getEntityId();
            int k = DyeColor.values().length;
            int l = j % k;
            int nextIndex = (j + bytes[2]) % k;
            // f is the progress within the current 25-tick step. In the example, (10 + 0) / 25 =
            // 0.4 when partialTicks is 0.
            float f = ((float)(entity.ticksExisted % i) + partialTicks) / 25.0F;
            float[] currentRgb = SheepEntity2.getDyeRgb(DyeColor.byMetadata(l));
            rgb = SheepEntity2.getDyeRgb(DyeColor.byMetadata(nextIndex));
            // Each channel (indices 0, 1 and 2) is a linear blend, weighting the current colour by
            // 1 - f and the next colour by f.
            GlStateManager.color(currentRgb[bytes[0]] * (1.0F - f) + rgb[bytes[0]] * f, currentRgb[bytes[2]] * (1.0F - f) + rgb[bytes[2]] * f, currentRgb[bytes[3]] * (1.0F - f) + rgb[bytes[3]] * f);
         } else {
            rgb = SheepEntity2.getDyeRgb(entity.getColor());
            GlStateManager.color(rgb[bytes[0]], rgb[bytes[2]], rgb[bytes[3]]);
         }
         // The overlay model takes its pose from the renderer's model and then applies the living
         // animations, so that it moves with the body.
         buffer.copyFrom(texturePack.getModel());
         buffer.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
         buffer.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
      }
	}

	static
	{
		ello();
		TT();
		strings();
		// The texture name is strings[1], the XOR-decoded entry.
		texture = new ResourceName(strings[bytes[2]]);
	}

	/**
	 * The key is the MD5 digest of the key text cut to 8 bytes (bytes[5]). Mode 2 is
	 * Cipher.DECRYPT_MODE. On failure, the stack trace is printed and null is returned.
	 */
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), bytes[5]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the text, then XORs it with the key repeated over its length.
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// Both the key position and the text position start at 0. The key index wraps by modulo,
		// so a short key repeats over the whole text.
		int keyIndex = bytes[0];
		char[] chars;
		int length = (chars = encoded.toCharArray()).length;
		int index = bytes[0];
		while (index < length)
		{
			char c = chars[index];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
		}

		return String.valueOf(builder);
	}

	private static void ello()
	{
		bytes = new int[6];
		bytes[0] = 0;
		bytes[1] = 76 ^ 85;
		bytes[2] = 1;
		bytes[3] = 2;
		bytes[4] = 3;
		bytes[5] = 4 << 1;
	}

	// The encoded strings are packed into the source file name between two marker characters.
	private static void TT()
	{
		// Frame 0 is this method, so getFileName gives this class's source file name. Parsing
		// starts one character after the first char 228 and stops at the last char 252.
		String fileName = (new Exception()).getStackTrace()[bytes[0]].getFileName();
		TrailRenderer.encodedStrings = fileName.substring(fileName.indexOf((char) 228) + bytes[2], fileName.lastIndexOf((char) 252))
				.split("\u00f6");
	}

	private static void strings()
	{
		TrailRenderer.strings = new String[bytes[3]];
		// strings[0] is DES-decrypted from entry 0 with entry 1 as its key. strings[1] is
		// XOR-decoded from entry 2 with entry 3 as its key.
		TrailRenderer.strings[bytes[0]] = decryptDes(TrailRenderer.encodedStrings[bytes[0]], TrailRenderer.encodedStrings[bytes[2]]);
		TrailRenderer.strings[bytes[2]] = decodeXor(TrailRenderer.encodedStrings[bytes[3]], TrailRenderer.encodedStrings[bytes[4]]);
		// The encoded array is dropped once both strings are decoded.
		TrailRenderer.encodedStrings = null;
	}
}
