/*
 * Holds a named entry tied to a Group and a NameMappings owner, with a value and kind that can
 * change. Both setters store the new field and then pass this entry to the owner's
 * onMethodChanged.
 */
package unnamed;

public class Property2
{
	private final Group group;
	private Group.GroupKind kind;
	private String value;
	private final String name;
	private final NameMappings owner;
	
	public void setValue(final String value) {
		this.value = value;
		owner.onMethodChanged(this);
	}
	
	public NameMappings getOwner() {
		return owner;
	}
	
	public Group getGroup() {
		return group;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}
	
	public void setKind(final Group.GroupKind kind) {
		this.kind = kind;
		owner.onMethodChanged(this);
	}
	
	public Group.GroupKind getKind() {
		return kind;
	}
	
	/**
	 * The value starts as the key, and the kind starts as the group's kind at construction time.
	 */
	public Property2(final NameMappings owner, final String key, final Group group) {
		this.owner = owner;
		this.name = key;
		this.group = group;
		this.value = key;
		this.kind = group.getKind();
	}
}
