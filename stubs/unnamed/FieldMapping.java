package unnamed;
// Stand-in for the game engine's scoreboard team: holds its settings and member names; no game rules.

import java.util.Collection;
import java.util.HashSet;

public class FieldMapping extends Team {
    private int level;
    private final NameMappings scoreboard;
    private final String name;
    private final Collection<String> aliases = new HashSet<String>();
    private String displayName;
    private ChatFormatting2 formatting;
    private String prefix = "";
    private String suffix = "";
    private boolean primaryFlag;
    private boolean secondaryFlag;
    private TierLevel primaryTier;
    private TierLevel secondaryTier;

    public FieldMapping(NameMappings scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = name;
    }

    public static String formatPlayerName(FieldMapping team, String name) {
        return name;
    }

    public String getName() {
        return this.name;
    }

    public Collection<String> getAliases() {
        return this.aliases;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public ChatFormatting2 getFormatting() {
        return this.formatting;
    }

    public void setFormatting(ChatFormatting2 formatting) {
        this.formatting = formatting;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    // The packed team option flags as the team packet sends them.
    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getPrimaryFlag() {
        return this.primaryFlag;
    }

    public void setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    public boolean getSecondaryFlag() {
        return this.secondaryFlag;
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public TierLevel getPrimaryTier() {
        return this.primaryTier;
    }

    public void setPrimaryTier(TierLevel primaryTier) {
        this.primaryTier = primaryTier;
    }

    public TierLevel getSecondaryTier() {
        return this.secondaryTier;
    }

    public void setSecondaryTier(TierLevel secondaryTier) {
        this.secondaryTier = secondaryTier;
    }
}
