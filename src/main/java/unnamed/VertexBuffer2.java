/*
 * Wraps one GL array buffer: the constructor generates a handle, upload binds it, stores the bytes
 * with a static-draw hint, unbinds, and derives a vertex count from the byte length and the
 * format's getOffset value. draw issues glDrawArrays with that count without binding first, and
 * delete frees the handle once.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;

public class VertexBuffer2 {
	private int						vertexCount;

	private int						bufferId;

	private static int[]			constants;

	private final TokenList	format;

	public VertexBuffer2(final TokenList vertexFormat) {
		format = vertexFormat;
		bufferId = GlCompat.glGenBuffers();
	}

	static {
		// Static blocks run in textual order, so the array exists before the next block fills it.
		initConstants();
	}

	static {
		// GL_STATIC_DRAW usage hint
		constants[0] = 35044;
		constants[1] = 0;
		// marks a deleted buffer
		constants[2] = -1;
	}

	private static void initConstants() {
		constants = new int[3];
	}

	private static boolean isValidHandle(final int handle) {
		return handle >= 0;
	}

	public void bind() {
		GlCompat.glBindBuffer(GlCompat.GL_ARRAY_BUFFER, bufferId);
	}

	public void unbind() {
		GlCompat.glBindBuffer(GlCompat.GL_ARRAY_BUFFER, constants[1]);
	}

	public void upload(final ByteBuffer data) {
		bind();
		GlCompat.bufferData(
				GlCompat.GL_ARRAY_BUFFER,
				data,
				constants[0]);
		unbind();
		// Example: a 96-byte buffer with getOffset 24 gives 4; a zero getOffset throws
		// ArithmeticException.
		vertexCount = data.limit() / format.getOffset();
	}

	public void draw(final int mode) {
		GL11.glDrawArrays(
				mode,
				constants[1],
				vertexCount);
	}

	public void delete() {
		if (isValidHandle(bufferId)) {
			GlCompat.deleteBuffer(bufferId);
			// The -1 marker fails isValidHandle, so a second delete does nothing.
			bufferId = constants[2];
		}
	}
}
