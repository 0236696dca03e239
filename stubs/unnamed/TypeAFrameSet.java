package unnamed;
// Stand-in for one of the game engine's two special atlas sprites that ImageFrameSet.create picks by name (a sprite whose frame the engine updates itself): no frame updates.

public class TypeAFrameSet extends ImageFrameSet {
    public TypeAFrameSet(String name) {
        super(name);
    }
}
