/*
 * Defines a small rideable, breedable mob that hops with a squash-and-bounce animation, now and
 * then plays a sound and drops an egg, and leaves feathers and raw or cooked meat on death. Its
 * sound names and NBT keys come from a static string table built once at class load. initConstants
 * fills an index table, readEncodedParts splits base64 parts out of the source file name, and
 * decodeStrings turns pairs of parts into plain strings through XOR, Blowfish or DES. onUpdate
 * drives the animation fields each tick, and soundCooldown is counted down there and saved to NBT.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SaddledAnimal extends AbstractTimedMob {

	private static int[] constants;
	private static String[] encodedParts;
	private static String[] strings;
	/**
	 * Saved to NBT. While true it stops the egg timer, lets the mob despawn when nobody rides it,
	 * and fixes the experience reward at 10.
	 */
	public boolean saddled;
	/**
	 * Ticks left until the next egg. Each reset picks rand.nextInt(6000) + 6000, so the value lies
	 * in 6000..11999.
	 */
	public int soundCooldown;
	/**
	 * Kept in 0..1 by the clamp in onUpdate.
	 */
	public float squish;
	public float hopStrength = 1;
	public float bounceAngle;
	public float prevSquish;
	public float prevBounceAngle;

	@Override
	protected String getAmbientSound() {
		return strings[constants[2]];
	}

	@Override
	public void readEntityFromNBT(final CompoundTag tag) {
		super.readEntityFromNBT(tag);
		this.saddled = tag.getBoolean(strings[constants[6]]);
		if (tag.hasKey(strings[constants[7]]))
			this.soundCooldown = tag.getInt(strings[constants[8]]);
	}

	private static boolean isNull(final Object s) {
		return s == null;
	}

	@Override
	protected boolean canDespawn() {
		// True only when saddled and without a rider.
		return this.isSaddled() && isNull(this.riddenByEntity) ? 1 != 0 : 0 != 0;
	}

	@Override
	public void travel(final float sideways, final float forward) {
	}

	@Override
	protected String getDeathSound() {
		return strings[constants[4]];
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		this.prevBounceAngle = this.bounceAngle;
		this.prevSquish = this.squish;
		// Each tick adds 1.2 in the air and subtracts 0.3 on the ground. After the clamp, one
		// airborne tick reaches 1, and landing steps it down 1, 0.7, 0.4, 0.1, 0.
		this.squish += (onGround ? -1 : 4) * .3;
		this.squish = FastMath.clamp(this.squish, 0, 1);
		// Airborne ticks restore full strength. The 0.9 decay below then shrinks it on the ground,
		// to about 0.35 after ten ticks.
		if (!onGround && hopStrength < 1.0F) {
			this.hopStrength = 1.0F;
		}
		hopStrength = (float) (hopStrength * 0.9D);
		// Scaling downward speed by 0.6 each airborne tick slows the fall.
		if (!onGround && motionY < 0.0D) {
			motionY *= 0.6D;
		}
		this.bounceAngle += hopStrength * 2.0F;
		// The decrement runs only server-side for an unsaddled adult, because the &&
		// short-circuits. Otherwise the timer is frozen.
		if (!(world.isRemote || isChild() || this.isSaddled()) && --this.soundCooldown <= 0) {
			playSound(strings[constants[1]], 1.0F, (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.0F);
			dropItem(Items.egg, 1);
			this.soundCooldown = rand.nextInt(constants[0]) + constants[0];
		}
	}

	public boolean isSaddled() {
		return this.saddled;
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getEntityAttribute(Attributes2.speedLimit).setScale(4);
		this.getEntityAttribute(Attributes2.threshold).setScale(.25d);
	}

	@Override
	protected String getHurtSound() {
		return strings[constants[3]];
	}

	@Override
	public AgeableMob createChild(final AgeableMob mate) {
		return this.createChildInstance(mate);
	}

	public void setSaddled(final boolean saddled) {
		this.saddled = saddled;
	}

	@Override
	public boolean isValidItem(final ItemStack2 itemstack) {
		return itemstack != null && isSame(itemstack.getItem(), Items.wheatSeeds) ? true : false;
	}

	@Override
	protected Item getDropItem() {
		return Items.feather;
	}

	@Override
	protected void playStepSound(final IntPos3 pos, final Block blockIn) {
		playSound(strings[constants[5]], 0.15F, 1.0F);
	}

	public SaddledAnimal(final World world) {
		super(world);
		this.setSize(0.4F, 0.7F);
		// Starting with a random cooldown keeps newly spawned mobs from laying at the same moment.
		this.soundCooldown = rand.nextInt(constants[0]) + constants[0];
		// Priorities come from constants[1] through constants[8], which are 0 to 7. The boolean
		// passed to HorseRideTask is false, since constants[1] is 0.
		this.tasks.addTask(constants[1], new RandomChanceGoal(this));
		this.tasks.addTask(constants[2], new MoveToRandomPosition(this, 1.4D));
		this.tasks.addTask(constants[3], new ParticleSpawnGoal(this, 1.0D));
		this.tasks.addTask(constants[4], new HorseRideTask(this, 1.0D, Items.wheatSeeds, constants[1] != 0));
		this.tasks.addTask(constants[5], new AiAttackNearest(this, 1.1D));
		this.tasks.addTask(constants[6], new WanderAround(this, 1.0D));
		this.tasks.addTask(constants[7], new NearestTargetAI(this, EntityPlayer.class, 6.0F));
		this.tasks.addTask(constants[8], new CircleParticles(this));
	}

	@Override
	public float getEyeHeight() {
		return this.height;
	}

	@Override
	public void writeEntityToNBT(final CompoundTag tag) {
		super.writeEntityToNBT(tag);
		tag.putBoolean(strings[constants[11]], this.saddled);
		tag.putInt(strings[constants[12]], this.soundCooldown);
	}

	private static boolean isLess(final int l, final int h) {
		return l < h;
	}

	@Override
	public void updatePassengerPosition() {
		super.updatePassengerPosition();
		// The sine is stored in byCos and the cosine in bySin. Yaw is converted from degrees to
		// radians before either is taken.
		final float byCos = FastMath.sin((this.bodyYaw * 3.1415927F) / 180.0F);
		final float bySin = FastMath.cos((this.bodyYaw * 3.1415927F) / 180.0F);
		final float backBy = 0.1F;
		final float sideBy = 0.0F;
		// The rider is moved 0.1 blocks horizontally along the yaw and raised to half the mob's
		// height plus its own Y offset.
		this.riddenByEntity.setPosition(this.posX + (backBy) * byCos,
				this.posY + this.height * 0.5F + this.riddenByEntity.getYOffset() + sideBy,
				this.posZ - (backBy) * bySin);
		// Copying the body yaw makes a living rider turn with the mob.
		if (this.riddenByEntity instanceof EntityLivingBase)
			((EntityLivingBase) this.riddenByEntity).bodyYaw = this.bodyYaw;
	}

	private static void decodeStrings() {
		// Holds 10 entries, since constants[10] is 10.
		strings = new String[constants[10]];
		strings[constants[1]] = decodeXor(encodedParts[constants[1]], encodedParts[constants[2]]);
		strings[constants[2]] = decodeXor(encodedParts[constants[3]], encodedParts[constants[4]]);
		strings[constants[3]] = decodeXor(encodedParts[constants[5]], encodedParts[constants[6]]);
		strings[constants[4]] = decodeBlowfish(encodedParts[constants[7]], encodedParts[constants[8]]);
		strings[constants[5]] = decodeBlowfish(encodedParts[constants[11]], encodedParts[constants[12]]);
		strings[constants[6]] = decodeDes(encodedParts[constants[10]], encodedParts[constants[13]]);
		strings[constants[7]] = decodeDes(encodedParts[constants[14]], encodedParts[constants[15]]);
		strings[constants[8]] = decodeXor(encodedParts[constants[16]], encodedParts[constants[17]]);
		strings[constants[11]] = decodeDes(encodedParts[constants[18]], encodedParts[constants[19]]);
		strings[constants[12]] = decodeDes(encodedParts[constants[20]], encodedParts[constants[21]]);
		// The raw parts are released once every string is decoded.
		encodedParts = null;
	}

	static {
		// Order matters. Both later steps index through constants, and decodeStrings needs
		// encodedParts filled.
		initConstants();
		readEncodedParts();
		decodeStrings();
	}

	private static boolean isSame(final Object k, final Object m) {
		return k == m;
	}

	private static void initConstants() {
		constants = new int[24 - 2];
		// Here + binds tighter than <<. The sum is 18 + 123 + 90 + 1 + 143 = 375, and shifting it
		// left by 4 gives 6000.
		constants[0] = 18 + 76 - 76 + 123 + ((160 ^ 141) << 1) - -1 + (84 + 53 - 91 + 97) << (1 << 1 << 1);
		constants[1] = 3 << 3 & ~(3 << 3);
		constants[2] = 1;
		constants[3] = 1 << 1;
		constants[4] = 3;
		constants[5] = 1 << (1 << 1);
		constants[6] = 89 ^ 92;
		constants[7] = 3 << 1;
		constants[8] = 103 ^ 96;
		constants[9] = -1;
		constants[10] = (10 ^ 15) << 1;
		constants[11] = 1 << 3;
		constants[12] = (73 ^ 70) << (1 << 1) ^ (176 ^ 133);
		constants[13] = 86 ^ 93;
		constants[14] = 3 << 1 << 1;
		constants[15] = 130 ^ 143;
		constants[16] = ((181 ^ 136) << 1 ^ (215 ^ 170)) << 1;
		constants[17] = (36 ^ 23) << 1 ^ (54 ^ 95);
		constants[18] = 1 << (1 << (1 << 1));
		constants[19] = 53 ^ 36;
		constants[20] = (42 ^ 35) << 1;
		constants[21] = 156 ^ 143;
	}

	public SaddledAnimal createChildInstance(final AgeableMob entity) {
		return new SaddledAnimal(this.world);
	}

	@Override
	protected int getExpReward(final EntityPlayer player) {
		return this.isSaddled() ? constants[10] : super.getExpReward(player);
	}

	@Override
	protected void dropLoot(final boolean killedByPlayer, final int lootingLevel) {
		// The count is nextInt(3) + nextInt(1 + lootingLevel). With no looting that gives 0 to 2
		// feathers, and with looting 2 it gives 0 to 4.
		final int r = rand.nextInt(constants[4]) + rand.nextInt(constants[2] + lootingLevel);
		for (int i = constants[1]; isLess(i, r); i++) {
			this.dropItem(Items.feather, constants[2]);
		}
		// A burning mob drops the cooked meat instead of the raw meat.
		if (this.isBurning()) {
			this.dropItem(Items.cookedChicken, constants[2]);
		} else {
			this.dropItem(Items.chicken, constants[2]);
		}
	}

	/**
	 * The input is base64 decoded and read as UTF-8 before the XOR. Each character is XORed with
	 * the key character at its index modulo the key length, so with a 3-character key the fourth
	 * character uses the key's second character.
	 */
	private static String decodeXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		final char[] charArray;
		final int length = (charArray = encoded.toCharArray()).length;
		int i = constants[1];
		while (isLess(i, length)) {
			final char e = charArray[i];
			result.append((char) (e ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(result);
	}

	// The encoded string table is carried in the source file name, between the marker characters.
	private static void readEncodedParts() {
		// Stack frame 0 is this method, so its file name is this class's source file. The text
		// between the first and last marker characters is split on the separator.
		final String s = new Exception().getStackTrace()[constants[1]].getFileName();
		encodedParts = s.substring(s.indexOf("ä") + constants[2], s.lastIndexOf("ü")).split("ö");
	}

	private static String decodeDes(final String encoded, final String key) {
		try {
			// The DES key is the first 8 bytes (constants[11]) of the MD5 digest of the key
			// string.
			final SecretKeySpec sks = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[11]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE. Any failure prints the trace and returns null, which
			// leaves a null entry in strings.
			cipher.init(constants[3], sks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeBlowfish(final String encoded, final String key) {
		try {
			// Unlike decodeDes, Blowfish takes the whole 16-byte MD5 digest as its key.
			final SecretKeySpec sks = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[3], sks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
