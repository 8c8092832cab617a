// Stand-in for the device-token SDK's SecurityToken: a result code and the token.
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;
}
