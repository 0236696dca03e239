/*
 * Makes ground navigation remember each target passed to createPath or findPathTo. Once the
 * current path is done, or none was found, tick steers the entity straight toward that target
 * through its move helper. It stops and clears the target when the entity is within one entity
 * width of it.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class MoveToTargetGoal extends GroundPathNavigation {
	private IntPos3 target;
	
	public MoveToTargetGoal(EntityLiving entity, World world) {
		super(entity, world);
	}
	
	@Override
	public Path createPath(IntPos3 pos) {
		this.target = pos;
		return super.createPath(pos);
	}
	
	@Override
	public void tick() {
		if (!this.isDone()) {
			super.tick();
		} else if (this.target != null) {
			// Without a path, head straight for the remembered target until it is within reach
			double widthSq = this.entity.width * this.entity.width;
			// Squared distances are compared, so a width of 0.6 gives a limit of 0.36, which is a
			// reach of 0.6 blocks. The second test accepts an entity above the target whose
			// horizontal offset, measured at its own floored height, is within that reach.
			if (this.entity.getDistanceSq(this.target) < widthSq
					|| this.entity.posY > this.target.getY()
							&& this.entity
									.getDistanceSq(new IntPos3(this.target.getX(), FastMath.floor(this.entity.posY), this.target.getZ())) < widthSq) {
				this.target = null;
			} else {
				this.entity.getMoveHelper().setMovement(this.target.getX(), this.target.getY(), this.target.getZ(), this.speed);
			}
		}
	}
	
	@Override
	public boolean moveToEntity(final Entity targetEntity, final double moveSpeed) {
		final Path foundPath = this.findPathTo(targetEntity);
		if (foundPath != null) {
			return this.setPath(foundPath, moveSpeed);
		}
		this.target = new IntPos3(targetEntity);
		this.speed = moveSpeed;
		// Returns true even without a path, because tick then steers straight at the stored target
		// at this speed.
		return true;
	}
	
	@Override
	public Path findPathTo(final Entity targetEntity) {
		this.target = new IntPos3(targetEntity);
		return super.findPathTo(targetEntity);
	}
}
