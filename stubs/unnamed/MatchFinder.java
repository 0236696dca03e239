package unnamed;
// Stand-in for the game engine's list of a trader's offers: holds what the project's files call; finds no match.

import java.util.ArrayList;

public class MatchFinder extends ArrayList<WindowSlotData> {
    public MatchFinder() {
    }

    // Reads a trader offer list sent by the server.
    public static MatchFinder read(PacketBuffer buffer) throws java.io.IOException {
        return new MatchFinder();
    }

    public MatchFinder(CompoundTag tag) {
    }

    // Writes the offer list to send it to a trading player.
    public void writeToBuf(PacketBuffer buffer) {
    }

    public WindowSlotData findMatch(ItemStack2 first, ItemStack2 second, int index) {
        return null;
    }

    public CompoundTag toTag() {
        return null;
    }
}
