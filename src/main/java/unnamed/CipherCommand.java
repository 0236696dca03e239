/*
 * Spawns the entity named by the first argument at the sender's position or at given x y z,
 * optionally built from a tag document, then spawns and mounts the chain of entities nested in
 * that tag; one reserved name adds a weather effect there instead. All messages and tag keys come
 * from texts, which the static initializer fills once at class load. It builds numbers first, then
 * reads the encoded parts from the source file name, then decrypts each pair of parts with
 * Blowfish, DES or XOR.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherCommand extends AbstractCommand{

    /**
     * Uses the 16-byte MD5 digest of the key text as the Blowfish key and numbers[1], which is 2
     * (Cipher.DECRYPT_MODE), as the mode, then Base64-decodes the input, decrypts it and reads the
     * result as UTF-8. Any failure, such as bad Base64 or padding, is printed and yields null,
     * which is then stored in texts.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(numbers[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first numbers[8] =
            // 8 bytes; otherwise the steps and the null-on-failure rule match decryptBlowfish.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    @Override
    public String getName() {
        return texts[numbers[0]];
    }

    private static void initNumbers() {
        numbers = new int[28];
        // every slot holds its own index, except slots 1 to 4, which hold swapped pairs
        for (int index = 0; index < numbers.length; index++) {
            numbers[index] = index;
        }
        // After this swap numbers[1] is 2 and numbers[2] is 1, so getPermissionLevel returns 2 and
        // the cipher init calls pass 2.
        numbers[1] = 2;
        numbers[2] = 1;
        numbers[3] = 4;
        numbers[4] = 3;
    }


    /**
     * Base64-decodes the input into a UTF-8 string and XORs each char with the key char at the
     * same position, wrapping around the key; with a two-char key the key positions run 0, 1, 0,
     * 1. An empty key would make the modulo divide by zero.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = numbers[0];
        while (isLess(index, length)) {
            char current = chars[index];
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    // the encoded string table is carried in the source file name, between "\u00e4" and "\u00fc", split on "\u00f6"
    private static void readEncodedParts() {
        // Frame 0 of a fresh exception is this method, so getFileName gives this class's source
        // file name, which must be present in the class file for the substring to work; the
        // +numbers[2] (1) skips the opening marker itself.
        String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + numbers[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    static {
        // The order matters: the next two steps index through numbers, and initTexts reads
        // encodedParts.
        initNumbers();
        readEncodedParts();
        initTexts();
    }

    @Override
    public int getPermissionLevel() {
        return numbers[1];
    }

    private static void initTexts() {
        // Because of the swap in numbers, each line stores decrypt(part 2k, part 2k+1) into slot
        // k: texts[numbers[2]] is texts[1] and takes parts numbers[1] = 2 and numbers[4] = 3. So
        // 28 parts yield 14 texts, and fewer parts fail here with an index error.
        texts = new String[numbers[14]];
        texts[numbers[0]] = decryptBlowfish(encodedParts[numbers[0]], encodedParts[numbers[2]]);
        texts[numbers[2]] = decryptXor(encodedParts[numbers[1]], encodedParts[numbers[4]]);
        texts[numbers[1]] = decryptDes(encodedParts[numbers[3]], encodedParts[numbers[5]]);
        texts[numbers[4]] = decryptBlowfish(encodedParts[numbers[6]], encodedParts[numbers[7]]);
        texts[numbers[3]] = decryptXor(encodedParts[numbers[8]], encodedParts[numbers[9]]);
        texts[numbers[5]] = decryptDes(encodedParts[numbers[10]], encodedParts[numbers[11]]);
        texts[numbers[6]] = decryptDes(encodedParts[numbers[12]], encodedParts[numbers[13]]);
        texts[numbers[7]] = decryptXor(encodedParts[numbers[14]], encodedParts[numbers[15]]);
        texts[numbers[8]] = decryptDes(encodedParts[numbers[16]], encodedParts[numbers[17]]);
        texts[numbers[9]] = decryptXor(encodedParts[numbers[18]], encodedParts[numbers[19]]);
        texts[numbers[10]] = decryptBlowfish(encodedParts[numbers[20]], encodedParts[numbers[21]]);
        texts[numbers[11]] = decryptDes(encodedParts[numbers[22]], encodedParts[numbers[23]]);
        texts[numbers[12]] = decryptDes(encodedParts[numbers[24]], encodedParts[numbers[25]]);
        texts[numbers[13]] = decryptXor(encodedParts[numbers[26]], encodedParts[numbers[27]]);
        // The parts are needed only here, so the reference is dropped once the texts are filled.
        encodedParts = null;
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // With no arguments (fewer than numbers[2] = 1) the usage text is thrown.
        if (isLess(args.length, numbers[2])) {
            throw new UsageException(texts[numbers[1]]);
        }
        String entityName = args[numbers[0]];
        IntPos3 position = sender.getBlockPos();
        Vector3 exactPosition = sender.getVec();
        double x = exactPosition.x;
        double y = exactPosition.y;
        double z = exactPosition.z;

        // Coordinates are read only with at least numbers[3] = 4 arguments, as in name x y z, from
        // args 1, 2 and 3 (numbers[2], numbers[1], numbers[4]), relative to the sender's exact
        // position, with the flag true for x and z and false for y. With two or three arguments
        // the sender's position is used.
        if (isAtLeast(args.length, numbers[3])) {
            x = this.parseDoubleArg(x, args[numbers[2]], numbers[2] != 0);
            y = this.parseDoubleArg(y, args[numbers[1]], numbers[0] != 0);
            z = this.parseDoubleArg(z, args[numbers[4]], numbers[2] != 0);
            position = new IntPos3(x, y, z);
        }

        World world = sender.getWorld();
        // The command fails if the block at the target position is not loaded.
        if (isZero(world.isBlockLoaded(position) ? 1 : 0)) {
            throw new TranslatableException(texts[numbers[4]]);
        }
        // The reserved name never reaches the entity registry; it only adds the weather effect at
        // x y z and returns.
        if (isNonZero(texts[numbers[3]].equals(entityName) ? 1 : 0)) {
            EffectSource lightning = new EffectSource(world, x, y, z);
            world.addWeatherEffect(lightning);
            this.notifyOperators(sender, this, texts[numbers[5]]);
            return;
        }

        CompoundTag tag = new CompoundTag();
        int hasCustomTag = numbers[0];
        // Arguments from index numbers[3] = 4 onward, present once there are five, are joined and
        // parsed as the tag; a successful parse sets hasCustomTag to 1, which later skips the
        // onInitialSpawn call.
        if (isAtLeast(args.length, numbers[5])) {
            Term tagText = joinArgsComponent(sender, args, numbers[3]);

            try {
                tag = Parser.parseDocument(tagText.getName());
                hasCustomTag = numbers[2];
            } catch (CryptoException e) {
                throw new TranslatableException(texts[numbers[6]], e.getMessage());
            }
        }


        // The entity name is written into the tag under texts[7], and the registry builds the
        // entity from that tag.
        tag.putString(texts[numbers[7]], entityName);

        Entity entity;
        try {
            entity = EntityRegistry.createFromNbt(tag, world);
        } catch (RuntimeException e) {
            throw new TranslatableException(texts[numbers[8]]);
        }

        // A null result, unlike a thrown exception, gets its own message, texts[9].
        if (isNull(entity)) {
            throw new TranslatableException(texts[numbers[9]]);
        }

        // The position is forced to x y z while the entity's own yaw and pitch are kept.
        entity.setLocationAndAngles(x, y, z, entity.rotationYaw, entity.rotationPitch);
        if (isZero(hasCustomTag) && isNonZero(entity instanceof EntityLiving ? 1 : 0)) {
            ((EntityLiving) entity).onInitialSpawn(world.getDifficultyForLocation(new IntPos3(entity)), null);
        }

        world.spawnEntity(entity);
        Entity rider = entity;

        // spawn the chain of mounts described by the nested tags
        for (CompoundTag riderTag = tag; isNotNull(rider) && isNonZero(riderTag.hasTagOfType(texts[numbers[10]], numbers[10]) ? 1 : 0); rider = entity) {
            // Each pass builds the next entity from the compound under texts[11], spawns it at the
            // same spot and mounts the current rider onto it, then steps riderTag down via
            // texts[12]. The new entity becomes the next rider, so a null creation ends the loop,
            // as does a riderTag lacking a tag of type numbers[10] = 10 under texts[10].
            entity = EntityRegistry.createFromNbt(riderTag.getCompound(texts[numbers[11]]), world);
            if (isNotNull(entity)) {
                entity.setLocationAndAngles(x, y, z, entity.rotationYaw, entity.rotationPitch);
                world.spawnEntity(entity);
                rider.mountEntity(entity);
            }

            riderTag = riderTag.getCompound(texts[numbers[12]]);
        }

        this.notifyOperators(sender, this, texts[numbers[13]]);
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    @Override
    public String getUsage(ProfileView sender) {
        return texts[numbers[2]];
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 targetBlock) {
        // With one argument entity names are offered; with two to four, coordinate completions
        // from argument index numbers[2] = 1; otherwise null.
        if (isEqual(args.length, numbers[2])) {
            return getMatchingCompletions(args, EntityRegistry.listNames());
        } else {
            return isGreater(args.length, numbers[2]) && isAtMost(args.length, numbers[3]) ? getXYZCompletions(args, numbers[2], targetBlock) : null;
        }
    }

    private static boolean isAtMost(int first, int second) {
        return first <= second;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Holds the 28 encoded strings only from readEncodedParts to the end of initTexts; null
     * afterwards.
     */
    private static String[] encodedParts;
    /**
     * The 14 decrypted strings: command name, usage text, messages and tag keys, each looked up
     * through numbers.
     */
    private static String[] texts;
    /**
     * Index table from initNumbers; it must be filled before any other static step runs.
     */
    private static int[] numbers;
}
