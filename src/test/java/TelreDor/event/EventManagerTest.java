package TelreDor.event;

import TelreDor.event.events.EventMove;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EventManagerTest {

    static class TickModule extends Module {
        final List<Event> received = new ArrayList<>();
        int enables;
        int disables;

        TickModule() {
            super("Tick", "", Category.WORLD, 20);
        }

        @Override
        protected void onEnable() {
            enables++;
        }

        @Override
        protected void onDisable() {
            disables++;
        }

        @Override
        @RegisterEvent(events = {EventTick.class})
        public void onEvent(Event event) {
            received.add(event);
            event.setCancelled(true);
        }
    }

    @Test
    void handsEventsToEnabledModulesThatNameThem() {
        EventManager events = new EventManager();
        TickModule module = new TickModule();
        events.register(module);

        events.call(new EventTick());
        assertTrue(module.received.isEmpty());

        module.toggle();
        EventTick tick = events.call(new EventTick());
        events.call(new EventMove(1, 2, 3));
        assertEquals(List.of(tick), module.received);
        assertTrue(tick.isCancelled());

        module.toggle();
        module.setEnabled(false);
        events.call(new EventTick());
        assertEquals(1, module.received.size());
        assertEquals(1, module.enables);
        assertEquals(1, module.disables);
    }

    @Test
    void gameInputReachesTheStartedManagerOnly() {
        EventManager events = new EventManager();
        TickModule module = new TickModule();
        events.register(module);

        EventManager.keyPressed(20);
        assertFalse(module.isEnabled());
        assertFalse(EventManager.chatTyped(".t Tick"));

        List<String> chat = new ArrayList<>();
        events.start(chat::add);
        EventManager.keyPressed(20);
        EventManager.keyPressed(21);
        EventManager.fire(new EventTick());
        assertTrue(module.isEnabled());
        assertEquals(1, module.received.size());
        assertTrue(EventManager.chatTyped(".t Tick"));
        assertEquals(List.of(".t Tick"), chat);
    }
}
