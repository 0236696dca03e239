package TelreDor.utils;

import unnamed.VertexBuffer;
import unnamed.RenderStates;
import unnamed.Tessellator2;
import unnamed.ResourceName;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import org.lwjgl.opengl.GL11;

public class MainMenuUtil {
    public static void drawString(double size, String text, float x, float y, int color){
        GlStateManager.pushMatrix();
        GlStateManager.scale(size, size, size);
        Minecraft.getMinecraft().fontRenderer.drawString(text, x, y, color);
        GlStateManager.popMatrix();
    }

    public static void drawImg(ResourceName res, double u, double v, double width, double height){
        Minecraft.getMinecraft().getTextureManager().bindTexture(res);
        float f = 1 / (float)width;
        float f1 = 1 / (float)height;
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer worldRenderer = tessellator.getBuffer();
        worldRenderer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupEta);
        worldRenderer.putPosition(u, v + height, 0).putXY(0 * f, (0 + (float)height) * f1).nextVertex();
        worldRenderer.putPosition(u + width, v + height, 0).putXY((0 + (float)width) * f, (0 + (float)height) * f1).nextVertex();
        worldRenderer.putPosition(u + width, v, 0).putXY((0 + (float)width) * f, 0 * f1).nextVertex();
        worldRenderer.putPosition(u, v, 0).putXY(0 * f, 0 * f1).nextVertex();
        tessellator.draw();
    }
}
