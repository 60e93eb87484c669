package com.info.dto;

/**
 * Directory contact from the Contacts array of GetTownCityContacts, stored in
 * table_university_contact_directory. Each field name is a column of that table; the table's Id is
 * left out so that SQLite assigns it.
 */
public class ThanaContactDto {

	private int ContactId;
	private String Name;
	private String ContactNo;
	private int TownCityId;
	private String Designation;
	private int SeqNo;

	public int getContactId() {
		return ContactId;
	}

	public void setContactId(int contactId) {
		ContactId = contactId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getContactNo() {
		return ContactNo;
	}

	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}

	public int getTownCityId() {
		return TownCityId;
	}

	public void setTownCityId(int townCityId) {
		TownCityId = townCityId;
	}

	public String getDesignation() {
		return Designation;
	}

	public void setDesignation(String designation) {
		Designation = designation;
	}

	public int getSeqNo() {
		return SeqNo;
	}

	public void setSeqNo(int seqNo) {
		SeqNo = seqNo;
	}

}
