package wellevia.client;

/**
 * The shader settings that the shader options screen shows as buttons; each has the text key of
 * its label.
 */
public enum EnumShaderOption {
    ANTIALIASING,
    NORMAL_MAP,
    SPECULAR_MAP,
    RENDER_RES_MUL,
    SHADOW_RES_MUL,
    HAND_DEPTH_MUL,
    CLOUD_SHADOW,
    OLD_HAND_LIGHT,
    OLD_LIGHTING,
    SHADOW_CLIP_FRUSTRUM,
    TWEAK_BLOCK_DAMAGE;

    public String getResourceKey() {
        return "options.shaders." + this.name().toLowerCase(java.util.Locale.ROOT);
    }
}
