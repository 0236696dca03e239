package unnamed;
// Stand-in for the game engine's listener that command results are reported to.

public interface CommandOutput {
    void notifyAdmins(ProfileView sender, Command2 command, int flags, String message, Object... args);
}
