/*
 * Drives the mine tab's floor binders (the person info card and the certificate pager) in
 * Robolectric, as a user who is new for each test. logIn builds a bare host Activity and logs in
 * by SMS code with a random phone number. It then clears the static config fields so every test
 * starts with hidden figures. Most tests inflate a binder's layout through bind and check texts,
 * clicks, broadcasts, toasts or EventBus events. The last test instead loads MainActivity's mine
 * fragment to check EventBus registration across a reload.
 */
package com.galteno.yss.floor;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.QUIRecyclerHolder;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.floor.constant.FloorConfig;
import com.galteno.yss.floor.custom.model.AppMineInfoBean;
import com.galteno.yss.floor.custom.model.AppWorkMyIdCardBean;
import com.galteno.yss.floor.custom.viewbind.AppMineInfoBinder;
import com.galteno.yss.floor.custom.viewbind.AppWorkMyIdCardBinder;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.bean.request.SendVerify;
import com.galteno.yss.launcher.bean.request.VerifyLogin;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.fragment.IndexMinePersonFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's own floors against the stand-in server, logged in as a user of it. */
@RunWith(RobolectricTestRunner.class)
public class MineFloorsTest extends AppTestSupport {

    /**
     * Host for every bound floor; bind replaces its content view on each call, so only the latest
     * floor is attached.
     */
    private Activity activity;
    /**
     * Random per test: 1390000 plus an int from 1000 to 9999 gives an eleven-digit number such as
     * 13900001234, so each test logs in as a separate user.
     */
    private String phone;
    /**
     * Codes of each Event received while this instance is registered; only
     * switchesBetweenPersonAndLegalPerson registers it.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * The code request is posted before BackendServer is asked for that phone's code, and
     * keepLogin gets the login response so later binders run logged in.
     */
    @Before
    public void logIn() {
        // A plain Activity rather than MainActivity, so floors are bound on their own, outside the
        // main screen's fragments.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Math.random() * 9000 truncates to 0..8999, so the suffix is 1000..9999 and always four
        // digits.
        phone = "1390000" + (1000 + (int) (Math.random() * 9000));
        SendVerify send = new SendVerify();
        send.phoneNo = phone;
        post(ConstantApi.codeSms, send);
        VerifyLogin login = new VerifyLogin();
        login.phone = phone;
        login.validCode = BackendServer.smsCode(phone);
        keepLogin(post(ConstantApi.loginBySms, login));
        // as after a logout (LogOutHelp)
        BaseConfig.GONGJIJIN = "";
        // These are static, so values left by an earlier test in the same JVM would otherwise
        // carry over; the first test expects *** right after binding.
        BaseConfig.SHEBAO = "";
        FloorConfig.isShowDetaile = false;
    }

