package unnamed;
// Stand-in for the game engine's list of the resource packs found but not selected (the left list of the resource pack screen): the shared list behaviour is AbstractItemList's; its title is not known here.

import java.util.List;

import net.minecraft.client.Minecraft;

public class GroupEntry extends AbstractItemList {
    public GroupEntry(Minecraft host, int width, int height, List<ReorderableEntry> items) {
        super(host, width, height, items);
    }

    @Override
    protected String getLabel() {
        return "";
    }
}
