/*
 * Defines a plant-material block with an age from 0 to 6 that a player eats bite by bite: clicking
 * or activating it feeds the player if they can eat, raises the age by one, and removes the block
 * after the last bite. The static initializer must run its three init steps in order, because
 * every step indexes the shared constants table and the age property's name comes from decrypting
 * text taken from the source file name. Bounding boxes, light opacity and metadata all follow the
 * current age, and the block is removed whenever the block below stops being solid.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CropBlock extends Block
{
	/**
	 * Shared table filled by initConstants; index 0 evaluates to 0, followed by 1, 2, 6, 3 and 7.
	 */
	private static int[] constants;
	private static String[] strings;
	/**
	 * Pieces split from the source file name: index 0 is decrypted with index 1 as the password,
	 * and the array is set to null once strings is built.
	 */
	private static String[] encodedStrings;

	public static final IntRange AGE;

	static
	{
		CropBlock.initConstants();
		CropBlock.initEncodedStrings();
		CropBlock.initStrings();
		// Ages run from 0 to constants[3], so 0 to 6, under the name held in the first decrypted
		// string.
		AGE = IntRange.ofRange(CropBlock.strings[CropBlock.constants[0]], CropBlock.constants[0], CropBlock.constants[3]);
	}

	private boolean canSurvive(World world, IntPos3 pos)
	{
		return world.getBlockState(pos.down()).getBlock().getMaterial().isSolid();
	}

	private void grow(World world, IntPos3 pos, IBlockState2 state, EntityPlayer player)
	{
		// canEat gets false, so nothing happens and the age stays unchanged unless the player can
		// eat now.
		if (CropBlock.isZero(player.canEat(CropBlock.constants[0] != 0) ? 1 : 0))
		{
			return;
		}

		player.addStat(ObjectRegistry.consumedStat);
		// Each bite adds 2 food points with a 0.1 saturation modifier.
		player.getFoodStats().gain(CropBlock.constants[2], 0.1f);
		final int age = state.getValue(CropBlock.AGE);

		// Example: age 5 becomes 6 with update flag 3, while a bite at age 6 removes the block.
		if (CropBlock.isLessThan(age, CropBlock.constants[3]))
		{
			world.setBlockState(pos,
					state.withProperty(CropBlock.AGE,
							Integer.valueOf(age + CropBlock.constants[1])),
					CropBlock.constants[4]);
		}
		else
		{
			world.setBlockToAir(pos);
		}
	}

	@Override
	public int getMetaFromState(IBlockState2 state)
	{
		return state.getValue(CropBlock.AGE);
	}

	@Override
	public AxisAlignedBB2 getSelectedBoundingBox(World world, IntPos3 pos)
	{
		return this.getBoundingBox(world, pos,
				world.getBlockState(pos));
	}

	@Override
	public EnumBlockRenderType getBlockRenderLayer()
	{
		return EnumBlockRenderType.MODEL;
	}

	private static boolean isLessThan(int i0, int i1)
	{
		return i0 < i1;
	}

	@Override
	public boolean onBlockActivated(World world, IntPos3 pos, IBlockState2 state, EntityPlayer player, EnumFacing side, float hitX, float hitY, float hitZ)
	{
		this.grow(world, pos, state,
				player);
		// Always true, so the activation counts as handled.
		return CropBlock.constants[1] != 0;
	}

	@Override
	public void setBlockBoundsForItemRender()
	{
		final float f0 = 0.0625f;
		final float f1 = 0.5f;
		this.setBlockBounds(f0, 0, f0,
				1 - f0, f1, 1 - f0);
	}

	private static boolean isNonZero(int i0)
	{
		return i0 != 0;
	}

	@Override
	public AxisAlignedBB2 getBoundingBox(World world, IntPos3 pos, IBlockState2 state)
	{
		final float f0 = 0.0625f;
		// The minimum x edge moves inward with age: (1 + age * 2) / 16 gives 1/16 at age 0 and
		// 13/16 at age 6, while the other sides stay 1/16 in and the top is half a block high.
		final float f1 = (CropBlock.constants[1] + state.getValue(CropBlock.AGE) * CropBlock.constants[2]) / 16.0f;
		final float f2 = 0.5f;
		return new AxisAlignedBB2(pos.getX() + f1,
				pos.getY(),
				pos.getZ() + f0,
				pos.getX() + CropBlock.constants[1] - f0,
				pos.getY() + f2,
				pos.getZ() + CropBlock.constants[1] - f0);
	}

	@Override
	protected StateContainer createBlockState()
	{
		// One property slot, holding AGE at index 0.
		final NamedValueType[ ] properties = new NamedValueType[CropBlock.constants[1]];
		properties[CropBlock.constants[0]] = CropBlock.AGE;
		return new StateContainer(this, properties);
	}

	// Blowfish-decrypts a Base64 string with a key derived from the MD5 of the password
	private static String decrypt(String input, String password)
	{
		try
		{
			// The 16-byte MD5 digest of the UTF-8 password becomes the key.
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(CropBlock.constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			// On any failure the trace is printed and null is returned, leaving strings[0] null.
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * constants[0] is 0, so this and isTranslucent both return false.
	 */
	@Override
	public boolean isFullCube()
	{
		return CropBlock.constants[0] != 0;
	}

	@Override
	public int quantityDropped(Random rand)
	{
		return CropBlock.constants[0];
	}

	protected CropBlock()
	{
		super(Material.PLANTS);
		// New blocks start at age 0 and receive random ticks.
		this.setDefaultState(this.stateContainer.getDefaultState().withProperty(CropBlock.AGE, Integer.valueOf(CropBlock.constants[0])));
		this.setTickRandomly(CropBlock.constants[1] != 0);
	}

	private static boolean isZero(int i0)
	{
		return i0 == 0;
	}

	@Override
	public Item getItem(World world, IntPos3 pos)
	{
		return Items.SEEDS;
	}

	private static void initStrings()
	{
		CropBlock.strings = new String[CropBlock.constants[1]];
		CropBlock.strings[CropBlock.constants[0]] = CropBlock.decrypt(CropBlock.encodedStrings[CropBlock.constants[0]],
				CropBlock.encodedStrings[CropBlock.constants[1]]);
		// Needs initEncodedStrings to have run first; the pieces are dropped after this single
		// use.
		CropBlock.encodedStrings = null;
	}

	@Override
	public boolean isTranslucent()
	{
		return CropBlock.constants[0] != 0;
	}

	// The encoded strings are stored in the source file name between the marker characters
	private static void initEncodedStrings()
	{
		// Frame 0 of a fresh stack trace is this method, so this reads the source file name
		// recorded for this class; the text after the first ä and before the last ü is split on ö.
		final String fileName = new Exception().getStackTrace()[CropBlock.constants[0]].getFileName();
		CropBlock.encodedStrings = fileName.substring(fileName.indexOf("ä") + CropBlock.constants[1],
				fileName.lastIndexOf("ü")).split("ö");
	}

	@Override
	public Item quantityDroppedWithBonus(IBlockState2 state, Random rand, int fortune)
	{
		return null;
	}

	@Override
	public void onBlockClicked(World world, IntPos3 pos, EntityPlayer player)
	{
		this.grow(world, pos,
				world.getBlockState(pos), player);
	}

	@Override
	public boolean canPlaceBlockAt(World world, IntPos3 pos)
	{
		// Placement needs both the parent's check and a solid block below; if the parent refuses,
		// the result is false.
		return CropBlock.isNonZero(super.canPlaceBlockAt(world, pos) ? 1 : 0) ? this.canSurvive(world, pos) : CropBlock.constants[0] != 0;
	}

	@Override
	public boolean isReplaceable()
	{
		return CropBlock.constants[1] != 0;
	}

	@Override
	public IBlockState2 getStateFromMeta(int meta)
	{
		// The metadata value is used directly as the age, the inverse of getMetaFromState.
		return this.getDefaultState().withProperty(CropBlock.AGE, Integer.valueOf(meta));
	}

	private static void initConstants()
	{
		CropBlock.constants = new int[6];
		CropBlock.constants[0] = (71 ^ 118 ^ (170 ^ 175) << 3) << 1 & ((93 + 29 - 101 + 112 ^ (9 ^ 46) << 2) << 1 ^ -1);
		CropBlock.constants[1] = 1;
		CropBlock.constants[2] = 2;
		CropBlock.constants[3] = 6;
		CropBlock.constants[4] = 3;
		CropBlock.constants[5] = 45 ^ 42;
	}

	@Override
	public void setBlockBoundsBasedOnState(Lookup world, IntPos3 pos)
	{
		final float f0 = 0.0625f;
		// Same age formula as getBoundingBox, but relative to the block and reading the state
		// through the lookup's getPath.
		final float f1 = (CropBlock.constants[1] + world.getPath(pos).getValue(CropBlock.AGE) * CropBlock.constants[2]) / 16.0f;
		final float f2 = 0.5f;
		this.setBlockBounds(f1, 0, f0,
				1 - f0, f2, 1 - f0);
	}

	@Override
	public int getLightOpacity(World world, IntPos3 pos)
	{
		// (7 - age) * 2, which gives 14 at age 0 and 2 at age 6.
		return (CropBlock.constants[5] - world.getBlockState(pos).getValue(CropBlock.AGE)) * CropBlock.constants[2];
	}

	@Override
	public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock)
	{
		// Removes the block as soon as the block below is no longer solid.
		if (CropBlock.isZero(this.canSurvive(world, pos) ? 1 : 0))
		{
			world.setBlockToAir(pos);
		}
	}
}
