package unnamed;
// Stand-in for the game engine's chat text style (colour, emphasis, click action) of a chat component.

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class Condition {
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;
    private String insertion;
    private Condition parent;
    private boolean emphasis;
    private boolean underlined;
    private ChatFormatting2 formatting;

    public Condition copy() {
        Condition copy = new Condition();
        copy.parent = this.parent;
        copy.emphasis = this.emphasis;
        copy.formatting = this.formatting;
        return copy;
    }

    public Condition shallowCopy() {
        return this.copy();
    }

    public Condition setParent(Condition parent) {
        this.parent = parent;
        return this;
    }

    public boolean isEmpty() {
        return !this.emphasis && this.formatting == null;
    }

    public String getFormattingCode() {
        return "";
    }

    public Condition setClickEvent(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }

    public ClickEvent getClickEvent() {
        return this.clickEvent;
    }

    public HoverEvent getHover() {
        return this.hoverEvent;
    }

    public Condition setHoverEvent(HoverEvent hoverEvent) {
        this.hoverEvent = hoverEvent;
        return this;
    }

    public Condition setInsertion(String insertion) {
        this.insertion = insertion;
        return this;
    }

    public Condition setEmphasis(boolean emphasis) {
        this.emphasis = emphasis;
        return this;
    }

    public Condition setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Condition setFormatting(ChatFormatting2 formatting) {
        this.formatting = formatting;
        return this;
    }

    public static class ConditionHierarchyAdapter implements JsonSerializer<Condition>, JsonDeserializer<Condition> {
        @Override
        public JsonElement serialize(Condition style, Type type, JsonSerializationContext context) {
            return null;
        }

        @Override
        public Condition deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return null;
        }
    }
}
