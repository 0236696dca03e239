/*
 * Draws an extra pass of an entity's model with a texture named by a string decrypted once at
 * class load. Blending is on with factor ints[0] on both sides, the alpha test is off and a fixed
 * lightmap coordinate is used. After drawing, the entity's own lightmap value and the blend and
 * alpha state are restored. The static block must run weritoDs, strings and strings1 in that
 * order, because the later steps index through ints and read encodedStrings.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BannerLayerRenderer implements EntityRenderLayer<HostileMob5>
{
	private static int[] ints;
	private static String[] encodedStrings;
	private static String[] strings;
	private static final ResourceName texture;

	private final RotatingRenderer model;

	public BannerLayerRenderer(RotatingRenderer renderer)
	{
		this.model = renderer;
	}

	@Override
	public void renderEntity(HostileMob5 entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		this.model.bindTexture(texture);
		GlStateManager.enableBlend();
		GlStateManager.disableAlpha();
		GlStateManager.blendFunc(ints[0], ints[0]);
		// Depth writes are off for invisible entities (ints[1] is 0) and on otherwise (ints[0] is
		// 1).
		if (entity.isInvisible() != false)
		{
			GlStateManager.depthMask(ints[1] != 0);
		} else
		{
			GlStateManager.depthMask(ints[0] != 0);
		}

		// The fixed lightmap value is split into a low part and a high part by 65536 (ints[3]):
		// 61680 gives j = 61680 and k = 0.
		int i = ints[2];
		int j = i % ints[3];
		int k = i / ints[3];
		GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, (float) j / 1.0F, (float) k / 1.0F);
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		this.model.getModel().render(entity, limbSwing, limbSwingAmount,
				ageInTicks, netHeadYaw, headPitch, scale);
		// The lightmap coordinates are reset from the entity's own brightness, split the same way,
		// so that later drawing does not keep the fixed value.
		i = entity.getBrightnessForRender(partialTicks);
		j = i % ints[3];
		k = i / ints[3];
		GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, (float) j / 1.0F, (float) k / 1.0F);
		this.model.onPreRender(entity, partialTicks);
		GlStateManager.disableBlend();
		GlStateManager.enableAlpha();
	}

	@Override
	public boolean shouldRender()
	{
		// This returns false, because ints[1] is 0.
		return ints[1] != 0;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// The DES key is the MD5 digest of the key text cut to its first 8 bytes (ints[4]).
			// Mode ints[5] is 2, which is Cipher.DECRYPT_MODE.
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[4]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			// On any failure the stack trace is printed and null is returned.
			e.printStackTrace();
			return null;
		}
	}

	private static void weritoDs()
	{
		ints = new int[6];
		ints[0] = 1;
		ints[1] = 0;
		ints[2] = 61680;
		ints[3] = 1 << 16;
		ints[4] = 1 << 3;
		ints[5] = 1 << 1;
	}

	// The encoded strings are packed into the source file name between two marker characters.
	private static void strings()
	{
		// Frame ints[1] (0) is this method, so the name is the source file this class was compiled
		// from.
		String fileName = (new Exception()).getStackTrace()[ints[1]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf((char) 228) + ints[0], fileName.lastIndexOf((char) 252)).split("\u00f6");
	}

	private static void strings1()
	{
		BannerLayerRenderer.strings = new String[ints[0]];
		// Entry 0 is decrypted with entry 1 as its key. The encoded array is then cleared.
		BannerLayerRenderer.strings[ints[1]] = decryptDes(BannerLayerRenderer.encodedStrings[ints[1]],
				BannerLayerRenderer.encodedStrings[ints[0]]);
		BannerLayerRenderer.encodedStrings = null;
	}

	static
	{
		weritoDs();
		strings();
		strings1();
		texture = new ResourceName(strings[BannerLayerRenderer.ints[1]]);
	}
}
