/*
 * Draws a container panel whose height scales with the number of rows in the status inventory,
 * with the display names of the two inventories written above and below. The constructor works out
 * rowCount from the inventory size and sets ySize to match. drawContents then draws the background
 * in two texture slices: an upper part sized to the rows and a fixed bottom strip placed directly
 * under it. The static block follows the same order as its sibling: constants first, then the
 * file-name pieces, then the decoded texture path.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TextLinesPanel extends SlotDragScreen
{
	private static final ResourceName iconTexture;
	private Inventory statusSource;
	private Inventory hudSource;
	/**
	 * Set only in the constructor by integer division of the inventory size, so any remainder is
	 * dropped. Both ySize and the background slices depend on it.
	 */
	private int rowCount;
	private static String[] decodedStrings;
	private static int[] constants;
	private static String[] encodedParts;

	/**
	 * initConstants has to run first, because the other two steps index the constants array.
	 */
	static
	{
		initConstants();
		readEncodedParts();
		decodeStrings();
		iconTexture = new ResourceName(TextLinesPanel.decodedStrings[TextLinesPanel.constants[0]]);
	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String xorDecode(String encoded, final String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] charArray = key.toCharArray();
		int n = TextLinesPanel.constants[0];
		final char[] charArray2 = encoded.toCharArray();
		final int length = charArray2.length;
		int n2 = TextLinesPanel.constants[0];
		while (isLess(n2, length))
		{
			final char c = charArray2[n2];
			// The post-increment uses the current key position and then advances it, so the key
			// wraps through the modulo. An empty key makes the modulo throw ArithmeticException.
			stringBuilder.append((char)(c ^ charArray[n++ % charArray.length]));
			"".length();
			if (((0x63 ^ 0x70) & ~(0x64 ^ 0x77)) == " ".length() << " ".length())
			{
				return null;
			}
			++n2;
		}
		return String.valueOf(stringBuilder);
	}

	@Override
	protected void drawDragLayer(final int n, final int n2)
	{
		this.fontRenderer.drawString(this.statusSource.getDisplayName(), TextLinesPanel.constants[5], TextLinesPanel.constants[6], TextLinesPanel.constants[7]);
		"".length();
		// The y coordinate follows ySize, so this label moves down as rowCount grows.
		this.fontRenderer.drawString(this.hudSource.getDisplayName(), TextLinesPanel.constants[5], this.ySize - TextLinesPanel.constants[8] + TextLinesPanel.constants[9], TextLinesPanel.constants[7]);
		"".length();
	}

	private static boolean isLess(final int n, final int n2)
	{
		return n < n2;
	}

	@Override
	protected void drawContents(final float partialTicks, final int mouseXIn, final int mouseYIn)
	{
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.mc.getTextureManager().bindTexture(TextLinesPanel.iconTexture);
		final int n = (this.width - this.xSize) / TextLinesPanel.constants[9];
		final int n2 = (this.height - this.ySize) / TextLinesPanel.constants[9];
		// The upper slice is rowCount * constants[4] + constants[10] tall. The lower slice starts
		// at exactly that height and samples from texture row constants[11], so the two slices
		// meet with no gap.
		this.drawTexturedModalRect(n, n2, TextLinesPanel.constants[0], TextLinesPanel.constants[0], this.xSize, this.rowCount * TextLinesPanel.constants[4] + TextLinesPanel.constants[10]);
		this.drawTexturedModalRect(n, n2 + this.rowCount * TextLinesPanel.constants[4] + TextLinesPanel.constants[10], TextLinesPanel.constants[0], TextLinesPanel.constants[11], this.xSize, TextLinesPanel.constants[8]);
	}

	private static void decodeStrings()
	{
		TextLinesPanel.decodedStrings = new String[TextLinesPanel.constants[12]];
		TextLinesPanel.decodedStrings[TextLinesPanel.constants[0]] = xorDecode(TextLinesPanel.encodedParts[TextLinesPanel.constants[0]], TextLinesPanel.encodedParts[TextLinesPanel.constants[12]]);
		// Clearing encodedParts means a second call would throw NullPointerException.
		TextLinesPanel.encodedParts = null;
	}

	// The encoded text and its key are taken from this class's source file name
	private static void readEncodedParts()
	{
		final String fileName = new Exception().getStackTrace()[TextLinesPanel.constants[0]].getFileName();
		TextLinesPanel.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + TextLinesPanel.constants[12], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void initConstants()
	{
		(constants = new int[13])[0] = (0x96 ^ 0xb7 ^ (0xad ^ 0xa2) & ~(0xa4 ^ 0xab)) & ((0xf ^ 0x1c) << "   ".length() ^ 111 + 113 - 185 + 146 ^ -" ".length());
		TextLinesPanel.constants[1] = (0xb ^ 0x70 ^ (0x6d ^ 0x68) << (" ".length() << " ".length())) << " ".length();
		TextLinesPanel.constants[2] = (0x89 ^ 0x92) << (" ".length() << " ".length());
		TextLinesPanel.constants[3] = (0xab ^ 0x8e) << " ".length() ^ (0x44 ^ 7);
		TextLinesPanel.constants[4] = (0xbd ^ 0xb4) << " ".length();
		TextLinesPanel.constants[5] = " ".length() << "   ".length();
		TextLinesPanel.constants[6] = "   ".length() << " ".length();
		TextLinesPanel.constants[7] = 50984 + 61416 - 68939 + 22332 << ("   ".length() << " ".length());
		TextLinesPanel.constants[8] = "   ".length() << (0xa0 ^ 0xa5);
		TextLinesPanel.constants[9] = " ".length() << " ".length();
		TextLinesPanel.constants[10] = 0x8B ^ 0x9A;
		TextLinesPanel.constants[11] = ((0x6c ^ 0x5b) << " ".length() ^ (0xe3 ^ 0xb2)) << " ".length();
		TextLinesPanel.constants[12] = " ".length();
	}

	public TextLinesPanel(final Inventory hudSource, final Inventory statusSource)
	{
		// The handler is given the client's current player, so this screen must be built only when
		// that player exists.
		super(new PlayerInventoryHandler(hudSource, statusSource, Minecraft.getMinecraft().thePlayer));
		this.hudSource = hudSource;
		this.statusSource = statusSource;
		// Input permission is fixed here from whether constants[0] is non-zero.
		this.allowUserInput = (TextLinesPanel.constants[0] != 0);
		final int n = TextLinesPanel.constants[1];
		final int n2 = n - TextLinesPanel.constants[2];
		// rowCount must be set before the next line, because ySize is derived from it. The result
		// is a base height plus one constants[4] step per row.
		this.rowCount = statusSource.getSize() / TextLinesPanel.constants[3];
		this.ySize = n2 + this.rowCount * TextLinesPanel.constants[4];
	}
}
