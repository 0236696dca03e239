/*
 * Builds a translated message that names an entity, a second entity, and sometimes that entity's
 * held item. The message key is wrapped by a prefix and a suffix decoded at class load. The static
 * initializer must run in the order shown: initConstants first, because both later steps index
 * constants, and initFileParts before initDecodedStrings, which reads fileParts and then drops it.
 * createFormatted uses the three-argument suffixed key only when an unbreakable held item exists
 * and Messages knows that key; otherwise it uses the two-argument base key.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CommandTranslation extends HolderSlot {

    private static String[] fileParts;
    private static String[] decodedStrings;
    private Entity parent;
    private static int[] constants;

    static {
        CommandTranslation.initConstants();
        initFileParts();
        CommandTranslation.initDecodedStrings();
    }

    @Override
    public Term createFormatted(EntityLivingBase entity) {
        Term owner;
        // A missing parent falls back to the holder's display name.
        if (CommandTranslation.isNull(this.parent)) {
            owner = this.holder.getDisplayName();
        } else {
            owner = this.parent.getDisplayName();
        }
        Term other = owner;
        ItemStack2 heldItem;
        // A null parent fails instanceof, so heldItem stays null and the base key is used.
        if (CommandTranslation.isNonZero((this.parent instanceof EntityLivingBase) ? 1 : 0)) {
            heldItem = ((EntityLivingBase) this.parent).getHeldItem();
        } else {
            heldItem = null;
        }
        ItemStack2 itemStack = heldItem;
        // keyBase is prefix + key, and keyWithSuffix appends the second decoded string.
        String keyBase = String.valueOf(new StringBuilder().append(CommandTranslation.decodedStrings[CommandTranslation.constants[0]]).append(
            this.key));
        String keyWithSuffix = String.valueOf(new StringBuilder().append(keyBase).append(
            CommandTranslation.decodedStrings[CommandTranslation.constants[1]]));
        if (CommandTranslation.isNotNull(itemStack) && CommandTranslation.isNonZero(itemStack.isUnbreakable() ? 1 : 0)
            && CommandTranslation.isNonZero(Messages.hasKey(keyWithSuffix) ? 1 : 0)) {
            // The constants table has 3 at index 2 (the array length) and 2 at index 3 (the item
            // slot), so the item lands at index 2 after the two names.
            Object[] args = new Object[CommandTranslation.constants[2]];
            args[CommandTranslation.constants[0]] = entity.getDisplayName();
            args[CommandTranslation.constants[1]] = other;
            args[CommandTranslation.constants[3]] = itemStack.getDisplayComponent();
            return new MessageTemplate(keyWithSuffix, args);
        } else {
            Object[] args = new Object[CommandTranslation.constants[3]];
            args[CommandTranslation.constants[0]] = entity.getDisplayName();
            args[CommandTranslation.constants[1]] = other;
            return new MessageTemplate(keyBase, args);
        }
    }

    public CommandTranslation(String key, Entity source, Entity owner) {
        super(key, source);
        this.parent = owner;
    }

    @Override
    public Entity getParent() {
        return this.parent;
    }

    @Override
    public Entity getSource() {
        return this.holder;
    }

    // The encoded string table is carried in this class's source file name
    private static void initFileParts() {
        // Stack frame 0 is this method's own frame, so its file name is this class's source file.
        StackTraceElement element = new Exception().getStackTrace()[CommandTranslation.constants[0]];
        String fullName = element.getFileName();
        // The text starts one character after the first ä, ends before the last ü, and is split on
        // ö. The indexing below needs at least four pieces.
        CommandTranslation.fileParts = fullName.substring(
            fullName.indexOf("\u00e4") + CommandTranslation.constants[1],
            fullName.lastIndexOf("\u00fc")
        ).split("\u00f6");
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        CommandTranslation.constants = new int[4];
        CommandTranslation.constants[0] = 0;
        CommandTranslation.constants[1] = 1;
        CommandTranslation.constants[2] = 3;
        CommandTranslation.constants[3] = 2;
    }

    private static void initDecodedStrings() {
        // Pieces 0 and 1 form the first (encoded, keyword) pair, and pieces 2 and 3 form the
        // second.
        CommandTranslation.decodedStrings = new String[CommandTranslation.constants[3]];
        CommandTranslation.decodedStrings[CommandTranslation.constants[0]] = CommandTranslation.decryptString(
            CommandTranslation.fileParts[CommandTranslation.constants[0]],
            CommandTranslation.fileParts[CommandTranslation.constants[1]]
        );
        CommandTranslation.decodedStrings[CommandTranslation.constants[1]] = CommandTranslation.decryptString(
            CommandTranslation.fileParts[CommandTranslation.constants[3]],
            CommandTranslation.fileParts[CommandTranslation.constants[2]]
        );
        // The pieces are no longer needed once both strings are decoded.
        CommandTranslation.fileParts = null;
    }

    private static String decryptString(String encoded, String keyword) {
        // Base64 is decoded to bytes first, and those bytes are read as UTF-8 before the XOR pass.
        byte[] bytes = encoded.getBytes(StandardCharsets.UTF_8);
        Base64.Decoder decoder = Base64.getDecoder();
        encoded = new String(decoder.decode(bytes), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = keyword.toCharArray();
        int key = CommandTranslation.constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = CommandTranslation.constants[0];
        while (CommandTranslation.isLess(i, length)) {
            char c = chars[i];
            // The keyword repeats: with a 3-character keyword, characters 0, 3 and 6 are all XORed
            // with keyword character 0. key and i advance together.
            sb.append((char) (c ^ keyChars[key % keyChars.length]));
            ++ key;
            ++ i;
        }
        return String.valueOf(sb);
    }

}
