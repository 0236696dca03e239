/*
 * Defines a hostile creature that climbs walls, chases players and HostileMob3 entities mostly in
 * darkness, and may spawn with a rider or a lasting potion effect. The constructor registers
 * movement goals in tasks and targeting goals in targetTasks, using priorities drawn from a static
 * int table. On the server, onLivingUpdate copies horizontal collision into bit 0 of a data
 * watcher byte; isOnLadder reads that bit back on both sides. Its sound names are built once
 * during class initialization: initConstants must run first, then initStringParts splits the
 * source file name into pieces, and initStrings decrypts them into lookupStrings.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HostileMob5 extends Creature
{
	/**
	 * Filled by initConstants before any constructor or sound method can run; values by index are
	 * 1, 3, 4, 5, 6, 0, 2, 16, -2, 100, Integer.MAX_VALUE, 7, 8.
	 */
	private static int[] constants;
	/**
	 * Four sound names indexed 0 ambient, 1 hurt, 2 death, 3 step; an entry is null if its
	 * decryption threw.
	 */
	private static String[] lookupStrings;
	/**
	 * Holds the split pieces only between initStringParts and the end of initStrings, which sets
	 * it to null.
	 */
	private static String[] encodedParts;

	public HostileMob5(World world)
	{
		super(world);
		setSize(1.4f, 0.9f);

		// Priorities resolve to 1 for this goal, 3 for leaping, 4 for both chase goals, 5 for
		// wandering and 6 for the last two.
		tasks.addTask(constants[0], new RandomChanceGoal(this));
		tasks.addTask(constants[1], new LeapAtTargetAI(this, 0.4f));
		tasks.addTask(constants[2], new ChaseTargetGoal(this, EntityPlayer.class));
		tasks.addTask(constants[2], new ChaseTargetGoal(this, HostileMob3.class));
		tasks.addTask(constants[3], new WanderAround(this, 0.8D));
		tasks.addTask(constants[4], new NearestTargetAI(this, EntityPlayer.class, 8.0f));
		tasks.addTask(constants[4], new CircleParticles(this));

		// Target tasks run at priority 1, then players at 2, then HostileMob3 at 3.
		targetTasks.addTask(constants[0], new NearestTargetTask(this, constants[5]!=0, new Class[constants[5]]));
		targetTasks.addTask(constants[6], new NearestTargetGoal(this, EntityPlayer.class));
		targetTasks.addTask(constants[1], new NearestTargetGoal(this, HostileMob3.class));
	}

	@Override
	protected void applyEntityAttributes()
	{
		super.applyEntityAttributes();
		getEntityAttribute(Attributes2.speedLimit).setScale(16.0);
		getEntityAttribute(Attributes2.threshold).setScale(0.3F);
	}

	@Override
	protected void entityInit()
	{
		super.entityInit();
		// Registers watcher slot 16 with byte 0; isFlagSet and setFlagged use the same slot, so it
		// must exist before either is called.
		dataWatcher.putTyped(constants[7], (byte) constants[5]);
	}

	// Bit 0 of the watched byte holds the flag
	public boolean isFlagSet()
	{
		byte flags = dataWatcher.getByte(constants[7]);
		return (flags & constants[0]) != constants[5];
	}

	public void setFlagged(boolean flag)
	{
		byte flags = dataWatcher.getByte(constants[7]);
		// Setting ORs in 1; clearing ANDs with -2, which has every bit but bit 0 set, so other
		// bits survive, e.g. 3 becomes 2.
		if (isNonZero(flag?constants[0]:constants[5])) flags |= constants[0];
		else flags &= constants[8];
		// Writing back through the watcher is what carries the new byte from server to clients.
		dataWatcher.updateValue(constants[7], flags);
	}

	@Override
	protected PathNavigation createNavigator(World world)
	{
		return new MoveToTargetGoal(this, world);
	}

	@Override
	protected String getAmbientSound()
	{
		return lookupStrings[constants[5]];
	}

	@Override
	protected String getHurtSound()
	{
		return lookupStrings[constants[0]];
	}

	@Override
	protected String getDeathSound()
	{
		return lookupStrings[constants[6]];
	}

	@Override
	public boolean isImmuneTo(EffectInstance effect)
	{
		// For the wither effect it returns false at once, because constants[5] is 0, and super is
		// never consulted; other effects go to super.
		if (isEqual(effect.getEffectId(), StatusEffect.WITHER.registryId)) return constants[5]!=0;
		return super.isImmuneTo(effect);
	}

	@Override
	protected void playStepSound(IntPos3 pos, Block block)
	{
		this.playSound(lookupStrings[constants[1]], 0.15f, 1.0f);
	}

	@Override
	public double getMountedYOffset()
	{
		// With the 0.9 height from setSize this yields 0.45.
		return this.height * 0.5f;
	}

	@Override
	public void onLivingUpdate()
	{
		super.onLivingUpdate();
		// Runs only when not remote, so the flag follows the horizontal collision flag on the server and reaches
		// clients through the data watcher.
		if (isZero(world.isRemote?constants[0]:constants[5])) setFlagged(this.collidedHorizontally);
	}

	/**
	 * The empty body means the inherited web handling never runs for this entity.
	 */
	@Override
	public void setInWeb()
	{}

	@Override
	public ActionResult onInitialSpawn(BiomeInfo difficulty, ActionResult data)
	{
		data = super.onInitialSpawn(difficulty, data);
		// nextInt(100) is 0 on one roll in 100; the PieceTypeThree then takes this entity's
		// position and yaw, is spawned, and is mounted onto this entity.
		if (isZero(world.rand.nextInt(constants[9])))
		{
			PieceTypeThree piece = new PieceTypeThree(world);
			piece.setLocationAndAngles(posX, posY, posZ, rotationYaw, 0.0F);
			piece.onInitialSpawn(difficulty, null);
			world.spawnEntity(piece);
			piece.mountEntity((Entity) this);
		}

		// Only a null result gets a fresh VariantData, so data handed in by a caller keeps
		// whatever variant it carries.
		if (isNull(data))
		{
			data = new HostileMob5.VariantData();
			// Chance is 0.1 times the scaled difficulty: at 2.0 the threshold is 0.2, so nextFloat
			// below 0.2 picks a variant; otherwise variant stays 0.
			if (isSame(world.getDifficulty(), Difficulty.HARD) && isNegative(compareChance(world.rand.nextFloat(), 0.1f * difficulty.getScaledDifficulty())))
			{
				((HostileMob5.VariantData)data).chooseVariant(world.rand);
			}
		}

		if (isNonZero(data instanceof HostileMob5.VariantData?constants[0]:constants[5]))
		{
			int variant = ((HostileMob5.VariantData)data).variant;
			// Variant 0 fails isPositive and a null effectsById slot is skipped, so neither adds
			// an effect; otherwise the effect gets a duration of Integer.MAX_VALUE ticks.
			if (isPositive(variant) && isNotNull(StatusEffect.effectsById[variant]))
			{
				addPotionEffect(new EffectInstance(variant, constants[10]));
			}
		}

		return data;
	}

	@Override
	public float getEyeHeight()
	{
		return 0.65f;
	}

	@Override
	public boolean isOnLadder()
	{
		// Because the server sets the flag from horizontal collision, the entity counts as on a
		// ladder while pressed against a wall.
		return isFlagSet();
	}

	@Override
	protected Item getDropItem()
	{
		return Items.arrow;
	}

	@Override
	protected void dropLoot(boolean recentlyHit, int lootingLevel)
	{
		super.dropLoot(recentlyHit, lootingLevel);
		// Needs a recent hit, then either nextInt(3) is 0 or, only if that fails, nextInt(1 +
		// looting) is above 0. At looting 0 the second roll is always 0, giving 1/3; at looting 2
		// the chance is 1/3 + 2/3 × 2/3 = 7/9.
		if (isNonZero(recentlyHit?constants[0]:constants[5]) && (!isNonZero(rand.nextInt(constants[1])) || isPositive(rand.nextInt(constants[0]+lootingLevel))))
		{
			this.dropItem(Items.bow, constants[0]);
		}
	}

	@Override
	public CreatureAttribute getCreatureAttribute()
	{
		return CreatureAttribute.UNDEAD;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNegative(int i) {
		return i < 0;
	}

	private static boolean isEqual(int i, int i1) {
		return i == i1;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isSame(Object o, Object o1) {
		return o == o1;
	}

	/**
	 * Returns -1 when f is below f1, so isNegative(compareChance(a, b)) means a < b.
	 */
	private static int compareChance(float f, float f1) {
		return f < f1 ? -1 : f == f1 ? 0 : 1;
	}

	/**
	 * Carries the chosen variant between onInitialSpawn calls; variant stays 0 unless
	 * chooseVariant runs.
	 */
	public static class VariantData implements ActionResult
	{
		private static int[] variantConstants;
		static {
			VariantData.variantConstants = new int[5];
			VariantData.variantConstants[0] = 5;
			variantConstants[1] = 0 + 1 - 0 + 0;
			variantConstants[2] = 0 + 2 - 0 + 0;
			variantConstants[3] = 0 + 5 - 4 + 2;
			variantConstants[4] = 0 + 6 - 5 + 3;
		}
		public int variant;

		public void chooseVariant(Random random)
		{
			// Every roll from 0 to 4 sets a variant: 0 or 1 speed, 2 strength, 3 resistance, 4
			// blindness, so speed is twice as likely as each other.
			int roll = random.nextInt(variantConstants[0]);
			if (isAtMost(roll, variantConstants[1]))
			{
				this.variant = StatusEffect.SPEED.registryId;
			} else if (isAtMost(roll, variantConstants[2]))
			{
				this.variant = StatusEffect.STRENGTH.registryId;
			} else if (isAtMost(roll, variantConstants[3]))
			{
				this.variant = StatusEffect.RESISTANCE.registryId;
			} else if (isAtMost(roll, variantConstants[4]))
			{
				this.variant = StatusEffect.BLINDNESS.registryId;
			}
		}

		private static boolean isAtMost(int i, int i1) {
			return i <= i1;
		}

	}

	static class ChaseTargetGoal extends AiTaskPathToEntity
	{
		private static int[] chaseConstants;
		static {
			ChaseTargetGoal.chaseConstants = new int[3];
			ChaseTargetGoal.chaseConstants[0] = 0 + 1 - 0 + 0;
			ChaseTargetGoal.chaseConstants[1] = 100;
			ChaseTargetGoal.chaseConstants[2] = 0 + 2 - 1 + 0 & (2 + 6 - 2 + 5 ^ 0 + 1 - 0 + 0);
		}

		public ChaseTargetGoal(HostileMob5 hostile, Class<? extends Entity> targetClass)
		{
			// chaseConstants[0] is 1, so the final argument is true.
			super(hostile, targetClass, 1.0, chaseConstants[0]!=0);
		}

		@Override
		public boolean canContinue()
		{
			float brightness = this.entity.getBrightness(1.0F);
			// At brightness 0.5 or higher, one roll in 100 drops the target.
			if (isAtLeastZero(compareBrightness(brightness, 0.5F)) && isZeroRoll(this.entity.getRandom().nextInt(chaseConstants[1])))
			{
				this.entity.setAttackTarget((EntityLivingBase) null);
				// chaseConstants[2] is 1 & (11 ^ 1), which is 0, so this returns false.
				return chaseConstants[2]!=0;
			} else
			{
				return super.canContinue();
			}
		}

		private static int compareBrightness(float f, float f1) {
			return f > f1 ? 1 : f == f1 ? 0 : -1;
		}

		private static boolean isAtLeastZero(int i) {
			return i >= 0;
		}

		private static boolean isZeroRoll(int i) {
			return i == 0;
		}

		@Override
		protected double getAttackReach(EntityLivingBase target)
		{
			// A target 0.6 wide gives a reach of 4.6.
			return (double)(4.0F + target.width);
		}
	}

	static class NearestTargetGoal<T extends EntityLivingBase> extends NearestAttackGoal<T>
	{
		private static int[] targetConstants;
		static {
			NearestTargetGoal.targetConstants = new int[2];
			NearestTargetGoal.targetConstants[0] = 0 + 1 - 0 + 0;
			NearestTargetGoal.targetConstants[1] = 0 + 2 - 1 + 0 & (3 + 9 - 11 + 9 ^ 0 + 2 - 0 + -2);
		}

		public NearestTargetGoal(HostileMob5 hostile, Class<T> targetClass)
		{
			super(hostile, targetClass, targetConstants[0]!=0);
		}

		@Override
		public boolean canUse()
		{
			float brightness = this.entity.getBrightness(1.0F);
			// In light of 0.5 or more no target is picked; only darker spots defer to super.
			if (isNonNegative(compareFloats(brightness, 0.5F)))
			{
				// targetConstants[1] is 1 & (10 ^ 0), which is 0, so this returns false.
				return targetConstants[1]!=0;
			} else
			{
				return super.canUse();
			}
		}

		private static int compareFloats(float v, float v2) {
			return v > v2 ? 1 : v == v2 ? 0 : -1;
		}

		private static boolean isNonNegative(int i) {
			return i >= 0;
		}

	}

	private static void initConstants()
	{
		constants = new int[13];
		constants[0] = 1;
		constants[1] = 3;
		constants[2] = 4;
		constants[3] = 5;
		constants[4] = 6;
		constants[5] = 0;
		constants[6] = 2;
		constants[7] = 16;
		constants[8] = -2;
		constants[9] = 100;
		constants[10] = Integer.MAX_VALUE;
		constants[11] = 7;
		constants[12] = 8;
	}

	static {
		// Order matters: both later steps read constants, and initStrings needs encodedParts from
		// initStringParts.
		HostileMob5.initConstants();
		HostileMob5.initStringParts();
		HostileMob5.initStrings();
	}

	// The encoded parts are read from this class's source file name, between the marker characters
	private static void initStringParts()
	{
		// Frame 0 is this method, so this is the source file name recorded for this class; if none
		// is recorded, getFileName returns null and class initialization fails.
		String str = new Exception().getStackTrace()[constants[5]].getFileName();
		// Takes the text after the first ä and before the last ü and splits it on ö; initStrings
		// uses eight pieces, indices 0 to 7.
		encodedParts = str.substring(str.indexOf("ä") + constants[0], str.lastIndexOf("ü")).split("ö");
	}

	private static void initStrings()
	{
		HostileMob5.lookupStrings = new String[constants[2]];
		// Pieces pair up as text and key: 0/1 DES, 2/3 XOR, 4/5 Blowfish, 6/7 DES.
		lookupStrings[constants[5]] = HostileMob5.decryptDes(HostileMob5.encodedParts[constants[5]], HostileMob5.encodedParts[constants[0]]);
		lookupStrings[constants[0]] = HostileMob5.xorDecode(HostileMob5.encodedParts[constants[6]], HostileMob5.encodedParts[constants[1]]);
		lookupStrings[constants[6]] = HostileMob5.decryptBlowfish(HostileMob5.encodedParts[constants[2]], HostileMob5.encodedParts[constants[3]]);
		lookupStrings[constants[1]] = HostileMob5.decryptDes(HostileMob5.encodedParts[constants[4]], HostileMob5.encodedParts[constants[11]]);
		HostileMob5.encodedParts = null;
	}

	private static String decryptDes(String str, String key) {
		try {
			// The key is the first 8 bytes of the MD5 digest of the key text's UTF-8 bytes.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// constants[6] is 2, the value of Cipher.DECRYPT_MODE; the input is Base64 text.
			cipher.init(constants[6], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so the caller stores null.
		return null;
	}

	private static String xorDecode(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder toReturn = new StringBuilder();
		char[] chars = key.toCharArray();
		int charsCounter = constants[5];
		char[] encodedChars = str.toCharArray();
		int length = encodedChars.length;
		int index = constants[5];
		while (isLess(index, length)) {
			char encodedChar = encodedChars[index];
			// The key repeats: with a 3-character key, index 4 uses key character 1. An empty key
			// with non-empty input throws ArithmeticException from the modulo.
			toReturn.append((char)(encodedChar ^ chars[charsCounter % chars.length]));
			++charsCounter;
			++index;
		}
		return String.valueOf(toReturn);
	}

	private static String decryptBlowfish(String str, String key) {
		try {
			// Unlike decryptDes, the full 16-byte MD5 digest is the key.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[6], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isLess(int i, int i1) {
		return i < i1;
	}
}
