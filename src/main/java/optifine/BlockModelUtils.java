package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.BlockPartFace;
import net.minecraft.client.renderer.block.model.BlockPartRotation;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.client.resources.model.ModelRotation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.util.EnumFacing;

import org.lwjgl.util.vector.Vector3f;

public class BlockModelUtils
{
    private static String[] encodedStrings;
    private static String[] decryptedStrings;
    private static int[] intConstants;

    static
    {
        initIntConstants();
        initEncodedStrings();
        initDecryptedStrings();
    }

    private static boolean isAtLeast(int val1, int val2)
    {
        return val1 >= val2;
    }

    private static BakedQuad makeBakedQuad(EnumFacing facingIn, TextureAtlasSprite sprite, int tintIn)
    {
        Vector3f vector3f = new Vector3f(0.0F, 0.0F, 0.0F);
        Vector3f vector3f1 = new Vector3f(16.0F, 16.0F, 16.0F);
        float[] afloat = new float[intConstants[2]];
        afloat[intConstants[0]] = 0.0F;
        afloat[intConstants[1]] = 0.0F;
        afloat[intConstants[3]] = 16.0F;
        afloat[intConstants[4]] = 16.0F;
        BlockFaceUV blockfaceuv = new BlockFaceUV(afloat, intConstants[0]);
        BlockPartFace blockpartface = new BlockPartFace(facingIn, tintIn, String.valueOf(new StringBuilder(decryptedStrings[intConstants[0]]).append(facingIn.getName())), blockfaceuv);
        ModelRotation modelrotation = ModelRotation.X0_Y0;
        BlockPartRotation blockpartrotation = null;
        boolean flag = intConstants[0] != 0;
        boolean flag1 = intConstants[1] != 0;
        FaceBakery facebakery = new FaceBakery();
        BakedQuad bakedquad = facebakery.makeBakedQuad(vector3f, vector3f1, blockpartface, sprite, facingIn, modelrotation, blockpartrotation, flag, flag1);
        return bakedquad;
    }

    public static IBakedModel makeModelCube(String spriteLocation, int tintIndex)
    {
        TextureMap texturemap = Config.getMinecraft().getTextureMapBlocks();
        TextureAtlasSprite textureatlassprite = texturemap.getAtlasSprite(spriteLocation);
        return makeModelCube(textureatlassprite, tintIndex);
    }

    /**
     * Decodes a Base64 DES-encrypted string, with the key derived from the MD5 of the given key text.
     */
    private static String decrypt(String str, String key)
    {
        try
        {
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    public static IBakedModel makeModelCube(TextureAtlasSprite sprite, int tintIndex)
    {
        List list = new ArrayList();
        EnumFacing[] aenumfacing = EnumFacing.VALUES;
        List list1 = new ArrayList(aenumfacing.length);

        for (int i = intConstants[0]; !isAtLeast(i, aenumfacing.length); ++i)
        {
            EnumFacing enumfacing = aenumfacing[i];
            List<BakedQuad> list2 = new ArrayList<>();
            list2.add(makeBakedQuad(enumfacing, sprite, tintIndex));
            list1.add(list2);
        }

        IBakedModel ibakedmodel = new SimpleBakedModel(list, list1, intConstants[1] != 0, intConstants[1] != 0, sprite, ItemCameraTransforms.DEFAULT);
        return ibakedmodel;
    }

    private static void initDecryptedStrings()
    {
        decryptedStrings = new String[intConstants[1]];
        decryptedStrings[intConstants[0]] = decrypt(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        encodedStrings = null;
    }

    private static void initIntConstants()
    {
        intConstants = new int[6];
        intConstants[0] = (0x37 ^ 0x26) << (' ' >> ' ') & ~((0x52 ^ 0x43) << (' ' >> ' '));
        intConstants[1] = '\u0001';
        intConstants[2] = 1 << (1 << 1);
        intConstants[3] = 1 << 1;
        intConstants[4] = 0 + 2 - 2 + '\u0003';
        intConstants[5] = 1 << '\u0003';
    }

    /**
     * Reads the encoded string and its key from the source file name recorded in the stack trace.
     */
    private static void initEncodedStrings()
    {
        String s = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        s = s.substring(s.indexOf('ä') + intConstants[1], s.lastIndexOf('ü'));
        encodedStrings = s.split("ö");
    }
}
