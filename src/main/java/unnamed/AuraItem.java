/*
 * Defines a drinkable, metadata-based potion-style item whose effects come either from a list
 * stored in the stack's tag or from EffectHelper decoding the metadata; decoded lists are cached
 * per metadata value in effectCache. The static initializer fills the constants table and then the
 * decoded strings table, and the methods read both for indices and text, so that order must hold.
 * Stacks with bit 16384 set are thrown: useItem spawns an AuraEffect at once. Other stacks are
 * drunk over 32 ticks, and finishUsing applies copies of the effects and hands back an empty
 * bottle. Display name, tooltip, tint and creative variants all derive from the same effect lists.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AuraItem extends Item {
	/**
	 * Decoded text table of 20 entries, filled once by initStrings and read through constants
	 * indices; an entry whose decoder failed holds null.
	 */
	private static String[]strings;
	/**
	 * Encoded pieces produced by loadEncryptedParts and consumed in pairs by initStrings, which
	 * sets this back to null afterwards.
	 */
	private static String[]encryptedParts;
	/**
	 * Per-instance cache from metadata to the effects EffectHelper decodes for it, shared by
	 * pathsFor and pathsOf.
	 */
	private Map<Integer, List<EffectInstance>> effectCache=Maps.newHashMap();
	// effect lists of every metadata variant shown in the creative list
	private static final Map<List<EffectInstance>, Integer> variants;
	/**
	 * Small integer table used as indices, bit masks and counts throughout; initConstants must
	 * fill it before any other static code runs.
	 */
	private static int[]constants;
	
	private static boolean lessOrEqual(int left, int right) {
			return left<=right;
		}
	/**
	 * True when any effect decoded for this metadata is instant; an empty or null list gives
	 * false. Each effect id is used directly as an index into StatusEffect.effectsById.
	 */
	public boolean hasPaths(int meta) {
			List<EffectInstance> effects=pathsFor(meta);
			if (notNull(effects)&&!isNonZero(effects.isEmpty()?1:0)) {
				Iterator<EffectInstance> iterator = effects.iterator();
				while (isNonZero(iterator.hasNext()?1:0)) {
					 EffectInstance effect=iterator.next();
					if (isNonZero(StatusEffect.effectsById[effect.getEffectId()].isInstant()?1:0)) {
							return constants[0]!=0;
						}
					"".length();
					if(((7^0x36)<<" ".length()^(0x68^0xf))==0) {
						return"   ".length()<=-" ".length();
					}
				}
				return constants[1]!=0;
			}
			else {
					return constants[1]!=0;
				}
		}
	private static boolean isPositive(int value) {
			return value>0;
		}
	/**
	 * Builds the variant table on the first call only, then adds one single-count stack per stored
	 * metadata value.
	 */
	@Override
	public void addSubItems(Item item, CreativeTab category, List<ItemStack2> stacks) {
			super.addSubItems(item, category, stacks);
			if (isNonZero(variants.isEmpty()?1:0)) {
				// Walks base values 0..15, two kinds (kind 0 sets bit 8192, kind 1 sets bit 16384)
				// and three levels (level 0 adds nothing, 1 adds bit 32, 2 adds bit 64). Example:
				// base 3, kind 1, level 2 gives 3|16384|64 = 16451.
				int base=constants[1];
				while (lessOrEqual(base,constants[19])) {
					int kind=constants[1];
					while (lessOrEqual(kind,constants[0])) {
							int meta=base;
							if (isZero(kind)) {
									meta|=constants[24];
									"".length();
									if("   ".length()<=" ".length()<<" ".length()) {
										return;
									}
								}
							else {
									meta|=constants[6];
								}
							int level=constants[1];
							while (lessOrEqual(level,constants[5])) {
									int variant=meta;
									if (isZero(level)) {
											"".length();
											if(((0x87^0xc6)&~(0x63^0x22))!=0) {
												return;
											}
										}
									else {
											if (equal(level, constants[0])) {
													variant|=constants[4];
													"".length();
													if(null !=null ) {
														return;
													}
												}
											else {
													if (equal(level, constants[5])) {
															variant|=constants[25];
														}
												}
										}
									// Only metadata that decodes to a non-empty effect list
									// becomes a creative variant.
									List<EffectInstance> effects= EffectHelper.getEffects(variant,constants[1]!=0);
									if (notNull(effects)&&isZero(effects.isEmpty()?1:0)) {
											variants.put(effects, variant);
											"".length();
										}
									level++;
									"".length();
									if("   ".length()<=-" ".length()) {
										return;
									}
								}
							kind++;
							"".length();
							if(-" ".length()>0) {
								return;
							}
						}
					base++;
					"".length();
					if(" ".length()<<(" ".length()<<" ".length())<-" ".length()) {
						return;
					}
				}
				}
			 // Values come out in insertion order of their effect lists, so the creative tab lists
			 // variants in the order the loops first found each list.
			 Iterator<Integer> iterator=variants.values().iterator();
			while (isNonZero(iterator.hasNext()?1:0)) {
					int variant= iterator.next();
					stacks.add(new ItemStack2(item, constants[0], variant));
					"".length();
					"".length();
					if(null !=null ) {
						return;
					}
				}
		}
	/**
	 * True only when bit 16384, the thrown-kind bit set in addSubItems, is present in the
	 * metadata.
	 */
	public static boolean hasBit(int meta) {
			int result;
			if (isNonZero(meta&constants[6])) {
					result=constants[0];
					"".length();
					if(-" ".length()>="   ".length()) {
						return (" ".length()<<" ".length()&~(" ".length()<<" ".length())&1)!=0;
					}
				}
			else {
					result=constants[1];
				}
			return (result&1)!=0;
		}
	private static boolean isNegative(int value) {
			return value<0;
		}
	@Override
	public String getDisplayName(ItemStack2 stack) {
			// Metadata 0 has no effects and gets a fixed translated name.
			if (isZero(stack.getMetadata())) {
					return Messages.translate(strings[constants[8]]).trim();
				}
			 String prefix=strings[constants[9]];
			// Thrown stacks replace the plain prefix with a translated one plus a suffix string.
			if (isNonZero(hasBit(stack.getMetadata())?1:0)) {
					prefix=String.valueOf(new StringBuilder().append(Messages.translate(strings[constants[10]]).trim()).append(strings[constants[11]]));
				}
			 // Names after the first effect when there is one, reading tag effects first through
			 // pathsOf; otherwise the name falls back to a metadata-based prefix key in front of
			 // the base item name.
			 List<EffectInstance> effects=Items.aura.pathsOf(stack);
			if (notNull(effects)&&isZero(effects.isEmpty()?1:0)) {
					 String key=effects.get(constants[1]).getNameKey();
					key=String.valueOf(new StringBuilder().append(key).append(strings[constants[12]]));
					return String.valueOf(new StringBuilder().append(prefix).append(Messages.translate(key).trim()));
				}
			 String prefixKey=EffectHelper.getPrefixKey(stack.getMetadata());
			return String.valueOf(new StringBuilder().append(Messages.translate(prefixKey).trim()).append(strings[constants[13]]).append(super.getDisplayName(stack)));
		}
	private static boolean greaterThan(int left, int right) {
			return left>right;
		}
	private static boolean notEqual(int left, int right) {
			return left!= right;
		}
	private static boolean isNonZero(int value) {
			return value!=0;
		}
	/**
	 * Returns the cached list for this metadata, decoding and caching it on a miss. A null result
	 * is stored but still reads as a miss, so it is decoded again on each call.
	 */
	public List<EffectInstance> pathsFor(int meta) {
			List<EffectInstance> effects= effectCache.get(meta);
			if (isNull(effects)) {
					effects= EffectHelper.getEffects(meta, constants[1]!=0);
					effectCache.put(meta, effects);
					"".length();
				}
			return effects;
		}
	private static boolean lessThan(int left, int right) {
			return left<right;
		}
	private static boolean notNull(Object value) {
			return value!=null;
		}
	private static boolean isNull(Object value) {
			return value==null;
		}
	static {
			// Order matters: the decoders and array sizes below read constants, and initStrings
			// reads encryptedParts, which loadEncryptedParts must set first.
			initConstants();
			loadEncryptedParts();
			initStrings();
			variants=Maps.newLinkedHashMap();
		}
	/**
	 * Each slot is decoded from a pair of encryptedParts entries with one of three decoders; the
	 * index pairs are fixed, so reordering encryptedParts changes every string.
	 */
	private static void initStrings() {
			strings=new String[constants[14]];
			strings[constants[1]]=decodeCipher(encryptedParts[constants[1]],encryptedParts[constants[0]]);
			strings[constants[0]]= decodeDes(encryptedParts[constants[5]],encryptedParts[constants[8]]);
			strings[constants[5]]=decodeXor(encryptedParts[constants[9]],encryptedParts[constants[10]]);
			strings[constants[8]]=decodeCipher(encryptedParts[constants[11]],encryptedParts[constants[12]]);
			strings[constants[9]]=decodeCipher(encryptedParts[constants[13]],encryptedParts[constants[2]]);
			strings[constants[10]]=decodeXor(encryptedParts[constants[3]],encryptedParts[constants[15]]);
			strings[constants[11]]=decodeCipher(encryptedParts[constants[16]],encryptedParts[constants[17]]);
			strings[constants[12]]=decodeCipher(encryptedParts[constants[18]],encryptedParts[constants[19]]);
			strings[constants[13]]= decodeDes(encryptedParts[constants[20]],encryptedParts[constants[21]]);
			strings[constants[2]]= decodeDes(encryptedParts[constants[22]],encryptedParts[constants[23]]);
			strings[constants[3]]=decodeXor(encryptedParts[constants[14]],encryptedParts[constants[26]]);
			strings[constants[15]]=decodeXor(encryptedParts[constants[27]],encryptedParts[constants[28]]);
			strings[constants[16]]=decodeXor(encryptedParts[constants[29]],encryptedParts[constants[30]]);
			strings[constants[17]]=decodeCipher(encryptedParts[constants[31]],encryptedParts[constants[32]]);
			strings[constants[18]]= decodeDes(encryptedParts[constants[33]],encryptedParts[constants[34]]);
			strings[constants[19]]=decodeCipher(encryptedParts[constants[35]],encryptedParts[constants[36]]);
			strings[constants[20]]=decodeCipher(encryptedParts[constants[4]],encryptedParts[constants[37]]);
			strings[constants[21]]=decodeXor("","");
			strings[constants[22]]=decodeCipher("","");
			strings[constants[23]]= decodeDes("","");
			// Drops the encoded pieces once every entry is decoded; calling this a second time
			// would fail on the null array.
			encryptedParts=null;
		}
	/**
	 * Three-way compare that returns 1 when either side is NaN, because both tests fail;
	 * compareNanLow returns -1 in that case. With amount NaN, neither the positive nor the
	 * negative tooltip branch fires.
	 */
	private static int compareNanHigh(double left, double right) {
			return left<right?-1:left==right?0:1;
		}
	@Override
	public UseAction getUseAction(ItemStack2 stack) {
			return UseAction.DRINK;
		}
	private static boolean isZero(int value) {
			return value==0;
		}
	private static void loadEncryptedParts() {
			 // Takes the source-file name recorded for the top stack frame and splits a section of
			 // it into the encoded pieces that initStrings indexes.
			 String fileName= new Exception().getStackTrace()[constants[1]].getFileName();
			encryptedParts=fileName.substring(fileName.indexOf("")+constants[0],fileName.lastIndexOf("")).split("");
		}
	@Override
	public int getUseDuration(ItemStack2 stack) {
			// Drinking lasts 32 ticks; useItem passes this value to setItemInUse.
			return constants[4];
		}
	public List<EffectInstance> pathsOf(ItemStack2 stack) {
			// Tag effects win over metadata when the tag holds a list (NBT type 9) under the
			// tested key; the list is then read as compounds (type 10) from the second key. An
			// empty tag list returns an empty list and does not fall back to metadata.
			if (isNonZero(stack.hasTag()?1:0)&&!isZero(stack.getTag().hasTagOfType(strings[constants[1]],constants[2])?1:0)) {
				List<EffectInstance> effects=Lists.newArrayList();
				ListTag list=stack.getTag().getList(strings[constants[0]],constants[3]);
				 int index=constants[1];
				while (lessThan(index,list.size())) {
						 CompoundTag tag=list.getCompound(index);
						 EffectInstance effect= EffectInstance.fromTag(tag);
						// Entries EffectInstance.fromTag cannot parse are skipped rather than
						// ending the read.
						if (notNull(effect)) {
								effects.add(effect);
								"".length();
							}
						index++;
						"".length();
						if(null !=null ) {
							return null;
						}
					}
				return effects;
				}
			// Same cache path as pathsFor, keyed by the stack's metadata.
			List<EffectInstance> effects= effectCache.get(stack.getMetadata());
			if (isNull(effects)) {
					effects= EffectHelper.getEffects(stack.getMetadata(), constants[1]!=0);
					effectCache.put(stack.getMetadata(), effects);
					"".length();
				}
			return effects;
		}
	private static boolean equal(int left, int right) {
			return left==right;
		}
	private static void initConstants() {
			// Sized 38 to cover the highest index read elsewhere, 37. Computed entries: [0]=1,
			// [5]=2, [8]=3, [9]=4, [11]=6, [13]=8, [16]=12, [20]=16, [21]=17, [25]=64, [29]=24.
			constants=new int[38];
			constants[0]= " ".length();
			constants[1]=0;
			constants[2]=9;
			constants[3]=10;
			constants[4]=32;
			constants[5]=" ".length()<<" ".length();
			constants[6]=16384;
			constants[7]=16777215;
			constants[8]="   ".length();
			constants[9]=" ".length()<<(" ".length()<<" ".length());
			constants[10]=5;
			constants[11]="   ".length()<<" ".length();
			constants[12]=7;
			constants[13]=" ".length()<<"   ".length();
			constants[14]=20;
			constants[15]=11;
			constants[16]="   ".length()<<(" ".length()<<" ".length());
			constants[17]=13;
			constants[18]=14;
			constants[19]=15;
			constants[20]=" ".length()<<(" ".length()<<(" ".length()<<" ".length()));
			constants[21]=27-26+8+8;
			constants[22]=18;
			constants[23]=19;
			constants[24]=8192;
			constants[25]=" ".length()<<("   ".length()<<" ".length());
			constants[26]=21;
			constants[27]=22;
			constants[28]=23;
			constants[29]="   ".length()<<"   ".length();
			constants[30]=25;
			constants[31]=26;
			constants[32]=27;
			constants[33]=28;
			constants[34]=29;
			constants[35]=30;
			constants[36]=31;
			constants[37]=33;
		}
	@Override
	public ItemStack2 useItem(ItemStack2 stack, World world, EntityPlayer player) {
			// Thrown stacks are spent on use instead of being drunk; the stack is decremented here
			// because finishUsing is never reached for them.
			if (isNonZero(hasBit(stack.getMetadata())?1:0)) {
					if (isZero(player.capabilities.isCreativeMode?1:0)) {
							stack.count-=constants[0];
						}
					world.playSound((Entity) player, strings[constants[5]], 0.5F, 0.4F/(random.nextFloat()*0.4F+0.8F));
					// The entity is spawned only on the server side so clients do not create
					// duplicates.
					if (isZero(world.isRemote?1:0)) {
							world.spawnEntity(new AuraEffect(world, player, stack));
							"".length();
						}
					player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
					return stack;
				}
			// Non-thrown stacks start the drink; finishUsing runs when the use duration elapses.
			player.setItemInUse(stack, getUseDuration(stack));
			return stack;
		}
	private static int compareNanLow(double left, double right) {
			return left>right?1:left==right?0:-1;
		}
	/**
	 * Tint colour for the metadata comes straight from EffectHelper with the same false flag used
	 * for effect lookups.
	 */
	public int getSlot(int meta) {
			return EffectHelper.getColor(meta, constants[1]!=0);
		}
	@Override
	public void addTooltip(ItemStack2 stack, EntityPlayer player, List<String> lines, boolean advanced) {
			// Metadata 0 shows no effect lines at all.
			if (isZero(stack.getMetadata())) {
					return;
				}
			 List<EffectInstance> effects=Items.aura.pathsOf(stack);
			 Multimap<String, AttributeModifier> modifiers= HashMultimap.create();
			if (notNull(effects)&&isZero(effects.isEmpty()?1:0)) {
					for (Iterator<EffectInstance> effectIterator=effects.iterator();isNonZero(effectIterator.hasNext()?1:0);"".length()) {
							 EffectInstance effect= effectIterator.next();
							 String line=Messages.translate(effect.getNameKey()).trim();
							 StatusEffect status= StatusEffect.effectsById[effect.getEffectId()];
							 Map<Modifier2, AttributeModifier> attributeModifiers=status.getAttributeModifiers();
							if (notNull(attributeModifiers)&&isPositive(attributeModifiers.size())) {
									Iterator modifierIterator= attributeModifiers.entrySet().iterator();
									while (isNonZero(modifierIterator.hasNext()?1:0)) {
											Map.Entry<Modifier2, AttributeModifier> entry=(Map.Entry<Modifier2, AttributeModifier>)modifierIterator.next();
									 AttributeModifier modifier=entry.getValue();
									 // Rebuilds each modifier with its amount scaled for this
									 // effect's amplifier, keeping id and tier, and groups it by
									 // attribute name so the summary below lists every effect's
									 // contribution.
									 AttributeModifier scaled= new AttributeModifier(modifier.getUniqueId(),status.getAttributeAmount(effect.getAmplifier(),modifier), modifier.getTier());
									modifiers.put(entry.getKey().getName(), scaled);
									"".length();
									"".length();
									if(-" ".length()>(("   ".length()<<"   ".length()^0x97^0x9C)<<(" ".length()<<" ".length())&((0x82^0x8F^(0x5D^0x52)<<" ".length())<<(" ".length()<<" ".length())^-" ".length()))) {
										return;
									}
									}
								}
							// Amplifier 0 adds no level text; amplifier 1 appends the translation
							// of the level key prefix followed by 1.
							if (isPositive(effect.getAmplifier())) {
									line=String.valueOf(new StringBuilder().append(line).append(strings[constants[2]]).append(Messages.translate(String.valueOf(new StringBuilder().append(strings[constants[3]]).append(effect.getAmplifier()))).trim()));
								}
							// Durations of 20 ticks or less are not shown.
							if (greaterThan(effect.getDuration(),constants[14])) {
									line=String.valueOf(new StringBuilder().append(line).append(strings[constants[15]]).append(StatusEffect.getDisplayName(effect)).append(strings[constants[16]]));
								}
							// Beneficial effects get the ALERT colour, all others DIM.
							if (isNonZero(status.isBeneficial()?1:0)) {
									lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.ALERT).append(line)));
									"".length();
									"".length();
									if(" ".length()<<" ".length()>=" ".length()<<(" ".length()<<" ".length())) {
										return;
									}
								}
							else {
									lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DIM).append(line)));
									"".length();
								}
							"".length();
							if(null !=null ) {
								return;
							}
						}
					"".length();
					if(((0x1A^0x15^(0x33^0x36)<<"   ".length())<<" ".length()&(((0x38^0x6D)<<" ".length()^128+139-193+67)<<" ".length()^-" ".length()))<0) {
						return;
					}
				}
			else {
					 // Reached for a null or empty effect list, which adds one dimmed line.
					 String text=Messages.translate(strings[constants[17]]).trim();
					lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DIM).append(text)));
					"".length();
				}
			// The attribute section, a separator line, a title and one line per modifier, is
			// written only when some effect carried modifiers.
			if (isZero(modifiers.isEmpty()?1:0)) {
					lines.add(strings[constants[18]]);
					"".length();
					lines.add(String.valueOf(new StringBuilder().append(ChatFormatting2.TITLE).append(Messages.translate(strings[constants[19]]))));
					"".length();
					for (Iterator<Map.Entry<String, AttributeModifier>> entryIterator=modifiers.entries().iterator();isNonZero(entryIterator.hasNext()?1:0);"".length()) {
							Map.Entry<String, AttributeModifier> entry=entryIterator.next();
						 AttributeModifier modifier=entry.getValue();
						 double amount=modifier.getWeight();
							 double shown;
							// Tiers 1 and 2 are shown as percentages, so a weight of 0.15 displays
							// as 15; other tiers show the raw weight.
							if (notEqual(modifier.getTier(),constants[0])&&!equal(modifier.getTier(),constants[5])) {
									shown=modifier.getWeight();
								}
							else {
									shown=modifier.getWeight()*100;
									"".length();
									if(" ".length()<<(" ".length()<<" ".length())<=0) {
										return;
									}
								}
							// Positive amounts use the POSITIVE colour, negative ones the ALERT
							// colour with the sign flipped for display; zero and NaN add no line.
							if (isPositive(compareNanLow(amount,0.0))) {
									StringBuilder builder=new StringBuilder().append(ChatFormatting2.POSITIVE);
								String key=String.valueOf(new StringBuilder().append(strings[constants[20]]).append(modifier.getTier()));
								Object[] arguments=new Object[constants[5]];
								arguments[constants[1]]=ItemStack2.decimalFormat.format(shown);
								// Format arguments are the formatted number and the translated
								// attribute name, filling the two slots of the tier-specific key.
								arguments[constants[0]]=Messages.translate(String.valueOf(new StringBuilder().append(strings[constants[21]]).append(entry.getKey())));
									lines.add(String.valueOf(builder.append(Messages.format(key, arguments))));
									"".length();
									"".length();
									if(" ".length()<0) {
										return;
									}
								}
							else {
									if (isNegative(compareNanHigh(amount,0.0))) {
											 double negated=shown*-1;
											StringBuilder builder=new StringBuilder().append(ChatFormatting2.ALERT);
										String key=String.valueOf(new StringBuilder().append(strings[constants[22]]).append(modifier.getTier()));
										Object[] arguments=new Object[constants[5]];
										arguments[constants[1]]=ItemStack2.decimalFormat.format(negated);
										arguments[constants[0]]=Messages.translate(String.valueOf(new StringBuilder().append(strings[constants[23]]).append(entry.getKey())));
											lines.add(String.valueOf(builder.append(Messages.format(key, arguments))));
											"".length();
										}
								}
							"".length();
							if("   ".length()<=" ".length()<<" ".length()) {
								return;
							}
						}
				}
		}
	/**
	 * Hashes the key, uses the digest as the secret key, Base64-decodes the input and decrypts it
	 * in mode 2 (Cipher.DECRYPT_MODE) to a UTF-8 string. Any failure prints the stack trace and
	 * yields null, leaving that strings slot null.
	 */
	private static String decodeCipher(String encoded, String key) {
			try {
					 SecretKeySpec keySpec= new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
					 Cipher cipher=Cipher.getInstance("");
					cipher.init(constants[5], keySpec);
					return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
				}
			catch (Exception exception) {
					exception.printStackTrace();
					return null;
				}
		}
	@Override
	public int getColor(ItemStack2 stack, int tintIndex) {
			// Layers above 0 get the fixed value 16777215; layer 0 and below use the metadata
			// colour.
			if (isPositive(tintIndex)) {
					return constants[7];
				}
			return getSlot(stack.getMetadata());
		}
	@Override
	public ItemStack2 finishUsing(ItemStack2 stack, World world, EntityPlayer player) {
			// Survival players lose one item per drink; creative stacks are untouched.
			if (isZero(player.capabilities.isCreativeMode?1:0)) {
					stack.count-=constants[0];
				}
			// Effects are applied only on the server, each as a new EffectInstance built from the
			// cached or tag entry so the player does not share it.
			if (isZero(world.isRemote?1:0)) {
					 List<EffectInstance> effects=pathsOf(stack);
					if (notNull(effects)) { Iterator<EffectInstance> iterator=effects.iterator();while (isNonZero(iterator.hasNext()?1:0)) {
															EffectInstance effect=iterator.next();
															player.addPotionEffect(new EffectInstance(effect));
															"".length();
															if(" ".length()<<" ".length()==" ".length()) {
																return null;
															}
														}}
				}
			player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
			if (isZero(player.capabilities.isCreativeMode?1:0)) {
					// When the drink used up the last item, the bottle replaces the stack;
					// otherwise the bottle goes to the inventory and the shrunken stack is
					// returned.
					if (isNotPositive(stack.count)) {
							return new ItemStack2(Items.emptyBottle);
						}
					player.inventory.addItemStackToInventory(new ItemStack2(Items.emptyBottle));
					"".length();
				}
			return stack;
		}
	@Override
	public boolean isEnchantable(ItemStack2 stack) {
			 List<EffectInstance> effects=pathsOf(stack);
			int result;
			if (notNull(effects)&&isZero(effects.isEmpty()?1:0)) {
					result=constants[0];
					"".length();
					if(null !=null ) {
						return ((0xAA^0xA7^" ".length()<<"   ".length())<<"   ".length()&(((0x77^0x5A)<<" ".length()^(0xEE^0xB1))<<"   ".length()^-" ".length())&1)!=0;
					}
				}
			else {
					result=constants[1];
				}
			return (result&1)!=0;
		}
	public AuraItem() {
			// One per stack, metadata selects the variant, and max damage 0 keeps metadata free
			// for the effect bits.
			setMaxStackSize(constants[0]);
			"".length();
			setHasSubtypes(constants[0]!=0);
			"".length();
			setMaxDamage(constants[1]);
			"".length();
			setCreativeTab(CreativeTab.POTION_TAB);
			"".length();
		}
	/**
	 * Same flow as decodeCipher but with DES, whose key is the digest cut to its first 8 bytes,
	 * the DES key length.
	 */
	private static String decodeDes(String encoded, String key) {
			try {
					 String algorithm="DES";
					 SecretKeySpec keySpec= new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),constants[13]),"DES");
					Cipher cipher=Cipher.getInstance(algorithm);
					cipher.init(constants[5], keySpec);
					return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
				}
			catch (Exception exception) {
					exception.printStackTrace();
					return null;
				}
		}
	private static boolean isNotPositive(int value) {
			return value<=0;
		}
	/**
	 * Base64-decodes to text, then XORs each character with the key character at the same position
	 * modulo the key length; an empty key would divide by zero once the input is non-empty.
	 */
	private static String decodeXor(String encoded, String key) {
			encoded=new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
			 StringBuilder builder= new StringBuilder();
			 String keyText=key;
			 int keyIndex=constants[1];
			 char[] chars=encoded.toCharArray();
			 int length=chars.length;
			int index=constants[1];
			while (lessThan(index,length)) {
					 char current=chars[index];
					builder.append((char)(current^keyText.toCharArray()[keyIndex%keyText.toCharArray().length]));
					"".length();
					keyIndex++;
					index++;
					"".length();
					if(-" ".length()>=0) {
						return null;
					}
				}
			return String.valueOf(builder);
		}
}
