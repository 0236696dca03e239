package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStringHolder {
    public static class FlagSettings extends AbstractPiece {
        private boolean hasDecor;
        private static final List<BlockEntry2> itemRules;
        private static DefaultsHolder defaults;

        private boolean hasRoots;
        private static String[] keys;
        private static final List<BlockEntry2> blockList;

        private boolean hasLeaves;
        private boolean hasBranches;
        private static String[] lookupTable;
        private static int[] constants;

        static {
            // Must run first, because the list initializers below and both decrypt helpers index
            // into constants.
            initConstants();
            initFileTokens();
            // Fills keys, which writeStructureNbt indexes when saving the four flags.
            initNbtKeys();

            blockList = Lists.newArrayList(
                    new BlockEntry2(Items.diamond, constants[4], constants[5], constants[7], constants[7]),
                    new BlockEntry2(Items.ironIngot, constants[4], constants[5], constants[9], constants[2]),
                    new BlockEntry2(Items.goldIngot, constants[4], constants[6], constants[11], constants[3]),
                    new BlockEntry2(Items.emerald, constants[4], constants[5], constants[7], constants[6]),
                    new BlockEntry2(Items.bone, constants[4], constants[8], constants[10], constants[21]),
                    new BlockEntry2(Items.rottenFlesh, constants[4], constants[7], constants[11], constants[22]),
                    new BlockEntry2(Items.saddle, constants[4], constants[5], constants[5], constants[7]),
                    new BlockEntry2(Items.ironHorseArmor, constants[4], constants[5], constants[5], constants[5]),
                    new BlockEntry2(Items.goldenHorseArmor, constants[4], constants[5], constants[5], constants[5]),
                    new BlockEntry2(Items.diamondHorseArmor, constants[4], constants[5], constants[5], constants[5])
            );

            itemRules = Lists.newArrayList(
                    new BlockEntry2(Items.arrow, constants[4], constants[6], constants[11], constants[23])
            );

            defaults = new DefaultsHolder();
        }

        public FlagSettings() {}

        // Decrypts a Base64 DES payload whose key is the first bytes of the MD5 of the secret.
        private static String decryptDes14(String encryptedBase64, String secretKey) {
            try {
                SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                        .digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[6], spec);
                byte[] decodedBytes = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
                byte[] decryptedBytes = cipher.doFinal(decodedBytes);
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void writeStructureNbt(NbtCompound tag) {
            // Write the base piece's fields before adding this piece's flags.
            super.writeStructureNbt(tag);
            // Saved tags depend on which keys slots these constants select, so the mapping must
            // stay stable for existing data to load.
            tag.setBoolean(keys[constants[4]], hasLeaves);
            tag.setBoolean(keys[constants[5]], hasRoots);
            tag.setBoolean(keys[constants[6]], hasBranches);
            tag.setBoolean(keys[constants[7]], hasDecor);
        }

        // Base64-decodes the input, then XORs each char with the repeating secret key.
        private static String xorDecrypt(String encrypted, String secretKey) {
            // Null input throws here rather than returning null, and invalid Base64 throws
            // IllegalArgumentException; neither is caught, unlike decryptDes14.
            String creepersAreAwesome = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder hidingInPlainSight = new StringBuilder();
            char[] secretKeyArray = secretKey.toCharArray();
            int sneakyIndex = constants[4];
            char[] encryptedChars = creepersAreAwesome.toCharArray();
            int length = encryptedChars.length;
            int position = constants[4];
            while (isLessThan(position, length)) {
                char sneakyChar = encryptedChars[position];
                // The key is applied per decoded UTF-16 char, not per byte, and wraps around. With
                // a 3-char key, char 4 uses key char 1. An empty key throws ArithmeticException
                // once any char is processed.
                hidingInPlainSight.append((char) (sneakyChar ^ secretKeyArray[sneakyIndex % secretKeyArray.length]));
                "".length();
                sneakyIndex++;
                position++;
                "".length();
                if (-" ".length() >= " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            }
            return hidingInPlainSight.toString();
        }
    }
}
