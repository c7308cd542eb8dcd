package com.tellevel.live.server;

/**
 * (to be written)
 */
class MoneyApi {

    static void register(ApiServer server) {
    }
}
