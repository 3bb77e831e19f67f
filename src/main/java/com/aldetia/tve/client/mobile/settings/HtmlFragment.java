package com.aldetia.tve.client.mobile.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.mobile.R;

/**
 * Generic fragment that can be used for any HTML rendered content.
 */
@SuppressWarnings("deprecation")
public class HtmlFragment extends Fragment {

	// UI elements
	private TextView txtRaw;


	// methods

	public HtmlFragment() {
		// empty constructor
	}

	public static HtmlFragment newInstance() {
		HtmlFragment fragment = new HtmlFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView;

		// Phone and non-phone devices use separate layouts, and both must contain
		// settings_html_text.
		if (AppConfigUtils.getInstance().isPhone()) {
			rootView = inflater.inflate(R.layout.settings_html_phone, container, false);
		} else {
			rootView = inflater.inflate(R.layout.settings_html, container, false);
		}

		// Verify bundle - get our HTML for rendering
		Bundle extras = getArguments();
		// Without an "HTML" argument, or with a null value, the layout is returned unfilled and
		// txtRaw stays null.
		if ((extras != null) && (extras.containsKey("HTML"))) {
			// get our html
			String html = getArguments().getString("HTML");
			if (html != null) {
				// setup our render text view
				this.txtRaw = (TextView) rootView.findViewById(R.id.settings_html_text);
				// Html.fromHtml renders only a subset of tags as styled spans in the text view.
				Spanned spannable = Html.fromHtml(html);
				this.txtRaw.setText(spannable);
				// get our body font name and set our fragment view
				String fontName = getResources().getString(R.string.font_body);
				FontManager.getInstance().setFont(this.txtRaw, fontName);
			}
		}
		return rootView;
	}
}
