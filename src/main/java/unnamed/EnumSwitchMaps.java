/*
 * Maps enum constants to small case numbers, indexed by ordinal, so a switch can branch on an int.
 * The three arrays are filled once when the class loads, each sized to its enum's current constant
 * count. Constants that are not listed keep 0, which matches no case. Each store sits in its own
 * try, so a constant missing at run time leaves only its own slot at 0 instead of failing the
 * whole class.
 */
package unnamed;

import tv.twitch.chat.ChatEvent;

// Ordinal tables behind the switches over TwitchChat's enums and ChatEvent
class EnumSwitchMaps {
    static final int[] chatEvents;
    static final int[] channelStates;
    static final int[] chatStates;

    static {
        // Sized from values() rather than a fixed count, so any ordinal of ChatEventType is in
        // range.
        channelStates = new int[ChatEventKind.ChatEventType.values().length];
        try {
            channelStates[ChatEventKind.ChatEventType.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelStates[ChatEventKind.ChatEventType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelStates[ChatEventKind.ChatEventType.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        // Only the joined and left events get nonzero slots, and every other ChatEvent reads as 0.
        chatEvents = new int[ChatEvent.values().length];
        try {
            chatEvents[ChatEvent.TTV_CHAT_JOINED_CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chatEvents[ChatEvent.TTV_CHAT_LEFT_CHANNEL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        chatStates = new int[ChatEventKind.ChatState.values().length];
        try {
            chatStates[ChatEventKind.ChatState.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chatStates[ChatEventKind.ChatState.INITIALIZING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chatStates[ChatEventKind.ChatState.UNINITIALIZED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chatStates[ChatEventKind.ChatState.SHUT_DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chatStates[ChatEventKind.ChatState.SHUTTING_DOWN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
