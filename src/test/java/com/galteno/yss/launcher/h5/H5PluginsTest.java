package com.galteno.yss.launcher.h5;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5ImageUtil;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.AuthReq;
import com.galteno.yss.launcher.dialog.SelectPhotoCardDialog;
import com.galteno.yss.launcher.util.AppAgentConstant;
import com.galteno.yss.launcher.util.GPSUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.could.huiyansdk.activitys.MainAuthActivity;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.fragments.AuthUiFragment;
import com.tencent.could.huiyansdk.manager.AuthFragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's JSAPI plugins answer a page's calls from the app's state, the device and the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pictures to pick; and one sandbox (one backend) for all the methods
public class H5PluginsTest extends H5PageTestBase {

    @Test
    public void userPluginsAnswerForTheSignedInUser() {
        H5Page page = open(BASE + "/h5/user");
        assertEquals(0, call(page, "getAuthUserInfo", null).size());
        String token = signIn();
        JSONObject user = call(page, "getAuthUserInfo", null);
        assertEquals("支付宝用户", user.getString("name"));
        assertEquals(token, user.getJSONObject("extend").getString("token"));
        JSONObject code = call(page, "getAuthCode", null);
        assertEquals(true, code.get("status"));
        assertTrue(code.getString("authCode").matches("[0-9a-f]{32}"));
        assertEquals("成功", code.getString("errorMsg"));
        prefs("area").edit().putString("areaname", "三亚市").commit();
        assertEquals("三亚市", call(page, "getUserTags", null).getString("siteShortName"));

        AppAgentConstant.getInstance().setAuthorizationId(null);
        AppAgentConstant.getInstance().setAllow(true);
        assertEquals("ERR_AUTHORIZATION", call(page, "userAuthed", null).getJSONObject("data").getJSONObject("header").getString("errorCode"));
        AuthReq ask = JSONObject.parseObject("{\"operation\":\"SEND\",\"transInfo\":{\"operationTo\":\"" + BASE + "/h5/next\"}}", AuthReq.class);
        AppAgentConstant.getInstance().setAuthorizationId(post(ConstantApi.authCodeAgree, ask).getJSONObject("body").getString("authorizationId"));
        AppAgentConstant.getInstance().setAllow(true);
        assertEquals(BASE + "/h5/next", call(page, "userAuthed", null).getJSONObject("data").getJSONObject("body").getString("callbackUrl"));
        AppAgentConstant.getInstance().setAllow(false);
    }

