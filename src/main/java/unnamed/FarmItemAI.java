/*
 * Drives a spellcasting mob to walk to farmland within 16 blocks and then either break a fully
 * grown crop above it or plant wheat, carrots or potatoes from its spell slots. A fresh search
 * happens in canUse only when waitTicks has run out and a boolean game rule is on. That search
 * resets state to -1 and caches whether planting and harvesting are allowed. isTargetBlock then
 * fixes state to 0 (harvest) or 1 (plant) on the first match, so later matches in the same search
 * must be of that kind. Once the mob arrives, update acts, sets state back to -1 and sets
 * waitTicks to 10. The game rule's name is decrypted once, in the static initializer, from parts
 * of the source file name.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FarmItemAI extends MoveToBlockTask
{
	private final SpellcastingMob entity;

	private boolean canHarvest, canPlant;
	/**
	 * A value of -1 means no kind of target is chosen yet, 0 means harvest and 1 means plant;
	 * canContinue ends the task while it is negative.
	 */
	private int state;

	public FarmItemAI(SpellcastingMob entity, double speed)
	{
		super(entity, speed, 16);
		this.entity = entity;
	}

	@Override
	public boolean canContinue()
	{
		return state >= 0 && super.canContinue();
	}

	@Override
	public boolean canUse()
	{
		if (waitTicks <= 0)
		{
			// INT_CONSTANTS[1] is 0, so this reads the single decrypted string as a game rule
			// name; while that rule is off, the task never starts.
			boolean b = entity.world.getGameRules().getBoolean(decodedStrings[INT_CONSTANTS[1]]);

			if (!b)
				return false;

			state = -1;

			// These flags are read once per search and then reused by every isTargetBlock call of
			// that search.
			canPlant = entity.hasSpellSlot();
			canHarvest = entity.canCastSpell();
		}

		return super.canUse();
	}

	@Override
	protected boolean isTargetBlock(World world, IntPos3 pos)
	{
		Block block = world.getBlockState(pos).getBlock();

		if (block == Blocks.farmland)
		{
			pos = pos.up();
			IBlockState2 state = world.getBlockState(pos);
			block = state.getBlock();

			// Age 7 is the grown stage tested here; harvest is only chosen when no plant target
			// has been picked in this search.
			if (block instanceof BlockCrops && state.getValue(BlockCrops.AGE) == 7 && canHarvest && (this.state == 0 || this.state < 0))
			{
				this.state = 0;

				return true;
			}
			else if (block == Blocks.air && canPlant && (this.state == 1 || this.state < 0))
			{
				this.state = 1;

				return true;
			}
		}

		return false;
	}

	@Override
	public void start()
	{
		super.start();
	}

	@Override
	public void stop()
	{
		super.stop();
	}

	@Override
	public void update()
	{
		super.update();

		// This looks at the centre of the top face of the farmland, one block above targetPos.
		entity.getLookHelper().setPosition(targetPos.getX() + 0.5D, targetPos.getY() + 1, targetPos.getZ() + 0.5D, 10.0F, entity.getVerticalFaceSpeed());

		if (isAtTarget())
		{
			World world = entity.world;
			IntPos3 pos = targetPos.up();
			IBlockState2 state = world.getBlockState(pos);
			Block block = state.getBlock();

			// The block above is checked again on arrival because the world may have changed while
			// the mob walked.
			if (this.state == 0 && block instanceof BlockCrops && state.getValue(BlockCrops.AGE) == 7)
			{
				world.destroyBlock(pos, true);
			}
			else if (this.state == 1 && block == Blocks.air)
			{
				ItemInventory2 inv = entity.getSpellSlots();

				// Only the first slot holding seeds, a carrot or a potato is used, and only one
				// item is taken; for example, a slot with 1 carrot drops to 0 and is set to null.
				for (int i = 0; i < inv.getSize(); ++i)
				{
					ItemStack2 itemStackToOne = inv.getStack(i);
					boolean decrease = false;

					if (itemStackToOne != null)
					{
						if (itemStackToOne.getItem() == Items.wheatSeeds)
						{
							world.setBlockState(pos, Blocks.wheat.getDefaultState(), 3);
							decrease = true;
						}
						else if (itemStackToOne.getItem() == Items.carrot)
						{
							world.setBlockState(pos, Blocks.carrots.getDefaultState(), 3);
							decrease = true;
						}
						else if (itemStackToOne.getItem() == Items.potato)
						{
							world.setBlockState(pos, Blocks.potatoes.getDefaultState(), 3);
							decrease = true;
						}
					}

					if (decrease)
					{
						--itemStackToOne.count;

						if (itemStackToOne.count <= 0)
						{
							inv.setStack(i, null);
						}

						break;
					}
				}
			}

			// This runs after every arrival, whether or not anything changed; while waitTicks is
			// above 0, canUse skips the game-rule check and the state reset.
			this.state = -1;
			waitTicks = 10;
		}
	}

	/**
	 * Hashes the key with MD5 and keeps the first 8 bytes as a DES key. It then Base64-decodes the
	 * input and decrypts it with the provider's default DES mode and padding. Any exception prints
	 * its stack trace and returns null.
	 */
	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);

			SecretKeySpec skey = new SecretKeySpec(keyBytes, "DES");
			Cipher decipher = Cipher.getInstance("DES");

			decipher.init(Cipher.DECRYPT_MODE, skey);

			byte[] encoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));

			return new String(decipher.doFinal(encoded), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private static int[] INT_CONSTANTS;
	private static String[] decodedStrings;
	private static String[] nameParts;

	private static void initIntConstants() {
		// In this class only indices 1 and 3 are read, giving 0 and 1.
		INT_CONSTANTS = new int[9];

		INT_CONSTANTS[0] = 1 << (1 << 2);
		INT_CONSTANTS[1] = 0;
		INT_CONSTANTS[2] = -1;
		INT_CONSTANTS[3] = 1;
		INT_CONSTANTS[4] = 7;
		INT_CONSTANTS[5] = 3;
		INT_CONSTANTS[6] = 10;
		INT_CONSTANTS[7] = 8;
		INT_CONSTANTS[8] = 1 << (1 << 0);
	}

	// decrypt strings
	private static void initDecodedStrings() {
		// The array has one slot, since INT_CONSTANTS[3] is 1; nameParts is released once its two
		// parts have been used.
		decodedStrings = new String[INT_CONSTANTS[3]];

		decodedStrings[INT_CONSTANTS[1]] = decryptDes(nameParts[INT_CONSTANTS[1]], nameParts[INT_CONSTANTS[3]]);
		nameParts = null;
	}

	// the encrypted data and key are taken from the source file name
	private static void initNameParts() {
		// Element 0 of a fresh stack trace is this method's own frame, so this yields the name of
		// this class's source file.
		String fileName = new Exception().getStackTrace()[INT_CONSTANTS[1]].getFileName();
		// Keeps the text between the first 'ä' and the last 'ü' and splits it on 'ö'; part 0 is
		// the ciphertext and part 1 the key. Without the 'ü' marker, lastIndexOf gives -1 and
		// substring throws during class initialization.
		nameParts = fileName.substring(fileName.indexOf("ä") + INT_CONSTANTS[3], fileName.lastIndexOf("ü")).split("ö");
	}


	static {
		// The order matters: the constants index the other two steps, and the name parts must
		// exist before decryption.
		initIntConstants();
		initNameParts();
		initDecodedStrings();
	}
}
