package optifine;

import unnamed.ItemContainer;
import unnamed.ItemCameraTransforms2;
import unnamed.ModelRotation2;
import unnamed.GuiTab;
import unnamed.ModelBuilder;
import unnamed.ImageFrameSet;
import unnamed.FaceBakery2;
import unnamed.ModelPlacement;
import unnamed.ResourceEntry;
import unnamed.CircularSampler;
import unnamed.BlockFaceData;
import net.minecraft.util.EnumFacing;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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

    private static BlockFaceData makeBakedQuad(EnumFacing facingIn, ImageFrameSet sprite, int tintIn)
    {
        Vector3f vector3f = new Vector3f(0.0F, 0.0F, 0.0F);
        Vector3f vector3f1 = new Vector3f(16.0F, 16.0F, 16.0F);
        float[] afloat = new float[intConstants[2]];
        afloat[intConstants[0]] = 0.0F;
        afloat[intConstants[1]] = 0.0F;
        afloat[intConstants[3]] = 16.0F;
        afloat[intConstants[4]] = 16.0F;
        CircularSampler blockfaceuv = new CircularSampler(afloat, intConstants[0]);
        ResourceEntry blockpartface = new ResourceEntry(facingIn, tintIn, String.valueOf(new StringBuilder(decryptedStrings[intConstants[0]]).append(facingIn.getName())), blockfaceuv);
        ModelRotation2 modelrotation = ModelRotation2.IDENTITY;
        ModelPlacement blockpartrotation = null;
        boolean flag = intConstants[0] != 0;
        boolean flag1 = intConstants[1] != 0;
        FaceBakery2 facebakery = new FaceBakery2();
        BlockFaceData bakedquad = facebakery.bakeQuad(vector3f, vector3f1, blockpartface, sprite, facingIn, modelrotation, blockpartrotation, flag, flag1);
        return bakedquad;
    }

    public static ItemContainer makeModelCube(String spriteLocation, int tintIndex)
    {
        GuiTab texturemap = Config.getMinecraft().getTextureMapBlocks();
        ImageFrameSet textureatlassprite = texturemap.getSprite(spriteLocation);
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

    public static ItemContainer makeModelCube(ImageFrameSet sprite, int tintIndex)
    {
        List list = new ArrayList();
        EnumFacing[] aenumfacing = EnumFacing.VALUES;
        List list1 = new ArrayList(aenumfacing.length);

        for (int i = intConstants[0]; !isAtLeast(i, aenumfacing.length); ++i)
        {
            EnumFacing enumfacing = aenumfacing[i];
            List<BlockFaceData> list2 = new ArrayList<>();
            list2.add(makeBakedQuad(enumfacing, sprite, tintIndex));
            list1.add(list2);
        }

        ItemContainer ibakedmodel = new ModelBuilder(list, list1, intConstants[1] != 0, intConstants[1] != 0, sprite, ItemCameraTransforms2.DEFAULT);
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
