/*
 * Each start command triggers one version check through the system API, and the outcome goes out
 * on the EventBus by tag. A non-empty success body is parsed as SystemAppversion and posted before
 * the finished flag. Errors, failures and empty bodies post only the finished flag, so anything
 * waiting for that flag is released in those cases too.
 */
package com.evronia.sport.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.model.system.SystemAppversion;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;

import org.simple.eventbus.EventBus;

/**
 * Asks the server once per start whether a newer version exists; a newer one is posted as
 * "version_update_info" for the main screen's update prompt. "UPDATAISFINISH" follows either way.
 */
public class UpdataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ApiFactory.createSystemService().checkVersion(AppContext.getInstance().getVersionInfo(1), new HttpCallback() {
			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onSuccess(String data) {
				if (!ObjectUtils.isEmpty(data)) {
					SystemAppversion version = JsonUtil.fromJsonClass(data, SystemAppversion.class);
					EventBus.getDefault().post(version, "version_update_info");
				}
				EventBus.getDefault().post(true, "UPDATAISFINISH");
			}

			@Override
			public void onError(String errcode, String errinfo) {
				EventBus.getDefault().post(true, "UPDATAISFINISH");
			}

			@Override
			public void onFailure(String errorInfo) {
				EventBus.getDefault().post(true, "UPDATAISFINISH");
			}
		});
		// With START_NOT_STICKY the system does not restart the service after killing it, so no
		// new check runs until the next explicit start. The service does not stop itself once the
		// check ends.
		return START_NOT_STICKY;
	}
}
