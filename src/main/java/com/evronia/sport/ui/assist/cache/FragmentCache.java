/*
 * Lazily creates, then reuses, one fragment per index in a static map. getFragment returns the
 * stored fragment when the index is present. Otherwise it builds one for that index, stores it,
 * and logs which of the two paths it took.
 */
package com.evronia.sport.ui.assist.cache;

import android.support.v4.app.Fragment;

import com.evronia.lib.util.LogUtil;
import com.evronia.sport.ui.assist.fragment.DistFragment;
import com.evronia.sport.ui.assist.fragment.FreeFragment;
import com.evronia.sport.ui.assist.fragment.RoadFragment;
import com.evronia.sport.ui.assist.fragment.TimeFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentCache {


    /**
     * The map is static, so cached fragments outlive any single screen. No code here removes an
     * entry.
     */
    private static Map<Integer, Fragment> fragments = new LinkedHashMap<Integer, Fragment>();

    public static Fragment getFragment(int index) {

        Fragment menuFragment = fragments.get(index);
        if (menuFragment != null) {
            LogUtil.debug("读取缓存 : " + index);
        } else {

            // Indexes 0 to 3 map to FreeFragment, DistFragment, TimeFragment and RoadFragment. Any
            // other index, e.g. 7, gets a new FreeFragment stored under 7, separate from the one
            // at 0.
            switch (index) {
                case 0:
                    menuFragment = new FreeFragment();
                    break;
                case 1:
                    menuFragment = new DistFragment();
                    break;
                case 2:
                    menuFragment = new TimeFragment();
                    break;
                case 3:
                    menuFragment = new RoadFragment();
                    break;
                default:
                    menuFragment = new FreeFragment();
                    break;
            }
            // Stored under the requested index, so the next call with that index returns this same
            // instance.
            fragments.put(index, menuFragment);
            LogUtil.debug("新建缓存 : " + index);
        }


        return menuFragment;
    }


}
