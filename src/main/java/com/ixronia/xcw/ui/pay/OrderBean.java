/*
 * One row of the order list, filled by hand from the orderVoList reply: the order's id, number,
 * total price, purchase time (epoch ms) and pay status (1 paid, anything else unpaid), plus the
 * main course (isBound 0) shown in the row.
 */
package com.ixronia.xcw.ui.pay;

import com.ixronia.xcw.ui.course.bean.CourseBean;

public class OrderBean {

    private int id;
    private String orderNumber;
    private String price;
    private long gouTime;
    private int payStatus;
    private CourseBean courseBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getGouTime() {
        return gouTime;
    }

    public void setGouTime(long gouTime) {
        this.gouTime = gouTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }
}
