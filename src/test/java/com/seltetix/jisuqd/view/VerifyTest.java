/*
 * Drives the identity and qualification verification screens under Robolectric against the stub
 * server's user state. Each test seeds a user with user() and grants permissions with grant(). It
 * then steps through screens by clicking, typing and taking the next started activity. Screens
 * started for a result are built from the captured intent, and handBack returns their result to
 * the starter. Image picks are faked as cache files returned as the picker's result. Assertions
 * check both toasts and the stub user's fields, which the app's uploads and submissions change.
 */
package com.seltetix.jisuqd.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.esign.esignsdk.data.AuthEvent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.CityActivity;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.IDCardVerify2Activity;
import com.seltetix.jisuqd.view.activity.ImagePreviewAndEditActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.ProvinceActivity;
import com.seltetix.jisuqd.view.activity.QualificationVerifyActivity;
import com.seltetix.jisuqd.view.activity.VerifyInfoActivity;
import com.seltetix.jisuqd.view.activity.VerifyResultActivity;
import com.seltetix.jisuqd.view.activity.WelcomeActivity;
import com.seltetix.jisuqd.view.fragment.HomeFragment;
import com.seltetix.jisuqd.view.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38-J44: identity and qualification verification. */
public class VerifyTest extends AppTest {

    /**
     * Identity number seeded on every user and expected back in the ID form;
     * idCheckAndSigningOpenQualification types a variant with a different last digit and expects
     * the "身份证号码有误" rejection.
     */
    private static final String ID = "110101199003074514";
    /**
     * The permissions grant() marks as given; idFormNeedsInfoAndBothFieldsThenOpensPhotos also
     * replays this same array to onRequestPermissionsResult.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Logs in a stub user with the given status and fills the name, ID and signing fields that the
     * forms read back. Tests set more fields on the returned object before opening screens, and
     * assert on it after submissions to see what the app sent.
     */
    private State.User user(String mobile, int status, String signProtocol, int isSign) {
        final State.User u = login(mobile, status);
        u.fullname = "张三";
        u.card_num = ID;
        u.sign_protocol = signProtocol;
        u.is_sign = isSign;
        return u;
    }

    /**
     * Grants through the application's shadow, so it has to run before a screen checks
     * permissions.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
    }

    /**
     * The ID field fills only once the profile has loaded, so it is polled first; the name is then
     * asserted directly, and the same activity is returned so calls can chain.
     */
    private static IDCardVerify1Activity filled(IDCardVerify1Activity a) {
        waitUntil(() -> ID.equals(text(a, R.id.idcard_number)));
        assertEquals("张三", text(a, R.id.realname));
        return a;
    }

    private static IDCardVerify1Activity idForm() {
        return filled(Robolectric.buildActivity(IDCardVerify1Activity.class).setup().get());
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void toast(String s) {
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call builds a new, fully set-up MainActivity, which
     * qualificationChecksThenReviewThenApproved uses to load the profile again.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment of that class, and fails the test with the class name
     * when none is attached.
     */
    private static <T extends Fragment> T fragment(MainActivity m, Class<T> cls) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getName());
    }

    /** Taps the Mine tab and waits for its profile. */
    private static MineFragment mine(MainActivity m) {
        // Finds the tab by its visible label, not by an id.
        final View tab = find(m.getWindow().getDecorView(), "我的");
        click(tab);
        final MineFragment f = fragment(m, MineFragment.class);
        // The name view stays empty until the profile answer arrives, so callers that read the
        // fragment afterwards see loaded data.
        waitUntil(() -> !text(f.getView(), R.id.name).isEmpty());
        return f;
    }

    private static View row(Activity a, int rv) {
        final RecyclerView r = a.findViewById(rv);
        // Idles the loopers briefly on each check so the adapter can bind rows; callers then click
        // this first row.
        waitUntil(() -> {
            idleFor(20);
            return r.getChildCount() > 0;
        });
        return r.getChildAt(0);
    }

