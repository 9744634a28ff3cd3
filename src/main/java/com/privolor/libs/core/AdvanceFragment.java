package com.privolor.libs.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base fragment. It forces English resources and stops touches from passing through. It also
 * offers a bundle and a listener table that are static, so every instance shares them.
 */
public abstract class AdvanceFragment extends Fragment {

	/**bundle shared by all fragments for passing values.*/
	private static Bundle m_bundle;
	
	/**for setting the app resources to English*/
	private Configuration config;
	
	/**root view of this fragment*/
	private View mView;
	
	/**auto create androidquery*/
	private AQuery m_aQuery;
	private AjaxCallback<String> m_ajaxCallback_string;
	private AjaxCallback<JSONObject> m_ajaxCallback_JsObject;
	private AjaxCallback<JSONArray> m_ajaxCallback_JsArray;
	
	public LayoutInflater m_inflater;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AQuery is created here, so getAQuery returns null before onCreate.
		m_aQuery = new AQuery(getActivity());
		//for setting the app resources to English
		config = new Configuration(getResources().getConfiguration());
		// This updates the Resources object shared with the activity, so the English locale
		// reaches more than this fragment.
		config.locale = Locale.ENGLISH;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
	
	/**
	 * keeps the root view and consumes all touches on it,<br/>
	 * so they don't reach views behind this fragment.<br/><br/>
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		m_inflater = getActivity().getLayoutInflater();
		mView = view;
		//consume touches so they don't pass through to views behind.
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) { return true; }
		});
		
		// initFragment runs when the view is created, before initialize runs in onActivityCreated.
		// findViewById already works at this point.
		this.initFragment();
	}
	
	/**
	 *  calls {@link #initialize(Bundle)} once the activity is created.<br/><br/>
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.initialize(savedInstanceState);
	}
	
	/**
	 *  called from {@link #onActivityCreated(Bundle)}.<br/><br/>
	 */
	public abstract void initialize(Bundle savedInstanceState);
	
	/**
	 *  called from {@link #onViewCreated(View, Bundle)}.<br/><br/>
	 */
	public abstract void initFragment();
	
	/**
	 * find view by id in the root view of this fragment.<br/>
	 * @param id The view id.
	 * @return View The view in this fragment.
	 */
	protected View findViewById(int id){
		// mView is set in onViewCreated. Calling this earlier throws a NullPointerException.
		return mView.findViewById(id);
	}
	
	public Fragment getParent(){
		return this;
	}
	
	/**
	 * The host activity must be an AdvanceFragmentActivity, or the cast throws a
	 * ClassCastException.
	 */
	public void showProgressDialog(String str_title, String str_desc){
		((AdvanceFragmentActivity)(getActivity())).showProgressDialog(str_title, str_desc);
	}
	
	public void dismissProgressDialog(){
		((AdvanceFragmentActivity)(getActivity())).dismissProgressDialog();
	}
	
	public AdvanceFragmentActivity getAdvanceFragmentActivity(){
		return ((AdvanceFragmentActivity)(this.getActivity()));
	}
	
	public AQuery getAQuery(){
		return m_aQuery;
	}
	
	/**
	 * hashtable for holding all listener on thier java fragment.
	 */
	private static Hashtable<Class<?>,OnFragmentStateChangedListener> h_fmStateListener;

	/**
	 * registers a state listener for the given class.<br/>
	 * @param m_class
	 * @param m_fmStateChildListener
	 */
	public void setOnFragmentStateChangedListener(Class<?> m_class, OnFragmentStateChangedListener m_fmStateChildListener){
		// The table is static and holds one listener per class across all fragments. A new
		// registration for the same class replaces the old one. Hashtable throws on a null class
		// or a null listener.
		if(h_fmStateListener==null){
			h_fmStateListener = new Hashtable<Class<?>,OnFragmentStateChangedListener>();
		}
		h_fmStateListener.put(m_class, m_fmStateChildListener);
	}
	
	/**
	 * call all fragment.<br/>
	 * This method will call every listener on hashtable.
	 */
	public void callGlobalFragmentFinish(){
		// Each registered listener is called once, in Hashtable enumeration order, not in
		// registration order.
		if(h_fmStateListener!=null){
			Enumeration<Class<?>> m_keys = h_fmStateListener.keys();
			while (m_keys.hasMoreElements()) {
				h_fmStateListener.get(m_keys.nextElement()).onGlobalFragmentFinished();
			}
		}
	}
	public void callGlobalFragmentUpdate(){
		if(h_fmStateListener!=null){
			Enumeration<Class<?>> m_keys = h_fmStateListener.keys();
			while (m_keys.hasMoreElements()) {
				h_fmStateListener.get(m_keys.nextElement()).onGlobalFragmentUpdated();
			}
		}
	}
	
