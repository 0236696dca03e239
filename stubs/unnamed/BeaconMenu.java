package unnamed;
// Stand-in for the game engine's beacon container (the menu whose payment slot buys the beacon's effects): holds what the project's files call; no game logic.

import net.minecraft.entity.player.EntityPlayer;

public class BeaconMenu extends Container {
    @Override
    public boolean canInteract(EntityPlayer player) {
        return false;
    }

    public Inventory getInventory() {
        return null;
    }
}
