/*
 * Shears a SheepEntity2, whether it is struck or interacted with. An unsheared adult sheep is
 * marked sheared and takes one item from the stack, and the single entry of names is played as a
 * sound. The static block runs three steps in a fixed order. initInts fills ints, which the other
 * two read. initSplitNames fills encodedNames from the class's source file name. initNames decodes
 * entry 0 with entry 1 as the key, then sets encodedNames to null.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ProjectileHitHandler extends Item
{
	private static int ints[];
	private static String names[];

	// Encoded string and its XOR key, cut out of the source file name
	private static String encodedNames[];

	public ProjectileHitHandler()
	{
		maxStackSize = ints[0];
		setCreativeTab(CreativeTab.GOLDEN_RAIL_TAB);
	}

	@Override
	public boolean hitEntity(ItemStack2 stack, EntityLivingBase entityHit, EntityLivingBase hitBy)
	{
		// Passes a null player; interactWithEntity never reads it, so striking has the same effect
		// as interacting.
		interactWithEntity(stack, null, entityHit);
		return ints[0] != 0;
	}

	@Override
	public boolean interactWithEntity(ItemStack2 stack, EntityPlayer player, EntityLivingBase entity)
	{
		if (isNonZero(entity instanceof SheepEntity2 ? 1 : 0))
		{
			SheepEntity2 sheep = (SheepEntity2) entity;
			// Acts only when both isSheared and isChild are false; then it shears, plays the
			// single decoded name and uses one item.
			if (isZero(sheep.isSheared() ? 1 : 0) && isZero(sheep.isChild() ? 1 : 0))
			{
				sheep.setSheared(ints[0] != 0);
				sheep.world.playSound(sheep, names[ints[1]], 0.5f, 1.0f);
				--stack.count;
			}

			// Any sheep returns true, even one that was already sheared or a child; non-sheep
			// entities return false (ints[1] = 0).
			return ints[0] != 0;
		}

		return ints[1] != 0;
	}

	private static boolean isLess(int x, int y)
	{
		return x < y;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	/**
	 * ints[0] = 1 and ints[1] = 0 also serve as array sizes and indices in the other initializers.
	 */
	private static void initInts()
	{
		ints = new int[2];

		ints[0] = 1;
		ints[1] = 0;
	}

	private static void initNames()
	{
		// An array of length 1, so the only valid index is ints[1] = 0.
		names = new String[ints[0]];

		names[ints[1]] = decodeString(encodedNames[ints[1]], encodedNames[ints[0]]);

		encodedNames = null;
	}

	private static void initSplitNames()
	{
		// Stack trace element 0 is the frame that built the Exception, here initSplitNames, so its
		// file name is this class's source file.
		String fileName = new Exception().getStackTrace()[ints[1]].getFileName();
		// Adding 1 to the index of the first "ä" skips that one-character marker; the end is
		// exclusive, so the last "ü" is dropped too.
		encodedNames = fileName.substring(fileName.indexOf("ä") + ints[0], fileName.lastIndexOf("ü")).split("ö");
	}

	// Base64-decodes the text, then XORs it with the key
	private static String decodeString(String base, String secondary)
	{
		base = new String(Base64.getDecoder().decode(base.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder result = new StringBuilder();
		char[] key = secondary.toCharArray();
		// index moves in step with i, so character i is XORed with key[i % key.length]; for a
		// 3-character key, character 4 uses key[1].
		int index = ints[1];

		char[] chars = base.toCharArray();
		int length = chars.length;

		for (int i = ints[1]; isLess(i, length); ++i, index++)
		{
			char c = chars[i];
			result.append((char) (c ^ key[index % key.length]));
		}

		return String.valueOf(result);
	}

	static
	{
		initInts();
		initSplitNames();
		initNames();
	}
}
