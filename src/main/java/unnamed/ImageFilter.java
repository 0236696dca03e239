/*
 * Normalizes an input image into a 64 by 64 ARGB image by drawing the source at the origin. When
 * the source is 32 pixels tall, it fills the lower half by copying rectangles from rows 16 to 32
 * onto it, each one mirrored horizontally. It then edits rectangles of the pixel array directly,
 * ORing a mask into some and zeroing alpha in others. The width and pixels fields are set inside
 * filterImage and read by the rectangle helpers, so those helpers only work after the buffer is
 * fetched.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class ImageFilter implements ImageFilterBase {
	
	/**
	 * Set to 64 on each call, and used by the helpers as the row stride when indexing pixels.
	 */
	private int width;
	private int height;
	/**
	 * Backing int array of the latest result raster, holding one packed ARGB value per pixel at
	 * index x + y * width, so writes here change the returned image directly.
	 */
	private int[] pixels;
	
	/**
	 * Shared by all instances and filled once, for example index 0 is 1 << 6 = 64 and index 7 is
	 * (65 ^ 76) << 2 = 13 << 2 = 52.
	 */
	private static int[] constants;

	@Override
	public BufferedImage filterImage(BufferedImage image) {
		// A null image yields null without touching any fields.
		if (isNull(image)) {
			return null;
		}

		width = constants[0];
		height = constants[0];
		// Type 2 is BufferedImage.TYPE_INT_ARGB, which is why the later cast to DataBufferInt
		// succeeds, and new pixels start fully transparent.
		BufferedImage result = new BufferedImage(width, height,
				constants[1]);
		Graphics graphics = result.getGraphics();
		graphics.drawImage(image, constants[2], constants[2], null);
		// Only a 32-pixel-tall source gets its lower half filled, while a 64-tall source keeps
		// what was drawn.
		if (intEquals(image.getHeight(), constants[3])) {
			// Destination x runs right to left, which mirrors the copy: destination
			// (24,48)-(20,52) takes source (4,16)-(8,20), so source column 4 lands at x 24.
			graphics.drawImage(result, constants[4], constants[5],
					constants[6], constants[7], constants[8], constants[9],
					constants[10], constants[6], null);
			graphics.drawImage(result, constants[11], constants[5],
					constants[4], constants[7], constants[10], constants[9],
					constants[12], constants[6], null);
			graphics.drawImage(result, constants[6], constants[7],
					constants[9], constants[0], constants[10], constants[6],
					constants[12], constants[3], null);
			graphics.drawImage(result, constants[4], constants[7],
					constants[6], constants[0], constants[8], constants[6],
					constants[10], constants[3], null);
			graphics.drawImage(result, constants[11], constants[7],
					constants[4], constants[0], constants[2], constants[6],
					constants[8], constants[3], null);
			graphics.drawImage(result, constants[3], constants[7],
					constants[11], constants[0], constants[12], constants[6],
					constants[9], constants[3], null);
			graphics.drawImage(result, constants[13], constants[5],
					constants[14], constants[7], constants[15], constants[9],
					constants[5], constants[6], null);
			graphics.drawImage(result, constants[15], constants[5],
					constants[13], constants[7], constants[5], constants[9],
					constants[7], constants[6], null);
			graphics.drawImage(result, constants[14], constants[7],
					constants[3], constants[0], constants[5], constants[6],
					constants[7], constants[3], null);
			graphics.drawImage(result, constants[13], constants[7],
					constants[14], constants[0], constants[15], constants[6],
					constants[5], constants[3], null);
			graphics.drawImage(result, constants[15], constants[7],
					constants[13], constants[0], constants[13], constants[6],
					constants[15], constants[3], null);
			graphics.drawImage(result, constants[5], constants[7],
					constants[15], constants[0], constants[7], constants[6],
					constants[16], constants[3], null);
		}
		graphics.dispose();
		pixels = ((DataBufferInt) result.getRaster().getDataBuffer())
				.getData();
		// Forces the mask bits on across x 0 to 32 and y 0 to 16, regardless of content.
		setBits(constants[2], constants[2], constants[3], constants[9]);
		// Each clear zeroes alpha only if its rectangle has no pixel with alpha below 128, and
		// otherwise leaves the rectangle untouched.
		clearBits(constants[3], constants[2], constants[0], constants[3]);
		setBits(constants[2], constants[9], constants[0], constants[3]);
		clearBits(constants[2], constants[3], constants[9], constants[5]);
		clearBits(constants[9], constants[3], constants[13], constants[5]);
		clearBits(constants[13], constants[3], constants[16], constants[5]);
		clearBits(constants[2], constants[5], constants[9], constants[0]);
		setBits(constants[9], constants[5], constants[5], constants[0]);
		clearBits(constants[5], constants[5], constants[0], constants[0]);
		return result;
	}
	
	private static boolean intEquals(int i, int i1) {
		return (i ^ i1) == 0;
	}


	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isLess(int i, int i1) {
		return i < i1;
	}

	@Override
	public void onImageLoaded() {
	}
	
	private static boolean isNull(Object o) {
		return null == o;
	}
	private void setBits(int x0, int y0, int x1, int y1) {
		for (int x = x0; isLess(x, x1); x++) {
			for (int y = y0; isLess(y, y1); y++) {
				// ORing only adds bits, so any bits already set in a pixel stay set.
				pixels[x + y * width] |= constants[18];
			}
		}
	}
	
	private void clearBits(int x0, int y0, int x1, int y1) {
		// The check and the clear cover the same half-open rectangle, so one low-alpha pixel
		// anywhere skips the whole area.
		if (isNonZero(containsOpaque(x0, y0, x1, y1) ? 1 : 0)) {
			return;
		}
		for (int x = x0; isLess(x, x1); x++) {
			for (int y = y0; isLess(y, y1); y++) {
				// 0x00FFFFFF keeps the RGB bytes and sets alpha to zero.
				pixels[x + y * width] &= constants[17];
			}
		}
	}

	// true if any pixel in the area has an alpha value below 128
	private boolean containsOpaque(int x0, int y0, int x1, int y1) {
		for (int x = x0; isLess(x, x1); x++) {
			for (int y = y0; isLess(y, y1); y++) {
				int value = pixels[x + y * width];
				// Shifting by 24 and masking with 255 isolates the alpha byte, so 0x7F000000 gives
				// 127, which is below 128 and returns true.
				if (isLess(value >> constants[4] & constants[19], constants[20])) {
					return (constants[21] != 0);
				}
			}
		}
		// constants[2] is 0, so this returns false when every alpha is at least 128 or when the
		// area is empty, with x0 >= x1 or y0 >= y1.
		return (constants[2] != 0);
	}

	static {
		// Runs at class load, so constants is filled before any instance method reads it.
		initConstants();
	}

	private static void initConstants() {
		constants = new int[22];
		constants[0] = 1 << (3 << 1);
		constants[1] = 1 << 1;
		constants[2] = 0;
		constants[3] = 1 << 5;
		constants[4] = 3 << 3;
		constants[5] = 3 << 4;
		constants[6] = 5 << 2;
		constants[7] = (65 ^ 76) << (1 << 1);
		constants[8] = 1 << (1 << 1);
		constants[9] = 1 << (1 << (1 << 1));
		constants[10] = 1 << 3;
		constants[11] = 7 << 2;
		constants[12] = 3 << (1 << 1);
		constants[13] = 5 << 3;
		constants[14] = 9 << 2;
		constants[15] = 11 << 2;
		constants[16] = 7 << 3;
		constants[17] = 0x00FFFFFF;
		constants[18] = -(382139 + 967407 + -1052352 + 837635 + (5146787 + 1558217 + -2952297 + 3351502 << 1) + -(501576 + 1464690 + -1316232 + 833045 << 2)
				+ (5787191 + 5353083 + -9423070 + 5649081));
		// Evaluates to 255, the byte mask used to isolate alpha.
		constants[19] = 225 + 36 + -186 + 180;
		constants[20] = 1 << 7;
		constants[21] = 1;
	}
}
