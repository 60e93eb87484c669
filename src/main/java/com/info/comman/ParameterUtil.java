/*
 * Holds literal key strings as public static fields, so other code can share one spelling of each
 * name. The fields are not final, so any code can reassign one at run time. Every later reader
 * then sees the new value.
 */
package com.info.comman;

/**
 * The Class to define static parameter as defined in sync 
 *
 */
public class ParameterUtil {

	/**
	 * Values mix cases, as in "username" against "UserId", and Java string matching is
	 * case-sensitive, so each key works only exactly as spelled here.
	 */
	public static String UserName = "username";
	public static String Password = "password";
	public static String towncityid = "TownCityId";
	public static String memberid = "MemberId";
	
	public static String ProfileImage = "ProfileImage";
	
	/**
	 * imeiNo, imeino and ImeiNo hold three strings that differ only in letter case, so they name
	 * three distinct keys and cannot stand in for one another.
	 */
	public static String imeiNo = "imeiNo";
	public static String UserId ="UserId";
	public static String deviceID ="deviceID";
	public static String ID ="ID";
	/**
	 * Discription and Description both hold "Description", so either field yields the same key.
	 */
	public static String Discription ="Description";
	
	public static String CitizenCopImage ="CitizenCopImage";
	public static String SendDate ="SendDate";
	public static String SendTime ="SendTime";
	public static String Latitude ="Latitude";
	public static String Longtitude ="Longtitude";
	public static String contactinfo ="contactinfo";
	public static String VideoPath="VideoPath";
	public static String categoryid ="categoryid";
	public static String audiopath ="audiopath";
	
	public static String Name="name";
	public static String FatherName="fathername";
	public static String Address="address";
	public static String PhoneNo ="phoneno";
	public static String ComplainFrom ="complaintfrom";
	public static String LostTheftLocation="losttheftlocation";
	
	public static String LostTheftdatetime ="losttheftdatetime";
	public static String ComplainType ="complainttype";
	/**
	 * EmailId holds "emailId" while EmailId_forgot holds "EmailId"; the first letter's case makes
	 * them different keys.
	 */
	public static String EmailId ="emailId";
	public static String SenderImeino ="senderimeino";
	public static String ArticleJson = "articlesjson";
	public static String ComplaintNo = "complaintno";
	public static String imeino = "imeino";
	public static String ComplaintId = "complaintId";
	public static String OldPassword = "OldPassword"; 
	public static String NewPassword = "NewPassword"; 
	public static String GroupName = "GroupName"; 
	public static String AdminGenerateKey = "AdminGenerateKey"; 
	/**
	 * Lat and Lng are separate keys from Latitude and Longtitude above, so a value sent under one
	 * pair is not found under the other.
	 */
	public static String Lat = "Lat";
	public static String Lng ="Lng";
	public static String AcceptanceStatus="AcceptanceStatus"; 
	public static String NickName = "NickName"; 
	public static String OnOffSetting ="OnOffSetting";
	
	public static String LocationType="LocationType";
	public static String ImeiNo="ImeiNo";
	public static String AdminImeiNo="AdminImeiNo";
	public static String MemberImeiNo="MemberImeiNo";

	
	public static String OldGroupName="OldGroupName";
	public static String NewGroupName="NewGroupName";
	public static String LastLocatDateTime="LastLocatDateTime";
	
	public static String EmailId_forgot = "EmailId";
	public static String FirstName = "FirstName";
	public static String LastName = "LastName";
	public static String MobileNo = "MobileNo";
	public static String EnquiryDate = "EnquiryDate";
	public static String Description = "Description";
	
}
