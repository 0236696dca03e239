/*
 * Builds and runs a title-menu screen: a slowly turning, blurred six-face panorama background, a
 * logo, a pulsing splash line picked at random from a text resource, two corner strings, an
 * optional clickable notice and a set of buttons that open other screens. The static initializer
 * fills an integer table and then a string table, and nearly every literal in the class is read
 * from them, so initIntConstants must run before loadStringKeyFromFileName and initStringTable.
 * The constructor picks the splash and notice text. initGui creates the background texture,
 * applies date-based splash overrides, adds the buttons and measures the notice box. Each frame,
 * drawScreen calls renderPanoramaBackground, which draws the panorama, blurs it and stretches it
 * over the screen. Clicks arrive through actionPerformed and mouseClicked, and yes/no answers
 * return through confirmClicked, keyed by the action id given to the dialog.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.realms.RealmsBridge;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.util.glu.Project;

/**
 * Serves as the callback for dialogs it opens: confirmClicked tells them apart by the action id
 * each dialog was created with.
 */
public class MainMenuScreen2 extends GuiScreen implements ButtonHandler {

    private static final Logger LOGGER;
    private static final Random RANDOM;
    private static final AtomicInteger COUNTER;
    public static final String versionString;
    /**
     * Guards the notice box bounds, which initGui writes and mouseClicked reads, both inside
     * synchronized blocks on this object.
     */
    private final Object noticeLock;
    private static final ResourceName SPLASH_TEXTS;
    private static final ResourceName LOGO_TEXTURE;
    private static final ResourceName[] PANORAMA_TEXTURES;
    private boolean active = intConstants[0] != 0;
    private String splashText;
    /**
     * A random float in [0, 1), drawn once per screen instance; drawScreen uses the alternate logo
     * layout only when it is below 0.0001, so about one screen in ten thousand.
     */
    private float logoChance;
    /**
     * Advanced by updateScreen and combined with partialTicks in drawPanorama to drive the
     * panorama's rotation.
     */
    private int ticks;
    /**
     * Off-screen square texture, with sides of intConstants[6], that blurPanorama copies the small
     * panorama render into. initGui recreates and re-registers it on each call.
     */
    private BufferedImageTexture backgroundTexture;
    private ResourceName backgroundTextureLocation;
    /**
     * Shown as the notice only when non-empty. Its text and width are also used to size the
     * clickable box.
     */
    private String noticeLine1;
    private String noticeLine2;
    /**
     * Set only in the constructor's OpenGL branch. confirmClicked turns it into a URI when the
     * user accepts the link dialog.
     */
    private String noticeLink;
    private int noticeLine2Width;
    private int noticeLine1Width;
    /**
     * Notice rectangle in screen coordinates, computed in initGui. drawScreen paints it, and
     * mouseClicked hit-tests against it with inclusive edges.
     */
    private int noticeLeft;
    private int noticeTop;
    private int noticeRight;
    private int noticeBottom;
    /**
     * Assigned only by addWorldButtons, and actionPerformed reads its visibility before switching
     * to Realms.
     */
    private Button realmsButton;
    private Button resetDemoButton;

    /**
     * Table of every integer this class uses: button ids, sizes, offsets, colours, GL enum values
     * and string-table indexes. One entry often serves several of these roles at once.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;
    /**
     * Holds the ciphertext and key pieces only during class initialization; initStringTable sets
     * it back to null after decoding.
     */
    private static String[] encodedStrings;

    static {
        // Order is required: the string steps index intConstants, and initStringTable reads the
        // encodedStrings array that the previous call filled.
        initIntConstants();
        loadStringKeyFromFileName();
        initStringTable();
        COUNTER = new AtomicInteger(intConstants[1]);
        LOGGER = LogManager.getLogger();
        RANDOM = new Random();
        SPLASH_TEXTS = new ResourceName(decodedStrings[intConstants[61]]);
        LOGO_TEXTURE = new ResourceName(decodedStrings[intConstants[62]]);
        // One texture slot per face index used by drawPanorama's inner loop, so
        // PANORAMA_TEXTURES[j1] there matches the rotation chosen for that j1.
        ResourceName[] panorama = new ResourceName[intConstants[10]];
        panorama[intConstants[1]] = new ResourceName(decodedStrings[intConstants[43]]);
        panorama[intConstants[0]] = new ResourceName(decodedStrings[intConstants[13]]);
        panorama[intConstants[3]] = new ResourceName(decodedStrings[intConstants[55]]);
        panorama[intConstants[4]] = new ResourceName(decodedStrings[intConstants[63]]);
        panorama[intConstants[5]] = new ResourceName(decodedStrings[intConstants[64]]);
        panorama[intConstants[7]] = new ResourceName(decodedStrings[intConstants[65]]);
        PANORAMA_TEXTURES = panorama;
        // Joins three decoded pieces with the middle one underlined and formatting reset after it.
        // The result is the default second notice line.
        versionString = String.valueOf(new StringBuilder().append(decodedStrings[intConstants[66]]).append(ChatFormatting2.UNDERLINE).append(decodedStrings[intConstants[67]]).append(ChatFormatting2.RESET).append(decodedStrings[intConstants[68]]));
    }

