/*
 * Builds the Retrofit services of ApiManager. Every service gets the RxJava 1 call adapter, so its
 * methods return Observables; the base address and the converter come from the caller.
 */
package com.ixronia.xcw.http.retrofit;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class MainRetrofit {

    public static class Builder<T> {

        private final Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        public Builder<T> baseUrl(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder<T> addConverterFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /**
         * 创建接口service
         */
        public T build(Class<?> service) {
            return (T) builder.build().create(service);
        }
    }
}
