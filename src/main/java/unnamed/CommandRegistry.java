/*
 * Builds the server's command table and sends notices about executed commands. The constructor
 * registers a fixed set of commands, adds a further group on a dedicated server, and then hands
 * itself to AbstractCommand.setLogger. notifyAdmins formats one notice from a template that is
 * decrypted when the class loads. It sends that notice to eligible online players and the server
 * console, and the plain message back to the sender, depending on game rules, flags and sender
 * type. The static initializer must fill constants before loading and decrypting strings, since
 * every later step indexes through that array.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class CommandRegistry extends CommandDispatcher implements CommandOutput
{
    /**
     * Three entries, filled by decryptStrings: index 0 is the notice template, and indexes 1 and 2
     * are game rule names read in notifyAdmins.
     */
    private static String[] decryptedStrings;
    /**
     * Needs at least six entries, read in pairs by decryptStrings, and set to null once they are
     * decrypted.
     */
    private static String[] encodedStrings;
    /**
     * Filled by initConstants with 1, 0, 2, 3, 4, 5; these serve as array indexes, as 0/1 flags
     * and as the cipher mode.
     */
    private static int[] constants;

    public CommandRegistry() {
        this.register(new Command01());
        this.register(new CommandGameMode());
        this.register(new ModeCommand());
        this.register(new ResetFallDistanceCommand());
        this.register(new CommandKill());
        this.register(new Command04());
        this.register(new PlayerAbilityCommand());
        this.register(new PlayerTargetCommand());
        this.register(new CommandTeleport2());
        this.register(new PlayerCommand());
        this.register(new ShortCodeCommand());
        this.register(new TeamCommand());
        this.register(new Command02());
        this.register(new CommandGive());
        this.register(new RegistryCommand());
        this.register(new Command03());
        this.register(new ServerCommand2());
        this.register(new PlayerListCommand());
        this.register(new ProfileCommand());
        this.register(new Command08());
        this.register(new CommandWhisper());
        this.register(new PlayerNameCommand2());
        this.register(new TeleportPosCommand());
        this.register(new BroadcastCommand());
        this.register(new PermissionCommand());
        this.register(new Command06());
        this.register(new SpreadPlayersCommand());
        this.register(new CommandTeleport());
        this.register(new AccessChecker());
        this.register(new TeleportCommand());
        this.register(new bu());
        this.register(new AdvancementCommand());
        this.register(new CipherCommand());
        this.register(new CommandHandler());
        this.register(new FillCommand());
        this.register(new FillCommand2());
        this.register(new TextCommand());
        this.register(new Bounds());
        this.register(new CommandHandler2());
        this.register(new ServerCommand());
        this.register(new CommandTeleport3());
        this.register(new CommandJsonInput());
        this.register(new EncryptedCommand());
        // The commands below are registered only when MinecraftServer.getServer().ae() returns true.
        // Otherwise ServerInfoCommand alone is added in their place.
        if (MinecraftServer.getServer().isDedicatedServer()) {
            this.register(new OpCommand());
            this.register(new AddProfileCommand());
            this.register(new ServerCommand3());
            this.register(new SaveCommand());
            this.register(new SaveOffCommand());
            this.register(new Command05());
            this.register(new DrawHelper2());
            this.register(new PlayerNameCommand());
            this.register(new WhitelistAddCommand2());
            this.register(new ServerStatsCommand());
            this.register(new WhitelistAddCommand());
            this.register(new PlayerTargetCommand2());
            this.register(new Command07());
            this.register(new WhitelistCommand());
            this.register(new CommandDecryptor());
        }
        else {
            this.register(new ServerInfoCommand());
        }
        // Runs after every registration, so this registry is given to AbstractCommand.setLogger
        // only once the command table is complete.
        AbstractCommand.setLogger(this);
    }

    @Override
    public void notifyAdmins(final ProfileView sender, final Command2 command, int flags, final String message, final Object... args) {
        int notifyOps = CommandRegistry.constants[0];
        final MinecraftServer server = MinecraftServer.getServer();
        if (CommandRegistry.isZero(sender.isEnabled() ? 1 : 0)) {
            notifyOps = CommandRegistry.constants[1];
        }
        // Template 0 wraps the sender's name together with the formatted message. Console and
        // players get this wrapped form, while the sender itself gets only the inner
        // MessageTemplate.
        final Term term = new MessageTemplate(CommandRegistry.decryptedStrings[CommandRegistry.constants[1]], new Object[] { sender.getName(), new MessageTemplate(message, args) });
        term.getInfo().setFormatting(ChatFormatting2.NOTICE);
        // constants[0] is 1, so emphasis is always set to true.
        term.getInfo().setEmphasis(CommandRegistry.constants[0] != 0);
        if (CommandRegistry.isNonZero(notifyOps)) {
            final Iterator<? extends EntityPlayer> iterator = server.getConfigurationManager().getPlayers().iterator();
            while (CommandRegistry.isNonZero(iterator.hasNext() ? 1 : 0)) {
                final EntityPlayer player = iterator.next();
                // A player is messaged only if it is not the sender, its profile passes
                // isAllowedToLogin, and command.canExecute(sender) holds.
                if (CommandRegistry.notSame(player, sender) && CommandRegistry.isNonZero(server.getConfigurationManager().isAllowedToLogin(player.getGameProfile()) ? 1 : 0) && CommandRegistry.isNonZero(command.canExecute(sender) ? 1 : 0)) {
                    int consoleFlag;
                    if (CommandRegistry.isNonZero(sender instanceof MinecraftServer ? 1 : 0) && CommandRegistry.isNonZero(MinecraftServer.getServer().logsConsoleCommands() ? 1 : 0)) {
                        consoleFlag = CommandRegistry.constants[0];
                        "".length();
                        if (null != null) {
                            return;
                        }
                    }
                    else {
                        consoleFlag = CommandRegistry.constants[1];
                    }
                    int remoteFlag;
                    if (CommandRegistry.isNonZero(sender instanceof RemoteCommandSource ? 1 : 0) && CommandRegistry.isNonZero(MinecraftServer.getServer().logsRemoteCommands() ? 1 : 0)) {
                        remoteFlag = CommandRegistry.constants[0];
                        "".length();
                        if (-" ".length() > " ".length() << " ".length()) {
                            return;
                        }
                    }
                    else {
                        remoteFlag = CommandRegistry.constants[1];
                    }
                    // The notice goes out if the sender is the server and console commands are
                    // logged, if the sender is a RemoteCommandSource and remote commands are
                    // logged, or if the sender is neither. Example: a remote sender with
                    // logsRemoteCommands false gives consoleFlag 0 and remoteFlag 0, and the third
                    // clause fails, so nothing is sent.
                    if (!CommandRegistry.isZero(consoleFlag) || !CommandRegistry.isZero(remoteFlag) || CommandRegistry.isZero(sender instanceof RemoteCommandSource ? 1 : 0) && CommandRegistry.isZero(sender instanceof MinecraftServer ? 1 : 0)) {
                        player.sendMessage(term);
                    }
                }
                "".length();
                if ((0x88 ^ 0xA7 ^ (0x69 ^ 0x4A)) < "   ".length()) {
                    return;
                }
            }
        }
        // The console copy needs the first world's game rule named by string 1, and it is skipped
        // when the server is itself the sender.
        if (CommandRegistry.notSame(sender, server) && CommandRegistry.isNonZero(server.worldServers[CommandRegistry.constants[1]].getGameRules().getBoolean(CommandRegistry.decryptedStrings[CommandRegistry.constants[0]]) ? 1 : 0)) {
            server.sendMessage(term);
        }
        // The default comes from the game rule named by string 2. An AbstractTextHolder sender
        // replaces it with its own isEnabled value.
        boolean outputEnabled = server.worldServers[CommandRegistry.constants[1]].getGameRules().getBoolean(CommandRegistry.decryptedStrings[CommandRegistry.constants[2]]);
        if (CommandRegistry.isNonZero(sender instanceof AbstractTextHolder ? 1 : 0)) {
            outputEnabled = ((AbstractTextHolder)sender).isEnabled();
        }
        // Bit 1 of flags suppresses the echo to the sender unless the sender is the server.
        // Example: with flags 0 and the rule true the echo is sent; with flags 1 it reaches only a
        // server sender.
        if ((CommandRegistry.intNotEquals(flags & CommandRegistry.constants[0], CommandRegistry.constants[0]) && !CommandRegistry.isZero(outputEnabled ? 1 : 0)) || CommandRegistry.isNonZero(sender instanceof MinecraftServer ? 1 : 0)) {
            sender.sendMessage(new MessageTemplate(message, args));
        }
    }

    private static void initConstants() {
        (CommandRegistry.constants = new int[6])[0] = " ".length();
        // Works out to 0, because the left operand is 0x17 and the right one is ~0x3F, which share
        // no set bits.
        CommandRegistry.constants[1] = ((0x78 ^ 0x35 ^ (0x15 ^ 0x38) << " ".length()) & (0x36 ^ 0x2A ^ (0x69 ^ 0x78) << " ".length() ^ " ".length() ^ -" ".length()));
        CommandRegistry.constants[2] = " ".length() << " ".length();
        CommandRegistry.constants[3] = "   ".length();
        CommandRegistry.constants[4] = " ".length() << (" ".length() << " ".length());
        CommandRegistry.constants[5] = (0x24 ^ 0x21);
    }
    
    private static boolean intNotEquals(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    /**
     * The key is the 16-byte MD5 digest of keyText's UTF-8 bytes, used as a Blowfish key, and
     * constants[2] is 2, which is Cipher.DECRYPT_MODE. The input is Base64-decoded before
     * decryption and the output is read as UTF-8. Any exception prints a stack trace and returns
     * null, which leaves that table slot null.
     */
    private static String decrypt(final String encoded, final String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(CommandRegistry.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // The encrypted string table is packed into the source file name
    private static void loadStringSource() {
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Index constants[1] is 0, the frame of this method itself, so the name comes from this
        // class's own source file entry.
        final String fileName = stackTrace[CommandRegistry.constants[1]].getFileName();
        // Takes the text from just after the first ä up to the last ü and splits it on ö. If
        // either marker is missing, substring throws and class initialization fails.
        CommandRegistry.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + CommandRegistry.constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    // Each entry is decrypted with the entry that follows it as key
    private static void decryptStrings() {
        // Pairs (0,1), (2,3) and (4,5) of the encoded table yield entries 0, 1 and 2.
        CommandRegistry.decryptedStrings = new String[CommandRegistry.constants[3]];
        CommandRegistry.decryptedStrings[CommandRegistry.constants[1]] = decrypt(CommandRegistry.encodedStrings[CommandRegistry.constants[1]], CommandRegistry.encodedStrings[CommandRegistry.constants[0]]);
        CommandRegistry.decryptedStrings[CommandRegistry.constants[0]] = decrypt(CommandRegistry.encodedStrings[CommandRegistry.constants[2]], CommandRegistry.encodedStrings[CommandRegistry.constants[3]]);
        CommandRegistry.decryptedStrings[CommandRegistry.constants[2]] = decrypt(CommandRegistry.encodedStrings[CommandRegistry.constants[4]], CommandRegistry.encodedStrings[CommandRegistry.constants[5]]);
        // Dropping the encoded table leaves only the decrypted values referenced.
        CommandRegistry.encodedStrings = null;
    }
    
    static {
        // Order matters: loadStringSource and decryptStrings index through constants, and
        // decryptStrings reads encodedStrings.
        initConstants();
        loadStringSource();
        decryptStrings();
    }
}
