package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.Sys;

public class ResourcePackScreen extends GuiScreen {

	private static String[] decodedStrings;
	private static final Logger LOGGER;
	private GroupEntry availableList;
	private LabelledItemList selectedList;
	private List<ReorderableEntry> selectedEntries;
	private List<ReorderableEntry> availableEntries;
	private final GuiScreen parentScreen;
	private boolean hasResourcePacks;
	private static String[] encodedStrings;
	private static int[] intConstants;

	public ResourcePackScreen(final GuiScreen parent) {
		this.hasResourcePacks = (ResourcePackScreen.intConstants[0] != 0);
		this.parentScreen = parent;
	}

	@Override
	protected void mouseClicked(final int mouseX, final int mouseY,
			final int mouseButton) {
		super.mouseClicked(mouseX, mouseY, mouseButton);
		// Buttons get the click first through super, then both lists see every click.
		this.availableList.mouseClicked(mouseX, mouseY, mouseButton);
		this.selectedList.mouseClicked(mouseX, mouseY, mouseButton);
	}

	@Override
	protected void mouseReleased(final int mouseX, final int mouseY,
			final int state) {
		super.mouseReleased(mouseX, mouseY, state);
	}

	@Override
	public void drawScreen(final int mouseX, final int mouseY,
			final float partialTicks) {
		this.drawBackground(ResourcePackScreen.intConstants[0]);
		this.availableList.drawScreen(mouseX, mouseY, partialTicks);
		this.selectedList.drawScreen(mouseX, mouseY, partialTicks);
		this.drawCenteredString(this.fontRenderer,
				Translations.translate(ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[15]],
						new Object[ResourcePackScreen.intConstants[0]]),
				this.width
						/ ResourcePackScreen.intConstants[1],
				ResourcePackScreen.intConstants[16],
				ResourcePackScreen.intConstants[17]);
		// The subtitle sits at getLowPattern / 2 - 77 and CommandSender - 26, using table slots 12
		// and 13.
		this.drawCenteredString(this.fontRenderer,
				Translations.translate(ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[18]],
						new Object[ResourcePackScreen.intConstants[0]]),
				this.width
						/ ResourcePackScreen.intConstants[1]
						- ResourcePackScreen.intConstants[19],
				this.height
						- ResourcePackScreen.intConstants[20],
				ResourcePackScreen.intConstants[21]);
		// The superclass draws last, so buttons are painted over the lists.
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void actionPerformed(final Button button) {
		if (!button.enabled) {
			return;
		}
		// intConstants[1] is 2 and intConstants[4] is 1, matching the ids of the two buttons added
		// in initGui.
		if (button.componentId == ResourcePackScreen.intConstants[1]) {
			final File directory = Minecraft.getAssetCache().getCacheDir();
			final String path = directory.getAbsolutePath();
			openFolder: {
				if (SystemUtil.getOsType() == SystemUtil.OsType.OSX) {
					try {
						ResourcePackScreen.LOGGER.info(path);
						// The path is passed as a separate array element, so spaces in it are not
						// split.
						Runtime.getRuntime().exec(new String[] {
								ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[1]], path });
						// Leaving the labelled block on success skips the reflective and URL
						// fallbacks.
						break openFolder;
					} catch (IOException e) {
						ResourcePackScreen.LOGGER.error(
								ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[9]],
								(Throwable) e);
					}
				} else if (SystemUtil.getOsType() == SystemUtil.OsType.WINDOWS) {
					final String cmd = String.format(
							ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[5]],
							new Object[] { path });
					try {
						// Unlike the array form above, this single command string is split on
						// whitespace by Runtime.exec.
						Runtime.getRuntime().exec(cmd);
						break openFolder;
					} catch (IOException e) {
						ResourcePackScreen.LOGGER.error(
								ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[10]],
								(Throwable) e);
					}
				}
				// Falls back to opening the folder through reflection, then through a URL
				boolean failed = ResourcePackScreen.intConstants[0] != 0;
				try {
					final Class<?> oclass = Class
							.forName(ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[11]]);
					final Object object = oclass.getMethod(
							ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[7]],
							new Class[ResourcePackScreen.intConstants[0]]).invoke(
									null, new Object[ResourcePackScreen.intConstants[0]]);
					oclass.getMethod(
							ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[8]],
							new Class[] { URI.class }).invoke(object, new Object[] {
									directory.toURI() });
				} catch (Throwable e) {
					ResourcePackScreen.LOGGER.error(
							ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[12]],
							e);
					// intConstants[4] is 1, so a failure of the reflective call makes failed true
					// and triggers the URL fallback.
					failed = (ResourcePackScreen.intConstants[4] != 0);
				}
				if (failed) {
					ResourcePackScreen.LOGGER
							.info(ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[13]]);
					Sys.openURL(String
							.valueOf(new StringBuilder().append(
									ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[14]])
									.append(path)));
				}
			}
		} else if (button.componentId == ResourcePackScreen.intConstants[4]) {
			// The flag is set only through enableResourcePacks, so nothing is saved unless the
			// lists were changed.
			if ((this.hasResourcePacks ? 1 : 0) != 0) {
				// The screen shows kept entries in reverse order (see initGui), so the list is
				// reversed back before being stored. Only OptionEntry rows are collected, so the
				// UpdateCheckEntry is never saved.
				final List<AssetCache.CacheEntry> list = Lists.newArrayList();
				for (final ReorderableEntry reorderableentry : this.selectedEntries) {
					if (reorderableentry instanceof OptionEntry) {
						final OptionEntry optionentry = (OptionEntry) reorderableentry;
						list.add(optionentry.getOptionSpec());
					}
				}
				Collections.reverse(list);
				Minecraft.getAssetCache().setKeptEntries(list);
				// Both settings lists are rebuilt from scratch, so packs no longer selected drop
				// out.
				this.mc.gameSettings.resourcePacks.clear();
				this.mc.gameSettings.incompatiblePacks.clear();
				for (final AssetCache.CacheEntry cacheentry : list) {
					this.mc.gameSettings.resourcePacks.add(cacheentry.getSourceName());
					// Packs whose kind is not 1 are also recorded as incompatible.
					if (cacheentry.getKind() != ResourcePackScreen.intConstants[4]) {
						this.mc.gameSettings.incompatiblePacks.add(cacheentry.getSourceName());
					}
				}
				// Options are written before resources reload, so the saved pack order matches
				// what gets loaded.
				this.mc.gameSettings.saveOptions();
				this.mc.refreshResources();
			}
			// Runs whether or not anything changed, so Done without edits returns to the parent
			// without saving.
			this.mc.displayGuiScreen(this.parentScreen);
		}
	}

	@Override
	public void handleMouseInput() {
		super.handleMouseInput();
		this.selectedList.handleMouseInput();
		this.availableList.handleMouseInput();
	}

	@Override
	public void initGui() {
		// With intConstants[2] = 154, [3] = 48 and [5] = 4, this button starts at getLowPattern /
		// 2 - 154 and the other at getLowPattern / 2 + 4, both at CommandSender - 48.
		this.buttonList.add(new TypedWidget(ResourcePackScreen.intConstants[1],
				this.width / ResourcePackScreen.intConstants[1]
						- ResourcePackScreen.intConstants[2],
				this.height - ResourcePackScreen.intConstants[3],
				Translations.translate(ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[0]],
						new Object[ResourcePackScreen.intConstants[0]])));
		this.buttonList.add(new TypedWidget(ResourcePackScreen.intConstants[4],
				this.width / ResourcePackScreen.intConstants[1]
						+ ResourcePackScreen.intConstants[5],
				this.height - ResourcePackScreen.intConstants[3],
				Translations.translate(ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[4]],
						new Object[ResourcePackScreen.intConstants[0]])));
		// The lists are rebuilt only while the flag is unset, so a later initGui call (for
		// example, on resize) keeps the user's edits once enableResourcePacks has run.
		if (!this.hasResourcePacks) {
			this.availableEntries = Lists.<ReorderableEntry>newArrayList();
			this.selectedEntries = Lists.<ReorderableEntry>newArrayList();
			final AssetCache assetcache = Minecraft.getAssetCache();
			assetcache.refresh();
			final List<AssetCache.CacheEntry> list = Lists.newArrayList(assetcache.getEntries());
			// Entries already kept are removed, so each entry appears in only one of the two
			// lists.
			list.removeAll(assetcache.getKeptEntries());
			for (final AssetCache.CacheEntry cacheentry : list) {
				this.availableEntries.add(new OptionEntry(this, cacheentry));
			}
			for (final AssetCache.CacheEntry cacheentry2 : Lists.reverse(assetcache.getKeptEntries())) {
				this.selectedEntries.add(new OptionEntry(this, cacheentry2));
			}
			this.selectedEntries.add(new UpdateCheckEntry(this));
		}
		this.availableList = new GroupEntry(this.mc, ResourcePackScreen.intConstants[6],
				this.height, this.availableEntries);
		// Each list is intConstants[6] = 25 << 3 = 200 wide. The left list ends 4 before the
		// centre and the right list starts 4 after it. For getLowPattern 854: 223 to 423 and 431
		// to 631.
		this.availableList.setLeft(this.width
				/ ResourcePackScreen.intConstants[1]
				- ResourcePackScreen.intConstants[5]
				- ResourcePackScreen.intConstants[6]);
		this.availableList.registerScrollButtons(ResourcePackScreen.intConstants[7],
				ResourcePackScreen.intConstants[8]);
		this.selectedList = new LabelledItemList(this.mc, ResourcePackScreen.intConstants[6],
				this.height, this.selectedEntries);
		this.selectedList.setLeft(
				this.width
						/ ResourcePackScreen.intConstants[1]
						+ ResourcePackScreen.intConstants[5]);
		this.selectedList.registerScrollButtons(ResourcePackScreen.intConstants[7],
				ResourcePackScreen.intConstants[8]);
	}

	public void enableResourcePacks() {
		this.hasResourcePacks = (ResourcePackScreen.intConstants[4] != 0);
	}

	public List<ReorderableEntry> getAvailableEntries() {
		return this.availableEntries;
	}

	/**
	 * Membership is decided by contains on selectedEntries. Any entry not found there is treated
	 * as available.
	 */
	public List<ReorderableEntry> getEntriesFor(
			final ReorderableEntry entry) {
		return isSelected(entry) ? this.selectedEntries : this.availableEntries;
	}

	public List<ReorderableEntry> getSelectedEntries() {
		return this.selectedEntries;
	}

	public boolean isSelected(final ReorderableEntry entry) {
		return this.selectedEntries.contains(entry);
	}

	private static boolean isLess(final int left, final int right) {
		return left < right;
	}

	private static String decodeBase64Xor(final String encoded, final String key) {
		final String decodedString = new String(
				Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = ResourcePackScreen.intConstants[0];
		final char[] decodedChars = decodedString.toCharArray();
		final int length = decodedChars.length;
		int index = ResourcePackScreen.intConstants[0];
		// Each character is XORed with the key character at the same position modulo the key
		// length. With a 3-character key, character 4 uses key character 4 % 3 = 1. The XOR runs
		// on UTF-16 chars after UTF-8 decoding, not on raw bytes.
		while (isLess(index, length)) {
			final char c = decodedChars[index];
			final char c2 = keyChars[keyIndex % keyChars.length];
			builder.append((char) (c ^ c2));
			++keyIndex;
			++index;
		}
		return String.valueOf(builder);
	}

	private static String decryptDes(final String encrypted, final String key) {
		try {
			// MD5 yields 16 bytes, but a DES key is 8 bytes, so only the first intConstants[8] = 8
			// are kept. The Blowfish variant below uses all 16.
			final SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)), ResourcePackScreen.intConstants[8]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// intConstants[1] is 2, which is Cipher.DECRYPT_MODE.
			cipher.init(ResourcePackScreen.intConstants[1], secretKey);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(ResourcePackScreen.intConstants[1], secretKey);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		intConstants = new int[34];
		intConstants[0] = (((0x77 ^ 0x54 ^ (0x23 ^ 0x28) << (1 << 1)) << (1 << 1))
				& ((0x52 ^ 0x17 ^ (0xE6 ^ 0xC3) << 1) << (1 << 1) ^ -1));
		intConstants[1] = 1 << 1;
		intConstants[2] = (((0x1D ^ 0x24) << (1 << 1) ^ (146 + 110 - 155 + 68)) << 1);
		intConstants[3] = 3 << (1 << (1 << 1));
		intConstants[4] = 1;
		intConstants[5] = 1 << (1 << 1);
		intConstants[6] = (0xBD ^ 0xA4) << 3;
		intConstants[7] = (((0x81 ^ 0x90) << 1) ^ (0x86 ^ 0xA3));
		intConstants[8] = 1 << 3;
		intConstants[9] = 3;
		intConstants[10] = (0x87 ^ 0xAC ^ (0x36 ^ 0x21) << 1);
		intConstants[11] = 3 << 1;
		intConstants[12] = ((0x6 ^ 0x57) << 1) ^ (66 + 151 - 81 + 35);
		intConstants[13] = (85 + 118 - 72 + 14 ^ (0x6E ^ 0x4B) << (1 << 1)) << 1;
		intConstants[14] = (0x4D ^ 0x6A ^ (0x9 ^ 0x2) << (1 << 1));
		intConstants[15] = 3 << (1 << 1);
		intConstants[16] = 1 << (1 << (1 << 1));
		intConstants[17] = 3718688 + 6037599 - 2542879 + 6641419
				+ (1241490 + 3428487 - -522626 + 284156)
				- (7471631 + 8501073 - 13635981 + 7183386)
				+ (1366477 + 2208902 - 2825040 + 2732530 << 1);
		intConstants[18] = (0x24 ^ 0x33) << (1 << 1) ^ 0x46 ^ 0x17;
		intConstants[19] = (0xEA ^ 0xA7);
		intConstants[20] = ((0xDE ^ 0xAB ^ (0xAB ^ 0xA4) << 3) << 1);
		intConstants[21] = 13129 + 20441 - 5463 + 9480
				+ (8053 + 28783 - 32701 + 26968)
				- (21351 + 470 - 20468 + 23142)
				+ (8400 + 492 - 5333 + 7240 << 1)
				<< ((0x4A ^ 0x41) << (1 << (1 << 1)) ^ 2 + 26 - -51 + 104);
		intConstants[22] = (((0xE5 ^ 0x86 ^ (0x32 ^ 0x2B) << (1 << 1)) << 1));
		intConstants[23] = (0x54 ^ 0x6D ^ (0x6C ^ 0x77) << 1);
		intConstants[24] = (0x94 ^ 0x85);
		intConstants[25] = ((0x9C ^ 0xC3 ^ (0xB3 ^ 0x98) << 1) << 1);
		intConstants[26] = (0x94 ^ 0x87);
		intConstants[27] = (0x8E ^ 0x8B) << (1 << 1);
		intConstants[28] = ((0xF ^ 0x30) << 1) ^ 0xAD ^ 0xC6;
		intConstants[29] = ((0x4C ^ 0x5B) << (1 << 1) ^ (0x53 ^ 0x4)) << 1;
		intConstants[30] = (0x9 ^ 0x1E);
		intConstants[31] = 3 << 3;
		intConstants[32] = 158 + 119 - 124 + 14 ^ (0x9E ^ 0xC1) << 1;
		intConstants[33] = (0x7 ^ 0x64 ^ (0x84 ^ 0x8B) << 3);
	}

	// The encoded string table is carried in the class's source file name
	private static void initEncodedStrings() {
		final String string = new Exception().getStackTrace()[ResourcePackScreen.intConstants[0]]
				.getFileName();
		// The table starts one character after the first "ä" and ends before the last "ü", with
		// entries split on "ö". A missing "ü" makes lastIndexOf return -1 and substring throw.
		final int n = string.indexOf("\u00E4")
				+ ResourcePackScreen.intConstants[4];
		final int n2 = string.lastIndexOf("\u00FC");
		ResourcePackScreen.encodedStrings = string.substring(n, n2).split("\u00F6");
	}

	private static void initDecodedStrings() {
		// The table has (0xE5 ^ 0x86 ^ 0x19 << 2) << 1 = (0x63 ^ 0x64) << 1 = 14 slots. Any slot
		// not written below, or whose decoder failed, stays null.
		ResourcePackScreen.decodedStrings = new String[ResourcePackScreen.intConstants[22]];
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[0]] = decryptDes(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[0]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[4]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[4]] = decodeBase64Xor(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[1]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[9]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[1]] = decryptDes(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[5]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[10]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[9]] = decodeBase64Xor(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[11]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[7]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[5]] = decryptBlowfish(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[8]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[12]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[10]] = decryptDes(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[13]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[14]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[11]] = decodeBase64Xor(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[15]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[18]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[7]] = decodeBase64Xor(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[22]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[23]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[8]] = decryptBlowfish(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[16]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[24]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[12]] = decodeBase64Xor(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[25]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[26]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[13]] = decryptDes(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[27]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[28]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[14]] = decryptBlowfish(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[29]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[30]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[15]] = decryptDes(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[31]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[32]]);
		ResourcePackScreen.decodedStrings[ResourcePackScreen.intConstants[18]] = decodeBase64Xor(
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[20]],
				ResourcePackScreen.encodedStrings[ResourcePackScreen.intConstants[33]]);
		// Only the decoded table is kept after class initialization.
		ResourcePackScreen.encodedStrings = null;
	}

	static {
		initIntConstants();
		initEncodedStrings();
		initDecodedStrings();
		LOGGER = LogManager.getLogger();
	}
}
