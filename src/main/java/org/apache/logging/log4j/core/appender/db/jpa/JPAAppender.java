/*
 * Builds a Log4j appender plugin that writes log events to a database through a
 * JPADatabaseManager. A static initializer runs in three steps: it fills an integer table, reads
 * an encoded string table from the stack trace's file name, then derives a table of message
 * strings. Each message string is Base64-decoded and then either run through a Cipher keyed by a
 * digest of a companion entry or XORed with a repeating key. The factory createAppender reads
 * those strings for its error messages and for the manager name, and the constructor reads them
 * for the description. The factory validates the entity class, builds the manager and wraps it in
 * a new appender; every failure path returns null.
 */
package org.apache.logging.log4j.core.appender.db.jpa;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.db.AbstractDatabaseAppender;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.helpers.Booleans;
import org.apache.logging.log4j.core.helpers.Strings;

/**
 * An {@linkplain AbstractDatabaseAppender Appender} that writes to a database using the JPA API.
 */
@Plugin(name = "JPA", category = "Core", elementType = "appender", printObject = true)
public final class JPAAppender extends AbstractDatabaseAppender<JPADatabaseManager>
{
    /**
     * Built once in the constructor and returned unchanged by toString.
     */
    private final String description;
    
    private static boolean isNull(final Object object)
    {
        return object == null;
    }
    
    /**
     * Private, so createAppender is the only way to construct the appender.
     */
    private JPAAppender(final String name, final Filter filter, final boolean ignoreExceptions,
        final JPADatabaseManager manager)
    {
        super(name, filter, ignoreExceptions, manager);
        // Runs after super so that getName and getManager return the values stored by the
        // superclass constructor.
        description = this.getName() + decodedStrings[0] + this.getManager() + decodedStrings[1];
    }

    @Override
    public String toString()
    {
        return description;
    }

    /**
     * Indexes used by every other static helper; initIntConstants must fill it before the string
     * tables are built.
     */
    private static int[] intConstants;

    private static boolean isZero(int i)
    {
        return i == 0;
    }
    
