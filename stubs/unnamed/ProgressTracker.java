package unnamed;
// Stand-in for the game engine's spectator-style entry menu (TextureResource's tracker: a page of entries, the selected slot, its listener): holds what the project's files call; opens no page of its own.

public class ProgressTracker {
    public static final EntryContainer EMPTY_ENTRY = new EntryContainer() {
        @Override
        public Term getDisplayName() {
            return null;
        }

        @Override
        public void drawBackground(float brightness, int alpha) {
        }

        @Override
        public void accept(ProgressTracker tracker) {
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    };
    private final Renderable2 listener;
    private Drawable category;
    private int selectedSlot = -1;

    public ProgressTracker(Renderable2 listener) {
        this.listener = listener;
    }

    public void open(Drawable category) {
        this.category = category;
        this.selectedSlot = -1;
    }

    public Drawable getCategory() {
        return this.category;
    }

    public EntryContainer getEntry(int index) {
        return EMPTY_ENTRY;
    }

    public EntryContainer getSelectedEntry() {
        return this.getEntry(this.selectedSlot);
    }

    public int getSelectedSlot() {
        return this.selectedSlot;
    }

    public void selectSlot(int slot) {
        this.selectedSlot = slot;
    }

    public EffectList getCurrentPage() {
        return null;
    }

    public void close() {
        this.listener.onTrackerReset(this);
    }
}
