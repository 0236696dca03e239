/*
 * Models one explosion in a block world in two phases. calculateExplosion casts rays from the
 * faces of a cube of sample points through the blocks around the center and collects every
 * position a ray reaches with strength left. It then damages and pushes nearby entities and
 * records the push given to each damageable player. applyExplosion afterwards plays the sound and
 * particles, turns the collected positions to air with item drops and, when fire is enabled,
 * lights some of them. It reads affectedBlocks, so calculateExplosion, or a constructor given a
 * block list, must fill that list first.
 */
package unnamed;

import net.minecraft.block.material.Material;

import net.minecraft.init.Blocks;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Explosion
{
    /**
     * Enables the fire pass at the end of applyExplosion.
     */
    private final boolean causesFire;
    /**
     * Gates block removal in applyExplosion and, together with size, the choice between the huge
     * and the large particle.
     */
    private final boolean damagesTerrain;
    /**
     * Used only for the fire roll; every other random value comes from world.rand.
     */
    private final Random random;
    private final Entity exploder;
    private final World world;
    private final double x;
    private final double y;
    private final double z;
    private final float size;
    /**
     * Positions processed by applyExplosion; it may already hold a constructor's list before
     * calculateExplosion appends, so the same position can appear from both sources.
     */
    private final List<IntPos3> affectedBlocks;
    /**
     * Per-player push vector (direction times impact, before knockback scaling), filled only for
     * players whose damage is not disabled.
     */
    private final Map<EntityPlayer, Vector3> playerKnockbacks;
    /**
     * Pieces cut from the source file name by initStringTable; initStrings reads two of them and
     * then drops the array.
     */
    private static String[] encodedStrings;
    /**
     * Filled by initStrings; entry constants[0] is the sound name passed to playSound.
     */
    private static String[] strings;
    /**
     * Indices, loop bounds, block update flags and the cipher mode all come from here, so
     * initConstants must run before anything reads it.
     */
    private static int[] constants;
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    /**
     * Returns 1 when either value is NaN, so NaN compares as greater.
     */
    private static int compareFloatsNanHigh(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Returns -1 when either value is NaN, so NaN compares as lower; a ray whose strength becomes
     * NaN therefore stops.
     */
    private static int compareFloatsNanLow(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
    
    /**
     * Stores the inputs and creates empty block and knockback collections; nothing is computed
     * until calculateExplosion runs.
     */
    public Explosion(final World world, final Entity exploder, final double x, final double y, final double z, final float size, final boolean causesFire, final boolean damagesTerrain) {
        super();
        random = new Random();
        affectedBlocks = Lists.newArrayList();
        playerKnockbacks = Maps.newHashMap();
        this.world = world;
        this.exploder = exploder;
        this.size = size;
        this.x = x;
        this.y = y;
        this.z = z;
        this.causesFire = causesFire;
        this.damagesTerrain = damagesTerrain;
    }
    
    private static void initStrings() {
        // The table size and both indices come from constants; the second file-name piece serves
        // as key, the first as payload.
        Explosion.strings = new String[Explosion.constants[1]];
        Explosion.strings[Explosion.constants[0]] = decrypt(Explosion.encodedStrings[Explosion.constants[0]], Explosion.encodedStrings[Explosion.constants[1]]);
        // Dropped after use, so a second call would fail on the null array.
        Explosion.encodedStrings = null;
    }
    
    /**
     * Returns the live list, so callers that add or remove entries change what applyExplosion
     * processes.
     */
    public List<IntPos3> getAffectedBlocks() {
        return this.affectedBlocks;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }
    
    public void calculateExplosion() {
        // Many rays pass through the same block, so hits are deduplicated here before being
        // appended to affectedBlocks.
        final Set<IntPos3> blocks = Sets.newHashSet();
        final int gridSize = Explosion.constants[2];
        int i = Explosion.constants[0];
        // Each axis index runs from constants[0] up to, but not including, constants[2].
        while (isLess(i, Explosion.constants[2])) {
            int j = Explosion.constants[0];
            while (isLess(j, Explosion.constants[2])) {
                int k = Explosion.constants[0];
                while (isLess(k, Explosion.constants[2])) {
                    // only points on the outer shell of the grid cast a ray
                    if (isNonZero(i) && isNotEqual(i, Explosion.constants[3]) && isNonZero(j) && isNotEqual(j, Explosion.constants[3]) && isNonZero(k) && isNotEqual(k, Explosion.constants[3])) {
                        "".length();
                        if (-"  ".length() > 0) {
                            return;
                        }
                    }
                    else {
                        // Maps index 0 to -1 and index 15 to 1, then normalises; e.g. (15, 0, 7)
                        // gives (1, -1, -0.067), length about 1.416, unit direction about (0.706,
                        // -0.706, -0.047).
                        double dirX = i / 15.0f * 2.0f - 1.0f;
                        double dirY = j / 15.0f * 2.0f - 1.0f;
                        double dirZ = k / 15.0f * 2.0f - 1.0f;
                        final double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
                        dirX /= length;
                        dirY /= length;
                        dirZ /= length;
                        // Each ray starts with 0.7 to 1.3 times size, so the edge of the destroyed
                        // region is uneven.
                        float strength = this.size * (0.7f + this.world.rand.nextFloat() * 0.6f);
                        double rayX = this.x;
                        double rayY = this.y;
                        double rayZ = this.z;
                        final float step = 0.3f;
                        while (isPositive(compareFloatsNanLow(strength, 0.0f))) {
                            final IntPos3 blockPos = new IntPos3(rayX, rayY, rayZ);
                            final IBlockState2 state = this.world.getBlockState(blockPos);
                            if (isNotSame(state.getBlock().getMaterial(), Material.AIR)) {
                                // Resistance is asked of the exploder when there is one, otherwise
                                // of the block with a null entity.
                                final float resistance = isNotNull(this.exploder) ? this.exploder.getExplosionResistance(this, this.world, blockPos, state) : state.getBlock().getExplosionResistance((Entity)null);
                                // Only non-air blocks cost resistance; e.g. resistance 10 takes
                                // (10 + 0.3) * 0.3 = 3.09 from the ray.
                                strength -= (resistance + step) * step;
                            }
                            // Air positions are collected too while strength remains; an exploder
                            // can refuse each position.
                            if (isPositive(compareFloatsNanLow(strength, 0.0f)) && (!isNotNull(this.exploder) || this.exploder.canExplosionDestroyBlock(this, this.world, blockPos, state, strength))) {
                                blocks.add(blockPos);
                                "".length();
                            }
                            rayX += dirX * step;
                            rayY += dirY * step;
                            rayZ += dirZ * step;
                            // Flat loss of 0.225 per step; through air only, strength 4.0 lasts 18
                            // steps (0.175 left after 17), reaching about 5.4 blocks.
                            strength -= step * 0.75f;
                            "".length();
                            if ("   ".length() > " ".length() << (" ".length() << " ".length())) {
                                return;
                            }
                        }
                    }
                    k++;
                    "".length();
                    if ("   ".length() <= 0) {
                        return;
                    }
                }
                j++;
                "".length();
                if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
                    return;
                }
            }
            i++;
            "".length();
            if (" ".length() == " ".length() << " ".length()) {
                return;
            }
        }
        // Appended after all rays finish; earlier contents from a constructor list are kept.
        this.affectedBlocks.addAll(blocks);
        "".length();
        // Entities within twice the size are affected; the query box adds one block on each side
        // and floors the bounds.
        final float radius = this.size * 2.0f;
        final int minX = FastMath.floor(this.x - radius - 1.0);
        final int maxX = FastMath.floor(this.x + radius + 1.0);
        final int minY = FastMath.floor(this.y - radius - 1.0);
        final int maxY = FastMath.floor(this.y + radius + 1.0);
        final int minZ = FastMath.floor(this.z - radius - 1.0);
        final int maxZ = FastMath.floor(this.z + radius + 1.0);
        // The exploder is excluded from the query, so it never takes damage or push from its own
        // explosion.
        final List<Entity> entities = this.world.getEntitiesWithinAABBExcludingEntity(this.exploder, new AxisAlignedBB2(minX, minY, minZ, maxX, maxY, maxZ));
        final Vector3 center = new Vector3(this.x, this.y, this.z);
        int index = Explosion.constants[0];
        while (isLess(index, entities.size())) {
            final Entity entity = entities.get(index);
            if (isNonZero(entity.isImmuneToExplosions() ? 1 : 0)) {
                "".length();
                if (null != null) {
                    return;
                }
            }
            else {
                // Distance scaled to the radius, 0 at the center and 1 at the edge; the NaN-high
                // compare skips NaN and anything beyond 1.
                final double distance = entity.getDistance(this.x, this.y, this.z) / radius;
                if (isNotPositive(compareDoublesNanHigh(distance, 1.0))) {
                    double dx = entity.posX - this.x;
                    // The push direction aims at the entity's eye height, not its feet.
                    double dy = entity.posY + entity.getEyeHeight() - this.y;
                    double dz = entity.posZ - this.z;
                    final double length = FastMath.sqrt(dx * dx + dy * dy + dz * dz);
                    // A zero-length offset cannot be normalised, so such an entity gets neither
                    // damage nor push.
                    if (isZero(compareDoublesNanLow(length, 0.0))) {
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) > " ".length() << (" ".length() << " ".length())) {
                            return;
                        }
                    }
                    else {
                        dx /= length;
                        dy /= length;
                        dz /= length;
                        // The world's block density between the center and the entity's box
                        // multiplies the distance falloff.
                        final double density = this.world.getBlockDensity(center, entity.getBoundingBox());
                        final double impact = (1.0 - distance) * density;
                        // e.g. size 4 (radius 8), entity 4 away, density 1: impact 0.5, damage
                        // (0.25 + 0.5) / 2 * 8 * 8 + 1 = 25.
                        entity.attackEntityFrom(TextStyle.ofHolder(this), (int)((impact * impact + impact) / 2.0 * 8.0 * radius + 1.0));
                        "".length();
                        // Motion gets the scaled knockback, while the recorded player vector uses
                        // the unscaled impact.
                        final double knockback = ScalingModifier.scaleKnockback(entity, impact);
                        entity.motionX += dx * knockback;
                        entity.motionY += dy * knockback;
                        entity.motionZ += dz * knockback;
                        // Other entities, and players with disableDamage, still received motion
                        // above but are not recorded.
                        if (isNonZero(entity instanceof EntityPlayer ? 1 : 0) && isZero(((EntityPlayer)entity).capabilities.disableDamage ? 1 : 0)) {
                            this.playerKnockbacks.put((EntityPlayer)entity, new Vector3(dx * impact, dy * impact, dz * impact));
                            "".length();
                        }
                    }
                }
            }
            index++;
            "".length();
            if (null != null) {
                return;
            }
        }
    }
    
    static {
        // The other two calls index into constants, and initStrings needs the array
        // initStringTable builds.
        initConstants();
        initStringTable();
        initStrings();
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    /**
     * FloatingPickup is checked before EntityLivingBase, so a pickup resolves to its owner; any
     * other exploder, or none, gives null.
     */
    public EntityLivingBase getSourceEntity() {
        if (isNull(this.exploder)) {
            return null;
        }
        if (isNonZero(this.exploder instanceof FloatingPickup ? 1 : 0)) {
            return ((FloatingPickup)this.exploder).getOwner();
        }
        if (isNonZero(this.exploder instanceof EntityLivingBase ? 1 : 0)) {
            return (EntityLivingBase)this.exploder;
        }
        return null;
    }
    
    public void applyExplosion(final boolean spawnParticles) {
        // Pitch lies between 0.56 and 0.84: two draws differ within (-1, 1), times 0.2, plus 1,
        // times 0.7.
        this.world.playSound(this.x, this.y, this.z, Explosion.strings[Explosion.constants[0]], 4.0f, (1.0f + (this.world.rand.nextFloat() - this.world.rand.nextFloat()) * 0.2f) * 0.7f);
        // The huge particle needs size of at least 2 (or NaN) and terrain damage.
        if (isNotNegative(compareFloatsNanHigh(this.size, 2.0f)) && !isZero(this.damagesTerrain ? 1 : 0)) {
            this.world.spawnParticle(ParticleType.EXPLOSION_HUGE, this.x, this.y, this.z, 1.0, 0.0, 0.0, new int[Explosion.constants[0]]);
        }
        else {
            this.world.spawnParticle(ParticleType.EXPLOSION_LARGE, this.x, this.y, this.z, 1.0, 0.0, 0.0, new int[Explosion.constants[0]]);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < (((0x84 ^ 0xbf) << (" ".length() << " ".length()) ^ 43 + 76 - 44 + 122) & ((0x27 ^ 0x3e) << (" ".length() << " ".length()) ^ (0x12 ^ 0x5f) ^ -" ".length()))) {
                return;
            }
        }
        if (isNonZero(this.damagesTerrain ? 1 : 0)) {
            for (final IntPos3 blockPos : this.affectedBlocks) {
                // Read before replacement, so drops and the destroy callback see the original
                // block.
                final Block block = this.world.getBlockState(blockPos).getBlock();
                if (isNonZero(spawnParticles ? 1 : 0)) {
                    // A random point inside the block; its particles fly away from the center.
                    final double particleX = blockPos.getX() + this.world.rand.nextFloat();
                    final double particleY = blockPos.getY() + this.world.rand.nextFloat();
                    final double particleZ = blockPos.getZ() + this.world.rand.nextFloat();
                    double dx = particleX - this.x;
                    double dy = particleY - this.y;
                    double dz = particleZ - this.z;
                    final double length = FastMath.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= length;
                    dy /= length;
                    dz /= length;
                    // e.g. size 4, point 2 away: 0.5 / (0.5 + 0.1) ≈ 0.833, then times a factor
                    // from 0.3 to 1.3.
                    double speed = 0.5 / (length / this.size + 0.1);
                    speed *= (double)(this.world.rand.nextFloat() * this.world.rand.nextFloat() + 0.3f);
                    dx *= speed;
                    dy *= speed;
                    dz *= speed;
                    // The puff sits halfway between the point and the center, the smoke at the
                    // point itself.
                    this.world.spawnParticle(ParticleType.EXPLOSION_NORMAL, (particleX + this.x * 1.0) / 2.0, (particleY + this.y * 1.0) / 2.0, (particleZ + this.z * 1.0) / 2.0, dx, dy, dz, new int[Explosion.constants[0]]);
                    this.world.spawnParticle(ParticleType.SMOKE_NORMAL, particleX, particleY, particleZ, dx, dy, dz, new int[Explosion.constants[0]]);
                }
                if (isNotSame(block.getMaterial(), Material.AIR)) {
                    if (isNonZero(block.canDropFromExplosion(this) ? 1 : 0)) {
                        // Drop chance is 1 / size, so larger explosions drop a smaller share of
                        // blocks.
                        block.dropBlockAsItemWithChance(this.world, blockPos, this.world.getBlockState(blockPos), 1.0f / this.size, Explosion.constants[0]);
                    }
                    // Set to air before onBlockDestroyedByExplosion, so the callback sees air at
                    // the position.
                    this.world.setBlockState(blockPos, Blocks.air.getDefaultState(), Explosion.constants[4]);
                    "".length();
                    block.onBlockDestroyedByExplosion(this.world, blockPos, this);
                }
                "".length();
                if (null != null) {
                    return;
                }
            }
        }
        // Runs after block removal, so positions just cleared count as air.
        if (isNonZero(this.causesFire ? 1 : 0)) {
            for (final IntPos3 blockPos : this.affectedBlocks) {
                // Needs air here, a full block below, and a roll of 0 from
                // random.nextInt(constants[4]).
                if (isSame(this.world.getBlockState(blockPos).getBlock().getMaterial(), Material.AIR) && isNonZero(this.world.getBlockState(blockPos.down()).getBlock().isFullBlock() ? 1 : 0) && isZero(this.random.nextInt(Explosion.constants[4]))) {
                    this.world.setBlockState(blockPos, Blocks.fire.getDefaultState());
                    "".length();
                }
                "".length();
                if (" ".length() == "   ".length()) {
                    return;
                }
            }
        }
    }
    
    /**
     * Live map filled by calculateExplosion; this class never clears it.
     */
    public Map<EntityPlayer, Vector3> getPlayerKnockbacks() {
        return this.playerKnockbacks;
    }
    
    private static boolean isNotNegative(final int n) {
        return n >= 0;
    }
    
    /**
     * Emptying the list between the two phases keeps entity effects but skips block removal, drops
     * and fire.
     */
    public void clearAffectedBlocks() {
        this.affectedBlocks.clear();
    }
    
    public Explosion(final World world, final Entity exploder, final double x, final double y, final double z, final float size, final List<IntPos3> list) {
        // Fire and terrain flags come from whether constants[0] and constants[1] are nonzero.
        this(world, exploder, x, y, z, size, Explosion.constants[0] != 0, Explosion.constants[1] != 0, list);
    }
    
    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    /**
     * Seeds affectedBlocks; calculateExplosion adds to this list rather than replacing it.
     */
    public Explosion(final World world, final Entity exploder, final double x, final double y, final double z, final float size, final boolean causesFire, final boolean damagesTerrain, final List<IntPos3> list) {
        this(world, exploder, x, y, z, size, causesFire, damagesTerrain);
        this.affectedBlocks.addAll(list);
        "".length();
    }
    
    /**
     * Every one of the six entries is read elsewhere in the class.
     */
    private static void initConstants() {
        (Explosion.constants = new int[6])[0] = (0x64 ^ 0x7f) << " ".length() & ~((0x8a ^ 0x91) << " ".length());
        Explosion.constants[1] = " ".length();
        Explosion.constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Explosion.constants[3] = 174 + 12 - 12 + 15 ^ (0x13 ^ 0x4a) << " ".length();
        Explosion.constants[4] = "   ".length();
        Explosion.constants[5] = " ".length() << " ".length();
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static int compareDoublesNanHigh(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
    
    private static int compareDoublesNanLow(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
    
    /**
     * Hashes the key text with MD5 into a Blowfish key, Base64-decodes the payload and runs it
     * through the cipher in mode constants[5]; any failure prints the stack trace and yields null.
     */
    private static String decrypt(final String encoded, final String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Explosion.constants[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // the encoded string table is carried in the source file name
    private static void initStringTable() {
        // Frame constants[0] belongs to this method, giving this class's file name; the text
        // between the first ä and the last ü is split on ö, and if ü is absent the end index is -1
        // and substring throws during class initialisation.
        final String fileName = new Exception().getStackTrace()[Explosion.constants[0]].getFileName();
        Explosion.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + Explosion.constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
