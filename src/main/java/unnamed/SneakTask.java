package unnamed;

public class SneakTask extends Goal {

    private boolean sneaking;
    private Rideable owner;

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean canUse() {
        // Only considered while flag sixteen is set and the owner stands on ground out of water.
        if (!owner.isFlagSixteenSet() || owner.isInWater() || !owner.onGround)
            return false;
        Entity3 target = owner.getEntity();
        if (isNull(target))
            return true;
        // Squared distance: a target within 12 units (144) that has an attacker blocks the goal.
        if (owner.getDistanceSq(target) < 12 * 12 && isNotNull(target.getAttacker()))
            return false;
        return sneaking;
    }

    @Override
    public void start() {
        owner.getNavigator().stop();
        // Flag one stays set only while this goal runs; stop() clears it.
        owner.setFlagOne(true);
    }

    @Override
    public void stop() {
        owner.setFlagOne(false);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public SneakTask(Rideable rideable) {
        owner = rideable;
        setPriority(5);
    }
}
