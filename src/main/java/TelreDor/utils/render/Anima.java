package TelreDor.utils.render;

/**
 * A value that moves from min to max by a step (lenth) each time doAnima is called while it runs.
 */
public class Anima {
    private int min;
    private int max;
    private int lenth = 1;
    private int value;
    private boolean running;

    public void Start() {
        if (!running) {
            running = true;
            value = min;
        }
    }

    public void Stop() {
        running = false;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setLenth(int lenth) {
        this.lenth = lenth;
    }

    public void doAnima() {
        if (running) {
            value = Math.min(max, Math.max(min, value + lenth));
        }
    }
}
