package TelreDor.fontRenderer.xdolf;

import java.awt.Font;

public class Fonts {
    public static final XdolfFontRenderer roboto22 = new XdolfFontRenderer(new Font("Roboto", Font.PLAIN, 22));
}
