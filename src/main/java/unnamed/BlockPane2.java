/*
 * A glass-pane-style block that connects to matching panes, gate blocks and most solid full cubes
 * on its four horizontal sides. canConnect is the single neighbour test: getActualState turns it
 * into four direction flags, updateBounds into one outline box, and addCollisionBoxes into up to
 * two taller collision boxes. The static initializer must run its steps in order. Constants come
 * first, then the string table is read and decrypted into the property names, and only then are
 * the NORTH, WEST, SOUTH and EAST properties built.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockPane2 extends Block
{
    public static final BooleanProperty2 NORTH;
    public static final BooleanProperty2 EAST;
    public static final BooleanProperty2 SOUTH;
    public static final BooleanProperty2 WEST;
    /**
     * Filled by initEncryptedStrings and set to null once initDecodedStrings has used it, so the
     * decrypt helpers have no input after class loading.
     */
    private static String[] encryptedStrings;
    private static String[] decodedStrings;
    /**
     * Every index and flag in this class is read from this array, so initIntConstants must run
     * before any other static step.
     */
    private static int[] intConstants;
    
    @Override
    public boolean isPassable(final Lookup access, final IntPos3 blockPos) {
        // Returns the flag in the first constant, which is the same value used for the
        // opaque-cube, full-cube and drop-metadata answers.
        return BlockPane2.intConstants[0] != 0;
    }
    
    private static void initIntConstants() {
        (BlockPane2.intConstants = new int[9])[0] = ((0x48 ^ 0x79) & ~(0xFE ^ 0x87));
        BlockPane2.intConstants[1] = " ".length();
        BlockPane2.intConstants[2] = (" ".length() << (" ".length() << " ".length()));
        BlockPane2.intConstants[3] = " ".length() << " ".length();
        BlockPane2.intConstants[4] = "   ".length();
        BlockPane2.intConstants[5] = "     ".length();
        BlockPane2.intConstants[6] = "   ".length() << " ".length();
        BlockPane2.intConstants[7] = (0x62 ^ 0x65);
        BlockPane2.intConstants[8] = " ".length() << "   ".length();
    }
    
    private static void initDecodedStrings() {
        // Sized by a constant, and only four slots are filled below, matching the four direction
        // properties read by the static block.
        decodedStrings = new String[BlockPane2.intConstants[2]];
        BlockPane2.decodedStrings[BlockPane2.intConstants[0]] = decryptDes(BlockPane2.encryptedStrings[BlockPane2.intConstants[0]], BlockPane2.encryptedStrings[BlockPane2.intConstants[1]]);
        BlockPane2.decodedStrings[BlockPane2.intConstants[1]] = decryptXor(BlockPane2.encryptedStrings[BlockPane2.intConstants[3]], BlockPane2.encryptedStrings[BlockPane2.intConstants[4]]);
        BlockPane2.decodedStrings[BlockPane2.intConstants[3]] = decryptDes(BlockPane2.encryptedStrings[BlockPane2.intConstants[2]], BlockPane2.encryptedStrings[BlockPane2.intConstants[5]]);
        BlockPane2.decodedStrings[BlockPane2.intConstants[4]] = decryptBlowfish(BlockPane2.encryptedStrings[BlockPane2.intConstants[6]], BlockPane2.encryptedStrings[BlockPane2.intConstants[7]]);
        // Dropping the table here means any later call that indexes encryptedStrings would fail,
        // so decoding happens exactly once during class loading.
        BlockPane2.encryptedStrings = null;
    }
    
    @Override
    public boolean shouldRenderSide(final Lookup access, final IntPos3 blockPos, final EnumFacing facing) {
        return BlockPane2.intConstants[1] != 0;
    }
    
    @Override
    public boolean isOpaqueCube() {
        return BlockPane2.intConstants[0] != 0;
    }
    
    @Override
    public boolean isFullCube() {
        return BlockPane2.intConstants[0] != 0;
    }
    
    @Override
    public int getDropMeta(final IBlockState2 state) {
        return BlockPane2.intConstants[0];
    }
    
    @Override
    protected StateContainer createStateContainer() {
        // Registers the four direction properties; getActualState and the constructor both set all
        // four, so adding a direction means updating all three places.
        return new StateContainer(this, new NamedValueType[] { BlockPane2.NORTH, BlockPane2.WEST, BlockPane2.EAST, BlockPane2.SOUTH });
    }
    
    @Override
    public boolean onActivated(final World world, final IntPos3 blockPos, final IBlockState2 blockState, final EntityPlayer entityPlayer, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        // On the client side the result is a fixed constant; only the server side asks
        // RedstoneProbe, passing the player, world and clicked position.
        return world.isRemote ? (BlockPane2.intConstants[1] != 0) : RedstoneProbe.isNearbyPowered(entityPlayer, world, blockPos);
    }
    
    public BlockPane2(final Material material3) {
        // Convenience constructor that takes the palette from the material itself.
        this(material3, material3.getPalette());
    }
    
    private static String decryptDes(final String encrypted, final String password) {
        try {
            // The key is the MD5 digest of the UTF-8 password, cut to the length in
            // intConstants[8] by Arrays.copyOf, because a DES key has a fixed size while MD5 gives
            // 16 bytes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), BlockPane2.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BlockPane2.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 or a wrong key, is printed and turned into a null
            // result, which the static block then passes straight to BooleanProperty2.of.
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public void addCollisionBoxes(final World world, final IntPos3 blockPos, final IBlockState2 state, final AxisAlignedBB2 box, final List<AxisAlignedBB2> list, final Entity entity2) {
        final boolean connectsNorth = this.canConnect(world, blockPos.north());
        final boolean connectsSouth = this.canConnect(world, blockPos.south());
        final boolean connectsEast = this.canConnect(world, blockPos.east());
        final boolean connectsWest = this.canConnect(world, blockPos.west());
        // Starts from the thin centre post, 0.375 to 0.625 on both axes, and stretches an edge to
        // 0 or 1 for each connected side.
        float minX = 0.375f;
        float maxX = 0.625f;
        float minZ = 0.375f;
        float maxZ = 0.625f;
        if (connectsNorth) {
            minZ = 0.0f;
        }
        if (connectsSouth) {
            maxZ = 1.0f;
        }
        if (connectsNorth || connectsSouth) {
            // Collision boxes are 1.5 tall, higher than the 1.0 outline set at the end. For
            // example, a pane joined only to the north gets x 0.375–0.625, z 0.0–0.625 here, and
            // the cross-axis box below is skipped.
            this.setBlockBounds(minX, 0.0f, minZ, maxX, 1.5f, maxZ);
            super.addCollisionBoxes(world, blockPos, state, box, list, entity2);
        }
        // Z is reset to the post width so the second box covers only the east–west arm and does
        // not repeat the north–south box.
        minZ = 0.375f;
        maxZ = 0.625f;
        if (connectsWest) {
            minX = 0.0f;
        }
        if (connectsEast) {
            maxX = 1.0f;
        }
        // a pane with no neighbours on either axis still gets the cross-axis box
        if (connectsEast || connectsWest || (!connectsNorth && !connectsSouth)) {
            this.setBlockBounds(minX, 0.0f, minZ, maxX, 1.5f, maxZ);
            super.addCollisionBoxes(world, blockPos, state, box, list, entity2);
        }
        // After both boxes are added, the bounds are rebuilt as the full connected outline at
        // height 1.0, so later users of the block bounds see the same shape updateBounds would
        // give.
        if (connectsNorth) {
            minZ = 0.0f;
        }
        if (connectsSouth) {
            maxZ = 1.0f;
        }
        this.setBlockBounds(minX, 0.0f, minZ, maxX, 1.0f, maxZ);
    }
    
    public BlockPane2(final Material material3, final Palette palette) {
        super(material3, palette);
        // All four direction flags share one default value; real connections are filled in later
        // by getActualState.
        this.setDefaultState(this.stateContainer.getDefaultState().withProperty(BlockPane2.NORTH, BlockPane2.intConstants[0] != 0).withProperty(BlockPane2.WEST, BlockPane2.intConstants[0] != 0).withProperty(BlockPane2.SOUTH, BlockPane2.intConstants[0] != 0).withProperty(BlockPane2.EAST, BlockPane2.intConstants[0] != 0));
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }
    
    public boolean canConnect(final Lookup access, final IntPos3 blockPos) {
        // Barriers are tested first so they never reach the material checks below.
        final Block block = access.getPath(blockPos).getBlock();
        if (block == Blocks.barrier) {
            return BlockPane2.intConstants[0] != 0;
        }
        // panes join panes of the same material and any gate block
        if ((block instanceof BlockPane2 && block.material == this.material) || block instanceof GateBlock) {
            return BlockPane2.intConstants[1] != 0;
        }
        // Other blocks join only if their material is opaque and the block is a full cube; gourd
        // material picks the other constant, so pumpkin-like blocks are treated apart from
        // ordinary solid blocks.
        return block.material.isOpaque() && block.isFullCube() && ((block.material != Material.GOURD) ? (BlockPane2.intConstants[1] != 0) : (BlockPane2.intConstants[0] != 0));
    }
    
    @Override
    public IBlockState2 getActualState(final IBlockState2 state, final Lookup access, final IntPos3 blockPos) {
        // Connections are recomputed from the four neighbours on every call instead of being read
        // from the stored state.
        return state.withProperty(BlockPane2.NORTH, this.canConnect(access, blockPos.north())).withProperty(BlockPane2.WEST, this.canConnect(access, blockPos.west())).withProperty(BlockPane2.SOUTH, this.canConnect(access, blockPos.south())).withProperty(BlockPane2.EAST, this.canConnect(access, blockPos.east()));
    }
    
    @Override
    public void updateBounds(final Lookup access, final IntPos3 blockPos) {
        // Same neighbour tests as addCollisionBoxes, but merged into a single outline box. For
        // example, north plus east gives x 0.375–1.0 and z 0.0–0.625.
        final boolean connectsNorth = this.canConnect(access, blockPos.north());
        final boolean connectsSouth = this.canConnect(access, blockPos.south());
        final boolean connectsEast = this.canConnect(access, blockPos.east());
        final boolean connectsWest = this.canConnect(access, blockPos.west());
        float minX = 0.375f;
        float maxX = 0.625f;
        float minZ = 0.375f;
        float maxZ = 0.625f;
        if (connectsNorth) {
            minZ = 0.0f;
        }
        if (connectsSouth) {
            maxZ = 1.0f;
        }
        if (connectsWest) {
            minX = 0.0f;
        }
        if (connectsEast) {
            maxX = 1.0f;
        }
        this.setBlockBounds(minX, 0.0f, minZ, maxX, 1.0f, maxZ);
    }
    
    private static String decryptBlowfish(final String encrypted, final String password) {
        try {
            // Unlike decryptDes, the whole 16-byte MD5 digest is used as the key, since Blowfish
            // accepts keys of varying length.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BlockPane2.intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        initIntConstants();
        initEncryptedStrings();
        initDecodedStrings();
        // Each property name comes from a decoded slot, so a failed decryption here would hand a
        // null name to BooleanProperty2.of.
        NORTH = BooleanProperty2.of(BlockPane2.decodedStrings[BlockPane2.intConstants[0]]);
        WEST = BooleanProperty2.of(BlockPane2.decodedStrings[BlockPane2.intConstants[1]]);
        SOUTH = BooleanProperty2.of(BlockPane2.decodedStrings[BlockPane2.intConstants[3]]);
        EAST = BooleanProperty2.of(BlockPane2.decodedStrings[BlockPane2.intConstants[4]]);
    }
    
    // the encrypted string table is read from the source file name: between 'ä' and 'ü', separated by 'ö'
    private static void initEncryptedStrings() {
        // The file name comes from the first stack frame of a new exception, which is this
        // method's own frame.
        final String fileName = new Exception().getStackTrace()[BlockPane2.intConstants[0]].getFileName();
        // The start offset skips past the opening marker, and lastIndexOf uses the final closing
        // marker, so a closing marker inside the text does not end the table early.
        BlockPane2.encryptedStrings = fileName.substring(fileName.indexOf("ä") + BlockPane2.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static String decryptXor(String encoded, final String password) {
        // The Base64 bytes are read as UTF-8 text first, so the XOR works on chars, not raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder StringBuilder = new StringBuilder();
        final char[] keyChars = password.toCharArray();
        int keyIndex = BlockPane2.intConstants[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int count = encodedChars.length, i = BlockPane2.intConstants[0]; i < count; ++i) {
            final char c = encodedChars[i];
            // The key index wraps with modulo, so a 3-char key uses key chars 0, 1, 2 and then
            // goes back to 0 for the fourth encoded char.
            StringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(StringBuilder);
    }
}
