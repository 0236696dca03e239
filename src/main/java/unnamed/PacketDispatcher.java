package unnamed;

public class PacketDispatcher {
    
    /**
     * When called from a thread other than the target's, schedules the packet on the target
     * and aborts the current handling.
     * @param serializer the packet to pass on.
     * @param packet the handler the packet is passed to.
     * @param target the scheduler whose thread has to do the work.
     * @throws SilentException if the work has been scheduled on the target.
     */
    public static <T extends Handler2> void dispatch(PacketSerializer<T> serializer, T packet, ThreadTaskScheduler target) throws SilentException {
        if (!target.isCurrentThread()) {
            target.schedule(new Runnable() {
                @Override
                public void run() {
                    serializer.accept(packet);
                }
            });
            // The shared instance stops the current handling once the work has been queued for the
            // target.
            throw SilentException.INSTANCE;
        }
    }

}
