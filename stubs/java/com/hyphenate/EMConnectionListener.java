// Stand-in for the Hyphenate IM SDK (com.hyphenate): listener of the connection to the IM service.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
