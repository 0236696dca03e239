/*
 * Routes resource lookups by namespace to a per-namespace ResourceStack and rebuilds those stacks
 * when a new pack list is loaded. reload clears the stack map and the namespace set, logs the pack
 * names, feeds each pack through addPack in list order, then calls every registered listener.
 * registerListener also calls the new listener at once. getResource and getResources pick the
 * stack for a name's namespace and throw FileNotFoundException when there is none. The static
 * initializer must fill intConstants before it reads encoded text from this class's source file
 * name and decrypts the log prefix and the name separator.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourceManager2 implements ResourceProvider {
	/**
	 * Evaluates to {0, 1, 2, 3, 8}: array indices, the cipher mode (2 is Cipher.DECRYPT_MODE) and
	 * the DES key length in bytes.
	 */
	private static int[] intConstants;
	/**
	 * Pieces split from the source file name; set to null once strings is built.
	 */
	private static String[] encodedStrings;
	private static final Logger logger;
	/**
	 * Index 0 is the reload log prefix, index 1 the separator used by joiner.
	 */
	private static String[] strings;
	private static final Joiner joiner;
	private final TypedJsonLoader metadataSerializer;
	/**
	 * One stack per namespace; a pack is added to the stack of each namespace it declares.
	 */
	private final Map<String, ResourceStack> namespaces = Maps.newHashMap();
	private final List<RenderListener> listeners = Lists.newArrayList();
	/**
	 * A linked set, so namespaces keep the order in which packs first declared them and duplicates
	 * are ignored.
	 */
	private final Set<String> namespaceNames = Sets.newLinkedHashSet();

	static {
		ResourceManager2.initIntConstants();
		ResourceManager2.initFileStrings();
		ResourceManager2.initStrings();
		logger = LogManager.getLogger();
		// Built after initStrings because the separator is strings[1].
		joiner = Joiner
				.on(ResourceManager2.strings[ResourceManager2.intConstants[1]]);
	}

	/**
	 * Notifies all listeners
	 */
	private void notifyListeners() {
		// Listeners run in registration order, each receiving this manager.
		final Iterator<RenderListener> renderListeners = this.listeners
				.iterator();
		while (ResourceManager2.isTrue(renderListeners.hasNext() ? 1 : 0)) {
			final RenderListener renderListener = renderListeners.next();
			renderListener.onResourceManagerReload(this);
		}
	}

	/**
	 * Gets all namespaces.
	 */
	@Override
	public Set<String> getDomains() {
		// Returns the live set rather than a copy, so it changes on the next reload or addPack.
		return this.namespaceNames;
	}

	public ResourceManager2(final TypedJsonLoader sectionSerializer) {
		this.metadataSerializer = sectionSerializer;
	}

	/**
	 * Adds a prospective resource pack and does necessary bookkeeping related
	 * to resource domains and associated mappings.
	 */
	public void addPack(final ResourcePack resourcePack) {
		// A pack that declares no domains adds nothing.
		final Iterator<String> domains = resourcePack.getDomains().iterator();
		while (ResourceManager2
				.isTrue(domains.hasNext() ? 1 : "".length())) {
			final String domain = domains.next();
			this.namespaceNames.add(domain);
			ResourceStack stack = this.namespaces.get(domain);
			// A namespace's stack is created on first use and shared by every later pack in that
			// namespace, so packs are stacked in the order addPack is called.
			if (ResourceManager2.isNull(stack)) {
				stack = new ResourceStack(this.metadataSerializer);
				this.namespaces.put(domain, stack);
			}
			stack.addPack(resourcePack);
		}
	}

	/**
	 * Clears all namespaces, logs the names of the given packs, adds them and
	 * notifies the listeners.
	 */
	@Override
	public void reload(final List<ResourcePack> packs) {
		// Clearing first means packs from an earlier reload do not survive; only the given list is
		// present afterwards.
		this.clear();
		// The message is strings[0] followed by the pack names joined with strings[1]; for packs A
		// and B it reads prefix, A, separator, B.
		ResourceManager2.logger.info(String.valueOf(new StringBuilder()
				.append(ResourceManager2.strings[ResourceManager2.intConstants[0]])
				.append(ResourceManager2.joiner.join(Iterables.transform(
						packs, new Function() {
							@Override
							public Object apply(final Object pack) {
								return this
										.packName((ResourcePack) pack);
							}

							public String packName(
									final ResourcePack pack) {
								return pack.getName();
							}
						})))));

		final Iterator<ResourcePack> resourcePacks = packs.iterator();
		while (ResourceManager2.isTrue(resourcePacks.hasNext() ? 1
				: "".length())) {
			final ResourcePack resourcePack = resourcePacks.next();
			this.addPack(resourcePack);
		}

		// Listeners run only after every pack is in place, so they see the full new state.
		this.notifyListeners();
	}

	/**
	 * Gets all resources for the specified location.
	 */
	@Override
	public List<Resource> getResources(
			final ResourceName location) throws IOException {
		final ResourceManager resourcemanager = this.namespaces
				.get(location.getNamespace());
		// An unknown namespace throws rather than returning an empty list.
		if (ResourceManager2.isNotNull(resourcemanager)) {
			return resourcemanager.getResources(location);
		} else {
			throw new FileNotFoundException(location.toString());
		}
	}

	/**
	 * Resets the resource manager
	 */
	private void clear() {
		this.namespaces.clear();
		this.namespaceNames.clear();
	}

	/**
	 * Gets the resource associated with the given location. Args: location
	 */
	@Override
	public Resource getResource(final ResourceName location)
			throws IOException {
		final ResourceManager resourcemanager = this.namespaces
				.get(location.getNamespace());
		if (ResourceManager2.isNotNull(resourcemanager)) {
			return resourcemanager.getResource(location);
		} else {
			throw new FileNotFoundException(location.toString());
		}
	}

	@Override
	public void registerListener(final RenderListener listener) {
		this.listeners.add(listener);
		// The new listener is called at once, so it need not wait for the next reload.
		listener.onResourceManagerReload(this);
	}

	/**
	 * Decrypts a Base64 DES string whose key is the first bytes of the MD5
	 * digest of the given key; returns null on failure.
	 */
	private static String decryptDes(final String encryptedString,
			final String key) {
		try {
			// MD5 yields 16 bytes; copyOf keeps the first intConstants[4] = 8, the key size DES
			// takes.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("MD5").digest(
							key.getBytes(StandardCharsets.UTF_8)),
					ResourceManager2.intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ResourceManager2.intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encryptedString.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		ResourceManager2.strings = new String[ResourceManager2.intConstants[2]];
		// strings[0] is DES-decrypted from piece 0 with piece 1 as key, and strings[1] is
		// Blowfish-decrypted from piece 2 with piece 3 as key. The file name must therefore yield
		// at least four pieces.
		ResourceManager2.strings[ResourceManager2.intConstants[0]] = ResourceManager2
				.decryptDes(
						ResourceManager2.encodedStrings[ResourceManager2.intConstants[0]],
						ResourceManager2.encodedStrings[ResourceManager2.intConstants[1]]);
		ResourceManager2.strings[ResourceManager2.intConstants[1]] = ResourceManager2
				.decryptBlowfish(
						ResourceManager2.encodedStrings[ResourceManager2.intConstants[2]],
						ResourceManager2.encodedStrings[ResourceManager2.intConstants[3]]);
		ResourceManager2.encodedStrings = null;
	}

	/**
	 * Reads the encoded strings from the source file name recorded in the
	 * stack trace.
	 */
	private static void initFileStrings() {
		final Exception exc = new Exception();
		// Frame 0 is this method, so the name is the one recorded for this class; the text between
		// the first 'ä' (skipped by adding 1) and the last 'ü' is split on 'ö'.
		final String fileName = exc.getStackTrace()[ResourceManager2.intConstants[0]]
				.getFileName();
		ResourceManager2.encodedStrings = fileName
				.substring(
						fileName.indexOf("ä")
								+ ResourceManager2.intConstants[1],
						fileName.lastIndexOf("ü")).split("ö");
	}

	/**
	 * Pairs with ternaries that map a boolean to 1 or 0; "".length() is also 0.
	 */
	private static boolean isTrue(final int n) {
		return n != 0;
	}

	/**
	 * Decrypts a Base64 Blowfish string whose key is the MD5 digest of the
	 * given key; returns null on failure.
	 */
	private static String decryptBlowfish(final String encryptedString,
			final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(ResourceManager2.intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encryptedString.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception exc) {
			exc.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static void initIntConstants() {
		ResourceManager2.intConstants = new int[5];
		// By Java precedence both shifts give 1 << 2 = 4, and 4 ^ -1 is ~4, so the value is 4 & ~4
		// = 0.
		ResourceManager2.intConstants[0] = "".length() + 1
				<< ("".length() + 1 << ("".length() + 1 << "".length()))
				& ("".length() + 1
						<< ("".length() + 1 << ("".length() + 1 << "".length()))
						^ -("".length() + 1));
		ResourceManager2.intConstants[1] = "".length() + 1;
		ResourceManager2.intConstants[2] = "".length() + 1 << "".length() + 1;
		ResourceManager2.intConstants[3] = "   ".length();
		// 1 << 3 = 8.
		ResourceManager2.intConstants[4] = "".length() + 1
				<< "   ".length();
	}
}
