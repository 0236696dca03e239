/*
 * Holds a configuration read from JSON by a Gson instance with registered deserializers, and
 * resolves values through a chain of parent configs. A config either names a parent key and has no
 * rules, or has rules and no parent key. linkParent fills parent from a map by key, and linkAll
 * then checks every chain for cycles. Visibility and rules come from the top of the chain,
 * settings fall back to the parent one face at a time, and resolve looks up '#' references in
 * translations up the chain. Static initializers fill the int and string tables before gson is
 * built, and the nested Deserializer fills its own tables the same way.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Config3 {
    private static final Logger logger = LogManager.getLogger();
    static final Gson gson;
    /**
     * Reads the static strings table, which the static block has already filled before any
     * instance exists; lookup puts label in its warning text.
     */
    public String label = strings[0];
    /**
     * Keys are stored without the leading '#', since lookup strips the first character before the
     * get.
     */
    protected final Map<String, String> translations;
    private final boolean visible;
    private final List<BlockElement> rules;
    private final boolean sealed;
    private ItemCameraTransforms2 settings;
    protected ResourceName parentKey;
    /**
     * Stays null until linkParent runs; hasParent and every delegating getter test this field, not
     * parentKey.
     */
    protected Config3 parent;
    private static int[] constants;
    private static String[] encodedStrings;
    private static String[] strings;

    static {
        // Order matters: initFileData and initStrings index constants, initStrings reads
        // encodedStrings, and the Deserializer registered on the next line needs the label default
        // in strings.
        initConstants();
        initFileData();
        initStrings();
        // Registering these adapters lets nested context.deserialize calls, such as those for
        // rules and settings, reach the matching deserializer.
        gson = (new GsonBuilder()).registerTypeAdapter(Config3.class, new Deserializer()).registerTypeAdapter(BlockElement.class, new BlockElement.BlockElementDeserializer()).registerTypeAdapter(ResourceEntry.class, new ResourceEntry.ResourceEntryDeserializer()).registerTypeAdapter(CircularSampler.class, new CircularSampler.Deserializer()).registerTypeAdapter(ModelTransform.class, new ModelTransform.TransformDeserializer()).registerTypeAdapter(ItemCameraTransforms2.class, new ItemCameraTransforms2.SettingsAdapter()).create();
    }

    /**
     * Resolves each of the six faces separately through getSetting, so a result can mix local
     * faces with faces inherited from ancestors.
     */
    public ItemCameraTransforms2 createSettings() {
        ModelTransform modelTransform = this.getSetting(ItemCameraTransforms2.Face.THIRD_PERSON);
        ModelTransform modelTransform2 = this.getSetting(ItemCameraTransforms2.Face.FIRST_PERSON);
        ModelTransform modelTransform3 = this.getSetting(ItemCameraTransforms2.Face.HEAD);
        ModelTransform modelTransform4 = this.getSetting(ItemCameraTransforms2.Face.GUI);
        ModelTransform modelTransform5 = this.getSetting(ItemCameraTransforms2.Face.GROUND);
        ModelTransform modelTransform6 = this.getSetting(ItemCameraTransforms2.Face.FIXED);
        return new ItemCameraTransforms2(modelTransform, modelTransform2, modelTransform3, modelTransform4, modelTransform5, modelTransform6);
    }

    /**
     * Recurses until it reaches a config with no linked parent, so on a cyclic chain it would
     * never stop; linkAll throws ChainException for such chains.
     */
    public Config3 getRoot() {
        Config3 output;
        if (this.hasParent()) {
            output = this.parent.getRoot();

            return output;
        } else {
            return this;
        }
    }

    // The encoded string table is carried in the source file name
    private static void initFileData() {
        // Frame 0 of a fresh exception is this method, so getFileName gives the source file name
        // recorded for this class.
        String generatedClassName = (new Exception()).getStackTrace()[constants[0]].getFileName();
        // Keeps the text after the first "ä" (the +1 skips the marker) and before the last "ü",
        // then splits it on "ö" into alternating value and key entries.
        encodedStrings = generatedClassName.substring(generatedClassName.indexOf("ä") + constants[1], generatedClassName.lastIndexOf("ü")).split("ö");
    }

    /**
     * The result has parentKey set but parent still null until linkParent is called.
     */
    public static Config3 read(Reader reader) {
        return gson.fromJson(reader, Config3.class);
    }

    private boolean hasParent() {
        // The ternary and the mask only turn parent != null into a boolean.
        return (((isNotNull(this.parent)) ? constants[1] : constants[0]) & 1) != 0;
    }

    public boolean isVisible() {
        if (this.hasParent()) {
            return this.parent.isVisible();
        } else {
            return this.visible;
        }
    }

    // Detects cycles in the parent chain; a chain that ends in null stops with a NullPointerException
    public static void linkAll(Map<ResourceName, Config3> configs) {
        // The raw Iterator needs the cast below.
        Iterator iterator = configs.values().iterator();

        while(iterator.hasNext()) {
            Config3 entry = (Config3)iterator.next();

            try {
                // Two pointers walk the chain, value one step and parentOfParent two steps per
                // pass; they meet only on a cycle. For A→B→A starting at A: value=B and
                // parentOfParent=A, then value=A and parentOfParent=A.parent.parent=A, so the loop
                // exits.
                Config3 value = entry.parent;

                for(Config3 parentOfParent = value.parent; value != parentOfParent; parentOfParent = parentOfParent.parent.parent) {
                    value = value.parent;
                }

                // ChainException is not a NullPointerException, so it escapes the catch and ends
                // linkAll; a chain that ends in null throws NullPointerException instead, which is
                // swallowed before the next entry.
                throw new ChainException();
            } catch (NullPointerException ignored) {
            }
        }

    }

    public boolean isDefault(String name) {
        // The two nested tests invert the equality, so this returns true when the resolved value
        // differs from strings[1].
        return (((isZero(strings[constants[1]].equals(this.resolve(name)) ? constants[1] : constants[0])) ? constants[1] : constants[0]) & 1) != 0;
    }

    /**
     * Adds a leading '#' (constants[2] is 35, the char '#') when absent, so "side" and "#side"
     * resolve alike; the new LookupContext records this config as the start.
     */
    public String resolve(String value) {
        if (isZero(((this.hasPrefix(value)) ? constants[1] : constants[0]))) {
            value = String.valueOf(new StringBuilder().append((char) constants[2]).append(value));
        }

        return this.lookup(value, new LookupContext(this));
    }

    private ModelTransform getSetting(ItemCameraTransforms2.Face face) {
        // The condition is parent linked and face missing locally; without a parent the local
        // transform is returned even when the face is absent.
        if (this.parent != null && (((((this.settings.hasFace(face)) ? constants[1] : constants[0]) == 0) ? constants[1] : constants[0]) & 1) != 0) {
            return this.parent.getSetting(face);
        } else {
            return this.settings.getTransform(face);
        }
    }

    // A reference starts with '#'
    private boolean hasPrefix(String name) {
        // charAt(0) throws StringIndexOutOfBoundsException on an empty string.
        return (((isEqual(name.charAt(constants[0]), constants[2])) ? constants[1] : constants[0]) & 1) != 0;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The DES key is the first 8 bytes (constants[9]) of the MD5 digest of the key text;
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Config3 parse(String value) {
        return read(new StringReader(value));
    }

    public ResourceName getParentKey() {
        return this.parentKey;
    }

    public boolean isSealed() {
        return this.sealed;
    }

    private static boolean isSame(Object first, Object second) {
        // Reference identity only; equals is not consulted.
        return (((first == second) ? constants[1] : constants[0]) == 0) ? constants[0] != 0 : constants[1] != 0;
    }

    public List<BlockElement> getRules() {
        if (this.hasParent()) {
            return this.parent.getRules();
        } else {
            return this.rules;
        }
    }

    public boolean isDetached() {
        // The outer ternaries reduce to the inner test: true with no parentKey, or when a linked
        // parent is itself detached; a config with a parentKey but no linked parent gives false.
        return (((((!isNotNull(this.parentKey) || isNotNull(this.parent) && this.parent.isDetached())) ? constants[1] : constants[0]) > constants[0]) ? constants[1] : constants[0]) != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    /**
     * Builds a child config: rules are empty and come from the parent through getRules.
     */
    protected Config3(ResourceName parentKey, Map<String, String> translation, boolean visible, boolean sealed, ItemCameraTransforms2 settings) {
        this(parentKey, Collections.emptyList(), translation, visible, sealed, settings);
    }

    private Config3(ResourceName parentKey, List<BlockElement> rules, Map<String, String> translation, boolean visible, boolean sealed, ItemCameraTransforms2 settings) {
        this.rules = rules;
        this.visible = visible;
        this.sealed = sealed;
        this.translations = translation;
        this.parentKey = parentKey;
        this.settings = settings;
    }

    /**
     * Builds a config with its own rules and no parentKey, so linkParent leaves parent null.
     */
    protected Config3(List<BlockElement> rules, Map<String, String> translation, boolean visible, boolean sealed, ItemCameraTransforms2 settings) {
        this(null, rules, translation, visible, sealed, settings);
    }

    private static void initConstants() {
        // Index 2 holds 35; from index 3 each entry is its index minus one, so constants[3] is 2
        // and constants[12] is 11.
        constants = new int[13];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 35;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
    }

    private static boolean isNull(Object object) {
        return (((object == null) ? constants[1] : constants[0]) == 0) ? constants[0] != 0 : constants[1] != 0;
    }

    private static boolean isNotNull(Object object) {
        return (((object != null) ? constants[1] : constants[0]) == 0) ? constants[0] != 0 : constants[1] != 0;
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Unlike decryptDes, the full 16-byte MD5 digest is the Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Call this on every config before linkAll or any delegating getter; a key missing from the
     * map sets parent to null, and no key leaves it unchanged.
     */
    public void linkParent(Map<ResourceName, Config3> stringConfigMap) {
        if (isNotNull(this.parentKey)) {
            this.parent = stringConfigMap.get(this.parentKey);
        }

    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static String decodeXor(String encoded, String key) {
        // The input is Base64-decoded first, then each char is XORed with the key char at the same
        // position modulo key length; with a 3-char key, the fifth char (index 4) uses key char 1.
        // An empty key would divide by zero in the modulo.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int i = constants[0]; isLess(i, length); ++i) {
            char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    /**
     * ctx is shared across the whole recursion: config is where resolve started, and caller is the
     * last config to finish its own translation step. Trace with child C (parent P) started at C:
     * C lacks "a" and asks P; P maps "a" to "#b", sets caller=P and restarts at C; caller is not C
     * there, so C maps "b" to "x", and "x" returns through P and C.
     */
    private String lookup(String v, LookupContext ctx) {
        if (isTrue(((this.hasPrefix(v)) ? constants[1] : constants[0]))) {
            // Fires when a reference is handed back to the config that last set caller; it logs a
            // warning built from two table strings, the reference and label, and returns
            // strings[4].
            if (isSame(this, ctx.caller)) {
                logger.warn(String.valueOf((new StringBuilder()).append(strings[constants[3]]).append(v).append(strings[constants[4]]).append(this.label)));
                return strings[constants[5]];
            } else {
                String resolved = this.translations.get(v.substring(constants[1]));
                if (isNull(resolved) && isTrue(((this.hasParent()) ? constants[1] : constants[0]))) {
                    resolved = this.parent.lookup(v, ctx);
                }

                // Set only after the parent search, so the guard above compares against the most
                // recent config to finish a step.
                ctx.caller = this;
                if (isNotNull(resolved) && isTrue(((this.hasPrefix(resolved)) ? constants[1] : constants[0]))) {
                    // A value that is itself a reference restarts at the starting config, not at
                    // this one, so overrides further down the chain take effect.
                    resolved = ctx.config.lookup(resolved, ctx);
                }

                // Any unresolved or still-prefixed result becomes the fallback strings[5].
                return isNotNull(resolved) && !isTrue(((this.hasPrefix(resolved)) ? constants[1] : constants[0])) ? resolved : strings[constants[6]];
            }
        } else {
            return v;
        }
    }

    private static void initStrings() {
        // Six slots (constants[7]); constants[2] is skipped because it is 35, so the indices used
        // are 0 through 5, each decoded from a value and key pair of encodedStrings.
        strings = new String[constants[7]];
        strings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        strings[constants[1]] = decryptDes(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        strings[constants[3]] = decryptDes(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        strings[constants[4]] = decryptBlowfish(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        strings[constants[5]] = decodeXor(encodedStrings[constants[9]], encodedStrings[constants[10]]);
        strings[constants[6]] = decryptBlowfish(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        // The encoded entries are not needed once decoded.
        encodedStrings = null;
    }

    /**
     * Thrown by linkAll when a parent chain loops.
     */
    public static class ChainException extends RuntimeException {
    }

    /**
     * One instance lives for one resolve call; caller starts null so the first config searched
     * never trips the guard.
     */
    static final class LookupContext {
        public final Config3 config;
        public Config3 caller;

        private LookupContext(Config3 outer) {
            this.config = outer;
        }
    }

    /**
     * Builds a Config3 from a JSON object, reading its field names from its own string table,
     * whose constants are plain indices.
     */
    public static class Deserializer implements JsonDeserializer<Config3> {
        private static int[] constants;
        private static String[] encodedStrings;
        private static String[] strings;

        static {
            // Same order rule as the outer class: constants, then file data, then strings.
            initConstants();
            initFileData();
            initStrings();
        }

        @Override
        public Config3 deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return this.parseConfig(element, type, context);
        }

        // The encoded string table is carried in the source file name
        private static void initFileData() {
            String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
        }

        private static boolean isTrue(int value) {
            return value != 0;
        }

        public Config3 parseConfig(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = element.getAsJsonObject();
            List<BlockElement> rules = this.readRules(context, jsonObject);
            String namespace = this.readName(jsonObject);
            boolean isNameless = StringUtils.isEmpty(namespace);
            boolean hasNoRules = rules.isEmpty();
            // Exactly one of a non-empty name and a non-empty rules list must be present; neither
            // and both each throw, with different messages.
            if (isTrue(((hasNoRules) ? constants[1] : constants[0])) && isTrue(((isNameless) ? constants[1] : constants[0]))) {
                throw new JsonParseException(strings[constants[0]]);
            } else if (isZero(((isNameless) ? constants[1] : constants[0])) && isZero(((hasNoRules) ? constants[1] : constants[0]))) {
                throw new JsonParseException(strings[constants[1]]);
            } else {
                Map<String, String> map = this.readMap(jsonObject);
                boolean visible = this.readFlag(jsonObject);
                ItemCameraTransforms2 settings = ItemCameraTransforms2.DEFAULT;
                // When the key in strings[2] is present, the object under strings[3] goes to the
                // registered settings adapter; otherwise the shared DEFAULT is used.
                if (isTrue(((jsonObject.has(strings[constants[2]])) ? constants[1] : constants[0]))) {
                    JsonObject settingsJsonObject = JsonUtils.getJsonObject(jsonObject, strings[constants[3]]);
                    settings = context.deserialize(settingsJsonObject, ItemCameraTransforms2.class);
                }

                // No rules means a child keyed by the name; otherwise a config with the rules and
                // no parent key. sealed is true in both.
                return isTrue(((hasNoRules) ? constants[1] : constants[0])) ? new Config3(new ResourceName(namespace), map, visible, constants[1] != 0, settings) : new Config3(rules, map, visible, constants[1] != 0, settings);
            }
        }

        private static String decodeXor(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            char[] chars = encoded.toCharArray();
            int length = chars.length;

            for(int i = constants[0]; isLess(i, length); ++i) {
                char c = chars[i];
                builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
                ++keyIndex;
            }

            return String.valueOf(builder);
        }

        private String readName(JsonObject object) {
            // An absent name yields strings[7], which the caller tests with StringUtils.isEmpty.
            return JsonUtils.getStringOrDefault(object, strings[constants[6]], strings[constants[7]]);
        }

        private static void initConstants() {
            constants = new int[22];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
            constants[4] = 4;
            constants[5] = 5;
            constants[6] = 6;
            constants[7] = 7;
            constants[8] = 8;
            constants[9] = 9;
            constants[10] = 10;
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
        }

        private static void initStrings() {
            // Eleven slots (constants[11]), each decoded from a value and key pair taken from
            // encodedStrings 0 through 21.
            strings = new String[constants[11]];
            strings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
            strings[constants[1]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
            strings[constants[2]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
            strings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[7]]);
            strings[constants[4]] = decodeXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
            strings[constants[5]] = decryptDes(encodedStrings[constants[10]], encodedStrings[constants[11]]);
            strings[constants[6]] = decryptBlowfish(encodedStrings[constants[12]], encodedStrings[constants[13]]);
            strings[constants[7]] = decryptBlowfish(encodedStrings[constants[14]], encodedStrings[constants[15]]);
            strings[constants[8]] = decodeXor(encodedStrings[constants[16]], encodedStrings[constants[17]]);
            strings[constants[9]] = decodeXor(encodedStrings[constants[18]], encodedStrings[constants[19]]);
            strings[constants[10]] = decryptDes(encodedStrings[constants[20]], encodedStrings[constants[21]]);
            encodedStrings = null;
        }

        protected boolean readFlag(JsonObject object) {
            // Defaults to true when the member is absent.
            return JsonUtils.getBooleanOrDefault(object, strings[constants[8]], constants[1] != 0);
        }

        private static boolean isLess(int first, int second) {
            return first < second;
        }

        private static boolean isZero(int value) {
            return value == 0;
        }

        private static String decryptDes(String encoded, String key) {
            try {
                // Here constants[8] is 8 and constants[2] is 2, matching the outer decryptDes key
                // length and decrypt mode.
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private Map<String, String> readMap(JsonObject object) {
            Map<String, String> map = Maps.newHashMap();
            // Presence is tested with strings[4] and the object read with strings[5]; getAsString
            // throws for values that are not primitives.
            if (isTrue(((object.has(strings[constants[4]])) ? constants[1] : constants[0]))) {
                JsonObject jsonObject = object.getAsJsonObject(strings[constants[5]]);

                for(Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                    map.put(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().getAsString());
                }
            }

            return map;
        }

        private static String decryptBlowfish(String encoded, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected List<BlockElement> readRules(JsonDeserializationContext context, JsonObject object) {
            List<BlockElement> list = Lists.newArrayList();
            if (isTrue(((object.has(strings[constants[9]])) ? constants[1] : constants[0]))) {
                // Each array element goes through the BlockElement deserializer registered on
                // gson; with the key absent the list stays empty, which parseConfig treats as no
                // rules.
                for(JsonElement jsonElement : JsonUtils.getJsonArray(object, strings[constants[10]])) {
                    list.add(context.deserialize(jsonElement, BlockElement.class));
                }
            }

            return list;
        }
    }
}
