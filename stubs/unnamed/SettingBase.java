package unnamed;
// Stand-in for the game engine base class that ToggleOption and ToggleBase extend with a fixed flag (nothing else names them, so which class it is cannot be told): the constructor they call.

public class SettingBase {
    protected final boolean flag;

    protected SettingBase(boolean flag) {
        this.flag = flag;
    }
}
