package TelreDor.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathUtils {
	public static boolean isInteger(Double doubleIn) {
		boolean isInteger = false;
		if(compareDoubles(doubleIn, Math.floor(doubleIn)) == 0) {
			if(Double.isInfinite(doubleIn)){
				isInteger = false;
			}else{
				isInteger = true;
			}
		}else {
			isInteger = false;
		}
		return isInteger;
	}

	private static int compareDoubles(double d1, double d2) {
		return d1 > d2 ? 1 : d1 == d2 ? 0 : -1;
	}
    
    // Returns a value in the range [-min, max]
    public static int randomize(int max, int min){
        return -min + (int)(Math.random() * (max - (-min) + 1));
    }
    
    public static double randomize(double max, double min){
        return -min + (Math.random() * (max - (-min)));
    }
    
    public static double roundToPlace(double value, int places) {
		if (places < 0) {
			throw new IllegalArgumentException();
		}
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	public static double getIncremental(double val, double inc) {
		double one = 1.0D / inc;
		return Math.round(val * one) / one;
	}
}
