package unnamed;
// Stand-in for the game engine's player data store interface; FileDataStore implements it.

import net.minecraft.entity.player.EntityPlayer;

public interface ConfigSource {
    CompoundTag fetch(EntityPlayer player);

    void store(EntityPlayer player);

    String[] getKeys();
}
