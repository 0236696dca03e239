package unnamed;

/**
 * Hosts panes per player; setPosition and getPosition carry an EntityPlayer2.
 */
public interface ComponentHost {
   MatchFinder getPaneAt(EntityPlayer2 player);

   void setPane(MatchFinder pane);

   Term getBounds();

   void addListener(WindowSlotData listener);

   void dispatchEvent(ItemStack3 stack);

   void setPosition(EntityPlayer2 player);

   EntityPlayer2 getPosition();
}
