package TelreDor.event.events;

import TelreDor.event.Event;

import net.minecraft.entity.Entity;

/** Fired by the game before (pre) and after (post) it draws a living entity. */
public class EventRenderEntity extends Event {
    private final Entity entity;

    public EventRenderEntity(Entity entity, boolean pre) {
        super(pre);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
