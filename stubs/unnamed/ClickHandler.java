package unnamed;
// Stand-in for the game engine's per-sender record of command results (the stat kinds a command reports).

public class ClickHandler {
    public static void apply(ClickHandler handler, ClickAction action, String entityName, String objectiveName) {
    }

    public void handleClick(ProfileView sender, ClickAction action, int amount) {
    }

    public void readFromNBT(CompoundTag tag) {
    }

    public void writeToNBT(CompoundTag tag) {
    }

    public enum ClickAction {
        SUCCESS_COUNT,
        AFFECTED_BLOCKS,
        AFFECTED_ENTITIES,
        AFFECTED_ITEMS,
        QUERY_RESULT,
        RESULT;

        public String getName() {
            return this.name();
        }

        public static String[] getNames() {
            return new String[0];
        }

        public static ClickAction fromName(String name) {
            return null;
        }
    }
}
