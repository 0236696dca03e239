/*
 * Shares one VertexBuffer and VertexArrayRenderer behind a static instance; callers fill
 * getBuffer() and then call draw, which finishes the buffer and renders it.
 */
package unnamed;

public class Tessellator2 {
	private VertexBuffer buffer;
	private VertexArrayRenderer drawer;
	private static final Tessellator2 instance;
	private static int[] constants;

	static {
		initConstants();
		instance = new Tessellator2(Tessellator2.constants[0]);
	}

	public void draw() {
		this.buffer.finishDrawing();
		this.drawer.render(this.buffer);
	}

	public static Tessellator2 getInstance() {
		return instance;
	}

	private static void initConstants() {
		Tessellator2.constants = new int[1];
		Tessellator2.constants[0] = " ".length() << (0x8d ^ 0x98);
	}

	public VertexBuffer getBuffer() {
		return this.buffer;
	}

	/**
	 * The argument is passed straight to the VertexBuffer constructor.
	 */
	public Tessellator2(int n) {
		this.drawer = new VertexArrayRenderer();
		this.buffer = new VertexBuffer(n);
	}
}
