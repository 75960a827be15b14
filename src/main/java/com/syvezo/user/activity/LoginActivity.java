/*
 * Validates the two fields, logs in through the user manager, and on success starts the bus and
 * bicycle favourite updates, opens the main screen by class name and closes itself. A failure only
 * shows the returned message and leaves the screen open.
 */
package com.syvezo.user.activity;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserManager;

/**
 * Login with account and password; a successful login loads the user's bus and bicycle favourites
 * and opens the main screen.
 */
public class LoginActivity extends Activity {
    private EditText accountText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountText = (EditText) findViewById(R.id.login_account);
        passwordText = (EditText) findViewById(R.id.login_password);
    }

    public void login(View view) {
        // The account is trimmed but the password is kept as typed, so leading or trailing spaces
        // stay part of it.
        String account = accountText.getText().toString().trim();
        String password = passwordText.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        UserManager.getInstance().login(account, password, new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                UpdateBusDataService.updateUserBusData(LoginActivity.this);
                UpdateBicycleDataService.updateUserBicycleData(LoginActivity.this);
                // The main screen is named by a string, so renaming that class is caught only at
                // run time.
                startActivity(new Intent().setClassName(LoginActivity.this, "com.syvezo.activity.MainActivity"));
                // Removing the login screen means back from the main screen does not return here.
                finish();
            }

            public void onFailure(int statusCode, String message) {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
