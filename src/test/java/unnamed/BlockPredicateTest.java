package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;

import com.google.common.collect.ImmutableMap;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

import org.junit.jupiter.api.Test;

class BlockPredicateTest {
    private static IBlockState2 stateOf(final Block block) {
        return new IBlockState2() {
            public Collection<NamedValueType> getPropertyKeys() {
                return null;
            }

            public <T extends Comparable<T>> T getValue(final NamedValueType<T> property) {
                return null;
            }

            public <T extends Comparable<T>, V extends T> IBlockState2 withProperty(final NamedValueType<T> property, final V value) {
                return this;
            }

            public <T extends Comparable<T>> IBlockState2 cycle(final NamedValueType<T> property) {
                return this;
            }

            public ImmutableMap<NamedValueType, Comparable> getProperties() {
                return ImmutableMap.of();
            }

            public Block getBlock() {
                return block;
            }
        };
    }

    @Test
    void matchesOnlyStatesOfTheSameBlock() {
        final Block stone = new Block(Material.ROCK);
        final BlockPredicate predicate = BlockPredicate.of(stone);
        assertTrue(predicate.apply(stateOf(stone)));
        assertFalse(predicate.apply(stateOf(new Block(Material.ROCK))));
        assertFalse(predicate.matches(null));
    }
}
