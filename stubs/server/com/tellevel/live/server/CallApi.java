package com.tellevel.live.server;

/**
 * (to be written)
 */
class CallApi {

    static void register(ApiServer server) {
    }
}
