/*
 * Base RxJava subscriber for BaseResponse streams that reduces every outcome to onSuccess or
 * onFailure. onNext checks the response code, and onError logs the throwable and reports a fixed
 * network failure.
 */
package app.network;

import com.solveren.recorder.data.bean.BaseResponse;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class BaseSubscriber<T extends BaseResponse> extends DisposableSubscriber<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailure(String code, String msg);

    @Override
    public void onNext(T response) {
        String code = response.getCode();
        // Both "0000" and "1" count as success. A null code or any other code, for example "2",
        // goes to onFailure along with the response message.
        if ("0000".equals(code) || "1".equals(code)) {
            onSuccess(response);
        } else {
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.e("BaseSubscriber error : " + t.toString());
        // Every throwable collapses into code "0003", so subclasses cannot tell the causes apart;
        // the stream has already ended by then.
        onFailure("0003", "network_error");
    }

    @Override
    public void onComplete() {
    }
}
