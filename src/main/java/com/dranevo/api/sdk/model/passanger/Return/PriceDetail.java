/*
 * Price breakdown for an order: totals, fee parts, discount data, per-unit prices and the payment
 * mode and channel. Static string and int codes name payment channels and modes; instance fields
 * are public and the getters cover only some of them.
 */
package com.dranevo.api.sdk.model.passanger.Return;

public class PriceDetail {
    /**
     * These codes are static but not final, so any assignment changes them for every user of the
     * class.
     */
    public static String WEIXIN 	= "weixin";
    public static String LINE 	    = "line";
    public static String ALIPAY 	= "alipay";

    public static String WEIXIN_JSAPI 	= "wx_JSAPI";
    public static String WEIXIN_NATIVE 	= "wx_NATIVE";

    public static int INT_ONLINE 	= 1;
    public static int INT_LINE  	= 2;
    public static int INT_NOLINE 	= 0;

    public double discountAmt;		//优惠后费用
    /**
     * -1 marks an unassigned value, keeping it apart from a genuine price of 0; actual_price
     * starts the same way.
     */
    public int total = -1;  			//当前价格
    public double schedule_fee;	    //预约费用
    public int actual_price = -1;   //实际支付价格
    public int bridge_fee;			//过桥费用
    public int highwey_fee;		    //高速费用
    public int package_fee;	        //包车费用
    public int child_fee;	        //儿童座椅费用
    public int other_incity_fee;	//其他城市费用
    public int sale_type;	        //优惠类型
    public int sale_amount;		    //优惠金额
    public int sale_id;	            //优惠方式
    public int discount_paymode;	//是否支持在线支付
    public int discount_type;  //优惠类型
    /**
     * Several fields such as formula_price and mile_price have no accessors; they are read and
     * written only as public fields.
     */
    public double formula_price;
    public double metered_fee;
    public long mile_price;	    //公里价
    public long time_price;		    //时间价
    public long combo_price;
    public String base_discount;	//基本折扣
    public String price_id;			//价格 id
    public int over_distance ;		//超出里程 (公里数)
    public int pay_mode;            //支付方式

    public String pay_gate;      //支付渠道

    public int getTotal() {
        return total;
    }

    public int getActual_price() {
        return actual_price;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public int getHighwey_fee() {
        return highwey_fee;
    }

    public int getPackage_fee() {
        return package_fee;
    }

    public int getChild_fee() {
        return child_fee;
    }

    public int getOver_distance() {
        return over_distance;
    }

    public String getPay_gate() {
        return pay_gate;
    }

    public void setPay_gate(String pay_gate) {
        this.pay_gate = pay_gate;
    }

    public double getMetered_fee() {
        return metered_fee;
    }

    public double getSchedule_fee() {
        return schedule_fee;
    }
}
