/*
 * Setting base whose constructor passes true to SettingBase, because constants[0] is one.
 */
package unnamed;

public class ToggleBase extends SettingBase {
	private static int[] constants;
	
	static {
		initConstants();
	}
	
	private static void initConstants() {
		(constants = new int[1])[0] = " ".length();
	}
	
	protected ToggleBase() {
		super(constants[0] != 0);
	}
}
