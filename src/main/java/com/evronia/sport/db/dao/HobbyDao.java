package com.evronia.sport.db.dao;

import android.text.TextUtils;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.util.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The hobby dictionary shipped in res/raw/hobbies.txt (one "code,name,parentcode,risklevel" line
 * each; a kind has no parent code) and the member's interests among them, kept on the device as
 * the comma-separated codes of the preference "hobby_interests".
 */
public class HobbyDao {

	private static final String KEY_INTERESTS = "hobby_interests";

	/** Every hobby of the dictionary, in file order, with its interest flag. */
	public List<HobbyInfo> findAll() {
		Set<String> interests = interests();
		List<HobbyInfo> hobbies = new ArrayList<HobbyInfo>();
		for (String[] row : rows()) {
			HobbyInfo hobby = new HobbyInfo();
			hobby.setCode(row[0]);
			hobby.setName(row[1]);
			// Lines with fewer fields still load, with blanks for what is missing.
			hobby.setParentcode(row.length > 2 ? row[2] : "");
			hobby.setRiskLevel(row.length > 3 ? row[3] : "");
			hobby.setInterest(interests.contains(row[0]) ? 1 : 0);
			hobbies.add(hobby);
		}
		return hobbies;
	}

	/** Clears every interest. */
	public void resetInterests() {
		// An empty value reads back as no codes.
		PreferenceHelper.putString(AppContext.getInstance(), KEY_INTERESTS, "");
	}

	/** Stores the hobby's interest flag. */
	public void save(HobbyInfo hobby) {
		Set<String> interests = interests();
		if (hobby.getInterest() == 1) {
			interests.add(hobby.getCode());
		} else {
			interests.remove(hobby.getCode());
		}
		// The LinkedHashSet keeps the stored order, and a code saved twice is kept once. Codes
		// must not contain a comma, or they split apart on the next read.
		PreferenceHelper.putString(AppContext.getInstance(), KEY_INTERESTS, TextUtils.join(",", interests));
	}

	private Set<String> interests() {
		String codes = PreferenceHelper.getString(AppContext.getInstance(), KEY_INTERESTS, "");
		Set<String> interests = new LinkedHashSet<String>();
		if (!TextUtils.isEmpty(codes)) {
			interests.addAll(Arrays.asList(codes.split(",")));
		}
		return interests;
	}

	private List<String[]> rows() {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AppContext.getInstance().getResources().openRawResource(R.raw.hobbies), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0) {
						// The -1 limit keeps trailing empty fields, so a kind line such as
						// "12,Run,," gives four fields with parent code "".
						rows.add(line.split(",", -1));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rows;
	}
}
