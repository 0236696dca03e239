/*
 * Computes which faces of a 16x16x16 block section are connected through unmarked blocks. Callers
 * mark blocks with markVisited, then computeVisibility flood-fills breadth-first from each
 * unmarked block on the section's surface, collecting the faces each connected region touches and
 * passing each face set to the returned relation. Marking and filling share one bit set, so a
 * block reached by one fill is skipped by later fills and by later calls.
 */
package unnamed;

import optifine.IntegerCache;

import net.minecraft.util.EnumFacing;
import com.google.common.collect.Lists;

import java.util.EnumSet;

/**
 * A structure which allows for the visibility across multiple axis of a section of blocks to be computed.
 *
 */
public class SectionVisibility {
    private static final int SECTION_WIDTH = 16;
    private static final int SECTION_HEIGHT = 16;
    private static final int SECTION_LENGTH = 16;

    /**
     * 4096 blocks; every packed index lies in 0..4095, so it addresses the bit set directly.
     */
    private static final int NUM_BLOCKS = SECTION_WIDTH * SECTION_HEIGHT * SECTION_LENGTH;

    // A block index packs x into bits 0-3, z into bits 4-7 and y into bits 8-11.
    private static final int X_SHIFT = 0;
    private static final int Y_SHIFT = 8;
    private static final int Z_SHIFT = 4;

    /**
     * Value 15, the highest coordinate on any axis; it masks each of the three 4-bit fields, not
     * only x.
     */
    private static final int X_MASK = (1 << 4) - 1;

    private static final int X_INCREMENT = (int) Math.pow(2.0d, X_SHIFT);
    /**
     * The increments are 1, 256 and 16: adding one moves a single step along that axis within the
     * packed index.
     */
    private static final int Y_INCREMENT = (int) Math.pow(2.0d, Y_SHIFT);
    private static final int Z_INCREMENT = (int) Math.pow(2.0d, Z_SHIFT);

    /**
     * Holds surface blocks only: 4096 minus the 14x14x14 = 2744 interior blocks gives 1352, so the
     * static loop fills the array exactly.
     */
    private static final int[] EDGES = new int[1352];

    static {
        int edgeIndex = 0;
        for (int x = 0; x < SECTION_WIDTH; x++) {
            for (int y = 0; y < SECTION_HEIGHT; y++) {
                for (int z = 0; z < SECTION_LENGTH; z++) {
                    boolean isEdge = x == 0 || x == X_MASK || y == 0 || y == X_MASK || z == 0 || z == X_MASK;

                    if (isEdge) {
                        SectionVisibility.EDGES[edgeIndex++] = (x << X_SHIFT) | (y << Y_SHIFT) | (z << Z_SHIFT);
                    }
                }
            }
        }
    }

    /**
     * A {@link java.util.BitSet} used to mark the indices of blocks which have been visited during the computation
     * of a scene's graph.
     */
    private final java.util.BitSet visited;
    /**
     * The number of blocks which have not been marked through {@link #markVisited(IntPos3)}. If this value is
     * equal to zero, no {@link Direction2} is related to any other.
     */
    private int unvisitedTotal;

    public SectionVisibility() {
        this.visited = new java.util.BitSet(SectionVisibility.NUM_BLOCKS);
        this.unvisitedTotal = SectionVisibility.NUM_BLOCKS;
    }

    private static int packIndex(int x, int y, int z) {
        return (x << X_SHIFT) | (y << Y_SHIFT) | (z << Z_SHIFT);
    }

    /**
     * Adds the face for each axis on which the block sits at 0 or 15. A corner such as (0,0,0)
     * adds WEST, DOWN and NORTH, while an interior block adds nothing.
     */
    private void collectFaces(int index, java.util.Set<EnumFacing> target) {
        if (((index >> X_SHIFT) & X_MASK) == 0) {
            target.add(EnumFacing.WEST);

        } else if (((index >> X_SHIFT) & X_MASK) == X_MASK) {
            target.add(EnumFacing.EAST);
        }

        if (((index >> Y_SHIFT) & X_MASK) == 0) {
            target.add(EnumFacing.DOWN);

        } else if (((index >> Y_SHIFT) & X_MASK) == X_MASK) {
            target.add(EnumFacing.UP);
        }

        if (((index >> Z_SHIFT) & X_MASK) == 0) {
            target.add(EnumFacing.NORTH);

        } else if (((index >> Z_SHIFT) & X_MASK) == X_MASK) {
            target.add(EnumFacing.SOUTH);
        }
    }

