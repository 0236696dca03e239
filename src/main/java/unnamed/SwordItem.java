/*
 * Defines a one-per-stack, handheld melee tool whose durability, enchantability, repair item and
 * damage all come from its ToolMaterial; right-clicking starts a block-style use that lasts 72000
 * ticks. Mining speed is 15 on one registry block, 1.5 on plant-like materials and 1.0 elsewhere.
 * The static initializer fills the constant table, reads encoded parts from the source file name,
 * and XOR-decodes the single modifier name used in getAttributeModifiers.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SwordItem extends Item
{
   private final Item.ToolMaterial toolMaterial;
   /**
    * Set in the constructor to 4 plus the material's damage bonus, and used as the attribute
    * modifier amount.
    */
   private float attackDamage;
   private static String[] strings;
   private static String[] encodedParts;
   private static int[] constants;

   // The encoded string table is carried in the source file name, between the marker characters.
   private static void loadEncodedParts() {
      // Frame constants[3], which is 0, is this method's own frame; constants[0] = 1 skips the
      // opening marker.
      int start = (new Exception()).getStackTrace()[constants[3]].getFileName().indexOf("\u00e4");
      int end = (new Exception()).getStackTrace()[constants[3]].getFileName().lastIndexOf("\u00fc");
      String parts = (new Exception()).getStackTrace()[constants[3]].getFileName().substring(start + constants[0], end);
      encodedParts = parts.split("\u00f6");
   }

   public float getMaterialDamage() {
      return this.toolMaterial.getDamageBonus();
   }

   @Override
   public float getMiningSpeed(ItemStack2 stack, Block block) {
      if(isSame(block, RegistryBootstrap.registryEntry112)) {
         return 15.0F;
      } else {
         Material material = block.getMaterial();
         // Gives 1.5 when the material is any one of plants, vine, coral, leaves or gourd; any
         // other material gives 1.0.
         return isDifferent(material, Material.PLANTS) && isDifferent(material, Material.VINE) && isDifferent(material, Material.CORAL) && isDifferent(material, Material.LEAVES) && !isSame(material, Material.GOURD)?1.0F:1.5F;
      }
   }

   static {
      initConstants();
      loadEncodedParts();
      // Table length is constants[0] = 1; part 0 is decoded with part 1 as the XOR key.
      String[] decoded = new String[constants[0]];
      decoded[constants[3]] = decode(encodedParts[constants[3]], encodedParts[constants[0]]);
      strings = decoded;
      encodedParts = null;
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = 1;
      constants[1] = 1 << constants[0];
      // Shift binds looser than + and -, so the sum 1117 + 606 - 1512 + 914 = 1125 is shifted by 3
      // << 1 = 6, giving 72000.
      constants[2] = 536 + 405 - 186 + 362 + (262 + 98 - 251 + 194 << constants[0]) - (32 + 78 + 56 + 23 << 3) + (181 + 403 - 426 + 299 << constants[0]) << (3 << constants[0]);
      // Each side of the & works out to 39 before the right side is XORed with -1, so the result
      // is 39 & ~39 = 0; the four slots hold 1, 2, 72000 and 0.
      constants[3] = (('n' ^ 51) << constants[0] ^ 89 + 137 - 80 + 11) & (('g' ^ 40) << constants[0] ^ 5 + 17 + 141 + 22 ^ -constants[0]);
   }

   private static boolean isSame(Object first, Object second) {
      return first == second;
   }

   @Override
   public UseAction getUseAction(ItemStack2 stack) {
      return UseAction.BLOCK;
   }

   public String getMaterialName() {
      return this.toolMaterial.toString();
   }

   @Override
   public Multimap<String, AttributeModifier> getAttributeModifiers() {
      Multimap<String, AttributeModifier> modifiers = super.getAttributeModifiers();
      // Adds to the map from Item a modifier named strings[0] with amount attackDamage and
      // operation constants[3] = 0, keyed by the radius attribute's name.
      modifiers.put(Attributes2.radius.getName(), new AttributeModifier(MODIFIER_ID, strings[constants[3]], this.attackDamage, constants[3]));
      return modifiers;
   }

   @Override
   public boolean canHarvest(Block block) {
      // The right operand is 0 != 0, always false, so the result is just whether the block is
      // registryEntry112.
      return isSame(block, RegistryBootstrap.registryEntry112) | constants[3] != 0;
   }

   public SwordItem(Item.ToolMaterial material) {
      this.toolMaterial = material;
      // constants[0] = 1 allows only one item per stack.
      this.maxStackSize = constants[0];
      this.setMaxDamage(material.getMaxUses());
      this.setCreativeTab(CreativeTab.GOLDEN_SWORD_TAB);
      this.attackDamage = 4.0F + material.getDamageBonus();
   }

   @Override
   public ItemStack2 onItemRightClick(ItemStack2 stack, World world, EntityPlayer player) {
      // The use runs for getUseDuration, 72000 ticks, and the same stack is returned.
      player.setItemInUse(stack, this.getUseDuration(stack));
      return stack;
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   @Override
   public int getEnchantability() {
      return this.toolMaterial.getEnchantability();
   }

   @Override
   public boolean isRepairable(ItemStack2 stack, ItemStack2 repair) {
      // A matching repair item gives true; anything else defers to the Item default.
      return isSame(this.toolMaterial.getRepairItem(), repair.getItem())?constants[0] != 0:super.isRepairable(stack, repair);
   }

   @Override
   public int getUseDuration(ItemStack2 stack) {
      return constants[2];
   }

   @Override
   public boolean hitEntity(ItemStack2 stack, EntityLivingBase target, EntityLivingBase attacker) {
      // Passes 1 to stack.drop with the attacker and reports true on every hit.
      stack.drop(constants[0], attacker);
      return constants[0] != 0;
   }

   private static int compare(double first, double second) {
      // NaN is neither greater nor equal, so it yields -1.
      return first > second?1:(first == second?0:-1);
   }

   @Override
   public boolean onBlockDestroyed(ItemStack2 stack, World world, Block block, IntPos3 pos, EntityLivingBase entity) {
      // Any nonzero hardness, whether positive, negative or NaN through compare's -1, passes 2 to
      // stack.drop; only zero-hardness blocks skip it.
      if(isNonZero(compare(block.getBlockHardness(world, pos), 0.0D))) {
         stack.drop(constants[1], entity);
      }

      return constants[0] != 0;
   }

   @Override
   public boolean isHandheld() {
      return constants[0] != 0;
   }

   private static boolean isDifferent(Object first, Object second) {
      return first != second;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static String decode(String encoded, String key) {
      // The Base64 text is decoded to a UTF-8 string first, then each char is XORed with the key
      // char at keyIndex modulo key length, so a 5-char text with a 2-char key uses key chars 0,
      // 1, 0, 1, 0.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[3];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = constants[3];

      while(isLess(index, length)) {
         char current = chars[index];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(result);
   }
}
