package com.tellevel.live.server;

/**
 * (to be written)
 */
class VideoApi {

    static void register(ApiServer server) {
    }
}
