/*
 * Full-screen dialog that offers actions on one favorited show, driven by a FavoritesViewModel.
 * newInstance builds a minimal Show from the given id, title, image URL and favorite id and stores
 * it in the arguments. The first getViewModel call comes from onCreateView; it picks a repository,
 * loads that Show into the view model and hands over any listener already set. Window styling runs
 * in onActivityCreated, once the dialog window exists, and each window step prints its failure
 * instead of throwing.
 */
package com.cylara.commonui.ui.favorites.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.commonapp.di.app.AppComponentProvider;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.databinding.DialogFavoriteShowActionBinding;
import com.cylara.commonui.ui.favorites.listener.FavoritesListener;
import com.cylara.commonui.ui.favorites.viewmodel.FavoritesViewModel;
import com.cylara.lib.android.system.SystemUtils;
import com.cylara.logic.dataaccess.repository.RxShowRepository;
import com.cylara.logic.dataaccess.repository.ShowRepository;
import com.cylara.logic.dataaccess.repository.VolleyShowRepository;
import com.cylara.logic.dataaccess.volley.VolleyHelper;
import com.cylara.logic.model.ImageDerivative;
import com.cylara.logic.model.Show;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.OkHttpClient;

public class FavoritesActionDialog extends DialogFragment implements Dismissible
{
    private FavoritesViewModel viewModel;
    private DialogFavoriteShowActionBinding binding;
    private FavoritesListener listener;

    public static FavoritesActionDialog newInstance(String id, String imageUrl, String title, String favoriteId, String favoritedFrom)
    {
        FavoritesActionDialog fragment = new FavoritesActionDialog();
        Bundle bundle = new Bundle();
        Show show = new Show();
        show.setId(id);
        show.setShortTitle(title);
        ImageDerivative imageDerivative = new ImageDerivative();
        imageDerivative.setImage(imageUrl);
        show.setImage(imageDerivative);
        show.setFavoriteId(favoriteId);
        // A non-null favoriteId marks the show as on the watchlist; passing null builds a show
        // that is not on it.
        show.setResourceOnWatchlist(favoriteId != null);
        // These two keys must match the ones read back in getShow and getFavoritedFrom.
        bundle.putSerializable("show_key", show);
        bundle.putString("show_from_which_was_favorited", favoritedFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void showDialog(@NonNull FragmentManager manager)
    {
        show(manager, "favorites dialog key");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setDialogStyle();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Adds a shouldDismiss=true flag to the saved state before the base class writes its own
        // entries.
        outState.putBoolean("shouldDismiss", true);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater,
                ResourceIds.Layout.dialog_favorite_show_action, container, false);
        // The first getViewModel call also loads the show and binds the listener, so setListener
        // has to be called before the view is created for the listener to reach the view model.
        binding.setViewModel(getViewModel());

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // This runs here rather than in onCreate because getDialog().getWindow() is only available
        // once the dialog exists; before that, getWindow throws and each step just prints the
        // error.
        setWindowAnimation();
        setupWindow();
    }

    private FavoritesViewModel getViewModel()
    {
        if (viewModel == null)
        {
            viewModel = ViewModelProviders.of(this).get(FavoritesViewModel.class);
            // Passes this dialog as the Dismissible the view model can close through
            // dismissDialog.
            viewModel.attachView(this);
            // The application context must implement AppComponentProvider, or this cast throws
            // ClassCastException.
            Context context = requireContext().getApplicationContext();
            OkHttpClient client = ((AppComponentProvider) context).getCommonAppComponent().httpClient();
            // Volley-backed repository on some systems, the Rx one otherwise
            ShowRepository repository = SystemUtils.shouldUseVolley()
                    ? new VolleyShowRepository(VolleyHelper.getInstance().getRequestQueue(context))
                    : new RxShowRepository(client, AndroidSchedulers.mainThread());
            viewModel.setRepository(repository);
            // initData calls getViewModel again, but viewModel is already assigned by now, so
            // those calls return it without recursing.
            initData();
        }

        return viewModel;
    }

    @Override
    public void onDestroyView()
    {
        Dialog dialog = getDialog();
        // The dismiss message is cleared only for retained instances, before the base class tears
        // down the view.
        if (dialog != null && getRetainInstance())
        {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void dismissDialog()
    {
        // The dialog can be null before it is created or after it is torn down, so dismissal is
        // skipped in those cases.
        if (getDialog() != null)
            getDialog().dismiss();
    }

    public void setListener(FavoritesListener listener)
    {
        this.listener = listener;
    }

    private void initData()
    {
        loadShow();
        bindListener();
    }

    private void bindListener()
    {
        if (listener != null)
        {
            getViewModel().setListener(listener);
        }
    }

    private void loadShow()
    {
        // The guard keeps a view model that survived recreation from being reset to the argument
        // values.
        if (!getViewModel().isShowLoaded())
            getViewModel().setShow(getShow(), getFavoritedFrom());
    }

    private Show getShow()
    {
        // Requires arguments set by newInstance; a dialog created any other way has null arguments
        // here.
        return (Show) getArguments().getSerializable("show_key");
    }

    private String getFavoritedFrom()
    {
        return getArguments().getString("show_from_which_was_favorited");
    }

    private void setupWindow()
    {
        setTransparentBackground();
        setFullSize();
    }

    private void setDialogStyle()
    {
        setStyle(STYLE_NORMAL, ResourceIds.Style.favorite_dialog_fullscreen);
    }

    private void setWindowAnimation()
    {
        try
        {
            // Assigns the animation style straight into the window's layout attributes.
            getWindow().getAttributes().windowAnimations = ResourceIds.Style.favorite_dialog_animation;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setTransparentBackground()
    {
        try
        {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setFullSize()
    {
        try
        {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private boolean hasWindow()
    {
        return getDialog() != null && getDialog().getWindow() != null;
    }

    private Window getWindow() throws Exception
    {
        // The generic Exception lets each window step handle a missing dialog or window in its own
        // catch block.
        if (!hasWindow())
            throw new Exception("Dialog window is not valid");

        return getDialog().getWindow();
    }
}
