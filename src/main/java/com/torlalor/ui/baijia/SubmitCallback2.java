/*
 * Receives the result code from the loading call that submitMark starts: 1 shows the success toast
 * and advances with showNext, 3 shows the failure toast, and other codes are ignored.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;

class SubmitCallback2 implements OffsetListener {
			final BaijiaMarkFragment2 owner;
			SubmitCallback2(BaijiaMarkFragment2 baijiaMarkFragment2) {
				owner=baijiaMarkFragment2;
			}

			@Override
			public void onOffsetChanged(int result) {
				if (result==1)
				{
					Toast.makeText(owner.controller.getActivity(), R.string.wenzangchenggogn, 1000).show();
					owner.showNext();
				}
				else if (result==3)
				{
					Toast.makeText(owner.controller.getActivity(), R.string.wenzangweichenggogn, 1000).show();
				}
				
			}
		}
