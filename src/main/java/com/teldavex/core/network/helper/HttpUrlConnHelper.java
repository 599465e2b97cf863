/*
 * Sends a POST over HttpURLConnection, either a JSON string or raw bytes, and emits the reply
 * parsed by Gson as a CommonResult of the given class. Each method wraps the whole exchange in
 * Observable.create, so the blocking network work runs on whichever thread subscribes and repeats
 * on every subscription. The URL first passes through HostRedirect.apply. Any exception goes to
 * onError, including the IOException that getInputStream throws for error status codes.
 */
package com.teldavex.core.network.helper;

import com.google.gson.reflect.TypeToken;
import com.teldavex.core.network.HostRedirect;
import com.teldavex.core.network.bean.CommonResult;
import com.teldavex.core.utils.GsonUtil;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnHelper {

    /**
     * 用HttpURLConnection发起JSON格式的POST请求
     *
     * @param url               请求链接
     * @param content           请求参数
     * @param dataClass         返回数据的类型
     * @param <T>               返回类型
     */
    public static <T> Observable<CommonResult<T>> doRequest(String url, String content, Class<T> dataClass) {
        return Observable.create(emitter -> {
            BufferedWriter out = null;
            BufferedReader reader = null;
            try {
                //1.初始化url
                URL realUrl = new URL(HostRedirect.apply(url));
                //2.打开连接
                HttpURLConnection httpUrlConnection = (HttpURLConnection) realUrl.openConnection();
                // 3.设置请求相关
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                // setDoOutput(true) must come before getOutputStream, or HttpURLConnection throws
                // when the body is opened.
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);
                // 4.写入参数到请求中
                out = new BufferedWriter(new OutputStreamWriter(httpUrlConnection.getOutputStream()));
                // The writer uses the platform default charset, so non-ASCII JSON is encoded with
                // it.
                out.write(content);
                out.flush();
                // 5.获取结果
                reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line breaks, so lines are joined without them; in JSON, line
                // breaks outside strings are only whitespace.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                // Example: String.class makes Gson read the reply as CommonResult<String>.
                emitter.onNext(GsonUtil.jsonToObj(builder.toString(), resultType(dataClass)));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                // Closing runs after onComplete or onError. An IOException thrown here leaves the
                // lambda, whereas doRecognize catches it.
                if (out != null) {
                    out.close();
                }
                if (reader != null) {
                    reader.close();
                }
            }
        });

    }

    /**
     * 发起图片识别请求，二进制文件上传
     *
     * @param url               请求链接
     * @param data              上传的二进制文件
     * @param dataClass         返回数据的类型
     * @param <T>               返回类型
     */
    public static <T> Observable<CommonResult<T>> doRecognize(String url, byte[] data, Class<T> dataClass) {
        return Observable.create(emitter -> {
            DataOutputStream out = null;
            BufferedReader reader = null;
            try {
                //1.初始化url
                URL realUrl = new URL(HostRedirect.apply(url));
                //2.打开连接
                HttpURLConnection httpUrlConnection = (HttpURLConnection) realUrl.openConnection();
                // 3.设置请求相关
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
                httpUrlConnection.setRequestProperty("Content-Type", "application/octet-stream");
                httpUrlConnection.setRequestProperty("x-ti-app-id", "");
                httpUrlConnection.setRequestProperty("x-ti-secret-code", "");
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);
                // 4.写入参数到请求中
                out = new DataOutputStream(httpUrlConnection.getOutputStream());
                // The bytes go out as they are, under the octet-stream type, with no multipart
                // wrapping.
                out.write(data);
                // 5.获取结果
                reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                emitter.onNext(GsonUtil.jsonToObj(builder.toString(), resultType(dataClass)));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                // Close failures are printed and swallowed here, so they never reach the emitter.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * CommonResult with its data read as dataClass.
     */
    @SuppressWarnings("unchecked")
    private static <T> TypeToken<CommonResult<T>> resultType(Class<T> dataClass) {
        // getParameterized builds the generic type at runtime, because a Class alone cannot carry
        // CommonResult<T>. The cast is unchecked because it returns TypeToken<?>.
        return (TypeToken<CommonResult<T>>) TypeToken.getParameterized(CommonResult.class, dataClass);
    }
}