    /**
     * Collects only codes; the test decides which ones must be present.
     */
    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getCode());
    }

    @Test
    public void personInfoWithTheFiguresBehindTheFaceCheck() throws InterruptedException {
        View info = bind(new AppMineInfoBinder(), "{\"config\":{\"type\":\"naturalPerson\"}}");
        assertEquals(phone, text(info, R.id.tv_telephone_number));
        // The name is 用户 plus the last four digits: substring(7) of 13900001234 gives 1234.
        assertEquals("用户" + phone.substring(7), text(info, R.id.tv_name));
        // the server's figures, decrypted: the months of social insurance show, the housing fund stays hidden
        await(() -> text(info, R.id.tv_social_insurance_person_balance).matches("\\d+"));
        assertEquals("***", text(info, R.id.tv_medical_balance));

        // the eye: a face check first, which this new user has not passed yet
        info.findViewById(R.id.ll_accumulation_fund).performClick();
        // The tap starts IdentityFaceActivity instead of revealing figures; nextStarted returns
        // that Intent so the test can run the activity with it.
        Intent face = nextStarted();
        assertEquals(IdentityFaceActivity.SHEBAO, face.getStringExtra(IdentityFaceActivity.KEY_CODE));
        // Running the face activity with the captured intent completes the check, after which the
        // balance switches to a two-decimal amount.
        Robolectric.buildActivity(IdentityFaceActivity.class, face).setup();
        await(() -> text(info, R.id.tv_medical_balance).matches("\\d+\\.\\d\\d"));

        // closing the eye needs no check (a tap within 0.8 s of wall time is taken for a double tap)
        Thread.sleep(900);
        // After the 900 ms sleep this click counts as a new tap, so it masks the figures.
        info.findViewById(R.id.ll_accumulation_fund).performClick();
        // Masking happens on the click itself, so no await is needed here.
        assertEquals("***", text(info, R.id.tv_medical_balance));
    }

    @Test
    public void switchesBetweenPersonAndLegalPerson() {
        // Registered only around the clicks and unregistered before the assertion, so events holds
        // what this test's views posted.
        EventBus.getDefault().register(this);
        // tv_unread shows the count saved under messageUnread, so 3 here reads "3".
        prefs("messageUnread").edit().putInt("count", 3).commit();
        View person = bind(new AppMineInfoBinder(), "{\"config\":{\"type\":\"naturalPerson\"}}");
        assertEquals("3", text(person, R.id.tv_unread));
        // This click and the exchange click further down are what must post the two event codes
        // checked at the end.
        person.findViewById(R.id.tv_sign).performClick();
        person.findViewById(R.id.iv_right_title_img).performClick();
        // get(0) is the settings broadcast because no broadcast was sent earlier in this test.
        assertEquals("supperApptoSetting", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // The legal-person view shows the company name and code from userInfoSave, so they are
        // saved before binding.
        prefs("userInfoSave").edit().putString("usccname", "海口示例科技有限公司").putString("uscc", "91460100MA5T000001").commit();
        View legal = bind(new AppMineInfoBinder(), "{\"config\":{\"type\":\"legalPerson\"}}");
        assertEquals("海口示例科技有限公司", text(legal, R.id.tv_legal_name));
        assertEquals("91460100MA5T000001", text(legal, R.id.tv_legal_number));
        legal.findViewById(R.id.tv_exchange_person).performClick();
        EventBus.getDefault().unregister(this);
        // events.toString() is the failure message, so a miss shows which codes did arrive; both
        // must be present, in any order and among others.
        assertTrue(events.toString(), events.contains(769) && events.contains(770));
    }

    @Test
    public void aCertificateTapGoesByItsOwnStatus() {
        // The pager gets its adapter only after the certificates are loaded, hence the await
        // below.
        View card = bind(new AppWorkMyIdCardBinder(), "{\"config\":{\"type\":\"naturalPerson\"}}");
        ViewPager pager = pager(card);
        // identity (0) and social-security card (1, not yet issued); the medical one (10) is not held
        await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("共2张", ((TextView) card.findViewById(R.id.tv_template_title_num)).getText().toString());

        // status 0: kept for the certificate page, then the face check
        page(pager, "居民身份电子凭证").performClick();
        // A status 0 tap stores the detail page URL under certsInfo, ending in certType=idcard,
        // then sends the face-identification broadcast that MainActivity turns into
        // IdentityFaceActivity.
        assertTrue(prefs("certsInfo").getString("detailPageUrl", "").endsWith("certType=idcard"));
        assertEquals("supperApptoFaceIdentification", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // status 1: fetched again, no face check
        Object first = pager.getAdapter();
        page(pager, "社会保障卡").performClick();
        await(() -> pager.getAdapter() != first);
        assertEquals(2, pager.getAdapter().getCount());
        // Still only the broadcast from the status 0 tap: the status 1 tap sent none.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void placeholdersShowAtEachFetchWhenNoCertificateIsHeld() {
        // a legal person without a saved company holds none: every certificate has status 10
        AppWorkMyIdCardBinder binder = new AppWorkMyIdCardBinder();
        // The same binder instance is bound twice, so the placeholders must appear on the second
        // fetch too, not only the first; a count of 3 means all three certificates are listed.
        for (int fetch = 0; fetch < 2; fetch++) {
            ViewPager pager = pager(bind(binder, "{\"config\":{\"type\":\"legalPerson\"}}"));
            await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
            page(pager, "居民身份电子凭证").performClick();
            // A status 10 tap only shows this toast; no broadcast follows, which the check after
            // the loop confirms for both rounds.
            assertEquals("您还没有该证照", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /** A load of the mine page again (a pull to refresh) takes the last load's info floor off the event bus. */
    @Test
    public void aReloadedMinePageLeavesOnlyItsNewInfoFloorListening() {
        // Full MainActivity with its fragments, unlike the other tests that bind into the bare
        // host.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.activity_main_bottom_grop)).getChildAt(3).performClick();
        // Child 3 of the bottom group is the mine tab; its fragment loads the floors into
        // rv_content.
        IndexMinePersonFragment mine = main.findFragment(IndexMinePersonFragment.class);
        RecyclerView floors = mine.getView().findViewById(R.id.rv_content);
        await(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() > 0);
        QUIRecyclerAdapter first = (QUIRecyclerAdapter) floors.getAdapter();
        // After render the info binder is expected to be registered with EventBus.
        render(main, first);
        AppMineInfoBinder bound = null;
        // Walks every binder type of the adapter and keeps the AppMineInfoBinder it finds.
        for (int type = 0; type < first.getAdapterAttacher().getBinderCount(); type++) {
            if (first.getAdapterAttacher().findBinder(type) instanceof AppMineInfoBinder) {
                bound = (AppMineInfoBinder) first.getAdapterAttacher().findBinder(type);
            }
        }
        assertTrue(EventBus.getDefault().isRegistered(bound));
        // Reloading the page swaps in a new adapter, which the await detects by reference.
        mine.getPageDate(false);
        await(() -> floors.getAdapter() != first);
        // A binder left registered would keep receiving events meant for the new info floor.
        assertFalse(EventBus.getDefault().isRegistered(bound));
    }

    /** Binds the floor to a new view in the activity, as the floor list does for a new holder. */
    private View bind(QUIAdapterBinder binder, String component) {
        // Inflated with no parent, then set as content so the view is attached to the activity's
        // window like a real row.
        View view = LayoutInflater.from(activity).inflate(binder.getBinderContentView(), null);
        activity.setContentView(view);
        // The bean type must match the binder: AppMineInfoBinder parses into AppMineInfoBean,
        // every other binder into AppWorkMyIdCardBean.
        Class<?> bean = binder instanceof AppMineInfoBinder ? AppMineInfoBean.class : AppWorkMyIdCardBean.class;
        // Position 0 and a fresh holder, as for a newly created row.
        binder.bindDataToView(activity, new QUIRecyclerHolder(view), 0, JSON.parseObject(component, bean));
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(View card) {
        // The pager is the first child of the banner view.
        return (ViewPager) ((ViewGroup) card.findViewById(R.id.template_banner)).getChildAt(0);
    }

    private static View page(ViewPager pager, String name) {
        // Idles the main looper first, so pages added by posted work are children before the
        // search.
        shadowOf(getMainLooper()).idle();
        // Only pages currently attached as children are searched; an unknown name fails with its
        // name in the message.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView msg = pager.getChildAt(i).findViewById(R.id.tv_msg);
            if (name.equals(msg.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + name);
    }
}
