package net.minecraft.block;

// Stand-in for the game engine's block: holds what the project's files call and override; no game logic.

import unnamed.Explosion;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import unnamed.AxisAlignedBB2;
import unnamed.BoundingBox;
import unnamed.BlockEntity;
import unnamed.CreativeTab;
import unnamed.EnumBlockRenderType;
import unnamed.IBlockState2;
import unnamed.IntPos3;
import unnamed.ItemStack2;
import unnamed.Lookup;
import unnamed.ResourceName;
import unnamed.NamedValueType;
import unnamed.Palette;
import unnamed.RayTraceResult;
import unnamed.StateContainer;
import unnamed.Vector3;

public class Block {
    public static final IdMap<IBlockState2> stateIds = new IdMap<IBlockState2>();
    public static final NameMap blockRegistry = new NameMap();
    protected static final SoundType plantSound = new SoundType();
    protected static final SoundType woodSound = new SoundType();
    public SoundType stepSound;
    public Material blockMaterial;
    public Material material;
    protected StateContainer stateContainer;
    protected StateContainer blockState;
    protected boolean translucent;
    protected boolean hasBlockEntity;
    private boolean enableStats = true;
    public float slipperiness;
    public float blockParticleGravity;
    protected double minX;
    protected double minY;
    protected double minZ;
    protected double maxX;
    protected double maxY;
    protected double maxZ;
    private IBlockState2 defaultState;

    protected Block() {
    }

    public Block(Material material) {
        this.blockMaterial = material;
        this.material = material;
    }

    public Block(Material material, Palette palette) {
        this(material);
    }

    public IBlockState2 getDefaultState() {
        return this.defaultState;
    }

    protected void setDefaultState(IBlockState2 state) {
        this.defaultState = state;
    }

    public StateContainer getStateContainer() {
        return this.stateContainer;
    }

    public boolean usesNeighborLight() {
        return false;
    }

    public int getSideValue(Lookup access, IntPos3 pos, IBlockState2 state, EnumFacing side) {
        return 0;
    }

    public int getRenderColor(IBlockState2 state) {
        return 0;
    }

    public Material getMaterial() {
        return this.material;
    }

    public int getMobility() {
        return 0;
    }

    public void setBlockBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    protected Block setTickRandomly(boolean ticks) {
        return this;
    }

    protected Block setStepSound(SoundType sound) {
        this.stepSound = sound;
        return this;
    }

    protected Block setUnbreakable() {
        return this;
    }

    protected Block disableStats() {
        this.enableStats = false;
        return this;
    }

    public boolean getEnableStats() {
        return this.enableStats;
    }

    public float getBlockHardness(World world, IntPos3 pos) {
        return 0.0F;
    }

    protected Block setHardness(float hardness) {
        return this;
    }

    protected Block setResistance(float resistance) {
        return this;
    }

    protected Block setLightOpacity(int opacity) {
        return this;
    }

    protected Block setLightLevel(float level) {
        return this;
    }

    public Block setCreativeTab(CreativeTab tab) {
        return this;
    }

    public Block setUnlocalizedName(String name) {
        return this;
    }

    public String getUnlocalizedName() {
        return null;
    }

    public String getLocalizedName() {
        return null;
    }

    public void dropBlockAsItem(World world, IntPos3 pos, IBlockState2 state, int fortune) {
    }

    public static void spawnAsEntity(World world, IntPos3 pos, ItemStack2 stack) {
    }

    public RayTraceResult collisionRayTrace(World world, IntPos3 pos, Vector3 start, Vector3 end) {
        return null;
    }

    protected boolean canSilkHarvest() {
        return false;
    }

    protected ItemStack2 createItemStack(IBlockState2 state) {
        return null;
    }

    public static void registerBlocks() {
    }

    public static Block getByName(String name) {
        return null;
    }

    public static boolean isSameBlock(Block first, Block second) {
        return first == second;
    }

    /** The metadata that stands for a facing (EncryptedStrings.FeatureSettings' placements). */
    public static int metaFor(EnumFacing facing) {
        return 0;
    }

