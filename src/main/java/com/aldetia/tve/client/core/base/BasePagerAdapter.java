package com.aldetia.tve.client.core.base;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.Subscription;

/**
 * This class provides a base class implementation for a ViewPager adapter.
 *
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
	private int mIntervalCount = 1;
    private boolean mRefreshFlush = false;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the adapter; that
     * thread needs a Looper.
     */
    Handler mHandler = new Handler();


  protected final List<Subscription> mSubscriptions;
  protected final SparseArray<T> mObjects;
  private final boolean mIsInfinite;
  /**
   * Runnable that clears the refresh flag and tells the viewPager to
   * refresh all its data.
   */
  private Runnable mRunnable = new Runnable(){
  	@Override
  	public void run(){
  		mRefreshFlush = false;
  		notifyDataSetChanged();
  	}
  };

  /**
   * This constructor will create an adapter that has a finite number of items in the ViewPager.
   *
   * @param subscriptions A list that can be added to and all items will be unsubscribed from when the detach task gets called.
   */
  public BasePagerAdapter(final List<Subscription> subscriptions) {
    this(subscriptions, false);
  }

  /**
   * @param subscriptions A list that can be added to and all items will be unsubscribed from when the detach task gets called.
   * @param isInfinite If true, this viewPager can be scrolled infinitely.
   */
  public BasePagerAdapter(final List<Subscription> subscriptions, final boolean isInfinite) {
    mSubscriptions = subscriptions;
    mObjects = new SparseArray<>();
    mIsInfinite = isInfinite;
  }

  @Override
  public final Object instantiateItem(final ViewGroup container, final int position) {
    // Maps the pager position back to a real item index, e.g. with 4 items position 305 becomes 1.
    // Zero items would divide by zero here.
    final int i = position % getItemCount();
    T object = instantiateAndReturnObject(container, i);
    container.addView(extractViewFromContainer(object));
    // Keyed by the wrapped index, so a later copy of the same item in an infinite pager replaces
    // the earlier entry.
    mObjects.put(i, object);
    return object;
  }

  /**
  * @return The view held by the given object.
  */
  protected abstract View extractViewFromContainer(final T object);

  /**
   * @return The number of distinct items. This method must be implemented by children.
   */
  public abstract int getItemCount();

  /**
   * The non-final way to instantiate an object.
   *
   * @param container The view pager
   * @param position The current position, already accounted for repeats.
   * @return The newly instantiated object. Its view is added to the ViewPager container by instantiateItem.
   */
  public abstract T instantiateAndReturnObject(final ViewGroup container, final int position);

  @Override
  public final int getCount() {
    // An infinite pager is faked by repeating the items 150 times, e.g. 4 items give 600 pages.
    return mIsInfinite ? getItemCount() * 150 : getItemCount();
  }


  /**
  * While a hard refresh is pending, every item is reported as gone so the ViewPager redraws it,
  * and the refresh flag is cleared shortly afterwards.
  * @param object The item.
  * @return POSITION_NONE if we should redraw, otherwise the default position.
  */
  @Override
  public int getItemPosition(Object object) {
  	// Each call during a pending refresh pushes the reset back, so the flag clears 100 ms after
  	// the last call and every page redraws.
  	if (mRefreshFlush) {
  		mHandler.removeCallbacks(mRunnable);
  		mHandler.postDelayed(mRunnable, 100);
  		return POSITION_NONE;
  	}
  	return super.getItemPosition(object);
  }

  /**
   * If there is ever a situation where you need a hard refresh, just call this.
   */
  public void hardRefresh() {
  	// Set before notifying so the getItemPosition calls that follow report every page as gone.
  	mRefreshFlush = true;
  	notifyDataSetChanged();
  }

  @Override
  public void destroyItem(final ViewGroup container, final int position, final Object object) {
    mObjects.remove(position);
    container.removeView(extractViewFromContainer((T) object));
  }

  @Override
  public boolean isViewFromObject(final View view, final Object object) {
    return extractViewFromContainer((T) object) == view;
  }

  @Override
  public void notifyDataSetChanged() {
    // Cleared only for a hard refresh, when every page is instantiated again and re-added.
    if (mRefreshFlush) {
      mObjects.clear();
    }
    super.notifyDataSetChanged();
  }

  @Nullable
  public T getContainerAt(final int index) {
    return mObjects.get(index);
  }


  /**
   * @param currentItem the current slot that the ViewPager is on
   * @return The object that was previously inflated into this slot. It might not be shown on the screen. For
   * the actual one on the screen, @see getContainerAt
   */
  @Nullable
  public T getItemAt(final int currentItem) {
    return mObjects.get(currentItem);
  }

  /**
   * If the ViewPager is infinite, there may be repeat items scrolled to. This maps the current
   * ViewPager position to the stored item.
   *
   * @param viewPager The ViewPager that is using this adapter.
   * @return The item that the ViewPager hit. Null if it does not exist.
   */
  public T getCurrentView(ViewPager viewPager) {
    if (mIsInfinite) {
      // Wrapped the same way as instantiateItem so the lookup key matches the stored index.
      return getContainerAt(viewPager.getCurrentItem() % getItemCount());
    }
    else {
      return getContainerAt(viewPager.getCurrentItem());
    }
  }

}
