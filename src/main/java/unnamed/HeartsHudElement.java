/*
 * Draws a container panel whose overlays track one integer field read from the status inventory,
 * and labels it with the display names of the two inventories. Each frame, drawContents binds a
 * texture and centres the background in the leftover screen space. It then adds a bar whose height
 * shrinks as the field rises toward 400, and a second overlay whose height is picked from a cycle
 * of steps. drawDragLayer writes the two names. The static block must call initConstants first,
 * because every later step indexes the constants array. readEncodedParts and decodeStrings then
 * build the texture path.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class HeartsHudElement extends SlotDragScreen
{
	/**
	 * Built once in the static block from the decoded string and bound at the start of every
	 * drawContents call.
	 */
	private static final ResourceName iconTexture;
	private final PlayerInventory hudSource;
	/**
	 * Its field drives both overlays, and its name is the centred title.
	 */
	private Inventory statusSource;
	private static int[] constants;
	private static String[] decodedStrings;
	private static String[] encodedParts;
	static
	{
		initConstants();
		readEncodedParts();
		decodeStrings();
		iconTexture = new ResourceName(HeartsHudElement.decodedStrings[HeartsHudElement.constants[5]]);
	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String xorDecode(String encoded, String key)
	{
		// The text is Base64-decoded and turned back into UTF-8 characters first, so the key is
		// XORed against characters, not raw bytes.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder stringBuilder = new StringBuilder();
		final char[] toCharArray = key.toCharArray();

		int keyIndex = HeartsHudElement.constants[5];
		final char[] toCharArray2 = encoded.toCharArray();
		final int length = toCharArray2.length;
		int i = HeartsHudElement.constants[5];
		while (isLess(i, length))
		{
			final char c = toCharArray2[i];
			// The key repeats through the modulo, so a three-character key is used at positions 0,
			// 1, 2, 0, 1 and so on; an empty key makes the modulo throw ArithmeticException.
			stringBuilder.append((char)(c ^ toCharArray[keyIndex % toCharArray.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if (" ".length() << " ".length() <= (" ".length() << (" ".length() << (" ".length() << " ".length())) & ~(" ".length() << (" ".length() << (" ".length() << " ".length())))))
			{
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	@Override
	protected void drawContents(final float partialTicks, final int mouseXIn, final int mouseYIn)
	{
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.mc.getTextureManager().bindTexture(HeartsHudElement.iconTexture);
		// The offset is the space left over around the panel divided by constants[0], measured
		// from the screen's top-left corner.
		final int n = (this.width - this.xSize) / HeartsHudElement.constants[0];
		final int n2 = (this.height - this.ySize) / HeartsHudElement.constants[0];
		this.drawTexturedModalRect(n, n2, HeartsHudElement.constants[5], HeartsHudElement.constants[5], this.xSize, this.ySize);
		// The field is read again each frame, and when it is zero or negative only the background
		// is drawn.
		final int value = this.statusSource.getField(HeartsHudElement.constants[5]);
		if (isPositive(value))
		{
			// For example, a value of 100 gives 28 * 0.75 = 21 rows; a value of 400 or more gives
			// zero or less, so the first bar is skipped. The cast truncates toward zero.
			int n3 = (int)(28.0f * (1.0f - value / 400.0f));
			if (isPositive(n3))
			{
				this.drawTexturedModalRect(n + HeartsHudElement.constants[6], n2 + HeartsHudElement.constants[7], HeartsHudElement.constants[8], HeartsHudElement.constants[5], HeartsHudElement.constants[9], n3);
			}
			// The step index is the value divided by constants[0], taken modulo constants[10]. An
			// index with no matching case falls to default, which leaves n3 at the bar height
			// computed above.
			switch (value / HeartsHudElement.constants[0] % HeartsHudElement.constants[10])
			{
				case 0:
				{
					n3 = HeartsHudElement.constants[14];
					break;
				}
				case 1:
				{
					n3 = HeartsHudElement.constants[13];
					"".length();
					if (3 != 3)
					{
						return;
					}
					break;
				}
				case 2:
				{
					n3 = HeartsHudElement.constants[12];
					"".length();
					if (-(0x9F ^ 0x93) > 0)
					{
						return;
					}
					break;
				}
				case 3:
				{
					n3 = HeartsHudElement.constants[7];
					"".length();
					if (null != null)
					{
						return;
					}
					break;
				}
				case 4:
				{
					n3 = HeartsHudElement.constants[11];
					"".length();
					if (-"  ".length() >= 0)
					{
						return;
					}
					break;
				}
				case 5:
				{
					n3 = HeartsHudElement.constants[1];
					"".length();
					if (1 << (1 << "   ".length()) != 1 << (1 << "   ".length()))
					{
						return;
					}
					break;
				}
				case 6:
				{
					n3 = HeartsHudElement.constants[5];
					"".length();
					if (3 <= 0)
					{
						return;
					}
					break;
				}
				default:
				{
					break;
				}
			}
			final int n4 = n3;
			if (isPositive(n4))
			{
				// Both the screen y and the texture v move down by constants[14] minus n4, so the
				// overlay grows upward from a fixed bottom edge instead of hanging from its top.
				this.drawTexturedModalRect(n + HeartsHudElement.constants[15], n2 + HeartsHudElement.constants[16] + (HeartsHudElement.constants[14] - n4), HeartsHudElement.constants[17], HeartsHudElement.constants[14] - n4, HeartsHudElement.constants[18], n4);
			}
		}
	}

	@Override
	protected void drawDragLayer(final int n, final int n2)
	{
		final String string = this.statusSource.getDisplayName();
		// The title is centred by taking half the panel width and subtracting half the text width.
		this.fontRenderer.drawString(string, this.xSize / HeartsHudElement.constants[0] - this.fontRenderer.getStringWidth(string) / HeartsHudElement.constants[0], HeartsHudElement.constants[1], HeartsHudElement.constants[2]);
		"".length();
		// The second label's y is measured from ySize, so it stays a fixed distance from the
		// panel's bottom edge.
		this.fontRenderer.drawString(this.hudSource.getDisplayName(), HeartsHudElement.constants[3], this.ySize - HeartsHudElement.constants[4] + HeartsHudElement.constants[0], HeartsHudElement.constants[2]);
		"".length();
	}

	public HeartsHudElement(final PlayerInventory hudSource, final Inventory statusSource)
	{
		// Both inventories go to the container before the fields are stored, and drawing reads
		// only the fields.
		super(new PlayerInventoryContainer(hudSource, statusSource));
		this.hudSource = hudSource;
		this.statusSource = statusSource;
	}

	private static boolean isLess(final int n, final int n2)
	{
		return n < n2;
	}

	private static void decodeStrings()
	{
		// Only the slot at constants[5] is filled. encodedParts is then set to null, so running
		// this again would throw NullPointerException.
		HeartsHudElement.decodedStrings = new String[HeartsHudElement.constants[19]];
		HeartsHudElement.decodedStrings[HeartsHudElement.constants[5]] = xorDecode(HeartsHudElement.encodedParts[HeartsHudElement.constants[5]], HeartsHudElement.encodedParts[HeartsHudElement.constants[19]]);
		HeartsHudElement.encodedParts = null;
	}

	private static boolean isPositive(final int n)
	{
		return n > 0;
	}

	private static void initConstants()
	{
		(constants = new int[20])[0] = " ".length() << " ".length();
		HeartsHudElement.constants[1] = "   ".length() << " ".length();
		HeartsHudElement.constants[2] = 10364 + 48856 - 16776 + 23349 << ("   ".length() << " ".length());
		HeartsHudElement.constants[3] = " ".length() << "   ".length();
		HeartsHudElement.constants[4] = "   ".length() << (" ".length() << (0x5b ^ 0x5e) ^ (0x74 ^ 0x51));
		HeartsHudElement.constants[5] = (0x8d ^ 0x8a) & ~(0x9a ^ 0x9d);
		HeartsHudElement.constants[6] = 0xeb ^ 0x8a;
		HeartsHudElement.constants[7] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		HeartsHudElement.constants[8] = (0x70 ^ 0x7B) << (" ".length() << " ".length());
		HeartsHudElement.constants[9] = (0xb4 ^ 0xbb) << " ".length() ^ (0x13 ^ 4);
		HeartsHudElement.constants[10] = 0xc4 ^ 0xc3;
		HeartsHudElement.constants[11] = (0xa4 ^ 0xbd) << (" ".length() << " ".length()) ^ (0x37 ^ 0x58);
		HeartsHudElement.constants[12] = (0x9d ^ 0x98) << (" ".length() << " ".length());
		HeartsHudElement.constants[13] = "   ".length() << "   ".length();
		HeartsHudElement.constants[14] = 0x82 ^ 0x9f;
		HeartsHudElement.constants[15] = 0x4e ^ 0x65 ^ (0x3d ^ 8) << " ".length();
		HeartsHudElement.constants[16] = (171 + 116 - 164 + 72 ^ (0x97 ^ 0xa6) << (" ".length() << " ".length())) << " ".length();
		HeartsHudElement.constants[17] = ((0x4b ^ 0x1c) << " ".length()) + ((0x1f ^ 0x18) << " ".length()) - ((0xb5 ^ 0x96) << " ".length()) + (0xf0 ^ 0xb3);
		HeartsHudElement.constants[18] = "   ".length() << " ".length() << " ".length();
		HeartsHudElement.constants[19] = " ".length();
	}

	// The encoded text and its key are taken from this class's source file name
	private static void readEncodedParts()
	{
		// The file name comes from a stack frame of a new exception. If no file name is recorded,
		// getFileName returns null and the next line throws.
		final String fileName = new Exception().getStackTrace()[HeartsHudElement.constants[5]].getFileName();
		HeartsHudElement.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + HeartsHudElement.constants[19], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
}
