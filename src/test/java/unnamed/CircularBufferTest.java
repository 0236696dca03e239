package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class CircularBufferTest {
    @Test
    void aSnapshotTakenDuringAnAddHoldsTheAddedElement() throws Exception {
        CountDownLatch addHoldsLock = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread[] adder = new Thread[1];
        // The adder pauses inside add, under the write lock, before the size grows.
        CircularBuffer<String> buffer = new CircularBuffer<String>(String.class, 4) {
            @Override
            public int getCapacity() {
                if (Thread.currentThread() == adder[0] && addHoldsLock.getCount() > 0) {
                    addHoldsLock.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return super.getCapacity();
            }
        };
        buffer.add("a");
        adder[0] = new Thread(() -> buffer.add("b"));
        adder[0].start();
        addHoldsLock.await();

        AtomicReference<Object> result = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            try {
                result.set(buffer.toArray());
            } catch (RuntimeException e) {
                result.set(e);
            }
        });
        reader.start();
        for (int i = 0; i < 5000 && reader.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(1);
        }
        assertEquals(Thread.State.WAITING, reader.getState());
        release.countDown();
        adder[0].join(5000);
        reader.join(5000);

        assertArrayEquals(new String[] {"a", "b"}, (Object[]) result.get());
    }
}
