package unnamed;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Outer type whose only member is the nested BlockPiece; it keeps no state of its own.
 */
public class EncryptedStringHolder {

    /**
     * Piece whose a(...) method writes a fixed layout of blocks into the world. The box argument
     * is passed to every placement call, and sizeX and sizeZ scale the outer walls.
     */
    public static class BlockPiece extends AbstractPiece
    {
        /**
         * Shared by all instances. It is passed to ob.a together with one random extra item each
         * time a chest is placed.
         */
        private static final List<ob> blockDefinitions;
        /**
         * Indexed by facing.b(), so constants[0] must be greater than the largest index that call
         * returns. It is read when each instance is constructed, so constants must already be
         * populated or this line throws NullPointerException.
         */
        private boolean[] placedFlags = new boolean[BlockPiece.constants[0]];
        private static int[] constants;

        @Override
        public boolean a(final adm world, final Random random, final aqe box) {
            a(world, box, constants[4], constants[11], constants[4], sizeX - constants[5], constants[4],
                    sizeZ - constants[5], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            // Each pass lays one layer at height step, inset by step on every side. Because step
            // grows by one per pass, each layer is one cell narrower per side than the one below.
            int step = constants[5];
            while (isBelowLimit(step, constants[12])) {
                a(world, box, step, step, step, sizeX - constants[5] - step, step, sizeZ - constants[5] - step,
                        afi.A.Q(), afi.A.Q(), constants[4] != 0);
                // Overwrites the inside of the layer just laid, one cell further in. This must
                // follow the previous call, or the outer fill would cover it.
                a(world, box, step + constants[5], step, step + constants[5], sizeX - constants[6] - step, step,
                        sizeZ - constants[6] - step, afi.a.Q(), afi.a.Q(), constants[4] != 0);
                step++;
                "".length();
                if (((3 ^ 0x20) & ~(0xb7 ^ 0x94)) < 0) {
                    return ((0x23 ^ 0x68) & ~(0x74 ^ 0x3f) & 1) != 0;
                }
            }
            // Visits every (x, z) from constants[4] up to sizeX and sizeZ, making one b(...) call
            // per column at height constants[13].
            int x = constants[4];
            while (isLessThan(x, sizeX)) {
                int z = constants[4];
                while (isLessThan(z, sizeZ)) {
                    final int y = constants[13];
                    b(world, afi.A.Q(), x, y, z, box);
                    z++;
                    "".length();
                    if (null != null) {
                        return ((0x80 ^ 0x85) << " ".length() & ~((0x39 ^ 0x3c) << " ".length()) & 1) != 0;
                    }
                }
                x++;
                "".length();
                if (null != null) {
                    return ((0x62 ^ 0x51 ^ " ".length() << " ".length()) << " ".length()
                            & (((0x92 ^ 0xa3) << " ".length() ^ (0x4d ^ 0x1e)) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            }
            // These four orientation values are computed once and reused for every afi.bO
            // placement below. Edit them here to keep all stairs consistent.
            final int frontStairs = a(afi.bO, constants[7]);
            final int backStairs = a(afi.bO, constants[6]);
            final int leftStairs = a(afi.bO, constants[4]);
            final int rightStairs = a(afi.bO, constants[5]);
            // XOR with constants[14], then mask with constants[3]. When constants[3] is
            // non-negative, the result lies in 0..constants[3]. It is computed once, so every
            // afi.cu tile placed with clayColor matches.
            final int clayColor = (zd.b.b() ^ constants[14]) & constants[3];
            final int accentColor = (zd.l.b() ^ constants[14]) & constants[3];
            // This group builds at low x. The group starting at line 65 mirrors it, using sizeX
            // minus the same offsets, so edits here usually need the matching edit there.
            a(world, box, constants[4], constants[4], constants[4], constants[0], constants[12], constants[0],
                    afi.A.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[5], constants[15], constants[5], constants[7], constants[15], constants[7],
                    afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, afi.bO.a(frontStairs), constants[6], constants[15], constants[4], box);
            a(world, afi.bO.a(backStairs), constants[6], constants[15], constants[0], box);
            a(world, afi.bO.a(leftStairs), constants[4], constants[15], constants[6], box);
            a(world, afi.bO.a(rightStairs), constants[0], constants[15], constants[6], box);
            a(world, box, sizeX - constants[8], constants[4], constants[4], sizeX - constants[5], constants[12],
                    constants[0], afi.A.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[0], constants[15], constants[5], sizeX - constants[6], constants[15],
                    constants[7], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, afi.bO.a(frontStairs), sizeX - constants[7], constants[15], constants[4], box);
            a(world, afi.bO.a(backStairs), sizeX - constants[7], constants[15], constants[0], box);
            a(world, afi.bO.a(leftStairs), sizeX - constants[8], constants[15], constants[6], box);
            a(world, afi.bO.a(rightStairs), sizeX - constants[5], constants[15], constants[6], box);
            a(world, box, constants[16], constants[4], constants[4], constants[17], constants[0], constants[0],
                    afi.A.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[12], constants[5], constants[4], constants[18], constants[7], constants[0],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, afi.A.a(aji.a.c.a()), constants[12], constants[5], constants[5], box);
            a(world, afi.A.a(aji.a.c.a()), constants[12], constants[6], constants[5], box);
            a(world, afi.A.a(aji.a.c.a()), constants[12], constants[7], constants[5], box);
            a(world, afi.A.a(aji.a.c.a()), constants[15], constants[7], constants[5], box);
            a(world, afi.A.a(aji.a.c.a()), constants[18], constants[7], constants[5], box);
            a(world, afi.A.a(aji.a.c.a()), constants[18], constants[6], constants[5], box);
            a(world, afi.A.a(aji.a.c.a()), constants[18], constants[5], constants[5], box);
            // Each pair fills a region and then overwrites its middle row, so the second call must
            // stay after the first.
            a(world, box, constants[0], constants[5], constants[5], constants[16], constants[7], constants[7],
                    afi.A.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[0], constants[5], constants[6], constants[16], constants[6], constants[6],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[17], constants[5], constants[5], constants[19], constants[7], constants[7],
                    afi.A.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[17], constants[5], constants[6], constants[19], constants[6], constants[6],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[8], constants[0], constants[8], sizeX - constants[9], constants[0],
                    sizeZ - constants[9], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            // Runs after the fill on line 92 so that its interior replaces part of that layer.
            a(world, box, constants[12], constants[0], constants[12], constants[18], constants[0], constants[18],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, constants[16], constants[5], constants[16], constants[16], constants[7], constants[16],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, constants[17], constants[5], constants[16], constants[17], constants[7], constants[16],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, constants[16], constants[5], constants[17], constants[16], constants[7], constants[17],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, constants[17], constants[5], constants[17], constants[17], constants[7], constants[17],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, constants[5], constants[5], constants[8], constants[0], constants[0], constants[18],
                    afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[8], constants[5], constants[8], sizeX - constants[6], constants[0],
                    constants[18], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, constants[9], constants[10], constants[12], constants[9], constants[10], constants[18],
                    afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[10], constants[10], constants[12], sizeX - constants[10], constants[10],
                    constants[18], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, constants[8], constants[8], constants[12], constants[8], constants[10], constants[18],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, sizeX - constants[9], constants[8], constants[12], sizeX - constants[9], constants[10],
                    constants[18], afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, afi.a.Q(), constants[8], constants[8], constants[15], box);
            a(world, afi.a.Q(), constants[8], constants[9], constants[15], box);
            a(world, afi.a.Q(), constants[9], constants[9], constants[15], box);
            a(world, afi.a.Q(), sizeX - constants[9], constants[8], constants[15], box);
            a(world, afi.a.Q(), sizeX - constants[9], constants[9], constants[15], box);
            a(world, afi.a.Q(), sizeX - constants[10], constants[9], constants[15], box);
            a(world, box, constants[6], constants[0], constants[0], constants[6], constants[9], constants[0],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[7], constants[0], constants[0], sizeX - constants[7], constants[9],
                    constants[0], afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, afi.bO.a(frontStairs), constants[6], constants[0], constants[8], box);
            a(world, afi.bO.a(frontStairs), constants[6], constants[7], constants[0], box);
            a(world, afi.bO.a(frontStairs), sizeX - constants[7], constants[0], constants[8], box);
            a(world, afi.bO.a(frontStairs), sizeX - constants[7], constants[7], constants[0], box);
            a(world, box, constants[5], constants[5], constants[7], constants[6], constants[6], constants[7],
                    afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[7], constants[5], constants[7], sizeX - constants[6], constants[6],
                    constants[7], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, afi.bO.Q(), constants[5], constants[5], constants[6], box);
            a(world, afi.bO.Q(), sizeX - constants[6], constants[5], constants[6], box);
            a(world, afi.U.a(akb.a.b.a()), constants[5], constants[6], constants[6], box);
            a(world, afi.U.a(akb.a.b.a()), sizeX - constants[6], constants[6], constants[6], box);
            a(world, afi.bO.a(rightStairs), constants[6], constants[5], constants[6], box);
            a(world, afi.bO.a(leftStairs), sizeX - constants[7], constants[5], constants[6], box);
            a(world, box, constants[0], constants[7], constants[8], constants[0], constants[7], constants[20],
                    afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[8], constants[7], constants[8], sizeX - constants[8], constants[7],
                    constants[21], afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, constants[7], constants[5], constants[8], constants[0], constants[6], constants[19],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, box, sizeX - constants[9], constants[5], constants[8], sizeX - constants[8], constants[6],
                    constants[19], afi.a.Q(), afi.a.Q(), constants[4] != 0);
            // Steps z by 2, giving an alternating pattern along both side walls. Both walls use
            // the same wallZ, so they stay aligned.
            int wallZ = constants[8];
            while (isBelowLimit(wallZ, constants[21])) {
                a(world, afi.A.a(aji.a.c.a()), constants[0], constants[5], wallZ, box);
                a(world, afi.A.a(aji.a.b.a()), constants[0], constants[6], wallZ, box);
                a(world, afi.A.a(aji.a.c.a()), sizeX - constants[8], constants[5], wallZ, box);
                a(world, afi.A.a(aji.a.b.a()), sizeX - constants[8], constants[6], wallZ, box);
                wallZ += 2;
                "".length();
                if (-((0x31 ^ 0x1c) << " ".length() ^ (0x65 ^ 0x4a) << " ".length()) > 0) {
                    return ((0x62 ^ 0x41 ^ (2 ^ 0x37) << " ".length())
                            & ((0x3d ^ 0x58) << " ".length() ^ 41 + 6 - -11 + 73 ^ -" ".length()) & 1) != 0;
                }
            }
            // The x list here matches the z list with the two swapped, pairing positions around
            // (constants[15], constants[15]). Keep the pairs matched to keep the pattern identical
            // on both axes.
            a(world, afi.cu.a(clayColor), constants[15], constants[4], constants[10], box);
            a(world, afi.cu.a(clayColor), constants[15], constants[4], constants[16], box);
            a(world, afi.cu.a(clayColor), constants[12], constants[4], constants[12], box);
            a(world, afi.cu.a(clayColor), constants[18], constants[4], constants[12], box);
            a(world, afi.cu.a(clayColor), constants[16], constants[4], constants[15], box);
            a(world, afi.cu.a(clayColor), constants[17], constants[4], constants[15], box);
            a(world, afi.cu.a(clayColor), constants[10], constants[4], constants[15], box);
            a(world, afi.cu.a(clayColor), constants[22], constants[4], constants[15], box);
            a(world, afi.cu.a(clayColor), constants[12], constants[4], constants[18], box);
            a(world, afi.cu.a(clayColor), constants[18], constants[4], constants[18], box);
            a(world, afi.cu.a(clayColor), constants[15], constants[4], constants[17], box);
            a(world, afi.cu.a(clayColor), constants[15], constants[4], constants[22], box);
            // The centre tile takes accentColor and is placed last, so it is never overwritten by
            // a clayColor tile in this group.
            a(world, afi.cu.a(accentColor), constants[15], constants[4], constants[15], box);
            // The step is sizeX - constants[5], the whole span. The pattern is therefore stamped
            // only at constants[4] and then at constants[4] + sizeX - constants[5], never at the x
            // values in between. Whether that second pass runs depends on isBelowLimit.
            int towerX = constants[4];
            while (isBelowLimit(towerX, sizeX - constants[5])) {
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[6], constants[5], box);
                a(world, afi.cu.a(clayColor), towerX, constants[6], constants[6], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[6], constants[7], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[7], constants[5], box);
                a(world, afi.cu.a(clayColor), towerX, constants[7], constants[6], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[7], constants[7], box);
                a(world, afi.cu.a(clayColor), towerX, constants[0], constants[5], box);
                a(world, afi.A.a(aji.a.b.a()), towerX, constants[0], constants[6], box);
                a(world, afi.cu.a(clayColor), towerX, constants[0], constants[7], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[8], constants[5], box);
                a(world, afi.cu.a(clayColor), towerX, constants[8], constants[6], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[8], constants[7], box);
                a(world, afi.cu.a(clayColor), towerX, constants[9], constants[5], box);
                a(world, afi.A.a(aji.a.b.a()), towerX, constants[9], constants[6], box);
                a(world, afi.cu.a(clayColor), towerX, constants[9], constants[7], box);
                a(world, afi.cu.a(clayColor), towerX, constants[10], constants[5], box);
                a(world, afi.cu.a(clayColor), towerX, constants[10], constants[6], box);
                a(world, afi.cu.a(clayColor), towerX, constants[10], constants[7], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[16], constants[5], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[16], constants[6], box);
                a(world, afi.A.a(aji.a.c.a()), towerX, constants[16], constants[7], box);
                towerX += sizeX - constants[5];
                "".length();
                if (" ".length() < 0) {
                    return ((0x96 ^ 0xa7) & ~(0x6c ^ 0x5d) & 1) != 0;
                }
            }
            // The step is sizeX - constants[7] - constants[6]. Starting from constants[6], the
            // next value is exactly sizeX - constants[7], the same x used by the mirrored stairs
            // on lines 69-70. Each pass also writes facadeX - constants[5] and facadeX +
            // constants[5].
            int facadeX = constants[6];
            while (isBelowLimit(facadeX, sizeX - constants[7])) {
                a(world, afi.A.a(aji.a.c.a()), facadeX - constants[5], constants[6], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX, constants[6], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX + constants[5], constants[6], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX - constants[5], constants[7], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX, constants[7], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX + constants[5], constants[7], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX - constants[5], constants[0], constants[4], box);
                a(world, afi.A.a(aji.a.b.a()), facadeX, constants[0], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX + constants[5], constants[0], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX - constants[5], constants[8], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX, constants[8], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX + constants[5], constants[8], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX - constants[5], constants[9], constants[4], box);
                a(world, afi.A.a(aji.a.b.a()), facadeX, constants[9], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX + constants[5], constants[9], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX - constants[5], constants[10], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX, constants[10], constants[4], box);
                a(world, afi.cu.a(clayColor), facadeX + constants[5], constants[10], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX - constants[5], constants[16], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX, constants[16], constants[4], box);
                a(world, afi.A.a(aji.a.c.a()), facadeX + constants[5], constants[16], constants[4], box);
                facadeX += sizeX - constants[7] - constants[6];
                "".length();
                if (((0x22 ^ 0xd ^ (0x34 ^ 0x3b) << " ".length())
                        & ((0x89 ^ 0xa4) << (" ".length() << " ".length()) ^ 84 + 48 - 96 + 97 ^ -" ".length()))
                        > " ".length() << (" ".length() << " ".length())) {
                    return (("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x9b ^ 0xb2))
                            << " ".length()
                            & (((0x10 ^ 0x51) << " ".length() ^ 70 + 19 - -19 + 47) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            }
            a(world, box, constants[16], constants[0], constants[4], constants[17], constants[9], constants[4],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, afi.a.Q(), constants[16], constants[9], constants[4], box);
            a(world, afi.a.Q(), constants[17], constants[9], constants[4], box);
            a(world, afi.cu.a(clayColor), constants[12], constants[8], constants[4], box);
            a(world, afi.A.a(aji.a.b.a()), constants[15], constants[8], constants[4], box);
            a(world, afi.cu.a(clayColor), constants[18], constants[8], constants[4], box);
            // The next group stacks layers between heights constants[23] and constants[28] around
            // the centre. The fills run from bottom to top, and each single-block placement after
            // them overwrites a cell inside those fills.
            a(world, box, constants[16], constants[23], constants[16], constants[17], constants[24], constants[17],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, constants[16], constants[25], constants[16], constants[17], constants[25], constants[17],
                    afi.A.a(aji.a.b.a()), afi.A.a(aji.a.b.a()), constants[4] != 0);
            a(world, box, constants[16], constants[26], constants[16], constants[17], constants[26], constants[17],
                    afi.A.a(aji.a.c.a()), afi.A.a(aji.a.c.a()), constants[4] != 0);
            a(world, box, constants[16], constants[27], constants[16], constants[17], constants[14], constants[17],
                    afi.A.Q(), afi.A.Q(), constants[4] != 0);
            a(world, box, constants[12], constants[24], constants[12], constants[18], constants[14], constants[18],
                    afi.a.Q(), afi.a.Q(), constants[4] != 0);
            a(world, afi.az.Q(), constants[15], constants[24], constants[15], box);
            a(world, box, constants[12], constants[28], constants[12], constants[18], constants[28], constants[18],
                    afi.W.Q(), afi.a.Q(), constants[4] != 0);
            a(world, afi.a.Q(), constants[16], constants[24], constants[15], box);
            a(world, afi.a.Q(), constants[16], constants[25], constants[15], box);
            a(world, afi.A.a(aji.a.b.a()), constants[10], constants[25], constants[15], box);
            a(world, afi.A.a(aji.a.c.a()), constants[10], constants[24], constants[15], box);
            a(world, afi.a.Q(), constants[17], constants[24], constants[15], box);
            a(world, afi.a.Q(), constants[17], constants[25], constants[15], box);
            a(world, afi.A.a(aji.a.b.a()), constants[22], constants[25], constants[15], box);
            a(world, afi.A.a(aji.a.c.a()), constants[22], constants[24], constants[15], box);
            a(world, afi.a.Q(), constants[15], constants[24], constants[16], box);
            a(world, afi.a.Q(), constants[15], constants[25], constants[16], box);
            a(world, afi.A.a(aji.a.b.a()), constants[15], constants[25], constants[10], box);
            a(world, afi.A.a(aji.a.c.a()), constants[15], constants[24], constants[10], box);
            a(world, afi.a.Q(), constants[15], constants[24], constants[17], box);
            a(world, afi.a.Q(), constants[15], constants[25], constants[17], box);
            a(world, afi.A.a(aji.a.b.a()), constants[15], constants[25], constants[22], box);
            a(world, afi.A.a(aji.a.c.a()), constants[15], constants[24], constants[22], box);
            // places a chest for each facing whose flag is not set yet and records the result
            Iterator facingIterator = cq.c.a.iterator();
            while (isNonZero(facingIterator.hasNext() ? 1 : 0)) {
                cq facing = (cq) facingIterator.next();
                if (isZero(this.placedFlags[facing.b()] ? 1 : 0)) {
                    // The offsets are the facing's g() and i() components times constants[6],
                    // which puts each chest constants[6] cells from the centre column
                    // (constants[15], constants[15]).
                    int offsetX = facing.g() * constants[6];
                    int offsetZ = facing.i() * constants[6];
                    boolean[] flags = this.placedFlags;
                    int flagIndex = facing.b();
                    int chestX = constants[15] + offsetX;
                    int chestY = constants[24];
                    int chestZ = constants[15] + offsetZ;
                    List items = EncryptedStringHolder.BlockPiece.blockDefinitions;
                    // This array has length constants[5], and only slot constants[4] is filled, so
                    // any other slots stay null. A new array is built for each chest.
                    ob[] extraItems = new ob[constants[5]];
                    extraItems[constants[4]] = zy.cd.b(random);
                    // Stores whatever the chest call returns. A false result leaves the flag
                    // clear, so a later call tries that facing again. The count argument falls in
                    // [constants[6], constants[6] + constants[8] - 1]. random.nextInt throws
                    // IllegalArgumentException if constants[8] is zero or negative. Random values
                    // are drawn only for unflagged facings, so earlier results shift every later
                    // draw.
                    flags[flagIndex] = a(world, box, random, chestX, chestY, chestZ, ob.a(items, extraItems),
                            constants[6] + random.nextInt(constants[8]));
                }
                "".length();
                if (" ".length() << " ".length() <= 0) {
                    return ((0x6e ^ 0x2b ^ (0x9b ^ 0xbe) << " ".length()) << (" ".length() << " ".length()) & ((13 + 194
                            - 124 + 124 ^ "   ".length() << ("   ".length() << " ".length()))
                            << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                }
            }
            // Returns constants[5] != 0 whatever the chest results were. Success of individual
            // chests is recorded only in placedFlags.
            return constants[5] != 0;
        }
    }
}
