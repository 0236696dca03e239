/*
 * Shows a full-screen scrolling text sequence. The static block fills an index table, reads
 * encoded pieces out of this class's source file name, and decodes them into a string table that
 * every other member reads. initGui loads two text resources once and turns them into wrapped
 * display lines, with contentHeight set to 12 pixels per line. updateScreen advances a tick
 * counter and closes the screen once the counter passes a duration built from contentHeight and
 * the screen height. drawFadeEdges and drawScreen both take their scroll offsets from ticks plus
 * the partial tick.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ScrollingTextScreen extends GuiScreen
{
    /**
     * Built once by initGui; while it is null the text has not been loaded yet, so a later initGui
     * call leaves the existing lines alone.
     */
    private List<String> lines;
    /**
     * Counts updateScreen calls; the value 0 marks the first tick, which triggers one-time setup
     * there.
     */
    private int ticks;
    /**
     * Set to lines.size() * 12 at the end of initGui and used by both duration formulas.
     */
    private int contentHeight;
    /**
     * Text moves this many pixels per tick, so at 0.5 it moves one pixel every two ticks; the
     * duration is also divided by it.
     */
    private float scrollScale = 0.5F;
    private static final ResourceName tileTexture;
    private static final ResourceName gradientTexture;
    /**
     * Sixteen decoded strings (constants[25] is 16), always indexed through the constants table.
     */
    private static String[] strings;
    /**
     * Raw pieces from the file name, in ciphertext/key pairs; set to null once initStrings has
     * decoded them.
     */
    private static String[] encodedStrings;
    /**
     * Forty ints read by nearly every expression, so changing one value changes every place that
     * indexes with it.
     */
    private static int[] constants;
    private static final Logger logger;
    
    static {
        // Order matters: both loaders index through constants, initStrings needs encodedStrings,
        // and the textures need decoded strings.
        initConstants();
        loadEncodedStrings();
        initStrings();
        logger = LogManager.getLogger();
        // constants[23] is 14 and constants[24] is 15, so the two textures use the last two
        // decoded strings.
        tileTexture = new ResourceName(ScrollingTextScreen.strings[ScrollingTextScreen.constants[23]]);
        gradientTexture = new ResourceName(ScrollingTextScreen.strings[ScrollingTextScreen.constants[24]]);
    }
    
    /**
     * Key is the first 8 bytes (constants[8]) of the MD5 of s2 in UTF-8, used with the provider's
     * default DES transformation; the input is Base64 text and the plain bytes are read as UTF-8.
     */
    private static String decryptDes(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), ScrollingTextScreen.constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[4] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(ScrollingTextScreen.constants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the stack trace is printed and null is returned through s.
            s = null;
            ex.printStackTrace();
        }
        return s;
    }
    
    /**
     * Returns 1, 0 or -1 like a compare, e.g. (3, 5) gives -1; a NaN argument fails both tests and
     * gives -1.
     */
    private static int signOfDifference(final float n, final float n2) {
        int n3 = -1;
        if (n > n2) {
            n3 = 1;
        }
        else if (n == n2) {
            n3 = 0;
        }
        return n3;
    }
    
    /**
     * Draws the background, then the scrolled logo and text inside a pushed matrix, then a
     * full-screen overlay, then the base screen's own elements.
     */
    @Override
    public void drawScreen(final int n, final int n2, final float n3) {
        this.drawFadeEdges(n, n2, n3);
        final Tessellator2 instance = Tessellator2.getInstance();
        final VertexBuffer buffer = instance.getBuffer();
        // Text column is 274 pixels wide and centred, e.g. width 854 gives x = 427 - 137 = 290.
        final int constant = ScrollingTextScreen.constants[3];
        final int n5 = this.width / ScrollingTextScreen.constants[4] - constant / ScrollingTextScreen.constants[4];
        // Logo starts 50 pixels below the bottom edge, so it scrolls into view.
        final int n6 = this.height + ScrollingTextScreen.constants[15];
        // Upward offset, e.g. ticks 100 with partial 0.5 gives -(100.5 * 0.5) = -50.25.
        final float n7 = -(this.ticks + n3) * this.scrollScale;
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0f, n7, 0.0f);
        this.mc.getTextureManager().bindTexture(ScrollingTextScreen.tileTexture);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        // Two 155x44 texture regions side by side make a 310-pixel logo; the left one comes from
        // v=0 and the right one from v=45.
        this.drawTexturedModalRect(n5, n6, ScrollingTextScreen.constants[2], ScrollingTextScreen.constants[2], ScrollingTextScreen.constants[16], ScrollingTextScreen.constants[17]);
        this.drawTexturedModalRect(n5 + ScrollingTextScreen.constants[16], n6, ScrollingTextScreen.constants[2], ScrollingTextScreen.constants[18], ScrollingTextScreen.constants[16], ScrollingTextScreen.constants[17]);
        // The first text line sits 200 pixels below the logo top, and each line is 12 pixels below
        // the previous one.
        for (int n8 = n6 + ScrollingTextScreen.constants[19], i = ScrollingTextScreen.constants[2]; i < this.lines.size(); ++i, n8 += 12) {
            // stop scrolling once the last line reaches the middle of the screen
            if (i == this.lines.size() - ScrollingTextScreen.constants[0]) {
                // Distance of the last line's screen y from height/2 - 6. For height 480 the
                // target is 234; a line at 200 gives -34, and translating by +34 pins it there for
                // this and later frames.
                final float n10 = n8 + n7 - (this.height / ScrollingTextScreen.constants[4] - ScrollingTextScreen.constants[9]);
                if (isNegative(signOfDifferenceReversedAlt(n10, 0.0f))) {
                    GlStateManager.translate(0.0f, -n10, 0.0f);
                }
            }
            // Culling: a line is drawn only while its screen y + 20 is above 0 and its y is below
            // the screen height.
            if (isPositive(signOfDifferenceAlt(n8 + n7 + 12.0f + 8.0f, 0.0f)) && isNegative(signOfDifferenceReversedAlt(n8 + n7, this.height))) {
                final String s = this.lines.get(i);
                // Lines starting with strings[13] lose their first 3 characters and are centred in
                // the column at n5 + (274 - textWidth) / 2, in colour 0xFFFFFF.
                if (s.startsWith(ScrollingTextScreen.strings[ScrollingTextScreen.constants[20]])) {
                    final String substring = s.substring(ScrollingTextScreen.constants[5]);
                    this.fontRenderer.drawString(substring, (float)(n5 + (constant - this.fontRenderer.getStringWidth(substring)) / ScrollingTextScreen.constants[4]), (float)n8, ScrollingTextScreen.constants[21]);
                    "".length();
                    if (1 < 1) {
                        return;
                    }
                    continue;
                }
                else {
                    // Reseeds the renderer's generator from the line index and ticks / 4, so
                    // anything drawn from it varies per line and stays fixed for four ticks at a
                    // time.
                    this.fontRenderer.rand.setSeed(i * 4238972211L + this.ticks / ScrollingTextScreen.constants[6]);
                    this.fontRenderer.drawString(s, (float)n5, (float)n8, ScrollingTextScreen.constants[21]);
                    "".length();
                }
            }
        }
        // Popping here keeps the overlay below from being scrolled.
        GlStateManager.popMatrix();
        this.mc.getTextureManager().bindTexture(ScrollingTextScreen.gradientTexture);
        GlStateManager.enableBlend();
        // GL_ZERO and GL_ONE_MINUS_SRC_COLOR (769): the destination is multiplied by one minus the
        // texture colour, so it can only darken.
        GlStateManager.blendFunc(ScrollingTextScreen.constants[2], ScrollingTextScreen.constants[22]);
        final int screenWidth = this.width;
        final int screenHeight = this.height;
        // Mode 7 is GL_QUADS; the four vertices cover the whole screen with UV 0..1.
        buffer.beginDrawing(ScrollingTextScreen.constants[10], RenderStates.stateGroupIota);
        buffer.putPosition(0.0, screenHeight, this.zLevel).putXY(0.0, 1.0).putColor(1.0f, 1.0f, 1.0f, 1.0f).nextVertex();
        buffer.putPosition(screenWidth, screenHeight, this.zLevel).putXY(1.0, 1.0).putColor(1.0f, 1.0f, 1.0f, 1.0f).nextVertex();
        buffer.putPosition(screenWidth, 0.0, this.zLevel).putXY(1.0, 0.0).putColor(1.0f, 1.0f, 1.0f, 1.0f).nextVertex();
        buffer.putPosition(0.0, 0.0, this.zLevel).putXY(0.0, 0.0).putColor(1.0f, 1.0f, 1.0f, 1.0f).nextVertex();
        instance.draw();
        GlStateManager.disableBlend();
        super.drawScreen(n, n2, n3);
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    /**
     * Same result as signOfDifference except for NaN, which fails both tests here and yields 1.
     */
    private static int signOfDifferenceReversedAlt(final float n, final float n2) {
        int n3 = 1;
        if (n < n2) {
            n3 = -1;
        }
        else if (n == n2) {
            n3 = 0;
        }
        return n3;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Each of the 16 slots is decoded from one ciphertext/key pair in encodedStrings; pieces 0 to
     * 31 are each used once, so the file name must hold at least 32 pieces. The decoder differs
     * from slot to slot.
     */
    private static void initStrings() {
        ScrollingTextScreen.strings = new String[ScrollingTextScreen.constants[25]];
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[2]] = decryptBlowfish(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[2]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[0]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[0]] = decryptBlowfish(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[4]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[5]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[4]] = decryptXor(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[6]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[7]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[5]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[9]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[10]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[6]] = decryptXor(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[8]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[11]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[7]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[12]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[13]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[9]] = decryptXor(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[14]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[20]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[10]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[23]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[24]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[8]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[25]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[26]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[11]] = decryptXor(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[27]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[28]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[12]] = decryptXor(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[29]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[30]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[13]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[31]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[32]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[14]] = decryptBlowfish(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[1]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[33]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[20]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[34]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[35]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[23]] = decryptBlowfish(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[36]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[37]]);
        ScrollingTextScreen.strings[ScrollingTextScreen.constants[24]] = decryptDes(ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[38]], ScrollingTextScreen.encodedStrings[ScrollingTextScreen.constants[39]]);
        // Dropped after decoding; nothing reads the raw pieces again.
        ScrollingTextScreen.encodedStrings = null;
    }
    
    /**
     * Same results as signOfDifference.
     */
    private static int signOfDifferenceAlt(final float n, final float n2) {
        int n3 = -1;
        if (n > n2) {
            n3 = 1;
        }
        else if (n == n2) {
            n3 = 0;
        }
        return n3;
    }
    
    /**
     * Base64-decodes to UTF-8 text, then XORs character i with key character i mod key length.
     * With a 3-character key, characters 0, 1, 2 and 3 use key characters 0, 1, 2 and 0. The key
     * must be non-empty because of the modulo.
     */
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] key = s2.toCharArray();
        // Runs in step with i and selects the key character.
        int constant = ScrollingTextScreen.constants[2];
        final char[] charArray = s.toCharArray();
        for (int length = charArray.length, i = ScrollingTextScreen.constants[2]; i < length; ++i) {
            sb.append((char)(charArray[i] ^ key[constant % key.length]));
            "".length();
            ++constant;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Same results as signOfDifferenceReversedAlt.
     */
    private static int signOfDifferenceReversed(final float n, final float n2) {
        int n3 = 1;
        if (n < n2) {
            n3 = -1;
        }
        else if (n == n2) {
            n3 = 0;
        }
        return n3;
    }
    
    /**
     * Small values serve both as array indices and as literal numbers, e.g. constants[4] = 2 is a
     * divisor, a cipher mode and a string slot.
     */
    private static void initConstants() {
        ScrollingTextScreen.constants = new int[40];
        ScrollingTextScreen.constants[0] = 1;
        ScrollingTextScreen.constants[1] = 24;
        ScrollingTextScreen.constants[2] = 0;
        ScrollingTextScreen.constants[3] = 274;
        ScrollingTextScreen.constants[4] = 2;
        ScrollingTextScreen.constants[5] = 3;
        ScrollingTextScreen.constants[6] = 4;
        ScrollingTextScreen.constants[7] = 5;
        ScrollingTextScreen.constants[8] = 8;
        ScrollingTextScreen.constants[9] = 6;
        ScrollingTextScreen.constants[10] = 7;
        ScrollingTextScreen.constants[11] = 9;
        ScrollingTextScreen.constants[12] = 10;
        ScrollingTextScreen.constants[13] = 11;
        ScrollingTextScreen.constants[14] = 12;
        ScrollingTextScreen.constants[15] = 50;
        ScrollingTextScreen.constants[16] = 155;
        ScrollingTextScreen.constants[17] = 44;
        ScrollingTextScreen.constants[18] = 45;
        ScrollingTextScreen.constants[19] = 200;
        ScrollingTextScreen.constants[20] = 13;
        ScrollingTextScreen.constants[21] = 16777215;
        ScrollingTextScreen.constants[22] = 769;
        ScrollingTextScreen.constants[23] = 14;
        ScrollingTextScreen.constants[24] = 15;
        ScrollingTextScreen.constants[25] = 16;
        ScrollingTextScreen.constants[26] = 17;
        ScrollingTextScreen.constants[27] = 18;
        ScrollingTextScreen.constants[28] = 19;
        ScrollingTextScreen.constants[29] = 20;
        ScrollingTextScreen.constants[30] = 21;
        ScrollingTextScreen.constants[31] = 22;
        ScrollingTextScreen.constants[32] = 23;
        ScrollingTextScreen.constants[33] = 25;
        ScrollingTextScreen.constants[34] = 26;
        ScrollingTextScreen.constants[35] = 27;
        ScrollingTextScreen.constants[36] = 28;
        ScrollingTextScreen.constants[37] = 29;
        ScrollingTextScreen.constants[38] = 30;
        ScrollingTextScreen.constants[39] = 31;
    }
    
    /**
     * Loads the text once; any later call returns at once because lines is already set.
     */
    @Override
    public void initGui() {
        if (isNotNull(this.lines)) {
            return;
        }
        this.lines = Lists.newArrayList();
        try {
            String s = ScrollingTextScreen.strings[ScrollingTextScreen.constants[2]];
            // Marker text is strings[1] followed by four formatting codes; each occurrence is
            // replaced below.
            final String string = String.valueOf(new StringBuilder().append(ScrollingTextScreen.strings[ScrollingTextScreen.constants[0]]).append(ChatFormatting2.WHITE).append(ChatFormatting2.OBFUSCATED).append(ChatFormatting2.GREEN).append(ChatFormatting2.AQUA));
            // Wrap width matches the 274-pixel column in drawScreen.
            final int constant = ScrollingTextScreen.constants[3];
            InputStream inputStream = this.mc.getResourceManager().getResource(new ResourceName(ScrollingTextScreen.strings[ScrollingTextScreen.constants[4]])).getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8));
            // A fixed seed gives the same sequence of replacement lengths every time the screen
            // opens.
            final Random random = new Random(8124371L);
            while (isNotNull(s = bufferedReader.readLine())) {
                // replaceAll treats strings[3] as a regex and the username as a replacement
                // string, in which '$' and '\' have special meaning.
                s = s.replaceAll(ScrollingTextScreen.strings[ScrollingTextScreen.constants[5]], this.mc.getSession().getUsername());
                // replace every marker with a random-length prefix of a fixed string
                while (isNonZero(s.contains(string) ? 1 : 0)) {
                    // Replaces the first occurrence and loops until none are left.
                    final int index = s.indexOf(string);
                    final String substring = s.substring(ScrollingTextScreen.constants[2], index);
                    final String substring2 = s.substring(index + string.length());
                    // nextInt(4) + 3 gives a prefix length of 3 to 6, so strings[4] must be at
                    // least 6 characters long.
                    s = String.valueOf(new StringBuilder().append(substring).append(ChatFormatting2.WHITE).append(ChatFormatting2.OBFUSCATED).append(ScrollingTextScreen.strings[ScrollingTextScreen.constants[6]].substring(ScrollingTextScreen.constants[2], random.nextInt(ScrollingTextScreen.constants[6]) + ScrollingTextScreen.constants[5])).append(substring2));
                    "".length();
                    if (4 < 0) {
                        return;
                    }
                }
                // One source line can become several wrapped lines; strings[5] then follows each
                // source line.
                this.lines.addAll(this.mc.fontRenderer.wrapLines(s, constant));
                "".length();
                this.lines.add(ScrollingTextScreen.strings[ScrollingTextScreen.constants[7]]);
                "".length();
                if (3 <= 1) {
                    return;
                }
            }
            inputStream.close();
            // Appends strings[6] eight times (constants[8]) between the two resources.
            for (int i = ScrollingTextScreen.constants[2]; i < ScrollingTextScreen.constants[8]; ++i) {
                this.lines.add(ScrollingTextScreen.strings[ScrollingTextScreen.constants[9]]);
                "".length();
                if (1 == 0) {
                    return;
                }
            }
            // Second resource, named by strings[7]; it gets a username pattern, one more pattern
            // replacement and its own separator.
            inputStream = this.mc.getResourceManager().getResource(new ResourceName(ScrollingTextScreen.strings[ScrollingTextScreen.constants[10]])).getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8));
            while (isNotNull(s = bufferedReader.readLine())) {
                s = s.replaceAll(ScrollingTextScreen.strings[ScrollingTextScreen.constants[8]], this.mc.getSession().getUsername());
                s = s.replaceAll(ScrollingTextScreen.strings[ScrollingTextScreen.constants[11]], ScrollingTextScreen.strings[ScrollingTextScreen.constants[12]]);
                this.lines.addAll(this.mc.fontRenderer.wrapLines(s, constant));
                "".length();
                this.lines.add(ScrollingTextScreen.strings[ScrollingTextScreen.constants[13]]);
                "".length();
                if (3 <= 1) {
                    return;
                }
            }
            inputStream.close();
            // E.g. 100 lines give a contentHeight of 1200.
            this.contentHeight = this.lines.size() * ScrollingTextScreen.constants[14];
            "".length();
            if (3 <= 2) {
                return;
            }
        }
        catch (Exception ex) {
            // Any failure is logged with strings[12]; lines keeps what was added so far, and
            // contentHeight stays 0 on a first load because it is set only at the end.
            ScrollingTextScreen.logger.error(ScrollingTextScreen.strings[ScrollingTextScreen.constants[14]], ex);
        }
    }
    
    /**
     * Tiles a background texture over the screen, scrolling at half the text speed, with a
     * brightness that fades in and out.
     */
    private void drawFadeEdges(final int n, final int n2, final float n3) {
        final Tessellator2 instance = Tessellator2.getInstance();
        final VertexBuffer buffer = instance.getBuffer();
        this.mc.getTextureManager().bindTexture(DrawHelper.PRIMARY_RESOURCE);
        buffer.beginDrawing(ScrollingTextScreen.constants[10], RenderStates.stateGroupIota);
        final int screenWidth = this.width;
        // V coordinates for the bottom and top edges; they differ by exactly height, so the
        // texture is never stretched vertically.
        final float n4 = 0.0f - (this.ticks + n3) * 0.5f * this.scrollScale;
        final float n5 = this.height - (this.ticks + n3) * 0.5f * this.scrollScale;
        // 1/64: one texture repeat per 64 pixels, e.g. width 854 spans about 13.3 repeats.
        final float n6 = 0.015625f;
        // Rises 0.02 per tick and reaches 1 after 50 ticks.
        float brightness = (this.ticks + n3 - 0.0f) * 0.02f;
        // Total duration in ticks, the same as updateScreen's limit: contentHeight 1200 at height
        // 480 gives (1200 + 960 + 24) / 0.5 = 4368.
        final float n8 = (this.contentHeight + this.height + this.height + ScrollingTextScreen.constants[1]) / this.scrollScale;
        // Falls 0.005 per tick: it is 1 at 220 ticks before the end and 0 at 20 ticks before it.
        final float n9 = (n8 - 20.0f - (this.ticks + n3)) * 0.005f;
        // brightness rises from the start and falls again towards the end, capped at 1
        if (isNegative(signOfDifferenceReversed(n9, brightness))) {
            // Uses the smaller of the rising and falling values.
            brightness = n9;
        }
        if (isPositive(signOfDifferenceAgain(brightness, 1.0f))) {
            brightness = 1.0f;
        }
        // Squared and then scaled to at most 96/255, e.g. 0.5 becomes 0.25 and then about 0.094.
        brightness *= brightness;
        brightness = brightness * 96.0f / 255.0f;
        buffer.putPosition(0.0, this.height, this.zLevel).putXY(0.0, n4 * n6).putColor(brightness, brightness, brightness, 1.0f).nextVertex();
        buffer.putPosition(screenWidth, this.height, this.zLevel).putXY(screenWidth * n6, n4 * n6).putColor(brightness, brightness, brightness, 1.0f).nextVertex();
        buffer.putPosition(screenWidth, 0.0, this.zLevel).putXY(screenWidth * n6, n5 * n6).putColor(brightness, brightness, brightness, 1.0f).nextVertex();
        buffer.putPosition(0.0, 0.0, this.zLevel).putXY(0.0, n5 * n6).putColor(brightness, brightness, brightness, 1.0f).nextVertex();
        instance.draw();
    }
    
    // the encoded strings are carried in the source file name of this class
    private static void loadEncodedStrings() {
        // Frame 0 is this method, whose file name comes from the class's source-file attribute;
        // getFileName returns null if that attribute is missing.
        final String fileName = new Exception().getStackTrace()[ScrollingTextScreen.constants[2]].getFileName();
        final int n = fileName.indexOf("\u00e4") + ScrollingTextScreen.constants[0];
        final int lastIndex = fileName.lastIndexOf("\u00fc");
        ScrollingTextScreen.encodedStrings = fileName.substring(n, lastIndex).split("\u00f6");
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Same scheme as decryptDes but with the full 16-byte MD5 as a Blowfish key; a failure returns
     * null.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ScrollingTextScreen.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            final String s3 = null;
            return s3;
        }
    }
    
    /**
     * Always true, because constants[0] is 1.
     */
    @Override
    public boolean doesPauseGame() {
        return ScrollingTextScreen.constants[0] != 0;
    }
    
    /**
     * On the first tick only, resets the shader manager, selects CREDITS mode and resumes the
     * sound handler; packManager.update then runs every tick. The counter increments after the
     * zero check, so the setup runs once per screen instance. The 4368-tick example closes on tick
     * 4369.
     */
    @Override
    public void updateScreen() {
        final ShaderManager shaderManager = this.mc.getShaderManager();
        final ResourcePackManager packManager = this.mc.getSoundHandler();
        if (isZero(this.ticks)) {
            shaderManager.reset();
            shaderManager.select(ShaderManager.Mode.CREDITS);
            packManager.resume();
        }
        packManager.update();
        this.ticks += ScrollingTextScreen.constants[0];
        if (isPositive(signOfDifference(this.ticks, (this.contentHeight + this.height + this.height + ScrollingTextScreen.constants[1]) / this.scrollScale))) {
            this.closeScreen();
        }
    }
    
    /**
     * Key code 1 is Escape in LWJGL; other keys are ignored.
     */
    @Override
    protected void keyTyped(final char c, final int n) {
        if (intsEqual(n, ScrollingTextScreen.constants[0])) {
            this.closeScreen();
        }
    }
    
    /**
     * Same results as signOfDifference.
     */
    private static int signOfDifferenceAgain(final float n, final float n2) {
        int n3 = -1;
        if (n > n2) {
            n3 = 1;
        }
        else if (n == n2) {
            n3 = 0;
        }
        return n3;
    }
    
    /**
     * Used both for Escape and for the natural end: it sends a respawn status packet and then
     * clears the current screen.
     */
    private void closeScreen() {
        this.mc.thePlayer.packetSender.sendPacket(new MapPacket(MapPacket.ClientStatusKind.PERFORM_RESPAWN));
        this.mc.displayGuiScreen((GuiScreen)null);
    }
}
