/*
 * Models one order, keeping most fields as raw strings and converting them when read. Nested JSON
 * fields (end location, vehicle, pay and price details) are stored as text and parsed with a new
 * Gson on each getter call, giving null when empty; setPriceDetail goes the other way through
 * JsonBuild. Start and end addresses, phones and names are read through order_detail, and the
 * address setters create it and its Address when missing. Numeric getters parse their strings and
 * fall back to -1 or 0 when empty, and the name getters can reduce a name to its surname plus a
 * title or asterisks.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import android.text.TextUtils;

import com.dranevo.androidapi.util.StringUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.google.gson.Gson;

import java.io.Serializable;

/*用户订单*/
public class OfficialOrder implements Serializable,Cloneable {
    public boolean isFrom = true;
    /**
     * Order-type codes compared with getOrder_type(), which returns -1 when order_type is empty;
     * isGoods checks GOODS this way.
     */
    public final static int TAXI = 3;
    public final static int CHARTERED = 1;
    public final static int CARPOOL = 0;
    public final static int GOODS = 2;
    public static final int OFFICIAL = 1000;

    /**
     * Threshold for isNaviPass; among the status codes only the cancel codes and STATUS_FINISH lie
     * above it.
     */
    public final static int STATUS_OFFCAR = 10;
    public static final int STATUS_CKECKED = 6;// 已点检
    public static final int STATUS_ARRIVE = 5; // 已到达
    public static final int STATUS_SERVICE_CANCEL = 22;//服务中取消
    public static final int STATUS_PASSANGER_CANCEL = 20;//乘客取消
    public static final int STATUS_DRIVER_CANCEL = 21;//司机取消
    public static final int STATUS_FINISH = 100;
    public static final int STATUS_ASSIGN = 2;//已派单

    //打包或者拼车
	public String is_package;
	//已等待分钟数
	public double wait_minutes;
	public static final int STATUS_REASSIGN = 3;//已改派
	public static final int STATUS_ONCAR = 4; // 已上车
	public double miles = 0;
	public GpsInfo currentGpsLocation;
	public String jsonData;
	public String status;
	public String round_trip;//是否往返
	public String id;
	public String coupon_meta;//打了多少折
	public String price;
	public String actual_price;
	public String valuate_status;
	public String order_id;/*大订单号*/
	public String dispatch_time;/*派单时间*/
	public String audit_status;
	public String optime;
	public String order_time;
	public String arrive_time;
	public String driver_id;
	public String driver_name;
	public String driver_phone;
	public String pay_status;
	public String phone;
	public String line_id;
	/**
	 * Raw JSON text; getVehicle_details returns it unchanged and getVehicle_detail parses it into
	 * a VehicleDetail on each call.
	 */
	String vehicle_detail;
	/*司机填写的支出明细*/
	public String own_expense;
	
	public String type;
	public String back_telphone;
	/**
	 * Parses end_location with a fresh Gson on every call and returns null for null or empty text;
	 * invalid JSON makes Gson throw. This reads its own field, not the end Address in order_detail
	 * that getEnd and getEndGps use.
	 */
	public GpsInfo getEnd_location() {
		if(!TextUtils.isEmpty(end_location)){
			Gson gson=new Gson();
			return gson.fromJson(end_location, GpsInfo.class);
		}else{
			return null;
		}
	}

	/**
	 * Serializes the detail through JsonBuild into the price_detail string so getPrice_detail can
	 * parse it back; a null argument leaves the stored string as it was.
	 */
	public void setPriceDetail(PriceDetail mPriceDetail) {
		if (mPriceDetail != null) {
			price_detail = new JsonBuild().setModel(mPriceDetail).getJson2();
		}
	}

	public void setEnd_location(String end_location) {
		this.end_location = end_location;
	}
	public String getEnd_locations() {
		return end_location;
	}
	String end_location;
	public void setVehicle_detail(String vehicle_detail) {
		this.vehicle_detail = vehicle_detail;
	}
	public String getVehicle_details() {
		return vehicle_detail;
	}
	public VehicleDetail getVehicle_detail() {
		if(!TextUtils.isEmpty(vehicle_detail)){
			Gson gson=new Gson();
			return gson.fromJson(vehicle_detail, VehicleDetail.class);
		}else{
			return null;
		}
	}
	/**
	 * Parses the public pay_detail string on each call and returns null when it is empty; this
	 * class has no setter for it.
	 */
	public PayDetail getPay_detail() {
		if(!TextUtils.isEmpty(pay_detail)){
			Gson gson=new Gson();
			return gson.fromJson(pay_detail, PayDetail.class);
		}else{
			return null;
		}
	}

