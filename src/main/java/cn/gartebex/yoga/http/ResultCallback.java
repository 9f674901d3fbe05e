package cn.gartebex.yoga.http;

import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a Result reply: a failed call, an HTTP error or an empty body toast
 * failText, a refused Result toasts its message, and an accepted one hands its data to onSuccess.
 */
public abstract class ResultCallback<T> implements Callback<Result<T>> {
    private final String failText;

    protected ResultCallback(String failText) {
        this.failText = failText;
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        Result<T> result = response.body();
        if (!response.isSuccessful() || result == null) {
            ToastUtil.showSafeToast(failText);
            return;
        }
        if (!result.isSuccess()) {
            ToastUtil.showSafeToast(result.getMessage());
            return;
        }
        onSuccess(result.getData());
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        ToastUtil.showSafeToast(failText);
    }
}
