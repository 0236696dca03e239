/*
 * Runs one Netty client connection. Incoming objects reach channelRead0 and are passed to
 * handlePacket. There, an EventPacket marked true is fired, and the packet is handed to the packet
 * listener unless the event is cancelled. Outgoing packets go through sendPacket, which fires an
 * EventPacket marked false. They are then either written now or parked in outboundQueue until the
 * channel is open. flushQueue drains that queue in order before each new send. The channel field
 * is set only in channelActive, so setChannelState, setCompression, enableEncryption and
 * disconnect need an active connection first. connectRemote and connectLocal build the channel on
 * shared, lazily created event loop groups.
 */
package unnamed;

import TelreDor.event.EventManager;
import TelreDor.event.events.EventPacket;

import com.google.common.collect.Queues;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.epoll.Epoll;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollSocketChannel;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalEventLoopGroup;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.TimeoutException;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * Netty inbound handler added last in the pipeline, so it receives fully decoded packets. It
 * shares channel, packetListener, outboundQueue and queueLock across the Netty event loop and the
 * threads that call the send methods.
 */
public class PacketConnection extends SimpleChannelInboundHandler {
    public static final Marker NETWORK_MARKER;
    /**
     * Lookup table of log messages, handler names and reason texts, always indexed through the
     * constants table rather than by literal position.
     */
    private static String[] decodedStrings;
    /**
     * Integer table filled by initConstants. Nearly every other static step indexes through it, so
     * it must be built before anything else in the static block.
     */
    private static int[] constants;
    /**
     * Created on first get() only, so the epoll threads start only once connectRemote actually
     * selects epoll. The group is static and is shared by every connection that uses it.
     */
    public static final LazyValue<EpollEventLoopGroup> EPOLL_GROUP;
    /**
     * Written only by enableEncryption, and nothing in this class clears it again.
     */
    private boolean encrypted;
    /**
     * Null until channelActive runs. Methods that dereference it without a null check throw
     * NullPointerException if they are called before the connection is active.
     */
    private Channel channel;
    public static final LazyValue<LocalEventLoopGroup> LOCAL_GROUP;
    /**
     * Channel attribute that holds the PacketType currently in force. sendPacketNow compares it
     * with each outgoing packet's type to decide whether a state switch is needed.
     */
    public static final AttributeKey<PacketType> CHANNEL_STATE;
    /**
     * Receives every inbound packet through packet.accept in handlePacket. It may be null until
     * setPacketListener is called.
     */
    private Handler2 packetListener;
    /**
     * FIFO of packets sent while isConnected was false. A concurrent queue is used because threads
     * other than the event loop add to it.
     */
    private final Queue<PendingPacket> outboundQueue = Queues.newConcurrentLinkedQueue();
    /**
     * Enqueuing takes the write lock and flushQueue takes the read lock. No packet can be added
     * while a drain is in progress.
     */
    private final ReentrantReadWriteLock queueLock = new ReentrantReadWriteLock();
    /**
     * Guards reconnect so the listener is told of the disconnect once, and repeat calls only log a
     * warning.
     */
    private boolean reconnectPending;
    private static String[] encodedStrings;
    private static final Logger LOGGER;
    private SocketAddress remoteAddress;
    public static final LazyValue<NioEventLoopGroup> NIO_GROUP;
    private final PacketDirection side;
    /**
     * Stored by disconnect only after the close has completed, and read back by reconnect.
     */
    private Term disconnectReason;
    public static final Marker PACKET_MARKER;

