/*
 * Confirms logout from the profile dialog, then relabels the shared button as a login button.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment owner;

    LogoutClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.userManager.logout();
        // Needed because ProfileFragment sets this label only in onCreateView.
        owner.loginButton.setText(owner.getResources().getString(R.string.m_login));
    }
}
