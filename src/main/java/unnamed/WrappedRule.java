package unnamed;

public class WrappedRule extends ConstantRule {
    private final Stat source;

    /**
     * Registered under stat.key; scores 0 and is never fixed, as ConstantRule.
     */
    public WrappedRule(Stat stat) {
        super(stat.key);
        this.source = stat;
    }
}
