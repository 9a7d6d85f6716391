/*
 * Holds one order record, mostly as strings, and turns some of them into typed values when read.
 * The vehicle_detail, end_location and price_detail fields hold JSON text; their getters parse it
 * with Gson on every call and return null when the text is empty. The numeric strings
 * order_status, order_type, price and coupon_meta are parsed to int on read, falling back to -1 or
 * 0. Start and end addresses sit in the nested order_detail, which the address setters create when
 * it is missing.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import android.text.TextUtils;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.google.gson.Gson;

import java.io.Serializable;

public class OfficialOrder1  implements Serializable,Cloneable  {

	/**
	 * Order type codes; getOrder_type parses order_type and isGoods compares the result with
	 * GOODS.
	 */
	public static final int CARPOOL = 0;
	public static final int CHARTERED =1;
	public static final int GOODS =2;
	public static final int TAXI =3;
	
	/**
	 * Status codes compared against the parsed order_status; see isNaviPass for which ones count
	 * as beyond arrival.
	 */
	public static final int STATUS_ASSIGN = 2; //已分配,未开始
	public static final int STATUS_REASSIGN = 3; //改派
	public static final int STATUS_ONCAR = 4; //在车上
	public static final int STATUS_OFFCAR = 10; //到达目的地
	public static final int STATUS_PASSANGER_CANCEL = 20; //乘客取消订单
	public static final int STATUS_DRIVER_CANCEL = 21;//司机将乘客移除订单
	public static final int STATUS_SERVICE_CANCEL = 22; //后台将乘客移除订单
	public static final int STATUS_FINISH = 100;//已完成
	
	
	
	public String reason_type;
	public String cancel_reason;//取消订单原因
	
	public String id;
	public String driver_id;
	public String tc_id;
	public String appoint_type;
	public String start_time;
	public String order_id;
	
	public String type;
	public String own_expense;
	public String line_id;
	public String arrive_time;
	public String porder_id;
	public String car_NO;
	public String valuate_status;
	public String tc_name;
	public String root_org_id;
	
	public String depart_id;
	public String is_package;
	public String optime;
	public String dispatch_time;
	public String urgen;
	public String passenger_id;
	public String depart_name;
	public String phone;
	public String order_time;
	
	public String order_name;
	public String pay_status;
	public String urge_times;
	public String coupon_id;
	public String appoint_duration;
	public String order_status;
	public String appoint_time;
	public String round_trip;
	public double miles;
	public String order_origin;
	public String order_type;
	public String pay_detail;
	public String price;
	public String driver_name;
	
	public String car_seats;
	public String back_telphone;
	public String driver_phone;
	public String vehicle_type_id;
	public String audit_status;
	public String coupon_meta;
	public String order_message;

	public String actual_price;
	public String jsonData;
	public String status;
	public String travel_type;

	/**
	 * Package-private JSON texts, read as objects only through the parsing getters below.
	 */
	String end_location;
	String vehicle_detail;
	String price_detail;

	/**
	 * Holds the start and end Address objects; null until filled in or created by setStartAddress
	 * or setEndAddress.
	 */
	OrderDetail order_detail;



	public boolean isFrom = true;

	/**
	 * Object.clone copies fields shallowly, so the copy shares the same order_detail object; if
	 * cloning throws, the exception is swallowed and null is returned.
	 */
	public OfficialOrder1 Clone() {
		OfficialOrder1 o = null;
		try {
			o = (OfficialOrder1) super.clone();
		} catch (Exception e) {
		}
		return o;
	}



	/**
	 * Parses a fresh VehicleDetail on every call, so changes made to the returned object are not
	 * written back to the stored JSON.
	 */
	public VehicleDetail getVehicle_detail(){
		VehicleDetail vehicle_details = null;
		if(!TextUtils.isEmpty(vehicle_detail)){
			Gson gson =new Gson();
			vehicle_details = gson.fromJson(vehicle_detail, VehicleDetail.class);
		}
		return vehicle_details;
	}

	public void setVehicle_detail(String vehicle_detail) {
		this.vehicle_detail = vehicle_detail;
	}

	public String getVehicle_details(){
		return vehicle_detail;
	}

	public GpsInfo getEnd_location() {
		GpsInfo end_locations = null;
		if(!TextUtils.isEmpty(end_location)){
			Gson gson =new Gson();
			end_locations = gson.fromJson(end_location, GpsInfo.class);
		}
		return end_locations;
	}
	/**
	 * Serializes the object to JSON text through JsonBuild; a null argument leaves the previous
	 * price_detail text unchanged.
	 */
	public void setPriceDetail(PriceDetail mPriceDetail){
		if(mPriceDetail!=null)
		this.price_detail = new JsonBuild().setModel(mPriceDetail).getJson2();

	}

	public PriceDetail getPrice_detail() {

		PriceDetail price_details = null;
		if(!TextUtils.isEmpty(price_detail)){
			Gson gson =new Gson();
			price_details = gson.fromJson(price_detail, PriceDetail.class);
		}
		return price_details;
	}

	public void setPrice_detail(String price_detail) {
		this.price_detail = price_detail;
	}

	public String getPrice_details(){
		return price_detail;
	}

	public String getEnd_locations(){
		return end_location;
	}
	/**
	 * Returns null when order_detail or its start address is missing, so callers must check before
	 * using coordinates.
	 */
	public GpsInfo getStartGps() {
		if (getStart() != null) {
			return getStart().getLocation();
		}
		return null;
	}
	public GpsInfo getEndGps() {
		if (getEnd() != null) {
			return getEnd().getLocation();
		}
		return null;
	}

	public OrderDetail getOrder_detail() {
		return order_detail;
	}


	public Address getStart() {
		if (getOrder_detail() != null && getOrder_detail().start != null) {
			return getOrder_detail().start;
		}
		return null;
	}

	public Address getEnd() {
		if (getOrder_detail() != null && getOrder_detail().end != null) {
			return getOrder_detail().end;
		}
		return null;
	}



	public String getStartAddress(){
		if (getStart() != null && getStart().address !=null) {
			return getStart().address;
		}
		return "";
	}
	/**
	 * Creates order_detail and the start Address if absent, so a following getStartAddress returns
	 * this value.
	 */
	public void setStartAddress(String startAddress){
		if(order_detail == null)
			order_detail = new OrderDetail();
		if(order_detail.start == null)
			order_detail.start = new Address();
		order_detail.start.address=startAddress;


	}
	public void setEndAddress(String endAddress){
		if(order_detail == null)
			order_detail = new OrderDetail();
		if(order_detail.end == null)
			order_detail.end = new Address();
		order_detail.end.address=endAddress;

	}
	
	public String getEndAddress(){
		if(getEnd() != null && getEnd().address !=null){
			return getEnd().address;
		}
		return "";
	}
	
	/**
	 * Returns -1 for null or empty text; non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getOrder_status() {
		if (!TextUtils.isEmpty(order_status)) {
			return Integer.parseInt(order_status);
		}
		return -1;

	}

	public void setOrderStatus(String order_status){
		this.order_status = order_status;
	}
	
	/**
	 * True only for statuses above 10, e.g. "21" gives 21 > 10, true; "10" gives false; empty text
	 * gives -1, false.
	 */
	public boolean isNaviPass(){
		return getOrder_status() > STATUS_OFFCAR;
	}
	
	public int getOrder_type() {
		if (!TextUtils.isEmpty(order_type)) {
			return Integer.parseInt(order_type);
		}
		return -1;
	}
	
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	
	/**
	 * Empty price yields 0; "1500" yields 1500; a decimal such as "15.5" makes parseInt throw.
	 */
	public int getPrice() {
		if (!TextUtils.isEmpty(price)) {
			return Integer.parseInt(price) ;
		}
		return 0;
	}
	
	public void setPrice(String price){
		this.price = price;
	}
	
	public int getCoupon_meta(){
		if (!TextUtils.isEmpty(coupon_meta)) {
			return Integer.parseInt(coupon_meta) ;
		}
		return 0;
	}
	
	public void setCoupon_meta(String coupon_meta){
		this.coupon_meta = coupon_meta;
	}
	
	/**
	 * With isHide, keeps the first character and replaces each remaining one with an asterisk,
	 * e.g. "Anna" becomes "A***"; returns "" when there is no start or its name is empty.
	 */
	public String getStartName(boolean isHide){
		if(getStart() != null)
		{
			String name = getStart().name;
			if(!TextUtils.isEmpty(name)){
				if(isHide)
				{
					if(name.length() >= 1){
						String first="";
						String second="";
						try{
							first = name.substring(0, 1);
							for(int i=0;i<name.length()-1;i++)
							{
								second = second + "*";
							}
							return first+second;
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					return "";
				}
				return name;
			}
		}
		return "";
	}
	
	/**
	 * Same masking and empty-string fallbacks as getStartName, applied to the end address name.
	 */
	public String getEndName(boolean isHide){
		if(getEnd() != null)
		{
			String name = getEnd().name;
			if(!TextUtils.isEmpty(name)){
				if(isHide)
				{
					if(name.length() >= 1){
						String first = "";
						String second = "";
						try{
							first = name.substring(0, 1);
							for(int i=0;i<name.length()-1;i++)
							{
								second = second + "*";
							}
							return first+second;
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					return "";
				}
				return name;
			}
		}
		return "";
	}
	//送货
	public boolean isGoods() {
		return getOrder_type() == GOODS;
	}
	
	//用车时间
	
	public void setTime(String time) {
		// setTime and getTime both use appoint_time, which getHourTime also reads.
		appoint_time=time;
	}
	
	public String getTime(){
		return appoint_time;
	}
	
	/**
	 * Passes appoint_time and the "HH:mm" pattern to TimeUtil for formatting.
	 */
	public String getHourTime() {
		return TimeUtil.changeTimeFormat(getTime(), "HH:mm");
	}
}