    public MainMenuScreen2() {
        noticeLock = new Object();
        noticeLine2 = versionString;
        // Fallback splash, kept when the resource cannot be read or has no non-blank lines.
        splashText = decodedStrings[intConstants[1]];
        BufferedReader bufferedreader = null;

        try {
            List<String> list = Lists.newArrayList();
            // Reads the splash resource as UTF-8 text, one candidate per line.
            bufferedreader = new BufferedReader(new InputStreamReader(Minecraft.getMinecraft().getResourceManager().getResource(SPLASH_TEXTS).getInputStream(), Charsets.UTF_8));
            String s;

            while (isNotNull(s = bufferedreader.readLine())) {
                s = s.trim();

                // Lines are trimmed first, so lines of only whitespace are dropped, not kept as
                // blank splashes.
                if (isZero(s.isEmpty() ? 1 : 0)) {
                    list.add(s);
                }
            }

            // Picks only when at least one candidate exists, which keeps nextInt from being called
            // with a zero bound.
            if (isZero(list.isEmpty() ? 1 : 0)) {
                // pick a random line, rolling again while it has the excluded hash
                do {
                    splashText = list.get(RANDOM.nextInt(list.size()));
                } while (!isNotEqual(splashText.hashCode(), intConstants[2]));
            }
        } catch (IOException ioexception) {
            // A read failure is ignored, and the fallback splash assigned above stays.
            ;
        } finally {
            // Closes the reader whether or not reading succeeded. A failure while closing is
            // swallowed too.
            if (isNotNull(bufferedreader)) {
                try {
                    bufferedreader.close();
                } catch (IOException ioexception2) {
                    ;
                }
            }
        }

        logoChance = RANDOM.nextFloat();
        noticeLine1 = decodedStrings[intConstants[0]];
        // The notice lines and link are replaced only when the context lacks OpenGL 2.0 support
        // and GlCompat reports its shader framebuffer is not ready. Otherwise noticeLine2 keeps
        // versionString.
        if (isZero(GLContext.getCapabilities().OpenGL20 ? 1 : 0) && isZero(GlCompat.isShaderFramebufferReady() ? 1 : 0)) {
            noticeLine1 = Translations.translate(decodedStrings[intConstants[3]], new Object[intConstants[1]]);
            noticeLine2 = Translations.translate(decodedStrings[intConstants[4]], new Object[intConstants[1]]);
            noticeLink = decodedStrings[intConstants[5]];
        }
    }

    @Override
    public void confirmClicked(boolean flag, int action) {
        // Action intConstants[8] is the id actionPerformed passes when it opens the reset-demo
        // dialog. On a yes, the save list is refreshed, a named save is checked, and this screen
        // is shown again.
        if (isNonZero(flag ? 1 : 0) && isEqual(action, intConstants[8])) {
            SaveRepository iregistryable = mc.getSaveRepository();
            iregistryable.refresh();
            iregistryable.isPinned(decodedStrings[intConstants[19]]);
            mc.displayGuiScreen(this);
        } else if (isEqual(action, intConstants[24])) {
            if (isNonZero(flag ? 1 : 0)) {
                try {
                    // Looks up a class and two of its methods by names from the string table. The
                    // first method is static and takes no arguments (null receiver), and its
                    // result receives the notice URI.
                    Class<?> oclass = Class.forName(decodedStrings[intConstants[30]]);
                    Object object = oclass.getMethod(decodedStrings[intConstants[31]], new Class[intConstants[1]]).invoke((Object) null, new Object[intConstants[1]]);
                    // If noticeLink was never set or is malformed, building the URI throws, and
                    // the Throwable handler below logs it instead of leaving the screen.
                    oclass.getMethod(decodedStrings[intConstants[32]], new Class[]{URI.class}).invoke(object, new Object[]{new URI(noticeLink)});
                } catch (Throwable throwable) {
                    LOGGER.error(decodedStrings[intConstants[9]], throwable);
                }
            }

            mc.displayGuiScreen(this);
        }
    }

    @Override
    public boolean doesPauseGame() {
        return intConstants[1] != 0;
    }

    @Override
    protected void actionPerformed(Button button) {
        if (isZero(button.componentId)) {
            mc.displayGuiScreen(new SettingsScreen(this, mc.gameSettings));
        }
        if (isEqual(button.componentId, intConstants[7])) {
            mc.displayGuiScreen(new SoundScreen(this, mc.gameSettings, mc.getLanguageManager()));
        }
        // intConstants[0] and intConstants[3] are the first two rows that addWorldButtons adds.
        if (isEqual(button.componentId, intConstants[0])) {
            mc.displayGuiScreen(new ConfigScreen2(this));
        }
        if (isEqual(button.componentId, intConstants[3])) {
            mc.displayGuiScreen(new ConfirmScreen(this));
        }
        // Checks the Realms button's visibility, because the id alone could match while the button
        // is hidden.
        if (isEqual(button.componentId, intConstants[23]) && isNonZero(realmsButton.visible ? 1 : 0)) {
            switchToRealms();
        }
        if (isEqual(button.componentId, intConstants[5])) {
            mc.shutdown();
        }
        if (isEqual(button.componentId, intConstants[22])) {
            // The demo play button created in addDemoButtons opens a named save with the demo
            // world settings.
            mc.openSave(decodedStrings[intConstants[27]], decodedStrings[intConstants[28]], IntegratedWorld.demoSettings);
        }
        // The reset-demo button opens a yes/no dialog only if the named save loads. The answer
        // comes back through confirmClicked with action intConstants[8].
        if (isEqual(button.componentId, intConstants[8])) {
            SaveRepository iregistryable = mc.getSaveRepository();
            PlayerData iarchivedescriptor = iregistryable.load(decodedStrings[intConstants[29]]);
            if (isNotNull(iarchivedescriptor)) {
                Dialog guiyesno = ConfigScreen2.createDialog(this, iarchivedescriptor.getDisplayName(), intConstants[8]);
                mc.displayGuiScreen(guiyesno);
            }
        }
    }

    private void switchToRealms() {
        // The bridge receives this screen, so it can come back here.
        RealmsBridge realmsbridge = new RealmsBridge();
        realmsbridge.switchToRealms(this);
    }

