/*
 * Keeps the list of connected players for a Minecraft server and runs their lifecycle: login
 * checks, joining, respawning, moving between dimensions, leaving and saving. A login is checked
 * by getLoginDenyReason and createPlayer. onPlayerJoin then sends the first world, scoreboard and
 * ability packets and calls addPlayer, which puts the player into the shared players list and the
 * playersByUuid map. respawnPlayer and changeDimension rebuild or move an entity and keep those
 * two collections in step, and onPlayerDisconnect takes it out again. The broadcast helpers walk
 * the players list to send packets to many clients. A static initializer fills a number table and
 * a string table that most methods index for messages, keys and file names, and it runs before any
 * instance exists.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Declared abstract but has no abstract members in this body, so it is created through a subclass.
 * Every field except the static tables belongs to one server instance.
 */
public abstract class PlayerList {
    /**
     * Players in the order they were added. Every broadcast, name lookup and array export walks
     * this list, so it must hold exactly the entities that are live in a world.
     */
    private final List<ServerPlayerEntity> players = Lists.newArrayList();
    /**
     * Points each UUID at the entity currently in use. respawnPlayer overwrites the entry with the
     * new entity. onPlayerDisconnect removes it only while it still refers to the instance that is
     * leaving.
     */
    private final Map<UUID, ServerPlayerEntity> playersByUuid = Maps.newHashMap();
    private final ProfileList ops;
    private final FileProfileCache whitelist;
    /**
     * Stats files by UUID. getPlayerStatsFile creates and loads them on first use, savePlayerData
     * writes them out, and disconnect drops the entry.
     */
    private final Map<UUID, PlayerStatsFile> playerStatsFiles;
    private final MinecraftServer server;
    /**
     * Capacity compared with players.size() in getLoginDenyReason. The constructor sets it from
     * table entry 1, and it is protected so subclasses can change it.
     */
    protected int maxPlayers;
    /**
     * When true, isAllowedToLogin returns true for any profile.
     */
    private boolean loginLocked;
    /**
     * When false, isWhitelisted accepts every profile whatever the whitelist holds.
     */
    private boolean whitelistEnabled;
    /**
     * Counts calls to tickPlayerInfoUpdates since the last full refresh broadcast.
     */
    private int tickCounter;
    /**
     * Number table filled by initConstantTable. Array indices, loop starts, packet type ids and
     * boolean flags below all come from it, so it is built first in the static block.
     */
    private static int[] constants;
    /**
     * Raw text parts read by initAuthLibs and used in pairs by initKeyParts. They are set to null
     * once the string table has been built.
     */
    private static String[] allowTick;
    public static final File playerBansFile;
    public static final File ipBansFile;
    public static final File opsFile;
    public static final File whitelistFile;
    private static final Logger logger;
    /**
     * Ban list stored in playerBansFile. The static file is assigned in the static block, which
     * the JVM runs before any instance field initializer.
     */
    private final ProfileCache2 userBanList = new ProfileCache2(PlayerList.playerBansFile);
    private final AddressCache ipBanList = new AddressCache(PlayerList.ipBansFile);
    /**
     * Player save storage. initWorlds assigns it, and readPlayerData and savePlayerData
     * dereference it, so initWorlds has to run before any player is loaded or saved.
     */
    private ConfigSource playerDataStorage;
    /**
     * Optional game type that applyGameMode uses for a new entity when there is no previous entity
     * to copy from.
     */
    private GameType statsSource;
    /**
     * Last value passed to setViewDistance. The worlds' player managers get the same number.
     */
    private int viewDistance;
    /**
     * Decoded string table of size table entry 42, filled by initKeyParts. Messages, packet
     * channel names, game rule keys, file names and the date pattern are read from it by index.
     */
    private static String[] decodedBuffer;
    /**
     * Formats ban expiry dates in getLoginDenyReason. Its pattern comes from the decoded string
     * table.
     */
    private static final SimpleDateFormat dateFormat;

