/*
 * Wall-mounted block that stores one horizontal facing and shapes a thin box against the block it
 * hangs on. Class loading runs three steps in a fixed order. First it fills the integer constants.
 * Next it takes name pieces from the source file name of the current stack frame. Last it decrypts
 * the first piece with the second as key, and the result names the CONNECTION property. The facing
 * round-trips through metadata, and a neighbour change drops the block once its support is no
 * longer solid.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WallBlock extends BlockFencePost
{
	private static int[] intConstants;
	public static final DirectionProperty CONNECTION;

	static
	{
		initIntConstants();
		loadPieces();
		decryptStrings();
		// decrypt returns null on failure, so the property name can be null here.
		CONNECTION = DirectionProperty.ofFiltered(WallBlock.decryptedStrings[intConstants[0]], EnumFacing.Plane.HORIZONTAL);
	}

	public WallBlock()
	{
		super();
		this.setDefaultState(this.stateContainer.getDefaultState().withProperty(CONNECTION, EnumFacing.NORTH));
	}

	@Override
	public IBlockState2 getStateFromMeta(int meta)
	{
		// A vertical facing has no wall to hang on, so it falls back to NORTH.
		EnumFacing direction = EnumFacing.byIndex(meta);
		if (isSame(direction.getAxis(), EnumFacing.Axis.Y))
		{
			direction = EnumFacing.NORTH;
		}
		return this.getDefaultState().withProperty(CONNECTION, direction);
	}

	private static boolean isSame(Object o1, Object o2)
	{
		return o1 == o2;
	}

	@Override
	public void setBlockBoundsBasedOnState(Lookup access, IntPos3 pos)
	{
		EnumFacing enumfacing = access.getPath(pos).getValue(CONNECTION);
		float lowY = 0.28125f;
		float highY = 0.78125f;
		float min = 0.0f;
		float max = 1.0f;
		float thickness = 0.125f;
		// The bounds are reset to a full cube first, so a facing outside the four cases keeps a
		// full box.
		this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
		switch (enumfacing)
		{
		case NORTH:
			// Each case spans the full width, from height 0.28125 to 0.78125, and makes a
			// 0.125-thick slab on the side facing the support. For example, NORTH covers z from
			// 0.875 to 1.
			this.setBlockBounds(min, lowY, 1.0f - thickness, max, highY, 1.0f);
			"".length();
			if (" ".length() << " ".length() != " ".length() << " ".length())
			{
				return;
			}
			break;
		case SOUTH:
			this.setBlockBounds(min, lowY, 0.0f, max, highY, thickness);
			"".length();
			if ("   ".length() <= ((0xE3 ^ 0xC0) << " ".length() & ~((0xBB ^ 0x98) << " ".length())))
			{
				return;
			}
			break;
		case WEST:
			this.setBlockBounds(1.0f - thickness, lowY, min, 1.0f, highY, max);
			"".length();
			if ("   ".length() < 0)
			{
				return;
			}
			break;
		case EAST:
			this.setBlockBounds(0.0f, lowY, min, thickness, highY, max);
			break;
		}
	}

	private static String decrypt(String value, String key)
	{
		try
		{
			// The DES key is the first eight bytes (intConstants[2] is 1 << 3) of the MD5 digest
			// of the UTF-8 key string.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			// intConstants[3] is 2, which is Cipher.DECRYPT_MODE.
			instance.init(intConstants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			// Any failure prints the trace and yields null.
			ex.printStackTrace();
			return null;
		}
	}


	private static void initIntConstants()
	{
		int[]intConstants=(WallBlock.intConstants=new int[0x3B ^ 0x3F]);
		// This evaluates to 0. (4 ^ 14) is 10, the mask is ~0x3B, and 0x3B covers every bit set in
		// 10.
		intConstants[0x9C ^ 0x9C]=(" ".length() << (" ".length() << " ".length()) ^ (0x82 ^ 0x8C))& (0xD1 ^ 0xA0 ^ (0x53 ^ 0x76) << " ".length() ^ -" ".length());
		// Slot 1 is 1, slot 2 is 8 and slot 3 is 2.
		intConstants[" ".length()]=" ".length();
		intConstants[" ".length() << " ".length()]=" ".length() << "   ".length();
		intConstants["   ".length()]=" ".length() << " ".length();
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	@Override
	public void neighborChanged(World worldIn, IntPos3 pos, IBlockState2 state, Block neighborBlock)
	{
		EnumFacing enumfacing=state.getValue(CONNECTION);
		// The support sits one step opposite the facing. If its material is not solid, the block
		// drops as an item and turns to air, and the parent handler still runs afterwards.
		if(isZero(worldIn.getBlockState(pos.stepAlongOne(enumfacing.getOpposite())).getBlock().getMaterial().isSolid()?(" ".length()):("".length())))
		{
			dropBlockAsItem(worldIn, pos, state,intConstants[0]);
			worldIn.setBlockToAir(pos);
			"".length();
		}
		super.neighborChanged(worldIn, pos, state, neighborBlock);
	}

	private static void loadPieces()
	{
		// Frame 0 of a new exception is this method, so this reads the file name recorded for this
		// class.
		final String fileName=new Exception().getStackTrace()[intConstants[0]].getFileName();
		// Keeps the text after the first ä (adding intConstants[1] skips that character) and
		// before the last ü, then splits it on ö. Slot 0 is the ciphertext and slot 1 is the key.
		pieces = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	@Override
	public int getMetaFromState(IBlockState2 state)
	{
		// The inverse of getStateFromMeta for the four horizontal facings.
		return state.getValue(CONNECTION).getIndex();
	}

	@Override
	protected StateContainer createBlockState()
	{
		NamedValueType[] array = new NamedValueType[intConstants[1]];
		array[intConstants[0]] = CONNECTION;
		return new StateContainer(this, array);
	}

	private static String[] pieces;
	private static String[] decryptedStrings;

	private static void decryptStrings()
	{
		decryptedStrings = new String[intConstants[1]];
		decryptedStrings[intConstants[0]] = decrypt(pieces[intConstants[0]], pieces[intConstants[1]]);
		// Clearing pieces means this must run after loadPieces, and only once.
		pieces = null;
	}
}
