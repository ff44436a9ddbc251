package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Subscribes callback and returns the Disposable that ends that subscription.
 */
public interface DisposableSubscriber {
  Disposable subscribe(CallbackAdapter callback);
}
