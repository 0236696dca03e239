package unnamed;
// Stand-in for the game engine's provider of one dimension (WorldProviderSky): holds what the project's files call.

public class WorldProviderSky extends WorldProvider {
    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public String getSaveFolderName() {
        return "";
    }
}
