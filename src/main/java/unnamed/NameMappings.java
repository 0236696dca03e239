/*
 * Keeps an in-memory registry of named Property2 entries, FieldMapping entries that carry string
 * aliases, and per-class-name Member records keyed by Property2, plus a fixed array of 19
 * Property2 slots. addMethod, addField, addFieldAlias and getOrCreateVariable check name lengths
 * and uniqueness before registering. The remove methods then clear each map and slot they touch
 * that still refers to the removed object. Static helpers map small integer ids to descriptor
 * strings and back, using ChatFormatting2 names for ids 3 to 18. Exception messages and descriptor
 * strings come from the decodedStrings table, which is built once at class load.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NameMappings {
    
    /**
     * Input for initStringConstants only; it is nulled as soon as that table is built.
     */
    private static String[] fileNameParts;
    /**
     * Holds 23 entries (intConstants[25]). Slots 0 to 13 are the prefix and suffix pieces of
     * exception messages, 14 to 17 feed getTypeDescriptor, and 18 to 22 feed getPrimitiveSort. A
     * slot holds null if its decrypt step failed.
     */
    private static String[] decodedStrings;
    /**
     * Every numeric literal in the class is read through this table, and index and value differ,
     * so check the table before changing a number: intConstants[0] is 19 while intConstants[19] is
     * 18.
     */
    private static int[] intConstants;

    // Builds the constant and string tables when the class is loaded.
    static {
        // Order matters: both later init steps index into intConstants, and initStringConstants
        // reads fileNameParts, so these calls must run in this order.
        initIntConstants();
        initFileNameParts();
        initStringConstants();
        cachedStrings = null;
    }
    
    /**
     * Plain comparison wrappers; the rest of the class uses them in place of the operators.
     */
    private static boolean isGreater(int a, int b) {
        return a > b;
    }
    
    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }
    
    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }
    
    private static boolean isSame(Object a, Object b) {
        return a == b;
    }
    
    private static boolean isNonNegative(int a) {
        return a >= 0;
    }
    
    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }
    
    private static boolean isLess(int a, int b) {
        return a < b;
    }
    
    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static void initIntConstants() {
        // Shifted entries evaluate to plain numbers, for example intConstants[1] = 1<<(1<<2) = 16
        // and intConstants[9] = 2 + 4 = 6.
        intConstants = new int[26];
        intConstants[0] = 19;
        intConstants[1] = 1 << (1 << (1 << 1));
        intConstants[2] = 0;
        intConstants[3] = 1;
        intConstants[4] = 1 << 1;
        intConstants[5] = (1 << 1) + 1;
        intConstants[6] = 40;
        intConstants[7] = 1 << (1 << 1);
        intConstants[8] = 5;
        intConstants[9] = (1 << 1) + (1 << 1 << 1);
        intConstants[10] = 7;
        intConstants[11] = 8;
        intConstants[12] = 9;
        intConstants[13] = 10;
        intConstants[14] = 11;
        intConstants[15] = 12;
        intConstants[16] = 13;
        intConstants[17] = 14;
        intConstants[18] = 15;
        intConstants[19] = 18;
        intConstants[20] = 17;
        intConstants[21] = 20;
        intConstants[22] = 21;
        intConstants[23] = 22;
        intConstants[24] = -1;
        intConstants[25] = 23;
    }

    private static void initFileNameParts() {
        String fileName = new Exception().getStackTrace()[0].getFileName();
        String strEmpty = "";
        fileNameParts = (fileName.substring(fileName.indexOf(strEmpty) + intConstants[3], fileName.lastIndexOf(strEmpty)).split(strEmpty));
    }

    private static void initStringConstants() {
        // Sized from intConstants[25], which is 23, matching the highest target slot 22 plus one.
        decodedStrings = new String[intConstants[25]];
        String strEmptyVal = "";
        
        decodedStrings[intConstants[2]] = decryptDes(fileNameParts[intConstants[2]], fileNameParts[intConstants[3]]);
        decodedStrings[intConstants[3]] = decryptDesEmptyKey(fileNameParts[intConstants[4]], fileNameParts[intConstants[5]]);
        decodedStrings[intConstants[4]] = decryptDesEmptyKey(fileNameParts[intConstants[7]], fileNameParts[intConstants[8]]);
        decodedStrings[intConstants[5]] = decryptDesEmptyKey(fileNameParts[intConstants[9]], fileNameParts[intConstants[10]]);
        decodedStrings[intConstants[7]] = decryptDesEmptyKey(fileNameParts[intConstants[11]], fileNameParts[intConstants[12]]);
        decodedStrings[intConstants[8]] = decodeXorBase64(fileNameParts[intConstants[13]], fileNameParts[intConstants[14]]);
        decodedStrings[intConstants[9]] = decryptDes(fileNameParts[intConstants[15]], fileNameParts[intConstants[16]]);
        decodedStrings[intConstants[10]] = decodeXorBase64(fileNameParts[intConstants[17]], fileNameParts[intConstants[18]]);
        decodedStrings[intConstants[11]] = decodeXorBase64(fileNameParts[intConstants[1]], fileNameParts[intConstants[20]]);
        decodedStrings[intConstants[12]] = decryptDesEmptyKey(fileNameParts[intConstants[19]], fileNameParts[intConstants[0]]);
        decodedStrings[intConstants[13]] = decryptDesEmptyKey(fileNameParts[intConstants[21]], fileNameParts[intConstants[22]]);
        decodedStrings[intConstants[14]] = decryptDes(fileNameParts[intConstants[23]], fileNameParts[intConstants[25]]);
        decodedStrings[intConstants[15]] = decryptDesEmptyKey(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[16]] = decryptDesEmptyKey(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[17]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[18]] = decodeXorBase64(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[1]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[20]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[19]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[0]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[21]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[22]] = decryptDes(strEmptyVal, strEmptyVal);
        decodedStrings[intConstants[23]] = decryptDes(strEmptyVal, strEmptyVal);

        // Drops the intermediate array once decodedStrings is filled; nothing reads it afterwards.
        fileNameParts = null;
    }

    /**
     * Hashes the key's UTF-8 bytes, keeps the first 8 digest bytes (intConstants[11]) as a DES
     * key, and runs the cipher in mode 2, Cipher.DECRYPT_MODE, over the Base64-decoded input. Any
     * exception is printed and null is returned, so the target slot ends up null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytesDigest = digest.digest(keyBytes);
            byte[] keyBytesTruncated = Arrays.copyOf(keyBytesDigest, intConstants[11]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytesTruncated, "DES");
            
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);

            byte[] encryptedBytes = encrypted.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as decryptDes, but the whole digest is passed as key material without truncating
     * it; failures likewise print and return null.
     */
    private static String decryptDesEmptyKey(String encrypted, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytesDigest = digest.digest(keyBytes);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytesDigest, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], keySpec);

            byte[] encryptedBytes = encrypted.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes to a UTF-8 string, then XORs each char with the key char at the same position
     * modulo the key length. For example, with a 3-char key, char 4 uses keyArray[1].
     */
    private static String decodeXorBase64(String base64Encoded, String key) {
        byte[] base64Bytes = base64Encoded.getBytes(StandardCharsets.UTF_8);
        String decodedStr = new String(Base64.getDecoder().decode(base64Bytes), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = key.toCharArray();

        int keyIndex = intConstants[2];
        for (char currentChar : decodedStr.toCharArray()) {
            result.append((char) (currentChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    /**
     * Filled lazily by getStrings; the static block sets it to null so the first call builds it.
     */
    private static String[] cachedStrings;
    /**
     * Nineteen slots (intConstants[0]) written by setMethodAt. removeMethod nulls every slot that
     * holds the removed entry.
     */
    private final Property2[] entries;
    /**
     * Maps alias to FieldMapping; each alias here is also in that field's getAliases set, and
     * addFieldAlias and unregisterField update both sides together.
     */
    private final Map<String, FieldMapping> fieldAliases;
    private final Map<String, FieldMapping> fieldsByName;
    /**
     * Groups entries by their Group; the lists are owned here, and getMethodsByDescriptor hands
     * out copies.
     */
    private final Map<Group, List<Property2>> methodsByDescriptor; 
    private final Map<String, Property2> methodsByName; 
    /**
     * Outer key is a class name of at most 40 chars; each inner map holds at most one Member per
     * Property2.
     */
    private final Map<String, Map<Property2, Member>> variablesByClass; 

    public NameMappings() {
        this.methodsByDescriptor = Maps.newHashMap();
        this.methodsByName = Maps.newHashMap();
        this.variablesByClass = Maps.newHashMap();
        this.entries = new Property2[intConstants[0]];
        this.fieldsByName = Maps.newHashMap();
        this.fieldAliases = Maps.newHashMap();
    }

    /**
     * Builds once an array of 19 strings from getTypeDescriptor(0..18); ids with no descriptor
     * stay null. Later calls return that same array.
     */
    public static String[] getStrings() {
        if (isNull(cachedStrings)) {
            cachedStrings = new String[intConstants[0]];
            for (int i = intConstants[2]; isLess(i, intConstants[0]); i++) {
                cachedStrings[i] = getTypeDescriptor(i);
            }
        }
        return cachedStrings;
    }

    /**
     * Case-insensitive matches on decodedStrings[18], [19] and [20] give 0, 1 and 2. A prefixed
     * name is looked up through ChatFormatting2 and its index is offset by 3.
     */
    public static int getPrimitiveSort(String str) {
        if (isNonZero(str.equalsIgnoreCase(decodedStrings[intConstants[19]]) ? 1 : 0)) {
            return intConstants[2];
        }
        if (isNonZero(str.equalsIgnoreCase(decodedStrings[intConstants[0]]) ? 1 : 0)) {
            return intConstants[3];
        }
        if (isNonZero(str.equalsIgnoreCase(decodedStrings[intConstants[21]]) ? 1 : 0)) {
            return intConstants[4];
        }
        if (isNonZero(str.startsWith(decodedStrings[intConstants[22]]) ? 1 : 0)) {
            str = str.substring(decodedStrings[intConstants[23]].length());
            ChatFormatting2 type = ChatFormatting2.byName(str);
            // Only a non-negative index counts; for example, index 0 gives 3, the same offset
            // getTypeDescriptor subtracts.
            if (isNotNull(type) && isNonNegative(type.getIndex())) return type.getIndex() + intConstants[5];
        }
        
        // -1 (intConstants[24]) signals that no form matched.
        return intConstants[24];
    }

    /**
     * Ids 0 to 2 return fixed strings. Ids 3 to 18 return decodedStrings[17] plus the
     * ChatFormatting2 name at id minus 3. Any other id, or a NONE or null type, returns null.
     */
    public static String getTypeDescriptor(int id) {
        switch (id) {
            case 0: return decodedStrings[intConstants[17]];
            case 1: return decodedStrings[intConstants[18]];
            case 2: return decodedStrings[intConstants[1]];
            default:
                // Example: id 5 passes the 3..18 range check and looks up
                // ChatFormatting2.byIndex(2).
                if (isGreaterOrEqual(id, intConstants[5]) && isLessOrEqual(id, intConstants[19])) {
                    ChatFormatting2 type = ChatFormatting2.byIndex(id - intConstants[5]);
                    if (isNotNull(type) && isNotSame(type, ChatFormatting2.NONE)) return decodedStrings[intConstants[20]] + type.getName();
                }
                return null;
        }
    }

    /**
     * A live view of the map's keys, so later adds and removes show through it.
     */
    public Collection<String> getClassNames() {
        return this.variablesByClass.keySet();
    }

    /**
     * These hooks are empty here; removeVariable calls onClassAdded after dropping a class's map
     * and onVariableMapped after removing a single entry.
     */
    public void onClassAdded(String className) {
    }

    public void onVariableAdded(Member variable) {
    }

    public void onVariableMapped(String className, Property2 oldMethod) {
    }

    /**
     * Flattens every class's Members into a new list in map iteration order, unsorted.
     */
    public Collection<Member> getAllVariables() {
        Collection<Map<Property2, Member>> maps = this.variablesByClass.values();
        List<Member> result = Lists.newArrayList();
        for (Map<Property2, Member> map : maps) {
            result.addAll(map.values());
        }
        return result;
    }

    /**
     * Gathers at most one Member per class, then sorts them by Member.ORDER.
     */
    public Collection<Member> getVariablesOf(Property2 method) {
        List<Member> result = Lists.newArrayList();
        for (Map<Property2, Member> map : this.variablesByClass.values()) {
            Member member = map.get(method);
            if (isNotNull(member)) result.add(member);
        }
        Collections.sort(result, Member.ORDER);
        return result;
    }

    /**
     * A null method drops the whole class map. Otherwise one entry is removed, and the class map
     * is dropped if that leaves it empty, so no empty inner map stays registered.
     */
    public void removeVariable(String className, Property2 method) {
        if (isNull(method)) {
            Map<Property2, Member> removedMap = this.variablesByClass.remove(className);
            if (isNotNull(removedMap)) onClassAdded(className);
        } else {
            Map<Property2, Member> map = this.variablesByClass.get(className);
            if (isNotNull(map)) {
                Member removed = map.remove(method);
                // A size below 1 means the map is empty after the removal.
                if (isLess(map.size(), intConstants[3])) {
                    Map<Property2, Member> removedMap = this.variablesByClass.remove(className);
                    if (isNotNull(removedMap)) onClassAdded(className);
                } else if (isNotNull(removed)) {
                    onVariableMapped(className, method);
                }
            }
        }
    }

    /**
     * Returns the stored map itself when present, so edits go into the registry. A missing class
     * gets a fresh map that is not stored, and writes to it are lost.
     */
    public Map<Property2, Member> getVariablesByClass(String className) {
        Map<Property2, Member> result = this.variablesByClass.get(className);
        if (isNull(result)) result = Maps.newHashMap();
        return result;
    }

    /**
     * True only when the class has a map and that map holds a Member for the method.
     */
    public boolean hasVariable(String className, Property2 method) {
        Map<Property2, Member> map = this.variablesByClass.get(className);
        if (isNull(map)) {
            return intConstants[2] != 0;
        }
        Member variable = map.get(method);
        if (isNull(variable)) {
            return intConstants[2] != 0;
        }
        return intConstants[3] != 0;
    }

    /**
     * Idempotent: repeated calls with the same pair return the same Member, and the class map and
     * Member are created only on first use.
     */
    public Member getOrCreateVariable(String className, Property2 method) {
        // Names over 40 chars (intConstants[6]) are rejected; a 36-char UUID string fits.
        if (isGreater(className.length(), intConstants[6])) {
            throw new IllegalArgumentException(decodedStrings[intConstants[7]] + className + decodedStrings[intConstants[8]]);
        }
        Map<Property2, Member> map = this.variablesByClass.get(className);
        if (isNull(map)) {
            map = Maps.newHashMap();
            this.variablesByClass.put(className, map);
        }
        Member variable = map.get(method);
        if (isNull(variable)) {
            variable = new Member(this, method, className);
            map.put(method, variable);
        }
        return variable;
    }

    public Collection<Property2> getAllMethods() {
        return this.methodsByName.values();
    }

    public Property2 getMethodByName(String name) {
        return this.methodsByName.get(name);
    }

    /**
     * No bounds check; indexes outside 0..18 throw ArrayIndexOutOfBoundsException.
     */
    public Property2 getMethodAt(int index) {
        return this.entries[index];
    }

    public void setMethodAt(int index, Property2 method) {
        this.entries[index] = method;
    }

    /**
     * Returns a new list each time, so callers can change it without touching the descriptor
     * index.
     */
    public Collection<Property2> getMethodsByDescriptor(Group descriptor) {
        Collection<Property2> collection = (Collection<Property2>) this.methodsByDescriptor.get(descriptor);
        ArrayList<Property2> result;
        if (isNull(collection)) {
            result = Lists.newArrayList();
        } else {
            result = Lists.newArrayList(collection);
        }
        return (Collection<Property2>) result;
    }

    /**
     * Rejects names over 16 chars (intConstants[1]) and duplicates before creating anything, so a
     * failed call leaves every map unchanged. The new entry goes into the descriptor list and the
     * name map but into no slot.
     */
    public Property2 addMethod(String name, Group descriptor) {
        if (isGreater(name.length(), intConstants[1])) {
            throw new IllegalArgumentException(decodedStrings[intConstants[2]] + name + decodedStrings[intConstants[3]]);
        }
        Property2 method = getMethodByName(name);
        if (isNotNull(method)) {
            throw new IllegalArgumentException(decodedStrings[intConstants[4]] + name + decodedStrings[intConstants[5]]);
        }
        method = new Property2(this, name, descriptor);
        List<Property2> collection = this.methodsByDescriptor.get(descriptor);
        if (isNull(collection)) {
            collection = Lists.newArrayList();
            this.methodsByDescriptor.put(descriptor, collection);
        }
        ((List) collection).add(method);
        this.methodsByName.put(name, method);
        // The hook runs only after both indexes hold the entry, so an override can look it up.
        onMethodAdded(method);
        return method;
    }

    public void onMethodAdded(Property2 method) {
    }

    public void onMethodChanged(Property2 method) {
    }

    /**
     * Clears the entry from the name map, from every slot that holds it (compared by identity),
     * from its Group list, and from each class's variable map, then fires the hook.
     */
    public void removeMethod(Property2 method) {
        this.methodsByName.remove(method.getName());
        for (int i = intConstants[2]; isLess(i, intConstants[0]); i++) {
            if (isSame(getMethodAt(i), method)) {
                setMethodAt(i, null);
            }
        }
        List<Property2> list = this.methodsByDescriptor.get(method.getGroup());
        if (isNotNull(list)) {
            list.remove(method);
        }
        for (Map<Property2, Member> map : this.variablesByClass.values()) {
            map.remove(method);
        }
        onMethodRemoved(method);
    }

    public void onMethodRemoved(Property2 method) {
    }

    public Collection<FieldMapping> getAllFields() {
        return this.fieldsByName.values();
    }

    public FieldMapping getFieldByName(String name) {
        return this.fieldsByName.get(name);
    }

    public FieldMapping getFieldByAlias(String alias) {
        return this.fieldAliases.get(alias);
    }

    public Collection<String> getFieldNames() {
        return this.fieldsByName.keySet();
    }

    /**
     * Same length (16) and duplicate checks as addMethod; the new field starts with no aliases.
     */
    public FieldMapping addField(String name) {
        if (isGreater(name.length(), intConstants[1])) {
            throw new IllegalArgumentException(decodedStrings[intConstants[9]] + name + decodedStrings[intConstants[10]]);
        }
        FieldMapping fieldMapping = getFieldByName(name);
        if (isNotNull(fieldMapping)) {
            throw new IllegalArgumentException(decodedStrings[intConstants[11]] + name + decodedStrings[intConstants[12]]);
        }
        fieldMapping = new FieldMapping(this, name);
        this.fieldsByName.put(name, fieldMapping);
        onFieldAdded(fieldMapping);
        return fieldMapping;
    }

    public void onFieldAdded(FieldMapping field) {
    }

    public void onFieldChanged(FieldMapping field) {
    }

    /**
     * Returns false for an unknown field name and changes nothing. Alias length is capped at 40
     * chars.
     */
    public boolean addFieldAlias(String alias, String name) {
        if (isGreater(alias.length(), intConstants[6])) {
            throw new IllegalArgumentException(decodedStrings[intConstants[13]] + alias + decodedStrings[intConstants[14]]);
        }
        if (isZero(this.fieldsByName.containsKey(name) ? 1 : 0)) {
            return intConstants[2] != 0;
        }
        FieldMapping field = getFieldByName(name);
        // An alias already bound elsewhere is first unbound from its old field; for example,
        // moving "x" from A to B removes it from A's alias set before adding it to B's.
        FieldMapping removed = getFieldByAlias(alias);
        if (isNotNull(removed)) {
            removeFieldAlias(alias);
        }
        this.fieldAliases.put(alias, field);
        field.getAliases().add(alias);
        return intConstants[3] != 0;
    }

    public boolean removeFieldAlias(String alias) {
        FieldMapping field = getFieldByAlias(alias);
        if (isNotNull(field)) {
            unregisterField(alias, field);
            return intConstants[3] != 0;
        }
        return intConstants[2] != 0;
    }

    /**
     * Throws IllegalStateException unless the alias is currently bound to exactly this field,
     * including when it is unbound, since null differs from the field.
     */
    public void unregisterField(String alias, FieldMapping field) {
        if (isNotSame(getFieldByAlias(alias), field)) {
            throw new IllegalStateException(decodedStrings[intConstants[15]] + field.getName() + decodedStrings[intConstants[16]]);
        }
        this.fieldAliases.remove(alias);
        field.getAliases().remove(alias);
    }

    /**
     * Drops the name entry and every alias entry pointing at the field. The field's own alias set
     * is not cleared here.
     */
    public void removeField(FieldMapping field) {
        this.fieldsByName.remove(field.getName());
        for (Iterator<String> iter = field.getAliases().iterator(); isNonZero(iter.hasNext() ? 1 : 0); ) {
            String alias = iter.next();
            this.fieldAliases.remove(alias);
        }
        onFieldRemoved(field);
    }

    public void onFieldRemoved(FieldMapping field) {
    }

    /**
     * Only a non-null, non-player entity that is no longer alive qualifies; players and living
     * entities are ignored.
     */
    public void onMappingEvent(Entity entity) {
        String type;
        if (isNotNull(entity)
                && isZero(entity instanceof EntityPlayer ? 1 : 0)
                && !entity.isEntityAlive()) {
            // The UUID string is both the class-name key and the alias key, so removing it clears
            // that entity's Member records and any alias named by it.
            type = entity.getUniqueId().toString();
            removeVariable(type, null);
            removeFieldAlias(type);
        }
    }
}
