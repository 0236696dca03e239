package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStringHolder {

    public static class BlockPiece extends AbstractPiece {

        /**
         * Зашифрованные строки NBT-ключей
         */
        private static String[] encryptedParts;
        /**
         * Sized from nums[0], which is 4, so up() must have run before any instance is created, or
         * this throws a NullPointerException.
         */
        private boolean[] successes = new boolean[BlockPiece.nums[0]];
        private static String[] nbtKeys;
        private static int[] nums;

        public BlockPiece(Random random, int x, int z) {
            // With the values from up() this passes 64, 21, 15 and 21 to the base constructor.
            super(random, x, nums[1], z, nums[2], nums[3], nums[2]);
        }

        private static boolean lessOrEqual(int i, int i1) {
            return i <= i1;
        }

        // Зашифрованные части берутся из имени исходного файла: между «ä» и «ü», разделитель «ö»
        private static void loadEncryptedParts() {
            // Frame nums[4], which is 0, is this method itself, so this is the source file name of
            // this class. getFileName returns null when the class has no source file attribute,
            // and the next line then throws.
            String fileName = new Exception().getStackTrace()[nums[4]].getFileName();
            // The +1 skips the ä marker itself. A missing ü makes lastIndexOf return -1, and
            // substring throws.
            encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + nums[5],
                    fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        private static String decryptDes(String input, String key) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // MD5 gives 16 bytes. Only the first 8 are kept, which is the DES key length.
                byte[] hash = md.digest(key.getBytes(StandardCharsets.UTF_8));

                javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(
                        Arrays.copyOf(hash, nums[16]), // DES ключ — 8 байт
                        "DES"
                );

                // Plain "DES" uses the provider's default mode and padding, so the data must have
                // been encrypted with the same defaults.
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
                byte[] plainText = cipher.doFinal(decoded);

                return new String(plainText, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static void decryptKeys() {
            // Eight slots. Requires up() and then loadEncryptedParts() to have run, in that order.
            nbtKeys = new String[nums[16]];
            nbtKeys[nums[4]] = decipher(encryptedParts[nums[4]], encryptedParts[nums[5]]);
            nbtKeys[nums[5]] = decryptDes(encryptedParts[nums[6]], encryptedParts[nums[7]]);
            nbtKeys[nums[6]] = decryptDes(encryptedParts[nums[0]], encryptedParts[nums[8]]);
            nbtKeys[nums[7]] = decryptXor(encryptedParts[nums[9]], encryptedParts[nums[10]]);
            nbtKeys[nums[0]] = decryptXor(encryptedParts[nums[16]], encryptedParts[nums[12]]);
            nbtKeys[nums[8]] = decryptXor(encryptedParts[nums[15]], encryptedParts[nums[18]]);
            nbtKeys[nums[9]] = decryptDes(encryptedParts[nums[17]], encryptedParts[nums[22]]);
            nbtKeys[nums[10]] = decryptXor(encryptedParts[nums[30]], encryptedParts[nums[3]]);
            // Dropped after use. A second call to this method throws a NullPointerException.
            encryptedParts = null;
        }

        @Override
        protected void readAdditionalSaveData(CompoundTag nbt) {
            super.readAdditionalSaveData(nbt);
            successes[nums[4]] = nbt.getBoolean(nbtKeys[nums[0]]);
            successes[nums[5]] = nbt.getBoolean(nbtKeys[nums[8]]);
            successes[nums[6]] = nbt.getBoolean(nbtKeys[nums[9]]);
            successes[nums[7]] = nbt.getBoolean(nbtKeys[nums[10]]);
        }

        private static String decryptXor(String input, String key) {
            StringBuilder text = new StringBuilder();
            // The XOR runs over the chars of the UTF-8-decoded text, not over the raw bytes.
            input = new String(
                    Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8
            );
            char[] tempKey = key.toCharArray(); // сохраняем оригинальный ключ
            char[] data = input.toCharArray();
            int k = 0;

            for (char datum : data) {
                // The key repeats cyclically. For a key of length 3, chars 0, 1, 2, 3 use key
                // chars 0, 1, 2, 0. An empty key throws an ArithmeticException here.
                text.append((char) (datum ^ tempKey[k % tempKey.length]));
                k++;
            }

            return text.toString();
        }

        @Override
        protected void addAdditionalSaveData(CompoundTag nbt) {
            super.addAdditionalSaveData(nbt);
            // Writes slots 0 to 3 of successes under keys 0 to 3.
            nbt.putBoolean(nbtKeys[nums[4]], successes[nums[4]]);
            nbt.putBoolean(nbtKeys[nums[5]], successes[nums[5]]);
            nbt.putBoolean(nbtKeys[nums[6]], successes[nums[6]]);
            nbt.putBoolean(nbtKeys[nums[7]], successes[nums[7]]);
        }

        private static boolean lessThan(int i, int i1) {
            return i < i1;
        }

        /**
         * Числовые константы: размеры, длины массивов и индексы
         */
        private static void up() {
            // Thirty-one entries. The trailing comments give the computed results. For example,
            // nums[0] = 1 << (1 << 1) = 1 << 2 = 4.
            nums = new int[31];
            nums[0] = 1 << (1 << 1);                                         // 4
            nums[1] = 1 << (3 << 1);                                         // 64
            nums[2] = 0x7e ^ 0x15 ^ (0x5a ^ 0x65) << 1;                      // 21
            nums[3] = 0x6e ^ 0x61;                                           // 15
            nums[4] = (0x8a ^ 0x93) << 1 & ~((0x27 ^ 0x3e) << 1);            // 0
            nums[5] = 1;                                                     // 1
            nums[6] = 1 << 1;                                                // 2
            nums[7] = 3;                                                     // 3
            nums[8] = 69 + 41 - 55 + 106 ^ (0x2e ^ 7) << (1 << 1);           // 5
            nums[9] = 3 << 1;                                                // 6
            nums[10] = 0x68 ^ 0x6f;                                          // 7
            nums[11] = -((0xe6 ^ 0xaf) << 1 ^ (0x77 ^ 0x3c) << 1);           // -4
            nums[12] = (0x3f ^ 0x20) << 1 ^ (0x9d ^ 0xaa);                   // 9
            nums[13] = -(147 + 23 - 99 + 122 ^ (0x57 ^ 0x66) << (1 << 1));   // -5
            nums[14] = -(1 << 1 >> 1);                                       // -1
            nums[15] = (0x28 ^ 0x2d) << 1;                                   // 10
            nums[16] = 1 << 3;                                               // 8
            nums[17] = 3 << (1 << 1);                                        // 12
            nums[18] = 0x60 ^ 0x6b;                                          // 11
            nums[19] = 1 << (1 << (1 << 1));                                 // 16
            nums[20] = (48 + 18 - 48 + 113 ^ (0x77 ^ 0x32) << 1) << 1;       // 18
            nums[21] = 0x63 ^ 0x72;                                          // 17
            nums[22] = (0x43 ^ 0x74) << 1 ^ (0xef ^ 0x8c);                   // 13
            nums[23] = -(0x88 ^ 0x86);                                       // -14
            nums[24] = -((0x24 ^ 0x7d) << 1 ^ 26 + 75 - 70 + 154);           // -11
            nums[25] = -(4 ^ 0xe);                                           // -10
            nums[26] = -(0x71 ^ 0x3e ^ (0xe1 ^ 0xc2) << 1);                  // -9
            nums[27] = -(0xd9 ^ 0xa8 ^ (0xda ^ 0xa3));                       // -8
            nums[28] = -((0xfe ^ 0xa1) << 1 ^ 111 + 119 - 184 + 133);        // -13
            nums[29] = ((0x79 ^ 0x72) << 3 ^ (1 ^ 0x5c)) << (1 << 1);        // 20
            nums[30] = (0xb3 ^ 0x92 ^ (0x5b ^ 0x48) << 1) << 1;              // 14
        }

        private static boolean isZero(int i) {
            return i == 0;
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

    }

}
