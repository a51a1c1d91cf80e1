/*
 * Receives a stream of items via onNext, plus subscription, error and completion signals.
 */
package app.tita;

public interface Subscriber<T> {

  void onError(Throwable t);

  void onComplete();

  void onNext(T item);

  void onSubscribe(Subscription cancellable);
}
