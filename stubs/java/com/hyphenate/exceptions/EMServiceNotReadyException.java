// Stand-in for the Hyphenate IM SDK (com.hyphenate.exceptions): a call that cannot start (not logged in, or busy).
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String description) {
        super(EMError.GENERAL_ERROR, description);
    }
}
