/*
 * Builds a scrolling list of key-binding rows for a settings screen. The constructor copies and
 * sorts the game's bindings, inserts a LabelEntry each time the description changes, adds one
 * ButtonEntry per binding, and records the widest translated binding name so every row's label
 * lines up. Each ButtonEntry draws its name, a key button and a reset button: clicking the key
 * button stores the binding in the screen's grabbed field, and clicking reset restores the value
 * from getId and rebuilds the registry. Drawing reads settings.grabbed and the live
 * gameSettings.bindings on every frame, so a change made elsewhere shows on the next draw.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;

public class ControlList extends AbstractEntryList {
	/**
	 * Layout constants, filled by the static initializer before any constructor or override reads
	 * them.
	 */
	private static int[] numbers;

	static {
		initNumbers();
	}

	@Override
	protected int getScrollbarPosition() {
		// Moves the scrollbar 15 pixels right of the position the base list computes.
		return super.getScrollbarPosition() + numbers[4];
	}

	private static void initNumbers() {
		numbers = new int[5];

		numbers[0] = 63;
		numbers[1] = 32;
		numbers[2] = 20;
		numbers[3] = 0;
		numbers[4] = 15;
	}
	
	private static boolean isGreater(int left, int right) {
		return left > right;
	}

	private static boolean isLess(int left, int right) {
		return left < right;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}
	
	@Override
	public Entry getEntry(int i) {
		return entries[i];
	}

	@Override
	protected int getItemCount() {
		return entries.length;
	}

	private final MenuScreen2 settings;
	private final Entry[] entries;
	private int maxWidth;
	private final Minecraft context;
	
	public ControlList(MenuScreen2 settings, Minecraft context) {
		// Top edge 63, bottom edge 32 above the screen bottom, 20 pixels per slot; for a screen
		// height of 240 the list spans 63 to 208.
		super(context, settings.width, settings.height, numbers[0], settings.height - numbers[1], numbers[2]);
		this.maxWidth = numbers[3];
		this.settings = settings;
		this.context = context;
		// The clone is sorted, so the order of the shared gameSettings.bindings array is left as
		// it is.
		RegistryEntry[] bindings = ArrayUtils.clone(context.gameSettings.bindings);
		this.entries = new Entry[bindings.length + RegistryEntry.getNames().size()];
		Arrays.sort(bindings);
		int entryIndex = numbers[3];
		String lastCategory = null;

		int count = bindings.length;
		int index = numbers[3];
		while (isLess(index, count)) {
			RegistryEntry binding = bindings[index];
			String category = binding.getDescription();
			// a label entry starts every new category
			if (isZero(category.equals(lastCategory) ? 1 : 0)) {
				lastCategory = category;
				this.entries[entryIndex++] = new LabelEntry(category);
			}

			// maxWidth ends as the widest translated name, which drawEntry uses to align every
			// label on the same right edge.
			int width = context.fontRenderer.getStringWidth(Translations.translate(binding.getName(), new Object[numbers[3]]));
			if (isGreater(width, this.maxWidth)) {
				this.maxWidth = width;
			}

			this.entries[entryIndex++] = new ButtonEntry(binding);
			index++;
		}

	}

	@Override
	public int getRowWidth() {
		// Widens each row by 32 pixels beyond the base width.
		return super.getRowWidth() + numbers[1];
	}

	public class ButtonEntry implements Entry {
		private final String label;
		private final RegistryEntry option;
		private final Button toggleWidget;
		private final Button resetWidget;
		private static String[] strings;
		private static int[] numbers;
		private static String[] encodedStrings;
		
		private static boolean isSame(Object left, Object right) {
			return left == right;
		}

		private static boolean isDifferent(Object left, Object right) {
			return left != right;
		}

		private static boolean isEqual(int left, int right) {
			return left == right;
		}
		
		private static boolean isNotEqual(int left, int right) {
			return left != right;
		}

		private static boolean isLess(int left, int right) {
			return left < right;
		}

		private static boolean isNonZero(int value) {
			return value != 0;
		}

		@Override
		public void onMouseMoved(int slotIndex, int mouseX, int mouseY) {
		}

		/**
		 * Widget sizes, offsets and indices; these must be set before readEncodedStrings and
		 * decodeStrings run, because both index this array.
		 */
		private static void initNumbers() {
			numbers = new int[13];

			numbers[0] = 0;
			numbers[1] = 75;
			numbers[2] = 20;
			numbers[3] = 50;
			numbers[4] = 1;
			numbers[5] = 90;
			numbers[6] = 2;
			numbers[7] = 16777215;
			numbers[8] = 190;
			numbers[9] = 105;
			numbers[10] = 3;
			numbers[11] = 4;
			numbers[12] = 5;
		}

		// the encoded strings are carried in the source file name of this class
		private static void readEncodedStrings() {
			final int start = new Exception().getStackTrace()[numbers[0]].getFileName().indexOf("ä");
			final int end = new Exception().getStackTrace()[numbers[0]].getFileName().lastIndexOf("ü");
			final String part = new Exception().getStackTrace()[numbers[0]].getFileName().substring(start + numbers[4], end);
			final String separator = "ö";
			encodedStrings = part.split(separator);
		}

		/**
		 * The pieces are used in pairs of text and key: pair 0 and 1 is XOR-decoded, while pairs 2
		 * and 3, and 4 and 5, are Blowfish-decoded. The raw pieces are dropped once the three
		 * results are stored.
		 */
		private static void decodeStrings() {
			strings = new String[numbers[10]];
			final String first = encodedStrings[numbers[0]];
			final String firstKey = encodedStrings[numbers[4]];
			strings[numbers[0]] = xorDecode(first, firstKey);

			final String second = encodedStrings[numbers[6]];
			final String secondKey = encodedStrings[numbers[10]];
			strings[numbers[4]] = blowfishDecode(second, secondKey);

			final String third = encodedStrings[numbers[11]];
			final String thirdKey = encodedStrings[numbers[12]];
			strings[numbers[6]] = blowfishDecode(third, thirdKey);

			encodedStrings = null;
		}

		private static String xorDecode(String encoded, String key)
		{
			// The Base64 payload is read as UTF-8 text before XOR, so each character is combined
			// with a key character rather than raw bytes.
			String decoded = new String(Base64.getDecoder().decode ( encoded.getBytes ( StandardCharsets.UTF_8 )), StandardCharsets.UTF_8);

			final StringBuilder result = new StringBuilder ( );
			char[] keyChars = key.toCharArray ();
			int keyIndex = numbers[0];
			char[] chars = decoded.toCharArray ();
			int length = chars.length;
			int index = numbers[0];
			while ( isLess( index, length ) )
			{
				char ch = chars [ index ];
				// keyIndex moves with index, so the key repeats: with a 3-character key, character
				// 4 uses key character 1.
				result.append(( char ) ( ch ^ keyChars [ keyIndex % keyChars.length] ));
				++keyIndex;
				++index;
			}

			return String.valueOf ( result );
		}

		private static String blowfishDecode(String encoded, String key)
		{
			try
			{
				MessageDigest digest = MessageDigest.getInstance ( "MD5" );
				// The 16-byte MD5 digest of the key text becomes the Blowfish key.
				SecretKeySpec keySpec = new SecretKeySpec ( digest.digest ( key.getBytes ( StandardCharsets.UTF_8 ) ), "Blowfish" );
				Cipher cipher = Cipher.getInstance ( "Blowfish" );
				// Mode 2 is Cipher.DECRYPT_MODE.
				cipher.init ( numbers[6], keySpec);
				byte[] plain = cipher.doFinal ( Base64.getDecoder ().decode ( encoded.getBytes ( StandardCharsets.UTF_8 ) ) );
				return new String ( plain, StandardCharsets.UTF_8 );
			}
			catch ( Exception exception )
			{
				// Any failure is only printed and the method returns null; StringBuilder.append
				// then writes "null" into the button text.
				exception.printStackTrace ();
			}
			return null;
		}

		static {
			initNumbers();
			readEncodedStrings();
			decodeStrings();
		}

		private ButtonEntry(RegistryEntry option) {
			this.option = option;
			this.label = Translations.translate(option.getName(), new Object[numbers[0]]);
			this.toggleWidget = new Button(numbers[0], numbers[0], numbers[0], numbers[1], numbers[2], Translations.translate(option.getName(), new Object[numbers[0]]));
			// The toggle button is 75 by 20 and the reset button 50 by 20. Their positions are set
			// on each draw.
			this.resetWidget = new Button(numbers[0], numbers[0], numbers[0], numbers[3], numbers[2], Translations.translate(strings[numbers[0]], new Object[numbers[0]]));
		}
		
		@Override
		public void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean selected) {
			int grabbed;
			if ( isSame ( ControlList.this.settings.grabbed, this.option ) )
			{
				grabbed = numbers[4];
			}
			else
			{
				grabbed = numbers[0];
			}

			// Label x is x + 90 - maxWidth. With x = 100 and maxWidth = 70 it starts at 120. Its y
			// centres the font in the slot: a slot height of 20 and a font height of 9 give y + 6.
			ControlList.this.context.fontRenderer.drawString(this.label, x + numbers[5] - ControlList.this.maxWidth, y + slotHeight / numbers[6] - ControlList.this.context.fontRenderer.fontHeight / numbers[6], numbers[7]);
			this.resetWidget.x = x + numbers[8];
			this.resetWidget.y = y;

			int changed;
			if ( isNotEqual ( this.option.getMetadata (), this.option.getId () ) )
			{
				changed = numbers[4];
			}
			else
			{
				changed = numbers[0];
			}

			// Reset is enabled only while the current key (getMetadata) differs from the value
			// that reset restores (getId).
			this.resetWidget.enabled = (changed & 1) != 0;
			this.resetWidget.render(ControlList.this.context, mouseX, mouseY);
			this.toggleWidget.x = x + numbers[9];
			this.toggleWidget.y = y;
			this.toggleWidget.text = GameSettings.getKeyName(this.option.getMetadata());

			// another binding on the same key is a conflict
			int conflict = numbers[0];
			// A key value of 0 is never checked for conflicts. Other bindings are compared by
			// identity against the unsorted live array, and the scan stops at the first match.
			if ( isNonZero ( this.option.getMetadata () ) )
			{
				RegistryEntry[] bindings = ControlList.this.context.gameSettings.bindings;
				int count = bindings.length;
				int index = numbers[0];
				while ( isLess ( index, count ) )
				{
					RegistryEntry other = bindings [ index ];
					if ( isDifferent ( other, this.option ) && isEqual ( other.getMetadata (), this.option.getMetadata () ) )
					{
						conflict = numbers[4];
						break;
					}
					++index;
				}
			}

			// The grabbed state takes precedence, so a binding that is waiting for a key never
			// shows the conflict style.
			if ( isNonZero ( grabbed ) )
			{
				this.toggleWidget.text = String.valueOf(new StringBuilder().append(ChatFormatting2.PREFIX).append(strings[numbers[4]]).append(ChatFormatting2.RESET).append(this.toggleWidget.text).append(ChatFormatting2.PREFIX).append(strings[numbers[6]]));
			}
			else if ( isNonZero ( conflict ) )
			{
				this.toggleWidget.text = String.valueOf(new StringBuilder().append(ChatFormatting2.GRAY).append(this.toggleWidget.text));
			}
			this.toggleWidget.render(ControlList.this.context, mouseX, mouseY);
		}

		@Override
		public void onMouseReleased(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY) {
			this.toggleWidget.mouseReleased(mouseX, mouseY);
			this.resetWidget.mouseReleased(mouseX, mouseY);
		}

		@Override
		public boolean handleClick(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY) {
			// The toggle button is tested first, so if both buttons overlap the pointer, grabbing
			// wins over reset.
			if (isNonZero(this.toggleWidget.isMouseOver(ControlList.this.context, mouseX, mouseY) ? 1 : 0)) {
				ControlList.this.settings.grabbed = this.option;
				return numbers[4] != 0;
			}
			if (isNonZero(this.resetWidget.isMouseOver(ControlList.this.context, mouseX, mouseY) ? 1 : 0)) {
				// rebuildRegistry runs right after the binding changes so that it works from the
				// restored value.
				ControlList.this.context.gameSettings.setBinding(this.option, this.option.getId());
				RegistryEntry.rebuildRegistry();
				return numbers[4] != 0;
			}
			return numbers[0] != 0;
		}
	}
	public class LabelEntry implements Entry {
		private final String text;
		private final int textWidth;
		private static int[] numbers;

		@Override
		public void onMouseReleased(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX,
				int relativeY) {
		}

		private static void initNumbers() {
			numbers = new int[4];

			numbers[0] = 0;
			numbers[1] = 2;
			numbers[2] = 1;
			numbers[3] = 16777215;
		}

		public LabelEntry(String category) {
			this.text = Translations.translate(category, new Object[numbers[0]]);
			// Width is measured once here because the translated text never changes.
			this.textWidth = context.fontRenderer.getStringWidth(this.text);
		}

		@Override
		public boolean handleClick(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX,
				int relativeY) {
			return numbers[0] != 0;
		}

		@Override
		public void onMouseMoved(int slotIndex, int mouseX, int mouseY) {
		}

		@Override
		public void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX,
				int mouseY, boolean selected) {
			// Centred on the current screen rather than the row: a screen width of 320 and a text
			// width of 40 give x = 140, and the text sits 1 pixel above the slot's bottom edge.
			context.fontRenderer.drawString(this.text,
					context.currentScreen.width / numbers[1]
							- this.textWidth / numbers[1],
					y + slotHeight - context.fontRenderer.fontHeight - numbers[2],
					numbers[3]);
		}

		static {
			initNumbers();
		}
	}
}
