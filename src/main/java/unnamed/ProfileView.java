package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public interface ProfileView {
   void sendMessage(Term message);

   void setEventValue(ClickHandler.ClickAction phase, int value);

   String getName();

   IntPos3 getBlockPos();

   World getWorld();

   Vector3 getVec();

   Entity getEntity();

   /**
    * The check level and name must pass is left to implementations.
    */
   boolean isAllowed(int level, String name);

   boolean isEnabled();

   Term getDisplayName();
}
