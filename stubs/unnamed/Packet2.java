package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the player list's
// entries added, changed or removed: profiles, latency, game modes and display names (PlayerList
// broadcasts it; ClientPacketHandler keeps the entries); holds what the project's files call, reads
// and writes nothing.

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class Packet2 implements PacketSerializer<PacketVisitor> {
    private PacketType type;
    private final List<ProfileData> entries = new ArrayList<>();

    public Packet2(PacketType type, ServerPlayerEntity... players) {
        this.type = type;
    }

    public Packet2(PacketType type, Iterable<ServerPlayerEntity> players) {
        this.type = type;
    }

    public PacketType getType() {
        return this.type;
    }

    public List<ProfileData> getEntries() {
        return this.entries;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public enum PacketType {
        ADD_PLAYER,
        UPDATE_GAME_MODE,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME,
        REMOVE_PLAYER,
        REFRESH
    }

    /** One player's entry: profile, status, latency and shown name. */
    public static class ProfileData {
        private GameProfile profile;
        private int status;
        private int latency;
        private Term displayName;
        private GameType gameMode;

        public GameProfile getProfile() {
            return this.profile;
        }

        public int getStatus() {
            return this.status;
        }

        public int getLatency() {
            return this.latency;
        }

        public Term getDisplayName() {
            return this.displayName;
        }

        public GameType getGameMode() {
            return this.gameMode;
        }
    }
}
