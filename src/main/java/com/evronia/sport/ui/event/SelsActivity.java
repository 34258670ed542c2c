/*
 * Lets the user pick several dictionary entries from a list and returns them to the caller. The
 * caller passes a title, the entry list, a key that is echoed back unchanged, and optionally a
 * comma-separated value string of earlier choices. The adapter's selected map is the shared state:
 * initViews seeds it, the adapter and the checkbox row change it, and submitSelection turns it
 * into the result. The listeners keep the no-selection checkbox ticked and visible while the map
 * is empty, and hide it once anything is chosen.
 */
package com.evronia.sport.ui.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.view.OnDataChangeListener;
import com.evronia.sport.R;
import com.evronia.sport.model.system.SystemDictionary;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.event.adapter.SystemDictionaryAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelsActivity extends BaseActivity {
    @Bind(R.id.listivew)
    ListView listivew;

    @Bind(R.id.cbx_nomedhis)
    CheckBox cbx_nomedhis;

    private SystemDictionaryAdapter adapter;
    private List<SystemDictionary> dictionaries;
    private String key;

    @Override
    public int getLayoutId() {
        return R.layout.event_sels;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"}) @Override
    public void initViews() {
        menuRight.setBackground(null);
        menuRight.setText("确定");
        menuRight.setVisibility(View.VISIBLE);

        setStatusBarColor(R.color.head_yellow);
        Intent intent=getIntent();
        if(intent!=null&&intent.hasExtra("title")){
            String title=intent.getStringExtra("title");
            setHeadTitle(title);
            dictionaries=(List<SystemDictionary>)intent.getSerializableExtra("data");
            // The first entry of the passed list is dropped before display, so the list must hold
            // at least one item.
            dictionaries.remove(0);
            key=intent.getStringExtra("key");
            adapter=new SystemDictionaryAdapter(context,dictionaries);
            if(intent.hasExtra("value")){
                String value=intent.getStringExtra("value");
                String[] valueArray=value.split(",");
                // Each earlier value is matched case-insensitively against the entry values and
                // stored under the caller's spelling. For example, value "A,b" with entries "a"
                // and "B" selects both, keyed "A" and "b".
                for(String m:valueArray){
                    for(SystemDictionary dictionary:dictionaries){
                        if(dictionary.getValue().equalsIgnoreCase(m)){
                            adapter.getSelected().put(m, dictionary);
                        }
                    }
                }
                if(adapter.getSelected().size()>0){
                    cbx_nomedhis.setChecked(false);
                    cbx_nomedhis.setVisibility(View.GONE);
                }
            }
            listivew.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        bindListeners();
    }

    /**
     * Needs the adapter that initViews builds. Tapping the checkbox's parent row clears every
     * selection and shows the ticked checkbox, and does nothing when nothing is selected. The
     * parent must be a RelativeLayout for the cast to work.
     */
    private void bindListeners() {
        ((RelativeLayout)cbx_nomedhis.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getSelected().size() > 0) {
                    adapter.clearSelected();
                    cbx_nomedhis.setChecked(true);
                    cbx_nomedhis.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setListener(new OnDataChangeListener() {
            @Override
            public void onDataChange(Object data) {
                // The adapter reports its selected map after each change: a non-empty map hides
                // the checkbox, and an empty one brings it back ticked.
                HashMap mmap=(HashMap)data;
                if(mmap.size()>0){
                    cbx_nomedhis.setChecked(false);
                    cbx_nomedhis.setVisibility(View.GONE);
                }else{
                    cbx_nomedhis.setChecked(true);
                    cbx_nomedhis.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.menu_right)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_right:{
                submitSelection();
                break;
            }
        }
    }

    private void submitSelection(){
        // Copies the selected entries into a list in map iteration order. With no selection an
        // empty list is returned, still with RESULT_OK and the key.
        HashMap<String,SystemDictionary> mmap=adapter.getSelected();
        List<SystemDictionary> selecteds=new ArrayList<>();
        if(mmap.size()>0){
            Iterator iterator=mmap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry entry= (Map.Entry) iterator.next();
                selecteds.add((SystemDictionary)entry.getValue());
            }
        }
        Intent intent=new Intent();
        intent.putExtra("data",(Serializable)selecteds);
        intent.putExtra("key", key);
        setResult(RESULT_OK, intent);
        dismissAndFinish();
    }
}
