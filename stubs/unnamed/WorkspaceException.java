package unnamed;
// Stand-in for the game engine's failure to read the saves folder (thrown by SaveRepository.listEntries).

public class WorkspaceException extends Exception {
}