	/**
	 * call matching fragment.<br/>
	 * This method notifies the listener registered for the given class.
	 * @param where_class
	 */
	public void callFragmentStart(Class<?> where_class, Class<?> from_class){
		// Does nothing when no listener is registered for where_class.
		if(h_fmStateListener!=null && h_fmStateListener.containsKey(where_class)){
			h_fmStateListener.get(where_class).onFragmentStarted(where_class, from_class);
		}
	}
	public void callFragmentFinish(Class<?> where_class, Class<?> from_class){
		if(h_fmStateListener!=null && h_fmStateListener.containsKey(where_class)){
			h_fmStateListener.get(where_class).onFragmentFinished(where_class, from_class);
		}
	}
	
	public void callFragmentUpdate(Class<?> where_class, Class<?> from_class, Bundle m_bundle){
		if(h_fmStateListener!=null && h_fmStateListener.containsKey(where_class)){
			h_fmStateListener.get(where_class).onFragmentUpdated(where_class, from_class, m_bundle);
		}
	}
	
	/**
	 * remove listener from hashtable.<br/>
	 * @param m_class
	 */
	public void removeOnFragmentStateChangedListener(Class<?> m_class){
		if(h_fmStateListener!=null){
			h_fmStateListener.remove(m_class);
		}
	}
	
	/**
	 * Main Bundle for pass.
	 * @param key
	 * @param value
	 */
	public void putIntMainBundle(String key, int value){
		// The bundle is static and created lazily, and it outlives each fragment. getIntMainBundle
		// gives 0 for a missing key, and getStringMainBundle gives null.
		if(m_bundle==null) m_bundle = new Bundle();
		m_bundle.putInt(key, value);
	}
	public int getIntMainBundle(String key){
		if(m_bundle==null) m_bundle = new Bundle();
		return m_bundle.getInt(key);
	}
	
	public void putStringMainBundle(String key, String value){
		if(m_bundle==null) m_bundle = new Bundle();
		m_bundle.putString(key, value);
	}
	
	public String getStringMainBundle(String key){
		if(m_bundle==null) m_bundle = new Bundle();
		return m_bundle.getString(key);
	}
	
	public Bundle getMainBundle(){
		if(m_bundle==null) m_bundle = new Bundle();
		return m_bundle;
	}
	
	/**
	 * Clearing affects every fragment, because the bundle is shared.
	 */
	public void clearMainBundle(){
		if(m_bundle==null) m_bundle = new Bundle();
		m_bundle.clear();
	}
	
	/**
	 * Tags are full class names, so the activity can find a fragment by its class. Two instances
	 * of one class end up with the same tag.
	 */
	public String getClassTag(Class<?> classT){
		return classT.getName();
	}
	
	public String getClassTag(){
		return this.getClass().getName();
	}
	
	protected AdvanceFragmentDialog showDialog(int layout_id, int type) {
		FragmentManager m_fragmentManager = ((AdvanceFragmentActivity) getActivity()).getSupportFragmentManager();
		FragmentTransaction ft = m_fragmentManager.beginTransaction();
        // Any existing "dialog" fragment is removed in the same transaction, so only one is shown.
        // addToBackStack lets Back close the new one and bring back the previous one.
        Fragment prev = m_fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        
        AdvanceFragmentDialog m_advFragmentDialog = AdvanceFragmentDialog.newInstance(layout_id, type);
        m_advFragmentDialog.show(ft, "dialog");
        
        return m_advFragmentDialog;
	}
	
	/**
	 * 
	 * @param layout_id
	 * @param type
	 * @return
	 */
	protected AdvanceFragmentDialog newDialog(int layout_id, int type) {
		// Creates the dialog without showing it.
		return AdvanceFragmentDialog.newInstance(layout_id, type);
	}

	/**
	 * share listener for all fragment<br/>
	 * can use to listener on state java fragment.<br/>
	 */
	public interface OnFragmentStateChangedListener {
		public void onGlobalFragmentFinished();
		public void onGlobalFragmentUpdated();
		public void onFragmentStarted(Class<?> where_class, Class<?> from_class);
		public void onFragmentFinished(Class<?> where_class, Class<?> from_class);
		public void onFragmentUpdated(Class<?> where_class, Class<?> from_class, Bundle m_bundle);
	}
	
}
