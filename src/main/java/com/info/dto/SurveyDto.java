/*
 * Mutable record of one audit or service job. It covers audit ids and status, the auditor, work
 * order number and date, service status and technician, customer details, a service location,
 * notes and two further strings. Every field is a String with a plain getter and setter, so no
 * value is parsed, checked or converted here. The class does not implement Serializable.
 */
package com.info.dto;

public class SurveyDto {

	/**
	 * Even the id fields are strings, so ids compare as text: "10" sorts before "9".
	 */
	private String Audit_ID;

	private String Audit_Status;

	private String Audit_Auditor_ID;

	private String AuditorName;

	private String Work_Order_No;

	private String Work_Date;

	private String Service_Status;

	/**
	 * Each of these id fields sits next to a matching name field, such as Service_Emp_ID with
	 * TechName; nothing here keeps a pair in step.
	 */
	private String Service_Emp_ID;

	private String TechName;

	private String Service_Customer_ID;

	private String CustomerName;

	private String CustomerEmail;

	/**
	 * The phone number stays as text, so a leading plus sign or zero is kept exactly.
	 */
	private String CustomerCell;

	private String CustomerAddress;

	/**
	 * Latitude and longitude are strings, so they must be parsed to numbers before any distance or
	 * map use. An empty or null value is stored as it is.
	 */
	private String ServiceLat;

	private String ServiceLong;

	/**
	 * Free text that is stored untouched, with no length limit enforced in this class.
	 */
	private String Service_Notes;

	private String Temp_ID;

	/**
	 * Held as an opaque string; this class neither builds nor checks its content.
	 */
	private String Eurl;

	public String getAudit_ID() {
		return Audit_ID;
	}

	public void setAudit_ID(String audit_ID) {
		Audit_ID = audit_ID;
	}

	public String getAudit_Status() {
		return Audit_Status;
	}

	public void setAudit_Status(String audit_Status) {
		Audit_Status = audit_Status;
	}

	public String getAudit_Auditor_ID() {
		return Audit_Auditor_ID;
	}

	public void setAudit_Auditor_ID(String audit_Auditor_ID) {
		Audit_Auditor_ID = audit_Auditor_ID;
	}

	public String getAuditorName() {
		return AuditorName;
	}

	public void setAuditorName(String auditorName) {
		AuditorName = auditorName;
	}

	public String getWork_Order_No() {
		return Work_Order_No;
	}

	public void setWork_Order_No(String work_Order_No) {
		Work_Order_No = work_Order_No;
	}

	public String getWork_Date() {
		return Work_Date;
	}

	public void setWork_Date(String work_Date) {
		Work_Date = work_Date;
	}

	public String getService_Status() {
		return Service_Status;
	}

	public void setService_Status(String service_Status) {
		Service_Status = service_Status;
	}

	public String getService_Emp_ID() {
		return Service_Emp_ID;
	}

	public void setService_Emp_ID(String service_Emp_ID) {
		Service_Emp_ID = service_Emp_ID;
	}

	public String getTechName() {
		return TechName;
	}

	public void setTechName(String techName) {
		TechName = techName;
	}

	public String getService_Customer_ID()

	{
		return Service_Customer_ID;
	}

	public void setService_Customer_ID(String service_Customer_ID) {
		Service_Customer_ID = service_Customer_ID;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerEmail() {
		return CustomerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		CustomerEmail = customerEmail;
	}

	public String getCustomerCell() {
		return CustomerCell;
	}

	public void setCustomerCell(String customerCell) {
		CustomerCell = customerCell;
	}

	public String getCustomerAddress() {
		return CustomerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		CustomerAddress = customerAddress;
	}

	public String getServiceLat() {
		return ServiceLat;
	}

	public void setServiceLat(String serviceLat) {
		ServiceLat = serviceLat;
	}

	public String getServiceLong() {
		return ServiceLong;
	}

	public void setServiceLong(String serviceLong) {
		ServiceLong = serviceLong;
	}

	public String getService_Notes() {
		return Service_Notes;
	}

	public void setService_Notes(String service_Notes) {
		Service_Notes = service_Notes;
	}

	public String getTemp_ID() {
		return Temp_ID;
	}

	public void setTemp_ID(String temp_ID) {
		Temp_ID = temp_ID;
	}

	public String getEurl() {
		return Eurl;
	}

	public void setEurl(String eurl) {
		Eurl = eurl;
	}

}
