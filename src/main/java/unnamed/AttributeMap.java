/*
 * Keeps a registry of attribute instances that can be looked up by name, ignoring case, or by the
 * attribute object. registerAttribute fills both maps together, using an instance the subclass
 * builds in createInstance. Registering also records the new attribute under each of its ancestors
 * in the descendants multimap. The bulk modifier calls take a name-keyed multimap and forward each
 * modifier to the instance registered under that name. The static initializer's three steps must
 * run in order: the string parts come from the class's file name, and decryption reads both those
 * parts and the constant table.
 */
package unnamed;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AttributeMap
{
    /**
     * Filled first by initConstants: index 0 holds 0, index 1 holds 1 (the size of strings), index
     * 2 holds the key length 8, and index 3 holds the mode passed to the cipher's init.
     */
    private static int[] constants;
    private static String[] strings;
    private static String[] stringParts;

    static
    {
        initConstants();
        readStringParts();
        decryptStrings();
    }

    /**
     * Keys compare without regard to case, so two names differing only in letter case share one
     * slot.
     */
    protected final Map<String, AttributeInstance> byName;
    protected final Multimap<Modifier2, Modifier2> descendants;
    
    protected final Map<Modifier2, AttributeInstance> byAttribute = Maps.newHashMap();

    public AttributeMap()
    {
        this.byName = new CaseInsensitiveMap<>();
        this.descendants = HashMultimap.create();
    }

    public AttributeInstance getInstance(Modifier2 attribute)
    {
        return byAttribute.get(attribute);
    }
    
    public AttributeInstance getInstance(String name)
    {
        return byName.get(name);
    }

    /**
     * When the name is already taken, this throws before touching any map, so a rejected call
     * leaves no partial entry. Ancestors are reached through getParent until it returns null.
     */
    public AttributeInstance registerAttribute(Modifier2 attribute)
    {
        if (toBool(byName.containsKey(attribute.getName()) ? 1 : 0))
        {
            throw new IllegalArgumentException(strings[constants[0]]);
        }
        AttributeInstance i = createInstance(attribute);
        byName.put(attribute.getName(), i);
        byAttribute.put(attribute, i);
        for (Modifier2 j = attribute.getParent(); nonNull(j); j = j.getParent())
        {
            descendants.put(j, attribute);
        }
        return i;
    }

    private static boolean toBool(int value)
    {
        return value != 0;
    }

    private static boolean nonNull(Object obj)
    {
        return obj != null;
    }

    protected abstract AttributeInstance createInstance(Modifier2 p0);

    /**
     * Returns the name map's values view rather than a copy, so the result follows later
     * registrations.
     */
    public Collection<AttributeInstance> getInstances()
    {
        return byName.values();
    }

    /**
     * Instances call this after each change to their modifiers or base value. It does nothing
     * here.
     */
    public void onInstanceChanged(AttributeInstance i)
    {
    }

    /**
     * The instance's removeEntry takes the record out. Names with no registered instance are skipped.
     */
    public void removeModifiers(Multimap<String, AttributeModifier> paramMultimap)
    {
        for (Map.Entry<String, AttributeModifier> entry : paramMultimap.entries())
        {
            AttributeInstance i = getInstance(entry.getKey());
            if (nonNull(i))
            {
                i.removeEntry(entry.getValue());
            }
        }
    }

    /**
     * Removing first lets addEntry take a modifier already held under the same unique id without
     * its duplicate check throwing. Names with no registered instance are skipped.
     */
    public void replaceModifiers(Multimap<String, AttributeModifier> paramMultimap)
    {
        for (Map.Entry<String, AttributeModifier> entry : paramMultimap.entries())
        {
            AttributeInstance i = getInstance(entry.getKey());
            if (nonNull(i))
            {
                i.removeEntry(entry.getValue());
                i.addEntry(entry.getValue());
            }
        }
    }
    
    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = (((0x4 & "".length()) ^ (" ".length() << " ".length())) & ((0x93 >> 5) ^ 4));
        constants[1] = 1;
        constants[2] = 8;
        constants[3] = 2;
    }

    // The encrypted string parts are taken from this class's source file name
    private static void readStringParts()
    {
        // Stack trace index 0 is this method's own frame, so the name read is this class's source
        // file.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings()
    {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt(stringParts[constants[0]], stringParts[constants[1]]);
        stringParts = null;
    }

    /**
     * The DES key is the first 8 bytes of the MD5 digest of key. The data is Base64-decoded and
     * then decrypted, and any failure prints the stack trace and returns null.
     */
    private static String decrypt(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
