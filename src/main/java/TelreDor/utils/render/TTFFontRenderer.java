package TelreDor.utils.render;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Draws text in a TrueType font: the first 256 characters are drawn once into a 16 by 16 grid
 * texture, at twice the size that they are shown at. Colour codes (the section sign and a letter)
 * are skipped.
 */
public class TTFFontRenderer {
    private static final int GRID = 16;
    public final int FONT_HEIGHT;
    private final Font font;
    private final int[] widths = new int[256];
    private final int cell;
    private final int ascent;
    private int texture = -1;

    public TTFFontRenderer(Font font) {
        this.font = font;
        FontMetrics metrics = graphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)).getFontMetrics();
        int widest = 0;
        for (int c = 0; c < widths.length; c++) {
            widths[c] = metrics.charWidth((char) c);
            widest = Math.max(widest, widths[c]);
        }
        cell = Math.max(widest, metrics.getHeight()) + 2;
        ascent = metrics.getAscent();
        FONT_HEIGHT = metrics.getHeight() / 2;
    }

    public float getStringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
            } else if (c < widths.length) {
                width += widths[c];
            }
        }
        return width / 2f;
    }

    public float getHeight(String text) {
        return FONT_HEIGHT;
    }

    public void drawStringWithShadow(String text, float x, float y, int color) {
        drawString(text, x + 0.5f, y + 0.5f, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        drawString(text, x, y, color);
    }

    public void drawString(String text, float x, float y, int color) {
        if (texture == -1) {
            texture = upload();
        }
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 1);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        float alpha = (color >> 24 & 255) == 0 ? 1 : (color >> 24 & 255) / 255f;
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, alpha);
        float drawX = x * 2;
        float drawY = y * 2;
        float unit = 1f / GRID;
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
                continue;
            }
            if (c >= widths.length) {
                continue;
            }
            float u = c % GRID * unit;
            float v = c / GRID * unit;
            GL11.glTexCoord2f(u, v);
            GL11.glVertex2f(drawX, drawY);
            GL11.glTexCoord2f(u, v + unit);
            GL11.glVertex2f(drawX, drawY + cell);
            GL11.glTexCoord2f(u + unit, v + unit);
            GL11.glVertex2f(drawX + cell, drawY + cell);
            GL11.glTexCoord2f(u + unit, v);
            GL11.glVertex2f(drawX + cell, drawY);
            drawX += widths[c];
        }
        GL11.glEnd();
        GL11.glPopMatrix();
        GL11.glColor4f(1, 1, 1, 1);
    }

    private Graphics2D graphics(BufferedImage image) {
        Graphics2D g = image.createGraphics();
        g.setFont(font);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    private int upload() {
        int size = cell * GRID;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = graphics(image);
        g.setColor(Color.WHITE);
        for (int c = 0; c < widths.length; c++) {
            g.drawString(String.valueOf((char) c), c % GRID * cell, c / GRID * cell + ascent);
        }
        int[] pixels = image.getRGB(0, 0, size, size, null, 0, size);
        ByteBuffer buffer = BufferUtils.createByteBuffer(size * size * 4);
        for (int pixel : pixels) {
            buffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >> 24));
        }
        buffer.flip();
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, size, size, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        return id;
    }
}
