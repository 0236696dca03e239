package unnamed;
import java.util.List;
import java.util.Random;

/**
 * Only wraps the nested FlagSettings piece type.
 */
public class EncryptedStringHolder
{

    /**
     * Structure piece whose generate builds everything in piece-local coordinates taken from the
     * shared constants table. Later steps overwrite earlier ones, so reordering the fill, clear
     * and place calls changes the result.
     */
    public static class FlagSettings extends AbstractPiece
    {

        /**
         * Loot rules passed to placeFacingChest for both facing containers.
         */
        private static final List<BlockEntry2> itemRules;
        /**
         * Base list for the two placeChest calls. Each call merges it with one randomly created
         * extra entry.
         */
        private static final List<BlockEntry2> blockList;
        /**
         * Static and shared by every instance. Indices 0 through 20 are all read, so the array
         * needs at least 21 entries and must be assigned before the first generate call, or the
         * first read throws NullPointerException.
         */
        private static int[] constants;
        /**
         * Passed as the block selector to every fillBox call in generate.
         */
        private static DefaultsHolder defaults;
        /**
         * These four flags start false for each instance and are only ever written with the result
         * of their own container placement. Once a flag is set, later generate calls for other
         * bounds skip that container, so it is never placed twice.
         */
        private boolean hasBranches;
        private boolean hasLeaves;
        private boolean hasRoots;
        private boolean hasDecor;

