/*
 * Wraps support fragment transactions for AdvanceFragment subclasses, tagging each fragment with
 * its class name so it can be found again by class. v_backStackTag mirrors the back stack: the two
 * ToBackStack methods push a tag, popBackStack, popAllBackStack and onBackPressed remove them, and
 * hasBackStack and getCurrentFragment read it. The list matches the FragmentManager only while
 * every back stack entry goes through these methods. One ProgressDialog is also kept for fragments
 * to show and dismiss.
 */
package com.privolor.libs.core;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Vector;

/**
 * This is extends FragmentActivity for use advance fragments.<br/>
 */
public class AdvanceFragmentActivity extends FragmentActivity {
	
	/**
	 * tags of the fragments added to the back stack.
	 */
	private Vector<String> v_backStackTag = new Vector<String>();
	
	/**
	 * For keep instance of ProgressDialog.
	 */
	private ProgressDialog m_progress;
	
	/**
	 * Adds over the container's content and pushes the class tag; the back stack entry itself is
	 * unnamed, so this list is the only record of which fragment each entry holds.
	 */
	public void addFragmentToBackStack(int id, AdvanceFragment m_advFragment){
		this.v_backStackTag.add(m_advFragment.getClassTag());
		FragmentTransaction m_fmTransaction = getSupportFragmentManager().beginTransaction();
		m_fmTransaction.add(id, m_advFragment, m_advFragment.getClassTag());
		m_fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		m_fmTransaction.addToBackStack(null);
		m_fmTransaction.commit();
	}
	
	/**
	 * No back stack entry and no recorded tag, so hasBackStack and getCurrentFragment ignore this
	 * fragment.
	 */
	public void addFragment(int id, AdvanceFragment m_advFragment){
		FragmentTransaction m_fmTransaction = getSupportFragmentManager().beginTransaction();
		m_fmTransaction.add(id, m_advFragment, m_advFragment.getClassTag());
		m_fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		m_fmTransaction.commit();
	}
	
	public void addFragment(int id, Fragment fragment){
		FragmentTransaction m_fmTransaction = getSupportFragmentManager().beginTransaction();
		m_fmTransaction.add(id, fragment, fragment.getClass().getName());
		m_fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		m_fmTransaction.commit();
	}
	
	/**
	 * Uses the given enter and exit animations instead of the fade transition.
	 */
	public void addFragment(int id, Fragment fragment, int animIn, int animOut){
		FragmentTransaction m_fmTransaction = getSupportFragmentManager().beginTransaction();
		m_fmTransaction.add(id, fragment, fragment.getClass().getName());
		m_fmTransaction.setCustomAnimations(animIn, animOut);
		m_fmTransaction.commit();
	}
	
	/**
	 * replace
	 * @param id
	 * the fragment id that want to replace.
	 * @param m_advFragment
	 * the new fragment you want to display.
	 */
	public void replaceFragment(int id, AdvanceFragment m_advFragment){
		FragmentTransaction m_fmTransaction = getSupportFragmentManager().beginTransaction();
		m_fmTransaction.replace(id, m_advFragment, m_advFragment.getClassTag());
		m_fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		m_fmTransaction.commit();
	}
	
	/**
	 * replace with FragmentTransaction.addToBackStack(String name).<br/>
	 * @param id
	 * @param m_advFragment
	 */
	public void replaceFragmentToBackStack(int id, AdvanceFragment m_advFragment){
		// For example, calls with fragments A then B leave the list as [A, B]; popBackStack then
		// restores A and shortens the list to [A].
		v_backStackTag.add(m_advFragment.getClassTag());
		FragmentTransaction m_fmTransaction = getSupportFragmentManager().beginTransaction();
		m_fmTransaction.replace(id, m_advFragment, m_advFragment.getClassTag());
		m_fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		m_fmTransaction.addToBackStack(null);
		m_fmTransaction.commit();
	}
	
