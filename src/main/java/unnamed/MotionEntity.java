/*
 * Models a fired projectile that flies under drag and gravity, lodges in the block it strikes,
 * damages the nearest entity along its path, and can be collected by players. Constructors fix a
 * start position and aim, then call shoot, which turns a direction, a speed and a spread into the
 * motion fields. Each onUpdate either counts time spent lodged in the block at tileX/tileY/tileZ,
 * or traces the step from the current position to position plus motion against blocks and nearby
 * entities, applies any hit, then moves and damps the motion. The static initialiser fills
 * secretStrings, whose entries serve as tag keys and sound names in every later method. The
 * critical flag is bit 0 of watched byte 16, registered in entityInit.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MotionEntity extends Entity
  implements Projectile
{
  /**
   * Coordinates of the block the projectile is lodged in, re-read each tick by onUpdate; tileX and
   * tileY start at -1 and each constructor sets tileZ to -1.
   */
  private int tileX = -1;
  private int tileY = -1;
  private int tileZ;
  /**
   * Block and metadata recorded at impact; while inGround, a different block or metadata at the
   * tile coordinates frees the projectile.
   */
  private Block inTile;
  private int inData;
  private boolean inGround;
  /**
   * Null for the world-only and position-only constructors; used to skip self-hits early in
   * flight, to build the damage source and for the player-versus-player check.
   */
  public Entity shootingEntity;
  /**
   * Counts ticks spent lodged; reaching 1200 removes the entity, and shoot, setVelocity and a
   * release from the block reset it.
   */
  private int ticksInGround;
  /**
   * Incremented once per flying tick; below 5 the shooter cannot be hit, and a rejected entity hit
   * resets it, which restarts that grace period.
   */
  private int ticksInAir;
  /**
   * Set to 7 on block impact and decremented each tick; pickup is possible only once it is 0 or
   * less.
   */
  public int shake;
  /**
   * Base damage, 2.0 unless changed, multiplied by the current speed at impact.
   */
  private double damage;
  private int knockback;
  /**
   * 1 means any player can collect it and receives one arrow item; 2 means only creative-mode
   * players can collect it and nothing is added; other values block pickup.
   */
  public int pickupStatus;

  private static boolean isNotNegative(int paramInt)
  {
    return paramInt >= 0;
  }

  private static int compareDoublesReversed(double paramDouble1, double paramDouble2)
  {
    // Yields 1, 0 or -1 in the same order as compareDoubles; the two differ only on NaN, which
    // gives -1 here and 1 there.
    return paramDouble1 > paramDouble2 ? 1 : paramDouble1 == paramDouble2 ? 0 : -1;
  }

  private static boolean isDifferentObject(Object paramObject1, Object paramObject2)
  {
    return paramObject1 != paramObject2;
  }

  private static String decryptCipher(String paramString1, String paramString2)
  {
    try
    {
      // The key is the digest of the UTF-8 bytes of the second argument; the first argument is
      // Base64-decoded, decrypted and read back as UTF-8, and any exception is printed and turns
      // into a null result.
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), "");
      Cipher localCipher = Cipher.getInstance("");
      localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
      return new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception localException) {
      localException.printStackTrace(); }
    return null;
  }

  private static boolean isZero(int paramInt)
  {
    return paramInt == 0;
  }

  private static boolean isLess(int paramInt1, int paramInt2)
  {
    return paramInt1 < paramInt2;
  }

  private static boolean isEqual(int paramInt1, int paramInt2)
  {
    return paramInt1 == paramInt2;
  }

  private static boolean isNotEqual(int paramInt1, int paramInt2)
  {
    return paramInt1 != paramInt2;
  }

  // Splits the source file name into the encoded string parts.
  private static void decryptConstants()
  {
    // Frame 0 of a fresh stack trace is this method itself, so this is the name of the source file
    // the class was compiled from; getFileName returns null when that information is absent, and
    // the next line would then throw during class initialisation.
    String str = new Exception().getStackTrace()[0].getFileName();
    secretKeys = str.substring(str.indexOf("") + 1, str.lastIndexOf("")).split("");
  }

  private static boolean isPositive(int paramInt)
  {
    return paramInt > 0;
  }

  private static boolean isNull(Object paramObject)
  {
    return paramObject == null;
  }

  private static int compareFloatsStrict(float paramFloat1, float paramFloat2)
  {
    // Same ordering as compareFloats except on NaN, which gives -1 here and 1 there; the
    // angle-wrapping loops in onUpdate rely on both giving a non-matching result for NaN so they
    // stop.
    return paramFloat1 > paramFloat2 ? 1 : paramFloat1 == paramFloat2 ? 0 : -1;
  }

  private static int compareFloats(float paramFloat1, float paramFloat2)
  {
    return paramFloat1 < paramFloat2 ? -1 : paramFloat1 == paramFloat2 ? 0 : 1;
  }

  public MotionEntity(World paramWorld)
  {
    super(paramWorld);
    this.tileZ = -1;
    this.damage = 2.0D;
    this.renderDistanceWeight = 10.0D;
    // A 0.5 by 0.5 box; damage and render weight match the values set by the other constructors.
    setSize(0.5F, 0.5F);
  }

  @Override
  protected boolean canTriggerWalking()
  {
    return false;
  }

  static
  {
    // decryptConstants must run first because decryptVariables reads secretKeys and then drops it;
    // both arrays are declared without initialisers, so nothing resets them after this block.
    decryptConstants();
    decryptVariables();
  }

  private static String decryptDes(String paramString1, String paramString2)
  {
    try
    {
      // The digest is cut or zero-padded to exactly 8 bytes, the key length DES takes; like
      // decryptCipher, it prints any exception and returns null.
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
      Cipher localCipher = Cipher.getInstance("DES");
      localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
      return new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception localException) {
      localException.printStackTrace(); }
    return null;
  }

  private static void decryptVariables()
  {
    // Entries 0 to 25 are each produced from secretKeys[2i] with secretKeys[2i+1] as key, by one
    // of the three decoding routines; a cipher failure leaves that entry null, and a later tag
    // read or write with it would receive a null key.
    secretStrings = new String[30];
    secretStrings[0] = decryptXor(secretKeys[0], secretKeys[1]);
    secretStrings[1] = decryptCipher(secretKeys[2], secretKeys[3]);
    secretStrings[2] = decryptCipher(secretKeys[4], secretKeys[5]);
    secretStrings[3] = decryptCipher(secretKeys[6], secretKeys[7]);
    secretStrings[4] = decryptDes(secretKeys[8], secretKeys[9]);
    secretStrings[5] = decryptXor(secretKeys[10], secretKeys[11]);
    secretStrings[6] = decryptCipher(secretKeys[12], secretKeys[13]);
    secretStrings[7] = decryptXor(secretKeys[14], secretKeys[15]);
    secretStrings[8] = decryptCipher(secretKeys[16], secretKeys[17]);
    secretStrings[9] = decryptDes(secretKeys[18], secretKeys[19]);
    secretStrings[10] = decryptXor(secretKeys[20], secretKeys[21]);
    secretStrings[11] = decryptDes(secretKeys[22], secretKeys[23]);
    secretStrings[12] = decryptXor(secretKeys[24], secretKeys[25]);
    secretStrings[13] = decryptXor(secretKeys[26], secretKeys[27]);
    secretStrings[14] = decryptXor(secretKeys[28], secretKeys[29]);
    secretStrings[15] = decryptCipher(secretKeys[30], secretKeys[31]);
    secretStrings[16] = decryptDes(secretKeys[32], secretKeys[33]);
    secretStrings[17] = decryptCipher(secretKeys[34], secretKeys[35]);
    secretStrings[18] = decryptXor(secretKeys[36], secretKeys[37]);
    secretStrings[19] = decryptDes(secretKeys[38], secretKeys[39]);
    secretStrings[20] = decryptDes(secretKeys[40], secretKeys[41]);
    secretStrings[21] = decryptXor(secretKeys[42], secretKeys[43]);
    secretStrings[22] = decryptDes(secretKeys[44], secretKeys[45]);
    secretStrings[23] = decryptDes(secretKeys[46], secretKeys[47]);
    secretStrings[24] = decryptXor(secretKeys[48], secretKeys[49]);
    secretStrings[25] = decryptCipher(secretKeys[50], secretKeys[51]);
    secretStrings[26] = decryptXor(secretKeys[52], "");
    secretStrings[27] = decryptCipher("", "");
    secretStrings[28] = decryptXor("", "");
    secretStrings[29] = decryptDes("", "");
    // Released once all entries are built, so this sequence can run only once per class load.
    secretKeys = null;
  }

  private static int compareDoubles(double paramDouble1, double paramDouble2)
  {
    return paramDouble1 < paramDouble2 ? -1 : paramDouble1 == paramDouble2 ? 0 : 1;
  }

  public MotionEntity(World paramWorld, double paramDouble1, double paramDouble2, double paramDouble3)
  {
    super(paramWorld);
    this.tileZ = -1;
    this.damage = 2.0D;
    this.renderDistanceWeight = 10.0D;
    setSize(0.5F, 0.5F);
    // Places the projectile with no motion and no shooter; motion must be supplied later, for
    // example through setVelocity or shoot.
    setPosition(paramDouble1, paramDouble2, paramDouble3);
  }

  public MotionEntity(World paramWorld, EntityLivingBase paramShooter, EntityLivingBase paramTarget, float paramVelocity, float paramInaccuracy)
  {
    super(paramWorld);
    this.tileZ = -1;
    this.damage = 2.0D;
    this.renderDistanceWeight = 10.0D;
    this.shootingEntity = paramShooter;
    // A player shooter makes the projectile collectable with an item refund; otherwise
    // pickupStatus stays 0.
    if (isNonZero(paramShooter instanceof EntityPlayer ? 1 : 0)) {
      this.pickupStatus = 1;
    }
    // Starts 0.1 below the shooter's eye level.
    this.posY = paramShooter.posY + paramShooter.getEyeHeight() - 0.10000000149011612D;
    double dx = paramTarget.posX - paramShooter.posX;
    // Aims at a point one third of the target's height above the bottom of its bounding box,
    // relative to the start height.
    double dy = paramTarget.getBoundingBox().minY + paramTarget.height / 3.0F - this.posY;
    double dz = paramTarget.posZ - paramShooter.posZ;
    double horizontal = FastMath.sqrt(dx * dx + dz * dz);
    // target is (almost) straight above or below the shooter
    if (isNegative(compareDoublesAlt(horizontal, 1.0E-7D))) {
      return;
    }
    float yaw = (float)(FastMath.atan2(dz, dx) * 180.0D / 3.1415927410125732D) - 90.0F;
    float pitch = (float)-(FastMath.atan2(dy, horizontal) * 180.0D / 3.1415927410125732D);
    // Unit vector from shooter to target in the horizontal plane, so the projectile spawns one
    // block out from the shooter towards the target.
    double offsetX = dx / horizontal;
    double offsetZ = dz / horizontal;
    setLocationAndAngles(paramShooter.posX + offsetX, this.posY, paramShooter.posZ + offsetZ, yaw, pitch);
    // Raises the aim by 0.2 per block of horizontal distance before shoot normalises it; a target
    // 10 blocks away gets dy increased by 2.0, aiming above the target.
    float lift = (float)(horizontal * 0.20000000298023224D);
    shoot(dx, dy + lift, dz, paramVelocity, paramInaccuracy);
  }

  public MotionEntity(World paramWorld, EntityLivingBase paramShooter, float paramVelocity)
  {
    super(paramWorld);
    this.tileZ = -1;
    this.damage = 2.0D;
    this.renderDistanceWeight = 10.0D;
    this.shootingEntity = paramShooter;
    if (isNonZero(paramShooter instanceof EntityPlayer ? 1 : 0)) {
      this.pickupStatus = 1;
    }
    setSize(0.5F, 0.5F);
    // Starts at the shooter's eye position, facing the way the shooter faces.
    setLocationAndAngles(paramShooter.posX, paramShooter.posY + paramShooter.getEyeHeight(), paramShooter.posZ, paramShooter.rotationYaw, paramShooter.rotationPitch);
    // Shifts 0.16 to the side along the yaw and 0.1 down, then setPosition rebuilds the bounding
    // box at the shifted point.
    this.posX -= (double)(FastMath.cos(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
    this.posY -= 0.10000000149011612D;
    this.posZ -= (double)(FastMath.sin(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
    setPosition(this.posX, this.posY, this.posZ);
    // Unit direction from yaw and pitch, since cos²pitch·(sin²yaw+cos²yaw)+sin²pitch is 1; yaw 0
    // and pitch 0 give (0, 0, 1).
    this.motionX = -FastMath.sin(this.rotationYaw / 180.0F * 3.1415927F) * FastMath.cos(this.rotationPitch / 180.0F * 3.1415927F);
    this.motionZ = FastMath.cos(this.rotationYaw / 180.0F * 3.1415927F) * FastMath.cos(this.rotationPitch / 180.0F * 3.1415927F);
    this.motionY = -FastMath.sin(this.rotationPitch / 180.0F * 3.1415927F);
    // Speed is 1.5 times the given velocity, with spread factor 1.
    shoot(this.motionX, this.motionY, this.motionZ, paramVelocity * 1.5F, 1.0F);
  }

  @Override
  protected void entityInit()
  {
    // Every bit starts clear; isCritical and setCritical use only bit 0.
    this.dataWatcher.putTyped(16, Byte.valueOf((byte)0));
  }

  public boolean isCritical()
  {
    byte b = this.dataWatcher.getByte(16);
    return (b & 1) != 0;
  }

  public double getDamage()
  {
    return this.damage;
  }

  @Override
  public boolean canAttackWithItem() {
    return false;
  }

  @Override
  public void readEntityFromNBT(CompoundTag paramCompoundTag) {
    this.tileX = paramCompoundTag.getInt(secretStrings[13]);
    this.tileY = paramCompoundTag.getInt(secretStrings[14]);
    this.tileZ = paramCompoundTag.getInt(secretStrings[15]);
    this.ticksInGround = paramCompoundTag.getInt(secretStrings[16]);
    // Tag type 8 is an NBT string: a stored name is resolved through the block registry, otherwise
    // a numeric id is read from a byte.
    if (isNonZero(paramCompoundTag.hasTagOfType(secretStrings[17], 8) ? 1 : 0)) {
      this.inTile = Block.getByName(paramCompoundTag.getString(secretStrings[18]));
    } else {
      this.inTile = Block.getBlockById(paramCompoundTag.getByte(secretStrings[19]) & 255);
    }
    // Masking with 255 turns the signed byte into 0..255, so a stored -1 reads back as 255.
    this.inData = (paramCompoundTag.getByte(secretStrings[20]) & 255);
    this.shake = (paramCompoundTag.getByte(secretStrings[21]) & 255);
    // inGround is true only when the stored byte is exactly 1.
    this.inGround = isEqual(paramCompoundTag.getByte(secretStrings[22]), 1);

    // Type 99 matches any numeric NBT tag; when it is absent, damage keeps the constructor's
    // value.
    if (isNonZero(paramCompoundTag.hasTagOfType(secretStrings[23], 99) ? 1 : 0)) {
      this.damage = paramCompoundTag.getDouble(secretStrings[24]);
    }

    // A numeric tag sets pickupStatus directly; otherwise a boolean tag maps to 1 or 0, and when
    // neither exists the constructor's value stays.
    if (isNonZero(paramCompoundTag.hasTagOfType(secretStrings[25], 99) ? 1 : 0)) {
      this.pickupStatus = paramCompoundTag.getByte(secretStrings[26]);
    }
    else if (isNonZero(paramCompoundTag.hasTagOfType(secretStrings[27], 99) ? 1 : 0))
      this.pickupStatus = (paramCompoundTag.getBoolean(secretStrings[28]) ? 1 : 0);
  }

  @Override
  public void shoot(double paramDouble1, double paramDouble2, double paramDouble3, float paramFloat1, float paramFloat2)
  {
    // Normalises the direction to unit length so that speed alone sets how fast the projectile
    // travels.
    float f1 = FastMath.sqrt(paramDouble1 * paramDouble1 + paramDouble2 * paramDouble2 + paramDouble3 * paramDouble3);
    paramDouble1 /= f1;
    paramDouble2 /= f1;
    paramDouble3 /= f1;
    // Each component gets Gaussian noise scaled by 0.0075 times the spread factor; with factor 1 a
    // typical offset is under 0.01 per unit of direction.
    paramDouble1 += this.rand.nextGaussian() * (this.rand.nextBoolean() ? -1 : 1) * 0.007499999832361937D * paramFloat2;
    paramDouble2 += this.rand.nextGaussian() * (this.rand.nextBoolean() ? -1 : 1) * 0.007499999832361937D * paramFloat2;
    paramDouble3 += this.rand.nextGaussian() * (this.rand.nextBoolean() ? -1 : 1) * 0.007499999832361937D * paramFloat2;
    // Scaling by the velocity sets blocks per tick, so velocity 3 gives a speed of about 3.
    paramDouble1 *= paramFloat1;
    paramDouble2 *= paramFloat1;
    paramDouble3 *= paramFloat1;
    this.motionX = paramDouble1;
    this.motionY = paramDouble2;
    this.motionZ = paramDouble3;
    float f2 = FastMath.sqrt(paramDouble1 * paramDouble1 + paramDouble3 * paramDouble3);
    // Yaw comes from atan2(x, z) and pitch from vertical over horizontal speed; setting the
    // previous angles equal stops the renderer from blending in an old heading.
    this.prevRotationYaw = (this.rotationYaw = (float)(FastMath.atan2(paramDouble1, paramDouble3) * 180.0D / 3.1415927410125732D));
    this.prevRotationPitch = (this.rotationPitch = (float)(FastMath.atan2(paramDouble2, f2) * 180.0D / 3.1415927410125732D));
    this.ticksInGround = 0;
  }

  @Override
  public float getEyeHeight() {
    return 0.0F;
  }

  public void setKnockback(int paramInt) {
    this.knockback = paramInt;
  }

  public void setDamage(double paramDouble) {
    this.damage = paramDouble;
  }

  @Override
  public void onCollideWithPlayer(EntityPlayer paramEntityPlayer4) {
    // Collection happens only on the server, only once lodged, and only after the shake countdown
    // has finished.
    if ((!this.world.isRemote) && (this.inGround) && (!isPositive(this.shake)))
    {
      int i;
      if ((isNotEqual(this.pickupStatus, 1)) && ((!isEqual(this.pickupStatus, 2)) || (!paramEntityPlayer4.capabilities.isCreativeMode))) {
        i = 0;
      } else {
        i = 1;
      }
      if ((isEqual(this.pickupStatus, 1)) && 
        (isZero(paramEntityPlayer4.inventory.addItemStackToInventory(new ItemStack2(Items.arrow, 1)) ? 1 : 0))) {
        i = 0;
      }
      if (isNonZero(i)) {
        // Pitch is 2.0 plus a random offset of up to ±1.4.
        playSound(secretStrings[29], 0.2F, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.7F + 1.0F) * 2.0F);
        paramEntityPlayer4.onItemPickup(this, 1);
        setDead();
      }
    }
  }

  @Override
  public void setVelocity(double paramDouble1, double paramDouble2, double paramDouble3)
  {
    this.motionX = paramDouble1;
    this.motionY = paramDouble2;
    this.motionZ = paramDouble3;

    // Angles are derived from the new velocity only while both previous angles are still exactly
    // 0, which holds before any rotation has been set.
    if ((isZero(compareFloats(this.prevRotationPitch, 0.0F))) && (isZero(compareFloats(this.prevRotationYaw, 0.0F)))) {
      float f = FastMath.sqrt(paramDouble1 * paramDouble1 + paramDouble3 * paramDouble3);
      this.prevRotationYaw = (this.rotationYaw = (float)(FastMath.atan2(paramDouble1, paramDouble3) * 180.0D / 3.1415927410125732D));
      this.prevRotationPitch = (this.rotationPitch = (float)(FastMath.atan2(paramDouble2, f) * 180.0D / 3.1415927410125732D));
      this.prevRotationPitch = this.rotationPitch;
      this.prevRotationYaw = this.rotationYaw;
      setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
      this.ticksInGround = 0;
    }
  }

  @Override
  public void setPositionAndRotationDirect(double paramDouble1, double paramDouble2, double paramDouble3, float paramFloat1, float paramFloat2, int paramInt, boolean paramBoolean)
  {
    // Interpolation step count and flag are ignored; position and rotation apply at once.
    setPosition(paramDouble1, paramDouble2, paramDouble3);
    setRotation(paramFloat1, paramFloat2);
  }

  @Override
  public void onUpdate() {
    super.onUpdate();

    // Gives a projectile with unset angles a heading taken from its motion before the first move.
    if ((isZero(compareFloatsStrict(this.prevRotationPitch, 0.0F))) && (isZero(compareFloatsStrict(this.prevRotationYaw, 0.0F)))) {
      float f1 = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      this.prevRotationYaw = (this.rotationYaw = (float)(FastMath.atan2(this.motionX, this.motionZ) * 180.0D / 3.1415927410125732D));
      this.prevRotationPitch = (this.rotationPitch = (float)(FastMath.atan2(this.motionY, f1) * 180.0D / 3.1415927410125732D));
    }

    IntPos3 localBlockPos2 = new IntPos3(this.tileX, this.tileY, this.tileZ);
    IBlockState2 localBlockState1 = this.world.getBlockState(localBlockPos2);
    Block localBlock5 = localBlockState1.getBlock();

    // A non-air block whose collision box contains the current position marks the projectile as
    // lodged; a null box lets it continue.
    if (isDifferentObject(localBlock5.getMaterial(), Material.AIR)) {
      localBlock5.setBlockBoundsBasedOnState((Lookup)this.world, localBlockPos2);
      AxisAlignedBB2 localAxisAlignedBB2 = localBlock5.getCollisionBoundingBox(this.world, localBlockPos2, localBlockState1);
      if ((isNotNull(localAxisAlignedBB2)) && 
        (isNonZero(localAxisAlignedBB2.intersects(new Vector3(this.posX, this.posY, this.posZ)) ? 1 : 0))) {
        this.inGround = true;
      }

    }

    if (isPositive(this.shake)) {
      this.shake -= 1;
    }

    // While lodged nothing moves: the same block and metadata keep the timer running until removal
    // at 1200 ticks, and any change drops the projectile with each motion component scaled by a
    // random factor below 0.2.
    if (this.inGround) {
      int i = localBlock5.getMetaFromState(localBlockState1);
      if ((isSameObject(localBlock5, this.inTile)) && (!isNotEqual(i, this.inData))) {
        this.ticksInGround += 1;
        if (isAtLeast(this.ticksInGround, 1200)) {
          setDead();
        }
      } else {
        this.inGround = false;
        this.motionX *= this.rand.nextFloat() * 0.2F;
        this.motionY *= this.rand.nextFloat() * 0.2F;
        this.motionZ *= this.rand.nextFloat() * 0.2F;
        this.ticksInGround = 0;
        this.ticksInAir = 0;
      }
      return;
    }

    this.ticksInAir += 1;

    Vector3 localVec3d2 = new Vector3(this.posX, this.posY, this.posZ);
    Vector3 localVec3d3 = new Vector3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
    // Traces blocks along this tick's step; a hit shortens the end point below so that entities
    // beyond the block are not considered.
    RayTraceResult localMovingObjectPosition = this.world.rayTraceBlocks(localVec3d2, localVec3d3, false, true, false);

    localVec3d2 = new Vector3(this.posX, this.posY, this.posZ);
    localVec3d3 = new Vector3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);

    if (isNotNull(localMovingObjectPosition)) {
      localVec3d3 = new Vector3(localMovingObjectPosition.hitVec.x, localMovingObjectPosition.hitVec.y, localMovingObjectPosition.hitVec.z);
    }

    Entity localEntity2 = null;
    // Candidates are entities inside the box swept by this tick's motion, grown by 1 in every
    // direction.
    List<Entity> localList = this.world.getEntitiesWithinAABBExcludingEntity(this, getBoundingBox().expand(this.motionX, this.motionY, this.motionZ).inflate(1.0D, 1.0D, 1.0D));
    double d1 = 0.0D;
    int j = 0;

    while (isLess(j, localList.size()))
    {
      Entity localEntity22 = localList.get(j);
      if (localEntity22.canBeCollidedWith())
      {
        // the shooter cannot be hit during the first ticks of flight
        if ((isSameObject(localEntity22, this.shootingEntity)) && (isLess(this.ticksInAir, 5)))
        {
          j++;
          continue;
        }
        // Each candidate's box is widened by 0.3, so near misses count as hits.
        float f2 = 0.3F;
        AxisAlignedBB2 localAxisAlignedBB22 = localEntity22.getBoundingBox().expand(f2, f2, f2);
        RayTraceResult localMovingObjectPosition2 = localAxisAlignedBB22.rayTrace(localVec3d2, localVec3d3);
        if (isNotNull(localMovingObjectPosition2)) {
          double d2 = localVec3d2.distance(localMovingObjectPosition2.hitVec);
          // Keeps the entity whose hit point is closest to the start; d1 equal to 0 means none has
          // been picked yet.
          if ((isNegative(compareDoubles(d2, d1))) || (isZero(compareDoublesReversed(d1, 0.0D)))) {
            localEntity2 = localEntity22;
            d1 = d2;
          }
        }
      }
      j++;
    }

    if (isNotNull(localEntity2)) {
      // A struck entity takes priority over the block hit, which it replaces.
      localMovingObjectPosition = new RayTraceResult(localEntity2);
    }

    if ((isNotNull(localMovingObjectPosition)) && (isNotNull(localMovingObjectPosition.entityHit)) && (isNonZero(localMovingObjectPosition.entityHit instanceof EntityPlayer ? 1 : 0)))
    {
      EntityPlayer localEntityPlayer = (EntityPlayer)localMovingObjectPosition.entityHit;

      // Hits on a player who takes no damage, or whom a shooting player may not attack, are
      // dropped, so the projectile flies on.
      if ((!isZero(localEntityPlayer.capabilities.disableDamage ? 1 : 0)) || ((isNonZero(this.shootingEntity instanceof EntityPlayer ? 1 : 0)) && (isZero(((EntityPlayer)this.shootingEntity).canAttackPlayer(localEntityPlayer) ? 1 : 0)))) {
        localMovingObjectPosition = null;
      }
    }

    if (isNotNull(localMovingObjectPosition)) {
      if (isNotNull(localMovingObjectPosition.entityHit)) {
        float f1 = FastMath.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
        // Damage is the ceiling of speed times damage; speed 3 with damage 2 gives 6, and a
        // critical hit adds rand.nextInt(6 / 2 + 2), that is 0 to 4.
        int k = FastMath.ceil(f1 * this.damage);
        if (isNonZero(isCritical() ? 1 : 0)) {
          k += this.rand.nextInt(k / 2 + 2);
        }

        // The damage source is built from this entity and its shooter, or from this entity twice
        // when there is no shooter.
        TextStyle localObject = (isNull(this.shootingEntity)) ? TextStyle.ofPair(this, this) : 
          TextStyle.ofPair(this, this.shootingEntity);

        if ((isNonZero(isBurning() ? 1 : 0)) && (isZero(localMovingObjectPosition.entityHit instanceof HostileCreature ? 1 : 0))) {
          localMovingObjectPosition.entityHit.setFire(5);
        }

        // A successful attack applies its effects; a rejected one makes the projectile bounce
        // back.
        if (isNonZero(localMovingObjectPosition.entityHit.attackEntityFrom(localObject, k) ? 1 : 0)) {
          if (isNonZero(localMovingObjectPosition.entityHit instanceof EntityLivingBase ? 1 : 0)) {
            EntityLivingBase localEntityLiving = (EntityLivingBase)localMovingObjectPosition.entityHit;
            if (!this.world.isRemote)
            {
              // Only the server changes the count of arrows stuck in the target.
              localEntityLiving.setArrowCountInEntity(localEntityLiving.getArrowCountInEntity() + 1);
            }

            if (isPositive(this.knockback)) {
              // Pushes along the horizontal flight direction with strength knockback times 0.6
              // plus 0.1 upwards; knockback 1 gives 0.6, and straight vertical flight, with zero
              // horizontal speed, skips the push.
              float f3 = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
              if (isPositive(compareFloatsStrict(f3, 0.0F)))
                localMovingObjectPosition.entityHit.addVelocity(this.motionX * this.knockback * 0.6000000238418579D / f3, 0.1D, this.motionZ * this.knockback * 0.6000000238418579D / f3);
            }

            if (isNonZero(this.shootingEntity instanceof EntityLivingBase ? 1 : 0)) {
              EnchantmentRoller.setEnchantments(localEntityLiving, this.shootingEntity);

              EnchantmentRoller.addEnchantments((EntityLivingBase)this.shootingEntity, localEntityLiving);
            }

            if ((isNotNull(this.shootingEntity)) && (isDifferentObject(localMovingObjectPosition.entityHit, this.shootingEntity)) && 
              (isNonZero(localMovingObjectPosition.entityHit instanceof EntityPlayer ? 1 : 0)) && (isNonZero(this.shootingEntity instanceof ServerPlayerEntity ? 1 : 0))) {
              ((ServerPlayerEntity)this.shootingEntity).connection.sendPacket(new PacketEntityProperties(6, 0.0F));
            }
          }

          playSound(secretStrings[0], 1.0F, 1.2F / (this.rand.nextFloat() * 0.2F + 0.9F));
          // The projectile is removed after a hit unless the target is a HostileCreature, in which
          // case it keeps flying.
          if (isZero(localMovingObjectPosition.entityHit instanceof HostileCreature ? 1 : 0))
            setDead();
        }
        else {
          // Reverses and cuts motion to a tenth, turns yaw by 180 degrees, and resets ticksInAir,
          // so the shooter is again immune for 5 ticks.
          this.motionX *= -0.10000000149011612D;
          this.motionY *= -0.10000000149011612D;
          this.motionZ *= -0.10000000149011612D;
          this.rotationYaw += 180.0F;
          this.prevRotationYaw += 180.0F;
          this.ticksInAir = 0;
        }
      } else {
        IntPos3 i1 = localMovingObjectPosition.getBlockPos();
        this.tileX = i1.getX();
        this.tileY = i1.getY();
        this.tileZ = i1.getZ();
        localBlockState1 = this.world.getBlockState(i1);
        this.inTile = localBlockState1.getBlock();
        this.inData = this.inTile.getMetaFromState(localBlockState1);
        // Motion becomes the vector to the hit point; the move at the end of this tick adds it
        // back, leaving the position at the hit point minus 0.05 along that direction, just
        // outside the surface.
        this.motionX = ((float)(localMovingObjectPosition.hitVec.x - this.posX));
        this.motionY = ((float)(localMovingObjectPosition.hitVec.y - this.posY));
        this.motionZ = ((float)(localMovingObjectPosition.hitVec.z - this.posZ));
        float f1 = FastMath.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
        this.posX -= this.motionX / f1 * 0.05000000074505806D;
        this.posY -= this.motionY / f1 * 0.05000000074505806D;
        this.posZ -= this.motionZ / f1 * 0.05000000074505806D;
        playSound(secretStrings[1], 1.0F, 1.2F / (this.rand.nextFloat() * 0.2F + 0.9F));
        this.inGround = true;
        // Seven ticks must pass before the lodged projectile can be collected.
        this.shake = 7;
        // Clearing the critical flag stops the trail particles once lodged.
        setCritical(false);
        if (isDifferentObject(this.inTile.getMaterial(), Material.AIR)) {
          this.inTile.onEntityCollidedWithBlock(this.world, i1, localBlockState1, this);
        }
      }
    }

    if (isNonZero(isCritical() ? 1 : 0)) {
      int i2 = 0;
      // Four particles spaced at quarter steps along this tick's motion form the critical trail.
      while (isLess(i2, 4)) {
        this.world.spawnParticle(ParticleType.CRIT, this.posX + this.motionX * i2 / 4.0D, this.posY + this.motionY * i2 / 4.0D, this.posZ + this.motionZ * i2 / 4.0D, -this.motionX, -this.motionY + 0.2D, -this.motionZ, new int[0]);
        i2++;
      }

    }

    this.posX += this.motionX;
    this.posY += this.motionY;
    this.posZ += this.motionZ;
    float f3 = FastMath.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
    this.rotationYaw = (float)(FastMath.atan2(this.motionX, this.motionZ) * 180.0D / 3.1415927410125732D);
    this.rotationPitch = (float)(FastMath.atan2(this.motionY, f3) * 180.0D / 3.1415927410125732D);

    // Wraps the previous angle so the difference lies in [-180, 180) before easing; previous yaw
    // 170 and new -170 become previous -190 and difference 20.
    while (isNegative(compareFloats(this.rotationPitch - this.prevRotationPitch, -180.0F))) {
      this.prevRotationPitch -= 360.0F;
    }
    while (isNotNegative(compareFloatsStrict(this.rotationPitch - this.prevRotationPitch, 180.0F))) {
      this.prevRotationPitch += 360.0F;
    }
    while (isNegative(compareFloats(this.rotationYaw - this.prevRotationYaw, -180.0F))) {
      this.prevRotationYaw -= 360.0F;
    }
    while (isNotNegative(compareFloatsStrict(this.rotationYaw - this.prevRotationYaw, 180.0F))) {
      this.prevRotationYaw += 360.0F;
    }

    // Moves only a fifth of the way to the new angle each tick; in the example above yaw becomes
    // -190 + 4 = -186.
    this.rotationPitch = (this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F);
    this.rotationYaw = (this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F);
    // Air drag keeps 99% of the speed per tick and gravity removes 0.05 of vertical speed after
    // drag.
    float f1 = 0.99F;
    float f4 = 0.05F;

    if (isNonZero(isInWater() ? 1 : 0)) {
      for (int m = 0; isLess(m, 4); m++) {
        float f5 = 0.25F;
        this.world.spawnParticle(ParticleType.WATER_BUBBLE, this.posX - this.motionX * f5, this.posY - this.motionY * f5, this.posZ - this.motionZ * f5, this.motionX, this.motionY, this.motionZ, new int[0]);
      }

      // In water only 60% of the speed is kept per tick.
      f1 = 0.6F;
    }

    if (isNonZero(isWet() ? 1 : 0)) {
      extinguish();
    }

    this.motionX *= f1;
    this.motionY *= f1;
    this.motionZ *= f1;
    this.motionY -= f4;
    // setPosition rebuilds the bounding box at the new position before block collisions are
    // checked.
    setPosition(this.posX, this.posY, this.posZ);
    doBlockCollisions();
  }

  private static boolean isSameObject(Object paramObject1, Object paramObject2)
  {
    return paramObject1 == paramObject2;
  }

  private static boolean isNegative(int paramInt)
  {
    return paramInt < 0;
  }

  private static int compareDoublesAlt(double paramDouble1, double paramDouble2)
  {
    return paramDouble1 < paramDouble2 ? -1 : paramDouble1 == paramDouble2 ? 0 : 1;
  }

  private static boolean isNonZero(int paramInt)
  {
    return paramInt != 0;
  }

  private static boolean isAtLeast(int paramInt1, int paramInt2)
  {
    return paramInt1 >= paramInt2;
  }

  private static boolean isNotNull(Object paramObject)
  {
    return paramObject != null;
  }

  @Override
  public void writeEntityToNBT(CompoundTag paramCompoundTag) {
    // Coordinates and ticksInGround are stored as shorts, so values outside -32768..32767 wrap.
    paramCompoundTag.putShort(secretStrings[2], (short)this.tileX);
    paramCompoundTag.putShort(secretStrings[3], (short)this.tileY);
    paramCompoundTag.putShort(secretStrings[4], (short)this.tileZ);
    paramCompoundTag.putShort(secretStrings[5], (short)this.ticksInGround);
    ResourceName localResourceLocation = Block.blockRegistry.getNameForObject(this.inTile);
    // A block with no registry name is written with the fallback string secretStrings[7] instead.
    paramCompoundTag.putString(secretStrings[6], 
      isNull(localResourceLocation) ? secretStrings[7] : localResourceLocation.toString());
    paramCompoundTag.putByte(secretStrings[8], (byte)this.inData);
    paramCompoundTag.putByte(secretStrings[9], (byte)this.shake);
    paramCompoundTag.putByte(secretStrings[10], (byte)(this.inGround ? 1 : 0));
    paramCompoundTag.putByte(secretStrings[11], (byte)this.pickupStatus);
    paramCompoundTag.putDouble(secretStrings[12], this.damage);
  }

  public void setCritical(boolean paramBoolean) {
    byte b = this.dataWatcher.getByte(16);

    if (isNonZero(paramBoolean ? 1 : 0)) {
      // OR with 1 sets bit 0, and AND with -2 clears only bit 0; a byte of 3 cleared becomes 2,
      // and other bits are kept.
      this.dataWatcher.updateValue(16, Byte.valueOf((byte)(b | 1)));
    }
    else
      this.dataWatcher.updateValue(16, Byte.valueOf((byte)(b & -2)));
  }

  private static String decryptXor(String paramString1, String paramString2)
  {
    // Base64-decodes the text, then XORs each character with the key character at position i
    // modulo the key length, so a 3-character key on 7 characters uses key indexes 0,1,2,0,1,2,0.
    paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder localStringBuilder = new StringBuilder();
    char[] arrayOfChar1 = paramString2.toCharArray();
    int i = 0;
    char[] arrayOfChar2 = paramString1.toCharArray();
    int j = arrayOfChar2.length; for (int k = 0; isLess(k, j); k++) {
      char c = arrayOfChar2[k];
      localStringBuilder.append((char)(c ^ arrayOfChar1[(i % arrayOfChar1.length)]));

      i++;
    }
    return String.valueOf(localStringBuilder);
  }

  /**
   * Filled once in the static initialiser and then only read, by the instance methods, as tag keys
   * and sound names.
   */
  private static String[] secretStrings;
  /**
   * Holds the split source file name only between the two static initialisation calls, after which
   * it is null.
   */
  private static String[] secretKeys;
}
