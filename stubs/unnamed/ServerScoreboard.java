package unnamed;
// Stand-in for the game engine's server-side scoreboard (a scoreboard that sends its changes to the players): holds what the project's files call.

import java.util.ArrayList;
import java.util.List;

public class ServerScoreboard extends NameMappings {
    // The packets that show an objective to a player who joins.
    public List<PacketSerializer> getObjectivePackets(Property2 objective) {
        return new ArrayList<PacketSerializer>();
    }
}
