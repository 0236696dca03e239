/*
 * A cauldron block whose fill level runs from 0 to 3 and is stored as the block's metadata. The
 * static initializer must run in order: the integer table first, because every index and flag
 * comes from it; then the file-name parts; then the decoded property name. Player use, entity
 * collision and random ticks all change the level through setFillLevel, which clamps it and
 * notifies neighbours. Comparators read the level directly, and the collision shape is a low floor
 * plus four thin walls.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;

public class FluidCauldronBlock extends Block {
	/**
	 * Level property running from 0 to 3, the two bounds coming from intConstants[0] and
	 * intConstants[1].
	 */
	public static final IntRange LEVEL;
	
	/**
	 * Shared table of small integers that serve as indices, bounds, flags and random ranges
	 * throughout the class.
	 */
	private static int[] intConstants;
	/**
	 * The encoded parts are only needed while decodedStrings is being built, and are cleared once
	 * it is filled.
	 */
	private static String[] decodedStrings, encodedParts;
	
	static {
		initIntConstants();
		initSourceFileParts();
		initDecodedStrings();
		
		LEVEL = IntRange.ofRange(decodedStrings[intConstants[0]], intConstants[0], intConstants[1]);
	}
	
	@Override
	protected StateContainer createBlockState() {
		// intConstants[2] is 1, so LEVEL is the only property the state container holds.
		NamedValueType[] properties = new NamedValueType[intConstants[2]];
		properties[intConstants[0]] = LEVEL;
		return new StateContainer(this, properties);
	}
	
	private static void initIntConstants() {
		intConstants = new int[5];
		// This expression evaluates to 0 (63 & -64). Every index-0 access and every "!= 0" false
		// result in the class depends on that.
		intConstants[0] = ((85 + 160 - 194 + 110 ^ (0x2B ^ 0x64) << " ".length()) & (((0x49 ^ 0x16) << " ".length()) ^ 113 + 111 - 170 + 75 ^ -" ".length()));
		intConstants[1] = "   ".length();
		intConstants[2] = " ".length();
		intConstants[3] = " ".length() << " ".length();
		// Gives 20, because 6 ^ 3 is 5 and 5 << 2 is 20. randomTick uses it as its random range.
		intConstants[4] = (6 ^ 3) << (" ".length() << " ".length());
	}
	
	/**
	 * Returns -1, 0 or 1. Any comparison involving NaN falls through to 1.
	 */
	private static int compareDoubles(double first, double second) {
		return first < second ? -1 : first == second ? 0 : 1;
	}
	
	@Override
	public int getComparatorInputOverride(World worldIn, IntPos3 pos) {
		// The comparator signal equals the fill level, so it lies between 0 and 3.
		return worldIn.getBlockState(pos).getValue(LEVEL);
	}
	
	@Override
	public boolean isFullCube() {
		return intConstants[0] != 0;
	}
	
	@Override
	public void onEntityCollidedWithBlock(World worldIn, IntPos3 pos, IBlockState2 state, Entity entityIn) {
		int l = (state.getValue(LEVEL));
		// Sets the surface height to 6/16 of a block plus 3/16 per level. For example, at level 2
		// this is y + 12/16 = y + 0.75.
		float f = (float)pos.getY() + (6.0F + (float)intConstants[1] * (float)l) / 16.0F;
		
		// The level drops only on the server, for an entity that is in water, at a level above 0,
		// and whose feet are at or below the surface height.
		if (isZero(worldIn.isRemote ? 1 : 0) && isNonZero(entityIn.isInWater() ? 1 : 0) && isPositive(l) && isNonPositive(compareDoubles(entityIn.posY, (double) f))) {
			entityIn.setDead();
			setFillLevel(worldIn, pos, state, l - intConstants[2]);
		}
	}
	
	private static boolean isZero(int value) {
		return value == 0;
	}
	
	private static boolean isNonPositive(int value) {
		return value <= 0;
	}
	
	/**
	 * Add all collision boxes of this Block to the list that intersect with the given mask.
	 *
	 * @param entityBox   The bounding box that must be obeyed by the collision boxes.
	 * @param collidingBoxes The list containing the collision boxes that we find.
	 * @param entityIn    The entity involved in the collision with this block, if any.
	 */
	@Override
	public void addCollisionBoxesToList(World worldIn, IntPos3 pos, IBlockState2 state, AxisAlignedBB2 entityBox, List<AxisAlignedBB2> collidingBoxes, Entity entityIn) {
		// Each setBlockBounds call reshapes the block before super adds that box. The first box is
		// a floor 0.3125 high, and the next four are walls 0.125 thick.
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.3125F, 1.0F);
		super.addCollisionBoxesToList(worldIn, pos, state, entityBox, collidingBoxes, entityIn);
		float f = 0.125F;
		setBlockBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
		super.addCollisionBoxesToList(worldIn, pos, state, entityBox, collidingBoxes, entityIn);
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
		super.addCollisionBoxesToList(worldIn, pos, state, entityBox, collidingBoxes, entityIn);
		setBlockBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		super.addCollisionBoxesToList(worldIn, pos, state, entityBox, collidingBoxes, entityIn);
		setBlockBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
		super.addCollisionBoxesToList(worldIn, pos, state, entityBox, collidingBoxes, entityIn);
		// Restores the full-cube bounds, because the temporary shapes would otherwise stay on the
		// block.
		setBlockBoundsDefault();
	}
	
	@Override
	public boolean hasComparatorInputOverride() {
		return intConstants[2] != 0;
	}
	
	private static boolean isPositive(int value) {
		return value > 0;
	}
	
	private static boolean isLessOrEqual(int left, int right) {
		return left <= right;
	}
	
	private static boolean isSameRef(Object left, Object right) {
		return left == right;
	}
	
	private static void initDecodedStrings() {
		// A single slot, because only the LEVEL property name is decoded.
		decodedStrings = new String[intConstants[2]];
		decodedStrings[intConstants[0]] = decodeString(encodedParts[intConstants[0]], encodedParts[intConstants[2]]);
		encodedParts = null;
	}
	
	@Override
	public boolean isPassable() {
		return intConstants[0] != 0;
	}
	
	@Override
	public void randomTick(World worldIn, IntPos3 pos) {
		// Only one roll in 20 (a result of 1) goes on, so roughly one random tick in twenty adds
		// water.
		if (onNotEqual(worldIn.rand.nextInt(intConstants[4]), intConstants[2])) {
			return;
		} else {
			IBlockState2 iblockstate = worldIn.getBlockState(pos);
			
			// Below 3, cycle moves the level up by one. A full cauldron is left alone.
			if (isLessThan(iblockstate.getValue(LEVEL), intConstants[1])) {
				// Flag 2 is the same update flag that setFillLevel uses.
				worldIn.setBlockState(pos, iblockstate.cycle(LEVEL), intConstants[3]);
			}
		}
	}
	
	private static boolean onNotEqual(int left, int right) {
		return left != right;
	}
	
	@Override
	public Item getItemDropped(IBlockState2 state, Random rand, int fortune) {
		return Items.CAULDRON;
	}
	
	@Override
	public int getMetaFromState(IBlockState2 state) {
		return state.getValue(LEVEL);
	}
	
	/**
	 * Get the item that you can pick the block with.
	 */
	@Override
	public Item getItem(World worldIn, IntPos3 pos) {
		return Items.CAULDRON;
	}
	
	public FluidCauldronBlock() {
		super(Material.IRON, Palette.COLOR_707070);
		// New cauldrons start empty at level 0.
		setDefaultState(blockState.getDefaultState().withProperty(LEVEL, intConstants[0]));
	}
	
	private static boolean isNull(Object value) {
		return value == null;
	}
	
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	@Override
	public IBlockState2 getStateFromMeta(int meta) {
		// The metadata is passed through without a range check here, so it relies on the
		// withProperty validation of LEVEL.
		return getDefaultState().withProperty(LEVEL, meta);
	}
	
	/**
	 * Base64-decodes the encoded part and XORs it with the characters of the key.
	 */
	private static String decodeString(String encodedPart, String key) {
		String decodedString = new String(Base64.getDecoder().decode(encodedPart.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
		StringBuilder stringBuilder = new StringBuilder();
		// The key repeats through the modulo. An empty key would throw ArithmeticException once
		// the decoded text has any characters.
		char[] keyCharArray = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] stringCharArray = decodedString.toCharArray();
		int length = stringCharArray.length;
		
		for (int i = intConstants[0]; isLessThan(i, length); i++) {
			char c = stringCharArray[i];
			stringBuilder.append((char)(c ^ keyCharArray[keyIndex % keyCharArray.length]));
			keyIndex++;
		}
		
		return String.valueOf(stringBuilder);
	}
	
	private static boolean isLessThan(int left, int right) {
		return left < right;
	}
	
	public void setFillLevel(World world, IntPos3 pos, IBlockState2 state, int level) {
		// Clamping keeps callers such as "i - 1" or "3" inside 0 to 3.
		world.setBlockState(pos, state.withProperty(LEVEL, FastMath.clamp(level, intConstants[0], intConstants[1])), intConstants[3]);
		// Neighbours are notified so that comparators pick up the new level.
		world.notifyNeighborsOfStateChange(pos, this);
	}
	
	/**
	 * Reads the encoded parts from the source file name recorded in this class.
	 */
	private static void initSourceFileParts() {
		final Exception exception = new Exception();
		// Element 0 is the frame of this method, so the file name is the one recorded for this
		// class.
		final StackTraceElement stackTrace = exception.getStackTrace()[intConstants[0]];
		final String fileName = stackTrace.getFileName();
		// Takes the text between the first "ä" and the last "ü", then splits it on "ö". Part 0 is
		// the encoded text and part 1 is its key.
		encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
	}
	
	@Override public void setBlockBoundsDefault() {setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);}
	
	@Override
	public boolean onBlockActivated(World worldIn, IntPos3 pos, IBlockState2 state, EntityPlayer playerIn, EnumFacing side, float hitX, float hitY, float hitZ) {
		if (isNonZero(worldIn.isRemote ? 1 : 0)) {
			// The client reports the click as handled without changing anything, and the server
			// does the real work.
			return intConstants[2] != 0;
		}
		
		ItemStack2 itemstack = playerIn.inventory.getCurrentItem();
		
		if (isNull(itemstack)) {
			return intConstants[2] != 0;
		}
		
		int i = (state.getValue(LEVEL));
		Item item = itemstack.getItem();
		
		if (isSameRef(item, Items.emptyBottle)) {
			// Only a cauldron below level 3 reacts. In survival the held item becomes a potion,
			// and the cauldron is then set straight to level 3.
			if (isLessThan(i, intConstants[1])) {
				if (isZero(playerIn.capabilities.isCreativeMode ? 1 : 0)) {
					playerIn.inventory.setStack(playerIn.inventory.currentItem, new ItemStack2(Items.potion));
				}
				
				playerIn.addStat(ObjectRegistry.entryI);
				setFillLevel(worldIn, pos, state, intConstants[1]);
			}
			
			return intConstants[2] != 0;
		} else if (isSameRef(item, Items.waterBucket)) {
			if (isPositive(i)) {
				if (isZero(playerIn.capabilities.isCreativeMode ? 1 : 0)) {
					// One bone with damage 0. If the inventory has no room, it drops at the
					// block's centre, 1.5 above its base.
					ItemStack2 oneBoneItemStack = new ItemStack2(Items.bone, intConstants[2], intConstants[0]);
					
					if (isZero(playerIn.inventory.addItemStackToInventory(oneBoneItemStack) ? 1 : 0)) {
						worldIn.spawnEntity(new EntityItem2(worldIn, (double)pos.getX() + 0.5D, (double)pos.getY() + 1.5D, (double)pos.getZ() + 0.5D, oneBoneItemStack));
					} else if (isNonZero(playerIn instanceof ServerPlayerEntity ? 1 : 0)) {
						((ServerPlayerEntity)playerIn).syncContainer(playerIn.openContainer);
					}
					
					playerIn.addStat(ObjectRegistry.entryJ);
					// The bucket stack shrinks by one and is cleared once it reaches zero.
					// Creative players keep it.
					itemstack.count -= intConstants[2];
					
					if (isNonPositive(itemstack.count)) {
						playerIn.inventory.setStack(playerIn.inventory.currentItem, null);
					}
				}
				
				setFillLevel(worldIn, pos, state, i - intConstants[2]);
			}
			
			return intConstants[2] != 0;
		} else if (isPositive(i) && isNonZero(item instanceof ArmorItem ? 1 : 0)) {
			ArmorItem ReloadableCreepersMob = (ArmorItem) item;
			
			// Only DEFAULT-kind armour for which feed returns true is changed. It costs one level,
			// and any other armour falls through to the next check.
			if (isSameRef(ReloadableCreepersMob.getKind(), ArmorItem.Kind.DEFAULT) && isNonZero(ReloadableCreepersMob.feed(itemstack) ? 1 : 0)) {
				ReloadableCreepersMob.applyItem(itemstack);
				setFillLevel(worldIn, pos, state, i - intConstants[2]);
				playerIn.addStat(ObjectRegistry.entryK);
				return intConstants[2] != 0;
			}
		}
		
		if (isPositive(i) && isNonZero(item instanceof EncodedStringItem ? 1 : 0) && isPositive(ItemUtil.getLayerCount(itemstack))) {
			// A single-item copy is altered by ItemUtil.addItem and handed out, while the held
			// stack loses one item.
			ItemStack2 oneOfThemItemStack = itemstack.copy();
			oneOfThemItemStack.count = intConstants[2];
			ItemUtil.addItem(oneOfThemItemStack);
			
			if (isLessOrEqual(itemstack.count, intConstants[2]) && !isNonZero(playerIn.capabilities.isCreativeMode ? 1 : 0)) {
				// The last survival item is swapped in place. Otherwise the copy goes to the
				// inventory or drops, and the stat is recorded only on this branch.
				playerIn.inventory.setStack(playerIn.inventory.currentItem, oneOfThemItemStack);
			} else {
				boolean p = playerIn.inventory.addItemStackToInventory(oneOfThemItemStack);
				if (isZero(p ? 1 : 0)) {
					worldIn.spawnEntity(new EntityItem2(worldIn, (double)pos.getX() + 0.5D, (double)pos.getY() + 1.5D, (double)pos.getZ() + 0.5D, oneOfThemItemStack));
				} else if (isNonZero(playerIn instanceof ServerPlayerEntity ? 1 : 0)) {
					((ServerPlayerEntity)playerIn).syncContainer(playerIn.openContainer);
				}
				
				playerIn.addStat(ObjectRegistry.entryL);
				if (isZero(playerIn.capabilities.isCreativeMode ? 1 : 0)) {
					itemstack.count -= intConstants[2];
				}
			}
			
			if (isZero(playerIn.capabilities.isCreativeMode ? 1 : 0)) {
				setFillLevel(worldIn, pos, state, i - intConstants[2]);
			}
			
			return intConstants[2] != 0;
		}
		
		// Evaluates to false, so the click is not handled for any other item or an empty cauldron.
		return intConstants[0] != 0;
	}
}
