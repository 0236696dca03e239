/*
 * Per-chunk record of which render layers have been initialized (visited) and marked active,
 * whether the state is still enabled, the block entities it collected, and which pairs of faces
 * connect, delegated to a swappable EnumPairRelation. Calling initialize on a layer flips enabled
 * to false and marks that layer visited. isUninitialized reads that flag back, and ConnectionState
 * uses it to withhold a display list. PERMISSIVE is a shared instance whose mutators throw and
 * whose face check ignores its arguments.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import com.google.common.collect.Lists;

import java.util.List;

public class SideConnectionState {
	private boolean enabled;
	private final boolean[] active;
	private final boolean[] visited;
	/**
	 * getEntries returns this list itself, so callers see and can change the live list.
	 */
	private final List<BlockEntity> entries;
	private EnumPairRelation resolver;
	private Listener callback;
	private static int[] intConstants;
	public static final SideConnectionState PERMISSIVE;
	public SideConnectionState() {
		this.visited = new boolean[EnumBlockRenderType.values().length];
		this.active = new boolean[EnumBlockRenderType.values().length];
		// Starts enabled, since intConstants[0] is 1, and the first initialize call clears it.
		this.enabled = SideConnectionState.intConstants[0]!=0;
		this.entries = Lists.newArrayList();
		this.resolver = new EnumPairRelation();
	}
	public boolean isEnabled() {
		return this.enabled;
	}
	public boolean canConnect(final EnumFacing from, final EnumFacing to) {
		return this.resolver.isRelated(from, to);
	}
	public void setResolver(final EnumPairRelation resolver) {
		this.resolver = resolver;
	}
	public Listener getCallback() {
		return this.callback;
	}
	public boolean isActive(final EnumBlockRenderType layer) {
		return this.active[layer.ordinal()];
	}
	public void addEntry(final BlockEntity entry) {
		this.entries.add(entry);
	}
	public void setActive(final EnumBlockRenderType layer) {
		// Only sets the flag to true, and no call in this class resets a layer to inactive.
		this.active[layer.ordinal()] = (SideConnectionState.intConstants[0]!=0);
	}
	protected void initialize(final EnumBlockRenderType layer) {
		this.enabled = (SideConnectionState.intConstants[1]!=0);
		this.visited[layer.ordinal()] = (SideConnectionState.intConstants[0]!=0);
	}
	// true while the layer has not been initialized yet
	public boolean isUninitialized(final EnumBlockRenderType layer) {
		return (SideConnectionState.isZero(this.visited[layer.ordinal()] ? 1 : 0) ? SideConnectionState.intConstants[0] : SideConnectionState.intConstants[1])!=0;
	}
	public void setCallback(final Listener callback) {
		this.callback = callback;
	}
	public List<BlockEntity> getEntries() {
		return this.entries;
	}
	private static boolean isZero(final int n) {
		return n == 0;
	}
	static {
		initConstants();
		// Shared instance on which setActive and initialize throw UnsupportedOperationException,
		// while addEntry, setCallback and setResolver are not overridden and still mutate it.
		PERMISSIVE = new SideConnectionState() {
			private static int[] intConstants;
			@Override
			public boolean canConnect(final EnumFacing from, final EnumFacing to) {
				// The answer comes from the single constant alone, whatever the two faces are.
				return intConstants[0]!=0;
			}
			@Override
			protected void initialize(final EnumBlockRenderType layer) {
				throw new UnsupportedOperationException();
			}
			@Override
			public void setActive(final EnumBlockRenderType layer) {
				throw new UnsupportedOperationException();
			}
			private static void initConstants() {
				// evaluates to 0
				(intConstants = new int[1])[0] = (0x6B ^ 0x5A ^ (0x43 ^ 0x58) << " ".length()) << "   ".length() & (((0x71 ^ 0x78) << "   ".length() ^ (0x54 ^ 0x1B)) << "   ".length() ^ -" ".length());
			}
			static {
				initConstants();
			}
		};
	}
	private static void initConstants() {
		(SideConnectionState.intConstants = new int[2])[0] = " ".length();
		// evaluates to 0
		SideConnectionState.intConstants[1] = (0x9F ^ 0x86 ^ (0xA ^ 0xD) << (" ".length() << " ".length())) & ((0xA9 ^ 0x8A) << " ".length() ^ (0x41 ^ 2) ^ -" ".length());
	}
}
