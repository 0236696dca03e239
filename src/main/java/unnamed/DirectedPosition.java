/*
 * Holds a fixed position paired with a horizontal facing, plus a mutable score, an active flag and
 * a tick counter. The constructor derives adjacentPos by stepping two units along the facing. The
 * query methods compare other points against the position, the facing direction or that adjacent
 * point, using squared distances or a sign test.
 */
package unnamed;

import net.minecraft.util.EnumFacing;

public class DirectedPosition {

	private int score;
	private int tickCounter;
	/**
	 * Filled once by the static initializer before any instance exists: index 0 evaluates to 2
	 * (the step length), index 1 to 1 and index 2 to 0.
	 */
	private static int[] constants;
	private final IntPos3 pos;
	private final EnumFacing facing;
	private boolean active;
	private final IntPos3 adjacentPos;

	static {
		initConstants();
	}

	public boolean isActive() {
		return this.active;
	}

	/**
	 * The facing offset is scaled by 2, so an X offset of 1 gives a step of 2 and an offset of 0
	 * gives 0.
	 */
	public int getStepX() {
		return this.facing.getOffsetX() * constants[ 0 ];
	}

	public int getStepZ() {
		return this.facing.getOffsetZ() * constants[ 0 ];
	}

	private static boolean isNonNegative ( final int n ) {
		return n >= 0;
	}

	/**
	 * Dots the horizontal offset from pos to the point with the facing offset, and a result of
	 * zero or more yields true, so points directly to the side also count. Example: with offsets
	 * X=1 and Z=0, a point 3 blocks toward negative X gives -3 and false.
	 */
	public boolean isInFront ( final IntPos3 point ) {
		final int i = point.getX() - this.pos.getX();
		final int j = point.getZ() - this.pos.getZ();
		return ( isNonNegative ( i * this.facing.getOffsetX() + j * this.facing.getOffsetZ() ) ? constants[ 1 ] : constants[ 2 ] ) != 0;
	}

	/**
	 * The squared distance is cast to int, so any fraction is dropped.
	 */
	public int distanceSqToPos ( final IntPos3 point ) {
		return ( int ) point.distanceSqrTo ( this.getPos() );
	}

	private static boolean isPositive ( final int n ) {
		return n > 0;
	}

	public IntPos3 getAdjacentPos() {
		return this.adjacentPos;
	}

	private static boolean isNegative ( final int n ) {
		return n < 0;
	}

	public void setActive ( final boolean active ) {
		this.active = active;
	}

	public void setScore ( final int score ) {
		this.score = score;
	}

	public int getTickCounter() {
		return this.tickCounter;
	}

	public DirectedPosition ( final IntPos3 pos , final int stepX , final int stepZ , final int score ) {
		this ( pos , directionFromDeltas ( stepX , stepZ ) , score );
	}

	private static void initConstants() {
		constants = new int[ 3 ];
		constants[ 0 ] = " ".length() << " ".length();
		constants[ 1 ] = " ".length();
		constants[ 2 ] = ( ( "   ".length() << ( 0xab ^ 0xae ) ) & ~( "   ".length() << ( 0x52 ^ 0x57 ) ) );
	}

	/**
	 * X is checked before Z, so deltas (-3, 5) give WEST, and (0, 0) falls through every test to
	 * SOUTH.
	 */
	private static EnumFacing directionFromDeltas ( final int stepX , final int stepZ ) {
		return isNegative ( stepX ) ? EnumFacing.WEST : ( isPositive ( stepX ) ? EnumFacing.EAST : ( isNegative ( stepZ ) ? EnumFacing.NORTH : EnumFacing.SOUTH ) );
	}

	public IntPos3 getPos() {
		return this.pos;
	}

	public DirectedPosition ( final IntPos3 pos , final EnumFacing facing , final int score ) {
		this.pos = pos;
		this.facing = facing;
		this.adjacentPos = pos.stepAlong ( facing , constants[ 0 ] );
		this.score = score;
	}

	public int distanceSqToCoords ( final int x , final int y , final int z ) {
		return ( int ) this.pos.distanceSqr ( x , y , z );
	}

	public int getScore() {
		return this.score;
	}

	public int distanceSqToAdjacent ( final IntPos3 point ) {
		return ( int ) this.adjacentPos.distanceSqrTo ( point );
	}

	/**
	 * Resets the counter to 0, and each increment adds 1; nothing here bounds the count.
	 */
	public void resetTickCounter() {
		this.tickCounter = constants[ 2 ];
	}

	public void incrementTickCounter() {
		this.tickCounter += constants[ 1 ];
	}
}
