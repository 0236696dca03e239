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
        return this.type.getSize() * this.componentCount;
    }

    public boolean isFlagged() {
        return this.state == ElementState.POSITION;
    }

    public enum ElementType {
        FLOAT(4, 5126), UBYTE(1, 5121), BYTE(1, 5120), USHORT(2, 5123), SHORT(2, 5122), UINT(4, 5125), INT(4, 5124);

        private final int size;
        private final int glType;

        ElementType(int size, int glType) {
            this.size = size;
            this.glType = glType;
        }

        public int getSize() {
            return this.size;
        }

        public int getGlType() {
            return this.glType;
        }
    }

    public enum ElementState {
        POSITION, NORMAL, COLOR, UV, PADDING
    }
}