    // Integer constants used as indices and values throughout the class
    private static void initConstantTable()
    {
        // Sized 43 so that entry 42 is the last index. Each slot below is worked out from string
        // lengths, shifts and XORs.
        constants = new int[43];
        PlayerList.constants[0] = ((0x70 ^ 0x61) << "   ".length() ^ 46 + 33 - -6 + 48) << (" ".length() << " ".length()) & ((163 + 74 - 66 + 6 ^ (2 ^ 0x2D) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
        PlayerList.constants[1] = " ".length() << "   ".length();
        PlayerList.constants[2] = " ".length();
        PlayerList.constants[3] = " ".length() << " ".length();
        PlayerList.constants[4] = "   ".length();
        PlayerList.constants[5] = " ".length() << (" ".length() << " ".length());
        PlayerList.constants[6] = 0xC7 ^ 0xC2;
        PlayerList.constants[7] = "   ".length() << " ".length();
        PlayerList.constants[8] = (0x46 ^ 0x17) << " ".length() ^ 127 + 79 - 195 + 154;
        PlayerList.constants[9] = 0x3B ^ 0x32;
        PlayerList.constants[10] = ((6 ^ 3) << " ".length() ^ (0xAA ^ 0xA5)) << " ".length();
        PlayerList.constants[11] = (0x34 ^ 0x2F) << " ".length() ^ (0x77 ^ 0x4A);
        PlayerList.constants[12] = "   ".length() << (" ".length() << " ".length());
        PlayerList.constants[13] = (0x1C ^ 0x3F ^ "   ".length() << (" ".length() << (" ".length() << " ".length())));
        PlayerList.constants[14] = 0x52 ^ 0x45 ^ (0x19 ^ 0x14) << " ".length();
        PlayerList.constants[15] = ((0x32 ^ 0x37) << (0x30 ^ 0x35) ^ 4 + 16 - -68 + 79) << " ".length();
        PlayerList.constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xDB ^ 0xC4);
        PlayerList.constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        PlayerList.constants[18] = 0x2E ^ 0x3F;
        PlayerList.constants[19] = (0x62 ^ 0x6B) << " ".length();
        PlayerList.constants[20] = (154 + 55 - 84 + 66 ^ (0x37 ^ 0x6A) << " ".length()) << (" ".length() << " ".length());
        PlayerList.constants[21] = 0x26 ^ 0x33;
        PlayerList.constants[22] = (0xFE ^ 0x9D ^ (0xA ^ 7) << "   ".length()) << " ".length();
        // Equals negative one. transferEntityToWorld compares entity dimensions against it.
        PlayerList.constants[23] = -" ".length();
        PlayerList.constants[24] = 0x81 ^ 0x96;
        PlayerList.constants[25] = -(17487868 + 16769093 - 20203230 + 15946141);
        PlayerList.constants[26] = 99142 + 21082 - 10887 + 7850 << (" ".length() << "   ".length());
        PlayerList.constants[27] = (0x5A ^ 7 ^ (0xCD ^ 0xC6) << " ".length()) << "   ".length();
        PlayerList.constants[28] = "   ".length() << "   ".length();
        PlayerList.constants[29] = 0x76 ^ 0x6F;
        PlayerList.constants[30] = (0xD6 ^ 0xC3 ^ "   ".length() << "   ".length()) << " ".length();
        PlayerList.constants[31] = 0x2E ^ 0x35;
        PlayerList.constants[32] = (73 + 74 - -8 + 0 ^ (0x66 ^ 0x41) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        PlayerList.constants[33] = 0x9B ^ 0x86;
        PlayerList.constants[34] = (0xBE ^ 0xB1) << " ".length();
        PlayerList.constants[35] = 0x17 ^ 0x8;
        PlayerList.constants[36] = " ".length() << (0x7C ^ 0x79);
        PlayerList.constants[37] = 0x48 ^ 0x69;
        PlayerList.constants[38] = ((0x41 ^ 0x60) << (" ".length() << " ".length()) ^ 128 + 120 - 235 + 136) << " ".length();
        PlayerList.constants[39] = 0x63 ^ 0x40;
        PlayerList.constants[40] = (0x68 ^ 0x61) << (" ".length() << " ".length());
        PlayerList.constants[41] = 0x42 ^ 0x31 ^ (0x34 ^ 0x1F) << " ".length();
        PlayerList.constants[42] = (0xBD ^ 0xAE) << " ".length();
    }
    // Reads the encrypted string parts stored in the class file's source name attribute
    private static void initAuthLibs() {
        // The element index comes from the number table. The frame's file name is the source file
        // attribute of the class, which is where the encrypted parts are kept.
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[PlayerList.constants[0]];
        String fileName = stackTraceElement.getFileName();
        // The part after the computed start offset is split into the array that initKeyParts reads
        // by fixed index, so the order of the parts matters.
        PlayerList.allowTick = fileName.substring(fileName.indexOf("") + PlayerList.constants[2], fileName.lastIndexOf("")).split("");
    }
    /**
     * Hashes the key string with a MessageDigest and uses the whole digest as the secret key, then
     * Base64-decodes and decrypts the ciphertext and returns it as UTF-8. Any exception is printed
     * and gives null, which leaves a null slot in the string table; string concatenation later
     * prints that slot as "null".
     */
    private static String decryptBlockCipher(String s, String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher instance = Cipher.getInstance("");
            // Table entry 3 is two, which Cipher.init takes as DECRYPT_MODE.
            instance.init(PlayerList.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Base64-decodes the input, then XORs each character with a key character, moving round the
     * key with a modulo. With a two-character key, successive characters alternate between the
     * key's first and second characters.
     */
    private static String xorDecode(String str, final String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] charArray = key.toCharArray();
        // The key position starts at table entry 0 and goes up by one for each character. The
        // modulo wraps it, so input longer than the key reuses the key from the start.
        int n = PlayerList.constants[0];
        for (char c : str.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    static {
        initConstantTable();
        initAuthLibs();
        initKeyParts();
        // The ban, IP ban, op and whitelist file names come from the decoded string table, so
        // these assignments must stay after initKeyParts.
        playerBansFile = new File(PlayerList.decodedBuffer[PlayerList.constants[37]]);
        ipBansFile = new File(PlayerList.decodedBuffer[PlayerList.constants[38]]);
        opsFile = new File(PlayerList.decodedBuffer[PlayerList.constants[39]]);
        whitelistFile = new File(PlayerList.decodedBuffer[PlayerList.constants[40]]);
        logger = LogManager.getLogger();
        dateFormat = new SimpleDateFormat(PlayerList.decodedBuffer[PlayerList.constants[41]]);
    }

    /**
     * Builds the op list and whitelist from their static files. It then sets both ban lists' dirty
     * flag from a table-derived boolean and the default capacity from table entry 1. Worlds and
     * player storage are attached later through initWorlds.
     */
    public PlayerList(final MinecraftServer server) {
        this.ops = new ProfileList(PlayerList.opsFile);
        this.whitelist = new FileProfileCache(PlayerList.whitelistFile);
        this.playerStatsFiles = Maps.newHashMap();
        this.server = server;
        // The flag is table entry 0 compared with zero, and the same comparison is used for the IP
        // ban list below.
        this.userBanList.setDirty(PlayerList.constants[0] != 0);
        this.ipBanList.setDirty(PlayerList.constants[0] != 0);
        this.maxPlayers = PlayerList.constants[1];
    }
    
    public void removeFromWhitelist(final GameProfile gameProfile) {
        this.whitelist.removeEntry(gameProfile);
    }
    
    /**
     * Only read by applyGameMode, and only when it gets no previous entity; respawnPlayer copies
     * the old entity's mode instead.
     */
    public void setStatsSource(final GameType statsSource) {
        this.statsSource = statsSource;
    }
    
    /**
     * Brings a freshly created entity into the game. It loads saved data, binds the world, sends
     * the login packet sequence, announces the join, registers and spawns the player through
     * addPlayer, sends position and world state, and last restores any entity the player was
     * riding. The client gets the login packet before the other packets below.
     */
    public void onPlayerJoin(final PacketConnection networkManager, final ServerPlayerEntity serverPlayerEntity) {
        final GameProfile profile = serverPlayerEntity.getGameProfile();
        final ProfileCache profileCache = this.server.getProfileCache();
        // The cached name is read before addProfile overwrites it, so it still holds the name the
        // profile last had on this server.
        final GameProfile profileByUuid = profileCache.getProfileByUuid(profile.getId());
        // With no cached profile the current name is used, so the rename branch below is not
        // taken.
        final String knownName = (profileByUuid == null) ? profile.getName() : profileByUuid.getName();
        profileCache.addProfile(profile);
        // The world is looked up from serverPlayerEntity.dimension on the next line, after this
        // load, so a dimension restored from the saved data decides the world.
        final CompoundTag readPlayerData = this.readPlayerData(serverPlayerEntity);
        serverPlayerEntity.setWorld(this.server.worldServerForDimension(serverPlayerEntity.dimension));
        serverPlayerEntity.interactionManager.setWorld(serverPlayerEntity.world);
        // Default text taken from the string table, replaced by the remote address's toString when
        // the connection has one.
        String address = PlayerList.decodedBuffer[PlayerList.constants[0]];
        if (networkManager.getRemoteAddress() != null) {
            address = networkManager.getRemoteAddress().toString();
        }
        // Log line of name, address, entity id and coordinates, joined with separators from the
        // string table.
        PlayerList.logger.info(new StringBuilder().append(serverPlayerEntity.getName()).append(PlayerList.decodedBuffer[PlayerList.constants[2]]).append(address).append(PlayerList.decodedBuffer[PlayerList.constants[3]]).append(serverPlayerEntity.getEntityId()).append(PlayerList.decodedBuffer[PlayerList.constants[4]]).append(serverPlayerEntity.posX).append(PlayerList.decodedBuffer[PlayerList.constants[5]]).append(serverPlayerEntity.posY).append(PlayerList.decodedBuffer[PlayerList.constants[6]]).append(serverPlayerEntity.posZ).append(PlayerList.decodedBuffer[PlayerList.constants[7]]));
        final World world = this.server.worldServerForDimension(serverPlayerEntity.dimension);
        final PlayerData worldInfo = world.getWorldInfo();
        final IntPos3 spawnPoint = world.getSpawnPoint();
        // Passing null means there is no previous entity, so statsSource, if set, supplies the
        // starting mode before the world's mode is applied.
        this.applyGameMode(serverPlayerEntity, null, world);
        final PlayerConnection packetConnection2 = new PlayerConnection(this.server, networkManager, serverPlayerEntity);
        // Login packet: entity id, interaction state, world flags, dimension id, difficulty,
        // player limit, role and one boolean game rule whose key is in the string table.
        packetConnection2.sendPacket(new BlockStatePacket2(serverPlayerEntity.getEntityId(), serverPlayerEntity.interactionManager.getState(), worldInfo.isInvulnerable(), world.provider.getDimensionId(), world.getDifficulty(), this.getPlayerLimit(), worldInfo.getRole(), world.getGameRules().getBoolean(PlayerList.decodedBuffer[PlayerList.constants[8]])));
        // Custom payload on a channel named in the string table, carrying the server mod name as a
        // string in a new unpooled buffer.
        packetConnection2.sendPacket(new CustomPayloadPacket(PlayerList.decodedBuffer[PlayerList.constants[1]], new PacketBuffer(Unpooled.buffer()).writeString(this.getServer().getServerModName())));
        packetConnection2.sendPacket(new EnabledModePacket(worldInfo.getGameType(), worldInfo.isSleeping()));
        packetConnection2.sendPacket(new PayloadPacket2(spawnPoint));
        packetConnection2.sendPacket(new PlayerAbilitiesPacket(serverPlayerEntity.capabilities));
        packetConnection2.sendPacket(new PacketByte(serverPlayerEntity.inventory.currentItem));
        serverPlayerEntity.getAdvancements().markAllPending();
        serverPlayerEntity.getAdvancements().sendStats(serverPlayerEntity);
        // The world's scoreboard is cast to ServerScoreboard, so a different scoreboard type would
        // throw ClassCastException here.
        this.sendScoreboard((ServerScoreboard)world.getScoreboard(), serverPlayerEntity);
        this.server.refreshStatusNextTick();
        // The comparison ignores case. A cached "Alex" and a current "alex" get the plain join
        // message; "Alex" after "Sam" gets the renamed message with both names.
        final MessageTemplate messageTemplate = !serverPlayerEntity.getName().equalsIgnoreCase(knownName) ? new MessageTemplate(PlayerList.decodedBuffer[PlayerList.constants[9]], new Object[] { serverPlayerEntity.getDisplayName(), knownName }) : new MessageTemplate(PlayerList.decodedBuffer[PlayerList.constants[10]], new Object[] { serverPlayerEntity.getDisplayName() });
        messageTemplate.getInfo().setFormatting(ChatFormatting2.YELLOW);
        this.broadcastChatMessage(messageTemplate);
        // After this call the player is in players and playersByUuid and spawned in the world, so
        // later broadcasts reach it.
        this.addPlayer(serverPlayerEntity);
        packetConnection2.setPlayerLocation(serverPlayerEntity.posX, serverPlayerEntity.posY, serverPlayerEntity.posZ, serverPlayerEntity.rotationYaw, serverPlayerEntity.rotationPitch);
        this.sendWorldInfo(serverPlayerEntity, world);
        // The resource pack is sent only when the server URL is not empty; the URL must not be
        // null or isEmpty throws.
        if (!this.server.getResourcePackUrl().isEmpty()) {
            serverPlayerEntity.sendResourcePack(this.server.getResourcePackUrl(), this.server.getResourcePackHash());
        }
        // Active potion effects are sent again so the client shows the effects it had when it was
        // saved.
        final Iterator<EffectInstance> iterator = serverPlayerEntity.getActivePotionEffects().iterator();
        while (iterator.hasNext()) {
            packetConnection2.sendPacket(new EntityLookPacket(serverPlayerEntity.getEntityId(), iterator.next()));
        }
        serverPlayerEntity.addCurrentContainerListener();
        // Stops when there was no saved data or it lacks a tag of the type id in table entry 10
        // under the string table key.
        if (readPlayerData == null || !readPlayerData.hasTagOfType(PlayerList.decodedBuffer[PlayerList.constants[11]], PlayerList.constants[10])) {
            return;
        }
        // Builds the ridden entity from the nested compound in the joining player's world. A null
        // result skips spawning and mounting.
        final Entity ridden = EntityRegistry.createFromNbt(readPlayerData.getCompound(PlayerList.decodedBuffer[PlayerList.constants[12]]), world);
        if (ridden != null) {
            // forceSpawn comes from table entry 2, which is one, so it is true while spawnEntity
            // and mountEntity run, and it is reset from table entry 0 afterwards.
            ridden.forceSpawn = PlayerList.constants[2] != 0;
            world.spawnEntity(ridden);
            serverPlayerEntity.mountEntity(ridden);
            ridden.forceSpawn = PlayerList.constants[0] != 0;
        }
    }
    
    /**
     * Writes the player through playerDataStorage and saves the stats file if one was loaded; a
     * player whose stats were never opened gets no stats write.
     */
    protected void savePlayerData(final ServerPlayerEntity serverPlayerEntity) {
        this.playerDataStorage.store(serverPlayerEntity);
        final PlayerStatsFile playerStatsFile = this.playerStatsFiles.get(serverPlayerEntity.getUniqueId());
        if (playerStatsFile != null) {
            playerStatsFile.save();
        }
    }
    
    /**
     * Sends the world border of the first world server (index from table entry 0) whatever world3
     * is, then a time packet with a game rule flag. If world3 is raining it also sends three
     * property packets whose type ids come from table entries 2, 8 and 1, with values 0, the rain
     * strength and the thunder strength at partial tick 1.0.
     */
    public void sendWorldInfo(final ServerPlayerEntity serverPlayerEntity, final World world3) {
        final Scroller border = this.server.worldServers[PlayerList.constants[0]].getWorldBorder();
        serverPlayerEntity.connection.sendPacket(new WorldBorderPacket(border, WorldBorderPacket.Action.INITIALIZE));
        serverPlayerEntity.connection.sendPacket(new UuidPacket(world3.getTotalWorldTime(), world3.getWorldTime(), world3.getGameRules().getBoolean(PlayerList.decodedBuffer[PlayerList.constants[32]])));
        if (world3.isRaining()) {
            serverPlayerEntity.connection.sendPacket(new PacketEntityProperties(PlayerList.constants[2], 0.0f));
            serverPlayerEntity.connection.sendPacket(new PacketEntityProperties(PlayerList.constants[8], world3.getRainStrength(1.0f)));
            serverPlayerEntity.connection.sendPacket(new PacketEntityProperties(PlayerList.constants[1], world3.getThunderStrength(1.0f)));
        }
    }
    
    /**
     * The stat is added before saving, so it ends up in the saved data. The entity is then removed
     * from its world and chunk tracking, then from the players list, and the REMOVE_PLAYER packet
     * goes out last, so only the players who remain receive it.
     */
    public void onPlayerDisconnect(final ServerPlayerEntity serverPlayerEntity) {
        final World world = serverPlayerEntity.getWorldServer();
        serverPlayerEntity.addStat(ObjectRegistry.entryFLower);
        this.savePlayerData(serverPlayerEntity);
        if (serverPlayerEntity.ridingEntity != null) {
            // The ridden entity is removed from the world too, so it does not stay behind without
            // a rider. The log line uses a string table message.
            world.removePlayerEntity(serverPlayerEntity.ridingEntity);
            PlayerList.logger.debug(PlayerList.decodedBuffer[PlayerList.constants[15]]);
        }
        world.removeEntity(serverPlayerEntity);
        world.getPlayerManager().removeSource(serverPlayerEntity);
        this.players.remove(serverPlayerEntity);
        final UUID uuid = serverPlayerEntity.getUniqueId();
        // Checks identity, not equality, so a newer entity already stored under this UUID keeps
        // its map entry and stats file.
        if (this.playersByUuid.get(uuid) == serverPlayerEntity) {
            this.playersByUuid.remove(uuid);
            this.playerStatsFiles.remove(uuid);
        }
        this.broadcastPacketToAll(new Packet2(Packet2.PacketType.REMOVE_PLAYER, new ServerPlayerEntity[] { serverPlayerEntity }));
    }
    
    /**
     * Checks in a fixed order and returns the first reason found: player ban, whitelist, IP ban,
     * then capacity. A null result means the login may go on. A banned profile that is also off
     * the whitelist gets the ban message.
     */
    public String getLoginDenyReason(final SocketAddress socketAddress, final GameProfile gameProfile) {
        if (this.userBanList.containsProfile(gameProfile)) {
            // The cast assumes every entry in the user ban list is an ExpiringProfileEntry.
            final ExpiringProfileEntry expiringProfileEntry = (ExpiringProfileEntry)this.userBanList.getEntry(gameProfile);
            String s = PlayerList.decodedBuffer[PlayerList.constants[16]] + expiringProfileEntry.getLabel();
            // An expiry date, formatted with dateFormat, is added only when the entry has one;
            // otherwise the reason is the prefix and label alone.
            if (expiringProfileEntry.getExpiresAt() != null) {
                s = s + PlayerList.decodedBuffer[PlayerList.constants[17]] + PlayerList.dateFormat.format(expiringProfileEntry.getExpiresAt());
            }
            return s;
        }
        if (!this.isWhitelisted(gameProfile)) {
            return PlayerList.decodedBuffer[PlayerList.constants[18]];
        }
        if (this.ipBanList.containsAddress(socketAddress)) {
            final CacheRecord record = this.ipBanList.getRecord(socketAddress);
            String s2 = PlayerList.decodedBuffer[PlayerList.constants[19]] + record.getLabel();
            if (record.getExpiresAt() != null) {
                s2 = s2 + PlayerList.decodedBuffer[PlayerList.constants[13]] + PlayerList.dateFormat.format(record.getExpiresAt());
            }
            return s2;
        }
        // Uses >=, so with maxPlayers 20 and 20 players online the twenty-first login is refused
        // unless canBypassPlayerLimit returns true.
        if (this.players.size() >= this.maxPlayers && !this.canBypassPlayerLimit(gameProfile)) {
            return PlayerList.decodedBuffer[PlayerList.constants[20]];
        }
        return null;
    }
    /**
     * Get the max players
     */
    public int getPlayerLimit() {
        return this.maxPlayers;
    }
    
    /**
     * Makes the entity for a profile that is logging in. It first kicks every online entity that
     * has the same UUID, then builds a new entity in the world for table entry 0, with a
     * DaylightNotifier interaction manager in demo mode and a plain InteractionManager otherwise.
     */
    public ServerPlayerEntity createPlayer(final GameProfile gameProfile) {
        // The list scan uses the UUID from EntityPlayer.getUuid, while the map lookup below uses
        // gameProfile.getId(); both are gathered so a match by either is kicked.
        final UUID uuid = EntityPlayer.getUuid(gameProfile);
        final List<ServerPlayerEntity> arrayList = Lists.newArrayList();
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            final ServerPlayerEntity serverPlayerEntity = this.players.get(n);
            if (serverPlayerEntity.getUniqueId().equals(uuid)) {
                arrayList.add(serverPlayerEntity);
            }
            ++n;
        }
        final ServerPlayerEntity serverPlayerEntity2 = this.playersByUuid.get(gameProfile.getId());
        // The contains check stops an entity found by both lookups from being kicked twice.
        if (serverPlayerEntity2 != null && !arrayList.contains(serverPlayerEntity2)) {
            arrayList.add(serverPlayerEntity2);
        }
        final Iterator<ServerPlayerEntity> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            // Kicking here does not touch players or playersByUuid; removal happens when the
            // kicked connection disconnects.
            iterator.next().connection.kick(PlayerList.decodedBuffer[PlayerList.constants[21]]);
        }
        InteractionManager interactionManager;
        if (this.server.isDemo()) {
            interactionManager = new DaylightNotifier(this.server.worldServerForDimension(PlayerList.constants[0]));
        }
        else {
            interactionManager = new InteractionManager(this.server.worldServerForDimension(PlayerList.constants[0]));
        }
        return new ServerPlayerEntity(this.server, this.server.worldServerForDimension(PlayerList.constants[0]), gameProfile, interactionManager);
    }
    
    /**
     * Replaces an entity with a new one in the given dimension. The old one is taken out of the
     * entity tracker, chunk tracking, the players list and its world. The new one takes over the
     * connection and entity id and copies state, with copyAll passed to copyFrom. It gets a bed or
     * world spawn position and is lifted out of blocks, then the client is told and the new entity
     * is registered in place of the old.
     */
    public ServerPlayerEntity respawnPlayer(ServerPlayerEntity oldPlayer, final int dimension, final boolean copyAll) {
        oldPlayer.getWorldServer().getEntityTracker().removePlayer(oldPlayer);
        oldPlayer.getWorldServer().getEntityTracker().untrack((Entity)oldPlayer);
        oldPlayer.getWorldServer().getPlayerManager().removeSource(oldPlayer);
        this.players.remove(oldPlayer);
        this.server.worldServerForDimension(oldPlayer.dimension).removePlayerEntity(oldPlayer);
        // Bed location and forced flag are read before the dimension field is overwritten on the
        // next lines.
        final IntPos3 bedLocation = oldPlayer.getBedLocation();
        final boolean spawnForced = oldPlayer.isSpawnForced();
        oldPlayer.dimension = dimension;
        InteractionManager interactionManager;
        if (this.server.isDemo()) {
            interactionManager = new DaylightNotifier(this.server.worldServerForDimension(oldPlayer.dimension));
        }
        else {
            interactionManager = new InteractionManager(this.server.worldServerForDimension(oldPlayer.dimension));
        }
        ServerPlayerEntity serverPlayerEntity = new ServerPlayerEntity(this.server, this.server.worldServerForDimension(oldPlayer.dimension), oldPlayer.getGameProfile(), interactionManager);
        serverPlayerEntity.connection = oldPlayer.connection;
        serverPlayerEntity.copyFrom(oldPlayer, copyAll);
        // The entity id is kept the same across the respawn.
        serverPlayerEntity.setEntityId(oldPlayer.getEntityId());
        serverPlayerEntity.copyDataFrom(oldPlayer);
        final World world = this.server.worldServerForDimension(oldPlayer.dimension);
        this.applyGameMode(serverPlayerEntity, oldPlayer, world);
        if (bedLocation != null) {
            // Checks the saved bed position in the target world. A non-null result is used; null
            // means the bed can no longer be used.
            final IntPos3 spawnLocation = EntityPlayer.getBedSpawnLocation(this.server.worldServerForDimension(oldPlayer.dimension), bedLocation, spawnForced);
            if (spawnLocation != null) {
                // Centers the player on the block and lifts it slightly: a bed spawn at (10, 64,
                // -3) gives (10.5, 64.1, -2.5), with yaw and pitch reset to 0.
                serverPlayerEntity.setLocationAndAngles(spawnLocation.getX() + 0.5f, spawnLocation.getY() + 0.1f, spawnLocation.getZ() + 0.5f, 0.0f, 0.0f);
                serverPlayerEntity.setSpawnPoint(bedLocation, spawnForced);
            }
            else {
                // When the bed can't be used, a property packet of the type in table entry 0 with
                // value 0 is sent, and the spawn point is not updated.
                serverPlayerEntity.connection.sendPacket(new PacketEntityProperties(PlayerList.constants[0], 0.0f));
            }
        }
        ((ChunkManager) world.getChunkProvider()).getOrLoadChunk((int)serverPlayerEntity.posX >> PlayerList.constants[5], (int)serverPlayerEntity.posZ >> PlayerList.constants[5]);
        // Raises the player one block at a time while it overlaps blocks, stopping at y 256. A
        // player placed at y 64 with two solid blocks above ends at y 66.
        while (!world.getCollidingBoundingBoxes(serverPlayerEntity, serverPlayerEntity.getBoundingBox()).isEmpty() && serverPlayerEntity.posY < 256.0) {
            serverPlayerEntity.setPosition(serverPlayerEntity.posX, serverPlayerEntity.posY + 1.0, serverPlayerEntity.posZ);
        }
        // The respawn packet goes before the position packet, so the client switches world first
        // and then takes the new coordinates.
        serverPlayerEntity.connection.sendPacket(new RespawnPacket(serverPlayerEntity.dimension, serverPlayerEntity.world.getDifficulty(), serverPlayerEntity.world.getWorldInfo().getRole(), serverPlayerEntity.interactionManager.getState()));
        final IntPos3 spawnPoint = world.getSpawnPoint();
        serverPlayerEntity.connection.setPlayerLocation(serverPlayerEntity.posX, serverPlayerEntity.posY, serverPlayerEntity.posZ, serverPlayerEntity.rotationYaw, serverPlayerEntity.rotationPitch);
        serverPlayerEntity.connection.sendPacket(new PayloadPacket2(spawnPoint));
        serverPlayerEntity.connection.sendPacket(new PacketEffect(serverPlayerEntity.experience, serverPlayerEntity.experienceTotal, serverPlayerEntity.experienceLevel));
        this.sendWorldInfo(serverPlayerEntity, world);
        world.getPlayerManager().addSource(serverPlayerEntity);
        world.spawnEntity(serverPlayerEntity);
        // The player is added to the list and the map only after the world spawn. put replaces the
        // old entity's map entry for the same UUID.
        this.players.add(serverPlayerEntity);
        this.playersByUuid.put(serverPlayerEntity.getUniqueId(), serverPlayerEntity);
        serverPlayerEntity.addCurrentContainerListener();
        serverPlayerEntity.setHealth(serverPlayerEntity.getHealth());
        return serverPlayerEntity;
    }
    
    /**
     * Moves a live entity to another dimension without rebuilding it. It saves the old dimension
     * and world, sets the new dimension, tells the client, removes the entity from the old world,
     * then moves its coordinates and chunk tracking. After that it resends position, world info,
     * inventory and potion effects.
     */
    public void changeDimension(final ServerPlayerEntity serverPlayerEntity, final int dimension) {
        final int oldDimension = serverPlayerEntity.dimension;
        final World oldWorld = this.server.worldServerForDimension(serverPlayerEntity.dimension);
        serverPlayerEntity.dimension = dimension;
        final World newWorld = this.server.worldServerForDimension(serverPlayerEntity.dimension);
        serverPlayerEntity.connection.sendPacket(new RespawnPacket(serverPlayerEntity.dimension, serverPlayerEntity.world.getDifficulty(), serverPlayerEntity.world.getWorldInfo().getRole(), serverPlayerEntity.interactionManager.getState()));
        oldWorld.removePlayerEntity(serverPlayerEntity);
        // The dead flag is set from a table-derived boolean before the transfer, and
        // transferEntityToWorld checks isEntityAlive before it spawns.
        serverPlayerEntity.isDead = (PlayerList.constants[0] != 0);
        this.transferEntityToWorld(serverPlayerEntity, oldDimension, oldWorld, newWorld);
        this.placePlayerInWorld(serverPlayerEntity, oldWorld);
        serverPlayerEntity.connection.setPlayerLocation(serverPlayerEntity.posX, serverPlayerEntity.posY, serverPlayerEntity.posZ, serverPlayerEntity.rotationYaw, serverPlayerEntity.rotationPitch);
        serverPlayerEntity.interactionManager.setWorld(newWorld);
        this.sendWorldInfo(serverPlayerEntity, newWorld);
        this.syncPlayerInventory(serverPlayerEntity);
        final Iterator<EffectInstance> iterator = serverPlayerEntity.getActivePotionEffects().iterator();
        while (iterator.hasNext()) {
            serverPlayerEntity.connection.sendPacket(new EntityLookPacket(serverPlayerEntity.getEntityId(), iterator.next()));
        }
    }
    
    /**
     * Works out the entity's position in newWorld. entity.dimension already holds the target when
     * called from changeDimension. Going into the dimension equal to table entry 23 divides x and
     * z by 8; going into dimension 0 multiplies them by 8. Both are clamped 16 blocks inside the
     * new world border. Any other target uses a spawn point.
     */
    public void transferEntityToWorld(final Entity entity, final int oldDimension, final World oldWorld, final World newWorld) {
        double x = entity.posX;
        double z = entity.posZ;
        final double scale = 8.0;
        final float yaw = entity.rotationYaw;
        oldWorld.profiler.startSection(PlayerList.decodedBuffer[PlayerList.constants[22]]);
        if (entity.dimension == PlayerList.constants[23]) {
            // An entity at x 800 arriving here gets x 100, then is clamped to the new border's
            // left and right bounds inset by 16.
            x = FastMath.clamp(x / scale, newWorld.getWorldBorder().getLeftBound() + 16.0, newWorld.getWorldBorder().getRightBound() - 16.0);
            z = FastMath.clamp(z / scale, newWorld.getWorldBorder().getTopBound() + 16.0, newWorld.getWorldBorder().getBottomBound() - 16.0);
            entity.setLocationAndAngles(x, entity.posY, z, entity.rotationYaw, entity.rotationPitch);
            if (entity.isEntityAlive()) {
                oldWorld.updateEntityWithOptionalForce(entity, PlayerList.constants[0] != 0);
            }
        }
        else if (entity.dimension == 0) {
            // An entity at x 100 arriving here gets x 800. If the border's right bound were 500, x
            // would be clamped to 484.
            x = FastMath.clamp(x * scale, newWorld.getWorldBorder().getLeftBound() + 16.0, newWorld.getWorldBorder().getRightBound() - 16.0);
            z = FastMath.clamp(z * scale, newWorld.getWorldBorder().getTopBound() + 16.0, newWorld.getWorldBorder().getBottomBound() - 16.0);
            entity.setLocationAndAngles(x, entity.posY, z, entity.rotationYaw, entity.rotationPitch);
            if (entity.isEntityAlive()) {
                oldWorld.updateEntityWithOptionalForce(entity, PlayerList.constants[0] != 0);
            }
        }
        else {
            IntPos3 target;
            // Table entry 2 is one: coming from that dimension uses the target world's spawn
            // point, and any other origin uses its spawn coordinate. Yaw is then set to 90 and
            // pitch to 0.
            if (oldDimension == PlayerList.constants[2]) {
                target = newWorld.getSpawnPoint();
            }
            else {
                target = newWorld.getSpawnCoordinate();
            }
            x = target.getX();
            entity.posY = target.getY();
            z = target.getZ();
            entity.setLocationAndAngles(x, entity.posY, z, 90.0f, 0.0f);
            if (entity.isEntityAlive()) {
                oldWorld.updateEntityWithOptionalForce(entity, PlayerList.constants[0] != 0);
            }
        }
        oldWorld.profiler.endSection();
        // Skipped when the old dimension is one. In that case the entity is not spawned into
        // newWorld here, and the caller's placePlayerInWorld and setWorld still run.
        if (oldDimension != PlayerList.constants[2]) {
            oldWorld.profiler.startSection(PlayerList.decodedBuffer[PlayerList.constants[24]]);
            // The int cast truncates x and z, and the result is clamped between table entries 25
            // and 26 before the teleporter places the entity.
            x = FastMath.clamp((int)x, PlayerList.constants[25], PlayerList.constants[26]);
            z = FastMath.clamp((int)z, PlayerList.constants[25], PlayerList.constants[26]);
            if (entity.isEntityAlive()) {
                entity.setLocationAndAngles(x, entity.posY, z, entity.rotationYaw, entity.rotationPitch);
                newWorld.getTeleporter().explode(entity, yaw);
                newWorld.spawnEntity(entity);
                newWorld.updateEntityWithOptionalForce(entity, PlayerList.constants[0] != 0);
            }
            oldWorld.profiler.endSection();
        }
        // The entity's world reference is switched last, after both profiler sections have closed
        // on the old world.
        entity.setWorld(newWorld);
    }
    
    /**
     * Sends to the server and every player with the flag from table entry 2, which is one, so it
     * is true.
     */
    public void broadcastChatMessage(final Term term) {
        this.broadcastSystemMessage(term, PlayerList.constants[2] != 0);
    }
    
    /**
     * Without a team the message goes to everyone. With a team it goes to each player whose team
     * is a different object from the sender's, including players with no team.
     */
    public void broadcastChatMessage(final EntityPlayer entityPlayer, final Term term) {
        final Team w = entityPlayer.getTeam();
        if (w == null) {
            this.broadcastChatMessage(term);
            return;
        }
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            final ServerPlayerEntity serverPlayerEntity = this.players.get(n);
            if (serverPlayerEntity.getTeam() != w) {
                serverPlayerEntity.addChatMessage(term);
            }
            ++n;
        }
    }
    
    /**
     * Sends the message to the server first, then broadcasts a packet whose byte is table entry 2
     * (one) when the flag is set and table entry 0 otherwise.
     */
    public void broadcastSystemMessage(final Term message, final boolean b) {
        this.server.sendMessage(message);
        this.broadcastPacketToAll(new AxisFlagsPacket(message, (byte)(b ? PlayerList.constants[2] : PlayerList.constants[0])));
    }
    
    public void stopTracking(final ServerPlayerEntity serverPlayerEntity) {
        serverPlayerEntity.getWorldServer().getPlayerManager().updateLight(serverPlayerEntity);
    }
    
    /**
     * Compares squared distances, so no square root is needed, and the test is strict. With range
     * 16, a player 3, 4, 0 away (25 < 256) receives the packet, and one exactly 16 away does not.
     * The excepted player is matched by reference and may be null.
     */
    public void sendToNearbyExcept(final EntityPlayer except, final double x, final double y, final double z, final double range, final int dimension, final PacketSerializer packet) {
        int index = PlayerList.constants[0];
        while (index < this.players.size()) {
            final ServerPlayerEntity serverPlayerEntity = this.players.get(index);
            if (serverPlayerEntity != except) {
                if (serverPlayerEntity.dimension == dimension) {
                    final double dx = x - serverPlayerEntity.posX;
                    final double dy = y - serverPlayerEntity.posY;
                    final double dz = z - serverPlayerEntity.posZ;
                    if (dx * dx + dy * dy + dz * dz < range * range) {
                        serverPlayerEntity.connection.sendPacket(packet);
                    }
                }
            }
            ++index;
        }
    }
    
    /**
     * Sends to each player in list order by index.
     */
    public void broadcastPacketToAll(final PacketSerializer packet) {
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            this.players.get(n).connection.sendPacket(packet);
            ++n;
        }
    }
    
    public void broadcastPacketToDimension(final PacketSerializer packet, final int dimension) {
        int n2 = PlayerList.constants[0];
        while (n2 < this.players.size()) {
            final ServerPlayerEntity serverPlayerEntity = this.players.get(n2);
            if (serverPlayerEntity.dimension == dimension) {
                serverPlayerEntity.connection.sendPacket(packet);
            }
            ++n2;
        }
    }
    
    /**
     * If the player's name equals the server owner's and the first world's info holds persistent
     * data, that data is read into the entity and returned. Otherwise the data comes from
     * playerDataStorage. The result may be null, which onPlayerJoin handles.
     */
    public CompoundTag readPlayerData(final ServerPlayerEntity serverPlayerEntity) {
        final CompoundTag hostData = this.server.worldServers[PlayerList.constants[0]].getWorldInfo().getPersistentData();
        CompoundTag compoundTag;
        if (serverPlayerEntity.getName().equals(this.server.getServerOwner()) && hostData != null) {
            serverPlayerEntity.readFromNBT(hostData);
            compoundTag = hostData;
            PlayerList.logger.debug(PlayerList.decodedBuffer[PlayerList.constants[14]]);
        }
        else {
            compoundTag = this.playerDataStorage.fetch(serverPlayerEntity);
        }
        return compoundTag;
    }
    
    /**
     * Copies the previous entity's mode when there is one, otherwise statsSource when set. The
     * setState call with the world's game mode runs on every path.
     */
    private void applyGameMode(final ServerPlayerEntity serverPlayerEntity, final ServerPlayerEntity serverPlayerEntity2, final World world) {
        if (serverPlayerEntity2 != null) {
            serverPlayerEntity.interactionManager.changeState(serverPlayerEntity2.interactionManager.getState());
        }
        else if (this.statsSource != null) {
            serverPlayerEntity.interactionManager.changeState(this.statsSource);
        }
        serverPlayerEntity.interactionManager.setState(world.getWorldInfo().getGameMode());
    }
    
    /**
     * Sends the message to each online member named in the sender's team aliases, skipping the
     * sender. Names are matched without regard to case through getPlayerByName, and offline names
     * are skipped. Without a team nothing is sent.
     */
    public void updateTeamPlayers(final EntityPlayer entityPlayer2, final Term message) {
        final Team w = entityPlayer2.getTeam();
        if (w == null) {
            return;
        }
        final Collection<String> memberNames = w.getAliases();
        final Iterator<String> iterator = memberNames.iterator();
        while (iterator.hasNext()) {
            final ServerPlayerEntity playerByName = this.getPlayerByName(iterator.next());
            if (playerByName != null && playerByName != entityPlayer2) {
                playerByName.addChatMessage(message);
            }
        }
    }
    
    /**
     * True for ops, for the owner of a single-player server when the first world's info flag is
     * set, or for anyone while loginLocked is true. Each branch stores table entry 0 or 2, and
     * entry 2 is one, so bit 0 is set only on the allowing branch.
     */
    public boolean isAllowedToLogin(final GameProfile gameProfile) {
        int n;
        if (!this.ops.containsEntry(gameProfile) && (!this.server.isSinglePlayer() || !this.server.worldServers[PlayerList.constants[0]].getWorldInfo().isFlying() || !this.server.getServerOwner().equalsIgnoreCase(gameProfile.getName())) && !this.loginLocked) {
            n = PlayerList.constants[0];
        }
        else {
            n = PlayerList.constants[2];
        }
        return (n & 1) != 0x0;
    }
    
    /**
     * Linear search that ignores case and returns the first match in list order, or null.
     */
    public ServerPlayerEntity getPlayerByName(final String s) {
        final Iterator<ServerPlayerEntity> iterator = this.players.iterator();
        while (iterator.hasNext()) {
            final ServerPlayerEntity serverPlayerEntity = iterator.next();
            if (serverPlayerEntity.getName().equalsIgnoreCase(s)) {
                return serverPlayerEntity;
            }
        }
        return null;
    }
    
    // Decrypts the class's string table
    private static void initKeyParts() {
        // Each filled slot is decoded by one of the three decoders with a ciphertext and key pair.
        // allowTick is read by index, so the indices must line up with the order of the parts in
        // initAuthLibs.
        PlayerList.decodedBuffer = new String[PlayerList.constants[42]];
        PlayerList.decodedBuffer[PlayerList.constants[0]] = decryptBlockCipher(PlayerList.allowTick[PlayerList.constants[0]], PlayerList.allowTick[PlayerList.constants[2]]);
        PlayerList.decodedBuffer[PlayerList.constants[2]] = decryptDes(PlayerList.allowTick[PlayerList.constants[3]], PlayerList.allowTick[PlayerList.constants[4]]);
        PlayerList.decodedBuffer[PlayerList.constants[3]] = decryptDes(PlayerList.allowTick[PlayerList.constants[5]], PlayerList.allowTick[PlayerList.constants[6]]);
        PlayerList.decodedBuffer[PlayerList.constants[4]] = decryptBlockCipher(PlayerList.allowTick[PlayerList.constants[7]], PlayerList.allowTick[PlayerList.constants[8]]);
        PlayerList.decodedBuffer[PlayerList.constants[5]] = xorDecode(PlayerList.allowTick[PlayerList.constants[1]], PlayerList.allowTick[PlayerList.constants[9]]);
        PlayerList.decodedBuffer[PlayerList.constants[6]] = decryptBlockCipher(PlayerList.allowTick[PlayerList.constants[10]], PlayerList.allowTick[PlayerList.constants[11]]);
        PlayerList.decodedBuffer[PlayerList.constants[7]] = decryptDes(PlayerList.allowTick[PlayerList.constants[12]], PlayerList.allowTick[PlayerList.constants[14]]);
        PlayerList.decodedBuffer[PlayerList.constants[8]] = decryptDes(PlayerList.allowTick[PlayerList.constants[15]], PlayerList.allowTick[PlayerList.constants[16]]);
        PlayerList.decodedBuffer[PlayerList.constants[1]] = decryptBlockCipher(PlayerList.allowTick[PlayerList.constants[17]], PlayerList.allowTick[PlayerList.constants[18]]);
        PlayerList.decodedBuffer[PlayerList.constants[9]] = xorDecode(PlayerList.allowTick[PlayerList.constants[19]], PlayerList.allowTick[PlayerList.constants[13]]);
        PlayerList.decodedBuffer[PlayerList.constants[10]] = decryptDes(PlayerList.allowTick[PlayerList.constants[20]], PlayerList.allowTick[PlayerList.constants[21]]);
        PlayerList.decodedBuffer[PlayerList.constants[11]] = decryptBlockCipher(PlayerList.allowTick[PlayerList.constants[22]], PlayerList.allowTick[PlayerList.constants[24]]);
        PlayerList.decodedBuffer[PlayerList.constants[12]] = decryptDes(PlayerList.allowTick[PlayerList.constants[28]], PlayerList.allowTick[PlayerList.constants[29]]);
        PlayerList.decodedBuffer[PlayerList.constants[14]] = decryptBlockCipher(PlayerList.allowTick[PlayerList.constants[30]], PlayerList.allowTick[PlayerList.constants[31]]);
        PlayerList.decodedBuffer[PlayerList.constants[15]] = decryptDes(PlayerList.allowTick[PlayerList.constants[32]], PlayerList.allowTick[PlayerList.constants[33]]);
        PlayerList.decodedBuffer[PlayerList.constants[16]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[17]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[18]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[19]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[13]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[20]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[21]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[22]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[24]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[28]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[29]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[30]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[31]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[32]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[33]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[34]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[35]] = xorDecode("", "");
        PlayerList.decodedBuffer[PlayerList.constants[36]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[37]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[38]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[39]] = decryptBlockCipher("", "");
        PlayerList.decodedBuffer[PlayerList.constants[40]] = decryptDes("", "");
        PlayerList.decodedBuffer[PlayerList.constants[41]] = decryptDes("", "");
        // The raw parts are released once decoded; only decodedBuffer is used after static
        // initialization.
        PlayerList.allowTick = null;
    }
    
    public void addOp(final GameProfile gameProfile) {
        // Builds an op entry with the server's op permission level and a boolean from ops.contains
        // for the profile.
        this.ops.addEntry(new ProfileEntry2(gameProfile, this.server.getOpPermissionLevel(), this.ops.contains(gameProfile)));
    }
    
    public void removeOp(final GameProfile gameProfile) {
        this.ops.removeEntry(gameProfile);
    }
    
    /**
     * Returns null when no entity is stored under the UUID.
     */
    public ServerPlayerEntity getPlayerByUuid(final UUID uuid) {
        return this.playersByUuid.get(uuid);
    }
    
    /**
     * Table entry 1 is eight, so the digest is cut to the 8 bytes of a DES key before
     * Base64-decoded DES decryption. Failures are printed and give null, as in decryptBlockCipher.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PlayerList.constants[1]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(PlayerList.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Takes player storage from the first world's save handler and registers a border listener on
     * that world. Five border callbacks broadcast the matching border packet to every player, and
     * onScale and onRotate do nothing.
     */
    public void initWorlds(final World[] array) {
        this.playerDataStorage = array[PlayerList.constants[0]].getSaveHandler().getProvider();
        array[PlayerList.constants[0]].getWorldBorder().addListener(new EntityListener() {
            @Override
            public void onLevel(final Scroller border, final int n) {
                PlayerList.this.broadcastPacketToAll(new WorldBorderPacket(border, WorldBorderPacket.Action.SET_WARNING_TIME));
            }
            
            @Override
            public void onPlace(final Scroller border, final double n, final double n2) {
                PlayerList.this.broadcastPacketToAll(new WorldBorderPacket(border, WorldBorderPacket.Action.SET_CENTER));
            }
            
            @Override
            public void onScale(final Scroller border, final double n) {
            }
            
            @Override
            public void onTick(final Scroller border, final int n) {
                PlayerList.this.broadcastPacketToAll(new WorldBorderPacket(border, WorldBorderPacket.Action.SET_WARNING_BLOCKS));
            }
            
            @Override
            public void onMove(final Scroller border, final double n, final double n2, final long n3) {
                PlayerList.this.broadcastPacketToAll(new WorldBorderPacket(border, WorldBorderPacket.Action.LERP_SIZE));
            }
            
            @Override
            public void onRotate(final Scroller border, final double n) {
            }
            
            @Override
            public void onSpeed(final Scroller border, final double n) {
                PlayerList.this.broadcastPacketToAll(new WorldBorderPacket(border, WorldBorderPacket.Action.SET_SIZE));
            }
        });
    }
    
    /**
     * Sends every team with mode table entry 0, then the objective packets for display slots 0 up
     * to table entry 13. sentObjectives makes an objective shown in several slots go out only
     * once.
     */
    protected void sendScoreboard(final ServerScoreboard scoreboard, final ServerPlayerEntity serverPlayerEntity) {
        final Set<Property2> sentObjectives = Sets.newHashSet();
        final Iterator teamIterator = scoreboard.getAllFields().iterator();
        while (teamIterator.hasNext()) {
            final FieldMapping team = (FieldMapping)teamIterator.next();
            serverPlayerEntity.connection.sendPacket(new ResourceListPacket(team, PlayerList.constants[0]));
        }
        int slot = PlayerList.constants[0];
        while (slot < PlayerList.constants[13]) {
            final Property2 objective = scoreboard.getMethodAt(slot);
            if (objective != null && !sentObjectives.contains(objective)) {
                final List<PacketSerializer> packets = scoreboard.getObjectivePackets(objective);
                final Iterator packetIterator = packets.iterator();
                while (packetIterator.hasNext()) {
                    final PacketSerializer packet = (PacketSerializer)packetIterator.next();
                    serverPlayerEntity.connection.sendPacket(packet);
                }
                sentObjectives.add(objective);
            }
            ++slot;
        }
    }
    
    /**
     * The player is added to players before the ADD_PLAYER broadcast, so it gets its own entry
     * too. After spawning and chunk placement it also gets an ADD_PLAYER packet for every listed
     * player, itself included.
     */
    public void addPlayer(final ServerPlayerEntity serverPlayerEntity) {
        this.players.add(serverPlayerEntity);
        this.playersByUuid.put(serverPlayerEntity.getUniqueId(), serverPlayerEntity);
        this.broadcastPacketToAll(new Packet2(Packet2.PacketType.ADD_PLAYER, new ServerPlayerEntity[] { serverPlayerEntity }));
        final World world = this.server.worldServerForDimension(serverPlayerEntity.dimension);
        world.spawnEntity(serverPlayerEntity);
        // Null means there is no previous world to leave; the player is only added to its current
        // world's manager.
        this.placePlayerInWorld(serverPlayerEntity, (World)null);
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            final ServerPlayerEntity other = this.players.get(n);
            serverPlayerEntity.connection.sendPacket(new Packet2(Packet2.PacketType.ADD_PLAYER, new ServerPlayerEntity[] { other }));
            ++n;
        }
    }
    
