/*
 * Places an armor stand from a blueprint item when the player uses it on a block face. The handler
 * rejects bottom-face clicks, then finds a two-block-tall cell pair and checks edit permission,
 * solidity and entity overlap, in that order. On the server it clears the pair, spawns a stand
 * with snapped yaw and random jitter, and overlays stored tag data from the stack. The static
 * initializer must build the integer table first, because loading the key parts and decrypting the
 * strings both index into it.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemBlueprint extends Item {

    private static int[] intConstants;

    public ItemBlueprint() {
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

    @Override
    public boolean canMoveTo(ItemStack2 stack, EntityPlayer player, World world, IntPos3 pos, EnumFacing side, float p_onItemUse_6_, float p_onItemUse_7_, float p_onItemUse_8_) {
        if (side == EnumFacing.DOWN) {
            return intConstants[0] != 0;
        }

        boolean clickedOnBlock = world.getBlockState(pos).getBlock().isReplaceable(world, pos);
        // A replaceable clicked block is itself the target cell; otherwise the cell one step out
        // from the clicked face is used.
        IntPos3 holeBlockPos = clickedOnBlock ? pos : pos.stepAlongOne(side);
        if (isZero(player.canPlayerEdit(holeBlockPos, side, stack) ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        IntPos3 spaceBlockPos = holeBlockPos.up();

        int weHaveSpaces = 0;
        // Each cell that is neither air nor replaceable sets bits in weHaveSpaces; any nonzero
        // result after both checks rejects the use.
        int couldPlaceHere = (isZero(world.isAirBlock(holeBlockPos) ? 1 : 0) && isZero(world.getBlockState(holeBlockPos).getBlock().isReplaceable(world, holeBlockPos) ? 1 : 0)) ?
                intConstants[1] :
                intConstants[0];
        weHaveSpaces |= couldPlaceHere;

        couldPlaceHere = (isZero(world.isAirBlock(spaceBlockPos) ? 1 : 0) && isZero(world.getBlockState(spaceBlockPos).getBlock().isReplaceable(world, spaceBlockPos) ? 1 : 0)) ?
                intConstants[1] :
                intConstants[0];
        weHaveSpaces |= couldPlaceHere;

        if (isNonZero(weHaveSpaces)) {
            return intConstants[0] != 0;
        }

        double spawnX = holeBlockPos.getX();
        double spawnY = holeBlockPos.getY();
        double spawnZ = holeBlockPos.getZ();
        // The box spans the lower cell and the one above it (1 x 2 x 1), matching the space the
        // stand will occupy.
        AxisAlignedBB2 bb = AxisAlignedBB2.fromCorners(spawnX, spawnY, spawnZ, spawnX + 1, spawnY + 2, spawnZ + 1);

        // Passing null excludes no entity, so any entity touching the box blocks placement.
        List<Entity> occupants = world.getEntitiesWithinAABBExcludingEntity(null, bb);
        if (isPositive(occupants.size())) {
            return intConstants[0] != 0;
        }

        // Blocks are cleared and the stand spawned only on the server side; the client skips this
        // branch but still reduces the count below.
        if (isZero(world.isRemote ? 1 : 0)) {
            world.setBlockToAir(holeBlockPos);
            world.setBlockToAir(spaceBlockPos);

            ArmorStand entityHorse = new ArmorStand(world, spawnX + 0.5, spawnY, spawnZ + 0.5);

            // Adding 22.5 before flooring to a multiple of 45 rounds to the nearest 45-degree
            // step: a player yaw of 100 wraps to -80, becomes -57.5, and floors to step -2, giving
            // -90.
            float rotationYaw = 22.5f + FastMath.wrapDegrees(player.rotationYaw - 180);
            rotationYaw = FastMath.floor(rotationYaw / 45) * 45;
            entityHorse.setLocationAndAngles(spawnX + 0.5, spawnY, spawnZ + 0.5, rotationYaw, 0.0F);
            this.jitterPosition(entityHorse, world.rand);

            CompoundTag blueprintCompound = stack.getTag();
            // Writing the stand's own state first and then overlaying the stored compound lets
            // stored keys override, while keys it lacks keep the stand's defaults.
            if (isNotNull(blueprintCompound) && isNonZero(blueprintCompound.hasTagOfType(decryptedStrings[intConstants[0]], intConstants[2]) ? 1 : 0)) {
                CompoundTag animalCompound = new CompoundTag();
                entityHorse.writeToNBT(animalCompound);
                animalCompound.putAll(blueprintCompound.getCompound(decryptedStrings[intConstants[1]]));
                entityHorse.readFromNBT(animalCompound);
            }

            world.spawnEntity(entityHorse);
        }

        stack.count -= intConstants[1];
        return intConstants[1] != 0;
    }

    /**
     * The target gains 0 to 5 on x and -10 to 10 on y, and the motion gains -5 to 5 on y, since
     * nextFloat is in [0, 1).
     */
    private void jitterPosition(ArmorStand entityHorse, Random random) {
        Vector3 targetPos = entityHorse.getTarget();
        float x = 5.0F;
        x = random.nextFloat() * x;
        float y = 20.0F;
        y = random.nextFloat() * y - 10.0F;
        targetPos = new Vector3(targetPos.x + x, targetPos.y + y, targetPos.z);
        entityHorse.setTarget(targetPos);
        Vector3 motionVec = entityHorse.getMotion();
        y = 10.0F;
        y = random.nextFloat() * y - 5.0F;
        motionVec = new Vector3(motionVec.x, motionVec.y + y, motionVec.z);
        entityHorse.setMotion(motionVec);
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = ((8 ^ 0x2d) << " ".length() ^ (0x2d ^ 0x62)) << "   ".length()
                & ((0x32 ^ 0x1b ^ (0x4b ^ 0x40) << (" ".length() << " ".length())) << "   ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = (0x4a ^ 0x4f) << " ".length();
        intConstants[3] = " ".length()
                << " ".length();
        intConstants[4] = "   ".length();
    }


    private static String decrypt(final String encryptedBase64, final String key) {
        try {
// Creating key
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
// Creating cipher
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode comes from the constant table; the key is the MD5 digest of the key
            // text.
            cipher.init(intConstants[3], secretKeySpec);
// Decrypting
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            // Any failure yields null, which is then stored as that decrypted string.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int integer) {
        return integer != 0;
    }

    // The encrypted strings and their keys are taken from this class's source file name.
    private static void loadKeyParts() {
        // The text used is taken between the first ä and the last ü of a stack frame's file name
        // and split on ö.
        final String decryptorFileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        keyParts = decryptorFileName.substring(decryptorFileName.indexOf("\u00e4") + intConstants[1], decryptorFileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isPositive(int integer) {
        return integer > 0;
    }

    static {
        // This order is required because loadKeyParts and initEncryptedStrings index intConstants,
        // and initEncryptedStrings reads keyParts.
        initIntConstants();
        loadKeyParts();
        initEncryptedStrings();
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int integer) {
        return integer == 0;
    }

    private static boolean isSame(Object object1, Object object2) {
        return object1 == object2;
    }

    private static String[] decryptedStrings;
    private static String[] keyParts;

    private static void initEncryptedStrings() {
        decryptedStrings = new java.lang.String[intConstants[3]];
        // Each decrypted string pairs one key part as Base64 ciphertext with another as its key.
        decryptedStrings[intConstants[0]] = decrypt(keyParts[intConstants[0]], keyParts[intConstants[1]]);
        decryptedStrings[intConstants[1]] = decrypt(keyParts[intConstants[3]], keyParts[intConstants[4]]);
        // The parts are dropped once both strings are decrypted.
        keyParts = null;
    }
}
