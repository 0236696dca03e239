/*
 * Carves tunnel-shaped hollows into one cell's block storage during world generation. decorateCell
 * rolls a few start points in the chunk at chunkX, chunkZ, sometimes opening with a flat blob, and
 * launches tunnels through carveCave, seeding each from the inherited random. carveCave walks a
 * point one block per step with drifting yaw and pitch, splits once into two side tunnels, and
 * clears an ellipsoid at each step, writing only inside the 16-wide cell at originX, originZ.
 * canPlaceOn decides which states may be replaced. Because every tunnel is rebuilt from its seed,
 * each cell carves its own slice of a tunnel that crosses it.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import com.google.common.base.Objects;

import java.util.Random;

public class CaveGenerator2 extends SpacedGenerator
{
    /**
     * Nine blocks are always replaceable; registryEntry138 and registryEntry028 are replaceable
     * only when target, the state above, is not water material.
     */
    protected boolean canPlaceOn(IBlockState2 cur, IBlockState2 target)
    {
        if (cur.getBlock() == RegistryBootstrap.registryEntry064) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry168) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry167) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry187) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry057) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry066) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry013) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry152) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry022) return true;
        if (cur.getBlock() == RegistryBootstrap.registryEntry138
                || cur.getBlock() == RegistryBootstrap.registryEntry028) {
            if (target.getBlock().getMaterial() != Material.WATER) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void decorateCell(World world, int chunkX, int chunkZ, int originX, int originZ, BlockStorage2 blocks)
    {
        int caveCount;
        // Nesting skews counts low: nextInt(15)+1 gives 1..15, so the result lies in 0..14, mostly
        // small. The +1 keeps every bound positive.
        caveCount = random.nextInt(random.nextInt(random.nextInt(15) + 1) + 1);
        // Only about one cell in seven keeps its count.
        if (random.nextInt(7) != 0) {
            caveCount = 0;
        }
        
        for (int i = 0; i < caveCount; i++) {
            
            double posX = (double)(chunkX * 16 + random.nextInt(16));
            // The nested bound gives heights 0..126, biased toward low values; +8 keeps the bound
            // at least 8.
            double posY = (double)(random.nextInt(random.nextInt(120) + 8));
            double posZ = (double)(chunkZ * 16 + random.nextInt(16));
    
            int branches = 1;
            
            // One start in four opens with a blob and gets 0..3 extra tunnels, so 1..4 in all.
            if (random.nextInt(4) == 0) {
                placeBlob(random.nextLong(), originX, originZ, blocks, posX, posY, posZ);
                branches += random.nextInt(4);
            }
    
            for (int j = 0; j < branches; j++) {
                
                // Yaw covers a full circle, pitch lies within ±0.25 radians, and radius lies in
                // 0..3.
                float yaw = random.nextFloat() * 3.1415927F * 2.0F;
                float pitch = ((random.nextFloat() - 0.5F) * 2.0F) / 8.0F;
                float radius = random.nextFloat() * 2.0F + random.nextFloat();
    
                if (random.nextInt(10) == 0) {
                    // One tunnel in ten has its radius scaled by a factor of 1..4.
                    radius *= (random.nextFloat() * random.nextFloat()) * 3.0F + 1.0F;
                }
    
                // Segment 0 with length 0 makes carveCave choose its own length. Height scale 1.0
                // keeps the cross-section round.
                carveCave(random.nextLong(), originX, originZ, blocks, posX, posY, posZ, radius, yaw, pitch, 0, 0, 1.0);
            }
        }
    }
    
    protected void placeBlob(long caveSeed, int originX, int originZ, BlockStorage2 blocks, double posX, double posY, double posZ) {
        // Segment -1 and length -1 select blob mode. The radius of 1..7 comes from the inherited
        // random, not from caveSeed, and height scale 0.5 halves the vertical radius.
        carveCave(caveSeed, originX, originZ, blocks, posX, posY, posZ, 1.0F + random.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5);
    }
    
    protected void carveCave(long caveSeed, int originX, int originZ, BlockStorage2 blocks, double posX, double posY, double posZ, float radius, float azimuth, float altitude, int currentSegment, int segmentLength, double heightScale) {
        // World coordinates of the cell's centre column, e.g. originX 3 gives 56.
        double midSegment = (originX * 16) + 8;
        double midSegmentLength = originZ * 16 + 8;

        float horizontalDistance = 0.0F;
        float verticalDistance = 0.0F;

        // This local Random shadows the field, so a given seed always yields the same path
        // whatever order cells are generated in.
        Random random = new Random(caveSeed);

        if (segmentLength <= 0) {
            // Length derives from spacing, e.g. spacing 8: 112 minus nextInt(28) gives 85..112.
            // nextInt needs ogSegment/4 to be positive, so spacing must be at least 2.
            int ogSegment = spacing * 16 - 16;
            segmentLength = ogSegment - random.nextInt(ogSegment / 4);
        }

        boolean flag = false;

        // A segment of -1 marks a blob: carve once from the middle, without branching
        if (currentSegment == -1) {
            // Starting mid-walk puts the sine term at its peak, giving radiusXZ = 1.5 + radius.
            // flag stops branching and step skipping, and ends the walk after the first step that
            // carves.
            currentSegment = segmentLength / 2;
            flag = true;
        }

        // Branch point lies in [len/4, 3len/4), e.g. length 100 gives 25..74.
        int branchSegment = random.nextInt(segmentLength / 2) + segmentLength / 4;
        // One tunnel in six keeps its pitch longer, damped by 0.92 instead of 0.7.
        boolean steep = random.nextInt(6) == 0;

        for (; currentSegment < segmentLength; currentSegment++) {
            // Width swells along the walk: 1.5 at both ends, 1.5 + radius at the midpoint.
            double radiusXZ = 1.5D + FastMath.sin(currentSegment * 3.1415927F / segmentLength) * radius * 1.0F;
            double radiusY = radiusXZ * heightScale;

            // Each step has length 1; zDelta is its horizontal share.
            float zDelta = FastMath.cos(altitude);
            float yDelta = FastMath.sin(altitude);

            posX += (double)(FastMath.cos(azimuth) * zDelta);
            posY += (double)yDelta;
            posZ += (double)(FastMath.sin(azimuth) * zDelta);

            if (steep) {
                altitude *= 0.92F;
            } else {
                altitude *= 0.7F;
            }

            // The two distance values act as turn rates. They decay each step and get random
            // kicks, up to ±2 vertically and ±4 horizontally, which bends the path smoothly.
            altitude += verticalDistance * 0.1F;
            azimuth += horizontalDistance * 0.1F;
            verticalDistance *= 0.9F;
            horizontalDistance *= 0.75F;
            verticalDistance += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            horizontalDistance += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;

            // Split into two tunnels heading off sideways
            if (!flag && currentSegment == branchSegment && radius > 1.0F && segmentLength > 0) {
                // Both children start at the current segment with the same length, so they cover
                // only the remaining steps. They have radius 0.5..1, head ±90° off the current
                // yaw, and take a third of the pitch. The return ends this tunnel.
                carveCave(random.nextLong(), originX, originZ, blocks, posX, posY, posZ, random.nextFloat() * 0.5F + 0.5F, azimuth - 1.5707964F, altitude / 3.0F, currentSegment, segmentLength, 1.0);
                carveCave(random.nextLong(), originX, originZ, blocks, posX, posY, posZ, random.nextFloat() * 0.5F + 0.5F, azimuth + 1.5707964F, altitude / 3.0F, currentSegment, segmentLength, 1.0);
                return;
            }

            // A quarter of ordinary steps move without carving.
            if (!flag && random.nextInt(4) == 0) {
                continue;
            }

            // The walk stops for good when the cell centre is out of reach, e.g. radius 2 gives a
            // limit of 20; at distance 30 with 10 steps left, 900−100=800 > 400.
            double xScale = posX - midSegment;
            double zScale = posZ - midSegmentLength;
            double tDeMove = segmentLength - currentSegment;
            double baseRadius = radius + 2.0F + 16.0F;

            if (xScale * xScale + zScale * zScale - tDeMove * tDeMove > baseRadius * baseRadius) {
                return;
            }

            // Steps whose centre lies more than 16+2·radiusXZ from the cell centre on x or z carve
            // nothing here.
            if (posX < midSegment - 16.0 - radiusXZ * 2.0 || posZ < midSegmentLength - 16.0 - radiusXZ * 2.0 || posX > midSegment + 16.0 + radiusXZ * 2.0 || posZ > midSegmentLength + 16.0 + radiusXZ * 2.0) {
                continue;
            }

            // Bounds are shifted to cell-local coordinates with a one-block margin. Clamping keeps
            // x and z in 0..16 (exclusive upper) and y in 1..248.
            int minX = FastMath.floor(posX - radiusXZ) - originX * 16 - 1;
            int maxX = FastMath.floor(posX + radiusXZ) - originX * 16 + 1;
            int minY = FastMath.floor(posY - radiusY) - 1;
            int maxY = FastMath.floor(posY + radiusY) + 1;
            int minZ = FastMath.floor(posZ - radiusXZ) - originZ * 16 - 1;
            int maxZ = FastMath.floor(posZ + radiusXZ) - originZ * 16 + 1;

            if (minX < 0) {
                minX = 0;
            }

            if (maxX > 16) {
                maxX = 16;
            }

            if (minY < 1) {
                minY = 1;
            }

            if (maxY > 248) {
                maxY = 248;
            }

            if (minZ < 0) {
                minZ = 0;
            }

            if (maxZ > 16) {
                maxZ = 16;
            }

            boolean flag1 = false;

            // Look for the blocks that stop carving; only the shell of the box is checked
            for (int x = minX; !flag1 && x < maxX; x++) {
                for (int z = minZ; !flag1 && z < maxZ; z++) {
                    // Interior columns jump from maxY+1 straight to minY−1, so they test only top
                    // and bottom; edge columns test every height. Any hit skips this step.
                    for (int y = maxY + 1; !flag1 && y >= minY - 1; y--) {
                        if (y >= 0 && y < 256) {
                            IBlockState2 state = blocks.getStateAt(x, y, z);

                            if (state.getBlock() == RegistryBootstrap.registryEntry100 || state.getBlock() == RegistryBootstrap.registryEntry001) {
                                flag1 = true;
                            }

                            if (y != minY - 1 && x != minX && x != maxX - 1 && z != minZ && z != maxZ - 1) {
                                y = minY;
                            }
                        }
                    }
                }
            }

            if (flag1) {
                continue;
            }

            // One mutable position is reused for every biome lookup in this step.
            IntPos3.MutablePos grassPos = new IntPos3.MutablePos();

            for (int x = minX; x < maxX; x++) {
                // Offset of the block centre from the tunnel centre in radius units; the column is
                // carved only if it falls inside the unit circle.
                double dX = ((x) + originX * 16 + 0.5D - posX) / radiusXZ;

                for (int z = minZ; z < maxZ; z++) {
                    double dZ = ((z) + originZ * 16 + 0.5D - posZ) / radiusXZ;

                    // Scanning runs top-down, so once a carved block in this column was
                    // registryEntry167 or registryEntry152, flag2 stays set for every lower block.
                    boolean flag2 = false;

                    if (dX * dX + dZ * dZ < 1.0) {
                        for (int y = maxY; y > minY; y--) {
                            // dY uses y−1. Rejecting dY ≤ −0.7 flattens the floor of the
                            // ellipsoid.
                            double dY = ((y) - 1 + 0.5D - posY) / radiusY;

                            if (dY > -0.7D && dX * dX + dY * dY + dZ * dZ < 1.0) {
                                IBlockState2 state = blocks.getStateAt(x, y, z);
                                // A null state above is read as registryEntry009's default state.
                                IBlockState2 up = Objects.firstNonNull(blocks.getStateAt(x, y + 1, z), RegistryBootstrap.registryEntry009.getDefaultState());

                                if (state.getBlock() == RegistryBootstrap.registryEntry167 || state.getBlock() == RegistryBootstrap.registryEntry152) {
                                    flag2 = true;
                                }

                                if (canPlaceOn(state, up)) {
                                    // Below the y−1 < 10 threshold, cells are filled with
                                    // registryEntry096 instead of registryEntry009.
                                    if (y - 1 < 10) {
                                        blocks.setStateAt(x, y, z, RegistryBootstrap.registryEntry096.getDefaultState());
                                    } else {
                                        blocks.setStateAt(x, y, z, RegistryBootstrap.registryEntry009.getDefaultState());

                                        // When the block above is registryEntry138, it is swapped
                                        // for registryEntry013 if its variant is RED, and for
                                        // registryEntry066 otherwise.
                                        if (up.getBlock() == RegistryBootstrap.registryEntry138) {
                                            int snowX = x;
                                            int snowY = y + 1;
                                            int snowZ = z;
                                            blocks.setStateAt(snowX, snowY, snowZ, 
                                                    up.getValue(Material2.VARIANT) == Material2.Variant.RED ? RegistryBootstrap.registryEntry013.getDefaultState() : RegistryBootstrap.registryEntry066.getDefaultState()
                                            );
                                        }

                                        // Restore the biome's top block where the surface was carved away
                                        if (flag2) {
                                            IBlockState2 down = blocks.getStateAt(x, y - 1, z);

                                            if (down.getBlock() == RegistryBootstrap.registryEntry168) {
                                                // The biome is looked up at y 0 of this world
                                                // column.
                                                grassPos.setPos(x + originX * 16, 0, z + originZ * 16);
                                                blocks.setStateAt(x, y - 1, z, world.getBiome(grassPos).topBlock.getBlock().getDefaultState());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A blob carves a single step only.
            if (flag) {
                return;
            }
        }
    }
}
