/*
 * Finds a wooden door on the path of a ground-navigating mob that has bumped into something, then
 * tracks when the mob crosses it. canUse scans path nodes within 1.5 blocks horizontally, falling
 * back to the block above the mob, and stores target and door. start records the mob's offset from
 * the door centre. update compares each new offset with that one and sets open once the mob is on
 * the far side, which ends canContinue.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class OpenDoorPathGoal extends AiTask {
    
    /**
     * Constructor exception message built by the static initializer; null if decryption fails.
     */
    private static final String[] DOOR_WARN_02_STAGE = new String[1];
    /**
     * Index 0 is zero, index 1 is Cipher.DECRYPT_MODE (2) and also the path lookahead, and index 2
     * is one.
     */
    private static final int[] DOOR_WARN_02_CONSTANTS = new int[] {
    0,
    Cipher.DECRYPT_MODE,
    1
    };
    protected IntPos3 target = IntPos3.ZERO;
    protected DoorBlock door;
    /**
     * Set once the mob passes the door centre.
     */
    boolean open;
    /**
     * Reference offset captured in start and compared against in update.
     */
    float offsetZ;
    float offsetX;
    
    // Decrypts the message string from the parts encoded in the source file name
    static {
        Exception excep = new Exception();
        String name = excep.getStackTrace()[DOOR_WARN_02_CONSTANTS[0]].getFileName();
        name = name.substring(name.indexOf("ä") + DOOR_WARN_02_CONSTANTS[2], name.lastIndexOf("ü"));
        String[] names = name.split("ö");
        String replace = names[0];
        String replace2 = names[1];
        try {
            // The full 16-byte MD5 of part 1 is the Blowfish key, and part 0 is the Base64
            // ciphertext.
            SecretKeySpec key = new SecretKeySpec(MessageDigest
                    .getInstance("MD5").digest(replace2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(DOOR_WARN_02_CONSTANTS[1], key);
            DOOR_WARN_02_STAGE[DOOR_WARN_02_CONSTANTS[0]] =
                    new String(cipher.doFinal(Base64.getDecoder().decode(replace.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    protected EntityLiving entity;
    
    public OpenDoorPathGoal(EntityLiving entity) {
        this.entity = entity;
        // This check is what lets canUse cast the navigator.
        if (!(entity.getNavigator() instanceof GroundPathNavigation)) {
            throw new IllegalArgumentException(DOOR_WARN_02_STAGE[DOOR_WARN_02_CONSTANTS[0]]);
        }
    }
    @Override
    public boolean canUse() {
        if (!this.entity.collidedHorizontally) return false;
        else {
            GroundPathNavigation path = (GroundPathNavigation)this.entity.getNavigator();
            final Path path1 = path.getPath();
            if (path1 != null && !path1.isDone() && path.hasPath()) {
                // Scans from node 0 to two nodes past the current index, capped at the length.
                // With index 3 and length 4, nodes 0 to 3 are checked.
                for(int j = DOOR_WARN_02_CONSTANTS[0]; j < Math.min(path1.getIndex() + DOOR_WARN_02_CONSTANTS[1], path1.getLength()); ++j) {
                    final IntVec3 flag = path1.getNode(j);
                    this.target = new IntPos3(flag.posX, flag.posY + DOOR_WARN_02_CONSTANTS[2], flag.posZ);
                    // Horizontal squared distance at the mob's height; 2.25 is 1.5 squared, so an
                    // offset of 1 in X and 1 in Z (2.0) qualifies.
                    if (!(this.entity.getDistanceSq(this.target.getX(), this.entity.posY, this.target.getZ()) > 2.25D)) {
                        this.door = this.findDoor(this.target);
                        if (this.door != null) return true;
                    }
                }
                // No near node had a door, so the block above the mob is tried.
                this.target = (new IntPos3(this.entity)).up();
                this.door = this.findDoor(this.target);
                return this.door != null;
            } else return false;
        }
    }
    @Override
    public boolean canContinue() {
        return !this.open;
    }
    @Override
    public void start() {
        this.open = false;
        // Points from the mob to the door block's centre (+0.5).
        this.offsetX = (float)((double)((float)this.target.getX() + 0.5F) - this.entity.posX);
        this.offsetZ = (float)((double)((float)this.target.getZ() + 0.5F) - this.entity.posZ);
    }
    @Override
    public void update() {
        float f = (float)((double)((float)this.target.getX() + 0.5F) - this.entity.posX);
        float f1 = (float)((double)((float)this.target.getZ() + 0.5F) - this.entity.posZ);
        // Dot product that turns negative once the mob passes the centre. For example, a start
        // offset of (1, 0) and a current offset of (-0.2, 0) give -0.2.
        float f2 = this.offsetX * f + this.offsetZ * f1;
        if (f2 < 0.0F) {
            this.open = true;
        }
    }
    
    private DoorBlock findDoor(IntPos3 blockposIn) {
        final Block block = this.entity.world.getBlockState(blockposIn).getBlock();
        // Only wooden DoorBlocks count; anything else yields null.
        return block instanceof DoorBlock && Material.WOOD == block.getMaterial() ? (DoorBlock) block : null;
    }
    
}