    /**
     * Resyncs the inventory container, resets the cached health so it is sent again, and resends
     * the selected hotbar slot.
     */
    public void syncPlayerInventory(final ServerPlayerEntity serverPlayerEntity) {
        serverPlayerEntity.syncContainer(serverPlayerEntity.inventoryContainer);
        serverPlayerEntity.resetLastHealth();
        serverPlayerEntity.connection.sendPacket(new PacketByte(serverPlayerEntity.inventory.currentItem));
    }
    
    /**
     * Returns a fixed boolean from table entry 0 whatever the profile is; it is public and not
     * final, so a subclass can override it.
     */
    public boolean canBypassPlayerLimit(final GameProfile gameProfile) {
        return PlayerList.constants[0] != 0;
    }
    
    /**
     * Adds one per call and broadcasts a full REFRESH of all players once the counter passes table
     * entry 27. If that entry were N, a refresh would happen on every (N+1)th call.
     */
    public void tickPlayerInfoUpdates() {
        this.tickCounter += PlayerList.constants[2];
        if (this.tickCounter > PlayerList.constants[27]) {
            this.broadcastPacketToAll(new Packet2(Packet2.PacketType.REFRESH, this.players));
            this.tickCounter = PlayerList.constants[0];
        }
    }
    
    public void onTick()  {
    }
    
