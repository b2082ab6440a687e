/*
 * Header row of the side menu showing the signed-in account: the constructor inflates the header
 * layout into itself and binds its views, and refresh, called by the adapter on each bind, fills
 * them from the application's current account.
 */
package com.obneza.zseries.ui.drawer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obneza.zseries.R;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Menu drawer header view. Display the profile in the menu drawer
 *
 */
public class MenuDrawerHeaderView extends LinearLayout {

	@InjectView(R.id.avatar)
	ImageView avatarImageView;

	@InjectView(R.id.username)
	TextView username;

	@InjectView(R.id.remaining)
	TextView remaining;

	@Inject
	Picasso picasso;

	public MenuDrawerHeaderView(Context context) {
		super(context);
		View root = inflate(getContext(), R.layout.header_drawer, this);
		ButterKnife.inject(this, root);
	}

	public void refresh() {
		ZSeriesApplication application = ZSeriesApplication.get(getContext());
		// Dependencies are injected here, before picasso is used below, rather than in the
		// constructor.
		application.inject(this);

		Account account = application.getUser().getAccount();
		// With no account, none of the views are touched.
		if (account != null) {
			username.setText(account.getLogin());

			int remainingEpisodes = account.getStats().getEpisodesToWatch();
			// The count chooses the plural form and fills its placeholder, e.g. 1 gives the
			// singular string showing 1.
			remaining.setText(getContext().getResources()
					.getQuantityString(R.plurals.episodes_remaining, remainingEpisodes, remainingEpisodes));

			String avatar = account.getAvatar();
			// A null or empty avatar hides the image instead of loading it.
			if (TextUtils.isEmpty(avatar)) {
				avatarImageView.setVisibility(View.GONE);
			} else {
				ViewUtils.loadAvatar(picasso, getContext(), avatar, avatarImageView, R.dimen.drawer_avatar_size);
			}
		}
	}
}
