package unnamed;
// Stand-in for the game engine's pair of two values (first, second): holds what the project's files call.

public class Range<A, B> {
    private final A first;
    private final B second;

    public Range(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
