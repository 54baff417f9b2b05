/*
 * Holds a flat set of configuration values in private fields, each exposed through one getter and
 * one setter that read or write it with no checks, conversion or defaults. String fields start as
 * null and int fields as 0 until their setter runs, so a reader cannot tell an unset int from an
 * explicit 0. No method ties fields together; the position and size strings, for example, are
 * stored and returned independently of each other.
 */
package com.mz.hmmodel;

public class CommentModel {

	/**
	 * The four icon position and size values are Strings, not numbers. Any parsing into sizes
	 * happens in callers, and a value such as "abc" is stored and returned unchanged.
	 */
	private String comment_icon;
	private String icon_x;
	private String icon_y;
	private String icon_w;
	private String icon_h;

	/**
	 * Two int counts for first and second times. Both default to 0 and accept negative values,
	 * since the setters do not check them.
	 */
	private int first_login_buoy_comment_number;
	private int second_time_buoy_comment_number;

	/**
	 * The numebr spelling is shared by the field, its getter and its setter. Renaming one without
	 * the others breaks the match between accessor names and field names.
	 */
	private int first_login_user_comment_numebr;
	private int second_time_login_user_comment_numebr;

	private int comment_cancel_enable;

	/**
	 * This group mixes int values (login_need, number, close_enable, enable) with String image and
	 * url values. force_dialog_img2 is declared here and force_dialog_img further down, but they
	 * are separate, independent fields.
	 */
	private int force_dialog_login_need;
	private String force_dialog_img2;
	private String force_dialog_url;
	private int force_dialog_number;
	private int force_dialog_close_enable;
	private int force_dialog_enable;

	private String comment_img;

	/**
	 * Mirrors the icon group above: String position and size values, plus an int show value, an
	 * int target_appid and a String target_url.
	 */
	private String yinliu_icon;
	private int yinliu_show;
	private String yinliu_icon_x;
	private String yinliu_icon_y;
	private String yinliu_icon_w;
	private String yinliu_icon_h;
	private int yinliu_target_appid;
	private String yinliu_target_url;

	/**
	 * Spelled yinllu, unlike the yinliu fields above, and its getter and setter use the same
	 * spelling.
	 */
	private String yinllu_img;

	/**
	 * Two int values with a String ad_img declared separately below; like every field here, none
	 * is checked against the others.
	 */
	private int ad_show;
	private int ad_target_appid;

	private String ad_img;

	private String force_dialog_img;
	
	/**
	 * Three ints and two Strings declared together; like every field here, each is only read and
	 * written through its own accessor pair.
	 */
	private int can_close;
	private String one_comment;
	private int add_qq;
	private String op_url;
	
	private int app_id;
	
	/**
	 * save_key is kept as a plain String and returned exactly as set, with null until setSave_key
	 * runs.
	 */
	private String save_key;
	private int yinliu_login_need;
	private String copy_content_bg_img;

	/**
	 * Getters follow in alphabetical order. Each returns the field as stored, so a String getter
	 * gives null when its setter was never called.
	 */
	public String getAd_img() {
		return ad_img;
	}

	public int getAd_show() {
		return ad_show;
	}

	public int getAd_target_appid() {
		return ad_target_appid;
	}

	public int getAdd_qq() {
		return add_qq;
	}

	public int getApp_id() {
		return app_id;
	}

	public int getCan_close() {
		return can_close;
	}

	public int getComment_cancel_enable() {
		return comment_cancel_enable;
	}

	public String getComment_icon() {
		return comment_icon;
	}

	public String getComment_img() {
		return comment_img;
	}

	public String getCopy_content_bg_img() {
		return copy_content_bg_img;
	}

	public int getFirst_login_buoy_comment_number() {
		return first_login_buoy_comment_number;
	}

	public int getFirst_login_user_comment_numebr() {
		return first_login_user_comment_numebr;
	}

	public int getForce_dialog_close_enable() {
		return force_dialog_close_enable;
	}

	public int getForce_dialog_enable() {
		return force_dialog_enable;
	}

	public String getForce_dialog_img() {
		return force_dialog_img;
	}

	public String getForce_dialog_img2() {
		return force_dialog_img2;
	}

	public int getForce_dialog_login_need() {
		return force_dialog_login_need;
	}

	public int getForce_dialog_number() {
		return force_dialog_number;
	}

	public String getForce_dialog_url() {
		return force_dialog_url;
	}

	public String getIcon_h() {
		return icon_h;
	}

	public String getIcon_w() {
		return icon_w;
	}

	public String getIcon_x() {
		return icon_x;
	}

	public String getIcon_y() {
		return icon_y;
	}

	public String getOne_comment() {
		return one_comment;
	}

	public String getOp_url() {
		return op_url;
	}

	public String getSave_key() {
		return save_key;
	}

	public int getSecond_time_buoy_comment_number() {
		return second_time_buoy_comment_number;
	}

	public int getSecond_time_login_user_comment_numebr() {
		return second_time_login_user_comment_numebr;
	}

	public String getYinliu_icon() {
		return yinliu_icon;
	}

	public String getYinliu_icon_h() {
		return yinliu_icon_h;
	}

	public String getYinliu_icon_w() {
		return yinliu_icon_w;
	}

