/*
 * Holds one server item's description, id, publish time, publisher and type as strings. The
 * adapter shows type, publish time and description, and the activity's filter searches type and
 * description.
 */
package com.syvezo.dynamic;

public class DynamicInfo {

    private String des;
    private String id;
    private String publishTime;
    private String publisher;

    private String type;

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getType() {
        return type;
    }

    public void setDes(String des) {
        // Drops one leading comma: ",foo" becomes "foo" and ",,foo" becomes ",foo". Null is stored
        // as null.
        if (des != null && des.startsWith(",")) {
            this.des = des.substring(1);
        } else {
            this.des = des;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setType(String type) {
        this.type = type;
    }

}
