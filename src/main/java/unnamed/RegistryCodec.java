package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RegistryCodec extends Toggleable {

    private static String[] strings;
    private static int[] numbers;
    private static String[] rawStrings;
    private static final Logger logger;
    private NameMappings store;
    private CompoundTag pendingData;

    static {
        initNumbers();
        loadRawStrings();
        decodeStrings();
        logger = LogManager.getLogger();
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    private static boolean isNotNull(final Object object) {
        return object != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    @Override
    public void onEnter(final CompoundTag compoundTag) {
        // Without a store the data is kept until setStore is called
        if (isNull(this.store)) {
            this.pendingData = compoundTag;
            return;
        }
        this.readTypes(compoundTag.getList(RegistryCodec.strings[RegistryCodec.numbers[1]], RegistryCodec.numbers[2]));
        this.loadEntries(compoundTag.getList(RegistryCodec.strings[RegistryCodec.numbers[3]], RegistryCodec.numbers[2]));
        if (isNonZero(compoundTag.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[4]], RegistryCodec.numbers[2]) ? 1 : 0)) {
            this.loadIndexedEntries(compoundTag.getCompound(RegistryCodec.strings[RegistryCodec.numbers[5]]));
        }
        if (isNonZero(compoundTag.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[6]], RegistryCodec.numbers[7]) ? 1 : 0)) {
            this.readCategories(compoundTag.getList(RegistryCodec.strings[RegistryCodec.numbers[8]], RegistryCodec.numbers[2]));
        }
    }

    @Override
    public void onLeave(final CompoundTag compoundTag) {
        if (isNull(this.store)) {
            RegistryCodec.logger.warn(RegistryCodec.strings[RegistryCodec.numbers[35]]);
            return;
        }
        compoundTag.put(RegistryCodec.strings[RegistryCodec.numbers[36]], this.collectTypes());
        compoundTag.put(RegistryCodec.strings[RegistryCodec.numbers[37]], this.collectItems());
        compoundTag.put(RegistryCodec.strings[RegistryCodec.numbers[38]], this.collectEntries());
        this.writeBindings(compoundTag);
    }

    protected ListTag collectEntries() {
        final ListTag list = new ListTag();
        for (final FieldMapping fieldMapping : this.store.getAllFields()) {
            final CompoundTag compoundTag = new CompoundTag();
            compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[39]], fieldMapping.getName());
            compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[40]], fieldMapping.getDisplayName());
            if (isNonNegative(fieldMapping.getFormatting().getIndex())) {
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[41]], fieldMapping.getFormatting().getName());
            }
            compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[32]], fieldMapping.getPrefix());
            compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[42]], fieldMapping.getSuffix());
            compoundTag.putBoolean(RegistryCodec.strings[RegistryCodec.numbers[43]], fieldMapping.getPrimaryFlag());
            compoundTag.putBoolean(RegistryCodec.strings[RegistryCodec.numbers[44]], fieldMapping.getSecondaryFlag());
            compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[45]], fieldMapping.getPrimaryTier().name);
            compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[46]], fieldMapping.getSecondaryTier().name);
            final ListTag list2 = new ListTag();
            final Iterator<String> iterator2 = fieldMapping.getAliases().iterator();
            while (iterator2.hasNext()) {
                final String s = iterator2.next();
                list2.add(new StringTag(s));
                "".length();
                if (1 >= 2) {
                    return null;
                }
            }
            compoundTag.put(RegistryCodec.strings[RegistryCodec.numbers[47]], list2);
            list.add(compoundTag);
            "".length();
            if (1 == 3) {
                return null;
            }
        }
        return list;
    }

    protected ListTag collectItems() {
        final ListTag list = new ListTag();
        for (final Member member : this.store.getAllVariables()) {
            if (isNull(member.getOwner())) {
                "".length();
                if (2 <= 1) {
                    return null;
                }
            }
            else {
                final CompoundTag compoundTag = new CompoundTag();
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[54]], member.getName());
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[55]], member.getOwner().getName());
                compoundTag.putInt(RegistryCodec.strings[RegistryCodec.numbers[56]], member.getLevel());
                compoundTag.putBoolean(RegistryCodec.strings[RegistryCodec.numbers[57]], member.getEnabled());
                list.add(compoundTag);
                "".length();
                if (4 < -1) {
                    return null;
                }
                continue;
            }
        }
        return list;
    }

    protected ListTag collectTypes() {
        final ListTag list = new ListTag();
        for (final Property2 property2 : this.store.getAllMethods()) {
            if (isNull(property2.getGroup())) {
                "".length();
                if (null != null) {
                    return null;
                }
                continue;
            }
            else {
                final CompoundTag compoundTag = new CompoundTag();
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[50]], property2.getName());
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[51]], property2.getGroup().getName());
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[52]], property2.getValue());
                compoundTag.putString(RegistryCodec.strings[RegistryCodec.numbers[53]], property2.getKind().getName());
                list.add(compoundTag);
                "".length();
                if (-1 >= 4) {
                    return null;
                }
                continue;
            }
        }
        return list;
    }

    protected void writeBindings(final CompoundTag compoundTag) {
        final CompoundTag compoundTag2 = new CompoundTag();
        int n = RegistryCodec.numbers[0];
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, RegistryCodec.numbers[21])) {
            final Property2 methodAt = this.store.getMethodAt(i);
            if (isNotNull(methodAt)) {
                compoundTag2.putString(String.valueOf(new StringBuilder().append(RegistryCodec.strings[RegistryCodec.numbers[48]]).append(i)), methodAt.getName());
                n = RegistryCodec.numbers[1];
            }
            ++i;
            "".length();
            if (" ".length() == ("   ".length() ^ -" ".length())) {
                return;
            }
        }
        // Only written when at least one slot is bound
        if (isNonZero(n)) {
            compoundTag.put(RegistryCodec.strings[RegistryCodec.numbers[49]], compoundTag2);
        }
    }

    public RegistryCodec() {
        this(RegistryCodec.strings[RegistryCodec.numbers[0]]);
    }

    public RegistryCodec(final String s) {
        super(s);
    }

    public void setStore(final NameMappings store) {
        this.store = store;
        if (isNotNull(this.pendingData)) {
            this.onEnter(this.pendingData);
        }
    }

    protected void loadIndexedEntries(final CompoundTag compoundTag) {
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, RegistryCodec.numbers[21])) {
            if (isNonZero(compoundTag.hasTagOfType(String.valueOf(new StringBuilder().append(RegistryCodec.strings[RegistryCodec.numbers[24]]).append(i)), RegistryCodec.numbers[11]) ? 1 : 0)) {
                this.store.setMethodAt(i, this.store.getMethodByName(compoundTag.getString(String.valueOf(new StringBuilder().append(RegistryCodec.strings[RegistryCodec.numbers[25]]).append(i)))));
            }
            ++i;
            "".length();
            if ((0x6 ^ 0x2) < ((0x68 ^ 0x6C) & ~(0x1B ^ 0x1F))) {
                return;
            }
        }
    }

    protected void loadEntries(final ListTag list) {
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, list.size())) {
            final CompoundTag compound = list.getCompound(i);
            final Property2 methodByName = this.store.getMethodByName(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[30]]));
            String substring = compound.getString(RegistryCodec.strings[RegistryCodec.numbers[31]]);
            if (isGreaterThan(substring.length(), RegistryCodec.numbers[32])) {
                substring = substring.substring(RegistryCodec.numbers[0], RegistryCodec.numbers[32]);
            }
            final Member orCreateVariable = this.store.getOrCreateVariable(substring, methodByName);
            orCreateVariable.setLevel(compound.getInt(RegistryCodec.strings[RegistryCodec.numbers[33]]));
            if (isNonZero(compound.hasKey(RegistryCodec.strings[RegistryCodec.numbers[34]]) ? 1 : 0)) {
                orCreateVariable.setEnabled(compound.getBoolean(RegistryCodec.strings[RegistryCodec.numbers[12]]));
            }
            ++i;
            "".length();
            if (3 < 0) {
                return;
            }
        }
    }

    protected void readCategories(final ListTag list) {
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, list.size())) {
            final CompoundTag compound = list.getCompound(i);
            String substring = compound.getString(RegistryCodec.strings[RegistryCodec.numbers[9]]);
            if (isGreaterThan(substring.length(), RegistryCodec.numbers[10])) {
                substring = substring.substring(RegistryCodec.numbers[0], RegistryCodec.numbers[10]);
            }
            final FieldMapping addField = this.store.addField(substring);
            String substring2 = compound.getString(RegistryCodec.strings[RegistryCodec.numbers[11]]);
            if (isGreaterThan(substring2.length(), RegistryCodec.numbers[12])) {
                substring2 = substring2.substring(RegistryCodec.numbers[0], RegistryCodec.numbers[12]);
            }
            addField.setDisplayName(substring2);
            if (isNonZero(compound.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[7]], RegistryCodec.numbers[11]) ? 1 : 0)) {
                addField.setFormatting(ChatFormatting2.byName(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[2]])));
            }
            addField.setPrefix(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[13]]));
            addField.setSuffix(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[14]]));
            if (isNonZero(compound.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[15]], RegistryCodec.numbers[16]) ? 1 : 0)) {
                addField.setPrimaryFlag(compound.getBoolean(RegistryCodec.strings[RegistryCodec.numbers[17]]));
            }
            if (isNonZero(compound.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[18]], RegistryCodec.numbers[16]) ? 1 : 0)) {
                addField.setSecondaryFlag(compound.getBoolean(RegistryCodec.strings[RegistryCodec.numbers[10]]));
            }
            if (isNonZero(compound.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[19]], RegistryCodec.numbers[11]) ? 1 : 0)) {
                final TierLevel tier = TierLevel.byName(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[20]]));
                if (isNotNull(tier)) {
                    addField.setPrimaryTier(tier);
                }
            }
            if (isNonZero(compound.hasTagOfType(RegistryCodec.strings[RegistryCodec.numbers[21]], RegistryCodec.numbers[11]) ? 1 : 0)) {
                final TierLevel tier2 = TierLevel.byName(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[22]]));
                if (isNotNull(tier2)) {
                    addField.setSecondaryTier(tier2);
                }
            }
            this.applyEntries(addField, compound.getList(RegistryCodec.strings[RegistryCodec.numbers[23]], RegistryCodec.numbers[11]));
            ++i;
            "".length();
            if (0 > ((0x93 ^ 0x96) & ~(0x3F ^ 0x38))) {
                return;
            }
        }
    }

    protected void applyEntries(final FieldMapping fieldMapping, final ListTag list) {
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, list.size())) {
            this.store.addFieldAlias(list.getTagText(i), fieldMapping.getName());
            "".length();
            ++i;
            "".length();
            if ("  ".length() <= ((0xA1 ^ 0xA4) & ~(0x71 ^ 0x76))) {
                return;
            }
        }
    }

    protected void readTypes(final ListTag list) {
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, list.size())) {
            final CompoundTag compound = list.getCompound(i);
            final Group group = Group.BY_NAME.get(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[26]]));
            if (isNull(group)) {
                "".length();
                if ("   ".length() != "   ".length()) {
                    return;
                }
            }
            else {
                String substring = compound.getString(RegistryCodec.strings[RegistryCodec.numbers[27]]);
                if (isGreaterThan(substring.length(), RegistryCodec.numbers[10])) {
                    substring = substring.substring(RegistryCodec.numbers[0], RegistryCodec.numbers[10]);
                }
                final Property2 addMethod = this.store.addMethod(substring, group);
                addMethod.setValue(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[28]]));
                addMethod.setKind(Group.GroupKind.byName(compound.getString(RegistryCodec.strings[RegistryCodec.numbers[29]])));
            }
            ++i;
            "".length();
            if (((0x24 ^ 0x25) & ~(0x90 ^ 0x93)) != 0x0) {
                return;
            }
        }
    }

    private static void initNumbers() {
        RegistryCodec.numbers = new int[59];
        RegistryCodec.numbers[0] = "   ".length() << (" ".length() << (" ".length() << " ".length()))
                & ~("   ".length() << (" ".length() << (" ".length() << " ".length())));
        RegistryCodec.numbers[1] = " ".length();
        RegistryCodec.numbers[2] = (0x99 ^ 0x9c) << " ".length();
        RegistryCodec.numbers[3] = " ".length() << " ".length();
        RegistryCodec.numbers[4] = "   ".length();
        RegistryCodec.numbers[5] = " ".length() << (" ".length() << " ".length());
        RegistryCodec.numbers[6] = 0x76 ^ 0x73;
        RegistryCodec.numbers[7] = 0x94 ^ 0xc1 ^ (0x56 ^ 0x41) << (" ".length() << " ".length());
        RegistryCodec.numbers[8] = "   ".length() << " ".length();
        RegistryCodec.numbers[9] = 0x75 ^ 0x72;
        RegistryCodec.numbers[10] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        RegistryCodec.numbers[11] = " ".length() << "   ".length();
        RegistryCodec.numbers[12] = " ".length() << (0xc2 ^ 0xc7);
        RegistryCodec.numbers[13] = 0x7c ^ 0x77;
        RegistryCodec.numbers[14] = "   ".length() << (" ".length() << " ".length());
        RegistryCodec.numbers[15] = (0x65 ^ 0x7c) << "   ".length() ^ 60 + 20 - -93 + 24;
        RegistryCodec.numbers[16] = (0xb1 ^ 0xb8) << (" ".length() << " ".length()) ^ (0x5b ^ 0x1c);
        RegistryCodec.numbers[17] = ((0x1f ^ 0xe) << "   ".length() ^ 69 + 67 - 64 + 71) << " ".length();
        RegistryCodec.numbers[18] = 9 + 129 - 70 + 69 ^ (0x1e ^ 0x5d) << " ".length();
        RegistryCodec.numbers[19] = (0x22 ^ 0x31) << " ".length() ^ (0x5d ^ 0x6a);
        RegistryCodec.numbers[20] = (3 ^ 0xa) << " ".length();
        RegistryCodec.numbers[21] = 0xad ^ 0xbe;
        RegistryCodec.numbers[22] = (0x18 ^ 0x1d) << (" ".length() << " ".length());
        RegistryCodec.numbers[23] = 0xb4 ^ 0xa1;
        RegistryCodec.numbers[24] = ((0xb9 ^ 0x8a) << " ".length() ^ (0xac ^ 0xc1)) << " ".length();
        RegistryCodec.numbers[25] = 145 + 164 - 264 + 130 ^ (0x77 ^ 0x60) << "   ".length();
        RegistryCodec.numbers[26] = "   ".length() << "   ".length();
        RegistryCodec.numbers[27] = 0x9f ^ 0x86;
        RegistryCodec.numbers[28] = (0x9d ^ 0x90) << " ".length();
        RegistryCodec.numbers[29] = 0x95 ^ 0x8e;
        RegistryCodec.numbers[30] = (0x31 ^ 0x36) << (" ".length() << " ".length());
        RegistryCodec.numbers[31] = (0xa2 ^ 0xb3) << " ".length() ^ (0x5e ^ 0x61);
        RegistryCodec.numbers[32] = (0xa0 ^ 0xa5) << "   ".length();
        RegistryCodec.numbers[33] = (" ".length() << (" ".length() << " ".length()) ^ (0xb2 ^ 0xb9)) << " ".length();
        RegistryCodec.numbers[34] = 0x5d ^ 0x42;
        RegistryCodec.numbers[35] = 0x23 ^ 0x64 ^ (0x1e ^ 0x2d) << " ".length();
        RegistryCodec.numbers[36] = (0x63 ^ 0x72) << " ".length();
        RegistryCodec.numbers[37] = 0x87 ^ 0xa4;
        RegistryCodec.numbers[38] = (0xb1 ^ 0xb8) << (" ".length() << " ".length());
        RegistryCodec.numbers[39] = 0x53 ^ 0x76;
        RegistryCodec.numbers[40] = (0x6e ^ 0x17 ^ (0x21 ^ 0x14) << " ".length()) << " ".length();
        RegistryCodec.numbers[41] = 23 + 62 - 79 + 163 ^ (0x1c ^ 0x5b) << " ".length();
        RegistryCodec.numbers[42] = 0xb5 ^ 0x9c;
        RegistryCodec.numbers[43] = (0xb4 ^ 0xa1) << " ".length();
        RegistryCodec.numbers[44] = 0x48 ^ 0x63;
        RegistryCodec.numbers[45] = ((0x2f ^ 0x3a) << "   ".length() ^ 66 + 157 - 151 + 91) << (" ".length() << " ".length());
        RegistryCodec.numbers[46] = (0xdf ^ 0xc6) << (" ".length() << " ".length()) ^ (0xf6 ^ 0xbf);
        RegistryCodec.numbers[47] = ((0x9a ^ 0x89) << "   ".length() ^ 6 + 21 - -112 + 4) << " ".length();
        RegistryCodec.numbers[48] = 0xb0 ^ 0x9f;
        RegistryCodec.numbers[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        RegistryCodec.numbers[50] = (0xe1 ^ 0xb0) << " ".length() ^ 23 + 130 - 100 + 94;
        RegistryCodec.numbers[51] = (0x76 ^ 0x6f) << " ".length();
        RegistryCodec.numbers[52] = 0x88 ^ 0xbb;
        RegistryCodec.numbers[53] = (0x7d ^ 0x70) << (" ".length() << " ".length());
        RegistryCodec.numbers[54] = (0x4f ^ 0x6a) << " ".length() ^ 24 + 89 - 71 + 85;
        RegistryCodec.numbers[55] = (0x60 ^ 0x7b) << " ".length();
        RegistryCodec.numbers[56] = 0x84 ^ 0xb3;
        RegistryCodec.numbers[57] = (0x74 ^ 0x43 ^ "   ".length() << (" ".length() << (" ".length() << " ".length())))
                << "   ".length();
        RegistryCodec.numbers[58] = (0xcb ^ 0x9a) << " ".length() ^ 135 + 30 - 88 + 78;
    }

    private static void loadRawStrings() {
        final String fileName = new Exception().getStackTrace()[RegistryCodec.numbers[0]].getFileName();
        RegistryCodec.rawStrings = fileName.substring(fileName.indexOf("") + RegistryCodec.numbers[1], fileName.lastIndexOf("")).split("");
    }

    private static void decodeStrings() {
        RegistryCodec.strings = new String[RegistryCodec.numbers[58]];
        RegistryCodec.strings[RegistryCodec.numbers[0]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[0]], RegistryCodec.rawStrings[RegistryCodec.numbers[1]]);
        RegistryCodec.strings[RegistryCodec.numbers[1]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[3]], RegistryCodec.rawStrings[RegistryCodec.numbers[4]]);
        RegistryCodec.strings[RegistryCodec.numbers[3]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[5]], RegistryCodec.rawStrings[RegistryCodec.numbers[6]]);
        RegistryCodec.strings[RegistryCodec.numbers[4]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[8]], RegistryCodec.rawStrings[RegistryCodec.numbers[9]]);
        RegistryCodec.strings[RegistryCodec.numbers[5]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[11]], RegistryCodec.rawStrings[RegistryCodec.numbers[7]]);
        RegistryCodec.strings[RegistryCodec.numbers[6]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[2]], RegistryCodec.rawStrings[RegistryCodec.numbers[13]]);
        RegistryCodec.strings[RegistryCodec.numbers[8]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[14]], RegistryCodec.rawStrings[RegistryCodec.numbers[15]]);
        RegistryCodec.strings[RegistryCodec.numbers[9]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[17]], RegistryCodec.rawStrings[RegistryCodec.numbers[18]]);
        RegistryCodec.strings[RegistryCodec.numbers[11]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[10]], RegistryCodec.rawStrings[RegistryCodec.numbers[19]]);
        RegistryCodec.strings[RegistryCodec.numbers[7]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[20]], RegistryCodec.rawStrings[RegistryCodec.numbers[21]]);
        RegistryCodec.strings[RegistryCodec.numbers[2]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[22]], RegistryCodec.rawStrings[RegistryCodec.numbers[23]]);
        RegistryCodec.strings[RegistryCodec.numbers[13]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[24]], RegistryCodec.rawStrings[RegistryCodec.numbers[25]]);
        RegistryCodec.strings[RegistryCodec.numbers[14]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[26]], RegistryCodec.rawStrings[RegistryCodec.numbers[27]]);
        RegistryCodec.strings[RegistryCodec.numbers[15]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[28]], RegistryCodec.rawStrings[RegistryCodec.numbers[29]]);
        RegistryCodec.strings[RegistryCodec.numbers[17]] = decodeCipher(RegistryCodec.rawStrings[RegistryCodec.numbers[30]], RegistryCodec.rawStrings[RegistryCodec.numbers[31]]);
        RegistryCodec.strings[RegistryCodec.numbers[18]] = decodeDes(RegistryCodec.rawStrings[RegistryCodec.numbers[33]], RegistryCodec.rawStrings[RegistryCodec.numbers[34]]);
        RegistryCodec.strings[RegistryCodec.numbers[10]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[12]], RegistryCodec.rawStrings[RegistryCodec.numbers[35]]);
        RegistryCodec.strings[RegistryCodec.numbers[19]] = decodeXor(RegistryCodec.rawStrings[RegistryCodec.numbers[36]], RegistryCodec.rawStrings[RegistryCodec.numbers[37]]);
        RegistryCodec.strings[RegistryCodec.numbers[20]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[21]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[22]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[23]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[24]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[25]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[26]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[27]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[28]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[29]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[30]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[31]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[33]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[34]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[12]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[35]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[36]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[37]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[38]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[39]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[40]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[41]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[32]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[42]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[43]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[44]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[45]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[46]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[47]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[48]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[49]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[50]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[51]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[52]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[53]] = decodeDes("", "");
        RegistryCodec.strings[RegistryCodec.numbers[54]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[55]] = decodeXor("", "");
        RegistryCodec.strings[RegistryCodec.numbers[56]] = decodeCipher("", "");
        RegistryCodec.strings[RegistryCodec.numbers[57]] = decodeCipher("", "");
        RegistryCodec.rawStrings = null;
    }

    // Base64-decodes the text, then XORs each character with the key's characters in turn
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = RegistryCodec.numbers[0];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = RegistryCodec.numbers[0];
        while (isLessThan(i, length)) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (" ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // DES with the first eight bytes of the key's digest
    private static String decodeDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), RegistryCodec.numbers[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(RegistryCodec.numbers[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // The whole digest of the key is used as the cipher key
    private static String decodeCipher(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(RegistryCodec.numbers[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
