/*
 * Defines a horizontally facing block whose placement allows it to pair with at most one
 * neighbouring copy of itself, each backed by a ConveyorBelt tile entity holding items.
 * canPlaceBlockAt and onBlockPlacedBy limit pairing and align a new pair's facing, getActualState
 * and getConnectedState derive facing from neighbouring copies and solid blocks, and
 * getConnectionInfo joins a paired belt into one BeltConnection inventory that players open and
 * comparators read. Static setup runs in a fixed order: integer constants first, since every later
 * step indexes them, then string parts read from the source file name, then the decoded string
 * table, and last FACING, whose property name comes from that table.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockPane extends AttachableBlock {
	/**
	 * Decoded strings, filled once by initStringTable; index 2 names FACING and indexes 0 and 1
	 * label BeltConnection instances.
	 */
	private static String[] stringTable;
	/**
	 * Small integers used as indexes, flags and bounds throughout the class; must be filled before
	 * any other static step runs.
	 */
	private static int[] intConstants;
	/**
	 * Raw parts split from the file name; read only by initStringTable, which clears the array
	 * afterwards.
	 */
	private static String[] encodedStrings;

	/**
	 * Horizontal-only facing property, so states never hold UP or DOWN.
	 */
	public static final DirectionProperty FACING;

	static {
	    // Order matters: each later call indexes intConstants, and initStringTable reads the parts
	    // that initFileNameData stores.
	    initIntConstants();
	    initFileNameData();
	    initStringTable();
	    FACING = DirectionProperty.ofFiltered(stringTable[intConstants[1]],
	            EnumFacing.Plane.HORIZONTAL);
	}

	/**
	 * Chooses behaviour in onBlockActivated (which statistic is added) and canConnectToAny
	 * (whether a power level is reported); only the values 0 and 1 change anything.
	 */
	public final int variant;
	
	protected BlockPane(int variant) {
		super(Material.PANE);
		
		// Defaults to facing NORTH until placement or getActualState changes it.
		this.setDefaultState(this.blockState.getDefaultState().withProperty(FACING, EnumFacing.NORTH));
		this.variant = variant;

		setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
		// Box is inset 1/16 on the X and Z sides and is 14/16 high.
		setBlockBounds(0.0625f, 0.0f, 0.0625f, 0.9375f, 0.875f, 0.9375f);
	}
	
	@Override
    public void setBlockBoundsBasedOnState(Lookup world, IntPos3 pos) {
        Block neighbor = world.getPath(pos.north()).getBlock();
        
        if (isSame(neighbor, this)) {
            setBlockBounds(0.0625f, 0.0f, 0f, 0.9375f, 0.875f, 0.9375f);
        } else {
            neighbor = world.getPath(pos.south()).getBlock();
            
            if (isSame(neighbor, this)) {
                setBlockBounds(0.0625f, 0.0f, 0.0625f, 0.9375f, 0.875f, 1f);
            } else {
                neighbor = world.getPath(pos.west()).getBlock();
                
                if (isSame(neighbor, this)) {
                    setBlockBounds(0f, 0f, 0.0625f, 0.9375f, 0.875f, 0.9375f);
                } else {
                    neighbor = world.getPath(pos.east()).getBlock();
                    
                    if (isSame(neighbor, this)) {
                        setBlockBounds(0.0625f, 0f, 0.0625f, 1f, 0.875f, 0.9375f);
                    } else {
                        setBlockBounds(0.0625f, 0.0f, 0.0625f, 0.9375f, 0.875f, 0.9375f);
                    }
                }
            }
        }
    }
	
	/**
	 * Reports a weak signal only toward UP, taking it from getPowerLevel; every other side gives
	 * 0.
	 */
	@Override
	public int getWeakPower(Lookup lookup,
			IntPos3 pos,
			IBlockState2 state,
			EnumFacing side) {
	    if (isSame(side, EnumFacing.UP))
	        return getPowerLevel(lookup, pos, state, side);
		
	    return intConstants[0];
	}
	
	@Override
	public void onNeighborBlockChange(World world,
			IntPos3 pos,
			IBlockState2 state,
			Block neighborBlock) {
        // After the base handling, a ConveyorBelt tile here has its cache reset so it does not
        // keep data from before the neighbour change.
        super.onNeighborBlockChange(world, pos, state, neighborBlock);

		BlockEntity entity = world.getTileEntity(pos);

		if (isNonZero(entity instanceof ConveyorBelt ? 1 : 0)) {
            entity.resetCache();
		}
	}
	
	/**
	 * Server-only: on the client the state is returned untouched. Otherwise facing is worked out
	 * from the four neighbours, stored with setBlockState and returned; with no same-block
	 * neighbour on any side the current facing is kept but still written back.
	 */
	public IBlockState2 getActualState(World world, IntPos3 pos, IBlockState2 state) {
        if (isNonZero(world.isRemote ? 1 : 0))
			return state;
		
		IBlockState2 blockState = world.getBlockState(pos.north());
		IBlockState2 blockState1 = world.getBlockState(pos.south());
		IBlockState2 blockState2 = world.getBlockState(pos.west());
		IBlockState2 blockState3 = world.getBlockState(pos.east());
		EnumFacing facing = state.getValue(FACING);
		Block block = blockState.getBlock();
		Block block1 = blockState1.getBlock();
		Block block2 = blockState2.getBlock();
		Block block3 = blockState3.getBlock();
		
		// No copy to the north or south: a copy to the west or east means the pair lies along X
		// and faces NORTH or SOUTH.
		if (notSame(block, this) && !isSame(block1, this)) {
			boolean normalCube = block.isNormalCube();
			boolean normalCube1 = block1.isNormalCube();
		
			if (!notSame(block2, this) || isSame(block3, this)) {
			    IntPos3 pos1;
				IBlockState2 blockState4;
				IBlockState2 blockState5;
				EnumFacing facing1;
				
				// West is preferred over east when both are copies.
				if (isSame(block2, this)) {
					pos1 = pos.west();
	            } else {
	                pos1 = pos.east();
	            }
				
				blockState4 = world.getBlockState(pos1.north());
	            blockState5 = world.getBlockState(pos1.south());
				// Defaults to SOUTH and takes NORTH only when the partner faces NORTH, so both
				// halves agree.
				facing = EnumFacing.SOUTH;
				
				if (isSame(block2, this)) {
					facing1 = blockState2.getValue(FACING);
					} else {
					facing1 = blockState3.getValue(FACING);
				}
				
				if (isSame(facing1, EnumFacing.NORTH)) {
					facing = EnumFacing.NORTH;
				}
				
				Block block4 = blockState4.getBlock();
				Block block5 = blockState5.getBlock();
				// Solid blocks override the partner: a solid block north of either half with none
				// south of either gives SOUTH, so the pair faces away from the wall. Example:
				// stone north of this block and air south of both halves gives SOUTH.
				if ((!isZero(normalCube
						? 1
						: 0)
						|| isNonZero(block4.isNormalCube()
						? 1
						: 0))
						&& isZero(normalCube1 ? 1 : 0) && isZero(block5.isNormalCube()
						? 1
						: 0)) {
					facing = EnumFacing.SOUTH;
				}
				
				// The mirror case: solid only on the south side of the pair gives NORTH.
				if ((!isZero(normalCube1 ? 1 : 0)
						|| isNonZero(block5.isNormalCube()
						? 1
						: 0))
						&& isZero(normalCube ? 1 : 0) && isZero(block4.isNormalCube()
						? 1
						: 0)) {
					facing = EnumFacing.NORTH;
				}
			}
			} else {
				IntPos3 pos1;
				
				if (isSame(block, this)) {
					pos1 = pos.north();
					} else {
					pos1 = pos.south();
					}
				
				IBlockState2 blockState6 = world.getBlockState(pos1.west());
				IBlockState2 blockState7 = world.getBlockState(pos1.east());
				
				// Defaults to EAST and takes WEST only if the partner faces WEST.
				facing = EnumFacing.EAST;
				
				EnumFacing facing2;
				
				if (isSame(block, this)) {
					facing2 = blockState.getValue(FACING);
					} else {
					facing2 = blockState1.getValue(FACING);
					}
				
				if (isSame(facing2, EnumFacing.WEST)) {
					facing = EnumFacing.WEST;
				}
				
				Block block6 = blockState6.getBlock();
				Block block7 = blockState7.getBlock();
				
				// Solid only on the west side of the pair gives EAST; the next check gives WEST
				// for solid only on the east side.
				if ((!isZero(block2.isNormalCube()
						? 1
						: 0)
						|| isNonZero(block6.isNormalCube()
						? 1
						: 0))
						&& isZero(block3.isNormalCube() ? 1 : 0) && isZero(
						block7.isNormalCube()
								? 1
								: 0)) {
					facing = EnumFacing.EAST;
				}
				
				if ((!isZero(block3.isNormalCube()
						? 1
						: 0)
						|| isNonZero(block7.isNormalCube()
						? 1
						: 0))
						&& isZero(block2.isNormalCube() ? 1 : 0) && isZero(
						block6.isNormalCube()
								? 1
								: 0)) {
					facing = EnumFacing.WEST;
				}
				}
		
		state = state.withProperty(FACING, facing);
		// Writes with flag value 3, even when facing did not change.
		world.setBlockState(pos, state, intConstants[2]);
		return state;
	}
	
	@Override
	public boolean isFullCube() {
	    // Evaluates to true, since index 3 holds 1; isOpaqueCube and isPassable evaluate to false
	    // from index 0.
	    return intConstants[3] != 0;
	}
	
	private static boolean isZero(int i) {
	    return i == 0;
	}
	
	@Override
	public boolean isOpaqueCube() {
	    return intConstants[0] != 0;
	}
	
	@Override
	public void updateConnections(World world, IntPos3 pos, IBlockState2 state) {
		getActualState(world, pos, state);

        for (EnumFacing side : EnumFacing.Plane.HORIZONTAL) {
            IntPos3 neighbor = pos.stepAlongOne(side);

            IBlockState2 neighborState = world.getBlockState(neighbor);

            if (isSame(neighborState.getBlock(), this)) {
                getActualState(world, neighbor, neighborState);
			}
		}
	}

	private static boolean isNull(Object o) {
	    return o == null;
	}

	private static boolean isNotNull(Object o) {
	    return o != null;
	}

	
	/**
	 * Returns the state unchanged as soon as any horizontal neighbour is the same block.
	 * Otherwise, with exactly one solid neighbour it faces away from it; the loop stops at the
	 * second solid neighbour.
	 */
	public IBlockState2 getConnectedState(World world, IntPos3 pos, IBlockState2 state) {
        EnumFacing currentValidDirection = null;

        for (EnumFacing side : EnumFacing.Plane.HORIZONTAL) {
            IBlockState2 neighborState = world.getBlockState(pos.stepAlongOne(side));

            if (isSame(neighborState.getBlock(), this))
                return state;

            if (isNonZero(neighborState.getBlock().isNormalCube() ? 1 : 0)) {
                // More than one solid neighbour: no single direction to face away from
                if (!isNull(currentValidDirection)) {
                    currentValidDirection = null;
					break;
				}
				
				currentValidDirection = side;
			}
		}
		
		if (isNotNull(currentValidDirection))
			return state.withProperty(FACING, currentValidDirection.getOpposite());
		
        // Fallback for zero or several solid neighbours: starting from the current facing, turn
        // around if the block ahead is solid, then rotate once about Y if still solid, then turn
        // around again. Example: facing NORTH with solid blocks north and south ends at
        // SOUTH.rotateY(); if that side is solid too, its opposite.
        EnumFacing side = state.getValue(FACING);
        if (isNonZero(world.getBlockState(pos.stepAlongOne(side)).getBlock().isNormalCube() ? 1 : 0)) {
            side = side.getOpposite();
		}
		
        if (isNonZero(world.getBlockState(pos.stepAlongOne(side)).getBlock().isNormalCube() ? 1 : 0)) {
            side = side.rotateY();
		}
		
        if (isNonZero(world.getBlockState(pos.stepAlongOne(side)).getBlock().isNormalCube() ? 1 : 0)) {
            side = side.getOpposite();
		}
		
		return state.withProperty(FACING, side);
	}
	
	/**
	 * Returns null when there is no ConveyorBelt tile or when this block or any same-block
	 * neighbour is blocked from above. Each neighbouring belt is wrapped into a BeltConnection
	 * with the west or north belt always first, so a pair is ordered the same whichever half is
	 * used.
	 */
	public LockableInventory getConnectionInfo(World world, IntPos3 pos) {
		BlockEntity entity = world.getTileEntity(pos);
		
        if (isZero(entity instanceof ConveyorBelt ? 1 : 0))
		return null;

        LockableInventory belt = (ConveyorBelt) entity;

        if (isNonZero(isConnectionBlocked(world, pos) ? 1 : 0))
		return null;

        for (EnumFacing side : EnumFacing.Plane.HORIZONTAL) {
            IntPos3 neighbor = pos.stepAlongOne(side);
            Block neighborState = world.getBlockState(neighbor).getBlock();
			
			if (isSame(neighborState, this)) {
				if (isNonZero(isConnectionBlocked(world, neighbor) ? 1 : 0))
				return null;
				
				BlockEntity neighborEntity = world.getTileEntity(neighbor);
				
				if (isNonZero(neighborEntity instanceof ConveyorBelt ? 1 : 0)) {
					// Neighbour to the south or east: this belt comes first and the label is
					// stringTable[1].
					if (notSame(side, EnumFacing.WEST) && !isSame(side, EnumFacing.NORTH)) {
                        belt = new BeltConnection(stringTable[intConstants[3]], belt, (ConveyorBelt) neighborEntity);
					} else {
                        belt = new BeltConnection(stringTable[intConstants[0]], (ConveyorBelt) neighborEntity, belt);
					}
				}
			}
		}
		
		return belt;
	}
	
	@Override
	public int getComparatorInputOverride(World world, IntPos3 pos) {
		// Comparator output comes from the joined inventory, so a pair reports on their combined
		// contents; null is passed when getConnectionInfo refuses.
		return Container.calculateSignal(getConnectionInfo(world, pos));
    }
	
	@Override
	public void breakBlock(World world, IntPos3 pos, IBlockState2 state) {
        BlockEntity entity = world.getTileEntity(pos);
        // Contents drop and neighbours are notified before the base class removes the block and
        // tile.
        if (isNonZero(entity instanceof Inventory ? 1 : 0)) {
            Dispatcher2.dropContents(world, pos, (Inventory) entity);
            world.notifyNeighborsOfStateChange(pos, this);
        }

        super.breakBlock(world, pos, state);
    }
	
	@Override
	public void onBlockPlacedBy(World world,
			IntPos3 pos,
			IBlockState2 state,
			EntityLivingBase placer,
			ItemStack2 stack) {
        // Yaw is turned into a horizontal index and then reversed, so the block faces the placer.
        // Example: yaw 90 gives floor(90*4/360+0.5) = floor(1.5) = 1, and 1 & 3 = 1; the opposite
        // of horizontal index 1 is used.
        EnumFacing side = EnumFacing.byHorizontalIndex(FastMath.floor(placer.rotationYaw * 4f / 360f + 0.5) & intConstants[2]).getOpposite();
		state = state.withProperty(FACING, side);
		
		IntPos3 posNorth = pos.north();
		IntPos3 posSouth = pos.south();
		IntPos3 posWest = pos.west();
		IntPos3 posEast = pos.east();
		
        // c, d, e and f are 1 when the north, south, west or east neighbour is the same block, and
        // 0 otherwise.
        int c = isSame(this, world.getBlockState(posNorth).getBlock()) ? intConstants[3] : intConstants[0];
	int d = isSame(this, world.getBlockState(posSouth).getBlock()) ? intConstants[3] : intConstants[0];
	int e = isSame(this, world.getBlockState(posWest).getBlock()) ? intConstants[3] : intConstants[0];
	int f = isSame(this, world.getBlockState(posEast).getBlock()) ? intConstants[3] : intConstants[0];

        // Alone: only this block takes the new facing.
        if (isZero(c) && isZero(d) && isZero(e) && !isNonZero(f)) {
            world.setBlockState(pos, state, intConstants[2]);
        } else if (isSame(side.getAxis(), EnumFacing.Axis.X) &&
                (!isZero(c) || isNonZero(d))) {
        if (isNonZero(c)) {
			world.setBlockState(posNorth, state, intConstants[2]);
			} else {
				world.setBlockState(posSouth, state, intConstants[2]);
				}
			
			world.setBlockState(pos, state, intConstants[2]);
        } else if (isSame(side.getAxis(), EnumFacing.Axis.Z) &&
                (!isZero(e) || isNonZero(f))) {
            if (isNonZero(e)) {
                world.setBlockState(posWest, state, intConstants[2]);
        } else {
                world.setBlockState(posEast, state, intConstants[2]);
        }

			world.setBlockState(pos, state, intConstants[2]);
        }

        // When the stack reports isUnbreakable, the belt tile takes the stack's display name.
        if (isNonZero(stack.isUnbreakable() ? 1 : 0)) {
        BlockEntity entity = world.getTileEntity(pos);

            if (isNonZero(entity instanceof ConveyorBelt ? 1 : 0)) {
                ((ConveyorBelt) entity).setCustomName(stack.getDisplayName());
            }
		}
	}
	
	@Override
	public int getMetaFromState(IBlockState2 state) {
	    // Metadata is the facing's index; getStateFromMeta reverses it.
	    return state.getValue(FACING).getIndex();
	}
	
	private boolean hasEntityAbove(World world, IntPos3 pos) {
		// Looks for HostileMob entities in the one-block space directly above pos (y+1 to y+2);
		// any aggressive one counts.
		Iterator i = world.getEntitiesWithinAABB(HostileMob.class,
                new AxisAlignedBB2(pos.getX(), pos.getY() + intConstants[3], pos.getZ(), pos.getX() + intConstants[3], pos.getY() + intConstants[1],
                        pos.getZ() + intConstants[3])).iterator();
		
        while (isNonZero(i.hasNext() ? 1 : 0)) {
			Entity hostileEntity = (Entity)i.next();
			
			HostileMob entity = (HostileMob)hostileEntity;
			
			if (isNonZero(entity.isAggressive() ? 1 : 0))
				return intConstants[3] != 0;
		}
		
		return intConstants[0] != 0;
	}
	
	private boolean isSolidAt(World world, IntPos3 pos) {
		// Tests the block above pos, not the block at pos.
		IBlockState2 state = world.getBlockState(pos.up());
		
		return state.getBlock().isSolid();
	}
	
	private boolean isConnectionBlocked(World world, IntPos3 pos) {
        // True when the block above is solid or an aggressive hostile mob is above; either one
        // stops getConnectionInfo.
        return isNonZero(isSolidAt(world, pos) ? 1 : 0) ||
                isNonZero(hasEntityAbove(world, pos) ? 1 : 0);
	}
	
	@Override
	public boolean canPlaceBlockAt(World world,
			IntPos3 pos) {
        // i counts horizontal neighbours that are the same block. Placement fails if any such
        // neighbour already has a same-block neighbour, or if i exceeds 1. Example: one copy to
        // the west with no partner gives i = 1 and is allowed; copies to both west and east give i
        // = 2 and are refused.
        int i = intConstants[0];

        IntPos3 neighbor = pos.west();
        IntPos3 neighbor1 = pos.east();
        IntPos3 neighbor2 = pos.north();
        IntPos3 neighbor3 = pos.south();

        if (isSame(world.getBlockState(neighbor).getBlock(), this)) {
            if (isNonZero(hasAdjacentPane(world, neighbor) ? 1 : 0))
                return intConstants[0] != 0;
            ++i;
		}
		
        if (isSame(world.getBlockState(neighbor1).getBlock(), this)) {
            if (isNonZero(hasAdjacentPane(world, neighbor1) ? 1 : 0))
                return intConstants[0] != 0;
            ++i;
		}
		
        if (isSame(world.getBlockState(neighbor2).getBlock(), this)) {
            if (isNonZero(hasAdjacentPane(world, neighbor2) ? 1 : 0))
                return intConstants[0] != 0;
            ++i;
		}
		
        if (isSame(world.getBlockState(neighbor3).getBlock(), this)) {
            if (isNonZero(hasAdjacentPane(world, neighbor3) ? 1 : 0))
                return intConstants[0] != 0;
            ++i;
        }

        if (intGreaterThan(i, intConstants[3]))
            return intConstants[0] != 0;

        return intConstants[3] != 0;
    }

    private boolean hasAdjacentPane(World world, IntPos3 pos) {
        // False when pos is not this block; otherwise true if any horizontal neighbour of pos is
        // the same block.
        if (notSame(world.getBlockState(pos).getBlock(), this))
            return intConstants[0] != 0;

        for (EnumFacing side : EnumFacing.Plane.HORIZONTAL) {
            if (isSame(world.getBlockState(pos.stepAlongOne(side)).getBlock(), this)) {
				return intConstants[3] != 0;
			}
		}

        return intConstants[0] != 0;
	}

	@Override
    public boolean onBlockActivated(World world,
			IntPos3 pos,
			IBlockState2 state,
			EntityPlayer player,
			EnumFacing side,
			float hitX,
			float hitY,
			float hitZ) {
	    // The client always reports success without opening anything; the server opens the joined
	    // inventory.
	    if (isNonZero(world.isRemote ? 1 : 0))
            return intConstants[3] != 0;

        LockableInventory info = getConnectionInfo(world, pos);

        if (isNotNull(info)) {
            player.openInventory((Inventory) info);

            // Variant 0 adds statOpened, variant 1 adds statOpenedVariant; any other variant adds
            // nothing. True is returned even when getConnectionInfo gave null.
            if (isZero(variant)) {
                player.addStat(ObjectRegistry.statOpened);
            } else {
                if (intEquals(variant, intConstants[3])) {
                    player.addStat(ObjectRegistry.statOpenedVariant);
                }
            }
        }

        return intConstants[3] != 0;
	}

	private static boolean intEquals(int i, int i1) {
	    return i == i1;
	}

	private static boolean intGreaterThan(int i, int i1) {
	    return i > i1;
	}
	
	@Override
	public int getPowerLevel(Lookup lookup,
			IntPos3 pos,
			IBlockState2 state,
			EnumFacing side) {
        // Only variants for which canConnectToAny is true report power; otherwise 0.
        if (isZero(canConnectToAny() ? 1 : 0))
            return intConstants[0];

		int itemCount = intConstants[0];
        
        BlockEntity entity = lookup.findState(pos);
        if (isNonZero(entity instanceof ConveyorBelt ? 1 : 0)) {
            ConveyorBelt conveyor = (ConveyorBelt)entity;
			itemCount = conveyor.itemCount;
		}
		
        // The belt's item count is clamped to 0..15, so a tile with 40 items reports 15; a missing
        // belt tile gives 0.
        return FastMath.clamp(itemCount, intConstants[0], intConstants[4]);
	}
	
	@Override
	public BlockEntity createNewTileEntity(World world, int meta) {
		// Every placement gets a fresh ConveyorBelt tile.
		return new ConveyorBelt();
	}

	private static boolean isNonZero(int i) {
	    return i != 0;
	}

	
	@Override
    public boolean isPassable() {
	    return intConstants[0] != 0;
	}

	private static boolean intLessThan(int i, int i1) {
	    return i < i1;
	}
	
	@Override
	public boolean canConnectToAny() {
        // True only for variant 1, because index 3 holds 1 and index 0 holds 0.
        if (intEquals(variant, intConstants[3]))
            return (intConstants[3] & 1) != 0;
        else
            return (intConstants[0] & 1) != 0;
    }

    @Override
    public IBlockState2 getStateFromMeta(int meta) {
        // UP and DOWN are replaced by NORTH, since FACING holds only horizontal values.
        EnumFacing direction = EnumFacing.byIndex(meta);

        if (isSame(direction.getAxis(), EnumFacing.Axis.Y)) {
            direction = EnumFacing.NORTH;
		}
		
		return getDefaultState().withProperty(FACING, direction);
	}
	
	@Override
	public int getRenderType() {
	    // Evaluates to 2, from index 1.
	    return intConstants[1];
	}

	@Override
    protected StateContainer createBlockState() {
        return new StateContainer(this, new NamedValueType[]{FACING});
    }

    @Override
    public IBlockState2 getStateForPlacement(World pane,
			IntPos3 pos,
			EnumFacing side,
			float itemX,
			float itemY,
			float itemZ,
			int meta,
			EntityLivingBase entitylivingbase) {
        // Uses the placer's horizontal facing; onBlockPlacedBy then replaces it with the
        // yaw-derived opposite.
        return getDefaultState().withProperty(FACING, entitylivingbase.getHorizontalFacing());
    }

    /**
     * Reference comparison; used for blocks and enum constants, where identity is the test.
     */
    private static boolean isSame(Object o, Object o1) {
	    return o == o1;
	}

	private static boolean notSame(Object o, Object o1) {
	    return o != o1;
	}

	/**
	 * The key is the MD5 digest of the UTF-8 key string, used as a Blowfish key; mode value 2 is
	 * Cipher.DECRYPT_MODE. The input is Base64-decoded before decryption. On any exception the
	 * stack trace is printed and null returned, which leaves that table entry null.
	 */
	private static String decryptString(String encrypted, String key) {
	    try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	private static String decodeXorString(String encoded, String key) {
        // Base64-decodes the text, then XORs each character with the key repeated cyclically.
        // Example: with a 3-character key, character 4 uses key character 1. An empty key with
        // non-empty text fails on the modulo by zero.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
		char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[0];
		char[] encodedArray = encoded.toCharArray();
        int length = encodedArray.length;
        for (int i = intConstants[0]; intLessThan(i, length); i++) {
            char encodedChar = encodedArray[i];
            decoded.append((char)(encodedChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static void initStringTable() {
        // The table has three entries; index 1 comes from Blowfish and indexes 0 and 2 from XOR.
        // The parts are dropped afterwards, so this can run only once.
        stringTable = new String[intConstants[2]];
        stringTable[intConstants[0]] = decodeXorString(encodedStrings[intConstants[0]], encodedStrings[intConstants[3]]);
        stringTable[intConstants[3]] = decryptString(encodedStrings[intConstants[1]], encodedStrings[intConstants[2]]);
        stringTable[intConstants[1]] = decodeXorString(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]);
        encodedStrings = null;
    }

    // The encoded string parts are taken from this class's source file name
    private static void initFileNameData() {
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initIntConstants() {
        // Values are built from string lengths, shifts and XORs; for indexes 0 to 6 they evaluate
        // to 0, 2, 3, 1, 15, 4 and 5.
        intConstants = new int[7];
        intConstants[0] = ((0x48 ^ 0x43) << (" ".length() << " ".length()) ^ (0x50 ^ 0x73)) & ((0x2f ^ 0x3e) << " ".length() ^ (0x7a ^ 0x57) ^ -" ".length());
        intConstants[1] = " ".length() << " ".length();
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length();
        intConstants[4] = 78 + 127 - 160 + 94 ^ (0xbc ^ 0x9d) << (" ".length() << " ".length());
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = (0xe8 ^ 0xc7) << (" ".length() << " ".length()) ^ 70 + 124 - 180 + 171;
    }
}
