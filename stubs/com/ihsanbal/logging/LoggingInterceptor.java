// Small working replacement of the ihsanbal LoggingInterceptor library (com.ihsanbal.logging): hands on to okhttp3.logging.HttpLoggingInterceptor, printing to logcat.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final boolean isLoggable;
    private final HttpLoggingInterceptor mDelegate;

    private LoggingInterceptor(final Builder builder) {
        isLoggable = builder.isLoggable;
        mDelegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(final String message) {
                Runnable print = new Runnable() {
                    @Override
                    public void run() {
                        // Each line goes out as OkHttp's plain log line, unlike the library, which
                        // prints framed, pretty-printed blocks.
                        Log.println(builder.type, builder.tag, message);
                    }
                };
                if (builder.executor != null) {
                    builder.executor.execute(print);
                } else {
                    print.run();
                }
            }
        });
        mDelegate.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isLoggable) {
            return chain.proceed(chain.request());
        }
        return mDelegate.intercept(chain);
    }

    public static class Builder {
        private boolean isLoggable;
        private Level level = Level.BASIC;
        private int type = Log.DEBUG;
        private String tag = "LoggingI";
        private Executor executor;

        /** Logs nothing when false. */
        public Builder loggable(boolean isLoggable) {
            this.isLoggable = isLoggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The android.util.Log priority of the lines. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /** A work-around for Android Studio 3's logcat; logcat lines here need none. */
        public Builder enableAndroidStudio_v3_LogsHack(boolean useLogHack) {
            return this;
        }

        /** Where the lines are printed. */
        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
