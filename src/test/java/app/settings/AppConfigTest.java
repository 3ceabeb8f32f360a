/*
 * Runs the config request against a local MockWebServer and drives BaseSubscriber directly,
 * recording each success or failure callback as one line in outcomes. One test checks the request
 * the config call sends and how the reply's JSON lands in AppConfigBean. Another checks that a
 * JSON body posted through the shared OkHttp client arrives untouched. The last checks which
 * response codes, and which stream errors, count as success.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solveren.recorder.data.bean.AppConfigBean;
import com.solveren.recorder.data.bean.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.BaseSubscriber;
import app.network.OkHttpClientHolder;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * JUnit makes one instance per test, so each test gets its own server, port and request queue.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server.start();
        // The base URL is a setting: the app is pointed at this machine's server.
        System.setProperty("recorder.baseUrl", server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void fetchesTheConfigWithTheCommonFieldsAndMapsItsKeys() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"server_time\":\"1700000000\","
                        + "\"laidianxiu_class\":\"ring\",\"needup\":1}}"));

        AppPrefs.getInstance().getAppConfig().subscribe(subscriber());

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/v1/luyin/config", request.getPath());
        String body = request.getBody().readUtf8();
        // The config call posts a form body with the common fields; for app_id and device only the
        // key is checked, whatever value follows it.
        for (String field : new String[]{"union=oppo", "platform=Android", "app_version=1.0.0", "app_id=", "device="}) {
            assertTrue(body, body.contains(field));
        }
        // server_time, laidianxiu_class and needup in the reply must come back through
        // getServerTime, getLaidianxiuClass and getNeedup.
        assertEquals(List.of("success 1700000000 ring 1"), outcomes);
    }

    @Test
    public void aJsonBodyReachesTheServerUnchanged() throws Exception {
        server.enqueue(new MockResponse());
        // The call runs synchronously and is closed at once, because only the body the server
        // recorded matters.
        OkHttpClientHolder.INSTANCE.getOkHttpClient().newCall(new Request.Builder().url(server.url("/api"))
                .post(RequestBody.create("{\"name\":\"memo\"}", MediaType.get("application/json"))).build()).execute().close();

        assertEquals("{\"name\":\"memo\"}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void onlyCodes0000And1SucceedAndStreamErrorsFailWith0003() {
        for (String code : new String[]{"0000", "1", "0002"}) {
            BaseResponse<AppConfigBean> response = new BaseResponse<>();
            response.setCode(code);
            response.setMsg("message " + code);
            response.setData(new AppConfigBean());
            // Flowable.just emits on the subscribing thread, so outcomes fill in loop order before
            // the next subscribe.
            Flowable.just(response).subscribe(subscriber());
        }
        // A stream that fails with an IOException, as a call made offline would, must reach
        // onFailure with code 0003.
        Flowable.<BaseResponse<AppConfigBean>>error(new IOException("offline")).subscribe(subscriber());

        // An empty AppConfigBean prints as null null 0; code 0002 fails with its own code and
        // message, and the stream error gets the fixed network_error message.
        assertEquals(List.of("success null null 0", "success null null 0", "failure 0002 message 0002",
                "failure 0003 network_error"), outcomes);
    }

    /**
     * Each call returns a new subscriber that writes into the shared outcomes list, so the
     * assertions see every callback of the test in the order it came.
     */
    private BaseSubscriber<BaseResponse<AppConfigBean>> subscriber() {
        return new BaseSubscriber<BaseResponse<AppConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<AppConfigBean> response) {
                AppConfigBean config = response.getData();
                outcomes.add("success " + config.getServerTime() + " " + config.getLaidianxiuClass() + " " + config.getNeedup());
            }

            @Override
            public void onFailure(String code, String msg) {
                outcomes.add("failure " + code + " " + msg);
            }
        };
    }
}
