/*
 * Shows the current user's bound cellphone and binds a new one in two steps: sendCode requests a
 * verify code for the typed number, and bind first checks that code and only then binds the
 * number. The bind flow chains two asynchronous calls, and a failure in either step ends in the
 * same toast.
 */
package com.syvezo.user.activity;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.utils.UserManager;

/**
 * The bound cellphone; a new one is bound after its verify code is checked.
 */
public class UserAccountActivity extends Activity {
    private UserManager userManager;

    private TextView cellphoneView;
    private EditText cellphoneText;
    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        userManager = UserManager.getInstance();
        cellphoneView = (TextView) findViewById(R.id.account_cellphone);
        cellphoneText = (EditText) findViewById(R.id.account_new_cellphone);
        codeText = (EditText) findViewById(R.id.account_verify_code);
        // Needs a current user when the screen is created.
        cellphoneView.setText(userManager.getCurrentUser().getCellphone());
    }

    public void sendCode(View view) {
        // Trimmed, so a number typed with spaces around it still counts; blank input stops here.
        String cellphone = cellphoneText.getText().toString().trim();
        if (TextUtils.isEmpty(cellphone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        userManager.sendVerifyCode(cellphone, new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                Toast.makeText(UserAccountActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
            }

            public void onFailure(int statusCode, String message) {
                Toast.makeText(UserAccountActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void bind(View view) {
        // final so the inner callback can bind exactly the number that was verified.
        final String cellphone = cellphoneText.getText().toString().trim();
        String code = codeText.getText().toString().trim();
        if (TextUtils.isEmpty(cellphone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Built first so the verify failure and the bind result share one handler.
        final ResultCallback bound = new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                // Reads the number back from the current user instead of the typed one, so the
                // label shows what the user manager holds after binding.
                cellphoneView.setText(userManager.getCurrentUser().getCellphone());
            }

            public void onFailure(int statusCode, String message) {
                Toast.makeText(UserAccountActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        userManager.verifyRegisterCode(cellphone, code, new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                userManager.bindCellphone(cellphone, bound);
            }

            public void onFailure(int statusCode, String message) {
                // A rejected code therefore shows the same kind of toast as a failed bind.
                bound.onFailure(statusCode, message);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
