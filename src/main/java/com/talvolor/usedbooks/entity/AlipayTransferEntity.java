/*
 * Holds a success flag, an error number, an error message and a transfer id, each set and read
 * through plain accessors with no checks.
 */
package com.talvolor.usedbooks.entity;

public class AlipayTransferEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Stays null on a new instance until setTransferId is called; nothing here ties it to Success
     * being true.
     */
    private String TransferId;

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String TransferId) {
        this.TransferId = TransferId;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }
}
