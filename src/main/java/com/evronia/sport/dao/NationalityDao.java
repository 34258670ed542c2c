/*
 * Loads the bundled nationality list, one name and pinyin per line, into fresh model objects on
 * each call.
 */
package com.evronia.sport.dao;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.NationalityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the nationality list shipped in res/raw/nationalities.txt: one "name,pinyin" line each.
 */
public class NationalityDao {

	/** Every nationality, in file order. */
	public List<NationalityInfo> findAll() {
		List<NationalityInfo> nationalities = new ArrayList<NationalityInfo>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AppContext.getInstance().getResources().openRawResource(R.raw.nationalities), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						// Each non-blank line must hold both fields; a line without a comma has no
						// row[1].
						String[] row = line.split(",");
						NationalityInfo nationality = new NationalityInfo();
						nationality.setName(row[0]);
						nationality.setPinyin(row[1]);
						nationalities.add(nationality);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// On a read error the caller gets whatever was parsed before it, possibly an empty
			// list.
			e.printStackTrace();
		}
		return nationalities;
	}
}
