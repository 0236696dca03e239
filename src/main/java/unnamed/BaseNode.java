/*
 * BaseNode is an abstract composite term that keeps an ordered list of child terms and a lazily
 * created Condition info, and links each child's info to its own as its parent. Iterating a node
 * yields the node itself followed by terms derived from its children through flatten; getName and
 * getValue concatenate the tags of those terms. A static block fills the integer table, then the
 * encoded strings, then the decoded strings, and each step reads what the previous one produced.
 * toString uses the decoded strings.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseNode implements Term {

	/**
	 * Keeps insertion order. getChildren hands out this same list, so anything added to it
	 * directly skips the parent linking done in addChild.
	 */
	protected List<Term> children;
	/**
	 * Stays null until getInfo creates it or withInfo sets it; toString reads the field directly
	 * and can print null.
	 */
	private Condition scope;
	private static String[] decodedStrings;
	private static int[] intConstants;
	/**
	 * Cleared to null once initDecodedStrings has consumed it.
	 */
	private static String[] encodedStrings;

	public BaseNode() {
		this.children = Lists.newArrayList();
	}

	@Override
	public Term withName(String name) {
		// Returns this node rather than the new child, so calls can be chained.
		return this.addChild(new EncryptedText(name));
	}

	@Override
	public Iterator<Term> iterator() {
		// The array is sized and indexed from intConstants and holds this node, so the node comes
		// before anything derived from its children.
		final BaseNode[] nodes = new BaseNode[intConstants[0]];
		nodes[intConstants[1]] = this;
		return Iterators.concat(Iterators.forArray(nodes),
				BaseNode.flatten(this.children));
	}

	// Walks all nested terms and yields each one with its info copied.
	public static Iterator<Term> flatten(final Iterable<Term> terms) {
		Iterator<Term> iterators = Iterators.concat(Iterators.transform(
				terms.iterator(), new Function() {

					public Iterator<Term> childIterator(final Term term) {
						return term.iterator();
					}

					@Override
					public Object apply(final Object term) {
						return this.childIterator((Term) term);
					}
				}));
		// Each element produced above is replaced by its getParent(), after that parent is given a
		// copy of its own info. This mutates the parent in place.
		iterators = Iterators.transform(iterators, new Function() {

			@Override
			public Object apply(final Object term) {
				return this.resolveParent((Term) term);
			}

			public Term resolveParent(final Term term) {
				final Term parent = term.getParent();
				parent.withInfo(parent.getInfo().copy());
				return parent;
			}
		});
		return iterators;
	}

	@Override
	public List<Term> getChildren() {
		return this.children;
	}

	@Override
	public Term addChild(final Term child) {
		// getInfo may create this node's Condition here, so the child is always linked to a
		// non-null info.
		child.getInfo().setParent(this.getInfo());
		this.children.add(child);
		return this;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isTrue(final int i) {
		return i != 0;
	}

	// The encoded strings are taken from this class's source file name.
	private static void initEncodedStrings() {
		// Reads the source file name from the current stack trace. It takes the text after the
		// first "ä", shifted by intConstants[0], up to the last "ü", and splits it on "ö".
		final String fileName = new Exception().getStackTrace()[intConstants[1]]
				.getFileName();
		BaseNode.encodedStrings = fileName.substring(
				fileName.indexOf("ä") + intConstants[0],
				fileName.lastIndexOf("ü")).split("ö");
	}

	@Override
	public boolean equals(final Object other) {
		// A reference to the same object short-circuits. Another BaseNode matches on both its
		// children list and its info, and any other type is unequal.
		if (BaseNode.isSame(this, other)) {
			return intConstants[0] != 0;
		} else if (BaseNode.isTrue(other instanceof BaseNode ? 1 : 0)) {
			final BaseNode node = (BaseNode) other;
			return (BaseNode.isTrue(this.children.equals(node.children) ? 1 : 0)
					&& BaseNode.isTrue(this.getInfo().equals(
							node.getInfo()) ? 1 : 0) ? intConstants[0]
					: intConstants[1]) != 0;
		}
		return intConstants[1] != 0;
	}

	private static boolean isSame(final Object o, final Object o1) {
		return o == o1;
	}

	private static String decryptBlowfish(final String text, final String key) {
		try {
			// The cipher key is the MD5 digest of the UTF-8 key string. Any failure prints the
			// stack trace and returns null, which leaves a null decoded entry.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
					.getInstance("MD5").digest(
							key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					text.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	private static boolean isLessThan(final int i, final int i1) {
		return i < i1;
	}

	@Override
	public Condition getInfo() {
		// A freshly created Condition is pushed to every child already in the list, so no child
		// keeps a stale parent.
		if (BaseNode.isNull(this.scope)) {
			this.scope = new Condition();
			final Iterator iterator1 = this.children.iterator();
			while (BaseNode.isTrue(iterator1.hasNext() ? 1 : 0)) {
				final Term child = (Term) iterator1.next();
				child.getInfo().setParent(this.scope);
			}
		}
		return this.scope;
	}

	@Override
	public final String getName() {
		final StringBuilder sb = new StringBuilder();
		final Iterator iterator1 = this.iterator();
		while (BaseNode.isTrue(iterator1.hasNext() ? 1 : 0)) {
			final Term term = (Term) iterator1.next();
			sb.append(term.getTag());
		}
		return String.valueOf(sb);
	}

	@Override
	public int hashCode() {
		// Combines the same two parts that equals compares. Calling getInfo can create the info as
		// a side effect.
		return intConstants[2] * this.getInfo().hashCode()
				+ this.children.hashCode();
	}

	@Override
	public final String getValue() {
		final StringBuilder sb = new StringBuilder();
		final Iterator iterator1 = this.iterator();
		while (BaseNode.isTrue(iterator1.hasNext() ? 1 : 0)) {
			final Term term = (Term) iterator1.next();
			sb.append(term.getInfo().getFormattingCode());
			sb.append(term.getTag());
			// The reset after each term stops one term's formatting from carrying over to the
			// next.
			sb.append(ChatFormatting2.RESET);
		}
		return String.valueOf(sb);
	}

	@Override
	public String toString() {
		return String.valueOf(new StringBuilder()
				.append(BaseNode.decodedStrings[intConstants[1]])
				.append(this.scope)
				.append(BaseNode.decodedStrings[intConstants[0]])
				.append(this.children).append((char) intConstants[3]));
	}

	@Override
	public Term withInfo(final Condition info) {
		// If info is null, the getInfo call below creates a fresh Condition, and the children are
		// linked to that instead.
		this.scope = info;
		final Iterator iterator1 = this.children.iterator();
		while (BaseNode.isTrue(iterator1.hasNext() ? 1 : 0)) {
			final Term child = (Term) iterator1.next();
			child.getInfo().setParent(this.getInfo());
		}
		return this;
	}

	private static void initIntConstants() {
		BaseNode.intConstants = new int[6];
		BaseNode.intConstants[0] = " ".length();
		BaseNode.intConstants[1] = "   ".length() << (0x2 ^ 0x7) & ~("   "
				.length() << (0xE ^ 0xB));
		BaseNode.intConstants[2] = 0x56 ^ 0x49;
		BaseNode.intConstants[3] = 183 + 87 - 247 + 204 ^ (0xCD ^ 0x82) << " "
				.length();
		BaseNode.intConstants[4] = " ".length() << " ".length();
		BaseNode.intConstants[5] = "   ".length();
	}

	private static void initDecodedStrings() {
		// Fills two slots, one decrypted with Blowfish and one decoded by XOR, each using a value
		// and key taken from encodedStrings.
		BaseNode.decodedStrings = new String[intConstants[4]];
		BaseNode.decodedStrings[intConstants[1]] = BaseNode
				.decryptBlowfish(BaseNode.encodedStrings[intConstants[1]],
						BaseNode.encodedStrings[intConstants[0]]);
		BaseNode.decodedStrings[intConstants[0]] = BaseNode.decodeXor(
				BaseNode.encodedStrings[intConstants[4]],
				BaseNode.encodedStrings[intConstants[5]]);
		encodedStrings = null;
	}

	private static String decodeXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(
				encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[1];
		final char[] chars = encoded.toCharArray();
		final int charsSize = chars.length;
		int i = intConstants[1];
		while (BaseNode.isLessThan(i, charsSize)) {
			final char c = chars[i];
			// The key cycles through its characters by modulo: with a three-character key,
			// keyIndex 4 uses keyChars[1]. An empty key makes the modulo throw
			// ArithmeticException.
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(sb);
	}

	static {
		// This order is required, because the later steps index with intConstants and read
		// encodedStrings.
		BaseNode.initIntConstants();
		BaseNode.initEncodedStrings();
		BaseNode.initDecodedStrings();
	}
}
