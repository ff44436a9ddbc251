// NOT COMPILED: out of the build. The case of ui/ListenerRunnable.java for ImageWallActivity$3
// (what != 0), whose screen ImageWallActivity is not in the build (nothing starts it). The line is
// moved here verbatim from ListenerRunnable.run()'s default case; put it back there when
// ImageWallActivity joins the build.
package com.telnovan.huangmei.ui;

final class ListenerRunnableOutOfBuild {
    // ---- from ListenerRunnable.run(): switch (what) { ... default: {
				ImageWallActivity$3.runRetry((ImageWallActivity$3) listener);
    // return; } }
}
