/*
 * Decides which cells of the position grid hold a village start and builds that start's piece
 * tree. It also keeps a weighted list of creature spawn entries and a name string. canCreateRegion
 * seeds the shared random from the cell and the world seed and accepts one position per passing
 * cell. createRegion passes that same random to VillageStart, which places a root piece and
 * expands pending pieces until none remain. The static block must fill constants57 first, because
 * every other method indexes it, then read the encoded parts, then decode the name and drop the
 * parts.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;

public class VillageGenerator extends RegionCache2
{
    /**
     * Weighted spawn entries built in the constructor; getPieceTypes returns this same list
     * object, so callers share it.
     */
    private List<BiomeGenBase.SpawnEntry> pieceTypes;
    private static String[] encodedParts;
    /**
     * Holds {10, 2, 3, 5, 4, 0, 8, 1}; index 5 supplies zero and index 7 supplies one, so
     * comparisons against them yield false and true.
     */
    private static int[] constants57;
    private static String[] names;
    
    static {
        decryptWithRandomIndex();
        warpclock();
        phase();
    }
    
    private static boolean notEquals(final int left, final int right) {
        return left != right;
    }
    
    private static void phase() {
        // One slot: names[0] is decoded from part 0 using part 1 as the key, after which the parts
        // are released.
        VillageGenerator.names = new String[VillageGenerator.constants57[7]];
        VillageGenerator.names[VillageGenerator.constants57[5]] = decryptString(VillageGenerator.encodedParts[VillageGenerator.constants57[5]], VillageGenerator.encodedParts[VillageGenerator.constants57[7]]);
        VillageGenerator.encodedParts = null;
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    @Override
    protected boolean canCreateRegion(final int x, final int z) {
        int n = x >> VillageGenerator.constants57[4];
        int n2 = z >> VillageGenerator.constants57[4];
        // Shift binds tighter than XOR, so the seed is n ^ (n2 << 4) ^ worldSeed, which gives each
        // 16-by-16 cell a fixed draw sequence; the first draw is discarded.
        this.random.setSeed(n ^ n2 << VillageGenerator.constants57[4] ^ this.world.getSeed());
        this.random.nextInt();
        // A nonzero nextInt(3) rejects the cell, so about one cell in three can hold a start.
        if (isNonZero(this.random.nextInt(VillageGenerator.constants57[2]))) {
            return VillageGenerator.constants57[5] != 0;
        }
        // x must sit at offset 4 plus nextInt(8), that is 4 to 11, inside its cell; for x = 37, n
        // = 2, the base is 36, and x is accepted only if the draw is 1. z takes the next draw, so
        // this check has to come before the z check.
        if (notEquals(x, (n << VillageGenerator.constants57[4]) + VillageGenerator.constants57[4] + this.random.nextInt(VillageGenerator.constants57[6]))) {
            return VillageGenerator.constants57[5] != 0;
        }
        if (notEquals(z, (n2 << VillageGenerator.constants57[4]) + VillageGenerator.constants57[4] + this.random.nextInt(VillageGenerator.constants57[6]))) {
            return VillageGenerator.constants57[5] != 0;
        }
        return VillageGenerator.constants57[7] != 0;
    }
    
    public VillageGenerator() {
        this.pieceTypes = Lists.newArrayList();
        // Arguments are weight, minimum and maximum group size: 10 with groups of 2 to 3 here,
        // then weights 5, 10 and 3, each with a group of exactly 4.
        this.pieceTypes.add(new BiomeGenBase.SpawnEntry(WanderingMob.class, VillageGenerator.constants57[0], VillageGenerator.constants57[1], VillageGenerator.constants57[2]));
        this.pieceTypes.add(new BiomeGenBase.SpawnEntry(TamedCreature.class, VillageGenerator.constants57[3], VillageGenerator.constants57[4], VillageGenerator.constants57[4]));
        this.pieceTypes.add(new BiomeGenBase.SpawnEntry(PieceTypeThree.class, VillageGenerator.constants57[0], VillageGenerator.constants57[4], VillageGenerator.constants57[4]));
        this.pieceTypes.add(new BiomeGenBase.SpawnEntry(PassiveMob2.class, VillageGenerator.constants57[2], VillageGenerator.constants57[4], VillageGenerator.constants57[4]));
    }
    
    public List<BiomeGenBase.SpawnEntry> getPieceTypes() {
        return this.pieceTypes;
    }
    
    @Override
    protected Piece createRegion(final int x, final int z) {
        // Reuses the shared random in whatever state the last canCreateRegion draws left it.
        return new VillageStart(this.world, this.random, x, z);
    }
    
    private static void decryptWithRandomIndex() {
        (VillageGenerator.constants57 = new int[8])[0] = 5 << 1;
        VillageGenerator.constants57[1] = 1 << 1;
        VillageGenerator.constants57[2] = 6 >> 1;
        VillageGenerator.constants57[3] = 179 ^ 182;
        VillageGenerator.constants57[4] = 1 << (1 << 1);
        VillageGenerator.constants57[5] = 3 << 3 & (3 << 3 ^ -1);
        VillageGenerator.constants57[6] = 1 << 3;
        VillageGenerator.constants57[7] = 1;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Override
    public String getName() {
        return VillageGenerator.names[VillageGenerator.constants57[5]];
    }
    
    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decryptString(String string, final String s) {
        // Decodes the Base64 text as UTF-8, then XORs each character with key character i % key
        // length. An empty key makes the modulo throw ArithmeticException.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int i = VillageGenerator.constants57[5];
        final char[] charArray2 = string.toCharArray();
        final int length = charArray2.length;
        int n = VillageGenerator.constants57[5];
        while (isLessThan(n, length)) {
            sb.append((char)(charArray2[n] ^ charArray[i % charArray.length]));
            ++i;
            ++n;
            "".length();
            if (3 >= 4) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    // The encoded parts are taken from this class's source file name.
    private static void warpclock() {
        // Frame 0 is this method, so this reads this class's source file name; the text between
        // the first and last marker characters is split on a third marker.
        final String fileName = new Exception().getStackTrace()[VillageGenerator.constants57[5]].getFileName();
        VillageGenerator.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + VillageGenerator.constants57[7], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    public static class VillageStart extends Piece
    {
        private static int[] constants;
        
        static {
            initConstants();
        }
        
        private static boolean isZero(final int value) {
            return value == 0;
        }
        
        private static void initConstants() {
            (VillageStart.constants = new int[4])[0] = 1 << (1 << 1);
            VillageStart.constants[1] = 1 << 1;
            VillageStart.constants[2] = 6 >> 1 << (1 << (1 << 1));
            VillageStart.constants[3] = (139 ^ 168) << 1;
        }
        
        public VillageStart(final World world, final Random random, final int n, final int n2) {
            super(n, n2);
            // The root sits at (n << 4) + 2 on each axis; for example, n = 37 gives 594.
            final VillagePieces.VillagePiece villagePiece = new VillagePieces.VillagePiece(random, (n << VillageStart.constants[0]) + VillageStart.constants[1], (n2 << VillageStart.constants[0]) + VillageStart.constants[1]);
            this.components.add(villagePiece);
            villagePiece.addChildren(villagePiece, this.components, random);
            final List<Feature> e = villagePiece.pending;
            // Build the pending pieces in random order until none remain.
            while (isZero(e.isEmpty() ? 1 : 0)) {
                // nextInt(size) always gets at least 1, since the loop body runs only while the
                // list is non-empty.
                final Feature feature = e.remove(random.nextInt(e.size()));
                feature.addChildren(villagePiece, this.components, random);
                "".length();
                if (2 >= 3) {
                    throw null;
                }
            }
            // Bounds are computed only after every piece has been added, then adjustHeight
            // receives 48 and 70.
            this.updateBounds();
            this.adjustHeight(world, random, VillageStart.constants[2], VillageStart.constants[3]);
        }
        
        public VillageStart() {
        }
    }
}
