/*
 * Holds the shared state of a Playable value (base value, multiplier, offset, result, modified
 * value, operation, kind, enabled flag and source) and exposes each field through its Playable
 * getter. The constructor sets baseValue and multiplier to 1.0 and kind to DEFAULT, and takes
 * operation and enabled from constants[0]. The static block fills that table when the class loads,
 * so it is ready before any instance exists. There are no setters here, so subclasses write the
 * protected fields directly.
 */
package unnamed;

public abstract class AbstractModifier implements Playable
{
    protected float result;
    protected float modifiedValue;
    protected float baseValue;
    protected float multiplier;
    protected float offset;
    protected int operation;
    /**
     * Final and set once in the constructor, so every instance keeps the source it was built with.
     */
    protected final ResourceName source;
    protected Playable.Kind kind;
    protected boolean enabled;
    /**
     * Filled once by initConstants from the static block; the constructor reads element 0.
     */
    private static int[] constants;
    
    protected AbstractModifier(final ResourceName source) {
        this.baseValue = 1.0f;
        this.multiplier = 1.0f;
        this.operation = AbstractModifier.constants[0];
        this.kind = Playable.Kind.DEFAULT;
        // enabled is true exactly when constants[0] is nonzero, so it stays tied to the same entry
        // that seeds operation.
        this.enabled = (AbstractModifier.constants[0] != 0);
        this.source = source;
    }
    
    @Override
    public float getOffset() {
        return this.offset;
    }
    
    static {
        initConstants();
    }
    
    @Override
    public float getBaseValue() {
        return this.baseValue;
    }
    
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
    
    @Override
    public ResourceName getSource() {
        return this.source;
    }
    
    private static void initConstants() {
        (AbstractModifier.constants = new int[1])[0] = (0x26 ^ 0x39) << " ".length() & ~((0x5D ^ 0x42) << " ".length());
    }
    
    @Override
    public float getResult() {
        return this.result;
    }
    
    @Override
    public Playable.Kind getKind() {
        return this.kind;
    }
    
    @Override
    public float getModifiedValue() {
        return this.modifiedValue;
    }
    
    @Override
    public int getOperation() {
        return this.operation;
    }
    
    @Override
    public float getMultiplier() {
        return this.multiplier;
    }
}
