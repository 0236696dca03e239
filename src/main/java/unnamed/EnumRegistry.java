/*
 * Builds a named property whose allowed values are a fixed set of enum constants, each known by
 * its label. Every static factory narrows the enum's constants (all of them, a predicate filter,
 * an explicit list or a collection) and ends in the protected constructor. The constructor copies
 * the values into an immutable set and indexes them by label, rejecting duplicate labels. The
 * class initializer must finish before any constructor runs, because the rejection text is built
 * from strings decrypted at class load.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EnumRegistry<T extends Enum<T> & Labeled> extends AbstractProperty<T> {
	
	// Encrypted message parts, taken from the source file name reported in the stack trace
	private static String[] encryptedParts;
	/**
	 * Filled by decryptMessages; entries 0 and 1 surround the clashing label in the constructor's
	 * exception text.
	 */
	private static String[] messages;
	
	static {
		// Order matters: decryptMessages reads encryptedParts, which this call must fill first.
		loadEncryptedParts();
		decryptMessages();
	}
	
	public static <T extends Enum<T> & Labeled> EnumRegistry<T> ofFiltered(
			String name,
			Class<T> cls,
			Predicate<T> pred
	) {
		// The filtered view is read lazily, so the predicate is applied when the constructor
		// iterates it, both for the set copy and for the label loop.
		return ofCollection(name, cls, Collections2.filter(
				Lists.newArrayList(cls.getEnumConstants()), pred
		));
	}
	
	public static <T extends Enum<T> & Labeled> EnumRegistry<T> ofCollection(
			String name,
			Class<T> cls,
			Collection<T> values
	) {
		return new EnumRegistry<>(name, cls, values);
	}
	
	public static <T extends Enum<T> & Labeled> EnumRegistry<T> ofAll(
			String name,
			Class<T> cls
	) {
		return ofFiltered(name, cls, Predicates.alwaysTrue());
	}
	
	public static <T extends Enum<T> & Labeled> EnumRegistry<T> ofElements(
			String name,
			Class<T> cls,
			T ... elements
	) {
		// Repeated elements collapse in the immutable set but each copy reaches the label loop, so
		// passing the same constant twice throws as a duplicate label.
		return ofCollection(name, cls, Lists.newArrayList(elements));
	}
	
	private final ImmutableSet<T> values;
	/**
	 * Label-to-constant index, filled in the constructor, where a label already present aborts
	 * construction.
	 */
	private final Map<String, T> byName = Maps.newHashMap();
	
	@Override
	public Collection<T> getValues() {
		return values;
	}
	
	@Override
	public String valueToString(T value) {
		return value.getLabel();
	}
	
	protected EnumRegistry(String name, Class<T> cls, Collection<T> values) {
		super(name, cls);
		this.values = ImmutableSet.copyOf(values);
		for(T value : values) {
			String labelled = value.getLabel();
			// Example: if two constants both report label "x", the first is stored and the second
			// throws here.
			if(byName.containsKey(labelled)) {
				throw new IllegalArgumentException(messages[0] + labelled + messages[1]);
			}
			byName.put(labelled, value);
		}
	}
	
	private static void loadEncryptedParts() {
		// Frame 0 of a freshly created exception is this method, so this yields the source file
		// name recorded for this class; a null name would throw on the next line.
		String fileName = new Exception().getStackTrace()[0].getFileName();
		encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + 1,
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static void decryptMessages() {
		messages = new String[2];
		// Parts come in pairs, ciphertext first and its password second.
		messages[0] = decryptDes(encryptedParts[0], encryptedParts[1]);
		messages[1] = decryptDes(encryptedParts[2], encryptedParts[3]);
		// Cleared once decoded, since only messages is needed afterwards.
		encryptedParts = null;
	}
	
	private static String decryptDes(String data, String password) {
		try {
			// DES needs an 8-byte key, so only the first 8 of the 16 MD5 digest bytes are used.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch(Exception ex) {
			// On any failure null is returned, and string concatenation would then put "null" into
			// the exception text.
			ex.printStackTrace();
			return null;
		}
	}
	
}
