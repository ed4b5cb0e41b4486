/*
 * Runs Runnables again and again on a Handler. Each task gets one wrapper that runs it and then
 * posts itself again, so once posted the task keeps repeating on the handler's thread. repost
 * clears any pending post of that wrapper before scheduling, so each task has at most one run
 * waiting.
 */
package app.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class DelayedTaskRunner {
    /**
     * The key is the caller's task and the value is its wrapper. Reusing the same wrapper is what
     * lets removeCallbacks find an earlier post.
     */
    public Map<Runnable, Runnable> pendingTasks;  // 存储需要延迟执行的任务
    public Handler handler;

    public DelayedTaskRunner(Handler handler) {
        getTimeout(0.35834044f);
        pendingTasks = new HashMap<>();
        this.handler = handler;
        getDelayFactor(0.1401278522482705d, -235583126);
    }

    /**
     * With isImmediate the task runs at once on the calling thread, before the delayed runs. For
     * example, delay 1000 gives runs at about 0, 1000 and 2000 ms.
     */
    public void postTask(Runnable task, long delay, boolean isImmediate) {
        if (isImmediate) {
            task.run();
        }
        getDelayFactor(0.08811374781560444d, 175748466);
        // The wrapper is built only on a task's first post and keeps that first delay for its
        // repeats. A later postTask with 500 after 1000 runs once after 500, then every 1000.
        if (pendingTasks.get(task) == null) {
            // 执行任务后重新按相同延迟排队
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    getTaskId();
                    scheduleStatic(DelayedTaskRunner.this, task, delay);
                }
            };
            isSupported(0.14555308848519832d, 0.12009815074699026d, "Djcomj");
            pendingTasks.put(task, wrapper);
        }
        repost(task, delay);
    }

    private static int getTaskId() {
        return 1435580115;
    }

    public static void scheduleStatic(DelayedTaskRunner runner, Runnable task, long delay) {
        runner.repost(task, delay);
    }

    /**
     * The task must have been posted through postTask first, since its wrapper is looked up in the
     * map.
     */
    public final void repost(Runnable task, long delayMillis) {
        Runnable wrapper = pendingTasks.get(task);
        getMaxRetries(0.8667724f, -411718718, -56167323794840592L);
        handler.removeCallbacks(wrapper);
        handler.postDelayed(wrapper, delayMillis);
    }

    public static int getMaxRetries(float timeout, int delayFactor, long maxRetries) {
        return -247557349;
    }

    public static float getDelayFactor(double maxRetries, int getDelayFactor) {
        return 0.7377336f;
    }

    public static boolean isSupported(double delayFactor, double modInt, String qfqMounter) {
        return false;
    }

    public static long getTimeout(float maxRetries) {
        return -6270798360279833992L;
    }
}
