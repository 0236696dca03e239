package unnamed;
// Stand-in for the game engine's input mode enum that the switch table InputModeSwitchMap covers; no other file names it: the constants that table names.

public enum InputMode {
    NORMAL, DRAW, UNIFORM, MATERIAL, MENU;
}
