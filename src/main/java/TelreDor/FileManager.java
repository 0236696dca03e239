package TelreDor;

import TelreDor.module.Module;
import TelreDor.utils.Targeter;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.NumberValue;
import TelreDor.valuesystem.Value;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Saves the modules' state (on or off, key, values) to config files in the client's folder and
 * loads it back; the current config is "default", the named ones are in "configs". The target
 * choice is saved beside them. A line is "module:enabled:true", "module:key:54" or
 * "module:value:NAME:VALUE"; lines naming no module or value are skipped. Before any world
 * exists (the load at start), a module is switched on without its onEnable, which may need the player.
 */
public class FileManager {
    private static final String SUFFIX = ".txt";
    private final File dir;
    private final File configDir;
    private final List<Module> modules;

    public FileManager(File dir, List<Module> modules) {
        this.dir = dir;
        this.configDir = new File(dir, "configs");
        this.modules = modules;
    }

    public void save() {
        write(new File(dir, "default" + SUFFIX), configLines());
    }

    public void load() {
        loadLines(read(new File(dir, "default" + SUFFIX)));
    }

    public void SaveConfig(String name) {
        write(new File(configDir, name + SUFFIX), configLines());
    }

    public void loadConfig(String name) {
        loadLines(read(new File(configDir, name + SUFFIX)));
    }

    public void removeConfig(String name) {
        new File(configDir, name + SUFFIX).delete();
    }

    /** The names of the saved configs, sorted. */
    public ArrayList<String> getConfigList() {
        ArrayList<String> names = new ArrayList<>();
        String[] files = configDir.list();
        if (files != null) {
            for (String file : files) {
                if (file.endsWith(SUFFIX)) {
                    names.add(file.substring(0, file.length() - SUFFIX.length()));
                }
            }
        }
        names.sort(null);
        return names;
    }

    public void saveTargeter() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, Boolean> target : Targeter.getTargets().entrySet()) {
            lines.add(target.getKey() + ":" + target.getValue());
        }
        write(new File(dir, "targets" + SUFFIX), lines);
    }

    public void loadTargeter() {
        for (String line : read(new File(dir, "targets" + SUFFIX))) {
            int split = line.lastIndexOf(':');
            if (split > 0) {
                Targeter.setTarget(line.substring(0, split), Boolean.parseBoolean(line.substring(split + 1)));
            }
        }
    }

    private List<String> configLines() {
        List<String> lines = new ArrayList<>();
        for (Module module : modules) {
            lines.add(module.getName() + ":enabled:" + module.isEnabled());
            lines.add(module.getName() + ":key:" + module.getKeyCode());
            for (Value value : module.getValues()) {
                lines.add(module.getName() + ":value:" + value.getName() + ":" + value.getObject());
            }
        }
        return lines;
    }

    private void loadLines(List<String> lines) {
        boolean inWorld = Minecraft.getMinecraft() != null && Minecraft.getMinecraft().thePlayer != null;
        for (String line : lines) {
            String[] parts = line.split(":", 4);
            Module module = find(parts[0]);
            if (module == null || parts.length < 3) {
                continue;
            }
            try {
                if (parts[1].equals("enabled") && inWorld) {
                    module.setEnabled(Boolean.parseBoolean(parts[2]));
                } else if (parts[1].equals("enabled")) {
                    module.setState(Boolean.parseBoolean(parts[2]));
                } else if (parts[1].equals("key")) {
                    module.setKeyCode(Integer.parseInt(parts[2]));
                } else if (parts[1].equals("value") && parts.length == 4) {
                    for (Value value : module.getValues()) {
                        if (value.getName().equals(parts[2])) {
                            setValue(value, parts[3]);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // a line that was edited by hand to no number keeps the value as it is
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void setValue(Value value, String text) {
        Object current = value.getObject();
        if (value instanceof BooleanValue) {
            value.setObject(Boolean.parseBoolean(text));
        } else if (value instanceof NumberValue || current instanceof Integer) {
            if (current instanceof Integer) {
                value.setObject(Integer.parseInt(text));
            } else if (current instanceof Long) {
                value.setObject(Long.parseLong(text));
            } else if (current instanceof Float) {
                value.setObject(Float.parseFloat(text));
            } else {
                value.setObject(Double.parseDouble(text));
            }
        } else {
            value.setObject(text);
        }
    }

    private Module find(String name) {
        for (Module module : modules) {
            if (module.getName().equalsIgnoreCase(name)) {
                return module;
            }
        }
        return null;
    }

    private static List<String> read(File file) {
        try {
            return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private static void write(File file, List<String> lines) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
