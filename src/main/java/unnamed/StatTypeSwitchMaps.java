/*
 * Gives each listed constant of BroadcastState and StatType a case number, indexed by ordinal, so
 * switches over those enums can branch on an int. The arrays are filled once when the class loads,
 * and slots for unlisted constants keep 0 and match no case. Each store is wrapped separately, so
 * a constant missing at run time leaves only its own slot at 0.
 */
package unnamed;

import tv.twitch.broadcast.StatType;

// Ordinal tables behind the switches over BroadcastInfo's state and StatType
class StatTypeSwitchMaps {
    static final int[] statTypes;
    static final int[] broadcastStates;

    static {
        // The nine states get numbers 1 through 9 in the order written here, which need not match
        // their ordinal order.
        broadcastStates = new int[Setting.BroadcastState.values().length];
        try {
            broadcastStates[Setting.BroadcastState.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.LOGGED_IN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.AUTHENTICATING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.AUTHENTICATED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.STARTING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.UNINITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.READY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.BROADCASTING.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            broadcastStates[Setting.BroadcastState.STOPPING.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        // Only the RTMP state and data-sent stats get cases, and every other StatType value reads
        // as 0.
        statTypes = new int[StatType.values().length];
        try {
            statTypes[StatType.TTV_ST_RTMPSTATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statTypes[StatType.TTV_ST_RTMPDATASENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
