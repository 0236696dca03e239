/*
 * Lets a RotatingDiscBlock at this entity's position update its rotation from the server-side
 * tick, and does nothing for any other block.
 */
package unnamed;

public class TimedTileEntity extends BlockEntity implements Holder {
	/**
	 * Returns -1, 0 or 1, and update uses it only to test whether the total world time is a
	 * multiple of 20.
	 */
	private static int compareLong(final long left, final long right) {
		int result;
		if (left < right) {
			result = -" ".length();
		}
		else if (left == right) {
			result = "".length();
		}
		else {
			result = " ".length();
		}
		return result;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	@Override
	public void update() {
		// runs on the server once every 20 ticks
		if (isNotNull(this.world) && isZero(this.world.isRemote ? 1 : 0) && isZero(compareLong(this.world.getTotalWorldTime() % 20L, 0L))) {
			// The current block is stored in the inherited block field before the type check.
			this.block = this.getBlock();
			int isDiscBlock;
			if (this.block instanceof RotatingDiscBlock) {
				isDiscBlock = " ".length();
			}
			else {
				isDiscBlock = "".length();
			}
			if (isNonZero(isDiscBlock)) {
				((RotatingDiscBlock)this.block).updateRotation(this.world, this.position);
			}
		}
	}
}
