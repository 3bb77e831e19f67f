/*
 * Copies the views that SearchFragment marks with @Bind into its fields when bind runs. unbind
 * clears the same fields so the fragment keeps no views after its layout is torn down. bind must
 * be given a view tree that contains every listed id.
 */
package com.aldetia.tve.client.mobile.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldetia.tve.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class SearchFragment$$ViewBinder<T extends com.aldetia.tve.client.mobile.search.SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is absent, rather than
   * leaving a null, and castView then checks the widget type. mClickVoiceSearch is stored as a
   * plain View, so it skips the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_view, "field 'mSearchEditText'");
    target.mSearchEditText = (EditText) finder.castView(view, R.id.search_view, "field 'mSearchEditText'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.clicklayout_voice_search, "field 'mClickVoiceSearch'");
    target.mClickVoiceSearch = view;
    view = (View) finder.findRequiredView(source, R.id.search_results_recycler_view, "field 'mSearchResultsRecyclerView'");
    target.mSearchResultsRecyclerView = (RecyclerView) finder.castView(view, R.id.search_results_recycler_view, "field 'mSearchResultsRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.search_prompt_text_view, "field 'mSearchPromptTextView'");
    target.mSearchPromptTextView = (TextView) finder.castView(view, R.id.search_prompt_text_view, "field 'mSearchPromptTextView'");
  }

  /**
   * Nulls exactly the five fields that bind assigns, so the two methods must list the same
   * bindings.
   */
  @Override public void unbind(T target) {
    target.mSearchEditText = null;
    target.mTitleTextView = null;
    target.mClickVoiceSearch = null;
    target.mSearchResultsRecyclerView = null;
    target.mSearchPromptTextView = null;
  }
}
