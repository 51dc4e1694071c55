// Small working replacement of the OkGo library (com.lzy.okgo, 2.x API): the cache mode of requests.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network and nothing is cached. */
    NO_CACHE
}
