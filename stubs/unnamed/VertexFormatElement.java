package unnamed;
// Stand-in for the game engine's vertex format element (one attribute of a vertex: its data type, its use, its index and component count): holds what the project's files call.

public class VertexFormatElement {
    private final int index;
    private final ElementType type;
    private final ElementState state;
    private final int componentCount;

    public VertexFormatElement(int index, ElementType type, ElementState state, int componentCount) {
        this.index = index;
        this.type = type;
        this.state = state;
        this.componentCount = componentCount;
    }

    public int getIndex() {
        return this.index;
    }

    public ElementType getType() {
        return this.type;
    }

    public ElementState getState() {
        return this.state;
    }

    public int getComponentCount() {
        return this.componentCount;
    }

    public int getSize() {
        return 0;
    }

    public boolean isFlagged() {
        return false;
    }

    public enum ElementType {
        FLOAT, UBYTE, BYTE, USHORT, SHORT, UINT, INT;

        public int getGlType() {
            return 0;
        }
    }

    public enum ElementState {
        POSITION, NORMAL, COLOR, UV, PADDING
    }
}
