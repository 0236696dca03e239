/*
 * Keeps the resource packs found in a cache directory, the subset the player has selected, and one
 * extra pack loaded from a single file, usually one fetched from a server. The constructor creates
 * the directory, scans it through refresh, then matches the names saved in GameSettings against
 * the scanned entries. refresh turns each accepted file or directory into a CacheEntry whose
 * equality rests on name, type and modification time, so unchanged packs keep their loaded objects
 * across rescans. fetchAsset either reuses a stored download whose SHA-1 matches or starts a new
 * download, and loadFromFile installs the result and starts a resource reload. reset and
 * fetchAsset share pendingTask and currentSource under one ReentrantLock, and the log and format
 * strings are built in static initializers that must run in the order written.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.Minecraft;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages the packs found in a directory, the selected ones and downloaded packs.
 */
public class AssetCache {
    // Directory scanned for packs.
    private final File cacheDir;
    
    // Directory that downloaded packs are stored in.
    private final File rootDir;
    
    // Pack whose image is used when an entry has none of its own.
    public final ResourcePack fallbackStore;
    
    // Pack loaded from a file by loadFromFile, or null.
    private ResourcePack currentSource;
    
    // Guards the download state.
    private final ReentrantLock lock = new ReentrantLock();
    
    // Download in progress, or null.
    private ListenableFuture<Object> pendingTask;
    
    // Passed to the packs when their metadata is read.
    public final TypedJsonLoader listener;
    
    // All packs found in the cache directory.
    private List<CacheEntry> entries;
    
    // Packs selected in the options.
    private List<CacheEntry> keptEntries;
    
    /**
     * ensureDirectory runs before refresh so the scan sees a directory, and both lists are created
     * first because refresh reads entries.
     */
    public AssetCache(File cacheDir, File rootDir, ResourcePack fallbackStore, TypedJsonLoader listener, GameSettings options) {
        this.entries = Lists.newArrayList();
        this.keptEntries = Lists.newArrayList();
        this.cacheDir = cacheDir;
        this.rootDir = rootDir;
        this.fallbackStore = fallbackStore;
        this.listener = listener;
        this.ensureDirectory();
        this.refresh();
        // Select the packs named in the options; names of packs with another format version are dropped unless allowed.
        Iterator<String> packNames = options.resourcePacks.iterator();
        
        // Labelled so a match can jump straight to the next saved name. A name with no matching
        // entry stays in the options but is not kept. A name whose entry fails the kind test is
        // removed from options.resourcePacks itself, so the settings object changes too.
        nextName:
        while (packNames.hasNext()) {
            String packName = packNames.next();
            Iterator entryIterator = this.entries.iterator();
            
            while (entryIterator.hasNext()) {
                CacheEntry entry = (CacheEntry) entryIterator.next();
                if (entry.getSourceName().equals(packName)) {
                    // Example: an entry of kind 1 is always kept, while one of kind 2 is kept only
                    // when its name is listed in incompatiblePacks.
                    if (entry.getKind() == 1 || options.incompatiblePacks.contains(entry.getSourceName())) {
                        this.keptEntries.add(entry);
                        continue nextName;
                    }
                    // Iterator.remove deletes the current name from the settings list without
                    // breaking the outer iteration.
                    packNames.remove();
                    logger.warn(stringTable[0], entry.getSourceName());
                }
            }
        }
    }
    
    public ResourcePack getSource() {
        return this.currentSource;
    }
    
