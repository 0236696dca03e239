package TelreDor.module.modules.combat;

import unnamed.RemotePlayerData;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Marks as bots the players in the world that the server's player list (the tab list) does not
 * name; the other modules leave them out.
 */
public class Antibot extends Module {
    private static final List<EntityPlayer> invalid = new ArrayList<>();

    public Antibot() {
        super("Antibot", "Leaves out players that are not in the tab list", Category.COMBAT);
    }

    public static List<EntityPlayer> getInvalid() {
        return invalid;
    }

    @Override
    protected void onDisable() {
        invalid.clear();
    }

    @Override
    @RegisterEvent(events = {EventTick.class})
    public void onEvent(Event event) {
        invalid.clear();
        List<String> listed = new ArrayList<>();
        for (RemotePlayerData info : mc.thePlayer.packetSender.getPlayers()) {
            listed.add(info.getProfile().getName());
        }
        for (EntityPlayer player : mc.world.playerEntities) {
            if (player != mc.thePlayer && !listed.contains(player.getName())) {
                invalid.add(player);
            }
        }
    }
}
