/*
 * A biome type whose mode is always NORMAL.
 */
package unnamed;

public class ModelRenderBlock
  extends BiomeType
{
  @Override
  public BiomeType.Mode2 getMode()
  {
    return BiomeType.Mode2.NORMAL;
  }
}
