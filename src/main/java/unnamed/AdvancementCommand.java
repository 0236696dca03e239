/*
 * Implements a server command that grants or revokes achievement-style stats for a player, either
 * one stat or every entry of Registry2.entries at once, and offers tab completion for its three
 * arguments. execute reads the action from argument 0, the stat key from argument 1 and an
 * optional player name from argument 2. For Advancement stats it first grants missing ancestors or
 * revokes unlocked descendants, then handles the stat itself and notifies operators. The numbers
 * and texts it uses come from intConstants and stringConstants, filled at class load: integers
 * first, then key parts taken from the source file name, then strings decoded from those parts by
 * the XOR, DES and cipher helpers.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class AdvancementCommand extends AbstractCommand {
    /**
     * Small integers computed in initIntConstants; slot i holds i, except slots 1 and 2, which
     * hold 2 and 1. So intConstants[1] is the minimum argument count and intConstants[2] indexes
     * the stat key.
     */
    private static int[] intConstants;
    /**
     * Decoded texts for the command name, usage, messages and action words, filled once by
     * initStringConstants into 15 slots sized from intConstants[15].
     */
    private static String[] stringConstants;
    /**
     * Encoded texts and keys taken from the source file name; only initStringConstants reads them,
     * and it sets this field to null when it finishes.
     */
    private static String[] keyParts2;

    @Override
    public String getName() {
        // Returns the text that xorDecode put into slot 0.
        return stringConstants[intConstants[0]];
    }

    @Override
    public int getPermissionLevel() {
        // intConstants[1] is 2, so this returns permission level 2.
        return intConstants[1];
    }

    @Override
    public String getUsage(ProfileView iCommandSender) {
        // Slot 1 of stringConstants, decoded by decryptDes from keyParts2[2] with keyParts2[3] as
        // key.
        return stringConstants[intConstants[2]];
    }

    @Override
    public void execute(ProfileView iCommandSender, String[] strings) throws TranslatableException {
        // Fewer than two arguments fails with the usage exception, carrying stringConstants[2] and
        // an empty argument array because intConstants[0] is 0.
        if (isLessThan(strings.length, intConstants[1])) {
            throw new UsageException(stringConstants[intConstants[1]], new Object[intConstants[0]]);
        }

        // Argument 1 is the stat key, since intConstants[2] is 1; a null result means no
        // registered entry has that key.
        Achievement stat = ObjectRegistry.lookupEntry(strings[intConstants[2]]);
        // An unknown key is accepted only when it equals the word held in stringConstants[3],
        // which selects the all-entries branch below; any other unknown key throws with the key as
        // the message argument.
        if (isNull45(stat) && isZero115(strings[intConstants[2]].equals(stringConstants[intConstants[3]]) ? 1 : 0)) {
            throw new TranslatableException(stringConstants[intConstants[4]], new Object[]{strings[intConstants[2]]});
        }
        ServerPlayerEntity entityPlayerMP;
        // With three or more arguments, findPlayer resolves argument 2 to the target player;
        // otherwise getPlayer makes the sender the target.
        if (isAtLeast(strings.length, intConstants[3])) {
            entityPlayerMP = this.findPlayer(iCommandSender, strings[intConstants[1]]);
            "".length();
            if (-" ".length() != -" ".length()) return;
        } else {
            entityPlayerMP = this.getPlayer(iCommandSender);
        }
        ServerPlayerEntity entityPlayerMP2 = entityPlayerMP;
        // Argument 0 selects the action and is compared without case against stringConstants[5]
        // and stringConstants[6]; an action matching neither makes the command return without
        // throwing.
        boolean isGrant = strings[intConstants[0]].equalsIgnoreCase(stringConstants[intConstants[5]]);
        boolean isRevoke = strings[intConstants[0]].equalsIgnoreCase(stringConstants[intConstants[6]]);
        if (isZero115(isGrant ? 1 : 0) && isZero115(isRevoke ? 1 : 0)) {
            return;
        }
        // A null stat here can only be the all-entries case, since any other unknown key already
        // threw above.
        if (isNull45(stat)) {
            Iterator<Advancement> iterator;
            Advancement advancement;
            if (isNonZero122(isGrant ? 1 : 0)) {
                // Grant all walks Registry2.entries from first to last and sends one operator
                // message for the whole batch, with the player's name.
                iterator = Registry2.entries.iterator();
                while (isNonZero122(iterator.hasNext() ? 1 : 0)) {
                    advancement = iterator.next();
                    entityPlayerMP2.addStat(advancement);
                    "".length();
                    if ("   ".length() <= 0) return;
                }
                AdvancementCommand.notifyOperators(iCommandSender, this, stringConstants[intConstants[7]], entityPlayerMP2.getName());
                "".length();
                if ((" ".length() << " ".length() == 0)) return;
                return;
            }
            if (isNonZero122(isRevoke ? 1 : 0)) {
                // Revoke all walks the same list from last to first, so the entry that grant all
                // added last is reset first.
                iterator = Lists.reverse(Registry2.entries).iterator();
                while (isNonZero122(iterator.hasNext() ? 1 : 0)) {
                    advancement = iterator.next();
                    entityPlayerMP2.resetStat(advancement);
                    "".length();
                    if ((((0x38 ^ 0x2d) << (" ".length() << " ".length()) & ~((0x7c ^ 0x69) << (" ".length() << " ".length()))) == 0)) continue;
                    return;
                }
                AdvancementCommand.notifyOperators(iCommandSender, this, stringConstants[intConstants[8]], entityPlayerMP2.getName());
            }
            return;
        }
        // Stats that are not Advancement skip the ancestor and descendant handling and go straight
        // to the plain grant or revoke at the end.
        if (isNonZero122(stat instanceof Advancement ? 1 : 0)) {
            Advancement advancement2 = (Advancement)stat;
            if (isNonZero122(isGrant ? 1 : 0)) {
                // Granting an advancement the player already has throws, naming the player and the
                // stat, instead of granting it again.
                if (isNonZero122(entityPlayerMP2.getAdvancements().hasAchievement(advancement2) ? 1 : 0)) {
                    throw new TranslatableException(stringConstants[intConstants[9]], new Object[]{entityPlayerMP2.getName(), stat.createLabeledNode()});
                }
                List<Advancement> stickyArrayList = Lists.newArrayList();
                // Collects still-locked ancestors by following parent links, stopping at the first
                // unlocked ancestor or at the root. Example: in a chain A, B, C where the player
                // has only A, granting C collects B and stops at A.
                while (isNotNull52(advancement2.parent) && isZero115(entityPlayerMP2.getAdvancements().hasAchievement(advancement2.parent) ? 1 : 0)) {
                    stickyArrayList.add(advancement2.parent);
                    "".length();
                    advancement2 = advancement2.parent;
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= 0) return;
                }
                // Reversing the list grants ancestors from the top down, so in the example B is
                // added before C is granted in the final block this branch falls through to.
                Iterator<Advancement> parentIterator = Lists.reverse(stickyArrayList).iterator();
                while (isNonZero122(parentIterator.hasNext() ? 1 : 0)) {
                    Advancement advancement3 = parentIterator.next();
                    entityPlayerMP2.addStat(advancement3);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) < ((0x66 ^ 0x73) & ~(0x93 ^ 0x86))) return;
                }
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= ((0x46 ^ 0x5d ^ " ".length() << (0x2a ^ 0x2f)) & (0x67 ^ 0x56 ^ (0xb4 ^ 0xb1) << " ".length() ^ -" ".length()))) return;
            } else if (isNonZero122(isRevoke ? 1 : 0)) {
                // Revoking an advancement the player does not have throws, naming the player and
                // the stat.
                if (isZero115(entityPlayerMP2.getAdvancements().hasAchievement(advancement2) ? 1 : 0)) {
                    throw new TranslatableException(stringConstants[intConstants[10]], new Object[]{entityPlayerMP2.getName(), stat.createLabeledNode()});
                }
                // Candidates are the unlocked entries of Registry2.entries other than the stat
                // itself; the filtered iterator is drained into a list before the loops below use
                // it.
                List<Advancement> stickyArrayList2 = Lists.newArrayList(Iterators.filter(Registry2.entries.iterator(), new Predicate<Advancement>() {
                    @Override
                    public boolean apply(Advancement candidate) {
                        // unlocked achievements other than the one being revoked
                        return entityPlayerMP2.getAdvancements().hasAchievement(candidate) && candidate != stat;
                    }
                }));
                // list starts as a copy of the candidates and loses each candidate that does not
                // descend from the stat, so it ends up holding the unlocked descendants.
                List<Advancement> list = Lists.newArrayList(stickyArrayList2);
                Iterator<Advancement> candidateIterator = stickyArrayList2.iterator();
                while (isNonZero122(candidateIterator.hasNext() ? 1 : 0)) {
                    Advancement advancement4;
                    Advancement advancement5 = advancement4 = candidateIterator.next();
                    int n = intConstants[0];
                    // Walks up from the candidate through its parents and sets n to 1 when the
                    // stat appears; the candidate itself never matches because the filter excluded
                    // the stat.
                    while (isNotNull52(advancement4)) {
                        if (isSame(advancement4, stat)) {
                            n = intConstants[2];
                        }
                        advancement4 = advancement4.parent;
                        "".length();
                        if ((54 + 69 - -27 + 15 ^ (0x17 ^ 0x12) << (0x3f ^ 0x3a)) == 0) return;
                    }
                    // A descendant stays in list, and the loop moves on to the next candidate.
                    if (isNonZero122(n)) {
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) >= 0) continue;
                        return;
                    }
                    // A non-descendant is removed from list; the remove call runs once per link of
                    // its parent chain, but only the first call changes list. Example: with A, B,
                    // C unlocked, C's parent B and B's parent A, revoking B keeps C and drops A.
                    advancement4 = advancement5;
                    while (isNotNull52(advancement4)) {
                        list.remove(advancement5);
                        "".length();
                        advancement4 = advancement4.parent;
                        "".length();
                        if ((" ".length() << " ".length() > ((0x92 ^ 0x9b) << (" ".length() << " ".length()) & ~((0xa ^ 0x3) << (" ".length() << " ".length()))))) continue;
                        return;
                    }
                    "".length();
                    if ("   ".length() >= " ".length()) continue;
                    return;
                }
                // Each unlocked descendant is reset here, before the final block resets the stat
                // itself, so in the example C is reset before B.
                candidateIterator = list.iterator();
                while (isNonZero122(candidateIterator.hasNext() ? 1 : 0)) {
                    Advancement advancement7 = candidateIterator.next();
                    entityPlayerMP2.resetStat(advancement7);
                    "".length();
                    if (" ".length() <= 0) return;
                }
            }
        }
        // Grant adds the stat and notifies operators with the player's name followed by the stat's
        // labeled node.
        if (isNonZero122(isGrant ? 1 : 0)) {
            entityPlayerMP2.addStat(stat);
            AdvancementCommand.notifyOperators(iCommandSender, this, stringConstants[intConstants[11]], entityPlayerMP2.getName(), stat.createLabeledNode());
            "".length();
            if (-" ".length() >= -" ".length()) return;
            return;
        }
        // Revoke resets the stat and notifies operators with the same two values in reverse order,
        // the stat first and then the player name.
        if (isNonZero122(isRevoke ? 1 : 0)) {
            entityPlayerMP2.resetStat(stat);
            AdvancementCommand.notifyOperators(iCommandSender, this, stringConstants[intConstants[12]], stat.createLabeledNode(), entityPlayerMP2.getName());
        }
    }

    @Override
    public List<String> tabComplete(ProfileView iCommandSender, String[] strings, IntPos3 blockPos) {
        // The first argument completes to the two action words held in stringConstants[13] and
        // stringConstants[14].
        if (isEqual30(strings.length, intConstants[2])) {
            return this.getMatchingStrings(strings, new String[]{stringConstants[intConstants[13]], stringConstants[intConstants[14]]});
        }
        // The second argument completes against the key of each entry in
        // ObjectRegistry.entryListB.
        if (isEqual30(strings.length, intConstants[1])) {
            List<String> stickyArrayList = Lists.newArrayList();
            Iterator<Achievement> iterator = ObjectRegistry.entryListB.iterator();
            while (isNonZero122(iterator.hasNext() ? 1 : 0)) {
                Achievement stat = iterator.next();
                stickyArrayList.add(stat.key);
                "".length();
                if ((((0xbe ^ 0x95) & ~(0xb9 ^ 0x92)) != 0)) return null;
            }
            return this.getMatchingCompletions(strings, stickyArrayList);
        }
        // The third argument completes against the usernames the server reports; any later
        // argument gets null.
        if (isEqual30(strings.length, intConstants[3])) {
            return this.getMatchingStrings(strings, MinecraftServer.getServer().getAllUsernames());
        }
        return null;
    }

    @Override
    public boolean isUsernameIndex(String[] strings, int n) {
        // Only index 2, the optional player argument, is reported as a username, because
        // intConstants[2] is 1 and intConstants[0] is 0.
        return isEqual30(n, intConstants[1]) ? intConstants[2] != 0 : intConstants[0] != 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isZero115(int n) {
        return n == 0;
    }

    private static boolean isNonZero122(int n) {
        return n != 0;
    }

    private static boolean isEqual30(int n, int n2) {
        return n == n2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isNotNull52(Object object) {
        return object != null;
    }

    private static boolean isNull45(Object object) {
        return object == null;
    }

    /**
     * Base64-decodes the input and decrypts it with a key built from a digest of the key's UTF-8
     * bytes; any exception is printed and turned into a null result.
     */
    private static String decryptCipher(String encryptedString, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The mode intConstants[1] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedString, String key) {
        try {
            // DES takes an 8-byte key, so Arrays.copyOf cuts the digest, or pads it with zeros, to
            // intConstants[8] bytes, which is 8.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encryptedString, String key) {
        // The input is Base64-decoded into a UTF-8 string first, so the XOR below works on its
        // chars, not on the raw bytes.
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] dataChars = encryptedString.toCharArray();
        int dataLength = dataChars.length;
        int index = intConstants[0];
        while (AdvancementCommand.isLessThan(index, dataLength)) {
            char c = dataChars[index];
            // Each char is XORed with the key char at its index modulo the key length, so the key
            // repeats: five data chars with a two-char key use key chars 0, 1, 0, 1, 0. A key with
            // no chars makes the modulo throw ArithmeticException for non-empty data.
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (" ".length() == 0) return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initIntConstants() {
        // Evaluated, each expression gives slot i the value i, except slots 1 and 2, which hold 2
        // and 1. This runs first in the static block because the other initializers index through
        // this array.
        intConstants = new int[22];
        AdvancementCommand.intConstants[0] = ((0x14 ^ 0x2d) << " ".length() ^ (0xd3 ^ 0xaa)) << (" ".length() << " ".length()) & ((35 + 144 - 155 + 123 ^ (0x7f ^ 0x6c) << "   ".length()) << (" ".length() << " ".length()) ^ -" ".length());
        AdvancementCommand.intConstants[1] = " ".length() << " ".length();
        AdvancementCommand.intConstants[2] = " ".length();
        AdvancementCommand.intConstants[3] = "   ".length();
        AdvancementCommand.intConstants[4] = " ".length() << (" ".length() << " ".length());
        AdvancementCommand.intConstants[5] = 0xA6 ^ 0xA3;
        AdvancementCommand.intConstants[6] = "   ".length() << " ".length();
        AdvancementCommand.intConstants[7] = " ".length() << (0x4e ^ 0x4b) ^ (0xe ^ 0x29);
        AdvancementCommand.intConstants[8] = " ".length() << "   ".length();
        AdvancementCommand.intConstants[9] = (0x22 ^ 0x27) << "   ".length() ^ (0x76 ^ 0x57);
        AdvancementCommand.intConstants[10] = (0x83 ^ 0x86) << " ".length();
        AdvancementCommand.intConstants[11] = 0x38 ^ 0x33;
        AdvancementCommand.intConstants[12] = "   ".length() << (" ".length() << " ".length());
        AdvancementCommand.intConstants[13] = 0x2B ^ 0x26;
        AdvancementCommand.intConstants[14] = (0x57 ^ 0x50) << " ".length();
        AdvancementCommand.intConstants[15] = 0xD3 ^ 0xBE ^ (0x3c ^ 0xd) << " ".length();
        AdvancementCommand.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        AdvancementCommand.intConstants[17] = 8 ^ 0x1f ^ "   ".length() << " ".length();
        AdvancementCommand.intConstants[18] = (0x2d ^ 0x64 ^ " ".length() << ("   ".length() << " ".length())) << " ".length();
        AdvancementCommand.intConstants[19] = " ".length() << (0x4f ^ 0x4a) ^ (0x50 ^ 0x63);
        AdvancementCommand.intConstants[20] = (9 + 120 - 81 + 151 ^ (0x4d ^ 0x2c) << " ".length()) << (" ".length() << " ".length());
        AdvancementCommand.intConstants[21] = 94 + 166 - 174 + 83 ^ (0x2b ^ 4) << (" ".length() << " ".length());
    }

    private static void initStringConstants() {
        // Has 15 slots, from intConstants[15], and indices 0 to 14 are each set below.
        stringConstants = new String[AdvancementCommand.intConstants[15]];
        // Each slot pairs an encoded text with its key from consecutive keyParts2 entries,
        // reaching index 21, so keyParts2 needs at least 22 parts or this method fails with an
        // index exception.
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[0]] = AdvancementCommand.xorDecode(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[0]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[2]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[2]] = AdvancementCommand.decryptDes(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[1]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[3]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[1]] = AdvancementCommand.decryptDes(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[4]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[5]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[3]] = AdvancementCommand.xorDecode(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[6]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[7]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[4]] = AdvancementCommand.decryptDes(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[8]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[9]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[5]] = AdvancementCommand.xorDecode(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[10]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[11]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[6]] = AdvancementCommand.decryptCipher(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[12]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[13]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[7]] = AdvancementCommand.xorDecode(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[14]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[15]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[8]] = AdvancementCommand.decryptDes(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[16]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[17]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[9]] = AdvancementCommand.xorDecode(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[18]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[19]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[10]] = AdvancementCommand.xorDecode(AdvancementCommand.keyParts2[AdvancementCommand.intConstants[20]], AdvancementCommand.keyParts2[AdvancementCommand.intConstants[21]]);
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[11]] = AdvancementCommand.decryptDes("", "");
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[12]] = AdvancementCommand.decryptCipher("", "");
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[13]] = AdvancementCommand.decryptCipher("", "");
        AdvancementCommand.stringConstants[AdvancementCommand.intConstants[14]] = AdvancementCommand.decryptCipher("", "");
        // After the parts are dropped, a second call would fail, so this method must run only
        // once, from the static initializer.
        AdvancementCommand.keyParts2 = null;
    }

    // key parts are read from the name of the source file
    private static void initKeyParts() {
        // Stack trace element 0 is this method's own frame, so its file name is this class's
        // source file.
        String string = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The text from one char past the position indexOf returns up to the position lastIndexOf
        // returns is split into the parts that initStringConstants reads.
        keyParts2 = string.substring(string.indexOf("") + intConstants[2], string.lastIndexOf("")).split("");
    }

    static {
        // Order matters: initKeyParts and initStringConstants both index through intConstants, and
        // initStringConstants reads keyParts2, so the three calls must stay in this order.
        AdvancementCommand.initIntConstants();
        AdvancementCommand.initKeyParts();
        AdvancementCommand.initStringConstants();
    }
}
