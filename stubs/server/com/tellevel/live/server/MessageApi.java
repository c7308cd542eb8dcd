package com.tellevel.live.server;

/**
 * (to be written)
 */
class MessageApi {

    static void register(ApiServer server) {
    }
}
