/*
 * Shows lists of audio and subtitle tracks for the video player and sends the user's choice to a
 * TrackChangerViewModel. onAttach obtains a FeatureComponent, either from the host context or by
 * building one from located MultiCcDependencies. That component backs the view-model factory
 * unless the activity offers its own. The view model is resolved in the activity scope and loaded
 * in onCreate. It is bound to the layout in onCreateView, and its track state feeds two
 * TrackChangerAdapter lists in onViewCreated.
 */
package com.cylara.commonui.ui.videoplayer.trackchanger

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.app.feature.multicc.common.MultiCcDependencies
import com.cylara.app.feature.multicc.mobile.FeatureComponent
import com.cylara.app.feature.multicc.mobile.FeatureComponentBuilder
import com.cylara.app.feature.multicc.mobile.R
import com.cylara.app.feature.multicc.mobile.databinding.TrackChangerBinding
import com.cylara.app.mvvm.HasViewModelFactory
import com.cylara.app.mvvm.ViewModelFactory
import com.cylara.base.android.ComponentLocator
import com.cylara.base.feature.ComponentOwner
import com.cylara.commonui.ui.videoplayer.trackchanger.adapter.TrackChangerAdapter
import com.cylara.lib.kotlin.lazy

class TrackChangerFragment : Fragment(), HasViewModelFactory {

    companion object {
        fun newInstance(): TrackChangerFragment {
            return TrackChangerFragment()
        }
    }

    private lateinit var featureComponent: FeatureComponent
    private lateinit var binding: TrackChangerBinding
    /**
     * Resolved through ViewModelLazyInitializer with fromActivity set, so the instance lives in
     * the activity's ViewModelStore and outlasts this fragment's removal in onPause.
     */
    private val viewModel by lazy(ViewModelLazyInitializer(this, true))

    /**
     * An activity factory wins. Otherwise featureComponent is used, which exists only after
     * onAttach, so the view model must not be resolved any earlier.
     */
    override fun getViewModelFactory(): ViewModelFactory {
        val activity = activity
        if (activity != null && activity is HasViewModelFactory) {
            return activity.getViewModelFactory()
        }

        return featureComponent.getViewModelFactory()
    }

    override fun onAttach(context: Context) {
        // Reuses the host's component when the context owns one of the right type. Otherwise it
        // builds a new one from dependencies found through ComponentLocator.
        featureComponent = if (context is ComponentOwner && context.component is FeatureComponent) {
            context.component as FeatureComponent
        } else {
            FeatureComponentBuilder.builder()
                .dependencies(ComponentLocator.from(context).locate(MultiCcDependencies::class.java))
                .build()
        }

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is first reached here, after onAttach has assigned featureComponent, so
        // the factory fallback can read it.
        viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.track_changer_fragment, container, false)
        // Lets binding expressions observe lifecycle-aware data from the view model while this
        // fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.audioList.apply {
            layoutManager = LinearLayoutManager(this@TrackChangerFragment.context, RecyclerView.VERTICAL, false)
            // Each list gets its tracks and current selection from the view model's track state,
            // and the click lambda hands the chosen value back to the view model.
            adapter = TrackChangerAdapter(
                viewModel.getTrackState().getAudioTracks(),
                viewModel.getTrackState().getAudioSelected()
            ) {
                viewModel.selectAudioTrack(it)
            }
        }

        binding.subtitleList.apply {
            layoutManager = LinearLayoutManager(this@TrackChangerFragment.context, RecyclerView.VERTICAL, false)

            adapter = TrackChangerAdapter(
                viewModel.getTrackState().getSubtitleTracks(),
                viewModel.getTrackState().getSubtitleSelected()
            ) {
                viewModel.selectSubtitleTrack(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The track changer is removed as soon as it is no longer in the foreground.
        activity?.let { activity ->
            activity.supportFragmentManager
                ?.beginTransaction()
                ?.remove(this)
                ?.commit()
        }
    }

    /**
     * Resolves the view model either in the activity scope or in the fragment scope.
     */
    private class ViewModelLazyInitializer(private val fragment: Fragment, private val fromActivity: Boolean) :
        () -> TrackChangerViewModel {

        override fun invoke(): TrackChangerViewModel {
            // A fragment without HasViewModelFactory makes check throw IllegalStateException with
            // this message.
            check(fragment is HasViewModelFactory) { "$fragment must implement \"HasViewModelFactory\" interface" }

            val factory = fragment.getViewModelFactory() as ViewModelProvider.Factory
            // With fromActivity, all fragments of the activity share one TrackChangerViewModel;
            // without it, each fragment gets its own.
            return if (fromActivity) {
                ViewModelProviders
                    .of(fragment.requireActivity(), factory)
                    .get(TrackChangerViewModel::class.java)
            } else {
                ViewModelProviders
                    .of(fragment, factory)
                    .get(TrackChangerViewModel::class.java)
            }
        }
    }
}
