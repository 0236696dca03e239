package optifine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import unnamed.ResourceManager;
import unnamed.ResourceName;
import unnamed.ResourcePack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod's shared settings access and helpers: the game's settings, the GL strings, resources,
 * logging, parsing and array helpers.
 */
public class Config {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final String VERSION = "1.0";
    public static String openGlVersion = null;
    public static String openGlRenderer = null;
    public static String openGlVendor = null;
    private static String newRelease = null;
    private static Thread minecraftThread = null;

    public static String getVersion() {
        return VERSION;
    }

    public static Minecraft getMinecraft() {
        return Minecraft.getMinecraft();
    }

    public static GameSettings getGameSettings() {
        Minecraft minecraft = getMinecraft();
        return minecraft == null ? null : minecraft.gameSettings;
    }

    public static int getChunkViewDistance() {
        GameSettings settings = getGameSettings();
        return settings == null ? 10 : settings.renderDistanceChunks;
    }

    public static int getMipmapLevels() {
        GameSettings settings = getGameSettings();
        return settings == null ? 0 : settings.mipmapLevels;
    }

    public static int getAnisotropicFilterLevel() {
        GameSettings settings = getGameSettings();
        return settings == null ? 1 : settings.ofAfLevel;
    }

    public static int getAntialiasingLevel() {
        GameSettings settings = getGameSettings();
        return settings == null ? 0 : settings.ofAaLevel;
    }

    public static boolean isMultiTexture() {
        return getAnisotropicFilterLevel() > 1 || getAntialiasingLevel() > 0;
    }

    public static boolean isCustomFonts() {
        GameSettings settings = getGameSettings();
        return settings != null && settings.ofCustomFonts;
    }

    public static boolean isShowCapes() {
        GameSettings settings = getGameSettings();
        return settings == null || settings.ofShowCapes;
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Records the thread that runs the game, so that isMinecraftThread can tell it apart. */
    public static void setMinecraftThread(Thread thread) {
        minecraftThread = thread;
    }

    public static boolean isMinecraftThread() {
        return Thread.currentThread() == minecraftThread;
    }

    public static void setNewRelease(String release) {
        newRelease = release;
    }

    /**
     * Compares two release names part by part (parts split at '.', '_' and '-'): numerically where
     * both parts are numbers, else as text; a name that runs out of parts first is the older.
     * Returns a positive value when the first is newer.
     */
    public static int compareRelease(String first, String second) {
        String[] a = tokenize(first.trim(), "._-");
        String[] b = tokenize(second.trim(), "._-");
        for (int i = 0; i < a.length && i < b.length; ++i) {
            int x = parseInt(a[i], -1);
            int y = parseInt(b[i], -1);
            int result = x >= 0 && y >= 0 ? Integer.compare(x, y) : a[i].compareTo(b[i]);
            if (result != 0) {
                return result;
            }
        }
        return Integer.compare(a.length, b.length);
    }

    public static ResourceManager getResourceManager() {
        Minecraft minecraft = getMinecraft();
        return minecraft == null ? null : minecraft.getResourceManager();
    }

    public static ResourcePack[] getResourcePacks() {
        Minecraft minecraft = getMinecraft();
        if (minecraft == null) {
            return new ResourcePack[0];
        }
        List<ResourcePack> packs = minecraft.defaultResourcePacks;
        return packs.toArray(new ResourcePack[packs.size()]);
    }

    public static boolean hasResource(ResourceName location) {
        return hasResource(getResourceManager(), location);
    }

    public static boolean hasResource(ResourceManager manager, ResourceName location) {
        try {
            InputStream in = getResourceStream(manager, location);
            if (in == null) {
                return false;
            }
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The resource's stream, or null where there is no manager or no such resource. */
    public static InputStream getResourceStream(ResourceManager manager, ResourceName location) throws IOException {
        if (manager == null || location == null) {
            return null;
        }
        return manager.getResource(location).getInputStream();
    }

    public static String readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("ASCII");
    }

    public static String[] tokenize(String text, String delimiters) {
        StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
        List<String> tokens = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens.toArray(new String[tokens.size()]);
    }

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double limit(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static boolean equals(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /** The text with surrounding blanks trimmed; null becomes "". */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** A new array, of the same component type, with obj appended. */
    public static Object[] addObjectToArray(Object[] array, Object obj) {
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, result, 0, array.length);
        result[array.length] = obj;
        return result;
    }

    public static String arrayToString(Object[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    public static void dbg(String text) {
        LOGGER.debug(text);
    }

    public static void log(String text) {
        LOGGER.info(text);
    }

    public static void warn(String text) {
        LOGGER.warn(text);
    }
}
