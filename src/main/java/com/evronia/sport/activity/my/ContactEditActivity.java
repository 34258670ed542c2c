/*
 * Edits one saved contact, or adds a new one, through the CommonContactEditFragment declared in
 * the layout under memberjoin. A contact passed as the serializable "data" extra is loaded into
 * the fragment and switches the title to edit mode; without it the screen is in add mode. Tapping
 * submit goes through SubmitClickListener to checkNetworkAndSubmit, which asks the fragment to
 * save with a SubmitCallback.
 */
package com.evronia.sport.activity.my;

import android.widget.Button;
import android.widget.Toast;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.CommonContactEditFragment;
import com.evronia.sport.model.CommonContactPersion;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ContactEditActivity extends BaseActivity {

	@ViewInject(R.id.btn_submit)
	private Button submitButton;

	private CommonContactPersion contact;

	private CommonContactEditFragment editFragment;

	@Override
	public int getLayoutId() {
		return R.layout.layout_common_contact_edit;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText("常用报名信息");
		}

		if (getIntent() != null && getIntent().hasExtra("data")) {
			contact = (CommonContactPersion) getIntent().getSerializableExtra("data");
		}

		// The fragment comes from the layout, so it can be found here once the content view is
		// set; it receives the contact before first use.
		editFragment = (CommonContactEditFragment) getSupportFragmentManager().findFragmentById(R.id.memberjoin);
		
		if (contact != null) {
			headTitle.setText("常用报名人编辑");
			
			editFragment.setContact(contact);
		} else {
			headTitle.setText("添加常用报名人");
		}
	}

	@Override
	public void initListener() {
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public void loadData() {
	}

	final void checkNetworkAndSubmit() {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Saving is delegated to the fragment; SubmitCallback receives the result.
			editFragment.saveContact(new SubmitCallback(this));
		}
	}

	private void submit() {
		editFragment.clearForm();

	}

}
