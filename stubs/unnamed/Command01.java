package unnamed;
// Stand-in for a game engine server command that the project does not ship: CommandRegistry registers it; it does nothing.

public class Command01 extends AbstractCommand {
    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getUsage(ProfileView sender) {
        return "";
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
    }
}
