package net.minecraft.client.renderer;
// Stand-in for the game engine's OpenGL state manager: holds what the project's files call; sets no GL state.

import java.nio.FloatBuffer;

public class GlStateManager {
    public enum TexGen {
        stateGroupGamma, stateGroupDelta, stateGroupEpsilon, stateGroupZeta
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void pushState() {
    }

    public static void popState() {
    }

    public static void resetState() {
    }

    public static void loadIdentity() {
    }

    public static void matrixMode(int mode) {
    }

    public static void translate(double x, double y, double z) {
    }

    public static void rotate(double angle, double x, double y, double z) {
    }

    public static void scale(double x, double y, double z) {
    }

    public static void ortho(double left, double right, double bottom, double top, double zNear, double zFar) {
    }

    public static void viewport(int x, int y, int width, int height) {
    }

    public static void color(double red, double green, double blue, double alpha) {
    }

    public static void color(double red, double green, double blue) {
    }

    public static void resetColor() {
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
    }

    public static void colorMaterial(int face, int mode) {
    }

    public static void enableColorMaterial() {
    }

    public static void disableColorMaterial() {
    }

    public static void setClearColor(double red, double green, double blue, double alpha) {
    }

    public static void clear(int mask) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(int srcFactor, int dstFactor) {
    }

    public static void blendFunc(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
    }

    public static void blendFuncSeparate(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
    }

    public static void enableAlpha() {
    }

    public static void disableAlpha() {
    }

    public static void alphaFunc(int func, double ref) {
    }

    public static void enableDepth() {
    }

    public static void disableDepth() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void depthFunc(int func) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void cullFace(int mode) {
    }

    public static void enableLighting() {
    }

    public static void disableLighting() {
    }

    public static void enableLight(int light) {
    }

    public static void disableLight(int light) {
    }

    public static void enableRescaleNormal() {
    }

    public static void disableRescaleNormal() {
    }

    public static void enableNormalize() {
    }

    public static void disableNormalize() {
    }

    public static void enableFog() {
    }

    public static void disableFog() {
    }

    public static void enablePolygonOffset() {
    }

    public static void disablePolygonOffset() {
    }

    public static void doPolygonOffset(double factor, double units) {
    }

    public static void shadeModel(int mode) {
    }

    public static void setLineWidth(double width) {
    }

    public static void enableTexture2D() {
    }

    public static void disableTexture2D() {
    }

    public static void setActiveTexture(int texture) {
    }

    public static void bindTexture(int texture) {
    }

    public static void callList(int list) {
    }

    public static void enableTexGen(TexGen texGen) {
    }

    public static void disableTexGen(TexGen texGen) {
    }

    public static void setTexGenMode(TexGen texGen, int mode) {
    }

    public static void setTexGenPlane(TexGen texGen, int plane, FloatBuffer buffer) {
    }

    public static void getFloat(int name, FloatBuffer buffer) {
    }
}
