/*
 * Holds one player's saved state (identity, role, game mode, block position, timing values,
 * movement and status flags, food and exhaustion values, an optional persistent compound and a
 * GameRules object) and converts it to and from a CompoundTag. The static block first builds a
 * table of decoded strings. Every constructor, the tag reader, writeNbt and the crash labels index
 * into that table, so class initialization must finish before any instance exists. Instances come
 * from a GameModeHolder profile, from a CompoundTag, or as a copy of another instance, and toNbt
 * and toNbtWith write them back through writeNbt. addCrashSections registers callables that format
 * the current field values into labelled crash-report sections.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PlayerData {
    
    /**
     * Assigned in the static block only after the string table is built. The profile constructor
     * copies it into gameType, while the tag constructor leaves gameType null when the tag lacks
     * that entry.
     */
    public static final Difficulty DEFAULT_GAME_TYPE;

    // Decoded string constants (tag keys and crash report labels)
    private static String[] strings;
    // Encoded pieces the string table is decoded from
    private static String[] charSource;

    private int score;
    private boolean sneaking;
    private Difficulty gameType;
    private int cooldown;
    private long lastUpdate;
    /**
     * Stored and restored as a plain int under its own tag key; the crash section registered with
     * label strings[103] picks one of three descriptions from its value.
     */
    private int status;
    private int foodLevel;
    private int posX;
    private long lastSeen;
    private String displayName;
    /**
     * Optional nested compound. It stays null unless the tag constructor finds a compound entry
     * for it or the copy constructor shares another instance's reference, and writeNbt omits its
     * key when it is null.
     */
    private CompoundTag persistentData;
    /**
     * Every constructor creates a fresh instance first; the tag constructor then fills it with
     * readTag, and the copy constructor replaces it with the source's object, so two copies can
     * share one instance.
     */
    private GameRules enderChest;
    /**
     * Set only from the persistent compound in the tag constructor and by the copy constructor;
     * there is no setter, and writeNbt does not write it as its own key.
     */
    private int experience;
    private double timeout;
    private GameType gameMode;
    private int sleepTimer;
    private double exhaustion;
    private long lastTick;
    private boolean flying;
    /**
     * Starts as RESET, and the tag constructor puts RESET back when the stored name is unknown, so
     * writeNbt and the crash sections can dereference it unless a caller passes null to setRole.
     */
    private TextFormat role = TextFormat.RESET;
    private boolean sleeping;
    private long spawnTime;
    private boolean invulnerable;
    private int posY;
    private long firstJoin;
    private double eyeHeight;
    private double walkSpeed;
    private boolean allowFlight;
    private double saturation;
    private double fallDistance;
    private int selectedSlot;
    private boolean onGround;
    private boolean spectator;
    /**
     * Each constructor first seeds this from a string-table entry; a tag with no role text entry
     * keeps that seeded value, because the tag reader looks for the name only inside the role
     * branch.
     */
    private String name;
    private long playerId;
    private int posZ;
    
    public int getSelectedSlot() {
        return this.selectedSlot;
    }
    
    public void setSaturation(final double n) {
        this.saturation = n;
    }
    
    public TextFormat getRole() {
        return this.role;
    }
    
    public boolean isFlying() {
        return this.flying;
    }
    
    public void setPosY(final int posY) {
        this.posY = posY;
    }
    
    public int getPosY() {
        return this.posY;
    }
    
    /**
     * Sets the defaults that every constructor shares: zero exhaustion, saturation, lastUpdate and
     * fallDistance, timeout 6.0E7, eyeHeight 5.0, walkSpeed 0.2, cooldown 5, selectedSlot 15 and a
     * new GameRules. The same block is repeated in all four constructors, so a changed default
     * must be changed in each of them.
     */
    protected PlayerData() {
        this.name = PlayerData.strings[0];
        this.exhaustion = 0.0;
        this.saturation = 0.0;
        this.timeout = 6.0E7;
        this.lastUpdate = 0L;
        this.fallDistance = 0.0;
        this.eyeHeight = 5.0;
        this.walkSpeed = 0.2;
        this.cooldown = 5;
        this.selectedSlot = 15;
        this.enderChest = new GameRules();
    }
    
    public void setWalkSpeed(final double walkSpeed) {
        this.walkSpeed = walkSpeed;
    }
    
    /**
     * Turns an int into a boolean, with any non-zero value counting as true; the tag reader passes
     * the result of hasTagOfType as 1 or 0 through it.
     */
    private static boolean toBoolean(final int n) {
        return n != 0;
    }
    
    public String getDisplayName() {
        return this.displayName;
    }
    
    public void setSpawnTime(final long spawnTime) {
        this.spawnTime = spawnTime;
    }
    
    public Difficulty getGameType() {
        return this.gameType;
    }
    
    /**
     * Base64-decodes the UTF-8 bytes of the first argument, decrypts them with DES under a key
     * derived from the second argument, and returns the plaintext as UTF-8 text.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest of the key string's UTF-8 bytes is cut by Arrays.copyOf to its first 8
            // bytes, the key length DES takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64, bad padding or a wrong key, is printed and returns
            // null, so that table entry ends up null instead of stopping class initialization.
            ex.printStackTrace();
            return null;
        }
    }
    
    public void setGameMode(final GameType gameMode) {
        this.gameMode = gameMode;
    }
    
    public void setSelectedSlot(final int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }
    
    public void setLastUpdate(final long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
    
    public double getTimeout() {
        return this.timeout;
    }
    
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
    public void setLastTick(final long lastTick) {
        this.lastTick = lastTick;
    }
    
    public void setPosZ(final int posZ) {
        this.posZ = posZ;
    }
    
    public void setScore(final int score) {
        this.score = score;
    }
    
    public void setSleeping(final boolean sleeping) {
        this.sleeping = sleeping;
    }
    
    public void setExhaustion(final double exhaustion) {
        this.exhaustion = exhaustion;
    }
    
    public boolean isInvulnerable() {
        return this.invulnerable;
    }
    
    public boolean isSleeping() {
        return this.sleeping;
    }
    
    /**
     * Copies all three coordinates from the IntPos3. A null argument throws NullPointerException
     * at getX, before any field changes.
     */
    public void setPosition(final IntPos3 intPos3) {
        this.posX = intPos3.getX();
        this.posY = intPos3.getY();
        this.posZ = intPos3.getZ();
    }
    
    /**
     * Registers nine sections labelled strings[97] through strings[105]. Each one is a Callable
     * whose call delegates to describe, so the fields are read each time call runs, not when the
     * section is registered, and the report shows the state at that moment.
     */
    public void addCrashSections(final TraceLogger traceLogger) {
        traceLogger.addLazy(PlayerData.strings[97], new Callable() {
            public String describe() throws Exception {
                // Reads through getPlayerId, so this section shows the same value that the getter
                // returns.
                return String.valueOf(PlayerData.this.getPlayerId());
            }
            
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
        });
        traceLogger.addLazy(PlayerData.strings[98], new Callable() {
            // This section class keeps its own static format table. It is built once, when this
            // anonymous class is first initialized, which happens the first time addCrashSections
            // creates it; the parts are kept only until they are decoded.
            private static String[] formats;
            private static String[] parts;
            
            static {
                initParts();
                initFormats();
            }
            
            private static void initParts() {
                // The first stack-trace element is this method, so the name is this class's source
                // file name; the encoded pieces are cut from between two markers in it and then
                // split.
                final String fileName = new Exception().getStackTrace()[0].getFileName();
                parts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            }
            
            private static void initFormats() {
                formats = new String[1];
                // Decodes the single format from pieces 0 and 1, then drops the pieces so they are
                // not kept after initialization.
                formats[0] = decodeXor(parts[0], parts[1]);
                parts = null;
            }
            
            // Base64-decodes the text and XORs each character with the key character at position n
            // modulo the key length; for example, with a 3-character key, the fifth character uses
            // key character 1.
            private static String decodeXor(String s, final String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = 0;
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = 0;
                while (i < length) {
                    sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    ++n;
                    ++i;
                }
                return String.valueOf(sb);
            }

            @Override
            public Object call() throws Exception {
                return this.describe();
            }
            
            // Fills the format with the role's ordinal, name and color index, then onGround; role
            // must be non-null, or building the argument array throws.
            public String describe() throws Exception {
                final String s = formats[0];
                final Object[] array = new Object[4];
                array[0] = PlayerData.this.role.getOrdinal();
                array[1] = PlayerData.this.role.getName();
                array[2] = PlayerData.this.role.getColorIndex();
                array[3] = PlayerData.this.onGround;
                return String.format(s, array);
            }
        });
        traceLogger.addLazy(PlayerData.strings[99], new Callable() {
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
            
            public String describe() throws Exception {
                // Returns the field directly, which can still be the seeded string-table value
                // when no name was loaded.
                return PlayerData.this.name;
            }
        });
        traceLogger.addLazy(PlayerData.strings[100], new Callable() {
            public String describe() throws Exception {
                // Passes the three block coordinates to TraceLogger.formatVector rather than
                // formatting them here.
                return TraceLogger.formatVector(PlayerData.this.posX, PlayerData.this.posY, PlayerData.this.posZ);
            }
            
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
        });
        traceLogger.addLazy(PlayerData.strings[101], new Callable() {
            private static String[] formats;
            private static String[] parts;
            
            static {
                initParts();
                initFormats();
            }
            
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
            
            private static void initFormats() {
                formats = new String[1];
                formats[0] = decodeXor(parts[0], parts[1]);
                parts = null;
            }
            
            private static void initParts() {
                // Same technique as the other section classes: the pieces come from this class's
                // own file name, cut between markers and split.
                final String fileName = new Exception().getStackTrace()[0].getFileName();
                parts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            }
            
            public String describe() throws Exception {
                final String s = formats[0];
                final Object[] array = new Object[2];
                // Puts lastTick first and spawnTime second; after a tag without a spawn entry,
                // both show the same number, because the tag constructor copies lastTick into
                // spawnTime.
                array[0] = PlayerData.this.lastTick;
                array[1] = PlayerData.this.spawnTime;
                return String.format(s, array);
            }
            
            private static String decodeXor(String s, final String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = 0;
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = 0;
                while (i < length) {
                    sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    ++n;
                    ++i;
                }
                return String.valueOf(sb);
            }
        });
        traceLogger.addLazy(PlayerData.strings[102], new Callable() {
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
            
            public String describe() throws Exception {
                // Shows 0 unless the tag constructor found a persistent compound or the object was
                // copied from one that had it.
                return String.valueOf(PlayerData.this.experience);
            }
        });
        traceLogger.addLazy(PlayerData.strings[103], new Callable() {
            private static String[] formats;
            private static String[] parts;
            
            static {
                initParts();
                initFormats();
            }
            
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
            
            private static void initFormats() {
                // Builds four formats: [0] is the default description, [1] and [2] are the
                // alternatives chosen by status, and [3] is the outer template. Entries 0 and 3
                // use the DES helper, and 1 and 2 use the XOR helper.
                formats = new String[4];
                formats[0] = decodeDes(parts[0], parts[1]);
                formats[1] = decodeXor(parts[2], parts[3]);
                formats[2] = decodeXor(parts[4], parts[5]);
                formats[3] = decodeDes(parts[6], parts[7]);
                parts = null;
            }
            
            private static String decodeXor(String s, final String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = 0;
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = 0;
                while (i < length) {
                    sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    ++n;
                    ++i;
                }
                return String.valueOf(sb);
            }
            
            public String describe() throws Exception {
                // The default description stays in place for any status outside the two cases
                // below. For example, status 19132 selects formats[2], 19133 selects formats[1],
                // and status 7 keeps formats[0].
                String s = formats[0];
                try {
                    // Two well-known port numbers get their own description
                    switch (PlayerData.this.status) {
                        case 19132: {
                            s = formats[2];
                            break;
                        }
                        case 19133: {
                            s = formats[1];
                            break;
                        }
                        default:
                            break;
                    }
                }
                catch (Throwable t) {}
                // The outer template always receives the raw status number first and the chosen
                // description second.
                final String s2 = formats[3];
                final Object[] array = new Object[2];
                array[0] = PlayerData.this.status;
                array[1] = s;
                return String.format(s2, array);
            }
            
            private static String decodeDes(String s, final String s2) {
                try {
                    // Same derivation as decryptDes in the outer class: the digest of the key text
                    // is truncated to 8 bytes and used as the DES key, and a failure prints the
                    // trace and yields null for that format.
                    final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
                    final Cipher instance = Cipher.getInstance("DES");
                    instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            
            private static void initParts() {
                final String fileName = new Exception().getStackTrace()[0].getFileName();
                // Cuts this section class's encoded pieces out of its own source file name;
                // initFormats needs eight of them, two for each format.
                parts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            }
        });
        traceLogger.addLazy(PlayerData.strings[104], new Callable() {
            private static String[] formats;
            private static String[] parts;
            
            private static void initFormats() {
                formats = new String[1];
                // Only one format is needed here, decoded with the DES helper from the first two
                // pieces.
                formats[0] = decodeDes(parts[0], parts[1]);
                parts = null;
            }
            
            static {
                initParts();
                initFormats();
            }
            
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
            
            private static String decodeDes(String s, final String s2) {
                try {
                    final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
                    final Cipher instance = Cipher.getInstance("DES");
                    instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            
            public String describe() throws Exception {
                final String s = formats[0];
                final Object[] array = new Object[4];
                // Supplies four values in order: foodLevel, sneaking, score and spectator.
                array[0] = PlayerData.this.foodLevel;
                array[1] = PlayerData.this.sneaking;
                array[2] = PlayerData.this.score;
                array[3] = PlayerData.this.spectator;
                return String.format(s, array);
            }
            
            private static void initParts() {
                final String fileName = new Exception().getStackTrace()[0].getFileName();
                parts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            }
        });
        traceLogger.addLazy(PlayerData.strings[105], new Callable() {
            private static String[] formats;
            private static String[] parts;
            
            static {
                initParts();
                initFormats();
            }
            
            private static void initParts() {
                final String fileName = new Exception().getStackTrace()[0].getFileName();
                parts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
            }
            
            private static void initFormats() {
                formats = new String[1];
                // The single format for this section is decoded with the XOR helper.
                formats[0] = decodeXor(parts[0], parts[1]);
                parts = null;
            }
            
            public String describe() throws Exception {
                final String s = formats[0];
                final Object[] array = new Object[4];
                // gameMode is dereferenced twice, for its name and its id; a null game mode makes
                // this call throw instead of producing text.
                array[0] = PlayerData.this.gameMode.getName();
                array[1] = PlayerData.this.gameMode.getId();
                array[2] = PlayerData.this.invulnerable;
                array[3] = PlayerData.this.flying;
                return String.format(s, array);
            }
            
            private static String decodeXor(String s, final String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = 0;
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = 0;
                while (i < length) {
                    sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    ++n;
                    ++i;
                }
                return String.valueOf(sb);
            }
            
            @Override
            public Object call() throws Exception {
                return this.describe();
            }
        });
    }
    
    public double getEyeHeight() {
        return this.eyeHeight;
    }
    
    public void setOnGround(final boolean onGround) {
        this.onGround = onGround;
    }
    
    public void setAllowFlight(final boolean allowFlight) {
        this.allowFlight = allowFlight;
    }
    
    /**
     * Applies the shared defaults and then copies the source field by field. Mutable references
     * such as persistentData and enderChest are assigned directly, not duplicated, and sleepTimer
     * is not copied, so it stays at 0 in the new object.
     */
    public PlayerData(final PlayerData playerData) {
        // The seeded name is overwritten a few lines below by the source's name.
        this.name = PlayerData.strings[60];
        this.exhaustion = 0.0;
        this.saturation = 0.0;
        this.timeout = 6.0E7;
        this.lastUpdate = 0L;
        this.fallDistance = 0.0;
        this.eyeHeight = 5.0;
        this.walkSpeed = 0.2;
        this.cooldown = 5;
        this.selectedSlot = 15;
        this.enderChest = new GameRules();
        this.playerId = playerData.playerId;
        this.role = playerData.role;
        this.name = playerData.name;
        this.gameMode = playerData.gameMode;
        this.onGround = playerData.onGround;
        this.posX = playerData.posX;
        this.posY = playerData.posY;
        this.posZ = playerData.posZ;
        this.lastTick = playerData.lastTick;
        this.spawnTime = playerData.spawnTime;
        this.firstJoin = playerData.firstJoin;
        this.lastSeen = playerData.lastSeen;
        // Both objects now point at the same persistent compound, so changes made through
        // getPersistentData on either one are visible in both.
        this.persistentData = playerData.persistentData;
        this.experience = playerData.experience;
        this.displayName = playerData.displayName;
        this.status = playerData.status;
        this.foodLevel = playerData.foodLevel;
        this.sneaking = playerData.sneaking;
        this.score = playerData.score;
        this.spectator = playerData.spectator;
        this.invulnerable = playerData.invulnerable;
        this.flying = playerData.flying;
        this.allowFlight = playerData.allowFlight;
        // The GameRules created a few lines above is dropped here, and the two objects share the
        // source's instance from now on.
        this.enderChest = playerData.enderChest;
        this.gameType = playerData.gameType;
        this.sleeping = playerData.sleeping;
        this.exhaustion = playerData.exhaustion;
        this.saturation = playerData.saturation;
        this.timeout = playerData.timeout;
        this.lastUpdate = playerData.lastUpdate;
        this.fallDistance = playerData.fallDistance;
        this.eyeHeight = playerData.eyeHeight;
        this.walkSpeed = playerData.walkSpeed;
        this.selectedSlot = playerData.selectedSlot;
        this.cooldown = playerData.cooldown;
    }
    
    public void setSpectator(final boolean spectator) {
        this.spectator = spectator;
    }
    
    public void setSleepTimer(final int sleepTimer) {
        this.sleepTimer = sleepTimer;
    }
    
    public long getFirstJoin() {
        return this.firstJoin;
    }
    
    public boolean isSpectator() {
        return this.spectator;
    }
    
    public void setCooldown(final int cooldown) {
        this.cooldown = cooldown;
    }
    
    public double getSaturation() {
        return this.saturation;
    }
    
    public void setFoodLevel(final int foodLevel) {
        this.foodLevel = foodLevel;
    }
    
    public boolean isOnGround() {
        return this.onGround;
    }
    
    public GameRules getEnderChest() {
        return this.enderChest;
    }
    
    public void setPosX(final int posX) {
        this.posX = posX;
    }
    
    public long getSpawnTime() {
        return this.spawnTime;
    }
    
    public void setInvulnerable(final boolean invulnerable) {
        this.invulnerable = invulnerable;
    }
    
    public long getLastUpdate() {
        return this.lastUpdate;
    }
    
    public void setRole(final TextFormat role) {
        this.role = role;
    }
    
    /**
     * Applies the shared defaults, then readProfile fills seven fields from the holder, the
     * display name comes from the argument, gameType gets DEFAULT_GAME_TYPE, and allowFlight is
     * set to false. The tag constructor instead defaults allowFlight to true when its key is
     * missing.
     */
    public PlayerData(final GameModeHolder blockType, final String displayName) {
        this.name = PlayerData.strings[59];
        this.exhaustion = 0.0;
        this.saturation = 0.0;
        this.timeout = 6.0E7;
        this.lastUpdate = 0L;
        this.fallDistance = 0.0;
        this.eyeHeight = 5.0;
        this.walkSpeed = 0.2;
        this.cooldown = 5;
        this.selectedSlot = 15;
        this.enderChest = new GameRules();
        // Runs after the defaults, so the name it reads replaces the seeded string-table value.
        this.readProfile(blockType);
        this.displayName = displayName;
        // Setting gameType here means writeNbt will include it, unlike a tag-built object whose
        // tag lacked the entry.
        this.gameType = PlayerData.DEFAULT_GAME_TYPE;
        this.allowFlight = false;
    }
    
    public double getExhaustion() {
        return this.exhaustion;
    }
    
    public void setSneaking(final boolean sneaking) {
        this.sneaking = sneaking;
    }
    
    public long getLastSeen() {
        return this.lastSeen;
    }
    
    /**
     * Builds a new tag on each call and nests this object's own persistent compound, if there is
     * one.
     */
    public CompoundTag toNbt() {
        final CompoundTag compoundTag = new CompoundTag();
        this.writeNbt(compoundTag, this.persistentData);
        return compoundTag;
    }
    
    public int getFoodLevel() {
        return this.foodLevel;
    }
    
    /**
     * Writes each value under a fixed key from string-table entries 61 to 96. role and gameMode
     * are dereferenced without a check, so both must be non-null. role is stored as its name plus
     * its color index, and gameMode is stored as its id.
     */
    private void writeNbt(final CompoundTag compoundTag, final CompoundTag compoundTag2) {
        compoundTag.putLong(PlayerData.strings[61], this.playerId);
        compoundTag.putString(PlayerData.strings[62], this.role.getName());
        compoundTag.putInt(PlayerData.strings[63], this.role.getColorIndex());
        compoundTag.putString(PlayerData.strings[64], this.name);
        compoundTag.putInt(PlayerData.strings[65], this.gameMode.getId());
        compoundTag.putBoolean(PlayerData.strings[66], this.onGround);
        compoundTag.putInt(PlayerData.strings[67], this.posX);
        compoundTag.putInt(PlayerData.strings[68], this.posY);
        compoundTag.putInt(PlayerData.strings[69], this.posZ);
        compoundTag.putLong(PlayerData.strings[70], this.lastTick);
        compoundTag.putLong(PlayerData.strings[71], this.spawnTime);
        compoundTag.putLong(PlayerData.strings[72], this.lastSeen);
        // This entry stores the clock at write time, not a field, so two writes of an unchanged
        // object made at different times differ in this entry.
        compoundTag.putLong(PlayerData.strings[73], MinecraftServer.getCurrentTimeMillis());
        compoundTag.putString(PlayerData.strings[74], this.displayName);
        compoundTag.putInt(PlayerData.strings[75], this.status);
        compoundTag.putInt(PlayerData.strings[76], this.sleepTimer);
        compoundTag.putInt(PlayerData.strings[77], this.foodLevel);
        compoundTag.putBoolean(PlayerData.strings[78], this.sneaking);
        compoundTag.putInt(PlayerData.strings[79], this.score);
        compoundTag.putBoolean(PlayerData.strings[80], this.spectator);
        compoundTag.putBoolean(PlayerData.strings[81], this.invulnerable);
        compoundTag.putBoolean(PlayerData.strings[82], this.flying);
        compoundTag.putBoolean(PlayerData.strings[83], this.allowFlight);
        compoundTag.putDouble(PlayerData.strings[84], this.exhaustion);
        compoundTag.putDouble(PlayerData.strings[85], this.saturation);
        compoundTag.putDouble(PlayerData.strings[86], this.timeout);
        compoundTag.putLong(PlayerData.strings[87], this.lastUpdate);
        compoundTag.putDouble(PlayerData.strings[88], this.eyeHeight);
        compoundTag.putDouble(PlayerData.strings[89], this.walkSpeed);
        compoundTag.putDouble(PlayerData.strings[90], this.fallDistance);
        // cooldown and selectedSlot are ints widened to double when written; for example, the
        // default selectedSlot 15 is stored as 15.0.
        compoundTag.putDouble(PlayerData.strings[91], (double)this.cooldown);
        compoundTag.putDouble(PlayerData.strings[92], (double)this.selectedSlot);
        // gameType is written only when set; a tag written without it leads the tag constructor to
        // leave gameType null again.
        if (isNotNull(this.gameType)) {
            compoundTag.putByte(PlayerData.strings[93], (byte)this.gameType.getId());
        }
        compoundTag.putBoolean(PlayerData.strings[94], this.sleeping);
        // The GameRules object writes itself as a nested value through toTag.
        compoundTag.put(PlayerData.strings[95], this.enderChest.toTag());
        // toNbt passes the stored persistent compound here and toNbtWith passes the caller's, and
        // a null value leaves the key out entirely.
        if (isNotNull(compoundTag2)) {
            compoundTag.put(PlayerData.strings[96], compoundTag2);
        }
    }
    
    public int getStatus() {
        return this.status;
    }
    
    /**
     * Works like toNbt, but nests the caller's compound in place of the stored one, without
     * keeping it in this object; passing null omits that key.
     */
    public CompoundTag toNbtWith(final CompoundTag compoundTag) {
        final CompoundTag compoundTag2 = new CompoundTag();
        this.writeNbt(compoundTag2, compoundTag);
        return compoundTag2;
    }
    
    public void setStatus(final int status) {
        this.status = status;
    }
    
    public void setFallDistance(final double fallDistance) {
        this.fallDistance = fallDistance;
    }
    
    /**
     * Compares by reference identity, not equals; the tag constructor uses it to check whether the
     * game mode is CREATIVE.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    public CompoundTag getPersistentData() {
        return this.persistentData;
    }
    
    public int getCooldown() {
        return this.cooldown;
    }
    
    public int getSleepTimer() {
        return this.sleepTimer;
    }
    
    public double getWalkSpeed() {
        return this.walkSpeed;
    }
    
    /**
     * Fills all 106 entries in order, each one decoded by one of three decoders from a pair of
     * inputs. Entries 0, 1, 59 and 60 seed the name, entries 2 to 58 are read keys for the tag
     * constructor, entries 61 to 96 are write keys for writeNbt, and entries 97 to 105 are
     * crash-section labels. A decoder failure leaves that entry null.
     */
    private static void initStringTable() {
        PlayerData.strings = new String[106];
        PlayerData.strings[0] = decryptCipher(PlayerData.charSource[0], PlayerData.charSource[1]);
        PlayerData.strings[1] = decryptDes(PlayerData.charSource[2], PlayerData.charSource[3]);
        PlayerData.strings[2] = decryptDes(PlayerData.charSource[4], PlayerData.charSource[5]);
        PlayerData.strings[3] = decryptDes(PlayerData.charSource[6], PlayerData.charSource[7]);
        PlayerData.strings[4] = decryptCipher(PlayerData.charSource[8], PlayerData.charSource[9]);
        PlayerData.strings[5] = decryptDes(PlayerData.charSource[10], PlayerData.charSource[11]);
        PlayerData.strings[6] = decryptCipher(PlayerData.charSource[12], PlayerData.charSource[13]);
        PlayerData.strings[7] = decryptXor(PlayerData.charSource[14], PlayerData.charSource[15]);
        PlayerData.strings[8] = decryptCipher(PlayerData.charSource[16], PlayerData.charSource[17]);
        PlayerData.strings[9] = decryptDes(PlayerData.charSource[18], PlayerData.charSource[19]);
        PlayerData.strings[10] = decryptXor(PlayerData.charSource[20], PlayerData.charSource[21]);
        PlayerData.strings[11] = decryptDes(PlayerData.charSource[22], PlayerData.charSource[23]);
        PlayerData.strings[12] = decryptCipher(PlayerData.charSource[24], PlayerData.charSource[25]);
        PlayerData.strings[13] = decryptXor(PlayerData.charSource[26], PlayerData.charSource[27]);
        PlayerData.strings[14] = decryptXor(PlayerData.charSource[28], PlayerData.charSource[29]);
        PlayerData.strings[15] = decryptXor(PlayerData.charSource[30], PlayerData.charSource[31]);
        PlayerData.strings[16] = decryptCipher(PlayerData.charSource[32], PlayerData.charSource[33]);
        PlayerData.strings[17] = decryptCipher(PlayerData.charSource[34], PlayerData.charSource[35]);
        PlayerData.strings[18] = decryptXor(PlayerData.charSource[36], PlayerData.charSource[37]);
        PlayerData.strings[19] = decryptXor("", "");
        PlayerData.strings[20] = decryptDes("", "");
        PlayerData.strings[21] = decryptCipher("", "");
        PlayerData.strings[22] = decryptCipher("", "");
        PlayerData.strings[23] = decryptCipher("", "");
        PlayerData.strings[24] = decryptCipher("", "");
        PlayerData.strings[25] = decryptXor("", "");
        PlayerData.strings[26] = decryptDes("", "");
        PlayerData.strings[27] = decryptDes("", "");
        PlayerData.strings[28] = decryptDes("", "");
        PlayerData.strings[29] = decryptCipher("", "");
        PlayerData.strings[30] = decryptDes("", "");
        PlayerData.strings[31] = decryptXor("", "");
        PlayerData.strings[32] = decryptXor("", "");
        PlayerData.strings[33] = decryptDes("", "");
        PlayerData.strings[34] = decryptXor("", "");
        PlayerData.strings[35] = decryptXor("", "");
        PlayerData.strings[36] = decryptCipher("", "");
        PlayerData.strings[37] = decryptDes("", "");
        PlayerData.strings[38] = decryptDes("", "");
        PlayerData.strings[39] = decryptCipher("", "");
        PlayerData.strings[40] = decryptDes("", "");
        PlayerData.strings[41] = decryptXor("", "");
        PlayerData.strings[42] = decryptDes("", "");
        PlayerData.strings[43] = decryptDes("", "");
        PlayerData.strings[44] = decryptCipher("", "");
        PlayerData.strings[45] = decryptCipher("", "");
        PlayerData.strings[46] = decryptDes("", "");
        PlayerData.strings[47] = decryptCipher("", "");
        PlayerData.strings[48] = decryptXor("", "");
        PlayerData.strings[49] = decryptCipher("", "");
        PlayerData.strings[50] = decryptXor("", "");
        PlayerData.strings[51] = decryptDes("", "");
        PlayerData.strings[52] = decryptCipher("", "");
        PlayerData.strings[53] = decryptDes("", "");
        PlayerData.strings[54] = decryptCipher("", "");
        PlayerData.strings[55] = decryptDes("", "");
        PlayerData.strings[56] = decryptCipher("", "");
        PlayerData.strings[57] = decryptXor("", "");
        PlayerData.strings[58] = decryptDes("", "");
        PlayerData.strings[59] = decryptDes("", "");
        PlayerData.strings[60] = decryptDes("", "");
        PlayerData.strings[61] = decryptDes("", "");
        PlayerData.strings[62] = decryptCipher("", "");
        PlayerData.strings[63] = decryptXor("", "");
        PlayerData.strings[64] = decryptDes("", "");
        PlayerData.strings[65] = decryptXor("", "");
        PlayerData.strings[66] = decryptDes("", "");
        PlayerData.strings[67] = decryptDes("", "");
        PlayerData.strings[68] = decryptXor("", "");
        PlayerData.strings[69] = decryptXor("", "");
        PlayerData.strings[70] = decryptXor("", "");
        PlayerData.strings[71] = decryptCipher("", "");
        PlayerData.strings[72] = decryptXor("", "");
        PlayerData.strings[73] = decryptDes("", "");
        PlayerData.strings[74] = decryptXor("", "");
        PlayerData.strings[75] = decryptCipher("", "");
        PlayerData.strings[76] = decryptXor("", "");
        PlayerData.strings[77] = decryptXor("", "");
        PlayerData.strings[78] = decryptCipher("", "");
        PlayerData.strings[79] = decryptCipher("", "");
        PlayerData.strings[80] = decryptXor("", "");
        PlayerData.strings[81] = decryptCipher("", "");
        PlayerData.strings[82] = decryptCipher("", "");
        PlayerData.strings[83] = decryptXor("", "");
        PlayerData.strings[84] = decryptDes("", "");
        PlayerData.strings[85] = decryptDes("", "");
        PlayerData.strings[86] = decryptDes("", "");
        PlayerData.strings[87] = decryptDes("", "");
        PlayerData.strings[88] = decryptDes("", "");
        PlayerData.strings[89] = decryptCipher("", "");
        PlayerData.strings[90] = decryptCipher("", "");
        PlayerData.strings[91] = decryptCipher("", "");
        PlayerData.strings[92] = decryptXor("", "");
        PlayerData.strings[93] = decryptDes("", "");
        PlayerData.strings[94] = decryptDes("", "");
        PlayerData.strings[95] = decryptCipher("", "");
        PlayerData.strings[96] = decryptXor("", "");
        PlayerData.strings[97] = decryptDes("", "");
        PlayerData.strings[98] = decryptDes("", "");
        PlayerData.strings[99] = decryptDes("", "");
        PlayerData.strings[100] = decryptDes("", "");
        PlayerData.strings[101] = decryptDes("", "");
        PlayerData.strings[102] = decryptCipher("", "");
        PlayerData.strings[103] = decryptDes("", "");
        PlayerData.strings[104] = decryptCipher("", "");
        PlayerData.strings[105] = decryptDes("", "");
        // Dropping the pieces means this method can run only once, and it must run after
        // initCharSource.
        PlayerData.charSource = null;
    }
    
    public long getLastTick() {
        return this.lastTick;
    }
    
    public String getName() {
        return this.name;
    }
    
    /**
     * Copies seven fields from the holder: id, game mode, onGround, invulnerable, role, name and
     * flying. Because the method is public, calling it later overwrites just those fields on an
     * existing object and leaves the rest untouched.
     */
    public void readProfile(final GameModeHolder blockType) {
        this.playerId = blockType.getPlayerId();
        this.gameMode = blockType.getGameMode();
        this.onGround = blockType.isOnGround();
        this.invulnerable = blockType.isInvulnerable();
        this.role = blockType.getRole();
        this.name = blockType.getName();
        this.flying = blockType.isFlying();
    }
    
    public void setGameType(final Difficulty gameType) {
        this.gameType = gameType;
    }
    
    private static String decryptCipher(final String s, final String s2) {
        try {
            // Unlike decryptDes, the whole digest is used as the key with no truncation, so its
            // length must fit the chosen cipher; any failure again prints the trace and returns
            // null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Reverses a Base64-then-XOR encoding. For example, decoded text "abcd" with key "xy" becomes
     * a^x, b^y, c^x, d^y. The key is indexed modulo its length, so it must be non-empty whenever
     * the decoded text is non-empty.
     */
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = 0;
        while (isLessThan(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (-"  ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    public double getFallDistance() {
        return this.fallDistance;
    }
    
    public boolean isAllowFlight() {
        return this.allowFlight;
    }
    
    public GameType getGameMode() {
        return this.gameMode;
    }
    
    public int getPosZ() {
        return this.posZ;
    }
    
    public int getPosX() {
        return this.posX;
    }
    
    public void setFlying(final boolean flying) {
        this.flying = flying;
    }
    
    public int getScore() {
        return this.score;
    }
    
    public void setEyeHeight(final double eyeHeight) {
        this.eyeHeight = eyeHeight;
    }
    
    public long getPlayerId() {
        return this.playerId;
    }
    
    public boolean isSneaking() {
        return this.sneaking;
    }
    
    public void setTimeout(final double timeout) {
        this.timeout = timeout;
    }
    
    /**
     * Applies the shared defaults first, so every optional key that is missing keeps its default.
     * The id, game mode, coordinates, lastTick and the status, food and flag values from firstJoin
     * through invulnerable are read without a presence check.
     */
    public PlayerData(final CompoundTag compoundTag) {
        this.name = PlayerData.strings[1];
        this.exhaustion = 0.0;
        this.saturation = 0.0;
        this.timeout = 6.0E7;
        this.lastUpdate = 0L;
        this.fallDistance = 0.0;
        this.eyeHeight = 5.0;
        this.walkSpeed = 0.2;
        this.cooldown = 5;
        this.selectedSlot = 15;
        this.enderChest = new GameRules();
        this.playerId = compoundTag.getLong(PlayerData.strings[2]);
        // The role is read only when a text entry (type code 8) is present, and the name is looked
        // for only inside this branch.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[3], 8) ? 1 : 0)) {
            final String string = compoundTag.getString(PlayerData.strings[4]);
            this.role = TextFormat.fromName(string);
            // An unknown role name gives null from fromName, and null is replaced with RESET so
            // later code can dereference the role.
            if (isNull(this.role)) {
                this.role = TextFormat.RESET;
                "".length();
                if (" ".length() != " ".length()) {
                    throw null;
                }
            }
            else if (toBoolean(this.role.isResetting() ? 1 : 0)) {
                // For a resetting role, the stored int (0 when the key is absent) is passed to
                // orReset, and the role it returns replaces the current one.
                int reset = 0;
                if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[5], 99) ? 1 : 0)) {
                    reset = compoundTag.getInt(PlayerData.strings[6]);
                }
                this.role = this.role.orReset(reset);
            }
            if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[7], 8) ? 1 : 0)) {
                this.name = compoundTag.getString(PlayerData.strings[8]);
            }
        }
        // The game mode comes from the stored integer id through GameType.byId, which is read
        // without a presence check.
        this.gameMode = GameType.byId(compoundTag.getInt(PlayerData.strings[9]));
        // When the onGround key is absent, onGround defaults to true rather than to the field's
        // false.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[10], 99) ? 1 : 0)) {
            this.onGround = compoundTag.getBoolean(PlayerData.strings[11]);
            "".length();
            if (null != null) {
                throw null;
            }
        }
        else {
            this.onGround = true;
        }
        this.posX = compoundTag.getInt(PlayerData.strings[12]);
        this.posY = compoundTag.getInt(PlayerData.strings[13]);
        this.posZ = compoundTag.getInt(PlayerData.strings[14]);
        this.lastTick = compoundTag.getLong(PlayerData.strings[15]);
        // Without a spawn entry, spawnTime falls back to lastTick; for example, a tag with
        // lastTick 1200 and no spawn key gives spawnTime 1200.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[16], 99) ? 1 : 0)) {
            this.spawnTime = compoundTag.getLong(PlayerData.strings[17]);
            "".length();
            if (" ".length() != " ".length()) {
                throw null;
            }
        }
        else {
            this.spawnTime = this.lastTick;
        }
        this.firstJoin = compoundTag.getLong(PlayerData.strings[18]);
        this.lastSeen = compoundTag.getLong(PlayerData.strings[19]);
        this.displayName = compoundTag.getString(PlayerData.strings[20]);
        this.status = compoundTag.getInt(PlayerData.strings[21]);
        this.sleepTimer = compoundTag.getInt(PlayerData.strings[22]);
        this.foodLevel = compoundTag.getInt(PlayerData.strings[23]);
        this.sneaking = compoundTag.getBoolean(PlayerData.strings[24]);
        this.score = compoundTag.getInt(PlayerData.strings[25]);
        this.spectator = compoundTag.getBoolean(PlayerData.strings[26]);
        this.invulnerable = compoundTag.getBoolean(PlayerData.strings[27]);
        // A missing allowFlight key means true here, while the profile constructor uses false.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[28], 99) ? 1 : 0)) {
            this.allowFlight = compoundTag.getBoolean(PlayerData.strings[29]);
            "".length();
            if (null != null) {
                throw null;
            }
        }
        else {
            this.allowFlight = true;
        }
        // When the flying key is missing, flying is derived from the game mode that was already
        // read above.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[30], 99) ? 1 : 0)) {
            this.flying = compoundTag.getBoolean(PlayerData.strings[31]);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
                throw null;
            }
        }
        else {
            int n;
            // Example: with the key absent and gameMode identical to GameType.CREATIVE, n is 1 and
            // flying becomes true; any other mode gives n 0 and flying false.
            if (isSame(this.gameMode, GameType.CREATIVE)) {
                n = 1;
                "".length();
                if ("   ".length() << ("   ".length() << " ".length()) <= -" ".length()) {
                    throw null;
                }
            }
            else {
                n = 0;
            }
            this.flying = ((n & 1) != 0x0);
        }
        // Only a compound entry (type code 10) is accepted. experience is read from inside it, so
        // without the entry persistentData stays null and experience stays 0.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[32], 10) ? 1 : 0)) {
            this.persistentData = compoundTag.getCompound(PlayerData.strings[33]);
            this.experience = this.persistentData.getInt(PlayerData.strings[34]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[35], 10) ? 1 : 0)) {
            // Loads the stored values into the GameRules just created by the defaults, rather than
            // replacing the object.
            this.enderChest.readTag(compoundTag.getCompound(PlayerData.strings[36]));
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[37], 99) ? 1 : 0)) {
            // An absent entry leaves gameType null, not DEFAULT_GAME_TYPE, so writeNbt will later
            // skip it.
            this.gameType = Difficulty.byId(compoundTag.getByte(PlayerData.strings[38]));
        }
        // This check uses type code 1, while the neighbouring optional numeric checks use 99.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[39], 1) ? 1 : 0)) {
            this.sleeping = compoundTag.getBoolean(PlayerData.strings[40]);
        }
        // Each remaining value is read only when present, so a missing one keeps the default set
        // at the top of this constructor.
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[41], 99) ? 1 : 0)) {
            this.exhaustion = compoundTag.getDouble(PlayerData.strings[42]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[43], 99) ? 1 : 0)) {
            this.saturation = compoundTag.getDouble(PlayerData.strings[44]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[45], 99) ? 1 : 0)) {
            this.timeout = compoundTag.getDouble(PlayerData.strings[46]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[47], 99) ? 1 : 0)) {
            this.lastUpdate = compoundTag.getLong(PlayerData.strings[48]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[49], 99) ? 1 : 0)) {
            this.fallDistance = compoundTag.getDouble(PlayerData.strings[50]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[51], 99) ? 1 : 0)) {
            this.eyeHeight = compoundTag.getDouble(PlayerData.strings[52]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[53], 99) ? 1 : 0)) {
            this.walkSpeed = compoundTag.getDouble(PlayerData.strings[54]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[55], 99) ? 1 : 0)) {
            this.cooldown = compoundTag.getInt(PlayerData.strings[56]);
        }
        if (toBoolean(compoundTag.hasTagOfType(PlayerData.strings[57], 99) ? 1 : 0)) {
            this.selectedSlot = compoundTag.getInt(PlayerData.strings[58]);
        }
    }
    
    /**
     * Null test used by the tag constructor to catch an unknown role name.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Null test that lets writeNbt skip an unset game type or nested compound.
     */
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    /**
     * Loop bound check used by decryptXor.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // The encoded pieces are cut out of the source file name
    private static void initCharSource() {
        // The first stack-trace element is this method, so the name is this class's source file
        // name; the text between two markers is split into the encoded pieces that initStringTable
        // consumes.
        final String fileName = new Exception().getStackTrace()[0].getFileName();
        PlayerData.charSource = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
    }
    
    static {
        // The order matters: the pieces must exist before the table is decoded, and the whole
        // static block finishes before any constructor or addCrashSections can read the table.
        initCharSource();
        initStringTable();
        DEFAULT_GAME_TYPE = Difficulty.NORMAL;
    }
}
