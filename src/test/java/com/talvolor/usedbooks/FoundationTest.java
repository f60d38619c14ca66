package com.talvolor.usedbooks;

import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.entity.DeviceReportEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    @Test
    public void applicationStartsAndApiClientReachesTheStubServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UsedBooksApplication);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"DeviceId\":\"test-device\",\"Os\":2,\"OsVersion\":\"Android15\",\"Model\":\"m\",\"AppVersion\":\"1\",\"Brand\":\"b\"}");
        Response<DeviceReportEntity> response = ApiClient.getInstance().createHttpsService().reportDevice(body).execute();
        assertTrue(response.body().isSuccess());
    }
}
