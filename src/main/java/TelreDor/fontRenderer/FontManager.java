package TelreDor.fontRenderer;

import TelreDor.utils.render.TTFFontRenderer;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * The client's fonts by name: "Name 18" is the font Name at size 18 (a name without a size is at
 * 18). Each is made once.
 */
public class FontManager {
    private final Map<String, TTFFontRenderer> fonts = new HashMap<>();

    public TTFFontRenderer getFont(String name) {
        return fonts.computeIfAbsent(name, key -> {
            int space = key.lastIndexOf(' ');
            int size = 18;
            String family = key;
            if (space > 0 && key.substring(space + 1).matches("\\d+")) {
                size = Integer.parseInt(key.substring(space + 1));
                family = key.substring(0, space);
            }
            return new TTFFontRenderer(new Font(family, Font.PLAIN, size));
        });
    }
}
