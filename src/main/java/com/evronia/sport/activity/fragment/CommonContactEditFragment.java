/*
 * Edits one saved contact through a form of text rows. Tapping a row hands off to a click
 * listener, and the edited value comes back in onActivityResult, keyed by request code. Each
 * handled result writes both the visible text and the contact object. validateInput checks the
 * visible text, while saveContact sends the contact object's fields to the user service, adding or
 * updating the entry depending on whether the contact has an id. The views' tags carry the sex and
 * card-type codes that the rest of the form reads.
 */
package com.evronia.sport.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.lib.util.StringUtils;
import com.evronia.lib.view.BannerCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.model.CommonContactPersion;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.util.IdCardUtils;
import com.evronia.sport.util.SerializeUtil;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;

/**
 * 通讯录联系人编辑模块
 * 
 */
public class CommonContactEditFragment extends BaseFragment{

	
	@ViewInject(R.id.tv_name)
	TextView nameText;
	@ViewInject(R.id.tv_sex)
	TextView sexText;
	@ViewInject(R.id.tv_idcard_type)
	TextView idcardTypeText;
	@ViewInject(R.id.tv_idcard)
	TextView idcardText;
	@ViewInject(R.id.tv_nationality)
	private TextView nationalityText;
	
	
	@ViewInject(R.id.tv_birthday)
	TextView birthdayText;
	
	@ViewInject(R.id.tv_phone)
	TextView phoneText;
	@ViewInject(R.id.llyt_passport)
	LinearLayout passportLayout;
	
	//当前编辑的通讯录联系人
	CommonContactPersion contact = new CommonContactPersion();
	
	
	public CommonContactPersion getContact() {
		return contact;
	}

