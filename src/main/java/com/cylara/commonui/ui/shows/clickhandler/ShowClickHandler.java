package com.cylara.commonui.ui.shows.clickhandler;

import android.content.Intent;
import android.view.View;

import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.Show;

/**
 * Opens a show's page: the activity the app names for url aliases, with the show's alias, as the
 * pages' routers open it.
 */
public class ShowClickHandler {
    public void onShowClick(View view, Show show) {
        Class<?> aliasActivity = NavigationManager.getInstance().getActivityClasses().getAliasActivityClass();
        if (show == null || show.getUrlAlias() == null || aliasActivity == null) {
            return;
        }
        view.getContext().startActivity(new Intent(view.getContext(), aliasActivity).putExtra("urlAlias", show.getUrlAlias()));
    }
}
