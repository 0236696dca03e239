/*
 * Renders BurrowingMonster entities with a SegmentedTailModel and one texture. The texture name is
 * XOR-decrypted once in the static block from pieces cut out of a stack frame's file name. Both
 * overridden hooks cast their argument to BurrowingMonster and delegate to protected methods,
 * getRenderDistance and getTextureFor, which return fixed values.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ShadowSizeRenderer extends AbstractLeashRenderer {
	private static final ResourceName texture;
	private static String[] encodedStrings;
	private static int[] constantIndices;

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	@Override
	protected float getMaxDistance(final EntityLivingBase entity3) {
		// Casts without a check, so only BurrowingMonster instances may reach this renderer.
		return this.getRenderDistance((BurrowingMonster) entity3);
	}

	static {
		// The index table must exist before the file-name pieces are indexed, and both before
		// decryption.
		initIntConstants();
		initSourceStrings();
		initStringTable();
		texture = new ResourceName(ShadowSizeRenderer.decodedStrings[ShadowSizeRenderer.constantIndices[0]]);
	}

	private static void initIntConstants() {
		constantIndices = new int[2];
		constantIndices[0] = (((0x72 ^ 0x4D) << (" ".length() << " ".length())) ^ 162 + 61 - 141 + 87) & ((0x53 ^ 0x54) << " ".length() ^ (0xDB ^ 0x80) ^ -" ".length());
		constantIndices[1] = " ".length();
	}

	public ShadowSizeRenderer(final RenderManager3 renderManager2) {
		super(renderManager2, new SegmentedTailModel(), 0.3f);
	}

	private static void initStringTable() {
		// Holds exactly one decoded string, sized by constantIndices[1] = 1.
		decodedStrings = new String[constantIndices[1]];
		// Piece constantIndices[0] is the ciphertext and piece 1 is its XOR key.
		decodedStrings[constantIndices[0]] = decryptXor(encodedStrings[constantIndices[0]], encodedStrings[constantIndices[1]]);
		encodedStrings = null;
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at keyIndex modulo the key
	 * length. A 3-char key therefore repeats every 3 chars.
	 */
	private static String decryptXor(String ciphertext, String keyString) {
		ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedBuilder = new StringBuilder();
		char[] keyArray = keyString.toCharArray();
		int keyIndex = constantIndices[0];
		char[] charArray;
		for (int length = (charArray = ciphertext.toCharArray()).length, i = constantIndices[0]; isLessThan(i, length); ++i) {
			char currentChar = charArray[i];
			decodedBuilder.append((char) (currentChar ^ keyArray[keyIndex % keyArray.length]));
			++keyIndex;
		}
		return String.valueOf(decodedBuilder);
	}

	@Override
	protected ResourceName getEntityTexture(final Entity entity2) {
		// Delegates to getTextureFor after a cast, so subclasses can change the texture by
		// overriding that method alone.
		return this.getTextureFor((BurrowingMonster) entity2);
	}

	protected float getRenderDistance(final BurrowingMonster burrowingMonster) {
		// Fixed at 180 whatever the entity; this value is what getMaxDistance returns.
		return 180.0f;
	}

	// The encoded string parts are split out of this class's source file name.
	private static void initSourceStrings() {
		String classFileName = new Exception().getStackTrace()[constantIndices[0]].getFileName();
		encodedStrings = classFileName.substring(classFileName.indexOf("") + constantIndices[1], classFileName.lastIndexOf("")).split("");
	}

	private static String[] decodedStrings;

	protected ResourceName getTextureFor(final BurrowingMonster burrowingMonster) {
		return texture;
	}
}
