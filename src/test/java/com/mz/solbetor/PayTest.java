/*
 * Tests what follows Unity's HXPay call for a logged-in player: coin payment on a confirmation
 * screen, a web payment page, Google Play billing with a server confirmation, and a refused order.
 * Each test first shapes the back end's account (coins, webPayUrl) or the BillingClient test
 * fields, then hxPay sends the call and waits for the PAY request to reach the server. Assertions
 * read the request parameters the back end recorded, the screens that open and the toasts shown.
 */
package com.mz.solbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.solbetor.ui.WebAppBridge;
import com.android.billingclient.api.BillingClient;
import com.mz.hmactivity.HMIntegralAct;
import com.mz.hmactivity.HMWebAct;
import d.LoadingOverlay;

import org.junit.Test;

import java.util.Map;

import standin.Backend;

public class PayTest extends SdkTestBase {
    /**
     * The back end's record of the logged-in account; the back end answers PAY with vip 1 when
     * coins cover the amount and passes webPayUrl back as ysno, so these fields choose the payment
     * path.
     */
    private Backend.Account player;

    private void loggedInPayer() throws Exception {
        player = account("payer", "pw6666");
        login("payer", "pw6666");
    }

    private void hxPay() {
        // The coin test expects this price and rate to reach the server as amount 1000, and the
        // Google Play test offers product "1000" to match.
        game.MainHandleUnityCall("{\"methodName\":\"HXPay\",\"serverID\":\"7\",\"rate\":\"10\",\"orderID\":\"cp1\",\"price\":\"10.00\"}");
        // Waits for the PAY request rather than a screen, because the request runs on another
        // thread and screens open only after its answer.
        await(() -> backend.last(HMApiProtocol.PAY) != null);
    }

    @Test
    public void coinsPayOnTheCoinScreen() throws Exception {
        loggedInPayer();
        player.coins = 1500;
        hxPay();
        Map<String, String> order = backend.last(HMApiProtocol.PAY);
        assertEquals("1000", order.get("amount"));
        assertEquals("7", order.get("serverid"));
        assertEquals("cp1", order.get("cporderid"));
        assertEquals(player.id, order.get("userid"));

        // 1500 coins against an amount of 1000 gives vip 1, so the coin screen is expected,
        // showing both the balance and the cost.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        HMIntegralAct screen = opened(game, HMIntegralAct.class);
        String content = text(screen, R.id.tvContent);
        assertTrue(content, content.contains("1500个") && content.contains("1000个"));
        // An empty errorPage makes the back end answer an empty body; the SDK shows an error toast
        // and keeps the screen open, and null restores normal answers.
        backend.errorPage = "";
        screen.findViewById(R.id.btnSubmit).performClick();
        await(() -> LoadingOverlay.getInstance().container.getParent() == null);
        assertEquals("error: 接口返回错误", toast());
        assertFalse(screen.isFinishing());
        backend.errorPage = null;
        screen.findViewById(R.id.btnSubmit).performClick();
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_pay_succ), toast());
        // VIP_COST took 1000 from the 1500 balance, leaving 500.
        assertEquals(500, player.coins);
    }

    @Test
    public void webPayOpensTheServersPageWithItsBridge() throws Exception {
        loggedInPayer();
        player.webPayUrl = "https://h5sdk.example/pay";
        hxPay();
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        HMWebAct screen = opened(game, HMWebAct.class);
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("https://h5sdk.example/pay", shadowOf(web).getLastLoadedUrl());

        WebAppBridge bridge = (WebAppBridge) shadowOf(web).getJavascriptInterface("AndroidNativeInterface");
        bridge.openNativeUrl("https://h5sdk.example/next");
        assertEquals("https://h5sdk.example/next", opened(screen, HMWebAct.class).url);
        assertEquals("1", bridge.closePayUI());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void googlePlayPaysOnlyWhenTheStoreSaysPaidAndConfirms() throws Exception {
        loggedInPayer();
        BillingClient.products.add("1000");
        hxPay();
        // With nextFlowPays false the purchase flow ends cancelled: the toast is the buy-error
        // text followed by "取消", and no GPPAY_VAL confirmation is sent.
        await(() -> (game.getString(R.string.toast_buy_error) + "取消").equals(toast()));
        assertEquals(null, backend.last(HMApiProtocol.GPPAY_VAL));

        BillingClient.nextFlowPays = true;
        // Clearing the requests drops the first attempt's PAY so that backend.last waits for the
        // second one.
        backend.requests.clear();
        hxPay();
        await(() -> backend.last(HMApiProtocol.GPPAY_VAL) != null);
        Map<String, String> confirm = backend.last(HMApiProtocol.GPPAY_VAL);
        // The order id the SDK saved under xm_pay_info must match the one it confirms, tying the
        // confirmation to this order.
        String orderid = game.getSharedPreferences("xm_pay_info", 0).getString("orderid", "");
        assertEquals(orderid, confirm.get("orderid"));
        assertEquals("cp1", confirm.get("cporderid"));
        assertEquals("1000", confirm.get("productId"));
        assertEquals("payer", confirm.get("loginname"));
        assertTrue(confirm.get("originJson").contains(confirm.get("purToken")));
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() throws Exception {
        loggedInPayer();
        // With the account gone after login, PAY answers result 1 with the message in datas.msg,
        // which the SDK shows as a toast.
        backend.accounts.remove("payer");
        hxPay();
        await(() -> "账号不存在".equals(toast()));
    }
}
