package unnamed;

/**
 * Result of a WeChat login. A failure code from WeChatEntryActivity reaches onError as an
 * ErrorInfo carrying that code and its WeChatErrorCode message.
 */
public interface WeChatCallback {

    void onSuccess(String code);

    void onError(ErrorInfo errorInfo);

    default void onFailure(int code) {
        String message = "";
        for (WeChatErrorCode errorCode : WeChatErrorCode.values()) {
            if (errorCode.getCode() == code) {
                message = errorCode.getMessage();
            }
        }
        onError(new ErrorInfo(code, message));
    }
}
