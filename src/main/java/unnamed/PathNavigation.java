/*
 * Steers a living entity along a Path. The path is built by a PathFinder inside a TileGrid cube
 * around the entity and followed one node per tick. tick either lets trimPath skip nodes or, when
 * canUpdate is false, only advances past a node the entity is directly above. It then hands the
 * current node, lifted onto any collision box below it, to the entity's move helper. trackStuck
 * drops the path when the entity barely moves over 100 ticks. Subclasses provide the evaluator,
 * the position, the update check and the passability test.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class PathNavigation {
   protected EntityLiving entity;
   protected World level;
   protected Path path;
   protected double speed;
   private final AttributeInstance movementAttribute;
   private int tickCount;
   private int lastTickCount;
   private Vector3 lastPos = new Vector3(0.0D, 0.0D, 0.0D);
   private static String[] sourceParts;

   static {
	   // Get current fileName
	   Exception exc = new Exception();
	   // Frame 0 of a fresh stack trace is this static initializer, so this yields this class's
	   // own source file name.
	   String fileName = exc.getStackTrace()[0].getFileName();

	   // Find encrypted parts in fileName
	   String startSection = "ä";
	   String endSection = "ü";

	   // Keeps the text after the first start marker and before the last end marker. For example
	   // "aäXöYöZöWüb" gives "XöYöZöW", which splits into X, Y, Z and W. The next static block
	   // reads four parts, so fewer throws while the class initializes.
	   int start = fileName.indexOf(startSection) + 1;
	   int end = fileName.lastIndexOf(endSection);

	   fileName = fileName.substring(start, end);

	   sourceParts = fileName.split("ö");
   }

   private static final String[] decodedStrings = new String[2];
   static {
	   // Static blocks run in textual order, so sourceParts is filled before this block reads it
	   // and cleared only after both strings are built. The results serve only as profiler section
	   // names.
	   decodedStrings[0] = xorDecrypt(sourceParts[0], sourceParts[1]);
	   decodedStrings[1] = desDecrypt(sourceParts[2], sourceParts[3]);

	   sourceParts = null;
   }

   private float speedModifier = 1.0F;

   private final PathFinder nodeEvaluator;

   
   private static String desDecrypt(String sourceB64, String keyB64) {
	   try {

		   // The DES key is the first 8 bytes of the MD5 digest of the key string's UTF-8 bytes.
		   // Mode 2 is Cipher.DECRYPT_MODE.
		   byte[] md5 = MessageDigest.getInstance("MD5").digest(keyB64.getBytes(StandardCharsets.UTF_8));
		   byte[] keyBytes = Arrays.copyOf(md5, 8);
		   SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");

		   Cipher cipher = Cipher.getInstance("DES");
		   cipher.init(2, key);

		   byte[] sourceBytes = Base64.getDecoder().decode(sourceB64.getBytes(StandardCharsets.UTF_8));
		   return new String(cipher.doFinal(sourceBytes), StandardCharsets.UTF_8);
	   } catch (Exception e) {
		   e.printStackTrace();

		   // On any failure the trace is printed and null is returned instead of throwing.
		   return null;
	   }
   }

	private static String xorDecrypt(String sourceB64, String keyB64) {
		// The Base64 input is read back as UTF-8 text, then each char is XORed with the key char
		// at the same position modulo the key length. With a 3-char key, char 4 uses key char 1.
		sourceB64 = new String(Base64.getDecoder().decode(sourceB64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyCharArray = keyB64.toCharArray();
		int j = 0;

		for(char c : sourceB64.toCharArray()) {
			sb.append((char)(c ^ keyCharArray[j % keyCharArray.length]));
			j++;
		}

		return String.valueOf(sb);
	}

   public PathNavigation(EntityLiving entity, World level) {
      this.entity = entity;
      this.level = level;
      this.movementAttribute = entity.getEntityAttribute(Attributes2.rangeLimit);
      // createNodeEvaluator runs before any subclass constructor body or field initializer, so it
      // must not rely on subclass fields.
      this.nodeEvaluator = this.createNodeEvaluator();
   }

   protected abstract PathFinder createNodeEvaluator();

   public void setSpeedModifier(float speedModifier) {
      this.speedModifier = speedModifier;
   }

   /**
    * Returns the attribute's max range, not the speedModifier field. Both path searches size their
    * region from this value.
    */
   public float getSpeedModifier() {
      return (float)this.movementAttribute.getMaxRange();
   }

   public final Path getPathTo(double x, double y, double z) {
      // x and z are floored, but y is truncated toward zero, so y = -0.5 becomes 0 rather than -1.
      return this.createPath(new IntPos3(FastMath.floor(x), (int)y, FastMath.floor(z)));
   }

   public boolean moveTo(double x, double y, double z, double speed) {
      return this.setPath(this.getPathTo(FastMath.floor(x), (int)y, FastMath.floor(z)), speed);
   }

   public boolean moveToEntity(Entity target, double speed) {
      Path path = this.findPathTo(target);
      if (path != null) {
         return this.setPath(path, speed);
      } else {
         return false;
      }
   }

   public void tick() {
      ++this.tickCount;
      if (this.isDone()) {
         return;
      }
      if (this.canUpdate()) {
         this.trimPath();
      } else if (this.path != null && this.path.getIndex() < this.path.getLength()) {
         Vector3 vec3 = this.getCurrentPos();
         Vector3 nodePos = this.path.getPosition(this.entity, this.path.getIndex());
         // Without trimPath, a node counts as passed once the entity is airborne above it in the
         // same block column.
         if (vec3.y > nodePos.y && !this.entity.onGround && FastMath.floor(vec3.x) == FastMath.floor(nodePos.x) && FastMath.floor(vec3.z) == FastMath.floor(nodePos.z)) {
            this.path.setIndex(this.path.getIndex() + 1);
         }
      }

      if (this.isDone()) {
         return;
      }
      Vector3 targetPos = this.path.getCurrentPosition(this.entity);
      if (targetPos == null) {
         return;
      }

      // A unit box centred on the node, reaching one block lower, gathers the collision boxes
      // beneath it. Starting from -1, each box may adjust yOffset against the box shifted up one
      // block, giving the height the move helper aims at.
      AxisAlignedBB2 aABB = new AxisAlignedBB2(targetPos.x, targetPos.y, targetPos.z, targetPos.x, targetPos.y, targetPos.z).inflate(0.5, 0.5, 0.5);
      List<AxisAlignedBB2> list = this.level.getCollidingBoundingBoxes(this.entity, aABB.expand(0.0, -1.0, 0.0));
      double yOffset = -1.0D;
      aABB = aABB.offset(0.0, 1.0, 0.0);

      for(AxisAlignedBB2 collisionBox : list) {
         yOffset = collisionBox.calculateYOffset(aABB, yOffset);
      }

      this.entity.getMoveHelper().setMovement(targetPos.x, targetPos.y + yOffset, targetPos.z, this.speed);
   }

   protected void trimPath() {
      Vector3 vec3 = this.getCurrentPos();
      int targetIdx = this.path.getLength();
      int currentIdx;
      for(currentIdx = this.path.getIndex(); currentIdx < targetIdx; ++currentIdx) {
         // Limits the next two passes to the run of nodes on the entity's own block level, y
         // truncated.
         if (this.path.getNode(currentIdx).posY != (int) vec3.y) {
            targetIdx = currentIdx;
            break;
         }
      }

      // Nodes closer than the square root of f are passed. Width 0.6 and modifier 1 give f = 0.36,
      // so any node within 0.6 blocks.
      float f = this.entity.width * this.entity.width * this.speedModifier;
      for(currentIdx = this.path.getIndex(); currentIdx < targetIdx; ++currentIdx) {
         Vector3 nodePos = this.path.getPosition(this.entity, currentIdx);
         if (vec3.distanceSquared(nodePos) < (double)f) {
            this.path.setIndex(currentIdx + 1);
         }
      }

      // The sweep box is ceil(width) wide and (int)height + 1 tall. Width 0.6 and height 1.8 give
      // 1 by 2 by 1.
      int k = FastMath.ceil(this.entity.width);
      int l = (int)this.entity.height + 1;

      // Walks back from the farthest same-level node and jumps to the first one reachable
      // directly, skipping the nodes between.
      for(int j1 = targetIdx - 1; j1 >= this.path.getIndex(); --j1) {
         if (this.canPassThrough(vec3, this.path.getPosition(this.entity, j1), k, l, k)) {
            this.path.setIndex(j1);
            break;
         }
      }

      this.trackStuck(vec3);
   }

   protected void trackStuck(Vector3 vec3) {
      if (this.tickCount - this.lastTickCount > 100) {
         // Every 100 ticks or so, moving less than 1.5 blocks (the square root of 2.25) stops the
         // path.
         if (vec3.distanceSquared(this.lastPos) < 2.25D) {
            this.stop();
         }

         this.lastTickCount = this.tickCount;
         this.lastPos = vec3;
      }
   }

   public boolean isDone() {
      return this.path == null || this.path.isDone();
   }

   public Path getPath() {
      return this.path;
   }

   protected abstract Vector3 getCurrentPos();

   public boolean setPath(Path newPath, double speed) {
      if (newPath == null) {
         this.path = null;
         return false;
      } else {
         // An equal path keeps the current object, and with it its progress index.
         if (!newPath.isSamePath(this.path)) {
            this.path = newPath;
         }

         this.onPathUpdated();
         // An empty path returns false and leaves the speed unchanged.
         if (this.path.getLength() == 0) {
            return false;
         } else {
            this.speed = speed;
            Vector3 vec3 = this.getCurrentPos();
            // Restarts the stuck check from the current tick and position.
            this.lastTickCount = this.tickCount;
            this.lastPos = vec3;
            return true;
         }
      }
   }

   public Path findPathTo(Entity target) {
      if (!this.canUpdate()) {
         return null;
      } else {
         float f = this.getSpeedModifier();
         this.level.profiler.startSection(decodedStrings[1]);
         IntPos3 blockpos = (new IntPos3(this.entity)).up();
         // The search cube reaches range + 16 blocks around the block above the entity. Range 16
         // gives i = 32, a cube 65 blocks wide. The profiler section opened here is closed below.
         int i = (int)(f + 16.0F);
         TileGrid chunkcache = new TileGrid(this.level, blockpos.offset(-i, -i, -i), blockpos.offset(i, i, i), 0);
         Path path = this.nodeEvaluator.findPathToEntity(chunkcache, this.entity, target, f);
         this.level.profiler.endSection();
         return path;
      }
   }

   public Path createPath(IntPos3 target) {
      if (!this.canUpdate()) {
         return null;
      } else {

         float f = this.getSpeedModifier();
         this.level.profiler.startSection(decodedStrings[0]);
         IntPos3 blockpos = new IntPos3(this.entity);
         // Point targets use a smaller margin, range + 8 blocks, around the entity's own block.
         int i = (int)(f + 8.0F);
         TileGrid chunkcache = new TileGrid(this.level, blockpos.offset(-i, -i, -i), blockpos.offset(i, i, i), 0);
         Path path = this.nodeEvaluator.findPath(chunkcache, this.entity, target, f);
         this.level.profiler.endSection();
         return path;
      }
   }

   public void setSpeed(double speed) {
      this.speed = speed;
   }

   public void stop() {
      this.path = null;
   }

   protected abstract boolean canUpdate();

   protected void onPathUpdated() {
   }

   protected boolean canSwim() {
      return this.entity.isInWater() || this.entity.isInLava();
   }

   protected abstract boolean canPassThrough(Vector3 from, Vector3 to, int sizeX, int sizeY, int sizeZ);
}
