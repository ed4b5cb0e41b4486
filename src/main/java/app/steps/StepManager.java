package app.steps;

import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.date.DateUtil;

/**
 * Today's step count, kept in MMKV, and the listeners told of each change. The step counter gives
 * the steps since boot: today's count grows by the rise between two readings (by the whole reading
 * after a reboot), and starts again at 0 on a new day.
 */
public class StepManager {
    private static final StepManager INSTANCE = new StepManager();

    private final List<StepListener> listeners = new CopyOnWriteArrayList<>();

    public static StepManager getInstance() {
        return INSTANCE;
    }

    public void addListener(StepListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StepListener listener) {
        listeners.remove(listener);
    }

    public int getStepCount() {
        MMKV kv = MMKV.defaultMMKV();
        return today().equals(kv.decodeString("STEP_DATE")) ? kv.decodeInt("STEP_COUNT") : 0;
    }

    /**
     * A reading of the step counter (steps since boot).
     */
    public void onCounterChanged(int stepsSinceBoot) {
        MMKV kv = MMKV.defaultMMKV();
        int last = kv.decodeInt("STEP_LAST", -1);
        int count = getStepCount();
        if (last >= 0) {
            count += stepsSinceBoot >= last ? stepsSinceBoot - last : stepsSinceBoot;
        }
        kv.encode("STEP_LAST", stepsSinceBoot);
        kv.encode("STEP_DATE", today());
        kv.encode("STEP_COUNT", count);
        StepData data = new StepData(count);
        for (StepListener listener : listeners) {
            listener.onChange(data);
        }
    }

    private static String today() {
        return DateUtil.formatDate(new Date(), "yyyy-MM-dd");
    }
}
