/*
 * Contract for a named command: it lists aliases and usage, checks whether a sender may run it,
 * and executes with argument strings, possibly throwing TranslatableException. It also offers tab
 * completions for a position and reports which argument index holds a username. Comparable lets
 * commands be sorted.
 */
package unnamed;

import java.util.List;

public interface Command2 extends Comparable<Command2>
{

	List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos);


	void execute(final ProfileView sender, final String[] args) throws TranslatableException;

	List<String> getAliases();

	String getUsage(final ProfileView p0);

	String getName();

	boolean canExecute(final ProfileView sender);

	boolean isUsernameIndex(final String[] p0, final int p1);

}
