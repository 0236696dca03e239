/*
 * Text node that shows one player's score for a named objective, with children and info inherited
 * from BaseNode. getTag fills value from the running server's scoreboard and keeps it, and copy
 * carries that value into deep copies. A static initializer runs before any instance exists: it
 * builds the index table, reads encoded strings from this class's source file name, and decrypts
 * them into stringTable, which the constructor, getTag and toString read by index.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class ScoreComponent extends BaseNode {
    private final String playerName;
    private final String objective;
    /**
     * Shown text; starts as stringTable entry 0 and is replaced by getTag or setValue.
     */
    private String value;
    /**
     * Seven slots, since constants[9] evaluates to 187 ^ 188 = 7.
     */
    private static String[] stringTable;
    private static int[] constants;
    /**
     * Fourteen parts, used as seven pairs of ciphertext and key, then cleared once stringTable is
     * built.
     */
    private static String[] stringTableEncoded;


    private static boolean checkReferenceEquality(final Object a, final Object b) {
        return a == b;
    }


    private static boolean isLess(final int a, final int b) {
        return a < b;
    }


    public void setValue(final String value) {
        this.value = value;
    }


    public ScoreComponent(final String playerName, final String objective) {
        this.value = stringTable[constants[0]];
        this.playerName = playerName;
        this.objective = objective;
    }


    public String getObjective() {
        return this.objective;
    }


    private static boolean isNotNull(final Object a) {
        return a != null;
    }


    private static void initIntTable() {
        constants = new int[16];
        // Evaluates to 0: the left side is 3456, while 8 is shifted by 156, which Java reduces mod
        // 32 to 28, leaving only the sign bit, so the AND clears everything.
        constants[0] = (0x3B ^ 0x20) << "   ".length() << "   ".length() << " ".length() & " ".length() << "   ".length() << (" ".length() << " ".length() | 8 + 111 - 93 + 127) - -" ".length();
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = 0x1C ^ 0x3B;
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = (0xBA ^ 0x9F) ^ " ".length() << (0x91 ^ 0x94);
        constants[7] = "   ".length() << " ".length();
        constants[8] = 100 + 204 - 159 + 78 ^ (0x64 ^ 0x35) << " ".length();
        constants[9] = 86 + 78 - 23 + 46 ^ (0xEF ^ 0xC0) << (" ".length() << " ".length());
        constants[10] = " ".length() << "   ".length();
        constants[11] = 0x54 ^ 0x5D;
        constants[12] = (0x41 ^ 0x44) << " ".length();
        constants[13] = 0x85 ^ 0x8E;
        constants[14] = "   ".length() << (" ".length() << " ".length());
        constants[15] = 0x2C ^ 0x21;
    }


    private static String decryptDes(final String encrypted, final String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to constants[10] = 1 << 3
            // = 8 bytes; mode constants[2] = 2 is Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Bad Base64, bad padding or a missing algorithm is printed and becomes a null table
            // entry instead of an exception.
            ex.printStackTrace();
            return null;
        }
    }


    private static boolean isNonZero(final int n) {
        return n != 0;
    }


    /**
     * Carries over the cached value so no new lookup is needed, copies the info, and adds each
     * child's getParent result, which for both component types is a fresh copy, so the tree is
     * copied deeply.
     */
    public ScoreComponent copy() {
        final ScoreComponent scoreComponent = new ScoreComponent(this.playerName, this.objective);
        scoreComponent.setValue(this.value);
        scoreComponent.withInfo(this.getInfo().copy());
        final Iterator<Term> iterator = this.getChildren().iterator();
        "".length();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final Term term = iterator.next();
            scoreComponent.addChild(term.getParent());
            "".length();
            "".length();
            if (null != null) {
                return null;
            }
        }
        return scoreComponent;
    }


    @Override
    public String getTag() {
        final MinecraftServer server = MinecraftServer.getServer();
        // The lookup runs only when a server has a world file set and value is null or empty;
        // otherwise the stored value is returned unchanged.
        if (isNotNull(server) && isNonZero(server.isWorldFileSet() ? 1 : 0) && isNonZero(StringUtils.isNullOrEmpty(this.value) ? 1 : 0)) {
            // constants[0] is 0, so the scoreboard is always taken from dimension 0.
            final NameMappings catalog = server.worldServerForDimension(constants[0]).getScoreboard();
            final Property2 methodByName = catalog.getMethodByName(this.objective);
            // If the player has a score, value becomes stringTable[1] formatted with that score's
            // getLevel; if not, value becomes stringTable[2].
            if (isNonZero(catalog.hasVariable(this.playerName, methodByName) ? 1 : 0)) {
                this.setValue(String.format(ScoreComponent.stringTable[constants[1]], catalog.getOrCreateVariable(this.playerName, methodByName).getLevel()));
                "".length();
                if (((0xB5 ^ 0xBE) << "   ".length() | 48 + 57 - 55 + 65) << " ".length() << " ".length() == "   ".length()) {
                    return null;
                }
            }
            else {
                this.value = ScoreComponent.stringTable[constants[2]];
            }
        }
        return this.value;
    }


    private static String decryptBlowfish(final String encrypted, final String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key; failures are printed and
            // return null, as in decryptDes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    @Override
    public String toString() {
        // Puts stringTable entries 3 to 6 as labels around playerName, objective, children and
        // info, with the fixed characters constants[4] and constants[8] between them.
        return String.valueOf(new StringBuilder().append(ScoreComponent.stringTable[constants[3]]).append(this.playerName).append((char)constants[4]).append(ScoreComponent.stringTable[constants[5]]).append(this.objective).append((char)constants[4]).append(ScoreComponent.stringTable[constants[6]]).append(this.children).append(ScoreComponent.stringTable[constants[7]]).append(this.getInfo()).append((char)constants[8]));
    }


    @Override
    public Term getParent() {
        return this.copy();
    }


    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // Both counters start at 0; the key position wraps by modulo, so with a 3-char key, text
        // index 4 uses key char 1. An empty key makes the modulo throw ArithmeticException.
        int length = constants[0];
        final char[] charArray2 = encoded.toCharArray();
        final int length2 = charArray2.length;
        int i = constants[0];
        while (isLess(i, length2)) {
            sb.append((char)(charArray2[i] ^ charArray[length % charArray.length]));
            "".length();
            ++length;
            ++i;
            "".length();
            if (" ".length() << (" ".length() << (" ".length() << " ".length()) | " ".length()) == -"  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }


    @Override
    public boolean equals(final Object obj) {
        // The same reference gives true through constants[1] = 1; null or another type falls to
        // false through constants[0] = 0.
        if (checkReferenceEquality(this, obj)) {
            return constants[1] != 0;
        }
        if (isNonZero(obj instanceof ScoreComponent ? 1 : 0)) {
            final ScoreComponent scoreComponent = (ScoreComponent)obj;
            int n;
            // Equal only when player, objective and BaseNode state all match; n = 1 then gives (1
            // & 1) != 0, which is true. A null playerName throws NullPointerException.
            if (isNonZero(this.playerName.equals(scoreComponent.playerName) ? 1 : 0) && isNonZero(this.objective.equals(scoreComponent.objective) ? 1 : 0) && isNonZero(super.equals(obj) ? 1 : 0)) {
                n = constants[1];
                "".length();
                if ((((0xDB ^ 0xC0) << " ".length() ^ (0x07 ^ 0x24)) << " ".length() & (((0xF9 ^ 0xB4) << " ".length() ^ 22 + 137 - 155 + 139) << " ".length() ^ -" ".length())) != 0x0) {
                    return ((0xE7 ^ 0xB2 ^ (0x2A ^ 0x0D) << " ".length()) & (0x78 ^ 0x77 ^ (0x43 ^ 0x46) << (" ".length() << " ".length()) ^ -" ".length()) & " ".length()) != 0x0;
                }
            }
            else {
                n = constants[0];
            }
            return (n & " ".length()) != 0x0;
        }
        return constants[0] != 0;
    }


    private static void initStringTable() {
        // Entries 0, 1, 4 and 5 use Blowfish, entries 2 and 6 use DES, and entry 3 uses XOR with
        // encoded part 7 as its key.
        ScoreComponent.stringTable = new String[constants[9]];
        ScoreComponent.stringTable[constants[0]] = decryptBlowfish(ScoreComponent.stringTableEncoded[constants[0]], ScoreComponent.stringTableEncoded[constants[1]]);
        ScoreComponent.stringTable[constants[1]] = decryptBlowfish(ScoreComponent.stringTableEncoded[constants[2]], ScoreComponent.stringTableEncoded[constants[3]]);
        ScoreComponent.stringTable[constants[2]] = decryptDes(ScoreComponent.stringTableEncoded[constants[5]], ScoreComponent.stringTableEncoded[constants[6]]);
        ScoreComponent.stringTable[constants[3]] = xorDecode(ScoreComponent.stringTableEncoded[constants[7]], ScoreComponent.stringTableEncoded[constants[9]]);
        ScoreComponent.stringTable[constants[5]] = decryptBlowfish(ScoreComponent.stringTableEncoded[constants[10]], ScoreComponent.stringTableEncoded[constants[11]]);
        ScoreComponent.stringTable[constants[6]] = decryptBlowfish(ScoreComponent.stringTableEncoded[constants[12]], ScoreComponent.stringTableEncoded[constants[13]]);
        ScoreComponent.stringTable[constants[7]] = decryptDes(ScoreComponent.stringTableEncoded[constants[14]], ScoreComponent.stringTableEncoded[constants[15]]);
        // After this, a second run would throw NullPointerException, so this must run only once.
        ScoreComponent.stringTableEncoded = null;
    }


    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        // Frame 0 is this method, so the name read is this class's own source file name.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        ScoreComponent.stringTableEncoded = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }


    static {
        // The order is required: each step indexes through constants, and initStringTable reads
        // the parts that initEncodedStrings stores.
        initIntTable();
        initEncodedStrings();
        initStringTable();
    }


    public String getPlayerName() {
        return this.playerName;
    }
}
