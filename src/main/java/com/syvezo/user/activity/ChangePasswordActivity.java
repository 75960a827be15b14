/*
 * Checks that both password fields are filled and equal, then asks the user manager to change the
 * password; the answer arrives asynchronously, closing the screen on success and showing the
 * message on failure.
 */
package com.syvezo.user.activity;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserManager;

/**
 * A new password, typed twice.
 */
public class ChangePasswordActivity extends Activity {
    private EditText passwordText;
    private EditText confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        passwordText = (EditText) findViewById(R.id.password_new);
        confirmText = (EditText) findViewById(R.id.password_confirm);
    }

    public void submit(View view) {
        String password = passwordText.getText().toString();
        // Both fields must be non-empty; the new password is not trimmed, so spaces count as
        // characters.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmText.getText())) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Exact string comparison, so "abc" and "abc " do not match.
        if (!password.equals(confirmText.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        UserManager.getInstance().changePassword(password, new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                Toast.makeText(ChangePasswordActivity.this, "密码已修改", Toast.LENGTH_SHORT).show();
                // finish runs only on success, so a failed change keeps the typed fields for
                // another try.
                finish();
            }

            public void onFailure(int statusCode, String message) {
                Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
