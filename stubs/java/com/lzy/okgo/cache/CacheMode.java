// Replacement for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: the calls this app
// makes, done for real through OkHttp 3. Written for this project from its callers.
package com.lzy.okgo.cache;

/**
 * OkGo also has DEFAULT, IF_NONE_CACHE_REQUEST and FIRST_CACHE_THEN_REQUEST; this stub lacks them.
 */
public enum CacheMode {
    /** only the network */
    NO_CACHE,
    /** the network; when it fails, the last good reply of the same request */
    REQUEST_FAILED_READ_CACHE
}
