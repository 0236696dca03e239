/*
 * Sets up navigation for walking mobs, with paths built from a walk-node finder and positions
 * measured at the middle of the entity's body. trimPath shortens the path by jumping to the
 * farthest nearby node that a block ray trace shows is clear, then checks whether the entity is
 * stuck.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PathNavigationImpl extends PathNavigation {
	public PathNavigationImpl(EntityLiving mob, World world) {
		super(mob, world);
	}
	
	@Override
	protected PathFinder createNodeEvaluator() {
		return new PathFinder(new WalkNodeProcessor());
	}
	
	@Override
	protected boolean canUpdate() {
		return PathNavigationImpl.this.canSwim();
	}
	
	@Override
	protected Vector3 getCurrentPos() {
		return new Vector3(this.entity.posX, this.entity.posY + this.entity.height * 0.5, this.entity.posZ);
	}
	
	@Override
	protected void onPathUpdated() {
		super.onPathUpdated();
	}
	
	@Override
	protected boolean canPassThrough(final Vector3 posVec31, final Vector3 posVec32, final int n, final int n2, final int n3) {
		// The ray ends half the entity height above the node, matching the mid-body start point.
		// Any hit other than MISS rules out the shortcut.
		final RayTraceResult movingObjectPosition = this.level.rayTraceBlocks(posVec31, new Vector3(posVec32.x, posVec32.y + this.entity.height * 0.5, posVec32.z),
				false, true, false);
		return movingObjectPosition == null || movingObjectPosition.typeOfHit == RayTraceResult.Type.MISS;
	}
	
	@Override
	protected void trimPath() {
		final Vector3 currentPos = this.getCurrentPos();
		final float widthSq = this.entity.width * this.entity.width;
		final int lookAhead = 6;
		if (currentPos.distanceSquared(this.path.getPosition(this.entity, this.path.getIndex())) < widthSq) {
			this.path.advance();
		}
		// Skip ahead to the farthest close node that can be reached in a straight line
		for (int index = Math.min(this.path.getIndex() + lookAhead,
				this.path.getLength() - 1); index > this.path.getIndex(); --index) {
			final Vector3 nodePos = this.path.getPosition(this.entity, index);
			// 36.0 is six squared, so only nodes within six blocks qualify. For example, at index
			// 2 on a five-node path the scan tries index 4, then index 3.
			if (!(nodePos.distanceSquared(currentPos) > 36.0)
					&& this.canPassThrough(currentPos, nodePos, 0, 0, 0)) {
				this.path.setIndex(index);
				break;
			}
		}
		this.trackStuck(currentPos);
	}
}
