/*
 * Extends a resource name with a lowercase model variant written after '#'. Every public
 * constructor turns its input into one "path#variant" string, splits it with splitVariant, and
 * passes the three parts to the protected constructor. That constructor gives the first two parts
 * to ResourceName and keeps the third as the variant. Two fallback variant strings are decrypted
 * at class initialization from fragments in the file name of this class's stack frame. equals,
 * hashCode and toString all include the variant.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class ModelLocation extends ResourceName {
	private final String variant;
	// 从类的源文件名中取出的加密字符串片段，解密后置空
	private static String[] encodedParts;
	// 解密后的字符串（变体为空或为null时的默认值）
	private static String[] decodedStrings;

	static {
		// The order is required: decodeStrings reads encodedParts, which loadEncodedParts fills.
		loadEncodedParts();
		decodeStrings();
	}

	private static boolean isUndefined(Object obj) {
		return obj == null;
	}

	private static boolean hasMore(int x, int y) {
		return x > y;
	}

	private static boolean isNonNegative(int i) {
		return i >= 0;
	}

	private static boolean isEqual(Object obj1, Object obj2) {
		return obj1 == obj2;
	}

	private static boolean isLess(int x, int y) {
		return x < y;
	}

	private static boolean isNotNull(int value) {
		return value != 0;
	}

	/**
	 * 从当前类的源文件名中取出加密字符串的各段（位于ä与ü之间，以ö分隔）
	 */
	private static void loadEncodedParts() {
		String fileName = new Exception().getStackTrace()[0].getFileName();
		encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1,
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void decodeStrings() {
		decodedStrings = new String[2];
		// Four fragments are expected: an XOR ciphertext and key, then a DES ciphertext and key.
		// Entry 0 replaces an empty or missing variant; entry 1 replaces a null variant argument.
		decodedStrings[0] = xorDecode(encodedParts[0], encodedParts[1]);
		decodedStrings[1] = desDecode(encodedParts[2], encodedParts[3]);
		encodedParts = null;
	}

	/**
	 * Base64解码后与密钥逐字符异或
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] encodedChars = encoded.toCharArray();
		int length = encodedChars.length;
		int i = 0;
		while (isLess(i, length)) {
			char current = encodedChars[i];
			// The key repeats cyclically. With a 3-character key, character 4 is XORed with key
			// character 4 % 3 = 1. An empty key with non-empty data throws ArithmeticException.
			result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

	/**
	 * 以密钥MD5的前8字节为DES密钥解密Base64数据，失败时返回null
	 */
	private static String desDecode(String encoded, String key) {
		try {
			// DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 创建带变体的模型资源位置第一种构造方法：直接使用原始资源路径
	 *
	 * @param resourcePath模型资源路径
	 */
	public ModelLocation(String resourcePath) {
		this(0, splitVariant(resourcePath));
	}

	protected ModelLocation(int i, String... resourceParts) {
		super(0, new String[] {resourceParts[0], resourceParts[0b1]});
		// StringUtils.isEmpty is true for both null and "". Only then does decodedStrings[0]
		// become the variant; any other text is lowercased, so "a:b#Inventory" gives "inventory".
		this.variant = isNotNull(StringUtils.isEmpty(resourceParts[0b10]) ? 0b1 : 0)
				? decodedStrings[0]
				: resourceParts[0b10].toLowerCase();
	}

	/**
	 * 创建带变体的模型资源位置第二种构造方法：分离基础路径与变体
	 *
	 * @param basePath模型基础路径
	 * @param variant模型变体
	 */
	public ModelLocation(String basePath, String variant) {
		// A null variant is replaced by decodedStrings[1] before splitting. An empty variant gives
		// "path#", whose empty tail then takes decodedStrings[0] in the protected constructor.
		this(0, splitVariant(
				String.valueOf(new StringBuilder().append(basePath).append('#').append(isUndefined(variant)
						? decodedStrings[1]
						: variant))));
	}

	/**
	 * 创建带变体的模型资源位置第三种构造方法：从ResourceLocation2创建
	 *
	 * @param location基础资源位置
	 * @param variant模型变体
	 */
	public ModelLocation(ResourceName location, String variant) {
		this(location.toString(), variant);
	}

	/**
	 * 获取模型变体
	 *
	 * @return 变体名称
	 */
	public String getVariant() {
		return this.variant;
	}

	/**
	 * 比较两个ModelLocation是否相等
	 *
	 * @param comparedObject 比较对象
	 * @return 是否相等
	 */
	@Override
	public boolean equals(Object comparedObject) {
		if (isEqual(this, comparedObject)) {
			return true;
		}
		if (!(comparedObject instanceof ModelLocation)
				|| !super.equals(comparedObject)) {
			return false;
		}
		ModelLocation compared = (ModelLocation) comparedObject;
		return this.variant.equals(compared.variant);
	}

	/**
	 * 计算哈希值
	 *
	 * @return 哈希值
	 */
	@Override
	public int hashCode() {
		// Standard 31-multiplier combination, consistent with equals, which compares the inherited
		// fields and then the variant.
		return 0x1F * super.hashCode() + this.variant.hashCode();
	}

	/**
	 * 转换为字符串表示（包含资源路径和变体）
	 *
	 * @return 字符串表示
	 */
	@Override
	public String toString() {
		return String.valueOf(new StringBuilder().append(super.toString())
				.append('#').append(this.variant));
	}

	/**
	 * 分割资源路径和变体（解析格式：path#variant）
	 *
	 * @param resourceLocationInput 输入的资源路径（可能包含#变体）
	 * @return 分割后的字符串数组（前两项来自ResourceLocation2.splitName，第三项为变体）
	 */
	protected static String[] splitVariant(String resourceLocationInput) {
		// Slot 2 stays null when there is no '#', which the protected constructor treats as a
		// missing variant.
		String[] components = new String[] {null, resourceLocationInput, null};
		int hashIndex = resourceLocationInput.indexOf('#');

		String baseResourceLocation = resourceLocationInput;
		if (isNonNegative(hashIndex)) {
			components[0b10] = resourceLocationInput.substring(hashIndex + 1,
					resourceLocationInput.length());

			// The base is cut before '#' only when the index is above 1. For "a#b" (index 1), the
			// full "a#b" goes to splitName, while "b" is still taken as the variant.
			if (hasMore(hashIndex, 1)) {
				baseResourceLocation = resourceLocationInput.substring(0, hashIndex);
			}
		}

		// The first two results of splitName overwrite slots 0 and 1, and the variant in slot 2 is
		// kept.
		System.arraycopy(ResourceName.splitName(baseResourceLocation), 0, components, 0, 2);

		return components;
	}
}
