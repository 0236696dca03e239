/*
 * Runs a block that spawns entities around a position. A subclass supplies that position, the
 * world and event delivery through getPos, getWorld and broadcastEvent. updateSpawner is called
 * once per tick and does nothing unless a player is within requiredPlayerRange. On the client it
 * emits particles and turns a display angle. On the server it counts spawnDelay down, makes up to
 * spawnCount placement attempts, and then calls resetSpawnDelay, which picks a new delay and a new
 * weighted SpawnData. The type to spawn comes from nextSpawnData, or from entityId when no spawn
 * data is set. readFromNbt and writeToNbt move all of this state to and from a CompoundTag using
 * key tables that the static initializers build before any instance exists.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class SpawnerLogic {
    /**
     * Entity built lazily by getOrCreateEntity without being added to the world. readFromNbt
     * clears it when a world is present, so the next call rebuilds it for the newly loaded type.
     */
    private Entity cachedEntity;
    /**
     * Ticks left before the server tries to spawn. A value equal to intConstants[9] makes the next
     * server tick call resetSpawnDelay first. This initializer reads the static arrays, which
     * works because the static block has already run before any constructor.
     */
    private int spawnDelay = intConstants[0];
    private String entityId = strings[intConstants[1]];
    /**
     * Shared table of small integers used as array indices, NBT type ids, defaults and event ids.
     * initIntConstants fills it once, and every other static initializer depends on it.
     */
    private static int[] intConstants;
    private int maxSpawnDelay;
    /**
     * Weighted spawn candidates. When the list is non-empty, resetSpawnDelay draws nextSpawnData
     * from it through LootContext.pickWeighted.
     */
    private final List<SpawnData> spawnPotentials = Lists.newArrayList();
    /**
     * When set, its entityId overrides the entityId field in getEntityType, and its entityNbt is
     * merged into every entity spawnCreature produces.
     */
    private SpawnData nextSpawnData;
    /**
     * The current batch ends as soon as this many entities of the spawned class are already inside
     * the search box around the block.
     */
    private int maxNearbyEntities;
    private int minSpawnDelay = intConstants[2];
    private int spawnCount;
    private static String[] rawStrings;
    /**
     * Keys for NBT tags and entity ids, indexed through intConstants. initStrings fills this table
     * and then drops rawStrings.
     */
    private static String[] strings;
    /**
     * Used both as the horizontal spread of spawn positions and as the padding of the box that
     * counts nearby entities.
     */
    private int spawnRange;
    private int requiredPlayerRange;
    /**
     * Client-side display angle in degrees, kept below 360 by the modulo in updateSpawner.
     * prevMobRotation holds the value from the previous client tick.
     */
    private double mobRotation;
    private double prevMobRotation;

    static {
        // The order matters: initRawStrings and initStrings both index intConstants, and
        // initStrings reads the rawStrings array that initRawStrings builds.
        initIntConstants();
        initRawStrings();
        initStrings();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Picks the next delay in the range [minSpawnDelay, maxSpawnDelay). For example, with a
     * minimum of 200 and a maximum of 800, the delay is 200 + nextInt(600), which is 200 to 799.
     * It then redraws the spawn data and broadcasts the event id that receiveEvent recognizes.
     */
    private void resetSpawnDelay() {
        // When maxSpawnDelay is not above minSpawnDelay, the minimum is used as is. Random.nextInt
        // throws IllegalArgumentException for a bound that is zero or negative.
        if (isLessOrEqual(maxSpawnDelay, minSpawnDelay)) {
            spawnDelay = minSpawnDelay;
            "".length();
            if (((109 + 36 - 2 + 2 ^ (0x23 ^ 0x68) << " ".length()) << "   ".length() & ((2 + 59 - -32 + 78 ^ (0x98 ^ 0xb3) << (" ".length() << " ".length())) << "   ".length() ^ -" ".length())) != 0) {
                return;
            }
        } else {
            spawnDelay = minSpawnDelay + getWorld().rand.nextInt(maxSpawnDelay - minSpawnDelay);
        }

        // The draw happens only when candidates exist. With an empty list, the current
        // nextSpawnData stays in place.
        if (isPositive(spawnPotentials.size())) {
            setNextSpawnData(LootContext.pickWeighted(getWorld().rand, spawnPotentials));
        }

        // Sends the same id that receiveEvent matches, so clients can reset their own countdown.
        broadcastEvent(intConstants[7]);
    }

    /**
     * Builds the entity to spawn. When spawn data exists, the entity's own NBT is written out,
     * every template key is overlaid on it, and the result is read back. Passengers stored in
     * nested compounds are then created and mounted one level at a time. The flag decides whether
     * each entity is added to the world with spawnEntity. The method returns the same root entity
     * it was given.
     */
    private Entity spawnCreature(Entity entity, boolean flag) {
        if (isNotNull(getNextSpawnData())) {
            CompoundTag nbt = new CompoundTag();
            entity.writeToNBTOptional(nbt);
            "".length();

            // Each template tag is copied before it is put in, so changes to the spawned entity's
            // NBT cannot alter the template that later spawns reuse.
            Iterator keys = getNextSpawnData().entityNbt.getKeys().iterator();
            while (isNonZero(keys.hasNext() ? 1 : 0)) {
                String key = (String) keys.next();
                Tag tag = getNextSpawnData().entityNbt.getTag(key);
                nbt.put(key, tag.copy());
                "".length();

                if (null != null) {
                    return null;
                }
            }

            // Reading the merged tag back lets template values replace the defaults the entity
            // just wrote.
            entity.readFromNBT(nbt);
            if (isNotNull(entity.world) && isNonZero(flag ? 1 : 0)) {
                entity.world.spawnEntity(entity);
                "".length();
            }

            // Tracks the entity that the next link of the chain attaches to, starting from the
            // root.
            Entity current = entity;

            // Follows the chain of riding entities stored in the spawn data
            while (isNonZero(nbt.hasTagOfType(strings[intConstants[10]], intConstants[12]) ? 1 : 0)) {
                // Each pass reads the nested compound, creates an entity from the id stored in it,
                // and merges that compound over the new entity's own NBT in the same way as the
                // root.
                CompoundTag entityTag = nbt.getCompound(strings[intConstants[4]]);
                Entity created = EntityRegistry.createByName(entityTag.getString(strings[intConstants[13]]), entity.world);

                if (isNotNull(created)) {
                    CompoundTag createdNbt = new CompoundTag();
                    created.writeToNBTOptional(createdNbt);
                    "".length();

                    Iterator createdKeys = entityTag.getKeys().iterator();
                    while (isNonZero(createdKeys.hasNext() ? 1 : 0)) {
                        String createdKey = (String) createdKeys.next();
                        Tag createdTag = entityTag.getTag(createdKey);
                        createdNbt.put(createdKey, createdTag.copy());
                        "".length();

                        if (((15 + 4 - -70 + 70 ^ (0x54 ^ 5) << " ".length()) & (0x16 ^ 0x5f ^ (0x5f ^ 0x42) << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
                            return null;
                        }
                    }

                    created.readFromNBT(createdNbt);
                    // The passenger takes the exact position and angles of the entity it joins, so
                    // the whole stack appears at one spot.
                    created.setLocationAndAngles(current.posX, current.posY, current.posZ, current.rotationYaw, current.rotationPitch);
                    if (isNotNull(entity.world) && isNonZero(flag ? 1 : 0)) {
                        entity.world.spawnEntity(created);
                        "".length();
                    }

                    // Makes current ride the newly created entity, linking the two levels of the
                    // chain.
                    current.mountEntity(created);
                }

                current = created;
                // Steps into the nested tag, so the loop condition checks that level for a further
                // link. The loop stops at the first level that lacks one.
                nbt = entityTag;

                "".length();
                if (((0x33 ^ 0x36) << "   ".length() & ~((0x9b ^ 0x9e) << "   ".length())) != 0) {
                    return null;
                }
            }

            "".length();
            if (((0x88 ^ 0x9f) << (" ".length() << " ".length()) & ~((0x54 ^ 0x43) << (" ".length() << " ".length()))) < 0) {
                return null;
            }
        } else if (isNonZero(entity instanceof EntityLivingBase ? 1 : 0) && isNotNull(entity.world) && isNonZero(flag ? 1 : 0)) {
            if (isNonZero(entity instanceof EntityLiving ? 1 : 0)) {
                ((EntityLiving) entity).onInitialSpawn(entity.world.getDifficultyForLocation(new IntPos3(entity)), null);
                "".length();
            }

            entity.world.spawnEntity(entity);
            "".length();
        }

        return entity;
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    // Splits the encoded string pieces out of the source file name
    private static void initRawStrings() {
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        rawStrings = fileName.substring(fileName.indexOf("") + intConstants[7], fileName.lastIndexOf("")).split("");
    }

    /**
     * Handles the event broadcast by resetSpawnDelay, but only on the client. There it sets the
     * countdown to minSpawnDelay, because the random delay chosen on the server is not sent along.
     * The two return values separate a handled event from any other id or a server-side call.
     */
    public boolean receiveEvent(int eventId) {
        if (isEqual(eventId, intConstants[7]) && isNonZero(getWorld().isRemote ? 1 : 0)) {
            spawnDelay = minSpawnDelay;
            return intConstants[7] != 0;
        } else {
            return intConstants[1] != 0;
        }
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Provided by the subclass. updateSpawner, resetSpawnDelay, receiveEvent and isPlayerNearby
     * all dereference it, so it must be non-null when they run. readFromNbt is the only method
     * here that checks it for null.
     */
    public abstract World getWorld();

    /**
     * Sets the defaults from intConstants. spawnCount and spawnRange start from the same entry,
     * and readFromNbt replaces these values only when the matching tags are present.
     */
    public SpawnerLogic() {
        maxSpawnDelay = intConstants[3];
        spawnCount = intConstants[4];
        maxNearbyEntities = intConstants[5];
        requiredPlayerRange = intConstants[6];
        spawnRange = intConstants[4];
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Base64-decodes the input, runs it through a Cipher whose key is the MessageDigest of key,
     * and returns the result as UTF-8 text. Any exception is printed and turns into a null entry
     * for the caller.
     */
    private static String decryptWithDigestKey(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // Decodes the string table used for the NBT keys
    private static void initStrings() {
        // The table is sized by intConstants[36]. Each entry comes from one of the three decoders,
        // applied to a pair of rawStrings pieces chosen by index.
        strings = new String[intConstants[36]];
        strings[intConstants[1]] = xorDecode(rawStrings[intConstants[1]], rawStrings[intConstants[7]]);
        strings[intConstants[7]] = decryptWithDigestKey(rawStrings[intConstants[8]], rawStrings[intConstants[10]]);
        strings[intConstants[8]] = decryptDes(rawStrings[intConstants[4]], rawStrings[intConstants[13]]);
        strings[intConstants[10]] = xorDecode(rawStrings[intConstants[5]], rawStrings[intConstants[14]]);
        strings[intConstants[4]] = decryptDes(rawStrings[intConstants[15]], rawStrings[intConstants[16]]);
        strings[intConstants[13]] = decryptDes(rawStrings[intConstants[12]], rawStrings[intConstants[17]]);
        strings[intConstants[5]] = xorDecode(rawStrings[intConstants[18]], rawStrings[intConstants[20]]);
        strings[intConstants[14]] = decryptDes(rawStrings[intConstants[21]], rawStrings[intConstants[22]]);
        strings[intConstants[15]] = decryptDes(rawStrings[intConstants[6]], rawStrings[intConstants[23]]);
        strings[intConstants[16]] = xorDecode(rawStrings[intConstants[24]], rawStrings[intConstants[25]]);
        strings[intConstants[12]] = decryptDes(rawStrings[intConstants[0]], rawStrings[intConstants[26]]);
        strings[intConstants[17]] = xorDecode(rawStrings[intConstants[27]], rawStrings[intConstants[28]]);
        strings[intConstants[18]] = xorDecode(rawStrings[intConstants[29]], rawStrings[intConstants[30]]);
        strings[intConstants[20]] = decryptWithDigestKey(rawStrings[intConstants[31]], rawStrings[intConstants[32]]);
        strings[intConstants[21]] = xorDecode(rawStrings[intConstants[33]], rawStrings[intConstants[34]]);
        strings[intConstants[22]] = decryptWithDigestKey(rawStrings[intConstants[35]], rawStrings[intConstants[36]]);
        strings[intConstants[6]] = decryptDes(rawStrings[intConstants[37]], rawStrings[intConstants[38]]);
        strings[intConstants[23]] = decryptDes(rawStrings[intConstants[39]], rawStrings[intConstants[40]]);
        strings[intConstants[24]] = decryptWithDigestKey("", "");
        strings[intConstants[25]] = decryptWithDigestKey("", "");
        strings[intConstants[0]] = xorDecode("", "");
        strings[intConstants[26]] = decryptDes("", "");
        strings[intConstants[27]] = xorDecode("", "");
        strings[intConstants[28]] = decryptDes("", "");
        strings[intConstants[29]] = decryptWithDigestKey("", "");
        strings[intConstants[30]] = decryptDes("", "");
        strings[intConstants[31]] = decryptDes("", "");
        strings[intConstants[32]] = xorDecode("", "");
        strings[intConstants[33]] = xorDecode("", "");
        strings[intConstants[34]] = decryptDes("", "");
        strings[intConstants[35]] = decryptWithDigestKey("", "");
        // The raw pieces are released once they are used, so this method depends on initRawStrings
        // having run just before it.
        rawStrings = null;
    }

    public void setNextSpawnData(SpawnData spawnData) {
        nextSpawnData = spawnData;
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    /**
     * Loads the spawner state. entityId is read first because the nextSpawnData built further down
     * takes it as its id. The timing and range fields change only when a presence check for their
     * group succeeds with tag type intConstants[19], so tags without them keep the current values.
     */
    public void readFromNbt(CompoundTag nbt) {
        entityId = nbt.getString(strings[intConstants[5]]);
        spawnDelay = nbt.getShort(strings[intConstants[14]]);
        // The list is cleared before reloading, so repeated loads replace the candidates instead
        // of appending to them.
        spawnPotentials.clear();
        if (isNonZero(nbt.hasTagOfType(strings[intConstants[15]], intConstants[16]) ? 1 : 0)) {
            ListTag list = nbt.getList(strings[intConstants[16]], intConstants[12]);

            // Each compound in the list becomes one SpawnData through the constructor that takes a
            // tag.
            for (int index = intConstants[1]; isLessThan(index, list.size()); ++index) {
                spawnPotentials.add(new SpawnData(list.getCompound(index)));
                "".length();

                if (" ".length() << " ".length() < 0) {
                    return;
                }
            }
        }

        if (isNonZero(nbt.hasTagOfType(strings[intConstants[12]], intConstants[12]) ? 1 : 0)) {
            // Uses the two-argument constructor, so the loaded spawn data gets that constructor's
            // default weight.
            setNextSpawnData(new SpawnData(nbt.getCompound(strings[intConstants[17]]), entityId));
            "".length();

            if (-"   ".length() > 0) {
                return;
            }
        } else {
            // With no stored template, nextSpawnData becomes null, so getEntityType falls back to
            // the entityId field.
            setNextSpawnData((SpawnData) null);
        }

        if (isNonZero(nbt.hasTagOfType(strings[intConstants[18]], intConstants[19]) ? 1 : 0)) {
            minSpawnDelay = nbt.getShort(strings[intConstants[20]]);
            maxSpawnDelay = nbt.getShort(strings[intConstants[21]]);
            spawnCount = nbt.getShort(strings[intConstants[22]]);
        }

        if (isNonZero(nbt.hasTagOfType(strings[intConstants[6]], intConstants[19]) ? 1 : 0)) {
            maxNearbyEntities = nbt.getShort(strings[intConstants[23]]);
            requiredPlayerRange = nbt.getShort(strings[intConstants[24]]);
        }

        if (isNonZero(nbt.hasTagOfType(strings[intConstants[25]], intConstants[19]) ? 1 : 0)) {
            spawnRange = nbt.getShort(strings[intConstants[0]]);
        }

        // The cached display entity is dropped only when a world exists. getOrCreateEntity
        // rebuilds it on its next call.
        if (isNotNull(getWorld())) {
            cachedEntity = null;
        }
    }

    public double getPrevMobRotation() {
        return prevMobRotation;
    }

    /**
     * Works like decryptWithDigestKey, but Arrays.copyOf cuts or pads the digest to the length in
     * intConstants[15] before it becomes a DES key. Failures are printed and return null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    public double getMobRotation() {
        return mobRotation;
    }

    /**
     * Spawn data takes priority for the type. Otherwise entityId is returned, except that one
     * specific id is rewritten to another and stored back, so later calls and writeToNbt see the
     * replacement.
     */
    private String getEntityType() {
        if (isNull(getNextSpawnData())) {
            if (isNotNull(entityId) && isNonZero(entityId.equals(strings[intConstants[7]]) ? 1 : 0)) {
                entityId = strings[intConstants[8]];
            }

            return entityId;
        } else {
            return getNextSpawnData().entityId;
        }
    }

    /**
     * Runs one tick. The player-range check guards both sides, so a spawner with no player nearby
     * neither animates nor counts down.
     */
    public void updateSpawner() {
        if (isZero(isPlayerNearby() ? 1 : 0)) {
            return;
        }

        IntPos3 pos = getPos();
        if (isNonZero(getWorld().isRemote ? 1 : 0)) {
            // Each coordinate adds a nextFloat in [0,1), which picks a random point inside the
            // block's unit cube for both particles.
            double x = (pos.getX() + getWorld().rand.nextFloat());
            double y = (pos.getY() + getWorld().rand.nextFloat());
            double z = (pos.getZ() + getWorld().rand.nextFloat());
            getWorld().spawnParticle(ParticleType.SMOKE_NORMAL, x, y, z, 0.0d, 0.0d, 0.0d, new int[intConstants[1]]);
            getWorld().spawnParticle(ParticleType.FLAME, x, y, z, 0.0d, 0.0d, 0.0d, new int[intConstants[1]]);
            if (isPositive(spawnDelay)) {
                spawnDelay -= intConstants[7];
            }

            prevMobRotation = mobRotation;
            // The turn rate rises as the delay falls. A delay of 300 gives 1000/500 = 2 degrees
            // per tick, and a delay of 0 gives 5. The modulo wraps 359 + 2 back to 1.
            mobRotation = (mobRotation + (1000.0f / (spawnDelay + 200.0f))) % 360.0d;

            "".length();
            if (-(0x4f ^ 0x4b) >= 0) {
                return;
            }
        } else {
            // This sentinel is how a fresh or just-loaded spawner gets a real delay before it
            // counts down.
            if (isEqual(spawnDelay, intConstants[9])) {
                resetSpawnDelay();
            }

            // The countdown returns early, so a full batch of attempts runs only on a tick where
            // the delay is already zero or below.
            if (isPositive(spawnDelay)) {
                spawnDelay -= intConstants[7];
                return;
            }

            int spawned = intConstants[1];

            // Each attempt creates a new entity. If the type cannot be created, the tick ends
            // without a reset, so the delay stays expired and the next tick tries again.
            for (int attempt = intConstants[1]; isLessThan(attempt, this.spawnCount); attempt++) {
                Entity entity = EntityRegistry.createByName(getEntityType(), getWorld());
                if (isNull(entity)) {
                    return;
                }

                // Counts entities of the same class inside the block's 1×1×1 box padded by
                // spawnRange on every side. For example, a spawnRange of 4 gives a 9×9×9 box.
                int nearbyCount = getWorld().getEntitiesWithinAABB(entity.getClass(), new AxisAlignedBB2(pos.getX(), pos.getY(), pos.getZ(),
                        (pos.getX() + intConstants[7]), (pos.getY() + intConstants[7]), (pos.getZ() + intConstants[7])).inflate(spawnRange, spawnRange, spawnRange)).size();

                // Reaching the cap resets the delay and ends the batch, even if earlier attempts
                // in this tick already spawned something.
                if (isGreaterOrEqual(nearbyCount, maxNearbyEntities)) {
                    resetSpawnDelay();
                    return;
                }

                // The difference of two nextDouble values lies in (-1, 1) and clusters near zero,
                // so positions fall within spawnRange of the block centre and are denser near the
                // middle. For example, with a spawnRange of 4, x ranges over pos.x + 0.5 ± 4.
                double spawnX = (pos.getX() + (getWorld().rand.nextDouble() - getWorld().rand.nextDouble()) * spawnRange + 0.5d);
                // nextInt(3) - 1 places the entity one block below, at, or one block above the
                // spawner's y.
                double spawnY = (pos.getY() + getWorld().rand.nextInt(intConstants[10]) - intConstants[7]);
                double spawnZ = (pos.getZ() + (getWorld().rand.nextDouble() - getWorld().rand.nextDouble()) * spawnRange + 0.5d);
                EntityLiving mobEntity;

                if (isNonZero(entity instanceof EntityLiving ? 1 : 0)) {
                    mobEntity = (EntityLiving) entity;
                    "".length();

                    if ((" ".length() << " ".length() & (" ".length() << " ".length() ^ -" ".length())) == " ".length() << " ".length()) {
                        return;
                    }
                } else {
                    mobEntity = null;
                }

                EntityLiving spawnMob = mobEntity;
                // The yaw is random in [0, 360) and the pitch is zero.
                entity.setLocationAndAngles(spawnX, spawnY, spawnZ, getWorld().rand.nextFloat() * 360.0F, 0.0F);
                // Non-living entities are always placed. Living ones need both canSpawnHere and
                // isNotColliding at the chosen spot.
                if (!isNotNull(spawnMob) || isNonZero(spawnMob.canSpawnHere() ? 1 : 0) && isNonZero(spawnMob.isNotColliding() ? 1 : 0)) {
                    spawnCreature(entity, intConstants[7] != 0);
                    "".length();
                    getWorld().playEvent(intConstants[11], pos, intConstants[1]);
                    if (isNotNull(spawnMob)) {
                        spawnMob.spawnExplosionParticle();
                    }

                    // Marks that at least one attempt in this batch succeeded.
                    spawned = intConstants[7];
                }

                "".length();
                if (null != null) {
                    return;
                }
            }

            // The delay is reset only after a success. If every attempt failed, spawnDelay stays
            // expired and the next tick runs a new batch at once.
            if (isNonZero(spawned)) {
                resetSpawnDelay();
            }
        }
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    public abstract void broadcastEvent(int eventId);

    /**
     * Creates the display entity once and caches it. The flag passed to spawnCreature controls
     * whether it is added to the world. If creation fails, null is returned and the next call
     * tries again.
     */
    public Entity getOrCreateEntity(World world) {
        if (isNull(cachedEntity)) {
            Entity created = EntityRegistry.createByName(getEntityType(), world);
            if (isNotNull(created)) {
                created = spawnCreature(created, intConstants[1] != 0);
                cachedEntity = created;
            }
        }

        return cachedEntity;
    }

    private SpawnData getNextSpawnData() {
        return nextSpawnData;
    }

    public void setEntityId(String id) {
        entityId = id;
    }

    /**
     * Writes nothing at all when the type is null or empty, so the tag carries none of these keys.
     */
    public void writeToNbt(CompoundTag nbt) {
        String entityType = getEntityType();
        if (isNonZero(StringUtils.isNullOrEmpty(entityType) ? 1 : 0)) {
            return;
        }

        nbt.putString(strings[intConstants[26]], entityType);
        // The short casts wrap values outside -32768 to 32767. For example, a delay of 40000 is
        // stored as -25536, and readFromNbt reads that back as -25536.
        nbt.putShort(strings[intConstants[27]], (short) spawnDelay);
        nbt.putShort(strings[intConstants[28]], (short) minSpawnDelay);
        nbt.putShort(strings[intConstants[29]], (short) maxSpawnDelay);
        nbt.putShort(strings[intConstants[30]], (short) spawnCount);
        nbt.putShort(strings[intConstants[31]], (short) maxNearbyEntities);
        nbt.putShort(strings[intConstants[32]], (short) requiredPlayerRange);
        nbt.putShort(strings[intConstants[33]], (short) spawnRange);
        if (isNotNull(getNextSpawnData())) {
            // A copy is stored, so later edits to the written tag leave the live template
            // untouched.
            nbt.put(strings[intConstants[34]], getNextSpawnData().entityNbt.copy());
        }

        // When there are no candidates, the current spawn data alone becomes the list, so a later
        // readFromNbt still finds at least one candidate.
        if (!isNull(getNextSpawnData()) || isPositive(spawnPotentials.size())) {
            ListTag list = new ListTag();
            if (isPositive(spawnPotentials.size())) {
                Iterator it = spawnPotentials.iterator();
                while (isNonZero(it.hasNext() ? 1 : 0)) {
                    SpawnData spawn = (SpawnData)it.next();
                    list.add(spawn.toNbt());
                    "".length();

                    if (-" ".length() >= " ".length() << " ".length()) {
                        return;
                    }
                }

                "".length();
                if (" ".length() == 0) {
                    return;
                }
            } else {
                list.add(getNextSpawnData().toNbt());
            }

            nbt.put(strings[intConstants[35]], list);
        }
    }

    public abstract IntPos3 getPos();

    /**
     * Base64-decodes the input, then XORs each character with the key. Key index k uses keyChars[k
     * % length], so with a 3-character key, index 4 uses keyChars[1]. An empty key makes the
     * modulo throw ArithmeticException.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (char ch : encoded.toCharArray()) {
            sb.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            "".length();
            if (((0xed ^ 0xb2) & ~(0x9f ^ 0xc0)) != 0) {
                return null;
            }
        }

        return String.valueOf(sb);
    }

    /**
     * Fills the 41-entry table once. Every expression is a constant integer computation and has no
     * side effects.
     */
    private static void initIntConstants() {
        intConstants = new int[41];
        intConstants[0] = ((0x43 ^ 0x50) << (" ".length() << " ".length()) ^ (0xfe ^ 0xb7)) << (" ".length() << " ".length());
        intConstants[1] = ((0x10 ^ 7) << " ".length() ^ (0xb9 ^ 0xbe)) << " ".length() & (((0x6c ^ 0x7b) << (" ".length() << " ".length()) ^ (0x3a ^ 0x4f)) << " ".length() ^ -" ".length());
        intConstants[2] = (0x37 ^ 0x38 ^ (0x9c ^ 0x97) << " ".length()) << "   ".length();
        intConstants[3] = (0x21 ^ 0x54 ^ (0xb4 ^ 0xaf) << (" ".length() << " ".length())) << (93 + 49 - 100 + 117 ^ (0xd8 ^ 0x95) << " ".length());
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = "   ".length() << " ".length();
        intConstants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[7] = " ".length();
        intConstants[8] = " ".length() << " ".length();
        intConstants[9] = -" ".length();
        intConstants[10] = "   ".length();
        intConstants[11] = 341 + 145 - 400 + 415 << (" ".length() << " ".length());
        intConstants[12] = ((0xa8 ^ 0x81) << " ".length() ^ (0x95 ^ 0xc2)) << " ".length();
        intConstants[13] = 53 + 68 - 48 + 62 ^ (0x46 ^ 7) << " ".length();
        intConstants[14] = (0xb8 ^ 0x9f) << (" ".length() << " ".length()) ^ 146 + 44 - 76 + 41;
        intConstants[15] = " ".length() << "   ".length();
        intConstants[16] = (0x1a ^ 0x1d) << " ".length() ^ (0x1a ^ 0x1d);
        intConstants[17] = (0xd7 ^ 0x98) << " ".length() ^ 62 + 141 - 126 + 72;
        intConstants[18] = "   ".length() << (" ".length() << " ".length());
        intConstants[19] = 0xc8 ^ 0xab;
        intConstants[20] = 0x67 ^ 0x6a;
        intConstants[21] = (0x47 ^ 0x40) << " ".length();
        intConstants[22] = (0xad ^ 0x8c) << " ".length() ^ (0x55 ^ 0x18);
        intConstants[23] = 102 + 17 - 92 + 152 ^ (0x6c ^ 0x3d) << " ".length();
        intConstants[24] = (0x71 ^ 0x78) << " ".length();
        intConstants[25] = (0x24 ^ 0x7f) << " ".length() ^ 127 + 10 - 100 + 128;
        intConstants[26] = 84 + 145 - 187 + 147 ^ (0x66 ^ 0x73) << "   ".length();
        intConstants[27] = ((0x13 ^ 0x34) << " ".length() ^ (0xfd ^ 0xb8)) << " ".length();
        intConstants[28] = 0x64 ^ 0x73;
        intConstants[29] = "   ".length() << "   ".length();
        intConstants[30] = 0xaa ^ 0xb3;
        intConstants[31] = (0x92 ^ 0x9b ^ " ".length() << (" ".length() << " ".length())) << " ".length();
        intConstants[32] = 0x66 ^ 0x33 ^ (0x20 ^ 7) << " ".length();
        intConstants[33] = (0xc4 ^ 0xc3) << (" ".length() << " ".length());
        intConstants[34] = 0x21 ^ 0x3c;
        intConstants[35] = ((0x71 ^ 0x52) << " ".length() ^ (0xf1 ^ 0xb8)) << " ".length();
        intConstants[36] = 0x8f ^ 0x90;
        intConstants[37] = " ".length() << (0x7e ^ 0x7b);
        intConstants[38] = 0x31 ^ 0x10;
        intConstants[39] = (0x1a ^ 0xb) << " ".length();
        intConstants[40] = 0xa1 ^ 0x82;
    }

    /**
     * Measures from the centre of the block, hence the 0.5 added on each axis, with
     * requiredPlayerRange as the distance limit.
     */
    private boolean isPlayerNearby() {
        IntPos3 pos = getPos();
        return getWorld().isPlayerInRange((pos.getX() + 0.5d), (pos.getY() + 0.5d), (pos.getZ() + 0.5d), requiredPlayerRange);
    }

    /**
     * One weighted spawn candidate: an entity id plus an NBT template. The weight goes to
     * LootContext.ItemBase, where pickWeighted in resetSpawnDelay uses it. It has its own static
     * key tables, built in the same order as the outer class's.
     */
    public class SpawnData extends LootContext.ItemBase {

        /**
         * Template whose keys spawnCreature overlays on each spawned entity, including nested
         * passenger compounds.
         */
        private final CompoundTag entityNbt;
        private static int[] intConstants;
        private static String[] rawStrings;
        private static String[] strings;

        static {
            initIntConstants();
            initRawStrings();
            initStringTable();
        }

        private final String entityId;

        /**
         * When id matches one specific key, it is replaced. With a template, the replacement is
         * the name that EntityMinecart.EntityCategory.byId gives for an int read from the
         * template. Without a template, it is a fixed string. A null id throws from equals before
         * any field is set.
         */
        private SpawnData(CompoundTag nbt, String id, int weight) {
            super(weight);
            if (isNonZero(id.equals(strings[intConstants[3]]) ? 1 : 0)) {
                if (isNotNull(nbt)) {
                    id = EntityMinecart.EntityCategory.byId(nbt.getInt(strings[intConstants[4]])).getName();
                    "".length();

                    if (" ".length() == 0) {
                        throw null;
                    }
                } else {
                    id = strings[intConstants[5]];
                }
            }

            entityNbt = nbt;
            entityId = id;
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

        /**
         * Reads the nested template, the id and the weight from one candidate compound, in the
         * form stored in the list that readFromNbt walks.
         */
        public SpawnData(CompoundTag tag) {
            this(tag.getCompound(strings[intConstants[0]]), tag.getString(strings[intConstants[1]]), tag.getInt(strings[intConstants[2]]));
        }

        /**
         * Packs the template, id and weight into a new compound. writeToNbt calls it once for each
         * candidate.
         */
        public CompoundTag toNbt() {
            CompoundTag nbt = new CompoundTag();
            nbt.put(strings[intConstants[6]], entityNbt);
            nbt.putString(strings[intConstants[7]], entityId);
            nbt.putInt(strings[intConstants[8]], this.weight);
            return nbt;
        }

        private static boolean isNotNull(Object o) {
            return o != null;
        }

        // Decodes the string table used for the NBT keys
        private static void initStringTable() {
            strings = new String[intConstants[9]];
            strings[intConstants[0]] = xorDecode(rawStrings[intConstants[0]], rawStrings[intConstants[1]]);
            strings[intConstants[1]] = decryptWithDigestKey(rawStrings[intConstants[2]], rawStrings[intConstants[3]]);
            strings[intConstants[2]] = decryptDes(rawStrings[intConstants[4]], rawStrings[intConstants[5]]);
            strings[intConstants[3]] = decryptWithDigestKey(rawStrings[intConstants[6]], rawStrings[intConstants[7]]);
            strings[intConstants[4]] = decryptDes(rawStrings[intConstants[8]], rawStrings[intConstants[9]]);
            strings[intConstants[5]] = decryptWithDigestKey(rawStrings[intConstants[10]], rawStrings[intConstants[11]]);
            strings[intConstants[6]] = decryptDes(rawStrings[intConstants[12]], rawStrings[intConstants[13]]);
            strings[intConstants[7]] = decryptWithDigestKey(rawStrings[intConstants[14]], rawStrings[intConstants[15]]);
            strings[intConstants[8]] = decryptDes(rawStrings[intConstants[16]], rawStrings[intConstants[17]]);
            rawStrings = null;
        }

        // Splits the encoded string pieces out of the source file name
        private static void initRawStrings() {
            String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
            rawStrings = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).split("");
        }

        private static String decryptWithDigestKey(String encrypted, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(intConstants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        private static String xorDecode(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = intConstants[0];
            for (char ch : encoded.toCharArray()) {
                sb.append(((char) (ch ^ keyChars[keyIndex % keyChars.length])));
                "".length();

                keyIndex++;
                "".length();
                if ("   ".length() <= -" ".length()) {
                    return null;
                }
            }

            return String.valueOf(sb);
        }

        private static String decryptDes(String encrypted, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[2], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        /**
         * Used for the single template loaded by readFromNbt. The weight is intConstants[1], which
         * here is 1.
         */
        public SpawnData(CompoundTag nbt, String id) {
            this(nbt, id, intConstants[1]);
        }

        /**
         * Fills this class's own 18-entry table. initRawStrings and initStringTable index it, so
         * it must run first.
         */
        private static void initIntConstants() {
            intConstants = new int[18];
            intConstants[0] = (55 + 58 - 50 + 98 ^ (1 ^ 0x2e) << (" ".length() << " ".length())) << " ".length() & ((77 + 86 - 105 + 99 ^ " ".length() << (0 ^ 7)) << " ".length() ^ -" ".length());
            intConstants[1] = " ".length();
            intConstants[2] = " ".length() << " ".length();
            intConstants[3] = "   ".length();
            intConstants[4] = " ".length() << (" ".length() << " ".length());
            intConstants[5] = 2 ^ 7;
            intConstants[6] = "   ".length() << " ".length();
            intConstants[7] = 0x67 ^ 0x60;
            intConstants[8] = " ".length() << "   ".length();
            intConstants[9] = 0x8b ^ 0x82;
            intConstants[10] = (0xc ^ 1 ^ " ".length() << "   ".length()) << " ".length();
            intConstants[11] = 0x9d ^ 0x96;
            intConstants[12] = "   ".length() << (" ".length() << " ".length());
            intConstants[13] = 3 ^ 0xe;
            intConstants[14] = (0x21 ^ 0x26) << " ".length();
            intConstants[15] = 0x12 ^ 0x1d;
            intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            intConstants[17] = 0x18 ^ 9;
        }
    }
}