    @Override
    protected void keyTyped(char c, int i) {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        GlStateManager.disableAlpha();
        renderPanoramaBackground(mouseX, mouseY, partialTicks);
        GlStateManager.enableAlpha();
        Tessellator2 tessellator = Tessellator2.getInstance();
        tessellator.getBuffer();
        // Centres the logo: half the screen width minus half the logo's width.
        int logoX = width / intConstants[3] - intConstants[42] / intConstants[3];
        int logoY = intConstants[43];
        drawGradientRect(intConstants[1], intConstants[1], width, height, intConstants[44], intConstants[45]);
        // Integer.MIN_VALUE is 0x80000000, which in ARGB means alpha 0x80 with zero colour
        // channels, a half-transparent black wash over the panorama.
        drawGradientRect(intConstants[1], intConstants[1], width, height, intConstants[1], Integer.MIN_VALUE);
        mc.getTextureManager().bindTexture(LOGO_TEXTURE);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        // compareDoubles returns a negative value only when logoChance < 0.0001. That branch draws
        // the first half of the logo from several texture pieces, and the else branch draws both
        // halves whole.
        if (isNegative(compareDoubles(logoChance, 0.0001D))) {
            drawTexturedModalRect(logoX + intConstants[1], logoY + intConstants[1], intConstants[1], intConstants[1], intConstants[46], intConstants[47]);
            drawTexturedModalRect(logoX + intConstants[46], logoY + intConstants[1], intConstants[48], intConstants[1], intConstants[49], intConstants[47]);
            drawTexturedModalRect(logoX + intConstants[46] + intConstants[50], logoY + intConstants[1], intConstants[51], intConstants[1], intConstants[4], intConstants[47]);
            drawTexturedModalRect(logoX + intConstants[46] + intConstants[50] + intConstants[4], logoY + intConstants[1], intConstants[46], intConstants[1], intConstants[50], intConstants[47]);
            drawTexturedModalRect(logoX + intConstants[52], logoY + intConstants[1], intConstants[1], intConstants[53], intConstants[52], intConstants[47]);
        } else {
            drawTexturedModalRect(logoX + intConstants[1], logoY + intConstants[1], intConstants[1], intConstants[1], intConstants[52], intConstants[47]);
            drawTexturedModalRect(logoX + intConstants[52], logoY + intConstants[1], intConstants[1], intConstants[53], intConstants[52], intConstants[47]);
        }

        GlStateManager.pushMatrix();
        // Moves the origin right of centre at y 70 and tilts it -20 degrees about z, so the splash
        // is drawn slanted beside the logo.
        GlStateManager.translate(width / intConstants[3] + intConstants[54], 70.0F, 0.0F);
        GlStateManager.rotate(-20.0F, 0.0F, 0.0F, 1.0F);
        long time = Minecraft.getSystemTime();
        // time % 1000 / 1000 * 2π gives one sine cycle per second with amplitude 0.1. At 250 ms
        // the sine is 1, so pulse is 0.1 and scale 1.7; at 0 ms scale is 1.8. Because of abs, the
        // size bounces twice per second.
        float pulse = FastMath.sin(time % 1000L / 1000.0F * 3.1415927F * 2.0F) * 0.1F;
        float scale = 1.8F - FastMath.absFloat(pulse);
        // Divides by the text width plus a margin, so longer splashes shrink. A string whose width
        // plus margin is twice another's is drawn at half the size.
        scale = scale * 100.0F / (fontRenderer.getStringWidth(splashText) + intConstants[55]);
        GlStateManager.scale(scale, scale, scale);
        drawCenteredString(fontRenderer, splashText, intConstants[1], intConstants[56], intConstants[57]);
        GlStateManager.popMatrix();
        String s = decodedStrings[intConstants[58]];

        // In demo mode a decoded suffix is appended to the bottom-left string.
        if (isNonZero(mc.isDemo() ? 1 : 0)) {
            s = String.valueOf(new StringBuilder().append(s).append(decodedStrings[intConstants[50]]));
        }

        drawString(fontRenderer, s, intConstants[3], height - intConstants[12], intConstants[59]);
        String s1 = decodedStrings[intConstants[49]];

        // Right-aligns the second corner string: x is the screen width minus the text width minus
        // the same margin used on the left.
        drawString(fontRenderer, s1, width - fontRenderer.getStringWidth(s1) - intConstants[3], height - intConstants[12], intConstants[59]);
        // The box and both lines appear only when noticeLine1 is non-null and non-empty. Line two
        // is centred with its own width and placed relative to a button, so buttonList must
        // already be filled by initGui.
        if (isNotNull(noticeLine1) && isPositive(noticeLine1.length())) {
            drawRect(noticeLeft - intConstants[3], noticeTop - intConstants[3], noticeRight + intConstants[3], noticeBottom - intConstants[0], intConstants[60]);
            drawString(fontRenderer, noticeLine1, noticeLeft, noticeTop, intConstants[59]);
            drawString(fontRenderer, noticeLine2, (width - noticeLine2Width) / intConstants[3], buttonList.get(intConstants[1]).y - intConstants[8], intConstants[59]);
        }

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Copies the current square render into the background texture and draws it back several
     * times, each copy shifted slightly sideways with lower alpha. The overlap smears the image
     * horizontally, so each call blurs it a little more.
     */
    private void blurPanorama(float partialTicks) {
        mc.getTextureManager().bindTexture(backgroundTextureLocation);
        // Both texture parameter calls set the same value, before the copy and the draw use the
        // texture.
        GL11.glTexParameteri(intConstants[38], intConstants[39], intConstants[40]);
        GL11.glTexParameteri(intConstants[38], intConstants[41], intConstants[40]);
        // Copies a square of side intConstants[6] from the framebuffer's corner. That matches the
        // texture size and the viewport set in renderPanoramaBackground.
        GL11.glCopyTexSubImage2D(intConstants[38], intConstants[1], intConstants[1], intConstants[1], intConstants[1], intConstants[1], intConstants[6], intConstants[6]);
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(intConstants[35], intConstants[36], intConstants[0], intConstants[1]);
        GlStateManager.colorMask(intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0, intConstants[1] != 0);
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        vertexbuffer.beginDrawing(intConstants[11], RenderStates.stateGroupIota);
        GlStateManager.disableAlpha();
        int passes = intConstants[4];

        // Alpha falls as k grows, so earlier passes weigh more in the blend.
        for (int k = intConstants[1]; isLess(k, passes); ++k) {
            float alpha = 1.0F / (k + intConstants[0]);
            // These locals shadow the screen's width and height fields for the vertex code below.
            int width = this.width;
            int height = this.height;
            // Centres the shifts around zero. If passes were 3, k = 0, 1, 2 gives offsets -1/256,
            // 0 and 1/256 (3 / 2 is 1 in integer division).
            float offset = (k - passes / intConstants[3]) / 256.0F;
            vertexbuffer.putPosition((double) width, (double) height, (double) zLevel).putXY(0.0F + offset, 1.0D).putColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
            vertexbuffer.putPosition((double) width, 0.0D, (double) zLevel).putXY(1.0F + offset, 1.0D).putColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
            vertexbuffer.putPosition(0.0D, 0.0D, (double) zLevel).putXY(1.0F + offset, 0.0D).putColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
            vertexbuffer.putPosition(0.0D, height, (double) zLevel).putXY(0.0F + offset, 0.0D).putColor(1.0F, 1.0F, 1.0F, alpha).nextVertex();
        }

        tessellator.draw();
        GlStateManager.enableAlpha();
        // Resets the colour mask that was changed before the passes, so later drawing writes all
        // channels as set here.
        GlStateManager.colorMask(intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0);
    }

    /**
     * Small comparison wrappers used by the branch conditions throughout the class; each is just
     * the plain operator.
     */
    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    @Override
    public void initGui() {
        backgroundTexture = new BufferedImageTexture(intConstants[6], intConstants[6]);
        // Registers the texture under a name from the string table. The returned location is what
        // blurPanorama binds.
        backgroundTextureLocation = mc.getTextureManager().registerTexture(decodedStrings[intConstants[7]], backgroundTexture);
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());

        // Compares two calendar fields, the first with an offset added, against three fixed pairs.
        // The first pair that matches replaces the random splash; otherwise the constructor's
        // choice stays.
        if (isEqual(calendar.get(intConstants[3]) + intConstants[0], intConstants[8]) && isEqual(calendar.get(intConstants[7]), intConstants[9])) {
            splashText = decodedStrings[intConstants[10]];
        } else if (isEqual(calendar.get(intConstants[3]) + intConstants[0], intConstants[0]) && isEqual(calendar.get(intConstants[7]), intConstants[0])) {
            splashText = decodedStrings[intConstants[11]];
        } else if (isEqual(calendar.get(intConstants[3]) + intConstants[0], intConstants[12]) && isEqual(calendar.get(intConstants[7]), intConstants[13])) {
            splashText = decodedStrings[intConstants[14]];
        }

        int spacing = intConstants[9];
        // The first button row's y position grows with screen height plus a fixed offset.
        int top = height / intConstants[5] + intConstants[15];

        // Demo mode gets play and reset buttons; otherwise three world rows are added. Both get
        // the row spacing.
        if (isNonZero(mc.isDemo() ? 1 : 0)) {
            addDemoButtons(top, intConstants[9]);
        } else {
            addWorldButtons(top, intConstants[9]);
        }

        // Bottom row: two buttons side by side, one left of centre and one just right of it, plus
        // a HoverButton further left. Their ids are the ones actionPerformed checks.
        buttonList.add(new Button(intConstants[1], width / intConstants[3] - intConstants[16], top + intConstants[17] + intConstants[8], intConstants[18], intConstants[19], Translations.translate(decodedStrings[intConstants[20]], new Object[intConstants[1]])));
        buttonList.add(new Button(intConstants[5], width / intConstants[3] + intConstants[3], top + intConstants[17] + intConstants[8], intConstants[18], intConstants[19], Translations.translate(decodedStrings[intConstants[12]], new Object[intConstants[1]])));
        buttonList.add(new HoverButton(intConstants[7], width / intConstants[3] - intConstants[21], top + intConstants[17] + intConstants[8]));
        // Box width is the wider of the two lines, centred horizontally. The top sits
        // intConstants[9] above a button's y, and the bottom is that same distance below the top.
        synchronized (noticeLock) {
            noticeLine1Width = fontRenderer.getStringWidth(noticeLine1);
            noticeLine2Width = fontRenderer.getStringWidth(noticeLine2);
            int k = Math.max(noticeLine1Width, noticeLine2Width);
            noticeLeft = (width - k) / intConstants[3];
            noticeTop = buttonList.get(intConstants[1]).y - intConstants[9];
            noticeRight = noticeLeft + k;
            noticeBottom = noticeTop + intConstants[9];
        }

        mc.setConnectedToRealms(intConstants[1] != 0);
    }

