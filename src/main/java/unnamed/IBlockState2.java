/*
 * Declares a block state: its block, its property map and keys, reading a value, and producing
 * states with a property set to a given value or cycled to the next one.
 */
package unnamed;

import net.minecraft.block.Block;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public interface IBlockState2
{
    Collection<NamedValueType> getPropertyKeys();
    
     <T extends Comparable<T>> T getValue(final NamedValueType<T> property);
    
     <T extends Comparable<T>, V extends T> IBlockState2 withProperty(final NamedValueType<T> property, final V value);
    
     <T extends Comparable<T>> IBlockState2 cycle(final NamedValueType<T> property);
    
    ImmutableMap<NamedValueType, Comparable> getProperties();
    
    Block getBlock();
}
