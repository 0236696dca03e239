/*
 * Runs AI tasks by priority and by the bitmasks their getPriority() returns. addTask queues
 * entries in a pending list, and each tick() call stops and starts entries, then updates every
 * running one inside profiler sections. An entry counts as running while it sits in the active
 * list, which only tick() and removeTask change. isDue checks an entry against every other pending
 * entry, and hasNoConflict compares two tasks' bitmasks. The static initializer must fill the
 * constant table first, because string decoding reads it, and the two decoded strings name the
 * profiler sections.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaskScheduler {
	private static final Logger logger;

	/**
	 * Pairs a task with the priority given to addTask; lists compare entries by reference, so two
	 * entries for one task stay distinct.
	 */
	class ScheduledTask {
		public int priority;
		public AiTask task;

		public ScheduledTask(int prio, AiTask t) {
			priority = prio;
			task = t;
		}
	}

	private final Profiler sender;
	/**
	 * Holds every added entry, running or not; activeTasks holds the started subset, each entry at
	 * most once.
	 */
	private List<ScheduledTask> pendingTasks = Lists.newArrayList();
	private List<ScheduledTask> activeTasks = Lists.newArrayList();
	private int tickCounter;
	/**
	 * The constructor sets this to 3, so the full selection pass runs on one tick in three.
	 */
	private int period;

	private static int[] constants;
	private static String[] encodedStrings;
	private static String[] strings;

	static {
		// Order matters: both decoding steps index into constants, and initStrings reads the table
		// that initFileStrings fills.
		initConstants();
		initFileStrings();
		initStrings();

		logger = LogManager.getLogger();
	}

	private static boolean referenceEquals(Object left, Object right) {
		return left == right;
	}

	/**
	 * Matches by reference, so each entry holding g is dropped, and a running one is stopped
	 * first; removal goes through the iterator so the loop does not throw
	 * ConcurrentModificationException.
	 */
	public void removeTask(AiTask g) {
		Iterator it = this.pendingTasks.iterator();

		while (TaskScheduler.isTrue(it.hasNext() ? 1 : 0)) {
			TaskScheduler.ScheduledTask task = (TaskScheduler.ScheduledTask) it.next();
			AiTask addedTask = task.task;
			if (TaskScheduler.referenceEquals(addedTask, g)) {
				if (TaskScheduler.isTrue(this.activeTasks.contains(task) ? 1 : 0)) {
					addedTask.stop();
					this.activeTasks.remove(task);
				}

				it.remove();
			}
		}
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	/**
	 * Returns false as soon as some other running entry blocks g. If g.priority is at least that
	 * entry's priority, it blocks when their masks overlap. If g.priority is lower, it blocks when
	 * its task reports isActive() false. Example: g priority 2 and a running entry priority 1,
	 * masks 1 and 3, share bit 1, so g is not due.
	 */
	private boolean isDue(TaskScheduler.ScheduledTask g) {
		Iterator it = this.pendingTasks.iterator();

		while (TaskScheduler.isTrue(it.hasNext() ? 1 : 0)) {
			TaskScheduler.ScheduledTask task = (TaskScheduler.ScheduledTask) it.next();
			if (TaskScheduler.referenceEquals(task, g)) {
				continue;
			}

			boolean canRun;
			if (TaskScheduler.isGreaterOrEqual(g.priority, task.priority)) {
				boolean incompatible = TaskScheduler.isZero(this.hasNoConflict(g, task) ? 1 : 0);
				if (incompatible && TaskScheduler.isTrue(this.activeTasks.contains(task) ? 1 : 0)) {
					canRun = TaskScheduler.constants[1] != 0;
					return canRun;
				}
			} else {
				boolean notInterruptible = TaskScheduler.isZero(task.task.isActive() ? 1 : 0);
				if (notInterruptible && TaskScheduler.isTrue(this.activeTasks.contains(task) ? 1 : 0)) {
					canRun = TaskScheduler.constants[1] != 0;
					return canRun;
				}
			}
		}

		boolean canRun = TaskScheduler.constants[2] != 0;
		return canRun;
	}

	private static boolean isGreaterOrEqual(int value1, int value2) {
		return value1 >= value2;
	}

	/**
	 * Base64-decodes the input as UTF-8, then XORs each character with the next key character,
	 * wrapping to the key's start.
	 */
	private static String xorDecode(String input, String key) {
		input = new String(
				Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8
		);

		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = TaskScheduler.constants[1];

		char[] chars = input.toCharArray();
		int length = chars.length;
		for (int i = TaskScheduler.constants[1]; TaskScheduler.isLess(i, length); ++i) {
			char c = chars[i];
			result.append((char) (c ^ keyChars[index % keyChars.length]));
			++index;
		}

		return String.valueOf(result);
	}

	private static boolean isLess(int value1, int value2) {
		return value1 < value2;
	}

	// Two tasks conflict when their mutex bits overlap.
	private boolean hasNoConflict(TaskScheduler.ScheduledTask t1, TaskScheduler.ScheduledTask t2) {
		int result;
		// constants[2] is 1 and constants[1] is 0, so the result is true only when the masks share
		// no bit.
		if (TaskScheduler.isZero(t1.task.getPriority() & t2.task.getPriority())) {
			result = TaskScheduler.constants[2];
		} else {
			result = TaskScheduler.constants[1];
		}

		return result != 0;
	}

	private static void initStrings() {
		// Slot 0 names the first profiler section in tick() and slot 1 the second; the encoded
		// table is released afterwards.
		strings = new String[constants[3]];
		strings[constants[1]] = xorDecode(encodedStrings[constants[1]], encodedStrings[constants[2]]);
		strings[constants[2]] = desDecrypt(encodedStrings[constants[3]], encodedStrings[constants[0]]);
		encodedStrings = null;
	}

	public TaskScheduler(Profiler p) {
		period = constants[0];
		sender = p;
	}

	public void tick() {
		sender.startSection(strings[constants[1]]);
		int tickTime = tickCounter;
		// On overflow the counter wraps to negative values, where the remainder still reaches zero
		// on every third tick.
		tickCounter = tickTime + constants[2];

		TaskScheduler.ScheduledTask entry;
		// The full selection pass runs only on every period-th tick (ticks 0, 3, 6 with period 3).
		// Other ticks only drop active tasks that no longer report canContinue().
		if (TaskScheduler.isZero(tickTime % period)) {
			Iterator it = pendingTasks.iterator();

			while (TaskScheduler.isTrue(it.hasNext() ? 1 : 0)) {
				entry = (TaskScheduler.ScheduledTask) it.next();
				boolean active = activeTasks.contains(entry);
				if (TaskScheduler.isTrue(active ? 1 : 0)) {
					// An active entry stays only if it is still due and canContinue() holds;
					// otherwise it is stopped and removed, and the lines below may start it again
					// in the same pass.
					boolean due = isDue(entry);
					if (TaskScheduler.isTrue(due ? 1 : 0) && !TaskScheduler.isZero(isReady(entry) ? 1 : 0)) {
						continue;
					}

					entry.task.stop();
					activeTasks.remove(entry);
				}

				boolean due = isDue(entry);
				if (TaskScheduler.isTrue(due ? 1 : 0)) {
					// True when canUse() is false, so such an entry is skipped rather than
					// started.
					boolean enabled = TaskScheduler.isZero(entry.task.canUse() ? 1 : 0);
					if (enabled) {
						continue;
					}

					entry.task.start();
					activeTasks.add(entry);
				}
			}
		} else {
			for (Iterator it = activeTasks.iterator(); TaskScheduler.isTrue(it.hasNext() ? 1 : 0); ) {
				entry = (TaskScheduler.ScheduledTask) it.next();
				if (TaskScheduler.isZero(isReady(entry) ? 1 : 0)) {
					entry.task.stop();
					it.remove();
				}
			}
		}

		sender.endSection();
		sender.startSection(strings[constants[2]]);
		// Each task still active after the selection step gets update() on every tick.
		for (Iterator it = activeTasks.iterator(); TaskScheduler.isTrue(it.hasNext() ? 1 : 0); ) {
			entry = (TaskScheduler.ScheduledTask) it.next();
			entry.task.update();
		}

		sender.endSection();
	}

	private static String desDecrypt(String input, String secret) {
		try {
			// The first 8 bytes of the secret's MD5 digest form the DES key, and mode 2 is
			// Cipher.DECRYPT_MODE; any failure prints the stack trace and returns null.
			byte[] digestOfPassword = MessageDigest.getInstance("MD5")
					.digest(secret.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[4]);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], key);

			return new String(
					cipher.doFinal(
							Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))
					),
					StandardCharsets.UTF_8
			);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void addTask(int priority, AiTask task) {
		this.pendingTasks.add(new ScheduledTask(priority, task));
	}

	private static boolean isTrue(int value) {
		return value != 0;
	}

	// The encoded string table is carried in this class's source file name.
	private static void initFileStrings() {
		// Element 0 of a fresh exception's stack trace is this method, so the file name is this
		// class's source file. The text between the first ä and the last ü is split on ö.
		StackTraceElement[] caller = (new Exception()).getStackTrace();
		String fileName = caller[constants[1]].getFileName();
		encodedStrings = fileName.substring(
				fileName.indexOf("ä") + constants[2],
				fileName.lastIndexOf("ü")
		).split("ö");
	}

	private static void initConstants() {
		// Values by index are 3, 0, 1, 2 and 8, used as the tick period, first index or false,
		// step or true, array size or cipher mode, and key length.
		constants = new int[5];
		constants[0] = 3;
		constants[1] = 0;
		constants[2] = 1;
		constants[3] = 1 << 1;
		constants[4] = 1 << 3;
	}

	private boolean isReady(TaskScheduler.ScheduledTask task) {
		boolean active = task.task.canContinue();
		return active;
	}
}
