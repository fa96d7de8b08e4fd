/*
 * Stand-in for OkGo's com.lzy.okgo.cache.CacheMode. The app only uses NO_CACHE: every request
 * goes to the network and nothing is stored.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
