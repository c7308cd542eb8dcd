// Stand-in for the Hyphenate IM SDK (com.hyphenate.exceptions): a call action while no call is going on.
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String description) {
        super(EMError.GENERAL_ERROR, description);
    }
}
