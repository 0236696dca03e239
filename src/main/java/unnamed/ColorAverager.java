/*
 * Dyes a single leather armor piece by averaging its current color with the colors of the dyes
 * placed beside it. isValidFor and getResult scan the grid by the same rules: empty slots are
 * skipped, and a second armor piece, a non-leather armor piece or any other item rejects the grid.
 * getResult sums the color channels, averages them and rescales them, while getDrops returns
 * container items on its own. Every index, shift and mask comes from the static constants table,
 * which is filled when the class loads.
 */
package unnamed;

import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.util.List;

public class ColorAverager implements Recipe {

	@Override
	public ItemStack2 getDefault() {
		return null;
	}

	@Override
	public int getCount() {
		// Returns constants[7], which is 10.
		return constants[7];
	}

	@Override
	public boolean isValidFor(SimpleInventory grid, World world) {
		ItemStack2 mainSlotItem = null;
		List<ItemStack2> dyeSlots = Lists.newArrayList();

		for (int index = constants[0]; isLessThan(index, grid.getSize()); index++) {
			ItemStack2 stack = grid.getStack(index);
			if (isNull(stack))
				continue;

			if (isNonZero(stack.getItem() instanceof ArmorItem ? constants[1] : constants[0])) {
				ArmorItem colorSource = (ArmorItem) stack.getItem();

				if (!isSame(colorSource.getKind(), ArmorItem.Kind.LEATHER) || !isNull(mainSlotItem))
					return constants[0] != 0;

				mainSlotItem = stack;
			} else if (isSame(stack.getItem(), Items.dye)) {
				dyeSlots.add(stack);
			} else
				return constants[0] != 0;
		}
		// Yields 1 only when one leather armor piece was found and at least one dye is present;
		// otherwise 0 & 1 gives 0, so armor alone or dyes alone fail.
		return (isNotNull(mainSlotItem) && isZero(dyeSlots.isEmpty() ? constants[1] : constants[0])
				? constants[1]
				: constants[0] & constants[1]) != 0;
	}

	@Override
	public ItemStack2 getResult(SimpleInventory grid) {
		ItemStack2 mainItem = null;
		int[] colorComps = new int[constants[2]];
		int maxAvg = constants[0];
		int totalCount = constants[0];
		ArmorItem colorSource = null;

		for (int index = constants[0]; isLessThan(index, grid.getSize()); index++) {
			ItemStack2 stack = grid.getStack(index);
			if (isNull(stack))
				continue;

			if (isNonZero(stack.getItem() instanceof ArmorItem ? constants[1] : constants[0])) {
				colorSource = (ArmorItem) stack.getItem();

				if (!isSame(colorSource.getKind(), ArmorItem.Kind.LEATHER) || !isNull(mainItem))
					return null;

				// The result is a one-item copy, so the stack in the grid is never recolored
				// directly.
				mainItem = stack.copy();
				mainItem.count = constants[1];

				// The armor's existing color joins the average only when feed returns true;
				// otherwise only the dyes are averaged.
				if (isNonZero(colorSource.feed(stack) ? constants[1] : constants[0])) {
					int rgb = colorSource.getColor(mainItem);
					// Unpacks 0xRRGGBB with shifts 16 and 8 and mask 255, then scales each channel
					// back to the 0–255 range.
					float red = (rgb >> constants[3] & constants[4]) / 255.0F;
					float green = (rgb >> constants[5] & constants[4]) / 255.0F;
					float blue = (rgb & constants[4]) / 255.0F;

					// maxAvg sums the brightest channel of each contributor and is later used as
					// the target brightness.
					maxAvg += Math.max(red, Math.max(green, blue)) * 255.0F;
					colorComps[constants[0]] += red * 255.0F;
					colorComps[constants[1]] += green * 255.0F;
					colorComps[constants[6]] += blue * 255.0F;
					totalCount++;
				}
			} else if (isSame(stack.getItem(), Items.dye)) {
				// The dye's components come back as fractions and are scaled to 0–255, with
				// truncation.
				float[] color = SheepEntity2.getDyeRgb(DyeColor.byDyeDamage(stack.getMetadata()));
				int red = (int) (color[constants[0]] * 255.0F);
				int green = (int) (color[constants[1]] * 255.0F);
				int blue = (int) (color[constants[6]] * 255.0F);

				maxAvg += Math.max(red, Math.max(green, blue));
				colorComps[constants[0]] += red;
				colorComps[constants[1]] += green;
				colorComps[constants[6]] += blue;
				totalCount++;
			} else
				return null;
		}

		if (isNull(colorSource))
			return null;

		colorComps[constants[0]] /= totalCount;
		colorComps[constants[1]] /= totalCount;
		colorComps[constants[6]] /= totalCount;
		float averageMax = (float) maxAvg / totalCount;

		// Scale the averaged color so its brightest channel matches the average brightness
		float max = Math.max(colorComps[constants[0]], Math.max(colorComps[constants[1]], colorComps[constants[6]]));
		// Example: armor (200,100,0) plus a dye (0,0,100) sums to (200,100,100), with maxAvg 300
		// and totalCount 2. That averages to (100,50,50), with averageMax 150 and max 100, so the
		// scaled color is (150,75,75).
		colorComps[constants[0]] = (int) (colorComps[constants[0]] * averageMax / max);
		colorComps[constants[1]] = (int) (colorComps[constants[1]] * averageMax / max);
		colorComps[constants[6]] = (int) (colorComps[constants[6]] * averageMax / max);

		// Packs the channels as red, then green, then blue, each shifted left by 8 bits.
		int rgb = colorComps[constants[0]];
		rgb = (rgb << constants[5]) + colorComps[constants[1]];
		rgb = (rgb << constants[5]) + colorComps[constants[6]];

		colorSource.setColor(mainItem, rgb);

		return mainItem;
	}

	@Override
	public ItemStack2[] getDrops(SimpleInventory grid) {
		// The array is sized to the grid; each slot holding an item with a container item gets a
		// fresh stack of it, and every other slot stays null.
		ItemStack2[] drops = new ItemStack2[grid.getSize()];

		for (int index = constants[0]; isLessThan(index, drops.length); index++) {
			ItemStack2 stack = grid.getStack(index);
			if (isNotNull(stack) && isNonZero(stack.getItem().hasContainerItem() ? constants[1] : constants[0]))
				drops[index] = new ItemStack2(stack.getItem().getContainerItem());
		}

		return drops;
	}

	private static int[] constants;

	static {
		initConstants();
	}

	private static boolean isNull(Object comp) {
		return comp == null;
	}

	private static boolean isSame(Object o1, Object o2) {
		return o1 == o2;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isNotNull(Object comp) {
		return comp != null;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isLessThan(int n1, int n2) {
		return n1 < n2;
	}

	/**
	 * Must run before any recipe method, since every loop bound, index and mask reads from this
	 * array.
	 */
	private static void initConstants() {
		constants = new int[8];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 3;
		constants[3] = 16;
		constants[4] = 255;
		constants[5] = 8;
		constants[6] = 2;
		constants[7] = 10;
	}
}
