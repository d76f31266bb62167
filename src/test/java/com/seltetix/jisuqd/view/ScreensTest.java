/*
 * Smoke test that walks the app's navigation, opening each screen by tapping the view the app uses
 * for it and checking that it draws its data without finishing or crashing. via clicks the view,
 * builds the activity that was started, asserts that it is not finishing, with the class name as
 * the failure message, and idles. loaded waits until a list has an adapter, items and a bound
 * first row, and row returns a bound row's view. Server data is set up first (a purchase, then the
 * user's identity fields) so that data-dependent screens have something to show.
 */
package com.seltetix.jisuqd.view;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.activity.CityActivity;
import com.seltetix.jisuqd.view.activity.CouponActivity;
import com.seltetix.jisuqd.view.activity.CouponEnableActivity;
import com.seltetix.jisuqd.view.activity.CouponRechargeActivity;
import com.seltetix.jisuqd.view.activity.CustomerDetailActivity;
import com.seltetix.jisuqd.view.activity.DeleteAccountActivity;
import com.seltetix.jisuqd.view.activity.DeliverySettingActivity;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.IDCardVerify2Activity;
import com.seltetix.jisuqd.view.activity.ImagePreviewAndEditActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.MyFriendsActivity;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.ProvinceActivity;
import com.seltetix.jisuqd.view.activity.QualificationVerifyActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;
import com.seltetix.jisuqd.view.activity.SettingsActivity;
import com.seltetix.jisuqd.view.activity.TransitionRecordActivity;
import com.seltetix.jisuqd.view.activity.VerifyInfoActivity;
import com.seltetix.jisuqd.view.activity.VerifyResultActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Every screen opens from where the app opens it, with its data drawn, without a crash. */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenOpensFromWhereTheAppOpensIt() {
        // Grants these permissions up front so screens that check for the camera, phone state or
        // storage go on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        final State.User user = login("13900300001", 1);
        // Buys seed order 1002 through the API so the customer list has the row that the customer
        // detail step taps.
        api("customer/goods/buy", "{\"goods_id\":\"1002\",\"coupon_id\":\"\"}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        final RecyclerView orders = main.findViewById(R.id.snatch_order_recycler_view);
        loaded(orders);
        final Activity province = via(main, main.findViewById(R.id.address_view), ProvinceActivity.class);
        via(province, row(loaded(province.findViewById(R.id.province_recycler_view)), 1), CityActivity.class);
        final Activity detail = via(main, row(orders, 0), OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.name).length() > 0);
        click(detail, R.id.snatch_order);
        // Waits for the confirm dialog that holds the coupon chooser button.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.choose_coupon) != null);
        via(detail, latestDialog().findViewById(R.id.choose_coupon), CouponEnableActivity.class);

        click(find(main.findViewById(R.id.bottom_navigation), "客户"));
        via(main, row(loaded(main.findViewById(R.id.customer_recycler_view)), 0), CustomerDetailActivity.class);

        click(find(main.findViewById(R.id.bottom_navigation), "我的"));
        waitUntil(() -> text(main, R.id.balance).length() > 0);
        final Activity recharge = via(main, main.findViewById(R.id.recharge), RechargeActivity.class);
        via(recharge, recharge.findViewById(R.id.choose_coupon), CouponRechargeActivity.class);
        via(main, main.findViewById(R.id.transition_record), TransitionRecordActivity.class);
        via(main, main.findViewById(R.id.ll_coupon), CouponActivity.class);
        via(main, main.findViewById(R.id.deliverySetting), DeliverySettingActivity.class);
        via(main, main.findViewById(R.id.inviteRecord), MyFriendsActivity.class);
        via(main, main.findViewById(R.id.about_us), WebViewActivity.class);
        final Activity settings = via(main, main.findViewById(R.id.settings), SettingsActivity.class);
        via(settings, settings.findViewById(R.id.delete_account), DeleteAccountActivity.class);

        // A work-card photo makes the verify-info screen report verified and gives the work-card
        // preview an image.
        user.card_photo4 = "work.png";
        final Activity info = via(main, main.findViewById(R.id.go_verify), VerifyInfoActivity.class);
        waitUntil(() -> text(info, R.id.verify_status_text).equals("已认证成功"));
        via(info, info.findViewById(R.id.work_card), ImagePreviewAndEditActivity.class);

        // Fills the identity fields so the first ID-card step shows a name and its next step can
        // proceed.
        user.fullname = "张三";
        user.card_num = "11010519491231002X";
        user.card_photo1 = "f.png";
        user.card_photo2 = "b.png";
        user.card_photo3 = "h.png";
        final Activity verify1 = via(info, info.findViewById(R.id.reVerifyAgain), IDCardVerify1Activity.class);
        waitUntil(() -> text(verify1, R.id.realname).length() > 0);
        final Activity verify2 = via(verify1, verify1.findViewById(R.id.next_step), IDCardVerify2Activity.class);
        final Activity qualification = via(verify2, verify2.findViewById(R.id.next_step), QualificationVerifyActivity.class);
        // Answers verify2's request for a result with RESULT_OK, after which verify2 opens the
        // result screen, while the qualification screen stays open.
        shadowOf(verify2).receiveResult(shadowOf(verify2).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        openNext(verify2, VerifyResultActivity.class);
        assertFalse(qualification.isFinishing());
    }

    private static Activity via(Activity from, View tap, Class<? extends Activity> cls) {
        click(tap);
        final Activity next = openNext(from, cls);
        assertFalse(cls.getSimpleName(), next.isFinishing());
        idle();
        return next;
    }

    private static RecyclerView loaded(RecyclerView list) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
