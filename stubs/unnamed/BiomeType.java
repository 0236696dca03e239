package unnamed;
// Stand-in for the game engine's flower block: its flower kinds per colour group, looked up by group and metadata.

import net.minecraft.block.Block;

public class BiomeType extends Block {
    public Mode2 getMode() {
        return null;
    }

    public Mode2 getType() {
        return null;
    }

    public EnumRegistry<Mode> getTypeProperty() {
        return null;
    }

    public enum Mode2 {
        FIRST, SECOND, NORMAL, RED;
    }

    public enum Mode implements Labeled {
        modeA, modeB, modeC, modeD, modeE, modeF, modeG, modeH, modeI, modeJ, WETLAND, POPPY, BLUE_ORCHID, DANDELION, HOUSTONIA, OXEYE_DAISY, RED_TULIP, ORANGE_TULIP, WHITE_TULIP, PINK_TULIP, variantB, dirtSource, carpetSource;

        public int getMetadata() {
            return this.ordinal();
        }

        public Mode2 getGroup() {
            return null;
        }

        public static Mode get(Mode2 group, int meta) {
            return null;
        }

        public String getDisplayName() {
            return null;
        }

        public String getLabel() {
            return this.name();
        }
    }
}
