package TelreDor.module.modules.player;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.TimeHelper;

import unnamed.Container;
import unnamed.ConveyorBelt;
import unnamed.Slot;

/**
 * Takes the items out of an open chest, one every 100 ms (a shift click), then closes it; the
 * emptied chest is marked so that the chest ESP shows it as empty.
 */
public class ChestStealer extends Module {
    private final TimeHelper timer = new TimeHelper();

    public ChestStealer() {
        super("ChestStealer", "Takes the items out of opened chests", Category.PLAYER);
    }

    @Override
    @RegisterEvent(events = {EventTick.class})
    public void onEvent(Event event) {
        Container container = mc.thePlayer.openContainer;
        if (container == mc.thePlayer.inventoryContainer || !timer.hasReached(100)) {
            return;
        }
        ConveyorBelt chest = null;
        for (int index = 0; index < container.slots.size(); index++) {
            Slot slot = container.slots.get(index);
            if (slot.container instanceof ConveyorBelt) {
                chest = (ConveyorBelt) slot.container;
                if (slot.hasStack()) {
                    mc.playerController.placeBlock(container.windowId, index, 0, 1, mc.thePlayer);
                    timer.reset();
                    return;
                }
            }
        }
        if (chest != null) {
            chest.isEmpty = true;
            mc.thePlayer.closeScreen();
        }
    }
}