    /**
     * Stores the reset button in resetDemoButton and disables it when loading the named save
     * returns null, since there is nothing to reset.
     */
    private void addDemoButtons(int top, int spacing) {
        buttonList.add(new Button(intConstants[22], width / intConstants[3] - intConstants[16], top, Translations.translate(decodedStrings[intConstants[23]], new Object[intConstants[1]])));
        buttonList.add(resetDemoButton = new Button(intConstants[8], width / intConstants[3] - intConstants[16], top + spacing * intConstants[0], Translations.translate(decodedStrings[intConstants[25]], new Object[intConstants[1]])));
        SaveRepository iregistryable = mc.getSaveRepository();
        PlayerData iarchivedescriptor = iregistryable.load(decodedStrings[intConstants[26]]);

        if (isNull(iarchivedescriptor)) {
            resetDemoButton.enabled = intConstants[1] != 0;
        }
    }

    /**
     * Stacks three rows from top at multiples of spacing and keeps the third in realmsButton for
     * the visibility check in actionPerformed.
     */
    private void addWorldButtons(int top, int spacing) {
        buttonList.add(new Button(intConstants[0], width / intConstants[3] - intConstants[16], top, Translations.translate(decodedStrings[intConstants[22]], new Object[intConstants[1]])));
        buttonList.add(new Button(intConstants[3], width / intConstants[3] - intConstants[16], top + spacing * intConstants[0], Translations.translate(decodedStrings[intConstants[8]], new Object[intConstants[1]])));
        buttonList.add(realmsButton = new Button(intConstants[23], width / intConstants[3] - intConstants[16], top + spacing * intConstants[3], Translations.translate(decodedStrings[intConstants[24]], new Object[intConstants[1]])));
    }

