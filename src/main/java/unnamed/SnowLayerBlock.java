/*
 * Keeps a 128 by 128 colour grid in a BakedModel stored in the world, and the item stack's damage
 * value picks which stored instance is used. On each inventory tick on the server, onInventoryTick
 * loads or creates that data and updates player tracking. When the item is selected, it also calls
 * spreadSnowLayers, which samples the terrain around the holder and writes it into the colors
 * array. onCreated makes a new instance one scale step coarser, and addInformation shows the scale
 * in the tooltip. All storage keys and tooltip text come from strings, which the static
 * initialiser fills before any method can run.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SnowLayerBlock extends Item {

	/**
	 * Thirteen decoded texts, indexed directly by the methods below, written once by
	 * decodeStrings.
	 */
	private static String[] strings;
	/**
	 * Data and key entries in alternating order; decodeStrings reads 26 of them and then drops the
	 * array.
	 */
	private static String[] encodedParts;

	static {
		// Must come before decodeStrings, which reads encodedParts.
		readEncodedParts();
		decodeStrings();
	}

	protected SnowLayerBlock() {
		// Stacks differ by damage value, and here the damage value is the stored data id.
		setHasSubtypes(true);
	}

	/**
	 * Writes the color values of the chunks dimension into the map.
	 */
	public void spreadSnowLayers(World worldIn, Entity entityIn, BakedModel viewer_result) {
		// Runs only when the world's dimension id equals the stored trackingPosition and the
		// entity is a player.
		if (worldIn.provider.getDimensionId() == viewer_result.trackingPosition && entityIn instanceof EntityPlayer) {
			// i is blocks per pixel and j1 is the drawn radius in pixels. At scale 3, i is 8 and
			// j1 is 16. l and i1 are the player's pixel position, offset so the centre is 64.
			int i = 1 << viewer_result.scale;
			int j = viewer_result.xCenter;
			int k = viewer_result.zCenter;
			int l = FastMath.floor(entityIn.posX - j) / i + 64;
			int i1 = FastMath.floor(entityIn.posZ - k) / i + 64;
			int j1 = 128 / i;

			if (worldIn.provider.getIsHellWorld()) {
				j1 /= 2;
			}

			BakedModel.MapInfo getBoolean = viewer_result.getMapInfo((EntityPlayer) entityIn);
			// tickOffset grows on every call, and its low four bits choose which columns refresh
			// this time.
			getBoolean.tickOffset += 1;
			boolean flag = false;
			int k1 = l - j1 + 1;

			while (k1 < l + j1) {
				// one column in sixteen is refreshed per tick, plus the one after a changed column
				if ((k1 & 15) == (getBoolean.tickOffset & 15) || flag) {
					flag = false;
					double lastHeight = 0.0;
					// Starts one row above the window so lastHeight already holds that row's
					// height when the first drawn row is compared.
					int i2 = i1 - j1 - 1;

					while (i2 < i1 + j1) {
						if (k1 >= 0 && i2 >= -1 && k1 < 128 && i2 < 128) {
							int j2 = k1 - l;
							int k2 = i2 - i1;
							// True within two pixels of the circle's edge. Those pixels are drawn
							// only where k1 + i2 is odd.
							boolean outsideRadius = j2 * j2 + k2 * k2 > (j1 - 2) * (j1 - 2);
							// l2 and i3 are the world coordinates of the pixel's corner. With j =
							// 0, i = 8 and k1 = 64, l2 is 0.
							int l2 = (j / i + k1 - 64) * i;
							int i3 = (k / i + i2 - 64) * i;
							Multiset<Palette> multiset = HashMultiset.create();
							Chunk chunk = worldIn.getChunkAt(new IntPos3(l2, 0, i3));

							if (!chunk.isEmpty()) {
								// j3 and k3 are the pixel's position within its chunk.
								int j3 = l2 & 15;
								int k3 = i3 & 15;
								int l3 = 0;
								double d0 = 0.0;

								if (worldIn.provider.getIsHellWorld()) {
									// Bit 20 of a hash of the position chooses dirt or stone, and
									// the height is fixed at 100.
									int i4 = l2 + i3 * 231871;
									i4 = i4 * i4 * 31287121 + i4 * 11;

									if ((i4 >> 20 & 1) == 0) {
										multiset.add(Blocks.dirt.getMapColor(Blocks.dirt
												.getDefaultState().withProperty(DirtBlock.VARIANT,
														DirtBlock.DirtType.DIRT)), 10);
									} else {
										multiset.add(Blocks.stone.getMapColor(Blocks.stone
												.getDefaultState().withProperty(StoneBlock.VARIANT,
														StoneBlock.EnumType.STONE)), 100);
									}

									d0 = 100.0D;
								} else {
									IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();

									for (int j4 = 0; j4 < i; ++j4) {
										for (int k4 = 0; k4 < i; ++k4) {
											// Samples each of the i × i columns the pixel covers,
											// starting one above the reported height.
											int l4 = chunk.getHeight(j4 + j3, k4 + k3) + 1;
											IBlockState2 baseState = Blocks.air.getDefaultState();

											// When l4 is 1 or less, the air state is kept and its
											// colour is counted.
											if (l4 > 1) {
												// Descends past blocks whose map colour is COLOR_000000,
												// stopping at y 0.
												do {
													--l4;
													baseState = chunk.getBlockState(mutablePos
															.setPos(j4 + j3, l4, k4 + k3));
												} while (baseState.getBlock()
														.getMapColor(baseState) == Palette.COLOR_000000 && l4 > 0);

												// l3 counts consecutive liquid blocks below the
												// surface block. It only affects shading when the
												// dominant colour is COLOR_4040FF.
												if (l4 > 0 && baseState.getBlock().getMaterial().isLiquid()) {
													int k5 = l4 - 1;
													Block block;
													do {
														block = chunk.getBlock(new IntPos3(j4 + j3, k5--, k4 + k3));
														++l3;
													} while (k5 > 0 && block.getMaterial().isLiquid());
												}
											}

											// Builds the average surface height over the pixel's
											// columns.
											d0 += (double) l4 / (i * i);
											multiset.add(baseState.getBlock().getMapColor(baseState));
										}
									}
								}

								// Integer division gives the average liquid depth per column.
								l3 /= i * i;
								// Height change from the previous row, scaled by 4/(i+4), plus a
								// ±0.2 checkerboard dither. With i = 1, heights 70 and 68, and an
								// even k1 + i2, this is 2*4/5 - 0.2 = 1.4, so b0 becomes 2.
								double d1 = (d0 - lastHeight) * 4.0D / (i + 4) + ((k1 + i2 & 1) - 0.5D) * 0.4D;
								// b0 is the brightness step, from 0 to 2.
								int b0 = 1;

								if (d1 > 0.6D) {
									b0 = 2;
								}

								if (d1 < -0.6D) {
									b0 = 0;
								}

								// Most frequent colour wins. COLOR_000000 is used if none were added.
								Palette mapcolor = Iterables.getFirst(Multisets.copyHighestCountFirst(multiset),
										Palette.COLOR_000000);

								if (mapcolor == Palette.COLOR_4040FF) {
									// Liquid shading comes from depth alone. l3 = 3 on an even
									// pixel gives 0.3, so b0 is 2; l3 = 10 gives 1.0, so b0 is 0.
									d1 = l3 * 0.1D + (k1 + i2 & 1) * 0.2D;
									b0 = 1;

									if (d1 < 0.5D) {
										b0 = 2;
									}

									if (d1 > 0.9D) {
										b0 = 0;
									}
								}

								// Updated even when nothing is drawn, so the next row has a height
								// to compare with.
								lastHeight = d0;

								// Row -1 and points outside radius j1 are only sampled, never
								// written.
								if (i2 >= 0 && j2 * j2 + k2 * k2 < j1 * j1 && (!outsideRadius || (k1 + i2 & 1) != 0)) {
									byte b1 = viewer_result.colors[k1 + i2 * 128];
									// Each colour index takes four slots, and b0 picks one of
									// them.
									byte b2 = (byte) (mapcolor.index * 4 + b0);

									if (b1 != b2) {
										viewer_result.colors[k1 + i2 * 128] = b2;
										viewer_result.updateMapData(k1, i2);
										// Forces the next column to refresh as well, so its
										// shading follows this change.
										flag = true;
									}
								}
							}
						}

						++i2;
					}
				}

				++k1;
			}
		}
	}

	@Override
	public void addInformation(ItemStack2 stack, EntityPlayer playerIn, List<String> tooltip, boolean advanced) {
		// Can be null on the client, because getOrCreateData creates data only on the server.
		BakedModel mapdata = getOrCreateData(stack, playerIn.world);

		if (advanced) {
			if (mapdata == null) {
				tooltip.add(strings[8]);
			} else {
				// The first value is blocks per pixel, for example 8 at scale 3.
				tooltip.add(strings[9] + (1 << mapdata.scale));
				tooltip.add(strings[10] + mapdata.scale + strings[11] + 4 + strings[12]);
			}
		}
	}

	/**
	 * Called each tick as long the item is on a player inventory. Used by maps to check if is on a player hand and
	 * update its contents.
	 */
	@Override
	public void onInventoryTick(ItemStack2 stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
		// Client worlds skip this; there getOrCreateData could return null.
		if (!worldIn.isRemote) {
			BakedModel mapdata = getOrCreateData(stack, worldIn);

			if (entityIn instanceof EntityPlayer) {
				EntityPlayer entityplayer = (EntityPlayer) entityIn;
				mapdata.updatePlayerTracking(entityplayer, stack);
			}

			if (isSelected) {
				spreadSnowLayers(worldIn, entityIn, mapdata);
			}
		}
	}

	@Override
	public PacketSerializer getUpdatePacket(ItemStack2 stack, World worldIn, EntityPlayer player) {
		return getOrCreateData(stack, worldIn).getUpdatePacket(stack, worldIn, player);
	}

	@Override
	public void onCreated(ItemStack2 stack, World worldIn, EntityPlayer playerIn) {
		// The data is read through filledMap using the stack's current damage, and then the stack
		// gets a fresh id.
		if (stack.hasTag() && stack.getTag().hasKey(strings[4])) {
			BakedModel mapdata = ((SnowLayerBlock) Items.filledMap).getOrCreateData(stack, worldIn);
			stack.setDamage(worldIn.getUniqueDataId(strings[5]));
			BakedModel mapdata1 = new BakedModel(strings[6] + stack.getDamage());
			// Scale 3 becomes 4, and scale 4 stays at 4 because of the cap.
			mapdata1.scale = (byte) (mapdata.scale + 1);

			if (mapdata1.scale > 4) {
				mapdata1.scale = (byte) 4;
			}

			// Recomputes the centre for the new scale from the source data's centre.
			mapdata1.setCenterFromPosition(mapdata.xCenter, mapdata.zCenter, mapdata1.scale);
			mapdata1.trackingPosition = mapdata.trackingPosition;
			mapdata1.enable();
			worldIn.setData(strings[7] + stack.getDamage(), mapdata1);
		}
	}

	/**
	 * Get the BakedModel stored for this itemstack in the world, creating it on the server if it isn't stored.
	 */
	public BakedModel getOrCreateData(ItemStack2 stack, World worldIn) {
		// The key is a decoded prefix followed by the damage value.
		String fld = strings[0] + stack.getDamage();
		BakedModel mapdata = (BakedModel) worldIn.loadData(BakedModel.class, fld);

		// Only the server creates data, so the client may get null here.
		if (mapdata == null && !worldIn.isRemote) {
			stack.setDamage(worldIn.getUniqueDataId(strings[2]));
			fld = strings[3] + stack.getDamage();
			mapdata = new BakedModel(fld);
			// New data uses scale 3, is centred on the world spawn point and is tied to the
			// current dimension.
			mapdata.scale = (byte) 3;
			mapdata.setCenterFromPosition(worldIn.getSpawnPoint().getX(), worldIn.getSpawnPoint().getZ(), mapdata.scale);
			mapdata.trackingPosition = (byte) worldIn.provider.getDimensionId();
			mapdata.enable();
			worldIn.setData(fld, mapdata);
		}

		return mapdata;
	}

	/**
	 * Unlike getOrCreateData, this creates data on either side and sets no scale, centre or
	 * dimension.
	 */
	public static BakedModel getOrCreateDataForKey(int mapId, World worldIn) {
		String fld = strings[1] + mapId;
		BakedModel mapdata = (BakedModel) worldIn.loadData(BakedModel.class, fld);

		if (mapdata == null) {
			mapdata = new BakedModel(fld);
			worldIn.setData(fld, mapdata);
		}

		return mapdata;
	}

	/**
	 * The encoded strings and their keys are read from the source file name.
	 */
	private static void readEncodedParts() {
		String fileName = new Exception().getStackTrace()[0].getFileName();
		encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc"))
				.split("\u00f6");
	}

	private static void decodeStrings() {
		strings = new String[13];
		// Each string comes from a consecutive data and key pair, using one of three schemes.
		strings[0] = decryptDes(encodedParts[0], encodedParts[1]);
		strings[1] = decryptDes(encodedParts[2], encodedParts[3]);
		strings[2] = decryptXor(encodedParts[4], encodedParts[5]);
		strings[3] = decryptDes(encodedParts[6], encodedParts[7]);
		strings[4] = decryptBlowfish(encodedParts[8], encodedParts[9]);
		strings[5] = decryptXor(encodedParts[10], encodedParts[11]);
		strings[6] = decryptBlowfish(encodedParts[12], encodedParts[13]);
		strings[7] = decryptXor(encodedParts[14], encodedParts[15]);
		strings[8] = decryptDes(encodedParts[16], encodedParts[17]);
		strings[9] = decryptDes(encodedParts[18], encodedParts[19]);
		strings[10] = decryptDes(encodedParts[20], encodedParts[21]);
		strings[11] = decryptBlowfish(encodedParts[22], encodedParts[23]);
		strings[12] = decryptXor(encodedParts[24], encodedParts[25]);
		encodedParts = null;
	}

	private static String decryptDes(String data, String key) {
		try {
			// The DES key is the first 8 bytes of the MD5 of the key's UTF-8 bytes. Any failure
			// prints the trace and returns null.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String data, String key) {
		// Base64-decodes the data, then XORs each character with the key's characters in a
		// repeating cycle.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static String decryptBlowfish(String data, String key) {
		try {
			// Blowfish uses the whole 16-byte MD5 digest as its key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
