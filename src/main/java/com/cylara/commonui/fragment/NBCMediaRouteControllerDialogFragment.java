package com.cylara.commonui.fragment;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

/**
 * The dialog the cast button shows while casting (the media router's controller dialog).
 */
public class NBCMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {
}
