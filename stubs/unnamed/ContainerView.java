package unnamed;
// Stand-in for the game engine's client-side merchant (the trader a villager window opens on the client: the customer and the window title): holds what the project's files call; trades nothing.

import net.minecraft.entity.player.EntityPlayer;

public class ContainerView implements ComponentHost {
    private EntityPlayer customer;
    private final Term title;
    private MatchFinder pane;

    public ContainerView(EntityPlayer customer, Term title) {
        this.customer = customer;
        this.title = title;
    }

    @Override
    public MatchFinder getPaneAt(EntityPlayer player) {
        return this.pane;
    }

    @Override
    public void setPane(MatchFinder pane) {
        this.pane = pane;
    }

    @Override
    public Term getBounds() {
        return this.title;
    }

    @Override
    public void addListener(WindowSlotData listener) {
    }

    @Override
    public void dispatchEvent(ItemStack2 stack) {
    }

    @Override
    public void setPosition(EntityPlayer player) {
    }

    @Override
    public EntityPlayer getPosition() {
        return this.customer;
    }
}
