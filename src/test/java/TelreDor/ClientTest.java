package TelreDor;

import TelreDor.event.EventManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class ClientTest {

    @AfterEach
    void stopClient() {
        Client.instance = null;
    }

    @Test
    void chatLinesWithoutThePrefixGoToTheServer() {
        Client.instance = new Client();
        Client.instance.eventManager.start(Client::onChat);
        assertFalse(EventManager.chatTyped("hello ."));
        assertFalse(EventManager.chatTyped(" .toggle Fly"));
    }
}
