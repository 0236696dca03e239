/*
 * Implements a teleport command that moves an entity either to another entity's position or to
 * parsed coordinates with optional yaw and pitch, then reports the move through notifyOperators.
 * The command name, usage and message keys come from the strings table, and argument counts and
 * indices come from the ints table. The static initializer fills both tables once, before any
 * method runs. Players are moved through their connection with per-axis relative flags, while
 * other entities have their location and angles set directly.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.server.S08PacketPlayerPosLook.EnumFlags;
import net.minecraft.server.MinecraftServer;

public class CommandTeleport2 extends AbstractCommand
{
    /**
     * Encrypted text and key pieces read from the source file name, with data at even indices and
     * keys at odd ones; set to null once initStrings has used them.
     */
    private static String[] stringData;
    /**
     * Nine decoded entries, used as the command name (strings[0]), the usage text (strings[1]) and
     * the message keys passed to the exceptions and notifyOperators.
     */
    private static String[] strings;
    /**
     * Small constants read by position: ints[i] equals i except ints[1]=2, ints[2]=1, ints[3]=4,
     * ints[4]=6, ints[5]=3 and ints[6]=5, so every index written through this table must be looked
     * up here.
     */
    private static int[] ints;

    @Override
    public int getPermissionLevel()
    {
        return ints[1];
    }

    @Override
    public String getName()
    {
        return strings[ints[0]];
    }

    @Override
    public String getUsage(final ProfileView sender)
    {
        return strings[ints[2]];
    }

    @Override
    public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
        // With no arguments (fewer than ints[2]=1), the usage exception is thrown with strings[2].
        if (isLessThan(args.length, ints[2])) {
            throw new UsageException(strings[ints[1]], new Object[ints[0]]);
        }
        int argIndex = ints[0];
        Entity entity;

        // With 2, 4 or 6 arguments, args[0] names the entity to move and parsing starts at index
        // 1; any other count moves the sender and starts at index 0. For example, 5 arguments move
        // the sender, with x, y, z, yaw and pitch in args[0] to args[4].
        if (notEquals(args.length, ints[1]) && notEquals(args.length, ints[3]) && !intEquals(args.length, ints[4])) {
            entity = getPlayer(sender);
        }
        else {
            entity = getEntity(sender, args[ints[0]]);
            argIndex = ints[2];
        }
        // Counts other than 1 or 2 take the coordinate path; 1 or 2 arguments teleport to the
        // entity named by the last argument.
        if (notEquals(args.length, ints[2]) && !intEquals(args.length, ints[1])) {
            if (isLessThan(args.length, argIndex + ints[5])) {
                throw new UsageException(strings[ints[6]], new Object[ints[0]]);
            }
            // An entity without a world is left where it is, and no notification is sent.
            if (isNull(entity.world)) {
                return;
            }
            int nextArg = argIndex;
            // nextArg advances after each read so that yaw and pitch follow the three coordinates;
            // the last parse argument is true for X and Z and false for yaw and pitch.
            final ParsedDouble xArg = parseRelative(entity.posX, args[nextArg++], ints[2] != 0);
            final ParsedDouble yArg = parseRelativeRange(entity.posY, args[nextArg++], ints[0], ints[0], ints[0] != 0);
            final ParsedDouble zArg = parseRelative(entity.posZ, args[nextArg++], ints[2] != 0);
            final double currentYaw = entity.rotationYaw;
            String yawString;
            // Yaw and pitch are optional: when the arguments run out, a default string from the
            // table is parsed against the current angle instead.
            if (isGreaterThan(args.length, nextArg)) {
                yawString = args[nextArg++];
            }
            else {
                yawString = strings[ints[4]];
            }
            final ParsedDouble yawArg = parseRelative(currentYaw, yawString, ints[0] != 0);
            final double currentPitch = entity.rotationPitch;
            String pitchString;
            if (isGreaterThan(args.length, nextArg)) {
                pitchString = args[nextArg];
            }
            else {
                pitchString = strings[ints[7]];
            }
            final ParsedDouble pitchArg = parseRelative(currentPitch, pitchString, ints[0] != 0);
            if (isNonZero((entity instanceof ServerPlayerEntity) ? 1 : 0)) {
                // Each axis parsed as relative is flagged, and the base values are passed
                // unchanged, so setPlayerLocation resolves flagged axes against the player's
                // current position.
                final Set<EnumFlags> relativeFlags = EnumSet.noneOf(EnumFlags.class);
                if (isNonZero(xArg.isRelative() ? 1 : 0)) {
                    relativeFlags.add(EnumFlags.X);
                }
                if (isNonZero(yArg.isRelative() ? 1 : 0)) {
                    relativeFlags.add(EnumFlags.Y);
                }
                if (isNonZero(zArg.isRelative() ? 1 : 0)) {
                    relativeFlags.add(EnumFlags.Z);
                }
                if (isNonZero(pitchArg.isRelative() ? 1 : 0)) {
                    relativeFlags.add(EnumFlags.PITCH);
                }
                if (isNonZero(yawArg.isRelative() ? 1 : 0)) {
                    relativeFlags.add(EnumFlags.YAW);
                }
                float yaw = (float)yawArg.getBase();
                // Only absolute angles are wrapped here; a relative angle keeps its raw offset for
                // its flag to apply.
                if (isZero(yawArg.isRelative() ? 1 : 0)) {
                    yaw = FastMath.wrapDegrees(yaw);
                }
                float pitch = (float)pitchArg.getBase();
                if (isZero(pitchArg.isRelative() ? 1 : 0)) {
                    pitch = FastMath.wrapDegrees(pitch);
                }
                // a pitch beyond straight up or down turns the view around
                if (!isNotPositive(compareFloatsDesc(pitch, 90.0f)) || isNegative(compareFloatsAsc(pitch, -90.0f))) {
                    // For pitch 100 this gives 180 - 100 = 80 and turns yaw 30 into 210, each
                    // passed through wrapDegrees.
                    pitch = FastMath.wrapDegrees(180.0f - pitch);
                    yaw = FastMath.wrapDegrees(yaw + 180.0f);
                }
                // Dismounts the entity first so that it is not moved while riding another entity.
                entity.mountEntity((Entity) null);
                ((ServerPlayerEntity)entity).connection.setPlayerLocation(xArg.getBase(), yArg.getBase(), zArg.getBase(), yaw, pitch, relativeFlags);
                entity.setRotationYawHead(yaw);
            }
            else {
                // Non-player entities get the totals directly, so relative parts are resolved
                // here; both angles are always wrapped before the same pitch flip.
                float yaw = (float)FastMath.wrapDegrees(yawArg.getTotal());
                float pitch = (float)FastMath.wrapDegrees(pitchArg.getTotal());
                if (!isNotPositive(compareFloatsDesc(pitch, 90.0f)) || isNegative(compareFloatsAsc(pitch, -90.0f))) {
                    pitch = FastMath.wrapDegrees(180.0f - pitch);
                    yaw = FastMath.wrapDegrees(yaw + 180.0f);
                }
                entity.setLocationAndAngles(xArg.getTotal(), yArg.getTotal(), zArg.getTotal(), yaw, pitch);
                entity.setRotationYawHead(yaw);
            }
            // The reported coordinates are the totals, even for a player whose move was sent as
            // relative offsets.
            notifyOperators(sender, this, strings[ints[8]], entity.getName(), xArg.getTotal(), yArg.getTotal(), zArg.getTotal());
        }
        else {
            // The target is the last argument: args[0] with one argument, or args[1] with two,
            // where args[0] is the entity being moved.
            final Entity target = getEntity(sender, args[args.length - ints[2]]);
            // The two worlds are compared by reference; a mismatch throws with strings[3], and
            // nothing is moved.
            if (refNotEquals(target.world, entity.world)) {
                throw new TranslatableException(strings[ints[5]], new Object[ints[0]]);
            }
            entity.mountEntity((Entity) null);
            if (isNonZero((entity instanceof ServerPlayerEntity) ? 1 : 0)) {
                ((ServerPlayerEntity)entity).connection.setPlayerLocation(target.posX, target.posY, target.posZ, target.rotationYaw, target.rotationPitch);
            }
            else {
                entity.setLocationAndAngles(target.posX, target.posY, target.posZ, target.rotationYaw, target.rotationPitch);
            }
            notifyOperators(sender, this, strings[ints[3]], entity.getName(), target.getName());
        }
    }

    @Override
    public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos) {
        // Usernames are suggested only for the first or second argument; any other position
        // returns null.
        if (notEquals(args.length, ints[2]) && !intEquals(args.length, ints[1])) {
            return null;
        }
        return getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames());
    }

    @Override
    public boolean isUsernameIndex(final String[] args, final int index) {
        // Index 0 gives ints[2]=1, whose low bit is set, so only the first argument counts as a
        // username.
        return ((isZero(index) ? ints[2] : ints[0]) & 0x1) != 0x0;
    }

    static {
        // The order matters: every init method indexes through ints, and initStrings reads the
        // stringData that initStringData fills.
        initIntConstants();
        initStringData();
        initStrings();
    }

    private static void initIntConstants() {
        ints = new int[18];
        ints[0] = 0;
        ints[1] = 1 << 1;
        ints[2] = 1;
        ints[3] = 1 << (1 << 1);
        ints[4] = 3 << 1;
        ints[5] = 3;
        ints[6] = 13 ^ 8;
        ints[7] = 7;
        ints[8] = 1 << 3;
        ints[9] = 9;
        ints[10] = 5 << 1;
        ints[11] = 11;
        ints[12] = 3 << 2;
        ints[13] = 13;
        ints[14] = 7 << 1;
        ints[15] = 18 ^ 29;
        ints[16] = 1 << (1 << (1 << 1));
        ints[17] = 17;
    }
    
    private static boolean isNegative(final int value) {
        return value < 0;
    }
    
    private static boolean isNotPositive(final int value) {
        return value <= 0;
    }
    
    private static int compareFloatsDesc(final float first, final float second) {
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }
    
    private static int compareFloatsAsc(final float first, final float second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }
    
    private static boolean isLessThan(final int first, final int second) {
        return first < second;
    }
    
    private static boolean isGreaterThan(final int first, final int second) {
        return first > second;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean intEquals(final int first, final int second) {
        return first == second;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean refNotEquals(final Object first, final Object second) {
        return first != second;
    }
    
    private static boolean notEquals(final int first, final int second) {
        return first != second;
    }
    
    // the encrypted strings and their keys are carried in the source file name
    private static void initStringData() {
        // Frame 0 of a new exception's stack trace is this method, so getFileName gives this
        // class's source file name. The part after the first opening marker and before the last
        // closing marker is split on the separator character.
        String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        fileName = fileName.substring(fileName.indexOf("\u00E4") + ints[2], fileName.lastIndexOf("\u00FC"));
        CommandTeleport2.stringData = fileName.split("\u00F6");
    }
    
    private static void initStrings() {
        // strings[k] is decoded from piece 2k, with piece 2k+1 as its key, by whichever of the
        // three decoders that line calls; all 18 pieces fill the nine entries.
        strings = new String[ints[9]];
        CommandTeleport2.strings[ints[0]] = decryptBlowfish(CommandTeleport2.stringData[ints[0]], CommandTeleport2.stringData[ints[2]]);
        CommandTeleport2.strings[ints[2]] = decryptDes(CommandTeleport2.stringData[ints[1]], CommandTeleport2.stringData[ints[5]]);
        CommandTeleport2.strings[ints[1]] = decodeXor(CommandTeleport2.stringData[ints[3]], CommandTeleport2.stringData[ints[6]]);
        CommandTeleport2.strings[ints[5]] = decryptBlowfish(CommandTeleport2.stringData[ints[4]], CommandTeleport2.stringData[ints[7]]);
        CommandTeleport2.strings[ints[3]] = decryptDes(CommandTeleport2.stringData[ints[8]], CommandTeleport2.stringData[ints[9]]);
        CommandTeleport2.strings[ints[6]] = decryptBlowfish(CommandTeleport2.stringData[ints[10]], CommandTeleport2.stringData[ints[11]]);
        CommandTeleport2.strings[ints[4]] = decryptBlowfish(CommandTeleport2.stringData[ints[12]], CommandTeleport2.stringData[ints[13]]);
        CommandTeleport2.strings[ints[7]] = decryptBlowfish(CommandTeleport2.stringData[ints[14]], CommandTeleport2.stringData[ints[15]]);
        CommandTeleport2.strings[ints[8]] = decryptBlowfish(CommandTeleport2.stringData[ints[16]], CommandTeleport2.stringData[ints[17]]);
        // Cleared once every entry is decoded, since nothing reads the pieces again.
        CommandTeleport2.stringData = null;
    }
    
    private static String decryptDes(final String data, final String key) {
        try {
            // The DES key is the first 8 bytes (ints[8]) of the key's MD5 digest; mode ints[1]=2
            // is Cipher.DECRYPT_MODE, applied to the Base64-decoded data.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), CommandTeleport2.ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CommandTeleport2.ints[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure prints the trace and returns null, which leaves that strings entry null
            // for its later users.
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String data, final String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key, whereas decryptDes cuts it to
            // 8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(CommandTeleport2.ints[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decodeXor(String data, final String key) {
        // The Base64 bytes are turned into UTF-8 text first, so the XOR runs on chars rather than
        // bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = CommandTeleport2.ints[0];
        final char[] chars = data.toCharArray();
        final int length = chars.length;
        int i = CommandTeleport2.ints[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The key repeats: with a 3-char key, char 4 is XORed with keyChars[4 % 3] =
            // keyChars[1].
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(builder);
    }
}
