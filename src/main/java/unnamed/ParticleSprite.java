/*
 * Draws a short-lived animated sprite particle. The static initializer builds integer constants,
 * extracts an encoded string table from this class's source file name, decodes the texture path
 * from it and assembles a token list passed to the vertex buffer when drawing. Each instance ages
 * by one per tick and dies at its lifetime. On every frame it binds the texture and draws one
 * camera-facing quad whose texture coordinates pick a tile of a 4x4 sheet according to age.
 * Factory creates instances with the client's texture manager.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ParticleSprite
extends Particle {
    private TextureManager renderer;
    private float brightness;
    private int age;
    private int lifetime;
    private static String[] splitParts;
    private static final ResourceName TEXTURE;
    private static final TokenList RENDER_TYPE;
    private static int[] intConstants;
    private static String[] decodedStrings;
    static {
        // Order matters: later steps index their arrays through intConstants, and
        // initDecodedStrings reads splitParts, which initSplitParts fills.
        ParticleSprite.initIntConstants();
        ParticleSprite.initSplitParts();
        ParticleSprite.initDecodedStrings();
        TEXTURE = new ResourceName(decodedStrings[intConstants[4]]);
        RENDER_TYPE = new TokenList().addToken(RenderStates.stateSolid).addToken(RenderStates.stateBlended).addToken(RenderStates.stateTextured).addToken(RenderStates.stateMasked).addToken(RenderStates.stateAdditive).addToken(RenderStates.stateTransparent);
    }

    @Override
    public int getRenderLayer() {
        return intConstants[8];
    }

    // The encoded string table is carried in this class's source file name
    private static void initSplitParts() {
        // Element 0 of a fresh stack trace is this method's own frame, so getFileName yields the
        // source file name recorded for this class. intConstants[4] is 0 here.
        String fileName = new Exception().getStackTrace()[intConstants[4]].getFileName();
        String string = fileName;
        // Keeps the text after the first occurrence of one delimiter and before the last
        // occurrence of another, then splits it on a third. Part 0 is later used as the payload
        // and part 1 as the key.
        splitParts = string.substring(string.indexOf("\u00e4") + intConstants[7], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        ParticleSprite.intConstants[0] = "   ".length() << " ".length();
        ParticleSprite.intConstants[1] = " ".length() << (" ".length() << " ".length());
        // 1 << 7 is 128, and 128 ^ 143 = 15, the frame bound checked in renderParticle.
        ParticleSprite.intConstants[2] = " ".length() << (0x11 ^ 0x16) ^ 96 + 31 - 9 + 25;
        ParticleSprite.intConstants[3] = 141 + 96 - 233 + 155 ^ (0xA4 ^ 0xB7) << "   ".length();
        // Both (0x1F ^ 0x36) and (0x21 ^ 8) are 0x29, so this is 82 & ~82 = 0, the index used for
        // the first element of several arrays.
        ParticleSprite.intConstants[4] = (0x1F ^ 0x36) << " ".length() & ~((0x21 ^ 8) << " ".length());
        ParticleSprite.intConstants[5] = (0xCE ^ 0xC1) << (" ".length() << (" ".length() << " ".length()));
        ParticleSprite.intConstants[6] = 1430 + 991 - -1000 + 434 << (" ".length() << (" ".length() << " ".length()));
        ParticleSprite.intConstants[7] = " ".length();
        ParticleSprite.intConstants[8] = "   ".length();
    }

    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        this.age += intConstants[7];
        // Age starts at zero and steps by one toward a lifetime of 6 to 9, so the equality test is
        // reached exactly once and ends the particle.
        if (!ParticleSprite.intEquals(this.age, this.lifetime)) return;
        this.setDead();
    }

    @Override
    public int getBrightnessForRender(float partialTicks) {
        // Returns the same packed value whatever partialTicks is, so the sprite's brightness does
        // not follow the surrounding light.
        return intConstants[6];
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        // The Base64 bytes are turned back into a UTF-8 string first, so the XOR below works on
        // chars, not raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i start together and advance together, and the modulo cycles the key: with
        // a 3-char key, payload chars 0 to 3 meet key chars 0, 1, 2, 0.
        int keyIndex = intConstants[4];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[4];
        while (ParticleSprite.lessThan(i, length)) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() << " ".length() <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean lessThan(int left, int right) {
        if (left >= right) return false;
        return true;
    }

    @Override
    public void renderParticle(VertexBuffer vertexBuffer, Entity entity, float partialTicks, float rotX, float rotZ, float rotYZ, float rotXY, float rotXZ) {
        // Maps elapsed time onto frames: age 3, partialTicks 0.5 and lifetime 6 give 3.5 * 15 / 6
        // = 8.75, truncated to frame 8.
        int frame = (int)(((float)this.age + partialTicks) * 15.0f / (float)this.lifetime);
        if (ParticleSprite.greaterThan(frame, intConstants[2])) {
            return;
        }
        this.renderer.bindTexture(TEXTURE);
        // Column is frame % 4 and row is frame / 4, each a quarter of the sheet; frame 8 gives
        // column 0, row 2, so U starts at 0 and V at 0.5. The 0.24975 span keeps each tile
        // slightly under a quarter.
        float minU = (float)(frame % intConstants[1]) / (float)intConstants[1];
        float maxU = minU + 0.24975f;
        float minV = (float)(frame / 4) / (float)intConstants[1];
        float maxV = minV + 0.24975f;
        // Half-size of the quad: speedX 0 gives 2.0, and speedX 1 gives 1.0.
        float scale = 2.0f * this.brightness;
        // Interpolates between the previous and current tick positions, then subtracts the
        // interpolated camera position to get camera-relative coordinates.
        float posX = (float)(this.prevPosX + (this.posX - this.prevPosX) * (double)partialTicks - interpPosX);
        float posY = (float)(this.prevPosY + (this.posY - this.prevPosY) * (double)partialTicks - interpPosY);
        float posZ = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * (double)partialTicks - interpPosZ);
        // The quad is drawn in white with lighting off, and lighting is switched back on only
        // after the draw call.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.disableLighting();
        LightingHelper.resetState();
        vertexBuffer.beginDrawing(intConstants[3], RENDER_TYPE);
        // Four corners are built from the camera rotation vectors scaled by scale. Each gets its
        // texture corner, the particle's gray shade at full alpha, the pair (0, 240) and an upward
        // vector, and nextVertex completes it.
        vertexBuffer.putPosition((double)(posX - rotX * scale - rotXY * scale), (double)(posY - rotZ * scale), (double)(posZ - rotYZ * scale - rotXZ * scale)).putXY(maxU, maxV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f).putValuePair(intConstants[4], intConstants[5]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        vertexBuffer.putPosition((double)(posX - rotX * scale + rotXY * scale), (double)(posY + rotZ * scale), (double)(posZ - rotYZ * scale + rotXZ * scale)).putXY(maxU, minV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f).putValuePair(intConstants[4], intConstants[5]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        vertexBuffer.putPosition((double)(posX + rotX * scale + rotXY * scale), (double)(posY + rotZ * scale), (double)(posZ + rotYZ * scale + rotXZ * scale)).putXY(minU, minV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f).putValuePair(intConstants[4], intConstants[5]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        vertexBuffer.putPosition((double)(posX + rotX * scale - rotXY * scale), (double)(posY - rotZ * scale), (double)(posZ + rotYZ * scale - rotXZ * scale)).putXY(minU, maxV).putColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0f).putValuePair(intConstants[4], intConstants[5]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        Tessellator2.getInstance().draw();
        GlStateManager.enableLighting();
    }

    private static boolean intEquals(int left, int right) {
        if (left != right) return false;
        return true;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[7]];
        ParticleSprite.decodedStrings[intConstants[4]] = ParticleSprite.decodeXor(splitParts[intConstants[4]], splitParts[intConstants[7]]);
        // splitParts is dropped after its only use, so nothing may read it after class
        // initialization.
        splitParts = null;
    }

    protected ParticleSprite(TextureManager textureManager, World world, double x, double y, double z, double speedX, double speedY, double speedZ) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.renderer = textureManager;
        // intConstants[0] is 6 and nextInt(4) adds 0 to 3, so the lifetime is 6 to 9 ticks.
        this.lifetime = intConstants[0] + this.rand.nextInt(intConstants[1]);
        // One value in [0.4, 1.0) is used for all three channels, giving a random gray.
        float shade = this.rand.nextFloat() * 0.6f + 0.4f;
        this.particleRed = shade;
        this.particleGreen = shade;
        this.particleBlue = shade;
        // speedX only sets the size; no speed reaches super, so the sprite does not move.
        this.brightness = 1.0f - (float)speedX * 0.5f;
    }

    private static boolean greaterThan(int left, int right) {
        if (left <= right) return false;
        return true;
    }

    public static class Factory
    implements EntityFactory {
        @Override
        public Particle create(int particleId, World world, double x, double y, double z, double speedX, double speedY, double speedZ, int ... args) {
            // Uses the client's global texture manager; particleId and args are not used.
            return new ParticleSprite(Minecraft.getMinecraft().getTextureManager(), world, x, y, z, speedX, speedY, speedZ);
        }
    }

}