	public void removeFragment(Class<?> classT){
		FragmentManager m_fmManager = getSupportFragmentManager();
		m_fmManager.beginTransaction().remove(m_fmManager.findFragmentByTag(classT.getName())).commit();
	}
	public void removeFragment(String classTag){
		FragmentManager m_fmManager = getSupportFragmentManager();
		m_fmManager.beginTransaction().remove(m_fmManager.findFragmentByTag(classTag)).commit();
	}
	
	public AdvanceFragment getAdvanceFragment(Class<?> classT){
		FragmentManager m_fmManager = getSupportFragmentManager();
		return (AdvanceFragment) m_fmManager.findFragmentByTag(classT.getName());
	}
	
	public AdvanceFragment getAdvanceFragment(String classTag){
		FragmentManager m_fmManager = getSupportFragmentManager();
		return (AdvanceFragment) m_fmManager.findFragmentByTag(classTag);
	}
	
	/**
	 * The Handler binds to the calling thread's looper; the tag is looked up only when the delay
	 * expires, a missing fragment is skipped, and commitAllowingStateLoss avoids an exception if
	 * the activity already saved its state.
	 */
	public void removeFragmentWithDelayed(final String tag, int delayMillis){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				FragmentManager m_fmManager = getSupportFragmentManager();
				Fragment m_fragment = m_fmManager.findFragmentByTag(tag);
				if (m_fragment != null)
					m_fmManager.beginTransaction().remove(m_fragment).commitAllowingStateLoss();
			}
		}, delayMillis);
	}
	
	/**
	 * check backstack tag. 
	 * @return true : size of backstack > 0
	 * :false : size of backstack == 0.
	 */
	public boolean hasBackStack(){
		return (v_backStackTag.size()>0);
	}
	
	/**
	 * pop backstack if backstack tag > 0.<br/>
	 * if size of backstack tag equals 0 that do nothing.
	 */
	public void popBackStack(){
		// An empty list requests no pop; otherwise the manager pop and the list removal keep both
		// in step.
		if(v_backStackTag.size()!=0){
			this.getSupportFragmentManager().popBackStack();
			this.v_backStackTag.remove(v_backStackTag.size()-1);
		}
	}
	
	public void popAllBackStack(){
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the loop then empties the
		// list.
		this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		while(v_backStackTag.size()>0){
			this.v_backStackTag.remove(v_backStackTag.size()-1);
		}
	}
	
	public void showProgressDialog(String str_title, String str_desc){
		// Each call creates a new dialog and overwrites m_progress, so dismissProgressDialog
		// reaches only the latest one.
		m_progress = ProgressDialog.show(this,str_title , str_desc);
		m_progress.setIndeterminate(true);
		m_progress.setCancelable(true);
		m_progress.setCanceledOnTouchOutside(false);
		m_progress.setInverseBackgroundForced(true);
	}
	
	public void dismissProgressDialog(){
		if(m_progress!=null){
			m_progress.dismiss();
		}
	}
	
	public void detachByTag(String tag){
		// Only tags pushed through the back stack methods qualify; the first match is detached and
		// the loop stops.
		for (int i = 0; i < v_backStackTag.size(); i++) {
			if(v_backStackTag.get(i).equals(tag)){
				FragmentManager m_fmManager = getSupportFragmentManager();
				FragmentTransaction m_fmTransaction = m_fmManager.beginTransaction();
				m_fmTransaction.detach(m_fmManager.findFragmentByTag(tag));
				// the tag stays: its back stack entry stays until it is popped
				m_fmTransaction.commit();
				break;
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Drops the top tag before the default handling pops the manager's back stack or finishes
		// the activity; with an empty list only the default handling runs.
		if(v_backStackTag.size()>0)this.v_backStackTag.remove(v_backStackTag.size()-1);
		super.onBackPressed();
	}
	
	/**
	 * Returns null when no tag is tracked, even if fragments were added without the back stack.
	 */
	public Fragment getCurrentFragment(){
		Fragment m_fragment = null;
		if(v_backStackTag.size() > 0){
			FragmentManager m_fmManager = getSupportFragmentManager();
			m_fragment = m_fmManager.findFragmentByTag(v_backStackTag.get(v_backStackTag.size()-1));
		}
		return m_fragment;
	}
}
