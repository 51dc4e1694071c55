// Small working replacement of the AndLinker library (com.codezjx.andlinker): binds to a service and hands out same-process proxies of its interfaces.
package com.codezjx.andlinker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A proxy call reaches the service's object when the service's onBind hands over a Binder that
 * implements the interface (same process); otherwise it is logged and answered with null, false or 0.
 */
public class AndLinker {

    private static final String TAG = "AndLinker";

    private final Context mContext;
    private final String mPackageName;
    private final String mAction;
    private final String mClassName;
    private final List<Object> mCallbackObjects = new ArrayList<>();
    private IBinder mBinder;
    private boolean mBound;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected:" + name);
            mBinder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected:" + name);
            mBinder = null;
        }
    };

    private AndLinker(Context context, String packageName, String action, String className) {
        mContext = context;
        mPackageName = packageName;
        mAction = action;
        mClassName = className;
    }

    /** Binds to the service; the connection comes later, on the main thread. */
    public void bind() {
        Intent intent = new Intent();
        if (mClassName == null || mClassName.isEmpty()) {
            intent.setAction(mAction);
        } else {
            intent.setClassName(mPackageName, mClassName);
        }
        intent.setPackage(mPackageName);
        mBound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (mBound) {
            mContext.unbindService(mServiceConnection);
            mBound = false;
        }
        mBinder = null;
    }

    /** Keeps a callback object the service may call back into while bound. */
    public void registerObject(Object target) {
        // Only kept in this list and never handed to the service, unlike the library, which lets
        // the service call back into it through the binder.
        mCallbackObjects.add(target);
    }

    public void unRegisterObject(Object target) {
        mCallbackObjects.remove(target);
    }

    /**
     * A proxy of the service's interface. While the service has handed over an object that
     * implements it, each call goes to that object; otherwise the call is logged and returns
     * null, false or 0.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                IBinder binder = mBinder;
                // Only an in-process Binder that implements the interface passes; a binder from
                // another process is a proxy, so every call gets the default value, unlike the
                // library, which carries calls across processes.
                if (binder != null && service.isInstance(binder)) {
                    return method.invoke(binder, args);
                }
                Log.e(TAG, "Error occur while invoking " + method.getName() + ": the service is not connected");
                return defaultValue(method.getReturnType());
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }

    public static final class Builder {
        private final Context mContext;
        private String mPackageName;
        private String mAction;
        private String mClassName;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /** The package of the service. */
        public Builder packageName(String packageName) {
            mPackageName = packageName;
            return this;
        }

        /** The intent action the service answers. */
        public Builder action(String action) {
            mAction = action;
            return this;
        }

        /** The service's class, used instead of the action when set. */
        public Builder className(String className) {
            mClassName = className;
            return this;
        }

        public AndLinker build() {
            return new AndLinker(mContext, mPackageName, mAction, mClassName);
        }
    }
}
