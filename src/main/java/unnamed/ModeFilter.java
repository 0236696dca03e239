/*
 * Guava predicate that accepts a BiomeType.Mode only when its group is the same object as the
 * Mode2 target given to the constructor.
 */
package unnamed;

import com.google.common.base.Predicate;

final class ModeFilter implements Predicate
{
    private static int[] constants;
    final BiomeType.Mode2 target;
    
    static {
        initConstants();
    }
    
    public boolean matches(final BiomeType.Mode mode) {
        // The single & evaluates both sides; identity comparison, not equals, decides the match.
        return mode.getGroup() == this.target & " ".length() != 0;
    }
    
    @Override
    public boolean apply(final Object input) {
        // Any input that is not a BiomeType.Mode throws ClassCastException.
        return this.matches((BiomeType.Mode)input);
    }
    
    private static void initConstants() {
        (ModeFilter.constants = new int[2])[0] = " ".length();
        ModeFilter.constants[1] = ((0xA0 ^ 0xB7) << " ".length() & ~((0x44 ^ 0x53) << " ".length()));
    }
    
    ModeFilter(final BiomeType.Mode2 group) {
        this.target = group;
    }
}
