/*
 * Checks that the static bridge methods of CC2Adapter return values taken from the AppConfig
 * singleton. These include the common parameter JSON with user, device and id fields, the login
 * profile JSON, and plain string getters for flags, configs and links. Each test sets AppConfig
 * values and then calls the adapter. The second oaid check shows the adapter reads the config on
 * each call. Two tests call startGame before reading.
 */
package com.my.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import com.my.app.AppTestBase;
import com.my.app.BuildConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;

public class BridgeInfoTest extends AppTestBase {

    @Test
    public void commonParmCarriesTheDeviceAndItsIds() throws Exception {
        // Clearing ANDROID_ID before the parameters are built is what drives the android_id field
        // to the zero form checked below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        AppConfig.getInstance().setUserId("42");
        // getCommonParm returns a JSON string, and its mobileInfo field is itself a JSON string,
        // which is why it is parsed a second time below.
        JSONObject parm = new JSONObject(CC2Adapter.getCommonParm());
        assertEquals("42", parm.getString("phoneId"));
        assertEquals(AppConfig.getInstance().getUdid(), parm.getString("uuid"));
        // flag is read with getInt, so it must be written as a JSON number rather than as text.
        assertEquals(AppConfig.getInstance().getRandomId(), parm.getInt("flag"));
        JSONObject device = new JSONObject(parm.getString("mobileInfo"));
        assertEquals("com.my.app", device.getString("package_name"));
        // With no permission result recorded, the status is three zeros, one digit per permission,
        // in the same form as the "121" the splash flow stores.
        assertEquals("000", device.getString("permission"));
        assertFalse(parm.getString("ab").isEmpty());
        // ids the device does not give are sent as zeros
        assertEquals("00000000-0000-0000-0000-000000000000", parm.getString("android_id"));
        assertEquals("00000000-0000-0000-0000-000000000000", parm.getString("oaid"));
        // Building the parameters again after setting an oaid shows the value is read at call time
        // and not cached from the first call.
        AppConfig.getInstance().setOaid("o-1");
        assertEquals("o-1", new JSONObject(CC2Adapter.getCommonParm()).getString("oaid"));
    }

    @Test
    public void wxLoginDataGivesTheWeChatProfile() throws Exception {
        startGame();
        JSONObject empty = new JSONObject(CC2Adapter.getwxloginData());
        // Joining the three fields checks in one assertion that each key is present and empty
        // before any profile is set; getString throws if a key is missing.
        assertEquals("", empty.getString("wxCode") + empty.getString("wxLogo") + empty.getString("wxName"));
        AppConfig.getInstance().setOpenId("open-1");
        AppConfig.getInstance().setHeadImgUrl("http://127.0.0.1/h.png");
        AppConfig.getInstance().setNickname("小明");
        JSONObject data = new JSONObject(CC2Adapter.getwxloginData());
        assertEquals("open-1", data.getString("wxCode"));
        assertEquals("http://127.0.0.1/h.png", data.getString("wxLogo"));
        assertEquals("小明", data.getString("wxName"));
    }

    @Test
    public void gettersReturnWhatAppConfigHolds() {
        startGame();
        AppConfig config = AppConfig.getInstance();
        // Before any setter runs, the boolean flags come back as the text "false" and the config
        // JSON as "{}".
        assertEquals("false", CC2Adapter.isReview());
        assertEquals("false", CC2Adapter.enabledReViewVideo());
        assertEquals("{}", CC2Adapter.getUmengConfig());
        config.setControl(true);
        config.setEnabledReviewVideo(true);
        config.setUmengConfig("{\"k\":1}");
        config.setAliyunDeviceToken("token-9");
        assertEquals("true", CC2Adapter.isReview());
        assertEquals("true", CC2Adapter.enabledReViewVideo());
        assertEquals("{\"k\":1}", CC2Adapter.getUmengConfig());
        assertEquals("token-9", CC2Adapter.getDeveiceToken());
        // These links come from build-time constants, so the setters above do not change them.
        assertEquals(BuildConfig.PRIVACY_POLICY, CC2Adapter.getPrivacyPolicy());
        assertEquals(BuildConfig.USER_AGREEMENT, CC2Adapter.getUserAgreement());
        assertEquals("false", CC2Adapter.getIsOpenRealName());
    }
}
