/*
 * Keeps the latest elements up to a fixed capacity, overwriting the oldest once full. add writes
 * at head and advances it around the array, and toArray reads back from head minus size; a
 * read-write lock guards both.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressWarnings("unchecked")
public class CircularBuffer<T> {
	private final T[] buffer;
	private final Class<? extends T> T;
	private int head;
	private int size;
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	
	public CircularBuffer( Class<? extends T> T, int capacity ) {
		this.T = T;
		this.buffer = (T[]) Array.newInstance(T, capacity);
	}
	
	public int getCapacity() {
		int capacity;
		lock.readLock().lock();
		capacity = buffer.length;
		lock.readLock().unlock();
		return capacity;
	}

	public T add( T t ) {
		lock.writeLock().lock();
		this.buffer[this.head] = t;
		// Wraps the write position, so with capacity 4 a head of 3 becomes 0.
		this.head = ( ++this.head ) % this.getCapacity();
		// Size stops at capacity, so further adds overwrite the oldest slot.
		if( isLessThan(this.size, this.getCapacity()) ) {
			this.size++;
		}
		lock.writeLock().unlock();
		return t;
	}

	// Returns the stored elements from oldest to newest.
	public T[] toArray() {
		lock.readLock().lock();
		T[] snapshot = (T[]) Array.newInstance(T, this.size);
		for(int i = 0; isLessThan(i, this.size); i++) {
			// Java's remainder can be negative: capacity 4, head 1, size 3, i 0 gives -2,
			// corrected to slot 2 below.
			int idx = ( ( ( ( CircularBuffer.this.head - this.size ) + i ) % this.getCapacity() ) ); 
			if( isNegative(idx)) {
				idx += CircularBuffer.this.getCapacity();
			}
			snapshot[i] = CircularBuffer.this.buffer[idx];
		}
		lock.readLock().unlock();
		return snapshot;
	}

	private static boolean isNegative(int p0) {
		return p0 < 0;
	}

	private static boolean isLessThan(int i, int upTo) {
		return i < upTo;
	}
	
}
