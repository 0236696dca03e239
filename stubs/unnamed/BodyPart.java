package unnamed;
// Stand-in for the game engine's part of a multi-part entity (SerpentEntity's head, body, segments and fins): holds what the project's files call; no simulation.

import net.minecraft.entity.Entity;

public class BodyPart extends Entity {
    public final Drawable2 owner;
    public final String partName;

    public BodyPart(Drawable2 owner, String partName, float width, float height) {
        super(owner.getWorld());
        this.owner = owner;
        this.partName = partName;
        this.setSize(width, height);
    }
}
