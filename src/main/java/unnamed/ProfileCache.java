/*
 * Keeps a file-backed cache of game profiles, indexed both by lower-cased name and by UUID, where
 * each entry carries an expiry date, plus a most-recent-first list that decides which profiles get
 * written back. Name lookups drop expired entries and move hits to the front. On a miss they ask
 * the server's profile repository, and when the server is not in online mode they fall back to a
 * UUID derived from the name. Every add and every name lookup calls save, which writes a bounded
 * prefix of the recency list as JSON through the EntrySerializer adapter; load reads that list
 * back. Both static initializers fill their integer table first, because the string tables, the
 * date format and the JSON field names are read from it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import com.google.common.base.Charsets;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.IOUtils;

public class ProfileCache {
	/**
	 * Keys are lower-cased with Locale.ROOT, so name lookups ignore case; this map, byUuid and
	 * recentProfiles must be changed together to stay consistent.
	 */
	private final Map<String, ProfileCache.CacheEntry> byName = Maps.newHashMap();
	private final Map<UUID, ProfileCache.CacheEntry> byUuid = Maps.newHashMap();
	/**
	 * Shared with EntrySerializer to write and parse expiry dates; its pattern comes from the
	 * decoded string table, so it can only be built after initStringTable.
	 */
	public static final SimpleDateFormat dateFormat;
	private final MinecraftServer server;
	protected final Gson gson;
	private final File cacheFile;
	private final static ParameterizedType listType;
	/**
	 * Head is the most recently used profile; save writes only the first entries of this list, so
	 * profiles pushed far enough back are dropped from the file.
	 */
	private final LinkedList<GameProfile> recentProfiles = Lists
			.newLinkedList();
	private static String[] encodedParts;
	private static String[] strings;
	private static int[] intConstants;

	static {
		// Order matters: decodeString and loadStringTable index intConstants, initStringTable
		// consumes encodedParts filled by loadStringTable, and dateFormat reads strings.
		initIntTable();
		loadStringTable();
		initStringTable();
		dateFormat = new SimpleDateFormat(strings[intConstants[1]]);
		// List<CacheEntry> type used to read the cache file with Gson
		listType = new ParameterizedType() {
			private static int[] intConstants;

			static {
				initConstants();
			}

			@Override
			public Type getRawType() {
				return List.class;
			}

			@Override
			public Type getOwnerType() {
				return null;
			}

			@Override
			public Type[] getActualTypeArguments() {
				// The single type argument tells Gson to build each list element as a CacheEntry,
				// so the registered adapter handles every element.
				Type[] types = new Type[intConstants[0]];
				types[intConstants[1]] = ProfileCache.CacheEntry.class;
				return types;
			}

			private static void initConstants() {
				intConstants = new int[2];
				intConstants[0] = " ".length();
				intConstants[1] = (0xc1 ^ 0xa4 ^ (0x6f ^ 0x48) << " ".length())
						& ((0xa ^ 1) << "   ".length() ^ (0x48 ^ 0x3b) ^ -" "
								.length());
			}
		};
	}

	/**
	 * If the file cannot be opened or written, the exception is swallowed and the cache lives only
	 * in memory; closeQuietly also copes with a writer that is still null because opening failed.
	 */
	public void save() {
		String s = this.gson.toJson(this.getRecentEntries(intConstants[3]));
		BufferedWriter bufferedwriter = null;

		try {
			bufferedwriter = Files.newWriter(this.cacheFile,
					Charsets.UTF_8);
			bufferedwriter.write(s);
			return;
		} catch (FileNotFoundException e) {
			;
		} catch (IOException e) {
			;
		} finally {
			IOUtils.closeQuietly(bufferedwriter);
		}
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	/**
	 * Returns the lower-cased keys in HashMap order, which is unspecified, including entries that
	 * may already have expired.
	 */
	public String[] getNames() {
		ArrayList arraylist = Lists.newArrayList(this.byName.keySet());
		return (String[]) arraylist.toArray(new String[arraylist.size()]);
	}

	/**
	 * Base64-decodes the text, then XORs each char with the key char at j modulo the key length,
	 * cycling the key; with key "ab", chars c0, c1, c2 are XORed with a, b, a.
	 */
	private static String decodeString(String encodedValue, String key) {
		encodedValue = new String(Base64.getDecoder().decode(
				encodedValue.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringbuilder = new StringBuilder();
		char[] achar = key.toCharArray();
		int j = intConstants[1];
		char[] achar1 = encodedValue.toCharArray();
		int k = achar1.length;
		int i = intConstants[1];

		while (isLessThan(i, k)) {
			char c = achar1[i];
			stringbuilder.append((char) (c ^ achar[j % achar.length]));
			"".length();
			++j;
			++i;
		}
		return String.valueOf(stringbuilder);
	}

	// the encoded strings are carried in the source file name
	private static void loadStringTable() {
		// The pieces split on ö are used in pairs by initStringTable, one as encoded text and the
		// next as its key.
		String n = new Exception().getStackTrace()[intConstants[1]].getFileName();
		encodedParts = n.substring(n.indexOf("ä") + intConstants[0], n.lastIndexOf("ü"))
				.split("ö");
	}

	private static boolean isNotNegative(int i) {
		return i >= 0;
	}

	/**
	 * Registering a hierarchy adapter makes Gson use EntrySerializer for CacheEntry and any
	 * subclass; load runs at once, so construction already reads the cache file.
	 */
	public ProfileCache(MinecraftServer minecraftserver, File cacheFile) {
		this.server = minecraftserver;
		this.cacheFile = cacheFile;
		GsonBuilder gsonbuilder = new GsonBuilder();
		gsonbuilder.registerTypeHierarchyAdapter(ProfileCache.CacheEntry.class,
				new ProfileCache.EntrySerializer());
		"".length();
		this.gson = gsonbuilder.create();
		this.load();
	}

	/**
	 * An entry whose expiry is at or before now (compareLongs of now against expiry gives 0 or 1)
	 * is removed from all three structures and treated as a miss.
	 */
	public GameProfile getProfileByName(String s) {
		String s1 = s.toLowerCase(Locale.ROOT);
		ProfileCache.CacheEntry caching_entry = this.byName
				.get(s1);
		if (isNotNull(caching_entry)
				&& isNotNegative(compareLongs(new Date().getTime(), caching_entry.expiry.getTime()))) {
			this.byUuid.remove(caching_entry.getProfile().getId());
			"".length();
			this.byName.remove(caching_entry.getProfile().getName().toLowerCase(Locale.ROOT));
			"".length();
			this.recentProfiles.remove(caching_entry.getProfile());
			"".length();
			caching_entry = null;
		}

		if (isNotNull(caching_entry)) {
			GameProfile gameprofile = caching_entry.getProfile();
			this.recentProfiles.remove(gameprofile);
			"".length();
			this.recentProfiles.addFirst(gameprofile);
			"".length();
		} else {
			// On a miss the entry is re-read under the queried lower-cased name, so a result comes
			// back only when the found profile's name matches the query ignoring case.
			GameProfile gameprofile1 = lookupProfile(
					this.server, s1);
			if (isNotNull(gameprofile1)) {
				this.addProfile(gameprofile1);
				caching_entry = this.byName
						.get(s1);
			}
		}

		// Saves on hits too, because a hit has changed the recency order.
		this.save();
		return isNull(caching_entry) ? null : caching_entry.getProfile();
	}

	/**
	 * Same result as Long.compare: -1, 0 or 1.
	 */
	private static int compareLongs(long l, long l1) {
		return l < l1 ? -1 : l == l1 ? 0 : 1;
	}

	private static boolean isLessThan(int i, int i1) {
		return i < i1;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	/**
	 * Decodes one piece with the next as its key, then drops encodedParts so the raw text is not
	 * kept.
	 */
	private static void initStringTable() {
		strings = new String[intConstants[0]];
		strings[intConstants[1]] = decodeString(
				encodedParts[intConstants[1]], encodedParts[intConstants[0]]);
		encodedParts = null;
	}

	/**
	 * These values serve as array indices, the save limit and the calendar field and amount used
	 * for default expiry.
	 */
	private static void initIntTable() {
		intConstants = new int[4];
		intConstants[0] = " ".length();
		intConstants[1] = (0x38 ^ 9) << " ".length()
				& ~((0x17 ^ 0x26) << " ".length());
		intConstants[2] = " ".length() << " ".length();
		intConstants[3] = (0x21 ^ 0x5c) << "   ".length();
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static GameProfile lookupProfile(MinecraftServer minecraftserver,
			String s) {
		// A one-slot array lets the anonymous callback hand back a result, since it can only
		// capture effectively final locals; the slot is read after findProfilesByNames returns.
		final GameProfile[] agameprofile = new GameProfile[intConstants[0]];
		ProfileLookupCallback profilelookupcallback = new ProfileLookupCallback() {
			private static int[] intConstants;

			static {
				initConstants();
			}

			@Override
			public void onProfileLookupSucceeded(GameProfile profile) {
				agameprofile[intConstants[0]] = profile;
			}

			@Override
			public void onProfileLookupFailed(GameProfile gameprofile,
					Exception exception) {
				// A failed lookup leaves the slot null, which the offline fallback below checks.
				agameprofile[intConstants[0]] = null;
			}

			private static void initConstants() {
				intConstants = new int[1];
				intConstants[0] = " ".length() << (0x34 ^ 0x31)
						& ~(" ".length() << (0x18 ^ 0x1d));
			}
		};
		minecraftserver.getProfileRepository().findProfilesByNames(new String[] { s },
				Agent.MINECRAFT, profilelookupcallback);
		// offline mode: fall back to a profile built from the name
		if (isZero(minecraftserver.isOnlineMode() ? 1 : 0)
				&& isNull(agameprofile[intConstants[1]])) {
			UUID uuid = EntityPlayer
					.getUuid(new GameProfile((UUID) null, s));
			GameProfile gameprofile = new GameProfile(uuid, s);
			profilelookupcallback.onProfileLookupSucceeded(gameprofile);
		}

		return agameprofile[intConstants[1]];
	}

	/**
	 * Copies the first i profiles before looping because touchEntry edits recentProfiles, and
	 * iterating the live list while it changes would throw ConcurrentModificationException. Each
	 * touch moves a profile to the head, so the saved prefix ends reversed in memory: [A,B,C]
	 * becomes [C,B,A], while the returned list stays A, B, C. Profiles with no byUuid entry are
	 * skipped.
	 */
	private List<ProfileCache.CacheEntry> getRecentEntries(int i) {
		ArrayList arraylist = Lists.newArrayList();
		ArrayList arraylist1 = Lists.newArrayList(
				Iterators.limit(this.recentProfiles.iterator(), i));
		Iterator iterator = arraylist1.iterator();

		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			GameProfile gameprofile = (GameProfile) iterator.next();
			ProfileCache.CacheEntry caching_entry = this
					.touchEntry(gameprofile.getId());
			if (isNull(caching_entry)) {
				"".length();
			} else {
				arraylist.add(caching_entry);
				"".length();
				"".length();
			}
		}

		return arraylist;
	}

	/**
	 * Unlike getProfileByName, this checks neither expiry nor recency.
	 */
	public GameProfile getProfileByUuid(UUID uuid) {
		ProfileCache.CacheEntry caching_entry = this.byUuid
				.get(uuid);
		return isNull(caching_entry) ? null : caching_entry.getProfile();
	}

	/**
	 * The maps are cleared only after the file has opened and parsed, so a missing file or
	 * malformed JSON leaves the current contents untouched.
	 */
	public void load() {
		BufferedReader bufferedreader = null;

		try {
			bufferedreader = Files.newReader(this.cacheFile,
					Charsets.UTF_8);
			List list = (List) this.gson.fromJson(bufferedreader, listType);
			this.byName.clear();
			this.byUuid.clear();
			this.recentProfiles.clear();
			// an empty file yields no list
			if (list != null) {
				// addEntry pushes each profile to the head, so walking the list in reverse puts
				// the file's first entry at the head, keeping the file's order. Each addEntry also
				// calls save, so loading rewrites the file once per entry.
				Iterator iterator = Lists.reverse(list).iterator();

				while (isNonZero(iterator.hasNext() ? 1 : 0)) {
					ProfileCache.CacheEntry caching_entry = (ProfileCache.CacheEntry) iterator
							.next();
					// Null elements come from entries the deserializer rejected.
					if (isNotNull(caching_entry)) {
						this.addEntry(caching_entry.getProfile(),
								caching_entry.getExpiry());
					}

					"".length();
				}
			}
		} catch (FileNotFoundException e) {
			;
		} catch (JsonParseException e) {
			;
		} finally {
			IOUtils.closeQuietly(bufferedreader);
		}
	}

	/**
	 * When the UUID is already cached, the old entry's name key is removed first, so a profile
	 * that changed name leaves no stale name mapping behind.
	 */
	private void addEntry(GameProfile gameprofile, Date date) {
		UUID uuid = gameprofile.getId();
		if (isNull(date)) {
			// default expiry: one month from now
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(intConstants[2], intConstants[0]);
			date = calendar.getTime();
		}

		String s = gameprofile.getName().toLowerCase(Locale.ROOT);
		ProfileCache.CacheEntry caching_entry = new ProfileCache.CacheEntry(
				gameprofile, date);
		if (isNonZero(this.byUuid.containsKey(uuid) ? 1 : 0)) {
			ProfileCache.CacheEntry caching_entry1 = this.byUuid
					.get(uuid);
			this.byName.remove(caching_entry1.getProfile().getName().toLowerCase(Locale.ROOT));
			"".length();
			this.recentProfiles.remove(gameprofile);
			"".length();
		}

		// put replaces any previous entry under the same name or UUID, so the latest add wins.
		this.byName.put(gameprofile.getName().toLowerCase(Locale.ROOT), caching_entry);
		"".length();
		this.byUuid.put(uuid, caching_entry);
		"".length();
		this.recentProfiles.addFirst(gameprofile);
		this.save();
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * Moves a known profile to the head of recentProfiles; an unknown UUID changes nothing and
	 * yields null.
	 */
	private ProfileCache.CacheEntry touchEntry(UUID uuid) {
		ProfileCache.CacheEntry caching_entry = this.byUuid
				.get(uuid);
		if (isNotNull(caching_entry)) {
			GameProfile gameprofile = caching_entry.getProfile();
			this.recentProfiles.remove(gameprofile);
			"".length();
			this.recentProfiles.addFirst(gameprofile);
			"".length();
		}

		return caching_entry;
	}

	/**
	 * A null date makes addEntry give the profile its default expiry.
	 */
	public void addProfile(GameProfile gameprofile) {
		this.addEntry(gameprofile, (Date) null);
	}

	/**
	 * An inner, non-static class, so each instance belongs to a ProfileCache; the deserializer
	 * therefore creates it with ProfileCache.this.new.
	 */
	class CacheEntry {
		private final GameProfile profile;
		private final Date expiry;

		private CacheEntry(GameProfile gameprofile, Date date) {
			this.profile = gameprofile;
			this.expiry = date;
		}

		public GameProfile getProfile() {
			return this.profile;
		}

		public Date getExpiry() {
			return this.expiry;
		}
	}

	/**
	 * Gson adapter registered with raw types: serialize and deserialize cast to and from
	 * CacheEntry. Its string table must be decoded at class load before either runs.
	 */
	class EntrySerializer implements JsonDeserializer, JsonSerializer {
		private static String[] strings;
		private static String[] encodedStrings;
		private static int[] intConstants;

		static {
			initConstants();
			loadStringTable();
			initStringTable();
		}

		private static boolean isLessThan(int i, int i1) {
			return i < i1;
		}

		@Override
		public JsonElement serialize(Object object, Type type,
				JsonSerializationContext jsonserializationcontext) {
			return this.serializeEntry((ProfileCache.CacheEntry) object, type,
					jsonserializationcontext);
		}

		private static void initStringTable() {
			// Each slot is decoded from a pair of pieces, ciphertext followed by passphrase, using
			// XOR, Blowfish or DES. Slots at intConstants[0] to [3] are used when writing, and
			// slots [4] to [6] when reading.
			strings = new String[intConstants[7]];
			strings[intConstants[0]] = decodeXor(
					encodedStrings[intConstants[0]],
					encodedStrings[intConstants[1]]);
			strings[intConstants[1]] = decryptBlowfish(
					encodedStrings[intConstants[2]],
					encodedStrings[intConstants[3]]);
			strings[intConstants[2]] = decryptDes(
					encodedStrings[intConstants[4]],
					encodedStrings[intConstants[5]]);
			strings[intConstants[3]] = decryptBlowfish(
					encodedStrings[intConstants[6]],
					encodedStrings[intConstants[7]]);
			strings[intConstants[4]] = decryptBlowfish(
					encodedStrings[intConstants[8]],
					encodedStrings[intConstants[9]]);
			strings[intConstants[5]] = decryptDes(
					encodedStrings[intConstants[10]],
					encodedStrings[intConstants[11]]);
			strings[intConstants[6]] = decryptDes(
					encodedStrings[intConstants[12]],
					encodedStrings[intConstants[13]]);
			encodedStrings = null;
		}

		/**
		 * A profile without an id is written with a placeholder string from the table rather than
		 * a UUID.
		 */
		public JsonElement serializeEntry(ProfileCache.CacheEntry caching_entry,
				Type type, JsonSerializationContext jsonserializationcontext) {
			JsonObject jsonobject = new JsonObject();
			jsonobject.addProperty(strings[intConstants[0]], caching_entry
					.getProfile().getName());
			UUID uuid = caching_entry.getProfile().getId();
			jsonobject.addProperty(
					strings[intConstants[1]],
					isNull(uuid) ? strings[intConstants[2]] : uuid.toString());
			jsonobject.addProperty(strings[intConstants[3]],
					ProfileCache.dateFormat.format(caching_entry.getExpiry()));
			return jsonobject;
		}

		@Override
		public Object deserialize(JsonElement jsonelement, Type type,
				JsonDeserializationContext jsondeserializationcontext)
				throws JsonParseException {
			return this.deserializeEntry(jsonelement, type,
					jsondeserializationcontext);
		}

		private static String decodeXor(String encodedValue, String key) {
			encodedValue = new String(Base64.getDecoder().decode(
					encodedValue.getBytes(StandardCharsets.UTF_8)),
					StandardCharsets.UTF_8);
			StringBuilder stringbuilder = new StringBuilder();
			char[] achar = key.toCharArray();
			int j = intConstants[0];
			char[] achar1 = encodedValue.toCharArray();
			int k = achar1.length;
			int i = intConstants[0];

			while (isLessThan(i, k)) {
				char c = achar1[i];
				stringbuilder.append((char) (c ^ achar[j % achar.length]));
				"".length();
				++j;
				++i;
			}

			return String.valueOf(stringbuilder);
		}

		/**
		 * The DES key is the MD5 digest of the passphrase cut to intConstants[8] bytes; any
		 * failure prints the stack trace and returns null, leaving that table slot null.
		 */
		private static String decryptDes(String encryptedData,
				String passphrase) {
			try {
				SecretKeySpec secretkeyspec = new SecretKeySpec(
						Arrays.copyOf(
								MessageDigest.getInstance("MD5").digest(
										passphrase
												.getBytes(StandardCharsets.UTF_8)),
								intConstants[8]), "DES");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(intConstants[2], secretkeyspec);
				String s2 = new String(cipher.doFinal(Base64.getDecoder()
						.decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
				return s2;
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		private EntrySerializer() {
		}

		/**
		 * Must run before loadStringTable and initStringTable, which index this table.
		 */
		private static void initConstants() {
			intConstants = new int[14];
			intConstants[0] = (0x99 ^ 0x92) & ~(0x9c ^ 0x97);
			intConstants[1] = " ".length();
			intConstants[2] = " ".length() << " ".length();
			intConstants[3] = "   ".length();
			intConstants[4] = " ".length() << (" ".length() << " ".length());
			intConstants[5] = 0xab ^ 0xae;
			intConstants[6] = "   ".length() << " ".length();
			intConstants[7] = 0x14 ^ 0x13;
			intConstants[8] = " ".length() << "   ".length();
			intConstants[9] = (0x6a ^ 0x53) << " ".length() ^ (0x2c ^ 0x57);
			intConstants[10] = (0xfb ^ 0xa2
					^ (0x56 ^ 0x41) << (" ".length() << " ".length())) << " "
							.length();
			intConstants[11] = " ".length() << "   ".length() ^ "   ".length();
			intConstants[12] = "   ".length() << (" ".length() << " ".length());
			intConstants[13] = 0x91 ^ 0x9c;
		}

		// the encoded strings are carried in the source file name
		private static void loadStringTable() {
			String n = new Exception().getStackTrace()[intConstants[0]].getFileName();
			encodedStrings = n.substring(n.indexOf(
					"ä")
					+ intConstants[1], n.lastIndexOf("ü")).split("ö");
		}

		/**
		 * Uses the whole 16-byte MD5 digest of the passphrase as the Blowfish key; a failure
		 * prints the stack trace and returns null.
		 */
		private static String decryptBlowfish(String encryptedData,
				String passphrase) {
			try {
				SecretKeySpec secretkeyspec = new SecretKeySpec(
						MessageDigest.getInstance("MD5").digest(
								passphrase.getBytes(StandardCharsets.UTF_8)),
						"Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(intConstants[2], secretkeyspec);
				String s2 = new String(cipher.doFinal(Base64.getDecoder()
						.decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
				return s2;
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		/**
		 * Returns null for a non-object, for missing name or id fields, or for an id that is not a
		 * valid UUID; load skips these nulls. A missing or unparsable expiry gives a null date,
		 * and addEntry then applies the default expiry.
		 */
		public ProfileCache.CacheEntry deserializeEntry(
				JsonElement jsonelement, Type type,
				JsonDeserializationContext jsondeserializationcontext)
				throws JsonParseException {
			if (isNonZero(jsonelement.isJsonObject() ? 1 : 0)) {
				JsonObject jsonobject = jsonelement.getAsJsonObject();
				JsonElement jsonelement1 = jsonobject.get(strings[intConstants[4]]);
				JsonElement jsonelement2 = jsonobject.get(strings[intConstants[5]]);
				JsonElement jsonelement3 = jsonobject.get(strings[intConstants[6]]);
				if (isNotNull(jsonelement1) && !isNull(jsonelement2)) {
					String s = jsonelement2.getAsString();
					String s1 = jsonelement1.getAsString();
					Date date = null;
					if (isNotNull(jsonelement3)) {
						try {
							date = ProfileCache.dateFormat.parse(jsonelement3
									.getAsString());
						} catch (ParseException parseexception) {
							date = null;
						}
					}

					if (isNotNull(s1) && !isNull(s)) {
						UUID uuid;
						try {
							uuid = UUID.fromString(s);
						} catch (Throwable throwable) {
							return null;
						}

						"".length();
						// The entry is bound to the cache that owns this serializer.
						return ProfileCache.this.new CacheEntry(
								new GameProfile(uuid, s1), date);
					} else {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		private static boolean isNotNull(Object o) {
			return o != null;
		}

		private static boolean isNull(Object o) {
			return o == null;
		}

		private static boolean isNonZero(int i) {
			return i != 0;
		}
	}
}
