/*
 * Contract for receiving selected items as a set and registering a callback that receives results
 * as a list.
 */
package app.ui.listener;

import java.util.List;
import java.util.Set;

public interface SelectionListener {
  void setResultListener(ListResultCallback resultCallback);

  void onItemsSelected(Set<? extends Object> items);

  interface ListResultCallback {

    void onResult(List<? extends Object> result);
  }
}
