/*
 * Builds and holds a set of registered Achievement and SlotEntry objects. The static initializer
 * first loads an int table, then derives a string table through three decode helpers, and then
 * constructs and registers a fixed group of Achievement fields whose ids and message keys come
 * from that table. Later, initRegistries walks the block and item registries to fill four slot
 * arrays indexed by block or item id, and after each pass fillSlots makes variant blocks share a
 * single entry. Nearly every number and text is read indirectly through the constants table, so
 * the initializer's call order is essential.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static and the class is used without instances, so the first access to any
 * static member runs the whole string and Achievement set-up in the initializer.
 */
public class ObjectRegistry {
    public static Achievement entryF;
    public static Achievement entryL;
    public static Achievement entryV;
    public static Achievement entryO;
    public static Achievement entryH;
    public static Achievement entryR;
    public static Achievement entryHLower;
    public static Achievement entryJ;
    public static Achievement entryW;
    public static Achievement entryP;
    public static Achievement entryA;
    public static Achievement entryG;
    public static Achievement entryT;
    /**
     * Created empty in the static initializer; in this class it is only ever pruned, by moveEntry.
     */
    public static List<Achievement> entryListC;
    public static Achievement entryLLower;
    public static Achievement entryFLower;
    public static Achievement entryILower;
    /**
     * Read by lookupEntry; as a HashMap it keeps keys unique and unordered.
     */
    protected static Map<String, Achievement> entryMap;
    public static Achievement entryTLower;
    public static Achievement entryB;
    public static Achievement entryE;
    public static Achievement entryV2;
    public static Achievement entryZ;
    public static Achievement entryN;
    public static Achievement entryM;
    public static Achievement entryC;
    public static Achievement entryK;
    public static Achievement entryX;
    public static Achievement entryMLower;
    /**
     * Receives each block SlotEntry from collectBlockSlotEntries; moveEntry removes entries that
     * are dropped during merging.
     */
    public static List<SlotEntry> mutableEntryListE;
    public static Achievement entryJLower;
    public static Achievement entryNLower;
    public static Achievement entryU;
    /**
     * Receives item SlotEntries from collectItemEntries for items that are not BlockPlacementItem;
     * moveEntry never removes anything from it.
     */
    public static List<SlotEntry> mutableEntryListD;
    public static Achievement entryY;
    public static Achievement entryG2;
    public static Achievement entryOLower;
    public static Achievement entryQ;
    public static Achievement entryW2;
    public static Achievement entryU2;
    /**
     * Indexed by item id, 32000 cells, filled by collectItemEntries.
     */
    public static final Achievement[] sideSlots;
    public static Achievement entryZ2;
    /**
     * Created empty in the static initializer; moveEntry removes dropped entries from it.
     */
    public static List<Achievement> entryListB;
    /**
     * Holds encoded/key pairs only during class initialization; loadStrings sets it to null when
     * done.
     */
    private static String[] sourceNames;
    public static Achievement entryY2;
    public static Achievement entryS;
    /**
     * Indexed by item id; collectSpecialEntries fills it only for damageable items.
     */
    public static final Achievement[] staticSlots;
    /**
     * Index table behind nearly every number and string lookup in the class; loadConstants shows
     * where it stops being an identity mapping.
     */
    private static int[] constants;
    /**
     * 112 texts filled once by loadStrings; a slot whose helper failed holds null, and string
     * concatenation then inserts the text null.
     */
    private static String[] strings;
    public static Achievement entryX2;
    /**
     * Indexed by block id, 4096 cells, filled by collectBlockSlotEntries.
     */
    public static final Achievement[] blockSlots;
    public static Achievement entryI;
    public static Achievement entryS2;
    public static Achievement entryR2;
    public static Achievement entryP2;
    /**
     * Indexed by item id, filled by collectBlockEntries for recipe and table items.
     */
    public static final Achievement[] itemSlots;
    public static Achievement entryK2;
    public static Achievement entryQ2;
    public static Achievement entryD;
    public static Achievement entryAA;
    public static Achievement statOpened;
    public static Achievement statOpenedVariant;
    public static Achievement NOTE_PLAYED;
    public static Achievement NOTE_TUNED;
    public static Achievement blockInteraction;
    public static Achievement blockInteractionStat;
    public static Achievement interactionStat;
    public static Achievement recipeUsedStat;
    public static Achievement recordPlayed;
    public static Achievement consumedStat;
    public static Achievement itemEnchanted;
    public static Achievement traderInteraction;
    public static Achievement animalsBred;

