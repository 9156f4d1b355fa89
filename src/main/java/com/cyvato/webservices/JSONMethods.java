/*
 * Builds parameter lists for requests to a remote service and returns the response text from each
 * one. Every public method replaces the shared nameValuePairs field with a new list and adds its
 * named pairs. It then passes that list and a URL from URLs to the single JSONParser and returns
 * the String it gives back unchanged. All methods but getIPADRESS target URLs.mainurl and differ
 * only in which keys they send, and the mode and id values are forwarded exactly as given.
 */
package com.cyvato.webservices;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JSONMethods {

	/**
	 * One parser instance serves every request made through this object.
	 */
	JSONParser jsonparser = new JSONParser();


	/**
	 * Holds the parameters of the most recent call; each method assigns a new list before adding
	 * pairs, so no pair carries over from an earlier request.
	 */
	ArrayList<NameValuePair> nameValuePairs;

	/**
	 * Sends seven pairs: token and api_key first, then login, password, mode, proxy and
	 * phone_type. Only this method sends token, proxy and phone_type.
	 */
	public String login(String api_key, String token, String login, String password,
			String mode,String proxy,String phone_type) {
		
		nameValuePairs = new ArrayList<NameValuePair>();

		// here we are passing login,password params for authenticate user.
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("api_key", api_key));

		nameValuePairs.add(new BasicNameValuePair("login", login));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("mode", mode));
		
		nameValuePairs.add(new BasicNameValuePair("proxy", proxy));
		nameValuePairs.add(new BasicNameValuePair("phone_type", phone_type));


		return jsonparser.getJSONFromUrl(URLs.mainurl,
				nameValuePairs);
	}
	/**
	 * The list stays empty, so the request carries no parameters and only URLs.ipAdressUrl decides
	 * what is fetched.
	 */
	public String getIPADRESS() {
		nameValuePairs = new ArrayList<NameValuePair>();


		return jsonparser.getJSONFromUrl(URLs.ipAdressUrl,
				nameValuePairs);
	}
	
	/**
	 * Sends six pairs, the four shared credential and mode keys plus user_id and max_id, with
	 * max_id passed through as the caller's string.
	 */
	public String getData(String api_key, String login, String password,
			String mode,String user_id,String max_id) {
		
		nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("api_key", api_key));
		nameValuePairs.add(new BasicNameValuePair("login", login));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("mode", mode));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("max_id", max_id));
		return jsonparser.getJSONFromUrl(URLs.mainurl,
				nameValuePairs);
	}
	/**
	 * The shared keys come first, then the target id unfollow_user_id, then user_id; BLockUser and
	 * UnlikeMedia follow the same six-pair shape.
	 */
	public String unfollowUser(String api_key, String login, String password,
			String mode,String unfollow_user_id,String user_id) {
		
		nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("api_key", api_key));
		nameValuePairs.add(new BasicNameValuePair("login", login));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("mode", mode));
		nameValuePairs.add(new BasicNameValuePair("unfollow_user_id", unfollow_user_id));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));

		return jsonparser.getJSONFromUrl(URLs.mainurl,
				nameValuePairs);
	}
	public String BLockUser(String api_key, String login, String password,
			String mode,String block_user_id,String user_id) {
		
		nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("api_key", api_key));
		nameValuePairs.add(new BasicNameValuePair("login", login));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("mode", mode));
		nameValuePairs.add(new BasicNameValuePair("block_user_id", block_user_id));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));

		return jsonparser.getJSONFromUrl(URLs.mainurl,
				nameValuePairs);
	}
	
	public String UnlikeMedia(String api_key, String login, String password,
			String mode,String media_id,String user_id) {
		
		nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("api_key", api_key));
		nameValuePairs.add(new BasicNameValuePair("login", login));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("mode", mode));
		nameValuePairs.add(new BasicNameValuePair("media_id", media_id));
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));

		return jsonparser.getJSONFromUrl(URLs.mainurl,
				nameValuePairs);
	}
	/**
	 * Sends five pairs: the four shared keys plus media_id, with no user_id, unlike the other
	 * methods that post to mainurl.
	 */
	public String DeleteMedia(String api_key, String login, String password,
			String mode,String media_id) {
		
		nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("api_key", api_key));
		nameValuePairs.add(new BasicNameValuePair("login", login));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("mode", mode));
		nameValuePairs.add(new BasicNameValuePair("media_id", media_id));

		return jsonparser.getJSONFromUrl(URLs.mainurl,
				nameValuePairs);
	}
}
