/*
 * Wraps a styled text tree into lines that fit a given width, measured with the supplied font
 * renderer. wrapLines walks a growing list of parts: text after a line feed, or text that
 * overflows the remaining width, is split off and inserted right after the current part, so the
 * loop handles it next. Each piece is appended to the current line until a break is flagged, and
 * then a new empty line is started. The static initializer fills the integer table, then the
 * encoded pieces, then the string table; that order is required because each step reads the tables
 * built before it.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LineWrapper
{

	/**
	 * The loop re-reads parts.size() on every pass, which is what lets inserted remainders be
	 * processed in the same loop. The returned list always holds at least one line.
	 */
	public static List<Term> wrapLines(Term prefLeft, int maxLineWidth, FontRenderer2 fontRenderer, boolean b, boolean enforceAltColors)
	{
		// The running width of the line being built, in the font renderer's units. It is reset
		// whenever a line is stored.
		int curWidth = INT_CONSTANTS[0];
		Term curComponent = new TextComponent2(STRINGS[INT_CONSTANTS[0]]);
		List<Term> lines = Lists.newArrayList();
		List<Term> parts = Lists.newArrayList(prefLeft);
		for (int i = INT_CONSTANTS[0]; isLessThan(i, parts.size()); ++i)
		{
			// Make temporary variables
			Term part = parts.get(i);
			String part0 = part.getTag();
			boolean needsBreak = false;

			// Split at the first line feed and queue the rest as its own part
			if (isNonZero(part0.contains(STRINGS[INT_CONSTANTS[1]]) ? 1 : 0))
			{
				int pos = part0.indexOf(INT_CONSTANTS[2]);
				String part1 = part0.substring(pos + INT_CONSTANTS[1]);
				part0 = part0.substring(INT_CONSTANTS[0], pos + INT_CONSTANTS[1]);
				Term newComponent = new TextComponent2(part1);
				// The split-off tail gets a shallow copy of this part's style info, so it keeps
				// the same formatting when processed later.
				newComponent.withInfo(part.getInfo().shallowCopy());
				parts.add(i + INT_CONSTANTS[1], newComponent);
				needsBreak = INT_CONSTANTS[1] != 0;
			}

			// Prepend the part's formatting code and strip colors if needed
			String formatted = applyDecoding(String.valueOf(new StringBuilder().append(part.getInfo().getFormattingCode()).append(part0)), enforceAltColors);

			// Drop the last character if the text ends with the marker
			String trimmed = (isNonZero(formatted.endsWith(STRINGS[INT_CONSTANTS[3]]) ? 1 : 0) ? formatted.substring(INT_CONSTANTS[0], formatted.length() - INT_CONSTANTS[1]) : formatted);

			// Get width
			int partWidth = fontRenderer.getStringWidth(trimmed);
			Term nextComponent = new TextComponent2(trimmed);
			nextComponent.withInfo(part.getInfo().shallowCopy());

			// Cut text out for multi-lined statements (to next line)
			if (isGreaterThan(curWidth + partWidth, maxLineWidth))
			{
				// The remaining space is maxLineWidth minus curWidth. part1 is the text past what
				// fits, or null when the whole string fits.
				String part00 = fontRenderer.trimStringToWidth(formatted, maxLineWidth - curWidth, INT_CONSTANTS[0] != 0);
				String part1 = (isLessThan(part00.length(), formatted.length()) ? formatted.substring(part00.length()) : null);
				if (isNotNull(part1) && isPositive(part1.length()))
				{
					// This prefers breaking at the last separator inside the fitting text, but
					// only if the text before it has a positive width. When b is set, the
					// remainder starts one character later, skipping the character at the break
					// position.
					int j = part00.lastIndexOf(STRINGS[INT_CONSTANTS[4]]);
					if (isNonNegative(j) && isPositive(fontRenderer.getStringWidth(formatted.substring(INT_CONSTANTS[0], j))))
					{
						part00 = formatted.substring(INT_CONSTANTS[0], j);
						if (isNonZero(b ? 1 : 0))
						{
							j += INT_CONSTANTS[1];
						}
						part1 = formatted.substring(j);
					} else if (isPositive(curWidth) && isZero(formatted.contains(STRINGS[INT_CONSTANTS[5]]) ? 1 : 0))
					{
						part00 = STRINGS[INT_CONSTANTS[6]];
						part1 = formatted;
					}
					Term lineComponent2 = new TextComponent2(part1);
					lineComponent2.withInfo(part.getInfo().shallowCopy());
					parts.add(i + INT_CONSTANTS[1], lineComponent2);
				}
				// The chosen head replaces formatted and is measured again, so the fit check below
				// uses the width of the head only.
				formatted = part00;
				partWidth = fontRenderer.getStringWidth(formatted);
				nextComponent = new TextComponent2(formatted);
				nextComponent.withInfo(part.getInfo().shallowCopy());
				needsBreak = INT_CONSTANTS[1] != 0;
			}

			// Append to the current line if it fits
			if (isLessOrEqual(curWidth + partWidth, maxLineWidth))
			{
				curWidth += partWidth;
				curComponent.addChild(nextComponent);
			} else
			{
				needsBreak = INT_CONSTANTS[1] != 0; // True
			}

			// Copy and create new line
			if (isNonZero(needsBreak ? 1 : 0))
			{
				// The finished line is stored and a fresh empty line begins at width zero.
				lines.add(curComponent);
				curWidth = INT_CONSTANTS[0];
				curComponent = new TextComponent2(STRINGS[INT_CONSTANTS[7]]);
			}
		}

		// Add them lined components
		lines.add(curComponent);
		return lines;
	}

	///////////////////////////////////////////////////////////////////////
	/////////////////////// Classfile Obfuscations ////////////////////////
	///////////////////////////////////////////////////////////////////////

	private static String[] encodedStrings;
	private static int[] INT_CONSTANTS;
	private static String[] STRINGS;

	/**
	 * loadEncodedStrings and initStrings both index INT_CONSTANTS, so initIntConstants must run
	 * first.
	 */
	static
	{
		initIntConstants();
		loadEncodedStrings();
		initStrings();
	}

	/**
	 * Each entry is built from a pair of encodedStrings entries, the text and its key. The source
	 * array is then dropped, so this runs once.
	 */
	private static void initStrings()
	{
		STRINGS = new String[INT_CONSTANTS[8]];
		STRINGS[INT_CONSTANTS[0]] = decodeXor(encodedStrings[INT_CONSTANTS[0]], encodedStrings[INT_CONSTANTS[1]]);
		STRINGS[INT_CONSTANTS[1]] = decodeXor(encodedStrings[INT_CONSTANTS[3]], encodedStrings[INT_CONSTANTS[4]]);
		STRINGS[INT_CONSTANTS[3]] = decryptBlowfish(encodedStrings[INT_CONSTANTS[5]], encodedStrings[INT_CONSTANTS[6]]);
		STRINGS[INT_CONSTANTS[4]] = decryptBlowfish(encodedStrings[INT_CONSTANTS[7]], encodedStrings[INT_CONSTANTS[8]]);
		STRINGS[INT_CONSTANTS[5]] = decodeXor(encodedStrings[INT_CONSTANTS[9]], encodedStrings[INT_CONSTANTS[10]]);
		STRINGS[INT_CONSTANTS[6]] = decodeXor(encodedStrings[INT_CONSTANTS[2]], encodedStrings[INT_CONSTANTS[11]]);
		STRINGS[INT_CONSTANTS[7]] = decodeXor(encodedStrings[INT_CONSTANTS[12]], encodedStrings[INT_CONSTANTS[13]]);
		encodedStrings = null;
	}

	private static boolean isNonNegative(int a)
	{
		return a >= 0;
	}

	private static boolean isGreaterThan(int a, int b)
	{
		return a > b;
	}

	private static boolean isLessThan(int a, int b)
	{
		return a < b;
	}

	private static boolean isNonZero(int a)
	{
		return a != 0;
	}

	private static boolean isZero(int a)
	{
		return a == 0;
	}

	private static void loadEncodedStrings()
	{
		// Takes the file name of the top stack frame, cuts out the text between the first "ä" and
		// the last "ü", and splits it on "ö".
		final String name = new Exception().getStackTrace()[INT_CONSTANTS[0]].getFileName();
		encodedStrings = name.substring(name.indexOf("ä") + INT_CONSTANTS[1], name.lastIndexOf("ü")).split("ö");
	}

	/**
	 * The key is the MD5 digest of the key's UTF-8 bytes, and the input is Base64-decoded before
	 * the cipher runs. Any exception is printed and null is returned, which would leave a null
	 * entry in STRINGS.
	 */
	private static String decryptBlowfish(final String toDecrypt, final String key)
	{
		try
		{
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(INT_CONSTANTS[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isLessOrEqual(int a, int b)
	{
		return a <= b;
	}

	/**
	 * Formatting is stripped only when enforceAltColors is false and the game's chatColors setting
	 * is off. Otherwise the text is returned unchanged.
	 */
	public static String applyDecoding(String text, boolean enforceAltColors)
	{
		if (isZero(enforceAltColors ? 1 : 0) && !isNonZero(Minecraft.getMinecraft().gameSettings.chatColors ? 1 : 0))
		{
			return ChatFormatting2.stripFormatting(text);
		} else
		{
			return text;
		}
	}

	/**
	 * After Base64 decoding, each character is XORed with the key character at index modulo key
	 * length. For example, with a 3-character key, the fourth character reuses key character 0.
	 */
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = INT_CONSTANTS[0];
		for (char value : encoded.toCharArray())
		{
			sb.append((char) (value ^ keyChars[index % keyChars.length]));
			++index;
		}
		return String.valueOf(sb);
	}

	private static boolean isNotNull(Object a)
	{
		return a != null;
	}

	private static boolean isPositive(int a)
	{
		return a > 0;
	}

	/**
	 * This fills the table that every other static step and wrapLines index into.
	 */
	private static void initIntConstants()
	{
		INT_CONSTANTS = new int[14];
		INT_CONSTANTS[0] = ((0x6b ^ 0x64) << 1) & ~((0xcd ^ 0xc2) << 1);
		INT_CONSTANTS[1] = 1;
		INT_CONSTANTS[2] = (154 + 112 - 180 + 109 ^ (0xc5 ^ 0xa6) << 1) << 1;
		INT_CONSTANTS[3] = 1 << 1;
		INT_CONSTANTS[4] = 3;
		INT_CONSTANTS[5] = 1 << (1 << 1);
		INT_CONSTANTS[6] = 0x61 ^ 0x64;
		INT_CONSTANTS[7] = 3 << 1;
		INT_CONSTANTS[8] = (0x31 ^ 0x3a) << 1 ^ (0x41 ^ 0x50);
		INT_CONSTANTS[9] = 1 << 3;
		INT_CONSTANTS[10] = 0x7f ^ 0x76;
		INT_CONSTANTS[11] = 0x58 ^ 0x53;
		INT_CONSTANTS[12] = 3 << (1 << 1);
		INT_CONSTANTS[13] = 5 ^ 0x48 ^ 1 << (3 << 1);
	}

}
