package unnamed;
// Stand-in for the game engine's post-processing pass (SpriteAtlas's passes: a shader program from input to output framebuffer, with extra samplers): holds what the project's files call; draws nothing.

import java.io.IOException;
import org.lwjgl.util.vector.Matrix4f;

public class ScreenDrawer {
    private final RenderContext context = new RenderContext();
    private final String name;
    private final Framebuffer2 input;
    private final Framebuffer2 output;
    private Matrix4f transform;

    public ScreenDrawer(ResourceManager resourceManager, String name, Framebuffer2 input, Framebuffer2 output) throws IOException {
        this.name = name;
        this.input = input;
        this.output = output;
    }

    public RenderContext getContext() {
        return this.context;
    }

    public void addEntry(String samplerName, Object sampler, int width, int height) {
    }

    public void setTransform(Matrix4f transform) {
        this.transform = transform;
    }

    public void render(float partialTicks) {
    }

    public void flush() {
    }
}
