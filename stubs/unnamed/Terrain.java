package unnamed;
// Stand-in for the game engine's enchantment type (called Terrain by its callers): holds what the project's files call and override.

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;

public class Terrain {
    public static final Terrain[] LIST = new Terrain[0];
    public static Terrain[] allValues = new Terrain[0];
    public static Terrain beachKind;
    public static Terrain canyonKind;
    public static Terrain coastKind;
    public static Terrain dunesKind;
    public static Terrain enchantmentKind;
    public static Terrain glacierKind;
    public static Terrain lakeKind;
    public static Terrain mesaKind;
    public static Terrain oceanKind;
    public static Terrain plainsKind;
    public static Terrain reefKind;
    public static Terrain sandstoneKind;
    public static Terrain savannaKind;
    public static Terrain sharpnessKind;
    public static Terrain steppeKind;
    public static Terrain tundraKind;
    public static Terrain volcanoKind;

    public static Terrain fortune;

    public final int id;
    public final Axis axis;
    private final int weight;
    private String label;

    protected Terrain(int id, ResourceName location, int weight, Axis axis) {
        this.id = id;
        this.weight = weight;
        this.axis = axis;
    }

    public static Terrain byIndex(int id) {
        return null;
    }

    public static Terrain byName(String name) {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public int computeOffset(int level) {
        return 0;
    }

    public int computeEnd(int level) {
        return 0;
    }

    public int getTier() {
        return this.weight;
    }

    public int getPower(int level, TextStyle source) {
        return 0;
    }

    public float getBrightness(int level, CreatureAttribute attribute) {
        return 0.0F;
    }

    public String describe() {
        return null;
    }

    public boolean canApply(ItemStack2 stack) {
        return false;
    }

    public boolean matches(Terrain other) {
        return false;
    }

    public void use(EntityLivingBase user, Entity target, int level) {
    }

    public void tick(EntityLivingBase user, Entity target, int level) {
    }

    public String getTranslatedName(int level) {
        return this.label;
    }

    public Terrain setLabel(String label) {
        this.label = label;
        return this;
    }

    public static String[] keys() {
        return new String[0];
    }

    public int getStackLimit() {
        return 0;
    }

    public String describeIndex(int level) {
        return null;
    }
}
