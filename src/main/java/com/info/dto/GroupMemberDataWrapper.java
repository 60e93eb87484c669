/*
 * Wraps a list of GroupMemberDto in one Serializable object; getMembers returns the very list
 * passed to the constructor.
 */
package com.info.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMemberDataWrapper implements Serializable {

	private ArrayList<GroupMemberDto> MemberList;

	public GroupMemberDataWrapper(ArrayList<GroupMemberDto> data) {

		MemberList = data;

	}

	public ArrayList<GroupMemberDto> getMembers() {
		return MemberList;
	}

}
