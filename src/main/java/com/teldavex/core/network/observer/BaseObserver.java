/*
 * Turns each CommonResult emitted by an RxJava stream into a callback. A success code with
 * acceptable data goes to onSuccess, and any other code goes to onFail with the server's code and
 * message. Throwables reaching onError are mapped by type to fixed codes and texts, and also go to
 * onFail. By default onFail logs and shows a toast. Subclasses must implement onSuccess and may
 * override onFail to handle failures differently.
 */
package com.teldavex.core.network.observer;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.teldavex.core.constants.NetworkConstants;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.network.exception.TokenExpiredException;
import com.teldavex.core.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class BaseObserver<T> extends DisposableObserver<CommonResult<T>> {

    public abstract void onSuccess(T model);

    /**
     * 这里只可以写网络请求成功的code,不可以更改
     */
    @Override
    public void onNext(CommonResult<T> result) {
        if (NetworkConstants.SUCCESS == result.getCode()) {
            // 获取到泛型的类型
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            // pt is the generic type of the runtime class's direct superclass, so its first
            // argument is the data type. For example, an anonymous subclass of BaseObserver<User>
            // yields User.
            if (null != pt) {
                /**
                 *  Object为基类，如果引用的是Object，则代表方法并不需要返回model，data为空也视为成功。
                 *  否则data不能为空。
                 */
                if (Object.class != pt.getActualTypeArguments()[0] && result.getData() == null) {
                    // With a type such as User, a success code with null data becomes a
                    // DATA_IS_NULL failure; with Object, null data still reaches onSuccess.
                    onFail(NetworkConstants.DATA_IS_NULL, NetworkConstants.DATA_IS_NULL_DESC);
                } else {
                    this.onSuccess(result.getData());
                }
            } else {
                // 根基类获取不到属于未知异常
                onFail(NetworkConstants.UNKNOWN_ERROR, NetworkConstants.UNKNOWN_ERROR_DESC);
            }
        } else {
            // An empty or null server message is replaced with the unknown-error text inside
            // onFail.
            onFail(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order and the first matching type wins. A SocketTimeoutException is an
        // InterruptedIOException, so it maps to CONNECT_TIMEOUT.
        if (e instanceof TokenExpiredException) {
            onFail(NetworkConstants.TOKEN_EXPIRED, NetworkConstants.TOKEN_EXPIRED_DESC);
        } else if (e instanceof HttpException) {
            onFail(NetworkConstants.HTTP_ERROR, NetworkConstants.HTTP_ERROR_DESC);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onFail(NetworkConstants.CONNECT_ERROR, NetworkConstants.CONNECT_ERROR_DESC);
        } else if (e instanceof InterruptedIOException) {
            onFail(NetworkConstants.CONNECT_TIMEOUT, NetworkConstants.CONNECT_TIMEOUT_DESC);
        } else if (e instanceof JSONException || e instanceof ParseException || e instanceof JsonParseException) {
            onFail(NetworkConstants.PARSE_ERROR, NetworkConstants.PARSE_ERROR_DESC);
        } else {
            // Any other throwable keeps its own message, which may be null; onFail then shows the
            // unknown-error text instead.
            onFail(NetworkConstants.UNKNOWN_ERROR, e.getMessage());
        }
    }

    /**
     * The default handling for both paths. Overriding it replaces the log and toast for every
     * failure this observer reports.
     */
    public void onFail(int errCode, String errMsg) {
        Timber.d("onFail, code is: %d, msg is: %s", errCode, errMsg);
        if (TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(NetworkConstants.UNKNOWN_ERROR_DESC);
        } else {
            ToastUtil.showToast(errMsg);
        }
    }
}
