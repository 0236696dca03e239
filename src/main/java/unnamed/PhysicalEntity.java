/*
 * A flat entity anchored to a block position and a horizontal facing. Subclasses supply its width
 * and height in sixteenths of a block, and are told through onEntityCollided when it drops.
 * setState and setPosition both feed updateBoundingBox, which derives the centre and a thin box
 * from position, facing and size. On the server, onUpdate runs hasCollision every 101 ticks and
 * removes the entity when support is lost; pushes, moves and hits also remove it. The facing and
 * position go to NBT under keys from S, which the static initializer decodes from strings packed
 * into the class's source file name.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.Validate;

public abstract class PhysicalEntity extends Entity {
    public PhysicalEntity(World world) {
        super(world);
        setSize(0.5F, 0.5F);
    }

    public PhysicalEntity(World world, IntPos3 pos) {
        this(world);
        // The block position is set without a facing, so the bounding box stays unset until
        // setState or readEntityFromNBT supplies one.
        position = pos;
    }

    /**
     * This stays null until setState runs, and writeEntityToNBT and getHorizontalFacing depend on
     * it being set.
     */
    public EnumFacing state;
    /**
     * This counter drives the periodic support check in onUpdate.
     */
    private int ticks;
    protected IntPos3 position;

    protected void setState(EnumFacing facing) {
        // Only horizontal facings are accepted, because the box code works in the X/Z plane and
        // setState derives an angle from the horizontal index.
        Validate.notNull(facing);
        Validate.isTrue(facing.getAxis().isHorizontal());
        state = facing;
        // The value is 90 times the horizontal index, so index 3 gives 270.
        yOffset = ySize = C[0] * state.getHorizontalIndex();
        updateBoundingBox();
    }

    /**
     * This does nothing without a facing; otherwise it overwrites posX/posY/posZ with the derived
     * centre, so callers lose any coordinates they set just before.
     */
    private void updateBoundingBox() {
        if (isNull(state))
            return;

        double px = position.getX() + 0.5D;
        double py = position.getY() + 0.5D;
        double pz = position.getZ() + 0.5D;
        double halfSize = 0.46875D;

        double offsetW = offsetFor(getWidth());
        double offsetH = offsetFor(getHeight());

        // The centre moves 15/32 of a block against the facing, so it ends up against the face of
        // the block behind.
        px -= state.getOffsetX() * 0.46875D;
        pz -= state.getOffsetZ() * 0.46875D;

        // Only sizes that are a multiple of 32 (an even number of blocks) get the half-block
        // shift, which centres the entity on the seam between two blocks.
        py += offsetH;

        // For example, facing SOUTH at (10,64,20) with width 32 and height 16 gives px 10.5, pz
        // 20.03125 and py 64.5. Rotating SOUTH counterclockwise gives EAST, so px becomes 11.0.
        EnumFacing facing = state.rotateYCCW();
        px += offsetW * facing.getOffsetX();
        pz += offsetW * facing.getOffsetZ();

        posX = px;
        posY = py;
        posZ = pz;
        double width = getWidth();
        double height = getHeight();
        double depth = getWidth();

        // The box is 1/16 block thick along the facing axis and spans the entity's width along the
        // other horizontal axis.
        if (isSameRef(state.getAxis(), EnumFacing.Axis.Z))
            depth = 1.0D;
        else
            width = 1.0D;

        // Dividing by 32 turns sixteenths into half-extents, so a width of 16 spans one full
        // block.
        width /= 32.0D;
        height /= 32.0D;
        depth /= 32.0D;

        setBoundingBox(new AxisAlignedBB2(px - width, py - height, pz - depth, px + width, py + height, pz + depth));
    }

    public abstract int getHeight();

    private double offsetFor(int value) {
        // This returns 0.5 when the value is divisible by 32 and 0.0 otherwise; 48 gives 0.0 and
        // 64 gives 0.5.
        return isZero(value % C[1]) ? 0.5D : 0.0D;
    }

    public IntPos3 getPosition() {
        return position;
    }

    public abstract int getWidth();

    // Valid only when nothing collides, every block behind is supporting and no other such entity overlaps.
    public boolean hasCollision() {
        if (isZero(world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty() ? 1 : 0))
            return C[4] != 0;

        // The size is turned into whole blocks with a floor of one, so a width of 8 still checks
        // one column and 48 checks three.
        int width = Math.max(C[2], getWidth() / C[5]);
        int height = Math.max(C[2], getHeight() / C[5]);

        // Support is checked on the blocks one step behind the entity, walking counterclockwise
        // across the width and upward for the height.
        IntPos3 basePos = position.stepAlongOne(state.getOpposite());

        EnumFacing perpendicular = state.rotateYCCW();

        for (int i = C[4]; isLess(i, width); i++) {
            for (int j = C[4]; isLess(j, height); j++) {
                IntPos3 checkPos = basePos.stepAlong(perpendicular, i).up(j);

                Block block = world.getBlockState(checkPos).getBlock();

                // A block still counts as support when it is not solid but is a redstone diode.
                if (isZero(block.getMaterial().isSolid() ? 1 : 0) && isZero(RedstoneDiode.isDiode(block) ? 1 : 0))
                    return C[4] != 0;
            }
        }

        // The first other PhysicalEntity found in the box fails the check; entities of any other
        // kind are ignored.
        List<Entity> entities = world.getEntitiesWithinAABBExcludingEntity(this, getBoundingBox());

        for (Iterator iterator = entities.iterator(); isNonZero(iterator.hasNext() ? 1 : 0); ) {
            Entity entity = (Entity) iterator.next();

            if (isNonZero(entity instanceof PhysicalEntity ? 1 : 0))
                return C[4] != 0;
        }

        return C[2] != 0;
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        EnumFacing facing;
        // Position is read from three int keys that differ from the S[1..3] keys writeEntityToNBT
        // uses.
        position = new IntPos3(tag.getInt(S[C[8]]), tag.getInt(S[C[9]]), tag.getInt(S[C[10]]));

        // 99 is the tag type passed to the check. Only the first branch also moves the position
        // one block along the facing it reads.
        if (isNonZero(tag.hasTagOfType(S[C[11]], C[12]) ? 1 : 0)) {
            facing = EnumFacing.byHorizontalIndex(tag.getByte(S[C[13]]));

            position = position.stepAlongOne(facing);
        } else if (isNonZero(tag.hasTagOfType(S[C[14]], C[12]) ? 1 : 0)) {
            facing = EnumFacing.byHorizontalIndex(tag.getByte(S[C[15]]));
        } else {
            facing = EnumFacing.byHorizontalIndex(tag.getByte(S[C[16]]));
        }

        // setState rebuilds the box, so position must already be final at this point.
        setState(facing);
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        // This needs a non-null state, so setState must have run before the entity is saved.
        tag.putByte(S[C[4]], (byte) state.getHorizontalIndex());
        tag.putInt(S[C[2]], getPosition().getX());
        tag.putInt(S[C[6]], getPosition().getY());
        tag.putInt(S[C[7]], getPosition().getZ());
    }

    @Override
    protected boolean isPushable() {
        return C[4] != 0;
    }

    @Override
    public boolean attackEntityFrom(TextStyle source, float amount) {
        // Invulnerable sources are refused; in every other case the method reports true, even on
        // the client or on the ground where nothing happens.
        if (isNonZero(isEntityInvulnerable(source) ? 1 : 0))
            return C[4] != 0;
        if (isZero(onGround ? 1 : 0) && isZero(world.isRemote ? 1 : 0)) {
            setDead();
            setBeenAttacked();
            // The subclass gets the source's parent entity as the collider.
            onEntityCollided(source.getParent());
        }
        return C[2] != 0;
    }

    @Override
    public void addVelocity(double x, double y, double z) {
        // Any nonzero push removes the entity on the server instead of moving it. A zero or NaN
        // vector gives a compare result of 0 or -1 and leaves it in place.
        if (isZero(world.isRemote ? 1 : 0) && isZero(onGround ? 1 : 0) && isPositive(compareDoubles(x * x + y * y + z * z, 0.0D))) {
            setDead();
            onEntityCollided(null);
        }
    }

    @Override
    public void moveEntity(double x, double y, double z) {
        // Movement is never applied; nonzero motion on the server removes the entity just as
        // addVelocity does.
        if (isZero(world.isRemote ? 1 : 0) && isZero(onGround ? 1 : 0) && isPositive(compareDoublesAlt(x * x + y * y + z * z, 0.0D))) {
            setDead();
            onEntityCollided(null);
        }
    }

    public abstract void onEntityCollided(Entity paramEntity);

    @Override
    public boolean attackEntity(Entity entity) {
        // Only players reach the damage path, as a zero-amount attack from a player source.
        if (isNonZero(entity instanceof EntityPlayer ? 1 : 0))
            return attackEntityFrom(TextStyle.ofPlayer((EntityPlayer) entity), 0.0F);
        return C[4] != 0;
    }

    @Override
    protected void entityInit() {
    }

    @Override
    public boolean isEntityInsideOpaqueBlock() {
        return C[2] != 0;
    }

    @Override
    public EnumFacing getHorizontalFacing() {
        return state;
    }

    @Override
    public void onUpdate() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;

        // The counter runs 0 to 100 and resets on the server, so hasCollision runs once every 101
        // updates. On the client it is never reset.
        int oldTicks = ticks++;

        if (intEquals(oldTicks, C[3]) && isZero(world.isRemote ? 1 : 0)) {
            ticks = C[4];

            if (isZero(onGround ? 1 : 0) && isZero(hasCollision() ? 1 : 0)) {
                setDead();
                onEntityCollided(null);
            }
        }
    }

    @Override
    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
        IntPos3 oldPosition = position;

        // The box is rebuilt and the airborne flag set only when the block position changes; small
        // moves within a block keep the old box.
        position = new IntPos3(x, y, z);

        if (isZero(position.equals(oldPosition) ? 1 : 0)) {
            updateBoundingBox();

            isAirBorne = C[2] != 0;
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isSameRef(Object a, Object b) {
        return a == b;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean intEquals(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Both compare helpers return -1 when either side is NaN, because both the greater-than and
     * the equality tests fail.
     */
    private static int compareDoublesAlt(double a, double b) {
        return (a > b) ? 1 : ((a == b) ? 0 : -1);
    }

    private static int compareDoubles(double a, double b) {
        return (a > b) ? 1 : ((a == b) ? 0 : -1);
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The key is the 16-byte MD5 digest of the key text.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // 2 is Cipher.DECRYPT_MODE, so this decrypts. Any failure prints the trace and returns
            // null, which then ends up in S.
            cipher.init(C[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES uses only the first 8 bytes of the MD5 digest as its key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), C[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(C[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        // The input is Base64-decoded to UTF-8 text, then each character is XORed with the key
        // characters in turn, cycling through the key.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = C[4];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int idx = C[4]; isLess(idx, length); idx++) {
            char c = chars[idx];
            // An empty key makes the modulo divide by zero, which throws ArithmeticException.
            sb.append((char) (c ^ keyChars[(keyIdx++) % keyChars.length]));
        }

        return String.valueOf(sb);
    }

    private static void initConstants() {
        // The static block must fill this table first, because the loaders index through it.
        C = new int[28];
        C[0] = 90;
        C[1] = 32;
        C[2] = 1;
        C[3] = 100;
        C[4] = 0;
        C[5] = 16;
        C[6] = 1 << 1;
        C[7] = 3;
        C[8] = 1 << C[6];
        C[9] = 5;
        C[10] = 6;
        C[11] = 7;
        C[12] = 99;
        C[13] = 8;
        C[14] = 9;
        C[15] = 10;
        C[16] = 11;
        C[17] = 12;
        C[18] = 13;
        C[19] = 14;
        C[20] = 15;
        C[21] = 17;
        C[22] = 18;
        C[23] = 19;
        C[24] = 20;
        C[25] = 21;
        C[26] = 22;
        C[27] = 23;
    }

    private static int[] C;

    static {
        // The order matters: the constants feed the file-name loader, and decoding consumes what
        // the loader fills into B.
        initConstants();
        loadFileStrings();
        decodeStrings();
    }

    private static String[] S;
    private static String[] B;

    // The encoded strings are packed into the source file name between the marker characters.
    private static void loadFileStrings() {
        // Stack frame 0 is this method itself, so this is the source file name recorded for this
        // class.
        String fileName = (new Exception()).getStackTrace()[C[4]].getFileName();
        // The name must split into at least 24 pieces, or decodeStrings throws while the class is
        // initialising.
        B = fileName.substring(fileName.indexOf("\u00e4") + C[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decodeStrings() {
        // Each S entry comes from a payload and key taken as consecutive B pairs, from (0,1) to
        // (22,23), decoded with one of three schemes.
        S = new String[C[17]];
        S[C[4]] = decryptBlowfish(B[C[4]], B[C[2]]);
        S[C[2]] = decryptBlowfish(B[C[6]], B[C[7]]);
        S[C[6]] = decryptBlowfish(B[C[8]], B[C[9]]);
        S[C[7]] = decodeXor(B[C[10]], B[C[11]]);
        S[C[8]] = decodeXor(B[C[13]], B[C[14]]);
        S[C[9]] = decryptDes(B[C[15]], B[C[16]]);
        S[C[10]] = decryptDes(B[C[17]], B[C[18]]);
        S[C[11]] = decryptBlowfish(B[C[19]], B[C[20]]);
        S[C[13]] = decryptDes(B[C[5]], B[C[21]]);
        S[C[14]] = decodeXor(B[C[22]], B[C[23]]);
        S[C[15]] = decryptBlowfish(B[C[24]], B[C[25]]);
        S[C[16]] = decryptBlowfish(B[C[26]], B[C[27]]);
        // B is cleared once decoding is done, so only S stays loaded.
        B = null;
    }
}
