package TelreDor.event;

import TelreDor.module.Module;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.lwjgl.input.Keyboard;

/**
 * The client's side of the game's input: hands each event to the modules whose onEvent names its
 * class in @RegisterEvent, each key pressed in game to the modules bound to it, and each chat line
 * the player sends to the client's chat handler (its commands).
 */
public class EventManager {
    private static EventManager running;
    private final Map<Class<? extends Event>, List<Module>> listeners = new HashMap<>();
    private final List<Module> modules = new ArrayList<>();
    private Predicate<String> chat = message -> false;

    /** The game hands its events to the client's event manager, once the client has started. */
    public static <T extends Event> T fire(T event) {
        return running == null ? event : running.call(event);
    }

    /** The game hands over each key pressed in game: the modules bound to it toggle; 0 is no key. */
    public static void keyPressed(int keyCode) {
        if (running == null || keyCode == Keyboard.KEY_NONE) {
            return;
        }
        for (Module module : running.modules) {
            if (module.getKeyCode() == keyCode) {
                module.toggle();
            }
        }
    }

    /** The game hands over each chat line the player sends: true if the client took it. */
    public static boolean chatTyped(String message) {
        return running != null && running.chat.test(message);
    }

    /**
     * Makes this the event manager that the game's input goes to; chat lines go to the handler,
     * which tells whether it took the line.
     */
    public void start(Predicate<String> chat) {
        this.chat = chat;
        running = this;
    }

    public void register(Module module) {
        modules.add(module);
        try {
            Method method = module.getClass().getMethod("onEvent", Event.class);
            RegisterEvent registered = method.getAnnotation(RegisterEvent.class);
            if (registered == null) {
                return;
            }
            for (Class<? extends Event> type : registered.events()) {
                listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(module);
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands the event to the enabled modules that take it, and returns it, so that the caller can
     * see whether a module cancelled it.
     */
    public <T extends Event> T call(T event) {
        List<Module> modules = listeners.get(event.getClass());
        if (modules != null) {
            for (Module module : modules) {
                if (module.isEnabled()) {
                    module.onEvent(event);
                }
            }
        }
        return event;
    }
}
