/*
 * Loads named entry definitions from every resource namespace into an EntryRegistry and passes
 * playback calls through to an EntryController. On reload, onResourceManagerReload calls reload on
 * the controller and clears the registry. It then parses each namespace's definition files through
 * parseMap and hands each name/definition pair to loadEntry, which builds or extends a
 * CompositeEntry with one accessor per element. File elements become weighted ModelResource
 * accessors, but only after the file opens; reference elements look up the registry only when
 * read. The static initializer has to run its steps in order, because each later step indexes into
 * tables filled by the earlier ones.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Serves as the RenderListener whose update goes to the controller, and as the Holder that the
 * constructor hands to the EntryController it creates.
 */
public class ResourcePackManager implements RenderListener, Holder {
    /**
     * Owns playback state; the play, stop, pause, resume, listener and level calls below all end
     * up here.
     */
    private final EntryController delegate;
    /**
     * Maps each ResourceName to its CompositeEntry; it is emptied and rebuilt on every reload, and
     * reference accessors read it again each time they are asked for a value.
     */
    private final EntryRegistry cache = new EntryRegistry();
    private final ResourceManager source;
    /**
     * Returned by a reference accessor whose target name is not registered; the static block
     * builds it with zero pitch and volume.
     */
    public static final ModelResource DEFAULT_STATE;
    private static final Logger LOGGER;
    /**
     * Describes Map<String, EntryDefinition>, so Gson turns every value into an EntryDefinition
     * with the registered adapter instead of a plain nested map.
     */
    private static final ParameterizedType MAP_TYPE;
    private static final Gson GSON;

    public void play(Playable modifier) {
        delegate.play(modifier);
    }

    public void pause() {
        delegate.pause();
    }

    public void stopAll() {
        delegate.stopAll();
    }

    @Override
    public void update() {
        delegate.update();
    }

    public void setListener(EntityPlayer entity, float partialTicks) {
        delegate.setListener(entity, partialTicks);
    }

    public CompositeEntry getEntry(ResourceName location) {
        return cache.get(location);
    }

    public void resume() {
        delegate.resume();
    }

    /**
     * Merges one definition into the registry. If the name already exists and the replace flag is
     * false, new accessors are appended to the existing entry. Otherwise a fresh CompositeEntry is
     * registered under the name, with a debug log when one was already there. Example: two files
     * that define the same name without replace leave one entry holding the elements of both.
     */
    private void loadEntry(ResourceName location, EntryDefinition entry) {
        boolean exists;
        if (cache.contains(location)) {
            exists = true;
        } else {
            exists = false;
        }

        CompositeEntry resources;
        if (exists && !entry.isReplace()) {
            resources = cache.get(location);
        } else {
            if (exists) {
                ResourcePackManager.LOGGER.debug(stringTable[intTable[2]], location);
            }

            // Both numeric arguments are fixed at 1; only the category comes from the definition.
            resources = new CompositeEntry(
                location,
                (double) 1,
                (double) 1,
                entry.getCategory()
            );
            this.cache.register(resources);
        }

        Iterator elements = entry.getElements().iterator();

        // The outer loop runs only once: the method returns as soon as the element iterator is
        // exhausted.
        while(true) {
            while(elements.hasNext()) {
                EntryDefinition.Element resourceData = (EntryDefinition.Element)elements.next();
                String resourceDataLocation = resourceData.getName();
                ResourceName resource = new ResourceName(resourceDataLocation);
                String namespace;
                // An element name containing the string-table marker keeps its own namespace; any
                // other name inherits the namespace of the entry being loaded.
                if (resourceDataLocation.contains(stringTable[intTable[3]])) {
                    namespace = resource.getNamespace();
                } else {
                    namespace = location.getNamespace();
                }

                EntryAccessor<ModelResource> binder;
                switch (resourceData.getType()) {
                    case FILE:
                        // The element path is wrapped in a fixed prefix and suffix from the string
                        // table to build the file location.
                        ResourceName fileLocation = new ResourceName(
                            namespace,
                            stringTable[intTable[4]] + resource.getPath() + stringTable[intTable[5]]
                        );
                        // The stream is opened only to prove the file can be read, and finally
                        // closes it. A missing or unreadable file logs a warning and skips just
                        // this element; finally still runs on continue.
                        InputStream is = null;

                        try {
                            is = this.source.getResource(fileLocation).getInputStream();
                        } catch (FileNotFoundException e) {
                            ResourcePackManager.LOGGER.warn(stringTable[intTable[6]], fileLocation, location);
                            continue;
                        } catch (IOException e) {
                            ResourcePackManager.LOGGER.warn(stringTable[intTable[7]] + fileLocation + stringTable[intTable[8]] + location, e);
                            continue;
                        } finally {
                            IOUtils.closeQuietly(is);
                        }

                        // Pitch, volume and the streaming flag come from the element, and the
                        // weight is handed to the accessor for weighted choice.
                        binder = new WeightedAccessor(
                            new ModelResource(
                                fileLocation,
                                resourceData.getPitch(),
                                resourceData.getVolume(),
                                resourceData.isStreaming()
                            ),
                            resourceData.getWeight()
                        );
                        break;
                    case REFERENCE:
                        // Resolves lazily against the registry entry of the referenced name
                        binder = new EntryAccessor() {
                            @Override
                            public Object getValue() {
                                return resolve();
                            }

                            @Override
                            public int getWeight() {
                                CompositeEntry resources = cache.get(resource);
                                return resources == null ? 0 : resources.getWeight();
                            }

                            public ModelResource resolve() {
                                CompositeEntry resources = cache.get(resource);
                                return resources == null ? DEFAULT_STATE : resources.pick();
                            }
                        };
                        break;
                    default:
                        // Any other element type abandons the entry. The exception is a
                        // RuntimeException, so the reload loop catches it, logs it and skips the
                        // rest of that file.
                        throw new IllegalStateException(stringTable[intTable[9]]);
                }

                // Accessors are added in the definition's element order, after any added by
                // earlier definitions of the same name.
                resources.addAccessor(binder);
            }

            return;
        }
    }

