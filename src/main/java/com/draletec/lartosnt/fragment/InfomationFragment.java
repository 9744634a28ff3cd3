/*
 * Shows two info images in a ViewSwitcher with slide animations, an arrow button that flips
 * between them and swaps its own icon, and a close button that pops the activity's fragment back
 * stack.
 */
package com.draletec.lartosnt.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.draletec.lartosnt.R;

public class InfomationFragment extends Fragment{
	
	private ViewSwitcher viewSwitcher;
	private ImageView btArrow;
	private ImageView info1;
	private ImageView info2;
	private ImageView close;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_info, null);
		
		btArrow = (ImageView) parent.findViewById(R.id.btArrow);
		info1 = (ImageView) parent.findViewById(R.id.info1);
		info2 = (ImageView) parent.findViewById(R.id.info2);
		close = (ImageView) parent.findViewById(R.id.close);
		viewSwitcher = (ViewSwitcher) parent.findViewById(R.id.ViewSwitcher);

		viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(
				getActivity(), android.R.anim.slide_in_left));
		viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
				getActivity(), android.R.anim.slide_out_right));

		btArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Any view other than info1 counts as the second page, so the arrow goes back and
				// shows arrow1; on info1 it goes forward and shows arrow2, letting the icon follow
				// the switcher's own state.
				if (viewSwitcher.getCurrentView() != info1) {
					viewSwitcher.showPrevious();
					btArrow.setImageResource(R.drawable.arrow1);
				} else {
					viewSwitcher.showNext();
					btArrow.setImageResource(R.drawable.arrow2);
				}
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager manager = getActivity().getFragmentManager();
				manager.popBackStack();
			}
		});

		
		return parent;
	}

}
