package com.cyvotia.app194765.core;

public abstract class StatusResult implements HasStatus {
    /**
     * Starts with the 0x10000000 bit set, so a result whose status is never updated fails the
     * parse check in ResourceLoader.load.
     */
    private int status = 268435456;


    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final void setStatus(int status) {
        this.status = status;
    }

}