    @Test
    public void devicePluginsAnswerFromTheDevice() {
        H5Page page = open(BASE + "/h5/tools");
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((WebView) layout.getChildAt(1)).getSettings().getUserAgentString().endsWith(" yssApp "));
        H5ProviderManager providers = ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getProviderManager();
        Uri shared = ((H5NebulaFileProvider) providers.getProvider(H5NebulaFileProvider.class.getName()))
                .getUriForFile(new File(app.getExternalFilesDir(null), "Download/a.pdf"));
        assertEquals("content://com.mpaas.test.nebula.provider/external_files/Download/a.pdf", shared.toString());
        assertEquals("android", call(page, "getAppDeviceInfo", null).getString("platform"));
        String here = "{\"latitude\":20.04,\"longitude\":110.35}";
        assertEquals("false", call(page, "calDistance", here).getJSONObject("result").getString("success"));
        assertEquals("false", call(page, "getAppLocation", null).getString("success"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(20.03);
        fix.setLongitude(110.33);
        fix.setTime(1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertEquals("110.33", call(page, "getAppLocation", null).getString("lng"));
        assertEquals(GPSUtil.getDistance(110.33, 20.03, 110.35, 20.04), call(page, "calDistance", here).getDoubleValue("value"), 0.01);

        assertEquals("YSS2024", call(page, "copyOrderNum", "{\"orderNum\":\"YSS2024\"}").getString("clipContent"));
        assertEquals("YSS2024", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        JSONObject before = page.getBridgeResult();
        page.callJsApi("appDownloadFile", JSONObject.parseObject("{\"url\":\"" + BASE + "/img/ff0000.png\",\"fileName\":\"a/red.png\",\"fileType\":\"png\"}"));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = shadowOf(downloads).getRequestCount() - 1;
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await(() -> page.getBridgeResult() != before);
        assertTrue(page.getBridgeResult().getString("file").endsWith("/Download/red.png"));

        JSONObject downloaded = page.getBridgeResult();
        page.callJsApi("shebaokaStart", null);
        assertSame(downloaded, page.getBridgeResult());
        assertEquals(0, call(page, "electronicLegalLogin", "{\"token\":\"T1\"}").size());
        assertEquals("get random fail", call(page, "electronicLegalLogin", "{}").getString("errorMessage"));
    }

    @Test
    public void picturesAndVideosArePickedAndUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        H5Page page = open(BASE + "/h5/upload");
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String toUrl = "{\"source\":[\"camera\"],\"returnType\":\"url\"}";
        page.callJsApi("appUploadImage", JSONObject.parseObject(toUrl));
        JSONObject signedOut = picked("com.luck.picture.lib.PictureSelectorCameraEmptyActivity", page, photo);
        assertEquals(false, signedOut.get("success"));
        assertEquals(app.getString(R.string.upload_image_failed), signedOut.getString("message"));

        signIn();
        Thread.sleep(800); // the picker ignores a start within 800 ms of the last
        page.callJsApi("appUploadImage", JSONObject.parseObject("{\"source\":[\"album\"],\"returnType\":\"base64\",\"maxSize\":1}"));
        JSONObject base64 = picked("com.luck.picture.lib.PictureSelectorActivity", page, photo);
        assertEquals(true, base64.get("success"));
        assertEquals(400, H5ImageUtil.base64ToBitmap(base64.getString("base64")).getWidth());
        // far under the 1 MB asked for, the picture keeps its full JPEG quality
        ByteArrayOutputStream full = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, full);
        assertArrayEquals(full.toByteArray(), android.util.Base64.decode(base64.getString("base64"), android.util.Base64.DEFAULT));

        Thread.sleep(800);
        page.callJsApi("appUploadImage", JSONObject.parseObject(toUrl));
        JSONObject url = picked("com.luck.picture.lib.PictureSelectorCameraEmptyActivity", page, photo);
        assertEquals(true, url.get("success"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), read(url.getString("url")));

        Thread.sleep(800);
        page.callJsApi("appUploadVideo", null);
        shadowOf(Looper.getMainLooper()).idle();
        SelectPhotoCardDialog dialog = (SelectPhotoCardDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.album).performClick();
        JSONObject video = picked("com.luck.picture.lib.PictureSelectorActivity", page, photo);
        assertTrue(video.getString("url").startsWith(BASE + "/oss/user/"));
    }

    @Test
    public void faceCheckAnswersWithTheUserItPassed() {
        signIn();
        H5Page page = open(BASE + "/h5/face");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.BLUETOOTH, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        JSONObject before = page.getBridgeResult();
        page.callJsApi("openWeChatFace", null);
        MainAuthActivity auth = Robolectric.buildActivity(MainAuthActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) auth.findViewById(com.tencent.could.huiyansdk.R.id.txy_protocol_select_checkbox)).setChecked(true);
        auth.findViewById(com.tencent.could.huiyansdk.R.id.txy_start_auth_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AuthUiFragment ui = (AuthUiFragment) AuthFragmentManager.Holder.INSTANCE.getCurrentFragment();
        ui.handleCompareResult(new CompareResult());
        shadowOf(Looper.getMainLooper()).idle();
        auth.findViewById(com.tencent.could.huiyansdk.R.id.txy_result_btn).performClick();
        await(() -> page.getBridgeResult() != before);
        assertTrue(page.getBridgeResult().getString("uid").matches("[0-9a-f]{32}"));
    }

    /** The picker the plugin started, given back the file as its choice; the plugin's answer. */
    private JSONObject picked(String picker, H5Page page, File file) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        assertEquals(picker, started.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        JSONObject before = page.getBridgeResult();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        await(() -> page.getBridgeResult() != before);
        return page.getBridgeResult();
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
