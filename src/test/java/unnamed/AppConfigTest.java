/*
 * Tests what AppConfig stores and builds: the device info JSON, the log string, online time
 * counting, and ids that must survive a restart. restart() drops the singleton and initializes a
 * new one on the same application, so any value read after it came from storage rather than
 * memory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.my.app.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppConfigTest extends AppTestBase {

    private static AppConfig restart() {
        // Nulling the instance makes getInstance construct a new object, and init must run before
        // it is used.
        AppConfig.instance = null;
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        return AppConfig.getInstance();
    }

    @Test
    public void deviceInfoJsonDescribesTheDevice() throws Exception {
        AppConfig config = AppConfig.getInstance();
        config.setUserId("42");
        JSONObject json = new JSONObject(config.getDeviceInfoJson());
        assertEquals("com.my.app", json.getString("package_name"));
        assertEquals("android", json.getString("os"));
        assertEquals("main", json.getString("channel"));
        assertEquals("1.0.0", json.getString("version_name"));
        assertEquals(35, json.getInt("android_sdk"));
        assertEquals("42", json.getString("phoneid"));
        assertEquals(config.getUdid(), json.getString("udid"));
        assertEquals("000", json.getString("permission"));
        String privacy = config.getPrivacyInfo();
        assertTrue(privacy, privacy.matches("[01]:[01]:[01]:[01]"));
        // report is the four privacy flags followed by ":-1:-1", for example 1:0:0:1:-1:-1.
        assertEquals(privacy + ":-1:-1", json.getString("report"));
        // the privacy flags are worked out once and kept
        config.prefs.putString("prinfo", "1:0:0:1");
        assertEquals("1:0:0:1", config.getPrivacyInfo());
    }

    @Test
    public void logStringHasFourGroupsAndKeepsWhatItDrew() {
        AppConfig config = AppConfig.getInstance();
        String log = config.buildLogString();
        // A limit of -1 keeps trailing empty parts. An empty first part means the string starts
        // with the separator, so four bracketed groups give five parts.
        String[] groups = log.split(" \\| ", -1);
        assertEquals(log, 5, groups.length);
        assertEquals("", groups[0]);
        assertTrue(groups[1], groups[1].matches(
                "\\[com\\.my\\.app,1,sv=2,main,r=\\d{1,3},t=\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d]"));
        // r and t must equal what getRandomId and getActiveTtl return, so the log reuses kept
        // values rather than drawing new ones.
        assertTrue(groups[1].contains(",r=" + config.getRandomId() + ",t=" + config.getActiveTtl() + "]"));
        assertEquals("[" + DeviceInfo.getInstance().getBrand() + "," + DeviceInfo.getInstance().getModel() + ",35,"
                + config.getPrivacyInfo() + ",-1:-1]", groups[2]);
        DeviceInfo device = DeviceInfo.getInstance();
        assertEquals("[" + device.getAndroidId() + "," + device.getMac() + "," + device.getImei() + "," + config.getOaid()
                + "," + config.getUdid() + "," + config.getTdid() + ",]", groups[3]);
        assertEquals("[]", groups[4]);
    }

    @Test
    public void onlineTimeCountsSecondsAndWholeMinutes() {
        AppConfig config = AppConfig.getInstance();
        // 119 calls add 119 seconds, which is 1 whole minute rounded down; the 120th call makes it
        // 2.
        for (int i = 0; i < 119; i++) {
            config.incrementTodayOnlineTime();
        }
        assertEquals(119, config.getTodayOnlineSeconds());
        assertEquals(1, config.getTodayOnlineMinutes());
        config.incrementTodayOnlineTime();
        // Reading through restart shows the seconds were stored by the increment itself.
        assertEquals(120, restart().getTodayOnlineSeconds());
        assertEquals(2, AppConfig.getInstance().getTodayOnlineMinutes());
    }

    @Test
    public void idsAreMadeOnceAndKeptAcrossRestarts() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        AppConfig config = AppConfig.getInstance();
        String udid = config.getUdid();
        // The udid has two 36-character parts of hex digits and dashes joined by "-00-".
        assertTrue(udid, udid.matches("[0-9a-f-]{36}-00-[0-9a-f-]{36}"));
        int randomId = config.getRandomId();
        // The random id stays in 0 to 999, which matches the one to three digits after r= in the
        // log string.
        assertTrue(randomId >= 0 && randomId < 1000);
        assertEquals("a1b2", config.getAndroidId());

        // Changing ANDROID_ID before the restart shows that the stored android id, a1b2, is kept
        // rather than read again.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "c3d4");
        config = restart();
        assertEquals(udid, config.getUdid());
        assertEquals(randomId, config.getRandomId());
        assertEquals("a1b2", config.getAndroidId());
    }
}
