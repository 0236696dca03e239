package unnamed;

// Stand-in for the game engine's lazily created value: computed on the first get, then kept.
public abstract class LazyValue<T> {
    private T value;
    private boolean computed;

    public T get() {
        if (!this.computed) {
            this.value = this.compute();
            this.computed = true;
        }
        return this.value;
    }

    protected abstract T compute();
}
