package unnamed;
// Stand-in for the game engine's sound manager (the sound system that plays, pauses and stops sounds): holds what the project's files call; plays nothing.

import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;

public class EntryController {
    private final ResourcePackManager handler;
    private final GameSettings settings;

    public EntryController(ResourcePackManager handler, GameSettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    public void play(Playable sound) {
    }

    public void playDelayed(Playable sound, int delay) {
    }

    public void stop(Playable sound) {
    }

    public boolean isPlaying(Playable sound) {
        return false;
    }

    public void stopAll() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void update() {
    }

    public void unload() {
    }

    public void reload() {
    }

    public void setListener(EntityPlayer player, float partialTicks) {
    }

    public void setLevel(Category category, float volume) {
    }
}
