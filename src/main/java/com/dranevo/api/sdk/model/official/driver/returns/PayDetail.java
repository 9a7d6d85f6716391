/*
 * Payment breakdown: a gateway string plus a split summary giving per-user price, counts and
 * per-department entries.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import java.util.List;

public class PayDetail {
		
		public class Info {
			public String depart_name;
			public int count;
			public double price;
		}

		public class AAInfo {
			public double user_price;
			public int departs;
			public int users;
			public List<Info> info;
		}
		
		public String gateway;
		public AAInfo aa_info;
}