    /**
     * Unbinds the main framebuffer and shrinks the viewport to the texture's square, so the
     * panorama renders small. Seven blur passes follow, each compounding the last. Then the main
     * framebuffer and full viewport are restored, and the blurred square is stretched over the
     * screen.
     */
    private void renderPanoramaBackground(int mouseX, int mouseY, float partialTicks) {
        mc.getFramebuffer().unbindFramebuffer();
        GlStateManager.viewport(intConstants[1], intConstants[1], intConstants[6], intConstants[6]);
        drawPanorama(mouseX, mouseY, partialTicks);
        blurPanorama(partialTicks);
        blurPanorama(partialTicks);
        blurPanorama(partialTicks);
        blurPanorama(partialTicks);
        blurPanorama(partialTicks);
        blurPanorama(partialTicks);
        blurPanorama(partialTicks);
        mc.getFramebuffer().bindFramebuffer(intConstants[0] != 0);
        GlStateManager.viewport(intConstants[1], intConstants[1], mc.displayWidth, mc.displayHeight);
        float f1;

        // f1 is 120 divided by the longer side. For a 480 × 270 screen, f1 = 0.25, f3 =
        // 270·0.25/256 ≈ 0.264 and f4 = 480·0.25/256 ≈ 0.469.
        if (isGreater(width, height)) {
            f1 = 120.0F / width;
        } else {
            f1 = 120.0F / height;
        }

        float f2 = f1;
        float f3 = height * f2 / 256.0F;
        float f4 = width * f2 / 256.0F;
        int k = width;
        int l1 = height;
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        vertexbuffer.beginDrawing(intConstants[11], RenderStates.stateGroupIota);
        float f5;
        float f6;

        // Texture coordinates are 0.5 ± f3 and 0.5 ± f4, so only a central window of the texture
        // is sampled; the longer side always spans ±120/256. The u offsets use f3 and the v
        // offsets use f4.
        f5 = 0.5F - f3;
        f6 = 0.5F + f4;
        vertexbuffer.putPosition(0.0D, (double) l1, (double) zLevel).putXY(f5, f6).putColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        f5 = 0.5F - f3;
        f6 = 0.5F - f4;
        vertexbuffer.putPosition((double) k, (double) l1, (double) zLevel).putXY(f5, f6).putColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        f5 = 0.5F + f3;
        f6 = 0.5F - f4;
        vertexbuffer.putPosition((double) k, 0.0D, (double) zLevel).putXY(f5, f6).putColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        f5 = 0.5F + f3;
        f6 = 0.5F + f4;
        vertexbuffer.putPosition(0.0D, 0.0D, (double) zLevel).putXY(f5, f6).putColor(1.0F, 1.0F, 1.0F, 1.0F).nextVertex();
        tessellator.draw();
    }

    @Override
    public void updateScreen() {
        // Increases by intConstants[0] per update. drawPanorama adds partialTicks to smooth motion
        // between updates.
        ticks += intConstants[0];
    }

