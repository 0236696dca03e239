package unnamed;
// Stand-in for the game engine's text field widget (one line of editable text on a screen): holds what the project's files call; draws nothing and reads no keys.

public class TextField {
    private final int id;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    private String text = "";
    private int maxLength;
    private int cursorPosition;
    private boolean focused;
    private boolean visible;
    private boolean canLoseFocus;
    private boolean enableBackgroundDrawing;
    private int textColor;

    public TextField(int id, FontRenderer2 fontRenderer, int x, int y, int width, int height) {
        this.id = id;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void writeText(String text) {
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    public void moveCursorBy(int amount) {
    }

    public int getWordPosition(int count, int position, boolean skipSpaces) {
        return position;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void updateCursorCounter() {
    }

    public boolean textboxKeyTyped(char typedChar, int keyCode) {
        return false;
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    }

    public void drawTextBox() {
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public void setEnableBackgroundDrawing(boolean enableBackgroundDrawing) {
        this.enableBackgroundDrawing = enableBackgroundDrawing;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
