package unnamed;
// Stand-in for the game engine's dispenser behaviour interface: what a dispenser does with the stack it gives out.

public interface BehaviorBase {
    ItemStack2 tickEntity(Locatable2 source, ItemStack2 stack);
}
