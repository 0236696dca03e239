package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public class SpawnBlockLoot extends afh {
    private static int[] constants;

    static {
        initConstants();
    }

    public SpawnBlockLoot(arn type) {
        super(arm.e, type);
        this.a(yz.b_2);
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    @Override
    public int j(World iBlockAccess, cj pos) {
        return constants[4];
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    @Override
    public int a(alz state) {
        if (isSame(this, afi.x)) {
            return zd.l.b();
        }
        return constants[4];
    }

    @Override
    public zw a(alz state, Random rand, int fortune) {
        if (isSame(this, afi.q)) return zy.h;
        if (isSame(this, afi.ag)) return zy.i;
        if (isSame(this, afi.x)) return zy.aW;
        if (isSame(this, afi.bP)) return zy.bO;
        if (isSame(this, afi.co)) return zy.cg;
        return zw.a(this);
    }

    @Override
    public int a(Random rand) {
        if (isSame(this, afi.x)) {
            // Gives 4 plus nextInt(5), so 4 to 8 items. Every other block gives 1.
            return constants[0] + rand.nextInt(constants[1]);
        }
        return constants[2];
    }

    public SpawnBlockLoot() {
        this(arm.e.r());
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = " ".length() << (" ".length() << " ".length());
        constants[1] = 0x72 ^ 0x49 ^ (0x58 ^ 0x47) << " ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = ((0x42 ^ 0x47) << "   ".length() ^ (0x29 ^ 0x22)) & (0x3e ^ 0x5d ^ " ".length() << ("   ".length() << " ".length()) ^ -" ".length());
        constants[5] = "   ".length();
        constants[6] = 0xbe ^ 0xb9;
    }

    @Override
    public int a(int fortune, Random rand) {
        // Fortune applies only when the drop is a different item from the block itself, checked
        // against the first valid state.
        if (isPositive(fortune) && isNotSame(zw.a(this), this.a((alz) this.P().a().iterator().next(), rand, fortune))) {
            // With fortune 3, nextInt(5) - 1 gives -1 to 3. Clamped to 0-3, this multiplies the
            // base count by 1 to 4.
            int n = rand.nextInt(fortune + constants[3]) - constants[2];
            if (isNegative(n)) {
                n = constants[4];
            }
            return a(rand) * (n + constants[2]);
        }
        return a(rand);
    }

    @Override
    public void a(World world, cj pos, alz state, float chance, int fortune) {
        super.a(world, pos, state, chance, fortune);
        // Experience is granted only when the drop is not the block itself.
        if (isNotSame(this.a(state, world.s, fortune), zw.a(this))) {
            int n = constants[4];
            if (isSame(this, afi.q)) {
                // Bounds per block are 0 and 2, 3 and 7, 3 and 7, 2 and 5, and 2 and 5.
                n = ns.a(world.s, constants[4], constants[3]);
            } else if (isSame(this, afi.ag)) {
                n = ns.a(world.s, constants[5], constants[6]);
            } else if (isSame(this, afi.bP)) {
                n = ns.a(world.s, constants[5], constants[6]);
            } else if (isSame(this, afi.x)) {
                n = ns.a(world.s, constants[3], constants[1]);
            } else if (isSame(this, afi.co)) {
                n = ns.a(world.s, constants[3], constants[1]);
            }
            this.b(world, pos, n);
        }
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }
}
