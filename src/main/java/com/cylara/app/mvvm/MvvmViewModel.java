package com.cylara.app.mvvm;

import androidx.lifecycle.ViewModel;

/**
 * The features' view model base.
 */
public class MvvmViewModel extends ViewModel {
}
