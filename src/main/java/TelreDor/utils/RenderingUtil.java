package TelreDor.utils;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.Minecraft;
import unnamed.AxisAlignedBB2;

/** Lines and boxes drawn in the world pass, in coordinates relative to the camera. */
public class RenderingUtil {

    public static void glColor(int color) {
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, (color >> 24 & 255) / 255f);
    }

    public static void enableGL2D() {
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
    }

    public static void disableGL2D() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
    }

    public static void pre3D() {
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDepthMask(false);
    }

    public static void post3D() {
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
        GL11.glColor4f(1, 1, 1, 1);
    }

    public static void drawLine3D(double x, double y, double z, double x2, double y2, double z2, int color) {
        pre3D();
        GL11.glLineWidth(1.5f);
        glColor(color);
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex3d(x, y, z);
        GL11.glVertex3d(x2, y2, z2);
        GL11.glEnd();
        post3D();
    }

    /** A line from the player's eyes to the point. */
    public static void draw3DLine(float x, float y, float z, int color) {
        drawLine3D(0, Minecraft.getMinecraft().thePlayer.getEyeHeight(), 0, x, y, z, color);
    }

    /** As draw3DLine, thicker, for the marked players. */
    public static void draw3DLine2(float x, float y, float z, int color) {
        GL11.glLineWidth(3f);
        drawLine3D(0, Minecraft.getMinecraft().thePlayer.getEyeHeight(), 0, x, y, z, color);
    }

    public static void drawBoundingBox(AxisAlignedBB2 box) {
        GL11.glBegin(GL11.GL_QUADS);
        double[][] faces = {
            {box.minX, box.minY, box.minZ, box.maxX, box.minY, box.maxZ},
            {box.minX, box.maxY, box.minZ, box.maxX, box.maxY, box.maxZ}};
        for (double[] f : faces) {
            GL11.glVertex3d(f[0], f[1], f[2]);
            GL11.glVertex3d(f[3], f[1], f[2]);
            GL11.glVertex3d(f[3], f[4], f[5]);
            GL11.glVertex3d(f[0], f[4], f[5]);
        }
        quadSides(box);
        GL11.glEnd();
    }

    public static void drawOutlinedBoundingBox(AxisAlignedBB2 box) {
        GL11.glBegin(GL11.GL_LINES);
        double[] xs = {box.minX, box.maxX};
        double[] ys = {box.minY, box.maxY};
        double[] zs = {box.minZ, box.maxZ};
        for (double y : ys) {
            for (double z : zs) {
                GL11.glVertex3d(box.minX, y, z);
                GL11.glVertex3d(box.maxX, y, z);
            }
            for (double x : xs) {
                GL11.glVertex3d(x, y, box.minZ);
                GL11.glVertex3d(x, y, box.maxZ);
            }
        }
        for (double x : xs) {
            for (double z : zs) {
                GL11.glVertex3d(x, box.minY, z);
                GL11.glVertex3d(x, box.maxY, z);
            }
        }
        GL11.glEnd();
    }

    private static void quadSides(AxisAlignedBB2 box) {
        double[][] sides = {
            {box.minX, box.minZ, box.maxX, box.minZ},
            {box.maxX, box.minZ, box.maxX, box.maxZ},
            {box.maxX, box.maxZ, box.minX, box.maxZ},
            {box.minX, box.maxZ, box.minX, box.minZ}};
        for (double[] s : sides) {
            GL11.glVertex3d(s[0], box.minY, s[1]);
            GL11.glVertex3d(s[2], box.minY, s[3]);
            GL11.glVertex3d(s[2], box.maxY, s[3]);
            GL11.glVertex3d(s[0], box.maxY, s[1]);
        }
    }
}
