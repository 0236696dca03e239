package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ErrorTwitchListenerTest {
    @Test
    void streamThatFailedToStartAnswersAsUnavailable() {
        Throwable cause = new UnsatisfiedLinkError("no stream library");
        TwitchListener stream = new ErrorTwitchListener(cause);

        assertEquals(TwitchListener.ListenerState.ERROR, stream.getLoginState());
        assertFalse(stream.isAvailable());
        assertFalse(stream.isStreaming());
        assertEquals(0, stream.getIngestServers().length);
    }
}
