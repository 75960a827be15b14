/*
 * Positive-button handler of the profile login prompt: opens the login screen and finishes the
 * hosting activity.
 */
package com.syvezo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.syvezo.user.activity.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final ProfileFragment owner;

    LoginRedirectListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startActivity(new Intent(owner.getActivity(), LoginActivity.class));
        // Finishing here removes the hosting activity from the back stack.
        owner.getActivity().finish();
    }
}
