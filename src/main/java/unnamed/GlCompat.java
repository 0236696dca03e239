/*
 * Routes OpenGL calls for texture units, shaders, uniforms, vertex buffers, blending and
 * framebuffers to either the core LWJGL entry points or an ARB or EXT extension variant, chosen
 * from the context's capabilities. The static initializer fills an integer table and a string
 * table, and the rest of the class indexes both. initCapabilities must then run with a GL context
 * current. It sets the routing flags, the public GL_* constant fields and the text returned by
 * getCapabilityString. Each wrapper picks its branch only from these static flags, so calls made
 * before initCapabilities see every flag at its default false. initCapabilities also records a
 * processor summary for getCpuInfo, and for one vendor-string case it lowers the render distance
 * maximum in the game's options.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.Minecraft;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.ARBFramebufferObject;
import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.ARBVertexShader;
import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.EXTBlendFuncSeparate;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;

import oshi.SystemInfo;
import oshi.hardware.Processor;

/**
 * All state is static and written without synchronization: initCapabilities writes it and the
 * wrappers only read it. initCapabilities therefore has to run before the wrappers, on a thread
 * with a current GL context, since GLContext.getCapabilities and GL11.glGetString both query that
 * context.
 */
public class GlCompat
{
    /**
     * Texture-unit values. initCapabilities assigns them from intTable[2..4] on both multitexture
     * paths, and they read 0 until it runs.
     */
    public static int GL_TEXTURE0;
    public static int GL_TEXTURE1;
    public static int GL_TEXTURE2;
    /**
     * Texture-environment combine parameters, set from intTable[6..24] by initCapabilities
     * whichever way textureEnvCombineSupported turns out.
     */
    public static int GL_COMBINE;
    public static int GL_INTERPOLATE;
    public static int GL_PRIMARY_COLOR;
    public static int GL_CONSTANT;
    public static int GL_PREVIOUS;
    public static int GL_COMBINE_RGB;
    public static int GL_SOURCE0_RGB;
    public static int GL_SOURCE1_RGB;
    public static int GL_SOURCE2_RGB;
    public static int GL_OPERAND0_RGB;
    public static int GL_OPERAND1_RGB;
    public static int GL_OPERAND2_RGB;
    public static int GL_COMBINE_ALPHA;
    public static int GL_SOURCE0_ALPHA;
    public static int GL_SOURCE1_ALPHA;
    public static int GL_SOURCE2_ALPHA;
    public static int GL_OPERAND0_ALPHA;
    public static int GL_OPERAND1_ALPHA;
    public static int GL_OPERAND2_ALPHA;
    /**
     * Framebuffer and renderbuffer enums. They are assigned only when framebufferSupported is true
     * and otherwise stay 0.
     */
    public static int GL_FRAMEBUFFER;
    public static int GL_RENDERBUFFER;
    public static int GL_COLOR_ATTACHMENT0;
    public static int GL_DEPTH_ATTACHMENT;
    public static int GL_FRAMEBUFFER_COMPLETE;
    public static int GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT;
    public static int GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT;
    public static int GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER;
    public static int GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER;
    /**
     * Shader status and shader type enums, assigned only inside the shaderObjectsSupported branch
     * of initCapabilities.
     */
    public static int GL_LINK_STATUS;
    public static int GL_COMPILE_STATUS;
    public static int GL_VERTEX_SHADER;
    public static int GL_FRAGMENT_SHADER;
    /**
     * Buffer target and usage enums, assigned only when vboSupported is true.
     */
    public static int GL_ARRAY_BUFFER;
    public static int GL_STATIC_DRAW;
    /**
     * True when separate blending exists and at least one of GL 3.0, ARB or EXT framebuffer
     * objects does. While it is false, every framebuffer wrapper returns early or returns -1.
     */
    public static boolean framebufferSupported;
    /**
     * True only when the EXT blend extension is present and GL 1.4 is not; it steers
     * glBlendFuncSeparate to the EXT entry point.
     */
    public static boolean useExtBlendFuncSeparate;
    /**
     * Equals framebufferSupported && shaderObjectsSupported and is read through
     * isShaderFramebufferReady.
     */
    public static boolean shaderFramebufferReady;
    /**
     * Copied from the context's OpenGL21 flag; on its own it also makes shaderObjectsSupported
     * true.
     */
    public static boolean openGl21;
    /**
     * True when the lowercased glGetString result contains strings[56]. Together with vboSupported
     * it decides between setting vboEnabled and capping the render distance.
     */
    public static boolean vendorMatchA;
    /**
     * True when the same lowercased string contains strings[51]. This class only records it and
     * never reads it.
     */
    public static boolean vendorMatchB;
    /**
     * True with GL 1.5 core or with the ARB vertex buffer extension.
     */
    public static boolean vboSupported;
    /**
     * Only ever set to true, by initCapabilities, when vendorMatchA and vboSupported both hold;
     * otherwise it keeps whatever value it had.
     */
    public static boolean vboEnabled;
    /**
     * Selects the API in each framebuffer switch: 0 for GL30, 1 for ARBFramebufferObject and 2 for
     * EXTFramebufferObject. initCapabilities assigns it in that priority order.
     */
    private static int framebufferMode;
    /**
     * True with GL 1.4 or with the EXT blend extension. When it is false, glBlendFuncSeparate
     * falls back to a two-factor glBlendFunc.
     */
    private static boolean blendSeparateSupported;
    /**
     * Starts as strings[63] in the static initializer and grows by one or more string-table
     * entries at each capability decision in initCapabilities.
     */
    private static String capabilityString;
    /**
     * Formatted processor summary. It stays null if the OSHI query throws, and getCpuInfo then
     * returns strings[62].
     */
    private static String cpuInfo;
    /**
     * Set when the ARB combine extension exists without GL 1.3. It only changes which text is
     * appended to capabilityString.
     */
    private static boolean textureEnvCombineSupported;
    /**
     * True when shader support comes from the ARB extensions rather than GL 2.1. Every shader,
     * uniform and attribute wrapper uses it to choose the ARB classes over GL20.
     */
    private static boolean useArbShaders;
    /**
     * True when ARB multitexture is present and GL 1.3 is not; the three texture-unit wrappers
     * follow it.
     */
    private static boolean useArbMultitexture;
    /**
     * True with GL 2.1, or with all three of the ARB vertex shader, fragment shader and shader
     * objects extensions.
     */
    private static boolean shaderObjectsSupported;
    /**
     * True when ARB vertex buffers exist and GL 1.5 does not; the four buffer wrappers follow it.
     */
    private static boolean useArbVbo;
    /**
     * Sixty-four decoded text entries, indexed through intTable values. initStringTable writes
     * each slot from 0 to 63 exactly once.
     */
    private static String[] strings;
    /**
     * Holds both small indices and GL enum values, and most code reads it instead of literals.
     * Useful values are intTable[0] = 1, intTable[1] = 0, intTable[5] = 2 and intTable[100] = -1.
     */
    private static int[] intTable;
    /**
     * Key material split from the stack-trace file name. initStringTable reads entries 0 to 13 and
     * then sets the field to null.
     */
    private static String[] keyParts;

