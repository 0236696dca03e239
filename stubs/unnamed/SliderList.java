package unnamed;
// Stand-in for the game engine's options row list (one button or slider per option, two a row; MainMenuScreen3's video settings): holds what the project's files call.

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

public class SliderList extends AbstractEntryList {
    public SliderList(Minecraft mc, int width, int height, int top, int bottom, int slotHeight, GameSettings.Options... options) {
        super(mc, width, height, top, bottom, slotHeight);
    }

    @Override
    public Entry getEntry(int index) {
        return null;
    }

    @Override
    protected int getItemCount() {
        return 0;
    }
}
