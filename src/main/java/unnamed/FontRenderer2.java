/*
 * Draws text with OpenGL, either from one 16x16 grid texture or from 256-character page textures,
 * and measures, trims and wraps strings using the same width rules. Section-sign codes set the
 * colour, bold, italic, underline, strikethrough and random-glyph styles. The constructor builds a
 * 32-entry palette and loads a byte per char value; a resource reload measures grid glyph widths
 * from the texture. Each draw resets the styles, sets the colour, then walks the string and moves
 * posX, the pen position shared by all render helpers. Static initialisation fills the string
 * table that lookups and wrapping read, so it must finish before any instance is used.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL11;

public class FontRenderer2 implements RenderListener
{
    /**
     * Raw parts cut from the source file name; consumed and then set to null by
     * initDecodedStrings.
     */
    private static String[] splitStrings;
    /**
     * Fifteen entries; each use elsewhere reads one fixed slot, so the slot order set by
     * initDecodedStrings must match those readers.
     */
    private static String[] decodedStrings;
    /**
     * Static cache of page texture names, filled lazily by getUnicodePageLocation; 256 slots cover
     * every char value divided by 256.
     */
    private static final ResourceName[] unicodePageLocations;

    /**
     * Advance in pixels for each grid glyph, including one spacing pixel; only computeCharWidths
     * fills it, so it stays zero until a resource reload.
     */
    private int[] charWidth = new int[256];
    public int fontHeight = 9;
    public Random rand;
    /**
     * One byte per char value: the high nibble is the first used column of the glyph on its page,
     * the low nibble the last, and zero means there is no glyph.
     */
    private byte[] glyphData;
    /**
     * Entries 0-15 hold the normal colours and entries 16-31 the same colours at a quarter
     * brightness for shadows.
     */
    public int[] colorCodes;
    private final ResourceName location;
    private final TextureManager textureManager;
    /**
     * Pen position shared by drawColoredString, renderCharacters and both quad renderers; each
     * drawn glyph moves posX right by its advance.
     */
    private float posX;
    private float posY;
    private boolean unicodeFlag;
    private boolean bidiFlag;
    /**
     * Colour of the current draw call, kept so a reset code can restore it after colour codes have
     * changed the GL colour.
     */
    private float red;
    private float blue;
    private float green;
    private float alpha;
    private int color;
    /**
     * Style flags set by format codes; resetStyles clears them at the start of each public draw,
     * and a colour code clears them too.
     */
    private boolean randomStyle;
    private boolean boldStyle;
    private boolean strikethroughStyle;
    private boolean underlineStyle;
    private boolean italicStyle;

    static {
        // Order matters: initDecodedStrings reads the parts that this call produces.
        initSplitStrings();
        initDecodedStrings();
        unicodePageLocations = new ResourceName[256];
    }

    public FontRenderer2(final GameSettings gameSettings2, final ResourceName location, final TextureManager textureManager, final boolean unicodeFlag)
    {
        this.rand = new Random();
        this.glyphData = new byte[65536];
        this.colorCodes = new int[32];
        this.location = location;
        this.textureManager = textureManager;
        this.unicodeFlag = unicodeFlag;
        textureManager.bindTexture(this.location);
        // Bit 3 adds 85 to every channel, and bits 2, 1 and 0 add 170 to red, green and blue.
        // Example: i=12 (1100) gives 255,85,85, which is 0xFF5555; i=6 (0110) gives 170,170,0 and
        // then red rises to 255.
        for (int i = 0; i < 32; ++i) {
            final int n = (i >> 3 & 0x1) * 85;
            int n2 = (i >> 2 & 0x1) * 170 + n;
            int n3 = (i >> 1 & 0x1) * 170 + n;
            int n4 = (i >> 0 & 0x1) * 170 + n;
            if (i == 6) {
                n2 += 85;
            }
            // Anaglyph mode replaces red with a 30/59/11 weighted grey and blends green and blue
            // with red.
            if (gameSettings2.anaglyph) {
                final int red = (n2 * 30 + n3 * 59 + n4 * 11) / 100;
                final int green = (n2 * 30 + n3 * 70) / 100;
                final int blue = (n2 * 30 + n4 * 70) / 100;
                n2 = red;
                n3 = green;
                n4 = blue;
            }
            // Shadow entries use a quarter of each channel, so 255 becomes 63.
            if (i >= 16) {
                n2 /= 4;
                n3 /= 4;
                n4 /= 4;
            }
            this.colorCodes[i] = (n2 & 0xFF) << 16 | (n3 & 0xFF) << 8 | n4 & 0xFF;
        }
        // Only the page byte table is loaded here; grid widths wait for onResourceManagerReload.
        this.readGlyphData();
    }

    // The encoded string table is carried in the class's source file name
    private static void initSplitStrings() {
        // The first stack frame belongs to this method, so its file name is the one recorded for
        // this class.
        String string = new Exception().getStackTrace()[0].getFileName();
        // Keeps the text between the first and last marker and splits it at each marker; the part
        // order must match the indexes used in initDecodedStrings.
        splitStrings = string.substring(string.indexOf("") + 1, string.lastIndexOf("")).split("");
    }

    private static void initDecodedStrings() {
        // Each slot comes from one of three decoders applied to a text and a key; parts 0 to 24
        // are read, so the split must give at least 25. cipherDecrypt and desDecrypt return null
        // when they fail, which leaves that slot null.
        decodedStrings = new String[15];
        decodedStrings[0] = desDecrypt(splitStrings[0], splitStrings[1]);
        decodedStrings[1] = cipherDecrypt("", splitStrings[2]);
        decodedStrings[2] = cipherDecrypt(splitStrings[3], splitStrings[4]);
        decodedStrings[3] = cipherDecrypt(splitStrings[5], splitStrings[6]);
        decodedStrings[4] = cipherDecrypt("", splitStrings[7]);
        decodedStrings[5] = desDecrypt("", splitStrings[8]);
        decodedStrings[6] = xorDecode("", splitStrings[9]);
        decodedStrings[7] = xorDecode("", splitStrings[10]);
        decodedStrings[8] = xorDecode(splitStrings[11], splitStrings[12]);
        decodedStrings[9] = cipherDecrypt(splitStrings[13], splitStrings[14]);
        decodedStrings[10] = cipherDecrypt(splitStrings[15], splitStrings[16]);
        decodedStrings[11] = desDecrypt(splitStrings[17], splitStrings[18]);
        decodedStrings[12] = desDecrypt(splitStrings[19], splitStrings[20]);
        decodedStrings[13] = xorDecode(splitStrings[21], splitStrings[22]);
        decodedStrings[14] = xorDecode(splitStrings[23], splitStrings[24]);
        splitStrings = null;
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key char at the same index
     * modulo the key length. Example: 'A' (0x41) with key 'B' (0x42) gives 0x03. An empty key
     * makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        int l = 0;

        while (l < str.length()) {
            char str1 = str.toCharArray()[l];
            char pre = (char) (str1 ^ chars[l % chars.length]);
            sb.append(pre);
            l++;
        }

        return String.valueOf(sb);
    }

    /**
     * The key string's UTF-8 bytes are hashed, and the digest is used directly as the secret key.
     * The ciphertext is Base64. Any exception is printed, and the method returns null.
     */
    private static String cipherDecrypt(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DES keys are 8 bytes, so only the first 8 bytes of the digest are kept. Errors print a stack
     * trace and return null, the same as cipherDecrypt.
     */
    private static String desDecrypt(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // The grid texture may have changed with the resources, so its widths are measured again.
        this.computeCharWidths();
    }

    // Measures each glyph cell of the font texture from the right to its last non-transparent column
    private void computeCharWidths() {
        BufferedImage bufferedImage;
        try {
            bufferedImage = ImageLoader.readBufferedImage(Minecraft.getMinecraft().getResourceManager().getResource(this.location).getInputStream());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        int w = bufferedImage.getWidth();
        int h = bufferedImage.getHeight();
        int[] hex = new int[w * h];
        bufferedImage.getRGB(0, 0, w, h, hex, 0, w);
        // divX is the cell height and divY the cell width; a 128x128 texture gives 8 for both and
        // maxWidth 1.0, and a 256-wide one gives 16 and 0.5, which scales widths back to 8-pixel
        // units.
        int divX = h / 16;
        int divY = w / 16;
        int spacing = 1;
        float maxWidth = 8.0f / divY;
        for (int width = 0; width < 256; width++) {
            int column = width % 16;
            int row = width / 16;
            if (width == 32) {
                this.charWidth[width] = 3 + spacing;
            }
            // Scans columns from right to left and stops at the first column that holds any pixel
            // with non-zero alpha.
            int x = divY - 1;
            while (x >= 0) {
                int pixelX = column * divY + x;
                boolean empty = true;
                for (int curY = 0; curY < divX && empty; curY++) {
                    int rowOffset = (row * divY + curY) * w;
                    if ((hex[pixelX + rowOffset] >> 24 & 255) != 0) {
                        empty = false;
                    }
                }
                if (!empty) {
                    break;
                }
                x--;
            }
            // Turns the last opaque column index into a width; a fully transparent cell ends with
            // x = 0.
            x++;
            // Example with a 128-pixel texture: last opaque column 4 gives x=5 and width 6. With a
            // 256-pixel texture, column 9 gives x=10, and 0.5+5 truncates to 5, so the width is 6.
            this.charWidth[width] = (int) (0.5 + x * maxWidth) + spacing;
        }
    }

    private void readGlyphData() {
        InputStream ex = null;
        try {
            // The resource named in slot 0 supplies the page byte table.
            ex = Minecraft.getMinecraft().getResourceManager().getResource(new ResourceName(decodedStrings[0])).getInputStream();
            // One read call fills only as many bytes as the stream returns; any bytes it does not
            // fill stay zero, which means no glyph.
            ex.read(this.glyphData);
        } catch (IOException var6) {
            throw new RuntimeException(var6);
        } finally {
            // Runs on success and on failure alike and accepts a null stream.
            IOUtils.closeQuietly(ex);
        }
    }

    private float renderGlyphQuad(int i, boolean italic) {
        // Cell origin in texels of a texture addressed as 128 units; example i=65 gives column 1,
        // row 4, origin (8,32) and texture coordinates (0.0625, 0.25).
        int j = i % 16 * 8;
        int k = i / 16 * 8;
        int l = italic ? 1 : 0;
        this.textureManager.bindTexture(this.location);
        int i1 = this.charWidth[i];
        // Subtracting 0.01 keeps sampling inside the cell, and the further -1 leaves out the
        // spacing pixel from the drawn quad.
        float j1 = (float) i1 - 0.01F;
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glTexCoord2f((float) j / 128.0F, (float) k / 128.0F);
        // For italics the top edge shifts right by 1 and the bottom edge left by 1, which shears
        // the glyph.
        GL11.glVertex3f(this.posX + l, this.posY, 0.0F);
        GL11.glTexCoord2f((float) j / 128.0F, ((float) k + 7.99F) / 128.0F);
        GL11.glVertex3f(this.posX - l, this.posY + 7.99F, 0.0F);
        GL11.glTexCoord2f(((float) j + j1 - 1.0F) / 128.0F, (float) k / 128.0F);
        GL11.glVertex3f(this.posX + j1 - 1.0F + l, this.posY, 0.0F);
        GL11.glTexCoord2f(((float) j + j1 - 1.0F) / 128.0F, ((float) k + 7.99F) / 128.0F);
        GL11.glVertex3f(this.posX + j1 - 1.0F - l, this.posY + 7.99F, 0.0F);
        GL11.glEnd();
        // Returns the full width, spacing included, as the pen advance.
        return (float) i1;
    }

    private ResourceName getUnicodePageLocation(final int n) {
        if (FontRenderer2.unicodePageLocations[n] == null) {
            // The page number is formatted into the slot-2 pattern once and cached in the static
            // array, so all instances share it.
            FontRenderer2.unicodePageLocations[n] = new ResourceName(String.format(decodedStrings[2], n));
        }
        return FontRenderer2.unicodePageLocations[n];
    }

    private void bindUnicodePage(final int n) {
        this.textureManager.bindTexture(this.getUnicodePageLocation(n));
    }

    private float renderUnicodeChar(char chr, boolean italic) {
        // A char with no glyph draws nothing and advances 0.
        if (this.glyphData[chr] == 0) {
            return 0.0F;
        }
        int i = chr / 256;
        this.bindUnicodePage(i);
        // Glyphs sit in 16x16 cells on a 256-texel page and are drawn at half scale. Example byte
        // 0x1E: start 1, end 14, 13.98 texels wide and 6.99 pixels on screen, advance (15-1)/2+1 =
        // 8.
        int start = this.glyphData[chr] >>> 4;
        int end = this.glyphData[chr] & 15;
        float j = (float) start;
        float k = (float) (end + 1);
        float l = (float) (chr % 16 * 16) + j;
        // The low byte of the char picks the cell row on its page, and chr % 16 picks the column.
        float i1 = (float) ((chr & 255) / 16 * 16);
        float j1 = k - j - 0.02F;
        float k1 = italic ? 1.0F : 0.0F;
        GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
        GL11.glTexCoord2f(l / 256.0F, i1 / 256.0F);
        GL11.glVertex3f(this.posX + k1, this.posY, 0.0F);
        GL11.glTexCoord2f(l / 256.0F, (i1 + 15.98F) / 256.0F);
        GL11.glVertex3f(this.posX - k1, this.posY + 7.99F, 0.0F);
        GL11.glTexCoord2f((l + j1) / 256.0F, i1 / 256.0F);
        GL11.glVertex3f(this.posX + j1 / 2.0F + k1, this.posY, 0.0F);
        GL11.glTexCoord2f((l + j1) / 256.0F, (i1 + 15.98F) / 256.0F);
        GL11.glVertex3f(this.posX + j1 / 2.0F - k1, this.posY + 7.99F, 0.0F);
        GL11.glEnd();
        return (k - j) / 2.0F + 1.0F;
    }

    private float renderCharAdvance(char chr, boolean italic) {
        // A space advances 4 and draws nothing.
        if (chr == ' ') {
            return 4.0F;
        }
        int i = decodedStrings[1].indexOf(chr);
        // A char found in slot 1 uses the grid texture, with its index there picking both the cell
        // and charWidth, unless unicodeFlag is set; every other char uses the page textures.
        return i != -1 && !this.unicodeFlag ? this.renderGlyphQuad(i, italic) : this.renderUnicodeChar(chr, italic);
    }

    public void drawStringWithColor(String str, int x, int y, int wrapWidth, int color)
    {
        this.resetStyles();
        this.color = color;
        // A null string passes through the loop unchanged.
        str = this.stripTrailingMarker(str);
        this.drawWrappedString(str, x, y, wrapWidth, false);
    }

    private String stripTrailingMarker(String string) {
        // Removes one char on each pass while the string ends with the slot-8 text.
        while (string != null && string.endsWith(decodedStrings[8])) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    private void drawWrappedString(String s, int x, int y, int wrapWidth, boolean dropShadow) {
        for (String next : this.wrapLines(s, wrapWidth)) {
            this.drawStringAligned(next, x, y, wrapWidth, this.color, dropShadow);
            // Each wrapped line goes fontHeight pixels below the previous one, and none has a
            // shadow.
            y += this.fontHeight;
        }
    }

    private int drawStringAligned(String s, int x, int y, int width, int color, boolean dropShadow) {
        // With bidi on, the line is right-aligned in the box using the width of the shaped text;
        // example: x=10, width 100 and text width 40 give x=70.
        if (this.bidiFlag) {
            int textWidth = this.getStringWidth(this.shapeArabic(s));
            x = x + width - textWidth;
        }
        return this.drawColoredString(s, x, y, color, dropShadow);
    }

    public int drawString(String text, float x, float y, int color)
    {
        return this.drawString(text, x, y, color, true);
    }

    public int drawString(String s, int x, int y, int color) {
        return this.drawString(s, (float) x, (float) y, color, false);
    }

    /**
     * The shadow is drawn first at +1,+1 so the main text covers it; the larger end x of the two
     * draws is returned.
     */
    public int drawString(String text, float x, float y, int color, boolean dropShadow) {
        GlStateManager.enableAlpha();
        this.resetStyles();

        int i;
        if (dropShadow) {
            i = this.drawColoredString(text, x + 1.0F, y + 1.0F, color, true);
            i = Math.max(i, this.drawColoredString(text, x, y, color, false));
        } else {
            i = this.drawColoredString(text, x, y, color, false);
        }

        return i;
    }

    private int drawColoredString(String str, float x, float y, int color, boolean dropShadow) {
        if (str == null) {
            return 0;
        }
        if (this.bidiFlag) {
            str = this.shapeArabic(str);
        }
        // A colour whose top six bits are all zero counts as opaque, so 0x00FF0000 draws as
        // 0xFFFF0000.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        if (dropShadow) {
            // Masking with 0xFCFCFC clears the low two bits of each channel so the shift cannot
            // spill into the next channel; 0xFFFFFFFF becomes 0xFF3F3F3F.
            color = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
        }

        this.red = (float) (color >> 16 & 255) / 255.0F;
        this.green = (float) (color >> 8 & 255) / 255.0F;
        this.blue = (float) (color & 255) / 255.0F;
        this.alpha = (float) (color >> 24 & 255) / 255.0F;
        GlStateManager.color(this.red, this.green, this.blue, this.alpha);
        this.posX = x;
        this.posY = y;
        this.renderCharacters(str, dropShadow);
        // The end pen position, truncated, is the x just after the text.
        return (int) this.posX;
    }

    private void renderCharacters(String str, boolean dropShadow) {
        int i = 0;
        while (i < str.length()) {
            char c1 = str.charAt(i);
            // A section sign followed by a char is read as a code pair; a lone section sign at the
            // end is drawn as a normal char.
            if (c1 == '\u00A7' && i + 1 < str.length()) {
                // The position of the lowercased next char in slot 3 picks the action: 0-15 a
                // colour, 16-20 a style, 21 a reset. A char not found (-1) takes the colour branch
                // and uses entry 15.
                int formatIndex = decodedStrings[3].indexOf(str.toLowerCase(Locale.ENGLISH).charAt(i + 1));
                if (formatIndex < 16) {
                    this.randomStyle = false;
                    this.boldStyle = false;
                    this.strikethroughStyle = false;
                    this.underlineStyle = false;
                    this.italicStyle = false;

                    if (formatIndex < 0 || formatIndex > 15) {
                        formatIndex = 15;
                    }

                    // Shadow text uses the quarter-brightness half of the palette.
                    if (dropShadow) {
                        formatIndex += 16;
                    }

                    this.color = this.colorCodes[formatIndex];
                    // The call's alpha is kept; only the RGB comes from the palette.
                    GlStateManager.color((float) (this.color >> 16) / 255.0F, (float) (this.color >> 8 & 255) / 255.0F, (float) (this.color & 255) / 255.0F, this.alpha);
                } else if (formatIndex == 16) {
                    this.randomStyle = true;
                } else if (formatIndex == 17) {
                    this.boldStyle = true;
                } else if (formatIndex == 18) {
                    this.strikethroughStyle = true;
                } else if (formatIndex == 19) {
                    this.underlineStyle = true;
                } else if (formatIndex == 20) {
                    this.italicStyle = true;
                } else if (formatIndex == 21) {
                    this.randomStyle = false;
                    this.boldStyle = false;
                    this.strikethroughStyle = false;
                    this.underlineStyle = false;
                    this.italicStyle = false;
                    // Reset brings back the colour the draw call started with.
                    GlStateManager.color(this.red, this.green, this.blue, this.alpha);
                }

                // Skips the code letter; the shared increment at the end skips the section sign.
                i++;
            } else {
                int charIndex = decodedStrings[4].indexOf(c1);
                // Random style swaps the char for a random one from slot 6 with the same width,
                // retrying until the widths match; at least one candidate of that width must
                // exist.
                if (this.randomStyle && charIndex != -1) {
                    int j = this.getCharWidth(c1);
                    char c2;

                    do {
                        charIndex = this.rand.nextInt(decodedStrings[5].length());
                        c2 = decodedStrings[6].charAt(charIndex);
                    } while (j != this.getCharWidth(c2));

                    c1 = c2;
                }

                // One pixel in screen units: half-scale page glyphs use 0.5.
                float f = this.unicodeFlag ? 0.5F : 1.0F;

                // For these glyphs the shadow is pulled back by f, so in unicode mode it sits 0.5
                // rather than 1 from the text.
                boolean flag = (c1 == 0 || charIndex == -1 || this.unicodeFlag) && dropShadow;
                if (flag) {
                    this.posX -= f;
                    this.posY -= f;
                }

                float f1 = this.renderCharAdvance(c1, this.italicStyle);
                if (flag) {
                    this.posX += f;
                    this.posY += f;
                }

                // Bold draws the glyph again f to the right and adds 1 to the advance.
                if (this.boldStyle) {
                    this.posX += f;
                    if (flag) {
                        this.posX -= f;
                        this.posY -= f;
                    }

                    this.renderCharAdvance(c1, this.italicStyle);
                    this.posX -= f;
                    if (flag) {
                        this.posX += f;
                        this.posY += f;
                    }

                    ++f1;
                }

                Tessellator2 tessellator;
                VertexBuffer bufferbuilder;
                // Texturing is off so the bar takes the current colour. It is one pixel tall and
                // ends at half the font height: 9/2 is 4 in integer division, so it spans posY+3
                // to posY+4.
                if (this.strikethroughStyle) {
                    tessellator = Tessellator2.getInstance();
                    bufferbuilder = tessellator.getBuffer();
                    GlStateManager.disableTexture2D();
                    bufferbuilder.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupEpsilon);
                    bufferbuilder.putPosition((double) this.posX, (double) (this.posY + this.fontHeight / 2), 0.0).nextVertex();
                    bufferbuilder.putPosition((double) (this.posX + f1), (double) (this.posY + this.fontHeight / 2), 0.0).nextVertex();
                    bufferbuilder.putPosition((double) (this.posX + f1), (double) (this.posY + this.fontHeight / 2 - 1.0F), 0.0).nextVertex();
                    bufferbuilder.putPosition((double) this.posX, (double) (this.posY + this.fontHeight / 2 - 1.0F), 0.0).nextVertex();
                    tessellator.draw();
                    GlStateManager.enableTexture2D();
                }

                // The underline fills the bottom row, from fontHeight-1 to fontHeight, and starts
                // one pixel left so bars of neighbouring chars meet.
                if (this.underlineStyle) {
                    tessellator = Tessellator2.getInstance();
                    bufferbuilder = tessellator.getBuffer();
                    GlStateManager.disableTexture2D();
                    bufferbuilder.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupEpsilon);
                    int k = this.underlineStyle ? -1 : 0;
                    bufferbuilder.putPosition((double) (this.posX + (float) k), (double) (this.posY + (float) this.fontHeight), 0.0).nextVertex();
                    bufferbuilder.putPosition((double) (this.posX + f1), (double) (this.posY + (float) this.fontHeight), 0.0).nextVertex();
                    bufferbuilder.putPosition((double) (this.posX + f1), (double) (this.posY + (float) this.fontHeight - 1.0F), 0.0).nextVertex();
                    bufferbuilder.putPosition((double) (this.posX + (float) k), (double) (this.posY + (float) this.fontHeight - 1.0F), 0.0).nextVertex();
                    tessellator.draw();
                    GlStateManager.enableTexture2D();
                }

                // The advance is cut to whole pixels, so a half-scale advance of 6.5 moves the pen
                // 6.
                this.posX += (float) ((int) f1);
            }

            ++i;
        }
    }

    private String shapeArabic(final String s) {
        try {
            // Shapes the Arabic letters, then reorders the text into visual order; if shaping
            // fails, the input is returned unchanged.
            final Bidi bidi = new Bidi(new ArabicShaping(8).shape(s), 127);
            bidi.setReorderingMode(0);
            return bidi.writeReordered(2);
        } catch (ArabicShapingException ex) {
            return s;
        }
    }

    /**
     * Sums char widths. A section sign and the code after it add nothing; l/L turns on bold, which
     * adds 1 per visible char, and r/R turns it off. Example: "§lAB" with width-6 letters gives
     * 14.
     */
    public int getStringWidth(String s) {
        if (s == null) {
            return 0;
        }

        int i = 0;
        boolean flag = false;
        int j = 0;

        while (j < s.length()) {
            char c1 = s.charAt(j);
            int l = this.getCharWidth(c1);
            if (l < 0 && j < s.length() - 1) {
                j++;
                c1 = s.charAt(j);

                if (c1 != 'l' && c1 != 'L') {
                    if (c1 == 'r' || c1 == 'R') {
                        flag = false;
                    }
                } else {
                    flag = true;
                }
                l = 0;
            }
            i += l;
            if (flag && l > 0) {
                i++;
            }
            j++;
        }

        return i;
    }

    public int getCharWidth(final char c) {
        // -1 marks a format code for the width callers.
        if (c == '\u00a7') {
            return -1;
        }
        if (c == ' ') {
            return 4;
        }
        final int index = decodedStrings[7].indexOf(c);
        // A non-zero char in slot 7 takes its grid width, unless unicodeFlag is set.
        if (c > '\0' && index != -1 && !this.unicodeFlag) {
            return this.charWidth[index];
        }
        if (this.glyphData[c] != 0) {
            int n = this.glyphData[c] >>> 4;
            int n2 = this.glyphData[c] & 0xF;
            // An end column above 7 counts as the full cell 0..15, giving (16-0)/2+1 = 9. Byte
            // 0x25 gives (6-2)/2+1 = 3.
            if (n2 > 7) {
                n2 = 15;
                n = 0;
            }
            ++n2;
            return (n2 - n) / 2 + 1;
        }
        return 0;
    }

    public String trimStringToWidth(String str, int n) {
        return this.trimStringToWidth(str, n, false);
    }

    public String trimStringToWidth(String text, int width, boolean reverse) {
        StringBuilder res = new StringBuilder();
        int i = 0;
        // In reverse mode the walk starts at the end, and insert(0) keeps the result in the
        // original order.
        int j = reverse ? text.length() - 1 : 0;
        int k = reverse ? -1 : 1;
        boolean flag = false;
        boolean flag1 = false;

        for (int l = j; l >= 0 && l < text.length() && i < width; l += k) {
            char c0 = text.charAt(l);
            int charWidth = this.getCharWidth(c0);
            // The char after a section sign is a code: it adds no width, and l/L or r/R switch the
            // extra bold pixel.
            if (flag) {
                flag = false;
                if (c0 != 'l' && c0 != 'L') {
                    if (c0 == 'r' || c0 == 'R') {
                        flag1 = false;
                    }
                } else {
                    flag1 = true;
                }
            } else if (charWidth < 0) {
                flag = true;
            } else {
                i += charWidth;
                if (flag1) {
                    ++i;
                }
            }

            // The char that pushes the total over the width is dropped; example width 10 with two
            // width-6 chars keeps only the first.
            if (i > width) {
                break;
            }

            if (reverse) {
                res.insert(0, c0);
            } else {
                res.append(c0);
            }
        }

        return res.toString();
    }

    private void resetStyles() {
        this.randomStyle = false;
        this.boldStyle = false;
        this.italicStyle = false;
        this.underlineStyle = false;
        this.strikethroughStyle = false;
    }

    public void setUnicodeFlag(final boolean unicodeFlag) {
        this.unicodeFlag = unicodeFlag;
    }

    public boolean getUnicodeFlag() {
        return this.unicodeFlag;
    }

    public void setBidiFlag(final boolean bidiFlag) {
        this.bidiFlag = bidiFlag;
    }

    public boolean getBidiFlag() {
        return this.bidiFlag;
    }

    public int getColorCodeWidth(final String s, final int n) {
        // Height of the wrapped text: three lines at fontHeight 9 give 27.
        return this.fontHeight * this.wrapLines(s, n).size();
    }

    public int getSplitHeight(String text, int width) {
        return this.fontHeight * this.wrapLines(text, width).size();
    }

    public List<String> wrapLines(String text, int width) {
        // String.split reads slot 9 as a regular expression; Arrays.asList gives a fixed-size
        // list.
        return Arrays.asList(this.wrapText(text, width).split(decodedStrings[9]));
    }

    String wrapText(String b, final int n) {
        // Recursive, one call per line. The remainder of each line starts with the format codes
        // active at the cut, so colours carry over, and lines are joined with the slot-10 text.
        final int wrapPosition = this.findWrapPosition(b, n);
        if (b.length() <= wrapPosition) {
            return b;
        }
        String substring = b.substring(0, wrapPosition);
        final char char1 = b.charAt(wrapPosition);
        // A space or newline at the break is dropped from the next line; any other char stays.
        final boolean b2 = char1 == ' ' || char1 == '\n';
        String rest = getFormatFromString(substring) + b.substring(wrapPosition + (b2 ? 1 : 0));
        return substring + decodedStrings[10] + this.wrapText(rest, n);
    }

    /**
     * Returns the index to cut at: the last space before the overflowing char, a newline, or the
     * overflowing char itself when no space came first. Example "ab cd", letters 6 and space 4,
     * width 20: c reaches 22 at index 3, so the cut is at the space, index 2.
     */
    private int findWrapPosition(final String s, final int n) {
        final int length = s.length();
        int charWidth = 0;
        int i = 0;
        int n2 = -1;
        boolean b = false;
        while (i < length) {
            final char c = s.charAt(i);
            switch (c) {
                case '\n': {
                    // Undone at the check below, which makes the newline index itself the break.
                    --i;
                    break;
                }
                case ' ': {
                    // Falls through so the space's own width is counted too.
                    n2 = i;
                }
                default: {
                    charWidth += this.getCharWidth(c);
                    if (b) {
                        ++charWidth;
                    }
                    break;
                }
                case '\u00a7': {
                    if (i < length - 1) {
                        ++i;
                        final char c2 = s.charAt(i);
                        if (c2 != 'l' && c2 != 'L') {
                            // Here a colour code also ends the extra bold pixel, unlike in
                            // getStringWidth.
                            if (c2 == 'r' || c2 == 'R' || isFormatColor(c2)) {
                                b = false;
                            }
                        } else {
                            b = true;
                        }
                    }
                    break;
                }
            }
            if (c == '\n') {
                ++i;
                n2 = i;
                break;
            }
            if (charWidth > n) {
                break;
            }
            ++i;
        }
        if (i != length && n2 != -1 && n2 < i) {
            return n2;
        }
        return i;
    }

    public int getColorCode(final char c) {
        // A char not found in slot 14 gives index -1, which throws ArrayIndexOutOfBoundsException.
        return this.colorCodes[decodedStrings[14].indexOf(c)];
    }

    public static String getFormatFromString(String str) {
        // Starts from slot 11. A colour code replaces everything gathered so far, because colours
        // reset styles, and a style code is appended. Example: "§a§lX§c" ends holding only the
        // code for c.
        String string = decodedStrings[11];
        int i = -1;
        int j = str.length();

        while ((i = str.indexOf('\u00A7', i + 1)) != -1) {
            if (i < j - 1) {
                char c1 = str.charAt(i + 1);
                if (isFormatColor(c1)) {
                    string = decodedStrings[12] + c1;
                } else if (isFormatSpecial(c1)) {
                    string = string + decodedStrings[13] + c1;
                }
            }
        }

        return string;
    }

    private static boolean isFormatColor(char c1) {
        // Hex digits in either case are colour codes.
        return c1 >= '0' && c1 <= '9' || c1 >= 'a' && c1 <= 'f' || c1 >= 'A' && c1 <= 'F';
    }

    private static boolean isFormatSpecial(char c1) {
        // k to o and r, in either case, are style or reset codes.
        return c1 >= 'k' && c1 <= 'o' || c1 >= 'K' && c1 <= 'O' || c1 == 'r' || c1 == 'R';
    }
}
