/*
 * Maps block states to models and supplies fallback sprites for blocks that have no model of their
 * own. The constructor creates a BlockStateStore and fills it through registerDefaults. That
 * method registers one batch of plain blocks and attaches a state mapper to many others. Each
 * mapper is either built with BlockStateBuilder.Builder or written inline as a StateMapperBase
 * subclass that works out a ModelLocation from a state's properties. refresh walks the store's
 * state-to-location map, asks the ChunkProvider for one model per location and caches it in an
 * identity map; getResolvedModel and getSprite read that cache. Names used by getSprite and
 * registerDefaults come from a static table that is filled once when the class loads.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StateMapper {
   /**
    * Name table read by getSprite (slots 0 to 5) and by registerDefaults (slots 6 to 22). Only
    * initDecodedStrings assigns it, and that runs once from the static initializer.
    */
   private static String[] decodedStrings;
   /**
    * Index lookup used in place of literal ints. Most entries equal their index, but constants[6]
    * holds 16 and constants[7] through constants[16] hold 6 through 15. Read a value from
    * initConstants rather than assuming constants[k] is k.
    */
   private static int[] constants;
   /**
    * Raw pieces that initDecodedStrings reads in pairs of text and key. It is set to null once
    * decoding ends, so it is usable only during static initialization.
    */
   private static String[] encodedStrings;
   /**
    * Supplies the model for each location during refresh, plus the default model and the sprite
    * settings that the lookups fall back on.
    */
   private final ChunkProvider modelManager;
   /**
    * Holds every registered mapping and produces the state-to-location map that refresh iterates;
    * getStateStore hands out this same instance.
    */
   private final BlockStateStore stateStore;
   /**
    * Keys are compared by reference, so a lookup hits only with the exact state instance that was
    * in the store's map at the last refresh. An equal but distinct instance misses and gets the
    * default model.
    */
   private final Map<IBlockState2, ItemContainer> resolvedModels = Maps.newIdentityHashMap();

   public StateMapper(ChunkProvider modelManager) {
      // The store must exist before registerDefaults runs, because every mapping it adds goes into
      // stateStore. The cache stays empty until refresh is called, so every lookup returns the
      // default model until then.
      this.stateStore = new BlockStateStore();
      this.modelManager = modelManager;
      this.registerDefaults();
   }

   static {
      // Order matters. initEncodedStrings reads constants, and initDecodedStrings reads both
      // tables and then clears encodedStrings. Any other order hits a null array and fails during
      // class loading.
      initConstants();
      initEncodedStrings();
      initDecodedStrings();
   }

   private static void initDecodedStrings() {
      // The array size is constants[23], which is 23. The 23 assignments below fill slots 0
      // through 22 once each, because the shuffled constants entries still cover every index in
      // that range. Each slot takes a text piece and a key piece from encodedStrings and runs one
      // of the three decoders.
      decodedStrings = new String[constants[23]];
      // Example: slot constants[0] = 0 is decoded from pieces 0 and 1, and getSprite later passes
      // that name to the sprite settings for its first group of blocks.
      decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[2]], encodedStrings[constants[3]]);
      decodedStrings[constants[2]] = decryptXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
      decodedStrings[constants[3]] = decryptBlowfish(encodedStrings[constants[7]], encodedStrings[constants[8]]);
      decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[9]], encodedStrings[constants[10]]);
      decodedStrings[constants[5]] = decryptDes(encodedStrings[constants[11]], encodedStrings[constants[12]]);
      decodedStrings[constants[7]] = decryptXor(encodedStrings[constants[13]], encodedStrings[constants[14]]);
      decodedStrings[constants[8]] = decryptXor(encodedStrings[constants[15]], encodedStrings[constants[16]]);
      decodedStrings[constants[9]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[17]]);
      decodedStrings[constants[10]] = decryptBlowfish(encodedStrings[constants[18]], encodedStrings[constants[19]]);
      decodedStrings[constants[11]] = decryptDes(encodedStrings[constants[20]], encodedStrings[constants[21]]);
      decodedStrings[constants[12]] = decryptBlowfish(encodedStrings[constants[22]], encodedStrings[constants[23]]);
      decodedStrings[constants[13]] = decryptBlowfish(encodedStrings[constants[24]], encodedStrings[constants[25]]);
      decodedStrings[constants[14]] = decryptBlowfish(encodedStrings[constants[26]], encodedStrings[constants[27]]);
      decodedStrings[constants[15]] = decryptXor(encodedStrings[constants[28]], "");
      decodedStrings[constants[16]] = decryptDes("", "");
      decodedStrings[constants[6]] = decryptXor("", "");
      decodedStrings[constants[17]] = decryptBlowfish("", "");
      decodedStrings[constants[18]] = decryptBlowfish("", "");
      decodedStrings[constants[19]] = decryptDes("", "");
      decodedStrings[constants[20]] = decryptDes("", "");
      decodedStrings[constants[21]] = decryptBlowfish("", "");
      decodedStrings[constants[22]] = decryptDes("", "");
      // Dropping the piece table means this method cannot usefully run twice; a second call would
      // fail on the null array.
      encodedStrings = null;
   }

   // The encoded string table is cut out of the source file name
   private static void initEncodedStrings() {
      // Frame 0 of a new stack trace is this method itself, so getFileName returns the file name
      // recorded for StateMapper. If no name was recorded it returns null and the substring call
      // throws.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // The text between the two marker positions, starting one character past the first
      // (constants[1] = 1), is split into pieces. initDecodedStrings reads pieces 0 to 28 from the
      // result.
      encodedStrings = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
   }

   private static void initConstants() {
      // There are 29 entries, indexes 0 to 28. Every entry that encodedStrings is indexed with
      // stays within that range.
      constants = new int[29];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = 3;
      constants[4] = 4;
      constants[5] = 5;
      // Out of sequence: slot 6 holds 16, and slots 7 to 16 below hold 6 to 15. Code that reads
      // constants[6] therefore gets 16, for example the 16-element block array in
      // registerDefaults.
      constants[6] = 16;
      constants[7] = 6;
      constants[8] = 7;
      constants[9] = 8;
      constants[10] = 9;
      constants[11] = 10;
      constants[12] = 11;
      constants[13] = 12;
      constants[14] = 13;
      constants[15] = 14;
      constants[16] = 15;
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
      constants[28] = 28;
   }

   /**
    * Base64-decodes the text, builds a Blowfish key from a digest of the key's UTF-8 bytes,
    * decrypts, and reads the result as UTF-8. Any failure, such as malformed Base64, bad padding
    * or an unavailable algorithm, is printed and returns null, so the caller's slot quietly holds
    * null.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode constants[2] is 2, which is the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         // The text goes through Base64 first because the cipher works on raw bytes; the decrypted
         // bytes are then read back as UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Same flow as decryptBlowfish but with DES. The digest is cut to constants[9] = 8 bytes with
    * Arrays.copyOf, because a DES key is 8 bytes long. Errors are handled the same way: printed,
    * and null is returned.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the text into UTF-8 characters and XORs each one with a key character,
    * wrapping around the key. Example with a 3-character key and a 5-character input: positions 0
    * to 4 use key characters 0, 1, 2, 0, 1. Unlike the cipher decoders it has no catch, so
    * malformed Base64 throws out of the static initializer.
    */
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = constants[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         // keyIndex advances in step with i, so keyIndex % keyChars.length picks the repeating key
         // position. The cast back to char keeps the low 16 bits of the int XOR.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(builder);
   }

   /**
    * Hands the mapping straight to the store. resolvedModels changes only inside refresh, so
    * lookups see nothing new until refresh runs again.
    */
   public void addBlockMapping(Block blockIn, IStateMapper stateMapper) {
      this.stateStore.addMapping(blockIn, stateMapper);
   }

   /**
    * Passes the blocks through to the store unchanged; registerDefaults uses it for one batch of
    * 16 blocks.
    */
   public void registerBlocks(Block... blocks) {
      this.stateStore.registerBlocks(blocks);
   }

   /**
    * Returns the cached model for this exact state instance. It returns the provider's default
    * instead when the state was absent at the last refresh or refresh has not run yet.
    */
   public ItemContainer getResolvedModel(IBlockState2 state) {
      ItemContainer model = this.resolvedModels.get(state);
      // A null entry cannot come from a missing key alone: a refresh that stored null from
      // getLevel also lands here and gets the default.
      if (isNull(model)) {
         model = this.modelManager.getDefaultLevel();
      }

      return model;
   }

   // Blocks without a resolved model fall back to fixed sprites
   public ImageFrameSet getSprite(IBlockState2 state) {
      // The fallback applies only when the model is null or is the default instance itself,
      // compared by reference. A state with its own resolved model skips every branch and gets
      // that model's getWorldInfo at the end.
      Block block = state.getBlock();
      ItemContainer model = this.getResolvedModel(state);
      if (!isNotNull(model) || isSame(model, this.modelManager.getDefaultLevel())) {
         // The negated isNotSame calls are plain identity checks, so this branch matches any of
         // six blocks: registryEntry082, 068, 017, 126, 018 and 160. These six, like every block
         // tested below, are in the batch that registerDefaults passes to registerBlocks.
         if (!isNotSame(block, RegistryBootstrap.registryEntry082)
               || !isNotSame(block, RegistryBootstrap.registryEntry068)
               || !isNotSame(block, RegistryBootstrap.registryEntry017)
               || !isNotSame(block, RegistryBootstrap.registryEntry126)
               || !isNotSame(block, RegistryBootstrap.registryEntry018)
               || isSame(block, RegistryBootstrap.registryEntry160)) {
            // Sprites are looked up by decodedStrings slot, and slots 0 to 5 serve the six
            // branches in order. A new branch needs a slot outside 0 to 22, because
            // registerDefaults already uses every slot above 5.
            return this.modelManager.getSettings().getSprite(decodedStrings[constants[0]]);
         }
         // Only registryEntry069 maps to slot 1.
         if (isSame(block, RegistryBootstrap.registryEntry069)) {
            return this.modelManager.getSettings().getSprite(decodedStrings[constants[1]]);
         }
         // Slot 2 serves registryEntry111 and registryEntry096.
         if (!isNotSame(block, RegistryBootstrap.registryEntry111)
               || isSame(block, RegistryBootstrap.registryEntry096)) {
            return this.modelManager.getSettings().getSprite(decodedStrings[constants[2]]);
         }
         // Slot 3 serves registryEntry100 and registryEntry001.
         if (!isNotSame(block, RegistryBootstrap.registryEntry100)
               || isSame(block, RegistryBootstrap.registryEntry001)) {
            return this.modelManager.getSettings().getSprite(decodedStrings[constants[3]]);
         }
         // Slots 4 and 5 each serve one block. Three blocks of the registerBlocks batch
         // (registryEntry009, 104 and 103) match no branch and fall through to the default model's
         // getWorldInfo.
         if (isSame(block, RegistryBootstrap.registryEntry059)) {
            return this.modelManager.getSettings().getSprite(decodedStrings[constants[4]]);
         }
         if (isSame(block, RegistryBootstrap.registryEntry084)) {
            return this.modelManager.getSettings().getSprite(decodedStrings[constants[5]]);
         }
      }
      // A block that matched no branch arrives here with the default model or null. This check
      // swaps null for the default, so getWorldInfo gets a real object as long as getDefaultLevel
      // returns one.
      if (isNull(model)) {
         model = this.modelManager.getDefaultLevel();
      }
      // getWorldInfo supplies the ImageFrameSet for resolved and default models alike.
      return model.getWorldInfo();
   }

   /**
    * Rebuilds the whole cache from the store's current state-to-location map. Call it after
    * changing mappings, because lookups read only this cache.
    */
   public void refresh() {
      // Clearing first drops states that are no longer in the store; without it their old models
      // would keep being returned.
      this.resolvedModels.clear();
      // The store's map is read afresh on every call, so the cache mirrors whatever it holds at
      // this moment.
      Iterator iterator = this.stateStore.getStateLocations().entrySet().iterator();

      Map.Entry<IBlockState2, ModelLocation> entry;
      // The int round trip through isNonZero is the same as testing hasNext directly: 1 while
      // entries remain, 0 to stop.
      while(isNonZero(iterator.hasNext() ? constants[1] : constants[0])) {
         entry = (Map.Entry)iterator.next();
         // getLevel is called once per entry. Two states that share a location each trigger their
         // own call, and each is stored under its own state instance.
         this.resolvedModels.put(entry.getKey(), this.modelManager.getLevel(entry.getValue()));
      }

   }

   /**
    * Comparison helpers used in place of inline operators; each returns exactly the result of the
    * single operator it wraps.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isLessThan(int var0, int var1) {
      return var0 < var1;
   }

   private static boolean isNotSame(Object var0, Object var1) {
      return var0 != var1;
   }

   private static boolean isNull(Object var0) {
      return var0 == null;
   }

   private static boolean isNotNull(Object var0) {
      return var0 != null;
   }

   private static boolean isSame(Object var0, Object var1) {
      return var0 == var1;
   }

   /**
    * Returns the field itself, so mappings added through it go into the same store that refresh
    * reads.
    */
   public BlockStateStore getStateStore() {
      return this.stateStore;
   }

   public ChunkProvider getModelManager() {
      return this.modelManager;
   }

   /**
    * Registers the built-in mappings and runs once from the constructor, after stateStore exists.
    * Slots 6 to 22 of decodedStrings are used here as mapping names, each exactly once.
    */
   private void registerDefaults() {
      // The array length constants[6] is 16. The indices below (0 to 5, then constants[7] to
      // constants[16], i.e. 6 to 15) fill every slot once, so registerBlocks gets no empty slot.
      Block[] unmappedBlocks = new Block[constants[6]];
      unmappedBlocks[constants[0]] = RegistryBootstrap.registryEntry009;
      unmappedBlocks[constants[1]] = RegistryBootstrap.registryEntry100;
      unmappedBlocks[constants[2]] = RegistryBootstrap.registryEntry001;
      unmappedBlocks[constants[3]] = RegistryBootstrap.registryEntry111;
      unmappedBlocks[constants[4]] = RegistryBootstrap.registryEntry096;
      unmappedBlocks[constants[5]] = RegistryBootstrap.registryEntry104;
      unmappedBlocks[constants[7]] = RegistryBootstrap.registryEntry017;
      unmappedBlocks[constants[8]] = RegistryBootstrap.registryEntry069;
      unmappedBlocks[constants[9]] = RegistryBootstrap.registryEntry126;
      unmappedBlocks[constants[10]] = RegistryBootstrap.registryEntry068;
      unmappedBlocks[constants[11]] = RegistryBootstrap.registryEntry059;
      unmappedBlocks[constants[12]] = RegistryBootstrap.registryEntry103;
      unmappedBlocks[constants[13]] = RegistryBootstrap.registryEntry084;
      unmappedBlocks[constants[14]] = RegistryBootstrap.registryEntry082;
      unmappedBlocks[constants[15]] = RegistryBootstrap.registryEntry160;
      unmappedBlocks[constants[16]] = RegistryBootstrap.registryEntry018;
      this.registerBlocks(unmappedBlocks);
      // Each mapping below is assembled with BlockStateBuilder.Builder, finished with build, and
      // stored for its block through addBlockMapping. Blocks whose locations must be computed get
      // inline StateMapperBase subclasses further down.
      this.addBlockMapping(RegistryBootstrap.registryEntry064, (new BlockStateBuilder.Builder()).withProperty(Entry064Properties.INSTANCE).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry133, (new BlockStateBuilder.Builder()).withProperty(Entry133Properties.INSTANCE).build());
      LeavesBlock entry090 = RegistryBootstrap.registryEntry090;
      // Blocks registryEntry090 and registryEntry081 get the same property calls and differ only
      // in the name passed to withName, slots 6 and 7.
      this.addBlockMapping(entry090, (new BlockStateBuilder.Builder()).withProperty(LeavesBlock.VARIANT).withName(decodedStrings[constants[7]]).withProperties(LeavesBlock.CHECK_DECAY, LeavesBlock.DECAYABLE).build());
      LeavesBlock entry081 = RegistryBootstrap.registryEntry081;
      this.addBlockMapping(entry081, (new BlockStateBuilder.Builder()).withProperty(LeavesBlock.VARIANT).withName(decodedStrings[constants[8]]).withProperties(LeavesBlock.CHECK_DECAY, LeavesBlock.DECAYABLE).build());
      SnowLayerBlock2 entry109 = RegistryBootstrap.registryEntry109;
      this.addBlockMapping(entry109, (new BlockStateBuilder.Builder()).withProperties(SnowLayerBlock2.AGE).build());
      PostBlock entry025 = RegistryBootstrap.registryEntry025;
      this.addBlockMapping(entry025, (new BlockStateBuilder.Builder()).withProperties(PostBlock.LEVEL).build());
      Block entry014 = RegistryBootstrap.registryEntry014;
      this.addBlockMapping(entry014, (new BlockStateBuilder.Builder()).withProperties(BlockCrop.AGE).build());
      Block entry060 = RegistryBootstrap.registryEntry060;
      this.addBlockMapping(entry060, (new BlockStateBuilder.Builder()).withProperties(Entry060Properties.PROPERTY).build());
      // Slot 8 names this mapping.
      this.addBlockMapping(RegistryBootstrap.registryEntry165, (new BlockStateBuilder.Builder()).withProperty(Entry165Properties.LEVEL).withName(decodedStrings[constants[9]]).build());
      GenerationStep entry050 = RegistryBootstrap.registryEntry050;
      this.addBlockMapping(entry050, (new BlockStateBuilder.Builder()).withProperty(GenerationStep.INSTANCE).withProperties(GenerationStep.EXTRA).build());
      Block entry154 = RegistryBootstrap.registryEntry154;
      // Six blocks (registryEntry154, 190, 070, 139, 130 and 026) each get a separate builder with
      // the same Entry154Properties.PROPERTY setting.
      this.addBlockMapping(entry154, (new BlockStateBuilder.Builder()).withProperties(Entry154Properties.PROPERTY).build());
      Block entry190 = RegistryBootstrap.registryEntry190;
      this.addBlockMapping(entry190, (new BlockStateBuilder.Builder()).withProperties(Entry154Properties.PROPERTY).build());
      Block entry070 = RegistryBootstrap.registryEntry070;
      this.addBlockMapping(entry070, (new BlockStateBuilder.Builder()).withProperties(Entry154Properties.PROPERTY).build());
      Block entry139 = RegistryBootstrap.registryEntry139;
      this.addBlockMapping(entry139, (new BlockStateBuilder.Builder()).withProperties(Entry154Properties.PROPERTY).build());
      Block entry130 = RegistryBootstrap.registryEntry130;
      this.addBlockMapping(entry130, (new BlockStateBuilder.Builder()).withProperties(Entry154Properties.PROPERTY).build());
      Block entry026 = RegistryBootstrap.registryEntry026;
      this.addBlockMapping(entry026, (new BlockStateBuilder.Builder()).withProperties(Entry154Properties.PROPERTY).build());
      Block entry125 = RegistryBootstrap.registryEntry125;
      this.addBlockMapping(entry125, (new BlockStateBuilder.Builder()).withProperties(Entry125Properties.VARIANT, Entry125Properties.TYPE).build());
      // Blocks registryEntry163, 040 and, further down, 179 all use AxisValues.INSTANCE and differ
      // only in their names, slots 9, 10 and 21.
      this.addBlockMapping(RegistryBootstrap.registryEntry163, (new BlockStateBuilder.Builder()).withProperty(AxisValues.INSTANCE).withName(decodedStrings[constants[10]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry040, (new BlockStateBuilder.Builder()).withProperty(AxisValues.INSTANCE).withName(decodedStrings[constants[11]]).build());
      Block entry192 = RegistryBootstrap.registryEntry192;
      this.addBlockMapping(entry192, (new BlockStateBuilder.Builder()).withProperties(Entry192Properties.PROPERTY).build());
      SpecialBlock entry035 = RegistryBootstrap.registryEntry035;
      this.addBlockMapping(entry035, (new BlockStateBuilder.Builder()).withProperties(SpecialBlock.PROPERTY).build());
      BlockProperties3 entry048 = RegistryBootstrap.registryEntry048;
      this.addBlockMapping(entry048, (new BlockStateBuilder.Builder()).withProperties(BlockProperties3.PROPERTY).build());
      Block entry045 = RegistryBootstrap.registryEntry045;
      // Seven blocks (registryEntry045, 186, 058, 195, 044, 170 and 039) are configured
      // identically with DoorBlock.POWERED.
      this.addBlockMapping(entry045, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      Block entry186 = RegistryBootstrap.registryEntry186;
      this.addBlockMapping(entry186, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      Block entry058 = RegistryBootstrap.registryEntry058;
      this.addBlockMapping(entry058, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      Block entry195 = RegistryBootstrap.registryEntry195;
      this.addBlockMapping(entry195, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      Block entry044 = RegistryBootstrap.registryEntry044;
      this.addBlockMapping(entry044, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      Block entry170 = RegistryBootstrap.registryEntry170;
      this.addBlockMapping(entry170, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      Block entry039 = RegistryBootstrap.registryEntry039;
      this.addBlockMapping(entry039, (new BlockStateBuilder.Builder()).withProperties(DoorBlock.POWERED).build());
      // Five blocks share BlockVariant.VARIANT and take their names from slots 11 through 15, read
      // through constants[12] to constants[16].
      this.addBlockMapping(RegistryBootstrap.registryEntry097, (new BlockStateBuilder.Builder()).withProperty(BlockVariant.VARIANT).withName(decodedStrings[constants[12]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry077, (new BlockStateBuilder.Builder()).withProperty(BlockVariant.VARIANT).withName(decodedStrings[constants[13]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry057, (new BlockStateBuilder.Builder()).withProperty(BlockVariant.VARIANT).withName(decodedStrings[constants[14]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry188, (new BlockStateBuilder.Builder()).withProperty(BlockVariant.VARIANT).withName(decodedStrings[constants[15]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry061, (new BlockStateBuilder.Builder()).withProperty(BlockVariant.VARIANT).withName(decodedStrings[constants[16]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry066, (new BlockStateBuilder.Builder()).withProperty(BlockGrass.INSTANCE).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry013, (new BlockStateBuilder.Builder()).withProperty(BlockFern.INSTANCE).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry067, (new BlockStateBuilder.Builder()).withProperty(PlantType.TYPE).build());
      Block entry193 = RegistryBootstrap.registryEntry193;
      this.addBlockMapping(entry193, (new BlockStateBuilder.Builder()).withProperties(Entry193Properties.PROPERTY).build());
      // Blocks registryEntry164 and 043 are each given their own default state through withState
      // instead of a property.
      this.addBlockMapping(RegistryBootstrap.registryEntry164, (new BlockStateBuilder.Builder()).withState(RegistryBootstrap.registryEntry164.getDefaultState()).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry043, (new BlockStateBuilder.Builder()).withState(RegistryBootstrap.registryEntry043.getDefaultState()).build());
      // Slot 16 is read here through constants[6], since that entry holds 16; slots 17 to 22
      // follow in order.
      this.addBlockMapping(RegistryBootstrap.registryEntry012, (new BlockStateBuilder.Builder()).withProperty(Entry012Properties.INSTANCE).withName(decodedStrings[constants[6]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry129, (new BlockStateBuilder.Builder()).withProperty(Entry129Properties.INSTANCE).withName(decodedStrings[constants[17]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry140, (new BlockStateBuilder.Builder()).withProperty(BlockSnow.INSTANCE).withName(decodedStrings[constants[18]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry091, (new BlockStateBuilder.Builder()).withProperty(BlockSapling.INSTANCE).build());
      Block entry002 = RegistryBootstrap.registryEntry002;
      this.addBlockMapping(entry002, (new BlockStateBuilder.Builder()).withProperties(Entry002Properties.PROPERTY).build());
      Block entry162 = RegistryBootstrap.registryEntry162;
      this.addBlockMapping(entry162, (new BlockStateBuilder.Builder()).withProperties(Entry162Properties.PROPERTY).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry056, (new BlockStateBuilder.Builder()).withProperty(BlockProperties.PROPERTY).withName(decodedStrings[constants[19]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry053, (new BlockStateBuilder.Builder()).withProperty(BlockProperties2.PROPERTY).withName(decodedStrings[constants[20]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry179, (new BlockStateBuilder.Builder()).withProperty(AxisValues.INSTANCE).withName(decodedStrings[constants[21]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry083, (new BlockStateBuilder.Builder()).withProperty(BlockMushroom.INSTANCE).withName(decodedStrings[constants[22]]).build());
      this.addBlockMapping(RegistryBootstrap.registryEntry138, (new BlockStateBuilder.Builder()).withProperty(Material2.VARIANT).build());
      WorldUtil entry073 = RegistryBootstrap.registryEntry073;
      this.addBlockMapping(entry073, (new BlockStateBuilder.Builder()).withProperties(WorldUtil.PROPERTY).build());
      Block entry016 = RegistryBootstrap.registryEntry016;
      this.addBlockMapping(entry016, (new BlockStateBuilder.Builder()).withProperties(Entry016Properties.INSTANCE).build());
      // From here on each inline subclass overrides getModelLocation to build the ModelLocation
      // itself. Its static fields and helpers hide the outer ones of the same name, so constants
      // inside refers to the subclass's own table, not StateMapper.constants.
      this.addBlockMapping(RegistryBootstrap.registryEntry146, new StateMapperBase() {
         // Ten model names that getModelLocation uses in pairs; filled once when this subclass is
         // first initialized.
         private static String[] modelNames;
         private static String[] encodedNames;
         private static int[] constants;

         static {
            // Same order rule as the outer initializer: constants, then pieces, then names. It
            // runs when the subclass is first instantiated, which happens during registerDefaults.
            initConstants();
            loadEncodedNames();
            decodeNames();
         }

         private static void initConstants() {
            // Every entry here equals its index, unlike the outer table.
            constants = new int[20];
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
         }

         private static void decodeNames() {
            // Ten slots (constants[10] = 10). Name i is decoded from pieces 2i and 2i+1, so pieces
            // 0 to 19 are used. Example: name 3 comes from pieces 6 and 7 through the DES decoder.
            modelNames = new String[constants[10]];
            modelNames[constants[0]] = decryptBlowfish(encodedNames[constants[0]], encodedNames[constants[1]]);
            modelNames[constants[1]] = decryptBlowfish(encodedNames[constants[2]], encodedNames[constants[3]]);
            modelNames[constants[2]] = decryptXor(encodedNames[constants[4]], encodedNames[constants[5]]);
            modelNames[constants[3]] = decryptDes(encodedNames[constants[6]], encodedNames[constants[7]]);
            modelNames[constants[4]] = decryptXor(encodedNames[constants[8]], encodedNames[constants[9]]);
            modelNames[constants[5]] = decryptDes(encodedNames[constants[10]], encodedNames[constants[11]]);
            modelNames[constants[6]] = decryptBlowfish(encodedNames[constants[12]], encodedNames[constants[13]]);
            modelNames[constants[7]] = decryptBlowfish(encodedNames[constants[14]], encodedNames[constants[15]]);
            modelNames[constants[8]] = decryptBlowfish(encodedNames[constants[16]], encodedNames[constants[17]]);
            modelNames[constants[9]] = decryptDes(encodedNames[constants[18]], encodedNames[constants[19]]);
            encodedNames = null;
         }

         private static boolean isLessThan(int var0, int var1) {
            return var0 < var1;
         }

         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            // Only the variant chooses the location; every other property of the state is ignored.
            BlockVariants.Variant variant = state.getValue(BlockVariants.VARIANT);
            // Each case passes a consecutive pair of names as the two ModelLocation arguments:
            // SECOND uses names 2 and 3, THIRD 4 and 5, FOURTH 6 and 7, FIFTH 8 and 9.
            switch(variant) {
            case SECOND:
               return new ModelLocation(modelNames[constants[2]], modelNames[constants[3]]);
            case THIRD:
               return new ModelLocation(modelNames[constants[4]], modelNames[constants[5]]);
            case FOURTH:
               return new ModelLocation(modelNames[constants[6]], modelNames[constants[7]]);
            case FIFTH:
               return new ModelLocation(modelNames[constants[8]], modelNames[constants[9]]);
            // Any variant not listed above lands on names 0 and 1.
            default:
               return new ModelLocation(modelNames[constants[0]], modelNames[constants[1]]);
            }
         }

         private static void loadEncodedNames() {
            // Frame 0 is this static method inside the subclass, so the file name comes from the
            // subclass's own frame.
            String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
            encodedNames = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
         }

         private static String decryptBlowfish(String encoded, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               // As in the outer class, 2 is Cipher.DECRYPT_MODE. A failure prints the trace and
               // leaves a null name for getModelLocation to pass on.
               cipher.init(constants[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }

         private static String decryptDes(String encoded, String key) {
            try {
               // The DES key is cut to constants[8], which is 8 in this subclass's table.
               SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
               Cipher cipher = Cipher.getInstance("DES");
               cipher.init(constants[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }

         // Same cycling XOR as the outer decryptXor, but its starting index comes from this
         // subclass's constants table.
         private static String decryptXor(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            char[] chars = encoded.toCharArray();
            int length = chars.length;

            for(int i = constants[0]; isLessThan(i, length); ++i) {
               char c = chars[i];
               builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
               ++keyIndex;
            }

            return String.valueOf(builder);
         }
      });
      // A mapper that ignores the state: every state of registryEntry003 maps to the same
      // location, built from names 0 and 1.
      this.addBlockMapping(RegistryBootstrap.registryEntry003, new StateMapperBase() {
         private static String[] encodedNames;
         private static int[] constants;
         private static String[] modelNames;

         static {
            initConstants();
            loadEncodedNames();
            decodeNames();
         }

         private static void decodeNames() {
            // Two names from four pieces; constants[2] is 2 here.
            modelNames = new String[constants[2]];
            modelNames[constants[0]] = decryptBlowfish(encodedNames[constants[0]], encodedNames[constants[1]]);
            modelNames[constants[1]] = decryptBlowfish(encodedNames[constants[2]], encodedNames[constants[3]]);
            encodedNames = null;
         }

         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            return new ModelLocation(modelNames[constants[0]], modelNames[constants[1]]);
         }

         private static void loadEncodedNames() {
            String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
            encodedNames = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
         }

         private static void initConstants() {
            constants = new int[4];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
         }

         private static String decryptBlowfish(String encoded, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               // Decrypt mode 2 again. A failure leaves a null name, which getModelLocation passes
               // straight into ModelLocation.
               cipher.init(constants[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }
      });
      // Blocks registryEntry004 and 005 follow the same rule. OPTIONAL is kept in the variant only
      // when CONDITION is ConditionValue.EXPECTED; otherwise it is dropped, and states that differ
      // only in OPTIONAL share one location.
      this.addBlockMapping(RegistryBootstrap.registryEntry004, new StateMapperBase() {
         private static boolean isNotSame(Object var0, Object var1) {
            return var0 != var1;
         }

         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            // Copying lets entries be removed without touching the state's own property map, and
            // the linked map keeps the copied order.
            Map<NamedValueType, Comparable> properties = Maps.newLinkedHashMap(state.getProperties());
            // This is a reference comparison. Example: with CONDITION at any value other than
            // EXPECTED, states with OPTIONAL true and false give the same map and so the same
            // location.
            if (isNotSame(state.getValue(Entry004Properties.CONDITION), ConditionValue.EXPECTED)) {
               properties.remove(Entry004Properties.OPTIONAL);
            }
            // The location name is the block's registry name, and the variant is the remaining
            // properties formatted by getPropertyString.
            return new ModelLocation(Block.blockRegistry.getNameForObject(state.getBlock()), this.getPropertyString(properties));
         }
      });
      // Same logic as the registryEntry004 mapper, with its own copy of the helper.
      this.addBlockMapping(RegistryBootstrap.registryEntry005, new StateMapperBase() {
         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            Map<NamedValueType, Comparable> properties = Maps.newLinkedHashMap(state.getProperties());
            if (isNotSame(state.getValue(Entry004Properties.CONDITION), ConditionValue.EXPECTED)) {
               properties.remove(Entry004Properties.OPTIONAL);
            }
            return new ModelLocation(Block.blockRegistry.getNameForObject(state.getBlock()), this.getPropertyString(properties));
         }

         private static boolean isNotSame(Object var0, Object var1) {
            return var0 != var1;
         }
      });
      // Block registryEntry006 is named after the value of its TYPE property rather than its
      // registry name.
      this.addBlockMapping(RegistryBootstrap.registryEntry006, new StateMapperBase() {
         private static boolean isNotSame(Object var0, Object var1) {
            return var0 != var1;
         }

         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            Map<NamedValueType, Comparable> properties = Maps.newLinkedHashMap(state.getProperties());
            // remove takes TYPE out of the variant and also returns its value, which valueToString
            // turns into the location name.
            String typeName = ((NamedValueType) Entry006Properties.TYPE).valueToString(properties.remove(Entry006Properties.TYPE));
            // SECONDARY stays in the variant only when TYPE is WITH_SECONDARY. For every other
            // type it is dropped, so states that differ only in SECONDARY share a location.
            if (isNotSame(Entry006Properties.Type.WITH_SECONDARY, state.getValue(Entry006Properties.TYPE))) {
               properties.remove(Entry006Properties.SECONDARY);
            }
            return new ModelLocation(typeName, this.getPropertyString(properties));
         }
      });
      // Block registryEntry007 maps to a name built from its INSTANCE value plus a fixed suffix,
      // with a variant chosen only by FLAG.
      this.addBlockMapping(RegistryBootstrap.registryEntry007, new StateMapperBase() {
         private static int[] constants;
         private static String[] encodedNames;
         private static String[] modelNames;

         static {
            initConstants();
            loadEncodedNames();
            decodeNames();
         }

         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            Map<NamedValueType, Comparable> properties = Maps.newLinkedHashMap(state.getProperties());
            // Removing INSTANCE yields its value for the name. FLAG is removed as well, and the
            // copied map is not read afterwards, so no other property reaches the location.
            String typeName = ((NamedValueType) Entry012Properties.INSTANCE).valueToString(properties.remove(Entry012Properties.INSTANCE));
            properties.remove(Entry012Properties.FLAG);
            String variant;
            // Example: FLAG true gives variant name 0 and false gives name 1; the ?: through
            // isNonZero is just the boolean itself.
            if (isNonZero(state.getValue(Entry012Properties.FLAG).booleanValue() ? 1 : 0)) {
               variant = modelNames[constants[0]];
            } else {
               variant = modelNames[constants[1]];
            }
            // The location name is the INSTANCE value's text followed by name 2.
            return new ModelLocation(String.valueOf(new StringBuilder().append(typeName).append(modelNames[constants[2]])), variant);
         }

         private static String decryptXor(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            char[] chars = encoded.toCharArray();
            int length = chars.length;

            for(int i = constants[0]; isLessThan(i, length); ++i) {
               char c = chars[i];
               builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
               ++keyIndex;
            }

            return String.valueOf(builder);
         }

         private static String decryptBlowfish(String encoded, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               cipher.init(constants[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }

         private static void decodeNames() {
            // Three names from six pieces: name 0 by XOR, name 1 by Blowfish, name 2 by XOR.
            modelNames = new String[constants[3]];
            modelNames[constants[0]] = decryptXor(encodedNames[constants[0]], encodedNames[constants[1]]);
            modelNames[constants[1]] = decryptBlowfish(encodedNames[constants[2]], encodedNames[constants[3]]);
            modelNames[constants[2]] = decryptXor(encodedNames[constants[4]], encodedNames[constants[5]]);
            encodedNames = null;
         }

         private static boolean isNonZero(int value) {
            return value != 0;
         }

         private static void initConstants() {
            constants = new int[6];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
            constants[4] = 4;
            constants[5] = 5;
         }

         private static boolean isLessThan(int var0, int var1) {
            return var0 < var1;
         }

         private static void loadEncodedNames() {
            String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
            encodedNames = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
         }
      });
      // Block registryEntry008 follows the registryEntry007 pattern but reads INSTANCE and FLAG
      // from Entry129Properties.
      this.addBlockMapping(RegistryBootstrap.registryEntry008, new StateMapperBase() {
         private static int[] constants;
         private static String[] encodedNames;
         private static String[] modelNames;

         static {
            initConstants();
            loadEncodedNames();
            decodeNames();
         }

         private static void loadEncodedNames() {
            String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
            encodedNames = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
         }

         private static void initConstants() {
            constants = new int[6];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
            constants[4] = 4;
            constants[5] = 5;
         }

         private static String decryptBlowfish(String encoded, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               cipher.init(constants[2], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }

         private static void decodeNames() {
            // Three names from pieces 0 to 5: names 0 and 1 by XOR, name 2 by Blowfish.
            modelNames = new String[constants[3]];
            modelNames[constants[0]] = decryptXor(encodedNames[constants[0]], encodedNames[constants[1]]);
            modelNames[constants[1]] = decryptXor(encodedNames[constants[2]], encodedNames[constants[3]]);
            modelNames[constants[2]] = decryptBlowfish(encodedNames[constants[4]], encodedNames[constants[5]]);
            encodedNames = null;
         }

         @Override
         protected ModelLocation getModelLocation(IBlockState2 state) {
            Map<NamedValueType, Comparable> properties = Maps.newLinkedHashMap(state.getProperties());
            String typeName = ((NamedValueType) Entry129Properties.INSTANCE).valueToString(properties.remove(Entry129Properties.INSTANCE));
            properties.remove(Entry012Properties.FLAG);
            String variant;
            // Variant name 0 when Entry129Properties.FLAG is true and name 1 otherwise; the
            // location name is the INSTANCE text plus name 2.
            if (isNonZero(state.getValue(Entry129Properties.FLAG).booleanValue() ? 1 : 0)) {
               variant = modelNames[constants[0]];
            } else {
               variant = modelNames[constants[1]];
            }
            return new ModelLocation(String.valueOf(new StringBuilder().append(typeName).append(modelNames[constants[2]])), variant);
         }

         private static boolean isNonZero(int value) {
            return value != 0;
         }

         private static boolean isLessThan(int var0, int var1) {
            return var0 < var1;
         }

         // Same cycling XOR as the other copies, reading this subclass's constants for its
         // starting index.
         private static String decryptXor(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder builder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[0];
            char[] chars = encoded.toCharArray();
            int length = chars.length;

            for(int i = constants[0]; isLessThan(i, length); ++i) {
               char c = chars[i];
               builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
               ++keyIndex;
            }

            return String.valueOf(builder);
         }
      });
   }
}
