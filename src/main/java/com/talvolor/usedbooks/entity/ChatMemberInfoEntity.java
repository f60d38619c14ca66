/*
 * Holds one chat member's identifier, display name and avatar string, together with a success
 * flag, an error message and an error number. Each value is reached through a plain getter and
 * setter pair, with no validation and no derived values.
 */
package com.talvolor.usedbooks.entity;

public class ChatMemberInfoEntity {


    private String MemberId;
    private String Name;
    private String Avatar;
    /**
     * Success is a primitive boolean, so isSuccess returns false until setSuccess(true) is called;
     * ErrorNumber likewise starts at 0.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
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