        /**
         * Returns the same expression used as the fillBox boolean when the depth check fails.
         * Otherwise it returns the expression used for the FLAG properties, after every step has
         * run.
         */
        @Override
        public boolean generate(World2 world, Random random,
                BoundingBox bounds) {
            // Bail out before touching the world if the depth check over these bounds does not
            // pass. Nothing has been placed at this point, so an early return leaves no partial
            // structure.
            if (isZero54(this.calculateDepth(world, bounds, constants[4]) ? 1 : 0)) {
                return constants[4] != 0;
            }
            // The four state indices are resolved once up front. j and k are reused by many
            // placements below, so changing one of these lines changes every block that uses it.
            int j = this.stateIndex(RegistryBootstrap.registryEntry004, constants[7]);
            int k = this.stateIndex(RegistryBootstrap.registryEntry004, constants[6]);
            int l = this.stateIndex(RegistryBootstrap.registryEntry004, constants[4]);
            int i1 = this.stateIndex(RegistryBootstrap.registryEntry004, constants[5]);
            // The only box sized from sizeX and sizeZ. Resizing the piece moves its far edge,
            // while every other box stays at fixed offsets.
            this.fillBox(world, bounds, constants[4], constants[12], constants[4], sizeX - constants[5], constants[4], sizeZ - constants[5],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[6], constants[5], constants[6], constants[13], constants[6], constants[6],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[6], constants[5], constants[1], constants[13], constants[6], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[6], constants[5], constants[7], constants[6], constants[6], constants[14],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[13], constants[5], constants[7], constants[13], constants[6], constants[14],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[5], constants[7], constants[5], constants[2], constants[10], constants[5],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[5], constants[7], constants[15], constants[2], constants[10], constants[15],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[5], constants[7], constants[6], constants[5], constants[10], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[2], constants[7], constants[6], constants[2], constants[10], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[6], constants[7], constants[6], constants[13], constants[7], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[6], constants[10], constants[6], constants[13], constants[10], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[7], constants[11], constants[7], constants[16], constants[11], constants[14],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[8], constants[16], constants[8], constants[11], constants[16], constants[2],
                    constants[4] != 0, random, defaults);
            // The clears must run after the shell fills above. Moving them earlier would let the
            // fills close these openings again.
            this.clearBox(world, bounds, constants[7], constants[5], constants[7], constants[16], constants[6], constants[14]);
            this.clearBox(world, bounds, constants[8], constants[7], constants[10], constants[11], constants[7], constants[13]);
            this.clearBox(world, bounds, constants[6], constants[8], constants[6], constants[13], constants[9], constants[1]);
            this.clearBox(world, bounds, constants[8], constants[10], constants[9], constants[11], constants[10], constants[13]);
            this.clearBox(world, bounds, constants[9], constants[11], constants[10], constants[10], constants[11], constants[16]);
            this.clearBox(world, bounds, constants[9], constants[5], constants[6], constants[10], constants[6], constants[6]);
            this.clearBox(world, bounds, constants[9], constants[6], constants[1], constants[10], constants[6], constants[1]);
            this.clearBox(world, bounds, constants[9], constants[9], constants[5], constants[10], constants[9], constants[5]);

            this.clearBox(world, bounds, constants[9], constants[9], constants[15], constants[10], constants[9], constants[15]);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.defaultState(), constants[5], constants[9], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.defaultState(), constants[2], constants[9], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.defaultState(), constants[5], constants[9], constants[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.defaultState(), constants[2], constants[9], constants[13], bounds);
            int j1 = constants[4];
            // j1 takes constants[4], then constants[4] + 14, then constants[4] + 28, and so on,
            // while boolean2 holds. If it fails on the first test, none of these four column rows
            // are built.
            while (boolean2(j1, constants[17])) {
                this.fillBox(world, bounds, constants[6], constants[8], j1, constants[6], constants[9], j1, constants[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, constants[8], constants[8], j1, constants[8], constants[9], j1, constants[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, constants[11], constants[8], j1, constants[11], constants[9], j1, constants[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, constants[13], constants[8], j1, constants[13], constants[9], j1, constants[4] != 0,
                        random, defaults);
                // 依次移动14格
                j1 += 14;
            }
            this.fillBox(world, bounds, constants[9], constants[10], constants[4], constants[10], constants[10], constants[4],
                    constants[4] != 0, random, defaults);
            // k1 steps by 11 and l1 by 2. For each k1, pillars land at l1 = constants[6],
            // constants[6] + 2, constants[6] + 4 and so on, which fills every second z position.
            for (int k1 = constants[4]; boolean2(k1, constants[14]); k1 += 11) {
                for (int l1 = constants[6]; boolean2(l1, constants[1]); l1 += 2) {
                    this.fillBox(world, bounds, k1, constants[8], l1, k1, constants[9], l1, constants[4] != 0, random, defaults);
                }
                this.fillBox(world, bounds, k1, constants[10], constants[9], k1, constants[10], constants[9], constants[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, k1, constants[10], constants[13], k1, constants[10], constants[13],
                        constants[4] != 0, random, defaults);
            }
            this.fillBox(world, bounds, constants[6], constants[11], constants[6], constants[6], constants[13], constants[6],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[13], constants[11], constants[6], constants[13], constants[13], constants[6],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[6], constants[11], constants[1], constants[6], constants[13], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[13], constants[11], constants[1], constants[13], constants[13], constants[1],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[8], constants[13], constants[8], constants[8], constants[13], constants[8],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[11], constants[13], constants[8], constants[11], constants[13], constants[8],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[8], constants[13], constants[2], constants[8], constants[13], constants[2],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[11], constants[13], constants[2], constants[11], constants[13], constants[2],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[9], constants[13], constants[11], constants[10], constants[13], constants[11],
                    constants[4] != 0, random, defaults);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[9], constants[13], constants[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[10], constants[13], constants[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(k), constants[9], constants[13], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(k), constants[10], constants[13], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[8], constants[4], constants[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[9], constants[4], constants[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[10], constants[4], constants[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[11], constants[4], constants[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[8], constants[5], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[8], constants[6], constants[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[8], constants[7], constants[2], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[11], constants[5], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[11], constants[6], constants[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(j), constants[11], constants[7], constants[2], bounds);
            this.fillBox(world, bounds, constants[8], constants[5], constants[13], constants[8], constants[5], constants[13],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[11], constants[5], constants[13], constants[11], constants[5], constants[13],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[8], constants[5], constants[2], constants[11], constants[6], constants[2],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[9], constants[8], constants[9], constants[10], constants[8], constants[9],
                    constants[4] != 0, random, defaults);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(l), constants[8], constants[8], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(i1), constants[11], constants[8], constants[9], bounds);

            // Each pass puts the two steps one block lower and one block further along z than the
            // pass before. With i2 = 0, 1, 2 the steps sit at (constants[4], constants[10]),
            // (constants[4] - 1, constants[10] + 1) and (constants[4] - 2, constants[10] + 2).
            for (int i2 = constants[4]; isLess8(i2, constants[8]); i2++) {
                this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(k), constants[9],
                        constants[4] - i2, constants[10] + i2, bounds);
                this.placeBlock(world, RegistryBootstrap.registryEntry004.getState(k), constants[10],
                        constants[4] - i2, constants[10] + i2, bounds);
                // Runs after this pass's two step placements. Any part of this range that covered
                // them would remove them again.
                this.clearBox(world, bounds, constants[9], constants[4] - i2, constants[11] + i2,
                        constants[10], constants[4] - i2, constants[13] + i2);
            }
            // These three clears overlap on the same y range, constants[18] to constants[19]. They
            // are applied before the loops below, so the fills that follow are not cut away.
            this.clearBox(world, bounds, constants[5], constants[18], constants[1], constants[2], constants[19], constants[15]);
            this.clearBox(world, bounds, constants[5], constants[18], constants[5], constants[7], constants[19], constants[15]);
            this.clearBox(world, bounds, constants[5], constants[18], constants[5], constants[13], constants[19], constants[9]);

            // Steps by 2, so only every second z position along this wall gets a column.
            for (int j2 = constants[5]; boolean2(j2, constants[15]); j2 += 2) {
                this.fillBox(world, bounds, constants[5], constants[18], j2, constants[5], constants[20], j2, constants[4] != 0,
                        random, defaults);
            }

            // Same alternating pattern as the loop above, offset to start at constants[6].
            for (int k2 = constants[6]; boolean2(k2, constants[1]); k2 += 2) {
                this.fillBox(world, bounds, constants[5], constants[19], k2, constants[7], constants[19], k2, constants[4] != 0,
                        random, defaults);
            }

            this.fillBox(world, bounds, constants[6], constants[20], constants[5], constants[9], constants[20], constants[5],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[11], constants[20], constants[5], constants[13], constants[20], constants[5],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[10], constants[18], constants[5], constants[10], constants[18], constants[5],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[10], constants[19], constants[5], constants[10], constants[19], constants[5],
                    constants[4] != 0, random, defaults);
            // The facing is mapped through stateIndex before getState. FLAG is set from the same
            // expression that generate returns at the end.
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getState(this.stateIndex(RegistryBootstrap.registryEntry049, Direction2.EAST.horizontalIndex())).
                            withProperty(BlockProps.FLAG, constants[5] != 0),
                    constants[5], constants[18], constants[16], bounds);
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getState(this.stateIndex(RegistryBootstrap.registryEntry049, Direction2.WEST.horizontalIndex()))
                            .withProperty(BlockProps.FLAG, constants[5] != 0),
                    constants[8], constants[18], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.defaultState().withProperty(BlockProps2.FLAG,
                    constants[5] != 0), constants[6], constants[18], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.defaultState().withProperty(BlockProps2.FLAG,
                    constants[5] != 0), constants[7], constants[18], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[11], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[8], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[7], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[6], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[9], constants[18], constants[5], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[8], constants[18], constants[5], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[7], constants[18], constants[5], bounds);
            // each container is only placed until it succeeds once
            if (isZero54(this.hasBranches ? 1 : 0)) {
                this.hasBranches = this.placeFacingChest(world, bounds, random, constants[7], constants[20], constants[5],
                        Direction2.NORTH.index(), itemRules, constants[6]);
            }
            // The state index comes straight from constants[3] here, without a stateIndex lookup.
            this.placeBlock(world, RegistryBootstrap.registryEntry038.getState(constants[3]), constants[7], constants[20], constants[6], bounds);
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getState(this.stateIndex(RegistryBootstrap.registryEntry049, Direction2.NORTH.horizontalIndex())).
                            withProperty(BlockProps.FLAG, constants[5] != 0),
                    constants[11], constants[18], constants[5], bounds);
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getState(this.stateIndex(RegistryBootstrap.registryEntry049, Direction2.SOUTH.horizontalIndex())).
                            withProperty(BlockProps.FLAG, constants[5] != 0),
                    constants[11], constants[18], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.defaultState().withProperty(BlockProps2.FLAG,
                    constants[5] != 0), constants[11], constants[18], constants[6], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.defaultState().withProperty(BlockProps2.FLAG,
                    constants[5] != 0), constants[11], constants[18], constants[7], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.defaultState().withProperty(BlockProps2.FLAG,
                    constants[5] != 0), constants[11], constants[18], constants[8], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[16], constants[18], constants[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[13], constants[18], constants[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[13], constants[18], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[13], constants[18], constants[8], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[13], constants[20], constants[8], bounds);

            if (isZero54(this.hasRoots ? 1 : 0)) {
                this.hasRoots = this.placeFacingChest(world, bounds, random, constants[13], constants[20], constants[7], Direction2.WEST.index(),
                        itemRules, constants[6]);
            }

            this.placeBlock(world, RegistryBootstrap.registryEntry038.getState(constants[3]), constants[16], constants[19], constants[7],
                    bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry038.getState(constants[3]), constants[16], constants[20], constants[7],
                    bounds);

            if (isZero54(this.hasLeaves ? 1 : 0)) {
                // Only slot constants[4] is filled. Any other slot in the array stays null when it
                // is passed to choose.
                BlockEntry2[] extraEntries = new BlockEntry2[constants[5]];
                extraEntries[constants[4]] = StringTable3.lootItem.createEntry(random);
                // Item count is constants[6] plus nextInt(constants[9]), giving constants[6]
                // through constants[6] + constants[9] - 1. constants[9] must be positive, or
                // nextInt throws IllegalArgumentException.
                this.hasLeaves = this.placeChest(world, bounds, random, constants[16], constants[18], constants[7],
                        BlockEntry2.choose(blockList, extraEntries), constants[6] + random.nextInt(constants[9]));
            }
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[13], constants[18], constants[6], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[16], constants[18], constants[5], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[8], constants[18], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[9], constants[20], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[9], constants[19], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[10], constants[18], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[11], constants[20], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[11], constants[19], constants[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[16], constants[18], constants[9], bounds);
            this.fillBox(world, bounds, constants[13], constants[19], constants[5], constants[13], constants[19], constants[9],
                    constants[4] != 0, random, defaults);
            // Clears this block range before the fills and placements that follow, so those blocks
            // are placed into air.
            this.clearBox(world, bounds, constants[16], constants[18], constants[16], constants[2], constants[19], constants[2]);
            this.placeBlock(world, RegistryBootstrap.registryEntry091.getState(BlockProps3.VARIANT), constants[16], constants[20], constants[14], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry091.getState(BlockProps3.VARIANT), constants[13], constants[20], constants[14], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry091.getState(BlockProps3.VARIANT), constants[2], constants[20], constants[14], bounds);
            // The facing goes through three steps: stateIndex, then Direction2.fromIndex, then
            // Block4.metaFor. The same chain is repeated for all three placements, so a change
            // must be made in all three.
            this.placeBlock(world, RegistryBootstrap.registryEntry036.getState(Block4.metaFor(Direction2.fromIndex(this.stateIndex(RegistryBootstrap.registryEntry036, Direction2.NORTH.index())))),
                    constants[16], constants[20], constants[1], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry036.getState(Block4.metaFor(Direction2.fromIndex(this.stateIndex(RegistryBootstrap.registryEntry036, Direction2.NORTH.index())))),
                    constants[13], constants[20], constants[1], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry036.getState(Block4.metaFor(Direction2.fromIndex(this.stateIndex(RegistryBootstrap.registryEntry036, Direction2.NORTH.index())))),
                    constants[2], constants[20], constants[1], bounds);
            this.fillBox(world, bounds, constants[16], constants[18], constants[16], constants[16], constants[18], constants[2],
                    constants[4] != 0, random, defaults);
            this.fillBox(world, bounds, constants[2], constants[18], constants[16], constants[2], constants[18], constants[2],
                    constants[4] != 0, random, defaults);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.defaultState(), constants[2], constants[20], constants[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[16], constants[20], constants[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[16], constants[20], constants[2], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.defaultState(), constants[2], constants[19], constants[13], bounds);
            // The raw direction index goes straight to getState here. The two placements below map
            // their direction through stateIndex first.
            this.placeBlock(world, RegistryBootstrap.registryEntry161.getState(Direction2.UP.index()), constants[13], constants[20], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry161.getState(this.stateIndex(RegistryBootstrap.registryEntry161, Direction2.WEST.index())), constants[2],
                    constants[20], constants[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry161.getState(this.stateIndex(RegistryBootstrap.registryEntry161, Direction2.WEST.index())), constants[2],
                    constants[19], constants[16], bounds);
            // The facing is mapped from the horizontal index, like the other placements that use
            // horizontalIndex.
            this.placeBlock(world, RegistryBootstrap.registryEntry098.getState(this.stateIndex(RegistryBootstrap.registryEntry098, Direction2.NORTH.horizontalIndex())), constants[2],
                    constants[20], constants[2], bounds);

            if (isZero54(this.hasDecor ? 1 : 0)) {
                BlockEntry2[] extraEntries = new BlockEntry2[constants[5]];
                extraEntries[constants[4]] = StringTable3.lootItem.createEntry(random);
                // Same count rule as the other placeChest call. constants[9] must be positive for
                // nextInt.
                this.hasDecor = this.placeChest(world, bounds, random, constants[13], constants[18], constants[2],
                        BlockEntry2.choose(blockList, extraEntries), constants[6] + random.nextInt(constants[9]));
            }

            // Same expression as the FLAG properties above.
            return constants[5] != 0;
        }
    }
}
