/*
 * A block entity that holds a single item slot and an optional custom name, and every 80 ticks (or
 * on client event 1) rescans the world around it through refresh. rebuildSnapshots runs first: it
 * walks the column above to build colour segments and count complete layers below into timer.
 * applyEffects then uses timer and the two selected effect ids to give nearby players status
 * effects. Storage keys and the default names come from static tables that the static initializer
 * fills in a fixed order. That order runs constants first, then stringConstants, then initNbtKeys.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InventoryTile
extends TileEntityLockable
implements Inventory, Holder
{
    private ItemStack2 stack;
    private long lastTime;
    private final List<Snapshot> snapshots = Lists.newArrayList();
    /**
     * Decoded strings, indexed through constants. Indices 3 to 5 hold the keys writeToNBT uses, 0
     * to 2 the keys readFromNBT uses, 6 the default display name and 7 the name returned by
     * getName.
     */
    private static String[] nbtKeys;
    /**
     * Effects grouped by index. Index 0 holds speed and haste, 1 holds fire resistance and jump
     * boost, 2 holds strength and 3 holds resistance; the outer array has four slots.
     */
    public static final StatusEffect[][] faceGroups;
    /**
     * Starts at -1 until rebuildSnapshots or readFromNBT sets it. Otherwise it holds the number of
     * complete layers found below, from 0 to 4.
     */
    private int timer = constants[0];
    private float progress;
    /**
     * Despite its name, true means the column above is unobstructed and at least one layer exists
     * below. applyEffects and getProgress do nothing while it is false.
     */
    private boolean paused;
    private int primaryFace;
    private static int[] constants;
    private int secondaryFace;
    private String customName;
    private static String[] encodedStrings;

    static {
        // Order matters: stringConstants and initNbtKeys index through constants, and initNbtKeys
        // consumes encodedStrings and then nulls it.
        InventoryTile.constants();
        InventoryTile.stringConstants();
        InventoryTile.initNbtKeys();
        faceGroups = new StatusEffect[constants[3]][];
        InventoryTile.faceGroups[constants[2]] = new StatusEffect[]{StatusEffect.SPEED, StatusEffect.HASTE};
        InventoryTile.faceGroups[constants[4]] = new StatusEffect[]{StatusEffect.FIRE_RESISTANCE, StatusEffect.JUMP_BOOST};
        InventoryTile.faceGroups[constants[9]] = new StatusEffect[]{StatusEffect.STRENGTH};
        InventoryTile.faceGroups[constants[8]] = new StatusEffect[]{StatusEffect.RESISTANCE};
    }

    private static int compareFloat(float a, float b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Only the server does anything here, and only while paused is true, timer is positive and a
     * primary effect is set. Example: timer 4 gives radius 4*10+10 = 50, and with primary equal to
     * secondary the amplifier becomes 1 instead of 0.
     */
    private void applyEffects() {
        int duration;
        int amplifier;
        EntityPlayer player;
        List<EntityPlayer> list;
        if (InventoryTile.isZero(this.paused ? 1 : 0)) return;
        if (!InventoryTile.isPositive(this.timer)) return;
        if (!InventoryTile.isZero(this.world.isRemote ? 1 : 0)) return;
        if (!InventoryTile.isPositive(this.primaryFace)) return;
        double radius = this.timer * constants[1] + constants[1];
        amplifier = constants[2];
        if (InventoryTile.isGreaterOrEqual(this.timer, constants[3]) && InventoryTile.isEqual(this.primaryFace, this.secondaryFace)) {
            amplifier = constants[4];
        }
        int bx = this.position.getX();
        int by = this.position.getY();
        int bz = this.position.getZ();
        // Unit box at the block position, grown by the radius on every axis and then extended
        // vertically by the world's floor offset.
        AxisAlignedBB2 aabb = new AxisAlignedBB2(bx, by, bz, bx + constants[4], by + constants[4], bz + constants[4]).inflate(radius, radius, radius).expand(0.0, this.world.getFloorOffset(), 0.0);
        list = this.world.getEntitiesWithinAABB(EntityPlayer.class, aabb);
        Iterator<EntityPlayer> iterator = list.iterator();
        while (InventoryTile.isNonZero(iterator.hasNext() ? 1 : 0)) {
            player = iterator.next();
            // 180 ticks, given to every player in range on each pass.
            duration = constants[5];
            player.addPotionEffect(new EffectInstance(this.primaryFace, duration, amplifier, constants[4] != 0, constants[4] != 0));
        }
        // The secondary effect needs four layers, must differ from the primary (equal ids were
        // already folded into amplifier 1 above) and is always applied at amplifier 0.
        if (!InventoryTile.isGreaterOrEqual(this.timer, constants[3])) return;
        if (!InventoryTile.isNotEqual(this.primaryFace, this.secondaryFace)) return;
        if (!InventoryTile.isPositive(this.secondaryFace)) return;
        Iterator<EntityPlayer> iterator2 = list.iterator();
        while (InventoryTile.isNonZero(iterator2.hasNext() ? 1 : 0)) {
            player = iterator2.next();
            duration = constants[5];
            player.addPotionEffect(new EffectInstance(this.secondaryFace, duration, constants[2], constants[4] != 0, constants[4] != 0));
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static int compareLong(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Single-slot inventory: only slot 0 is stored, and writes to any other slot are ignored.
     */
    @Override
    public void setStack(int slot, ItemStack2 stack) {
        if (InventoryTile.isZero(slot)) {
            this.stack = stack;
        }
    }

    @Override
    public int getMaxStackSize() {
        return constants[4];
    }

    @Override
    public int getSize() {
        return constants[4];
    }

    private static int compareFloatDescending(float a, float b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    @Override
    public void clear() {
        this.stack = null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Override
    public void writeToNBT(CompoundTag tag) {
        super.writeToNBT(tag);
        tag.putInt(nbtKeys[constants[8]], this.primaryFace);
        tag.putInt(nbtKeys[constants[3]], this.secondaryFace);
        tag.putInt(nbtKeys[constants[10]], this.timer);
    }

    // The encoded strings and their keys are carried in this class's source file name
    private static void stringConstants() {
        String source;
        // Frame 0 of a fresh exception is this method itself, so getFileName yields this class's
        // source file name. The text between the first marker character (exclusive) and the last
        // marker is split on a third marker.
        InventoryTile.encodedStrings = (source = new Exception().getStackTrace()[constants[2]].getFileName()).substring(source.indexOf("\u00e4") + constants[4], source.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public void readFromNBT(CompoundTag nbt) {
        super.readFromNBT(nbt);
        this.primaryFace = this.normalizeFace(nbt.getInt(nbtKeys[constants[2]]));
        this.secondaryFace = this.normalizeFace(nbt.getInt(nbtKeys[constants[4]]));
        this.timer = nbt.getInt(nbtKeys[constants[9]]);
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Override
    public void onOpen(EntityPlayer entity) {
    }

    /**
     * Lookup table used instead of literals across the class, for example constants[2] is 0 and
     * constants[4] is 1, serving as false/true, slot 0 and size 1. Most other indices map to small
     * counts, such as 10 for the radius step, 180 for duration, 256 for the scan ceiling and 15
     * for the opacity cutoff.
     */
    private static void constants() {
        InventoryTile.constants = new int[19];
        InventoryTile.constants[0] = -1;
        InventoryTile.constants[1] = 10;
        InventoryTile.constants[2] = 0;
        InventoryTile.constants[3] = 4;
        InventoryTile.constants[4] = 1;
        InventoryTile.constants[5] = 180;
        InventoryTile.constants[6] = 256;
        InventoryTile.constants[7] = 15;
        InventoryTile.constants[8] = 3;
        InventoryTile.constants[9] = 2;
        InventoryTile.constants[10] = 5;
        InventoryTile.constants[11] = 6;
        InventoryTile.constants[12] = 7;
        InventoryTile.constants[13] = 8;
        InventoryTile.constants[14] = 9;
        InventoryTile.constants[15] = 11;
        InventoryTile.constants[16] = 12;
        InventoryTile.constants[17] = 13;
        InventoryTile.constants[18] = 14;
    }

    @Override
    public String getDisplayName() {
        // isEmpty reports true when a non-empty custom name exists, so this returns the custom
        // name in that case and the decoded default name otherwise.
        if (!InventoryTile.isNonZero(this.isEmpty() ? 1 : 0)) {
            return nbtKeys[constants[11]];
        }
        return this.customName;
    }

    @Override
    public boolean receiveClientEvent(int id, int value) {
        // Event id 1 triggers a full refresh on the receiving side and is reported as handled;
        // other ids go to the superclass.
        if (InventoryTile.isEqual(id, constants[4])) {
            this.refresh();
            return constants[4] != 0;
        }
        return super.receiveClientEvent(id, value);
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    private static void initNbtKeys() {
        // Eight slots are filled from pairs of encoded strings, each pair being ciphertext then
        // key. The method used per slot is fixed: Base64 with XOR, DES or Blowfish.
        InventoryTile.nbtKeys = new String[constants[13]];
        InventoryTile.nbtKeys[constants[2]] = InventoryTile.decodeBase64Xor(InventoryTile.encodedStrings[constants[2]], InventoryTile.encodedStrings[constants[4]]);
        InventoryTile.nbtKeys[constants[4]] = InventoryTile.decodeBase64Xor(InventoryTile.encodedStrings[constants[9]], InventoryTile.encodedStrings[constants[8]]);
        InventoryTile.nbtKeys[constants[9]] = InventoryTile.decryptDes(InventoryTile.encodedStrings[constants[3]], InventoryTile.encodedStrings[constants[10]]);
        InventoryTile.nbtKeys[constants[8]] = InventoryTile.decryptDes(InventoryTile.encodedStrings[constants[11]], InventoryTile.encodedStrings[constants[12]]);
        InventoryTile.nbtKeys[constants[3]] = InventoryTile.decryptBlowfish(InventoryTile.encodedStrings[constants[13]], InventoryTile.encodedStrings[constants[14]]);
        InventoryTile.nbtKeys[constants[10]] = InventoryTile.decryptDes(InventoryTile.encodedStrings[constants[1]], InventoryTile.encodedStrings[constants[15]]);
        InventoryTile.nbtKeys[constants[11]] = InventoryTile.decryptBlowfish(InventoryTile.encodedStrings[constants[16]], InventoryTile.encodedStrings[constants[17]]);
        InventoryTile.nbtKeys[constants[12]] = InventoryTile.decryptBlowfish(InventoryTile.encodedStrings[constants[18]], InventoryTile.encodedStrings[constants[7]]);
        // Dropping the source array means this can run only once; a second call would fail on the
        // null array.
        InventoryTile.encodedStrings = null;
    }

    @Override
    public boolean isUsableByPlayer(EntityPlayer player) {
        // Returns false unless the world's closest-player lookup at this position yields this very
        // instance.
        if (InventoryTile.isNotSame(this.world.getClosestPlayerAt(this.position), this)) {
            return constants[2] != 0;
        }
        // Squared distance from the block centre must not exceed 64, that is 8 blocks.
        if (InventoryTile.isPositive(InventoryTile.compareDouble(player.getDistanceSq(this.position.getX() + 0.5, this.position.getY() + 0.5, this.position.getZ() + 0.5), 64.0))) {
            return constants[2] != 0;
        }
        return constants[4] != 0;
    }

    @Override
    public int getField(int id) {
        // Field ids 0, 1 and 2 map to timer, primaryFace and secondaryFace. Any other id reads as
        // 0, matching getFieldCount of 3.
        switch (id) {
            case 0: {
                return this.timer;
            }
            case 1: {
                return this.primaryFace;
            }
            case 2: {
                return this.secondaryFace;
            }
        }
        return constants[2];
    }

    private static int compareDouble(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        // Accepts only the four listed items regardless of slot.
        if (InventoryTile.isNotSame(stack.getItem(), Items.itemA) && InventoryTile.isNotSame(stack.getItem(), Items.itemB) && InventoryTile.isNotSame(stack.getItem(), Items.itemC) && !InventoryTile.isSame(stack.getItem(), Items.itemD)) {
            return constants[2] != 0;
        }
        return constants[4] != 0;
    }

    @Override
    public void update() {
        // Fires on ticks where total world time is a multiple of 80, for example 0, 80, 160.
        if (InventoryTile.isZero(InventoryTile.compareLong(this.world.getTotalWorldTime() % 80L, 0L))) {
            this.refresh();
        }
    }

    @Override
    public PacketSerializer getUpdatePacket() {
        CompoundTag nbt = new CompoundTag();
        this.writeToNBT(nbt);
        // The packet carries the same data writeToNBT produces, tagged with index 3.
        return new PositionedIndexPacket(this.position, constants[8], nbt);
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    @Override
    public ItemStack2 splitStack(int slot, int amount) {
        // Taking at least the whole count empties the slot and hands back the stored object
        // itself. Otherwise a new stack is created. Example: count 5 and amount 2 leaves 3 and
        // returns a stack of 2. An amount of 0 returns an empty stack and changes nothing.
        if (InventoryTile.isZero(slot) && InventoryTile.isNotNull(this.stack)) {
            if (InventoryTile.isGreaterOrEqual(amount, this.stack.count)) {
                ItemStack2 item = this.stack;
                this.stack = null;
                return item;
            }
            this.stack.count -= amount;
            return new ItemStack2(this.stack.getItem(), amount, this.stack.getMetadata());
        }
        return null;
    }

    private void rebuildSnapshots() {
        int previousTimer = this.timer;
        int drainX = this.position.getX();
        int drainY = this.position.getY();
        int drainZ = this.position.getZ();
        this.timer = constants[2];
        this.snapshots.clear();
        // Assume an open column until an opaque block is met.
        this.paused = constants[4] != 0;
        // 1 marks that no coloured block has been seen yet, so the first colour is taken
        // unblended.
        int nextR = constants[4];
        // The first segment starts with the default dye colour and a count of 1.
        Snapshot snapshot = new Snapshot(SheepEntity2.getDyeRgb(DyeColor.defaultColor));
        this.snapshots.add(snapshot);
        IntPos3.MutablePos pos = new IntPos3.MutablePos();
        int cursorY = drainY + constants[4];
        // Walk up the column, merging colored layers into snapshots
        while (InventoryTile.isLess(cursorY, constants[6])) {
            float[] rgb;
            IBlockState2 state = this.world.getBlockState(pos.setPos(drainX, cursorY, drainZ));
            if (InventoryTile.isSame(state.getBlock(), RegistryBootstrap.registryEntry061)) {
                rgb = SheepEntity2.getDyeRgb(state.getValue(VariantBlock2.variant));
            } else if (InventoryTile.isSame(state.getBlock(), RegistryBootstrap.registryEntry188)) {
                rgb = SheepEntity2.getDyeRgb(state.getValue(ColorConnectingBlock.COLOR));
            } else {
                // Blocks with opacity below 15, plus one listed exception, let the beam continue
                // and lengthen the current segment. A fully opaque block blocks the column, clears
                // all segments and sets paused to false.
                if (!InventoryTile.isGreaterOrEqual(state.getBlock().getLightOpacity(), constants[7]) || InventoryTile.isSame(state.getBlock(), RegistryBootstrap.registryEntry034)) {
                    snapshot.increment();
                } else {
                    this.paused = constants[2] != 0;
                    this.snapshots.clear();
                    break;
                }
                cursorY += constants[4];
                continue;
            }
            // After the first coloured block, each new colour is averaged with the current
            // segment. Example: segment [1,0,0] and block [0,0,1] give [0.5,0,0.5].
            if (InventoryTile.isZero(nextR)) {
                float r = (snapshot.getValues()[constants[2]] + rgb[constants[2]]) / 2.0f;
                float gcomp = (snapshot.getValues()[constants[4]] + rgb[constants[4]]) / 2.0f;
                float b = (snapshot.getValues()[constants[9]] + rgb[constants[9]]) / 2.0f;
                rgb = new float[]{r, gcomp, b};
            }
            // Exact float equality: an identical averaged colour extends the segment, and any
            // difference starts a new one.
            if (InventoryTile.isNonZero(Arrays.equals(rgb, snapshot.getValues()) ? 1 : 0)) {
                snapshot.increment();
            } else {
                snapshot = new Snapshot(rgb);
                this.snapshots.add(snapshot);
            }
            nextR = constants[2];
            cursorY += constants[4];
        }
        int distance;
        if (InventoryTile.isNonZero(this.paused ? 1 : 0)) {
            int cx;
            distance = constants[4];
            // Each complete layer below raises the timer by one
            while (InventoryTile.isLessOrEqual(distance, constants[3])) {
                boolean structureFound;
                // Layer d is the (2d+1) by (2d+1) square d blocks below, so 9 blocks for d=1 up to
                // 81 for d=4. Scanning stops below y 0.
                int layerY = drainY - distance;
                if (InventoryTile.isNegative(layerY)) {
                    break;
                }
                structureFound = constants[4] != 0;
                cx = drainX - distance;
                while (InventoryTile.isLessOrEqual(cx, drainX + distance) && InventoryTile.isNonZero(structureFound ? 1 : 0)) {
                    int cz = drainZ - distance;
                    while (InventoryTile.isLessOrEqual(cz, drainZ + distance)) {
                        IntPos3 pos3 = new IntPos3(cx, layerY, cz);
                        Block blk = this.world.getBlockState(pos3).getBlock();
                        // A block counts when it is one of the four listed blocks. Any other block
                        // ends both inner loops through structureFound.
                        if (!InventoryTile.isNotSame(blk, RegistryBootstrap.registryEntry008) || !InventoryTile.isNotSame(blk, Blocks.registryEntryR) || !InventoryTile.isNotSame(blk, RegistryBootstrap.registryEntry023) || !InventoryTile.isNotSame(blk, RegistryBootstrap.registryEntry086)) {
                            ++cz;
                            continue;
                        }
                        structureFound = constants[2] != 0;
                        break;
                    }
                    ++cx;
                }
                if (!InventoryTile.isNonZero(structureFound ? 1 : 0)) break;
                // timer records the deepest complete layer, so a missing layer 2 leaves timer at 1
                // even if layers 3 and 4 are full.
                this.timer = distance;
                ++distance;
            }
            if (InventoryTile.isZero(this.timer)) {
                this.paused = constants[2] != 0;
            }
        }
        // The stat is awarded only on the server and only when this rebuild raised timer to 4 from
        // a lower value, so it does not repeat while the level stays at 4.
        if (InventoryTile.isZero(this.world.isRemote ? 1 : 0) && InventoryTile.isEqual(this.timer, constants[3]) && InventoryTile.isLess(previousTimer, this.timer)) {
            distance = 10;
            int distanceY = 5;
            int cx = 10;
            // Box spans from the block down 4 blocks, grown by 10, 5 and 10 on the three axes.
            AxisAlignedBB2 aurora = new AxisAlignedBB2(drainX, drainY, drainZ, drainX, drainY - constants[3], drainZ).inflate(cx, distanceY, distance);
            List players = this.world.getEntitiesWithinAABB(EntityPlayer.class, aurora);
            Iterator iterator = players.iterator();
            while (InventoryTile.isNonZero(iterator.hasNext() ? 1 : 0)) {
                EntityPlayer player = (EntityPlayer)iterator.next();
                player.addStat(Registry2.entry20);
            }
        }
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private int normalizeFace(int id) {
        // Out-of-range ids, ids with no registered effect and effects outside the six allowed ones
        // all collapse to 0, the value applyEffects treats as none.
        if (!InventoryTile.isNonNegative(id) || !InventoryTile.isLess(id, StatusEffect.effectsById.length) || InventoryTile.isNull(StatusEffect.effectsById[id])) {
            return constants[2];
        }
        StatusEffect effect = StatusEffect.effectsById[id];
        if (InventoryTile.isNotSame(effect, StatusEffect.SPEED) && InventoryTile.isNotSame(effect, StatusEffect.HASTE) && InventoryTile.isNotSame(effect, StatusEffect.FIRE_RESISTANCE) && InventoryTile.isNotSame(effect, StatusEffect.JUMP_BOOST) && InventoryTile.isNotSame(effect, StatusEffect.STRENGTH) && InventoryTile.isNotSame(effect, StatusEffect.RESISTANCE)) {
            return constants[2];
        }
        return id;
    }

    private static boolean isNotEqual(int i, int i1) {
        return i != i1;
    }

    @Override
    public String getName() {
        return nbtKeys[constants[12]];
    }

    public List<Snapshot> getSnapshots() {
        // Returns the live list, which rebuildSnapshots clears and refills on every refresh.
        return this.snapshots;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    @Override
    public ItemStack2 getStack(int slot) {
        if (InventoryTile.isZero(slot)) {
            return this.stack;
        }
        return null;
    }

    @Override
    public ItemStack2 takeStack(int slot) {
        if (InventoryTile.isZero(slot) && InventoryTile.isNotNull(this.stack)) {
            ItemStack2 item = this.stack;
            this.stack = null;
            return item;
        }
        return null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public double getRenderDistanceSq() {
        // 65536 is 256 squared, a render range of 256 blocks.
        return 65536.0;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    public float getProgress() {
        // Reported as 0 while the column is blocked or no layer exists.
        if (InventoryTile.isZero(this.paused ? 1 : 0)) {
            return 0.0f;
        }
        // Ticks since the previous call. Any gap over one tick subtracts time/40, so a 20-tick gap
        // removes 0.5, clamped at 0. Then 0.025 is added and capped at 1, so calls on consecutive
        // ticks reach 1.0 after 40 calls from 0.
        int time = (int)(this.world.getTotalWorldTime() - this.lastTime);
        this.lastTime = this.world.getTotalWorldTime();
        if (InventoryTile.isGreater(time, constants[4])) {
            this.progress -= (float)time / 40.0f;
            if (InventoryTile.isNegative(InventoryTile.compareFloat(this.progress, 0.0f))) {
                this.progress = 0.0f;
            }
        }
        this.progress += 0.025f;
        if (InventoryTile.isPositive(InventoryTile.compareFloatDescending(this.progress, 1.0f))) {
            this.progress = 1.0f;
        }
        return this.progress;
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
    }

    @Override
    public Container createContainer(PlayerInventory playerInventory, EntityPlayer player) {
        return new BoardLayer(playerInventory, this);
    }

    @Override
    public boolean isEmpty() {
        boolean flag;
        // True only for a non-null, non-empty custom name, which is what getDisplayName checks.
        if (InventoryTile.isNotNull(this.customName) && InventoryTile.isPositive(this.customName.length())) {
            flag = constants[4] != 0;
        } else {
            flag = constants[2] != 0;
        }
        return flag;
    }

    @Override
    public void onClose(EntityPlayer player) {
    }

    @Override
    public void setField(int id, int value) {
        switch (id) {
            case 0: {
                this.timer = value;
                break;
            }
            case 1: {
                // Effect ids set through fields are normalized the same way as loaded ones, while
                // timer is stored as given.
                this.primaryFace = this.normalizeFace(value);
                break;
            }
            case 2: {
                this.secondaryFace = this.normalizeFace(value);
            }
        }
    }

    @Override
    public int getFieldCount() {
        return constants[8];
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static String decodeBase64Xor(String encoded, String key) {
        // Base64 text is decoded to UTF-8, then each character is XORed with the key character at
        // the same position, with the key repeating. An empty key would fail on the modulus.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int position = constants[2];
        while (InventoryTile.isLess(position, length)) {
            char c = chars[position];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++position;
        }
        return String.valueOf(sb);
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the key text. Mode constants[9] is 2,
            // the standard decrypt mode constant, and any failure prints the trace and yields
            // null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[9], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES needs an 8-byte key, so the MD5 digest is truncated to its first 8 bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[9], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void refresh() {
        // Order matters: applyEffects reads timer, paused and position state that the rebuild has
        // just recomputed.
        this.rebuildSnapshots();
        this.applyEffects();
    }

    /**
     * One run of identical colour in the scanned column. count is the number of blocks in the run,
     * starting at 1 and incremented per matching block.
     */
    public static class Snapshot {
        private int count;
        private final float[] values;
        private static int[] constants;

        static {
            InventoryTile.Snapshot.constants();
        }

        public int getCount() {
            return this.count;
        }

        /**
         * Returns the same array as getValues.
         */
        public float[] getColors() {
            return this.values;
        }

        public Snapshot(float[] values) {
            this.values = values;
            this.count = constants[0];
        }

        private static void constants() {
            Snapshot.constants = new int[1];
            Snapshot.constants[0] = 1;
        }

        protected void increment() {
            this.count += constants[0];
        }

        public float[] getValues() {
            return this.values;
        }
    }
}
