/*
 * Holds a member's balance reply: three monetary amounts as doubles, a flag for whether withdrawal
 * is allowed, and the status trio, each behind a plain getter and setter. Nothing here relates the
 * amounts to each other or to the flag; each is stored exactly as set.
 */
package com.talvolor.usedbooks.entity;

/**
 * Describe:用户账号余额信息
 */
public class MemberBalanceEntity {

    private double AvailableBalance;
    private double ProfitAmount;
    private double CashAmount;
    /**
     * The accessors isCanWithdawMoney and setCanWithdawMoney repeat the field's spelling; the flag
     * defaults to false until set.
     */
    private boolean CanWithdawMoney;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public double getAvailableBalance() {
        return AvailableBalance;
    }

    public void setAvailableBalance(double AvailableBalance) {
        this.AvailableBalance = AvailableBalance;
    }

    public double getProfitAmount() {
        return ProfitAmount;
    }

    public void setProfitAmount(double ProfitAmount) {
        this.ProfitAmount = ProfitAmount;
    }

    public double getCashAmount() {
        return CashAmount;
    }

    public void setCashAmount(double CashAmount) {
        this.CashAmount = CashAmount;
    }

    public boolean isCanWithdawMoney() {
        return CanWithdawMoney;
    }

    public void setCanWithdawMoney(boolean CanWithdawMoney) {
        this.CanWithdawMoney = CanWithdawMoney;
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
