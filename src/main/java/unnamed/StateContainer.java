/*
 * Builds every combination of a block's property values as immutable state objects and links each
 * state to its neighbours. The constructor sorts the properties by name and takes the Cartesian
 * product of their value lists. It creates one StateImplementation per combination, keyed by its
 * property-to-value map. Then, in a second pass, each state builds a table of the states that
 * differ from it in exactly one property, and withProperty answers from that table. Each class
 * fills its text at class load in a fixed order: int constants, then file-name parts, then decoded
 * strings, because each step reads what the previous one filled.
 */
package unnamed;

import net.minecraft.block.Block;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Table;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Owns the sorted property list and the full list of states for one block. The instance fields are
 * final and set once in the constructor.
 */
public class StateContainer {
	/**
	 * Sorted by property name, so the value at position i of each product combination belongs to
	 * the property at index i here.
	 */
	private final ImmutableList<NamedValueType> properties;
	private static String[] fileParts;
	private static int[] intConstants;
	private static final Joiner propertyJoiner;
	private static final Function<NamedValueType, String> propertyNameFunction;
	/**
	 * Holds states in the order the Cartesian product yields combinations; getDefaultState returns
	 * entry zero.
	 */
	private final ImmutableList<IBlockState2> states;
	private static String[] strings;
	private final Block block;

