package app.steps;

/**
 * Told of today's step count each time it changes (StepManager.addListener).
 */
public interface StepListener {
    void onChange(StepData data);
}
