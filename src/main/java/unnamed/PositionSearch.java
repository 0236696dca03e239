/*
 * Picks a random nearby block for a creature by sampling a fixed number of offsets around its
 * floored position and keeping the one with the greatest block path weight. The three public entry
 * points differ only in the direction handed to searchBest: none, the offset minus the creature's
 * position, or the creature's position minus the offset. A direction rejects samples whose
 * horizontal offset points against it. When the creature has a home, samples are nudged toward it
 * and may be limited to its home distance.
 */
package unnamed;

import java.util.Random;

public class PositionSearch {

	private static int[] constants;
	/**
	 * Overwritten by each directional call and not read back afterward, because searchBest returns
	 * a new vector instead.
	 */
	private static Vector3 result;

	static {
		initConstants();
		result = new Vector3(0, 0, 0);
	}

	public static Vector3 findPosition ( final Creature creature , final int rangeXZ , final int rangeY ) {
		return searchBest ( creature , rangeXZ , rangeY , null );
	}

	private static boolean isNegative ( final int n ) {
		return n < 0;
	}

	private static boolean isPositive ( final int n ) {
		return n > 0;
	}

	private static int compareDoubles ( final double x , final double y ) {
		return x > y ? 1 : x == y ? 0 : -1;
	}

	private static boolean isNotNull ( final Object o ) {
		return o != null;
	}

	private static boolean isLessThan ( final int i , final int constant ) {
		return i < constant;
	}

	private static int compareFloats ( final float x , final float y ) {
		return x > y ? 1 : x == y ? 0 : -1;
	}

	private static boolean isNonZero ( final int n ) {
		return n != 0;
	}

	public static Vector3 findPositionOffset ( final Creature creature , final int rangeXZ , final int rangeY ,
			final Vector3 offset ) {
		result = offset.minus ( creature.posX , creature.posY , creature.posZ );
		return searchBest ( creature , rangeXZ , rangeY , result );
	}

	public static Vector3 findPositionWithOffset ( final Creature creature , final int rangeXZ , final int rangeY ,
			final Vector3 offset ) {
		result = new Vector3 ( creature.posX , creature.posY , creature.posZ ).minus ( offset );
		return searchBest ( creature , rangeXZ , rangeY , result );
	}

	/**
	 * Index 0 evaluates to 0, index 1 to 1, index 2 to 10 (the number of samples) and index 3 to
	 * 2.
	 */
	private static void initConstants() {
		constants = new int[ 4 ];
		constants[ 0 ] = ( 0x52 ^ 0x61 ) & ~( 0x16 ^ 0x25 );
		constants[ 1 ] = " ".length();
		constants[ 2 ] = ( ( 0x1c ^ 0x3b ) << ( " ".length() << " ".length() ) ^ ( 70 + 32 - -49 + 2 ) ) << " ".length();
		constants[ 3 ] = " ".length() << " ".length();
	}

	private static boolean isZero ( final int n ) {
		return n == 0;
	}

	private static int compareDoublesInverse ( final double x , final double y ) {
		return x < y ? -1 : x == y ? 0 : 1;
	}

	// Samples random positions around the creature and keeps the one with the highest move cost value
	private static Vector3 searchBest(final Creature entity, final int rangeXZ, final int rangeY, final Vector3 direction) {
		// i records whether any candidate was accepted. k, l and j hold the best X, Y and Z. f
		// starts at -99999, so any higher weight replaces it.
		int i = constants[0];
		final Random random = entity.getRandom();
		int j = constants[0];
		int k = j;
		int l = j;
		float f = -99999.0F;
		int flag;

		// flag is set only when the squared distance from home plus 4 is below (maximum home
		// distance + rangeXZ) squared. When flag is set, candidates outside the home distance are
		// dropped later.
		if ( isNonZero ( entity.hasHome() ? 1 : 0 ) ) {
			final double d0 = entity.getHomePosition().distanceSqr ( FastMath.floor(entity.posX) , FastMath.floor(entity.posY) , FastMath.floor(entity.posZ) ) + 4.0D;
			final double d1 = entity.getMaximumHomeDistance() + rangeXZ;
			flag = ( isNegative ( compareDoublesInverse ( d0 , d1 * d1 ) ) ? constants[1] : constants[0] );
		} else {
			flag = constants[0];
		}

		int l2;
		for ( int i2 = constants[0]; isLessThan ( i2 , constants[2] ); ++i2 ) {
			// nextInt(2*range+1)-range gives an offset in [-range, range], so rangeXZ 5 gives
			// -5..5. A negative range makes the bound non-positive, and nextInt throws.
			int k2 = random.nextInt ( constants[3] * rangeXZ + constants[1] ) - rangeXZ;
			int j2 = random.nextInt ( constants[3] * rangeY + constants[1] ) - rangeY;
			l2 = random.nextInt ( constants[3] * rangeXZ + constants[1] ) - rangeXZ;
			// A sample whose X/Z offset has a negative dot product with the direction is skipped,
			// while a dot of exactly zero is kept. Skipped samples still use up one of the ten
			// iterations.
			if ( isNotNull ( direction ) ) {
				final double d2 = k2 * direction.x + l2 * direction.z;
				if ( isNegative ( compareDoublesInverse ( d2 , 0.0D ) ) ) {
					continue;
				}
			}

			// Requiring rangeXZ above 1 keeps rangeXZ/2 at least 1, since nextInt(0) would throw.
			// Each axis then moves by up to rangeXZ/2 - 1 toward the home coordinate, so with
			// rangeXZ 2 the shift is always 0.
			if ( isNonZero ( entity.hasHome() ? 1 : 0 ) && isGreaterThan ( rangeXZ , constants[1] ) ) {
				final IntPos3 point = entity.getHomePosition();

				if ( isPositive ( compareDoubles ( entity.posX , point.getX() ) ) ) {
					k2 -= random.nextInt ( rangeXZ / constants[3] );
				} else {
					k2 += random.nextInt ( rangeXZ / constants[3] );
				}

				if ( isPositive ( compareDoubles ( entity.posZ , point.getZ() ) ) ) {
					l2 -= random.nextInt ( rangeXZ / constants[3] );
				} else {
					l2 += random.nextInt ( rangeXZ / constants[3] );
				}
			}

			k2 += FastMath.floor(entity.posX);
			j2 += FastMath.floor(entity.posY);
			l2 += FastMath.floor(entity.posZ);
			final IntPos3 point2 = new IntPos3 ( k2 , j2 , l2 );
			if ( isNonZero ( flag ) && isZero ( entity.isWithinHomeDistance ( point2 ) ? 1 : 0 ) ) {
				continue;
			}

			float f2 = entity.getBlockPathWeight ( point2 );
			// Only a strictly higher weight replaces the best, so ties keep the earlier sample and
			// NaN weights never win.
			if ( isPositive ( compareFloats ( f2 , f ) ) ) {
				f = f2;
				k = k2;
				l = j2;
				j = l2;
				i = constants[1];
			}
		}

		// Null when every sample was skipped or none scored above -99999.
		if ( isNonZero ( i ) ) {
			return new Vector3 ( k , l , j );
		} else {
			return null;
		}
	}

	private static boolean isGreaterThan ( final int i , final int constant ) {
		return i > constant;
	}

}
