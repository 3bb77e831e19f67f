package com.cylara.commonui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.databinding.ActivitySettingsDetailBinding;
import com.cylara.commonui.databinding.ActivitySettingsWebDetailBinding;
import com.cylara.commonui.databinding.ActivitySplashScreenBinding;
import com.cylara.commonui.databinding.ActivityWeHelpBinding;
import com.cylara.commonui.databinding.ActivityWeHelpLandBinding;
import com.cylara.commonui.databinding.ActivityWebViewBinding;
import com.cylara.commonui.databinding.AuthActivityBinding;
import com.cylara.commonui.databinding.AuthActivityHeaderBinding;
import com.cylara.commonui.databinding.AuthAppbarBinding;
import com.cylara.commonui.databinding.AuthButtonLoadingContentBinding2;
import com.cylara.commonui.databinding.AuthErrorFragmentBinding;
import com.cylara.commonui.databinding.AuthSignInWithEmailSceneBinding;
import com.cylara.commonui.databinding.AuthSignUpFrameBinding;
import com.cylara.commonui.databinding.ActivityAuthenticationBinding;
import com.cylara.commonui.databinding.AuthSignUpInputFieldBinding;
import com.cylara.commonui.databinding.AuthSignUpSpinnerFieldBinding;
import com.cylara.commonui.databinding.AuthSignUpWithEmailFrameBinding;
import com.cylara.commonui.databinding.AuthSocialButtonsBinding;
import com.cylara.commonui.databinding.AuthSuccessFragmentBinding;
import com.cylara.commonui.databinding.AuthToolbarBinding;
import com.cylara.commonui.databinding.AuthTvProviderLinkedFragmentBinding;
import com.cylara.commonui.databinding.BffBrandInPackageDimOverlayBinding;
import com.cylara.commonui.databinding.BffBrandSlideshowItemBinding;
import com.cylara.commonui.databinding.BffDescriptionSectionBinding;
import com.cylara.commonui.databinding.BffErrorDataViewBinding2;
import com.cylara.commonui.databinding.BffFeaturedAppbarImageBinding;
import com.cylara.commonui.databinding.BffHeroAppbarSlideshowBinding;
import com.cylara.commonui.databinding.ActivityAuthenticationLandBinding;
import com.cylara.commonui.databinding.BffLinkSelectableGroupSectionBinding;
import com.cylara.commonui.databinding.BffMessageSectionBinding;
import com.cylara.commonui.databinding.BffMovieSectionVideoItemBinding;
import com.cylara.commonui.databinding.BffMovieSmartTileVideoItemBinding;
import com.cylara.commonui.databinding.BffSectionBinding;
import com.cylara.commonui.databinding.BffSectionOnAirNowItemBinding;
import com.cylara.commonui.databinding.BffSectionPlaylistItemBinding;
import com.cylara.commonui.databinding.BffSectionPreviewVideoItemBinding;
import com.cylara.commonui.databinding.BffSectionSeriesItemBinding;
import com.cylara.commonui.databinding.BffSectionUpcomingLiveItemBinding;
import com.cylara.commonui.databinding.BffSectionVideoItemBinding;
import com.cylara.commonui.databinding.BffSectionVideoStoryItemBinding;
import com.cylara.commonui.databinding.BffSelectableTabVideoItemBinding;
import com.cylara.commonui.databinding.BffSmartTileItemBinding;
import com.cylara.commonui.databinding.BffSmartTileVideoItemBinding;
import com.cylara.commonui.databinding.BffTabsSelectableGroupSectionLandBinding;
import com.cylara.commonui.databinding.BffTabsSelectableGroupSectionBinding;
import com.cylara.commonui.databinding.BffVideoLockViewBinding;
import com.cylara.commonui.databinding.BrandTileLogoViewBinding;
import com.cylara.commonui.databinding.BrandTileLogoViewCarouselBinding;
import com.cylara.commonui.databinding.BrandTileLogoViewLargeBinding;
import com.cylara.commonui.databinding.BrandToolbarViewBinding;
import com.cylara.commonui.databinding.DialogDeviceUpdateRequiredPopupBinding;
import com.cylara.commonui.databinding.DialogFavoriteShowActionBinding;
import com.cylara.commonui.databinding.DialogForceUpdateBinding;
import com.cylara.commonui.databinding.DialogPopupBinding;
import com.cylara.commonui.databinding.DiscoveryItemBinding;
import com.cylara.commonui.databinding.ActivityDarkModalScreenBinding;
import com.cylara.commonui.databinding.DynamicLeadCarouselItemBinding;
import com.cylara.commonui.databinding.DynamicLeadCarouselItemSw600dpBinding;
import com.cylara.commonui.databinding.DynamicLeadCarouselLockedBadgeBinding;
import com.cylara.commonui.databinding.DynamicLeadHeroImageItemBinding;
import com.cylara.commonui.databinding.DynamicLeadHeroImageItemSw600dpBinding;
import com.cylara.commonui.databinding.DynamicLeadHeroImageItemLandBinding;
import com.cylara.commonui.databinding.EndCardFragmentBinding;
import com.cylara.commonui.databinding.FragmentColorPickerDialogBinding;
import com.cylara.commonui.databinding.FragmentDialogNbcBinding;
import com.cylara.commonui.databinding.FragmentFeaturedCarouselItemBinding;
import com.cylara.commonui.databinding.FragmentForkAuthBinding;
import com.cylara.commonui.databinding.FragmentForkAuthLandBinding;
import com.cylara.commonui.databinding.FragmentLiveWebViewBinding;
import com.cylara.commonui.databinding.FragmentMvpdForkBinding;
import com.cylara.commonui.databinding.FragmentMvpdForkSw600dpBinding;
import com.cylara.commonui.databinding.FragmentMvpdForkLandBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthCreditConfirmationBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthCreditConfirmationSw600dpBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthCreditConfirmationLandBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthOutOfCreditsBinding;
import com.cylara.commonui.databinding.FragmentNbcAuthOutOfCreditsLandBinding;
import com.cylara.commonui.databinding.FragmentNetworksBinding;
import com.cylara.commonui.databinding.FragmentNoProviderMarketingBinding;
import com.cylara.commonui.databinding.FragmentProvidersBinding;
import com.cylara.commonui.databinding.FragmentProvidersSw600dpBinding;
import com.cylara.commonui.databinding.FragmentProvidersLandBinding;
import com.cylara.commonui.databinding.FragmentSearchBinding;
import com.cylara.commonui.databinding.FragmentSettingsBinding2;
import com.cylara.commonui.databinding.FragmentSignInWebViewBinding;
import com.cylara.commonui.databinding.HomeFragmentBinding2;
import com.cylara.commonui.databinding.IdentitySuccessFragmentBinding;
import com.cylara.commonui.databinding.ActivityDevSettingsBinding;
import com.cylara.commonui.databinding.LanguageFragmentBinding;
import com.cylara.commonui.databinding.ListAppVersionSettingsBinding;
import com.cylara.commonui.databinding.ListDividerSettingsBinding;
import com.cylara.commonui.databinding.ListItemNetworksBinding;
import com.cylara.commonui.databinding.ListItemNetworksHomepageBinding;
import com.cylara.commonui.databinding.ListItemOnboardingCategoryBinding;
import com.cylara.commonui.databinding.ListItemSettingsBinding;
import com.cylara.commonui.databinding.ListItemSettingsHeaderBinding;
import com.cylara.commonui.databinding.ListItemSettingsHeaderSw600dpBinding;
import com.cylara.commonui.databinding.ListItemSettingsHeaderLandBinding;
import com.cylara.commonui.databinding.ListItemSettingsImageBinding;
import com.cylara.commonui.databinding.ListItemSettingsProfileBinding;
import com.cylara.commonui.databinding.ListItemTypeAdapterMissingErrorBinding;
import com.cylara.commonui.databinding.LiveErrorViewBinding;
import com.cylara.commonui.databinding.LiveGuideColumnHeaderItemBinding;
import com.cylara.commonui.databinding.LiveGuideListingItemBinding;
import com.cylara.commonui.databinding.LiveGuideOnNowProgressBinding;
import com.cylara.commonui.databinding.LiveGuideRowHeaderItemBinding;
import com.cylara.commonui.databinding.LiveLoadingViewBinding;
import com.cylara.commonui.databinding.LivePlayerControlsBinding;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding2;
import com.cylara.commonui.databinding.MainActivityBinding;
import com.cylara.commonui.databinding.MovieDetailsActivityBinding2;
import com.cylara.commonui.databinding.MvpdSuccessFragmentBinding;
import com.cylara.commonui.databinding.NetworkNotIncludedActivityBinding;
import com.cylara.commonui.databinding.NetworkNotIncludedActivityLandBinding;
import com.cylara.commonui.databinding.OnboardingCategoriesFragmentBinding2;
import com.cylara.commonui.databinding.OnboardingCategoriesFragmentScrollUpBinding;
import com.cylara.commonui.databinding.ActivityDiscoveryBinding;
import com.cylara.commonui.databinding.OnboardingExitFragmentBinding;
import com.cylara.commonui.databinding.OnboardingFavoriteSeriesItemBinding;
import com.cylara.commonui.databinding.OnboardingFavoritesFragmentBinding2;
import com.cylara.commonui.databinding.OnboardingFavoritesFragmentScrollUpBinding;
import com.cylara.commonui.databinding.OnboardingIdentityFragmentBinding2;
import com.cylara.commonui.databinding.OnboardingMvpdFragmentBinding2;
import com.cylara.commonui.databinding.OnboardingSuccessFragmentBinding;
import com.cylara.commonui.databinding.OutOfPackageNbcAuthBinding;
import com.cylara.commonui.databinding.OutOfPackageNbcAuthSw600dpBinding;
import com.cylara.commonui.databinding.OutOfPackageNoCreditsBinding;
import com.cylara.commonui.databinding.OutOfPackageNoCreditsSw600dpBinding;
import com.cylara.commonui.databinding.OutOfPackageToolbarBinding;
import com.cylara.commonui.databinding.OutOfPackageUseCreditBinding;
import com.cylara.commonui.databinding.OutOfPackageUseCreditSw600dpBinding;
import com.cylara.commonui.databinding.PasswordValidatorInputBinding;
import com.cylara.commonui.databinding.PeacockNotificationCtaBinding;
import com.cylara.commonui.databinding.PeacockSignUpFragmentBinding;
import com.cylara.commonui.databinding.SettingsCcColorPickerItemBinding;
import com.cylara.commonui.databinding.SettingsCcRowColorBinding;
import com.cylara.commonui.databinding.SettingsCcRowSelectorBinding;
import com.cylara.commonui.databinding.SettingsCcRowSelectorFontSizeBinding;
import com.cylara.commonui.databinding.SettingsCcSeekbarBinding;
import com.cylara.commonui.databinding.SettingsClosedCaptionsDetailBinding;
import com.cylara.commonui.databinding.SettingsPlaybackDetailBinding;
import com.cylara.commonui.databinding.ShowDetailsActivityBinding;
import com.cylara.commonui.databinding.ShowDetailsActivitySw600dpBinding;
import com.cylara.commonui.databinding.ShowsCategoriesListItemBinding;
import com.cylara.commonui.databinding.ShowsFragmentBinding2;
import com.cylara.commonui.databinding.ActivityForkBinding;
import com.cylara.commonui.databinding.ShowsNetworksListItemBinding;
import com.cylara.commonui.databinding.ShowsTabFragmentBinding;
import com.cylara.commonui.databinding.SlidingTabLayoutBinding;
import com.cylara.commonui.databinding.SocialSignInConfirmFragmentBinding;
import com.cylara.commonui.databinding.SocialSignUpConfirmFragmentBinding;
import com.cylara.commonui.databinding.StyledTabLayoutBinding;
import com.cylara.commonui.databinding.ToolbarViewBinding;
import com.cylara.commonui.databinding.ViewAlternateClipBinding;
import com.cylara.commonui.databinding.ViewAlternateClipFocusedBinding;
import com.cylara.commonui.databinding.ViewAlternateEpisodeBinding;
import com.cylara.commonui.databinding.ViewAlternateEpisodeFocusedBinding;
import com.cylara.commonui.databinding.ViewAlternateMovieBinding;
import com.cylara.commonui.databinding.ViewAlternateMovieFocusedBinding;
import com.cylara.commonui.databinding.ViewAlternateShowMovieBinding;
import com.cylara.commonui.databinding.ViewAlternateShowMovieFocusedBinding;
import com.cylara.commonui.databinding.ViewAuthTabBinding;
import com.cylara.commonui.databinding.ViewBackToStartBinding;
import com.cylara.commonui.databinding.ViewCarouselInfoPanelBinding;
import com.cylara.commonui.databinding.ViewCreditEpisodeItemBinding;
import com.cylara.commonui.databinding.ViewCustomToolbarBinding;
import com.cylara.commonui.databinding.ViewDataLoadErrorBinding;
import com.cylara.commonui.databinding.ViewEditorialCategoryListClipsBinding;
import com.cylara.commonui.databinding.ViewEditorialShelfListShowBinding;
import com.cylara.commonui.databinding.ViewEpisodeInfoPanelBinding;
import com.cylara.commonui.databinding.ViewFeaturedCarouselBinding;
import com.cylara.commonui.databinding.ViewFlagItemContainerBinding;
import com.cylara.commonui.databinding.ActivityHowToSignInBinding;
import com.cylara.commonui.databinding.ViewForkEpisodeBinding;
import com.cylara.commonui.databinding.ViewForkScreenVariantProfileBinding;
import com.cylara.commonui.databinding.ViewHeroImageCarouselBinding;
import com.cylara.commonui.databinding.ViewHeroImageCarouselSw600dpBinding;
import com.cylara.commonui.databinding.ViewHomeEpisodeInfoPanelBinding;
import com.cylara.commonui.databinding.ViewModelSymbolGeneratorBinding;
import com.cylara.commonui.databinding.ViewMoreEpisodesItemBinding;
import com.cylara.commonui.databinding.ViewOutOfCreditEpisodeBinding;
import com.cylara.commonui.databinding.ViewProgressWatchedBinding;
import com.cylara.commonui.databinding.ViewProviderItemBinding;
import com.cylara.commonui.databinding.ViewProviderItemHeaderBinding;
import com.cylara.commonui.databinding.ViewProviderPreferedItemBinding;
import com.cylara.commonui.databinding.ViewScreenLoaderBinding;
import com.cylara.commonui.databinding.ActivityHowToSignInLandBinding;
import com.cylara.commonui.databinding.ViewSearchDefaultCollectionItemBinding;
import com.cylara.commonui.databinding.ViewSearchDefaultListHeaderBinding;
import com.cylara.commonui.databinding.ViewSearchListHeaderBinding;
import com.cylara.commonui.databinding.ViewSearchResultClipBinding;
import com.cylara.commonui.databinding.ViewSearchResultClipSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultEpisodeBinding;
import com.cylara.commonui.databinding.ViewSearchResultEpisodeSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowEmptyBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowEmptySw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipsBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipsSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupClipsLandBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodeBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodesBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodesSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupEpisodesLandBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupMovieBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupMovieSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupShowBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupShowSw600dpBinding;
import com.cylara.commonui.databinding.ViewSearchResultShowLockupShowLandBinding;
import com.cylara.commonui.databinding.ViewShowDetailAboutBinding;
import com.cylara.commonui.databinding.ViewShowDetailEditorialVideoBinding;
import com.cylara.commonui.databinding.ViewShowdetailClipItemBinding;
import com.cylara.commonui.databinding.ViewShowdetailEpisodeItemBinding;
import com.cylara.commonui.databinding.ViewShowsBinding;
import com.cylara.commonui.databinding.ViewShowsItemProgressbarBinding;
import com.cylara.commonui.databinding.ViewSigninEpisodeBinding;
import com.cylara.commonui.databinding.ViewSigninEpisodeCreditConfirmationBinding;
import com.cylara.commonui.databinding.ViewSigninEpisodeShowDetailBinding;
import com.cylara.commonui.databinding.ActivityNbcAuthCreditVodBinding;
import com.cylara.commonui.databinding.ViewToolbarBinding;
import com.cylara.commonui.databinding.ViewVideoEndRecommendPanelBinding;
import com.cylara.commonui.databinding.ViewVideoHeaderContainerBinding;
import com.cylara.commonui.databinding.ViewVideoPlayerEndAlternateGroupBinding;
import com.cylara.commonui.databinding.ViewWatchedLayerBffBinding;
import com.cylara.commonui.databinding.ViewWatchedLayerBinding;
import com.cylara.commonui.databinding.ViewWatchedLayerSearchBinding;
import com.cylara.commonui.databinding.ViewWatchedLayerShowDetailBinding;
import com.cylara.commonui.databinding.ViewWatchingnowEpisodeBinding;
import com.cylara.commonui.databinding.ViewWebviewToolbarBinding;
import com.cylara.commonui.databinding.ActivityNbcAuthFacebookSignUpBinding;
import com.cylara.commonui.databinding.ActivityNbcAuthFacebookSignUpSw600dpBinding;
import com.cylara.commonui.databinding.ActivityNbcAuthFacebookSignUpLandBinding;
import com.cylara.commonui.databinding.ActivityOnboardingBinding2;
import com.cylara.commonui.databinding.ActivityOutOfCreditBinding;
import com.cylara.commonui.databinding.ActivitySettingsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their generated binding classes. The mapping uses two
 * keys: the layout resource id and the tag stored on the inflated root view. The resource id
 * selects the layout. The tag selects the resource-folder variant (plain, land, sw600dp,
 * sw600dp-land or v21), because each variant has its own binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal ids for the layouts handled here run from 1 to 200 with no gaps. They must stay
     * positive and unique. The lookup table returns 0 for a resource id it does not hold, and
     * getDataBinder treats 0 as "not this module's layout".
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

    private static final int LAYOUT_VIEWWEBVIEWTOOLBAR = 200;

    /**
     * Maps resource ids to the internal ids above. The capacity of 200 equals the number of put
     * calls in the static block below. Adding a layout means adding a constant, a put here and a
     * switch case.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(200);

    static {
        // Runs once, when the class is initialised. A layout that has a switch case but no put
        // here would never reach that case, because the lookup would return 0 and getDataBinder
        // would return null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_dark_modal_screen, LAYOUT_ACTIVITYDARKMODALSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_dev_settings, LAYOUT_ACTIVITYDEVSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_discovery, LAYOUT_ACTIVITYDISCOVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_fork, LAYOUT_ACTIVITYFORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_how_to_sign_in, LAYOUT_ACTIVITYHOWTOSIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_nbc_auth_credit_vod, LAYOUT_ACTIVITYNBCAUTHCREDITVOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_nbc_auth_facebook_sign_up, LAYOUT_ACTIVITYNBCAUTHFACEBOOKSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_out_of_credit, LAYOUT_ACTIVITYOUTOFCREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_settings_detail, LAYOUT_ACTIVITYSETTINGSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_settings_web_detail, LAYOUT_ACTIVITYSETTINGSWEBDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_we_help, LAYOUT_ACTIVITYWEHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_activity, LAYOUT_AUTHACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_activity_header, LAYOUT_AUTHACTIVITYHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_appbar, LAYOUT_AUTHAPPBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_button_loading_content, LAYOUT_AUTHBUTTONLOADINGCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_error_fragment, LAYOUT_AUTHERRORFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_sign_in_with_email_scene, LAYOUT_AUTHSIGNINWITHEMAILSCENE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_sign_up_frame, LAYOUT_AUTHSIGNUPFRAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_sign_up_input_field, LAYOUT_AUTHSIGNUPINPUTFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_sign_up_spinner_field, LAYOUT_AUTHSIGNUPSPINNERFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_sign_up_with_email_frame, LAYOUT_AUTHSIGNUPWITHEMAILFRAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_social_buttons, LAYOUT_AUTHSOCIALBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_success_fragment, LAYOUT_AUTHSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_toolbar, LAYOUT_AUTHTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.auth_tv_provider_linked_fragment, LAYOUT_AUTHTVPROVIDERLINKEDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_brand_in_package_dim_overlay, LAYOUT_BFFBRANDINPACKAGEDIMOVERLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_brand_slideshow_item, LAYOUT_BFFBRANDSLIDESHOWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_description_section, LAYOUT_BFFDESCRIPTIONSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_error_data_view, LAYOUT_BFFERRORDATAVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_featured_appbar_image, LAYOUT_BFFFEATUREDAPPBARIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_hero_appbar_slideshow, LAYOUT_BFFHEROAPPBARSLIDESHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_link_selectable_group_section, LAYOUT_BFFLINKSELECTABLEGROUPSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_message_section, LAYOUT_BFFMESSAGESECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_movie_section_video_item, LAYOUT_BFFMOVIESECTIONVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_movie_smart_tile_video_item, LAYOUT_BFFMOVIESMARTTILEVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section, LAYOUT_BFFSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_on_air_now_item, LAYOUT_BFFSECTIONONAIRNOWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_playlist_item, LAYOUT_BFFSECTIONPLAYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_preview_video_item, LAYOUT_BFFSECTIONPREVIEWVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_series_item, LAYOUT_BFFSECTIONSERIESITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_upcoming_live_item, LAYOUT_BFFSECTIONUPCOMINGLIVEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_video_item, LAYOUT_BFFSECTIONVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_section_video_story_item, LAYOUT_BFFSECTIONVIDEOSTORYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_selectable_tab_video_item, LAYOUT_BFFSELECTABLETABVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_smart_tile_item, LAYOUT_BFFSMARTTILEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_smart_tile_video_item, LAYOUT_BFFSMARTTILEVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_tabs_selectable_group_section, LAYOUT_BFFTABSSELECTABLEGROUPSECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.bff_video_lock_view, LAYOUT_BFFVIDEOLOCKVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.brand_tile_logo_view, LAYOUT_BRANDTILELOGOVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.brand_tile_logo_view_carousel, LAYOUT_BRANDTILELOGOVIEWCAROUSEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.brand_tile_logo_view_large, LAYOUT_BRANDTILELOGOVIEWLARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.brand_toolbar_view, LAYOUT_BRANDTOOLBARVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dialog_device_update_required_popup, LAYOUT_DIALOGDEVICEUPDATEREQUIREDPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dialog_favorite_show_action, LAYOUT_DIALOGFAVORITESHOWACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dialog_force_update, LAYOUT_DIALOGFORCEUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dialog_popup, LAYOUT_DIALOGPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.discovery_item, LAYOUT_DISCOVERYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dynamic_lead_carousel_item, LAYOUT_DYNAMICLEADCAROUSELITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dynamic_lead_carousel_locked_badge, LAYOUT_DYNAMICLEADCAROUSELLOCKEDBADGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.dynamic_lead_hero_image_item, LAYOUT_DYNAMICLEADHEROIMAGEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.end_card_fragment, LAYOUT_ENDCARDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_color_picker_dialog, LAYOUT_FRAGMENTCOLORPICKERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_dialog_nbc, LAYOUT_FRAGMENTDIALOGNBC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_featured_carousel_item, LAYOUT_FRAGMENTFEATUREDCAROUSELITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_fork_auth, LAYOUT_FRAGMENTFORKAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_live_web_view, LAYOUT_FRAGMENTLIVEWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_mvpd_fork, LAYOUT_FRAGMENTMVPDFORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_nbc_auth_credit_confirmation, LAYOUT_FRAGMENTNBCAUTHCREDITCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_nbc_auth_out_of_credits, LAYOUT_FRAGMENTNBCAUTHOUTOFCREDITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_networks, LAYOUT_FRAGMENTNETWORKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_no_provider_marketing, LAYOUT_FRAGMENTNOPROVIDERMARKETING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_providers, LAYOUT_FRAGMENTPROVIDERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.fragment_sign_in_web_view, LAYOUT_FRAGMENTSIGNINWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.home_fragment, LAYOUT_HOMEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.identity_success_fragment, LAYOUT_IDENTITYSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.language_fragment, LAYOUT_LANGUAGEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_app_version_settings, LAYOUT_LISTAPPVERSIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_divider_settings, LAYOUT_LISTDIVIDERSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_networks, LAYOUT_LISTITEMNETWORKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_networks_homepage, LAYOUT_LISTITEMNETWORKSHOMEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_onboarding_category, LAYOUT_LISTITEMONBOARDINGCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_settings, LAYOUT_LISTITEMSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_settings_header, LAYOUT_LISTITEMSETTINGSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_settings_image, LAYOUT_LISTITEMSETTINGSIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_settings_profile, LAYOUT_LISTITEMSETTINGSPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.list_item_type_adapter_missing_error, LAYOUT_LISTITEMTYPEADAPTERMISSINGERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_error_view, LAYOUT_LIVEERRORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_guide_column_header_item, LAYOUT_LIVEGUIDECOLUMNHEADERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_guide_listing_item, LAYOUT_LIVEGUIDELISTINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_guide_on_now_progress, LAYOUT_LIVEGUIDEONNOWPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_guide_row_header_item, LAYOUT_LIVEGUIDEROWHEADERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_loading_view, LAYOUT_LIVELOADINGVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_player_controls, LAYOUT_LIVEPLAYERCONTROLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.live_player_fragment, LAYOUT_LIVEPLAYERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.main_activity, LAYOUT_MAINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.movie_details_activity, LAYOUT_MOVIEDETAILSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.mvpd_success_fragment, LAYOUT_MVPDSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.network_not_included_activity, LAYOUT_NETWORKNOTINCLUDEDACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_categories_fragment, LAYOUT_ONBOARDINGCATEGORIESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_categories_fragment_scroll_up, LAYOUT_ONBOARDINGCATEGORIESFRAGMENTSCROLLUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_exit_fragment, LAYOUT_ONBOARDINGEXITFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_favorite_series_item, LAYOUT_ONBOARDINGFAVORITESERIESITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_favorites_fragment, LAYOUT_ONBOARDINGFAVORITESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_favorites_fragment_scroll_up, LAYOUT_ONBOARDINGFAVORITESFRAGMENTSCROLLUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_identity_fragment, LAYOUT_ONBOARDINGIDENTITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_mvpd_fragment, LAYOUT_ONBOARDINGMVPDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.onboarding_success_fragment, LAYOUT_ONBOARDINGSUCCESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.out_of_package_nbc_auth, LAYOUT_OUTOFPACKAGENBCAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.out_of_package_no_credits, LAYOUT_OUTOFPACKAGENOCREDITS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.out_of_package_toolbar, LAYOUT_OUTOFPACKAGETOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.out_of_package_use_credit, LAYOUT_OUTOFPACKAGEUSECREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.password_validator_input, LAYOUT_PASSWORDVALIDATORINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.peacock_notification_cta, LAYOUT_PEACOCKNOTIFICATIONCTA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.peacock_sign_up_fragment, LAYOUT_PEACOCKSIGNUPFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_cc_color_picker_item, LAYOUT_SETTINGSCCCOLORPICKERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_cc_row_color, LAYOUT_SETTINGSCCROWCOLOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_cc_row_selector, LAYOUT_SETTINGSCCROWSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_cc_row_selector_font_size, LAYOUT_SETTINGSCCROWSELECTORFONTSIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_cc_seekbar, LAYOUT_SETTINGSCCSEEKBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_closed_captions_detail, LAYOUT_SETTINGSCLOSEDCAPTIONSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.settings_playback_detail, LAYOUT_SETTINGSPLAYBACKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.show_details_activity, LAYOUT_SHOWDETAILSACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.shows_categories_list_item, LAYOUT_SHOWSCATEGORIESLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.shows_fragment, LAYOUT_SHOWSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.shows_networks_list_item, LAYOUT_SHOWSNETWORKSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.shows_tab_fragment, LAYOUT_SHOWSTABFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.sliding_tab_layout, LAYOUT_SLIDINGTABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.social_sign_in_confirm_fragment, LAYOUT_SOCIALSIGNINCONFIRMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.social_sign_up_confirm_fragment, LAYOUT_SOCIALSIGNUPCONFIRMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.styled_tab_layout, LAYOUT_STYLEDTABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.toolbar_view, LAYOUT_TOOLBARVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_clip, LAYOUT_VIEWALTERNATECLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_clip_focused, LAYOUT_VIEWALTERNATECLIPFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_episode, LAYOUT_VIEWALTERNATEEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_episode_focused, LAYOUT_VIEWALTERNATEEPISODEFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_movie, LAYOUT_VIEWALTERNATEMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_movie_focused, LAYOUT_VIEWALTERNATEMOVIEFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_show_movie, LAYOUT_VIEWALTERNATESHOWMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_alternate_show_movie_focused, LAYOUT_VIEWALTERNATESHOWMOVIEFOCUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_auth_tab, LAYOUT_VIEWAUTHTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_back_to_start, LAYOUT_VIEWBACKTOSTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_carousel_info_panel, LAYOUT_VIEWCAROUSELINFOPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_credit_episode_item, LAYOUT_VIEWCREDITEPISODEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_custom_toolbar, LAYOUT_VIEWCUSTOMTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_data_load_error, LAYOUT_VIEWDATALOADERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_editorial_category_list_clips, LAYOUT_VIEWEDITORIALCATEGORYLISTCLIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_editorial_shelf_list_show, LAYOUT_VIEWEDITORIALSHELFLISTSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_episode_info_panel, LAYOUT_VIEWEPISODEINFOPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_featured_carousel, LAYOUT_VIEWFEATUREDCAROUSEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_flag_item_container, LAYOUT_VIEWFLAGITEMCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_fork_episode, LAYOUT_VIEWFORKEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_fork_screen_variant_profile, LAYOUT_VIEWFORKSCREENVARIANTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_hero_image_carousel, LAYOUT_VIEWHEROIMAGECAROUSEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_home_episode_info_panel, LAYOUT_VIEWHOMEEPISODEINFOPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_model_symbol_generator, LAYOUT_VIEWMODELSYMBOLGENERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_more_episodes_item, LAYOUT_VIEWMOREEPISODESITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_out_of_credit_episode, LAYOUT_VIEWOUTOFCREDITEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_progress_watched, LAYOUT_VIEWPROGRESSWATCHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_provider_item, LAYOUT_VIEWPROVIDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_provider_item_header, LAYOUT_VIEWPROVIDERITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_provider_prefered_item, LAYOUT_VIEWPROVIDERPREFEREDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_screen_loader, LAYOUT_VIEWSCREENLOADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_default_collection_item, LAYOUT_VIEWSEARCHDEFAULTCOLLECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_default_list_header, LAYOUT_VIEWSEARCHDEFAULTLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_list_header, LAYOUT_VIEWSEARCHLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_clip, LAYOUT_VIEWSEARCHRESULTCLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_episode, LAYOUT_VIEWSEARCHRESULTEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_empty, LAYOUT_VIEWSEARCHRESULTSHOWEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_lockup_clip, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_lockup_clips, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_lockup_episode, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_lockup_episodes, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_lockup_movie, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_search_result_show_lockup_show, LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_show_detail_about, LAYOUT_VIEWSHOWDETAILABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_show_detail_editorial_video, LAYOUT_VIEWSHOWDETAILEDITORIALVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_showdetail_clip_item, LAYOUT_VIEWSHOWDETAILCLIPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_showdetail_episode_item, LAYOUT_VIEWSHOWDETAILEPISODEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_shows, LAYOUT_VIEWSHOWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_shows_item_progressbar, LAYOUT_VIEWSHOWSITEMPROGRESSBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_signin_episode, LAYOUT_VIEWSIGNINEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_signin_episode_credit_confirmation, LAYOUT_VIEWSIGNINEPISODECREDITCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_signin_episode_show_detail, LAYOUT_VIEWSIGNINEPISODESHOWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_video_end_recommend_panel, LAYOUT_VIEWVIDEOENDRECOMMENDPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_video_header_container, LAYOUT_VIEWVIDEOHEADERCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_video_player_end_alternate_group, LAYOUT_VIEWVIDEOPLAYERENDALTERNATEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_watched_layer, LAYOUT_VIEWWATCHEDLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_watched_layer_bff, LAYOUT_VIEWWATCHEDLAYERBFF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_watched_layer_search, LAYOUT_VIEWWATCHEDLAYERSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_watched_layer_show_detail, LAYOUT_VIEWWATCHEDLAYERSHOWDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_watchingnow_episode, LAYOUT_VIEWWATCHINGNOWEPISODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.Layout.view_webview_toolbar, LAYOUT_VIEWWEBVIEWTOOLBAR);
    }

    /**
     * Creates the binding for a single root view. It returns null when layoutId is not one of this
     * module's layouts, so another mapper can handle that id. For a layout it does know, it throws
     * rather than return null when the view's tag is absent or unexpected.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key. Any resource id from another module
        // therefore yields 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Ids that are 0 (unknown) skip straight to the null return at the end of the method.
        if(localizedLayoutId > 0) {
            // The tag has the form "<resource folder>/<layout name>_0". It identifies which folder
            // variant of the layout was inflated.
            final Object tag = view.getTag();
            // An untagged root means the view was not inflated from a data-binding layout. This
            // fails with a RuntimeException instead of building a binding from the wrong view
            // tree.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, so no case falls through and none
            // needs a break. Within a case the checks are exact string matches, so their order
            // does not change the result.
            switch(localizedLayoutId) {
                // The sw600dp-land tag gets the Land binding and the plain layout tag gets the
                // base binding. Any other tag, including an sw600dp tag without land, throws.
                case  LAYOUT_ACTIVITYAUTHENTICATION: {
                    if("layout-sw600dp-land/activity_authentication_0".equals(tag)) {
                        return new ActivityAuthenticationLandBinding(component, view);
                    }
                    if("layout/activity_authentication_0".equals(tag)) {
                        return new ActivityAuthenticationBinding(component, view);
                    }
                    // The message includes the received tag, so a mismatch between a layout folder
                    // and this table shows which variant was inflated.
                    throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDARKMODALSCREEN: {
                    if("layout/activity_dark_modal_screen_0".equals(tag)) {
                        return new ActivityDarkModalScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dark_modal_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVSETTINGS: {
                    if("layout/activity_dev_settings_0".equals(tag)) {
                        return new ActivityDevSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dev_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDISCOVERY: {
                    if("layout/activity_discovery_0".equals(tag)) {
                        return new ActivityDiscoveryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_discovery is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFORK: {
                    if("layout/activity_fork_0".equals(tag)) {
                        return new ActivityForkBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fork is invalid. Received: " + tag);
                }
                // Only the plain and sw600dp-land variants are accepted; the second one gets the
                // Land binding.
                case  LAYOUT_ACTIVITYHOWTOSIGNIN: {
                    if("layout/activity_how_to_sign_in_0".equals(tag)) {
                        return new ActivityHowToSignInBinding(component, view);
                    }
                    if("layout-sw600dp-land/activity_how_to_sign_in_0".equals(tag)) {
                        return new ActivityHowToSignInLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_how_to_sign_in is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNBCAUTHCREDITVOD: {
                    if("layout/activity_nbc_auth_credit_vod_0".equals(tag)) {
                        return new ActivityNbcAuthCreditVodBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nbc_auth_credit_vod is invalid. Received: " + tag);
                }
                // Three variants: plain gets the base binding, sw600dp-land gets the Land binding,
                // and sw600dp gets the Sw600dp binding.
                case  LAYOUT_ACTIVITYNBCAUTHFACEBOOKSIGNUP: {
                    if("layout/activity_nbc_auth_facebook_sign_up_0".equals(tag)) {
                        return new ActivityNbcAuthFacebookSignUpBinding(component, view);
                    }
                    if("layout-sw600dp-land/activity_nbc_auth_facebook_sign_up_0".equals(tag)) {
                        return new ActivityNbcAuthFacebookSignUpLandBinding(component, view);
                    }
                    if("layout-sw600dp/activity_nbc_auth_facebook_sign_up_0".equals(tag)) {
                        return new ActivityNbcAuthFacebookSignUpSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nbc_auth_facebook_sign_up is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONBOARDING: {
                    if("layout/activity_onboarding_0".equals(tag)) {
                        return new ActivityOnboardingBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOUTOFCREDIT: {
                    if("layout/activity_out_of_credit_0".equals(tag)) {
                        return new ActivityOutOfCreditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_out_of_credit is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTINGS: {
                    if("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTINGSDETAIL: {
                    if("layout/activity_settings_detail_0".equals(tag)) {
                        return new ActivitySettingsDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTINGSWEBDETAIL: {
                    if("layout/activity_settings_web_detail_0".equals(tag)) {
                        return new ActivitySettingsWebDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings_web_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASHSCREEN: {
                    if("layout/activity_splash_screen_0".equals(tag)) {
                        return new ActivitySplashScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
                }
                // Only the sw600dp and sw600dp-land tags are accepted here. The sw600dp tag maps
                // to the class without a suffix and the land tag maps to the Land class. A tag
                // from the plain layout folder reaches the throw below.
                case  LAYOUT_ACTIVITYWEHELP: {
                    if("layout-sw600dp/activity_we_help_0".equals(tag)) {
                        return new ActivityWeHelpBinding(component, view);
                    }
                    if("layout-sw600dp-land/activity_we_help_0".equals(tag)) {
                        return new ActivityWeHelpLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_we_help is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    if("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHACTIVITY: {
                    if("layout/auth_activity_0".equals(tag)) {
                        return new AuthActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHACTIVITYHEADER: {
                    if("layout/auth_activity_header_0".equals(tag)) {
                        return new AuthActivityHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_activity_header is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHAPPBAR: {
                    if("layout/auth_appbar_0".equals(tag)) {
                        return new AuthAppbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_appbar is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHBUTTONLOADINGCONTENT: {
                    if("layout/auth_button_loading_content_0".equals(tag)) {
                        return new AuthButtonLoadingContentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_button_loading_content is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHERRORFRAGMENT: {
                    if("layout/auth_error_fragment_0".equals(tag)) {
                        return new AuthErrorFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_error_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSIGNINWITHEMAILSCENE: {
                    if("layout/auth_sign_in_with_email_scene_0".equals(tag)) {
                        return new AuthSignInWithEmailSceneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_in_with_email_scene is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSIGNUPFRAME: {
                    if("layout/auth_sign_up_frame_0".equals(tag)) {
                        return new AuthSignUpFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_frame is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSIGNUPINPUTFIELD: {
                    if("layout/auth_sign_up_input_field_0".equals(tag)) {
                        return new AuthSignUpInputFieldBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_input_field is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSIGNUPSPINNERFIELD: {
                    if("layout/auth_sign_up_spinner_field_0".equals(tag)) {
                        return new AuthSignUpSpinnerFieldBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_spinner_field is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSIGNUPWITHEMAILFRAME: {
                    if("layout/auth_sign_up_with_email_frame_0".equals(tag)) {
                        return new AuthSignUpWithEmailFrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_sign_up_with_email_frame is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSOCIALBUTTONS: {
                    if("layout/auth_social_buttons_0".equals(tag)) {
                        return new AuthSocialButtonsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_social_buttons is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHSUCCESSFRAGMENT: {
                    if("layout/auth_success_fragment_0".equals(tag)) {
                        return new AuthSuccessFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_success_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHTOOLBAR: {
                    if("layout/auth_toolbar_0".equals(tag)) {
                        return new AuthToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_AUTHTVPROVIDERLINKEDFRAGMENT: {
                    if("layout/auth_tv_provider_linked_fragment_0".equals(tag)) {
                        return new AuthTvProviderLinkedFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_tv_provider_linked_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFBRANDINPACKAGEDIMOVERLAY: {
                    if("layout/bff_brand_in_package_dim_overlay_0".equals(tag)) {
                        return new BffBrandInPackageDimOverlayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_brand_in_package_dim_overlay is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted. A tag from the plain layout folder throws.
                case  LAYOUT_BFFBRANDSLIDESHOWITEM: {
                    if("layout-v21/bff_brand_slideshow_item_0".equals(tag)) {
                        return new BffBrandSlideshowItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_brand_slideshow_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFDESCRIPTIONSECTION: {
                    if("layout/bff_description_section_0".equals(tag)) {
                        return new BffDescriptionSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_description_section is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFERRORDATAVIEW: {
                    if("layout/bff_error_data_view_0".equals(tag)) {
                        return new BffErrorDataViewBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_error_data_view is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFFEATUREDAPPBARIMAGE: {
                    if("layout/bff_featured_appbar_image_0".equals(tag)) {
                        return new BffFeaturedAppbarImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_featured_appbar_image is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFHEROAPPBARSLIDESHOW: {
                    if("layout/bff_hero_appbar_slideshow_0".equals(tag)) {
                        return new BffHeroAppbarSlideshowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_hero_appbar_slideshow is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFLINKSELECTABLEGROUPSECTION: {
                    if("layout/bff_link_selectable_group_section_0".equals(tag)) {
                        return new BffLinkSelectableGroupSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_link_selectable_group_section is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFMESSAGESECTION: {
                    if("layout/bff_message_section_0".equals(tag)) {
                        return new BffMessageSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_message_section is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_BFFMOVIESECTIONVIDEOITEM: {
                    if("layout-v21/bff_movie_section_video_item_0".equals(tag)) {
                        return new BffMovieSectionVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_movie_section_video_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFMOVIESMARTTILEVIDEOITEM: {
                    if("layout/bff_movie_smart_tile_video_item_0".equals(tag)) {
                        return new BffMovieSmartTileVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_movie_smart_tile_video_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFSECTION: {
                    if("layout/bff_section_0".equals(tag)) {
                        return new BffSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_BFFSECTIONONAIRNOWITEM: {
                    if("layout-v21/bff_section_on_air_now_item_0".equals(tag)) {
                        return new BffSectionOnAirNowItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_on_air_now_item is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_BFFSECTIONPLAYLISTITEM: {
                    if("layout-v21/bff_section_playlist_item_0".equals(tag)) {
                        return new BffSectionPlaylistItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_playlist_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFSECTIONPREVIEWVIDEOITEM: {
                    if("layout/bff_section_preview_video_item_0".equals(tag)) {
                        return new BffSectionPreviewVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_preview_video_item is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_BFFSECTIONSERIESITEM: {
                    if("layout-v21/bff_section_series_item_0".equals(tag)) {
                        return new BffSectionSeriesItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_series_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFSECTIONUPCOMINGLIVEITEM: {
                    if("layout/bff_section_upcoming_live_item_0".equals(tag)) {
                        return new BffSectionUpcomingLiveItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_upcoming_live_item is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_BFFSECTIONVIDEOITEM: {
                    if("layout-v21/bff_section_video_item_0".equals(tag)) {
                        return new BffSectionVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_video_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFSECTIONVIDEOSTORYITEM: {
                    if("layout/bff_section_video_story_item_0".equals(tag)) {
                        return new BffSectionVideoStoryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_section_video_story_item is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_BFFSELECTABLETABVIDEOITEM: {
                    if("layout-v21/bff_selectable_tab_video_item_0".equals(tag)) {
                        return new BffSelectableTabVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_selectable_tab_video_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFSMARTTILEITEM: {
                    if("layout/bff_smart_tile_item_0".equals(tag)) {
                        return new BffSmartTileItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_smart_tile_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFSMARTTILEVIDEOITEM: {
                    if("layout/bff_smart_tile_video_item_0".equals(tag)) {
                        return new BffSmartTileVideoItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_smart_tile_video_item is invalid. Received: " + tag);
                }
                // The v21 tag maps to the class without a suffix and the sw600dp-land tag maps to
                // the Land class. There is no plain-folder tag for this layout.
                case  LAYOUT_BFFTABSSELECTABLEGROUPSECTION: {
                    if("layout-v21/bff_tabs_selectable_group_section_0".equals(tag)) {
                        return new BffTabsSelectableGroupSectionBinding(component, view);
                    }
                    if("layout-sw600dp-land/bff_tabs_selectable_group_section_0".equals(tag)) {
                        return new BffTabsSelectableGroupSectionLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_tabs_selectable_group_section is invalid. Received: " + tag);
                }
                case  LAYOUT_BFFVIDEOLOCKVIEW: {
                    if("layout/bff_video_lock_view_0".equals(tag)) {
                        return new BffVideoLockViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bff_video_lock_view is invalid. Received: " + tag);
                }
                case  LAYOUT_BRANDTILELOGOVIEW: {
                    if("layout/brand_tile_logo_view_0".equals(tag)) {
                        return new BrandTileLogoViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_tile_logo_view is invalid. Received: " + tag);
                }
                case  LAYOUT_BRANDTILELOGOVIEWCAROUSEL: {
                    if("layout/brand_tile_logo_view_carousel_0".equals(tag)) {
                        return new BrandTileLogoViewCarouselBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_tile_logo_view_carousel is invalid. Received: " + tag);
                }
                case  LAYOUT_BRANDTILELOGOVIEWLARGE: {
                    if("layout/brand_tile_logo_view_large_0".equals(tag)) {
                        return new BrandTileLogoViewLargeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_tile_logo_view_large is invalid. Received: " + tag);
                }
                case  LAYOUT_BRANDTOOLBARVIEW: {
                    if("layout/brand_toolbar_view_0".equals(tag)) {
                        return new BrandToolbarViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for brand_toolbar_view is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDEVICEUPDATEREQUIREDPOPUP: {
                    if("layout/dialog_device_update_required_popup_0".equals(tag)) {
                        return new DialogDeviceUpdateRequiredPopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_device_update_required_popup is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFAVORITESHOWACTION: {
                    if("layout/dialog_favorite_show_action_0".equals(tag)) {
                        return new DialogFavoriteShowActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_favorite_show_action is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFORCEUPDATE: {
                    if("layout/dialog_force_update_0".equals(tag)) {
                        return new DialogForceUpdateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_force_update is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPOPUP: {
                    if("layout/dialog_popup_0".equals(tag)) {
                        return new DialogPopupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_popup is invalid. Received: " + tag);
                }
                case  LAYOUT_DISCOVERYITEM: {
                    if("layout/discovery_item_0".equals(tag)) {
                        return new DiscoveryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for discovery_item is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding. There is no
                // land variant.
                case  LAYOUT_DYNAMICLEADCAROUSELITEM: {
                    if("layout-sw600dp/dynamic_lead_carousel_item_0".equals(tag)) {
                        return new DynamicLeadCarouselItemSw600dpBinding(component, view);
                    }
                    if("layout/dynamic_lead_carousel_item_0".equals(tag)) {
                        return new DynamicLeadCarouselItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_lead_carousel_item is invalid. Received: " + tag);
                }
                case  LAYOUT_DYNAMICLEADCAROUSELLOCKEDBADGE: {
                    if("layout/dynamic_lead_carousel_locked_badge_0".equals(tag)) {
                        return new DynamicLeadCarouselLockedBadgeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_lead_carousel_locked_badge is invalid. Received: " + tag);
                }
                // Three variants, each with its own class: sw600dp-land gets Land, sw600dp gets
                // Sw600dp and plain gets the base binding.
                case  LAYOUT_DYNAMICLEADHEROIMAGEITEM: {
                    if("layout-sw600dp-land/dynamic_lead_hero_image_item_0".equals(tag)) {
                        return new DynamicLeadHeroImageItemLandBinding(component, view);
                    }
                    if("layout-sw600dp/dynamic_lead_hero_image_item_0".equals(tag)) {
                        return new DynamicLeadHeroImageItemSw600dpBinding(component, view);
                    }
                    if("layout/dynamic_lead_hero_image_item_0".equals(tag)) {
                        return new DynamicLeadHeroImageItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dynamic_lead_hero_image_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ENDCARDFRAGMENT: {
                    if("layout/end_card_fragment_0".equals(tag)) {
                        return new EndCardFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for end_card_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLORPICKERDIALOG: {
                    if("layout/fragment_color_picker_dialog_0".equals(tag)) {
                        return new FragmentColorPickerDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_picker_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDIALOGNBC: {
                    if("layout/fragment_dialog_nbc_0".equals(tag)) {
                        return new FragmentDialogNbcBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_nbc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFEATUREDCAROUSELITEM: {
                    if("layout/fragment_featured_carousel_item_0".equals(tag)) {
                        return new FragmentFeaturedCarouselItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_featured_carousel_item is invalid. Received: " + tag);
                }
                // sw600dp-land gets the Land binding and plain gets the base binding.
                case  LAYOUT_FRAGMENTFORKAUTH: {
                    if("layout-sw600dp-land/fragment_fork_auth_0".equals(tag)) {
                        return new FragmentForkAuthLandBinding(component, view);
                    }
                    if("layout/fragment_fork_auth_0".equals(tag)) {
                        return new FragmentForkAuthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_fork_auth is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLIVEWEBVIEW: {
                    if("layout/fragment_live_web_view_0".equals(tag)) {
                        return new FragmentLiveWebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_live_web_view is invalid. Received: " + tag);
                }
                // Plain, sw600dp-land and sw600dp tags each map to their own binding class.
                case  LAYOUT_FRAGMENTMVPDFORK: {
                    if("layout/fragment_mvpd_fork_0".equals(tag)) {
                        return new FragmentMvpdForkBinding(component, view);
                    }
                    if("layout-sw600dp-land/fragment_mvpd_fork_0".equals(tag)) {
                        return new FragmentMvpdForkLandBinding(component, view);
                    }
                    if("layout-sw600dp/fragment_mvpd_fork_0".equals(tag)) {
                        return new FragmentMvpdForkSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mvpd_fork is invalid. Received: " + tag);
                }
                // Plain, sw600dp-land and sw600dp tags each map to their own binding class.
                case  LAYOUT_FRAGMENTNBCAUTHCREDITCONFIRMATION: {
                    if("layout/fragment_nbc_auth_credit_confirmation_0".equals(tag)) {
                        return new FragmentNbcAuthCreditConfirmationBinding(component, view);
                    }
                    if("layout-sw600dp-land/fragment_nbc_auth_credit_confirmation_0".equals(tag)) {
                        return new FragmentNbcAuthCreditConfirmationLandBinding(component, view);
                    }
                    if("layout-sw600dp/fragment_nbc_auth_credit_confirmation_0".equals(tag)) {
                        return new FragmentNbcAuthCreditConfirmationSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nbc_auth_credit_confirmation is invalid. Received: " + tag);
                }
                // Plain gets the base binding and sw600dp-land gets the Land binding. An sw600dp
                // tag without land throws.
                case  LAYOUT_FRAGMENTNBCAUTHOUTOFCREDITS: {
                    if("layout/fragment_nbc_auth_out_of_credits_0".equals(tag)) {
                        return new FragmentNbcAuthOutOfCreditsBinding(component, view);
                    }
                    if("layout-sw600dp-land/fragment_nbc_auth_out_of_credits_0".equals(tag)) {
                        return new FragmentNbcAuthOutOfCreditsLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nbc_auth_out_of_credits is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNETWORKS: {
                    if("layout/fragment_networks_0".equals(tag)) {
                        return new FragmentNetworksBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_networks is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOPROVIDERMARKETING: {
                    if("layout/fragment_no_provider_marketing_0".equals(tag)) {
                        return new FragmentNoProviderMarketingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_no_provider_marketing is invalid. Received: " + tag);
                }
                // sw600dp, sw600dp-land and plain tags each map to their own binding class.
                case  LAYOUT_FRAGMENTPROVIDERS: {
                    if("layout-sw600dp/fragment_providers_0".equals(tag)) {
                        return new FragmentProvidersSw600dpBinding(component, view);
                    }
                    if("layout-sw600dp-land/fragment_providers_0".equals(tag)) {
                        return new FragmentProvidersLandBinding(component, view);
                    }
                    if("layout/fragment_providers_0".equals(tag)) {
                        return new FragmentProvidersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_providers is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCH: {
                    if("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNINWEBVIEW: {
                    if("layout/fragment_sign_in_web_view_0".equals(tag)) {
                        return new FragmentSignInWebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_in_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEFRAGMENT: {
                    if("layout/home_fragment_0".equals(tag)) {
                        return new HomeFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_IDENTITYSUCCESSFRAGMENT: {
                    if("layout/identity_success_fragment_0".equals(tag)) {
                        return new IdentitySuccessFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for identity_success_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LANGUAGEFRAGMENT: {
                    if("layout/language_fragment_0".equals(tag)) {
                        return new LanguageFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for language_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTAPPVERSIONSETTINGS: {
                    if("layout/list_app_version_settings_0".equals(tag)) {
                        return new ListAppVersionSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_app_version_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTDIVIDERSETTINGS: {
                    if("layout/list_divider_settings_0".equals(tag)) {
                        return new ListDividerSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_divider_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMNETWORKS: {
                    if("layout/list_item_networks_0".equals(tag)) {
                        return new ListItemNetworksBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_networks is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMNETWORKSHOMEPAGE: {
                    if("layout/list_item_networks_homepage_0".equals(tag)) {
                        return new ListItemNetworksHomepageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_networks_homepage is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMONBOARDINGCATEGORY: {
                    if("layout/list_item_onboarding_category_0".equals(tag)) {
                        return new ListItemOnboardingCategoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_onboarding_category is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSETTINGS: {
                    if("layout/list_item_settings_0".equals(tag)) {
                        return new ListItemSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
                }
                // Plain, sw600dp-land and sw600dp tags each map to their own binding class.
                case  LAYOUT_LISTITEMSETTINGSHEADER: {
                    if("layout/list_item_settings_header_0".equals(tag)) {
                        return new ListItemSettingsHeaderBinding(component, view);
                    }
                    if("layout-sw600dp-land/list_item_settings_header_0".equals(tag)) {
                        return new ListItemSettingsHeaderLandBinding(component, view);
                    }
                    if("layout-sw600dp/list_item_settings_header_0".equals(tag)) {
                        return new ListItemSettingsHeaderSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings_header is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSETTINGSIMAGE: {
                    if("layout/list_item_settings_image_0".equals(tag)) {
                        return new ListItemSettingsImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings_image is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMSETTINGSPROFILE: {
                    if("layout/list_item_settings_profile_0".equals(tag)) {
                        return new ListItemSettingsProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_settings_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMTYPEADAPTERMISSINGERROR: {
                    if("layout/list_item_type_adapter_missing_error_0".equals(tag)) {
                        return new ListItemTypeAdapterMissingErrorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_type_adapter_missing_error is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEERRORVIEW: {
                    if("layout/live_error_view_0".equals(tag)) {
                        return new LiveErrorViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_error_view is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEGUIDECOLUMNHEADERITEM: {
                    if("layout/live_guide_column_header_item_0".equals(tag)) {
                        return new LiveGuideColumnHeaderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_column_header_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEGUIDELISTINGITEM: {
                    if("layout/live_guide_listing_item_0".equals(tag)) {
                        return new LiveGuideListingItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_listing_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEGUIDEONNOWPROGRESS: {
                    if("layout/live_guide_on_now_progress_0".equals(tag)) {
                        return new LiveGuideOnNowProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_on_now_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEGUIDEROWHEADERITEM: {
                    if("layout/live_guide_row_header_item_0".equals(tag)) {
                        return new LiveGuideRowHeaderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_guide_row_header_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVELOADINGVIEW: {
                    if("layout/live_loading_view_0".equals(tag)) {
                        return new LiveLoadingViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_loading_view is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEPLAYERCONTROLS: {
                    if("layout/live_player_controls_0".equals(tag)) {
                        return new LivePlayerControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_player_controls is invalid. Received: " + tag);
                }
                case  LAYOUT_LIVEPLAYERFRAGMENT: {
                    if("layout/live_player_fragment_0".equals(tag)) {
                        return new LivePlayerFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for live_player_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITY: {
                    if("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MOVIEDETAILSACTIVITY: {
                    if("layout/movie_details_activity_0".equals(tag)) {
                        return new MovieDetailsActivityBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for movie_details_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MVPDSUCCESSFRAGMENT: {
                    if("layout/mvpd_success_fragment_0".equals(tag)) {
                        return new MvpdSuccessFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mvpd_success_fragment is invalid. Received: " + tag);
                }
                // The land tag here comes from the layout-land folder, not sw600dp-land. It still
                // maps to a class with the Land suffix.
                case  LAYOUT_NETWORKNOTINCLUDEDACTIVITY: {
                    if("layout/network_not_included_activity_0".equals(tag)) {
                        return new NetworkNotIncludedActivityBinding(component, view);
                    }
                    if("layout-land/network_not_included_activity_0".equals(tag)) {
                        return new NetworkNotIncludedActivityLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for network_not_included_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGCATEGORIESFRAGMENT: {
                    if("layout/onboarding_categories_fragment_0".equals(tag)) {
                        return new OnboardingCategoriesFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_categories_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGCATEGORIESFRAGMENTSCROLLUP: {
                    if("layout/onboarding_categories_fragment_scroll_up_0".equals(tag)) {
                        return new OnboardingCategoriesFragmentScrollUpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_categories_fragment_scroll_up is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGEXITFRAGMENT: {
                    if("layout/onboarding_exit_fragment_0".equals(tag)) {
                        return new OnboardingExitFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_exit_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGFAVORITESERIESITEM: {
                    if("layout/onboarding_favorite_series_item_0".equals(tag)) {
                        return new OnboardingFavoriteSeriesItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_favorite_series_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGFAVORITESFRAGMENT: {
                    if("layout/onboarding_favorites_fragment_0".equals(tag)) {
                        return new OnboardingFavoritesFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_favorites_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGFAVORITESFRAGMENTSCROLLUP: {
                    if("layout/onboarding_favorites_fragment_scroll_up_0".equals(tag)) {
                        return new OnboardingFavoritesFragmentScrollUpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_favorites_fragment_scroll_up is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGIDENTITYFRAGMENT: {
                    if("layout/onboarding_identity_fragment_0".equals(tag)) {
                        return new OnboardingIdentityFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_identity_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGMVPDFRAGMENT: {
                    if("layout/onboarding_mvpd_fragment_0".equals(tag)) {
                        return new OnboardingMvpdFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_mvpd_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ONBOARDINGSUCCESSFRAGMENT: {
                    if("layout/onboarding_success_fragment_0".equals(tag)) {
                        return new OnboardingSuccessFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for onboarding_success_fragment is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding.
                case  LAYOUT_OUTOFPACKAGENBCAUTH: {
                    if("layout-sw600dp/out_of_package_nbc_auth_0".equals(tag)) {
                        return new OutOfPackageNbcAuthSw600dpBinding(component, view);
                    }
                    if("layout/out_of_package_nbc_auth_0".equals(tag)) {
                        return new OutOfPackageNbcAuthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_nbc_auth is invalid. Received: " + tag);
                }
                // Plain gets the base binding and sw600dp gets the Sw600dp binding.
                case  LAYOUT_OUTOFPACKAGENOCREDITS: {
                    if("layout/out_of_package_no_credits_0".equals(tag)) {
                        return new OutOfPackageNoCreditsBinding(component, view);
                    }
                    if("layout-sw600dp/out_of_package_no_credits_0".equals(tag)) {
                        return new OutOfPackageNoCreditsSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_no_credits is invalid. Received: " + tag);
                }
                case  LAYOUT_OUTOFPACKAGETOOLBAR: {
                    if("layout/out_of_package_toolbar_0".equals(tag)) {
                        return new OutOfPackageToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_toolbar is invalid. Received: " + tag);
                }
                // Plain gets the base binding and sw600dp gets the Sw600dp binding.
                case  LAYOUT_OUTOFPACKAGEUSECREDIT: {
                    if("layout/out_of_package_use_credit_0".equals(tag)) {
                        return new OutOfPackageUseCreditBinding(component, view);
                    }
                    if("layout-sw600dp/out_of_package_use_credit_0".equals(tag)) {
                        return new OutOfPackageUseCreditSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for out_of_package_use_credit is invalid. Received: " + tag);
                }
                case  LAYOUT_PASSWORDVALIDATORINPUT: {
                    if("layout/password_validator_input_0".equals(tag)) {
                        return new PasswordValidatorInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for password_validator_input is invalid. Received: " + tag);
                }
                case  LAYOUT_PEACOCKNOTIFICATIONCTA: {
                    if("layout/peacock_notification_cta_0".equals(tag)) {
                        return new PeacockNotificationCtaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for peacock_notification_cta is invalid. Received: " + tag);
                }
                case  LAYOUT_PEACOCKSIGNUPFRAGMENT: {
                    if("layout/peacock_sign_up_fragment_0".equals(tag)) {
                        return new PeacockSignUpFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for peacock_sign_up_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCCCOLORPICKERITEM: {
                    if("layout/settings_cc_color_picker_item_0".equals(tag)) {
                        return new SettingsCcColorPickerItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_color_picker_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCCROWCOLOR: {
                    if("layout/settings_cc_row_color_0".equals(tag)) {
                        return new SettingsCcRowColorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_row_color is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCCROWSELECTOR: {
                    if("layout/settings_cc_row_selector_0".equals(tag)) {
                        return new SettingsCcRowSelectorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_row_selector is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCCROWSELECTORFONTSIZE: {
                    if("layout/settings_cc_row_selector_font_size_0".equals(tag)) {
                        return new SettingsCcRowSelectorFontSizeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_row_selector_font_size is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCCSEEKBAR: {
                    if("layout/settings_cc_seekbar_0".equals(tag)) {
                        return new SettingsCcSeekbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_cc_seekbar is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSCLOSEDCAPTIONSDETAIL: {
                    if("layout/settings_closed_captions_detail_0".equals(tag)) {
                        return new SettingsClosedCaptionsDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_closed_captions_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSPLAYBACKDETAIL: {
                    if("layout/settings_playback_detail_0".equals(tag)) {
                        return new SettingsPlaybackDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_playback_detail is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding.
                case  LAYOUT_SHOWDETAILSACTIVITY: {
                    if("layout-sw600dp/show_details_activity_0".equals(tag)) {
                        return new ShowDetailsActivitySw600dpBinding(component, view);
                    }
                    if("layout/show_details_activity_0".equals(tag)) {
                        return new ShowDetailsActivityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for show_details_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWSCATEGORIESLISTITEM: {
                    if("layout/shows_categories_list_item_0".equals(tag)) {
                        return new ShowsCategoriesListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_categories_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWSFRAGMENT: {
                    if("layout/shows_fragment_0".equals(tag)) {
                        return new ShowsFragmentBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWSNETWORKSLISTITEM: {
                    if("layout/shows_networks_list_item_0".equals(tag)) {
                        return new ShowsNetworksListItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_networks_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SHOWSTABFRAGMENT: {
                    if("layout/shows_tab_fragment_0".equals(tag)) {
                        return new ShowsTabFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for shows_tab_fragment is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_SLIDINGTABLAYOUT: {
                    if("layout-v21/sliding_tab_layout_0".equals(tag)) {
                        return new SlidingTabLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sliding_tab_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SOCIALSIGNINCONFIRMFRAGMENT: {
                    if("layout/social_sign_in_confirm_fragment_0".equals(tag)) {
                        return new SocialSignInConfirmFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for social_sign_in_confirm_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SOCIALSIGNUPCONFIRMFRAGMENT: {
                    if("layout/social_sign_up_confirm_fragment_0".equals(tag)) {
                        return new SocialSignUpConfirmFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for social_sign_up_confirm_fragment is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_STYLEDTABLAYOUT: {
                    if("layout-v21/styled_tab_layout_0".equals(tag)) {
                        return new StyledTabLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for styled_tab_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_TOOLBARVIEW: {
                    if("layout/toolbar_view_0".equals(tag)) {
                        return new ToolbarViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_view is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATECLIP: {
                    if("layout/view_alternate_clip_0".equals(tag)) {
                        return new ViewAlternateClipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_clip is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATECLIPFOCUSED: {
                    if("layout/view_alternate_clip_focused_0".equals(tag)) {
                        return new ViewAlternateClipFocusedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_clip_focused is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATEEPISODE: {
                    if("layout/view_alternate_episode_0".equals(tag)) {
                        return new ViewAlternateEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATEEPISODEFOCUSED: {
                    if("layout/view_alternate_episode_focused_0".equals(tag)) {
                        return new ViewAlternateEpisodeFocusedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_episode_focused is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATEMOVIE: {
                    if("layout/view_alternate_movie_0".equals(tag)) {
                        return new ViewAlternateMovieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_movie is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATEMOVIEFOCUSED: {
                    if("layout/view_alternate_movie_focused_0".equals(tag)) {
                        return new ViewAlternateMovieFocusedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_movie_focused is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATESHOWMOVIE: {
                    if("layout/view_alternate_show_movie_0".equals(tag)) {
                        return new ViewAlternateShowMovieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_show_movie is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWALTERNATESHOWMOVIEFOCUSED: {
                    if("layout/view_alternate_show_movie_focused_0".equals(tag)) {
                        return new ViewAlternateShowMovieFocusedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_alternate_show_movie_focused is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWAUTHTAB: {
                    if("layout/view_auth_tab_0".equals(tag)) {
                        return new ViewAuthTabBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_auth_tab is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWBACKTOSTART: {
                    if("layout-v21/view_back_to_start_0".equals(tag)) {
                        return new ViewBackToStartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_back_to_start is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCAROUSELINFOPANEL: {
                    if("layout/view_carousel_info_panel_0".equals(tag)) {
                        return new ViewCarouselInfoPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_carousel_info_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCREDITEPISODEITEM: {
                    if("layout/view_credit_episode_item_0".equals(tag)) {
                        return new ViewCreditEpisodeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_credit_episode_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWCUSTOMTOOLBAR: {
                    if("layout/view_custom_toolbar_0".equals(tag)) {
                        return new ViewCustomToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_custom_toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWDATALOADERROR: {
                    if("layout/view_data_load_error_0".equals(tag)) {
                        return new ViewDataLoadErrorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_data_load_error is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWEDITORIALCATEGORYLISTCLIPS: {
                    if("layout-v21/view_editorial_category_list_clips_0".equals(tag)) {
                        return new ViewEditorialCategoryListClipsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_editorial_category_list_clips is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWEDITORIALSHELFLISTSHOW: {
                    if("layout-v21/view_editorial_shelf_list_show_0".equals(tag)) {
                        return new ViewEditorialShelfListShowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_editorial_shelf_list_show is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWEPISODEINFOPANEL: {
                    if("layout/view_episode_info_panel_0".equals(tag)) {
                        return new ViewEpisodeInfoPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_episode_info_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWFEATUREDCAROUSEL: {
                    if("layout/view_featured_carousel_0".equals(tag)) {
                        return new ViewFeaturedCarouselBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_featured_carousel is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWFLAGITEMCONTAINER: {
                    if("layout/view_flag_item_container_0".equals(tag)) {
                        return new ViewFlagItemContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_flag_item_container is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWFORKEPISODE: {
                    if("layout/view_fork_episode_0".equals(tag)) {
                        return new ViewForkEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_fork_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWFORKSCREENVARIANTPROFILE: {
                    if("layout/view_fork_screen_variant_profile_0".equals(tag)) {
                        return new ViewForkScreenVariantProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_fork_screen_variant_profile is invalid. Received: " + tag);
                }
                // Plain gets the base binding and sw600dp gets the Sw600dp binding.
                case  LAYOUT_VIEWHEROIMAGECAROUSEL: {
                    if("layout/view_hero_image_carousel_0".equals(tag)) {
                        return new ViewHeroImageCarouselBinding(component, view);
                    }
                    if("layout-sw600dp/view_hero_image_carousel_0".equals(tag)) {
                        return new ViewHeroImageCarouselSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_hero_image_carousel is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWHOMEEPISODEINFOPANEL: {
                    if("layout/view_home_episode_info_panel_0".equals(tag)) {
                        return new ViewHomeEpisodeInfoPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_home_episode_info_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWMODELSYMBOLGENERATOR: {
                    if("layout/view_model_symbol_generator_0".equals(tag)) {
                        return new ViewModelSymbolGeneratorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_model_symbol_generator is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWMOREEPISODESITEM: {
                    if("layout-v21/view_more_episodes_item_0".equals(tag)) {
                        return new ViewMoreEpisodesItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_more_episodes_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWOUTOFCREDITEPISODE: {
                    if("layout/view_out_of_credit_episode_0".equals(tag)) {
                        return new ViewOutOfCreditEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_out_of_credit_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPROGRESSWATCHED: {
                    if("layout/view_progress_watched_0".equals(tag)) {
                        return new ViewProgressWatchedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_progress_watched is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPROVIDERITEM: {
                    if("layout/view_provider_item_0".equals(tag)) {
                        return new ViewProviderItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_provider_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPROVIDERITEMHEADER: {
                    if("layout/view_provider_item_header_0".equals(tag)) {
                        return new ViewProviderItemHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_provider_item_header is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPROVIDERPREFEREDITEM: {
                    if("layout/view_provider_prefered_item_0".equals(tag)) {
                        return new ViewProviderPreferedItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_provider_prefered_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSCREENLOADER: {
                    if("layout/view_screen_loader_0".equals(tag)) {
                        return new ViewScreenLoaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_screen_loader is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCHDEFAULTCOLLECTIONITEM: {
                    if("layout/view_search_default_collection_item_0".equals(tag)) {
                        return new ViewSearchDefaultCollectionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_default_collection_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCHDEFAULTLISTHEADER: {
                    if("layout/view_search_default_list_header_0".equals(tag)) {
                        return new ViewSearchDefaultListHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_default_list_header is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCHLISTHEADER: {
                    if("layout/view_search_list_header_0".equals(tag)) {
                        return new ViewSearchListHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_list_header is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding.
                case  LAYOUT_VIEWSEARCHRESULTCLIP: {
                    if("layout-sw600dp/view_search_result_clip_0".equals(tag)) {
                        return new ViewSearchResultClipSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_clip_0".equals(tag)) {
                        return new ViewSearchResultClipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_clip is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding.
                case  LAYOUT_VIEWSEARCHRESULTEPISODE: {
                    if("layout-sw600dp/view_search_result_episode_0".equals(tag)) {
                        return new ViewSearchResultEpisodeSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_episode_0".equals(tag)) {
                        return new ViewSearchResultEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_episode is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding.
                case  LAYOUT_VIEWSEARCHRESULTSHOWEMPTY: {
                    if("layout-sw600dp/view_search_result_show_empty_0".equals(tag)) {
                        return new ViewSearchResultShowEmptySw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_show_empty_0".equals(tag)) {
                        return new ViewSearchResultShowEmptyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIP: {
                    if("layout/view_search_result_show_lockup_clip_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_clip is invalid. Received: " + tag);
                }
                // sw600dp, plain and sw600dp-land tags each map to their own binding class.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPCLIPS: {
                    if("layout-sw600dp/view_search_result_show_lockup_clips_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipsSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_clips_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipsBinding(component, view);
                    }
                    if("layout-sw600dp-land/view_search_result_show_lockup_clips_0".equals(tag)) {
                        return new ViewSearchResultShowLockupClipsLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_clips is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODE: {
                    if("layout/view_search_result_show_lockup_episode_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_episode is invalid. Received: " + tag);
                }
                // sw600dp, sw600dp-land and plain tags each map to their own binding class.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPEPISODES: {
                    if("layout-sw600dp/view_search_result_show_lockup_episodes_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodesSw600dpBinding(component, view);
                    }
                    if("layout-sw600dp-land/view_search_result_show_lockup_episodes_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodesLandBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_episodes_0".equals(tag)) {
                        return new ViewSearchResultShowLockupEpisodesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_episodes is invalid. Received: " + tag);
                }
                // sw600dp gets the Sw600dp binding and plain gets the base binding.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPMOVIE: {
                    if("layout-sw600dp/view_search_result_show_lockup_movie_0".equals(tag)) {
                        return new ViewSearchResultShowLockupMovieSw600dpBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_movie_0".equals(tag)) {
                        return new ViewSearchResultShowLockupMovieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_movie is invalid. Received: " + tag);
                }
                // sw600dp-land, plain and sw600dp tags each map to their own binding class.
                case  LAYOUT_VIEWSEARCHRESULTSHOWLOCKUPSHOW: {
                    if("layout-sw600dp-land/view_search_result_show_lockup_show_0".equals(tag)) {
                        return new ViewSearchResultShowLockupShowLandBinding(component, view);
                    }
                    if("layout/view_search_result_show_lockup_show_0".equals(tag)) {
                        return new ViewSearchResultShowLockupShowBinding(component, view);
                    }
                    if("layout-sw600dp/view_search_result_show_lockup_show_0".equals(tag)) {
                        return new ViewSearchResultShowLockupShowSw600dpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_search_result_show_lockup_show is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSHOWDETAILABOUT: {
                    if("layout/view_show_detail_about_0".equals(tag)) {
                        return new ViewShowDetailAboutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_detail_about is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWSHOWDETAILEDITORIALVIDEO: {
                    if("layout-v21/view_show_detail_editorial_video_0".equals(tag)) {
                        return new ViewShowDetailEditorialVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_show_detail_editorial_video is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWSHOWDETAILCLIPITEM: {
                    if("layout-v21/view_showdetail_clip_item_0".equals(tag)) {
                        return new ViewShowdetailClipItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_showdetail_clip_item is invalid. Received: " + tag);
                }
                // Only the layout-v21 tag is accepted for this layout.
                case  LAYOUT_VIEWSHOWDETAILEPISODEITEM: {
                    if("layout-v21/view_showdetail_episode_item_0".equals(tag)) {
                        return new ViewShowdetailEpisodeItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_showdetail_episode_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSHOWS: {
                    if("layout/view_shows_0".equals(tag)) {
                        return new ViewShowsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_shows is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSHOWSITEMPROGRESSBAR: {
                    if("layout/view_shows_item_progressbar_0".equals(tag)) {
                        return new ViewShowsItemProgressbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_shows_item_progressbar is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSIGNINEPISODE: {
                    if("layout/view_signin_episode_0".equals(tag)) {
                        return new ViewSigninEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_signin_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSIGNINEPISODECREDITCONFIRMATION: {
                    if("layout/view_signin_episode_credit_confirmation_0".equals(tag)) {
                        return new ViewSigninEpisodeCreditConfirmationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_signin_episode_credit_confirmation is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSIGNINEPISODESHOWDETAIL: {
                    if("layout/view_signin_episode_show_detail_0".equals(tag)) {
                        return new ViewSigninEpisodeShowDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_signin_episode_show_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTOOLBAR: {
                    if("layout/view_toolbar_0".equals(tag)) {
                        return new ViewToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWVIDEOENDRECOMMENDPANEL: {
                    if("layout/view_video_end_recommend_panel_0".equals(tag)) {
                        return new ViewVideoEndRecommendPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_video_end_recommend_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWVIDEOHEADERCONTAINER: {
                    if("layout/view_video_header_container_0".equals(tag)) {
                        return new ViewVideoHeaderContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_video_header_container is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWVIDEOPLAYERENDALTERNATEGROUP: {
                    if("layout/view_video_player_end_alternate_group_0".equals(tag)) {
                        return new ViewVideoPlayerEndAlternateGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_video_player_end_alternate_group is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWATCHEDLAYER: {
                    if("layout/view_watched_layer_0".equals(tag)) {
                        return new ViewWatchedLayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWATCHEDLAYERBFF: {
                    if("layout/view_watched_layer_bff_0".equals(tag)) {
                        return new ViewWatchedLayerBffBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer_bff is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWATCHEDLAYERSEARCH: {
                    if("layout/view_watched_layer_search_0".equals(tag)) {
                        return new ViewWatchedLayerSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer_search is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWATCHEDLAYERSHOWDETAIL: {
                    if("layout/view_watched_layer_show_detail_0".equals(tag)) {
                        return new ViewWatchedLayerShowDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watched_layer_show_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWATCHINGNOWEPISODE: {
                    if("layout/view_watchingnow_episode_0".equals(tag)) {
                        return new ViewWatchingnowEpisodeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_watchingnow_episode is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWWEBVIEWTOOLBAR: {
                    if("layout/view_webview_toolbar_0".equals(tag)) {
                        return new ViewWebviewToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_webview_toolbar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for resource ids the lookup does not hold. Null tells the caller that this
        // mapper has no binding for the layout.
        return null;
    }

    /**
     * Variant for layouts whose root is several views. None of this module's layouts produces a
     * binding here. After the tag check this method always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This check comes before any lookup, so a null or empty array returns null and never
        // reaches views[0].
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined. The other views in the array are not checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Converts a root-view tag back to its layout resource id. Several tags map to the same id,
     * one per folder variant. Returns 0 for a null or unknown tag, matching the 0 that means
     * "absent" elsewhere in this class.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for a tag that is not in the table. The next line turns that
        // null into 0 before unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name for a binding id, or null when the id is not one of 0 to 309.
     * SparseArray.get returns null for missing keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the mappers of the other modules this one depends on. Ids this mapper answers with
     * null or 0 can be resolved by one of them. The list holds 45 mappers, equal to the initial
     * capacity, and a new instance is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(45);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.cylara.accessibility.DataBinderMapperImpl());
        result.add(new com.cylara.admwrapper.DataBinderMapperImpl());
        result.add(new com.cylara.analytics.mparticle.data.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.marketing.common.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.marketing.mobile.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.multicc.common.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.multicc.data.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.multicc.domain.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.multicc.mobile.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.premium.common.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.premium.mobile.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.vodplayer.data.DataBinderMapperImpl());
        result.add(new com.cylara.app.feature.vodplayer.domain.DataBinderMapperImpl());
        result.add(new com.cylara.app.mvvm.DataBinderMapperImpl());
        result.add(new com.cylara.base.DataBinderMapperImpl());
        result.add(new com.cylara.common.resources.DataBinderMapperImpl());
        result.add(new com.cylara.commonapp.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.adapter.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.analytics.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.animations.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.components.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.font.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.glide.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.model.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.utils.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.videoplayer.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.vilynx.DataBinderMapperImpl());
        result.add(new com.cylara.commonui.widgets.DataBinderMapperImpl());
        result.add(new com.cylara.countdown_timer.DataBinderMapperImpl());
        result.add(new com.cylara.cpc.player.plugin.mparticle.DataBinderMapperImpl());
        result.add(new com.cylara.lib.android.DataBinderMapperImpl());
        result.add(new com.cylara.lib.android.recyclerview.DataBinderMapperImpl());
        result.add(new com.cylara.lib.android.ui.DataBinderMapperImpl());
        result.add(new com.cylara.lib.lifecycle.android.DataBinderMapperImpl());
        result.add(new com.cylara.lib.location.DataBinderMapperImpl());
        result.add(new com.cylara.lib.logger.android.DataBinderMapperImpl());
        result.add(new com.cylara.lib.reactive.DataBinderMapperImpl());
        result.add(new com.cylara.lib.reactive.android.DataBinderMapperImpl());
        result.add(new com.cylara.logic.DataBinderMapperImpl());
        result.add(new com.cylara.ui.vilynx.widget.DataBinderMapperImpl());
        result.add(new com.cylara.upcoming_live_modal.DataBinderMapperImpl());
        result.add(new com.cylara.upcoming_live_modal_data.DataBinderMapperImpl());
        result.add(new com.uefa.authentication.DataBinderMapperImpl());
        result.add(new com.brilelix.uicvideoplayer.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding-variable names indexed by id. As a nested class, its table is built only when sKeys
     * is first read, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 310 covers ids 0 to 309, one per put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(310);

        static {
            // Id 0 is the "_all" entry. The remaining names follow in alphabetical order with
            // consecutive ids. Inserting a name shifts every later id, so this table must change
            // together with the binding ids it describes.
            sKeys.put(0, "_all");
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
            sKeys.put(309, "width");
        }
    }

    /**
     * Tag-to-resource-id table used by getLayoutId. Like InnerBrLookup, it is built on first
     * access.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The capacity of 235 equals the number of tags put below. That is 200 layouts plus 35
         * extra folder variants.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(235);

        static {
            // Each tag here must also appear in a getDataBinder case for the same layout.
            // Otherwise getLayoutId would resolve the tag while getDataBinder throws
            // IllegalArgumentException for it.
            sKeys.put("layout-sw600dp-land/activity_authentication_0", ResourceIds.Layout.activity_authentication);
            sKeys.put("layout/activity_authentication_0", ResourceIds.Layout.activity_authentication);
            sKeys.put("layout/activity_dark_modal_screen_0", ResourceIds.Layout.activity_dark_modal_screen);
            sKeys.put("layout/activity_dev_settings_0", ResourceIds.Layout.activity_dev_settings);
            sKeys.put("layout/activity_discovery_0", ResourceIds.Layout.activity_discovery);
            sKeys.put("layout/activity_fork_0", ResourceIds.Layout.activity_fork);
            sKeys.put("layout/activity_how_to_sign_in_0", ResourceIds.Layout.activity_how_to_sign_in);
            sKeys.put("layout-sw600dp-land/activity_how_to_sign_in_0", ResourceIds.Layout.activity_how_to_sign_in);
            sKeys.put("layout/activity_nbc_auth_credit_vod_0", ResourceIds.Layout.activity_nbc_auth_credit_vod);
            sKeys.put("layout/activity_nbc_auth_facebook_sign_up_0", ResourceIds.Layout.activity_nbc_auth_facebook_sign_up);
            sKeys.put("layout-sw600dp-land/activity_nbc_auth_facebook_sign_up_0", ResourceIds.Layout.activity_nbc_auth_facebook_sign_up);
            sKeys.put("layout-sw600dp/activity_nbc_auth_facebook_sign_up_0", ResourceIds.Layout.activity_nbc_auth_facebook_sign_up);
            sKeys.put("layout/activity_onboarding_0", ResourceIds.Layout.activity_onboarding);
            sKeys.put("layout/activity_out_of_credit_0", ResourceIds.Layout.activity_out_of_credit);
            sKeys.put("layout/activity_settings_0", ResourceIds.Layout.activity_settings);
            sKeys.put("layout/activity_settings_detail_0", ResourceIds.Layout.activity_settings_detail);
            sKeys.put("layout/activity_settings_web_detail_0", ResourceIds.Layout.activity_settings_web_detail);
            sKeys.put("layout/activity_splash_screen_0", ResourceIds.Layout.activity_splash_screen);
            sKeys.put("layout-sw600dp/activity_we_help_0", ResourceIds.Layout.activity_we_help);
            sKeys.put("layout-sw600dp-land/activity_we_help_0", ResourceIds.Layout.activity_we_help);
            sKeys.put("layout/activity_web_view_0", ResourceIds.Layout.activity_web_view);
            sKeys.put("layout/auth_activity_0", ResourceIds.Layout.auth_activity);
            sKeys.put("layout/auth_activity_header_0", ResourceIds.Layout.auth_activity_header);
            sKeys.put("layout/auth_appbar_0", ResourceIds.Layout.auth_appbar);
            sKeys.put("layout/auth_button_loading_content_0", ResourceIds.Layout.auth_button_loading_content);
            sKeys.put("layout/auth_error_fragment_0", ResourceIds.Layout.auth_error_fragment);
            sKeys.put("layout/auth_sign_in_with_email_scene_0", ResourceIds.Layout.auth_sign_in_with_email_scene);
            sKeys.put("layout/auth_sign_up_frame_0", ResourceIds.Layout.auth_sign_up_frame);
            sKeys.put("layout/auth_sign_up_input_field_0", ResourceIds.Layout.auth_sign_up_input_field);
            sKeys.put("layout/auth_sign_up_spinner_field_0", ResourceIds.Layout.auth_sign_up_spinner_field);
            sKeys.put("layout/auth_sign_up_with_email_frame_0", ResourceIds.Layout.auth_sign_up_with_email_frame);
            sKeys.put("layout/auth_social_buttons_0", ResourceIds.Layout.auth_social_buttons);
            sKeys.put("layout/auth_success_fragment_0", ResourceIds.Layout.auth_success_fragment);
            sKeys.put("layout/auth_toolbar_0", ResourceIds.Layout.auth_toolbar);
            sKeys.put("layout/auth_tv_provider_linked_fragment_0", ResourceIds.Layout.auth_tv_provider_linked_fragment);
            sKeys.put("layout/bff_brand_in_package_dim_overlay_0", ResourceIds.Layout.bff_brand_in_package_dim_overlay);
            sKeys.put("layout-v21/bff_brand_slideshow_item_0", ResourceIds.Layout.bff_brand_slideshow_item);
            sKeys.put("layout/bff_description_section_0", ResourceIds.Layout.bff_description_section);
            sKeys.put("layout/bff_error_data_view_0", ResourceIds.Layout.bff_error_data_view);
            sKeys.put("layout/bff_featured_appbar_image_0", ResourceIds.Layout.bff_featured_appbar_image);
            sKeys.put("layout/bff_hero_appbar_slideshow_0", ResourceIds.Layout.bff_hero_appbar_slideshow);
            sKeys.put("layout/bff_link_selectable_group_section_0", ResourceIds.Layout.bff_link_selectable_group_section);
            sKeys.put("layout/bff_message_section_0", ResourceIds.Layout.bff_message_section);
            sKeys.put("layout-v21/bff_movie_section_video_item_0", ResourceIds.Layout.bff_movie_section_video_item);
            sKeys.put("layout/bff_movie_smart_tile_video_item_0", ResourceIds.Layout.bff_movie_smart_tile_video_item);
            sKeys.put("layout/bff_section_0", ResourceIds.Layout.bff_section);
            sKeys.put("layout-v21/bff_section_on_air_now_item_0", ResourceIds.Layout.bff_section_on_air_now_item);
            sKeys.put("layout-v21/bff_section_playlist_item_0", ResourceIds.Layout.bff_section_playlist_item);
            sKeys.put("layout/bff_section_preview_video_item_0", ResourceIds.Layout.bff_section_preview_video_item);
            sKeys.put("layout-v21/bff_section_series_item_0", ResourceIds.Layout.bff_section_series_item);
            sKeys.put("layout/bff_section_upcoming_live_item_0", ResourceIds.Layout.bff_section_upcoming_live_item);
            sKeys.put("layout-v21/bff_section_video_item_0", ResourceIds.Layout.bff_section_video_item);
            sKeys.put("layout/bff_section_video_story_item_0", ResourceIds.Layout.bff_section_video_story_item);
            sKeys.put("layout-v21/bff_selectable_tab_video_item_0", ResourceIds.Layout.bff_selectable_tab_video_item);
            sKeys.put("layout/bff_smart_tile_item_0", ResourceIds.Layout.bff_smart_tile_item);
            sKeys.put("layout/bff_smart_tile_video_item_0", ResourceIds.Layout.bff_smart_tile_video_item);
            sKeys.put("layout-v21/bff_tabs_selectable_group_section_0", ResourceIds.Layout.bff_tabs_selectable_group_section);
            sKeys.put("layout-sw600dp-land/bff_tabs_selectable_group_section_0",
                    ResourceIds.Layout.bff_tabs_selectable_group_section);
            sKeys.put("layout/bff_video_lock_view_0", ResourceIds.Layout.bff_video_lock_view);
            sKeys.put("layout/brand_tile_logo_view_0", ResourceIds.Layout.brand_tile_logo_view);
            sKeys.put("layout/brand_tile_logo_view_carousel_0", ResourceIds.Layout.brand_tile_logo_view_carousel);
            sKeys.put("layout/brand_tile_logo_view_large_0", ResourceIds.Layout.brand_tile_logo_view_large);
            sKeys.put("layout/brand_toolbar_view_0", ResourceIds.Layout.brand_toolbar_view);
            sKeys.put("layout/dialog_device_update_required_popup_0", ResourceIds.Layout.dialog_device_update_required_popup);
            sKeys.put("layout/dialog_favorite_show_action_0", ResourceIds.Layout.dialog_favorite_show_action);
            sKeys.put("layout/dialog_force_update_0", ResourceIds.Layout.dialog_force_update);
            sKeys.put("layout/dialog_popup_0", ResourceIds.Layout.dialog_popup);
            sKeys.put("layout/discovery_item_0", ResourceIds.Layout.discovery_item);
            sKeys.put("layout-sw600dp/dynamic_lead_carousel_item_0", ResourceIds.Layout.dynamic_lead_carousel_item);
            sKeys.put("layout/dynamic_lead_carousel_item_0", ResourceIds.Layout.dynamic_lead_carousel_item);
            sKeys.put("layout/dynamic_lead_carousel_locked_badge_0", ResourceIds.Layout.dynamic_lead_carousel_locked_badge);
            sKeys.put("layout-sw600dp-land/dynamic_lead_hero_image_item_0", ResourceIds.Layout.dynamic_lead_hero_image_item);
            sKeys.put("layout-sw600dp/dynamic_lead_hero_image_item_0", ResourceIds.Layout.dynamic_lead_hero_image_item);
            sKeys.put("layout/dynamic_lead_hero_image_item_0", ResourceIds.Layout.dynamic_lead_hero_image_item);
            sKeys.put("layout/end_card_fragment_0", ResourceIds.Layout.end_card_fragment);
            sKeys.put("layout/fragment_color_picker_dialog_0", ResourceIds.Layout.fragment_color_picker_dialog);
            sKeys.put("layout/fragment_dialog_nbc_0", ResourceIds.Layout.fragment_dialog_nbc);
            sKeys.put("layout/fragment_featured_carousel_item_0", ResourceIds.Layout.fragment_featured_carousel_item);
            sKeys.put("layout-sw600dp-land/fragment_fork_auth_0", ResourceIds.Layout.fragment_fork_auth);
            sKeys.put("layout/fragment_fork_auth_0", ResourceIds.Layout.fragment_fork_auth);
            sKeys.put("layout/fragment_live_web_view_0", ResourceIds.Layout.fragment_live_web_view);
            sKeys.put("layout/fragment_mvpd_fork_0", ResourceIds.Layout.fragment_mvpd_fork);
            sKeys.put("layout-sw600dp-land/fragment_mvpd_fork_0", ResourceIds.Layout.fragment_mvpd_fork);
            sKeys.put("layout-sw600dp/fragment_mvpd_fork_0", ResourceIds.Layout.fragment_mvpd_fork);
            sKeys.put("layout/fragment_nbc_auth_credit_confirmation_0", ResourceIds.Layout.fragment_nbc_auth_credit_confirmation);
            sKeys.put("layout-sw600dp-land/fragment_nbc_auth_credit_confirmation_0", ResourceIds.Layout.fragment_nbc_auth_credit_confirmation);
            sKeys.put("layout-sw600dp/fragment_nbc_auth_credit_confirmation_0", ResourceIds.Layout.fragment_nbc_auth_credit_confirmation);
            sKeys.put("layout/fragment_nbc_auth_out_of_credits_0", ResourceIds.Layout.fragment_nbc_auth_out_of_credits);
            sKeys.put("layout-sw600dp-land/fragment_nbc_auth_out_of_credits_0", ResourceIds.Layout.fragment_nbc_auth_out_of_credits);
            sKeys.put("layout/fragment_networks_0", ResourceIds.Layout.fragment_networks);
            sKeys.put("layout/fragment_no_provider_marketing_0", ResourceIds.Layout.fragment_no_provider_marketing);
            sKeys.put("layout-sw600dp/fragment_providers_0", ResourceIds.Layout.fragment_providers);
            sKeys.put("layout-sw600dp-land/fragment_providers_0", ResourceIds.Layout.fragment_providers);
            sKeys.put("layout/fragment_providers_0", ResourceIds.Layout.fragment_providers);
            sKeys.put("layout/fragment_search_0", ResourceIds.Layout.fragment_search);
            sKeys.put("layout/fragment_settings_0", ResourceIds.Layout.fragment_settings);
            sKeys.put("layout/fragment_sign_in_web_view_0", ResourceIds.Layout.fragment_sign_in_web_view);
            sKeys.put("layout/home_fragment_0", ResourceIds.Layout.home_fragment);
            sKeys.put("layout/identity_success_fragment_0", ResourceIds.Layout.identity_success_fragment);
            sKeys.put("layout/language_fragment_0", ResourceIds.Layout.language_fragment);
            sKeys.put("layout/list_app_version_settings_0", ResourceIds.Layout.list_app_version_settings);
            sKeys.put("layout/list_divider_settings_0", ResourceIds.Layout.list_divider_settings);
            sKeys.put("layout/list_item_networks_0", ResourceIds.Layout.list_item_networks);
            sKeys.put("layout/list_item_networks_homepage_0", ResourceIds.Layout.list_item_networks_homepage);
            sKeys.put("layout/list_item_onboarding_category_0", ResourceIds.Layout.list_item_onboarding_category);
            sKeys.put("layout/list_item_settings_0", ResourceIds.Layout.list_item_settings);
            sKeys.put("layout/list_item_settings_header_0", ResourceIds.Layout.list_item_settings_header);
            sKeys.put("layout-sw600dp-land/list_item_settings_header_0", ResourceIds.Layout.list_item_settings_header);
            sKeys.put("layout-sw600dp/list_item_settings_header_0", ResourceIds.Layout.list_item_settings_header);
            sKeys.put("layout/list_item_settings_image_0", ResourceIds.Layout.list_item_settings_image);
            sKeys.put("layout/list_item_settings_profile_0", ResourceIds.Layout.list_item_settings_profile);
            sKeys.put("layout/list_item_type_adapter_missing_error_0", ResourceIds.Layout.list_item_type_adapter_missing_error);
            sKeys.put("layout/live_error_view_0", ResourceIds.Layout.live_error_view);
            sKeys.put("layout/live_guide_column_header_item_0", ResourceIds.Layout.live_guide_column_header_item);
            sKeys.put("layout/live_guide_listing_item_0", ResourceIds.Layout.live_guide_listing_item);
            sKeys.put("layout/live_guide_on_now_progress_0", ResourceIds.Layout.live_guide_on_now_progress);
            sKeys.put("layout/live_guide_row_header_item_0", ResourceIds.Layout.live_guide_row_header_item);
            sKeys.put("layout/live_loading_view_0", ResourceIds.Layout.live_loading_view);
            sKeys.put("layout/live_player_controls_0", ResourceIds.Layout.live_player_controls);
            sKeys.put("layout/live_player_fragment_0", ResourceIds.Layout.live_player_fragment);
            sKeys.put("layout/main_activity_0", ResourceIds.Layout.main_activity);
            sKeys.put("layout/movie_details_activity_0", ResourceIds.Layout.movie_details_activity);
            sKeys.put("layout/mvpd_success_fragment_0", ResourceIds.Layout.mvpd_success_fragment);
            sKeys.put("layout/network_not_included_activity_0", ResourceIds.Layout.network_not_included_activity);
            sKeys.put("layout-land/network_not_included_activity_0", ResourceIds.Layout.network_not_included_activity);
            sKeys.put("layout/onboarding_categories_fragment_0", ResourceIds.Layout.onboarding_categories_fragment);
            sKeys.put("layout/onboarding_categories_fragment_scroll_up_0", ResourceIds.Layout.onboarding_categories_fragment_scroll_up);
            sKeys.put("layout/onboarding_exit_fragment_0", ResourceIds.Layout.onboarding_exit_fragment);
            sKeys.put("layout/onboarding_favorite_series_item_0", ResourceIds.Layout.onboarding_favorite_series_item);
            sKeys.put("layout/onboarding_favorites_fragment_0", ResourceIds.Layout.onboarding_favorites_fragment);
            sKeys.put("layout/onboarding_favorites_fragment_scroll_up_0", ResourceIds.Layout.onboarding_favorites_fragment_scroll_up);
            sKeys.put("layout/onboarding_identity_fragment_0", ResourceIds.Layout.onboarding_identity_fragment);
            sKeys.put("layout/onboarding_mvpd_fragment_0", ResourceIds.Layout.onboarding_mvpd_fragment);
            sKeys.put("layout/onboarding_success_fragment_0", ResourceIds.Layout.onboarding_success_fragment);
            sKeys.put("layout-sw600dp/out_of_package_nbc_auth_0", ResourceIds.Layout.out_of_package_nbc_auth);
            sKeys.put("layout/out_of_package_nbc_auth_0", ResourceIds.Layout.out_of_package_nbc_auth);
            sKeys.put("layout/out_of_package_no_credits_0", ResourceIds.Layout.out_of_package_no_credits);
            sKeys.put("layout-sw600dp/out_of_package_no_credits_0", ResourceIds.Layout.out_of_package_no_credits);
            sKeys.put("layout/out_of_package_toolbar_0", ResourceIds.Layout.out_of_package_toolbar);
            sKeys.put("layout/out_of_package_use_credit_0", ResourceIds.Layout.out_of_package_use_credit);
            sKeys.put("layout-sw600dp/out_of_package_use_credit_0", ResourceIds.Layout.out_of_package_use_credit);
            sKeys.put("layout/password_validator_input_0", ResourceIds.Layout.password_validator_input);
            sKeys.put("layout/peacock_notification_cta_0", ResourceIds.Layout.peacock_notification_cta);
            sKeys.put("layout/peacock_sign_up_fragment_0", ResourceIds.Layout.peacock_sign_up_fragment);
            sKeys.put("layout/settings_cc_color_picker_item_0", ResourceIds.Layout.settings_cc_color_picker_item);
            sKeys.put("layout/settings_cc_row_color_0", ResourceIds.Layout.settings_cc_row_color);
            sKeys.put("layout/settings_cc_row_selector_0", ResourceIds.Layout.settings_cc_row_selector);
            sKeys.put("layout/settings_cc_row_selector_font_size_0", ResourceIds.Layout.settings_cc_row_selector_font_size);
            sKeys.put("layout/settings_cc_seekbar_0", ResourceIds.Layout.settings_cc_seekbar);
            sKeys.put("layout/settings_closed_captions_detail_0", ResourceIds.Layout.settings_closed_captions_detail);
            sKeys.put("layout/settings_playback_detail_0", ResourceIds.Layout.settings_playback_detail);
            sKeys.put("layout-sw600dp/show_details_activity_0", ResourceIds.Layout.show_details_activity);
            sKeys.put("layout/show_details_activity_0", ResourceIds.Layout.show_details_activity);
            sKeys.put("layout/shows_categories_list_item_0", ResourceIds.Layout.shows_categories_list_item);
            sKeys.put("layout/shows_fragment_0", ResourceIds.Layout.shows_fragment);
            sKeys.put("layout/shows_networks_list_item_0", ResourceIds.Layout.shows_networks_list_item);
            sKeys.put("layout/shows_tab_fragment_0", ResourceIds.Layout.shows_tab_fragment);
            sKeys.put("layout-v21/sliding_tab_layout_0", ResourceIds.Layout.sliding_tab_layout);
            sKeys.put("layout/social_sign_in_confirm_fragment_0", ResourceIds.Layout.social_sign_in_confirm_fragment);
            sKeys.put("layout/social_sign_up_confirm_fragment_0", ResourceIds.Layout.social_sign_up_confirm_fragment);
            sKeys.put("layout-v21/styled_tab_layout_0", ResourceIds.Layout.styled_tab_layout);
            sKeys.put("layout/toolbar_view_0", ResourceIds.Layout.toolbar_view);
            sKeys.put("layout/view_alternate_clip_0", ResourceIds.Layout.view_alternate_clip);
            sKeys.put("layout/view_alternate_clip_focused_0", ResourceIds.Layout.view_alternate_clip_focused);
            sKeys.put("layout/view_alternate_episode_0", ResourceIds.Layout.view_alternate_episode);
            sKeys.put("layout/view_alternate_episode_focused_0", ResourceIds.Layout.view_alternate_episode_focused);
            sKeys.put("layout/view_alternate_movie_0", ResourceIds.Layout.view_alternate_movie);
            sKeys.put("layout/view_alternate_movie_focused_0", ResourceIds.Layout.view_alternate_movie_focused);
            sKeys.put("layout/view_alternate_show_movie_0", ResourceIds.Layout.view_alternate_show_movie);
            sKeys.put("layout/view_alternate_show_movie_focused_0", ResourceIds.Layout.view_alternate_show_movie_focused);
            sKeys.put("layout/view_auth_tab_0", ResourceIds.Layout.view_auth_tab);
            sKeys.put("layout-v21/view_back_to_start_0", ResourceIds.Layout.view_back_to_start);
            sKeys.put("layout/view_carousel_info_panel_0", ResourceIds.Layout.view_carousel_info_panel);
            sKeys.put("layout/view_credit_episode_item_0", ResourceIds.Layout.view_credit_episode_item);
            sKeys.put("layout/view_custom_toolbar_0", ResourceIds.Layout.view_custom_toolbar);
            sKeys.put("layout/view_data_load_error_0", ResourceIds.Layout.view_data_load_error);
            sKeys.put("layout-v21/view_editorial_category_list_clips_0", ResourceIds.Layout.view_editorial_category_list_clips);
            sKeys.put("layout-v21/view_editorial_shelf_list_show_0", ResourceIds.Layout.view_editorial_shelf_list_show);
            sKeys.put("layout/view_episode_info_panel_0", ResourceIds.Layout.view_episode_info_panel);
            sKeys.put("layout/view_featured_carousel_0", ResourceIds.Layout.view_featured_carousel);
            sKeys.put("layout/view_flag_item_container_0", ResourceIds.Layout.view_flag_item_container);
            sKeys.put("layout/view_fork_episode_0", ResourceIds.Layout.view_fork_episode);
            sKeys.put("layout/view_fork_screen_variant_profile_0", ResourceIds.Layout.view_fork_screen_variant_profile);
            sKeys.put("layout/view_hero_image_carousel_0", ResourceIds.Layout.view_hero_image_carousel);
            sKeys.put("layout-sw600dp/view_hero_image_carousel_0", ResourceIds.Layout.view_hero_image_carousel);
            sKeys.put("layout/view_home_episode_info_panel_0", ResourceIds.Layout.view_home_episode_info_panel);
            sKeys.put("layout/view_model_symbol_generator_0", ResourceIds.Layout.view_model_symbol_generator);
            sKeys.put("layout-v21/view_more_episodes_item_0", ResourceIds.Layout.view_more_episodes_item);
            sKeys.put("layout/view_out_of_credit_episode_0", ResourceIds.Layout.view_out_of_credit_episode);
            sKeys.put("layout/view_progress_watched_0", ResourceIds.Layout.view_progress_watched);
            sKeys.put("layout/view_provider_item_0", ResourceIds.Layout.view_provider_item);
            sKeys.put("layout/view_provider_item_header_0", ResourceIds.Layout.view_provider_item_header);
            sKeys.put("layout/view_provider_prefered_item_0", ResourceIds.Layout.view_provider_prefered_item);
            sKeys.put("layout/view_screen_loader_0", ResourceIds.Layout.view_screen_loader);
            sKeys.put("layout/view_search_default_collection_item_0", ResourceIds.Layout.view_search_default_collection_item);
            sKeys.put("layout/view_search_default_list_header_0", ResourceIds.Layout.view_search_default_list_header);
            sKeys.put("layout/view_search_list_header_0", ResourceIds.Layout.view_search_list_header);
            sKeys.put("layout-sw600dp/view_search_result_clip_0", ResourceIds.Layout.view_search_result_clip);
            sKeys.put("layout/view_search_result_clip_0", ResourceIds.Layout.view_search_result_clip);
            sKeys.put("layout-sw600dp/view_search_result_episode_0", ResourceIds.Layout.view_search_result_episode);
            sKeys.put("layout/view_search_result_episode_0", ResourceIds.Layout.view_search_result_episode);
            sKeys.put("layout-sw600dp/view_search_result_show_empty_0", ResourceIds.Layout.view_search_result_show_empty);
            sKeys.put("layout/view_search_result_show_empty_0", ResourceIds.Layout.view_search_result_show_empty);
            sKeys.put("layout/view_search_result_show_lockup_clip_0", ResourceIds.Layout.view_search_result_show_lockup_clip);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_clips_0", ResourceIds.Layout.view_search_result_show_lockup_clips);
            sKeys.put("layout/view_search_result_show_lockup_clips_0", ResourceIds.Layout.view_search_result_show_lockup_clips);
            sKeys.put("layout-sw600dp-land/view_search_result_show_lockup_clips_0",
                    ResourceIds.Layout.view_search_result_show_lockup_clips);
            sKeys.put("layout/view_search_result_show_lockup_episode_0", ResourceIds.Layout.view_search_result_show_lockup_episode);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_episodes_0",
                    ResourceIds.Layout.view_search_result_show_lockup_episodes);
            sKeys.put("layout-sw600dp-land/view_search_result_show_lockup_episodes_0",
                    ResourceIds.Layout.view_search_result_show_lockup_episodes);
            sKeys.put("layout/view_search_result_show_lockup_episodes_0", ResourceIds.Layout.view_search_result_show_lockup_episodes);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_movie_0", ResourceIds.Layout.view_search_result_show_lockup_movie);
            sKeys.put("layout/view_search_result_show_lockup_movie_0", ResourceIds.Layout.view_search_result_show_lockup_movie);
            sKeys.put("layout-sw600dp-land/view_search_result_show_lockup_show_0", ResourceIds.Layout.view_search_result_show_lockup_show);
            sKeys.put("layout/view_search_result_show_lockup_show_0", ResourceIds.Layout.view_search_result_show_lockup_show);
            sKeys.put("layout-sw600dp/view_search_result_show_lockup_show_0", ResourceIds.Layout.view_search_result_show_lockup_show);
            sKeys.put("layout/view_show_detail_about_0", ResourceIds.Layout.view_show_detail_about);
            sKeys.put("layout-v21/view_show_detail_editorial_video_0", ResourceIds.Layout.view_show_detail_editorial_video);
            sKeys.put("layout-v21/view_showdetail_clip_item_0", ResourceIds.Layout.view_showdetail_clip_item);
            sKeys.put("layout-v21/view_showdetail_episode_item_0", ResourceIds.Layout.view_showdetail_episode_item);
            sKeys.put("layout/view_shows_0", ResourceIds.Layout.view_shows);
            sKeys.put("layout/view_shows_item_progressbar_0", ResourceIds.Layout.view_shows_item_progressbar);
            sKeys.put("layout/view_signin_episode_0", ResourceIds.Layout.view_signin_episode);
            sKeys.put("layout/view_signin_episode_credit_confirmation_0", ResourceIds.Layout.view_signin_episode_credit_confirmation);
            sKeys.put("layout/view_signin_episode_show_detail_0", ResourceIds.Layout.view_signin_episode_show_detail);
            sKeys.put("layout/view_toolbar_0", ResourceIds.Layout.view_toolbar);
            sKeys.put("layout/view_video_end_recommend_panel_0", ResourceIds.Layout.view_video_end_recommend_panel);
            sKeys.put("layout/view_video_header_container_0", ResourceIds.Layout.view_video_header_container);
            sKeys.put("layout/view_video_player_end_alternate_group_0", ResourceIds.Layout.view_video_player_end_alternate_group);
            sKeys.put("layout/view_watched_layer_0", ResourceIds.Layout.view_watched_layer);
            sKeys.put("layout/view_watched_layer_bff_0", ResourceIds.Layout.view_watched_layer_bff);
            sKeys.put("layout/view_watched_layer_search_0", ResourceIds.Layout.view_watched_layer_search);
            sKeys.put("layout/view_watched_layer_show_detail_0", ResourceIds.Layout.view_watched_layer_show_detail);
            sKeys.put("layout/view_watchingnow_episode_0", ResourceIds.Layout.view_watchingnow_episode);
            sKeys.put("layout/view_webview_toolbar_0", ResourceIds.Layout.view_webview_toolbar);
        }
    }
}
