/*
 * Builds and caches one Retrofit client for the CymeriaApi interface, reached through the shared
 * instance. Every request passes an interceptor that sets the token and AppKey headers. When
 * baseUrl differs from the default, the interceptor also points the request at baseUrl's scheme,
 * host and port. Jackson reads the responses, ignoring unknown fields, and they are returned as
 * RxJava 2 types.
 */
package com.cymeria.app.data.remote.server

import android.util.Log

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

import unnamed.TokenRepository

class RemoteDataSource {

    object HOLDER {
        val INSTANCE: RemoteDataSource = RemoteDataSource()
    }

    companion object {
        val instance: RemoteDataSource by lazy { HOLDER.INSTANCE }

        const val DEFAULT_BASE_URL = "https://server.example/api/"

        /**
         * The server's base URL. The system property "cymeria.server.url" overrides the default;
         * while it is overridden, every call goes to its host and port, read on each request, so
         * the calls that name another host (push settings, contact us) go there too.
         */
        @JvmStatic
        var baseUrl: String = System.getProperty("cymeria.server.url") ?: DEFAULT_BASE_URL
    }

    private var cachedCymeriaApi: CymeriaApi? = null

    private fun createRestClient(): CymeriaApi {
        val authInterceptor = Interceptor { chain ->
            val original = chain.request()
            // Request customization: add request headers

            val requestBuilder = original.newBuilder()

            // A missing or empty token leaves in place any token header the request already has.
            val token: String? = TokenRepository.instance.getUser()?.token

            if (!token.isNullOrEmpty()) {
                requestBuilder.header("token", token)
            }

            val lapisServerUrl = original.url().toString()

            // Any URL containing "refresh" anywhere, query included, gets its token header
            // replaced by an empty value.
            if (lapisServerUrl.contains("refresh")) {
                requestBuilder.header("token", "")
            }

            val appKey = TokenRepository.instance.getUser()?.appKey
                ?: "APP_KEY_PLACEHOLDER"

            requestBuilder.header("AppKey", appKey)

            requestBuilder.method(original.method(), original.body())
            // baseUrl is parsed on each request, so a malformed value throws here. Only scheme,
            // host and port are swapped, and the request's path and query stay, so a different
            // path in baseUrl is not applied by this step.
            val base = HttpUrl.get(baseUrl)
            if (baseUrl != DEFAULT_BASE_URL) {
                requestBuilder.url(original.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
            }
            val request = requestBuilder.build()

            chain.proceed(request)
        }

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)

        val mapper = ObjectMapper()
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // baseUrl is read only once here, when the client is first built; later changes reach
        // requests only through the interceptor.
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient.build())

        val retrofit: Retrofit = builder.build()
        return retrofit.create(CymeriaApi::class.java)
    }

    private fun logOkHttp(message: String) {
        Log.d("OkHttp", message)
    }

    val cymeriaApi: CymeriaApi?
        get() {
            // The client is built on first access and reused, so the interceptor and mapper above
            // are set up once per instance.
            if (cachedCymeriaApi == null) {
                cachedCymeriaApi = createRestClient()
            }
            return cachedCymeriaApi
        }

}
