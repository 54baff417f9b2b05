/*
 * Mutable holder for a user record's values, covering session, game, server and channel ids,
 * identity, device, timestamps and payment totals. Every value is a String exposed through a
 * matching getter and setter with no checks or conversion. Getters are grouped alphabetically
 * before setters, and each field stays null until its setter runs. Nothing in the class derives
 * one field from another, so callers must set each value they need.
 */
package com.mz.hmmodel;

/**
 * 
 * 登录用户类
 * 
 */
public class LoginUserModel {
	private String sessionid;
	private String gameid;
	private String serverid;
	private String channelid;
	private String id;
	private String loginname;
	private String status;
	/**
	 * IDname and IDcard start with uppercase letters, unlike the other fields, and their accessors
	 * keep that casing as getIDname and getIDcard.
	 */
	private String IDname;
	private String IDcard;
	private String pnumber;
	private String plat;
	private String deviceid;
	private String packageid;
	private String groupkey;
	private String addtime;
	private String lasttime;
	private String systemname;
	/**
	 * The payment totals and lastpayway are Strings, so sums or comparisons need parsing in
	 * callers, and text such as "" or "abc" is stored as given.
	 */
	private String sumpayrmb;
	private String maxpayrmb;
	private String lastpayway;
	private String user_type;
	private String ip;
	/**
	 * Getters return each stored reference unchanged.
	 */
	public String getAddtime() {
		return addtime;
	}
	public String getChannelid() {
		return channelid;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public String getGameid() {
		return gameid;
	}
	public String getGroupkey() {
		return groupkey;
	}
	public String getIDcard() {
		return IDcard;
	}
	public String getIDname() {
		return IDname;
	}
	public String getId() {
		return id;
	}
	public String getIp() {
		return ip;
	}
	public String getLastpayway() {
		return lastpayway;
	}
	public String getLasttime() {
		return lasttime;
	}
	public String getLoginname() {
		return loginname;
	}
	public String getMaxpayrmb() {
		return maxpayrmb;
	}
	public String getPackageid() {
		return packageid;
	}
	public String getPlat() {
		return plat;
	}
	public String getPnumber() {
		return pnumber;
	}
	public String getServerid() {
		return serverid;
	}
	public String getSessionid() {
		return sessionid;
	}
	public String getStatus() {
		return status;
	}
	public String getSumpayrmb() {
		return sumpayrmb;
	}
	public String getSystemname() {
		return systemname;
	}
	public String getUser_type() {
		return user_type;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
	public void setGroupkey(String groupkey) {
		this.groupkey = groupkey;
	}
	/**
	 * The parameter is spelled iDcard, so it does not shadow the field IDcard and the assignment
	 * works without this.
	 */
	public void setIDcard(String iDcard) {
		IDcard = iDcard;
	}
	/**
	 * The same case difference in iDname lets this setter assign IDname directly.
	 */
	public void setIDname(String iDname) {
		IDname = iDname;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setLastpayway(String lastpayway) {
		this.lastpayway = lastpayway;
	}
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public void setMaxpayrmb(String maxpayrmb) {
		this.maxpayrmb = maxpayrmb;
	}
	public void setPackageid(String packageid) {
		this.packageid = packageid;
	}
	public void setPlat(String plat) {
		this.plat = plat;
	}
	public void setPnumber(String pnumber) {
		this.pnumber = pnumber;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSumpayrmb(String sumpayrmb) {
		this.sumpayrmb = sumpayrmb;
	}
	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	

}
