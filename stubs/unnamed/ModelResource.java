package unnamed;
// Stand-in for the game engine's sound pool entry (one sound file with its pitch, volume and whether it is streamed): holds what the project's files call.

public class ModelResource {
    private final ResourceName location;
    private final double pitch;
    private final double volume;
    private final boolean streaming;

    public ModelResource(ResourceName location, double pitch, double volume, boolean streaming) {
        this.location = location;
        this.pitch = pitch;
        this.volume = volume;
        this.streaming = streaming;
    }

    public ResourceName getLocation() {
        return this.location;
    }

    public double getPitch() {
        return this.pitch;
    }

    public double getVolume() {
        return this.volume;
    }

    public boolean isStreaming() {
        return this.streaming;
    }
}
