package unnamed;

import com.google.common.collect.Maps;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import org.apache.logging.log4j.Logger;

/**
 * Visitor for client-bound packets. Most handlers first pass the packet, this handler and
 * minecraft to PacketDispatcher.dispatch, and only then touch world or player state.
 */
public class ClientPacketHandler implements PacketVisitor {
    private final Map<UUID, RemotePlayerData> playersByUuid = Maps.newHashMap();
    private Minecraft2 minecraft;
    private static String[] fileNameParts;
    private static int[] intConstants;
    private static final Logger LOGGER;
    private static String[] strings;
    private ServerWorld world;
    private final GameProfile profile;
    private final PacketConnection connection;

    @Override
    public void visit(PositionPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        EntityPlayer2 player = this.minecraft.player;
        // Applies the update only to the player's open container whose id equals the packet's
        // type. A null inventory skips it.
        if (isNotNull(player.inventory) && isEqual(player.inventory.containerId, packet.getType())) {
            player.inventory.updateProperty(packet.getOffsetX(), packet.getOffsetY());
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decodeString(String encoded, String key) {
        // The input is Base64 of UTF-8 text. The key repeats through keyIndex % keyChars.length:
        // with a 3-char key, the fifth character uses key index 1 (4 % 3). An empty key makes that
        // modulo throw ArithmeticException.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[1];

        while (isLess(i, length)) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
                return null;
            }
        }

        return String.valueOf(result);
    }

