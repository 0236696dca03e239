package unnamed;
// Stand-in for the game engine's scoreboard team (entities on one team do not target each other; who sees a member's death message): holds what the project's files call.

public class Team {
    public enum Visibility {
        ALWAYS, NEVER, OWN_TEAM, OTHER_TEAMS
    }

    public Visibility getNameTagVisibility() {
        return null;
    }

    public boolean isSameTeam(Team other) {
        return this == other;
    }

    public Visibility getDeathMessageVisibility() {
        return null;
    }

    // The names of the team's members.
    public java.util.Collection<String> getAliases() {
        return new java.util.HashSet<String>();
    }
}
