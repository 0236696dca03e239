/*
 * Caches world chunks by their packed x/z key in a map, with a list of the same chunks in load
 * order. A lookup that misses the map tries storage first, then the delegate generator, and
 * otherwise falls back to one shared empty chunk. Every loaded chunk is registered, gets its load
 * hook and is populated before it is returned. Unloads are queued as keys in a concurrent set and
 * drained in batches of up to 100 by isEmpty. Saving writes dirty chunks and stops after 24 writes
 * unless a full save is asked for.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkManager implements Widget {
   private static final Logger logger = LogManager.getLogger();
   private static String[] encodedStrings;
   private static String[] strings;
   private static int[] constants;
   /**
    * Backed by a ConcurrentHashMap, so queueing the same key twice keeps one entry, and adds and
    * removes from other threads are safe.
    */
   private Set<Long> pendingUnloads = Collections.newSetFromMap(new ConcurrentHashMap<>());
   private LongHashMap<Chunk> chunkMap;
   /**
    * Kept in step with chunkMap: getOrLoadChunk adds to both and isEmpty removes from both.
    */
   private List<Chunk> loadedChunks;
   private ChunkStorage storage;
   private Widget delegate;
   private World world;
   private Chunk emptyChunk;
   public boolean enabled;

   public ChunkManager(World worldIn, ChunkStorage storageIn, Widget delegateIn) {
      // constants[0] is 1, so a new manager starts enabled.
      this.enabled = ChunkManager.constants[0] != 0;
      this.chunkMap = new LongHashMap<>();
      this.loadedChunks = Lists.newArrayList();
      // constants[1] is 0, so the shared fallback is built at coordinates 0, 0.
      this.emptyChunk = new SeededGenerator(worldIn, ChunkManager.constants[1], ChunkManager.constants[1]);
      this.world = worldIn;
      this.storage = storageIn;
      this.delegate = delegateIn;
   }

   @Override
   public boolean containsCell(int x, int z) {
      return this.chunkMap.containsKey(ChunkCoord.packLong(x, z));
   }

   @Override
   public Chunk getCellAt(int x, int z) {
      Chunk chunk2 = this.chunkMap.get(ChunkCoord.packLong(x, z));
      if (isNull(chunk2)) {
         // On a miss, the empty chunk is returned only when the world is not finding a spawn point
         // and the manager is disabled; with the default enabled flag, a miss always goes to
         // getOrLoadChunk.
         return (isZero(this.world.isFindingSpawnPoint() ? 1 : 0) && !isNonZero(this.enabled ? 1 : 0) ? this.emptyChunk : this.getOrLoadChunk(x, z));
      } else {
         return chunk2;
      }
   }

   @Override
   public IntPos3 resolveValue(World pos, String inName, IntPos3 type) {
      return this.delegate.resolveValue(pos, inName, type);
   }

   @Override
   public Chunk getItemAt(IntPos3 pos) {
      // Shifting by constants[4] (4) floors block coordinates to chunk coordinates, for example x
      // = 35 gives 2 and x = -1 gives -1.
      return this.getCellAt(pos.getX() >> ChunkManager.constants[4], pos.getZ() >> ChunkManager.constants[4]);
   }

   @Override
   public void attachChild(Widget paintingPosY, int inName, int type) {
      Chunk chunk2 = this.getCellAt(inName, type);
      // Population runs once per chunk: prepareForPopulation, then the delegate's attachChild,
      // then the chunk is marked modified so the next save writes it.
      if (isZero(chunk2.isTerrainPopulated() ? 1 : 0)) {
         chunk2.prepareForPopulation();
         if (isNotNull(this.delegate)) {
            this.delegate.attachChild(paintingPosY, inName, type);
            chunk2.setChunkModified();
         }
      }

   }

   @Override
   public void placeItem(Chunk inName, int type, int inName_1) {
   }

   @Override
   public boolean moveItem(Widget prevX, Chunk prevY, int chunk2, int x) {
      // Returns true and marks the target chunk modified only when a delegate exists and its own
      // moveItem reports true; otherwise it returns false.
      if (isNotNull(this.delegate) && isNonZero(this.delegate.moveItem(prevX, prevY, chunk2, x) ? 1 : 0)) {
         Chunk chunk21 = this.getCellAt(chunk2, x);
         chunk21.setChunkModified();
         return ChunkManager.constants[0] != 0;
      } else {
         return ChunkManager.constants[1] != 0;
      }
   }

   @Override
   public int getCount() {
      return this.chunkMap.size();
   }

   @Override
   public boolean isVisible() {
      // Yields constants[0] (1, true) while level saving is enabled and constants[1] (0, false)
      // when it is disabled.
      return ((isZero(this.world.levelSavingDisabled ? 1 : 0) ? ChunkManager.constants[0] : ChunkManager.constants[1]) & 1) != 0;
   }

   @Override
   public List<BiomeGenBase.SpawnEntry> findMatches(EnumCreatureType spawnEntryType, IntPos3 stillExists) {
      return this.delegate.findMatches(spawnEntryType, stillExists);
   }

   public Chunk getOrLoadChunk(int x, int z) {
      long i = ChunkCoord.packLong(x, z);
      // Taking the key out of the unload queue first keeps a chunk that is asked for again from
      // being dropped by the next isEmpty batch.
      this.pendingUnloads.remove(i);
      Chunk chunk = this.chunkMap.get(i);
      if (isNull(chunk)) {
         chunk = this.readChunk(x, z);
         if (isNull(chunk)) {
            if (isNull(this.delegate)) {
               chunk = this.emptyChunk;
            } else {
               try {
                  chunk = this.delegate.getCellAt(x, z);
               } catch (Throwable chunk2) {
                  // A failing delegate is turned into a crash report that records the chunk
                  // coordinates, the packed key and the delegate's name, then rethrown.
                  CrashReport2 x1 = CrashReport2.makeCrashReport(chunk2, ChunkManager.strings[ChunkManager.constants[1]]);
                  TraceLogger z1 = x1.addCategory(ChunkManager.strings[ChunkManager.constants[0]]);
                  z1.addEntry(ChunkManager.strings[ChunkManager.constants[2]], String.format(ChunkManager.strings[ChunkManager.constants[3]], x, z));
                  z1.addEntry(ChunkManager.strings[ChunkManager.constants[4]], Long.valueOf(i));
                  z1.addEntry(ChunkManager.strings[ChunkManager.constants[5]], this.delegate.getName());
                  throw new ReportedException(x1);
               }
            }
         }

         // Whatever chunk was found, the empty fallback included, is registered in both the map
         // and the list, then gets its load hook and is populated with this manager as both
         // providers.
         this.chunkMap.put(i, chunk);
         this.loadedChunks.add(chunk);
         chunk.onChunkLoad();
         chunk.populate(this, this, x, z);
      }

      return chunk;
   }

   private Chunk readChunk(int x, int z) {
      // Returns null, which makes the caller fall through to the delegate, when there is no
      // storage or when loading throws; the exception is logged, not propagated.
      if (isNull(this.storage)) {
         return null;
      } else {
         try {
            Chunk chunk = this.storage.loadChunk(this.world, x, z);
            if (isNotNull(chunk)) {
               // A chunk read from storage is stamped with the current total world time and handed
               // to the delegate's placeItem before being returned.
               chunk.setLastSaveTime(this.world.getTotalWorldTime());
               if (isNotNull(this.delegate)) {
                  this.delegate.placeItem(chunk, x, z);
               }
            }

            return chunk;
         } catch (Exception e) {
            logger.error(ChunkManager.strings[ChunkManager.constants[6]], e);
            return null;
         }
      }
   }

   private void writeChunk(Chunk chunkIn) {
      if (isNull(this.storage)) {
         return;
      }

      try {
         // The save time is stamped before the write. Only IOException and ConfigException are
         // logged here; any other exception reaches the caller.
         chunkIn.setLastSaveTime(this.world.getTotalWorldTime());
         this.storage.writeChunk(this.world, chunkIn);
      } catch (IOException ioexception) {
         logger.error(ChunkManager.strings[ChunkManager.constants[8]], ioexception);
      } catch (ConfigException memoryerror) {
         logger.error(ChunkManager.strings[ChunkManager.constants[9]], memoryerror);
      }

   }

   private void saveChunk(Chunk chunkIn) {
      if (isNull(this.storage)) {
         return;
      }

      try {
         // Any exception from the storage call is logged and swallowed, so one failing chunk does
         // not stop a save or unload pass.
         this.storage.readChunk(this.world, chunkIn);
      } catch (Exception exception) {
         logger.error(ChunkManager.strings[ChunkManager.constants[7]], exception);
      }

   }

   @Override
   public boolean handleEvent(boolean saveAllChunks, Biome2 doNotSave) {
      int i = ChunkManager.constants[1];
      // Iterating a copy means changes to loadedChunks during the pass do not disturb the loop.
      List<Chunk> chunks = Lists.newArrayList(this.loadedChunks);

      for(int ichunk = ChunkManager.constants[1]; isLess(ichunk, chunks.size()); ++ichunk) {
         Chunk chunk = chunks.get(ichunk);
         if (isNonZero(saveAllChunks ? 1 : 0)) {
            this.saveChunk(chunk);
         }

         if (isNonZero(chunk.needsSaving(saveAllChunks) ? 1 : 0)) {
            this.writeChunk(chunk);
            chunk.setModified((ChunkManager.constants[1] != 0));
            ++i;
            // Without a full save, the pass stops after constants[10] (24) writes and returns
            // false. For example, with 30 dirty chunks it returns after the 24th, and the other 6
            // wait for a later call. A full save visits every chunk and returns true.
            if (isEqual(i, ChunkManager.constants[10]) && isZero(saveAllChunks ? 1 : 0)) {
               return ChunkManager.constants[1] != 0;
            }
         }
      }

      return ChunkManager.constants[0] != 0;
   }

   public void queueAllUnloads() {
      Iterator iterator = this.loadedChunks.iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         Chunk chunk = (Chunk)iterator.next();
         // Every loaded chunk goes through queueUnload, so spawn chunks may still be kept out of
         // the queue.
         this.queueUnload(chunk.chunkX, chunk.chunkZ);
      }

   }

   @Override
   public boolean isEmpty() {
      if (isZero(this.world.levelSavingDisabled ? 1 : 0)) {
         int x = ChunkManager.constants[1];

         // The loop runs constants[11] (100) times whether or not keys remain, so one call unloads
         // at most 100 chunks.
         while(isLess(x, ChunkManager.constants[11])) {
            if (isZero(this.pendingUnloads.isEmpty() ? 1 : 0)) {
               // A chunk that is still loaded gets its unload hook, is written and passed to
               // saveChunk, then leaves both the map and the list.
               Long chunkcoordintpair = this.pendingUnloads.iterator().next();
               Chunk chunk = this.chunkMap.get(chunkcoordintpair.longValue());
               if (isNotNull(chunk)) {
                  chunk.onChunkUnload();
                  this.writeChunk(chunk);
                  this.saveChunk(chunk);
                  this.chunkMap.remove(chunkcoordintpair);
                  this.loadedChunks.remove(chunk);
               }

               // The key is dropped even when no chunk is loaded for it, so stale keys cannot fill
               // the queue.
               this.pendingUnloads.remove(chunkcoordintpair);
            }

            ++x;
         }

         if (isNotNull(this.storage)) {
            this.storage.flushAll();
         }
      }

      // Unloading happens only while level saving is enabled, but the result always comes from the
      // delegate.
      return this.delegate.isEmpty();
   }

   @Override
   public String getName() {
      // Builds a status line from two labels, the loaded chunk count and the pending unload count.
      return String.valueOf((new StringBuilder()).append(ChunkManager.strings[ChunkManager.constants[12]]).append(this.chunkMap.size()).append(ChunkManager.strings[ChunkManager.constants[13]]).append(this.pendingUnloads.size()));
   }

   @Override
   public void clear() {
      if (isNotNull(this.storage)) {
         this.storage.close();
      }

   }

   public List<Chunk> getLoadedChunks() {
      // Returns the live list, so callers see later loads and unloads, and their own changes reach
      // the manager.
      return this.loadedChunks;
   }

   public void queueUnload(int x, int z) {
      // In a dimension where players can respawn, spawn chunks are never queued; elsewhere any
      // coordinate is queued.
      if (isNonZero(this.world.provider.canRespawnHere() ? 1 : 0)) {
         if (isZero(this.world.isSpawnChunk(x, z) ? 1 : 0)) {
            this.pendingUnloads.add(ChunkCoord.packLong(x, z));
         }
      } else {
         this.pendingUnloads.add(ChunkCoord.packLong(x, z));
      }

   }

   static {
      // The order matters: the decoders read constants, and initStrings reads the entries that
      // initEncodedStrings fills.
      initConstants();
      initEncodedStrings();
      initStrings();
   }

   /**
    * Plain predicates that wrap the null, zero, less-than and equality tests used throughout the
    * class.
    */
   private static boolean isNull(Object x) {
      return x == null;
   }

   private static boolean isZero(int x) {
      return x == 0;
   }

   private static boolean isNonZero(int x) {
      return x != 0;
   }

   private static boolean isNotNull(Object x) {
      return x != null;
   }

   private static boolean isLess(int x, int y) {
      return x < y;
   }

   private static boolean isEqual(int x, int y) {
      return x == y;
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      // Each decoded character is XORed with the key character at the same position modulo the key
      // length; with a 3-character key, position 4 uses key character 1.
      for(int index = constants[1]; isLess(index, length); ++index) {
         char c = chars[index];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The key is the 16-byte MD5 digest of the key text, and constants[2] (2) is
         // Cipher.DECRYPT_MODE. Any failure prints the trace and returns null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the MD5 digest is cut to its first constants[8] (8) bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded strings and their keys are carried in the source file name.
   private static void initEncodedStrings() {
      // Stack frame 0 is this method, so the file name read is the one recorded for this class.
      String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
      // The text between two marker characters is split on a third marker, giving pairs of encoded
      // value and key.
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initStrings() {
      strings = new String[constants[14]];
      // Consecutive entries pair up, value at an even index and key at the odd index after it, so
      // entries 0 to 23 fill the 12 slots sized by constants[14]. A slot stays null if its decoder
      // fails.
      strings[constants[1]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[0]]);
      strings[constants[0]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
      strings[constants[2]] = decodeXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
      strings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
      strings[constants[4]] = decodeXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
      strings[constants[5]] = decryptBlowfish(encodedStrings[constants[12]], encodedStrings[constants[13]]);
      strings[constants[6]] = decodeXor(encodedStrings[constants[14]], encodedStrings[constants[15]]);
      strings[constants[7]] = decryptDes(encodedStrings[constants[16]], encodedStrings[constants[17]]);
      strings[constants[8]] = decodeXor(encodedStrings[constants[18]], encodedStrings[constants[19]]);
      strings[constants[9]] = decryptBlowfish(encodedStrings[constants[20]], encodedStrings[constants[21]]);
      strings[constants[12]] = decodeXor(encodedStrings[constants[22]], encodedStrings[constants[23]]);
      strings[constants[13]] = decryptBlowfish(encodedStrings[constants[24]], encodedStrings[constants[25]]);
      // The encoded entries are dropped once all slots are filled.
      encodedStrings = null;
   }

   private static void initConstants() {
      // Most entries just hold their own index and are used as array positions. Entry 10 (24) caps
      // writes per partial save, entry 11 (100) caps unloads per call, and entries 12 to 25 hold
      // 10 to 23 for the upper slots.
      constants = new int[26];
      constants[0] = 1;
      constants[1] = 0;
      constants[2] = 2;
      constants[3] = 3;
      constants[4] = 4;
      constants[5] = 5;
      constants[6] = 6;
      constants[7] = 7;
      constants[8] = 8;
      constants[9] = 9;
      constants[10] = 24;
      constants[11] = 100;
      constants[12] = 10;
      constants[13] = 11;
      constants[14] = 12;
      constants[15] = 13;
      constants[16] = 14;
      constants[17] = 15;
      constants[18] = 16;
      constants[19] = 17;
      constants[20] = 18;
      constants[21] = 19;
      constants[22] = 20;
      constants[23] = 21;
      constants[24] = 22;
      constants[25] = 23;
   }
}
