/*
 * Accumulates vertex data in a growable byte buffer that is also read and written through int,
 * short and float views of the same storage. beginDrawing fixes a format and resets a write
 * cursor; each put method writes the current element of the current vertex at a byte position
 * derived from vertexCount and the format, then advanceElement moves the cursor, and nextVertex
 * counts the vertex and grows storage. Other methods patch recently counted vertices by absolute
 * int index, reorder whole quads by distance to a point, or copy data in and out through Snapshot
 * objects. finishDrawing narrows the byte buffer to the written bytes. A static initialiser fills
 * an integer table and a message table before any instance exists.
 */
package unnamed;

import com.google.common.primitives.Floats;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.BitSet;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;

public class VertexBuffer {
   /**
    * Filled once by initStringTable; its entries supply the growth warning in ensureCapacity and
    * the IllegalStateException texts in beginDrawing and finishDrawing.
    */
   private static String[] messages;
   /**
    * Filled first in the static block; almost every index, shift, mask and size in the class is
    * read from here, so an entry cannot change without checking every use.
    */
   private static int[] constants;
   /**
    * Pieces cut from the source file name; they live only between initStringsFromFileName and
    * initStringTable, which sets this back to null.
    */
   private static String[] encodedNames;
   /**
    * Backing storage for all three views below; whenever it is replaced they must be recreated
    * from the new buffer, as ensureCapacity does.
    */
   private ByteBuffer byteBuffer;
   /**
    * Its position is moved by relative operations in addVertexData, loadSnapshot, takeSnapshot,
    * ensureCapacity and sortQuadsByDepth; absolute-index writes such as putInts leave it
    * unchanged.
    */
   private IntBuffer intView;
   private ShortBuffer shortView;
   private FloatBuffer floatView;
   private int drawMode;
   /**
    * The code treats getOffset() as the byte size of one vertex and getLength() as the same vertex
    * measured in ints.
    */
   private TokenList format;
   /**
    * put methods write at this count, so the vertex being filled is the one not yet counted; the
    * patch methods instead count back from it to reach vertices already finished.
    */
   private int vertexCount;
   /**
    * Together with elementIndex this forms the write cursor; beginDrawing and advanceElement keep
    * it equal to format.getToken(elementIndex), while reset alone leaves it null.
    */
   private VertexFormatElement element;
   private int elementIndex;
   /**
    * True between beginDrawing and finishDrawing; each of those two throws IllegalStateException
    * when called in the wrong state.
    */
   private boolean drawing;
   /**
    * When set, putColorBytes writes nothing and setPackedColorAt stores constants[6]; only
    * beginDrawing clears it again.
    */
   private boolean colorDisabled;
   /**
    * Added to every position written by putPosition and addPosition, and to the point given to
    * sortQuadsByDepth.
    */
   private double offsetX;
   private double offsetY;
   private double offsetZ;

