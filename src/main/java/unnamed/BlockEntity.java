/*
 * Abstract base for objects attached to a block position: it keeps a name-to-class registry and
 * its reverse, which the static initializer fills, so that create can build the right subclass
 * from a saved tag and writeToNBT can store that name back. The world reference and position are
 * set from outside, and the block and its metadata are fetched lazily and cached until resetCache
 * clears them. addCrashInfo adds lazily evaluated report sections. The static setup must run in
 * order: integer table, then file-name parts, then the decrypted string table, then registration,
 * because each step indexes the arrays built by the one before.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class BlockEntity {
   private static final Logger logger = LogManager.getLogger();
   /**
    * Maps the saved name to a subclass for create, while classNames maps a class back to its name
    * for writeToNBT; register is the only method that writes either map.
    */
   private static Map<String, Class<? extends BlockEntity>> nameToClass = Maps.newHashMap();
   private static Map<Class<? extends BlockEntity>, String> classNames = Maps.newHashMap();
   protected boolean valid;
   protected World world;
   protected IntPos3 position = IntPos3.ZERO;
   protected Block block;
   /**
    * Holds -1 (intConstants[0]) while the block metadata has not been read yet, and is otherwise
    * the metadata last read from the world.
    */
   private int cachedValue;
   /**
    * Index table whose entries are set so that intConstants[k] equals k - 1 for k from 1 to 38
    * (for example intConstants[5] is 1 << 2 = 4), and intConstants[1] works out to 0 because 1 >>>
    * 4 is already 0.
    */
   private static int[] intConstants;
   private static String[] stringConstants;
   /**
    * Filled by initFileNameParts, read in pairs by initStringConstants, then set to null, so it is
    * only usable during static initialization.
    */
   private static String[] fileNameParts;

   public BlockEntity() {
      // Starts in the unread state so the first getCachedValue call queries the world.
      this.cachedValue = intConstants[0];
   }

   /**
    * Returns null rather than throwing when the stored name is unknown or the no-argument
    * constructor fails; either way it logs a warning that includes the tag's name field.
    */
   public static BlockEntity create(CompoundTag tag) {
      BlockEntity blockEntity = null;

      try {
         // The lookup key is stringConstants[9]; an unregistered name gives a null class, which
         // skips instantiation.
         Class<? extends BlockEntity> entityClass = nameToClass.get(tag.getString(stringConstants[intConstants[10]]));
         if(isNotNull(entityClass)) {
            blockEntity = entityClass.newInstance();
         }
      } catch (Exception exception) {
         // Any reflective failure, such as a subclass without an accessible no-argument
         // constructor, is printed here and leaves blockEntity null.
         exception.printStackTrace();
      }

      if(isNotNull(blockEntity)) {
         // Only the position is restored at this level; subclass fields depend on readFromNBT
         // being overridden.
         blockEntity.readFromNBT(tag);
      } else {
         logger.warn(stringConstants[intConstants[11]] + tag.getString(stringConstants[intConstants[12]]));
      }

      return blockEntity;
   }

   /**
    * A repeated name throws IllegalArgumentException, but a repeated class with a new name is
    * accepted and overwrites that class's entry in classNames, so both names then lead to the
    * class through nameToClass.
    */
   private static void register(Class<? extends BlockEntity> entityClass, String name) {
      if(nameToClass.containsKey(name)) {
         throw new IllegalArgumentException(stringConstants[intConstants[1]] + name);
      } else {
         nameToClass.put(name, entityClass);
         classNames.put(entityClass, name);
      }
   }

   public void setWorld(World world) {
      this.world = world;
   }

   public boolean hasWorld() {
      return isNotNull(this.world);
   }

   public void readFromNBT(CompoundTag tag) {
      // The three integers are read under the keys stringConstants[1], [2] and [3], in x, y, z
      // order.
      this.position = new IntPos3(tag.getInt(stringConstants[intConstants[2]]), tag.getInt(stringConstants[intConstants[3]]), tag.getInt(stringConstants[intConstants[4]]));
   }

   /**
    * Throws a RuntimeException for any subclass that was never registered, because there would be
    * no name to store for create to use later.
    */
   public void writeToNBT(CompoundTag tag) {
      String name = classNames.get(this.getClass());
      if(isNull(name)) {
         throw new RuntimeException(this.getClass() + stringConstants[intConstants[5]]);
      } else {
         // The registered name goes under stringConstants[5] and the coordinates under [6], [7]
         // and [8].
         tag.putString(stringConstants[intConstants[6]], name);
         tag.putInt(stringConstants[intConstants[7]], this.position.getX());
         tag.putInt(stringConstants[intConstants[8]], this.position.getY());
         tag.putInt(stringConstants[intConstants[9]], this.position.getZ());
      }
   }

   /**
    * With no world set this does nothing. Otherwise it primes the metadata cache, reports the
    * change to the world, and sends a block-change notification unless the block here is air.
    */
   public void onLoad() {
      if(isNotNull(this.world)) {
         IBlockState2 state = this.world.getBlockState(this.position);
         this.cachedValue = state.getBlock().getMetaFromState(state);
         this.world.markBlockEntityChanged(this.position, this);
         // getBlock also fills the block cache if it was empty, so after onLoad both cached fields
         // are set.
         if(isNotSame(this.getBlock(), Blocks.air)) {
            this.world.notifyBlockChange(this.position, this.getBlock());
         }
      }

   }

   /**
    * Dereferences world on a cache miss, so it throws NullPointerException if called before
    * setWorld while the cache is empty.
    */
   public Block getBlock() {
      if(isNull(this.block)) {
         this.block = this.world.getBlockState(this.position).getBlock();
      }

      return this.block;
   }

   public int getCachedValue() {
      // A block whose metadata really is -1 would never stay cached and would be re-read from the
      // world on every call.
      if(intEquals(this.cachedValue, intConstants[0])) {
         IBlockState2 state = this.world.getBlockState(this.position);
         this.cachedValue = state.getBlock().getMetaFromState(state);
      }

      return this.cachedValue;
   }

   /**
    * Call after the block at this position changes, so the next getBlock or getCachedValue reads
    * fresh values from the world.
    */
   public void resetCache() {
      this.block = null;
      this.cachedValue = intConstants[0];
   }

   public boolean isRestricted() {
      // intConstants[1] is 0, so this always returns false.
      return intConstants[1] != 0;
   }

   public boolean receiveClientEvent(int id, int type) {
      // Always returns false for the same reason, whatever id and type are given.
      return intConstants[1] != 0;
   }

   /**
    * The first section, the registered name and the canonical class name, is always added; the
    * block and metadata sections need a world, so the method returns early when world is null.
    */
   public void addCrashInfo(TraceLogger traceLogger) {
      traceLogger.addLazy(stringConstants[intConstants[13]], new Callable() {
         // Filled by the static block below when this anonymous class is first initialized, which
         // is the first time addCrashInfo runs.
         private static String[] labels;

         static {
            // splits the source file name into encrypted string parts
            String fileName = (new Exception()).getStackTrace()[0].getFileName();
            String[] labelParts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            labels = new String[1];
            labels[0] = decryptDesString(labelParts[0], labelParts[1]);
         }

         public String describe() throws Exception {
            // Prints null for the name part when the class was never registered, since the map
            // lookup then returns null.
            return BlockEntity.classNames.get(BlockEntity.this.getClass()) + labels[0] + BlockEntity.this.getClass().getCanonicalName();
         }

         @Override
         public Object call() throws Exception {
            return this.describe();
         }
      });
      if(isNull(this.world)) {
         return;
      }

      // Calls getBlock and getCachedValue, so dumping the state can also fill both caches as a
      // side effect.
      TraceLogger.dumpState(traceLogger, this.position, this.getBlock(), this.getCachedValue());
      traceLogger.addLazy(stringConstants[intConstants[14]], new Callable() {
         private static String[] labels;

         static {
            // splits the source file name into encrypted string parts
            String fileName = (new Exception()).getStackTrace()[0].getFileName();
            String[] labelParts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            labels = new String[2];
            labels[0] = decryptDesString(labelParts[0], labelParts[1]);
            labels[1] = decryptWithDigestKey(labelParts[2], labelParts[3]);
         }

         public String describe() throws Exception {
            // Reads the live block state rather than the cached block, so the section shows what
            // is in the world when the report is built.
            int blockId = Block.getIdFromBlock(BlockEntity.this.world.getBlockState(BlockEntity.this.position).getBlock());

            try {
               // Any failure, for example getBlockById returning null for an id with no block,
               // falls through to the catch branch, which gives a plain label followed by the id.
               return String.format(labels[0], new Object[]{Integer.valueOf(blockId), Block.getBlockById(blockId).getLocalizedName(), Block.getBlockById(blockId).getClass().getCanonicalName()});
            } catch (Throwable throwable) {
               return labels[1] + blockId;
            }
         }

         @Override
         public Object call() throws Exception {
            return this.describe();
         }
      });
      traceLogger.addLazy(stringConstants[intConstants[15]], new Callable() {
         private static String[] labels;

         static {
            // splits the source file name into encrypted string parts
            String fileName = (new Exception()).getStackTrace()[0].getFileName();
            String[] labelParts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            labels = new String[6];
            labels[0] = decryptDesString(labelParts[0], labelParts[1]);
            labels[1] = decryptWithDigestKey(labelParts[2], labelParts[3]);
            labels[2] = decryptDesString(labelParts[4], labelParts[5]);
            labels[3] = decryptXorString(labelParts[6], labelParts[7]);
            labels[4] = decryptDesString(labelParts[8], labelParts[9]);
            labels[5] = decryptXorString(labelParts[10], labelParts[11]);
         }

         public String describe() throws Exception {
            IBlockState2 state = BlockEntity.this.world.getBlockState(BlockEntity.this.position);
            // Also reads live metadata instead of cachedValue, so a stale cache cannot hide the
            // real value in the report.
            int metadata = state.getBlock().getMetaFromState(state);
            if(isNegative(metadata)) {
               return labels[0] + metadata + labels[1];
            }

            // For metadata 5, Integer.toBinaryString gives "101"; labels[2] formats that string
            // and the replace call then swaps one character sequence for another before labels[5]
            // joins it with the decimal value.
            String binary = String.format(labels[2], new Object[]{Integer.toBinaryString(metadata)}).replace(labels[3], labels[4]);
            return String.format(labels[5], new Object[]{Integer.valueOf(metadata), binary});
         }

         @Override
         public Object call() throws Exception {
            return this.describe();
         }
      });
   }

   public double getRenderDistanceSq() {
      // The value is squared, matching distanceSq, and equals a distance of 64 since 64 * 64 =
      // 4096.
      return 4096.0D;
   }

   /**
    * Measures from the centre of the block, so for position (0, 0, 0) and point (0.5, 2.5, 0.5)
    * the offsets are 0, -2 and 0 and the result is 4.
    */
   public double distanceSq(double x, double y, double z) {
      double dx = (double)this.position.getX() + 0.5 - x;
      double dy = (double)this.position.getY() + 0.5 - y;
      double dz = (double)this.position.getZ() + 0.5 - z;
      return dx * dx + dy * dy + dz * dz;
   }

   public PacketSerializer getUpdatePacket() {
      // The base class has no update packet, so callers must handle a null result.
      return null;
   }

   public boolean isValid() {
      return this.valid;
   }

   public void invalidate() {
      // intConstants[1] is 0, so this sets valid to false.
      this.valid = intConstants[1] != 0;
   }

   public void validate() {
      // intConstants[2] is 1, so this sets valid to true.
      this.valid = intConstants[2] != 0;
   }

   public World getWorld() {
      return this.world;
   }

   public IntPos3 getPosition() {
      return this.position;
   }

   public void setPosition(IntPos3 position) {
      this.position = position;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isNotSame(Object first, Object second) {
      return first != second;
   }

   private static boolean intEquals(int first, int second) {
      return first == second;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean intLessThan(int first, int second) {
      return first < second;
   }

   private static void initIntConstants() {
      intConstants = new int[39];
      intConstants[0] = -1;
      intConstants[1] = 1 >>> 4 << 2 & ~(1 ^ 7 << 1 ^ -1);
      intConstants[2] = 1;
      intConstants[3] = 1 << 1;
      intConstants[4] = 3;
      intConstants[5] = 1 << (1 << 1);
      intConstants[6] = 5;
      intConstants[7] = 3 << 1;
      intConstants[8] = 7;
      intConstants[9] = 1 << 3;
      intConstants[10] = 9;
      intConstants[11] = 10;
      intConstants[12] = 11;
      intConstants[13] = 3 << (1 << 1);
      intConstants[14] = 13;
      intConstants[15] = 14;
      intConstants[16] = 15;
      intConstants[17] = 1 << (1 << (1 << 1));
      intConstants[18] = 17;
      intConstants[19] = 18;
      intConstants[20] = 19;
      intConstants[21] = 20;
      intConstants[22] = 21;
      intConstants[23] = 22;
      intConstants[24] = 23;
      intConstants[25] = 24;
      intConstants[26] = 25;
      intConstants[27] = 26;
      intConstants[28] = 27;
      intConstants[29] = 28;
      intConstants[30] = 29;
      intConstants[31] = 30;
      intConstants[32] = 31;
      intConstants[33] = 32;
      intConstants[34] = 33;
      intConstants[35] = 34;
      intConstants[36] = 35;
      intConstants[37] = 36;
      intConstants[38] = 37;
   }

   private static void initStringConstants() {
      // intConstants[37] is 36, so the table holds indices 0 through 35, one for each assignment
      // below.
      stringConstants = new String[intConstants[37]];
      // Entries 0 to 18 each take two consecutive file-name parts, 2i and 2i + 1, so the file name
      // must split into at least 38 parts or initialization fails with an index error.
      stringConstants[intConstants[1]] = decryptDesString(fileNameParts[intConstants[1]], fileNameParts[intConstants[2]]);
      stringConstants[intConstants[2]] = decryptXorString(fileNameParts[intConstants[3]], fileNameParts[intConstants[4]]);
      stringConstants[intConstants[3]] = decryptDesString(fileNameParts[intConstants[5]], fileNameParts[intConstants[6]]);
      stringConstants[intConstants[4]] = decryptDesString(fileNameParts[intConstants[7]], fileNameParts[intConstants[8]]);
      stringConstants[intConstants[5]] = decryptWithDigestKey(fileNameParts[intConstants[9]], fileNameParts[intConstants[10]]);
      stringConstants[intConstants[6]] = decryptDesString(fileNameParts[intConstants[11]], fileNameParts[intConstants[12]]);
      stringConstants[intConstants[7]] = decryptXorString(fileNameParts[intConstants[13]], fileNameParts[intConstants[14]]);
      stringConstants[intConstants[8]] = decryptDesString(fileNameParts[intConstants[15]], fileNameParts[intConstants[16]]);
      stringConstants[intConstants[9]] = decryptWithDigestKey(fileNameParts[intConstants[17]], fileNameParts[intConstants[18]]);
      stringConstants[intConstants[10]] = decryptDesString(fileNameParts[intConstants[19]], fileNameParts[intConstants[20]]);
      stringConstants[intConstants[11]] = decryptWithDigestKey(fileNameParts[intConstants[21]], fileNameParts[intConstants[22]]);
      stringConstants[intConstants[12]] = decryptWithDigestKey(fileNameParts[intConstants[23]], fileNameParts[intConstants[24]]);
      stringConstants[intConstants[13]] = decryptDesString(fileNameParts[intConstants[25]], fileNameParts[intConstants[26]]);
      stringConstants[intConstants[14]] = decryptDesString(fileNameParts[intConstants[27]], fileNameParts[intConstants[28]]);
      stringConstants[intConstants[15]] = decryptXorString(fileNameParts[intConstants[29]], fileNameParts[intConstants[30]]);
      stringConstants[intConstants[16]] = decryptXorString(fileNameParts[intConstants[31]], fileNameParts[intConstants[32]]);
      stringConstants[intConstants[17]] = decryptWithDigestKey(fileNameParts[intConstants[33]], fileNameParts[intConstants[34]]);
      stringConstants[intConstants[18]] = decryptWithDigestKey(fileNameParts[intConstants[35]], fileNameParts[intConstants[36]]);
      stringConstants[intConstants[19]] = decryptWithDigestKey(fileNameParts[intConstants[37]], fileNameParts[intConstants[38]]);
      stringConstants[intConstants[20]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[21]] = decryptDesString("", "");
      stringConstants[intConstants[22]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[23]] = decryptXorString("", "");
      stringConstants[intConstants[24]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[25]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[26]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[27]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[28]] = decryptDesString("", "");
      stringConstants[intConstants[29]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[30]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[31]] = decryptXorString("", "");
      stringConstants[intConstants[32]] = decryptWithDigestKey("", "");
      stringConstants[intConstants[33]] = decryptDesString("", "");
      stringConstants[intConstants[34]] = decryptDesString("", "");
      stringConstants[intConstants[35]] = decryptXorString("", "");
      stringConstants[intConstants[36]] = decryptWithDigestKey("", "");
      // The parts are dropped once every string is built, which is why nothing after static
      // initialization may read fileNameParts.
      fileNameParts = null;
   }

   // splits the source file name into encrypted string parts
   private static void initFileNameParts() {
      // intConstants[1] is 0, so this takes the frame of this method itself and thus the source
      // file name recorded for this class.
      String fileName = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
      fileNameParts = fileName.substring(fileName.indexOf("") + intConstants[2], fileName.lastIndexOf("")).split("");
   }

   /**
    * Runs in mode 2 (intConstants[3]), Cipher.DECRYPT_MODE, on the Base64-decoded input, and
    * returns null after printing the stack trace if anything fails. Callers then store that null
    * without checking it.
    */
   private static String decryptWithDigestKey(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptDesString(String encrypted, String key) {
      try {
         // The digest of the key is cut to its first 8 bytes (intConstants[9]), the key length DES
         // requires.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each character with the key characters in
    * turn, wrapping around. With a two-character key, the character at index 3 uses key character
    * 3 % 2 = 1. An empty key with non-empty input divides by zero and throws ArithmeticException.
    */
   private static String decryptXorString(String encrypted, String key) {
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] chars = encrypted.toCharArray();
      int length = chars.length;
      for(int index = intConstants[1]; intLessThan(index, length); ++index) {
         char current = chars[index];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   static {
      // The three init calls must stay in this order: the string table indexes both the integer
      // table and the file-name parts.
      initIntConstants();
      initFileNameParts();
      initStringConstants();
      // The names are stringConstants[15] through [35], one per registration; a repeated name
      // would make register throw and fail initialization of the whole class.
      register(FurnaceTileEntity.class, stringConstants[intConstants[16]]);
      register(ConveyorBelt.class, stringConstants[intConstants[17]]);
      register(AnimatedBlockEntity.class, stringConstants[intConstants[18]]);
      register(BlockCrop.CropBlockEntity.class, stringConstants[intConstants[19]]);
      register(TileEntityDispenser.class, stringConstants[intConstants[20]]);
      register(LabelledItem.class, stringConstants[intConstants[21]]);
      register(SignTileEntity.class, stringConstants[intConstants[22]]);
      register(TileEntityMobSpawner.class, stringConstants[intConstants[23]]);
      register(NoteBlockEntity.class, stringConstants[intConstants[24]]);
      register(PistonBlockEntity.class, stringConstants[intConstants[25]]);
      register(akx.class, stringConstants[intConstants[26]]);
      register(TrackingEntity.class, stringConstants[intConstants[27]]);
      register(TileEntityGeneric.class, stringConstants[intConstants[28]]);
      register(CommandBlockEntity.class, stringConstants[intConstants[29]]);
      register(InventoryTile.class, stringConstants[intConstants[30]]);
      register(TileEntitySkull.class, stringConstants[intConstants[31]]);
      register(TimedTileEntity.class, stringConstants[intConstants[32]]);
      register(SlottedContainer.class, stringConstants[intConstants[33]]);
      register(PowerTileEntity.class, stringConstants[intConstants[34]]);
      register(RotatingMaterialTile.class, stringConstants[intConstants[35]]);
      register(ItemUtil.class, stringConstants[intConstants[36]]);
   }
}
