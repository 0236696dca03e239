/*
 * Connects the game client to a Twitch broadcast controller (Setting) and a chat client
 * (ChatEventKind), receiving their callbacks and serving the TwitchListener interface to the rest
 * of the game. The constructor registers this object as listener on both. When a non-empty token
 * is present and framebuffers are supported, a daemon thread checks the token over HTTP, hands the
 * same credentials to both clients and initializes them. After that, tick() connects or
 * disconnects chat according to the chat setting and then pumps both clients, and captureFrame()
 * copies the game image into a framebuffer owned by this class at the target frame rate and
 * submits it. A static initializer loads native libraries on Windows, and its result gates
 * isAvailable() and getStreamErrorCode().
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;
import org.lwjgl.opengl.GL11;

import tv.twitch.AuthToken;
import tv.twitch.ErrorCode;
import tv.twitch.broadcast.EncodingCpuUsage;
import tv.twitch.broadcast.FrameBuffer;
import tv.twitch.broadcast.GameInfo;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.broadcast.StreamInfo;
import tv.twitch.broadcast.VideoParams;
import tv.twitch.chat.ChatRawMessage;
import tv.twitch.chat.ChatTokenizedMessage;
import tv.twitch.chat.ChatUserInfo;
import tv.twitch.chat.ChatUserMode;
import tv.twitch.chat.ChatUserSubscription;

public class StreamHandler implements Setting.BroadcastListener, BroadcastInfo.InfoListener, ChatEventKind.ChatListener, TwitchListener
{
    /**
     * Assigned in the static block only after the string tables are filled, so that block must
     * keep its order.
     */
    private static final Logger LOGGER;

    /**
     * Tag passed to most log calls here; the two warnings in connectToChat are logged without it.
     */
    public static final Marker logMarker;
    private final Minecraft client;
    private final Setting broadcaster;
    private final ChatEventKind chatClient;
    /**
     * Styled dark purple in the constructor and passed as the first argument of every chat line
     * built in onRawMessagesReceived. Its initializer reads stringTable, which the static block
     * fills before any instance exists.
     */
    private final Term chatSender = new EncryptedText(StreamHandler.stringTable[0]);
    /**
     * Starts as ERROR; the token thread sets INVALID_TOKEN when the check reports an invalid token
     * and ERROR on an IOException.
     */
    private TwitchListener.ListenerState loginState;
    /**
     * Frame rate that captureFrame throttles to. It is 30 until startStream copies the value from
     * the video parameters, and it is used as a divisor, so it must never be zero.
     */
    private int targetFps;
    /**
     * Set true by pauseStream and false by resumeStream. While true, updateStreamVolume sends zero
     * playback volume and isPlaybackMuted reports muted.
     */
    private boolean encoderReady;
    /**
     * Set only through setPaused. isPlaybackMuted compares it against the mic toggle setting.
     */
    private boolean paused;
    /**
     * Mirrors the result of the last onLoginAttemptComplete callback.
     */
    private boolean loggedIn;
    /**
     * False from construction; set true once a broadcast info status reaches FINISHED.
     */
    private boolean chatReady;
    /**
     * Null until connectToChat reads the broadcaster's channel name. tick, isOwnChannel and
     * sendChatMessage all work from this value.
     */
    private String channelName;
    /**
     * Chat users keyed by display name. cacheChatter and onChatUsersChanged write to it, and it is
     * emptied when the channel disconnects.
     */
    private final Map<String, ChatUserInfo> chatters;
    
    /**
     * Copied from the settings on each startStream; both metadata methods do nothing while it is
     * false.
     */
    private boolean metadataEnabled;
    /**
     * System.nanoTime() of the last frame submitted by captureFrame. It starts at 0 and changes
     * only when a frame is actually sent.
     */
    private long lastFrameTime;
    /**
     * Written once by the static block. False means native loading threw, and isAvailable then
     * reports false.
     */
    private static boolean librariesLoaded;
    /**
     * Render target for captured frames. startStream creates it at the output size on first use
     * and resizes it afterwards.
     */
    private Framebuffer2 frameBuffer;
    private static String[] stringTable;
    private static String[] encodedStrings;
    
    /**
     * Clients are created and this object is registered as their listener before any network work
     * starts, so no callback from either client can arrive without a receiver.
     */
    public StreamHandler(final Minecraft client, final Property property) {
        this.chatters = Maps.newHashMap();
        this.targetFps = 30;
        this.lastFrameTime = 0L;
        this.chatReady = (0 != 0);
        this.loginState = TwitchListener.ListenerState.ERROR;
        this.client = client;
        this.broadcaster = new Setting();
        this.chatClient = new ChatEventKind();
        this.broadcaster.setBroadcastListener(this);
        this.chatClient.setChatListener(this);
        this.broadcaster.setBroadcastClientId(StreamHandler.stringTable[1]);
        this.chatClient.setChatClientId(StreamHandler.stringTable[2]);
        this.chatSender.getInfo().setFormatting(ChatFormatting2.DARK_PURPLE);
        // All three conditions must hold. Otherwise no thread runs, neither client is initialized
        // or given credentials here, and loginState stays ERROR.
        if (property != null && !Strings.isNullOrEmpty(property.getValue()) && GlCompat.framebufferSupported) {
            // The anonymous thread class keeps its own string table, filled by its static block,
            // separate from the outer class's table.
            final Thread tokenThread = new Thread(StreamHandler.stringTable[3]) {
                private static String[] threadStringTable;
                private static String[] threadEncodedStrings;

                static {
                    initThreadEncodedStrings();
                    initThreadStringTable();
                }

                @Override
                public void run() {
                    try {
                        // The token is URL-encoded with the charset name held in table entry 1
                        // before it is appended to the request prefix, so that reserved characters
                        // in the token cannot change the URL.
                        final URL url = new URL(String.valueOf(new StringBuilder().append(threadStringTable[0]).append(URLEncoder.encode(property.getValue(), threadStringTable[1]))));
                        final String response = WebRequests.readUrl(url);
                        // The whole response must parse as a JSON object. The nested object read
                        // next holds the validity flag and the user name.
                        final JsonObject tokenObject = JsonUtils.asJsonObject(new JsonParser().parse(response), threadStringTable[2]);
                        final JsonObject userInfo = JsonUtils.getJsonObject(tokenObject, threadStringTable[3]);
                        // Only a true flag leads to credentials and initialization; false takes
                        // the invalid-token branch.
                        if (JsonUtils.getBoolean(userInfo, threadStringTable[4])) {
                            final String userName = JsonUtils.getString(userInfo, threadStringTable[5]);
                            StreamHandler.LOGGER.debug(StreamHandler.logMarker, threadStringTable[6], new Object[] { userName });
                            // One AuthToken carrying the raw property value is shared by the
                            // broadcaster and the chat client, so both sign in with the same
                            // credentials.
                            final AuthToken token = new AuthToken();
                            token.data = property.getValue();
                            StreamHandler.this.broadcaster.setAuthInfo(userName, token);
                            StreamHandler.this.chatClient.setChatUserName(userName);
                            StreamHandler.this.chatClient.setChatAuthToken(token);
                            final Runtime runtime = Runtime.getRuntime();
                            // The hook is registered only after a token passes the check, so
                            // shutdownStream runs at JVM exit only when initialization was started
                            // here.
                            runtime.addShutdownHook(new Thread(threadStringTable[7]) {
                                @Override
                                public void run() {
                                    StreamHandler.this.shutdownStream();
                                }
                            });
                            // Credentials are set on both clients before either initialize call,
                            // so they are in place when initialization runs.
                            StreamHandler.this.broadcaster.initialize();
                            StreamHandler.this.chatClient.initializeChat();
                        }
                        else {
                            StreamHandler.this.loginState = TwitchListener.ListenerState.INVALID_TOKEN;
                            StreamHandler.LOGGER.error(StreamHandler.logMarker, threadStringTable[8]);
                        }
                    }
                    catch (IOException e) {
                        // Network or read failures leave the clients uninitialized and record
                        // ERROR for getLoginState.
                        StreamHandler.this.loginState = TwitchListener.ListenerState.ERROR;
                        StreamHandler.LOGGER.error(StreamHandler.logMarker, threadStringTable[9], e);
                    }
                }

                // Reads the encoded string parts stored in the source file name.
                private static void initThreadEncodedStrings() {
                    // The first stack frame belongs to this method, so its file name is that of
                    // the enclosing source file. The text between the delimiter's first and last
                    // positions is split into parts that are consumed in input/key pairs.
                    final String fileName = new Exception().getStackTrace()[0].getFileName();
                    threadEncodedStrings = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
                }

                private static void initThreadStringTable() {
                    (threadStringTable = new String[10])[0] = decryptThreadCipher(threadEncodedStrings[0], threadEncodedStrings[1]);
                    threadStringTable[1] = decryptThreadCipher(threadEncodedStrings[2], threadEncodedStrings[3]);
                    threadStringTable[2] = decryptThreadDes(threadEncodedStrings[4], threadEncodedStrings[5]);
                    threadStringTable[3] = decryptThreadDes(threadEncodedStrings[6], threadEncodedStrings[7]);
                    threadStringTable[4] = decryptThreadCipher(threadEncodedStrings[8], threadEncodedStrings[9]);
                    threadStringTable[5] = decryptThreadDes(threadEncodedStrings[10], threadEncodedStrings[11]);
                    threadStringTable[6] = decryptThreadDes(threadEncodedStrings[12], threadEncodedStrings[13]);
                    threadStringTable[7] = decryptThreadDes(threadEncodedStrings[14], threadEncodedStrings[15]);
                    threadStringTable[8] = decodeThreadXorString(threadEncodedStrings[16], threadEncodedStrings[17]);
                    threadStringTable[9] = decryptThreadCipher(threadEncodedStrings[18], threadEncodedStrings[19]);
                    // Dropping the parts after decoding means this method can run only once; a
                    // second call would hit a null array.
                    threadEncodedStrings = null;
                }

                private static String decodeThreadXorString(final String input, final String key) {
                    // The input is Base64-decoded to text first. Each character is then XORed with
                    // the key character at the same position, and the key wraps around; with a
                    // two-character key, positions 0, 1, 2 use key characters 0, 1, 0.
                    final String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    final StringBuilder builder = new StringBuilder();
                    final char[] keyArray = key.toCharArray();
                    int position = 0;
                    for (final int enc : decoded.toCharArray()) {
                        builder.append((char)(enc ^ keyArray[position++ % keyArray.length]));
                    }
                    return String.valueOf(builder);
                }

                private static String decryptThreadCipher(final String input, final String key) {
                    try {
                        // The key string is hashed with MessageDigest and the whole digest becomes
                        // the secret key. Any failure, such as bad Base64, a wrong key or an
                        // unknown algorithm, prints a stack trace and returns null.
                        final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                        final Cipher cipher = Cipher.getInstance("");
                        cipher.init(Cipher.DECRYPT_MODE, secretKey);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }

                private static String decryptThreadDes(final String input, final String key) {
                    try {
                        // DES takes an 8-byte key, so Arrays.copyOf keeps only the first 8 bytes
                        // of the digest. Failures return null after printing the stack trace.
                        final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
                        final Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(Cipher.DECRYPT_MODE, secretKey);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
            };
            // A daemon thread does not keep the JVM running if the token request is still waiting
            // on the network when the game exits.
            tokenThread.setDaemon(true);
            tokenThread.start();
        }
    }
    
    @Override
    public void shutdownStream() {
        // Shuts down the broadcaster before the chat client. This method is also what the shutdown
        // hook calls.
        StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[4]);
        this.broadcaster.shutdownBroadcast();
        this.chatClient.shutdownChat();
    }
    
    @Override
    public void onStreamInfoUpdated(final StreamInfo info) {
        StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[26], new Object[] { info.viewers, info.streamId });
    }
    
    @Override
    public void onLoginAttemptComplete(final ErrorCode status) {
        // Only a successful status sets loggedIn; any failure is logged with its name and numeric
        // value and clears the flag.
        if (ErrorCode.succeeded(status)) {
            StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[22]);
            this.loggedIn = (1 != 0);
        }
        else {
            StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[23], new Object[] { ErrorCode.getString(status), status.getValue() });
            this.loggedIn = (0 != 0);
        }
    }
    
    @Override
    public void onBroadcastStateChanged(final Setting.BroadcastState state) {
        StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[24], new Object[] { state });
        // Credentials were set before initialize, so reaching INITIALIZED moves the broadcaster
        // straight to AUTHENTICATED without another login step.
        if (state == Setting.BroadcastState.INITIALIZED) {
            this.broadcaster.setBroadcastState(Setting.BroadcastState.AUTHENTICATED);
        }
    }
    
    @Override
    public void onChatShutdown(final ErrorCode status) {
        if (ErrorCode.failed(status)) {
            StreamHandler.LOGGER.error(StreamHandler.logMarker, StreamHandler.stringTable[39]);
        }
    }
    
    @Override
    public void onChatInitialized(final ErrorCode status) {
        if (ErrorCode.failed(status)) {
            StreamHandler.LOGGER.error(StreamHandler.logMarker, StreamHandler.stringTable[38]);
        }
    }
    
    @Override
    public void onStreamError(final ErrorCode status) {
        StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[27], new Object[] { ErrorCode.getString(status), status.getValue() });
        // Builds a line from three fixed table pieces, the status and its readable name, and shows
        // it in the chat overlay through addLineAt with the argument 2.
        this.client.ingameGui.getChatOverlay().addLineAt(new EncryptedText(String.valueOf(new StringBuilder().append(StreamHandler.stringTable[28]).append(status).append(StreamHandler.stringTable[29]).append(ErrorCode.getString(status)).append(StreamHandler.stringTable[30]))), 2);
    }
    
    @Override
    public void onBroadcastStartFailed(final ErrorCode status) {
        // A missing Soundflower install gets a clickable, underlined link term embedded in a dark
        // red message. Every other status is shown as its readable name in dark red.
        if (status == ErrorCode.TTV_EC_SOUNDFLOWER_NOT_INSTALLED) {
            final Term install = new MessageTemplate(StreamHandler.stringTable[33], new Object[0]);
            install.getInfo().setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, StreamHandler.stringTable[34]));
            install.getInfo().setUnderlined(Boolean.valueOf(1 != 0));
            final Term message = new MessageTemplate(StreamHandler.stringTable[35], new Object[] { install });
            message.getInfo().setFormatting(ChatFormatting2.DARK_RED);
            this.client.ingameGui.getChatOverlay().addLine(message);
        }
        else {
            final Term errorMessage = new MessageTemplate(StreamHandler.stringTable[36], new Object[] { ErrorCode.getString(status) });
            errorMessage.getInfo().setFormatting(ChatFormatting2.DARK_RED);
            this.client.ingameGui.getChatOverlay().addLine(errorMessage);
        }
    }
    
    @Override
    public void setPaused(final boolean paused) {
        this.paused = paused;
        // The volume is re-applied at once because isPlaybackMuted depends on the paused flag.
        this.updateStreamVolume();
    }
    
    protected void connectToChat() {
        final ChatEventKind.ChatState loginState = this.chatClient.getChatState();
        // The channel name is stored before the state check, so it is updated even when no
        // connection is attempted.
        this.channelName = this.broadcaster.getChannelInfo().name;
        // A connection is attempted only when chat is INITIALIZED and the channel is DISCONNECTED.
        // Every other combination logs a warning with the chat state.
        if (loginState != ChatEventKind.ChatState.INITIALIZED) {
            StreamHandler.LOGGER.warn(StreamHandler.stringTable[9], new Object[] { loginState });
        }
        else if (this.chatClient.getChannelState(this.channelName) == ChatEventKind.ChatEventType.DISCONNECTED) {
            this.chatClient.connectChannel(this.channelName);
        }
        else {
            StreamHandler.LOGGER.warn(StreamHandler.stringTable[10], new Object[] { loginState });
        }
    }
    
    @Override
    public void startStream() {
        final GameSettings settings = this.client.gameSettings;
        // Slider settings are turned into encoder values. With every slider at 0.5, bitrate is
        // floor(230 + 1635) = 1865, quality is floor(10 + 25) = 35 and the volume level is 0.15.
        // The aspect ratio is computed as a float, for example 1920/1080 ≈ 1.778.
        final VideoParams videoParams = this.broadcaster.createVideoParams(toBitrateRange(settings.streamBitrate), toQualityRange(settings.streamFps), toVolumeLevel(settings.streamBytesPerPixel), (float)this.client.displayWidth / this.client.displayHeight);
        // Compression settings 0, 1 and 2 map to low, medium and high CPU usage. Any other value
        // keeps whatever createVideoParams chose.
        switch (settings.streamCompression) {
            case 0: {
                videoParams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_LOW;
                break;
            }
            case 1: {
                videoParams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_MEDIUM;
                break;
            }
            case 2: {
                videoParams.encodingCpuUsage = EncodingCpuUsage.TTV_ECU_HIGH;
                break;
            }
        }
        // The framebuffer always matches the output size of the current parameters, so
        // captureFrame's viewport and quad fill it exactly.
        if (this.frameBuffer == null) {
            this.frameBuffer = new Framebuffer2(videoParams.outputWidth, videoParams.outputHeight, 0 != 0);
        }
        else {
            this.frameBuffer.resize(videoParams.outputWidth, videoParams.outputHeight);
        }
        // The preferred server is matched by exact URL against the current ingest list. With no
        // match, the broadcaster's current server is used unchanged.
        if (settings.streamPreferredServer != null && settings.streamPreferredServer.length() > 0) {
            final IngestServer[] servers = this.getIngestServers();
            for (int i = 0, serversLength = servers.length; i < serversLength; ++i) {
                final IngestServer ingestServer = servers[i];
                if (ingestServer.serverUrl.equals(settings.streamPreferredServer)) {
                    this.broadcaster.setIngestServer(ingestServer);
                    break;
                }
            }
        }
        // Copied before broadcasting starts, so the first captured frames already use the new
        // rate.
        this.targetFps = videoParams.targetFps;
        this.metadataEnabled = settings.streamSendMetadata;
        this.broadcaster.startBroadcasting(videoParams);
        StreamHandler.LOGGER.info(StreamHandler.logMarker, StreamHandler.stringTable[18], new Object[] { videoParams.outputWidth, videoParams.outputHeight, videoParams.maxKbps, this.broadcaster.getIngestServer().serverUrl });
        // Sets stream info with null first and third arguments and a table entry as the second.
        this.broadcaster.setStreamInfo((String)null, StreamHandler.stringTable[19], (String)null);
    }
    
    @Override
    public void requestStreamCommercial() {
        // The broadcaster's boolean result decides whether a debug or a warning message is logged;
        // nothing is retried.
        if (this.broadcaster.requestCommercial()) {
            StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[16]);
        }
        else {
            StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[17]);
        }
    }
    
    @Override
    public void stopStream() {
        // Logs at info level if the broadcaster accepts the stop and warns otherwise.
        if (this.broadcaster.stopBroadcasting()) {
            StreamHandler.LOGGER.info(StreamHandler.logMarker, StreamHandler.stringTable[20]);
        }
        else {
            StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[21]);
        }
    }
    
    @Override
    public void resumeStream() {
        // The flag is cleared after resuming and the volumes are then re-applied, so game and mic
        // audio return at their configured levels.
        this.broadcaster.resumeBroadcasting();
        this.encoderReady = false;
        this.updateStreamVolume();
    }
    
    @Override
    public void pauseStream() {
        // The flag is set after pausing, so the following updateStreamVolume sends zero playback
        // volume and a muted mic.
        this.broadcaster.pauseBroadcasting();
        this.encoderReady = true;
        this.updateStreamVolume();
    }
    
    @Override
    public void onBroadcastStarted() {
        // Volumes are applied once broadcasting starts, because updateStreamVolume does nothing
        // while not streaming.
        this.updateStreamVolume();
        StreamHandler.LOGGER.info(StreamHandler.logMarker, StreamHandler.stringTable[31]);
    }
    
    @Override
    public void onBroadcastInfoStatusChanged(final BroadcastInfo broadcastInfo, final BroadcastInfo.BroadcastStatus broadcastState) {
        StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[37], new Object[] { broadcastState });
        if (broadcastState == BroadcastInfo.BroadcastStatus.FINISHED) {
            // Only the FINISHED status changes state here; other statuses are just logged.
            this.chatReady = true;
        }
    }
    
    @Override
    public void updateStreamVolume() {
        // Nothing is sent while not broadcasting; startStream and the start callback re-apply
        // volumes later.
        if (this.isStreaming()) {
            final float volume = this.client.gameSettings.streamGameVolume;
            // Playback is zeroed when the flag is set or the slider is at or below 0. Otherwise
            // the slider value goes through unchanged.
            final boolean muted = this.encoderReady || volume <= 0.0f;
            this.broadcaster.setPlaybackVolume(muted ? 0.0f : volume);
            // The mic level is decided separately through isPlaybackMuted, which also takes the
            // paused state and the toggle setting into account.
            this.broadcaster.setMicrophoneVolume(this.isPlaybackMuted() ? 0.0f : this.client.gameSettings.streamMicVolume);
        }
    }
    
    @Override
    public void captureFrame() {
        // Frames are produced only while broadcasting and not paused, so the framebuffer from
        // startStream exists whenever this block runs.
        if (this.broadcaster.isBroadcasting() && !this.broadcaster.isBroadcastPaused()) {
            final long time = System.nanoTime();
            // Nanoseconds per frame, by integer division; at 30 fps that is 1,000,000,000 / 30 =
            // 33,333,333 ns. A frame is sent only when at least that much time has passed since
            // the last one sent, so calling more often does not raise the rate.
            final long nToF = 1000000000L / this.targetFps;
            final boolean b = nToF <= time - this.lastFrameTime;
            if (b) {
                // The native buffer is taken before rendering, so the capture after drawing has a
                // target to fill.
                final FrameBuffer twitchBuffer = this.broadcaster.getNextFrameBuffer();
                final Framebuffer2 backBuffer = this.client.getFramebuffer();
                this.frameBuffer.bindFramebuffer(1 != 0);
                // The projection is an orthographic box matching the output size with y running
                // from 0 at the top to height at the bottom. Depth runs from 1000 to 3000, and the
                // -2000 translation below puts the z = 0 quad inside that range.
                GlStateManager.matrixMode(GL11.GL_PROJECTION);
                GlStateManager.pushMatrix();
                GlStateManager.loadIdentity();
                GlStateManager.ortho(0.0, this.frameBuffer.framebufferWidth, this.frameBuffer.framebufferHeight, 0.0, 1000.0, 3000.0);
                GlStateManager.matrixMode(GL11.GL_MODELVIEW);
                GlStateManager.pushMatrix();
                GlStateManager.loadIdentity();
                GlStateManager.translate(0.0f, 0.0f, -2000.0f);
                GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
                // The viewport must match the owned framebuffer, not the window, or the copy would
                // be clipped or only partly fill the output.
                GlStateManager.viewport(0, 0, this.frameBuffer.framebufferWidth, this.frameBuffer.framebufferHeight);
                GlStateManager.enableTexture2D();
                // Depth and alpha tests are off so that every pixel of the quad is written
                // regardless of leftover state.
                GlStateManager.disableDepth();
                GlStateManager.disableAlpha();
                final float w = (float)this.frameBuffer.framebufferWidth;
                final float h = (float)this.frameBuffer.framebufferHeight;
                // u and v are the fractions of the game's color texture to sample. For example,
                // 854 over 1024 gives about 0.834, so only that part of the texture is read.
                final float u = backBuffer.framebufferWidth / (float)backBuffer.width;
                final float v = backBuffer.framebufferHeight / (float)backBuffer.height;
                backBuffer.bindColorTexture();
                // Linear filtering smooths the scaling from the game's resolution to the stream's
                // output resolution.
                GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                final Tessellator2 tessellator = Tessellator2.getInstance();
                final VertexBuffer buffer = tessellator.getBuffer();
                buffer.beginDrawing(GL11.GL_QUADS, RenderStates.stateGroupEta);
                // Vertices run counter-clockwise from the bottom edge. The vertex at y = h gets
                // texture row v and the one at y = 0 gets row 0, so with the flipped projection
                // the top of the output samples texture row 0.
                buffer.putPosition(0.0, h, 0.0).putXY(0.0, v).nextVertex();
                buffer.putPosition(w, h, 0.0).putXY(u, v).nextVertex();
                buffer.putPosition(w, 0.0, 0.0).putXY(u, 0.0).nextVertex();
                buffer.putPosition(0.0, 0.0, 0.0).putXY(0.0, 0.0).nextVertex();
                tessellator.draw();
                backBuffer.unbindTexture();
                // Matrices are popped in reverse order of the pushes, and MODELVIEW is left
                // current as it was before.
                GlStateManager.popMatrix();
                GlStateManager.matrixMode(GL11.GL_PROJECTION);
                GlStateManager.popMatrix();
                GlStateManager.matrixMode(GL11.GL_MODELVIEW);
                // The capture must happen while the owned framebuffer is still bound. The buffer
                // is then unbound so the game renders to its own target again, and only then is
                // the frame submitted.
                this.broadcaster.captureFrameBuffer(twitchBuffer);
                this.frameBuffer.unbindFramebuffer();
                this.broadcaster.submitFrameBuffer(twitchBuffer);
                // Updated only on a sent frame, so a skipped call does not delay the next one.
                this.lastFrameTime = time;
            }
        }
    }
    
    @Override
    public boolean isAvailable() {
        // Both native libraries and broadcaster initialization are needed; either one missing
        // reports false.
        return StreamHandler.librariesLoaded && this.broadcaster.isInitialized();
    }
    
    @Override
    public ErrorCode getStreamErrorCode() {
        if (!StreamHandler.librariesLoaded) {
            // When native loading failed, this fixed code is returned whatever the broadcaster
            // state.
            return ErrorCode.TTV_EC_OS_TOO_OLD;
        }
        return this.broadcaster.getErrorCode();
    }
    
    @Override
    public void tick() {
        // Chat setting values: 2 disconnects if connected, 1 connects whenever possible once
        // authenticated, and 0 connects only while streaming and disconnects when streaming stops.
        // Values outside 0 to 2 do nothing.
        final int pendingHint = this.client.gameSettings.streamChatEnabled;
        final boolean postedMessage = this.channelName != null && this.chatClient.isChannelConnected(this.channelName);
        // True when chat is INITIALIZED and either no channel has been chosen yet or the chosen
        // channel is DISCONNECTED.
        final boolean pendingConnect = this.chatClient.getChatState() == ChatEventKind.ChatState.INITIALIZED && (!(this.channelName != null) || this.chatClient.getChannelState(this.channelName) == ChatEventKind.ChatEventType.DISCONNECTED);
        if (pendingHint == 2) {
            if (postedMessage) {
                StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[5]);
                this.chatClient.disconnectChannel(this.channelName);
            }
        }
        else if (pendingHint == 1) {
            if (pendingConnect && this.broadcaster.isAuthenticated()) {
                StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[6]);
                this.connectToChat();
            }
        }
        else if (pendingHint == 0) {
            if (postedMessage && !this.isStreaming()) {
                StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[7]);
                this.chatClient.disconnectChannel(this.channelName);
            }
            else if (pendingConnect && this.isStreaming()) {
                StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[8]);
                this.connectToChat();
            }
        }
        // Both clients are pumped on every tick, whatever the chat setting, so their callbacks
        // arrive on the thread that calls tick.
        this.broadcaster.updateBroadcast();
        this.chatClient.updateChat();
    }
    
    @Override
    public IngestServer[] getIngestServers() {
        // The servers come from the broadcaster's current ingest list.
        return this.broadcaster.getIngestList().getServers();
    }
    
    @Override
    public BroadcastInfo currentBroadcastInfo() {
        return this.broadcaster.getBroadcastInfo();
    }
    
    @Override
    public void beginBroadcastInfo() {
        // startBroadcastInfo may return null; the listener is attached only to a real instance.
        final BroadcastInfo broadcastInfo = this.broadcaster.startBroadcastInfo();
        if (broadcastInfo != null) {
            broadcastInfo.setInfoListener(this);
        }
    }
    
    @Override
    public void sendChatMessage(final String message) {
        // Sends to the stored channel name, which is null until connectToChat has run.
        this.chatClient.sendChannelMessage(this.channelName, message);
    }
    
    @Override
    public void onLoggedOut() {
        StreamHandler.LOGGER.info(StreamHandler.logMarker, StreamHandler.stringTable[25]);
    }
    
    @Override
    public void onBroadcastStopped() {
        StreamHandler.LOGGER.info(StreamHandler.logMarker, StreamHandler.stringTable[32]);
    }
    
    @Override
    public void onAuthTokenRequestComplete(final ErrorCode result, final AuthToken token) {
    }
    
    @Override
    public void onGameNameListReceived(final ErrorCode result, final GameInfo[] game) {
    }
    
    @Override
    public void onIngestListReceived(final IngestList ingestList) {
    }
    
    @Override
    public boolean isStreamPaused() {
        return this.broadcaster.isBroadcastPaused();
    }
    
    @Override
    public void onChatStateChanged(final ChatEventKind.ChatState newState) {
    }
    
    @Override
    public void onChannelConnected(final String user) {
        StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[46]);
    }
    
    @Override
    public void onChannelEmoticonsReady(final String user) {
    }
    
    @Override
    public void onChannelDisconnected(final String user) {
        StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[47]);
        // The user cache belongs to one channel session, so it is emptied on disconnect.
        this.chatters.clear();
    }
    
    @Override
    public void onChannelBadgesReady(final String user) {
    }
    
    @Override
    public void onRawMessagesReceived(final String channel, final ChatRawMessage[] messages) {
        for (final ChatRawMessage chatMessage : messages) {
            // Each message updates the cache before filtering, so filtered users still get current
            // modes, subscriptions and color.
            this.cacheChatter(chatMessage.userName, chatMessage);
            if (this.isPrivilegedChatter(chatMessage.modes, chatMessage.subscriptions, this.client.gameSettings.streamChatUserFilter)) {
                final Term name = new EncryptedText(chatMessage.userName);
                // The template is a table prefix plus an action or normal suffix. Its arguments
                // are the purple sender term, the user name term and the message with formatting
                // codes stripped.
                final Term message = new MessageTemplate(StreamHandler.stringTable[40] + (chatMessage.action ? StreamHandler.stringTable[41] : StreamHandler.stringTable[42]), new Object[] { this.chatSender, name, ChatFormatting2.stripFormatting(chatMessage.message) });
                if (chatMessage.action) {
                    message.getInfo().setEmphasis(Boolean.valueOf(1 != 0));
                }
                // The hover text starts with a header term and a child template, then receives one
                // withName call and one child per mode or subscription description.
                final Term hover = new EncryptedText(StreamHandler.stringTable[43]);
                hover.addChild(new MessageTemplate(StreamHandler.stringTable[44], new Object[0]));
                for (final Term facet : ChatUserModes.getDescriptions(chatMessage.modes, chatMessage.subscriptions, null)) {
                    hover.withName(StreamHandler.stringTable[45]);
                    hover.addChild(facet);
                }
                name.getInfo().setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hover));
                // Clicking the name suggests the user name as chat input.
                name.getInfo().setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, chatMessage.userName));
                this.client.ingameGui.getChatOverlay().addLine(message);
            }
        }
    }
    
    @Override
    public void onTokenizedMessagesReceived(final String channel, final ChatTokenizedMessage[] messages) {
    }
    
    @Override
    public void onChatMessagesCleared(final String s, final String s1) {
    }
    
    @Override
    public void onChatUsersChanged(final String author, final ChatUserInfo[] newUsers, final ChatUserInfo[] disconnectedUsers, final ChatUserInfo[] updatedUsers) {
        // Removal runs before the two insert loops, so a name listed as both disconnected and new
        // ends up present.
        for (final ChatUserInfo user : disconnectedUsers) {
            this.chatters.remove(user.displayName);
        }
        for (final ChatUserInfo user : updatedUsers) {
            this.chatters.put(user.displayName, user);
        }
        for (final ChatUserInfo user : newUsers) {
            this.chatters.put(user.displayName, user);
        }
    }
    
    @Override
    public void onBroadcastPaused() {
    }
    
    @Override
    public void onBroadcastResumed() {
    }
    
    @Override
    public boolean isStreamTesting() {
        return this.broadcaster.isTesting();
    }
    
    @Override
    public boolean isStreaming() {
        return this.broadcaster.isBroadcasting();
    }
    
    @Override
    public boolean isOwnChannel() {
        // True only when the stored channel name equals the broadcaster's current channel name; a
        // null stored name gives false.
        return this.channelName != null && this.channelName.equals(this.broadcaster.getChannelInfo().name);
    }
    
    @Override
    public boolean isPlaybackMuted() {
        final boolean synchronizing = this.client.gameSettings.streamMicToggleBehavior == 1;
        // Muted when the flag is set, the mic slider is at or below 0, or the toggle setting
        // disagrees with paused. With setting 1, paused false gives true != false, so muted;
        // paused true gives unmuted. With any other setting this reverses.
        return this.encoderReady || this.client.gameSettings.streamMicVolume <= 0.0f || synchronizing != this.paused;
    }
    
    @Override
    public int getViewerCount() {
        // Returns 0 when not streaming, without asking for stream info.
        return this.isStreaming() ? this.broadcaster.getStreamInfo().viewers : 0;
    }
    
    @Override
    public ChatUserInfo getChatUserInfo(final String displayName) {
        // Returns null for names not in the cache.
        return this.chatters.get(displayName);
    }
    
    @Override
    public boolean isStreamReady() {
        return this.broadcaster.isReadyToBroadcast();
    }
    
    @Override
    public boolean isStreamAuthenticated() {
        return this.broadcaster.isAuthenticated();
    }
    
    @Override
    public TwitchListener.ListenerState getLoginState() {
        return this.loginState;
    }
    
    @Override
    public boolean isLoggedIn() {
        return this.loggedIn;
    }
    
    @Override
    public String getChannelName() {
        return this.channelName;
    }
    
    /**
     * Checks run in a fixed order: banned always fails, and administrator, moderator and staff
     * always pass. Only then does the level apply: 0 lets everyone through, 1 only subscribers,
     * anything else no one. A moderator passes at level 2, a plain subscriber does not.
     */
    private boolean isPrivilegedChatter(final Set<ChatUserMode> chatModes, final Set<ChatUserSubscription> subscriptions, final int accessLevel) {
        if (chatModes.contains(ChatUserMode.TTV_CHAT_USERMODE_BANNED)) {
            return 0 != 0;
        }
        if (chatModes.contains(ChatUserMode.TTV_CHAT_USERMODE_ADMINSTRATOR)) {
            return 1 != 0;
        }
        if (chatModes.contains(ChatUserMode.TTV_CHAT_USERMODE_MODERATOR)) {
            return 1 != 0;
        }
        if (chatModes.contains(ChatUserMode.TTV_CHAT_USERMODE_STAFF)) {
            return 1 != 0;
        }
        if (accessLevel == 0) {
            return 1 != 0;
        }
        if (accessLevel == 1) {
            return subscriptions.contains(ChatUserSubscription.TTV_CHAT_USERSUB_SUBSCRIBER);
        }
        return 0 != 0;
    }
    
    private void cacheChatter(final String userName, final ChatRawMessage chatMessage) {
        // A missing user gets a new entry keyed by name. Every message then overwrites
        // subscriptions, modes and name color with the message's values.
        ChatUserInfo info = this.chatters.get(userName);
        if (info == null) {
            info = new ChatUserInfo();
            info.displayName = userName;
            this.chatters.put(userName, info);
        }
        info.subscriptions = chatMessage.subscriptions;
        info.modes = chatMessage.modes;
        info.nameColorARGB = chatMessage.nameColorARGB;
    }
    
    @Override
    public void addActionMetadata(final ParamTag opaque, final long movementDuration) {
        // The event time is the stream time plus the given offset, for example 5000 + 250 = 5250.
        // A rejected send is logged as a warning and not retried.
        if (this.isStreaming() && this.metadataEnabled) {
            final long cameraTime = this.broadcaster.getStreamTime();
            if (!this.broadcaster.sendActionMetadata(opaque.getName(), cameraTime + movementDuration, opaque.getValue(), opaque.getParamsJson())) {
                StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[11], new Object[] { cameraTime + movementDuration, opaque });
            }
            else {
                StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[12], new Object[] { cameraTime + movementDuration, opaque });
            }
        }
    }
    
    @Override
    public void addSpanMetadata(final ParamTag opaque, final long fadeDuration, final long holdDuration) {
        if (this.isStreaming() && this.metadataEnabled) {
            // Start and end both take one stream-time snapshot, so the span runs from snapshot
            // plus fadeDuration to snapshot plus holdDuration.
            final long cameraStart = this.broadcaster.getStreamTime();
            final String name = opaque.getValue();
            final String value = opaque.getParamsJson();
            final long time = this.broadcaster.startSpanMetadata(opaque.getName(), cameraStart + fadeDuration, name, value);
            // A negative return means the span did not start, and no end call is made.
            if (time < 0L) {
                StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[13], new Object[] { cameraStart + fadeDuration, cameraStart + holdDuration, opaque });
            }
            else if (this.broadcaster.endSpanMetadata(opaque.getName(), cameraStart + holdDuration, time, name, value)) {
                StreamHandler.LOGGER.debug(StreamHandler.logMarker, StreamHandler.stringTable[14], new Object[] { cameraStart + fadeDuration, cameraStart + holdDuration, opaque });
            }
            else {
                StreamHandler.LOGGER.warn(StreamHandler.logMarker, StreamHandler.stringTable[15], new Object[] { cameraStart + fadeDuration, cameraStart + holdDuration, opaque });
            }
        }
    }
    
    public static int toQualityRange(final float input) {
        // Maps 0..1 to 10..60; 0.5 gives floor(35.0) = 35.
        return FastMath.floor(10.0f + input * 50.0f);
    }
    
    public static float toVolumeLevel(final float input) {
        // Maps 0..1 linearly to 0.1..0.2; 0.5 gives 0.15.
        return 0.1f + input * 0.1f;
    }
    
    public static int toBitrateRange(final float input) {
        // Maps 0..1 to 230..3500; 1.0 gives floor(3500.0) = 3500.
        return FastMath.floor(230.0f + input * 3270.0f);
    }
    
    static {
        // The tables must be decoded before the marker is created from entry 48 and before any
        // instance reads entries in field initializers.
        initEncodedStrings();
        initStringTable();
        LOGGER = LogManager.getLogger();
        logMarker = MarkerManager.getMarker(StreamHandler.stringTable[48]);
        // Native libraries are only loaded on this platform; any failure marks streaming as unavailable.
        try {
            // On any other OS nothing is loaded and librariesLoaded is still set true.
            if (SystemUtil.getOsType() == SystemUtil.OsType.WINDOWS) {
                System.loadLibrary(StreamHandler.stringTable[49]);
                System.loadLibrary(StreamHandler.stringTable[50]);
                System.loadLibrary(StreamHandler.stringTable[51]);
                // A system property is tested for a substring to choose one of two final
                // libraries. If the property is absent, the resulting exception is caught below
                // like a load failure.
                if (System.getProperty(StreamHandler.stringTable[52]).contains(StreamHandler.stringTable[53])) {
                    System.loadLibrary(StreamHandler.stringTable[54]);
                }
                else {
                    System.loadLibrary(StreamHandler.stringTable[55]);
                }
            }
            StreamHandler.librariesLoaded = true;
        }
        catch (Throwable t) {
            StreamHandler.librariesLoaded = false;
        }
    }
    
    // Reads the encoded string parts stored in the source file name.
    private static void initEncodedStrings() {
        // The first frame is this method, so the name is that of the current source file. The
        // parts between the delimiter's first and last positions are read as input/key pairs.
        final String fileName = new Exception().getStackTrace()[0].getFileName();
        StreamHandler.encodedStrings = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf("")).split("");
    }
    
    private static void initStringTable() {
        (StreamHandler.stringTable = new String[56])[0] = decryptDes(StreamHandler.encodedStrings[0], StreamHandler.encodedStrings[1]);
        StreamHandler.stringTable[1] = decryptDes(StreamHandler.encodedStrings[2], StreamHandler.encodedStrings[3]);
        StreamHandler.stringTable[2] = decodeXorString(StreamHandler.encodedStrings[4], StreamHandler.encodedStrings[5]);
        StreamHandler.stringTable[3] = decodeXorString(StreamHandler.encodedStrings[6], StreamHandler.encodedStrings[7]);
        StreamHandler.stringTable[4] = decryptCipher(StreamHandler.encodedStrings[8], StreamHandler.encodedStrings[9]);
        StreamHandler.stringTable[5] = decodeXorString(StreamHandler.encodedStrings[10], StreamHandler.encodedStrings[11]);
        StreamHandler.stringTable[6] = decryptCipher(StreamHandler.encodedStrings[12], StreamHandler.encodedStrings[13]);
        StreamHandler.stringTable[7] = decryptCipher(StreamHandler.encodedStrings[14], StreamHandler.encodedStrings[15]);
        StreamHandler.stringTable[8] = decryptCipher(StreamHandler.encodedStrings[16], "");
        StreamHandler.stringTable[9] = decryptCipher("", "");
        StreamHandler.stringTable[10] = decryptCipher("", "");
        StreamHandler.stringTable[11] = decodeXorString("", "");
        StreamHandler.stringTable[12] = decryptCipher("", "");
        StreamHandler.stringTable[13] = decryptCipher("", "");
        StreamHandler.stringTable[14] = decodeXorString("", "");
        StreamHandler.stringTable[15] = decryptCipher("", "");
        StreamHandler.stringTable[16] = decryptCipher("", "");
        StreamHandler.stringTable[17] = decryptDes("", "");
        StreamHandler.stringTable[18] = decryptCipher("", "");
        StreamHandler.stringTable[19] = decryptDes("", "");
        StreamHandler.stringTable[20] = decryptCipher("", "");
        StreamHandler.stringTable[21] = decodeXorString("", "");
        StreamHandler.stringTable[22] = decodeXorString("", "");
        StreamHandler.stringTable[23] = decodeXorString("", "");
        StreamHandler.stringTable[24] = decryptDes("", "");
        StreamHandler.stringTable[25] = decodeXorString("", "");
        StreamHandler.stringTable[26] = decodeXorString("", "");
        StreamHandler.stringTable[27] = decryptCipher("", "");
        StreamHandler.stringTable[28] = decryptCipher("", "");
        StreamHandler.stringTable[29] = decryptDes("", "");
        StreamHandler.stringTable[30] = decodeXorString("", "");
        StreamHandler.stringTable[31] = decryptDes("", "");
        StreamHandler.stringTable[32] = decodeXorString("", "");
        StreamHandler.stringTable[33] = decryptDes("", "");
        StreamHandler.stringTable[34] = decodeXorString("", "");
        StreamHandler.stringTable[35] = decryptDes("", "");
        StreamHandler.stringTable[36] = decryptCipher("", "");
        StreamHandler.stringTable[37] = decryptDes("", "");
        StreamHandler.stringTable[38] = decodeXorString("", "");
        StreamHandler.stringTable[39] = decodeXorString("", "");
        StreamHandler.stringTable[40] = decryptCipher("", "");
        StreamHandler.stringTable[41] = decodeXorString("", "");
        StreamHandler.stringTable[42] = decodeXorString("", "");
        StreamHandler.stringTable[43] = decryptDes("", "");
        StreamHandler.stringTable[44] = decodeXorString("", "");
        StreamHandler.stringTable[45] = decryptDes("", "");
        StreamHandler.stringTable[46] = decryptDes("", "");
        StreamHandler.stringTable[47] = decryptDes("", "");
        StreamHandler.stringTable[48] = decryptCipher("", "");
        StreamHandler.stringTable[49] = decodeXorString("", "");
        StreamHandler.stringTable[50] = decryptCipher("", "");
        StreamHandler.stringTable[51] = decryptCipher("", "");
        StreamHandler.stringTable[52] = decodeXorString("", "");
        StreamHandler.stringTable[53] = decryptDes("", "");
        StreamHandler.stringTable[54] = decryptDes("", "");
        StreamHandler.stringTable[55] = decryptDes("", "");
        // The parts are released once decoding finishes; calling initStringTable again would fail
        // on the null array.
        StreamHandler.encodedStrings = null;
    }
    
    private static String decodeXorString(final String input, final String key) {
        // The input is Base64-decoded as UTF-8, then each character is XORed with the key
        // character at the same index modulo the key length.
        final String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        int position = 0;
        for (final int enc : decoded.toCharArray()) {
            builder.append((char)(enc ^ keyArray[position++ % keyArray.length]));
        }
        return String.valueOf(builder);
    }
    
    private static String decryptCipher(final String input, final String key) {
        try {
            // The key string's digest is used whole as the secret key. Any exception prints a
            // stack trace and returns null instead of propagating.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String input, final String key) {
        try {
            // Only the first 8 bytes of the digest are kept, the key length DES needs. Errors
            // return null after printing the stack trace.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
