package com.info.dto;

/**
 * Mutable record of one employee registration. It holds int ids for block, division, district,
 * department type, designation and department, plus string details: names, sex, address, mobile
 * number, email, IMEI, image names, designation and creation date. It only stores values: no
 * setter validates or changes its input, and any field left unset stays at 0 or null.
 */
public class RegistrationDto {

	/**
	 * Every int id below starts at 0, so 0 is what an id that was never assigned reads as.
	 */
	private int empRegId;
	private int empRegBlockId;
	private int empRegDivId;

	private int empRegDisId;

	/**
	 * This accessor comes before the empRegDeptTypeId field it uses, which is legal because a
	 * field name is visible anywhere in its class.
	 */
	public int getEmpRegDeptTypeId() {
		return empRegDeptTypeId;
	}

	public void setEmpRegDeptTypeId(int empRegDeptTypeId) {
		this.empRegDeptTypeId = empRegDeptTypeId;
	}

	private int empRegDeptTypeId;
	private int empRegDesignId;

	private int empRegDeptId;
	/**
	 * The designation text sits alongside the numeric designation id; nothing here keeps the two
	 * consistent.
	 */
	private String empRegDesignation;
	/**
	 * One string for image names, and this class does not split or validate it.
	 */
	private String imagenames;

	private String empRegfirstName;

	private String empReglastName;

	private String empRegfatherName;

	private String empRegsex;

	private String empRegaddress;

	/**
	 * Kept as a string because a ten-digit number such as 9876543210 exceeds the int maximum of
	 * 2147483647, and text also keeps a leading zero or plus sign.
	 */
	private String empRegmobileNo;

	private String empRegemailAddress;

	/**
	 * An IMEI is 15 digits, which is far past the int range, so it is stored as text.
	 */
	private String empRegIMEINumber;

	/**
	 * The creation date is held as text, so sorting these strings is textual and not chronological
	 * unless the format allows it.
	 */
	private String empRegcreatedDate;

	public String getImagenames() {
		return imagenames;
	}

	public void setImagenames(String imagenames) {
		this.imagenames = imagenames;
	}

	public int getEmpRegId() {
		return empRegId;
	}

	public void setEmpRegId(int empRegId) {
		this.empRegId = empRegId;
	}

	public int getEmpRegDivId() {
		return empRegDivId;
	}

	public void setEmpRegDivId(int empRegDivId) {
		this.empRegDivId = empRegDivId;
	}

	public int getEmpRegDisId() {
		return empRegDisId;
	}

	public void setEmpRegDisId(int empRegDisId) {
		this.empRegDisId = empRegDisId;
	}

	public int getEmpRegBlockId() {
		return empRegBlockId;
	}

	public void setEmpRegBlockId(int empRegBlockId) {
		this.empRegBlockId = empRegBlockId;
	}

	public int getEmpRegDeptId() {
		return empRegDeptId;
	}

	public void setEmpRegDeptId(int empRegDeptId) {
		this.empRegDeptId = empRegDeptId;
	}

	public int getEmpRegDesignId() {
		return empRegDesignId;
	}

	public void setEmpRegDesignId(int empRegDesignId) {
		this.empRegDesignId = empRegDesignId;
	}

	public String getEmpRegDesignation() {
		return empRegDesignation;
	}

	public void setEmpRegDesignation(String empRegDesignation) {
		this.empRegDesignation = empRegDesignation;
	}

	public String getEmpRegfirstName() {
		return empRegfirstName;
	}

	public void setEmpRegfirstName(String empRegfirstName) {
		this.empRegfirstName = empRegfirstName;
	}

	public String getEmpReglastName() {
		return empReglastName;
	}

	public void setEmpReglastName(String empReglastName) {
		this.empReglastName = empReglastName;
	}

	public String getEmpRegfatherName() {
		return empRegfatherName;
	}

	public void setEmpRegfatherName(String empRegfatherName) {
		this.empRegfatherName = empRegfatherName;
	}

	public String getEmpRegsex() {
		return empRegsex;
	}

	public void setEmpRegsex(String empRegsex) {
		this.empRegsex = empRegsex;
	}

	public String getEmpRegaddress() {
		return empRegaddress;
	}

	public void setEmpRegaddress(String empRegaddress) {
		this.empRegaddress = empRegaddress;
	}

	public String getEmpRegmobileNo() {
		return empRegmobileNo;
	}

	public void setEmpRegmobileNo(String empRegmobileNo) {
		this.empRegmobileNo = empRegmobileNo;
	}

	public String getEmpRegemailAddress() {
		return empRegemailAddress;
	}

	public void setEmpRegemailAddress(String empRegemailAddress) {
		this.empRegemailAddress = empRegemailAddress;
	}

	public String getEmpRegIMEINumber() {
		return empRegIMEINumber;
	}

	public void setEmpRegIMEINumber(String empRegIMEINumber) {
		this.empRegIMEINumber = empRegIMEINumber;
	}

	public String getEmpRegcreatedDate() {
		return empRegcreatedDate;
	}

	public void setEmpRegcreatedDate(String empRegcreatedDate) {
		this.empRegcreatedDate = empRegcreatedDate;
	}

}
