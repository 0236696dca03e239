/*
 * Holds one friend entry that pairs a player name with its alias.
 */
package TelreDor.friend;

public class Friend
{
    public String name;
    public String alias;

    public Friend(String name, String alias)
    {
        this.name = name;
        this.alias = alias;
    }
}
