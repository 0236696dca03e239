package unnamed;
// Stand-in for the game engine's shader program manager (owns a program's uniforms and is told when one changes): holds what the project's files call.

public class RenderContext {
    public void markDirty() {
    }

    public UniformBinding findUniform(String name) {
        return null;
    }
}
