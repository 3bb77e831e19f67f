package com.cylara.commonui.utils;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData for one-off events: each value set is a new event for its observers.
 */
public class LiveEvent<T> extends MutableLiveData<T> {
}
