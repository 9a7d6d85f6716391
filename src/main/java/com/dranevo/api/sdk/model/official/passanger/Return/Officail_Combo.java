/*
 * Combo pricing response whose info field is kept as raw text. ComboInfo holds default miles and
 * minutes, time, mile and beyond-mile prices as strings and the start price as an int, each
 * exposed through a getter.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

public class Officail_Combo {
	public class ComboInfo {
		public String default_miles;
		public String default_minutes;
		public String time_price;
		public String mile_price;
		public String beyond_mile_price;
		public int start_price;
		
		/**
		 * Getter names differ from field names, e.g. getDefaultMiles returns default_miles.
		 */
		public String getDefaultMiles(){
			return default_miles;
		}
		public String getDefaultMinutes(){
			return default_minutes;
		}
		
		public String getTime_price(){
			return time_price;
		}
		public String getMile_price(){
			return mile_price;
		}
		
		public String getBeyond_mile_price(){
			return beyond_mile_price;
		}
		
		public int getStartPrice(){
			return start_price;
		}
	}
	
	public String info;
	
	public String getInfo(){
		return info;
	}
	
	public void setInfo(String info){
		this.info = info;
	}

}
