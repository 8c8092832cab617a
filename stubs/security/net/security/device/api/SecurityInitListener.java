// Stand-in for the device-token SDK's SecurityInitListener: told the init result code.
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
