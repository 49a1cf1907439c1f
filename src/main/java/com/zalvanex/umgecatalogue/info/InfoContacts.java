package com.zalvanex.umgecatalogue.info;

public class InfoContacts {
	private int contact_key=0;
	private String bu_id="";
	private int m_category_key=0;
	private String address="";
	private String telPhone="";
	private String fax="";
	private String hphone="";
	private String email="";
	public int getContact_key() {
		return contact_key;
	}
	public void setContact_key(int contact_key) {
		this.contact_key = contact_key;
	}
	public String getBu_id() {
		return bu_id;
	}
	public void setBu_id(String bu_id) {
		this.bu_id = bu_id;
	}
	public int getM_category_key() {
		return m_category_key;
	}
	public void setM_category_key(int m_category_key) {
		this.m_category_key = m_category_key;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getHphone() {
		return hphone;
	}
	public void setHphone(String hphone) {
		this.hphone = hphone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
