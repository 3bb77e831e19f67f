package com.aldetia.tve.client.mobile.navdrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.delegates.NavigationDrawerCallbacks;
import com.aldetia.tve.client.core.base.fragment.BaseFragment;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.managers.NavigationContentManager;
import com.aldetia.tve.client.core.model.core.MenuItem;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.utils.OlympicsDialogUtils;
import com.aldetia.tve.client.core.utils.PermissionRequestUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.mobile.R;

import java.util.concurrent.TimeUnit;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer. This version of the class will determine the appropriate Activity
 * to see content for and will auto-launch that activity.
 */
public class NavigationDrawerFragment extends BaseFragment implements NavigationDrawerCallbacks {

	public static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private NavigationDrawerAdapter mNavigationDrawerAdapter;
	private RecyclerView mDrawerRecyclerView;
	private View mDrawerView;
	private int mCurrentSelectedPosition = 0;
	private NavigationContentManager.NavigationContent mNavigationContent;
	/**
	 * Reads mCurrentSelectedPosition only when it runs, so it picks up the value restored in
	 * onCreate, which runs before onCreateView.
	 */
	private Runnable mDrawerRunnable = () -> {
		getNavigationDrawerAdapter().selectPosition(mCurrentSelectedPosition);
	};
	private boolean haveShownPermissionRationale;
	private boolean askedForStorage = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Grab the drawer layout for the recyclerview to lay within.
		View view = inflater.inflate(R.layout.base_nav_drawer_list, container, false);

		// Find our recyclerview in our lovely inflated view.
		mDrawerRecyclerView = (RecyclerView) view.findViewById(R.id.drawerList);

		// Grab a linear layout manager
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

		// Set the layout as a vertical list.
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		// Add the layout manager to the recycler view.
		mDrawerRecyclerView.setLayoutManager(layoutManager);

		// Lets the recyclerview know that submission changes in content will
		// not affect size.
		mDrawerRecyclerView.setHasFixedSize(true);
		// Grab our initial collections of menu items to draw on the screen and
		// store them.
		mNavigationContent = NavigationContentManager.getInstance().fetchNavigationContent(getRealm());

		// Load in the adapter from the proper menu items to help manage display
		// and interactions.
		mNavigationDrawerAdapter = new NavigationDrawerAdapter(getContext(), mNavigationContent);

		// Set up the interaction event adapter.
		mNavigationDrawerAdapter.setNavigationDrawerCallbacks(this);

		// Give the adapter to the RecyclerView.
		mDrawerRecyclerView.setAdapter(mNavigationDrawerAdapter);

