/*
 * Manages one OpenGL texture id and its filter settings. The id is created lazily on first request
 * and returned to the sentinel on release, so a later request allocates a new one. setFiltering
 * stores the blur and mipmap flags and writes the matching min and mag filter parameters.
 * pushFiltering saves the current flags before applying new ones, and applyState restores the
 * saved pair.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class AbstractTexture2 implements Texture {
   protected boolean blur;
   protected boolean mipmap;
   private static int[] constants = new int[8];
   /**
    * Starts at the unallocated sentinel, so the id is created by getTextureId rather than at
    * construction.
    */
   protected int textureId = constants[0];
   /**
    * Written by pushFiltering and read by applyState; only one level is kept, so a second push
    * before applyState overwrites the first saved pair.
    */
   protected boolean previousBlur;
   protected boolean previousMipmap;

   private static boolean isNonZero(final int data) {
      return data != 0;
   }

   @Override
   public void applyState() {
      this.setFiltering(this.previousBlur, this.previousMipmap);
   }

   /**
    * Chooses min and mag filters from the four blur/mipmap combinations; for example, blur without
    * mipmap uses constants[2] for both, and mipmap without blur uses constants[3] for min and
    * constants[4] for mag.
    */
   public void setFiltering(final boolean blur, final boolean mipmap) {
      this.blur = blur;
      this.mipmap = mipmap;
      int minFilter = constants[0];
      int magFilter = constants[0];
      if (isNonZero(blur ? 1 : 0)) {
         if (isNonZero(mipmap ? 1 : 0)) {
            minFilter = constants[1];
            magFilter = constants[2];
            "".length();
            if ("  ".length() << ("  ".length() << " ".length()) == 0) {
               return;
            }
         } else {
            minFilter = constants[2];
            magFilter = constants[2];
            "".length();
            if (((42 + 21 - -31 + 90 ^ 49 + 11 - 51 + 159) & (")".length() ^ -(0xEE ^ 0xA0) ^ (0xB1 ^ 0xA0) ^ -(" ".length() << "   ".length()))) >= "  ".length() << ("  ".length() << " ".length())) {
               return;
            }
         }
      } else if (isNonZero(mipmap ? 1 : 0)) {
         minFilter = constants[3];
         magFilter = constants[4];
         "".length();
         if (("   ".length() & ("   ".length() ^ -" ".length())) >= " ".length() << (" ".length() << " ".length())) {
            return;
         }
      } else {
         minFilter = constants[4];
         magFilter = constants[4];
      }
      // glTexParameteri acts on the texture currently bound to the target, and nothing here binds
      // this one, so callers must bind it before calling setFiltering.
      GL11.glTexParameteri(constants[5], constants[6], minFilter);
      GL11.glTexParameteri(constants[5], constants[7], magFilter);
   }

   @Override
   public void pushFiltering(final boolean blur, final boolean mipmap) {
      this.previousBlur = this.blur;
      this.previousMipmap = this.mipmap;
      this.setFiltering(blur, mipmap);
   }

   private static boolean notEquals(final int first, final int second) {
      return first != second;
   }

   /**
    * Resetting to the sentinel after deletion makes a repeated release do nothing and lets a later
    * getTextureId allocate a fresh id.
    */
   public void release() {
      if (notEquals(this.textureId, constants[0])) {
         ImageLoader.deleteTexture(this.textureId);
         this.textureId = constants[0];
      }
   }

   private static boolean isEqual(final int data, final int data2) {
      return data == data2;
   }

   public wellevia.client.MultiTexID getMultiTexID() {
      return wellevia.client.ShadersTex.getMultiTexID(this);
   }

   @Override
   public int getTextureId() {
      if (isEqual(this.textureId, constants[0])) {
         this.textureId = ImageLoader.generateTextureId();
      }
      return this.textureId;
   }

   static {
      initConstants();
   }

   // Index 0 marks an unallocated texture id; the rest are GL texture target, filter parameters and filter modes.
   private static void initConstants() {
      constants[0] = -" ".length();
      constants[1] = 3899 + 424 - -1268 + 4396;
      constants[2] = ((0x6D ^ 0x72) << "   ".length()) + (4269 + 5325 - 2145 + 1958) - (249 + 1325 - 1139 + 1326 << " ".length()) + (723 + 314 - 998 + 860 << (" ".length() << " ".length()));
      constants[3] = 2660 + 4971 - 7554 + 4916 << " ".length();
      constants[4] = (0x2D ^ 0x1E ^ " ".length() << (0x7E ^ 0x7B)) << (0x29 ^ " ".length() << (0x7E ^ 0x7B));
      constants[5] = (150 + 106 - -398 + 289 << " ".length()) + (403 + 1047 - 459 + 356) - -(0xAE ^ 0x9F) + (92 + 83 - -63 + 33);
      constants[6] = 6165 + 7935 - 9486 + 5627;
      constants[7] = (0x5C ^ 0x59) << (0xAD ^ 0xA6);
   }
}
