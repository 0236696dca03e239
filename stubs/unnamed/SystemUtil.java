package unnamed;
// Stand-in for the game engine's system utility (the operating system kind): holds what the project's files call; the kind is not detected, so callers take their fallback path.

public class SystemUtil {
    public static OsType getOsType() {
        return null;
    }

    public enum OsType {
        WINDOWS,
        OSX
    }
}