    /**
     * Sets a 120-degree square perspective in a pushed projection matrix and a flipped, pushed
     * modelview. With blending on and alpha test, culling and depth writes off, it draws the cube
     * k·k times with tiny jitter offsets, and the layered, fading copies soften the edges.
     */
    private void drawPanorama(int mouseX, int mouseY, float partialTicks) {
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer vertexbuffer = tessellator.getBuffer();
        GlStateManager.matrixMode(intConstants[33]);
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();
        Project.gluPerspective(120.0F, 1.0F, 0.05F, 10.0F);
        GlStateManager.matrixMode(intConstants[34]);
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.rotate(180.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.rotate(90.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        GlStateManager.disableCull();
        GlStateManager.depthMask(intConstants[1] != 0);
        GlStateManager.blendFuncSeparate(intConstants[35], intConstants[36], intConstants[0], intConstants[1]);
        int k = intConstants[14];
        int cells = k * k;

        for (int i1 = intConstants[1]; isLess(i1, cells); ++i1) {
            GlStateManager.pushMatrix();
            // Maps cell i1 to a column and row fraction, centred to [-0.5, 0.5) and divided by 64.
            // If k were 8, i1 = 9 gives column 1 and row 1, so both offsets are (0.125 − 0.5)/64 ≈
            // -0.0059.
            float f1 = (i1 % k / (float) k - 0.5F) / 64.0F;
            float f2 = (i1 / k / (float) k - 0.5F) / 64.0F;
            float f3 = 0.0F;

            GlStateManager.translate(f1, f2, f3);
            // Pitch swings between -5 and 45 degrees as sin((ticks+partialTicks)/400) runs through
            // its cycle. Yaw turns by -0.1 degrees per tick, reaching -10 degrees after 100 ticks.
            GlStateManager.rotate(FastMath.sin((ticks + partialTicks) / 400.0F) * 25.0F + 20.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(-(ticks + partialTicks) * 0.1F, 0.0F, 1.0F, 0.0F);

            for (int j1 = intConstants[1]; isLess(j1, intConstants[10]); ++j1) {
                GlStateManager.pushMatrix();
                // Five face indexes get a turn about y or x; the one index with no match draws the
                // front face unrotated. Each face is a unit quad at z = 1 with the full texture.
                if (isEqual(j1, intConstants[0])) {
                    GlStateManager.rotate(90.0F, 0.0F, 1.0F, 0.0F);
                }

                if (isEqual(j1, intConstants[3])) {
                    GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
                }

                if (isEqual(j1, intConstants[4])) {
                    GlStateManager.rotate(-90.0F, 0.0F, 1.0F, 0.0F);
                }

                if (isEqual(j1, intConstants[5])) {
                    GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
                }

                if (isEqual(j1, intConstants[7])) {
                    GlStateManager.rotate(-90.0F, 1.0F, 0.0F, 0.0F);
                }

                mc.getTextureManager().bindTexture(PANORAMA_TEXTURES[j1]);
                vertexbuffer.beginDrawing(intConstants[11], RenderStates.stateGroupIota);
                // Alpha is the base value divided by (i1 + offset) in integer division, so the
                // first cell draws strongest and later cells fade roughly as 1/n.
                int k1 = intConstants[37] / (i1 + intConstants[0]);

                float f4 = 0.0F;

                vertexbuffer.putPosition(-1.0D, -1.0D, 1.0D).putXY(0.0D, 0.0D).putColorBytes(intConstants[37], intConstants[37], intConstants[37], k1).nextVertex();
                vertexbuffer.putPosition(1.0D, -1.0D, 1.0D).putXY(1.0D, 0.0D).putColorBytes(intConstants[37], intConstants[37], intConstants[37], k1).nextVertex();
                vertexbuffer.putPosition(1.0D, 1.0D, 1.0D).putXY(1.0D, 1.0D).putColorBytes(intConstants[37], intConstants[37], intConstants[37], k1).nextVertex();
                vertexbuffer.putPosition(-1.0D, 1.0D, 1.0D).putXY(0.0D, 1.0D).putColorBytes(intConstants[37], intConstants[37], intConstants[37], k1).nextVertex();
                tessellator.draw();
                GlStateManager.popMatrix();
            }

            GlStateManager.popMatrix();
            GlStateManager.colorMask(intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0, intConstants[1] != 0);
        }

        // Resets the buffer offset and the colour mask, then pops projection and modelview in the
        // order they were pushed. Depth writes, culling and depth testing are re-enabled for later
        // drawing.
        vertexbuffer.setOffset(0.0D, 0.0D, 0.0D);
        GlStateManager.colorMask(intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0);
        GlStateManager.matrixMode(intConstants[33]);
        GlStateManager.popMatrix();
        GlStateManager.matrixMode(intConstants[34]);
        GlStateManager.popMatrix();
        GlStateManager.depthMask(intConstants[0] != 0);
        GlStateManager.enableCull();
        GlStateManager.enableDepth();
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // Calls super first so button clicks are handled before the notice hit test.
        super.mouseClicked(mouseX, mouseY, mouseButton);
        synchronized (noticeLock) {
            // The click counts only when the notice text is non-empty and the point lies within
            // the rectangle, edges included. The dialog gets action id intConstants[24], which
            // confirmClicked uses to open noticeLink.
            if (isPositive(noticeLine1.length()) && isGreaterOrEqual(mouseX, noticeLeft) && isLessOrEqual(mouseX, noticeRight)
                    && isGreaterOrEqual(mouseY, noticeTop) && isLessOrEqual(mouseY, noticeBottom)) {
                LinkConfirmScreen confirmScreen = new LinkConfirmScreen(this, noticeLink, intConstants[24], intConstants[0] != 0);

                confirmScreen.disableSecurityWarning();
                mc.displayGuiScreen(confirmScreen);
            }
        }
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    /**
     * Returns -1, 0 or 1. If either value is NaN, both tests fail and the result is 1.
     */
    private static int compareDoubles(double d0, double d1) {
        return d0 < d1 ? -1 : (d0 == d1 ? 0 : 1);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isNotEqual(int i, int i1) {
        return i != i1;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Every value is a constant expression computed once at class initialisation. Changing one
     * entry changes every place that reads it; for example, intConstants[8] is a button id, a
     * dialog action id, a string-table index and a pixel offset.
     */
    private static void initIntConstants() {
        intConstants = new int[70];
        intConstants[0] = " ".length();
        intConstants[1] = ((0x1d ^ 0x12) << "   ".length() ^ (0xb ^ 0x4c))
                & ((0x20 ^ 0x37) << (" ".length() << " ".length()) ^ (0x4c ^ 0x2f) ^ -" ".length());
        intConstants[2] = (10228274 + 20546923 - 7393494 + 5314932 << (" ".length() << " ".length()))
                + (671363 + 3532839 - -1473324 + 1128519 << "   ".length())
                - (13987024 + 26506750 - -10154535 + 15755602) + (9470700 + 2139909 - 3416972 + 3281260 << " ".length());
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = " ".length() << (" ".length() << "   ".length());
        intConstants[7] = 0x84 ^ 0x81;
        intConstants[8] = "   ".length() << (" ".length() << " ".length());
        intConstants[9] = "   ".length() << "   ".length();
        intConstants[10] = "   ".length() << " ".length();
        intConstants[11] = 0x94 ^ 0x93;
        intConstants[12] = ((0xd4 ^ 0xc7) << "   ".length() ^ 131 + 104 - 100 + 22) << " ".length();
        intConstants[13] = 0x1b ^ 4;
        intConstants[14] = " ".length() << "   ".length();
        intConstants[15] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[16] = (0x61 ^ 0x78) << (" ".length() << " ".length());
        intConstants[17] = (80 + 110 - 68 + 9 ^ (0xdc ^ 0x99) << " ".length()) << "   ".length();
        intConstants[18] = (38 + 42 - -54 + 43 ^ " ".length() << (0x20 ^ 0x27)) << " ".length();
        intConstants[19] = (43 + 83 - 95 + 120 ^ (0x51 ^ 0x18) << " ".length()) << (" ".length() << " ".length());
        intConstants[20] = 0x3e ^ 0x37;
        intConstants[21] = (0x22 ^ 0x3d) << (" ".length() << " ".length());
        intConstants[22] = 0x45 ^ 0x4e;
        intConstants[23] = (0x44 ^ 0x43) << " ".length();
        intConstants[24] = 0x26 ^ 0x1f ^ (0x2f ^ 0x22) << (" ".length() << " ".length());
        intConstants[25] = 112 + 100 - 136 + 69 ^ (0xda ^ 0x95) << " ".length();
        intConstants[26] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[27] = 91 + 86 - -16 + 22 ^ (0x23 ^ 0x40) << " ".length();
        intConstants[28] = (0x51 ^ 8 ^ (0x5d ^ 0x58) << (" ".length() << (" ".length() << " ".length())))
                << " ".length();
        intConstants[29] = 0xb7 ^ 0xa4;
        intConstants[30] = 0xba ^ 0x9d ^ (0x4b ^ 0x52) << " ".length();
        intConstants[31] = ((0x27 ^ 0xe) << (" ".length() << " ".length()) ^ 132 + 24 - 27 + 46) << " ".length();
        intConstants[32] = 0xb7 ^ 0xa0;
        intConstants[33] = (4 + 172 - -74 + 603 << (" ".length() << " ".length()))
                + (777 + 57 - 614 + 569 << (" ".length() << " ".length()))
                - (121 + 253 - 353 + 820 << (" ".length() << " ".length())) + (165 + 2164 - 1944 + 2300);
        intConstants[34] = (0x50 ^ 0x47) << (" ".length() << "   ".length());
        intConstants[35] = (74 + 88 - 107 + 88 << " ".length()) + (0xd5 ^ 0x9c) - (18 + 251 - 55 + 71)
                + (186 + 210 - 348 + 263) << " ".length();
        intConstants[36] = 388 + 217 - 152 + 318;
        intConstants[37] = (0x92 ^ 0x81) + (0xdc ^ 0xb1) - -(0x71 ^ 3) + (0x48 ^ 0x45);
        intConstants[38] = (139 + 473 - 363 + 708 << " ".length())
                + (96 + 134 - 218 + 563 << (" ".length() << " ".length())) - (542 + 42 - -2531 + 420)
                + (1236 + 1128 - 2173 + 1246 << " ".length());
        intConstants[39] = 6139 + 7108 - 12785 + 8163 + (4397 + 4875 - 6733 + 5054)
                - (5141 + 3893 - 7607 + 3760 << " ".length()) + (2130 + 2059 - 3630 + 3838);
        intConstants[40] = 9082 + 7822 - 7390 + 215;
        intConstants[41] = (0x3c ^ 0x39) << (0x3c ^ 0x37);
        intConstants[42] = 27 + 0 - -102 + 8 << " ".length();
        intConstants[43] = (0x66 ^ 0x69) << " ".length();
        intConstants[44] = -(892431633 + 311678711 - 182656387 + 45998568
                + (183555573 + 101848757 - 255792015 + 157876338 << (" ".length() << " ".length()))
                - (199922003 + 273577164 - 107964458 + 78881462) + (242817477 + 210450412 - 370531469 + 674979047));
        intConstants[45] = 1712209 + 1101354 - 2585644 + 16549296;
        intConstants[46] = 0x45 ^ 0x26;
        intConstants[47] = ((0x32 ^ 0x73) << " ".length() ^ 45 + 71 - 78 + 99) << (" ".length() << " ".length());
        intConstants[48] = (0xd8 ^ 0xb7) + (0xc9 ^ 0xa2) - ((0x38 ^ 0x35) << "   ".length()) + (0xb5 ^ 0xba);
        intConstants[49] = 83 + 120 - 91 + 15 ^ (0xa9 ^ 0xb0) << (" ".length() << " ".length());
        intConstants[50] = (" ".length() << "   ".length() ^ (0xc6 ^ 0xc3)) << " ".length();
        intConstants[51] = (0x61 ^ 0x5e) << " ".length();
        intConstants[52] = 96 + 93 - 176 + 142;
        intConstants[53] = 91 + 7 - 3 + 76 ^ (0x14 ^ 0x57) << " ".length();
        intConstants[54] = (18 + 114 - 3 + 10 ^ (0xfe ^ 0xad) << " ".length()) << " ".length();
        intConstants[55] = " ".length() << ("   ".length() << "   ".length() ^ (0xa0 ^ 0xbd));
        intConstants[56] = -((0x3e ^ 0x27) << "   ".length() ^ "   ".length() << ("   ".length() << " ".length()));
        intConstants[57] = -(((0x42 ^ 0x69) << (" ".length() << " ".length())) + ("   ".length() << (0xa9 ^ 0xac))
                - (49 + 212 - 171 + 157) + (211 + 125 - 210 + 109));
        intConstants[58] = 77 + 44 - -20 + 14 ^ (0x10 ^ 0x51) << " ".length();
        intConstants[59] = -" ".length();
        intConstants[60] = (124 + 208 - 105 + 38 << " ".length()) + (29 + 37 - -69 + 64) - (338 + 70 - 127 + 288)
                + (93 + 210 - -212 + 6) << ((0x53 ^ 0x5a) << (" ".length() << " ".length())
                & ~((0xa2 ^ 0xab) << (" ".length() << " ".length())) ^ (0x1b ^ 0xe));
        intConstants[61] = (0x58 ^ 0x5f) << (" ".length() << " ".length());
        intConstants[62] = 0xf7 ^ 0xc2 ^ (0x7e ^ 0x7b) << "   ".length();
        intConstants[63] = (0x31 ^ 0x2a) << " ".length() ^ (6 ^ 0x11);
        intConstants[64] = (0x20 ^ 0x31) << " ".length();
        intConstants[65] = (0x91 ^ 0x80) << "   ".length() ^ 88 + 91 - 27 + 19;
        intConstants[66] = (0x2c ^ 0x25) << (" ".length() << " ".length());
        intConstants[67] = 121 + 146 - 157 + 37 ^ (0x5b ^ 0) << " ".length();
        intConstants[68] = (164 + 65 - 163 + 145 ^ "   ".length() << ("   ".length() << " ".length()))
                << " ".length();
        intConstants[69] = (0xf6 ^ 0xb5) << " ".length() ^ 19 + 54 - 45 + 133;
    }

    // The encoded strings are cut out of this class's source file name
    private static void loadStringKeyFromFileName() {
        // Takes the source file name recorded in a stack frame of a new exception.
        // StackTraceElement.getFileName returns null when the class has no source file attribute,
        // so the class must be compiled with it.
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("") + intConstants[0], fileName.lastIndexOf("")).split("");
    }

    /**
     * Each decodedStrings slot is filled by one of three decoders from a ciphertext and key taken
     * from encodedStrings. Both the slot and the piece positions come from intConstants, and the
     * table's length is intConstants[69].
     */
    private static void initStringTable() {
        decodedStrings = new String[intConstants[69]];
        decodedStrings[intConstants[1]] = decryptStringCipher(encodedStrings[intConstants[1]], encodedStrings[intConstants[0]]);
        decodedStrings[intConstants[0]] = decryptStringXor(encodedStrings[intConstants[3]], encodedStrings[intConstants[4]]);
        decodedStrings[intConstants[3]] = decryptStringCipher(encodedStrings[intConstants[5]], encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[4]] = decryptStringDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        decodedStrings[intConstants[5]] = decryptStringXor(encodedStrings[intConstants[14]], encodedStrings[intConstants[20]]);
        decodedStrings[intConstants[7]] = decryptStringCipher(encodedStrings[intConstants[12]], encodedStrings[intConstants[22]]);
        decodedStrings[intConstants[10]] = decryptStringCipher(encodedStrings[intConstants[8]], encodedStrings[intConstants[24]]);
        decodedStrings[intConstants[11]] = decryptStringXor(encodedStrings[intConstants[23]], encodedStrings[intConstants[25]]);
        decodedStrings[intConstants[14]] = decryptStringCipher(encodedStrings[intConstants[26]], encodedStrings[intConstants[27]]);
        decodedStrings[intConstants[20]] = decryptStringCipher(encodedStrings[intConstants[28]], encodedStrings[intConstants[29]]);
        decodedStrings[intConstants[12]] = decryptStringXor(encodedStrings[intConstants[19]], encodedStrings[intConstants[30]]);
        decodedStrings[intConstants[22]] = decryptStringCipher(encodedStrings[intConstants[31]], encodedStrings[intConstants[32]]);
        decodedStrings[intConstants[8]] = decryptStringCipher(encodedStrings[intConstants[9]], encodedStrings[intConstants[58]]);
        decodedStrings[intConstants[24]] = decryptStringCipher(encodedStrings[intConstants[50]], encodedStrings[intConstants[49]]);
        decodedStrings[intConstants[23]] = decryptStringXor("", "");
        decodedStrings[intConstants[25]] = decryptStringCipher("", "");
        decodedStrings[intConstants[26]] = decryptStringXor("", "");
        decodedStrings[intConstants[27]] = decryptStringDes("", "");
        decodedStrings[intConstants[28]] = decryptStringDes("", "");
        decodedStrings[intConstants[29]] = decryptStringCipher("", "");
        decodedStrings[intConstants[19]] = decryptStringCipher("", "");
        decodedStrings[intConstants[30]] = decryptStringCipher("", "");
        decodedStrings[intConstants[31]] = decryptStringCipher("", "");
        decodedStrings[intConstants[32]] = decryptStringXor("", "");
        decodedStrings[intConstants[9]] = decryptStringCipher("", "");
        decodedStrings[intConstants[58]] = decryptStringCipher("", "");
        decodedStrings[intConstants[50]] = decryptStringCipher("", "");
        decodedStrings[intConstants[49]] = decryptStringDes("", "");
        decodedStrings[intConstants[61]] = decryptStringXor("", "");
        decodedStrings[intConstants[62]] = decryptStringCipher("", "");
        decodedStrings[intConstants[43]] = decryptStringDes("", "");
        decodedStrings[intConstants[13]] = decryptStringDes("", "");
        decodedStrings[intConstants[55]] = decryptStringXor("", "");
        decodedStrings[intConstants[63]] = decryptStringXor("", "");
        decodedStrings[intConstants[64]] = decryptStringDes("", "");
        decodedStrings[intConstants[65]] = decryptStringXor("", "");
        decodedStrings[intConstants[66]] = decryptStringCipher("", "");
        decodedStrings[intConstants[67]] = decryptStringXor("", "");
        decodedStrings[intConstants[68]] = decryptStringXor("", "");
        // Drops the pieces once decoding is done. Any later decode that reads encodedStrings would
        // fail, so decoding must happen here during class initialization.
        encodedStrings = null;
    }

    private static String decryptStringDes(String s1, String s2) {
        try {
            // The DES key is the first intConstants[14] bytes of a digest of the key string's
            // UTF-8 bytes. The first argument to cipher.init is the opmode, taken from the table.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(intConstants[3], secretkeyspec);
            // The ciphertext is Base64-decoded before decryption, and the plaintext bytes are read
            // as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure is printed and the method returns null, and the caller stores that null
            // in the table.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptStringCipher(String s1, String s2) {
        try {
            // Same shape as decryptStringDes, except that the whole digest, not a prefix of it,
            // becomes the key.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes s1 as UTF-8 text, then XORs each char with the key's chars in turn, wrapping
     * around. With a two-char key, positions 0, 1 and 2 use key chars 0, 1 and 0. XOR undoes
     * itself, so 'A' (0x41) ^ 'a' (0x61) gives 0x20, and 0x20 ^ 'a' gives 'A' again.
     */
    private static String decryptStringXor(String s1, String s2) {
        String xord = new String(Base64.getDecoder().decode(s1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = s2.toCharArray();
        int keyIndex = intConstants[1];

        for (char c : xord.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(sb);
    }
}
