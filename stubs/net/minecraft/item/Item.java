package net.minecraft.item;

// Stand-in for the game engine's item: holds what the project's files call and override; no game logic.

import java.util.Collections;
import java.util.Set;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import unnamed.AttributeModifier;
import unnamed.CompoundTag;
import unnamed.EnumPushReaction;
import unnamed.UseAction;
import unnamed.CreativeTab;
import unnamed.IntPos3;
import unnamed.ItemStack2;
import unnamed.PacketSerializer;
import unnamed.RayTraceResult;
import unnamed.ResourceName;

public class Item {
    public static final UUID MODIFIER_ID = new UUID(0L, 0L);
    public static final NameMap REGISTRY = new NameMap();
    protected static Random itemRand = new Random();
    protected static Random random = itemRand;
    protected int maxStackSize;
    private int maxDamage;
    private boolean hasSubtypes;
    private CreativeTab creativeTab;

    public static void registerItems() {
    }

    public static int getId(Item item) {
        return 0;
    }

    public static Item getById(int id) {
        return null;
    }

    public static Item getByName(String name) {
        return null;
    }

    public static Item getFromBlock(Block block) {
        return null;
    }

    public static Item fromBlock(Block block) {
        return null;
    }

    public Item setMaxDamage(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    public Item setMaxStackSize(int maxStackSize) {
        this.maxStackSize = maxStackSize;
        return this;
    }

    public int getMaxStackSize() {
        return this.maxStackSize;
    }

    public Item setHasSubtypes(boolean hasSubtypes) {
        this.hasSubtypes = hasSubtypes;
        return this;
    }

    public boolean getHasSubtypes() {
        return this.hasSubtypes;
    }

    public boolean isDamageable() {
        return false;
    }

    public Item setCreativeTab(CreativeTab tab) {
        this.creativeTab = tab;
        return this;
    }

    public CreativeTab getCreativeTab() {
        return this.creativeTab;
    }

    public Item setUnlocalizedName(String name) {
        return this;
    }

    public String getUnlocalizedName() {
        return null;
    }

    public String getUnlocalizedName(ItemStack2 stack) {
        return null;
    }

    public String getName() {
        return null;
    }

    public void onItemUse(ItemStack2 stack, World world, EntityPlayer player, int timeLeft) {
    }

    public void updateTag(CompoundTag tag) {
    }

    public void inventoryTick(ItemStack2 stack, World world, Entity entity, int slot, boolean selected) {
    }

    public boolean isRepairable() {
        return false;
    }

    public boolean interactWithEntity(ItemStack2 stack, EntityPlayer player, EntityLivingBase target) {
        return false;
    }

    public void onCreated(ItemStack2 stack, World world, EntityPlayer player) {
    }

    public int getEnchantability(ItemStack2 stack) {
        return 0;
    }

    public ItemStack2 activate(ItemStack2 stack, World world, EntityPlayer player) {
        return stack;
    }

    public boolean canEditBlocks() {
        return false;
    }

    public boolean isCraftable(ItemStack2 stack) {
        return false;
    }

    public UseAction getUseAction(ItemStack2 stack) {
        return UseAction.NONE;
    }

    public EnumPushReaction getPushReaction(ItemStack2 stack) {
        return null;
    }

    public Multimap<String, AttributeModifier> getAttributeModifiers() {
        return HashMultimap.create();
    }

    protected RayTraceResult rayTrace(World world, EntityPlayer player, boolean useLiquids) {
        return null;
    }

    public PacketSerializer getUpdatePacket(ItemStack2 stack, World world, EntityPlayer player) {
        return null;
    }

    public boolean hasContainerItem() {
        return false;
    }

    public Item getContainerItem() {
        return null;
    }

    public boolean onBlockActivated(ItemStack2 arg0, EntityPlayer arg1, World arg2, IntPos3 arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public ItemStack2 onItemRightClick(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public int getRenderPasses() {
        return 0;
    }

    public int getEnchantability() {
        return 0;
    }

    public boolean isFull3D() {
        return false;
    }

    public boolean isIngredient(ItemStack2 stack) {
        return false;
    }

    // The effect string a brewing ingredient adds to a potion.
    public String getPotionEffect(ItemStack2 stack) {
        return null;
    }

    public boolean isTool(ItemStack2 arg0) {
        return false;
    }

    public boolean shouldRotate() {
        return false;
    }

    public boolean onItemUse(ItemStack2 arg0, EntityPlayer arg1, World arg2, IntPos3 arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public float getMiningSpeed(ItemStack2 arg0, Block arg1) {
        return 0.0F;
    }

    public boolean canHarvest(Block arg0) {
        return false;
    }

    public boolean isRepairable(ItemStack2 arg0, ItemStack2 arg1) {
        return false;
    }

    public int getUseDuration(ItemStack2 arg0) {
        return 0;
    }

    public boolean hitEntity(ItemStack2 arg0, EntityLivingBase arg1, EntityLivingBase arg2) {
        return false;
    }

    public boolean onBlockDestroyed(ItemStack2 arg0, World arg1, Block arg2, IntPos3 arg3, EntityLivingBase arg4) {
        return false;
    }

    public boolean isHandheld() {
        return false;
    }

    public boolean useOnBlock(ItemStack2 arg0, EntityPlayer arg1, World arg2, IntPos3 arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public boolean isComplex() {
        return false;
    }

    public ItemStack2 onItemUse(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public boolean onUse(ItemStack2 arg0, EntityPlayer arg1, World arg2, IntPos3 arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public boolean isAlwaysSuccessful() {
        return false;
    }

    public ItemStack2 onBlockHarvested(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public ItemStack2 onUse(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public int getMaxDamage(ItemStack2 arg0) {
        return 0;
    }

    public ItemStack2 onUseFinished(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public int getStackLimit(ItemStack2 arg0) {
        return 0;
    }

    public ItemStack2 consumeDamage(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public void addInformation(ItemStack2 arg0, EntityPlayer arg1, List<String> arg2, boolean arg3) {
    }

    public ItemStack2 onRightClick(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public void onStoppedUsing(ItemStack2 arg0, World arg1, EntityPlayer arg2, int arg3) {
    }

    public float getDestroySpeed(ItemStack2 arg0, Block arg1) {
        return 0.0F;
    }

    public boolean canHarvestBlock(Block arg0) {
        return false;
    }

    public boolean canMoveTo(ItemStack2 arg0, EntityPlayer arg1, World arg2, IntPos3 arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public String getDisplayName(ItemStack2 arg0) {
        return null;
    }

    public ItemStack2 useItem(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public void addTooltip(ItemStack2 arg0, EntityPlayer arg1, List<String> arg2, boolean arg3) {
    }

    public int getColor(ItemStack2 arg0, int arg1) {
        return 0;
    }

    public ItemStack2 finishUsing(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public boolean isEnchantable(ItemStack2 arg0) {
        return false;
    }

    public boolean canEnchant(ItemStack2 arg0, ItemStack2 arg1) {
        return false;
    }

    public ItemStack2 onUseItem(ItemStack2 arg0, World arg1, EntityPlayer arg2) {
        return null;
    }

    public boolean hasEffect(ItemStack2 arg0) {
        return false;
    }

    public boolean isOpaque(ItemStack2 arg0) {
        return false;
    }

    public void addDescriptionLines(ItemStack2 arg0, EntityPlayer arg1, List<String> arg2, boolean arg3) {
    }

    public int getBlendColor(ItemStack2 arg0, int arg1) {
        return 0;
    }

    public int getMetadata(int arg0) {
        return 0;
    }

    public String getItemStackDisplayName(ItemStack2 arg0) {
        return null;
    }

    public boolean applyNbtOwner(CompoundTag arg0) {
        return false;
    }

    public String getTranslationKey(ItemStack2 arg0) {
        return null;
    }

    public String describe(ItemStack2 arg0) {
        return null;
    }

    public void getSubItems(Item arg0, CreativeTab arg1, List<ItemStack2> arg2) {
    }

    public boolean tryUseItemOnBlock(ItemStack2 arg0, EntityPlayer arg1, World arg2, IntPos3 arg3, EnumFacing arg4, float arg5, float arg6, float arg7) {
        return false;
    }

    public boolean useItemOnEntity(ItemStack2 arg0, EntityPlayer arg1, EntityLivingBase arg2) {
        return false;
    }

    public void onInventoryTick(ItemStack2 arg0, World arg1, Entity arg2, int arg3, boolean arg4) {
    }

    public void addSubItems(Item arg0, CreativeTab arg1, List<ItemStack2> arg2) {
    }

    public void getSubBlocks(Item arg0, CreativeTab arg1, List<ItemStack2> arg2) {
    }

    // Stand-in for the engine's registry of items by name.
    public static class NameMap implements Iterable<Item> {
        public java.util.Iterator<Item> iterator() {
            return java.util.Collections.<Item>emptyList().iterator();
        }

        public ResourceName getKey(Item item) {
            return null;
        }

        public Item getObject(ResourceName name) {
            return null;
        }

        public Set<ResourceName> getKeys() {
            return Collections.emptySet();
        }
    }

    // Stand-in for the engine's tool materials.
    public enum ToolMaterial {
        WOOD;

        public int getHarvestLevel() {
            return 0;
        }

        public int getMaxUses() {
            return 0;
        }

        public float getEfficiency() {
            return 0.0F;
        }

        public String getName() {
            return this.name();
        }

        public float getDamageBonus() {
            return 0.0F;
        }

        public int getEnchantability() {
            return 0;
        }

        public Item getRepairItem() {
            return null;
        }
    }
}
