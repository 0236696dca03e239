/*
 * Transfers a map from Achievement to an integer value. Write sends the entry count as a VarInt,
 * then each entry's key string and value. Read builds a fresh HashMap by resolving each key
 * through ObjectRegistry, so the rebuilt map can hold fewer entries than the count sent. CONSTANTS
 * holds the loop's start index and the maximum key length, and the static initializer sets both.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class StatisticsPacket implements PacketSerializer<PacketVisitor> {
   private Map<Achievement, Integer> statistics;
   private static int[] CONSTANTS = new int[2];


   public StatisticsPacket() {
   }

   public StatisticsPacket(Map<Achievement, Integer> statistics) {
      this.statistics = statistics;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      int count = buffer.readVarInt();
      this.statistics = Maps.newHashMap();
      // The loop consumes exactly count pairs, even when some are skipped, so the buffer stays
      // aligned for whatever follows.
      int index = CONSTANTS[0];

      while(isLessThan(index, count)) {
         // Incoming key strings are limited to CONSTANTS[1] characters.
         Achievement achievement = ObjectRegistry.lookupEntry(buffer.readString(CONSTANTS[1]));
         int value = buffer.readVarInt();
         // unknown keys are skipped
         if(isNotNull(achievement)) {
            // If two key strings resolve to the same Achievement, the later value overwrites the
            // earlier one.
            this.statistics.put(achievement, Integer.valueOf(value));
         }

         ++index;
      }

   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      // The count comes from the map's size, and the loop writes one pair per entry, so the two
      // agree. Entries are written in the map's own iteration order.
      buffer.writeVarInt(this.statistics.size());
      Iterator iterator = this.statistics.entrySet().iterator();

      while(isNonZero(iterator.hasNext()?1:0)) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Each entry is sent as the Achievement's key field, which read resolves back through
         // ObjectRegistry.lookupEntry.
         buffer.writeString(((Achievement)entry.getKey()).key);
         buffer.writeVarInt(((Integer)entry.getValue()).intValue());
      }

   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public Map<Achievement, Integer> getStatistics() {
      // Returns the stored map itself; for a packet built with the map constructor, that is the
      // caller's map.
      return this.statistics;
   }

   private static void initConstants() {
      CONSTANTS[0] = (0x4c ^ 0x4b ^ (0x5c ^ 0x7d) << " ".length())
              & (0x7e ^ 0x6b ^ (0xba ^ 0xbf) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
      CONSTANTS[1] = (9788 + 2641 - 3401 + 5365 << " ".length())
              + (1101 + 191 - 792 + 655 << (" ".length() << (" ".length() << " ".length())))
              - (37005 + 31427 - 51361 + 28126) + (14487 + 9074 - 10057 + 1845 << " ".length());
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initConstants();
   }
}
