package wellevia.client;

import net.minecraft.client.gui.GuiButton;

public class GuiButtonShaderOption extends GuiButton {
	private ShaderOption shaderOption = null;

	public GuiButtonShaderOption(int buttonId, int x, int y, int widthIn, int heightIn, ShaderOption shaderOption, String str) {
		super(buttonId, x, y, widthIn, heightIn, str);
		// Stored as passed, null included, so handlers can read back the option this button edits.
		this.shaderOption = shaderOption;
	}

	public ShaderOption getShaderOption() {
		return this.shaderOption;
	}
}
