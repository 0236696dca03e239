/*
 * Lists the save entries from the client's save repository, sorted, in a scrolling list, with
 * buttons that act on the selected entry. initGui loads the entries and the translated labels,
 * then builds the inner EntryList and the buttons. The screen and the list share entries and
 * scrollOffset: selectItem sets the selection, and the button handlers and openEntry read it. Each
 * class's static block fills its int table, then reads a table of encoded text, then decodes it
 * into stringConstants; that order is needed because the later steps index the int table. The
 * confirmation button raises a Dialog whose answer comes back through confirmClicked.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigScreen2 extends GuiScreen implements ButtonHandler {

	private static final Logger logger = LogManager.getLogger();
	/**
	 * One formatter per screen instance, used by the list rows to print each entry's modification
	 * time.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat();
	protected GuiScreen parent;
	protected String title;
	private String suffix;
	private String prefix;
	/**
	 * Holds one label per game type, indexed by GameType id; it has 4 slots, so any id of 4 or
	 * more would throw when initGui fills it.
	 */
	private String[] colors;
	/**
	 * Set just before a confirmation Dialog is shown, so that confirmClicked acts only on an
	 * answer to that dialog.
	 */
	private boolean pendingUpdate;
	/**
	 * Once set by openEntry it is never cleared here, so later calls to openEntry on the same
	 * instance return early.
	 */
	private boolean refreshed;
	/**
	 * Index of the selected entry. loadEntries resets it to -1, meaning nothing is selected.
	 */
	private int scrollOffset;
	private Button buttonCancel;
	private Button buttonDone;
	private Button buttonForward;
	private Button buttonBack;
	/**
	 * Sorted list that the screen and the inner list both read; it is replaced each time
	 * loadEntries runs.
	 */
	private List<SaveEntry> entries;
	private EntryList listener;

	private static int[] intConstants;
	private static String[] encodedStrings;
	private static String[] stringConstants;

	static {
		// Runs first because loadSource and the decoders use the int table for indexes, cipher
		// modes and key lengths.
		initIntConstants();
		loadSource();
		initStringConstants();
	}

	public ConfigScreen2(GuiScreen parent) {
		// intConstants[1] is 1 << (1 << 1) = 4, the size of the per-game-type label array.
		title = stringConstants[intConstants[0]];
		colors = new String[intConstants[1]];
		this.parent = parent;
	}

	private static boolean isEqual(int left, int right) {
		return left == right;
	}

	// Decodes a Base64 string and decrypts it with a key derived from a digest of the given key.
	private static String decryptRaw(String encoded, String key) {
		try {
			// The digest of the key's UTF-8 bytes is used directly as the secret key bytes.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// intConstants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE. Any failure is
			// printed and turns into a null result for the caller.
			cipher.init(intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected String getKeyAt(int index) {
		// Throws if index is outside entries, including the -1 left by loadEntries.
		return this.entries.get(index).getName();
	}

	/**
	 * Returns the entry's path, or a built label when the path is empty. The label adds
	 * intConstants[2] = 1 to the index, so the first entry (index 0) is numbered 1.
	 */
	protected String getTitleAt(int index) {
		String title = this.entries.get(index).getPath();
		if (isNonZero(StringUtils.isEmpty(title) ? 1 : 0)) {
			title = Translations.translate(stringConstants[intConstants[11]], new Object[intConstants[0]]) + stringConstants[intConstants[12]] + (index + intConstants[2]);
		}
		return title;
	}

	// Decodes a Base64 string and XORs it with the repeating key characters.
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// intConstants[0] works out to 0, so the key index and the text index start together and
		// advance together. With a three-character key, the fourth character is XORed with the
		// first key character again.
		int keyIndex = intConstants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = intConstants[0];
		while (isLessThan(i, length)) {
			char c = chars[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if (" ".length() << (" ".length() << " ".length()) <= -" ".length())
				return null;
		}
		return String.valueOf(builder);
	}

	/**
	 * Acts only when pendingUpdate is set, and clears it first so that one answer is handled once.
	 * index is the value createDialog received, which is the selection at the moment the dialog
	 * was raised.
	 */
	@Override
	public void confirmClicked(boolean confirmed, int index) {
		if (isNonZero(this.pendingUpdate ? 1 : 0)) {
			this.pendingUpdate = intConstants[0] != 0;
			loadBlock: {
				if (isNonZero(confirmed ? 1 : 0)) {
					SaveRepository repository = this.mc.getSaveRepository();
					// Refreshes the repository before the entry key is used and before entries is
					// rebuilt.
					repository.refresh();
					repository.isPinned(this.getKeyAt(index));
					"".length();
					try {
						this.loadEntries();
					} catch (WorkspaceException e) {
						logger.error(stringConstants[intConstants[16]], e);
						// A failed reload is logged, and the labeled break still falls through to
						// redisplaying this screen, so the user returns here either way.
						break loadBlock;
					}
					"".length();
					if ("   ".length() == " ".length())
						return;
				}
			}

			// Reached whether the answer was yes or no. It shows this screen again, which runs
			// initGui and rebuilds the list and the buttons.
			this.mc.displayGuiScreen(this);
		}
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	// Decodes a Base64 string and decrypts it with DES using a key derived from a digest of the given key.
	private static String decryptDes(String encoded, String key) {
		try {
			// DES takes an 8-byte key, so the digest is cut to intConstants[8] = 1 << 3 = 8 bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Routes clicks by button id: 2 asks for confirmation, 1 opens the entry, 3 shows a new
	 * OpenScreenAction, 6 shows a text input for the entry key, 0 returns to parent, and 7 loads
	 * the entry into an OpenScreenAction. Any other id, such as the scroll buttons 4 and 5, goes
	 * to the list. Disabled buttons are ignored.
	 */
	@Override
	protected void actionPerformed(Button button) {
		if (isZero(button.enabled ? 1 : 0)) {
			return;
		}
		if (isEqual(button.componentId, intConstants[3])) {
			String title = this.getTitleAt(this.scrollOffset);
			// A null title means no dialog is shown and pendingUpdate stays unchanged.
			if (notNull(title)) {
				// Must be set before the dialog opens, or confirmClicked would ignore the answer.
				this.pendingUpdate = intConstants[2] != 0;
				Dialog prompt = createDialog(this, title, this.scrollOffset);
				this.mc.displayGuiScreen(prompt);
			}

			"".length();
			if ("   ".length() < 0)
				return;
		} else if (isEqual(button.componentId, intConstants[2])) {
			this.openEntry(this.scrollOffset);
			"".length();
			if (" ".length() << " ".length() != " ".length() << " ".length())
				return;
		} else if (isEqual(button.componentId, intConstants[4])) {
			this.mc.displayGuiScreen(new OpenScreenAction(this));
			"".length();
			if (null != null)
				return;
		} else if (isEqual(button.componentId, intConstants[6])) {
			this.mc.displayGuiScreen(new TextInputScreen2(this, this.getKeyAt(this.scrollOffset)));
			"".length();
			if (-(" ".length() ^ (0xc3 ^ 0xc6)) > 0)
				return;
		} else if (isZero(button.componentId)) {
			this.mc.displayGuiScreen(this.parent);
			"".length();
			if (" ".length() << " ".length() == -" ".length())
				return;
		} else if (isEqual(button.componentId, intConstants[7])) {
			OpenScreenAction action = new OpenScreenAction(this);
			// Opens the selected entry's workspace with a false flag, then reads its project
			// before initialize() is called, in the order shown. The project is then copied into
			// the new action screen.
			WorkspaceHandle handle = this.mc.getSaveRepository().open(this.getKeyAt(this.scrollOffset), intConstants[0] != 0);
			PlayerData project = handle.getProject();
			handle.initialize();
			action.loadFrom(project);
			this.mc.displayGuiScreen(action);
			"".length();
			if (null != null)
				return;
		} else {
			this.listener.handleButton(button);
		}

	}

	/**
	 * Rebuilds entries from the repository and sorts them in their natural order, so SaveEntry
	 * must be comparable. Resetting the selection to -1 means a stale index from the old list is
	 * never reused. A WorkspaceException passes to the caller before either field changes.
	 */
	private void loadEntries() throws WorkspaceException {
		SaveRepository repository = this.mc.getSaveRepository();
		this.entries = repository.listEntries();
		Collections.sort(this.entries);
		this.scrollOffset = intConstants[10];
	}

	/**
	 * Lets the screen handle the mouse first, then gives the same input to the list for scrolling
	 * and clicks.
	 */
	@Override
	public void handleMouseInput() {
		super.handleMouseInput();
		this.listener.handleMouseInput();
	}

	/**
	 * Clears the current screen, then opens the save only on the first call and only when
	 * isReadOnly returns true for the name. A null key or title is replaced by a fixed text
	 * followed by the index, for example index 2 gives that text plus "2".
	 */
	public void openEntry(int index) {
		this.mc.displayGuiScreen((GuiScreen) null);
		if (isNonZero(this.refreshed ? 1 : 0)) {
			return;
		}
		this.refreshed = intConstants[2] != 0;
		String name = this.getKeyAt(index);
		if (isNull(name)) {
			name = stringConstants[intConstants[27]] + index;
		}
		String description = this.getTitleAt(index);
		if (isNull(description)) {
			description = stringConstants[intConstants[28]] + index;
		}
		if (isNonZero(this.mc.getSaveRepository().isReadOnly(name) ? 1 : 0)) {
			this.mc.openSave(name, description, null);
		}

	}

	/**
	 * Builds two rows of buttons centred on width / 2. The top row has two buttons 150 wide at
	 * -154 and +4, leaving an 8-pixel gap. The bottom row has four buttons 72 wide at -154, -76,
	 * +4 and +82. The rows sit at height - 52 and height - 28, and each button is 20 tall.
	 */
	public void createButtons() {
		this.buttonList.add(this.buttonDone = new Button(intConstants[2],
				this.width / intConstants[3] - intConstants[13],
				this.height - intConstants[14], intConstants[15], intConstants[16],
				Translations.translate(stringConstants[intConstants[17]], new Object[intConstants[0]])));
		"".length();
		this.buttonList.add(new Button(intConstants[4],
				this.width / intConstants[3] + intConstants[1],
				this.height - intConstants[14], intConstants[15], intConstants[16],
				Translations.translate(stringConstants[intConstants[18]], new Object[intConstants[0]])));
		"".length();
		this.buttonList.add(this.buttonBack = new Button(intConstants[6],
				this.width / intConstants[3] - intConstants[13],
				this.height - intConstants[19], intConstants[20], intConstants[16],
				Translations.translate(stringConstants[intConstants[21]], new Object[intConstants[0]])));
		"".length();
		this.buttonList.add(this.buttonCancel = new Button(intConstants[3],
				this.width / intConstants[3] - intConstants[22],
				this.height - intConstants[19], intConstants[20], intConstants[16],
				Translations.translate(stringConstants[intConstants[23]], new Object[intConstants[0]])));
		"".length();
		this.buttonList.add(this.buttonForward = new Button(intConstants[7],
				this.width / intConstants[3] + intConstants[1],
				this.height - intConstants[19], intConstants[20], intConstants[16],
				Translations.translate(stringConstants[intConstants[24]], new Object[intConstants[0]])));
		"".length();
		this.buttonList.add(new Button(intConstants[0],
				this.width / intConstants[3] + intConstants[25],
				this.height - intConstants[19], intConstants[20], intConstants[16],
				Translations.translate(stringConstants[intConstants[26]], new Object[intConstants[0]])));
		"".length();
		// The four buttons that need a selection start disabled, and selectItem turns them on once
		// a valid entry is chosen.
		this.buttonDone.enabled = intConstants[0] != 0;
		this.buttonCancel.enabled = intConstants[0] != 0;
		this.buttonBack.enabled = intConstants[0] != 0;
		this.buttonForward.enabled = intConstants[0] != 0;
	}

	private static boolean notNull(Object value) {
		return value != null;
	}

	/**
	 * Draws the list first, then the title centred at y = 20, then calls super, which draws the
	 * buttons on top of both.
	 */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.listener.drawScreen(mouseX, mouseY, partialTicks);
		this.drawCenteredString(this.fontRenderer, this.title,
				this.width / intConstants[3], intConstants[16], intConstants[29]);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	/**
	 * Entries must load before the list is built, because the list reads entries for its size and
	 * rows. If loading fails, the error screen is shown and the method returns before the labels,
	 * the list or the buttons are created.
	 */
	@Override
	public void initGui() {
		title = Translations.translate(stringConstants[intConstants[2]], new Object[intConstants[0]]);
		try {
			this.loadEntries();
		} catch (WorkspaceException e) {
			logger.error(stringConstants[intConstants[3]], e);
			this.mc.displayGuiScreen(new ErrorScreen(stringConstants[intConstants[4]], e.getMessage()));
			return;
		}
		"".length();
		if (-(0xc4 ^ 0xc1) >= 0)
			return;
		prefix = Translations.translate(stringConstants[intConstants[1]], new Object[intConstants[0]]);
		suffix = Translations.translate(stringConstants[intConstants[5]], new Object[intConstants[0]]);
		// Each game type's id is used as the slot in colors, which renderItem reads through
		// entry.getKind().getId().
		colors[GameType.SURVIVAL.getId()] = Translations.translate(stringConstants[intConstants[6]], new Object[intConstants[0]]);
		colors[GameType.CREATIVE.getId()] = Translations.translate(stringConstants[intConstants[7]], new Object[intConstants[0]]);
		colors[GameType.ADVENTURE.getId()] = Translations.translate(stringConstants[intConstants[8]], new Object[intConstants[0]]);
		colors[GameType.SPECTATOR.getId()] = Translations.translate(stringConstants[intConstants[9]], new Object[intConstants[0]]);
		listener = new EntryList(this.mc);
		// Registers buttons 4 and 5 as the list's scroll buttons, and actionPerformed forwards
		// them through its final branch.
		listener.registerScrollButtons(intConstants[1], intConstants[5]);
		this.createButtons();
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	/**
	 * Builds a confirmation Dialog: the message joins a fixed text, target and a translated line,
	 * and param is passed through unchanged to the handler's confirmClicked as its index.
	 */
	public static Dialog createDialog(ButtonHandler handler, String target, int param) {
		String title = Translations.translate(stringConstants[intConstants[30]], new Object[intConstants[0]]);
		String message = new StringBuilder().append(stringConstants[intConstants[31]]).append(target).append(stringConstants[intConstants[32]])
				.append(Translations.translate(stringConstants[intConstants[33]], new Object[intConstants[0]])).toString();
		String confirmText = Translations.translate(stringConstants[intConstants[34]], new Object[intConstants[0]]);
		String cancelText = Translations.translate(stringConstants[intConstants[35]], new Object[intConstants[0]]);
		Dialog prompt = new Dialog(handler, title, message, confirmText, cancelText, param);
		return prompt;
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	// Reads the encoded string table from this class's source file name.
	private static void loadSource() {
		// Element 0 of a new exception's stack trace is this method's own frame, so the file name
		// read is the one recorded for this class.
		String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		// A section of that file name is cut out and split into the entries that
		// initStringConstants decodes.
		encodedStrings = fileName.substring(fileName.indexOf("") + intConstants[2], fileName.lastIndexOf("")).split("");
	}

	/**
	 * Fills stringConstants by decoding pairs from encodedStrings, the first of each pair as data
	 * and the second as key, with one of the three decoders. The array is dropped at the end, so
	 * this can run only once, after loadSource.
	 */
	private static void initStringConstants() {
		stringConstants = new String[intConstants[36]];
		stringConstants[intConstants[0]] = decryptRaw(encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);
		stringConstants[intConstants[2]] = decryptDes(encodedStrings[intConstants[3]], encodedStrings[intConstants[4]]);
		stringConstants[intConstants[3]] = decodeXor(encodedStrings[intConstants[1]], encodedStrings[intConstants[5]]);
		stringConstants[intConstants[4]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
		stringConstants[intConstants[1]] = decodeXor(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
		stringConstants[intConstants[5]] = decryptRaw(encodedStrings[intConstants[11]], encodedStrings[intConstants[12]]);
		stringConstants[intConstants[6]] = decryptDes(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
		stringConstants[intConstants[7]] = decryptRaw(encodedStrings[intConstants[21]], encodedStrings[intConstants[23]]);
		stringConstants[intConstants[8]] = decryptDes(encodedStrings[intConstants[24]], encodedStrings[intConstants[26]]);
		stringConstants[intConstants[9]] = decodeXor(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
		stringConstants[intConstants[11]] = decryptRaw(encodedStrings[intConstants[16]], encodedStrings[intConstants[30]]);
		stringConstants[intConstants[12]] = decryptRaw(encodedStrings[intConstants[31]], encodedStrings[intConstants[32]]);
		stringConstants[intConstants[17]] = decryptDes(encodedStrings[intConstants[33]], encodedStrings[intConstants[34]]);
		stringConstants[intConstants[18]] = decodeXor(encodedStrings[intConstants[35]], encodedStrings[intConstants[36]]);
		stringConstants[intConstants[21]] = decodeXor("", "");
		stringConstants[intConstants[23]] = decryptDes("", "");
		stringConstants[intConstants[24]] = decodeXor("", "");
		stringConstants[intConstants[26]] = decryptDes("", "");
		stringConstants[intConstants[27]] = decryptRaw("", "");
		stringConstants[intConstants[28]] = decodeXor("", "");
		stringConstants[intConstants[16]] = decryptDes("", "");
		stringConstants[intConstants[30]] = decryptDes("", "");
		stringConstants[intConstants[31]] = decodeXor("", "");
		stringConstants[intConstants[32]] = decodeXor("", "");
		stringConstants[intConstants[33]] = decodeXor("", "");
		stringConstants[intConstants[34]] = decryptRaw("", "");
		stringConstants[intConstants[35]] = decryptDes("", "");
		encodedStrings = null;
	}

	/**
	 * Fills the int table that both the string setup and the screen use for indexes, ids and
	 * sizes, such as 1, 2 and 3 for entries 2, 3 and 4. It must run before the other two static
	 * steps.
	 */
	private static void initIntConstants() {
		intConstants = new int[37];
		intConstants[0] = ((0x24 ^ 0x3b) << " ".length() ^ (0x5d ^ 0x7c)) & ((0x44 ^ 5) << " ".length() ^ 113 + 110 - 193 + 127 ^ -" ".length());
		intConstants[1] = " ".length() << (" ".length() << " ".length());
		intConstants[2] = " ".length();
		intConstants[3] = " ".length() << " ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = 0x36 ^ 0x33;
		intConstants[6] = "   ".length() << " ".length();
		intConstants[7] = (0x2a ^ 9) << (" ".length() << " ".length()) ^ 80 + 132 - 210 + 137;
		intConstants[8] = " ".length() << "   ".length();
		intConstants[9] = (0xb6 ^ 0x8f) << " ".length() ^ (0x29 ^ 0x52);
		intConstants[10] = -" ".length();
		intConstants[11] = ((0x85 ^ 0x82) << " ".length() ^ (0x24 ^ 0x2f)) << " ".length();
		intConstants[12] = 0x47 ^ 0x4c;
		intConstants[13] = (12 + 29 - 23 + 181 ^ (0x72 ^ 0x37) << " ".length()) << " ".length();
		intConstants[14] = (0x57 ^ 0x5a) << (" ".length() << " ".length());
		intConstants[15] = (0x7d ^ 0x36) << " ".length();
		intConstants[16] = (4 ^ 1) << (" ".length() << " ".length());
		intConstants[17] = "   ".length() << (" ".length() << " ".length());
		intConstants[18] = 0x7b ^ 0x1e ^ (0x8a ^ 0x87) << "   ".length();
		intConstants[19] = (0x19 ^ 0x1e) << (" ".length() << " ".length());
		intConstants[20] = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x11 ^ 0x28)) << "   ".length();
		intConstants[21] = (53 + 38 - -66 + 6 ^ (0xb5 ^ 0x9c) << (" ".length() << " ".length())) << " ".length();
		intConstants[22] = ((0x67 ^ 0x60) << (" ".length() << (" ".length() << " ".length())) ^ (0x20 ^ 0x43)) << (" ".length() << " ".length());
		intConstants[23] = 0x2b ^ 0x24;
		intConstants[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants[25] = (0xc3 ^ 0x86 ^ (0x20 ^ 0x3b) << (" ".length() << " ".length())) << " ".length();
		intConstants[26] = 0x40 ^ 0x51;
		intConstants[27] = (0x44 ^ 0x2d ^ "   ".length() << (0xa7 ^ 0xa2)) << " ".length();
		intConstants[28] = 0x7f ^ 0x6c;
		intConstants[29] = (138967 + 215712 - 152224 + 802858 << (" ".length() << " ".length())) + (403907 + 7023159 - 985427 + 3462996)
				- (273414 + 1254098 - 941205 + 4096288) + (123392 + 2720744 - -2603736 + 2086051);
		intConstants[30] = (0x96 ^ 0x9d) << (" ".length() << (" ".length() << " ".length())) ^ 120 + 102 - 129 + 72;
		intConstants[31] = (0xbc ^ 0xb7) << " ".length();
		intConstants[32] = 0x93 ^ 0x84;
		intConstants[33] = "   ".length() << "   ".length();
		intConstants[34] = 7 ^ 0x38 ^ (0x7d ^ 0x6e) << " ".length();
		intConstants[35] = (0x31 ^ 0x3c) << " ".length();
		intConstants[36] = 57 + 60 - 10 + 28 ^ (0x7a ^ 0x5d) << (" ".length() << " ".length());
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	/**
	 * Scrolling list inner class that renders and selects the outer screen's entries. It reads
	 * entries and writes scrollOffset and the enabled flags of the outer buttons directly, so it
	 * is valid only after initGui has loaded entries. It has its own int and string tables, built
	 * in the same order as the outer class's.
	 */
	class EntryList extends ScrollList {
		private static int[] intConstants;
		private static String[] rawSource;
		private static String[] stringConstants;

		static {
			initIntConstants();
			loadSource();
			initStrings();
		}

		// Decodes a Base64 string and decrypts it with DES using a key derived from a digest of the given key.
		private static String decryptDes(String encoded, String key) {
			try {
				// Here intConstants[15] = 1 << 3 = 8, the DES key length, and intConstants[5] = 2
				// is the decrypt mode.
				SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[15]),
						"DES");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(intConstants[5], keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Decodes the list's row texts from rawSource and then drops rawSource, so it must follow
		 * loadSource.
		 */
		private static void initStrings() {
			stringConstants = new String[intConstants[15]];
			stringConstants[intConstants[4]] = decryptDes(rawSource[intConstants[4]], rawSource[intConstants[3]]);
			stringConstants[intConstants[3]] = decryptRaw(rawSource[intConstants[5]], rawSource[intConstants[6]]);
			stringConstants[intConstants[5]] = decodeXor(rawSource[intConstants[7]], rawSource[intConstants[8]]);
			stringConstants[intConstants[6]] = decodeXor(rawSource[intConstants[9]], rawSource[intConstants[10]]);
			stringConstants[intConstants[7]] = decryptRaw(rawSource[intConstants[15]], rawSource[intConstants[16]]);
			stringConstants[intConstants[8]] = decodeXor(rawSource[intConstants[14]], rawSource[intConstants[17]]);
			stringConstants[intConstants[9]] = decryptDes(rawSource[intConstants[12]], rawSource[intConstants[18]]);
			stringConstants[intConstants[10]] = decryptDes(rawSource[intConstants[19]], rawSource[intConstants[20]]);
			rawSource = null;
		}

		/**
		 * Draws three text lines for one entry: the path or a numbered fallback, the name with the
		 * formatted modified time, and a detail line. The detail comes from the directory flag, or
		 * else from the game-type label, which a link flag replaces and a hidden flag extends.
		 * Lines are drawn at x + 2 and at y + 1, y + 12 and y + 22.
		 */
		@Override
		protected void renderItem(int index, int x, int y, int height, int mouseX, int mouseY) {
			SaveEntry entry = ConfigScreen2.this.entries.get(index);
			String name = entry.getPath();

			if (isNonZero(StringUtils.isEmpty(name) ? 1 : 0)) {
				// intConstants[3] is 1, so index 0 is shown as number 1.
				name = ConfigScreen2.this.prefix + stringConstants[intConstants[4]] + (index + intConstants[3]);
			}

			String description = entry.getName();
			description = description + stringConstants[intConstants[3]]
					+ ConfigScreen2.this.dateFormat.format(new Date(entry.getModified()));
			description = description + stringConstants[intConstants[5]];
			String detail = stringConstants[intConstants[6]];

			if (isNonZero(entry.isDirectory() ? 1 : 0)) {
				detail = ConfigScreen2.this.suffix + stringConstants[intConstants[7]] + detail;
				"".length();
				if (((0x7d ^ 0x62) & ~(0x9a ^ 0x85)) != 0)
					return;
			} else {
				// Throws if the kind's id falls outside the four slots filled in initGui.
				detail = ConfigScreen2.this.colors[entry.getKind().getId()];
				if (isNonZero(entry.isLink() ? 1 : 0)) {
					detail = ChatFormatting2.HIGHLIGHT
							+ Translations.translate(stringConstants[intConstants[8]],
									new Object[intConstants[4]])
							+ ChatFormatting2.RESET;
				}

				if (isNonZero(entry.isHidden() ? 1 : 0)) {
					detail = detail + stringConstants[intConstants[9]] + Translations.translate(
							stringConstants[intConstants[10]], new Object[intConstants[4]]);
				}
			}

			ConfigScreen2.this.drawString(ConfigScreen2.this.fontRenderer, name, x + intConstants[5], y + intConstants[3], intConstants[11]);
			ConfigScreen2.this.drawString(ConfigScreen2.this.fontRenderer, description, x + intConstants[5], y + intConstants[12], intConstants[13]);
			ConfigScreen2.this.drawString(ConfigScreen2.this.fontRenderer, detail, x + intConstants[5], y + intConstants[12] + intConstants[14], intConstants[13]);
		}

		private static boolean isNonNegative(int value) {
			return value >= 0;
		}

		@Override
		protected int getItemCount() {
			return ConfigScreen2.this.entries.size();
		}

		private static boolean isLessThan(int left, int right) {
			return left < right;
		}

		private static boolean isNonZero(int value) {
			return value != 0;
		}

		/**
		 * True only for the row whose index equals scrollOffset; after loadEntries that is -1, so
		 * no row is marked.
		 */
		@Override
		protected boolean isSelectedItem(int index) {
			int flag;
			if (isEqual(index, ConfigScreen2.this.scrollOffset)) {
				flag = intConstants[3];
				"".length();
				if (null != null)
					return ((0x14 ^ 0x1f) << "   ".length() & ~((0x8b ^ 0x80) << "   ".length()) & 1) != 0;
			} else {
				flag = intConstants[4];
			}
			return (flag & 1) != 0;
		}

		// Decodes a Base64 string and XORs it with the repeating key characters.
		private static String decodeXor(String encoded, String key) {
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			StringBuilder builder = new StringBuilder();
			char[] keyChars = key.toCharArray();
			// intConstants[4] works out to 0, so decoding starts at the first character and the
			// first key character.
			int keyIndex = intConstants[4];
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int i = intConstants[4];
			while (isLessThan(i, length)) {
				char c = chars[i];
				builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
				"".length();
				++keyIndex;
				++i;
				"".length();
				if (" ".length() << " ".length() == ((0x58 ^ 0x69 ^ (0xb3 ^ 0xbc) << " ".length())
						& ((0x61 ^ 0x7c) << (" ".length() << " ".length()) ^ (0xf7 ^ 0xac) ^ -" ".length())))
					return null;
			}
			return String.valueOf(builder);
		}

		@Override
		protected void renderBackground() {
			ConfigScreen2.this.drawDefaultBackground();
		}

		// Reads the encoded string table from this class's source file name.
		private static void loadSource() {
			String fileName = new Exception().getStackTrace()[intConstants[4]].getFileName();
			rawSource = fileName.substring(fileName.indexOf("") + intConstants[3], fileName.lastIndexOf("")).split("");
		}

		/**
		 * Sets the list geometry and row layout constants used below, such as top 32, bottom
		 * margin 64 and row height 36.
		 */
		private static void initIntConstants() {
			intConstants = new int[21];
			intConstants[0] = " ".length() << (0xb3 ^ 0xb6);
			intConstants[1] = " ".length() << ("   ".length() << " ".length());
			intConstants[2] = (0x2c ^ 0x25) << (" ".length() << " ".length());
			intConstants[3] = " ".length();
			intConstants[4] = (0xfa ^ 0xaf ^ (0xb2 ^ 0xbd) << " ".length())
					& ((0x72 ^ 0x7d) << (" ".length() << (" ".length() << " ".length())) ^ 179 + 13 - 40 + 35 ^ -" ".length());
			intConstants[5] = " ".length() << " ".length();
			intConstants[6] = "   ".length();
			intConstants[7] = " ".length() << (" ".length() << " ".length());
			intConstants[8] = (0xa4 ^ 0xa1) << (0x1c ^ 0x19) ^ 5 + 45 - -78 + 37;
			intConstants[9] = "   ".length() << " ".length();
			intConstants[10] = 2 ^ 0x6b ^ (0x83 ^ 0xb4) << " ".length();
			intConstants[11] = (576091 + 436901 - 419856 + 114249 << " ".length())
					+ (2462151 + 1670284 - -780321 + 1211323 << " ".length()) - -(478999 + 818466 - 588503 + 725348)
					+ (721365 + 1463276 - 1570355 + 1065691);
			intConstants[12] = "   ".length() << (" ".length() << " ".length());
			intConstants[13] = (458 + 2104 - -594 + 867 << (" ".length() << " ".length())) + (12042 + 5915 - 6647 + 1489 << " ".length())
					- (3384 + 1790 - 2544 + 2121) + (7809 + 11514 - 10007 + 5111 << " ".length())
					<< ((0xaa ^ 0xad) << (" ".length() << (" ".length() << " ".length())) ^ (0xcd ^ 0xba));
			intConstants[14] = (0x90 ^ 0x95) << " ".length();
			intConstants[15] = " ".length() << "   ".length();
			intConstants[16] = 0x46 ^ 0x4f;
			intConstants[17] = (0xea ^ 0x8d) << " ".length() ^ 103 + 43 - -23 + 28;
			intConstants[18] = (0xb0 ^ 0x83) << (" ".length() << " ".length()) ^ 78 + 110 - 16 + 21;
			intConstants[19] = ((0xa9 ^ 0xa0) << (" ".length() << (" ".length() << " ".length())) ^ 118 + 41 - 69 + 61) << " ".length();
			intConstants[20] = 0x72 ^ 0x7d;
		}

		/**
		 * Stores the clicked index as the selection, then enables the four selection buttons only
		 * if 0 <= index < the item count. With 3 entries, index 3 disables them. The entry is
		 * opened only when the boolean argument is true and the index is valid.
		 */
		@Override
		protected void selectItem(int index, boolean param, int mouseX, int mouseY) {
			ConfigScreen2.this.scrollOffset = index;
			"".length();
			int state;
			if (isNonNegative(ConfigScreen2.this.scrollOffset) && isLessThan(ConfigScreen2.this.scrollOffset, this.getItemCount())) {
				state = intConstants[3];
				"".length();
				if (null != null)
					return;
			} else {
				state = intConstants[4];
			}
			int flags = state;
			ConfigScreen2.this.buttonDone.enabled = (flags & 1) != 0;
			ConfigScreen2.this.buttonCancel.enabled = (flags & 1) != 0;
			ConfigScreen2.this.buttonBack.enabled = (flags & 1) != 0;
			ConfigScreen2.this.buttonForward.enabled = (flags & 1) != 0;
			if (isNonZero(param ? 1 : 0) && isNonZero(flags)) {
				ConfigScreen2.this.openEntry(index);
			}

		}

		private static boolean isEqual(int left, int right) {
			return left == right;
		}

		// Decodes a Base64 string and decrypts it with a key derived from a digest of the given key.
		private static String decryptRaw(String encoded, String key) {
			try {
				SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
				Cipher cipher = Cipher.getInstance("");
				cipher.init(intConstants[5], keySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Passes the list area to the scroll list: full width, top at 32, bottom at height - 64,
		 * and rows 36 tall.
		 */
		public EntryList(Minecraft param) {
			super(param, ConfigScreen2.this.width, ConfigScreen2.this.height, intConstants[0], ConfigScreen2.this.height - intConstants[1], intConstants[2]);
		}

		/**
		 * Total content height is the entry count times the 36-pixel row height, so 5 entries give
		 * 180.
		 */
		@Override
		protected int getMaxPosition() {
			return ConfigScreen2.this.entries.size() * intConstants[2];
		}
	}

}
