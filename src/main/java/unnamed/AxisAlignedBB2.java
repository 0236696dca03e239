/*
 * Immutable axis-aligned 3D box with double bounds. It offers movement clipping against another
 * box, overlap and point tests, and grow and shrink operations that each return a new box. It also
 * intersects a ray with the box and reports the hit point and face, using EnumFacing from
 * net.minecraft. Geometric tests go through private comparison helpers and sign predicates rather
 * than direct operators. A static initializer first builds an integer index table, then reads
 * encoded text pieces out of the class's source file name, then decrypts them into the string
 * table that toString reads; each step needs the array the previous step filled.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AxisAlignedBB2 
{
    /**
     * Small int table that stands in for literal integers: array indices, array sizes, a cipher
     * mode and a key length. It must be filled before either string table is touched.
     */
    private static int[] constants;
    /**
     * Raw pieces split from the source file name, read in pairs of ciphertext and key; set to null
     * once decoding finishes.
     */
    private static String[] encodedStrings;
    /**
     * Decrypted text pieces that toString places around the six bounds; an entry is null if its
     * decrypt failed.
     */
    private static String[] decodedStrings;
    
    /**
     * The double constructor sorts each axis so that min is at most max; the IntPos3 constructor
     * copies its corners unchanged, so that ordering holds there only if the caller passes ordered
     * corners.
     */
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;
    
    
    /**
     * Each entry is derived from string lengths, shifts and xors of literals. For example,
     * constants[0] is zero because the same xor value is ANDed with its own complement, and
     * constants[1] is the length of a one-space string, one.
     */
    private static void initConstants()
    {
        constants = new int[14];
        constants[0] = (0x12 ^ 0x3B) << " ".length() & ~((0x6A ^ 0x43) << " ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x6E ^ 0x6B;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 142 + 66 - 153 + 110 ^ (0x3C ^ 0x6D) << " ".length();
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0xA2 ^ 0xAB;
        constants[10] = (0x5C ^ 0x59) << " ".length();
        constants[11] = 84 + 91 - 85 + 77 ^ (0x5B ^ 0x70) << (" ".length() << " ".length());
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 0x85 ^ 0x88;
    }
    
    private static void initDecodedStrings()
    {
        // Each decoded slot takes two consecutive encoded entries, the first as ciphertext and the
        // second as key. The encoded array must therefore reach index constants[13], or this
        // throws during class initialisation.
        AxisAlignedBB2.decodedStrings = new String[AxisAlignedBB2.constants[7]];
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[0]] = decryptBlowfish(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[0]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[1]]);
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[1]] = decryptBlowfish(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[2]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[3]]);
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[2]] = decryptDes(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[4]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[5]]);
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[3]] = decryptXor(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[6]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[7]]);
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[4]] = decryptXor(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[8]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[9]]);
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[5]] = decryptXor(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[10]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[11]]);
        AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[6]] = decryptBlowfish(AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[12]], AxisAlignedBB2.encodedStrings[AxisAlignedBB2.constants[13]]);
        // Dropping the encoded table means a second call would fail with NullPointerException, so
        // this runs once, from the static block.
        AxisAlignedBB2.encodedStrings = null;
    }
    
    // The encoded string table is stored in this class's source file name
    private static void initEncodedStrings()
    {
        // Frame constants[0] is the top of the fresh stack trace, which is this method, so its
        // file name is the one recorded for this class.
        final String fileName = new Exception().getStackTrace()[AxisAlignedBB2.constants[0]].getFileName();
        // The text kept starts one character after the first ä and stops before the last ü, and is
        // then cut into pieces at each ö.
        AxisAlignedBB2.encodedStrings = fileName.substring(fileName.indexOf("ä") + AxisAlignedBB2.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    static {
        // Order matters: the two string steps index through constants, and decoding reads the
        // encoded array that the previous call fills.
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }
    
    /**
     * The corners are not sorted here; a max corner below the min corner gives a box with min
     * greater than max on that axis.
     */
    public AxisAlignedBB2(final IntPos3 min, final IntPos3 max) {
        this.minX = min.getX();
        this.minY = min.getY();
        this.minZ = min.getZ();
        this.maxX = max.getX();
        this.maxY = max.getY();
        this.maxZ = max.getZ();
    }
    
    /**
     * Corners may arrive in any order. For example, (3,0,5) and (1,2,4) give min (1,0,4) and max
     * (3,2,5).
     */
    public AxisAlignedBB2(final double x1, final double y1, final double z1, final double x2, final double y2, final double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }
    
    /**
     * The constructor sorts again, so this factory and a direct constructor call with the same
     * arguments give identical boxes.
     */
    public static AxisAlignedBB2 fromCorners(final double x1, final double y1, final double z1, final double x2, final double y2, final double z2) {
        final double minX = Math.min(x1, x2);
        final double minY = Math.min(y1, y2);
        final double minZ = Math.min(z1, z2);
        final double maxX = Math.max(x1, x2);
        final double maxY = Math.max(y1, y2);
        final double maxZ = Math.max(z1, z2);
        return new AxisAlignedBB2(minX, minY, minZ, maxX, maxY, maxZ);
    }
    
    // True if any bound is NaN
    public boolean isInvalid() {
        // Each bound's NaN test becomes 0 or 1 and is checked for zero, and && stops at the first
        // NaN. All-clear returns constants[0] != 0, which is false since that entry is zero;
        // otherwise constants[1] != 0, which is true.
        if (isZero(Double.isNaN(this.minX) ? 1 : 0) && isZero(Double.isNaN(this.minY) ? 1 : 0) && isZero(Double.isNaN(this.minZ) ? 1 : 0) && isZero(Double.isNaN(this.maxX) ? 1 : 0) && isZero(Double.isNaN(this.maxY) ? 1 : 0) && !isNonZero(Double.isNaN(this.maxZ) ? 1 : 0)) {
            return AxisAlignedBB2.constants[0] != 0;
        }
        return AxisAlignedBB2.constants[1] != 0;
    }
    
    /**
     * Both corners move by the same amount, so the size is unchanged.
     */
    public AxisAlignedBB2 offset(final double x, final double y, final double z) {
        return new AxisAlignedBB2(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }
    
    /**
     * Clips a proposed X movement of other so it stops at this box's face. Clipping happens only
     * when the two boxes overlap strictly on Y and Z and other starts fully on the side it is
     * moving toward; otherwise offsetX comes back unchanged.
     */
    public double calculateXOffset(final AxisAlignedBB2 other, double offsetX) {
        if (isPositive(AxisAlignedBB2.compareAscending10(other.maxY, this.minY)) && isNegative(compareDescending6(other.minY, this.maxY)) && isPositive(AxisAlignedBB2.compareAscending10(other.maxZ, this.minZ)) && !isNonNegative(compareDescending6(other.minZ, this.maxZ))) {
            // Moving toward +X: with this.minX 5, other.maxX 4 and offsetX 3, gap is 1, which is
            // less than 3, so 1 is returned and other ends flush against this box.
            if (isPositive(compareDescending6(offsetX, 0.0)) && isNonPositive(AxisAlignedBB2.compareAscending10(other.maxX, this.minX))) {
                final double gap = this.minX - other.maxX;
                if (isNegative(AxisAlignedBB2.compareAscending10(gap, offsetX))) {
                    offsetX = gap;
                }
            }
            else if (isNegative(AxisAlignedBB2.compareAscending10(offsetX, 0.0)) && isNonNegative(compareDescending6(other.minX, this.maxX))) {
                final double gap = this.maxX - other.minX;
                if (isPositive(compareDescending6(gap, offsetX))) {
                    offsetX = gap;
                }
            }
            return offsetX;
        }
        return offsetX;
    }
    
    /**
     * Same clipping as calculateXOffset, moved to the Y axis with X and Z as the overlap axes.
     */
    public double calculateYOffset(final AxisAlignedBB2 other, double offsetY) {
        if (isPositive(AxisAlignedBB2.compareAscending4(other.maxX, this.minX)) && isNegative(AxisAlignedBB2.compareDescending3(other.minX, this.maxX)) && isPositive(AxisAlignedBB2.compareAscending4(other.maxZ, this.minZ)) && !isNonNegative(AxisAlignedBB2.compareDescending3(other.minZ, this.maxZ))) {
            if (isPositive(AxisAlignedBB2.compareDescending3(offsetY, 0.0)) && isNonPositive(AxisAlignedBB2.compareAscending4(other.maxY, this.minY))) {
                final double gap = this.minY - other.maxY;
                if (isNegative(AxisAlignedBB2.compareAscending4(gap, offsetY))) {
                    offsetY = gap;
                }
            }
            else if (isNegative(AxisAlignedBB2.compareAscending4(offsetY, 0.0)) && isNonNegative(AxisAlignedBB2.compareDescending3(other.minY, this.maxY))) {
                final double gap = this.maxY - other.minY;
                if (isPositive(AxisAlignedBB2.compareDescending3(gap, offsetY))) {
                    offsetY = gap;
                }
            }
            return offsetY;
        }
        return offsetY;
    }
    
    /**
     * Same clipping on Z, with X and Y as the overlap axes; a zero offset passes through
     * unchanged.
     */
    public double calculateZOffset(final AxisAlignedBB2 other, double offsetZ) {
        if (isPositive(AxisAlignedBB2.compareAscending6(other.maxX, this.minX)) && isNegative(AxisAlignedBB2.compareDescending5(other.minX, this.maxX)) && isPositive(AxisAlignedBB2.compareAscending6(other.maxY, this.minY)) && !isNonNegative(AxisAlignedBB2.compareDescending5(other.minY, this.maxY))) {
            if (isPositive(AxisAlignedBB2.compareDescending5(offsetZ, 0.0)) && isNonPositive(AxisAlignedBB2.compareAscending6(other.maxZ, this.minZ))) {
                final double gap = this.minZ - other.maxZ;
                if (isNegative(AxisAlignedBB2.compareAscending6(gap, offsetZ))) {
                    offsetZ = gap;
                }
            }
            else if (isNegative(AxisAlignedBB2.compareAscending6(offsetZ, 0.0)) && isNonNegative(AxisAlignedBB2.compareDescending5(other.minZ, this.maxZ))) {
                final double gap = this.maxZ - other.minZ;
                if (isPositive(AxisAlignedBB2.compareDescending5(gap, offsetZ))) {
                    offsetZ = gap;
                }
            }
            return offsetZ;
        }
        return offsetZ;
    }
    
    /**
     * All six tests are strict, so boxes that only share a face do not intersect. For example, X
     * ranges 0..1 and 1..2 give false.
     */
    public boolean intersects(final AxisAlignedBB2 other) {
        return isPositive(AxisAlignedBB2.compareAscending5(other.maxX, this.minX)) && !isNonNegative(AxisAlignedBB2.compareDescending4(other.minX, this.maxX)) && isPositive(AxisAlignedBB2.compareAscending5(other.maxY, this.minY)) && !isNonNegative(AxisAlignedBB2.compareDescending4(other.minY, this.maxY)) && isPositive(AxisAlignedBB2.compareAscending5(other.maxZ, this.minZ)) && !isNonNegative(AxisAlignedBB2.compareDescending4(other.minZ, this.maxZ));
    }
    
    /**
     * The point must be strictly inside on every axis; a point lying on a face or edge gives
     * false.
     */
    public boolean intersects(final Vector3 vec) {
        return isPositive(AxisAlignedBB2.compareAscending8(vec.x, this.minX)) && !isNonNegative(AxisAlignedBB2.compareDescending9(vec.x, this.maxX)) && isPositive(AxisAlignedBB2.compareAscending8(vec.y, this.minY)) && !isNonNegative(AxisAlignedBB2.compareDescending9(vec.y, this.maxY)) && isPositive(AxisAlignedBB2.compareAscending8(vec.z, this.minZ)) && !isNonNegative(AxisAlignedBB2.compareDescending9(vec.z, this.maxZ));
    }
    
    /**
     * The bounds are inclusive here, unlike intersects, because the candidate already lies on an X
     * face plane and may sit on an edge. A null candidate is rejected before any field is read.
     */
    private boolean isVecInYZ(final Vector3 vec) {
        return !isNull(vec) && isNonNegative(AxisAlignedBB2.compareDescending1(vec.y, this.minY)) && isNonPositive(AxisAlignedBB2.compareAscending1(vec.y, this.maxY)) && isNonNegative(AxisAlignedBB2.compareDescending1(vec.z, this.minZ)) && isNonPositive(AxisAlignedBB2.compareAscending1(vec.z, this.maxZ));
    }
    
    private boolean isVecInXZ(final Vector3 vec) {
        return !isNull(vec) && isNonNegative(AxisAlignedBB2.compareDescending2(vec.x, this.minX)) && isNonPositive(AxisAlignedBB2.compareAscending3(vec.x, this.maxX)) && isNonNegative(AxisAlignedBB2.compareDescending2(vec.z, this.minZ)) && isNonPositive(AxisAlignedBB2.compareAscending3(vec.z, this.maxZ));
    }
    
    private boolean isVecInXY(final Vector3 vec) {
        return !isNull(vec) && isNonNegative(AxisAlignedBB2.compareDescending8(vec.x, this.minX)) && isNonPositive(AxisAlignedBB2.compareAscending9(vec.x, this.maxX)) && isNonNegative(AxisAlignedBB2.compareDescending8(vec.y, this.minY)) && isNonPositive(AxisAlignedBB2.compareAscending9(vec.y, this.maxY));
    }
    
    /**
     * Grows only the side each component points to; zero leaves both sides. Example: box 0..1 with
     * expand(-2, 0, 3) becomes X -2..1, Y 0..1, Z 0..4.
     */
    public AxisAlignedBB2 expand(final double x, final double y, final double z) {
        double newMinX = this.minX;
        double newMinY = this.minY;
        double newMinZ = this.minZ;
        double newMaxX = this.maxX;
        double newMaxY = this.maxY;
        double newMaxZ = this.maxZ;
        if (isNegative(compareAscending2(x, 0.0))) {
            newMinX += x;
        }
        else if (isPositive(compareDescending7(x, 0.0))) {
            newMaxX += x;
        }
        if (isNegative(compareAscending2(y, 0.0))) {
            newMinY += y;
        }
        else if (isPositive(compareDescending7(y, 0.0))) {
            newMaxY += y;
        }
        if (isNegative(compareAscending2(z, 0.0))) {
            newMinZ += z;
        }
        else if (isPositive(compareDescending7(z, 0.0))) {
            newMaxZ += z;
        }
        return new AxisAlignedBB2(newMinX, newMinY, newMinZ, newMaxX, newMaxY, newMaxZ);
    }
    
    /**
     * Gives the smallest box that encloses both boxes, taking the lower minimum and higher maximum
     * per axis.
     */
    public AxisAlignedBB2 union(final AxisAlignedBB2 other) {
        final double minX = Math.min(this.minX, other.minX);
        final double minY = Math.min(this.minY, other.minY);
        final double minZ = Math.min(this.minZ, other.minZ);
        final double maxX = Math.max(this.maxX, other.maxX);
        final double maxY = Math.max(this.maxY, other.maxY);
        final double maxZ = Math.max(this.maxZ, other.maxZ);
        return new AxisAlignedBB2(minX, minY, minZ, maxX, maxY, maxZ);
    }
    
    /**
     * Pushes both faces out by each amount. Negative amounts shrink the box, and if min passes max
     * the constructor swaps them. For example, X 0..1 inflated by -1 gives min 1 and max 0, which
     * becomes 0..1 again.
     */
    public AxisAlignedBB2 inflate(final double x, final double y, final double z) {
        final double newMinX = this.minX - x;
        final double newMinY = this.minY - y;
        final double newMinZ = this.minZ - z;
        final double newMaxX = this.maxX + x;
        final double newMaxY = this.maxY + y;
        final double newMaxZ = this.maxZ + z;
        return new AxisAlignedBB2(newMinX, newMinY, newMinZ, newMaxX, newMaxY, newMaxZ);
    }
    
    /**
     * The mirror of inflate. Contracting X 0..1 by 1 yields min 1 and max 0, which the constructor
     * reorders to 0..1.
     */
    public AxisAlignedBB2 contract(final double x, final double y, final double z) {
        final double newMinX = this.minX + x;
        final double newMinY = this.minY + y;
        final double newMinZ = this.minZ + z;
        final double newMaxX = this.maxX - x;
        final double newMaxY = this.maxY - y;
        final double newMaxZ = this.maxZ - z;
        return new AxisAlignedBB2(newMinX, newMinY, newMinZ, newMaxX, newMaxY, newMaxZ);
    }
    
    /**
     * The arithmetic mean of the three side lengths. Sizes 2, 3 and 4 give 3.0.
     */
    public double getAverageEdgeLength() {
        final double sizeX = this.maxX - this.minX;
        final double sizeY = this.maxY - this.minY;
        final double sizeZ = this.maxZ - this.minZ;
        return (sizeX + sizeY + sizeZ) / 3.0;
    }
    
    /**
     * Finds where the segment from start to end meets each of the six face planes. It keeps only
     * points that fall inside that face's rectangle, picks the one nearest start, and names the
     * face it came from. It returns null when no face is hit.
     */
    public RayTraceResult rayTrace(final Vector3 start, final Vector3 end) {
        Vector3 hitMinX = start.intersectX(end, this.minX);
        Vector3 hitMaxX = start.intersectX(end, this.maxX);
        Vector3 hitMinY = start.intersectY(end, this.minY);
        Vector3 hitMaxY = start.intersectY(end, this.maxY);
        Vector3 hitMinZ = start.intersectZ(end, this.minZ);
        Vector3 hitMaxZ = start.intersectZ(end, this.maxZ);
        // A plane point outside the face's rectangle, or a null from the intersect call, is
        // discarded so it cannot win the distance test.
        if (isZero(this.isVecInYZ(hitMinX) ? 1 : 0)) {
            hitMinX = null;
        }
        if (isZero(this.isVecInYZ(hitMaxX) ? 1 : 0)) {
            hitMaxX = null;
        }
        if (isZero(this.isVecInXZ(hitMinY) ? 1 : 0)) {
            hitMinY = null;
        }
        if (isZero(this.isVecInXZ(hitMaxY) ? 1 : 0)) {
            hitMaxY = null;
        }
        if (isZero(this.isVecInXY(hitMinZ) ? 1 : 0)) {
            hitMinZ = null;
        }
        if (isZero(this.isVecInXY(hitMaxZ) ? 1 : 0)) {
            hitMaxZ = null;
        }
        Vector3 closest = null;
        if (isNotNull(hitMinX)) {
            closest = hitMinX;
        }
        // The comparison is strict, so on equal distances the face checked earlier wins, in the
        // order minX, maxX, minY, maxY, minZ, maxZ.
        if (isNotNull(hitMaxX) && (!isNotNull(closest) || isNegative(compareAscending7(start.distanceSquared(hitMaxX), start.distanceSquared(closest))))) {
            closest = hitMaxX;
        }
        if (isNotNull(hitMinY) && (!isNotNull(closest) || isNegative(compareAscending7(start.distanceSquared(hitMinY), start.distanceSquared(closest))))) {
            closest = hitMinY;
        }
        if (isNotNull(hitMaxY) && (!isNotNull(closest) || isNegative(compareAscending7(start.distanceSquared(hitMaxY), start.distanceSquared(closest))))) {
            closest = hitMaxY;
        }
        if (isNotNull(hitMinZ) && (!isNotNull(closest) || isNegative(compareAscending7(start.distanceSquared(hitMinZ), start.distanceSquared(closest))))) {
            closest = hitMinZ;
        }
        if (isNotNull(hitMaxZ) && (!isNotNull(closest) || isNegative(compareAscending7(start.distanceSquared(hitMaxZ), start.distanceSquared(closest))))) {
            closest = hitMaxZ;
        }
        final Vector3 hit = closest;
        if (isNull(hit)) {
            return null;
        }
        EnumFacing enumFacing = null;
        // The face is identified by reference identity with the winning candidate, not by
        // coordinates. The final else covers the maxZ candidate, the only one left.
        if (isSame(hit, hitMinX)) {
            enumFacing = EnumFacing.WEST;
        }
        else if (isSame(hit, hitMaxX)) {
            enumFacing = EnumFacing.EAST;
        }
        else if (isSame(hit, hitMinY)) {
            enumFacing = EnumFacing.DOWN;
        }
        else if (isSame(hit, hitMaxY)) {
            enumFacing = EnumFacing.UP;
        }
        else if (isSame(hit, hitMinZ)) {
            enumFacing = EnumFacing.NORTH;
        }
        else {
            enumFacing = EnumFacing.SOUTH;
        }
        return new RayTraceResult(hit, enumFacing);
    }
    
    @Override
    public String toString() {
        // Decoded pieces are placed one before each bound and one after the last, in the order
        // minX, minY, minZ, maxX, maxY, maxZ. A piece that failed to decrypt is null and appears
        // as the text null.
        return AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[0]] + this.minX + AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[1]] + this.minY + AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[2]] + this.minZ + AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[3]] + this.maxX + AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[4]] + this.maxY + AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[5]] + this.maxZ + AxisAlignedBB2.decodedStrings[AxisAlignedBB2.constants[6]];
    }
    
    /**
     * Every Ascending helper returns -1, 0 or 1, and callers only test the sign. A NaN on either
     * side fails both the < and == tests and yields 1. Negative and positive zero compare equal.
     */
    private static int compareAscending8(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    /**
     * Every Descending helper gives the same sign as its Ascending twin for ordinary values, but
     * NaN yields -1 instead of 1. So the choice of helper decides how NaN bounds fall through each
     * test.
     */
    private static int compareDescending9(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareDescending8(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareDescending7(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending7(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareDescending6(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending6(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareDescending5(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending5(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareDescending4(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending4(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareDescending3(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending3(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareDescending2(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending2(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareDescending1(final double n, final double n2) {
        return n > n2 ? 1 : n == n2 ? 0 : -1;
    }
    
    private static int compareAscending1(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static int compareAscending10(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    /**
     * Reference comparison; rayTrace depends on it to tell which candidate variable holds the
     * winning point.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static int compareAscending9(final double n, final double n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    /**
     * These sign predicates turn comparison results, and 0/1 values from booleans, into
     * conditions.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    /**
     * Used as the loop bound test in decryptXor.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * The key is the 16-byte MD5 digest of the key text. The input is Base64-decoded, run through
     * the cipher in the mode given by constants[2], and read back as UTF-8. Any exception is
     * printed and null is returned.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(AxisAlignedBB2.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // The MD5 digest is cut to its first constants[8] bytes with Arrays.copyOf before
            // building the key; otherwise this works like decryptBlowfish, including returning
            // null on failure.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), AxisAlignedBB2.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(AxisAlignedBB2.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the text to a UTF-8 string, then XORs each character with the key characters
     * in turn.
     */
    private static String decryptXor(final String encoded, final String key) {
        final String value = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = AxisAlignedBB2.constants[0];
        final char[] valueChars = value.toCharArray();
        final int length = valueChars.length;
        for (int i = AxisAlignedBB2.constants[0]; isLessThan(i, length); ++i) {
            // The key repeats cyclically: with a three-character key, the fourth value character
            // uses key character 0 again.
            sb.append((char)(valueChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
}
