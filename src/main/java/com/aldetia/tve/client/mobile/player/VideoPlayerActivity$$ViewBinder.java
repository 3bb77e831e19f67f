/*
 * Connects each view field of VideoPlayerActivity to its view in the inflated layout, and later
 * clears those references again. bind walks a fixed list of ids. For each one, the finder looks
 * the view up in source, and the result is cast to the field's declared type and stored directly
 * into the target's field, so all these fields must be reachable from this package. unbind sets
 * the same fields back to null in the same order. bind has to run once the layout holding all
 * these ids is in place, and unbind releases the references these fields keep.
 */
package com.aldetia.tve.client.mobile.player;

import android.view.View;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

/**
 * T may be VideoPlayerActivity or a subclass. Since the fields are written as target.x from this
 * package, they must stay non-private in the activity, or this class stops compiling.
 */
public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the finder searches, and the quoted text is used only to name the field
   * in a failure message. Each id either binds fully or throws, but the method as a whole does not
   * roll back. For example, if frame_ad were missing, findRequiredView would throw at that step
   * after the first seven fields (pauseVideo through frameTouch) had already been assigned,
   * leaving frameAd and every later field untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each castView must directly follow the
    // findRequiredView that produced its view. Swapping the lines of any pair would cast the
    // previous id's view to the wrong field.
    View view;
    // findRequiredView does not hand back null: an id absent from the hierarchy throws instead. So
    // every id listed below, including the Phone and Port variants, must exist in the view tree
    // when bind runs. A hidden view still counts, because lookup by id ignores visibility.
    view = finder.findRequiredView(source, R.id.pause_video, "field 'pauseVideo'");
    // castView takes its return type from the field being assigned. The check that the view's
    // class fits the field's declared type therefore happens only at run time: changing a field's
    // type in the activity, or a view's class in the layout, without the other shows up here as an
    // exception, not a compile error.
    target.pauseVideo = finder.castView(view, R.id.pause_video, "field 'pauseVideo'");
    // The plain, Phone and Port versions of each control are three separate views bound to three
    // fields. Nothing here chooses among them; all three are looked up on every call.
    view = finder.findRequiredView(source, R.id.pause_video_phone, "field 'pauseVideoPhone'");
    target.pauseVideoPhone = finder.castView(view, R.id.pause_video_phone, "field 'pauseVideoPhone'");
    view = finder.findRequiredView(source, R.id.pause_video_port, "field 'pauseVideoPort'");
    target.pauseVideoPort = finder.castView(view, R.id.pause_video_port, "field 'pauseVideoPort'");
    view = finder.findRequiredView(source, R.id.pause_live_video, "field 'pauseLiveVideo'");
    target.pauseLiveVideo = finder.castView(view, R.id.pause_live_video, "field 'pauseLiveVideo'");
    view = finder.findRequiredView(source, R.id.pause_live_video_phone, "field 'pauseLiveVideoPhone'");
    target.pauseLiveVideoPhone = finder.castView(view, R.id.pause_live_video_phone, "field 'pauseLiveVideoPhone'");
    view = finder.findRequiredView(source, R.id.pause_live_video_port, "field 'pauseLiveVideoPort'");
    target.pauseLiveVideoPort = finder.castView(view, R.id.pause_live_video_port, "field 'pauseLiveVideoPort'");
    // The frame fields come after the pause fields only by listing order. No binding depends on an
    // earlier one, so entries can be reordered as long as each find and cast pair stays together
    // and unbind keeps clearing the same field.
    view = finder.findRequiredView(source, R.id.frame_touch, "field 'frameTouch'");
    target.frameTouch = finder.castView(view, R.id.frame_touch, "field 'frameTouch'");
    view = finder.findRequiredView(source, R.id.frame_ad, "field 'frameAd'");
    target.frameAd = finder.castView(view, R.id.frame_ad, "field 'frameAd'");
    view = finder.findRequiredView(source, R.id.frame_panel_menu, "field 'framePanelMenu'");
    target.framePanelMenu = finder.castView(view, R.id.frame_panel_menu, "field 'framePanelMenu'");
    view = finder.findRequiredView(source, R.id.frame_container, "field 'frameContainer'");
    target.frameContainer = finder.castView(view, R.id.frame_container, "field 'frameContainer'");
    // Any link between viewPager and tabsStrip is made outside this method. Both fields are
    // non-null only after bind has passed this point.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabsStrip'");
    target.tabsStrip = finder.castView(view, R.id.tabs, "field 'tabsStrip'");
    // An id renamed in the layout no longer matches its constant here, and the class stops
    // compiling. A field renamed in the activity must be renamed in both bind and unbind.
    view = finder.findRequiredView(source, R.id.live_content_recycler_phone, "field 'liveContentRecyclerPhone'");
    target.liveContentRecyclerPhone = finder.castView(view, R.id.live_content_recycler_phone, "field 'liveContentRecyclerPhone'");
    view = finder.findRequiredView(source, R.id.live_content_recycler_view, "field 'liveContentRecyclerView'");
    target.liveContentRecyclerView = finder.castView(view, R.id.live_content_recycler_view, "field 'liveContentRecyclerView'");
    view = finder.findRequiredView(source, R.id.list_episodes, "field 'listEpisodes'");
    target.listEpisodes = finder.castView(view, R.id.list_episodes, "field 'listEpisodes'");
    view = finder.findRequiredView(source, R.id.list_episodes_port, "field 'listEpisodesPort'");
    target.listEpisodesPort = finder.castView(view, R.id.list_episodes_port, "field 'listEpisodesPort'");
    view = finder.findRequiredView(source, R.id.more_episodes_layout_port, "field 'layoutMoreEpisodesPort'");
    target.layoutMoreEpisodesPort = finder.castView(view, R.id.more_episodes_layout_port, "field 'layoutMoreEpisodesPort'");
    view = finder.findRequiredView(source, R.id.layout_go_to_show_port, "field 'layoutGoToShowPort'");
    target.layoutGoToShowPort = finder.castView(view, R.id.layout_go_to_show_port, "field 'layoutGoToShowPort'");
    // Field names need not mirror ids: seek_bar_player feeds playerSeekBar, and
    // image_close_caption below feeds showCC. When tracing a view from the layout, search by the
    // id rather than the field name.
    view = finder.findRequiredView(source, R.id.seek_bar_player, "field 'playerSeekBar'");
    target.playerSeekBar = finder.castView(view, R.id.seek_bar_player, "field 'playerSeekBar'");
    view = finder.findRequiredView(source, R.id.seek_bar_player_phone, "field 'playerSeekBarPhone'");
    target.playerSeekBarPhone = finder.castView(view, R.id.seek_bar_player_phone, "field 'playerSeekBarPhone'");
    view = finder.findRequiredView(source, R.id.seek_bar_player_port, "field 'playerSeekBarPort'");
    target.playerSeekBarPort = finder.castView(view, R.id.seek_bar_player_port, "field 'playerSeekBarPort'");
    view = finder.findRequiredView(source, R.id.image_close_caption, "field 'showCC'");
    target.showCC = finder.castView(view, R.id.image_close_caption, "field 'showCC'");
    view = finder.findRequiredView(source, R.id.image_close_caption_phone, "field 'showCCPhone'");
    target.showCCPhone = finder.castView(view, R.id.image_close_caption_phone, "field 'showCCPhone'");
    view = finder.findRequiredView(source, R.id.image_close_caption_port, "field 'showCCPort'");
    target.showCCPort = finder.castView(view, R.id.image_close_caption_port, "field 'showCCPort'");
    // fullScreen and liveFullScreen have no Phone or Port counterpart in this list, unlike the
    // caption and jump-to-live controls around them.
    view = finder.findRequiredView(source, R.id.image_full_screen, "field 'fullScreen'");
    target.fullScreen = finder.castView(view, R.id.image_full_screen, "field 'fullScreen'");
    view = finder.findRequiredView(source, R.id.image_live_full_screen, "field 'liveFullScreen'");
    target.liveFullScreen = finder.castView(view, R.id.image_live_full_screen, "field 'liveFullScreen'");
    view = finder.findRequiredView(source, R.id.image_live_close_caption, "field 'showLiveCC'");
    target.showLiveCC = finder.castView(view, R.id.image_live_close_caption, "field 'showLiveCC'");
    view = finder.findRequiredView(source, R.id.image_live_close_caption_phone, "field 'showLiveCCPhone'");
    target.showLiveCCPhone = finder.castView(view, R.id.image_live_close_caption_phone, "field 'showLiveCCPhone'");
    view = finder.findRequiredView(source, R.id.image_live_close_caption_port, "field 'showLiveCCPort'");
    target.showLiveCCPort = finder.castView(view, R.id.image_live_close_caption_port, "field 'showLiveCCPort'");
    view = finder.findRequiredView(source, R.id.image_jump_to_live, "field 'imageJumpToLive'");
    target.imageJumpToLive = finder.castView(view, R.id.image_jump_to_live, "field 'imageJumpToLive'");
    view = finder.findRequiredView(source, R.id.image_jump_to_live_phone, "field 'imageJumpToLivePhone'");
    target.imageJumpToLivePhone = finder.castView(view, R.id.image_jump_to_live_phone, "field 'imageJumpToLivePhone'");
    view = finder.findRequiredView(source, R.id.image_jump_to_live_port, "field 'imageJumpToLivePort'");
    target.imageJumpToLivePort = finder.castView(view, R.id.image_jump_to_live_port, "field 'imageJumpToLivePort'");
    // buttonCloseSchedule is the only schedule button bound here. The schedule layout appears
    // further down only in its Phone form, as layoutLiveSchedulePhone.
    view = finder.findRequiredView(source, R.id.button_close_schedule, "field 'buttonCloseSchedule'");
    target.buttonCloseSchedule = finder.castView(view, R.id.button_close_schedule, "field 'buttonCloseSchedule'");
    // Current time and duration text come as three pairs, one per variant; textAdDuration, after
    // them, has a single form.
    view = finder.findRequiredView(source, R.id.text_current_time, "field 'textCurrentTime'");
    target.textCurrentTime = finder.castView(view, R.id.text_current_time, "field 'textCurrentTime'");
    view = finder.findRequiredView(source, R.id.text_current_time_phone, "field 'textCurrentTimePhone'");
    target.textCurrentTimePhone = finder.castView(view, R.id.text_current_time_phone, "field 'textCurrentTimePhone'");
    view = finder.findRequiredView(source, R.id.text_current_time_port, "field 'textCurrentTimePort'");
    target.textCurrentTimePort = finder.castView(view, R.id.text_current_time_port, "field 'textCurrentTimePort'");
    view = finder.findRequiredView(source, R.id.text_duration_time, "field 'textDurationTime'");
    target.textDurationTime = finder.castView(view, R.id.text_duration_time, "field 'textDurationTime'");
    view = finder.findRequiredView(source, R.id.text_duration_time_phone, "field 'textDurationTimePhone'");
    target.textDurationTimePhone = finder.castView(view, R.id.text_duration_time_phone, "field 'textDurationTimePhone'");
    view = finder.findRequiredView(source, R.id.text_duration_time_port, "field 'textDurationTimePort'");
    target.textDurationTimePort = finder.castView(view, R.id.text_duration_time_port, "field 'textDurationTimePort'");
    view = finder.findRequiredView(source, R.id.text_ad_duration, "field 'textAdDuration'");
    target.textAdDuration = finder.castView(view, R.id.text_ad_duration, "field 'textAdDuration'");
    // The go-to-show views are spread over several ids. text_go_to_show_page_phone,
    // go_to_show_phone, layout_go_to_show_port above, and text_go_to_show and endcard_go_to_show
    // further down each land in their own field.
    view = finder.findRequiredView(source, R.id.text_go_to_show_page_phone, "field 'textGoToShowPhone'");
    target.textGoToShowPhone = finder.castView(view, R.id.text_go_to_show_page_phone, "field 'textGoToShowPhone'");
    view = finder.findRequiredView(source, R.id.go_to_show_phone, "field 'goToShowPhone'");
    target.goToShowPhone = finder.castView(view, R.id.go_to_show_phone, "field 'goToShowPhone'");
    view = finder.findRequiredView(source, R.id.next_arrow, "field 'nextArrow'");
    target.nextArrow = finder.castView(view, R.id.next_arrow, "field 'nextArrow'");
    view = finder.findRequiredView(source, R.id.text_label_playing_show_name, "field 'textLabelPlayingShowName'");
    target.textLabelPlayingShowName = finder.castView(view, R.id.text_label_playing_show_name, "field 'textLabelPlayingShowName'");
    view = finder.findRequiredView(source, R.id.text_label_playing_show_title, "field 'textLabelPlayingShowTitle'");
    target.textLabelPlayingShowTitle = finder.castView(view, R.id.text_label_playing_show_title, "field 'textLabelPlayingShowTitle'");
    // Layout fields are bound after the controls, but the order says nothing about nesting.
    // Whether a control sits inside one of these layouts is decided by the view hierarchy, not
    // here.
    view = finder.findRequiredView(source, R.id.layout_live_schedule_phone, "field 'layoutLiveSchedulePhone'");
    target.layoutLiveSchedulePhone = finder.castView(view, R.id.layout_live_schedule_phone, "field 'layoutLiveSchedulePhone'");
    view = finder.findRequiredView(source, R.id.layout_touch_division, "field 'layoutTouchDivision'");
    target.layoutTouchDivision = finder.castView(view, R.id.layout_touch_division, "field 'layoutTouchDivision'");
    view = finder.findRequiredView(source, R.id.layout_panel_episodes, "field 'layoutPanelEpisodes'");
    target.layoutPanelEpisodes = finder.castView(view, R.id.layout_panel_episodes, "field 'layoutPanelEpisodes'");
    view = finder.findRequiredView(source, R.id.layout_panel_episodes_phone, "field 'layoutPanelEpisodesPhone'");
    target.layoutPanelEpisodesPhone = finder.castView(view, R.id.layout_panel_episodes_phone, "field 'layoutPanelEpisodesPhone'");
    view = finder.findRequiredView(source, R.id.layout_panel_live, "field 'layoutPanelLive'");
    target.layoutPanelLive = finder.castView(view, R.id.layout_panel_live, "field 'layoutPanelLive'");
    view = finder.findRequiredView(source, R.id.layout_panel_live_phone, "field 'layoutPanelLivePhone'");
    target.layoutPanelLivePhone = finder.castView(view, R.id.layout_panel_live_phone, "field 'layoutPanelLivePhone'");
    view = finder.findRequiredView(source, R.id.layout_panel_episodes_port, "field 'layoutPanelEpisodesPort'");
    target.layoutPanelEpisodesPort = finder.castView(view, R.id.layout_panel_episodes_port, "field 'layoutPanelEpisodesPort'");
    view = finder.findRequiredView(source, R.id.layout_panel_live_port, "field 'layoutPanelLivePort'");
    target.layoutPanelLivePort = finder.castView(view, R.id.layout_panel_live_port, "field 'layoutPanelLivePort'");
    view = finder.findRequiredView(source, R.id.layout_panel_port, "field 'layoutPanelPort'");
    target.layoutPanelPort = finder.castView(view, R.id.layout_panel_port, "field 'layoutPanelPort'");
    view = finder.findRequiredView(source, R.id.layout_controls_port, "field 'layoutControlsPort'");
    target.layoutControlsPort = finder.castView(view, R.id.layout_controls_port, "field 'layoutControlsPort'");
    view = finder.findRequiredView(source, R.id.layout_live_controls_port, "field 'layoutLiveControlsPort'");
    target.layoutLiveControlsPort = finder.castView(view, R.id.layout_live_controls_port, "field 'layoutLiveControlsPort'");
    view = finder.findRequiredView(source, R.id.layout_endcard_episodes, "field 'layoutEndCardEpisodes'");
    target.layoutEndCardEpisodes = finder.castView(view, R.id.layout_endcard_episodes, "field 'layoutEndCardEpisodes'");
    view = finder.findRequiredView(source, R.id.layout_left_endcard, "field 'layoutLeftEndCard'");
    target.layoutLeftEndCard = finder.castView(view, R.id.layout_left_endcard, "field 'layoutLeftEndCard'");
    view = finder.findRequiredView(source, R.id.layout_live_seek_bar, "field 'layoutLiveSeekBar'");
    target.layoutLiveSeekBar = finder.castView(view, R.id.layout_live_seek_bar, "field 'layoutLiveSeekBar'");
    view = finder.findRequiredView(source, R.id.layout_live_seek_bar_phone, "field 'layoutLiveSeekBarPhone'");
    target.layoutLiveSeekBarPhone = finder.castView(view, R.id.layout_live_seek_bar_phone, "field 'layoutLiveSeekBarPhone'");
    view = finder.findRequiredView(source, R.id.layout_live_seek_bar_port, "field 'layoutLiveSeekBarPort'");
    target.layoutLiveSeekBarPort = finder.castView(view, R.id.layout_live_seek_bar_port, "field 'layoutLiveSeekBarPort'");
    view = finder.findRequiredView(source, R.id.layout_jump_to_live, "field 'layoutJumpToLive'");
    target.layoutJumpToLive = finder.castView(view, R.id.layout_jump_to_live, "field 'layoutJumpToLive'");
    view = finder.findRequiredView(source, R.id.layout_jump_to_live_phone, "field 'layoutJumpToLivePhone'");
    target.layoutJumpToLivePhone = finder.castView(view, R.id.layout_jump_to_live_phone, "field 'layoutJumpToLivePhone'");
    view = finder.findRequiredView(source, R.id.layout_jump_to_live_port, "field 'layoutJumpToLivePort'");
    target.layoutJumpToLivePort = finder.castView(view, R.id.layout_jump_to_live_port, "field 'layoutJumpToLivePort'");
    view = finder.findRequiredView(source, R.id.layout_label_playing_phone, "field 'layoutLabelPlayingPhone'");
    target.layoutLabelPlayingPhone = finder.castView(view, R.id.layout_label_playing_phone, "field 'layoutLabelPlayingPhone'");
    // Six error layouts are bound together, each under its own id, and all six must exist even
    // though only their ids tell them apart. textErrorTitleAlert and textErrorDescription after
    // them are single views, not one per error layout.
    view = finder.findRequiredView(source, R.id.layout_error_unable_to_connect, "field 'layoutPlayerErrorUnableToConnect'");
    target.layoutPlayerErrorUnableToConnect = finder.castView(view, R.id.layout_error_unable_to_connect, "field 'layoutPlayerErrorUnableToConnect'");
    view = finder.findRequiredView(source, R.id.layout_error_commercial_break, "field 'layoutPlayerErrorCommercialBreak'");
    target.layoutPlayerErrorCommercialBreak = finder.castView(view, R.id.layout_error_commercial_break, "field 'layoutPlayerErrorCommercialBreak'");
    view = finder.findRequiredView(source, R.id.layout_error_generic, "field 'layoutPlayerErrorGeneric'");
    target.layoutPlayerErrorGeneric = finder.castView(view, R.id.layout_error_generic, "field 'layoutPlayerErrorGeneric'");
    view = finder.findRequiredView(source, R.id.layout_error_live_not_available, "field 'layoutPlayerErrorLiveNotAvailable'");
    target.layoutPlayerErrorLiveNotAvailable = finder.castView(view, R.id.layout_error_live_not_available, "field 'layoutPlayerErrorLiveNotAvailable'");
    view = finder.findRequiredView(source, R.id.layout_error_not_available_time, "field 'layoutPlayerErrorNotAvailableTime'");
    target.layoutPlayerErrorNotAvailableTime = finder.castView(view, R.id.layout_error_not_available_time, "field 'layoutPlayerErrorNotAvailableTime'");
    view = finder.findRequiredView(source, R.id.layout_error_not_available_location, "field 'layoutPlayerErrorNotAvailableLocation'");
    target.layoutPlayerErrorNotAvailableLocation = finder.castView(view, R.id.layout_error_not_available_location, "field 'layoutPlayerErrorNotAvailableLocation'");
    view = finder.findRequiredView(source, R.id.text_error_title_alert, "field 'textErrorTitleAlert'");
    target.textErrorTitleAlert = finder.castView(view, R.id.text_error_title_alert, "field 'textErrorTitleAlert'");
    view = finder.findRequiredView(source, R.id.text_error_description, "field 'textErrorDescription'");
    target.textErrorDescription = finder.castView(view, R.id.text_error_description, "field 'textErrorDescription'");
    // The up-next and current-show views follow. As with every other entry, a missing id stops
    // binding here and leaves the remaining end-card fields as they were.
    view = finder.findRequiredView(source, R.id.text_up_next_episode, "field 'textUpNextEpisode'");
    target.textUpNextEpisode = finder.castView(view, R.id.text_up_next_episode, "field 'textUpNextEpisode'");
    view = finder.findRequiredView(source, R.id.text_go_to_show, "field 'textGoToShow'");
    target.textGoToShow = finder.castView(view, R.id.text_go_to_show, "field 'textGoToShow'");
    view = finder.findRequiredView(source, R.id.endcard_go_to_show, "field 'endCardGoToShow'");
    target.endCardGoToShow = finder.castView(view, R.id.endcard_go_to_show, "field 'endCardGoToShow'");
    view = finder.findRequiredView(source, R.id.image_up_next_episode, "field 'imageUpNextEpisode'");
    target.imageUpNextEpisode = finder.castView(view, R.id.image_up_next_episode, "field 'imageUpNextEpisode'");
    view = finder.findRequiredView(source, R.id.image_current_show, "field 'imageCurrentShow'");
    target.imageCurrentShow = finder.castView(view, R.id.image_current_show, "field 'imageCurrentShow'");
    // customListItemView and its Port variant hold the custom_list_item_view ids. The field types
    // declared in the activity decide what castView checks them against.
    view = finder.findRequiredView(source, R.id.custom_list_item_view, "field 'customListItemView'");
    target.customListItemView = finder.castView(view, R.id.custom_list_item_view, "field 'customListItemView'");
    view = finder.findRequiredView(source, R.id.custom_list_item_view_port, "field 'customListItemViewPort'");
    target.customListItemViewPort = finder.castView(view, R.id.custom_list_item_view_port, "field 'customListItemViewPort'");
    view = finder.findRequiredView(source, R.id.show_name_endcard, "field 'showNameEndCard'");
    target.showNameEndCard = finder.castView(view, R.id.show_name_endcard, "field 'showNameEndCard'");
    view = finder.findRequiredView(source, R.id.text_episodes_number_endcard, "field 'textEpisodeNumberTextView'");
    target.textEpisodeNumberTextView = finder.castView(view, R.id.text_episodes_number_endcard, "field 'textEpisodeNumberTextView'");
    // This is the last binding: once this line passes, every field cleared in unbind is non-null,
    // and that is the state bind leaves behind when it returns normally.
    view = finder.findRequiredView(source, R.id.tag_upper_left_end_card, "field 'flagTextViewEndCard'");
    target.flagTextViewEndCard = finder.castView(view, R.id.tag_upper_left_end_card, "field 'flagTextViewEndCard'");
  }

  /**
   * Clears the same fields bind assigned, in the same order, without touching the views
   * themselves. After this, any use of them through target throws NullPointerException until bind
   * runs again. It does not read source, so it does not need the view hierarchy.
   */
  @Override public void unbind(T target) {
    // Every field set in bind needs a line here. A field added to bind but left out of unbind
    // keeps its view referenced after unbinding, and a view holds on to its parent and context.
    target.pauseVideo = null;
    target.pauseVideoPhone = null;
    target.pauseVideoPort = null;
    target.pauseLiveVideo = null;
    target.pauseLiveVideoPhone = null;
    target.pauseLiveVideoPort = null;
    target.frameTouch = null;
    target.frameAd = null;
    target.framePanelMenu = null;
    target.frameContainer = null;
    target.viewPager = null;
    target.tabsStrip = null;
    target.liveContentRecyclerPhone = null;
    target.liveContentRecyclerView = null;
    target.listEpisodes = null;
    target.listEpisodesPort = null;
    target.layoutMoreEpisodesPort = null;
    target.layoutGoToShowPort = null;
    target.playerSeekBar = null;
    target.playerSeekBarPhone = null;
    target.playerSeekBarPort = null;
    target.showCC = null;
    target.showCCPhone = null;
    target.showCCPort = null;
    target.fullScreen = null;
    target.liveFullScreen = null;
    target.showLiveCC = null;
    target.showLiveCCPhone = null;
    target.showLiveCCPort = null;
    target.imageJumpToLive = null;
    target.imageJumpToLivePhone = null;
    target.imageJumpToLivePort = null;
    target.buttonCloseSchedule = null;
    target.textCurrentTime = null;
    target.textCurrentTimePhone = null;
    target.textCurrentTimePort = null;
    target.textDurationTime = null;
    target.textDurationTimePhone = null;
    target.textDurationTimePort = null;
    target.textAdDuration = null;
    target.textGoToShowPhone = null;
    target.goToShowPhone = null;
    target.nextArrow = null;
    target.textLabelPlayingShowName = null;
    target.textLabelPlayingShowTitle = null;
    target.layoutLiveSchedulePhone = null;
    target.layoutTouchDivision = null;
    target.layoutPanelEpisodes = null;
    target.layoutPanelEpisodesPhone = null;
    target.layoutPanelLive = null;
    target.layoutPanelLivePhone = null;
    target.layoutPanelEpisodesPort = null;
    target.layoutPanelLivePort = null;
    target.layoutPanelPort = null;
    target.layoutControlsPort = null;
    target.layoutLiveControlsPort = null;
    target.layoutEndCardEpisodes = null;
    target.layoutLeftEndCard = null;
    target.layoutLiveSeekBar = null;
    target.layoutLiveSeekBarPhone = null;
    target.layoutLiveSeekBarPort = null;
    target.layoutJumpToLive = null;
    target.layoutJumpToLivePhone = null;
    target.layoutJumpToLivePort = null;
    target.layoutLabelPlayingPhone = null;
    target.layoutPlayerErrorUnableToConnect = null;
    target.layoutPlayerErrorCommercialBreak = null;
    target.layoutPlayerErrorGeneric = null;
    target.layoutPlayerErrorLiveNotAvailable = null;
    target.layoutPlayerErrorNotAvailableTime = null;
    target.layoutPlayerErrorNotAvailableLocation = null;
    target.textErrorTitleAlert = null;
    target.textErrorDescription = null;
    target.textUpNextEpisode = null;
    target.textGoToShow = null;
    target.endCardGoToShow = null;
    target.imageUpNextEpisode = null;
    target.imageCurrentShow = null;
    target.customListItemView = null;
    target.customListItemViewPort = null;
    target.showNameEndCard = null;
    target.textEpisodeNumberTextView = null;
    // flagTextViewEndCard is last in both methods, matching its position in bind. Keeping the two
    // lists in the same order makes a missing entry easy to spot.
    target.flagTextViewEndCard = null;
  }
}
