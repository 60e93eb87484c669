/*
 * Stand-in for org.ksoap2.SoapEnvelope of the ksoap2-android library, which no registry serves.
 * Written from the app's calls: the version constants and the (int) constructor. bodyOut holds
 * the request object, bodyIn what HttpTransportSE read back (a SoapPrimitive or a SoapFault).
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