    public void unload() {
        delegate.unload();
    }

    public void stop(Playable modifier) {
        delegate.stop(modifier);
    }

    /**
     * Collects every registered entry whose category is among slots and returns one chosen
     * uniformly, or null when none match, which includes an empty slots array. Example: three
     * matching entries give nextInt(3), so each has a one-in-three chance.
     */
    public CompositeEntry pickRandom(Category... slots) {
        List<CompositeEntry> valid = Lists.newArrayList();
        Iterator keys = cache.getKeys().iterator();

        while(true) {
            ResourceName resource;
            CompositeEntry resources;
            do {
                if (!keys.hasNext()) {
                    if (valid.isEmpty()) {
                        return null;
                    }

                    // A new Random is made on each call, so no random state is kept between picks.
                    return valid.get((new Random()).nextInt(valid.size()));
                }

                resource = (ResourceName)keys.next();
                resources = cache.get(resource);
            } while(!ArrayUtils.contains(slots, resources.getCategory()));

            valid.add(resources);
        }
    }


    /**
     * The registry stays empty until the first reload fills it.
     */
    public ResourcePackManager(ResourceManager source, GameSettings binder) {
        this.source = source;
        this.delegate = new EntryController(this, binder);
    }

    public void playDelayed(Playable modifier, int slot) {
        delegate.playDelayed(modifier, slot);
    }

    public boolean isPlaying(Playable modifier) {
        return delegate.isPlaying(modifier);
    }

    /**
     * Runs once per reload, on the thread that delivers it. The controller is told to reload
     * before the registry is cleared and refilled from scratch.
     */
    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        delegate.reload();
        this.cache.clear();
        Iterator namespaces = manager.getDomains().iterator();