	public String getYinliu_icon_x() {
		return yinliu_icon_x;
	}

	public String getYinliu_icon_y() {
		return yinliu_icon_y;
	}

	public int getYinliu_login_need() {
		return yinliu_login_need;
	}

	public int getYinliu_show() {
		return yinliu_show;
	}

	public int getYinliu_target_appid() {
		return yinliu_target_appid;
	}

	public String getYinliu_target_url() {
		return yinliu_target_url;
	}

	public String getYinllu_img() {
		return yinllu_img;
	}

	/**
	 * Setters follow, also in alphabetical order. Each overwrites its field with any value it
	 * receives, null and negative ints included.
	 */
	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public void setAd_show(int ad_show) {
		this.ad_show = ad_show;
	}

	public void setAd_target_appid(int ad_target_appid) {
		this.ad_target_appid = ad_target_appid;
	}

	public void setAdd_qq(int add_qq) {
		this.add_qq = add_qq;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public void setCan_close(int can_close) {
		this.can_close = can_close;
	}

	public void setComment_cancel_enable(int comment_cancel_enable) {
		this.comment_cancel_enable = comment_cancel_enable;
	}

	public void setComment_icon(String comment_icon) {
		this.comment_icon = comment_icon;
	}

	public void setComment_img(String comment_img) {
		this.comment_img = comment_img;
	}

	public void setCopy_content_bg_img(String copy_content_bg_img) {
		this.copy_content_bg_img = copy_content_bg_img;
	}

	/**
	 * Only this signature is wrapped across two lines; the setter works like the others.
	 */
	public void setFirst_login_buoy_comment_number(
			int first_login_buoy_comment_number) {
		this.first_login_buoy_comment_number = first_login_buoy_comment_number;
	}

	public void setFirst_login_user_comment_numebr(
			int first_login_user_comment_numebr) {
		this.first_login_user_comment_numebr = first_login_user_comment_numebr;
	}

	public void setForce_dialog_close_enable(int force_dialog_close_enable) {
		this.force_dialog_close_enable = force_dialog_close_enable;
	}

	public void setForce_dialog_enable(int force_dialog_enable) {
		this.force_dialog_enable = force_dialog_enable;
	}

	public void setForce_dialog_img(String force_dialog_img) {
		this.force_dialog_img = force_dialog_img;
	}

	public void setForce_dialog_img2(String force_dialog_img2) {
		this.force_dialog_img2 = force_dialog_img2;
	}

	public void setForce_dialog_login_need(int force_dialog_login_need) {
		this.force_dialog_login_need = force_dialog_login_need;
	}

	public void setForce_dialog_number(int force_dialog_number) {
		this.force_dialog_number = force_dialog_number;
	}

	public void setForce_dialog_url(String force_dialog_url) {
		this.force_dialog_url = force_dialog_url;
	}

	public void setIcon_h(String icon_h) {
		this.icon_h = icon_h;
	}

	public void setIcon_w(String icon_w) {
		this.icon_w = icon_w;
	}

	public void setIcon_x(String icon_x) {
		this.icon_x = icon_x;
	}

	public void setIcon_y(String icon_y) {
		this.icon_y = icon_y;
	}

	public void setOne_comment(String one_comment) {
		this.one_comment = one_comment;
	}

	public void setOp_url(String op_url) {
		this.op_url = op_url;
	}

	public void setSave_key(String save_key) {
		this.save_key = save_key;
	}

	public void setSecond_time_buoy_comment_number(
			int second_time_buoy_comment_number) {
		this.second_time_buoy_comment_number = second_time_buoy_comment_number;
	}

	public void setSecond_time_login_user_comment_numebr(
			int second_time_login_user_comment_numebr) {
		this.second_time_login_user_comment_numebr = second_time_login_user_comment_numebr;
	}

	public void setYinliu_icon(String yinliu_icon) {
		this.yinliu_icon = yinliu_icon;
	}

	public void setYinliu_icon_h(String yinliu_icon_h) {
		this.yinliu_icon_h = yinliu_icon_h;
	}

	public void setYinliu_icon_w(String yinliu_icon_w) {
		this.yinliu_icon_w = yinliu_icon_w;
	}

	public void setYinliu_icon_x(String yinliu_icon_x) {
		this.yinliu_icon_x = yinliu_icon_x;
	}

	public void setYinliu_icon_y(String yinliu_icon_y) {
		this.yinliu_icon_y = yinliu_icon_y;
	}

	public void setYinliu_login_need(int yinliu_login_need) {
		this.yinliu_login_need = yinliu_login_need;
	}

	public void setYinliu_show(int yinliu_show) {
		this.yinliu_show = yinliu_show;
	}

	public void setYinliu_target_appid(int yinliu_target_appid) {
		this.yinliu_target_appid = yinliu_target_appid;
	}

	public void setYinliu_target_url(String yinliu_target_url) {
		this.yinliu_target_url = yinliu_target_url;
	}

	/**
	 * Last accessor; every field declared above has exactly one getter and one setter in this
	 * class.
	 */
	public void setYinllu_img(String yinllu_img) {
		this.yinllu_img = yinllu_img;
	}

	
}
