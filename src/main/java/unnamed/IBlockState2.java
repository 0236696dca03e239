package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public interface IBlockState2
{
    Collection<IProperty> getPropertyKeys();
    
     <T extends Comparable<T>> T getValue(final IProperty<T> property);
    
     <T extends Comparable<T>, V extends T> IBlockState2 withProperty(final IProperty<T> property, final V value);
    
     <T extends Comparable<T>> IBlockState2 cycle(final IProperty<T> property);
    
    /**
     * Maps each property to its current value; AbstractBlockState.toString prints only the block
     * name when empty.
     */
    ImmutableMap<IProperty, Comparable> getProperties();
    
    Block2 getBlock();
}
