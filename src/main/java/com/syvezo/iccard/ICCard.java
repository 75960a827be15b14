/*
 * Data holder for one station in the nearby-search results. fetchNearby decodes the response into
 * a list of these through ICCardListTypeToken; the list screen, the map and the route intents then
 * read its fields.
 */
package com.syvezo.iccard;

public class ICCard {
	private String siteName;
	private String name;
	/**
	 * Boxed Doubles, so a missing coordinate stays null. The distance sort and the route intents
	 * unbox these values without checking for null.
	 */
	private Double latBaidu;
	private Double lngBaidu;
	private String address;
    private String operationTime;
    
    private String type;
    /**
     * Shown with type in list rows as "cardType(type)".
     */
    private String cardType;

	public String getAddress() {
		return this.address;
	}

	public String getCardType() {
		return this.cardType;
	}

	public Double getLatBaidu() {
		return this.latBaidu;
	}

	public Double getLngBaidu() {
		return this.lngBaidu;
	}

	public String getName() {
		return this.name;
	}

	public String getOperationTime() {
		return this.operationTime;
	}

	public String getSiteName() {
		return this.siteName;
	}

	public String getType() {
		return this.type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setLatBaidu(Double latBaidu) {
		this.latBaidu = latBaidu;
	}

	public void setLngBaidu(Double lngBaidu) {
		this.lngBaidu = lngBaidu;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
