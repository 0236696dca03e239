/*
 * Loads a JSON description of named offscreen framebuffers and an ordered chain of drawing passes,
 * then drives those passes each frame. The constructor records the screen buffer and its size,
 * builds the projection and calls load. load reads a first array, where each entry becomes a
 * Framebuffer2 through addSprite, and then a second array, where each entry becomes a ScreenDrawer
 * with inputs, samplers and uniform values taken from the entry. advanceTime feeds every pass a
 * looping time fraction, render rebuilds the projection and resizes screen-sized buffers, and
 * reset frees the buffers and passes. JSON keys and error texts come from stringTable, which the
 * static initialiser fills before any instance exists.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Matrix4f;

public class SpriteAtlas {
    /**
     * Key and message strings that the rest of the class reads through intTable indices; filled
     * once by initStringTable.
     */
    private static String[] stringTable;
    /**
     * Pieces consumed in pairs by initStringTable and set to null once the table is built.
     */
    private static String[] sourceParts;
    /**
     * Read by every other initialiser and most methods, so it must be built first. Entries 0 to 31
     * and 37 to 51 hold small indices, and entries 32 to 36 hold the values passed to
     * glTexParameteri.
     */
    private static int[] intTable;
    /**
     * Only the buffers created at the screen's current size; render resizes these and no others.
     */
    private final List<Framebuffer2> sprites;
    /**
     * Passes in load order. advanceTime and render visit them in this order, and loadKeyframe
     * always targets the last one.
     */
    private final List<ScreenDrawer> animations;
    /**
     * Every named buffer, whatever its size; reset frees all of them.
     */
    private final Map<String, Framebuffer2> spritesByName;

    /**
     * Resource source used to open the JSON file and sampler textures, and handed to each new
     * ScreenDrawer.
     */
    private ResourceManager textureManager;
    private Framebuffer2 screen;
    private int screenWidth;
    private int screenHeight;
    /**
     * Running time, at most 20 after each advanceTime call, divided by 20 before being passed to
     * the passes.
     */
    private float tickAccumulator;
    /**
     * The time argument of the previous advanceTime call, used to form the next delta.
     */
    private float lastFrameTime;
    private Matrix4f projection;
    private String source;

    static {
        // Order matters: initSourceParts and initStringTable both index intTable, and
        // initStringTable consumes the sourceParts built just before it.
        initIntTable();
        initSourceParts();
        initStringTable();
    }
    
    public SpriteAtlas(TextureManager textures, ResourceManager resources, Framebuffer2 screenBuffer, ResourceName location) throws IOException, JsonSyntaxException {
        // The collections must exist before load runs, because load fills them through addSprite
        // and addAnimation.
        animations = Lists.newArrayList();
        spritesByName = Maps.newHashMap();
        sprites = Lists.newArrayList();
        textureManager = resources;
        screen = screenBuffer;
        tickAccumulator = 0.0F;
        lastFrameTime = 0.0F;
        // Set before load because sprite entries without a size default to these values, and
        // addSprite compares against them to decide which buffers follow resizes.
        screenWidth = screenBuffer.width;
        screenHeight = screenBuffer.height;
        source = location.toString();
        updateProjection();
        load(textures, location);
    }
    
    /**
     * For the one reserved name stringTable[intTable[50]] this returns the screen buffer itself;
     * any other name yields the matching buffer, or null when none exists. A null name also yields
     * null, and the callers turn null into a SectionedIOException that names the missing buffer.
     */
    private Framebuffer2 findSprite(String name) {
        if (null == name) {
            return null;
        } else {
            return name.equals(stringTable[intTable[50]]) ? screen : spritesByName.get(name);
        }
    }
    
    public void advanceTime(float time) {
        // The time went back, so it wrapped around past 1.0.
        if (compareFloats(time, lastFrameTime) < 0) {
            // Example: if the last time was 0.9 and the new time is 0.1, the wrap adds 0.1 and
            // then 0.1, a total of 0.2. A NaN time makes compareFloats return 1, so it takes the
            // other branch.
            tickAccumulator += 1.0F - lastFrameTime;
            tickAccumulator += time;
        } else {
            tickAccumulator += time - lastFrameTime;
        }

        lastFrameTime = time;

        // Keeps the accumulator at most 20: 20.5 becomes 0.5, while exactly 20 is left as it is.
        while (compareFloatsReversed(tickAccumulator, 20.0F) > 0) {
            tickAccumulator -= 20.0F;
        }

        Iterator iterator = animations.iterator();

        while (iterator.hasNext()) {
            ScreenDrawer animation = (ScreenDrawer)iterator.next();
            // Each pass gets a fraction of the 20-unit cycle; an accumulator of 5 gives 0.25.
            animation.render(tickAccumulator / 20.0F);
        }

    }
    
    /**
     * Rebuilt from the screen buffer's framebuffer size and not from screenWidth. It maps pixel x
     * from 0 to the width onto -1 to 1, and pixel y from 0 to the height onto 1 to -1, so y is
     * flipped. For a width of 800, x = 400 gives 2*400/800 - 1 = 0.
     */
    private void updateProjection() {
        projection = new Matrix4f();
        projection.setIdentity();
        projection.m00 = 2.0F / (float)screen.framebufferWidth;
        projection.m11 = 2.0F / (float)(-screen.framebufferHeight);
        projection.m22 = -0.0020001999F;
        projection.m33 = 1.0F;
        projection.m03 = -1.0F;
        projection.m13 = 1.0F;
        projection.m23 = -1.0001999F;
    }
    
    /**
     * Reads one uniform entry (a name and up to four floats) and applies it to the pass added most
     * recently.
     */
    private void loadKeyframe(JsonElement json) throws SectionedIOException {
        JsonObject keyframeObj = JsonUtils.asJsonObject(json, stringTable[intTable[42]]);
        String uuniformName = JsonUtils.getString(keyframeObj, stringTable[intTable[43]]);
        // Needs at least one pass in the list; it is called only from loadTextureEntry, right
        // after that method appends its pass.
        UniformBinding uuniform = animations.get(animations.size() - intTable[1]).getContext().findUniform(uuniformName);

        if (null == uuniform) {
            throw new SectionedIOException(stringTable[intTable[44]] + uuniformName + stringTable[intTable[45]]);
        } else {
            // Room for four values. A fifth value raises an index exception inside the try, and
            // that exception is wrapped with the value's index like any parse failure.
            float[] uuValues = new float[intTable[4]];
            int valueIndex = intTable[0];

            JsonArray valuesArray = JsonUtils.getJsonArray(keyframeObj, stringTable[intTable[46]]);
            Iterator iterator;
            JsonElement element;

            for (iterator = valuesArray.iterator(); iterator.hasNext(); ++valueIndex) {
                element = (JsonElement)iterator.next();

                try {
                    uuValues[valueIndex] = JsonUtils.asFloat(element, stringTable[intTable[47]]);
                } catch (Exception exception) {
                    SectionedIOException ioexception = SectionedIOException.wrap(exception);
                    ioexception.addLine(stringTable[intTable[48]] + valueIndex + stringTable[intTable[49]]);
                    throw ioexception;
                }
            }

            // After the loop valueIndex equals the number of values read, and this count picks the
            // setter: three values call setComponents, and an empty array sets nothing.
            switch(valueIndex) {
                case 0:
                default:
                    break;
                case 1:
                    uuniform.setFloat(uuValues[intTable[0]]);
                    break;
                case 2:
                    uuniform.setVec2(uuValues[intTable[0]], uuValues[intTable[1]]);
                    break;
                case 3:
                    uuniform.setComponents(uuValues[intTable[0]], uuValues[intTable[1]], uuValues[intTable[2]]);
                    break;
                case 4:
                    uuniform.setVec4(uuValues[intTable[0]], uuValues[intTable[1]], uuValues[intTable[2]], uuValues[intTable[3]]);
            }

        }
    }
    
    /**
     * Appends at the end, so the passes run in the order in which the JSON lists them.
     */
    public ScreenDrawer addAnimation(String name, Framebuffer2 input, Framebuffer2 output) throws IOException {
        ScreenDrawer dsa = new ScreenDrawer(textureManager, name, input, output);
        animations.add(animations.size(), dsa);
        return dsa;
    }
    
    public void addSprite(String name, int width, int height) {
        // The third argument is always true, since intTable[1] is 1.
        Framebuffer2 framebuffer = new Framebuffer2(width, height, intTable[1] != 0);
        framebuffer.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // A second buffer with the same name replaces the first in the map. loadSpriteEntry
        // rejects such duplicates only for object entries, so a repeated string entry replaces its
        // earlier buffer.
        spritesByName.put(name, framebuffer);
        // Only buffers of screen size follow later resizes.
        if (width == screenWidth && height == screenHeight) {
            sprites.add(framebuffer);
        }

    }
    
    /**
     * The screen size and projection come from the screen buffer as it is at the time of the call,
     * while the width and height arguments are used only to resize the tracked buffers. Each pass
     * gets the new projection before any buffer is resized.
     */
    public void render(int width, int height) {
        screenWidth = screen.framebufferWidth;
        screenHeight = screen.framebufferHeight;
        updateProjection();
        Iterator iterator = animations.iterator();

        while (iterator.hasNext()) {
            ScreenDrawer animation = (ScreenDrawer)iterator.next();
            animation.setTransform(projection);
        }

        iterator = sprites.iterator();

        while (iterator.hasNext()) {
            Framebuffer2 framebuffer = (Framebuffer2)iterator.next();
            framebuffer.resize(width, height);
        }

    }
    
    /**
     * Builds one pass from a JSON object: its name, two buffer names resolved with findSprite, an
     * optional sampler array and an optional uniform array, processed in that order.
     */
    private void loadTextureEntry(TextureManager textures, JsonElement json) throws IOException {
        JsonObject textureObj = JsonUtils.asJsonObject(json, stringTable[intTable[13]]);
        String animationName = JsonUtils.getString(textureObj, stringTable[intTable[14]]);
        String outputSpriteName = JsonUtils.getString(textureObj, stringTable[intTable[15]]);
        String inputSpriteName = JsonUtils.getString(textureObj, stringTable[intTable[16]]);
        Framebuffer2 inputSprite = findSprite(outputSpriteName);
        Framebuffer2 outputSprite = findSprite(inputSpriteName);

        // Either buffer name failing to resolve stops the load, and the message contains the
        // unresolved name.
        if (null == inputSprite) {
            throw new SectionedIOException(stringTable[intTable[17]] + outputSpriteName + stringTable[intTable[18]]);
        } else if (null == outputSprite) {
            throw new SectionedIOException(stringTable[intTable[19]] + inputSpriteName + stringTable[intTable[20]]);
        } else {
            ScreenDrawer animation = addAnimation(animationName, inputSprite, outputSprite);
            // The sampler array is optional; when it is absent the pass gets no extra entries.
            JsonArray samplerArray = JsonUtils.getJsonArrayOrDefault(textureObj, stringTable[intTable[21]], (JsonArray)null);
            Iterator iterator;
            JsonElement element;
            if (null != samplerArray) {
                int entryIndex = intTable[0];
                for (iterator = samplerArray.iterator(); iterator.hasNext(); ++entryIndex) {
                    element = (JsonElement)iterator.next();

                    try {
                        JsonObject samplerObj = JsonUtils.asJsonObject(element, stringTable[intTable[22]]);
                        String samplerName = JsonUtils.getString(samplerObj, stringTable[intTable[23]]);
                        String samplerSprite = JsonUtils.getString(samplerObj, stringTable[intTable[24]]);
                        // A sampler name is first tried as a buffer (including the reserved screen
                        // name). Only when no buffer matches is it treated as a texture file whose
                        // resource name wraps the sampler name in a fixed prefix and suffix.
                        Framebuffer2 framebuffer = findSprite(samplerSprite);
                        if (null == framebuffer) {
                            ResourceName resourcelocation = new ResourceName(stringTable[intTable[25]] + samplerSprite + stringTable[intTable[26]]);

                            try {
                                // This call only probes that the file exists; a
                                // FileNotFoundException becomes a message that names the sampler.
                                textureManager.getResource(resourcelocation);
                            } catch (FileNotFoundException filenotfoundexception) {
                                throw new SectionedIOException(stringTable[intTable[27]] + samplerSprite + stringTable[intTable[28]]);
                            }

                            textures.loadTexture(resourcelocation);
                            Texture abstexture = textures.getTexture(resourcelocation);
                            int samplerWidth = JsonUtils.getInt(samplerObj, stringTable[intTable[29]]);
                            int samplerHeight = JsonUtils.getInt(samplerObj, stringTable[intTable[30]]);
                            // The flag picks intTable[34] or intTable[36] for both texture
                            // parameters set right after the texture is loaded.
                            boolean linearFilter = JsonUtils.getBoolean(samplerObj, stringTable[intTable[31]]);
                            if (linearFilter) {
                                GL11.glTexParameteri(intTable[32], intTable[33], intTable[34]);
                                GL11.glTexParameteri(intTable[32], intTable[35], intTable[34]);
                            } else {
                                GL11.glTexParameteri(intTable[32], intTable[33], intTable[36]);
                                GL11.glTexParameteri(intTable[32], intTable[35], intTable[36]);
                            }

                            // File textures take their width and height from the JSON object,
                            // while buffer samplers use the buffer's own framebuffer size.
                            animation.addEntry(samplerName, abstexture.getTextureId(), samplerWidth, samplerHeight);
                        } else {
                            animation.addEntry(samplerName, framebuffer, framebuffer.framebufferWidth, framebuffer.framebufferHeight);
                        }
                    } catch (Exception exception) {
                        // Any failure within one sampler, including the missing-texture message,
                        // is rethrown with the sampler's index added.
                        SectionedIOException ioexception = SectionedIOException.wrap(exception);
                        ioexception.addLine(stringTable[intTable[37]] + entryIndex + stringTable[intTable[38]]);
                        throw ioexception;
                    }
                }
            }

            // A second optional array of uniform entries. Each entry goes through loadKeyframe,
            // which applies it to this pass because addAnimation has just appended it.
            samplerArray = JsonUtils.getJsonArrayOrDefault(textureObj, stringTable[intTable[39]], (JsonArray)null);
            if (null != samplerArray) {
                int keyframeIndex = intTable[0];

                for (iterator = samplerArray.iterator(); iterator.hasNext(); ++keyframeIndex) {
                    element = (JsonElement)iterator.next();

                    try {
                        loadKeyframe(element);
                    } catch (Exception exception1) {
                        SectionedIOException ioexception1 = SectionedIOException.wrap(exception1);
                        ioexception1.addLine(stringTable[intTable[40]] + keyframeIndex + stringTable[intTable[41]]);
                        throw ioexception1;
                    }
                }
            }

        }
    }
    
    /**
     * A bare string creates a screen-sized buffer with that name. An object gives a name plus an
     * optional width and height that default to the screen size, so an object with neither size is
     * still tracked for resizes.
     */
    private void loadSpriteEntry(JsonElement json) throws SectionedIOException {
        if (JsonUtils.isStringElement(json)) {
            addSprite(json.getAsString(), screenWidth, screenHeight);
        } else {
            JsonObject spriteObj = JsonUtils.asJsonObject(json, stringTable[intTable[8]]);
            String spriteName = JsonUtils.getString(spriteObj, stringTable[intTable[9]]);
            int spriteWidth = JsonUtils.getIntOrDefault(spriteObj, stringTable[intTable[10]], screenWidth);
            int spriteHeight = JsonUtils.getIntOrDefault(spriteObj, stringTable[intTable[11]], screenHeight);
            // The duplicate check covers only object entries; string entries go straight to
            // addSprite.
            if (spritesByName.containsKey(spriteName)) {
                throw new SectionedIOException(spriteName + stringTable[intTable[12]]);
            }

            addSprite(spriteName, spriteWidth, spriteHeight);
        }

    }
    
    /**
     * Buffers are loaded before passes so that pass entries can refer to them by name. Each
     * failing entry adds its index to the error, and the outer catch then opens a section named
     * after the file path, so a message shows both the file and the entry.
     */
    public void load(TextureManager textures, ResourceName location) throws JsonSyntaxException, IOException {
        JsonParser jsonparser = new JsonParser();
        InputStream inputstream = null;

        try {
            Resource resource = textureManager.getResource(location);
            inputstream = resource.getInputStream();
            // The whole stream is read as UTF-8 and must parse to a JSON object; anything else
            // throws and is wrapped by the outer catch.
            JsonObject jsonobject = jsonparser.parse(IOUtils.toString(inputstream, Charsets.UTF_8)).getAsJsonObject();
            JsonArray jsonarray;
            Iterator iterator;
            JsonElement jsonelement;
            if (JsonUtils.hasJsonArray(jsonobject, stringTable[intTable[0]])) {
                jsonarray = jsonobject.getAsJsonArray(stringTable[intTable[1]]);
                int i = intTable[0];

                for (iterator = jsonarray.iterator(); iterator.hasNext(); ++i) {
                    jsonelement = (JsonElement)iterator.next();

                    try {
                        loadSpriteEntry(jsonelement);
                    } catch (Exception exception) {
                        SectionedIOException ioexception = SectionedIOException.wrap(exception);
                        ioexception.addLine(stringTable[intTable[2]] + i + stringTable[intTable[3]]);
                        throw ioexception;
                    }
                }
            }

            if (JsonUtils.hasJsonArray(jsonobject, stringTable[intTable[4]])) {
                jsonarray = jsonobject.getAsJsonArray(stringTable[intTable[5]]);
                int i1 = intTable[0];

                for (iterator = jsonarray.iterator(); iterator.hasNext(); ++i1) {
                    jsonelement = (JsonElement)iterator.next();

                    try {
                        loadTextureEntry(textures, jsonelement);
                    } catch (Exception exception1) {
                        SectionedIOException ioexception1 = SectionedIOException.wrap(exception1);
                        ioexception1.addLine(stringTable[intTable[6]] + i1 + stringTable[intTable[7]]);
                        throw ioexception1;
                    }
                }
            }
        } catch (Exception exception2) {
            SectionedIOException ioexception2 = SectionedIOException.wrap(exception2);
            ioexception2.beginSection(location.getPath());
            throw ioexception2;
        } finally {
            // Runs on success and on failure; closeQuietly ignores the null stream left when
            // getResource throws.
            IOUtils.closeQuietly(inputstream);
        }

    }
    
    /**
     * Frees every named buffer (the screen buffer is not in the map, so it is not freed) and
     * flushes and drops every pass. The name map and the resize list keep their entries.
     */
    public void reset() {
        Iterator iterator = spritesByName.values().iterator();

        while (iterator.hasNext()) {
            Framebuffer2 framebuffer = (Framebuffer2)iterator.next();
            framebuffer.deleteBuffers();
        }

        iterator = animations.iterator();

        while (iterator.hasNext()) {
            ScreenDrawer animation = (ScreenDrawer)iterator.next();
            animation.flush();
        }

        animations.clear();
    }
    
    /**
     * Unlike findSprite, this ignores the reserved screen name, so it returns only buffers created
     * by addSprite.
     */
    public Framebuffer2 getSprite(String name) {
        return spritesByName.get(name);
    }
    
    public final String getSource() {
        return source;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    /**
     * Returns -1, 0 or 1; when either value is NaN both tests fail and the result is 1.
     */
    private static int compareFloats(float a, float b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Same sign convention, but when either value is NaN the result is -1, so a NaN accumulator
     * leaves the loop in advanceTime at once.
     */
    private static int compareFloatsReversed(float a, float b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }
    
    private static void initIntTable() {
        // 52 entries, the last of which gives the size of stringTable.
        intTable = new int[52];
        intTable[0] = 0;
        intTable[1] = 1;
        intTable[2] = 2;
        intTable[3] = 3;
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 8;
        intTable[9] = 9;
        intTable[10] = 10;
        intTable[11] = 11;
        intTable[12] = 12;
        intTable[13] = 13;
        intTable[14] = 14;
        intTable[15] = 15;
        intTable[16] = 16;
        intTable[17] = 17;
        intTable[18] = 18;
        intTable[19] = 19;
        intTable[20] = 20;
        intTable[21] = 21;
        intTable[22] = 22;
        intTable[23] = 23;
        intTable[24] = 24;
        intTable[25] = 25;
        intTable[26] = 26;
        intTable[27] = 27;
        intTable[28] = 28;
        intTable[29] = 29;
        intTable[30] = 30;
        intTable[31] = 31;
        intTable[32] = 3553;
        intTable[33] = 10241;
        intTable[34] = 9729;
        intTable[35] = 10240;
        intTable[36] = 9728;
        intTable[37] = 32;
        intTable[38] = 33;
        intTable[39] = 34;
        intTable[40] = 35;
        intTable[41] = 36;
        intTable[42] = 37;
        intTable[43] = 38;
        intTable[44] = 39;
        intTable[45] = 40;
        intTable[46] = 41;
        intTable[47] = 42;
        intTable[48] = 43;
        intTable[49] = 44;
        intTable[50] = 45;
        intTable[51] = 46;

    }

    // Splits the source file name into the encoded string parts.
    private static void initSourceParts() {
        // Frame 0 of a new exception's stack trace is this method, so this reads the source file
        // name recorded for this class and then cuts a substring of it into sourceParts.
        String fileName = (new Exception()).getStackTrace()[intTable[0]].getFileName();
        sourceParts = fileName.substring(fileName.indexOf("") + intTable[1], fileName.lastIndexOf("")).split("");
    }
    
    private static void initStringTable() {
        // 46 entries. Slots 0 to 31 are filled first and then slots 32 to 45 through intTable[37]
        // to intTable[50], so every slot is assigned.
        stringTable = new String[intTable[51]];
        // Each of the first 22 entries is decoded from a pair of consecutive parts (data, then
        // key), using parts 0 to 31 and 32 to 43; later entries take literal arguments instead.
        stringTable[intTable[0]] = decryptDes(sourceParts[intTable[0]], sourceParts[intTable[1]]);
        stringTable[intTable[1]] = decodeBase64Xor(sourceParts[intTable[2]], sourceParts[intTable[3]]);
        stringTable[intTable[2]] = decryptDes(sourceParts[intTable[4]], sourceParts[intTable[5]]);
        stringTable[intTable[3]] = decodeBase64Xor(sourceParts[intTable[6]], sourceParts[intTable[7]]);
        stringTable[intTable[4]] = decryptAes(sourceParts[intTable[8]], sourceParts[intTable[9]]);
        stringTable[intTable[5]] = decodeBase64Xor(sourceParts[intTable[10]], sourceParts[intTable[11]]);
        stringTable[intTable[6]] = decodeBase64Xor(sourceParts[intTable[12]], sourceParts[intTable[13]]);
        stringTable[intTable[7]] = decryptDes(sourceParts[intTable[14]], sourceParts[intTable[15]]);
        stringTable[intTable[8]] = decryptDes(sourceParts[intTable[16]], sourceParts[intTable[17]]);
        stringTable[intTable[9]] = decodeBase64Xor(sourceParts[intTable[18]], sourceParts[intTable[19]]);
        stringTable[intTable[10]] = decryptDes(sourceParts[intTable[20]], sourceParts[intTable[21]]);
        stringTable[intTable[11]] = decodeBase64Xor(sourceParts[intTable[22]], sourceParts[intTable[23]]);
        stringTable[intTable[12]] = decodeBase64Xor(sourceParts[intTable[24]], sourceParts[intTable[25]]);
        stringTable[intTable[13]] = decryptAes(sourceParts[intTable[26]], sourceParts[intTable[27]]);
        stringTable[intTable[14]] = decryptDes(sourceParts[intTable[28]], sourceParts[intTable[29]]);
        stringTable[intTable[15]] = decodeBase64Xor(sourceParts[intTable[30]], sourceParts[intTable[31]]);
        stringTable[intTable[16]] = decodeBase64Xor(sourceParts[intTable[37]], sourceParts[intTable[38]]);
        stringTable[intTable[17]] = decodeBase64Xor(sourceParts[intTable[39]], sourceParts[intTable[40]]);
        stringTable[intTable[18]] = decryptAes(sourceParts[intTable[41]], sourceParts[intTable[42]]);
        stringTable[intTable[19]] = decryptDes(sourceParts[intTable[43]], sourceParts[intTable[44]]);
        stringTable[intTable[20]] = decodeBase64Xor(sourceParts[intTable[45]], sourceParts[intTable[46]]);
        stringTable[intTable[21]] = decryptDes(sourceParts[intTable[47]], sourceParts[intTable[48]]);
        stringTable[intTable[22]] = decodeBase64Xor("", "");
        stringTable[intTable[23]] = decryptDes("", "");
        stringTable[intTable[24]] = decryptDes("", "");
        stringTable[intTable[25]] = decodeBase64Xor("", "");
        stringTable[intTable[26]] = decryptDes("", "");
        stringTable[intTable[27]] = decryptDes("", "");
        stringTable[intTable[28]] = decryptDes("", "");
        stringTable[intTable[29]] = decryptDes("", "");
        stringTable[intTable[30]] = decryptAes("", "");
        stringTable[intTable[31]] = decryptAes("", "");
        stringTable[intTable[37]] = decryptAes("", "");
        stringTable[intTable[38]] = decodeBase64Xor("", "");
        stringTable[intTable[39]] = decryptAes("", "");
        stringTable[intTable[40]] = decodeBase64Xor("", "");
        stringTable[intTable[41]] = decryptAes("", "");
        stringTable[intTable[42]] = decodeBase64Xor("", "");
        stringTable[intTable[43]] = decodeBase64Xor("", "");
        stringTable[intTable[44]] = decryptDes("", "");
        stringTable[intTable[45]] = decryptDes("", "");
        stringTable[intTable[46]] = decodeBase64Xor("", "");
        stringTable[intTable[47]] = decryptDes("", "");
        stringTable[intTable[48]] = decryptDes("", "");
        stringTable[intTable[49]] = decodeBase64Xor("", "");
        stringTable[intTable[50]] = decodeBase64Xor("", "");
        // Dropped once the table is built, so the parts cannot be read again.
        sourceParts = null;
    }
    
    /**
     * The key text is hashed with MessageDigest and the digest becomes the key. The data is
     * Base64-decoded, run through the cipher and read back as UTF-8. Any failure prints the stack
     * trace and returns null, which leaves a null entry in stringTable.
     */
    private static String decryptAes(String data, String key) {
        try {
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(String data, String key) {
        try {
            // The digest is cut to intTable[8], that is 8 bytes, the key length that DES takes.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    // Base64-decodes the data and XORs it with the repeating key.
    private static String decodeBase64Xor(String data, String key) {
        // The XOR below works on the characters of this decoded UTF-8 string, not on the raw
        // bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] achar = key.toCharArray();
        int i = intTable[0];
        char[] achar1 = data.toCharArray();
        int j = achar1.length;
        int k = intTable[0];

        while (isLess(k, j)) {
            char c0 = achar1[k];
            // The key index wraps with the modulus: with a key of length 3 the fifth character (i
            // = 4) uses key character 1.
            stringbuilder.append((char) (c0 ^ achar[i % achar.length]));
            ++i;
            ++k;
        }

        return String.valueOf(stringbuilder);
    }
}