    /** Picks a file of the given bytes: hands the picker's result back and waits for the upload. */
    private static void pick(Activity a, int id, byte[] png) throws Exception {
        Thread.sleep(850); // the picker ignores taps within 800 ms of the last one
        click(a, id);
        // Captures the picker launch so its request can be answered; the assert confirms the click
        // opened the picture selector and no other screen.
        final ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The file's bytes are what gets uploaded; an empty array makes the upload fail, as
        // idPhotosThenQualificationThenResult checks.
        final File file = File.createTempFile("pic", ".png", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        final LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Answers the picker request with this one file, as the picker would, which starts the
        // upload and its dialog.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload shows a dialog while it runs, so its closing marks the end of the upload,
        // whether it succeeded or failed.
        waitUntil(() -> !latestDialog().isShowing());
    }

    /**
     * Non-empty image bytes that the upload accepts, unlike the empty array, which ends in
     * "上传图片失败".
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Hands the result a finished screen set back to the one that started it. */
    private static void handBack(Activity from, Intent started, Activity done) {
        // A result is final only once the screen is finishing, so an open screen fails the test;
        // the code and data are then delivered to the starter through its shadow.
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void entriesOpenTheIdForm() {
        user("13900080001", 0, "false", 0);
        grant();
        final MainActivity m = main();
        final HomeFragment home = fragment(m, HomeFragment.class);
        // The home view gains its verify entry only after its data loads, hence the polling.
        waitUntil(() -> {
            idleFor(20);
            return home.getView().findViewById(R.id.go_verify) != null;
        });
        click(home.getView().findViewById(R.id.go_verify));
        openNext(m, IDCardVerify1Activity.class);

        click(mine(m).getView().findViewById(R.id.go_verify));
        openNext(m, IDCardVerify1Activity.class);

        OrderDetailActivity.goIntent(m, "1001");
        final OrderDetailActivity d = openNext(m, OrderDetailActivity.class);
        waitUntil(() -> !text(d, R.id.name).isEmpty());
        click(d, R.id.snatch_order);
        // Snatching an order while unverified shows a tip dialog, and confirming it opens the ID
        // form.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.tip_text) != null);
        assertEquals("您未完成信贷经理认证!", text(latestDialog().getWindow().getDecorView(), R.id.tip_text));
        click(latestDialog().findViewById(R.id.confirm));
        openNext(d, IDCardVerify1Activity.class);

        // Consent must already be saved, or the welcome screen stops at its privacy dialog, as
        // WelcomeTest shows.
        SPreferencesUtil.getInstance().setIsAgree(true);
        final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jisuqd://app?type=2"),
                RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        final WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // Idling 1500 ms lets the welcome screen's delayed move run; the link's type parameter
        // then routes through MainActivity on to the ID form.
        idleFor(1500);
        filled(openNext(openNext(w, MainActivity.class), IDCardVerify1Activity.class));
    }

    @Test
    public void idFormNeedsInfoAndBothFieldsThenOpensPhotos() {
        user("13900080002", 0, "false", 0);
        final IDCardVerify1Activity a = Robolectric.buildActivity(IDCardVerify1Activity.class).setup().get();
        // Drains any activity started during setup, so the later null check refers only to the
        // click.
        shadowOf(a).getNextStartedActivity();
        click(a, R.id.next_step);
        toast("获取用户信息失败");
        grant();
        // A new int array holds zeros, which is PERMISSION_GRANTED, so every permission is
        // reported as given.
        a.onRequestPermissionsResult(0x0B, PERMS, new int[PERMS.length]);
        filled(a);
        type(a, R.id.realname, "");
        click(a, R.id.next_step);
        assertNull(shadowOf(a).getNextStartedActivity());
        type(a, R.id.realname, "李四");
        click(a, R.id.next_step);
        final Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IDCardVerify2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("李四", next.getStringExtra("extra_realname"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void idCheckAndSigningOpenQualification() {
        final State.User u = user("13900080003", 0, "true", 0);
        grant();
        final ActivityController<IDCardVerify1Activity> old = Robolectric.buildActivity(IDCardVerify1Activity.class).setup();
        filled(old.get());
        // Destroying the first form must unregister it from EventBus, so that only the second form
        // receives the AuthEvent posted below.
        old.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(old.get()));
        final IDCardVerify1Activity a = idForm();

        type(a, R.id.idcard_number, "110101199003074510");
        click(a, R.id.next_step);
        waitForToast("身份证号码有误");
        // A failed auth answer posted on the bus gives the "认证失败" toast and leaves the form open
        // for another try.
        EventBus.getDefault().post(new AuthEvent("{\"res\":\"fail\"}"));
        toast("认证失败");
        assertFalse(a.isFinishing());

        type(a, R.id.idcard_number, ID);
        click(a, R.id.next_step);
        waitUntil(() -> a.isFinishing());
        assertEquals(1, u.is_sign);
        final QualificationVerifyActivity q = openNext(a, QualificationVerifyActivity.class);
        assertFalse(q.isFinishing());
    }

    @Test
    public void idPhotosThenQualificationThenResult() throws Exception {
        final State.User u = user("13900080004", 0, "false", 0);
        u.kyc_city = "北京市";
        u.kyc_organization = "某某金融";
        u.kyc_address = "长安街1号";
        u.card_photo4 = "w.png";
        grant();
        final IDCardVerify1Activity f = idForm();
        click(f, R.id.next_step);
        final IDCardVerify2Activity a = openNext(f, IDCardVerify2Activity.class);
        click(a, R.id.next_step);
        toast("请上传身份证正面照片");
        // An empty file fails the upload and leaves the front photo unset, so a second pick is
        // needed.
        pick(a, R.id.idcard_front, new byte[0]);
        toast("上传图片失败");
        pick(a, R.id.idcard_front, PNG);
        click(a, R.id.next_step);
        toast("请上传身份证反面照片");
        pick(a, R.id.idcard_back, PNG);
        click(a, R.id.next_step);
        toast("请上传手持身份证照片");
        pick(a, R.id.idcard_hand, PNG);
        click(a, R.id.next_step);

        // The photo screen starts qualification for a result, so the test builds that screen from
        // the same intent.
        final ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        final QualificationVerifyActivity q = Robolectric.buildActivity(QualificationVerifyActivity.class,
                started.intent).setup().get();
        assertEquals("北京市", text(q, R.id.city_name));
        click(q, R.id.verify_confirm);
        waitUntil(q::isFinishing);
        toast("提交成功");
        assertEquals(2, u.advanced_kyc_status);
        assertEquals("某某金融", u.kyc_organization);
        // The prefilled work-card photo is kept as it was, while the three new photos get names
        // prefixed with the user id and must all differ.
        assertEquals("w.png", u.card_photo4);
        for (String photo : new String[]{u.card_photo1, u.card_photo2, u.card_photo3}) {
            assertTrue(photo, photo.startsWith("u" + u.id + "_"));
        }
        assertEquals(3, new HashSet<>(Arrays.asList(u.card_photo1, u.card_photo2, u.card_photo3)).size());

        // Handing qualification's result back makes the photo screen finish and open the result
        // screen.
        handBack(a, started.intent, q);
        assertTrue(a.isFinishing());
        final VerifyResultActivity r = openNext(a, VerifyResultActivity.class);
        click(r, R.id.confirm);
        assertTrue(r.isFinishing());
    }

    @Test
    public void qualificationChecksThenReviewThenApproved() throws Exception {
        final State.User u = user("13900080005", 0, "true", 1);
        grant();
        final MainActivity m = main();
        final MineFragment mine = mine(m);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.toVerify).getVisibility());
        click(mine.getView().findViewById(R.id.toVerify));
        final IDCardVerify1Activity f = filled(openNext(m, IDCardVerify1Activity.class));
        click(f, R.id.next_step);
        final QualificationVerifyActivity q = openNext(f, QualificationVerifyActivity.class);
        assertTrue(f.isFinishing());

        click(q, R.id.verify_confirm);
        toast("请选择您所在的城市");
        click(q, R.id.city_view);
        // Peeking leaves the intent queued for openNext while keeping it for handing the result
        // back later.
        final Intent toProvince = shadowOf(q).peekNextStartedActivity();
        final ProvinceActivity p = openNext(q, ProvinceActivity.class);
        click(row(p, R.id.province_recycler_view));
        final Intent toCity = shadowOf(p).peekNextStartedActivity();
        final CityActivity c = openNext(p, CityActivity.class);
        click(row(c, R.id.city_recycler_view));
        // Results go back innermost first: city to province, then province to qualification, which
        // then shows "北京市".
        handBack(p, toCity, c);
        handBack(q, toProvince, p);
        assertEquals("北京市", text(q, R.id.city_name));

        click(q, R.id.verify_confirm);
        toast("请输入机构名称");
        type(q, R.id.organize_name, "某某金融");
        click(q, R.id.verify_confirm);
        toast("请输入机构地址");
        type(q, R.id.organize_address, "长安街1号");
        click(q, R.id.verify_confirm);
        toast("工牌/名片、公司营业执照、与公司logo合照，至少上传一张");
        pick(q, R.id.license, PNG);
        click(q, R.id.verify_confirm);
        waitUntil(q::isFinishing);
        toast("提交成功");
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        assertEquals(2, u.advanced_kyc_status);
        assertEquals("北京市", u.kyc_city);
        assertEquals("长安街1号", u.kyc_address);
        assertTrue(u.card_photo5.startsWith("u" + u.id + "_"));
        assertEquals("", u.card_photo1);

        // The submission stores status 2 locally, which hides the Mine tab's verify entry.
        waitUntil(() -> SPreferencesUtil.getInstance().getVerifyStatus() == 2);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.toVerify).getVisibility());

        // A new MainActivity loads the profile again; by then the stub user has status 1, and once
        // that is stored, the home refresh yields at least one order.
        final MainActivity again = main();
        mine(again);
        waitUntil(() -> SPreferencesUtil.getInstance().getVerifyStatus() == 1);
        assertEquals(1, u.advanced_kyc_status);
        final HomeFragment home = fragment(again, HomeFragment.class);
        home.onRefresh();
        final RecyclerView list = home.getView().findViewById(R.id.snatch_order_recycler_view);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
    }

