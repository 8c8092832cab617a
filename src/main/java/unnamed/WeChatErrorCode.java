/*
 * Error codes 1001 to 1004, each with its user-facing message. WeChatCallback.onFailure looks
 * codes up here, and an unknown code gets an empty message.
 */
package unnamed;

public enum WeChatErrorCode {
    NOT_CONFIG_WECHAT_APPID(1001, "未配置微信appid"),
    NOT_INSTALL_WECHAT(1002, "未安装微信"),
    WECHAT_VERSION_NOT_SUPPORTED(1003, "微信版本过低"),
    WECHAT_AUTH_FAILURE(1004, "微信授权失败");

    private final int code;
    private final String message;

    WeChatErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
