/*
 * Checks the payment page. It shows the product the server returns, or a built-in product when the
 * server cannot be reached. It reports VIP only once the server holds a payment for this device's
 * unique id. The test also covers the score page that the payment page opens, which shows either a
 * stored value or the no-points text.
 */
package com.brinotia.meng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.quavotia.QuavotiaSDK;
import cn.quavotia.activity.admin.ScoreActivity;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.utils.UniqueIDUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VipPageTest {

    /**
     * Used for the device's unique id and for the settings store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void productFromTheServerUnpaidUntilTheServerKnowsThePayment() throws Exception {
        // The returned server is kept so that a payment can be marked on it later in the test.
        StandInServer server = StandIn.start();
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity page = controller.get();
        TextView price = (TextView) page.findViewById(R.id.tv_product_price);
        StandIn.await(() -> "18.0".equals(price.getText().toString()));
        assertEquals("VIP会员", ((TextView) page.findViewById(R.id.tv_product_name)).getText().toString());

        // Paying while the server has no payment for this device leaves the user non-VIP, and the
        // payment block stays visible.
        page.pay(null);
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(QuavotiaSDK.getInstance().isVip());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_payment).getVisibility());

        // After the server records the payment, pausing and resuming the page makes it check
        // again. The page then hides the payment block, reports VIP and shows the VIP status.
        server.markPaid(UniqueIDUtils.getUniqueId(context));
        controller.pause().resume();
        StandIn.await(() -> page.findViewById(R.id.ll_payment).getVisibility() == View.GONE);
        assertTrue(QuavotiaSDK.getInstance().isVip());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_vip_status).getVisibility());
    }

    @Test
    public void builtInProductWhenTheServerCannotBeReached() throws Exception {
        StandIn.start();
        // The test relies on proxy port 1 to keep the server out of reach, so the page falls back
        // to its built-in product priced 10.0. The old port is put back in finally, so the next
        // tests use the proxy as before.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            PaymentActivity page = Robolectric.setupActivity(PaymentActivity.class);
            TextView price = (TextView) page.findViewById(R.id.tv_product_price);
            StandIn.await(() -> "10.0".equals(price.getText().toString()));
            assertEquals("VIP会员", ((TextView) page.findViewById(R.id.tv_product_name)).getText().toString());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void scoreShowsTheStoredScoreOrNone() {
        PaymentActivity page = Robolectric.setupActivity(PaymentActivity.class);
        // The score page shows the value stored under KEY_LOGIN_USER_VIP_EXPIRE. With nothing
        // stored it shows 暂无积分, and a page opened after 35 is saved shows 积分:35.
        page.score(null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        assertEquals("暂无积分", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
        SettingDao.getInstance(context).saveSetting("KEY_LOGIN_USER_VIP_EXPIRE", "35");
        score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        assertEquals("积分:35", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
    }
}
