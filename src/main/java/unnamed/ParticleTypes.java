/*
 * Builds a timed, shaped burst of coloured particles from a list of compound tags.
 * ShapeParticleEmitter reads the list and spawns one entry on every second tick. Each entry
 * becomes a spray of TintedParticle instances plus one OrbParticle flash. The emitter also calls
 * world.playSound on its first update, and again when it dies if an entry asks for it.
 * TintedParticle moves under a small downward pull and drag, fades later in its life, can blend
 * toward a second colour and can leave copies behind. Tag keys and sound names come from
 * decodedStrings, which the emitter's static block fills only after constants is set.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ParticleTypes {
   /**
    * Draws nothing itself: it only spawns other particles from onUpdate, and it dies once
    * tickCount passes particleMaxAge.
    */
   public static class ShapeParticleEmitter
      extends Particle {
      /**
       * Becomes true when any sequence entry has its boolean at decodedStrings[1] set; onUpdate
       * then plays a second sound on death.
       */
      boolean playEndSound;
      private final ParticleManager particleManager;
      /**
       * Null when no tag was given or the list was empty; onUpdate then spawns nothing and the
       * emitter just lives out particleMaxAge, which is 8 by default.
       */
      private ListTag sequence;
      /**
       * Counts the updates already run; entry i is spawned on the update where tickCount equals
       * 2*i.
       */
      private int tickCount;

      static {
         // The order is required: loadEncodedParts and decodeStrings both index constants, and
         // decodeStrings reads the array that loadEncodedParts fills.
         initConstants();
         loadEncodedParts();
         decodeStrings();
      }

      /**
       * The key is the 16-byte MD5 digest of the UTF-8 key text, and the input is Base64 text. The
       * mode is constants[3]=2, the value of Cipher.DECRYPT_MODE. Any exception prints its stack
       * trace and returns null, which then sits in decodedStrings.
       */
      private static String decryptBlowfish(String encoded, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   
      /**
       * Works like decryptBlowfish, but DES takes an 8-byte key, so the MD5 digest is cut to its
       * first constants[0]=8 bytes.
       */
      private static String decryptDes(String encoded, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   
      /**
       * Base64-decodes the text, then XORs each char with the key char at the same position modulo
       * the key length. For example, with a 3-char key, input char 3 reuses key char 0.
       */
      private static String decodeXor(String encoded, String key) {
         encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder result = new StringBuilder();
         char[] keyChars = key.toCharArray();
         // keyIndex and i both start at constants[1]=0 and step together, so keyIndex always
         // equals i.
         int keyIndex = constants[1];
         char[] cs = encoded.toCharArray();
         int length = cs.length;
         int i = constants[1];
         while (isLess(i, length)) {
            char c = cs[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
         }
   
         return String.valueOf(result);
      }

      /**
       * Filled by loadEncodedParts and read only by decodeStrings, which then sets it to null.
       */
      private static String[] encodedParts;
      /**
       * Holds 16 slots, sized by constants[15]=16, and is always indexed through constants; for
       * example, decodedStrings[constants[1]] is slot 0.
       */
      private static String[] decodedStrings;
      /**
       * Set by initConstants before anything else runs; every small index and count in the emitter
       * is read from here.
       */
      private static int[] constants;

      private static boolean isGreater(int i, int i1) {
         return i > i1;
      }
   
      private static boolean isNegative(int i) {
         return i < 0;
      }
   
      private static boolean isLess(int i, int i1) {
         return i < i1;
      }
   
      private static boolean isEqual(int i, int i1) {
         return i == i1;
      }
   
      private static boolean isNotEqual(int i, int i1) {
         return i != i1;
      }
   
      private static boolean isNonZero(int i) {
         return i != 0;
      }
   
      private static boolean isZero(int i) {
         return i == 0;
      }
   
      private static boolean isPositive(int i) {
         return i > 0;
      }

      /**
       * Returns -1, 0 or 1; if either value is NaN, both tests fail and the result is 1. Only
       * isFarFromViewer uses it.
       */
      private static int compareDoublesCopy(double d1, double d2) {
         return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
      }
      /**
       * The loops in spawnSpiral use compareDoubles(f, 1.0) <= 0 to mean f <= 1.0.
       */
      private static int compareDoubles(double d1, double d2) {
         return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
      }
      private static boolean isNotPositive(int i) {
         return i <= 0;
      }

      private static boolean isGreaterOrEqual(int i, int i1) {
         return i >= i1;
      }

      private static boolean isNotNull(Object o) {
         return o != null;
      }

      /**
       * Motion is set directly after the super call, which receives zero velocity. With n entries
       * the life is 2n - 1 ticks, so the last entry, spawned at tick 2(n - 1), fits inside it; for
       * example, 3 entries gives 5. The first entry with the end-sound flag sets playEndSound,
       * adds 15 ticks (5 becomes 20) and stops the scan.
       */
      public ShapeParticleEmitter(World world, double x, double y, double z, double velX, double velY, double velZ, ParticleManager particleManager, CompoundTag tag) {
         super(world, x, y, z, 0.0, 0.0, 0.0);
         this.motionX = velX;
         this.motionY = velY;
         this.motionZ = velZ;
         this.particleManager = particleManager;
         this.particleMaxAge = constants[0];
         if (isNotNull(tag)) {
            // Reads the list stored under decodedStrings[0] whose elements are NBT type 10,
            // compound tags.
            this.sequence = tag.getList(decodedStrings[constants[1]], constants[2]);
            if (!isZero(this.sequence.size())) {
               this.particleMaxAge = this.sequence.size() * constants[3] - constants[4];

               for (int i = constants[1]; isLess(i, this.sequence.size()); i++) {
                  CompoundTag mark = this.sequence.getCompound(i);
                  if (isNonZero(mark.getBoolean(decodedStrings[constants[4]]) ? 1 : 0)) {
                     this.playEndSound = constants[4] != 0;
                     this.particleMaxAge += constants[5];
                     // This return only ends the scan, because nothing in the constructor follows
                     // the loop.
                     return;
                  }
               }
            } else {
               // An empty list becomes null, so later code needs only a null check.
               this.sequence = null;
            }
         }
      }

      /**
       * Draws nothing on purpose; all visible output comes from the particles that onUpdate adds.
       */
      @Override
      public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      }

       @Override
    public void onUpdate() {
         // Runs only on the very first update, and only when there is a sequence.
         if (isZero(this.tickCount) && isNotNull(this.sequence)) {
            boolean far = this.isFarFromViewer();
            int showRung = constants[1];
            // With 3 or more entries showRung is always 1. Otherwise it is 1 only if some entry's
            // byte at decodedStrings[2] equals 1.
            if (isGreaterOrEqual(this.sequence.size(), constants[6])) {
               showRung = constants[4];
            } else {
               for (int i = constants[1]; isLess(i, this.sequence.size()); i++) {
                  CompoundTag mark = this.sequence.getCompound(i);
                  if (isEqual(mark.getByte(decodedStrings[constants[3]]), constants[4])) {
                     showRung = constants[4];
                     break;
                  }
               }
            }

            // The sound name joins three decoded pieces: slot 3, then slot 4 or 5 by showRung,
            // then slot 6 or 7 by distance. It is played at volume 20 with pitch between 0.95 and
            // 1.05.
            String ladderText = decodedStrings[constants[6]]
               + (isNonZero(showRung) ? decodedStrings[constants[7]] : decodedStrings[constants[8]])
               + (isNonZero(far ? 1 : 0) ? decodedStrings[constants[9]] : decodedStrings[constants[10]]);
            this.world
               .playSound(this.posX, this.posY, this.posZ, String.valueOf(ladderText), 20.0F, 0.95F + this.rand.nextFloat() * 0.1F, constants[4] != 0);
         }

         // Fires on even ticks while tickCount/2 is still a valid index; with 3 entries, ticks 0,
         // 2 and 4 spawn entries 0, 1 and 2.
         if (isZero(this.tickCount % constants[3]) && isNotNull(this.sequence) && isLess(this.tickCount / constants[3], this.sequence.size())) {
            int i = this.tickCount / constants[3];
            CompoundTag mark = this.sequence.getCompound(i);
            // The shape byte picks the spawn pattern: 1 is a large grid, 2 is the six-point
            // outline, 3 is the twelve-point outline, 4 is a nearby spray, and any other value is
            // a small grid.
            int shape = mark.getByte(decodedStrings[constants[0]]);
            boolean dissolve = mark.getBoolean(decodedStrings[constants[11]]);
            int fade = mark.getBoolean(decodedStrings[constants[2]]) ? 1 : 0;
            int[] colors = mark.getIntArray(decodedStrings[constants[12]]);
            int[] fadeColors = mark.getIntArray(decodedStrings[constants[13]]);
            // An entry without colours gets a one-element array holding
            // ParticleItem.indexTable[0]. This guarantees colors[0] below and
            // rand.nextInt(colors.length) in spawnParticle always have an element.
            if (isZero(colors.length)) {
               int[] defaultColors = new int[constants[4]];
               defaultColors[constants[1]] = ParticleItem.indexTable[constants[1]];
               colors = defaultColors;
            }

            // Shape 1 uses a lattice of radius constants[7]=4 at speed about 0.5.
            if (isEqual(shape, constants[4])) {
               this.spawnGrid(0.5, constants[7], colors, fadeColors, dissolve, fade != 0);
            } else if (isEqual(shape, constants[3])) {
               // Six (x, y) points of a polyline starting at (0, 1), scaled by 0.5. alt is false,
               // so spawnSpiral turns each copy by 0.34 of pi.
               double[][] star = new double[constants[9]][];
               int index = constants[1];
               double[] point = new double[constants[3]];
               point[constants[1]] = 0.0;
               point[constants[4]] = 1.0;
               star[index] = point;
               index = constants[4];
               point = new double[constants[3]];
               point[constants[1]] = 0.3455;
               point[constants[4]] = 0.309;
               star[index] = point;
               index = constants[3];
               point = new double[constants[3]];
               point[constants[1]] = 0.9511;
               point[constants[4]] = 0.309;
               star[index] = point;
               index = constants[6];
               point = new double[constants[3]];
               point[constants[1]] = 0.3795918367346939;
               point[constants[4]] = -0.12653061224489795;
               star[index] = point;
               index = constants[7];
               point = new double[constants[3]];
               point[constants[1]] = 0.6122448979591837;
               point[constants[4]] = -0.8040816326530612;
               star[index] = point;
               index = constants[8];
               point = new double[constants[3]];
               point[constants[1]] = 0.0;
               point[constants[4]] = -0.35918367346938773;
               star[index] = point;
               this.spawnSpiral(0.5, star, colors, fadeColors, dissolve, fade != 0, constants[1] != 0);
            } else if (isEqual(shape, constants[6])) {
               // Twelve (x, y) points of a polyline running from (0, 0.2) to (0, -0.4). It is
               // passed with alt true, so the copies are turned by only 0.034 of pi apart.
               double[][] face = new double[constants[13]][];
               int index = constants[1];
               double[] point = new double[constants[3]];
               point[constants[1]] = 0.0;
               point[constants[4]] = 0.2;
               face[index] = point;
               index = constants[4];
               point = new double[constants[3]];
               point[constants[1]] = 0.2;
               point[constants[4]] = 0.2;
               face[index] = point;
               index = constants[3];
               point = new double[constants[3]];
               point[constants[1]] = 0.2;
               point[constants[4]] = 0.6;
               face[index] = point;
               index = constants[6];
               point = new double[constants[3]];
               point[constants[1]] = 0.6;
               point[constants[4]] = 0.6;
               face[index] = point;
               index = constants[7];
               point = new double[constants[3]];
               point[constants[1]] = 0.6;
               point[constants[4]] = 0.2;
               face[index] = point;
               index = constants[8];
               point = new double[constants[3]];
               point[constants[1]] = 0.2;
               point[constants[4]] = 0.2;
               face[index] = point;
               index = constants[9];
               point = new double[constants[3]];
               point[constants[1]] = 0.2;
               point[constants[4]] = 0.0;
               face[index] = point;
               index = constants[10];
               point = new double[constants[3]];
               point[constants[1]] = 0.4;
               point[constants[4]] = 0.0;
               face[index] = point;
               index = constants[0];
               point = new double[constants[3]];
               point[constants[1]] = 0.4;
               point[constants[4]] = -0.6;
               face[index] = point;
               index = constants[11];
               point = new double[constants[3]];
               point[constants[1]] = 0.2;
               point[constants[4]] = -0.6;
               face[index] = point;
               index = constants[2];
               point = new double[constants[3]];
               point[constants[1]] = 0.2;
               point[constants[4]] = -0.4;
               face[index] = point;
               index = constants[12];
               point = new double[constants[3]];
               point[constants[1]] = 0.0;
               point[constants[4]] = -0.4;
               face[index] = point;
               this.spawnSpiral(0.5, face, colors, fadeColors, dissolve, fade != 0, constants[4] != 0);
            } else if (isEqual(shape, constants[7])) {
               this.spawnNearby(colors, fadeColors, dissolve, fade != 0);
            } else {
               // The default case uses a lattice of radius 2 at speed about 0.25, a smaller and
               // slower burst than shape 1.
               this.spawnGrid(0.25, constants[3], colors, fadeColors, dissolve, fade != 0);
            }

            // The flash takes the first colour and splits it into channels. For example, 0x3366FF
            // masked with 0xFF0000 and shifted 16 gives 0x33, so r=0.2, g=0.4 and b=1.0.
            int color = colors[constants[1]];
            float r = ((color & constants[14]) >> constants[15]) / 255.0F;
            float g = ((color & constants[16]) >> constants[0]) / 255.0F;
            float b = ((color & constants[17]) >> constants[1]) / 255.0F;
            OrbParticle particle = new OrbParticle(this.world, this.posX, this.posY, this.posZ);
            particle.setColor(r, g, b);
            this.particleManager.addEffect(particle);
         }

         // The counter is advanced after the spawn checks, so the first update sees tick 0.
         this.tickCount += constants[4];
         // The test is strictly greater than, so with particleMaxAge 5 the emitter runs six
         // updates, for tick values 0 through 5.
         if (isGreater(this.tickCount, this.particleMaxAge)) {
            if (isNonZero(this.playEndSound ? 1 : 0)) {
               boolean far = this.isFarFromViewer();
               // The end sound joins slot 13 with slot 14 or 15 depending on distance; its pitch
               // ranges from 0.9 to 1.05.
               String showRung = decodedStrings[constants[18]] + (isNonZero(far ? 1 : 0) ? decodedStrings[constants[19]] : decodedStrings[constants[5]]);
               this.world.playSound(this.posX, this.posY, this.posZ, String.valueOf(showRung), 20.0F, 0.9F + this.rand.nextFloat() * 0.15F,
                  constants[4] != 0);
            }

            this.setDead();
         }
      }

      @Override
      public int getRenderLayer() {
         return constants[1];
      }

      /**
       * Spawns 70 particles (constants[20]) at the emitter with half its motion. Each horizontal
       * axis gets its own Gaussian spread of 0.15 plus one offset shared by the whole spray, and
       * vertical speed adds a random 0 to 0.5.
       */
      private void spawnNearby(int[] colors, int[] fadeColors, boolean dissolve, boolean fade) {
         double variation = this.rand.nextGaussian() * 0.05;
         double variation2 = this.rand.nextGaussian() * 0.05;

         for (int i = constants[1]; isLess(i, constants[20]); i++) {
            double dx = this.motionX * 0.5 + this.rand.nextGaussian() * 0.15 + variation;
            double dz = this.motionZ * 0.5 + this.rand.nextGaussian() * 0.15 + variation2;
            double dy = this.motionY * 0.5 + this.rand.nextDouble() * 0.5;
            this.spawnParticle(this.posX, this.posY, this.posZ, dx, dy, dz, colors, fadeColors, dissolve, fade);
         }
      }

      /**
       * Visits integer lattice points from -max to max on each axis and jitters each by less than
       * 0.5. Each vector is divided by its length over mult, plus small noise, so every speed is
       * near mult and the burst is roughly spherical. Note that dzMax feeds dy and dyMax feeds dz.
       */
      private void spawnGrid(double mult, int max, int[] colors, int[] fadeColors, boolean dissolve, boolean fade) {
         double startX = this.posX;
         double startY = this.posY;
         double startZ = this.posZ;

         for (int dzMax = -max; isLessOrEqual(dzMax, max); dzMax++) {
            for (int dxMax = -max; isLessOrEqual(dxMax, max); dxMax++) {
               for (int dyMax = -max; isLessOrEqual(dyMax, max); dyMax++) {
                  double dx = dxMax + (this.rand.nextDouble() - this.rand.nextDouble()) * 0.5;
                  double dy = dzMax + (this.rand.nextDouble() - this.rand.nextDouble()) * 0.5;
                  double dz = dyMax + (this.rand.nextDouble() - this.rand.nextDouble()) * 0.5;
                  double dd = FastMath.sqrt(dx * dx + dy * dy + dz * dz) / mult + this.rand.nextGaussian() * 0.05;
                  this.spawnParticle(startX, startY, startZ, dx / dd, dy / dd, dz / dd, colors, fadeColors, dissolve, fade);
                  // Inner points are skipped so only the outer shell is spawned.
                  if (isNotEqual(dzMax, -max) && isNotEqual(dzMax, max) && isNotEqual(dxMax, -max) && isNotEqual(dxMax, max)) {
                     // The jump puts dyMax at max - 1, and the loop's ++ makes it max, so only the
                     // two end points of that column are visited. For example, with max 4: -4 + 7
                     // = 3, then 4.
                     dyMax += max * constants[3] - constants[4];
                  }
               }
            }
         }
      }

      /**
       * First sends one particle toward the first point. Then 3 copies (constants[6]) of the
       * polyline are each turned about the vertical axis by s plus i*pi*inc. Each segment is
       * sampled at f = 0.25, 0.5, 0.75 and 1.0, and each sample is spawned at d = -1 and d = 1.
       * For the six-point set that is 1 + 3*5*4*2 = 121 particles.
       */
      private void spawnSpiral(double mult, double[][] set, int[] colors, int[] fadeColors, boolean dissolve, boolean fade, boolean alt) {
         double firstX = set[constants[1]][constants[1]];
         double firstY = set[constants[1]][constants[4]];
         this.spawnParticle(this.posX, this.posY, this.posZ, firstX * mult, firstY * mult, 0.0, colors, fadeColors, dissolve, fade);
         // The random start angle lies in [0, pi), so every burst is turned differently.
         float s = this.rand.nextFloat() * (float) Math.PI;
         double inc;
         if (isNonZero(alt ? 1 : 0)) {
            inc = 0.034;
         } else {
            inc = 0.34;
         }

         for (int i = constants[1]; isLess(i, constants[6]); i++) {
            double offset = i * (float) Math.PI * inc;
            double lastX = firstX;
            double lastY = firstY;

            for (int j = constants[4]; isLess(j, set.length); j++) {
               double x = set[j][constants[1]];
               double y = set[j][constants[4]];

               for (double f = 0.25; isNotPositive(compareDoubles(f, 1.0)); f += 0.25) {
                  double dx = (lastX + (x - lastX) * f) * mult;
                  double dy = (lastY + (y - lastY) * f) * mult;
                  // The point's x is split into x*cos and x*sin on the horizontal axes while y is
                  // kept, so the outline stands in a vertical plane turned by the angle.
                  double dz = dx * Math.sin(s + offset);
                  dx *= Math.cos(s + offset);

                  // The step is constants[3]=2, so d takes only -1 and 1, mirroring each sample
                  // through the vertical axis.
                  for (double d = -1.0; isNotPositive(compareDoubles(d, 1.0)); d += constants[3]) {
                     this.spawnParticle(this.posX, this.posY, this.posZ, d * dx, dy, d * dz, colors, fadeColors, dissolve, fade);
                  }
               }

               lastX = x;
               lastY = y;
            }
         }
      }

      /**
       * Creates one TintedParticle with a colour chosen uniformly from colors. A fade colour is
       * set only when fadeColors is non-null and non-empty. colors must be non-empty, which
       * onUpdate ensures.
       */
      private void spawnParticle(double x, double y, double z, double dx, double dy, double dz, int[] colors, int[] fadeColors, boolean dissolve, boolean fade) {
         TintedParticle particle = new TintedParticle(this.world, x, y, z, dx, dy, dz, this.particleManager);
         particle.setAlpha(0.99F);
         particle.setTrailing(dissolve);
         particle.setFading(fade);
         int colorType = this.rand.nextInt(colors.length);
         particle.setRgbColor(colors[colorType]);
         if (isNotNull(fadeColors) && isPositive(fadeColors.length)) {
            particle.setArgbColor(fadeColors[this.rand.nextInt(fadeColors.length)]);
         }

         this.particleManager.addEffect(particle);
      }

      // True unless the viewer is within 16 blocks of this emitter.
      private boolean isFarFromViewer() {
         // Compares squared distance with 256 to avoid a square root. When the client or its
         // player is null, the result is true.
         Minecraft client = Minecraft.getMinecraft();
         return isNotNull(client) && isNotNull(client.thePlayer) && isNegative(compareDoublesCopy(client.thePlayer.getDistanceSq(this.posX, this.posY, this.posZ), 256.0))
            ? constants[1] != 0
            : constants[4] != 0;
      }

      private static boolean isLessOrEqual(int i, int i1) {
         return i <= i1;
      }

      /**
       * Slot 3 (value 2) serves both as the cipher mode and as the tick step between entries.
       * Slots 21 to 35 (17 to 31) are read only as encodedParts indices.
       */
      private static void initConstants() {
         constants = new int[36];
         constants[0] = 8;
         constants[1] = 0;
         constants[2] = 10;
         constants[3] = 2;
         constants[4] = 1;
         constants[5] = 15;
         constants[6] = 3;
         constants[7] = 4;
         constants[8] = 5;
         constants[9] = 6;
         constants[10] = 7;
         constants[11] = 9;
         constants[12] = 11;
         constants[13] = 12;
         constants[14] = 0xFF0000;
         constants[15] = 16;
         constants[16] = 0xFF00;
         constants[17] = 0xFF;
         constants[18] = 13;
         constants[19] = 14;
         constants[20] = 70;
         constants[21] = 17;
         constants[22] = 18;
         constants[23] = 19;
         constants[24] = 20;
         constants[25] = 21;
         constants[26] = 22;
         constants[27] = 23;
         constants[28] = 24;
         constants[29] = 25;
         constants[30] = 26;
         constants[31] = 27;
         constants[32] = 28;
         constants[33] = 29;
         constants[34] = 30;
         constants[35] = 31;
      }

      // The encoded string parts are stored in the class's source file name.
      private static void loadEncodedParts() {
         // Stack frame 0 is loadEncodedParts itself, so getFileName gives the source file name
         // recorded for this class. The text between the first ä and the last ü is split on ö.
         String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
         encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
      }

      /**
       * Each slot decrypts one encodedParts element using the element at a second index as its
       * key; indices run up to 31, so 32 parts are needed. encodedParts is dropped afterwards.
       */
      private static void decodeStrings() {
         decodedStrings = new String[constants[15]];
         decodedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[1]], encodedParts[constants[4]]);
         decodedStrings[constants[4]] = decryptBlowfish(encodedParts[constants[3]], encodedParts[constants[6]]);
         decodedStrings[constants[3]] = decryptBlowfish(encodedParts[constants[7]], encodedParts[constants[8]]);
         decodedStrings[constants[6]] = decryptDes(encodedParts[constants[9]], encodedParts[constants[10]]);
         decodedStrings[constants[7]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[11]]);
         decodedStrings[constants[8]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[12]]);
         decodedStrings[constants[9]] = decryptDes(encodedParts[constants[13]], encodedParts[constants[18]]);
         decodedStrings[constants[10]] = decryptBlowfish(encodedParts[constants[19]], encodedParts[constants[5]]);
         decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[15]], encodedParts[constants[21]]);
         decodedStrings[constants[11]] = decodeXor(encodedParts[constants[22]], encodedParts[constants[23]]);
         decodedStrings[constants[2]] = decryptBlowfish(encodedParts[constants[24]], encodedParts[constants[25]]);
         decodedStrings[constants[12]] = decodeXor(encodedParts[constants[26]], encodedParts[constants[27]]);
         decodedStrings[constants[13]] = decryptDes(encodedParts[constants[28]], encodedParts[constants[29]]);
         decodedStrings[constants[18]] = decodeXor(encodedParts[constants[30]], encodedParts[constants[31]]);
         decodedStrings[constants[19]] = decryptBlowfish(encodedParts[constants[32]], encodedParts[constants[33]]);
         decodedStrings[constants[5]] = decodeXor(encodedParts[constants[34]], encodedParts[constants[35]]);
         encodedParts = null;
      }

   }

   /**
    * A four-tick flash that draws one camera-facing textured quad, which grows and shrinks while
    * it fades.
    */
   public static class OrbParticle extends Particle {
      private static int[] constants;

      protected OrbParticle(World world, double x, double y, double z) {
         super(world, x, y, z);
         this.particleMaxAge = constants[0];
      }

      @Override
      public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
         float minU = 0.25F;
         float maxU = 0.5F;
         float minV = 0.125F;
         float maxV = 0.375F;
         // Phase (age + partialTicks - 1) * 0.25 * pi runs the sine from 0 up to a peak of 7.1 and
         // back. Alpha drops from 0.6 by 0.125 per tick; for example, at age 3 with partialTicks
         // 0, size is 7.1 and alpha is 0.35.
         float size = 7.1F * FastMath.sin((this.particleAge + partialTicks - 1.0F) * 0.25F * 3.1415927F);
         this.particleAlpha = 0.6F - (this.particleAge + partialTicks - 1.0F) * 0.25F * 0.5F;
         float x = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTicks - interpPosX);
         float y = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTicks - interpPosY);
         float z = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - interpPosZ);
         int brightness = this.getBrightnessForRender(partialTicks);
         // Packed brightness holds sky light in the upper 16 bits and block light in the lower,
         // each masked with 0xFFFF.
         int skyLight = brightness >> constants[1] & constants[2];
         int blockLight = brightness & constants[2];
         // The four corners are offset from the interpolated centre along the camera vectors. The
         // texture coordinates are fixed to the cell u 0.25–0.5, v 0.125–0.375.
         buffer.putPosition(x - rotationX * size - rotationXY * size, y - rotationZ * size, z - rotationYZ * size - rotationXZ * size)
            .putXY(maxU, maxV)
            .putColor(this.particleRed, this.particleGreen, this.particleBlue, this.particleAlpha)
            .putValuePair(skyLight, blockLight)
            .nextVertex();
         buffer.putPosition(x - rotationX * size + rotationXY * size, y + rotationZ * size, z - rotationYZ * size + rotationXZ * size)
            .putXY(maxU, minV)
            .putColor(this.particleRed, this.particleGreen, this.particleBlue, this.particleAlpha)
            .putValuePair(skyLight, blockLight)
            .nextVertex();
         buffer.putPosition(x + rotationX * size + rotationXY * size, y + rotationZ * size, z + rotationYZ * size + rotationXZ * size)
            .putXY(minU, minV)
            .putColor(this.particleRed, this.particleGreen, this.particleBlue, this.particleAlpha)
            .putValuePair(skyLight, blockLight)
            .nextVertex();
         buffer.putPosition(x + rotationX * size - rotationXY * size, y - rotationZ * size, z + rotationYZ * size - rotationXZ * size)
            .putXY(minU, maxV)
            .putColor(this.particleRed, this.particleGreen, this.particleBlue, this.particleAlpha)
            .putValuePair(skyLight, blockLight)
            .nextVertex();
      }



      static {
         initConstants();
      }

      /**
       * Slot 0 is the lifetime in ticks, slot 1 is the shift for sky light and slot 2 is the light
       * mask.
       */
      private static void initConstants() {
         constants = new int[3];
         constants[0] = 4;
         constants[1] = 16;
         constants[2] = 0xFFFF;
      }
   }

   /**
    * A spark that drifts with gravity and drag, fades in the later part of its life, can blend
    * toward a fade colour and can drop stationary copies. All of its numbers come from constants.
    */
   public static class TintedParticle
      extends Particle {
      private final ParticleManager spawner;
      private boolean fadeToColor;
      private float colorRed;
      private float colorGreen;
      private float colorBlue;
      private boolean trailing;
      private boolean fadeOut;
      private int baseAngle;

      private static boolean isGreater(int i, int i1) {
         return i > i1;
      }
      private static boolean isLess(int i, int i1) {
         return i < i1;
      }
      private static boolean isNonZero(int i) {
         return i != 0;
      }
      private static boolean isZero(int i) {
         return i == 0;
      }
   
      private static boolean isGreaterOrEqual(int i, int i1) {
         return i >= i1;
      }

      /**
       * The scale is reduced to three quarters of the default, and the lifetime is a base value
       * plus a random part, both taken from constants.
       */
      public TintedParticle(World world, double posX, double posY, double posZ, double velX, double velY, double velZ, ParticleManager particleManager) {
         super(world, posX, posY, posZ);
         baseAngle = constants[0];
         this.motionX = velX;
         this.motionY = velY;
         this.motionZ = velZ;
         this.spawner = particleManager;
         this.particleScale *= 0.75F;
         this.particleMaxAge = constants[1] + this.rand.nextInt(constants[2]);
         this.collidesWithWorld = constants[3] != 0;
      }

      /**
       * Splits a packed colour into three channels with mask-and-shift pairs from constants and
       * scales each to 0..1; mult 1.0 leaves the values unchanged.
       */
      public void setRgbColor(int rgb) {
         float red = ((rgb & constants[4]) >> constants[5]) / 255.0F;
         float green = ((rgb & constants[6]) >> constants[7]) / 255.0F;
         float blue = ((rgb & constants[8]) >> constants[3]) / 255.0F;
         float mult = 1.0F;
         this.setColor(red * mult, green * mult, blue * mult);
      }

      /**
       * Uses the same channel split as setRgbColor, but stores the result as the target colour
       * that onUpdate blends toward, and turns the blending on.
       */
      public void setArgbColor(int argb) {
         this.colorRed = ((argb & constants[4]) >> constants[5]) / 255.0F;
         this.colorGreen = ((argb & constants[6]) >> constants[7]) / 255.0F;
         this.colorBlue = ((argb & constants[8]) >> constants[3]) / 255.0F;
         this.fadeToColor = constants[9] != 0;
      }

      public void setTrailing(boolean trail) {
         this.trailing = trail;
      }
   
      public void setFading(boolean fade) {
         this.fadeOut = fade;
      }

       @Override
    public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
         // Always drawn unless fadeOut is set and the age has reached a share of the lifetime.
         // After that it is drawn only on the updates where the expression is zero, which makes it
         // blink.
         if (!isNonZero(this.fadeOut ? 1 : 0) || !isGreaterOrEqual(this.particleAge, this.particleMaxAge / constants[10]) || isZero((this.particleAge + this.particleMaxAge) / constants[10] % constants[11])) {
            super.renderParticle(buffer, entity, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
         }
      }

       @Override
    public int getBrightnessForRender(float partialTicks) {
         // Brightness is a fixed value from constants, so the surrounding light has no effect on
         // it.
         return constants[13];
      }

       @Override
    public float getBrightness(float partialTicks) {
         return 1.0F;
      }

       @Override
    public AxisAlignedBB2 getCollisionBoundingBox() {
         return null;
      }

       @Override
    public boolean canBePushed() {
         return constants[3] != 0;
      }

       /**
        * The age goes up each update. The particle is marked dead once the age before the
        * increment has reached particleMaxAge, but it still moves and may spawn a copy on that
        * update.
        */
       @Override
    public void onUpdate() {
         this.prevPosX = this.posX;
         this.prevPosY = this.posY;
         this.prevPosZ = this.posZ;
         int previousAge = this.particleAge;
         this.particleAge = previousAge + constants[9];
         if (isGreaterOrEqual(previousAge, this.particleMaxAge)) {
            this.setDead();
         }

         // Past the threshold, alpha falls linearly with age. With a fade colour set, each channel
         // also closes 20% of its remaining gap every update, so it approaches the target without
         // overshooting.
         if (isGreater(this.particleAge, this.particleMaxAge / constants[11])) {
            this.setAlpha(1.0F - ((float) this.particleAge - this.particleMaxAge / constants[11]) / this.particleMaxAge);
            if (isNonZero(this.fadeToColor ? 1 : 0)) {
               this.particleRed = this.particleRed + (this.colorRed - this.particleRed) * 0.2F;
               this.particleGreen = this.particleGreen + (this.colorGreen - this.particleGreen) * 0.2F;
               this.particleBlue = this.particleBlue + (this.colorBlue - this.particleBlue) * 0.2F;
            }
         }

         // The texture index is counted down from baseAngle plus a constant as the age grows
         // toward particleMaxAge.
         this.setParticleTextureIndex(this.baseAngle + (constants[12] - this.particleAge * constants[7] / this.particleMaxAge));
         // Gravity of 0.004 per tick is applied before the move, then drag of 0.91 on every axis,
         // plus 0.7 on the horizontal axes when on the ground.
         this.motionY -= 0.004;
         this.moveEntity(this.motionX, this.motionY, this.motionZ);
         this.motionX *= 0.9100000262260437;
         this.motionY *= 0.9100000262260437;
         this.motionZ *= 0.9100000262260437;
         if (isNonZero(this.onGround ? 1 : 0)) {
            this.motionX *= 0.699999988079071;
            this.motionZ *= 0.699999988079071;
         }

         // Copies are dropped only early in life, and only on ticks where the sum is divisible.
         // trailing is not passed on, so copies leave no trails of their own.
         if (isNonZero(this.trailing ? 1 : 0)
            && isLess(this.particleAge, this.particleMaxAge / constants[11])
            && isZero((this.particleAge + this.particleMaxAge) % constants[11])) {
            TintedParticle particle = new TintedParticle(this.world, this.posX, this.posY, this.posZ, 0.0, 0.0, 0.0, this.spawner);
            particle.setAlpha(0.99F);
            particle.setColor(this.particleRed, this.particleGreen, this.particleBlue);
            // The copy starts at its own fade threshold and at zero speed, so it only fades in
            // place, keeping the parent's colour and its fade settings.
            particle.particleAge = particle.particleMaxAge / constants[11];
            if (isNonZero(this.fadeToColor ? 1 : 0)) {
               particle.fadeToColor = constants[9] != 0;
               particle.colorRed = this.colorRed;
               particle.colorGreen = this.colorGreen;
               particle.colorBlue = this.colorBlue;
            }

            particle.fadeOut = this.fadeOut;
            this.spawner.addEffect(particle);
         }
      }
   
      private static int[] constants;


      /**
       * Each element is an integer expression built from XORs, shifts and string lengths; the
       * values are fixed once, when the class loads.
       */
      private static void initConstants() {
         constants = new int[]{ (0x6d ^ 0x68) << (0x91 ^ 0x94),
         "   ".length() << (" ".length() << (" ".length() << " ".length())), "   ".length() << (" ".length() << " ".length()), (0x8c ^ 0x99) & ~(0x64 ^ 0x71),
         ((0xa7 ^ 0xbc) << (" ".length() << " ".length())) + ((0x11 ^ 0x1c) << " ".length()) - ((0x4e ^ 0x79) << " ".length()) + (55 + 79 - 125 + 222) << (" ".length() << (" ".length() << (" ".length() << " ".length()))),
         " ".length() << (" ".length() << (" ".length() << " ".length())), ((0x3a ^ 0x17) << (" ".length() << " ".length())) + (0x5e ^ 0x75) - -(0x5c ^ 0x47) + (0xbf ^ 0xba) << (" ".length() << "   ".length()), " ".length() << "   ".length(), ((0xa9 ^ 0x94) << (" ".length() << " ".length())) + (7 ^ 0x1c) - (0x77 ^ 0x40) + (0x7e ^ 0x59),
         " ".length(), "   ".length(), " ".length() << " ".length(), 0x7a ^ 0x7d, 241963 + 563923 - 765739 + 942908 << (" ".length() << (" ".length() << " ".length())) };
      }

      static {
         initConstants();
      }
   }

   /**
    * Ignores type and args and makes one TintedParticle. The client's effectRenderer is its
    * spawner, so any trail copies go to the same renderer.
    */
   public static class ParticleFactory
      implements EntityFactory {
       @Override
    public Particle create(int type, World world, double x, double y, double z, double velX, double velY, double velZ, int... args) {
         TintedParticle particle = new TintedParticle(world, x, y, z, velX, velY, velZ, Minecraft.getMinecraft().effectRenderer);
         particle.setAlpha(0.99F);
         return particle;
      }
   }
}
