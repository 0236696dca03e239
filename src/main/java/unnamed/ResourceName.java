/*
 * Names a resource by a namespace and a path, given either as one "namespace:path" string or as
 * two parts. When the namespace is missing or empty, the constructor uses a default held in
 * strings. The static block derives that default once at class load from the class's own source
 * file name, through initFileParts and then initStrings. Namespaces are lowercased while paths
 * keep their case, and equals, hashCode and toString all work on these two fields.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ResourceName
{

	protected final String path;
	protected final String namespace;
	/**
	 * Holds the default namespace at index constants[0]; its size is constants[1], which is one.
	 */
	private static String[] strings;
	private static int[] constants;
	/**
	 * Only filled between initFileParts and initStrings, which clears it once the default
	 * namespace is built.
	 */
	private static String[] fileParts;

	public String getPath()
	{
		return this.path;
	}

	public ResourceName(final String s)
	{
		this(constants[0], splitName(s));
	}

	public ResourceName(final String s, final String s2)
	{
		this(constants[0], s, s2);
	}

	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal names always hash alike.
		return ResourceName.constants[4] * this.namespace.hashCode() + this.path.hashCode();
	}


	private static void initConstants()
	{
		constants = new int[6];
		constants[0] = (7 + 126 - -6 + 48 ^ (0x70 ^ 0x53) << (" ".length() << " ".length())) & ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x48 ^ 0x4F) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		// the ':' separator
		constants[3] = (0x9C ^ 0x81) << " ".length();
		constants[4] = 0x70 ^ 0x6F;
		constants[5] = " ".length() << "   ".length();
	}

	// Decrypts the default namespace from the parts of the source file name
	private static void initStrings()
	{
		strings = new String[constants[1]];
		// Needs fileParts already filled, which is why the static block runs initFileParts before
		// this.
		ResourceName.strings[constants[0]] = decryptString(fileParts[constants[0]], fileParts[constants[1]]);
		ResourceName.fileParts = null;
	}

	private static String decryptString(final String prefix, final String salt)
	{
		try
		{
			// The MD5 digest of the salt is cut to its first constants[5] bytes (1 shifted left by
			// 3, so 8), the key size DES needs.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(salt.getBytes(StandardCharsets.UTF_8)), ResourceName.constants[5]), "DES");
			final Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(ResourceName.constants[2], secretKey);
			// prefix is Base64 text; its decoded bytes are the cipher input, and the output is
			// read as UTF-8.
			return new String(desCipher.doFinal(Base64.getDecoder().decode(prefix.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any failure, such as bad Base64 or a wrong key, is printed and yields null.
			return null;
		}
	}


	private static boolean isGreaterThan(final int n, final int n2)
	{
		return n > n2;
	}

	protected static String[] splitName(final String s)
	{
		final String[] array = new String[ResourceName.constants[2]];
		array[ResourceName.constants[0]] = null;
		array[ResourceName.constants[1]] = s;
		// indexOf finds the first colon, so "x:y:z" gives path "y:z".
		final int lastIndex = s.indexOf(ResourceName.constants[3]);
		final String[] array2 = array;
		if (isNonNegative(lastIndex))
		{
			array2[ResourceName.constants[1]] = s.substring(lastIndex + ResourceName.constants[1], s.length());
			// The namespace is kept only when the colon sits past index constants[1]. "ab:c" gives
			// namespace "ab" and path "c", while "a:b" and ":b" keep a null namespace and so get
			// the default. Without a colon, the whole string is the path.
			if (isGreaterThan(lastIndex, ResourceName.constants[1]))
			{
				array2[ResourceName.constants[0]] = s.substring(ResourceName.constants[0], lastIndex);
			}
		}
		return array2;
	}

	protected ResourceName(final int n, final String... array)
	{
		String s;
		// A null or empty namespace slot falls back to the default; any other is lowercased, so
		// "Foo:Bar" becomes namespace "foo" with path "Bar".
		if (isNonZero(StringUtils.isEmpty(array[ResourceName.constants[0]]) ? 1 : 0))
		{
			s = ResourceName.strings[ResourceName.constants[0]];
		}
		else
		{
			s = array[ResourceName.constants[0]].toLowerCase();
		}
		this.namespace = s;
		this.path = array[ResourceName.constants[1]];
		// A null path throws here, so every instance has a non-null path.
		Validate.notNull(this.path);
	}

	private static boolean isSameReference(final Object o, final Object o2)
	{
		return o == o2;
	}

	private static boolean isNonNegative(final int n)
	{
		return n >= 0;
	}

	@Override
	public String toString()
	{
		// Joins the parts with constants[3] cast to a char; for a namespace of two or more
		// characters, splitName parses the result back into the same parts.
		return new StringBuilder().append(this.namespace).append((char)ResourceName.constants[3]).append(this.path).toString();
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	private static void initFileParts()
	{
		// Takes the source file name from the stack frame at index constants[0] of a fresh
		// exception's trace.
		final String fileName = new Exception().getStackTrace()[ResourceName.constants[0]].getFileName();
		ResourceName.fileParts = fileName.substring(fileName.indexOf("\u00e4") + ResourceName.constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	public String getNamespace()
	{
		return this.namespace;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (isSameReference(this, o))
		{
			return ResourceName.constants[1] != 0;
		}
		if (isNonZero(o instanceof ResourceName ? 1 : 0))
		{
			final ResourceName resourceName = (ResourceName)o;
			// Two names are equal when both namespace and path match exactly; since namespaces are
			// stored lowercased, "Foo:x" equals "foo:x".
			return ((isNonZero(this.namespace.equals(resourceName.namespace) ? 1 : 0) && isNonZero(this.path.equals(resourceName.path) ? 1 : 0)) ? ResourceName.constants[1] : ResourceName.constants[0]) != 0;
		}
		return ResourceName.constants[0] != 0;
	}

	static
	{
		// Order matters: the other two initializers use the constants, and initStrings reads what
		// initFileParts stores.
		initConstants();
		initFileParts();
		initStrings();
	}
}
