package unnamed;
// Stand-in for the game engine's remote-console command sender: holds what the project's files call.

public class RemoteCommandSource {
}
