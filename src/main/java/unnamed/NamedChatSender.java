package unnamed;

/**
 * Chat sender with a separate key that may run every command and provides no container.
 */
public class NamedChatSender implements ContainerProvider {

	private TextComponent chatComponent;
	
	private String name;
	
	private static int[] intConstants;

    static {
        initIntConstants();
    }

	@Override
	public TextComponent getChatComponent() {
		return this.chatComponent;
	}

	@Override
	public String getName() {
		return this.chatComponent.getName();
	}

	public NamedChatSender(String name, TextComponent chatComponent) {
		this.name = name;
		this.chatComponent = chatComponent;
	}

	@Override
	public Clock createContainer(Context context, EntityPlayer4 player) {
		throw new UnsupportedOperationException();
	}

	private static void initIntConstants() {
	    intConstants = new int[1];
	    intConstants[0] = " ".length();
    }

	@Override
	public String getKey() {
		return this.name;
	}

	@Override
	public boolean canUseCommand() {
		return intConstants[0] != 0;
	}
}
