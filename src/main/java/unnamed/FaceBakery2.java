/*
 * Bakes one rectangular face of a block model element into a 28-int quad: four vertices of seven
 * ints each, holding x, y and z as float bits, an ARGB color, u and v as float bits, and a seventh
 * int left zero here. bakeQuad drives the work. Bounds are scaled from 0–16 model units to 0–1,
 * and buildQuadData emits each corner through emitQuad. emitQuad picks the corner's coordinates,
 * applies the element and model rotations, and writes position, shade and UV into the slot the
 * model rotation assigns. The facing is then derived from the baked geometry, UVs can be
 * regenerated from positions, and for unrotated elements the positions are snapped to their
 * bounding box. All index arithmetic reads the static INT_CONSTANTS table.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector3f;
import org.lwjgl.util.vector.Vector4f;

public class FaceBakery2 {

	/**
	 * The argument is π/8 radians, so this is 1/cos(22.5°) − 1, about 0.0824; adding one back
	 * gives the stretch for a 22.5° rotation.
	 */
	private static final float ANGLE_SCALE_22_5 = 1.0F / (float) Math.cos(0.39269909262657166) - 1.0F;
	/**
	 * The argument is π/4, so this is 1/cos(45°) − 1, about 0.4142; after adding one, the axes
	 * that turn are stretched by about 1.414.
	 */
	private static final float ANGLE_SCALE_45 = 1.0F / (float) Math.cos(0.7853981852531433) - 1.0F;

	/**
	 * Every integer used for offsets, shifts, counts and masks. Several entries serve two roles,
	 * so editing one entry changes all of its uses.
	 */
	private static int[] INT_CONSTANTS;

	static {
		// Must run before any method, since even the static findQuadFacing indexes through the
		// table.
		initIntConstants();
	}

	/**
	 * vertexIndex picks which corner of the face to take and also indexes the UV sampler, while
	 * the slot that gets written comes from getVertexLight. The color is the grey for the rotated
	 * facing when applyShade is true, otherwise -1, which is opaque white 0xFFFFFFFF.
	 */
	private void emitQuad(int[] vertexData, int vertexIndex, EnumFacing facing,
						  ResourceEntry modelInfo, float[] faceBounds, ImageFrameSet textureAtlas,
						  ModelRotation2 modelRotation, ModelPlacement elementRotation, boolean applyRotation, boolean applyShade) {
		EnumFacing rotatedFacing = modelRotation.rotate(facing);
		int color = isNonZero(applyShade ? 1 : 0)?
				computeFaceColor(rotatedFacing) : INT_CONSTANTS[7];

		FaceVertexMap.VertexIndices vertIndices = FaceVertexMap
				.forFacing(facing)
				.getVertexIndices(vertexIndex);
		Vector3f vertexPos = new Vector3f(faceBounds[vertIndices.xIndex],
				faceBounds[vertIndices.yIndex],
				faceBounds[vertIndices.zIndex]);

		// Order matters: the element rotation pivots around the placement's position, and only its
		// result is then turned around the block centre by the model rotation.
		applyElementRotation(vertexPos, elementRotation);
		int vertexLight = getVertexLight(vertexPos, facing, vertexIndex, modelRotation, applyRotation);
		writeVertexData(vertexData, vertexLight, vertexIndex, vertexPos, color, textureAtlas, modelInfo.definition);
	}

	/**
	 * Rotates the corner in place about the axis named by category, by elementRotation.scale
	 * degrees, around elementRotation.position; a null placement leaves the vertex untouched.
	 */
	private void applyElementRotation(Vector3f vertexPos, ModelPlacement elementRotation) {
		if (isNull(elementRotation)) {
			return;
		}

		Matrix4f transformation = createIdentityMatrix();
		// Starts at zero so that each case can put 1 on the two turning axes and 0 on the rotation
		// axis before the optional stretch.
		Vector3f scaleFactor = new Vector3f(0.0F, 0.0F, 0.0F);
		
		switch (elementRotation.category) {
		case X:
			// 0.017453292 is π/180, which converts degrees to radians.
			Matrix4f.rotate(elementRotation.scale * 0.017453292F, new Vector3f(1.0F, 0.0F, 0.0F), transformation, transformation);
			scaleFactor.set(0.0F, 1.0F, 1.0F);
			break;
		case Y:
			Matrix4f.rotate(elementRotation.scale * 0.017453292F, new Vector3f(0.0F, 1.0F, 0.0F), transformation, transformation);
			scaleFactor.set(1.0F, 0.0F, 1.0F);
			break;
		case Z:
			Matrix4f.rotate(elementRotation.scale * 0.017453292F, new Vector3f(0.0F, 0.0F, 1.0F), transformation, transformation);
			scaleFactor.set(1.0F, 1.0F, 0.0F);
		}

		// Stretch the rotated element back out to compensate for the rotation angle
		if (isNonZero(elementRotation.visible ? 1 : 0)) {
			// Only an angle of exactly ±22.5 takes the smaller factor; any other angle, 0
			// included, takes the 45° factor. Example for Y at 45: (1,0,1) × 0.4142 + (1,1,1) =
			// (1.414,1,1.414), so the rotation axis stays unscaled.
			if (isZero(compareFloatsAscending(Math.abs(elementRotation.scale), 22.5F))) {
				scaleFactor.scale(ANGLE_SCALE_22_5);
			} else {
				scaleFactor.scale(ANGLE_SCALE_45);
			}

			Vector3f.add(scaleFactor, new Vector3f(1.0F, 1.0F, 1.0F), scaleFactor);
		} else {
			// Without the visible flag, the rotated element keeps its true size.
			scaleFactor.set(1.0F, 1.0F, 1.0F);
		}
		
		transformVertex(vertexPos, new Vector3f(elementRotation.position), transformation, scaleFactor);
	}
	
	private Matrix4f createIdentityMatrix() {
        Matrix4f matrix = new Matrix4f();
        matrix.setIdentity();
        return matrix;
    }
	
	/**
	 * Converts the from and to corners from 0–16 model units into 0–1 block units. For example,
	 * start (4,0,4) and end (12,8,12) give mins 0.25, 0, 0.25 and maxes 0.75, 0.5, 0.75. There is
	 * one slot per bound, and FaceVertexMap later picks from these slots for each corner.
	 */
	private float[] computeFaceBounds(Vector3f start, Vector3f end) {
        float[] bounds = new float[EnumFacing.values().length];
        bounds[FaceVertexMap.Bound.MIN_X] = start.x / 16.0F;
        bounds[FaceVertexMap.Bound.MIN_Y] = start.y / 16.0F;
        bounds[FaceVertexMap.Bound.MIN_Z] = start.z / 16.0F;
        bounds[FaceVertexMap.Bound.MAX_X] = end.x / 16.0F;
        bounds[FaceVertexMap.Bound.MAX_Y] = end.y / 16.0F;
        bounds[FaceVertexMap.Bound.MAX_Z] = end.z / 16.0F;
        return bounds;
    }

	/**
	 * Returns the slot the vertex is stored in. For IDENTITY the vertex keeps its own index and
	 * its position is not touched. Otherwise the position is rotated in place around the block
	 * centre (0.5,0.5,0.5) with unit scale, and rotateFace supplies the slot.
	 */
	public int getVertexLight(Vector3f vertexPos, EnumFacing facing, int vertexIndex, ModelRotation2 modelRotation, boolean applyRotation) {
		if (isSameReference(modelRotation, ModelRotation2.IDENTITY)) {
			return vertexIndex;
		} else {
			transformVertex(vertexPos, new Vector3f(0.5F, 0.5F, 0.5F), modelRotation.getMatrix(), new Vector3f(1.0F, 1.0F, 1.0F));
			return modelRotation.rotateFace(facing, vertexIndex);
		}
	}

	/**
	 * Moves the point so that offset becomes the origin, transforms it as a homogeneous point (w =
	 * 1), scales each axis, then moves it back. The result overwrites vertexPos.
	 */
	private void transformVertex(Vector3f vertexPos, Vector3f offset, Matrix4f transformation, Vector3f scale) {
		Vector4f transformedVertex = new Vector4f(vertexPos.x - offset.x, vertexPos.y - offset.y, vertexPos.z - offset.z, 1.0F);
		Matrix4f.transform(transformation, transformedVertex, transformedVertex);
		transformedVertex.x *= scale.x;
		transformedVertex.y *= scale.y;
		transformedVertex.z *= scale.z;
		vertexPos.set(transformedVertex.x + offset.x, transformedVertex.y + offset.y, transformedVertex.z + offset.z);
	}

	/**
	 * Writes the vertex at slot 7 × vertexLight: x, y and z at +0..+2, the packed color at +3, u
	 * at +4 and v at +5. The UV lookup uses the original vertexIndex, so a remapped slot still
	 * gets the UV of the corner it came from.
	 */
	private void writeVertexData(int[] vertexData, int vertexLight, int vertexIndex, Vector3f vertexPos, int color,
								 ImageFrameSet textureAtlas, CircularSampler sampler) {

		int i = INT_CONSTANTS[8] * vertexLight;
		vertexData[i] = Float.floatToRawIntBits(vertexPos.x);
		vertexData[i + INT_CONSTANTS[9]] = Float.floatToRawIntBits(vertexPos.y);
		vertexData[i + INT_CONSTANTS[10]] = Float.floatToRawIntBits(vertexPos.z);
		vertexData[i + INT_CONSTANTS[11]] = color;
		vertexData[i + INT_CONSTANTS[2]] = Float.floatToRawIntBits(textureAtlas.interpolateX(sampler.getValueAt(vertexIndex)));
		vertexData[i + INT_CONSTANTS[2] + INT_CONSTANTS[9]] = Float.floatToRawIntBits(textureAtlas.interpolateY(sampler.getValueAtAlt(vertexIndex)));
	}
	
	private int computeFaceColor(EnumFacing facing) {
		float brightness = getFaceShade(facing);
		// Truncating and then clamping to 0–255 keeps each channel within one byte. Example: NORTH
		// gives 0.8 × 255 = 204, packed as 0xFF000000 | 204<<16 | 204<<8 | 204 = 0xFFCCCCCC.
		int clamped = FastMath.clamp((int) (brightness * 255.0F), INT_CONSTANTS[1], INT_CONSTANTS[3]);
		return INT_CONSTANTS[4] | clamped << INT_CONSTANTS[5] | clamped << INT_CONSTANTS[6] | clamped;
	}
	
	/**
	 * Fixed directional shading: top 1.0, bottom 0.5, north and south 0.8, east and west 0.6.
	 */
	private float getFaceShade(EnumFacing facing) {
		switch (facing) {
		case DOWN:
			return 0.5F;
		case UP:
			return 1.0F;
		case NORTH:
		case SOUTH:
			return 0.8F;
		case WEST:
		case EAST:
			return 0.6F;
		}

		return 1.0F;
	}

	/**
	 * The steps must run in this order. Raw data is built first, and the facing is then taken from
	 * the actual geometry, which can differ from faceDirection after rotation. Next, UVs are
	 * optionally regenerated from positions, and only for elements without their own rotation are
	 * the positions snapped to the bounding box.
	 */
	public BlockFaceData bakeQuad(Vector3f start, Vector3f end, ResourceEntry textureLocation,
								  ImageFrameSet sprite, EnumFacing faceDirection, ModelRotation2 modelRotation,
								  ModelPlacement elementRotation, boolean rescaleUV, boolean applyRotation) {
		float[] bounds = computeFaceBounds(start, end);
		int[] bakedVertexData = buildQuadData(textureLocation, sprite, faceDirection, bounds,
				modelRotation, elementRotation, rescaleUV, applyRotation);
		EnumFacing actualFacing = findQuadFacing(bakedVertexData);

		if (isNonZero(rescaleUV ? 1 : 0))
			bakeQuadVertices(bakedVertexData, actualFacing, textureLocation.definition, sprite);
		
		if (isNull(elementRotation))
			remapQuadUvs(bakedVertexData, actualFacing);

		return new BlockFaceData(bakedVertexData, textureLocation.priority, actualFacing);
	}

	/**
	 * Reads vertices 0, 1 and 2 (ints 0–2, 7–9 and 14–16), takes the edges v0−v1 and v2−v1, and
	 * crosses them in that order, so the winding decides the sign of the normal.
	 */
	public static EnumFacing findQuadFacing(int[] quadData) {
		Vector3f vertex1 = new Vector3f(Float.intBitsToFloat(quadData[INT_CONSTANTS[1]]),
				Float.intBitsToFloat(quadData[INT_CONSTANTS[9]]),
				Float.intBitsToFloat(quadData[INT_CONSTANTS[10]]));
		Vector3f vertex2 = new Vector3f(Float.intBitsToFloat(quadData[INT_CONSTANTS[8]]),
				Float.intBitsToFloat(quadData[INT_CONSTANTS[6]]),
				Float.intBitsToFloat(quadData[INT_CONSTANTS[12]]));
		Vector3f vertex3 = new Vector3f(Float.intBitsToFloat(quadData[INT_CONSTANTS[13]]),
				Float.intBitsToFloat(quadData[INT_CONSTANTS[14]]),
				Float.intBitsToFloat(quadData[INT_CONSTANTS[5]]));

		Vector3f edge1 = new Vector3f();
		Vector3f edge2 = new Vector3f();
		Vector3f normal = new Vector3f();

		Vector3f.sub(vertex1, vertex2, edge1);
		Vector3f.sub(vertex3, vertex2, edge2);
		Vector3f.cross(edge2, edge1, normal);

		// A degenerate quad has zero length here; the division then makes the normal NaN, every
		// dot test below fails, and UP is returned.
		float magnitude = (float) Math.sqrt((double) (normal.x * normal.x + normal.y * normal.y + normal.z * normal.z));
		normal.x /= magnitude;
		normal.y /= magnitude;
		normal.z /= magnitude;

		EnumFacing matchedDirection = null;
		float maxDot = 0.0F;

		for (EnumFacing direction : EnumFacing.values()) {
			Vector3i normalVector = direction.getNormal();
			Vector3f directionNormal = new Vector3f((float) normalVector.getX(), (float) normalVector.getY(), (float) normalVector.getZ());
			float dot = Vector3f.dot(normal, directionNormal);

			// Only a strictly positive dot above the best so far wins, so a dot of exactly zero
			// never matches and ties keep the earlier facing in values() order.
			if (isNonNegative(compareFloats(dot, 0.0F)) && isPositive(compareFloats(dot, maxDot))) {
				maxDot = dot;
				matchedDirection = direction;
			}
		}

		if (isNull(matchedDirection)) {
			return EnumFacing.UP;
		} else {
			return matchedDirection;
		}
	}
	
	/**
	 * Regenerates the UVs of all four vertices from their positions, replacing those that emitQuad
	 * wrote.
	 */
	public void bakeQuadVertices(int[] vertexData, EnumFacing facing, CircularSampler blockUV, ImageFrameSet textureAtlas) {
		for (int i = INT_CONSTANTS[1]; isLessThan(i, INT_CONSTANTS[2]); i++) {
			computeVertexUvs(i, vertexData, facing, blockUV, textureAtlas);
		}
	}
	
	/**
	 * Projects the position onto the face plane to get texel coordinates 0–16. The UV goes into
	 * slot blockUV.unshiftIndex(vertexIndex), which can differ from the slot the position was read
	 * from.
	 */
	private void computeVertexUvs(int vertexIndex, int[] vertexData, EnumFacing facing, CircularSampler blockUV, ImageFrameSet textureAtlas) {

		int j = INT_CONSTANTS[8] * vertexIndex;
		float x = Float.intBitsToFloat(vertexData[j]);
		float y = Float.intBitsToFloat(vertexData[j + INT_CONSTANTS[9]]);
		float z = Float.intBitsToFloat(vertexData[j + INT_CONSTANTS[10]]);

		// A coordinate below -0.1, or at or above 1.1, is wrapped to its fractional part; the
		// margin lets values slightly outside the block through unchanged. Examples: 1.25 becomes
		// 0.25, -0.5 becomes 0.5, and 1.05 stays 1.05. A NaN fails both tests and is left as it
		// is.
		if (!(compareFloatsDescending(x, -0.1F) >= 0)
                || isNonNegative(compareFloatsSigned(x, 1.1F)))
			x -= (float) FastMath.floor(x);

		if (!(compareFloatsDescending(y, -0.1F) >= 0)
                || isNonNegative(compareFloatsSigned(y, 1.1F)))
			y -= (float) FastMath.floor(y);

		if (!(compareFloatsDescending(z, -0.1F) >= 0)
                || isNonNegative(compareFloatsSigned(z, 1.1F)))
			z -= (float) FastMath.floor(z);

		float u = 0.0F, v = 0.0F;
		// Each facing uses the two axes in its plane and flips some of them as 1 − c. Example:
		// NORTH with x = 0.25 and y = 0.75 gives u = 12 and v = 4.
		switch (facing) {
		case DOWN:
			u = x * 16.0F;
			v = (1.0F - z) * 16.0F;
			break;
		case UP:
			u = x * 16.0F;
			v = z * 16.0F;
			break;
		case NORTH:
			u = (1.0F - x) * 16.0F;
			v = (1.0F - y) * 16.0F;
			break;
		case SOUTH:
			u = x * 16.0F;
			v = (1.0F - y) * 16.0F;
			break;
		case WEST:
			u = z * 16.0F;
			v = (1.0F - y) * 16.0F;
			break;
		case EAST:
			u = (1.0F - z) * 16.0F;
			v = (1.0F - y) * 16.0F;
		}

		int index = blockUV.unshiftIndex(vertexIndex) * INT_CONSTANTS[8];
		vertexData[index + INT_CONSTANTS[2]] = Float.floatToRawIntBits(textureAtlas.interpolateX(u));
		vertexData[index + INT_CONSTANTS[2] + INT_CONSTANTS[9]] = Float.floatToRawIntBits(textureAtlas.interpolateY(v));
	}

	/**
	 * Fills the four vertices of a fresh 28-int array. The flags are passed by position, so
	 * emitQuad's applyRotation parameter receives rescaleUV and its applyShade parameter receives
	 * applyRotation.
	 */
	private int[] buildQuadData(ResourceEntry textureLocation, ImageFrameSet sprite, EnumFacing faceDirection,
								float[] faceInfo, ModelRotation2 modelRotation, ModelPlacement elementRotation,
								boolean rescaleUV, boolean applyRotation) {
		int[] vertexData = new int[INT_CONSTANTS[0]];

		for (int i = INT_CONSTANTS[1]; isLessThan(i, INT_CONSTANTS[2]); i++) {
			emitQuad(vertexData, i, faceDirection, textureLocation, faceInfo, sprite,
					modelRotation, elementRotation, rescaleUV, applyRotation);
		}

		return vertexData;
	}

	/**
	 * Moves each vertex to a corner of the quad's axis-aligned bounding box, the corner
	 * FaceVertexMap picks for the facing, and carries over the UV of the original vertex at that
	 * corner. Works from a full copy so that later steps still see the original positions and UVs.
	 */
	private void remapQuadUvs(int[] vertexData, EnumFacing facing) {
		int[] originalData = new int[vertexData.length];
		System.arraycopy(vertexData, INT_CONSTANTS[1], originalData, INT_CONSTANTS[1], vertexData.length);
		
		float[] boundingBox = new float[EnumFacing.values().length];
		// The ±999 sentinels assume every coordinate lies inside that range; the first vertex then
		// sets each min and max.
		boundingBox[FaceVertexMap.Bound.MIN_X] = 999.0F;
		boundingBox[FaceVertexMap.Bound.MIN_Y] = 999.0F;
		boundingBox[FaceVertexMap.Bound.MIN_Z] = 999.0F;
		boundingBox[FaceVertexMap.Bound.MAX_X] = -999.0F;
		boundingBox[FaceVertexMap.Bound.MAX_Y] = -999.0F;
		boundingBox[FaceVertexMap.Bound.MAX_Z] = -999.0F;

		for (int i = 0; isLessThan(i, INT_CONSTANTS[2]); ++i) {
			int i0 = INT_CONSTANTS[8] * i;
			float x = Float.intBitsToFloat(originalData[i0]);
			float y = Float.intBitsToFloat(originalData[i0 + INT_CONSTANTS[9]]);
			float z = Float.intBitsToFloat(originalData[i0 + INT_CONSTANTS[10]]);

			// compareFloatsOrdered returns 1 for NaN, so a NaN never lowers a minimum;
			// compareFloatsMagnitude below returns -1 for NaN, so a NaN never raises a maximum.
			if (isNegative(compareFloatsOrdered(x, boundingBox[FaceVertexMap.Bound.MIN_X])))
				boundingBox[FaceVertexMap.Bound.MIN_X] = x;
			if (isNegative(compareFloatsOrdered(y, boundingBox[FaceVertexMap.Bound.MIN_Y])))
				boundingBox[FaceVertexMap.Bound.MIN_Y] = y;
			if (isNegative(compareFloatsOrdered(z, boundingBox[FaceVertexMap.Bound.MIN_Z])))
				boundingBox[FaceVertexMap.Bound.MIN_Z] = z;

			if (isPositive(compareFloatsMagnitude(x, boundingBox[FaceVertexMap.Bound.MAX_X])))
				boundingBox[FaceVertexMap.Bound.MAX_X] = x;
			if (isPositive(compareFloatsMagnitude(y, boundingBox[FaceVertexMap.Bound.MAX_Y])))
				boundingBox[FaceVertexMap.Bound.MAX_Y] = y;
			if (isPositive(compareFloatsMagnitude(z, boundingBox[FaceVertexMap.Bound.MAX_Z])))
				boundingBox[FaceVertexMap.Bound.MAX_Z] = z;
		}

		FaceVertexMap positionVertexMap = FaceVertexMap.forFacing(facing);

		for (int i0 = 0; isLessThan(i0, INT_CONSTANTS[2]); ++i0) {
			int i1 = INT_CONSTANTS[8] * i0;
			FaceVertexMap.VertexIndices vertexInfo = positionVertexMap.getVertexIndices(i0);

			float newX = boundingBox[vertexInfo.xIndex];
			float newY = boundingBox[vertexInfo.yIndex];
			float newZ = boundingBox[vertexInfo.zIndex];

			vertexData[i1] = Float.floatToRawIntBits(newX);
			vertexData[i1 + INT_CONSTANTS[9]] = Float.floatToRawIntBits(newY);
			vertexData[i1 + INT_CONSTANTS[10]] = Float.floatToRawIntBits(newZ);

			// If several original vertices match the corner within approxEqual, the last one's UV
			// wins; if none match, the slot keeps the UV it already had. Color is never changed.
			for (int j = INT_CONSTANTS[1]; isLessThan(j, INT_CONSTANTS[2]); ++j) {
				int j1 = INT_CONSTANTS[8] * j;
				float sampleX = Float.intBitsToFloat(originalData[j1]);
				float sampleY = Float.intBitsToFloat(originalData[j1 + INT_CONSTANTS[9]]);
				float sampleZ = Float.intBitsToFloat(originalData[j1 + INT_CONSTANTS[10]]);

				if (isNonZero(FastMath.approxEqual(newX, sampleX) ? 1 : 0)
						&& isNonZero(FastMath.approxEqual(newY, sampleY) ? 1 : 0)
						&& isNonZero(FastMath.approxEqual(newZ, sampleZ) ? 1 : 0)) {

					vertexData[i1 + INT_CONSTANTS[2]] = originalData[j1 + INT_CONSTANTS[2]];
					vertexData[i1 + INT_CONSTANTS[2] + INT_CONSTANTS[9]] = originalData[j1 + INT_CONSTANTS[2] + INT_CONSTANTS[9]];
				}
			}
		}
	}

	/**
	 * These comparators differ only for NaN: those that test > first return -1 when either
	 * argument is NaN, and those that test < first return 1.
	 */
	private static int compareFloats(float a, float b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

	private static int compareFloatsMagnitude(float v1, float v2) {
        return v1 > v2 ? 1 : v1 == v2 ? 0 : -1;
    }

	private static int compareFloatsOrdered(float n1, float n2) {
        return n1 < n2 ? -1 : n1 == n2 ? 0 : 1;
    }

	private static int compareFloatsSigned(float x, float y) {
        return x > y ? 1 : x == y ? 0 : -1;
    }

	private static int compareFloatsAscending(float num1, float num2) {
        return num1 > num2 ? 1 : num1 == num2 ? 0 : -1;
    }

	private static int compareFloatsDescending(float value1, float value2) {
        return value1 < value2 ? -1 : value1 == value2 ? 0 : 1;
    }
	
	private static boolean isLessThan(int value1, int value2) {
        return value1 < value2;
    }

	private static boolean isNonZero(int value) {
        return value != 0;
    }

	private static boolean isNegative(int number) {
        return number < 0;
    }
	
	private static boolean isPositive(int value) {
        return value > 0;
    }
	
	private static boolean isNonNegative(int number) {
        return number >= 0;
    }

    private static boolean isZero(int number) {
        return number == 0;
    }
    
	private static boolean isNull(Object obj) {
        return obj == null;
    }
	
	private static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

	/**
	 * Fills the table: 28 ints per quad, a stride of 7, field offsets 1 to 4, 0xFF and 0xFF000000
	 * for the color bytes, shifts of 16 and 8, and -1 for opaque white.
	 */
	private static void initIntConstants() {
        INT_CONSTANTS = new int[0xF];

        // Quad data: 4 vertices of 7 ints each
        INT_CONSTANTS[0] = 28;
        INT_CONSTANTS[1] = 0x0;

        // Both the number of vertices in a quad and the offset of u within a vertex.
        INT_CONSTANTS[2] = 4;

        INT_CONSTANTS[3] = 0xFF;

        INT_CONSTANTS[4] = 0xFF000000;

        // 16 is the red shift and also the index of vertex 2's z in findQuadFacing.
        INT_CONSTANTS[5] = 16;

        // 8 is the green shift and also the index of vertex 1's y.
        INT_CONSTANTS[6] = 0x1 << (0x3);

        INT_CONSTANTS[7] = -1;

        // Seven ints per vertex, so slot n starts at 7 × n.
        INT_CONSTANTS[8] = 7;

        INT_CONSTANTS[9] = 0x1;

        INT_CONSTANTS[10] = 0x1 << 0x1;

        INT_CONSTANTS[11] = 0x3;

        // 9, 14 and 15 are absolute quad indices used only by findQuadFacing: vertex 1's z, then
        // vertex 2's x and y.
        INT_CONSTANTS[12] = 9;

        INT_CONSTANTS[13] = 14;

        INT_CONSTANTS[14] = 15;
    }
}
