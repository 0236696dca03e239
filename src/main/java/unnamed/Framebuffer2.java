/*
 * Manages an off-screen render target: a framebuffer with a color texture and, when useDepth is
 * set, a depth renderbuffer, sized to the requested width and height. The constructor sets the
 * clear color and calls resize, which deletes old objects, calls createBuffers, checks status with
 * checkStatus and rebinds framebuffer constants[2]. clear and bindFramebuffer reuse the stored ids
 * and sizes, and drawToScreen paints the color texture onto a screen-sized quad through the shared
 * Tessellator2. With GlCompat.isFramebufferOptionEnabled false, resize only records the size and
 * no framebuffer objects are made. The static block must fill constants before the string table,
 * because every decoder indexes through it.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

public class Framebuffer2 {
	/**
	 * Exception messages for checkStatus, filled once by decodeStrings.
	 */
	private static String[] strings;
	/**
	 * Integer table for indices, GL arguments and the constants[0] sentinel for unallocated ids;
	 * initConstants must run before any other static step reads it.
	 */
	private static int[] constants;
	/**
	 * Raw entries split from the source file name; they exist only between loadEncodedStrings and
	 * decodeStrings, which sets this to null.
	 */
	private static String[] encodedStrings;
	/**
	 * Passed to the GL clear color in clear in setClearColor order, so the fourth slot is alpha.
	 */
	public float[] clearColor;
	/**
	 * Size the texture and renderbuffer storage were allocated with; drawToScreen divides width
	 * and height by these for the texture coordinate span.
	 */
	public int framebufferWidth;
	public int framebufferHeight;
	/**
	 * Renderbuffer id, or the constants[0] sentinel when none exists; deleteBuffers frees it only
	 * when it is above the sentinel.
	 */
	public int depthBufferId;
	public int framebufferId;
	/**
	 * Logical size used for the viewport in bindFramebuffer; resize updates it even with the
	 * option off.
	 */
	public int width;
	public int height;
	/**
	 * Last value given to setFilter; stored only when the option is on.
	 */
	public int filter;
	public boolean useDepth;
	public int colorTextureId;

	static {
		initConstants();
		loadEncodedStrings();
		decodeStrings();
	}

	/**
	 * Hashes the key text with MD5, keeps the first constants[24] bytes as the DES key,
	 * Base64-decodes the input and runs the cipher in mode constants[4]; any failure prints the
	 * trace and returns null, which is then stored in strings.
	 */
	private static String decodeDes(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(string2.getBytes(StandardCharsets.UTF_8)), constants[24]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * All three ids start at the constants[0] sentinel that deleteBuffers treats as unallocated,
	 * and the clear color starts as white with zero alpha before resize builds the objects.
	 */
	public Framebuffer2(int width, int height, boolean bl) {
		this.useDepth = bl;
		this.framebufferId = constants[0];
		this.colorTextureId = constants[0];
		this.depthBufferId = constants[0];
		this.clearColor = new float[constants[1]];
		this.clearColor[constants[2]] = 1.0f;
		this.clearColor[constants[3]] = 1.0f;
		this.clearColor[constants[4]] = 1.0f;
		this.clearColor[constants[5]] = 0.0f;
		this.resize(width, height);
	}

	private static boolean isLess(int n, int n2) {
		return n < n2;
	}

	/**
	 * Binds texture constants[2] instead of the color texture, the same id setFilter restores
	 * afterwards.
	 */
	public void unbindTexture() {
		if (GlCompat.isFramebufferOptionEnabled()) {
			GlStateManager.bindTexture(constants[2]);
		}
	}

	private static boolean isGreater(int n, int n2) {
		return n > n2;
	}

	/**
	 * Records both sizes first so both branches keep them; with the option off it only clears
	 * whatever target is bound. It does not delete earlier objects, so resize calls deleteBuffers
	 * before it.
	 */
	public void createBuffers(int width, int height) {
		this.width = width;
		this.height = height;
		this.framebufferWidth = width;
		this.framebufferHeight = height;
		if (!GlCompat.isFramebufferOptionEnabled()) {
			this.clear();
			return;
		}
		this.framebufferId = GlCompat.genFramebuffer();
		this.colorTextureId = ImageLoader.generateTextureId();
		if (this.useDepth) {
			this.depthBufferId = GlCompat.genRenderbuffer();
		}
		// Binds the new color texture and sets its filters and clamp wrapping before storage is
		// allocated.
		this.setFilter(constants[6]);
		GlStateManager.bindTexture(this.colorTextureId);
		// A null ByteBuffer allocates framebufferWidth by framebufferHeight storage without
		// uploading pixels.
		GL11.glTexImage2D(constants[7], constants[2], constants[8], this.framebufferWidth,
				this.framebufferHeight, constants[2], constants[9], constants[10], (ByteBuffer) null);
		GlCompat.bindFramebuffer(GlCompat.GL_FRAMEBUFFER, this.framebufferId);
		GlCompat.framebufferTexture2D(GlCompat.GL_FRAMEBUFFER, GlCompat.GL_COLOR_ATTACHMENT0, constants[7], this.colorTextureId,
				constants[2]);
		if (this.useDepth) {
			GlCompat.bindRenderbuffer(GlCompat.GL_RENDERBUFFER, this.depthBufferId);
			GlCompat.renderbufferStorage(GlCompat.GL_RENDERBUFFER, constants[11], this.framebufferWidth,
					this.framebufferHeight);
			GlCompat.framebufferRenderbuffer(GlCompat.GL_FRAMEBUFFER, GlCompat.GL_DEPTH_ATTACHMENT, GlCompat.GL_RENDERBUFFER,
					this.depthBufferId);
		}
		// clear ends by unbinding the framebuffer, and unbindTexture drops the color texture
		// binding, so neither object stays bound after creation.
		this.clear();
		this.unbindTexture();
	}

	/**
	 * Queries whatever framebuffer is currently bound to GL_FRAMEBUFFER and returns on complete;
	 * each known incomplete status throws its own strings entry, and any other status throws
	 * strings[constants[1]] followed by the raw status number.
	 */
	public void checkStatus() {
		int n = GlCompat.checkFramebufferStatus(GlCompat.GL_FRAMEBUFFER);
		if (Framebuffer2.isEqual(n, GlCompat.GL_FRAMEBUFFER_COMPLETE)) {
			return;
		}
		if (Framebuffer2.isEqual(n, GlCompat.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT)) {
			throw new RuntimeException(strings[constants[2]]);
		}
		if (Framebuffer2.isEqual(n, GlCompat.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT)) {
			throw new RuntimeException(strings[constants[3]]);
		}
		if (Framebuffer2.isEqual(n, GlCompat.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER)) {
			throw new RuntimeException(strings[constants[4]]);
		}
		if (Framebuffer2.isEqual(n, GlCompat.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER)) {
			throw new RuntimeException(strings[constants[5]]);
		}
		throw new RuntimeException(
				String.valueOf(new StringBuilder().append(strings[constants[1]]).append(n)));
	}

	public void bindColorTexture() {
		if (GlCompat.isFramebufferOptionEnabled()) {
			GlStateManager.bindTexture(this.colorTextureId);
		}
	}

	private static boolean isNonNegative(int n) {
		return n >= 0;
	}

	/**
	 * Applies n to both filter parameters and clamp to both wrap parameters, then binds texture
	 * constants[2], so the caller's previous texture binding is not restored.
	 */
	public void setFilter(int n) {
		if (GlCompat.isFramebufferOptionEnabled()) {
			this.filter = n;
			GlStateManager.bindTexture(this.colorTextureId);
			GL11.glTexParameterf(constants[7], constants[12], n);
			GL11.glTexParameterf(constants[7], constants[13], n);
			GL11.glTexParameterf(constants[7], constants[14], GL11.GL_CLAMP);
			GL11.glTexParameterf(constants[7], constants[15], GL11.GL_CLAMP);
			GlStateManager.bindTexture(constants[2]);
		}
	}

	/**
	 * The flag chooses whether to also set the viewport to width by height from the origin.
	 */
	public void bindFramebuffer(boolean bl) {
		if (GlCompat.isFramebufferOptionEnabled()) {
			GlCompat.bindFramebuffer(GlCompat.GL_FRAMEBUFFER, this.framebufferId);
			if (bl) {
				GlStateManager.viewport(constants[2], constants[2], this.width, this.height);
			}
		}
	}

	/**
	 * Fills the five message slots from pairs of encodedStrings entries, the first of each pair
	 * being the data and the second the key, with the decoder chosen per slot; the raw table is
	 * dropped afterwards.
	 */
	private static void decodeStrings() {
		Framebuffer2.strings = new String[constants[22]];
		strings[constants[2]] = Framebuffer2.decodeXor(encodedStrings[constants[2]],
				encodedStrings[constants[3]]);
		strings[constants[3]] = Framebuffer2.decodeDes(encodedStrings[constants[4]],
				encodedStrings[constants[5]]);
		strings[constants[4]] = Framebuffer2.decodeXor(encodedStrings[constants[1]],
				encodedStrings[constants[22]]);
		strings[constants[5]] = Framebuffer2.decodeXor(encodedStrings[constants[23]],
				encodedStrings[constants[18]]);
		strings[constants[1]] = Framebuffer2.decodeBlowfish(encodedStrings[constants[24]],
				encodedStrings[constants[25]]);
		encodedStrings = null;
	}

	/**
	 * Each entry is computed from string lengths and integer arithmetic.
	 */
	private static void initConstants() {
		Framebuffer2.constants = new int[26];
		Framebuffer2.constants[0] = -" ".length();
		Framebuffer2.constants[1] = " ".length() << (" ".length() << " ".length());
		Framebuffer2.constants[2] = (0x16 ^ 0x4d) & ~(0xdf ^ 0x84);
		Framebuffer2.constants[3] = " ".length();
		Framebuffer2.constants[4] = " ".length() << " ".length();
		Framebuffer2.constants[5] = "   ".length();
		Framebuffer2.constants[6] = ((0x92 ^ 0xbb) << (" ".length() << " ".length()) ^ 121 + 45 - 3 + 20)
				<< ("   ".length() << (" ".length() << " ".length()) ^ (0x2c ^ 0x29));
		Framebuffer2.constants[7] = 839 + 415 - 1187 + 1522 + (1063 + 1635 - 1697 + 1836)
				- (450 + 108 - 228 + 563 << (" ".length() << " ".length())) + (395 + 1985 - 779 + 1098);
		Framebuffer2.constants[8] = 2833 + 2941 - 4601 + 2934 << "   ".length();
		Framebuffer2.constants[9] = ((0x9c ^ 0xc7) << (" ".length() << " ".length()))
				+ ((0xae ^ 0x89) << (" ".length() << (" ".length() << " ".length())))
				- (55 + 218 - 206 + 162 << " ".length()) + (174 + 210 - 132 + 19) << "   ".length();
		Framebuffer2.constants[10] = (184 + 227 - 290 + 160 << (" ".length() << " ".length()))
				+ (29 + 320 - -1817 + 485) - (0x9c ^ 0xc3) + (459 + 142 - -425 + 415);
		Framebuffer2.constants[11] = 382 + 2902 - -4632 + 8679 << " ".length();
		Framebuffer2.constants[12] = (225 + 76 - 248 + 178 << (" ".length() << (" ".length() << " ".length())))
				+ (467 + 95 - 46 + 33 << "   ".length()) - (131 + 1177 - 115 + 790)
				+ (171 + 25 - -99 + 222 << "   ".length());
		Framebuffer2.constants[13] = (0x61 ^ 0x64) << (4 ^ 0xf);
		Framebuffer2.constants[14] = 3968 + 2047 - 5678 + 4784 << " ".length();
		Framebuffer2.constants[15] = 9390 + 6557 - 10473 + 4639
				+ (41 + 69 - -36 + 17 << (" ".length() << (" ".length() << " ".length())))
				- (3296 + 3534 - 5439 + 2550) + (357 + 1443 - 495 + 158);
		Framebuffer2.constants[16] = 1896 + 924 - -1041 + 2028;
		Framebuffer2.constants[17] = (0x14 ^ 3) << (" ".length() << "   ".length());
		Framebuffer2.constants[18] = 0x82 ^ 0xc7 ^ (0x20 ^ 1) << " ".length();
		Framebuffer2.constants[19] = 159 + 105 - 202 + 193;
		Framebuffer2.constants[20] = " ".length()
				<< (((0x8e ^ 0xab) << (" ".length() << " ".length()) ^ 23 + 29 - 9 + 104) << " ".length());
		Framebuffer2.constants[21] = " ".length() << (" ".length() << "   ".length());
		Framebuffer2.constants[22] = 0xaa ^ 0xaf;
		Framebuffer2.constants[23] = "   ".length() << " ".length();
		Framebuffer2.constants[24] = " ".length() << "   ".length();
		Framebuffer2.constants[25] = (0x32 ^ 0x2d) << " ".length() ^ (4 ^ 0x33);
	}

	/**
	 * With the option on, it enables depth testing, deletes the old objects when framebufferId is
	 * non-negative, rebuilds at the new size, checks status and rebinds framebuffer constants[2].
	 * With it off only width and height change and framebufferWidth and framebufferHeight keep
	 * their old values.
	 */
	public void resize(int n, int n2) {
		if (!GlCompat.isFramebufferOptionEnabled()) {
			this.width = n;
			this.height = n2;
			return;
		}
		GlStateManager.enableDepth();
		if (Framebuffer2.isNonNegative(this.framebufferId)) {
			this.deleteBuffers();
		}
		this.createBuffers(n, n2);
		this.checkStatus();
		GlCompat.bindFramebuffer(GlCompat.GL_FRAMEBUFFER, constants[2]);
	}

	/**
	 * Unbinds texture and framebuffer before deleting, frees each object whose id is above the
	 * sentinel and resets the id, so a second call frees nothing.
	 */
	public void deleteBuffers() {
		if (!GlCompat.isFramebufferOptionEnabled()) {
			return;
		}
		this.unbindTexture();
		this.unbindFramebuffer();
		if (Framebuffer2.isGreater(this.depthBufferId, constants[0])) {
			GlCompat.deleteRenderbuffer(this.depthBufferId);
			this.depthBufferId = constants[0];
		}
		if (Framebuffer2.isGreater(this.colorTextureId, constants[0])) {
			ImageLoader.deleteTexture(this.colorTextureId);
			this.colorTextureId = constants[0];
		}
		if (Framebuffer2.isGreater(this.framebufferId, constants[0])) {
			GlCompat.bindFramebuffer(GlCompat.GL_FRAMEBUFFER, constants[2]);
			GlCompat.deleteFramebuffer(this.framebufferId);
			this.framebufferId = constants[0];
		}
	}

	private static boolean isEqual(int n, int n2) {
		return n == n2;
	}

	/**
	 * Binds with a viewport update, loads clearColor and clears with mask constants[20], adding
	 * constants[21] and setting line width 1.0 when useDepth is set, then unbinds the framebuffer.
	 */
	public void clear() {
		this.bindFramebuffer(constants[3] != 0);
		GlStateManager.setClearColor(this.clearColor[constants[2]], this.clearColor[constants[3]],
				this.clearColor[constants[4]], this.clearColor[constants[5]]);
		int n = constants[20];
		if (this.useDepth) {
			GlStateManager.setLineWidth(1.0);
			n |= constants[21];
		}
		GlStateManager.clear(n);
		this.unbindFramebuffer();
	}

	/**
	 * Same steps as decodeDes, but the whole MD5 digest becomes the Blowfish key.
	 */
	private static String decodeBlowfish(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	// The encoded string table is carried in this class's source file name
	private static void loadEncodedStrings() {
		// Uses the file name of stack frame constants[2]; the text between the first ä and the
		// last ü is split on ö, and a missing ü makes substring throw during class initialization.
		String string = new Exception().getStackTrace()[constants[2]].getFileName();
		Framebuffer2.encodedStrings = string.substring(string.indexOf("\u00e4") + constants[3], string.lastIndexOf("\u00fc")).split("\u00f6");
	}

	public void unbindFramebuffer() {
		if (GlCompat.isFramebufferOptionEnabled()) {
			GlCompat.bindFramebuffer(GlCompat.GL_FRAMEBUFFER, constants[2]);
		}
	}

	/**
	 * Base64-decodes the input to text, then XORs each character with a key character: the counter
	 * n, starting at constants[2], picks key[n % key.length], so with a three-character key and n
	 * at 4 the character uses key[1]. An empty key makes the modulo throw ArithmeticException on
	 * non-empty input.
	 */
	private static String decodeXor(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = constants[2];
		char[] cArray2 = string.toCharArray();
		int n2 = cArray2.length;
		int n3 = constants[2];
		while (Framebuffer2.isLess(n3, n2)) {
			char c = cArray2[n3];
			stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
			++n;
			++n3;
			// Always false
			if ((((8 ^ 0x41) << " ".length() ^ 145 + 39 - 179 + 146) << (" ".length() << " ".length()) & ((0x88 ^ 0xa1
					^ (0x1b ^ 0x10) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length()))
					> 0) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	/**
	 * Sets an orthographic projection spanning n by n2 with y growing downward, moves the
	 * modelview matrix to z -2000 so a quad at z 0 lies inside the 1000 to 3000 depth range, and
	 * draws one textured quad. Afterwards only the depth and color masks are reset; both matrices
	 * and the viewport stay as set here.
	 */
	public void drawToScreen(int n, int n2, boolean bl) {
		if (!GlCompat.isFramebufferOptionEnabled()) {
			return;
		}
		GlStateManager.colorMask(constants[3] != 0, constants[3] != 0, constants[3] != 0, constants[2] != 0);
		GlStateManager.disableDepth();
		GlStateManager.depthMask(constants[2] != 0);
		GlStateManager.matrixMode(constants[16]);
		GlStateManager.loadIdentity();
		GlStateManager.ortho(0.0, n, n2, 0.0, 1000.0, 3000.0);
		GlStateManager.matrixMode(constants[17]);
		GlStateManager.loadIdentity();
		GlStateManager.translate(0.0f, 0.0f, -2000.0f);
		GlStateManager.viewport(constants[2], constants[2], n, n2);
		GlStateManager.pushMatrix();
		GlStateManager.disableTexture2D();
		GlStateManager.enableTexture2D();
		// Blending is turned on and straight off, so it ends disabled whatever the flag is.
		if (bl) {
			GlStateManager.enableBlend();
			GlStateManager.disableBlend();
		}
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.bindColorTexture();
		float f = n;
		float f2 = n2;
		// Equals 1.0 when sizes match, for example width 800 over framebufferWidth 800.
		float f3 = (float) this.width / this.framebufferWidth;
		float f4 = (float) this.height / this.framebufferHeight;
		Tessellator2 tessellator2 = Tessellator2.getInstance();
		VertexBuffer vertexBuffer = tessellator2.getBuffer();
		vertexBuffer.beginDrawing(constants[18], RenderStates.stateGroupIota);
		// The vertex at y n2, the bottom edge of the screen, takes texture v 0 and the top edge
		// takes v f4, so the texture's first row lands at the bottom of the screen.
		vertexBuffer.putPosition(0.0, f2, 0.0)
				.putXY(0.0, 0.0)
				.putColorBytes(constants[19], constants[19], constants[19], constants[19])
				.nextVertex();
		vertexBuffer.putPosition(f, f2, 0.0)
				.putXY(f3, 0.0)
				.putColorBytes(constants[19], constants[19], constants[19], constants[19])
				.nextVertex();
		vertexBuffer.putPosition(f, 0.0, 0.0)
				.putXY(f3, f4)
				.putColorBytes(constants[19], constants[19], constants[19], constants[19])
				.nextVertex();
		vertexBuffer.putPosition(0.0, 0.0, 0.0)
				.putXY(0.0, f4)
				.putColorBytes(constants[19], constants[19], constants[19], constants[19])
				.nextVertex();
		tessellator2.draw();
		this.unbindTexture();
		GlStateManager.popMatrix();
		GlStateManager.depthMask(constants[3] != 0);
		GlStateManager.colorMask(constants[3] != 0, constants[3] != 0, constants[3] != 0, constants[3] != 0);
	}

	/**
	 * Only stores the values; they take effect at the next clear.
	 */
	public void setClearColor(float f, float f2, float f3, float f4) {
		this.clearColor[constants[2]] = f;
		this.clearColor[constants[3]] = f2;
		this.clearColor[constants[4]] = f3;
		this.clearColor[constants[5]] = f4;
	}

	/**
	 * Passes the constants[3] flag as the blend argument of drawToScreen.
	 */
	public void draw(int n, int n2) {
		this.drawToScreen(n, n2, constants[3] != 0);
	}
}
