package com.teldavex.core.network.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载网络API接口
 */
public interface DownloadApi {

    /**
     * 文件下载，支持断点续传
     *
     * @param range 设置断点，如果需要断点续传，数据类型为 "bytes=0-"
     * @param url   文件路径
     */
    @Streaming
    @GET
    Flowable<Response<ResponseBody>> downloadFile(@Header("Range") String range, @Url String url);
}
