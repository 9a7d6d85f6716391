/*
 * Vehicle list response: count is a string and list holds VehicleList entries, all of whose fields
 * are strings. The outer class exposes both through getters and setters, while each entry offers
 * only getters, apart from a setter for privates.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import java.util.ArrayList;

public class Officail_Vehicle   {
	public class VehicleList{
		public String vehicle_id;
		public String tc_id;

		public String class_id;
		public String vtype;
		public String vname;
		public String vtypename;

		public String vclassname;
		/**
		 * Seat count and level are kept as text; callers must parse them to do arithmetic.
		 */
		public String seat_num;
		public String level;
		public String otype;
		public String vehicle_no;

		public String plate_no;
		public String status;
		public String create_time;
		public String ownner_name;
		public String ownner_phone;

		public String ownner_address;
		public String privates;

		public String getVehicle_Id(){
			return vehicle_id;
		}

		public String getTc_id(){
			return tc_id;
		}
		public String getClass_Id(){
			return class_id;
		}
		public String getVtype(){
			return vtype;
		}

		public String getVname(){
			return vname;
		}
		public String getVtypename(){
			return vtypename;
		}
		public String getVclassname(){
			return vclassname;
		}

		public String getSeat_Num(){
			return seat_num;
		}
		public String getLevel(){
			return level;
		}
		public String getOtype(){
			return otype;
		}

		public String getVehicle_No(){
			return vehicle_no;
		}
		public String getPlate_No(){
			return plate_no;
		}
		public String getStatus(){
			return status;
		}

		public String getCreate_time(){
			return create_time;
		}
		public String getOwnner_name(){
			return ownner_name;
		}
		public String getOwnner_phone(){
			return ownner_phone;
		}
		public String getOwnner_address(){
			return ownner_address;
		}
		public String getPrivates(){
			return privates;
		}
		public void setPrivates(String privates){
			this.privates = privates;
		}
	}

	public String count;
    /**
     * Null until set or filled in; getList returns this same list object, so edits through it
     * change the response.
     */
    public ArrayList<VehicleList> list;

	public String getCount(){
		return count;
	}
	
	public void setCount(String count){
		this.count = count;
	}

	public ArrayList<VehicleList> getList(){
		return list;
	}

	public void setList(ArrayList<VehicleList> list){
		this.list = list;
	}
}
