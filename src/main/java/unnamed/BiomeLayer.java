/*
 * Replaces each cell of the parent layer's int grid with a concrete biome id. compute pulls the
 * parent's grid for the same rectangle, splits each value into a base id and a flag in bits 8-11,
 * and then picks an output. A fixed biome from the parsed settings wins first, then ids that
 * isValidKind accepts and the fallback id pass through unchanged. Base ids 1 to 4 draw from
 * weighted tables through nextInt, and anything else becomes the fallback biome.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class BiomeLayer extends ChainedRandom
{

	public BiomeLayer(long seed, ChainedRandom prev, TextFormat format, String config)
	{
		super(seed);
		// Repeated entries weight the draw: COOL_BIOME fills 3 of 6 slots, so it is picked half
		// the time.
		coolBiomes = new BiomeGenBase[]{BiomeGenBase.COOL_BIOME, BiomeGenBase.COOL_BIOME, BiomeGenBase.COOL_BIOME, BiomeGenBase.COOL_VARIANT, BiomeGenBase.COOL_VARIANT, BiomeGenBase.SHARED_BIOME};
		warmBiomes = new BiomeGenBase[]{BiomeGenBase.WARM_DRY_BIOME, BiomeGenBase.WARM_BIOME, BiomeGenBase.WARM_DRY_VARIANT, BiomeGenBase.SHARED_BIOME, BiomeGenBase.WARM_VARIANT, BiomeGenBase.WARM_EXTRA};
		dryBiomes = new BiomeGenBase[]{BiomeGenBase.WARM_DRY_BIOME, BiomeGenBase.WARM_DRY_VARIANT, BiomeGenBase.DRY_BIOME, BiomeGenBase.SHARED_BIOME};
		rareBiomes = new BiomeGenBase[]{BiomeGenBase.RARE_BIOME, BiomeGenBase.RARE_BIOME, BiomeGenBase.RARE_BIOME, BiomeGenBase.RARE_VARIANT};
		parent = prev;
		if(format == TextFormat.PLAIN)
		{
			// PLAIN format swaps in a different cool table, and the other three tables keep their
			// defaults.
			coolBiomes = (new BiomeGenBase[]{BiomeGenBase.COOL_BIOME, BiomeGenBase.WARM_DRY_BIOME, BiomeGenBase.WARM_DRY_VARIANT, BiomeGenBase.WARM_EXTRA, BiomeGenBase.SHARED_BIOME, BiomeGenBase.DRY_BIOME });
			chunkSettings = null;
		} else
		if(format == TextFormat.STRIKETHROUGH)
		{
			AntConfig.AntBuilder builder = null;
			builder = builder.parseJson(config);
			chunkSettings = builder.build();
		} else
		{
			chunkSettings = null;
		}
	}

	@Override
	public int[] compute(int x, int z, int w, int h)
	{
		int input[] = parent.compute(x, z, w, h);
		// The output is row-major like the input, so cell (dx, dz) sits at dx + dz * w.
		int out[] = IntArrayPool.acquire(w * h);
		for(int dz = 0; isLessThan(dz, h); dz++)
		{
			for(int dx = 0; isLessThan(dx, w); dx++)
			{
				// Passes the cell's world coordinates to updateWith before any nextInt draw for
				// that cell.
				updateWith(dx + x, dz + z);
				int biomeId = input[dx + dz * w];
				// bits 8-11 hold the special-variant flag
				int special = (biomeId & 0xf00) >> 8;
				// Example: input 0x102 gives special 1 and base 2, which maps to WARM_SPECIAL.
				biomeId &= 0xfffff0ff;
				// A non-negative fixedBiome overrides every other rule, including pass-through
				// ids.
				if(isNotNull(chunkSettings) && isNonNegative(chunkSettings.fixedBiome))
				{
					out[dx + dz * w] = chunkSettings.fixedBiome;
					continue;
				}
				if(isNonZero(isValidKind(biomeId) ? 1 : 0))
				{
					out[dx + dz * w] = biomeId;
					continue;
				}
				if(isEqual(biomeId, BiomeGenBase.FALLBACK_BIOME.id))
				{
					out[dx + dz * w] = biomeId;
					continue;
				}
				if(isEqual(biomeId, 1))
				{
					if(isPositive(special))
					{
						// One draw in three gives the rare special cool biome.
						if(isZero(nextInt(3)))
							out[dx + dz * w] = BiomeGenBase.COOL_SPECIAL_RARE.id;
						else
							out[dx + dz * w] = BiomeGenBase.COOL_SPECIAL.id;
						continue;
					}
					out[dx + dz * w] = coolBiomes[nextInt(coolBiomes.length)].id;
					continue;
				}
				if(isEqual(biomeId, 2))
				{
					if(isPositive(special))
						out[dx + dz * w] = BiomeGenBase.WARM_SPECIAL.id;
					else
						out[dx + dz * w] = warmBiomes[nextInt(warmBiomes.length)].id;
					continue;
				}
				if(isEqual(biomeId, 3))
				{
					if(isPositive(special))
						out[dx + dz * w] = BiomeGenBase.DRY_SPECIAL.id;
					else
						out[dx + dz * w] = dryBiomes[nextInt(dryBiomes.length)].id;
					continue;
				}
				// Base ids outside 1 to 4 that reach this point map to FALLBACK_BIOME.
				if(isEqual(biomeId, 4))
					out[dx + dz * w] = rareBiomes[nextInt(rareBiomes.length)].id;
				else
					out[dx + dz * w] = BiomeGenBase.FALLBACK_BIOME.id;
			}

		}

		return out;
	}

	private final AntConfig chunkSettings;
	private BiomeGenBase coolBiomes[];
	private BiomeGenBase warmBiomes[];
	private BiomeGenBase dryBiomes[];
	private BiomeGenBase rareBiomes[];
	private static boolean isLessThan(int a0, int a1) {
		return a0 < a1;
	}
	private static boolean isNonZero(int a0) {
		return a0 != 0;
	}
	private static boolean isNotNull(Object a0) {
		return a0 != null;
	}
	private static boolean isZero(int a0) {
		return a0 == 0;
	}
	private static boolean isEqual(int a0, int a1) {
		return a0 == a1;
	}
	private static boolean isNonNegative(int a0) {
		return a0 >= 0;
	}
	private static boolean isPositive(int a0) {
		return a0 > 0;
	}
}
