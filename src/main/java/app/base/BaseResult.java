package app.base;

/**
 * A handler's result on the bus: code 200 (or 0) success, 1 refused by the server with its message, 2 network error.
 */
public class BaseResult {
    public int code;
    public String message;

    public BaseResult(int code) {
        this.code = code;
    }

    public BaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
