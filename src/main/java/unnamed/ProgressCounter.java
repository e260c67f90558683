/*
 * Holds a progress value and a maximum, each set through its own setter; both start at zero.
 */
package unnamed;

public class ProgressCounter {
    private int total = 0;
    private int progress = 0;
    private int max = 0;

    public ProgressCounter() {
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
