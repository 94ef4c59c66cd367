/*
 * Carries one record of the map that MainActivity keys by biaoHao. Each field is a String with a
 * plain getter and setter that store or return the reference unchanged, with no parsing, defaults
 * or checks, so every field stays null until it is set.
 */
package com.bean;

import java.io.Serializable;

/**
 * Serializable because a HashMap of these beans is put into Intent extras for InfoAct and
 * SaveInfo. Every field is kept as text; MainActivity parses all_count and now_use with
 * Double.valueOf when it builds its totals.
 */
public class CustomerInfoBean implements Serializable{
	
	/**
	 * Changing this value makes any instance serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String biaoHao;
	private String customerInfo;
	private String last_dushu;
	private String now_dushu;
	/**
	 * MainActivity adds now_use into its usage total and all_count into its money total. A record
	 * whose value there is null or not numeric is left out of both totals.
	 */
	private String now_use;
	private String last_use;
	private String last_last_use;
	/**
	 * A record created in MainActivity.showOkMessage starts with price "2.5" and magnification
	 * "1.0". Every reading, usage and total starts at "0.0", and customer_name and customer_phone
	 * stay null.
	 */
	private String price;
	private String all_count;
	private String customer_name;
	private String customer_phone;
	private String magnification;
	
	
	
	public String getBiaoHao() {
		return biaoHao;
	}
	public void setBiaoHao(String biaoHao) {
		this.biaoHao = biaoHao;
	}
	public String getCustomerInfo() {
		return customerInfo;
	}
	public void setCustomerInfo(String customerInfo) {
		this.customerInfo = customerInfo;
	}
	public String getLast_dushu() {
		return last_dushu;
	}
	public void setLast_dushu(String last_dushu) {
		this.last_dushu = last_dushu;
	}
	public String getNow_dushu() {
		return now_dushu;
	}
	public void setNow_dushu(String now_dushu) {
		this.now_dushu = now_dushu;
	}
	public String getNow_use() {
		return now_use;
	}
	public void setNow_use(String now_use) {
		this.now_use = now_use;
	}
	public String getLast_use() {
		return last_use;
	}
	public void setLast_use(String last_use) {
		this.last_use = last_use;
	}
	public String getLast_last_use() {
		return last_last_use;
	}
	public void setLast_last_use(String last_last_use) {
		this.last_last_use = last_last_use;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAll_count() {
		return all_count;
	}
	public void setAll_count(String all_count) {
		this.all_count = all_count;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	public String getCustomer_phone() {
		return customer_phone;
	}
	public void setCustomer_phone(String customer_phone) {
		this.customer_phone = customer_phone;
	}
	public String getMagnification() {
		return magnification;
	}
	public void setMagnification(String magnification) {
		this.magnification = magnification;
	}
	
	

}
