/*
 * Keeps GameProfile entries that are loaded from and saved to a JSON file through JsonFileCache,
 * keyed by each profile's UUID string via toKey and profileKey. createEntry turns each stored JSON
 * object into a GameProfileEntry. getKeys and findByName cast entries back to that type when
 * reading names.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public class FileProfileCache extends JsonFileCache {

	   /**
	    * Converts the profile to the key used by the underlying storage
	    */
	   protected String profileKey(GameProfile gameProfile) {
	      return gameProfile.getId().toString();
	   }

	public FileProfileCache(File file) {
		super(file);
	}

	@Override
	public String[] getKeys() {
		// The array is sized to the entry count and filled with profile names in the map's
		// iteration order.
		String[] names = new String[getEntries().size()];
		int index = intConstants[0];
		for (Iterator iterator = getEntries().values().iterator(); isNonZero(iterator
				.hasNext() ? 1 : 0); index++) {
			GameProfileEntry entry = (GameProfileEntry) iterator.next();
			names[index] = entry.getValue().getName();
		}
		return names;
	}

	private static int[] intConstants;

	private static final boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initIntConstants() {
		intConstants = new int[1];
		intConstants[0] = (1 << (1 << (1 << 1)) & ~(1 << (1 << (1 << 1))));
	}

	static {
		initIntConstants();
	}

	@Override
	protected String toKey(Object value) {
		return profileKey((GameProfile) value);
	}

	/**
	 * Returns the first entry whose name matches ignoring case, or null when none does.
	 */
	public GameProfile findByName(String name) {
		Iterator iterator = this.getEntries().values().iterator();
		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			GameProfileEntry entry = (GameProfileEntry) iterator.next();
			if (isNonZero(name.equalsIgnoreCase(entry.getValue().getName()) ? 1 : 0)) {
				return entry.getValue();
			}
		}
		return null;
	}

	@Override
	protected ValueHolder<GameProfile> createEntry(JsonObject json) {
		return new GameProfileEntry(json);
	}

}
