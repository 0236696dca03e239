package net.minecraft.block.material;

// Stand-in for the game engine's block material: the materials and queries the project's files name; no game logic.

import unnamed.Palette;

public class Material {
    public static final Material AIR = new Material();
    public static final Material WATER = new Material();
    public static final Material LEAVES = new Material();
    public static final Material LAVA = new Material();
    public static final Material PLANTS = new Material();
    public static final Material WOOD = new Material();
    public static final Material ROCK = new Material();
    public static final Material GROUND = new Material();
    public static final Material VINE = new Material();
    public static final Material IRON = new Material();
    public static final Material GOURD = new Material();
    public static final Material CIRCUITS = new Material();
    public static final Material ANVIL = new Material();
    public static final Material SOLID = new Material();
    public static final Material SHEARABLE = new Material();
    public static final Material ICE = new Material();
    public static final Material GRASS = new Material();
    public static final Material GLASS = new Material();
    public static final Material WEB = new Material();
    public static final Material TARGET = new Material();
    public static final Material SNOW = new Material();
    public static final Material SLIME = new Material();
    public static final Material SAND = new Material();
    public static final Material PORTAL = new Material();
    public static final Material PATH_MATERIAL = new Material();
    public static final Material PANE = new Material();
    public static final Material EMPTY = new Material();
    public static final Material DRAGON_EGG = new Material();
    public static final Material DOOR = new Material();
    public static final Material CORAL = new Material();
    public static final Material CARPET = new Material();
    public static final Material CACTUS = new Material();
    public static final Material BARRIER = new Material();
    public static final Material REDSTONE_LIGHT = new Material();

    private final Palette palette;

    public Material() {
        this(null);
    }

    public Material(Palette palette) {
        this.palette = palette;
    }

    public boolean isSolid() {
        return false;
    }

    public boolean isLiquid() {
        return false;
    }

    public boolean blocksMovement() {
        return false;
    }

    public boolean isReplaceable() {
        return false;
    }

    public boolean isOpaque() {
        return false;
    }

    public boolean blocksLight() {
        return false;
    }

    public Palette getPalette() {
        return this.palette;
    }
}