   static {
      // Order matters: the other two initialisers index through constants, and initStringTable
      // reads the pieces that initStringsFromFileName stores.
      initIntConstants();
      initStringsFromFileName();
      initStringTable();
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static void initIntConstants() {
      // The size must exceed the highest index read anywhere, constants[19].
      constants = new int[20];
      constants[0] = " ".length() << (" ".length() << " ".length());
      constants[1] = " ".length() << (0x6D ^ 0x40 ^ (0x19 ^ 0x1E) << "   ".length());
      constants[2] = " ".length();
      constants[3] = (0x91 ^ 0x9C ^ " ".length() << "   ".length()) << (" ".length() << (" ".length() << " ".length())) & (((0x5A ^ 0x4B) << " ".length() ^ (0x7C ^ 0x5B)) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
      constants[4] = " ".length() << " ".length();
      constants[5] = "   ".length();
      constants[6] = -" ".length();
      constants[7] = ((0x2C ^ 0x17) << " ".length()) + ((0x52 ^ 0x6D) << (" ".length() << " ".length())) - (200 + 79 - 214 + 206) + ((0xAC ^ 0x8B) << (" ".length() << " ".length()));
      constants[8] = " ".length() << "   ".length();
      constants[9] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[10] = -(2680574 + 10140374 - 8524128 + 12480396);
      constants[11] = "   ".length() << "   ".length();
      constants[12] = "   ".length() << (" ".length() << " ".length());
      constants[13] = "   ".length() << " ".length();
      constants[14] = 17581 + 22087 - 28498 + 15515 + (2258 + 1823 - 2033 + 921) - (161 + 209 - 242 + 97 << (" ".length() << " ".length())) + (3336 + 3306 - 5350 + 2721);
      constants[15] = 5972 + 22969 - -31776 + 4818;
      constants[16] = 102 + 103 - 86 + 8;
      constants[17] = 0x33 ^ 0x36;
      constants[18] = 0x85 ^ 0x82;
      constants[19] = 0x33 ^ 0x3A;
   }

   private static boolean isZero(int a) {
      return a == 0;
   }

   // Squared distance between the centre of the quad at the given offset and the given point
   private static float sampleNeighborhoodEnergy(FloatBuffer buffer, float x, float y, float z, int vertexSize, int offset) {
      // Vertex k of the quad starts at offset + vertexSize * constants[k-th selector], and its
      // three components follow at +constants[3], +constants[2] and +constants[4]; only these
      // first three floats of each vertex are read.
      float x0 = buffer.get(offset + vertexSize * constants[3] + constants[3]);
      float y0 = buffer.get(offset + vertexSize * constants[3] + constants[2]);
      float z0 = buffer.get(offset + vertexSize * constants[3] + constants[4]);
      float x1 = buffer.get(offset + vertexSize * constants[2] + constants[3]);
      float y1 = buffer.get(offset + vertexSize * constants[2] + constants[2]);
      float z1 = buffer.get(offset + vertexSize * constants[2] + constants[4]);
      float x2 = buffer.get(offset + vertexSize * constants[4] + constants[3]);
      float y2 = buffer.get(offset + vertexSize * constants[4] + constants[2]);
      float z2 = buffer.get(offset + vertexSize * constants[4] + constants[4]);
      float x3 = buffer.get(offset + vertexSize * constants[5] + constants[3]);
      float y3 = buffer.get(offset + vertexSize * constants[5] + constants[2]);
      float z3 = buffer.get(offset + vertexSize * constants[5] + constants[4]);
      // Worked example: corner x values 0, 1, 1, 0 average to 0.5; with x = 2 the difference is
      // -1.5, adding 2.25 to the result.
      float dx = (x0 + x1 + x2 + x3) * 0.25F - x;
      float dy = (y0 + y1 + y2 + y3) * 0.25F - y;
      float dz = (z0 + z1 + z2 + z3) * 0.25F - z;
      return dx * dx + dy * dy + dz * dz;
   }

   public VertexBuffer(int bufferSize) {
      // The argument is scaled by constants[0], the same factor finishDrawing and ensureCapacity
      // use to turn int counts into byte counts.
      this.byteBuffer = GlUtil.allocateBuffer(bufferSize * constants[0]);
      // The views share the byte buffer's content but each keeps its own position and limit.
      this.intView = this.byteBuffer.asIntBuffer();
      this.shortView = this.byteBuffer.asShortBuffer();
      this.floatView = this.byteBuffer.asFloatBuffer();
   }

   public int getDrawMode() {
      return this.drawMode;
   }

   /**
    * Used as the count of written ints: takeSnapshot copies exactly this many and finishDrawing
    * turns it into a byte limit.
    */
   private int getIntCount() {
      return this.vertexCount * this.format.getLength();
   }

   public void setOffset(double x, double y, double z) {
      this.offsetX = x;
      this.offsetY = y;
      this.offsetZ = z;
   }

   private static boolean isNonZero(int a) {
      return a != 0;
   }

   public int getVertexCount() {
      return this.vertexCount;
   }

   /**
    * Adds the given point plus the offset to the position already stored in the last constants[0]
    * counted vertices.
    */
   public void addPosition(double x, double y, double z) {
      int vertexSize = this.format.getLength();
      // Int index of the first of those vertices; vertex i of the group starts vertexSize ints
      // after vertex i-1.
      int base = (this.vertexCount - constants[0]) * vertexSize;
      int i = constants[3];

      while(isLessThan(i, constants[0])) {
         int xIndex = base + i * vertexSize;
         int yIndex = xIndex + constants[2];
         int zIndex = yIndex + constants[2];
         // The first three ints of each vertex are read as float bits, increased and written back
         // as raw bits, so the running sum stays a float.
         this.intView.put(xIndex, Float.floatToRawIntBits((float)(x + this.offsetX) + Float.intBitsToFloat(this.intView.get(xIndex))));
         " ".length();
         this.intView.put(yIndex, Float.floatToRawIntBits((float)(y + this.offsetY) + Float.intBitsToFloat(this.intView.get(yIndex))));
         " ".length();
         this.intView.put(zIndex, Float.floatToRawIntBits((float)(z + this.offsetZ) + Float.intBitsToFloat(this.intView.get(zIndex))));
         " ".length();
         ++i;
         " ".length();
         if(-" ".length() > -" ".length()) {
            return;
         }
      }

   }

   public ByteBuffer getByteBuffer() {
      return this.byteBuffer;
   }

   public VertexBuffer putXY(double x, double y) {
      // Byte position of the current element: the start of vertex vertexCount plus the element's
      // offset inside the vertex from getOffsetAt.
      int position = this.vertexCount * this.format.getOffset() + this.format.getOffsetAt(this.elementIndex);
      // Each branch encodes the two values for the element's declared type; a type not listed
      // writes nothing, yet the cursor still advances below.
      switch(this.element.getType()) {
      case FLOAT:
         this.byteBuffer.putFloat(position, (float)x);
         " ".length();
         this.byteBuffer.putFloat(position + constants[0], (float)y);
         " ".length();
         if(" ".length() << (" ".length() << " ".length()) == 0) {
            return null;
         }
         break;
      case UINT:
      case INT:
         this.byteBuffer.putInt(position, (int)x);
         " ".length();
         this.byteBuffer.putInt(position + constants[0], (int)y);
         " ".length();
         if(" ".length() << " ".length() != " ".length() << " ".length()) {
            return null;
         }
         break;
      case USHORT:
      case SHORT:
         // For short and byte elements y is stored at the lower address and x after it, the
         // reverse of the float and int branches.
         this.byteBuffer.putShort(position, (short)((int)y));
         " ".length();
         this.byteBuffer.putShort(position + constants[4], (short)((int)x));
         " ".length();
         if(((23 + 126 - 15 + 29 ^ (0x42 ^ 0x51) << "   ".length()) & ((0x3B ^ 0x2E) << " ".length() ^ (0x1C ^ 0xD) ^ -" ".length())) != 0) {
            return null;
         }
         break;
      case UBYTE:
      case BYTE:
         this.byteBuffer.put(position, (byte)((int)y));
         " ".length();
         this.byteBuffer.put(position + constants[2], (byte)((int)x));
         " ".length();
      }

      // Runs whatever branch was taken, so the next put call targets the following non-padding
      // element.
      this.advanceElement();
      return this;
   }

   public VertexBuffer putPosition(double x, double y, double z) {
      int i = this.vertexCount * this.format.getOffset() + this.format.getOffsetAt(this.elementIndex);
      switch(this.element.getType()) {
      case FLOAT:
         // Every branch adds the offsets before converting, so all element types store the shifted
         // position.
         this.byteBuffer.putFloat(i, (float)(x + this.offsetX));
         " ".length();
         this.byteBuffer.putFloat(i + constants[0], (float)(y + this.offsetY));
         " ".length();
         this.byteBuffer.putFloat(i + constants[8], (float)(z + this.offsetZ));
         " ".length();
         if("   ".length() <= 0) {
            return null;
         }
         break;
      case UINT:
      case INT:
         // Int-typed elements receive the raw bit pattern of the shifted float coordinates, not an
         // integer conversion of them.
         this.byteBuffer.putInt(i, Float.floatToRawIntBits((float)(x + this.offsetX)));
         " ".length();
         this.byteBuffer.putInt(i + constants[0], Float.floatToRawIntBits((float)(y + this.offsetY)));
         " ".length();
         this.byteBuffer.putInt(i + constants[8], Float.floatToRawIntBits((float)(z + this.offsetZ)));
         " ".length();
         if(((0x13 ^ 0x22) & ~(0x4B ^ 0x7A)) == " ".length()) {
            return null;
         }
         break;
      case USHORT:
      case SHORT:
         // Narrowing to short or byte keeps only the low bits of the truncated int, so large
         // coordinates wrap around.
         this.byteBuffer.putShort(i, (short)((int)(x + this.offsetX)));
         " ".length();
         this.byteBuffer.putShort(i + constants[4], (short)((int)(y + this.offsetY)));
         " ".length();
         this.byteBuffer.putShort(i + constants[0], (short)((int)(z + this.offsetZ)));
         " ".length();
         if(null != null) {
            return null;
         }
         break;
      case UBYTE:
      case BYTE:
         this.byteBuffer.put(i, (byte)((int)(x + this.offsetX)));
         " ".length();
         this.byteBuffer.put(i + constants[2], (byte)((int)(y + this.offsetY)));
         " ".length();
         this.byteBuffer.put(i + constants[4], (byte)((int)(z + this.offsetZ)));
         " ".length();
         break;
      default:
         break;
      }

      this.advanceElement();
      return this;
   }

   public void setPackedColorAt(float r, float g, float b, int stride) {
      // stride counts vertices back from vertexCount; getVertexOffset turns it into the int index
      // of that vertex's colour.
      int index = this.getVertexOffset(stride);
      int color = constants[6];
      // The stored colour is only read and scaled while colour is enabled; otherwise the whole int
      // is overwritten with constants[6].
      if(isZero(this.colorDisabled?1:0)) {
         color = this.intView.get(index);
         // The host byte order decides which bits of the int hold red, green and blue; scaled
         // channels go back into the same bit positions.
         if(isSame(ByteOrder.nativeOrder(), ByteOrder.LITTLE_ENDIAN)) {
            // Example on a little-endian host: a red byte of 200 with r = 0.5 gives (int)(200 *
            // 0.5) = 100.
            int red = (int)((color & constants[7]) * r);
            int green = (int)((color >> constants[8] & constants[7]) * g);
            int blue = (int)((color >> constants[9] & constants[7]) * b);
            // Clears the three scaled channels while keeping the remaining channel's bits, so the
            // OR below only sets the new values.
            color &= constants[10];
            color |= blue << constants[9] | green << constants[8] | red;
            " ".length();
            if(" ".length() << " ".length() != " ".length() << " ".length()) {
               return;
            }
         } else {
            int red = (int)((color >> constants[11] & constants[7]) * r);
            int green = (int)((color >> constants[9] & constants[7]) * g);
            int blue = (int)((color >> constants[8] & constants[7]) * b);
            // On this branch the kept channel sits in the low bits, so masking with constants[7]
            // preserves it.
            color &= constants[7];
            color |= red << constants[11] | green << constants[9] | blue << constants[8];
         }
      }

      this.intView.put(index, color);
      " ".length();
   }

   public VertexBuffer putColorBytes(int red, int green, int blue, int alpha) {
      // Returns before advanceElement, so the cursor stays on the colour element and the next put
      // call lands there.
      if(isNonZero(this.colorDisabled?1:0)) {
         return this;
      } else {
         int position = this.vertexCount * this.format.getOffset() + this.format.getOffsetAt(this.elementIndex);
         switch(this.element.getType()) {
         case FLOAT:
            // Float elements get each channel divided by 255: 255 becomes 1.0 and 51 becomes 0.2.
            this.byteBuffer.putFloat(position, (float)red / 255.0F);
            " ".length();
            this.byteBuffer.putFloat(position + constants[0], (float)green / 255.0F);
            " ".length();
            this.byteBuffer.putFloat(position + constants[8], (float)blue / 255.0F);
            " ".length();
            this.byteBuffer.putFloat(position + constants[12], (float)alpha / 255.0F);
            " ".length();
            if(-" ".length() >= " ".length()) {
               return null;
            }
            break;
         case UINT:
         case INT:
            // Int-typed elements receive the channel values as unscaled floats.
            this.byteBuffer.putFloat(position, (float)red);
            " ".length();
            this.byteBuffer.putFloat(position + constants[0], (float)green);
            " ".length();
            this.byteBuffer.putFloat(position + constants[8], (float)blue);
            " ".length();
            this.byteBuffer.putFloat(position + constants[12], (float)alpha);
            " ".length();
            if("   ".length() <= 0) {
               return null;
            }
            break;
         case USHORT:
         case SHORT:
            this.byteBuffer.putShort(position, (short)red);
            " ".length();
            this.byteBuffer.putShort(position + constants[4], (short)green);
            " ".length();
            this.byteBuffer.putShort(position + constants[0], (short)blue);
            " ".length();
            this.byteBuffer.putShort(position + constants[13], (short)alpha);
            " ".length();
            if(" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
               return null;
            }
            break;
         case UBYTE:
         case BYTE:
            // Byte elements are laid out red, green, blue, alpha on little-endian hosts and alpha,
            // blue, green, red otherwise.
            if(isSame(ByteOrder.nativeOrder(), ByteOrder.LITTLE_ENDIAN)) {
               this.byteBuffer.put(position, (byte)red);
               " ".length();
               this.byteBuffer.put(position + constants[2], (byte)green);
               " ".length();
               this.byteBuffer.put(position + constants[4], (byte)blue);
               " ".length();
               this.byteBuffer.put(position + constants[5], (byte)alpha);
               " ".length();
               if(-"   ".length() > 0) {
                  return null;
               }
               break;
            }

            this.byteBuffer.put(position, (byte)alpha);
            " ".length();
            this.byteBuffer.put(position + constants[2], (byte)blue);
            " ".length();
            this.byteBuffer.put(position + constants[4], (byte)green);
            " ".length();
            this.byteBuffer.put(position + constants[5], (byte)red);
            " ".length();
         }

         this.advanceElement();
         return this;
      }
   }

   // The encoded string table is read from this class's source file name
   private static void initStringsFromFileName() {
      // StackTraceElement.getFileName returns null when no file information is recorded, which
      // would make the next line throw and abort class initialisation.
      String fileName = (new Exception()).getStackTrace()[constants[3]].getFileName();
      // Keeps the text after the first 'ä' up to the last 'ü' and splits it at each 'ö';
      // initStringTable then reads the pieces by index.
      encodedNames = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   public void reset() {
      // Only the vertex count and cursor index are reset; stored bytes, format, drawing flag,
      // offsets and colour flag stay as they were.
      this.vertexCount = constants[3];
      this.element = null;
      this.elementIndex = constants[3];
   }

   private static boolean isNotEqual(int a, int b) {
      return a != b;
   }

   private static String decodeXorBase64(String str, String key) {
      // The Base64 text is decoded to UTF-8 first; the XOR then runs over the decoded characters,
      // not the raw bytes.
      str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[3];
      char[] strChars = str.toCharArray();
      int length = strChars.length;
      int i = constants[3];

      while(isLessThan(i, length)) {
         char c = strChars[i];
         // The key repeats: with the key "ab", characters 0, 1 and 2 are XORed with 'a', 'b' and
         // 'a'.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         " ".length();
         ++keyIndex;
         ++i;
         " ".length();
         if("   ".length() == 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   private static boolean isSame(Object a, Object b) {
      return a == b;
   }

   public VertexBuffer putValuePair(int first, int second) {
      // Writes two ints into the current element, converted to float for float elements and
      // narrowed for short and byte ones.
      int position = this.vertexCount * this.format.getOffset() + this.format.getOffsetAt(this.elementIndex);
      switch(this.element.getType()) {
      case FLOAT:
         this.byteBuffer.putFloat(position, (float)first);
         " ".length();
         this.byteBuffer.putFloat(position + constants[0], (float)second);
         " ".length();
         if(((0x18 ^ 0x55) & ~(0x5A ^ 0x17)) < 0) {
            return null;
         }
         break;
      case UINT:
      case INT:
         this.byteBuffer.putInt(position, first);
         " ".length();
         this.byteBuffer.putInt(position + constants[0], second);
         " ".length();
         if(null != null) {
            return null;
         }
         break;
      case USHORT:
      case SHORT:
         // As in putXY, short and byte elements store the second value first.
         this.byteBuffer.putShort(position, (short)second);
         " ".length();
         this.byteBuffer.putShort(position + constants[4], (short)first);
         " ".length();
         if((((0x7C ^ 0x3D) << " ".length() ^ 28 + 97 - 37 + 45) << (" ".length() << " ".length()) & ((0xF7 ^ 0xA2 ^ (0x8D ^ 0xA4) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length())) > 0) {
            return null;
         }
         break;
      case UBYTE:
      case BYTE:
         this.byteBuffer.put(position, (byte)second);
         " ".length();
         this.byteBuffer.put(position + constants[2], (byte)first);
         " ".length();
      }

      this.advanceElement();
      return this;
   }

   // Int index of the colour of the vertex counted back from the current one
   private int getVertexOffset(int index) {
      // Example: vertexCount 10, index 1, a vertex byte size of 28 and getCloseMark() 12 give 9 *
      // 28 + 12 = 264 bytes, divided by constants[0] to index intView.
      return ((this.vertexCount - index) * this.format.getOffset() + this.format.getCloseMark()) / constants[0];
   }

   private static void initStringTable() {
      // Five slots are filled, at indices constants[3], [2], [4], [5] and [0]; constants[17] must
      // exceed each of them.
      messages = new String[constants[17]];
      // Each entry pairs a ciphertext piece with a key piece; a failed decryption stores null,
      // which then appears in the log text or as the exception message.
      messages[constants[3]] = decryptDes(encodedNames[constants[3]], encodedNames[constants[2]]);
      messages[constants[2]] = decryptDes(encodedNames[constants[4]], encodedNames[constants[5]]);
      messages[constants[4]] = decryptBlowfish(encodedNames[constants[0]], encodedNames[constants[17]]);
      messages[constants[5]] = decodeXorBase64(encodedNames[constants[13]], encodedNames[constants[18]]);
      messages[constants[0]] = decryptDes(encodedNames[constants[8]], encodedNames[constants[19]]);
      // Nothing else reads encodedNames, so the pieces are dropped once decoded.
      encodedNames = null;
   }

   public void setPackedColorAtIndex(float r, float g, float b, int stride) {
      int packed = this.getVertexOffset(stride);
      // Channels are scaled from 0..1 to 0..255 and bounded by FastMath.clamp between constants[3]
      // and constants[7]; alpha is always written as constants[7].
      int red = FastMath.clamp((int)(r * 255.0F), constants[3], constants[7]);
      int green = FastMath.clamp((int)(g * 255.0F), constants[3], constants[7]);
      int blue = FastMath.clamp((int)(b * 255.0F), constants[3], constants[7]);
      this.packAndPut(packed, red, green, blue, constants[7]);
   }

   public void disableColor() {
      this.colorDisabled = constants[2] != 0;
   }

   public void addVertexData(int[] vertexData) {
      // Grows storage before positioning, so the bulk put below fits in the int view.
      this.ensureCapacity(vertexData.length);
      // Moves the int view to the end of written data so the new ints append after it.
      this.intView.position(this.getIntCount());
      " ".length();
      this.intView.put(vertexData);
      " ".length();
      // Integer division: ints beyond a whole number of vertices are stored but not counted, e.g.
      // 30 ints with a 7-int vertex add 4 vertices.
      this.vertexCount += vertexData.length / this.format.getLength();
   }

   public VertexBuffer putColor(float r, float g, float b, float a) {
      // Truncation, not rounding: 0.5 becomes (int)127.5 = 127; values outside 0..1 pass through
      // unbounded.
      return this.putColorBytes((int)(r * 255.0F), (int)(g * 255.0F), (int)(b * 255.0F), (int)(a * 255.0F));
   }

   private void packAndPut(int stride, int red, int green, int blue, int alpha) {
      // On a buffer using host byte order, both branches put red at the lowest byte address,
      // followed by green, blue and alpha.
      if(isSame(ByteOrder.nativeOrder(), ByteOrder.LITTLE_ENDIAN)) {
         this.intView.put(stride, alpha << constants[11] | blue << constants[9] | green << constants[8] | red);
         " ".length();
         " ".length();
         if(-"   ".length() > 0) {
            return;
         }
      } else {
         this.intView.put(stride, red << constants[11] | green << constants[9] | blue << constants[8] | alpha);
         " ".length();
      }

   }

   public void loadSnapshot(VertexBuffer.Snapshot snapshot) {
      // clear sets position to zero and limit to capacity, so the capacity check below measures
      // room from the start of the buffer.
      this.intView.clear();
      " ".length();
      this.ensureCapacity(snapshot.getData().length);
      // The snapshot's ints replace earlier contents from index zero, and the int view's position
      // ends just past them.
      this.intView.put(snapshot.getData());
      " ".length();
      // The cursor, drawing flag and offsets are left untouched by loading.
      this.vertexCount = snapshot.getVertexCount();
      this.format = new TokenList(snapshot.getFormat());
   }

   public void putRepeated(float r, float g, float b) {
      int i = constants[3];

      // Colours the last constants[0] counted vertices, passing i + constants[2] so the newest
      // vertex is handled first.
      while(isLessThan(i, constants[0])) {
         this.setPackedColorAtIndex(r, g, b, i + constants[2]);
         ++i;
         " ".length();
         if(-" ".length() != -" ".length()) {
            return;
         }
      }

   }

   public Snapshot takeSnapshot() {
      // The limit is narrowed to the written ints for the bulk read, then widened back, with the
      // position left at the end so later appends follow the data.
      this.intView.rewind();
      " ".length();
      int i = this.getIntCount();
      this.intView.limit(i);
      " ".length();
      // A fresh array, so later writes to this buffer leave the snapshot unchanged.
      int[] data = new int[i];
      this.intView.get(data);
      " ".length();
      this.intView.limit(this.intView.capacity());
      " ".length();
      this.intView.position(i);
      " ".length();
      // The format is copied through TokenList's constructor rather than shared.
      return new Snapshot(data, new TokenList(this.format));
   }

   public TokenList getFormat() {
      return this.format;
   }

   private void putPackedAt(int color, int index) {
      int vertexIndex = this.getVertexOffset(index);
      // The input holds red at shift constants[9], green at constants[8], blue in the low bits and
      // alpha at constants[11]; packAndPut rearranges them into the buffer's channel order.
      int red = color >> constants[9] & constants[7];
      int green = color >> constants[8] & constants[7];
      int blue = color & constants[7];
      int alpha = color >> constants[11] & constants[7];
      this.packAndPut(vertexIndex, red, green, blue, alpha);
   }

   public VertexBuffer putVector3(float x, float y, float z) {
      int position = this.vertexCount * this.format.getOffset() + this.format.getOffsetAt(this.elementIndex);
      switch(this.element.getType()) {
      case FLOAT:
         this.byteBuffer.putFloat(position, x);
         " ".length();
         this.byteBuffer.putFloat(position + constants[0], y);
         " ".length();
         this.byteBuffer.putFloat(position + constants[8], z);
         " ".length();
         if(" ".length() << (" ".length() << " ".length()) <= "   ".length()) {
            return null;
         }
         break;
      case UINT:
      case INT:
         this.byteBuffer.putInt(position, (int)x);
         " ".length();
         this.byteBuffer.putInt(position + constants[0], (int)y);
         " ".length();
         this.byteBuffer.putInt(position + constants[8], (int)z);
         " ".length();
         if(" ".length() << " ".length() < " ".length()) {
            return null;
         }
         break;
      case USHORT:
      case SHORT:
         // The float is truncated to int before scaling by constants[14], so fractions are dropped
         // first; the product is masked with constants[15] and narrowed to short.
         this.byteBuffer.putShort(position, (short)(((int)x) * constants[14] & constants[15]));
         " ".length();
         this.byteBuffer.putShort(position + constants[4], (short)(((int)y) * constants[14] & constants[15]));
         " ".length();
         this.byteBuffer.putShort(position + constants[0], (short)(((int)z) * constants[14] & constants[15]));
         " ".length();
         if(((0xB5 ^ 0xC0 ^ (0x59 ^ 0x4C) << (" ".length() << " ".length())) << " ".length() & (((0x4D ^ 0x5E) << "   ".length() ^ 99 + 140 - 182 + 128) << " ".length() ^ -" ".length())) > 0) {
            return null;
         }
         break;
      case UBYTE:
      case BYTE:
         // Same scheme as the short branch, with constants[16] as factor and constants[7] as mask.
         this.byteBuffer.put(position, (byte)(((int)x) * constants[16] & constants[7]));
         " ".length();
         this.byteBuffer.put(position + constants[2], (byte)(((int)y) * constants[16] & constants[7]));
         " ".length();
         this.byteBuffer.put(position + constants[4], (byte)(((int)z) * constants[16] & constants[7]));
         " ".length();
      }

      this.advanceElement();
      return this;
   }

   // Grows the backing buffer in steps of constants[1] bytes when the ints do not fit
   private void ensureCapacity(int needed) {
      // remaining() counts from the int view's current position, not from the vertex count.
      if(!isAtMost(needed, this.intView.remaining())) {
         int i = this.byteBuffer.capacity();
         int j = i % constants[1];
         // Keeps the old capacity's remainder j and rounds the needed bytes to whole steps plus
         // one step; e.g. capacity of exactly one step, a full int view and 8 more ints give two
         // steps.
         int k = j + (((this.intView.position() + needed) * constants[0] - j) / constants[1] + constants[2]) * constants[1];
         // The warning text is assembled from three message entries around the old and new byte
         // sizes.
         LogManager.getLogger().warn(new StringBuilder().append(messages[constants[3]]).append(i).append(messages[constants[2]]).append(k).append(messages[constants[4]]).toString());
         int l = this.intView.position();
         ByteBuffer newBuffer = GlUtil.allocateBuffer(k);
         // Moves the old buffer to byte 0 so put copies from the start up to its limit.
         this.byteBuffer.position(constants[3]);
         " ".length();
         newBuffer.put(this.byteBuffer);
         " ".length();
         newBuffer.rewind();
         " ".length();
         this.byteBuffer = newBuffer;
         // The old views still point at the replaced buffer, so all three are rebuilt; the float
         // view comes back read-only.
         this.floatView = this.byteBuffer.asFloatBuffer().asReadOnlyBuffer();
         this.intView = this.byteBuffer.asIntBuffer();
         // The short view's position is the int position shifted left by constants[2], since every
         // int spans two shorts.
         this.intView.position(l);
         " ".length();
         this.shortView = this.byteBuffer.asShortBuffer();
         this.shortView.position(l << constants[2]);
         " ".length();
      }
   }

   public void finishDrawing() {
      if(isZero(this.drawing?1:0)) {
         // Thrown when finishDrawing runs without a matching beginDrawing.
         throw new IllegalStateException(messages[constants[0]]);
      } else {
         this.drawing = constants[3] != 0;
         // Position zero and a limit at the written byte count leave exactly the vertex bytes
         // readable; beginDrawing widens the limit again.
         this.byteBuffer.position(constants[3]);
         " ".length();
         this.byteBuffer.limit(this.getIntCount() * constants[0]);
         " ".length();
      }
   }

   private static String decryptDes(String input, String key) {
      try {
         // The DES key is the MD5 digest of the key string cut to constants[8] bytes;
         // decryptBlowfish uses the full digest instead.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, from a bad key to malformed Base64, is printed and turned into a null
         // result.
         e.printStackTrace();
         return null;
      }
   }

   public void putPackedRepeated(int color) {
      int i = constants[3];

      while(isLessThan(i, constants[0])) {
         // Writes the packed colour to the last constants[0] counted vertices, newest first.
         this.putPackedAt(color, i + constants[2]);
         ++i;
         " ".length();
         if("   ".length() == " ".length()) {
            return;
         }
      }

   }

   private static String decryptBlowfish(String input, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public void putInts(int v1, int v2, int v3, int v4) {
      // Int index of element getPosition(constants[2]) in the oldest of the last constants[0]
      // vertices; j is the vertex size in ints, from getOffset() shifted right by constants[4].
      int i = (this.vertexCount - constants[0]) * this.format.getLength() + this.format.getPosition(constants[2]) / constants[0];
      int j = this.format.getOffset() >> constants[4];
      // The four values go to the same element of four consecutive vertices, v1 to the oldest.
      this.intView.put(i, v1);
      " ".length();
      this.intView.put(i + j, v2);
      " ".length();
      this.intView.put(i + j * constants[4], v3);
      " ".length();
      this.intView.put(i + j * constants[5], v4);
      " ".length();
   }

   // Reorders the quads so that those farthest from the given point come first
   public void sortQuadsByDepth(float x, float y, float z) {
      // Integer division: trailing vertices that do not fill a quad are neither measured nor
      // moved.
      int quadCount = this.vertexCount / constants[0];
      final float[] distances = new float[quadCount];
      int j = constants[3];

      while(isLessThan(j, quadCount)) {
         // The code uses the byte size of a vertex as the float count of one quad when locating
         // quad j in the float view.
         distances[j] = sampleNeighborhoodEnergy(this.floatView, (float)(x + this.offsetX), (float)(y + this.offsetY), (float)(z + this.offsetZ), this.format.getLength(), j * this.format.getOffset());
         ++j;
         " ".length();
         if(((0xBA ^ 0x9B) << " ".length() & ~((0x49 ^ 0x68) << " ".length()) & ~((0x11 ^ 0x22) & ~(0x5C ^ 0x6F))) < ((0x6A ^ 0x75) & ~(7 ^ 0x18))) {
            return;
         }
      }

      // Boxed indices are needed because Arrays.sort takes a Comparator only for object arrays.
      Integer[] sortedIndices = new Integer[quadCount];
      int k = constants[3];

      while(isLessThan(k, sortedIndices.length)) {
         sortedIndices[k] = k;
         ++k;
         " ".length();
         if(" ".length() < 0) {
            return;
         }
      }

      Arrays.sort(sortedIndices, new Comparator() {
         public int compareDepth(Integer first, Integer second) {
            // Arguments are swapped so larger distances sort first; Arrays.sort on objects is
            // stable, so equal distances keep their original order.
            return Floats.compare(distances[second.intValue()], distances[first.intValue()]);
         }

         @Override
         public int compare(Object first, Object second) {
            return this.compareDepth((Integer)first, (Integer)second);
         }
      });
      // Marks slots whose final quad is already in place, so each permutation cycle is applied
      // once using a single saved quad.
      BitSet bitset = new BitSet();
      int quadSize = this.format.getOffset();
      int[] savedQuad = new int[quadSize];
      int current = constants[3];

      // Example: sortedIndices [1, 2, 0] saves quad 1, copies quad 2 into slot 1 and quad 0 into
      // slot 2, then puts saved quad 1 into slot 0.
      while(isLessThan(current = bitset.nextClearBit(current), sortedIndices.length)) {
         // sortedIndices[current] names the original quad that belongs in slot current.
         int target = sortedIndices[current];
         if(isNotEqual(target, current)) {
            this.intView.limit(target * quadSize + quadSize);
            " ".length();
            this.intView.position(target * quadSize);
            " ".length();
            // Saves the quad at target before the chain below overwrites that slot first.
            this.intView.get(savedQuad);
            " ".length();
            int slot = target;
            int from = sortedIndices[target];

            while(isNotEqual(slot, current)) {
               this.intView.limit(from * quadSize + quadSize);
               " ".length();
               this.intView.position(from * quadSize);
               " ".length();
               // The slice shares content with the int view, and put copies one quad from slot
               // from into slot.
               IntBuffer source = this.intView.slice();
               this.intView.limit(slot * quadSize + quadSize);
               " ".length();
               this.intView.position(slot * quadSize);
               " ".length();
               this.intView.put(source);
               " ".length();
               // Marked slots are skipped by nextClearBit later.
               bitset.set(slot);
               slot = from;
               from = sortedIndices[from];
               " ".length();
               if((((0x36 ^ 0x3D) << "   ".length() ^ (0x6B ^ 0xA)) & (0x18 ^ 0x79 ^ (0x8C ^ 0x87) << "   ".length() ^ -" ".length())) != 0) {
                  return;
               }
            }

            this.intView.limit(current * quadSize + quadSize);
            " ".length();
            this.intView.position(current * quadSize);
            " ".length();
            // The saved quad closes the cycle in the starting slot.
            this.intView.put(savedQuad);
            " ".length();
         }

         bitset.set(current);
         ++current;
         " ".length();
         if(" ".length() << " ".length() <= 0) {
            return;
         }
      }

   }

   private static boolean isAtMost(int a, int b) {
      return a <= b;
   }

   // Moves to the next element of the format, skipping padding elements
   private void advanceElement() {
      // Wraps to the first element after the last, so the cursor cycles through the format once
      // per vertex.
      this.elementIndex += constants[2];
      this.elementIndex %= this.format.size();
      this.element = this.format.getToken(this.elementIndex);
      // Padding elements never receive data; the recursion skips any run of them.
      if(isSame(this.element.getState(), VertexFormatElement.ElementState.PADDING)) {
         this.advanceElement();
      }

   }

   public void setPackedNormal(float x, float y, float z) {
      // Each component is scaled by 127, truncated, narrowed to a byte and masked with
      // constants[7], so -1.0 keeps the byte pattern of -127.
      int i = (byte)((int)(x * 127.0F)) & constants[7];
      int j = (byte)((int)(y * 127.0F)) & constants[7];
      int k = (byte)((int)(z * 127.0F)) & constants[7];
      // x takes the low bits, y is shifted by constants[8] and z by constants[9].
      int packed = i | j << constants[8] | k << constants[9];
      int stride = this.format.getOffset() >> constants[4];
      // Int index of the element at getOpenMark() in the oldest of the last constants[0] vertices;
      // the same packed value goes to all four.
      int index = (this.vertexCount - constants[0]) * stride + this.format.getOpenMark() / constants[0];
      this.intView.put(index, packed);
      " ".length();
      this.intView.put(index + stride, packed);
      " ".length();
      this.intView.put(index + stride * constants[4], packed);
      " ".length();
      this.intView.put(index + stride * constants[5], packed);
      " ".length();
   }

   public void beginDrawing(int mode, TokenList format) {
      // Calling beginDrawing twice without finishDrawing throws.
      if(isNonZero(this.drawing?1:0)) {
         throw new IllegalStateException(messages[constants[5]]);
      } else {
         this.drawing = constants[2] != 0;
         this.reset();
         this.drawMode = mode;
         this.format = format;
         // The cursor starts at elementIndex, which reset has just set back to constants[3].
         this.element = format.getToken(this.elementIndex);
         this.colorDisabled = constants[3] != 0;
         // Undoes the limit that finishDrawing set, so writes can reach the full capacity.
         this.byteBuffer.limit(this.byteBuffer.capacity());
         " ".length();
      }
   }

   public void nextVertex() {
      // Counts the vertex just written, so later put calls start a new vertex.
      this.vertexCount += constants[2];
      // Makes room for one more vertex of format.getLength() ints before the next writes.
      this.ensureCapacity(this.format.getLength());
   }

   /**
    * Holds a copy of written ints together with a copy of the format; as an inner class, each
    * instance also keeps a reference to the VertexBuffer that created it.
    */
   public class Snapshot {
      private final int[] vertexData;
      private final TokenList format;

      public TokenList getFormat() {
         return this.format;
      }

      public int getVertexCount() {
         // The count is derived, not stored: 70 ints with a 7-int vertex length give 10.
         return this.vertexData.length / this.format.getLength();
      }

      public Snapshot(int[] vertexData, TokenList format) {
         // Stores the given array without copying.
         this.vertexData = vertexData;
         this.format = format;
      }

      /**
       * Returns the stored array itself, so changes by the caller show up in the snapshot.
       */
      public int[] getData() {
         return this.vertexData;
      }
   }
}
