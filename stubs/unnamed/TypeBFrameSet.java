package unnamed;
// Stand-in for one of the game engine's two special atlas sprites that ImageFrameSet.create picks by name (a sprite whose frame the engine updates itself): no frame updates.

public class TypeBFrameSet extends ImageFrameSet {
    public TypeBFrameSet(String name) {
        super(name);
    }
}
