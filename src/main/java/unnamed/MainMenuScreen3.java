/*
 * Shows a settings screen that lists a fixed set of graphics-related GameSettings options in a
 * SliderList panel, with one button that saves the options and returns to the screen that opened
 * it. initGui must run before drawing or mouse input, because it builds the panel that those
 * methods use. Clicks and releases go first to the buttons and then to the panel. If either one
 * changes guiScale, the screen is laid out again at the new scaled size. The three display strings
 * are decrypted once in the static initializer.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.gui.GuiScreen;
import java.util.Base64;

import net.minecraft.client.settings.GameSettings;

public class MainMenuScreen3 extends GuiScreen {

	/**
	 * Only a starting value: initGui replaces it with the translated title.
	 */
	protected String title = decodedStrings[0];

	/**
	 * USE_VBO appears once, which initGui relies on when it removes it.
	 */
	private static final GameSettings.Options[] optionTypes = {GameSettings.Options.GRAPHICS, GameSettings.Options.RENDER_DISTANCE, GameSettings.Options.AMBIENT_OCCLUSION, GameSettings.Options.FRAMERATE_LIMIT, GameSettings.Options.ANAGLYPH, GameSettings.Options.VIEW_BOBBING, GameSettings.Options.GUI_SCALE, GameSettings.Options.GAMMA, GameSettings.Options.RENDER_CLOUDS, GameSettings.Options.PARTICLES, GameSettings.Options.USE_FULLSCREEN, GameSettings.Options.ENABLE_VSYNC, GameSettings.Options.MIPMAP_LEVELS, GameSettings.Options.BLOCK_ALTERNATIVES, GameSettings.Options.USE_VBO, GameSettings.Options.ENTITY_SHADOWS };
	private GuiScreen parentScreen;
	private GameSettings settings;
	private AbstractEntryList screenPanel;

	public MainMenuScreen3(GuiScreen parent, GameSettings binding) {
		super();
		this.parentScreen = parent;
		this.settings = binding;
	}

	@Override
	public void initGui() {
		this.title = Translations.translate(decodedStrings[1], new Object[0]);
		this.buttonList.clear();
		this.buttonList.add(new Button(200, this.width / 2 - 100, this.height - 27, Translations.translate(decodedStrings[2], new Object[0])));

		// Without VBO support, USE_VBO is left out, so the 16 options become a 15-slot array. Its
		// slots fill in order, and the loop skips exactly one entry.
		if(GlCompat.vboSupported == false) {
			GameSettings.Options[] list = new GameSettings.Options[optionTypes.length - 1];
			int listIndex = 0;

			for(GameSettings.Options option : optionTypes) {
				if(option != GameSettings.Options.USE_VBO) {
					list[listIndex] = option;
					++listIndex;
				}
			}

			this.screenPanel = new SliderList(mc, width, height, 32, height - 32, 25, list);
		} else {
			this.screenPanel = new SliderList(mc, width, height, 32, height - 32, 25, optionTypes);
		}
	}

	/**
	 * Draws the screen and all the components in it.
	 */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.drawDefaultBackground();
		this.screenPanel.drawScreen(mouseX, mouseY, partialTicks);
		this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 5, 0xFFFFFF);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void actionPerformed(Button button) {
		// A disabled button does nothing, not even saving.
		if(!button.enabled) {
			return;
		}

		// 200 matches the id given to the only button in initGui.
		switch(button.componentId) {
		case 200:
			// Options are saved before returning, so the changes persist once this screen is gone.
			this.mc.gameSettings.saveOptions();

			this.mc.displayGuiScreen(this.parentScreen);
			break;
		}
	}

	@Override
	protected void mouseReleased(int mouseX, int mouseY, int mouseButton) {
		// guiScale is read before any handler runs, so a change made by the panel can be detected
		// afterwards.
		int GuiScale = this.settings.guiScale;
		super.mouseReleased(mouseX, mouseY, mouseButton);
		this.screenPanel.mouseReleased(mouseX, mouseY, mouseButton);

		// the GUI scale changed, so lay the screen out again at the new size
		if(this.settings.guiScale != GuiScale) {
			ScaleCalculator scaledresolution = new ScaleCalculator(this.mc);
			int i = scaledresolution.getScaledWidth();
			int j = scaledresolution.getScaledHeight();
			this.setWorldAndResolution(this.mc, i, j);
		}
	}

	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		// The guiScale is captured here for the same reason as on release, because a click on the
		// panel may also change the scale.
		int GuiScale = this.settings.guiScale;
		super.mouseClicked(mouseX, mouseY, mouseButton);
		this.screenPanel.mouseClicked(mouseX, mouseY, mouseButton);

		if(this.settings.guiScale != GuiScale) {
			ScaleCalculator scaledresolution = new ScaleCalculator(this.mc);
			int i = scaledresolution.getScaledWidth();
			int j = scaledresolution.getScaledHeight();
			this.setWorldAndResolution(this.mc, i, j);
		}
	}

	@Override
	public void onGuiClosed() {
		super.onGuiClosed();
		this.screenPanel.onGuiClosed();
	}

	private static String[] encodedParts;

	private static String[] decodedStrings;

	static {
		// The order matters: decodeStrings reads encodedParts, which must already be filled, and
		// then clears it.
		initEncodedParts();
		decodeStrings();
	}

	private static void decodeStrings() {
		// Each string comes from a pair of parts, ciphertext first and key second, so at least six
		// parts are needed.
		decodedStrings = new String[3];
		decodedStrings[0] = decrypt(encodedParts[0],encodedParts[1]);
		decodedStrings[1] = decrypt(encodedParts[2],encodedParts[3]);
		decodedStrings[2] = decrypt(encodedParts[4],encodedParts[5]);
		encodedParts = null;
	}

	// the encrypted strings and their keys are stored in the source file name
	private static void initEncodedParts() {
		String fileName = new Exception().getStackTrace()[0].getFileName();
		// The parts are the text between the first ä and the last ü, split on ö.
		encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1,fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	/**
	 * The key is the MD5 digest of param, used as a Blowfish key. The ciphertext is
	 * Base64-decoded, decrypted, and read as UTF-8. Any failure prints the stack trace and returns
	 * null.
	 */
	private static String decrypt(String encoded,String param) {
		try {
			javax.crypto.spec.SecretKeySpec skeySpec = new javax.crypto.spec.SecretKeySpec(
				java.security.MessageDigest.getInstance("MD5")
				.digest(param.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
				"Blowfish");

			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");

			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec);

			return (new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
				java.nio.charset.StandardCharsets.UTF_8));
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

}
