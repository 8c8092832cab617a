package com.my.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.my.app.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.AppConfig;

public class BridgeInfoTest extends AppTestBase {

    @Test
    public void commonParmCarriesTheDeviceAndItsIds() throws Exception {
        AppConfig.getInstance().setUserId("42");
        JSONObject parm = new JSONObject(CC2Adapter.getCommonParm());
        assertEquals("42", parm.getString("phoneId"));
        assertEquals(AppConfig.getInstance().getUdid(), parm.getString("uuid"));
        JSONObject device = new JSONObject(parm.getString("mobileInfo"));
        assertEquals("com.my.app", device.getString("package_name"));
        assertEquals("000", device.getString("permission"));
        assertFalse(parm.getString("ab").isEmpty());
    }
}
