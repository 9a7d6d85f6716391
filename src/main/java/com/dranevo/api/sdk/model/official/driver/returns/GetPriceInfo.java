/*
 * Response model with a message, an int status, a total price and a nested breakdown of miles,
 * minutes and their unit prices, where only start_price is text.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

public class GetPriceInfo {
	         public String message;
		     public int status;
		     public PriceDetails price_detail;
		     public long price;
		     public class PriceDetails{
		    	 public double miles;
		    	 public long minuteprice;
		    	 public String start_price;
		    	 public long mileprice;
		    	 public long minutes;
		    	 
		     }
}
