package com.tellevel.live.server;

/**
 * (to be written)
 */
class ProfileApi {

    static void register(ApiServer server) {
    }
}
