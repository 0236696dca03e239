package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StrongholdGenerator extends RegionCache2 {

    private ChunkCoord[] cells = new ChunkCoord[3];
    private int cellsPerRing;
    private List<BiomeGenBase> rooms;
    private double scale = 32;

    @Override
    protected List<IntPos3> getFallbackPositions() {
        List<IntPos3> list = Lists.newArrayList();
        for (ChunkCoord coord : this.cells) {
            // Cells stay null until canCreateRegion has run.
            if (coord != null)
                list.add(coord.blockAt(64));
        }
        return list;
    }

    @Override
    protected Piece createRegion(int x, int z) {
        MazeGenerator region = new MazeGenerator(this.world, this.random, x, z);
        // Rebuilds with no limit until the first piece has an end room.
        do {
            if (!region.getComponents().isEmpty() && ((DungeonPieces.MazeNode) region.getComponents().get(0)).endRoom != null) break;
            region = new MazeGenerator(this.world, this.random, x, z);
        } while (true);
        return region;
    }

    @Override
    public String getName() {
        return names[3];
    }

    @Override
    protected boolean canCreateRegion(int x, int z) {
        // Positions are computed once, from the world seed alone, so the same seed always gives
        // the same cells; draw order from r must stay fixed.
        if (!this.generated) {
            Random r = new Random();
            r.setSeed(this.world.getSeed());
            double angle = r.nextDouble() * Math.PI * 2.0;
            int depth = 1;
            for (int i = 0; i < this.cells.length; i++) {
                // With depth 1 and scale 32, d runs from 40 to 72 chunks.
                double d = (1.25D * depth + r.nextDouble()) * (this.scale * depth);
                int cx = (int)Math.round(Math.cos(angle) * d);
                int cz = (int)Math.round(Math.sin(angle) * d);
                // Searches 112 blocks around the chunk centre and snaps to a matching biome, else
                // keeps the ring position.
                IntPos3 spawn = this.world.getBiomeProvider().randomPlacement((cx << 4) + 8, (cz << 4) + 8, 112, this.rooms, r);
                if (spawn != null) {
                    cx = spawn.getX() >> 4;
                    cz = spawn.getZ() >> 4;
                }
                this.cells[i] = new ChunkCoord(cx, cz);
                angle += Math.PI * 2.0 * depth / this.cellsPerRing;
                // The ring widens only when the cell count exceeds cellsPerRing; with the defaults
                // of 3 and 3 it never happens.
                if (i == this.cellsPerRing) {
                    depth += 2 + r.nextInt(5);
                    this.cellsPerRing += 1 + r.nextInt(2);
                }
            }
            this.generated = true;
        }
        for (ChunkCoord coord : this.cells) {
            if (x == coord.x && z == coord.z)
                return true;
        }
        return false;
    }

    private boolean generated;

    public static class MazeGenerator extends Piece {

        public MazeGenerator(World world, Random random, int x, int z) {
            super(x, z);
            DungeonPieces.prepare();
            // The first piece starts 2 blocks inside the chunk corner.
            DungeonPieces.MazeNode all = new DungeonPieces.MazeNode(0, random, (x << 4) + 2, (z << 4) + 2);
            this.components.add(all);
            all.addChildren(all, this.components, random);
            List<Feature> f = all.pending;
            // Pending features are built in random order until none remain.
            while (!f.isEmpty()) {
                int rand = random.nextInt(f.size());
                Feature feature = f.remove(rand);
                feature.addChildren(all, this.components, random);
            }
            updateBounds();
            adjustHeight(world, random, 10);
        }

        public MazeGenerator() {}

    }

    public StrongholdGenerator(Map<String, String> params) {
        this();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        do {
            if (!iterator.hasNext()) break;
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey().equals(names[0])) {
                this.scale = FastMath.parseDoubleAtLeast(entry.getValue(), this.scale, 1.0);
                continue;
            }
            if (entry.getKey().equals(names[1])) {
                // Replaces the array; the new cells are filled on first generation.
                this.cells = new ChunkCoord[FastMath.parseIntAtLeast(entry.getValue(), this.cells.length, 1)];
                continue;
            }
            if (entry.getKey().equals(names[2]))
                this.cellsPerRing = FastMath.parseIntAtLeast(entry.getValue(), this.cellsPerRing, 1);
        } while (true);
    }

    public StrongholdGenerator() {
        this.cellsPerRing = 3;
        this.rooms = Lists.newArrayList();
        for (BiomeGenBase b : BiomeGenBase.getBiomes()) {
            // Only biomes with positive base height are candidate locations.
            if (b != null && b.baseHeight > 0.0F) {
                this.rooms.add(b);
            }
        }
    }

    private static String desDecrypt(String data, String key) {
        String result;
        try {
            // DES takes an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest are
            // used.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static String blowfishDecrypt(String data, String key) {
        try {
            // Blowfish takes the whole 16-byte MD5 digest as its key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            // The key repeats: the character at position i is XORed with key character i mod key
            // length.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // the encrypted option names are carried in the class's source file name
    private static void loadEncryptedParts() {
        // The parts come from this class's own source file name in the stack trace, so renaming
        // the file, or a build without source file info, changes or breaks every option name.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        // Takes the text between the first 'ä' and the last 'ü' and splits it on 'ö'; decryptNames
        // needs at least eight parts.
        encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decryptNames() {
        names = new String[4];
        names[0] = xorDecode(encryptedParts[0], encryptedParts[1]);
        names[1] = blowfishDecrypt(encryptedParts[2], encryptedParts[3]);
        names[2] = blowfishDecrypt(encryptedParts[4], encryptedParts[5]);
        names[3] = desDecrypt(encryptedParts[6], encryptedParts[7]);
        // Parts are read only once, here.
        encryptedParts = null;
    }

    private static String[] names;

    private static String[] encryptedParts;

    static {
        loadEncryptedParts();
        decryptNames();
    }
}
