/*
 * Lets the player use this item on a block face to act on the neighbouring position: if the player
 * may edit there and it holds air, it plays a sound and places the default state of
 * Blocks.placedBlock. The item has stack size 1 and max damage 64. The sound name is not a
 * literal. A static initializer fills intConstants, then slices two segments out of this class's
 * source file name, then Blowfish-decrypts the first segment with the second and keeps only the
 * result in decryptedStrings. The three steps must run in that order because each later step reads
 * what the earlier ones stored.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ActivatableBlock2 extends Item {
    
    public ActivatableBlock2() {
    	super();
    	maxStackSize = intConstants[0];
    	setMaxDamage(intConstants[1]);
    	setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

	@Override
    public boolean onBlockActivated(ItemStack2 stack, EntityPlayer player, World world, IntPos3 pos, final EnumFacing side,
                                    final float partial_x, final float partial_y, final float partial_z) {
        // Moves to the block next to the clicked face, so the checks and the placement act on the
        // space in front of it rather than on the clicked block.
        pos = pos.stepAlongOne(side);
        // canPlayerEdit maps true to 1 and false to 0, so a denied edit is zero and the method
        // returns false without touching the world.
        if (isZero(player.canPlayerEdit(pos, side, stack)?intConstants[0]:intConstants[2])) {
            return intConstants[2]!=intConstants[2];
        }
        if (referenceEquals(world.getBlockState(pos).getBlock().getMaterial(), Material.AIR)) {
        	// Plays at the block's centre with volume 1 and a pitch spread evenly from 0.8 to 1.2.
        	world.playSound(pos.getX()+0.5, pos.getY()+0.5, pos.getZ()+0.5, decryptedStrings[intConstants[2]], 1f, random.nextFloat() * 0.4f + 0.8f);
        	world.setBlockState(pos, Blocks.placedBlock.getDefaultState());
        }
        // Runs whether or not a block was placed, so every permitted use calls stack.drop with 1
        // and the player and then returns true.
        stack.drop(intConstants[0], player);
        return intConstants[0]!=intConstants[2];
    }
    
	private static boolean referenceEquals(Object obj, Object o1) {
		return obj==o1;
	}

	private static boolean isZero(int i) {
		return i==0;
	}
	
	private static String decrypt(String source, String key) {
		try {
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE, and the MD5 digest of the UTF-8 key text gives a
			// 16-byte Blowfish key.
			cipher.init(intConstants[3], new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// A failure such as bad Base64 or a wrong key is printed and yields null, and that
			// null is then stored in decryptedStrings and passed to playSound.
			ex.printStackTrace();
		}
		return null;
	}

	private static void initDecryptedStrings() {
		decryptedStrings = new String[intConstants[0]];
		decryptedStrings[intConstants[2]] = decrypt(fileNameSegments[intConstants[2]], fileNameSegments[intConstants[0]]);
		// Cleared once used, so only the decrypted text stays referenced.
		fileNameSegments = null;
	}

	// The encrypted string and its key are carried in the source file name
	private static void initFileNameSegments() {
		// Element 0 of a fresh stack trace is this method's own frame, so the name read is this
		// class's source file name.
		String filename = new Exception().getStackTrace()[intConstants[2]].getFileName();
		fileNameSegments = filename.substring(filename.indexOf('ä')+intConstants[0], filename.lastIndexOf('ü')).split("ö");
	}

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = 1;
		intConstants[1] = 64;
		intConstants[2] = 0;
		intConstants[3] = 1<<1;
	}

	private static String[] fileNameSegments;
	private static String[] decryptedStrings;
	private static int[] intConstants;

	static {
		initIntConstants();
		initFileNameSegments();
		initDecryptedStrings();
	}
}
