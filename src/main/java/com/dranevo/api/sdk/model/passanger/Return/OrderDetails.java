/*
 * Response wrapper for one order's details: the outer object holds a single Details under the
 * field message. Details gathers order, status, price, driver, cancel and booking data plus nested
 * Locations, Discount and PriceDetail objects. Its accessors pass fields through unchanged except
 * the driver name getter, and two overloaded setters split cancel data by argument type.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;
import com.dranevo.api.util.CutNameUtils;

public class OrderDetails {
	/**
	 * The field is named message while its accessors are getDetails and setDetails; both refer to
	 * the same object, which is null until set.
	 */
	public Details message;

	public void setDetails(Details message) {
		this.message = message;
	}

	public Details getDetails() {
		return message;
	}
	/**
	 * Details is a non-static inner class, so code creating it with new needs an enclosing
	 * OrderDetails, as in outer.new Details(); each instance keeps a reference to that outer
	 * object.
	 */
	public class Details {
		/**  订单号 */
		public String order_id;
		/**  电话 */
		public String tel;
		/**  姓名 */
		public String order_name;
		/**  订单来源 */
		public int order_origin;
		/**  订单种类
		 *  0 --打车 1 --表急
		 */
        public int order_type;
        /**  发车时间 */
		public String time;
        
        /**  意向线路 */
		public String line_id;
        /**  优惠卷id */
        public String coupon_id ;
        /**  *  订单种类
		 *  1--加紧  2--取消 ,5为刚创建并且air表急未payfor提升为紧急*/
        public int urge_times;
        /**
         * A separate int from urge_times, with its own getUrgen and setUrgen; no code here links
         * the two.
         */
        public int urgen;
       /**  订单状态
        *    0  还没有订单 订单创建
   		*  	1  乘客申请 type =501 ，bustype=0 已经创建但未短信
   		*  	2 订单已经推送司机
   		*  	3 订单已经抢单
   		*  	4 微信支付
   		*  	5  申请取消
   		*  	6 订单完成
   		*  	7 取消成功
   		*  	8 行程中
   		*  	9 已到达
   		*  	c规划中
   		*  	10  准备拉到 暂无
   		*  	11  表急 暂无
        * */
        public int order_status;
        /**  消息 */
        public String order_message;
        /**  0—未评价 1—已评价 */
        public String valuate_status;
        // 价格
        public int price;
        //是否有优惠券 1为有
        public int coupon_sum;
		//1为real时,司机头像图片url
		public String head_pic;
        //车牌号
        public String car_NO;
        /**
         * star and driver_star are both doubles with independent accessors; nothing here keeps
         * them in step.
         */
        public double star;
        public String driver_name;
        public String driver_id;
        public double driver_star;
        public String driver_phone;
        public String suggest;
        //取消原因 1 修改行程 2 临时有事 3不专车了 4计划被打乱
        public int reason_type;
        /**
         * Free-text cancel reason, paired with the numeric reason_type above; both are set through
         * overloads of setCancel_reason.
         */
        public String cancel_reason;
        // 分 0 普通 1 预约
        public int appoint_type;
        // 出行类型 1 上班 2下班 3其他
        public int travel_type;
        // 预约时间
        public String appoint_time;
        /**
         * These three nested objects start null and stay so until set; callers must null-check
         * before reading their fields.
         */
        public Locations locations;
        public Discount discount;
        public PriceDetail price_detail;


        public String getOrder_id() {
			return order_id;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getOrder_name() {
			return order_name;
		}

		public void setOrder_name(String order_name) {
			this.order_name = order_name;
		}
		/**
		 * order_type has accessors but order_origin does not, so order_origin is read and written
		 * only as a public field.
		 */
		public int getOrder_type() {
			return order_type;
		}

		public void setOrder_type(int order_type) {
			this.order_type = order_type;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getLine_id() {
			return line_id;
		}
		public void setLine_id(String line_id) {
			this.line_id = line_id;
		}
        public int getAppoint_type() {
            return appoint_type;
        }

        public void setAppoint_type(int appoint_type) {
            this.appoint_type = appoint_type;
        }

        public int getTravel_type() {
            return travel_type;
        }

        public void setTravel_type(int travel_type) {
            this.travel_type = travel_type;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public void setAppoint_time(String appoint_time) {
            this.appoint_time = appoint_time;
        }

        public String getCoupon_id() {
			return coupon_id;
		}

		public void setCoupon_id(String coupon_id) {
			this.coupon_id = coupon_id;
		}

		public int getUrge_times() {
			return urge_times;
		}

		public void setUrge_times(int urge_times) {
			this.urge_times = urge_times;
		}

		public int getUrgen() {
			return urgen;
		}

		public void setUrgen(int urgen) {
			this.urgen = urgen;
		}

		public int getOrder_status() {
			return order_status;
		}

		public void setOrder_status(int order_status) {
			this.order_status = order_status;
		}

		public String getOrder_message() {
			return order_message;
		}

		public void setOrder_message(String order_message) {
			this.order_message = order_message;
		}

		public String getValuate_status() {
			return valuate_status;
		}

		public void setValuate_status(String valuate_status) {
			this.valuate_status = valuate_status;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getCoupon_sum() {
			return coupon_sum;
		}

		public void setCoupon_sum(int coupon_sum) {
			this.coupon_sum = coupon_sum;
		}

		public String getHead_pic() {
			return head_pic;
		}

		public void setHead_pic(String head_pic) {
			this.head_pic = head_pic;
		}

		/**
		 * The accessor spells it Car_No while the field is car_NO; both name the same value.
		 */
		public String getCar_No() {
			return car_NO;
		}

		public void setCar_No(String car_NO) {
			this.car_NO = car_NO;
		}

		public double getStar() {
			return star;
		}

		public void setStar(double star) {
			this.star = star;
		}

		/**
		 * Doesn't return driver_name as stored: it returns whatever CutNameUtils.getcutSurname
		 * gives for it, so callers needing the stored string must read the field directly.
		 */
		public String getDriver_name() {
			return CutNameUtils.getcutSurname(driver_name);
		}

		public void setDriver_name(String driver_name) {
			this.driver_name = driver_name;
		}

		public String getDriver_id() {
			return driver_id;
		}

		public void setDriver_id(String driver_id) {
			this.driver_id = driver_id;
		}

		public double getDriver_star() {
			return driver_star;
		}

		public void setDriver_star(double driver_star) {
			this.driver_star = driver_star;
		}

		public String getDriver_phone() {
			return driver_phone;
		}

		public void setDriver_phone(String driver_phone) {
			this.driver_phone = driver_phone;
		}

		public String getSuggest() {
			return suggest;
		}

		public void setSuggest(String suggest) {
			this.suggest = suggest;
		}
        /**
         * setCancel_reason is overloaded: a String argument goes to cancel_reason, while an int
         * argument goes to reason_type, chosen at compile time by the argument's static type.
         */
        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }
        public String getCancel_reason() {
            return cancel_reason;
        }

        /**
         * Writes reason_type, not cancel_reason; there is no setReason_type, so this overload is
         * the only setter for it.
         */
        public void setCancel_reason(int reason_type) {
            this.reason_type  = reason_type;
        }
        public int getReason_type() {
            return reason_type;
        }

        public Locations getLocations(){
            return locations;
        }

        public void setLocations(Locations locations){
            this.locations = locations;
        }

        public Discount getDiscount(){
            return discount;
        }

        public void setDiscount(Discount discount ){
            this.discount = discount;
        }

        /**
         * Accessor names use Price_Detail while the field is price_detail; both refer to the same
         * PriceDetail, whose total and actual_price start at -1.
         */
        public PriceDetail getPrice_Detail(){
            return price_detail;
        }

        public void setPrice_Detail(PriceDetail price_Detail){
            this.price_detail = price_Detail;
        }
	}
}
