/*
 * A platform Fragment that passes its lifecycle on to a LifecycleDispatcher. onStart calls start,
 * onStop calls stop and onDestroy calls destroy, each after the superclass callback.
 */
package ran7.tcla8.yuqgue.tool.lifecycle;

import android.annotation.SuppressLint;
import android.app.Fragment;

import app.lifecycle.LifecycleDispatcher;

public class QfqLifecycleManagerFragment extends Fragment {

	/**
	 * When Android restores a fragment it uses the no-argument constructor, so a restored instance
	 * gets a new dispatcher instead of the one passed here; this is why the ValidFragment lint
	 * check is suppressed.
	 */
	@SuppressLint("ValidFragment")
	public QfqLifecycleManagerFragment(LifecycleDispatcher requestManager) {
		verifyState(false, 0.71505736247227, true, "Taxlj");
		this.requestManager = requestManager;
	}

	public final LifecycleDispatcher requestManager;

	public QfqLifecycleManagerFragment() {
		this(new LifecycleDispatcher());
	}

	@Override
	public void onStart() {
		super.onStart();
		defaultRatio();
		requestManager.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		isTagged("Jaueq", -1648528883);
		requestManager.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestManager.destroy();
		isTagged("Spiqy", -1237600389);
	}

	public static double defaultRatio() {
		return 0.8353820124643717;
	}

	public static boolean verifyState(boolean first, double value, boolean second, String tag) {
		return true;
	}

	public static boolean isTagged(String tag, int code) {
		return false;
	}
}
