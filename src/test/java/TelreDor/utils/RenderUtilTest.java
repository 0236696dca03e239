package TelreDor.utils;

import java.awt.Point;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RenderUtilTest {

    @Test
    void aWindowBelowTheMinimumGuiSizeStillGetsScaleOne() {
        Minecraft minecraft = new Minecraft(new String[0]);
        minecraft.gameSettings = new GameSettings();
        minecraft.displayWidth = 300;
        minecraft.displayHeight = 200;
        // The cursor starts at 0, 0, so the point is the top-left of the scaled screen, flipped.
        assertEquals(new Point(0, 199), RenderUtil.calculateMouseLocation());
    }
}
