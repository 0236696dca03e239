/*
 * Defines a command-block minecart whose command holder, an anonymous AbstractTextHolder, keeps a
 * title and a data object and mirrors them into data watcher slots 23 (title) and 24 (data as
 * JSON). The static block fills the integer table first. It then splits string parts out of this
 * class's recorded source file name and decodes the two default strings that entityInit registers
 * in those slots. NBT loading and syncData push holder values into the slots, and
 * handleStatusUpdate pulls them back into the holder by slot number. A redstone signal with
 * receiving true runs the command at most once every four ticks.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityMinecartCommand extends EntityMinecart {
    /**
     * Shared table read throughout: index 0 is 0, 1 is 23 (title slot), 2 is 24 (data slot), 3 is
     * 1, 4 is 4 (tick cooldown), 5 is 2, 6 is 3 and 7 is 8 (DES key length).
     */
    private static int[] intConstants;
    /**
     * Holds ticksExisted from the last command run; it starts at 0, so the first run needs
     * ticksExisted of at least 4.
     */
    private int lastUpdateTick;
    private static String[] stringParts;
    private static String[] decodedStrings;

    static {
        // Order matters: the two later steps index intConstants, and initDecodedStrings consumes
        // the stringParts that initStringParts produces.
        initConstants();
        initStringParts();
        initDecodedStrings();
    }

    public EntityMinecartCommand(World world, double x, double y, double z) {
        super(world, x, y, z);
        this.lastUpdateTick = intConstants[0];
    }

    public EntityMinecartCommand(World world) {
        super(world);
        this.lastUpdateTick = intConstants[0];
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound) {
        super.writeEntityToNBT(compound);
        this.behavior.writeToNBT(compound);
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        super.readEntityFromNBT(compound);
        this.behavior.readFromNBT(compound);
        // Copies the loaded title and JSON data into slots 23 and 24, so watchers see the saved
        // state instead of the defaults set in entityInit.
        this.getDataWatcher().updateValue(intConstants[1], this.getBehavior().getTitle());
        this.getDataWatcher().updateValue(intConstants[2], Term.TermJson.toJson(this.getBehavior().getData()));
    }

    @Override
    public void handleStatusUpdate(byte status) {
        super.handleStatusUpdate(status);
        // The status byte is matched against slot numbers: 24 reloads the data from JSON and 23
        // reloads the title.
        if (isEqual(status, intConstants[2])) {
            try {
                // Malformed JSON is swallowed, which leaves the previous data in place.
                this.behavior.setData(Term.TermJson.fromJson(this.getDataWatcher().getString(intConstants[2])));
            } catch (Throwable ignored) {
            }
        } else if (isEqual(status, intConstants[1])) {
            this.behavior.setTitle(this.getDataWatcher().getString(intConstants[1]));
        }
    }

    private final AbstractTextHolder behavior = new AbstractTextHolder() {
        private static int[] behaviorConstants;

        static {
            initBehaviorConstants();
        }

        // Computes 23, 24 and 1; the first two equal intConstants[1] and [2], so syncData writes
        // the same slots that entityInit registers.
        private static void initBehaviorConstants() {
            behaviorConstants = new int[3];
            behaviorConstants[0] = 0xa2 ^ 0xb5;
            behaviorConstants[1] = 0x3 << 0x3;
            behaviorConstants[2] = 0x1;
        }

        @Override
        public int getType() {
            return behaviorConstants[2];
        }

        @Override
        public void syncData() {
            EntityMinecartCommand.this.getDataWatcher().updateValue(behaviorConstants[0], this.getTitle());
            EntityMinecartCommand.this.getDataWatcher().updateValue(behaviorConstants[1], Term.TermJson.toJson(this.getData()));
        }

        @Override
        public World getWorld() {
            return EntityMinecartCommand.this.world;
        }

        @Override
        public Vector3 getVec() {
            return new Vector3(EntityMinecartCommand.this.posX, EntityMinecartCommand.this.posY, EntityMinecartCommand.this.posZ);
        }

        @Override
        public IntPos3 getBlockPos() {
            // Y is raised by half a block before it is converted to an integer position.
            return new IntPos3(EntityMinecartCommand.this.posX, EntityMinecartCommand.this.posY + 0.5D, EntityMinecartCommand.this.posZ);
        }

        @Override
        public Entity getEntity() {
            return EntityMinecartCommand.this;
        }

        @Override
        public void writePacket(ByteBuf buf) {
            // Only the entity id is written, which lets the reader locate this minecart.
            buf.writeInt(EntityMinecartCommand.this.getEntityId());
        }
    };

    @Override
    protected void entityInit() {
        super.entityInit();
        // Registers slot 23 with the first decoded string and slot 24 with the second; these stay
        // the defaults until NBT loading or syncData overwrites them.
        this.getDataWatcher().putTyped(intConstants[1], decodedStrings[intConstants[0]]);
        this.getDataWatcher().putTyped(intConstants[2], decodedStrings[intConstants[3]]);
    }

    @Override
    public void onRedstoneChanged(int x, int y, int z, boolean receiving) {
        // 确认收到红石信号 接着检查是否执行指令
        if (isNonZero(receiving ? intConstants[3] : intConstants[0])) {
            // Cooldown example: with lastUpdateTick at 10, tick 13 gives a difference of 3 and is
            // skipped, while tick 14 gives 4 and runs.
            if (isAtLeast(ticksExisted - this.lastUpdateTick, intConstants[4])) {
                this.getBehavior().execute(this.world);
                this.lastUpdateTick = ticksExisted;
            }
        }
    }

    @Override
    public IBlockState2 getDisplayBlockState() {
        return RegistryBootstrap.registryEntry060.getDefaultState();
    }

    @Override
    public EntityCategory getMinecartType() {
        return EntityCategory.COMMAND_BLOCK;
    }

    @Override
    public boolean onPlayerInteract(EntityPlayer player) {
        this.behavior.interact(player);
        // intConstants[0] is 0, so this always returns false after the holder handles the
        // interaction.
        return intConstants[0] != 0;
    }

    public AbstractTextHolder getBehavior() {
        return this.behavior;
    }

    private static void initConstants() {
        intConstants = new int[8];
        intConstants[0] = 0x0;
        intConstants[1] = 0x3b ^ 0x2c;
        intConstants[2] = 0x3 << 0x3;
        intConstants[3] = 0x1;
        intConstants[4] = 0x1 << (0x1 << 0x1);
        intConstants[5] = 0x1 << 0x1;
        intConstants[6] = 0x4 ^ 0x7;
        intConstants[7] = 0x1 << 0x3;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static String xorDecode(String encrypted, String key) {
        encrypted = new String(
                Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] encryptedChars = encrypted.toCharArray();
        int encryptedLength = encryptedChars.length;
        int index = intConstants[0];
        while (isLess(index, encryptedLength)) {
            // Key characters repeat cyclically: with a three-character key, the fifth character
            // uses key index 1.
            decrypted.append((char) (encryptedChars[index] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(decrypted);
    }

    private static String desDecrypt(String encrypted, String key) {
        try {
            // MD5 yields 16 bytes; the first 8 of them form the DES key.
            byte[] keyBytes = Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[7]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed decryption returns null, which leaves decodedStrings[1] null.
            return null;
        }
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[0]] = xorDecode(stringParts[intConstants[0]], stringParts[intConstants[3]]);
        // Parts 0 and 1 are the XOR input and its key, and parts 2 and 3 are the DES input and its
        // key. stringParts is then cleared, since only the decoded results are kept.
        decodedStrings[intConstants[3]] = desDecrypt(stringParts[intConstants[5]], stringParts[intConstants[6]]);
        stringParts = null;
    }

    private static void initStringParts() {
        // Frame 0 is this method itself, so this reads the source file name recorded for this
        // class.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text after the first ä and before the last ü, then splits it at each ö;
        // initDecodedStrings needs at least four parts.
        stringParts = fileName
                .substring(fileName.indexOf('ä') + intConstants[3], fileName.lastIndexOf('ü'))
                .split("ö");
    }
}
