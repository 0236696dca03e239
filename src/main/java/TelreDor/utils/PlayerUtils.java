package TelreDor.utils;

import unnamed.CropBlock4;
import unnamed.EmptyBlock;
import unnamed.ClientPlayerEntity;
import net.minecraft.world.World;
import unnamed.SwordItem;
import unnamed.AxisAlignedBB2;
import unnamed.FastMath;
import unnamed.IntPos3;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
public final class PlayerUtils {

	private static final Minecraft mc;

	private static String[] fileNameParts;

	private static String[] decryptedStrings;

	private static int[] intConstants;

	static {
		// Index 0 and 1 serve as true/false and as loop offsets, index 2 is the DES key length in
		// bytes, and index 3 is the cipher mode, so reordering this array changes every method.
		intConstants = new int[] { 1, 0, 8, Cipher.DECRYPT_MODE };

		// The encrypted string and its key are stored inside the class's source file name attribute.
		String fileName = new Exception().getStackTrace()[PlayerUtils.intConstants[1]].getFileName();
		// Part 0 is the ciphertext and part 1 the key. If "ü" is absent, substring throws and the
		// class fails to initialize.
		PlayerUtils.fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + PlayerUtils.intConstants[0],
				fileName.lastIndexOf("\u00fc")).split("\u00f6");

		PlayerUtils.decryptedStrings = new String[PlayerUtils.intConstants[0]];
		PlayerUtils.decryptedStrings[PlayerUtils.intConstants[1]] = decrypt(PlayerUtils.fileNameParts[PlayerUtils.intConstants[1]],
				PlayerUtils.fileNameParts[PlayerUtils.intConstants[0]]);
		PlayerUtils.fileNameParts = null;

