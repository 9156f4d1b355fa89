package com.cyvato.webservices;

public class URLs {

	// string of main url

	public static String mainurl = "https://srv.example/cyvato/index.php";
	
	/**
	 * Only getIPADRESS queries this, with no parameters. Every other call goes to mainurl.
	 */
	public static String ipAdressUrl = "https://api.ipify.org/";
}
