/*
 * Holds the badge counts for the member page, cart and to-do numbers, together with the status
 * trio, each behind a plain getter and setter.
 */
package com.talvolor.usedbooks.entity;

/**
 * Describe:获取我的页面角标数字
 */
public class MemberHomePageBadgeEntity {

    /**
     * Both counts default to 0 until set, which this class cannot tell apart from a real count of
     * zero.
     */
    private int CartNum;
    private int TodoNum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public int getCartNum() {
        return CartNum;
    }

    public void setCartNum(int CartNum) {
        this.CartNum = CartNum;
    }

    public int getTodoNum() {
        return TodoNum;
    }

    public void setTodoNum(int TodoNum) {
        this.TodoNum = TodoNum;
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
