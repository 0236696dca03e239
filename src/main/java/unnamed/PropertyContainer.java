package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Inventory whose per-slot limits come from setField. Slots without an entry have limit 0, and
 * it is never saved.
 */
public class PropertyContainer extends ItemInventory2 implements ModalContainer {
	/** Stores a map of int key to int value to keep track of property key/values. */
	private Map<Integer, Integer> propertyValues = Maps.newHashMap();
	
	private static int[] intConstants;

	private String name;

    static {
        initIntConstants();
    }
    
    private static boolean isNonZero96(int i) {return i != 0;}


	@Override
	public String getGuiId() {
		return this.name;
	}

	/**
	 * Instantiates a new property container.
	 *
	 * @param name the name
	 * @param component the component
	 * @param size the size
	 */
	public PropertyContainer(String name, Term component, int size) {
		super(component, size);
		this.name = name;
	}
	
	@Override
	public boolean isLocked() {
		// intConstants[0] is 0, so this is always false.
		return this.intConstants[0] != 0;
	}

	@Override
	public Container createContainer(PlayerInventory context, EntityPlayer player) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getField(int slot) {
		// Property ids double as slot numbers. A later setField with the same id overwrites the
		// limit.
		if (isNonZero96(this.propertyValues.containsKey(slot) ? 1 : 0))
			return this.propertyValues.get(slot).intValue();
		
		return this.intConstants[0];
	}

	private static void initIntConstants() {
        intConstants = new int[1];
        intConstants[0] = ((0x3c ^ 0x59) << " ".length() ^ 95 + 109 - 201 + 142)
                & (33 + 169 - 1 + 14 ^ (0x8c ^ 0xaf) << (" ".length() << " ".length()) ^ -" ".length());
    }

	@Override
	public EntityKind getLockCode() {
		return EntityKind.DEFAULT;
	}

	@Override
	public void setLockCode(EntityKind mode) {
	}

	@Override
	public void setField(int id, int value) {
		this.propertyValues.put(id, value);
	}

	@Override
	public int getFieldCount() {
		// Counts distinct ids, not slots.
		return this.propertyValues.size();
	}
}
