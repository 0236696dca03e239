/*
 * Integer block position that builds new positions by offsetting, stepping along facings, adding,
 * subtracting and taking cross products, packs a position into one long and back, and walks every
 * position in a box. The offset methods either go through stepAlong or build a new position
 * directly, and return the same instance when the change is zero. The packing helpers share bit
 * widths, shifts and masks computed once from the constants table while the class loads. The
 * nested MutablePos keeps its own coordinates so that the mutable box walk can reuse one object
 * per iterator.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.Entity;
import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

/**
 * Integer 3D position with offset, iteration and long packing helpers.
 */
public class IntPos3 extends Vector3i
{
    /**
     * Filled by initConstants in the first static block. ZERO and every bit width below read this
     * array, and static initializers run in textual order, so that block must stay above them or
     * the array is still null and class loading fails.
     */
    private static int[] constants;

    static
    {
        initConstants();
    }

    public static final IntPos3 ZERO;

    static
    {
        ZERO = new IntPos3(IntPos3.constants[1], IntPos3.constants[1], IntPos3.constants[1]);
    }

    // Bit widths and shifts used by packLong and fromPacked
    private static final int xBits = IntPos3.constants[0] + FastMath.log2(FastMath.nextPowerOfTwo(IntPos3.constants[3]));
    /**
     * x and z use the same width, and y takes whatever is left of constants[2] after both, so the
     * three fields together fill exactly that many bits.
     */
    private static final int zBits = IntPos3.xBits;
    private static final int yBits = IntPos3.constants[2] - IntPos3.xBits - IntPos3.zBits;
    /**
     * The layout builds up from the bottom: z starts at the constants[1] offset, y sits directly
     * above the z field and x directly above y, so no two fields overlap.
     */
    private static final int yShift = IntPos3.constants[1] + IntPos3.zBits;
    private static final int xShift = IntPos3.yShift + IntPos3.yBits;
    /**
     * Each mask keeps the low bits of a component; a negative component keeps its two's-complement
     * low bits, which fromPacked sign-extends back.
     */
    private static final long xMask = (1L << IntPos3.xBits) - 1;
    private static final long yMask = (1L << IntPos3.yBits) - 1;
    private static final long zMask = (1L << IntPos3.zBits) - 1;

    public IntPos3(final double x, final double y, final double z) {
        super(x, y, z);
    }

    public IntPos3(final int x, final int y, final int z) {
        super(x, y, z);
    }

    public IntPos3(final Entity e) {
        this(e.posX, e.posY, e.posZ);
    }

    public IntPos3(final Vector3i v) {
        this(v.getX(), v.getY(), v.getZ());
    }

    public IntPos3(final Vector3 v) {
        this(v.x, v.y, v.z);
    }

    private static void initConstants()
    {
        (IntPos3.constants = new int[4])[0] = " ".length();
        IntPos3.constants[1] = (0xB2 ^ 0xB9) << " ".length() & ~((0x9B ^ 0x90) << " ".length());
        IntPos3.constants[2] = " ".length() << ("   ".length() << " ".length());
        IntPos3.constants[3] = (22841 + 20896 - -9852 + 21268 + (139150 + 116293 - 87132 + 21768) - (61940 + 29551 - 40205 + 70855 << " ".length()) + (183768 + 80390 - 194689 + 144252) << (106 + 111 - 185 + 107 ^ (0x19 ^ 0x3A) << (" ".length() << " ".length())));
    }

