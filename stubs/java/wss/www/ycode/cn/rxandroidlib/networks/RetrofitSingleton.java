/*
 * getApiService stays null until getInstance has run once, since only the constructor assigns it.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the maker's rxandroidlib library (served nowhere): one Retrofit with Gson and RxJava adapters.
 */
public class RetrofitSingleton {
    public static final String BASE_URL = "http://api.example/";
    private static RetrofitSingleton sInstance;
    private static ApiInterface sApiService;

    private RetrofitSingleton() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        sApiService = retrofit.create(ApiInterface.class);
    }

    public static synchronized RetrofitSingleton getInstance() {
        if (sInstance == null) sInstance = new RetrofitSingleton();
        return sInstance;
    }

    public static ApiInterface getApiService() {
        return sApiService;
    }
}
