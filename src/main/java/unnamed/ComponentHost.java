package unnamed;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Hosts panes per player; setPosition and getPosition carry an EntityPlayer2.
 */
public interface ComponentHost {
   MatchFinder getPaneAt(EntityPlayer player);

   void setPane(MatchFinder pane);

   Term getBounds();

   void addListener(WindowSlotData listener);

   void dispatchEvent(ItemStack2 stack);

   void setPosition(EntityPlayer player);

   EntityPlayer getPosition();
}
