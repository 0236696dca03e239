/*
 * Implements a redstone-torch-like block whose lit or unlit variant is set by the constructor
 * flag: a lit instance emits power, an unlit one does not, and both switch to the other torch
 * block when the block behind them changes power. Neighbor changes schedule a tick, and updateTick
 * performs the swap. A static per-world list of timed toggle records drives burnout: eight toggles
 * at one position within 60 ticks stop the torch from relighting, with smoke and a sound. The
 * static initializer fills integer constants first, then builds the string table from the source
 * file name.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CampfireBlock extends BlockRedstoneWire {

    /**
     * Static, so the lit and unlit instances share it; records made while the torch switches off
     * are counted later when the unlit torch decides whether to relight.
     */
    private static Map<World, List<TimedPos>> entriesByWorld = Maps.newHashMap();
    private final boolean surfacePattern;
    private static int[] intConstants;
    private static String[] stringConstants;
    private static String[] encodedStrings;

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }
    
    static {
        // Order matters: both string steps index intConstants, and initStringTable consumes
        // encodedStrings and then sets it to null.
        initIntTable();
        initFileStrings();
        initStringTable();
    }
    
    // The encoded strings and their key are taken from this class's source file name.
    private static void initFileStrings() {
        // intConstants[0] evaluates to 0, so this reads the top stack frame, which belongs to this
        // method.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text between the first "ä" and the last "ü" and splits it on "ö". If either
        // marker is missing, substring throws and class initialization fails.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    @Override
    public void randomDisplayTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
        // Only the lit variant shows particles.
        if (isZero(surfacePattern ? 1 : 0)) {
            return;
        }
        // Each axis gets a random jitter of up to ±0.1 around the block center, and Y starts 0.7
        // above the base.
        double x = (double)pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.2;
        double y = (double)pos.getY() + 0.7 + (random.nextDouble() - 0.5) * 0.2;
        double z = (double)pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.2;
        EnumFacing direction = state.getValue(FACING);
        // A horizontal FACING means the torch is wall-mounted, so the particle is moved 0.27
        // toward the opposite of FACING and raised a further 0.22.
        if (isNonZero(direction.getAxis().isHorizontal() ? 1 : 0)) {
            EnumFacing opposite = direction.getOpposite();
            double offset = 0.27;
            x += offset * (double)opposite.getOffsetX();
            y += 0.22;
            z += offset * (double)opposite.getOffsetZ();
        }
        world.spawnParticle(ParticleType.REDSTONE, x, y, z, 0.0, 0.0, 0.0, new int[intConstants[0]]);
    }
    
    private static void initStringTable() {
        stringConstants = new String[intConstants[2]];
        // Entry 0 is XOR-decoded with entry 1 (intConstants[2] is 1) as the key; the result is the
        // sound name that updateTick plays on burnout.
        stringConstants[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);
        encodedStrings = null;
    }

    @Override
    public int tickRate(World world) {
        // intConstants[3] is 1 << 1 = 2 ticks, the delay onNeighborChanged uses when scheduling a
        // switch.
        return intConstants[3];
    }

    private static int compareLong(long x, long y) {
        // Returns -1, 0 or 1, so a positive result means x is strictly greater than y.
        return x < y ? -1 : x == y ? 0 : 1;
    }

    private static void initIntTable() {
        intConstants = new int[8];
        intConstants[0] = ((0x74 ^ 0x61) << (" ".length() << " ".length()) ^ (0x43 ^ 0x10)) << "   ".length() & (((0x43 ^ 0x76) << " ".length() ^ (0xc9 ^ 0xa4)) << "   ".length() ^ -" ".length());
        intConstants[1] = " ".length() << "   ".length();
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = 0x27 ^ 0x28;
        intConstants[5] = "   ".length();
        intConstants[6] = (0x1a ^ 0xd) << "   ".length() ^ 185 + 19 - 36 + 21;
        intConstants[7] = (61 + 113 - 107 + 64 ^ (0x69 ^ 0x2a) << " ".length()) << ((0x91 ^ 0x96) << (" ".length() << " ".length()) ^ (0x65 ^ 0x7c));
    }

    @Override
    public void randomTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    @Override
    public boolean isAssociatedBlock(Block block) {
        int n;
        // n becomes 1 only for the lit or unlit redstone torch blocks, so only those two report
        // true.
        if (isNotSame(block, Blocks.unlitRedstoneTorch) && !isSame(block, Blocks.redstoneTorch)) {
            n = intConstants[0];
        } else {
            n = intConstants[2];
            "".length();
            if ("   ".length() <= 0) {
                return ((0xa9 ^ 0xae ^ (0x6c ^ 0x63) << " ".length()) & (0x39 ^ 0x28 ^ " ".length() << "   ".length() ^ -" ".length()) & 1) != 0;
            }
        }
        return (n & 1) != 0;
    }

    @Override
    public int getStrongPower(Lookup lookup, IntPos3 pos, IBlockState2 state, EnumFacing side) {
        // Strong power is given only on the DOWN side, equal to the weak power there; every other
        // side gives 0.
        if (isSame(side, EnumFacing.DOWN)) {
            return this.getWeakPower(lookup, pos, state, side);
        }
        return intConstants[0];
    }

    // Records a toggle when asked and reports whether this position toggled too often recently.
    private boolean checkForBurnout(World world, IntPos3 pos, boolean bl) {
        // The list for a world is created on first use.
        if (isZero(entriesByWorld.containsKey(world) ? 1 : 0)) {
            entriesByWorld.put(world, Lists.newArrayList());
            "".length();
        }
        List<TimedPos> list = entriesByWorld.get(world);
        // A new record is added only when bl is true; with false the method just counts records.
        if (isNonZero(bl ? 1 : 0)) {
            list.add(new TimedPos(pos, world.getTotalWorldTime()));
            "".length();
        }
        int i = intConstants[0];
        int n = intConstants[0];
        while (isLessThan(n, list.size())) {
            TimedPos timedPos = list.get(n);
            if (isNonZero(timedPos.pos.equals(pos) ? 1 : 0)) {
                ++i;
                // intConstants[1] is 1 << 3 = 8, so the eighth record at this position within the
                // kept window reports burnout.
                if (isAtLeast(i, intConstants[1])) {
                    return intConstants[2] != 0;
                }
            }
            ++n;
            "".length();
            if (((0x35 ^ 0x10) << " ".length() & (~((0xa5 ^ 0x80) << " ".length()))) == " ".length()) {
                return ((0x89 ^ 0xa4) & (~(0x40 ^ 0x6d))) != 0;
            }
        }
        return intConstants[0] != 0;
    }

    @Override
    public boolean canProvidePower() {
        return intConstants[2] != 0;
    }

    protected CampfireBlock(boolean surfacePattern) {
        this.surfacePattern = surfacePattern;
        // Random ticking is enabled, but randomTick is empty, so nothing happens on random ticks.
        this.setTickRandomly(intConstants[2] != 0);
        "".length();
        this.setCreativeTab((CreativeTab) null);
        "".length();
    }

    @Override
    public void onBlockAdded(World world, IntPos3 pos, IBlockState2 state) {
        // Only the lit variant notifies the cells next to each of the six adjacent positions, so
        // redstone around it sees the new power.
        if (isNonZero(surfacePattern ? 1 : 0)) {
            EnumFacing[] directions = EnumFacing.values();
            int n2 = directions.length;
            int n3 = intConstants[0];
            while (isLessThan(n3, n2)) {
                EnumFacing direction = directions[n3];
                world.notifyNeighborsOfStateChange(pos.stepAlongOne(direction), this);
                ++n3;
                "".length();
                if (" ".length() << " ".length() < "   ".length()) continue;
                return;
            }
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Override
    public void updateTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
        // Computed before the list is pruned and before any state change, from the power of the
        // block behind the torch.
        boolean bl = this.shouldBeOff(world, pos, state);
        List<TimedPos> list = entriesByWorld.get(world);
        // Drop toggle records older than 60 ticks.
        while (isNotNull(list) && isZero(list.isEmpty() ? 1 : 0) && isPositive(compareLong(world.getTotalWorldTime() - list.get(intConstants[0]).time, 60L))) {
            list.remove(intConstants[0]);
            "".length();
            "".length();
            if ("   ".length() == " ".length() << " ".length()) {
                return;
            }
        }
        if (isNonZero(surfacePattern ? 1 : 0)) {
            if (isNonZero(bl ? 1 : 0)) {
                // Flag intConstants[5] is 3. The unlit torch keeps the same FACING.
                world.setBlockState(pos, Blocks.unlitRedstoneTorch.getDefaultState().withProperty(FACING, state.getValue(FACING)), intConstants[5]);
                "".length();
                // Passing true adds this toggle to the list before counting.
                if (isNonZero(this.checkForBurnout(world, pos, (intConstants[2] != 0)) ? 1 : 0)) {
                    world.playSound((float)pos.getX() + 0.5f, (float)pos.getY() + 0.5f, (float)pos.getZ() + 0.5f, stringConstants[intConstants[0]], 0.5f, 2.6f + (world.rand.nextFloat() - world.rand.nextFloat()) * 0.8f);
                    int n = intConstants[0];
                    // intConstants[6] works out to 5 smoke particles, each placed randomly within
                    // the central 0.6 of the block.
                    while (isLessThan(n, intConstants[6])) {
                        double d = (double)pos.getX() + random.nextDouble() * 0.6 + 0.2;
                        double d2 = (double)pos.getY() + random.nextDouble() * 0.6 + 0.2;
                        double d3 = (double)pos.getZ() + random.nextDouble() * 0.6 + 0.2;
                        world.spawnParticle(ParticleType.SMOKE_LARGE, d, d2, d3, 0.0, 0.0, 0.0, new int[intConstants[0]]);
                        ++n;
                        "".length();
                        if (" ".length() << " ".length() == 0) {
                            return;
                        }
                    }
                    // intConstants[7] works out to 160 ticks, so the burned-out torch checks again
                    // after that delay, when older records may have been dropped.
                    world.scheduleUpdate(pos, world.getBlockState(pos).getBlock(), intConstants[7]);
                    "".length();
                    if ("   ".length() <= 0) {
                        return;
                    }
                }
            }
        } else if (isZero(bl ? 1 : 0) && isZero(this.checkForBurnout(world, pos, (intConstants[0] != 0)) ? 1 : 0)) {
            world.setBlockState(pos, Blocks.redstoneTorch.getDefaultState().withProperty(FACING, state.getValue(FACING)), intConstants[5]);
            "".length();
        }
    }

    @Override
    public void breakBlock(World world, IntPos3 pos, IBlockState2 state) {
        // Like onBlockAdded, a lit torch tells the surrounding cells that its power is going away.
        if (isNonZero(surfacePattern ? 1 : 0)) {
            EnumFacing[] directions = EnumFacing.values();
            int n2 = directions.length;
            int n3 = intConstants[0];
            while (isLessThan(n3, n2)) {
                EnumFacing direction = directions[n3];
                world.notifyNeighborsOfStateChange(pos.stepAlongOne(direction), this);
                ++n3;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) > -" ".length()) continue;
                return;
            }
        }
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Override
    public Item getItemDropped(IBlockState2 state, Random random, int fortuneLevel) {
        // Both variants drop, and pick as, the lit torch item.
        return Item.fromBlock(Blocks.redstoneTorch);
    }

    private boolean shouldBeOff(World world, IntPos3 pos, IBlockState2 state) {
        // The block behind the torch lies opposite to FACING, and that block's power on the side
        // pointing away from the torch decides whether the torch turns off.
        EnumFacing direction = state.getValue(FACING).getOpposite();
        return world.isSidePowered(pos.stepAlongOne(direction), direction);
    }

    @Override
    public void onNeighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock) {
        // If updateWireState returns true, nothing is scheduled.
        boolean bl = this.updateWireState(world, pos, state);
        if (isNonZero(bl ? 1 : 0)) {
            return;
        }
        boolean bl2 = this.shouldBeOff(world, pos, state);
        // A tick is scheduled only when there is a state to change: lit with the block behind
        // powered, or unlit with it unpowered.
        if (isEqual(surfacePattern ? 1 : 0, bl2 ? 1 : 0)) {
            world.scheduleUpdate(pos, this, this.tickRate(world));
        }
    }

    @Override
    public int getWeakPower(Lookup lookup, IntPos3 pos, IBlockState2 state, EnumFacing side) {
        // A lit torch gives 15 (0x27 ^ 0x28) on every side except the one equal to FACING; an
        // unlit one gives 0 everywhere.
        return isNonZero(surfacePattern ? 1 : 0) && isNotSame(state.getValue(FACING), side) ? intConstants[4] : intConstants[0];
    }

    @Override
    public Item getPickItem(World world, IntPos3 position) {
        return Item.fromBlock(Blocks.redstoneTorch);
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isAtLeast(int i, int i1) {
        return i >= i1;
    }

    private static String xorDecode(String encoded, String key) {
        // The input is Base64-decoded into UTF-8 text, and each char is then XORed with the key
        // char at index i modulo the key length. With a 3-char key, chars 0, 3, 6 use key[0]. An
        // empty key makes the modulo throw.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    /**
     * One toggle: the position and the world's total time when it happened.
     */
    static class TimedPos {
        IntPos3 pos;
        long time;

        public TimedPos(IntPos3 pos, long time) {
            this.pos = pos;
            this.time = time;
        }
    }
}
