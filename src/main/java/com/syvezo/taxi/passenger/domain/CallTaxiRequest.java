/*
 * Carries the details of one taxi call as a serializable value: a pick-up point and a drop-off
 * point, each as two coordinates plus an address text, a booking time and a tip.
 */
package com.syvezo.taxi.passenger.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 呼叫专车请求
 */
public class CallTaxiRequest implements Serializable {
	/**
	 * Fixed at 1L; under Java serialization, changing it stops earlier serialized forms from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The pick-up coordinates are boxed Double, so they stay null until set.
	 */
	private Double onLn;
	
	private Double onLat;
	
	private String onAddr;
	
	/**
	 * The drop-off coordinates are also boxed Double and null until set.
	 */
	private Double offLng;
	
	private Double offLat;
	
	private String offAddr;
	
	/**
	 * 预约时间
	 */
	private Date appTime;
	
	/**
	 * 小费
	 */
	private int tip;
	
	/**
	 * Leaves every field null (the tip 0) until a setter is called.
	 */
	public CallTaxiRequest() {
		
	}

	/**
	 * Stores each argument as given, with no checks, so any coordinate may be null; appTime keeps
	 * the caller's Date reference, so later changes to that Date show here.
	 */
	public CallTaxiRequest(Double onLn, Double onLat, String onAddr,
			Double offLng, Double offLat, String offAddr, Date appTime, int tip) {
		this.onLn = onLn;
		this.onLat = onLat;
		this.onAddr = onAddr;
		this.offLng = offLng;
		this.offLat = offLat;
		this.offAddr = offAddr;
		this.appTime = appTime;
		this.tip = tip;
	}

	public Date getAppTime() {
		return appTime;
	}

	public int getTip() {
		return tip;
	}

	public String getOffAddr() {
		return offAddr;
	}

	public Double getOffLat() {
		return offLat;
	}

	public Double getOffLng() {
		return offLng;
	}

	public String getOnAddr() {
		return onAddr;
	}

	public Double getOnLat() {
		return onLat;
	}

	public Double getOnLn() {
		return onLn;
	}

	public void setAppTime(Date appTime) {
		this.appTime = appTime;
	}

	public void setOffAddr(String offAddr) {
		this.offAddr = offAddr;
	}

	public void setOffLat(Double offLat) {
		this.offLat = offLat;
	}

	public void setOffLng(Double offLng) {
		this.offLng = offLng;
	}

	public void setOnAddr(String onAddr) {
		this.onAddr = onAddr;
	}

	public void setOnLat(Double onLat) {
		this.onLat = onLat;
	}

	public void setOnLn(Double onLn) {
		this.onLn = onLn;
	}
}
