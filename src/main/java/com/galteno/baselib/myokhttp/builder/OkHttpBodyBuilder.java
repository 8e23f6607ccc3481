/*
 * Adds request-body state to the builder chain: a JSON string, single- and multi-valued form
 * fields, and files with their field names. Subclasses choose body, which sends either the JSON or
 * a URL-encoded form, or multipartBody, which puts everything into one multipart form. Setters
 * return self(), so calls chain on the concrete builder type.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 带请求体的 Builder: json 字符串, 表单参数, 文件
 */
public abstract class OkHttpBodyBuilder<T extends OkHttpBodyBuilder<T>> extends OkHttpRequestBuilder<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected String jsonParams;
    protected Map<String, String> params;
    protected Map<String, List<String>> mapListParams;
    /**
     * fileKeys and files are parallel lists: entry i of one pairs with entry i of the other, so
     * both are filled together through addFile.
     */
    protected List<String> fileKeys = new ArrayList<>();
    protected List<File> files = new ArrayList<>();

    OkHttpBodyBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public T jsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
        return self();
    }

    /**
     * 表单参数, 可为 null
     */
    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    /**
     * 一个 key 对应多个值的表单参数
     */
    public T mapListParams(Map<String, List<String>> mapListParams) {
        this.mapListParams = mapListParams;
        return self();
    }

    public T addFile(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return self();
    }

    public T filesMap(Map<String, File[]> filesMap) {
        if (filesMap != null) {
            for (Map.Entry<String, File[]> entry : filesMap.entrySet()) {
                // Each file under a key becomes its own part with that same key; a null array for
                // a key throws NullPointerException.
                for (File file : entry.getValue()) {
                    addFile(entry.getKey(), file);
                }
            }
        }
        return self();
    }

    /**
     * 有 json 时发送 json, 否则发送表单
     */
    protected RequestBody body() {
        // JSON wins: when jsonParams is set, params and mapListParams are ignored, and body()
        // never sends files.
        if (jsonParams != null) {
            return RequestBody.create(jsonParams, JSON);
        }
        // With nothing set, this yields an empty form body rather than no body.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        if (mapListParams != null) {
            for (Map.Entry<String, List<String>> entry : mapListParams.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
        }
        return form.build();
    }

    /**
     * multipart/form-data: 表单参数, json 部分, 文件
     */
    protected RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (mapListParams != null) {
            for (Map.Entry<String, List<String>> entry : mapListParams.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
        }
        if (jsonParams != null) {
            // The JSON goes in as a part with no field name, after the form fields and before the
            // files.
            multipart.addPart(RequestBody.create(jsonParams, JSON));
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // The content type is guessed from the file extension, for example photo.png gives
            // image/png; unknown extensions fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // The file is read when the request is written, so it must still exist then.
            multipart.addFormDataPart(fileKeys.get(i), file.getName(),
                    RequestBody.create(file, MediaType.parse(type == null ? "application/octet-stream" : type)));
        }
        return multipart.build();
    }
}
