/*
 * Places a horizontally facing block that, once added to a world, checks whether it completes one
 * of two block structures around it and, if so, turns that structure into a mob. Static setup runs
 * in a fixed order: the int table is filled, then encoded strings are read from the class's
 * recorded source file name, then pattern rows are decoded from pairs of those strings. Each
 * instance builds its four patterns lazily from those rows and caches them. onBlockAdded drives
 * placeFlower, which tries the ground pattern before the high pattern, while hasPartialPattern
 * tests the two patterns that need no head block.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FlowerPatchBlock extends DirectionalBlock {
  /**
   * Alternating payload and key strings, read in pairs by initPatternTable and set to null once it
   * finishes; no other method reads it.
   */
  private static String[] stringTable;
  /**
   * Of these entries, the shown code reads indices 0, 5, 8 and 12: index 0 holds 1 and serves as
   * true through a != 0 test, and the other three are cast to chars that name pattern cells.
   */
  private static int[] intTable;
  /**
   * Twelve decoded pattern rows, three per pattern: 0-2 base, 3-5 ground, 6-8 surface and 9-11
   * high.
   */
  private static String[] patternTable;

  static {
    // initStringTable must run before initPatternTable, which decodes from stringTable.
    initIntTable();
    initStringTable();
    initPatternTable();
  }

  private static void initIntTable() {
    intTable = new int[28];
    intTable[0] = 1;
    intTable[1] = 0;
    intTable[2] = 2;
    intTable[3] = 120;
    intTable[4] = 3;
    intTable[5] = 35;
    intTable[6] = 4;
    intTable[7] = 5;
    intTable[8] = 94;
    intTable[9] = 6;
    intTable[10] = 7;
    intTable[11] = 8;
    intTable[12] = 126;
    intTable[13] = 9;
    intTable[14] = 10;
    intTable[15] = 11;
    intTable[16] = 12;
    intTable[17] = 13;
    intTable[18] = 14;
    intTable[19] = 15;
    intTable[20] = 16;
    intTable[21] = 17;
    intTable[22] = 18;
    intTable[23] = 19;
    intTable[24] = 20;
    intTable[25] = 21;
    intTable[26] = 22;
    intTable[27] = 23;
  }

  private static boolean isLessThan(int left, int right) {
    return left < right;
  }

  private static boolean isNotNull(Object value) {
    return value != null;
  }

  private static boolean isNull(Object value) {
    return value == null;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  // The encoded strings are carried in the source file name between the marker characters.
  private static void initStringTable() {
    // Frame 0 of a freshly created exception is this method, so getFileName yields the source file
    // name stored in the class.
    String path = new Exception().getStackTrace()[0].getFileName();
    // If either marker is absent, indexOf or lastIndexOf gives -1, substring throws, and the class
    // fails to initialize.
    String encoded = path.substring(path.indexOf("ä") + 1, path.lastIndexOf("ü"));
    // initPatternTable reads indices 0 to 23, so fewer than 24 pieces ends in an
    // ArrayIndexOutOfBoundsException.
    stringTable = encoded.split("ö");
  }

  private static void initPatternTable() {
    patternTable = new String[12];
    // Row i comes from stringTable[2i] as payload and stringTable[2i+1] as key; the decoder
    // differs per row.
    patternTable[0] = decryptDes(stringTable[0], stringTable[1]);
    patternTable[1] = decryptBlowfish(stringTable[2], stringTable[3]);
    patternTable[2] = decryptDes(stringTable[4], stringTable[5]);
    patternTable[3] = decodeXor(stringTable[6], stringTable[7]);
    patternTable[4] = decodeXor(stringTable[8], stringTable[9]);
    patternTable[5] = decodeXor(stringTable[10], stringTable[11]);
    patternTable[6] = decodeXor(stringTable[12], stringTable[13]);
    patternTable[7] = decodeXor(stringTable[14], stringTable[15]);
    patternTable[8] = decryptBlowfish(stringTable[16], stringTable[17]);
    patternTable[9] = decodeXor(stringTable[18], stringTable[19]);
    patternTable[10] = decodeXor(stringTable[20], stringTable[21]);
    patternTable[11] = decryptBlowfish(stringTable[22], stringTable[23]);
    stringTable = null;
  }

  /**
   * Base64-decodes the payload into UTF-8 text, then XORs each character with key character
   * (position mod key length); with a three-character key, payload characters 0-4 use key
   * characters 0, 1, 2, 0, 1. An empty payload yields "", and an empty key throws
   * ArithmeticException from the modulo.
   */
  private static String decodeXor(String encodedPayload, String keyMaterial) {
    String payload = new String(Base64.getDecoder().decode(encodedPayload.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder plainText = new StringBuilder();
    char[] keyCharacters = keyMaterial.toCharArray();
    int keyIndex = 0;
    for (char symbol : payload.toCharArray()) {
      plainText.append((char) (symbol ^ keyCharacters[keyIndex++ % keyCharacters.length]));
    }
    return String.valueOf(plainText);
  }

  private static String decryptBlowfish(String encodedCipherText, String keyMaterial) {
    try {
      // The key is the 16-byte MD5 digest of the key text; "Blowfish" alone takes the provider's
      // default mode and padding, and mode 2 is Cipher.DECRYPT_MODE.
      SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyMaterial.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(2, secretKey);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encodedCipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      // On any failure the trace is printed and null is returned, and that null is then stored in
      // patternTable.
      exception.printStackTrace();
      return null;
    }
  }

  private static String decryptDes(String encodedCipherText, String keyMaterial) {
    try {
      // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
      SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyMaterial.getBytes(StandardCharsets.UTF_8)), 8), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(2, secretKey);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encodedCipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  // Accepts a state whose block is either of the two head blocks.
  private static final Predicate<IBlockState2> groundPredicate = new Predicate() {
    // Evaluates to {true, false}: " ".length() is 1, which is nonzero; 3 shifted left three times
    // is 24, which is not 1, and the negation gives false.
    private final boolean[] results = new boolean[]{" ".length() != 0, !("   ".length() << " ".length() << " ".length() << " ".length() != " ".length())};

    @Override
    public boolean apply(final Object input) {
      // A null input passes the cast and yields false in matches; an input of another type throws
      // ClassCastException.
      return this.matches((IBlockState2)input);
    }

    public boolean matches(final IBlockState2 state) {
      boolean n = false;
      if (isNotNull(state)) {
        if (state.getBlock() == Blocks.pumpkin || state.getBlock() == Blocks.litPumpkin) {
          n = this.results[0];
        } else {
          n = this.results[1];
        }
      } else {
        n = this.results[1];
      }
      return n;
    }
  };

  /**
   * Each pattern is null until its getter first runs, and is then reused for this instance.
   */
  private ChunkFinder groundPattern;
  private ChunkFinder highPattern;
  private ChunkFinder basePattern;
  private ChunkFinder surfacePattern;

  @Override
  public void onBlockAdded(final World level, final IntPos3 pos, final IBlockState2 state) {
    // The superclass handles the addition first, so the pattern search sees this block already
    // placed.
    super.onBlockAdded(level, pos, state);
    this.placeFlower(level, pos);
  }

  protected FlowerPatchBlock() {
    super(Material.GOURD, Palette.COLOR_D87F33);
    this.setDefaultState(this.blockState.getDefaultState().withProperty(FACING, EnumFacing.NORTH));
    // Random ticking is on because intTable[0] is 1.
    this.setTickRandomly(intTable[0] != 0);
    this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
  }

  @Override
  protected StateContainer createBlockState() {
    return new StateContainer(this, FACING);
  }

  protected ChunkFinder getGroundPattern() {
    if (isNull(this.groundPattern)) {
      // The intTable[5] character means snow here and in the base pattern, but iron block in the
      // high and surface patterns.
      this.groundPattern = PatternBuilder.create().aisle(new String[]{patternTable[3], patternTable[4], patternTable[5]}).addMatcher((char) intTable[8], Cell.hasChunkMatching(groundPredicate)).addMatcher((char) intTable[5], Cell.hasChunkMatching(StatePredicate.forBlock(Blocks.snow))).build();
    }
    return this.groundPattern;
  }

  protected ChunkFinder getHighPattern() {
    if (isNull(this.highPattern)) {
      // Same head matcher as the ground pattern, plus iron block and air cells.
      this.highPattern = PatternBuilder.create().aisle(new String[]{patternTable[9], patternTable[10], patternTable[11]}).addMatcher((char) intTable[8], Cell.hasChunkMatching(groundPredicate)).addMatcher((char) intTable[5], Cell.hasChunkMatching(StatePredicate.forBlock(Blocks.ironBlock))).addMatcher((char) intTable[12], Cell.hasChunkMatching(StatePredicate.forBlock(Blocks.air))).build();
    }
    return this.highPattern;
  }

  protected ChunkFinder getBasePattern() {
    if (isNull(this.basePattern)) {
      // Has no head matcher, so it can match a structure before its head block is in place.
      this.basePattern = PatternBuilder.create().aisle(new String[]{patternTable[0], patternTable[1], patternTable[2]}).addMatcher((char) intTable[5], Cell.hasChunkMatching(StatePredicate.forBlock(Blocks.snow))).build();
    }
    return this.basePattern;
  }

  protected ChunkFinder getSurfacePattern() {
    if (isNull(this.surfacePattern)) {
      // Headless counterpart of the high pattern.
      this.surfacePattern = PatternBuilder.create().aisle(new String[]{patternTable[6], patternTable[7], patternTable[8]}).addMatcher((char) intTable[5], Cell.hasChunkMatching(StatePredicate.forBlock(Blocks.ironBlock))).addMatcher((char) intTable[12], Cell.hasChunkMatching(StatePredicate.forBlock(Blocks.air))).build();
    }
    return this.surfacePattern;
  }

  @Override
  public IBlockState2 getStateFromMeta(final int data) {
    // getMetaFromState reverses this, so a facing survives the round trip through its horizontal
    // index.
    return this.getDefaultState().withProperty(FACING, EnumFacing.byHorizontalIndex(data));
  }

  @Override
  public int getMetaFromState(final IBlockState2 state) {
    return state.getValue(FACING).getHorizontalIndex();
  }

  @Override
  public IBlockState2 onBlockPlaced(final World level, final IntPos3 pos, final EnumFacing dir, final float mx, final float my, final float mz, final int data, final EntityLivingBase placer) {
    // The block faces the opposite of the placer's facing, so its front points toward the placer.
    return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing().getOpposite());
  }

  @Override
  public boolean canPlaceBlockAt(final World level, final IntPos3 pos) {
    // True only when the block at pos has replaceable material and the block below has a solid top
    // surface; air over stone gives true, while a non-replaceable block at pos gives false.
    return !isNonZero(level.getBlockState(pos).getBlock().blockMaterial.isReplaceable() ? 1 : 0) || !isNonZero(World.hasSolidTopSurface(level, pos.down()) ? 1 : 0) ? (0 != 0) : (intTable[0] != 0);
  }

  public boolean hasPartialPattern(final World level, final IntPos3 pos) {
    // True if either headless pattern is found at pos.
    final boolean temp = !isNull(this.getBasePattern().findMatch(level, pos)) || isNotNull(this.getSurfacePattern().findMatch(level, pos));
    return temp;
  }

  private void placeFlower(final World level, final IntPos3 pos) {
    ChunkFinder.SearchResult matchResult;
    // The high pattern is only tried when the ground pattern fails, so the ground pattern wins
    // when both match.
    if (isNotNull(matchResult = this.getGroundPattern().findMatch(level, pos))) {
      for (int y = 0; isLessThan(y, this.getGroundPattern().getHeight()); ++y) {
        final Cell info = matchResult.getChunkAt(0, y, 0);
        // Flag 2 sends the change to clients without notifying neighbors; those updates are sent
        // after the spawn.
        level.setBlockState(info.getPosition(), Blocks.air.getDefaultState(), 2);
      }
      final HostileMob2 golem = new HostileMob2(level);
      // The mob goes at match cell (0, 2, 0), centered in x and z and raised 0.05 in y.
      final IntPos3 golemPos = matchResult.getChunkAt(0, 2, 0).getPosition();
      golem.setLocationAndAngles(golemPos.getX() + 0.5, golemPos.getY() + 0.05, golemPos.getZ() + 0.5, 0.0f, 0.0f);
      level.spawnEntity(golem);
      // 120 particles are scattered in a 1 x 2.5 x 1 box starting at the spawn cell.
      for (int i = 0; isLessThan(i, 120); ++i) {
        level.spawnParticle(ParticleType.SNOW_SHOVEL, golemPos.getX() + level.rand.nextDouble(), golemPos.getY() + level.rand.nextDouble() * 2.5, golemPos.getZ() + level.rand.nextDouble(), 0.0, 0.0, 0.0, new int[0]);
      }
      // Neighbors are notified only after every cell is air and the mob has spawned.
      for (int y2 = 0; isLessThan(y2, this.getGroundPattern().getHeight()); ++y2) {
        final Cell info2 = matchResult.getChunkAt(0, y2, 0);
        level.notifyNeighborsOfStateChange(info2.getPosition(), Blocks.air);
      }
    } else if (isNotNull(matchResult = this.getHighPattern().findMatch(level, pos))) {
      // Clears the whole depth by height grid in the z = 0 slice, not only one column.
      for (int x = 0; isLessThan(x, this.getHighPattern().getDepth()); ++x) {
        for (int y3 = 0; isLessThan(y3, this.getHighPattern().getHeight()); ++y3) {
          level.setBlockState(matchResult.getChunkAt(x, y3, 0).getPosition(), Blocks.air.getDefaultState(), 2);
        }
      }
      // Spawn cell is (1, 2, 0), one step in from the pattern edge.
      final IntPos3 creeperPos = matchResult.getChunkAt(1, 2, 0).getPosition();
      final HostileMob3 creep = new HostileMob3(level);
      creep.setFlagBit(intTable[0] != 0);
      creep.setLocationAndAngles(creeperPos.getX() + 0.5, creeperPos.getY() + 0.05, creeperPos.getZ() + 0.5, 0.0f, 0.0f);
      level.spawnEntity(creep);
      // The particle box here is 3.9 blocks tall.
      for (int i = 0; isLessThan(i, 120); ++i) {
        level.spawnParticle(ParticleType.SNOWBALL, creeperPos.getX() + level.rand.nextDouble(), creeperPos.getY() + level.rand.nextDouble() * 3.9, creeperPos.getZ() + level.rand.nextDouble(), 0.0, 0.0, 0.0, new int[0]);
      }
      // Deferred neighbor updates for every cleared cell, as in the ground branch.
      for (int x2 = 0; isLessThan(x2, this.getHighPattern().getDepth()); ++x2) {
        for (int y4 = 0; isLessThan(y4, this.getHighPattern().getHeight()); ++y4) {
          final Cell info3 = matchResult.getChunkAt(x2, y4, 0);
          level.notifyNeighborsOfStateChange(info3.getPosition(), Blocks.air);
        }
      }
    }
  }
}
