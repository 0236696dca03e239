package TelreDor.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class MainMenuUtil {
    public static void drawString(double size, String text, float x, float y, int color){
        GlStateManager.pushMatrix();
        GlStateManager.scale(size, size, size);
        Minecraft.getMinecraft().fontRendererObj.drawStringWithShadow(text, x, y, color);
        GlStateManager.popMatrix();
    }

    public static void drawImg(ResourceLocation res, double u, double v, double width, double height){
        Minecraft.getMinecraft().getTextureManager().bindTexture(res);
        float f = 1 / (float)width;
        float f1 = 1 / (float)height;
        Tessellator tessellator = Tessellator.getInstance();
        WorldRenderer worldRenderer = tessellator.getWorldRenderer();
        worldRenderer.begin(GL11.GL_QUADS, DefaultVertexFormats.POSITION_TEX);
        worldRenderer.pos(u, v + height, 0).tex(0 * f, (0 + (float)height) * f1).endVertex();
        worldRenderer.pos(u + width, v + height, 0).tex((0 + (float)width) * f, (0 + (float)height) * f1).endVertex();
        worldRenderer.pos(u + width, v, 0).tex((0 + (float)width) * f, 0 * f1).endVertex();
        worldRenderer.pos(u, v, 0).tex(0 * f, 0 * f1).endVertex();
        tessellator.draw();
    }
}
