package com.telnovan.huangmei.ui;

import cn.bmob.v3.listener.FindListener;

// Runs the retry action of the query listener it was created for
public final class ListenerRunnable implements Runnable {

	/**
	 * 0 selects WallTabFragment.PageListener, and any other value selects ImageWallActivity.PageListener. The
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
		switch (this.what) {
			case 0: {
				WallTabFragment.PageListener.runRetry((WallTabFragment.PageListener) this.listener);
				return;
			}
			default: {
				ImageWallActivity.PageListener.runRetry((ImageWallActivity.PageListener) this.listener);
				return;
			}
		}
	}
}
