/*
 * Lifecycle observer that, on resume, checks for coarse-location permission and an enabled GPS
 * provider, and shows a LocationActionDialog when either is missing. When both are present, it
 * asks the fused client for the last known location and registers GPS and network listeners; on
 * pause it removes them. The fragment is held weakly, so dialogs, toasts and settings screens are
 * skipped once it is gone. The dialog buttons lead either to a runtime permission request or to a
 * settings check that may show a resolution dialog or open the system location settings.
 */
package com.cylara.lib.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.cylara.lib.reactive.DisposableBag
import java.lang.ref.WeakReference

internal class LocationMonitoringImpl : LifecycleObserver {

  private lateinit var locationSubject: io.reactivex.subjects.a_2<LocationEvent>

  /**
   * True means the permission dialog may still be shown on resume; the first resume without
   * permission clears it, so later resumes return silently.
   */
  private var permissionRequested: Boolean = true

  /**
   * Set while listeners are registered, so repeated resumes do not register them twice; cleared on
   * pause.
   */
  private var monitoring: Boolean = false

  private var fusedClient: FusedLocationProviderClient? = null

  private var locationManager: LocationManager? = null

  private lateinit var subscriptions: DisposableBag

  private lateinit var fragmentRef: WeakReference<Fragment>

  /**
   * Counts handled settings-check failures and is never reset: failures at counts 0 through 3 are
   * handled, so at most four per instance.
   */
  private var settingsFailures: Int = 0

  private lateinit var networkListener: LocationListener

  private lateinit var gpsListener: LocationListener

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun monitorLocationChanges() {
    // Permission is checked before GPS, so a user missing both sees the permission dialog first.
    if (lacksLocationPermission()) {
      if (permissionRequested) {
        permissionRequested = false
        showRequiredDialog()
      }
      return
    }

    // isGpsDisabled reads the activity's service rather than the locationManager field, and
    // reports true when the fragment or activity is gone.
    if (isGpsDisabled()) {
      showRequiredDialog()
      return
    }

    requestLastLocation()
    startLocationUpdates()
  }

  @SuppressLint("MissingPermission")
  private fun requestLastLocation() {
    // A null result, meaning no cached fix, produces no LocationEvent.
    fusedClient?.lastLocation
        ?.addOnSuccessListener { location: Location? ->
          location?.let {
            locationSubject.a(
                LocationEvent.Success(
                    location
                )
            )
          }
        }
  }

