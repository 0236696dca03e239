/*
 * InteractionObject with a fixed identity: the display component and GUI id come from the
 * constructor, getName delegates to the component, hasCustomName reports true, and createContainer
 * always throws.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class NamedChatSender implements InteractionObject {

	private Term chatComponent;
	
	private String name;
	
	private static int[] intConstants;

    static {
        initIntConstants();
    }

	@Override
	public Term getDisplayName() {
		return this.chatComponent;
	}

	@Override
	public String getName() {
		return this.chatComponent.getName();
	}

	public NamedChatSender(String name, Term chatComponent) {
		this.name = name;
		this.chatComponent = chatComponent;
	}

	@Override
	public Container createContainer(PlayerInventory context, EntityPlayer player) {
		throw new UnsupportedOperationException();
	}

	private static void initIntConstants() {
	    intConstants = new int[1];
	    intConstants[0] = " ".length();
    }

	@Override
	public String getGuiId() {
		// The GUI id is the constructor name, which can differ from the component-derived getName
		// value.
		return this.name;
	}

	@Override
	public boolean hasCustomName() {
		return intConstants[0] != 0;
	}
}
