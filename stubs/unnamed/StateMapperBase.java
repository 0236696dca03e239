package unnamed;
// Stand-in for the game engine's base of the block-state mappers: each subclass names one state's model location.

import java.util.Map;

public abstract class StateMapperBase implements IStateMapper {
    protected abstract ModelLocation getModelLocation(IBlockState2 state);

    public String getPropertyString(Map<NamedValueType, Comparable> values) {
        return "";
    }
}
