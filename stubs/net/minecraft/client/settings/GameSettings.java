package net.minecraft.client.settings;
// Stand-in for the game engine's settings (the options file and its option values): holds what the project's files call; stores and saves nothing.

public class GameSettings {
    public boolean chatColors;
    // The stream options (StreamHandler).
    public String streamPreferredServer;
    public float streamBitrate;
    public float streamFps;
    public float streamBytesPerPixel;
    public int streamCompression;
    public boolean streamSendMetadata;
    public float streamMicVolume;
    public float streamGameVolume;
    public int streamMicToggleBehavior;
    public int streamChatEnabled;
    public int streamChatUserFilter;
    public boolean inventoryHint;
    public net.minecraft.entity.player.EntityPlayer.ChatVisibility chatVisibility;
    public boolean snooperEnabled;
    public int renderDistanceChunks;
    public int mipmapLevels;
    public int ofAfLevel;
    public int ofAaLevel;
    public boolean ofCustomFonts;
    public boolean ofShowCapes;
    public boolean ofClearWater;
    public boolean useVbo;
    public boolean fboEnable;
    public boolean anaglyph;
    public float chatHeightFocused;
    public float chatHeightUnfocused;
    public float chatWidth;
    public float chatScale;
    public float chatOpacity;
    public boolean showDebugInfo;
    public boolean reducedDebugInfo;
    public boolean heldItemTooltips;
    public int thirdPersonView;
    public unnamed.RegistryEntry keyBindForward;
    public unnamed.RegistryEntry keyBindBack;
    public unnamed.RegistryEntry keyBindLeft;
    public unnamed.RegistryEntry keyBindRight;
    public unnamed.RegistryEntry keyBindPlayerList;
    public unnamed.RegistryEntry keyBindSprint;
    public unnamed.RegistryEntry keyBindPickBlock;
    public unnamed.RegistryEntry keyBindInventory;
    public unnamed.RegistryEntry keyBindDrop;
    public unnamed.RegistryEntry keyBindChat;
    public unnamed.RegistryEntry keyBindJump;
    public unnamed.RegistryEntry keyBindSneak;
    public unnamed.Difficulty difficulty;
    public boolean advancedTooltips;
    public boolean enabled;
    public unnamed.RegistryEntry[] keyBindings = new unnamed.RegistryEntry[0];
    public unnamed.RegistryEntry[] bindings = new unnamed.RegistryEntry[0];
    public unnamed.RegistryEntry[] hotbarKeys = new unnamed.RegistryEntry[9];
    public boolean touchscreen;
    public boolean fancyGraphics;
    public java.util.List<String> resourcePacks = new java.util.ArrayList<String>();
    public java.util.List<String> incompatiblePacks = new java.util.ArrayList<String>();
    public boolean viewBobbing;
    public float gammaSetting;
    public int guiScale;
    public boolean showProfilerChart;
    public int chartOffset;

    public String getKeyBinding(Options option) {
        return "";
    }

    public void setOptionValue(Options option, int value) {
    }

    public static String getKeyName(int keyCode) {
        return "";
    }

    // Sends the client settings (language, view distance, chat options) to the server.
    public void updateSettings() {
    }

    public void saveOptions() {
    }

    public float getValue(unnamed.Category category) {
        return 0.0F;
    }

    public void setValue(unnamed.Category category, float level) {
    }

    public void setBinding(unnamed.RegistryEntry binding, int keyCode) {
        binding.setMetadata(keyCode);
    }

    public void setAllAnimations(boolean enabled) {
    }

    public void resetSettings() {
    }

    public enum Options {
        ANAGLYPH, SNOOPER_ENABLED, ANIMATED_EXPLOSION, ANIMATED_FIRE, ANIMATED_FLAME, ANIMATED_LAVA, ANIMATED_PORTAL,
        ANIMATED_REDSTONE, ANIMATED_SMOKE, ANIMATED_TERRAIN, ANIMATED_TEXTURES, ANIMATED_WATER,
        AUTOSAVE_TICKS, CHUNK_UPDATES, CHUNK_UPDATES_DYNAMIC, CLOUDS, CLOUD_HEIGHT, DRIPPING_WATER_LAVA,
        DROPPED_ITEMS, DYNAMIC_FOV, ENTITY_SHADOWS, FAST_MATH, FAST_RENDER, FIREWORK_PARTICLES,
        FULLSCREEN_MODE, HELD_ITEM_TOOLTIPS, LAGOMETER, LAZY_CHUNK_LOADING, PARTICLES, PORTAL_PARTICLES,
        POTION_PARTICLES, PROFILER, RAIN, RAIN_SPLASH, SHOW_CAPES, SHOW_FPS, SKY, SMOOTH_FPS,
        RENDER_DISTANCE, SMOOTH_WORLD, STARS, SUN_MOON, TIME, TRANSLUCENT_BLOCKS, TREES, USE_FULLSCREEN, VIGNETTE,
        VOID_PARTICLES, WATER_PARTICLES, WEATHER, AMBIENT_OCCLUSION, BLOCK_ALTERNATIVES, ENABLE_VSYNC,
        FRAMERATE_LIMIT, GAMMA, GRAPHICS, GUI_SCALE, MIPMAP_LEVELS, RENDER_CLOUDS, USE_VBO, VIEW_BOBBING, FOV, FIRST, SECOND, THIRD,
        FIRST_LEFT, FIRST_RIGHT, SECOND_LEFT, SECOND_RIGHT, THIRD_LEFT, THIRD_RIGHT, FOURTH_LEFT, FOURTH_RIGHT, LOWER_LEFT, LOWER_RIGHT;

        public static Options getEnumOptions(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : null;
        }

        public boolean getEnumFloat() {
            return false;
        }

        public int returnEnumOrdinal() {
            return this.ordinal();
        }

        public void setValueMax(float valueMax) {
        }
    }

    public static boolean isDown(unnamed.RegistryEntry key) {
        return key.isEnabled();
    }

    public java.util.Set<unnamed.EntityTag> getEnabledTags() {
        return new java.util.HashSet<unnamed.EntityTag>();
    }

    public void toggleTag(unnamed.EntityTag tag) {
    }

    public static String getKeyDisplayString(int keyCode) {
        return org.lwjgl.input.Keyboard.getKeyName(keyCode);
    }

    public boolean isNativeTransportEnabled() {
        return false;
    }
}
