package com.tellevel.live.server;

/**
 * (to be written)
 */
class FindApi {

    static void register(ApiServer server) {
    }
}
