/*
 * Application base that records itself in a static slot so any code can reach the app context. It
 * lazily builds one shared OkHttpClient from the services that createService supplies. In onCreate
 * it makes the logger and event sink from overridable factory methods. getContext and
 * getHttpClient depend on the constructor having run, and getLogger returns null until onCreate.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import V.GoogleAnalytics;
import V.Tracker;

import cookiecache.CookieCache;
import cookies.StoredCookieJar;
import cookiestore.CookieStorage;

import logging.EventSink;
import logging.EventSinkFactory;
import logging.Logger;
import logging.LoggerFactory;

import playservices.PlayServicesErrorCatcher;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class BaseApplication extends Application
{
    private static List networkInterceptors;
    private static List interceptors;
    private static BaseApplication instance;
    /**
     * Guards the lazy build of httpClient; it is protected so subclasses can synchronize on the
     * same object.
     */
    protected static final Object lock = new Object();
    protected static OkHttpClient httpClient;

    LogBuffer currentActivity;
    private Logger logger;
    private EventSink eventSink;
    private Tracker analytics;
    /**
     * One component per application instance, created with the object and returned unchanged by
     * getComponent.
     */
    private final AppComponent component = new AppComponent();
    private abstract class ActivityRef
    {
        // Never yields a reference; every call throws.
        static WeakReference toWeakRef(ActivityRef ref)
        {
            throw new NullPointerException();
        }
    }
    private LinkedList activities = new LinkedList();

    public BaseApplication()
    {
        // getContext returns null only before this constructor runs.
        instance = this;
    }

    public static Context getContext()
    {
        return instance;
    }

    public static OkHttpClient getHttpClient()
    {
        synchronized(lock)
        {
            // The client is built only once, and the cookie jar and interceptor lists are read
            // only when it is built, so later changes to them do not reach the client.
            if(httpClient == null)
            {
                // createService is public and overridable, so a subclass can supply another jar or
                // return null to build a client without cookies.
                CookieJar cookieJar = (CookieJar) instance.createService("cookieJar");
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                if(cookieJar != null)
                {
                    builder.cookieJar(cookieJar);
                }
                if(networkInterceptors != null)
                {
                    for(Interceptor networkInterceptor : (List<Interceptor>)networkInterceptors)
                    {
                        builder.addNetworkInterceptor(networkInterceptor);
                    }
                }
                if(interceptors != null)
                {
                    for(Interceptor interceptor : (List<Interceptor>)interceptors)
                    {
                        builder.addInterceptor(interceptor);
                    }
                }
                builder.retryOnConnectionFailure(true);
                httpClient = builder.build();
            }
            return httpClient;
        }
    }

    protected Logger createLogger()
    {
        return LoggerFactory.create();
    }

    protected EventSink createEventSink()
    {
        return EventSinkFactory.create();
    }

    public AppComponent getComponent()
    {
        return component;
    }

    public Logger getLogger()
    {
        return logger;
    }

    /**
     * Synchronized so concurrent first calls create only one tracker.
     */
    public synchronized Tracker getAnalytics()
    {
        if(analytics == null)
        {
            // The tracker is named after getAppName, so that method must work before the first
            // analytics call.
            analytics = GoogleAnalytics.getInstance(this).newTracker(getAppName());
        }
        return analytics;
    }

    public Object createService(String name)
    {
        // Each call builds a new object; an unknown name yields null rather than throwing.
        switch(name)
        {
            case "cookieJar":
                return new StoredCookieJar(new CookieCache(), new CookieStorage(getContext()));
            case "playServicesErrorCatcher":
                return new PlayServicesErrorCatcher();
            default:
                return null;
        }
    }

    public boolean isActivityOpen(Class cls)
    {
        Iterator it = activities.iterator();
        while(it.hasNext())
        {
            android.support.v4.media.session.b_2.a(it.next());
            WeakReference weakRef = ActivityRef.toWeakRef(null);
            Activity activity = (Activity) weakRef.get();
            if (activity != null && activity.getClass().getName().contentEquals(cls.getName()))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The logger is created and initialised here, so getLogger returns null if it is called
        // before onCreate.
        logger = createLogger();
        eventSink = createEventSink();
        logger.init(this);
        // Turns off remote debugging of WebView contents for the whole process.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    public abstract int getAppNameRes();
    public abstract String getAppName();
}
