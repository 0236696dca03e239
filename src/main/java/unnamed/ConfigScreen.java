/*
 * Edits a flat-world layer list. A settings string is parsed into a FlatGeneratorInfo, its layers
 * are shown top-down in an inner scroll list, and the user can remove the selected layer, open a
 * presets screen, or go back to the owner with or without the edited settings. Label texts come
 * from static tables that are decrypted once at class load, so every instance shares them. The
 * selected row lives in ScrollList.scrollOffset, which actionPerformed and shouldShowReset read to
 * pick and guard the layer to remove.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.lwjgl.opengl.GL11;

public class ConfigScreen extends GuiScreen {

	/**
	 * Screen shown again on leaving; button 0 first writes getState() into its generatorSettings.
	 */
	private final OpenScreenAction owner;

	private ScrollList scrollList;

	private Button saveButton;
	private Button resetButton;
	private Button backButton;

	private String titleText;
	private String subtitleText;
	private String footerText;

	private FlatGeneratorInfo state = FlatGeneratorInfo.getDefault();

	private static String[] strings;
	private static String[] encryptedStrings;

	/**
	 * Loading must come before decrypting, because decryptStrings reads the table that
	 * loadEncryptedStrings fills.
	 */
	static
	{
		loadEncryptedStrings();
		decryptStrings();
	}

	public ConfigScreen(OpenScreenAction owner, String context) {
		this.owner = owner;
		setState(context);
	}

	/**
	 * Replaces the whole layer state with one parsed from context; the selection index is left as
	 * it is.
	 */
	public void setState(String context) {
		state = FlatGeneratorInfo.createFromString(context);
	}

	@Override
	public void initGui() {
		buttonList.clear();

		// Entries 0 to 2 are translation keys, translated with no arguments.
		titleText = Translations.translate(strings[0], new Object[0]);
		subtitleText = Translations.translate(strings[1], new Object[0]);
		footerText = Translations.translate(strings[2], new Object[0]);

		// Built here rather than in the constructor because its constructor reads width and
		// height.
		scrollList = new ScrollList();

		// Save and reset labels add a raw suffix from the table to the translated key.
		buttonList.add(this.saveButton = new Button(2, width / 2 - 154, height - 52, 100, 20, Translations.translate(strings[3], new Object[0]) + strings[4]));
		buttonList.add(this.resetButton = new Button(3, width / 2 - 50, height - 52, 100, 20, Translations.translate(strings[5], new Object[0]) + strings[6]));
		// Button id 4 removes the selected layer in actionPerformed.
		buttonList.add(backButton = new Button(4, width / 2 - 155, height - 52, 150, 20, Translations.translate(strings[7], new Object[0])));
		buttonList.add(new Button(0, width / 2 - 155, height - 28, 150, 20, Translations.translate(strings[8], new Object[0])));
		buttonList.add(new Button(5, width / 2 + 5, height - 52, 150, 20, Translations.translate(strings[9], new Object[0])));
		buttonList.add(new Button(1, width / 2 + 5, height - 28, 150, 20, Translations.translate(strings[10], new Object[0])));
		this.saveButton.visible = this.resetButton.visible = false;

		state.updateLayers();
		refreshButtons();
	}

	@Override
	public void handleMouseInput() {
		super.handleMouseInput();
		scrollList.handleMouseInput();
	}

	@Override
	protected void actionPerformed(Button button) {
		// Rows are drawn in reverse, so a row maps to a layer index: with 5 layers and row 1
		// selected, id = 5 - 1 - 1 = 3.
		int id = state.getLayers().size() - scrollList.scrollOffset - 1;
		// Id 1 returns to the owner without copying settings; id 0 copies them first.
		if (button.componentId == 1) {
			mc.displayGuiScreen(owner);
		} else if (button.componentId == 0) {
			this.owner.generatorSettings = getState();
			mc.displayGuiScreen(this.owner);
		} else if (button.componentId == 5) {
			mc.displayGuiScreen(new FlatPresetsScreen(this));
		} else if (button.componentId == 4 && shouldShowReset()) {
			state.getLayers().remove(id);
			// Clamps the selection to the new last row: 3 layers with row 2 selected leave 2
			// layers and row min(2, 1) = 1. An emptied list gives -1, which means no selection.
			scrollList.scrollOffset = Math.min(scrollList.scrollOffset, state.getLayers().size() - 1);
		}
		// Runs after every button, including those that have already switched screens.
		state.updateLayers();

		refreshButtons();
	}

	public void refreshButtons() {
		// The remove button is enabled only while a valid row is selected.
		boolean enabled = shouldShowReset();
		backButton.enabled = enabled;
		resetButton.enabled = enabled;
		saveButton.enabled = resetButton.enabled = false;
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		drawDefaultBackground();
		scrollList.drawScreen(mouseX, mouseY, partialTicks);

		drawCenteredString(fontRenderer, titleText, width / 2, 8, 0xFFFFFF);

		// The footer is right-aligned to px + 215, the same right edge used for the layer counts
		// in renderItem.
		int px = width / 2 - 92 - 16;
		drawString(fontRenderer, subtitleText, px, 32, 0xFFFFFF);
		drawString(fontRenderer, footerText, px + 2 + 213 - fontRenderer.getStringWidth(footerText), 32, 0xFFFFFF);

		// Drawn last so the buttons appear over the list.
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	public String getState() {
		return state.toString();
	}

	private boolean shouldShowReset() {
		// True only for a row in the range 0 to size - 1; the starting value -1 fails the check.
		return this.scrollList.scrollOffset > -1 && this.scrollList.scrollOffset < state.getLayers().size();
	}

	class ScrollList extends unnamed.ScrollList {

		private static String[] slotStrings;
		private static String[] encryptedSlotStrings;

		/**
		 * Holds the selected row, not a scroll amount; -1 means no row is selected.
		 */
		public int scrollOffset = -1;

		static
		{
			loadEncryptedSlotStrings();
			decryptSlotStrings();
		}

		public ScrollList() {
			// The list spans y = 43 to height - 60, with 24-pixel rows.
			super(ConfigScreen.this.mc, ConfigScreen.this.width, ConfigScreen.this.height, 43, ConfigScreen.this.height - 60, 24);
		}

		@Override
		protected int getItemCount() {
			return state.getLayers().size();
		}

		@Override
		protected boolean isSelectedItem(int index) {
			return index == scrollOffset;
		}

		@Override
		protected void renderItem(int index, int x, int y, int p1, int p2, int p3) {
			// Row 0 shows the last layer: with 4 layers, row 0 maps to layer 3.
			FlatLayer entry = state.getLayers().get(state.getLayers().size() - index - 1);
			IBlockState2 blockState = entry.getLayerMaterial();
			Block block = blockState.getBlock();
			Item icon = Item.getFromBlock(block);

			// Air and blocks with no item get no stack, and the name falls back to slotStrings[0].
			ItemStack2 stack = block != Blocks.air && icon != null ? new ItemStack2(icon, 1, block.getMetaFromState(blockState)) : null;
			String name = stack == null ? slotStrings[0] : icon.getItemStackDisplayName(stack);

			// Water blocks fall back to the water bucket and lava blocks to the lava bucket; other
			// itemless blocks keep a null stack, so only the tile is drawn.
			if (icon == null) {
				if (block != Blocks.water && block != Blocks.flowingWater)
				{
					if (block == Blocks.lava || block == Blocks.flowingLava)
						icon = Items.lavaBucket;
				}
				else
					icon = Items.waterBucket;

				if (icon != null) {
					// Fall back to a substitute item and the block's own name
					stack = new ItemStack2(icon, 1, block.getMetaFromState(blockState));
					name = block.getLocalizedName();
				}
			}

			drawItem(x, y, stack);

			ConfigScreen.this.fontRenderer.drawString(name, x + 18 + 5, y + 3, 0xFFFFFF);

			String extra;
			// The top row uses slotStrings[1], the bottom row slotStrings[2] and the rest
			// slotStrings[3], each given the layer count; a single layer matches the first branch.
			if (index == 0) {
				extra = Translations.translate(slotStrings[1], new Object[] { entry.getLayerCount() });
			} else if (index == state.getLayers().size() - 1) {
				extra = Translations.translate(slotStrings[2], new Object[] { entry.getLayerCount() });
			} else {
				extra = Translations.translate(slotStrings[3], new Object[] { entry.getLayerCount() });
			}

			ConfigScreen.this.fontRenderer.drawString(extra, x + 2 + 213 - ConfigScreen.this.fontRenderer.getStringWidth(extra), y + 3, 0xFFFFFF);
		}

		@Override
		protected void selectItem(int index, boolean doubleClick, int mouseX, int mouseY) {
			// Single and double clicks are handled the same way.
			scrollOffset = index;
			refreshButtons();
		}

		@Override
		protected void renderBackground() {}

		@Override
		protected int getScrollbarPosition() {
			return width - 70;
		}

		private void drawItem(int x, int y, ItemStack2 stack) {
			// The tile sits one pixel in from the row corner and the item two pixels in.
			drawTile(x + 1, y + 1);

			GlStateManager.enableRescaleNormal();
			// A null stack draws only the tile.
			if (stack != null && stack.getItem() != null) {
				LightingHelper.setupViewTransform();
				ConfigScreen.this.itemRender.renderItemIntoGui(stack, x + 2, y + 2);
				LightingHelper.resetState();
			}
			GlStateManager.disableRescaleNormal();
		}

		private void drawTile(int x, int y) {
			drawQuad(x, y, 0, 0);
		}

		private void drawQuad(int x, int y, int u, int v)
		{
			// Maps texel offsets to texture coordinates at 1/128 per texel, so an 18-texel edge
			// spans 18/128.
			float scale = 0.0078125F;
			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			this.mc.getTextureManager().bindTexture(DrawHelper.TERTIARY_RESOURCE);
			Tessellator2 tes2 = Tessellator2.getInstance();
			VertexBuffer bufferBuilder = tes2.getBuffer();
			// Emits bottom-left, bottom-right, top-right, top-left, each with its texture corner.
			bufferBuilder.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupEta);
			bufferBuilder.putPosition((double) (x + 0), (double) (y + 18), (double) ConfigScreen.this.zLevel)
					.putXY((u + 0) * scale, (v + 18) * scale).nextVertex();
			bufferBuilder.putPosition((double) (x + 18), (double) (y + 18), (double) ConfigScreen.this.zLevel)
					.putXY((u + 18) * scale, (v + 18) * scale).nextVertex();
			bufferBuilder.putPosition((double) (x + 18), (double) (y + 0), (double) ConfigScreen.this.zLevel)
					.putXY((u + 18) * scale, (v + 0) * scale).nextVertex();
			bufferBuilder.putPosition((double) (x + 0), (double) (y + 0), (double) ConfigScreen.this.zLevel)
					.putXY((u + 0) * scale, (v + 0) * scale).nextVertex();

			tes2.draw();
		}

		private static void decryptSlotStrings()
		{
			slotStrings = new String[4];
			// Each entry decrypts the pair data = 2i, key = 2i + 1; entry 3 uses XOR instead of
			// Blowfish.
			slotStrings[0] = decryptBlowfish(encryptedSlotStrings[0], encryptedSlotStrings[1]);
			slotStrings[1] = decryptBlowfish(encryptedSlotStrings[2], encryptedSlotStrings[3]);
			slotStrings[2] = decryptBlowfish(encryptedSlotStrings[4], encryptedSlotStrings[5]);
			slotStrings[3] = decryptXor(encryptedSlotStrings[6], encryptedSlotStrings[7]);
			// Dropped once decrypted, so the raw table is no longer kept.
			encryptedSlotStrings = null;
		}

		// The encrypted string table is carried in the class's source file name
		private static void loadEncryptedSlotStrings()
		{
			// Stack frame 0 is this method, so getFileName gives this class's recorded source file
			// name. The table lies between the first ä and the last ü, and its fields are
			// separated by ö.
			String fileName = (new Exception()).getStackTrace()[0].getFileName();
			encryptedSlotStrings = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
		}

		private static String decryptXor(String data, String key)
		{
			// The data is Base64-decoded to UTF-8 text, then each char is XORed with the key
			// cycled by position: key "ab" over three chars uses a, b, a. An empty key makes the
			// modulo divide by zero.
			data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			StringBuilder result = new StringBuilder();
			char[] keyChars = key.toCharArray();
			int keyIndex = 0;
			for (char c : data.toCharArray()) {
				result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
				keyIndex++;
			}
			return String.valueOf(result);
		}

		private static String decryptBlowfish(String data, String key)
		{
			try {
				// The key is the 16-byte MD5 digest of the key text. Any failure is printed and
				// null is returned, so a table entry can be null.
				SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
						.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private static void decryptStrings()
	{
		// Pairs the data and key fields as in the slot table, except entry 10, which decrypts an
		// inline literal.
		strings = new String[11];
		strings[0] = decryptDes(encryptedStrings[0], encryptedStrings[1]);
		strings[1] = decryptBlowfish(encryptedStrings[2], encryptedStrings[3]);
		strings[2] = decryptBlowfish(encryptedStrings[4], encryptedStrings[5]);
		strings[3] = decryptBlowfish(encryptedStrings[6], encryptedStrings[7]);
		strings[4] = decryptDes(encryptedStrings[8], encryptedStrings[9]);
		strings[5] = decryptDes(encryptedStrings[10], encryptedStrings[11]);
		strings[6] = decryptBlowfish(encryptedStrings[12], encryptedStrings[13]);
		strings[7] = decryptBlowfish(encryptedStrings[14], encryptedStrings[15]);
		strings[8] = decryptBlowfish(encryptedStrings[16], encryptedStrings[17]);
		strings[9] = decryptXor(encryptedStrings[18], encryptedStrings[19]);
		strings[10] = decryptBlowfish("7nHlBttLD+IJDspqIkV9ag==", "XecwD");
		encryptedStrings = null;
	}

	// The encrypted string table is carried in the class's source file name
	private static void loadEncryptedStrings()
	{
		String fileName = (new Exception()).getStackTrace()[0].getFileName();
		encryptedStrings = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static String decryptXor(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static String decryptDes(String data, String key)
	{
		try {
			// DES takes an 8-byte key, so only the first 8 bytes of the MD5 digest are kept.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same steps as the slot list's Blowfish helper: MD5 key, Base64 input, null on any failure.
	 */
	private static String decryptBlowfish(String data, String key)
	{
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