	/**
	 * Keeps the given object itself as the edited contact, so later edits change the caller's
	 * instance. The injected views must already exist, because fillContactViews writes to them.
	 */
	public void setContact(CommonContactPersion contact) {
		try {
			CommonContactPersion cp = (CommonContactPersion) SerializeUtil.deepCopy(contact);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		this.contact = contact;
		fillContactViews();
	}

	@Override
	public int getLayoutId() {
		return R.layout.include_common_contact_join;
	}
	
	
	/**
	 * A card type of 1 shows as an ID card and hides the passport row. Any other value shows as a
	 * passport, reveals that row and fills in the nationality. The card-type tag set here decides
	 * which checks validateInput applies.
	 */
	private void fillContactViews() {

		nameText.setText(contact.getAllname());
		sexText.setText(contact.getSex() == 1?"男":"女");
		sexText.setTag(contact.getSex());
		
		if(contact.getCardtype() == 1){
			idcardTypeText.setText("身份证");
			idcardTypeText.setTag(1);
			passportLayout.setVisibility(View.GONE);
		}else{
			idcardTypeText.setText("护照");
			idcardTypeText.setTag(2);
			passportLayout.setVisibility(View.VISIBLE);
			
			nationalityText.setText(contact.getNationality());
		}
		birthdayText.setText(contact.getBirthday());
		idcardText.setText(contact.getCardno());
		phoneText.setText(contact.getPhone());
		
	}
	
	
	@Override
	public void onIdCardReset(View v) {
		idcardTypeText.setText("身份证");
		idcardTypeText.setTag(1);
	}

	@Override
	public void bindListeners() {
		
		RelativeLayout parent = (RelativeLayout)nameText.getParent();
		parent.setOnClickListener(new NameClickListener(this));
		
		parent = (RelativeLayout)sexText.getParent();
		parent.setOnClickListener(new SexClickListener(this));
		idcardTypeText.setOnClickListener(new IdCardTypeClickListener(this));
		
		parent = (RelativeLayout)idcardText.getParent();
		parent.setOnClickListener(new IdCardClickListener(this));
		
		parent = (RelativeLayout)birthdayText.getParent();
		parent.setOnClickListener(new BirthdayClickListener(this));
		
		parent = (RelativeLayout)nationalityText.getParent();
		parent.setOnClickListener(new NationalityClickListener(this));
		
		parent = (RelativeLayout)phoneText.getParent();
		parent.setOnClickListener(new PhoneClickListener(this));
		
	}

	@Override
	public void onPostInit() {
		
	}

	/**
	 * Returns true only when every required field has text. A name and a number are always
	 * required, a phone number is checked last, and passports also need a nationality, birthday
	 * and sex. Each failure shows a toast for the first missing field. The card-type tag must hold
	 * an Integer, or the unboxing below fails.
	 */
	public boolean validateInput(){
		
		boolean isOk = false;
		if(TextUtils.isEmpty(nameText.getText())){
			isOk = false;
			Toast.makeText(context, "用户姓名不能为空", Toast.LENGTH_SHORT).show();
		}else{
			
			boolean isIdCard = ((Integer)this.idcardTypeText.getTag()) == 1;
			
			if(isIdCard){
				if(TextUtils.isEmpty(idcardText.getText())){
					Toast.makeText(context, "身份证不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
			}else{
				if(TextUtils.isEmpty(idcardText.getText())){
					Toast.makeText(context, "护照不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				if(TextUtils.isEmpty(nationalityText.getText())){
					Toast.makeText(context, "国籍不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				if(TextUtils.isEmpty(birthdayText.getText())){
					Toast.makeText(context, "出生日期不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				if(TextUtils.isEmpty(sexText.getText())){
					Toast.makeText(context, "性别不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			
			
			
			if(TextUtils.isEmpty(phoneText.getText())){
				isOk = false;
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else
				isOk = true;
		}
			
		return isOk;
	}
	
	
	/**
	 * Returns the form to an empty ID-card state and replaces the contact with a new object, so
	 * later edits no longer touch the previous one.
	 */
	public void clearForm(){
		nameText.setText("");
		sexText.setText("");
		sexText.setTag(null);
		
		idcardTypeText.setTag(1);
		this.idcardTypeText.setText("身份证");
		
		((LinearLayout)nationalityText.getParent().getParent()).setVisibility(View.GONE);
		nationalityText.setText("");
		
		birthdayText.setText("");
		idcardText.setText("");
		phoneText.setText("");
		contact = new CommonContactPersion();
	}
	
	
	
	/**
	 * 删除常用联系人
	 * 
	 * @param contactId
	 */
	public void deleteContact(String contactId,BannerCallback callback){
		// With no app context or no logged-in user, returns without calling the callback.
		AppContext appctx = AppContext.getInstance();
		if(appctx== null || appctx.getLoginUser() == null){
			return;
		}
		
		String userId = AppContext.getInstance().getLoginUser().getUserid();
		
		RestClient.getUserService().deleteContact(userId, contactId, new DeleteContactCallback(this,callback));
	}
	
	
	
	/**
	 * 新建或修改常用联系人
	 */
	public void saveContact(BannerCallback callback){
		
		// Validation runs against the displayed text, but the values sent below come from the
		// contact object. The two match only because each onActivityResult branch updates both.
		if(!validateInput())
			return;
		
		AppContext appctx = AppContext.getInstance();
		if(appctx== null || appctx.getLoginUser() == null){
			return;
		}
		
		String userId = AppContext.getInstance().getLoginUser().getUserid();
		
		String value = new String();
		JsonObject jsonObject = new JsonObject();
		String cid = contact.getId();
		
		StringUtils.isEmpty(cid);
		
		jsonObject.addProperty("allname", contact.getAllname());
		
		// Nationality is sent only for passports (card type 2); other card types omit the key.
		if(contact.getCardtype() == 2)
			jsonObject.addProperty("nationality", contact.getNationality());
		
		jsonObject.addProperty("cardtype", contact.getCardtype());
		
		jsonObject.addProperty("cardno", contact.getCardno());
		jsonObject.addProperty("birthday", contact.getBirthday());
		
		jsonObject.addProperty("sex", contact.getSex());
		jsonObject.addProperty("phone", contact.getPhone());
		
		loadingHelper.show("保存中");
		
		value = jsonObject.toString();
		
		// A non-null id updates the existing contact; otherwise a new contact is added. Both
		// callbacks receive the caller's BannerCallback.
		if(contact.getId() != null){
			RestClient.getUserService().updateContact(userId, contact.getId(), value, new UpdateContactCallback(this,callback));
		}else{
			RestClient.getUserService().addContact(userId, value, new AddContactCallback(this,callback));
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request codes: 1304 ID number, 1305 passport number, 1306 nationality, 1307 phone, 1313
		// name. Results without the expected extra are ignored.
		switch(requestCode){
		case 1304:
			if(data != null && data.hasExtra("content")){
				String idcard = data.getStringExtra("content");
				// A valid ID number also fills the birthday as yyyy-MM-dd and the sex. The gender
				// code "m" (any case) gives 1, shown as male, and anything else gives 2, shown as
				// female. An invalid number changes nothing and shows a toast.
				if(IdCardUtils.isValid(idcard)){
					idcardText.setText(idcard);
					String birthday = IdCardUtils.getBirthday(idcard,"yyyy-MM-dd");
					birthdayText.setText(birthday);
					
					contact.setCardno(idcard);
					contact.setBirthday(birthdayText.getText().toString());
					
					String sc = IdCardUtils.getGenderCode(idcard);
					if(sc.equalsIgnoreCase("m")){
						sexText.setTag(1);
						sexText.setText("男");

						contact.setSex(1);
					} else {
						sexText.setTag(2);
						sexText.setText("女");
						contact.setSex(2);
					}
				}else{
					Toast.makeText(context, "不合法身份证号码，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 1305:
			if(data != null && data.hasExtra("content")){
				// The passport number is stored as entered, with no format check.
				String pass = data.getStringExtra("content");
				idcardText.setText(pass);
				contact.setCardno(pass);
			}
			break;
		case 1306:
			if(data != null && data.hasExtra("nationality")){
				String nationality = data.getStringExtra("nationality");
				if(!StringUtils.isEmpty(nationality)){
					nationalityText.setText(nationality.toString());
					
					contact.setNationality(nationality.toString());
				}
			}
			break;
		case 1307:
			if(data != null && data.hasExtra("content")){
				// The phone is trimmed first and accepted only if StringUtils.isMobile passes;
				// otherwise a toast is shown and the old value stays.
				String value = data.getStringExtra("content").trim();
				if(!StringUtils.isEmpty(value) && StringUtils.isMobile(value)){
					phoneText.setText(value.toString());
					contact.setPhone(value.toString());
				}else
					Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1313:
			if(data != null && data.hasExtra("content")){
				// A blank name after trimming is ignored without a message.
				String value = data.getStringExtra("content").trim();
				if(!StringUtils.isEmpty(value)){
					nameText.setText(value.toString());
					contact.setAllname(value.toString());
				}
			}
			break;
		}
	}
	
	@Override
	public void finishWithAnimation(){
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}
}
