/*
 * Defines a ranged mob that, each server tick, takes damage when wet or when its biome is warmer
 * than 1.0, and places a trail block on empty, cold spots near its feet. It also fires arrows at
 * targets chosen by its AI tasks. A static initializer first fills an int table, then reads
 * ciphertext from the class's source file name and decrypts the sound name played when shooting.
 * The constructor and most methods index those tables, so the initializer's order matters. Small
 * static helpers wrap the comparisons used by the tick and drop logic.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HostileMob2 extends AbstractAnimalEntity implements RangedAttacker {

    /**
     * Decrypted strings; initStrings fills only the entry that attackEntityWithRangedAttack reads.
     */
    private static String[] strings;
    private static int[] constants;
    /**
     * Parts split from the source file name, holding ciphertext and key; set to null once
     * initStrings finishes.
     */
    private static String[] encryptedStrings;

    static {
        // initIntConstants must run first because both later steps index constants;
        // loadStringSources must come before initStrings, which reads encryptedStrings and then
        // clears it.
        initIntConstants();
        loadStringSources();
        initStrings();
    }

    public HostileMob2(final World world) {
        super(world);
        final AbstractAnimalEntity abstractAnimalEntity = this;
        abstractAnimalEntity.setSize(0.7f, 1.9f);
        ((GroundPathNavigation) abstractAnimalEntity.getNavigator()).setAvoidWater(constants[0] != 0);
        abstractAnimalEntity.tasks.addTask(constants[0], new RangedAttackGoal(this, 1.25, constants[1], 10.0f));
        abstractAnimalEntity.tasks.addTask(constants[2], new WanderAround(abstractAnimalEntity, 1.0));
        abstractAnimalEntity.tasks.addTask(constants[3], new NearestTargetAI(abstractAnimalEntity, EntityPlayer.class, 6.0f));
        abstractAnimalEntity.tasks.addTask(constants[4], new CircleParticles(abstractAnimalEntity));
        abstractAnimalEntity.targetTasks.addTask(constants[0], new NearestAttackGoal(abstractAnimalEntity, EntityLiving.class, constants[5], constants[0] != 0, constants[6] != 0, Trackable.TARGET_SELECTOR));
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(Attributes2.speedLimit).setScale(4.0);
        this.getEntityAttribute(Attributes2.threshold).setScale(0.20000000298023224);
    }

    @Override
    public float getEyeHeight() {
        return 1.7f;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Damage, trail placement and block changes run only where world.isRemote is false, that
        // is, on the server.
        if (isZero(this.world.isRemote ? 1 : 0)) {
            int blockX = FastMath.floor(this.posX);
            int blockY = FastMath.floor(this.posY);
            int blockZ = FastMath.floor(this.posZ);
            if (isNonZero(this.isWet() ? 1 : 0)) {
                this.attackEntityFrom(TextStyle.ITALIC_ALT, 1.0f);
            }
            // Temperature is sampled at the feet and must be strictly above 1.0 to hurt, so a
            // temperature of exactly 1.0 is safe because compareFloats returns 0.
            if (isPositive(compareFloats(this.world.getBiome(new IntPos3(blockX, constants[6], blockZ)).getTemperature(new IntPos3(blockX, blockY, blockZ)), 1.0f))) {
                this.attackEntityFrom(TextStyle.ITALIC_UNDERLINED, 1.0f);
            }
            // leave the trail block on empty, cold spots at the four corners around the feet
            for (int i = constants[6]; isLessThan(i, constants[4]); ++i) {
                final int sideX = FastMath.floor(this.posX + (i % constants[2] * constants[2] - constants[0]) * 0.25f);
                final int sideY = FastMath.floor(this.posY);
                final int sideZ = FastMath.floor(this.posZ + (i / constants[2] % constants[2] * constants[2] - constants[0]) * 0.25f);
                final IntPos3 pos = new IntPos3(sideX, sideY, sideZ);
                // A corner gets the trail block only if it is air, its temperature is below 0.8
                // (exactly 0.8 gives 0 and is skipped), and the block allows placement there.
                if (isSameReference(this.world.getBlockState(pos).getBlock().getMaterial(), Material.AIR) && isNegative(compareFloatsDescending(this.world.getBiome(new IntPos3(sideX, constants[6], sideZ)).getTemperature(pos), 0.8f)) && isNonZero(Blocks.trailBlock.canPlaceAt(this.world, pos) ? 1 : 0)) {
                    this.world.setBlockState(pos, Blocks.trailBlock.getDefaultState());
                }
            }
        }
    }

    @Override
    protected Item getDropItem() {
        return Items.projectileItem;
    }

    @Override
    protected void dropLoot(final boolean recentlyHit, final int lootingLevel) {
        // Drops between 0 and constants[7] minus one projectile items, since nextInt excludes its
        // bound; the looting level is ignored.
        for (int count = this.rand.nextInt(constants[7]), i = constants[6]; isLessThan(i, count); ++i) {
            this.dropItem(Items.projectileItem, constants[0]);
        }
    }

    @Override
    public void attackEntityWithRangedAttack(final EntityLivingBase target, final float distanceFactor) {
        final ArrowEntity projectile = new ArrowEntity(this.world, this);
        // Aims 1.1 below the target's eye line; for example, a target at y 64 with eye height 1.62
        // gives targetY 64.52.
        final double targetY = target.posY + target.getEyeHeight() - 1.100000023841858;
        final double dx = target.posX - this.posX;
        final double dy = targetY - projectile.posY;
        final double dz = target.posZ - this.posZ;
        // Adds 0.2 per block of horizontal distance to raise the arc, so a target 10 blocks away
        // raises dy by 2.
        projectile.shoot(dx, dy + FastMath.sqrt(dx * dx + dz * dz) * 0.2f, dz, 1.6f, 12.0f);
        // Pitch is 1/(r*0.4+0.8) with r in [0,1), so it falls between about 0.83 and 1.25.
        this.playSound(strings[constants[6]], 1.0f, 1.0f / (this.getRandom().nextFloat() * 0.4f + 0.8f));
        this.world.spawnEntity(projectile);
    }

    /**
     * Returns 1, 0 or -1; a NaN on either side falls through to -1, so a NaN temperature never
     * counts as hot.
     */
    private static int compareFloats(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static String decryptString(final String encrypted, final String key) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the UTF-8 key string, so a key string
            // of any length maps to a fixed key size.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // the encrypted strings and their key are read from this class's source file name
    private static void loadStringSources() {
        // Takes the file name that the stack frame reports, which comes from the class's recorded
        // source name rather than a path on disk.
        final String fileName = new Exception().getStackTrace()[constants[6]].getFileName();
        // Keeps the text after the first marker character up to the last marker, then splits it on
        // a third marker into the parts that initStrings reads.
        HostileMob2.encryptedStrings = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        // The values are computed at class load; their roles appear only at the use sites, for
        // example constants[6] is the loop start and the Y used for biome lookups.
        constants = new int[8];
        constants[0] = " ".length();
        constants[1] = (0xa8 ^ 0xad) << (" ".length() << " ".length());
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = ((0 ^ 0x23) << (" ".length() << " ".length()) ^ 14 + 73 - 6 + 56) << " ".length();
        constants[6] = ((0xe4 ^ 0xbf) << " ".length() ^ 157 + 17 - 169 + 154) << " ".length()
                & (((0x61 ^ 0x3a) << " ".length() ^ 105 + 55 - 41 + 40) << " ".length() ^ -" ".length());
        constants[7] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isSameReference(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static void initStrings() {
        // The array is sized constants[0], but only index constants[6] is written.
        HostileMob2.strings = new String[HostileMob2.constants[0]];
        HostileMob2.strings[HostileMob2.constants[6]] = decryptString(HostileMob2.encryptedStrings[HostileMob2.constants[6]], HostileMob2.encryptedStrings[HostileMob2.constants[0]]);
        // Clearing the field drops the only reference to the ciphertext and key.
        HostileMob2.encryptedStrings = null;
    }

    /**
     * Same ordering as compareFloats except that NaN yields 1, so a NaN temperature fails the
     * below-0.8 check in onUpdate.
     */
    private static int compareFloatsDescending(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

}