    public static int getIdFromBlock(Block block) {
        return 0;
    }

    public static Block getBlockById(int id) {
        return null;
    }

    public int getEmptyValue() {
        return 0;
    }

    public void onBlockAdded(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public boolean handleEvent(World arg0, IntPos3 arg1, IBlockState2 arg2, int arg3, int arg4) {
        return false;
    }

    public boolean isOpaqueCube() {
        return false;
    }

    public boolean isFullCube() {
        return false;
    }

    public void randomDisplayTick(World arg0, IntPos3 arg1, IBlockState2 arg2, Random arg3) {
    }

    public BlockEntity createTileEntity(World arg0, int arg1) {
        return null;
    }

    public boolean onBlockActivated(World arg0, IntPos3 arg1, IBlockState2 arg2, EntityPlayer arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public void onBlockPlacedBy(World arg0, IntPos3 arg1, IBlockState2 arg2, EntityLivingBase arg3, ItemStack2 arg4) {
    }

    public void onTick(World arg0, IntPos3 arg1, IBlockState2 arg2, EntityLivingBase arg3, ItemStack2 arg4) {
    }

    public int getRenderType() {
        return 0;
    }

    public void onNeighborChanged(World arg0, IntPos3 arg1, IBlockState2 arg2, Block arg3) {
    }

    public boolean isFullBlock() {
        return false;
    }

    public Item getPickBlock(World arg0, IntPos3 arg1) {
        return null;
    }

    public AxisAlignedBB2 getSelectedBoundingBox(World arg0, IntPos3 arg1) {
        return null;
    }

    public AxisAlignedBB2 getCollisionBoundingBox(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public boolean canPlaceBlockAt(World arg0, IntPos3 arg1) {
        return false;
    }

    public boolean canRenderInLayer(Lookup arg0, IntPos3 arg1) {
        return false;
    }

    public Item getItemDropped(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }

    public boolean isReplaceable() {
        return false;
    }

    public void updateTick(World arg0, IntPos3 arg1, IBlockState2 arg2, Random arg3) {
    }

    public int getStateColor(IBlockState2 arg0) {
        return 0;
    }

    public int getAgeFromState(IBlockState2 arg0) {
        return 0;
    }

    public int getBaseColor() {
        return 0;
    }

    public int getTintAt(Lookup arg0, IntPos3 arg1, int arg2) {
        return 0;
    }

    protected boolean canPlaceOn(Block arg0) {
        return false;
    }

    public AxisAlignedBB2 getBoundingBox(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public void addCollisionBoxes(World arg0, IntPos3 arg1, IBlockState2 arg2, AxisAlignedBB2 arg3, List<AxisAlignedBB2> arg4, Entity arg5) {
    }

    public void dropBlock(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    protected StateContainer createBlockState() {
        return null;
    }

    public IBlockState2 getStateFromMeta(int arg0) {
        return null;
    }

    public int getMetaFromState(IBlockState2 arg0) {
        return 0;
    }

    public void setBlockBoundsBasedOnState(Lookup arg0, IntPos3 arg1) {
    }

    public int getWeakPower(Lookup arg0, IntPos3 arg1, IBlockState2 arg2, EnumFacing arg3) {
        return 0;
    }

    public void onNeighborBlockChange(World arg0, IntPos3 arg1, IBlockState2 arg2, Block arg3) {
    }

    public void updateConnections(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public int getComparatorInputOverride(World arg0, IntPos3 arg1) {
        return 0;
    }

    public int getPowerLevel(Lookup arg0, IntPos3 arg1, IBlockState2 arg2, EnumFacing arg3) {
        return 0;
    }

    public BlockEntity createNewTileEntity(World arg0, int arg1) {
        return null;
    }

    public boolean isPassable() {
        return false;
    }

    public boolean canConnectToAny() {
        return false;
    }

    public int getStrongPower(Lookup arg0, IntPos3 arg1, int arg2) {
        return 0;
    }

    public boolean shouldConnectTo(World arg0, IntPos3 arg1) {
        return false;
    }

    protected boolean isOpaque() {
        return false;
    }

    public AxisAlignedBB2 getTileEntity(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public void onNeighborChange(World arg0, IntPos3 arg1, IBlockState2 arg2, Block arg3) {
    }

    public Item getItem(World arg0, IntPos3 arg1) {
        return null;
    }

    public int getTickRate() {
        return 0;
    }

    public boolean hasTileEntity() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public Palette getMapColor(IBlockState2 arg0) {
        return null;
    }

    protected boolean hasSubtypes() {
        return false;
    }

    public void onBlockRemoved(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public int quantityDropped(Random arg0) {
        return 0;
    }

    public int getVariantMeta(IBlockState2 arg0) {
        return 0;
    }

    public int getVariantIndex(IBlockState2 arg0) {
        return 0;
    }

    public void getSubBlocks(Item arg0, CreativeTab arg1, List<ItemStack2> arg2) {
    }

    public boolean canConnectRedstone(World arg0, IntPos3 arg1) {
        return false;
    }

    public void harvestBlock(World arg0, EntityPlayer arg1, IntPos3 arg2, IBlockState2 arg3, BlockEntity arg4) {
    }

    public int tickRate(Random arg0) {
        return 0;
    }

    public AxisAlignedBB2 createTileEntity(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public EnumBlockRenderType getBlockRenderLayer() {
        return null;
    }

    public boolean canGrow(IBlockState2 arg0, boolean arg1) {
        return false;
    }

    public void neighborChanged(World arg0, IntPos3 arg1, IBlockState2 arg2, Block arg3) {
    }

    public int getLightValue(World arg0) {
        return 0;
    }

    public boolean isSolid() {
        return false;
    }

    public Vector3 collisionRayTrace(World arg0, IntPos3 arg1, Entity arg2, Vector3 arg3) {
        return null;
    }

    public void randomTick(World arg0, IntPos3 arg1, IBlockState2 arg2, Random arg3) {
    }

    public AxisAlignedBB2 getSelectionBoundingBox(World arg0, IntPos3 arg1) {
        return null;
    }

    public boolean canPlaceAt(World arg0, IntPos3 arg1) {
        return false;
    }

    public boolean canPlaceAt() {
        return false;
    }

    public void onEntityCollided(World arg0, IntPos3 arg1, IBlockState2 arg2, Entity arg3) {
    }

    public void onEntityCollidedWithBlock(World arg0, IntPos3 arg1, IBlockState2 arg2, Entity arg3) {
    }

    public void addCollisionBoxesToList(World arg0, IntPos3 arg1, IBlockState2 arg2, AxisAlignedBB2 arg3, List<AxisAlignedBB2> arg4, Entity arg5) {
    }

    public boolean hasComparatorInputOverride() {
        return false;
    }

    public void randomTick(World arg0, IntPos3 arg1) {
    }

    public void setBlockBoundsDefault() {
    }

    public AxisAlignedBB2 getTileEntityBase(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public Item createTileEntity(World arg0, IntPos3 arg1) {
        return null;
    }

    public EnumBlockRenderType getRenderLayer() {
        return null;
    }

    protected StateContainer createStateContainer() {
        return null;
    }

    public int getDroppedMeta(IBlockState2 arg0) {
        return 0;
    }

    public Palette getPalette(IBlockState2 arg0) {
        return null;
    }

    public IBlockState2 stateFromMeta(int arg0) {
        return null;
    }

    public int metaFromState(IBlockState2 arg0) {
        return 0;
    }



    public Item getDroppedItem(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }


    public void setItemBounds() {
    }

    public Item getPickItem(World arg0, IntPos3 arg1) {
        return null;
    }

    public void dropWithChance(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    public boolean isVisuallyOpaque() {
        return false;
    }

    public float getAmbientOcclusionLightValue() {
        return 0.0F;
    }

    public int getLightOpacity() {
        return 0;
    }

    public void harvestBlock(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    public int getItemCount(Random arg0) {
        return 0;
    }

    public Palette getRenderLayer(IBlockState2 arg0) {
        return null;
    }

    public int getTickRate(World arg0) {
        return 0;
    }

    public void updateTick(World arg0, IntPos3 arg1, EntityPlayer arg2) {
    }

    public int damageDropped(IBlockState2 arg0) {
        return 0;
    }

    // The item damage a picked block gives.
    public int getDamageValue(World world, IntPos3 pos) {
        return 0;
    }

    public int getQuantityDropped() {
        return 0;
    }

    public AxisAlignedBB2 getCollisionBox(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public boolean isNormalCube() {
        return false;
    }

    public int getStrongPower(Lookup arg0, IntPos3 arg1, IBlockState2 arg2, EnumFacing arg3) {
        return 0;
    }

    public boolean isPowerSource(Lookup arg0, IntPos3 arg1) {
        return false;
    }

    public int getLightOpacity(World arg0) {
        return 0;
    }

    public void onPlaced(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public void onBlockHarvested(World arg0, IntPos3 arg1, IBlockState2 arg2, Entity arg3) {
    }

    public void updateBounds(Lookup arg0, IntPos3 arg1) {
    }

    public boolean isValidPosition(World arg0, IntPos3 arg1) {
        return false;
    }

    public void setBlockBoundsForItemRender() {
    }

    public int getPowerLevel(World arg0, IntPos3 arg1) {
        return 0;
    }

    public void onBlockPlaced(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public IBlockState2 getStateWithDefaultSide(IBlockState2 arg0) {
        return null;
    }

    public IBlockState2 getStateForPlacement(World arg0, IntPos3 arg1, EnumFacing arg2, float arg3, float arg4, float arg5, int arg6, EntityLivingBase arg7) {
        return null;
    }

    public int getQuantityDropped(Random arg0) {
        return 0;
    }

    public Item getItemDrop(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }

    public void onFallenUpon(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    public void onBlockClicked(World arg0, IntPos3 arg1, EntityPlayer arg2) {
    }

    public Item quantityDropped(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }

    public Palette getItemDropped(IBlockState2 arg0) {
        return null;
    }

    public boolean isRandomlyTicking() {
        return false;
    }

    protected StateContainer createBlockStateContainer() {
        return null;
    }

    public void onLanded(World arg0, IntPos3 arg1, Entity arg2, float arg3) {
    }

    public boolean shouldSideBeRendered(Lookup arg0, IntPos3 arg1, EnumFacing arg2) {
        return false;
    }

    public Item getItemDropFromState(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }

    public boolean isReplaceable(World arg0, IntPos3 arg1) {
        return false;
    }

    public boolean canStayOn(World arg0, IntPos3 arg1) {
        return false;
    }

    public void updateBounds() {
    }

    public boolean isPassable(Lookup arg0, IntPos3 arg1) {
        return false;
    }

    public boolean shouldRenderSide(Lookup arg0, IntPos3 arg1, EnumFacing arg2) {
        return false;
    }

    public int getDropMeta(IBlockState2 arg0) {
        return 0;
    }

    public boolean onActivated(World arg0, IntPos3 arg1, IBlockState2 arg2, EntityPlayer arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public IBlockState2 getActualState(IBlockState2 arg0, Lookup arg1, IntPos3 arg2) {
        return null;
    }

    public boolean canConnect(Lookup arg0, IntPos3 arg1, EnumFacing arg2) {
        return false;
    }

    public void dropBlockAsItemWithChance(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    public boolean canConnectToAnySide(World arg0, IntPos3 arg1) {
        return false;
    }

    public int getSignal(Lookup arg0, IntPos3 arg1, IBlockState2 arg2, EnumFacing arg3) {
        return 0;
    }

    public boolean isSignalSource() {
        return false;
    }

    public void dropItems(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    public boolean canCollide(IBlockState2 arg0, boolean arg1) {
        return false;
    }

    protected Item getSeed() {
        return null;
    }

    protected Item getCrop() {
        return null;
    }

    public boolean canBeReplaced() {
        return false;
    }

    public boolean isTranslucent() {
        return false;
    }

    public Item quantityDroppedWithBonus(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }

    public double getMaxY() {
        return this.maxY;
    }

    public int quantityDroppedWithBonus(int fortune, Random random) {
        return 0;
    }

    protected void dropXpOnBlockBreak(World world, IntPos3 pos, int amount) {
    }

    public int getLightOpacity(World arg0, IntPos3 arg1) {
        return 0;
    }

    public int tickRate(World arg0) {
        return 0;
    }

    public boolean isAssociatedBlock(Block arg0) {
        return false;
    }

    public boolean canProvidePower() {
        return false;
    }

    public void breakBlock(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public String getVariantUnlocalizedName(int arg0) {
        return null;
    }

    public Object getVariant(ItemStack2 arg0) {
        return null;
    }

    public NamedValueType<?> getVariantProperty() {
        return null;
    }

    public int getRandomAmount(Random arg0) {
        return 0;
    }

    public Palette getRenderType(IBlockState2 arg0) {
        return null;
    }

    public int getQuantityDropped(int arg0, Random arg1) {
        return 0;
    }

    public IBlockState2 getStateForAge(int arg0) {
        return null;
    }

    public IBlockState2 onBlockPlaced(World arg0, IntPos3 arg1, EnumFacing arg2, float arg3, float arg4, float arg5, int arg6, EntityLivingBase arg7) {
        return null;
    }

    public void bounceEntity(World arg0, Entity arg1) {
    }

    public void onLanding(World arg0, IntPos3 arg1, Entity arg2, float arg3) {
    }

    public void onEntityCollision(World arg0, IntPos3 arg1, Entity arg2) {
    }

    public Palette getMaterialType(IBlockState2 arg0) {
        return null;
    }

    public void onEntityCollision(World arg0, IntPos3 arg1, IBlockState2 arg2, Entity arg3) {
    }

    public void onEntityCollide(World arg0, IntPos3 arg1, IBlockState2 arg2, Entity arg3) {
    }

    public void randomTick(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    protected Item getItemDrop() {
        return null;
    }

    public int getExpDrop(int arg0, Random arg1) {
        return 0;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isPoweredBy(Block arg0) {
        return false;
    }

    public void onBlockClicked(World arg0, IntPos3 arg1, IBlockState2 arg2, EntityLivingBase arg3, ItemStack2 arg4) {
    }

    public void notifyNeighbors(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public boolean canConnectRedstone(Lookup arg0, IntPos3 arg1, EnumFacing arg2) {
        return false;
    }

    public int getWeakPowerOn(Lookup arg0, IntPos3 arg1, IBlockState2 arg2, EnumFacing arg3) {
        return 0;
    }

    public void scheduleUpdate(World arg0, IntPos3 arg1, IBlockState2 arg2, Random arg3) {
    }

    public boolean isTransparent(Lookup arg0, IntPos3 arg1, IBlockState2 arg2) {
        return false;
    }

    public void onBlockAdded2(World arg0, IntPos3 arg1, IBlockState2 arg2) {
    }

    public IBlockState2 withPowerState(IBlockState2 arg0, Lookup arg1, IntPos3 arg2) {
        return null;
    }

    public int getPackedLightmapCoords(Lookup arg0, IntPos3 arg1) {
        return 0;
    }

    public boolean canBeReplaced(Lookup arg0, IntPos3 arg1) {
        return false;
    }

    public boolean canConnectTo(Lookup arg0, IntPos3 arg1, EnumFacing arg2) {
        return false;
    }

    public void setBoundsFromState(Lookup arg0, IntPos3 arg1) {
    }

    public boolean canPlaceBlockOnSide(Lookup arg0, IntPos3 arg1, EnumFacing arg2) {
        return false;
    }

    public AxisAlignedBB2 onBlockClicked(World arg0, IntPos3 arg1) {
        return null;
    }

    public void onScheduledTick(World arg0, IntPos3 arg1, IBlockState2 arg2, Block arg3) {
    }

    public void animateTick(World arg0, IntPos3 arg1, IBlockState2 arg2, float arg3, int arg4) {
    }

    public void harvestBlock(World arg0, IntPos3 arg1, IBlockState2 arg2, EntityLivingBase arg3, ItemStack2 arg4) {
    }

    public int getTickRate(World arg0, IntPos3 arg1) {
        return 0;
    }

    public Item getItemDropped(World arg0, IntPos3 arg1) {
        return null;
    }

    public AxisAlignedBB2 onBlockActivated(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public boolean canPlaceBlockAt(Lookup arg0, IntPos3 arg1) {
        return false;
    }

    public BoundingBox getActualState(World arg0, IntPos3 arg1) {
        return null;
    }

    public BoundingBox getActualStateFromWorld(World arg0, IntPos3 arg1, IBlockState2 arg2) {
        return null;
    }

    public IBlockState2 getActualState(IBlockState2 arg0) {
        return null;
    }

    public void setBoundsForState(Lookup arg0, IntPos3 arg1) {
    }

    public void addSubBlocks(Item arg0, CreativeTab arg1, List<ItemStack2> arg2) {
    }

    public void markBlockUpdate(World arg0, IntPos3 arg1) {
    }

    public int getPowerFromState(IBlockState2 arg0) {
        return 0;
    }

    protected ItemStack2 getPickBlock(IBlockState2 arg0) {
        return null;
    }

    public int getTypeIndex(IBlockState2 arg0) {
        return 0;
    }

    public Item randomTick(IBlockState2 arg0, Random arg1, int arg2) {
        return null;
    }

    public int getFlags(IBlockState2 arg0) {
        return 0;
    }

    public int getStageMeta(IBlockState2 arg0) {
        return 0;
    }

    protected void checkAndUpdate(World arg0, IntPos3 arg1, IBlockState2 arg2, Block arg3) {
    }

    // Stand-in for the engine's id table of block states.
    public static class IdMap<T> {
        public T byId(int id) {
            return null;
        }

        public int getId(T value) {
            return 0;
        }
    }

    // Stand-in for the engine's registry of blocks by name.
    public static class NameMap implements Iterable<Block> {
        public java.util.Iterator<Block> iterator() {
            return java.util.Collections.<Block>emptyList().iterator();
        }

        public ResourceName getNameForObject(Object value) {
            return null;
        }

        public boolean containsKey(ResourceName name) {
            return false;
        }

        public Block getObject(ResourceName name) {
            return null;
        }

        public Set<ResourceName> getKeys() {
            return Collections.emptySet();
        }
    }

    // Stand-in for the engine's block sounds.
    public static class SoundType {
        public float getVolume() {
            return 0.0F;
        }

        public float getPitch() {
            return 0.0F;
        }

        public float getFrequency() {
            return 0.0F;
        }

        public String getPlaceSound() {
            return null;
        }

        public String getStepSound() {
            return null;
        }

        public String getSoundName() {
            return null;
        }
    }

    public float getExplosionResistance(Entity exploder) {
        return 0.0F;
    }

    public boolean canDropFromExplosion(Explosion explosion) {
        return false;
    }

    public void onBlockDestroyedByExplosion(World world, IntPos3 pos, Explosion explosion) {
    }

    public boolean isAir() {
        return false;
    }

    public boolean canBlockStay(World world, IntPos3 pos, IBlockState2 state) {
        return false;
    }

    public boolean canBlockStay(World world, IntPos3 pos) {
        return false;
    }

    public static Block getBlockFromItem(Item item) {
        return null;
    }

    public int getLightValue(IBlockState2 state) {
        return 0;
    }

    public float getPlayerRelativeBlockHardness(EntityPlayer player, World world, IntPos3 pos) {
        return 0.0F;
    }

    public void onBlockDestroyedByPlayer(World world, IntPos3 pos, IBlockState2 state) {
    }

    public double getMinX() {
        return this.minX;
    }

    public double getMinY() {
        return this.minY;
    }

    public double getMinZ() {
        return this.minZ;
    }

    public double getMaxX() {
        return this.maxX;
    }

    public double getMaxZ() {
        return this.maxZ;
    }
}
