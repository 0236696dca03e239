package unnamed;
// Stand-in for the game engine's resource metadata section (a parsed section of a resource's metadata file): a marker the project's sections implement.

public interface MetadataSection {
}