    // Cancels a running download and drops the pack loaded from a file.
    public void reset() {
        // The lock is reentrant, so fetchAsset can call this while it already holds the lock.
        lock.lock();
        
        try {
            if (pendingTask != null) {
                // Passing true allows the thread running the download to be interrupted.
                pendingTask.cancel(true);
            }
            this.pendingTask = null;
            if (this.currentSource != null) {
                this.currentSource = null;
                // A reload is started only when a pack was actually dropped, and its future is not
                // waited on.
                Minecraft.getMinecraft().refreshResources();
            }
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * The elements are copied, so later changes to the caller's list do not affect the kept
     * entries.
     */
    public void setKeptEntries(List<CacheEntry> newEntries) {
        this.keptEntries.clear();
        this.keptEntries.addAll(newEntries);
    }
    
    public List<CacheEntry> getKeptEntries() {
        // Returns a snapshot, so later calls to setKeptEntries are not seen through a list already
        // returned.
        return ImmutableList.copyOf(this.keptEntries);
    }
    
    public List<CacheEntry> getEntries() {
        // Returns a snapshot, so a later refresh does not change a list already returned.
        return ImmutableList.copyOf(this.entries);
    }
    
    public File getCacheDir() {
        return this.cacheDir;
    }
    
    // Creates the cache directory, replacing a plain file of the same name; failures are only logged.
    private void ensureDirectory() {
        if (this.cacheDir.exists()) {
            // A plain file in the way is deleted and a directory made in its place. The warning
            // covers a failure of either step, and nothing is thrown, so later scans simply find
            // nothing.
            if (!this.cacheDir.isDirectory() && (!this.cacheDir.delete() || !this.cacheDir.mkdirs())) {
                logger.warn(stringTable[1] + this.cacheDir);
            }
        } else if (!this.cacheDir.mkdirs()) {
            logger.warn(stringTable[2] + this.cacheDir);
        }
        
    }
    
    private List<File> listCachedFiles() {
        // When the directory is absent the scan yields an empty list, so refresh closes and drops
        // every entry.
        return this.cacheDir.isDirectory() ? Arrays.asList(this.cacheDir.listFiles(cacheFilter)) : Collections.emptyList();
    }
    
    // Rescans the cache directory: new packs are loaded, known ones reused and vanished ones closed.
    public void refresh() {
        // Example: a pack file whose modification time changed gives a CacheEntry unequal to the
        // old one, so it is loaded anew here while the old object is closed below.
        List<CacheEntry> found = Lists.newArrayList();
        Iterator fileIterator = this.listCachedFiles().iterator();
        
        while (fileIterator.hasNext()) {
            File file = (File) fileIterator.next();
            CacheEntry entry = new CacheEntry(file);
            if (!this.entries.contains(entry)) {
                try {
                    // A pack whose load throws is left out of the new list.
                    entry.load();
                    found.add(entry);
                } catch (Exception exception) {
                    found.remove(entry);
                }
                continue;
            }
            
            // For a known pack the existing object is reused, so its image and registered texture
            // survive. intConstants[3] is -1 here, so the test accepts any index from 0 up to size
            // minus 1.
            int index = this.entries.indexOf(entry);
            if (index > intConstants[3] && index < this.entries.size()) {
                found.add(this.entries.get(index));
            }
        }
        
        // Removing the reused entries first leaves only packs that have vanished from disk.
        // Because of this order, only those are closed and the reused entries keep their sources.
        this.entries.removeAll(found);
        fileIterator = this.entries.iterator();
        
        while (fileIterator.hasNext()) {
            CacheEntry removed = (CacheEntry) fileIterator.next();
            removed.close();
        }
        
        // The new list replaces the old one, so its order follows the directory listing.
        this.entries = found;
    }
    
    // Uses the given file as the current pack and reloads the resources.
    public ListenableFuture<Object> loadFromFile(File file) {
        // Not taken under the lock; the returned future is the one from the resource reload.
        this.currentSource = new FileSource(file);
        return Minecraft.getMinecraft().refreshResources();
    }
    
    // Loads the pack from aKey, reusing a stored file when its SHA-1 equals aValue.
    public ListenableFuture<Object> fetchAsset(String aKey, final String aValue) {
        // aValue becomes the file name only when it matches the pattern in stringTable[3].
        // Otherwise every download shares the fixed name in stringTable[4].
        String fileName = aValue.matches(stringTable[3]) ? aValue : stringTable[4];
        final File file = new File(rootDir, fileName);
        this.lock.lock();
        
        try {
            // Cancels any earlier download and drops the file pack before this one starts. This
            // works under the held lock because ReentrantLock lets the same thread lock again.
            this.reset();
            // 40 is the length of a hex SHA-1 hash.
            if (file.exists() && aValue.length() == 40) {
                try {
                    // Example: when aValue is 40 characters and equals the stored file's hash, the
                    // reload future is returned at once with no download. A different hash or a
                    // read error deletes the file and falls through to a new download, and a
                    // shorter aValue never reuses a stored file.
                    String actualHash = Hashing.sha1().hashBytes(Files.toByteArray(file)).toString();
                    if (actualHash.equals(aValue)) {
                        return this.loadFromFile(file);
                    }
                    
                    logger.warn(stringTable[5] + file + stringTable[6] + aValue + stringTable[7] + actualHash + stringTable[8]);
                    FileUtils.deleteQuietly(file);
                } catch (IOException exception) {
                    logger.warn(stringTable[9] + file + stringTable[10], exception);
                    FileUtils.deleteQuietly(file);
                }
            }
            
            // Old downloads are trimmed before the new file is written.
            this.pruneOldFiles();
            final LabelWidget skipUrl = new LabelWidget();
            Map<String, String> property_map = Minecraft.getPropertyMap();
            final Minecraft minecraft = Minecraft.getMinecraft();
            // The screen is shown on the game thread, and getUnchecked waits until that task has
            // run, so the widget is on screen before the download that receives it starts.
            Futures.getUnchecked(minecraft.scheduleTask(new Runnable() {
                @Override
                public void run() {
                    minecraft.displayGuiScreen(skipUrl);
                }
            }));
            // Returned instead of pendingTask, so the caller sees completion only after the hash
            // check and loadFromFile below.
            final SettableFuture<Object> future = SettableFuture.create();
            // pendingTask is kept so that reset can cancel it. The fourth argument is 50 * 1024 *
            // 1024, taken from intConstants[13].
            this.pendingTask = WebRequests.downloadFile(file, aKey, property_map, intConstants[13], skipUrl, minecraft.getProxy());
            
            // A finished download is loaded as the current pack.
            Futures.addCallback(this.pendingTask, new FutureCallback<Object>() {
                @Override
                public void onFailure(Throwable throwable) {
                    future.setException(throwable);
                }
                
                @Override
                public void onSuccess(Object result) {
                    // Same rule as above: only a 40-character aValue is checked, so any other
                    // value loads whatever was downloaded.
                    if (aValue.length() == 40) {
                        try {
                            String downloadedHash = Hashing.sha1().hashBytes(Files.toByteArray(file)).toString();
                            if (!downloadedHash.equals(aValue)) {
                                // A mismatched download is deleted, so a later call cannot find
                                // and reuse it.
                                FileUtils.deleteQuietly(file);
                                future.setException(new IOException("Downloaded file " + file + " has hash " + downloadedHash + ", expected " + aValue));
                                return;
                            }
                        } catch (IOException exception) {
                            FileUtils.deleteQuietly(file);
                            future.setException(exception);
                            return;
                        }
                    }
                    // The reload future from loadFromFile is not chained, so future is set as soon
                    // as the reload has been started.
                    AssetCache.this.loadFromFile(file);
                    future.set(null);
                }
            });
            
            return future;
        } finally {
            this.lock.unlock();
        }
    }
    
    // Accepts files with the expected name ending and directories that contain the expected file.
    private static final FileFilter cacheFilter = new FileFilter() {
        static {
            // Order matters: the other two initializers index into intConstants, and initStrings
            // reads the parts that initFileParts sets.
            initIntConstants();
            initFileParts();
            initStrings();
        }
        
        @Override
        public boolean accept(File candidate) {
            // In this class intConstants[0] is 0 and intConstants[1] is 1, so each flag is either
            // 1 or 0.
            byte matchesFile = (byte) (candidate.isFile() && candidate.getName().endsWith(strings[intConstants[0]]) ? intConstants[1] : intConstants[0]);
            byte matchesDirectory = (byte) (candidate.isDirectory() && new File(candidate, strings[intConstants[1]]).isFile() ? intConstants[1] : intConstants[0]);
            // Example: a directory holding the required file gives matchesFile 0 and
            // matchesDirectory 1, so the expression yields 1 and the candidate is accepted. Only
            // when both flags are 0 does it yield 0, which rejects the candidate.
            return (isZero(matchesFile) && !isNonZero(matchesDirectory) ? intConstants[0] : intConstants[1]) != 0;
        }
        
        private static boolean isNonZero(int aVal) {
            return aVal != 0;
        }
        
        private static boolean isLess(int aVal, int bVal) {
            return aVal < bVal;
        }
        
        // The encoded strings are carried in the source file name.
        private static void initFileParts() {
            // Element 0 of a fresh stack trace is this method's own frame, so the name read is the
            // one recorded for this class's source file. Renaming that file changes every string
            // built from it.
            String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
            fileParts = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).split("");
        }
        
        // Base64 decodes, then XORs with the repeated key.
        private static String decodeString(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder decoded = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = intConstants[0];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = intConstants[0];
            
            while (isLess(index, length)) {
                char current = chars[index];
                // Example: with a 3-character key, the fifth character (index 4) is combined with
                // key character 1, since 4 % 3 is 1.
                decoded.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
                ++keyIndex;
                ++index;
            }
            
            return String.valueOf(decoded);
        }
        
        private static String[] strings;
        private static int[] intConstants;
        
        private static void initIntConstants() {
            intConstants = new int[4];
            intConstants[0] = 0;
            intConstants[1] = 1;
            intConstants[2] = 2;
            intConstants[3] = 3;
        }
        
        private static void initStrings() {
            // Two strings: index 0 is the name ending accepted for pack files, and index 1 is the
            // name of the file a pack directory must contain.
            strings = new String[intConstants[2]];
            strings[intConstants[0]] = decodeString(fileParts[intConstants[0]], fileParts[intConstants[1]]);
            strings[intConstants[1]] = decodeString(fileParts[intConstants[2]], fileParts[intConstants[3]]);
            // The parts are dropped once decoded, since nothing reads them afterwards.
            fileParts = null;
        }
        
        private static boolean isZero(int aVal) {
            return aVal == 0;
        }
        
        private static String[] fileParts;
    };
    
    private static boolean isLess(int aVal, int bVal) {
        return aVal < bVal;
    }
    
    private static final Logger logger;
    
    private static String[] encodedStrings;
    
    private static int[] intConstants;
    
    private static String[] stringTable;
    
    static {
        // intConstants must be filled before the other two initializers run, and logger is
        // assigned only after the string table is complete.
        initIntConstants();
        initFileKeys();
        initStrings();
        logger = LogManager.getLogger();
    }
    
    // A pack file or directory in the cache directory.
    public class CacheEntry {
        /**
         * Pack icon read by load, or the fallback pack's image when the pack has none.
         */
        private BufferedImage image;
        /**
         * Texture handle, null until attach first runs.
         */
        private ResourceName resource;
        /**
         * Set by load; it is null before load succeeds.
         */
        private ResourcePack source;
        /**
         * Metadata read by load. getKind needs it, while getDisplayName handles it being null.
         */
        private Prioritized descriptor;
        
        private final File file;
        private static String[] stringTable;
        private static int[] intConstants;
        
        /**
         * Private, so entries are made only inside this class; refresh calls load on each new one.
         */
        private CacheEntry(File file) {
            this.file = file;
        }
        
        private static boolean isNull(Object obj) {
            return obj == null;
        }
        
        // Registers the image as a texture on first use and binds it.
        public void attach(TextureManager manager) {
            if (isNull(this.resource)) {
                // The handle is stored, so later calls only bind and do not register the image
                // again.
                this.resource = manager.registerTexture(strings[intConstants[1]], new BufferedImageTexture(this.image));
            }
            
            manager.bindTexture(this.resource);
        }
        
        @Override
        public int hashCode() {
            // Built on toString, so it agrees with equals.
            return this.toString().hashCode();
        }
        
        private static boolean isLess(int aVal, int bVal) {
            return aVal < bVal;
        }
        
        private static boolean isSame(Object objA, Object objB) {
            return objA == objB;
        }
        
        private static boolean isNonZero(int aVal) {
            return aVal != 0;
        }
        
        static {
            // Same order rule as the outer class: constants first, then the file parts, then the
            // strings.
            initIntConstants();
            initFileKeys();
            initStrings();
        }
        
        // Entries are equal when their toString values are equal.
        @Override
        public boolean equals(Object obj) {
            // intConstants[1] is 1 here, giving true. A non-CacheEntry or null reaches
            // intConstants[0], which is 0, giving false.
            if (isSame(this, obj)) {
                return intConstants[1] != 0;
            } else {
                return isNonZero(obj instanceof CacheEntry ? 1 : 0) ? this.toString().equals(obj.toString()) : intConstants[0] != 0;
            }
        }
        
        public String getSourceName() {
            // Requires a successful load, because source is null before that.
            return this.source.getName();
        }
        
        public int getKind() {
            // Requires the metadata read by load. The constructor of the outer class compares this
            // value with 1.
            return this.descriptor.getPriority();
        }
        
        // Base64 decodes, then XORs with the repeated key.
        private static String decodeString(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder decoded = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = intConstants[0];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = intConstants[0];
            
            while (isLess(index, length)) {
                char current = chars[index];
                decoded.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
                ++keyIndex;
                ++index;
            }
            
            return String.valueOf(decoded);
        }
        
        public String getDisplayName() {
            // Without metadata, the name is a fixed message prefixed with dark red formatting.
            return isNull(this.descriptor) ? ChatFormatting2.DARK_RED + strings[intConstants[2]] : this.descriptor.getSource().getValue();
        }
        
        // Built from the file name, whether it is a directory and the modification time.
        @Override
        public String toString() {
            String format = strings[intConstants[3]];
            // Three arguments: the file name; the text strings[4] for a directory or strings[5]
            // otherwise; and the modification time in milliseconds. Example: touching a pack file
            // changes the third value, so the entry no longer equals its earlier self.
            Object[] args = new Object[intConstants[3]];
            args[intConstants[0]] = this.file.getName();
            // kindIndex is 1, so the type text goes in the second slot.
            byte kindIndex = (byte) intConstants[1];
            String kind;
            if (isNonZero(this.file.isDirectory() ? 1 : 0)) {
                kind = strings[intConstants[4]];
            } else {
                kind = strings[intConstants[5]];
            }
            
            args[kindIndex] = kind;
            args[intConstants[2]] = this.file.lastModified();
            return String.format(format, args);
        }
        
        // The encoded strings are carried in the source file name.
        private static void initFileKeys() {
            String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
            stringTable = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).split("");
        }
        
        private static String decryptBlowfish(String encoded, String key) {
            try {
                // The cipher key is the digest of the UTF-8 bytes of the key text.
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(intConstants[2], keySpec);
                String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                return decrypted;
            } catch (Exception exception) {
                // On any failure the stack trace is printed and null is returned, so the matching
                // strings slot ends up null.
                exception.printStackTrace();
                return null;
            }
        }
        
        private static String decryptDes(String encoded, String key) {
            try {
                // The digest is cut to its first 8 bytes, the key size that DES takes.
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[2], keySpec);
                String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                return decrypted;
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }
        
        public ResourcePack getSource() {
            return this.source;
        }
        
        // Opens the pack, reads its metadata and image (falling back to the fallback pack's image) and closes it again.
        public void load() throws IOException {
            // A directory becomes a DirectorySource, and anything else a FileSource.
            this.source = this.file.isDirectory() ? new DirectorySource(this.file) : new FileSource(this.file);
            // An IOException here propagates to refresh, which leaves the pack out.
            this.descriptor = (Prioritized) this.source.getMetadata(AssetCache.this.listener, strings[intConstants[0]]);
            
            try {
                // A missing or unreadable icon is not fatal.
                this.image = this.source.getImage();
            } catch (IOException exception) {
                // The fallback image is used below.
            }
            
            if (isNull(this.image)) {
                this.image = AssetCache.this.fallbackStore.getImage();
            }
            
            // Closes what was opened here. source stays referenced, so getSourceName and getSource
            // still work afterwards.
            this.close();
        }
        
        public void close() {
            if (isNonZero(this.source instanceof Closeable ? 1 : 0)) {
                // Sources that are not Closeable are left as they are, and closeQuietly swallows
                // errors during closing.
                IOUtils.closeQuietly((Closeable) this.source);
            }
            
        }
        
        private static String[] strings;
        
        private static void initIntConstants() {
            intConstants = new int[12];
            intConstants[0] = 0;
            intConstants[1] = 1;
            intConstants[2] = 2;
            intConstants[3] = 3;
            intConstants[4] = 4;
            intConstants[5] = 5;
            intConstants[6] = 6;
            intConstants[7] = 7;
            intConstants[8] = 8;
            intConstants[9] = 9;
            intConstants[10] = 10;
            intConstants[11] = 11;
        }
        
        private static void initStrings() {
            // Six slots. stringTable is cleared afterwards, since nothing reads it again.
            strings = new String[intConstants[6]];
            strings[intConstants[0]] = decryptDes(stringTable[intConstants[0]], stringTable[intConstants[1]]);
            strings[intConstants[1]] = decryptBlowfish(stringTable[intConstants[2]], stringTable[intConstants[3]]);
            strings[intConstants[2]] = decryptDes(stringTable[intConstants[4]], stringTable[intConstants[5]]);
            strings[intConstants[3]] = decryptDes(stringTable[intConstants[6]], stringTable[intConstants[7]]);
            strings[intConstants[4]] = decodeString(stringTable[intConstants[8]], stringTable[intConstants[9]]);
            strings[intConstants[5]] = decryptDes(stringTable[intConstants[10]], stringTable[intConstants[11]]);
            stringTable = null;
        }
    }
    