    /**
     * Returns this only when all three deltas compare exactly equal to 0.0, so -0.0 counts as zero
     * too; a NaN delta compares as -1 and yields a new position built through the double
     * constructor.
     */
    public IntPos3 offsetBy(final double dx, final double dy, final double dz) {
        if (isZero(compareDoubles(dx, 0.0)) && isZero(compareDoubles(dy, 0.0)) && isZero(compareDoubles(dz, 0.0))) {
            return this;
        }
        return new IntPos3(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
    }

    /**
     * Three-way compare giving 1, 0 or -1; unlike Double.compare it treats -0.0 and 0.0 as equal
     * and maps any comparison with NaN to -1.
     */
    private static int compareDoubles(final double a, final double b) {
        return (a > b) ? 1 : ((a == b) ? 0 : -1);
    }

    /**
     * A zero offset returns the same instance, so offsetting a MutablePos by zero hands back the
     * live mutable object rather than a copy.
     */
    public IntPos3 offset(final int dx, final int dy, final int dz) {
        if (isZero(dx) && isZero(dy) && isZero(dz)) {
            return this;
        }
        return new IntPos3(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
    }

    /**
     * Moves distance steps along the facing's unit offset, and a negative distance moves the
     * opposite way. Example: stepAlong(UP, 3) from (1, 2, 3) multiplies UP's (0, 1, 0) by 3 and
     * gives (1, 5, 3).
     */
    public IntPos3 stepAlong(final EnumFacing direction, final int distance) {
        if (isZero(distance)) {
            return this;
        }
        return new IntPos3(this.getX() + direction.getOffsetX() * distance, this.getY() + direction.getOffsetY() * distance, this.getZ() + direction.getOffsetZ() * distance);
    }

    /**
     * Uses constants[0] as the distance, the same count the no-argument direction helpers pass.
     */
    public IntPos3 stepAlongOne(final EnumFacing direction) {
        return this.stepAlong(direction, IntPos3.constants[0]);
    }

    /**
     * Like offset, a zero vector returns this; minus below follows the same rule.
     */
    public IntPos3 plus(final Vector3i v) {
        if (isZero(v.getX()) && isZero(v.getY()) && isZero(v.getZ())) {
            return this;
        }
        return new IntPos3(this.getX() + v.getX(), this.getY() + v.getY(), this.getZ() + v.getZ());
    }

    public IntPos3 minus(final Vector3i v) {
        if (isZero(v.getX()) && isZero(v.getY()) && isZero(v.getZ())) {
            return this;
        }
        return new IntPos3(this.getX() - v.getX(), this.getY() - v.getY(), this.getZ() - v.getZ());
    }

    /**
     * Each direction helper delegates to stepAlong, so a count of zero returns this and a negative
     * count steps the opposite way.
     */
    public IntPos3 west(final int n) {
        return this.stepAlong(EnumFacing.WEST, n);
    }

    public IntPos3 east(final int n) {
        return this.stepAlong(EnumFacing.EAST, n);
    }

    public IntPos3 down(final int n) {
        return this.stepAlong(EnumFacing.DOWN, n);
    }

    public IntPos3 up(final int n) {
        return this.stepAlong(EnumFacing.UP, n);
    }

    public IntPos3 north(final int n) {
        return this.stepAlong(EnumFacing.NORTH, n);
    }

    public IntPos3 south(final int n) {
        return this.stepAlong(EnumFacing.SOUTH, n);
    }

    public IntPos3 west() {
        return this.west(IntPos3.constants[0]);
    }

    public IntPos3 east() {
        return this.east(IntPos3.constants[0]);
    }

    public IntPos3 down() {
        return this.down(IntPos3.constants[0]);
    }

    public IntPos3 up() {
        return this.up(IntPos3.constants[0]);
    }

    public IntPos3 north() {
        return this.north(IntPos3.constants[0]);
    }

    public IntPos3 south() {
        return this.south(IntPos3.constants[0]);
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    /**
     * Narrows the inherited cross product to an IntPos3 by delegating to crossProduct.
     */
    @Override
    public Vector3i cross(final Vector3i v) {
        return this.crossProduct(v);
    }

    /**
     * Right-handed cross product on ints, e.g. (1, 0, 0) x (0, 1, 0) gives (0*0 - 0*1, 0*0 - 1*0,
     * 1*1 - 0*0) = (0, 0, 1). Products beyond the int range wrap.
     */
    public IntPos3 crossProduct(final Vector3i v) {
        return new IntPos3(this.getY() * v.getZ() - this.getZ() * v.getY(), this.getZ() * v.getX() - this.getX() * v.getZ(), this.getX() * v.getY() - this.getY() * v.getX());
    }

    // Packs x, y and z into one long, x in the highest bits and z in the lowest
    public long packLong() {
        // Components wider than their field lose their high bits to the mask, so only values that
        // fit the signed field width survive a round trip through fromPacked.
        return (this.getX() & IntPos3.xMask) << IntPos3.xShift | (this.getY() & IntPos3.yMask) << IntPos3.yShift | (this.getZ() & IntPos3.zMask) << IntPos3.constants[1];
    }

    // Each component is shifted to the top and back down so its sign is extended
    public static IntPos3 fromPacked(final long packed) {
        // The left shift discards everything above the x field, and the right shift by the total
        // width minus xBits leaves exactly that field at the bottom.
        final int x = (int)(packed << IntPos3.constants[2] - IntPos3.xShift - IntPos3.xBits >> IntPos3.constants[2] - IntPos3.xBits);
        final int y = (int)(packed << IntPos3.constants[2] - IntPos3.yShift - IntPos3.yBits >> IntPos3.constants[2] - IntPos3.yBits);
        // z already sits at the bottom, so only its width sets the two shift counts.
        final int z = (int)(packed << IntPos3.constants[2] - IntPos3.zBits >> IntPos3.constants[2] - IntPos3.zBits);
        return new IntPos3(x, y, z);
    }

    /**
     * Corners are normalised per axis first, so argument order does not matter: from (3, 0, 5) and
     * to (1, 2, 4) give min (1, 0, 4) and max (3, 2, 5). Each call to iterator() starts a fresh
     * walk.
     */
    public static Iterable<IntPos3> iterateBetween(final IntPos3 from, final IntPos3 to) {
        final IntPos3 minCorner = new IntPos3(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()));
        final IntPos3 maxCorner = new IntPos3(Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()));
        return new Iterable<IntPos3>() {
            @Override
            public Iterator<IntPos3> iterator() {
                return new AbstractIterator() {
                    private IntPos3 current = null;

                    // x advances fastest, then y, then z, and each carry resets the lower axes to
                    // the min corner; e.g. min (0, 0, 0) and max (1, 1, 0) yield (0, 0, 0), (1, 0,
                    // 0), (0, 1, 0), (1, 1, 0). The walk ends after the position equal to
                    // maxCorner, so equal corners yield one position.
                    protected IntPos3 advance() {
                        if (isNull(this.current)) {
                            // The first step returns the minCorner object itself.
                            this.current = minCorner;
                            return this.current;
                        }
                        if (isNonZero(this.current.equals(maxCorner) ? 1 : 0)) {
                            return (IntPos3)this.endOfData();
                        }
                        int x = this.current.getX();
                        int y = this.current.getY();
                        int z = this.current.getZ();
                        if (isLess(x, maxCorner.getX())) {
                            ++x;
                            " ".length();
                            if (null != null) {
                                return null;
                            }
                        }
                        else if (isLess(y, maxCorner.getY())) {
                            x = minCorner.getX();
                            ++y;
                            " ".length();
                            if ("  ".length() == 0) {
                                return null;
                            }
                        }
                        else if (isLess(z, maxCorner.getZ())) {
                            x = minCorner.getX();
                            y = minCorner.getY();
                            ++z;
                        }
                        // Each step allocates a new IntPos3, so returned positions stay valid
                        // after further steps.
                        this.current = new IntPos3(x, y, z);
                        return this.current;
                    }
                    
                    @Override
                    protected Object computeNext() {
                        return this.advance();
                    }

                    private static boolean isLess(final int n, final int n2) {
                        return n < n2;
                    }
                    
                    private static boolean isNull(final Object o) {
                        return o == null;
                    }

                    private static boolean isNonZero(final int n) {
                        return n != 0;
                    }
                };
            }
        };
    }

    // Reuses a single mutable position for every step
    public static Iterable<MutablePos> iterateBetweenMutable(final IntPos3 from, final IntPos3 to) {
        // Same corner normalisation and x, then y, then z order as iterateBetween.
        final IntPos3 minCorner = new IntPos3(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()));
        final IntPos3 maxCorner = new IntPos3(Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()));
        return new Iterable<MutablePos>() {
            @Override
            public Iterator<MutablePos> iterator() {
                return new AbstractIterator() {
                    private MutablePos current = null;

                    protected MutablePos advance() {
                        if (isNull(this.current)) {
                            // A new MutablePos is made per iterator, so two iterators over the
                            // same Iterable do not share a position.
                            this.current = new MutablePos(minCorner.getX(), minCorner.getY(), minCorner.getZ());
                            return this.current;
                        }
                        if (isNonZero(this.current.equals(maxCorner) ? 1 : 0)) {
                            return (MutablePos)this.endOfData();
                        }
                        int x = this.current.getX();
                        int y = this.current.getY();
                        int z = this.current.getZ();
                        if (isLess(x, maxCorner.getX())) {
                            ++x;
                            " ".length();
                            if (null != null) {
                                return null;
                            }
                        }
                        else if (isLess(y, maxCorner.getY())) {
                            x = minCorner.getX();
                            ++y;
                            " ".length();
                            if (((0x6E ^ 0x73) << " ".length() & ~((0x55 ^ 0x48) << " ".length())) > " ".length() << " ".length()) {
                                return null;
                            }
                        }
                        else if (isLess(z, maxCorner.getZ())) {
                            x = minCorner.getX();
                            y = minCorner.getY();
                            ++z;
                        }
                        // Writes the private fields directly, so every element returned is the
                        // same object updated in place; copy it with new IntPos3(pos), which reads
                        // the overridden getters, before keeping it past the next step.
                        this.current.x = x;
                        "".length();
                        this.current.y = y;
                        "".length();
                        this.current.z = z;
                        "".length();
                        return this.current;
                    }
                    
                    @Override
                    protected Object computeNext() {
                        return this.advance();
                    }
                    
                    private static boolean isNonZero(final int n) {
                        return n != 0;
                    }
                    
                    private static boolean isNull(final MutablePos mutablePos) {
                        return mutablePos == null;
                    }
                    
                    private static boolean isLess(final int n, final int n2) {
                        return n < n2;
                    }
                };
            }
        };
    }

    /**
     * Position whose coordinates live in its own fields and are read through overridden getters,
     * so inherited methods such as offset, packLong and crossProduct see the current values.
     */
    public static final class MutablePos extends IntPos3
    {
        /**
         * Filled by initDefaults before any constructor runs; defaults[0] is the value given for
         * every axis.
         */
        private static int[] defaults;

        static {
            initDefaults();
        }

        private static void initDefaults()
        {
            (MutablePos.defaults = new int[1])[0] = ((0x29 ^ 0) << " ".length() ^ (0x4d ^ 0x38)) << " ".length() & ((0x77 ^ 0x60 ^ "   ".length() << (" ".length() << (" ".length() << " ".length()))) << " ".length() ^ -" ".length()) & (((0xd5 ^ 0xa0) << " ".length() ^ 31 + 85 - 24 + 89) & ((0x8a ^ 0xad) << " ".length() ^ (0x3d ^ 0x2c) ^ -" ".length()) ^ -" ".length());
        }

        /**
         * These hold the real position; setPos and the mutable iterator change them in place.
         */
        private int x;
        private int y;
        private int z;

        @Override
        public int getY() {
            return this.y;
        }

        @Override
        public int getZ() {
            return this.z;
        }

        @Override
        public int getX() {
            return this.x;
        }

        @Override
        public Vector3i cross(final Vector3i v) {
            return super.crossProduct(v);
        }

        public MutablePos() {
            this(MutablePos.defaults[0], MutablePos.defaults[0], MutablePos.defaults[0]);
        }

        // The superclass coordinates stay at the default; the mutable fields hold the real position
        public MutablePos(final int x, final int y, final int z) {
            super(MutablePos.defaults[0], MutablePos.defaults[0], MutablePos.defaults[0]);
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Returns this for chaining, so anything holding this object sees the new position.
         */
        public MutablePos setPos(final int newX, final int newY, final int newZ) {
            this.x = newX;
            this.y = newY;
            this.z = newZ;
            return this;
        }
    }
}
