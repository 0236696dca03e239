/*
 * A ConstantRule registered under the achievement's key, which it keeps as its source.
 */
package unnamed;

public class WrappedRule extends ConstantRule {
    private final Achievement source;

    public WrappedRule(Achievement stat) {
        super(stat.key);
        this.source = stat;
    }
}