    private static boolean isNonZero(int i)
    {
        return i != 0;
    }
    
    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }
    
    /**
     * Must run first in the static block, because initEncodedStrings and initDecodedStrings read
     * their positions and lengths from this table.
     */
    private static void initIntConstants()
    {
        intConstants = new int[15];
        intConstants[0] = (((199 + 207 - 195 + 18 ^ (0x79 ^ 0x18) << " ".length()) & (77 + 119 - 177 + 132 ^ (0x45 ^ 0x4e) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length())));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = ((0xCD ^ 0x96) << " ".length() ^ 49 + 122 - -7 + 1);
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = " ".length() ^ "   ".length() << " ".length();
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = (0x41 ^ 0x48);
        intConstants[10] = (0x36 ^ 0x33) << " ".length();
        intConstants[11] = (0x8E ^ 0xA3) << " ".length() ^ (0xDC ^ 0x8D);
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = (0xAD ^ 0xA0);
        intConstants[14] = (((0x5F ^ 0x62) << " ".length() ^ (0xC6 ^ 0xBB)) << " ".length());
    }
    
    /**
     * Filled from the file name by initEncodedStrings, read by initDecodedStrings, then released.
     */
    private static String[] encodedStrings;
    
    /**
     * Read by position in the constructor and createAppender; a slot holds null when its cipher
     * helper caught an exception.
     */
    private static String[] decodedStrings;
    
    private static String decryptDes(final String str, final String s)
    {
        try
        {
            // Arrays.copyOf cuts the digest of s to intConstants[8] bytes, or pads it with zero
            // bytes if the digest is shorter, to form the key; intConstants[2] selects the Cipher
            // mode passed to init.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            // Any failure (digest, key, padding or Base64) is printed and turned into null rather
            // than thrown, so the static initializer keeps going.
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Works like decryptDes except that the whole digest is used as the key with no truncation,
     * and the algorithm comes from the string arguments.
     */
    private static String decryptWithCipher(final String str, final String s)
    {
        try
        {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes str into UTF-8 text and XORs each char with the key char at the same index
     * modulo the key length. For example, with a 3-char key, input char 4 uses keyChars[1]. Unlike
     * the cipher helpers it has no catch, so an exception propagates to its caller.
     */
    private static String decryptXor(final String str, final String key)
    {
        final String decoded = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = intConstants[0];
        while (isLessThan(i, length))
        {
            final char c = chars[i];
            // The key is repeated over the whole input.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }
    
    /**
     * Each slot is produced from a pair of entries in the encoded table, a ciphertext and its key.
     * Because the method nulls encodedStrings at the end, it must run once, after
     * initEncodedStrings.
     */
    private static void initDecodedStrings()
    {
        decodedStrings = new String[intConstants[12]];
        decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptWithCipher(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptXor(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[4]] = decryptXor(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        decodedStrings[intConstants[5]] = decryptXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        decodedStrings[intConstants[6]] = decryptWithCipher(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        decodedStrings[intConstants[7]] = decryptXor(encodedStrings[intConstants[14]], "");
        decodedStrings[intConstants[8]] = decryptDes("", "");
        decodedStrings[intConstants[9]] = decryptWithCipher("", "");
        decodedStrings[intConstants[10]] = decryptXor("", "");
        decodedStrings[intConstants[11]] = decryptWithCipher("", "");
        // Drops the encoded table after use; any later call to this method would fail on the null
        // array.
        encodedStrings = null;
    }
    
    /**
     * Order matters: both string steps index through intConstants, and decoding needs the encoded
     * table.
     */
    static
    {
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
    }
    
    // The encoded string table is taken from the source file name reported by the stack trace.
    private static void initEncodedStrings()
    {
        // StackTraceElement.getFileName may return null, which would make the substring call throw
        // during class initialization.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The start index is shifted past the first marker by intConstants[1]; the text up to the
        // last marker is split into the encoded table.
        encodedStrings = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf("")).split("");
    }

    /**
     * @param name
     *            The Appender name.
     * @param ignoreExceptionsString
     *            Whether or not to ignore exceptions that occur logging the event.
     * @param filter
     *            The Filter to associate with the Appender.
     * @param bufferSizeString
     *            How many log events the {@link JPADatabaseManager} should buffer before writing them to the database.
     * @param entityClassName
     *            The name of the implementation of {@link AbstractLogEventWrapperEntity} to use for creating entities.
     *            Required.
     * @param persistenceUnitName
     *            The name of the persistence unit to obtain an
     *            {@link javax.persistence.EntityManagerFactory EntityManagerFactory} from. Required.
     * @return a new JPAAppender.
     */
    @PluginFactory
    public static JPAAppender createAppender(@PluginAttribute("name") final String name,
    		  @PluginAttribute("ignoreExceptions") final String ignoreExceptionsString,
    		  @PluginElement("Filter") final Filter filter, @PluginAttribute("bufferSize") final String bufferSizeString,
    		  @PluginAttribute("entityClassName") final String entityClassName,
    		  @PluginAttribute("persistenceUnitName") final String persistenceUnitName) {
    	  // Both entityClassName and persistenceUnitName must be non-empty. Each emptiness test is
    	  // turned into 1 or 0 and passed to isNonZero; either one failing logs decodedStrings[2]
    	  // and returns null.
    	  if (isNonZero(Strings.isEmpty(entityClassName) ? 1 : 0) || isNonZero(Strings.isEmpty(persistenceUnitName) ? 1 : 0)) {
    	    LOGGER.error(decodedStrings[2]);
    	    return null;
    	  }
    	  // The buffer size falls back to intConstants[0], and ignoreExceptions falls back to
    	  // intConstants[1] != 0, when the attributes are missing or unparseable.
    	  final int bufferSize = AbstractAppender.parseInt(bufferSizeString, intConstants[0]);
    	  final boolean ignoreExceptions = Booleans.parseBoolean(ignoreExceptionsString, intConstants[1] != 0);
    	  
		try {
			// The cast does not check the generic bound at run time; the isAssignableFrom test
			// below is the real type check.
			@SuppressWarnings("unchecked")
			final Class<? extends AbstractLogEventWrapperEntity> entityClass = (Class<? extends AbstractLogEventWrapperEntity>)Class.forName(entityClassName);
			
			if (isZero(AbstractLogEventWrapperEntity.class.isAssignableFrom(entityClass) ? 1 : 0))
			{
			    LOGGER.error(decodedStrings[3], entityClassName);
			    return null;
			}
			try
			{
			    // Probes for a public constructor whose parameter array has length
			    // intConstants[0]. If none exists, it logs decodedStrings[4] and returns null
			    // before any manager is requested.
			    entityClass.getConstructor(new Class[intConstants[0]]);
			}
			catch (NoSuchMethodException e)
			{
			    LOGGER.error(decodedStrings[4], entityClassName);
			    return null;
			}
			// A missing LogEvent constructor throws NoSuchMethodException here, which is handled
			// by the outer catch rather than the inner one.
			final Constructor<? extends AbstractLogEventWrapperEntity> entityConstructor = entityClass.getConstructor(new Class[] { LogEvent.class });
			// Joins the appender name, buffer size, persistence unit and entity class name with
			// decoded separators; this string is the name passed to getJPADatabaseManager.
			final String managerName = decodedStrings[5]
			                              + name + decodedStrings[6] + bufferSize + decodedStrings[7]
			                              + persistenceUnitName + decodedStrings[8] + entityClass.getName() + decodedStrings[9];
			final JPADatabaseManager manager = JPADatabaseManager.getJPADatabaseManager(managerName, bufferSize,
			    entityClass, entityConstructor, persistenceUnitName);
			// A null manager returns null without logging anything here.
			if (isNull(manager))
			{
			    return null;
			}
			return new JPAAppender(name, filter, ignoreExceptions, manager);
		}
		catch (ClassNotFoundException e)
		{
			// Both catch blocks log the entity class name and fall through to the final null
			// return.
			LOGGER.error(decodedStrings[10], entityClassName, e);
		}
		catch (NoSuchMethodException e)
		{
			LOGGER.error(decodedStrings[11], entityClassName);
		}
		return null;
    	  
    }
}
