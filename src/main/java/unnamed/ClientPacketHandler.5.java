package unnamed;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.ClientBrandRetriever;

/**
 * Each visit method calls PacketDispatcher.dispatch with this handler and the client before it
 * reads or changes any client state. New handlers should keep that call first.
 */
public class ClientPacketHandler implements PacketVisitor {
	private Minecraft2 minecraft;
	private ServerWorld world;
	private final BaseScreen netManager;
	private final GameProfile profile;
	private final PacketConnection connection;
	private final Random random;
	private final Map<UUID, PlayerInfo> playersByUuid = Maps.newHashMap();
	private static int[] intConstants;
	private static String[] stringConstants;
	/**
	 * Field initialisers read the static constant tables. Those tables must be filled before the
	 * first instance is built, or construction fails with a NullPointerException.
	 */
	public int selectedSlot = ClientPacketHandler.intConstants[0];

	@Override
	public void visit(DestroyEntitiesPacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		// An empty id array removes nothing. Ids that are already gone are passed to removeEntity
		// unchanged.
		for (int index = ClientPacketHandler.intConstants[1]; index < packet.getEntityIds().length; ++index) {
			this.world.removeEntity(packet.getEntityIds()[index]);
		}
	}

	@Override
	public void visit(ScoreboardPacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		NameMappings scoreboard = this.world.getScoreboard();
		// This lookup may find no objective. The REMOVE branch guards against that case.
		Property2 objective = scoreboard.getMethodByName(packet.getName());
		// This is a reference comparison, which is sound only because the actions are shared
		// constants.
		if (isSame(packet.getAction(), ScoreboardPacket.Action.CHANGE)) {
			Member score = scoreboard.getOrCreateVariable(packet.getPlayerName(), objective);
			score.setLevel(packet.getValue());
		} else if (isSame(packet.getAction(), ScoreboardPacket.Action.REMOVE)) {
			// A null or empty objective name removes the player's score with a null objective. A
			// named objective is used only if it exists on this client.
			if (isNonZero(StringUtil.isNullOrEmpty(packet.getName()) ? 1 : 0)) {
				scoreboard.removeVariable(packet.getPlayerName(), null);
			} else if (isNotNull(objective)) {
				scoreboard.removeVariable(packet.getPlayerName(), objective);
			}
		}
	}

	@Override
	public void visit(StatusPacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		this.minecraft.player.sendStatusUpdate();
	}

	@Override
	public void visit(PacketEntryList packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		Entity2 entity = this.world.getEntityById(packet.getId());
		// Either an unknown entity id or a packet with no entries leaves the data watcher
		// untouched.
		if (isNotNull(entity) && isNotNull(packet.getEntries())) {
			entity.getDataWatcher().updateWatchedObjects(packet.getEntries());
		}
	}

