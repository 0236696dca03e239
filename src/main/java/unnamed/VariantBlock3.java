/*
 * Defines an abstract stone slab whose subclasses choose the single or double form through
 * isDouble. Its fungus-type variant is stored in the metadata bits masked by constants[1], and
 * single slabs keep their top or bottom half in bit 8. getMetaFromState and getStateFromMeta write
 * and read these same bits, while getItem and getItemDropped always give the half-slab item. A
 * static initializer reads the source file name and decodes two strings from it: one with
 * Blowfish, which is placed between the base name and the variant name, and one with Base64 plus a
 * cycling XOR, which names VARIANT.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class VariantBlock3
  extends Block3
{
  public static final EnumRegistry<AxisValues.FungusType> VARIANT;
  private static String[] encodedStrings;
  private static String[] decodedStrings;
  private static int[] constants;
  
  @Override
  public Item getItem(World world, IntPos3 pos)
  {
    return Item.fromBlock(Blocks.halfSlab);
  }
  
  @Override
  public String getVariantUnlocalizedName(int rawBlockData)
  {
    // The variant name is the base name, then the Blowfish-decoded string, then the fungus type's
    // own name for that metadata.
    return super.getUnlocalizedName() + decodedStrings[constants[0]] + AxisValues.FungusType.byMetadata(rawBlockData).getUnlocalizedName();
  }
  
  public VariantBlock3()
  {
    super(Material.ROCK);
    IBlockState2 state = blockState.getDefaultState();
    // Only single slabs get a half value, because the double form's state container
    // (createStateContainer) has no half property to set.
    if (isZero(isDouble() ? 1 : 0)) {
      state = state.withProperty(Block3.toggle, Block3.BlockVariant.BOTTOM);
    }
    setDefaultState(state.withProperty(VARIANT, AxisValues.FungusType.DEFAULT));
    setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
  }
  
  @Override
  public int damageDropped(IBlockState2 block)
  {
    return block.getValue(VARIANT).getMetadata();
  }
  
  @Override
  public void getSubBlocks(Item item, CreativeTab metaFilter, List<ItemStack2> itemBits)
  {
    // The double-slab item lists nothing; the single slab lists one stack of count constants[2] =
    // 1 for each fungus type from index constants[0] onward.
    if (isSame(item, Item.fromBlock(Blocks.doubleSlab))) {
      return;
    }
    AxisValues.FungusType[] variants;
    int j = (variants = AxisValues.FungusType.values()).length;
    for (int i = constants[0]; lessThan(i, j); i++)
    {
      AxisValues.FungusType fungusType = variants[i];
      itemBits.add(new ItemStack2(item, constants[2], fungusType.getMetadata()));
    }
  }
  
  @Override
  public Object getVariant(ItemStack2 stack)
  {
    // Masking with constants[1] keeps only the variant bits, so a half bit in the item metadata
    // does not change the variant.
    return AxisValues.FungusType.byMetadata(stack.getMetadata() & constants[1]);
  }
  
  @Override
  public Palette getPalette(IBlockState2 block)
  {
    return block.getValue(VARIANT).getPalette();
  }
  
  @Override
  protected StateContainer createStateContainer()
  {
    if (isNonZero(isDouble() ? 1 : 0)) {
      return new StateContainer(this, new NamedValueType[] { VARIANT });
    }
    return new StateContainer(this, new NamedValueType[] { Block3.toggle, VARIANT });
  }
  
  @Override
  public IBlockState2 getStateFromMeta(int data)
  {
    IBlockState2 state = getDefaultState().withProperty(VARIANT, AxisValues.FungusType.byMetadata(data & constants[1]));
    if (isZero(isDouble() ? 1 : 0))
    {
      IBlockState2 current = state;
      EnumRegistry halfProperty = Block3.toggle;
      // Bit 8 (constants[3] = 1 << 3) selects the half; for example, data 9 has that bit set and
      // gives TOP, while data 1 gives BOTTOM.
      BlockVariant half = (isZero(data & constants[3]) ? BlockVariant.BOTTOM : BlockVariant.TOP);
      state = current.withProperty(halfProperty, half);
    }
    return state;
  }
  
  @Override
  public int getMetaFromState(IBlockState2 state)
  {
    int i = constants[0];
    i |= state.getValue(VARIANT).getMetadata();
    // Only a single slab in its top half sets bit 8, and getStateFromMeta reads that same bit
    // back.
    if ((isZero(isDouble() ? 1 : 0)) && 
      (isSame(state.getValue(Block3.toggle), Block3.BlockVariant.TOP))) {
      i |= constants[3];
    }
    return i;
  }
  
  @Override
  public Item getItemDropped(IBlockState2 state, Random random, int fortune)
  {
    return Item.fromBlock(Blocks.halfSlab);
  }
  
  @Override
  public NamedValueType<?> getVariantProperty()
  {
    return VARIANT;
  }
  
  private static void initConstants()
  {
    constants = new int[6];
    constants[0] = ((0x40 ^ 0x19) & (0x75 ^ 0x2C ^ 0xFFFFFFFF));
    constants[1] = (0xC2 ^ 0xC5);
    constants[2] = " ".length();
    constants[3] = (" ".length() << "   ".length());
    constants[4] = (" ".length() << " ".length());
    constants[5] = "   ".length();
  }
  
  private static void initStrings()
  {
    // Slot constants[0] gets the Blowfish result of pieces constants[0] and constants[2]; slot
    // constants[2] gets the XOR result of pieces constants[4] and constants[5].
    decodedStrings = new String[constants[4]];
    decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[2]]);
    decodedStrings[constants[2]] = decodeXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
    encodedStrings = null;
  }
  
  // The encoded strings are kept in the source file name between the marker characters.
  private static void loadStringTable()
  {
    StackTraceElement[] stackElements = new Exception().getStackTrace();
    String className = stackElements[constants[0]].getFileName();
    encodedStrings = className.substring(className.indexOf("ä") + constants[2], className.lastIndexOf("ü")).split("ö");
  }
  
  private static String decryptBlowfish(String encoded, String key)
  {
    try
    {
      // The full 16-byte MD5 digest serves as the Blowfish key, and mode constants[4] = 2 is
      // Cipher.DECRYPT_MODE.
      SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[4], secretKeySpec);
      byte[] encryptedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static String decodeXor(String encoded, String key)
  {
    // The text is first Base64-decoded, then each character is XORed with a key character. The key
    // index j goes up by one per character and wraps modulo the key length, so a three-character
    // key is reused every three characters.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder sb = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int j = constants[0];
    char[] encodedChars;
    int i = (encodedChars = encoded.toCharArray()).length;
    for (int index = constants[0]; lessThan(index, i); index++)
    {
      char c = encodedChars[index];
      sb.append((char)(c ^ keyChars[(j++ % keyChars.length)]));
    }
    return String.valueOf(sb);
  }
  
  private static boolean lessThan(int i, int j)
  {
    return i < j;
  }
  
  private static boolean isZero(int i)
  {
    return i == 0;
  }
  
  private static boolean isNonZero(int i)
  {
    return i != 0;
  }
  
  private static boolean isSame(Object x, Object y)
  {
    return x == y;
  }
  
  static
  {
    initConstants();
    loadStringTable();
    initStrings();
    // VARIANT takes its name from the XOR-decoded string, so initStrings must finish before this
    // line.
    VARIANT = EnumRegistry.ofAll(decodedStrings[constants[2]], AxisValues.FungusType.class);
  }
}
