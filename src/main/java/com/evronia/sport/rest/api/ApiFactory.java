/*
 * Static factory that hands callers an API interface backed by a concrete service class, so
 * callers depend only on the interfaces in com.evronia.sport.rest. Each method builds a fresh
 * instance on every call with no caching, which costs little for service classes such as
 * EventServiceImpl that keep no fields.
 */
package com.evronia.sport.rest.api;

import com.evronia.sport.rest.LocationApi;
import com.evronia.sport.rest.OrderApi;
import com.evronia.sport.rest.RankApi;
import com.evronia.sport.rest.RecordApi;
import com.evronia.sport.rest.SportSearchApi;
import com.evronia.sport.rest.StatusApi;
import com.evronia.sport.rest.UserApi;
import com.evronia.sport.rest.api2.EventServiceImpl;
import com.evronia.sport.rest.api2.HealthServiceImpl;
import com.evronia.sport.rest.api2.IndexServiceImpl;
import com.evronia.sport.rest.api2.MemberRestApi;
import com.evronia.sport.rest.api2.RoadbookServiceImpl;
import com.evronia.sport.rest.api2.SystemServiceImpl;
import com.evronia.sport.rest.api2.WonderfulServiceImpl;

public class ApiFactory {

	/**
	 * Returns the UserApi interface backed by a MemberRestApi instance.
	 */
	public static UserApi createSearchService() {
		return new MemberRestApi();
	}

	public static RecordApi createEventService() {
		return new EventServiceImpl();
	}

	public static OrderApi createSystemService() {
		return new SystemServiceImpl();
	}

	public static SportSearchApi createRoadbookService() {
		return new RoadbookServiceImpl();
	}

	/**
	 * The returned StatusApi is a WonderfulServiceImpl, whose two calls post to the wonderful/
	 * paths.
	 */
	public static StatusApi createWonderfulService() {
		return new WonderfulServiceImpl();
	}

	public static LocationApi createIndexService() {
		return new IndexServiceImpl();
	}

	public static RankApi createHealthService() {
		return new HealthServiceImpl();
	}
}