    static {
        // loadConstants must run first: loadSourceNames reads constants[0] and constants[1], and
        // loadStrings reads both constants and sourceNames, so reordering these three calls fails
        // with a NullPointerException.
        loadConstants();
        loadSourceNames();
        loadStrings();
        // Created before the first Achievement below is constructed and registered; moving these
        // after that point would leave them null for anything those calls reach.
        entryMap = Maps.newHashMap();
        entryListB = Lists.newArrayList();
        entryListC = Lists.newArrayList();
        mutableEntryListD = Lists.newArrayList();
        mutableEntryListE = Lists.newArrayList();
        // Each id and message key is a double lookup: constants[18] is 16 and constants[19] is 17,
        // so this entry uses strings[16] as its id and strings[17] as its message key, and the
        // entries that follow step through the table in pairs the same way.
        entryFLower = new Achievement(strings[constants[18]],
                new MessageTemplate(strings[constants[19]], new Object[]{}))
                .setEnabledBeforeRegister().register();
        // This entry and the next pass Achievement.timeFormatter as a third argument, the block
        // after them passes hundredthsFormatter, and entries without a third argument use the
        // two-argument constructor.
        entryG = new Achievement(strings[constants[20]],
                new MessageTemplate(strings[constants[21]], new Object[]{}), Achievement.timeFormatter)
                .setEnabledBeforeRegister().register();
        entryHLower = new Achievement(strings[constants[22]],
                new MessageTemplate(strings[constants[23]], new Object[]{}), Achievement.timeFormatter)
                .setEnabledBeforeRegister().register();
        entryILower = new Achievement(strings[constants[24]],
                new MessageTemplate(strings[constants[25]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryJLower = new Achievement(strings[constants[26]],
                new MessageTemplate(strings[constants[27]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryK2 = new Achievement(strings[constants[28]],
                new MessageTemplate(strings[constants[29]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryLLower = new Achievement(strings[constants[30]],
                new MessageTemplate(strings[constants[31]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryMLower = new Achievement(strings[constants[32]],
                new MessageTemplate(strings[constants[33]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryNLower = new Achievement(strings[constants[34]],
                new MessageTemplate(strings[constants[35]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryOLower = new Achievement(strings[constants[36]],
                new MessageTemplate(strings[constants[37]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryP2 = new Achievement(strings[constants[38]],
                new MessageTemplate(strings[constants[39]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryQ = new Achievement(strings[constants[40]],
                new MessageTemplate(strings[constants[41]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryR = new Achievement(strings[constants[42]],
                new MessageTemplate(strings[constants[43]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryS2 = new Achievement(strings[constants[44]],
                new MessageTemplate(strings[constants[45]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        entryTLower = new Achievement(strings[constants[46]],
                new MessageTemplate(strings[constants[47]], new Object[]{}), Achievement.hundredthsFormatter)
                .setEnabledBeforeRegister().register();
        // The id index breaks the pairing here: constants[9] is 46, so the id is strings[46],
        // while the message key is strings[constants[48]], which is strings[47].
        entryU = new Achievement(strings[constants[9]],
                new MessageTemplate(strings[constants[48]], new Object[]{}))
                .setEnabledBeforeRegister().register();
        entryV = new Achievement(strings[constants[49]],
                new MessageTemplate(strings[constants[50]], new Object[]{}))
                .setEnabledBeforeRegister().register();
        // From here on setEnabledBeforeRegister is no longer called and only register() runs; this
        // entry and the next pass Achievement.tenthsFormatter.
        entryW = new Achievement(strings[constants[51]],
                new MessageTemplate(strings[constants[52]], new Object[]{}), Achievement.tenthsFormatter)
                .register();
        entryX2 = new Achievement(strings[constants[53]],
                new MessageTemplate(strings[constants[54]], new Object[]{}), Achievement.tenthsFormatter)
                .register();
        entryY = new Achievement(strings[constants[55]],
                new MessageTemplate(strings[constants[56]], new Object[]{})).register();
        entryZ = new Achievement(strings[constants[57]],
                new MessageTemplate(strings[constants[58]], new Object[]{})).register();
        // As with entryU, the id index is out of step: constants[8] is 58, so the id is
        // strings[58] and the message key is strings[59].
        entryA = new Achievement(strings[constants[8]],
                new MessageTemplate(strings[constants[59]], new Object[]{})).register();
        entryB = new Achievement(strings[constants[60]],
                new MessageTemplate(strings[constants[61]], new Object[]{})).register();
        entryC = new Achievement(strings[constants[62]],
                new MessageTemplate(strings[constants[63]], new Object[]{})).register();
        entryD = new Achievement(strings[constants[64]],
                new MessageTemplate(strings[constants[65]], new Object[]{})).register();
        entryE = new Achievement(strings[constants[66]],
                new MessageTemplate(strings[constants[67]], new Object[]{})).register();
        entryF = new Achievement(strings[constants[68]],
                new MessageTemplate(strings[constants[69]], new Object[]{})).register();
        entryG2 = new Achievement(strings[constants[70]],
                new MessageTemplate(strings[constants[71]], new Object[]{})).register();
        entryH = new Achievement(strings[constants[72]],
                new MessageTemplate(strings[constants[73]], new Object[]{})).register();
        entryI = new Achievement(strings[constants[74]],
                new MessageTemplate(strings[constants[75]], new Object[]{})).register();
        entryJ = new Achievement(strings[constants[76]],
                new MessageTemplate(strings[constants[77]], new Object[]{})).register();
        entryK = new Achievement(strings[constants[78]],
                new MessageTemplate(strings[constants[79]], new Object[]{})).register();
        entryL = new Achievement(strings[constants[80]],
                new MessageTemplate(strings[constants[81]], new Object[]{})).register();
        entryM = new Achievement(strings[constants[82]],
                new MessageTemplate(strings[constants[83]], new Object[]{})).register();
        entryN = new Achievement(strings[constants[84]],
                new MessageTemplate(strings[constants[85]], new Object[]{})).register();
        entryO = new Achievement(strings[constants[86]],
                new MessageTemplate(strings[constants[87]], new Object[]{})).register();
        entryP = new Achievement(strings[constants[88]],
                new MessageTemplate(strings[constants[89]], new Object[]{})).register();
        entryQ2 = new Achievement(strings[constants[90]],
                new MessageTemplate(strings[constants[91]], new Object[]{})).register();
        entryR2 = new Achievement(strings[constants[92]],
                new MessageTemplate(strings[constants[93]], new Object[]{})).register();
        entryS = new Achievement(strings[constants[94]],
                new MessageTemplate(strings[constants[95]], new Object[]{})).register();
        entryT = new Achievement(strings[constants[96]],
                new MessageTemplate(strings[constants[97]], new Object[]{})).register();
        entryU2 = new Achievement(strings[constants[98]],
                new MessageTemplate(strings[constants[99]], new Object[]{})).register();
        entryV2 = new Achievement(strings[constants[100]],
                new MessageTemplate(strings[constants[101]], new Object[]{})).register();
        entryW2 = new Achievement(strings[constants[102]],
                new MessageTemplate(strings[constants[103]], new Object[]{})).register();
        entryX = new Achievement(strings[constants[104]],
                new MessageTemplate(strings[constants[105]], new Object[]{})).register();
        entryY2 = new Achievement(strings[constants[106]],
                new MessageTemplate(strings[constants[107]], new Object[]{})).register();
        entryZ2 = new Achievement(strings[constants[108]],
                new MessageTemplate(strings[constants[109]], new Object[]{})).register();
        entryAA = new Achievement(strings[constants[110]],
                new MessageTemplate(strings[constants[111]], new Object[]{})).register();
        // Sizes come from the table: blockSlots gets 4096 cells and the other three get 32000
        // each, so a block id of 4096 or more, or an item id of 32000 or more, makes the collect
        // methods throw ArrayIndexOutOfBoundsException.
        blockSlots = new Achievement[constants[112]];
        itemSlots = new Achievement[constants[113]];
        sideSlots = new Achievement[constants[113]];
        staticSlots = new Achievement[constants[113]];
    }

    /**
     * Hashes the UTF-8 bytes of key with a MessageDigest and uses the whole digest as the key for
     * a Cipher, which is initialised in mode constants[2], that is 2, the value of
     * Cipher.DECRYPT_MODE. The input is Base64-decoded, deciphered and read back as UTF-8. Any
     * exception, whether from the provider lookup, bad Base64, a wrong key or bad padding, is
     * printed and becomes a null return, so the caller's strings slot stays null instead of the
     * initializer failing.
     */
    private static String decryptCipherBase64(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the entity id to a name and returns null without registering anything when there is
     * none. Otherwise the id is strings[8] plus the name (constants[10] is 8), and message key
     * strings[9] wraps a nested template made of strings[10], the name and strings[11]. Each call
     * builds and registers a fresh Achievement, so two calls for the same entity register two
     * objects.
     */
    public static Achievement entryFromRef(EntityRegistry.EntryInfo entryInfo) {
        String entryName = EntityRegistry.nameOfId(entryInfo.entityId);
        if (isNull(entryName))
            return null;
        return new Achievement(strings[constants[10]] + entryName, new MessageTemplate(strings[constants[11]], new Object[]{
                new MessageTemplate(strings[constants[12]] + entryName + strings[constants[13]], new Object[]{})
        })).register();
    }

    /**
     * Walks every item in Item.REGISTRY, skipping null items and items without a registry key, and
     * registers one SlotEntry per remaining item into sideSlots at its item id. The id prefix is
     * strings[4], the message key is strings[5], and the item's display component is the message
     * argument.
     */
    private static void collectItemEntries() {
        for (Item item : Item.REGISTRY) {
            if (isNull(item))
                continue;
            int itemId = Item.getId(item);
            String key = entryKeyName(item);
            if (isNotNull(key)) {
                ObjectRegistry.sideSlots[itemId] = new SlotEntry(strings[constants[4]], key,
                        new MessageTemplate(strings[constants[5]], new Object[]{
                                new ItemStack2(item).getDisplayComponent()
                        }), item).register();
                // The ternary plus isZero inverts the test: a BlockPlacementItem maps to 1, so
                // isZero is false and the item is skipped, while any other item maps to 0 and is
                // added to mutableEntryListD.
                if (isZero(item instanceof BlockPlacementItem ? constants[1] : constants[0]))
                    mutableEntryListD.add((SlotEntry) ObjectRegistry.sideSlots[itemId]);
            }
        }
        // Runs after the loop so every slot already holds its entry when variants are merged; the
        // block-id pairs in fillSlots index this item-id array directly.
        fillSlots(ObjectRegistry.sideSlots);
    }

    /**
     * The four collect passes run in this fixed order, and each ends with its own fillSlots call
     * on its own array. Registry2.touch and EntityRegistry.ensureLoaded run only after all four
     * arrays are filled. Calling this method twice constructs and registers a second SlotEntry for
     * every slot and overwrites the array cells, because nothing guards against repeat runs.
     */
    public static void initRegistries() {
        collectBlockSlotEntries();
        collectItemEntries();
        collectSpecialEntries();
        collectBlockEntries();
        Registry2.touch();
        EntityRegistry.ensureLoaded();
    }

    /**
     * Gathers items from two sources into one HashSet so that an item found in both is registered
     * only once: the default result of each BreedingRegistry recipe, skipping recipes whose
     * default is null, and the item of every stack in EntryTable. Each gathered item that has a
     * registry key gets a SlotEntry in itemSlots, built from strings[0] and strings[1].
     */
    private static void collectBlockEntries() {
        Set<Item> itemsWithStats = Sets.newHashSet();
        for (Recipe recipe : BreedingRegistry.getInstance().getRecipes()) {
            if (isNull(recipe.getDefault()))
                continue;
            itemsWithStats.add(recipe.getDefault().getItem());
        }
        // If getItem() returns null here, the HashSet stores that null once and the check in the
        // loop below skips it.
        for (ItemStack2 itemStack : EntryTable.getInstance().getEntries().values())
            itemsWithStats.add(itemStack.getItem());
        for (Item item : itemsWithStats) {
            if (isNull(item))
                continue;
            int itemId = Item.getId(item);
            String key = entryKeyName(item);
            if (isNotNull(key))
                ObjectRegistry.itemSlots[itemId] = new SlotEntry(strings[constants[0]], key,
                        new MessageTemplate(strings[constants[1]], new Object[]{
                                new ItemStack2(item).getDisplayComponent()
                        }), item).register();
        }
        fillSlots(ObjectRegistry.itemSlots);
    }

    // Shares the entry of one block with another; if the target already has one, the source's entry is dropped
    private static void moveEntry(Achievement[] slots, Block fromBlock, Block toBlock) {
        // Both ids come from Block.getIdFromBlock and index slots directly. When the target is
        // filled, the source slot ends up pointing at the target's object, so later lookups by
        // either id return the same entry. The first branch leaves every list untouched because no
        // entry is discarded.
        int fromId = Block.getIdFromBlock(fromBlock);
        int toId = Block.getIdFromBlock(toBlock);
        if (isNotNull(slots[fromId]) && isNull(slots[toId])) {
            slots[toId] = slots[fromId];
            return;
        }
        // This branch also runs when the source slot is null; ArrayList.remove(null) then removes
        // the first null element, if there is one, and the source slot simply copies the target,
        // which may also be null.
        entryListB.remove(slots[fromId]);
        mutableEntryListE.remove(slots[fromId]);
        entryListC.remove(slots[fromId]);
        slots[fromId] = slots[toId];
    }

    /**
     * Returns null when the item has no registry key, and every caller treats that as skip.
     * Otherwise each char 58 (':') in the key's text is replaced with char 46 ('.'), so a key
     * written a:b becomes a.b.
     */
    private static String entryKeyName(Item item) {
        ResourceName rn = Item.REGISTRY.getKey(item);
        if (isNotNull(rn))
            return rn.toString().replace((char) constants[8], (char) constants[9]);
        return null;
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, and XORs each char with the key's
     * chars in turn, wrapping around with the modulo. keyIndex starts at constants[0], which is 0.
     * For example, with a three-char key the fifth char, at index 4, uses key char 4 % 3 = 1.
     * Unlike the two cipher helpers, this one catches nothing, so bad Base64 escapes from the
     * static initializer as ExceptionInInitializerError.
     */
    private static String decryptXorBase64(String encoded, String key) {
        final String decoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (int ch : decoded.toCharArray()) {
            sb.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Takes the file name of the top frame of a fresh Exception's stack trace (index constants[0],
     * which is 0, the frame of this very method). It cuts a substring that starts at the indexOf
     * result plus constants[1], which is 1, and ends at the lastIndexOf result, then splits it
     * into sourceNames. loadStrings reads that array as encoded/key pairs up to index 33, so the
     * split must yield at least 34 cells. getFileName() can return null when no source file name
     * is recorded, and this chain then throws NullPointerException.
     */
    private static void loadSourceNames() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        sourceNames = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Follows the same flow as decryptCipherBase64, except that the digest is cut to
     * constants[10], which is 8 bytes, the key length DES takes, and both the key spec and the
     * Cipher are requested as DES. Failures are likewise printed and turned into a null return.
     */
    private static String decryptDesBase64(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers a SlotEntry into staticSlots for each item that has a registry key and is
     * damageable: isDamageable maps to 1 and isNonZero keeps it, so any item that is not
     * damageable leaves its slot null. The id prefix comes from strings[6] and the message key
     * from strings[7].
     */
    private static void collectSpecialEntries() {
        for (Item item : Item.REGISTRY) {
            if (isNull(item))
                continue;
            int itemId = Item.getId(item);
            String key = entryKeyName(item);
            if (isNotNull(key) && isNonZero(item.isDamageable() ? constants[1] : constants[0]))
                ObjectRegistry.staticSlots[itemId] = new SlotEntry(strings[constants[6]], key,
                        new MessageTemplate(strings[constants[7]], new Object[]{
                                new ItemStack2(item).getDisplayComponent()
                        }), item).register();
        }
        fillSlots(ObjectRegistry.staticSlots);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * A plain HashMap lookup on entryMap, so an unknown key, or a null key that was never mapped,
     * yields null.
     */
    public static Achievement lookupEntry(String key) {
        return entryMap.get(key);
    }

    /**
     * Iterates blocks rather than items: blocks with no item form are skipped, the key still comes
     * from that item, and only blocks whose getEnableStats() is true get an entry. The slot index
     * is the block id, bounded by 4096. Each new entry is also appended to mutableEntryListE,
     * which fillSlots may later prune. The display component comes from a stack of the block,
     * strings[2] gives the id prefix and strings[3] the message key.
     */
    private static void collectBlockSlotEntries() {
        for (Block block : Block.blockRegistry) {
            final Item item = Item.fromBlock(block);
            if (isNull(item))
                continue;
            final int blockId = Block.getIdFromBlock(block);
            final String key = entryKeyName(item);
            if (isNotNull(key) && isNonZero(block.getEnableStats() ? constants[1] : constants[0])) {
                ObjectRegistry.blockSlots[blockId] = new SlotEntry(strings[constants[2]], key,
                        new MessageTemplate(strings[constants[3]], new Object[]{
                                new ItemStack2(block).getDisplayComponent()
                        }), item).register();
                mutableEntryListE.add((SlotEntry) ObjectRegistry.blockSlots[blockId]);
            }
        }
        fillSlots(ObjectRegistry.blockSlots);
    }

    /**
     * Fills the 115-cell table that every other method indexes into. It is not an identity map:
     * cells 0 to 7 and 59 to 111 hold their own index, cells 8 and 9 hold 58 and 46, cells 10 to
     * 47 are shifted down by two (constants[10] is 8), cells 48 to 58 are shifted down by one, and
     * cells 112 to 114 hold 4096, 32000 and 112. Changing one value silently redirects every
     * lookup that goes through it.
     */
    private static void loadConstants() {
        constants = new int[115];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 58;
        constants[9] = 46;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 10;
        constants[13] = 11;
        constants[14] = 12;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = 15;
        constants[18] = 16;
        constants[19] = 17;
        constants[20] = 18;
        constants[21] = 19;
        constants[22] = 20;
        constants[23] = 21;
        constants[24] = 22;
        constants[25] = 23;
        constants[26] = 24;
        constants[27] = 25;
        constants[28] = 26;
        constants[29] = 27;
        constants[30] = 28;
        constants[31] = 29;
        constants[32] = 30;
        constants[33] = 31;
        constants[34] = 32;
        constants[35] = 33;
        constants[36] = 34;
        constants[37] = 35;
        constants[38] = 36;
        constants[39] = 37;
        constants[40] = 38;
        constants[41] = 39;
        constants[42] = 40;
        constants[43] = 41;
        constants[44] = 42;
        constants[45] = 43;
        constants[46] = 44;
        constants[47] = 45;
        constants[48] = 47;
        constants[49] = 48;
        constants[50] = 49;
        constants[51] = 50;
        constants[52] = 51;
        constants[53] = 52;
        constants[54] = 53;
        constants[55] = 54;
        constants[56] = 55;
        constants[57] = 56;
        constants[58] = 57;
        constants[59] = 59;
        constants[60] = 60;
        constants[61] = 61;
        constants[62] = 62;
        constants[63] = 63;
        constants[64] = 64;
        constants[65] = 65;
        constants[66] = 66;
        constants[67] = 67;
        constants[68] = 68;
        constants[69] = 69;
        constants[70] = 70;
        constants[71] = 71;
        constants[72] = 72;
        constants[73] = 73;
        constants[74] = 74;
        constants[75] = 75;
        constants[76] = 76;
        constants[77] = 77;
        constants[78] = 78;
        constants[79] = 79;
        constants[80] = 80;
        constants[81] = 81;
        constants[82] = 82;
        constants[83] = 83;
        constants[84] = 84;
        constants[85] = 85;
        constants[86] = 86;
        constants[87] = 87;
        constants[88] = 88;
        constants[89] = 89;
        constants[90] = 90;
        constants[91] = 91;
        constants[92] = 92;
        constants[93] = 93;
        constants[94] = 94;
        constants[95] = 95;
        constants[96] = 96;
        constants[97] = 97;
        constants[98] = 98;
        constants[99] = 99;
        constants[100] = 100;
        constants[101] = 101;
        constants[102] = 102;
        constants[103] = 103;
        constants[104] = 104;
        constants[105] = 105;
        constants[106] = 106;
        constants[107] = 107;
        constants[108] = 108;
        constants[109] = 109;
        constants[110] = 110;
        constants[111] = 111;
        constants[112] = 4096;
        constants[113] = 32000;
        constants[114] = 112;
    }

    /**
     * Allocates 112 cells (constants[114]) and fills indices 0 to 111, calling one of the three
     * decode helpers for each cell. The first 17 calls take an encoded text and its key from
     * consecutive sourceNames cells. The write order follows the constants table, so for instance
     * strings[constants[10]] lands in strings[8], decoded from sourceNames[8] and sourceNames[9].
     * A helper that fails leaves its cell null.
     */
    private static void loadStrings() {
        strings = new String[constants[114]];
        strings[constants[0]] = decryptXorBase64(sourceNames[constants[0]],
                sourceNames[constants[1]]);
        strings[constants[1]] = decryptDesBase64(sourceNames[constants[2]],
                sourceNames[constants[3]]);
        strings[constants[2]] = decryptDesBase64(sourceNames[constants[4]],
                sourceNames[constants[5]]);
        strings[constants[3]] = decryptCipherBase64(sourceNames[constants[6]],
                sourceNames[constants[7]]);
        strings[constants[4]] = decryptDesBase64(sourceNames[constants[10]],
                sourceNames[constants[11]]);
        strings[constants[5]] = decryptDesBase64(sourceNames[constants[12]],
                sourceNames[constants[13]]);
        strings[constants[6]] = decryptDesBase64(sourceNames[constants[14]],
                sourceNames[constants[15]]);
        strings[constants[7]] = decryptDesBase64(sourceNames[constants[16]],
                sourceNames[constants[17]]);
        strings[constants[10]] = decryptXorBase64(sourceNames[constants[18]],
                sourceNames[constants[19]]);
        strings[constants[11]] = decryptXorBase64(sourceNames[constants[20]],
                sourceNames[constants[21]]);
        strings[constants[12]] = decryptDesBase64(sourceNames[constants[22]],
                sourceNames[constants[23]]);
        strings[constants[13]] = decryptCipherBase64(sourceNames[constants[24]],
                sourceNames[constants[25]]);
        strings[constants[14]] = decryptXorBase64(sourceNames[constants[26]],
                sourceNames[constants[27]]);
        strings[constants[15]] = decryptXorBase64(sourceNames[constants[28]],
                sourceNames[constants[29]]);
        strings[constants[16]] = decryptXorBase64(sourceNames[constants[30]],
                sourceNames[constants[31]]);
        strings[constants[17]] = decryptXorBase64(sourceNames[constants[32]],
                sourceNames[constants[33]]);
        strings[constants[18]] = decryptCipherBase64(sourceNames[constants[34]],
                sourceNames[constants[35]]);
        // Every cell from here on, 17 through 111, is filled by calling its helper with literal
        // arguments instead of sourceNames cells.
        strings[constants[19]] = decryptDesBase64("", "");
        strings[constants[20]] = decryptCipherBase64("", "");
        strings[constants[21]] = decryptCipherBase64("", "");
        strings[constants[22]] = decryptXorBase64("", "");
        strings[constants[23]] = decryptXorBase64("", "");
        strings[constants[24]] = decryptDesBase64("", "");
        strings[constants[25]] = decryptDesBase64("", "");
        strings[constants[26]] = decryptDesBase64("", "");
        strings[constants[27]] = decryptDesBase64("", "");
        strings[constants[28]] = decryptCipherBase64("", "");
        strings[constants[29]] = decryptCipherBase64("", "");
        strings[constants[30]] = decryptXorBase64("", "");
        strings[constants[31]] = decryptXorBase64("", "");
        strings[constants[32]] = decryptCipherBase64("", "");
        strings[constants[33]] = decryptXorBase64("", "");
        strings[constants[34]] = decryptCipherBase64("", "");
        strings[constants[35]] = decryptCipherBase64("", "");
        strings[constants[36]] = decryptXorBase64("", "");
        strings[constants[37]] = decryptCipherBase64("", "");
        strings[constants[38]] = decryptDesBase64("", "");
        strings[constants[39]] = decryptDesBase64("", "");
        strings[constants[40]] = decryptDesBase64("", "");
        strings[constants[41]] = decryptDesBase64("", "");
        strings[constants[42]] = decryptDesBase64("", "");
        strings[constants[43]] = decryptCipherBase64("", "");
        strings[constants[44]] = decryptXorBase64("", "");
        strings[constants[45]] = decryptCipherBase64("", "");
        strings[constants[46]] = decryptCipherBase64("", "");
        strings[constants[47]] = decryptDesBase64("", "");
        // constants[9] is 46, so this fills strings[46], between slots 45 and 47, which is the id
        // read by entryU.
        strings[constants[9]] = decryptDesBase64("", "");
        strings[constants[48]] = decryptXorBase64("", "");
        strings[constants[49]] = decryptDesBase64("", "");
        strings[constants[50]] = decryptDesBase64("", "");
        strings[constants[51]] = decryptCipherBase64("", "");
        strings[constants[52]] = decryptDesBase64("", "");
        strings[constants[53]] = decryptCipherBase64("", "");
        strings[constants[54]] = decryptDesBase64("", "");
        strings[constants[55]] = decryptCipherBase64("", "");
        strings[constants[56]] = decryptDesBase64("", "");
        strings[constants[57]] = decryptCipherBase64("", "");
        strings[constants[58]] = decryptCipherBase64("", "");
        // constants[8] is 58, so this fills strings[58], between slots 57 and 59, which is the id
        // read by entryA.
        strings[constants[8]] = decryptDesBase64("", "");
        strings[constants[59]] = decryptDesBase64("", "");
        strings[constants[60]] = decryptXorBase64("", "");
        strings[constants[61]] = decryptDesBase64("", "");
        strings[constants[62]] = decryptDesBase64("", "");
        strings[constants[63]] = decryptCipherBase64("", "");
        strings[constants[64]] = decryptCipherBase64("", "");
        strings[constants[65]] = decryptXorBase64("", "");
        strings[constants[66]] = decryptXorBase64("", "");
        strings[constants[67]] = decryptXorBase64("", "");
        strings[constants[68]] = decryptDesBase64("", "");
        strings[constants[69]] = decryptDesBase64("", "");
        strings[constants[70]] = decryptCipherBase64("", "");
        strings[constants[71]] = decryptCipherBase64("", "");
        strings[constants[72]] = decryptXorBase64("", "");
        strings[constants[73]] = decryptCipherBase64("", "");
        strings[constants[74]] = decryptCipherBase64("", "");
        strings[constants[75]] = decryptCipherBase64("", "");
        strings[constants[76]] = decryptCipherBase64("", "");
        strings[constants[77]] = decryptXorBase64("", "");
        strings[constants[78]] = decryptCipherBase64("", "");
        strings[constants[79]] = decryptXorBase64("", "");
        strings[constants[80]] = decryptCipherBase64("", "");
        strings[constants[81]] = decryptXorBase64("", "");
        strings[constants[82]] = decryptCipherBase64("", "");
        strings[constants[83]] = decryptXorBase64("", "");
        strings[constants[84]] = decryptDesBase64("", "");
        strings[constants[85]] = decryptDesBase64("", "");
        strings[constants[86]] = decryptCipherBase64("", "");
        strings[constants[87]] = decryptCipherBase64("", "");
        strings[constants[88]] = decryptCipherBase64("", "");
        strings[constants[89]] = decryptCipherBase64("", "");
        strings[constants[90]] = decryptDesBase64("", "");
        strings[constants[91]] = decryptXorBase64("", "");
        strings[constants[92]] = decryptDesBase64("", "");
        strings[constants[93]] = decryptCipherBase64("", "");
        strings[constants[94]] = decryptDesBase64("", "");
        strings[constants[95]] = decryptXorBase64("", "");
        strings[constants[96]] = decryptDesBase64("", "");
        strings[constants[97]] = decryptXorBase64("", "");
        strings[constants[98]] = decryptCipherBase64("", "");
        strings[constants[99]] = decryptXorBase64("", "");
        strings[constants[100]] = decryptXorBase64("", "");
        strings[constants[101]] = decryptDesBase64("", "");
        strings[constants[102]] = decryptDesBase64("", "");
        strings[constants[103]] = decryptDesBase64("", "");
        strings[constants[104]] = decryptDesBase64("", "");
        strings[constants[105]] = decryptXorBase64("", "");
        strings[constants[106]] = decryptCipherBase64("", "");
        strings[constants[107]] = decryptXorBase64("", "");
        strings[constants[108]] = decryptXorBase64("", "");
        strings[constants[109]] = decryptCipherBase64("",
                "");
        strings[constants[110]] = decryptCipherBase64("", "");
        strings[constants[111]] = decryptCipherBase64("", "");
        // Dropped once every cell is filled; nothing later reads sourceNames, and a second call to
        // loadStrings would now throw a NullPointerException.
        ObjectRegistry.sourceNames = null;
    }

    /**
     * Mirrors entryFromRef but uses a second group of table cells: constants[14] to constants[17]
     * are 12 to 15, so the id is strings[12] plus the name, the message key is strings[13], and
     * the nested template is built from strings[14], the name and strings[15]. A null name returns
     * null without registering anything.
     */
    public static Achievement entryFromHolder(EntityRegistry.EntryInfo entryInfo) {
        String entryName = EntityRegistry.nameOfId(entryInfo.entityId);
        if (isNull(entryName))
            return null;
        return new Achievement(strings[constants[14]] + entryName, new MessageTemplate(strings[constants[15]], new Object[]{
                new MessageTemplate(strings[constants[16]] + entryName + strings[constants[17]], new Object[]{})
        })).register();
    }

    // Block variants (lit/unlit, flowing/still, double/single) share one entry per slot array
    private static void fillSlots(Achievement[] slots) {
        // The pairs run in this order on the given array, and the order matters where a target
        // repeats. Grass and farmland both map to dirt: if grass has an entry and dirt is empty,
        // dirt takes grass's entry, and farmland, now finding dirt filled, drops any entry of its
        // own and points at grass's.
        moveEntry(slots, Blocks.water, Blocks.flowingWater);
        moveEntry(slots, Blocks.lava, Blocks.flowingLava);
        moveEntry(slots, Blocks.litPumpkin, Blocks.pumpkin);
        moveEntry(slots, Blocks.litFurnace, Blocks.furnace);
        moveEntry(slots, Blocks.litRedstoneOre, Blocks.redstoneOre);
        moveEntry(slots, Blocks.poweredRepeater, Blocks.unpoweredRepeater);
        moveEntry(slots, Blocks.poweredComparator, Blocks.unpoweredComparator);
        moveEntry(slots, Blocks.redstoneTorch, Blocks.unlitRedstoneTorch);
        moveEntry(slots, Blocks.litRedstoneLamp, Blocks.redstoneLamp);
        moveEntry(slots, Blocks.doubleStoneSlab, Blocks.stoneSlab);
        moveEntry(slots, Blocks.doubleWoodenSlab, Blocks.woodenSlab);
        moveEntry(slots, Blocks.doubleStoneSlab2, Blocks.stoneSlab2);
        moveEntry(slots, Blocks.grass, Blocks.dirt);
        moveEntry(slots, Blocks.farmland, Blocks.dirt);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }
}
