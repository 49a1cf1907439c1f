/*
 * Mutable record for one item, read and written only through its getters and setters. It holds an
 * item key and id, the type, m_category, category and s_category key/id pairs that place it,
 * free-text fields such as brand, model, year and warranty, raw image bytes with an image_name, an
 * is_pdf flag and a contact_key. There is no constructor or validation, so a new instance holds
 * the declared defaults until setters change them, and no field depends on another.
 */
package com.zalvanex.umgecatalogue.info;

public class InfoItem {
	/**
	 * Keys default to 0 and the item, type and m_category ids to the empty string, so a fresh
	 * instance returns 0 or "" rather than null for these.
	 */
	private int item_key = 0;
	private String item_id = "";
	private int type_key = 0;
	private String type_id = "";
	private int m_category_key = 0;
	private String m_category_id = "";
	private int category_key = 0;
	/**
	 * Most text fields from category_id onward default to "---" instead of "", so a field never
	 * set still returns a dash string that an emptiness check will not treat as blank.
	 */
	private String category_id = "---";
	private int s_category_key = 0;
	private String s_category_id = "---";
	private String brand = "---";
	private String model = "---";
	private String year = "---";
	private String description = "---";
	/**
	 * image is the only reference field left null by default, so callers must check for null
	 * before reading its bytes.
	 */
	private byte[] image = null;
	private String country = "---";
	private String product_desc = "---";
	private String pros = "---";
	private String cons = "---";
	private String warranty = "---";
	private String contact_point = "---";
	private String feature = "---";
	private String promotion = "---";
	/**
	 * image_name defaults to "" rather than "---", unlike the other text fields after category_id.
	 */
	private String image_name = "";
	/**
	 * is_pdf is an int, so any value can be stored, not only 0 or 1; nothing here limits it.
	 */
	private int is_pdf = 0;
	private int contact_key = 0;

	public int getItem_key() {
		return item_key;
	}

	public void setItem_key(int item_key) {
		this.item_key = item_key;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public int getType_key() {
		return type_key;
	}

	public void setType_key(int type_key) {
		this.type_key = type_key;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public int getM_category_key() {
		return m_category_key;
	}

	public void setM_category_key(int m_category_key) {
		this.m_category_key = m_category_key;
	}

	public String getM_category_id() {
		return m_category_id;
	}

	public void setM_category_id(String m_category_id) {
		this.m_category_id = m_category_id;
	}

	public int getCategory_key() {
		return category_key;
	}

	public void setCategory_key(int category_key) {
		this.category_key = category_key;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public int getS_category_key() {
		return s_category_key;
	}

	public void setS_category_key(int s_category_key) {
		this.s_category_key = s_category_key;
	}

	public String getS_category_id() {
		return s_category_id;
	}

	public void setS_category_id(String s_category_id) {
		this.s_category_id = s_category_id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public byte[] getImage() {
		return image;
	}

	/**
	 * Stores the caller's array itself, so later writes to that array show through getImage, which
	 * returns the same reference.
	 */
	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getPros() {
		return pros;
	}

	public void setPros(String pros) {
		this.pros = pros;
	}

	public String getCons() {
		return cons;
	}

	public void setCons(String cons) {
		this.cons = cons;
	}

	public String getWarranty() {
		return warranty;
	}

	public void setWarranty(String warranty) {
		this.warranty = warranty;
	}

	public String getContact_point() {
		return contact_point;
	}

	public void setContact_point(String contact_point) {
		this.contact_point = contact_point;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public int getIs_pdf() {
		return is_pdf;
	}

	public void setIs_pdf(int is_pdf) {
		this.is_pdf = is_pdf;
	}

	public int getContact_key() {
		return contact_key;
	}

	public void setContact_key(int contact_key) {
		this.contact_key = contact_key;
	}
	
	

}
