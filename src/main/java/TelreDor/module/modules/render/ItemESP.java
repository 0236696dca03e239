package TelreDor.module.modules.render;

import unnamed.EntityItem2;
import unnamed.AxisAlignedBB2;
import unnamed.RenderManager3;
import unnamed.Vector3;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.Event2D;
import TelreDor.event.events.Event3D;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.RenderingUtil;
import TelreDor.utils.Utils;
import TelreDor.utils.render.Colors;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import org.lwjgl.opengl.GL11;

public class ItemESP extends Module {

	private static String[] stringParts;
	private static String[] decodedStrings;

	static {
		// The module's name and description are read from encoded parts of the source file name
		String filePath = new Exception().getStackTrace()[0].getFileName();
		int start = filePath.indexOf("\u00e4") + 1;
		int end = filePath.lastIndexOf("\u00fc");
		stringParts = filePath.substring(start, end).split("\u00f6");

		decodedStrings = new String[2];
		decodedStrings[0] = decodeDes(stringParts[0], stringParts[1]);
		decodedStrings[1] = decodeXor(stringParts[2], stringParts[3]);
		stringParts = null;
	}

	public ItemESP() {
		super(decodedStrings[0], decodedStrings[1], Category.RENDER, 0);
	}
	
	@Override
	@RegisterEvent(events = { Event3D.class, Event2D.class })
    public void onEvent(Event event) {
        if (!isEnabled()) {
            return;
        }
        if (event instanceof Event3D) {
        	for (final Object o : mc.world.loadedEntityList) {
                if (o instanceof EntityItem2) {
                    final EntityItem2 item = (EntityItem2)o;
                    drawESP(item, Color.GREEN.getRed(), Color.GREEN.getGreen(), Color.GREEN.getBlue(), 100);
                }
            }
        }
        if (event instanceof Event2D) {
        }
    }
	
	public void drawESP(final EntityItem2 target, final int red, final int green, final int blue, final int opacity) {
        final double x = target.lastTickPosX + (target.posX - target.lastTickPosX) * Minecraft.getMinecraft().timer.renderPartialTicks;
        final double y = target.lastTickPosY + (target.posY - target.lastTickPosY) * Minecraft.getMinecraft().timer.renderPartialTicks + target.getEyeHeight() * 1.2;
        final double z = target.lastTickPosZ + (target.posZ - target.lastTickPosZ) * Minecraft.getMinecraft().timer.renderPartialTicks;
        final double widthRadi = Math.abs(target.getBoundingBox().maxX - target.getBoundingBox().minX) + 0.2;
        final double heightRadi = Math.abs(target.getBoundingBox().maxY - target.getBoundingBox().minY) + 0.2;
        final Vector3 bottom = new Vector3(x - widthRadi / 2.0, y, z - widthRadi / 2.0);
        final Vector3 top = new Vector3(x + widthRadi / 2.0, y + heightRadi, z + widthRadi / 2.0);
        final float[] rotations = Utils.getNeededRotationsForEntity(target);
        final float yaw = rotations[0];
        final RenderManager3 renderManager = Minecraft.getMinecraft().getRenderManager();
        RenderingUtil.enableGL2D();
        RenderingUtil.pre3D();
        Minecraft.getMinecraft().entityRenderer.setupCameraTransform(Minecraft.getMinecraft().timer.renderPartialTicks, 2);
        RenderingUtil.glColor(Colors.getColor(red, green, blue, opacity));
        RenderingUtil.drawOutlinedBoundingBox(new AxisAlignedBB2(bottom.x - RenderManager3.offsetX, bottom.y - RenderManager3.offsetY, bottom.z - RenderManager3.offsetZ, top.x - RenderManager3.offsetX, top.y - RenderManager3.offsetY, top.z - RenderManager3.offsetZ));
        GL11.glColor4f(0f,0f,0f,1f);
        RenderingUtil.post3D();
        RenderingUtil.disableGL2D();
    }

	// DES decryption with a key derived from the MD5 of the given key
	private static String decodeDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input, then XORs each character with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
}
