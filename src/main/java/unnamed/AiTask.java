/*
 * Base for mob AI tasks: subclasses must supply canUse, canContinue defaults to it, the other
 * hooks do nothing, and isActive always returns true.
 */
package unnamed;

public abstract class AiTask {
    public abstract boolean canUse();
    public boolean canContinue() {
        return canUse();
    }
    public void update() {};
    public void start() {}
    public void stop() {};
    public boolean isActive() {
        return true;
    }
    private int priority;
    public int getPriority() {
        return priority;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
