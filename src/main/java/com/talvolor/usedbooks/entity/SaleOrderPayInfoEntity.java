/*
 * Holds what is needed to pay for one sale order: its number, check-in time, amount due, whether
 * the balance may be used and how much balance is available, plus the success flag and error
 * fields. Every value is stored and returned exactly as set.
 */
package com.talvolor.usedbooks.entity;

public class SaleOrderPayInfoEntity {

	private String SaleOrderNo;
	private String CheckinTime;
	private double Amount;
	/**
	 * This flag is kept apart from the two amounts and is never computed from them. With Amount
	 * 30.0 and AvailableBalance 20.0 it still reads whatever was set, or false if unset.
	 */
	private boolean CanPayWithBalance;
	private double AvailableBalance;
	private String ErrorMessage;
	private int ErrorNumber;
	private boolean Success;

	public String getSaleOrderNo() {
		return SaleOrderNo;
	}

	public void setSaleOrderNo(String SaleOrderNo) {
		this.SaleOrderNo = SaleOrderNo;
	}

	public String getCheckinTime() {
		return CheckinTime;
	}

	public void setCheckinTime(String CheckinTime) {
		this.CheckinTime = CheckinTime;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double Amount) {
		this.Amount = Amount;
	}

	public boolean isCanPayWithBalance() {
		return CanPayWithBalance;
	}

	public void setCanPayWithBalance(boolean CanPayWithBalance) {
		this.CanPayWithBalance = CanPayWithBalance;
	}

	public double getAvailableBalance() {
		return AvailableBalance;
	}

	public void setAvailableBalance(double AvailableBalance) {
		this.AvailableBalance = AvailableBalance;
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
