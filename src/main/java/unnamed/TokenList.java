/*
 * Records a sequence of VertexFormatElement tokens laid out back to back, tracking for each token
 * the running offset at which it starts. addToken is the only path that grows the list: it appends
 * the token and its start offset, records marks for NORMAL and COLOR tokens and indexed positions
 * for UV tokens, then advances the running offset by the token's size. clear and the constructors
 * reset that state, and equality and hashing depend only on the tokens, their offsets and the
 * total offset. Static setup builds a constant table, then text fragments, then the messages used
 * for logging and toString, in that order.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TokenList {
	/**
	 * Small-integer table filled once by initConstants; nearly every index, start value and
	 * sentinel in the class is read from it, so it must be filled before any other static setup
	 * runs.
	 */
	private static int[] constants;
	/**
	 * Offsets of UV tokens, each stored at the list index that token reports through getIndex.
	 */
	private List<Integer> positions;
	private final List<VertexFormatElement> tokens = Lists.newArrayList();
	/**
	 * Offset of the most recent NORMAL token, or -1 (constants[1]) while none has been added.
	 */
	private int openMark;
	private static String[] messages;
	/**
	 * Running total of the sizes of all accepted tokens, which is also the start offset the next
	 * token will get.
	 */
	private int offset;
	private static String[] fragments;
	private int closeMark;
	/**
	 * Runs parallel to tokens: entry i is the offset at which token i starts.
	 */
	private final List<Integer> offsets = Lists.newArrayList();
	private static final Logger logger;
	
	static {
		// Order matters here: initMessages reads fragments and indexes through constants, and it
		// clears fragments when it finishes.
		initConstants();
		initFragments();
		initMessages();
		logger = LogManager.getLogger();
	}
	
	private static boolean notEqual(final int lcmp, final int rcmp) {
		return lcmp != rcmp;
	}
	
	public int getOffset() {
		return this.offset;
	}
	
	public int size() {
		return this.tokens.size();
	}
	
	private static boolean same(final Object lcmp, final Object rcmp) {
		return lcmp == rcmp;
	}
	
	/**
	 * Becomes true once a COLOR token has been added, because closeMark otherwise stays at the -1
	 * sentinel.
	 */
	public boolean hasCloseMark() {
		int n;
		if (isNonNegative(this.closeMark)) {
			n = TokenList.constants[2];
			"".length();
			if (-" ".length() >= 0) {
				return (((0x8E ^ 0x87) << "   ".length() ^ (0xFE ^ 0xB9)) << (" ".length() << " ".length()) & (((0x59 ^ 0x66) << " ".length() ^ (0x38 ^ 0x49)) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0x0;
			}
		}
		else {
			n = TokenList.constants[0];
		}
		return (n & 1) != 0x0;
	}
	
	/**
	 * True when n is a valid index into positions; with two stored positions, size minus one is 1,
	 * so n = 1 passes and n = 2 fails.
	 */
	public boolean hasPositionsBeyond(final int n) {
		int n2;
		if (atLeast(this.positions.size() - TokenList.constants[2], n)) {
			n2 = TokenList.constants[2];
			"".length();
			if (" ".length() << " ".length() == " ".length()) {
				return (((0x1A ^ 0x15) << (" ".length() << " ".length()) ^ (0x23 ^ 0x10)) & ((0x2A ^ 0x3) << " ".length() ^ (0x3E ^ 0x63) ^ -" ".length()) & 1) != 0x0;
			}
		}
		else {
			n2 = TokenList.constants[0];
		}
		return (n2 & 1) != 0x0;
	}
	
	public VertexFormatElement getToken(final int index) {
		return this.tokens.get(index);
	}
	
	private static boolean nonNull(final Object lcmp) {
		return lcmp != null;
	}
	
	/**
	 * Returns the object to the state a fresh constructor gives: lists emptied, both marks back to
	 * -1 and the running offset back to 0.
	 */
	public void clear() {
		this.tokens.clear();
		this.offsets.clear();
		this.closeMark = TokenList.constants[1];
		this.positions.clear();
		this.openMark = TokenList.constants[1];
		this.offset = TokenList.constants[0];
	}
	
	public int getOpenMark() {
		return this.openMark;
	}
	
	public int getCloseMark() {
		return this.closeMark;
	}
	
	public TokenList() {
		this.offset = TokenList.constants[0];
		this.closeMark = TokenList.constants[1];
		this.positions = Lists.newArrayList();
		this.openMark = TokenList.constants[1];
	}
	
	private static boolean atLeast(final int lcmp, final int rcmp) {
		return lcmp >= rcmp;
	}
	
	private static void initConstants() {
		(TokenList.constants = new int[10])[0] = (((0xB7 ^ 0x98) << " ".length() ^ (0xEC ^ 0xA3)) << " ".length()) & (((0xE3 ^ 0xBE) << " ".length() ^ 59 + 93 - 128 + 147) << " ".length() ^ -" ".length());
		// Index 0 works out to 0, index 1 is -1, 2 is 1, 3 is 2, 4 is 3, and 5 is 1 shifted left
		// by 2, which is 4.
		TokenList.constants[1] = -" ".length();
		TokenList.constants[2] = " ".length();
		TokenList.constants[3] = " ".length() << " ".length();
		TokenList.constants[4] = "   ".length();
		TokenList.constants[5] = " ".length() << (" ".length() << " ".length());
		TokenList.constants[6] = 0x11 ^ 0x66 ^ (0xA7 ^ 0xAA) << "   ".length();
		TokenList.constants[7] = 0x29 ^ 0x2C;
		TokenList.constants[8] = "   ".length() << " ".length();
		TokenList.constants[9] = (0x84 ^ 0xB1) << " ".length() ^ (0x31 ^ 0x5C);
	}
	
	public int getPosition(final int index) {
		return this.positions.get(index);
	}
	
	/**
	 * Only offset, tokens and offsets are compared; marks and positions are left out, but addToken
	 * derives them from the tokens, so lists built from the same tokens compare equal.
	 */
	@Override
	public boolean equals(final Object other) {
		if (same(this, other)) {
			return TokenList.constants[2] != 0;
		}
		if (nonNull(other) && !notSame(this.getClass(), other.getClass())) {
			final TokenList list = (TokenList) other;
			if (notEqual(this.offset, list.offset)) {
				return TokenList.constants[0] != 0;
			}
			if (isZero(this.tokens.equals(list.tokens) ? 1 : 0)) {
				return TokenList.constants[0] != 0;
			}
			if (isZero(this.offsets.equals(list.offsets) ? 1 : 0)) {
				return TokenList.constants[0] != 0;
			}
			return TokenList.constants[2] != 0;
		}
		else {
			return TokenList.constants[0] != 0;
		}
	}
	
	/**
	 * Base64-decodes the message as UTF-8, then XORs each character with the key character at the
	 * same position modulo the key length, so a three-character key repeats every three
	 * characters.
	 */
	private static String xorDecode(String message, final String key) {
		message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] chars = key.toCharArray();
		int index = TokenList.constants[0];
		final char[] charArray;
		final int length = (charArray = message.toCharArray()).length;
		int i = TokenList.constants[0];
		while (isLess(i, length)) {
			final char ch = charArray[i];
			builder.append((char)(ch ^ chars[index % chars.length]));
			"".length();
			++index;
			++i;
			"".length();
			if (" ".length() << (" ".length() << " ".length()) <= "   ".length()) {
				return null;
			}
		}
		return String.valueOf(builder);
	}
	
	/**
	 * Copies by replaying addToken for each of other's tokens, which rebuilds offsets, marks and
	 * positions, and then takes other's running offset.
	 */
	public TokenList(final TokenList other) {
		this();
		for (int i = TokenList.constants[0]; isLess(i, other.size()); ++i, "".length()) {
			this.addToken(other.getToken(i));
			"".length();
			if (-(0x4D ^ 0x42 ^ (0xAC ^ 0xA7)) > 0) {
				throw null;
			}
		}
		this.offset = other.getOffset();
	}
	
	/**
	 * Uses the MD5 digest of the password as the Blowfish key and decrypts the Base64-decoded
	 * message; any failure prints the stack trace and returns null.
	 */
	private static String blowfishDecrypt(final String message, final String password) {
		try {
			final SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(TokenList.constants[3], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public TokenList addToken(final VertexFormatElement token) {
		// At most one flagged token is kept; a second one is refused with a logged warning, and
		// the list is returned unchanged with its offset not advanced.
		if (isNonZero(token.isFlagged() ? 1 : 0) && isNonZero(this.hasFlaggedToken() ? 1 : 0)) {
			TokenList.logger.warn(TokenList.messages[TokenList.constants[0]]);
			return this;
		}
		this.tokens.add(token);
		"".length();
		// The offset is recorded before the token's size is added, so each entry is that token's
		// start; sizes 12 then 4 give offsets 0 and 12 and leave offset at 16.
		this.offsets.add(this.offset);
		"".length();
		switch (token.getState()) {
			case NORMAL: {
				this.openMark = this.offset;
				"".length();
				if (null != null) {
					return null;
				}
				break;
			}
			case COLOR: {
				this.closeMark = this.offset;
				"".length();
				if ((((0xBB ^ 0xA6) << (" ".length() << " ".length()) ^ (0x2C ^ 0x1D)) & (0x3B ^ 0x60 ^ (0x44 ^ 0x4B) << " ".length() ^ -" ".length())) >= " ".length() << " ".length()) {
					return null;
				}
				break;
			}
			case UV: {
				// List.add with an index inserts and shifts later entries; an index greater than
				// the current positions size makes it throw IndexOutOfBoundsException.
				this.positions.add(token.getIndex(), this.offset);
				"".length();
				if (" ".length() << " ".length() < " ".length() << " ".length()) {
					return null;
				}
				break;
			}
			default:
				break;
		}
		this.offset += token.getSize();
		return this;
	}
	
	private static void initMessages() {
		(TokenList.messages = new String[TokenList.constants[5]])[TokenList.constants[0]] = xorDecode(TokenList.fragments[TokenList.constants[0]], TokenList.fragments[TokenList.constants[2]]);
		TokenList.messages[TokenList.constants[2]] = blowfishDecrypt(TokenList.fragments[TokenList.constants[3]], TokenList.fragments[TokenList.constants[4]]);
		TokenList.messages[TokenList.constants[3]] = xorDecode(TokenList.fragments[TokenList.constants[5]], TokenList.fragments[TokenList.constants[7]]);
		TokenList.messages[TokenList.constants[4]] = xorDecode(TokenList.fragments[TokenList.constants[8]], TokenList.fragments[TokenList.constants[9]]);
		TokenList.fragments = null;
	}
	
	@Override
	public int hashCode() {
		// Mixes the same three fields that equals compares, which keeps hashCode consistent with
		// equals.
		int hash = this.tokens.hashCode();
		hash = TokenList.constants[6] * hash + this.offsets.hashCode();
		hash = TokenList.constants[6] * hash + this.offset;
		return hash;
	}
	
	public boolean hasOpenMark() {
		int n;
		if (isNonNegative(this.openMark)) {
			n = TokenList.constants[2];
			"".length();
			if (null != null) {
				return ((101 + 56 - 28 + 40 ^ (0x60 ^ 0x21) << " ".length()) << " ".length() & (((0x34 ^ 0x31) << "   ".length() ^ "   ".length()) << " ".length() ^ -" ".length()) & 1) != 0x0;
			}
		}
		else {
			n = TokenList.constants[0];
		}
		return (n & 1) != 0x0;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	/**
	 * Scans linearly and stops at the first flagged token; an empty list yields false.
	 */
	private boolean hasFlaggedToken() {
		for (int i = TokenList.constants[0], size = this.tokens.size(); isLess(i, size); ++i, "".length()) {
			final VertexFormatElement token = this.tokens.get(i);
			if (isNonZero(token.isFlagged() ? 1 : 0)) {
				return TokenList.constants[2] != 0;
			}
			"".length();
			if (-" ".length() >= (((0xD ^ 0x1A) << (" ".length() << " ".length()) ^ 75 + 113 - 105 + 44) << " ".length() & ((0x23 ^ 0x78 ^ (0x17 ^ 0x18) << "   ".length()) << " ".length() ^ -" ".length()))) {
				return (((0x10 ^ 0x17) << "   ".length() ^ (0xB4 ^ 0x99)) << (" ".length() << " ".length()) & (((0x23 ^ 0x2A) << "   ".length() ^ (0x39 ^ 0x64)) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0x0;
			}
		}
		return TokenList.constants[0] != 0;
	}
	
	private static boolean isLess(final int lcmp, final int rcmp) {
		return lcmp < rcmp;
	}
	
	public int getOffsetAt(final int index) {
		return this.offsets.get(index);
	}
	
	public int getLength() {
		// Integer division of the running offset by 4 (constants[5]), so an offset of 16 gives 4
		// and 18 also gives 4.
		return this.getOffset() / TokenList.constants[5];
	}
	
	private static boolean isNonNegative(final int n) {
		return n >= 0;
	}
	
	// The encoded string fragments are taken from this class's source file name.
	private static void initFragments() {
		// Index 0 of the stack trace is this method's own frame, so the name read is that of the
		// file declaring TokenList.
		final String file = new Exception().getStackTrace()[TokenList.constants[0]].getFileName();
		// Keeps the text between the first ä and the last ü of that name and splits it on ö.
		TokenList.fragments = file.substring(file.indexOf("ä") + TokenList.constants[2], file.lastIndexOf("ü")).split("ö");
	}
	
	private static boolean notSame(final Object lcmp, final Object rcmp) {
		return lcmp != rcmp;
	}
	
	@Override
	public String toString() {
		// Begins with message 1, the token count and message 2, then appends each token's text
		// with message 3 between neighbours and none after the last.
		String result = String.valueOf(new StringBuilder(String.valueOf(TokenList.messages[TokenList.constants[2]])).append(this.tokens.size()).append(TokenList.messages[TokenList.constants[3]]));
		int i = TokenList.constants[0];
		while (isLess(i, this.tokens.size())) {
			result = String.valueOf(new StringBuilder(String.valueOf(result)).append(this.tokens.get(i).toString()));
			if (notEqual(i, this.tokens.size() - TokenList.constants[2])) {
				result = String.valueOf(new StringBuilder(String.valueOf(result)).append(TokenList.messages[TokenList.constants[4]]));
			}
			++i;
			"".length();
			if (((0x1C ^ 0x29) & ~(0xB ^ 0x3E)) > " ".length() << " ".length()) {
				return null;
			}
		}
		return result;
	}
	
	/**
	 * Returns the backing list itself, so changes made through it do not update offsets, marks,
	 * positions or the running offset.
	 */
	public List<VertexFormatElement> getTokens() {
		return this.tokens;
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
}