    @Test
    public void leavingQualificationAsksThenCancels() {
        final State.User u = user("13900080006", 0, "false", 0);
        u.card_photo1 = "f.png";
        u.card_photo2 = "b.png";
        u.card_photo3 = "h.png";
        grant();
        final IDCardVerify1Activity f = idForm();
        click(f, R.id.next_step);
        final IDCardVerify2Activity a = openNext(f, IDCardVerify2Activity.class);
        click(a, R.id.next_step);
        final ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("f.png", started.intent.getStringExtra("extra_idcard_front_path"));
        final QualificationVerifyActivity q = Robolectric.buildActivity(QualificationVerifyActivity.class,
                started.intent).setup().get();

        q.onBackPressed();
        Dialog dialog = latestDialog();
        assertEquals("还差一步就完成认证了，确定退出？", text(dialog.getWindow().getDecorView(), R.id.tip_text));
        click(dialog.findViewById(R.id.ignore));
        assertFalse(dialog.isShowing());
        assertFalse(q.isFinishing());

        click(q, R.id.back_icon);
        dialog = latestDialog();
        click(dialog.findViewById(R.id.confirm));
        // Confirming exits with RESULT_CANCELED; handing that back makes the photo screen toast
        // "认证已取消" and finish.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(q).getResultCode());
        handBack(a, started.intent, q);
        toast("认证已取消");
        assertTrue(a.isFinishing());
    }

