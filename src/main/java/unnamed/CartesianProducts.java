/*
 * Lazily enumerates the Cartesian product of a sequence of iterables, either as typed arrays or as
 * lists. When a product is requested, the outer iterable is copied into an array once. Each call
 * to iterator() on the result then builds a fresh CartesianIterator over that array. The iterator
 * works like an odometer: it keeps one live iterator per input and a buffer holding the current
 * tuple, and the last input turns fastest, with earlier inputs restarted from their iterables when
 * later ones run out. The list form wraps the Object-array form in a lazy Guava transform.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableIterator;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CartesianProducts {
    /**
     * Holds the inputs as an array fixed at construction; each inner iterable must allow more than
     * one pass, since the iterator restarts them through iterator().
     */
    static class CartesianIterable<T> implements Iterable<T[]> {
        private final Iterable<? extends T>[] iterables;
        private final Class<T> componentType;
        /**
         * Only slot 0 is used, and it holds 0, the length of the empty tuple.
         */
        private static int[] constants;
        
        private static void initConstants() {
            constants = new int[1];
            constants[0] = 0 & 1;
        }
        
        private CartesianIterable(final Class<T> componentType, final Iterable<? extends T>[] iterables) {
            this.componentType = componentType;
            this.iterables = iterables;
        }
        
        @Override
        public Iterator<T[]> iterator() {
            Iterator<T[]> iterator;
            // With no inputs the product has exactly one element, the empty tuple, so a
            // one-element iterator over a zero-length array is returned instead of a
            // CartesianIterator.
            if (isNotPositive(this.iterables.length)) {
                iterator = Collections.singletonList(newArray(this.componentType, CartesianIterable.constants[0])).iterator();
            }
            else {
                iterator = new CartesianIterator<T>(this.componentType, this.iterables);
            }
            return iterator;
        }
        
        private static boolean isNotPositive(final int n) {
            return n <= 0;
        }
        
        static {
            initConstants();
        }
        
        // Walks lazily through every combination, advancing the last iterator first
        static class CartesianIterator<T> extends UnmodifiableIterator<T[]>
        {
            private final Iterator<? extends T>[] iterators;
            private final T[] buffer;
            private final Iterable<? extends T>[] iterables;
            // -2 before the first call, -1 once exhausted
            private int position;
            /**
             * Filled once by initConstants: slot 0 is -2, slot 1 evaluates to 0 (0x21 & ~0x61),
             * slot 2 is -1 and slot 3 is 1, the step size.
             */
            private static int[] constants;
            
            private static boolean isLess(final int n, final int limit) {
                return n < limit;
            }
            
            @Override
            public boolean hasNext() {
                // First call: start every iterator, stop if any of them is empty
                if (isEqual(this.position, CartesianIterator.constants[0])) {
                    // Setting position to 0 makes the first next() fill every slot; if reset()
                    // runs below, position drops to -1 and false is returned.
                    this.position = CartesianIterator.constants[1];
                    final Iterator[] array = this.iterators;
                    final int length = array.length;
                    int i = CartesianIterator.constants[1];
                    while (isLess(i, length)) {
                        // The iterators were created in the constructor, so an empty input is
                        // caught here before any tuple exists; inputs [a,b] and [] yield nothing.
                        if (isZero(array[i].hasNext() ? 1 : 0)) {
                            this.reset();
                            break;
                        }
                        ++i;
                    }
                    return isNonNegative(this.position);
                }
                // Every slot filled: move on the last iterator that still has elements
                if (isAtLeast(this.position, this.iterators.length)) {
                    // Trace with inputs [a,b] and [x,y]: after (a,y) position is 2 and the last
                    // iterator is spent, so it is restarted at x and position moves to 0, where
                    // a's iterator still has b; next() then refills slots 0 and 1, giving (b,x).
                    this.position = this.iterators.length - CartesianIterator.constants[3];
                    while (isNonNegative(this.position)) {
                        Iterator<? extends T> iterator = this.iterators[this.position];
                        if (isNonZero(iterator.hasNext() ? 1 : 0)) {
                            break;
                        }
                        // Reaching slot 0 with its iterator spent means every combination has been
                        // produced.
                        if (isZero(this.position)) {
                            this.reset();
                            break;
                        }
                        iterator = this.iterables[this.position].iterator();
                        this.iterators[this.position] = iterator;
                        // An input that yields nothing on a second pass ends the product instead
                        // of leaving a slot unfilled.
                        if (isZero(iterator.hasNext() ? 1 : 0)) {
                            this.reset();
                            break;
                        }
                        this.position -= CartesianIterator.constants[3];
                    }
                }
                // When position is between 0 and length - 1 neither branch above ran, so repeated
                // hasNext calls return true without advancing anything.
                final int result;
                if (isNonNegative(this.position)) {
                    result = CartesianIterator.constants[3];
                }
                else {
                    result = CartesianIterator.constants[1];
                }
                // result is 1 or 0, so its low bit gives the boolean.
                return (result & 1) != 0;
            }
            
            public T[] nextTuple() {
                if (isZero(this.hasNext() ? 1 : 0)) {
                    throw new NoSuchElementException();
                }
                // Only slots from position onward are refilled; earlier slots keep their values
                // from the previous tuple, which is how advancing one iterator produces the next
                // combination.
                while (isLess(this.position, this.iterators.length)) {
                    this.buffer[this.position] = this.iterators[this.position].next();
                    this.position += CartesianIterator.constants[3];
                }
                // A shallow copy is returned because buffer is reused and overwritten by later
                // calls.
                return this.buffer.clone();
            }
            
            /**
             * After this, position is -1, which matches neither branch of hasNext, so every later
             * call returns false.
             */
            private void reset() {
                this.position = CartesianIterator.constants[2];
                Arrays.fill(this.iterators, null);
                Arrays.fill(this.buffer, null);
            }
            
            private static boolean isEqual(final int n, final int other) {
                return n == other;
            }
            
            private static boolean isAtLeast(final int n, final int limit) {
                return n >= limit;
            }
            
            static {
                initConstants();
            }
            
            private static void initConstants() {
                (CartesianIterator.constants = new int[4])[0] = (-2 ^ 0);
                CartesianIterator.constants[1] = ((0x7E ^ 0x5F) & ~(0x3F ^ 0x5E));
                CartesianIterator.constants[2] = -1;
                CartesianIterator.constants[3] = 1;
            }
            
            private static boolean isNonNegative(final int n) {
                return n >= 0;
            }
            
            private static boolean isZero(final int n) {
                return n == 0;
            }
            
            private static boolean isNonZero(final int n) {
                return n != 0;
            }
            
            @Override
            public T[] next() {
                return this.nextTuple();
            }
            
            private CartesianIterator(final Class<T> clazz, final Iterable<? extends T>[] array) {
                this.position = CartesianIterator.constants[0];
                this.iterables = array;
                // One iterator per input is created eagerly here, so the first hasNext only has to
                // check them.
                this.iterators = newArray(Iterator.class, this.iterables.length);
                for (int i = CartesianIterator.constants[1]; isLess(i, this.iterables.length); ++i) {
                    this.iterators[i] = this.iterables[i].iterator();
                }
                this.buffer = newArray(clazz, this.iterators.length);
            }
        }
    }
    
    // Copies the elements of the iterable into an array of the given component type
    @SuppressWarnings("unchecked")
	private static <T> T[] toTypedArray(final Class<? super T> clazz, final Iterable<? extends T> iterable) {
        final List<T> list = Lists.newArrayList();
        final Iterator<? extends T> iterator = iterable.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final T next = iterator.next();
            list.add(next);
        }
        // Passing an array of exactly the list's size lets toArray fill it in place, so the
        // result's runtime component type is clazz rather than Object.
        return (T[]) list.toArray(newArray(clazz, list.size()));
    }
    
    // Creates a typed array through reflection
    @SuppressWarnings("unchecked")
	private static <T> T[] newArray(final Class<? super T> clazz, final int n) {
        return (T[])Array.newInstance(clazz, n);
    }
    
    /**
     * The outer iterable is read once, now; the inner iterables are read only when the returned
     * iterable is iterated, and again on each new iteration.
     */
    public static <T> Iterable<T[]> cartesianProductOfType(final Class<T> clazz, final Iterable<? extends Iterable<? extends T>> iterable) {
        return new CartesianIterable<T>(clazz, (Iterable<? extends T>[])toTypedArray(Iterable.class, (Iterable<? extends Iterable>)iterable));
    }
    
    // Builds the product as Object arrays and wraps each one as a list
    public static <T> Iterable<List<T>> cartesianProduct(final Iterable<? extends Iterable<? extends T>> iterable) {
        // Object.class makes every tuple an Object array, which the transform then presents as a
        // List.
        return transformToLists(cartesianProductOfType(Object.class, (Iterable<? extends Iterable<? extends Object>>)iterable));
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    // Converts array to list
    static class ArrayToListFunction<T> implements Function
    {
        /**
         * Arrays.asList gives a fixed-size list backed by the array; each tuple array is a fresh
         * clone, so lists from different steps share no storage.
         */
        public List<T> toList(final T[] array) {
            return Arrays.asList(array);
        }
        
        private ArrayToListFunction() {
        }
        
        @Override
        public Object apply(final Object o) {
            return this.toList((T[])o);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T> Iterable<List<T>> transformToLists(final Iterable<Object[]> iterable) {
        // Iterables.transform is lazy, so each list is built only when its tuple is taken from the
        // iterator.
        return Iterables.transform(iterable, new ArrayToListFunction<T>());
    }
}
