/*
 * Declares the Room queries over data_Queue_table, whose rows map to QueueItem objects carrying an
 * output id, status, app, source and destination strings, a folder path and request/response
 * dates. Three queries return RxJava Flowables ordered newest request first; the rest run
 * synchronously and return a list or a single item. Convenience overloads and the static $default
 * helpers pin the status to COMPLETED or IN_PROGRESS and forward to the raw queries, while
 * QueueDaoImpl supplies every abstract method.
 */
package app.queue.dao;

import app.queue.QueueStatus;
import app.queue.model.QueueItem;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

@Dao
public abstract class QueueDao {

  /**
   * ABORT makes a constraint violation fail the insert with an exception instead of replacing or
   * skipping the row; the returned long is the new row's id.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  public abstract long insert(QueueItem queueItem);

  @Query("Select * From data_Queue_table where app=:app order by date_request DESC")
  public abstract Flowable<List<QueueItem>> getItemsByApp(String app);

  @Query("Select * From data_Queue_table"
      + " where app=:app and status=:status order by date_request DESC")
  public abstract Flowable<List<QueueItem>> getItemsByAppAndStatus(String app, QueueStatus status);

  @Query("Select * From data_Queue_table order by date_request DESC")
  public abstract Flowable<List<QueueItem>> getAllItems();

  @Query("delete from data_Queue_table where output_id=:outputId ")
  public abstract void deleteByOutputId(String outputId);

  /**
   * Updates only the row whose output_id equals the item's; it never inserts, so an item not yet
   * stored stays unsaved.
   */
  @Update(onConflict = OnConflictStrategy.REPLACE)
  public abstract void replace(QueueItem queueItem);

  @Query("Select * From data_Queue_table where output_id=:outputId limit 1")
  public abstract QueueItem getItemByOutputId(String outputId);

  @Query("Select * From data_Queue_table where status=:status and app=:app")
  public abstract List<QueueItem> findByStatusAndApp(String app,  QueueStatus status);

  /**
   * date1 is the exclusive upper bound and date2 the exclusive lower one, the reverse of the
   * parameter order; rows with a NULL date_response never match.
   */
  @Query("Select * From data_Queue_table where status=:status and app=:app and date_response<:date1 and date_response>:date2")
  public abstract List<QueueItem> getItemsInDateRange(String app,
                                                             Date date2,
                                                             Date date1,
                                                             QueueStatus status);

  @Query("Select * From data_Queue_table where status=:status and app=:app")
  public abstract List<QueueItem>  findListByAppAndStatus(String app, QueueStatus status);

  /** The daily-limit rows: COMPLETED jobs of app answered strictly between start and end. */
  public List<QueueItem> getCompletedItemsByApp(String app, Date start, Date end) {
    return getCompletedItemsByApp(app, start, end, QueueStatus.COMPLETED);
  }

  /**
   * Passing start into the date2 slot and end into date1 is what makes start the lower bound;
   * swapped, any start before end would select nothing.
   */
  public List<QueueItem> getCompletedItemsByApp(String app, Date start, Date end, QueueStatus queueStatus) {
    return getItemsInDateRange(app, start, end, queueStatus);
  }

  /** The multi-request rows: jobs of app still waiting for their result. */
  public List<QueueItem> getInProgressItemsByApp(String app) {
    return getInProgressItemsByApp(app, QueueStatus.IN_PROGRESS);
  }

  public List<QueueItem> getInProgressItemsByApp(String app, QueueStatus queueStatus) {
    return findListByAppAndStatus(app, queueStatus);
  }

  /**
   * Bit 8 of mask replaces queueStatus with COMPLETED. start becomes the lower bound and end the
   * upper. A non-null handler always throws.
   */
  public static List getCompletedItemsByApp$default(
      QueueDao queueDao,
      String app,
      Date start,
      Date end,
      QueueStatus queueStatus,
      int mask,
      Object handler)
  {
    if (handler != null) {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: getCompletedItemsByApp");
    } else {
      // Example: mask 8 gives 8 & 8 = 8, so the status becomes COMPLETED; mask 7 gives 0 and the
      // caller's queueStatus is used as passed.
      if ((mask & 8) != 0) {
        queueStatus = QueueStatus.COMPLETED;
      }
      return queueDao.getItemsInDateRange(app, start, end, queueStatus);
    }
  }

  /**
   * Bit 2 of mask replaces queueStatus with IN_PROGRESS, and other bits are ignored. A non-null
   * handler always throws.
   */
  public static List getInProgressItemsByApp$default(
      QueueDao queueDao,
      String app,
      QueueStatus queueStatus,
      int mask,
      Object handler)
  {
    if (handler != null) {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: getInProgressItemsByApp");
    } else {
      // Example: mask 3 gives 3 & 2 = 2 and forces IN_PROGRESS; mask 1 gives 0 and keeps the
      // passed status.
      if ((mask & 2) != 0) {
        queueStatus = QueueStatus.IN_PROGRESS;
      }
      return queueDao.findListByAppAndStatus(app, queueStatus);
    }
  }

}
