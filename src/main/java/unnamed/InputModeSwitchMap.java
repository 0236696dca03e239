/*
 * Builds two lookup tables at class load. One maps InputMode ordinals to case numbers 1 to 5, and
 * the other maps RayTraceResult.Type ordinals to 1 to 3. Constants absent at run time leave their
 * entry at 0.
 */
package unnamed;

class InputModeSwitchMap
{
    static final int[] switchTargetKind;
    static final int[] switchInputMode;
    
    static {
        switchInputMode = new int[InputMode.values().length];
        try {
            InputModeSwitchMap.switchInputMode[InputMode.NORMAL.ordinal()] = " ".length();
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            InputModeSwitchMap.switchInputMode[InputMode.DRAW.ordinal()] = 2 + 0 - 1 + 1;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            InputModeSwitchMap.switchInputMode[InputMode.UNIFORM.ordinal()] = "   ".length();
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            InputModeSwitchMap.switchInputMode[InputMode.MATERIAL.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            // Shift binds tighter than XOR: 0x5F ^ 0x50 = 15, and 15 shifted left once gives 30;
            // 0x3D ^ 0x26 = 27; 27 ^ 30 = 5.
            InputModeSwitchMap.switchInputMode[InputMode.MENU.ordinal()] = 0x3D ^ 0x26 ^ (0x5F ^ 0x50) << " ".length();
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        // Sized to the number of RayTraceResult.Type constants, so each ordinal indexes safely.
        switchTargetKind = new int[RayTraceResult.Type.values().length];
        try {
            InputModeSwitchMap.switchTargetKind[RayTraceResult.Type.ENTITY.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            InputModeSwitchMap.switchTargetKind[RayTraceResult.Type.BLOCK.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            InputModeSwitchMap.switchTargetKind[RayTraceResult.Type.MISS.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
    }
}
