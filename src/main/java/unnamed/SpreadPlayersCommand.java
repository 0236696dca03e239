/*
 * Scatters the chosen entities and players to random ground positions inside a square around a
 * given centre, keeping the positions at least a chosen distance apart. execute parses the
 * arguments and gathers the targets. spreadPlayers sizes the square and the number of spots.
 * createSpots seeds the spots at random, placeSpots pushes them apart and onto safe ground, and
 * computeMeanDistance teleports each entity and measures how far apart the spots ended up. When
 * teams are respected, each distinct team gets one spot that its members share. The command name,
 * usage, permission level and all message text come from static tables filled by the static
 * initialiser.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class SpreadPlayersCommand extends AbstractCommand {
    /**
     * Message keys, command name, usage text and number formats, indexed through constantTable;
     * filled once by initStringTable and only read afterwards.
     */
    private static String[] stringTable;
    /**
     * Raw inputs for initStringTable, taken from the stack-trace file name; set to null once the
     * string table is built.
     */
    private static String[] encodedStrings;
    /**
     * Integer table used for every index, array size, start value and limit in this class, so it
     * must be filled before any other static initialiser runs.
     */
    private static int[] constantTable;

    /**
     * Teleports each entity to its assigned spot and returns the mean, over entities, of the
     * distance from that entity's spot to the nearest other spot.
     */
    private double computeMeanDistance(List<Entity> entities,
                                       World world,
                                       Spot[] spots,
                                       boolean respectTeams) {
        double meanDistance = 0.0;
        // Spots are handed out in order; the spots array must hold at least as many entries as
        // this loop consumes, or indexing runs past its end.
        int spotIndex = constantTable[0];
        // Teammates are mapped to one shared spot; every non-player and every teamless player
        // falls under the null key, which matches how countTeams counts groups.
        Map<Team, Spot> teamSpotMap = Maps.newHashMap();

        for (int entityIndex = constantTable[0];
             isLess(entityIndex, entities.size());
             ++entityIndex) {
            Entity entity = entities.get(entityIndex);
            Spot spot;
            if (isNonZero(respectTeams ? 1 : 0)) {
                Team team = (entity instanceof EntityPlayer) ? ((EntityPlayer) entity).getTeam() : null;
                // Only the first member of a team uses up a spot; later members reuse it.
                if (isZero(teamSpotMap.containsKey(team) ? 1 : 0)) {
                    teamSpotMap.put(team, spots[spotIndex++]);
                }
                spot = teamSpotMap.get(team);
            } else {
                spot = spots[spotIndex++];
            }
            // Flooring and adding 0.5 centres the entity on its block column, so x 12.8 becomes
            // 12.5 and x -3.2 becomes -3.5; the height comes from a downward scan of that column.
            entity.setPositionAndUpdate(FastMath.floor(spot.x) + 0.5F,
                          spot.findGroundY(world), FastMath.floor(spot.z) + 0.5);
            double minDistance = Double.MAX_VALUE;
            // The nearest other spot is found among all spots, not only occupied ones. If there is
            // only one spot, minDistance stays at Double.MAX_VALUE.
            for (int otherIndex = constantTable[0];
                 isLess(otherIndex, spots.length);
                 ++otherIndex) {
                // This compares references, so a spot is skipped only when it is the same object,
                // not when another spot happens to have equal coordinates.
                if (isSameRef(spot, spots[otherIndex])) continue;
                double distance = spot.distanceTo(spots[otherIndex]);
                minDistance = Math.min(distance, minDistance);
            }
            // Each entity adds its spot's nearest distance once, so a team spot with three members
            // counts three times in the mean.
            meanDistance += minDistance;
        }

        // execute rejects an empty target list, so the divisor is never zero here.
        meanDistance /= (double) entities.size();
        return meanDistance;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constantTable[0];
        for (char c : encoded.toCharArray()) {
            // The key repeats by index modulo its length: with a three-char key, the fourth input
            // char is XORed with key char 0 again.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }

    /**
     * Returns -1, 0 or 1 like a comparator. Any NaN operand falls through to 1, so a NaN never
     * counts as smaller.
     */
    private static int compareAscending(double first, double second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    /**
     * Builds the square bounds, creates and settles the spots, moves the entities, and reports the
     * outcome to operators and the sender. It propagates placeSpots' exception when the spots
     * cannot be settled within its iteration limit.
     */
    private void spreadPlayers(ProfileView profileView,
                               List<Entity> entities,
                               Spot center,
                               double spreadDistance,
                               double maxRange,
                               World world,
                               boolean respectTeams) throws TranslatableException {
        Random random = new Random();
        // The bounds form a square of side 2 * maxRange centred on the given point; with centre
        // (100, -40) and range 30, x spans 70..130 and z spans -70..-10.
        double minX = center.x - maxRange;
        double minZ = center.z - maxRange;
        double maxX = center.x + maxRange;
        double maxZ = center.z + maxRange;
        int spotCount;
        // There is one spot per team group when teams are respected, otherwise one per entity,
        // which is exactly how many computeMeanDistance will consume.
        if (isNonZero(respectTeams ? 1 : 0)) {
            spotCount = this.countTeams(entities);
        } else {
            spotCount = entities.size();
        }
        Spot[] spots = this.createSpots(random, spotCount, minX, minZ, maxX, maxZ);
        // placeSpots returns how many passes it took; that count goes into the summary message.
        int iterations = this.placeSpots(center, spreadDistance, world, random, minX, minZ, maxX, maxZ, spots, respectTeams);
        double meanDistance = this.computeMeanDistance(entities, world, spots, respectTeams);
        String message = String.valueOf(stringTable[constantTable[3]] + (isNonZero(respectTeams ? 1 : 0) ? stringTable[constantTable[7]] : stringTable[constantTable[8]]));
        Object[] messageArgs = new Object[constantTable[4]];
        messageArgs[constantTable[0]] = spots.length;
        messageArgs[constantTable[2]] = center.x;
        messageArgs[constantTable[1]] = center.z;
        this.notifyOperators(profileView, this, message, messageArgs);
        // The summary with the mean distance and pass count is only sent when there are more spots
        // than constantTable[2].
        if (isGreater(spots.length, constantTable[2])) {
            String summary = String.valueOf(stringTable[constantTable[9]] + (isNonZero(respectTeams ? 1 : 0) ? stringTable[constantTable[10]] : stringTable[constantTable[11]]));
            Object[] summaryArgs = new Object[constantTable[1]];
            String distanceFormat = stringTable[constantTable[12]];
            Object[] formatArgs = new Object[constantTable[2]];
            formatArgs[constantTable[0]] = meanDistance;
            summaryArgs[constantTable[0]] = String.format(distanceFormat, formatArgs);
            summaryArgs[constantTable[2]] = iterations;
            profileView.sendMessage(new MessageTemplate(summary, summaryArgs));
        }
    }

    @Override
    public void execute(ProfileView profileView, String[] args) throws TranslatableException {
        // Fewer arguments than constantTable[3] means the fixed leading arguments are missing, so
        // a usage error is thrown before any parsing.
        if (isLess(args.length, constantTable[3])) {
            throw new UsageException(stringTable[constantTable[1]], new Object[constantTable[0]]);
        }
        int argIndex = constantTable[0];
        IntPos3 blockPos = profileView.getBlockPos();
        // The centre coordinates are parsed against the sender's block position as the base.
        double centerX = parseDoubleArg(blockPos.getX(), args[argIndex++], constantTable[2] != 0);
        double centerZ = parseDoubleArg(blockPos.getZ(), args[argIndex++], constantTable[2] != 0);
        double spreadDistance = parseDoubleMin(args[argIndex++], 0.0);
        // The range must be at least spreadDistance + 1, so with a spacing of 5 any range below 6
        // is rejected by the parser.
        double maxRange = parseDoubleMin(args[argIndex++], spreadDistance + 1.0);
        boolean respectTeams = parseBoolean(args[argIndex++]);
        List<Entity> entities = Lists.newArrayList();
        // Every argument after the team flag is a target. Each is either a selector, which must
        // match at least one entity, or a player name, which must belong to an online player;
        // otherwise parsing stops with an exception.
        while (isLess(argIndex, args.length)) {
            String target = args[argIndex++];
            if (isNonZero(EntitySelector.isSelector(target) ? 1 : 0)) {
                List<Entity> matched = EntitySelector.selectEntities(profileView, target, Entity.class);
                if (isZero(matched.size())) {
                    throw new UsageException();
                }
                // Matches are appended without removing duplicates, so an entity named twice is
                // placed twice and, without teams, uses up two spots.
                entities.addAll(matched);
            } else {
                EntityPlayer player = MinecraftServer.getServer().getConfigurationManager().getPlayerByName(target);
                if (isNull(player)) {
                    throw new TranslatableCommandException();
                }
                entities.add(player);
            }
        }
        // The affected count is recorded before the empty check, so a run with no targets still
        // records zero.
        profileView.setEventValue(ClickHandler.ClickAction.AFFECTED_ENTITIES, entities.size());
        // This check guarantees a non-empty list, which the first-entity world lookup below and
        // the mean division rely on.
        if (isNonZero(entities.isEmpty() ? 1 : 0)) {
            throw new UsageException();
        }
        String message = String.valueOf(stringTable[constantTable[4]] + (isNonZero(respectTeams ? 1 : 0) ? stringTable[constantTable[5]] : stringTable[constantTable[6]]));
        Object[] messageArgs = new Object[constantTable[6]];
        messageArgs[constantTable[0]] = entities.size();
        messageArgs[constantTable[2]] = maxRange;
        messageArgs[constantTable[1]] = centerX;
        messageArgs[constantTable[4]] = centerZ;
        messageArgs[constantTable[5]] = spreadDistance;
        profileView.sendMessage(new MessageTemplate(message, messageArgs));
        // The world is taken from the first entity, so every spot's ground and safety are tested
        // in that world.
        this.spreadPlayers(profileView, entities, new Spot(centerX, centerZ), spreadDistance, maxRange, entities.get(constantTable[0]).world, respectTeams);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The key is a digest of the key string cut to constantTable[8] bytes; the Base64
            // input is decoded and run through the cipher as UTF-8 text.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constantTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constantTable[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure, from algorithm lookup to padding, is printed and turned into a null
            // entry instead of a thrown error.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            // Same Base64 and UTF-8 steps as decryptDes, but the whole digest is used as the key.
            // Failures likewise print a stack trace and yield null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constantTable[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encoded strings are taken from this class's source file name
    private static void initNameParts() {
        String fileName = new Exception().getStackTrace()[constantTable[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("") + constantTable[2], fileName.lastIndexOf("")).split("");
    }

    @Override
    public List<String> tabComplete(ProfileView profileView, String[] args, IntPos3 blockPos) {
        if (isGreaterOrEqual(args.length, constantTable[2]) && isLessOrEqual(args.length, constantTable[1])) {
            return AbstractCommand.getXZCompletions(args, constantTable[0], blockPos);
        }
        return null;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    /**
     * Reference identity, used so that a spot is never measured against itself.
     */
    private static boolean isSameRef(Object object, Object object2) {
        return object == object2;
    }

    /**
     * Same result as compareAscending for ordinary values; only a NaN operand differs, giving -1
     * here, so a NaN never counts as larger.
     */
    private static int compareDescending(double first, double second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    private static boolean isLessOrEqual(int left, int right) {
        return left <= right;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Every entry is built from string lengths, shifts and XORs of literals; later code depends
     * only on each entry's position, not on how it is written.
     */
    private static void initConstantTable() {
        constantTable = new int[31];
        constantTable[0] = " ".length() & ~" ".length();
        constantTable[1] = " ".length() << " ".length();
        constantTable[2] = " ".length();
        constantTable[3] = "   ".length() << " ".length();
        constantTable[4] = "   ".length();
        constantTable[5] = " ".length() << (" ".length() << " ".length());
        constantTable[6] = (0x4D ^ 0x48) << (" ".length() << (" ".length() << " ".length())) ^ (0xFA ^ 0xAF);
        constantTable[7] = "   ".length() << (0x3B ^ 0x3E) ^ (0xF4 ^ 0x93);
        constantTable[8] = " ".length() << "   ".length();
        constantTable[9] = 0x1A ^ 0x13;
        constantTable[10] = ((0x75 ^ 0x2C) << " ".length() ^ 65 + 104 - -6 + 8) << " ".length();
        constantTable[11] = 9 ^ 0x34 ^ (0xB6 ^ 0xAD) << " ".length();
        constantTable[12] = "   ".length() << (" ".length() << " ".length());
        constantTable[13] = 303 + 265 - 455 + 328 + (0x6F ^ 0x22) - ((0x6A ^ 0x63) << (" ".length() << " ".length())) + (32 + 56 - 82 + 137) << (" ".length() << (" ".length() << " ".length()));
        constantTable[14] = 0xCF ^ 0xC2;
        constantTable[15] = ((0x20 ^ 0x35) << (" ".length() << " ".length()) ^ (0xF6 ^ 0xA5)) << " ".length();
        constantTable[16] = 7 ^ 8;
        constantTable[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constantTable[18] = (0x81 ^ 0xA6) << (" ".length() << " ".length()) ^ 19 + 50 - -66 + 6;
        constantTable[19] = (0x4A ^ 0x43) << " ".length();
        constantTable[20] = 0x87 ^ 0x94;
        constantTable[21] = (0x25 ^ 0xC ^ (0xBB ^ 0xB0) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        constantTable[22] = 0x56 ^ 0x43;
        constantTable[23] = (0x98 ^ 0x93) << " ".length();
        constantTable[24] = 0x67 ^ 0x74 ^ " ".length() << (" ".length() << " ".length());
        constantTable[25] = "   ".length() << "   ".length();
        constantTable[26] = 70 + 182 - 97 + 32 ^ (0x48 ^ 0x19) << " ".length();
        constantTable[27] = (0x54 ^ 0x59) << " ".length();
        constantTable[28] = 175 + 156 - 184 + 34 ^ (0x15 ^ 0x42) << " ".length();
        constantTable[29] = (0xB8 ^ 0xBF) << (" ".length() << " ".length());
        constantTable[30] = 0x28 ^ 0x35;
    }

    @Override
    public String getUsage(ProfileView profileView) {
        // Relies on the static initialiser having filled stringTable; an entry whose decoding
        // failed would be returned as null.
        return stringTable[constantTable[2]];
    }

    private static void initStringTable() {
        // The table's size is itself read from constantTable, so initConstantTable must have run
        // first.
        stringTable = new String[constantTable[18]];
        // Each entry pairs one encoded piece with a key piece and one of the three decoders; a
        // decoder that fails leaves that entry null.
        stringTable[constantTable[0]] = SpreadPlayersCommand.decryptCipher(encodedStrings[constantTable[0]], encodedStrings[constantTable[2]]);
        stringTable[constantTable[2]] = SpreadPlayersCommand.decryptCipher(encodedStrings[constantTable[1]], encodedStrings[constantTable[4]]);
        stringTable[constantTable[1]] = SpreadPlayersCommand.decodeXor(encodedStrings[constantTable[5]], encodedStrings[constantTable[6]]);
        stringTable[constantTable[4]] = SpreadPlayersCommand.decryptDes(encodedStrings[constantTable[3]], encodedStrings[constantTable[7]]);
        stringTable[constantTable[5]] = SpreadPlayersCommand.decryptCipher(encodedStrings[constantTable[8]], encodedStrings[constantTable[9]]);
        stringTable[constantTable[6]] = SpreadPlayersCommand.decryptDes(encodedStrings[constantTable[10]], encodedStrings[constantTable[11]]);
        stringTable[constantTable[3]] = SpreadPlayersCommand.decryptDes(encodedStrings[constantTable[12]], encodedStrings[constantTable[14]]);
        stringTable[constantTable[7]] = SpreadPlayersCommand.decryptCipher(encodedStrings[constantTable[15]], encodedStrings[constantTable[16]]);
        stringTable[constantTable[8]] = SpreadPlayersCommand.decodeXor(encodedStrings[constantTable[17]], encodedStrings[constantTable[18]]);
        stringTable[constantTable[9]] = SpreadPlayersCommand.decryptDes(encodedStrings[constantTable[19]], encodedStrings[constantTable[20]]);
        stringTable[constantTable[10]] = SpreadPlayersCommand.decryptDes(encodedStrings[constantTable[21]], encodedStrings[constantTable[22]]);
        stringTable[constantTable[11]] = SpreadPlayersCommand.decodeXor(encodedStrings[constantTable[23]], encodedStrings[constantTable[24]]);
        stringTable[constantTable[12]] = SpreadPlayersCommand.decryptDes(encodedStrings[constantTable[25]], encodedStrings[constantTable[26]]);
        stringTable[constantTable[14]] = SpreadPlayersCommand.decryptCipher(encodedStrings[constantTable[27]], encodedStrings[constantTable[28]]);
        stringTable[constantTable[15]] = SpreadPlayersCommand.decodeXor(encodedStrings[constantTable[29]], encodedStrings[constantTable[30]]);
        stringTable[constantTable[16]] = SpreadPlayersCommand.decodeXor("", "");
        stringTable[constantTable[17]] = SpreadPlayersCommand.decryptCipher("", "");
        // The pieces are dropped once every entry is decoded, because nothing reads them
        // afterwards.
        encodedStrings = null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public String getName() {
        // The command name comes from the decoded table, like the usage text.
        return stringTable[constantTable[0]];
    }

    // Pushes the spots apart until none is closer than spreadDistance to another and all stand on safe ground
    private int placeSpots(Spot center,
                           double spreadDistance,
                           World world,
                           Random random,
                           double minX,
                           double minZ,
                           double maxX,
                           double maxZ,
                           Spot[] spots,
                           boolean respectTeams) throws TranslatableException {
        int iteration;
        double distance;
        int moved = constantTable[2];
        // A very large sentinel, so the first measured distance always replaces it.
        double minDistance = 3.4028234663852886E38;
        // Passes continue while the previous pass moved something and the limit constantTable[13]
        // has not been reached; moved starts non-zero so at least one pass runs.
        for (iteration = constantTable[0];
             isLess(iteration, constantTable[13]) && isNonZero(moved);
             ++iteration) {
            moved = constantTable[0];
            // minDistance is reset each pass, so the value reported on failure comes from the last
            // pass only.
            minDistance = 3.4028234663852886E38;
            for (int i = constantTable[0];
                 isLess(i, spots.length);
                 ++i) {
                // Spots are updated in place during the pass, so later spots see the new positions
                // of earlier ones.
                Spot current = spots[i];
                int neighbours = constantTable[0];
                Spot push = new Spot();
                for (int j = constantTable[0];
                     isLess(j, spots.length);
                     ++j) {
                    if (isEqual(i, j)) continue;
                    Spot other = spots[j];
                    distance = current.distanceTo(other);
                    minDistance = Math.min(distance, minDistance);
                    // Only neighbours strictly closer than spreadDistance count; a pair exactly
                    // spreadDistance apart is left alone.
                    if (!isNegative(compareAscending(distance, spreadDistance))) continue;
                    ++neighbours;
                    // Summing the offsets toward each close neighbour and averaging gives the mean
                    // direction of crowding.
                    push.x += other.x - current.x;
                    push.z += other.z - current.z;
                }
                if (isPositive(neighbours)) {
                    push.x /= (double) neighbours;
                    push.z /= (double) neighbours;
                    // For example, current (0,0) with one close neighbour at (3,4) gives push
                    // (3,4) of length 5. Normalising makes it (0.6,0.8), and subtracting moves
                    // current to (-0.6,-0.8), one unit directly away.
                    distance = push.length3();
                    if (isPositive(compareDescending(distance, 0.0))) {
                        push.normalize();
                        current.subtract(push);
                    } else {
                        // A zero-length push means the neighbours cancel out or sit on the spot
                        // itself, so no direction exists and the spot is placed at random instead.
                        current.randomize(random, minX, minZ, maxX, maxZ);
                    }
                    moved = constantTable[2];
                }
                // Clamping also counts as movement, so a spot pinned to the edge keeps the loop
                // going.
                if (isNonZero(current.clampToBounds(minX, minZ, maxX, maxZ) ? 1 : 0)) {
                    moved = constantTable[2];
                }
            }
            // Ground safety is checked only after a pass with no spacing moves. Any unsafe spot is
            // re-rolled at random, which forces another spacing pass.
            if (isZero(moved)) {
                Spot[] allSpots = spots;
                int count = allSpots.length;
                int k = constantTable[0];
                while (isLess(k, count)) {
                    Spot candidate = allSpots[k];
                    if (isZero(candidate.isSafeSpot(world) ? 1 : 0)) {
                        candidate.randomize(random, minX, minZ, maxX, maxZ);
                        moved = constantTable[2];
                    }
                    ++k;
                }
            }
        }
        // Reaching the limit raises an error carrying the spot count, the centre and the last
        // pass's closest distance, formatted by the table's number format.
        if (isGreaterOrEqual(iteration, constantTable[13])) {
            String message = String.valueOf(stringTable[constantTable[14]] + (isNonZero(respectTeams ? 1 : 0) ? stringTable[constantTable[15]] : stringTable[constantTable[16]]));
            Object[] messageArgs = new Object[constantTable[5]];
            messageArgs[constantTable[0]] = spots.length;
            messageArgs[constantTable[2]] = center.x;
            messageArgs[constantTable[1]] = center.z;
            int distanceIndex = constantTable[4];
            String distanceFormat = stringTable[constantTable[17]];
            Object[] formatArgs = new Object[constantTable[2]];
            formatArgs[constantTable[0]] = minDistance;
            messageArgs[distanceIndex] = String.format(distanceFormat, formatArgs);
            throw new TranslatableException(message, messageArgs);
        }
        // The pass count returned here is only reached when the loop stopped before the limit.
        return iteration;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Fills the array with independent random spots inside the square; a count of zero yields an
     * empty array.
     */
    private Spot[] createSpots(Random random,
                               int count,
                               double minX,
                               double minZ,
                               double maxX,
                               double maxZ) {
        Spot[] spots = new Spot[count];
        int index = constantTable[0];
        while (isLess(index, spots.length)) {
            Spot spot = new Spot();
            spot.randomize(random, minX, minZ, maxX, maxZ);
            spots[index] = spot;
            ++index;
        }
        return spots;
    }

    // Entities that are not players count together as one group
    private int countTeams(List<Entity> entities) {
        Set<Team> teams = Sets.newHashSet();
        Iterator iterator = entities.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            Entity entity = (Entity) iterator.next();
            if (isNonZero(entity instanceof EntityPlayer ? 1 : 0)) {
                // Teamless players add null as well, so they form one group with all non-players;
                // computeMeanDistance keys its map the same way.
                teams.add(((EntityPlayer) entity).getTeam());
                continue;
            }
            teams.add(null);
        }
        return teams.size();
    }

    @Override
    public int getPermissionLevel() {
        // The permission level is read from the constant table, so it also depends on static
        // initialisation.
        return constantTable[1];
    }

    static {
        // The order is required: the other two initialisers index through constantTable, and the
        // string table reads the pieces set up by initNameParts.
        SpreadPlayersCommand.initConstantTable();
        SpreadPlayersCommand.initNameParts();
        SpreadPlayersCommand.initStringTable();
    }

    /**
     * A mutable point on the horizontal plane; placeSpots changes it in place, so every holder of
     * a reference sees each move.
     */
    static class Spot {
        static {
            Spot.initConstants();
        }

        private static boolean isNotSame(Object object, Object object2) {
            return object != object2;
        }

        Spot() {
        }

        private static int compareAscending(double first, double second) {
            return (first < second) ? -1 : ((first == second) ? 0 : 1);
        }

        // Scans down from the top; the first non-air block must be neither liquid nor lava
        public boolean isSafeSpot(World world) {
            // The scan starts one block below height 256, because down() runs before the first
            // check.
            IntPos3 blockPos = new IntPos3(x, 256.0, z);
            while (isPositive(blockPos.getY())) {
                Material material;
                if (isNotSame(material = world.getBlockState(blockPos = blockPos.down()).getBlock().getMaterial(), Material.AIR)) {
                    return isZero(material.isLiquid() ? 1 : 0) && isNotSame(material, Material.LAVA);
                }
            }
            // A column that is all air down to the bottom counts as unsafe.
            return false;
        }

        private static int compareDescending(double first, double second) {
            return (first > second) ? 1 : ((first == second) ? 0 : -1);
        }

        private static boolean isZero(int value) {
            return value == 0;
        }

        private static boolean isPositive(int value) {
            return value > 0;
        }

        Spot(double x, double z) {
            this.x = x;
            this.z = z;
        }

        public void subtract(Spot spot) {
            this.x -= spot.x;
            this.z -= spot.z;
        }

        /**
         * The length of the vector from the origin, using only x and z.
         */
        float length3() {
            return FastMath.sqrt(this.x * this.x + this.z * this.z);
        }

        public void randomize(Random random,
                              double minX,
                              double minZ,
                              double maxX,
                              double maxZ) {
            // Both axes are redrawn independently within the square, so the new point can land
            // anywhere inside the bounds.
            this.x = FastMath.nextDoubleRange(random, minX, maxX);
            this.z = FastMath.nextDoubleRange(random, minZ, maxZ);
        }

        private static void initConstants() {
            constants = new int[3];
            constants[0] = (4 ^ 0xD) << " ".length() & ~((0x31 ^ 0x38) << " ".length());
            constants[1] = " ".length();
            constants[2] = 32 + 27 - -96 + 102;
        }

        void normalize() {
            double length = this.length3();
            // Divides each axis by the length; placeSpots only calls this after checking that the
            // length is above zero.
            this.x /= length;
            this.z /= length;
        }

        /**
         * Returns the height of the first non-air block from the top plus constants[1]. If no such
         * block exists, it returns the fixed fallback constants[2].
         */
        public int findGroundY(World world) {
            IntPos3 blockPos = new IntPos3(this.x, 256.0, this.z);
            while (isPositive(blockPos.getY())) {
                if (isNotSame(world.getBlockState(blockPos = blockPos.down()).getBlock().getMaterial(), Material.AIR)) {
                    return blockPos.getY() + constants[1];
                }
            }
            return constants[2];
        }

        /**
         * Each axis is clamped on its own: with bounds -10..10, the point (12, -15) becomes (10,
         * -10) and the method returns true. A point already inside is left alone and the method
         * returns false.
         */
        public boolean clampToBounds(double minX,
                                     double minZ,
                                     double maxX,
                                     double maxZ) {
            boolean clamped = false;
            if (isNegative(compareAscending(this.x, minX))) {
                this.x = minX;
                clamped = true;
            } else if (isPositive(compareDescending(this.x, maxX))) {
                this.x = maxX;
                clamped = true;
            }
            if (isNegative(compareAscending(this.z, minZ))) {
                this.z = minZ;
                clamped = true;
            } else if (isPositive(compareDescending(this.z, maxZ))) {
                this.z = maxZ;
                clamped = true;
            }
            return clamped;
        }

        double distanceTo(Spot spot) {
            double dx = this.x - spot.x;
            double dz = this.z - spot.z;
            // Straight-line distance in the horizontal plane; height plays no part in spacing.
            return Math.sqrt(dx * dx + dz * dz);
        }

        private static boolean isNegative(int value) {
            return value < 0;
        }

        double x;
        double z;
        private static int[] constants;
    }

}
