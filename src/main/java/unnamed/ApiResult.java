package unnamed;

/**
 * The same reply as ApiResponse, under the name some callers use; getError is getException.
 */
public class ApiResult<T> extends ApiResponse<T> {

    public ApiResult(T data, ApiException exception) {
        super(data, exception);
    }

    public ApiException getError() {
        return getException();
    }
}
