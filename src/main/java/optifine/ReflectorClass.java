package optifine;

/**
 * A class looked up by name once, on first use; exists() tells whether it is there.
 */
public class ReflectorClass {
    private String targetClassName = null;
    private boolean checked = false;
    private Class targetClass = null;

    public ReflectorClass(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public ReflectorClass(Class targetClass) {
        this.targetClass = targetClass;
        this.targetClassName = targetClass.getName();
        this.checked = true;
    }

    public Class getTargetClass() {
        if (this.checked) {
            return this.targetClass;
        }
        this.checked = true;
        try {
            this.targetClass = Class.forName(this.targetClassName);
        } catch (ClassNotFoundException e) {
            Config.log("(Reflector) Class not present: " + this.targetClassName);
        }
        return this.targetClass;
    }

    public boolean exists() {
        return this.getTargetClass() != null;
    }
}
