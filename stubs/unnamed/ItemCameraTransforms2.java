package unnamed;
// Stand-in for the game engine's item model transforms (how a model is held, worn and shown in menus): holds what the project's files call.

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class ItemCameraTransforms2 {
    public static final ItemCameraTransforms2 DEFAULT = new ItemCameraTransforms2();
    public ModelTransform thirdPerson;
    public ModelTransform firstPerson;
    public ModelTransform head;
    public ModelTransform gui;
    public ModelTransform ground;
    public ModelTransform fixed;

    public ItemCameraTransforms2() {
    }

    public ItemCameraTransforms2(ModelTransform thirdPerson, ModelTransform firstPerson, ModelTransform head, ModelTransform gui, ModelTransform ground, ModelTransform fixed) {
        this.thirdPerson = thirdPerson;
        this.firstPerson = firstPerson;
        this.head = head;
        this.gui = gui;
        this.ground = ground;
        this.fixed = fixed;
    }

    public void applyTransform(Face face) {
    }

    public ModelTransform getTransform(Face face) {
        return null;
    }

    public boolean hasFace(Face face) {
        return false;
    }

    public enum Face {
        THIRD_PERSON, FIRST_PERSON, HEAD, GUI, GROUND, FIXED
    }

    public static class SettingsAdapter implements JsonDeserializer<ItemCameraTransforms2> {
        @Override
        public ItemCameraTransforms2 deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return null;
        }
    }
}
