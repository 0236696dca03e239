package wellevia.client;
// Stand-in for the shader renderer (loads a shader pack and draws the shadow and composite passes): holds what the project's files call; renders nothing.

public class Shaders {
    public static int configAntialiasingLevel;
    public static boolean configNormalMap;
    public static boolean configSpecularMap;
    public static float configRenderResMul;
    public static float configShadowResMul;
    public static float configHandDepthMul;
    public static PropertyDefaultFastFancyOff configOldLighting;
    public static PropertyDefaultFastFancyOff configOldHandLight;
    public static boolean configTweakBlockDamage;
    public static boolean configCloudShadow;
    public static boolean configShadowClipFrustrum;
    public static float sunPathRotation;

    public static String getEnumShaderOption(EnumShaderOption option) {
        return "";
    }

    public static String getShaderPackName() {
        return null;
    }

    public static int checkGLError(String location) {
        return 0;
    }

    public static String translate(String key, String defaultValue) {
        return defaultValue;
    }

    public static float getShadowRenderDistance() {
        return 0.0F;
    }
}