    /**
     * The three calls depend on each other in this order: initKeyParts and initStringTable index
     * intTable, and initStringTable consumes keyParts. An exception here surfaces as an
     * ExceptionInInitializerError the first time the class is used.
     */
    static
    {
        initIntConstants();
        initKeyParts();
        initStringTable();
        // intTable[102] is 63, the last slot of the 64-entry string table, and initCapabilities
        // appends to this starting text. If decryptDes returned null for that slot, Java's +=
        // later turns the null into the text "null" at the front.
        capabilityString = strings[intTable[102]];
    }

    /**
     * Every shader, uniform and attribute wrapper below has this shape. When useArbShaders is
     * false (GL 2.1 present, or initCapabilities not yet run) it calls GL20; otherwise it calls
     * the ARB variant. The negated isNonZero(flag ? 1 : 0) reduces to !flag.
     */
    public static int glGetUniformLocation(int i, CharSequence charsequence)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glGetUniformLocation(i, charsequence);
        }
        else
        {
            return ARBShaderObjects.glGetUniformLocationARB(i, charsequence);
        }
    }

    /**
     * Uploads a float vector uniform, and the buffer is passed to the chosen API as given.
     */
    public static void glUniform1(int i, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform1(i, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform1ARB(i, floatbuffer);
        }
    }

    public static void setUniform2Float(int i, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform2(i, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform2ARB(i, floatbuffer);
        }
    }

    public static void setUniform3Float(int i, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform3(i, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform3ARB(i, floatbuffer);
        }
    }

    public static void glUniform4(int i, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform4(i, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform4ARB(i, floatbuffer);
        }
    }

    /**
     * Scalar int upload with no buffer, routed by the same flag.
     */
    public static void setUniform1i(int i, int j)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform1i(i, j);
        }
        else
        {
            ARBShaderObjects.glUniform1iARB(i, j);
        }
    }

    /**
     * Integer-vector uniform uploads pass their IntBuffer to GL20 or to ARBShaderObjects,
     * following the same rule as the float versions.
     */
    public static void setUniform1Int(int i, IntBuffer intbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform1(i, intbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform1ARB(i, intbuffer);
        }
    }

    public static void glUniform2(int i, IntBuffer intbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform2(i, intbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform2ARB(i, intbuffer);
        }
    }

    public static void setUniform3Int(int i, IntBuffer intbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform3(i, intbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform3ARB(i, intbuffer);
        }
    }

    public static void setUniform4Int(int i, IntBuffer intbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniform4(i, intbuffer);
        }
        else
        {
            ARBShaderObjects.glUniform4ARB(i, intbuffer);
        }
    }

    /**
     * Matrix uploads pass the transpose flag, unchanged, to whichever API is chosen.
     */
    public static void glUniformMatrix2(int i, boolean flag, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniformMatrix2(i, flag, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniformMatrix2ARB(i, flag, floatbuffer);
        }
    }

    public static void setUniformMatrix3(int i, boolean flag, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniformMatrix3(i, flag, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniformMatrix3ARB(i, flag, floatbuffer);
        }
    }

    public static void glUniformMatrix4(int i, boolean flag, FloatBuffer floatbuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUniformMatrix4(i, flag, floatbuffer);
        }
        else
        {
            ARBShaderObjects.glUniformMatrix4ARB(i, flag, floatbuffer);
        }
    }

    /**
     * On the extension path this calls ARBVertexShader rather than ARBShaderObjects.
     */
    public static int getAttribLocation(int i, CharSequence charsequence)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glGetAttribLocation(i, charsequence);
        }
        else
        {
            return ARBVertexShader.glGetAttribLocationARB(i, charsequence);
        }
    }

    /**
     * Returns the new shader handle from whichever API the flag picks, for the shader type i.
     */
    public static int glCreateShader(int i)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glCreateShader(i);
        }
        else
        {
            return ARBShaderObjects.glCreateShaderObjectARB(i);
        }
    }

    public static void glShaderSource(int i, ByteBuffer bytebuffer)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glShaderSource(i, bytebuffer);
        }
        else
        {
            ARBShaderObjects.glShaderSourceARB(i, bytebuffer);
        }
    }

    public static void glCompileShader(int i)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glCompileShader(i);
        }
        else
        {
            ARBShaderObjects.glCompileShaderARB(i);
        }
    }

    /**
     * On the ARB path, programs and shaders share glGetObjectParameteriARB, so this method and
     * getShaderParameter differ only on the GL20 path.
     */
    public static int getProgramParameter(int i, int j)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glGetProgrami(i, j);
        }
        else
        {
            return ARBShaderObjects.glGetObjectParameteriARB(i, j);
        }
    }

    public static int getShaderParameter(int i, int j)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glGetShaderi(i, j);
        }
        else
        {
            return ARBShaderObjects.glGetObjectParameteriARB(i, j);
        }
    }

    /**
     * j is the maximum log length, passed through unchanged. Both info-log wrappers map to the
     * same ARB call.
     */
    public static String getProgramInfoLog(int i, int j)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glGetProgramInfoLog(i, j);
        }
        else
        {
            return ARBShaderObjects.glGetInfoLogARB(i, j);
        }
    }

    public static String getShaderInfoLog(int i, int j)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glGetShaderInfoLog(i, j);
        }
        else
        {
            return ARBShaderObjects.glGetInfoLogARB(i, j);
        }
    }

    /**
     * ARB has a single delete call for every object kind, so deleteShader and deleteProgram both
     * end in glDeleteObjectARB.
     */
    public static void deleteShader(int i)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glDeleteShader(i);
        }
        else
        {
            ARBShaderObjects.glDeleteObjectARB(i);
        }
    }

    public static int glCreateProgram()
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            return GL20.glCreateProgram();
        }
        else
        {
            return ARBShaderObjects.glCreateProgramObjectARB();
        }
    }

    public static void deleteProgram(int i)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glDeleteProgram(i);
        }
        else
        {
            ARBShaderObjects.glDeleteObjectARB(i);
        }
    }

    /**
     * Attaches shader j to program i. The attachment must be made before glLinkProgram for the
     * shader to take part in the link.
     */
    public static void attachShader(int i, int j)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glAttachShader(i, j);
        }
        else
        {
            ARBShaderObjects.glAttachObjectARB(i, j);
        }
    }

    public static void glLinkProgram(int i)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glLinkProgram(i);
        }
        else
        {
            ARBShaderObjects.glLinkProgramARB(i);
        }
    }

    /**
     * In both APIs, program 0 selects no program.
     */
    public static void glUseProgram(int i)
    {
        if (!isNonZero(useArbShaders ? 1 : 0))
        {
            GL20.glUseProgram(i);
        }
        else
        {
            ARBShaderObjects.glUseProgramObjectARB(i);
        }
    }

    /**
     * The texture-unit wrappers use GL13 unless useArbMultitexture holds. Unit values such as
     * GL_TEXTURE0 come from this class after initCapabilities.
     */
    public static void glActiveTexture(int i)
    {
        if (!isNonZero(useArbMultitexture ? 1 : 0))
        {
            GL13.glActiveTexture(i);
        }
        else
        {
            ARBMultitexture.glActiveTextureARB(i);
        }
    }

    public static void setClientActiveTexture(int i)
    {
        if (!isNonZero(useArbMultitexture ? 1 : 0))
        {
            GL13.glClientActiveTexture(i);
        }
        else
        {
            ARBMultitexture.glClientActiveTextureARB(i);
        }
    }

    /**
     * Sets texture coordinates (f, f1) for unit i without changing the active unit.
     */
    public static void setTexCoord2f(int i, float f, float f1)
    {
        if (!isNonZero(useArbMultitexture ? 1 : 0))
        {
            GL13.glMultiTexCoord2f(i, f, f1);
        }
        else
        {
            ARBMultitexture.glMultiTexCoord2fARB(i, f, f1);
        }
    }

    /**
     * Returns the accumulated text; before initCapabilities it holds only the strings[63] prefix.
     */
    public static String getCapabilityString()
    {
        return capabilityString;
    }

    /**
     * The labeled block skips the fallback when cpuInfo is set. A null cpuInfo means the OSHI
     * query in initCapabilities failed or has not run yet.
     */
    public static String getCpuInfo()
    {
        label0:
        {
            if (!isNull(cpuInfo))
            {
                break label0;
            }
            // intTable[101] is 62, so the fallback is strings[62].
            return strings[intTable[101]];
        }
        return cpuInfo;
    }

    /**
     * The buffer wrappers follow useArbVbo. With neither GL 1.5 nor the ARB extension present, the
     * GL15 path is still taken, so callers check vboSupported or isVboOptionEnabled first.
     */
    public static void glBindBuffer(int i, int j)
    {
        if (!isNonZero(useArbVbo ? 1 : 0))
        {
            GL15.glBindBuffer(i, j);
        }
        else
        {
            ARBVertexBufferObject.glBindBufferARB(i, j);
        }
    }

    public static void bufferData(int i, ByteBuffer bytebuffer, int j)
    {
        if (!isNonZero(useArbVbo ? 1 : 0))
        {
            GL15.glBufferData(i, bytebuffer, j);
        }
        else
        {
            ARBVertexBufferObject.glBufferDataARB(i, bytebuffer, j);
        }
    }

    /**
     * Deletes the single buffer name i.
     */
    public static void deleteBuffer(int i)
    {
        if (!isNonZero(useArbVbo ? 1 : 0))
        {
            GL15.glDeleteBuffers(i);
        }
        else
        {
            ARBVertexBufferObject.glDeleteBuffersARB(i);
        }
    }

    /**
     * Returns a new buffer name from whichever API is selected.
     */
    public static int glGenBuffers()
    {
        if (!isNonZero(useArbVbo ? 1 : 0))
        {
            return GL15.glGenBuffers();
        }
        else
        {
            return ARBVertexBufferObject.glGenBuffersARB();
        }
    }

    /**
     * True only when buffer support exists and the useVbo game option is on. The ternary yields
     * intTable[0] (1) or intTable[1] (0), and that is compared against 0.
     */
    public static boolean isVboOptionEnabled()
    {
        return (vboSupported && ((Minecraft.getMinecraft()).gameSettings.useVbo) ? intTable[0] : intTable[1]) != 0;
    }

    /**
     * A three-way choice. Without any separate-blend support, k and l are dropped and only
     * glBlendFunc(i, j) runs; with GL 1.4 the GL14 call runs; with only the extension the EXT call
     * runs. Example: a GL 1.3 context with the extension has blendSeparateSupported and
     * useExtBlendFuncSeparate both true, so the EXT branch is taken.
     */
    public static void glBlendFuncSeparate(int i, int j, int k, int l)
    {
        if (!isNonZero(blendSeparateSupported ? 1 : 0))
        {
            GL11.glBlendFunc(i, j);
        }
        else if (!isNonZero(useExtBlendFuncSeparate ? 1 : 0))
        {
            GL14.glBlendFuncSeparate(i, j, k, l);
        }
        else
        {
            EXTBlendFuncSeparate.glBlendFuncSeparateEXT(i, j, k, l);
        }
    }

    /**
     * True only when framebuffers are supported and the fboEnable game option is on, using the
     * same 1/0 table trick as isVboOptionEnabled.
     */
    public static boolean isFramebufferOptionEnabled()
    {
        return (framebufferSupported && ((Minecraft.getMinecraft()).gameSettings.fboEnable) ? intTable[0] : intTable[1]) != 0;
    }

    /**
     * Returns -1 (intTable[100]) when framebuffers are unsupported or framebufferMode is outside 0
     * to 2. Callers treat -1 as no framebuffer created.
     */
    public static int genFramebuffer()
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return intTable[100];
        }
        // initCapabilities fixed framebufferMode: 0 when GL 3.0 exists, otherwise 1 with the ARB
        // extension, otherwise 2 with the EXT one.
        switch (framebufferMode)
        {
            case 0:
                return GL30.glGenFramebuffers();

            case 1:
                return ARBFramebufferObject.glGenFramebuffers();

            case 2:
                return EXTFramebufferObject.glGenFramebuffersEXT();
        }
        return intTable[100];
    }

    /**
     * Follows the same -1 rule as genFramebuffer.
     */
    public static int genRenderbuffer()
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return intTable[100];
        }
        switch (framebufferMode)
        {
            case 0:
                return GL30.glGenRenderbuffers();

            case 1:
                return ARBFramebufferObject.glGenRenderbuffers();

            case 2:
                return EXTFramebufferObject.glGenRenderbuffersEXT();
        }
        return intTable[100];
    }

    /**
     * A silent no-op when framebuffers are unsupported, so a skipped bind cannot be detected here.
     */
    public static void bindFramebuffer(int i, int j)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glBindFramebuffer(i, j);
                break;

            case 1:
                ARBFramebufferObject.glBindFramebuffer(i, j);
                break;

            case 2:
                EXTFramebufferObject.glBindFramebufferEXT(i, j);
                break;
        }
    }

    public static void bindRenderbuffer(int i, int j)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glBindRenderbuffer(i, j);
                break;

            case 1:
                ARBFramebufferObject.glBindRenderbuffer(i, j);
                break;

            case 2:
                EXTFramebufferObject.glBindRenderbufferEXT(i, j);
                break;
        }
    }

    /**
     * Allocates storage for the bound renderbuffer. The target, internal format, width and height
     * are passed straight through.
     */
    public static void renderbufferStorage(int i, int j, int k, int l)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glRenderbufferStorage(i, j, k, l);
                break;

            case 1:
                ARBFramebufferObject.glRenderbufferStorage(i, j, k, l);
                break;

            case 2:
                EXTFramebufferObject.glRenderbufferStorageEXT(i, j, k, l);
                break;
        }
    }

    /**
     * Attaches renderbuffer l to attachment j of framebuffer target i, with k as the renderbuffer
     * target.
     */
    public static void framebufferRenderbuffer(int i, int j, int k, int l)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glFramebufferRenderbuffer(i, j, k, l);
                break;

            case 1:
                ARBFramebufferObject.glFramebufferRenderbuffer(i, j, k, l);
                break;

            case 2:
                EXTFramebufferObject.glFramebufferRenderbufferEXT(i, j, k, l);
                break;
        }
    }

    /**
     * Attaches mip level i1 of texture l, which has texture target k, to attachment j of
     * framebuffer target i.
     */
    public static void framebufferTexture2D(int i, int j, int k, int l, int i1)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glFramebufferTexture2D(i, j, k, l, i1);
                break;

            case 1:
                ARBFramebufferObject.glFramebufferTexture2D(i, j, k, l, i1);
                break;

            case 2:
                EXTFramebufferObject.glFramebufferTexture2DEXT(i, j, k, l, i1);
                break;
        }
    }

    /**
     * Returns the driver's status, or -1 when unsupported. -1 differs from any value
     * GL_FRAMEBUFFER_COMPLETE can hold here (0 or intTable[32]), so an unsupported context reads
     * as incomplete.
     */
    public static int checkFramebufferStatus(int i)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return intTable[100];
        }
        switch (framebufferMode)
        {
            case 0:
                return GL30.glCheckFramebufferStatus(i);

            case 1:
                return ARBFramebufferObject.glCheckFramebufferStatus(i);

            case 2:
                return EXTFramebufferObject.glCheckFramebufferStatusEXT(i);
        }
        return intTable[100];
    }

    /**
     * Deletes framebuffer name i; does nothing without framebuffer support.
     */
    public static void deleteFramebuffer(int i)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glDeleteFramebuffers(i);
                break;

            case 1:
                ARBFramebufferObject.glDeleteFramebuffers(i);
                break;

            case 2:
                EXTFramebufferObject.glDeleteFramebuffersEXT(i);
                break;
        }
    }

    public static void deleteRenderbuffer(int i)
    {
        if (isZero(((framebufferSupported ? intTable[0] : intTable[1]))))
        {
            return;
        }
        switch (framebufferMode)
        {
            case 0:
                GL30.glDeleteRenderbuffers(i);
                break;

            case 1:
                ARBFramebufferObject.glDeleteRenderbuffers(i);
                break;

            case 2:
                EXTFramebufferObject.glDeleteRenderbuffersEXT(i);
                break;
        }
    }

    /**
     * Meaningful only after initCapabilities; it reads false before that.
     */
    public static boolean isShaderFramebufferReady()
    {
        return shaderFramebufferReady;
    }

    /**
     * Small predicates used in place of direct comparisons throughout the class.
     */
    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    private static boolean isNonZero(int i)
    {
        return !isZero(i);
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    private static boolean isLessThan(int i, int j)
    {
        return i < j;
    }

    /**
     * Fills the 104-slot table that everything else reads, so it must run first in the static
     * initializer. Slots hold 0 and 1 used as booleans and indices, small ascending numbers that
     * index strings or keyParts, and GL enum values copied into the public GL_* fields.
     */
    private static void initIntConstants()
    {
        intTable = new int[104];
        intTable[0] = 1;
        intTable[1] = 0;
        intTable[2] = 33984;
        intTable[3] = 33985;
        intTable[4] = 33986;
        intTable[5] = 2;
        intTable[6] = 34160;
        intTable[7] = 34165;
        intTable[8] = 34167;
        intTable[9] = 34166;
        intTable[10] = 34168;
        intTable[11] = 34161;
        intTable[12] = 34176;
        intTable[13] = 34177;
        intTable[14] = 34178;
        intTable[15] = 34192;
        intTable[16] = 34193;
        intTable[17] = 34194;
        intTable[18] = 34162;
        intTable[19] = 34184;
        intTable[20] = 34185;
        intTable[21] = 34186;
        intTable[22] = 34200;
        intTable[23] = 34201;
        intTable[24] = 34202;
        intTable[25] = 3;
        intTable[26] = 4;
        intTable[27] = 5;
        intTable[28] = 36160;
        intTable[29] = 36161;
        intTable[30] = 36064;
        intTable[31] = 36096;
        intTable[32] = 36053;
        intTable[33] = 36054;
        intTable[34] = 36055;
        intTable[35] = 36059;
        intTable[36] = 36060;
        intTable[37] = 6;
        intTable[38] = 7;
        intTable[39] = 8;
        intTable[40] = 9;
        intTable[41] = 10;
        intTable[42] = 11;
        intTable[43] = 12;
        intTable[44] = 13;
        intTable[45] = 14;
        intTable[46] = 15;
        intTable[47] = 16;
        intTable[48] = 17;
        intTable[49] = 18;
        intTable[50] = 19;
        intTable[51] = 20;
        intTable[52] = 21;
        intTable[53] = 22;
        intTable[54] = 23;
        intTable[55] = 24;
        intTable[56] = 25;
        intTable[57] = 26;
        intTable[58] = 27;
        intTable[59] = 28;
        intTable[60] = 29;
        intTable[61] = 30;
        intTable[62] = 31;
        intTable[63] = 32;
        intTable[64] = 33;
        intTable[65] = 35714;
        intTable[66] = 35713;
        intTable[67] = 35633;
        intTable[68] = 35632;
        intTable[69] = 34;
        intTable[70] = 35;
        intTable[71] = 36;
        intTable[72] = 37;
        intTable[73] = 38;
        intTable[74] = 39;
        intTable[75] = 40;
        intTable[76] = 41;
        intTable[77] = 42;
        intTable[78] = 43;
        intTable[79] = 44;
        intTable[80] = 45;
        intTable[81] = 46;
        intTable[82] = 47;
        intTable[83] = 48;
        intTable[84] = 49;
        intTable[85] = 50;
        intTable[86] = 7936;
        intTable[87] = 51;
        intTable[88] = 52;
        intTable[89] = 53;
        intTable[90] = 54;
        intTable[91] = 55;
        intTable[92] = 56;
        intTable[93] = 35044;
        intTable[94] = 34962;
        intTable[95] = 57;
        intTable[96] = 58;
        intTable[97] = 59;
        intTable[98] = 60;
        intTable[99] = 61;
        // -1 is what the framebuffer wrappers return when nothing was created or queried.
        intTable[100] = -1;
        // Slots 101 to 103 give the fallback CPU text index (62), the capability prefix index (63)
        // and the string-table length (64).
        intTable[101] = 62;
        intTable[102] = 63;
        intTable[103] = 64;
    }

    // The encrypted string parts are taken from the source file name recorded in the stack trace.
    private static void initKeyParts()
    {
        // Element 0 of a fresh stack trace is the frame of this method, so the name comes from
        // this class's own frame. getFileName returns null when the trace has no file information,
        // and the calls below would then throw.
        String stackFileName = (new Exception()).getStackTrace()[intTable[1]].getFileName();
        // Keeps the text from one past the first match up to the last match and splits it.
        // initStringTable needs at least 14 parts, or the static initializer throws
        // ArrayIndexOutOfBoundsException.
        keyParts = stackFileName.substring(stackFileName
            .indexOf("") + intTable[0], stackFileName
            .lastIndexOf("")).split("");
    }

    /**
     * Allocates 64 slots (intTable[103]) and fills each exactly once through one of three decoders
     * chosen per entry. The first seven entries take their text and key from keyParts 0 to 13 in
     * pairs. A cipher failure leaves null in its slot rather than stopping initialization, but
     * decodeXor has no catch, so its failures propagate.
     */
    private static void initStringTable()
    {
        strings = new String[intTable[103]];
        strings[intTable[1]] = decryptDes(keyParts[intTable[1]], keyParts[intTable[0]]);
        strings[intTable[0]] = decodeXor(keyParts[intTable[5]], keyParts[intTable[25]]);
        strings[intTable[5]] = decodeXor(keyParts[intTable[26]], keyParts[intTable[27]]);
        strings[intTable[25]] = decryptDefault(keyParts[intTable[37]], keyParts[intTable[38]]);
        strings[intTable[26]] = decodeXor(keyParts[intTable[39]], keyParts[intTable[40]]);
        strings[intTable[27]] = decryptDes(keyParts[intTable[41]], keyParts[intTable[42]]);
        strings[intTable[37]] = decryptDes(keyParts[intTable[43]], keyParts[intTable[44]]);
        strings[intTable[38]] = decodeXor("", "");
        strings[intTable[39]] = decryptDefault("", "");
        strings[intTable[40]] = decryptDefault("", "");
        strings[intTable[41]] = decryptDefault("", "");
        strings[intTable[42]] = decodeXor("", "");
        strings[intTable[43]] = decodeXor("", "");
        strings[intTable[44]] = decryptDefault("", "");
        strings[intTable[45]] = decryptDes("", "");
        strings[intTable[46]] = decryptDefault("", "");
        strings[intTable[47]] = decodeXor("", "");
        strings[intTable[48]] = decodeXor("", "");
        strings[intTable[49]] = decryptDefault("", "");
        strings[intTable[50]] = decodeXor("", "");
        strings[intTable[51]] = decryptDefault("", "");
        strings[intTable[52]] = decryptDefault("", "");
        strings[intTable[53]] = decodeXor("", "");
        strings[intTable[54]] = decryptDefault("", "");
        strings[intTable[55]] = decryptDes("", "");
        strings[intTable[56]] = decryptDes("", "");
        strings[intTable[57]] = decodeXor("", "");
        strings[intTable[58]] = decryptDes("", "");
        strings[intTable[59]] = decodeXor("", "");
        strings[intTable[60]] = decryptDefault("", "");
        strings[intTable[61]] = decryptDes("", "");
        strings[intTable[62]] = decodeXor("", "");
        strings[intTable[63]] = decryptDefault("", "");
        strings[intTable[64]] = decryptDes("", "");
        strings[intTable[69]] = decryptDes("", "");
        strings[intTable[70]] = decryptDes("", "");
        strings[intTable[71]] = decodeXor("", "");
        strings[intTable[72]] = decryptDefault("", "");
        strings[intTable[73]] = decodeXor("", "");
        strings[intTable[74]] = decryptDes("", "");
        strings[intTable[75]] = decryptDefault("", "");
        strings[intTable[76]] = decodeXor("", "");
        strings[intTable[77]] = decryptDes("", "");
        strings[intTable[78]] = decryptDes("", "");
        strings[intTable[79]] = decryptDes("", "");
        strings[intTable[80]] = decryptDes("", "");
        strings[intTable[81]] = decodeXor("", "");
        strings[intTable[82]] = decryptDes("", "");
        strings[intTable[83]] = decryptDefault("", "");
        strings[intTable[84]] = decodeXor("", "");
        strings[intTable[85]] = decryptDes("", "");
        strings[intTable[87]] = decryptDes("", "");
        strings[intTable[88]] = decodeXor("", "");
        strings[intTable[89]] = decryptDes("", "");
        strings[intTable[90]] = decryptDes("", "");
        strings[intTable[91]] = decryptDefault("", "");
        strings[intTable[92]] = decryptDes("", "");
        strings[intTable[95]] = decryptDes("", "");
        strings[intTable[96]] = decryptDefault("", "");
        strings[intTable[97]] = decodeXor("", "");
        strings[intTable[98]] = decodeXor("", "");
        strings[intTable[99]] = decryptDefault("", "");
        strings[intTable[101]] = decryptDes("", "");
        strings[intTable[102]] = decryptDes("", "");
        // Drops the key parts once every entry is decoded. Running this method a second time would
        // hit a null keyParts.
        keyParts = null;
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decodeXor(String s, String s1)
    {
        // The text is Base64-decoded and then read as UTF-8 before the XOR, so the key works on
        // chars, not on raw bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        char ac[] = s1.toCharArray();
        StringBuilder s2 = new StringBuilder();
        // j counts processed characters and indexes the key modulo its length. With a 3-char key,
        // chars 0, 1 and 2 use key chars 0, 1 and 2, and char 3 wraps back to key char 0.
        int j = intTable[1];
        char ac1[] = s.toCharArray();
        int k = ac1.length;
        for (int l = intTable[1]; isLessThan(l, k); l++)
        {
            char c = ac1[l];
            // XOR of two chars stays within char range, so the cast loses nothing. Applying the
            // same key twice restores the input.
            s2.append((char)(c ^ ac[j % ac.length]));
            j++;
        }

        return String.valueOf(s2);
    }

    private static String decryptDes(String s, String s1)
    {
        try
        {
            // The key is the digest of s1 cut to intTable[39] = 8 bytes, the length a DES key
            // takes.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8)), intTable[39]), "DES");
            javax.crypto.Cipher cipher = Cipher.getInstance("DES");
            // intTable[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[5], secretkeyspec);
            // s holds Base64 ciphertext, and the plaintext bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Any failure, including a bad key, bad padding or bad Base64 input, is printed and
            // turned into a null result.
            exception.printStackTrace();
        }
        return null;
    }

    private static String decryptDefault(String s, String s1)
    {
        try
        {
            // Unlike decryptDes, the whole digest is used as key material, so the key length is
            // the digest's length.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(s1.getBytes(StandardCharsets.UTF_8)), "");
            javax.crypto.Cipher cipher = Cipher.getInstance("");
            // Same decrypt mode as decryptDes (intTable[5] = 2).
            cipher.init(intTable[5], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // As in decryptDes, the stack trace is printed and the method returns null.
            exception.printStackTrace();
        }
        return null;
    }

    public static void initCapabilities()
    {
        // Reads the current context's capability flags once, and everything below derives from
        // this snapshot. A second call re-derives every flag but appends its text to
        // capabilityString again.
        ContextCapabilities contextcapabilities = GLContext.getCapabilities();
        int i;
        // The extension path is taken only when GL 1.3 core is absent. With 1.3 present, the GL13
        // calls win even if the extension also exists.
        if (isNonZero(contextcapabilities.GL_ARB_multitexture ? 1 : 0) && isZero(((contextcapabilities.OpenGL13 ? 1 : 0))))
        {
            i = intTable[0];
        }
        else
        {
            i = intTable[1];
        }
        // (i & 1) != 0 turns the 0 or 1 taken from intTable back into a boolean. The same step
        // ends each capability decision below.
        useArbMultitexture = (i & 1) != 0;
        int j;
        if (isNonZero(contextcapabilities.GL_ARB_texture_env_combine ? 1 : 0) && isZero(((contextcapabilities.OpenGL13 ? 1 : 0))))
        {
            j = intTable[0];
        }
        else
        {
            j = intTable[1];
        }
        textureEnvCombineSupported = (j & 1) != 0;

        // Both branches give the texture units the same values; only the appended description
        // differs.
        if (isNonZero(((useArbMultitexture ? 1 : 0))))
        {
            capabilityString += strings[intTable[1]];
            GL_TEXTURE0 = intTable[2];
            GL_TEXTURE1 = intTable[3];
            GL_TEXTURE2 = intTable[4];
        }
        else
        {
            capabilityString += strings[intTable[0]];
            GL_TEXTURE0 = intTable[2];
            GL_TEXTURE1 = intTable[3];
            GL_TEXTURE2 = intTable[4];
        }

        // As with multitexture, both branches assign identical combine values and differ only in
        // the appended text.
        if (isNonZero(((textureEnvCombineSupported ? 1 : 0))))
        {
            capabilityString += strings[intTable[5]];
            GL_COMBINE = intTable[6];
            GL_INTERPOLATE = intTable[7];
            GL_PRIMARY_COLOR = intTable[8];
            GL_CONSTANT = intTable[9];
            GL_PREVIOUS = intTable[10];
            GL_COMBINE_RGB = intTable[11];
            GL_SOURCE0_RGB = intTable[12];
            GL_SOURCE1_RGB = intTable[13];
            GL_SOURCE2_RGB = intTable[14];
            GL_OPERAND0_RGB = intTable[15];
            GL_OPERAND1_RGB = intTable[16];
            GL_OPERAND2_RGB = intTable[17];
            GL_COMBINE_ALPHA = intTable[18];
            GL_SOURCE0_ALPHA = intTable[19];
            GL_SOURCE1_ALPHA = intTable[20];
            GL_SOURCE2_ALPHA = intTable[21];
            GL_OPERAND0_ALPHA = intTable[22];
            GL_OPERAND1_ALPHA = intTable[23];
            GL_OPERAND2_ALPHA = intTable[24];
        }
        else
        {
            capabilityString += strings[intTable[25]];
            GL_COMBINE = intTable[6];
            GL_INTERPOLATE = intTable[7];
            GL_PRIMARY_COLOR = intTable[8];
            GL_CONSTANT = intTable[9];
            GL_PREVIOUS = intTable[10];
            GL_COMBINE_RGB = intTable[11];
            GL_SOURCE0_RGB = intTable[12];
            GL_SOURCE1_RGB = intTable[13];
            GL_SOURCE2_RGB = intTable[14];
            GL_OPERAND0_RGB = intTable[15];
            GL_OPERAND1_RGB = intTable[16];
            GL_OPERAND2_RGB = intTable[17];
            GL_COMBINE_ALPHA = intTable[18];
            GL_SOURCE0_ALPHA = intTable[19];
            GL_SOURCE1_ALPHA = intTable[20];
            GL_SOURCE2_ALPHA = intTable[21];
            GL_OPERAND0_ALPHA = intTable[22];
            GL_OPERAND1_ALPHA = intTable[23];
            GL_OPERAND2_ALPHA = intTable[24];
        }

        int i1;
        // EXT blend path: the extension is present and GL 1.4 is absent.
        if (isNonZero(contextcapabilities.GL_EXT_blend_func_separate ? 1 : 0) && isZero(((contextcapabilities.OpenGL14 ? 1 : 0))))
        {
            i1 = intTable[0];
        }
        else
        {
            i1 = intTable[1];
        }
        useExtBlendFuncSeparate = (i1 & 1) != 0;

        int k1;
        // k1 is 0 only when GL 1.4 and the extension are both missing, so blendSeparateSupported
        // works out to OpenGL14 || extension.
        if (isZero(((contextcapabilities.OpenGL14 ? 1 : 0))) && !isNonZero(((contextcapabilities.GL_EXT_blend_func_separate ? 1 : 0))))
        {
            k1 = intTable[1];
        }
        else
        {
            k1 = intTable[0];
        }

        blendSeparateSupported = (k1 & 1) != 0;

        int l1;
        // Framebuffers need separate blending as well as one of the three framebuffer sources.
        // Example: a context with the EXT framebuffer extension but neither GL 1.4 nor the blend
        // extension gets false.
        if (isNonZero(((blendSeparateSupported ? 1 : 0))) && (!isZero(((contextcapabilities.GL_ARB_framebuffer_object ? 1 : 0))) || !isZero(((contextcapabilities.GL_EXT_framebuffer_object ? 1 : 0))) || isNonZero(((contextcapabilities.OpenGL30 ? 1 : 0)))))
        {
            l1 = intTable[0];
        }
        else
        {
            l1 = intTable[1];
        }
        framebufferSupported = (l1 & 1) != 0;

        if (isNonZero(((framebufferSupported ? 1 : 0))))
        {
            capabilityString += strings[intTable[26]];

            // Priority is GL 3.0, then ARB, then EXT. The enum values assigned are identical on
            // all three paths; only framebufferMode and the text differ.
            if (isNonZero(((contextcapabilities.OpenGL30 ? 1 : 0))))
            {
                capabilityString += strings[intTable[27]];
                // intTable[1] is 0, which selects the GL30 cases.
                framebufferMode = intTable[1];
                GL_FRAMEBUFFER = intTable[28];
                GL_RENDERBUFFER = intTable[29];
                GL_COLOR_ATTACHMENT0 = intTable[30];
                GL_DEPTH_ATTACHMENT = intTable[31];
                GL_FRAMEBUFFER_COMPLETE = intTable[32];
                GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT = intTable[33];
                GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT = intTable[34];
                GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER = intTable[35];
                GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER = intTable[36];
            }
            else if (isNonZero(((contextcapabilities.GL_ARB_framebuffer_object ? 1 : 0))))
            {
                capabilityString += strings[intTable[37]];
                // intTable[0] is 1, which selects the ARB cases.
                framebufferMode = intTable[0];
                GL_FRAMEBUFFER = intTable[28];
                GL_RENDERBUFFER = intTable[29];
                GL_COLOR_ATTACHMENT0 = intTable[30];
                GL_DEPTH_ATTACHMENT = intTable[31];
                GL_FRAMEBUFFER_COMPLETE = intTable[32];
                GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT = intTable[34];
                GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT = intTable[33];
                GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER = intTable[35];
                GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER = intTable[36];
            }
            else if (isNonZero(((contextcapabilities.GL_EXT_framebuffer_object ? 1 : 0))))
            {
                capabilityString += strings[intTable[38]];
                // intTable[5] is 2, which selects the EXT cases.
                framebufferMode = intTable[5];
                GL_FRAMEBUFFER = intTable[28];
                GL_RENDERBUFFER = intTable[29];
                GL_COLOR_ATTACHMENT0 = intTable[30];
                GL_DEPTH_ATTACHMENT = intTable[31];
                GL_FRAMEBUFFER_COMPLETE = intTable[32];
                GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT = intTable[34];
                GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT = intTable[33];
                GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER = intTable[35];
                GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER = intTable[36];
            }
        }
        else
        {
            // For each of the five flags checked above, this appends a prefix, one of two strings
            // chosen by that flag, and a suffix.
            capabilityString += strings[intTable[39]];

            capabilityString += strings[intTable[40]] + ((isNonZero(((contextcapabilities.OpenGL14 ? 1 : 0))) ? strings[intTable[41]] : strings[intTable[42]])) + strings[intTable[43]];
            capabilityString += strings[intTable[44]] + ((isNonZero(((contextcapabilities.GL_EXT_blend_func_separate ? 1 : 0))) ? strings[intTable[45]] : strings[intTable[46]])) + strings[intTable[47]];
            capabilityString += strings[intTable[48]] + ((isNonZero(((contextcapabilities.OpenGL30 ? 1 : 0))) ? strings[intTable[49]] : strings[intTable[50]])) + strings[intTable[51]];
            capabilityString += strings[intTable[52]] + ((isNonZero(((contextcapabilities.GL_ARB_framebuffer_object ? 1 : 0))) ? strings[intTable[53]] : strings[intTable[54]])) + strings[intTable[55]];
            capabilityString += strings[intTable[56]] + ((isNonZero(((contextcapabilities.GL_EXT_framebuffer_object ? 1 : 0))) ? strings[intTable[57]] : strings[intTable[58]])) + strings[intTable[59]];
        }

        openGl21 = contextcapabilities.OpenGL21;
        int i2;
        // i2 is 0 only when GL 2.1 is missing and at least one of the three ARB shader extensions
        // is missing.
        if (isZero(((openGl21 ? 1 : 0))) && (!isNonZero(contextcapabilities.GL_ARB_vertex_shader ? 1 : 0) || !isNonZero(contextcapabilities.GL_ARB_fragment_shader ? 1 : 0) || !isNonZero(contextcapabilities.GL_ARB_shader_objects ? 1 : 0)))
        {
            i2 = intTable[1];
        }
        else
        {
            i2 = intTable[0];
        }
        shaderObjectsSupported = (i2 & 1) != 0;

        // Appends one of two strings, chosen by shaderObjectsSupported, between a fixed prefix and
        // a fixed suffix.
        capabilityString += strings[intTable[60]] + ((isNonZero(((shaderObjectsSupported ? 1 : 0))) ? strings[intTable[61]] : strings[intTable[62]])) + strings[intTable[63]];

        if (isNonZero(((shaderObjectsSupported ? 1 : 0))))
        {
            if (isNonZero(((contextcapabilities.OpenGL21 ? 1 : 0))))
            {
                capabilityString += strings[intTable[64]];
                // intTable[1] is 0, so with GL 2.1 every shader wrapper uses GL20.
                useArbShaders = intTable[1] != 0;
                GL_LINK_STATUS = intTable[65];
                GL_COMPILE_STATUS = intTable[66];
                GL_VERTEX_SHADER = intTable[67];
                GL_FRAGMENT_SHADER = intTable[68];
            }
            else
            {
                capabilityString += strings[intTable[69]];
                // Without GL 2.1 but with all three extensions, the wrappers switch to the ARB
                // calls.
                useArbShaders = intTable[0] != 0;
                GL_LINK_STATUS = intTable[65];
                GL_COMPILE_STATUS = intTable[66];
                GL_VERTEX_SHADER = intTable[67];
                GL_FRAGMENT_SHADER = intTable[68];
            }
        }
        else
        {
            // Reports the four shader requirements one by one, in the same pattern as the
            // framebuffer report.
            capabilityString += strings[intTable[70]] + ((isNonZero(((contextcapabilities.OpenGL21 ? 1 : 0))) ? strings[intTable[71]] : strings[intTable[72]])) + strings[intTable[73]];
            capabilityString += strings[intTable[74]] + ((isNonZero(((contextcapabilities.GL_ARB_shader_objects ? 1 : 0))) ? strings[intTable[75]] : strings[intTable[76]])) + strings[intTable[77]];
            capabilityString += strings[intTable[78]] + ((isNonZero(((contextcapabilities.GL_ARB_vertex_shader ? 1 : 0))) ? strings[intTable[79]] : strings[intTable[80]])) + strings[intTable[81]];
            capabilityString += strings[intTable[82]] + ((isNonZero(((contextcapabilities.GL_ARB_fragment_shader ? 1 : 0))) ? strings[intTable[83]] : strings[intTable[84]])) + strings[intTable[85]];
        }

        int i3;
        // Example: framebuffers are supported but GL 2.1 and the ARB fragment shader are both
        // missing, so the result is false.
        if (isNonZero(((framebufferSupported ? 1 : 0))) && isNonZero(((shaderObjectsSupported ? 1 : 0))))
        {
            i3 = intTable[0];
        }
        else
        {
            i3 = intTable[1];
        }

        shaderFramebufferReady = (i3 & 1) != 0;

        // Lowercasing makes both contains checks case-insensitive toward the queried string, so
        // the strings they look for must themselves be lowercase to match.
        String s = GL11.glGetString(intTable[86]).toLowerCase();
        vendorMatchB = s.contains((strings[intTable[87]]));
        int j3;
        // ARB buffers are used only when GL 1.5 core is absent.
        if (isZero(((contextcapabilities.OpenGL15 ? 1 : 0))) && isNonZero(((contextcapabilities.GL_ARB_vertex_buffer_object ? 1 : 0))))
        {
            j3 = intTable[0];
        }
        else
        {
            j3 = intTable[1];
        }
        useArbVbo = (j3 & 1) != 0;

        int k3;
        // k3 is 0 only when neither GL 1.5 nor the ARB path is available.
        if (isZero(((contextcapabilities.OpenGL15 ? 1 : 0))) && !isNonZero(((useArbVbo ? 1 : 0))))
        {
            k3 = intTable[1];
        }
        else
        {
            k3 = intTable[0];
        }

        vboSupported = (k3 & 1) != 0;
        // Appends one of two strings, chosen by vboSupported, between a fixed prefix and a fixed
        // suffix.
        capabilityString += strings[intTable[88]] + ((isNonZero(((vboSupported ? 1 : 0))) ? strings[intTable[89]] : strings[intTable[90]])) + strings[intTable[91]];

        // As with textures, both paths assign the same buffer enum values; only the appended text
        // differs.
        if (isNonZero(((vboSupported ? 1 : 0))))
        {
            if (isNonZero(((useArbVbo ? 1 : 0))))
            {
                capabilityString += strings[intTable[92]];
                GL_STATIC_DRAW = intTable[93];
                GL_ARRAY_BUFFER = intTable[94];
            }
            else
            {
                capabilityString += strings[intTable[95]];
                GL_STATIC_DRAW = intTable[93];
                GL_ARRAY_BUFFER = intTable[94];
            }
        }

        vendorMatchA = s.contains(strings[intTable[96]]);

        // Only contexts matching strings[56] reach this. With buffer support vboEnabled becomes
        // true; otherwise the render distance option's maximum drops to 16.
        if (isNonZero(((vendorMatchA ? 1 : 0))))
        {
            if (isNonZero(((vboSupported ? 1 : 0))))
            {
                vboEnabled = intTable[0] != 0;
            }
            else
            {
                (GameSettings.Options.RENDER_DISTANCE).setValueMax((16F));
            }
        }

        // Any Throwable from OSHI ends the method with cpuInfo unchanged, and getCpuInfo then
        // falls back to strings[62]. An empty processor array is one such case, because
        // processors[0] throws. This is the last step, so the capability state is complete even
        // when it fails.
        try
        {
            SystemInfo systeminfo = new SystemInfo();
            Processor processors[] = (systeminfo.getHardware()).getProcessors();
            // Formats strings[97] with the processor count and the first processor, then replaces
            // every regex match of strings[98] with strings[99].
            cpuInfo = String.format((strings[intTable[97]]), new Object[]
                    {
                        Integer.valueOf(processors.length), processors[intTable[1]]
                    }).replaceAll((strings[intTable[98]]),
                    strings[intTable[99]]);
        }
        catch (Throwable throwable)
        {
            return;
        }
    }
}
