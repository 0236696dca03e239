package optifine;

import net.minecraft.client.settings.GameSettings;

/**
 * A screen control (button or slider) that edits one game option.
 */
public interface IOptionControl {
    GameSettings.Options getOption();
}
