/*
 * A single resource holding a name, a location, a content stream and an optional metadata stream.
 * Equality and hashing use only location and name. Metadata is read lazily. The first getMetadata
 * call, when a metadata stream exists, parses the whole stream as one JSON object and closes it.
 * Each call then looks up the named section, falling back to the serializer to build it from that
 * object.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class StreamResource implements Resource {
	/**
	 * Evaluates to {1, 0, 31}: the true value, the false or zero value, and the hash multiplier.
	 */
	private static int[] intConstants;
	private final String name;
	private final ResourceName location;
	private final InputStream resourceStream;
	private final InputStream metadataStream;
	private final TypedJsonLoader metadataSerializer;
	/**
	 * Set before parsing starts, so the metadata stream is read at most once even if parsing
	 * throws.
	 */
	private boolean parsing;
	private final Map<String, MetadataSection> metadataSections = Maps
			.newHashMap();
	/**
	 * Null until the first successful parse.
	 */
	private JsonObject metadataJson;

	static {
		StreamResource.initIntConstants();
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return StreamResource.intConstants[0] != 0;
		}
		// Any object that is not a StreamResource, including null, is unequal.
		if (StreamResource
				.isZero(other instanceof StreamResource ? 1
						: StreamResource.intConstants[1])) {
			return StreamResource.intConstants[1] != 0;
		} else {
			final StreamResource resource = (StreamResource) other;
			// Location is compared first, then name; two nulls count as equal, and one null as
			// unequal.
			if (StreamResource.isNotNull(this.location)) {
				if (StreamResource
						.isZero(this.location.equals(resource.location) ? 1
								: StreamResource.intConstants[1])) {
					return StreamResource.intConstants[1] != 0;
				}
			} else if (StreamResource.isNotNull(resource.location)) {
				return StreamResource.intConstants[1] != 0;
			}

			if (StreamResource.isNotNull(this.name)) {
				if (StreamResource
						.isZero(this.name.equals(resource.name) ? 1
								: StreamResource.intConstants[1])) {
					return StreamResource.intConstants[1] != 0;
				}
			} else if (StreamResource.isNotNull(resource.name)) {
				return StreamResource.intConstants[1] != 0;
			}

			return StreamResource.intConstants[0] != 0;
		}
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public InputStream getInputStream() {
		return this.resourceStream;
	}

	@Override
	public ResourceName getLocation() {
		return this.location;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	@Override
	public int hashCode() {
		// Null fields contribute 0; e.g. a name hash of 5 and a null location give 31 * 5 + 0 =
		// 155. The same two fields as equals are used, so equal resources hash alike.
		int n = StreamResource.isNotNull(this.name) ? this.name.hashCode()
				: StreamResource.intConstants[1];
		n = StreamResource.intConstants[2] * n
				+ (StreamResource.isNotNull(this.location) ? this.location
						.hashCode() : StreamResource.intConstants[1]);
		return n;
	}

	@Override
	public boolean hasMetadata() {
		return ((StreamResource.isNotNull(this.metadataStream))
				? StreamResource.intConstants[0]
				: StreamResource.intConstants[1]) != 0;
	}

	@Override
	public <T extends MetadataSection> T getMetadata(final String sectionName) {
		// Without a metadata stream every section is null.
		if (StreamResource
				.isZero(this.hasMetadata() ? 1
						: StreamResource.intConstants[1])) {
			return null;
		} else {
			// the metadata JSON is parsed once, on first request
			if (StreamResource.isNull(this.metadataJson)
					&& StreamResource.isZero(
							this.parsing ? 1 : StreamResource.intConstants[1])) {
				this.parsing = (StreamResource.intConstants[0]) != 0;
				BufferedReader bufferedreader = null;
				try {
					bufferedreader = new BufferedReader(new InputStreamReader(
							this.metadataStream));
					this.metadataJson = new JsonParser().parse(bufferedreader)
							.getAsJsonObject();
				} finally {
					// The reader, and with it the metadata stream, is closed whether or not
					// parsing succeeds; closeQuietly ignores a null reader and close errors.
					IOUtils.closeQuietly(bufferedreader);
				}
			}

			// A section found in metadataSections is returned as is; otherwise the serializer
			// builds it from the parsed object.
			T t = (T) this.metadataSections
					.get(sectionName);
			if (StreamResource.isNull(t)) {
				t = this.metadataSerializer.deserialize(sectionName,
						this.metadataJson);
			}

			return t;
		}
	}

	public StreamResource(final String name,
			final ResourceName location,
			final InputStream resourceStream,
			final InputStream metadataStream,
			final TypedJsonLoader metadataSerializer) {
		this.name = name;
		this.location = location;
		this.resourceStream = resourceStream;
		this.metadataStream = metadataStream;
		this.metadataSerializer = metadataSerializer;
	}

	private static void initIntConstants() {
		StreamResource.intConstants = new int[3];
		StreamResource.intConstants[0] = "".length() + 1;
		// (0x4 ^ 0x4b) and (0x46 ^ 0x9) are both 0x4f, so x & ~x is 0.
		StreamResource.intConstants[1] = (0x4 ^ 0x4b) & ~(0x46 ^ 0x9);
		// The shift amount is 1 << (1 << 1) = 4, so 5 << 4 = 80, and 0x63 ^ 0x2c ^ 80 = 79 ^ 80 =
		// 31.
		StreamResource.intConstants[2] = 0x63 ^ 0x2c ^ (0x8f ^ 0x8a) << ("".length() + 1
				<< ("".length() + 1 << "".length() + 1));
	}

	private static boolean isSame(final Object obj1, final Object obj2) {
		return obj1 == obj2;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}
}
