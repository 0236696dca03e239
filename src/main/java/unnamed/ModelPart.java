/*
 * Describes one movable piece of a model as a list of boxes plus optional child pieces, and draws
 * it through OpenGL. The first render call compiles every box into one display list at the scale
 * passed in. Later calls replay that list after translating to the rotation point and turning by
 * the three angles. renderWithChildren nests children inside the parent's transform,
 * renderWithRotation draws the piece alone, and applyTransform only moves the current matrix. A
 * static block fills an integer table and a name table that addBox uses when building texture
 * names.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

public class ModelPart {

    private static int[] constants;

    static {
        // The order matters: the other two initialisers index constants, and initDecryptedNames
        // reads splitNames, which initSplitNames fills.
        initConstants();
        initSplitNames();
        initDecryptedNames();
    }

    /**
     * These declarations have no initialiser, so they keep what the static block above already
     * set; adding "= null" here would run after that block and wipe them.
     */
    private static String[] decryptedNames;
    private static String[] splitNames;

    private static void initDecryptedNames() {
        decryptedNames = new String[constants[0]];
        // Only one entry is filled: the splitNames string at index constants[1] goes to
        // decryptString, with the one at index constants[0] as the password.
        decryptedNames[constants[1]] = decryptString(splitNames[constants[1]], splitNames[constants[0]]);
        // splitNames is needed only here, so it is released once decryptedNames holds the result.
        splitNames = null;
    }

    public float textureHeight;
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public float textureWidth = 64.0f;
    public boolean showModel;
    public boolean mirror;
    public boolean hidden;
    public List<CuboidBox> cubeList;
    public List<ModelPart> childModels;
    public final String boxName;
    private boolean compiled;
    private ModelBase baseModel;
    private int displayList;
    public boolean visible;
    private int textureOffsetX;
    private int textureOffsetY;

    /**
     * Adds itself to the owning model's childModels list and copies the model's texture size,
     * overwriting the 64 by 32 defaults set by the field initialiser and the next line.
     */
    public ModelPart(ModelBase model, String boxNameIn) {
        this.textureHeight = 32.0F;
        // visible must be true for any render method to draw, and
        // constants[0] is 1, so a new part starts out drawable.
        this.visible = constants[0] != 0;
        this.cubeList = Lists.newArrayList();
        this.baseModel = model;
        model.childModels.add(this);
        this.boxName = boxNameIn;
        this.setTextureSize(model.textureWidth, model.textureHeight);
    }

    public ModelPart(ModelBase model) {
        this(model, null);
    }

    public ModelPart(ModelBase model, int texOffX, int texOffY) {
        this(model);
        this.setTextureOffset(texOffX, texOffY);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static String decryptString(String string, String password) {
        try {
            // The key is the MD5 digest of the password cut to its first constants[3] bytes, used
            // as a DES key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                    constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[4] selects the cipher mode; the input is Base64-decoded before the cipher,
            // and the output is read back as UTF-8.
            cipher.init(constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or bad padding, is printed, and the method returns
            // null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int i, int finalI) {
        return i < finalI;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    public void setRotationPoint(float rotationPointXIn, float rotationPointYIn, float rotationPointZIn) {
        this.rotationPointX = rotationPointXIn;
        this.rotationPointY = rotationPointYIn;
        this.rotationPointZ = rotationPointZIn;
    }

    /**
     * Moves the current matrix to the rotation point and turns it by Z, then Y, then X, without
     * drawing and without push or pop, so the change stays for whatever the caller draws next. The
     * offsets are not applied, but the display list is still compiled on first use.
     */
    public void applyTransform(float scale) {
        if (isNonZero(this.hidden ? 1 : 0)) {
            return;
        }
        if (isZero(this.visible ? 1 : 0)) {
            return;
        }
        if (isZero(this.compiled ? 1 : 0)) {
            this.compileDisplayList(scale);
        }
        // With all three angles zero no rotation is issued, and the translation is skipped too
        // when the rotation point is at the origin.
        if (isZero(compareFloat3(this.rotateAngleX, 0.0F)) && isZero(compareFloat3(this.rotateAngleY, 0.0F)) && !isNonZero(compareFloat3(this.rotateAngleZ, 0.0F))) {
            if (!isZero(compareFloat3(this.rotationPointX, 0.0F)) || !isZero(compareFloat3(this.rotationPointY, 0.0F)) || isNonZero(compareFloat3(this.rotationPointZ, 0.0F))) {
                GlStateManager.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
            }
        } else {
            GlStateManager.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);

            if (isNonZero(compareFloat3(this.rotateAngleZ, 0.0F))) {
                // Angles are radians; 180/pi turns them into degrees for rotate, so a rotateAngleZ
                // of pi/2 becomes a 90 degree turn.
                GlStateManager.rotate(this.rotateAngleZ * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
            }

            if (isNonZero(compareFloat3(this.rotateAngleY, 0.0F))) {
                GlStateManager.rotate(this.rotateAngleY * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
            }

            if (isNonZero(compareFloat3(this.rotateAngleX, 0.0F))) {
                GlStateManager.rotate(this.rotateAngleX * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);

            }
        }


    }

    /**
     * Renders this part and its children.
     */
    public void renderWithChildren(float scale) {
        // A hidden or invisible part returns before compiling, and its children are skipped too,
        // since they are drawn only from here.
        if (isNonZero(this.hidden ? 1 : 0)) {
            return;
        }
        if (isZero(this.visible ? 1 : 0)) {
            return;
        }

        if (isZero(this.compiled ? 1 : 0)) {
            this.compileDisplayList(scale);
        }

        // The offset is applied unscaled, unlike the rotation point, and is undone at the end of
        // the method.
        GlStateManager.translate(this.offsetX, this.offsetY, this.offsetZ);

        // There are three paths. With no angles and no pivot, the list is drawn in place. With a
        // pivot only, the code translates and then translates back instead of pushing the matrix.
        // Any nonzero angle uses push and pop. A NaN angle compares as -1, so it takes the
        // rotating path.
        if (isZero(compareFloat2(this.rotateAngleX, 0.0F)) && isZero(compareFloat2(this.rotateAngleY, 0.0F)) && !isNonZero(compareFloat2(this.rotateAngleZ, 0.0F))) {
            if (isZero(compareFloat2(this.rotationPointX, 0.0F)) && isZero(compareFloat2(this.rotationPointY, 0.0F)) && !isNonZero(compareFloat2(this.rotationPointZ, 0.0F))) {
                GlStateManager.callList(this.displayList);

                if (isNotNull(this.childModels)) {
                    for (int i = constants[1]; isLessThan(i, this.childModels.size()); ++i) {
                        // Children are drawn inside this part's transform, so they inherit its
                        // translation and rotation.
                        this.childModels.get(i).renderWithChildren(scale);
                    }
                }
            } else {
                // With scale 0.0625 and rotationPointY 24, this moves 1.5 units along Y, and the
                // matching negative translate below restores the matrix.
                GlStateManager.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
                GlStateManager.callList(this.displayList);

                if (isNotNull(this.childModels)) {
                    for (int j = constants[1]; isLessThan(j, this.childModels.size()); ++j) {
                        this.childModels.get(j).renderWithChildren(scale);
                    }
                }

                GlStateManager.translate(-this.rotationPointX * scale, -this.rotationPointY * scale, -this.rotationPointZ * scale);
            }
        } else {
            GlStateManager.pushMatrix();
            GlStateManager.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);

            if (isNonZero(compareFloat2(this.rotateAngleZ, 0.0F))) {
                GlStateManager.rotate(this.rotateAngleZ * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
            }

            if (isNonZero(compareFloat2(this.rotateAngleY, 0.0F))) {
                GlStateManager.rotate(this.rotateAngleY * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
            }

            if (isNonZero(compareFloat2(this.rotateAngleX, 0.0F))) {
                GlStateManager.rotate(this.rotateAngleX * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
            }

            GlStateManager.callList(this.displayList);

            if (isNotNull(this.childModels)) {
                for (int k = constants[1]; isLessThan(k, this.childModels.size()); k++) {
                    this.childModels.get(k).renderWithChildren(scale);
                }
            }

            GlStateManager.popMatrix();
        }

        GlStateManager.translate(-this.offsetX, -this.offsetY, -this.offsetZ);
    }

    /**
     * Renders this part alone, rotated in Y, X, Z order, without its children.
     */
    public void renderWithRotation(float scale) {
        if (isNonZero(this.hidden ? 1 : 0)) {
            return;
        }
        if (isZero(this.visible ? 1 : 0)) {
            return;
        }
        if (isZero(this.compiled ? 1 : 0)) {
            this.compileDisplayList(scale);
        }
        // Push and pop leave the caller's matrix unchanged; offsetX to offsetZ are not applied
        // here.
        GlStateManager.pushMatrix();
        GlStateManager.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);

        if (isNonZero(compareFloat(this.rotateAngleY, 0.0F))) {
            GlStateManager.rotate(this.rotateAngleY * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
        }

        if (isNonZero(compareFloat(this.rotateAngleX, 0.0F))) {
            GlStateManager.rotate(this.rotateAngleX * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
        }

        if (isNonZero(compareFloat(this.rotateAngleZ, 0.0F))) {
            GlStateManager.rotate(this.rotateAngleZ * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
        }

        GlStateManager.callList(this.displayList);
        GlStateManager.popMatrix();
    }


    /**
     * Returns the model renderer with the new texture parameters.
     */
    public ModelPart setTextureOffset(int x, int y) {
        // Later addBox calls read these values, so call this before adding the boxes it should
        // apply to.
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    /**
     * Returns 1, 0 or -1; with NaN on either side both tests fail and the result is -1, which
     * callers treat as nonzero.
     */
    private static int compareFloat(float a, float b) {
        return a > b ? 1 : (a == b) ? 0 : -1;
    }

    /**
     * Same comparison as compareFloat, used by renderWithChildren.
     */
    private static int compareFloat2(float v, float v2) {
        return v > v2 ? 1 : (v == v2) ? 0 : -1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Creates a textured box.
     */
    public ModelPart addBox(float offX, float offY, float offZ, int width, int height, int depth) {
        // Boxes added after the display list is compiled are not drawn, because compileDisplayList
        // runs only once.
        this.cubeList.add(new CuboidBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, 0.0f));
        return this;
    }

    /**
     * Creates a textured box.
     */
    public ModelPart addBox(String partName, float offX, float offY, float offZ, int width, int height, int depth) {
        // The lookup name joins boxName, one decryptedNames entry and partName; when boxName is
        // null, string concatenation puts the text null in front.
        partName = this.boxName + decryptedNames[constants[1]] + partName;
        TextureOffset textureoffset = this.baseModel.getTextureOffset(partName);
        // This changes the part's texture offset for good, so later boxes added without a name
        // start from the same coordinates.
        this.setTextureOffset(textureoffset.textureU, textureoffset.textureV);
        this.cubeList.add((new CuboidBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, 0.0f)).setTextureName(partName));
        return this;
    }

    public ModelPart addBox(float offX, float offY, float offZ, int width, int height, int depth, boolean mirror) {
        // The mirror flag applies to this one box only; the part's own mirror field is not read
        // here.
        this.cubeList.add(new CuboidBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, 0.0f, mirror));
        return this;
    }

    public void addBox(float x, float y, float z, int width, int height, int depth, float scaleFactor) {
        // Unlike the other overloads this returns nothing, so it cannot be chained; scaleFactor
        // goes to CuboidBox in place of 0.0f.
        this.cubeList.add(new CuboidBox(this, this.textureOffsetX, this.textureOffsetY, x, y, z, width, height, depth, scaleFactor));
    }


    /**
     * Same comparison again, used by applyTransform.
     */
    private static int compareFloat3(float a, float b) {
        return a > b ? 1 : (a == b) ? 0 : -1;
    }


    public ModelPart setTextureSize(int textureWidthIn, int textureHeightIn) {
        // Only the two fields change; boxes already in cubeList are not touched by this call.
        this.textureWidth = (float) textureWidthIn;
        this.textureHeight = (float) textureHeightIn;
        return this;
    }

    /**
     * The scale of the first render is baked into the list; later calls with another scale replay
     * the same geometry, because compiled stays true.
     */
    private void compileDisplayList(float scale) {
        this.displayList = GlUtil.createLists(constants[0]);
        GL11.glNewList(this.displayList, constants[2]);
        VertexBuffer vertexbuffer = Tessellator2.getInstance().getBuffer();

        // Each box writes its vertices through the shared buffer while the list is recording, so
        // they end up inside the display list.
        for (int i = constants[1]; isLessThan(i, this.cubeList.size()); ++i) {
            this.cubeList.get(i).render(vertexbuffer, scale);
        }

        GL11.glEndList();
        // compiled is set only after glEndList, so an exception from a box leaves the part
        // uncompiled, and the next render tries again.
        this.compiled = constants[0] != 0;
    }


    /**
     * Fills the five integers the class uses as indices, counts, the display list mode, the key
     * length and the cipher mode.
     */
    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length();
        constants[1] = ("   ".length() << (0x1e ^ 0x1b) ^ (0x4d ^ 0x38)) << (" ".length() << " ".length()) & (((0x54 ^ 0x51) << (0x4b ^ 0x4e) ^ 162 + 79 - 88 + 28) << (" ".length() << " ".length()) ^ -" ".length());
        constants[2] = (0x2a ^ 0x39) << (" ".length() << "   ".length());
        constants[3] = " ".length() << "   ".length();
        constants[4] = " ".length() << " ".length();
    }

    public void addChild(ModelPart renderer) {
        // childModels starts null and is created with the first child; duplicates are kept, so a
        // part added twice is drawn twice.
        if (isNull(this.childModels)) {
            this.childModels = Lists.newArrayList();
        }
        this.childModels.add(renderer);
    }

    private static void initSplitNames() {
        // Takes the source file name recorded for a stack frame of this initialiser, keeps the
        // text between the first ä and the last ü, and splits it on ö. If ü is absent, lastIndexOf
        // gives -1 and substring throws during class loading.
        final String filePath = new Exception().getStackTrace()[constants[1]].getFileName();
        splitNames = filePath.substring(filePath.indexOf("\u00e4") + constants[0],
                filePath.lastIndexOf("\u00fc")).split("\u00f6");
    }

}
