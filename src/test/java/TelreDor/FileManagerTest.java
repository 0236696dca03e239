package TelreDor;

import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.Targeter;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.ModeValue;
import TelreDor.valuesystem.NumberValue;
import TelreDor.valuesystem.StringValue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FileManagerTest {

    static class ValuesModule extends Module {
        static ModeValue mode = new ModeValue("Mode", "b", "a", "b", "c");
        NumberValue<Double> range = new NumberValue<>("Range", 4.2, 1.0, 7.0);
        BooleanValue rotate = new BooleanValue("Rotate", false);
        StringValue message = new StringValue("Message", "hi");

        ValuesModule() {
            super("Values", "", Category.COMBAT);
        }

        @Override
        public void onEvent(Event event) {
        }
    }

    static class PlayerModule extends Module {
        PlayerModule() {
            super("Fly", "", Category.MOVEMENT);
        }

        @Override
        protected void onEnable() {
            mc.thePlayer.cameraYaw = 0.15F;
        }

        @Override
        public void onEvent(Event event) {
        }
    }

    @Test
    void savedConfigLoadsBack(@TempDir File dir) {
        ValuesModule module = new ValuesModule();
        FileManager files = new FileManager(dir, List.of(module));
        module.setEnabled(true);
        module.setKeyCode(33);
        module.range.setObject(6.5);
        module.rotate.setObject(true);
        module.message.setObject("a:b");
        ValuesModule.mode.setObject(2);
        files.save();

        module.setEnabled(false);
        module.setKeyCode(0);
        module.range.setObject(1.0);
        module.rotate.setObject(false);
        module.message.setObject("");
        ValuesModule.mode.setObject(0);
        files.load();

        assertTrue(module.isEnabled());
        assertEquals(33, module.getKeyCode());
        assertEquals(6.5, module.range.getObject());
        assertTrue(module.rotate.getObject());
        assertEquals("a:b", module.message.getObject());
        assertEquals("c", ValuesModule.mode.getSelected());
    }

    @Test
    void handEditedLinesThatNameNothingAreSkipped(@TempDir File dir) throws Exception {
        ValuesModule module = new ValuesModule();
        FileManager files = new FileManager(dir, List.of(module));
        Files.write(new File(dir, "default.txt").toPath(), List.of("", "Values", "Other:enabled:true",
                "Values:value:Range:far", "Values:key:x", "Values:value:Rotate:true"));
        files.load();
        assertEquals(4.2, module.range.getObject());
        assertEquals(0, module.getKeyCode());
        assertTrue(module.rotate.getObject());
    }

    @Test
    void aConfigWithAModuleThatNeedsThePlayerLoadsAtStart(@TempDir File dir) throws Exception {
        PlayerModule fly = new PlayerModule();
        ValuesModule module = new ValuesModule();
        Files.write(new File(dir, "default.txt").toPath(), List.of("Fly:enabled:true", "Values:enabled:true", "Values:key:33"));
        new FileManager(dir, List.of(fly, module)).load();
        assertTrue(fly.isEnabled());
        assertTrue(module.isEnabled());
        assertEquals(33, module.getKeyCode());
    }

    @Test
    void targetsLoadBack(@TempDir File dir) {
        FileManager files = new FileManager(dir, List.of());
        Targeter.setTarget("Players", true);
        Targeter.setTarget("Mobs", false);
        files.saveTargeter();
        Targeter.setTarget("Players", false);
        Targeter.setTarget("Mobs", true);
        files.loadTargeter();
        assertTrue(Targeter.isTargeted("Players"));
        assertFalse(Targeter.isTargeted("Mobs"));
    }
}
