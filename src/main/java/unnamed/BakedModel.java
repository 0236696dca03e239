/*
 * Keeps a square grid of map colour bytes, a record for each tracking player and named markers,
 * reads and writes them to a compound tag, and builds update packets for each player. The static
 * blocks run in a fixed order: integer table first, then the split string table, then the tag keys
 * that every tag access reads. updatePlayerTracking registers the player, drops stale records and
 * refreshes markers through addDecoration. updateMapData widens each record's dirty rectangle, and
 * getUpdatePacket asks the caller's record whether to send the changed region, a periodic packet
 * or nothing.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BakedModel extends Toggleable {
    /**
     * Filled once by initIntPool before anything else runs; every other member reads it only by
     * index.
     */
    private static int[] intPool;
    /**
     * Tag keys built by initStringPool; they are indexed through intPool, so the two tables must
     * stay in step.
     */
    private static String[] stringPool;
    /**
     * Holds the split pieces only during static setup; initStringPool sets it to null once it has
     * read them.
     */
    private static String[] encryptedStrings;
    /**
     * Paired with players: every path that adds or removes a record updates both, so lookups and
     * iteration agree.
     */
    private Map<EntityPlayer, BakedModel.MapInfo> playerInfoByPlayer;
    public List<BakedModel.MapInfo> players;
    /**
     * A linked map keeps insertion order, so packets list markers in the order they were first
     * added; putting an existing key replaces that marker in place.
     */
    public Map<String, Rgba> decorations;
    public int xCenter;

    public int zCenter;
    public byte trackingPosition;

    public byte scale;

    public byte[] colors;

    public BakedModel(String name) {
        super(name);
        // onEnter may later swap this array for the one stored in the tag.
        this.colors = new byte[intPool[0]];
        this.players = Lists.<BakedModel.MapInfo>newArrayList();
        this.playerInfoByPlayer = Maps.<EntityPlayer, BakedModel.MapInfo>newHashMap();
        this.decorations = Maps.<String, Rgba>newLinkedHashMap();
    }

    /**
     * Snaps the centre to a grid of blockSize-wide cells counted from world coordinate -64, so
     * every position inside one cell gives the same centre; for example x = -64 gives
     * (0)/blockSize, so cellX is 0.
     */
    public void setCenterFromPosition(double x, double z, int mapScale) {
        int blockSize = intPool[1] * (intPool[2] << mapScale);
        int cellX = FastMath.floor((x + 64.0D) / (double) blockSize);
        int cellZ = FastMath.floor((z + 64.0D) / (double) blockSize);
        this.xCenter = cellX * blockSize + blockSize / intPool[3] - intPool[4];
        this.zCenter = cellZ * blockSize + blockSize / intPool[3] - intPool[4];
    }

    @Override
    public void onEnter(CompoundTag nbt) {
        // The scale read from the tag is clamped below so that later shifts by scale stay within
        // the range the constructor-side code assumes.
        this.trackingPosition = nbt.getByte(stringPool[intPool[5]]);
        this.xCenter = nbt.getInt(stringPool[intPool[2]]);
        this.zCenter = nbt.getInt(stringPool[intPool[3]]);
        this.scale = nbt.getByte(stringPool[intPool[6]]);
        this.scale = (byte) FastMath.clamp(this.scale, intPool[5], intPool[7]);
        short width = nbt.getShort(stringPool[intPool[7]]);
        int height = nbt.getShort(stringPool[intPool[8]]);

        // A stored grid whose sides both equal intPool[1] is used directly; any other size is
        // centred into a fresh array.
        if (equal(width, intPool[1]) && equal(height, intPool[1])) {
            this.colors = nbt.getByteArray(stringPool[intPool[9]]);
        } else {
            byte[] storedColors = nbt.getByteArray(stringPool[intPool[10]]);
            this.colors = new byte[intPool[0]];
            // Half the size difference centres the stored grid: a smaller grid gets a positive
            // offset, and a larger one gets a negative offset whose out-of-range rows and columns
            // are skipped below.
            int offsetX = (intPool[1] - width) / intPool[3];
            int offsetZ = (intPool[1] - height) / intPool[3];

            for (int row = intPool[5]; lessThan(row, height); ++row) {
                int mapZ = row + offsetZ;

                if (negative(mapZ) || greaterOrEqual(mapZ, intPool[1])) {
                    continue;
                }

                for (int column = intPool[5]; lessThan(column, width); ++column) {
                    int mapX = column + offsetX;

                    if (negative(mapX) || greaterOrEqual(mapX, intPool[1])) {
                        continue;
                    }

                    // The source is indexed with the stored width as its row stride and the target
                    // with intPool[1], so grids of different widths line up row by row.
                    this.colors[mapX + mapZ * intPool[1]] = storedColors[column + row * width];
                }
            }
        }
    }

    @Override
    public void onLeave(CompoundTag nbt) {
        // Always writes the full side length for both dimensions, so reloading this tag takes the
        // direct-copy branch in onEnter.
        nbt.putByte(stringPool[intPool[11]], this.trackingPosition);
        nbt.putInt(stringPool[intPool[12]], this.xCenter);
        nbt.putInt(stringPool[intPool[13]], this.zCenter);
        nbt.putByte(stringPool[intPool[14]], this.scale);
        nbt.putShort(stringPool[intPool[15]], (short) intPool[1]);
        nbt.putShort(stringPool[intPool[16]], (short) intPool[1]);
        nbt.putByteArray(stringPool[intPool[17]], this.colors);
    }

    /**
     * Enables the toggleable state, then marks the cell as changed in every player's dirty
     * rectangle so each player's next packet includes it.
     */
    public void updateMapData(int x, int z) {
        super.enable();

        for (BakedModel.MapInfo info : this.players) {
            info.expandBounds(x, z);
        }
    }

    /**
     * Registers the player if new, removes the marker of a player who no longer carries the stack,
     * refreshes player markers, then adds the owner marker and the markers stored in the stack's
     * tag.
     */
    public void updatePlayerTracking(EntityPlayer player, ItemStack2 stack) {
        if (isZero(this.playerInfoByPlayer.containsKey(player) ? 1 : 0)) {
            BakedModel.MapInfo newInfo = new BakedModel.MapInfo(player);
            this.playerInfoByPlayer.put(player, newInfo);
            this.players.add(newInfo);
        }

        if (isZero(player.inventory.hasItemStack(stack) ? 1 : 0)) {
            this.decorations.remove(player.getName());
        }

        for (int index = intPool[5]; lessThan(index, this.players.size()); ++index) {
            BakedModel.MapInfo info = this.players.get(index);

            // A record is kept only while its player is alive and either carries the stack or the
            // stack has an owner; otherwise the record is removed from both collections.
            if (isZero(info.player.isDead ? 1 : 0) && (!isZero(info.player.inventory.hasItemStack(stack) ? 1 : 0) || !isZero(stack.hasOwner() ? 1 : 0))) {
                // Player markers are drawn only for a stack without an owner and only for players
                // whose dimension equals trackingPosition.
                if (isZero(stack.hasOwner() ? 1 : 0) && equal(info.player.dimension, this.trackingPosition)) {
                    this.addDecoration(intPool[5], info.player.world, info.player.getName(), info.player.posX, info.player.posZ, (double) info.player.rotationYaw);
                }
            } else {
                this.playerInfoByPlayer.remove(info.player);
                this.players.remove(info);
            }
        }

        if (nonZero(stack.hasOwner() ? 1 : 0)) {
            ThrownItemEntity owner = stack.getOwner();
            IntPos3 ownerPos = owner.getPosition();
            // The owner marker is keyed by a fixed prefix plus the entity id, so it replaces
            // itself on each call, and its rotation is the facing index scaled by intPool[19].
            this.addDecoration(intPool[2], player.world, stringPool[intPool[18]] + owner.getEntityId(), (double) ownerPos.getX(), (double) ownerPos.getZ(), (double) (owner.state.getHorizontalIndex() * intPool[19]));
        }

        if (nonZero(stack.hasTag() ? 1 : 0) && nonZero(stack.getTag().hasTagOfType(stringPool[intPool[20]], intPool[12]) ? 1 : 0)) {
            ListTag entries = stack.getTag().getList(stringPool[intPool[21]], intPool[13]);

            for (int entryIndex = intPool[5]; lessThan(entryIndex, entries.size()); ++entryIndex) {
                CompoundTag entry = entries.getCompound(entryIndex);

                // A stored entry is added only when no marker with its identifier exists yet, so
                // live player and owner markers are not overwritten by stored ones.
                if (isZero(this.decorations.containsKey(entry.getString(stringPool[intPool[22]])) ? 1 : 0)) {
                    this.addDecoration(entry.getByte(stringPool[intPool[23]]), player.world, entry.getString(stringPool[intPool[24]]), entry.getDouble(stringPool[intPool[25]]), entry.getDouble(stringPool[intPool[26]]), entry.getDouble(stringPool[intPool[27]]));
                }
            }
        }
    }

    /**
     * Unlike getUpdatePacket, creates and registers a record when none exists, so it never returns
     * null.
     */
    public BakedModel.MapInfo getMapInfo(EntityPlayer player) {
        BakedModel.MapInfo info = this.playerInfoByPlayer.get(player);

        if (isNull(info)) {
            info = new BakedModel.MapInfo(player);
            this.playerInfoByPlayer.put(player, info);
            this.players.add(info);
        }

        return info;
    }

    public PacketSerializer getUpdatePacket(ItemStack2 stack, World worldIn, EntityPlayer player) {
        BakedModel.MapInfo info = this.playerInfoByPlayer.get(player);
        // Returns null both for an unknown player and when the record decides not to send, so
        // callers must handle null.
        return isNull(info) ? null : info.createUpdatePacket(stack);
    }

    /**
     * Converts a world position into map units relative to the centre, divided by the scale
     * factor. Inside the map edge it stores a marker with its own rotation; out to 320 units it
     * pins the marker to the edge; beyond that it removes the marker.
     */
    private void addDecoration(int type, World worldIn, String entityIdentifier, double worldX, double worldZ,
                               double rotationIn) {
        int scaleFactor = intPool[2] << this.scale;
        float relativeX = (float) (worldX - (double) this.xCenter) / (float) scaleFactor;
        float relativeZ = (float) (worldZ - (double) this.zCenter) / (float) scaleFactor;
        // Doubling, adding 0.5 and truncating toward zero rounds asymmetrically: relativeX = 10.3
        // gives 21.1, so 21, while -10.3 gives -20.1, so -20.
        byte mapX = (byte) ((int) ((double) (relativeX * 2.0F) + 0.5D));
        byte mapZ = (byte) ((int) ((double) (relativeZ * 2.0F) + 0.5D));
        int edge = intPool[28];
        int rotation;

        // compareDescending and compare return opposite signs for NaN, so a NaN coordinate fails
        // this test and is then removed by the 320 check below.
        if (nonNegative(compareDescending(relativeX, -edge)) && nonNegative(compareDescending(relativeZ, -edge))
                && notPositive(compare(relativeX, edge)) && notPositive(compare(relativeZ, edge))) {
            // The angle is nudged 8 degrees away from zero before truncation into sixteenths of a
            // turn: 90 gives 98 * 16 / 360 = 4.35, so 4, and -90 gives -4.
            double rotationStep = negative(compare(rotationIn, 0.0D)) ? -8.0D : 8.0D;
            rotationIn = rotationIn + rotationStep;
            rotation = (byte) ((int) (rotationIn * 16.0D / 360.0D));

            if (negative(this.trackingPosition)) {
                // With a negative trackingPosition the heading is replaced by a value derived from
                // world time in steps of 10 ticks, so it changes over time rather than following
                // the entity.
                int timeStep = (int) (worldIn.getWorldTime() / 10L);
                rotation = (byte) ((timeStep * timeStep * intPool[29] + timeStep * intPool[30]) >> intPool[18] &
                        intPool[18]);
            }
        } else {
            // At 320 units or more on either axis the marker is dropped and the method returns
            // before storing anything.
            if (!negative(compare(Math.abs(relativeX), 320.0F)) || !negative(compare(Math.abs(relativeZ), 320.0F))) {
                this.decorations.remove(entityIdentifier);
                return;
            }

            // Markers between the edge and 320 units get a fixed type and rotation; only the axes
            // that lie outside are clamped to the border below.
            type = intPool[9];
            rotation = intPool[5];

            if (notPositive(compare(relativeX, -edge))) {
                mapX = (byte) ((int) ((double) (edge * intPool[3]) + 2.5D));
            }

            if (notPositive(compare(relativeZ, -edge))) {
                mapZ = (byte) ((int) ((double) (edge * intPool[3]) + 2.5D));
            }

            if (nonNegative(compareDescending(relativeX, edge))) {
                mapX = (byte) (edge * intPool[3] + intPool[2]);
            }

            if (nonNegative(compareDescending(relativeZ, edge))) {
                mapZ = (byte) (edge * intPool[3] + intPool[2]);
            }
        }

        // Putting by identifier replaces any earlier marker for the same entity instead of adding
        // a second one.
        this.decorations.put(entityIdentifier, new Rgba((byte) type, mapX, mapZ, (byte) rotation));
    }

    /**
     * Tracks, for one player, a rectangle of changed cells and a tick counter that decides when
     * createUpdatePacket sends a packet.
     */
    public class MapInfo {
        public final EntityPlayer player;
        /**
         * The rectangle bounds start from fixed constants; expandBounds resets them on the first
         * change after a clean state.
         */
        private boolean dirty = constants[0] != 0;
        private int minX = constants[1];
        private int minY = constants[1];
        private int maxX = constants[2];
        private int maxY = constants[2];
        private static int[] constants;
        public int tickOffset;
        private int tickCounter;

        public MapInfo(EntityPlayer player) {
            this.player = player;
        }

        /**
         * A dirty record sends its rectangle once and goes clean; the width and height add
         * constants[0] because the bounds are inclusive.
         */
        public PacketSerializer createUpdatePacket(ItemStack2 stack) {

            if (nonZero(this.dirty ? 1 : 0)) {
                this.dirty = constants[1] != 0;
                return new S34PacketMaps(stack.getMetadata(), BakedModel.this.scale, BakedModel.this.decorations.values()
                        , BakedModel.this.colors, this.minX, this.minY, this.maxX + constants[0] - this.minX,
                        this.maxY + constants[0] - this.minY);
            } else {
                int previousCounter = this.tickCounter;
                this.tickCounter = previousCounter + constants[0];

                // A clean record still sends a packet whenever the counter before the increment
                // divides evenly by constants[3]; the counter starts at 0, so the first clean call
                // always sends.
                if (isZero(previousCounter % constants[3])) {
                    return new S34PacketMaps(stack.getMetadata(), BakedModel.this.scale, BakedModel.this.decorations
                            .values(), BakedModel.this.colors, constants[1], constants[1], constants[1], constants[1]);
                }

                // Callers get null on the ticks in between.
                return null;
            }
        }

        /**
         * While dirty, the rectangle only grows: bounds (2,3)-(2,3) plus cell (5,1) become
         * (2,1)-(5,3). When clean, it restarts as the single given cell and becomes dirty.
         */
        public void expandBounds(int x, int z) {
            if (nonZero(this.dirty ? 1 : 0)) {
                this.minX = Math.min(this.minX, x);
                this.minY = Math.min(this.minY, z);
                this.maxX = Math.max(this.maxX, x);
                this.maxY = Math.max(this.maxY, z);
            } else {
                this.dirty = constants[0] != 0;
                this.minX = x;
                this.minY = z;
                this.maxX = x;
                this.maxY = z;
            }
        }

        /**
         * Runs from the static block below, so the field initialisers of every record see a filled
         * table.
         */
        private static void initConstants() {
            constants = new int[4];
            constants[0] = " ".length();
            constants[1] = (0 ^ 5) << (" ".length() << " ".length())
                    & ~((0x70 ^ 0x75) << (" ".length() << " ".length()));
            constants[2] = ("   ".length() << (" ".length() << " ".length())) + (5 ^ 0x1e) - -(0xf7 ^ 0xa0)
                    + " ".length();
            constants[3] = "   ".length() << ("   ".length() << " ".length()) ^ 52 + 77 - 127 + 195;
        }

        private static boolean nonZero(int value) {
            return value != 0;
        }

        private static boolean isZero(int value) {
            return value == 0;
        }

        static {
            BakedModel.MapInfo.initConstants();
        }
    }

    static {
        // intPool must exist first because the other two steps index it, and the string source
        // must be split before initStringPool reads the pieces.
        BakedModel.initIntPool();
        BakedModel.loadStringSource();
        BakedModel.initStringPool();
    }

    private static boolean greaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static boolean nonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean negative(int value) {
        return value < 0;
    }

    private static boolean nonNegative(int value) {
        return value >= 0;
    }

    private static boolean notPositive(int value) {
        return value <= 0;
    }

    private static boolean equal(int left, int right) {
        return left == right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Matches compare for ordinary values but returns -1 rather than 1 when either side is NaN.
     */
    private static int compareDescending(float left, float right) {
        return left > right ? 1 : left == right ? 0 : -1;
    }

    private static int compare(float left, float right) {
        return left < right ? -1 : left == right ? 0 : 1;
    }

    private static int compare(double left, double right) {
        return left < right ? -1 : left == right ? 0 : 1;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position, repeating the key as often as needed.
     */
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intPool[5];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;

        for (int index = intPool[5]; lessThan(index, length); ++index) {
            char current = encodedChars[index];
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(result);
    }

    /**
     * Uses the first intPool[11] bytes of the key's MD5 digest as the DES key. The plain "DES"
     * transformation takes the provider's default mode and padding. Any failure is printed and
     * yields null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intPool[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intPool[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Blowfish takes the whole MD5 digest of the key as its key, unlike the DES path,
            // which truncates the digest.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intPool[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Each entry is computed from constant expressions; later code only reads the table, using
     * many entries both as values and as indices into the two string tables.
     */
    private static void initIntPool() {
        intPool = new int[55];
        intPool[0] = " ".length() << ((0x26 ^ 0x21) << " ".length());
        intPool[1] = " ".length() << (0xbf ^ 0xb8);
        intPool[2] = " ".length();
        intPool[3] = " ".length() << " ".length();
        intPool[4] = " ".length() << ("   ".length() << " ".length());
        intPool[5] = (0x23 ^ 0x72) & ~(2 ^ 0x53);
        intPool[6] = "   ".length();
        intPool[7] = " ".length() << (" ".length() << " ".length());
        intPool[8] = (0x5a ^ 0x67) << " ".length() ^ 124 + 9 - 122 + 116;
        intPool[9] = "   ".length() << " ".length();
        intPool[10] = 0x80 ^ 0x87;
        intPool[11] = " ".length() << "   ".length();
        intPool[12] = (0x41 ^ 0x7e) << " ".length() ^ (0x2b ^ 0x5c);
        intPool[13] = (0x6e ^ 0x6b) << " ".length();
        intPool[14] = 0x9f ^ 0x94;
        intPool[15] = "   ".length() << (" ".length() << " ".length());
        intPool[16] = 111 + 164 - 261 + 159 ^ (0xc7 ^ 0xc2) << (0x86 ^ 0x83);
        intPool[17] = (105 + 80 - 149 + 99 ^ " ".length() << (0xc ^ 0xb)) << " ".length();
        intPool[18] = 0x89 ^ 0x86;
        intPool[19] = (0xbb ^ 0x96) << " ".length();
        intPool[20] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intPool[21] = 0x88 ^ 0x99;
        intPool[22] = (84 + 20 - 54 + 101 ^ (0x1f ^ 0x50) << " ".length()) << " ".length();
        intPool[23] = 0xd7 ^ 0xc4;
        intPool[24] = (0 ^ 0x23 ^ (0x46 ^ 0x55) << " ".length()) << (" ".length() << " ".length());
        intPool[25] = 0x66 ^ 0x73;
        intPool[26] = ((0x9c ^ 0xa1) << " ".length() ^ (0xcf ^ 0xbe)) << " ".length();
        intPool[27] = 0xa5 ^ 0xb2;
        intPool[28] = 0x59 ^ 0x66;
        intPool[29] = 10580143 + 10930743 - -3654220 + 9022015;
        intPool[30] = 0x5f ^ 0x26;
        intPool[31] = "   ".length() << "   ".length();
        intPool[32] = " ".length() << (0x46 ^ 0x41) ^ 9 + 94 - 68 + 118;
        intPool[33] = (0x7a ^ 0x51 ^ (0x6a ^ 0x79) << " ".length()) << " ".length();
        intPool[34] = (0x32 ^ 0x17) << " ".length() ^ (0x74 ^ 0x25);
        intPool[35] = (0x62 ^ 0x65) << (" ".length() << " ".length());
        intPool[36] = 0x5e ^ 0x43;
        intPool[37] = (0x9e ^ 0x91) << " ".length();
        intPool[38] = 0x9e ^ 0x81;
        intPool[39] = " ".length() << (0x11 ^ 0x14);
        intPool[40] = 1 ^ 0x20;
        intPool[41] = ((0xa2 ^ 0x93) << " ".length() ^ (0x5b ^ 0x28)) << " ".length();
        intPool[42] = 0x68 ^ 0x4b;
        intPool[43] = (0x93 ^ 0x9a) << (" ".length() << " ".length());
        intPool[44] = 0x40 ^ 0x65;
        intPool[45] = (0xa2 ^ 0xb1) << " ".length();
        intPool[46] = 0x8e ^ 0xa9;
        intPool[47] = (0xb3 ^ 0xb6) << "   ".length();
        intPool[48] = 0xe6 ^ 0xaf ^ "   ".length() << (0x2a ^ 0x2f);
        intPool[49] = (136 + 110 - 179 + 84 ^ (0x69 ^ 0x28) << " ".length()) << " ".length();
        intPool[50] = 149 + 142 - 165 + 39 ^ (0x24 ^ 0x63) << " ".length();
        intPool[51] = (0x88 ^ 0x83) << (" ".length() << " ".length());
        intPool[52] = 0x45 ^ 0x1a ^ (0x25 ^ 0x1c) << " ".length();
        intPool[53] = (0x48 ^ 0x5f) << " ".length();
        intPool[54] = (0xb9 ^ 0xa4) << "   ".length() ^ 144 + 54 - 148 + 149;
    }

    /**
     * Each key slot is decoded from a ciphertext and key pair of encryptedStrings entries using
     * one of the three decoders. The pieces are then dropped, so this can run only once.
     */
    private static void initStringPool() {
        stringPool = new String[intPool[31]];
        stringPool[intPool[5]] = decodeXorString(encryptedStrings[intPool[5]], encryptedStrings[intPool[2]]);
        stringPool[intPool[2]] = decryptBlowfish(encryptedStrings[intPool[3]], encryptedStrings[intPool[6]]);
        stringPool[intPool[3]] = decodeXorString(encryptedStrings[intPool[7]], encryptedStrings[intPool[8]]);
        stringPool[intPool[6]] = decodeXorString(encryptedStrings[intPool[9]], encryptedStrings[intPool[10]]);
        stringPool[intPool[7]] = decryptDes(encryptedStrings[intPool[11]], encryptedStrings[intPool[12]]);
        stringPool[intPool[8]] = decryptDes(encryptedStrings[intPool[13]], encryptedStrings[intPool[14]]);
        stringPool[intPool[9]] = decryptBlowfish(encryptedStrings[intPool[15]], encryptedStrings[intPool[16]]);
        stringPool[intPool[10]] = decryptBlowfish(encryptedStrings[intPool[17]], encryptedStrings[intPool[18]]);
        stringPool[intPool[11]] = decryptBlowfish(encryptedStrings[intPool[20]], encryptedStrings[intPool[21]]);
        stringPool[intPool[12]] = decryptBlowfish(encryptedStrings[intPool[22]], encryptedStrings[intPool[23]]);
        stringPool[intPool[13]] = decryptBlowfish(encryptedStrings[intPool[24]], encryptedStrings[intPool[25]]);
        stringPool[intPool[14]] = decryptDes(encryptedStrings[intPool[26]], encryptedStrings[intPool[27]]);
        stringPool[intPool[15]] = decodeXorString(encryptedStrings[intPool[31]], encryptedStrings[intPool[32]]);
        stringPool[intPool[16]] = decryptBlowfish(encryptedStrings[intPool[33]], encryptedStrings[intPool[34]]);
        stringPool[intPool[17]] = decryptDes(encryptedStrings[intPool[35]], encryptedStrings[intPool[36]]);
        stringPool[intPool[18]] = decodeXorString(encryptedStrings[intPool[37]], encryptedStrings[intPool[38]]);
        stringPool[intPool[20]] = decryptBlowfish(encryptedStrings[intPool[39]], encryptedStrings[intPool[40]]);
        stringPool[intPool[21]] = decryptDes(encryptedStrings[intPool[41]], encryptedStrings[intPool[42]]);
        stringPool[intPool[22]] = decryptDes(encryptedStrings[intPool[43]], encryptedStrings[intPool[44]]);
        stringPool[intPool[23]] = decodeXorString(encryptedStrings[intPool[45]], encryptedStrings[intPool[46]]);
        stringPool[intPool[24]] = decodeXorString(encryptedStrings[intPool[47]], encryptedStrings[intPool[48]]);
        stringPool[intPool[25]] = decodeXorString(encryptedStrings[intPool[49]], encryptedStrings[intPool[50]]);
        stringPool[intPool[26]] = decryptBlowfish(encryptedStrings[intPool[51]], encryptedStrings[intPool[52]]);
        stringPool[intPool[27]] = decodeXorString(encryptedStrings[intPool[53]], encryptedStrings[intPool[54]]);
        encryptedStrings = null;
    }

    // The encrypted string table is carried in the source file name recorded in the stack trace.
    private static void loadStringSource() {
        // Reads the file name recorded for the frame at index intPool[5] of a fresh stack trace.
        String fileName = (new Exception()).getStackTrace()[intPool[5]].getFileName();
        // Keeps only the text after the first "ä" and before the last "ü".
        fileName = fileName.substring(fileName.indexOf("ä") + intPool[2], fileName.lastIndexOf("ü"));
        // Each "ö" separates one piece, so ciphertexts and their keys take consecutive indices.
        encryptedStrings = fileName.split("ö");
    }
}
