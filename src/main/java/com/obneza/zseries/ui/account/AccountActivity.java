/*
 * Shows the logged-in user's account: title, avatar and stats, plus a logout button. The account
 * comes from the application's user in onCreate, and it is refreshed each time the screen resumes:
 * restProvider.accountInfos() triggers a request whose AccountReceived event rebinds the views. On
 * logout the button is swapped for a spinner; LogoutSucceed resets the user and restarts at
 * HomeActivity, while NetworkErrorReceived brings the button back. The current account is saved as
 * a Parcelable so it survives recreation.
 */
package com.obneza.zseries.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obneza.zseries.R;
import com.obneza.zseries.event.account.AccountReceived;
import com.obneza.zseries.event.account.LogoutSucceed;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.model.user.Account;
import com.obneza.zseries.ui.component.StatsView;
import com.obneza.zseries.ui.drawer.MenuDrawerActivity;
import com.obneza.zseries.ui.home.HomeActivity;
import com.obneza.zseries.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class AccountActivity extends MenuDrawerActivity {

    /**
     * Bundle key under which the current account is saved and restored.
     */
    private static final String ACCOUNT_EXTRA = "ACCOUNT_EXTRA";

    private Account account;

    @InjectView(R.id.avatar)
    ImageView avatarImageView;
    @InjectView(R.id.progress_logout)
    ProgressBar progressLogout;
    @InjectView(R.id.logout)
    Button logout;
    @InjectView(R.id.stats)
    StatsView stats;

    @Inject
    Picasso picasso;

    public AccountActivity() {
        super(R.layout.activity_account);
    }

    ////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no logged-in account there is nothing to show, so the screen closes before any view
        // reads the account.
        account = application.getUser().getAccount();
        if (account == null) {
            finish();
            return;
        }

        setTitle(account.getLogin());
        updateFromAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reload account info to get last stats
        restProvider.accountInfos();

        // Animates the avatar only when there is one; otherwise updateFromAccount has already
        // hidden it.
        if (!TextUtils.isEmpty(account.getAvatar()))
            ViewUtils.animateBouncing(avatarImageView);
    }

    ////////////////////////////////////////////////

    @OnClick(R.id.logout)
    public void onLogoutClick() {
        // Shows the spinner in place of the button until LogoutSucceed or NetworkErrorReceived
        // restores the button.
        progressLogout.setVisibility(View.VISIBLE);
        logout.setVisibility(View.GONE);
        restProvider.logout();
    }

    ////////////////////////////////////////////////

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replaces the account read in onCreate with the saved one, then rebinds the views.
        account = savedInstanceState.getParcelable(ACCOUNT_EXTRA);
        updateFromAccount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(ACCOUNT_EXTRA, account);
    }

    ////////////////////////////////////////////////

    private void updateFromAccount() {
        String avatar = account.getAvatar();

        // An empty or null avatar URL hides the image rather than loading nothing.
        if (TextUtils.isEmpty(avatar)) {
            avatarImageView.setVisibility(View.GONE);
        }
        else {
            ViewUtils.loadAvatar(picasso, this, avatar, avatarImageView, R.dimen.avatar_size);
        }

        stats.bindData(account.getStats());
    }

    ////////////////////////////////////////////////
    //               EVENT BUS                    //
    ////////////////////////////////////////////////

    @Override
    public void onEventMainThread(AccountReceived event) {
        super.onEventMainThread(event);

        // Keeps the newer account so a later save or rebind uses the latest stats.
        account = event.getAccount();
        updateFromAccount();
    }

    public void onEventMainThread(LogoutSucceed event) {
        progressLogout.setVisibility(View.GONE);
        logout.setVisibility(View.VISIBLE);

        // The user is reset before HomeActivity starts, so the home screen sees no account.
        application.resetUser();

        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to this
        // account screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(NetworkErrorReceived event) {
        // Restores the button so the user can retry after a failed logout.
        progressLogout.setVisibility(View.GONE);
        logout.setVisibility(View.VISIBLE);
    }

}