    @Test
    public void verifyInfoShowsRecordPreviewsAndReverifies() {
        final State.User u = user("13900080007", 1, "false", 0);
        u.kyc_city = "北京市";
        u.kyc_organization = "某某金融";
        u.kyc_address = "长安街1号";
        u.card_photo4 = "w.png";
        grant();
        final MainActivity m = main();
        click(mine(m).getView().findViewById(R.id.go_verify));
        final VerifyInfoActivity v = openNext(m, VerifyInfoActivity.class);
        waitUntil(() -> "张三".equals(text(v, R.id.realname)));
        assertEquals("已认证成功", text(v, R.id.verify_status_text));
        assertEquals("北京市", text(v, R.id.city_name));
        assertEquals("某某金融", text(v, R.id.company_name));
        assertEquals("长安街1号", text(v, R.id.company_address));
        assertEquals("重新认证", text(v, R.id.go_verify));

        // Only card_photo4 is set, so the license tile has nothing to preview and starts nothing.
        click(v, R.id.license);
        assertNull(shadowOf(v).getNextStartedActivity());
        click(v, R.id.work_card);
        final ImagePreviewAndEditActivity p = openNext(v, ImagePreviewAndEditActivity.class);
        assertEquals("1/1", text(p, R.id.title_text));
        // The preview opened from here hides delete, and tapping the image hides the toolbar.
        assertEquals(View.GONE, p.findViewById(R.id.delete_image).getVisibility());
        click(p.findViewById(R.id.item_image));
        assertEquals(View.GONE, p.findViewById(R.id.toolbar_content).getVisibility());

        click(v, R.id.reVerifyAgain);
        openNext(v, IDCardVerify1Activity.class);
        assertTrue(v.isFinishing());

        // Status 2 is shown as under review, and the re-verify button is hidden.
        u.advanced_kyc_status = 2;
        final VerifyInfoActivity review = Robolectric.buildActivity(VerifyInfoActivity.class).setup().get();
        waitUntil(() -> "认证审核中".equals(text(review, R.id.verify_status_text)));
        assertEquals(View.GONE, review.findViewById(R.id.reVerifyAgain).getVisibility());
    }
}
