package unnamed;
// Stand-in for the game engine's resource manager interface (finds resources by name in the loaded packs); implemented by the project's ResourceStack.

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface ResourceManager {
    Set<String> getDomains();

    Resource getResource(ResourceName location) throws IOException;

    List<Resource> getResources(ResourceName location) throws IOException;
}
