/*
 * Mirror of the add callback for removals: it dismisses the dialog, then on success resets the
 * button to the plain favourite text in black with tag false, or toasts the failure message.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;
import android.widget.Button;

import com.syvezo.bicycle.R;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

class FavoriteDeleteCallback implements ResultCallback {
	final BicycleActivity activity;
	private final ProgressDialog dialog;
	private final Button button;

	FavoriteDeleteCallback(BicycleActivity activity, ProgressDialog dialog, Button button) {
		this.activity = activity;
		this.dialog = dialog;
		this.button = button;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		dialog.dismiss();
		// False routes the next tap to createFavorite; after a failure the tag keeps its old
		// value.
		button.setTag(false);
		button.setText(R.string.bicycle_favorite);
		button.setTextColor(activity.getResources().getColor(R.color.black_text));
	}

	@Override
	public void onFailure(int statusCode, String message) {
		dialog.dismiss();
		CommonUtils.showToast(message);
	}
}
