package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PacketDispatcherTest {
    private final List<KeepAlivePacket> handled = new ArrayList<>();
    private final PlayListener listener = new PlayListener() {
        @Override
        public void handleEmpty(EmptyPacket packet) {
        }

        @Override
        public void handleKeepAlive(KeepAlivePacket packet) {
            handled.add(packet);
        }

        @Override
        public void onDisconnect(Term reason) {
        }
    };

    private static ThreadTaskScheduler scheduler(boolean onThread, List<Runnable> queue) {
        return new ThreadTaskScheduler() {
            @Override
            public boolean isCurrentThread() {
                return onThread;
            }

            @Override
            public void schedule(Runnable task) {
                queue.add(task);
            }
        };
    }

    @Test
    void packetFromAnotherThreadIsQueuedForTheMainThreadAndHandledThere() {
        List<Runnable> queue = new ArrayList<>();
        KeepAlivePacket packet = new KeepAlivePacket(7L);

        assertSame(SilentException.INSTANCE,
                assertThrows(SilentException.class, () -> PacketDispatcher.dispatch(packet, listener, scheduler(false, queue))));
        assertTrue(handled.isEmpty());

        queue.get(0).run();
        assertSame(packet, handled.get(0));
    }

    @Test
    void packetOnTheMainThreadGoesOnWithoutQueueing() {
        List<Runnable> queue = new ArrayList<>();

        PacketDispatcher.dispatch(new KeepAlivePacket(7L), listener, scheduler(true, queue));

        assertTrue(queue.isEmpty());
    }
}
