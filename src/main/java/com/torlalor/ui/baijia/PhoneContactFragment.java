/*
 * Phone contacts screen. onCreateView injects the views and calls initView, which shows a loading
 * display and runs ContactsLoadTask on a new thread. That thread's syncContacts uploads the device
 * contacts through the message controller, or calls requestContacts when none were read, then
 * posts message 0. ContactsRefreshHandler answers by calling refreshList, which loads records from
 * PhoneContactsDB, sorts them, binds the adapter, wires the side bar and item clicks, and hides
 * the loading display.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.PhoneContactSyncer;
import com.torlalor.db.PhoneContactsDB;
import com.torlalor.db.record.PhoneContactRecord;
import com.torlalor.ui.adapter.PhoneContactAdapter;
import com.torlalor.ui.view.PhoneContactComparator;
import com.torlalor.ui.view.SideBar;
import com.torlalor.ui.view.SideLetterUtil;
import com.torlalor.util.ContactsUtil;

import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneContactFragment extends BaseFragment {
	private TorlalorActivity activity;
	MainController host;
	private SideLetterUtil sideLetterUtil;
	private String tag = "PhoneContactFragment";
	/**
	 * Created anew in refreshList and read by SideBarLetterListener and ContactItemClickListener,
	 * so both depend on refreshList having run.
	 */
	PhoneContactAdapter phoneContactAdapter = null;
	@ViewInject(R.id.dialog)
	TextView dialogLetterView;
	@ViewInject(R.id.phone_contacts_list_view)
	ListView contactsListView;
	@ViewInject(R.id.fragment_title)
	TextView titleView;
	
	private PhoneContactSyncer syncer = null;
	View contentView = null;
	
	@Event(R.id.fragment_button_left)
	private void onBackClick(View view) {
		host.popFragment(null);
	}
	
	private Handler refreshHandler = null;
	
	/**
	 * Relies on host and the injected views, which onCreateView sets before it calls this method.
	 */
	public void initView() {
		new PhoneContactNoopTouchListener(this);
		titleView.setText("通讯录");
		host.showLoading(5 * 1000, "数据加载中...", new PhoneContactLoadCallback(this));
		
		refreshHandler = new ContactsRefreshHandler(this);
		syncer = host.messageController;
		
		ContactsLoadTask loadTask = new ContactsLoadTask(this);
		// The sync runs off the UI thread and reports back only through refreshHandler, so the
		// handler must be created before the thread starts, as it is above.
		new Thread(loadTask).start();
	}
	
	public void refreshList() {
		 PhoneContactComparator pinyinComparator = new PhoneContactComparator();
		 SideBar sideBar = (SideBar)contentView.findViewById(R.id.phone_contacts_sidrbar);
		 sideBar.setTextView(dialogLetterView);
		 
		 //设置右侧触摸监听
		 sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		 
		 //ListView列表元素被点击后调用
		 contactsListView.setOnItemClickListener(new ContactItemClickListener(this));
		 PhoneContactsDB db = PhoneContactsDB.getInstance();
		 List<PhoneContactRecord> contacts= db.findyByDeleted(0);
		 Collections.sort(contacts, pinyinComparator);
		 phoneContactAdapter  = new PhoneContactAdapter(activity, contacts);
		 contactsListView.setAdapter(phoneContactAdapter);
		 host.hideLoading(1);
	}
	
	public void syncContacts() {
		List<PhoneContactRecord> records = ContactsUtil.loadContacts(getActivity());
		// An empty device contact list falls back to requestContacts instead of uploading nothing;
		// either way the refresh message is posted afterwards.
		if (records.size() != 0) {
			syncer.uploadContacts(records);
		} else {
			syncer.requestContacts();
		}
		
		// Message 0 is the only code ContactsRefreshHandler acts on, and sending it from this
		// worker thread moves refreshList onto the handler's thread.
		Message msg = new Message();
		msg.what = 0;
		refreshHandler.sendMessage(msg);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.layout_torlalor_phone_contacat, container, false);
		// The root view consumes all touches, so they do not reach views behind this screen.
		PhoneContactTouchListener touchListener = new PhoneContactTouchListener(this);
		contentView.setOnTouchListener(touchListener);
		activity = (TorlalorActivity)getActivity();
		host = ((TorlalorActivity)getActivity()).getController();
		syncer = host.messageController;
		// Injection must happen before initView, which uses titleView.
		x.view().inject(this, contentView);
		initView();
		return contentView;
	}

	
	@Override
	public void onDestroy() {
		syncer.deleteRemovedContacts();
		super.onDestroy();
	}
	
}
