/*
 * Boolean property whose value set is always exactly true and false, built once per instance and
 * rendered with Boolean.toString.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class BooleanProperty2 extends AbstractProperty< Boolean > {
	 private final ImmutableSet< Boolean > values;
	private static int[] constants;

    protected BooleanProperty2(final String name) {
        super(name, Boolean.class);
        // constants[0] is 1 and constants[1] is 0, so the set holds true, then false, in that
        // order.
        this.values = ImmutableSet.of(Boolean.valueOf(constants[0] != 0), Boolean.valueOf(constants[1] != 0));
    }
    
    public static BooleanProperty2 of(final String name) {
    	
        return new BooleanProperty2(name);
        
    }

    @Override
    public Collection< Boolean > getValues() {
    	
        return this.values;
        
    }

    @Override
    public String valueToString(final Boolean value) {
    	
        return value.toString();
        
    }

    
    private static void initConstants() {
    	
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = (0xE2 ^ 0xC7) << " ".length() & ~((0xC3 ^ 0xA4) << " ".length());
        
    }
    static {
    	
        // Runs during class initialization, before any constructor can read constants.
        initConstants();
        
    }
    
}
