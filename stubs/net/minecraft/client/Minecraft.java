package net.minecraft.client;
// Stand-in for the game engine's client: holds what the project's files call; runs no game loop.

import net.minecraft.client.settings.GameSettings;
import unnamed.ThreadTaskScheduler;

public class Minecraft implements ThreadTaskScheduler {
    private static Minecraft instance;
    public GameSettings gameSettings;
    public unnamed.TickTimer timer;
    public unnamed.GameRenderer entityRenderer;
    public unnamed.ClientPlayerEntity thePlayer;
    public unnamed.InGameHud ingameGui;
    public unnamed.PlayerController playerController;
    public unnamed.ParticleManager effectRenderer;
    public unnamed.FadeOverlay achievements;
    private unnamed.TwitchListener twitchListener;
    private static unnamed.AssetCache assetCache;
    public unnamed.RayTraceResult objectMouseOver;
    public net.minecraft.entity.Entity pointedEntity;
    public net.minecraft.world.World world;
    public unnamed.FontRenderer2 fontRenderer;
    public unnamed.FontRenderer2 runeFont;
    public unnamed.Profiler profiler;
    public net.minecraft.client.gui.GuiScreen currentScreen;
    public int displayWidth;
    public int displayHeight;
    public boolean running;
    public java.io.File mcDataDir;
    public final java.util.List<unnamed.ResourcePack> defaultResourcePacks = new java.util.ArrayList<unnamed.ResourcePack>();
    public boolean renderChunksMany;
    public final unnamed.GpuInfo gpuInfo = new unnamed.GpuInfo();
    private final unnamed.SampleRing frameTimer = new unnamed.SampleRing();
    private final unnamed.LanguageManager languageManager = new unnamed.LanguageManager();

    public Minecraft(String[] args) {
        instance = this;
    }

    public static Minecraft getMinecraft() {
        return instance;
    }

    public void run() {
        unnamed.ModBootstrap.start();
        optifine.Config.setMinecraftThread(Thread.currentThread());
        TelreDor.Client.start();
        new optifine.VersionCheckThread().start();
    }

    public unnamed.ResourceManager getResourceManager() {
        return null;
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    public net.minecraft.entity.Entity getRenderViewEntity() {
        return null;
    }

    public unnamed.TextureManager getTextureManager() {
        return null;
    }

    public void displayGuiScreen(net.minecraft.client.gui.GuiScreen screen) {
        this.currentScreen = screen;
    }

    public boolean isIntegratedServerRunning() {
        return false;
    }

    public boolean isSingleplayer() {
        return false;
    }

    public boolean isConnectedToRealms() {
        return false;
    }

    public void setConnectedToRealms(boolean connected) {
    }

    public unnamed.SampleRing getFrameTimer() {
        return this.frameTimer;
    }

    public unnamed.SaveRepository getSaveRepository() {
        return null;
    }

    public unnamed.LanguageManager getLanguageManager() {
        return this.languageManager;
    }

    public void openSave(String folderName, String worldName, unnamed.GameModeHolder settings) {
    }

    private unnamed.ServerData currentServerData;

    public void loadWorld(net.minecraft.world.World world) {
        this.world = world;
    }

    public void changeDimension(int dimension) {
    }

    public unnamed.ServerData getCurrentServerData() {
        return this.currentServerData;
    }

    public void setServerData(unnamed.ServerData serverData) {
        this.currentServerData = serverData;
    }

    public unnamed.UserSession getSession() {
        return null;
    }

    public com.mojang.authlib.minecraft.MinecraftSessionService getSessionService() {
        return null;
    }

    public unnamed.RenderManager3 getRenderManager() {
        return null;
    }

    public static boolean isGuiEnabled() {
        return false;
    }

    public static boolean isFancyGraphicsEnabled() {
        return false;
    }

    public boolean isDemo() {
        return false;
    }

    public boolean isUnicode() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isCurrentThread() {
        return false;
    }

    @Override
    public void schedule(Runnable task) {
    }

    public String versionString;

    public String getVersion() {
        return this.versionString;
    }

    public void crashed(unnamed.CrashReport2 report) {
    }

    public unnamed.CrashReport2 addCrashDetails(unnamed.CrashReport2 report) {
        return report;
    }

    public void shutdown() {
        this.running = false;
    }

    public void updateDisplay() {
    }

    public void setIngameFocus() {
    }

    public com.google.common.util.concurrent.ListenableFuture<Object> refreshResources() {
        return null;
    }

    public com.google.common.util.concurrent.ListenableFuture<Object> scheduleTask(Runnable task) {
        return null;
    }

    public unnamed.ResourcePackManager getSoundHandler() {
        return null;
    }

    public unnamed.TextureManager2 getSkinManager() {
        return null;
    }

    public unnamed.ShaderManager getShaderManager() {
        return null;
    }

    public unnamed.BlockModelRenderer2 getRenderItem() {
        return null;
    }

    public static int getMaxTextureSize() {
        return 0;
    }

    public unnamed.GuiTab getTextureMapBlocks() {
        return null;
    }

    public unnamed.ModelRenderDispatcher getBlockRendererDispatcher() {
        return null;
    }

    public unnamed.ClientPacketHandler getNetHandler() {
        return null;
    }

    public unnamed.Framebuffer2 getFramebuffer() {
        return null;
    }

    public unnamed.FirstPersonItemRenderer getItemRenderer() {
        return null;
    }

    public net.minecraft.server.MinecraftServer getIntegratedServer() {
        return null;
    }

    public unnamed.PlayerUsageSnooper getPlayerUsageSnooper() {
        return null;
    }

    public com.mojang.authlib.properties.PropertyMap getProfileProperties() {
        return new com.mojang.authlib.properties.PropertyMap();
    }

    public static java.util.Map<String, String> getPropertyMap() {
        return java.util.Collections.emptyMap();
    }

    public java.net.Proxy getProxy() {
        return java.net.Proxy.NO_PROXY;
    }

    public unnamed.TwitchListener getTwitchListener() {
        return this.twitchListener;
    }

    public static unnamed.AssetCache getAssetCache() {
        return assetCache;
    }
}
