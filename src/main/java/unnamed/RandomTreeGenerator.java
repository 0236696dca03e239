/*
 * Generates a large randomized tree into a World at a base position. generate seeds a private
 * Random, picks a height if none is set and checks the soil and vertical clearance. It then runs
 * generateBranches, placeBranches, placeTrunkAndRoots and placeBranchLeaves in that order, because
 * the later three read the branches list and branchStart that generateBranches fills. Each Branch
 * pairs a leaf-cluster position with the trunk height its log line joins. Leaf clusters are
 * stacked horizontal discs, and logs are stepped lines whose axis property follows their
 * horizontal direction; the static constants table supplies the thresholds used throughout.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RandomTreeGenerator extends AbstractBiomeStructure {
	/**
	 * Height of the trunk above origin, computed in generateBranches and used by
	 * placeTrunkAndRoots as the trunk length.
	 */
	int branchStart;

	double density;

	/**
	 * Fraction of treeHeight that becomes branchStart; the constructor sets it to 0.618.
	 */
	double heightRatio;

	/**
	 * How far a branch's trunk end drops per block of horizontal distance from the trunk.
	 */
	double shrinkRatio;

	/**
	 * Scales treeHeight before squaring it in the branch-count formula, so it controls how many
	 * branch attempts each level makes.
	 */
	double scale;

	/**
	 * When equal to constants[5], the trunk is widened to a 2x2 column.
	 */
	int variant;

	/**
	 * Zero means pick a random height on the next generate call; once set, it is kept across calls
	 * and only changed when isValidSpace shortens it.
	 */
	int treeHeight;

	/**
	 * Exclusive bound for Random.nextInt, so it must be positive when treeHeight is zero, or
	 * nextInt throws.
	 */
	int heightRange;
	/**
	 * Number of stacked disc layers in each leaf cluster, and the height of the column that must
	 * be clear above a branch point.
	 */
	int leafSpacing;

	private World world;

	private IntPos3 origin = IntPos3.ZERO;
	private Random random;

	List<Branch> branches;

	@Override
	public boolean generate(World worldIn, Random randomIn, IntPos3 posIn) {
		this.world = worldIn;
		this.origin = posIn;
		// A private Random seeded from the caller's keeps every later draw in this tree on one
		// derived sequence.
		this.random = new Random(randomIn.nextLong());

		if (isZero(this.treeHeight)) {
			this.treeHeight = constants[6] + this.random.nextInt(this.heightRange);
		}

		// isValidSpace may also lower treeHeight, so branch layout must come after it.
		if (isZero(this.isValidSpace() ? 1 : 0)) {
			return constants[3] != 0;
		}

		this.generateBranches();

		this.placeBranches();

		this.placeTrunkAndRoots();

		this.placeBranchLeaves();

		return constants[0] != 0;
	}

	private static boolean isGreaterOrEqual(int a, int b) {
		return a >= b;
	}

	@Override
	public void reset() {
		this.leafSpacing = constants[6];
	}

	/**
	 * Fills one horizontal disc at the given center, so the y loop is absent; only air or existing
	 * leaves are overwritten, so logs and terrain survive.
	 */
	void placeLeafSphere(IntPos3 center, float radius, IBlockState2 state) {
		// Rounding up by 0.618 lets the scan square reach cells whose centres still fall inside
		// the radius, e.g. radius 2.0 scans -2..2.
		int intR = (int) (radius + 0.618);

		int x = -intR;
		while (isAtMost(x, intR)) {
			int z = -intR;
			while (isAtMost(z, intR)) {
				// Distances are measured to cell centres (+0.5): for radius 2, cell (1,0) gives
				// 2.25+0.25=2.5 <= 4 and is filled, while (1,1) gives 4.5 and is skipped.
				if (isNotPositive(compareDoubleAscending(Math.pow(Math.abs(x) + 0.5, 2) + Math.pow(Math.abs(z) + 0.5, 2), radius * radius))) {
					IntPos3 pos = center.offset(x, constants[3], z);
					Material material = this.world.getBlockState(pos).getBlock().getMaterial();
					if (!isNotSame(material, Material.AIR) || isSame(material, Material.LEAVES)) {
						setBlock(this.world, pos, state);
					}
				}
				z++;
				if ("   ".length() == 0) {
					return;
				}
			}
			x++;
			if (" ".length() << (" ".length() << " ".length()) < "   ".length()) {
				return;
			}
		}
	}

	/**
	 * Picks the log axis from the horizontal offset only: Y when there is none, X when |dx| is the
	 * largest (ties go to X), otherwise Z.
	 */
	private LogBlock.Axis resolveAxis(IntPos3 from, IntPos3 to) {
		LogBlock.Axis axis = LogBlock.Axis.Y;
		int dx = Math.abs(to.getX() - from.getX());
		int dz = Math.abs(to.getZ() - from.getZ());
		int max = Math.max(dx, dz);

		if (isPositive(max)) {
			if (isEqual(dx, max)) {
				axis = LogBlock.Axis.X;
				if ("".length() < -(0xb6 ^ 0xb3))
					return null;
			} else if (isEqual(dz, max)) {
				axis = LogBlock.Axis.Z;
			}
		}
		return axis;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isAtMost(int a, int b) {
		return a <= b;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static int compareDoubleDescending(double first, double second) {
		return first > second ? 1 : first == second ? 0 : -1;
	}

	private static int compareFloatDescending(float first, float second) {
		return first > second ? 1 : first == second ? 0 : -1;
	}

	private static int compareDoubleAscending(double first, double second) {
		return first < second ? -1 : first == second ? 0 : 1;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	// Returns the largest absolute coordinate of the position.
	private int medianCoordinate(IntPos3 pos) {
		// Ties fall through to an equal value, so e.g. (-3,1,3) still yields 3.
		int x = FastMath.abs(pos.getX());
		int y = FastMath.abs(pos.getY());
		int z = FastMath.abs(pos.getZ());

		if (isGreater(z, x) && isGreater(z, y)) {
			return z;
		} else {
			if (isGreater(y, x)) {
				return y;
			} else {
				return x;
			}
		}
	}

	private static int compareFloatNatural(float first, float second) {
		return first < second ? -1 : first == second ? 0 : 1;
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	/**
	 * Builds a leaf cluster at pos by stacking one disc per level up to leafSpacing, with
	 * getBranchWidth giving each layer's radius.
	 */
	void placeTrunk(IntPos3 pos) {
		int index = constants[3];
		while (isLess(index, this.leafSpacing)) {
			placeLeafSphere(pos.up(index), getBranchWidth(index), Blocks.leaves.getDefaultState().withProperty(LeavesBlock.CHECK_DECAY, constants[3] != 0));
			index++;
			if (((0xe0 ^ 0xc5 ^ (0xc4 ^ 0xc1) << " ".length())
					& ((0xad ^ 0xb4) << (" ".length() << " ".length()) ^ (0x61 ^ 0x2a) ^ -" ".length()))
					>= " ".length() << (" ".length() << " ".length()))
				return;
		}
	}

	/**
	 * Levels at or above 20% of treeHeight take the constants[0] result and lower ones take
	 * constants[3]; the low bit of that value is the answer.
	 */
	boolean hasLeavesAt(int level) {
		int result;
		if (isNonNegative(compareDoubleSigned(level, treeHeight * 0.2))) {
			result = constants[0];
			if ("   ".length() < " ".length() << " ".length()) {
				return ((0x58 ^ 0x6b ^ (0x4c ^ 0x53) << (" ".length() << " ".length())) & (" ".length() << ("   ".length() << " ".length()) ^ (0xa4 ^ 0xab) ^ -" ".length()) & 1) != 0;
			}
		} else {
			result = constants[3];
		}
		return (result & 1) != 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	/**
	 * Gives the leaf radius for a level as half the height of a circle spanning the tree height.
	 * For treeHeight 10, level 5 gives 2.5, level 8 gives sqrt(25-9)*0.5 = 2.0, and level 2 (below
	 * 30%) gives -1, which callers treat as no branches.
	 */
	float getLeafRadius(int level) {
		if (isNegative(compareFloatAscending(level, this.treeHeight * 0.3F))) {
			return -1.0F;
		}
		float half = this.treeHeight / 2.0F;
		float dist = half - level;
		// If |dist| exceeds half, the square root is NaN; the check below returns 0 in that case
		// before the NaN is used.
		float root = FastMath.sqrtFloat(half * half - dist * dist);

		if (isZero(compareFloatDescending(dist, 0.0F))) {
			root = half;
			if (" ".length() >= " ".length() << " ".length())
				return 0.0F;
		} else {
			if (isNonNegative(compareFloatDescending(Math.abs(dist), half)))
				return 0.0F;
		}
		return root * 0.5F;
	}

	/**
	 * Walks from start in steps equal to the largest absolute component of the offset, so each
	 * step moves at most one block per axis; each block is oriented by its offset from the start.
	 */
	void placeBlockLine(IntPos3 from, IntPos3 to, Block block) {
		IntPos3 delta = to.offset(-from.getX(), -from.getY(), -from.getZ());
		int steps = medianCoordinate(delta);
		float stepX = (float) delta.getX() / steps;
		float stepY = (float) delta.getY() / steps;
		float stepZ = (float) delta.getZ() / steps;

		int step = constants[3];
		while (isAtMost(step, steps)) {
			// Adding 0.5 rounds each sampled point to the nearest block.
			IntPos3 pos = from.offsetBy(0.5F + step * stepX, 0.5F + step * stepY, 0.5F + step * stepZ);
			LogBlock.Axis axis = resolveAxis(from, pos);
			setBlock(this.world, pos, block.getDefaultState().withProperty(LogBlock.AXIS, axis));
			step++;
			if (" ".length() << " ".length() < 0)
				return;
		}
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	/**
	 * Has three outcomes: the block under the origin must be one of the three soil blocks, and the
	 * column up to the planned top must be clear. A blocked column below constants[7] gives the
	 * same result as bad soil. A blocked column at or above it shortens treeHeight to the blocked
	 * step and gives the same result as a clear column.
	 */
	private boolean isValidSpace() {
		Block block = this.world.getBlockState(this.origin.down()).getBlock();
		if (isNotSame(block, Blocks.SOIL_PRIMARY)
				&& isNotSame(block, Blocks.SOIL_SECONDARY)
				&& isNotSame(block, Blocks.SOIL_TERTIARY)) {
			return constants[3] != 0;
		}

		int trunkTop = findTrunkTop(this.origin, this.origin.up(this.treeHeight - constants[0]));
		if (isEqual(trunkTop, constants[4])) {
			return constants[0] != 0;
		}
		if (isLess(trunkTop, constants[7])) {
			return constants[3] != 0;
		}
		this.treeHeight = trunkTop;
		return constants[0] != 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// Returns the first step along the line that hits a disallowed block, or -1 if the line is clear.
	int findTrunkTop(IntPos3 start, IntPos3 end) {
		// Uses the same sampling as placeBlockLine, so a line that passes this check is exactly
		// the set of blocks later drawn.
		IntPos3 delta = end.offset(-start.getX(), -start.getY(), -start.getZ());
		int steps = medianCoordinate(delta);
		float stepX = (float) delta.getX() / steps;
		float stepY = (float) delta.getY() / steps;
		float stepZ = (float) delta.getZ() / steps;

		if (isZero(steps)) {
			return constants[4];
		}
		int s = constants[3];
		while (isAtMost(s, steps)) {
			IntPos3 p = start.offsetBy(0.5F + s * stepX, 0.5F + s * stepY, 0.5F + s * stepZ);
			if (isZero(isBiomeAllowed(this.world.getBlockState(p).getBlock()) ? 1 : 0)) {
				return s;
			}
			s++;
			if (-" ".length() >= " ".length()) {
				return (0x70 ^ 0x61) << (" ".length() << " ".length()) & ~((0x5a ^ 0x4b) << (" ".length() << " ".length()));
			}
		}
		return constants[4];
	}

	/**
	 * Draws each branch's log from the trunk at its join height out to the branch point, skipping
	 * branches that sit on the trunk axis and heights rejected by hasLeavesAt.
	 */
	void placeBranchLeaves() {
		Iterator branchIt = this.branches.iterator();
		while (isNonZero(branchIt.hasNext() ? 1 : 0)) {
			Branch branch = (Branch) branchIt.next();

			int branchHeight = branch.getHeight();
			IntPos3 leafPos = new IntPos3(this.origin.getX(), branchHeight, this.origin.getZ());
			if (isZero(leafPos.equals(branch) ? 1 : 0)) {
				if (isNonZero(hasLeavesAt(branchHeight - this.origin.getY()) ? 1 : 0)) {
					placeBlockLine(leafPos, branch, Blocks.log);
				}
			}
			if (" ".length() << (" ".length() << " ".length()) <= 0) {
				return;
			}
		}
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static int compareFloatAscending(float first, float second) {
		return first < second ? -1 : first == second ? 0 : 1;
	}

	/**
	 * A branch end point, stored in its own coordinates, plus the y at which its log meets the
	 * trunk.
	 */
	static class Branch extends IntPos3 {

		private final int height;

		public int getHeight() {
			return this.height;
		}

		public Branch(IntPos3 pos, int topY) {
			super(pos.getX(), pos.getY(), pos.getZ());

			this.height = topY;
		}

	}

	public RandomTreeGenerator(boolean enabled) {
		super(enabled);

		// Defaults: branch join at 0.618 of the height, slope 0.381, and unit density and scale.
		this.heightRatio = 0.618;
		this.shrinkRatio = 0.381;
		this.density = 1.0;
		this.scale = 1.0;
		this.variant = constants[0];
		this.heightRange = constants[1];
		this.leafSpacing = constants[2];
	}

	/**
	 * Builds one leaf cluster at every recorded branch point, including the first one at the top.
	 */
	void placeBranches() {
		Iterator branchIt = this.branches.iterator();
		while (isNonZero(branchIt.hasNext() ? 1 : 0)) {
			Branch branch = (Branch) branchIt.next();

			placeTrunk(branch);
			if (" ".length() << " ".length() < " ".length())
				return;
		}
	}

	void placeTrunkAndRoots() {
		IntPos3 base = this.origin;
		// Both corners use branchStart, so generateBranches must already have run.
		IntPos3 top = this.origin.up(this.branchStart);
		Block block = Blocks.log;

		placeBlockLine(base, top, block);
		if (isEqual(this.variant, constants[5])) {
			placeBlockLine(base.east(), top.east(), block);
			placeBlockLine(base.east().south(), top.east().south(), block);
			placeBlockLine(base.south(), top.south(), block);
		}
	}

	/**
	 * Radius per cluster layer: 2.0 at level zero and at one level near the top, 3.0 in between,
	 * and -1 outside [0, leafSpacing).
	 */
	float getBranchWidth(int level) {
		if (isNonNegative(level) && !isGreaterOrEqual(level, this.leafSpacing)) {
			if (isNonZero(level) && !isEqual(level, this.leafSpacing - constants[0])) {
				return 3.0F;
			}
			return 2.0F;
		}
		return -1.0F;
	}

	/**
	 * Shared by every instance and filled once in the static initializer before any constructor
	 * runs.
	 */
	private static int[] constants;

	static {
		initConstants();
	}

	private static void initConstants() {
		constants = new int[8];
		constants[0] = " ".length();
		constants[1] = "   ".length() << (" ".length() << " ".length());
		constants[2] = " ".length() << (" ".length() << " ".length());
		constants[3] = ((0xc2 ^ 0x85) << " ".length() ^ 132 + 80 - 161 + 110) & ("   ".length() << "   ".length() ^ (0x63 ^ 0x54) ^ -" ".length());
		constants[4] = -" ".length();
		constants[5] = " ".length() << " ".length();
		constants[6] = (0x42 ^ 0x67) << (" ".length() << " ".length()) ^ 128 + 115 - 186 + 88;
		constants[7] = "   ".length() << " ".length();
	}

	/**
	 * Lays out branches by descending from treeHeight-leafSpacing to level 0, making branchCount
	 * random attempts per level whose leaf radius is non-negative. An attempt is kept only when
	 * the column above the point and the line back to the trunk are both clear.
	 */
	void generateBranches() {
		this.branchStart = (int) (this.treeHeight * this.heightRatio);
		if (isGreaterOrEqual(this.branchStart, this.treeHeight)) {
			this.branchStart = this.treeHeight - constants[0];
		}
		// For treeHeight 13 and scale 1: 1.382 + (13/13)^2 = 2.382, giving 2 attempts per level.
		int branchCount = (int) (1.382 + Math.pow((this.scale * this.treeHeight) / 13.0, 2));
		if (isLess(branchCount, constants[0])) {
			branchCount = constants[0];
		}

		int topY = this.origin.getY() + this.branchStart;

		int lowestBranch = this.treeHeight - this.leafSpacing;

		branches = Lists.newArrayList();

		// The top cluster sits on the trunk axis and is always added, whatever the clearance
		// checks below find.
		branches.add(new Branch(this.origin.up(lowestBranch), topY));

		while (isNonNegative(lowestBranch)) {
			float radius = getLeafRadius(lowestBranch);
			if (isNegative(compareFloatNatural(radius, 0.0F))) {
				if ("   ".length() == ((0x10 ^ 0x6b ^ (0xa0 ^ 0x8b) << " ".length()) << " ".length() & ((103 + 64 - 58 + 18 ^ (0x70 ^ 0x59) << " ".length()) << " ".length() ^ -" ".length()))) {
					return;
				}
			} else {
				int branchIndex = constants[3];
				while (isLess(branchIndex, branchCount)) {
					// The +0.328 keeps points off the trunk: the distance is at least about a
					// third of the radius.
					double rr = this.density * radius * (this.random.nextFloat() + 0.328);
					double angle = this.random.nextFloat() * 2.0F * 3.141592653589793D;
					double dx = rr * Math.sin(angle) + 0.5;
					double dz = rr * Math.cos(angle) + 0.5;

					IntPos3 p = this.origin.offsetBy(dx, lowestBranch - constants[0], dz);
					IntPos3 p2 = p.up(this.leafSpacing);

					if (isEqual(findTrunkTop(p, p2), constants[4])) {
						int ox = this.origin.getX() - p.getX();
						int oz = this.origin.getZ() - p.getZ();
						// The join point drops with horizontal distance: a point 5 blocks out at y
						// 70 joins at 70 - 5*0.381 = 68.095, truncated to 68 and capped at topY.
						double ht = p.getY() - Math.sqrt(ox * ox + oz * oz) * this.shrinkRatio;

						int y;
						if (isPositive(compareDoubleDescending(ht, topY))) {
							y = topY;
							if ("".length() >= " ".length() << " ".length()) {
								return;
							}
						} else {
							y = (int) ht;
						}
						IntPos3 endPos = new IntPos3(this.origin.getX(), y, this.origin.getZ());
						if (isEqual(findTrunkTop(endPos, p), constants[4])) {
							this.branches.add(new Branch(p, endPos.getY()));
						}
					}

					branchIndex++;
					if ("   ".length() == 0) {
						return;
					}
				}
			}

			lowestBranch--;
			if ((((0x9b ^ 0x9e) << (" ".length() << " ".length()) ^ (0x71 ^ 0x60))
					& ((0xac ^ 0x8d) << (" ".length() << " ".length()) ^ 71 + 54 - 99 + 103 ^ -" ".length())) != 0) {
				return;
			}
		}
	}

	private static int compareDoubleSigned(double first, double second) {
		return first > second ? 1 : first == second ? 0 : -1;
	}

	private static boolean isNotPositive(int value) {
		return value <= 0;
	}

}
