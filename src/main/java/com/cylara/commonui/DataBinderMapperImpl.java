/*
 * Maps this module's layout resource ids and root-view tags to the binding classes that wrap
 * inflated views, so the data binding library can find the right binding for a layout. A layout id
 * first passes through INTERNAL_LAYOUT_ID_LOOKUP, which turns the sparse resource id into a dense
 * constant from 1 to 200. getDataBinder then switches on that constant and compares the root
 * view's tag, such as "layout-sw600dp/fragment_providers_0", to choose among the binding classes
 * for each resource-folder variant. getLayoutId runs the other way, from tag to resource id, and
 * convertBrIdToString turns a bindable-property index into its name. Ids not found here yield null
 * or 0, leaving them to the mappers listed by collectDependencies. Every table is static, filled
 * once while its class initializes and only read afterwards.
 */
package com.cylara.commonui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.databinding.SettingsDetailBindingImpl;
import com.cylara.commonui.databinding.SettingsWebDetailBindingImpl;
import com.cylara.commonui.databinding.ActivitySplashScreenBindingImpl;
import com.cylara.commonui.databinding.ActivityWeHelpBindingImpl;
import com.cylara.commonui.databinding.ActivityWeHelpLandBinding;
import com.cylara.commonui.databinding.ActivityWebViewBindingImpl;
import com.cylara.commonui.databinding.AuthActivityBindingImpl;
import com.cylara.commonui.databinding.AuthActivityHeaderBindingImpl;
import com.cylara.commonui.databinding.AuthAppbarBindingImpl;
import com.cylara.commonui.databinding.AuthButtonLoadingContentBindingImpl;
import com.cylara.commonui.databinding.AuthErrorBindingImpl;
import com.cylara.commonui.databinding.SignInWithEmailBindingImpl;
import com.cylara.commonui.databinding.SignUpBindingImpl;
import com.cylara.commonui.databinding.AuthenticationBindingImpl;
import com.cylara.commonui.databinding.AuthSignUpInputFieldBindingImpl;
import com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBindingImpl;
import com.cylara.commonui.databinding.SignUpWithEmailBindingImpl;
import com.cylara.commonui.databinding.AuthSocialButtonsBindingImpl;
import com.cylara.commonui.databinding.AuthSuccessBindingImpl;
import com.cylara.commonui.databinding.AuthToolbarBindingImpl;
import com.cylara.commonui.databinding.AuthTvProviderLinkedBindingImpl;
import com.cylara.commonui.databinding.BffBrandInPackageDimOverlayBindingImpl;
import com.cylara.commonui.databinding.BffBrandSlideshowItemBindingImpl;
import com.cylara.commonui.databinding.BffDescriptionSectionBindingImpl;
import com.cylara.commonui.databinding.BffErrorDataViewBindingImpl;
import com.cylara.commonui.databinding.BffFeaturedAppbarImageBindingImpl;
import com.cylara.commonui.databinding.BffHeroAppbarSlideshowBindingImpl;
import com.cylara.commonui.databinding.ActivityAuthenticationLandBinding;
import com.cylara.commonui.databinding.BffLinkSelectableGroupSectionBindingImpl;
import com.cylara.commonui.databinding.BffMessageSectionBindingImpl;
import com.cylara.commonui.databinding.BffMovieSectionVideoItemBindingImpl;
import com.cylara.commonui.databinding.BffMovieSmartTileVideoItemBindingImpl;
import com.cylara.commonui.databinding.BffSectionBindingImpl;
import com.cylara.commonui.databinding.OnAirNowItemBindingImpl;
import com.cylara.commonui.databinding.BffSectionPlaylistItemBindingImpl;
import com.cylara.commonui.databinding.BffSectionPreviewVideoItemBindingImpl;
import com.cylara.commonui.databinding.BffSectionSeriesItemBindingImpl;
import com.cylara.commonui.databinding.UpcomingLiveItemBindingImpl;
import com.cylara.commonui.databinding.BffSectionVideoItemBindingImpl;
import com.cylara.commonui.databinding.VideoStoryItemBindingImpl;
import com.cylara.commonui.databinding.BffSelectableTabVideoItemBindingImpl;
import com.cylara.commonui.databinding.SmartTileItemBindingImpl;
import com.cylara.commonui.databinding.BffSmartTileVideoItemBindingImpl;
import com.cylara.commonui.databinding.BffTabsSelectableGroupSectionLandBinding;
import com.cylara.commonui.databinding.BffTabsSelectableGroupSectionBindingImpl;
import com.cylara.commonui.databinding.BffVideoLockViewBindingImpl;
import com.cylara.commonui.databinding.BrandTileLogoViewBindingImpl;
import com.cylara.commonui.databinding.BrandTileLogoViewCarouselBindingImpl;
import com.cylara.commonui.databinding.BrandTileLogoViewLargeBindingImpl;
import com.cylara.commonui.databinding.BrandToolbarViewBindingImpl;
import com.cylara.commonui.databinding.DeviceUpdateDialogBindingImpl;
import com.cylara.commonui.databinding.DialogFavoriteShowActionBindingImpl;
import com.cylara.commonui.databinding.ForceUpdateDialogBindingImpl;
import com.cylara.commonui.databinding.DialogPopupBindingImpl;
import com.cylara.commonui.databinding.DiscoveryItemBindingImpl;
import com.cylara.commonui.databinding.ActivityDarkModalScreenBindingImpl;
import com.cylara.commonui.databinding.DynamicLeadCarouselItemBindingImpl;
import com.cylara.commonui.databinding.DynamicLeadCarouselItemSw600dpBinding;
import com.cylara.commonui.databinding.DynamicLeadCarouselLockedBadgeBindingImpl;
import com.cylara.commonui.databinding.DynamicLeadHeroImageItemBindingImpl;
import com.cylara.commonui.databinding.DynamicLeadHeroImageItemSw600dpBinding;
import com.cylara.commonui.databinding.DynamicLeadHeroImageItemLandBinding;
import com.cylara.commonui.databinding.EndCardBindingImpl;
import com.cylara.commonui.databinding.FragmentColorPickerDialogBindingImpl;
import com.cylara.commonui.databinding.FragmentDialogNbcBindingImpl;
import com.cylara.commonui.databinding.FragmentFeaturedCarouselItemBindingImpl;
import com.cylara.commonui.databinding.FragmentForkAuthBindingImpl;
import com.cylara.commonui.databinding.FragmentForkAuthLandBinding;
import com.cylara.commonui.databinding.FragmentLiveWebViewBindingImpl;
import com.cylara.commonui.databinding.FragmentMvpdForkBindingImpl;
import com.cylara.commonui.databinding.FragmentMvpdForkSw600dpBinding;
import com.cylara.commonui.databinding.FragmentMvpdForkLandBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthCreditConfirmationBindingImpl;
import com.cylara.commonui.databinding.FragmentNbcAuthCreditConfirmationSw600dpBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthCreditConfirmationLandBinding;
import com.cylara.commonui.databinding.OutOfCreditBindingImpl;
import com.cylara.commonui.databinding.FragmentNbcAuthOutOfCreditsLandBinding;
import com.cylara.commonui.databinding.FragmentNetworksBindingImpl;
import com.cylara.commonui.databinding.FragmentNoProviderMarketingBindingImpl;
import com.cylara.commonui.databinding.FragmentProvidersBindingImpl;
import com.cylara.commonui.databinding.FragmentProvidersSw600dpBinding;
import com.cylara.commonui.databinding.FragmentProvidersLandBinding;
import com.cylara.commonui.databinding.FragmentSearchBindingImpl;
import com.cylara.commonui.databinding.FragmentSettingsBindingImpl;
import com.cylara.commonui.databinding.FragmentSignInWebViewBindingImpl;
import com.cylara.commonui.databinding.HomeFragmentBindingImpl;
import com.cylara.commonui.databinding.OnboardingIdentitySuccessFragmentBindingImpl;
import com.cylara.commonui.databinding.ActivityDevSettingsBindingImpl;
import com.cylara.commonui.databinding.LanguageFragmentBindingImpl;
import com.cylara.commonui.databinding.ListAppVersionSettingsBindingImpl;
import com.cylara.commonui.databinding.ListDividerSettingsBindingImpl;
import com.cylara.commonui.databinding.ListItemNetworksBindingImpl;
import com.cylara.commonui.databinding.ListItemNetworksHomepageBindingImpl;
import com.cylara.commonui.databinding.ListItemOnboardingCategoryBindingImpl;
import com.cylara.commonui.databinding.ListItemSettingsBindingImpl;
import com.cylara.commonui.databinding.ListItemSettingsHeaderBindingImpl;
import com.cylara.commonui.databinding.ListItemSettingsHeaderSw600dpBinding;
import com.cylara.commonui.databinding.ListItemSettingsHeaderLandBinding;
import com.cylara.commonui.databinding.ListItemSettingsImageBindingImpl;
import com.cylara.commonui.databinding.ListItemSettingsProfileBindingImpl;
import com.cylara.commonui.databinding.ListItemTypeAdapterMissingErrorBindingImpl;
import com.cylara.commonui.databinding.LiveErrorViewBindingImpl;
import com.cylara.commonui.databinding.LiveGuideColumnHeaderItemBindingImpl;
import com.cylara.commonui.databinding.LiveGuideListingItemBindingImpl;
import com.cylara.commonui.databinding.LiveGuideOnNowProgressBindingImpl;
import com.cylara.commonui.databinding.LiveGuideRowHeaderItemBindingImpl;
import com.cylara.commonui.databinding.LiveLoadingViewBindingImpl;
import com.cylara.commonui.databinding.LivePlayerControlsBindingImpl;
import com.cylara.commonui.databinding.LivePlayerFragmentBindingImpl;
import com.cylara.commonui.databinding.ActivityMainBindingImpl;
import com.cylara.commonui.databinding.MovieDetailsActivityBindingImpl;
import com.cylara.commonui.databinding.MvpdSuccessFragmentBindingImpl;
import com.cylara.commonui.databinding.NetworkNotIncludedActivityBindingImpl;
import com.cylara.commonui.databinding.NetworkNotIncludedActivityLandBinding;
import com.cylara.commonui.databinding.OnboardingCategoriesFragmentBindingImpl;
import com.cylara.commonui.databinding.OnboardingCategoriesFragmentScrollUpBindingImpl;
import com.cylara.commonui.databinding.ActivityDiscoveryBindingImpl;
import com.cylara.commonui.databinding.OnboardingExitFragmentBindingImpl;
import com.cylara.commonui.databinding.OnboardingFavoriteSeriesItemBindingImpl;
import com.cylara.commonui.databinding.OnboardingFavoritesFragmentBindingImpl;
import com.cylara.commonui.databinding.OnboardingFavoritesFragmentScrollUpBindingImpl;
import com.cylara.commonui.databinding.OnboardingIdentityFragmentBindingImpl;
import com.cylara.commonui.databinding.OnboardingMvpdFragmentBindingImpl;
import com.cylara.commonui.databinding.OnboardingSuccessFragmentBindingImpl;
import com.cylara.commonui.databinding.ActivityOutOfPackageNbcAuthBindingImpl;
import com.cylara.commonui.databinding.OutOfPackageNbcAuthSw600dpBinding;
import com.cylara.commonui.databinding.OutOfPackageNoCreditsBindingImpl;
import com.cylara.commonui.databinding.OutOfPackageNoCreditsSw600dpBinding;
import com.cylara.commonui.databinding.OutOfPackageToolbarBindingImpl;
import com.cylara.commonui.databinding.OutOfPackageUseCreditBindingImpl;
import com.cylara.commonui.databinding.OutOfPackageUseCreditSw600dpBinding;
import com.cylara.commonui.databinding.PasswordValidatorInputBindingImpl;
import com.cylara.commonui.databinding.PeacockNotificationBindingImpl;
import com.cylara.commonui.databinding.PeacockSignUpBindingImpl;
import com.cylara.commonui.databinding.SettingsCcColorPickerItemBindingImpl;
import com.cylara.commonui.databinding.SettingsCcRowColorBindingImpl;
import com.cylara.commonui.databinding.SettingsCcRowSelectorBindingImpl;
import com.cylara.commonui.databinding.SettingsCcRowSelectorFontSizeBindingImpl;
import com.cylara.commonui.databinding.SettingsCcSeekbarBindingImpl;
import com.cylara.commonui.databinding.SettingsClosedCaptionsDetailBindingImpl;
import com.cylara.commonui.databinding.SettingsPlaybackDetailBindingImpl;
import com.cylara.commonui.databinding.ShowDetailsActivityBindingImpl;
import com.cylara.commonui.databinding.ShowDetailsActivitySw600dpBinding;
import com.cylara.commonui.databinding.ShowsCategoriesListItemBindingImpl;
import com.cylara.commonui.databinding.ShowsFragmentBindingImpl;
import com.cylara.commonui.databinding.ActivityForkBindingImpl;
import com.cylara.commonui.databinding.ShowsNetworksListItemBindingImpl;
import com.cylara.commonui.databinding.ShowsTabFragmentBindingImpl;
import com.cylara.commonui.databinding.SlidingTabLayoutBindingImpl;
import com.cylara.commonui.databinding.SocialSignInConfirmBindingImpl;
import com.cylara.commonui.databinding.SocialSignUpConfirmBindingImpl;
import com.cylara.commonui.databinding.StyledTabLayoutBindingImpl;
import com.cylara.commonui.databinding.ToolbarViewBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateClipBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateClipFocusedBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateEpisodeFocusedBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateMovieBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateMovieFocusedBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateShowMovieBindingImpl;
import com.cylara.commonui.databinding.ViewAlternateShowMovieFocusedBindingImpl;
import com.cylara.commonui.databinding.ViewAuthTabBindingImpl;
import com.cylara.commonui.databinding.ViewBackToStartBindingImpl;
import com.cylara.commonui.databinding.ViewCarouselInfoPanelBindingImpl;
import com.cylara.commonui.databinding.ViewCreditEpisodeItemBindingImpl;
import com.cylara.commonui.databinding.ViewCustomToolbarBindingImpl;
import com.cylara.commonui.databinding.ViewDataLoadErrorBindingImpl;
import com.cylara.commonui.databinding.ViewEditorialCategoryListClipsBindingImpl;
import com.cylara.commonui.databinding.ViewEditorialShelfListShowBindingImpl;
import com.cylara.commonui.databinding.ViewEpisodeInfoPanelBindingImpl;
import com.cylara.commonui.databinding.ViewFeaturedCarouselBindingImpl;
import com.cylara.commonui.databinding.ViewFlagItemContainerBindingImpl;
import com.cylara.commonui.databinding.ActivityHowToSignInBindingImpl;
import com.cylara.commonui.databinding.ViewForkEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewForkScreenVariantProfileBindingImpl;
import com.cylara.commonui.databinding.ViewHeroImageCarouselBindingImpl;
import com.cylara.commonui.databinding.ViewHeroImageCarouselSw600dpBinding;
import com.cylara.commonui.databinding.ViewHomeEpisodeInfoPanelBindingImpl;
import com.cylara.commonui.databinding.ViewModelSymbolGeneratorBindingImpl;
import com.cylara.commonui.databinding.ViewMoreEpisodesItemBindingImpl;
import com.cylara.commonui.databinding.ViewOutOfCreditEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewProgressWatchedBindingImpl;
import com.cylara.commonui.databinding.ViewProviderItemBindingImpl;
import com.cylara.commonui.databinding.ViewProviderItemHeaderBindingImpl;
import com.cylara.commonui.databinding.ViewProviderPreferedItemBindingImpl;
import com.cylara.commonui.databinding.ViewScreenLoaderBindingImpl;
import com.cylara.commonui.databinding.ActivityHowToSignInLandBinding;
import com.cylara.commonui.databinding.ViewSearchDefaultCollectionItemBindingImpl;
import com.cylara.commonui.databinding.ViewSearchDefaultListHeaderBindingImpl;
import com.cylara.commonui.databinding.ViewSearchListHeaderBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultClipBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultClipSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultEpisodeSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowEmptyBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowEmptySw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipsBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipsSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipsLandBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodesBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodesSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodesLandBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupMovieBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupMovieSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupShowBindingImpl;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupShowSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupShowLandBinding;
import com.cylara.commonui.databinding.ViewShowDetailAboutBindingImpl;
import com.cylara.commonui.databinding.ViewShowDetailEditorialVideoBindingImpl;
import com.cylara.commonui.databinding.ViewShowdetailClipItemBindingImpl;
import com.cylara.commonui.databinding.ViewShowdetailEpisodeItemBindingImpl;
import com.cylara.commonui.databinding.ViewShowsBindingImpl;
import com.cylara.commonui.databinding.ViewShowsItemProgressbarBindingImpl;
import com.cylara.commonui.databinding.ViewSigninEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewSigninEpisodeCreditConfirmationBindingImpl;
import com.cylara.commonui.databinding.ViewSigninEpisodeShowDetailBindingImpl;
import com.cylara.commonui.databinding.ActivityNbcAuthCreditVodBindingImpl;
import com.cylara.commonui.databinding.ViewToolbarBindingImpl;
import com.cylara.commonui.databinding.ViewVideoEndRecommendPanelBindingImpl;
import com.cylara.commonui.databinding.ViewVideoHeaderContainerBindingImpl;
import com.cylara.commonui.databinding.ViewVideoPlayerEndAlternateGroupBindingImpl;
import com.cylara.commonui.databinding.ViewWatchedLayerBffBindingImpl;
import com.cylara.commonui.databinding.ViewWatchedLayerBindingImpl;
import com.cylara.commonui.databinding.ViewWatchedLayerSearchBindingImpl;
import com.cylara.commonui.databinding.ViewWatchedLayerShowDetailBindingImpl;
import com.cylara.commonui.databinding.ViewWatchingnowEpisodeBindingImpl;
import com.cylara.commonui.databinding.ViewWebviewToolbarBindingImpl;
import com.cylara.commonui.databinding.ActivityNbcAuthFacebookSignUpBindingImpl;
import com.cylara.commonui.databinding.ActivityNbcAuthFacebookSignUpSw600dpBinding;
import com.cylara.commonui.databinding.ActivityNbcAuthFacebookSignUpLandBinding;
import com.cylara.commonui.databinding.ActivityOnboardingBindingImpl;
import com.cylara.commonui.databinding.ActivityOutOfCreditBindingImpl;
import com.cylara.commonui.databinding.ActivitySettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper. Every override here is a lookup on static tables and
 * keeps no per-instance state, so any number of instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Dense local numbers for each layout, counting up from 1 in the alphabetical order of the
     * resource names. Zero is never used, and that matters because SparseIntArray.get returns 0
     * for a missing key, so a constant of 0 could not be told apart from an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYAUTHENTICATION = 1;

    private static final int LAYOUT_ACTIVITYDARKMODALSCREEN = 2;

    private static final int LAYOUT_ACTIVITYDEVSETTINGS = 3;

    private static final int LAYOUT_ACTIVITYDISCOVERY = 4;

    private static final int LAYOUT_ACTIVITYFORK = 5;

    private static final int LAYOUT_ACTIVITYHOWTOSIGNIN = 6;

    private static final int LAYOUT_ACTIVITYNBCAUTHCREDITVOD = 7;

    private static final int LAYOUT_ACTIVITYNBCAUTHFACEBOOKSIGNUP = 8;

    private static final int LAYOUT_ACTIVITYONBOARDING = 9;

    private static final int LAYOUT_ACTIVITYOUTOFCREDIT = 10;

    private static final int LAYOUT_ACTIVITYSETTINGS = 11;

    private static final int LAYOUT_ACTIVITYSETTINGSDETAIL = 12;

    private static final int LAYOUT_ACTIVITYSETTINGSWEBDETAIL = 13;

    private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 14;

    private static final int LAYOUT_ACTIVITYWEHELP = 15;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 16;

    private static final int LAYOUT_AUTHACTIVITY = 17;

    private static final int LAYOUT_AUTHACTIVITYHEADER = 18;

    private static final int LAYOUT_AUTHAPPBAR = 19;

    private static final int LAYOUT_AUTHBUTTONLOADINGCONTENT = 20;

    private static final int LAYOUT_AUTHERRORFRAGMENT = 21;

    private static final int LAYOUT_AUTHSIGNINWITHEMAILSCENE = 22;

    private static final int LAYOUT_AUTHSIGNUPFRAME = 23;

    private static final int LAYOUT_AUTHSIGNUPINPUTFIELD = 24;

    private static final int LAYOUT_AUTHSIGNUPSPINNERFIELD = 25;

    private static final int LAYOUT_AUTHSIGNUPWITHEMAILFRAME = 26;

    private static final int LAYOUT_AUTHSOCIALBUTTONS = 27;

    private static final int LAYOUT_AUTHSUCCESSFRAGMENT = 28;

    private static final int LAYOUT_AUTHTOOLBAR = 29;

    private static final int LAYOUT_AUTHTVPROVIDERLINKEDFRAGMENT = 30;

    private static final int LAYOUT_BFFBRANDINPACKAGEDIMOVERLAY = 31;

    private static final int LAYOUT_BFFBRANDSLIDESHOWITEM = 32;

    private static final int LAYOUT_BFFDESCRIPTIONSECTION = 33;

    private static final int LAYOUT_BFFERRORDATAVIEW = 34;

    private static final int LAYOUT_BFFFEATUREDAPPBARIMAGE = 35;

    private static final int LAYOUT_BFFHEROAPPBARSLIDESHOW = 36;

    private static final int LAYOUT_BFFLINKSELECTABLEGROUPSECTION = 37;

    private static final int LAYOUT_BFFMESSAGESECTION = 38;

    private static final int LAYOUT_BFFMOVIESECTIONVIDEOITEM = 39;

    private static final int LAYOUT_BFFMOVIESMARTTILEVIDEOITEM = 40;

    private static final int LAYOUT_BFFSECTION = 41;

    private static final int LAYOUT_BFFSECTIONONAIRNOWITEM = 42;

    private static final int LAYOUT_BFFSECTIONPLAYLISTITEM = 43;

    private static final int LAYOUT_BFFSECTIONPREVIEWVIDEOITEM = 44;

    private static final int LAYOUT_BFFSECTIONSERIESITEM = 45;

    private static final int LAYOUT_BFFSECTIONUPCOMINGLIVEITEM = 46;

    private static final int LAYOUT_BFFSECTIONVIDEOITEM = 47;

    private static final int LAYOUT_BFFSECTIONVIDEOSTORYITEM = 48;

    private static final int LAYOUT_BFFSELECTABLETABVIDEOITEM = 49;

    private static final int LAYOUT_BFFSMARTTILEITEM = 50;

    private static final int LAYOUT_BFFSMARTTILEVIDEOITEM = 51;

    private static final int LAYOUT_BFFTABSSELECTABLEGROUPSECTION = 52;

    private static final int LAYOUT_BFFVIDEOLOCKVIEW = 53;

    private static final int LAYOUT_BRANDTILELOGOVIEW = 54;

    private static final int LAYOUT_BRANDTILELOGOVIEWCAROUSEL = 55;

    private static final int LAYOUT_BRANDTILELOGOVIEWLARGE = 56;

    private static final int LAYOUT_BRANDTOOLBARVIEW = 57;

    private static final int LAYOUT_DIALOGDEVICEUPDATEREQUIREDPOPUP = 58;

    private static final int LAYOUT_DIALOGFAVORITESHOWACTION = 59;

    private static final int LAYOUT_DIALOGFORCEUPDATE = 60;

    private static final int LAYOUT_DIALOGPOPUP = 61;

    private static final int LAYOUT_DISCOVERYITEM = 62;

    private static final int LAYOUT_DYNAMICLEADCAROUSELITEM = 63;

    private static final int LAYOUT_DYNAMICLEADCAROUSELLOCKEDBADGE = 64;

    private static final int LAYOUT_DYNAMICLEADHEROIMAGEITEM = 65;

    private static final int LAYOUT_ENDCARDFRAGMENT = 66;

    private static final int LAYOUT_FRAGMENTCOLORPICKERDIALOG = 67;

    private static final int LAYOUT_FRAGMENTDIALOGNBC = 68;

    private static final int LAYOUT_FRAGMENTFEATUREDCAROUSELITEM = 69;

    private static final int LAYOUT_FRAGMENTFORKAUTH = 70;

    private static final int LAYOUT_FRAGMENTLIVEWEBVIEW = 71;

    private static final int LAYOUT_FRAGMENTMVPDFORK = 72;

    private static final int LAYOUT_FRAGMENTNBCAUTHCREDITCONFIRMATION = 73;

    private static final int LAYOUT_FRAGMENTNBCAUTHOUTOFCREDITS = 74;

    private static final int LAYOUT_FRAGMENTNETWORKS = 75;

    private static final int LAYOUT_FRAGMENTNOPROVIDERMARKETING = 76;

    private static final int LAYOUT_FRAGMENTPROVIDERS = 77;

    private static final int LAYOUT_FRAGMENTSEARCH = 78;

    private static final int LAYOUT_FRAGMENTSETTINGS = 79;

    private static final int LAYOUT_FRAGMENTSIGNINWEBVIEW = 80;

    private static final int LAYOUT_HOMEFRAGMENT = 81;

    private static final int LAYOUT_IDENTITYSUCCESSFRAGMENT = 82;

    private static final int LAYOUT_LANGUAGEFRAGMENT = 83;

    private static final int LAYOUT_LISTAPPVERSIONSETTINGS = 84;

    private static final int LAYOUT_LISTDIVIDERSETTINGS = 85;

    private static final int LAYOUT_LISTITEMNETWORKS = 86;

    private static final int LAYOUT_LISTITEMNETWORKSHOMEPAGE = 87;

    private static final int LAYOUT_LISTITEMONBOARDINGCATEGORY = 88;

    private static final int LAYOUT_LISTITEMSETTINGS = 89;

    private static final int LAYOUT_LISTITEMSETTINGSHEADER = 90;

    private static final int LAYOUT_LISTITEMSETTINGSIMAGE = 91;

    private static final int LAYOUT_LISTITEMSETTINGSPROFILE = 92;

    private static final int LAYOUT_LISTITEMTYPEADAPTERMISSINGERROR = 93;

    private static final int LAYOUT_LIVEERRORVIEW = 94;

    private static final int LAYOUT_LIVEGUIDECOLUMNHEADERITEM = 95;

    private static final int LAYOUT_LIVEGUIDELISTINGITEM = 96;

    private static final int LAYOUT_LIVEGUIDEONNOWPROGRESS = 97;

    private static final int LAYOUT_LIVEGUIDEROWHEADERITEM = 98;

    private static final int LAYOUT_LIVELOADINGVIEW = 99;

    private static final int LAYOUT_LIVEPLAYERCONTROLS = 100;

    private static final int LAYOUT_LIVEPLAYERFRAGMENT = 101;

    private static final int LAYOUT_MAINACTIVITY = 102;

    private static final int LAYOUT_MOVIEDETAILSACTIVITY = 103;

    private static final int LAYOUT_MVPDSUCCESSFRAGMENT = 104;

    private static final int LAYOUT_NETWORKNOTINCLUDEDACTIVITY = 105;

    private static final int LAYOUT_ONBOARDINGCATEGORIESFRAGMENT = 106;

    private static final int LAYOUT_ONBOARDINGCATEGORIESFRAGMENTSCROLLUP = 107;

    private static final int LAYOUT_ONBOARDINGEXITFRAGMENT = 108;

    private static final int LAYOUT_ONBOARDINGFAVORITESERIESITEM = 109;

    private static final int LAYOUT_ONBOARDINGFAVORITESFRAGMENT = 110;

    private static final int LAYOUT_ONBOARDINGFAVORITESFRAGMENTSCROLLUP = 111;

    private static final int LAYOUT_ONBOARDINGIDENTITYFRAGMENT = 112;

    private static final int LAYOUT_ONBOARDINGMVPDFRAGMENT = 113;

    private static final int LAYOUT_ONBOARDINGSUCCESSFRAGMENT = 114;

    private static final int LAYOUT_OUTOFPACKAGENBCAUTH = 115;

    private static final int LAYOUT_OUTOFPACKAGENOCREDITS = 116;

    private static final int LAYOUT_OUTOFPACKAGETOOLBAR = 117;

    private static final int LAYOUT_OUTOFPACKAGEUSECREDIT = 118;

    private static final int LAYOUT_PASSWORDVALIDATORINPUT = 119;

    private static final int LAYOUT_PEACOCKNOTIFICATIONCTA = 120;

    private static final int LAYOUT_PEACOCKSIGNUPFRAGMENT = 121;

    private static final int LAYOUT_SETTINGSCCCOLORPICKERITEM = 122;

    private static final int LAYOUT_SETTINGSCCROWCOLOR = 123;

    private static final int LAYOUT_SETTINGSCCROWSELECTOR = 124;

    private static final int LAYOUT_SETTINGSCCROWSELECTORFONTSIZE = 125;

    private static final int LAYOUT_SETTINGSCCSEEKBAR = 126;

    private static final int LAYOUT_SETTINGSCLOSEDCAPTIONSDETAIL = 127;

    private static final int LAYOUT_SETTINGSPLAYBACKDETAIL = 128;

    private static final int LAYOUT_SHOWDETAILSACTIVITY = 129;

    private static final int LAYOUT_SHOWSCATEGORIESLISTITEM = 130;

    private static final int LAYOUT_SHOWSFRAGMENT = 131;

    private static final int LAYOUT_SHOWSNETWORKSLISTITEM = 132;

    private static final int LAYOUT_SHOWSTABFRAGMENT = 133;

    private static final int LAYOUT_SLIDINGTABLAYOUT = 134;

    private static final int LAYOUT_SOCIALSIGNINCONFIRMFRAGMENT = 135;

    private static final int LAYOUT_SOCIALSIGNUPCONFIRMFRAGMENT = 136;

    private static final int LAYOUT_STYLEDTABLAYOUT = 137;

    private static final int LAYOUT_TOOLBARVIEW = 138;

    private static final int LAYOUT_VIEWALTERNATECLIP = 139;

    private static final int LAYOUT_VIEWALTERNATECLIPFOCUSED = 140;

    private static final int LAYOUT_VIEWALTERNATEEPISODE = 141;

    private static final int LAYOUT_VIEWALTERNATEEPISODEFOCUSED = 142;

    private static final int LAYOUT_VIEWALTERNATEMOVIE = 143;

    private static final int LAYOUT_VIEWALTERNATEMOVIEFOCUSED = 144;

    private static final int LAYOUT_VIEWALTERNATESHOWMOVIE = 145;

    private static final int LAYOUT_VIEWALTERNATESHOWMOVIEFOCUSED = 146;

    private static final int LAYOUT_VIEWAUTHTAB = 147;

    private static final int LAYOUT_VIEWBACKTOSTART = 148;

    private static final int LAYOUT_VIEWCAROUSELINFOPANEL = 149;

    private static final int LAYOUT_VIEWCREDITEPISODEITEM = 150;

    private static final int LAYOUT_VIEWCUSTOMTOOLBAR = 151;

    private static final int LAYOUT_VIEWDATALOADERROR = 152;

    private static final int LAYOUT_VIEWEDITORIALCATEGORYLISTCLIPS = 153;

    private static final int LAYOUT_VIEWEDITORIALSHELFLISTSHOW = 154;

    private static final int LAYOUT_VIEWEPISODEINFOPANEL = 155;

    private static final int LAYOUT_VIEWFEATUREDCAROUSEL = 156;

    private static final int LAYOUT_VIEWFLAGITEMCONTAINER = 157;

    private static final int LAYOUT_VIEWFORKEPISODE = 158;

    private static final int LAYOUT_VIEWFORKSCREENVARIANTPROFILE = 159;

    private static final int LAYOUT_VIEWHEROIMAGECAROUSEL = 160;

    private static final int LAYOUT_VIEWHOMEEPISODEINFOPANEL = 161;

    private static final int LAYOUT_VIEWMODELSYMBOLGENERATOR = 162;

    private static final int LAYOUT_VIEWMOREEPISODESITEM = 163;

    private static final int LAYOUT_VIEWOUTOFCREDITEPISODE = 164;

    private static final int LAYOUT_VIEWPROGRESSWATCHED = 165;

    private static final int LAYOUT_VIEWPROVIDERITEM = 166;

    private static final int LAYOUT_VIEWPROVIDERITEMHEADER = 167;

    private static final int LAYOUT_VIEWPROVIDERPREFEREDITEM = 168;

    private static final int LAYOUT_VIEWSCREENLOADER = 169;

    private static final int LAYOUT_VIEWSEARCHDEFAULTCOLLECTIONITEM = 170;

    private static final int LAYOUT_VIEWSEARCHDEFAULTLISTHEADER = 171;

    private static final int LAYOUT_VIEWSEARCHLISTHEADER = 172;

    private static final int LAYOUT_VIEWSEARCHRESULTCLIP = 173;

    private static final int LAYOUT_VIEWSEARCHRESULTEPISODE = 174;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWEMPTY = 175;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIP = 176;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIPS = 177;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODE = 178;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODES = 179;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPMOVIE = 180;

    private static final int LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPSHOW = 181;

    private static final int LAYOUT_VIEWSHOWDETAILABOUT = 182;

    private static final int LAYOUT_VIEWSHOWDETAILEDITORIALVIDEO = 183;

    private static final int LAYOUT_VIEWSHOWDETAILCLIPITEM = 184;

    private static final int LAYOUT_VIEWSHOWDETAILEPISODEITEM = 185;

    private static final int LAYOUT_VIEWSHOWS = 186;

    private static final int LAYOUT_VIEWSHOWSITEMPROGRESSBAR = 187;

    private static final int LAYOUT_VIEWSIGNINEPISODE = 188;

    private static final int LAYOUT_VIEWSIGNINEPISODECREDITCONFIRMATION = 189;

    private static final int LAYOUT_VIEWSIGNINEPISODESHOWDETAIL = 190;

    private static final int LAYOUT_VIEWTOOLBAR = 191;

    private static final int LAYOUT_VIEWVIDEOENDRECOMMENDPANEL = 192;

    private static final int LAYOUT_VIEWVIDEOHEADERCONTAINER = 193;

    private static final int LAYOUT_VIEWVIDEOPLAYERENDALTERNATEGROUP = 194;

    private static final int LAYOUT_VIEWWATCHEDLAYER = 195;

    private static final int LAYOUT_VIEWWATCHEDLAYERBFF = 196;

    private static final int LAYOUT_VIEWWATCHEDLAYERSEARCH = 197;

    private static final int LAYOUT_VIEWWATCHEDLAYERSHOWDETAIL = 198;

    private static final int LAYOUT_VIEWWATCHINGNOWEPISODE = 199;

    /**
     * The highest constant, 200, equals the number of layouts and the initial capacity of
     * INTERNAL_LAYOUT_ID_LOOKUP. A new layout would take 201 and would need a put in the static
     * block below and a case in getDataBinder.
     */
    private static final int LAYOUT_VIEWWEBVIEWTOOLBAR = 200;

    /**
     * Keyed by the sparse R.layout id and valued by the dense constant above. Its capacity of 200
     * matches the 200 puts in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(200);

    static {
        // Fills the forward table once, when the class is initialized. Each entry ties a resource
        // id to the constant that getDataBinder switches on; an id left out here makes
        // getDataBinder return null for that layout even if its case exists. Example:
        // R.layout.fragment_search maps to 78, so a lookup of that id reaches case
        // LAYOUT_FRAGMENTSEARCH.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dark_modal_screen, LAYOUT_ACTIVITYDARKMODALSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_settings, LAYOUT_ACTIVITYDEVSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discovery, LAYOUT_ACTIVITYDISCOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fork, LAYOUT_ACTIVITYFORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_how_to_sign_in, LAYOUT_ACTIVITYHOWTOSIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nbc_auth_credit_vod, LAYOUT_ACTIVITYNBCAUTHCREDITVOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nbc_auth_facebook_sign_up, LAYOUT_ACTIVITYNBCAUTHFACEBOOKSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_out_of_credit, LAYOUT_ACTIVITYOUTOFCREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_detail, LAYOUT_ACTIVITYSETTINGSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_web_detail, LAYOUT_ACTIVITYSETTINGSWEBDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_we_help, LAYOUT_ACTIVITYWEHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_activity, LAYOUT_AUTHACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_activity_header, LAYOUT_AUTHACTIVITYHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_appbar, LAYOUT_AUTHAPPBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_button_loading_content, LAYOUT_AUTHBUTTONLOADINGCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_error_fragment, LAYOUT_AUTHERRORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_sign_in_with_email_scene, LAYOUT_AUTHSIGNINWITHEMAILSCENE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_sign_up_frame, LAYOUT_AUTHSIGNUPFRAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_sign_up_input_field, LAYOUT_AUTHSIGNUPINPUTFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_sign_up_spinner_field, LAYOUT_AUTHSIGNUPSPINNERFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_sign_up_with_email_frame, LAYOUT_AUTHSIGNUPWITHEMAILFRAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_social_buttons, LAYOUT_AUTHSOCIALBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_success_fragment, LAYOUT_AUTHSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_toolbar, LAYOUT_AUTHTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_tv_provider_linked_fragment, LAYOUT_AUTHTVPROVIDERLINKEDFRAGMENT);
        // The bff_ entries must carry the same constants as their cases in getDataBinder; each put
        // is the only link between a resource id and its case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_brand_in_package_dim_overlay, LAYOUT_BFFBRANDINPACKAGEDIMOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_brand_slideshow_item, LAYOUT_BFFBRANDSLIDESHOWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_description_section, LAYOUT_BFFDESCRIPTIONSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_error_data_view, LAYOUT_BFFERRORDATAVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_featured_appbar_image, LAYOUT_BFFFEATUREDAPPBARIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_hero_appbar_slideshow, LAYOUT_BFFHEROAPPBARSLIDESHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_link_selectable_group_section, LAYOUT_BFFLINKSELECTABLEGROUPSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_message_section, LAYOUT_BFFMESSAGESECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_movie_section_video_item, LAYOUT_BFFMOVIESECTIONVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_movie_smart_tile_video_item, LAYOUT_BFFMOVIESMARTTILEVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section, LAYOUT_BFFSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_on_air_now_item, LAYOUT_BFFSECTIONONAIRNOWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_playlist_item, LAYOUT_BFFSECTIONPLAYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_preview_video_item, LAYOUT_BFFSECTIONPREVIEWVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_series_item, LAYOUT_BFFSECTIONSERIESITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_upcoming_live_item, LAYOUT_BFFSECTIONUPCOMINGLIVEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_video_item, LAYOUT_BFFSECTIONVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_section_video_story_item, LAYOUT_BFFSECTIONVIDEOSTORYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_selectable_tab_video_item, LAYOUT_BFFSELECTABLETABVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_smart_tile_item, LAYOUT_BFFSMARTTILEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_smart_tile_video_item, LAYOUT_BFFSMARTTILEVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_tabs_selectable_group_section, LAYOUT_BFFTABSSELECTABLEGROUPSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bff_video_lock_view, LAYOUT_BFFVIDEOLOCKVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_tile_logo_view, LAYOUT_BRANDTILELOGOVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_tile_logo_view_carousel, LAYOUT_BRANDTILELOGOVIEWCAROUSEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_tile_logo_view_large, LAYOUT_BRANDTILELOGOVIEWLARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brand_toolbar_view, LAYOUT_BRANDTOOLBARVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_update_required_popup, LAYOUT_DIALOGDEVICEUPDATEREQUIREDPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_favorite_show_action, LAYOUT_DIALOGFAVORITESHOWACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_force_update, LAYOUT_DIALOGFORCEUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_popup, LAYOUT_DIALOGPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_item, LAYOUT_DISCOVERYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_lead_carousel_item, LAYOUT_DYNAMICLEADCAROUSELITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_lead_carousel_locked_badge, LAYOUT_DYNAMICLEADCAROUSELLOCKEDBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_lead_hero_image_item, LAYOUT_DYNAMICLEADHEROIMAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.end_card_fragment, LAYOUT_ENDCARDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_picker_dialog, LAYOUT_FRAGMENTCOLORPICKERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_nbc, LAYOUT_FRAGMENTDIALOGNBC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_featured_carousel_item, LAYOUT_FRAGMENTFEATUREDCAROUSELITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fork_auth, LAYOUT_FRAGMENTFORKAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_web_view, LAYOUT_FRAGMENTLIVEWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvpd_fork, LAYOUT_FRAGMENTMVPDFORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nbc_auth_credit_confirmation, LAYOUT_FRAGMENTNBCAUTHCREDITCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nbc_auth_out_of_credits, LAYOUT_FRAGMENTNBCAUTHOUTOFCREDITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_networks, LAYOUT_FRAGMENTNETWORKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_provider_marketing, LAYOUT_FRAGMENTNOPROVIDERMARKETING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_providers, LAYOUT_FRAGMENTPROVIDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_in_web_view, LAYOUT_FRAGMENTSIGNINWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.identity_success_fragment, LAYOUT_IDENTITYSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_fragment, LAYOUT_LANGUAGEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_app_version_settings, LAYOUT_LISTAPPVERSIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_divider_settings, LAYOUT_LISTDIVIDERSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_networks, LAYOUT_LISTITEMNETWORKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_networks_homepage, LAYOUT_LISTITEMNETWORKSHOMEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_onboarding_category, LAYOUT_LISTITEMONBOARDINGCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_settings, LAYOUT_LISTITEMSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_settings_header, LAYOUT_LISTITEMSETTINGSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_settings_image, LAYOUT_LISTITEMSETTINGSIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_settings_profile, LAYOUT_LISTITEMSETTINGSPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_adapter_missing_error, LAYOUT_LISTITEMTYPEADAPTERMISSINGERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_error_view, LAYOUT_LIVEERRORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_guide_column_header_item, LAYOUT_LIVEGUIDECOLUMNHEADERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_guide_listing_item, LAYOUT_LIVEGUIDELISTINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_guide_on_now_progress, LAYOUT_LIVEGUIDEONNOWPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_guide_row_header_item, LAYOUT_LIVEGUIDEROWHEADERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_loading_view, LAYOUT_LIVELOADINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_player_controls, LAYOUT_LIVEPLAYERCONTROLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_player_fragment, LAYOUT_LIVEPLAYERFRAGMENT);
        // Entries follow resource names, not class names, so main_activity, whose class is
        // ActivityMainBindingImpl, sits here with 102 rather than among the activity_ layouts.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.movie_details_activity, LAYOUT_MOVIEDETAILSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvpd_success_fragment, LAYOUT_MVPDSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_not_included_activity, LAYOUT_NETWORKNOTINCLUDEDACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_categories_fragment, LAYOUT_ONBOARDINGCATEGORIESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_categories_fragment_scroll_up, LAYOUT_ONBOARDINGCATEGORIESFRAGMENTSCROLLUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_exit_fragment, LAYOUT_ONBOARDINGEXITFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_favorite_series_item, LAYOUT_ONBOARDINGFAVORITESERIESITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_favorites_fragment, LAYOUT_ONBOARDINGFAVORITESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_favorites_fragment_scroll_up, LAYOUT_ONBOARDINGFAVORITESFRAGMENTSCROLLUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_identity_fragment, LAYOUT_ONBOARDINGIDENTITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_mvpd_fragment, LAYOUT_ONBOARDINGMVPDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_success_fragment, LAYOUT_ONBOARDINGSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.out_of_package_nbc_auth, LAYOUT_OUTOFPACKAGENBCAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.out_of_package_no_credits, LAYOUT_OUTOFPACKAGENOCREDITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.out_of_package_toolbar, LAYOUT_OUTOFPACKAGETOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.out_of_package_use_credit, LAYOUT_OUTOFPACKAGEUSECREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_validator_input, LAYOUT_PASSWORDVALIDATORINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.peacock_notification_cta, LAYOUT_PEACOCKNOTIFICATIONCTA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.peacock_sign_up_fragment, LAYOUT_PEACOCKSIGNUPFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cc_color_picker_item, LAYOUT_SETTINGSCCCOLORPICKERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cc_row_color, LAYOUT_SETTINGSCCROWCOLOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cc_row_selector, LAYOUT_SETTINGSCCROWSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cc_row_selector_font_size, LAYOUT_SETTINGSCCROWSELECTORFONTSIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_cc_seekbar, LAYOUT_SETTINGSCCSEEKBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_closed_captions_detail, LAYOUT_SETTINGSCLOSEDCAPTIONSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_playback_detail, LAYOUT_SETTINGSPLAYBACKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_details_activity, LAYOUT_SHOWDETAILSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shows_categories_list_item, LAYOUT_SHOWSCATEGORIESLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shows_fragment, LAYOUT_SHOWSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shows_networks_list_item, LAYOUT_SHOWSNETWORKSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shows_tab_fragment, LAYOUT_SHOWSTABFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sliding_tab_layout, LAYOUT_SLIDINGTABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_sign_in_confirm_fragment, LAYOUT_SOCIALSIGNINCONFIRMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_sign_up_confirm_fragment, LAYOUT_SOCIALSIGNUPCONFIRMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.styled_tab_layout, LAYOUT_STYLEDTABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_view, LAYOUT_TOOLBARVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_clip, LAYOUT_VIEWALTERNATECLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_clip_focused, LAYOUT_VIEWALTERNATECLIPFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_episode, LAYOUT_VIEWALTERNATEEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_episode_focused, LAYOUT_VIEWALTERNATEEPISODEFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_movie, LAYOUT_VIEWALTERNATEMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_movie_focused, LAYOUT_VIEWALTERNATEMOVIEFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_show_movie, LAYOUT_VIEWALTERNATESHOWMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternate_show_movie_focused, LAYOUT_VIEWALTERNATESHOWMOVIEFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_auth_tab, LAYOUT_VIEWAUTHTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_back_to_start, LAYOUT_VIEWBACKTOSTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_carousel_info_panel, LAYOUT_VIEWCAROUSELINFOPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_credit_episode_item, LAYOUT_VIEWCREDITEPISODEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_toolbar, LAYOUT_VIEWCUSTOMTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_data_load_error, LAYOUT_VIEWDATALOADERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_editorial_category_list_clips, LAYOUT_VIEWEDITORIALCATEGORYLISTCLIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_editorial_shelf_list_show, LAYOUT_VIEWEDITORIALSHELFLISTSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_episode_info_panel, LAYOUT_VIEWEPISODEINFOPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_featured_carousel, LAYOUT_VIEWFEATUREDCAROUSEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_flag_item_container, LAYOUT_VIEWFLAGITEMCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_fork_episode, LAYOUT_VIEWFORKEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_fork_screen_variant_profile, LAYOUT_VIEWFORKSCREENVARIANTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hero_image_carousel, LAYOUT_VIEWHEROIMAGECAROUSEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_episode_info_panel, LAYOUT_VIEWHOMEEPISODEINFOPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_model_symbol_generator, LAYOUT_VIEWMODELSYMBOLGENERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_more_episodes_item, LAYOUT_VIEWMOREEPISODESITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_out_of_credit_episode, LAYOUT_VIEWOUTOFCREDITEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_watched, LAYOUT_VIEWPROGRESSWATCHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_provider_item, LAYOUT_VIEWPROVIDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_provider_item_header, LAYOUT_VIEWPROVIDERITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_provider_prefered_item, LAYOUT_VIEWPROVIDERPREFEREDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_screen_loader, LAYOUT_VIEWSCREENLOADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_default_collection_item, LAYOUT_VIEWSEARCHDEFAULTCOLLECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_default_list_header, LAYOUT_VIEWSEARCHDEFAULTLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_list_header, LAYOUT_VIEWSEARCHLISTHEADER);
        // Each layout gets one entry here however many folder variants it has, because all
        // variants share one resource id; variants are told apart only by tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_clip, LAYOUT_VIEWSEARCHRESULTCLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_episode, LAYOUT_VIEWSEARCHRESULTEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_empty, LAYOUT_VIEWSEARCHRESULTSHOWEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_lockup_clip, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_lockup_clips, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_lockup_episode, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_lockup_episodes, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_lockup_movie, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_show_lockup_show, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_show_detail_about, LAYOUT_VIEWSHOWDETAILABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_show_detail_editorial_video, LAYOUT_VIEWSHOWDETAILEDITORIALVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_showdetail_clip_item, LAYOUT_VIEWSHOWDETAILCLIPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_showdetail_episode_item, LAYOUT_VIEWSHOWDETAILEPISODEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shows, LAYOUT_VIEWSHOWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shows_item_progressbar, LAYOUT_VIEWSHOWSITEMPROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_signin_episode, LAYOUT_VIEWSIGNINEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_signin_episode_credit_confirmation, LAYOUT_VIEWSIGNINEPISODECREDITCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_signin_episode_show_detail, LAYOUT_VIEWSIGNINEPISODESHOWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_end_recommend_panel, LAYOUT_VIEWVIDEOENDRECOMMENDPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_header_container, LAYOUT_VIEWVIDEOHEADERCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_player_end_alternate_group, LAYOUT_VIEWVIDEOPLAYERENDALTERNATEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_watched_layer, LAYOUT_VIEWWATCHEDLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_watched_layer_bff, LAYOUT_VIEWWATCHEDLAYERBFF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_watched_layer_search, LAYOUT_VIEWWATCHEDLAYERSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_watched_layer_show_detail, LAYOUT_VIEWWATCHEDLAYERSHOWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_watchingnow_episode, LAYOUT_VIEWWATCHINGNOWEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_webview_toolbar, LAYOUT_VIEWWEBVIEWTOOLBAR);
    }

    /**
     * Returns the binding for a single-root layout, or null when the id is not one of this
     * module's layouts. The id picks the layout, the root view's tag picks the folder variant, and
     * the pair picks the class. A known id with a missing tag throws RuntimeException, and a known
     * id with an unexpected tag throws IllegalArgumentException naming the received tag. The
     * component is handed unchanged to the binding's constructor.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id it does not hold, such as a layout owned by a
        // dependency module. Such an id skips the branch below and the method ends with null at
        // the bottom.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for ids this module owns, so unknown ids never need one. The
            // tags compared below take the form resource-folder/layout-name_0, naming the folder
            // variant the view was inflated from.
            final Object tag = view.getTag();
            // Without a tag no variant can be chosen, so a known id with an untagged root fails
            // here instead of returning null.
            if(tag == null) {
                // RuntimeException, not IllegalArgumentException, so code catching only the latter
                // for bad tags does not catch this case.
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag against every folder variant the layout has and builds
            // the matching binding. Tags within a case are distinct strings, so the order of the
            // checks changes only how many comparisons run, never which class is chosen. Every
            // case ends in return or throw, so there is no break; removing a throw would let
            // control fall into the next case.
            switch(localizedLayoutId) {
                // activity_authentication has two folder variants. A tag from the sw600dp-land
                // folder gets the Land binding, and the default-folder tag gets
                // AuthenticationBindingImpl, whose name does not echo the layout name. Any other
                // tag, for example one from a layout-land folder, throws, since no such variant is
                // listed.
                case  LAYOUT_ACTIVITYAUTHENTICATION: {
                    if("layout-sw600dp-land/activity_authentication_0".equals(tag)) {
                        return new ActivityAuthenticationLandBinding(component, view);
                    }
                    if("layout/activity_authentication_0".equals(tag)) {
                        return new AuthenticationBindingImpl(component, view);
                    }
                    // The message names the layout and the tag actually received, which is the
                    // quickest clue when a root carries a tag from the wrong layout or folder.
                    throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
                }
                // One variant only: the default-folder tag builds
                // ActivityDarkModalScreenBindingImpl, so screen size and orientation never change
                // the class picked.
                case  LAYOUT_ACTIVITYDARKMODALSCREEN: {
                    if("layout/activity_dark_modal_screen_0".equals(tag)) {
                        return new ActivityDarkModalScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dark_modal_screen is invalid. Received: " + tag);
                }
                // Single default-folder variant. A root that carries another layout's tag, for
                // example "layout/activity_fork_0", still fails here because equals compares the
                // full string, layout name included.
                case  LAYOUT_ACTIVITYDEVSETTINGS: {
                    if("layout/activity_dev_settings_0".equals(tag)) {
                        return new ActivityDevSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dev_settings is invalid. Received: " + tag);
                }
                // Only "layout/activity_discovery_0" is accepted; the _0 suffix is part of the
                // match, so a tag with a different index is rejected with the received value in
                // the message.
                case  LAYOUT_ACTIVITYDISCOVERY: {
                    if("layout/activity_discovery_0".equals(tag)) {
                        return new ActivityDiscoveryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_discovery is invalid. Received: " + tag);
                }
                // Single variant mapped to ActivityForkBindingImpl; getLayoutId maps the same tag
                // back to R.layout.activity_fork, so the two tables agree on this pair.
                case  LAYOUT_ACTIVITYFORK: {
                    if("layout/activity_fork_0".equals(tag)) {
                        return new ActivityForkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fork is invalid. Received: " + tag);
                }
                // Two variants: the default folder gives ActivityHowToSignInBindingImpl and the
                // sw600dp-land folder gives ActivityHowToSignInLandBinding. The default check
                // comes first here, unlike activity_authentication, which has no effect since the
                // two strings can never both match.
                case  LAYOUT_ACTIVITYHOWTOSIGNIN: {
                    if("layout/activity_how_to_sign_in_0".equals(tag)) {
                        return new ActivityHowToSignInBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/activity_how_to_sign_in_0".equals(tag)) {
                        return new ActivityHowToSignInLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_how_to_sign_in is invalid. Received: " + tag);
                }
                // One default-folder variant. The constant for this layout is 7, so
                // INTERNAL_LAYOUT_ID_LOOKUP must hold its resource id with value 7 for this case
                // to be reached at all.
                case  LAYOUT_ACTIVITYNBCAUTHCREDITVOD: {
                    if("layout/activity_nbc_auth_credit_vod_0".equals(tag)) {
                        return new ActivityNbcAuthCreditVodBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nbc_auth_credit_vod is invalid. Received: " + tag);
                }
                // Three variants, the largest number any layout here has: default, sw600dp-land
                // and sw600dp. A large screen in landscape inflates the sw600dp-land copy, so its
                // root gets the Land class rather than the Sw600dp one; a large screen in portrait
                // gets the Sw600dp class.
                case  LAYOUT_ACTIVITYNBCAUTHFACEBOOKSIGNUP: {
                    if("layout/activity_nbc_auth_facebook_sign_up_0".equals(tag)) {
                        return new ActivityNbcAuthFacebookSignUpBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/activity_nbc_auth_facebook_sign_up_0".equals(tag)) {
                        return new ActivityNbcAuthFacebookSignUpLandBinding(component, view);
                    }
                    if("layout-sw600dp/activity_nbc_auth_facebook_sign_up_0".equals(tag)) {
                        return new ActivityNbcAuthFacebookSignUpSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nbc_auth_facebook_sign_up is invalid. Received: " + tag);
                }
                // Default folder only; ActivityOnboardingBindingImpl is the single class this
                // layout can produce.
                case  LAYOUT_ACTIVITYONBOARDING: {
                    if("layout/activity_onboarding_0".equals(tag)) {
                        return new ActivityOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
                }
                // Default folder only. Distinct from the fragment layout at constant 74, whose
                // default tag builds a class named OutOfCreditBindingImpl; the two should not be
                // mixed up when editing either case.
                case  LAYOUT_ACTIVITYOUTOFCREDIT: {
                    if("layout/activity_out_of_credit_0".equals(tag)) {
                        return new ActivityOutOfCreditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_out_of_credit is invalid. Received: " + tag);
                }
                // Single variant for activity_settings; the settings fragment, detail and web
                // detail layouts each have their own constant and case.
                case  LAYOUT_ACTIVITYSETTINGS: {
                    if("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                // activity_settings_detail binds to SettingsDetailBindingImpl, a class name
                // without the Activity prefix of the layout; the class comes from the import
                // above, not from the tag.
                case  LAYOUT_ACTIVITYSETTINGSDETAIL: {
                    if("layout/activity_settings_detail_0".equals(tag)) {
                        return new SettingsDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_detail is invalid. Received: " + tag);
                }
                // Same pattern as the detail screen: the web detail layout maps to
                // SettingsWebDetailBindingImpl through one default-folder tag.
                case  LAYOUT_ACTIVITYSETTINGSWEBDETAIL: {
                    if("layout/activity_settings_web_detail_0".equals(tag)) {
                        return new SettingsWebDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_web_detail is invalid. Received: " + tag);
                }
                // Default folder only; no tablet or landscape variant is listed, so every device
                // shares ActivitySplashScreenBindingImpl.
                case  LAYOUT_ACTIVITYSPLASHSCREEN: {
                    if("layout/activity_splash_screen_0".equals(tag)) {
                        return new ActivitySplashScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
                }
                // Both accepted tags come from sw600dp folders, and there is no
                // "layout/activity_we_help_0" check. The sw600dp tag builds
                // ActivityWeHelpBindingImpl and the sw600dp-land tag builds the Land class; a root
                // carrying a default-folder tag throws here, and getLayoutId returns 0 for that
                // tag too.
                case  LAYOUT_ACTIVITYWEHELP: {
                    if("layout-sw600dp/activity_we_help_0".equals(tag)) {
                        return new ActivityWeHelpBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/activity_we_help_0".equals(tag)) {
                        return new ActivityWeHelpLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_we_help is invalid. Received: " + tag);
                }
                // Single default variant for the web view activity; fragment_live_web_view and
                // fragment_sign_in_web_view are separate layouts with their own cases.
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    if("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                }
                // Default folder only. auth_activity and activity_authentication are separate
                // layouts with separate constants, 17 and 1, and separate classes.
                case  LAYOUT_AUTHACTIVITY: {
                    if("layout/auth_activity_0".equals(tag)) {
                        return new AuthActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_activity is invalid. Received: " + tag);
                }
                // One variant, AuthActivityHeaderBindingImpl. An empty-string tag is not null, so
                // it passes the null check and is rejected here instead.
                case  LAYOUT_AUTHACTIVITYHEADER: {
                    if("layout/auth_activity_header_0".equals(tag)) {
                        return new AuthActivityHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_activity_header is invalid. Received: " + tag);
                }
                // Default-folder tag only for auth_appbar.
                case  LAYOUT_AUTHAPPBAR: {
                    if("layout/auth_appbar_0".equals(tag)) {
                        return new AuthAppbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_appbar is invalid. Received: " + tag);
                }
                // Only the default tag is accepted; every auth_ layout from constant 17 to 30
                // follows this single-variant pattern.
                case  LAYOUT_AUTHBUTTONLOADINGCONTENT: {
                    if("layout/auth_button_loading_content_0".equals(tag)) {
                        return new AuthButtonLoadingContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_button_loading_content is invalid. Received: " + tag);
                }
                // auth_error_fragment builds AuthErrorBindingImpl; the Fragment part of the layout
                // name is absent from the class name.
                case  LAYOUT_AUTHERRORFRAGMENT: {
                    if("layout/auth_error_fragment_0".equals(tag)) {
                        return new AuthErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_error_fragment is invalid. Received: " + tag);
                }
                // auth_sign_in_with_email_scene maps to SignInWithEmailBindingImpl, whose name
                // keeps neither the auth prefix nor the scene suffix.
                case  LAYOUT_AUTHSIGNINWITHEMAILSCENE: {
                    if("layout/auth_sign_in_with_email_scene_0".equals(tag)) {
                        return new SignInWithEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_in_with_email_scene is invalid. Received: " + tag);
                }
                // auth_sign_up_frame maps to SignUpBindingImpl. It differs from
                // auth_sign_up_with_email_frame at constant 26, which maps to
                // SignUpWithEmailBindingImpl.
                case  LAYOUT_AUTHSIGNUPFRAME: {
                    if("layout/auth_sign_up_frame_0".equals(tag)) {
                        return new SignUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_frame is invalid. Received: " + tag);
                }
                // Single variant for the sign-up input field layout.
                case  LAYOUT_AUTHSIGNUPINPUTFIELD: {
                    if("layout/auth_sign_up_input_field_0".equals(tag)) {
                        return new AuthSignUpInputFieldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_input_field is invalid. Received: " + tag);
                }
                // Single variant for the sign-up spinner field; it sits next to the input field in
                // both the constants and the tag table.
                case  LAYOUT_AUTHSIGNUPSPINNERFIELD: {
                    if("layout/auth_sign_up_spinner_field_0".equals(tag)) {
                        return new AuthSignUpSpinnerFieldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_spinner_field is invalid. Received: " + tag);
                }
                // auth_sign_up_with_email_frame builds SignUpWithEmailBindingImpl, the only class
                // this case can return.
                case  LAYOUT_AUTHSIGNUPWITHEMAILFRAME: {
                    if("layout/auth_sign_up_with_email_frame_0".equals(tag)) {
                        return new SignUpWithEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_with_email_frame is invalid. Received: " + tag);
                }
                // One default-folder variant for the social buttons layout.
                case  LAYOUT_AUTHSOCIALBUTTONS: {
                    if("layout/auth_social_buttons_0".equals(tag)) {
                        return new AuthSocialButtonsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_social_buttons is invalid. Received: " + tag);
                }
                // auth_success_fragment maps to AuthSuccessBindingImpl, dropping the Fragment
                // suffix.
                case  LAYOUT_AUTHSUCCESSFRAGMENT: {
                    if("layout/auth_success_fragment_0".equals(tag)) {
                        return new AuthSuccessBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_success_fragment is invalid. Received: " + tag);
                }
                // Default folder only. Several toolbar layouts exist here, among them
                // auth_toolbar, brand_toolbar_view, toolbar_view, view_toolbar and
                // view_custom_toolbar, and each has its own case.
                case  LAYOUT_AUTHTOOLBAR: {
                    if("layout/auth_toolbar_0".equals(tag)) {
                        return new AuthToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_toolbar is invalid. Received: " + tag);
                }
                // auth_tv_provider_linked_fragment maps to AuthTvProviderLinkedBindingImpl, again
                // without the Fragment suffix.
                case  LAYOUT_AUTHTVPROVIDERLINKEDFRAGMENT: {
                    if("layout/auth_tv_provider_linked_fragment_0".equals(tag)) {
                        return new AuthTvProviderLinkedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_tv_provider_linked_fragment is invalid. Received: " + tag);
                }
                // First of the bff_ layouts, constants 31 to 53. This one has a single
                // default-folder variant.
                case  LAYOUT_BFFBRANDINPACKAGEDIMOVERLAY: {
                    if("layout/bff_brand_in_package_dim_overlay_0".equals(tag)) {
                        return new BffBrandInPackageDimOverlayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_brand_in_package_dim_overlay is invalid. Received: " + tag);
                }
                // The only accepted tag names the layout-v21 folder, so this layout is listed only
                // in the folder for API level 21 and above, with no plain layout/ copy. A root
                // tagged "layout/bff_brand_slideshow_item_0" throws here, and getLayoutId gives 0
                // for it.
                case  LAYOUT_BFFBRANDSLIDESHOWITEM: {
                    if("layout-v21/bff_brand_slideshow_item_0".equals(tag)) {
                        return new BffBrandSlideshowItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_brand_slideshow_item is invalid. Received: " + tag);
                }
                // Default-folder variant only for the description section.
                case  LAYOUT_BFFDESCRIPTIONSECTION: {
                    if("layout/bff_description_section_0".equals(tag)) {
                        return new BffDescriptionSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_description_section is invalid. Received: " + tag);
                }
                // Single variant for the bff error data view; view_data_load_error and
                // live_error_view are separate layouts.
                case  LAYOUT_BFFERRORDATAVIEW: {
                    if("layout/bff_error_data_view_0".equals(tag)) {
                        return new BffErrorDataViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_error_data_view is invalid. Received: " + tag);
                }
                // Default folder only; BffFeaturedAppbarImageBindingImpl is the one class
                // returned.
                case  LAYOUT_BFFFEATUREDAPPBARIMAGE: {
                    if("layout/bff_featured_appbar_image_0".equals(tag)) {
                        return new BffFeaturedAppbarImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_featured_appbar_image is invalid. Received: " + tag);
                }
                // One default variant for the hero appbar slideshow, unlike the slideshow item at
                // 32, which is v21-only.
                case  LAYOUT_BFFHEROAPPBARSLIDESHOW: {
                    if("layout/bff_hero_appbar_slideshow_0".equals(tag)) {
                        return new BffHeroAppbarSlideshowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_hero_appbar_slideshow is invalid. Received: " + tag);
                }
                // Single default variant for the link selectable group section; the tabs
                // selectable group section at 52 has two variants.
                case  LAYOUT_BFFLINKSELECTABLEGROUPSECTION: {
                    if("layout/bff_link_selectable_group_section_0".equals(tag)) {
                        return new BffLinkSelectableGroupSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_link_selectable_group_section is invalid. Received: " + tag);
                }
                // Default folder only for the message section.
                case  LAYOUT_BFFMESSAGESECTION: {
                    if("layout/bff_message_section_0".equals(tag)) {
                        return new BffMessageSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_message_section is invalid. Received: " + tag);
                }
                // v21-only tag, like the other bff item layouts at 42, 43, 45, 47 and 49; a plain
                // layout/ tag is rejected.
                case  LAYOUT_BFFMOVIESECTIONVIDEOITEM: {
                    if("layout-v21/bff_movie_section_video_item_0".equals(tag)) {
                        return new BffMovieSectionVideoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_movie_section_video_item is invalid. Received: " + tag);
                }
                // Default-folder tag, in contrast to bff_movie_section_video_item just above,
                // which accepts only the v21 folder.
                case  LAYOUT_BFFMOVIESMARTTILEVIDEOITEM: {
                    if("layout/bff_movie_smart_tile_video_item_0".equals(tag)) {
                        return new BffMovieSmartTileVideoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_movie_smart_tile_video_item is invalid. Received: " + tag);
                }
                // Single default variant for bff_section; the bff_section_ item layouts that
                // follow each have their own constant and case.
                case  LAYOUT_BFFSECTION: {
                    if("layout/bff_section_0".equals(tag)) {
                        return new BffSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section is invalid. Received: " + tag);
                }
                // v21-only tag; bff_section_on_air_now_item builds OnAirNowItemBindingImpl, whose
                // name drops the bff_section prefix.
                case  LAYOUT_BFFSECTIONONAIRNOWITEM: {
                    if("layout-v21/bff_section_on_air_now_item_0".equals(tag)) {
                        return new OnAirNowItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_on_air_now_item is invalid. Received: " + tag);
                }
                // Accepts only the layout-v21 tag for the playlist item.
                case  LAYOUT_BFFSECTIONPLAYLISTITEM: {
                    if("layout-v21/bff_section_playlist_item_0".equals(tag)) {
                        return new BffSectionPlaylistItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_playlist_item is invalid. Received: " + tag);
                }
                // The preview video item uses the default folder, unlike the v21-only video item
                // at 47.
                case  LAYOUT_BFFSECTIONPREVIEWVIDEOITEM: {
                    if("layout/bff_section_preview_video_item_0".equals(tag)) {
                        return new BffSectionPreviewVideoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_preview_video_item is invalid. Received: " + tag);
                }
                // Series item: v21 folder tag only.
                case  LAYOUT_BFFSECTIONSERIESITEM: {
                    if("layout-v21/bff_section_series_item_0".equals(tag)) {
                        return new BffSectionSeriesItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_series_item is invalid. Received: " + tag);
                }
                // bff_section_upcoming_live_item maps to UpcomingLiveItemBindingImpl and uses the
                // default folder.
                case  LAYOUT_BFFSECTIONUPCOMINGLIVEITEM: {
                    if("layout/bff_section_upcoming_live_item_0".equals(tag)) {
                        return new UpcomingLiveItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_upcoming_live_item is invalid. Received: " + tag);
                }
                // v21-only, the same rule as the other section items at 42, 43 and 45;
                // BffSectionVideoItemBindingImpl is returned only for the layout-v21 tag.
                case  LAYOUT_BFFSECTIONVIDEOITEM: {
                    if("layout-v21/bff_section_video_item_0".equals(tag)) {
                        return new BffSectionVideoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_video_item is invalid. Received: " + tag);
                }
                // bff_section_video_story_item maps to VideoStoryItemBindingImpl, with a
                // default-folder tag.
                case  LAYOUT_BFFSECTIONVIDEOSTORYITEM: {
                    if("layout/bff_section_video_story_item_0".equals(tag)) {
                        return new VideoStoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_video_story_item is invalid. Received: " + tag);
                }
                // Selectable tab video item, v21 folder only.
                case  LAYOUT_BFFSELECTABLETABVIDEOITEM: {
                    if("layout-v21/bff_selectable_tab_video_item_0".equals(tag)) {
                        return new BffSelectableTabVideoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_selectable_tab_video_item is invalid. Received: " + tag);
                }
                // bff_smart_tile_item maps to SmartTileItemBindingImpl; bff_smart_tile_video_item
                // at 51 is a different layout with BffSmartTileVideoItemBindingImpl.
                case  LAYOUT_BFFSMARTTILEITEM: {
                    if("layout/bff_smart_tile_item_0".equals(tag)) {
                        return new SmartTileItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_smart_tile_item is invalid. Received: " + tag);
                }
                // Single default variant for the smart tile video item.
                case  LAYOUT_BFFSMARTTILEVIDEOITEM: {
                    if("layout/bff_smart_tile_video_item_0".equals(tag)) {
                        return new BffSmartTileVideoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_smart_tile_video_item is invalid. Received: " + tag);
                }
                // Two variants and no default-folder tag: the layout-v21 tag gives the Impl class
                // and the sw600dp-land tag gives the Land class. Any tag starting with "layout/"
                // throws here.
                case  LAYOUT_BFFTABSSELECTABLEGROUPSECTION: {
                    if("layout-v21/bff_tabs_selectable_group_section_0".equals(tag)) {
                        return new BffTabsSelectableGroupSectionBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/bff_tabs_selectable_group_section_0".equals(tag)) {
                        return new BffTabsSelectableGroupSectionLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_tabs_selectable_group_section is invalid. Received: " + tag);
                }
                // Last of the bff_ layouts; single default variant for the video lock view.
                case  LAYOUT_BFFVIDEOLOCKVIEW: {
                    if("layout/bff_video_lock_view_0".equals(tag)) {
                        return new BffVideoLockViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_video_lock_view is invalid. Received: " + tag);
                }
                // Three brand tile logo layouts, constants 54 to 56, each with one default variant
                // and its own class.
                case  LAYOUT_BRANDTILELOGOVIEW: {
                    if("layout/brand_tile_logo_view_0".equals(tag)) {
                        return new BrandTileLogoViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_tile_logo_view is invalid. Received: " + tag);
                }
                // Carousel form of the brand tile logo, default folder only.
                case  LAYOUT_BRANDTILELOGOVIEWCAROUSEL: {
                    if("layout/brand_tile_logo_view_carousel_0".equals(tag)) {
                        return new BrandTileLogoViewCarouselBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_tile_logo_view_carousel is invalid. Received: " + tag);
                }
                // Large form of the brand tile logo, default folder only.
                case  LAYOUT_BRANDTILELOGOVIEWLARGE: {
                    if("layout/brand_tile_logo_view_large_0".equals(tag)) {
                        return new BrandTileLogoViewLargeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_tile_logo_view_large is invalid. Received: " + tag);
                }
                // Single default variant for brand_toolbar_view.
                case  LAYOUT_BRANDTOOLBARVIEW: {
                    if("layout/brand_toolbar_view_0".equals(tag)) {
                        return new BrandToolbarViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_toolbar_view is invalid. Received: " + tag);
                }
                // dialog_device_update_required_popup maps to DeviceUpdateDialogBindingImpl; the
                // class name shares little with the layout name, so trace its use by class.
                case  LAYOUT_DIALOGDEVICEUPDATEREQUIREDPOPUP: {
                    if("layout/dialog_device_update_required_popup_0".equals(tag)) {
                        return new DeviceUpdateDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_device_update_required_popup is invalid. Received: " + tag);
                }
                // Default folder only for the favorite show action dialog.
                case  LAYOUT_DIALOGFAVORITESHOWACTION: {
                    if("layout/dialog_favorite_show_action_0".equals(tag)) {
                        return new DialogFavoriteShowActionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_favorite_show_action is invalid. Received: " + tag);
                }
                // dialog_force_update maps to ForceUpdateDialogBindingImpl, with the words swapped
                // relative to the layout name.
                case  LAYOUT_DIALOGFORCEUPDATE: {
                    if("layout/dialog_force_update_0".equals(tag)) {
                        return new ForceUpdateDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_force_update is invalid. Received: " + tag);
                }
                // Single default variant for dialog_popup.
                case  LAYOUT_DIALOGPOPUP: {
                    if("layout/dialog_popup_0".equals(tag)) {
                        return new DialogPopupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_popup is invalid. Received: " + tag);
                }
                // Default-folder tag only; discovery_item and activity_discovery at 4 are separate
                // layouts.
                case  LAYOUT_DISCOVERYITEM: {
                    if("layout/discovery_item_0".equals(tag)) {
                        return new DiscoveryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for discovery_item is invalid. Received: " + tag);
                }
                // Two variants: sw600dp gives the Sw600dp class and the default folder the Impl
                // class. No landscape entry is listed, so a large screen gets the Sw600dp binding
                // in either orientation.
                case  LAYOUT_DYNAMICLEADCAROUSELITEM: {
                    if("layout-sw600dp/dynamic_lead_carousel_item_0".equals(tag)) {
                        return new DynamicLeadCarouselItemSw600dpBinding(component, view);
                    }
                    if("layout/dynamic_lead_carousel_item_0".equals(tag)) {
                        return new DynamicLeadCarouselItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_lead_carousel_item is invalid. Received: " + tag);
                }
                // Single default variant for the locked badge.
                case  LAYOUT_DYNAMICLEADCAROUSELLOCKEDBADGE: {
                    if("layout/dynamic_lead_carousel_locked_badge_0".equals(tag)) {
                        return new DynamicLeadCarouselLockedBadgeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_lead_carousel_locked_badge is invalid. Received: " + tag);
                }
                // Three variants, sw600dp-land, sw600dp and default, each with its own class.
                // Example: a large screen in portrait inflates the sw600dp copy, its root is
                // tagged "layout-sw600dp/dynamic_lead_hero_image_item_0", and the second check
                // returns DynamicLeadHeroImageItemSw600dpBinding.
                case  LAYOUT_DYNAMICLEADHEROIMAGEITEM: {
                    if("layout-sw600dp-land/dynamic_lead_hero_image_item_0".equals(tag)) {
                        return new DynamicLeadHeroImageItemLandBinding(component, view);
                    }
                    if("layout-sw600dp/dynamic_lead_hero_image_item_0".equals(tag)) {
                        return new DynamicLeadHeroImageItemSw600dpBinding(component, view);
                    }
                    if("layout/dynamic_lead_hero_image_item_0".equals(tag)) {
                        return new DynamicLeadHeroImageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_lead_hero_image_item is invalid. Received: " + tag);
                }
                // end_card_fragment maps to EndCardBindingImpl, without the Fragment suffix.
                case  LAYOUT_ENDCARDFRAGMENT: {
                    if("layout/end_card_fragment_0".equals(tag)) {
                        return new EndCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for end_card_fragment is invalid. Received: " + tag);
                }
                // Default folder only for the color picker dialog fragment.
                case  LAYOUT_FRAGMENTCOLORPICKERDIALOG: {
                    if("layout/fragment_color_picker_dialog_0".equals(tag)) {
                        return new FragmentColorPickerDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_picker_dialog is invalid. Received: " + tag);
                }
                // Single default variant for this dialog fragment layout.
                case  LAYOUT_FRAGMENTDIALOGNBC: {
                    if("layout/fragment_dialog_nbc_0".equals(tag)) {
                        return new FragmentDialogNbcBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_nbc is invalid. Received: " + tag);
                }
                // Featured carousel item fragment with one default variant; view_featured_carousel
                // at 156 is a separate layout.
                case  LAYOUT_FRAGMENTFEATUREDCAROUSELITEM: {
                    if("layout/fragment_featured_carousel_item_0".equals(tag)) {
                        return new FragmentFeaturedCarouselItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_featured_carousel_item is invalid. Received: " + tag);
                }
                // Two variants: sw600dp-land gives the Land class and default gives the Impl
                // class. A large screen in portrait has no folder of its own here, so it inflates
                // the default copy and gets FragmentForkAuthBindingImpl.
                case  LAYOUT_FRAGMENTFORKAUTH: {
                    if("layout-sw600dp-land/fragment_fork_auth_0".equals(tag)) {
                        return new FragmentForkAuthLandBinding(component, view);
                    }
                    if("layout/fragment_fork_auth_0".equals(tag)) {
                        return new FragmentForkAuthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fork_auth is invalid. Received: " + tag);
                }
                // Default-folder only for the live web view fragment.
                case  LAYOUT_FRAGMENTLIVEWEBVIEW: {
                    if("layout/fragment_live_web_view_0".equals(tag)) {
                        return new FragmentLiveWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_live_web_view is invalid. Received: " + tag);
                }
                // Three variants for fragment_mvpd_fork, default, sw600dp-land and sw600dp,
                // checked in that order and each tied to its own class.
                case  LAYOUT_FRAGMENTMVPDFORK: {
                    if("layout/fragment_mvpd_fork_0".equals(tag)) {
                        return new FragmentMvpdForkBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/fragment_mvpd_fork_0".equals(tag)) {
                        return new FragmentMvpdForkLandBinding(component, view);
                    }
                    if("layout-sw600dp/fragment_mvpd_fork_0".equals(tag)) {
                        return new FragmentMvpdForkSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mvpd_fork is invalid. Received: " + tag);
                }
                // Three variants, with the same folder set and order as fragment_mvpd_fork:
                // default, sw600dp-land, sw600dp.
                case  LAYOUT_FRAGMENTNBCAUTHCREDITCONFIRMATION: {
                    if("layout/fragment_nbc_auth_credit_confirmation_0".equals(tag)) {
                        return new FragmentNbcAuthCreditConfirmationBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/fragment_nbc_auth_credit_confirmation_0".equals(tag)) {
                        return new FragmentNbcAuthCreditConfirmationLandBinding(component, view);
                    }
                    if("layout-sw600dp/fragment_nbc_auth_credit_confirmation_0".equals(tag)) {
                        return new FragmentNbcAuthCreditConfirmationSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nbc_auth_credit_confirmation is invalid. Received: " + tag);
                }
                // Two variants. The default-folder tag builds OutOfCreditBindingImpl, a name
                // unlike the layout's, while the sw600dp-land tag builds the Land class; a large
                // screen in portrait falls back to the default copy.
                case  LAYOUT_FRAGMENTNBCAUTHOUTOFCREDITS: {
                    if("layout/fragment_nbc_auth_out_of_credits_0".equals(tag)) {
                        return new OutOfCreditBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/fragment_nbc_auth_out_of_credits_0".equals(tag)) {
                        return new FragmentNbcAuthOutOfCreditsLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nbc_auth_out_of_credits is invalid. Received: " + tag);
                }
                // Default folder only for fragment_networks.
                case  LAYOUT_FRAGMENTNETWORKS: {
                    if("layout/fragment_networks_0".equals(tag)) {
                        return new FragmentNetworksBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_networks is invalid. Received: " + tag);
                }
                // Single default variant for the no-provider marketing fragment.
                case  LAYOUT_FRAGMENTNOPROVIDERMARKETING: {
                    if("layout/fragment_no_provider_marketing_0".equals(tag)) {
                        return new FragmentNoProviderMarketingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_no_provider_marketing is invalid. Received: " + tag);
                }
                // Three variants. Example: "layout-sw600dp-land/fragment_providers_0" fails the
                // first check and matches the second, giving FragmentProvidersLandBinding; the
                // sw600dp check cannot take it by mistake because equals compares the entire tag.
                case  LAYOUT_FRAGMENTPROVIDERS: {
                    if("layout-sw600dp/fragment_providers_0".equals(tag)) {
                        return new FragmentProvidersSw600dpBinding(component, view);
                    }
                    if("layout-sw600dp-land/fragment_providers_0".equals(tag)) {
                        return new FragmentProvidersLandBinding(component, view);
                    }
                    if("layout/fragment_providers_0".equals(tag)) {
                        return new FragmentProvidersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_providers is invalid. Received: " + tag);
                }
                // Default folder only for fragment_search.
                case  LAYOUT_FRAGMENTSEARCH: {
                    if("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                // Single variant for fragment_settings, separate from activity_settings at 11.
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                // Default folder only for the sign-in web view fragment.
                case  LAYOUT_FRAGMENTSIGNINWEBVIEW: {
                    if("layout/fragment_sign_in_web_view_0".equals(tag)) {
                        return new FragmentSignInWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_in_web_view is invalid. Received: " + tag);
                }
                // home_fragment has one default variant, HomeFragmentBindingImpl.
                case  LAYOUT_HOMEFRAGMENT: {
                    if("layout/home_fragment_0".equals(tag)) {
                        return new HomeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                }
                // identity_success_fragment maps to OnboardingIdentitySuccessFragmentBindingImpl,
                // which adds an Onboarding prefix the layout name lacks.
                case  LAYOUT_IDENTITYSUCCESSFRAGMENT: {
                    if("layout/identity_success_fragment_0".equals(tag)) {
                        return new OnboardingIdentitySuccessFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for identity_success_fragment is invalid. Received: " + tag);
                }
                // Single default variant for language_fragment.
                case  LAYOUT_LANGUAGEFRAGMENT: {
                    if("layout/language_fragment_0".equals(tag)) {
                        return new LanguageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for language_fragment is invalid. Received: " + tag);
                }
                // Settings list row for the app version, default folder only.
                case  LAYOUT_LISTAPPVERSIONSETTINGS: {
                    if("layout/list_app_version_settings_0".equals(tag)) {
                        return new ListAppVersionSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_app_version_settings is invalid. Received: " + tag);
                }
                // Settings list divider row, default folder only.
                case  LAYOUT_LISTDIVIDERSETTINGS: {
                    if("layout/list_divider_settings_0".equals(tag)) {
                        return new ListDividerSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_divider_settings is invalid. Received: " + tag);
                }
                // Default-folder only; list_item_networks_homepage at 87 is a separate layout.
                case  LAYOUT_LISTITEMNETWORKS: {
                    if("layout/list_item_networks_0".equals(tag)) {
                        return new ListItemNetworksBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_networks is invalid. Received: " + tag);
                }
                // Single default variant for the homepage networks list item.
                case  LAYOUT_LISTITEMNETWORKSHOMEPAGE: {
                    if("layout/list_item_networks_homepage_0".equals(tag)) {
                        return new ListItemNetworksHomepageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_networks_homepage is invalid. Received: " + tag);
                }
                // Default folder only for the onboarding category list item.
                case  LAYOUT_LISTITEMONBOARDINGCATEGORY: {
                    if("layout/list_item_onboarding_category_0".equals(tag)) {
                        return new ListItemOnboardingCategoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_onboarding_category is invalid. Received: " + tag);
                }
                // Default folder only for the plain settings list item.
                case  LAYOUT_LISTITEMSETTINGS: {
                    if("layout/list_item_settings_0".equals(tag)) {
                        return new ListItemSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
                }
                // Three variants: default, sw600dp-land and sw600dp. The header is the only
                // settings list row with screen-size variants; the other list_item_settings
                // layouts have one tag each.
                case  LAYOUT_LISTITEMSETTINGSHEADER: {
                    if("layout/list_item_settings_header_0".equals(tag)) {
                        return new ListItemSettingsHeaderBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/list_item_settings_header_0".equals(tag)) {
                        return new ListItemSettingsHeaderLandBinding(component, view);
                    }
                    if("layout-sw600dp/list_item_settings_header_0".equals(tag)) {
                        return new ListItemSettingsHeaderSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings_header is invalid. Received: " + tag);
                }
                // Single default variant for the settings image row.
                case  LAYOUT_LISTITEMSETTINGSIMAGE: {
                    if("layout/list_item_settings_image_0".equals(tag)) {
                        return new ListItemSettingsImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings_image is invalid. Received: " + tag);
                }
                // Single default variant for the settings profile row.
                case  LAYOUT_LISTITEMSETTINGSPROFILE: {
                    if("layout/list_item_settings_profile_0".equals(tag)) {
                        return new ListItemSettingsProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings_profile is invalid. Received: " + tag);
                }
                // Default folder only for list_item_type_adapter_missing_error.
                case  LAYOUT_LISTITEMTYPEADAPTERMISSINGERROR: {
                    if("layout/list_item_type_adapter_missing_error_0".equals(tag)) {
                        return new ListItemTypeAdapterMissingErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_type_adapter_missing_error is invalid. Received: " + tag);
                }
                // First of the live_ layouts, constants 94 to 101, all with one default-folder
                // variant.
                case  LAYOUT_LIVEERRORVIEW: {
                    if("layout/live_error_view_0".equals(tag)) {
                        return new LiveErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_error_view is invalid. Received: " + tag);
                }
                // Column header of the live guide; default folder only.
                case  LAYOUT_LIVEGUIDECOLUMNHEADERITEM: {
                    if("layout/live_guide_column_header_item_0".equals(tag)) {
                        return new LiveGuideColumnHeaderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_column_header_item is invalid. Received: " + tag);
                }
                // Listing item of the live guide; default folder only.
                case  LAYOUT_LIVEGUIDELISTINGITEM: {
                    if("layout/live_guide_listing_item_0".equals(tag)) {
                        return new LiveGuideListingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_listing_item is invalid. Received: " + tag);
                }
                // Default folder only for the on-now progress layout.
                case  LAYOUT_LIVEGUIDEONNOWPROGRESS: {
                    if("layout/live_guide_on_now_progress_0".equals(tag)) {
                        return new LiveGuideOnNowProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_on_now_progress is invalid. Received: " + tag);
                }
                // Row header of the live guide; default folder only.
                case  LAYOUT_LIVEGUIDEROWHEADERITEM: {
                    if("layout/live_guide_row_header_item_0".equals(tag)) {
                        return new LiveGuideRowHeaderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_row_header_item is invalid. Received: " + tag);
                }
                // Default folder only for live_loading_view; view_screen_loader at 169 is a
                // different layout.
                case  LAYOUT_LIVELOADINGVIEW: {
                    if("layout/live_loading_view_0".equals(tag)) {
                        return new LiveLoadingViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_loading_view is invalid. Received: " + tag);
                }
                // Single variant for the live player controls.
                case  LAYOUT_LIVEPLAYERCONTROLS: {
                    if("layout/live_player_controls_0".equals(tag)) {
                        return new LivePlayerControlsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_player_controls is invalid. Received: " + tag);
                }
                // Single variant for the live player fragment.
                case  LAYOUT_LIVEPLAYERFRAGMENT: {
                    if("layout/live_player_fragment_0".equals(tag)) {
                        return new LivePlayerFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_player_fragment is invalid. Received: " + tag);
                }
                // main_activity maps to ActivityMainBindingImpl, with its words in reverse order
                // to the layout name.
                case  LAYOUT_MAINACTIVITY: {
                    if("layout/main_activity_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                // Default folder only for movie_details_activity.
                case  LAYOUT_MOVIEDETAILSACTIVITY: {
                    if("layout/movie_details_activity_0".equals(tag)) {
                        return new MovieDetailsActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for movie_details_activity is invalid. Received: " + tag);
                }
                // Single variant for mvpd_success_fragment.
                case  LAYOUT_MVPDSUCCESSFRAGMENT: {
                    if("layout/mvpd_success_fragment_0".equals(tag)) {
                        return new MvpdSuccessFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mvpd_success_fragment is invalid. Received: " + tag);
                }
                // Two variants, and the only case using a plain layout-land folder rather than
                // sw600dp-land. That qualifier sets no minimum width, so any device in landscape
                // inflates the land copy and gets NetworkNotIncludedActivityLandBinding; portrait
                // gets the Impl class.
                case  LAYOUT_NETWORKNOTINCLUDEDACTIVITY: {
                    if("layout/network_not_included_activity_0".equals(tag)) {
                        return new NetworkNotIncludedActivityBindingImpl(component, view);
                    }
                    if("layout-land/network_not_included_activity_0".equals(tag)) {
                        return new NetworkNotIncludedActivityLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for network_not_included_activity is invalid. Received: " + tag);
                }
                // Default folder only; the scroll-up form at 107 is its own layout and class.
                case  LAYOUT_ONBOARDINGCATEGORIESFRAGMENT: {
                    if("layout/onboarding_categories_fragment_0".equals(tag)) {
                        return new OnboardingCategoriesFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_categories_fragment is invalid. Received: " + tag);
                }
                // Single variant for the scroll-up categories layout.
                case  LAYOUT_ONBOARDINGCATEGORIESFRAGMENTSCROLLUP: {
                    if("layout/onboarding_categories_fragment_scroll_up_0".equals(tag)) {
                        return new OnboardingCategoriesFragmentScrollUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_categories_fragment_scroll_up is invalid. Received: " + tag);
                }
                // Default folder only for onboarding_exit_fragment.
                case  LAYOUT_ONBOARDINGEXITFRAGMENT: {
                    if("layout/onboarding_exit_fragment_0".equals(tag)) {
                        return new OnboardingExitFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_exit_fragment is invalid. Received: " + tag);
                }
                // Single default variant for the favorite series item.
                case  LAYOUT_ONBOARDINGFAVORITESERIESITEM: {
                    if("layout/onboarding_favorite_series_item_0".equals(tag)) {
                        return new OnboardingFavoriteSeriesItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_favorite_series_item is invalid. Received: " + tag);
                }
                // Default folder only; the scroll-up form at 111 has its own case.
                case  LAYOUT_ONBOARDINGFAVORITESFRAGMENT: {
                    if("layout/onboarding_favorites_fragment_0".equals(tag)) {
                        return new OnboardingFavoritesFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_favorites_fragment is invalid. Received: " + tag);
                }
                // Single variant for the scroll-up favorites layout.
                case  LAYOUT_ONBOARDINGFAVORITESFRAGMENTSCROLLUP: {
                    if("layout/onboarding_favorites_fragment_scroll_up_0".equals(tag)) {
                        return new OnboardingFavoritesFragmentScrollUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_favorites_fragment_scroll_up is invalid. Received: " + tag);
                }
                // Default folder only for onboarding_identity_fragment; identity_success_fragment
                // at 82 is separate.
                case  LAYOUT_ONBOARDINGIDENTITYFRAGMENT: {
                    if("layout/onboarding_identity_fragment_0".equals(tag)) {
                        return new OnboardingIdentityFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_identity_fragment is invalid. Received: " + tag);
                }
                // Single default variant for onboarding_mvpd_fragment.
                case  LAYOUT_ONBOARDINGMVPDFRAGMENT: {
                    if("layout/onboarding_mvpd_fragment_0".equals(tag)) {
                        return new OnboardingMvpdFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_mvpd_fragment is invalid. Received: " + tag);
                }
                // Default folder only for onboarding_success_fragment.
                case  LAYOUT_ONBOARDINGSUCCESSFRAGMENT: {
                    if("layout/onboarding_success_fragment_0".equals(tag)) {
                        return new OnboardingSuccessFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_success_fragment is invalid. Received: " + tag);
                }
                // Two variants with sw600dp checked first: a large-screen tag builds the Sw600dp
                // class and the default-folder tag builds the Activity-prefixed Impl class, whose
                // name differs from the layout name.
                case  LAYOUT_OUTOFPACKAGENBCAUTH: {
                    if("layout-sw600dp/out_of_package_nbc_auth_0".equals(tag)) {
                        return new OutOfPackageNbcAuthSw600dpBinding(component, view);
                    }
                    if("layout/out_of_package_nbc_auth_0".equals(tag)) {
                        return new ActivityOutOfPackageNbcAuthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_nbc_auth is invalid. Received: " + tag);
                }
                // Two variants: default gives OutOfPackageNoCreditsBindingImpl and sw600dp gives
                // the Sw600dp class; no landscape folder is listed.
                case  LAYOUT_OUTOFPACKAGENOCREDITS: {
                    if("layout/out_of_package_no_credits_0".equals(tag)) {
                        return new OutOfPackageNoCreditsBindingImpl(component, view);
                    }
                    if("layout-sw600dp/out_of_package_no_credits_0".equals(tag)) {
                        return new OutOfPackageNoCreditsSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_no_credits is invalid. Received: " + tag);
                }
                // Single default variant for the out-of-package toolbar.
                case  LAYOUT_OUTOFPACKAGETOOLBAR: {
                    if("layout/out_of_package_toolbar_0".equals(tag)) {
                        return new OutOfPackageToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_toolbar is invalid. Received: " + tag);
                }
                // Two variants, default and sw600dp, the same pair as the no-credits layout.
                case  LAYOUT_OUTOFPACKAGEUSECREDIT: {
                    if("layout/out_of_package_use_credit_0".equals(tag)) {
                        return new OutOfPackageUseCreditBindingImpl(component, view);
                    }
                    if("layout-sw600dp/out_of_package_use_credit_0".equals(tag)) {
                        return new OutOfPackageUseCreditSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_use_credit is invalid. Received: " + tag);
                }
                // Default folder only for password_validator_input.
                case  LAYOUT_PASSWORDVALIDATORINPUT: {
                    if("layout/password_validator_input_0".equals(tag)) {
                        return new PasswordValidatorInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for password_validator_input is invalid. Received: " + tag);
                }
                // Default folder only; the class name drops the cta suffix of the layout name.
                case  LAYOUT_PEACOCKNOTIFICATIONCTA: {
                    if("layout/peacock_notification_cta_0".equals(tag)) {
                        return new PeacockNotificationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for peacock_notification_cta is invalid. Received: " + tag);
                }
                // Default folder only; the class name drops the fragment suffix of the layout
                // name.
                case  LAYOUT_PEACOCKSIGNUPFRAGMENT: {
                    if("layout/peacock_sign_up_fragment_0".equals(tag)) {
                        return new PeacockSignUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for peacock_sign_up_fragment is invalid. Received: " + tag);
                }
                // First of the settings_cc_ layouts, 122 to 126, each with one default variant.
                case  LAYOUT_SETTINGSCCCOLORPICKERITEM: {
                    if("layout/settings_cc_color_picker_item_0".equals(tag)) {
                        return new SettingsCcColorPickerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_color_picker_item is invalid. Received: " + tag);
                }
                // Single variant for the cc row color layout.
                case  LAYOUT_SETTINGSCCROWCOLOR: {
                    if("layout/settings_cc_row_color_0".equals(tag)) {
                        return new SettingsCcRowColorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_row_color is invalid. Received: " + tag);
                }
                // Single variant for the cc row selector; the font-size selector at 125 is a
                // separate layout.
                case  LAYOUT_SETTINGSCCROWSELECTOR: {
                    if("layout/settings_cc_row_selector_0".equals(tag)) {
                        return new SettingsCcRowSelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_row_selector is invalid. Received: " + tag);
                }
                // Default folder only for the font-size row selector.
                case  LAYOUT_SETTINGSCCROWSELECTORFONTSIZE: {
                    if("layout/settings_cc_row_selector_font_size_0".equals(tag)) {
                        return new SettingsCcRowSelectorFontSizeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_row_selector_font_size is invalid. Received: " + tag);
                }
                // Single variant for the cc seekbar.
                case  LAYOUT_SETTINGSCCSEEKBAR: {
                    if("layout/settings_cc_seekbar_0".equals(tag)) {
                        return new SettingsCcSeekbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_seekbar is invalid. Received: " + tag);
                }
                // Default folder only for the closed captions detail screen.
                case  LAYOUT_SETTINGSCLOSEDCAPTIONSDETAIL: {
                    if("layout/settings_closed_captions_detail_0".equals(tag)) {
                        return new SettingsClosedCaptionsDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_closed_captions_detail is invalid. Received: " + tag);
                }
                // Default folder only for the playback detail screen.
                case  LAYOUT_SETTINGSPLAYBACKDETAIL: {
                    if("layout/settings_playback_detail_0".equals(tag)) {
                        return new SettingsPlaybackDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_playback_detail is invalid. Received: " + tag);
                }
                // Two variants, sw600dp checked first. A large screen gets
                // ShowDetailsActivitySw600dpBinding in either orientation, since no landscape
                // folder is listed; other screens get the Impl class.
                case  LAYOUT_SHOWDETAILSACTIVITY: {
                    if("layout-sw600dp/show_details_activity_0".equals(tag)) {
                        return new ShowDetailsActivitySw600dpBinding(component, view);
                    }
                    if("layout/show_details_activity_0".equals(tag)) {
                        return new ShowDetailsActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for show_details_activity is invalid. Received: " + tag);
                }
                // Single default variant for the shows categories list item.
                case  LAYOUT_SHOWSCATEGORIESLISTITEM: {
                    if("layout/shows_categories_list_item_0".equals(tag)) {
                        return new ShowsCategoriesListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_categories_list_item is invalid. Received: " + tag);
                }
                // Default folder only for shows_fragment; view_shows at 186 is a different layout.
                case  LAYOUT_SHOWSFRAGMENT: {
                    if("layout/shows_fragment_0".equals(tag)) {
                        return new ShowsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_fragment is invalid. Received: " + tag);
                }
                // Single default variant for the shows networks list item.
                case  LAYOUT_SHOWSNETWORKSLISTITEM: {
                    if("layout/shows_networks_list_item_0".equals(tag)) {
                        return new ShowsNetworksListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_networks_list_item is invalid. Received: " + tag);
                }
                // Default folder only for shows_tab_fragment.
                case  LAYOUT_SHOWSTABFRAGMENT: {
                    if("layout/shows_tab_fragment_0".equals(tag)) {
                        return new ShowsTabFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_tab_fragment is invalid. Received: " + tag);
                }
                // v21 folder only; a plain layout/ tag for sliding_tab_layout is rejected.
                case  LAYOUT_SLIDINGTABLAYOUT: {
                    if("layout-v21/sliding_tab_layout_0".equals(tag)) {
                        return new SlidingTabLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sliding_tab_layout is invalid. Received: " + tag);
                }
                // social_sign_in_confirm_fragment maps to SocialSignInConfirmBindingImpl, dropping
                // the Fragment suffix.
                case  LAYOUT_SOCIALSIGNINCONFIRMFRAGMENT: {
                    if("layout/social_sign_in_confirm_fragment_0".equals(tag)) {
                        return new SocialSignInConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for social_sign_in_confirm_fragment is invalid. Received: " + tag);
                }
                // social_sign_up_confirm_fragment maps to SocialSignUpConfirmBindingImpl in the
                // same way.
                case  LAYOUT_SOCIALSIGNUPCONFIRMFRAGMENT: {
                    if("layout/social_sign_up_confirm_fragment_0".equals(tag)) {
                        return new SocialSignUpConfirmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for social_sign_up_confirm_fragment is invalid. Received: " + tag);
                }
                // v21 folder only, like sliding_tab_layout.
                case  LAYOUT_STYLEDTABLAYOUT: {
                    if("layout-v21/styled_tab_layout_0".equals(tag)) {
                        return new StyledTabLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for styled_tab_layout is invalid. Received: " + tag);
                }
                // Default folder only for toolbar_view.
                case  LAYOUT_TOOLBARVIEW: {
                    if("layout/toolbar_view_0".equals(tag)) {
                        return new ToolbarViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_view is invalid. Received: " + tag);
                }
                // The eight view_alternate_ layouts, 139 to 146, come in plain and focused pairs.
                // Each member of a pair is a separate layout with its own constant, not a folder
                // variant, so the focused class is never picked by tag.
                case  LAYOUT_VIEWALTERNATECLIP: {
                    if("layout/view_alternate_clip_0".equals(tag)) {
                        return new ViewAlternateClipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_clip is invalid. Received: " + tag);
                }
                // Focused counterpart of view_alternate_clip, a separate layout with one default
                // tag.
                case  LAYOUT_VIEWALTERNATECLIPFOCUSED: {
                    if("layout/view_alternate_clip_focused_0".equals(tag)) {
                        return new ViewAlternateClipFocusedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_clip_focused is invalid. Received: " + tag);
                }
                // Single variant for the alternate episode layout.
                case  LAYOUT_VIEWALTERNATEEPISODE: {
                    if("layout/view_alternate_episode_0".equals(tag)) {
                        return new ViewAlternateEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_episode is invalid. Received: " + tag);
                }
                // Focused alternate episode; default folder only.
                case  LAYOUT_VIEWALTERNATEEPISODEFOCUSED: {
                    if("layout/view_alternate_episode_focused_0".equals(tag)) {
                        return new ViewAlternateEpisodeFocusedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_episode_focused is invalid. Received: " + tag);
                }
                // Single variant for the alternate movie layout.
                case  LAYOUT_VIEWALTERNATEMOVIE: {
                    if("layout/view_alternate_movie_0".equals(tag)) {
                        return new ViewAlternateMovieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_movie is invalid. Received: " + tag);
                }
                // Focused alternate movie; default folder only.
                case  LAYOUT_VIEWALTERNATEMOVIEFOCUSED: {
                    if("layout/view_alternate_movie_focused_0".equals(tag)) {
                        return new ViewAlternateMovieFocusedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_movie_focused is invalid. Received: " + tag);
                }
                // Single variant for the alternate show movie layout.
                case  LAYOUT_VIEWALTERNATESHOWMOVIE: {
                    if("layout/view_alternate_show_movie_0".equals(tag)) {
                        return new ViewAlternateShowMovieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_show_movie is invalid. Received: " + tag);
                }
                // Focused alternate show movie, the last of the pairs.
                case  LAYOUT_VIEWALTERNATESHOWMOVIEFOCUSED: {
                    if("layout/view_alternate_show_movie_focused_0".equals(tag)) {
                        return new ViewAlternateShowMovieFocusedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_show_movie_focused is invalid. Received: " + tag);
                }
                // Default folder only for view_auth_tab.
                case  LAYOUT_VIEWAUTHTAB: {
                    if("layout/view_auth_tab_0".equals(tag)) {
                        return new ViewAuthTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_auth_tab is invalid. Received: " + tag);
                }
                // v21 folder only; ViewBackToStartBindingImpl is built only for the layout-v21
                // tag.
                case  LAYOUT_VIEWBACKTOSTART: {
                    if("layout-v21/view_back_to_start_0".equals(tag)) {
                        return new ViewBackToStartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_back_to_start is invalid. Received: " + tag);
                }
                // Single default variant for the carousel info panel.
                case  LAYOUT_VIEWCAROUSELINFOPANEL: {
                    if("layout/view_carousel_info_panel_0".equals(tag)) {
                        return new ViewCarouselInfoPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_carousel_info_panel is invalid. Received: " + tag);
                }
                // Default folder only for the credit episode item.
                case  LAYOUT_VIEWCREDITEPISODEITEM: {
                    if("layout/view_credit_episode_item_0".equals(tag)) {
                        return new ViewCreditEpisodeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_credit_episode_item is invalid. Received: " + tag);
                }
                // Single default variant for view_custom_toolbar.
                case  LAYOUT_VIEWCUSTOMTOOLBAR: {
                    if("layout/view_custom_toolbar_0".equals(tag)) {
                        return new ViewCustomToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_custom_toolbar is invalid. Received: " + tag);
                }
                // Default folder only for view_data_load_error.
                case  LAYOUT_VIEWDATALOADERROR: {
                    if("layout/view_data_load_error_0".equals(tag)) {
                        return new ViewDataLoadErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_data_load_error is invalid. Received: " + tag);
                }
                // v21-only, as is the shelf list show layout next to it.
                case  LAYOUT_VIEWEDITORIALCATEGORYLISTCLIPS: {
                    if("layout-v21/view_editorial_category_list_clips_0".equals(tag)) {
                        return new ViewEditorialCategoryListClipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_editorial_category_list_clips is invalid. Received: " + tag);
                }
                // v21 folder only for the editorial shelf list show.
                case  LAYOUT_VIEWEDITORIALSHELFLISTSHOW: {
                    if("layout-v21/view_editorial_shelf_list_show_0".equals(tag)) {
                        return new ViewEditorialShelfListShowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_editorial_shelf_list_show is invalid. Received: " + tag);
                }
                // Default folder only; view_home_episode_info_panel at 161 is a separate layout.
                case  LAYOUT_VIEWEPISODEINFOPANEL: {
                    if("layout/view_episode_info_panel_0".equals(tag)) {
                        return new ViewEpisodeInfoPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_episode_info_panel is invalid. Received: " + tag);
                }
                // Single default variant for view_featured_carousel.
                case  LAYOUT_VIEWFEATUREDCAROUSEL: {
                    if("layout/view_featured_carousel_0".equals(tag)) {
                        return new ViewFeaturedCarouselBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_featured_carousel is invalid. Received: " + tag);
                }
                // Default folder only for the flag item container.
                case  LAYOUT_VIEWFLAGITEMCONTAINER: {
                    if("layout/view_flag_item_container_0".equals(tag)) {
                        return new ViewFlagItemContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_flag_item_container is invalid. Received: " + tag);
                }
                // Single variant for view_fork_episode.
                case  LAYOUT_VIEWFORKEPISODE: {
                    if("layout/view_fork_episode_0".equals(tag)) {
                        return new ViewForkEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_fork_episode is invalid. Received: " + tag);
                }
                // Default folder only for the fork screen variant profile layout.
                case  LAYOUT_VIEWFORKSCREENVARIANTPROFILE: {
                    if("layout/view_fork_screen_variant_profile_0".equals(tag)) {
                        return new ViewForkScreenVariantProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_fork_screen_variant_profile is invalid. Received: " + tag);
                }
                // Two variants, default first and then sw600dp; a large screen gets the Sw600dp
                // class in both orientations since no land entry is listed.
                case  LAYOUT_VIEWHEROIMAGECAROUSEL: {
                    if("layout/view_hero_image_carousel_0".equals(tag)) {
                        return new ViewHeroImageCarouselBindingImpl(component, view);
                    }
                    if("layout-sw600dp/view_hero_image_carousel_0".equals(tag)) {
                        return new ViewHeroImageCarouselSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_hero_image_carousel is invalid. Received: " + tag);
                }
                // Default folder only for the home episode info panel.
                case  LAYOUT_VIEWHOMEEPISODEINFOPANEL: {
                    if("layout/view_home_episode_info_panel_0".equals(tag)) {
                        return new ViewHomeEpisodeInfoPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_home_episode_info_panel is invalid. Received: " + tag);
                }
                // Single variant for view_model_symbol_generator.
                case  LAYOUT_VIEWMODELSYMBOLGENERATOR: {
                    if("layout/view_model_symbol_generator_0".equals(tag)) {
                        return new ViewModelSymbolGeneratorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_model_symbol_generator is invalid. Received: " + tag);
                }
                // v21 folder only for the more-episodes item.
                case  LAYOUT_VIEWMOREEPISODESITEM: {
                    if("layout-v21/view_more_episodes_item_0".equals(tag)) {
                        return new ViewMoreEpisodesItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_more_episodes_item is invalid. Received: " + tag);
                }
                // Default folder only for view_out_of_credit_episode.
                case  LAYOUT_VIEWOUTOFCREDITEPISODE: {
                    if("layout/view_out_of_credit_episode_0".equals(tag)) {
                        return new ViewOutOfCreditEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_out_of_credit_episode is invalid. Received: " + tag);
                }
                // Single default variant for view_progress_watched.
                case  LAYOUT_VIEWPROGRESSWATCHED: {
                    if("layout/view_progress_watched_0".equals(tag)) {
                        return new ViewProgressWatchedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_progress_watched is invalid. Received: " + tag);
                }
                // Default folder only; the header and preferred provider items at 167 and 168 are
                // separate layouts.
                case  LAYOUT_VIEWPROVIDERITEM: {
                    if("layout/view_provider_item_0".equals(tag)) {
                        return new ViewProviderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_provider_item is invalid. Received: " + tag);
                }
                // Single variant for the provider item header.
                case  LAYOUT_VIEWPROVIDERITEMHEADER: {
                    if("layout/view_provider_item_header_0".equals(tag)) {
                        return new ViewProviderItemHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_provider_item_header is invalid. Received: " + tag);
                }
                // Default folder only for the preferred provider item; its spelling is the same in
                // the layout name, the constant and the class, and the tag must match it exactly.
                case  LAYOUT_VIEWPROVIDERPREFEREDITEM: {
                    if("layout/view_provider_prefered_item_0".equals(tag)) {
                        return new ViewProviderPreferedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_provider_prefered_item is invalid. Received: " + tag);
                }
                // Single default variant for view_screen_loader.
                case  LAYOUT_VIEWSCREENLOADER: {
                    if("layout/view_screen_loader_0".equals(tag)) {
                        return new ViewScreenLoaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_screen_loader is invalid. Received: " + tag);
                }
                // First of the search layouts, constants 170 to 181. This one has one default
                // variant.
                case  LAYOUT_VIEWSEARCHDEFAULTCOLLECTIONITEM: {
                    if("layout/view_search_default_collection_item_0".equals(tag)) {
                        return new ViewSearchDefaultCollectionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_default_collection_item is invalid. Received: " + tag);
                }
                // Single default variant for the default list header of search.
                case  LAYOUT_VIEWSEARCHDEFAULTLISTHEADER: {
                    if("layout/view_search_default_list_header_0".equals(tag)) {
                        return new ViewSearchDefaultListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_default_list_header is invalid. Received: " + tag);
                }
                // Default folder only for view_search_list_header.
                case  LAYOUT_VIEWSEARCHLISTHEADER: {
                    if("layout/view_search_list_header_0".equals(tag)) {
                        return new ViewSearchListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_list_header is invalid. Received: " + tag);
                }
                // Two variants, sw600dp first: a large-screen root gets the Sw600dp class and any
                // other the Impl class.
                case  LAYOUT_VIEWSEARCHRESULTCLIP: {
                    if("layout-sw600dp/view_search_result_clip_0".equals(tag)) {
                        return new ViewSearchResultClipSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_clip_0".equals(tag)) {
                        return new ViewSearchResultClipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_clip is invalid. Received: " + tag);
                }
                // Same two variants and order as the clip result: sw600dp, then default.
                case  LAYOUT_VIEWSEARCHRESULTEPISODE: {
                    if("layout-sw600dp/view_search_result_episode_0".equals(tag)) {
                        return new ViewSearchResultEpisodeSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_episode_0".equals(tag)) {
                        return new ViewSearchResultEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_episode is invalid. Received: " + tag);
                }
                // sw600dp, then default, as for the clip and episode results.
                case  LAYOUT_VIEWSEARCHRESULTSHOWEMPTY: {
                    if("layout-sw600dp/view_search_result_show_empty_0".equals(tag)) {
                        return new ViewSearchResultShowEmptySw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_show_empty_0".equals(tag)) {
                        return new ViewSearchResultShowEmptyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_empty is invalid. Received: " + tag);
                }
                // Single default variant. The name is singular:
                // view_search_result_show_lockup_clip here and the plural _clips at 177 are
                // different layouts.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIP: {
                    if("layout/view_search_result_show_lockup_clip_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_clip is invalid. Received: " + tag);
                }
                // Three variants for the plural clips lockup: sw600dp, default and sw600dp-land.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIPS: {
                    if("layout-sw600dp/view_search_result_show_lockup_clips_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipsSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_clips_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipsBindingImpl(component, view);
                    }
                    if("layout-sw600dp-land/view_search_result_show_lockup_clips_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipsLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_clips is invalid. Received: " + tag);
                }
                // Single default variant for the singular episode lockup; the plural _episodes at
                // 179 has three.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODE: {
                    if("layout/view_search_result_show_lockup_episode_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_episode is invalid. Received: " + tag);
                }
                // Three variants: sw600dp, sw600dp-land and default.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODES: {
                    if("layout-sw600dp/view_search_result_show_lockup_episodes_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodesSw600dpBinding(component, view);
                    }
                    if("layout-sw600dp-land/view_search_result_show_lockup_episodes_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodesLandBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_episodes_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_episodes is invalid. Received: " + tag);
                }
                // Two variants, sw600dp then default, with no landscape entry.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPMOVIE: {
                    if("layout-sw600dp/view_search_result_show_lockup_movie_0".equals(tag)) {
                        return new ViewSearchResultShowLockupMovieSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_movie_0".equals(tag)) {
                        return new ViewSearchResultShowLockupMovieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_movie is invalid. Received: " + tag);
                }
                // Three variants with sw600dp-land checked first. Example: on a large screen in
                // portrait the root tag is "layout-sw600dp/view_search_result_show_lockup_show_0",
                // which fails the first two checks and matches the third.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPSHOW: {
                    if("layout-sw600dp-land/view_search_result_show_lockup_show_0".equals(tag)) {
                        return new ViewSearchResultShowLockupShowLandBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_show_0".equals(tag)) {
                        return new ViewSearchResultShowLockupShowBindingImpl(component, view);
                    }
                    if("layout-sw600dp/view_search_result_show_lockup_show_0".equals(tag)) {
                        return new ViewSearchResultShowLockupShowSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_show is invalid. Received: " + tag);
                }
                // Default folder only for view_show_detail_about.
                case  LAYOUT_VIEWSHOWDETAILABOUT: {
                    if("layout/view_show_detail_about_0".equals(tag)) {
                        return new ViewShowDetailAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_detail_about is invalid. Received: " + tag);
                }
                // v21 folder only for the show detail editorial video.
                case  LAYOUT_VIEWSHOWDETAILEDITORIALVIDEO: {
                    if("layout-v21/view_show_detail_editorial_video_0".equals(tag)) {
                        return new ViewShowDetailEditorialVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_detail_editorial_video is invalid. Received: " + tag);
                }
                // v21 folder only. The spelling showdetail, without an underscore, differs from
                // view_show_detail_about above, and each tag must match exactly.
                case  LAYOUT_VIEWSHOWDETAILCLIPITEM: {
                    if("layout-v21/view_showdetail_clip_item_0".equals(tag)) {
                        return new ViewShowdetailClipItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_showdetail_clip_item is invalid. Received: " + tag);
                }
                // v21 folder only for the show detail episode item.
                case  LAYOUT_VIEWSHOWDETAILEPISODEITEM: {
                    if("layout-v21/view_showdetail_episode_item_0".equals(tag)) {
                        return new ViewShowdetailEpisodeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_showdetail_episode_item is invalid. Received: " + tag);
                }
                // Single default variant for view_shows.
                case  LAYOUT_VIEWSHOWS: {
                    if("layout/view_shows_0".equals(tag)) {
                        return new ViewShowsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_shows is invalid. Received: " + tag);
                }
                // Default folder only for the shows item progress bar.
                case  LAYOUT_VIEWSHOWSITEMPROGRESSBAR: {
                    if("layout/view_shows_item_progressbar_0".equals(tag)) {
                        return new ViewShowsItemProgressbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_shows_item_progressbar is invalid. Received: " + tag);
                }
                // Single default variant for view_signin_episode; the credit confirmation and show
                // detail forms at 189 and 190 are separate layouts.
                case  LAYOUT_VIEWSIGNINEPISODE: {
                    if("layout/view_signin_episode_0".equals(tag)) {
                        return new ViewSigninEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_signin_episode is invalid. Received: " + tag);
                }
                // Default folder only for the credit confirmation form of the sign-in episode.
                case  LAYOUT_VIEWSIGNINEPISODECREDITCONFIRMATION: {
                    if("layout/view_signin_episode_credit_confirmation_0".equals(tag)) {
                        return new ViewSigninEpisodeCreditConfirmationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_signin_episode_credit_confirmation is invalid. Received: " + tag);
                }
                // Default folder only for the show detail form of the sign-in episode.
                case  LAYOUT_VIEWSIGNINEPISODESHOWDETAIL: {
                    if("layout/view_signin_episode_show_detail_0".equals(tag)) {
                        return new ViewSigninEpisodeShowDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_signin_episode_show_detail is invalid. Received: " + tag);
                }
                // Single default variant for view_toolbar.
                case  LAYOUT_VIEWTOOLBAR: {
                    if("layout/view_toolbar_0".equals(tag)) {
                        return new ViewToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
                }
                // Default folder only for the end recommend panel.
                case  LAYOUT_VIEWVIDEOENDRECOMMENDPANEL: {
                    if("layout/view_video_end_recommend_panel_0".equals(tag)) {
                        return new ViewVideoEndRecommendPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_video_end_recommend_panel is invalid. Received: " + tag);
                }
                // Single default variant for the video header container.
                case  LAYOUT_VIEWVIDEOHEADERCONTAINER: {
                    if("layout/view_video_header_container_0".equals(tag)) {
                        return new ViewVideoHeaderContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_video_header_container is invalid. Received: " + tag);
                }
                // Default folder only for the player end alternate group.
                case  LAYOUT_VIEWVIDEOPLAYERENDALTERNATEGROUP: {
                    if("layout/view_video_player_end_alternate_group_0".equals(tag)) {
                        return new ViewVideoPlayerEndAlternateGroupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_video_player_end_alternate_group is invalid. Received: " + tag);
                }
                // The four view_watched_layer layouts, 195 to 198, are separate layouts, each with
                // one default-folder tag.
                case  LAYOUT_VIEWWATCHEDLAYER: {
                    if("layout/view_watched_layer_0".equals(tag)) {
                        return new ViewWatchedLayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer is invalid. Received: " + tag);
                }
                // Single variant for the bff watched layer.
                case  LAYOUT_VIEWWATCHEDLAYERBFF: {
                    if("layout/view_watched_layer_bff_0".equals(tag)) {
                        return new ViewWatchedLayerBffBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer_bff is invalid. Received: " + tag);
                }
                // Single variant for the search watched layer.
                case  LAYOUT_VIEWWATCHEDLAYERSEARCH: {
                    if("layout/view_watched_layer_search_0".equals(tag)) {
                        return new ViewWatchedLayerSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer_search is invalid. Received: " + tag);
                }
                // Single variant for the show detail watched layer.
                case  LAYOUT_VIEWWATCHEDLAYERSHOWDETAIL: {
                    if("layout/view_watched_layer_show_detail_0".equals(tag)) {
                        return new ViewWatchedLayerShowDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer_show_detail is invalid. Received: " + tag);
                }
                // Default folder only for view_watchingnow_episode.
                case  LAYOUT_VIEWWATCHINGNOWEPISODE: {
                    if("layout/view_watchingnow_episode_0".equals(tag)) {
                        return new ViewWatchingnowEpisodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watchingnow_episode is invalid. Received: " + tag);
                }
                // Last case, constant 200. A layout added after it needs a constant, a put in the
                // static block and a case here, or it is never bound.
                case  LAYOUT_VIEWWEBVIEWTOOLBAR: {
                    if("layout/view_webview_toolbar_0".equals(tag)) {
                        return new ViewWebviewToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_webview_toolbar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP: every constant from 1 to
        // 200 has a case that returns or throws, so null here always means the layout is not one
        // of this module's.
        return null;
    }

    /**
     * Multi-root form of getDataBinder. It applies the same id lookup and tag check, but no layout
     * in this table is built through it, so it never returns a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below cannot fail on a null or empty array; both cases
        // return null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same forward lookup as the single-view form, with 0 again meaning an id this module does
        // not own.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the other roots in the array are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // A known id whose first root has no tag fails the same way as in the single-view
                // form.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Even a known id with a tagged first view ends here with null, as no case for multi-root
        // layouts exists.
        return null;
    }

    /**
     * Inverse of the tag check: maps a root-view tag back to its R.layout id, or 0. Several tags
     * can map to one id; "layout/fragment_providers_0", "layout-sw600dp/fragment_providers_0" and
     * "layout-sw600dp-land/fragment_providers_0" all give R.layout.fragment_providers.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returns 0 without touching the map, so a null tag also does not trigger initialization
        // of InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        // The first access to InnerLayoutIdLookup runs its static block, so the tag map is built
        // on the first non-null lookup rather than when this class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A tag from another module, or a misspelled one, gives null from the map and 0 here,
        // avoiding a NullPointerException from unboxing.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a bindable-property index into its name; for example 297 gives "viewModel" and 0 gives
     * "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so any index outside 0 to 309 comes back
        // null; the result is not checked, and callers receive that null. The first call also
        // triggers InnerBrLookup's static block.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the mappers of the other modules this one depends on. Ids this mapper answers with
     * null or 0 can be resolved by one of them. The list holds 9 mappers, equal to the initial
     * capacity, and a new instance is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        // The first dependency comes from the AndroidX data binding base adapters; the rest are
        // mappers from other packages of this app, each consulted for ids this class does not
        // resolve.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.multicc.mobile.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.vodplayer.domain.DataBinderMapperImpl());
        result.add(new com.cylara.common.resources.DataBinderMapperImpl());
        result.add(new com.cylara.commonapp.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.utils.DataBinderMapperImpl());
        result.add(new com.cylara.lib.android.ui.DataBinderMapperImpl());
        result.add(new com.cylara.lib.location.DataBinderMapperImpl());
        result.add(new com.cylara.upcoming_live_modal.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the names for convertBrIdToString in a nested class, so the strings are built only on
     * the first call to that method; Java initializes a nested class on first use of its static
     * field, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 310 equals the keys 0 through 309 put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(310);

        static {
            // Index 0 is "_all", the data binding id that stands for every property at once; the
            // named properties start at 1 and run in sorted order of their names.
            sKeys.put(0, "_all");
            // Keys are put in ascending order, so each put lands at the end of SparseArray's
            // sorted key array without shifting earlier entries.
            sKeys.put(1, "aboutCategory");
            sKeys.put(2, "accessibilityEnabled");
            sKeys.put(3, "airDateText");
            sKeys.put(4, "algoliaHit");
            sKeys.put(5, "alternateIsShow");
            sKeys.put(6, "appLogoCaption");
            sKeys.put(7, "appTuneIn");
            sKeys.put(8, "appVersionSettings");
            sKeys.put(9, "applyHighlight");
            sKeys.put(10, "audioDescription");
            sKeys.put(11, "audioState");
            sKeys.put(12, "authAction");
            sKeys.put(13, "authMessage");
            sKeys.put(14, "authType");
            sKeys.put(15, "availableIncluded");
            sKeys.put(16, "backToStartVisibility");
            sKeys.put(17, "bffViewModel");
            sKeys.put(18, "bgOpacity");
            sKeys.put(19, "bodyText");
            sKeys.put(20, "brandCaption");
            sKeys.put(21, "brandLogo");
            sKeys.put(22, "buffering");
            sKeys.put(23, "buttonLeftText");
            sKeys.put(24, "buttonRightText");
            // Names keep their original casing and sort by plain string order, where uppercase
            // comes before lowercase; that is why "cTAColor" and "cTATitle" at 25 and 26 come
            // before "calc" at 27.
            sKeys.put(25, "cTAColor");
            sKeys.put(26, "cTATitle");
            sKeys.put(27, "calc");
            sKeys.put(28, "callToAction");
            sKeys.put(29, "callback");
            sKeys.put(30, "cancelButtonText");
            sKeys.put(31, "cancelClickListener");
            sKeys.put(32, "captionsViewModel");
            sKeys.put(33, "cardViewmodel");
            sKeys.put(34, "carouselCurrentPosition");
            sKeys.put(35, "carouselPageChangeCallback");
            sKeys.put(36, "carouselShouldAnimate");
            sKeys.put(37, "categories");
            sKeys.put(38, "clickHandler");
            sKeys.put(39, "clickListener");
            sKeys.put(40, "clip");
            sKeys.put(41, "clipCategory");
            sKeys.put(42, "clipInfoLine");
            sKeys.put(43, "clipOrMovieRatingText");
            sKeys.put(44, "closeVisible");
            sKeys.put(45, "colorCaption");
            sKeys.put(46, "colorName");
            sKeys.put(47, "colorValue");
            sKeys.put(48, "colors");
            sKeys.put(49, "colour");
            sKeys.put(50, "compactHeroImage");
            sKeys.put(51, "confirmButtonText");
            sKeys.put(52, "contentDescription");
            sKeys.put(53, "contentScrollView");
            sKeys.put(54, "controller");
            sKeys.put(55, "coverImage");
            sKeys.put(56, "creditsAvailable");
            sKeys.put(57, "currentEndCardParent");
            sKeys.put(58, "darkModalData");
            sKeys.put(59, "data");
            sKeys.put(60, "dataError");
            sKeys.put(61, "date");
            sKeys.put(62, "dateText");
            sKeys.put(63, "dayOfWeekText");
            sKeys.put(64, "defaultButton");
            sKeys.put(65, "defaultShows");
            sKeys.put(66, "description");
            sKeys.put(67, "descriptionData");
            sKeys.put(68, "descriptionText");
            sKeys.put(69, "destinationType");
            sKeys.put(70, "detailedInfoLine");
            sKeys.put(71, "drawableResourceId");
            sKeys.put(72, "durationText");
            sKeys.put(73, "editorialShelveCategory");
            sKeys.put(74, "email");
            sKeys.put(75, "endCardBFF");
            sKeys.put(76, "endCardParent");
            sKeys.put(77, "environment");
            sKeys.put(78, "episodeCategory");
            sKeys.put(79, "episodeNumber");
            sKeys.put(80, "error");
            sKeys.put(81, "errorData");
            sKeys.put(82, "errorLoading");
            sKeys.put(83, "errorViewModel");
            sKeys.put(84, "eventHandler");
            sKeys.put(85, "expandable");
            sKeys.put(86, "featuredSectionState");
            sKeys.put(87, "finishedLoading");
            sKeys.put(88, "flag");
            sKeys.put(89, "flagString");
            sKeys.put(90, "focus");
            sKeys.put(91, "focusChangeListener");
            sKeys.put(92, "focused");
            sKeys.put(93, "forcedUpdateConfig");
            sKeys.put(94, "forkScreenVariant");
            sKeys.put(95, "fragment");
            sKeys.put(96, "fragmentManager");
            sKeys.put(97, "genre");
            sKeys.put(98, "globalkeyart");
            sKeys.put(99, "gradientColor");
            sKeys.put(100, "gradientEnd");
            sKeys.put(101, "gradientStart");
            sKeys.put(102, "gridSection");
            sKeys.put(103, "guid");
            sKeys.put(104, "guideEvent");
            sKeys.put(105, "guideEventsHandler");
            sKeys.put(106, "hasBackButton");
            sKeys.put(107, "hasConfigurationChanged");
            sKeys.put(108, "headerTitle");
            sKeys.put(109, "headline");
            sKeys.put(110, "height");
            sKeys.put(111, "heroImage");
            sKeys.put(112, "heroSection");
            sKeys.put(113, "hits");
            sKeys.put(114, "htmlContent");
            sKeys.put(115, "image");
            // Numbered names sort after their base name, so "image" at 115 is followed by "image1"
            // to "image3" at 116 to 118 and then "images" at 119.
            sKeys.put(116, "image1");
            sKeys.put(117, "image2");
            sKeys.put(118, "image3");
            sKeys.put(119, "images");
            sKeys.put(120, "indexTitle");
            sKeys.put(121, "indicatorAlignment");
            sKeys.put(122, "infoLine");
            sKeys.put(123, "infoLineText");
            sKeys.put(124, "input");
            sKeys.put(125, "internalId");
            sKeys.put(126, "isBrandInPackage");
            sKeys.put(127, "isChromeCastVisible");
            sKeys.put(128, "isClip");
            sKeys.put(129, "isClipOrMovie");
            sKeys.put(130, "isCloseButtonShowing");
            sKeys.put(131, "isClosedCaptions");
            sKeys.put(132, "isCurrentChannel");
            sKeys.put(133, "isEnded");
            sKeys.put(134, "isFocused");
            sKeys.put(135, "isFree");
            sKeys.put(136, "isFromSettings");
            sKeys.put(137, "isLandscape");
            sKeys.put(138, "isLightBg");
            sKeys.put(139, "isLoading");
            sKeys.put(140, "isLockVisible");
            sKeys.put(141, "isLocked");
            sKeys.put(142, "isPageSelected");
            sKeys.put(143, "isShowHome");
            sKeys.put(144, "isSmartShelf");
            sKeys.put(145, "isSmartTile");
            sKeys.put(146, "isTablet");
            sKeys.put(147, "isTextType");
            sKeys.put(148, "isTvProviderLinkingRecommended");
            sKeys.put(149, "isVisible");
            sKeys.put(150, "isWatched");
            sKeys.put(151, "item");
            sKeys.put(152, "itemData");
            sKeys.put(153, "itemShowMoreClick");
            sKeys.put(154, "itemType");
            sKeys.put(155, "itemVisibility");
            sKeys.put(156, "items");
            sKeys.put(157, "label");
            sKeys.put(158, "landscape");
            sKeys.put(159, "landscapeImage");
            sKeys.put(160, "leftVideoFocusable");
            sKeys.put(161, "line1Text");
            sKeys.put(162, "line2Text");
            sKeys.put(163, "live");
            sKeys.put(164, "liveFlag");
            sKeys.put(165, "liveScheduleIndex");
            sKeys.put(166, "loading");
            sKeys.put(167, "loadingData");
            sKeys.put(168, "loadingFinished");
            sKeys.put(169, "lockKeyVisible");
            sKeys.put(170, "logoCaption");
            sKeys.put(171, "logoImage");
            sKeys.put(172, "logoUrl");
            sKeys.put(173, "logos");
            sKeys.put(174, "longDescription");
            sKeys.put(175, "longTitle");
            sKeys.put(176, "marketingModule");
            sKeys.put(177, "mediaId");
            sKeys.put(178, "mediumDescription");
            sKeys.put(179, "message");
            sKeys.put(180, "messageSection");
            sKeys.put(181, "modal");
            sKeys.put(182, "movie");
            sKeys.put(183, "name");
            sKeys.put(184, "newFlag");
            sKeys.put(185, "nextOption");
            sKeys.put(186, "nextVideoCountDownRunning");
            sKeys.put(187, "nextVideoSecondsLeftToStartText");
            sKeys.put(188, "nextVideoTimeoutLeftSeconds");
            sKeys.put(189, "notificationData");
            sKeys.put(190, "number");
            sKeys.put(191, "onClickHandler");
            sKeys.put(192, "onClickListener");
            sKeys.put(193, "onPageChangeListener");
            sKeys.put(194, "pageSelected");
            sKeys.put(195, "percentViewed");
            sKeys.put(196, "playerEvent");
            sKeys.put(197, "playerViewModel");
            sKeys.put(198, "playlistItem");
            sKeys.put(199, "portraitImage");
            sKeys.put(200, "position");
            sKeys.put(201, "posterImage");
            sKeys.put(202, "preferredProvider");
            sKeys.put(203, "preferredProviders");
            sKeys.put(204, "premiumShelf");
            sKeys.put(205, "presenter");
            sKeys.put(206, "program");
            sKeys.put(207, "progress");
            sKeys.put(208, "progressFloatValue");
            sKeys.put(209, "progressShouldShow");
            sKeys.put(210, "progressViewModel");
            sKeys.put(211, "providers");
            sKeys.put(212, "rating");
            sKeys.put(213, "readMoreClicked");
            sKeys.put(214, "recommendShow");
            sKeys.put(215, "resourceOnWatchlist");
            sKeys.put(216, "retryVisible");
            sKeys.put(217, "scheduleItems");
            sKeys.put(218, "scrollPageData");
            sKeys.put(219, "searchClickHandler");
            sKeys.put(220, "searchInfoLine");
            sKeys.put(221, "searchText");
            sKeys.put(222, "searchable");
            sKeys.put(223, "season");
            sKeys.put(224, "seasonAirDateText");
            sKeys.put(225, "seasonFilterVisible");
            sKeys.put(226, "seasonNumber");
            sKeys.put(227, "seasonText");
            sKeys.put(228, "seasons");
            sKeys.put(229, "section");
            sKeys.put(230, "selectableComponentList");
            sKeys.put(231, "selected");
            sKeys.put(232, "selectedItemImageUrl");
            sKeys.put(233, "seriesItem");
            sKeys.put(234, "seriesTile");
            sKeys.put(235, "settingsItem");
            sKeys.put(236, "settingsItemList");
            sKeys.put(237, "settingsViewModel");
            sKeys.put(238, "shelfSection");
            sKeys.put(239, "shortDescription");
            sKeys.put(240, "shortTitle");
            sKeys.put(241, "shouldAnimateUp");
            sKeys.put(242, "shouldDisableOuterRecyclerScrolling");
            sKeys.put(243, "shouldShowExtraInfoInPlayerControls");
            sKeys.put(244, "show");
            sKeys.put(245, "showColor");
            sKeys.put(246, "showData");
            sKeys.put(247, "showDetailCategory");
            sKeys.put(248, "showDetailEpisodeInfoLine");
            sKeys.put(249, "showDetailEpisodeSeasonMinutesInfo");
            sKeys.put(250, "showExists");
            sKeys.put(251, "showHomeTopImage");
            sKeys.put(252, "showName");
            sKeys.put(253, "showNoResults");
            sKeys.put(254, "showPeacockExternalLink");
            sKeys.put(255, "showPeacockSuccess");
            sKeys.put(256, "showSignedInOverlayScreen");
            sKeys.put(257, "showsViewModel");
            sKeys.put(258, "slideItem");
            sKeys.put(259, "slideItemEventHandler");
            sKeys.put(260, "slideShowSection");
            sKeys.put(261, "smartTileCategory");
            sKeys.put(262, "startTimeSuffix");
            sKeys.put(263, "startTimeText");
            sKeys.put(264, "storeLink");
            sKeys.put(265, "subtitle");
            sKeys.put(266, "subtitleExists");
            sKeys.put(267, "switchHandler");
            sKeys.put(268, "synopsis");
            sKeys.put(269, "tab1");
            sKeys.put(270, "tab2");
            sKeys.put(271, "tab3");
            sKeys.put(272, "tabData");
            sKeys.put(273, "tabs");
            sKeys.put(274, "text");
            sKeys.put(275, "textOpacity");
            sKeys.put(276, "time");
            sKeys.put(277, "timerContentDescription");
            sKeys.put(278, "title");
            sKeys.put(279, "titleText");
            sKeys.put(280, "titleVisible");
            sKeys.put(281, "titleWithSeasonText");
            sKeys.put(282, "toolbarTitleValue");
            sKeys.put(283, "track");
            sKeys.put(284, "transistionGradient");
            sKeys.put(285, "tuneIn");
            sKeys.put(286, "url");
            sKeys.put(287, "uuid");
            sKeys.put(288, "video");
            sKeys.put(289, "videoController");
            sKeys.put(290, "videoItem");
            sKeys.put(291, "videoItem1");
            sKeys.put(292, "videoItem2");
            sKeys.put(293, "videoItem3");
            sKeys.put(294, "videoStoryItem");
            sKeys.put(295, "videoTile");
            sKeys.put(296, "videos");
            sKeys.put(297, "viewModel");
            sKeys.put(298, "vilynxAnalyticsData");
            sKeys.put(299, "vilynxCoordinator");
            sKeys.put(300, "vilynxEnabled");
            sKeys.put(301, "vilynxResponse");
            sKeys.put(302, "visible");
            sKeys.put(303, "watchLabel");
            sKeys.put(304, "watched");
            sKeys.put(305, "watchedVideoInfoLine");
            sKeys.put(306, "watching");
            sKeys.put(307, "watchlistEpisodeInfoLine");
            sKeys.put(308, "whiteLogo");
            // 309 is the highest index, one less than the capacity of 310 given above.
            sKeys.put(309, "width");
        }
    }

    /**
     * Tag-to-id table for getLayoutId, built lazily like InnerBrLookup. It holds 235 entries for
     * 200 layouts, because 26 layouts come in more than one folder variant and each variant has
     * its own tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The initial capacity of 235 is the number of entries put below.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(235);

        static {
            // Both activity_authentication tags map to one resource id, so getLayoutId cannot tell
            // which variant a tag named; that distinction exists only in getDataBinder.
            sKeys.put("layout-sw600dp-land/activity_authentication_0", R.layout.activity_authentication);
            sKeys.put("layout/activity_authentication_0", R.layout.activity_authentication);
            sKeys.put("layout/activity_dark_modal_screen_0", R.layout.activity_dark_modal_screen);
            sKeys.put("layout/activity_dev_settings_0", R.layout.activity_dev_settings);
            sKeys.put("layout/activity_discovery_0", R.layout.activity_discovery);
            sKeys.put("layout/activity_fork_0", R.layout.activity_fork);
            sKeys.put("layout/activity_how_to_sign_in_0", R.layout.activity_how_to_sign_in);
            sKeys.put("layout-sw600dp-land/activity_how_to_sign_in_0", R.layout.activity_how_to_sign_in);
            sKeys.put("layout/activity_nbc_auth_credit_vod_0", R.layout.activity_nbc_auth_credit_vod);
            sKeys.put("layout/activity_nbc_auth_facebook_sign_up_0", R.layout.activity_nbc_auth_facebook_sign_up);
            sKeys.put("layout-sw600dp-land/activity_nbc_auth_facebook_sign_up_0", R.layout.activity_nbc_auth_facebook_sign_up);
            sKeys.put("layout-sw600dp/activity_nbc_auth_facebook_sign_up_0", R.layout.activity_nbc_auth_facebook_sign_up);
            sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
            sKeys.put("layout/activity_out_of_credit_0", R.layout.activity_out_of_credit);
            sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
            sKeys.put("layout/activity_settings_detail_0", R.layout.activity_settings_detail);
            sKeys.put("layout/activity_settings_web_detail_0", R.layout.activity_settings_web_detail);
            sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
            // activity_we_help has two sw600dp tags and no default-folder entry, so
            // getLayoutId("layout/activity_we_help_0") returns 0.
            sKeys.put("layout-sw600dp/activity_we_help_0", R.layout.activity_we_help);
            sKeys.put("layout-sw600dp-land/activity_we_help_0", R.layout.activity_we_help);
            sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
            sKeys.put("layout/auth_activity_0", R.layout.auth_activity);
            sKeys.put("layout/auth_activity_header_0", R.layout.auth_activity_header);
            sKeys.put("layout/auth_appbar_0", R.layout.auth_appbar);
            sKeys.put("layout/auth_button_loading_content_0", R.layout.auth_button_loading_content);
            sKeys.put("layout/auth_error_fragment_0", R.layout.auth_error_fragment);
            sKeys.put("layout/auth_sign_in_with_email_scene_0", R.layout.auth_sign_in_with_email_scene);
            sKeys.put("layout/auth_sign_up_frame_0", R.layout.auth_sign_up_frame);
            sKeys.put("layout/auth_sign_up_input_field_0", R.layout.auth_sign_up_input_field);
            sKeys.put("layout/auth_sign_up_spinner_field_0", R.layout.auth_sign_up_spinner_field);
            sKeys.put("layout/auth_sign_up_with_email_frame_0", R.layout.auth_sign_up_with_email_frame);
            sKeys.put("layout/auth_social_buttons_0", R.layout.auth_social_buttons);
            sKeys.put("layout/auth_success_fragment_0", R.layout.auth_success_fragment);
            sKeys.put("layout/auth_toolbar_0", R.layout.auth_toolbar);
            sKeys.put("layout/auth_tv_provider_linked_fragment_0", R.layout.auth_tv_provider_linked_fragment);
            sKeys.put("layout/bff_brand_in_package_dim_overlay_0", R.layout.bff_brand_in_package_dim_overlay);
            // A layout kept only in the layout-v21 folder is registered under that tag alone;
            // getLayoutId("layout/bff_brand_slideshow_item_0") returns 0.
            sKeys.put("layout-v21/bff_brand_slideshow_item_0", R.layout.bff_brand_slideshow_item);
            sKeys.put("layout/bff_description_section_0", R.layout.bff_description_section);
            sKeys.put("layout/bff_error_data_view_0", R.layout.bff_error_data_view);
            sKeys.put("layout/bff_featured_appbar_image_0", R.layout.bff_featured_appbar_image);
            sKeys.put("layout/bff_hero_appbar_slideshow_0", R.layout.bff_hero_appbar_slideshow);
            sKeys.put("layout/bff_link_selectable_group_section_0", R.layout.bff_link_selectable_group_section);
            sKeys.put("layout/bff_message_section_0", R.layout.bff_message_section);
            sKeys.put("layout-v21/bff_movie_section_video_item_0", R.layout.bff_movie_section_video_item);
            sKeys.put("layout/bff_movie_smart_tile_video_item_0", R.layout.bff_movie_smart_tile_video_item);
            sKeys.put("layout/bff_section_0", R.layout.bff_section);
            sKeys.put("layout-v21/bff_section_on_air_now_item_0", R.layout.bff_section_on_air_now_item);
            sKeys.put("layout-v21/bff_section_playlist_item_0", R.layout.bff_section_playlist_item);
            sKeys.put("layout/bff_section_preview_video_item_0", R.layout.bff_section_preview_video_item);
            sKeys.put("layout-v21/bff_section_series_item_0", R.layout.bff_section_series_item);
            sKeys.put("layout/bff_section_upcoming_live_item_0", R.layout.bff_section_upcoming_live_item);
            sKeys.put("layout-v21/bff_section_video_item_0", R.layout.bff_section_video_item);
            sKeys.put("layout/bff_section_video_story_item_0", R.layout.bff_section_video_story_item);
            sKeys.put("layout-v21/bff_selectable_tab_video_item_0", R.layout.bff_selectable_tab_video_item);
            sKeys.put("layout/bff_smart_tile_item_0", R.layout.bff_smart_tile_item);
            sKeys.put("layout/bff_smart_tile_video_item_0", R.layout.bff_smart_tile_video_item);
            sKeys.put("layout-v21/bff_tabs_selectable_group_section_0", R.layout.bff_tabs_selectable_group_section);
            // Same resource id as the v21 entry above; the two tags differ only in folder.
            sKeys.put("layout-sw600dp-land/bff_tabs_selectable_group_section_0",
                    R.layout.bff_tabs_selectable_group_section);
            sKeys.put("layout/bff_video_lock_view_0", R.layout.bff_video_lock_view);
            sKeys.put("layout/brand_tile_logo_view_0", R.layout.brand_tile_logo_view);
            sKeys.put("layout/brand_tile_logo_view_carousel_0", R.layout.brand_tile_logo_view_carousel);
            sKeys.put("layout/brand_tile_logo_view_large_0", R.layout.brand_tile_logo_view_large);
            sKeys.put("layout/brand_toolbar_view_0", R.layout.brand_toolbar_view);
            sKeys.put("layout/dialog_device_update_required_popup_0", R.layout.dialog_device_update_required_popup);
            sKeys.put("layout/dialog_favorite_show_action_0", R.layout.dialog_favorite_show_action);
            sKeys.put("layout/dialog_force_update_0", R.layout.dialog_force_update);
            sKeys.put("layout/dialog_popup_0", R.layout.dialog_popup);
            sKeys.put("layout/discovery_item_0", R.layout.discovery_item);
            // Both dynamic_lead_carousel_item tags give the same id; only getDataBinder picks
            // between the Sw600dp and Impl classes.
            sKeys.put("layout-sw600dp/dynamic_lead_carousel_item_0", R.layout.dynamic_lead_carousel_item);
            sKeys.put("layout/dynamic_lead_carousel_item_0", R.layout.dynamic_lead_carousel_item);
            sKeys.put("layout/dynamic_lead_carousel_locked_badge_0", R.layout.dynamic_lead_carousel_locked_badge);
            // Three tags for one layout; each maps to R.layout.dynamic_lead_hero_image_item.
            sKeys.put("layout-sw600dp-land/dynamic_lead_hero_image_item_0", R.layout.dynamic_lead_hero_image_item);
            sKeys.put("layout-sw600dp/dynamic_lead_hero_image_item_0", R.layout.dynamic_lead_hero_image_item);
            sKeys.put("layout/dynamic_lead_hero_image_item_0", R.layout.dynamic_lead_hero_image_item);
            sKeys.put("layout/end_card_fragment_0", R.layout.end_card_fragment);
            sKeys.put("layout/fragment_color_picker_dialog_0", R.layout.fragment_color_picker_dialog);
            sKeys.put("layout/fragment_dialog_nbc_0", R.layout.fragment_dialog_nbc);
            sKeys.put("layout/fragment_featured_carousel_item_0", R.layout.fragment_featured_carousel_item);
            sKeys.put("layout-sw600dp-land/fragment_fork_auth_0", R.layout.fragment_fork_auth);
            sKeys.put("layout/fragment_fork_auth_0", R.layout.fragment_fork_auth);
            sKeys.put("layout/fragment_live_web_view_0", R.layout.fragment_live_web_view);
            sKeys.put("layout/fragment_mvpd_fork_0", R.layout.fragment_mvpd_fork);
            sKeys.put("layout-sw600dp-land/fragment_mvpd_fork_0", R.layout.fragment_mvpd_fork);
            sKeys.put("layout-sw600dp/fragment_mvpd_fork_0", R.layout.fragment_mvpd_fork);
            sKeys.put("layout/fragment_nbc_auth_credit_confirmation_0", R.layout.fragment_nbc_auth_credit_confirmation);
            sKeys.put("layout-sw600dp-land/fragment_nbc_auth_credit_confirmation_0", R.layout.fragment_nbc_auth_credit_confirmation);
            sKeys.put("layout-sw600dp/fragment_nbc_auth_credit_confirmation_0", R.layout.fragment_nbc_auth_credit_confirmation);
            sKeys.put("layout/fragment_nbc_auth_out_of_credits_0", R.layout.fragment_nbc_auth_out_of_credits);
            sKeys.put("layout-sw600dp-land/fragment_nbc_auth_out_of_credits_0", R.layout.fragment_nbc_auth_out_of_credits);
            sKeys.put("layout/fragment_networks_0", R.layout.fragment_networks);
            sKeys.put("layout/fragment_no_provider_marketing_0", R.layout.fragment_no_provider_marketing);
            // The three fragment_providers tags from the getLayoutId example all land on the same
            // id here.
            sKeys.put("layout-sw600dp/fragment_providers_0", R.layout.fragment_providers);
            sKeys.put("layout-sw600dp-land/fragment_providers_0", R.layout.fragment_providers);
            sKeys.put("layout/fragment_providers_0", R.layout.fragment_providers);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
            sKeys.put("layout/fragment_sign_in_web_view_0", R.layout.fragment_sign_in_web_view);
            sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
            sKeys.put("layout/identity_success_fragment_0", R.layout.identity_success_fragment);
            sKeys.put("layout/language_fragment_0", R.layout.language_fragment);
            sKeys.put("layout/list_app_version_settings_0", R.layout.list_app_version_settings);
            sKeys.put("layout/list_divider_settings_0", R.layout.list_divider_settings);
            sKeys.put("layout/list_item_networks_0", R.layout.list_item_networks);
            sKeys.put("layout/list_item_networks_homepage_0", R.layout.list_item_networks_homepage);
            sKeys.put("layout/list_item_onboarding_category_0", R.layout.list_item_onboarding_category);
            sKeys.put("layout/list_item_settings_0", R.layout.list_item_settings);
            // list_item_settings_header is the only settings row with three tags.
            sKeys.put("layout/list_item_settings_header_0", R.layout.list_item_settings_header);
            sKeys.put("layout-sw600dp-land/list_item_settings_header_0", R.layout.list_item_settings_header);
            sKeys.put("layout-sw600dp/list_item_settings_header_0", R.layout.list_item_settings_header);
            sKeys.put("layout/list_item_settings_image_0", R.layout.list_item_settings_image);
            sKeys.put("layout/list_item_settings_profile_0", R.layout.list_item_settings_profile);
            sKeys.put("layout/list_item_type_adapter_missing_error_0", R.layout.list_item_type_adapter_missing_error);
            sKeys.put("layout/live_error_view_0", R.layout.live_error_view);
            sKeys.put("layout/live_guide_column_header_item_0", R.layout.live_guide_column_header_item);
            sKeys.put("layout/live_guide_listing_item_0", R.layout.live_guide_listing_item);
            sKeys.put("layout/live_guide_on_now_progress_0", R.layout.live_guide_on_now_progress);
            sKeys.put("layout/live_guide_row_header_item_0", R.layout.live_guide_row_header_item);
            sKeys.put("layout/live_loading_view_0", R.layout.live_loading_view);
            sKeys.put("layout/live_player_controls_0", R.layout.live_player_controls);
            sKeys.put("layout/live_player_fragment_0", R.layout.live_player_fragment);
            sKeys.put("layout/main_activity_0", R.layout.main_activity);
            sKeys.put("layout/movie_details_activity_0", R.layout.movie_details_activity);
            sKeys.put("layout/mvpd_success_fragment_0", R.layout.mvpd_success_fragment);
            sKeys.put("layout/network_not_included_activity_0", R.layout.network_not_included_activity);
            // The only tag in this table from a plain layout-land folder.
            sKeys.put("layout-land/network_not_included_activity_0", R.layout.network_not_included_activity);
            sKeys.put("layout/onboarding_categories_fragment_0", R.layout.onboarding_categories_fragment);
            sKeys.put("layout/onboarding_categories_fragment_scroll_up_0", R.layout.onboarding_categories_fragment_scroll_up);
            sKeys.put("layout/onboarding_exit_fragment_0", R.layout.onboarding_exit_fragment);
            sKeys.put("layout/onboarding_favorite_series_item_0", R.layout.onboarding_favorite_series_item);
            sKeys.put("layout/onboarding_favorites_fragment_0", R.layout.onboarding_favorites_fragment);
            sKeys.put("layout/onboarding_favorites_fragment_scroll_up_0", R.layout.onboarding_favorites_fragment_scroll_up);
            sKeys.put("layout/onboarding_identity_fragment_0", R.layout.onboarding_identity_fragment);
            sKeys.put("layout/onboarding_mvpd_fragment_0", R.layout.onboarding_mvpd_fragment);
            sKeys.put("layout/onboarding_success_fragment_0", R.layout.onboarding_success_fragment);
            // The sw600dp tag is listed before the default one, matching the order of checks in
            // its getDataBinder case; the order here has no effect on lookups.
            sKeys.put("layout-sw600dp/out_of_package_nbc_auth_0", R.layout.out_of_package_nbc_auth);
            sKeys.put("layout/out_of_package_nbc_auth_0", R.layout.out_of_package_nbc_auth);
            sKeys.put("layout/out_of_package_no_credits_0", R.layout.out_of_package_no_credits);
            sKeys.put("layout-sw600dp/out_of_package_no_credits_0", R.layout.out_of_package_no_credits);
            sKeys.put("layout/out_of_package_toolbar_0", R.layout.out_of_package_toolbar);
            sKeys.put("layout/out_of_package_use_credit_0", R.layout.out_of_package_use_credit);
            sKeys.put("layout-sw600dp/out_of_package_use_credit_0", R.layout.out_of_package_use_credit);
            sKeys.put("layout/password_validator_input_0", R.layout.password_validator_input);
            sKeys.put("layout/peacock_notification_cta_0", R.layout.peacock_notification_cta);
            sKeys.put("layout/peacock_sign_up_fragment_0", R.layout.peacock_sign_up_fragment);
            sKeys.put("layout/settings_cc_color_picker_item_0", R.layout.settings_cc_color_picker_item);
            sKeys.put("layout/settings_cc_row_color_0", R.layout.settings_cc_row_color);
            sKeys.put("layout/settings_cc_row_selector_0", R.layout.settings_cc_row_selector);
            sKeys.put("layout/settings_cc_row_selector_font_size_0", R.layout.settings_cc_row_selector_font_size);
            sKeys.put("layout/settings_cc_seekbar_0", R.layout.settings_cc_seekbar);
            sKeys.put("layout/settings_closed_captions_detail_0", R.layout.settings_closed_captions_detail);
            sKeys.put("layout/settings_playback_detail_0", R.layout.settings_playback_detail);
            // show_details_activity has a default and an sw600dp tag but no landscape one.
            sKeys.put("layout-sw600dp/show_details_activity_0", R.layout.show_details_activity);
            sKeys.put("layout/show_details_activity_0", R.layout.show_details_activity);
            sKeys.put("layout/shows_categories_list_item_0", R.layout.shows_categories_list_item);
            sKeys.put("layout/shows_fragment_0", R.layout.shows_fragment);
            sKeys.put("layout/shows_networks_list_item_0", R.layout.shows_networks_list_item);
            sKeys.put("layout/shows_tab_fragment_0", R.layout.shows_tab_fragment);
            sKeys.put("layout-v21/sliding_tab_layout_0", R.layout.sliding_tab_layout);
            sKeys.put("layout/social_sign_in_confirm_fragment_0", R.layout.social_sign_in_confirm_fragment);
            sKeys.put("layout/social_sign_up_confirm_fragment_0", R.layout.social_sign_up_confirm_fragment);
            sKeys.put("layout-v21/styled_tab_layout_0", R.layout.styled_tab_layout);
            sKeys.put("layout/toolbar_view_0", R.layout.toolbar_view);
            sKeys.put("layout/view_alternate_clip_0", R.layout.view_alternate_clip);
            sKeys.put("layout/view_alternate_clip_focused_0", R.layout.view_alternate_clip_focused);
            sKeys.put("layout/view_alternate_episode_0", R.layout.view_alternate_episode);
            sKeys.put("layout/view_alternate_episode_focused_0", R.layout.view_alternate_episode_focused);
            sKeys.put("layout/view_alternate_movie_0", R.layout.view_alternate_movie);
            sKeys.put("layout/view_alternate_movie_focused_0", R.layout.view_alternate_movie_focused);
            sKeys.put("layout/view_alternate_show_movie_0", R.layout.view_alternate_show_movie);
            sKeys.put("layout/view_alternate_show_movie_focused_0", R.layout.view_alternate_show_movie_focused);
            sKeys.put("layout/view_auth_tab_0", R.layout.view_auth_tab);
            sKeys.put("layout-v21/view_back_to_start_0", R.layout.view_back_to_start);
            sKeys.put("layout/view_carousel_info_panel_0", R.layout.view_carousel_info_panel);
            sKeys.put("layout/view_credit_episode_item_0", R.layout.view_credit_episode_item);
            sKeys.put("layout/view_custom_toolbar_0", R.layout.view_custom_toolbar);
            sKeys.put("layout/view_data_load_error_0", R.layout.view_data_load_error);
            sKeys.put("layout-v21/view_editorial_category_list_clips_0", R.layout.view_editorial_category_list_clips);
            sKeys.put("layout-v21/view_editorial_shelf_list_show_0", R.layout.view_editorial_shelf_list_show);
            sKeys.put("layout/view_episode_info_panel_0", R.layout.view_episode_info_panel);
            sKeys.put("layout/view_featured_carousel_0", R.layout.view_featured_carousel);
            sKeys.put("layout/view_flag_item_container_0", R.layout.view_flag_item_container);
            sKeys.put("layout/view_fork_episode_0", R.layout.view_fork_episode);
            sKeys.put("layout/view_fork_screen_variant_profile_0", R.layout.view_fork_screen_variant_profile);
            // Default and sw600dp tags for the hero image carousel both yield its single id.
            sKeys.put("layout/view_hero_image_carousel_0", R.layout.view_hero_image_carousel);
            sKeys.put("layout-sw600dp/view_hero_image_carousel_0", R.layout.view_hero_image_carousel);
            sKeys.put("layout/view_home_episode_info_panel_0", R.layout.view_home_episode_info_panel);
            sKeys.put("layout/view_model_symbol_generator_0", R.layout.view_model_symbol_generator);
            sKeys.put("layout-v21/view_more_episodes_item_0", R.layout.view_more_episodes_item);
            sKeys.put("layout/view_out_of_credit_episode_0", R.layout.view_out_of_credit_episode);
            sKeys.put("layout/view_progress_watched_0", R.layout.view_progress_watched);
            sKeys.put("layout/view_provider_item_0", R.layout.view_provider_item);
            sKeys.put("layout/view_provider_item_header_0", R.layout.view_provider_item_header);
            sKeys.put("layout/view_provider_prefered_item_0", R.layout.view_provider_prefered_item);
            sKeys.put("layout/view_screen_loader_0", R.layout.view_screen_loader);
            sKeys.put("layout/view_search_default_collection_item_0", R.layout.view_search_default_collection_item);
            sKeys.put("layout/view_search_default_list_header_0", R.layout.view_search_default_list_header);
            sKeys.put("layout/view_search_list_header_0", R.layout.view_search_list_header);
            // The search result layouts from here on contribute most of the multi-variant tags in
            // this table.
            sKeys.put("layout-sw600dp/view_search_result_clip_0", R.layout.view_search_result_clip);
            sKeys.put("layout/view_search_result_clip_0", R.layout.view_search_result_clip);
            sKeys.put("layout-sw600dp/view_search_result_episode_0", R.layout.view_search_result_episode);
            sKeys.put("layout/view_search_result_episode_0", R.layout.view_search_result_episode);
            sKeys.put("layout-sw600dp/view_search_result_show_empty_0", R.layout.view_search_result_show_empty);
            sKeys.put("layout/view_search_result_show_empty_0", R.layout.view_search_result_show_empty);
            sKeys.put("layout/view_search_result_show_lockup_clip_0", R.layout.view_search_result_show_lockup_clip);
            // Three tags for the plural clips lockup; the singular clip lockup just above has one.
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_clips_0", R.layout.view_search_result_show_lockup_clips);
            sKeys.put("layout/view_search_result_show_lockup_clips_0", R.layout.view_search_result_show_lockup_clips);
            sKeys.put("layout-sw600dp-land/view_search_result_show_lockup_clips_0",
                    R.layout.view_search_result_show_lockup_clips);
            sKeys.put("layout/view_search_result_show_lockup_episode_0", R.layout.view_search_result_show_lockup_episode);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_episodes_0",
                    R.layout.view_search_result_show_lockup_episodes);
            sKeys.put("layout-sw600dp-land/view_search_result_show_lockup_episodes_0",
                    R.layout.view_search_result_show_lockup_episodes);
            sKeys.put("layout/view_search_result_show_lockup_episodes_0", R.layout.view_search_result_show_lockup_episodes);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_movie_0", R.layout.view_search_result_show_lockup_movie);
            sKeys.put("layout/view_search_result_show_lockup_movie_0", R.layout.view_search_result_show_lockup_movie);
            // Three tags for the show lockup, all mapped to one id.
            sKeys.put("layout-sw600dp-land/view_search_result_show_lockup_show_0", R.layout.view_search_result_show_lockup_show);
            sKeys.put("layout/view_search_result_show_lockup_show_0", R.layout.view_search_result_show_lockup_show);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_show_0", R.layout.view_search_result_show_lockup_show);
            sKeys.put("layout/view_show_detail_about_0", R.layout.view_show_detail_about);
            sKeys.put("layout-v21/view_show_detail_editorial_video_0", R.layout.view_show_detail_editorial_video);
            sKeys.put("layout-v21/view_showdetail_clip_item_0", R.layout.view_showdetail_clip_item);
            sKeys.put("layout-v21/view_showdetail_episode_item_0", R.layout.view_showdetail_episode_item);
            sKeys.put("layout/view_shows_0", R.layout.view_shows);
            sKeys.put("layout/view_shows_item_progressbar_0", R.layout.view_shows_item_progressbar);
            sKeys.put("layout/view_signin_episode_0", R.layout.view_signin_episode);
            sKeys.put("layout/view_signin_episode_credit_confirmation_0", R.layout.view_signin_episode_credit_confirmation);
            sKeys.put("layout/view_signin_episode_show_detail_0", R.layout.view_signin_episode_show_detail);
            sKeys.put("layout/view_toolbar_0", R.layout.view_toolbar);
            sKeys.put("layout/view_video_end_recommend_panel_0", R.layout.view_video_end_recommend_panel);
            sKeys.put("layout/view_video_header_container_0", R.layout.view_video_header_container);
            sKeys.put("layout/view_video_player_end_alternate_group_0", R.layout.view_video_player_end_alternate_group);
            sKeys.put("layout/view_watched_layer_0", R.layout.view_watched_layer);
            sKeys.put("layout/view_watched_layer_bff_0", R.layout.view_watched_layer_bff);
            sKeys.put("layout/view_watched_layer_search_0", R.layout.view_watched_layer_search);
            sKeys.put("layout/view_watched_layer_show_detail_0", R.layout.view_watched_layer_show_detail);
            sKeys.put("layout/view_watchingnow_episode_0", R.layout.view_watchingnow_episode);
            // Last entry. Each tag compared in getDataBinder appears in this table once, so the
            // two need changing together when a variant is added or dropped.
            sKeys.put("layout/view_webview_toolbar_0", R.layout.view_webview_toolbar);
        }
    }
}
