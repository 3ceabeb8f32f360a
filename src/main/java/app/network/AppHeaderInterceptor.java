/*
 * OkHttp interceptor that adds five common fields, namely platform, union, app version, app id and
 * device id, to the body of non-GET requests. Multipart and form bodies are rebuilt with these
 * fields, and an absent or empty body is replaced by a form holding only them. Any other body
 * passes through untouched.
 */
package app.network;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;

import com.blankj.utilcode.util.DeviceUtils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class AppHeaderInterceptor implements Interceptor {
    /**
     * Form field names used by both body kinds; all values are fixed strings except the device id.
     */
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_UNION = "union";

    @NotNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests whose method() is GET go on unchanged and never get the common fields.
        if (request.method().equals("GET")) {
            return chain.proceed(chain.request());
        }

        // For a multipart body, the five common fields are added first and the original parts are copied
        // after them.
        if (request.body() instanceof MultipartBody) {
            MultipartBody requestBody = (MultipartBody) request.body();

            // The new body is always multipart/form-data, whatever subtype the original used.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart(KEY_PLATFORM, "Android");
            builder.addFormDataPart(KEY_UNION, "oppo");
            builder.addFormDataPart(KEY_APP_VERSION, "1.0.0");
            builder.addFormDataPart(KEY_APP_ID, "YOUR_APP_ID");
            // The device id is looked up again for each request.
            builder.addFormDataPart(KEY_DEVICE, DeviceUtils.getUniqueDeviceId());


            if (requestBody != null) {
                for (MultipartBody.Part part : requestBody.parts()) {
                    // Parts are copied whole, headers included, so file parts keep their names and
                    // content.
                    builder.addPart(part);
                }
            }
            // Only the body changes; URL, headers and method are carried over from the original.
            return chain.proceed(request.newBuilder().url(request.url()).headers(request.headers())
                    .method(request.method(), builder.build()).build());
        } else if (request.body() instanceof FormBody) {
            FormBody requestBody = (FormBody) request.body();

            // The same fields as in the multipart branch, in a different order, with union first.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add(KEY_UNION, "oppo");
            builder.add(KEY_PLATFORM, "Android");
            builder.add(KEY_APP_VERSION, "1.0.0");
            builder.add(KEY_APP_ID, "YOUR_APP_ID");
            builder.add(KEY_DEVICE, DeviceUtils.getUniqueDeviceId());

            if (requestBody != null) {
                int paramsSize = requestBody.size();
                for (int i =0; i< paramsSize; i++) {
                    // Original pairs are copied by index after the common ones. FormBody's name
                    // and value return decoded strings, which add encodes again.
                    builder.add(requestBody.name(i), requestBody.value(i));
                }
            }
            return chain.proceed(request.newBuilder().url(request.url()).headers(request.headers())
                    .method(request.method(), builder.build()).build());
        } else if (request.body() == null || request.body().contentLength() == 0) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add(KEY_UNION, "oppo");
            builder.add(KEY_PLATFORM, "Android");
            builder.add(KEY_APP_VERSION, "1.0.0");
            builder.add(KEY_APP_ID, "YOUR_APP_ID");
            builder.add(KEY_DEVICE, DeviceUtils.getUniqueDeviceId());

            return chain.proceed(request.newBuilder().url(request.url()).headers(request.headers())
                    .method(request.method(), builder.build()).build());
        }
        // Any other body, such as JSON, has no place for the common fields and goes on unchanged.
        return chain.proceed(request);
    }
}