	static {
		// Order matters: initFileParts indexes with intConstants, and initStrings reads fileParts
		// and then sets it to null.
		initIntConstants();
		initFileParts();
		initStrings();
		// Must come after initStrings, since its separator is decoded string entry two.
		propertyJoiner = Joiner.on(StateContainer.strings[StateContainer.intConstants[2]]);
		// Maps a property to its name for toString, substituting a decoded placeholder string when
		// the property is null.
		propertyNameFunction = new Function() {
			private static int[] intConstants;
			private static String[] fileParts;
			private static String[] strings;
			
			static {
				initIntConstants();
				initFileParts();
				initStrings();
			}
			
			// Returns property.getName(), or the one decoded string of this function when the
			// property is null.
			public String propertyName(final NamedValueType property) {
				String s;
				if (isNull(property)) {
					s = strings[intConstants[0]];
					"".length();
					if (null != null) {
						return null;
					}
				}
				else {
					s = property.getName();
				}
				return s;
			}
			
			@Override
			public Object apply(final Object property) {
				return this.propertyName((NamedValueType) property);
			}
			
			private static void initIntConstants() {
				intConstants = new int[2];
				// A value ANDed with its own complement, so this is always zero; it selects stack
				// frame zero and the first array slots.
				intConstants[0] = (0x94 ^ 0xBD) << " ".length() & ~((0x7E ^ 0x57) << " ".length());
				intConstants[1] = " ".length();
			}
			
			// The encoded strings and their keys are carried in the source file name
			private static void initFileParts() {
				// Frame zero of a fresh exception's stack trace is this method itself, so
				// getFileName gives the name of the source file that declares it. If the marker
				// characters are absent, substring throws, and the class fails to initialise.
				final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
				fileParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
			}
			
			// Base64-decodes the input into UTF-8 text, then XORs each char with the key char at
			// keyIndex modulo the key length. This cycles the key, so with a three-char key the
			// chars 0 to 4 use key chars 0, 1, 2, 0, 1.
			private static String xorDecode(String encoded, final String key) {
				encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
				final StringBuilder result = new StringBuilder();
				final char[] keyChars = key.toCharArray();
				int keyIndex = intConstants[0];
				final char[] cs = encoded.toCharArray();
				final int length = cs.length;
				int i = intConstants[0];
				
				while (isLess(i, length)) {
					final char c = cs[i];
					result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
					"".length();
					++keyIndex;
					++i;
					"".length();
					if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
						return null;
					}
				}
				return String.valueOf(result);
			}
			
			private static boolean isNull(final Object o) {
				return o == null;
			}
			
			private static boolean isLess(final int n, final int n2) {
				return n < n2;
			}
			
			private static void initStrings() {
				// One slot, filled from part zero (the encoded text) and part one (its key); the
				// parts are dropped once decoded.
				strings = new String[intConstants[1]];
				strings[intConstants[0]] = xorDecode(fileParts[intConstants[0]], fileParts[intConstants[1]]);
				fileParts = null;
			}
		};
	}

	/**
	 * Works like the XOR decoder in the name function: Base64 to UTF-8 text, then XOR with a
	 * repeating key.
	 */
	private static String xorDecode(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = StateContainer.intConstants[0];
		final char[] cs = encoded.toCharArray();
		final int length = cs.length;
		int i = StateContainer.intConstants[0];
		
		while (isLess(i, length)) {
			final char c = cs[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if ("   ".length() < -" ".length()) {
				return null;
			}
		}
		return String.valueOf(result);
	}

	public Collection<NamedValueType> getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		// Two labelled fields from Guava's helper: the block's registry name, and a lazy view
		// mapping each sorted property to its name. Both labels are decoded string entries zero
		// and one.
		return Objects.toStringHelper(this).add(strings[intConstants[0]], Block.blockRegistry.getNameForObject(block))
				.add(strings[intConstants[1]], Iterables.transform(properties, propertyNameFunction)).toString();
	}

	/**
	 * Uses the 16-byte MD5 digest of the UTF-8 key as a Blowfish key, with the provider's default
	 * mode and padding and the cipher mode in intConstants[2]. Any failure is printed and null is
	 * returned, so a slot in strings can hold null.
	 */
	private static String decryptBlowfish(final String encrypted, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		// Entries evaluate to their own index, 0 to 5, and index the fileParts pairs (0,1), (2,3)
		// and (4,5).
		intConstants = new int[6];
		// 1^4 and 0x18^0x1D are both 5, and 5 & ~5 is 0.
		StateContainer.intConstants[0] = (1 ^ 4) & ~(0x18 ^ 0x1D);
		StateContainer.intConstants[1] = " ".length();
		StateContainer.intConstants[2] = " ".length() << " ".length();
		StateContainer.intConstants[3] = "   ".length();
		StateContainer.intConstants[4] = " ".length() << (" ".length() << " ".length());
		StateContainer.intConstants[5] = 0x58 ^ 0x5D;
	}

	/**
	 * Collects each property's value iterable in sorted property order; this list is the input to
	 * the Cartesian product.
	 */
	private List<Iterable<Comparable>> getPropertyValues() {
		final List<Iterable<Comparable>> result = Lists.newArrayList();
		int i = StateContainer.intConstants[0];
		while (isLess(i, properties.size())) {
			result.add(properties.get(i).getValues());
			"".length();
			++i;
			"".length();
			if ((" ".length() << (" ".length() << " ".length()) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length())) == -" ".length()) {
				return null;
			}
		}
		return result;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	// The encoded strings and their keys are carried in the source file name
	private static void initFileParts() {
		final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		fileParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void initStrings() {
		// Three slots: the first two come from Blowfish text-and-key pairs, the third from the XOR
		// pair.
		strings = new String[intConstants[3]];
		strings[intConstants[0]] = decryptBlowfish(fileParts[intConstants[0]], fileParts[intConstants[1]]);
		strings[intConstants[1]] = decryptBlowfish(fileParts[intConstants[2]], fileParts[intConstants[3]]);
		strings[intConstants[2]] = xorDecode(fileParts[intConstants[4]], fileParts[intConstants[5]]);
		fileParts = null;
	}

	public Block getBlock() {
		return block;
	}

	public IBlockState2 getDefaultState() {
		// The state built from the first combination the product yields. Callers receive the same
		// shared instance each time.
		return states.get(StateContainer.intConstants[0]);
	}

	/**
	 * Arrays.sort reorders the caller's varargs array in place. Sorting by name makes the state
	 * layout independent of argument order; two properties with the same name compare as equal.
	 */
	public StateContainer(final Block block, final NamedValueType... properties) {
		this.block = block;
		Arrays.sort(properties, new Comparator() {
			public int compareNames(final NamedValueType a, final NamedValueType b) {
				return a.getName().compareTo(b.getName());
			}

			@Override
			public int compare(final Object a, final Object b) {
				return this.compareNames((NamedValueType) a, (NamedValueType) b);
			}
		});
		this.properties = ImmutableList.copyOf(properties);
		// Keys are compared by map content, so the HashMap that copyWith builds later finds the
		// same entry as the map stored here.
		final Map<Map<NamedValueType, Comparable>, StateImplementation> stateMap = Maps.newLinkedHashMap();
		final List<StateImplementation> stateList = Lists.newArrayList();
		final Iterable<List<Comparable>> cartesian = CartesianProducts.cartesianProduct(getPropertyValues());
		final Iterator cartesianIterator = cartesian.iterator();
		// One iteration per combination, so the state count is the product of the value counts:
		// properties with 2 and 3 values give 6 states.
		while (isNonZero(cartesianIterator.hasNext() ? 1 : 0)) {
			final List<Comparable> values = (List<Comparable>) cartesianIterator.next();
			// Builds this combination's key map from the sorted properties and the values at
			// matching positions.
			final Map<NamedValueType, Comparable> valueMap = StateMaps.toMap(this.properties, values);
			final StateImplementation state = new StateImplementation(block, ImmutableMap.copyOf(valueMap));
			stateMap.put(valueMap, state);
			"".length();
			stateList.add(state);
			"".length();
			"".length();
			if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
				throw null;
			}
		}
		// A separate pass is needed because each table points at other states, and all of them
		// must exist before any table is built.
		final Iterator stateIterator = stateList.iterator();
		while (isNonZero(stateIterator.hasNext() ? 1 : 0)) {
			final StateImplementation state = (StateImplementation) stateIterator.next();
			state.buildTable(stateMap);
			"".length();
			if ("   ".length() < -" ".length()) {
				throw null;
			}
		}
		states = ImmutableList.copyOf(stateList);
	}

	public ImmutableList<IBlockState2> getStates() {
		return states;
	}

	/**
	 * One combination of property values for a block. equals compares identity only, and hashCode
	 * comes from the value map; this stays consistent because the container builds at most one
	 * state per distinct value map.
	 */
	static class StateImplementation extends AbstractBlockState {
		private static String[] encodedStrings;
		private static int[] intConstants;
		private final Block block;
		private static String[] strings;
		/**
		 * Null until buildTable runs. The row is a property, the column is one of its other
		 * values, and the cell is the state with only that value changed.
		 */
		private ImmutableTable<NamedValueType, Comparable, IBlockState2> table;
		private final ImmutableMap<NamedValueType, Comparable> values;

		static {
			// Same dependency order as the outer class: constants, then encoded parts, then
			// decoded strings.
			initIntConstants();
			initFileParts();
			initStrings();
		}

		// The encoded strings and their keys are carried in the source file name
		private static void initFileParts() {
			// Reads the name of this source file from the current stack frame, taking the text
			// between the first and last marker characters and splitting it on the middle marker.
			final String fileName = new Exception().getStackTrace()[StateImplementation.intConstants[0]].getFileName();
			StateImplementation.encodedStrings = fileName
					.substring(fileName.indexOf("\u00e4") + StateImplementation.intConstants[1], fileName.lastIndexOf("\u00fc"))
					.split("\u00f6");
		}

		/**
		 * Blowfish keyed by the MD5 digest of the key text; on any exception, it prints the stack
		 * trace and returns null.
		 */
		private static String decryptBlowfish(final String encrypted, final String key) {
			try {
				final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
						"Blowfish");
				final Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(StateImplementation.intConstants[2], secretKey);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		private static boolean isNotNull(final Object o) {
			return o != null;
		}

		private StateImplementation(final Block block, final ImmutableMap<NamedValueType, Comparable> values) {
			this.block = block;
			this.values = values;
		}

		@Override
		public ImmutableMap<NamedValueType, Comparable> getProperties() {
			return values;
		}

		/**
		 * Returns a mutable copy of this state's values with one property replaced. It equals the
		 * stateMap key of the neighbouring state.
		 */
		private Map<NamedValueType, Comparable> copyWith(final NamedValueType property, final Comparable value) {
			final Map<NamedValueType, Comparable> copy = Maps.newHashMap(values);
			copy.put(property, value);
			"".length();
			return copy;
		}

		private static boolean isZero(final int i) {
			return i == 0;
		}

		private static boolean isSame(final Object o, final Object o2) {
			return o == o2;
		}

		private static void initIntConstants() {
			// Each entry evaluates to its own index; for example, entry 5 is (71<<1)^139 = 142^139
			// = 5.
			intConstants = new int[16];
			StateImplementation.intConstants[0] = "   ".length() << (" ".length() << (" ".length() << " ".length()))
					& ~("   ".length() << (" ".length() << (" ".length() << " ".length())));
			StateImplementation.intConstants[1] = " ".length();
			StateImplementation.intConstants[2] = " ".length() << " ".length();
			StateImplementation.intConstants[3] = "   ".length();
			StateImplementation.intConstants[4] = " ".length() << (" ".length() << " ".length());
			StateImplementation.intConstants[5] = (0xFA ^ 0xBD) << " ".length() ^ 80 + 1 - -55 + 3;
			StateImplementation.intConstants[6] = "   ".length() << " ".length();
			StateImplementation.intConstants[7] = (0xAC ^ 0xB5) << (" ".length() << " ".length()) ^ (0xC3 ^ 0xA0);
			StateImplementation.intConstants[8] = " ".length() << "   ".length();
			StateImplementation.intConstants[9] = 0x3A ^ 0x33;
			StateImplementation.intConstants[10] = (0x14 ^ 0x11) << " ".length();
			StateImplementation.intConstants[11] = (9 ^ 0x20) << " ".length() ^ (0x50 ^ 9);
			StateImplementation.intConstants[12] = "   ".length() << (" ".length() << " ".length());
			StateImplementation.intConstants[13] = 0x62 ^ 0x6F;
			StateImplementation.intConstants[14] = (" ".length() << " ".length() ^ (0xA9 ^ 0xAC)) << " ".length();
			StateImplementation.intConstants[15] = (0xA4 ^ 0x81) ^ (0x8E ^ 0x9B) << " ".length();
		}

		/**
		 * May run only once per state; a second call finds table set and throws
		 * IllegalStateException. For each property, it adds an entry for every value except the
		 * current one, so a property with three values contributes two cells.
		 */
		public void buildTable(final Map<Map<NamedValueType, Comparable>, StateImplementation> stateMap) {
			if (isNotNull(table)) {
				throw new IllegalStateException();
			}
			final Table<NamedValueType, Comparable, IBlockState2> newTable = HashBasedTable.create();
			final Iterator keyIterator = values.keySet().iterator();
			while (isNonZero(keyIterator.hasNext() ? 1 : 0)) {
				final NamedValueType<? extends Comparable> property = (NamedValueType<? extends Comparable>) keyIterator.next();
				final Iterator valueIterator = property.getValues().iterator();
				while (isNonZero(valueIterator.hasNext() ? 1 : 0)) {
					final Comparable value = (Comparable) valueIterator.next();
					// Compares by reference; this relies on the value coming from the same
					// property value list the states were built from.
					if (isNotSame(value, values.get(property))) {
						newTable.put(property, value, stateMap.get(this.copyWith(property, value)));
						"".length();
					}
					"".length();
					if (null != null) {
						return;
					}
				}
				"".length();
				if (((0x1C ^ 0xF ^ (0 ^ 0xB) << " ".length()) << (" ".length() << " ".length()) & (((0x33 ^ 0x36)
						<< "   ".length() ^ (0xBF ^ 0x92)) << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
					return;
				}
			}
			// Frozen so that lookups in withProperty see a fixed table.
			table = ImmutableTable.copyOf(newTable);
		}

		@Override
		public Collection<NamedValueType> getPropertyKeys() {
			// A read-only view of the keys of this state's value map.
			return Collections.unmodifiableCollection(values.keySet());
		}

		@Override
		public int hashCode() {
			return values.hashCode();
		}

		@Override
		public <T extends Comparable<T>, V extends T> IBlockState2 withProperty(final NamedValueType<T> property, final V value) {
			if (isZero(values.containsKey(property) ? 1 : 0)) {
				throw new IllegalArgumentException(String.valueOf(new StringBuilder().append(StateImplementation.strings[StateImplementation.intConstants[2]])
						.append(property).append(StateImplementation.strings[StateImplementation.intConstants[3]]).append(block.getStateContainer())));
			}
			if (isZero(property.getValues().contains(value) ? 1 : 0)) {
				throw new IllegalArgumentException(
						String.valueOf(new StringBuilder().append(StateImplementation.strings[StateImplementation.intConstants[4]]).append(property)
								.append(StateImplementation.strings[StateImplementation.intConstants[5]]).append(value)
								.append(StateImplementation.strings[StateImplementation.intConstants[6]]).append(Block.blockRegistry.getNameForObject(block))
								.append(StateImplementation.strings[StateImplementation.intConstants[7]])));
			}
			if (isSame(values.get(property), value)) {
				return this;
			}
			return table.get(property, value);
		}

		private static boolean isNonZero(final int i) {
			return i != 0;
		}

		@Override
		public <T extends Comparable<T>> T getValue(final NamedValueType<T> property) {
			if (isZero(values.containsKey(property) ? 1 : 0)) {
				throw new IllegalArgumentException(String.valueOf(new StringBuilder().append(StateImplementation.strings[StateImplementation.intConstants[0]])
						.append(property).append(StateImplementation.strings[StateImplementation.intConstants[1]]).append(block.getStateContainer())));
			}
			return property.getValueClass().cast(values.get(property));
		}

		@Override
		public Block getBlock() {
			return block;
		}

		@Override
		public boolean equals(final Object other) {
			final int n;
			if (isSame(this, other)) {
				n = StateImplementation.intConstants[1];
				"".length();
				if (-" ".length() > " ".length() << " ".length()) {
					return ((0x35 ^ 0x22) & ~(0x3E ^ 0x29) & 1) != 0;
				}
			}
			else {
				n = StateImplementation.intConstants[0];
			}
			return (n & 1) != 0;
		}

		private static boolean isNotSame(final Object o, final Object o2) {
			return o != o2;
		}

		/**
		 * DES needs an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[8] = 1<<3 = 8
		 * bytes. On any exception, it prints the trace and returns null.
		 */
		private static String decryptDes(final String encrypted, final String key) {
			try {
				final SecretKeySpec secretKey = new SecretKeySpec(
						Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), StateImplementation.intConstants[8]),
						"DES");
				final Cipher cipher = Cipher.getInstance("DES");
				cipher.init(StateImplementation.intConstants[2], secretKey);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		private static void initStrings() {
			// Eight slots; slot i is decoded from the encoded pair (2i, 2i+1), with DES or
			// Blowfish as each line selects, before the encoded parts are dropped.
			StateImplementation.strings = new String[StateImplementation.intConstants[8]];
			StateImplementation.strings[StateImplementation.intConstants[0]] = decryptDes(StateImplementation.encodedStrings[StateImplementation.intConstants[0]],
					StateImplementation.encodedStrings[StateImplementation.intConstants[1]]);
			StateImplementation.strings[StateImplementation.intConstants[1]] = decryptBlowfish(StateImplementation.encodedStrings[StateImplementation.intConstants[2]], StateImplementation.encodedStrings[StateImplementation.intConstants[3]]);
			StateImplementation.strings[StateImplementation.intConstants[2]] = decryptBlowfish(StateImplementation.encodedStrings[StateImplementation.intConstants[4]], StateImplementation.encodedStrings[StateImplementation.intConstants[5]]);
			StateImplementation.strings[StateImplementation.intConstants[3]] = decryptDes(StateImplementation.encodedStrings[StateImplementation.intConstants[6]], StateImplementation.encodedStrings[StateImplementation.intConstants[7]]);
			StateImplementation.strings[StateImplementation.intConstants[4]] = decryptDes(StateImplementation.encodedStrings[StateImplementation.intConstants[8]], StateImplementation.encodedStrings[StateImplementation.intConstants[9]]);
			StateImplementation.strings[StateImplementation.intConstants[5]] = decryptBlowfish(StateImplementation.encodedStrings[StateImplementation.intConstants[10]], StateImplementation.encodedStrings[StateImplementation.intConstants[11]]);
			StateImplementation.strings[StateImplementation.intConstants[6]] = decryptBlowfish(StateImplementation.encodedStrings[StateImplementation.intConstants[12]], StateImplementation.encodedStrings[StateImplementation.intConstants[13]]);
			StateImplementation.strings[StateImplementation.intConstants[7]] = decryptDes(StateImplementation.encodedStrings[StateImplementation.intConstants[14]], StateImplementation.encodedStrings[StateImplementation.intConstants[15]]);
			encodedStrings = null;
		}
	}
}
