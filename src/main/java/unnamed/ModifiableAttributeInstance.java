/*
 * Holds one attribute's base value and its modifiers, grouped by operation 0, 1 or 2, and computes
 * a cached final value from them. Each modifier is indexed three ways: by operation, by name and
 * by unique id. addEntry and removeEntry keep these indexes in step and call markDirty, which also
 * notifies the owning map. getMaxRange recomputes only when the dirty flag is set. That
 * computation gathers the modifiers of each operation from this instance and from the instances of
 * every ancestor registered in the same map.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModifiableAttributeInstance implements AttributeInstance
{
    private static int[] constants;
    private static String[] strings;
    private static String[] stringParts;

    static
    {
        initConstants();
        readStringParts();
        decryptStrings();
    }

    private final AttributeMap map;
    private final Modifier2 attribute;
    /**
     * Maps each modifier name to the set of modifiers sharing it. A name is dropped once its set
     * becomes empty.
     */
    private final Map<String, Set<AttributeModifier>> modifiersByName = Maps.newHashMap();
    /**
     * Unique ids decide whether a modifier counts as already present, for both hasEntry and
     * addEntry.
     */
    private final Map<UUID, AttributeModifier> modifiersByUuid = Maps.newHashMap();
    private final Map<Integer, Set<AttributeModifier>> modifiersByOperation = Maps.newHashMap();

    private double baseValue;
    /**
     * Starts true, so the first getMaxRange call computes the value.
     */
    private boolean dirty = constants[0] != 0;
    private double cachedValue;

    public ModifiableAttributeInstance(AttributeMap paramAttributeMap, Modifier2 paramModifierA)
    {
        this.map = paramAttributeMap;
        this.attribute = paramModifierA;
        this.baseValue = paramModifierA.getWeight();
        // Creates an empty set for operations 0, 1 and 2. The other methods assume these three
        // keys exist.
        for (int i = constants[1]; lessThan(i, constants[2]); ++i)
        {
            this.modifiersByOperation.put(i, Sets.newHashSet());
        }
    }

    @Override
    public Modifier2 getRoot()
    {
        return this.attribute;
    }

    @Override
    public double getTotalWeight()
    {
        return this.baseValue;
    }

    /**
     * An unchanged value returns early, so the cache is not invalidated and the map is not
     * notified.
     */
    @Override
    public void setScale(double baseValue)
    {
        if (isZero(compare(baseValue, getTotalWeight())))
        {
            return;
        }
        this.baseValue = baseValue;
        markDirty();
    }

    /**
     * Returns the stored set itself, not a copy. Operations other than 0, 1 and 2 give null.
     */
    @Override
    public Collection<AttributeModifier> getEntriesByType(int modifier)
    {
        return this.modifiersByOperation.get(modifier);
    }

    @Override
    public Collection<AttributeModifier> getEntries()
    {
        Set<AttributeModifier> localSet = Sets.newHashSet();
        for (int i = constants[1]; lessThan(i, constants[2]); ++i)
        {
            localSet.addAll(getEntriesByType(i));
        }
        return localSet;
    }

    /**
     * Recomputes only while dirty, then clears the flag, so repeated reads reuse cachedValue.
     */
    @Override
    public double getMaxRange()
    {
        if (toBool(this.dirty ? 1 : 0))
        {
            this.cachedValue = computeValue();
            this.dirty = constants[1] != 0;
        }
        return this.cachedValue;
    }

    private Collection<AttributeModifier> collectModifiers(int type)
    {
        Set<AttributeModifier> localSet = Sets.newHashSet(getEntriesByType(type));
        // Walks every ancestor and adds the modifiers of those that have an instance in this map.
        // The result is a set, so equal modifiers are counted once.
        for (Modifier2 i = this.attribute.getParent(); nonNull(i); i = i.getParent())
        {
            AttributeInstance attribute = this.map.getInstance(i);
            if (nonNull(attribute))
            {
                localSet.addAll(attribute.getEntriesByType(type));
            }
        }
        return localSet;
    }

    /**
     * Operation 0 adds to the base, operation 1 adds a multiple of that sum, and operation 2
     * multiplies the running total. For example, base 10 with +2 gives 12; a 0.5 operation-1
     * modifier adds 6 for 18; a 0.1 operation-2 modifier gives 19.8, which is then passed to
     * applyFactor.
     */
    private double computeValue()
    {
        double real = getTotalWeight();
        for (AttributeModifier val : collectModifiers(constants[1]))
        {
            real += val.getWeight();
        }
        double total = real;
        for (AttributeModifier val : collectModifiers(constants[0]))
        {
            total += real * val.getWeight();
        }
        for (AttributeModifier val : collectModifiers(constants[3]))
        {
            total *= 1.0D + val.getWeight();
        }
        return this.attribute.applyFactor(total);
    }

    /**
     * Sets the dirty flag and reports the change to the owning map.
     */
    protected void markDirty()
    {
        this.dirty = constants[0] != 0;
        this.map.onInstanceChanged(this);
    }

    /**
     * The modifier is taken out of all three operation sets without reading its tier. The cache is
     * marked dirty even when nothing was held.
     */
    @Override
    public void removeEntry(AttributeModifier modifier)
    {
        for (int i = constants[1]; lessThan(i, constants[2]); ++i)
        {
            Set<AttributeModifier> val = this.modifiersByOperation.get(i);
            val.remove(modifier);
        }
        Set<AttributeModifier> val = this.modifiersByName.get(modifier.getName());
        if (nonNull(val))
        {
            val.remove(modifier);
            if (toBool(val.isEmpty() ? 1 : 0))
            {
                this.modifiersByName.remove(modifier.getName());
            }
        }
        this.modifiersByUuid.remove(modifier.getUniqueId());
        markDirty();
    }

    /**
     * Presence is judged only by unique id, so a different object with the same id counts as held.
     */
    @Override
    public boolean hasEntry(AttributeModifier paramAttributeModifier)
    {
        return (nonNull(this.modifiersByUuid.get(paramAttributeModifier.getUniqueId()))) ? constants[0] != 0 : constants[1] != 0;
    }

    @Override
    public AttributeModifier findEntry(UUID paramUUID)
    {
        return this.modifiersByUuid.get(paramUUID);
    }

    @Override
    public void addEntry(AttributeModifier modifier)
    {
        // A duplicate unique id throws before any index changes.
        if (nonNull(this.findEntry(modifier.getUniqueId())))
        {
            throw new IllegalArgumentException(strings[constants[1]]);
        }
        Set<AttributeModifier> val = this.modifiersByName.get(modifier.getName());
        if (isNull(val))
        {
            val = Sets.newHashSet();
            this.modifiersByName.put(modifier.getName(), val);
        }
        // The tier must be 0, 1 or 2, the keys created in the constructor.
        this.modifiersByOperation.get(modifier.getTier()).add(modifier);
        val.add(modifier);
        this.modifiersByUuid.put(modifier.getUniqueId(), modifier);
        markDirty();
    }

    @Override
    public void clearEntries()
    {
        Collection<AttributeModifier> entries = getEntries();
        if (isNull(entries))
        {
            return;
        }
        // Iterates over a copy because removeEntry changes the sets while the loop runs.
        entries = Lists.newArrayList(entries);
        for (AttributeModifier val : entries)
        {
            removeEntry(val);
        }
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    private static boolean nonNull(Object obj)
    {
        return obj != null;
    }

    private static int compare(double value1, double value2)
    {
        return value1 > value2 ? 1 : value1 == value2 ? 0 : -1;
    }

    private static boolean isZero(int instance)
    {
        return instance == 0;
    }

    private static boolean toBool(int integer)
    {
        return integer != 0;
    }

    private static boolean lessThan(int instance, int integer)
    {
        return instance < integer;
    }

    private static void initConstants()
    {
        constants = new int[5];
        constants[0] = " ".length();
        constants[1] = (((0x1 ^ 0x32) & ~(0x1f ^ 0x16)) & ((0x4c ^ 0x41) & ~(0x10 ^ 0xf)));
        constants[2] = 3;
        constants[3] = (" ".length() << " ".length());
        constants[4] = (" ".length() << "   ".length());
    }

    // The encrypted string parts are taken from this class's source file name
    private static void readStringParts()
    {
        // Stack trace index 0 is this method's frame, so the name read is this class's source
        // file.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("\u00e4") + constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptStrings()
    {
        strings = new String[constants[0]];
        strings[constants[1]] = decrypt(stringParts[constants[1]], stringParts[constants[0]]);
        stringParts = null;
    }

    /**
     * The DES key is the first 8 bytes of the MD5 digest of key. The data is Base64-decoded and
     * then decrypted, and any failure prints the trace and returns null.
     */
    private static String decrypt(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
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
