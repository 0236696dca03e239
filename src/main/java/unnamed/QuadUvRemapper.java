/*
 * Builds a copy of a quad's vertex ints with each vertex's texture coordinates recomputed from its
 * position. The constructor copies the source data, takes its facing, then rewrites all four
 * vertices. Two facing-chosen position components, scaled to 0..16, go through the ImageFrameSet
 * and are stored as raw float bits.
 */
package unnamed;

import java.util.Arrays;

public class QuadUvRemapper extends BlockFaceData
{
   private final ImageFrameSet uvMapper;
   
   /**
    * Filled once by the static block as {0, 4, 7, 1, 2}, so the slot at index 1 is both the loop
    * end and the texture offset.
    */
   private static int[] indexOffsets;
   
   static
   {
      initIndexOffsets();
   }
   
   // Each vertex spans indexOffsets[2] ints: position first, texture coordinates at indexOffsets[1]
   private void writeUvs(int vertex)
   {
      // Example: vertex 2 starts at 14, reads ints 14 to 16 and writes 18 and 19.
      int offset = indexOffsets[2] * vertex;
      float vertU = Float.intBitsToFloat(this.indices[offset]);
      float vertV = Float.intBitsToFloat(this.indices[offset + indexOffsets[3]]);
      float vertW = Float.intBitsToFloat(this.indices[offset + indexOffsets[4]]);
      
      float vertX = 0;
      float vertY = 0;
      
      // Takes the two in-plane components and flips some of them; NORTH with U 0.25, V 0.75 gives
      // X 12, Y 4.
      switch(this.facing)
      {
         case DOWN:
            vertX = vertU * 16;
            vertY = (1 - vertW) * 16;
            break;
            
         case UP:
            vertX = vertU * 16;
            vertY = vertW * 16;
            break;
            
         case NORTH:
            vertX = (1 - vertU) * 16;
            vertY = (1 - vertV) * 16;
            break;
            
         case SOUTH:
            vertX = vertU * 16;
            vertY = (1 - vertV) * 16;
            break;
            
         case WEST:
            vertX = vertW * 16;
            vertY = (1 - vertV) * 16;
            break;
            
         case EAST:
            vertX = (1 - vertW) * 16;
            vertY = (1 - vertV) * 16;
            break;
      }
      
      this.indices[offset + indexOffsets[1]] = Float.floatToRawIntBits(uvMapper.interpolateX(vertX));
      this.indices[offset + indexOffsets[1] + indexOffsets[3]] = Float.floatToRawIntBits(uvMapper.interpolateY(vertY));
   }
   
   private void remapAll()
   {
      for(int vertex = indexOffsets[0]; isLessThan(vertex, indexOffsets[1]); vertex++)
      {
         writeUvs(vertex);
      }
   }
   
   private static void initIndexOffsets()
   {
      indexOffsets = new int[5];
      indexOffsets[0] = 1 << 1 & ~(1 << 1);
      indexOffsets[1] = 1 << (1 << 1);
      indexOffsets[2] = 7;
      indexOffsets[3] = 1;
      indexOffsets[4] = 1 << 1;
   }
   
   public QuadUvRemapper(BlockFaceData quad, ImageFrameSet uvMapper)
   {
      // The copy leaves the source quad's coordinates untouched.
      super(Arrays.copyOf(quad.getIndices(), quad.getIndices().length), quad.offset, FaceBakery2.findQuadFacing(quad.getIndices()));
      
      this.uvMapper = uvMapper;
      
      // Must follow the assignment above, since writeUvs reads uvMapper.
      remapAll();
   }
   
   private static boolean isLessThan(int lhs, int rhs)
   {
      return lhs < rhs;
   }
}
