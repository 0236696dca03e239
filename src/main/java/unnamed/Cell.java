/*
 * Wraps one world position and reads its block state and tile entity only when asked, keeping each
 * after the first successful read so repeated predicate checks during a search reach the world
 * once.
 */
package unnamed;

import net.minecraft.world.World;
import com.google.common.base.Predicate;

public class Cell {
	private final World world;
	private final IntPos3 position;
	private final boolean canGenerate;
	/**
	 * Set after the first lookup, so a missing tile entity (null) is not looked up again.
	 */
	private boolean entitiesFetched;
	private IBlockState2 chunk;
	private BlockEntity entities;


	public IntPos3 getPosition() {
		return this.position;
	}

	public IBlockState2 getChunk() {
		// Without canGenerate, an unloaded position returns null here and the read is tried again
		// on the next call.
		if (this.chunk == null && (this.canGenerate || this.world.isBlockLoaded(this.position))) {
			this.chunk = this.world.getBlockState(this.position);
		}

		return this.chunk;
	}

	public BlockEntity getEntities() {
		if (this.entities == null && !this.entitiesFetched) {
			this.entities = this.world.getTileEntity(this.position);
			this.entitiesFetched = true;
		}

		return this.entities;
	}

	public Cell(World world, IntPos3 position, boolean canGenerate) {
		this.world = world;
		this.position = position;
		this.canGenerate = canGenerate;
	}

	public static Predicate<Cell> hasChunkMatching(final Predicate<IBlockState2> predicate) {
		return new Predicate<Cell>() {
			@Override
			public boolean apply(Cell cell) {
				return cell != null && predicate.apply(cell.getChunk());
			}
		};
	}
}
