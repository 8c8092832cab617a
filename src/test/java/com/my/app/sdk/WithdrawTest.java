/*
 * Drives CC2Adapter's withdrawal and level calls against the test backend. Each test checks the
 * JavaScript callback the call eventually evaluates and the request fields the backend recorded.
 * The calls complete asynchronously, so each test waits for the script and then for the recorded
 * withdrawal.
 */
package com.my.app.sdk;

import static org.junit.Assert.assertEquals;

import com.my.app.AppTestBase;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import unnamed.AppConfig;

public class WithdrawTest extends AppTestBase {
    /**
     * This is the reply as it appears inside the script call. Each quote carries a backslash
     * because the JSON is embedded in a single-quoted script string.
     */
    private static final String PAID = "{\\\"Code\\\":0,\\\"Msg\\\":\\\"提现成功\\\"}";

    @Before
    public void signedInGame() {
        // The backend is shared across tests, so clearing its list first keeps lastWithdrawal from
        // returning a request made by an earlier test.
        backend().withdrawals.clear();
        AppConfig.getInstance().setOpenId("oWX1");
        AppConfig.getInstance().setNickname("小明");
        startGame();
    }

    /**
     * Returns the newest recorded request, after waiting until at least one exists.
     */
    private static Map<String, Object> lastWithdrawal() {
        waitFor("a withdrawal", () -> !backend().withdrawals.isEmpty());
        return backend().withdrawals.get(backend().withdrawals.size() - 1);
    }

    @Test
    public void txActionReportsSuccessOrTheServersMessage() {
        CC2Adapter.txAction("t1", "5", "到账啦", "");
        waitForScript("txCallBack('t1' , '到账啦' , '')");
        Map<String, Object> sent = lastWithdrawal();
        assertEquals("5", sent.get("wid"));
        assertEquals("oWX1", sent.get("openid"));
        assertEquals("小明", sent.get("user_name"));
        assertEquals("/withdraw", sent.get("operation"));

        // With an empty openid, the callback gets an empty second argument and the error message
        // in the third slot instead of the success text.
        AppConfig.getInstance().setOpenId("");
        CC2Adapter.txAction("t2", "5", "到账啦", "");
        waitForScript("txCallBack('t2' , '' , '请先登录微信')");
    }

    @Test
    public void txActionV2HandsTheRawReplyToTheScript() {
        CC2Adapter.txActionV2();
        waitForScript("txCallBack('" + PAID + "')");
        // wid is compared as the double 31.0, so this variant sends it as a JSON number, unlike
        // txAction's string "5".
        assertEquals(31.0, lastWithdrawal().get("wid"));
    }

    @Test
    public void txActionV3WithoutATierWithdrawsTier31() {
        CC2Adapter.txActionV3(0);
        // The script's first argument echoes the tier passed in, and passing 0 sends tier 31 to
        // the backend.
        waitForScript("txCallBack('0','" + PAID + "')");
        assertEquals(31.0, lastWithdrawal().get("wid"));
    }

    @Test
    public void updateLevelHandsTheDecryptedReplyToTheScript() {
        AppConfig.getInstance().setUserId("42");
        CC2Adapter.updateLevel("7");
        waitForScript("callBackUpdateLevel('{\\\"UserId\\\":\\\"42\\\",\\\"Level\\\":7}')");
    }

    @Test
    public void txActionGoesThroughTheGatewayWhenEnabled() {
        AppConfig.getInstance().setGatewayEnabled(true);
        CC2Adapter.txAction("t3", "6", "到账啦", "");
        waitForScript("txCallBack('t3' , '到账啦' , '')");
        // With the gateway on, the same call records a different operation than "/withdraw", which
        // shows the request takes the other route.
        assertEquals("com.yuchi.withdraw", lastWithdrawal().get("operation"));
    }
}
