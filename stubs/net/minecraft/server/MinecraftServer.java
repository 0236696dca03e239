package net.minecraft.server;
// Stand-in for the game's server: holds what the project's files call; runs no server. Constructing one makes it the
// current server and creates its command registry and player list, as the engine's server does.

import unnamed.PlayerList;
import unnamed.ServerWorld;
import unnamed.ProfileCache;
import unnamed.RegistryLookup;
import unnamed.CommandRegistry;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import unnamed.Profiler;
import unnamed.GameType;
import unnamed.Term;
import unnamed.SessionData;

import java.io.File;
import java.net.Proxy;
import java.util.UUID;

public class MinecraftServer {
    public final Profiler profiler = new Profiler();
    public ServerWorld[] worldServers;

    private static MinecraftServer instance;
    private final RegistryLookup commandManager;
    private final PlayerList configurationManager;

    public MinecraftServer() {
        instance = this;
        this.commandManager = new CommandRegistry();
        this.configurationManager = new PlayerList(this) {};
    }

    public PlayerList getConfigurationManager() {
        return this.configurationManager;
    }

    public ProfileCache getProfileCache() {
        return null;
    }

    public RegistryLookup getCommandManager() {
        return this.commandManager;
    }

    public static MinecraftServer getServer() {
        return instance;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public String[] getAllUsernames() {
        return new String[0];
    }

    public int getTickCounter() {
        return 0;
    }

    public void initiateShutdown() {
    }

    public void setPlayerIdleTimeout(int minutes) {
    }

    public int getPlayerIdleTimeout() {
        return 0;
    }

    public com.google.common.util.concurrent.ListenableFuture<Object> scheduleTask(Runnable task) {
        return com.google.common.util.concurrent.Futures.immediateFuture(null);
    }

    public void logWarning(String message) {
    }

    public String getServerOwner() {
        return null;
    }

    public boolean isFlightAllowed() {
        return false;
    }

    public int getBuildLimit() {
        return 0;
    }

    public boolean isBlockProtected(World world, unnamed.IntPos3 pos, net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    public boolean isCommandBlockEnabled() {
        return false;
    }

    public java.util.List<String> getTabCompletions(net.minecraft.entity.player.EntityPlayer player, String input, unnamed.IntPos3 pos) {
        return new java.util.ArrayList<String>();
    }

    // Marks the server status (player list) as changed.
    public void markStatusChanged() {
    }

    // A hardcore single-player game is over: the world is deleted and the server stops.
    public void deleteWorldAndStopServer() {
    }

    public boolean isSinglePlayer() {
        return false;
    }

    public boolean isPublic() {
        return false;
    }

    public boolean isOnlineMode() {
        return false;
    }

    public GameProfileRepository getProfileRepository() {
        return null;
    }

    public World worldServerForDimension(int dimension) {
        return null;
    }

    public Entity getEntityFromUuid(UUID uuid) {
        return null;
    }

    public SessionData getServerStatusResponse() {
        return null;
    }

    public boolean isWorldFileSet() {
        return false;
    }

    public String getMotd() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public int getCurrentPlayerCount() {
        return 0;
    }

    public int getMaxPlayers() {
        return 0;
    }

    public boolean isDedicatedServer() {
        return false;
    }

    public boolean logsConsoleCommands() {
        return false;
    }

    public boolean logsRemoteCommands() {
        return false;
    }

    public void sendMessage(Term message) {
    }

    public GameProfile[] getGameProfiles() {
        return new GameProfile[0];
    }

    public void enableProfiling() {
    }

    public File getFile(String name) {
        return null;
    }

    public void setGameType(GameType type) {
    }

    public GameType getGameType() {
        return null;
    }

    public int getSpawnProtectionSize() {
        return 0;
    }

    public boolean isPVPEnabled() {
        return false;
    }

    public String getServerModName() {
        return "";
    }

    public boolean isAnnouncingPlayerAchievements() {
        return false;
    }

    public Proxy getServerProxy() {
        return null;
    }

    public boolean isForceGameType() {
        return false;
    }

    public String openToLan(GameType type, boolean allowCheats) {
        return null;
    }

    public unnamed.PlayerUsageSnooper getPlayerUsageSnooper() {
        return null;
    }

    public boolean isDemo() {
        return false;
    }

    public int getOpPermissionLevel() {
        return 0;
    }

    public String getResourcePackUrl() {
        return "";
    }

    public String getResourcePackHash() {
        return "";
    }

    public void refreshStatusNextTick() {
    }
}