    static {
        // The order matters: initStrings reads both the constants table and the encoded parts that
        // initFileName produces.
        initConstants();
        initFileName();
        initStrings();
        // These markers are built from table entries, so they depend on initStrings having run
        // above. PACKET_MARKER is created as a child of NETWORK_MARKER.
        LOGGER = LogManager.getLogger();
        NETWORK_MARKER = MarkerManager.getMarker(decodedStrings[constants[26]]);
        PACKET_MARKER = MarkerManager.getMarker(decodedStrings[constants[27]], NETWORK_MARKER);
        CHANNEL_STATE = AttributeKey.valueOf(decodedStrings[constants[28]]);
        // Lazy holder for the NIO event loop group. compute delegates to create, so the group is
        // built on the first get() call.
        NIO_GROUP = new LazyValue() {
            private static String[] fileNameParts;
            private static String[] decodedStrings;
            private static int[] constants;

            static {
                initConstants();
                initFileName();
                initStrings();
            }

            private static boolean isLess(final int i, final int i1) {
                return i < i1;
            }

            // Base64-decodes the data as UTF-8, then XORs each character with the key character at
            // the same position, wrapping with modulo. For example, with a 2-character key, data
            // positions 0, 1 and 2 use key characters 0, 1 and 0. An empty key makes the modulo
            // throw ArithmeticException.
            private static String decodeXor(String data, final String key) {
                data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] keyChars = key.toCharArray();
                int keyIndex = constants[0];
                final char[] dataChars = data.toCharArray();
                for (int length = dataChars.length, i = constants[0]; isLess(i, length); ++i) {
                    final char c = dataChars[i];
                    sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
                    "".length();
                    if (null != null) {
                        return null;
                    }
                }
                return String.valueOf(sb);
            }

            private static void initConstants() {
                (constants = new int[2])[0] = ((0xf5 ^ 0xb0) & ~(6 ^ 0x43));
                constants[1] = " ".length();
            }

            protected NioEventLoopGroup create() {
                // The thread count and the daemon flag both come from the anonymous class's own
                // constants table, and the thread name format comes from its single decoded
                // string.
                return new NioEventLoopGroup(constants[0], new ThreadFactoryBuilder().setNameFormat(decodedStrings[constants[0]]).setDaemon(constants[1] != 0).build());
            }

            @Override
            protected Object compute() {
                return this.create();
            }

            // Decodes the one name-format entry and then drops fileNameParts, so the raw parts are
            // not kept after class initialization.
            private static void initStrings() {
                (decodedStrings = new String[constants[1]])[constants[0]] = decodeXor(fileNameParts[constants[0]], fileNameParts[constants[1]]);
                fileNameParts = null;
            }

            private static void initFileName() {
                final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
                fileNameParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
            }
        };
        // Lazy holder for the epoll event loop group. connectRemote uses it only when
        // Epoll.isAvailable() is true and the caller asked for epoll.
        EPOLL_GROUP = new LazyValue() {
            private static String[] fileNameParts;
            private static String[] decodedStrings;
            private static int[] constants;

            static {
                initConstants();
                initFileName();
                initStrings();
            }

            @Override
            protected Object compute() {
                return this.create();
            }

            // Builds a DES key from the first constants[2] bytes of a digest of the key string,
            // initializes the cipher with mode constants[3], and decrypts the Base64-decoded data.
            // Any exception is printed and yields null, so the matching table entry ends up null.
            private static String decryptDes(final String data, final String key) {
                try {
                    final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
                    final Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(constants[3], secretKey);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            private static void initFileName() {
                final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
                fileNameParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initStrings() {
                (decodedStrings = new String[constants[1]])[constants[0]] = decryptDes(fileNameParts[constants[0]], fileNameParts[constants[1]]);
                fileNameParts = null;
            }

            private static void initConstants() {
                (constants = new int[4])[0] = (((0x7e ^ 0x5b) << " ".length() ^ (0xa3 ^ 0xb4)) & (0x3d ^ 0xe ^ (0x16 ^ 0x21) << " ".length() ^ -" ".length()));
                constants[1] = " ".length();
                constants[2] = (" ".length() << "   ".length());
                constants[3] = (" ".length() << " ".length());
            }

            // Same as the NIO factory, but it builds an EpollEventLoopGroup, with the count, name
            // format and daemon flag taken from this holder's constants.
            protected EpollEventLoopGroup create() {
                return new EpollEventLoopGroup(constants[0], new ThreadFactoryBuilder().setNameFormat(decodedStrings[constants[0]]).setDaemon(constants[1] != 0).build());
            }
        };
        // Lazy holder for the in-process LocalEventLoopGroup used only by connectLocal.
        LOCAL_GROUP = new LazyValue() {
            private static int[] constants;
            private static String[] fileNameParts;
            private static String[] decodedStrings;

            static {
                initConstants();
                initFileName();
                initStrings();
            }

            @Override
            protected Object compute() {
                return this.create();
            }

            private static void initStrings() {
                (decodedStrings = new String[constants[1]])[constants[0]] = decryptCipher(fileNameParts[constants[0]], fileNameParts[constants[1]]);
                fileNameParts = null;
            }

            // Digests the key string, uses the digest as a secret key, and decrypts the
            // Base64-decoded data with mode constants[2]. On any exception it prints the stack
            // trace and returns null.
            private static String decryptCipher(final String data, final String key) {
                try {
                    final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                    final Cipher cipher = Cipher.getInstance("");
                    cipher.init(constants[2], secretKey);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            private static void initFileName() {
                final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
                fileNameParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initConstants() {
                (constants = new int[3])[0] = ((0x47 ^ 0x62) << " ".length() & ~((0x5f ^ 0x7a) << " ".length()));
                constants[1] = " ".length();
                constants[2] = (" ".length() << " ".length());
            }

            protected LocalEventLoopGroup create() {
                return new LocalEventLoopGroup(constants[0], new ThreadFactoryBuilder().setNameFormat(decodedStrings[constants[0]]).setDaemon(constants[1] != 0).build());
            }
        };
    }

    @Override
    protected void channelRead0(final ChannelHandlerContext ctx, final Object msg) throws Exception {
        // The cast assumes the decoder stage before this handler emits only PacketSerializer
        // objects. Anything else fails with ClassCastException before handlePacket runs.
        this.handlePacket(ctx, (PacketSerializer) msg);
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    public void reconnect() {
        // Acts only once a channel exists and has closed. A connection that is still open, or that
        // never activated, is left alone.
        if (isNotNull(this.channel) && !isTrue(this.channel.isOpen() ? 1 : 0)) {
            if (isFalse(this.reconnectPending ? 1 : 0)) {
                // Sets the guard from constants[0], which decides whether a later call takes the
                // warning branch below.
                this.reconnectPending = (PacketConnection.constants[0] != 0);
                // Prefers the reason that disconnect recorded. If none was recorded, a default
                // TextComponent2 from the table is sent, provided a listener is set.
                if (isNotNull(this.getDisconnectReason())) {
                    this.getPacketListener().onDisconnect(this.getDisconnectReason());
                    "".length();
                    if (-" ".length() >= 0) {
                        return;
                    }
                } else if (isNotNull(this.getPacketListener())) {
                    this.getPacketListener().onDisconnect(new TextComponent2(PacketConnection.decodedStrings[PacketConnection.constants[24]]));
                    "".length();
                    if (null != null) {
                        return;
                    }
                }
            } else {
                // Reached on repeat calls after the guard flag is set, so the listener is not
                // notified twice.
                PacketConnection.LOGGER.warn(PacketConnection.decodedStrings[PacketConnection.constants[25]]);
            }
        }
    }

    public PacketConnection(final PacketDirection side) {
        // Both static factories pass PacketDirection.CLIENTBOUND here.
        this.side = side;
    }

    // Sends the packets that were queued while the channel was not open.
    private void flushQueue() {
        // If the channel is missing or closed, nothing is drained, so queued packets stay queued
        // for a later flush.
        if (isNotNull(this.channel) && !isFalse(this.channel.isOpen() ? 1 : 0)) {
            this.queueLock.readLock().lock();
            try {
                // poll removes packets in insertion order, so queued packets go out in the order
                // they were sent. Each one keeps the listeners it was queued with.
                while (isFalse(this.outboundQueue.isEmpty() ? 1 : 0)) {
                    final PendingPacket pending = this.outboundQueue.poll();
                    this.sendPacketNow(pending.packet, pending.listeners);
                    "".length();
                    if ("  ".length() <= 0) {
                        return;
                    }
                }
            } finally {
                this.queueLock.readLock().unlock();
            }
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Called from channelActive with PacketType.INITIAL and from sendPacketNow when a packet
     * belongs to a different state. After storing the state it sets auto-read again from
     * constants[0].
     */
    public void setChannelState(final PacketType state) {
        this.channel.attr(PacketConnection.CHANNEL_STATE).set(state);
        this.channel.config().setAutoRead(PacketConnection.constants[0] != 0);
        "".length();
        PacketConnection.LOGGER.debug(PacketConnection.decodedStrings[PacketConnection.constants[1]]);
    }

    private static String decryptDes(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Decrypts the Base64-decoded data with a key derived from a digest of the key string
            // and mode constants[2]. On failure it prints the stack trace and returns null.
            cipher.init(PacketConnection.constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setPacketListener(final Handler2 listener) {
        // Validate.notNull throws NullPointerException for a null listener, using a table entry as
        // the message, so a null listener is never stored.
        Validate.notNull(listener, PacketConnection.decodedStrings[PacketConnection.constants[5]], new Object[PacketConnection.constants[1]]);
        "".length();
        // Logs this connection and the new listener at debug level before the field is replaced.
        PacketConnection.LOGGER.debug(PacketConnection.decodedStrings[PacketConnection.constants[6]], new Object[] { this, listener });
        this.packetListener = listener;
    }

    private static boolean isLess(final int i, final int i1) {
        return i < i1;
    }

    /**
     * Same XOR scheme as the nested copies, but both the key position and the data position start
     * at constants[1].
     */
    private static String decodeXor(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = PacketConnection.constants[1];
        final char[] dataChars = data.toCharArray();
        for (int length = dataChars.length, i = PacketConnection.constants[1]; isLess(i, length); ++i) {
            final char c = dataChars[i];
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    private static boolean isNonNegative(final int i) {
        return i >= 0;
    }

    public Handler2 getPacketListener() {
        return this.packetListener;
    }

    /**
     * Fills the 32-entry table that every table lookup in this class indexes through. It runs
     * first in the static block.
     */
    private static void initConstants() {
        (PacketConnection.constants = new int[32])[0] = " ".length();
        PacketConnection.constants[1] = (0x31 ^ 0x20) << (" ".length() << " ".length()) & ~((0x8a ^ 0x9b) << (" ".length() << " ".length()));
        PacketConnection.constants[2] = (" ".length() << " ".length());
        PacketConnection.constants[3] = "   ".length();
        PacketConnection.constants[4] = (" ".length() << (" ".length() << " ".length()));
        PacketConnection.constants[5] = (0xa7 ^ 0xb8 ^ (1 ^ 0xc) << " ".length());
        PacketConnection.constants[6] = ("   ".length() << " ".length());
        PacketConnection.constants[7] = (0x9a ^ 0x9d);
        PacketConnection.constants[8] = (" ".length() << "   ".length());
        PacketConnection.constants[9] = (0x32 ^ 0x3b);
        PacketConnection.constants[10] = (("   ".length() << " ".length() ^ "   ".length()) << " ".length());
        PacketConnection.constants[11] = (0xad ^ 0xa6);
        PacketConnection.constants[12] = ("   ".length() << (" ".length() << " ".length()));
        PacketConnection.constants[13] = ((0xf7 ^ 0xb2) << " ".length() ^ 10 + 28 - 1 + 98);
        PacketConnection.constants[14] = ((0xc ^ 9) << (" ".length() << " ".length()) ^ (0x3f ^ 0x2c)) << " ".length();
        PacketConnection.constants[15] = ((0xab ^ 0xa0) << "   ".length() ^ (0x1e ^ 0x49));
        PacketConnection.constants[16] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        PacketConnection.constants[17] = (0x24 ^ 0x35);
        PacketConnection.constants[18] = ((0x3d ^ 0x34) << " ".length());
        PacketConnection.constants[19] = ((0x80 ^ 0xb9) << " ".length() ^ (0xf6 ^ 0x97));
        PacketConnection.constants[20] = (((0x68 ^ 0x73) << (" ".length() << " ".length()) ^ (0x2e ^ 0x47)) << (" ".length() << " ".length()));
        PacketConnection.constants[21] = (" ".length() << (0x1a ^ 0x1f) ^ (0x9a ^ 0xaf));
        PacketConnection.constants[22] = ((0x28 ^ 0x5f ^ (0x33 ^ 0x2c) << (" ".length() << " ".length())) << " ".length());
        PacketConnection.constants[23] = (1 ^ 0x16);
        PacketConnection.constants[24] = ("   ".length() << "   ".length());
        PacketConnection.constants[25] = (23 + 13 - 5 + 110 ^ (0x90 ^ 0xb5) << (" ".length() << " ".length()));
        PacketConnection.constants[26] = ((0x7e ^ 0x73) << " ".length());
        PacketConnection.constants[27] = (0x97 ^ 0x8c);
        PacketConnection.constants[28] = (((0x3c ^ 0x2b) << " ".length() ^ (0x28 ^ 1)) << (" ".length() << " ".length()));
        PacketConnection.constants[29] = (" ".length() ^ (0x9f ^ 0x98) << (" ".length() << " ".length()));
        PacketConnection.constants[30] = ((0x72 ^ 0x7d) << " ".length());
        PacketConnection.constants[31] = (0x3b ^ 0x24);
    }

    // Fills the string table from the encoded parts.
    private static void initStrings() {
        (PacketConnection.decodedStrings = new String[PacketConnection.constants[29]])[PacketConnection.constants[1]] = decryptDes(PacketConnection.encodedStrings[PacketConnection.constants[1]], PacketConnection.encodedStrings[PacketConnection.constants[0]]);
        // Each string table slot is filled by one of three decoders, XOR, DES or the digest-keyed
        // cipher. Each reads a data part and its paired key part from encodedStrings.
        PacketConnection.decodedStrings[PacketConnection.constants[0]] = decodeXor(PacketConnection.encodedStrings[PacketConnection.constants[2]], PacketConnection.encodedStrings[PacketConnection.constants[3]]);
        PacketConnection.decodedStrings[PacketConnection.constants[2]] = decryptCipher(PacketConnection.encodedStrings[PacketConnection.constants[4]], PacketConnection.encodedStrings[PacketConnection.constants[5]]);
        PacketConnection.decodedStrings[PacketConnection.constants[3]] = decodeXor(PacketConnection.encodedStrings[PacketConnection.constants[6]], PacketConnection.encodedStrings[PacketConnection.constants[7]]);
        PacketConnection.decodedStrings[PacketConnection.constants[4]] = decryptDes(PacketConnection.encodedStrings[PacketConnection.constants[8]], PacketConnection.encodedStrings[PacketConnection.constants[9]]);
        PacketConnection.decodedStrings[PacketConnection.constants[5]] = decryptDes(PacketConnection.encodedStrings[PacketConnection.constants[10]], PacketConnection.encodedStrings[PacketConnection.constants[11]]);
        PacketConnection.decodedStrings[PacketConnection.constants[6]] = decodeXor(PacketConnection.encodedStrings[PacketConnection.constants[12]], PacketConnection.encodedStrings[PacketConnection.constants[13]]);
        PacketConnection.decodedStrings[PacketConnection.constants[7]] = decryptDes(PacketConnection.encodedStrings[PacketConnection.constants[14]], PacketConnection.encodedStrings[PacketConnection.constants[15]]);
        PacketConnection.decodedStrings[PacketConnection.constants[8]] = decodeXor(PacketConnection.encodedStrings[PacketConnection.constants[16]], PacketConnection.encodedStrings[PacketConnection.constants[17]]);
        PacketConnection.decodedStrings[PacketConnection.constants[9]] = decryptCipher(PacketConnection.encodedStrings[PacketConnection.constants[18]], PacketConnection.encodedStrings[PacketConnection.constants[19]]);
        PacketConnection.decodedStrings[PacketConnection.constants[10]] = decryptDes(PacketConnection.encodedStrings[PacketConnection.constants[20]], PacketConnection.encodedStrings[PacketConnection.constants[21]]);
        PacketConnection.decodedStrings[PacketConnection.constants[11]] = decryptCipher(PacketConnection.encodedStrings[PacketConnection.constants[22]], PacketConnection.encodedStrings[PacketConnection.constants[23]]);
        PacketConnection.decodedStrings[PacketConnection.constants[12]] = decryptCipher(PacketConnection.encodedStrings[PacketConnection.constants[24]], PacketConnection.encodedStrings[PacketConnection.constants[25]]);
        PacketConnection.decodedStrings[PacketConnection.constants[13]] = decodeXor(PacketConnection.encodedStrings[PacketConnection.constants[26]], PacketConnection.encodedStrings[PacketConnection.constants[27]]);
        PacketConnection.decodedStrings[PacketConnection.constants[14]] = decryptCipher(PacketConnection.encodedStrings[PacketConnection.constants[28]], PacketConnection.encodedStrings[PacketConnection.constants[29]]);
        PacketConnection.decodedStrings[PacketConnection.constants[15]] = decryptDes(PacketConnection.encodedStrings[PacketConnection.constants[30]], PacketConnection.encodedStrings[PacketConnection.constants[31]]);
        PacketConnection.decodedStrings[PacketConnection.constants[16]] = decryptCipher("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[17]] = decryptDes("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[18]] = decryptDes("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[19]] = decryptCipher("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[20]] = decodeXor("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[21]] = decryptCipher("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[22]] = decodeXor("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[23]] = decryptDes("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[24]] = decodeXor("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[25]] = decryptCipher("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[26]] = decryptDes("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[27]] = decryptCipher("", "");
        PacketConnection.decodedStrings[PacketConnection.constants[28]] = decodeXor("", "");
        // Dropping the encoded parts leaves decodedStrings as the only copy for the rest of the
        // program.
        PacketConnection.encodedStrings = null;
    }

    protected void handlePacket(final ChannelHandlerContext ctx, final PacketSerializer packet) throws Exception {
        // Packets that arrive after the channel has closed are dropped. So are packets whose
        // inbound event a subscriber cancels. Only packets that pass both checks reach the
        // listener.
        if (isTrue(this.channel.isOpen() ? 1 : 0) && !EventManager.fire(new EventPacket(packet, true)).isCancelled()) {
            try {
                // SilentException aborts handling of this one packet quietly. Any other exception
                // leaves channelRead0, and Netty routes it to exceptionCaught, which disconnects.
                packet.accept(this.packetListener);
            } catch (SilentException ex) {
                return;
            }
            "".length();
            if ("   ".length() != "   ".length()) {
                return;
            }
        }
    }

    public void setCompression(final int threshold) {
        // For a threshold of zero or more, a compression decoder and encoder are either updated in
        // place or inserted before named pipeline handlers. For example, a first call with 256
        // inserts both, a later call with 512 only changes their thresholds, and a call with -1
        // removes them.
        if (isNonNegative(threshold)) {
            if (isTrue(this.channel.pipeline().get(PacketConnection.decodedStrings[PacketConnection.constants[12]]) instanceof CompressionDecoder ? 1 : 0)) {
                ((CompressionDecoder) this.channel.pipeline().get(PacketConnection.decodedStrings[PacketConnection.constants[13]])).setThreshold(threshold);
                "".length();
                if ("   ".length() < " ".length()) {
                    return;
                }
            } else {
                this.channel.pipeline().addBefore(PacketConnection.decodedStrings[PacketConnection.constants[14]], PacketConnection.decodedStrings[PacketConnection.constants[15]], new CompressionDecoder(threshold));
                "".length();
            }
            if (isTrue(this.channel.pipeline().get(PacketConnection.decodedStrings[PacketConnection.constants[16]]) instanceof CompressionEncoder ? 1 : 0)) {
                ((CompressionEncoder) this.channel.pipeline().get(PacketConnection.decodedStrings[PacketConnection.constants[17]])).setThreshold(threshold);
                "".length();
                if (" ".length() <= 0) {
                    return;
                }
            } else {
                this.channel.pipeline().addBefore(PacketConnection.decodedStrings[PacketConnection.constants[18]], PacketConnection.decodedStrings[PacketConnection.constants[19]], new CompressionEncoder(threshold));
                "".length();
                if (null != null) {
                    return;
                }
            }
        } else {
            // A negative threshold takes this branch. Each compression handler is removed only if
            // it is present, so calling it twice with -1 is harmless.
            if (isTrue(this.channel.pipeline().get(PacketConnection.decodedStrings[PacketConnection.constants[20]]) instanceof CompressionDecoder ? 1 : 0)) {
                this.channel.pipeline().remove(PacketConnection.decodedStrings[PacketConnection.constants[21]]);
                "".length();
            }
            if (isTrue(this.channel.pipeline().get(PacketConnection.decodedStrings[PacketConnection.constants[22]]) instanceof CompressionEncoder ? 1 : 0)) {
                this.channel.pipeline().remove(PacketConnection.decodedStrings[PacketConnection.constants[23]]);
                "".length();
            }
        }
    }

    private static boolean isTrue(final int i) {
        return i != 0;
    }

    public static PacketConnection connectRemote(final InetAddress address, final int port, final boolean useEpoll) {
        final PacketConnection connection = new PacketConnection(PacketDirection.CLIENTBOUND);
        Class<? extends Channel> class1;
        LazyValue group;
        // Epoll is chosen only when the native transport is available and the caller also asked
        // for it. Otherwise it falls back to NIO sockets on the NIO group.
        if (isTrue(Epoll.isAvailable() ? 1 : 0) && isTrue(useEpoll ? 1 : 0)) {
            class1 = EpollSocketChannel.class;
            group = PacketConnection.EPOLL_GROUP;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        } else {
            class1 = NioSocketChannel.class;
            group = PacketConnection.NIO_GROUP;
        }
        // The group's get() creates the shared event loop group on first use. syncUninterruptibly
        // blocks the caller until the connect attempt finishes and rethrows its failure.
        new Bootstrap().group((EventLoopGroup) group.get()).handler(new ChannelInitializer<Channel>() {
            private static String[] fileNameParts;
            private static int[] constants;
            private static String[] decodedStrings;

            static {
                initConstants();
                initFileName();
                initStrings();
            }

            // Decrypts the Base64-decoded data with a digest-derived key and mode constants[3]. It
            // returns null after printing the stack trace if anything fails.
            private static String decryptCipher(final String data, final String key) {
                try {
                    final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                    final Cipher cipher = Cipher.getInstance("");
                    cipher.init(constants[3], secretKey);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            private static void initStrings() {
                (decodedStrings = new String[constants[7]])[constants[1]] = decryptCipher(fileNameParts[constants[1]], fileNameParts[constants[0]]);
                // Each slot in this initializer's own table holds one of the six handler names
                // registered in initChannel.
                decodedStrings[constants[0]] = decryptCipher(fileNameParts[constants[3]], fileNameParts[constants[4]]);
                decodedStrings[constants[3]] = decodeXor(fileNameParts[constants[5]], fileNameParts[constants[6]]);
                decodedStrings[constants[4]] = decryptCipher(fileNameParts[constants[7]], fileNameParts[constants[8]]);
                decodedStrings[constants[5]] = decryptDes(fileNameParts[constants[9]], fileNameParts[constants[10]]);
                decodedStrings[constants[6]] = decodeXor(fileNameParts[constants[11]], fileNameParts[constants[12]]);
                fileNameParts = null;
            }

            // Uses the first constants[9] bytes of the digest as the DES key and decrypts the
            // Base64-decoded data. Any failure is printed and gives null.
            private static String decryptDes(final String data, final String key) {
                try {
                    final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
                    final Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(constants[3], secretKey);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // XORs the Base64-decoded text against the key, cycling the key by modulo. It starts
            // both positions at constants[1].
            private static String decodeXor(String data, final String key) {
                data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] keyChars = key.toCharArray();
                int keyIndex = constants[1];
                final char[] dataChars = data.toCharArray();
                for (int length = dataChars.length, i = constants[1]; isLess(i, length); ++i) {
                    final char c = dataChars[i];
                    sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
                    "".length();
                    if ("   ".length() != "   ".length()) {
                        return null;
                    }
                }
                return String.valueOf(sb);
            }

            @Override
            protected void initChannel(final Channel ch) throws Exception {
                try {
                    // The channel option is set from constants[0]. A ChannelException is ignored
                    // because some transports reject this option.
                    ch.config().setOption(ChannelOption.TCP_NODELAY, constants[0] != 0);
                    "".length();
                } catch (ChannelException ex) {
                    // TCP_NODELAY is optional; go on without it.
                }
                // Inbound data passes from the read timeout to framing, packet decoding and then
                // this connection. Outbound writes travel the other way, through the packet
                // encoder and the frame encoder. A ReadTimeoutHandler timeout raises a
                // TimeoutException subtype, which exceptionCaught reports with its own reason
                // text.
                ch.pipeline().addLast(decodedStrings[constants[1]], new ReadTimeoutHandler(constants[2])).addLast(decodedStrings[constants[0]], new FrameDecoder()).addLast(decodedStrings[constants[3]], new PacketDecoder(PacketDirection.CLIENTBOUND)).addLast(decodedStrings[constants[4]], new FrameEncoder()).addLast(decodedStrings[constants[5]], new PacketEncoder(PacketDirection.SERVERBOUND)).addLast(decodedStrings[constants[6]], connection);
                "".length();
            }

            private static void initConstants() {
                (constants = new int[13])[0] = " ".length();
                constants[1] = ((0xa9 ^ 0xb2) & ~(0x4c ^ 0x57));
                constants[2] = ((0xe ^ 1) << " ".length());
                constants[3] = (" ".length() << " ".length());
                constants[4] = ("   ".length());
                constants[5] = (" ".length() << (" ".length() << " ".length()));
                constants[6] = (" ".length() << " ".length() ^ (0x6c ^ 0x6b));
                constants[7] = ("   ".length() << " ".length());
                constants[8] = (0x4d ^ 0x4a);
                constants[9] = (" ".length() << "   ".length());
                constants[10] = (0x5d ^ 0x54);
                constants[11] = ((0xd ^ 8) << " ".length());
                constants[12] = (0x1f ^ 0x14);
            }

            private static void initFileName() {
                // Reads the source file name of a stack frame and splits it into the data and key
                // parts that initStrings consumes.
                final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
                fileNameParts = fileName.substring(fileName.indexOf("") + constants[0], fileName.lastIndexOf("")).split("");
            }

            private static boolean isLess(final int i, final int i1) {
                return i < i1;
            }
        }).channel(class1).connect(address, port).syncUninterruptibly();
        "".length();
        return connection;
    }

    public void sendPacket(final PacketSerializer packet) {
        // A cancelled outbound event drops the packet completely, so it is neither sent nor
        // queued.
        if (!EventManager.fire(new EventPacket(packet, false)).isCancelled())
            this.sendPacketNoEvent(packet);
    }

    public void sendPacketNoEvent(final PacketSerializer packet) {
        // While connected, the older queued packets are flushed first so they cannot be overtaken
        // by this one. Otherwise the packet is queued with no listeners under the write lock.
        if (isTrue(this.isConnected() ? 1 : 0)) {
            this.flushQueue();
            this.sendPacketNow(packet, null);
            "".length();
            if (-(75 + 42 - -27 + 9 ^ 41 + 143 - 83 + 56) >= 0) {
                return;
            }
        } else {
            this.queueLock.writeLock().lock();
            try {
                this.outboundQueue.add(new PendingPacket(packet, null));
                "".length();
            } finally {
                this.queueLock.writeLock().unlock();
            }
            "".length();
            if (" ".length() < " ".length()) {
                return;
            }
        }
    }

    private static boolean isFalse(final int i) {
        return i == 0;
    }

    public boolean isConnected() {
        int i;
        // True only when a channel exists and is open. The result is returned through the low bit
        // of one of two table constants.
        if (isNotNull(this.channel) && isTrue(this.channel.isOpen() ? 1 : 0)) {
            i = PacketConnection.constants[0];
            "".length();
            if (" ".length() > " ".length() << (" ".length() << " ".length())) {
                return ((0x71 ^ 0x28) & ~(0x7b ^ 0x22) & 1) != 0;
            }
        } else {
            i = PacketConnection.constants[1];
        }
        return (i & 1) != 0;
    }

    public void disconnect(final Term disconnectReason) {
        // Does nothing once the channel is already closed. In that case the reason is not
        // recorded, and reconnect later falls back to its default text.
        if (isTrue(this.channel.isOpen() ? 1 : 0)) {
            // awaitUninterruptibly blocks until the close completes. The reason is stored only
            // after that.
            this.channel.close().awaitUninterruptibly();
            "".length();
            this.disconnectReason = disconnectReason;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The channel and its remote address are captured here. This is the first point at which
        // the channel-dependent methods can work.
        this.channel = ctx.channel();
        this.remoteAddress = this.channel.remoteAddress();
        try {
            // Any failure while setting the initial state is logged as fatal and is not rethrown
            // to Netty.
            this.setChannelState(PacketType.INITIAL);
        } catch (Throwable t) {
            PacketConnection.LOGGER.fatal(t);
            return;
        }
        "".length();
        if (null != null) {
            return;
        }
    }

    public SocketAddress getRemoteAddress() {
        return this.remoteAddress;
    }

    public void enableAutoRead() {
        // Sets auto-read from constants[1], the same constant sendPacketNow uses when it detects a
        // state change.
        this.channel.config().setAutoRead(PacketConnection.constants[1] != 0);
        "".length();
    }

    /**
     * Unlike the one-argument sendPacket, this overload fires no EventPacket, so subscribers can
     * neither see nor cancel these sends.
     */
    public void sendPacket(final PacketSerializer packet, final GenericFutureListener<? extends Future<? super Void>> listener, final GenericFutureListener<? extends Future<? super Void>>... array) {
        if (isTrue(this.isConnected() ? 1 : 0)) {
            this.flushQueue();
            // ArrayUtils.add builds a new array with the listener inserted at index constants[1].
            // The caller's array is left as it was, and the listeners stay attached whether the
            // packet is sent now or queued.
            this.sendPacketNow(packet, ArrayUtils.add(array, PacketConnection.constants[1], listener));
            "".length();
            if (-" ".length() >= 0) {
                return;
            }
        } else {
            this.queueLock.writeLock().lock();
            try {
                this.outboundQueue.add(new PendingPacket(packet, ArrayUtils.add(array, PacketConnection.constants[1], listener)));
                "".length();
            } finally {
                this.queueLock.writeLock().unlock();
            }
            "".length();
            if ("   ".length() != "   ".length()) {
                return;
            }
        }
    }

    public boolean isChannelMissing() {
        int i;
        // True only when channelActive has not yet stored a channel. The answer comes from the low
        // bit of one of two table constants.
        if (isNull(this.channel)) {
            i = PacketConnection.constants[0];
            "".length();
            if (" ".length() << " ".length() == " ".length()) {
                return ((0x9f ^ 0x80) & ~(0x71 ^ 0x6e) & 1) != 0;
            }
        } else {
            i = PacketConnection.constants[1];
        }
        return (i & 1) != 0;
    }

    // Switches the channel to the packet's state if needed, then writes the packet on the event loop.
    private void sendPacketNow(final PacketSerializer packet, final GenericFutureListener<? extends Future<? super Void>>[] array) {
        // The packet's type and the channel's current state are both read on the calling thread.
        // The Runnable below compares these captured values, not the values current when it runs.
        final PacketType fromPacket = PacketType.forPacket(packet);
        final PacketType status = this.channel.attr(PacketConnection.CHANNEL_STATE).get();
        if (isNotSame(status, fromPacket)) {
            PacketConnection.LOGGER.debug(PacketConnection.decodedStrings[PacketConnection.constants[7]]);
            // Sets auto-read from constants[1] as soon as a state mismatch is seen.
            // setChannelState later sets it again from constants[0].
            this.channel.config().setAutoRead(PacketConnection.constants[1] != 0);
            "".length();
        }
        // On the event loop the state switch and the write happen immediately. From any other
        // thread, both are scheduled together as one task, so the state change always precedes the
        // write.
        if (isTrue(this.channel.eventLoop().inEventLoop() ? 1 : 0)) {
            if (isNotSame(fromPacket, status)) {
                this.setChannelState(fromPacket);
            }
            final ChannelFuture writeAndFlush = this.channel.writeAndFlush(packet);
            if (isNotNull(array)) {
                writeAndFlush.addListeners(array);
                "".length();
            }
            // If the write fails, the failure is fired down the pipeline, so exceptionCaught
            // disconnects with the failure text.
            writeAndFlush.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
            "".length();
            if (-" ".length() >= 0) {
                return;
            }
        } else {
            // Tasks run in submission order on the channel's event loop, so packets sent from one
            // thread keep their order.
            this.channel.eventLoop().execute(new Runnable() {
                @Override
                public void run() {
                    if (isNotSame(fromPacket, status)) {
                        PacketConnection.this.setChannelState(fromPacket);
                    }
                    final ChannelFuture writeAndFlush = PacketConnection.this.channel.writeAndFlush(packet);
                    if (isNotNull(array)) {
                        writeAndFlush.addListeners(array);
                        "".length();
                    }
                    writeAndFlush.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
                    "".length();
                }

                private static boolean isNotSame(final Object o, final Object o2) {
                    return o != o2;
                }

                private static boolean isNotNull(final Object o) {
                    return o != null;
                }
            });
        }
    }

    public Term getDisconnectReason() {
        return this.disconnectReason;
    }

    public void enableEncryption(final SecretKey secretKey) {
        // The flag is set before the handlers are inserted. If an insert throws, the connection
        // still reports itself as encrypted.
        this.encrypted = (PacketConnection.constants[0] != 0);
        // The decrypting handler is created with mode constants[2] and the encrypting handler with
        // mode constants[0]. Both use the same secret key through CryptoUtils.createIvCipher, and
        // each is inserted before a named handler.
        this.channel.pipeline().addBefore(PacketConnection.decodedStrings[PacketConnection.constants[8]], PacketConnection.decodedStrings[PacketConnection.constants[9]], new CipherDecoder(CryptoUtils.createIvCipher(PacketConnection.constants[2], secretKey)));
        "".length();
        this.channel.pipeline().addBefore(PacketConnection.decodedStrings[PacketConnection.constants[10]], PacketConnection.decodedStrings[PacketConnection.constants[11]], new CipherEncoder(CryptoUtils.createIvCipher(PacketConnection.constants[0], secretKey)));
        "".length();
    }

    /**
     * Connects over Netty's in-process local transport. The pipeline holds only this connection,
     * with no framing or codec, so packet objects pass between the ends as they are.
     */
    public static PacketConnection connectLocal(final SocketAddress socketAddress) {
        final PacketConnection connection = new PacketConnection(PacketDirection.CLIENTBOUND);
        new Bootstrap().group(PacketConnection.LOCAL_GROUP.get()).handler(new ChannelInitializer<Channel>() {
            private static String[] fileNameParts;
            private static String[] decodedStrings;
            private static int[] constants;

            static {
                initConstants();
                initFileName();
                initStrings();
            }

            private static String decodeXor(String data, final String key) {
                data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] keyChars = key.toCharArray();
                // XORs the Base64-decoded text with the key, cycling it by modulo. It starts at
                // constants[0].
                int keyIndex = constants[0];
                final char[] dataChars = data.toCharArray();
                for (int length = dataChars.length, i = constants[0]; isLess(i, length); ++i) {
                    final char c = dataChars[i];
                    sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
                    "".length();
                    if ("   ".length() == 0) {
                        return null;
                    }
                }
                return String.valueOf(sb);
            }

            private static void initFileName() {
                final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
                fileNameParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
            }

            private static void initConstants() {
                (constants = new int[2])[0] = ((0x72 ^ 0x7f) << (" ".length() << " ".length()) ^ (0x20 ^ 0x4f)) & ((0x26 ^ 0x3d) << "   ".length() ^ 88 + 91 - 51 + 3 ^ -" ".length());
                constants[1] = " ".length();
            }

            @Override
            protected void initChannel(final Channel ch) throws Exception {
                // The single handler is registered under the one name decoded for this
                // initializer.
                ch.pipeline().addLast(decodedStrings[constants[0]], connection);
                "".length();
            }

            private static boolean isLess(final int i, final int i1) {
                return i < i1;
            }

            private static void initStrings() {
                (decodedStrings = new String[constants[1]])[constants[0]] = decodeXor(fileNameParts[constants[0]], fileNameParts[constants[1]]);
                fileNameParts = null;
            }
        }).channel(LocalChannel.class).connect(socketAddress).syncUninterruptibly();
        "".length();
        return connection;
    }

    public void flush() {
        // Queued packets are sent before the listener's update runs. The final channel flush then
        // pushes any writes that are still buffered.
        this.flushQueue();
        // Only a listener that is a Holder receives the update call. Other listener types are
        // skipped.
        if (isTrue(this.packetListener instanceof Holder ? 1 : 0)) {
            ((Holder) this.packetListener).update();
        }
        this.channel.flush();
        "".length();
    }

    private static void initFileName() {
        // Takes the source file name from a stack frame and splits it into the encoded parts that
        // initStrings decodes.
        final String fileName = new Exception().getStackTrace()[PacketConnection.constants[1]].getFileName();
        PacketConnection.encodedStrings = fileName.substring(fileName.indexOf("") + PacketConnection.constants[0], fileName.lastIndexOf("")).split("");
    }

    public boolean isLocalChannel() {
        int i;
        // True when the channel is either a LocalChannel or a LocalServerChannel. The answer is
        // encoded, like the other checks, in the low bit of a table constant.
        if (isFalse(this.channel instanceof LocalChannel ? 1 : 0) && !isTrue(this.channel instanceof LocalServerChannel ? 1 : 0)) {
            i = PacketConnection.constants[1];
        } else {
            i = PacketConnection.constants[0];
            "".length();
            if (" ".length() << " ".length() <= 0) {
                return ((0x7d ^ 0x76) << " ".length() & ~((0x97 ^ 0x9c) << " ".length()) & 1) != 0;
            }
        }
        return (i & 1) != 0;
    }

    @Override
    public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
        // Passes a reason built from a table entry with an empty argument array. disconnect stores
        // it only if the channel still reports open.
        this.disconnect(new MessageTemplate(PacketConnection.decodedStrings[PacketConnection.constants[0]], new Object[PacketConnection.constants[1]]));
    }

    @Override
    public void exceptionCaught(final ChannelHandlerContext ctx, final Throwable t) throws Exception {
        MessageTemplate messageTemplate;
        // Read timeouts get their own reason text. Every other throwable is appended to a prefix
        // string and passed as the template's argument.
        if (isTrue(t instanceof TimeoutException ? 1 : 0)) {
            messageTemplate = new MessageTemplate(PacketConnection.decodedStrings[PacketConnection.constants[2]], new Object[PacketConnection.constants[1]]);
            "".length();
            if (-" ".length() == "   ".length()) {
                return;
            }
        } else {
            messageTemplate = new MessageTemplate(PacketConnection.decodedStrings[PacketConnection.constants[3]], new Object[] { PacketConnection.decodedStrings[PacketConnection.constants[4]] + t });
        }
        // Closes the channel with the chosen reason, so any uncaught pipeline error ends the
        // connection.
        this.disconnect(messageTemplate);
    }

    private static String decryptCipher(final String data, final String key) {
        try {
            // Keeps the first constants[8] bytes of the digest as a DES key and decrypts with mode
            // constants[2]. It returns null on any failure after printing the stack trace.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PacketConnection.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PacketConnection.constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pairs a queued packet with the listeners to attach when it is finally written. The listeners
     * array is null for packets queued by sendPacketNoEvent, and sendPacketNow then attaches none.
     */
    static class PendingPacket
    {
        private final PacketSerializer packet;
        private final GenericFutureListener<? extends Future<? super Void>>[] listeners;

        public PendingPacket(final PacketSerializer packet, final GenericFutureListener<? extends Future<? super Void>>... listeners) {
            this.packet = packet;
            this.listeners = listeners;
        }
    }
}
