package TelreDor.module;

import TelreDor.module.modules.combat.Killaura;
import TelreDor.module.modules.combat.Reach;
import TelreDor.module.modules.movement.Blink;
import TelreDor.module.modules.movement.Fly;
import TelreDor.module.modules.movement.Longjump;
import TelreDor.module.modules.movement.Phase;
import TelreDor.module.modules.movement.Speed;
import TelreDor.module.modules.movement.Sprint;
import TelreDor.module.modules.player.AutoRespawn;
import TelreDor.module.modules.player.FastPlace;
import TelreDor.module.modules.player.FastUse;
import TelreDor.module.modules.player.MCF;
import TelreDor.module.modules.player.NoRotate;
import TelreDor.module.modules.player.NoSlowdown;
import TelreDor.module.modules.player.Nofall;
import TelreDor.module.modules.render.BlockHitAM;
import TelreDor.module.modules.render.Bobbing;
import TelreDor.module.modules.render.Brightness;
import TelreDor.module.modules.render.Chams;
import TelreDor.module.modules.render.ChestESP;
import TelreDor.module.modules.render.ClickGuiModule;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.module.modules.render.ItemESP;
import TelreDor.module.modules.render.ItemPhysics;
import TelreDor.module.modules.render.NameProtect;
import TelreDor.module.modules.render.Tracers;
import TelreDor.module.modules.world.AutoL;
import TelreDor.module.modules.world.CapeUtils;
import TelreDor.module.modules.world.CommandSystem;
import TelreDor.module.modules.world.GameTimer;
import TelreDor.module.modules.world.PingSpoof;
import TelreDor.module.modules.world.SafeWalk;
import TelreDor.module.modules.world.SpammerModule;
import TelreDor.module.modules.combat.Antibot;
import TelreDor.module.modules.player.ChestStealer;
import TelreDor.module.modules.render.Murder;
import TelreDor.event.EventManager;
import TelreDor.Client;

import java.util.ArrayList;

/**
 * Creates every module of the client and registers each with the event manager.
 */
public class ModuleManager {
    private final ArrayList<Module> modules = new ArrayList<>();
    public final Murder murder = new Murder();
    public final ChestStealer cheststealer = new ChestStealer();

    public ModuleManager(EventManager eventManager) {
        modules.add(new Killaura());
        modules.add(new Reach());
        modules.add(new Blink());
        modules.add(new Fly());
        modules.add(new Longjump());
        modules.add(new Phase());
        modules.add(new Speed());
        modules.add(new Sprint());
        modules.add(new AutoRespawn());
        modules.add(new FastPlace());
        modules.add(new FastUse());
        modules.add(new MCF());
        modules.add(new NoRotate());
        modules.add(new NoSlowdown());
        modules.add(new Nofall());
        modules.add(new BlockHitAM());
        modules.add(new Bobbing());
        modules.add(new Brightness());
        modules.add(new Chams());
        modules.add(new ChestESP());
        modules.add(new ClickGuiModule());
        modules.add(new ClientColor());
        modules.add(new ItemESP());
        modules.add(new ItemPhysics());
        modules.add(new NameProtect());
        modules.add(new Tracers());
        modules.add(new AutoL());
        modules.add(new CapeUtils());
        modules.add(new CommandSystem());
        modules.add(new GameTimer());
        modules.add(new PingSpoof());
        modules.add(new SafeWalk());
        modules.add(new SpammerModule());
        modules.add(new Antibot());
        modules.add(murder);
        modules.add(cheststealer);
        for (Module module : modules) {
            eventManager.register(module);
        }
    }

    public ArrayList<Module> getModules() {
        return modules;
    }

    /** Whether the started client's module of this class is on: the game asks where it applies the module's effect. */
    public static boolean isEnabled(Class<? extends Module> type) {
        if (Client.instance == null) {
            return false;
        }
        for (Module module : Client.instance.moduleManager.modules) {
            if (type.isInstance(module) && module.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
