/*
 * Builds navigation targets: an argument bundle for the settings screen, with an optional folder
 * override, and a details fragment for a chosen show.
 */
package com.aldetia.tve.client.core.base.delegates;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.aldetia.tve.client.core.model.core.Show;

public interface NavigationOptionsDelegate {
    Bundle  navigateToSettings(@Nullable String folderOverride);

    Fragment navigateToShowDetails(@NonNull Show selectedShow);
}
