package unnamed;
// Stand-in for the game engine's dispenser behaviour interface: what a dispenser does with the stack it gives out.

public interface BehaviorBase {
    /** The plain behaviour that drops the stack; registered behaviours hand on to it. */
    ItemDropAction defaultBehavior = new ItemDropAction();

    ItemStack2 tickEntity(Locatable2 source, ItemStack2 stack);
}
