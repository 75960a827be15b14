/*
 * Shows the user tab: avatar, account, password change, a button that acts as login or logout, and
 * about. Entries that need an account open their screens when userManager reports a login, and
 * otherwise show a prompt that leads to the login screen. The avatar loads from the user's
 * portrait URL when the activity is created, and again whenever a screen started for a result
 * returns RESULT_OK.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvezo.common.activity.AboutUsActivity;
import com.syvezo.user.activity.ChangePasswordActivity;
import com.syvezo.user.activity.UserAccountActivity;
import com.syvezo.user.activity.UserDetailActivity;
import com.syvezo.user.utils.UserManager;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-visible because LogoutClickListener relabels it after logout.
     */
    Button loginButton;

    /**
     * Also read by LogoutClickListener to perform the logout.
     */
    UserManager userManager;

    private ImageLoader imageLoader;
    /**
     * Shows the default avatar while loading and caches images in memory and on disk.
     */
    private DisplayImageOptions displayOptions;

    private ImageView avatarView;
    private Button aboutButton;

    private void showLogoutDialog() {
        // Confirming logs out through LogoutClickListener; cancel just closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.app_message_dialog_title)
                .setMessage(R.string.m_logout_prompt)
                .setPositiveButton(R.string.app_ok, new LogoutClickListener(this))
                .setNegativeButton(R.string.app_cancel, null).create().show();
    }

    private void showLoginDialog() {
        // Confirming opens login and finishes this fragment's activity through
        // LoginRedirectListener.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.app_message_dialog_title)
                .setMessage(R.string.app_login_redirect_prompt)
                .setPositiveButton(R.string.app_ok, new LoginRedirectListener(this))
                .setNegativeButton(R.string.app_cancel, null).create().show();
    }

    private void refreshAvatar() {
        // When logged out, the view keeps whatever image it already shows.
        if (userManager.isLoggedIn()) {
            imageLoader.displayImage(userManager.getPortraitUrl(), avatarView, displayOptions);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshAvatar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so RESULT_OK from any screen started for a result (here only
        // UserDetailActivity) reloads the avatar.
        if (resultCode == Activity.RESULT_OK) {
            refreshAvatar();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fragment_avatar_layout:
                if (userManager.isLoggedIn()) {
                    // Started for a result so that edits made there can refresh the avatar through
                    // onActivityResult.
                    startActivityForResult(new Intent(getActivity(), UserDetailActivity.class), 0);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.user_account:
                if (userManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), UserAccountActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.modify_password:
                if (userManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.user_logout:
                // The same button logs out when logged in and leads to login when not, matching
                // the label onCreateView gave it.
                if (userManager.isLoggedIn()) {
                    showLogoutDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.about_us:
                // About opens for everyone, with no login check.
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, which relies on userManager already being set here.
        userManager = UserManager.getInstance();
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_default_avatar)
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);

        avatarView = (ImageView) view.findViewById(R.id.fragment_avatar);

        view.findViewById(R.id.fragment_avatar_layout).setOnClickListener(this);
        view.findViewById(R.id.user_account).setOnClickListener(this);
        view.findViewById(R.id.modify_password).setOnClickListener(this);

        loginButton = (Button) view.findViewById(R.id.user_logout);
        // The label is chosen from the login state each time the view is created.
        if (userManager.isLoggedIn()) {
            loginButton.setText(getResources().getString(R.string.m_logout));
        } else {
            loginButton.setText(getResources().getString(R.string.m_login));
        }
        loginButton.setOnClickListener(this);

        aboutButton = (Button) view.findViewById(R.id.about_us);
        aboutButton.setOnClickListener(this);

        return view;
    }

}
