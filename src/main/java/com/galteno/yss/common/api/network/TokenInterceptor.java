/*
 * Runs the request, then acts on the status code. A code of 500 or more shows a maintenance toast,
 * 401 posts event 257 on the event bus, and 200 buffers the body. Any other code shows an
 * out-of-sync toast. The response itself is returned from every branch, error responses included.
 */
package com.galteno.yss.common.api.network;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.api.utils.UIHandle;
import com.galteno.yss.common.api.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request origin = chain.request();
        Response response = chain.proceed(origin);
        if (response.code() >= 500) { // 服务异常提示
            // postMessage hands the toast to UIHandle instead of showing it on the thread running
            // the interceptor.
            postMessage(R.string.system_under_maintenance);
        } else if (response.code() == 401) {// token 过期重新到登录界面当前activity
            EventBusUtil.post(Event.create(257));
        } else if (response.code() == 200) {
            if (response.body() != null && response.body().contentType() != null) {
                MediaType mediaType = response.body().contentType();
                // string() reads the whole original body and consumes it, so a new body with the
                // same text and media type replaces it for downstream readers. A 200 with no
                // content type keeps its original body untouched.
                String content = response.body().string();
                ResponseBody body = ResponseBody.create(content, mediaType);
                response = response.newBuilder().body(body).build();
            }
        } else {
            // This branch covers codes such as 204, 302 or 404, meaning everything below 500
            // except 200 and 401.
            postMessage(R.string.network_out_of_sync);
        }
        return response;
    }

    private void postMessage(final int id) {
        UIHandle.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(Utils.getContext(), ResourceUtil.getString(id));
            }
        });

    }

}
