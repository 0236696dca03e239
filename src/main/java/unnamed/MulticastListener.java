/*
 * Listens on a multicast group for peer announcements and records each distinct sender and value
 * pair in a shared table. ListenerThread joins the group in its constructor, then its run loop
 * receives datagrams, turns each into a string and hands it with the sender's address to
 * PeerTable.update. PeerTable synchronizes its public methods on the table, appends a PeerEntry
 * for each new key and sets a dirty flag that readers poll with getDirty and clear with
 * resetDirty. A repeated key only refreshes that entry's timestamp.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MulticastListener
{

	/**
	 * Gives each listener thread a numbered name; it starts at constants[0], so the first thread
	 * gets suffix 1.
	 */
	private static final AtomicInteger threadCounter;


	public static class ListenerThread extends Thread
	{
		private static String[] strings;
		private final MulticastSocket socket;
		private final InetAddress group;
		private final PeerTable table;
		private static String[] encodedStrings;
		private static int[] ints;

		/**
		 * The order matters: initSource reads ints, and initStrings needs both ints and
		 * encodedStrings.
		 */
		static
		{
			initInts();
			initSource();
			initStrings();
		}

		private static boolean lessThan(int left, int right)
		{
			return left < right;
		}

		/**
		 * Fills indices 0 to 3 of a four-slot table, then drops encodedStrings so the table is
		 * decoded only once.
		 */
		private static void initStrings()
		{
			strings = new String[ints[7]];
			strings[ints[0]] = xorDecode(encodedStrings[ints[0]], encodedStrings[ints[1]]);
			strings[ints[1]] = desDecode(encodedStrings[ints[5]], encodedStrings[ints[6]]);
			strings[ints[5]] = desDecode(encodedStrings[ints[7]], encodedStrings[ints[8]]);
			strings[ints[6]] = xorDecode(encodedStrings[ints[9]], encodedStrings[ints[10]]);
			encodedStrings = null;
		}

		private static String desDecode(String encoded, String key)
		{
			try
			{
				// MD5 yields 16 bytes and ints[11] is 8, so only the first 8 digest bytes become
				// the DES key.
				SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
				Cipher cipher = Cipher.getInstance("DES");
				// ints[5] is 2, the value of Cipher.DECRYPT_MODE.
				cipher.init(ints[5], secretkeyspec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
				return null;
			}
		}

		private static boolean isZero(int value)
		{
			return value == 0;
		}

		/**
		 * Joins the group before run starts, so a failing port bind or group lookup surfaces here
		 * as IOException.
		 */
		public ListenerThread(PeerTable table) throws IOException
		{
			super(String.valueOf(new StringBuilder().append(strings[ints[0]]).append(threadCounter.incrementAndGet())));
			this.table = table;
			// ints[1] is 1, so the thread is a daemon and will not keep the JVM alive.
			setDaemon(ints[1] != 0);
			socket = new MulticastSocket(ints[2]);
			group = InetAddress.getByName(strings[ints[1]]);
			// The timeout makes receive return periodically, letting run recheck the interrupt
			// flag.
			socket.setSoTimeout(ints[3]);
			socket.joinGroup(group);
		}

		// The encoded string table is carried in this class's source file name.
		private static void initSource()
		{
			String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
			encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ints[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
		}

		/**
		 * Base64-decodes the input, then XORs each character with the key, cycling through it;
		 * with a 3-character key, character 4 uses key character 1.
		 */
		private static String xorDecode(String encoded, String key)
		{
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			StringBuilder stringBuilder = new StringBuilder();
			char[] keyChars = key.toCharArray();
			int keyIndex = ints[0];
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int i = ints[0];
			while (lessThan(i, length))
			{
				char ch = chars[i];
				stringBuilder.append((char)(ch ^ keyChars[keyIndex++ % keyChars.length]));
				++i;
			}
			return String.valueOf(stringBuilder);
		}

		private static void initInts()
		{
			ints = new int[12];
			ints[0] = 0;
			ints[1] = 1;
			ints[2] = 1976 + 946 - -732 + 791;
			ints[3] = 250 + 213 - 410 + 572 << 3;
			ints[4] = 1 << 10;
			ints[5] = 1 << 1;
			ints[6] = 3;
			ints[7] = 1 << (1 << 1);
			ints[8] = 5;
			ints[9] = 3 << 1;
			ints[10] = 7;
			ints[11] = 1 << 3;
		}

		@Override
		public void run()
		{
			// A single 1024-byte buffer is reused, so longer datagrams are cut off at 1024 bytes.
			byte[] buffer = new byte[ints[4]];
			// Runs until the thread is interrupted; interrupting takes effect at the next timeout
			// or packet.
			while (isZero(this.isInterrupted() ? 1 : 0))
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				try
				{
					socket.receive(packet);
				}
				catch (SocketTimeoutException e)
				{
					// A timeout is not an error, just a chance to test the interrupt flag again.
					continue;
				}
				catch (IOException e)
				{
					// Any other receive failure is logged and ends the loop, so the socket is
					// still released below.
					log.error(strings[ints[5]], e);
					break;
				}
				// Decodes with the platform default charset, using only the received length of the
				// buffer.
				String message = new String(packet.getData(), packet.getOffset(), packet.getLength());
				log.debug(String.valueOf(new StringBuilder().append(packet.getAddress()).append(strings[ints[6]]).append(message)));
				this.table.update(message, packet.getAddress());
			}
			// Leaving the group can fail; the socket is closed on both paths.
			try
			{
				socket.leaveGroup(group);
			}
			catch (IOException e)
			{
				socket.close();
				return;
			}
			socket.close();
		}
	}

	public static class PeerTable
	{
		private List<PeerEntry> entries = Lists.newArrayList();
		private static String[] separator;
		/**
		 * Set when an entry is added and cleared by resetDirty; refreshes of existing entries do
		 * not set it.
		 */
		boolean dirty;
		private static int[] codes;
		private static String[] sourceParts;

		static
		{
			initInts();
			initSource();
			initStrings();
		}

		private static void initStrings()
		{
			separator = new String[codes[1]];
			separator[codes[0]] = blowfishDecode(sourceParts[codes[0]], sourceParts[codes[1]]);
			sourceParts = null;
		}

		public synchronized boolean getDirty()
		{
			return dirty;
		}

		public synchronized List<PeerEntry> getEntries()
		{
			// The caller gets a read-only view backed by the live list, not a copy.
			return Collections.unmodifiableList(entries);
		}

		public synchronized void resetDirty()
		{
			// codes[0] is 0, so this clears the flag.
			dirty = codes[0] != 0;
		}

		private static String blowfishDecode(String encoded, String key)
		{
			try
			{
				// Blowfish takes the full 16-byte MD5 digest as its key; codes[2] below is 2,
				// decrypt mode.
				SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				cipher.init(codes[2], secretkeyspec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
				return null;
			}
		}

		private static void initInts()
		{
			codes = new int[3];
			// 0x86^0x89 is 0x0F, shifted left by 4 to 0xF0; the right side is also 0xF0, and 0xF0
			// & ~0xF0 is 0.
			codes[0] = (0x86 ^ 0x89) << (1 << 1) & ~((0xBF ^ 0xB0) << (1 << 1));
			codes[1] = 1;
			codes[2] = 1 << 1;
		}

		// The encoded string table is carried in this class's source file name.
		private static void initSource()
		{
			String fileName = new Exception().getStackTrace()[codes[0]].getFileName();
			sourceParts = fileName.substring(fileName.indexOf("\u00e4") + codes[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
		}

		/**
		 * A message for which extractValue gives null is ignored.
		 */
		public synchronized void update(String message, InetAddress sender)
		{
			String section = HeartbeatSender.extractSection(message);
			String key = HeartbeatSender.extractValue(message);
			if (isNull(key))
			{
				return;
			}
			// Keys combine the sender's host address with the value, so the same value from two
			// hosts makes two entries.
			key = String.valueOf(new StringBuilder().append(sender.getHostAddress()).append(separator[codes[0]]).append(key));
			boolean found = codes[0] != 0;
			Iterator<PeerEntry> iterator = entries.iterator();
			while (isNonZero(iterator.hasNext() ? 1 : 0))
			{
				PeerEntry peerEntry = iterator.next();
				if (!isNonZero(peerEntry.getKey().equals(key) ? 1 : 0))
					continue;
				// Scanning stops at the first match; duplicates are never added.
				peerEntry.refreshTimestamp();
				found = codes[1] != 0;
				break;
			}
			if (isZero(found ? 1 : 0))
			{
				this.entries.add(new PeerEntry(section, key));
				dirty = codes[1] != 0;
			}
		}

		private static boolean isNull(Object object)
		{
			return object == null;
		}

		private static boolean isZero(int value)
		{
			return value == 0;
		}

		private static boolean isNonZero(int value)
		{
			return value != 0;
		}
	}

	public static class PeerEntry
	{
		private long timestamp;
		private String value;
		private String key;

		public String getKey()
		{
			return key;
		}

		public String getValue()
		{
			return value;
		}

		public PeerEntry(String value, String key)
		{
			this.value = value;
			this.key = key;
			// Minecraft.getSystemTime stamps creation; refreshTimestamp updates it on each repeat
			// announcement.
			timestamp = Minecraft.getSystemTime();
		}

		public void refreshTimestamp()
		{
			timestamp = Minecraft.getSystemTime();
		}
	}

	private static final Logger log;
	private static int[] constants;

	static
	{
		initConstants();
		threadCounter = new AtomicInteger(constants[0]);
		log = LogManager.getLogger();
	}

	private static void initConstants()
	{
		constants = new int[1];
		// 0x69^0x42 is 0x2B, shifted by 1 to 0x56; the mask is the same, so the result is 0.
		constants[0] = (0x69 ^ 0x42) << " ".length() & ~((0x6B ^ 0x40) << " ".length());
	}
}
