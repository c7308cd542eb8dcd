// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the body of a text message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * txt:"text" — the app copies the text from between the first and the last quote.
     */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
