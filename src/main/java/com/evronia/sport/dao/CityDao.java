/*
 * Reads the bundled city table on every query: each call re-reads the whole raw file, splits it
 * into comma-separated rows and filters them in memory. Column 0 is the code, column 1 the name,
 * column 2 the parent code, column 3 the level, column 4 the pinyin and column 5 the hot flag.
 */
package com.evronia.sport.dao;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city list shipped in res/raw/cities.txt: one "code,name,parentcode,level,pinyin,hot"
 * line each, where level 2 is a city and level 3 a district of it.
 */
public class CityDao {

	/**
	 * Linear scan by code; returns the first matching row, or null when none matches.
	 */
	public CityInfo findByCode(String code) {
		for (String[] row : rows()) {
			if (row[0].equals(code)) {
				return toCity(row);
			}
		}
		return null;
	}

	/** The cities shown in the city list. */
	public List<CityInfo> findVisibleCities() {
		List<CityInfo> cities = new ArrayList<CityInfo>();
		for (String[] row : rows()) {
			// Only level-2 rows are kept, so districts (level 3) never appear in the list.
			if (row[3].equals("2")) {
				cities.add(toCity(row));
			}
		}
		return cities;
	}

	public List<CityInfo> findHotCities() {
		List<CityInfo> cities = new ArrayList<CityInfo>();
		for (String[] row : rows()) {
			// A row is hot only when its sixth field is exactly "1".
			if (row[5].equals("1")) {
				cities.add(toCity(row));
			}
		}
		return cities;
	}

	private CityInfo toCity(String[] row) {
		CityInfo city = new CityInfo();
		city.setCode(row[0]);
		city.setName(row[1]);
		city.setParentcode(row[2]);
		// A level that is not an integer throws NumberFormatException out of the query.
		city.setLevel(Integer.parseInt(row[3]));
		city.setPinyin(row[4]);
		return city;
	}

	private List<String[]> rows() {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AppContext.getInstance().getResources().openRawResource(R.raw.cities), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						// split(",") drops trailing empty fields, so each row needs all six fields
						// and a non-empty hot flag for row[5] to exist.
						rows.add(line.split(","));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A read error returns the rows collected so far, possibly none, instead of throwing.
			e.printStackTrace();
		}
		return rows;
	}
}
