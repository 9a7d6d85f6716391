/*
 * Holds one unprocessed official order entry: ids, purpose, the nested order detail and extra
 * info, plus the result and remark of processing. Every field is public, and each getter and
 * setter reads or writes one field with no checks, so direct field access and the accessors always
 * see the same value.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;

public class UnprocessedList {
    public String id; //订单id
    public String passenger_id; //乘客id
    public String purpose; //意图

    public OfficialOrderDetail order_detail;//订单详情
    public OrderInfo other_info; //其他信息
    public String process_result;//处理结果
    public String remark;//备注

    /**
     * The accessor is named for an order id but reads and writes the field id.
     */
    public String getOrder_id() {
        return id;
    }

    public void setOrder_id(String order_id) {
        this.id = order_id;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public OfficialOrderDetail getOrderDetail() {
        return order_detail;
    }

    public void setOrderDetail(OfficialOrderDetail order_detail) {
        this.order_detail = order_detail;
    }

    /**
     * other_info is reached through getOrderInfo and setOrderInfo, so the accessor name follows
     * its OrderInfo type rather than the field name.
     */
    public OrderInfo getOrderInfo() {
        return other_info;
    }

    public void setOrderInfo(OrderInfo other_info) {
        this.other_info = other_info;
    }

    public String getProcessResult() {
        return process_result;
    }

    public void setProcessResult(String process_result) {
        this.process_result = process_result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