	@Override
	public void visit(PacketEntityProperties packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		EntityPlayer2 player = this.minecraft.player;
		int state = packet.getType();
		final float value = packet.getValue();
		// Rounds half up before use as a game mode id. For example, 2.5 gives 3, 1.4 gives 1 and
		// -0.5 gives 0.
		final int roundedValue = FastMath.floor(value + 0.5f);
		// The bounds check and the null check stop a bad type from indexing past the message
		// table. Such types simply send no message.
		if (isNonNegative(state) && state < PacketEntityProperties.strings.length
				&& isNotNull(PacketEntityProperties.strings[state])) {
			player.sendMessage(new MessageTemplate(PacketEntityProperties.strings[state],
					new Object[ClientPacketHandler.intConstants[1]]));
		}
		if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[17])) {
			this.world.getWorldInfo().setRaining(ClientPacketHandler.intConstants[17] != 0);
			this.world.setRainStrength(0.0F);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[21])) {
			this.world.getWorldInfo().setRaining(ClientPacketHandler.intConstants[1] != 0);
			this.world.setRainStrength(1.0F);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[25])) {
			this.minecraft.playerController.setGameMode(GameModeHolder.GameMode.byId(roundedValue));
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[26])) {
			this.minecraft.displayGuiScreen(new ScrollingTextScreen());
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[29])) {
			final Binding settings = this.minecraft.gameSettings;
			// Only exact float matches of 0, 101, 102 and 103 act. Any other value does nothing.
			if (isZero(compareFloats(value, 0.0f))) {
				this.minecraft.displayGuiScreen(new LinksScreen());
			} else if (isZero(compareFloats(value, 101.0f))) {
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[26]];
				keyNames[ClientPacketHandler.intConstants[1]] = Binding.getKeyName(settings.keyForward.getKeyCode());
				keyNames[ClientPacketHandler.intConstants[17]] = Binding.getKeyName(settings.keyLeft.getKeyCode());
				keyNames[ClientPacketHandler.intConstants[21]] = Binding.getKeyName(settings.keyBack.getKeyCode());
				keyNames[ClientPacketHandler.intConstants[25]] = Binding.getKeyName(settings.keyRight.getKeyCode());
				this.minecraft.inGameHud.getChatOverlay().addLine(new MessageTemplate(
						ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[40]], keyNames));
			} else if (isZero(compareFloats(value, 102.0f))) {
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[17]];
				keyNames[ClientPacketHandler.intConstants[1]] = Binding.getKeyName(settings.keyJump.getKeyCode());
				this.minecraft.inGameHud.getChatOverlay().addLine(new MessageTemplate(
						ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[41]], keyNames));
			} else if (isZero(compareFloats(value, 103.0f))) {
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[17]];
				keyNames[ClientPacketHandler.intConstants[1]] = Binding.getKeyName(settings.keyInventory.getKeyCode());
				this.minecraft.inGameHud.getChatOverlay().addLine(new MessageTemplate(
						ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[27]], keyNames));
			}
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[30])) {
			this.world.playSound(player.posX, player.posY + player.getEyeHeight(), player.posZ,
					ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[42]], 0.18f, 0.45f,
					ClientPacketHandler.intConstants[1] != 0);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[32])) {
			// The packet value is passed on as is, with no clamping here.
			this.world.setRainStrength(value);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[33])) {
			this.world.setThunderStrength(value);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[2])) {
			this.world.spawnParticle(ParticleType.BARRIER, player.posX, player.posY, player.posZ, 0.0, 0.0, 0.0,
					new int[ClientPacketHandler.intConstants[1]]);
			this.world.playSound(player.posX, player.posY, player.posZ,
					ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[43]], 1.0f,
					1.0f, ClientPacketHandler.intConstants[1] != 0);
		}
	}

	@Override
	public void visit(PacketBlockPos packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		// In this packet, the X field carries the rider's entity id and the Y field carries the
		// vehicle's entity id.
		Entity2 entity = this.world.getEntityById(packet.getX());
		Entity2 vehicle = this.world.getEntityById(packet.getY());
		if (isZero(packet.getType())) {
			int showMountMessage = ClientPacketHandler.intConstants[1];
			if (ClientPacketHandler.isEqual(packet.getX(), this.minecraft.player.getEntityId())) {
				entity = this.minecraft.player;
				if (isNonZero((vehicle instanceof Boat) ? 1 : 0)) {
					((Boat) vehicle)
							.setInterpolating(ClientPacketHandler.intConstants[1] != 0);
				}
				// This is computed before mountEntity changes ridingEntity. The message shows only
				// when the local player was not riding and the vehicle exists.
				showMountMessage = (isNull(entity.ridingEntity) && isNotNull(vehicle))
						? ClientPacketHandler.intConstants[17]
						: ClientPacketHandler.intConstants[1];
			} else if (isNonZero((vehicle instanceof Boat) ? 1 : 0)) {
				((Boat) vehicle).setInterpolating(ClientPacketHandler.intConstants[17] != 0);
			}
			// Boat interpolation has already been changed at this point, even when the rider is
			// unknown.
			if (isNull(entity)) {
				return;
			}
			entity.mountEntity(vehicle);
			if (isNonZero(showMountMessage)) {
				final Binding settings = this.minecraft.gameSettings;
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[17]];
				keyNames[ClientPacketHandler.intConstants[1]] = Binding.getKeyName(settings.keySneak.getKeyCode());
				this.minecraft.inGameHud.displayActionBar(
						Translations.translate(ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[30]],
								keyNames),
						ClientPacketHandler.intConstants[1] != 0);
			}
		} else if (ClientPacketHandler.isEqual(packet.getType(), ClientPacketHandler.intConstants[17])
				&& isNonZero((entity instanceof Entity4) ? 1 : 0)) {
			// A missing vehicle clears the flags instead of attaching one.
			if (isNotNull(vehicle)) {
				((Entity4) entity).setDataFlags(vehicle, ClientPacketHandler.intConstants[1] != 0);
			} else {
				((Entity4) entity).setDataFlags(ClientPacketHandler.intConstants[1] != 0,
						ClientPacketHandler.intConstants[1] != 0);
			}
		}
	}

	@Override
	public void visit(BlockStatePacket2 packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		// The controller is replaced first, because setGameMode further down must reach this new
		// controller.
		this.minecraft.playerController = new PlayerController(this.minecraft, this);
		// Until a packet of this type arrives, world is null. The other handlers dereference it
		// without a check.
		this.world = new ServerWorld(this,
				new GameModeHolder(0L, packet.getFacing(), ClientPacketHandler.intConstants[1] != 0,
						packet.isFlagBit(), packet.getKind()),
				packet.getDistance(), packet.getCategory(), this.minecraft.saveDirectory);
		// View distance receives the same value that was given to the new world.
		this.minecraft.gameSettings.viewDistance = packet.getCategory();
		this.minecraft.loadWorld(this.world);
		// The player's fields are written only after loadWorld has run with the new world.
		this.minecraft.player.dimension = packet.getDistance();
		this.minecraft.displayGuiScreen(new CounterWidget(this));
		this.minecraft.player.setEntityId(packet.getId());
		this.selectedSlot = packet.getData();
		this.minecraft.player.setReducedDebug(packet.isActive());
		this.minecraft.playerController.setGameMode(packet.getFacing());
		this.minecraft.gameSettings.updateSettings();
		// The client brand is sent last, once the world, player and settings are all set up.
		this.connection.sendPacket(new CustomPayloadPacket(ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[1]],
				new PacketBuffer(Unpooled.buffer()).writeString(ClientBrandRetriever.getClientModName())));
	}

	@Override
	public void visit(PacketChunkBulk packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		for (int index = ClientPacketHandler.intConstants[1]; index < packet.getChunkCount(); ++index) {
			final int chunkX = packet.getChunkX(index);
			final int chunkZ = packet.getChunkZ(index);
			this.world.sendBlockUpdate(chunkX, chunkZ, ClientPacketHandler.intConstants[17] != 0);
			// The same box, derived from the chunk coordinates, is passed before the chunk is
			// filled. After filling, that box is marked for a render update.
			this.world.handleBlockEvent(chunkX << ClientPacketHandler.intConstants[26], ClientPacketHandler.intConstants[1],
					chunkZ << ClientPacketHandler.intConstants[26],
					(chunkX << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27],
					ClientPacketHandler.intConstants[28],
					(chunkZ << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27]);
			Chunk2 chunk = this.world.getChunk(chunkX, chunkZ);
			chunk.fillChunk(packet.getSectionData(index), packet.getSectionMask(index),
					ClientPacketHandler.intConstants[17] != 0);
			this.world.markBlockRangeForRenderUpdate(chunkX << ClientPacketHandler.intConstants[26],
					ClientPacketHandler.intConstants[1],
					chunkZ << ClientPacketHandler.intConstants[26],
					(chunkX << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27],
					ClientPacketHandler.intConstants[28],
					(chunkZ << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27]);
			// The skylight map is rebuilt for every provider except BlowfishLabels.
			if (isZero((this.world.worldProvider instanceof BlowfishLabels) ? 1 : 0)) {
				chunk.generateSkylightMap();
			}
		}
	}

	private static boolean isSame(final Object first, final Object second) {
		return first == second;
	}

	private static boolean isLess(final int first, final int second) {
		return first < second;
	}

	public ClientPacketHandler(final Minecraft2 minecraft, final BaseScreen netManager,
			final PacketConnection connection, final GameProfile profile) {
		// The world field is not set here. It gets its value only from the BlockStatePacket2
		// handler.
		this.random = new Random();
		this.minecraft = minecraft;
		this.netManager = netManager;
		this.connection = connection;
		this.profile = profile;
	}

}
