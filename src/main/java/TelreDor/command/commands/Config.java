package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;

/**
 * Saves, loads and lists the named configs: "config save NAME", "config load NAME", "config list".
 */
public class Config extends Command {

    @Override
    public String getAlias() {
        return "config";
    }

    @Override
    public String getSyntax() {
        return "config <save|load> <name> | config list";
    }

    @Override
    public String getDescription() {
        return "Saves, loads and lists configs";
    }

    @Override
    public void onCommand(String input, String[] args) throws Exception {
        if (args[0].equalsIgnoreCase("list")) {
            evc("Configs: " + String.join(", ", Client.instance.fileManager.getConfigList()));
        } else if (args[0].equalsIgnoreCase("save")) {
            Client.instance.fileManager.SaveConfig(args[1]);
            evc("Saved config " + args[1]);
        } else if (args[0].equalsIgnoreCase("load")) {
            if (!Client.instance.fileManager.getConfigList().contains(args[1])) {
                evc("No config " + args[1]);
                return;
            }
            Client.instance.fileManager.loadConfig(args[1]);
            evc("Loaded config " + args[1]);
        } else {
            throw new IllegalArgumentException(args[0]);
        }
    }
}
