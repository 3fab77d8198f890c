/*
 * Process-wide event bus built on LiveData: each event key maps to one shared LiveBusData kept in
 * a concurrent map. An entry is created on the first subscribe or post and stays until cleared.
 * subscribe returns that LiveData for observing, postEvent posts a value to it, and clear drops
 * the entry. A per-entry first-subscribe flag decides whether a new observer is handed the value
 * already held.
 */
package com.garrario.module_base.event;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.ConcurrentHashMap;

public class LiveBus {
    private final ConcurrentHashMap<Object, LiveBusData<Object>> mLiveBus;
    private static volatile LiveBus instance;

    private LiveBus() {
        mLiveBus = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking; the volatile field makes the constructed bus visible to other
     * threads once assigned.
     */
    public static LiveBus getDefault() {
        if (instance == null) {
            synchronized (LiveBus.class) {
                if (instance == null) {
                    instance = new LiveBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册
     */
    public <T> MutableLiveData<T> subscribe(Object eventName) {
        return subscribe(eventName, "");
    }

    public <T> MutableLiveData<T> subscribe(Object eventName, String eventSecondName) {
        return subscribe(eventName, eventSecondName, (Class<T>) Object.class);
    }

    public <T> MutableLiveData<T> subscribe(Object eventName, Class<T> type) {
        return subscribe(eventName, null, type);
    }

    /**
     * A key seen before is marked as no longer first-subscribed. For example, after
     * postEvent("login", user) creates the entry, subscribe("login") clears the flag, and a new
     * observer is not replayed user.
     */
    public <T> MutableLiveData<T> subscribe(Object eventName, String eventSecondName, Class<T> type) {
        eventName = mergeEventKey(eventName, eventSecondName);
        if (!mLiveBus.containsKey(eventName)) {
            mLiveBus.putIfAbsent(eventName, new LiveBusData<>(true));
        } else {
            mLiveBus.get(eventName).isFirstSubscribe = false;
        }
        return (MutableLiveData<T>) mLiveBus.get(eventName);
    }

    /**
     * post
     */
    public <T> MutableLiveData<T> postEvent(Object eventName, T obj) {
        return postEvent(eventName, null, obj);
    }

    public <T> MutableLiveData<T> postEvent(Object eventName, String eventSecondName, T obj) {
        // Goes through subscribe, so posting to an existing key also clears its flag. postValue
        // delivers on the main thread and may merge values posted in quick succession.
        MutableLiveData<T> busData = subscribe(mergeEventKey(eventName, eventSecondName));
        busData.postValue(obj);
        return busData;
    }

    /**
     * With an empty second name the key is eventName itself, cast to String, so eventName must
     * then be a String. Otherwise the two are concatenated, e.g. "pay" and "Ok" give "payOk".
     */
    private String mergeEventKey(Object eventName, String eventSecondName) {
        if (!TextUtils.isEmpty(eventSecondName)) {
            return eventName + eventSecondName;
        }
        return (String) eventName;
    }

    public void clear(Object eventName) {
        clear(eventName, null);
    }

    public void clear(Object eventName, String eventSecondName) {
        if (mLiveBus != null && mLiveBus.size() > 0) {
            String eventKey = mergeEventKey(eventName, eventSecondName);
            // Observers still hold the removed LiveData, so later posts, which create a fresh
            // entry, never reach them.
            mLiveBus.remove(eventKey);
        }
    }

    public static class LiveBusData<T> extends MutableLiveData<T> {
        private boolean isFirstSubscribe;

        LiveBusData(boolean isFirstSubscribe) {
            this.isFirstSubscribe = isFirstSubscribe;
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            // When the entry is not first-subscribed and already holds a value, the wrapper starts
            // with isChanged false and swallows the one replay LiveData sends on observe.
            super.observe(owner, new ObserverWrapper<>(observer, this.isFirstSubscribe || getValue() == null));
        }
    }

    private static class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;
        private boolean isChanged;

        private ObserverWrapper(Observer<T> observer, boolean isChanged) {
            this.observer = observer;
            this.isChanged = isChanged;
        }

        @Override
        public void onChanged(T t) {
            if (isChanged) {
                if (observer != null) {
                    observer.onChanged(t);
                }
            } else {
                isChanged = true;
            }
        }
    }
}
