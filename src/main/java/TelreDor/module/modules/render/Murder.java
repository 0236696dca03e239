package TelreDor.module.modules.render;

import unnamed.SwordItem;
import TelreDor.Client;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import net.minecraft.entity.player.EntityPlayer;
/**
 * Finds the players who hold a sword, marks them (isMurderer) and keeps their names in
 * Client.nameList, for the tracers; tells the player of each one found.
 */
public class Murder extends Module {

    public Murder() {
        super("Murder", "Finds the players holding a weapon", Category.RENDER);
    }

    @Override
    protected void onEnable() {
        Client.nameList.clear();
    }

    @Override
    @RegisterEvent(events = {EventTick.class})
    public void onEvent(Event event) {
        for (EntityPlayer player : mc.world.playerEntities) {
            if (player != mc.thePlayer && player.getHeldItem() != null && player.getHeldItem().getItem() instanceof SwordItem
                    && !Client.nameList.contains(player.getName())) {
                Client.nameList.add(player.getName());
                player.isMurderer = true;
                Client.instance.notification.show(new Notification(NotificationType.WARNING, getName(), player.getName(), 5));
            }
        }
    }
}
