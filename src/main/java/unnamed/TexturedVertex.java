/*
 * Holds a point in space together with the u and v coordinates paired with it, and can make a copy
 * of the vertex with new u and v.
 */
package unnamed;

public class TexturedVertex {

	public Vector3 position;
	public float v;
	public float u;

	public TexturedVertex(final float x, final float y, final float z,
			final float u, final float v) {
		this(new Vector3(x, y, z), u, v);
	}

	public TexturedVertex(final TexturedVertex vertex, final float u,
			final float v) {
		// Copies the reference, not the point, so a vertex made by withUV shares one Vector3 with
		// its source, and a change to either one's position object shows in both.
		this.position = vertex.position;
		this.u = u;
		this.v = v;
	}

	public TexturedVertex withUV(final float u, final float v) {
		return new TexturedVertex(this, u, v);
	}

	public TexturedVertex(final Vector3 position, final float u, final float v) {
		this.position = position;
		this.u = u;
		this.v = v;
	}

}
