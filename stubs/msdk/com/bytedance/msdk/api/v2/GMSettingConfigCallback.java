// Stand-in for the mediation SDK's GMSettingConfigCallback: told when the SDK config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {

    void configLoad();
}
