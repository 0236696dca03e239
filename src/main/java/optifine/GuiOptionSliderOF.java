/*
 * A settings slider that keeps the option it was built for and reports it through getOption, so
 * code that handles IOptionControl widgets can find a control's option.
 */
package optifine;

import net.minecraft.client.gui.GuiOptionSlider;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionSliderOF extends GuiOptionSlider implements IOptionControl {
    private GameSettings.Options option = null;

    public GuiOptionSliderOF(int id, int x, int y,
            GameSettings.Options enumOption) {
        super(id, x, y, enumOption);
        option = enumOption;
    }

    @Override
    public GameSettings.Options getOption() {
        return this.option;
    }
}
