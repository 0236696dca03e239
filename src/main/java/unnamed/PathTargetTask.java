/*
 * Sends a creature to the nearest door of the closest village cluster that it has not visited
 * recently, keeping visited doors in candidates. canUse trims that list, picks a door with
 * findNearest and builds a path with the navigator's avoid-water setting overridden. If no direct
 * path exists, it asks PositionSearch for a position toward the door and paths there instead.
 * start hands over the stored path, and canContinue runs until navigation finishes or the creature
 * is within width + 4 of the door. stop records the door when navigation finished or the creature
 * got close. The static block must build constants, then the encoded parts, then the message, in
 * that order.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PathTargetTask extends AiTask {
    private Creature entity;
    private double speed;
    /**
     * Set in canUse and handed to the navigator by start; it is null when both path attempts fail.
     */
    private Path path;
    /**
     * Door chosen by the last canUse; canContinue and stop read it without a null check.
     */
    private DirectedPosition target;
    /**
     * Recently visited doors. findNearest skips any door whose position matches one here, and
     * trimCandidates caps the list's length.
     */
    private List<DirectedPosition> candidates = Lists.newArrayList();
    private boolean requiresSight;
    private static String[] encodedParts;
    /**
     * Holds the message for the constructor's IllegalArgumentException.
     */
    private static String[] decryptedStrings;
    private static int[] constants;

    static {
        initConstants();
        initEncodedParts();
        initStrings();
    }

    private static boolean greaterThan(int value, int other) {
        return value > other;
    }

    private void trimCandidates() {
        // Removes one entry per call once the list grows beyond constants[5], so an over-long list
        // shrinks by only one per canUse.
        if (greaterThan(candidates.size(), constants[5])) {
            candidates.remove(constants[1]);
            "".length();
        }

    }

    private static boolean lessThan(int value, int other) {
        return value < other;
    }

    public PathTargetTask(Creature entityIn, double speedIn, boolean requiresSightIn) {
        entity = entityIn;
        speed = speedIn;
        requiresSight = requiresSightIn;
        setPriority(constants[0]);
        // canUse later casts the navigator to GroundPathNavigation, so any other navigator type is
        // rejected here.
        if (isZero((entityIn.getNavigator() instanceof GroundPathNavigation) ? 1 : 0)) {
            throw new IllegalArgumentException(decryptedStrings[constants[1]]);
        }
    }

    private static void initStrings() {
        decryptedStrings = new String[constants[0]];
        // Reads initEncodedParts' output, using part constants[1] as the text and part
        // constants[0] as the key. encodedParts is dropped afterwards.
        decryptedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[1]],
                encodedParts[constants[0]]);
        encodedParts = null;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    /**
     * Returns -1, 0 or 1; a NaN argument gives 1.
     */
    private static int compareAscending(double a, double b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private DirectedPosition findNearest(Village village) {
        // Linear scan by squared distance to the creature's floored position. Only doors closer
        // than the starting constants[4] count, the strict < keeps the earlier door on a tie, and
        // visited doors are skipped. Returns null when no door qualifies.
        DirectedPosition best = null;
        int bestDistance = constants[4];
        List<DirectedPosition> doors = village.getDoorList();
        Iterator doorIterator = doors.iterator();
        while (isNonZero((doorIterator.hasNext() ? 1 : 0))) {
            DirectedPosition candidate = (DirectedPosition) doorIterator.next();
            int distance = candidate.distanceSqToCoords(FastMath.floor(entity.posX), FastMath.floor(entity.posY),
                    FastMath.floor(entity.posZ));
            if (lessThan(distance, bestDistance)) {
                if (isNonZero((containsTarget(candidate) ? 1 : 0))) {
                    "".length();
                    if (-" ".length() > " ".length() << " ".length()) {
                        return null;
                    }
                    continue;
                }
                best = candidate;
                bestDistance = distance;
            }
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                return null;
            }
        }
        return best;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = " ".length();
        constants[1] = " ".length() << (" ".length() << " ".length())
                & (" ".length() << (" ".length() << " ".length()) ^ -" ".length());
        constants[2] = (0xb2 ^ 0xb7) << " ".length();
        constants[3] = (0x91 ^ 0xa8) << " ".length() ^ (0x2c ^ 0x59);
        constants[4] = (341569020 + 83892280 - 269146033 + 290736194 << " ".length())
                + (130994192 + 16992379 - 35931902 + 21561610 << (" ".length() << (" ".length() << " ".length())))
                - -(1148567927 + 439886689 - -24354492 + 491926286) + (867307453 + 81470975 - 36801956 + 393775691);
        constants[5] = (0xb ^ 0x30) << " ".length() ^ (0xff ^ 0x86);
        constants[6] = " ".length() << " ".length();
    }

    @Override
    public void stop() {
        if (!isZero((this.entity.getNavigator().isDone() ? 1 : 0))
                || isNegative(compareAscending(entity.getDistanceSq(target.getPos()), 16.0))) {
            candidates.add(target);
            "".length();
        }

    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * A NaN argument gives -1, so in canContinue an undefined distance is not treated as still far
     * away.
     */
    private static int compareDescending(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    // Splits the encoded parts out of this class's source file name.
    private static void initEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[0],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    @Override
    public boolean canUse() {
        this.trimCandidates();
        // With requiresSight set, nothing is searched on a client-side world (isRemote).
        if (isNonZero((requiresSight ? 1 : 0)) && isNonZero((entity.world.isRemote ? 1 : 0))) {
            return constants[1] != 0;
        }
        Village village = entity.world.getVillageCollection().findNearestCluster(new IntPos3(entity), constants[1]);
        if (isNull(village)) {
            return constants[1] != 0;
        }
        // target stays null when every door is too far or already visited.
        target = findNearest(village);
        if (isNull(target)) {
            return constants[1] != 0;
        }
        GroundPathNavigation navigator = (GroundPathNavigation) entity.getNavigator();
        // setAvoidWater is overridden only around each path computation and is then restored from
        // this saved canEnterWater() value.
        boolean wasSwimming = navigator.canEnterWater();
        navigator.setAvoidWater(constants[1] != 0);
        path = navigator.createPath(target.getPos());
        navigator.setAvoidWater(wasSwimming);
        if (isNotNull(path)) {
            // A direct path to the door succeeds at once, since constants[0] is 1.
            return constants[0] != 0;
        }
        // Fallback: paths to an intermediate position toward the door from PositionSearch, using
        // the same water override.
        Vector3 vec = PositionSearch.findPositionOffset(entity, constants[2], constants[3],
                new Vector3(target.getPos().getX(), target.getPos().getY(), target.getPos().getZ()));
        if (isNull(vec)) {
            return constants[1] != 0;
        }
        navigator.setAvoidWater(constants[1] != 0);
        path = entity.getNavigator().getPathTo(vec.x, vec.y, vec.z);
        navigator.setAvoidWater(wasSwimming);
        int result;
        if (isNotNull(path)) {
            result = constants[0];
            "".length();
            if (((0x59 ^ 0x12) & ~(0x38 ^ 0x73)) > " ".length() << (" ".length() << " ".length())) {
                return (("   ".length() & ~"   ".length()) & 1) != 0;
            }
        } else {
            result = constants[1];
        }
        return (result & 1) != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    @Override
    public boolean canContinue() {
        // Finished navigation ends the task whatever the distance.
        if (isNonZero((this.entity.getNavigator().isDone() ? 1 : 0))) {
            return constants[1] != 0;
        }
        // Reach grows with the creature's width: a width of 0.6 gives 4.6, so the task keeps
        // running while the squared distance is above 21.16.
        float reach = entity.width + 4.0F;
        int result;
        if (isPositive(compareDescending(this.entity.getDistanceSq(target.getPos()), reach * reach))) {
            result = constants[0];
            "".length();
            if (null != null) {
                return ((0x1c ^ 0x29) & ~(0xc ^ 0x39) & 1) != 0;
            }
        } else {
            result = constants[1];
        }
        return (result & 1) != 0;
    }

    @Override
    public void start() {
        // Reuses the path built in canUse; the navigator's boolean result is discarded.
        this.entity.getNavigator().setPath(path, speed);
        "".length();
    }

    private boolean containsTarget(DirectedPosition candidate) {
        Iterator candidateIterator = candidates.iterator();
        while (isNonZero((candidateIterator.hasNext() ? 1 : 0))) {
            DirectedPosition known = (DirectedPosition) candidateIterator.next();
            // Doors match by block position alone.
            if (isNonZero((candidate.getPos().equals(known.getPos()) ? 1 : 0))) {
                return constants[0] != 0;
            }
            "".length();
            if (-("   ".length() << " ".length() ^ " ".length() << " ".length()) > 0) {
                return ((24 + 118 - 141 + 142 ^ (0x2f ^ 0x6c) << " ".length()) << (" ".length() << " ".length())
                        & ((0x7d ^ 0x1e ^ (0x4d ^ 0x78) << " ".length()) << (" ".length() << " ".length())
                                ^ -" ".length()) & 1) != 0;
            }
        }
        return constants[1] != 0;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure prints the trace and returns null, so the stored message can be null.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }
    
}
