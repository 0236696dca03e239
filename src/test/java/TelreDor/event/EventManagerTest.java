package TelreDor.event;

import TelreDor.Client;
import TelreDor.event.events.EventMouse;
import TelreDor.event.events.EventMove;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.util.ArrayList;
import java.util.List;

import unnamed.RegistryEntry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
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
        @RegisterEvent(events = {EventTick.class, EventMouse.class})
        public void onEvent(Event event) {
            received.add(event);
            event.setCancelled(true);
        }
    }

    @BeforeEach
    void startAnotherManager() {
        new EventManager().start(line -> false);
    }

    @AfterEach
    void stopClient() {
        Client.instance = null;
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
        TickModule unbound = new TickModule();
        unbound.setKeyCode(0);
        events.register(module);
        events.register(unbound);

        RegistryEntry.advanceTimer(20);
        assertFalse(module.isEnabled());
        assertFalse(EventManager.chatTyped(".t Tick"));

        List<String> chat = new ArrayList<>();
        events.start(chat::add);
        RegistryEntry.advanceTimer(20);
        RegistryEntry.advanceTimer(21);
        RegistryEntry.advanceTimer(0);
        EventManager.fire(new EventTick());
        RegistryEntry.advanceTimer(-99);
        assertTrue(module.isEnabled());
        assertFalse(unbound.isEnabled());
        assertEquals(2, module.received.size());
        assertEquals(1, ((EventMouse) module.received.get(1)).getButtonID());
        assertTrue(EventManager.chatTyped(".t Tick"));
        assertEquals(List.of(".t Tick"), chat);
    }

    @Test
    void chatLinesWithoutThePrefixGoToTheServer() {
        Client.instance = new Client();
        Client.instance.eventManager.start(Client::onChat);
        assertFalse(EventManager.chatTyped("hello ."));
        assertFalse(EventManager.chatTyped(" .toggle Fly"));
    }
}
