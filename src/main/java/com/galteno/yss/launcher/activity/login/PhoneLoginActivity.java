/*
 * Runs the login screen, which offers three ways in: a phone number with an SMS code, an account
 * with a password, or authorization through AliPayAuthKit. init binds the views, builds the resend
 * countdown and opens three preference stores. onClick sends the login button to pwdLogin or
 * verifyCodeLogin depending on isPwdLogin, which setSwitchLoginWay toggles. On success each login
 * path writes the token, its expiry, the serialized user info and isLogin=true, then reports the
 * user id. It then calls getProperties, which caches the tag list and calls gotoMain from both of
 * its callbacks.
 */
package com.galteno.yss.launcher.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.sdk.app.OpenAuthTask;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseSaveCookieHandler;
import com.galteno.baselib.utils.Base64;
import com.galteno.baselib.utils.RsaUtils;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.PlatformUtil;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.GsonUtil;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.activity.BaseActivity;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.bean.request.AliPayLoginReq;
import com.galteno.yss.launcher.bean.request.PwdLogin;
import com.galteno.yss.launcher.bean.request.SendVerify;
import com.galteno.yss.launcher.bean.request.VerifyLogin;
import com.galteno.yss.launcher.bean.response.PropertiesResponse;
import com.galteno.yss.launcher.bean.response.PwdLoginResponse;
import com.galteno.yss.launcher.bean.response.SendVerifyResponse;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.sdkkit.AliPayAuthKit;
import com.galteno.yss.launcher.util.DialogUitl;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mss.adapter.api.MPSync;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

import org.json.JSONObject;

