/*
 * Places an entity on a wall. Using the item on a side face of a block builds an instance of the
 * configured entity class in the adjacent space. If that entity reports collision, it is spawned
 * on the server and one item is taken from the stack. createTileEntity builds only PaintingEntity
 * and ThrownItemEntity; any other class yields null, and the method then just returns true.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityFactoryBlock extends Item {

	private final Class<? extends PhysicalEntity> entityClass;

	public EntityFactoryBlock(final Class<? extends PhysicalEntity> entityClass) {
		this.entityClass = entityClass;
		setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
	}

	@Override
	public boolean onBlockActivated(final ItemStack2 itemStack, final EntityPlayer player, final World world, IntPos3 pos,
			final EnumFacing side, final float partial_x, final float partial_y, final float partial_z) {
		// Top and bottom faces are refused with false. intConstants[0] evaluates to 0, so
		// comparing it with itself is always false.
		if (referenceEquals(side, EnumFacing.DOWN)) return intConstants[0]!=intConstants[0];
		if (referenceEquals(side, EnumFacing.UP)) return intConstants[0]!=intConstants[0];
		pos = pos.stepAlongOne(side);
		if (isZero(player.canPlayerEdit(pos, side, itemStack)?intConstants[1]:intConstants[0])) {
			return intConstants[0]!=intConstants[0];
		}
		final PhysicalEntity tileEntity = createTileEntity(world, pos, side);
		// hasCollision maps to 1 or 0, so an entity that fails the check consumes nothing, yet the
		// method still returns true.
		if (isNotNull(tileEntity) && isNonZero(tileEntity.hasCollision()?intConstants[1]:intConstants[0])) {
			if (isZero(world.isRemote?intConstants[1]:intConstants[0])) {
				world.spawnEntity(tileEntity);
			}
			// The count drops on both client and server, while the entity is spawned only where
			// world.isRemote is false.
			itemStack.count-=intConstants[1];
		}
		return intConstants[1]!=intConstants[0];
	}
	
	private static boolean isZero(int i) {
		return i==0;
	}
	
	private static boolean isNonZero(int i) {
		return i!=0;
	}
	
	private static boolean isNotNull(Object obj) {
		return obj!=null;
	}
	
	private static boolean referenceEquals(Object obj, Object o1) {
		return obj==o1;
	}

	private PhysicalEntity createTileEntity(final World world, final IntPos3 pos, final EnumFacing side) {
		// Matches by exact class identity, so a subclass of either entity type yields null.
		if (referenceEquals(entityClass, PaintingEntity.class)) return new PaintingEntity(world, pos, side);
		if (referenceEquals(entityClass, ThrownItemEntity.class)) return new ThrownItemEntity(world, pos, side);
		return null;
	}

	private static void initIntConstants() {
		intConstants = new int[2];
		intConstants[0] = (213^148^(10^3)<<3)&(31^62^(196^193)<<3^-1);
		intConstants[1] = 1;
	}

	private static int[] intConstants;

	static {
		initIntConstants();
	}
}
