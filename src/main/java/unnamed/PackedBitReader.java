/*
 * Reads packed values from a byte array addressed by x, y and z, using shifts fixed in the
 * constructor and a constants table built once in the static initializer.
 */
package unnamed;

public class PackedBitReader {

   private static int[] constants;
   private final int xShift;
   public final byte[] data;
   private final int zShift;


   static {
      initConstants();
   }

   public PackedBitReader(byte[] data, int zShift) {
      this.data = data;
      this.zShift = zShift;
      this.xShift = zShift + constants[0];
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   // Each byte holds two 4-bit values; the lowest bit of the index picks the nibble.
   public int readBits(int x, int y, int z) {
      // z goes at zShift, x at xShift and y in the low bits, so the OR only works while those bit
      // ranges don't overlap.
      int index = z << this.zShift | y | x << this.xShift;
      int byteIndex = index >> constants[1];
      int nibbleSelector = index & constants[1];
      return isZero(nibbleSelector)?this.data[byteIndex] & constants[2]:this.data[byteIndex] >> constants[0] & constants[2];
   }


   private static void initConstants() {
      constants = new int[3];
      constants[0] = " ".length() << (" ".length() << " ".length());
      constants[1] = " ".length();
      constants[2] = 0x3d ^ 0x1c ^ (0xb2 ^ 0xa5) << " ".length();
   }
}
