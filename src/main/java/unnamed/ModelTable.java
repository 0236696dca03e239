/*
 * Assembles a box-like shape from six parts around a shared pivot height of 4: a 20x16x2 panel, an
 * inset 18x14x1 panel and four 16x8x2 walls turned to face different sides. The constructor
 * computes every box and pivot from tableConstants, which the static block fills when the class
 * loads. render moves only the inset panel, setting its pivot from ageInTicks, then draws parts 0
 * to 5 with their children.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ModelTable extends ModelBase {
   public ModelPart[] parts;
   private static int[] tableConstants;

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      // tableConstants[7] is 5, the inset panel: at ageInTicks 0 its pivot stays at y 4, and at 3
      // it moves to y 1.
      this.parts[tableConstants[7]].rotationPointY = 4.0F - ageInTicks;

      // tableConstants[12] is 6, so parts 0 to 5 are drawn.
      for (int i = tableConstants[1]; isLessThan(i, tableConstants[12]); i++) {
         this.parts[i].renderWithChildren(scale);
      }
   }

   public ModelTable() {
      this.parts = new ModelPart[tableConstants[0]];
      // Values used below are width 20, sideHeight 8, depth 16 and pivotY 4; texture origins are
      // (0, 10) for part 0, (0, 0) for parts 1 to 4 and (44, 10) for part 5.
      this.parts[tableConstants[1]] = new ModelPart(this, tableConstants[1], tableConstants[2]);
      this.parts[tableConstants[3]] = new ModelPart(this, tableConstants[1], tableConstants[1]);
      this.parts[tableConstants[4]] = new ModelPart(this, tableConstants[1], tableConstants[1]);
      this.parts[tableConstants[5]] = new ModelPart(this, tableConstants[1], tableConstants[1]);
      this.parts[tableConstants[6]] = new ModelPart(this, tableConstants[1], tableConstants[1]);
      this.parts[tableConstants[7]] = new ModelPart(this, tableConstants[8], tableConstants[2]);
      int width = tableConstants[9];
      int sideHeight = tableConstants[10];
      int depth = tableConstants[11];
      int pivotY = tableConstants[6];
      // Integer division gives -20 / 2 = -10 and -16 / 2 = -8, centring the 20x16x2 box on x and
      // y; an odd width or depth would truncate toward zero.
      this.parts[tableConstants[1]]
         .addBox(
            -width / tableConstants[4],
            -depth / tableConstants[4],
            -1.0F,
            width,
            depth,
            tableConstants[4],
            0.0F
         );
      this.parts[tableConstants[1]].setRotationPoint(0.0F, pivotY, 0.0F);
      // Inset by 1 on each edge: origin (-9, -7), size 18x14x1.
      this.parts[tableConstants[7]]
         .addBox(
            -width / tableConstants[4] + tableConstants[3],
            -depth / tableConstants[4] + tableConstants[3],
            -1.0F,
            width - tableConstants[4],
            depth - tableConstants[4],
            tableConstants[3],
            0.0F
         );
      this.parts[tableConstants[7]].setRotationPoint(0.0F, pivotY, 0.0F);
      // Parts 1 to 4 share this wall box, origin (-8, -9) and size 16x8x2, and differ only in
      // pivot and rotation.
      this.parts[tableConstants[3]]
         .addBox(
            -width / tableConstants[4] + tableConstants[4],
            -sideHeight - tableConstants[3],
            -1.0F,
            width - tableConstants[6],
            sideHeight,
            tableConstants[4],
            0.0F
         );
      // Pivot x is -10 + 1 = -9; part 2 mirrors it at 9, and parts 3 and 4 sit at z -7 and 7.
      this.parts[tableConstants[3]].setRotationPoint(-width / tableConstants[4] + tableConstants[3], pivotY, 0.0F);
      this.parts[tableConstants[4]]
         .addBox(
            -width / tableConstants[4] + tableConstants[4],
            -sideHeight - tableConstants[3],
            -1.0F,
            width - tableConstants[6],
            sideHeight,
            tableConstants[4],
            0.0F
         );
      this.parts[tableConstants[4]].setRotationPoint(width / tableConstants[4] - tableConstants[3], pivotY, 0.0F);
      this.parts[tableConstants[5]]
         .addBox(
            -width / tableConstants[4] + tableConstants[4],
            -sideHeight - tableConstants[3],
            -1.0F,
            width - tableConstants[6],
            sideHeight,
            tableConstants[4],
            0.0F
         );
      this.parts[tableConstants[5]].setRotationPoint(0.0F, pivotY, -depth / tableConstants[4] + tableConstants[3]);
      this.parts[tableConstants[6]]
         .addBox(
            -width / tableConstants[4] + tableConstants[4],
            -sideHeight - tableConstants[3],
            -1.0F,
            width - tableConstants[6],
            sideHeight,
            tableConstants[4],
            0.0F
         );
      this.parts[tableConstants[6]].setRotationPoint(0.0F, pivotY, depth / tableConstants[4] - tableConstants[3]);
      // Parts 0 and 5 turn a quarter turn about x in opposite directions; walls 1, 2 and 3 turn
      // 270, 90 and 180 degrees about y, and wall 4 keeps angle 0.
      this.parts[tableConstants[1]].rotateAngleX = (float) (Math.PI / 2);
      this.parts[tableConstants[3]].rotateAngleY = 4.712389F;
      this.parts[tableConstants[4]].rotateAngleY = (float) (Math.PI / 2);
      this.parts[tableConstants[5]].rotateAngleY = (float) Math.PI;
      this.parts[tableConstants[7]].rotateAngleX = -1.5707964F;
   }

   private static void initConstants() {
      tableConstants = new int[13];
      tableConstants[0] = 0x24 ^ 0x23;
      tableConstants[1] = 0;
      tableConstants[2] = (0x76 ^ 0x73) << 1;
      tableConstants[3] = 1;
      tableConstants[4] = 1 << 1;
      tableConstants[5] = 1 << 1 | 1;
      tableConstants[6] = 1 << (1 << 1);
      tableConstants[7] = 0x51 ^ 0x54;
      tableConstants[8] = ((5 << 1) ^ 1) << (1 << 1);
      tableConstants[9] = 5 << 2;
      tableConstants[10] = 1 << (0xA0 ^ 0xA3);
      tableConstants[11] = 1 << (1 << (1 << 1));
      tableConstants[12] = 3 << 1;
   }

   static {
      initConstants();
   }
}
