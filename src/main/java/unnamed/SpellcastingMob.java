/*
 * Defines a mob whose offers come from a static four-level table of Spell entries. Each
 * Spell.apply adds one WindowSlotData, built from item stacks and emeralds, to a MatchFinder
 * queue. The class static block fills the constants, decodes the strings and builds that table
 * before any instance exists. populateSpells starts at a random spell id and adds one more step of
 * offers each time it runs. addListener reacts to a used offer by arming castTimer, and
 * updateAITasks counts that timer down, extends full offers and adds the next step. Food picked up
 * into spellSlots gates canUseSpell and updateWantsSpell, and the NBT methods save and restore
 * this state.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Is cast to ComponentHost when interact opens the GUI. The GUI side then reaches the queue
 * through getPaneAt and the interacting player through getPosition and setPosition.
 */
public class SpellcastingMob extends AgeableMob implements SpellCaster, ComponentHost {

	/**
	 * Spells indexed by spell type, then by spell id - 1, then by spell step - 1.
	 */
	private static final Spell[][][][] spellTable;

	/**
	 * Obfuscated numeric constants.
	 */
	private static int[] constants;

	static {
		// The order matters. Every later step and the whole table index into constants, and
		// buildDecodedStrings reads the parts that loadEncodedStrings stores and then clears them.
		// decodedStrings and encodedStrings are declared further down without initialisers, so the
		// values set here survive; giving either one an initialiser would overwrite them after
		// this block runs.
		initConstants();
		loadEncodedStrings();
		buildDecodedStrings();
		// The outer length is constants[6], which is also the modulus getSpellType applies to the
		// watched value and the bound onInitialSpawn passes to nextInt. Changing one of them
		// without the others breaks the indexing in populateSpells.
		spellTable = new Spell[constants[6]][][][];

		// Type 0
		spellTable[constants[0]] = new Spell[constants[5]][][];

		// Each spell-id array holds one inner array per step. populateSpells adds nothing once
		// spellStep runs past the last of them, so the number of inner arrays caps how far a mob's
		// offers grow.
		spellTable[constants[0]][constants[0]] = new Spell[constants[5]][];
		// The entries of one step are applied in this order, so their offers join the queue in the
		// same order. A FixedSpell adds the item in a count drawn from its range, paired with
		// emeralds. A SimpleSpell turns negative draws into several items for emeralds and
		// non-negative draws into emeralds for a single item.
		spellTable[constants[0]][constants[0]][constants[0]] = new Spell[]{
			new FixedSpell(Items.wheat, new IntRange(constants[22], constants[30])),
			new FixedSpell(Items.potato, new IntRange(constants[20], constants[23])),
			new FixedSpell(Items.carrot, new IntRange(constants[20], constants[23])),
			new SimpleSpell(Items.bread, new IntRange(constants[43], constants[26]))
		};
		spellTable[constants[0]][constants[0]][constants[2]] = new Spell[]{
			new FixedSpell(Item.fromBlock(Blocks.pumpkin), new IntRange(constants[1], constants[19])),
			new SimpleSpell(Items.pumpkinPie, new IntRange(constants[25], constants[26]))
		};
		spellTable[constants[0]][constants[0]][constants[3]] = new Spell[]{
			new FixedSpell(Item.fromBlock(Blocks.melonBlock), new IntRange(constants[8], constants[18])),
			new SimpleSpell(Items.apple, new IntRange(constants[44], constants[45]))
		};
		spellTable[constants[0]][constants[0]][constants[4]] = new Spell[]{
			new SimpleSpell(Items.cookie, new IntRange(constants[46], constants[47])),
			new SimpleSpell(Items.cake, new IntRange(constants[2], constants[2]))
		};

		// Spell ids of a type may have different numbers of steps. Only the outer array length at
		// each type decides which ids populateSpells can pick.
		spellTable[constants[0]][constants[2]] = new Spell[constants[3]][];
		// A PairedSpell offer holds three stacks: the first item with its drawn count, a plain
		// emerald stack, and the second item with its own drawn count.
		spellTable[constants[0]][constants[2]][constants[0]] = new Spell[]{
			new FixedSpell(Items.string, new IntRange(constants[20], constants[27])),
			new FixedSpell(Items.coal, new IntRange(constants[16], constants[32])),
			new PairedSpell(Items.fish, new IntRange(constants[7], constants[7]), Items.cookedFish,
					new IntRange(constants[7], constants[7]))
		};
		// An OffsetSpell prices the item in emeralds drawn from the range and passes it through
		// EnchantmentRoller before it is queued.
		spellTable[constants[0]][constants[2]][constants[2]] = new Spell[]{
			new OffsetSpell(Items.fishingRod, new IntRange(constants[8], constants[1]))
		};

		spellTable[constants[0]][constants[3]] = new Spell[constants[3]][];
		spellTable[constants[0]][constants[3]][constants[0]] = new Spell[]{
			new FixedSpell(Item.fromBlock(Blocks.wool), new IntRange(constants[16], constants[30])),
			new SimpleSpell(Items.shears, new IntRange(constants[4], constants[5]))
		};
		// These sixteen entries differ only in the last ItemStack2 argument. They all sit in one
		// step, so reaching that step adds sixteen offers at once.
		spellTable[constants[0]][constants[3]][constants[2]] = new Spell[]{
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[0]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[2]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[3]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[4]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[5]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[6]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[7]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[8]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[1]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[9]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[10]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[17]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[18]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[19]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[14]),
					new IntRange(constants[2], constants[3])),
			new SimpleSpell(new ItemStack2(Item.fromBlock(Blocks.wool), constants[2], constants[20]),
					new IntRange(constants[2], constants[3]))
		};

		spellTable[constants[0]][constants[4]] = new Spell[constants[3]][];
		spellTable[constants[0]][constants[4]][constants[0]] = new Spell[]{
			new FixedSpell(Items.string, new IntRange(constants[20], constants[27])),
			new SimpleSpell(Items.arrow, new IntRange(constants[48], constants[49]))
		};
		// The gravel entry draws both counts from ranges. When a range's two bounds are the same
		// constant, IntRange.nextValue returns that value without consulting the random.
		spellTable[constants[0]][constants[4]][constants[2]] = new Spell[]{
			new SimpleSpell(Items.bow, new IntRange(constants[3], constants[4])),
			new PairedSpell(Item.fromBlock(Blocks.gravel), new IntRange(constants[10], constants[10]),
					Items.flint, new IntRange(constants[7], constants[10]))
		};

		// Type 1
		spellTable[constants[2]] = new Spell[constants[2]][][];

		spellTable[constants[2]][constants[0]] = new Spell[constants[7]][];
		// A RandomFangSpell picks a new enchantment and level on each apply, so the same step
		// yields a different book each time it is reached.
		spellTable[constants[2]][constants[0]][constants[0]] = new Spell[]{
			new FixedSpell(Items.paper, new IntRange(constants[32], constants[50])),
			new RandomFangSpell()
		};
		spellTable[constants[2]][constants[0]][constants[2]] = new Spell[]{
			new FixedSpell(Items.book, new IntRange(constants[1], constants[10])),
			new SimpleSpell(Items.compass, new IntRange(constants[10], constants[18])),
			new SimpleSpell(Item.fromBlock(Blocks.bookshelf), new IntRange(constants[4], constants[5]))
		};
		spellTable[constants[2]][constants[0]][constants[3]] = new Spell[]{
			new FixedSpell(Items.writtenBook, new IntRange(constants[3], constants[3])),
			new SimpleSpell(Items.clock, new IntRange(constants[10], constants[18])),
			new SimpleSpell(Item.fromBlock(Blocks.glass), new IntRange(constants[44], constants[25]))
		};
		// This step holds only a RandomFangSpell and so adds exactly one book offer per visit.
		spellTable[constants[2]][constants[0]][constants[4]] = new Spell[]{
			new RandomFangSpell()
		};
		spellTable[constants[2]][constants[0]][constants[5]] = new Spell[]{
			new RandomFangSpell()
		};
		spellTable[constants[2]][constants[0]][constants[6]] = new Spell[]{
			new SimpleSpell(Items.nameTag, new IntRange(constants[27], constants[30]))
		};

		// Type 2
		spellTable[constants[3]] = new Spell[constants[2]][][];

		spellTable[constants[3]][constants[0]] = new Spell[constants[5]][];
		spellTable[constants[3]][constants[0]][constants[0]] = new Spell[]{
			new FixedSpell(Items.rottenFlesh, new IntRange(constants[50], constants[28])),
			new FixedSpell(Items.goldIngot, new IntRange(constants[1], constants[10]))
		};
		// The blue dye stack is built with DyeColor.BLUE.getDyeDamage() as its last argument,
		// which selects that dye variant rather than the plain item.
		spellTable[constants[3]][constants[0]][constants[2]] = new Spell[]{
			new SimpleSpell(Items.redstone, new IntRange(constants[43], constants[24])),
			new SimpleSpell(new ItemStack2(Items.dye, constants[2], DyeColor.BLUE.getDyeDamage()),
					new IntRange(constants[26], constants[24]))
		};
		spellTable[constants[3]][constants[0]][constants[3]] = new Spell[]{
			new SimpleSpell(Items.enderEye, new IntRange(constants[8], constants[17])),
			new SimpleSpell(Item.fromBlock(Blocks.glowstone), new IntRange(constants[25], constants[24]))
		};
		spellTable[constants[3]][constants[0]][constants[4]] = new Spell[]{
			new SimpleSpell(Items.experienceBottle, new IntRange(constants[4], constants[17]))
		};

		// Type 3
		spellTable[constants[4]] = new Spell[constants[4]][][];

		spellTable[constants[4]][constants[0]] = new Spell[constants[5]][];
		spellTable[constants[4]][constants[0]][constants[0]] = new Spell[]{
			new FixedSpell(Items.coal, new IntRange(constants[16], constants[32])),
			new SimpleSpell(Items.ironHelmet, new IntRange(constants[5], constants[7]))
		};
		spellTable[constants[4]][constants[0]][constants[2]] = new Spell[]{
			new FixedSpell(Items.ironIngot, new IntRange(constants[8], constants[9])),
			new SimpleSpell(Items.ironChestplate, new IntRange(constants[10], constants[14]))
		};
		// The diamond step pairs a FixedSpell for the raw material with an enchanted OffsetSpell
		// item, as the iron and coal steps do with plain items.
		spellTable[constants[4]][constants[0]][constants[3]] = new Spell[]{
			new FixedSpell(Items.diamond, new IntRange(constants[4], constants[5])),
			new OffsetSpell(Items.diamondChestplate, new IntRange(constants[16], constants[23]))
		};
		// This step holds four independent SimpleSpell entries, so the queue gains four offers
		// together.
		spellTable[constants[4]][constants[0]][constants[4]] = new Spell[]{
			new SimpleSpell(Items.chainmailBoots, new IntRange(constants[6], constants[8])),
			new SimpleSpell(Items.chainmailLeggings, new IntRange(constants[9], constants[17])),
			new SimpleSpell(Items.chainmailHelmet, new IntRange(constants[6], constants[8])),
			new SimpleSpell(Items.chainmailChestplate, new IntRange(constants[17], constants[20]))
		};

		spellTable[constants[4]][constants[2]] = new Spell[constants[4]][];
		spellTable[constants[4]][constants[2]][constants[0]] = new Spell[]{
			new FixedSpell(Items.coal, new IntRange(constants[16], constants[32])),
			new SimpleSpell(Items.ironAxe, new IntRange(constants[7], constants[1]))
		};
		spellTable[constants[4]][constants[2]][constants[2]] = new Spell[]{
			new FixedSpell(Items.ironIngot, new IntRange(constants[8], constants[9])),
			new OffsetSpell(Items.ironSword, new IntRange(constants[9], constants[10]))
		};
		spellTable[constants[4]][constants[2]][constants[3]] = new Spell[]{
			new FixedSpell(Items.diamond, new IntRange(constants[4], constants[5])),
			new OffsetSpell(Items.diamondSword, new IntRange(constants[18], constants[20])),
			new OffsetSpell(Items.diamondAxe, new IntRange(constants[9], constants[18]))
		};

		spellTable[constants[4]][constants[3]] = new Spell[constants[4]][];
		spellTable[constants[4]][constants[3]][constants[0]] = new Spell[]{
			new FixedSpell(Items.coal, new IntRange(constants[16], constants[32])),
			new OffsetSpell(Items.ironShovel, new IntRange(constants[6], constants[8]))
		};
		spellTable[constants[4]][constants[3]][constants[2]] = new Spell[]{
			new FixedSpell(Items.ironIngot, new IntRange(constants[8], constants[9])),
			new OffsetSpell(Items.ironPickaxe, new IntRange(constants[9], constants[17]))
		};
		spellTable[constants[4]][constants[3]][constants[3]] = new Spell[]{
			new FixedSpell(Items.diamond, new IntRange(constants[4], constants[5])),
			new OffsetSpell(Items.diamondPickaxe, new IntRange(constants[18], constants[20]))
		};

		// Type 4
		spellTable[constants[5]] = new Spell[constants[3]][][];

		spellTable[constants[5]][constants[0]] = new Spell[constants[3]][];
		spellTable[constants[5]][constants[0]][constants[0]] = new Spell[]{
			new FixedSpell(Items.porkchop, new IntRange(constants[14], constants[22])),
			new FixedSpell(Items.chicken, new IntRange(constants[14], constants[22]))
		};
		spellTable[constants[5]][constants[0]][constants[2]] = new Spell[]{
			new FixedSpell(Items.coal, new IntRange(constants[16], constants[32])),
			new SimpleSpell(Items.cookedPorkchop, new IntRange(constants[45], constants[44])),
			new SimpleSpell(Items.cookedChicken, new IntRange(constants[49], constants[46]))
		};

		spellTable[constants[5]][constants[2]] = new Spell[constants[4]][];
		spellTable[constants[5]][constants[2]][constants[0]] = new Spell[]{
			new FixedSpell(Items.leather, new IntRange(constants[9], constants[18])),
			new SimpleSpell(Items.leatherLeggings, new IntRange(constants[3], constants[5]))
		};
		spellTable[constants[5]][constants[2]][constants[2]] = new Spell[]{
			new OffsetSpell(Items.leatherChestplate, new IntRange(constants[8], constants[18]))
		};
		spellTable[constants[5]][constants[2]][constants[3]] = new Spell[]{
			new SimpleSpell(Items.saddle, new IntRange(constants[1], constants[10]))
		};
	}

	/**
	 * Strings decoded once at class initialisation.
	 */
	private static String[] decodedStrings;
	/**
	 * Encoded string parts read from the source file name; cleared after decoding.
	 */
	private static String[] encodedStrings;
	/**
	 * Holds the food collected by applyDamage and read by canUseSpell, hasSpellSlot and
	 * updateWantsSpell. Its name comes from decodedStrings, which the static block has filled
	 * before any instance field initialiser runs.
	 */
	private ItemInventory2 spellSlots = new ItemInventory2(decodedStrings[constants[0]], constants[0] != 0,
			constants[1]);
	/**
	 * Built lazily from {@link #spellTable}.
	 */
	private MatchFinder spellQueue;
	/**
	 * Grows by the count of each emerald primary stack seen in addListener. It is saved and read
	 * back through NBT.
	 */
	private int spellTicks;
	/**
	 * A 1-based index into the type's spell lists. Zero means none has been chosen, which makes
	 * populateSpells pick one at random.
	 */
	private int spellId;
	/**
	 * A 1-based step within the chosen spell id. Zero also forces populateSpells to choose a fresh
	 * id.
	 */
	private int spellStep;
	/**
	 * Set by addListener, setCastingFlag and updateWantsSpell, and persisted through NBT.
	 */
	private boolean wantsSpell;
	/**
	 * Whether the extra goals of {@link #updateSpellGoals()} were already added.
	 */
	private boolean spellActive;
	/**
	 * Armed by addListener. When castTimer runs out, updateAITasks extends full offers, adds the
	 * next step and clears this flag.
	 */
	private boolean castingFlag;
	/**
	 * Counts down once per updateAITasks call. At zero or below it triggers the cluster lookup and
	 * is reset to a randomised delay.
	 */
	private int attackCooldown;
	/**
	 * Captured from owner in addListener, so reputation can still be credited after the owner has
	 * been cleared.
	 */
	private String ownerName;
	/**
	 * The nearest cluster found by updateAITasks, or null when none is in range. onDeath,
	 * setRevengeTarget and the end of the cast countdown only touch reputation while it is set.
	 */
	Village bossBar;
	/**
	 * Ticks left until the queued spells are refreshed.
	 */
	private int castTimer;
	private boolean fromSpawner;
	/**
	 * Set by queueSpell. The next cluster lookup clears it and decays all reputation in bossBar.
	 */
	private boolean spellQueued;
	private boolean sitting;
	/**
	 * The player currently using the GUI, stored by setPosition. While it is non-null, interact
	 * refuses other players and the castTimer countdown pauses.
	 */
	private EntityPlayer owner;

	public SpellcastingMob(World world) {
		// Starts with spell type constants[0]. onInitialSpawn or readEntityFromNBT normally
		// replace it afterwards.
		this(world, constants[0]);
	}

	public SpellcastingMob(World world, int spellType) {
		super(world);
		// Writes the type into the data watcher that getSpellType reads, not into the spellId
		// field.
		setSpellId(spellType);
		setSize(0.6F, 1.8F);
		((GroundPathNavigation) getNavigator()).setOpenDoors(constants[2] != 0);
		((GroundPathNavigation) getNavigator()).setAvoidWater(constants[2] != 0);
		// Goal priorities come from constants entries, and goals added with the same entry share a
		// priority.
		tasks.addTask(constants[0], new RandomChanceGoal(this));
		tasks.addTask(constants[2], new MoveToTargetTask(this, Zombie.class, 8.0F, 0.6, 0.6));
		tasks.addTask(constants[2], new TargetCheckTask(this));
		tasks.addTask(constants[2], new NearestPlayerAI(this));
		tasks.addTask(constants[3], new AiTaskMoveToBlock(this));
		tasks.addTask(constants[4], new InteractGoal(this));
		tasks.addTask(constants[5], new TimedToggleGoal(this, constants[2] != 0));
		tasks.addTask(constants[6], new MoveToPositionGoal(this, 0.6));
		tasks.addTask(constants[7], new AiTaskApproachTarget(this));
		tasks.addTask(constants[8], new ApproachTask(this));
		tasks.addTask(constants[9], new TargetRangeAI(this, EntityPlayer.class, 3.0F, 1.0F));
		tasks.addTask(constants[9], new CooldownShooterTask(this));
		tasks.addTask(constants[9], new WanderAround(this, 0.6));
		tasks.addTask(constants[10], new NearestTargetAI(this, EntityLiving.class, 8.0F));
		// readEntityFromNBT sets this flag again after loading, so a loaded mob keeps picking up
		// items.
		setCanPickUpLoot(constants[2] != 0);
	}

	private static boolean nonNull(Object o) {
		return o != null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	/**
	 * Returns true exactly when an owner player is set. It tracks the GUI user, not an attack
	 * target.
	 */
	public boolean hasTarget() {
		int i;
		if (nonNull(owner)) {
			i = constants[2];
			"".length();
			if (" ".length() << (" ".length() << " ".length())
					== 0) {
				return ((0x23 ^ 0x72 ^ (0xae ^ 0x8d)
						<< " ".length()) << (" ".length() << " ".length())
						&  (((0x3f ^ 0x64) << " ".length() ^ 30 + 42 - -13 + 76) << (" ".length()
						<< " ".length()) ^ -" ".length()) & 1) != 0;
			}
		} else {
			i = constants[0];
		}
		return (i & 1) != 0;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	public boolean isSpellcasting() {
		// Uses the smallest multiplier, so this asks whether any single slot holds one base
		// portion of food.
		return canUseSpell(constants[2]);
	}

	@Override
	public void addListener(WindowSlotData spellMatch) {
		// Runs for each offer the GUI reports as used. It counts the use, resets the ambient sound
		// timer so the mob does not talk right away, and plays the reaction sound.
		spellMatch.increment();
		ambientSoundTimer = -getTalkInterval();
		playSound(decodedStrings[constants[27]], getSoundVolume(),
				getSoundPitch());
		// The base value passed to the spawned entity at the end. The refresh branch below adds
		// five to it.
		int particleMultiplier = constants[4] + rand.nextInt(constants[5]);
		// The refresh branch runs when the offer's current count equals constants[2], or on a
		// 1-in-constants[6] chance. It arms castTimer and remembers which player to credit.
		if (!notEquals(spellMatch.getCurrent(),
				constants[2]) || isZero(rand.nextInt(constants[6]))) {
			castTimer = constants[28];
			castingFlag = constants[2] != 0;
			wantsSpell = constants[2] != 0;
			if (nonNull(owner)) {
				ownerName = owner.getName();
				"".length();
				if (null != null) {
					return;
				}
			} else {
				ownerName = null;
			}
			particleMultiplier += 5;
		}
		// Only emerald primary stacks add to spellTicks; the count of each such use is added.
		if (sameRef(spellMatch.getPrimary().getItem(), Items.emerald)) {
			spellTicks += spellMatch.getPrimary().count;
		}
		// The extra entity spawns half a block above the mob's feet, and only for offers that
		// report isEnabled.
		if (isNonZero(spellMatch.isEnabled() ? 1 : 0)) {
			world.spawnEntity(new SlimeEntity(world, posX, posY + 0.5, posZ, particleMultiplier));
			"".length();
		}
	}

	@Override
	protected boolean canDespawn() {
		return constants[0] != 0;
	}

	@Override
	public EntityPlayer getPosition() {
		return owner;
	}

	@Override
	protected void updateAi() {
		if (isZero(getSpellType())) {
			tasks.addTask(constants[1], new FarmItemAI(this, 0.6));
		}
		super.updateAi();
	}

	@Override
	public Term getBounds() {
		// A custom name tag takes precedence. It keeps the hover event and the UUID insertion, so
		// both display paths carry the same extras.
		String customName = getCustomNameTag();
		if (nonNull(customName) && isPositive(customName.length())) {
			EncryptedText text = new EncryptedText(customName);
			text.getInfo().setHoverEvent(getHoverEvent());
			"".length();
			text.getInfo().setInsertion(getUniqueId().toString());
			"".length();
			return text;
		}
		// The queue must be populated first, because populateSpells is what gives spellId a value
		// before the switch reads it.
		if (isNull(spellQueue)) {
			populateSpells();
		}
		String entityName = null;
		// The name depends on both the type and spellId. Combinations not listed leave entityName
		// null and fall back to the superclass display name.
		switch (getSpellType()) {
			case 0:
				if (intEquals(spellId, constants[2])) {
					entityName = decodedStrings[constants[31]];
					"".length();
					if (" ".length() << (" ".length() << " ".length()) < 0) {
						return null;
					}
				} else if (intEquals(spellId, constants[3])) {
					entityName = decodedStrings[constants[32]];
					"".length();
					if (" ".length() << " ".length() <= -" ".length()) {
						return null;
					}
				} else if (intEquals(spellId, constants[4])) {
					entityName = decodedStrings[constants[33]];
					"".length();
					if (null != null) {
						return null;
					}
				} else if (intEquals(spellId, constants[5])) {
					entityName = decodedStrings[constants[34]];
					"".length();
					if (" ".length() >= " ".length() << (" ".length() << " ".length())) {
						return null;
					}
				}
				break;
			case 1:
				entityName = decodedStrings[constants[35]];
				"".length();
				if ("   ".length() == 0) {
					return null;
				}
				break;
			case 2:
				entityName = decodedStrings[constants[36]];
				"".length();
				if (null != null) {
					return null;
				}
				break;
			case 3:
				if (intEquals(spellId, constants[2])) {
					entityName = decodedStrings[constants[37]];
					"".length();
					if (" ".length() << " ".length() != " ".length() << " ".length()) {
						return null;
					}
				} else if (intEquals(spellId, constants[3])) {
					entityName = decodedStrings[constants[38]];
					"".length();
					if ((" ".length()
							<< (" ".length() << " ".length())
							&  (" ".length()
							<< (" ".length() << " ".length()) ^ -" ".length())) != 0) {
						return null;
					}
				} else if (intEquals(spellId, constants[4])) {
					entityName = decodedStrings[constants[39]];
					"".length();
					if (null != null) {
						return null;
					}
				}
				break;
			case 4:
				if (intEquals(spellId, constants[2])) {
					entityName = decodedStrings[constants[13]];
					"".length();
					if (null != null) {
						return null;
					}
				} else if (intEquals(spellId, constants[3])) {
					entityName = decodedStrings[constants[40]];
				}
				break;
			default:
				break;
		}
		if (nonNull(entityName)) {
			// Builds a translation key by prefixing decodedStrings[constants[41]] to the chosen
			// name, with an empty argument array.
			MessageTemplate translated = new MessageTemplate(String.valueOf(new StringBuilder().append(decodedStrings[constants[41]]).append(
					entityName)), new Object[constants[0]]);
			translated.getInfo().setHoverEvent(getHoverEvent());
			"".length();
			translated.getInfo().setInsertion(getUniqueId().toString());
			"".length();
			return translated;
		}
		return super.getDisplayName();
	}

	/**
	 * Sets the wants-spell flag.
	 *
	 * @param castingFlag The new flag
	 */
	public void setCastingFlag(boolean castingFlag) {
		wantsSpell = castingFlag;
	}

	@Override
	public void onDeath(TextStyle target) {
		// Nothing is recorded without a cluster. A player killer loses reputation by
		// constants[26], while a Trackable killer or an unattributed death near a player only
		// marks aggression.
		if (nonNull(bossBar)) {
			Entity parent = target.getParent();
			if (nonNull(parent)) {
				if (isNonZero(parent instanceof EntityPlayer ? 1 : 0)) {
					bossBar.addReputation(parent.getName(), constants[26]);
					"".length();
					"".length();
					if (" ".length() << " ".length() < " ".length() << " ".length()) {
						return;
					}
				} else if (isNonZero(parent instanceof Trackable ? 1 : 0)) {
					bossBar.markAggressionTick();
					"".length();
					if (-" ".length() == " ".length() << (" ".length() << " ".length())) {
						return;
					}
				}
			} else {
				// An unattributed death still counts when any player is within 16 blocks.
				EntityPlayer nearestPlayer = world.getClosestPlayer(this, 16.0);
				if (nonNull(nearestPlayer)) {
					bossBar.markAggressionTick();
				}
			}
		}
		super.onDeath(target);
	}

	private void updateSpellGoals() {
		// spellActive makes the extra goals go in once per entity, even though onInitialSpawn and
		// readEntityFromNBT both call this.
		if (isNonZero(spellActive ? 1 : 0)) {
			return;
		}
		spellActive = constants[2] != 0;
		// Children get only the play goal. Adults of type 0 get the farming goal at priority
		// constants[7].
		if (isNonZero(isChild() ? 1 : 0)) {
			tasks.addTask(constants[1], new SeekNearbyEntity(this, 0.32));
			"".length();
			if (" ".length() << " ".length() <= 0) {
				return;
			}
		} else if (isZero(getSpellType())) {
			tasks.addTask(constants[7], new FarmItemAI(this, 0.6));
		}
	}

	private static void initConstants() {
		// Fills the 56-entry table that every other member indexes. Each value is an int built
		// from string lengths, shifts and XORs and is read as an index, count, bound, priority or
		// watcher id.
		constants = new int[56];
		constants[0] = (0xd6 ^ 0x97) & ~(0xe9 ^ 0xa8);
		constants[1] = " ".length() << "   ".length();
		constants[2] = " ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = "   ".length();
		constants[5] = " ".length() << (" ".length() << " ".length());
		constants[6] = 0x62 ^ 0x67;
		constants[7] = "   ".length() << " ".length();
		constants[8] = 0xa ^ 0xd;
		constants[9] = (0x4c ^ 0x45) << " ".length() ^ (0x7d ^ 0x66);
		constants[10] = (0x6c ^ 0x69) << " ".length();
		constants[11] = ((0x7c ^ 0x3f) << " ".length() ^ 126 + 142 - 120 + 17) << " ".length();
		constants[12] = (0xb8 ^ 0xa1) << " ".length();
		constants[13] = " ".length() << ((0xc ^ 0xb) << (" ".length() << " ".length()) ^ (0x86 ^ 0x9f));
		constants[14] = (0x68 ^ 0x6f) << " ".length();
		constants[15] = (0x16 ^ 0x43 ^ (0x62 ^ 0x71) << (" ".length() << " ".length())) << "   ".length();
		constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[17] = (0x78 ^ 0x71) << (" ".length() << (" ".length() << " ".length())) ^ 12 + 28 - 20 + 135;
		constants[18] = "   ".length() << (" ".length() << " ".length());
		constants[19] = 84 + 84 - 76 + 39 ^ (0xe8 ^ 0xaf) << " ".length();
		constants[20] = 0x88 ^ 0x87;
		constants[21] = " ".length() << (" ".length() << " ".length()) ^ (0x39 ^ 0x2c);
		constants[22] = (0x41 ^ 0x48) << " ".length();
		constants[23] = 0x92 ^ 0x81;
		constants[24] = -" ".length();
		constants[25] = -"   ".length();
		constants[26] = -"  ".length();
		constants[27] = (0xd ^ 0x7e ^ (0x6f ^ 0x54) << " ".length()) << (" ".length() << " ".length());
		constants[28] = (121 + 48 - 159 + 143 ^ (0x86 ^ 0xa1) << (" ".length() << " ".length())) << "   ".length();
		constants[29] = 0x12 ^ 0x35 ^ (0x10 ^ 9) << " ".length();
		constants[30] = (0x97 ^ 0x9c) << " ".length();
		constants[31] = (0x9f ^ 0x92) << " ".length() ^ (0x26 ^ 0x2b);
		constants[32] = "   ".length() << "   ".length();
		constants[33] = 6 ^ 0x1f;
		constants[34] = (107 + 5 - 18 + 33 ^ (5 ^ 0x3c) << " ".length()) << " ".length();
		constants[35] = 0x3d ^ 0x26;
		constants[36] = (0x93 ^ 0x94) << (" ".length() << " ".length());
		constants[37] = (0x4e ^ 0x45) << (" ".length() << (" ".length() << " ".length())) ^ 133 + 137 - 134 + 37;
		constants[38] = (116 + 140 - 172 + 119 ^ (0x12 ^ 0x23) << (" ".length() << " ".length())) << " ".length();
		constants[39] = 0x95 ^ 0x8a;
		constants[40] = 101 + 93 - 169 + 132 ^ (0x5a ^ 0x75) << (" ".length() << " ".length());
		constants[41] = (0x5c ^ 0x4d) << " ".length();
		constants[42] = ((0x94 ^ 0x91) << " ".length() ^ (0xd8 ^ 0x99)) << (" ".length() << " ".length());
		constants[43] = -((0x13 ^ 0x28) << " ".length() ^ (0xf8 ^ 0xc1) << " ".length());
		constants[44] = -(0xb7 ^ 0xb2);
		constants[45] = -("   ".length() << "   ".length() ^ (0x14 ^ 0xb));
		constants[46] = -((0x99 ^ 0x86) << (" ".length() << " ".length()) ^ (0x63 ^ 0x5e) << " ".length());
		constants[47] = -(0x96 ^ 0xa9 ^ (0xbd ^ 0x88));
		constants[48] = -(0xd ^ 1);
		constants[49] = -(0x4e ^ 0x46);
		constants[50] = (0x5b ^ 0x52) << (" ".length() << " ".length());
		constants[51] = 0x5b ^ 0x78;
		constants[52] = 3 ^ 0x36 ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[53] = ((0xa8 ^ 0x83) << (" ".length() << " ".length()) ^ 17 + 30 - 4 + 148) << " ".length();
		constants[54] = (0x10 ^ 9) << (" ".length() << " ".length()) ^ (0x30 ^ 0x73);
		constants[55] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x6b ^ 0x52);
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	/**
	 * Advances the spell step (or picks a new spell id) and adds the matching spells to the queue.
	 */
	private void populateSpells() {
		// getSpellType keeps the type within the outer table, so this lookup is in bounds.
		Spell[][][] spellList = spellTable[getSpellType()];
		// Continues the current spell id when both counters are set. Otherwise it picks an id from
		// 1 to the list length, since constants[2] is the length of one space, and restarts at
		// step one.
		if (isNonZero(spellId) && !isZero(spellStep)) {
			spellStep += constants[2];
		} else {
			spellId = rand.nextInt(spellList.length) + constants[2];
			spellStep = constants[2];
			"".length();
			if ("   ".length() <= " ".length()) {
				return;
			}
		}
		// Created on the first call. A queue loaded by readEntityFromNBT is reused and grows from
		// there.
		if (isNull(spellQueue)) {
			spellQueue = new MatchFinder();
		}
		// Both counters are 1-based. For spellId 2 and spellStep 3, the step array read is
		// spellList[1][2].
		int spellListIndex = spellId - constants[2];
		int spellArrayIndex = spellStep - constants[2];
		Spell[][] spellArray = spellList[spellListIndex];
		// A step past the end of the id's array adds nothing, so the queue stops growing while
		// spellStep keeps counting.
		if (isNonNegative(spellArrayIndex) && lessThan(
				spellArrayIndex, spellArray.length)) {
			Spell[] stepSpells = spellArray[spellArrayIndex];
			Spell[] spells = stepSpells;
			int spellCount = spells.length;
			int index = constants[0];
			while (lessThan(index, spellCount)) {
				Spell spell = spells[index];
				// Each spell draws its counts from the shared mob random, so the same step gives
				// different amounts on different mobs.
				spell.apply(spellQueue, rand);
				++index;
				"".length();
				if (" ".length() << (" ".length() << " ".length()) == 0) {
					return;
				}
			}
		}
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void buildDecodedStrings() {
		// Each slot is filled by one of three decoders from a text part and a key part of
		// encodedStrings. The later slots take the literal arguments written here instead.
		decodedStrings = new String[constants[51]];
		decodedStrings[constants[0]] = decryptCipher(encodedStrings[constants[0]],
				encodedStrings[constants[2]]);
		decodedStrings[constants[2]] = xorDecode(encodedStrings[constants[3]],
				encodedStrings[constants[4]]);
		decodedStrings[constants[3]] = xorDecode(encodedStrings[constants[5]],
				encodedStrings[constants[6]]);
		decodedStrings[constants[4]] = xorDecode(encodedStrings[constants[7]],
				encodedStrings[constants[8]]);
		decodedStrings[constants[5]] = xorDecode(encodedStrings[constants[1]],
				encodedStrings[constants[9]]);
		decodedStrings[constants[6]] = decryptCipher(encodedStrings[constants[10]],
				encodedStrings[constants[17]]);
		decodedStrings[constants[7]] = decryptDes(encodedStrings[constants[18]],
				encodedStrings[constants[19]]);
		decodedStrings[constants[8]] = xorDecode(encodedStrings[constants[14]],
				encodedStrings[constants[20]]);
		decodedStrings[constants[1]] = xorDecode(encodedStrings[constants[16]],
				encodedStrings[constants[21]]);
		decodedStrings[constants[9]] = xorDecode(encodedStrings[constants[22]],
				encodedStrings[constants[23]]);
		decodedStrings[constants[10]] = decryptCipher(encodedStrings[constants[27]],
				encodedStrings[constants[29]]);
		decodedStrings[constants[17]] = xorDecode(encodedStrings[constants[30]],
				encodedStrings[constants[31]]);
		decodedStrings[constants[18]] = decryptDes(encodedStrings[constants[32]],
				encodedStrings[constants[33]]);
		decodedStrings[constants[19]] = decryptDes(encodedStrings[constants[34]],
				encodedStrings[constants[35]]);
		decodedStrings[constants[14]] = xorDecode(encodedStrings[constants[36]],
				encodedStrings[constants[37]]);
		decodedStrings[constants[20]] = xorDecode(encodedStrings[constants[38]],
				encodedStrings[constants[39]]);
		decodedStrings[constants[16]] = decryptCipher(encodedStrings[constants[13]],
				encodedStrings[constants[40]]);
		decodedStrings[constants[21]] = decryptDes(encodedStrings[constants[41]],
				encodedStrings[constants[51]]);
		decodedStrings[constants[22]] = decryptDes(encodedStrings[constants[50]],
				encodedStrings[constants[52]]);
		decodedStrings[constants[23]] = decryptDes(encodedStrings[constants[53]],
				encodedStrings[constants[54]]);
		decodedStrings[constants[27]] = decryptCipher(encodedStrings[constants[28]],
				encodedStrings[constants[55]]);
		decodedStrings[constants[29]] = decryptCipher("", "");
		decodedStrings[constants[30]] = xorDecode("", "");
		decodedStrings[constants[31]] = xorDecode("", "");
		decodedStrings[constants[32]] = decryptCipher("", "");
		decodedStrings[constants[33]] = xorDecode("", "");
		decodedStrings[constants[34]] = decryptCipher("", "");
		decodedStrings[constants[35]] = decryptDes("", "");
		decodedStrings[constants[36]] = xorDecode("", "");
		decodedStrings[constants[37]] = xorDecode("", "");
		decodedStrings[constants[38]] = decryptCipher("", "");
		decodedStrings[constants[39]] = decryptDes("", "");
		decodedStrings[constants[13]] = decryptCipher("", "");
		decodedStrings[constants[40]] = decryptCipher("", "");
		decodedStrings[constants[41]] = decryptCipher("", "");
		// Drops the raw parts once decoding is done. Nothing reads encodedStrings after this
		// point.
		encodedStrings = null;
	}

	@Override
	public void setPosition(EntityPlayer position) {
		owner = position;
	}

	@Override
	protected void applyDamage(EntityItem2 item) {
		// Called with a dropped item entity. Only the food that isSpellTarget accepts is taken
		// into spellSlots.
		ItemStack2 itemStack = item.getItem();
		Item item2 = itemStack.getItem();
		if (isNonZero(isSpellTarget(item2) ? 1 : 0)) {
			ItemStack2 itemStack2 = spellSlots.insertStack(itemStack);
			// A null result from insertStack means everything fit, so the dropped entity is
			// removed. Otherwise the dropped stack shrinks to the leftover count.
			if (isNull(itemStack2)) {
				item.setDead();
				"".length();
				if (" ".length() << " ".length() < 0) {
					return;
				}
			} else {
				itemStack.count = itemStack2.count;
			}
		}
	}

	public boolean isSitting() {
		return sitting;
	}

	@Override
	public boolean isBlocking() {
		return constants[0] != 0;
	}

	private static boolean intEquals(int n1, int n2) {
		return n1 == n2;
	}

	public boolean isFromSpawner() {
		return fromSpawner;
	}

	@Override
	protected void entityInit() {
		super.entityInit();
		// Registers watcher id constants[16] with the initial value constants[0]. setSpellId and
		// getSpellType use this same id.
		dataWatcher.putTyped(constants[16], constants[0]);
	}

	public boolean hasSpellSlot() {
		int i = constants[0];
		// Each slot is checked alone, and the first one holding seeds, a potato or a carrot
		// returns true.
		while (lessThan(i, spellSlots.getSize())) {
			ItemStack2 stack = spellSlots.getStack(i);
			if (nonNull(stack) && (!notSameRef(stack.getItem(),
					Items.wheatSeeds) || !notSameRef(stack.getItem(),
					Items.potato) || sameRef(stack.getItem(),
					Items.carrot))) {
				return constants[2] != 0;
			}
			++i;
			"".length();
			if (null != null) {
				return (" ".length() << " ".length()
						&  ~(" ".length() << " ".length())) != 0;
			}
		}
		return constants[0] != 0;
	}

	public boolean canCastSpell() {
		int flag;
		// Type 0 checks a higher multiplier than other types. In both cases the method returns
		// true when the slots lack that much food.
		if (isZero(getSpellType())) {
			flag = constants[2];
			"".length();
			if (((0xfc ^ 0xab ^ (0x6c ^ 0x5b)
					<< " ".length()) & (0x14 ^ 0x49 ^ (0x37 ^ 0x2e) << (" ".length()
					<< " ".length()) ^ -" ".length())) != 0) {
				return ((0x21 ^ 0x68 ^ (0xef ^ 0xc6)
						<< " ".length()) & ((0x46 ^ 0x65) << (" ".length() << " ".length())
						^ 123 + 24 - 129 + 133 ^ -" ".length()) & 1) != 0;
			}
		} else {
			flag = constants[0];
		}
		if (isNonZero(flag)) {
			int result;
			if (isZero(canUseSpell(constants[6]) ? 1 : 0)) {
				result = constants[2];
				"".length();
				if (" ".length() << (" ".length() << " ".length()) < 0) {
					return ((0x12 ^ 0x25) & ~(0xb2
							^ 0x85) & 1) != 0;
				}
			} else {
				result = constants[0];
			}
			return (result & 1) != 0;
		}
		int result;
		if (isZero(canUseSpell(constants[2]) ? 1 : 0)) {
			result = constants[2];
			"".length();
			if ("   ".length() <= 0) {
				return ((0x8e ^ 0xc1) & ~(0x63 ^ 0x2c) & 1) != 0;
			}
		} else {
			result = constants[0];
		}
		return (result & 1) != 0;
	}

	public int getSpellType() {
		// Java keeps the dividend's sign, so a negative watched value is clamped by the max. For a
		// positive value, constants[6] plus 2 maps to 2.
		return Math.max(dataWatcher.getInt(constants[16])
				% constants[6], constants[0]);
	}

	@Override
	protected String getAmbientSound() {
		// Uses a separate sound while an owner player is using the GUI.
		if (isNonZero(hasTarget() ? 1 : 0)) {
			return decodedStrings[constants[16]];
		}
		return decodedStrings[constants[21]];
	}

	private static void loadEncodedStrings() {
		// Takes the source file name that a fresh exception reports for its first stack frame. It
		// cuts the name between the positions indexOf and lastIndexOf return and splits it into
		// the parts buildDecodedStrings reads.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("")
				+ constants[2], fileName.lastIndexOf("")).split("");
	}

	private static boolean greaterThan(int n1, int n2) {
		return n1 > n2;
	}

	@Override
	public void handleStatusUpdate(byte event) {
		// Each byte sent through world.setEntityState selects a particle kind. Bytes not listed
		// here, such as the constants[22] value that updateWantsSpell sends, are passed to the
		// superclass.
		if (intEquals(event, constants[18])) {
			spawnParticles(ParticleType.HEART);
			"".length();
			if ("   ".length() == 0) {
				return;
			}
		} else if (intEquals(event, constants[19])) {
			spawnParticles(ParticleType.ANGRY);
			"".length();
			if ("   ".length() <= ("   ".length()
					<< (0xa ^ 0x71 ^ (0x35 ^ 0xa) << " ".length())
					&  ("   ".length() << ((0xd ^ 0x10) << " ".length() ^ (0x8a ^ 0xb5)) ^ -" ".length()))) {
				return;
			}
		} else if (intEquals(event, constants[14])) {
			spawnParticles(ParticleType.HAPPY);
			"".length();
			if (" ".length() << (" ".length() << " ".length()) <= "   ".length()) {
				return;
			}
		} else {
			super.handleStatusUpdate(event);
		}
	}

	private static boolean lessThan(int n1, int n2) {
		return n1 < n2;
	}

	@Override
	public ActionResult onInitialSpawn(BiomeInfo difficulty,
								ActionResult data) {
		data = super.onInitialSpawn(difficulty, data);
		// Picks a type from 0 up to constants[6] minus one, which is the same range getSpellType
		// maps values into.
		setSpellId(world.rand.nextInt(constants[6]));
		updateSpellGoals();
		return data;
	}

	/**
	 * Hashes the key with MessageDigest and uses the digest as the secret key. It Base64-decodes
	 * the text, decrypts it and reads the result as UTF-8; any exception is printed and null is
	 * returned.
	 */
	private static String decryptCipher(String cipherText, String key) {
		try {
			SecretKeySpec localKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(
					key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher localCipher = Cipher.getInstance("");
			localCipher.init(constants[3], localKeySpec);
			return new String(localCipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean greaterOrEqual(int n1, int n2) {
		return n1 >= n2;
	}

	@Override
	protected void updateAITasks() {
		// Decrements first and then tests, so the lookup fires on the tick the cooldown reaches
		// zero. The reset adds nextInt(constants[12]) so that nearby mobs spread out their
		// lookups.
		if (isNonPositive(attackCooldown -= constants[2])) {
			IntPos3 pos = new IntPos3(this);
			world.getVillageCollection().enqueuePosition(pos);
			attackCooldown = constants[11] + rand.nextInt(constants[12]);
			// Searches within constants[13] of the current position. No result clears the home,
			// and a result sets home to the cluster centre with its radius.
			bossBar = world.getVillageCollection().findNearestCluster(pos,
					constants[13]);
			if (isNull(bossBar)) {
				detachHome();
				"".length();
				if (" ".length() >= " ".length() << " ".length()) {
					return;
				}
			} else {
				IntPos3 center = bossBar.getCenter();
				setHomePosAndDistance(center, (int) (bossBar.getVillageRadius() * 1.0f));
				if (isNonZero(spellQueued ? 1 : 0)) {
					spellQueued = constants[0] != 0;
					bossBar.decayAllReputation(constants[6]);
				}
			}
		}
		// The countdown only runs while no player is using the GUI, so holding the window open
		// delays the refresh.
		if (isZero(hasTarget() ? 1 : 0) && isPositive(castTimer)) {
			castTimer -= constants[2];
			if (isNonPositive(castTimer)) {
				if (isNonZero(castingFlag ? 1 : 0)) {
					Iterator<WindowSlotData> iterator = spellQueue.iterator();
					while (isNonZero(iterator.hasNext() ? 1 : 0)) {
						WindowSlotData recipe = iterator.next();
						// Only full offers are extended. The amount is the sum of two
						// nextInt(constants[7]) draws plus constants[3], which makes middle values
						// more likely than either end.
						if (isNonZero(recipe.isFull() ? 1 : 0)) {
							recipe.extend(rand.nextInt(constants[7])
									+ rand.nextInt(constants[7]) + constants[3]);
						}
						"".length();
						if (-(104 + 14 - 47 + 92 ^ 30 + 59 - -38 + 40) > 0) {
							return;
						}
					}
					// Adds the next step's offers after the old ones are extended. The order
					// matters for new offers, which have nothing to extend yet.
					populateSpells();
					castingFlag = constants[0] != 0;
					// Reputation is credited to the name captured in addListener, because owner
					// may have been cleared by then.
					if (nonNull(bossBar) && nonNull(ownerName)) {
						world.setEntityState(this, (byte) constants[14]);
						bossBar.addReputation(ownerName, constants[2]);
						"".length();
					}
				}
				// Resistance is applied whenever the countdown ends, whether or not castingFlag
				// was set.
				addPotionEffect(new EffectInstance(StatusEffect.RESISTANCE.registryId, constants[15], constants[0]));
			}
		}
		super.updateAITasks();
	}

	private static boolean isNonPositive(int value) {
		return value <= 0;
	}

	private void spawnParticles(ParticleType particle) {
		int i = constants[0];
		// Spawns constants[6] particles spread across the mob's width and starting one block above
		// its feet. Each one gets a small Gaussian velocity.
		while (lessThan(i, constants[6])) {
			double velocityX = rand.nextGaussian() * 0.02;
			double velocityY = rand.nextGaussian() * 0.02;
			double velocityZ = rand.nextGaussian() * 0.02;
			world.spawnParticle(particle,
					posX + rand.nextFloat() * width * 2.0f - width,
					posY + 1.0 + rand.nextFloat() * height,
					posZ + rand.nextFloat() * width * 2.0f - width, velocityX,
					velocityY, velocityZ, new int[constants[0]]);
			++i;
			"".length();
			if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
				return;
			}
		}
	}

	public ItemInventory2 getSpellSlots() {
		return spellSlots;
	}

	@Override
	public void dispatchEvent(ItemStack2 matchResult) {
		// Runs on the server only. The timer test rate-limits the sounds to one per constants[27]
		// ticks past the reset point.
		if (isZero(world.isRemote ? 1 : 0)) {
			if (greaterThan(ambientSoundTimer,
					-getTalkInterval() + constants[27])) {
				ambientSoundTimer = -getTalkInterval();
				// A non-null match plays the accept sound, and a null match plays the other sound.
				if (nonNull(matchResult)) {
					playSound(decodedStrings[constants[29]], getSoundVolume(),
							getSoundPitch());
					"".length();
					if (((0xc7 ^ 0xb0 ^ (0x79 ^ 0x5e)
							<< " ".length()) & ((0x69 ^ 0x76) << "   ".length() ^ 82 + 11 - -76 + 24
							^ -" ".length())) != 0) {
						return;
					}
				} else {
					playSound(decodedStrings[constants[30]],
							getSoundVolume(), getSoundPitch());
				}
			}
		}
	}

	@Override
	public boolean interact(EntityPlayer player) {
		ItemStack2 heldItem = player.inventory.getCurrentItem();
		int heldFlag;
		if (nonNull(heldItem) && sameRef(heldItem.getItem(),
				Items.spawnEgg)) {
			heldFlag = constants[2];
			"".length();
			if (((90 + 42 - 98 + 123 ^ (0xf3
					^ 0x90) << " ".length()) & (3
					^ 0x58 ^ (0x8c ^ 0x8b) << "   ".length() & ~((0x29 ^ 0x2e) << "   ".length()) ^ -" ".length())) < 0) {
				return (" ".length() << (" ".length()
						<< " ".length()) & (" ".length()
						<< (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
			}
		} else {
			heldFlag = constants[0];
		}
		int holdingSpawnEgg = heldFlag;
		// Players holding a spawn egg, and cases with a dead mob, an existing GUI user or a child,
		// fall through to the superclass.
		if (isZero(holdingSpawnEgg) && isNonZero(isEntityAlive() ? 1 : 0) && isZero(
				hasTarget() ? 1 : 0) && isZero(isChild() ? 1 : 0)) {
			// The GUI opens when no queue exists yet, since getPaneAt will populate one, or when
			// the existing queue is non-empty. The statistic and the true result also apply on the
			// client.
			if (isZero(world.isRemote ? 1 : 0) && (!nonNull(spellQueue) || isPositive(spellQueue.size()))) {
				setPosition(player);
				player.displayGui((ComponentHost) this);
			}
			player.addStat(ObjectRegistry.traderInteraction);
			return constants[2] != 0;
		}
		return super.interact(player);
	}

	private static boolean notEquals(int a, int b) {
		return a != b;
	}

	private boolean isSpellTarget(Item item2) {
		int n;
		// Accepts bread, potato, carrot, wheat and wheat seeds. Only these items are taken into
		// spellSlots by applyDamage.
		if (notSameRef(item2, Items.bread)
				&& notSameRef(item2, Items.potato)
				&& notSameRef(item2, Items.carrot)
				&& notSameRef(item2, Items.wheat)
				&& !sameRef(item2, Items.wheatSeeds)) {
			n = constants[0];
		} else {
			n = constants[2];
			"".length();
			if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length()
					<< " ".length())) {
				return ((0xd9 ^ 0x88) & ~(0x60 ^ 0x31) & 1) != 0;
			}
		}
		return (n & 1) != 0;
	}

	public void setSitting(boolean sitting) {
		this.sitting = sitting;
	}

	// The play flag that the play goal (SeekNearbyEntity) sets and reads.
	private boolean playing;

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setFromSpawner(boolean fromSpawner) {
		this.fromSpawner = fromSpawner;
	}

	public void setSpellId(int spellId) {
		// This is the watched value that getSpellType reads and writeEntityToNBT stores as the
		// type. It does not touch the spellId field.
		dataWatcher.updateValue(constants[16], spellId);
	}

	@Override
	protected String getHurtSound() {
		return decodedStrings[constants[22]];
	}

	/**
	 * Works like decryptCipher, but truncates the digest to constants[1] bytes with Arrays.copyOf
	 * to build the DES key.
	 */
	private static String decryptDes(String cipherText, String key) {
		try {
			SecretKeySpec localKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
					key.getBytes(StandardCharsets.UTF_8)), constants[1]), "DES");
			Cipher localCipher = Cipher.getInstance("DES");
			localCipher.init(constants[3], localKeySpec);
			return new String(localCipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onStruckByLightning(EffectSource bolt) {
		// Runs on the server only and not for a dead mob. The replacement takes over position,
		// angles, the NoAI setting and any custom name, and then this mob is removed.
		if (isZero(world.isRemote ? 1 : 0) && !isNonZero(isDead ? 1 : 0)) {
			Villager witch = new Villager(world);
			witch.setLocationAndAngles(posX, posY, posZ, rotationYaw, rotationPitch);
			witch.onInitialSpawn(world.getDifficultyForLocation(new IntPos3(witch)), null);
			"".length();
			witch.setNoAI(isAIDisabled());
			if (isNonZero(hasCustomName() ? 1 : 0)) {
				witch.setCustomNameTag(getCustomNameTag());
				witch.setAlwaysRenderNameTag(getAlwaysRenderNameTag());
			}
			world.spawnEntity(witch);
			"".length();
			setDead();
			return;
		}
	}

	@Override
	public boolean replaceItemInInventory(int slot, ItemStack2 stack) {
		// Slots the superclass handles win. Slot numbers from constants[42] upward map onto
		// spellSlots, so constants[42] plus 3 writes spell slot 3.
		if (isNonZero(super.replaceItemInInventory(slot, stack) ? 1 : 0)) {
			return constants[2] != 0;
		}
		int index = slot - constants[42];
		if (isNonNegative(index) && lessThan(index, spellSlots.getSize())) {
			spellSlots.setStack(index, stack);
			return constants[2] != 0;
		}
		return constants[0] != 0;
	}

	private static boolean isNonNegative(int value) {
		return value >= 0;
	}

	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		getEntityAttribute(Attributes2.threshold).setScale(0.5);
	}

	@Override
	public MatchFinder getPaneAt(EntityPlayer player) {
		// Populating here is what gives a new mob its first spell id and step when the GUI asks
		// for offers. The player argument is not used.
		if (isNull(spellQueue)) {
			populateSpells();
		}
		return spellQueue;
	}

	/**
	 * Checks whether the slots hold enough food for the given multiplier.
	 */
	private boolean canUseSpell(int multiplier) {
		int i;
		// Wheat counts only for type 0.
		if (isZero(getSpellType())) {
			i = constants[2];
			"".length();
			if (" ".length() == " ".length() << " ".length()) {
				return ((0x32 ^ 0x29 ^ (0xbb ^ 0xb6) << (" ".length() << " ".length()))
						& (91 + 148 - 195 + 125 ^ (5 ^ 0x46) << " ".length() ^ -" ".length()) & 1) != 0;
			}
		} else {
			i = constants[0];
		}
		int acceptsWheat = i;
		int slot = constants[0];
		while (lessThan(slot, spellSlots.getSize())) {
			ItemStack2 stack = spellSlots.getStack(slot);
			if (nonNull(stack)) {
				// Stacks are not summed across slots, so one slot must hold the whole amount. With
				// multiplier 2, bread needs two times constants[4] in a single stack.
				if (sameRef(stack.getItem(), Items.bread)
						&& !lessThan(stack.count, constants[4] * multiplier)
						|| sameRef(stack.getItem(), Items.potato)
						&& !lessThan(stack.count, constants[18] * multiplier)
						|| sameRef(stack.getItem(), Items.carrot)
						&& greaterOrEqual(stack.count, constants[18] * multiplier)) {
					return constants[2] != 0;
				}
				if (isNonZero(acceptsWheat) && sameRef(stack.getItem(), Items.wheat)
						&& greaterOrEqual(stack.count, constants[9] * multiplier)) {
					return constants[2] != 0;
				}
			}
			slot++;
			"".length();
			if (" ".length() << " ".length() == " ".length()) {
				return ((0x6e ^ 0x79) << " ".length() & ~((0x97 ^ 0x80) << " ".length()) & 1) != 0;
			}
		}
		return constants[0] != 0;
	}

	/**
	 * Consumes food from the slots to set the wants-spell flag, if allowed.
	 */
	public boolean updateWantsSpell(boolean consume) {
		// Acts only when the flag is still clear, the caller allows consumption, and some slot
		// passes the base food check.
		if (isZero(wantsSpell ? 1 : 0) && isNonZero(consume ? 1 : 0)
				&& isNonZero(isSpellcasting() ? 1 : 0)) {
			int consumed = constants[0];
			int slot = constants[0];
			do {
				if (!lessThan(slot, spellSlots.getSize())) {
					return wantsSpell;
				}
				// Takes food from the first slot that has enough: constants[4] bread, or
				// constants[18] of potato or carrot. Wheat can pass the check in canUseSpell but
				// is never taken here.
				ItemStack2 stack = spellSlots.getStack(slot);
				if (nonNull(stack)) {
					if (sameRef(stack.getItem(), Items.bread)
							&& greaterOrEqual(stack.count, constants[4])) {
						consumed = constants[2];
						spellSlots.splitStack(slot, constants[4]);
						"".length();
						"".length();
						if (" ".length() << " ".length() < 0) {
							return ((0x35 ^ 0x1a) & ~(0x9a ^ 0xb5)) != 0;
						}
					} else if ((!notSameRef(stack.getItem(), Items.potato)
							|| sameRef(stack.getItem(), Items.carrot))
							&& greaterOrEqual(stack.count, constants[18])) {
						consumed = constants[2];
						spellSlots.splitStack(slot, constants[18]);
						"".length();
					}
				}
				if (isNonZero(consumed)) {
					// Sends the constants[22] status byte to clients before setting the flag.
					world.setEntityState(this, (byte) constants[22]);
					wantsSpell = constants[2] != 0;
					"".length();
					if (-(0x41 ^ 0x45) > 0) {
						return ((0x10 ^ 9) & ~(2 ^ 0x1b)) != 0;
					}
					return wantsSpell;
				}
				slot++;
				"".length();
			} while (((2 ^ 0xb) << (" ".length() << " ".length()) & ~((0x6b ^ 0x62) << (" ".length() << " ".length())))
					<= ((0x55 ^ 0x1c) & ~(0x43 ^ 0xa)));
			return ((0x70 ^ 0x49) & ~(0x58 ^ 0x61)) != 0;
		}
		return wantsSpell;
	}

	@Override
	public AgeableMob createChild(AgeableMob other) {
		// The partner is not used. The child is a fresh mob with its own random type.
		return copySpell(other);
	}

	private static boolean sameRef(Object b1, Object b2) {
		return b1 == b2;
	}

	@Override
	public void readEntityFromNBT(CompoundTag nbt) {
		super.readEntityFromNBT(nbt);
		// Restores the type into the watcher first, so getSpellType is correct for the rest of
		// loading and for updateSpellGoals.
		setSpellId(nbt.getInt(decodedStrings[constants[1]]));
		spellTicks = nbt.getInt(decodedStrings[constants[9]]);
		spellId = nbt.getInt(decodedStrings[constants[10]]);
		spellStep = nbt.getInt(decodedStrings[constants[17]]);
		wantsSpell = nbt.getBoolean(decodedStrings[constants[18]]);
		// The queue is rebuilt only when a compound of type constants[10] is stored. Otherwise it
		// stays null and is populated on demand.
		if (isNonZero(nbt.hasTagOfType(decodedStrings[constants[19]], constants[10]) ? 1 : 0)) {
			CompoundTag queueTag = nbt.getCompound(decodedStrings[constants[14]]);
			spellQueue = new MatchFinder(queueTag);
		}
		ListTag slotList = nbt.getList(decodedStrings[constants[20]], constants[10]);
		int i = constants[0];
		while (lessThan(i, slotList.size())) {
			// Stacks that fail to load as null are skipped. Loaded stacks are added through
			// insertStack rather than written back to fixed slot positions.
			ItemStack2 stack = ItemStack2.loadFromTag(slotList.getCompound(i));
			if (nonNull(stack)) {
				spellSlots.insertStack(stack);
				"".length();
			}
			i++;
			"".length();
			if ("   ".length() < " ".length() << " ".length()) {
				return;
			}
		}
		setCanPickUpLoot(constants[2] != 0);
		// Adds the age- and type-dependent goals now that the type is known.
		updateSpellGoals();
	}

	public void queueSpell() {
		// Takes effect at the next cluster lookup in updateAITasks, which decays reputation once
		// and clears the flag.
		spellQueued = constants[2] != 0;
	}

	@Override
	public void setPane(MatchFinder queue) {}

	private static String xorDecode(String str, String key) {
		// Base64-decodes the text first, then XORs each char with the key char at the same
		// position modulo the key length. A three-char input with a two-char key uses key chars 0,
		// 1, 0.
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder localStringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = constants[0];
		char[] chars = str.toCharArray();
		int k = chars.length;
		int m = constants[0];
		while (lessThan(m, k)) {
			char c = chars[m];
			localStringBuilder.append((char) (c ^ keyChars[(j % keyChars.length)]));
			"".length();
			j++;
			m++;
			"".length();
			if ((0x20 ^ 0x2d ^ " ".length() << "   ".length()) == 0) {
				return null;
			}
		}
		return String.valueOf(localStringBuilder);
	}

	@Override
	protected String getDeathSound() {
		return decodedStrings[constants[23]];
	}

	public SpellcastingMob copySpell(AgeableMob passiveEntity) {
		// Ignores the argument and builds the child in this mob's world. onInitialSpawn then gives
		// it a random type and its goals.
		SpellcastingMob child = new SpellcastingMob(world);
		child.onInitialSpawn(world.getDifficultyForLocation(new IntPos3(child)), null);
		"".length();
		return child;
	}

	public boolean isCastingFangs() {
		// Asks for twice the base food check's multiplier, so it needs more food in one slot than
		// isSpellcasting does.
		return canUseSpell(constants[3]);
	}

	private static boolean notSameRef(Object b1, Object b2) {
		return b1 != b2;
	}

	@Override
	public void setRevengeTarget(EntityLivingBase entity) {
		super.setRevengeTarget(entity);
		// Aggressors are recorded only while a cluster is known. Players also lose reputation, by
		// constants[25] instead of constants[24] when the mob is a child, and alive mobs show
		// angry particles.
		if (nonNull(bossBar) && nonNull(entity)) {
			bossBar.addAggressor(entity);
			if (isNonZero(entity instanceof EntityPlayer ? 1 : 0)) {
				int reputationAmount = constants[24];
				if (isNonZero(isChild() ? 1 : 0)) {
					reputationAmount = constants[25];
				}
				bossBar.addReputation(entity.getName(), reputationAmount);
				"".length();
				if (isNonZero(isEntityAlive() ? 1 : 0)) {
					world.setEntityState(this, (byte) constants[19]);
				}
			}
		}
	}

	@Override
	public void writeEntityToNBT(CompoundTag nbt) {
		super.writeEntityToNBT(nbt);
		// Stores the watched type through getSpellType, so it is saved already reduced by the
		// modulus and clamp.
		nbt.putInt(decodedStrings[constants[2]], getSpellType());
		nbt.putInt(decodedStrings[constants[3]], spellTicks);
		nbt.putInt(decodedStrings[constants[4]], spellId);
		nbt.putInt(decodedStrings[constants[5]], spellStep);
		nbt.putBoolean(decodedStrings[constants[6]], wantsSpell);
		// The queue is saved only after it has been created, matching the presence check in
		// readEntityFromNBT.
		if (nonNull(spellQueue)) {
			nbt.put(decodedStrings[constants[7]], spellQueue.toTag());
		}
		ListTag slotList = new ListTag();
		int i = constants[0];
		while (lessThan(i, spellSlots.getSize())) {
			ItemStack2 stack = spellSlots.getStack(i);
			// Empty slots are skipped, so slot positions are not kept across a save and reload.
			if (nonNull(stack)) {
				slotList.add(stack.writeToNbt(new CompoundTag()));
			}
			++i;
			"".length();
			if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
				return;
			}
		}
		nbt.put(decodedStrings[constants[8]], slotList);
	}

	@Override
	public float getEyeHeight() {
		float height = 1.62f;
		if (isNonZero(isChild() ? 1 : 0)) {
			// A child's eye height is half the adult value, 1.62 minus 0.81.
			height = (float) (height - 0.81);
		}
		return height;
	}

	/**
	 * Offers the stored item in a count drawn from range, alongside the emerald item.
	 */
	static class FixedSpell implements Spell {
		public IntRange range;
		public Item spellType;

		private static int[] constants;

		static {
			initConstants();
		}

		public FixedSpell(Item spellType, IntRange range) {
			this.spellType = spellType;
			this.range = range;
		}

		@Override
		public void apply(MatchFinder spellQueue, Random random) {
			int amount = constants[0];
			// A null range leaves the default count constants[0].
			if (isNonNull(range)) {
				amount = range.nextValue(random);
			}
			spellQueue.add(new WindowSlotData(new ItemStack2(spellType, amount, constants[1]),
					Items.emerald));
			"".length();
		}

		private static boolean isNonNull(Object o) {
			return o != null;
		}

		private static void initConstants() {
			constants = new int[2];
			constants[0] = " ".length();
			constants[1] = ((4 ^ 0x51) << " ".length() ^ 181 + 69 - 135 + 76) << " ".length() & (((0x72 ^ 0x59) << " ".length() ^ (0x28 ^ 0x6b)) << " ".length()
					^ -" ".length());
		}
	}

	/**
	 * Offers a blank book plus an emerald price in exchange for a randomly enchanted book.
	 */
	static class RandomFangSpell implements Spell {

		private static int[] constants;

		static {
			initConstants();
		}

		public RandomFangSpell() {}

		@Override
		public void apply(MatchFinder spellQueue, Random random) {
			Terrain treasure = Terrain.allValues[random.nextInt(Terrain.allValues.length)];
			// Draws the level between the enchantment's getStackLimit and getSize values.
			int level = FastMath.nextIntRange(random, treasure.getStackLimit(), treasure.getSize());
			ItemStack2 itemStack = Items.enchantedBook.withEnchantment(new ItemEntry(treasure, level));
			// The price grows with the level. At level 2 it is constants[0] plus
			// nextInt(constants[1] plus 2 times constants[2]) plus 2 times constants[3], and the
			// check below caps it at constants[4].
			int i = constants[0] + random.nextInt(constants[1] + level * constants[2]) + constants[3] * level;
			if (greaterThan(i, constants[4])) {
				i = constants[4];
			}
			spellQueue.add(new WindowSlotData(new ItemStack2(Items.book),
					new ItemStack2(Items.emerald, i), itemStack));
			"".length();
		}

		private static boolean greaterThan(int n1, int n2) {
			return n1 > n2;
		}

		private static void initConstants() {
			constants = new int[5];
			constants[0] = " ".length() << " ".length();
			constants[1] = 0x2f ^ 0x2a;
			constants[2] = (0x8b ^ 0x8e) << " ".length();
			constants[3] = "   ".length();
			constants[4] = " ".length() << ("   ".length() << " ".length());
		}
	}

	interface Spell {
		/**
		 * Adds the result of this spell to the queue, using the random.
		 *
		 * @param spellQueue The spell queue to add to
		 */
		void apply(MatchFinder spellQueue, Random random);
	}

	/**
	 * Stores both items as stacks and keeps their metadata when it builds the offer stacks.
	 */
	static class PairedSpell implements Spell {
		public ItemStack2 spellB;
		public IntRange rangeA;
		public ItemStack2 spellA;
		private static int[] constants;
		public IntRange rangeB;

		static {
			initConstants();
		}

		@Override
		public void apply(MatchFinder spellQueue, Random random) {
			// Each count defaults to constants[0] when its range is null, and each range is drawn
			// separately.
			int amountA = constants[0];
			if (isNonNull(rangeA)) {
				amountA = rangeA.nextValue(random);
			}
			int amountB = constants[0];
			if (isNonNull(rangeB)) {
				amountB = rangeB.nextValue(random);
			}
			spellQueue.add(new WindowSlotData(new ItemStack2(spellA.getItem(), amountA,
					spellA.getMetadata()), new ItemStack2(Items.emerald),
					new ItemStack2(spellB.getItem(), amountB, spellB.getMetadata())));
			"".length();
		}

		public PairedSpell(Item spellA, IntRange rangeA, Item spellB, IntRange rangeB) {
			this.spellA = new ItemStack2(spellA);
			this.rangeA = rangeA;
			this.spellB = new ItemStack2(spellB);
			this.rangeB = rangeB;
		}

		private static void initConstants() {
			constants = new int[1];
			constants[0] = " ".length();
		}

		private static boolean isNonNull(Object o) {
			return o != null;
		}
	}

	/**
	 * The sign of the drawn amount picks the direction of the offer.
	 */
	static class SimpleSpell implements Spell {
		private static int[] constants;
		public IntRange range;
		public ItemStack2 spellType;

		static {
			initConstants();
		}

		@Override
		public void apply(MatchFinder spellQueue, Random random) {
			int amount = constants[0];
			if (isNonNull(range)) {
				amount = range.nextValue(random);
			}
			ItemStack2 spell;
			ItemStack2 payment;
			// A draw of -3 yields a constants[0] emerald stack and a stack of 3 of the item. A
			// draw of 4 yields 4 emeralds and a single item.
			if (isNegative(amount)) {
				spell = new ItemStack2(Items.emerald, constants[0], constants[1]);
				payment = new ItemStack2(spellType.getItem(), -amount, spellType.getMetadata());
				"".length();
				if (null != null) {
					return;
				}
			} else {
				spell = new ItemStack2(Items.emerald, amount, constants[1]);
				payment = new ItemStack2(spellType.getItem(), constants[0], spellType.getMetadata());
			}
			spellQueue.add(new WindowSlotData(spell, payment));
			"".length();
		}

		private static boolean isNegative(int n) {
			return n < 0;
		}

		private static void initConstants() {
			constants = new int[2];
			constants[0] = " ".length();
			constants[1] = (0x8d ^ 0x98) & ~(0xa5 ^ 0xb0);
		}

		public SimpleSpell(ItemStack2 spellType, IntRange range) {
			this.spellType = spellType;
			this.range = range;
		}

		public SimpleSpell(Item spellType, IntRange range) {
			this.spellType = new ItemStack2(spellType);
			this.range = range;
		}

		private static boolean isNonNull(Object o) {
			return o != null;
		}
	}

	/**
	 * Prices an enchanted item in emeralds.
	 */
	static class OffsetSpell implements Spell {
		private static int[] constants;
		public ItemStack2 spellType;
		public IntRange range;

		static {
			initConstants();
		}

		private static boolean isNonNull(Object o) {
			return o != null;
		}

		private static void initConstants() {
			constants = new int[4];
			constants[0] = " ".length();
			constants[1] = (0x8f ^ 0x96) << " ".length() & ~((0x43 ^ 0x5a) << " ".length());
			constants[2] = (0xa7 ^ 0xaa) << (" ".length() << " ".length()) ^ (0x20 ^ 0x11);
			constants[3] = 4 ^ 0xb;
		}

		@Override
		public void apply(MatchFinder spellQueue, Random random) {
			int amount = constants[0];
			if (isNonNull(range)) {
				amount = range.nextValue(random);
			}
			ItemStack2 spell = new ItemStack2(Items.emerald, amount, constants[1]);
			ItemStack2 payment = new ItemStack2(spellType.getItem(), constants[0], spellType.getMetadata());
			// The enchantment level passed on is constants[2] plus nextInt(constants[3]).
			payment = EnchantmentRoller.enchantItem(random, payment, constants[2]
					+ random.nextInt(constants[3]));
			spellQueue.add(new WindowSlotData(spell, payment));
			"".length();
		}

		public OffsetSpell(Item spellId, IntRange range) {
			this.spellType = new ItemStack2(spellId);
			this.range = range;
		}
	}

	/**
	 * Integer range whose two bounds are both inclusive.
	 */
	static class IntRange extends Range<Integer, Integer> {

		private static int[] constants;

		static {
			initConstants();
		}

		public IntRange(int min, int max) {
			super(min, max);
		}

		private static boolean greaterOrEqual(int n1, int n2) {
			return n1 >= n2;
		}

		private static void initConstants() {
			constants = new int[1];
			constants[0] = " ".length();
		}

		public int nextValue(Random random) {
			// Equal or reversed bounds return the first bound. For 3 and 5, the result is 3 plus
			// nextInt(3), so any value from 3 to 5.
			if (greaterOrEqual(getFirst().intValue(), getSecond().intValue())) {
				return getFirst().intValue();
			}
			return getFirst().intValue()
					+ random.nextInt(getSecond().intValue() - getFirst().intValue() + constants[0]);
		}
	}
}
