package unnamed;

/**
 * Receives the Menu as it opens and again as it closes.
 */
public interface MenuListener {
	public void onMenuOpen(PlayerUsageSnooper object);
	public boolean isReady();
	public void onMenuClose(PlayerUsageSnooper object);
}
