package com.talvolor.usedbooks.api2;

import b.w;

import com.talvolor.usedbooks.api.UsedBooksService;

import d.m;

import java.util.concurrent.TimeUnit;

public class ApiClient
{

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile w httpClient = null;
    private static volatile ApiClient instance = null;
    private static UsedBooksService apiService;


    private ApiClient()
    {
        // The HTTP client must exist first, because both service builders pass httpClient in.
        httpClient = createHttpClient();
        apiService = createHttpsService();
    }

    public static ApiClient getInstance()
    {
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

    /**
     * Builds the shared client only once and returns that same one on later calls. The timeouts
     * here are 15 and 20 seconds.
     */
    public static w createHttpClient()
    {
        if (httpClient == null)
        {
            w.a_2 builder = new w.a_2();

            builder.a(15L, TimeUnit.SECONDS);
            builder.b(20L, TimeUnit.SECONDS);
            builder.c(20L, TimeUnit.SECONDS);
            builder.a(true);

            httpClient = builder.a();
        }
        return httpClient;
    }

    public UsedBooksService createHttpsService()
    {
        // This replaces the shared apiService seen by every caller.
        apiService = new m.a_2()
                .a(httpClient)
                .a(d.a.a.a_2.a())
                .a("https://www.usedbooks.example/ershuapi/api/")
                .a()
                .a(UsedBooksService.class);
        return apiService;
    }

    // Same service against the plain-HTTP endpoint.
    public UsedBooksService createHttpService()
    {
        // This also replaces the shared apiService, so a later HTTPS call must rebuild it.
        apiService = new m.a_2()
                .a(httpClient)
                .a(d.a.a.a_2.a())
                .a("http://www.usedbooks.example/ershuapi/api/")
                .a()
                .a(UsedBooksService.class);
        return apiService;
    }
}
