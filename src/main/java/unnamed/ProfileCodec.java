/*
 * Converts GameProfile objects to and from CompoundTag trees and compares tags structurally. The
 * tag keys it reads and writes are not literals: the static initializer fills constants first,
 * then splits encodedParts out of this class's source file name, then decodes them pairwise into
 * keyNames by XOR, DES or Blowfish and drops encodedParts. writeProfile and readProfile depend on
 * that initialization having finished, so every key lookup goes through keyNames and the constants
 * table. Writes use keyNames slots 9 to 13; reads use slots 0 to 8.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ProfileCodec {
    /**
     * Holds the split pieces of the file name only during class initialization; initKeyNames reads
     * them as 14 consecutive (data, key) pairs, indices 0 to 27, and then sets this to null.
     */
    private static String[] encodedParts;
    /**
     * Fourteen decoded tag key names, indexed through constants; a slot is null if its DES or
     * Blowfish decode failed.
     */
    private static String[] keyNames;

    // 常量数组
    private static int[] constants;

    /**
     * Returns true for the same reference, and also whenever a is null; a null b with a non-null a
     * gives false, as do differing classes. For compounds, each key of a must match recursively in
     * b, and keys present only in b are not checked. Lists get element matching only when
     * compareListOrder is true; otherwise they fall through to equals.
     */
    public static boolean equalTags(Tag a, Tag b, boolean compareListOrder) {
        if(a == b) {
            return true;
        }
        if(a ==null) {
            return true;
        }
        if(b == null) {
            return false;
        }
        if(a.getClass().equals(b.getClass())) {
            if(a instanceof CompoundTag ca && b instanceof CompoundTag cb) {
                Set<String> keys = ca.getKeys();

                for(String key : keys) {
                    Tag at = ca.getTag(key);
                    if(!equalTags(at, cb.getTag(key), compareListOrder)) {
                        return false;
                    }
                }

                return true;
            } else if(a instanceof ListTag la && compareListOrder && b instanceof ListTag lb) {
                // An empty a only matches an empty b; for a non-empty a the loop below never
                // inspects b's length alone.
                if(la.size() == 0) {
                    return lb.size() == 0;
                }

                for(int i = 0; i < la.size(); i++) {
                    Tag at = la.get(i);
                    boolean isDifferent = false;

                    // The flag is set once any element of b matches, regardless of position or how
                    // often it is reused. For example, a = [x, x] and b = [x, y] returns true,
                    // because both x's find b[0].
                    for(int j = 0; j < lb.size(); j++) {
                        if(equalTags(at, lb.get(j), compareListOrder)) {
                            isDifferent = true;
                            break;
                        }
                    }

                    if(!isDifferent) {
                        return false;
                    }
                }

                return true;
            } else {
                return a.equals(b);
            }
        } else {
            return false;
        }
    }

    static {
        // Order matters: both later initializers index through constants, and initKeyNames needs
        // encodedParts already filled.
        initConstants();

        initEncodedParts();
        initKeyNames();
    }

    private static void initConstants() {
        constants = new int[28];
        constants[0] = 0;
        constants[1] = 8;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 10;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 9;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
        constants[17] = 17;
        constants[18] = 18;
        constants[19] = 19;
        constants[20] = 20;
        constants[21] = 21;
        constants[22] = 22;
        constants[23] = 23;
        constants[24] = 24;
        constants[25] = 25;
        constants[26] = 26;
        constants[27] = 27;
    }

    // Each key name is decoded from a pair of encoded parts: data and key
    private static void initKeyNames() {
        // constants[14] is 14, and the fourteen assignments below fill indices 0 to 13 exactly
        // once, consuming parts 0 to 27 two at a time.
        keyNames = new String[constants[14]];
        keyNames[constants[0]] = xorDecode(encodedParts[constants[0]], encodedParts[constants[2]]);
        keyNames[constants[2]] = xorDecode(encodedParts[constants[3]], encodedParts[constants[4]]);
        keyNames[constants[3]] = decryptDes(encodedParts[constants[5]], encodedParts[constants[7]]);
        keyNames[constants[4]] = decryptBlowfish(encodedParts[constants[8]], encodedParts[constants[9]]);
        keyNames[constants[5]] = decryptDes(encodedParts[constants[1]], encodedParts[constants[10]]);
        keyNames[constants[7]] = xorDecode(encodedParts[constants[6]], encodedParts[constants[11]]);
        keyNames[constants[8]] = decryptBlowfish(encodedParts[constants[12]], encodedParts[constants[13]]);
        keyNames[constants[9]] = decryptDes(encodedParts[constants[14]], encodedParts[constants[15]]);
        keyNames[constants[1]] = decryptBlowfish(encodedParts[constants[16]], encodedParts[constants[17]]);
        keyNames[constants[10]] = xorDecode(encodedParts[constants[18]], encodedParts[constants[19]]);
        keyNames[constants[6]] = decryptBlowfish(encodedParts[constants[20]], encodedParts[constants[21]]);
        keyNames[constants[11]] = decryptBlowfish(encodedParts[constants[22]], encodedParts[constants[23]]);
        keyNames[constants[12]] = decryptBlowfish(encodedParts[constants[24]], encodedParts[constants[25]]);
        keyNames[constants[13]] = xorDecode(encodedParts[constants[26]], encodedParts[constants[27]]);
        encodedParts = null;
    }

    public static CompoundTag writeProfile(CompoundTag tag, GameProfile profile) {
        // An empty or null name is omitted rather than written as an empty string.
        if(!StringUtils.isNullOrEmpty(profile.getName())) {
            tag.putString(keyNames[constants[10]], profile.getName());
        }

        if(profile.getId() != null) {
            tag.putString(keyNames[constants[6]], profile.getId().toString());
        }

        if(!profile.getProperties().isEmpty()) {
            CompoundTag properties = new CompoundTag();

            // Each property name becomes one list entry under the properties compound, holding one
            // compound per Property value. A signature is written only when present, so
            // readProfile must treat it as optional.
            for(String key : profile.getProperties().keySet()) {
                ListTag propertyValueList = new ListTag();

                for(Property value : profile.getProperties().get(key)) {
                    CompoundTag propertyValueTag = new CompoundTag();
                    propertyValueTag.putString(keyNames[constants[11]], value.getValue());

                    if(value.hasSignature()) {
                        propertyValueTag.putString(keyNames[constants[12]], value.getSignature());
                    }

                    propertyValueList.add(propertyValueTag);
                }

                properties.put(key, propertyValueList);
            }

            tag.put(keyNames[constants[13]], properties);
        }
        return tag;
    }

    public static GameProfile readProfile(CompoundTag tag) {
        String name = null;
        String uuid = null;

        // constants[1] is 8 and constants[6] is 10; these are the type ids passed to hasTagOfType
        // and getList.
        if(tag.hasTagOfType(keyNames[constants[0]], constants[1])) {
            name = tag.getString(keyNames[constants[2]]);
        }

        if(tag.hasTagOfType(keyNames[constants[3]], constants[1])) {
            uuid = tag.getString(keyNames[constants[4]]);
        }

        // A profile is built if either string is non-empty, so a tag with only a name yields a
        // profile with a null id.
        if(!StringUtils.isNullOrEmpty(name) || !StringUtils.isNullOrEmpty(uuid)) {
            UUID realId = null;
            try {
                // A missing uuid makes UUID.fromString throw NullPointerException and a malformed
                // one throws IllegalArgumentException; both are swallowed, leaving realId null.
                realId = UUID.fromString(uuid);
            } catch (Throwable ignored) {
            }

            GameProfile profile = new GameProfile(realId, name);
            if(tag.hasTagOfType(keyNames[constants[5]], constants[6])) {
                CompoundTag properties = tag.getCompound(keyNames[constants[7]]);

                for(String key : properties.getKeys()) {
                    ListTag propertyValueList = properties.getList(key, constants[6]);
                    for(int i = constants[0]; i < propertyValueList.size(); i++) {
                        CompoundTag propertyValueTag = propertyValueList.getCompound(i);
                        String value = propertyValueTag.getString(keyNames[constants[8]]);
                        if(propertyValueTag.hasTagOfType(keyNames[constants[9]], constants[1])) {
                            // Properties accumulate in the profile's multimap, so several values
                            // under one key are all kept.
                            profile.getProperties().put(key, new Property(key, value, propertyValueTag.getString(keyNames[constants[1]])));
                        } else {
                            profile.getProperties().put(key, new Property(key, value));
                        }

                    }
                }
            }
            return profile;
        } else {
            return null;
        }
    }

    // The encoded parts are stored in the source file name between 'ä' and 'ü', separated by 'ö'
    private static void initEncodedParts() {
        Exception e = new Exception();
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        // Frame 0 is this method, so the name is the source file name recorded for ProfileCodec.
        String fileName = stackTraceElements[constants[0]].getFileName();
        // Adding constants[2] (1) skips the opening marker itself; the end index is the last 'ü',
        // which is excluded.
        fileName = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü"));
        encodedParts = fileName.split("ö");
    }

    private static String decryptDes(String enc, String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest of the key string is cut to its
            // first constants[1] (8) bytes.
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[1]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecode(String src, String key) {
        // The Base64 payload is decoded to UTF-8 text first, and the XOR then works on chars, not
        // bytes.
        src = new String(Base64.getDecoder().decode(src.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        CharSequence dest = new StringBuilder();
        char[] keys = key.toCharArray();
        int i = constants[0];

        for(char ch : src.toCharArray()) {
            ((StringBuilder) dest).append((char)(ch ^ keys[i % keys.length]));
            i++;
        }

        return String.valueOf(dest);
    }

    private static String decryptBlowfish(String enc, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            // This is the same decrypt mode as decryptDes. Failures below are likewise printed and
            // return null, which leaves that keyNames slot null.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
