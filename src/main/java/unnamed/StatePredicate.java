/*
 * Tests block states against one block plus per-property conditions. forBlock ties the predicate
 * to a block's state container; withPredicate adds one condition per property after checking that
 * the container lists it; matches and apply pass only states of that block whose value for every
 * registered property satisfies its condition. Static setup fills constants, reads a string table
 * from the source file name and DES-decodes the one message fragment used by withPredicate.
 */
package unnamed;

import net.minecraft.block.Block;
import com.google.common.base.Predicate;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StatePredicate implements Predicate {

    /**
     * Keyed by property, so a second withPredicate call for an equal property replaces the earlier
     * condition.
     */
    private final Map<NamedValueType, Predicate> predicates = Maps.newHashMap();
    private static String[] messages;
    private static String[] encodedParts;
    private static int[] constants;

    private final StateContainer stateContainer;

    private StatePredicate(StateContainer sc) {
        this.stateContainer = sc;

    }

    public static StatePredicate forBlock(Block block) {
        return new StatePredicate(block.getStateContainer());
    }

    public boolean matches(IBlockState2 state) {
        // Null states and states of any other block fail before any condition is tried; with no
        // conditions, any state of the block matches.
        if (state != null && state.getBlock().equals(stateContainer.getBlock())) {

            for (Map.Entry<NamedValueType, Predicate> entry : predicates.entrySet()) {
                Object comparable = state.getValue(entry.getKey());

                if (!entry.getValue().apply(comparable)) {

                    "".length();
                    if (null != null) {
                        return ((108 + 92 - 179 + 200 ^ (0xFB ^ 0x9A) << " ".length())
                                & ((0x7E ^ 0x6F) << "   ".length() ^ 46 + 68 - -30 + 7 ^ -" ".length())) != 0;
                    }
                    // constants[0] is 0, so the first failing condition makes the result false.
                    return constants[0] != 0;
                }

            }

            // constants[1] is 1, and this is reached only when every condition accepted its
            // property's value.
            return constants[1] != 0;

        }

        return constants[0] != 0;

    }

    static {
        initConstants();
        initFileName();
        initMessages();
    }

    @Override
    public boolean apply(Object object) {

        // A non-null argument of another type throws ClassCastException here, while null reaches
        // matches and yields false.
        return this.matches((IBlockState2) object);

    }

    private static void initFileName() {

        // The encoded string table is carried in the source file name.
        String fullName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fullName.substring(fullName.indexOf("\u00e4") + constants[1], fullName.lastIndexOf("\u00fc")).split("\u00f6");

    }

    public <V extends Comparable<V>> StatePredicate withPredicate(NamedValueType<V> property,
            Predicate<? extends V> predicate) {

        // Rejects properties the container does not list, so matches never asks a state for an
        // unknown property.
        if (!this.stateContainer.getProperties().contains(property)) {

            // messages[0] is the decoded fragment placed between the container and the property in
            // the error text.
            throw new IllegalArgumentException(this.stateContainer + messages[constants[0]] + property);

        }
        this.predicates.put(property, predicate);

        "".length();
        // Returns this so conditions can be chained after forBlock.
        return this;

    }

    private static String decryptString(String value, String key) {

        try {

            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digestBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
            // constants[2] is 8, the DES key length, taken from the front of the MD5 digest;
            // constants[3] is 2, which is Cipher.DECRYPT_MODE.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digestBytes, constants[2]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {

            e.printStackTrace();

        }

        // Any decode failure prints the trace and yields null, which string concatenation then
        // shows as "null" in the exception text.
        return null;

    }

    private static void initConstants() {

        constants = new int[4];
        constants[0] = (0xB9 ^ 0x84) & ~(0x40 ^ 0x7D);
        constants[1] = " ".length();
        constants[2] = " ".length() << "   ".length();
        constants[3] = " ".length() << " ".length();

    }

    private static void initMessages() {

        messages = new String[constants[1]];
        // Part 0 is decoded with part 1 as key, and the table is then dropped.
        messages[constants[0]] = decryptString(encodedParts[constants[0]], encodedParts[constants[1]]);
        encodedParts = null;

    }

}
