/*
 * Builds a world that shares its parent's storage, scoreboard and world info, and follows the
 * parent's world border. The constructor wraps the parent's info and subscribes to the parent's
 * border events. init must then run to take over the storage and attach a SpawnPlanner. That
 * planner is either loaded from the shared storage or newly created and stored there.
 */
package unnamed;

import net.minecraft.world.World;
import net.minecraft.server.MinecraftServer;

public class SubWorld extends World {
	private World parent;
	
	@Override
	public World init() {
		storage = parent.getStorage();
		scoreboard = parent.getScoreboard();
		String key = SpawnPlanner.describeMessage(provider);
		// Looks up a previously stored planner under a key derived from this world's provider.
		SpawnPlanner spawnPlanner = (SpawnPlanner) storage.load(SpawnPlanner.class, key);
		if (isNull(spawnPlanner)) {
			planner = new SpawnPlanner(this);
			// A new planner is saved under the same key, so a later init with that key loads it
			// instead of creating another.
			storage.store(key, planner);
		} else {
			planner = spawnPlanner;
			// A loaded planner is bound to this world before it is used.
			planner.attachWorld(this);
		}
		return this;
	}
	
	private static boolean isNull(Object o) {
		return o == null;
	}

	public SubWorld(MinecraftServer server, WorkspaceHandle handle, int dimension, World parent, Profiler profiler) {
		super(server, handle, new DelegatingNode(parent.getWorldInfo()), dimension, profiler);
		this.parent = parent;
		// mirror every change of the parent's scroller onto this world's own
		parent.getWorldBorder().addListener(new EntityListener() {
			
			@Override
			public void onScale(Scroller scroller, double offset) {
				// Each callback forwards its arguments unchanged to exactly one setter on this
				// world's border. The pairing is the one written here, so onScale feeds setTension
				// even though the names differ.
				SubWorld.this.getWorldBorder().setTension(offset);
			}
			
			@Override
			public void onTick(Scroller scroller, int by) {
				SubWorld.this.getWorldBorder().setDepth(by);
			}
			
			@Override
			public void onRotate(Scroller scroller, double angle) {
				SubWorld.this.getWorldBorder().setSpeed(angle);
			}
			
			@Override
			public void onPlace(Scroller scroller, double x, double y) {
				SubWorld.this.getWorldBorder().setAnchor(x, y);
			}
			
			@Override
			public void onMove(Scroller scroller, double prev, double cur, long tick) {
				// The previous value, new value and tick go to animateTo in that same order.
				SubWorld.this.getWorldBorder().animateTo(prev, cur, tick);
			}
			
			@Override
			public void onLevel(Scroller scroller, int angle) {
				SubWorld.this.getWorldBorder().setPosition(angle);
			}
			
			@Override
			public void onSpeed(Scroller scroller, double speed) {
				SubWorld.this.getWorldBorder().setTarget(speed);
			}
			
		});
	}
	
	@Override
	protected void saveData() {
		// intentionally left empty
	}
	
}
