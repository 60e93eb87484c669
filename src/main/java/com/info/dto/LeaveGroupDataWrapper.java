/*
 * Wraps a list of LeaveGroupDTO in one Serializable object; getMembers hands back the list
 * reference the constructor stored.
 */
package com.info.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveGroupDataWrapper implements Serializable {

	private ArrayList<LeaveGroupDTO> LeaveList;

	public LeaveGroupDataWrapper(ArrayList<LeaveGroupDTO> data) {

		LeaveList = data;

	}

	public ArrayList<LeaveGroupDTO> getMembers() {
		return LeaveList;
	}

}
