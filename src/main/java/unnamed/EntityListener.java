/*
 * Callback contract for events on a Scroller (tick, move, rotate, scale, speed, place, level);
 * every handler receives the Scroller as its first argument.
 */
package unnamed;

public interface EntityListener {
	public void onTick(Scroller scroller, int amount);
	
	public void onMove(Scroller scroller, double amount, double direction, long packed);
	
	public void onRotate(Scroller scroller, double amount);
	
	public void onScale(Scroller scroller, double amount);
	
	public void onSpeed(Scroller scroller, double amount);
	
	public void onPlace(Scroller scroller, double x, double y);
	
	public void onLevel(Scroller scroller, int toLevel);
}
