package app.network;

import i.d0;
import i.f0;
import i.s;
import i.w;
import i.y;

import java.io.IOException;

import k.b.a.d_2;

public class AppHeaderInterceptor implements w {
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_UNION = "union";

    @d_2
    @Override
    public f0 a(w.a chain) throws IOException {
        d0 request = chain.T();
        // Requests whose m() is GET go on unchanged and never get the common fields.
        if (request.m().equals("GET")) {
            return chain.e(chain.T());
        }

        String oldSign = request.q().x();
        long time = System.currentTimeMillis();
        String timeStr = String.valueOf(time);

        // For a y body, the five common fields are added first and the original parts are copied
        // after them.
        if (request.f() instanceof y) {
            y requestBody = (y) request.f();

            y.a builder = new y.a().g(y.k);
            builder.a(KEY_PLATFORM, "Android");
            builder.a(KEY_UNION, "oppo");
            builder.a(KEY_APP_VERSION, "1.0.0");
            builder.a(KEY_APP_ID, "YOUR_APP_ID");
            builder.a(KEY_DEVICE, e.b.a.d.w.o());


            if (requestBody != null) {
                requestBody.y();
                for (y.c_2 part : requestBody.y()) {
                    builder.d(part);
                }
            }
            return chain.e(request.n().D(request.q()).o(request.k())
                    .p(request.m(), builder.f()).b());
        } else if (request.f() instanceof s) {
            s requestBody = (s) request.f();

            s.a builder = new s.a();
            builder.a(KEY_UNION, "oppo");
            builder.a(KEY_PLATFORM, "Android");
            builder.a(KEY_APP_VERSION, "1.0.0");
            builder.a(KEY_APP_ID, "YOUR_APP_ID");
            builder.a(KEY_DEVICE, e.b.a.d.w.o());

            if (requestBody != null) {
                int paramsSize = requestBody.w();
                for (int i =0; i< paramsSize; i++) {
                    builder.a(requestBody.v(i), requestBody.x(i));
                }
            }
            return chain.e(request.n().D(request.q()).o(request.k())
                    .p(request.m(), builder.c()).b());
        } else {
            s.a builder = new s.a();
            builder.a(KEY_UNION, "oppo");
            builder.a(KEY_PLATFORM, "Android");
            builder.a(KEY_APP_VERSION, "1.0.0");
            builder.a(KEY_APP_ID, "YOUR_APP_ID");
            builder.a(KEY_DEVICE, e.b.a.d.w.o());

            return chain.e(request.n().D(request.q()).o(request.k())
                    .p(request.m(), builder.c()).b());
        }

    }
}
