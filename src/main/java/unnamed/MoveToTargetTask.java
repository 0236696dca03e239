/*
 * Picks a visible, living entity of a given class near a creature and paths the creature to a
 * reachable position that is not closer to that entity than the creature already is. canUse runs
 * the search and builds the path, and start hands that path to the navigator. update then switches
 * between the normal and close speed each tick, and canContinue keeps the task running only while
 * the navigator is not done. stop drops the target reference.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.List;

public class MoveToTargetTask<T extends Entity> extends AiTask
{
	protected T target;
	private Class<T> targetClass;
	protected Creature entity;
	private PathNavigation navigator;
	private Predicate<? super T> targetPredicate;
	private float searchRange;
	private double speed;
	private double closeSpeed;
	private Path path;
	/**
	 * Reads the outer entity field only when applied, so it sees the creature assigned in the
	 * constructor even though this initializer runs before it.
	 */
	private final Predicate<Entity> targetFilter = new Predicate<Entity>()
	{
		@Override
		public boolean apply(Entity target)
		{
			return matches(target);
		}

		public boolean matches(Entity target)
		{
			return isNonZero(target.isEntityAlive() ? 1 : 0) && isNonZero(entity.getSenses().canSee(target) ? 1 : 0);
		}
	};

	public MoveToTargetTask(Creature entity, Class<T> targetClass, float searchRange, double speed, double closeSpeed)
	{
		this(entity, targetClass, Predicates.alwaysTrue(), searchRange, speed, closeSpeed);
	}

	public MoveToTargetTask(Creature entity, Class<T> targetClass, Predicate<? super T> targetPredicate, float searchRange, double speed, double closeSpeed)
	{
		this.entity = entity;
		this.targetClass = targetClass;
		this.targetPredicate = targetPredicate;
		this.searchRange = searchRange;
		this.speed = speed;
		this.closeSpeed = closeSpeed;
		this.navigator = entity.getNavigator();
		// flags[0] is 1.
		setPriority(flags[0x0]);
	}

	@Override
	public boolean canUse()
	{
		World level = entity.world;
		Class targetClazz = targetClass;
		// The search box grows by searchRange horizontally and by 3 vertically.
		AxisAlignedBB2 box = entity.getBoundingBox().inflate(searchRange, 3.0D, searchRange);

		List<T> candidates = level.getEntitiesWithinAABB(targetClazz, box, Predicates.<Entity> and(new Predicate[] { EntitySelectors.SELECTABLE,
				targetFilter, targetPredicate }));

		if (isNonZero(candidates.isEmpty() ? 1 : 0))
			return flags[0x2] != 0;
		else
		{
			// flags[2] is 0, so the first candidate in the returned list is taken; flags[4] and
			// flags[5] pass 16 and 7 to the position search.
			target = candidates.get(flags[0x2]);
			Vector3 pos = PositionSearch.findPositionWithOffset(entity, flags[0x4], flags[0x5],
					new Vector3(target.posX, target.posY, target.posZ));

			// Rejects a position that lies nearer the target than the creature does: a squared
			// distance of 4 from target to position against 9 from target to creature returns
			// false.
			if (isNull(pos))
				return flags[0x2] != 0;
			else if (isNegative(compareDoublesLess(target.getDistanceSq(pos.x, pos.y, pos.z), target.getDistanceSq(entity))))
				return flags[0x2] != 0;
			else
			{
				// The path is stored for start and is accepted only when its end lies near the
				// chosen position.
				path = navigator.getPathTo(pos.x, pos.y, pos.z);

				if (isNull(path))
					return flags[0x2] != 0;
				else if (isZero(path.endsNear(pos) ? 1 : 0))
					return flags[0x2] != 0;
				else
					return flags[0x0] != 0;
			}
		}
	}

	@Override
	public boolean canContinue()
	{
		// Returns true (flags[0]) until the navigator reports done, then false (flags[2]).
		return isZero(navigator.isDone() ? 1 : 0) ? flags[0x0] != 0 : flags[0x2] != 0;
	}

	@Override
	public void start()
	{
		navigator.setPath(path, speed);
	}

	@Override
	public void stop()
	{
		target = null;
	}

	@Override
	public void update()
	{
		// Within 7 units (49 squared) the creature uses closeSpeed. This reads target, so update
		// relies on running only between start and stop.
		if (isNegative(compareDoublesAsc(entity.getDistanceSq(target), 49.0D)))
			entity.getNavigator().setSpeed(closeSpeed);
		else
			entity.getNavigator().setSpeed(speed);
	}

	private static int compareDoublesAsc(double a, double b)
	{
		return (a < b ? -1 : (a == b ? 0 : 1));
	}

	private static int compareDoublesLess(double a, double b)
	{
		return (a < b ? -1 : (a == b ? 0 : 1));
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static boolean isNull(Object obj)
	{
		return obj == null;
	}

	private static boolean isNegative(int value)
	{
		return value < 0;
	}

	// < Obfuscation junk >

	private static int[] flags;

	static
	{
		initFlags();
	}

	private static void initFlags()
	{
		flags = new int[0x6];
		flags[0x0] = 0x1;
		flags[0x1] = 0x3;
		flags[0x2] = 0x0;
		flags[0x3] = 0x2;
		flags[0x4] = 0x10;
		flags[0x5] = 0x7;
	}

	// </ Obfuscation junk >
}
