/*
 * Decides which server players can see each entity and sends entity packets to those players. Each
 * tracked entity owns one EntityTrackerEntry, which is kept both in a set for iteration and in a
 * map keyed by entity id for lookup. startTracking adds an entry to both, and untrack removes it
 * from both. addEntity picks a range, an interval and a flag from the entity's type, and updateAll
 * ticks every entry and then re-checks visibility for players that moved. Crash and log text comes
 * from a string table that the static initializer decodes before any instance exists.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityTracker
{
   /**
    * Upper bound for every tracking range; startTracking clamps its range argument down to this
    * value.
    */
   private int viewDistance;
   private static final Logger LOGGER;
   /**
    * Holds the same entries as entityMap and is used wherever all entries must be visited; the two
    * collections must be changed together.
    */
   private Set<EntityTrackerEntry> trackedEntries = Sets.newHashSet();
   /**
    * Maps an entity id to its entry, so the packet methods can find an entity's entry without
    * scanning trackedEntries.
    */
   private LongHashMap<EntityTrackerEntry> entityMap = new LongHashMap<>();
   private final World world;
   
   /**
    * Filled by initDecodedStrings and indexed through constants; a slot is null if its decryption
    * failed.
    */
   private static String[] decodedStrings;
   /**
    * Raw pieces taken from the file name; set to null once decoding finishes.
    */
   private static String[] encodedStrings;
   /**
    * Index and parameter table that the other static initializers and addEntity read.
    */
   private static int[] constants;
      
   static {
      // The order matters: the constants table must exist before the string table is read, because
      // both initStringTable and initDecodedStrings index through constants.
      initConstants();
		initStringTable();
		initDecodedStrings();
		// The logger is assigned last, after the string tables, so nothing in the earlier steps
		// may log through LOGGER.
		LOGGER = LogManager.getLogger();
   }
   
   /**
    * Reads the effective view distance once, when the tracker is built, so later changes to that
    * configuration value are not seen by this instance.
    */
   public EntityTracker(World par1WorldServer)
   {
      world = par1WorldServer;
      viewDistance = par1WorldServer.getServer().getConfigurationManager().getEffectiveViewDistance();
   }

   /**
    * Sends the packet to the players watching the entity but not to the entity itself. An entity
    * that has no entry is skipped without error.
    */
   public void trackEntity(Entity par1Entity, PacketSerializer par2Packet)
   {
      EntityTrackerEntry entry = entityMap.get(par1Entity.getEntityId());

      if (entry != null)
      {
         entry.sendToAllWatchers(par2Packet);
      }
   }

   /**
    * Same lookup as trackEntity, but the entry's sendToSelfAndWatchers also delivers the packet to
    * the tracked entity.
    */
   public void sendToWatchers(Entity par1Entity, PacketSerializer par2Packet)
   {
      EntityTrackerEntry entry = entityMap.get(par1Entity.getEntityId());

      if (entry != null)
      {
         entry.sendToSelfAndWatchers(par2Packet);
      }
   }

   /**
    * Shorthand for startTracking that uses the flag value held in constants[6].
    */
   public void track(Entity par1Entity, int par2, int par3)
   {
      startTracking(par1Entity, par2, par3, constants[6] != 0);
   }

   /**
    * Creates and registers the entry for one entity. A second registration for the same id raises
    * IllegalStateException, which the catch below turns into a logged crash report instead of
    * passing it to the caller.
    */
   public void startTracking(Entity par1Entity, int par2, int par3, boolean par4)
   {
      // Clamps the requested range: with a view distance of 10, a request of 16 is stored as 10,
      // and a request of 8 stays 8.
      if (isGreater(par2, viewDistance))
      {
         par2 = viewDistance;
      }

      try
      {
         // A duplicate is detected by entity id, not by object identity, so two different Entity
         // objects that share an id also collide.
         if (isNonZero(entityMap.containsKey(par1Entity.getEntityId())? 1 : 0))
         {
            throw new IllegalStateException(decodedStrings[constants[6]]);
         }
         else
         {
            // The entry is added to the set and the map before it is first updated, so it is fully
            // registered even if updatePlayers throws.
            EntityTrackerEntry entry = new EntityTrackerEntry(par1Entity, par2, par3, par4);
            trackedEntries.add(entry);
            entityMap.put(par1Entity.getEntityId(), entry);
            // Lets the new entry choose its watchers right away from the world's current player
            // list, rather than waiting for the next updateAll.
            entry.updatePlayers(world.playerEntities);
         }
      }
      catch (Throwable throwable)
      {
         // Every Throwable from the try block ends up here, including the duplicate-id exception.
         // A crash report is built and logged, and nothing is rethrown.
         CrashReport2 crashReport = CrashReport2.makeCrashReport(throwable, decodedStrings[constants[4]]);
         TraceLogger category = crashReport.addCategory(decodedStrings[constants[1]]);
         // Records par2 after the clamp above, so the report shows the range that was actually
         // used.
         category.addEntry(decodedStrings[constants[10]], par2 + decodedStrings[constants[8]]);
         // A lazy entry: the callable runs only when the report text is built. It reads par3,
         // which this method never reassigns, so the anonymous class can capture it.
         category.addLazy(decodedStrings[constants[3]], new Callable()
         {
            // The anonymous class keeps its own constants and string tables, separate from the
            // outer ones, so the same index picks different values in here.
            private static String[] decodedStrings;
            private static String[] encodedStrings;
            private static int[] constants;

            static {
               // Same order rule as the outer initializer: constants first, then the raw pieces,
               // then decoding.
               initConstants();
				initStringTable();
				initDecodedStrings();
            }

            private static boolean isEqual(int first, int second) {
				return first == second;
			}

			// Reads the encoded string table out of the source file name.
			private static void initStringTable() {
				String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
				// If either marker character is missing from the file name, substring receives an
				// invalid bound and throws, and class initialization fails.
				encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
			}

			// Hashes the key with MD5 to get the Blowfish key bytes, Base64-decodes the text,
			// decrypts it and reads the result as UTF-8. Any exception is printed and null is
			// returned.
			private static String decryptBlowfish(String encoded, String key) {
				try {
					SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
					Cipher cipher = Cipher.getInstance("Blowfish");
					cipher.init(constants[3], keySpec);
					return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
				} catch (Exception exception) {
					exception.printStackTrace();
					return null;
				}
			}

			private static boolean isLess(int first, int second) {
				return first < second;
			}

			// Base64-decodes the text, then XORs each character with one key character. The key
			// position advances with each character and wraps by modulo, so a 3-character key is
			// reused every 3 characters. An empty key makes the modulo throw ArithmeticException.
			private static String decryptXor(String encoded, String key) {
				encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
				StringBuilder builder = new StringBuilder();
				char[] keyChars = key.toCharArray();
				int keyIndex = constants[0];
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				int index = constants[0];

				while (isLess(index, length)) {
					char character = chars[index];
					builder.append((char)(character ^ keyChars[keyIndex % keyChars.length]));
				"".length();
					++keyIndex;
					++index;
				"".length();
					if (("   ".length() & ~"   ".length()) != 0) {
						return null;
					}
				}

				return String.valueOf(builder);
			}

			// Each slot is filled from a pair of raw pieces: the ciphertext, then its key.
			private static void initDecodedStrings() {
				decodedStrings = new String[constants[5]];
				decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
				decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[3]], encodedStrings[constants[4]]);
				decodedStrings[constants[3]] = decryptXor(encodedStrings[constants[5]], encodedStrings[constants[6]]);
				decodedStrings[constants[4]] = decryptBlowfish(encodedStrings[constants[7]], encodedStrings[constants[8]]);
				// Drops the raw pieces once every slot is decoded; after this, decryption is not
				// called again.
				encodedStrings = null;
			}

			// Like decryptBlowfish, but the MD5 digest is cut to the length held in constants[9]
			// before the DES key is built. A key of the wrong length fails in init, and the catch
			// then returns null.
			private static String decryptDes(String encoded, String key) {
				try {
					SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
					Cipher cipher = Cipher.getInstance("DES");
					cipher.init(constants[3], keySpec);
					return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
				} catch (Exception exception) {
					exception.printStackTrace();
					return null;
				}
			}

			// Builds the text around the captured update interval, adding extra text on both sides
			// when par3 equals constants[2].
			public String buildMessage()
            {
               String message = decodedStrings[constants[0]] + par3 + decodedStrings[constants[1]];

               if (isEqual(par3, constants[2]))
               {
                  message = decodedStrings[constants[3]] + message + decodedStrings[constants[4]];
               }

               return message;
            }

            private static void initConstants() {
				constants = new int[10];
				constants[0] = (0xe1 ^ 0xac ^ (0x44 ^ 0x71) << " ".length()) & (0xef ^ 0x8c ^ (0x26 ^ 0x37) << (" ".length() << " ".length()) ^ -" ".length());
				constants[1] = " ".length();
				constants[2] = (49476833 + 32697030 - 10463562 + 26845052 << (" ".length() << " ".length())) + (462723355 + 446636909 - 549753698 + 108502765 << " ".length()) - (641275052 + 13685912 - 482848154 + 641365007) + (539552865 + 705373760 - 515891888 + 86225958 << " ".length());
				constants[3] = " ".length() << " ".length();
				constants[4] = "   ".length();
				constants[5] = " ".length() << (" ".length() << " ".length());
				constants[6] = 0x1a ^ 0x1f;
				constants[7] = "   ".length() << " ".length();
				constants[8] = 0x9c ^ 0x9b;
				constants[9] = " ".length() << "   ".length();
			}

			// Called by the crash report only when it renders this lazy entry.
			@Override
			public Object call() throws Exception
            {
               return buildMessage();
            }
         });
         // Adds the entity's own crash details to the same category as the range and interval.
         par1Entity.addEntityCrashInfo(category);
         TraceLogger entityCategory = crashReport.addCategory(decodedStrings[constants[14]]);
         // Looks up the entry already stored under this id, so the report can also show the entity
         // that entry tracks.
         entityMap.get(par1Entity.getEntityId()).trackedEntity.addEntityCrashInfo(entityCategory);

         try
         {
            // Throwing and catching at once wraps the report in a ReportedException, so the logger
            // receives it with a stack trace.
            throw new ReportedException(crashReport);
         }
         catch (ReportedException exception)
         {
            LOGGER.error(decodedStrings[constants[15]], exception);
         }
      }
   }

   /**
    * Removes an entity from tracking. If it is a player, it is first removed as a watcher from
    * every entry, so no entry keeps sending it packets.
    */
   public void untrack(Entity par1Entity)
   {
      if (isNonZero(par1Entity instanceof ServerPlayerEntity ? 1 : 0))
      {
         ServerPlayerEntity player = (ServerPlayerEntity)par1Entity;
         Iterator iterator = trackedEntries.iterator();

         while (isNonZero(iterator.hasNext()? 1 : 0))
         {
            EntityTrackerEntry entry = (EntityTrackerEntry)iterator.next();
            entry.removeWatcher(player);
         "".length();
            if (" ".length() << " ".length() == " ".length())
            {
               return;
            }
         }
      }

      // Every entity, player or not, then loses its own entry; an id with no entry is a no-op.
      EntityTrackerEntry removed = entityMap.remove(par1Entity.getEntityId());

      if (isNotNull(removed))
      {
         // Removed from the set before the entry tells its watchers to destroy the entity, keeping
         // the set and the map in step.
         trackedEntries.remove(removed);
      "".length();
         removed.destroyForAll();
      }
   }

   /**
    * Updates every tracked entry, then refreshes the other entries for each player that moved.
    */
   public void updateAll()
   {
      // Players whose own entry reported movement during this pass; watcher updates for them wait
      // until every entry has ticked.
      List<ServerPlayerEntity> movedPlayers = Lists.newArrayList();
      Iterator iterator = trackedEntries.iterator();

      while (isNonZero(iterator.hasNext()? 1 : 0))
      {
         EntityTrackerEntry entry = (EntityTrackerEntry)iterator.next();
         // tick updates the entry against the world's player list and sets positionChanged when
         // the entity moved.
         entry.tick(world.playerEntities);

         // Only moved entities that are players are collected; other entities that moved do not
         // trigger a visibility re-check.
         if (isNonZero(entry.positionChanged? 1 : 0) && isNonZero(entry.trackedEntity instanceof ServerPlayerEntity ? 1 : 0))
         {
            movedPlayers.add((ServerPlayerEntity)entry.trackedEntity);
         "".length();
         }
      "".length();
         if (null != null)
         {
            return;
         }
      }

      // Second pass over the collected players: each moved player is re-checked against every
      // entry, now that all entries have ticked.
      int index = constants[6];

      while (isLess(index, movedPlayers.size()))
      {
         ServerPlayerEntity player = movedPlayers.get(index);
         Iterator watcherIterator = trackedEntries.iterator();

         while (isNonZero(watcherIterator.hasNext()? 1 : 0))
         {
            EntityTrackerEntry watcherEntry = (EntityTrackerEntry)watcherIterator.next();

            // A player is never its own watcher, so the entry for the player itself is skipped.
            if (isDifferent(watcherEntry.trackedEntity, player))
            {
               watcherEntry.updateWatcher(player);
            }
         "".length();
            if (" ".length() << " ".length() == 0)
            {
               return;
            }
         }

         ++index;
      "".length();
         if (" ".length() <= 0)
         {
            return;
         }
      }
   }

   /**
    * Registers a new entity with a range, an update interval and a flag chosen from its type. The
    * first instanceof branch that matches wins, so a subtype has to be tested before any supertype
    * listed later. An entity that matches no branch is not tracked at all.
    */
   public void addEntity(Entity par1Entity)
   {
      if (isNonZero(par1Entity instanceof ServerPlayerEntity ? 1 : 0))
      {
         // After a player is tracked, every other entry is checked against it, so the new player
         // sees entities that were already tracked.
         track(par1Entity, constants[0], constants[1]);
         ServerPlayerEntity player = (ServerPlayerEntity)par1Entity;
         Iterator iterator = trackedEntries.iterator();

         while (isNonZero(iterator.hasNext()? 1 : 0))
         {
            EntityTrackerEntry entry = (EntityTrackerEntry)iterator.next();

            if (isDifferent(entry.trackedEntity, player))
            {
               entry.updateWatcher(player);
            }
         "".length();
            if (-" ".length() > ((0x38 ^ 0x5 ^ " ".length() << "   ".length()) & (0x11 ^ 0x74 ^ 16 + 127 - 101 + 56)))
            {
               return;
            }
         }
      "".length();
         if (-" ".length() >= " ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof EntityFishHook ? 1 : 0))
      {
         // The remaining branches pass only values from constants into startTracking, which still
         // clamps the range to viewDistance.
         startTracking(par1Entity, constants[2], constants[3], constants[4] != 0);
      "".length();
         if (null != null)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof MotionEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[5], constants[6] != 0);
      "".length();
         if (((0x88 ^ 0xc3) & ~(0x8c ^ 0xc7)) != 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof EntityXpOrb ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[6] != 0);
      "".length();
         if (" ".length() << (" ".length() << " ".length()) < -" ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof ProjectileEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[6] != 0);
      "".length();
         if ("   ".length() <= 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof ArrowEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[4] != 0);
      "".length();
         if (" ".length() << " ".length() == 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof CloudEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[4] != 0);
      "".length();
         if (" ".length() << (" ".length() << " ".length()) == 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SpinningEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[8], constants[4] != 0);
      "".length();
         if (-(0x10 ^ 0x14) > 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SmokeEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[4] != 0);
      "".length();
         if (-(0x67 ^ 0x63) >= 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof AuraEffect ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[4] != 0);
      "".length();
         if (" ".length() << " ".length() >= "   ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof OrbSpawnerEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[4] != 0);
      "".length();
         if (null != null)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof ProjectileEntity2 ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[7], constants[4] != 0);
      "".length();
         if ("   ".length() >= " ".length() << (" ".length() << " ".length()))
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof EntityItem2 ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[5], constants[4] != 0);
      "".length();
         if (-(0x35 ^ 0x40 ^ (0x36 ^ 0x1) << " ".length()) >= 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof EntityMinecart ? 1 : 0))
      {
         // Minecart and some of the later types use other indices for range and interval than the
         // projectile-like types above.
         startTracking(par1Entity, constants[9], constants[10], constants[4] != 0);
      "".length();
         if (" ".length() >= " ".length() << (" ".length() << " ".length()))
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof ux ? 1 : 0))
      {
         startTracking(par1Entity, constants[9], constants[10], constants[4] != 0);
      "".length();
         if ("   ".length() != "   ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SquidEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[2], constants[10], constants[4] != 0);
      "".length();
         if ((" ".length() << "   ".length() & (" ".length() << "   ".length() ^ -" ".length())) > 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof AnimationFrame ? 1 : 0))
      {
         startTracking(par1Entity, constants[9], constants[10], constants[6] != 0);
      "".length();
         if ("   ".length() != "   ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof WingedAmbientCreature ? 1 : 0))
      {
         startTracking(par1Entity, constants[9], constants[10], constants[6] != 0);
      "".length();
         if (" ".length() << " ".length() == 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SerpentEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[11], constants[10], constants[4] != 0);
      "".length();
         if (-((0x22 ^ 0x25) << "   ".length() ^ (0x89 ^ 0x86) << (" ".length() << " ".length())) > 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof Breedable ? 1 : 0))
      {
         startTracking(par1Entity, constants[9], constants[10], constants[4] != 0);
      "".length();
         if ("   ".length() == 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof FloatingPickup ? 1 : 0))
      {
         startTracking(par1Entity, constants[11], constants[7], constants[4] != 0);
      "".length();
         if (-" ".length() >= 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SaddleableAnimal ? 1 : 0))
      {
         startTracking(par1Entity, constants[11], constants[5], constants[4] != 0);
      "".length();
         if (" ".length() << (" ".length() << " ".length()) <= " ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof PhysicalEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[11], constants[12], constants[6] != 0);
      "".length();
         if (" ".length() > " ".length())
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SlotEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[11], constants[10], constants[4] != 0);
      "".length();
         if (" ".length() << (" ".length() << " ".length()) > " ".length() << (" ".length() << " ".length()))
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof SlimeEntity ? 1 : 0))
      {
         startTracking(par1Entity, constants[11], constants[5], constants[4] != 0);
      "".length();
         if ("   ".length() <= 0)
         {
            return;
         }
      }
      else if (isNonZero(par1Entity instanceof EntityPig ? 1 : 0))
      {
         // The last branch; any type not listed above falls through without an entry.
         startTracking(par1Entity, constants[13], constants[12], constants[6] != 0);
      }
   }

   /**
    * Refreshes visibility for one player: its own entry re-scans all world players, and every
    * other entry re-checks whether this player should watch it.
    */
   public void refreshViewer(ServerPlayerEntity par1EntityPlayerMP)
   {
      Iterator iterator = trackedEntries.iterator();

      while (isNonZero(iterator.hasNext()? 1 : 0))
      {
         EntityTrackerEntry entry = (EntityTrackerEntry)iterator.next();

         // Compared by reference, so only the player's own entry takes this branch.
         if (isSame(entry.trackedEntity, par1EntityPlayerMP))
         {
            entry.updatePlayers(world.playerEntities);
         "".length();
            if (null != null)
            {
               return;
            }
         }
         else
         {
            entry.updateWatcher(par1EntityPlayerMP);
         }
      "".length();
         if (null != null)
         {
            return;
         }
      }
   }

   /**
    * Removes one player as a watcher from every entry but leaves the player's own entry in place;
    * untrack is the method that also removes that entry.
    */
   public void removePlayer(ServerPlayerEntity par1EntityPlayerMP)
   {
      Iterator iterator = trackedEntries.iterator();

      while (isNonZero(iterator.hasNext()? 1 : 0))
      {
         EntityTrackerEntry entry = (EntityTrackerEntry)iterator.next();
         // Goes through removeTrackingPlayer, not the removeWatcher call used by untrack.
         entry.removeTrackingPlayer(par1EntityPlayerMP);
      "".length();
         if (null != null)
         {
            return;
         }
      }
   }

   /**
    * Re-checks, for one player, only the entities whose stored chunk coordinates match the given
    * chunk, which limits the work to one chunk's entities.
    */
   public void refreshFor(ServerPlayerEntity par1EntityPlayerMP, Chunk par2Chunk)
   {
      Iterator iterator = trackedEntries.iterator();

      while (isNonZero(iterator.hasNext()? 1 : 0))
      {
         EntityTrackerEntry entry = (EntityTrackerEntry)iterator.next();

         // Uses the entity's stored chunkCoordX and chunkCoordZ, not its exact position, and skips
         // the player's own entry.
         if (isDifferent(entry.trackedEntity, par1EntityPlayerMP) && isEqual(entry.trackedEntity.chunkCoordX, par2Chunk.chunkX) && isEqual(entry.trackedEntity.chunkCoordZ, par2Chunk.chunkZ))
         {
            entry.updateWatcher(par1EntityPlayerMP);
         }
      "".length();
         if (null != null)
         {
            return;
         }
      }
   }

   private static boolean isGreater(int first, int second) {
		return first > second;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isSame(Object first, Object second) {
		return first == second;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isDifferent(Object first, Object second) {
		return !isSame(first, second);
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	/**
	 * Same XOR scheme as the inner class's decryptXor, but its counters start from constants[6].
	 * Both counters advance together, so the key still repeats every key-length characters.
	 */
	private static String decryptXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[6];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = constants[6];

		while (isLess(index, length)) {
			char character = chars[index];
			builder.append((char)(character ^ keyChars[keyIndex % keyChars.length]));
		"".length();
			++keyIndex;
			++index;
		"".length();
			if (" ".length() << " ".length() != " ".length() << " ".length()) {
				return null;
			}
		}

		return String.valueOf(builder);
	}

	/**
	 * The cipher mode comes from constants[1]. On any failure the stack trace is printed and null
	 * is stored for that string.
	 */
	private static String decryptBlowfish(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[1], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encoded, String key) {
		try {
			// The MD5 digest is cut to the length held in constants[16] before it becomes the DES
			// key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[1], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Slots are decoded from (ciphertext, key) pairs of raw pieces, using three different schemes;
	 * each pair must sit at the indices the constants give.
	 */
	private static void initDecodedStrings() {
		decodedStrings = new String[constants[16]];
		decodedStrings[constants[6]] = decryptXor(encodedStrings[constants[6]], encodedStrings[constants[4]]);
		decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[10]]);
		decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[8]], encodedStrings[constants[3]]);
		decodedStrings[constants[10]] = decryptDes(encodedStrings[constants[14]], encodedStrings[constants[15]]);
		decodedStrings[constants[8]] = decryptBlowfish(encodedStrings[constants[16]], encodedStrings[constants[17]]);
		decodedStrings[constants[3]] = decryptDes(encodedStrings[constants[7]], encodedStrings[constants[18]]);
		decodedStrings[constants[14]] = decryptXor(encodedStrings[constants[19]], encodedStrings[constants[20]]);
		decodedStrings[constants[15]] = decryptXor(encodedStrings[constants[21]], encodedStrings[constants[22]]);
		// Releases the raw pieces; any later call to a decrypt method through this path would find
		// no table.
		encodedStrings = null;
	}

	// Reads the encoded string table out of the source file name.
	private static void initStringTable() {
		// Reads the file name recorded in a stack frame of a fresh exception, so the result
		// depends on the file name kept in the class file.
		String fileName = new Exception().getStackTrace()[constants[6]].getFileName();
		// Takes the text between the first and last marker characters and splits it on a third
		// marker to get the raw pieces.
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	/**
	 * Fills all 23 slots from literal arithmetic; it has to run before anything else in the static
	 * initializer reads constants.
	 */
	private static void initConstants() {
		constants = new int[23];
		constants[0] = " ".length() << (0x71 ^ 0x24 ^ (0x4d ^ 0x5a) << (" ".length() << " ".length()));
		constants[1] = " ".length() << " ".length();
		constants[2] = " ".length() << ("   ".length() << " ".length());
		constants[3] = 0x7d ^ 0x78;
		constants[4] = " ".length();
		constants[5] = (0xfb ^ 0x9a ^ (0x9f ^ 0x86) << (" ".length() << " ".length())) << (" ".length() << " ".length());
		constants[6] = (0x4e ^ 0x6f) << " ".length() & ~((0x42 ^ 0x63) << " ".length());
		constants[7] = ((0x4c ^ 0x71) << " ".length() ^ 32 + 11 - 23 + 107) << " ".length();
		constants[8] = " ".length() << (" ".length() << " ".length());
		constants[9] = ("   ".length() << " ".length() ^ "   ".length()) << (" ".length() << (" ".length() << " ".length()));
		constants[10] = "   ".length();
		constants[11] = (0x4c ^ 0x49) << (0x8b ^ 0x8e);
		constants[12] = 823864930 + 521314583 - 451693997 + 1253998131;
		constants[13] = " ".length() << (" ".length() << "   ".length());
		constants[14] = "   ".length() << " ".length();
		constants[15] = 0x29 ^ 0x2e;
		constants[16] = " ".length() << "   ".length();
		constants[17] = 0x40 ^ 0x49;
		constants[18] = 0x69 ^ 0x54 ^ (0x3f ^ 0x24) << " ".length();
		constants[19] = "   ".length() << (" ".length() << " ".length());
		constants[20] = (0x17 ^ 0x1c) << " ".length() ^ (0x43 ^ 0x58);
		constants[21] = (129 + 130 - 112 + 32 ^ (0x53 ^ 0x7e) << (" ".length() << " ".length())) << " ".length();
		constants[22] = (0xe3 ^ 0xbe) << " ".length() ^ 148 + 78 - 61 + 16;
	}
}
