/*
 * Stores the HasStatus code, starting at ResultCodes.RESULT_FAIL, so a result whose status is
 * never set reads as failed.
 */
package com.cyvotia.app194765.core;

import com.cyvotia.app194765.cache.ResultCodes;

public abstract class StatusResult implements HasStatus {
    private int status = ResultCodes.RESULT_FAIL;


    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final void setStatus(int status) {
        this.status = status;
    }

}
