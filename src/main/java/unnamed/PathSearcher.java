/*
 * Walks a line of blocks from a start position along a facing and records in path the blocks that
 * BlockPassability.canPass accepts, following chains of sticky blocks backwards and checking their
 * side neighbours. findPath clears both lists and examines the target block. It then either
 * records one final node or fills path through isWalkable, which calls checkNeighbours, which
 * calls isWalkable again for each sticky neighbour. rotateSegments reorders path when a newly
 * walked line reaches entries already recorded. getPath and getFinalNodes expose the live lists,
 * so they are meaningful only after findPath.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.util.List;

public class PathSearcher {
    /**
     * Ordered positions collected by the search, never longer than intConstants[3]; rotateSegments
     * and the sticky-block loops depend on this order.
     */
    private final List<IntPos3> path;
    /**
     * Positions whose block mobility equals intConstants[2], found either at the target or at the
     * end of a forward walk; they are never added to path.
     */
    private final List<IntPos3> finalNodes;
    /**
     * Facing every walk, canPass test and neighbour skip uses: the given facing in reverse mode,
     * otherwise its opposite.
     */
    private final EnumFacing direction;
    private final World world;
    private final IntPos3 start;
    private final IntPos3 target;
    /**
     * Table shared by all instances: slots 1 and 2 are the two boolean outcomes, slot 3 the path
     * length limit, slot 4 the bound an indexOf result must exceed, slot 0 the target distance.
     */
    private static int[] intConstants;

    public PathSearcher(final World world, final IntPos3 start, final EnumFacing direction,
            final boolean reverse) {
        this.path = Lists.newArrayList();
        this.finalNodes = Lists.newArrayList();
        this.world = world;
        this.start = start;
        // In reverse mode the target is one step along the given facing; otherwise it is
        // intConstants[0] steps along it, and the search runs back toward start.
        if (reverse) {
            this.direction = direction;
            this.target = start.stepAlongOne(direction);
        } else {
            this.direction = direction.getOpposite();
            this.target = start.stepAlong(direction, PathSearcher.intConstants[0]);
        }
    }

    public boolean findPath() {
        // Clearing first keeps repeated calls from accumulating results.
        this.path.clear();
        this.finalNodes.clear();
        final Block block2 = this.world.getBlockState(this.target).getBlock();
        if (isZero(BlockPassability.canPass(block2, this.world, this.target, this.direction,
                PathSearcher.intConstants[1] != 0) ? 1 : 0)) {
            // An impassable target succeeds only if its mobility equals intConstants[2], in which
            // case it becomes the sole final node.
            if (isNotEqual(block2.getMobility(), PathSearcher.intConstants[2])) {
                return PathSearcher.intConstants[1] != 0;
            }
            this.finalNodes.add(this.target);
            return PathSearcher.intConstants[2] != 0;
        } else if (isZero(isWalkable(this.target) ? 1 : 0)) {
            return PathSearcher.intConstants[1] != 0;
        } else {
            // Each recorded sticky block must have all side neighbours walkable; path.size() is
            // re-read because checkNeighbours may append to path during this loop.
            int j = PathSearcher.intConstants[1];
            while (isLess(j, this.path.size())) {
                final IntPos3 blockpos3 = this.path.get(j);
                if (isSame(this.world.getBlockState(blockpos3).getBlock(), Blocks.stickyBlock)
                        && isZero(checkNeighbours(blockpos3) ? 1 : 0)) {
                    return PathSearcher.intConstants[1] != 0;
                }
                ++j;
            }
            return PathSearcher.intConstants[2] != 0;
        }
    }

    private boolean isWalkable(final IntPos3 intPos3) {
        Block block2 = this.world.getBlockState(intPos3).getBlock();
        // Air, impassable blocks, start and already recorded positions all give the success
        // outcome without adding anything; the contains check stops sticky blocks from revisiting
        // each other forever.
        if (isSame(block2.getMaterial(), Material.AIR)) {
            return PathSearcher.intConstants[2] != 0;
        }
        if (isZero(BlockPassability.canPass(block2, this.world, intPos3, this.direction,
                PathSearcher.intConstants[1] != 0) ? 1 : 0)) {
            return PathSearcher.intConstants[2] != 0;
        } else {
            if (isTrue(intPos3.equals(this.start) ? 1 : 0)) {
                return PathSearcher.intConstants[2] != 0;
            }
            if (isTrue(this.path.contains(intPos3) ? 1 : 0)) {
                return PathSearcher.intConstants[2] != 0;
            }
            int i = PathSearcher.intConstants[2];
            // i counts positions this call will add, and together with path.size() it must stay
            // within intConstants[3].
            if (isGreater(i + this.path.size(), PathSearcher.intConstants[3])) {
                return PathSearcher.intConstants[1] != 0;
            } else {
                // walk backwards while the chain consists of sticky blocks
                while (isSame(block2, Blocks.stickyBlock)) {
                    // Each pass looks one block further behind; the chain ends at air, an
                    // impassable block or start.
                    final IntPos3 blockpos2 = intPos3.stepAlong(this.direction.getOpposite(), i);
                    block2 = this.world.getBlockState(blockpos2).getBlock();
                    if (!isNotSame(block2.getMaterial(), Material.AIR)
                            || !isTrue(BlockPassability.canPass(block2, this.world, blockpos2,
                                    this.direction, PathSearcher.intConstants[1] != 0) ? 1 : 0)) {
                        break;
                    }
                    if (isTrue(blockpos2.equals(this.start) ? 1 : 0)) {
                        break;
                    }
                    ++i;
                    if (isGreater(i + this.path.size(), PathSearcher.intConstants[3])) {
                        return PathSearcher.intConstants[1] != 0;
                    }
                }
                // j counts entries this call appends, which rotateSegments later needs.
                int j = PathSearcher.intConstants[1];
                // k counts down to zero, so the farthest block behind is added first and intPos3
                // itself last, keeping path in facing order.
                for (int k = i - PathSearcher.intConstants[2]; isNonNegative(k); --k) {
                    this.path.add(intPos3.stepAlong(this.direction.getOpposite(), k));
                    ++j;
                }
                // Next walk forward along direction from intPos3 through the blocks in front of
                // it.
                for (int l = PathSearcher.intConstants[2]; ; ++l) {
                    final IntPos3 blockpos3 = intPos3.stepAlong(this.direction, l);
                    final int i2 = this.path.indexOf(blockpos3);
                    // A forward position already in path means this segment belongs before it:
                    // rotateSegments moves the j new entries in front of index i2, and every
                    // sticky block up to i2 + j is rechecked.
                    if (isGreater(i2, PathSearcher.intConstants[4])) {
                        this.rotateSegments(j, i2);
                        for (int j2 = PathSearcher.intConstants[1]; isLessOrEqual(j2,
                                i2 + j); ++j2) {
                            final IntPos3 blockpos4 = this.path.get(j2);
                            if (isSame(this.world.getBlockState(blockpos4).getBlock(), Blocks.stickyBlock)
                                    && isZero(checkNeighbours(blockpos4) ? 1 : 0)) {
                                return PathSearcher.intConstants[1] != 0;
                            }
                        }
                        return PathSearcher.intConstants[2] != 0;
                    }
                    block2 = this.world.getBlockState(blockpos3).getBlock();
                    // Air ahead ends the walk successfully.
                    if (isSame(block2.getMaterial(), Material.AIR)) {
                        return PathSearcher.intConstants[2] != 0;
                    }
                    // Unlike the other calls, canPass gets the slot 2 flag here; an impassable
                    // block or reaching start breaks out to the failure return after the loop.
                    if (!isTrue(BlockPassability.canPass(block2, this.world, blockpos3, this.direction,
                            PathSearcher.intConstants[2] != 0) ? 1 : 0)
                            || isTrue(blockpos3.equals(this.start) ? 1 : 0)) {
                        break;
                    }
                    // A block with matching mobility ends the walk as a final node instead of
                    // joining path.
                    if (isEqual(block2.getMobility(), PathSearcher.intConstants[2])) {
                        this.finalNodes.add(blockpos3);
                        return PathSearcher.intConstants[2] != 0;
                    }
                    // The cap is checked before each append, so path never exceeds
                    // intConstants[3].
                    if (isGreaterOrEqual(this.path.size(), PathSearcher.intConstants[3])) {
                        return PathSearcher.intConstants[1] != 0;
                    }
                    this.path.add(blockpos3);
                    ++j;
                }
                return PathSearcher.intConstants[1] != 0;
            }
        }
    }

    private boolean checkNeighbours(final IntPos3 intPos3) {
        // Every facing except the search direction is checked, including its opposite; one
        // neighbour failing isWalkable fails the whole block, and passing neighbours may already
        // have been appended to path.
        for (final EnumFacing enumfacing : EnumFacing.values()) {
            if (isNotSame(enumfacing.getIndex(), this.direction.getIndex())
                    && isZero(isWalkable(intPos3.stepAlongOne(enumfacing)) ? 1 : 0)) {
                return PathSearcher.intConstants[1] != 0;
            }
        }
        return PathSearcher.intConstants[2] != 0;
    }

    /**
     * Splits path into the part before i, the last j entries and the part between, then rebuilds
     * it in that order; for example, with first part A, middle B C and last two D E (j of 2), the
     * list becomes A D E B C, so i must not exceed size minus j.
     */
    private void rotateSegments(final int j, final int i) {
        final List<IntPos3> list = Lists.newArrayList();
        final List<IntPos3> list2 = Lists.newArrayList();
        final List<IntPos3> list3 = Lists.newArrayList();
        list.addAll(this.path.subList(PathSearcher.intConstants[1], i));
        list2.addAll(this.path.subList(this.path.size() - j, this.path.size()));
        list3.addAll(this.path.subList(i, this.path.size() - j));
        this.path.clear();
        this.path.addAll(list);
        this.path.addAll(list2);
        this.path.addAll(list3);
    }

    /**
     * Returns the live list, which the next findPath clears.
     */
    public List<IntPos3> getPath() {
        return this.path;
    }

    public List<IntPos3> getFinalNodes() {
        return this.finalNodes;
    }

    /**
     * These helpers receive booleans as 0 or 1 through the callers' ternaries; isSame and
     * isNotSame compare by reference identity, not equals.
     */
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    static {
        // Runs once at class load, before any constructor reads the table.
        initConstants();
    }

    /**
     * Fills all five slots that the constructor and search methods index into; adding a slot needs
     * a larger array here.
     */
    private static void initConstants() {
        (PathSearcher.intConstants = new int[5])[0] = " ".length() << " ".length();
        PathSearcher.intConstants[1] = ((0x18 ^ 0x27) << " ".length() ^ (0x7e ^ 0x45))
                & (0x3b ^ 0x6e ^ " ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        PathSearcher.intConstants[2] = " ".length();
        PathSearcher.intConstants[3] = "   ".length() << (" ".length() << " ".length());
        PathSearcher.intConstants[4] = -" ".length();
    }
}
