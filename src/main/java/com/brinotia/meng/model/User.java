/*
 * Holds the baby's account as it is sent to and received from the older server. toString writes it
 * as a user element, and XmlUtils.readUserXml fills it, including errorCode and message.
 */
package com.brinotia.meng.model;

import com.brinotia.meng.util.Constant;

import java.util.Date;

/**
 * The baby's account. errorCode 0 means the server accepted it; otherwise message says why.
 */
public class User {

	private String userId;
	private String name;
	/**
	 * Written and read as eight digits with no time, so the hours and minutes are lost on a round
	 * trip.
	 */
	private Date birthDay;
	private int gender;
	private int errorCode;
	private String message;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(Date birthDay) {
		this.birthDay = birthDay;
	}

	// 1 女孩，2 男孩
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The user in the server's XML form, which XmlUtils.readUserXml reads back.
	 */
	@Override
	public String toString() {
		// errorCode and message are not written; a null birthday gives an empty attribute, which
		// the reader leaves unset.
		return "<user id=\"" + attr(userId) + "\" name=\"" + attr(name) + "\" birthday=\""
				+ (birthDay == null ? "" : Constant.URL_FORMAT.format(birthDay)) + "\" gender=\"" + gender + "\"/>";
	}

	private static String attr(String value) {
		// & is replaced first so the entities added after it are not escaped again: a"b gives
		// a&quot;b, not a&amp;quot;b. Null becomes empty text.
		return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

}
