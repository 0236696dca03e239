package unnamed;

public class SignalSourceBlock extends Block2 {

    private static int[] flags;

    static {
        initFlags();
    }

    private static void initFlags()
    {
        flags = new int[2];
        flags[0] = " ".length();
        flags[1] = (0x59 ^ 0x7c) << (" ".length() << " ".length()) ^ 83 + 26 - 2 + 48;
    }

    @Override
    public int getSignal(Lookup lookup, IntPos3 pos, IBlockState2 state, Direction2 side) {
        // Returns the same strength for every side and every state.
        return flags[1];
    }

    public SignalSourceBlock(Material3 materialIn, Palette display) {
        super(materialIn, display);
    }

    @Override
    public boolean isSignalSource() {
        // Reports a signal source whenever flags[0] is nonzero.
        return flags[0] != 0;
    }
}