    /**
     * Returns -1 when the step would leave the section, so fills never wrap to the opposite side.
     * Example: x=0, y=5, z=3 packs to 1328; WEST gives -1 and EAST gives 1329.
     */
    private int neighborIndex(int index, EnumFacing direction) {
        switch (direction) {
            case DOWN:
                return ((index >> Y_SHIFT) & X_MASK) == 0 ? -1 : (index - SectionVisibility.Y_INCREMENT);

            case UP:
                return ((index >> Y_SHIFT) & X_MASK) == X_MASK ? -1 : (index + SectionVisibility.Y_INCREMENT);

            case NORTH:
                return ((index >> Z_SHIFT) & X_MASK) == 0 ? -1 : (index - SectionVisibility.Z_INCREMENT);

            case SOUTH:
                return ((index >> Z_SHIFT) & X_MASK) == X_MASK ? -1 : (index + SectionVisibility.Z_INCREMENT);

            case WEST:
                return ((index >> X_SHIFT) & X_MASK) == 0 ? -1 : (index - SectionVisibility.X_INCREMENT);

            case EAST:
                return ((index >> X_SHIFT) & X_MASK) == X_MASK ? -1 : (index + SectionVisibility.X_INCREMENT);
        }

        return -1;
    }

    private java.util.Set<EnumFacing> floodFill(int index) {
        java.util.Set<EnumFacing> faces = EnumSet.noneOf(EnumFacing.class);
        java.util.Queue<Integer> queue = Lists.newLinkedList();

        queue.add(IntegerCache.valueOf(index));
        // Blocks are marked when queued rather than when polled, so each block enters the queue at
        // most once.
        visited.set(index, true);

        while (!queue.isEmpty()) {
            int current = queue.poll();
            collectFaces(current, faces);

            for (EnumFacing direction : EnumFacing.values()) {
                int neighbor = neighborIndex(current, direction);

                if (neighbor >= 0 && !visited.get(neighbor)) {
                    visited.set(neighbor, true);

                    queue.add(IntegerCache.valueOf(neighbor));
                }
            }
        }

        return faces;
    }

    public java.util.Set<EnumFacing> visibleFaces(IntPos3 start) {
        return this.floodFill(toIndex(start));
    }

    /**
     * Only the low four bits of each coordinate are kept, so a world position maps into the
     * section: x = -1 becomes 15 and x = 35 becomes 3.
     */
    private static int toIndex(IntPos3 pos) {
        return packIndex(pos.getX() & X_MASK, pos.getY() & X_MASK, pos.getZ() & X_MASK);
    }

    public void markVisited(IntPos3 positionIn) {
        this.visited.set(toIndex(positionIn), true);
        // This counter drives the shortcuts in computeVisibility; flood fills set bits but never
        // change it.
        this.unvisitedTotal--;
    }

    public EnumPairRelation computeVisibility() {
        EnumPairRelation graph = new EnumPairRelation();

        // With fewer than 256 marked blocks every pair is related without any filling. For
        // example, 255 marked blocks leave 3841 unvisited and take this branch.
        if ((NUM_BLOCKS - unvisitedTotal) < 256) {
            graph.setAll(true);

        } else if (unvisitedTotal == 0) {
            graph.setAll(false);

        } else {
            for (int edgeBlockIndex : SectionVisibility.EDGES) {
                // Edge blocks marked by the caller or already reached by an earlier fill are
                // skipped, so each open region is filled once.
                if (!visited.get(edgeBlockIndex)) {
                    java.util.Set<EnumFacing> connections = floodFill(edgeBlockIndex);
                    graph.relateAll(connections);
                }
            }
        }

        return graph;
    }
}
