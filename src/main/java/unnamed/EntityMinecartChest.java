package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityMinecartChest extends AbstractSlotEntity {

   private static int[] constants;
   private static String[] decodedStrings;
   private static String[] encodedStrings;

   private static void initConstants() {
      constants = new int[6];
      constants[0] = (145 + 124 - 262 + 166 ^ (4 ^ 0x41) << " ".length()) << " ".length() & ((9 + 11 - -114 + 15 ^ (0x9f ^ 0xc6) << " ".length()) << " ".length() ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = 0x66 ^ 0x7d;
      constants[3] = " ".length() << "   ".length();
      constants[4] = " ".length() << " ".length();
      constants[5] = "   ".length();
   }

   @Override
   public Container createContainer(PlayerInventory inventory, EntityPlayer player) {
      return new PlayerInventoryHandler(inventory, this, player);
   }

   @Override
   public int getMaxStackSize() {
      // constants[3] is 8.
      return constants[3];
   }

   /**
    * Segment 0 with key 1 gives the game rule name. Segment 2 with key 3 gives the display name.
    */
   private static void initDecodedStrings() {
      decodedStrings = new String[constants[4]];
      decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
      encodedStrings = null;
   }

   /**
    * MD5 of the key text gives a 16-byte key. Mode 2 is decrypt. Failure prints a trace and
    * returns null.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public int getSize() {
      // constants[2] is 27.
      return constants[2];
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Override
   public EntityCategory getMinecartType() {
      return EntityCategory.CHEST;
   }

   // the encoded strings and their keys are taken from the source file name
   private static void initStringSource() {
      // constants[0] works out to 0, so frame 0 is this method and the name is this class's file.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // Needs at least four "ö"-separated segments between the first "ä" and the last "ü".
      encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   @Override
   public IBlockState2 getDisplayBlockState() {
      return Blocks.chest.getDefaultState().withProperty(BlockPane.FACING, EnumFacing.NORTH);
   }

   @Override
   public void killMinecart(TextStyle source) {
      super.killMinecart(source);
      // Drops exactly one chest item, and only while the game rule is on.
      if (isNonZero(this.world.getGameRules().getBoolean(decodedStrings[constants[0]])?1:0)) {
         this.dropItemWithOffset(Item.fromBlock(Blocks.chest), constants[1], 0.0F);
         "".length();
      }

   }

   static {
      // Order matters: the other initialisers index through constants, and decoding reads the
      // encodedStrings array that initStringSource fills.
      initConstants();
      initStringSource();
      initDecodedStrings();
   }

   public EntityMinecartChest(World world, double x, double y, double z) {
      super(world, x, y, z);
   }

   @Override
   public String getName() {
      return decodedStrings[constants[1]];
   }

   public EntityMinecartChest(World world) {
      super(world);
   }
}
