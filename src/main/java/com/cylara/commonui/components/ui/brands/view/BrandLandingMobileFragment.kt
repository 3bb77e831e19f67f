/*
 * Shows a brand's landing page and keeps the host window's look in step with it. The fragment
 * passes its gradient colours to BrandLandingMobileViewModel in onCreate. Once the view exists, it
 * registers an app bar offset listener, styles the MainActivity chrome and attaches the marketing
 * and premium helpers to the sections list. onDestroyView removes the listener and detaches both
 * helpers, pairing each step set up in onViewCreated. While the app bar collapses, the listener
 * fades the toolbar and the progress overlay.
 */
package com.cylara.commonui.components.ui.brands.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.cylara.app.feature.marketing.mobile.MarketingFeature
import com.cylara.app.feature.premium.mobile.ui.PremiumFeature
import com.cylara.commonui.components.base.fragment.BaseBindingFragment
import com.cylara.commonui.components.ui.brands.R
import com.cylara.commonui.components.ui.brands.databinding.BrandLandingFragmentBinding
import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel
import com.cylara.commonui.components.ui.main.view.MainActivity
import com.cylara.commonui.utils.WindowUtils
import kotlin.math.abs

class BrandLandingMobileFragment : BaseBindingFragment<BrandLandingFragmentBinding, BrandLandingMobileViewModel>() {

    companion object {

        /**
         * Packs the values into the fragment arguments. Of these keys, onCreate reads only the two
         * gradient ones, and it uses the arguments only when BRAND_GRADIENT_START is present.
         */
        fun newInstance(
            brand: String,
            brandTitle: String,
            gradientStart: Int,
            gradientEnd: Int
        ): BrandLandingMobileFragment = BrandLandingMobileFragment().apply {
            arguments = Bundle().also {
                it.putString("BRAND", brand)
                it.putString("BRAND_TITLE", brandTitle)
                it.putInt("BRAND_GRADIENT_START", gradientStart)
                it.putInt("BRAND_GRADIENT_END", gradientEnd)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.brand_landing_fragment
    override fun getViewModelClass(): Class<BrandLandingMobileViewModel> = BrandLandingMobileViewModel::class.java

    /**
     * There is one helper per fragment instance. Each is attached to binding.sectionsRv in
     * onViewCreated and detached from it in onDestroyView, so a recreated view gets them attached
     * again.
     */
    private val marketingSectionsHelper = MarketingFeature()
    private val premiumSectionsHelper = PremiumFeature()

    // The same instance is needed so that it can be removed again.
    private val appBarOffsetListener = createAppBarOffsetListener()

    override fun onViewModelReady() {
        // Do nothing
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gradient colors come from the fragment arguments, else from the hosting activity's
        // intent. With neither, nothing is set, and a missing extra falls back to black.
        applyGradientExtras(
            arguments?.takeIf { it.containsKey("BRAND_GRADIENT_START") }?.let { Intent().putExtras(it) }
                ?: activity?.intent
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener goes on before the chrome is styled, so offset changes from the first
        // layout pass already drive the toolbar alpha.
        addAppBarOffsetListener()
        initViewModel()
        marketingSectionsHelper.attach(binding.sectionsRv)
        premiumSectionsHelper.attach(binding.sectionsRv)
    }

    override fun onResume() {
        super.onResume()
        // In the view model, dispose only reports a page view, so this records one page view on
        // every resume, including a return from another screen.
        viewModel.dispose()
        // Expanding to offset 0 makes the listener compute alpha 1, which fully shows the toolbar
        // and overlay again after a previous collapse.
        binding.appBar.setExpanded(true, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeAppBarOffsetListener()
        marketingSectionsHelper.detach(binding.sectionsRv)
        premiumSectionsHelper.detach(binding.sectionsRv)
    }

    /**
     * getIntExtra returns black for a missing key. For example, arguments holding only
     * BRAND_GRADIENT_START give a black end colour. The view model later overwrites both colours
     * with brand colours once its page has loaded.
     */
    private fun applyGradientExtras(intent: Intent?) {
        intent?.let { safeIntent ->
            viewModel.gradientStartLive.value = safeIntent.getIntExtra(
                "BRAND_GRADIENT_START", resources.getColor(R.color.nbc_black)
            )
            viewModel.gradientEndLive.value = safeIntent.getIntExtra(
                "BRAND_GRADIENT_END", resources.getColor(R.color.nbc_black)
            )
        }
    }

    /**
     * Does nothing when the host is not a MainActivity, so the window colour, transparency and
     * toolbar stay as the host left them.
     */
    private fun initViewModel() {
        (activity as? MainActivity)?.apply {
            setWindowBackgroundColor(ContextCompat.getColor(applicationContext, R.color.bonanza_dark_gray_background))
            setTransparentMode(true)
            setToolbarBackground(R.color.transparent)
            WindowUtils.setStatusBarTranslucent(this, true)
            setToolbarVisible(true)
        }
    }

    private fun addAppBarOffsetListener() {
        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
    }

    private fun removeAppBarOffsetListener() {
        binding.appBar.removeOnOffsetChangedListener(appBarOffsetListener)
    }

    /**
     * Works out how far the app bar has collapsed. With totalScrollRange 400 and offset -100,
     * scrollPercentage is 0.25 and alpha is 0.5. At offset -200 alpha reaches 0. A zero scroll
     * range counts as fully expanded, giving alpha 1.
     */
    private fun createAppBarOffsetListener(): AppBarLayout.OnOffsetChangedListener {
        return AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val scrollPercentage: Float = if (appBarLayout.totalScrollRange == 0) 0f else
                abs(offset).toFloat() / appBarLayout.totalScrollRange.toFloat()
            // Fully faded out once the app bar is half collapsed
            val alpha = 1 - scrollPercentage * 2

            (activity as? MainActivity)?.setToolbarAlpha(alpha)
            binding.progressOverlay.alpha = alpha
        }
    }
}
