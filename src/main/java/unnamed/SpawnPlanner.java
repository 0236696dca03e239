/*
 * Tracks door blocks near queued positions and groups them into Village clusters. Each tick
 * advances a counter, ticks every cluster, drops clusters that report no doors, and scans around
 * at most one queued position for doors. It then hands any new doors to the nearest cluster in
 * range, or to a new cluster. The counter and clusters are saved to and loaded from compound tags.
 * The tag keys and a name prefix come from a static string table that is built when the class is
 * initialized, before any instance exists.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SpawnPlanner extends Toggleable {
   /**
    * Five entries. Indices 0 to 3 are the tag keys used by onEnter and onLeave, and index 4 is the
    * prefix used by describeMessage.
    */
   private static String[] decodedStrings;
   /**
    * Alternating data and key pieces, set to null once decodedStrings is filled.
    */
   private static String[] encodedStrings;
   private World world;
   /**
    * FIFO of positions to scan, consumed one per tick and capped by enqueuePosition.
    */
   private final List<IntPos3> pendingPositions = Lists.newArrayList();
   /**
    * Doors found in this tick's scan. flushCandidates empties it in the same tick, so it never
    * carries over.
    */
   private final List<DirectedPosition> candidates = Lists.newArrayList();
   private final List<Village> clusters = Lists.newArrayList();
   /**
    * Stamped into door scores and persisted, so loading restores the tick timeline.
    */
   private int tickCounter;

   public SpawnPlanner(String name) {
      super(name);
   }

   public SpawnPlanner(World world) {
      // describeMessage reads decodedStrings, which the static initializer has already filled by
      // the time any constructor runs.
      super(describeMessage(world.provider));
      this.world = world;
      this.enable();
   }

   /**
    * Clusters hold their own world reference, so each one must be repointed or it keeps using the
    * old world.
    */
   public void attachWorld(World newWorld) {
      this.world = newWorld;

      for(Village cluster : this.clusters) {
         cluster.setWorld(newWorld);
      }
   }

   /**
    * Clusters tick before dead ones are removed, so a cluster that loses its last door this tick
    * is dropped this tick. enable also runs every 400 ticks, for example at 400 and 800.
    */
   public void tick() {
      ++this.tickCounter;

      for(Village cluster : this.clusters) {
         cluster.tick(this.tickCounter);
      }

      this.removeDeadClusters();
      this.processPending();
      this.flushCandidates();
      if (this.tickCounter % 400 == 0) {
         this.enable();
      }

   }

   /**
    * Scanning only one position per tick bounds the work to 32*8*32 = 8192 block lookups.
    */
   private void processPending() {
      if (!this.pendingPositions.isEmpty()) {
         IntPos3 pos = this.pendingPositions.remove(0);
         this.scanAround(pos);
      }
   }

   private void removeDeadClusters() {
      Iterator<Village> clusterIterator = this.clusters.iterator();

      while(clusterIterator.hasNext()) {
         Village cluster = clusterIterator.next();
         if (cluster.hasNoDoors()) {
            clusterIterator.remove();
            this.enable();
         }
      }

   }

   /**
    * The ranges are half-open: dx runs from -16 to 15 and dy from -4 to 3, so the box is not
    * centered on its origin. Known doors get the current tick as their score, and new doors go
    * through addCandidate.
    */
   private void scanAround(IntPos3 center) {
      int xRadius = 16;
      int yRadius = 4;
      int zRadius = 16;

      for(int dx = -xRadius; dx < xRadius; ++dx) {
         for(int dy = -yRadius; dy < yRadius; ++dy) {
            for(int dz = -zRadius; dz < zRadius; ++dz) {
               IntPos3 pos = center.offset(dx, dy, dz);
               if (this.isEligible(pos)) {
                  DirectedPosition existing = this.findCandidate(pos);
                  if (existing == null) {
                     this.addCandidate(pos);
                  } else {
                     existing.setScore(this.tickCounter);
                  }
               }
            }
         }
      }

   }

   /**
    * Both checks must pass: the block is a DoorBlock and its material is door material.
    */
   private boolean isEligible(IntPos3 pos) {
      Block block = this.world.getBlockState(pos).getBlock();
      if (block instanceof DoorBlock) {
         if (block.getMaterial() == Material.DOOR) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Pending candidates match on equal x and z with y within 1, so both halves of a two-high door,
    * such as y=64 and y=65, resolve to one entry. Clusters are then checked for an exact position
    * match.
    */
   private DirectedPosition findCandidate(IntPos3 pos) {
      Iterator candidateIterator = this.candidates.iterator();

      DirectedPosition existing;
      while(candidateIterator.hasNext()) {
         existing = (DirectedPosition)candidateIterator.next();
         if (existing.getPos().getX() == pos.getX() && existing.getPos().getZ() == pos.getZ() && Math.abs(existing.getPos().getY() - pos.getY()) <= 1) {
            return existing;
         }
      }

      Iterator clusterIterator = this.clusters.iterator();

      while(clusterIterator.hasNext()) {
         Village cluster = (Village)clusterIterator.next();
         existing = cluster.getDoorAtExact(pos);
         if (existing != null) {
            return existing;
         }
      }

      return null;
   }

   /**
    * Counts solid blocks up to 5 steps in front. Behind is counted only up to forward+1, because
    * only whether it exceeds the front count matters: with a front count of 2, counting behind
    * stops at 3. Equal counts discard the door. Otherwise the stored facing points toward the side
    * with fewer solid blocks.
    */
   private void addCandidate(IntPos3 pos) {
      EnumFacing facing = DoorBlock.getFacing(this.world, pos);
      EnumFacing opposite = facing.getOpposite();
      int forwardBlockers = this.countInRange(pos, facing, 5);
      int backwardBlockers = this.countInRange(pos, opposite, forwardBlockers + 1);
      if (forwardBlockers != backwardBlockers) {
         this.candidates.add(new DirectedPosition(pos, forwardBlockers < backwardBlockers ? facing : opposite, this.tickCounter));
      }

   }

   /**
    * Always checks at most 5 steps whatever max is, and stops once count reaches max. The result
    * is therefore the smaller of the solid count within 5 steps and max.
    */
   private int countInRange(IntPos3 origin, EnumFacing facing, int max) {
      int count = 0;

      for(int step = 1; step <= 5; ++step) {
         if (this.world.isSolidBlock(origin.stepAlong(facing, step))) {
            ++count;
            if (count >= max) {
               return count;
            }
         }
      }

      return count;
   }

   /**
    * A cluster created here goes into clusters right away, so later candidates in the same loop
    * can join it rather than each making its own.
    */
   private void flushCandidates() {
      for(int candidateIndex = 0; candidateIndex < this.candidates.size(); ++candidateIndex) {
         DirectedPosition candidate = this.candidates.get(candidateIndex);
         Village nearest = this.findNearestCluster(candidate.getPos(), 32);
         if (nearest == null) {
            nearest = new Village(this.world);
            this.clusters.add(nearest);
            this.enable();
         }

         nearest.addDoor(candidate);
      }

      this.candidates.clear();
   }

   /**
    * Compares squared distances. A cluster qualifies if its squared distance to pos is at most
    * (maxDistance + radius)^2: with maxDistance 32 and radius 10 that is 1764, or 42 blocks.
    * Returns null when no cluster qualifies, including when the list is empty.
    */
   public Village findNearestCluster(IntPos3 pos, int maxDistance) {
      Village nearest = null;
      double nearestDistanceSq = Float.MAX_VALUE;
      Iterator clusterIterator = this.clusters.iterator();

      while(clusterIterator.hasNext()) {
         Village cluster = (Village)clusterIterator.next();
         double distanceToCenter = cluster.getCenter().distanceSqrTo(pos);
         if (distanceToCenter < nearestDistanceSq) {
            float effectiveRadius = (float)(maxDistance + cluster.getVillageRadius());
            if (distanceToCenter <= (double)(effectiveRadius * effectiveRadius)) {
               nearest = cluster;
               nearestDistanceSq = distanceToCenter;
            }
         }
      }

      return nearest;
   }

   public void enqueuePosition(IntPos3 pos) {
      // The check is <= 64, so a 65th entry can still be added. Positions already queued, compared
      // by equals, are skipped.
      if (this.pendingPositions.size() <= 64) {
         if (!this.containsPosition(pos)) {
            this.pendingPositions.add(pos);
         }
      }

   }

   private boolean containsPosition(IntPos3 pos) {
      Iterator pendingIterator = this.pendingPositions.iterator();

      IntPos3 existing;
      do {
         if (!pendingIterator.hasNext()) {
            return false;
         }

         existing = (IntPos3)pendingIterator.next();
      } while(!existing.equals(pos));

      return true;
   }

   /**
    * Returns the live list, so changes by callers affect ticking and saving.
    */
   public List<Village> getClusters() {
      return this.clusters;
   }

   @Override
   public void onEnter(CompoundTag tag) {
      // Clusters read from the list of compound tags (type id 10) are appended to any existing
      // clusters. This method gives them no world.
      this.tickCounter = tag.getInt(decodedStrings[0]);
      ListTag list = tag.getList(decodedStrings[1], 10);

      for(int i = 0; i < list.size(); ++i) {
         CompoundTag entry = list.getCompound(i);
         Village village = new Village();
         village.readFromNbt(entry);
         this.clusters.add(village);
      }

   }

   @Override
   public void onLeave(CompoundTag tag) {
      // Writes use table entries 2 and 3 as keys, while onEnter reads with entries 0 and 1.
      tag.putInt(decodedStrings[2], this.tickCounter);
      ListTag list = new ListTag();
      Iterator clusterIterator = this.clusters.iterator();

      while(clusterIterator.hasNext()) {
         Village cluster = (Village)clusterIterator.next();
         CompoundTag entry = new CompoundTag();
         cluster.writeToNbt(entry);
         list.add(entry);
      }

      tag.put(decodedStrings[3], list);
   }

   public static String describeMessage(WorldProvider provider) {
      // The table prefix followed by the provider's display name.
      return decodedStrings[4] + provider.getDisplayName();
   }

   private static String decryptBase64Xor(String encoded, String key) {
      // Base64-decodes the input and reads the bytes as UTF-8. Each char is then XORed with the
      // key cycled by index: five chars with a two-char key use key positions 0,1,0,1,0. An empty
      // key throws ArithmeticException from the modulo.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] dataChars = encoded.toCharArray();
      int dataLength = dataChars.length;

      for(int i = 0; i < dataLength; ++i) {
         char ch = dataChars[i];
         result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   private static String decryptBlowfish(String encoded, String password) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // The key is the 16-byte MD5 of the password. Mode 2 is Cipher.DECRYPT_MODE. Any failure
         // prints the stack trace and returns null.
         SecretKeySpec keySpec = new SecretKeySpec(digest.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String password) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // The MD5 digest is cut to 8 bytes to fit a DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // The encoded strings and their keys are stored in the source file name.
   private static void loadEncodedStrings() {
      // Element 0 is this method's own frame, so its file name is the class's recorded source file
      // name. The text between the first "ä" and the last "ü", split on "ö", gives the pieces.
      // initDecodedStrings needs at least ten of them.
      StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
      StackTraceElement frame = stackTrace[0];
      String fileName = frame.getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initDecodedStrings() {
      // Piece 2k is the data and piece 2k+1 its key, for k from 0 to 4. Clearing encodedStrings
      // afterwards means this can run only once.
      decodedStrings = new String[5];
      decodedStrings[0] = decryptBase64Xor(encodedStrings[0], encodedStrings[1]);
      decodedStrings[1] = decryptBase64Xor(encodedStrings[2], encodedStrings[3]);
      decodedStrings[2] = decryptBlowfish(encodedStrings[4], encodedStrings[5]);
      decodedStrings[3] = decryptDes(encodedStrings[6], encodedStrings[7]);
      decodedStrings[4] = decryptDes(encodedStrings[8], encodedStrings[9]);
      encodedStrings = null;
   }

   static {
      // Loading has to come before decoding. Both finish before any constructor runs.
      loadEncodedStrings();
      initDecodedStrings();
   }
}
