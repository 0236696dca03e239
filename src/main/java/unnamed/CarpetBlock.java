/*
 * Defines a thin coloured block whose only state property is a dye colour, and that colour also
 * serves as the item metadata and the drop value. The static initializer must run its steps in
 * order. initConstants fills the shared constants array, loadStringTable reads the running class's
 * source file name, and initStrings decrypts the property name from that name; only then is
 * VARIANT built. Placement checks and neighbour updates both go through hasSupport, which tests
 * whether the block below is air. When that test fails, removeIfUnsupported drops the block as an
 * item and clears its position.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CarpetBlock
  extends Block
{
  public static final EnumRegistry<DyeColor> VARIANT;
  private static String[] encodedStrings;
  private static String[] decodedStrings;
  private static int[] constants;
  
  @Override
  public boolean isFullCube()
  {
    return constants[1] != 0;
  }
  
  @Override
  public boolean canPlaceBlockAt(World world, IntPos3 pos)
  {
    // The block can be placed only when both the parent check and hasSupport pass, which yields
    // the low bit of constants[0]; with constants[0] = " ".length() = 1 this is true, and
    // otherwise the result comes from the low bit of constants[1].
    return (super.canPlaceBlockAt(world, pos)) && (hasSupport(world, pos)) ? 
      (constants[0] & " ".length()) != 0 : (constants[1] & " ".length()) != 0;
  }
  
  @Override
  public void setBlockBoundsBasedOnState(Lookup world, IntPos3 pos)
  {
    setLayerBounds(constants[1]);
  }
  
  protected void setLayerBounds(int metadata)
  {
    int layers = constants[1];
    // With constants[0] = 1 the height is (1 + layers) / 16, so a layers value of zero gives a
    // height of 1/16, the same as the constructor's initial bounds.
    float height = constants[0] * (constants[0] + layers) / 16.0F;
    setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, height, 1.0F);
  }
  
  @Override
  public int damageDropped(IBlockState2 state)
  {
    // Dropping by the colour's metadata lets the dropped item keep the placed colour.
    return state.getValue(VARIANT).getMetadata();
  }
  
  @Override
  public int getMetaFromState(IBlockState2 state)
  {
    return state.getValue(VARIANT).getMetadata();
  }
  
  @Override
  public Palette getPalette(IBlockState2 block)
  {
    return block.getValue(VARIANT).getPalette();
  }
  
  @Override
  public boolean isOpaqueCube()
  {
    return constants[1] != 0;
  }
  
  protected CarpetBlock()
  {
    super(Material.CARPET);
    // Every new placement state starts as white; other colours come from getStateFromMeta.
    setDefaultState(blockState.getDefaultState().withProperty(VARIANT, DyeColor.WHITE));
    setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
    setTickRandomly(constants[0] != 0);
    setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    setLayerBounds(constants[1]);
  }
  
  private boolean hasSupport(World world, IntPos3 pos)
  {
    // Solid ground below (isAirBlock false) yields the low bit of constants[0], which is true; an
    // air block below yields the low bit of constants[1].
    return isZero(world.isAirBlock(pos.down()) ? 1 : 0) ? 
      (constants[0] & " ".length()) != 0 : (constants[1] & " ".length()) != 0;
  }
  
  private boolean removeIfUnsupported(World world, IntPos3 pos, IBlockState2 state)
  {
    // Dropping the item before setting the position to air uses the block state that is still
    // present.
    if (isZero(hasSupport(world, pos) ? 1 : 0))
    {
      dropBlockAsItem(world, pos, state, constants[1]);
      world.setBlockToAir(pos);
      return constants[1] != 0;
    }
    return constants[0] != 0;
  }
  
  @Override
  public void onNeighborBlockChange(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock)
  {
    removeIfUnsupported(world, pos, state);
  }
  
  @Override
  public void getSubBlocks(Item item, CreativeTab metaFilter, List<ItemStack2> itemBits)
  {
    // Adds one single-item stack (count constants[0] = 1) for each metadata from constants[1] up
    // to constants[2], where constants[2] = 1 << (1 << (1 << 1)) = 16.
    for (int j = constants[1]; lessThan(j, constants[2]); j++) {
      itemBits.add(new ItemStack2(item, constants[0], j));
    }
  }
  
  @Override
  public boolean shouldSideBeRendered(Lookup world, IntPos3 pos, EnumFacing face)
  {
    // The bottom face always renders, whatever its neighbour is; the other faces use the parent's
    // rule.
    if (isSame(face, EnumFacing.DOWN)) {
      return constants[0] != 0;
    }
    return super.shouldSideBeRendered(world, pos, face);
  }
  
  @Override
  public IBlockState2 getStateFromMeta(int metadata)
  {
    return getDefaultState().withProperty(VARIANT, DyeColor.byMetadata(metadata));
  }
  
  @Override
  protected StateContainer createStateContainer()
  {
    // VARIANT must already be set here, which the static block guarantees before any constructor
    // runs.
    return new StateContainer(this, new NamedValueType[] { VARIANT });
  }
  
  @Override
  public void setBlockBoundsForItemRender()
  {
    setLayerBounds(constants[1]);
  }
  
  private static void initConstants()
  {
    constants = new int[5];
    constants[0] = " ".length();
    constants[1] = ((0x47 ^ 0x6) & (0xDA ^ 0x9B ^ 0xFFFFFFFF));
    constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    // Shifting 1 by the length of a three-space string gives 8, the DES key length in bytes;
    // constants[4] = 2 matches Cipher.DECRYPT_MODE.
    constants[3] = (" ".length() << "   ".length());
    constants[4] = (" ".length() << " ".length());
  }
  
  private static void initStrings()
  {
    decodedStrings = new String[constants[0]];
    // The piece at constants[1] is decrypted with the piece at constants[0] as its key; the table
    // is then cleared, so loadStringTable must already have run.
    decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[0]]);
    encodedStrings = null;
  }
  
  // The encoded strings are kept in the source file name between the marker characters.
  private static void loadStringTable()
  {
    StackTraceElement[] stackElements = new Exception().getStackTrace();
    String className = stackElements[constants[1]].getFileName();
    // Adding constants[0] skips the opening marker itself, and each 'ö' separates one piece from
    // the next.
    encodedStrings = className.substring(className.indexOf("ä") + constants[0], className.lastIndexOf("ü")).split("ö");
  }
  
  private static String decryptDes(String encoded, String key)
  {
    try
    {
      // The 16-byte MD5 digest of the key text is cut to constants[3] = 8 bytes, since DES takes
      // an 8-byte key.
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[4], secretKeySpec);
      byte[] encryptedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      // Any failure in the digest, cipher or Base64 step is printed and makes the method return
      // null.
      e.printStackTrace();
    }
    return null;
  }
  
  private static boolean lessThan(int i, int j)
  {
    return i < j;
  }
  
  private static boolean isZero(int i)
  {
    return i == 0;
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
    VARIANT = EnumRegistry.ofAll(decodedStrings[constants[1]], DyeColor.class);
  }
}
