/*
 * Wraps the option button so that getOption returns the setting it was built for.
 */
package optifine;

import unnamed.TypedWidget;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionButtonOF extends TypedWidget implements IOptionControl
{
	/** The EnumOption instance represented by this button. */
	private GameSettings.Options option = null;

	@Override
	public GameSettings.Options getOption() {
        return option;
    }

    public GuiOptionButtonOF(int id, int xPos, int yPos, GameSettings.Options option, String displayString)
    {
        super(id, xPos, yPos, option, displayString);
		this.option = option;
    }
}
