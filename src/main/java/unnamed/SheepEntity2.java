/*
 * Defines a sheep-like mob whose wool color and sheared state share one byte of the entity's data
 * watcher at index 16, read and written only through getColor, setColor, isSheared and setSheared.
 * Shearing, loot, NBT saving and breeding all go through those accessors, and breeding mixes the
 * parents' colors by running two dye stacks through a per-instance grid and the breeding recipe
 * lookup. The static initializer must run its steps in order: it fills the integer table used
 * everywhere as indices and masks, then splits an encoded string table out of the source file
 * name, then decodes the strings used as sound names and NBT keys, then fills the dye RGB map. The
 * eating animation is driven by eatTimer, which the server copies from the grass goal and the
 * client counts down after status byte 10.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SheepEntity2 extends AbstractTimedMob
{
	/**
	 * Raw encoded entries split from the file name; initDecodedStrings reads pairs of them and
	 * then sets this to null, so it is only valid during static initialization.
	 */
	private static String[] encodedStrings35;

	/**
	 * Ticks of the eating animation: the server copies it from the grass goal each AI tick, and
	 * the client sets it to 40 on status byte 10 and lowers it by one per update, never below 0.
	 */
	private int eatTimer;
	// Crafting grid used to mix the parents' dye colors; no player may interact with it
	private final SimpleInventory dataManager = new SimpleInventory(new Container()
	{
		@Override
		public boolean canInteract(final EntityPlayer entityplayer)
		{
			return false;
		}
	}, intConstants[0], intConstants[1]);
	/**
	 * Kept in a field, not only registered as a task, so updateAITasks can read its cooldown into
	 * eatTimer.
	 */
	private DoorPassGoal eatGrass = new DoorPassGoal(this);
	private static final Map<DyeColor, float[]> dyeColors;
	/**
	 * Nine decoded strings, indexed 0 to 8; any entry can be null if its decryption threw.
	 */
	private static String[] decodedStrings;
	/**
	 * Built first in the static block, because every other static step and method indexes it;
	 * values are 2, 1, 0, 3, 4, 5, 6, 7, 8, 16, 10, 40, 36, 15, 240, -17, 100, 18, 500, 60, 9, 11,
	 * 12, 13, 14, 17.
	 */
	private static int[] intConstants;

	@Override
	protected void dropLoot(final boolean flag, final int i) {
		// An unsheared mob drops one wool block whose metadata is its current color.
		if (isZero132(this.isSheared() ? 1 : 0)) {
			this.dropItem(new ItemStack2(Item.fromBlock(Blocks.wool), intConstants[1], this.getColor().getMetadata()), 0.0f);
		}
		// Meat count is 1 + nextInt(2) + nextInt(1 + i); with i = 0 that gives 1 or 2, with i = 2
		// it gives 1 to 4.
		final int integer = this.rand.nextInt(2) + intConstants[1] + this.rand.nextInt(intConstants[1] + i);
		for (int k = intConstants[2]; isLess26(k, integer); ++k) {
			if (isNonZero141(this.isBurning() ? 1 : 0)) {
				this.dropItem(Items.COOKED_MUTTON, intConstants[1]);
			}
			else {
				this.dropItem(Items.MUTTON, intConstants[1]);
			}
		}
	}

	@Override
	protected String getAmbientSound() {
		return SheepEntity2.decodedStrings[intConstants[5]];
	}

	private static String decryptBlowfish(final String data, final String key) {
		try {
			// The Blowfish key is the full 16-byte MD5 digest of the UTF-8 key string; mode 2
			// passed to init is Cipher.DECRYPT_MODE.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[0], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			// On any failure the stack trace is printed and null is returned, so callers receive
			// null rather than an exception.
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public void readEntityFromNBT(final CompoundTag nbttagcompound) {
		super.readEntityFromNBT(nbttagcompound);
		// Reads the flag and color byte under the decoded keys at indices 3 and 4; byMetadata maps
		// the stored byte back to a color.
		this.setSheared(nbttagcompound.getBoolean(SheepEntity2.decodedStrings[intConstants[3]]));
		this.setColor(DyeColor.byMetadata(nbttagcompound.getByte(SheepEntity2.decodedStrings[intConstants[4]])));
	}

	public static DyeColor randomColor(final Random random) {
		// A roll in 0..99 picks black below 5, gray below 10, light gray below 15 and brown below
		// 18, so 5%, 5%, 5% and 3%; the remaining 82% get a separate 1-in-500 pink roll, else
		// white.
		final int integer = random.nextInt(intConstants[16]);
		if (isLess26(integer, intConstants[5])) {
			return DyeColor.BLACK;
		}
		if (isLess26(integer, intConstants[10])) {
			return DyeColor.GRAY;
		}
		if (isLess26(integer, intConstants[13])) {
			return DyeColor.LIGHT_GRAY;
		}
		if (isLess26(integer, intConstants[17])) {
			return DyeColor.BROWN;
		}
		if (isZero132(random.nextInt(intConstants[18]))) {
			return DyeColor.PINK;
		}
		return DyeColor.WHITE;
	}

	@Override
	protected Item getDropItem() {
		return Item.fromBlock(Blocks.wool);
	}

	@Override
	protected String getHurtSound() {
		return SheepEntity2.decodedStrings[intConstants[6]];
	}

	public void setSheared(final boolean flag) {
		// Bit 16 (0x10) of the shared byte is the sheared flag; setting ORs it in, clearing ANDs
		// with -17 (0xEF), so the low color nibble is untouched either way.
		final byte byte3 = this.dataWatcher.getByte(intConstants[9]);
		if (isNonZero141(flag ? 1 : 0)) {
			this.dataWatcher.updateValue(intConstants[9], (byte)(byte3 | intConstants[9]));
		}
		else {
			this.dataWatcher.updateValue(intConstants[9], (byte)(byte3 & intConstants[15]));
		}
	}

	@Override
	protected void playStepSound(final IntPos3 blockposition, final Block block) {
		// Step sound at volume 0.15 and pitch 1.0; the block argument is not used.
		this.playSound(SheepEntity2.decodedStrings[intConstants[8]], 0.15f, 1.0f);
	}

	private static boolean isSameObject(final Object o, final Object o1) {
		return o == o1;
	}

	private static boolean isLessOrEqual(final int n, final int n2) {
		return n <= n2;
	}

	private static boolean isNotNull62(final Object o) {
		return o != null;
	}

	@Override
	protected String getDeathSound() {
		return SheepEntity2.decodedStrings[intConstants[7]];
	}

	/**
	 * Small comparison helpers; each returns the plain result of one ==, !=, < or similar test and
	 * the conditions in this class are written through them.
	 */
	private static boolean isZero132(final int n) {
		return n == 0;
	}

	public boolean isSheared() {
		return (this.dataWatcher.getByte(intConstants[9]) & intConstants[9]) != 0x0;
	}

	private static boolean isLess26(final int n, final int n2) {
		return n < n2;
	}

	public DyeColor getColor() {
		// The color is the low four bits of the byte, masked with 15, so it ranges 0 to 15
		// whatever the sheared bit holds.
		return DyeColor.byMetadata(this.dataWatcher.getByte(intConstants[9]) & intConstants[13]);
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static void initDecodedStrings() {
		// Each slot is filled by one of three decoders from a data entry and a key entry of the
		// raw table; the raw table is dropped at the end, so this can run only once, after
		// initFileNameTables.
		SheepEntity2.decodedStrings = new String[intConstants[20]];
		SheepEntity2.decodedStrings[intConstants[2]] = decryptBlowfish(SheepEntity2.encodedStrings35[intConstants[2]], SheepEntity2.encodedStrings35[intConstants[1]]);
		SheepEntity2.decodedStrings[intConstants[1]] = xorDecode14(SheepEntity2.encodedStrings35[intConstants[0]], SheepEntity2.encodedStrings35[intConstants[3]]);
		SheepEntity2.decodedStrings[intConstants[0]] = xorDecode14(SheepEntity2.encodedStrings35[intConstants[4]], SheepEntity2.encodedStrings35[intConstants[5]]);
		SheepEntity2.decodedStrings[intConstants[3]] = xorDecode14(SheepEntity2.encodedStrings35[intConstants[6]], SheepEntity2.encodedStrings35[intConstants[7]]);
		SheepEntity2.decodedStrings[intConstants[4]] = decryptDes(SheepEntity2.encodedStrings35[intConstants[8]], SheepEntity2.encodedStrings35[intConstants[20]]);
		SheepEntity2.decodedStrings[intConstants[5]] = decryptBlowfish(SheepEntity2.encodedStrings35[intConstants[10]], SheepEntity2.encodedStrings35[intConstants[21]]);
		SheepEntity2.decodedStrings[intConstants[6]] = xorDecode14(SheepEntity2.encodedStrings35[intConstants[22]], SheepEntity2.encodedStrings35[intConstants[23]]);
		SheepEntity2.decodedStrings[intConstants[7]] = decryptBlowfish(SheepEntity2.encodedStrings35[intConstants[24]], SheepEntity2.encodedStrings35[intConstants[13]]);
		SheepEntity2.decodedStrings[intConstants[8]] = decryptDes(SheepEntity2.encodedStrings35[intConstants[9]], SheepEntity2.encodedStrings35[intConstants[25]]);
		SheepEntity2.encodedStrings35 = null;
	}

	private static boolean isEqual35(final int n, final int n2) {
		return n == n2;
	}

	public SheepEntity2 createChild(final AgeableMob entityageable) {
		// The partner must be a SheepEntity2, or this cast throws ClassCastException; the child
		// gets only a color here, chosen by pickChildColor.
		final SheepEntity2 entitysheep = (SheepEntity2)entityageable;
		final SheepEntity2 entitysheep2 = new SheepEntity2(this.world);
		entitysheep2.setColor(this.pickChildColor(this, entitysheep));
		return entitysheep2;
	}

	private static void initIntConstants() {
		(SheepEntity2.intConstants = new int[26])[0] = 2;
		SheepEntity2.intConstants[1] = " ".length();
		SheepEntity2.intConstants[2] = 0;
		SheepEntity2.intConstants[3] = "   ".length();
		SheepEntity2.intConstants[4] = " ".length() << (" ".length() << " ".length());
		SheepEntity2.intConstants[5] = 5;
		SheepEntity2.intConstants[6] = "   ".length() << " ".length();
		SheepEntity2.intConstants[7] = 7;
		SheepEntity2.intConstants[8] = " ".length() << "   ".length();
		SheepEntity2.intConstants[9] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		SheepEntity2.intConstants[10] = 10;
		SheepEntity2.intConstants[11] = 40;
		SheepEntity2.intConstants[12] = 36;
		SheepEntity2.intConstants[13] = 15;
		SheepEntity2.intConstants[14] = 240;
		SheepEntity2.intConstants[15] = -17;
		SheepEntity2.intConstants[16] = 100;
		SheepEntity2.intConstants[17] = 18;
		SheepEntity2.intConstants[18] = 500;
		SheepEntity2.intConstants[19] = 60;
		SheepEntity2.intConstants[20] = 9;
		SheepEntity2.intConstants[21] = 11;
		SheepEntity2.intConstants[22] = "   ".length() << (" ".length() << " ".length());
		SheepEntity2.intConstants[23] = 13;
		SheepEntity2.intConstants[24] = 14;
		SheepEntity2.intConstants[25] = 17;
	}

	private static String decryptDes(final String data, final String key) {
		try {
			// DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes
			// (index 8 holds 8).
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), SheepEntity2.intConstants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(SheepEntity2.intConstants[0], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public void handleStatusUpdate(final byte byte0) {
		// Status byte 10 starts the client eating animation at 40 ticks; every other byte goes to
		// the superclass.
		if (isEqual35(byte0, SheepEntity2.intConstants[10])) {
			this.eatTimer = SheepEntity2.intConstants[11];
		}
		else {
			super.handleStatusUpdate(byte0);
		}
	}

	private static String xorDecode14(String data, final String key) {
		// Base64-decodes the data to a UTF-8 string, then XORs each char with the key chars in
		// turn; with a 3-char key, char 4 uses key char 1. An empty key makes the modulo divide by
		// zero for any non-empty data.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int index = SheepEntity2.intConstants[2];
		final char[] charArray = data.toCharArray();
		for (int length = charArray.length, i = SheepEntity2.intConstants[2]; isLess26(i, length); ++i) {
			final char c = charArray[i];
			sb.append((char)(c ^ keyChars[index++ % keyChars.length]));
		}
		return String.valueOf(sb);
	}

	public SheepEntity2(final World world) {
		super(world);
		this.setSize(0.9f, 1.3f);
		((GroundPathNavigation)this.getNavigator()).setAvoidWater(SheepEntity2.intConstants[1] != 0);
		// Tasks are registered at priorities 0 to 8, lower numbers first; the stored grass goal
		// sits at priority 5.
		this.tasks.addTask(SheepEntity2.intConstants[2], new RandomChanceGoal(this));
		this.tasks.addTask(SheepEntity2.intConstants[1], new MoveToRandomPosition(this, 1.25));
		this.tasks.addTask(SheepEntity2.intConstants[0], new ParticleSpawnGoal(this, 1.0));
		this.tasks.addTask(SheepEntity2.intConstants[3], new HorseRideTask(this, 1.1, Items.wheat, SheepEntity2.intConstants[2] != 0));
		this.tasks.addTask(SheepEntity2.intConstants[4], new AiAttackNearest(this, 1.1));
		this.tasks.addTask(SheepEntity2.intConstants[5], this.eatGrass);
		this.tasks.addTask(SheepEntity2.intConstants[6], new WanderAround(this, 1.0));
		this.tasks.addTask(SheepEntity2.intConstants[7], new NearestTargetAI(this, EntityPlayer.class, 6.0f));
		this.tasks.addTask(SheepEntity2.intConstants[8], new CircleParticles(this));

		// Both grid slots start as one dye with damage 0; pickChildColor overwrites their damage
		// with the parents' dye values before each recipe lookup.
		this.dataManager.setStack(SheepEntity2.intConstants[2], new ItemStack2(Items.dye, SheepEntity2.intConstants[1], SheepEntity2.intConstants[2]));
		this.dataManager.setStack(SheepEntity2.intConstants[1], new ItemStack2(Items.dye, SheepEntity2.intConstants[1], SheepEntity2.intConstants[2]));
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Registers the shared byte at index 16 with value 0 (white, not sheared); the color and
		// shear accessors read this index, so it has to exist before them.
		this.dataWatcher.putTyped(SheepEntity2.intConstants[9], new Byte((byte)SheepEntity2.intConstants[2]));
	}

	private static boolean isPositive53(final int n) {
		return n > 0;
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getEntityAttribute(Attributes2.speedLimit).setScale(8.0);
		// 0.23000000417232513 is the float 0.23 widened to double.
		this.getEntityAttribute(Attributes2.threshold).setScale(0.23000000417232513);
	}

	public static float[] getDyeRgb(final DyeColor color) {
		// Returns the array stored in the map itself, so changes by a caller are seen everywhere;
		// a color with no entry gives null.
		return SheepEntity2.dyeColors.get(color);
	}

	@Override
	public void writeEntityToNBT(final CompoundTag nbttagcompound) {
		super.writeEntityToNBT(nbttagcompound);
		// Writes under the decoded keys at indices 1 and 2; the color is stored as a byte of its
		// metadata, 0 to 15.
		nbttagcompound.putBoolean(SheepEntity2.decodedStrings[SheepEntity2.intConstants[1]], this.isSheared());
		nbttagcompound.putByte(SheepEntity2.decodedStrings[SheepEntity2.intConstants[0]], (byte)this.getColor().getMetadata());
	}

	@Override
	public boolean interact(final EntityPlayer entityhuman) {
		final ItemStack2 itemstack = entityhuman.inventory.getCurrentItem();
		// Shearing needs a non-null held stack whose item is the shears object, an unsheared mob
		// and an adult.
		if (isNotNull62(itemstack) && isSameObject(itemstack.getItem(), Items.shears) && isZero132(this.isSheared() ? 1 : 0) && isZero132(this.isChild() ? 1 : 0)) {
			// Only the server side sets the flag and spawns 1 to 3 wool items (1 + nextInt(3)),
			// each pushed with small random motion; the item use and sound below run on both
			// sides.
			if (isZero132(this.world.isRemote ? 1 : 0)) {
				this.setSheared(SheepEntity2.intConstants[1] != 0);
				for (int i = SheepEntity2.intConstants[1] + this.rand.nextInt(SheepEntity2.intConstants[3]), j = SheepEntity2.intConstants[2]; isLess26(j, i); ++j) {
					final EntityItem2 entityitem = this.dropItem(new ItemStack2(Item.fromBlock(Blocks.wool), SheepEntity2.intConstants[1], this.getColor().getMetadata()), 1.0f);
					entityitem.motionX += this.rand.nextFloat() * 0.05f;
					entityitem.motionY += (this.rand.nextFloat() - this.rand.nextFloat()) * 0.1f;
					entityitem.motionZ += (this.rand.nextFloat() - this.rand.nextFloat()) * 0.1f;
				}
			}
			itemstack.drop(SheepEntity2.intConstants[1], entityhuman);
			this.playSound(SheepEntity2.decodedStrings[SheepEntity2.intConstants[2]], 1.0f, 1.0f);
		}
		// The superclass interaction always runs, whether or not shearing happened.
		return super.interact(entityhuman);
	}

	private static boolean isNegativeOrZero(final int n) {
		return n <= 0;
	}

	private static boolean isGreater3(final int n, final int n2) {
		return n > n2;
	}

	@Override
	public void onUpdate() {
		if (isNonZero141(this.world.isRemote ? 1 : 0)) {
			// Client side only: counts the animation down by one per tick, clamped at 0.
			this.eatTimer = Math.max(SheepEntity2.intConstants[2], this.eatTimer - SheepEntity2.intConstants[1]);
		}
		super.onUpdate();
	}

	@Override
	public void onEat() {
		// The grass-eating goal calls this: it clears the sheared flag, and a baby's age grows by 60.
		this.setSheared(SheepEntity2.intConstants[2] != 0);
		if (isNonZero141(this.isChild() ? 1 : 0)) {
			this.addAge(SheepEntity2.intConstants[19], SheepEntity2.intConstants[2] != 0);
		}
	}

	public void setColor(final DyeColor color) {
		final byte byte0 = this.dataWatcher.getByte(SheepEntity2.intConstants[9]);
		// Keeps the upper nibble (mask 240, holding the sheared bit) and replaces the low nibble;
		// e.g. byte 0x13 with color 5 becomes 0x15.
		this.dataWatcher.updateValue(SheepEntity2.intConstants[9], (byte)((byte0 & SheepEntity2.intConstants[14]) | (color.getMetadata() & SheepEntity2.intConstants[13])));
	}

	private DyeColor pickChildColor(final EntityLiving entityanimal, final EntityLiving entityanimal2) {
		final int i = ((SheepEntity2)entityanimal).getColor().getDyeDamage();
		final int j = ((SheepEntity2)entityanimal2).getColor().getDyeDamage();
		// Places each parent's dye damage into its slot of this instance's grid, so the lookup
		// sees the two parent colors as a recipe input.
		this.dataManager.getStack(SheepEntity2.intConstants[2]).setDamage(i);
		this.dataManager.getStack(SheepEntity2.intConstants[1]).setDamage(j);
		final ItemStack2 itemstack = BreedingRegistry.getInstance().findMatchingRecipe(this.dataManager, ((SheepEntity2)entityanimal).world);
		int k;
		// A dye result gives the child color from its metadata; with no dye result, one parent's
		// value is chosen at random, 50/50.
		if (isNotNull62(itemstack) && isSameObject(itemstack.getItem(), Items.dye)) {
			k = itemstack.getMetadata();
		}
		else {
			k = (isNonZero141(this.world.rand.nextBoolean() ? 1 : 0) ? i : j);
		}
		return DyeColor.byDyeDamage(k);
	}

	public float getHeadAngle(final float f) {
		// Between timer 5 and 36 the head bobs: f2 = (eatTimer - 4 - f) / 32 feeds a sine around
		// the base angle, e.g. timer 20 with f = 0 gives f2 = 0.5.
		if (isGreater3(this.eatTimer, SheepEntity2.intConstants[4]) && isLessOrEqual(this.eatTimer, SheepEntity2.intConstants[12])) {
			final float f2 = (this.eatTimer - SheepEntity2.intConstants[4] - f) / 32.0f;
			return 0.62831855f + 0.21991149f * FastMath.sin(f2 * 28.7f);
		}
		if (isPositive53(this.eatTimer)) {
			return 0.62831855f;
		}
		// When not eating, the pitch in degrees is turned into radians by dividing by 57.295776
		// (180/π).
		return this.rotationPitch / 57.295776f;
	}

	// The encoded string table is carried in this class's source file name
	private static void initFileNameTables() {
		// Frame 0 of a fresh stack trace is this method, so getFileName gives this class's source
		// file name.
		final String s = new Exception().getStackTrace()[SheepEntity2.intConstants[2]].getFileName();
		// Takes the text after the first "ä" and before the last "ü" and splits it on "ö" into the
		// raw table.
		SheepEntity2.encodedStrings35 = s.substring(s.indexOf("ä") + SheepEntity2.intConstants[1], s.lastIndexOf("ü")).split("ö");
	}

	@Override
	protected void updateAITasks() {
		this.eatTimer = this.eatGrass.getCooldown();
		super.updateAITasks();
	}

	private static boolean isNonZero141(final int n) {
		return n != 0;
	}

	@Override
	public float getEyeHeight() {
		// With width 0.9 from the constructor this gives an eye height of 0.855.
		return 0.95f * this.width;
	}

	public float getEatProgress(final float f) {
		// Returns 0 when idle and 1 while eatTimer is 4 to 36; the two ramps in between cover 4
		// ticks each.
		if (isNegativeOrZero(this.eatTimer)) {
			return 0.0f;
		}
		if (isGreaterOrEqual(this.eatTimer, SheepEntity2.intConstants[4]) && isLessOrEqual(this.eatTimer, SheepEntity2.intConstants[12])) {
			return 1.0f;
		}
		if (isLess26(this.eatTimer, SheepEntity2.intConstants[4])) {
			// Rising ramp near the end of the countdown: timer 2 with f = 0.5 gives 0.375.
			return (this.eatTimer - f) / 4.0f;
		}
		// Ramp at the start of the countdown: timer 38 with f = 0 gives 0.5, timer 40 gives 0.
		return -(this.eatTimer - SheepEntity2.intConstants[11] - f) / 4.0f;
	}

	@Override
	public ActionResult onInitialSpawn(final BiomeInfo groupdataentity, final ActionResult groupdataentity2) {
		final ActionResult groupdataentity3 = super.onInitialSpawn(groupdataentity, groupdataentity2);
		// The color roll comes after the superclass spawn setup, so it replaces whatever color was
		// there.
		this.setColor(randomColor(this.world.rand));
		return groupdataentity3;
	}

	static {
		// Order matters: the integer table feeds every index, the file name table must exist
		// before decoding, and decoding clears it.
		initIntConstants();
		initFileNameTables();
		initDecodedStrings();
		(dyeColors = Maps.newEnumMap(DyeColor.class)).put(DyeColor.WHITE, new float[] { 1.0f, 1.0f, 1.0f });
		SheepEntity2.dyeColors.put(DyeColor.ORANGE, new float[] { 0.85f, 0.5f, 0.2f });
		SheepEntity2.dyeColors.put(DyeColor.MAGENTA, new float[] { 0.7f, 0.3f, 0.85f });
		SheepEntity2.dyeColors.put(DyeColor.LIGHT_BLUE, new float[] { 0.4f, 0.6f, 0.85f });
		SheepEntity2.dyeColors.put(DyeColor.YELLOW, new float[] { 0.9f, 0.9f, 0.2f });
		SheepEntity2.dyeColors.put(DyeColor.LIME, new float[] { 0.5f, 0.8f, 0.1f });
		SheepEntity2.dyeColors.put(DyeColor.PINK, new float[] { 0.95f, 0.5f, 0.65f });
		SheepEntity2.dyeColors.put(DyeColor.GRAY, new float[] { 0.3f, 0.3f, 0.3f });
		SheepEntity2.dyeColors.put(DyeColor.LIGHT_GRAY, new float[] { 0.6f, 0.6f, 0.6f });
		SheepEntity2.dyeColors.put(DyeColor.CYAN, new float[] { 0.3f, 0.5f, 0.6f });
		SheepEntity2.dyeColors.put(DyeColor.PURPLE, new float[] { 0.5f, 0.25f, 0.7f });
		SheepEntity2.dyeColors.put(DyeColor.BLUE, new float[] { 0.2f, 0.3f, 0.7f });
		SheepEntity2.dyeColors.put(DyeColor.BROWN, new float[] { 0.4f, 0.3f, 0.2f });
		SheepEntity2.dyeColors.put(DyeColor.GREEN, new float[] { 0.4f, 0.5f, 0.2f });
		SheepEntity2.dyeColors.put(DyeColor.RED, new float[] { 0.6f, 0.2f, 0.2f });
		SheepEntity2.dyeColors.put(DyeColor.BLACK, new float[] { 0.1f, 0.1f, 0.1f });
	}
}
