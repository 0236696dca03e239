/*
 * Holds the state the entity models below share: scale, child and visible flags, a texture size, a
 * list of child parts and a table of named texture offsets. Subclasses override the three empty
 * hooks, and the render overrides shown here that call setRotationAngles do so before drawing
 * their parts. A static block fills baseConstants when the class loads, so the constructor can
 * read it.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class ModelBase {
   public float scale;
   public List<ModelPart> childModels;
   private Map<String, TextureOffset> textureOffsets;
   public int textureWidth;
   public int textureHeight;
   public boolean isChild;
   public boolean visible;
   /**
    * Index 0 gives the starting visible flag (1, so true), index 1 the texture width 64 and index
    * 2 the height 32.
    */
   private static int[] baseConstants;

   public ModelBase() {
      this.visible = baseConstants[0] != 0;
      this.childModels = Lists.newArrayList();
      this.textureOffsets = Maps.newHashMap();
      this.textureWidth = baseConstants[1];
      this.textureHeight = baseConstants[2];
   }

   public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
   }

   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
   }

   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
   }

   /**
    * Returns null for a name never added through addTextureOffset.
    */
   public TextureOffset getTextureOffset(String name) {
      return this.textureOffsets.get(name);
   }

   /**
    * Random.nextInt needs a positive bound, so this throws IllegalArgumentException when
    * childModels is empty.
    */
   public ModelPart pickChild(Random random) {
      return this.childModels.get(random.nextInt(this.childModels.size()));
   }

   /**
    * Copies only the three angles and the pivot; the target's boxes and texture coordinates stay
    * as they were.
    */
   public static void copyPose(ModelPart source, ModelPart target) {
      target.rotateAngleX = source.rotateAngleX;
      target.rotateAngleY = source.rotateAngleY;
      target.rotateAngleZ = source.rotateAngleZ;
      target.rotationPointX = source.rotationPointX;
      target.rotationPointY = source.rotationPointY;
      target.rotationPointZ = source.rotationPointZ;
   }

   /**
    * A second call with the same name replaces the earlier offset.
    */
   protected void addTextureOffset(String name, int offsetX, int offsetY) {
      this.textureOffsets.put(name, new TextureOffset(offsetX, offsetY));
   }

   /**
    * Texture size, offsets and childModels are not copied.
    */
   public void copyFrom(ModelBase other) {
      this.scale = other.scale;
      this.isChild = other.isChild;
      this.visible = other.visible;
   }

   private static void initConstants() {
      baseConstants = new int[3];
      baseConstants[0] = 1;
      baseConstants[1] = 1 << (3 << 1);
      baseConstants[2] = 1 << 5;
   }

   static {
      initConstants();
   }
}
