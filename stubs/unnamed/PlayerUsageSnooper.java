package unnamed;
// Stand-in for the game engine's usage snooper (the usage statistics the client and its integrated server collect): holds what the project's files call; collects nothing.

import java.util.Collections;
import java.util.Map;

public class PlayerUsageSnooper {
    public Map<String, String> getCurrentStats() {
        return Collections.emptyMap();
    }
}