		mc = Minecraft.getMinecraft();
	}

	/**
	 * The box is lowered 0, 2, 4… blocks while below posY plus eye height. For example, posY 64
	 * with eye height 1.62 tests offsets up to 64. Offset 0 also counts a collision at the current
	 * spot.
	 */
	public static boolean isBlockUnder() {
		ClientPlayerEntity localPlayer = PlayerUtils.mc.thePlayer;
		World world = PlayerUtils.mc.world;
		AxisAlignedBB2 playerBB = localPlayer.getBoundingBox();
		double playerFeetY = localPlayer.posY + localPlayer.getEyeHeight();
		int yInterval = PlayerUtils.intConstants[1];

		while (yInterval < playerFeetY) {
			AxisAlignedBB2 shiftedBB = playerBB.offset(0.0, -yInterval, 0.0);
			List<AxisAlignedBB2> collisionBoxes = world.getCollidingBoundingBoxes(localPlayer, shiftedBB);

			if (!collisionBoxes.isEmpty())
				return PlayerUtils.intConstants[0] != 0;
			yInterval += 2;
		}

		return PlayerUtils.intConstants[1] != 0;
	}

	public static boolean isInsideBlock() {
		ClientPlayerEntity localPlayer = PlayerUtils.mc.thePlayer;
		World world = PlayerUtils.mc.world;
		AxisAlignedBB2 playerBB = localPlayer.getBoundingBox();
		int minX = FastMath.floor(playerBB.minX);

		// The floor of max plus one is an exclusive bound, so the cell holding maxX is included.
		// For example, minX 10.3 and maxX 10.9 visit only x = 10.
		while (minX < FastMath.floor(playerBB.maxX) + PlayerUtils.intConstants[0]) {
			for (int minY = FastMath.floor(playerBB.minY); minY < FastMath.floor(playerBB.maxY)
					+ PlayerUtils.intConstants[0]; minY++) {
				for (int minZ = FastMath.floor(playerBB.minZ); minZ < FastMath.floor(playerBB.maxZ)
						+ PlayerUtils.intConstants[0]; minZ++) {
					IntPos3 blockPos = new IntPos3(minX, minY, minZ);
					Block block = world.getBlockState(blockPos).getBlock();

					if (block == null || block instanceof EmptyBlock)
						continue;

					AxisAlignedBB2 collisionBox = block.getCollisionBoundingBox(world, blockPos, world.getBlockState(blockPos));

					if (collisionBox != null && localPlayer.getBoundingBox().intersects(collisionBox))
						return PlayerUtils.intConstants[0] != 0;
				}
			}

			minX++;
		}

		return PlayerUtils.intConstants[1] != 0;
	}

	/**
	 * If either player has no team, this returns false. Index 1 of formatted text is the colour
	 * code after the section sign, and a name shorter than two characters throws.
	 */
	public static boolean isOnSameTeam(EntityPlayer entity) {
		if (entity.getTeam() == null || PlayerUtils.mc.thePlayer.getTeam() == null) {
			return PlayerUtils.intConstants[1] != 0;
		}
		return entity.getDisplayName().getValue().charAt(PlayerUtils.intConstants[0])
				== PlayerUtils.mc.thePlayer.getDisplayName().getValue().charAt(PlayerUtils.intConstants[0])
						? PlayerUtils.intConstants[0] != 0 : PlayerUtils.intConstants[1] != 0;
	}

	public static boolean isOnHypixel() {
		// If decryption failed, the search string is null and contains throws.
		return !PlayerUtils.mc.isSingleplayer() && PlayerUtils.mc.getCurrentServerData().serverIP
				.contains(PlayerUtils.decryptedStrings[PlayerUtils.intConstants[1]]) ? PlayerUtils.intConstants[0] != 0
						: PlayerUtils.intConstants[1] != 0;
	}

	/**
	 * This checks the layer just below the feet. A non-air, non-liquid block returns false at
	 * once, and an all-air layer gives false.
	 */
	public static boolean isOnLiquid() {
		boolean onLiquid = PlayerUtils.intConstants[1] != 0;
		AxisAlignedBB2 boundingBox = PlayerUtils.mc.thePlayer.getBoundingBox();
		World world = PlayerUtils.mc.world;
		// Casting truncates toward zero, which differs from floor below Y 0.
		int minY = (int) boundingBox.offset(0.0D, -0.01D, 0.0D).minY;

		for (int minX = FastMath.floor(
				boundingBox.minX); minX < FastMath.floor(boundingBox.maxX) + PlayerUtils.intConstants[0]; minX++) {
			for (int minZ = FastMath.floor(
					boundingBox.minZ); minZ < FastMath.floor(boundingBox.maxZ) + PlayerUtils.intConstants[0]; minZ++) {
				Block block = world.getBlockState(new IntPos3(minX, minY, minZ)).getBlock();

				if (block == null || block instanceof EmptyBlock)
					continue;

				if (block instanceof CropBlock4) {
					onLiquid = PlayerUtils.intConstants[0] != 0;
				} else {
					return PlayerUtils.intConstants[1] != 0;
				}
			}
		}

		return onLiquid;
	}

	public static boolean isInLiquid() {
		boolean inLiquid = PlayerUtils.intConstants[1] != 0;
		AxisAlignedBB2 boundingBox = PlayerUtils.mc.thePlayer.getBoundingBox();
		int minY = (int) boundingBox.minY;

		for (int minX = FastMath.floor(
				boundingBox.minX); minX < FastMath.floor(boundingBox.maxX) + PlayerUtils.intConstants[0]; minX++) {
			for (int minZ = FastMath.floor(
					boundingBox.minZ); minZ < FastMath.floor(boundingBox.maxZ) + PlayerUtils.intConstants[0]; minZ++) {
				Block block = PlayerUtils.mc.world
						.getBlockState(new IntPos3(minX, minY, minZ)).getBlock();

				if (block == null || block instanceof EmptyBlock)
					continue;

				if (block instanceof CropBlock4) {
					inLiquid = PlayerUtils.intConstants[0] != 0;
				} else {
					return PlayerUtils.intConstants[1] != 0;
				}
			}
		}

		return inLiquid;
	}

	public static boolean isHoldingSword() {
		return (PlayerUtils.mc.thePlayer.getHeldItem() != null
				&& PlayerUtils.mc.thePlayer.getHeldItem()
						.getItem() instanceof SwordItem) ? PlayerUtils.intConstants[0] != 0
								: PlayerUtils.intConstants[1] != 0;
	}

	private static String decrypt(String encrypted, String key) {
		String base = null;

		try {
			// DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
			SecretKeySpec dSKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					PlayerUtils.intConstants[2]), "DES");
			Cipher desCipher = Cipher.getInstance("DES");

			desCipher.init(PlayerUtils.intConstants[3], dSKeySpec);
			base = new String(desCipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// This is null after any failure.
		return base;
	}
}
