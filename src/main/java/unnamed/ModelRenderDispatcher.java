/*
 * Routes block rendering by the block's render type: type 1 goes to the cube renderer, type 2 to
 * the block model renderer, and type 3 through model resolution into the pass renderer. Models
 * come from the StateMapper context and, when a position is given and config.enabled is set, a
 * Selector model is narrowed to one variant chosen by FastMath.hash of the position. A static
 * initializer decodes two crash-report strings from the class's source file name when the class
 * loads.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModelRenderDispatcher implements RenderListener {

    private final GameSettings config;
    private final BlockModelRenderer blockRenderer;
    private final BlockRenderer cubeRenderer;
    private final PassRenderer passRenderer = new PassRenderer();

    private StateMapper context;

    public ModelRenderDispatcher(StateMapper context, GameSettings config) {
        this.blockRenderer = new BlockModelRenderer();
        this.cubeRenderer = new BlockRenderer();
        this.context = context;
        this.config = config;
    }

    /**
     * Only render type 3 is drawn. The state is first replaced by its actual state at pos, and the
     * mapped model is rebuilt with the given sprite through ModelBuilder. The result goes into the
     * shared Tessellator2 buffer, and no Selector variant is picked here.
     */
    public void renderBlock(IBlockState2 state, IntPos3 pos, ImageFrameSet sprite, Lookup worldIn) {
        Block block = state.getBlock();

        if (checkInt_equals(block.getRenderType(), 3)) {
            state = block.getActualState(state, worldIn, pos);

            ItemContainer model = context.getResolvedModel(state);
            model = new ModelBuilder.Builder(model, sprite).build();

            passRenderer.renderToBuffer(worldIn, model, state, pos,
                    Tessellator2.getInstance().getBuffer());
        }

    }

    public PassRenderer getPassRenderer() {
        return passRenderer;
    }

    /**
     * Passing a null pos, as updateLighting does, skips variant selection and returns the mapped
     * model unchanged.
     */
    private ItemContainer resolveModel(IBlockState2 state, IntPos3 pos) {
        ItemContainer model = context.getResolvedModel(state);

        // A variant is picked only when all three hold: there is a position, the enabled flag is
        // set and the model is a Selector.
        if (checkNotNull(pos) && checkBool(config.enabled) && checkBool(model instanceof Selector))
            model = ((Selector) model).select(FastMath.hash(pos));

        return model;
    }

    public ItemContainer resolveBlockModel(IBlockState2 state, Lookup worldIn, IntPos3 pos) {
        Block block = state.getBlock();

        // The actual-state lookup is skipped for one world format, which is compared by identity.
        // Any exception from the lookup is swallowed, so rendering goes on with the state as
        // passed in.
        if (checkObject_notEquals(worldIn.getFormat(), TextFormat.OBFUSCATED)) {
            try {
                state = block.getActualState(state, worldIn, pos);
            } catch (Exception e) {
                // keep the unresolved state
            }
        }

        ItemContainer model = context.getResolvedModel(state);

        if (checkNotNull(pos) && checkBool(config.enabled) && checkBool(model instanceof Selector))
            model = ((Selector) model).select(FastMath.hash(pos));

        return model;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Only the cube renderer's sprites are refreshed on a resource reload.
        cubeRenderer.initSprites();
    }

    public void updateLighting(IBlockState2 state, float skyLight) {
        // Type 2 renders directly with skyLight, and type 3 enqueues a position-less model. Any
        // other type does nothing, since the switch has no default.
        switch (state.getBlock().getRenderType()) {
            case 2:
                blockRenderer.renderBlock(state.getBlock(), skyLight);
                break;
            case 3:
                ItemContainer model = resolveModel(state, null);
                passRenderer.enqueue(model, state, skyLight, true);
        }
    }

    public boolean renderBlockInLayer(IBlockState2 state, IntPos3 pos, Lookup worldIn, VertexBuffer buffer) {
        try {
            // Types 1 and 3 return their renderer's result, and type 2 or any unknown type yields
            // false.
            switch (state.getBlock().getRenderType()) {
                case 1:
                    return cubeRenderer.renderBlock(worldIn, state, pos, buffer);
                case 3:
                    ItemContainer model = resolveBlockModel(state, worldIn, pos);
                    return passRenderer.renderToBuffer(worldIn, model, state, pos, buffer);
                case 2:
                    return false;
            }
        } catch (Throwable throwable) {
            CrashReport2 crashReport = CrashReport2.makeCrashReport(throwable, decodedStrings[0]);
            TraceLogger traceLogger = crashReport.addCategory(decodedStrings[1]);
            TraceLogger.dumpState(traceLogger, pos, state.getBlock(), state.getBlock().getMetaFromState(state));
            throw new ReportedException(crashReport);
        }
        return false;
    }

    /**
     * The pass argument is ignored. The result is true only for render type 2, so a null block,
     * type 1 and type 3 all give false.
     */
    public boolean isSolidFace(Block block, int pass) {
        if (checkNull(block)) {
            return false;
        }
        int renderType = block.getRenderType();
        if (checkInt_equals(renderType, 3)) {
            return false;
        }
        return checkInt_equals(renderType, 2);
    }

    public StateMapper getContext() {
        return context;
    }

    // the encoded strings are carried in the source file name between the marker characters
    private static void loadEncodedStrings() {
        // Frame 0 of a new exception's stack trace is this method, so getFileName gives this
        // class's source file name. The text between the first ä and the last ü is split on ö. A
        // missing ü makes substring throw during class loading.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    // Blowfish, keyed with the MD5 digest of the key string
    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The key bytes are the 16-byte MD5 of the key string. Any failure is printed and null
            // is returned, so decodedStrings[0] can be null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64, then XOR with the repeating key
    private static String decryptXor(String encoded, String key) {
        // The Base64 text is decoded to UTF-8 first. Then character i is XORed with key character
        // i modulo the key length, so with a 3-character key, character 3 reuses key character 0.
        // An empty key makes the modulo throw for any non-empty input.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int i = 0; checkInt_less(i, length); i++) {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    /**
     * These predicates each return the plain comparison of their arguments, and checkBool returns
     * its argument unchanged.
     */
    private static boolean checkNull(Object value) {
        return value == null;
    }

    private static boolean checkInt_less(int left, int right) {
        return left < right;
    }

    private static boolean checkInt_equals(int left, int right) {
        return left == right;
    }

    private static boolean checkBool(boolean value) {
        return value != false;
    }

    private static boolean checkNotNull(Object value) {
        return value != null;
    }

    private static boolean checkObject_notEquals(Object left, Object right) {
        return left != right;
    }

    static {
        // The order matters because decodeStrings reads encodedStrings, which loadEncodedStrings
        // must fill first.
        loadEncodedStrings();
        decodeStrings();
    }

    private static void decodeStrings() {
        // Pieces 0 and 1 are the Blowfish data and key, and pieces 2 and 3 are the XOR data and
        // key. Fewer than four pieces throws ArrayIndexOutOfBoundsException, and encodedStrings is
        // cleared once both are decoded.
        decodedStrings = new String[2];
        ModelRenderDispatcher.decodedStrings[0] = decryptBlowfish(ModelRenderDispatcher.encodedStrings[0], ModelRenderDispatcher.encodedStrings[1]);
        ModelRenderDispatcher.decodedStrings[1] = decryptXor(ModelRenderDispatcher.encodedStrings[2], ModelRenderDispatcher.encodedStrings[3]);
        ModelRenderDispatcher.encodedStrings = null;
    }

    private static String[] encodedStrings;

    /**
     * These are the crash-report description and category name used by renderBlockInLayer.
     */
    private static String[] decodedStrings;
}