    public void addToWhitelist(final GameProfile gameProfile) {
        this.whitelist.addEntry(new GameProfileEntry(gameProfile));
    }
    
    public CompoundTag getPlayerStatsHandler() {
        return null;
    }

    /**
     * Same as sendToNearbyExcept with no excluded player.
     */
    public void sendToNearby(final double x, final double y, final double z, final double range, final int dimension, final PacketSerializer packet) {
        this.sendToNearbyExcept(null, x, y, z, range, dimension, packet);
    }
    
    /**
     * Moves the player's chunk tracking from world3, when given, to its current world, then loads
     * the chunk under its position using the same shift by four as respawnPlayer.
     */
    public void placePlayerInWorld(final ServerPlayerEntity serverPlayerEntity, final World world3) {
        final World world = serverPlayerEntity.getWorldServer();
        if (world3 != null) {
            world3.getPlayerManager().removeSource(serverPlayerEntity);
        }
        world.getPlayerManager().addSource(serverPlayerEntity);
        ((ChunkManager) world.getChunkProvider()).getOrLoadChunk((int)serverPlayerEntity.posX >> PlayerList.constants[5], (int)serverPlayerEntity.posZ >> PlayerList.constants[5]);
    }
    
    /**
     * Saves each listed player through savePlayerData, so initWorlds must have run.
     */
    public void saveAllPlayerData() {
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            this.savePlayerData(this.players.get(n));
            ++n;
        }
    }
    
    /**
     * Returns the cached stats file for the player's UUID, or makes one. The path is a file named
     * from the UUID inside a directory under the first world's save folder. If that file is
     * missing, a file named from the player's name is renamed to it. The file is then loaded and
     * cached.
     */
    public PlayerStatsFile getPlayerStatsFile(final EntityPlayer entityPlayer) {
        final UUID uuid = entityPlayer.getUniqueId();
        PlayerStatsFile statsFile = (uuid == null) ? null : this.playerStatsFiles.get(uuid);
        if (statsFile == null) {
            final File statsDirectory = new File(this.server.worldServerForDimension(PlayerList.constants[0]).getSaveHandler().getBaseDirectory(), PlayerList.decodedBuffer[PlayerList.constants[34]]);
            final File statsPath = new File(statsDirectory, uuid.toString() + PlayerList.decodedBuffer[PlayerList.constants[35]]);
            if (!statsPath.exists()) {
                // Move a stats file stored under the player's name to the UUID-based path
                final File legacyFile = new File(statsDirectory, entityPlayer.getName() + PlayerList.decodedBuffer[PlayerList.constants[36]]);
                if (legacyFile.exists() && legacyFile.isFile()) {
                    // The renameTo result is not checked. If it fails, the new stats file starts
                    // at the UUID path without the old data.
                    legacyFile.renameTo(statsPath);
                }
            }
            statsFile = new PlayerStatsFile(this.server, statsPath);
            statsFile.load();
            this.playerStatsFiles.put(uuid, statsFile);
        }
        return statsFile;
    }
    
    public int getCurrentPlayerCount() {
        return this.players.size();
    }
    
    public int getEffectiveViewDistance() {
        return LightPropagator.toBlockDistance(this.getViewDistance());
    }
    
    public MinecraftServer getServer() {
        return this.server;
    }
    
    public ProfileCache2 getUserBanList() {
        return this.userBanList;
    }
    
    public AddressCache getIpBanList() {
        return this.ipBanList;
    }
    
    public boolean isWhitelisted(final GameProfile gameProfile) {
        int n;
        if (this.whitelistEnabled && !this.ops.containsEntry(gameProfile) && !this.whitelist.containsEntry(gameProfile)) {
            n = PlayerList.constants[0];
        }
        else {
            n = PlayerList.constants[2];
        }
        return (n & 1) != 0x0;
    }
    
    public ProfileList getOpList() {
        return this.ops;
    }
    
    public FileProfileCache getWhitelist() {
        return this.whitelist;
    }
    
    public String[] getWhitelistNames() {
        return this.whitelist.getKeys();
    }
    
    public String[] getOpNames() {
        return this.ops.getKeys();
    }
    
    public void setLoginLocked(final boolean loginLocked) {
        this.loginLocked = loginLocked;
    }
    
    /**
     * Returns the internal list itself, so changes made by callers change this object's player
     * set.
     */
    public List<ServerPlayerEntity> getPlayers() {
        return this.players;
    }
    
    /**
     * Collects players whose getRemoteAddress() equals the given string, keeping list order.
     */
    public List<ServerPlayerEntity> getPlayersByWorldName(final String s) {
        final List<ServerPlayerEntity> arrayList = Lists.newArrayList();
        final Iterator<ServerPlayerEntity> iterator = this.players.iterator();
        while (iterator.hasNext()) {
            final ServerPlayerEntity serverPlayerEntity = iterator.next();
            if (serverPlayerEntity.getRemoteAddress().equals(s)) {
                arrayList.add(serverPlayerEntity);
            }
        }
        return arrayList;
    }
    
    /**
     * The array is sized to the current count and filled in list order.
     */
    public GameProfile[] getAllProfiles() {
        final GameProfile[] array = new GameProfile[this.players.size()];
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            array[n] = this.players.get(n).getGameProfile();
            ++n;
        }
        return array;
    }
    
    /**
     * Kicks every player with a string table message. The loop walks players by index.
     */
    public void updateAllPlayerLists() {
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            this.players.get(n).connection.kick(PlayerList.decodedBuffer[PlayerList.constants[33]]);
            ++n;
        }
    }
    
    public int getViewDistance() {
        return this.viewDistance;
    }
    
    public String[] getPlayerNames() {
        final String[] array = new String[this.players.size()];
        int n = PlayerList.constants[0];
        while (n < this.players.size()) {
            array[n] = this.players.get(n).getName();
            ++n;
        }
        return array;
    }
    
    /**
     * Builds the text from a string table prefix. Names are joined with a separator, and when b is
     * true each name is followed by its UUID between two markers. Two players with b false give
     * prefix + name1 + separator + name2. A copy of the list is walked.
     */
    public String getPlayerListText(final boolean b) {
        String s = PlayerList.decodedBuffer[PlayerList.constants[28]];
        final List<ServerPlayerEntity> arrayList = Lists.newArrayList(this.players);
        int n = PlayerList.constants[0];
        while (n < arrayList.size()) {
            if (n > 0) {
                s = s + PlayerList.decodedBuffer[PlayerList.constants[29]];
            }
            s += arrayList.get(n).getName();
            if (b) {
                s = s + PlayerList.decodedBuffer[PlayerList.constants[30]] + arrayList.get(n).getUniqueId().toString() + PlayerList.decodedBuffer[PlayerList.constants[31]];
            }
            ++n;
        }
        return s;
    }
    
    public String[] getDimensionNames() {
        // Keys from the first world's save handler provider.
        return this.server.worldServers[PlayerList.constants[0]].getSaveHandler().getProvider().getKeys();
    }
    
    public void setWhitelistEnabled(final boolean whitelistEnabled) {
        this.whitelistEnabled = whitelistEnabled;
    }
    
    /**
     * Stores the distance and, once the worlds exist, pushes it to each non-null world's player
     * manager. Before the worlds are created only the field changes.
     */
    public void setViewDistance(final int viewDistance) {
        this.viewDistance = viewDistance;
        if (this.server.worldServers == null) {
            return;
        }
        final World[] worlds = this.server.worldServers;
        final int length = worlds.length;
        int i = PlayerList.constants[0];
        while (i < length) {
            final World world3 = worlds[i];
            if (world3 != null) {
                world3.getPlayerManager().setRange(viewDistance);
            }
            ++i;
        }
    }
}
