/*
 * Defines a Minecraft entity model of a horned, tailed creature whose arms, legs and hands swing
 * together during a jump. A static initializer runs three steps in a fixed order: it fills a
 * shared integer table, cuts text pieces out of the class's source file name, and decodes those
 * pieces into four strings. The constructor uses those strings as texture offset names while it
 * builds the twelve parts. On each frame, render first poses the parts through setRotationAngles
 * and then draws them, with a separate two-pass path for child entities.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CreatureModel2 extends ModelBase {

    /**
     * Shared integer table filled by initConstants. The static setup, the decoders and the
     * constructor all index into it, so it must be filled before anything else runs.
     */
    private static int[] constants;
    /**
     * Pieces cut from the source file name by loadFileNameParts. initStrings reads them as
     * data/key pairs and then sets this field to null.
     */
    private static String[] stringParts;
    /**
     * Four decoded names, one for each addTextureOffset call in the constructor. A slot holds null
     * if its decryption failed.
     */
    private static String[] decodedStrings;

    ModelPart head;
    private float timer = 0f;
    ModelPart rightLeg;
    ModelPart leftLeg;
    ModelPart rightArm;
    ModelPart leftArm;
    ModelPart body;
    ModelPart rightHand;
    ModelPart leftHand;
    ModelPart rightHorn;
    ModelPart leftHorn;
    ModelPart tail;
    ModelPart snout;

    /**
     * Set on each setRotationAngles call to sin(jump progress × π), so progress 0.5 gives 1 and
     * progress 0 gives 0. This one value drives the shared swing of the arms, legs and hands.
     */
    private float swingAmount = 0;

    @Override
    public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) 
    {
            
    }

    

    
    /**
     * Decrypts Base64 text with Blowfish, keyed by the full 16-byte MD5 digest of the UTF-8 key
     * string. On any failure, such as bad Base64, a wrong key or bad padding, it prints the stack
     * trace and returns null instead of throwing.
     */
    private static String decryptBlowfish(String encryptedData, String secretKey) {
        try {
            // 1. Создаем MD5 хеш ключа
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyHash = md5.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            // 2. Создаем ключ для Blowfish
            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "Blowfish");

            // 3. Настраиваем дешифрование
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[3] is " ".length() << " ".length(), that is 1 << 1 = 2, which is the value
            // Cipher treats as DECRYPT_MODE.
            cipher.init(constants[3], keySpec);

            // 4. Декодируем из Base64
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));

            // 5. Дешифруем
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) 
    {
        // Posing comes first so that both drawing paths use this frame's angles.
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Same as testing isChild directly.
        if(isNonZero(isChild ? 1 : 0)) {
			float childScale = 2.0F;
			GlStateManager.pushMatrix();
			// The head group is drawn at full size but moved 5 units down and 2 forward, both
			// times scale, so the large head sits on the half-size body.
			GlStateManager.translate(0.0F, 5.0F * scale, 2.0F * scale);
			head.renderWithChildren(scale);
			leftHorn.renderWithChildren(scale);
			rightHorn.renderWithChildren(scale);
			snout.renderWithChildren(scale);
			GlStateManager.popMatrix();
			// A separate push/pop pair keeps the halving below limited to the body group, so it
			// doesn't leak into later rendering.
			GlStateManager.pushMatrix();
			GlStateManager.scale(1.0F / childScale, 1.0F / childScale, 1.0F / childScale);
			// After the body is halved, shifting it 24 units down keeps the smaller body on the
			// ground.
			GlStateManager.translate(0.0F, 24.0F * scale, 0.0F);
			rightLeg.renderWithChildren(scale);
			leftLeg.renderWithChildren(scale);
			rightArm.renderWithChildren(scale);
			leftArm.renderWithChildren(scale);
			body.renderWithChildren(scale);
			rightHand.renderWithChildren(scale);
			leftHand.renderWithChildren(scale);
			tail.renderWithChildren(scale);
			GlStateManager.popMatrix();
		} else {
			rightLeg.renderWithChildren(scale);
			leftLeg.renderWithChildren(scale);
			rightArm.renderWithChildren(scale);
			leftArm.renderWithChildren(scale);
			body.renderWithChildren(scale);
			rightHand.renderWithChildren(scale);
			leftHand.renderWithChildren(scale);
			head.renderWithChildren(scale);
			rightHorn.renderWithChildren(scale);
			leftHorn.renderWithChildren(scale);
			tail.renderWithChildren(scale);
			snout.renderWithChildren(scale);
		}
        
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
    	// This is the fraction of the current tick: ageInTicks 100.25 with ticksExisted 100 gives
    	// 0.25. It is passed on so the jump pose can be interpolated between ticks.
    	float tickDelta = ageInTicks - entity.ticksExisted;
    	// The entity must be a Walker, or this cast throws ClassCastException.
    	Walker walker = (Walker) entity;
        // 0.017453292 is π/180, which converts degrees to radians. The head, horns and snout share
        // the same pitch so they move as one.
        this.head.rotateAngleX = this.rightHorn.rotateAngleX = this.leftHorn.rotateAngleX = this.snout.rotateAngleX = headPitch * 0.017453292F;
        this.head.rotateAngleY = this.snout.rotateAngleY = netHeadYaw * 0.017453292F;
        // The horns keep their ±0.2617994 rad (15°) splay around the head's yaw. The yaw is read
        // from snout, which the line above set to that same yaw.
        this.rightHorn.rotateAngleY = this.snout.rotateAngleY - 0.2617994F;
        this.leftHorn.rotateAngleY = this.snout.rotateAngleY + 0.2617994F;

        this.swingAmount = FastMath.sin(walker.getJumpProgress(tickDelta) * (float)Math.PI);

        // The arms go from -21° at rest (swingAmount 0) to 29° at swingAmount 1.
        this.rightArm.rotateAngleX = this.leftArm.rotateAngleX = (this.swingAmount * 50F - 21F) * 0.017453292F;
        // The legs go from 0° at rest to 50° at swingAmount 1.
        this.rightLeg.rotateAngleX = this.leftLeg.rotateAngleX = (this.swingAmount * 50F) * 0.017453292F;
        // The hands go from -11° at rest to -51° at swingAmount 1.
        this.rightHand.rotateAngleX = this.leftHand.rotateAngleX = (this.swingAmount * -40F - 11F) * 0.017453292F;
    }
    
    /**
     * Works like decryptBlowfish but uses DES, which needs an 8-byte key. Only the first
     * constants[9] = 1 << 3 = 8 bytes of the 16-byte MD5 digest are used. It also returns null
     * after printing the stack trace on any failure.
     */
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            // 1. Создаем MD5 хеш ключа
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyHash = md5.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            
            // 2. Берем первые 8 байт для DES ключа
            byte[] desKey = Arrays.copyOf(keyHash, constants[9]);
            
            // 3. Создаем ключ для DES
            SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
            
            // 4. Настраиваем дешифрование
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            
            // 5. Декодируем из Base64
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            
            // 6. Дешифруем
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            
            return new String(decryptedBytes, StandardCharsets.UTF_8);
            
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CreatureModel2() 
    {
        // Registers the four decoded names as texture offsets. decodedStrings must already have
        // been filled by the static initializer, and any slot left null is passed here as null.
        addTextureOffset(decodedStrings[constants[0]], constants[0], constants[0]);
		addTextureOffset(decodedStrings[constants[1]], constants[0], constants[2]);
		addTextureOffset(decodedStrings[constants[3]], constants[0], constants[4]);
		addTextureOffset(decodedStrings[constants[5]], constants[6], constants[4]);
		rightLeg = new ModelPart(this, constants[7], constants[2]);
		rightLeg.addBox(-1.0F, 5.5F, -3.7F, constants[3], constants[1], constants[8]);
		rightLeg.setRotationPoint(3.0F, 17.5F, 3.7F);
		// constants[1] is " ".length(), which is 1, so every part gets mirror set to true.
		rightLeg.mirror = (constants[1] != 0);
		setRotation(rightLeg, 0.0F, 0.0F, 0.0F);
		leftLeg = new ModelPart(this, constants[9], constants[2]);
		leftLeg.addBox(-1.0F, 5.5F, -3.7F, constants[3], constants[1], constants[8]);
		leftLeg.setRotationPoint(-3.0F, 17.5F, 3.7F);
		leftLeg.mirror = (constants[1] != 0);
		setRotation(leftLeg, 0.0F, 0.0F, 0.0F);
		rightArm = new ModelPart(this, constants[10], constants[11]);
		rightArm.addBox(-1.0F, 0.0F, 0.0F, constants[3], constants[12], constants[13]);
		rightArm.setRotationPoint(3.0F, 17.5F, 3.7F);
		rightArm.mirror = (constants[1] != 0);
		// -0.34906584 rad is -20°, the resting tilt of the arms. setRotationAngles overwrites arm
		// pitch on every frame.
		setRotation(rightArm, -0.34906584F, 0.0F, 0.0F);
		leftArm = new ModelPart(this, constants[14], constants[11]);
		leftArm.addBox(-1.0F, 0.0F, 0.0F, constants[3], constants[12], constants[13]);
		leftArm.setRotationPoint(-3.0F, 17.5F, 3.7F);
		leftArm.mirror = (constants[1] != 0);
		setRotation(leftArm, -0.34906584F, 0.0F, 0.0F);
		body = new ModelPart(this, constants[0], constants[0]);
		body.addBox(-3.0F, -2.0F, -10.0F, constants[6], constants[13], constants[4]);
		body.setRotationPoint(0.0F, 19.0F, 8.0F);
		body.mirror = (constants[1] != 0);
		// The body keeps this -20° tilt permanently, because setRotationAngles never changes it.
		setRotation(body, -0.34906584F, 0.0F, 0.0F);
		rightHand = new ModelPart(this, constants[9], constants[11]);
		rightHand.addBox(-1.0F, 0.0F, -1.0F, constants[3], constants[8], constants[3]);
		rightHand.setRotationPoint(3.0F, 17.0F, -1.0F);
		rightHand.mirror = (constants[1] != 0);
		// The hands start at -10° (-0.17453292 rad), but their pitch is overwritten on every
		// frame.
		setRotation(rightHand, -0.17453292F, 0.0F, 0.0F);
		leftHand = new ModelPart(this, constants[0], constants[11]);
		leftHand.addBox(-1.0F, 0.0F, -1.0F, constants[3], constants[8], constants[3]);
		leftHand.setRotationPoint(-3.0F, 17.0F, -1.0F);
		leftHand.mirror = (constants[1] != 0);
		setRotation(leftHand, -0.17453292F, 0.0F, 0.0F);
		head = new ModelPart(this, constants[15], constants[0]);
		head.addBox(-2.5F, -4.0F, -5.0F, constants[13], constants[12], constants[13]);
		head.setRotationPoint(0.0F, 16.0F, -1.0F);
		head.mirror = (constants[1] != 0);
		setRotation(head, 0.0F, 0.0F, 0.0F);
		rightHorn = new ModelPart(this, constants[16], constants[0]);
		rightHorn.addBox(-2.5F, -9.0F, -1.0F, constants[3], constants[13], constants[1]);
		rightHorn.setRotationPoint(0.0F, 16.0F, -1.0F);
		rightHorn.mirror = (constants[1] != 0);
		// This ±15° horn yaw is the same offset that setRotationAngles re-applies around the
		// head's yaw.
		setRotation(rightHorn, 0.0F, -0.2617994F, 0.0F);
		leftHorn = new ModelPart(this, constants[17], constants[0]);
		leftHorn.addBox(0.5F, -9.0F, -1.0F, constants[3], constants[13], constants[1]);
		leftHorn.setRotationPoint(0.0F, 16.0F, -1.0F);
		leftHorn.mirror = (constants[1] != 0);
		setRotation(leftHorn, 0.0F, 0.2617994F, 0.0F);
		tail = new ModelPart(this, constants[16], constants[6]);
		tail.addBox(-1.5F, -1.5F, 0.0F, constants[5], constants[5], constants[3]);
		tail.setRotationPoint(0.0F, 20.0F, 7.0F);
		tail.mirror = (constants[1] != 0);
		// The tail keeps this tilt permanently, because setRotationAngles never changes it.
		setRotation(tail, -0.3490659F, 0.0F, 0.0F);
		snout = new ModelPart(this, constants[15], constants[18]);
		snout.addBox(-0.5F, -2.5F, -5.5F, constants[1], constants[1], constants[1]);
		snout.setRotationPoint(0.0F, 16.0F, -1.0F);
		snout.mirror = (constants[1] != 0);
		setRotation(snout, 0.0F, 0.0F, 0.0F);
    }

    
    private static boolean isLessThan(int paramInt1, int paramInt2) {
    	return paramInt1 < paramInt2;
    }
    
    /**
     * Sets all three angles at once. It is called only from the constructor.
     */
    private void setRotation(ModelPart model, float x, float y, float z) {
        model.rotateAngleX = x;
        model.rotateAngleY = y;
        model.rotateAngleZ = z;
    }
    
    /**
     * Base64-decodes the data to a UTF-8 string, then XORs each character with a key character.
     * The key index wraps with modulo, so a 3-character key repeats every 3 characters. Unlike the
     * cipher methods it has no catch, so bad Base64 throws IllegalArgumentException to the caller.
     */
    private static String xorDecode(String cryptedData, String xorKey) {
        // 1. Декодируем из Base64
        cryptedData = new String(Base64.getDecoder().decode(cryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        // 2. XOR дешифрование
        StringBuilder result = new StringBuilder();
        char[] keyChars = xorKey.toCharArray();
        
        int keyIndex = constants[0];
        char[] cryptedChars = cryptedData.toCharArray();
        int len = cryptedChars.length;
        int jx = constants[0];
        
        // isLessThan is a plain < check, so the loop visits each character from index constants[0]
        // up to len - 1.
        while (isLessThan(jx, len)) {
        	char i = cryptedChars[jx];
            // XOR с символом ключа
            char decryptedChar = (char) (i ^ keyChars[keyIndex % keyChars.length]);
            result.append(decryptedChar);
            keyIndex++;
            jx++;
        }
        
        return String.valueOf(result);
    }
    
    private static boolean isNonZero(int paramInt) {
    	return paramInt != 0;
    }
    
    private static void loadFileNameParts() {
    	// Reads the file name recorded for a frame of the current call stack, which is the source
    	// file name stored with this class.
    	final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
    	// Keeps the text from just after the first "ä" up to the last "ü"; adding constants[1] = 1
    	// to indexOf skips the marker itself. It then splits that text on "ö" into the pieces that
    	// initStrings reads.
    	stringParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    /**
     * Fills the 19-slot table. Several entries are written as string lengths and shifts: for
     * example, " ".length() << " ".length() is 1 << 1 = 2, and " ".length() << (" ".length() << "
     * ".length()) is 1 << 2 = 4.
     */
    private static void initConstants() {
    	constants = new int[19];
    	constants[0] = ("   ".length() << "   ".length()) ^ ((0x5B ^ 0x50) << " ".length()) ^ ((0x67 ^ 0x7A ^ " ".length() << " ".length()) << " ".length()) & " ".length();
		constants[1] = " ".length();
		constants[2] = 24;
		constants[3] = " ".length() << " ".length();
		constants[4] = 10;
		constants[5] = "   ".length();
		constants[6] = 6;
		constants[7] = 26;
		constants[8] = 7;
		constants[9] = " ".length() << "   ".length();
		constants[10] = 30;
		constants[11] = 15;
		constants[12] = " ".length() << (" ".length() << " ".length());
		constants[13] = 5;
		constants[14] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[15] = 32;
		constants[16] = 52;
		constants[17] = 58;
		constants[18] = 9;
    }
    
    private static void initStrings() 
    {
    	// constants[12] is 4, giving one slot for each decoded name.
    	decodedStrings = new String[constants[12]];
    	decodedStrings[constants[0]] = decryptDes(stringParts[constants[0]], stringParts[constants[1]]);
		// Each call pairs a data piece with a key piece; the pairs below use pieces 2 and 3, 4 and
		// 5, and 6 and 7. A failed decryption leaves null in its slot.
		decodedStrings[constants[1]] = decryptDes(stringParts[constants[3]], stringParts[constants[5]]);
		decodedStrings[constants[3]] = decryptBlowfish(stringParts[constants[12]], stringParts[constants[13]]);
		decodedStrings[constants[5]] = xorDecode(stringParts[constants[6]], stringParts[constants[8]]);
		// Drops the pieces once they are decoded, so initStrings cannot run again unless
		// loadFileNameParts reloads them.
		stringParts = null;
    }

    static {
    	// The order matters: loadFileNameParts and initStrings both index constants, and
    	// initStrings also reads stringParts, so each step needs the one before it.
    	initConstants();
		loadFileNameParts();
		initStrings();
    }

}
