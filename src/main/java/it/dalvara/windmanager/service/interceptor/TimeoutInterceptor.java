/*
 * Gives individual Retrofit methods their own timeouts. It reads @Timeout from the service method
 * carried in the request's Invocation tag and, when present, proceeds with that one duration for
 * read, connect and write. Requests without the tag or without the annotation keep the client's
 * defaults.
 */
package it.dalvara.windmanager.service.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

public class TimeoutInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        final Invocation invocation = request.tag(Invocation.class);
        final Method method = invocation != null ? invocation.method() : null;

        if (method != null) {
            Timeout timeout = method.getAnnotation(Timeout.class);
            
            if (timeout != null) {
                // The adjusted chain affects only this call, so @Timeout(duration = 30, unit =
                // SECONDS) gives it 30 seconds per phase. OkHttp rejects timeout changes from a
                // network interceptor, so this must run as an application interceptor.
                return chain
                        .withReadTimeout(timeout.duration(), timeout.unit())
                        .withConnectTimeout(timeout.duration(), timeout.unit())
                        .withWriteTimeout(timeout.duration(), timeout.unit())
                        .proceed(request);
            }
        }
        return chain.proceed(request);
    }

}
