/*
 * Holds two boolean flags and a list of integer ids behind getters, as a MetadataSection.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ResultInfoImpl implements MetadataSection
{
    private final boolean enabled;
    private final boolean hidden;
    private final List<Integer> ids;
    public List<Integer> getIds()
    {
        // A read-only view of the stored list, which is kept uncopied, so later changes by the
        // constructor's caller still show through.
        return Collections.unmodifiableList(ids);
    }

    public ResultInfoImpl(boolean enabled, boolean hidden, List<Integer> ids)
    {
        this.enabled = enabled;
        this.hidden = hidden;
        this.ids = ids;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getHidden() {
        return hidden;
    }
}
