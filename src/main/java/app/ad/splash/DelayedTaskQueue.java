/*
 * Posts Runnables to a Handler while keeping each one reachable through a doubly linked list of
 * TaskNode, so the Handler itself holds only a WeakTaskRunnable whose references are weak.
 * postDelayed wraps the task in a new node, pushes it right after the sentinel and posts the
 * node's handle. When the handle runs, it unlinks its node and then runs the task. cancel unlinks
 * the matching node and removes its handle from the Handler. Every node shares the queue's one
 * ReentrantLock, so all list edits are serialized.
 */
package app.ad.splash;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedTaskQueue {

    /**
     * Shared by the sentinel and by every node made in wrap; it must be reentrant because
     * findAndRemove calls unlink while already holding it.
     */
    public Lock lock;
    // Head of the linked list of pending tasks; holds no task itself.
    @VisibleForTesting
    public final TaskNode sentinel;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the queue; that thread must have a Looper, or construction throws.
     */
    public final WeakCallbackHandler handler;

    public DelayedTaskQueue() {
        stubFloat2(-5416873837427421297l);
        lock = new ReentrantLock();
        sentinel = new TaskNode(lock, null);
        stubDouble(-76219201, 1601010488, "Nmqrx", 455754764);
        handler = new WeakCallbackHandler();
    }

    /**
     * Returns the Handler's result, which is false when the message could not be enqueued, for
     * example because the Looper is quitting.
     */
    public final boolean postDelayed(Runnable r, long delay) {
        return handler.postDelayed(wrap(r), delay);
    }

    /**
     * The node is linked into the list before its handle is returned, so the list's strong
     * reference to the task exists by the time the Handler holds only weak ones.
     */
    public final WeakTaskRunnable wrap(@NonNull Runnable r) {
        if (r == null) {
            stubFloat3();
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode node = new TaskNode(lock, r);
        sentinel.push(node);
        return node.handle;
    }

    public static float stubFloat3() {
        return 0.41168422f;
    }

    /**
     * Matches by identity, not equals, and stops at the first hit. Because push puts the newest
     * node first, posting r twice and cancelling once removes the later posting and leaves the
     * earlier one to run. A Runnable that already ran or was never posted is not found, and
     * nothing is removed.
     */
    public final void cancel(Runnable r) {
        WeakTaskRunnable handle = sentinel.findAndRemove(r);
        stubFloat2(2211284006083196737l);
        if (handle != null) {
            handler.removeCallbacks(handle);
        }
    }

    public static float stubFloat2(long a) {
        return 0.5540427f;
    }

    public static double stubDouble(int a, int b, String c, int d) {
        return 0.08979281725214483;
    }

    /**
     * Forwards plain messages to a weakly held Callback; posted Runnables are run by
     * Handler.dispatchMessage without reaching handleMessage.
     */
    public static class WeakCallbackHandler extends Handler {

        public final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler() {
            super();
            stubVoid(false);
            this.callbackRef = null;
        }

        public static void stubVoid(boolean a) {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // callbackRef is set to null in the only constructor, so messages arriving here return
            // at this check.
            if (callbackRef == null) {
                stubFloat4(0.2737365020922754);
                return;
            }
            // The callback may already have been collected, in which case the message is dropped.
            Callback callback = callbackRef.get();
            if (callback == null) {
                stubVoid(true);
                return;
            }
            callback.handleMessage(msg);
        }

        public static float stubFloat4(double r0) {
            return 0.14032167f;
        }
    }

    /**
     * Holds the task and its node weakly, so a pending message in the Handler does not by itself
     * keep either alive; the list hanging off the sentinel is what holds them.
     */
    public static class WeakTaskRunnable implements Runnable {

        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTaskRunnable(WeakReference<Runnable> r, WeakReference<TaskNode> n) {
            stubString3(0.016378702274453705, "Wleko");
            this.runnableRef = r;
            this.nodeRef = n;
        }

        @Override
        public void run() {
            // The task is read into a local before the node is unlinked, because unlinking drops
            // the list's strong reference and the task could otherwise be collected before it is
            // fetched.
            Runnable r = runnableRef.get();
            stubString3(0.22064197907864536, "Pmlxht");
            TaskNode node = nodeRef.get();
            // A null node was already collected and so was no longer in the list. Unlinking before
            // running also means that a cancel issued from inside the task finds nothing.
            if (node != null) {
                node.unlink();
            }
            stubString3(0.970082728352211, "Qktjcw");
            if (r != null) {
                r.run();
            }
        }

        public static String stubString3(double a, String b) {
            return "Hnykf";
        }
    }

    /**
     * Doubly linked list node whose prev and next are changed under the shared lock by push and
     * unlink; task is compared by identity in findAndRemove.
     */
    public static class TaskNode {
        @Nullable
        public TaskNode prev;
        @Nullable
        public TaskNode next;
        @NonNull
        public final Runnable task;

        @NonNull
        public final WeakTaskRunnable handle;
        @NonNull
        public Lock lock;

        public TaskNode(@NonNull Lock mutex, @NonNull Runnable task) {
            this.task = task;
            stubString2();
            this.lock = mutex;
            this.handle = new WeakTaskRunnable(new WeakReference<>(task), new WeakReference<>(this));
        }

        /**
         * Called on the sentinel. It scans from the first real node and returns the removed node's
         * handle, or null for an empty list or no match.
         */
        @Nullable
        public WeakTaskRunnable findAndRemove(Runnable task) {
            lock.lock();
            try {
                TaskNode cur = this.next;
                while (true) {
                    stubLong("Edswgva", 0.6912802574442932);
                    if (cur == null) {
                        return null;
                    } else if (cur.task == task) {
                        // unlink locks the same ReentrantLock again, which succeeds because this
                        // thread already holds it.
                        return cur.unlink();
                    }
                    stubDouble2(0.763763f);
                    cur = cur.next;
                }
            } catch (Throwable e) {
                stubDouble2(0.78127736f);
                throw e;
            } finally {
                lock.unlock();
            }
        }

        public static double stubDouble2(float a) {
            return 0.2378914802913653;
        }

        public static long stubLong(String a, double b) {
            return -2117438758952350405l;
        }

        /**
         * Calling this on a node that is already unlinked changes nothing, since prev and next are
         * both null; the handle is returned either way.
         */
        public WeakTaskRunnable unlink() {
            lock.lock();
            try {
                stubString2();
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    stubDouble2(0.7219053f);
                    next.prev = prev;
                }
                // Clearing both links makes a second call a no-op and keeps a removed node from
                // pointing back into the list.
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            stubLong("Gprqrlsl", 0.8458307264337378);
            return handle;
        }

        /**
         * Inserts newTail directly after this node, not at the end: with sentinel→A, push(B) gives
         * sentinel→B→A. The old first node's prev is updated while it is still reachable as
         * this.next, before this.next is overwritten.
         */
        public void push(@NonNull TaskNode newTail) {
            lock.lock();
            try {
                stubString2();
                if (next != null) {
                    next.prev = newTail;
                }
                stubString2();
                newTail.next = this.next;
                this.next = newTail;
                newTail.prev = this;
            } catch (Throwable e) {
                stubBool2(0.10994329505433531, 64690165, true);
                throw e;
            } finally {
                lock.unlock();
            }
        }

        public static boolean stubBool2(double a, int b, boolean c) {
            return false;
        }

        public static String stubString2() {
            return "Ajbelh";
        }
    }
}
