package unnamed;
// Stand-in for the game engine's sound pool entry (one sound file with its pitch, volume and whether it is streamed): holds what the project's files call.

public class ModelResource {
    public ModelResource(ResourceName location, double pitch, double volume, boolean streaming) {
    }
}
