/*
 * Holds one entry of a trip history: the trip and transaction ids, booking and order times,
 * pick-up and drop-off addresses, order and rating states, the passenger's name, sex and numbers,
 * the vehicle's company, plate, colour and type, and a memo. Each field has a plain getter and
 * setter with no checks or conversion. Unlike CallTaxi, it does not implement Serializable.
 */
package com.syvezo.taxi.passenger.protocol;

public class HistoryTaxi {

    /**
     * Both appTime and orderTime are kept as text; nothing here parses or validates their format.
     */
    private String appTime; // 预约时间

    private String callId; // 行程Id

    private String company; // 公司

    private String memo; // 备注

    /**
     * Mobile and phone are separate fields, so a record may carry either number, both or neither.
     */
    private String mobile; // 移动号码

    private String offAddr; // 下车地点地址

    private String onAddr; // 上车地点地址

    /**
     * orderState, rateState, sex and transactionType are boxed Integer codes whose meanings are
     * not defined here. Each stays null until set, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer orderState; // 订单状态

    private String orderTime; // 订单时间

    private String phone; // 固定号码

    private String plate; // 车牌号码

    private Integer rateState; // 评价状态

    private Integer sex; // 用户性别

    private String taxiColor; // 车颜色

    private String taxiType; // 车型

    /**
     * Kept as a String id next to the Integer transactionType code.
     */
    private String transactionId; // 交易ID

    private Integer transactionType; // 交易类型

    private String userName; // 乘客姓名

    public String getAppTime() {
        return appTime;
    }

    public String getCallId() {
        return callId;
    }

    public String getCompany() {
        return company;
    }

    public String getMemo() {
        return memo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOffAddr() {
        return offAddr;
    }

    public String getOnAddr() {
        return onAddr;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlate() {
        return plate;
    }

    public Integer getRateState() {
        return rateState;
    }

    public Integer getSex() {
        return sex;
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

    public Integer getTransactionType() {
        return transactionType;
    }

    public String getUserName() {
        return userName;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOffAddr(String offAddr) {
        this.offAddr = offAddr;
    }

    public void setOnAddr(String onAddr) {
        this.onAddr = onAddr;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setRateState(Integer rateState) {
        this.rateState = rateState;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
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

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
