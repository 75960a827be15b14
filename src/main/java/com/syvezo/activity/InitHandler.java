/*
 * Updates InitActivity from messages: 1 opens MainActivity and closes the init screen, while 2 and
 * 4 show the update-check and data-download status; other codes are ignored.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syvezo.R;

class InitHandler extends Handler {
    final InitActivity activity;

    InitHandler(InitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what) {
        case 1: // '\001'
            activity.startActivity(new Intent(activity.getApplication(), MainActivity.class));
            // Finishing keeps Back on MainActivity from returning here.
            activity.finish();
            break;

        case 2: // '\002'
            activity.statusText.setText(R.string.app_init_version_update_check);
            break;

        case 4: // '\004'
            activity.statusText.setText(R.string.app_init_data_download);
            break;
        }
    }
}
