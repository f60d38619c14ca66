/*
 * Holds a Token, Mobile, Unionid and DeviceToken string together with the success flag and error
 * fields. It implements Serializable, and its fields are only String, int and boolean, so an
 * instance can go through Java serialization as a whole.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;

public class TenpayWeChatOAuthEntity implements Serializable {

	/**
	 * An unset Token reads null and Success reads false, so a freshly made instance looks like a
	 * failed result until its setters are called.
	 */
	private String Token;
	private String Mobile;
	private String Unionid;
	private String ErrorMessage;
	private int ErrorNumber;
	private String DeviceToken;
	private boolean Success;

	public String getToken() {
		return Token;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public String getUnionid() {
		return Unionid;
	}

	public void setUnionid(String Unionid) {
		this.Unionid = Unionid;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public void setDeviceToken(String DeviceToken) {
		this.DeviceToken = DeviceToken;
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
