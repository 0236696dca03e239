/*
 * Builds an ItemInventory2 entry either from a name and value, passing a boolean flag computed
 * once from a static constant, or from a Term and value forwarded unchanged to the parent
 * constructor.
 */
package unnamed;

public class FlaggedEntry extends ItemInventory2 {
    private static int[] constants;

    static {
        initConstants();
    }

    public FlaggedEntry(String name, int value) {
        super(name, constants[0] != 0, value);
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = ((112 ^ 91) << (" ".length() << " ".length()) ^ 58 + 84 - 67 + 62) << " ".length() & (((99 ^ 118) << "   ".length() ^ 112 + 18 - 3 + 14) << " ".length() ^ -" ".length());
    }

    public FlaggedEntry(Term term, int value) {
        super(term, value);
    }
}
