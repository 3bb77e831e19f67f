/*
 * Hosts a data-bound layout with a horizontal episode list. onCreateView inflates the binding,
 * onViewCreated wires the RecyclerView to an EpisodeAdapter that reports clicks back to this
 * fragment, and onActivityCreated hands the EpisodeListViewModel to the binding. Episode clicks
 * are forwarded to that view model, so the fragment itself keeps no episode state.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.app.feature.vodplayer.mobile.databinding.VodDetailsBinding
import com.cylara.app.feature.vodplayer.mobile.details.EpisodeAdapter
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel
import com.cylara.lib.kotlin.createLazy

class VodDetailsFragment : Fragment(), EpisodeAdapter.EpisodeListener {
    /**
     * The view model comes from ViewModelInitializer, so it is activity-scoped and needs the
     * fragment attached when it is first read.
     */
    private val viewModelLazy = createLazy(ViewModelInitializer(this))
    private val viewModel: EpisodeListViewModel
        get() = viewModelLazy.value as EpisodeListViewModel
    private lateinit var binding: VodDetailsBinding

    companion object {
        fun newInstance() = VodDetailsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<VodDetailsBinding>(inflater, R.layout.vod_fragment_video_details, container, false).apply {
            // Lets the layout's bound LiveData values refresh with this fragment's view lifecycle;
            // without an owner they never update.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // this.view is the view that was just passed in, and the !! throws if the layout has no
        // episodesRecyclerView.
        this.view?.findViewById<RecyclerView>(R.id.episodesRecyclerView)!!.run {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = EpisodeAdapter(this@VodDetailsFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding is assigned in onCreateView, which runs before this callback, so the lateinit
        // property is initialized by this point.
        binding.setViewModel(viewModel)
    }

    override fun onEpisodeClick(position: Int, item: VodItem) {
        viewModel.onEpisodeClick(position, item)
    }
}
