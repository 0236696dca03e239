package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.FileManager;
import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.BooleanValue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigTest {

    static class RotateModule extends Module {
        BooleanValue rotate = new BooleanValue("Rotate", true);

        RotateModule() {
            super("Rotate", "", Category.COMBAT);
        }

        @Override
        public void onEvent(Event event) {
        }
    }

    @AfterEach
    void stopClient() {
        Client.instance = null;
    }

    @Test
    void savesAndLoadsNamedConfigs(@TempDir File dir) throws Exception {
        RotateModule module = new RotateModule();
        Client.instance = new Client();
        Client.instance.fileManager = new FileManager(dir, List.of(module));
        Config config = new Config();

        config.onCommand("save pvp", new String[] {"save", "pvp"});
        module.rotate.setObject(false);
        config.onCommand("load nothing", new String[] {"load", "nothing"});
        assertFalse(module.rotate.getObject());
        config.onCommand("LOAD pvp", new String[] {"LOAD", "pvp"});
        assertTrue(module.rotate.getObject());
        assertThrows(IllegalArgumentException.class, () -> config.onCommand("drop pvp", new String[] {"drop", "pvp"}));
    }
}
