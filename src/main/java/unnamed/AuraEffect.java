/*
 * A thrown projectile entity that carries an item stack whose metadata acts as its level, and on
 * impact spreads that stack's effects over nearby living entities. Collision is handled by the
 * superclass, which calls onImpact; the stack is saved to and restored from NBT under keys held in
 * decodedStrings. Those keys are built by static initializers before any instance exists:
 * initConstants fills intConstants first, then initEncodedStrings splits the source file name, and
 * initDecodedStrings turns the pieces into strings with one of three decoders.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AuraEffect extends AbstractArrow {


    /**
     * Holds the effect source and the level; it can be null after the world-only constructor until
     * getLevel or setLevel creates a default.
     */
    private ItemStack2 storage;

    public AuraEffect(World world, double x, double y, double z, int metadata) {
        this(world, x, y, z, new ItemStack2(Items.aura, 1, metadata));
    }

    /**
     * Leaves storage null, so the stack must come from readEntityFromNBT or a later setLevel.
     */
    public AuraEffect(World world) {
        super(world);
    }

    public AuraEffect(World world, EntityLivingBase entity, int metadata) {
        this(world, entity, new ItemStack2(Items.aura, 1, metadata));
    }

    public AuraEffect(World world, double x, double y, double z, ItemStack2 stack) {
        super(world, x, y, z);
        this.storage = stack;
    }

    public AuraEffect(World world, EntityLivingBase entity, ItemStack2 stack) {
        super(world, entity);
        this.storage = stack;
    }

    @Override
    protected float getGravity() {
        return 0.05F;
    }

    @Override
    protected float getPitchOffset() {
        return -20.0F;
    }

    @Override
    protected float getVelocity() {
        return 0.5F;
    }

    @Override
    protected void onImpact(RayTraceResult hit) {
        // Effects are applied only on the server side; client copies skip all of it, including the
        // event and removal below.
        if (world.isRemote) {
            return;
        }
        List<EffectInstance> effects = Items.aura.pathsOf(storage);
        if (effects != null && !effects.isEmpty()) {
            // The box reaches 4 blocks sideways and 2 vertically, and the squared-distance check
            // below then trims its corners to a radius of 4.
            AxisAlignedBB2 area = this.getBoundingBox().inflate(4.0D, 2.0D, 4.0D);
            List<EntityLivingBase> nearby = this.world.getEntitiesWithinAABB(EntityLivingBase.class, area);
            if (!nearby.isEmpty()) {
                for (EntityLivingBase entity : nearby) {
                    double distanceSq = this.getDistanceSq(entity);
                    if (distanceSq < 16.0D) {
                        // Strength falls off linearly with distance: at 2 blocks the scale is 1 -
                        // 2/4 = 0.5, and near 4 blocks it approaches 0.
                        double scale = 1.0D - Math.sqrt(distanceSq) / 4.0D;

                        // The entity struck directly always gets full strength, wherever its
                        // centre lies.
                        if (entity == hit.entityHit) {
                            scale = 1.0D;
                        }

                        for (EffectInstance effect : effects) {
                            int i = effect.getEffectId();

                            // Instant effects receive the fractional scale directly, while timed
                            // effects have their duration scaled instead.
                            if (StatusEffect.effectsById[i].isInstant()) {
                                StatusEffect.effectsById[i].affectEntity(this, this.getShooter(), entity, effect.getAmplifier(), scale);
                            } else {
                                // Rounds to the nearest tick, so a 200-tick effect at scale 0.5
                                // gives (int)(100 + 0.5) = 100 ticks; results of 20 ticks or less
                                // are dropped.
                                int j = (int) (scale * (double) effect.getDuration() + 0.5D);

                                if (j > 20) {
                                    entity.addPotionEffect(new EffectInstance(i, j, effect.getAmplifier()));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs on every server impact, even with no effects, passing the current level as event
        // data before the entity is removed.
        this.world.playEvent(2002, new IntPos3(this), getLevel());
        this.setDead();
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        // Type 10 is the NBT compound tag; without one, only the level is restored as an int and
        // setLevel creates a fresh stack.
        if (tag.hasTagOfType(decodedStrings[0], 10)) {
            this.storage = ItemStack2.loadFromTag(tag.getCompound(decodedStrings[1]));
        } else {
            this.setLevel(tag.getInt(decodedStrings[2]));
        }
        // An entity whose stack could not be restored is removed rather than kept without effects.
        if (this.storage == null) {
            this.setDead();
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        // Nothing is written while storage is null.
        if (this.storage != null) {
            tag.put(decodedStrings[3], this.storage.writeToNbt(new CompoundTag()));
        }
    }

    /**
     * Creates a default stack of metadata 0 on first use, so this never returns from a null stack.
     */
    public int getLevel() {
        if (this.storage == null) {
            this.storage = new ItemStack2(Items.aura, 1, 0);
        }
        return this.storage.getMetadata();
    }

    /**
     * The level is stored through setDamage and read back through getMetadata.
     */
    public void setLevel(int meta) {
        if (this.storage == null) {
            this.storage = new ItemStack2(Items.aura, 1, 0);
        }
        this.storage.setDamage(meta);
    }


    private static int[] intConstants;
    private static String[] decodedStrings;
    private static String[] encodedStrings;

    /**
     * Must run after initConstants and initEncodedStrings, since every array index comes from
     * intConstants and every input from encodedStrings.
     */
    private static void initDecodedStrings() {
        AuraEffect.decodedStrings = new String[intConstants[7]];
        decodedStrings[intConstants[1]] = decryptDes(encodedStrings[intConstants[1]], encodedStrings[intConstants[0]]);
        decodedStrings[intConstants[0]] = decryptXor(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]);
        decodedStrings[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[7]], encodedStrings[intConstants[8]]);
        decodedStrings[intConstants[6]] = decryptDes(encodedStrings[intConstants[9]], encodedStrings[intConstants[10]]);
        // The encoded pieces are released once the decoded strings exist; calling this again would
        // fail on the null array.
        encodedStrings = null;
    }

    private static void initConstants() {
        intConstants = new int[12];
        intConstants[0] = " ".length();
        intConstants[1] = ((0x44 ^ 0x41) << (0x46 ^ 0x43) ^ 32 + 28 - -128 + 1) & (70 + 71 - 13 + 61 ^ (0x10 ^ 0x15) << (0x2d ^ 0x28) ^ -" ".length());
        intConstants[2] = (0x7e ^ 0x67 ^ (0x4d ^ 0x4a) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        intConstants[3] = ((0x58 ^ 0x45) << (" ".length() << " ".length())) + (604 + 225 - 137 + 5) - (324 + 528 - 816 + 511) + (93 + 196 - 141 + 587) << " ".length();
        intConstants[4] = ((0xab ^ 0xb2) << (" ".length() << " ".length()) ^ (0x49 ^ 0x28)) << " ".length();
        intConstants[5] = " ".length() << " ".length();
        intConstants[6] = "   ".length();
        intConstants[7] = " ".length() << (" ".length() << " ".length());
        intConstants[8] = 0x38 ^ 0x3d;
        intConstants[9] = "   ".length() << " ".length();
        intConstants[10] = (0x41 ^ 0x52) << "   ".length() ^ 9 + 76 - 7 + 81;
        intConstants[11] = " ".length() << "   ".length();
    }

    static {
        // Runs before the next static block, which indexes intConstants.
        initConstants();
    }

    // The encoded strings and their keys are taken from the source file name, between the marker characters.
    private static void initEncodedStrings() {
        // The file name is read from a stack frame chosen by intConstants[1], so it depends on the
        // class's recorded source file name.
        final String fileName = new Exception().getStackTrace()[AuraEffect.intConstants[1]].getFileName();
        AuraEffect.encodedStrings = fileName.substring(fileName.indexOf("ä") + AuraEffect.intConstants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    static {
        initEncodedStrings();
        initDecodedStrings();
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // The key is the MD5 digest of the key string, cut to intConstants[11] bytes; the
            // cipher mode comes from intConstants[5].
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), AuraEffect.intConstants[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(AuraEffect.intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed and the method returns null, which leaves a null entry in
            // decodedStrings.
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Unlike decryptDes, the full MD5 digest is used as the key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(AuraEffect.intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(String encoded, final String key) {
        // The input is Base64-decoded to text first, then each character is combined with the key.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = AuraEffect.intConstants[1];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = AuraEffect.intConstants[1]; i < length; ++i) {
            // The key index wraps modulo the key length, so a short key repeats across a longer
            // input.
            sb.append((char)(encodedChars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
}
