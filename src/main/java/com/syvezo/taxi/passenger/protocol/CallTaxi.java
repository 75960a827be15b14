/*
 * Holds one order-status result: the order and transaction ids, booking time and order state, and
 * the assigned vehicle's plate, company, colour, type, position, heading, speed and distance. It
 * is a plain bean of paired getters and setters with no logic, so each value is stored and
 * returned as given.
 */
package com.syvezo.taxi.passenger.protocol;

import java.io.Serializable;

/**
 * 查询订单状态返回对象
 */
public class CallTaxi implements Serializable {
    /**
     * The numeric vehicle fields are primitive double, so a value never set reads as 0.0 and
     * cannot be told apart from a real zero.
     */
    private double angle; // 车辆角度

    /**
     * Kept as text, unlike the Date in CallTaxiRequest; nothing here parses or checks its format.
     */
    private String appTime; // 预约时间

    private String callId; // 订单ID

    private String company; // 车公司

    private double distance; // 距离

    private double lat; // 车辆所在纬度

    private double lng; // 车辆所在经度

    /**
     * Boxed Integer, so it is null until set; unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer orderState; // 订单状态

    private String plate; // 牌照号码

    private double speed; // 车速

    private String taxiColor; // 车辆颜色

    private String taxiType; // 车型

    private String transactionId; // 交易ID

    public double getAngle() {
        return angle;
    }

    public String getAppTime() {
        return appTime;
    }

    public String getCallId() {
        return callId;
    }

    public String getCompany() {
        return company;
    }

    public double getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public String getPlate() {
        return plate;
    }

    public double getSpeed() {
        return speed;
    }

    public String getTaxiColor() {
        return taxiColor;
    }

    public String getTaxiType() {
        return taxiType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTaxiColor(String taxiColor) {
        this.taxiColor = taxiColor;
    }

    public void setTaxiType(String taxiType) {
        this.taxiType = taxiType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
