package com.syvezo.bus.model;

import java.io.Serializable;

/**
 * A bus line stopping at a station; lines sort by id.
 */
public class BusLine implements Serializable, Comparable<BusLine> {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String lineName;

	public Integer getId() {
		return id;
	}

	public String getLineName() {
		return lineName;
	}

	@Override
	public int compareTo(BusLine another) {
		return id.compareTo(another.id);
	}
}