        while(namespaces.hasNext()) {
            // Each domain name from the manager becomes the namespace for every entry parsed from
            // that domain's files.
            String namespace = (String)namespaces.next();

            try {
                // A namespace can supply several files with this fixed name. They are processed in
                // list order, so a later file may extend or replace entries from an earlier one.
                List<Resource> resources = manager.getResources(new ResourceName(namespace, stringTable[intTable[0]]));
                Iterator resourceIterator = resources.iterator();

                while(resourceIterator.hasNext()) {
                    Resource resource = (Resource)resourceIterator.next();

                    // A parse or load failure loses only the rest of the current file; the other
                    // files and namespaces still load.
                    try {
                        Map<String, EntryDefinition> entries = this.parseMap(resource.getInputStream());
                        Iterator entryIterator = entries.entrySet().iterator();

                        while(entryIterator.hasNext()) {
                            Map.Entry<String, EntryDefinition> entry = (Map.Entry)entryIterator.next();
                            // Each key becomes a name in the current namespace, and loadEntry runs
                            // immediately, before the next key is read.
                            this.loadEntry(new ResourceName(namespace, entry.getKey()), entry.getValue());
                        }
                    } catch (RuntimeException e) {
                        ResourcePackManager.LOGGER.warn(stringTable[intTable[1]], e);
                    }
                }
            } catch (IOException e) {
                // namespaces without the file are skipped
            }
        }

    }

    /**
     * Reads with the platform default charset, because the InputStreamReader is given none, and
     * closes the stream even when Gson throws. An empty document makes Gson return null, so the
     * caller then fails on the map and its RuntimeException handler takes over.
     */
    protected Map<String, EntryDefinition> parseMap(InputStream is) {
        Map result;
        try {
            result = (Map)GSON.fromJson(new InputStreamReader(is), MAP_TYPE);
        } finally {
            IOUtils.closeQuietly(is);
        }

        return result;
    }

    static {
        // The order is required: the int table supplies every index, the file-name parts feed the
        // string table, and the string table then supplies DEFAULT_STATE's location.
        ResourcePackManager.initIntTable();
        ResourcePackManager.initFileNameParts();
        ResourcePackManager.initStringTable();
        LOGGER = LogManager.getLogger();
        // Registers the custom deserializer so each EntryDefinition value is built by that
        // adapter.
        GSON = (new GsonBuilder()).registerTypeAdapter(EntryDefinition.class, new EntryDefinitionDeserializer()).create();
        MAP_TYPE = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{String.class, EntryDefinition.class};
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return Map.class;
            }
        };
        // The location comes from the string table, so this line must run after initStringTable.
        DEFAULT_STATE = new ModelResource(new ResourceName(ResourcePackManager.stringTable[ResourcePackManager.intTable[10]]), (double)0, (double)0, ResourcePackManager.intTable[0] != 0);
    }

    // Decodes the string table from the parts taken from the source file name
    private static void initStringTable() {
        // Each slot is filled from a consecutive pair of parts, an encoded text followed by its
        // key, using one of the three decoders. A decoder failure leaves that slot null.
        ResourcePackManager.stringTable = new String[ResourcePackManager.intTable[11]];
        ResourcePackManager.stringTable[ResourcePackManager.intTable[0]] = ResourcePackManager.decryptBlowfish(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[0]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[1]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[1]] = ResourcePackManager.decryptBlowfish(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[2]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[3]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[2]] = ResourcePackManager.decryptXor(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[4]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[5]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[3]] = ResourcePackManager.decryptXor(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[6]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[7]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[4]] = ResourcePackManager.decryptBlowfish(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[8]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[9]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[5]] = ResourcePackManager.decryptBlowfish(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[10]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[11]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[6]] = ResourcePackManager.decryptDes(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[12]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[13]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[7]] = ResourcePackManager.decryptDes(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[14]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[15]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[8]] = ResourcePackManager.decryptDes(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[16]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[17]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[9]] = ResourcePackManager.decryptXor(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[18]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[19]]);
        ResourcePackManager.stringTable[ResourcePackManager.intTable[10]] = ResourcePackManager.decryptBlowfish(ResourcePackManager.encodedStrings[ResourcePackManager.intTable[20]], ResourcePackManager.encodedStrings[ResourcePackManager.intTable[21]]);
        // Drops the parts once every slot is filled; a second call would fail on the null array.
        ResourcePackManager.encodedStrings = null;
    }

    // Splits the encoded string parts out of the class's source file name
    private static void initFileNameParts() {
        // Takes the source file name recorded in a stack frame created right here.
        String fileName = new Exception().getStackTrace()[ResourcePackManager.intTable[0]].getFileName();
        // Keeps the text between the first marker (skipping the offset from intTable[1]) and the
        // last marker, then splits it at a third marker into the encoded parts.
        ResourcePackManager.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ResourcePackManager.intTable[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Fills a fixed 22-slot table of constants. Every other static step indexes through it, so it
     * has to run first.
     */
    private static void initIntTable() {
        ResourcePackManager.intTable = new int[22];
        ResourcePackManager.intTable[0] = (0xFF ^ 0xB2) & ~(0x6E ^ 0x23);
        ResourcePackManager.intTable[1] = " ".length();
        ResourcePackManager.intTable[2] = " ".length() << " ".length();
        ResourcePackManager.intTable[3] = "   ".length();
        ResourcePackManager.intTable[4] = " ".length() << (" ".length() << " ".length());
        ResourcePackManager.intTable[5] = (0x71 ^ 0x78) ^ "   ".length() << (" ".length() << " ".length());
        ResourcePackManager.intTable[6] = "   ".length() << " ".length();
        ResourcePackManager.intTable[7] = 0x94 ^ 0x93;
        ResourcePackManager.intTable[8] = " ".length() << "   ".length();
        ResourcePackManager.intTable[9] = 0xBD ^ 0x94 ^ " ".length() << (0x2D ^ 0x28);
        ResourcePackManager.intTable[10] = (0xA8 ^ 0xAD) << " ".length();
        ResourcePackManager.intTable[11] = 0x63 ^ 0x40 ^ (0x90 ^ 0x95) << "   ".length();
        ResourcePackManager.intTable[12] = "   ".length() << (" ".length() << " ".length());
        ResourcePackManager.intTable[13] = 0xB2 ^ 0xBF;
        ResourcePackManager.intTable[14] = ((0 ^ 0x27) << (" ".length() << " ".length()) ^ 39 + 106 - 140 + 150) << " ".length();
        ResourcePackManager.intTable[15] = 0x37 ^ 0x4C ^ (0x19 ^ 4) << (" ".length() << " ".length());
        ResourcePackManager.intTable[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ResourcePackManager.intTable[17] = 0x3B ^ 0x46 ^ (0x25 ^ 0x3E) << (" ".length() << " ".length());
        ResourcePackManager.intTable[18] = (0x4B ^ 0x30 ^ (0x62 ^ 0x5B) << " ".length()) << " ".length();
        ResourcePackManager.intTable[19] = 0x27 ^ 0x34;
        ResourcePackManager.intTable[20] = (0x87 ^ 0x82) << (" ".length() << " ".length());
        ResourcePackManager.intTable[21] = 0x4A ^ 0x5F;
    }

    /**
     * Uses the MD5 digest of the key text, cut to the length in intTable[8] for a DES key, and
     * Base64-decodes the input. Any exception prints its stack trace and leaves the result null.
     */
    private static String decryptDes(String encryptedString, String encryptionKey) {
        String decryptedText = null;

        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, ResourcePackManager.intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ResourcePackManager.intTable[2], secretKey);
            byte[] cipherText = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
            decryptedText = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedText;
    }

    /**
     * Same as the DES path, except that the full MD5 digest is the key and the algorithm is
     * Blowfish.
     */
    private static String decryptBlowfish(String encryptedString, String encryptionKey) {
        String decryptedText = null;

        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ResourcePackManager.intTable[2], secretKey);
            byte[] cipherText = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
            decryptedText = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedText;
    }

    /**
     * Base64-decodes the text and XORs each char with the key, cycling through the key. Example:
     * with a three-char key, the fourth char uses key char one again. An empty key makes the
     * modulo throw ArithmeticException, which this method does not catch.
     */
    private static String decryptXor(String encryptedString, String encryptionKey) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder resultBuilder = new StringBuilder();
        char[] keyCharArray = encryptionKey.toCharArray();
        int keyIndex = ResourcePackManager.intTable[0];
        char[] chars = encryptedString.toCharArray();
        int length = chars.length;

        for(int i = ResourcePackManager.intTable[0]; ResourcePackManager.isLessThan(i, length); ++i) {
            char ch = chars[i];
            resultBuilder.append((char)(ch ^ keyCharArray[keyIndex % keyCharArray.length]));
            ++keyIndex;
        }

        return String.valueOf(resultBuilder);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    private static boolean isSameRef(Object left, Object right) {
        return left == right;
    }

    /**
     * Returns -1, 0 or 1. If either side is NaN, both tests fail and the result is 1.
     */
    private static int compareFloats(float left, float right) {
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    /**
     * For MAIN, a level of zero or below stops everything first; the level is then passed to the
     * controller in every case. Example: 0.0F compares as 0, so everything is stopped; NaN
     * compares as 1, so nothing is stopped.
     */
    public void setLevel(Category slot, float animationPos) {
        if (isSameRef(slot, Category.MAIN) && isNotPositive(compareFloats(animationPos, 0.0F))) {
            this.stopAll();
        }

        delegate.setLevel(slot, animationPos);
    }

    /**
     * Holds index constants filled by initIntTable and read by every other static step.
     */
    private static int[] intTable;
    private static String[] stringTable;
    /**
     * Holds the file-name parts only between initFileNameParts and the end of initStringTable.
     */
    private static String[] encodedStrings;
}
