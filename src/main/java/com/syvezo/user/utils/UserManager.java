/*
 * Process-wide holder of the user's login state, sending account requests through UserRestClient.
 * Each request method builds a request object, resolves the host with getServerHost and passes a
 * response handler that receives this manager and the expected result type; the login, register
 * and password-change handlers also receive the password. saveSession sets the current user, marks
 * the session logged in and stores the name, password and logged-in flag in the preference store.
 * logout clears the in-memory state and the stored flag. Methods that read currentUser assume a
 * session has been saved.
 */
package com.syvezo.user.utils;

import android.text.TextUtils;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.common.utils.PreferenceStore;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.PortraitInfo;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.rest.UserRestClient;
import com.syvezo.user.rest.protocol.ChangePasswdRequest;
import com.syvezo.user.rest.protocol.LoginRequest;
import com.syvezo.user.rest.protocol.LoginResponse;
import com.syvezo.user.rest.protocol.RegistRequest;

public class UserManager {
    /**
     * Created lazily by the first getInstance call and never reset, so the same object lives for
     * the whole process.
     */
    private static UserManager instance;

    private boolean loggedIn = false;
    /**
     * Null until saveSession runs and again after logout. changePassword, getPortraitUrl,
     * uploadPortrait and bindCellphone dereference it.
     */
    UserInfo currentUser = null;
    
    PreferenceStore preferences = PreferenceStore.getInstance();
    private ConfigManager config = ConfigManager.getInstance();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * getAbsoluteUrl first puts the host and base path in front of ApiPaths.portrait. The result
     * is then used as a format string whose placeholder takes the portrait value.
     */
    public static String buildPortraitUrl(String serverIP, String portrait) {
        String url = UserRestClient.getAbsoluteUrl(serverIP, ApiPaths.portrait);
        return String.format(url, portrait);
    }
    
	/**
	 * The in-memory flag is always set. The stored flag is written only when it was false.
	 */
	void saveSession(UserInfo userInfo, String password){
		this.currentUser = userInfo;
    	loggedIn = true;
    	preferences.setUserName(currentUser.getUserName());
    	preferences.setPassword(password);
    	if (!preferences.isLoggedIn()) {
            preferences.setLoggedIn(true);
        }
	}

    public void updateUser(UserInfo newUserInfo, ResultCallback resultCallback) {

        // Sends the whole UserInfo object as the JSON body of a PUT to the user path.
        UserRestClient.put(UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.user),
                newUserInfo, new UpdateUserResponseHandler(this, UserInfo.class, resultCallback));
    }

    /**
     * Send a verify code to the cellphone
     */
    public void sendVerifyCode(String cellphoneNum, ResultCallback resultCallback) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.cellphone = cellphoneNum;
        UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.verifyCode),
                verifyInfo, new SendVerifyCodeResponseHandler(this, VerifyInfo.class, resultCallback));
    }

    public void login(String userName, String password, ResultCallback resultCallback) {
        LoginRequest loginRequest = new LoginRequest(userName, password, "b");

        UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.login), loginRequest,
                new LoginResponseHandler(this, LoginResponse.class, password, resultCallback));
    }

    public void register(String userName, String password, String cellphone, ResultCallback resultCallback) {
        RegistRequest request = new RegistRequest(userName, password, "b");

        // A null or empty cellphone leaves the request's cellphone unset.
        if (!TextUtils.isEmpty(cellphone)) {
            request.setCellphone(cellphone);
        }

        UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.register), request,
                new RegisterResponseHandler(this, UserInfo.class, password, resultCallback));
    }

    public String getServerHost() {
        // SPECIAL is read by reflection and defaults to true when it can't be read. The configured
        // server address is therefore used unless the flag exists and is false.
        boolean isSpecial = (Boolean) CommonUtils.getStaticField("com.syvezo.AppConfig", "SPECIAL", Boolean.TRUE);

        if (isSpecial) {
            return config.getServerAddress();
        } else {
            return UserRestClient.DEFAULT_SERVER_IP;
        }
    }

    /**
     * change password while user has already logged in the system
     */
    public void changePassword(String password, ResultCallback resultCallback) {
        // Needs a logged-in session, because currentUser is null before saveSession and after
        // logout.
        ChangePasswdRequest request = new ChangePasswdRequest(currentUser.getId(), password);
        // Same user path and PUT as updateUser, but the body is built from the user id and the new
        // password.
        UserRestClient.put(UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.user),
                request, new ChangePasswordResponseHandler(this, UserInfo.class, password, resultCallback));
    }

    public void verifyRegisterCode(String cellphone, String verifyCode, ResultCallback resultCallback) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.cellphone = cellphone;
        verifyInfo.registerCode = verifyCode;

        UserRestClient.post(UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.registerCode),
                verifyInfo, new VerifyRegisterCodeResponseHandler(this, VerifyInfo.class, resultCallback));
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void fetchUserById(String userId, ResultCallback resultCallback) {
    	// The userById path is a format string whose placeholder takes userId before the GET is
    	// sent. The handler expects a String result.
    	UserRestClient.get(String.format(
                UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.userById), userId), new FetchUserByIdResponseHandler(this,
                        String.class, resultCallback));
    }

    public void fetchUserByAccount(String account, ResultCallback resultCallback) {
    	UserRestClient.get(String.format(
                UserRestClient.getAbsoluteUrl(getServerHost(), ApiPaths.userByAccount), account), new FetchUserByAccountResponseHandler(this,
                        String.class, resultCallback));
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getPortraitUrl() {
        return buildPortraitUrl(getServerHost(), currentUser.getPortrait());
    }

    /**
     * Upload the portrait.
     */
    public void uploadPortrait(String filePath, ResultCallback resultCallback) {
    	// The upload path's placeholder takes the current user's id, and the file is then posted
    	// as multipart.
    	UserRestClient.postFile(String.format(UserRestClient.getAbsoluteUrl(getServerHost(),
                ApiPaths.portraitUpload), currentUser.getId()), filePath, new UploadPortraitResponseHandler(this,
                PortraitInfo.class, resultCallback));
    }

    public void bindCellphone(String cellphone, ResultCallback resultCallback) {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(currentUser.getId());
        userInfo.setCellphone(cellphone);

        // Unlike the other calls, the host comes from the config's "taxi" service entry rather
        // than from getServerHost.
        UserRestClient.post(UserRestClient.getAbsoluteUrl(config.getServiceHost("taxi", 0), ApiPaths.bindCellphone),
                userInfo, new BindCellphoneResponseHandler(this, UserInfo.class, resultCallback));
    }

    public void logout() {
        // Does nothing when not logged in. The stored user name and password stay in the
        // preference store.
        if (isLoggedIn()) {
            loggedIn = false;
            currentUser = null;
            preferences.setLoggedIn(false);
        }
    }
}
