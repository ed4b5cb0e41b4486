package app.steps;

/**
 * Today's step count, handed to each StepListener.
 */
public class StepData {
    public int count;

    public StepData(int count) {
        this.count = count;
    }
}
