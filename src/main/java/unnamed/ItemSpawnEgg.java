/*
 * Spawn-egg item whose stack metadata is an entity registry id. Right-clicking aimed at a block of
 * type CropBlock4, or using the item on any block, reaches spawnCreature, which builds the entity
 * from that id and places it in the world. Using it on a mob spawner instead sets the spawner's
 * entity. Survival players lose one item per spawn and creative players lose none. The static
 * block fills the shared constants array first, because every other method reads its indices and
 * flags from it, and then rebuilds the display-name text pieces.
 */
package unnamed;

import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemSpawnEgg extends Item {
    
    /**
     * Each encoded slot holds either a ciphertext or the key for another slot; decodeStrings reads
     * them once and then drops them.
     */
    private static String[] encodedStrings, decodedStrings;
    
    private static int[] constants;
    
    private static boolean toBoolean(final int integer) {
        return integer != 0;
    }
    
    /**
     * Works only on the server; on the client, or when the ray trace misses, the stack comes back
     * unchanged.
     */
    @Override
    public ItemStack2 onItemRightClick (ItemStack2 stack, World world, EntityPlayer player) {
        if (toBoolean(world.isRemote ? 1 : 0)) {
            return stack;
        } final RayTraceResult rayTrace = rayTrace(world, player, constants[0] != 0);
        if (isNull(rayTrace)) {
            return stack;
        } if (isSame(rayTrace.typeOfHit, RayTraceResult.Type.BLOCK)) {
            final IntPos3 pos = rayTrace.getBlockPos();
            // Both checks run before any spawn, so a player barred from mining or editing at the
            // hit position gets nothing.
            if (isZero(world.canMineBlock(player, pos) ? 1 : 0) ) {
                return stack;
            } if (isZero(player.canPlayerEdit(pos, rayTrace.sideHit, stack) ? 1 : 0)) {
                return stack;
            } if (toBoolean(world.getBlockState(pos).getBlock() instanceof CropBlock4 ? 1 : 0)) {
                // The creature spawns at the centre of the hit block; for a hit at (10, 64, -3)
                // that is (10.5, 64.5, -2.5).
                final Entity entity = spawnCreature(world, stack.getMetadata(), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                if (isNotNull(entity)) {
                    if (toBoolean(entity instanceof EntityLivingBase ? 1 : 0)
                            && toBoolean(stack.isUnbreakable() ? 1 : 0)) {
                        ((EntityLiving) entity).setCustomNameTag(stack.getDisplayName());
                    } if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
                        stack.count -= constants[0];
                    } player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
                }
            }
        } return stack;
    }
    
    @Override
    public int getColor(final ItemStack2 stack, final int renderPass) {
        // Render pass zero takes the entry's level field and every other pass takes its cost
        // field; ids missing from the registry fall back to constants[5].
        final EntityRegistry.EntryInfo egg = EntityRegistry.registry.get(stack.getMetadata());
        if (isNotNull(egg)) {
            return isZero(renderPass) ? egg.level : egg.cost;
        } return constants[5];
    }
    
    /**
     * An unregistered id returns null before anything is created. Otherwise the loop runs once per
     * index from constants[1] up to, but not including, constants[0], and returns the last entity
     * made. An entity that is not an EntityLivingBase is created but never added to the world, yet
     * it is still returned.
     */
    public static Entity spawnCreature(final World world, final int entityId, final double x, final double y, final double z) {
        if (isZero(EntityRegistry.registry.containsKey(entityId) ? 1 : 0)) {
            return null;
        } Entity entity = null;
        for (int i = constants[1]; isLess(i, constants[0]); ++i) {
            entity = EntityRegistry.createById(entityId, world);
            if (toBoolean(entity instanceof EntityLivingBase ? 1 : 0)) {
                final EntityLiving living = (EntityLiving)entity;
                // The entity gets a random yaw with zero pitch, and both head yaws are copied from
                // it so the head does not snap on its first tick.
                entity.setLocationAndAngles(x, y, z, FastMath.wrapDegrees(world.rand.nextFloat() * 360.0f), 0.0f);
                living.prevHeadYaw = living.rotationYaw;
                living.headYaw = living.rotationYaw;
                living.onInitialSpawn(world.getDifficultyForLocation(new IntPos3(living)), null);
                world.spawnEntity(entity);
                living.playLivingSound();
            }
        } return entity;
    }
    
    // The encoded strings and their keys are carried in this class's source file name
    private static void initEncodedStrings() {
        // A fresh exception's stack trace gives the source file name of the frame at index
        // constants[1].
        final Exception cry = new Exception();
        final StackTraceElement[] outline = cry.getStackTrace();
        final String here = outline[constants[1]].getFileName();
        // The text between the first "ä" (skipping the marker by constants[0]) and the last "ü" is
        // split on "ö". If either marker is missing, the substring bounds are invalid and class
        // initialization fails.
        ItemSpawnEgg.encodedStrings = here.substring(here.indexOf("ä") + constants[0], here.lastIndexOf("ü")).split("ö");
    }
    
    private static String xorDecode(String s, final String key) {
        // The input is Base64 decoded to UTF-8 text first, and the XOR then works on chars rather
        // than bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] k = key.toCharArray();
        int c = constants[1];
        final char[] array;
        int length = (array = s.toCharArray()).length, i = constants[1];
        while (isLess(i, length)) {
            final char ch = array[i];
            // The key is reused cyclically; with a three-char key, a counter value of 4 selects
            // k[1].
            builder.append((char)(ch ^ k[c % k.length]));
            ++c;
            ++i;
        } return builder.toString();
    }
    
    private static boolean isSame(final Object cry, final Object otherCry) {
        return cry == otherCry;
    }
    
    private static boolean isNotNull(final Object cry) {
        return cry != null;
    }
    
    private static String desDecrypt(final String s, final String key) {
        try {
            // The key is the MD5 digest of the key text, cut to its first constants[9] bytes for
            // DES.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Any failure is printed and gives null, which then appears as the text "null"
            // wherever the display name is concatenated.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {ex.printStackTrace();}
        return null;
    }
    
    private static boolean isZero(final int integer) {
        return integer == 0;
    }
    
    @Override
    public boolean onItemUse (final ItemStack2 stack, final EntityPlayer player, final World world, IntPos3 pos, final EnumFacing side, final float x, final float y, final float z) {
        if (toBoolean(world.isRemote ? 1 : 0)) {
            return constants[0] != 0;
        } if (isZero(player.canPlayerEdit(pos.stepAlongOne(side), side, stack) ? 1 : 0)) {
            return constants[1] != 0;
        } final IBlockState2 block = world.getBlockState(pos);
        if (isSame(block.getBlock(), Blocks.mobSpawner)) {
            final BlockEntity tile = world.getTileEntity(pos);
            if (toBoolean(tile instanceof TileEntityMobSpawner ? 1 : 0)) {
                final SpawnerLogic logic = ((TileEntityMobSpawner) tile).getSpawnerLogic();
                // The spawner stores the entity by name, not by id. onLoad and markBlockForUpdate
                // make the change take effect and reach clients.
                logic.setEntityId(EntityRegistry.nameOfId(stack.getMetadata()));
                tile.onLoad();
                world.markBlockForUpdate(pos);
                if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
                    final ItemStack2 itemStack = stack;
                    --itemStack.count;
                } return constants[0] != 0;
            }
        } pos = pos.stepAlongOne(side);
        double yOffset = 0.0;
        if (isSame(side, EnumFacing.UP) && toBoolean(block instanceof BlockPane2 ? 1 : 0)) {
            yOffset = 0.5;
        } final Entity entity = spawnCreature(world, stack.getMetadata(), pos.getX() + 0.5, pos.getY() + yOffset, pos.getZ() + 0.5);
        if (isNotNull(entity)) {
            if (toBoolean(entity instanceof EntityLivingBase ? 1 : 0)
                    && toBoolean(stack.isUnbreakable() ? 1 : 0)) {
                entity.setCustomNameTag(stack.getDisplayName());
            } if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
                final ItemStack2 itemStack = stack;
                --itemStack.count;
            }
        } return constants[0] != 0;
    }
    
    private static String blowfishDecrypt(final String s, final String key) {
        try {
            // Unlike desDecrypt, the whole MD5 digest is used as the Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {ex.printStackTrace();}
        return null;
    }
    
    @Override
    public String getItemStackDisplayName(final ItemStack2 stack) {
        // The base name is a decoded prefix plus the translation of the unlocalized name with a
        // decoded suffix, trimmed. The entity part is appended only when the metadata maps to a
        // registered name.
        String name = decodedStrings[constants[1]] + Messages.translate(this.getUnlocalizedName() + decodedStrings[constants[0]]);
        name = name.trim();
        final String entity = EntityRegistry.nameOfId(stack.getMetadata());
        if (isNotNull(entity)) {
            name = name + decodedStrings[constants[2]] + Messages.translate(decodedStrings[constants[3]] + entity + decodedStrings[constants[4]]);
        } return name;
    }
    
    @Override
    public void getSubItems (final Item item, final CreativeTab tab, final List<ItemStack2> list) {
        // The creative tab shows one stack per registry entry, with its count from constants[0]
        // and the entry's entityId as metadata.
        for (final EntityRegistry.EntryInfo info : EntityRegistry.registry.values()) {
            list.add(new ItemStack2(item, constants[0], info.entityId));
        }
    }
    
    private static void decodeStrings() {
        // Each of the five decoded entries pairs one encoded slot as data with another as key.
        // Clearing encodedStrings afterwards means this can run only once, after
        // initEncodedStrings.
        ItemSpawnEgg.decodedStrings = new String[constants[6]];
        ItemSpawnEgg.decodedStrings[constants[1]] = xorDecode(ItemSpawnEgg.encodedStrings[constants[1]], ItemSpawnEgg.encodedStrings[constants[0]]);
        ItemSpawnEgg.decodedStrings[constants[0]] = xorDecode(ItemSpawnEgg.encodedStrings[constants[2]], ItemSpawnEgg.encodedStrings[constants[3]]);
        ItemSpawnEgg.decodedStrings[constants[2]] = desDecrypt(ItemSpawnEgg.encodedStrings[constants[4]], ItemSpawnEgg.encodedStrings[constants[6]]);
        ItemSpawnEgg.decodedStrings[constants[3]] = blowfishDecrypt(ItemSpawnEgg.encodedStrings[constants[7]], ItemSpawnEgg.encodedStrings[constants[8]]);
        ItemSpawnEgg.decodedStrings[constants[4]] = blowfishDecrypt(ItemSpawnEgg.encodedStrings[constants[9]], ItemSpawnEgg.encodedStrings[constants[10]]);
        ItemSpawnEgg.encodedStrings = null;
    }
    
    private static void initConstants() {
        (constants = new int[11])[0] = " ".length();
        ItemSpawnEgg.constants[1] = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xBB ^ 0xC0)) & (73 + 27 - -5 + 38 ^ (0xF2 ^ 0xC3) << (" ".length() << " ".length()) ^ - " ".length());
        ItemSpawnEgg.constants[2] = " ".length() << " ".length();
        ItemSpawnEgg.constants[3] = "   ".length();
        ItemSpawnEgg.constants[4] = " ".length() << (" ".length() << " ".length());
        ItemSpawnEgg.constants[5] = 5059749 + 787640 - 613536 + 242240 + (5104379 + 367457 - 3986316 + 8863213) - (867059 + 672890 - 702705 + 41101 << (" ".length() << (" ".length() << " ".length()))) + (4845572 + 9646171 - 1462629 + 1976795);
        ItemSpawnEgg.constants[6] = 0xFB ^ 0xB6 ^ (0xF ^ 6) << "   ".length();
        ItemSpawnEgg.constants[7] = "   ".length() << " ".length();
        ItemSpawnEgg.constants[8] = (0x3F ^ 0x34) << (" ".length() << (" ".length() << " ".length())) ^ 138 + 131 - 89 + 3;
        ItemSpawnEgg.constants[9] = " ".length() << "   ".length();
        ItemSpawnEgg.constants[10] = 0x7D ^ 0x74;
    }
    
    private static boolean isNull(final Object cry) {
        return cry == null;
    }
    
    private static boolean isLess(final int a, final int b) {
        return a < b;
    }
    
    /**
     * Subtypes are enabled so that stacks with different metadata count as different items.
     */
    public ItemSpawnEgg() {
        this.setHasSubtypes(constants[0] != 0);
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
    }
    
    static {
        // The order matters because both later calls read their indices from constants.
        initConstants();
        initEncodedStrings();
        decodeStrings();
    }
}