	public void setPrice_detail(String price_detail) {
		this.price_detail = price_detail;
	}
	public String getPrice_details() {
		return price_detail;
	}
	/**
	 * A new PriceDetail is built on every call, so edits to the returned object are lost unless
	 * passed back through setPriceDetail.
	 */
	public PriceDetail getPrice_detail() {
		if(!TextUtils.isEmpty(price_detail)){
			Gson gson=new Gson();
			return gson.fromJson(price_detail, PriceDetail.class);
		}else{
			return null;
		}
	}

	/**
	 * Goes through order_detail.start and returns null when order_detail or its start is missing.
	 */
	public GpsInfo getStartGps() {
		if (getStart() != null)
			return getStart().getLocation();
		return null;
	}

	public GpsInfo getEndGps() {
		if (getEnd() != null)
			return getEnd().getLocation();
		return null;
	}

	public String pay_detail;

	/**
	 * Holds the start and end Address objects behind the address, phone and name getters;
	 * setStartAddress and setEndAddress create it when it is null.
	 */
	OrderDetail order_detail;
	public OrderDetail getOrder_detail() {
		return order_detail;
	}
	public void setOrder_detail(OrderDetail order_detail) {
		this.order_detail = order_detail;
	}
	String price_detail;
	public String reason_type;/*取消原因*/
	public String reason;/*原因*/
	public String order_type;/*订单类型*/
	public String order_message;/*包车*/
	public String car_seats;
	public String start_time;
	public String travel_type;/*【状态】0未出发1已出发2已经结束*/
	public String depart_id;
	public String depart_name;
	public String tc_name;
	public String order_status;
	public String car_NO;
	public String passenger_id;
	public String porder_id;/*小订单ID*/
	public String order_name;/*座位名*/
	public String appoint_type;/*1立即2预约*/
	public String appoint_time;
	public String appoint_duration;
	public String urge_times;
	public String urgen;/*加急*/
	public String order_origin;
	public String coupon_id;
	public String tc_id;
	public String vehicle_type_id;
	public String root_org_id;
	public String cancel_reason;


	/**
	 * Shallow copy through Object.clone: order_detail and the GpsInfo are shared, so
	 * setStartAddress on the copy also changes the original's Address. Any exception is swallowed
	 * and null is returned.
	 */
	public OfficialOrder Clone() {
		OfficialOrder o = null;
		try {
			o = (OfficialOrder) super.clone();
		} catch (Exception e) {
		}
		return o;
	}

	/**
	 * Returns order_detail.start, or null when order_detail is null; every start-side getter goes
	 * through here.
	 */
	public Address getStart() {
		return (getOrder_detail() != null && getOrder_detail().start != null) ? getOrder_detail().start : null;
	}

	public Address getEnd() {
		return (getOrder_detail() != null && getOrder_detail().end != null) ? getOrder_detail().end : null;
	}

	/**
	 * Returns "" instead of null when there is no start Address or it has no address text.
	 */
	public String getStartAddress() {
		return (getStart() != null && getStart().address != null) ? getStart().address : "";
	}

	/**
	 * Creates the OrderDetail and start Address on demand so the write never hits null; other
	 * fields of a newly made Address keep their defaults.
	 */
	public void setStartAddress(String startAddress) {
		if (order_detail == null)
			order_detail = new OrderDetail();
		if (order_detail.start == null)
			order_detail.start = new Address();
		order_detail.start.address =startAddress;
	}
	public void setEndAddress(String endAddress) {
		if (order_detail == null)
			order_detail = new OrderDetail();
		if (order_detail.end == null)
			order_detail.end = new Address();
		order_detail.end.address =endAddress;
	}

	public String getEndAddress() {
		return (getEnd() != null && getEnd().address != null) ? getEnd().address : "";
	}

