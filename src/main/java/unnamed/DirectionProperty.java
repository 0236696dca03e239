package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;

public class DirectionProperty extends EnumRegistry< Direction2 > {
	
    protected DirectionProperty(final String name, final Collection< Direction2 > enumSet) {
        super(name, Direction2.class, enumSet);
        
    }

    public static DirectionProperty ofFiltered(final String name, final Predicate< Direction2 > predicate) {
    	
        // Keeps the Direction2 constants the predicate accepts, in declaration order.
        return ofValues(name, Collections2.filter(Lists.newArrayList(Direction2.values()), predicate));
        
    }
    
    public static DirectionProperty ofValues(final String name, final Collection< Direction2 > collection) {
    	
        return new DirectionProperty(name, collection);
        
    }
    
    public static DirectionProperty ofAll(final String name) {
    	
        // Every Direction2 constant is included.
        return ofFiltered(name, Predicates.alwaysTrue());
        
    }
    
}
