/*
 * A crop-like block that attaches to the neighbour its FACING points at and has an AGE property
 * from 0 to 2. A random tick first checks support through canSurvive: unsupported blocks are
 * swapped for another block and dropped as an item, and supported ones age by one with a 1-in-5
 * chance. The bonemeal methods drive the same aging, and the age sets both the block's bounds and
 * how many green-dye-metadata wheatSeeds stacks are spawned. The static block must run
 * initConstants first, because every other step indexes AL.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockCrops extends DirectionalBlock implements Fertilizable
{
	/**
	 * Holds the integer constants used throughout; after initConstants they are 0, 1, 5, 2, 4, 3,
	 * 15, 8 (indices 0 to 7).
	 */
	private static int[] AL;

	static
	{
		initConstants();
		loadEncryptedStrings();
		decryptStrings();
		// AGE takes its name from the first decrypted string and spans 0 to 2; if decrypt failed,
		// that name is null.
		AGE = IntRange.ofRange(BlockCrops.decryptedStrings[BlockCrops.AL[0]], BlockCrops.AL[0], BlockCrops.AL[3]);
	}

	public static final IntRange AGE;

	private static String[] decryptedStrings;
	private static String[] encryptedStrings;

	private static void initConstants()
	{
		(AL = new int[8])[0] = (0x2 ^ 0x23) & ~(0x6 ^ 0x27);
		BlockCrops.AL[1] = (0 ^ 1);
		BlockCrops.AL[2] = (0x4 ^ 0x1);
		BlockCrops.AL[3] = (1 << 1);
		BlockCrops.AL[4] = (1 << BlockCrops.AL[3]);
		BlockCrops.AL[5] = 3;
		BlockCrops.AL[6] = (0x5 ^ 0xA);
		BlockCrops.AL[7] = (1 << 3);
	}

	@Override
	public boolean isFullCube()
	{
		int n;
		if (BlockCrops.AL[0] != 0)
		{
			// The masked expression has low bit 0, so this returns false.
			return ((0x2F ^ 0x46) << (1 << 1) & ~((0x98 ^ 0xB3) << (1 << 1)) & 1) != 0x0;
		}
		else
		{
			n = 0;
		}
		return (n & 1) != 0x0;
	}

	@Override
	public AxisAlignedBB2 onBlockClicked(final World world, final IntPos3 intPos3)
	{
		this.setBlockBoundsBasedOnState((Lookup) world, intPos3);
		return super.onBlockClicked(world, intPos3);
	}

	@Override
	public void randomTick(final World world, final IntPos3 intPos3, final IBlockState2 blockState2, final Random random)
	{
		// Support is rechecked on every random tick before any growth.
		if (isZero(this.canSurvive(world, intPos3, blockState2) ? 1 : 0))
		{
			this.setDefaultState(world, intPos3, blockState2);
			"".length();
			if (null != null)
			{
				return;
			}
		}
		else if (isZero(world.rand.nextInt(BlockCrops.AL[2])))
		{
			final int intValue = blockState2.getValue(BlockCrops.AGE);
			// Age stops at 2, so withProperty never receives 3.
			if (isLessThan(intValue, BlockCrops.AL[3]))
			{
				world.setBlockState(intPos3, blockState2.withProperty(BlockCrops.AGE, intValue + BlockCrops.AL[1]), BlockCrops.AL[3]);
				"".length();
			}
		}
	}

	@Override
	public boolean canGrow(final World world, final Random random, final IntPos3 intPos3, final IBlockState2 blockState2)
	{
		int n;
		// AL[1] is 1, so this always returns true and lets growth be applied at any age;
		// isBonemealTarget does the age check.
		if (BlockCrops.AL[1] != 0)
		{
			n = 1;
		}
		else
		{
			n = 0;
		}
		return (n & 1) != 0x0;
	}

	@Override
	public boolean isOpaqueCube()
	{
		int n;
		// AL[0] is 0, so n stays 0 and the block reports itself as not opaque.
		if (BlockCrops.AL[0] != 0)
		{
			n = (0x89 ^ 0xAB) << (0x84 ^ 0xA5) + 178 - 146 + 114;
		}
		else
		{
			n = 0;
		}
		return (n & 1) != 0x0;
	}

	/**
	 * Replaces the block with another registry block's default state, then drops this block using
	 * the old state passed in.
	 */
	private void setDefaultState(final World world2, final IntPos3 intPos3, final IBlockState2 blockState2)
	{
		world2.setBlockState(intPos3, RegistryBootstrap.registryEntry009.getDefaultState(), BlockCrops.AL[5]);
		"".length();
		this.dropBlockAsItem(world2, intPos3, blockState2, BlockCrops.AL[0]);
	}

	@Override
	public void onScheduledTick(final World world, final IntPos3 intPos3, final IBlockState2 blockState2, final Block block2)
	{
		if (isZero(this.canSurvive(world, intPos3, blockState2) ? 1 : 0))
		{
			this.setDefaultState(world, intPos3, blockState2);
		}
	}

	public BlockCrops()
	{
		super(Material.PLANTS);
		// New blocks face north with age 0; placement replaces the facing.
		this.setDefaultState(this.stateContainer.getDefaultState().withProperty(BlockCrops.FACING, EnumFacing.NORTH).withProperty(BlockCrops.AGE, BlockCrops.AL[0]));
		this.setTickRandomly(BlockCrops.AL[1] != 0);
		"".length();
	}

	@Override
	public EnumBlockRenderType getBlockRenderLayer()
	{
		return EnumBlockRenderType.MODEL;
	}

	public boolean canSurvive(final World world, IntPos3 intPos3, final IBlockState2 blockState2)
	{
		// Steps one block along FACING to reach the supporting neighbour.
		intPos3 = intPos3.stepAlongOne(blockState2.getValue(BlockCrops.FACING));
		final IBlockState2 blockState3 = world.getBlockState(intPos3);
		int n;
		// Support requires both the exact block from registryEntry056 and the MYCELIUM variant;
		// the checks use reference equality.
		if (isSame(blockState3.getBlock(), RegistryBootstrap.registryEntry056) && isSame(blockState3.getValue(ItemVariantBlock.variantProperty), AxisValues.FungusType.MYCELIUM))
		{
			n = BlockCrops.AL[1];
			"".length();
			if (3 < -1)
			{
				return (((0x5 ^ 0x18) << (1 << 1) & ~((0x74 ^ 0x61) << (1 << 1))) & " ".length()) != 0x0;
			}
		}
		else
		{
			n = BlockCrops.AL[0];
		}
		return (n & BlockCrops.AL[1]) != 0x0;
	}

	@Override
	public boolean isBonemealTarget(final World world, final IntPos3 intPos3, final IBlockState2 blockState2, final boolean b)
	{
		int n;
		// Only ages 0 and 1 can still be advanced.
		if (isLessThan(blockState2.getValue(BlockCrops.AGE), BlockCrops.AL[3]))
		{
			n = BlockCrops.AL[1];
			"".length();
			if ((0x15 ^ 0x10) < 0)
			{
				return (((0xA ^ 0xD) << BlockCrops.AL[3] ^ (0xCE ^ 0xB7)) << BlockCrops.AL[3] & (0x7A ^ 0x45) << (1 << 1) ^ -BlockCrops.AL[1]) != 0x0;
			}
		}
		else
		{
			n = BlockCrops.AL[0];
		}
		return (n & BlockCrops.AL[1]) != 0x0;
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	@Override
	public void animateTick(final World world, final IntPos3 intPos3, final IBlockState2 blockState2, final float n, final int n2)
	{
		final int intValue = blockState2.getValue(BlockCrops.AGE);
		// a fully grown pod drops three items, otherwise one
		int count = BlockCrops.AL[1];
		// Age 2 or more selects the larger count.
		if (isAtLeast(intValue, BlockCrops.AL[3]))
		{
			count = BlockCrops.AL[5];
		}
		int length = BlockCrops.AL[0];
		while (isLessThan(length, count))
		{
			spawnAsEntity(world, intPos3, new ItemStack2(Items.wheatSeeds, BlockCrops.AL[1], DyeColor.GREEN.getMetadata()));
			++length;
			"".length();
			if (((0x7B ^ 0x27) & ~(0x63 ^ 0x1F) & (0xC9 ^ 0xBE) << " ".length()) != 0x0)
			{
				return;
			}
		}
	}

	@Override
	public void grow(final World world, final Random random, final IntPos3 intPos3, final IBlockState2 blockState2)
	{
		// Adds one to the age without checking; a caller should confirm isBonemealTarget first.
		world.setBlockState(intPos3, blockState2.withProperty(BlockCrops.AGE, blockState2.getValue(BlockCrops.AGE) + BlockCrops.AL[1]), BlockCrops.AL[3]);
		"".length();
	}

	@Override
	public IBlockState2 getStateForPlacement(final World world2, final IntPos3 intPos3, EnumFacing opposite, final float n, final float n2, final float n3, final int n4, final EntityLivingBase entity3)
	{
		// Vertical faces fall back to NORTH, so FACING is always horizontal.
		if (isZero(opposite.getAxis().isHorizontal() ? 1 : 0))
		{
			opposite = EnumFacing.NORTH;
		}
		// Facing is the opposite of the clicked face, so it points back at the block that was
		// clicked.
		return this.getDefaultState().withProperty(BlockCrops.FACING, opposite.getOpposite()).withProperty(BlockCrops.AGE, BlockCrops.AL[0]);
	}

	@Override
	public void harvestBlock(final World world2, final IntPos3 intPos3, final IBlockState2 blockState2, final EntityLivingBase entity3, final ItemStack2 itemStack3)
	{
		// Turns the block to face the direction given by the entity's yaw, keeping its age.
		world2.setBlockState(intPos3, blockState2.withProperty(BlockCrops.FACING, EnumFacing.fromAngle(entity3.rotationYaw)), BlockCrops.AL[3]);
		"".length();
	}

	@Override
	public int getTickRate(final World world2, final IntPos3 intPos3)
	{
		return DyeColor.GREEN.getMetadata();
	}

	private static boolean isLessThan(final int n, final int n2)
	{
		return n < n2;
	}

	@Override
	protected StateContainer createBlockState()
	{
		// Two properties are registered: FACING at index 0 and AGE at index 1.
		final NamedValueType[] properties = new NamedValueType[BlockCrops.AL[3]];
		properties[BlockCrops.AL[0]] = BlockCrops.FACING;
		properties[BlockCrops.AL[1]] = BlockCrops.AGE;
		return new StateContainer(this, properties);
	}

	@Override
	public int getMetaFromState(final IBlockState2 blockState2)
	{
		int horizontalIndex = BlockCrops.AL[0];
		// Bits 0 and 1 hold the horizontal facing index.
		horizontalIndex |= blockState2.getValue(BlockCrops.FACING).getHorizontalIndex();
		// Bits 2 and 3 hold the age; for example index 3 with age 2 gives 3 | 8 = 11.
		horizontalIndex |= blockState2.getValue(BlockCrops.AGE) << BlockCrops.AL[3];
		return horizontalIndex;
	}

	private static boolean isSame(final Object o, final Object o2)
	{
		return o == o2;
	}

	@Override
	public Item getItemDropped(final World world, final IntPos3 intPos3)
	{
		return Items.wheatSeeds;
	}

	@Override
	public IBlockState2 getStateFromMeta(int n)
	{
		// Masks with 15 and shifts right by 2 to read the age back; 11 gives (11 & 15) >> 2 = 2.
		return this.getDefaultState().withProperty(BlockCrops.FACING, EnumFacing.byHorizontalIndex(n)).withProperty(BlockCrops.AGE, (n & BlockCrops.AL[6]) >> BlockCrops.AL[3]);
	}

	@Override
	public AxisAlignedBB2 onBlockActivated(final World world, final IntPos3 intPos3, final IBlockState2 blockState2)
	{
		// Bounds are set from this position's state first, so the parent call works with this
		// block's shape.
		this.setBlockBoundsBasedOnState((Lookup) world, intPos3);
		return super.onBlockActivated(world, intPos3, blockState2);
	}

	private static boolean isAtLeast(final int n, final int n2)
	{
		return n >= n2;
	}

	@Override
	public void setBlockBoundsBasedOnState(final Lookup lookup, final IntPos3 intPos3)
	{
		final IBlockState2 blockState2 = lookup.getPath(intPos3);
		final EnumFacing direction2 = blockState2.getValue(BlockCrops.FACING);
		final int intValue = blockState2.getValue(BlockCrops.AGE);
		// Width in sixteenths grows by 2 per age (4, 6, 8), and height does the same starting at 5
		// (5, 7, 9).
		final int n = BlockCrops.AL[4] + intValue * BlockCrops.AL[3];
		final float n2 = n / 2.0f;
		final int n3 = BlockCrops.AL[2] + intValue * BlockCrops.AL[3];
		"".length();
		switch (direction2)
		{
			case EAST:
			{
				// Each case fixes one side against the support and centres the block on the other
				// horizontal axis; for example, east at age 2 spans x 7/16 to 15/16, y 3/16 to
				// 12/16 and z 4/16 to 12/16.
				this.setBlockBounds((15.0f - n) / 16.0f, (12.0f - n3) / 16.0f, (8.0f - n2) / 16.0f, 0.9375f, 0.75f, (8.0f + n2) / 16.0f);
				"".length();
				if (" ".length() == "   ".length())
				{
					return;
				}
				break;
			}
			case WEST:
			{
				this.setBlockBounds(0.0625f, (12.0f - n3) / 16.0f, (8.0f - n2) / 16.0f, (1.0f + n) / 16.0f, 0.75f, (8.0f + n2) / 16.0f);
				"".length();
				if (2 == 1)
				{
					return;
				}
				break;
			}
			case SOUTH:
			{
				this.setBlockBounds((8.0f - n2) / 16.0f, (12.0f - n3) / 16.0f, (15.0f - n) / 16.0f, (8.0f + n2) / 16.0f, 0.75f, 0.9375f);
				"".length();
				if (1 <= -1)
				{
					return;
				}
				break;
			}
			case NORTH:
			{
				this.setBlockBounds((8.0f - n2) / 16.0f, (12.0f - n3) / 16.0f, BlockCrops.AL[1] / 16.0f, (8.0f + n2) / 16.0f, 0.75f, (1.0f + n) / 16.0f);
				break;
			}
			default:
				break;
		}
	}

	private static String decrypt(final String s, final String s2)
	{
		try
		{
			// The key is the first 8 bytes of the MD5 digest of the key string, used as a DES key.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), BlockCrops.AL[7]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			// AL[3] is 2, the value of Cipher.DECRYPT_MODE.
			instance.init(BlockCrops.AL[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
			// Any failure, including a bad key or bad Base64, ends up here and yields null rather
			// than an exception.
			return null;
		}
	}

	// The encrypted text and its key are taken from this class's source file name
	private static void loadEncryptedStrings()
	{
		// Element 0 of a stack trace created here is this method's own frame, so its file name is
		// this class's source file.
		final String fileName = new Exception().getStackTrace()[BlockCrops.AL[0]].getFileName();
		// The text between the first "ä" and the last "ü" is split on "ö" into its parts.
		BlockCrops.encryptedStrings = fileName.substring(fileName.indexOf("\u00e4") + BlockCrops.AL[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void decryptStrings()
	{
		(BlockCrops.decryptedStrings = new String[BlockCrops.AL[1]])[BlockCrops.AL[0]] = decrypt(BlockCrops.encryptedStrings[BlockCrops.AL[0]], BlockCrops.encryptedStrings[BlockCrops.AL[1]]);
		// The encrypted parts are no longer needed once decrypted, so the reference is cleared.
		BlockCrops.encryptedStrings = null;
	}
}
