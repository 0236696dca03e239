package unnamed;

public interface ProfileView {
   void sendMessage(TextComponent message);

   void setEventValue(Action.EventPhase phase, int value);

   String getName();

   BlockPos2 getBlockPos();

   World2 getWorld();

   Vec32 getVec();

   Entity2 getEntity();

   /**
    * The check level and name must pass is left to implementations.
    */
   boolean isAllowed(int level, String name);

   boolean isEnabled();

   TextComponent getDisplayName();
}
