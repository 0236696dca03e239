package unnamed;
// Stand-in for the game engine's sound list (one entry of a sounds.json file: its category, whether it replaces, and its sound elements): holds what the project's files call.

import java.util.ArrayList;
import java.util.List;

public class EntryDefinition {
    private final List<Element> elements = new ArrayList<Element>();
    private boolean replace;
    private Category category;

    public boolean isReplace() {
        return this.replace;
    }

    public Category getCategory() {
        return this.category;
    }

    public List<Element> getElements() {
        return this.elements;
    }

    public static class Element {
        private String name;
        private float pitch;
        private float volume;
        private int weight;
        private Type type;
        private boolean streaming;

        public String getName() {
            return this.name;
        }

        public float getPitch() {
            return this.pitch;
        }

        public float getVolume() {
            return this.volume;
        }

        public int getWeight() {
            return this.weight;
        }

        public Type getType() {
            return this.type;
        }

        public boolean isStreaming() {
            return this.streaming;
        }

        public enum Type {
            FILE, REFERENCE
        }
    }
}
