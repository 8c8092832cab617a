package unnamed;

/**
 * A backend reply: the body on success, or the exception when the request failed.
 */
public class ApiResponse<T> {
    private final T data;
    private final ApiException exception;

    public ApiResponse(T data, ApiException exception) {
        this.data = data;
        this.exception = exception;
    }

    public T getData() {
        return data;
    }

    public ApiException getException() {
        return exception;
    }
}
