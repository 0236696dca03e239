/*
 * A growable sapling block with four variants, plus a size stage, that turns into a tree. Random
 * ticks and bone meal both go through tickGrow: the first call advances the size stage, and a
 * later call runs growTree. For some variants, growTree first looks for a 2x2 square of matching
 * saplings before it picks a generator. It clears the sapling blocks to air, runs the generator,
 * and puts the sapling state back if generation reports failure. Static setup fills intTable
 * first, because every later step indexes it; the string tables are then decoded to give the
 * property names and the name fragments.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AxisValues.FungusType;

public class MushroomBlock extends Block implements Fertilizable {
	
	/**
	 * Shared constants that the whole class reads by index, for array slots, offsets, bit shifts,
	 * random bounds and setBlockState flags.
	 */
	private static int[] intTable;
	/**
	 * Temporary encoded pieces. They are set to null as soon as initDecodedStrings has used them.
	 */
	private static String[] stringParts;
	/**
	 * Four decoded strings: two are name fragments for getLocalizedName, and two are the names of
	 * the variant and size properties.
	 */
	private static String[] decodedStrings;
	public static final IntRange sizeProperty;
	public static final EnumRegistry<AxisValues.FungusType> variantProperty;
	
	static {
		initIntTable();
		initStringParts();
		initDecodedStrings();
		// Both properties must be built after the three init calls, because their names come from
		// decodedStrings.
		variantProperty = EnumRegistry.ofAll(MushroomBlock.decodedStrings[MushroomBlock.intTable[10]], FungusType.class);
		sizeProperty = IntRange.ofRange(MushroomBlock.decodedStrings[MushroomBlock.intTable[9]], MushroomBlock.intTable[0], MushroomBlock.intTable[1]);
	}
	
	private static void initIntTable() {
		intTable = new int[12 + 1];
		intTable[0] = ((0x55 ^ 0x72) & ~(3 ^ 0x24));
		intTable[1] = 1;
		intTable[2] = 0x21 ^ 0x28;
		intTable[3] = 0x7d ^ 0x7a;
		intTable[4] = 1 << 1 << 1;
		intTable[5] = (0x26 ^ 0x23) << 1;
		intTable[6] = -1;
		intTable[7] = (0x5e ^ 0x5b) << 1 << 1;
		intTable[8] = 1 << 1 << 1 << 1;
		intTable[9] = 3;
		intTable[10] = 1 << 1;
		intTable[11] = 0x83 ^ 0x86;
		intTable[12] = 3 << 1;
	}
	
	// The encoded string parts are taken from this class's source file name
	private static void initStringParts() {
		// The slice runs from just after the first "ä" up to the last "ü", and is then split on
		// "ö". initDecodedStrings reads pieces 0 to 7, so the slice must yield at least eight of
		// them.
		stringParts = new Exception().getStackTrace()[MushroomBlock.intTable[0]].getFileName().substring("ä".length() + new Exception().getStackTrace()[MushroomBlock.intTable[0]].getFileName().indexOf("ä"), new Exception().getStackTrace()[MushroomBlock.intTable[0]].getFileName().lastIndexOf("ü")).split("ö");
	}
	
	private static void initDecodedStrings() {
		decodedStrings = new String[4];
		MushroomBlock.decodedStrings[MushroomBlock.intTable[0]] = decodeXorString(MushroomBlock.stringParts[0], MushroomBlock.stringParts[1]);
		MushroomBlock.decodedStrings[MushroomBlock.intTable[1]] = decodeXorString(MushroomBlock.stringParts[2], MushroomBlock.stringParts[3]);
		MushroomBlock.decodedStrings[MushroomBlock.intTable[10]] = decodeXorString(MushroomBlock.stringParts[4], MushroomBlock.stringParts[5]);
		// Here the fourth string uses Blowfish rather than XOR. If decryption throws, this slot is
		// left null.
		MushroomBlock.decodedStrings[MushroomBlock.intTable[9]] = decryptBlowfish(MushroomBlock.stringParts[6], MushroomBlock.stringParts[7]);
		MushroomBlock.stringParts = null;
	}
	
	@Override
	public void updateTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
		// Growth only runs on the server side of the world.
		if (isNonZero(world.isRemote ? 1 : 0)) {
			return;
		}
		super.updateTick(world, pos, state, rand);
		
		// Growth needs light above the sapling of at least intTable[2], and then passes a 1 in
		// intTable[3] random roll.
		if (isGreaterOrEqual(world.getLight(pos.up()), MushroomBlock.intTable[2]) && isZero(rand.nextInt(MushroomBlock.intTable[3]))) {
			this.tickGrow(world, pos, state, rand);
		}
	}

	@Override
	public boolean isBonemealTarget(final World world, final IntPos3 pos, final IBlockState2 state, final boolean isClient) {
		return MushroomBlock.intTable[1] != 0;
	}
	
	@Override
	public void grow(final World world, final Random rand, final IntPos3 pos, final IBlockState2 state) {
		this.tickGrow(world, pos, state, rand);
	}
	
	@Override
	public boolean canGrow(final World world, final Random rand, final IntPos3 pos, final IBlockState2 state) {
		// About 45% of bone meal uses pass. The rest return intTable[0] != 0.
		return (world.rand.nextFloat() < 0.45) ? (MushroomBlock.intTable[1] != 0) : (MushroomBlock.intTable[0] != 0);
	}
	
	protected MushroomBlock() {
		this.setDefaultState(this.blockState.getDefaultState().withProperty(MushroomBlock.variantProperty, FungusType.OAK).withProperty(MushroomBlock.sizeProperty, Integer.valueOf(MushroomBlock.intTable[0])));
		final float radius = 0.4f;
		// With radius 0.4 the box spans 0.1 to 0.9 on x and z, and 0 to 0.8 in height.
		this.setBlockBounds(0.5f - radius, 0.0f, 0.5f - radius, 0.5f + radius, radius * 2.0f, 0.5f + radius);
		this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}
	
	@Override
	public String getLocalizedName() {
		// Builds the translation key from the unlocalized name, a fragment, the OAK variant name
		// and another fragment. Every variant therefore gets the same OAK name.
		return Translations.translate(new StringBuilder(String.valueOf(this.getUnlocalizedName())).append(MushroomBlock.decodedStrings[MushroomBlock.intTable[0]]).append(FungusType.OAK.getVariantName()).append(MushroomBlock.decodedStrings[MushroomBlock.intTable[1]]).toString());
	}
	
	@Override
	public int getFlags(final IBlockState2 state) {
		// Packs the variant metadata into the low bits and the size above bit 3. For example,
		// metadata 2 and size 1 give 2 | (1 << 3) = 10.
		int flags = MushroomBlock.intTable[0];
		flags |= state.getValue(MushroomBlock.variantProperty).getMetadata();
		flags |= state.getValue(MushroomBlock.sizeProperty).intValue() << MushroomBlock.intTable[9];
		return flags;
	}
	
	@Override
	public IBlockState2 getStateFromMeta(final int meta) {
		// Unpacks in the reverse direction: the variant comes from the masked low bits, and the
		// size from the masked bits shifted down by 3.
		return this.getDefaultState().withProperty(MushroomBlock.variantProperty, FungusType.byMetadata(meta & MushroomBlock.intTable[3])).withProperty(MushroomBlock.sizeProperty, Integer.valueOf((meta & MushroomBlock.intTable[8]) >> MushroomBlock.intTable[9]));
	}
	
	@Override
	public int getMetaFromState(final IBlockState2 state) {
		// Only the variant's metadata goes into the stored value; the size is not included.
		return state.getValue(MushroomBlock.variantProperty).getMetadata();
	}
	
	@Override
	public void getSubBlocks(final Item item, final CreativeTab tab, final List<ItemStack2> list) {
		final FungusType[] values;
		// Adds one stack of size intTable[1] per fungus type, with that type's metadata as the
		// item damage.
		for (int length = (values = FungusType.values()).length, i = MushroomBlock.intTable[0]; isLessThan(i, length); ++i) {
			final FungusType type = values[i];
			list.add(new ItemStack2(item, MushroomBlock.intTable[1], type.getMetadata()));
		}
	}
	
	public void tickGrow(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
		// A sapling at size zero only moves to the next size value. Only a sapling already past
		// zero calls growTree.
		if (isZero(state.getValue(MushroomBlock.sizeProperty).intValue())) {
			world.setBlockState(pos, state.cycle(MushroomBlock.sizeProperty), MushroomBlock.intTable[4]);
		}
		else {
			this.growTree(world, pos, state, rand);
		}
	}
	
	@Override
	protected StateContainer createBlockState() {
		return new StateContainer(this, new NamedValueType[] { MushroomBlock.variantProperty, MushroomBlock.sizeProperty });
	}
	
	// True when the 2x2 square starting at the given offset holds this block with the given type
	private boolean checkSquare(final World world, final IntPos3 pos, final int xOffset, final int zOffset, final FungusType type) {
		// Checks (x,z), (x+1,z), (x,z+1) and (x+1,z+1) relative to pos, all at the same height.
		return isNonZero(this.hasStateAt(world, pos.offset(xOffset, MushroomBlock.intTable[0], zOffset), type) ? 1 : 0) && isNonZero(this.hasStateAt(world, pos.offset(xOffset + MushroomBlock.intTable[1], MushroomBlock.intTable[0], zOffset), type) ? 1 : 0) && isNonZero(this.hasStateAt(world, pos.offset(xOffset, MushroomBlock.intTable[0], zOffset + MushroomBlock.intTable[1]), type) ? 1 : 0) && isNonZero(this.hasStateAt(world, pos.offset(xOffset + MushroomBlock.intTable[1], MushroomBlock.intTable[0], zOffset + MushroomBlock.intTable[1]), type) ? 1 : 0);
	}
	
	public boolean hasStateAt(final World world, final IntPos3 pos, final FungusType type) {
		final IBlockState2 state = world.getBlockState(pos);
		// Both the block and the variant are compared by reference.
		return isSameRef(state.getBlock(), this) && isSameRef(state.getValue(MushroomBlock.variantProperty), type);
	}
	
	public void growTree(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
		// This default generator is used by variants that have no case below. It is picked with a
		// 1 in intTable[5] chance between two generators.
		Generator generator = isZero(rand.nextInt(MushroomBlock.intTable[5])) ? new RandomTreeGenerator(MushroomBlock.intTable[1] != 0) : new VinedTreeFeature(MushroomBlock.intTable[1] != 0);
		int x = MushroomBlock.intTable[0];
		int z = MushroomBlock.intTable[0];
		boolean huge = MushroomBlock.intTable[0] != 0;
		switch (state.getValue(MushroomBlock.variantProperty)) {
			case SPRUCE: {
				x = MushroomBlock.intTable[0];
				search:
				while (isGreaterOrEqual(x, MushroomBlock.intTable[6])) {
					z = MushroomBlock.intTable[0];
					while (isGreaterOrEqual(z, MushroomBlock.intTable[6])) {
						if (isNonZero(this.checkSquare(world, pos, x, z, FungusType.SPRUCE) ? 1 : 0)) {
							huge = (MushroomBlock.intTable[1] != 0);
							generator = new ShrubGenerator(MushroomBlock.intTable[0] != 0, rand.nextBoolean());
							break search;
						}
						--z;
					}
					--x;
				}
				if (!isZero(huge ? 1 : 0)) {
					break;
				}
				// With no square found, the offset goes back to intTable[0] and a single-sapling
				// generator is used.
				z = x = MushroomBlock.intTable[0];
				generator = new TreeFeature(MushroomBlock.intTable[1] != 0);
				break;
			}
			case BIRCH: {
				generator = new ShelfFungusFeature(MushroomBlock.intTable[1] != 0, MushroomBlock.intTable[0] != 0);
				break;
			}
			case JUNGLE: {
				final IBlockState2 trunk = Blocks.log.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.JUNGLE);
				final IBlockState2 foliage = Blocks.leaves.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.JUNGLE).withProperty(LeavesBlock.CHECK_DECAY, Boolean.valueOf(MushroomBlock.intTable[0] != 0));
				x = MushroomBlock.intTable[0];
				search:
				while (isGreaterOrEqual(x, MushroomBlock.intTable[6])) {
					z = MushroomBlock.intTable[0];
					while (isGreaterOrEqual(z, MushroomBlock.intTable[6])) {
						if (isNonZero(this.checkSquare(world, pos, x, z, FungusType.JUNGLE) ? 1 : 0)) {
							huge = (MushroomBlock.intTable[1] != 0);
							// The trunk and foliage states are built above so that this large
							// generator and the single fallback share them.
							generator = new LakeFeature(MushroomBlock.intTable[1] != 0, MushroomBlock.intTable[5], MushroomBlock.intTable[7], trunk, foliage);
							break search;
						}
						--z;
					}
					--x;
				}
				if (!isZero(huge ? 1 : 0)) {
					break;
				}
				z = x = MushroomBlock.intTable[0];
				// The height passed in is intTable[4] plus a random value below intTable[3].
				generator = new VinedTreeFeature(MushroomBlock.intTable[1] != 0, MushroomBlock.intTable[4] + rand.nextInt(MushroomBlock.intTable[3]), trunk, foliage, MushroomBlock.intTable[0] != 0);
				break;
			}
			case ACACIA: {
				generator = new BentTreeGenerator(MushroomBlock.intTable[1] != 0);
				break;
			}
			case DARK_OAK: {
				x = MushroomBlock.intTable[0];
				search:
				while (isGreaterOrEqual(x, MushroomBlock.intTable[6])) {
					z = MushroomBlock.intTable[0];
					while (isGreaterOrEqual(z, MushroomBlock.intTable[6])) {
						if (isNonZero(this.checkSquare(world, pos, x, z, FungusType.DARK_OAK) ? 1 : 0)) {
							huge = (MushroomBlock.intTable[1] != 0);
							generator = new TreeGenerator2(MushroomBlock.intTable[1] != 0);
							break search;
						}
						--z;
					}
					--x;
				}
				// This type only grows from a full 2x2 square
				if (isZero(huge ? 1 : 0)) {
					return;
				}
				break;
			}
			default:
				break;
		}
		final IBlockState2 blockStateAir = Blocks.air.getDefaultState();
		if (isNonZero(huge ? 1 : 0)) {
			// Removes all four saplings of the found square before generation, so the generator
			// does not meet them as obstacles.
			world.setBlockState(pos.offset(x, MushroomBlock.intTable[0], z), blockStateAir, MushroomBlock.intTable[4]);
			world.setBlockState(pos.offset(x + MushroomBlock.intTable[1], MushroomBlock.intTable[0], z), blockStateAir, MushroomBlock.intTable[4]);
			world.setBlockState(pos.offset(x, MushroomBlock.intTable[0], z + MushroomBlock.intTable[1]), blockStateAir, MushroomBlock.intTable[4]);
			world.setBlockState(pos.offset(x + MushroomBlock.intTable[1], MushroomBlock.intTable[0], z + MushroomBlock.intTable[1]), blockStateAir, MushroomBlock.intTable[4]);
		}
		else {
			world.setBlockState(pos, blockStateAir, MushroomBlock.intTable[4]);
		}
		// Put the original blocks back when generation fails
		if (isZero(generator.generate(world, rand, pos.offset(x, MushroomBlock.intTable[0], z)) ? 1 : 0)) {
			if (isNonZero(huge ? 1 : 0)) {
				world.setBlockState(pos.offset(x, MushroomBlock.intTable[0], z), state, MushroomBlock.intTable[4]);
				world.setBlockState(pos.offset(x + MushroomBlock.intTable[1], MushroomBlock.intTable[0], z), state, MushroomBlock.intTable[4]);
				world.setBlockState(pos.offset(x, MushroomBlock.intTable[0], z + MushroomBlock.intTable[1]), state, MushroomBlock.intTable[4]);
				world.setBlockState(pos.offset(x + MushroomBlock.intTable[1], MushroomBlock.intTable[0], z + MushroomBlock.intTable[1]), state, MushroomBlock.intTable[4]);
			}
			else {
				world.setBlockState(pos, state, MushroomBlock.intTable[4]);
			}
		}
	}
	
	// XOR STRING DECODER METHOD
	
	private static String decodeXorString(final String encoded, final String key) {
		// The encoded text is first Base64-decoded and read as UTF-8, and the XOR is applied to
		// those characters.
		final String s = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] input = key.toCharArray();
		int counter = MushroomBlock.intTable[0];
		final char[] array;
		final int length = (array = s.toCharArray()).length;
		int i = MushroomBlock.intTable[0];
		while (isLessThan(i, length)) {
			final char c = array[i];
			// The key repeats over the text. For a key of length 3, character 4 uses key[4 % 3] =
			// key[1]. An empty key makes the modulo throw ArithmeticException.
			sb.append((char)(c ^ input[counter % input.length]));
			++counter;
			++i;
		}
		return String.valueOf(sb);
	}
	
	// BLOWFISH STRING DECODER METHOD
	
	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			// The MD5 digest of the key gives a 16-byte Blowfish key.
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// intTable[10] is 1 << 1, which is the value of Cipher.DECRYPT_MODE.
			cipher.init(MushroomBlock.intTable[10], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (final Exception e) {
			// Any failure is printed and turned into a null result, rather than thrown from the
			// static initializer.
			e.printStackTrace();
		}
		return null;
	}
	
	private static boolean isSameRef(final Object a, final Object b) {
		return a == b;
	}
	
	private static boolean isLessThan(final int a, final int b) {
		return a < b;
	}
	
	private static boolean isZero(final int i) {
		return i == 0;
	}
	
	private static boolean isNonZero(final int i) {
		return i != 0;
	}
	
	private static boolean isGreaterOrEqual(final int a, final int b) {
		return a >= b;
	}
	
}
