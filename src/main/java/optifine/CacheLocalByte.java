/*
 * A fixed-size 3D byte cache whose cells are addressed by coordinates minus a movable offset, with
 * every cell starting at -1. A get resolves a cell and remembers its Z row and index, so a
 * following setLast writes that same cell without a second lookup. setOffset shifts the window and
 * clears all cells.
 */
package optifine;

public class CacheLocalByte
{
    private int maxX;
    private int maxY;
    private int maxZ;
    private int offsetX;
    private int offsetY;
    private int offsetZ;
    private byte[][][] cache;
    /**
     * Row and index of the most recent get; setLast writes through them.
     */
    private byte[] lastZs;
    private int lastDz;
    // Default sizes (0, 1), zero (2) and the empty cell value -1 (3)
    private static int[] constants;

    public CacheLocalByte(int sizeX, int sizeY, int sizeZ)
    {
        this.maxX = constants[0];
        this.maxY = constants[1];
        this.maxZ = constants[0];
        this.offsetX = constants[2];
        this.offsetY = constants[2];
        this.offsetZ = constants[2];
        this.cache = (byte[][][])null;
        this.lastZs = null;
        this.lastDz = constants[2];
        this.maxX = sizeX;
        this.maxY = sizeY;
        this.maxZ = sizeZ;
        this.cache = new byte[sizeX][sizeY][sizeZ];
        // Fills the freshly allocated cells with -1.
        this.resetCache();
    }

    /**
     * Must follow a get; before any get lastZs is null, so the write throws and is only printed.
     */
    public void setLast(byte flag)
    {
        try
        {
            this.lastZs[this.lastDz] = flag;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void resetCache()
    {
        for (int x = constants[2]; !isAtLeast(x, this.maxX); ++x)
        {
            byte[][] ys = this.cache[x];

            for (int y = constants[2]; !isAtLeast(y, this.maxY); ++y)
            {
                byte[] zs = ys[y];

                for (int z = constants[2]; !isAtLeast(z, this.maxZ); ++z)
                {
                    zs[z] = (byte)constants[3];
                }
            }
        }
    }

    /**
     * With offset (10,0,10), get(12,5,13) reads cache[2][5][3]. Out-of-range coordinates also
     * return -1, the same as an empty cell.
     */
    public byte get(int x, int y, int z)
    {
        try
        {
            this.lastZs = this.cache[x - this.offsetX][y - this.offsetY];
            this.lastDz = z - this.offsetZ;
            return this.lastZs[this.lastDz];
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return (byte)constants[3];
        }
    }

    public void setOffset(int dx, int dy, int dz)
    {
        this.offsetX = dx;
        this.offsetY = dy;
        this.offsetZ = dz;
        // Clearing keeps values stored under the old offset from being read at new coordinates.
        this.resetCache();
    }

    private static boolean isAtLeast(int value, int check)
    {
        return value >= check;
    }

    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = 18;
        constants[1] = 1 << 7;
        constants[2] = 0 & 222;
        constants[3] = -1;
    }

    /**
     * Runs before any constructor, which reads constants.
     */
    static
    {
        initConstants();
    }
}
