package com.telnovan.huangmei.ui;

import cn.bmob.v3.listener.FindListener;

// Runs the retry action of the query listener it was created for
public final class ListenerRunnable implements Runnable {

	/**
	 * 0 selects WallTabFragment$3 (HomeImageWallFragment$3), and any other value selects ImageWallActivity$3. The
	 * listener must be of that type or the cast throws.
	 */
	public final int what;

	public final FindListener listener;

	public ListenerRunnable(FindListener listener, int what) {
		this.what = what;
		this.listener = listener;
	}

	@Override
	public final void run() {
		int what = this.what;
		FindListener listener = this.listener;

		switch (what) {
			case 0: {
				WallTabFragment$3.runRetry((WallTabFragment$3) listener);
				return;
			}
			default: {
				ImageWallActivity$3.runRetry((ImageWallActivity$3) listener);
				return;
			}
		}
	}
}
