/*
 * Builds a three-part bird-style model in its constructor by creating the inherited crest, beak
 * and tail parts and placing each at a fixed pivot. Every texture offset, the shared texture size
 * and the box sizes come from a static int table. A static initializer fills that table when the
 * class is initialized, so it is ready before any constructor reads it.
 */
package unnamed;

public class ModelBoat extends ModelBird
{
    // Texture offsets, texture size and box dimensions used by the constructor
    private static int[] lookupTable;
    
    /**
     * Crest and beak share the same texture origin and differ only in box offset, box size and
     * pivot; the tail takes a different texture row from entry 9.
     */
    public ModelBoat() {
        (this.crest = new ModelPart(this, ModelBoat.lookupTable[0], ModelBoat.lookupTable[0]).setTextureSize(ModelBoat.lookupTable[1], ModelBoat.lookupTable[2])).addBox(0.0f, -5.0f, -14.0f, ModelBoat.lookupTable[3], ModelBoat.lookupTable[4], ModelBoat.lookupTable[5], 0.0f);
        this.crest.rotationPointX = 1.0f;
        this.crest.rotationPointY = 7.0f;
        this.crest.rotationPointZ = 15.0f;
        (this.beak = new ModelPart(this, ModelBoat.lookupTable[0], ModelBoat.lookupTable[0]).setTextureSize(ModelBoat.lookupTable[1], ModelBoat.lookupTable[2])).addBox(-1.0f, -2.0f, -15.0f, ModelBoat.lookupTable[6], ModelBoat.lookupTable[7], ModelBoat.lookupTable[8], 0.0f);
        this.beak.rotationPointX = 16.0f;
        this.beak.rotationPointY = 7.0f;
        this.beak.rotationPointZ = 15.0f;
        (this.tail = new ModelPart(this, ModelBoat.lookupTable[0], ModelBoat.lookupTable[9]).setTextureSize(ModelBoat.lookupTable[1], ModelBoat.lookupTable[2])).addBox(0.0f, 0.0f, 0.0f, ModelBoat.lookupTable[3], ModelBoat.lookupTable[10], ModelBoat.lookupTable[5], 0.0f);
        this.tail.rotationPointX = 1.0f;
        this.tail.rotationPointY = 6.0f;
        this.tail.rotationPointZ = 1.0f;
    }
    
    static {
        // Must run before any constructor, since every part reads entries of the table.
        initLookupTable2();
    }
    
    private static void initLookupTable2() {
        ModelBoat.lookupTable = new int[11];
        ModelBoat.lookupTable[0] = ((114 + 145 - 189 + 127 ^ (0x6C ^ 0x2F) << " ".length()) & ((0x7F ^ 0xA) << " ".length() ^ 123 + 168 - 290 + 168 ^ -" ".length()));
        ModelBoat.lookupTable[1] = " ".length() << (0x21 ^ 0x26);
        ModelBoat.lookupTable[2] = " ".length() << ("   ".length() << " ".length());
        ModelBoat.lookupTable[3] = (0x61 ^ 0x6E) << " ".length();
        ModelBoat.lookupTable[4] = ((0xB1 ^ 0xAE) << " ".length() ^ (0x3D ^ 0x6));
        ModelBoat.lookupTable[5] = ((0xD7 ^ 0x82) << " ".length() ^ 126 + 9 - 133 + 171) << " ".length();
        ModelBoat.lookupTable[6] = " ".length() << " ".length();
        ModelBoat.lookupTable[7] = " ".length() << (" ".length() << " ".length());
        ModelBoat.lookupTable[8] = " ".length();
        ModelBoat.lookupTable[9] = (0xB5 ^ 0xA6);
        ModelBoat.lookupTable[10] = (0x7F ^ 0x7A) << " ".length();
    }
}