		// Restore the saved selection once the recycler view has been laid out.
		if (savedInstanceState != null) {
			// Posting delays the selection until after the RecyclerView's pending layout pass, so
			// the adapter has rows to select.
			mDrawerRecyclerView.post(mDrawerRunnable);
		}
		// Return the res file View.
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore the previously selected position.
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attempt to grab the callbacks from the host activity/ This will allow
		// us to notify that user made a new navigation item selection that they
		// wish to begin viewing the details for.
		try {
			// If the host does not implement the callbacks, the cast throws, mCallbacks stays null
			// and the options menu is never enabled. Every selection then falls through to this
			// fragment's own navigation.
			mCallbacks = (NavigationDrawerCallbacks) context;
			setHasOptionsMenu(true);
		} catch (ClassCastException e) {
			Timber.e(e, "onAttach exception");
		}
	}

	/**
	 * Binds the drawer to its layout and selects the initial position.
	 *
	 * @param fragmentId
	 * 		A view for a fragment. This fragment is the View in which we
	 * 		display the recycler view.
	 * @param drawerLayout
	 * 		A layout stored in our layout resource files.
	 * @param selectedPosition
	 * 		An initial position to start off at. This is to help with
	 * 		remembering your place on rotation.
	 */
	public void initialize(int fragmentId, DrawerLayout drawerLayout, int selectedPosition) {
		mDrawerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		// Needs onCreateView to have run already, because the adapter is created there. The saved
		// position is not updated here.
		mNavigationDrawerAdapter.selectPosition(selectedPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only interception, forceSelectPosition, clearNavigationSelection and the onCreate
		// restore change this value. Plain selections and initialize do not.
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	public boolean isDrawerOpen() {
		// The null check lets this run before initialize. openDrawer and closeDrawer have no such
		// check and need initialize first.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerView);
	}

	public void openDrawer() {
		mDrawerLayout.openDrawer(mDrawerView);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mDrawerView);
	}

	/**
	 * Handles a selection in the drawer, letting the host activity intercept
	 * it before navigating.
	 *
	 * @param position
	 * 		An integer representing the offset of all navigation content.
	 */
	@Override
	public int onNavigationDrawerItemSelected(int position, MenuItem menuItem) {
		// Should we close the drawer?
		if (mDrawerLayout != null) {
			// Close all drawers.
			mDrawerLayout.closeDrawer(mDrawerView);
		}

		int navigationPosition = position;

		// If we are hooked up to a parent set the callbacks.
		if (mCallbacks != null) {

			// The host returns -1 to decline. Any other value means the host handled the
			// selection, so tracking and performNavigation are skipped.
			int fragmentNavigationPosition = mCallbacks.onNavigationDrawerItemSelected(position, menuItem);
			if (fragmentNavigationPosition != -1) {
				// Select this position within the nav drawer.
				mNavigationDrawerAdapter.selectPosition(fragmentNavigationPosition);
				// Update the currently selected position to match the
				// intercepting fragment position.
				mCurrentSelectedPosition = fragmentNavigationPosition;
				navigationPosition = fragmentNavigationPosition;
				return navigationPosition;
			}
		}

		// Track this users decision to interact with this navigation item.
		AdobeMobileAnalytics.getInstance(getActivity()).trackNavigationDrawer(getActivity(), menuItem,
				AuthManager.getInstance().getProviderName());

		// Load in the proposed next activity to respond to content.
		performNavigation(position, menuItem);

		// When nothing intercepts, the original position is returned and mCurrentSelectedPosition
		// is left unchanged.
		return navigationPosition;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Performs the action for the selected menu item; every item must be
	 * consumed.
	 *
	 * @param position
	 * 		An integer representing the offset of all navigation content.
	 * @param menuItem
	 * 		An item representing part of the user navigation experience.
	 */
	private void performNavigation(int position, MenuItem menuItem) {
		Intent launchIntent = null;
		// Switching on a String throws NullPointerException for a null id. Any id other than these
		// four reaches the default and throws.
		switch (menuItem.getId()) {
			case "home":
				launchIntent = new Intent(getContext(), RootActivity.class);
				// Any activities above an existing RootActivity in the task are cleared.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case "live":
				// Before AuthManager is instantiated, "live" goes through the permission check,
				// which ends in authentication rather than playback.
				if (AuthManager.getInstance().isInstantiated()) {
					if (AppConfigurationManager.getInstance().mIsOlympicsAvailable) {
						OlympicsDialogUtils.showOlympicsDialog(getContext());
					} else {
						final LiveScheduleEntry liveScheduleEntry =
								LiveStreamingContentManager.getInstance().fetchEarliestLiveEntry(getRealm());
						// With no live entry, the selection does nothing.
						if (liveScheduleEntry != null) {
							AuthManager.getInstance().setInProcessOfPlayingContent(true);
							PlayerConnectivityCheck.getInstance().playEpisode(getContext(),
									new CPCEntity(liveScheduleEntry, "LIVE"),
									(NavigationDelegate) getActivity());
						}
					}
				} else {
					checkExternalStoragePermission();
				}
				break;
			case "signin":
				checkExternalStoragePermission();
				// Sign-in and sign-out return here, so no activity is launched for them.
				return;
			case "signout":
				showSignOutDialog();
				return;
			default:
				throw new IllegalStateException("Must consume drawer selection event");
		}
		// Only launch when the target differs from the current activity.
		if (launchIntent != null && !launchIntent.getComponent().getClassName().equals(getActivity().getClass().getName())) {

			// Pass the selected position along to the launched activity.
			launchIntent.putExtra(NavigationDrawerFragment.STATE_SELECTED_POSITION, position);

			// Are you performing the launch from within the rootactivity?
			final boolean recreateActivity = !(getActivity() instanceof RootActivity);

			// Launch our pending activity event.
			startActivity(launchIntent);

			// A host other than RootActivity is finished after the launch, so it is not left on
			// the back stack.
			if (recreateActivity) {
				getActivity().finish();
			}
		}
	}

	private void checkExternalStoragePermission() {
		// where runtime permissions apply we need to request Storage Read/Write
		if (PermissionRequestUtils.requiresPermissionRequest()) {
			// The custom rationale is shown at most once per fragment instance, and only when the
			// system does not ask for its own rationale. Once askedForStorage is set and the
			// permission is still denied, it is requested again only while the system would show a
			// rationale, and authentication is not started until it is granted.
			if (PermissionRequestUtils.checkSelfPermission(getActivity(),
					PermissionRequestUtils.Permission.EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// if we have not done so since fragment lifetime, ask user
				// if on this possibly recurring call
				if (!haveShownPermissionRationale && !PermissionRequestUtils.showPermissionRationale(getActivity(),
						PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {

					// for the first time asking, we should show a custom
					// rationale message
					haveShownPermissionRationale = true;
					showPermissionRationaleDialogue();
				} else {
					// if we have asked before and the user does not want to be
					// bugged, still request without showing Rationale message
					if (!askedForStorage || PermissionRequestUtils.showPermissionRationale(getActivity(),
							PermissionRequestUtils.Permission.EXTERNAL_STORAGE)) {
						// request storage permission
						PermissionRequestUtils.requestPermission(getActivity(),
								PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
					}
				}
			} else {
				// if we have permission
				initAuthManager();
			}
		} else {
			// Without runtime permissions, authentication starts straight away.
			initAuthManager();
		}

	}

	private void showPermissionRationaleDialogue() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		// The dialog cannot be cancelled, so its only way out is the button, which always requests
		// the permission.
		dialogBuilder.setCancelable(false).setTitle(R.string.permissions_dialog_title)
				.setMessage(getString(R.string.permissions_dialog_body))
				.setPositiveButton(R.string.permissions_dialog_button_next, (dialog, which) -> {
					askedForStorage = true;
					PermissionRequestUtils.requestPermission(getActivity(),
							PermissionRequestUtils.Permission.EXTERNAL_STORAGE);
					dialog.dismiss();
				});

		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// only if requesting permissions and we have granted it
		if (requestCode == 4) {

			// We have asked at this point
			askedForStorage = true;
			// grantResults can be empty when the request is interrupted. Only the first result is
			// checked.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initAuthManager();
			}

		}
	}

	private void initAuthManager() {
		Timber.d("=> AdobePass Authenticate...");
		AuthManager.getInstance().authenticate();
	}

	public NavigationDrawerAdapter getNavigationDrawerAdapter() {
		return this.mNavigationDrawerAdapter;
	}

	/**
	 * Display a dialog upon user's request to sign out
	 */
	private void showSignOutDialog() {
		AlertDialog.Builder bldr = new AlertDialog.Builder(getContext());
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.base_custom_dialog, null, false);

		// Also inflate a blank space as custom title
		View titleView = LayoutInflater.from(getContext()).inflate(R.layout.base_custom_dialog_title, null, false);

		// Force it to theme actionbar height
		TypedValue tv = new TypedValue();
		// The theme's action bar size is resolved to whole pixels, truncated. For example, 56dp at
		// density 2.0 gives 112.
		getContext().getTheme().resolveAttribute(com.cylara.cpc.core.R.attr.actionBarSize, tv, true);
		int actionBarHeight = (int) TypedValue.complexToDimension(tv.data, getContext().getResources().getDisplayMetrics());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
		titleView.setLayoutParams(lp);

		bldr.setCustomTitle(titleView);
		bldr.setView(dialogLayout);
		bldr.setNegativeButton(android.R.string.cancel, (dialog, id) -> dialog.dismiss());
		bldr.setPositiveButton(android.R.string.ok, (dialog, id) -> {
			// Logout is started before the dialog is dismissed.
			AuthManager.getInstance().logout();
			Timber.d("=> Signing Out.");
			dialog.dismiss();
		});
		bldr.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Kick a signal to the adapter.
		mNavigationDrawerAdapter.updateAuthenticationMenuItem(null);

		// Check stage / auth status update event
		AuthEventEmitter eventEmitter = AuthManager.getInstance().getAuthEventEmitter();

		// Authenticated, not-authenticated and initiated events are merged and debounced by 50 ms,
		// so only the last event of a burst reaches the adapter. For example, events at 0 ms and
		// 30 ms deliver only the second, at 80 ms. A new subscription is made on every resume.
		eventEmitter.getAuthenticated().mergeWith(eventEmitter.getNotAuthenticated())
				.mergeWith(eventEmitter.getAuthInitiated()).debounce(50L, TimeUnit.MILLISECONDS)
				.compose(this.bindToLifecycleMainThread()).subscribe(e -> {
			mNavigationDrawerAdapter.updateAuthenticationMenuItem(e);
		});

	}

	/**
	 * Selects the drawer item whose id matches the given menu id, if any.
	 *
	 * @param menuId
	 * 		The id of the menu item to select.
	 */
	public void forceSelectPosition(String menuId) {
		int selectposition = 0;
		MenuItem menuItem = null;
		// A non-matching item resets menuItem to null, so after the loop it is non-null only when
		// a match was found. The first match wins.
		for (int index = 0; index < mNavigationDrawerAdapter.getData().size(); index++) {
			menuItem = mNavigationDrawerAdapter.getData().get(index);
			if (mNavigationDrawerAdapter.getData().get(index).getId().equals(menuId)) {
				selectposition = index;
				break;
			} else {
				menuItem = null;
			}
		}

		// Only select when a matching item was found.
		if (menuItem != null) {
			// With no match, the current selection is left as it is.
			mNavigationDrawerAdapter.selectPosition(selectposition);
			mCurrentSelectedPosition = selectposition;
		}
	}

	public void clearNavigationSelection() {
		// -1 means no item is selected. It is also stored, so it is what gets saved in the
		// instance state.
		mNavigationDrawerAdapter.selectPosition(-1);
		mCurrentSelectedPosition = -1;
	}
}
