/*
 * Draws an entity as the block state it carries by passing that state's model through the block
 * renderer into a buffer offset to the entity's position. Nothing is drawn if the entity has no
 * block, or if the world holds that same state object at the entity's block position. Nothing is
 * drawn either if the block's render type is not the code in constants[1]. Lighting is off during
 * the draw and restored afterward, and the parent renderShadow runs only when the block was
 * actually drawn.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class ShadowBlockRenderer extends ShadowRenderer<SaddleableAnimal> {

   public ShadowBlockRenderer(RenderManager3 renderManager) {
      super(renderManager);
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderShadow(SaddleableAnimal entity, double x, double y, double z, float yaw, float partialTicks) {
      if (isNull(entity.getBlock())) {
    	 return;
      }
      this.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
      IBlockState2 blockState = entity.getBlock();
      Block block = blockState.getBlock();
      // Block position taken from the entity; it serves both for the world comparison and as the
      // render position.
      IntPos3 pos = new IntPos3(entity);
      World world = entity.getWorld();
      // skip when the same state already stands at the entity's position
      if (isNotSame(blockState, world.getBlockState(pos)) && !isEqualInt(block.getRenderType(), (constants[0]))) {
         // Only the render type held in constants[1] gets drawn; any other type leaves without
         // calling the parent.
         if (isNotEqualInt(block.getRenderType(), constants[1])) {
             return;
         } else {
            GlStateManager.pushMatrix();
            GlStateManager.translate((float)x, (float)y, (float)z);
            GlStateManager.disableLighting();
            Tessellator2 tessellator = Tessellator2.getInstance();
            VertexBuffer buffer = tessellator.getBuffer();
            buffer.beginDrawing(constants[2], RenderStates.stateGroupAlpha);
            int i = pos.getX();
            int j = pos.getY();
            int k = pos.getZ();
            // The offset subtracts pos and half a block on X and Z, so geometry written at pos
            // lands centred on the translated origin; for example, pos (10, 64, -3) gives offset
            // (-10.5, -64, 2.5).
            buffer.setOffset((double)((float)(-i) - 0.5F), (double)(-j), (double)((float)(-k) - 0.5F));
            ModelRenderDispatcher dispatcher = Minecraft.getMinecraft().getBlockRendererDispatcher();
            // A null position is passed, so only the state and world pick the model.
            ItemContainer model = dispatcher.resolveBlockModel(blockState, world, (IntPos3)null);
            dispatcher.getPassRenderer().renderToBuffer(world, model, blockState, pos, buffer, constants[3] != 0);
            // Reset before draw so later users of the shared tessellator buffer do not inherit
            // this entity's offset.
            buffer.setOffset(0.0D, 0.0D, 0.0D);
            tessellator.draw();
            GlStateManager.enableLighting();
            GlStateManager.popMatrix();
            super.renderShadow(entity, x, y, z, yaw, partialTicks);
         }
      }
   }

   @Override
   protected ResourceName getEntityTexture(SaddleableAnimal entity) {
      return GuiTab.LOCATION_EMPTY_TEXTURE;
   }
   
   private static boolean isEqualInt(int first, int second) {
	      return first == second;
	   }
   
   private static void initConstants() {
	      // Entries [0] and [1] are compared with block.getRenderType(), [2] is the draw mode for
	      // beginDrawing, and [3] becomes renderToBuffer's boolean flag through a nonzero test.
	      constants = new int[4];
	      constants[0] = -" ".length();
	      constants[1] = "   ".length();
	      constants[2] = (0x7b ^ 0x5e) << ((" ".length()) << (" ".length())) ^ (82 + 64 - 136 + 137);
	      constants[3] = ((0x91 ^ 0x84) << ((" ".length()) << (" ".length()))) & ~((0x73 ^ 0x66) << ((" ".length()) << (" ".length())));
	   }
   
   private static boolean isNotSame(Object first, Object second) {
	      return first != second;
	   }

   static {
	      initConstants();
	   }
   
   private static int[] constants;
   
   private static boolean isNull(Object value) {
	      return value == null;
   }
   
   private static boolean isNotEqualInt(int i, int i1) {
	      return i != i1;
	   }
}
