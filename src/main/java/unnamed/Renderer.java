/*
 * Declares rendering and entity callbacks with no implementation: text and labels at double
 * coordinates with width and scale, sprites, textures and items tied to IntPos3 values, filled
 * rectangles, quads with trailing int arguments, and methods that take an Entity.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;

public interface Renderer {
    void drawText(String text, double x, double y, double z, float width, float scale);

    void drawSprite(String spriteType, IntPos3 direction);

    void fillRect(int x1, int y1, int x2, int y2, int r, int g);

    void bindTexture(IntPos3 location);

    void drawQuad(int p1, boolean p2, double x, double y, double z, double r, double g, double b, int... args);

    void sendPacket(Entity player);

    void drawLabel(EntityPlayer player, String slot, double x, double y, double z, float width, float scale);

    void handlePacket(Entity packet);

    void popTexture(IntPos3 direction);

    void drawItem(EntityPlayer player, int x, IntPos3 item, int y);

    void setTexture(int x, IntPos3 registry, int z);

    void blitTexture(int x1, IntPos3 y1, int x2);

}