  @SuppressLint("MissingPermission")
  private fun startLocationUpdates() {
    if (monitoring)
      return

    monitoring = true

    // GPS updates also need fine permission, which this class never requests; network updates need
    // only the enabled provider. Both use a 60,000 ms minimum time and a 500 m minimum distance.
    if (isGpsEnabled() && hasFineLocationPermission()) {
      locationManager?.requestLocationUpdates(
          LocationManager.GPS_PROVIDER,
          L60S, L05F, gpsListener
      )
    }
    if (isNetworkEnabled()) {
      locationManager?.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER,
          L60S, L05F, networkListener
      )
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  private fun stopSmartLocationMonitoring() {
    // Reset first so the next resume registers the listeners again.
    monitoring = false
    locationManager?.removeUpdates(gpsListener)
    locationManager?.removeUpdates(networkListener)
    subscriptions.clear()
  }

  /** Shows the dialog for a missing permission or disabled GPS; returns true if one of them was needed. */
  fun showRequiredDialog(): Boolean {
    // Returns true even when the fragment is gone and no dialog could be shown.
    if (lacksLocationPermission()) {
      fragmentRef.get()?.also { fragment ->
        LocationActionDialog
            .newInstance(
                input = LocationInput(
                    header = "Location Permissions",
                    message = "In order to play the selected live channel, Brightcast app needs location permissions.",
                    allowText = "Allow Permissions"
                )
            )
            .apply {
              showWithListener(
                  fragment.childFragmentManager,
                  object : LocationActionListener {

                    // Allow goes straight to the runtime request; cancel does nothing for this
                    // dialog.
                    override fun onPrimary() = requestPermissions()

                    override fun onSecondary() = Unit
                  }
              )
            }
      }
      return true
    }

    if (isGpsDisabled()) {
      fragmentRef.get()?.also { fragment ->
        LocationActionDialog
            .newInstance(
                input = LocationInput(
                    header = "GPS Disabled",
                    message = "In order to play the selected live channel, Brightcast app needs the GPS location to be enabled.",
                    allowText = "Enable GPS"
                )
            )
            .apply {
              showWithListener(
                  fragment.childFragmentManager,
                  object : LocationActionListener {

                    override fun onPrimary() = enableLocationSettings()

                    // Tapping the dialog title also calls onSecondary, so this toast can appear
                    // while the dialog stays open.
                    override fun onSecondary() =
                        showToast("Will not be able to stream the selected channel without your location")
                  }
              )
            }
      }
      return true
    }

    return false
  }

  private fun showToast(text: String) {
    fragmentRef.get()?.context?.also { context ->
      Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
  }

  private fun requestPermissions() {
    // Only coarse location is requested, with request code 1.
    val activity = fragmentRef.get()?.activity
    if (activity != null) {
      ActivityCompat.requestPermissions(
          activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
          1
      )
    } else {
      showToast("Could not ask for location permissions")
    }
  }

  /**
   * The nullable result is compared with GRANTED, so a missing fragment or activity counts as
   * lacking permission.
   */
  private fun lacksLocationPermission(): Boolean =
      fragmentRef.get()?.activity?.let {
        ContextCompat.checkSelfPermission(
            it, Manifest.permission.ACCESS_COARSE_LOCATION
        )
      } != PackageManager.PERMISSION_GRANTED

  private fun isGpsDisabled(): Boolean =
      (fragmentRef.get()?.activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
          ?.let { !it.isProviderEnabled(LocationManager.GPS_PROVIDER) } ?: true

  /**
   * Uses the locationManager field and reads as false when it is null.
   */
  private fun isGpsEnabled(): Boolean =
      locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

  private fun isNetworkEnabled(): Boolean =
      locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

  /**
   * A missing fragment or activity yields null, which is not GRANTED, so this returns false.
   */
  private fun hasFineLocationPermission(): Boolean =
      fragmentRef.get()?.activity?.let {
        ContextCompat.checkSelfPermission(
            it, Manifest.permission.ACCESS_FINE_LOCATION
        )
      } == PackageManager.PERMISSION_GRANTED

  private fun enableLocationSettings() {

    // Without an activity there is nothing to host a resolution dialog, so the check is skipped.
    val activity = fragmentRef.get()?.activity ?: return

    val locationRequest: LocationRequest = LocationRequest.create()
    // 10,000 ms interval, 5,000 ms fastest, high accuracy. This request is only used to ask whether
    // the current settings can satisfy it.
    locationRequest.run {
      interval = L10S
      fastestInterval = L05S
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

    LocationServices.getSettingsClient(activity).run {
      val task = checkLocationSettings(builder.build())
      // Both listeners are scoped to the activity, so Play services drops them when it stops.
      task.addOnSuccessListener(activity) { result ->
        onSettingsSatisfied(result)
      }
      task.addOnFailureListener(activity) { result: Exception ->
        if (settingsFailures > 3) return@addOnFailureListener
        if (result is ResolvableApiException) {
          // Location settings are not satisfied, but this can be fixed
          // by showing the user a dialog.
          try {
            // Show the dialog by calling startResolutionForResult().
            result.startResolutionForResult(activity, 2)
          } catch (sendEx: IntentSender.SendIntentException) {
            // Fall back to the system location settings.
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // NEW_TASK lets the settings screen open as its own task.
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            fragmentRef.get()?.startActivity(intent)
          }
        } else {
          val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
          intent.flags = FLAG_ACTIVITY_NEW_TASK
          fragmentRef.get()?.startActivity(intent)
        }
        // Counted after each handled failure, whichever branch ran.
        settingsFailures++
      }
    }
  }

  companion object {

    /**
     * Milliseconds: 60 s, 10 s and 5 s; L05F is the minimum distance in metres passed to
     * requestLocationUpdates.
     */
    private const val L60S = 60 * 1_000L
    private const val L10S = 10 * 1_000L
    private const val L05S = 5 * 1_000L
    private const val L05F = 500F

    /**
     * Success does nothing here; updates begin only on the next ON_RESUME.
     */
    private fun onSettingsSatisfied(result: LocationSettingsResponse?) = Unit
  }
}
