/*
 * Packs a set of image rectangles into one growing canvas no larger than maxWidth by maxHeight,
 * then reports where each one landed. Callers queue rectangles with addRect, call pack, then read
 * getWidth, getHeight and getRects; getRects reads the layout that pack built. pack sorts the
 * queued items tallest first and hands each one to tryPlace. tryPlace tries every existing
 * PackNode strip in both orientations, and only if all of them refuse does it call splitAndPlace
 * to add a new strip along one axis. PackItem scales each item's size and rounds it up to an
 * alignment boundary before any fit test, and each PackNode splits its free space into child nodes
 * as items go in.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RectPacker
{
    /**
     * Filled by initializeConstants. Index 1 holds 0 and index 3 holds 1, so constants[1] ==
     * constants[3] evaluates to false and constants[3] == constants[3] to true. Index 0 holds the
     * initial collection capacity.
     */
    private static int[] constants;
    /**
     * Pieces split out by loadEncodedParts; decodeStrings pairs them as encoded text and key, then
     * sets this to null.
     */
    private static String[] encodedParts;
    /**
     * Entry 0 is the format string that pack fills with an item's name, width and height when the
     * item cannot be placed.
     */
    private static String[] decodedStrings;

    /**
     * Root strips created by splitAndPlace, in creation order. tryPlace searches them in this
     * order and getRects walks them in this order.
     */
    private final List<PackNode> nodes;
    /**
     * A hash set, so insertion order is lost; pack imposes its own order by sorting. PackItem does
     * not override equals, so each addRect call adds a separate entry even for the same rectangle.
     */
    private final Set<PackItem> pending;

    private final int maxWidth;
    private final int maxHeight;
    /**
     * This flag switches splitAndPlace and pack into power-of-two sizing. tryPlace and
     * splitAndPlace rotate items whatever its value.
     */
    private final boolean allowRotation;
    /**
     * When positive, addRect passes it to PackItem.setScale, which shrinks items whose sides both
     * exceed it.
     */
    private final int padding;
    /**
     * Exponent used by alignUp: sizes round up to multiples of 2 to this power, so 0 leaves them
     * unchanged and 3 rounds them to multiples of 8.
     */
    private final int alignment;

    /**
     * Current canvas size. It starts at 0 by 0 and only grows, one strip at a time, in
     * splitAndPlace.
     */
    private int width;
    private int height;

    private static void initializeConstants() {
        constants = new int[5];
        constants[0] = 256;
        constants[1] = 0;
        constants[2] = 3;
        constants[3] = 1;
        constants[4] = 2;

    }
    static {
        // Order matters: the later steps read the constant table, and decodeStrings needs the
        // parts that loadEncodedParts splits out.
        initializeConstants();
        loadEncodedParts();
        decodeStrings();
    }
    public RectPacker(int maxWidth, int maxHeight, boolean allowRotation, int padding, int alignment) {
        this.nodes = Lists.newArrayListWithCapacity(constants[0]);
        this.pending = Sets.newHashSetWithExpectedSize(constants[0]);
        this.alignment = alignment;

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.allowRotation = allowRotation;
        this.padding = padding;
    }

    /**
     * Nothing is placed here; the item only waits in pending until pack runs.
     */
    public void addRect(ImageFrameSet rect) {
        PackItem item = new PackItem(rect, this.alignment);

        if(RectPacker.isPositive(this.padding))
        {
            item.setScale(this.padding);
        }

        this.pending.add(item);
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    /**
     * Places every pending item or throws. Sorting by PackItem.compareTo puts the tallest items
     * first, so large pieces claim space before small ones fill the gaps.
     */
    public void pack() {
        PackItem[] items = this.pending.toArray(new PackItem[this.pending.size()]);

        Arrays.sort(items);

        for (PackItem item : items)
        {
            // A false result means that no existing strip and no new strip within the maxima could
            // take the item. Packing stops at the first such item, and items placed earlier stay
            // where they are.
            if(!RectPacker.isNonZero(this.tryPlace(item) ? 1 : 0))
            {
                String errorMessage = decodedStrings[constants[1]];
                // The message uses the rectangle's name, width and height as ImageFrameSet reports
                // them, not the scaled and aligned sizes.
                Object[] errorArgs = new Object[]{item.getRect().getName(), item.getRect().getWidth(), item.getRect().getHeight()};
                String errorInfo = String.format(errorMessage, errorArgs);

                throw new ResourceLoadException(item, errorInfo);
            }
        }

        // In power-of-two mode the final canvas size is passed through FastMath.nextPowerOfTwo on
        // both axes.
        if(RectPacker.isNonZero(this.allowRotation ? constants[3] : constants[1]))
        {
            this.width = FastMath.nextPowerOfTwo(this.width);
            this.height = FastMath.nextPowerOfTwo(this.height);
        }
    }

    /**
     * Grows the canvas by one strip and puts the item in it. It returns false when growing would
     * break a maximum. It first picks the axis to grow, then checks that axis again with the
     * item's longer side before it changes anything.
     */
    private boolean splitAndPlace(PackItem item) {
        // The shorter side is the least the canvas must grow by, because the item can be turned to
        // lie along the growing axis.
        int dimension = Math.min(item.getWidth(), item.getHeight());
        // flag is 1 only for an empty canvas; in the non-power-of-two branch it makes the first
        // strip grow the width.
        int flag = RectPacker.isZero(this.width) && RectPacker.isZero(this.height) ? constants[3] : constants[1];

        int growWidth;

        if(RectPacker.isNonZero(this.allowRotation ? constants[3] : constants[1]))
        {
            // The rounded sizes before and after growth show whether adding the item would push an
            // axis up to a bigger power-of-two step.
            final int widthUp = FastMath.nextPowerOfTwo(this.width);
            final int heightUp = FastMath.nextPowerOfTwo(this.height);

            final int widthUp2 = FastMath.nextPowerOfTwo(this.width + dimension);
            final int heightUp2 = FastMath.nextPowerOfTwo(this.height + dimension);

            int canWidth = RectPacker.isLessOrEqual(widthUp2, this.maxWidth) ? constants[3] : constants[1];
            int canHeight = RectPacker.isLessOrEqual(heightUp2, this.maxHeight) ? constants[3] : constants[1];

            // Neither axis can take even the shorter side, so the item is refused: 0 == 1 is
            // false.
            if(RectPacker.isZero(canWidth) && RectPacker.isZero(canHeight))
            {
                return constants[1] == constants[3];
            }

            int widthChanged = widthUp != widthUp2 ? constants[3] : constants[1];
            int heightChanged = heightUp != heightUp2 ? constants[3] : constants[1];

            // Exactly one axis would jump to a larger power of two, so the other axis is grown,
            // because it stays at its current rounded size.
            if(RectPacker.isNonZero(widthChanged ^ heightChanged))
            {
                growWidth = RectPacker.isZero(widthChanged) ? constants[3] : constants[1];
            }
            else
            {
                // When both axes jump or neither does, the width grows if it fits and is not the
                // larger rounded side; otherwise the height grows.
                growWidth = RectPacker.isNonZero(canWidth) && RectPacker.isLessOrEqual(widthUp, heightUp) ? constants[3] : constants[1];
            }
        }
        else
        {
            final int canWidth = RectPacker.isLessOrEqual(this.width + dimension, this.maxWidth) ? constants[3] : constants[1];
            final int canHeight = RectPacker.isLessOrEqual(this.height + dimension, this.maxHeight) ? constants[3] : constants[1];

            if(RectPacker.isZero(canWidth) && RectPacker.isZero(canHeight))
            {
                return constants[1] == constants[3];
            }

            // The width grows, provided it fits, for the first strip or when the canvas is not
            // wider than tall, which keeps it near square. Example: a 40 by 100 canvas grows its
            // width; a 100 by 40 canvas grows its height.
            growWidth = RectPacker.isNonZero(canWidth) && (RectPacker.isNonZero(flag) || RectPacker.isLessOrEqual(this.width, this.height)) ? constants[3] : constants[1];
        }

        // This check rounds to a power of two in both modes. It adds the item's longer side to the
        // axis that grows.
        int add = Math.max(item.getWidth(), item.getHeight());
        int mod = RectPacker.isNonZero(growWidth) ? constants[3] : constants[1];
        int check = RectPacker.isNonZero(mod) ? this.width : this.height;
        // Example: a canvas 40 wide and a 30 by 20 item growing the width checks
        // nextPowerOfTwo(70) against maxWidth.
        int limit = FastMath.nextPowerOfTwo(check + add);

        if(RectPacker.isGreater(limit, RectPacker.isNonZero(mod) ? this.maxWidth : this.maxHeight))
        {
            // The chosen axis cannot take the longer side, so the item is refused and the canvas
            // is left unchanged.
            return constants[1] == constants[3];
        }
        else
        {
            PackNode node;

            if(RectPacker.isNonZero(growWidth))
            {
                // Turns the item upright, so its shorter side spans the new columns and its longer
                // side runs down the strip.
                if(RectPacker.isGreater(item.getWidth(), item.getHeight()))
                {
                    item.rotate();
                }

                // On the first width strip the canvas height comes from this item, so the strip is
                // exactly as tall as the item.
                if(RectPacker.isZero(this.height))
                {
                    this.height = item.getHeight();
                }

                // The new strip sits to the right of the canvas and spans its full current height;
                // tryPlace may put later items in the space the item leaves.
                node = new PackNode(this.width, 0, item.getWidth(), this.height);
                this.width += item.getWidth();
            }
            else
            {
                // Height growth adds a strip below the canvas that spans its full current width
                // and is as tall as the item.
                node = new PackNode(0, this.height, this.width, item.getHeight());
                this.height += item.getHeight();
            }

            // Inserting into the fresh strip splits it around the item at its top-left corner and
            // leaves the remainder for later items.
            node.insert(item);
            this.nodes.add(node);
            return constants[3] == constants[3];
        }
    }

    /**
     * First-fit search. Each strip is tried with the item as it stands, then turned. If neither
     * fits, the turn is undone, so the item goes on to the next strip in its starting orientation.
     * The canvas grows only after every strip has refused.
     */
    private boolean tryPlace(PackItem item) {
        int i = constants[1];

        int placed;
        int placedRotated;

        while(RectPacker.isLess(i, this.nodes.size()))
        {
            PackNode node = this.nodes.get(i);
            placed = RectPacker.isNonZero(node.insert(item) ? constants[3] : constants[1]) ? constants[3] : constants[1];

            if(RectPacker.isNonZero(placed))
            {
                return constants[3] == constants[3];
            }

            // insert changes a node only when it succeeds, so retrying the same node after rotate
            // starts from the same state.
            item.rotate();

            placedRotated = RectPacker.isNonZero(node.insert(item) ? constants[3] : constants[1]) ? constants[3] : constants[1];

            if(RectPacker.isNonZero(placedRotated))
            {
                return constants[3] == constants[3];
            }

            item.rotate();

            ++i;
        }


        // Growing can still fail against maxWidth or maxHeight, and pack turns that failure into
        // an exception.
        placed = this.splitAndPlace(item) ? constants[3] : constants[1];

        return RectPacker.isNonZero(placed);
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Called after pack. Each leaf that holds an item has its ImageFrameSet configured with the
     * final canvas size, its position and its rotation flag. The rectangles come out in strip
     * order and, within a strip, in depth-first child order.
     */
    public List<ImageFrameSet> getRects() {
        final List<PackNode> leaves = Lists.newArrayList();

        for (PackNode node : this.nodes)
        {
            node.collectLeaves(leaves);
        }

        final List<ImageFrameSet> rects = Lists.newArrayList();

        for(final PackNode leaf : leaves)
        {
            final PackItem item = leaf.getItem();
            final ImageFrameSet rect = item.getRect();
            rect.configure(this.width, this.height, leaf.getX(), leaf.getY(), item.isRotated());
            rects.add(rect);
        }

        return rects;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Rounds number up to the next multiple of 2 to the power alignment: it shifts out the low
     * bits and adds one step if any were set. Example with alignment 2: 13 shifts to 3, the low
     * bits 1 are non-zero so it becomes 4, and the result is 16; 12 stays 12.
     */
    private static int alignUp(final int number, final int alignment) {
        int res = number >> alignment;

        if(RectPacker.isZero(number & (constants[3] << alignment) - constants[3]))
        {
            res += constants[1];
        }
        else
        {
            res += constants[3];
        }

        return res << alignment;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessOrEqual(int n, int b) {
        return n <= b;
    }

    private static boolean isGreater(int n, int b) {
        return n > b;
    }

    // The encoded string table is carried in the source file name.
    private static void loadEncodedParts() {
        // Frame 0 of a fresh stack trace is this method, so the name read is the source file
        // recorded for this class.
        final String className = new Exception().getStackTrace()[0].getFileName();
        // The text between the first 'ä' and the last 'ü' is split on 'ö'.
        encodedParts = className.substring(className.indexOf('ä') + 1, className.lastIndexOf('ü')).split("ö");
    }

    private static void decodeStrings() {
        decodedStrings = new String[1];
        // Parts 0 and 1 serve as encoded text and key. Dropping encodedParts afterwards means
        // these parts are used only once.
        decodedStrings[0] = RectPacker.xorDecode(encodedParts[0], encodedParts[1]);

        encodedParts = null;
    }
    /**
     * Base64-decodes the input, reads the bytes as UTF-8, then XORs each character with the key
     * characters in turn, wrapping around the key. Example with a 3-character key: characters 0, 3
     * and 6 all use key[0].
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        int keyIndex = 0;

        final StringBuilder res = new StringBuilder();
        final char[] xorKey = key.toCharArray();

        char[] chars;
        int index;
        int length;
        char ch;

        for(index = 0, chars = encoded.toCharArray(), length = chars.length; RectPacker.isLess(index, length);)
        {
            ch = chars[index];
            res.append((char)(ch ^ xorKey[keyIndex % xorKey.length]));

            ++keyIndex;
            ++index;
        }
        return String.valueOf(res);
    }

    /**
     * One rectangle to place. It keeps the source size and works out its placed size on demand: it
     * applies scale, truncates to int and aligns. Its rotation flag swaps the two reported sides.
     * It starts rotated when needed so that getWidth is at least getHeight.
     */
    public static class PackItem implements Comparable<PackItem> {
        private final ImageFrameSet rect;
        private final int width;
        private final int height;
        private final int alignment;
        /**
         * When true, getWidth and getHeight report the source height and width swapped.
         */
        private boolean rotated;
        /**
         * Uniform factor applied to both sides in getWidth and getHeight; it is 1 unless setScale
         * lowers it.
         */
        private float scale;

        /**
         * Index 0 holds 1, index 1 holds 0 and index 3 holds -1; they serve as compare results and
         * encode booleans. Index 4 is the cipher mode.
         */
        private static int[] constants;
        private static String[] encodedParts;
        private static String[] decodedStrings;
        private static void initializeConstants() {
            constants = new int[6];
            constants[0] = 1;
            constants[1] = 0;
            constants[2] = 125;
            constants[3] = -1;
            constants[4] = 2;
            constants[5] = 3;

        }
        static {
            initializeConstants();
            loadEncodedParts();
            initializeStrings();
        }

        public PackItem(ImageFrameSet rect, int alignment) {
            this.scale = 1.0f;
            this.rect = rect;
            this.width = rect.getWidth();
            this.height = rect.getHeight();
            this.alignment = alignment;
            // Compares the aligned sizes so the item starts landscape. Example: a 30 by 50 source
            // starts rotated and reports 50 by 30.
            this.rotated = (RectPacker.alignUp(this.height, alignment) > RectPacker.alignUp(this.width, alignment) ? constants[0] : constants[1]) != 0;
        }

        public boolean isRotated() {
            return this.rotated;
        }

        /**
         * Orders items by their current oriented sizes: taller first, then wider, then by name.
         * Example: an item 10 high sorts before one 8 high, and at equal heights one 20 wide sorts
         * before one 12 wide.
         */
        public int compareItems(final PackItem other) {
            if(isEqual(this.getHeight(), other.getHeight()))
            {
                if(isEqual(this.getWidth(), other.getWidth()))
                {
                    // With equal sizes, a null name on this item sorts before a non-null one and
                    // ties with another null name.
                    return isNull(this.rect.getName()) ? (isNull(other.rect.getName()) ? constants[1] : constants[3]) : this.rect.getName().compareTo(other.rect.getName());
                }

                return isLess(this.getWidth(), other.getWidth()) ? constants[0] : constants[3];
            }

            return isLess(this.getHeight(), other.getHeight()) ? constants[0] : constants[3];
        }

        @Override
        public int compareTo(PackItem o) {
            return compareItems(o);
        }

        /**
         * Shrinks only items whose two source sides both exceed aspect, scaling so the shorter
         * side becomes aspect. Example: aspect 128 on a 512 by 256 item gives scale 0.5, so it
         * reports 256 by 128; a 512 by 100 item keeps scale 1.
         */
        public void setScale(int aspect) {
            if(isGreater(this.width, aspect))
            {
                if(isLessOrEqual(this.height, aspect))
                {
                    return;
                }

                float scale = (float)aspect / Math.min(this.width, this.height);
                this.scale = scale;
            }
        }

        public void rotate() {
            // Flips the flag; two calls in a row restore it.
            this.rotated = isZero(this.rotated ? constants[0] : constants[1]) ? constants[0] == constants[0] : constants[1] == constants[0];
        }

        public int getWidth() {
            // Recomputed on every call from the source size, scale and alignment, so it reflects
            // rotate and setScale right away.
            return isNonZero(this.rotated ? constants[0] : constants[1]) ? RectPacker.alignUp((int)((float)this.height * this.scale), this.alignment) : RectPacker.alignUp((int)((float)this.width * this.scale), this.alignment);
        }
        public int getHeight() {
            return isNonZero(this.rotated ? constants[0] : constants[1]) ? RectPacker.alignUp((int)((float)this.width * this.scale), this.alignment) : RectPacker.alignUp((int)((float)this.height * this.scale), this.alignment);
        }
        public ImageFrameSet getRect() {
            return this.rect;
        }

        private static boolean isGreater(int a, int b) {
            return a > b;
        }

        private static boolean isLess(int a, int b) {
            return a < b;
        }

        private static void initializeStrings() {
            decodedStrings = new String[2];
            // Entry 0 comes from parts 0 and 1 through Blowfish and entry 1 from parts 2 and 3
            // through XOR; both are used by toString.
            decodedStrings[0] = PackItem.decryptBlowfish(encodedParts[0], encodedParts[1]);
            decodedStrings[1] = PackItem.xorDecode(encodedParts[2], encodedParts[3]);

            encodedParts = null;
        }

        private static boolean isZero(int n) {
            return n == 0;
        }

        private static boolean isLessOrEqual(int n, int b) {
            return n <= b;
        }
        private static boolean isNonZero(int n) {
            return n != 0;
        }

        // The encoded string table is carried in the source file name.
        private static void loadEncodedParts() {
            final String className = new Exception().getStackTrace()[0].getFileName();
            encodedParts = className.substring(className.indexOf('ä') + 1, className.lastIndexOf('ü')).split("ö");
        }
        private static boolean isEqual(int a, int b) {
            return a == b;
        }

        @Override
        public String toString() {
            // Prints the source width and height, not the scaled and aligned ones.
            return decodedStrings[0] + width + decodedStrings[1] + height + (char)125;
        }

        private static boolean isNull(Object value) {
            return value == null;
        }

        /**
         * Builds a 16-byte Blowfish key from the MD5 digest of the key string and sets up the
         * cipher with mode value 2, which Cipher defines as DECRYPT_MODE. It runs the
         * Base64-decoded input through the cipher and reads the result as UTF-8. Any failure
         * prints a stack trace and returns null, which string concatenation then shows as null.
         */
        private static String decryptBlowfish(String encoded, String key) {
            try {

                final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                final SecretKeySpec secretKeySpec = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[4], secretKeySpec);

                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Same routine as RectPacker.xorDecode: Base64, then UTF-8, then XOR with the key
         * repeated.
         */
        private static String xorDecode(String encoded, final String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

            int keyIndex = 0;

            final StringBuilder res = new StringBuilder();
            final char[] xorKey = key.toCharArray();

            for(char ch : encoded.toCharArray())
            {
                res.append((char)(ch ^ xorKey[keyIndex % xorKey.length]));
                ++keyIndex;
            }
            return String.valueOf(res);
        }
    }

    /**
     * A rectangle of free canvas space, forming a tree. A node either holds exactly one item of
     * its own size or is split into children, and its first child is sized to the item that caused
     * the split. x and y are absolute canvas coordinates, so getRects can report leaves directly.
     */
    public static class PackNode {
        /**
         * Index 0 holds 0 and index 1 holds 1; they encode booleans and set the children list
         * capacity. Index 2 is the cipher mode.
         */
        private static int[] constants;
        private static String[] encodedParts;
        private static String[] decodedStrings;
        private static void initializeConstants() {
            constants = new int[13];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 2;
            constants[3] = 3;
            constants[4] = 4;
            constants[5] = 5;
            constants[6] = 125;
            constants[7] = 6;
            constants[8] = 7;
            constants[9] = 8;
            constants[10] = 9;
            constants[11] = 10;
            constants[12] = 11;

        }
        static {
            initializeConstants();
            loadEncodedParts();
            initializeStrings();
        }

        private final int x;
        private final int y;
        private final int width;
        private final int height;
        /**
         * Set once, on an exact fit. A node that holds an item never gains children.
         */
        private PackItem item;
        /**
         * Null until the first item smaller than this node arrives; after that it never changes.
         */
        private List<PackNode> children;

        public PackNode(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * Returns true if the item, in its current orientation, went into this node or a
         * descendant. It fails when this node is taken or too small, and it changes nothing unless
         * it succeeds.
         */
        public boolean insert(PackItem item) {
            if(isNotNull(this.item))
            {
                return constants[0] != 0;
            }
            else
            {
                int inputWidth = item.getWidth();
                int inputHeight = item.getHeight();

                if(!isLessOrEqual(inputWidth, this.width) || isGreater(inputHeight, this.height))
                {
                    return constants[0] != 0;
                }

                PackNode node;
                Iterator<PackNode> iterator;

                // An exact fit fills this node itself.
                if(isEqual(inputWidth, this.width) && isEqual(inputHeight, this.height))
                {
                    this.item = item;
                    return constants[1] != 0;
                }
                else {

                    if(isNull(this.children))
                    {
                        this.children = Lists.newArrayListWithCapacity(constants[1]);
                        this.children.add(new PackNode(this.x, this.y, inputWidth, inputHeight));

                        int remainingWidth = this.width - inputWidth;
                        int remainingHeight = this.height - inputHeight;

                        // With space left both to the right and below, the node splits into the
                        // item's own cell and two remainders, one of which runs the node's full
                        // span. The cut is chosen by comparing firstSpan and secondSpan. Example:
                        // a 100 by 50 node and a 40 by 20 item give firstSpan 60 and secondSpan
                        // 100, so the right piece is 60 by 20 and the piece below is the full 100
                        // by 30.
                        if(isPositive(remainingHeight) && isPositive(remainingWidth))
                        {
                            int firstSpan = Math.max(this.height, remainingWidth);

                            int secondSpan = Math.max(this.width, remainingHeight);

                            if(isGreaterOrEqual(firstSpan, secondSpan))
                            {
                                this.children.add(new PackNode(this.x, this.y + inputHeight, inputWidth, remainingHeight));
                                this.children.add(new PackNode(this.x + inputWidth, this.y, remainingWidth, this.height));
                            }
                            else
                            {
                                this.children.add(new PackNode(this.x + inputWidth, this.y, remainingWidth, inputHeight));
                                this.children.add(new PackNode(this.x, this.y + inputHeight, this.width, remainingHeight));
                            }
                        }
                        else if(isZero(remainingWidth))
                        {
                            this.children.add(new PackNode(this.x, this.y + inputHeight, inputWidth, remainingHeight));
                        }
                        else if(isZero(remainingHeight))
                        {
                            this.children.add(new PackNode(this.x + inputWidth, this.y, remainingWidth, inputHeight));
                        }
                    }
                    // Children are tried in list order and the first to accept wins. After a fresh
                    // split, the first child is sized to this item, so the insert succeeds there.
                    iterator = this.children.iterator();

                    do
                    {
                        if(!isNonZero(iterator.hasNext() ? constants[1] : constants[0]))
                        {
                            return constants[0] != 0;
                        }

                        node = iterator.next();
                    }
                    while (!isNonZero(node.insert(item) ? constants[1] : constants[0]));

                    return (constants[1] != 0);
                }
            }
        }

        private static boolean isPositive(int n) {
            return n > 0;
        }
        private static boolean isGreaterOrEqual(int a, int b) {
            return a >= b;
        }

        private static boolean isNotNull(Object value) {
            return value != null;
        }

        private static boolean isEqual(int a, int b) {
            return a == b;
        }

        private static void initializeStrings() {
            decodedStrings = new String[6];
            // Six labels for toString, each made from one pair of consecutive parts by one of
            // three routines; a routine that fails leaves its label null.
            decodedStrings[0] = PackNode.decryptBlowfish(encodedParts[0], encodedParts[1]);
            decodedStrings[1] = PackNode.xorDecode(encodedParts[2], encodedParts[3]);
            decodedStrings[2] = PackNode.decryptBlowfish(encodedParts[4], encodedParts[5]);
            decodedStrings[3] = PackNode.decryptDes(encodedParts[6], encodedParts[7]);
            decodedStrings[4] = PackNode.decryptDes(encodedParts[8], encodedParts[9]);
            decodedStrings[5] = PackNode.xorDecode(encodedParts[10], encodedParts[11]);
            encodedParts = null;
        }

        /**
         * Depth-first walk that adds every node holding an item, in child order; empty nodes are
         * skipped.
         */
        public void collectLeaves(List<PackNode> output) {
            if(isNotNull(this.item))
            {
                output.add(this);
            }
            else if(isNotNull(this.children))
            {
                for(PackNode node : this.children)
                {
                    node.collectLeaves(output);
                }
            }
        }

        @Override
        public String toString() {
            // Calls toString on the item and the children, so printing a root prints its whole
            // subtree.
            return decodedStrings[0] + this.x + decodedStrings[1] + this.y + decodedStrings[2] + this.width + decodedStrings[3] + this.height + decodedStrings[4] + this.item + decodedStrings[5] + this.children + (char)125;
        }

        private static boolean isNull(Object value) {
            return value == null;
        }

        private static boolean isNonZero(int n) {
            return n != 0;
        }

        private static boolean isGreater(int n, int b) {
            return n > b;
        }

        public PackItem getItem() {
            return this.item;
        }

        private static boolean isZero(int n) {
            return n == 0;
        }
        private static boolean isLessOrEqual(int n, int b) {
            return n <= b;
        }

        /**
         * Same scheme as decryptBlowfish but with a DES key cut from the first 8 bytes of the MD5
         * digest, the key length DES takes.
         */
        private static String decryptDes(String encoded, String key) {
            try {

                final MessageDigest messageDigest = MessageDigest.getInstance("MD5");

                final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");


                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(constants[2], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        public int getY() {
            return this.y;
        }

        public int getX() {
            return this.x;
        }

        private static String decryptBlowfish(String encoded, String key) {
            try {

                final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                final SecretKeySpec secretKeySpec = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[2], secretKeySpec);

                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        // The encoded string table is carried in the source file name.
        private static void loadEncodedParts() {
            // Frame 0 is this method, so the name read is the source file recorded for this class.
            final String className = new Exception().getStackTrace()[0].getFileName();
            encodedParts = className.substring(className.indexOf('ä') + 1, className.lastIndexOf('ü')).split("ö");
        }

        private static String xorDecode(String encoded, final String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

            int keyIndex = 0;

            final StringBuilder res = new StringBuilder();
            final char[] xorKey = key.toCharArray();

            for(char ch : encoded.toCharArray())
            {
                res.append((char)(ch ^ xorKey[keyIndex % xorKey.length]));
                ++keyIndex;
            }
            return String.valueOf(res);
        }
    }
}
