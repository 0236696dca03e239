/*
 * Resolves entity selectors inside a tree of chat terms and returns a rebuilt tree. A static
 * initializer fills a small index table, then reads this class's own source file name from a stack
 * trace, splits it into parts, and XOR-decodes two strings from them that resolve later uses. The
 * order of those three steps matters because each one reads the array filled by the step before.
 * resolve handles four term kinds and recurses into template values and children, passing the same
 * sender and owner down.
 */
package unnamed;

import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class StringDecryptor2 {

    /**
     * An array of decrypted strings.
     */
    private static String[] decryptedStrings;
    /**
     * Holds the pieces of the file name between the markers, and is set to null once initStrings
     * has decoded them.
     */
    private static String[] fileNameParts;
    /**
     * Index table holding 1, 0, 2 and 3 at positions 0 to 3; every index and loop start in the
     * class reads from it, so initConstants must run before anything else.
     */
    private static int[] constants;

    static {
        initConstants();
        loadFileNameParts();
        initStrings();
    }

    /**
     * Decodes a Base64 text and decrypts it using XOR.
     *
     * @param text The text to decrypt.
     * @param key  The key.
     * @return The decrypted text.
     */
    private static String xorDecode(String text, String key) {
        // decode text
        byte[] encodedBytes = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
        // convert bytes to string
        text = new String(encodedBytes, StandardCharsets.UTF_8);

        // decrypt the text
        final StringBuilder decodedText = new StringBuilder();

        char[] keyBytes = key.toCharArray();
        // create an array of characters
        final char[] encodedArray = text.toCharArray();

        // Both counters start at zero, and the key index wraps with modulo; with a key of length
        // 3, text char 4 is XORed with key char 1. An empty key makes the modulo throw
        // ArithmeticException.
        for (int i = constants[1], j = constants[1], length = encodedArray.length; isLess(i, length); j++, i++) {
            final char character = encodedArray[i];
            decodedText.append((char) (character ^ keyBytes[j % keyBytes.length]));
        }

        return String.valueOf(decodedText);
    }

    /**
     * Splits the source file name into the encrypted string parts.
     */
    private static void loadFileNameParts() {
        // Element 0 of the trace is this method's own frame, so its file name is this class's
        // source file.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();

        // Keeps the text after the first "ä" and before the last "ü". The split must yield at
        // least four parts, because initStrings reads indices 0 to 3.
        fileName = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü"));
        fileNameParts = fileName.split("ö");
    }

    private static boolean isTrue(int $getter) {
        return $getter != 0;
    }

    private static boolean isLess(int $getter, int $modified) {
        return $getter < $modified;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 1 << 1;
        constants[3] = 3;
    }

    private static boolean isEqual(int $getter, int $modified) {
        return $getter == $modified;
    }

    private static void initStrings() {
        decryptedStrings = new String[constants[2]];
        // Part 0 is decoded with part 1 as the key, and part 2 with part 3 as the key.
        decryptedStrings[constants[1]] = xorDecode(fileNameParts[constants[1]], fileNameParts[constants[0]]);
        decryptedStrings[constants[0]] = xorDecode(fileNameParts[constants[2]], fileNameParts[constants[3]]);
        fileNameParts = null;
    }

    /**
     * Resolves selectors of an existing {@link Term}.
     *
     * @param term The term to resolve.
     * @return The term with resolved selectors.
     */
    public static Term resolve(ProfileView sender, Term term, Entity owner) throws TranslatableException {
        Term resolved = null;

        // Only score, text, encrypted-text and template terms are rebuilt; any other term comes
        // back as the same object, with its info and children untouched.
        if (isTrue(term instanceof ScoreComponent ? 1 : 0)) {
            ScoreComponent score = (ScoreComponent) term;

            String target = score.getPlayerName();
            if (isTrue(EntitySelector.isSelector(target) ? 1 : 0)) {
                List<Entity> entities = EntitySelector.selectEntities(sender, target, Entity.class);
                // The selector must match exactly one entity; zero matches or several matches both
                // throw UsageException.
                if (!isEqual(entities.size(), constants[0])) {
                    throw new UsageException();
                }
                target = entities.get(constants[1]).getName();
            }

            // When an owner is given and the target equals the first decoded string, the score is
            // credited to the owner's name instead.
            if (isNotNull(owner) && isTrue(target.equals(decryptedStrings[constants[1]]) ? 1 : 0)) {
                resolved = new ScoreComponent(owner.getName(), score.getObjective());
            } else {
                resolved = new ScoreComponent(target, score.getObjective());
            }

            ((ScoreComponent) resolved).setValue(score.getTag());
        } else if (isTrue(term instanceof TextComponent2 ? 1 : 0)) {
            String text = ((TextComponent2) term).getText();
            resolved = EntitySelector.selectComponent(sender, text);
            // If selection gives null, the result falls back to a term holding the second decoded
            // string.
            if (isNull(resolved)) {
                resolved = new EncryptedText(decryptedStrings[constants[0]]);
            }
        } else if (isTrue(term instanceof EncryptedText ? 1 : 0)) {
            resolved = new EncryptedText(((EncryptedText) term).getValue2());
        } else if (isTrue(term instanceof MessageTemplate ? 1 : 0)) {
            Object[] values =  ((MessageTemplate) term).getValues();
            // Nested terms among the template values are resolved recursively and written back
            // into the values array before the new template is built.
            for (int i = constants[1], cachedLoopKey = constants[1], length = values.length; isLess(i, length); i++, cachedLoopKey++) {
                Object value = values[cachedLoopKey];
                if (isTrue(value instanceof Term ? 1 : 0)) {
                    values[cachedLoopKey] = resolve(sender, (Term) value, owner);
                }
            }

            resolved = new MessageTemplate(((MessageTemplate) term).getTemplate(), values);
        } else {
            // other terms are returned unchanged
            return term;
        }

        // copy the info
        Condition info = term.getInfo();
        if (isNotNull(info)) {
            resolved.withInfo(info.shallowCopy());
        }

        // resolve term children
        for (Term child : term.getChildren()) {
            // Children are resolved recursively with the same sender and owner, and appended in
            // their original order.
            resolved.addChild(resolve(sender, child, owner));
        }

        return resolved;
    }

    private static boolean isNotNull(Object $getter) {
        return $getter != null;
    }

    private static boolean isNull(Object $getter) {
        return $getter == null;
    }
}
