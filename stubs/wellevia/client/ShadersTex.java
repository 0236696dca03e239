package wellevia.client;
// Stand-in for the shader renderer's texture handling (textures with normal and specular maps): holds what the project's files call; uploads nothing.

public class ShadersTex {
    public static MultiTexID getMultiTexID(unnamed.Texture texture) {
        return null;
    }

    public static int[] createAIntImage(int size, int color) {
        return new int[0];
    }

    public static void setupTexture(MultiTexID multiTex, int[] src, int width, int height, boolean linear, boolean clamp) {
    }
}
