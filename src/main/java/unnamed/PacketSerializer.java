/*
 * Contract for a packet that reads, writes and dispatches itself to a handler.
 */
package unnamed;

import java.io.IOException;

public interface PacketSerializer<T extends Handler2> {
    
    void read(PacketBuffer buf) throws IOException;
    
    void write(PacketBuffer buf) throws IOException;
    
    void accept(T handler);
    
}
