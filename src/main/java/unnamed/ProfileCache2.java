/*
 * Stores game profiles under the string form of their ID, and it rebuilds entries from JSON as
 * ExpiringProfileEntry objects. It also adds lookups by name, which scan every stored entry.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public class ProfileCache2 extends JsonFileCache
{
   private static int[] intConstants;

   static
   {
      initIntConstants();
   }

   public boolean containsProfile(GameProfile profile)
   {
      // The profile must have a non-null ID, because toKey calls toString on it.
      return this.containsEntry(profile);
   }

   @Override
   protected ValueHolder<GameProfile> createEntry(JsonObject jsonobject)
   {
      return new ExpiringProfileEntry(jsonobject);
   }

   private static void initIntConstants()
   {
      intConstants = new int[1];
      intConstants[0] = "   ".length() << ((0x92 ^ 0x81) << " ".length() ^ (0x44 ^ 0x67))
            & ("   ".length() << (107 + 138 - 184 + 120 ^ (0x63 ^ 0x68) << (" ".length() << (" ".length() << " ".length())))
                  ^ -" ".length());
   }

   @Override
   public String[] getKeys()
   {
      String[] names = new String[this.getEntries()
            .size()];
      // The array is sized to the entry count and filled from this starting index onward, one name
      // per entry.
      int index = intConstants[0];

      ExpiringProfileEntry entry;
      for (Iterator iterator = this.getEntries()
            .values()
            .iterator(); toBoolean(iterator.hasNext() ? 1 : 0); names[index++] = entry.getValue()
                  .getName())
      {
         entry = (ExpiringProfileEntry) iterator.next();
      }

      return names;
   }

   @Override
   protected String toKey(Object key)
   {
      // The map key is the profile ID, not the name, so a renamed profile keeps the same key.
      return this.toIdString((GameProfile) key);
   }

   private static boolean toBoolean(int number)
   {
      return number != 0;
   }

   public ProfileCache2(File cacheFile)
   {
      super(cacheFile);
   }

   protected String toIdString(GameProfile profile)
   {
      return profile.getId()
            .toString();
   }

   /**
    * A linear, case-insensitive search that returns the first match in map order, or null if there
    * is none. Unlike getEntry, it does not drop flagged entries first.
    */
   public GameProfile getProfileByName(String name)
   {
      Iterator iterator = this.getEntries()
            .values()
            .iterator();

      ExpiringProfileEntry entry;
      do
      {
         if (!toBoolean(iterator.hasNext() ? 1 : 0))
         {
            return null;
         }

         entry = (ExpiringProfileEntry) iterator.next();
      } while (!toBoolean(name.equalsIgnoreCase(entry.getValue()
            .getName()) ? 1 : 0));

      return entry.getValue();
   }

}
