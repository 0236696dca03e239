package wellevia.client;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import optifine.Lang;
import unnamed.Button;

/**
 * The shader options screen: one button per shader setting (a click steps the setting to its
 * next value) and a Done button back to the screen that opened it.
 */
public class GuiShaders extends GuiScreen {
    private static final int ID_DONE = 200;
    private static final int[] AA_LEVELS = {0, 2, 4};
    private static final float[] QUALITY_MULS = {0.5F, 0.70710677F, 1.0F, 1.4142135F, 2.0F};
    private static final float[] HAND_DEPTH_MULS = {0.0625F, 0.125F, 0.25F, 0.5F, 1.0F};
    private GuiScreen parentScreen;
    private GameSettings settings;
    protected String title;

    public GuiShaders(GuiScreen parentScreen, GameSettings settings) {
        this.parentScreen = parentScreen;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        this.title = Lang.get("options.shaders.title");
        this.buttonList.clear();
        EnumShaderOption[] options = EnumShaderOption.values();
        for (int i = 0; i < options.length; ++i) {
            int x = this.width / 2 - 155 + i % 2 * 160;
            int y = this.height / 6 + 21 * (i / 2) - 12;
            this.buttonList.add(new GuiButtonEnumShaderOption(options[i], x, y, 150, 20));
        }
        this.buttonList.add(new Button(ID_DONE, this.width / 2 - 100, this.height / 6 + 168, 200, 20, Lang.get("gui.done")));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (!button.enabled) {
            return;
        }
        if (button.componentId == ID_DONE) {
            this.mc.displayGuiScreen(this.parentScreen);
        } else if (button instanceof GuiButtonEnumShaderOption) {
            GuiButtonEnumShaderOption optionButton = (GuiButtonEnumShaderOption) button;
            nextValue(optionButton.getEnumShaderOption());
            optionButton.updateButtonText();
        }
    }

    /** Steps the shader setting to its next value (after the last, back to the first). */
    static void nextValue(EnumShaderOption option) {
        switch (option) {
            case ANTIALIASING:
                Shaders.configAntialiasingLevel = next(AA_LEVELS, Shaders.configAntialiasingLevel);
                break;
            case NORMAL_MAP:
                Shaders.configNormalMap = !Shaders.configNormalMap;
                break;
            case SPECULAR_MAP:
                Shaders.configSpecularMap = !Shaders.configSpecularMap;
                break;
            case RENDER_RES_MUL:
                Shaders.configRenderResMul = next(QUALITY_MULS, Shaders.configRenderResMul);
                break;
            case SHADOW_RES_MUL:
                Shaders.configShadowResMul = next(QUALITY_MULS, Shaders.configShadowResMul);
                break;
            case HAND_DEPTH_MUL:
                Shaders.configHandDepthMul = next(HAND_DEPTH_MULS, Shaders.configHandDepthMul);
                break;
            case OLD_LIGHTING:
                next(Shaders.configOldLighting);
                break;
            case OLD_HAND_LIGHT:
                next(Shaders.configOldHandLight);
                break;
            case TWEAK_BLOCK_DAMAGE:
                Shaders.configTweakBlockDamage = !Shaders.configTweakBlockDamage;
                break;
            case CLOUD_SHADOW:
                Shaders.configCloudShadow = !Shaders.configCloudShadow;
                break;
            case SHADOW_CLIP_FRUSTRUM:
                Shaders.configShadowClipFrustrum = !Shaders.configShadowClipFrustrum;
                break;
            default:
                break;
        }
    }

    private static int next(int[] values, int value) {
        for (int i = 0; i < values.length - 1; ++i) {
            if (values[i] == value) {
                return values[i + 1];
            }
        }
        return values[0];
    }

    private static float next(float[] values, float value) {
        for (int i = 0; i < values.length - 1; ++i) {
            if (Math.abs(values[i] - value) < 1.0E-4F) {
                return values[i + 1];
            }
        }
        return values[0];
    }

    private static void next(PropertyDefaultFastFancyOff property) {
        String[] values = PropertyDefaultFastFancyOff.PROPERTY_VALUES;
        property.setPropertyValue(values[(property.getValue() + 1) % values.length]);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    public static String toStringOnOff(boolean value) {
        return value ? Lang.get("options.on") : Lang.get("options.off");
    }

    /** "Off" for level 0, else "2x", "4x"... */
    public static String toStringAa(int level) {
        return level == 0 ? toStringOnOff(false) : level + "x";
    }

    public static String toStringQuality(float value) {
        return String.format(java.util.Locale.ROOT, "%.1fx", value);
    }

    public static String toStringHandDepth(float value) {
        return String.format(java.util.Locale.ROOT, "%.2fx", value);
    }
}
