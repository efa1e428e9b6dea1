/*
 * Stand-in for androidx.room.RxRoom of room-rxjava2, which the Maven registry does not serve.
 * Written over RxJava 2 with only the member QueueDaoImpl calls.
 */
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {

  private RxRoom() {
  }

  /**
   * Runs the query once at subscription and again each time one of the tables changes, on the
   * database's executor, and emits each non-null result. The table observer is removed when the
   * subscriber cancels.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
      final String[] tableNames, final Callable<T> query) {
    Scheduler scheduler = Schedulers.from(
        inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
    Flowable<Boolean> changes = Flowable.create(emitter -> {
      InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          emitter.onNext(Boolean.TRUE);
        }
      };
      // No isCancelled check guards adding the observer or emitting, unlike room-rxjava2, which
      // skips both once the subscriber has cancelled.
      database.getInvalidationTracker().addObserver(observer);
      emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
      emitter.onNext(Boolean.TRUE);
    }, BackpressureStrategy.LATEST);
    return changes
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .concatMapMaybe(change -> Maybe.fromCallable(query));
  }
}
