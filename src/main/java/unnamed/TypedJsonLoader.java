/*
 * Turns named sections of a JSON object into MetadataSection instances using Gson. registerAdapter
 * records a section name with its adapter and class and adds the adapter to a shared GsonBuilder;
 * deserialize finds the section, checks that it is a JSON object with a registered entry, and
 * converts it with a Gson built lazily from that builder. The constructor first adds hierarchy
 * adapters for Term and Condition and an AdapterFactory. The static initializer fills the integer
 * table, then prepares the exception message texts that deserialize assembles for a null name, a
 * non-object section or an unregistered name.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TypedJsonLoader {
    /**
     * Maps each registered section name to its adapter and target class; deserialize reads the
     * target class from here.
     */
    private final Cache<String, TypeEntry<? extends MetadataSection>> adapters = new LinkedKeyedStore<>();
    private final GsonBuilder gsonBuilder;
    private Gson gson;

    public <T extends MetadataSection> void registerAdapter(EntryAdapter<T> adapter, Class<T> type) {
        this.adapters.put(adapter.getName(), new TypeEntry(adapter, type));
        this.gsonBuilder.registerTypeAdapter(type, adapter);
        "".length();
        // A Gson built earlier does not see adapters added to the builder afterwards, so the
        // cached instance is cleared and getGson rebuilds it on next use.
        this.gson = null;
    }

    class TypeEntry<T extends MetadataSection> {
        final EntryAdapter<T> adapter;
        final Class<T> type;

        private TypeEntry(EntryAdapter<T> adapter, Class<T> type) {
            this.adapter = adapter;
            this.type = type;
        }
    }

    private static String decryptDes(String base64Input, String password) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the UTF-8 password, and mode
            // value 2 is Cipher.DECRYPT_MODE. Any failure prints the stack trace and yields null.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public TypedJsonLoader() {
        this.gsonBuilder = new GsonBuilder();
        // Hierarchy adapters also apply to subclasses of Term and Condition, unlike the exact-type
        // adapters added by registerAdapter.
        this.gsonBuilder.registerTypeHierarchyAdapter(Term.class, new Term.TermJson());
        "".length();
        this.gsonBuilder.registerTypeHierarchyAdapter(Condition.class, new Condition.ConditionHierarchyAdapter());
        "".length();
        this.gsonBuilder.registerTypeAdapterFactory(new AdapterFactory());
        "".length();
    }

    static {
        // Order matters: both later steps index through intConstants, and decodeStrings reads the
        // pieces that loadEncodedStrings prepares.
        TypedJsonLoader.initIntConstants();
        TypedJsonLoader.loadEncodedStrings();
        TypedJsonLoader.decodeStrings();
    }

    // The encoded strings and their keys are taken from this class's source file name.
    private static void loadEncodedStrings() {
        // Frame 0 of a newly created exception is this method itself, so its file name is this
        // class's source file name.
        final String string = new Exception().getStackTrace()[TypedJsonLoader.intConstants[0]].getFileName();
        // Keeps the text after the first of one marker character and before the last of another,
        // then splits it on a third marker; decodeStrings expects at least ten pieces, read as
        // text and password pairs.
        TypedJsonLoader.encodedStrings = string.substring(string.indexOf("\u00e4") + TypedJsonLoader.intConstants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public <T extends MetadataSection> T deserialize(String sectionName, JsonObject object) {
        if (isNull(sectionName)) {
            throw new IllegalArgumentException(TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[0]]);
        }
        // An absent section is not an error and yields null, while a present value that is not a
        // JSON object is rejected.
        if (isZero(object.has(sectionName) ? 1 : 0)) {
            return null;
        }
        if (isZero(object.get(sectionName).isJsonObject() ? 1 : 0)) {
            throw new IllegalArgumentException(new StringBuilder().append(TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[1]]).append(sectionName).append(TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[2]]).append(object.get(sectionName)).toString());
        }
        TypeEntry<?> adapter = this.adapters.get(sectionName);
        if (isNull(adapter)) {
            throw new IllegalArgumentException(new StringBuilder().append(TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[3]]).append(sectionName).append(TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[4]]).toString());
        }
        // The cast to T is unchecked; the registered class decides which adapter Gson uses, and a
        // caller expecting a different type fails at its own assignment.
        return (T) this.getGson().fromJson(object.getAsJsonObject(sectionName), (Type) adapter.type);
    }

    private Gson getGson() {
        if (isNull(this.gson)) {
            // Built lazily and cached until registerAdapter resets it.
            this.gson = this.gsonBuilder.create();
        }
        return this.gson;
    }

    private static String decryptBlowfish(String base64Input, String password) {
        try {
            // Same scheme as decryptDes, except that the whole 16-byte MD5 digest is used as the
            // Blowfish key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(TypedJsonLoader.intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void decodeStrings() {
        // Five messages: each piece at an even index is an encrypted text and the odd piece after
        // it is its password, with the last pair going through DES.
        TypedJsonLoader.stringConstants = new String[TypedJsonLoader.intConstants[5]];
        TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[0]] = decryptBlowfish(TypedJsonLoader.encodedStrings[TypedJsonLoader.intConstants[0]], encodedStrings[TypedJsonLoader.intConstants[1]]);
        TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[1]] = decryptBlowfish(TypedJsonLoader.encodedStrings[TypedJsonLoader.intConstants[2]], encodedStrings[TypedJsonLoader.intConstants[3]]);
        TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[2]] = decryptBlowfish(TypedJsonLoader.encodedStrings[TypedJsonLoader.intConstants[4]], encodedStrings[TypedJsonLoader.intConstants[5]]);
        TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[3]] = decryptBlowfish(TypedJsonLoader.encodedStrings[TypedJsonLoader.intConstants[6]], encodedStrings[TypedJsonLoader.intConstants[7]]);
        TypedJsonLoader.stringConstants[TypedJsonLoader.intConstants[4]] = decryptDes(TypedJsonLoader.encodedStrings[TypedJsonLoader.intConstants[8]], encodedStrings[TypedJsonLoader.intConstants[9]]);
        // The raw pieces are dropped once decoded; only stringConstants is used afterwards.
        TypedJsonLoader.encodedStrings = null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Fills intConstants with the values 0 to 9.
    private static void initIntConstants() {
        (TypedJsonLoader.intConstants = new int[10])[0] = ((0x91 ^ 0x82) << "   ".length() ^ 122 + 102 - 179 + 98) << " ".length() & ((0x7d ^ 8 ^ (0x8d ^ 0xbc) << " ".length()) << " ".length() ^ -" ".length());
        TypedJsonLoader.intConstants[1] = " ".length();
        TypedJsonLoader.intConstants[2] = " ".length() << " ".length();
        TypedJsonLoader.intConstants[3] = "   ".length();
        TypedJsonLoader.intConstants[4] = " ".length() << (" ".length() << " ".length());
        TypedJsonLoader.intConstants[5] = 0x1a ^ 0x1f;
        TypedJsonLoader.intConstants[6] = "   ".length() << " ".length();
        TypedJsonLoader.intConstants[7] = 0xf ^ 8;
        TypedJsonLoader.intConstants[8] = " ".length() << "   ".length();
        TypedJsonLoader.intConstants[9] = 0x62 ^ 0x7d ^ (0x7d ^ 0x76) << " ".length();
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    private static String[] encodedStrings;
}