    private static void initIntConstants() {
        // Not an identity table: index 0 holds 1, index 1 holds 0, index 3 holds -1, index 6 holds
        // 40 and index 13 holds 50 * 1024 * 1024, so each use must be read through this mapping.
        intConstants = new int[23];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 2;
        intConstants[3] = -1;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 40;
        intConstants[7] = 5;
        intConstants[8] = 6;
        intConstants[9] = 7;
        intConstants[10] = 8;
        intConstants[11] = 9;
        intConstants[12] = 10;
        intConstants[13] = 50 * 1024 * 1024;
        intConstants[14] = 11;
        intConstants[15] = 12;
        intConstants[16] = 13;
        intConstants[17] = 14;
        intConstants[18] = 15;
        intConstants[19] = 16;
        intConstants[20] = 17;
        intConstants[21] = 18;
        intConstants[22] = 19;
    }
    
    // The encoded strings are carried in the source file name.
    private static void initFileKeys() {
        // Here intConstants[1] is 0 and intConstants[0] is 1, matching the stack element and
        // offset used in the nested classes.
        String fileName = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("") + intConstants[0], fileName.lastIndexOf("")).split("");
    }
    
    private static void initStrings() {
        // Twelve slots (intConstants[15]). The assignments fill indices 0 to 11, some through the
        // Blowfish helper and others through the DES or XOR helpers.
        stringTable = new String[intConstants[15]];
        stringTable[intConstants[1]] = decodeString(encodedStrings[intConstants[1]], encodedStrings[intConstants[0]]);
        stringTable[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[4]]);
        stringTable[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[5]], encodedStrings[intConstants[7]]);
        stringTable[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        stringTable[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        stringTable[intConstants[7]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[14]]);
        stringTable[intConstants[8]] = decryptBlowfish(encodedStrings[intConstants[15]], encodedStrings[intConstants[16]]);
        stringTable[intConstants[9]] = decryptBlowfish(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
        stringTable[intConstants[10]] = decryptBlowfish(encodedStrings[intConstants[19]], encodedStrings[intConstants[20]]);
        stringTable[intConstants[11]] = decryptDes(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
        stringTable[intConstants[12]] = decryptBlowfish("", "RasbH");
        stringTable[intConstants[14]] = decodeString("", "");
        // The encoded parts are released once every slot has been filled.
        encodedStrings = null;
    }
    
    // Base64 decodes, then XORs with the repeated key.
    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // intConstants[1] is 0, so both counters start at the first character.
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[1];
        
        while (isLess(index, length)) {
            char current = chars[index];
            decoded.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        
        return String.valueOf(decoded);
    }
    
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(String encoded, String key) {
        try {
            // intConstants[10] is 8, the DES key length in bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    // Keeps the ten most recently modified files in the download directory and deletes the rest.
    private void pruneOldFiles() {
        // The null directory filter keeps the listing to files directly inside rootDir.
        List<File> files = Lists.newArrayList(FileUtils.listFiles(this.rootDir, TrueFileFilter.TRUE, null));
        // Sorted newest first.
        Collections.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        int count = intConstants[1];
        Iterator fileIterator = files.iterator();
        
        while (fileIterator.hasNext()) {
            File file = (File) fileIterator.next();
            // count starts at 0 and intConstants[12] is 10, so positions 0 to 9 survive. Example:
            // with twelve files, the two oldest are deleted.
            if (isGreaterOrEqual(count++, intConstants[12])) {
                logger.info(stringTable[intConstants[14]] + file.getName());
                FileUtils.deleteQuietly(file);
            }
        }
        
    }
    
    private static boolean isGreaterOrEqual(int aVal, int bVal) {
        return aVal >= bVal;
    }
}