	/**
	 * Parses order_status on each call: "5" gives 5, empty or null gives -1, and non-numeric text
	 * throws NumberFormatException.
	 */
	public int getOrder_status() {
		return !TextUtils.isEmpty(order_status) ? Integer.parseInt(order_status) : -1;
	}
	public void setOrderStatus(String order_status) {
		this.order_status =order_status;
	}


	/**
	 * True only for a parsed status above 10, e.g. 100, 20, 21 or 22; 2 to 6, 10 and the -1 of an
	 * empty status give false.
	 */
	public boolean isNaviPass() {
		return getOrder_status() > STATUS_OFFCAR;
	}

	/**
	 * Same parsing as getOrder_status; the -1 for empty text matches none of the type constants.
	 */
	public int getOrder_type() {
		return !TextUtils.isEmpty(order_type) ? Integer.parseInt(order_type) : -1;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	/**
	 * Parses price as an int: empty gives 0, and a decimal string such as "12.5" throws
	 * NumberFormatException because Integer.parseInt accepts no fraction.
	 */
	public int getPrice() {
		return !TextUtils.isEmpty(price) ? Integer.parseInt(price) : 0;
	}

	public void setPrice(String price) {
		this.price =price;
	}

	public int getCoupon_meta() {
		return !TextUtils.isEmpty(coupon_meta) ? Integer.parseInt(coupon_meta) : 0;
	}

	public void setCoupon_meta(String coupon_meta) {
		this.coupon_meta =coupon_meta;
	}

	/**
	 * isHide true passes the phone through StringUtil.getCodePhone, and false returns it as stored; a
	 * missing start gives "".
	 */
	public String getStartPhone(boolean isHide) {
		if (getStart() != null) {
			return isHide ? StringUtil.getCodePhone(getStart().phone) : getStart().phone;
		} else {
			return "";
		}
	}

	/**
	 * Mirrors getStartPhone for the end Address, passing through StringUtil.getCodePhone only when
	 * isHide is true.
	 */
	public String getEndPhone(boolean isHide) {
		if (getEnd() != null) {
			return isHide ? StringUtil.getCodePhone(getEnd().phone) : getEnd().phone;
		} else {
			return "";
		}
	}

	/**
	 * With isHide false the start name comes back unchanged; with isHide true the surname is kept
	 * and the rest replaced. A missing start, an empty name or an exception while masking gives
	 * "".
	 */
	public String getStartName(boolean isHide) {
		if (getStart() != null) {
			String name = getStart().name;
			if (!TextUtils.isEmpty(name)) {
				if (!isHide) {
					return name;
				} else {
					// For names of two or more characters the surname is one character unless an
					// entry of StringUtil.fuXing is found within the first two.
					if (name.length() >= 2) {
						boolean isFuXing = false;
						try {
							String firstName = name.substring(0, 2);
							// The first fuXing entry contained in the first two characters becomes
							// the surname, and the asterisk count later leaves out two characters
							// instead of one.
							for (int i = 0; i < StringUtil.fuXing.length; i++) {
								if (firstName.contains(StringUtil.fuXing[i])) {
									firstName = StringUtil.fuXing[i];
									isFuXing = true;
									break;
								}
							}
							if (!isFuXing) {
								firstName = name.substring(0, 1);
							}
							String nameHide = "";
							// Sex "0" or "1" replaces the rest with a title, so a three-character
							// name with sex "1" becomes its first character plus 先生.
							if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("0")) {
								nameHide = "女士";
								return firstName + nameHide;
							} else if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("1")) {
								nameHide = "先生";
								return firstName + nameHide;
							} else if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("-1")) {
								// Sex "-1" and any other value, empty included, add one asterisk
								// per remaining character: a three-character name with no fuXing
								// match gives its first character plus "**".
								for (int i = 0; i < name.length() - (isFuXing ? 2 : 1); i++) {
									nameHide += "*";
								}
								return firstName + nameHide;
							} else {
								for (int i = 0; i < name.length() - (isFuXing ? 2 : 1); i++) {
									nameHide += "*";
								}
								return firstName + nameHide;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (name.length() >= 1) {
						try {
							String firstName = name.substring(0, 1);
							String nameHide = "";
							for (int i = 0; i < name.length() - 1; i++) {
								nameHide += "*";
							}
							return firstName + nameHide;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Same masking as getStartName, applied to the end Address name and sex.
	 */
	public String getEndName(boolean isHide) {
		if (getEnd() != null) {
			String name = getEnd().name;
			if (!TextUtils.isEmpty(name)) {
				if (!isHide) {
					return name;
				} else {
					if (name.length() >= 2) {
						boolean isFuXing = false;
						try {
							String firstName = name.substring(0, 2);
							for (int i = 0; i < StringUtil.fuXing.length; i++) {
								if (firstName.contains(StringUtil.fuXing[i])) {
									firstName = StringUtil.fuXing[i];
									isFuXing = true;
									break;
								}
							}
							if (!isFuXing) {
								firstName = name.substring(0, 1);
							}
							String nameHide = "";
							if (!TextUtils.isEmpty(getEnd().sex) && getEnd().sex.equals("0")) {
								nameHide = "女士";
								return firstName + nameHide;
							} else if (!TextUtils.isEmpty(getEnd().sex) && getEnd().sex.equals("1")) {
								nameHide = "先生";
								return firstName + nameHide;
							} else if (!TextUtils.isEmpty(getEnd().sex) && getEnd().sex.equals("-1")) {
								for (int i = 0; i < name.length() - (isFuXing ? 2 : 1); i++) {
									nameHide += "*";
								}
								return firstName + nameHide;
							} else {
								for (int i = 0; i < name.length() - (isFuXing ? 2 : 1); i++) {
									nameHide += "*";
								}
								return firstName + nameHide;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (name.length() >= 1) {
						try {
							String firstName = name.substring(0, 1);
							String nameHide = "";
							for (int i = 0; i < name.length() - 1; i++) {
								nameHide += "*";
							}
							return firstName + nameHide;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Returns surname plus 女士 or 先生 when sex is "0" or "1", and the full unmasked name for any
	 * other sex value; a single-character name becomes that character plus the title. A missing
	 * start, an empty name or an exception gives "".
	 */
	public String getStartNameSex() {
		if (getStart() != null) {
			String name = getStart().name;
			if (!TextUtils.isEmpty(name)) {
				if (name.length() >= 2) {
					boolean isFuXing = false;
					try {
						String firstName = name.substring(0, 2);
						for (int i = 0; i < StringUtil.fuXing.length; i++) {
							if (firstName.contains(StringUtil.fuXing[i])) {
								firstName = StringUtil.fuXing[i];
								isFuXing = true;
								break;
							}
						}
						if (!isFuXing) {
							firstName = name.substring(0, 1);
						}
						String nameHide = "";
						if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("0")) {
							nameHide = "女士";
							return firstName + nameHide;
						} else if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("1")) {
							nameHide = "先生";
							return firstName + nameHide;
						} else if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("-1")) {
							for (int i = 0; i < name.length() - (isFuXing ? 2 : 1); i++) {
								nameHide += "*";
							}
							return name;
						} else {
							for (int i = 0; i < name.length() - (isFuXing ? 2 : 1); i++) {
								nameHide += "*";
							}
							return name;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (name.length() >= 1) {
					try {
						String firstName = name.substring(0, 1);
						String nameHide = "";
						if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("0")) {
							nameHide = "女士";
							return firstName + nameHide;
						} else if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("1")) {
							nameHide = "先生";
							return firstName + nameHide;
						} else if (!TextUtils.isEmpty(getStart().sex) && getStart().sex.equals("-1")) {
							for (int i = 0; i < name.length() - 1; i++) {
								nameHide += "*";
							}
							return name;
						} else {
							for (int i = 0; i < name.length() - 1; i++) {
								nameHide += "*";
							}
							return name;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	/**
	 * True only when order_type parses to 2; an empty order_type gives -1 and so false.
	 */
	public boolean isGoods() {
		return getOrder_type() == GOODS;
	}

	/**
	 * setTime and getTime both use appoint_time, so getHourTime reflects the last value set here.
	 */
	public void setTime(String time) {
        appoint_time = time;
    }

	public String getTime() {
        return appoint_time;
    }

	public String getHourTime() {
        return TimeUtil.changeTimeFormat(getTime(), "HH:mm");
    }
}
