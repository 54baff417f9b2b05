/*
 * Mutable holder for a logged-in account's values, all stored as Strings and exposed through plain
 * getters and setters with no checks. HMModPwdAct reads getName from the instance held in
 * AccountSdk.userInfo to name the account in a password-change request.
 */
package com.mz.hmmodel;

public class LoginUserInfo {
	/**
	 * Every field, status and lasttime included, is a String, so numeric or time values are kept
	 * as text and any parsing is left to callers.
	 */
	private String status;
	private String account_id;
	private String name;
	private String pnumber;
	private String token;
	private String lasttime;
	/**
	 * The password is held as a plain String and getPassword returns it exactly as it was set.
	 */
	private String password;
	private String user_type;
	
	/**
	 * Getters return stored values unchanged, giving null for any field whose setter has not run.
	 */
	public String getAccount_id() {
		return account_id;
	}
	public String getLasttime() {
		return lasttime;
	}
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	public String getPnumber() {
		return pnumber;
	}
	public String getStatus() {
		return status;
	}
	public String getToken() {
		return token;
	}
	public String getUser_type() {
		return user_type;
	}
	/**
	 * Setters overwrite their field with any value, null included.
	 */
	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPnumber(String pnumber) {
		this.pnumber = pnumber;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	
	
}
