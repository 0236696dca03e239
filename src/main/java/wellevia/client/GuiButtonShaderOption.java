/*
 * Button that carries a ShaderOption; its id and label come from the caller.
 */
package wellevia.client;

import unnamed.Button;

public class GuiButtonShaderOption extends Button {
	/**
	 * Set only by the constructor.
	 */
	private ShaderOption shaderOption = null;

	public GuiButtonShaderOption(int buttonId, int x, int y, int widthIn, int heightIn, ShaderOption shaderOption, String str) {
		super(buttonId, x, y, widthIn, heightIn, str);
		this.shaderOption = shaderOption;
	}

	public ShaderOption getShaderOption() {
		return this.shaderOption;
	}
}
