package cn.gartebex.yoga.entity;

/**
 * Envelope of every Retrofit answer: code 200 with success true when the call worked, otherwise a
 * message to show; data holds the payload.
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