/**
 * @Description: 手机号登录.
 */

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * In code mode editPhone holds the phone number, and in password mode it holds any account
     * name up to 40 characters; sendVerifyCode, verifyCodeLogin and pwdLogin all read this same
     * field.
     */
    private EditText editPhone, editVerify;
    private EditText editPwd;
    private TextView tvSendVerify;
    private Button btnLogin;
    private ImageView ivAlipayLogin;
    private LinearLayout llAlipayLogin;
    /**
     * setSwitchLoginWay relabels switchLoginWay so that it names the mode the next tap will switch
     * to.
     */
    private TextView switchLoginWay, tvRegister, tvForgetPwd;
    private View pwdLine;
    private View viewVerifyCodeDivide, viewPwdDivide;
    /**数据存储***/
    private APSharedPreferences loginStatus;
    /**
     * init opens these stores under the names "loginStatus", "tokenSave" and "userInfoSave"; every
     * login callback that inspects a response writes to them, so they must exist before any
     * request is sent.
     */
    private APSharedPreferences userInfoSharePreference;
    private APSharedPreferences tokenSharePreference;
    /**
     * Only the latest dialog from showLoadingDialog is kept here, because a second call replaces
     * the reference, so hideLoadingDialog can dismiss only the most recent one.
     */
    private Dialog loadingAlertDialog;
    /**验证码发送间隔60秒***/
    private long millisInFuture = 1000 * 60;
    /**
     * With 60000 ms in the future and this 1000 ms step, the resend label counts down roughly from
     * 59 toward 0 before onFinish re-enables it.
     */
    private long countDownInterval = 1000;
    /**
     * Built once in init and started only after a successful code request; onDestroy cancels it so
     * that ticks stop updating the views of a finished activity.
     */
    private CountDownTimer countDownTimer;
    /**登录方式***/
    private boolean isPwdLogin = false;

    // 加密
    private static final String PUBLICK_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbslxEvC4gP3QWjxzpbTHouHFA+bX+P6QcMPrkQ1M8Glw6uLtrErVkXDZ2eVGDMLT/F82UOIawpuNMGFiIgkwvyoPQkcY3QIDLseVYocFzCNknBSev3JfNZB/vL1vL+CdebU9eJczLixroPS6DEpRAroYioGUcbyjNBWYh6ySkcQIDAQAB";
    private String businessSerialNo;
    private OpenAuthTask.Callback openAuthCallback;

    /**
     * Supplies the layout whose view ids init looks up with findViewById.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_phone_login_layout;
    }

    /**
     * Every clickable view registers this activity as its listener, so all taps arrive in the
     * single onClick switch.
     */
    @Override
    protected void init() {
        editPhone = (EditText) findViewById(R.id.edit_phone_num);
        editVerify = (EditText) findViewById(R.id.edit_verify_code);
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        tvSendVerify = (TextView) findViewById(R.id.tv_send_verify_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        llAlipayLogin = (LinearLayout) findViewById(R.id.ll_alipay_login);
        switchLoginWay = (TextView) findViewById(R.id.tv_pwd_login);
        viewVerifyCodeDivide = findViewById(R.id.view_verify_code_divide);
        viewPwdDivide = findViewById(R.id.view_pwd_divide);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_password);
        pwdLine = (View) findViewById(R.id.pwd_line);
        ivAlipayLogin = (ImageView) findViewById(R.id.iv_alipay);
        findViewById(R.id.tv_useragreement).setOnClickListener(this);
        findViewById(R.id.tv_userprivacy).setOnClickListener(this);
        ivAlipayLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvSendVerify.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        switchLoginWay.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        // countDown only constructs the timer and does not start it; the label stays unchanged
        // until sendVerifyCode's success branch calls start.
        countDown();
        loginStatus = SharedPreferencesManager.getInstance(this, "loginStatus");
        tokenSharePreference = SharedPreferencesManager.getInstance(this, "tokenSave");
        userInfoSharePreference = SharedPreferencesManager.getInstance(this, "userInfoSave");
        // Requests an update of all Nebula apps; the callback adds nothing beyond passing the
        // result on to the default onResult.
        MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean update, boolean downLoadFinished) {
                super.onResult(update, downLoadFinished);
            }
        });
    }

    /**
     * 倒计时.
     */
    private void countDown() {
        // Builds the timer that keeps the send-code label disabled between requests, using the
        // 60-second length and 1-second interval fields.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds, and integer division drops the
                // fraction, so 45300 shows "(45)重新获取"; each tick also re-disables the label and
                // greys it.
                String text = String.format("(%s)重新获取", String.valueOf(l / 1000));
                tvSendVerify.setText(text);
                tvSendVerify.setClickable(false);
                tvSendVerify.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label becomes clickable again in blue with the
                // retry text, which lets sendVerifyCode run once more.
                tvSendVerify.setClickable(true);
                tvSendVerify.setText("重新获取");
                tvSendVerify.setTextColor(Color.parseColor("#2A84F6"));
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id; the register, forgot-password, agreement and privacy views
        // open H5 pages through H5Util with their own key strings.
        switch (v.getId()) {
            case R.id.btn_login:
                if (isPwdLogin) {
                    pwdLogin();
                } else {
                    verifyCodeLogin();
                }
                break;
            case R.id.tv_pwd_login:
                setSwitchLoginWay();
                break;
            case R.id.iv_alipay:
                // Builds an auth request that carries this activity and the scheme "yss_scheme",
                // and installs AliPayAuthKit and a listener on PlatformUtil before calling
                // PlatformUtil.auth on the request.
                AuthReq req = new AuthReq();
                req.setActivity(this);
                req.setScheme("yss_scheme");
                PlatformKit kit = new AliPayAuthKit();
                kit.setActivity(this);
                PlatformUtil.setSdk(kit);
                PlatformUtil.setCallback(new actionListener() {
                    @Override
                    public void onComplete(int type, String param) {
                        // The param returned on completion is passed straight to aliPayLogin as
                        // the authorization code.
                        aliPayLogin(param);
                    }

                    @Override
                    public void onException(int i, actionException e) {
                        // An exception callback with a null exception shows nothing; otherwise its
                        // message is toasted.
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }
                });
                PlatformUtil.auth(req);
                break;
            case R.id.tv_register:
                H5Util.getH5UrlInfoLogin(this, "appRegister");
                break;
            case R.id.tv_send_verify_code:
                sendVerifyCode();
                break;
            case R.id.tv_forget_password:
                H5Util.getH5UrlInfoLogin(this, "appForgetPassword");
                break;
            case R.id.tv_useragreement:
                H5Util.getH5UrlInfoLogin(this, "userAgreement");
                break;
            case R.id.tv_userprivacy:
                H5Util.getH5UrlInfoLogin(this, "userPrivacy");
                break;
            default:
                break;
        }
    }

    /**
     * 将bundle转为string.
     *
     * @param bundle 需要转换的bundle
     */
    private static String bundleToString(Bundle bundle) {
        // A null bundle yields the literal text "null". Otherwise each key gives a line
        // "key=>value", so a bundle with a=1 and b=x gives "a=>1\nb=>x\n" in keySet order, and an
        // empty bundle gives "".
        if (bundle == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key))
                    .append("\n");
        }

        return sb.toString();
    }

    /**
     * 支付宝登录
     *
     * @param authCode 支付宝授权码
     */
    private void aliPayLogin(String authCode) {
        // The loading dialog shown here is hidden in both callbacks before anything else is done
        // with the response.
        showLoadingDialog();
        AliPayLoginReq aliPayLoginReq = new AliPayLoginReq();
        aliPayLoginReq.code = authCode;
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.alipayLogin, aliPayLoginReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                super.onSuccess(i, jsonObject);
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("AlipayLogin:", String.valueOf(i));
                // fastjson maps the reply onto UserInfoResponse; login counts as successful only
                // when the header errorCode is "0" and the success flag is true.
                UserInfoResponse response = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), UserInfoResponse.class);
                String errCode = response.header.errorCode;
                boolean success = response.success;
                if (errCode.equals("0") && success) {
                    String token = response.getBody().extend.token;
                    String expireDate = response.getBody().extend.expireDate;
                    // The token and its expiry come from body.extend and are committed before the
                    // full response is re-serialized and stored as "userInfo".
                    tokenSharePreference.putString("token", token);
                    tokenSharePreference.putString("expireDate", expireDate);
                    tokenSharePreference.commit();
                    String tojsonstring = com.alibaba.fastjson.JSONObject.toJSONString(response);
                    userInfoSharePreference.putString("userInfo", tojsonstring);
                    userInfoSharePreference.commit();
                    loginStatus.putBoolean("isLogin", true);
                    loginStatus.commit();
                    // body.id is reported to MPLogger and MPSync before getProperties fetches the
                    // tags; the dialog is already hidden, so that last request runs without one.
                    MPLogger.reportUserLogin(response.body.id);
                    MPSync.updateUserInfo(response.body.id);
                    getProperties();
                } else {
                    // On a server rejection the header's errorMsg is toasted (showToast skips an
                    // empty one) and isLogin is stored as false.
                    String errorMsg = response.getHeader().errorMsg;
                    showToast(errorMsg);
                    loginStatus.putBoolean("isLogin", false);
                    loginStatus.commit();
                }
            }

            @Override
            public void onFailure(int statusCode, String string) {
                super.onFailure(statusCode, string);
                // On a transport failure the raw failure text is toasted and loginStatus is left
                // untouched, unlike the rejection branch.
                hideLoadingDialog();
                showToast(string);
                LoggerFactory.getTraceLogger().debug("AlipayLogin:", string);
            }
        });
    }

    /**
     * 发送验证码.
     */
    private void sendVerifyCode() {
        // The trimmed number must be non-empty and at least 11 characters long before a code is
        // requested.
        String phoneNo = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNo)) {
            showToast(ResourceUtil.getString(R.string.please_input_phone));
        } else if (phoneNo.length() < 11) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
        } else {
            SendVerify sendVerify = new SendVerify();
            sendVerify.phoneNo = editPhone.getText().toString();
            showLoadingDialog();
            OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.codeSms, sendVerify, new JsonResponseHandler() {
                @Override
                public void onSuccess(int i, JSONObject jsonObject) {
                    super.onSuccess(i, jsonObject);
                    hideLoadingDialog();
                    LoggerFactory.getTraceLogger().debug("test_response", jsonObject.toString());
                    SendVerifyResponse response = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(),
                            SendVerifyResponse.class);
                    boolean success = response.success;
                    String msg = response.message;
                    String errCode = response.getHeader().errorCode; //错误码
                    // Only success together with errorCode "0" starts the 60-second lockout; "-1"
                    // shows the retry message with "(-1)", and any other code shows nothing and
                    // leaves the label tappable.
                    if (success && errCode.equals("0")) {
                        countDownTimer.start();
                        showToast(msg);
                    } else if (errCode.equals("-1")) { //验证码发送失败
                        showToast(ResourceUtil.getString(R.string.load_failed_try_again_x, "(-1)"));
                    }
                }

                @Override
                public void onFailure(int statusCode, String string) {
                    super.onFailure(statusCode, string);
                    hideLoadingDialog();
                    // A transport failure shows the same retry message with an empty suffix in
                    // place of a code.
                    showToast(ResourceUtil.getString(R.string.load_failed_try_again_x, ""));
                    LoggerFactory.getTraceLogger().debug("test_response_error", string);
                }
            });
        }
    }

    /**
     * 验证码登录.
     */
    private void verifyCodeLogin() {
        // Checks the phone the same way sendVerifyCode does; the SMS code is not checked locally
        // and is sent as typed, even when empty.
        final String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtil.getString(R.string.please_input_phone));
        } else if (phone.length() < 11) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
        } else {
            VerifyLogin verifyLoginEntity = new VerifyLogin();
            verifyLoginEntity.phone = editPhone.getText().toString();
            verifyLoginEntity.validCode = editVerify.getText().toString();
            // The device id comes from LauncherUtils.getUtdid and the model from getModel; most
            // other device fields are sent as empty strings, and os is "Android".
            verifyLoginEntity.deviceId = LauncherUtils.getUtdid(this);
            verifyLoginEntity.appVersion = "";
            verifyLoginEntity.carrier = "";
            verifyLoginEntity.channel = "";
            verifyLoginEntity.deviceMac = "";
            verifyLoginEntity.deviceModel = LauncherUtils.getModel();
            verifyLoginEntity.deviceName = "Android";
            verifyLoginEntity.ip = "";
            verifyLoginEntity.location = "";
            verifyLoginEntity.network = "";
            verifyLoginEntity.os = "Android";
            verifyLoginEntity.osVersion = LauncherUtils.getVersionName(this);
            verifyLoginEntity.clientMac = "";
            showLoadingDialog();
            // Uses the save-cookie post variant, so its handler also receives an extra string
            // argument, unlike the aliPayLogin request.
            OkHttpManage.getInstance().sendBodyOneCodeByPostSaveCookie(false, this, ConstantApi.loginBySms, verifyLoginEntity, new JsonResponseSaveCookieHandler() {
                @Override
                public void onSuccess(int i, JSONObject jsonObject, String s) {
                    super.onSuccess(i, jsonObject, s);
                    hideLoadingDialog();
                    LoggerFactory.getTraceLogger().debug("test_response", String.valueOf(i));
                    PwdLoginResponse response = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), PwdLoginResponse.class);
                    String errorCode = response.getHeader().errorCode;
                    boolean success = response.success;
                    if (errorCode.equals("0") && success) {
                        // A successful reply whose body errCode is
                        // "ERR_NATURAL_PHONE_UNREGISTERED" means the number has no account; the
                        // phone and sceneRedisKey are kept in BaseConfig statics for the register
                        // page, and no token or login state is written.
                        if (!TextUtils.isEmpty(response.getBody().errCode) && response.getBody().errCode.equals("ERR_NATURAL_PHONE_UNREGISTERED")) {
                            //未注册跳转注册页面
                            BaseConfig.PHONENUMBER = phone;
                            BaseConfig.SCENEREDISKEY = response.body.sceneRedisKey;
                            H5Util.getH5UrlInfoLogin(PhoneLoginActivity.this, "appRegister");
                        } else {
                            // needSetPwd opens the set-password page but does not stop this flow:
                            // the token is still stored and getProperties still leads on to
                            // gotoMain.
                            if (response.getBody().needSetPwd) {
                                toSetPwd();
                            }
                            //保存token到本地
                            String token = response.getBody().extend.token;
                            String expireDate = response.getBody().extend.expireDate;
                            tokenSharePreference.putString("token", token);
                            tokenSharePreference.putString("expireDate", expireDate);
                            tokenSharePreference.commit();
                            //本地保存个人信息
                            UserInfoResponse response_info = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), UserInfoResponse.class);
                            String tojsonstring = com.alibaba.fastjson.JSONObject.toJSONString(response_info);
                            userInfoSharePreference.putString("userInfo", tojsonstring);
                            userInfoSharePreference.commit();
                            //存储登录状态到本地
                            loginStatus.putBoolean("isLogin", true);
                            loginStatus.commit();
                            MPLogger.reportUserLogin(response_info.body.id);
                            MPSync.updateUserInfo(response_info.body.id);
                            getProperties();
                        }
                    } else {
                        String errorMsg = response.getHeader().errorMsg;
                        showToast(errorMsg);
                        loginStatus.putBoolean("isLogin", false);
                        loginStatus.commit();
                    }
                }

                @Override
                public void onFailure(int statusCode, String string) {
                    super.onFailure(statusCode, string);
                    hideLoadingDialog();
                    showToast(string);
                    LoggerFactory.getTraceLogger().debug("test_response_error", string);
                }
            });
        }
    }

    /**
     * 密码登录.
     */
    private void pwdLogin() {
        // Password mode only checks that the account is non-empty; the password field is not
        // checked and is encrypted and sent as typed.
        final String account = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("请先输入账号");
        } else {
            PwdLogin pwdLogin = new PwdLogin();
            String pwd = editPwd.getText().toString();
            pwdLogin.loginNo = account;
            pwdLogin.deviceId = LauncherUtils.getUtdid(this);
            pwdLogin.deviceName = "";
            pwdLogin.appVersion = "";
            pwdLogin.carrier = "";
            pwdLogin.channel = "";
            pwdLogin.deviceMac = "";
            pwdLogin.deviceModel = "";
            pwdLogin.ip = "";
            pwdLogin.location = "";
            pwdLogin.network = "";
            // Sent with loginType "phone" and os "android" in lower case; the remaining device
            // fields are empty apart from deviceId.
            pwdLogin.os = "android";
            pwdLogin.osVersion = "";
            pwdLogin.loginType = "phone";
            try {
                // The password is encoded as UTF-8 bytes and RSA-encrypted with the public key of
                // the string resource rsa_public_key, which is Base64-decoded first. The ciphertext
                // is then Base64-encoded to text. If any step throws, the request is still sent.
                pwdLogin.password = Base64.encode(RsaUtils.encryptByPublicKey(pwd.getBytes("UTF-8"), Base64.decodeToBytes(ResourceUtil.getString(R.string.rsa_public_key))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoadingDialog();
            OkHttpManage.getInstance().sendBodyOneCodeByPostSaveCookie(false, this, ConstantApi.login, pwdLogin, new JsonResponseSaveCookieHandler() {
                @Override
                public void onSuccess(int i, JSONObject jsonObject, String s) {
                    super.onSuccess(i, jsonObject, s);
                    hideLoadingDialog();
                    LoggerFactory.getTraceLogger().debug("test_response", String.valueOf(i));
                    // The same success test applies here: success must be true and the header
                    // errorCode must be "0".
                    PwdLoginResponse pwdresponse = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), PwdLoginResponse.class);
                    String errorCode = pwdresponse.getHeader().errorCode;
                    boolean success = pwdresponse.success;
                    hideLoadingDialog();
                    if (success && errorCode.equals("0")) {
                        if (pwdresponse.getBody().needSetPwd) {
                            toSetPwd();
                        }
                        //保存token到本地
                        String token = pwdresponse.getBody().extend.token;
                        String expireDate = pwdresponse.getBody().extend.expireDate;
                        tokenSharePreference.putString("token", token);
                        tokenSharePreference.putString("expireDate", expireDate);
                        tokenSharePreference.commit();
                        //本地保存个人信息
                        UserInfoResponse infoResponse = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), UserInfoResponse.class);
                        String tojsonstring = com.alibaba.fastjson.JSONObject.toJSONString(infoResponse);
                        userInfoSharePreference.putString("userInfo", tojsonstring);
                        userInfoSharePreference.commit();
                        //存储登录状态到本地
                        loginStatus.putBoolean("isLogin", true);
                        loginStatus.commit();
                        // The user id in this path comes from the first certInfos entry instead of
                        // body.id, so a successful password reply is expected to carry at least
                        // one entry.
                        MPLogger.reportUserLogin(pwdresponse.getBody().certInfos.get(0).userId);
                        MPSync.updateUserInfo(pwdresponse.getBody().certInfos.get(0).userId);
                        getProperties();
                    } else {
                        String errorMsg = pwdresponse.getHeader().errorMsg;
                        showToast(errorMsg);
                        loginStatus.putBoolean("isLogin", false);
                        loginStatus.commit();
                    }
                }

                @Override
                public void onFailure(int statusCode, String string) {
                    super.onFailure(statusCode, string);
                    hideLoadingDialog();
                    showToast(string);
                    LoggerFactory.getTraceLogger().debug("test_response_error", string);
                }
            });
        }
    }

    /**
     * 跳转到首页.
     */
    private void gotoMain() {
        // finish() follows startActivity, so pressing back from MainActivity does not return to
        // the login screen.
        showToast(ResourceUtil.getString(R.string.login_succeed));
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    /**
     * Opens the "loginSetPwd" page through H5Util.getH5UrlInfo, not the getH5UrlInfoLogin call
     * that the other pages use.
     */
    private void toSetPwd() {
        //转至设置密码界面
        H5Util.getH5UrlInfo(this, "loginSetPwd");
    }

    /**
     * 切换登录方式.
     */
    private void setSwitchLoginWay() {
        // The mode flips each time. Switching to code mode shows the code field and send label,
        // hides the password field, and limits the numeric input to 11 characters. Switching to
        // password mode reverses the visibility and allows 40 characters of text.
        if (isPwdLogin) {
            tvSendVerify.setVisibility(View.VISIBLE);
            editVerify.setVisibility(View.VISIBLE);
            editPwd.setVisibility(View.GONE);
            viewPwdDivide.setVisibility(View.GONE);
            viewVerifyCodeDivide.setVisibility(View.VISIBLE);
            switchLoginWay.setText(ResourceUtil.getString(R.string.login_by_account));
            editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            editPhone.setHint(ResourceUtil.getString(R.string.please_input_phone));
            // setFilters replaces any earlier filters; an 11-character cap combined with the "<
            // 11" checks means an accepted number is exactly 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            editPhone.setFilters(filters);
            isPwdLogin = false;
        } else {
            tvSendVerify.setVisibility(View.GONE);
            editVerify.setVisibility(View.GONE);
            editPwd.setVisibility(View.VISIBLE);
            viewPwdDivide.setVisibility(View.VISIBLE);
            viewVerifyCodeDivide.setVisibility(View.GONE);
            switchLoginWay.setText(ResourceUtil.getString(R.string.login_by_verify_code));
            editPhone.setHint(ResourceUtil.getString(R.string.please_input_account_number));
            InputFilter[] filters = {new InputFilter.LengthFilter(40)};
            editPhone.setFilters(filters);
            editPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            isPwdLogin = true;
        }
    }

    /**
     * Null or empty text is dropped, and the toast is posted through runOnUiThread, so network
     * callbacks can call this whatever thread they run on.
     */
    private void showToast(final String content) {
        if (!TextUtils.isEmpty(content)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(PhoneLoginActivity.this, content);
                }
            });
        }
    }

    /**
     * 发送登录成功广播.
     */
    private void sendLoginBroadcast() {
        // Broadcasts the action "LoginSuccess" with the extra "index" set to the string "1".
        Intent intent = new Intent("LoginSuccess");
        intent.putExtra("index","1");
        sendBroadcast(intent);
    }

    /**
     * The dialog is attached to the activity that TopActivityManager reports as on top, which need
     * not be this one; if creating or showing it throws, the error is printed and the flow
     * continues.
     */
    public void showLoadingDialog() {
        try{
            loadingAlertDialog = DialogUitl.loadingDialog(TopActivityManager.getTopActivity(), ResourceUtil.getString(R.string.loading_text));
            loadingAlertDialog.show();
        }catch ( Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only a dialog that is currently showing, so a second call after dismissal does
     * nothing; errors from dismiss are ignored.
     */
    public void hideLoadingDialog() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        // Each time the page returns to the front it resets the BaseConfig page title and code and
        // sets a transparent status bar with black text.
        super.onResume();
        BaseConfig.UM_PAGETITLE = "登录页";
        BaseConfig.UM_PAGECODE = "login";
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this,StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    @Override
    protected void onDestroy() {
        // The timer can still be running if the user leaves during the 60-second lockout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sends a GET to ConstantApi.getTags. When the success flag is set, the raw JSON is saved
     * under "inputTags" in the "Properties" store using apply, which writes in the background.
     * Both callbacks end in gotoMain, so a failed tag fetch still completes the login.
     */
    private void getProperties() {
        //获取配置表(标签列表)后进入首页
        OkHttpManage.getInstance().sendByGet(false, this, ConstantApi.getTags, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                super.onSuccess(statusCode, jsonObject);
                hideLoadingDialog();
                PropertiesResponse propertiesResponse = GsonUtil.json2Object(jsonObject.toString(), PropertiesResponse.class);
                if (propertiesResponse.success) {
                    APSharedPreferences propertiesShare = SharedPreferencesManager.getInstance(PhoneLoginActivity.this, "Properties");
                    propertiesShare.putString("inputTags", jsonObject.toString());
                    propertiesShare.apply();
                }
                gotoMain();
            }

            @Override
            public void onFailure(int statusCode, String string) {
                super.onFailure(statusCode, string);
                hideLoadingDialog();
                gotoMain();
            }
        });
    }
}
