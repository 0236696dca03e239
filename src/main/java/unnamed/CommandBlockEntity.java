/*
 * Stores a block's text state in an anonymous AbstractTextHolder tied to this block entity, so the
 * holder takes its world and position from the entity and calls back into it. NBT reads and writes
 * go to the superclass first and then to the holder, and getUpdatePacket builds a network packet
 * from that same NBT. Setting a title runs the entity's onLoad, and syncData marks the block for
 * update.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import io.netty.buffer.ByteBuf;

public class CommandBlockEntity extends BlockEntity {
	private final AbstractTextHolder cache;
	private static int[] flags;

	static {
		initConstants();
	}
	public CommandBlockEntity() {
		// The holder has no entity of its own, since getEntity returns null, and every location it
		// reports comes from the outer entity's position field.
		this.cache = new AbstractTextHolder(){
			private static int[] modeFlags;

			static {
				initModeFlags();
			}
			@Override
			public Entity getEntity() {
				return null;
			}

			@Override
			public void setTitle(final String title) {
				super.setTitle(title);
				CommandBlockEntity.this.onLoad();
			}

			@Override
			public World getWorld() {
				return CommandBlockEntity.this.getWorld();
			}

			@Override
			public void syncData() {
				CommandBlockEntity.this.getWorld().markBlockForUpdate(CommandBlockEntity.this.position);
			}

			@Override
			public void writePacket(final ByteBuf buf) {
				// Writes X, Y and Z as three 4-byte ints in that order, so a reader must take 12
				// bytes back in the same order.
				buf.writeInt(CommandBlockEntity.this.position.getX());
				"".length();
				buf.writeInt(CommandBlockEntity.this.position.getY());
				"".length();
				buf.writeInt(CommandBlockEntity.this.position.getZ());
				"".length();
			}

			@Override
			public int getType() {
				// Returns the single value set in initModeFlags.
				return modeFlags[0];
			}

			@Override
			public IntPos3 getBlockPos() {
				return CommandBlockEntity.this.position;
			}
			private static void initModeFlags() {
				// evaluates to 0
				(modeFlags = new int[1])[0] = (0x5C ^ 0x4F ^ (0x1C ^ 0x3D) << " ".length()) & (0xEE ^ 0x89 ^ (0x4 ^ 0x1F) << " ".length() ^ -" ".length());
			}

			@Override
			public Vector3 getVec() {
				// Centres the point in the block, so position (10, 64, -3) gives (10.5, 64.5,
				// -2.5).
				return new Vector3(CommandBlockEntity.this.position.getX() + 0.5, CommandBlockEntity.this.position.getY() + 0.5, CommandBlockEntity.this.position.getZ() + 0.5);
			}
		};
	}
	public AbstractTextHolder getCache() {
		return this.cache;
	}

	public boolean isRestricted() {
		// flags[1] is set to 1 in initConstants and nothing here changes it, so this returns true.
		return CommandBlockEntity.flags[1] != 0;
	}

	public PacketSerializer getUpdatePacket() {
		final CompoundTag compound = new CompoundTag();
		this.writeToNBT(compound);
		// flags[0] is 1 << 1, that is 2, and it is sent with the position and the compound just
		// written.
		return new PositionedIndexPacket(this.position, CommandBlockEntity.flags[0], compound);
	}
	public void readFromNBT(final CompoundTag compound) {
		super.readFromNBT(compound);
		this.cache.readFromNBT(compound);
	}

	public void writeToNBT(final CompoundTag compound) {
		super.writeToNBT(compound);
		this.cache.writeToNBT(compound);
	}

	public ClickHandler getBlockState() {
		return this.cache.getStore();
	}

	private static void initConstants() {
		(CommandBlockEntity.flags = new int[2])[0] = " ".length() << " ".length();
		CommandBlockEntity.flags[1] = " ".length();
	}
}
