/*
 * Stand-in for org.ksoap2.SoapFault of the ksoap2-android library: a SOAP 1.1 <Fault> read from
 * a reply. It is an IOException, so the app's catch (IOException) blocks take it.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
