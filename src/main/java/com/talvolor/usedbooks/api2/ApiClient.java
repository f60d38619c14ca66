/*
 * Builds one shared OkHttp client and one Retrofit-backed UsedBooksService, and hands them out
 * through a lazily created singleton. getInstance creates the instance under a class lock with a
 * second null check. The constructor builds the HTTP client first because both service factories
 * read the static httpClient field. The service sits in a static field that createHttpsService and
 * createHttpService overwrite on each call, so every getter returns whichever service was built
 * last. The base URL comes from the usedbooks.api system property when it is set, and from the
 * built-in default otherwise.
 */
package com.talvolor.usedbooks.api2;

import okhttp3.OkHttpClient;

import com.talvolor.usedbooks.api.UsedBooksService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient
{

    /**
     * Volatile so that a client stored by one thread is visible to others. createHttpClient builds
     * a new client only while this field is null.
     */
    private static volatile OkHttpClient httpClient = null;
    private static volatile ApiClient instance = null;
    /**
     * Overwritten by both service factories; every getter returns this field as it stands.
     */
    private static UsedBooksService apiService;


    private ApiClient()
    {
        // Order matters: createHttpsService reads httpClient, so building the client afterwards
        // would hand a null client to the Retrofit builder.
        httpClient = createHttpClient();
        apiService = createHttpsService();
    }

    public static ApiClient getInstance()
    {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null)
        {
            synchronized (ApiClient.class)
            {
                if (instance == null)
                    instance = new ApiClient();
            }
        }
        return instance;
    }

    public static OkHttpClient createHttpClient()
    {
        // Later calls return the stored client unchanged, with its 15-second connect timeout and
        // 20-second read and write timeouts.
        if (httpClient == null)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(20L, TimeUnit.SECONDS);
            // Lets OkHttp retry on its own when a connection attempt fails.
            builder.retryOnConnectionFailure(true);

            httpClient = builder.build();
        }
        return httpClient;
    }

    public UsedBooksService createHttpsService()
    {
        // Stores the new service as the shared one before returning it, replacing any service
        // built earlier.
        apiService = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("usedbooks.api", "https://www.usedbooks.example/ershuapi/api/"))
                .build()
                .create(UsedBooksService.class);
        return apiService;
    }

    // Same service against the plain-HTTP endpoint.
    public UsedBooksService createHttpService()
    {
        apiService = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("usedbooks.api", "http://www.usedbooks.example/ershuapi/api/"))
                .build()
                .create(UsedBooksService.class);
        return apiService;
    }

    // The shared service, under the names the screens use for it.
    public UsedBooksService getApiService()
    {
        return apiService;
    }

    public UsedBooksService getService()
    {
        return apiService;
    }

    public UsedBooksService getFormService()
    {
        return apiService;
    }

    public UsedBooksService getJsonService()
    {
        return apiService;
    }

    public UsedBooksService getUploadService()
    {
        return apiService;
    }
}
