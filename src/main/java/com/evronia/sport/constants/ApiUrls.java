/*
 * Holds the app's server endpoints as constants, all derived from one root URL read once when the
 * class loads. The API calls are grouped by area in nested classes: sport and roadbook, then feed,
 * medals and records, then web pages. Each endpoint is the root plus a fixed path, so changing the
 * system property moves every call together.
 */
package com.evronia.sport.constants;

/**
 * Addresses of the app's server. They all hang off one setting, the system property
 * "evronia.server" (the server's root URL, ending in "/"), which defaults to the local server on
 * this machine.
 */
public class ApiUrls {

	/**
	 * Static fields initialise in textual order, so SERVER must stay above every field that uses
	 * it; moved below them, they would be built from null and read "nullapi/…".
	 */
	public static final String SERVER = System.getProperty("evronia.server", "http://127.0.0.1:8090/");

	/** Root of the JSON API, ending in "/". */
	public static final String apiUrl = SERVER + "api/";
	/** Web site root, without the trailing "/". */
	public static final String baseUrl = SERVER.substring(0, SERVER.length() - 1);
	/** Public prefix of uploaded files: imageBaseUrl + key gets the file. */
	public static final String imageBaseUrl = SERVER + "files/";
	/** Where uploads are posted, as host:port. */
	public static final String uploadHost = SERVER.replaceFirst("^https?://", "").replaceAll("/+$", "");

	/**
	 * Payment notification endpoints that point back into this server's API.
	 */
	public static final String alipayNotifyUrl = apiUrl + "pay/alipaynotify.json";
	public static final String wechatNotifyUrl = apiUrl + "pay/wechatnotify.json";

	/** Roadbook and sport calls. */
	public static class DbUrls {
		/**
		 * Each value is apiUrl plus "sport/<name>.json"; the server call is decided by that path,
		 * not by the field name.
		 */
		public static final String roadbookDisListUrl = apiUrl + "sport/nearroadbooklist.json";
		public static final String myRoadbookListUrl = apiUrl + "sport/myroadbooklist.json";
		public static final String roadbookDetailUrl = apiUrl + "sport/roadbookdetail.json";
		public static final String delRoadbookUrl = apiUrl + "sport/delroadbook.json";
		public static final String favoriteRoadbookUrl = apiUrl + "sport/favoriteroadbook.json";
		public static final String delFavoriteRoadbookUrl = apiUrl + "sport/delfavoriteroadbook.json";
		public static final String overviewDataUrl = apiUrl + "sport/publishroadbook.json";
		public static final String nearRoadbookUserUrl = apiUrl + "sport/nearroadbookuser.json";
		public static final String startSportUrl = apiUrl + "sport/startsport.json";
		/**
		 * These names do not match their paths: removeItemUrl ends a sport, deleteItemUrl uploads
		 * one, cancelItemUrl sends a real-time position, and enableItemUrl saves a sport.
		 */
		public static final String removeItemUrl = apiUrl + "sport/endsport.json";
		public static final String deleteItemUrl = apiUrl + "sport/uploadsport.json";
		public static final String cancelItemUrl = apiUrl + "sport/realtimepos.json";
		public static final String enableItemUrl = apiUrl + "sport/savesport.json";
		public static final String openItemUrl = apiUrl + "sport/sportdetail.json";
		public static final String notifyItemUrl = apiUrl + "sport/delsport.json";
		public static final String finishItemUrl = apiUrl + "sport/quitsport.json";
		public static final String kmSpeedUrl = apiUrl + "sport/kmspeed.json";
		public static final String recentSportUrl = apiUrl + "sport/recentsport.json";
		public static final String sportInfoUrl = apiUrl + "sport/sportinfo.json";
		public static final String mySportUrl = apiUrl + "sport/mysport.json";
		public static final String pauseSportUrl = apiUrl + "sport/pausesport.json";
	}

	/** Feed, medal and record calls. */
	public static class MemberApiUrls {
		/**
		 * Feed paths live under "dynamic/", while medal and record paths live under "member/".
		 */
		public static final String friendDynamicUrl = apiUrl + "dynamic/frienddynamic.json";
		public static final String dynamicUrl = apiUrl + "dynamic/dynamiclist.json";
		public static final String addDynamicUrl = apiUrl + "dynamic/adddynamic.json";
		public static final String delDynamicUrl = apiUrl + "dynamic/deldynamic.json";
		public static final String zanDynamicUrl = apiUrl + "dynamic/zan.json";
		public static final String delZanDynamicUrl = apiUrl + "dynamic/delzan.json";
		public static final String zanDynamicListUrl = apiUrl + "dynamic/zanlist.json";
		public static final String replyListDynamicUrl = apiUrl + "dynamic/dynamicdetail.json";
		public static final String replyListUrl = apiUrl + "dynamic/replylist.json";
		public static final String replyDynamicUrl = apiUrl + "dynamic/reply.json";
		public static final String delReplyDynamicUrl = apiUrl + "dynamic/delreply.json";
		public static final String modalListUrl = apiUrl + "member/medallist.json";
		public static final String recordUrl = apiUrl + "member/recordlist.json";
	}

	/** Web pages shown in a WebView or shared; most are completed with an id. */
	public static class WebUrls {
		/**
		 * These are page addresses, not JSON calls. The ones ending in "?id=" expect the caller to
		 * append an id, for example eventDetailUrl + "42".
		 */
		public static final String clauseUrl = SERVER + "appweb/clause";
		public static final String privacyUrl = SERVER + "appweb/privacy";
		public static final String eventDeclareUrl = SERVER + "appweb/eventdeclare?id=";
		public static final String eventDetailUrl = SERVER + "appweb/eventdetail?id=";
		public static final String eventNoticeUrl = SERVER + "appweb/eventnotice?id=";
		public static final String shareEventUrl = SERVER + "appweb/shareevent?id=";
		public static final String eventGradeUrl = SERVER + "appweb/eventgrade?id=";
		public static final String shareEventGradeUrl = SERVER + "appweb/shareeventgrade?id=";
		public static final String accidentDetailUrl = SERVER + "appweb/accident";
		public static final String wonderfulContentUrl = SERVER + "appweb/wonderful?id=";
		public static final String wonderfulShareUrl = SERVER + "appweb/sharewonderful?id=";
		public static final String sportResultUrl = SERVER + "appweb/sportresult?id=";
		public static final String roadbookShareUrl = SERVER + "appweb/shareroadbook?id=";
	}
}