    @Override
    public void visit(ResourcePackPacket packet) {
        // url and hash are captured by the callbacks below, so every status reply for this request
        // carries the same hash.
        String url = packet.getUrl();
        String hash = packet.getHash();
        // URLs with this prefix name a file under the game directory's pack folder. They are
        // loaded from disk, not downloaded.
        if (isTrue(url.startsWith(strings[intConstants[31]]) ? 1 : 0)) {
            String name = url.substring(strings[intConstants[47]].length());
            File resourcePacksDir = new File(this.minecraft.gameDir, strings[intConstants[48]]);
            File file = new File(resourcePacksDir, name);
            // The file must be a regular file whose canonical path lies inside the pack folder.
            // Otherwise, for example when a name containing ".." resolves outside it, only FAILED
            // is sent.
            if (isTrue(file.isFile() && isWithin(resourcePacksDir, file) ? 1 : 0)) {
                // ACCEPTED goes out before loading starts. LOADED or FAILED follows when the
                // future completes.
                this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.ACCEPTED));
                Futures.addCallback(this.minecraft.getResourceManager().applyServerPack(file), new FutureCallback<Object>() {
                    @Override
                    public void onFailure(Throwable t) {
                        ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.FAILED));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.LOADED));
                    }
                });
                "".length();
                if (" ".length() << " ".length() <= 0) {
                    return;
                }
            } else {
                this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.FAILED));
            }
            return;
        }

        // ENABLED downloads without asking, and any other mode except PROMPT declines. PROMPT, or
        // having no current save, shows the dialog.
        if (isNotNull(this.minecraft.getCurrentSave()) && isSame(this.minecraft.getCurrentSave().getResourceMode(), SavedItem.Mode.ENABLED)) {
            this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.ACCEPTED));
            Futures.addCallback(this.minecraft.getResourceManager().downloadServerPack(url, hash), new FutureCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.LOADED));
                }

                @Override
                public void onFailure(Throwable t) {
                    ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.FAILED));
                }
            });
            "".length();
            if (null != null) {
                return;
            }
        } else if (isNotNull(this.minecraft.getCurrentSave()) && !isSame(this.minecraft.getCurrentSave().getResourceMode(), SavedItem.Mode.PROMPT)) {
            this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.DECLINED));
        } else {
            // The dialog is queued on minecraft rather than shown inside the packet handler.
            this.minecraft.enqueue(new Runnable() {
                private static String[] dialogStrings;
                private static String[] dialogFileNameParts;
                private static int[] dialogConstants;

                @Override
                public void run() {
                    ClientPacketHandler.this.minecraft.displayScreen(new Dialog(new ButtonHandler() {
                        private static boolean isTrue(int i) {
                            return i != 0;
                        }

                        @Override
                        public void onResult(boolean confirmed, int buttonId) {
                            // Reassigns the outer minecraft field from getInstance before using
                            // it.
                            ClientPacketHandler.this.minecraft = Minecraft2.getInstance();
                            "".length();
                            // The answer is stored in the save's mode, so later packets take the
                            // ENABLED or DECLINED branch without asking again.
                            if (isTrue(confirmed ? 1 : 0)) {
                                if (isNotNull(ClientPacketHandler.this.minecraft.getCurrentSave())) {
                                    ClientPacketHandler.this.minecraft.getCurrentSave().setResourceMode(SavedItem.Mode.ENABLED);
                                }

                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash,
                                        ExperiencePacket.Status.ACCEPTED));
                                Futures.addCallback(
                                        ClientPacketHandler.this.minecraft.getResourceManager().downloadServerPack(url, hash),
                                        new FutureCallback<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(
                                                        hash, ExperiencePacket.Status.LOADED));
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(
                                                        hash, ExperiencePacket.Status.FAILED));
                                            }
                                        });
                                "".length();
                                if (null != null) {
                                    return;
                                }
                            } else {
                                if (isNotNull(ClientPacketHandler.this.minecraft.getCurrentSave())) {
                                    ClientPacketHandler.this.minecraft.getCurrentSave().setResourceMode(SavedItem.Mode.DISABLED);
                                }

                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash,
                                        ExperiencePacket.Status.DECLINED));
                            }

                            // Runs after either answer, even when there is no current save. The
                            // dialog is then closed with a null screen.
                            ItemList.saveEntry(ClientPacketHandler.this.minecraft.getCurrentSave());
                            ClientPacketHandler.this.minecraft.displayScreen((Screen) null);
                        }

                        private static boolean isNotNull(Object o) {
                            return o != null;
                        }
                    }, Translations.translate(dialogStrings[dialogConstants[0]], new Object[dialogConstants[0]]),
                            Translations.translate(dialogStrings[dialogConstants[1]], new Object[dialogConstants[0]]),
                            dialogConstants[0]));
                }

                static {
                    // Order matters. Both later steps index dialogConstants, and initStrings reads
                    // the parts loadFileNameParts sets, then clears them.
                    initConstants();
                    loadFileNameParts();
                    initStrings();
                }

                private static void initStrings() {
                    // Two strings, each decoded from a pair of parts: encoded text first, then its
                    // key.
                    dialogStrings = new String[dialogConstants[2]];
                    dialogStrings[dialogConstants[0]] = decode(
                            dialogFileNameParts[dialogConstants[0]],
                            dialogFileNameParts[dialogConstants[1]]);
                    dialogStrings[dialogConstants[1]] = decode(
                            dialogFileNameParts[dialogConstants[2]],
                            dialogFileNameParts[dialogConstants[3]]);
                    // The parts are dropped after use, so initStrings cannot run a second time.
                    dialogFileNameParts = null;
                }

                private static void initConstants() {
                    dialogConstants = new int[4];
                    dialogConstants[0] = (20 + 178 - 27 + 8 ^ (0x77 ^ 0x32) << " ".length())
                            & (115 + 35 - 75 + 70 ^ (0x80 ^ 0x95) << "   ".length() ^ -" ".length());
                    dialogConstants[1] = " ".length();
                    dialogConstants[2] = " ".length() << " ".length();
                    dialogConstants[3] = "   ".length();
                }

                // Reads the encoded string parts embedded in the source file name.
                private static void loadFileNameParts() {
                    // Takes the file name of a stack frame and splits the text between the first
                    // "ä", exclusive, and the last "ü" on "ö". A missing marker or a null file
                    // name makes this throw.
                    String fileName = new Exception().getStackTrace()[dialogConstants[0]].getFileName();
                    dialogFileNameParts = fileName.substring(fileName.indexOf("\u00e4") + dialogConstants[1],
                            fileName.lastIndexOf("\u00fc")).split("\u00f6");
                }

                private static boolean isLess(int i, int i1) {
                    return i < i1;
                }

                // Base64-decodes the text, then XORs it with the repeating key.
                private static String decode(String encoded, String key) {
                    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                            StandardCharsets.UTF_8);
                    StringBuilder result = new StringBuilder();
                    char[] keyChars = key.toCharArray();
                    int keyIndex = dialogConstants[0];
                    char[] cs = encoded.toCharArray();
                    int length = cs.length;
                    int i = dialogConstants[0];

                    while (isLess(i, length)) {
                        char c = cs[i];
                        result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                        "".length();
                        keyIndex++;
                        i++;
                        "".length();
                        if (" ".length() == " ".length() << " ".length()) {
                            return null;
                        }
                    }

                    return String.valueOf(result);
                }
            });
            "".length();
            "".length();
            if (" ".length() << " ".length() <= 0) {
                return;
            }
        }
    }

    @Override
    public void visit(SpawnPaintingPacket packet) {
        // The painting is registered under the packet's entity id.
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        PaintingEntity painting = new PaintingEntity(this.world, packet.getPosition(), packet.getFacing(), packet.getTitle());
        this.world.addEntity(packet.getEntityId(), painting);
    }

    @Override
    public void visit(ChunkSection packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // Data loaded by index is filled from the packet before being registered in map storage.
        BakedModel model = SnowLayerBlock.loadData(packet.getIndex(), this.minecraft.world);
        packet.applyTo(model);
        this.minecraft.clientWorld.getMapStorage().addMapData(model);
    }

    @Override
    public void visit(PacketSetCompression packet) {
        // The compression threshold is handled by re-visiting it as an IntPacket.
        this.visit(new IntPacket(packet.getThreshold()));
    }

    // Reads the encoded string parts embedded in the source file name.
    private static void loadFileNameParts() {
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[17],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public void visit(WorldInfoPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        packet.apply(this.world.getInfo());
    }

    @Override
    public void visit(PacketExplosion packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // The explosion has no exploder. Knockback is added to the player's current motion rather
        // than replacing it.
        Explosion explosion = new Explosion(this.minecraft.world, null, packet.getCenterX(), packet.getCenterY(), packet.getCenterZ(), packet.getRadius(), packet.getAffectedBlocks());
        explosion.doEffects(intConstants[17] != 0);
        this.minecraft.player.motionX += (double) packet.getPlayerKnockbackX();
        this.minecraft.player.motionY += (double) packet.getPlayerKnockbackY();
        this.minecraft.player.motionZ += (double) packet.getPlayerKnockbackZ();
    }

    @Override
    public void visit(ResourceListPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        NameMappings mappings = this.world.getNameMappings();
        FieldMapping mapping;
        // Only the isZero flag value creates a mapping. Every other value looks up an existing one
        // by name.
        if (isZero(packet.getFlags())) {
            mapping = mappings.create(packet.getName());
            "".length();
            if ("   ".length() < 0) {
                return;
            }
        } else {
            mapping = mappings.get(packet.getName());
        }

        // Fields are set for the flag value failing isTrue, or for intConstants[21].
        if (!isTrue(packet.getFlags()) || isEqual(packet.getFlags(), intConstants[21])) {
            mapping.setX(packet.getX());
            mapping.setY(packet.getY());
            mapping.setZ(packet.getZ());
            mapping.setFormat(TokenDelimiters.byIndex(packet.getPriority()));
            mapping.setLevel(packet.getLevel());
            // An unknown label leaves the mapping's current tier unchanged.
            Material4.TierLevel tier = Material4.TierLevel.byName(packet.getLabel());
            if (isNotNull(tier)) {
                mapping.setTier(tier);
            }
        }

        if (!isTrue(packet.getFlags()) || isEqual(packet.getFlags(), intConstants[25])) {
            Iterator names = packet.getValues().iterator();

            while (isTrue(names.hasNext() ? 1 : 0)) {
                String alias = (String) names.next();
                // Aliases are added against the mapping's name but removed against the mapping
                // object.
                mappings.addAlias(alias, packet.getName());
                "".length();
                "".length();
                if (-"   ".length() > 0) {
                    return;
                }
            }
        }

        if (isEqual(packet.getFlags(), intConstants[26])) {
            Iterator aliases = packet.getValues().iterator();

            while (isTrue(aliases.hasNext() ? 1 : 0)) {
                String alias = (String) aliases.next();
                mappings.removeAlias(alias, mapping);
                "".length();
                if (-("   ".length() << "   ".length() ^ (0x99 ^ 0x9E) << (" ".length() << " ".length())) > 0) {
                    return;
                }
            }
        }

        // Removal runs last, after any alias changes for the same packet.
        if (isEqual(packet.getFlags(), intConstants[17])) {
            mappings.remove(mapping);
        }
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean isWithin(File base, File file) {
        try {
            // The separator is appended so that a sibling folder sharing the name as a prefix does
            // not match, and neither does the folder itself. Canonical paths resolve ".." and
            // links.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }
}
