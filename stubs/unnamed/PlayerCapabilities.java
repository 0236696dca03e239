package unnamed;
// Stand-in for the game engine's player abilities (creative mode, flying, invulnerable): holds what the project's files call.

public class PlayerCapabilities {
    public boolean isCreativeMode;
    public boolean disableDamage;
    public boolean allowFlying;
    public boolean isFlying;
    public boolean allowEdit;
    private float walkSpeed;
    private float flySpeed;

    public void setWalkSpeed(float speed) {
        this.walkSpeed = speed;
    }

    public void setFlySpeed(float speed) {
        this.flySpeed = speed;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public float getFlySpeed() {
        return flySpeed;
    }
}
