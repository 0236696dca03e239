package unnamed;
// Stand-in for the game engine's frame renderer (Minecraft.entityRenderer: camera, world pass, overlay set-up): holds what the project's files call; draws nothing.

import TelreDor.event.EventManager;
import TelreDor.event.events.Event3D;

public class GameRenderer {
    private MapItemRenderer mapItemRenderer;

    public MapItemRenderer getMapItemRenderer() {
        return this.mapItemRenderer;
    }

    public void setupCameraTransform(float partialTicks, int pass) {
    }

    public void setupOverlayRendering() {
    }

    public boolean isActive() {
        return false;
    }

    public void nextEffect() {
    }

    public PostEffect getStatus() {
        return null;
    }

    /** The world pass of a frame; the client draws into the world after it. */
    public void renderWorldPass(int pass, float partialTicks, long finishTimeNano) {
        EventManager.fire(new Event3D(partialTicks));
    }
}
