package unnamed;

/**
 * Why a backend request failed (connection error or non-2xx reply); carried by ApiResponse, never
 * thrown by ReportManager.
 */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
