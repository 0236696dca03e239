/*
 * Builds facing properties over the EnumFacing enum from every facing, from a predicate-filtered
 * subset, or from a given collection, each handed to EnumRegistry together with the enum class.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;

public class DirectionProperty extends EnumRegistry< EnumFacing > {
	
    protected DirectionProperty(final String name, final Collection< EnumFacing > enumSet) {
        super(name, EnumFacing.class, enumSet);
        
    }

    public static DirectionProperty ofFiltered(final String name, final Predicate< EnumFacing > predicate) {
    	
        // Filters a fresh list of all facings, keeping only those the predicate accepts, in enum
        // declaration order.
        return ofValues(name, Collections2.filter(Lists.newArrayList(EnumFacing.values()), predicate));
        
    }
    
    public static DirectionProperty ofValues(final String name, final Collection< EnumFacing > collection) {
    	
        return new DirectionProperty(name, collection);
        
    }
    
    public static DirectionProperty ofAll(final String name) {
    	
        // alwaysTrue keeps every facing.
        return ofFiltered(name, Predicates.alwaysTrue());
        
    }
    
}
