/*
 * Builds a table, indexed by Action ordinal, that gives each listed Action a distinct case number
 * from 1 to 17 in the order written, so code can branch on a plain int per action. The table is
 * filled once, when the class is loaded, and any Action not listed keeps 0.
 */
package unnamed;

class ActionSwitchMap
{
    /**
     * Sized to Action.values().length, so every ordinal is a valid index.
     */
    static final int[] SWITCHACTION;
    
    static {
        SWITCHACTION = new int[Action.values().length];
        // Each assignment sits in its own try so that, if the running Action enum lacks that
        // constant, the NoSuchFieldError is swallowed, that entry stays 0 and the remaining
        // entries are still filled.
        try {
            ActionSwitchMap.SWITCHACTION[Action.WALK_LT.ordinal()] = " ".length();
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // Evaluates to 1 << 1 = 2.
            ActionSwitchMap.SWITCHACTION[Action.WALK_RT.ordinal()] = " ".length() << " ".length();
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.WALK_UP.ordinal()] = "   ".length();
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            // Evaluates to 1 << (1 << 1) = 1 << 2 = 4.
            ActionSwitchMap.SWITCHACTION[Action.WALK_DN.ordinal()] = " ".length() << (" ".length() << " ".length());
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.PITCH_DN.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            // Evaluates to 3 << 1 = 6.
            ActionSwitchMap.SWITCHACTION[Action.PITCH_UP.ordinal()] = "   ".length() << " ".length();
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.TURN_LT.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            // Evaluates to 1 << 3 = 8, keeping the sequence unbroken between 7 and 9.
            ActionSwitchMap.SWITCHACTION[Action.TURN_RT.ordinal()] = " ".length() << "   ".length();
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.STEER_LT.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError9) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.STEER_RT.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError10) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.KVF_LT.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError11) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.KVZ_UP.ordinal()] = 12;
        }
        catch (NoSuchFieldError noSuchFieldError12) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.KVF_RT.ordinal()] = 13;
        }
        catch (NoSuchFieldError noSuchFieldError13) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.KVZ_DN.ordinal()] = 14;
        }
        catch (NoSuchFieldError noSuchFieldError14) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.RUN.ordinal()] = 15;
        }
        catch (NoSuchFieldError noSuchFieldError15) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.SNEAK.ordinal()] = 16;
        }
        catch (NoSuchFieldError noSuchFieldError16) {}
        try {
            ActionSwitchMap.SWITCHACTION[Action.JUMP.ordinal()] = 17;
        }
        catch (NoSuchFieldError noSuchFieldError17) {}
    }
}
