/*
 * Declares lookups over Command2 entries for a ProfileView: match counts, entry lists, a name
 * index and name completion.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface RegistryLookup {

	int countMatches(ProfileView player, String input);

	List<Command2> getEntries(ProfileView player);

	Map<String, Command2> getIndex();

	List<String> findNames(ProfileView player, String prefix, IntPos3 pos);
	
}
