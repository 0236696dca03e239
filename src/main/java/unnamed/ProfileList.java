/*
 * Keeps GameProfile entries in a JSON-file-backed cache keyed by each profile's UUID string, and
 * builds every entry read from JSON as a ProfileEntry2. The inherited cache supplies getEntry and
 * getEntries. This class decides how entries are built and keyed, and adds a restriction check, a
 * case-insensitive name search and a snapshot of all stored names.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public class ProfileList extends JsonFileCache {

    /**
     * Filled once by initConstants in the static block before any instance exists; constants[0] is
     * both the starting array index in getKeys and the fallback flag in contains.
     */
    private static int[] constants;

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    static {
        initConstants();
    }

    public ProfileList(File file) {
        super(file);
    }

    @Override
    protected ValueHolder<GameProfile> createEntry(JsonObject json) {
        return new ProfileEntry2(json);
    }

    @Override
    protected String toKey(Object object) {
        // Any key object that is not a GameProfile fails here with ClassCastException.
        return this.idString((GameProfile) object);
    }

    protected String idString(GameProfile profile) {
        // A profile whose id is null throws NullPointerException here, so only profiles with a
        // UUID can be stored or looked up.
        return profile.getId().toString();
    }

    public boolean contains(GameProfile profile) {
        ProfileEntry2 vanillaEntry = (ProfileEntry2)this.getEntry(profile);
        // A stored profile reports its own restricted flag; an unknown profile gets the flag
        // derived from constants[0] instead.
        return isNotNull(vanillaEntry) ? vanillaEntry.getRestricted() : constants[0] != 0;
    }

    public GameProfile findByName(String username) {
        // Linear scan over every cached entry in map iteration order, returning the first whose
        // name matches ignoring case; an empty cache or no match yields null.
        Iterator iterator = this.getEntries().values().iterator();

        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            ProfileEntry2 entry = (ProfileEntry2)iterator.next();
            if (isNonZero(username.equalsIgnoreCase(entry.getValue().getName()) ? 1 : 0)) {
                return entry.getValue();
            }

            "".length();
            if (-"   ".length() > 0) {
                return null;
            }
        }

        return null;
    }

    @Override
    public String[] getKeys() {
        // The array is sized to the entry count up front, and the loop's update clause stores each
        // name at i and advances it, so each slot is filled once in iteration order.
        String[] users = new String[this.getEntries().size()];
        int i = constants[0];

        ProfileEntry2 entry;
        for(Iterator iterator = this.getEntries().values().iterator(); isNonZero(iterator.hasNext() ? 1 : 0); users[i++] = entry.getValue().getName()) {
            entry = (ProfileEntry2)iterator.next();
            "".length();
            if (((82 + 145 - 148 + 78 ^ (0x63 ^ 0x40) << (" ".length() << " ".length())) << " ".length() & (((0xce ^ 0x89) << " ".length() ^ 156 + 113 - 169 + 59) << " ".length() ^ -" ".length())) != 0) {
                return null;
            }
        }

        return users;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (7 ^ 0x2a) << " ".length() & ~((0x7c ^ 0x51) << " ".length());
    }

}
