/*
 * Builds, once at class load, six vertex format elements and twelve TokenList groups that combine
 * them, all held in public static final fields. The static block first fills the private constants
 * array, then builds each element from two of those values plus a component type and an attribute
 * kind, then appends elements to the groups with addToken. Every group starts with stateSolid, and
 * the same six element objects are passed to several groups. The public constructor does nothing.
 */
package unnamed;

public class RenderStates {
	/**
	 * First of twelve groups; each is created empty and this class fills it only inside the static
	 * block below.
	 */
	public static final TokenList	stateGroupAlpha;

	public static final TokenList	stateGroupBeta;

	public static final TokenList	stateGroupGamma;

	public static final TokenList	stateGroupDelta;

	public static final TokenList	stateGroupEpsilon;

	public static final TokenList	stateGroupZeta;

	public static final TokenList	stateGroupEta;

	public static final TokenList	stateGroupTheta;

	public static final TokenList	stateGroupIota;

	public static final TokenList	stateGroupKappa;

	public static final TokenList	stateGroupLambda;

	public static final TokenList	stateGroupMu;

	/**
	 * First of six elements; each takes a first integer, a component type, an attribute kind and a
	 * last integer, both integers read from constants.
	 */
	public static final VertexFormatElement		stateSolid;

	public static final VertexFormatElement		stateTextured;

	public static final VertexFormatElement		stateBlended;

	public static final VertexFormatElement		stateMasked;

	public static final VertexFormatElement		stateAdditive;

	public static final VertexFormatElement		stateTransparent;

	private static int[]			constants;

	public RenderStates() {
	}

	static {
		initConstants();
		stateGroupAlpha = new TokenList();
		stateGroupBeta = new TokenList();
		stateGroupGamma = new TokenList();
		stateGroupDelta = new TokenList();
		stateGroupEpsilon = new TokenList();
		stateGroupZeta = new TokenList();
		stateGroupEta = new TokenList();
		stateGroupTheta = new TokenList();
		stateGroupIota = new TokenList();
		stateGroupKappa = new TokenList();
		stateGroupLambda = new TokenList();
		stateGroupMu = new TokenList();
		// Traced values: stateSolid gets 0 and 3, stateTextured 0 and 4, stateBlended 0 and 2,
		// stateMasked 1 and 2, stateAdditive 0 and 3, stateTransparent 0 and 1.
		stateSolid = new VertexFormatElement(
				constants[0],
				VertexFormatElement.ElementType.FLOAT,
				VertexFormatElement.ElementState.POSITION,
				constants[1]);
		stateTextured = new VertexFormatElement(
				constants[0],
				VertexFormatElement.ElementType.UBYTE,
				VertexFormatElement.ElementState.COLOR,
				constants[2]);
		stateBlended = new VertexFormatElement(
				constants[0],
				VertexFormatElement.ElementType.FLOAT,
				VertexFormatElement.ElementState.UV,
				constants[3]);
		stateMasked = new VertexFormatElement(
				constants[4],
				VertexFormatElement.ElementType.SHORT,
				VertexFormatElement.ElementState.UV,
				constants[3]);
		stateAdditive = new VertexFormatElement(
				constants[0],
				VertexFormatElement.ElementType.BYTE,
				VertexFormatElement.ElementState.NORMAL,
				constants[1]);
		stateTransparent = new VertexFormatElement(
				constants[0],
				VertexFormatElement.ElementType.BYTE,
				VertexFormatElement.ElementState.PADDING,
				constants[4]);
		// Groups are built by appending in the written order. Alpha and Delta hold the same four
		// elements, but Delta puts stateBlended before stateTextured, so reordering these calls
		// can change a group if TokenList depends on insertion order.
		stateGroupAlpha.addToken(stateSolid);
		stateGroupAlpha.addToken(stateTextured);
		stateGroupAlpha.addToken(stateBlended);
		stateGroupAlpha.addToken(stateMasked);
		stateGroupBeta.addToken(stateSolid);
		stateGroupBeta.addToken(stateTextured);
		stateGroupBeta.addToken(stateBlended);
		stateGroupBeta.addToken(stateAdditive);
		stateGroupBeta.addToken(stateTransparent);
		stateGroupGamma.addToken(stateSolid);
		stateGroupGamma.addToken(stateBlended);
		stateGroupGamma.addToken(stateAdditive);
		stateGroupGamma.addToken(stateTransparent);
		stateGroupDelta.addToken(stateSolid);
		stateGroupDelta.addToken(stateBlended);
		stateGroupDelta.addToken(stateTextured);
		stateGroupDelta.addToken(stateMasked);
		// Epsilon holds only stateSolid, the smallest group here.
		stateGroupEpsilon.addToken(stateSolid);
		stateGroupZeta.addToken(stateSolid);
		stateGroupZeta.addToken(stateTextured);
		stateGroupEta.addToken(stateSolid);
		stateGroupEta.addToken(stateBlended);
		stateGroupTheta.addToken(stateSolid);
		stateGroupTheta.addToken(stateAdditive);
		stateGroupTheta.addToken(stateTransparent);
		stateGroupIota.addToken(stateSolid);
		stateGroupIota.addToken(stateBlended);
		stateGroupIota.addToken(stateTextured);
		stateGroupKappa.addToken(stateSolid);
		stateGroupKappa.addToken(stateBlended);
		stateGroupKappa.addToken(stateAdditive);
		stateGroupKappa.addToken(stateTransparent);
		stateGroupLambda.addToken(stateSolid);
		stateGroupLambda.addToken(stateBlended);
		stateGroupLambda.addToken(stateMasked);
		stateGroupLambda.addToken(stateTextured);
		// Mu holds the same five elements as Beta, but with stateBlended ahead of stateTextured.
		stateGroupMu.addToken(stateSolid);
		stateGroupMu.addToken(stateBlended);
		stateGroupMu.addToken(stateTextured);
		stateGroupMu.addToken(stateAdditive);
		stateGroupMu.addToken(stateTransparent);
	}

	// Must run before the elements above are built, since they read these values.
	private static void initConstants() {
		constants = new int[5];
		constants[0] = 0;
		constants[1] = 3;
		constants[2] = 4;
		constants[3] = 2;
		constants[4] = 1;
	}
}
