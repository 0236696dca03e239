/*
 * Pairs a Terrain handler with a slot, passing its tier upward.
 */
package unnamed;

public class ItemEntry extends LootContext.ItemBase {
	public final int slot;
	public final Terrain handler;

	public ItemEntry(Terrain type, int slot) {
		super(type.getTier());
		this.handler = type;
		this.slot = slot;
	}
}
